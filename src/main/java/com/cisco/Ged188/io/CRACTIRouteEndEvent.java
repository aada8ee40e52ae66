/*
 * Models a route-end event made of two integers, a routing cross-reference ID and a status. It can
 * be built from values or read from a stream. writeMSG emits the two integers after the superclass
 * part, in the same order the stream constructor reads them. getParams exposes only those two
 * values as strings, with no invoke ID.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTIRouteEndEvent extends CRACTIPostRouteEventMessage 
{
	public final int routingCrossRefID;
	public final int status;
	
	CRACTIRouteEndEvent() 
	{
		super(null);
		// Placeholder values for the package-private no-argument form: -1 for the cross-reference
		// and 0 for the status.
		routingCrossRefID = -1;
		status = 0;
	}
	public CRACTIRouteEndEvent(CRACTIMessageHeader mhdr,
    		CRACTIInputStream in,
                             Integer acmiVersion)
    throws IOException, CRACTIInvalidMessageException
	{
		super(mhdr);
		// Read order must match writeMSG: cross-reference first, then status.
		routingCrossRefID = in.readUINT();
		status = in.readUINT();
	}
	
	/**
   	* CRACTIRouteEndEvent message constructor
   	* @param routingCrossRefID the ID from the Request
   	* @param status the status
   	*/
  	public CRACTIRouteEndEvent(int routingCrossRefID, int status) 
  	{
    	super(new CRACTIMessageHeader(ROUTE_END));
	this.routingCrossRefID = routingCrossRefID;
	this.status = status;
  	}
	
	  /**
   * @return Hashtable containing message parameters
   */
  	public Hashtable getParams() 
  	{
    	Hashtable table = new Hashtable(3);
    	// Keys here are mixed case, unlike the lower-case keys used by the other messages' tables.
    	table.put(new String("routingCrossRefID"), Integer.toString(routingCrossRefID));
    	table.put(new String("status"), Integer.toString(status));
    	return table;
  	}
  	
  	public void writeMSG(CRACTIOutputStream out,
                       int acmiVersion)
    throws IOException 
    {
    	super.writeMSG(out, acmiVersion);
    	out.writeUINT(routingCrossRefID);
    	out.writeUINT(status);
  	}
  
  
 	public String paramString() 
  	{
    	return super.paramString() + ", routingCrossRefID: " + routingCrossRefID + ", status: " + status;
  	}
  	
   public int getRoutingCrossRefID()
   {
   	return routingCrossRefID;
	}
   public int getStatus()
   {
   	return status;
	}
  	
  	
}
