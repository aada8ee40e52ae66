package com.cisco.Ged188.io;

import com.cisco.wf.subsystems.ctiserver.autoConfig.ConfigAgentTeamData;

import java.io.IOException;
import java.util.AbstractList;

/**
 * CRACTIAgentTeamConfigEvent
 */
public class CRACTIAgentTeamConfigEvent extends CRACTIConfigEventMessage {
    // peripheralID and teamID are 32 bit ints
    public final int peripheralID;

    public final int teamID;

    // number of agents
    public final int numberOfAgents;

    // agent list if numberofagents > 0
    public AgentData[] agents;

    /**
     * Expected to be ADD, DELETE or CHANGE. It is written as an unsigned short.
     */
    public final int configOperation;

    // constants for config operations
    public static final int ADD = 1;

    public static final int DELETE = 2;

    public static final int CHANGE = 3;

    // constants for agentFlags
    // Mask describing Agent's Capabilities
    public static final int REGULAR_AGENT = 0x0;

    /**
     * The flags are bit masks that combine with OR, e.g. PRIMARY_SUPERVISOR | TEMP_AGENT = 0x3.
     * REGULAR_AGENT is 0, so test it by equality, not by AND.
     */
    public static final int PRIMARY_SUPERVISOR = 0x1;

    public static final int TEMP_AGENT = 0x2;

    public static final int SECONDARY_SUPERVISOR = 0x4;

    /** max value for numberOfAgents field */
    public static final int MAX_AGENTS = 64;

    /** package-visible constructor to allow subclassing */
    CRACTIAgentTeamConfigEvent() {
        // There is no header and every field is 0. The agents array stays null.
        super(null);
        peripheralID = 0;
        teamID = 0;
        numberOfAgents = 0;
        configOperation = 0;
    }

    /**
     * Create message from a message header; the stream data is not read and all fields are set to 0.
     *
     * @param mhdr message header
     * @param in input stream
     * @exception IOException if it occurs
     */
    CRACTIAgentTeamConfigEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
        throws
                IOException {
        super(mhdr);

        // agents is left null, so writeMSG emits no per-agent fields for an instance built this
        // way.
        peripheralID = 0;
        teamID = 0;
        numberOfAgents = 0;
        configOperation = 0;

    }

    /**
     * Create an agent team config message.
     *
     * @param peripheralID peripheral id
     * @param teamID team id
     * @param configOperation config operation
     * @param agents list of ConfigAgentTeamData, may be null
     */
    public CRACTIAgentTeamConfigEvent(int peripheralID, int teamID, int configOperation, AbstractList agents) {
        // Message type 128.
        super(new CRACTIMessageHeader(AGENT_TEAM_CONFIG_EVENT));

        this.peripheralID = peripheralID;
        this.teamID = teamID;
        this.configOperation = configOperation;

        // A null list gives a count of 0 and a null array. Both writeMSG and paramString skip a
        // null array.
        if (agents != null) {
            this.numberOfAgents = agents.size();
            this.agents = new AgentData[agents.size()];       // agent count, and list

            for (
                    int i = 0;
                    i < agents.size();
                    i++) {
                // Every element must be a ConfigAgentTeamData, or this cast throws
                // ClassCastException.
                ConfigAgentTeamData agent_data = (ConfigAgentTeamData)agents.get(i);

                this.agents[i] = new AgentData(agent_data.getAgentID(), agent_data.getAgentFlags(),
                        agent_data.getAgentState(), agent_data.getAgentStateDuration(), agent_data.getAgentIDLong());
            }
        } else {
            this.numberOfAgents = 0;
            this.agents = null;
        }
    }

    /**
     * Write message to stream.
     *
     * @param out output stream
     * @exception IOException if it occurs
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws
                IOException {
        // Wire order is fixed: header, then peripheralID, teamID, agent count and operation, then
        // the floating fields. Reordering breaks decoding.
        super.writeMSG(out, acmiVersion);
        out.writeUINT(peripheralID);
        out.writeUINT(teamID);
        // The count is written as an unsigned short and should equal the number of five-field
        // agent groups written below.
        out.writeUSHORT(numberOfAgents);
        out.writeUSHORT(configOperation);

        // From version 16 on, an empty tag-243 field comes before the agent groups. Older versions
        // get no such field.
        if (acmiVersion >= 16) {
            out.writeMFIELD(new CRACTIUTF8StringMessageField(AGENT_TEAM_NAME_TAG, "", 32, true));

        }
        if (this.agents != null) {
            for (
                    int i = 0;
                    i < this.agents.length;
                    i++) {
                // Each agent adds exactly five fields, tags 86, 87, 88, 89 and 194, in that order.
                // The 12 and 32 limits match CRACTIAgentID and CRACTIAgentIDLong.
                out.writeMFIELD(new CRACTIUTF8StringMessageField(ATC_AGENT_ID_TAG, this.agents[i].AgentID, 12,
                        true));

                out.writeMFIELD(new CRACTIUnsignedShortMessageField(AGENT_FLAGS_TAG,
                        Integer.valueOf(this.agents[i].AgentFlags)));
                out.writeMFIELD(new CRACTIUnsignedShortMessageField(ATC_AGENT_STATE_TAG,
                        Integer.valueOf(this.agents[i].AgentState)));
                // Written as an unsigned int. A source duration of -1 arrives here already
                // replaced by AgentData.
                out.writeMFIELD(new CRACTIUnsignedIntMessageField(ATC_STATE_DURATION_TAG,
                        Integer.valueOf(this.agents[i].StateDuration)));

                out.writeMFIELD(new CRACTIUTF8StringMessageField(AGENT_ID_LONG_TAG, this.agents[i].AgentID_long, 32,
                        true));
            }
        }
    }

    public String paramString() {
        String s = super.paramString() + ",peripheralID=" + this.peripheralID + ",teamID=" + this.teamID
                + ",numberOfAgents=" + this.numberOfAgents + ",configOperation=" + configOperation;

        if (this.agents != null) {
            for (
                    int i = 0;
                    i < this.agents.length;
                    i++) {
                AgentData agent = this.agents[i];

                // Each agent entry ends in a newline, so the result spans several lines when
                // agents are present.
                s += ",AgentID=" + agent.AgentID + ",AgentFlags=" + agent.AgentFlags + ",AgentState=" + agent.AgentState
                        + ",StateDuration=" + agent.StateDuration + ",AgentID_long=" + agent.AgentID_long + "\n";
            }
        }
        return s;
    }

    /**
     * A non-static inner class, so each AgentData holds a reference to the event that created it.
     */
    class AgentData {
        public String AgentID;

        /* Mask describing Agent's Capabilities. 2 bytes*/
        public int AgentFlags;

        public int AgentState;

        public int StateDuration; /* -1 is stored as Integer.MAX_VALUE */

        public String AgentID_long;

        public AgentData(String AgentID, int AgentFlags, int AgentState, int StateDuration, String AgentID_long) {
            this.AgentID = AgentID;
            this.AgentFlags = AgentFlags;
            this.AgentState = AgentState;
            // Only -1 is remapped. Other negative durations are stored unchanged.
            this.StateDuration = (StateDuration == -1) ? Integer.MAX_VALUE : StateDuration;

            this.AgentID_long = AgentID_long;
        }

    }

}
