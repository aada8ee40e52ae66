/*
 * Represents a route request event that can be decoded from an input stream or assembled from call
 * data for sending. A fixed block comes first: cross-reference ID, call ID, device ID type, named
 * variable and array counts, and peripheral ID. Tagged fields follow it. Tagged fields are kept in
 * mfields keyed by tag, and writeMSG serializes them after the fixed block. Named variables and
 * arrays parsed from input go into eccs as name-value entries instead. The public final fields
 * mirror the tagged values for direct reading, and paramString renders all of it for logging, with
 * some values passed through LoggerUtil masking.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.util.system.LoggerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Header handling and the start of writeMSG come from the parent message class; eccs is the map
 * handed to the inherited helpers insertNamedArray and insertExpVars.
 */
public class CRACTIRouteRequestEvent extends CRACTIPostRouteEventMessage
  implements CRACTIECCEvent
{
  public final int routingCrossRefID;
  public final int connectionCallID;
  public final int connectionDeviceIDType;
  /**
   * These two counts are not final because the public setters can change them after construction,
   * and writeMSG sends whatever value they hold at that moment.
   */
  private int numNamedVariables;
  private int numNamedArrays;
  public final int peripheralID;
  public final int timeOut;
  public final String connectionDeviceID;
  public final String currentRoute;
  public final String callingDevice;
  public final String ani;
  public final String dnis;
  public final String dialedNumber;
  public final String callerEnteredDigits;
  public final String callVariable1;
  public final String callVariable2;
  public final String callVariable3;
  public final String callVariable4;
  public final String callVariable5;
  public final String callVariable6;
  public final String callVariable7;
  public final String callVariable8;
  public final String callVariable9;
  public final String callVariable10;
  /**
   * The COC fields are public and mutable. Every constructor here leaves them at 0,
   * CONNECTION_ID_NONE and null, including the parsing constructor for version 14 and later.
   */
  public int COCConnectionCallID;
  public int COCCallConnectionDeviceIDType;
  public String COCCallConnectionDeviceID;
  /**
   * Maps a named variable's name to its value. A second entry with the same name replaces the
   * first.
   */
  protected Map eccs = new HashMap(10);

  /**
   * Holds at most one field per tag, because put replaces any earlier entry with the same tag.
   * writeMSG emits exactly these entries.
   */
  private final Map<Short, CRACTIMessageField> mfields = new HashMap(25);

  /**
   * Package-private default state with an empty mfields, so writeMSG on such an instance writes
   * only the fixed block. The 3600000 timeout differs from the 500 default the parser uses.
   */
  CRACTIRouteRequestEvent() {
    this.routingCrossRefID = -1;
    this.connectionCallID = -1;
    this.connectionDeviceIDType = -1;
    this.numNamedVariables = 0;
    this.numNamedArrays = 0;
    this.peripheralID = CRS_PERIPHERAL_ID;
    this.timeOut = 3600000;
    this.connectionDeviceID = null;
    this.currentRoute = null;
    this.callingDevice = null;
    this.ani = null;
    this.dnis = null;
    this.dialedNumber = null;
    this.callerEnteredDigits = null;
    this.callVariable1 = null;
    this.callVariable2 = null;
    this.callVariable3 = null;
    this.callVariable4 = null;
    this.callVariable5 = null;
    this.callVariable6 = null;
    this.callVariable7 = null;
    this.callVariable8 = null;
    this.callVariable9 = null;
    this.callVariable10 = null;
    this.COCConnectionCallID = 0;
    this.COCCallConnectionDeviceIDType = CONNECTION_ID_NONE;
    this.COCCallConnectionDeviceID = null;
  }

  /**
   * The body loop reads fields until in.available() reaches 0, so every byte left in the stream
   * after the fixed block is treated as part of this message. The named variable and array counts
   * are stored as read and are not compared with the fields actually found.
   */
  public CRACTIRouteRequestEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
    throws IOException, CRACTIInvalidMessageException
  {
    super(mhdr);
    // The fixed part is read in the same order writeMSG writes it.
    this.routingCrossRefID = in.readUINT();
    this.connectionCallID = in.readUINT();
    this.connectionDeviceIDType = in.readUSHORT();
    this.numNamedVariables = in.readUSHORT();
    this.numNamedArrays = in.readUSHORT();
    this.peripheralID = in.readUINT();

    // All fields are read before any is interpreted, so a read failure surfaces as IOException
    // before any tag validation runs.
    List fieldList = new ArrayList();
    while (in.available() > 0) {
      fieldList.add(in.readMFIELD());
    }
    // The timeout stays at 500 when no TIMEOUT_TAG field arrives. For example, a body with only a
    // CURRENT_ROUTE_TAG field yields timeOut 500.
    long timeOut = 500L;
    String connectionDeviceID = null;
    String currentRoute = null;
    String callingDevice = null;
    String ani = null;
    String dnis = null;
    String dialedNumber = null;
    String callerEnteredDigits = null;
    String callVariable1 = null;
    String callVariable2 = null;
    String callVariable3 = null;
    String callVariable4 = null;
    String callVariable5 = null;
    String callVariable6 = null;
    String callVariable7 = null;
    String callVariable8 = null;
    String callVariable9 = null;
    String callVariable10 = null;

    int cocConnectionCallID = 0;
    int cocCallConnectionDeviceIDType = CONNECTION_ID_NONE;
    String cocCallConnectionDeviceID = null;

    Iterator iter = fieldList.iterator();
    while (iter.hasNext()) {
      CRACTIMessageField field = (CRACTIMessageField)iter.next();
      // If a tag repeats, the later field overwrites both the local value and the mfields entry,
      // so the last occurrence wins. Each cast assumes readMFIELD built the matching field class
      // for that tag.
      switch (field.tag) {
      case TIMEOUT_TAG:
        timeOut = ((CRACTIUnsignedIntMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CONNECTION_DEVID_TAG:
        connectionDeviceID = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CURRENT_ROUTE_TAG:
        currentRoute = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALLING_DEVID_TAG:
        callingDevice = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      // Named variables go only into eccs, never into mfields.
      case NAMED_VARIABLE_TAG:
        CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField)field;
        this.eccs.put(nameField.getName(), nameField.getValue());
        break;
      case NAMED_ARRAY_TAG:
        // eccs is created as a HashMap, so this cast holds unless a subclass assigns a different
        // Map type.
        insertNamedArray((HashMap)this.eccs, (CRACTINamedArrayMessageField)field);
        break;
      case ANI_TAG:
        ani = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case DNIS_TAG:
        dnis = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case DIALED_NUMBER_TAG:
        dialedNumber = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CED_TAG:
        callerEnteredDigits = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_1_TAG:
        callVariable1 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_2_TAG:
        callVariable2 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_3_TAG:
        callVariable3 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_4_TAG:
        callVariable4 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_5_TAG:
        callVariable5 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_6_TAG:
        callVariable6 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_7_TAG:
        callVariable7 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_8_TAG:
        callVariable8 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      case CALL_VAR_9_TAG:
        callVariable9 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);

        break;
      case CALL_VAR_10_TAG:
        callVariable10 = ((CRACTIUTF8StringMessageField)field).value;
        this.mfields.put(Short.valueOf(field.tag), field);
        break;
      // Any tag not listed here rejects the whole message. Placing default before the COC labels
      // does not matter, because it throws instead of falling through.
      default:
        throw new CRACTIInvalidMessageException("illegal message field of type: " + field.tagString());
      case COC_CONNECTION_CALL_ID_TAG:
      case COC_CALL_CONNECTION_DEVICE_ID_TYPE_TAG:
      case COC_CALL_CONNECTION_DEVICE_ID_TAG:
        // accepted but not stored; only allowed from protocol version 14 on
        if (acmiVersion.intValue() < 14)
          throw new CRACTIInvalidMessageException("message field " + field.tagString() + "not supported in this version");
      }

    }

    // The required-field check looks at mfields, which only the listed string and timeout cases
    // fill. A body without a CURRENT_ROUTE_TAG field fails here with the
    // E_CTI_REQUIRED_DATA_MISSING code, even if every other field was valid.
    if (!this.mfields.containsKey(Short.valueOf(CURRENT_ROUTE_TAG))) {
      throw new CRACTIInvalidMessageException("Required Data missing: ", 0L, E_CTI_REQUIRED_DATA_MISSING);
    }
    // The long local is narrowed to int here, keeping its low 32 bits.
    this.timeOut = (int)timeOut;
    this.connectionDeviceID = connectionDeviceID;
    this.currentRoute = currentRoute;
    this.callingDevice = callingDevice;
    this.ani = ani;
    this.dnis = dnis;
    this.dialedNumber = dialedNumber;
    this.callerEnteredDigits = callerEnteredDigits;
    this.callVariable1 = callVariable1;
    this.callVariable2 = callVariable2;
    this.callVariable3 = callVariable3;
    this.callVariable4 = callVariable4;
    this.callVariable5 = callVariable5;
    this.callVariable6 = callVariable6;
    this.callVariable7 = callVariable7;
    this.callVariable8 = callVariable8;
    this.callVariable9 = callVariable9;
    this.callVariable10 = callVariable10;

    this.COCConnectionCallID = cocConnectionCallID;
    this.COCCallConnectionDeviceIDType = cocCallConnectionDeviceIDType;
    this.COCCallConnectionDeviceID = cocCallConnectionDeviceID;
  }

  /**
   * Builds an outgoing event from call data, giving it a fresh ROUTE_REQUEST_EVENT header. Every
   * public final field is assigned once, and mfields is filled with the tagged fields that
   * writeMSG will send.
   */
  public CRACTIRouteRequestEvent(int routingCrossRefID, int connectionCallID, int timeOut, String connectionDeviceID, String currentRoute, String callingDevice, String ani, String dnis, String dialedNumber, String callerEnteredDigits, String callVar1, String callVar2, String callVar3, String callVar4, String callVar5, String callVar6, String callVar7, String callVar8, String callVar9, String callVar10, Map eccs)
  {
    super(new CRACTIMessageHeader(ROUTE_REQUEST_EVENT));
    this.routingCrossRefID = routingCrossRefID;
    this.connectionCallID = connectionCallID;
    // The device ID type is 0 in this path, against -1 in the default constructor. The named
    // counts start at 0 unless a setter changes them.
    this.connectionDeviceIDType = 0;
    this.numNamedVariables = 0;
    this.numNamedArrays = 0;
    this.peripheralID = CRS_PERIPHERAL_ID;

    this.timeOut = timeOut;
    // The timeout, connection device, current route and calling device fields are always added,
    // even when the string argument is null. That keeps CURRENT_ROUTE_TAG present, which the
    // parser on the receiving side of this class requires.
    CRACTIMessageField mfield = new CRACTIUnsignedIntMessageField(TIMEOUT_TAG, Integer.valueOf(timeOut));
    this.mfields.put(Short.valueOf(mfield.tag), mfield);

    this.connectionDeviceID = connectionDeviceID;
    mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, connectionDeviceID, 64);
    this.mfields.put(Short.valueOf(mfield.tag), mfield);

    this.currentRoute = currentRoute;
    mfield = new CRACTIUTF8StringMessageField(CURRENT_ROUTE_TAG, currentRoute, 64);
    this.mfields.put(Short.valueOf(mfield.tag), mfield);
    // The field for callingDevice is created just below, after this assignment; splitting them
    // does not change the result.
    this.callingDevice = callingDevice;

    mfield = new CRACTIUTF8StringMessageField(CALLING_DEVID_TAG, callingDevice, 64);
    this.mfields.put(Short.valueOf(mfield.tag), mfield);

    this.ani = ani;
    this.dnis = dnis;
    this.dialedNumber = dialedNumber;
    this.callerEnteredDigits = callerEnteredDigits;
    this.callVariable1 = callVar1;
    this.callVariable2 = callVar2;
    this.callVariable3 = callVar3;
    this.callVariable4 = callVar4;
    this.callVariable5 = callVar5;
    this.callVariable6 = callVar6;
    this.callVariable7 = callVar7;
    this.callVariable8 = callVar8;
    this.callVariable9 = callVar9;
    this.callVariable10 = callVar10;

    // From here on, each optional field enters mfields only when its value is non-null, so a null
    // argument leaves that tag out of the message entirely.
    if (ani != null) {
      mfield = new CRACTIUTF8StringMessageField(ANI_TAG, ani, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (dnis != null) {
      mfield = new CRACTIUTF8StringMessageField(DNIS_TAG, dnis, 32);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (dialedNumber != null) {
      mfield = new CRACTIUTF8StringMessageField(DIALED_NUMBER_TAG, dialedNumber, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callerEnteredDigits != null) {
      mfield = new CRACTIUTF8StringMessageField(CED_TAG, callerEnteredDigits, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar1 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_1_TAG, callVar1, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar2 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_2_TAG, callVar2, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar3 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_3_TAG, callVar3, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar4 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_4_TAG, callVar4, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar5 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_5_TAG, callVar5, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar6 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_6_TAG, callVar6, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar7 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_7_TAG, callVar7, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar8 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_8_TAG, callVar8, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar9 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_9_TAG, callVar9, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }
    if (callVar10 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_10_TAG, callVar10, 40);
      this.mfields.put(Short.valueOf(mfield.tag), mfield);
    }

    // These are the same COC defaults used by the other two constructors.
    this.COCConnectionCallID = 0;
    this.COCCallConnectionDeviceIDType = CONNECTION_ID_NONE;
    this.COCCallConnectionDeviceID = null;

    // A null or empty eccs argument is skipped, so no expansion runs and the named counts stay at
    // 0. Otherwise insertExpVars receives this event together with the caller's map.
    if ((eccs != null) && (eccs.size() > 0))
      insertExpVars(this, eccs);
  }

  /**
   * Writes the parent's part first, then the fixed block in the order the parsing constructor
   * reads it, then the tagged fields. eccs is not read here; only mfields entries are written.
   */
  public void writeMSG(CRACTIOutputStream out, int acmiVersion)
    throws IOException
  {
    super.writeMSG(out, acmiVersion);
    out.writeUINT(this.routingCrossRefID);
    out.writeUINT(this.connectionCallID);
    out.writeUSHORT(this.connectionDeviceIDType);
    out.writeUSHORT(this.numNamedVariables);
    out.writeUSHORT(this.numNamedArrays);
    out.writeUINT(this.peripheralID);
    // HashMap gives no ordering guarantee, so tagged fields may go out in an order unrelated to
    // the order they were added. The parser in this class dispatches by tag and does not depend on
    // that order.
    for (CRACTIMessageField mfield : this.mfields.values())
      out.writeMFIELD(mfield);
  }

  /**
   * Builds a log line from the parent's parameters plus every field of this event.
   */
  public String paramString() {
    StringBuffer buf = new StringBuffer(super.paramString());
    buf.append(", routingCrossRefID: " + this.routingCrossRefID);
    buf.append(", connectionCallID: " + this.connectionCallID);
    buf.append(", connectionDeviceIDType: " + this.connectionDeviceIDType);
    buf.append(", numNamedVariables: " + this.numNamedVariables);
    buf.append(", numNamedArrays: " + this.numNamedArrays);
    buf.append(", peripheralID: " + this.peripheralID);
    buf.append(", timeOut: " + this.timeOut);
    buf.append(", connectionDeviceID: " + this.connectionDeviceID);
    buf.append(", currentRoute: " + this.currentRoute);
    buf.append(", callingDevice: " + this.callingDevice);
    // Only ani, the ten call variables and the eccs entries pass through LoggerUtil. The other
    // values, including dnis, dialedNumber and callerEnteredDigits, are appended exactly as
    // stored.
    buf.append(", ani: " + LoggerUtil.mask(this.ani));
    buf.append(", dnis: " + this.dnis);
    buf.append(", dialedNumber: " + this.dialedNumber);
    buf.append(", callerEnteredDigits: " + this.callerEnteredDigits);
    buf.append(", ");
    // Passes the ten call variables in numeric order under the shared label callVariable; null
    // entries are passed as they are.
    LoggerUtil.bulkMask(buf, "callVariable", new String[] { this.callVariable1, this.callVariable2, this.callVariable3, this.callVariable4, this.callVariable5, this.callVariable6, this.callVariable7, this.callVariable8, this.callVariable9, this.callVariable10 });

    buf.append(", ");
    LoggerUtil.maskMap(this.eccs, buf);
    return buf.toString();
  }

  /**
   * Returns the live map rather than a copy, so any change a caller makes to it alters what
   * writeMSG sends.
   */
  public Map getMFieldMap() {
    return this.mfields;
  }

  /**
   * Sets the count that writeMSG sends in the fixed block. Nothing here checks it against the
   * entries actually present.
   */
  public void setNumNamedVariables(int numNV) {
    this.numNamedVariables = numNV;
  }

  /**
   * Like setNumNamedVariables, this sets only the count sent in the fixed block.
   */
  public void setNumNamedArrays(int numNA) {
    this.numNamedArrays = numNA;
  }
}
