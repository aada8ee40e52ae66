/*
 * Builds a BAD_CALL_CONF message holding only its header and invoke id, so writing and printing
 * add nothing beyond the base class.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTIBadCallConf extends CRACTIInvokeMessage {

  public CRACTIBadCallConf(long invokeId) {
    super(new CRACTIMessageHeader(BAD_CALL_CONF), invokeId);
  }
  
  public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
    super.writeMSG(out,acmiVersion); // write the message header
  }
  
  public String paramString() {
    return super.paramString();
  }

}
