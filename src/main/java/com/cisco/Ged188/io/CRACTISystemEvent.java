/*
 * Carries a system event: seven fixed fields (status, controller time, event ID, three arguments
 * and device type) and two optional strings, text and event device ID. The stream constructor
 * decodes incoming messages. Outgoing messages are built from values, or from a string-keyed
 * Hashtable that feeds the value constructor. Optional strings are kept both as public fields and
 * as tagged entries in a map, and writeMSG emits the fixed fields followed by whatever that map
 * holds.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTISystemEvent extends CRACTIMessage
  {
  // single mandatory:  
  public final int pgStatus;
  public final Date icmCentralControllerTime;
  public final int systemEventID;
  public final int systemEventArg1;
  public final int systemEventArg2;
  public final int systemEventArg3;
  public final int eventDeviceType;
  // optional stuff:
  public final String text;
  public final String eventDeviceID;
  /**
   * Holds the tagged optional fields keyed by tag; writeMSG emits exactly its contents after the
   * fixed part.
   */
  private final Map  mfields;

  CRACTISystemEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
                throws IOException, CRACTIInvalidMessageException
    {
    super(mhdr);
    mfields = new HashMap(15);
    pgStatus = in.readUINT();
    icmCentralControllerTime = in.readTIME();
    systemEventID = in.readUINT();
    systemEventArg1 = in.readUINT();
    systemEventArg2 = in.readUINT();
    systemEventArg3 = in.readUINT();
    eventDeviceType = in.readUSHORT();

    // This local list shadows the field. All remaining bytes are read as fields before any of them
    // is interpreted.
    List mfields = new ArrayList();
    while ( in.available() > 0 )
      {
      mfields.add(in.readMFIELD());
      }
    String text = null;
    String eventDeviceID = null;
    for ( Iterator i = mfields.iterator() ; i.hasNext(); )
      {
      CRACTIMessageField mfield = (CRACTIMessageField)i.next();
      switch ( mfield.tag )
        {
      case TEXT_TAG : // text
        text = ((CRACTIUTF8StringMessageField)mfield).value;
        // A repeated tag overwrites both the local value and the map entry, so the last occurrence
        // wins.
        this.mfields.put(mfield.tag, mfield);
        break;
      case EVENT_DEVICE_ID_TAG : // event device id
        eventDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
        this.mfields.put(mfield.tag, mfield);
        break;
      default :
        // Unlike the request classes, this rejection carries no invoke ID or error code.
        throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString());
        }
      }
    this.text = text;
    this.eventDeviceID = eventDeviceID;

    }

  public CRACTISystemEvent(int pgStatus, Date icmCentralControllerTime, int systemEventID,
                           int systemEventArg1, int systemEventArg2, int systemEventArg3,
                   int eventDeviceType, String text, String eventDeviceID)
    {
    super(new CRACTIMessageHeader(SYSTEM_EVENT));
    mfields = new HashMap(15);
    this.pgStatus = pgStatus;
    this.icmCentralControllerTime = icmCentralControllerTime;
    this.systemEventID = systemEventID;
    this.systemEventArg1 = systemEventArg1;
    this.systemEventArg2 = systemEventArg2;
    this.systemEventArg3 = systemEventArg3;
    this.eventDeviceType = eventDeviceType;

    this.text = text;
    // A null string gets no map entry, so writeMSG leaves it out. Text has a limit of 255 and the
    // device ID a limit of 64.
    if(text != null) {
      CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(TEXT_TAG, text, 255, true);
      mfields.put(mfield.tag, mfield);
    }

    this.eventDeviceID = eventDeviceID;
    if(eventDeviceID != null) {
      CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(EVENT_DEVICE_ID_TAG, eventDeviceID, 64, true);
      mfields.put(mfield.tag, mfield);
    }
    }

  public CRACTISystemEvent(Hashtable paramTable) {
    // Keys are lower-case. Each numeric value must be a decimal string, and a missing one makes
    // parseInt or parseLong throw NumberFormatException. Controller time is in epoch milliseconds,
    // so "0" gives the epoch instant. The text and eventdeviceid keys may be absent, and their
    // fields then stay null.
    this (Integer.parseInt((String)paramTable.get("pgstatus")),
      new Date(Long.parseLong((String)paramTable.get("icmcentralcontrollertime"))),
      Integer.parseInt((String)paramTable.get("systemeventid")),
      Integer.parseInt((String)paramTable.get("systemeventarg1")),
      Integer.parseInt((String)paramTable.get("systemeventarg2")),
      Integer.parseInt((String)paramTable.get("systemeventarg3")),
      Integer.parseInt((String)paramTable.get("eventdevicetype")),
      (String)paramTable.get("text"),
      (String)paramTable.get("eventdeviceid")
      );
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
    out.writeUINT(pgStatus);
    out.writeTIME(icmCentralControllerTime);
    out.writeUINT(systemEventID);
    out.writeUINT(systemEventArg1);
    out.writeUINT(systemEventArg2);
    out.writeUINT(systemEventArg3);
    out.writeUSHORT(eventDeviceType);
    // Optional fields go out in HashMap iteration order, which is not tied to insertion order.
    for (Iterator i = mfields.values().iterator(); i.hasNext(); )
      {
      out.writeMFIELD((CRACTIMessageField)i.next());
      }
    }

  /**
   * Paramstrings for debugging and simple logging.
   */
  @Override
  public String paramString()
    {
    // Labels and values are joined with no separators between entries.
    return super.paramString()
      + "pgStatus:" + pgStatus
      + "icmCentralControllerTime:" + icmCentralControllerTime
      + "systemEventID:" + systemEventID
      + "systemEventArg1:" + systemEventArg1
      + "systemEventArg2:" + systemEventArg2
      + "systemEventArg3:" + systemEventArg3
      + "eventDeviceType:" + eventDeviceType
      + "text:" + text
      + "eventDeviceID:" + eventDeviceID
      ;
    }
  }
