/*
 * Represents a request for device information about an agent instrument. On the wire it is a fixed
 * unsigned-int peripheral id and an unsigned-short reserved value, followed by tagged fields. The
 * stream constructor decodes this layout and writeMSG writes it in the same order, so a change to
 * one must be made in the other.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;

public class CRACTIQueryDeviceInfoReq extends CRACTIInvokeMessage {
	
	public int peripheralID=CRS_PERIPHERAL_ID;
	public int reserved=0;
	public String agentInstrument=null;
	
	/**
	 * Replaces the CRS_PERIPHERAL_ID initializer with -1.
	 */
	CRACTIQueryDeviceInfoReq() {
		peripheralID = -1;
		agentInstrument = null;
	}
	
	CRACTIQueryDeviceInfoReq(long invokeId, int peripheralID, int reserved,String agentInstrument) {
		super(new CRACTIMessageHeader(QUERY_DEVICE_INFO_REQ), invokeId);
		this.peripheralID = peripheralID;
		this.reserved = reserved;
		this.agentInstrument = agentInstrument;
	}
	
	CRACTIQueryDeviceInfoReq(
			CRACTIMessageHeader mhdr,
			CRACTIInputStream in,
			Integer acmiVersion) throws IOException,
			CRACTIInvalidMessageException {
		super(mhdr, in);
		peripheralID = in.readUINT();
		reserved= in.readUSHORT();
		// Reads every remaining tagged field. Only the agent instrument tag is accepted, and a
		// repeated one replaces the earlier value. Any other tag stops decoding at once.
		while (in.available() > 0) {
			CRACTIMessageField mfield = in.readMFIELD();
			switch (mfield.tag) {
			case AGENT_INSTRUMENT_TAG:
				agentInstrument=((CRACTIUTF8StringMessageField)mfield).value;
				break;
			default:
				throw new CRACTIInvalidMessageException(
						"illegal message field of type: " + mfield.tagString(),
						invokeId,
						E_CTI_INVALID_FIELD_TAG);
			}
		}
		// The agent instrument is mandatory, so a message without it is rejected.
		if (agentInstrument == null)
			throw new CRACTIInvalidMessageException(
					"Required Data missing: ",
					invokeId,
					E_CTI_REQUIRED_DATA_MISSING);
	}

	@Override
	public void writeMSG(CRACTIOutputStream out, int acmiVersion)
			throws IOException {
		super.writeMSG(out, acmiVersion);
		out.writeUINT(peripheralID);
		out.writeUSHORT(reserved);
		out.writeMFIELD(new CRACTIUTF8StringMessageField(
				AGENT_INSTRUMENT_TAG,
				agentInstrument, 64));
	}
	
	@Override
	public String paramString() {
		return super.paramString() 
				+ " ,peripheralid=" + peripheralID 
				+ " ,reserved=" + reserved
				+ " ,agentInstrument=" + agentInstrument;
	}
}
