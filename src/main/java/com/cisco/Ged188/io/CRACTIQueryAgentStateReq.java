/*
 * Models a request for one agent's state, built from values, from a string Hashtable or from an
 * input stream, and written back with writeMSG. The body is three fixed numbers (peripheral ID,
 * MRD ID, ICM agent ID) followed by tagged string fields for the extension, agent ID and
 * instrument, kept in mfields. The value constructor and the stream constructor both reject a
 * request that carries none of these identifiers. getParams and the Hashtable constructor convert
 * to and from a string map using the key constants.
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

public class CRACTIQueryAgentStateReq extends CRACTIInvokeMessage {
	public int peripheralID = CRS_PERIPHERAL_ID;
	public int mrdID = 1;
  	public int ICM_AgentID = -1;
  	public String agentExtension = null;
  	public String agentID = null;
  	public String agentInstrument = null;
	
  	
  	
  	/**
  	 * Keys shared by getParams and the Hashtable constructor; renaming one changes what the other
  	 * expects.
  	 */
  	public static final String INVOKE_ID = "invokeid";
  	public static final String PERIPHERAL_ID = "peripheralid";
  	public static final String MRD_ID = "mrdid";
  	public static final String ICM_AGENT_ID = "icmagentid";
  	public static final String AGENT_EXT = "agententension";
  	public static final String AGENT_ID = "agentid";
  	public static final String AGENT_INST = "agentinstrument";
 
	private final Map mfields = new HashMap(15);

	CRACTIQueryAgentStateReq() {
		this.peripheralID = -1;
		this.mrdID = 0;
		this.ICM_AgentID = 0;
		this.agentExtension = null;
		this.agentID = null;
		this.agentInstrument = null;
	}
	
	
	
	/**
	 * At least one of agentExtension, agentID and agentInstrument must be non-null; the check runs
	 * after the field map is built, so invokeId is already set for the exception.
	 */
	CRACTIQueryAgentStateReq(long invokeId, 
			 int peripheralID, 
			 int MRD_Id,
			 int ICM_AgentID,
			 String agentExtension,
			 String agentID,
			 String agentInstrument) throws CRACTIInvalidMessageException {
		super(new CRACTIMessageHeader(QUERY_AGENT_STATE_REQ), invokeId);
		
		this.peripheralID = peripheralID;
		this.mrdID = MRD_Id;
		this.ICM_AgentID = ICM_AgentID;
		this.agentExtension = agentExtension;
		this.agentID = agentID;
		this.agentInstrument = agentInstrument;
		
		CRACTIMessageField mfield = null;
		
		if (null != agentExtension){
			mfield = new CRACTIUTF8StringMessageField(
					AGENT_EXTENSION_TAG,
					agentExtension);
			mfields.put(mfield.tag, mfield);
		}
		
		if (null != agentID){
			// Here the agent ID goes only under the long tag, and no short-tag field is built.
			mfield = new CRACTIUTF8StringMessageField(
					AGENT_ID_LONG_TAG,
					agentID);
			mfields.put(mfield.tag, mfield);
		}
		
		if (null != agentInstrument){
			mfield = new CRACTIUTF8StringMessageField(
					AGENT_INSTRUMENT_TAG,
					agentInstrument);
			mfields.put(mfield.tag, mfield);
		}
		// Example: extension "1001" with null ID and instrument passes; all three null throws
		// E_CTI_REQUIRED_DATA_MISSING.
		if((null == agentExtension) &&
				(null == agentID ) &&
				(null == agentInstrument	)){
			throw new CRACTIInvalidMessageException(
					"Required Data missing: Agent Instrument, Agent Extension or Agent ID required.", 
					this.invokeId, 
					E_CTI_REQUIRED_DATA_MISSING);
		}
	}


	CRACTIQueryAgentStateReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
			throws IOException, CRACTIInvalidMessageException {
		super(mhdr, in);
		
		// read the mandatory fields:
		peripheralID = in.readUINT();
		mrdID = in.readINT();
		ICM_AgentID = in.readINT();
		
		// check parameters
		if (this.peripheralID != 1)
			throw new CRACTIInvalidMessageException("Invalid field, PeripheralID: " + peripheralID, this.invokeId, E_CTI_INVALID_PERIPHERAL_ID);
		
		
		// read message fields
		List mfields = new ArrayList();
		// Every remaining byte is consumed as tagged fields before any is interpreted, and any
		// peripheral ID other than 1 was already rejected above.
		while (in.available() > 0)
			mfields.add(in.readMFIELD());
		
		for (Iterator i = mfields.iterator(); i.hasNext();) {
			CRACTIMessageField mfield = (CRACTIMessageField) i.next();
			switch (mfield.tag) {
				case AGENT_INSTRUMENT_TAG:
					agentInstrument = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				case AGENT_EXTENSION_TAG:
					agentExtension = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				case AGENT_ID_TAG:
					// the enterprise agent ID takes precedence over this one
					if(null == agentID)
					{
						agentID = ((CRACTIUTF8StringMessageField) mfield).value;
					}
					this.mfields.put(mfield.tag, mfield);
					break;
				case AGENT_ID_LONG_TAG:
					// The long tag always overwrites, so it wins in either order: short "A1" then
					// long "A1X" gives "A1X", and long first makes the null check skip the short
					// value.
					agentID = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				// Any tag other than the four identifiers rejects the whole message, even when
				// valid identifiers are also present.
				default:
					throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_TAG);
				}
		}
		// Tests the map, not the strings, so either agent ID tag alone is enough to pass.
		if (!this.mfields.containsKey(AGENT_INSTRUMENT_TAG) &&
			!this.mfields.containsKey(AGENT_EXTENSION_TAG) &&
			!this.mfields.containsKey(AGENT_ID_TAG) &&
			!this.mfields.containsKey(AGENT_ID_LONG_TAG))
		{
			throw new CRACTIInvalidMessageException("Required Data missing: Agent Instrument or Agent Extension required.", this.invokeId, E_CTI_REQUIRED_DATA_MISSING);
		}
			   
	}

  	/**
  	 * The invoke, peripheral, MRD and ICM agent ID entries must be present numeric strings, since
  	 * parsing a missing entry throws NumberFormatException; the string entries may be absent.
  	 */
  	public CRACTIQueryAgentStateReq (Hashtable paramTable) throws CRACTIInvalidMessageException {
		this(Long.parseLong((String)paramTable.get(INVOKE_ID)),
				Integer.parseInt((String)paramTable.get(PERIPHERAL_ID)),
				Integer.parseInt((String)paramTable.get(MRD_ID)),
                                Integer.parseInt((String)paramTable.get(ICM_AGENT_ID)),
                                (String)paramTable.get(AGENT_EXT),
                                (String)paramTable.get(AGENT_ID),
				(String)paramTable.get(AGENT_INST));
  	}

  	/**
  	 * Hashtable rejects null values, so this needs agentExtension, agentID and agentInstrument all
  	 * set.
  	 */
  	public Hashtable getParams() {
		Hashtable table = new Hashtable(10);
  		table.put(new String(INVOKE_ID),Long.toString(invokeId));
  		table.put(new String(PERIPHERAL_ID),Integer.toString(peripheralID));
  		table.put(new String(MRD_ID),Integer.toString(mrdID));
  		table.put(new String(ICM_AGENT_ID), Integer.toString(ICM_AgentID));
		table.put(new String(AGENT_EXT),agentExtension);
		table.put(new String(AGENT_ID),agentID);
		table.put(new String(AGENT_INST),agentInstrument);
		table.put(new String(AGENT_ID),agentID);
  		return table;
  	}


	/**
	 * The three fixed fields come first, in the order the reading constructor takes them; the
	 * tagged fields follow in HashMap iteration order.
	 */
	public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
		super.writeMSG(out, acmiVersion);
		out.writeUINT(peripheralID);
		out.writeINT(mrdID);
		out.writeINT(ICM_AgentID);
		 
		// The reading constructor switches on each tag, so it does not depend on the order of
		// these fields.
		for(Iterator i = mfields.values().iterator(); i.hasNext(); ) 
		{
			CRACTIMessageField mfield = (CRACTIMessageField) i.next();
			out.writeMFIELD(mfield);
		}
	}


	public String paramString() {
  		return super.paramString() + " ," +
  				PERIPHERAL_ID + "=" + peripheralID + " ," +
  				MRD_ID + "=" + mrdID + " ," +
  				ICM_AGENT_ID + "=" + ICM_AgentID + " ," +
  				AGENT_EXT + "=" + agentExtension + " ," +
  				AGENT_ID + "=" + agentID + " ," +
				AGENT_INST + "=" + agentInstrument;
  	}


  	
}
