package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.util.system.LoggerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Call Delivered event is used to indicate that a call is alerting a device.
 */
public class CRACTICallDeliveredEvent extends CRACTIMessage implements CRACTIECCEvent {

  // [BEGIN PRIMARY FIELDS]

  /**
   * Monitor ID - identifies link with resource and A-link monitoring it
   * type unsigned integer
   * @serial
   */
   public final int monitorID;
  /**
   * Peripheral ID - identifies external ID associated with this call
   * type unsigned integer
   * @serial
   */
   public final int peripheralID;
  /**
   * Peripheral Type - indicates type of resource (switch, ACD, PG, etc).
   * type unsigned short
   * @serial
   */
   public final int peripheralType;
  /**
   * Connection Device ID Type - type of the connection device ID.
   * type unsigned short
   * @serial
   */
   public final int connectionDeviceIDType;
  /**
   * Connection Call ID - uniquely identifies call at the resource.
   * type unsigned integer
   * @serial
   */
   public final int connectionCallID;
  /**
   * Line Handle - hardware identification of line.
   * type unsigned short
   * @serial
   */
   public final int lineHandle;
  /**
   * Line Type - indicates the type of line the call is on.
   * type unsigned short
   * @serial
   */
   public final int lineType;
  /**
   * Service Number - external service number associated with this call.
   * type unsigned integer
   * @serial
   */
   public final int serviceNumber;
  /**
   * Service ID - identifies internal ID associated with this call
   * type unsigned integer
   * @serial
   */
   public final int serviceID;
  /**
   * Skill Group Number - external skill group number associated with this call.
   * type unsigned integer
   * @serial
   */
   public final int skillGroupNumber;
  /**
   * Skill Group ID - identifies internal ID associated with skill group.
   * type unsigned integer
   * @serial
   */
   public final int skillGroupID;
  /**
   * Skill Group Priority - skill group priority associated with this call.
   * type unsigned short
   * @serial
   */
   public final int skillGroupPriority;
  /**
   * Alerting Device Type - type of device.
   * type unsigned short
   * @serial
   */
   public final int alertingDeviceType;
  /**
   * Calling Device Type - type of device.
   * type unsigned short
   * @serial
   */
   public final int callingDeviceType;
  /**
   * Called Device Type - type of device.
   * type unsigned short
   * @serial
   */
   public final int calledDeviceType;
  /**
   * LastRedirect Device Type - Last redirect device.
   * type unsigned short
   * @serial
   */
   public final int lastRedirectDeviceType;
  /**
   * Local Connection State - current call state.
   * type unsigned short
   * @serial
   */
   public final int localConnectionState;
  /**
   * Event Cause - reason for the event message.
   * type unsigned short
   * @serial
   */
   public final int eventCause;
  /**
   * Num named variables - number of named variables in the ECCs for this event.
   * type unsigned short
   * @serial
   */
  private int numNamedVariables;
  /**
   * Num named array elements - number of named arrays elements in the ECCs
   * for this event. type unsigned short
   * @serial
   */
  private int numNamedArrays;

  // [BEGIN PRIMARY STRING FIELDS]

  /**
   * Connection Device ID - connection device identifier.
   * up to 64 bytes
   * @serial
   */
  public final String connectionDeviceID;
  /**
   * Alerting Device ID - alerting device identifier.
   * up to 64 bytes
   * @serial
   */
  public final String alertingDeviceID;
  /**
   * Called Device ID - called device identifier.
   * up to 64 bytes
   * @serial
   */
  public final String calledDeviceID;

  // [BEGIN PRIMARY UINT FIELDS]

  /**
   * Secondary Connection Call ID - call id for the secondary call leg.
   * type unsigned int
   * @serial
   */
  public final int secondaryConnectionCallID;

  // [BEGIN PRIMARY OPTIONAL FIELDS]

  /**
   * Calling Device ID - device ID of originator of call.
   * up to 64 bytes
   * @serial
   */
  public final String callingDeviceID;
  /**
   * Last Redirect Device ID - device ID of the last device in a chain of one or
   * more redirections.
   * up to 64 bytes
   * @serial
   */
  public final String lastRedirectDeviceID;

  // type utf8
  public final String ani;
  public final String dnis;

  // type binary
  public final byte userToUserInfo[];

  // type utf8
  public final String dialedNumber;
  public final String callerEnteredDigits;

  // pre-defined call variables
  public final String callVar1;
  public final String callVar2;
  public final String callVar3;
  public final String callVar4;
  public final String callVar5;
  public final String callVar6;
  public final String callVar7;
  public final String callVar8;
  public final String callVar9;
  public final String callVar10;

  /**
   * Holds one field per tag, the latest one seen or set. This map, not the public fields, is what
   * writeMSG sends, so a value that is never put here is never written.
   */
  private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);

  // Arbitrary Named Extensions
  private Map eccs = new HashMap<>(10);

  /**
   * Stays null for events read from a stream, and only the full constructor sets it.
   */
  private List<CRACTIRemaskField> callRemasks = null;

  // wrapup data
  public List<String> wrapupData = null;

  /**
   * Package-private empty event. Every numeric field is -1, every reference is null, and mfields
   * is empty, so a write emits only the header and fixed part plus whatever the ECC and wrapup
   * helpers add.
   */
  CRACTICallDeliveredEvent()
  {
    monitorID = -1;
    peripheralID = -1;
    peripheralType = -1;
    connectionDeviceIDType = -1;
    connectionCallID = -1;
    lineHandle = -1;
    lineType = -1;
    serviceNumber = -1;
    serviceID = -1;
    skillGroupNumber = -1;
    skillGroupID = -1;
    skillGroupPriority = -1;
    alertingDeviceType = -1;
    callingDeviceType = -1;
    calledDeviceType = -1;
    lastRedirectDeviceType = -1;
    localConnectionState = -1;
    eventCause = -1;

    numNamedVariables = 0;
    numNamedArrays = 0;
    connectionDeviceID = null;
    alertingDeviceID = null;
    calledDeviceID = null;
    secondaryConnectionCallID = -1;

    callingDeviceID = null;
    lastRedirectDeviceID = null;
    ani = null;
    dnis = null;
    userToUserInfo = null;
    dialedNumber = null;
    callerEnteredDigits = null;

    callVar1 = null;
    callVar2 = null;
    callVar3 = null;
    callVar4 = null;
    callVar5 = null;
    callVar6 = null;
    callVar7 = null;
    callVar8 = null;
    callVar9 = null;
    callVar10 = null;
    wrapupData = null;
  }

  /**
   * Public fields are final, so each value is gathered into a local first and assigned only after
   * the required-field check passes.
   */
  CRACTICallDeliveredEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
      throws IOException, CRACTIInvalidMessageException {
    super(mhdr);
    monitorID = in.readUINT();
    peripheralID = in.readUINT();
    peripheralType = in.readUSHORT();
    connectionDeviceIDType = in.readUSHORT();
    connectionCallID = in.readUINT();
    lineHandle = in.readUSHORT();
    lineType = in.readUSHORT();
    serviceNumber = in.readUINT();
    serviceID = in.readUINT();
    skillGroupNumber = in.readUINT();
    skillGroupID = in.readUINT();
    skillGroupPriority = in.readUSHORT();
    alertingDeviceType = in.readUSHORT();
    callingDeviceType = in.readUSHORT();
    calledDeviceType = in.readUSHORT();
    lastRedirectDeviceType = in.readUSHORT();
    localConnectionState = in.readUSHORT();
    eventCause = in.readUSHORT();
    numNamedVariables = in.readUSHORT();
    numNamedArrays = in.readUSHORT();

    List<CRACTIMessageField> mfieldList = new ArrayList<CRACTIMessageField>(5);
    // Every remaining byte is taken as a floating field, so the fixed part above must consume
    // exactly its own bytes in wire order. Reordering or resizing any of those reads shifts every
    // later field.
    while (in.available() > 0) {
      mfieldList.add(in.readMFIELD());
    }

    String localConnectionDevId = null;
    String localAlertingDevId = null;
    String localCalledDevId = null;
    int localSecondaryConnectCallId = -1;

    String localCallingDevId = null;
    String localLastRedirectDevId = null;
    int localTrunkNo = -1;
    int localTrunkGrpNo = -1;
    String localAni = null;
    String localDnis = null;
    byte localUserToUserInfo[] = null;
    String localDialedNumber = null;
    String localCallerDigits = null;

    String localCallVar1 = null;
    String localCallVar2 = null;
    String localCallVar3 = null;
    String localCallVar4 = null;
    String localCallVar5 = null;
    String localCallVar6 = null;
    String localCallVar7 = null;
    String localCallVar8 = null;
    String localCallVar9 = null;
    String localCallVar10 = null;

    List<String> localWrapupData = null;

    // When a tag appears twice, the later field replaces the earlier one both in its local
    // variable and in mfields.
    for(CRACTIMessageField mfield: mfieldList) {
      switch(mfield.tag) {
        case ANI_TAG:
          localAni = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case UUI_TAG:
          localUserToUserInfo = ((CRACTIUnspecMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case DNIS_TAG:
          localDnis = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case DIALED_NUMBER_TAG:
          localDialedNumber = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CED_TAG:
          localCallerDigits = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_1_TAG:
          localCallVar1 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_2_TAG:
          localCallVar2 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_3_TAG:
          localCallVar3 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_4_TAG:
          localCallVar4 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_5_TAG:
          localCallVar5 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_6_TAG:
          localCallVar6 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_7_TAG:
          localCallVar7 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_8_TAG:
          localCallVar8 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_9_TAG:
          localCallVar9 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALL_VAR_10_TAG:
          localCallVar10 = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CONNECTION_DEVID_TAG:
          localConnectionDevId = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case ALERTING_DEVID_TAG:
          localAlertingDevId = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALLING_DEVID_TAG:
          localCallingDevId = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case CALLED_DEVID_TAG:
          localCalledDevId = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case LAST_REDIRECT_DEVID_TAG:
          localLastRedirectDevId = ((CRACTIUTF8StringMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case SECONDARY_CONNECTION_CALL_ID_TAG:
          localSecondaryConnectCallId = ((CRACTIUnsignedIntMessageField)mfield).value;
          mfields.put(mfield.tag, mfield);
          break;
        case NAMED_VARIABLE_TAG:
          CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField)mfield;
          eccs.put(nameField.getName(), nameField.getValue());
          break;
        case NAMED_ARRAY_TAG:
          insertNamedArray((HashMap)eccs, (CRACTINamedArrayMessageField)mfield);
          break;
        case CALL_WRAPUP_DATA_TAG:
          // single wrapup string becomes a one-element list
          final String wrapup = ((CRACTIUTF8StringMessageField)mfield).value;
          // A single wrapup string becomes a fixed-size one-element list, which cannot be added
          // to. A null value gives a null list.
          localWrapupData = wrapup == null ? null : Arrays.asList(wrapup);
          mfields.put(mfield.tag, mfield);
          break;

        default:
          // Any tag without a case here fails the whole event. A new floating field must be given
          // a case before it can be received.
          throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString());
      }
    }

    // connection, alerting and called device IDs and the secondary call ID are required
    if (!mfields.containsKey(CONNECTION_DEVID_TAG) ||
        !mfields.containsKey(ALERTING_DEVID_TAG) ||
        !mfields.containsKey(CALLED_DEVID_TAG) ||
        !mfields.containsKey(SECONDARY_CONNECTION_CALL_ID_TAG)
        ) {
      // Checked after the whole loop, so the required fields may arrive in any order. Calling
      // device ID (27) and last redirect device ID (29) are optional and are not checked. A
      // missing field fails the whole event and no instance is created.
      throw new CRACTIInvalidMessageException( "Required Data missing: ",
              0L, E_CTI_REQUIRED_DATA_MISSING );
    }

    // Assigned only once validation has passed. Optional fields that never arrived stay null, or
    // -1 for the secondary call ID.
    connectionDeviceID = localConnectionDevId;
    alertingDeviceID = localAlertingDevId;
    calledDeviceID = localCalledDevId;
    callingDeviceID = localCallingDevId;
    lastRedirectDeviceID = localLastRedirectDevId;
    secondaryConnectionCallID = localSecondaryConnectCallId;
    ani = localAni;
    dnis = localDnis;
    userToUserInfo = localUserToUserInfo;
    dialedNumber = localDialedNumber;
    callerEnteredDigits = localCallerDigits;

    callVar1 = localCallVar1;
    callVar2 = localCallVar2;
    callVar3 = localCallVar3;
    callVar4 = localCallVar4;
    callVar5 = localCallVar5;
    callVar6 = localCallVar6;
    callVar7 = localCallVar7;
    callVar8 = localCallVar8;
    callVar9 = localCallVar9;
    callVar10 = localCallVar10;

    wrapupData = localWrapupData;
  }

  // TODO use builder
  public CRACTICallDeliveredEvent(int monitor, int peripheral, int peripheralType,
                                  int connectionDevIdType, int connectCallId, int lineH, int ln, int svceNo, int svceId,
                                  int sgNo, int sgId, int sgPriority, int alertingDevice, int callingDevice, int calledDevice,
                                  int lastRedirection, int callState, int eventCause, int numNamedVars, int numNamedArrays,
                                  String connectionDevId, String alertingDevId, String callingDevId, String calledDevId,
                                  String lastRedirectDevId, int secondaryConnectCallId,
                                  String anidata, String dnisData, byte[] uuiData, String dialed, String callerEnteredDigits,
                                  String callvar1, String callvar2, String callvar3, String callvar4, String callvar5,
                                  String callvar6, String callvar7, String callvar8, String callvar9, String callvar10,
                                  List<String> wrapupData, Map eccs, List<CRACTIRemaskField> remasks) {
    // Outgoing events build their own header instead of taking one from a stream.
    super(new CRACTIMessageHeader(CALL_DELIVERED_EVENT));

    monitorID = monitor;
    this.peripheralID = peripheral;
    this.peripheralType = peripheralType;
    connectionDeviceIDType = connectionDevIdType;
    connectionCallID = connectCallId;
    lineHandle = lineH;
    lineType = ln;
    serviceNumber = svceNo;
    serviceID = svceId;
    skillGroupNumber = sgNo;
    skillGroupID = sgId;
    skillGroupPriority = sgPriority;
    alertingDeviceType = alertingDevice;
    callingDeviceType = callingDevice;
    calledDeviceType = calledDevice;
    lastRedirectDeviceType = lastRedirection;
    localConnectionState = callState;
    this.eventCause = eventCause;

    this.wrapupData = wrapupData;
    this.eccs = eccs;

    // A field is added to mfields only when its value is non-null, so null arguments are left off
    // the wire entirely rather than being sent empty.
    CRACTIMessageField mfield = null;

    connectionDeviceID = connectionDevId;
    if (connectionDevId != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CONNECTION_DEVID_TAG, connectionDevId, 64 );
      mfields.put(mfield.tag, mfield);
    }

    alertingDeviceID = alertingDevId;
    if (alertingDevId != null) {
      mfield = new CRACTIUTF8StringMessageField(
              ALERTING_DEVID_TAG, alertingDevId, 64 );
      mfields.put(mfield.tag, mfield);
    }

    calledDeviceID = calledDevId;
    if (calledDevId != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALLED_DEVID_TAG, calledDevId, 64 );
      mfields.put(mfield.tag, mfield);
    }

    secondaryConnectionCallID = secondaryConnectCallId;
    // A negative secondary call ID leaves tag 202 out of the map. Since 202 is required when
    // reading, an event built with a negative ID and then written would be rejected by the read
    // constructor.
    if (secondaryConnectCallId >= 0) {
      mfield = new CRACTIUnsignedIntMessageField(
              SECONDARY_CONNECTION_CALL_ID_TAG, secondaryConnectCallId);
      mfields.put(mfield.tag, mfield);
    }

    callingDeviceID = callingDevId;
    if (callingDevId != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALLING_DEVID_TAG, callingDevId, 64 );
      mfields.put(mfield.tag, mfield);
    }

    lastRedirectDeviceID = lastRedirectDevId;
    if (lastRedirectDevId != null) {
      mfield = new CRACTIUTF8StringMessageField(
              LAST_REDIRECT_DEVID_TAG, lastRedirectDevId, 64 );
      mfields.put(mfield.tag, mfield);
    }

    ani = anidata;
    if (anidata != null) {
      mfield = new CRACTIUTF8StringMessageField(
              ANI_TAG, anidata, 40 );
      mfields.put(mfield.tag, mfield);
    }

    dnis = dnisData;
    if (dnisData != null) {
      mfield = new CRACTIUTF8StringMessageField(
              DNIS_TAG, dnisData, 32, true );
      mfields.put(mfield.tag, mfield);
    }

    // The caller's array is stored as given and shared by the field, the message field and the
    // caller.
    userToUserInfo = uuiData;
    if (uuiData != null) {
      mfield = new CRACTIUnspecMessageField(
              UUI_TAG, uuiData );
      mfields.put(mfield.tag, mfield);
    }

    dialedNumber = dialed;
    if (dialed != null) {
      mfield = new CRACTIUTF8StringMessageField(
              DIALED_NUMBER_TAG, dialed, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callerEnteredDigits = callerEnteredDigits;
    if (callerEnteredDigits != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CED_TAG, callerEnteredDigits, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar1 = callvar1;
    if (callvar1 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_1_TAG, callvar1, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar2 = callvar2;
    if (callvar2 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_2_TAG, callvar2, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar3 = callvar3;
    if (callvar3 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_3_TAG, callvar3, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar4 = callvar4;
    if (callvar4 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_4_TAG, callvar4, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar5 = callvar5;
    if (callvar5 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_5_TAG, callvar5, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar6 = callvar6;
    if (callvar6 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_6_TAG, callvar6, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar7 = callvar7;
    if (callvar7 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_7_TAG, callvar7, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar8 = callvar8;
    if (callvar8 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_8_TAG, callvar8, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar9 = callvar9;
    if (callvar9 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_9_TAG, callvar9, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callVar10 = callvar10;
    if (callvar10 != null) {
      mfield = new CRACTIUTF8StringMessageField(
              CALL_VAR_10_TAG, callvar10, 40, true );
      mfields.put(mfield.tag, mfield);
    }

    this.callRemasks = remasks;
  }

  /**
   * Writes this event to the stream.
   */
  @Override
  public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
    // Works on a copy so that the wrapup and named-variable fields added for one write never stay
    // in the instance map. Without it, repeated writes would pile up those fields, and a later
    // write at another version would carry entries from an earlier one.
    final Map<Short, CRACTIMessageField> localMfields = new HashMap<Short, CRACTIMessageField>(mfields);
    int nVars = 0;
    int nArrays = 0;

    // The named-variable and named-array counts must be known before the fixed part is written,
    // because nVars and nArrays go out ahead of the floating fields. When the returned map is
    // non-empty it must hold both "numNamedVars" and "numNamedArrays" as Integer, since unboxing a
    // missing key throws NullPointerException. They are removed only after the map has been merged
    // into the floating fields.
    final Map localEccVars = insertWrapupIntoMFields(acmiVersion, localMfields, eccs, wrapupData);
    if (localEccVars.size() > 0){
      insertExpVarsIntoMfield(localMfields, localEccVars);
      nVars = (Integer) localEccVars.remove("numNamedVars");
      nArrays = (Integer) localEccVars.remove("numNamedArrays");
    }
    // The header goes first, then the fixed fields in the same order the read constructor consumes
    // them. Changing either order breaks the wire layout.
    super.writeMSG(out, acmiVersion);
    out.writeUINT(monitorID);
    out.writeUINT(peripheralID);
    out.writeUSHORT(peripheralType);
    out.writeUSHORT(connectionDeviceIDType);
    out.writeUINT(connectionCallID);
    out.writeUSHORT(lineHandle);
    out.writeUSHORT(lineType);
    out.writeUINT(serviceNumber);
    out.writeUINT(serviceID);
    out.writeUINT(skillGroupNumber);
    out.writeUINT(skillGroupID);
    out.writeUSHORT(skillGroupPriority);
    // Device types are written through writeDeviceType rather than writeUSHORT, with the ACMI
    // version passed on.
    writeDeviceType(alertingDeviceType, out, acmiVersion);
    writeDeviceType(callingDeviceType, out, acmiVersion);
    writeDeviceType(calledDeviceType, out, acmiVersion);
    writeDeviceType(lastRedirectDeviceType, out, acmiVersion);
    out.writeUSHORT(localConnectionState);
    out.writeUSHORT(eventCause);
    out.writeUSHORT(nVars);
    out.writeUSHORT(nArrays);
    // Floating fields leave in HashMap iteration order, not in tag order. The read constructor
    // accepts tags in any order, so no reader built on it depends on the sequence.
    writeMsgToStream( out, acmiVersion, localMfields);

    // ACMI 16
    if ( acmiVersion >= 16 ) {
        // Remask fields follow the floating fields and are written only from ACMI 16 on. Older
        // versions never see them, even when callRemasks is set.
        writeCallRemaskFields( out, callRemasks );
    }
  }

  /**
   * Writes message members to stream.
   * @param out, CRACTIOutputStream which the members are to be written to
   * @param version, current ACMI version number
   */
  private void writeMsgToStream( CRACTIOutputStream out, int version, Map<Short, CRACTIMessageField> aLocalMfields)
          throws IOException {
    // Ani, dnis, dialed number and the five device IDs go through writeDeviceId. Every other tag,
    // including call variables, caller digits, user-to-user info, 202, 46 and any ECC entries
    // merged into the map, is written as a plain floating field.
    for( CRACTIMessageField aField : aLocalMfields.values() ) {
      try {
        switch( aField.tag ) {
          // ani, dnis, dialed number and the device IDs
          case ANI_TAG:
          case DNIS_TAG:
          case DIALED_NUMBER_TAG:
          case CONNECTION_DEVID_TAG:
          case ALERTING_DEVID_TAG:
          case CALLING_DEVID_TAG:
          case CALLED_DEVID_TAG:
          case LAST_REDIRECT_DEVID_TAG:
            writeDeviceId( aField, out, version, false );
            break;
          default:
            // floating fields
            out.writeMFIELD( aField );
        }
      } catch( IOException e ) {
        // Only the text of the original exception is kept, not the exception as a cause, so its
        // stack trace is lost. The tag is added to show which field failed.
        throw new IOException( "Unable to write floating field: " + aField.tagString() +
                "Nested Exception is: "+ e.toString() );
      }
    }
  }

  /**
   * Returns a string containing the values of this event.
   *
   * @return a string representation of this event
   */
  @Override
  public String paramString(){
    // Ani, the call variables and the ECC map are passed through LoggerUtil masking. Every other
    // value is printed as it is.
    StringBuffer buf = new StringBuffer(super.paramString());
    buf.append(", monitorID: " + monitorID);
    buf.append(", peripheralID: " + peripheralID);
    buf.append(", peripheralType: " + peripheralType);
    buf.append(", connectionDeviceIDType: " + connectionDeviceIDType);
    buf.append(", connectionCallID: " + connectionCallID);
    buf.append(", lineHandle: " + lineHandle);
    buf.append(", lineType: " + lineType);
    buf.append(", serviceNumber: " + serviceNumber);
    buf.append(", serviceID: " + serviceID);
    buf.append(", skillGroupNumber: " + skillGroupNumber);
    buf.append(", skillGroupID: " + skillGroupID);
    buf.append(", skillGroupPriority: " + skillGroupPriority);
    buf.append(", alertingDeviceType: " + alertingDeviceType);
    buf.append(", callingDeviceType: " + callingDeviceType);
    buf.append(", calledDeviceType: " + calledDeviceType);
    buf.append(", lastRedirectDeviceType: " + lastRedirectDeviceType);
    buf.append(", localConnectionState: " + localConnectionState);
    buf.append(", eventCause: " + eventCause);
    buf.append(", connectionDeviceID: " + connectionDeviceID);
    buf.append(", alertingDeviceID: " + alertingDeviceID);
    buf.append(", callingDeviceID: " + callingDeviceID);
    buf.append(", calledDeviceID: " + calledDeviceID);
    buf.append(", lastRedirectDeviceID: " + lastRedirectDeviceID);
    buf.append(", secondaryConnectionCallID: " + secondaryConnectionCallID);

    buf.append(", ani: " + LoggerUtil.mask(ani));
    buf.append(", dnis: "+ dnis);
    // Printing a byte array this way shows its type and identity hash, not its contents.
    buf.append(", userToUserInfo: "+ userToUserInfo);
    buf.append(", dialedNumber: "+ dialedNumber);
    buf.append(", callerEnteredDigits: "+ callerEnteredDigits);
    buf.append(", ");
    LoggerUtil.bulkMask(buf,"callVar", new String[]{callVar1,callVar2,callVar3,callVar4,callVar5,
      callVar6,callVar7,callVar8,callVar9,callVar10});
    // Prints an empty string when there is no wrapup data, rather than "null".
    buf.append(", wrapupData: "+ (wrapupData != null?wrapupData.toString():""));
    buf.append(", remasks: "+ callRemasks);
    buf.append(", ");
    LoggerUtil.maskMap(eccs, buf);
    return buf.toString();
  }

  @Override
  public Map<Short, CRACTIMessageField> getMFieldMap() {
    // Returns the live map, not a copy, so changes made by the caller affect what later writes
    // send.
    return mfields;
  }

  @Override
  public void setNumNamedVariables(int numNV) {
    numNamedVariables = numNV;
  }

  @Override
  public void setNumNamedArrays(int numNA) {
    numNamedArrays = numNA;
  }

  @Override
  public String shortDescriptString() {
    // Adds the connection call ID so one call can be followed through the logs.
    return super.shortDescriptString()+" CID: "+ connectionCallID;
  }
}
