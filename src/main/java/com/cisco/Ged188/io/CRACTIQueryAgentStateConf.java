/*
 * Builds and writes the confirmation that answers an agent-state query. The main constructor
 * stores the fixed values and caps the skill group count at MAX_NUM_CSQ. It then fills
 * mfieldsArray: the first map holds the single tagged fields (short and long agent ID, extension,
 * instrument, internal state), and each later map holds one skill group's number, ID, priority and
 * state. writeMSG writes the superclass part, then eight fixed values, then the fields of every
 * map in list order. paramString uses getSkillGroupState, which applies the same state-selection
 * rule as the constructor loop.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.log.Log;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class CRACTIQueryAgentStateConf extends CRACTIInvokeMessage {
	
	/**
	 * Upper bound on encoded skill groups; the constructor clamps numSkillGroups to it, so at most
	 * 20 per-group maps are built and the count that writeMSG writes matches them.
	 */
	public final int MAX_NUM_CSQ = 20;
	
	public int agentState = -1;
	public int numSkillGroups  = -1;
	public int MRD_ID = 1;
	public int numTasks  = 0;
	public int agentMode  = 0;
	public int maxTaskLimit  = 0;
	public int ICM_AgentID  = 0;
	public int agentAvailabilityStatus  = 1;
	public String agentID  = "";
	public String agentExtension  = "";
	public String agentInstrument  = "";
	public Vector skillGroupNumbers = null;
	public int skillGroupID = 0;
	public int skillGroupPriority = 0;
	/**
	 * -1 means no group is singled out, so every group reports agentState; otherwise the matching
	 * group reports selectedSkillGroupState and all others report otherSkillGroupState.
	 */
	public int selectedSkillGroup = -1;
	public int selectedSkillGroupState = -1;
	public int otherSkillGroupState = -1;
	public int internalAgentState = -1;
	private Log trace = CRACTIServer.instance().getTraceObject();
	/**
	 * Ordered list of field maps: index 0 is mfields, then one map per skill group, and writeMSG
	 * walks it in exactly this order.
	 */
	private ArrayList mfieldsArray = new ArrayList();
	/**
	 * Scratch reference that the constructor points at each new per-group map and that writeMSG
	 * reassigns while iterating, so it holds no lasting state.
	 */
	private Map mfieldsMultiple = null;

	private final Map mfields = new HashMap(15);

	/**
	 * Fills sentinel values without building any tagged fields, so mfieldsArray stays empty and
	 * writeMSG would emit only the superclass part and the fixed values.
	 */
	CRACTIQueryAgentStateConf() {
		this.agentState = -1;
		this.numSkillGroups  = -1;
		this.MRD_ID = -1;
		this.numTasks  = -1;
		this.agentMode  = -1;
		this.maxTaskLimit  = -1;
		this.ICM_AgentID  = -1;
		this.agentAvailabilityStatus  = -1;
		this.agentID  = "";
		this.agentExtension  = "";
		this.agentInstrument  = "";
		this.skillGroupNumbers = null;
		this.skillGroupID = 0;
		this.skillGroupPriority = 0;
	}
	
	
	
	public CRACTIQueryAgentStateConf(long invokeId,
			 int agentState, 
			 int numSkillGroups, 
			 int MRD_ID,
			 int numTasks, 
			 int agentMode,
			 int maxTaskLimit,
			 int ICM_AgentID, 
			 int agentAvailabilityStatus,
			 String agentID, 
			 String agentExtension,
			 String agentInstrument,
			 Vector skillGroupNumbers,
			 int skillGroupID, 
			 int skillGroupPriority,
			 int selectedSkillGroup,
			 int selectedSkillGroupState,
			 int otherSkillGroupState,
			 int internalAgentState) {
		super(new CRACTIMessageHeader(QUERY_AGENT_STATE_CONF), invokeId);
		this.agentState = agentState;
		// For example, 25 requested groups become 20, and the loop below reads only the first 20
		// entries of skillGroupNumbers; a zero or negative count skips the loop.
		this.numSkillGroups  = numSkillGroups > this.MAX_NUM_CSQ ? this.MAX_NUM_CSQ : numSkillGroups;
		this.MRD_ID = MRD_ID;
		this.numTasks  = numTasks;
		this.agentMode  = agentMode;
		this.maxTaskLimit  = maxTaskLimit;
		this.ICM_AgentID  = ICM_AgentID;
		this.agentAvailabilityStatus  = agentAvailabilityStatus;
		this.agentID  = agentID;
		this.agentExtension  = agentExtension;
		this.agentInstrument  = agentInstrument;
		this.skillGroupNumbers = skillGroupNumbers;
		this.skillGroupID = skillGroupID;
		this.skillGroupPriority = skillGroupPriority;
		this.selectedSkillGroup = selectedSkillGroup;
		this.selectedSkillGroupState =  selectedSkillGroupState;
		this.otherSkillGroupState =  otherSkillGroupState;
		this.internalAgentState = internalAgentState;
		
		//Single occurrence tokens
		CRACTIMessageField mfield = null;
		
		// With a null agentID neither ID field is added, and the other fields are built as usual.
		if (null != agentID)
		{
			// the short agent ID field is left empty when the ID does not fit
			if (agentID.length() < 12)
			{
				mfield = new CRACTIUTF8StringMessageField(
						AGENT_ID_TAG,
						agentID, 
						12);
			}
			else
			{
				mfield = new CRACTIUTF8StringMessageField(
						AGENT_ID_TAG,
						"", 
						12);
			}
			mfields.put(mfield.tag, mfield);
			
			// The long form carries the full ID whatever its length, with 129 as the last argument
			// against 12 for the short form, so a 12-character ID still reaches the wire here.
			mfield = new CRACTIUTF8StringMessageField(
					AGENT_ID_LONG_TAG,
					agentID, 
					129);
			mfields.put(mfield.tag, mfield);
		}
		
		if (null != agentExtension)
		{
			mfield = new CRACTIUTF8StringMessageField(
					AGENT_EXTENSION_TAG,
					agentExtension, 
					16);
			mfields.put(mfield.tag, mfield);
		}
		if (null != agentInstrument)
		{
			mfield = new CRACTIUTF8StringMessageField(
					AGENT_INSTRUMENT_TAG,
					agentInstrument, 
					64);
			mfields.put(mfield.tag, mfield);
		}
		// Added on every call, including a -1 value; writeMSG decides by protocol version whether
		// it is sent.
		mfield = new CRACTIUnsignedShortMessageField(
				INTERNAL_AGENT_STATE_TAG,
				new Integer(internalAgentState));
		
		mfields.put(mfield.tag, mfield);
		// The single fields go into the list before any skill-group map, so they are written ahead
		// of all per-group fields.
		mfieldsArray.add(mfields);
		
		for (int i = 0; i < this.numSkillGroups; i++)
		{
			// A fresh map per group is needed because every group uses the same tags; one shared
			// map would keep only the last group's values.
			mfieldsMultiple = new HashMap(30);
			
			// skillGroupNumbers must hold at least numSkillGroups entries, all Integer, or
			// elementAt or the cast throws.
			mfield = new CRACTIUnsignedIntMessageField(
					SKILL_GROUP_NUMBER_TAG,
					(Integer) skillGroupNumbers.elementAt(i));
			
			mfieldsMultiple.put(mfield.tag, mfield);
			
			// The same skillGroupID and skillGroupPriority are repeated for every group; only the
			// number and the state vary.
			mfield = new CRACTIUnsignedIntMessageField(
					SKILL_GROUP_ID_TAG,
					new Integer(skillGroupID));
			
			mfieldsMultiple.put(mfield.tag, mfield);
			
			mfield = new CRACTIUnsignedShortMessageField(
					SKILL_GROUP_PRIORITY_TAG,
					new Integer(skillGroupPriority));
			
			mfieldsMultiple.put(mfield.tag, mfield);
			
			// Example: selectedSkillGroup 5, selectedSkillGroupState 3, otherSkillGroupState 2 and
			// groups [5, 7] give group 5 state 3 and group 7 state 2; with -1 both would get
			// agentState.
			if(this.selectedSkillGroup == -1)
			{
				mfield = new CRACTIUnsignedShortMessageField(
						SKILL_GROUP_STATE_TAG,
						new Integer(agentState));
				
				mfieldsMultiple.put(mfield.tag, mfield);
			}
			else
			{
				int currSkillGroup = ((Integer) skillGroupNumbers.elementAt(i)).intValue();
				
				if (currSkillGroup == this.selectedSkillGroup)
				{
					mfield = new CRACTIUnsignedShortMessageField(
							SKILL_GROUP_STATE_TAG,
							new Integer(this.selectedSkillGroupState));
					
					mfieldsMultiple.put(mfield.tag, mfield);
				}
				else
				{
					mfield = new CRACTIUnsignedShortMessageField(
							SKILL_GROUP_STATE_TAG,
							new Integer(this.otherSkillGroupState));
					
					mfieldsMultiple.put(mfield.tag, mfield);
				}
			}
			mfieldsArray.add(mfieldsMultiple);
		}
	}


	public CRACTIQueryAgentStateConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
			throws IOException, CRACTIInvalidMessageException {
	}

  	public CRACTIQueryAgentStateConf (Hashtable paramTable) {
  	}

  	public Hashtable getParams() {
		return new Hashtable(10);
  	}


	public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
		super.writeMSG(out, acmiVersion);
		
		out.writeUSHORT(this.agentState);
		out.writeUSHORT(this.numSkillGroups);
		out.writeINT(this.MRD_ID);
		out.writeUINT(this.numTasks);
		out.writeUSHORT(this.agentMode);
		out.writeUINT(this.maxTaskLimit);
		out.writeINT(this.ICM_AgentID);
		out.writeINT(this.agentAvailabilityStatus);
		// Maps are visited in list order, but fields inside one map come out in HashMap iteration
		// order, not insertion order.
		for (Iterator iter = mfieldsArray.iterator(); iter.hasNext();) {
			this.mfieldsMultiple = (Map) iter.next();
			for(Iterator i = mfieldsMultiple.values().iterator(); i.hasNext(); ) 
			{
				CRACTIMessageField mfield = (CRACTIMessageField) i.next();
				switch (mfield.tag) {
					case INTERNAL_AGENT_STATE_TAG:
						// internal agent state is only sent to newer protocol versions
						if (acmiVersion > 15)
							out.writeMFIELD(mfield);
						break;
					default:
						out.writeMFIELD(mfield);
				}
			}
		}
  	}


	public String paramString() {
  		int j = 0;
		String skillGroupNumberStr = "";
		// Reads skillGroupNumbers the same way the constructor does, so the same size and Integer
		// requirements apply.
		for(int i=0; i< numSkillGroups; i++){
			j = i + 1;
			skillGroupNumberStr = skillGroupNumberStr + ", skillGroupNumber" + j + "=" + this.skillGroupNumbers.elementAt(i) +
					", skillGroupID" + j + "=" + this.skillGroupID +
					", skillGroupPriority" + j + "=" + this.skillGroupPriority +
					", skillGroupState" + j + "=" + this.getSkillGroupState(((Integer)this.skillGroupNumbers.elementAt(i)).intValue());
			if (i <  numSkillGroups - 1) skillGroupNumberStr = skillGroupNumberStr + ",";
		}

  		return super.paramString() +
                ", agentState=" + agentState +
                ", numSkillGroups=" + numSkillGroups  +
				", MRD_ID=" + MRD_ID +
                ", numTasks=" + numTasks  +
                ", agentMode=" + agentMode  +
                ", maxTaskLimit=" + maxTaskLimit  +
                ", ICM_AgentID=" + ICM_AgentID  +
                ", agentAvailabilityStatus=" + agentAvailabilityStatus  +
				", agentID=" + agentID +
  				", agentExtension=" + agentExtension  + 
  				", agentInstrument=" + agentInstrument  +
  				", internalAgentState=" + internalAgentState  + 
  				skillGroupNumberStr;
  	}
	
	/**
	 * Mirrors the branch in the constructor loop; change both together or the logged states will
	 * differ from the encoded ones.
	 */
	int getSkillGroupState(int skillGroupNumber)
	{
		int skillGroupState;
		if(this.selectedSkillGroup == -1){
			skillGroupState = this.agentState;
		}
		else if(skillGroupNumber == this.selectedSkillGroup){
			skillGroupState = this.selectedSkillGroupState;
		}
		else
		{
			skillGroupState = this.otherSkillGroupState;
		}
		return skillGroupState;
	}

  	
}
