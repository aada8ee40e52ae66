package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Heartbeat request. It carries only the invoke ID, which a CRACTIHeartbeatConf copies back.
 */
public class CRACTIHeartbeatReq extends CRACTIInvokeMessage {

	////////////////////////////////////////////////////////////////////
	/////////////////////// CONSTRUCTOR
	/**
	 * Empty constructor
	 *
	 */
	CRACTIHeartbeatReq(){
			super();
	}
	
	/**
	 * Constructor from input stream; only the invoke message part is read.
	 * @param mhdr the message header, already read from stream
	 * @param in the Inputstream
	 * @param acmiVersion
	 * @throws java.io.IOException
	 */
	CRACTIHeartbeatReq( CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion ) 
				throws IOException{
			super( mhdr, in );
	}
	
	/**
	 * Constructor 
	 * @param invokeId the invoke ID
	 */	
	public CRACTIHeartbeatReq(long invokeId) {
		// Header 5 is used here and the matching confirmation uses 6.
		super(new CRACTIMessageHeader(HEARTBEAT_REQ), invokeId);
	}
	
	
	/**
	 * Constructor from Hashtable containing parameters
	 * @param paramTable Hashtable containing parameters (see getParams)
	 */	
	public CRACTIHeartbeatReq( Hashtable paramTable ) {
		// A missing or non-numeric "invokeid" throws NumberFormatException.
		this( Long.parseLong((String)paramTable.get("invokeid"))); // InvokeID
	}	
	
			
	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC METHODS
	/**
	 * Returns parameters as Hashtable.
	 * @return  parameters as Hashtable
	 */
	public Hashtable getParams() {
		Hashtable table = new Hashtable(10);
		
		table.put( new String("invokeid"), Long.toString(invokeId));
		
		return table;
	}
	
	/**
	 * Write message to OutputStream.
	 * @param out the OutputSteam to write
	 * @throws java.io.IOException
	 */
	public void writeMSG( CRACTIOutputStream out, int acmiVersion ) throws IOException {
		// No body follows the invoke part, mirroring the stream constructor.
		super.writeMSG( out, acmiVersion );
	}
	
	/**
	 * Returns string containing the parameters of this MSG
	 * @return all parameters of this MSG as a string
	 */
	public String paramString(){
		return super.paramString();
	}
}
