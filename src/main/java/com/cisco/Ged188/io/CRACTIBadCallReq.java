/*
 * Carries a BAD_CALL_REQ invoke message made of three fixed integers and up to three UTF-8 string
 * fields: a connection device id plus optional short and long agent ids. It can be built from
 * values, from a Hashtable of decimal strings, or read from a CRACTIInputStream. When read, each
 * trailing field is checked for null, tag and length. getParams and the Hashtable constructor
 * share the key constants, so they convert between the message and its parameter table.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTIBadCallReq extends CRACTIInvokeMessage {

    private final String DESCRIPTION = "CRACTIBadCallReq";
  
	public final int peripheralID;
	public final int connectionDeviceIDType;
	public final int connectionCallID;
  public String connectionDeviceID = null;
  public String agentID = null;
  public String agentID_Long = null;
  
	/**
	 * Validated string fields keyed by tag; reading uses it to require the connection device id.
	 */
	private final Map mfields = new HashMap(15);

	// names for the parms table
	public final static String INVOKE_ID   = "invokeid";
	public final static String PERI_ID   = "peripheralid";
	public final static String CONN_CALL_ID   = "connectioncallid";
	public final static String CONN_DEV_ID_TYPE  = "connectiondeviceidtype";
	public final static String CONN_DEV_ID  = "connectiondeviceid";
	public final static String AGENT_ID  = "agentid";
	public final static String AGENT_ID_LONG  = "agentidlong";
	

	/**
	 * The connection device id field is always created, with a limit of 64. The agent ids become
	 * fields, limited to 12 and 129, only when non-null.
	 */
	public CRACTIBadCallReq(int peripheralID, int connectionDeviceIDType, int connectionCallID, String connectionDeviceID, String agentID, String agentID_Long, long invokeId) {
		super(new CRACTIMessageHeader(BAD_CALL_REQ), invokeId);
		
		this.peripheralID = peripheralID;
		this.connectionDeviceIDType = connectionDeviceIDType;
		this.connectionCallID = connectionCallID;
    this.connectionDeviceID = connectionDeviceID;
		CRACTIMessageField mfield = 
			new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, connectionDeviceID, 64);
		mfields.put(mfield.tag, mfield);
		
		if ( agentID != null )
		{
      this.agentID = agentID;
		  mfield = new CRACTIUTF8StringMessageField(AGENT_ID_TAG, agentID, 12);
		  mfields.put(mfield.tag, mfield);
		}
		
		if ( agentID_Long != null )
		{
      this.agentID_Long = agentID_Long;
		  mfield = new CRACTIUTF8StringMessageField(AGENT_ID_LONG_TAG, agentID_Long, 129);
		  mfields.put(mfield.tag, mfield);
		}
	}

	public CRACTIBadCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
		throws IOException, CRACTIInvalidMessageException {
		
		super(mhdr, in);

		// The fixed field order on the stream is peripheral id (UINT), then device id type
		// (USHORT), then call id (UINT).
		peripheralID = in.readUINT();
		connectionDeviceIDType = in.readUSHORT();
		connectionCallID = in.readUINT();
	
		List mfieldList = new ArrayList();
		while (in.available()>0)	mfieldList.add(in.readMFIELD());
	
		Iterator iterator = mfieldList.iterator();
		while (iterator.hasNext()) {
			CRACTIMessageField mfield = (CRACTIMessageField) iterator.next();
			String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
			
			if (tempStr == null)
				throw new CRACTIInvalidMessageException("message field null "+mfield.tagString(),
					invokeId, E_CTI_INVALID_FIELD_LENGTH);
			
			// sizeLimit stays -1 while a value fits. A failed checkStringLength sets it to that
			// tag's limit, which is thrown after the switch. For example, an agent id too long for
			// 12 sets sizeLimit to 12 and fails with E_CTI_INVALID_FIELD_LENGTH.
			int sizeLimit = -1;
			switch (mfield.tag) {
			case CONNECTION_DEVID_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64))
						connectionDeviceID = tempStr;
				else	sizeLimit = 64;
				break;
			case AGENT_ID_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 12))
						agentID = tempStr;
				else	sizeLimit = 12;
				break;
			case AGENT_ID_LONG_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 129))
						agentID_Long = tempStr;
				else	sizeLimit = 129;
				break;
			// An unknown tag is rejected here, before any length is reported.
			default:
				throw new CRACTIInvalidMessageException("illegal message field of type: "+mfield.tagString(),
					invokeId, E_CTI_INVALID_FIELD_TAG);
			}
			if (sizeLimit > 0)
				throw new CRACTIInvalidMessageException("message field length exceeds "+sizeLimit+
					" (utf8) bytes: "+mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
			// A repeated tag replaces the earlier value and map entry.
			mfields.put(mfield.tag, mfield);
		}

		// Only the connection device id is required; either agent id may be absent.
		if (mfields.containsKey(CONNECTION_DEVID_TAG) == false)
			throw new CRACTIInvalidMessageException("Required ConnectionDeviceID missing: ", invokeId,
				E_CTI_REQUIRED_DATA_MISSING);
	}

	public CRACTIBadCallReq(Hashtable parmTable) {
		// The numeric keys must hold decimal text, since parseInt and parseLong throw
		// NumberFormatException on null or bad input. Missing agent id keys yield null, so those
		// fields are skipped.
		this(
			Integer.parseInt((String)parmTable.get(CRACTIBadCallReq.PERI_ID)),
			Integer.parseInt((String)parmTable.get(CRACTIBadCallReq.CONN_DEV_ID_TYPE)),
			Integer.parseInt((String)parmTable.get(CRACTIBadCallReq.CONN_CALL_ID)),
			(String)parmTable.get(CRACTIBadCallReq.CONN_DEV_ID),
			(String)parmTable.get(CRACTIBadCallReq.AGENT_ID),
			(String)parmTable.get(CRACTIBadCallReq.AGENT_ID_LONG),
			Long.parseLong((String)parmTable.get(CRACTIBadCallReq.INVOKE_ID))
		);
	}

	public Hashtable getParams() {
		Hashtable table = new Hashtable();
		table.put(CRACTIBadCallReq.PERI_ID, Integer.toString(peripheralID));
		table.put(CRACTIBadCallReq.CONN_DEV_ID_TYPE, Integer.toString(connectionDeviceIDType));
		table.put(CRACTIBadCallReq.CONN_CALL_ID, Integer.toString(connectionCallID));
		// The device id and agent ids go into the table only when set, since Hashtable rejects
		// null values.
		if ( connectionDeviceID != null )
		{
			table.put(CRACTIBadCallReq.CONN_DEV_ID, connectionDeviceID);
		}
		if ( agentID != null )
		{
			table.put(CRACTIBadCallReq.AGENT_ID, agentID);
		}
		if ( agentID_Long != null )
		{
			table.put(CRACTIBadCallReq.AGENT_ID_LONG, agentID_Long);
		}
		table.put(CRACTIBadCallReq.INVOKE_ID, Long.toString(invokeId));
		return table;
	}

	/**
	 * Unset ids print as the text null.
	 */
	public String paramString() {

		StringBuffer buf = new StringBuffer();
		buf.append(super.paramString());
		buf.append(", peripheralid: "+peripheralID);
		buf.append(", connectiondeviceidtype: "+connectionDeviceIDType);
		buf.append(", connectioncallid: "+connectionCallID);
		buf.append(", connectiondeviceid: "+connectionDeviceID);
    buf.append(", agentid: "+agentID);
    buf.append(", agentidlong: "+agentID_Long);

		return buf.toString();
	}
	
	  public String getDescription() {
	    return DESCRIPTION + " " + paramString();
	  }

}
