/*
 * Close confirmation with no body of its own; the stream and invoke-id constructors leave all
 * reading and writing to CRACTIInvokeMessage.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * Confirmation of a <code>CRACTICloseReq</code>.
 */
public class CRACTICloseConf extends CRACTIInvokeMessage {

  CRACTICloseConf() {
  }

  CRACTICloseConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException {
    super(mhdr, in);
  }
  
  public CRACTICloseConf(long invokeID) {
    super(new CRACTIMessageHeader (CLOSE_CONF), invokeID);
  }
  
  public String paramString(){
    return super.paramString();
  }

}
