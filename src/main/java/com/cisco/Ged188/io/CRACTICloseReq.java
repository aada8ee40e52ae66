/*
 * Close request that adds one unsigned-int status after the invoke-message part. The stream
 * constructor reads the status right after the superclass part, and writeMSG writes it in the same
 * order, so the two must stay in step. Instances can also be built from another message, from an
 * invoke id, or from an "invokeid"/"status" string table that getParams reproduces.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Close request carrying a status code.
 */
public class CRACTICloseReq extends CRACTIInvokeMessage {

  public final int status;

  CRACTICloseReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException {
    super(mhdr, in);
    status = in.readUINT();
  }
  
  public CRACTICloseReq(CRACTIInvokeMessage msg, int status) {
    super(new CRACTIMessageHeader(CLOSE_REQ), msg);
    this.status = status;
  }

  public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
    super.writeMSG(out, acmiVersion);
    out.writeUINT(status);
  }

  public String paramString() {
    // STATUS_CODE.toString turns the numeric status into its display form for logging.
    return super.paramString() + ",status=" + CRACTIMessageConstants.STATUS_CODE.toString(status);
  }
  
  public CRACTICloseReq(long invokeId, 
                        int status) {
      super(new CRACTIMessageHeader(CLOSE_REQ), invokeId);
      this.status = status;
  }
  
  public CRACTICloseReq( Hashtable paramTable){
      this(Long.parseLong( (String)paramTable.get("invokeid")),
              Integer.parseInt((String)paramTable.get("status")));
  }

  public Hashtable getParams(){
      Hashtable table = new Hashtable(10);

      table.put(new String("invokeid"), Long.toString(invokeId));
      table.put(new String("status"), Integer.toString(status));

      return table;
  }

}
