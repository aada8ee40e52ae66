package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * This class represents the HoldCallConf message
 */
public class CRACTIHoldCallConf extends CRACTIInvokeMessage{

	////////////////////////////////////////////////////////////////////
	/////////////////////// CONSTRUCTOR
	/**
	 * empty constructor
	 *
	 */
	CRACTIHoldCallConf(){
		super();
	}
	
	/**
	 * Constructor
	 * @param invokeId The invoke ID
	 * @throws java.lang.IllegalArgumentException
	 */
	public CRACTIHoldCallConf( long invokeId ) throws IllegalArgumentException {
			
			// Header 55 is used here and CRACTIHoldCallReq uses 54.
			super( new CRACTIMessageHeader( HOLD_CALL_CONF ), invokeId );
	}
	
		
	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC METHODS
		
	/**
	 * Write message to OutputStream.
	 * @param out the OutputSteam to write
	 * @throws java.io.IOException
	 */
	public void writeMSG( CRACTIOutputStream out, int acmiVersion ) throws IOException {
		// Only the invoke part is written, because this message has no fields of its own.
		super.writeMSG(out, acmiVersion);
	}
	
	/**
	 * Returns string containing the parameters of this MSG
	 * @return all parameters of this MSG as a string
	 */
	public String paramString(){
		return super.paramString();
	}

}
