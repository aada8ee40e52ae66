package com.cisco.wf.subsystems.ctiserver.autoConfig;

/**
 * Plain stand-in for the CTI server's team member record: the values the team configuration
 * events read from it.
 */
public class ConfigAgentTeamData
{
    private final String agentID;
    private final String agentIDLong;
    private final int agentFlags;
    private final int agentState;
    private final int agentStateDuration;
    private final int memberType;

    public ConfigAgentTeamData(String agentID, String agentIDLong, int agentFlags, int agentState,
                               int agentStateDuration, int memberType)
    {
        this.agentID = agentID;
        this.agentIDLong = agentIDLong;
        this.agentFlags = agentFlags;
        this.agentState = agentState;
        this.agentStateDuration = agentStateDuration;
        this.memberType = memberType;
    }

    public String getAgentID() { return agentID; }
    public String getAgentIDLong() { return agentIDLong; }
    public int getAgentFlags() { return agentFlags; }
    public int getAgentState() { return agentState; }
    public int getAgentStateDuration() { return agentStateDuration; }
    public int getMemberType() { return memberType; }
}
