/*
 * Models an agent state event message that can be decoded from an input stream, built from
 * explicit values, built from login and logout queue lists, or built from a string Hashtable, and
 * then written out again by writeMSG. Each form reads or writes a fixed block of numeric fields in
 * one set order, followed by optional tagged fields. Optional strings and numbers are held both as
 * public fields and as entries in the private mfields map, and writeMSG emits that map. writeMSG
 * then writes floating skill groups, which are the entries of skillGroups after index 0. For
 * versions above 15 it also writes a direction field and the remask fields. getParams and the
 * Hashtable constructor use the same key constants, so a table from getParams carries the keys
 * that constructor reads.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Each value constructor leaves its instance ready for writeMSG, and the stream constructor
 * expects the layout that writeMSG produces, so any change to the field order must be made on both
 * sides.
 */
public class CRACTIAgentStateEvent extends CRACTIMessage {
    static public final int MAX_CSQ_COUNT = 99;
    public final int monitorID;
    public final int peripheralID;
    public final int sessionID;
    public final int peripheralType;
    /**
     * Not final, like the skill group number, ID and priority below, because the queue-list
     * constructor sets them only when at least one queue is given; with no queues they keep Java's
     * default of 0.
     */
    public int skillGroupState;
    public final int stateDuration;
    public int skillGroupNumber;
    public int skillGroupID;
    public int skillGroupPriority;
    public final int agentState;
    public final int eventReasonCode;
    public final int MRDid;
    public final int numTasks;
    public final int agentMode;
    public final int maxTaskLimit;
    public final int ICMAgentID;
    public final int agentAvailabilityStatus;
    public final int duration;
    public final int nextAgentState;
    /**
     * Counts the floating skill groups that follow the fixed one and is written as an unsigned
     * short; the stream constructor reads it but builds skillGroups from the tagged fields
     * instead.
     */
    public int numFltSkillGroup;
    /**
     * Index 0 mirrors the fixed skill group fields and later indices are written as tagged groups;
     * it is null after the explicit-value constructor and after decoding a message without
     * floating groups.
     */
    public SkillGroupData[] skillGroups;
    public final String CTIClientSignature;
    public final String agentID;
    public final String agentExtension;
    public final String agentInstrument;
    public final String agentActiveTerminal;
    public final String agentID_Long;
    /**
     * Built from the extension, agent state and default-call flag by the two public value
     * constructors; it is null for decoded events, so writeRemaskField writes nothing for them.
     */
    public final CRACTIRemaskField remask;
    /**
     * Set only by the queue-list constructor; its elements are cast to Integer when skill groups
     * are built and are printed by paramString.
     */
    public AbstractList loginCSQs = null;
    public AbstractList logoutCSQs = null;



    // keys for the Hashtable form of this event
    public static final String MONITOR_ID = "monitorID";
    public static final String PERIPHERAL_ID = "peripheralID";
    public static final String SESSION_ID = "sessionID";
    public static final String PERIPHERAL_TYPE = "peripheralType";
    public static final String SKILLGROUP_STATE = "skillGroupState";
    public static final String STATE_DURATION = "stateDuration";
    public static final String SKILLGROUP_NUMBER  = "skillGroupNumber";
    public static final String SKILLGROUP_ID = "skillGroupID" ;
    public static final String SKILLGROUP_PRIORITY = "skillGroupPriority" ;
    /**
     * The key text differs in case from the field name, but getParams and the Hashtable
     * constructor both go through this constant, so they agree.
     */
    public static final String AGENT_STATE = "agentstate";
    public static final String EVENT_REASON_CODE = "eventReasonCode";
    public static final String MRD_ID  = "MRDid";
    public static final String NUM_TASKS  = "numTasks";
    public static final String AGENT_MODE = "agentMode" ;
    public static final String MAX_TASK_LIMIT = "maxTaskLimit" ;
    public static final String ICM_AGENT_ID  = "ICMAgentID";
    public static final String AGENT_AVAILABILITY_STATUS ="agentAvailabilityStatus";
    public static final String CTI_CLIENT_SIGNATURE = "CTIClientSignature";
    public static final String AGENT_ID  = "agentID";
    public static final String AGENT_EXT = "agentExtension";
    public static final String AGENT_INST  = "agentInstrument";
    public static final String DURATION  = "duration";
    public static final String AGENT_ID_LONG = "agentID_Long";
    public static final String NEXT_AGENT_STATE  = "nextAgentState";
    /**
     * Used only by paramString; neither getParams nor the Hashtable constructor carries this
     * count.
     */
    public static final String NUMFLTSKILLGROUPS  = "numFltSkillGroups";
    public static final String ACTIVE_TERMINAL  = "activeTerminal";
    /**
     * Holds optional tagged fields keyed by tag, so a repeated tag keeps only its last field; as a
     * HashMap it does not keep insertion order, and writeMSG emits fields in the map's iteration
     * order.
     */
    private final Map<Short,CRACTIMessageField> mfields = new HashMap<>(15);




    // Leaves every field unset (-1 or null); the arguments are not used.
    CRACTIAgentStateEvent(int monitorID, int peripheralID, int sessionID,
                          int peripheralType, int stateDuration,
                          AbstractList loginCSQs, AbstractList logoutCSQs,
                          int agentState, int eventReasonCode,
                          int MRDid, int numTasks, int agentMode,
                          int maxTaskLimit, int ICMAgentID,
                          int agentAvailabilityStatus,
                          String CTIClientSignature,
                          String agentID, String agentExtension,
                          String agentInstrument, String agentID_Long,
                          int duration, int nextAgentState) {
        // No superclass constructor is named, so Java runs the superclass's no-argument
        // constructor and no header is built here.
        this.monitorID = -1;
        this.peripheralID = -1;
        this.sessionID = -1;
        this.peripheralType = -1;
        this.skillGroupState = -1;
        this.stateDuration = -1;
        this.skillGroupNumber = -1;
        this.skillGroupID = -1;
        this.skillGroupPriority = -1;
        this.agentState = -1;
        this.eventReasonCode = -1;
        this.MRDid = -1;
        this.numTasks = -1;
        this.agentMode = -1;
        this.maxTaskLimit = -1;
        this.ICMAgentID = -1;
        this.agentAvailabilityStatus = -1;
        // Zero rather than -1 because this is a count, and writeMSG would otherwise write -1 as
        // the number of floating groups.
        this.numFltSkillGroup = 0;
        this.CTIClientSignature = null;
        this.agentID = null;
        this.agentExtension = null;
        this.agentInstrument = null;
        this.agentID_Long = null;
        this.duration = -1;
        this.nextAgentState = -1;
        this.remask = null;
        this.agentActiveTerminal = null;
    }

    /**
     * Reads the fixed part in exactly the order writeMSG writes it, followed by tagged fields
     * until the stream is empty. skillGroups stays null here unless floating skill groups arrive,
     * and writeMSG checks for that.
     */
    CRACTIAgentStateEvent(CRACTIMessageHeader mhdr,CRACTIInputStream in, Integer ver)
            throws IOException,CRACTIInvalidMessageException {
        // The header has already been read by the caller and is kept as given; only the body is
        // read here.
        super(mhdr);

        // Each read must match writeMSG's write of the same field in kind and position; reordering
        // or changing one read shifts every field after it.
        this.monitorID = in.readUINT();
        this.peripheralID = in.readUINT();
        this.sessionID = in.readUINT();
        this.peripheralType =in.readUSHORT();
        this.skillGroupState = in.readUSHORT();
        this.stateDuration = in.readUINT();

        this.skillGroupNumber = in.readUINT();
        this.skillGroupID = in.readUINT();
        this.skillGroupPriority = in.readUSHORT();
        this.agentState =in.readUSHORT();
        this.eventReasonCode = in.readUSHORT();
        // MRDid, ICMAgentID and agentAvailabilityStatus are read signed, unlike their neighbours,
        // matching the writeINT calls in writeMSG.
        this.MRDid = in.readINT();
        this.numTasks = in.readUINT();
        this.agentMode = in.readUSHORT();
        this.maxTaskLimit = in.readUINT();
        this.ICMAgentID = in.readINT();
        this.agentAvailabilityStatus = in.readINT();
        this.numFltSkillGroup = in.readUSHORT();

        // Optional fields stay null (or -1) when absent from the message buffer
        String CTIClientSignature = null;
        String agentID = null;
        String agentExtension  = null;
        String agentInstrument = null;
        String agentID_Long = null;
        String agentActiveTerminal = null;
        int duration = -1;
        int nextAgentState = -1;
        // number, ID, priority and state of each floating skill group, in arrival order
        List<Integer> fltSkillGroupValues = new ArrayList<Integer>();

       
        // read all remaining message fields
        List<CRACTIMessageField> mfields=new ArrayList<CRACTIMessageField>();
        // All remaining fields are collected before any is examined, so an unknown tag throws only
        // after the whole buffer has been consumed.
        while(in.available() > 0)
            mfields.add(in.readMFIELD());

        for  (CRACTIMessageField mfield : mfields) {
            switch(mfield.tag) {
                case AGENT_EXTENSION_TAG:
                    agentExtension = ((CRACTIUTF8StringMessageField)mfield).value;
                    // The helper stores the field only when its value is non-null, so a null
                    // string never reaches writeMSG.
                    insertTagIntoMessageField((CRACTIUTF8StringMessageField)mfield, this.mfields);
                    break;
                case AGENT_ID_TAG:
                    agentID = ((CRACTIUTF8StringMessageField)mfield).value;
                    insertTagIntoMessageField((CRACTIUTF8StringMessageField)mfield, this.mfields);
                    break;
                case AGENT_INSTRUMENT_TAG:
                    agentInstrument = ((CRACTIUTF8StringMessageField)mfield).value;
                    insertTagIntoMessageField((CRACTIUTF8StringMessageField)mfield, this.mfields);
                    break;
                case CTI_CLIENT_SIGNATURE_TAG:
                    CTIClientSignature = ((CRACTIUTF8StringMessageField)mfield).value;
                    insertTagIntoMessageField((CRACTIUTF8StringMessageField)mfield, this.mfields);
                    break;
                case NEXT_AGENT_STATE_TAG:
                    nextAgentState = ((CRACTIUnsignedShortMessageField)mfield).value;
                    // Numeric fields are put into the map directly, with no null check.
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case DURATION_TAG:
                    duration = ((CRACTIUnsignedIntMessageField)mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case AGENT_ID_LONG_TAG:
                    agentID_Long = ((CRACTIUTF8StringMessageField)mfield).value;
                    insertTagIntoMessageField((CRACTIUTF8StringMessageField)mfield, this.mfields);
                    break;
                    case FLT_TERMINAL_DEVICE_NAME_TAG:
                        agentActiveTerminal = ((CRACTIUTF8StringMessageField)mfield).value;
                        insertTagIntoMessageField((CRACTIUTF8StringMessageField)mfield, this.mfields);
                        break;
                // The floating skill groups come as tags 62, 63, 64 and 65, four fields a group.
                case SKILL_GROUP_NUMBER_TAG:
                case SKILL_GROUP_ID_TAG:
                    // Values are appended in arrival order, and the grouping below assumes the
                    // fields come as number, ID, priority and state for each group.
                    fltSkillGroupValues.add(((CRACTIIntMessageField)mfield).value);
                    break;
                case SKILL_GROUP_PRIORITY_TAG:
                case SKILL_GROUP_STATE_TAG:
                    fltSkillGroupValues.add(((CRACTIUnsignedShortMessageField)mfield).value);
                    break;
                // The remask tags are accepted; remask is not rebuilt from them.
                case REMASK_NUM_MASKS_TAG:
                case REMASK_INSTRUMENT_TAG:
                case REMASK_EXTENSION_TAG:
                case REMASK_CALLID_TAG:
                case REMASK_FUNCTION_FLAGS_TAG:
                case REMASK_CALL_MASK_TAG:
                case REMASK_AGENT_MASK_TAG:
                case DIRECTION_TAG:
                    // These fields are neither stored nor rebuilt, so a decoded event does not
                    // repeat them through mfields; writeMSG writes its own direction field and
                    // writes no remask fields while remask is null.
                    break;
                // Any tag not listed above rejects the whole message.
                default:
                    // One unexpected tag fails the whole message, and the fields gathered so far
                    // are discarded with the partly built object.
                    throw new CRACTIInvalidMessageException("illegal message field of type: " +
                                                            mfield.tagString());
            }
        }
        // The switch collects values in locals because a final field may be assigned only once,
        // and a tag could appear more than once in the loop.
        this.CTIClientSignature = CTIClientSignature;
        this.agentID = agentID;
        this.agentExtension = agentExtension;
        this.agentInstrument = agentInstrument;
        this.agentID_Long = agentID_Long;
        this.duration = duration;
        this.nextAgentState = nextAgentState;
        this.agentActiveTerminal = agentActiveTerminal;
        // With remask null, writeRemaskField returns at once when this event is written again.
        this.remask=null;
        // Group 0 is the fixed skill group; the floating ones follow it, as writeMSG takes them.
        if (!fltSkillGroupValues.isEmpty()) {
            // With 8 collected values the array has 1 + 8 / 4 = 3 entries; with 6 values it has 1
            // + 6 / 4 = 2 entries, and the last two values are not placed in any group.
            this.skillGroups = new SkillGroupData[1 + fltSkillGroupValues.size() / 4];
            // The fixed fields were read above, so group 0 copies them; writeMSG skips index 0 and
            // writes it only through the fixed block.
            this.skillGroups[0] = new SkillGroupData(skillGroupNumber, skillGroupID, skillGroupPriority, skillGroupState);
            for (int i = 1; i < this.skillGroups.length; i++) {
                // For i = 2 this takes values 4, 5, 6 and 7, which are the number, ID, priority
                // and state of the second floating group.
                this.skillGroups[i] = new SkillGroupData(fltSkillGroupValues.get(4 * i - 4),
                        fltSkillGroupValues.get(4 * i - 3), fltSkillGroupValues.get(4 * i - 2), fltSkillGroupValues.get(4 * i - 1));
            }
        }
    }

    /**
     * The fixed skill group is given directly here, while skillGroups stays null and
     * numFltSkillGroup stays 0, so writeMSG writes no floating groups for this form.
     */
    public CRACTIAgentStateEvent(int monitorID, int peripheralID, int sessionID,
                                 int peripheralType, int skillGroupState,
                                 int stateDuration, int skillGroupNumber,
                                 int skillGroupID, int skillGroupPriority,
                                 int agentState, int eventReasonCode,
                                 int MRDid, int numTasks,
                                 int agentMode, int maxTaskLimit,
                                 int ICMAgentID, int agentAvailabilityStatus,
                                 String CTIClientSignature,
                                 String agentID, String agentExtension,
                                 String agentInstrument, String agentID_Long,
                                 int duration, int nextAgentState,
                                 boolean defaultCallOperation, String agentActiveTerminal){
        // Builds a new header of the agent state event type; the stream constructor instead reuses
        // a header it was given.
        super(new CRACTIMessageHeader(AGENT_STATE_EVENT));
        this.monitorID = monitorID;
        this.peripheralID=peripheralID;
        this.sessionID = sessionID;
        this.peripheralType = peripheralType;
        this.skillGroupState = skillGroupState;
        this.stateDuration = stateDuration;
        this.skillGroupNumber = skillGroupNumber;
        this.skillGroupID  = skillGroupID;
        this.skillGroupPriority  = skillGroupPriority;
        this.agentState = agentState;
        this.eventReasonCode = eventReasonCode;
        this.MRDid = MRDid;
        this.numTasks = numTasks;
        this.agentMode = agentMode;
        this.maxTaskLimit = maxTaskLimit;
        this.ICMAgentID = ICMAgentID;
        this.agentAvailabilityStatus = agentAvailabilityStatus;
        CRACTIMessageField mfield = null;
        this.CTIClientSignature = CTIClientSignature;
        if(this.CTIClientSignature != null) {
            // A string gets a map entry only when non-null; absent strings are neither written by
            // writeMSG nor put into the table by getParams.
            mfield = new CRACTIUTF8StringMessageField(CTI_CLIENT_SIGNATURE_TAG, CTIClientSignature, 64);
            mfields.put(mfield.tag, mfield);
    }
        this.agentID = agentID;
        if(this.agentID != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_ID_TAG, agentID, 12, true);
            mfields.put(mfield.tag, mfield);
        }
        this.agentExtension = agentExtension;
        if(this.agentExtension != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_EXTENSION_TAG, agentExtension, 16);
            mfields.put(mfield.tag, mfield);
        }
        this.agentInstrument = agentInstrument;
        if(this.agentInstrument != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument, 64);
            mfields.put(mfield.tag, mfield);
        }
        this.agentID_Long = agentID_Long;
        if(this.agentID_Long != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_ID_LONG_TAG, agentID_Long, 129);
            mfields.put(mfield.tag, mfield);
        }
        this.duration = duration;
        // -1 marks a number as absent, so a duration of -1 is never written as a tagged field.
        if(this.duration != -1) {
            mfield = new CRACTIUnsignedIntMessageField(DURATION_TAG, duration);
            mfields.put(mfield.tag, mfield);
        }
        this.nextAgentState = nextAgentState;
        if(this.nextAgentState != -1) {
            mfield = new CRACTIUnsignedShortMessageField(NEXT_AGENT_STATE_TAG, nextAgentState);
            mfields.put(mfield.tag, mfield);
    }
        this.agentActiveTerminal = agentActiveTerminal;
        if(this.agentActiveTerminal != null) {
            mfield = new CRACTIUTF8StringMessageField(FLT_TERMINAL_DEVICE_NAME_TAG, agentActiveTerminal, 64);
            mfields.put(mfield.tag, mfield);
        }
        // The remask takes the extension and state set above, so those assignments must come
        // before this line.
        this.remask = new CRACTIRemaskField( this.agentExtension, this.agentState, defaultCallOperation);
    }
    

    /**
     * Builds the event from login and logout queue numbers, which become skill groups; the first
     * one fills the fixed skill group fields and the rest become floating groups.
     */
    public CRACTIAgentStateEvent(int monitorID, int peripheralID,
                                 int sessionID, int peripheralType,
                                 int stateDuration,
                                 AbstractList loginCSQs,
                                 AbstractList logoutCSQs, 
                                 int agentState,
                                 int eventReasonCode,
                                 int MRDid, int numTasks, int agentMode,
                                 int maxTaskLimit, int ICMAgentID,
                                 int agentAvailabilityStatus,
                                 String CTIClientSignature,
                                 String agentID, String agentExtension,
                                 String agentInstrument, String agentID_Long,
                                 int duration, int nextAgentState,
                                 boolean defaultCallOperation,
				 String agentActiveTerminal) {
        super(new CRACTIMessageHeader(AGENT_STATE_EVENT));
        this.monitorID = monitorID;
        this.peripheralID=peripheralID;
        this.sessionID = sessionID;
        this.peripheralType = peripheralType;
        this.loginCSQs = loginCSQs;
        this.logoutCSQs = logoutCSQs;
        this.stateDuration = stateDuration;
        this.agentState = agentState;
        this.eventReasonCode = eventReasonCode;
        this.MRDid = MRDid;
        this.numTasks = numTasks;
        this.agentMode = agentMode;
        this.maxTaskLimit = maxTaskLimit;
        this.ICMAgentID = ICMAgentID;
        this.agentAvailabilityStatus = agentAvailabilityStatus;
        /*
            Calculate the total number of skillgroups ( logged in CSQs as well
            as the pending logout CSQs ). The first one goes into the fixed
            part of the message, so the floating count is one less.
        */
        this.numFltSkillGroup = (loginCSQs == null? 0:loginCSQs.size()) + (logoutCSQs == null? 0:logoutCSQs.size());

        // A zero-length array rather than null, so the later length checks and writeMSG's loop
        // both see no groups.
        if (this.numFltSkillGroup > 0)
            this.skillGroups = new SkillGroupData[this.numFltSkillGroup];
        else
            this.skillGroups = new SkillGroupData[0];

        // The conditional keeps the count at 0 when there are no queues, instead of -1.
        this.numFltSkillGroup =  this.numFltSkillGroup > 0? this.numFltSkillGroup-1:0;
        CRACTIMessageField mfield = null;
        this.CTIClientSignature = CTIClientSignature;
        if(this.CTIClientSignature != null) {
            mfield = new CRACTIUTF8StringMessageField(CTI_CLIENT_SIGNATURE_TAG, CTIClientSignature, 64);
            mfields.put(mfield.tag, mfield);
        }
        this.agentID = agentID;
        if(this.agentID != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_ID_TAG, agentID, 12, true);
            mfields.put(mfield.tag, mfield);
        }
        this.agentExtension = agentExtension;
        if(this.agentExtension != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_EXTENSION_TAG, agentExtension, 16);
            mfields.put(mfield.tag, mfield);
        }
        this.agentInstrument = agentInstrument;
        if(this.agentInstrument != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument, 64);
            mfields.put(mfield.tag, mfield);
        }
        this.agentID_Long = agentID_Long;
        if(this.agentID_Long != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_ID_LONG_TAG, agentID_Long, 129);
            mfields.put(mfield.tag, mfield);
        }
        this.duration = duration;
        if(this.duration != -1) {
            mfield = new CRACTIUnsignedIntMessageField(DURATION_TAG, duration);
            mfields.put(mfield.tag, mfield);
        }
        this.nextAgentState = nextAgentState;
        if(this.nextAgentState != -1) {
            mfield = new CRACTIUnsignedShortMessageField(NEXT_AGENT_STATE_TAG, nextAgentState);
            mfields.put(mfield.tag, mfield);
		}
        this.agentActiveTerminal = agentActiveTerminal;
        if(this.agentActiveTerminal != null) {
            mfield = new CRACTIUTF8StringMessageField(FLT_TERMINAL_DEVICE_NAME_TAG, agentActiveTerminal, 64);
            mfields.put(mfield.tag, mfield);
        }
        // Populate the skill group data: login CSQs first (state 2), then logout CSQs (state 1)
        int startSkillGroupIndex = 0;

        if (this.loginCSQs != null) {
            if (this.loginCSQs.size() > 0) {
                for (int index = 0; index < this.loginCSQs.size(); index++) {
                    // Login queues get ID -1, priority 0 and state 2; each element must be an
                    // Integer or the cast throws ClassCastException.
                    this.skillGroups[startSkillGroupIndex] = new SkillGroupData(
                        (Integer) loginCSQs.get(index), -1, 0,
                        2);
                    startSkillGroupIndex++;
                }
            }
        }
        // The index carries on from the login loop, so logout groups always follow login groups in
        // the array.
        if (this.logoutCSQs != null) {
            if (this.logoutCSQs.size() > 0) {
                for (int index = 0; index < this.logoutCSQs.size(); index++) {
                    this.skillGroups[startSkillGroupIndex] = new SkillGroupData(
                        (Integer) logoutCSQs.get(index), -1, 0,
                        1);
                    startSkillGroupIndex++;
                }
            }
        }
        // Group 0 is copied into the fixed fields; with queues present the fixed skill group ID is
        // therefore -1.
        if (this.skillGroups.length > 0) {
            this.skillGroupState = this.skillGroups[0].getState();
            this.skillGroupNumber = this.skillGroups[0].getNumber();
            this.skillGroupID = this.skillGroups[0].getId();
            this.skillGroupPriority = this.skillGroups[0].getPriority();
        }
        this.remask = new CRACTIRemaskField( this.agentExtension, this.agentState, defaultCallOperation);
    }

    /**
     * Every numeric key must map to a decimal String, because Integer.parseInt throws
     * NumberFormatException on a missing key or bad text; string keys may be absent and then give
     * null, and defaultCallOperation is always false here.
     */
    public CRACTIAgentStateEvent(Hashtable paramTable) {
        this(Integer.parseInt((String)paramTable.get(MONITOR_ID)), Integer.parseInt((String)paramTable.get(PERIPHERAL_ID)),
             Integer.parseInt((String)paramTable.get(SESSION_ID)), Integer.parseInt((String)paramTable.get(PERIPHERAL_TYPE)),
             Integer.parseInt((String)paramTable.get(SKILLGROUP_STATE)),  Integer.parseInt((String)paramTable.get(STATE_DURATION)),
             Integer.parseInt((String)paramTable.get(SKILLGROUP_NUMBER)), Integer.parseInt((String)paramTable.get(SKILLGROUP_ID)),
             Integer.parseInt((String)paramTable.get(SKILLGROUP_PRIORITY)), Integer.parseInt((String)paramTable.get(AGENT_STATE)),
             Integer.parseInt((String)paramTable.get(EVENT_REASON_CODE)), Integer.parseInt((String)paramTable.get(MRD_ID)),
             Integer.parseInt((String)paramTable.get(NUM_TASKS)), Integer.parseInt((String)paramTable.get(AGENT_MODE)),
             Integer.parseInt((String)paramTable.get(MAX_TASK_LIMIT)), Integer.parseInt((String)paramTable.get(ICM_AGENT_ID)),
             Integer.parseInt((String)paramTable.get(AGENT_AVAILABILITY_STATUS)), (String)paramTable.get(CTI_CLIENT_SIGNATURE),
             (String)paramTable.get(AGENT_ID),  (String)paramTable.get(AGENT_EXT), (String)paramTable.get(AGENT_INST),
             (String)paramTable.get(AGENT_ID_LONG), Integer.parseInt((String)paramTable.get(DURATION)),
             Integer.parseInt((String)paramTable.get(NEXT_AGENT_STATE)), false, (String)paramTable.get(ACTIVE_TERMINAL));
    }

    @Override
    public Hashtable<String, String> getParams () {
        // A Hashtable rejects null values, which is why the string entries below are added only
        // when set.
        Hashtable<String, String> table = new Hashtable<String, String>(30);

        // Every numeric field is always added, including -1, so the Hashtable constructor can
        // parse each numeric key back.
        table.put(new String(MONITOR_ID),Integer.toString(monitorID));
        table.put(new String(PERIPHERAL_ID),Integer.toString(peripheralID));
        table.put(new String(SESSION_ID),Integer.toString(sessionID));
        table.put(new String(PERIPHERAL_TYPE),Integer.toString(peripheralType));
        table.put(new String(SKILLGROUP_STATE),Integer.toString(skillGroupState));
        table.put(new String(STATE_DURATION),Integer.toString(stateDuration));
        table.put(new String(SKILLGROUP_NUMBER),Integer.toString(skillGroupNumber));
        table.put(new String(SKILLGROUP_ID),Integer.toString(skillGroupID));
        table.put(new String(SKILLGROUP_PRIORITY),Integer.toString(skillGroupPriority));
        table.put(new String(AGENT_STATE),Integer.toString(agentState));
        table.put(new String(EVENT_REASON_CODE),Integer.toString(eventReasonCode));
        table.put(new String(MRD_ID),Integer.toString(MRDid));
        table.put(new String(NUM_TASKS),Integer.toString(numTasks));
        table.put(new String(AGENT_MODE),Integer.toString(agentMode));
        table.put(new String(MAX_TASK_LIMIT),Integer.toString(maxTaskLimit));
        table.put(new String(ICM_AGENT_ID),Integer.toString(ICMAgentID));
        table.put(new String(AGENT_AVAILABILITY_STATUS),Integer.toString(agentAvailabilityStatus));
        if (CTIClientSignature != null) table.put(new String(CTI_CLIENT_SIGNATURE),CTIClientSignature);
        if (agentID != null) table.put(new String(AGENT_ID),agentID);
        if (agentExtension != null) table.put(new String(AGENT_EXT),agentExtension);
        if (agentInstrument != null) table.put(new String(AGENT_INST),agentInstrument);
        if (agentID_Long != null) table.put(new String(AGENT_ID_LONG),agentID_Long);
        // Duration and next state are stored even when -1, so they round-trip through the
        // Hashtable constructor as absent.
        table.put(new String(DURATION),Integer.toString(duration));
        table.put(new String(NEXT_AGENT_STATE),Integer.toString(nextAgentState));
        if (agentActiveTerminal != null) table.put(new String(ACTIVE_TERMINAL),agentActiveTerminal);

        return table;
    }

    @Override
    public void writeMSG(CRACTIOutputStream out, int ver) throws IOException {
        // The superclass writes the header first; the body below must follow directly after it.
        super.writeMSG(out, ver);

        // Writes the fixed block in exactly the order the stream constructor reads it.
        out.writeUINT(monitorID);
        out.writeUINT(peripheralID);
        out.writeUINT(sessionID);
        out.writeUSHORT(peripheralType);
        out.writeUSHORT(skillGroupState);
        out.writeUINT(stateDuration);

        out.writeUINT(skillGroupNumber);
        out.writeUINT(skillGroupID);
        out.writeUSHORT(skillGroupPriority);
        out.writeUSHORT(agentState);
        out.writeUSHORT(eventReasonCode);
        out.writeINT(MRDid);
        out.writeUINT(numTasks);
        out.writeUSHORT(agentMode);
        out.writeUINT(maxTaskLimit);
        out.writeINT(ICMAgentID);
        out.writeINT(agentAvailabilityStatus);
        // This count is written as stored and is not recomputed from skillGroups.
        out.writeUSHORT(numFltSkillGroup);

        // Map entries come out in the map's iteration order, one field per stored tag.
        for (CRACTIMessageField field: mfields.values()) {
            // Every other stored field is written for any version.
            if (field.tag == FLT_TERMINAL_DEVICE_NAME_TAG) {
                // the active terminal field is only written for ACMI version 18 and later
                if (ver >= 18) {
                    out.writeMFIELD(field);
                }
            } else {
                out.writeMFIELD(field);
            }
        }
        // Index 0 is skipped because it went out in the fixed block; with 3 queue groups, indices
        // 1 and 2 produce 8 fields, matching a count of 2.
        if (skillGroups != null) {
            if (skillGroups.length > 1) {
                for (int transIndex = 1; transIndex < skillGroups.length;
                     transIndex++) {
                    CRACTIUnsignedIntMessageField ufield = null;
                    CRACTIUnsignedShortMessageField usfield = null;
                    // The number and ID are written as unsigned ints, and the priority and state
                    // as unsigned shorts, four fields per group in that order.
                    ufield = new CRACTIUnsignedIntMessageField(
                        SKILL_GROUP_NUMBER_TAG,
                        skillGroups[transIndex].getNumber());
                    out.writeMFIELD(ufield);
                    ufield = new CRACTIUnsignedIntMessageField(
                        SKILL_GROUP_ID_TAG,
                        skillGroups[transIndex].getId());
                    out.writeMFIELD(ufield);
                    usfield = new CRACTIUnsignedShortMessageField(
                        SKILL_GROUP_PRIORITY_TAG,
                        skillGroups[transIndex].getPriority());
                    out.writeMFIELD(usfield);
                    usfield = new CRACTIUnsignedShortMessageField(
                        SKILL_GROUP_STATE_TAG,
                        skillGroups[transIndex].getState());
                    out.writeMFIELD(usfield);
                }
            }
        }

        // The remask field
        if ( ver > 15 ) {
            /*
                The field writes out a default value. To ensure backward
                compatibility it is included only when ACMI version > 15.
	    */
	    out.writeMFIELD(new CRACTIUnsignedIntMessageField(DIRECTION_TAG, 0));
        
            writeRemaskField( out );    // doesn't write anything on null object.
        }
        return;
    }
    
    /*
    Returns a string representation of all the data fields within this class.

    @return A comma delimited string of message parameters.
    */
    @Override
    public String paramString() {

        // Only agentState is turned into text through the state code table; every other number is
        // printed as stored.
        String msg = super.paramString() + ", " + MONITOR_ID +"=" + this.monitorID +
                     ", " + PERIPHERAL_ID +"=" + this.peripheralID +
                     ", " + SESSION_ID +"=" + this.sessionID +
                     ", " + PERIPHERAL_TYPE + "=" + this.peripheralType +
                     ", " + SKILLGROUP_STATE +"=" + this.skillGroupState +
                     ", " + STATE_DURATION +"=" + this.stateDuration +
                     ", " + SKILLGROUP_NUMBER +"=" + this.skillGroupNumber +
                     ", " + SKILLGROUP_ID + "=" + this.skillGroupID +
                     ", " + SKILLGROUP_PRIORITY + "=" + this.skillGroupPriority +
                     ", " + AGENT_STATE  + "=" + CRACTIMessageConstants.AGENT_STATE_CODE_ACMI.toString(this.agentState) +
                     ", " + EVENT_REASON_CODE + "=" + this.eventReasonCode +
                     ", " + MRD_ID + "=" + this.MRDid +
                     ", " + NUM_TASKS + "=" + this.numTasks +
                     ", " + AGENT_MODE + "=" + this.agentMode +
                     ", " + MAX_TASK_LIMIT + "="+ this.maxTaskLimit +
                     ", " + ICM_AGENT_ID + "="+ this.ICMAgentID +
                     ", " + AGENT_AVAILABILITY_STATUS + "="+ this.agentAvailabilityStatus +
                     ", " + NUMFLTSKILLGROUPS + "="+ this.numFltSkillGroup +
                     ", " + CTI_CLIENT_SIGNATURE + "="+ this.CTIClientSignature +
                     ", " + AGENT_ID + "="+ this.agentID +
                     ", " + AGENT_EXT  + "="+ this.agentExtension +
                     ", " + AGENT_INST + "=" + this.agentInstrument +
                     ", " + ACTIVE_TERMINAL+ "=" + this.agentActiveTerminal+
                     ", " + AGENT_ID_LONG + "=" + this.agentID_Long +
                     ", " + DURATION + "=" + this.duration +
                     ", " + NEXT_AGENT_STATE +"=" + this.nextAgentState;

        // Floating groups are printed from the queue lists, not from skillGroups, so decoded
        // events, whose lists are null, show none here.
        if (this.numFltSkillGroup > 0) {
            if (this.loginCSQs != null) {
                // Starts at 1 because the first login queue is the fixed skill group already
                // printed above.
                for (int index = 1; index < this.loginCSQs.size(); index++) {
                    // Login entries are printed with a fixed ID, priority and state label, not
                    // values taken from skillGroups.
                    msg += ", FltSkillGroupNumber=" + this.loginCSQs.get(index) +
                        ", FltSkillGroupID=NULL_SKILL_GROUP" +
                        ", FltSkillGroupPriority=0" +
                        ", FltSkillGroupState=" +
                        " ACMI_AGENT_STATE_NOT_READY";
                }
            }
            if (this.logoutCSQs != null) {
                int startIndex = 0;
                // Logout entries skip their first element when there are no login CSQs, since it
                // is then the fixed skill group.
                if (this.loginCSQs == null || this.loginCSQs.size() == 0)
                    startIndex = 1;
                // Prints each remaining logout queue with its own fixed state label.
                for (int index = startIndex; index < this.logoutCSQs.size(); index++) {
                    msg += ", FltSkillGroupNumber=" + this.logoutCSQs.get(index) +
                        ", FltSkillGroupID=NULL_SKILL_GROUP" +
                        ", FltSkillGroupPriority=0" +
                        ", FltSkillGroupState=" +
                        " ACMI_AGENT_STATE_LOGOUT";
                }
            }
        }
        msg += " Remask=" + this.remask;    // null friendly tostring
        return msg;
    }

    /**
     * Holds one group's values as boxed Integers; the queue-list constructor unboxes group 0 into
     * the fixed int fields.
     */
    private class SkillGroupData{
        private Integer skillGroupNumber;
        private Integer skillGroupId;
        private Integer skillGroupPriority;
        private Integer skillGroupState;

        SkillGroupData(Integer sgNum, Integer sgId,
                       Integer sgPriority,
                       Integer sgState) {
            this.skillGroupNumber = sgNum;
            this.skillGroupId = sgId;
            this.skillGroupPriority = sgPriority;
            this.skillGroupState = sgState;
        }

        Integer getNumber() {
            return this.skillGroupNumber;
        }

        Integer getId() {
            return this.skillGroupId;
        }

        Integer getPriority() {
            return this.skillGroupPriority;
        }

        Integer getState() {
            return this.skillGroupState;
        }
    }

    /**
     * Writes the remask fields in a fixed order: the mask count, instrument, extension, call ID,
     * function flags, call mask and agent mask.
     */
    private void writeRemaskField( CRACTIOutputStream out ) throws IOException {
        // does not throw on null.
        if ( out == null ) return;
        if ( this.remask == null ) return;

        // The count is always 1 because exactly one set of remask values follows.
        int numberOfFields = 1;
        CRACTIUnsignedShortMessageField ufield = new CRACTIUnsignedShortMessageField(REMASK_NUM_MASKS_TAG, numberOfFields);
        out.writeMFIELD(ufield);

        CRACTIUTF8StringMessageField usfield = new CRACTIUTF8StringMessageField(REMASK_INSTRUMENT_TAG, this.remask.getReqMaskInstrument(),64);

        out.writeMFIELD(usfield);
        usfield = new CRACTIUTF8StringMessageField(REMASK_EXTENSION_TAG, this.remask.getReqMaskExtension(),16);
        out.writeMFIELD(usfield);
        CRACTIUnsignedIntMessageField callIdField = new CRACTIUnsignedIntMessageField(REMASK_CALLID_TAG, this.remask.getReqMaskCallID());

        out.writeMFIELD(callIdField);
        CRACTIUnspecMessageField uufield = new CRACTIUnspecMessageField(REMASK_FUNCTION_FLAGS_TAG, this.remask.getReqMaskFlags());
        out.writeMFIELD(uufield);
        uufield = new CRACTIUnspecMessageField(REMASK_CALL_MASK_TAG, this.remask.getReqCallMask());
        out.writeMFIELD(uufield);
        uufield = new CRACTIUnspecMessageField(REMASK_AGENT_MASK_TAG, this.remask.getReqAgentMask());
        out.writeMFIELD(uufield);
      return;
    }

    /**
     * Adds a string field to the given map only when its value is non-null, so absent strings from
     * the stream are neither written out again nor counted.
     */
    private void insertTagIntoMessageField(CRACTIUTF8StringMessageField field,
                                           Map<Short, CRACTIMessageField> mfields) {
        if(field.value != null) {
            mfields.put(field.tag, field);
        }
        return;
    }
}
