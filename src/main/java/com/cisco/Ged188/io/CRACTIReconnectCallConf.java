/*
 * Confirmation message for a reconnect-call request. It carries only the invoke ID kept by its
 * parent, and writing and describing defer entirely to the parent.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTIReconnectCallConf extends CRACTIInvokeMessage
{

   CRACTIReconnectCallConf() {
   }

   public CRACTIReconnectCallConf(long invokeId)
         throws IllegalArgumentException {
      super(new CRACTIMessageHeader(RECONNECT_CALL_CONF),
            invokeId);
   }
   public void  writeMSG(CRACTIOutputStream out, int acmiVersion ) throws IOException
   {
      super.writeMSG(out,acmiVersion);
   }
   public String paramString()
   {
      return super.paramString();
   }

}
