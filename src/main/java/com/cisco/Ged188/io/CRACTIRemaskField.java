package com.cisco.Ged188.io;

import java.util.Arrays;

/**
 * This class represents the Remask field.
 */


public class CRACTIRemaskField extends CRACTIMessageField {

	/**
	 * The three masks are always 8-byte arrays in big-endian order.
	 */
	String reqMaskInstrument;
	String reqMaskExtension;
	int reqMaskCallID;
	byte[] reqMaskFlags;
	byte[] reqCallMask;
	byte[] reqAgentMask;
	
	public CRACTIRemaskField(){
		this.reqMaskInstrument = null;
		this.reqMaskExtension = null;
		this.reqMaskCallID = 0;
		this.reqMaskFlags = new byte[8];
		this.reqCallMask = new byte[8];
		this.reqAgentMask = new byte[8];
	}
	/**
	 * Constructs the remask field. Remask flags and request mask call are left at 0.
	 * Request mask agent state is updated based on the value passed.
	 * @param agentInstrument agent instrument
	 * @param reqAgentState agent state to remask
	 */
	public CRACTIRemaskField (String agentInstrument, int reqAgentState)
	{
		// Passes false, so the flags and the call mask stay all zero.
		this(agentInstrument,reqAgentState,false);
	}
	/**
	 * Constructs the remask field. Request mask agent state is updated based on the value passed.
	 * If defaultCallOperation is true, the request mask flags are set to 1 and the
	 * call mask is set for call state 1; otherwise both are 0.
	 * @param agentInstrument agent instrument
	 * @param reqAgentState agent state to remask
	 * @param defaultCallOperation whether to set the default flags and call mask
	 */
	public CRACTIRemaskField (String agentInstrument, int reqAgentState, boolean defaultCallOperation){
		this.reqMaskInstrument = agentInstrument;
		// This constructor uses the instrument as the extension too.
		this.reqMaskExtension = agentInstrument;
		this.reqMaskCallID = 0;
		this.reqMaskFlags = new byte[8];
		this.reqCallMask = new byte[8];
		if (defaultCallOperation)
		{
			this.reqMaskFlags = getUnsignedByteArray(1);
			this.reqCallMask = getUnsignedByteArray(RemaskValues.getCallReMask(1));
		}
		// The agent mask is always set, whatever defaultCallOperation is.
		this.reqAgentMask = getUnsignedByteArray(RemaskValues.getAgentReMask(reqAgentState));
	}
	/**
	 * Constructs the remask field. Remask flags and request mask agent state are reset.
	 * @param agentInstrument agent instrument
	 * @param agentExt agent extension
	 * @param callId call ID
	 * @param reqCallState call state to remask
	 */
	public CRACTIRemaskField(String agentInstrument, String agentExt, int callId, int reqCallState)
	{
		this.reqMaskInstrument = agentInstrument;
		this.reqMaskExtension = agentExt;
		this.reqMaskCallID = callId;
		this.reqMaskFlags = new byte[8];
		this.reqCallMask = getUnsignedByteArray(RemaskValues.getCallReMask(reqCallState));
		this.reqAgentMask = new byte[8];
	}
	
	/**
	 * Converts the value into an 8-byte big-endian array.
	 * @param value the value to convert
	 */
	private byte[]  getUnsignedByteArray(long value) {
		
		byte[] buffer = new byte[8];
		
		buffer[0] = (byte)((value >>> 56) & 0xFF);
		buffer[1] = (byte)((value >>> 48) & 0xFF);
		buffer[2] = (byte)((value >>> 40) & 0xFF);
		buffer[3] = (byte)((value >>> 32) & 0xFF);
		buffer[4] = (byte)((value >>> 24) & 0xFF);
		buffer[5] = (byte)((value >>> 16) & 0xFF);
		buffer[6] = (byte)((value >>>  8) & 0xFF);
		buffer[7] = (byte)((value >>>  0) & 0xFF);
		
		return buffer;
	}
	
	public String getReqMaskInstrument() {
		return reqMaskInstrument;
	}
	
	public String getReqMaskExtension() {
		return reqMaskExtension;
	}
	
	public int getReqMaskCallID() {
		return reqMaskCallID;
	}
	
	/**
	 * The getters return the stored arrays themselves. Writing into a returned array changes this
	 * field.
	 */
	public byte[] getReqMaskFlags() {
		return reqMaskFlags;
	}
	public byte[] getReqCallMask() {
		return reqCallMask;
	}

	public byte[] getReqAgentMask() {
		return reqAgentMask;
	}
	@Override
	public String toString() {
		return String.format("CRACTIRemaskField [reqMaskInstrument=%s, reqMaskExtension=%s, reqMaskCallID=%s, reqMaskFlags=%s, reqCallMask=%s, reqAgentMask=%s]", reqMaskInstrument, reqMaskExtension, reqMaskCallID, Arrays.toString(reqMaskFlags), Arrays.toString(reqCallMask), Arrays.toString(reqAgentMask));
	}
	
}
