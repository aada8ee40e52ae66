/*
 * Confirms a team configuration request. It reads or writes the header with its invoke ID, a
 * status code and an optional text field; SUCCESS and CRS_INTERNAL_ERROR are the status values
 * defined here.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;

public class CRACTITeamConfigConf extends CRACTIInvokeMessage implements CRACTITeamConfigMessage
  {
  // required fields
  public static final int SUCCESS=0;
  public static final int CRS_INTERNAL_ERROR=1;
  public final int       status;
  // Optional items
  public String  text;
  CRACTITeamConfigConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
                throws IOException,CRACTIInvalidMessageException
    {
    super(mhdr, in);
    status  = in.readUINT();
    // Every remaining byte is read as tagged fields, and a repeated text field keeps the last
    // value.
    while ( in.available() > 0 )
    {
      CRACTIMessageField mfield = in.readMFIELD();
      switch (mfield.tag)
      {
      case TEXT_TAG : // text
        text = ((CRACTIUTF8StringMessageField)mfield).value;
        break;
      default :
        // Any tag other than text fails the decode with an invalid-tag error and invoke ID 0.
        throw new CRACTIInvalidMessageException("illegal message field of type: "+mfield.tagString(),0L,E_CTI_INVALID_FIELD_TAG);
      }
    }
    } // CRACTITeamConfigConf

  public CRACTITeamConfigConf(long invokeID, int status, String text)
    {
    super(new CRACTIMessageHeader(TEAM_CONFIG_CONF), invokeID);
    this.status = status;
    this.text   = text;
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
    super.writeMSG(out, acmiVersion);
    out.writeUINT(status);
    // Text goes out only when it is set, with a limit of 128.
    if ( text != null )
      {
      out.writeMFIELD(
        new CRACTIUTF8StringMessageField(
      TEXT_TAG,
      text,
      128,
      true
      )
      );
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
        ",status=" + status +
        ",text=" + text ;

    return s;

    } // paramString
}
