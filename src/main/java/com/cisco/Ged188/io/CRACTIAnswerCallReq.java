/*
 * Parses and builds an ANSWER_CALL_REQ invoke message. It carries a peripheral id, a connection
 * call id, a device id type, and up to two UTF-8 string fields: the connection device id and the
 * agent instrument. The stream constructor reads the fixed fields and then every trailing message
 * field, validating each one. The Hashtable constructor builds the same state from string
 * parameters. paramString and getDescription render the request for display.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTIAnswerCallReq extends CRACTIInvokeMessage {

  private final String DESCRIPTION = "CRACTIAnswerCallReq";

  private int _peripheralId;

  private int _connectionCallId;

  private int _connectionDeviceIdType;

  private String _connectionDeviceId;

  private String _agentInstrument;

  /**
   * Validated string fields keyed by tag; the stream constructor consults it afterwards to require
   * at least one of the two fields.
   */
  private final Map mfields = new HashMap(2);

  // names for the parms table
  public static final String INVOKE_ID = "invokeid";
  public static final String PERI_ID = "peripheraid";
  public static final String CONN_CALL_ID = "connectioncallid";
  public static final String CONN_DEV_TYPE = "connectiondeviceidtype";
  public static final String CONN_DEV_ID = "connectiondeviceid";
  public static final String AGENT_INSTR = "agentinstrument";

  public CRACTIAnswerCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in,
      Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
    // The base constructor is handed the stream first, so the fixed fields are read after whatever
    // it consumes and in this order: two UINTs, then a USHORT.
    super(mhdr, in);
    _peripheralId = in.readUINT();
    _connectionCallId = in.readUINT();
    _connectionDeviceIdType = in.readUSHORT();
    List mfieldList = new ArrayList();
    // get the messageFields
    while (in.available() > 0)
      mfieldList.add(in.readMFIELD());
    // Every field's value is checked before its tag. A null value, or one that fails
    // checkStringLength against 64, rejects the message with E_CTI_INVALID_FIELD_LENGTH, even when
    // the tag would also be illegal.
    Iterator iterator = mfieldList.iterator();
    while (iterator.hasNext()) {
      CRACTIMessageField mfield = (CRACTIMessageField) iterator.next();
      String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
      if (tempStr == null) {
        throw new CRACTIInvalidMessageException("message field null "
            + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
      } else if (!CRACTIUTF8StringMessageField
          .checkStringLength(tempStr, 64)) {
        throw new CRACTIInvalidMessageException(
            "message field length exceeds 64" + mfield.tagString(), invokeId,
            E_CTI_INVALID_FIELD_LENGTH);
      }

      // Only these two tags are accepted, and any other tag fails with E_CTI_INVALID_FIELD_TAG. A
      // repeated tag overwrites the earlier value and map entry.
      switch (mfield.tag) {
      case AGENT_INSTRUMENT_TAG:
        _agentInstrument = tempStr;
        break;
      case CONNECTION_DEVID_TAG:
        _connectionDeviceId = tempStr;
        break;
      default:
        throw new CRACTIInvalidMessageException(
            "illegal message field of type: " + mfield.tagString(), invokeId,
            E_CTI_INVALID_FIELD_TAG);
      }
      mfields.put(mfield.tag, mfield);
    }

    // check to see if agentInstrument or
    // connectionDeviceId was present in request
    if (!(mfields.containsKey(AGENT_INSTRUMENT_TAG))
        && !(mfields.containsKey(CONNECTION_DEVID_TAG))) {
      throw new CRACTIInvalidMessageException("Required Data missing: ",
          invokeId, E_CTI_REQUIRED_DATA_MISSING);
    }
  }

  public CRACTIAnswerCallReq(Hashtable parmTable) {
    // Numeric entries go through parseLong and parseInt, so a missing or non-numeric value throws
    // NumberFormatException.
    super(new CRACTIMessageHeader(ANSWER_CALL_REQ),
        Long.parseLong((String) parmTable.get(INVOKE_ID)));
    _peripheralId = Integer.parseInt((String) parmTable
        .get(PERI_ID));

    _connectionCallId = Integer.parseInt((String) parmTable
        .get(CONN_CALL_ID));

    _connectionDeviceIdType = Integer.parseInt((String) parmTable
        .get(CONN_DEV_TYPE));

    String connectionDeviceId = (String) parmTable
        .get(CONN_DEV_ID);
    String agentInstrument = (String) parmTable
        .get(AGENT_INSTR);

    // There should be connectionDeviceId or agentInstrument
    // present

    if (connectionDeviceId != null && connectionDeviceId.length() > 0) {
      // An empty string counts as absent here: the member stays null and no field is stored, so
      // getParams leaves that key out.
      _connectionDeviceId = connectionDeviceId;
      CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(
          CONNECTION_DEVID_TAG, connectionDeviceId, 64);
      mfields.put(mfield.tag, mfield);
    }

    if (agentInstrument != null && agentInstrument.length() > 0) {
      _agentInstrument = agentInstrument;
      CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(
          AGENT_INSTRUMENT_TAG, agentInstrument, 64);
      mfields.put(mfield.tag, mfield);
    }
  }

  /**
   * Produces the table the Hashtable constructor reads: the same key constants, with numbers as
   * decimal strings and the invoke id included.
   */
  public Hashtable getParams() {
    Hashtable table = new Hashtable();
    table.put(PERI_ID, Integer.toString(_peripheralId));
    table.put(CONN_CALL_ID, Integer
        .toString(_connectionCallId));
    table.put(CONN_DEV_TYPE, Integer
        .toString(_connectionDeviceIdType));
    // Null ids are skipped because Hashtable refuses null values; the Hashtable constructor then
    // sees them as absent.
    if (_connectionDeviceId != null)
      table.put(CONN_DEV_ID, _connectionDeviceId);
    if (_agentInstrument != null)
      table.put(AGENT_INSTR, _agentInstrument);
    table.put(INVOKE_ID, Long.toString(invokeId));
    return table;
  }

  public String paramString() {

    StringBuffer buf = new StringBuffer();
    buf.append(super.paramString());
    buf.append(", peripheraid: " + _peripheralId);
    buf.append(", connectioncallid: " + _connectionCallId);
    buf.append(", connectiondeviceidtype: " + _connectionDeviceIdType);
    buf.append(", connectiondeviceid: " + _connectionDeviceId);
    buf.append(", agentinstrument: " + _agentInstrument);

    return buf.toString();
  }

  public String getDescription() {
    return DESCRIPTION + " " + paramString();
  }

}
