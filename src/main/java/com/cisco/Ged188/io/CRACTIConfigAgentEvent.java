/*
 * Builds the outgoing agent configuration event from a platform Agent, serializes it to an ACMI
 * output stream, and renders it as a debug string. The public constructor wraps at most one agent
 * in an AgentRecord, copying names, extension, skill group IDs, state and optional terminal name.
 * writeMSG then walks the first numRecords entries of agents, adding or dropping fields by ACMI
 * version. The stream-reading and hidden constructors leave agents null and numRecords at 0, so
 * these instances write and print no records.
 */
package com.cisco.Ged188.io;

import com.cisco.wf.subsystems.ctiserver.msgs.CTIMsgUtil;
import com.cisco.wf.subsystems.rmcm.Agent;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.AbstractList;

/**
 * A CTI Gateway configuration message.
*/
public class CRACTIConfigAgentEvent extends CRACTIConfigEventMessage
{
    //----------------------------------------------------------------------
    // PUBLIC CLASS CONSTANTS
    //----------------------------------------------------------------------

    /** Add agent record. */
    static public final int ADD = 0;

    /** Change agent record. */
    static public final int CHANGE = 1;

    /** Delete agent record. */
    static public final int DELETE = 2;

    /** Non-supervisor agent. */
    static public final int AGENT = 1;

    /** Supervisor agent. */
    static public final int SUPERVISOR = 2;

    public static final int MAX_LOOP_COUNT = 25;

    //----------------------------------------------------------------------
    // PUBLIC MEMBERS
    //----------------------------------------------------------------------

    /** Number of agent records. */
    public int numRecords = 0;

    /** Agent records */
    public final AgentRecord[] agents;

    //----------------------------------------------------------------------
    // INTERNAL CONSTRUCTION
    //----------------------------------------------------------------------

    /**
     * Hidden constructor.
     */
    CRACTIConfigAgentEvent()
    {
        // With numRecords left at 0, writeMSG and paramString loop zero times and never index the
        // null agents array.
        super(null);
        agents = null;
    }

    /**
     * Returns an instance of this message constructed from the specified
     * input stream and header. This method is for internal use only.
     *
     * @param mhdr          The decoded message header.
     * @param in            The input stream to read the message from.
     * @param acmiversion   The ACMI protocol version.
     * @throws IOException  on stream I/O error
     */
    CRACTIConfigAgentEvent(CRACTIMessageHeader mhdr,
                           CRACTIInputStream in,Integer acmiversion)
        throws IOException
    {
        // No bytes are read from in and acmiversion is ignored, so this instance carries no
        // records.
        super(mhdr);
        agents = null;
    }

    /**
     * Creates a CRACTIConfigAgentEvent instance.
     */
    public CRACTIConfigAgentEvent(Agent agent,
                                  AbstractList esd_list,
                                  int record_type,
                                  Optional<String> agentActiveTerminal)
    {
        super(new CRACTIMessageHeader(CONFIG_AGENT_EVENT));
        // The array always has one slot, even when agent is null; slot 0 then stays null.
        this.agents = new AgentRecord[1];
        // A null agent gives numRecords 0, so the message is just the header plus a zero record
        // count.
        if (agent != null) {
            this.numRecords = 1;
            agents[0] = new AgentRecord(agent, esd_list, agentActiveTerminal,record_type);
        } else {
            this.numRecords = 0;
        }
    }

    //----------------------------------------------------------------------
    // BUILDER PATTERN METHODS
    //----------------------------------------------------------------------

    /**
     * Writes the message to the output stream. This is for internal use
     * only.
     *
     * @param out           The output stream to write to.
     * @param acmiVersion   The ACMI version.
     * @throws IOException  if an I/O error occurred
     */
    public void writeMSG(CRACTIOutputStream out,int acmiVersion)
        throws IOException
    {
        // The superclass writes its part first; the record count follows as an unsigned short.
        super.writeMSG(out, acmiVersion);
        out.writeUSHORT(this.numRecords);
        // The loop is bounded by numRecords, not agents.length.
        for (int i = 0; i < this.numRecords; i++) {
            AgentRecord agent = agents[i];
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                    RECORD_TYPE_TAG, agent.recordType));
            // Version 11 and later add the peripheral ID, which AgentRecord fixes at 0.
            if (acmiVersion >= 11) {
                out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                        PERIPHERAL_ID_TAG, agent.peripheralID));
            }
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                    AGENT_TYPE_TAG, agent.agentType));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    LOGIN_ID_TAG,
                    agent.loginID,
                    129,
                    true));
            // currLoginID and loginName are fixed empty strings and go on the wire only from
            // version 11. Example: an agent with 2 skills writes 15 fields at version 10, 18 at
            // version 11, and 19 at version 18 if a terminal is present.
            if (acmiVersion >= 11) {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(
                        CUR_LOGIN_ID_TAG, 
                        agent.currLoginID,
                        64,
                        true));
                out.writeMFIELD(new CRACTIUTF8StringMessageField(
                        LOGIN_NAME_TAG,
                        agent.loginName,
                        32,
                        true));
            }
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    LAST_NAME_TAG,
                    agent.lastName,
                    32,
                    true));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    FIRST_NAME_TAG,
                    agent.firstName,
                    32,
                    true));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    EXTENSION_TAG,
                    agent.extension,
                    16,
                    true));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    DESCRIPTION_TAG,
                    agent.description,
                    128,
                    true));
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                    AGENT_SKILL_TARGET_ID_TAG,
                    agent.agentSkillTargetID));
            // The skill count precedes the group/priority pairs; with numSkills 0 the loop is
            // skipped, so a null skillGroups array is never read.
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                    NUM_SKILLS_TAG, agent.numSkills));
            for (int j = 0; j < agent.numSkills; j++) {
                SkillGroup sg = agent.skillGroups[j];
                out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                        SKILL_GROUP_NUMBER_TAG, sg.group_id));
                out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                        SKILL_GROUP_PRIORITY_TAG, sg.priority));
            }
            
            // The MRD ID is sent as the literal 1, the same value as AgentRecord.MRD_ID.
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                    FLT_AGENT_MRD_ID_TAG, 1));
            // The stored agentState is converted again here by CTIMsgUtil before sending.
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                    FLT_AGENT_MRD_STATE_TAG, CTIMsgUtil.convertRmCmStateToAcmiState(agent.agentState)));
            
            // The version is tested first, so below 18 the Optional is not consulted at all.
            if (acmiVersion >= 18 && agent.agentActiveTerminal.isPresent()) {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(
                        FLT_TERMINAL_DEVICE_NAME_TAG,
                        agent.agentActiveTerminal.get(),
                        100,
                        true));
            }
        }
        
    }

    /**
     * Returns a string representation of this interface. This is intended
     * for internal use only.
     */
    public String paramString()
    {
        // Each value goes on its own line. Peripheral ID, current login ID, login name and
        // description are not printed.
        StringBuilder           s = new StringBuilder();
        s.append(super.paramString())
            .append(",NumRecords=")
            .append(numRecords)
            .append(System.lineSeparator());
        for (int i = 0; i < numRecords; i++) {
            AgentRecord agent = agents[i];
            s.append("RecordType=")
               .append(agent.recordType)
               .append(System.lineSeparator());
            s.append("agentType=")
               .append(agent.agentType)
               .append(System.lineSeparator());
            s.append("loginID=")
               .append(agent.loginID)
               .append(System.lineSeparator());
            s.append("lastName=")
               .append(agent.lastName)
               .append(System.lineSeparator());
            s.append("firstName=")
               .append(agent.firstName)
               .append(System.lineSeparator());
            s.append("extension=")
               .append(agent.extension)
               .append(System.lineSeparator());
            s.append("agentSkillTargetID=")
               .append(agent.agentSkillTargetID)
               .append(System.lineSeparator());
            s.append("numSkills=")
               .append(agent.numSkills)
               .append(System.lineSeparator());
            for (int j = 0; j < agent.numSkills; j++) {
                SkillGroup sg = agent.skillGroups[j];
                s.append("group_id=").append(sg.group_id)
                   .append(System.lineSeparator());
                s.append("priority=").append(sg.priority)
                   .append(System.lineSeparator());
            }
            // This prints the stored agentState, not the converted value that writeMSG sends.
            s.append("agentState=")
                .append(agent.agentState)
                .append(System.lineSeparator());
            
            s.append("MRD_ID=")
                .append(AgentRecord.MRD_ID)
                .append(System.lineSeparator());
            // The terminal name is printed whenever present, whatever the protocol version.
            if (agent.agentActiveTerminal.isPresent()) {
                s.append("terminalName=").append(agent.agentActiveTerminal.get())
                    .append(System.lineSeparator());
            }
        }
        return s.toString();
    }

    //----------------------------------------------------------------------
    // INTERNAL CLASSES
    //----------------------------------------------------------------------

    /**
     * Agent record.
     */
    class AgentRecord
    {
        /** Record type. */
        final public int recordType;

        /** Peripheral identifier. */
        final public int peripheralID = 0;

        /** Agent type (i.e. supervisor, agent, etc.). */
        final public int agentType;

        /** Login identifier. */
        final public String loginID;

        /**
         * Constant empty value, sent only at version 11 and later.
         */
        final public String currLoginID = "";

        /** Login name. */
        final public String loginName = "";

        /** Last name. */
        public String lastName;

        /** First name. */
        public String firstName;

        /** Extension. */
        public String extension;

        /** Description. */
        final public String description = "";

        /** Agent Skill Target ID. */
        final public int agentSkillTargetID = 0;

        /** Number of skill groups. */
        final public int numSkills;

        /**
         * Null when no skill list was given; otherwise its length equals numSkills.
         */
        public SkillGroup[] skillGroups;
        
        public static final int MRD_ID = 1;
        
        /**
         * Holds the result of agent.convertStateToADState(); writeMSG converts it a second time.
         */
        public int agentState;
        /**
         * This default is replaced by the constructor with the caller's Optional.
         */
        public Optional<String> agentActiveTerminal = Optional.<String>absent();

        /**
         * Constructor.
         */
        AgentRecord(Agent agent, AbstractList esd_list,
                    Optional<String> agentActiveTerminal,
                    int record_type)
        {
            // The record type is stored unchecked; ADD, CHANGE and DELETE are the values defined
            // for it.
            this.recordType = record_type;
            // The supervisor flag selects SUPERVISOR (2); every other agent gets AGENT (1).
            if (agent.isSupervisor()) {
                this.agentType = SUPERVISOR;
            } else {
                this.agentType = AGENT;
            }
            // The login ID is taken as is, with no empty-string fallback, unlike the name and
            // extension fields.
            this.loginID = agent.getID();
            this.lastName = agent.getLastName();
            // Null names and extension are replaced by "" so the string fields and paramString
            // always receive text.
            if (this.lastName == null) {
                this.lastName = "";
            }
            this.firstName = agent.getFirstName();
            if (this.firstName == null) {
                this.firstName = "";
            }
            this.extension = agent.getNewIaqExtension();
            if (this.extension == null) {
                this.extension = "";
            }
            // A null list yields zero skills and a null skillGroups array.
            if (esd_list == null) {
                this.numSkills = 0;
                this.skillGroups = null;
            } else {
                this.numSkills = esd_list.size();
                this.skillGroups = new SkillGroup[this.numSkills];
                for (int j = 0; j < this.numSkills; j++) {
                    // Each element is cast to Integer and unboxed, so a non-Integer element throws
                    // ClassCastException and a null one throws NullPointerException. Example: [5,
                    // 9] gives groups 5 and 9, each with priority 0.
                    skillGroups[j] = new SkillGroup((Integer)esd_list.get(j));
                }
            }
            
            this.agentState = agent.convertStateToADState();
            
            // The caller's Optional is stored as given; writeMSG and paramString call isPresent on
            // it.
            this.agentActiveTerminal = agentActiveTerminal;
        }
    }

    /**
     * Skill groups.
     */
    class SkillGroup
    {
        /** Group identifier. */
        final int group_id;
        
        /**
         * Every skill group is sent with priority 0.
         */
        final int priority = 0;
        
        /**
         * Constructor.
         */
        SkillGroup(int number)
        {
            this.group_id = number;
        }

    }

}
