/*
 * Announces a team configuration change: team ID, operation, config key and team name, plus one
 * record per agent. The list constructor combines the added and deleted ConfigAgentTeamData lists
 * into one AgentData array. writeMSG emits the fixed fields, then the team name, then four tagged
 * fields for each record. The package-private constructors set everything to zero or null and
 * create no agent records.
 */
package com.cisco.Ged188.io;

import com.cisco.wf.subsystems.ctiserver.autoConfig.ConfigAgentTeamData;

import java.io.IOException;
import java.util.AbstractList;

/**
 * Misc message.
 *
 */
public class CRACTITeamConfigEvent extends CRACTIMessage implements CRACTITeamConfigMessage
  {

  public static final int MAX_AGENTS=64;

  // Operation
  public static final int AGENT_ADDED=0;
  public static final int AGENT_DELETED=2;
  public static final int TEAM_ADDED=1;
  public static final int TEAM_DELETED=2;
  public static final int TEAM_CHANGED=3;
  // The members know if they a C.S.Q or a agent
  public static final int MEMBER_AGENT=1;
  public static final int MEMBER_CSQ=2;

  public final int    teamID;
  public final int    numRecords;
  public final int    operation;
  public final long   teamConfigKey;
  public final String teamName;
  /**
   * Holds added agents first, then deleted ones; it is null when there are no records.
   */
  public AgentData[] agents;

  CRACTITeamConfigEvent()
    {
    super(null);
    teamID = 0;
    numRecords = 0;
    operation = 0;
    teamConfigKey = 0;
    teamName = null;
    }

  CRACTITeamConfigEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
                throws IOException
    {
    super(mhdr);
	  teamID = 0;
	  numRecords = 0;
	  operation = 0;
	  teamConfigKey = 0;
	  teamName = null;
    }

  public CRACTITeamConfigEvent(
    int    teamID,
    int    operation,
    long   teamConfigKey,
    String teamName,
    AbstractList agent_added,
    AbstractList agent_deleted
    )
    {
    super(new CRACTIMessageHeader(TEAM_CONFIG_EVENT));

    this.teamID = teamID;
    this.operation = operation;
    this.teamConfigKey = teamConfigKey;
    this.teamName      = teamName;
    agents  = null;
    // The record count sums both lists and treats a null list as empty, so 2 added and 3 deleted
    // give 5.
    numRecords = (agent_added == null ? 0 : agent_added.size()) + (agent_deleted == null ? 0 : agent_deleted.size());
    if ( numRecords > 0 )
      {
      // With zero records the array stays null, which writeMSG and paramString treat as no agents.
      agents     = new AgentData[numRecords];
      }

    if ( agent_added != null )
      {
      for ( int i = 0; i < agent_added.size(); i++ )
        {
        ConfigAgentTeamData agent_data = (ConfigAgentTeamData)agent_added.get(i);
        // Each added agent gets record type AGENT_ADDED and keeps its long ID, flags and member
        // type.
        agents[i] = new AgentData(
          agent_data.getAgentIDLong(),
            agent_data.getAgentFlags(),
            AGENT_ADDED,
            agent_data.getMemberType()
          );
        }
      }
    if ( agent_deleted != null )
      {
      // Deleted agents start right after the added ones, so with 2 added and 3 deleted they fill
      // slots 2 through 4.
      int start = (( agent_added == null ) ? 0 : agent_added.size());
      for ( int i = 0; i < agent_deleted.size(); i++ )
        {
        ConfigAgentTeamData agent_data = (ConfigAgentTeamData)agent_deleted.get(i);
        agents[start+i] = new AgentData(
          agent_data.getAgentIDLong(),
          agent_data.getAgentFlags(),
          AGENT_DELETED,
          agent_data.getMemberType()
          );
        }
      }
    }

  /**
   * How this message is encoded.
   *
   * @throws IOException
   *   Thrown if output stream cannot be written to or
   *   if a required field is null.
   */
  @Override
  public void writeMSG(CRACTIOutputStream out, int acmiVersion)
                throws IOException
    {
    super.writeMSG(out,acmiVersion);
    out.writeUINT(teamID);
    // The record count and operation are unsigned shorts, and the team config key is a long.
    out.writeUSHORT(numRecords);
    out.writeUSHORT(operation);
    out.writeLONG(teamConfigKey);
    // The team name is sent on every message, with a limit of 50.
    out.writeMFIELD(
      new CRACTIUTF8StringMessageField(
        TEAM_NAME_TAG,
        teamName,
        50,
        true
      )
      );
    if ( agents != null )
      {
      for ( int i = 0; i < agents.length; i++ )
        {
        // Each record is written as four tagged fields in a fixed order: long agent ID (limit
        // 129), flags, record type and member type.
        out.writeMFIELD(
          new CRACTIUTF8StringMessageField(
            AGENT_ID_LONG_TAG,
            agents[i].AgentID_Long,
            129,
            true
            )
        );
        out.writeMFIELD(
          new CRACTIUnsignedShortMessageField(
            AGENT_FLAGS_TAG,
            Integer.valueOf(agents[i].AgentFlags)
            )
          );
        out.writeMFIELD(
          new CRACTIUnsignedShortMessageField(
            RECORD_TYPE_TAG,
            Integer.valueOf(agents[i].RecordType)
            )
          );
        out.writeMFIELD(
          new CRACTIUnsignedShortMessageField(
            MEMBER_TYPE_TAG,
            Integer.valueOf(agents[i].MemberType)
            )
          );
        }
      }
    }

 /**
   * Paramstrings for debugging and simple logging.
   */
  @Override
  public String paramString()
    {
    String s;
    s = super.paramString() +
        ",teamID=" + teamID +
        ",numRecords=" + numRecords +
        ",operation=" + operation +
        ",teamConfigKey=" + teamConfigKey +
        ",teamName=" + teamName;
     if ( agents != null )
      {
      for ( int i = 0; i < agents.length; i++ )
        {
        AgentData agent = agents[i];
        // Each agent's entry ends with a newline, so output for several agents spans several
        // lines.
        s += ",AgentID_Long=" + agent.AgentID_Long +
        ",AgentFlags=" + agent.AgentFlags +
        ",RecordType=" + agent.RecordType +
        ",MemberType=" + agent.MemberType +
        "\n";
        }
      }
    return s;
    } // paramString

  /**
   * Inner (non-static) record for one agent entry. RecordType holds AGENT_ADDED or AGENT_DELETED,
   * as set by the list constructor.
   */
  class AgentData
    {
    public String AgentID_Long;
    public int AgentFlags;
    public int RecordType;
    public int MemberType;

    public AgentData(String AgentID_Long,int AgentFlags,int RecordType,int MemberType){
        this.AgentID_Long = AgentID_Long;
        this.AgentFlags   = AgentFlags;
        this.RecordType   = RecordType;
        this.MemberType   = MemberType;
    }
    }
  }
