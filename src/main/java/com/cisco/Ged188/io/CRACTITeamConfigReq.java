/*
 * Requests team configuration. After the header with its invoke ID, it carries a request type and
 * a config key, which are read and written in the same order.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;

/**
 * Misc message.
 *
 */
public class CRACTITeamConfigReq extends CRACTIInvokeMessage implements CRACTITeamConfigMessage
  {

  // Request type
  public static final int INITIAL_UPLOAD=1;
  public static final int UPDATE_ONLY=2;
  /**
   * Expected to be INITIAL_UPLOAD or UPDATE_ONLY; neither constructor checks the value.
   */
  public final int    configParam;
  public final long   teamConfigKey;

  CRACTITeamConfigReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
                throws IOException, CRACTIInvalidMessageException
    {
    super(mhdr, in);
    // The request type is an unsigned short and the key a long, so this decode order must match
    // writeMSG.
    configParam  = in.readUSHORT();
    teamConfigKey= in.readLONG();
    }

  public CRACTITeamConfigReq(long invokeID, int configParam, long teamConfigKey)
    {
    super(new CRACTIMessageHeader(TEAM_CONFIG_REQ), invokeID);
    this.configParam = configParam;
    this.teamConfigKey = teamConfigKey;
    }

  /**
   * How this message is encoded.
   *
   * @throws IOException
   *   Thrown if output stream cannot be written to.
   */
  @Override
  public void writeMSG(CRACTIOutputStream out, int acmiVersion)
                throws IOException
    {
    super.writeMSG(out,acmiVersion);
    out.writeUSHORT(configParam);
    out.writeLONG(teamConfigKey);
    }
 /**
   * Paramstrings for debugging and simple logging.
   */
  @Override
  public String paramString()
    {
    String s;
    s = super.paramString() +
        ",configParam=" + configParam +
        ",teamConfigKey=" + teamConfigKey;

    return s;

    } // paramString
}
