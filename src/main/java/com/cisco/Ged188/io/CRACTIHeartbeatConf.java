package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Heartbeat confirmation. It carries only the invoke ID, taken from the CRACTIHeartbeatReq it
 * answers, so the peer can pair them.
 */
public class CRACTIHeartbeatConf extends CRACTIInvokeMessage {

	////////////////////////////////////////////////////////////////////
	/////////////////////// CONSTRUCTOR
	/**
	 * Empty constructor
	 *
	 */
	CRACTIHeartbeatConf(){
			super();
	}
	
	/**
	 * Constructor from input stream; only the invoke message part is read.
	 * @param mhdr the message header, already read from stream
	 * @param in the Inputstream
	 * @param acmiVersion
	 * @throws java.io.IOException
	 */
	CRACTIHeartbeatConf( CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion ) 
				throws IOException{
			super( mhdr, in );
	}
	
	/**
	 * Constructor referring to request
	 */
	public CRACTIHeartbeatConf(CRACTIHeartbeatReq msg){
		// Header 6 is used here and the request uses 5. The invoke ID is copied from the request.
		super( new CRACTIMessageHeader(HEARTBEAT_CONF), msg.invokeId );
	}
	
	/**
	 * Constructor referring to request via given invoke ID
	 */
	public CRACTIHeartbeatConf(long invokeId){
		super( new CRACTIMessageHeader(HEARTBEAT_CONF), invokeId );
	}

	
	/**
	 * Constructor from Hashtable containing parameters
	 * @param parmTable Hashtable containing parameters (see getParams)
	 */	
	public CRACTIHeartbeatConf( Hashtable parmTable ) {
		// "invokeid" must be present and a decimal long. Otherwise parseLong throws
		// NumberFormatException.
		this( Long.parseLong((String)parmTable.get("invokeid")));  // invokeid
	}	
	
			
	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC METHODS
	/**
	 * Returns parameters as Hashtable.
	 * @return  parameters as Hashtable
	 */
	public Hashtable getParams() {
		Hashtable table = new Hashtable(10);
		
		// This key must equal the one read by the Hashtable constructor, so getParams output can
		// rebuild the message.
		table.put( new String("invokeid"), Long.toString(invokeId));
		
		return table;
	}
	
	/**
	 * Write message to OutputStream.
	 * @param out the OutputSteam to write
	 * @throws java.io.IOException
	 */
	public void writeMSG( CRACTIOutputStream out, int acmiVersion ) throws IOException {
		// Nothing follows the invoke part. This matches the stream constructor, which reads
		// nothing more.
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
