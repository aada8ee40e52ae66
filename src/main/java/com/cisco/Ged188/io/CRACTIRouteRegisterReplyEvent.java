/*
 * Carries the reply to a route registration: the request's invoke ID plus a cause code, written as
 * one unsigned int after the superclass part and read back in that order. It can be built from
 * values, from a stream, or from a string table keyed "invokeid" and "cause". getParams emits
 * those same keys, so its table can rebuild an equal message.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTIRouteRegisterReplyEvent extends CRACTIInvokeMessage 
{
  public final int cause;

  CRACTIRouteRegisterReplyEvent() 
  {
	// Zero cause for the package-private no-argument form.
	this.cause = 0;
  }
  
  CRACTIRouteRegisterReplyEvent(CRACTIMessageHeader mhdr,
                             CRACTIInputStream in,
                             Integer acmiVersion)
  		throws IOException
{
    super(mhdr, in);
    cause = in.readUINT();
  }
  

  /**
   * CRACTIRouteRegisterReplyEvent message constructor
   * @param invokeId the id from the request
   * @param cause cause of failure if any
   */
  public CRACTIRouteRegisterReplyEvent(long invokeId, int cause) 
  {
    super(new CRACTIMessageHeader(ROUTE_REGISTER_REPLY_EVENT), invokeId);
    this.cause = cause;
  }
  
  public void writeMSG(CRACTIOutputStream out,
                       int acmiVersion)
    throws IOException 
    {
    super.writeMSG(out, acmiVersion);
    out.writeUINT(cause);
  }
  
  
 public String paramString() 
  {
    return super.paramString() + ",cause=" + cause;
  }
  
  public CRACTIRouteRegisterReplyEvent(Hashtable paramTable) 
  {
    // A missing or non-numeric entry makes the parse calls throw NumberFormatException.
    this(Long.parseLong((String)paramTable.get("invokeid")),
                Integer.parseInt((String)paramTable.get("cause")));
  }
  public Hashtable getParams() 
  {
    Hashtable table = new Hashtable(10);
    table.put(new String("invokeid"), Long.toString(invokeId));
    table.put(new String("cause"), Integer.toString(cause));
    return table;

  }

}
