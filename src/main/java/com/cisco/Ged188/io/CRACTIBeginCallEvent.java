/*
 * Represents a BEGIN_CALL_EVENT made of ten fixed integers, UTF-8 string fields (connection device
 * id, ANI, DNIS, dialed number, caller-entered digits, ten call variables), ECC variables and
 * wrapup data. The package-private constructor decodes it from a CRACTIInputStream, and the public
 * one builds it from values. Both keep the string fields in mfields, with ECC values and the
 * wrapup list held in separate members. writeMSG merges wrapupData and eccs into a copy of mfields
 * and derives the named variable and array counts from them. It then writes the header, the fixed
 * fields and the message fields. paramString passes ANI, the call variables and the ECC map
 * through LoggerUtil helpers.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.util.system.LoggerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTIBeginCallEvent extends CRACTIMessage implements CRACTIECCEvent {
  
  public int monitorID;
  public int peripheralID;
  public int peripheralType;
  public int numCTIClients;
  /**
   * Set by the constructors and setters and shown by paramString; writeMSG writes counts it
   * derives from eccs instead of these.
   */
  public int numNamedVars;
  public int numNamedArrays;
  public int callType;
  public int connectionDeviceIDType;
  public int connectionCallID;
  public int calledPartyDisposition;
  
  public String connectionDeviceID;
  public String ani;
  public String dnis;
  public String dialedNumber;
  public String callerEnteredDigits;
  public String callVar1;
  public String callVar2;
  public String callVar3;
  public String callVar4;
  public String callVar5;
  public String callVar6;
  public String callVar7;
  public String callVar8;
  public String callVar9;
  public String callVar10;
  public List<String> wrapupData;
  public byte[] callReferenceId;
  
  /**
   * ECC values keyed by name. The stream constructor fills this HashMap from named variable and
   * array fields; the value constructor replaces it with the caller's map.
   */
  protected Map eccs = new HashMap(10);
  /**
   * String fields to write, keyed by tag; getMFieldMap hands out this same map.
   */
  private final Map<Short,CRACTIMessageField> mfields = new HashMap(30);
  
  CRACTIBeginCallEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
    throws IOException, CRACTIInvalidMessageException {
      
    super(mhdr);
    
    // The fixed fields must be read in this order and width, matching writeMSG: UINT monitor and
    // peripheral ids, six USHORTs, the UINT call id and the USHORT disposition.
    monitorID = in.readUINT();
    peripheralID = in.readUINT();
    peripheralType = in.readUSHORT();
    numCTIClients = in.readUSHORT();
    numNamedVars = in.readUSHORT();
    numNamedArrays = in.readUSHORT();
    callType = in.readUSHORT();
    connectionDeviceIDType = in.readUSHORT();
    connectionCallID = in.readUINT();
    calledPartyDisposition = in.readUSHORT();
    
    // This local list shadows the mfields member; the loop below fills the member.
    List<CRACTIMessageField> mfields = new ArrayList(0);
    while (in.available()>0) {
      mfields.add(in.readMFIELD());
    }
    
    // The string fields are kept and set the string members; the ECC variables go back into
    // eccs and the wrapup field into wrapupData, which writeMSG merges in again.
    Iterator iterator = mfields.iterator();
    while (iterator.hasNext()) {
      CRACTIMessageField mfield = (CRACTIMessageField) iterator.next();
      // Named variables map name to value in eccs, and named arrays go through insertNamedArray,
      // which needs the HashMap cast. Fields that are neither of these nor UTF-8 strings match no
      // branch and are dropped.
      if (mfield.tag == NAMED_VARIABLE_TAG) {
        eccs.put(((CRACTINamedVariableMessageField) mfield).getName(), ((CRACTINamedVariableMessageField) mfield).getValue());
      } else if (mfield.tag == NAMED_ARRAY_TAG) {
        insertNamedArray((HashMap) eccs, (CRACTINamedArrayMessageField) mfield);
      } else if (mfield instanceof CRACTIUTF8StringMessageField) {
        String value = ((CRACTIUTF8StringMessageField) mfield).value;
        switch (mfield.tag) {
          case CONNECTION_DEVID_TAG: connectionDeviceID = value; break;
          case ANI_TAG: ani = value; break;
          case DNIS_TAG: dnis = value; break;
          case DIALED_NUMBER_TAG: dialedNumber = value; break;
          case CED_TAG: callerEnteredDigits = value; break;
          case CALL_VAR_1_TAG: callVar1 = value; break;
          case CALL_VAR_2_TAG: callVar2 = value; break;
          case CALL_VAR_3_TAG: callVar3 = value; break;
          case CALL_VAR_4_TAG: callVar4 = value; break;
          case CALL_VAR_5_TAG: callVar5 = value; break;
          case CALL_VAR_6_TAG: callVar6 = value; break;
          case CALL_VAR_7_TAG: callVar7 = value; break;
          case CALL_VAR_8_TAG: callVar8 = value; break;
          case CALL_VAR_9_TAG: callVar9 = value; break;
          case CALL_VAR_10_TAG: callVar10 = value; break;
          // continue skips the put below. Wrapup data lives only in wrapupData, as a fixed-size
          // one-element list, and unknown string tags are discarded, so neither enters mfields.
          case CALL_WRAPUP_DATA_TAG: wrapupData = Arrays.asList(value); continue;
          default: continue;
        }
        // Reached only by the listed string tags; a repeated tag overwrites the earlier entry.
        this.mfields.put(mfield.tag, mfield);
      }
    }
  }
  
  public CRACTIBeginCallEvent(int monitorID,
      int peripheralID,
      int peripheralType,
      int numCTIClients,
      int numNamedVars,
      int numNamedArrays,
      int callType,
      int connectionDeviceIDType,
      int connectionCallID,
      int calledPartyDisposition,
      String connectionDeviceID,
      String ani,
      String dnis,
      String dialedNumber,
      String callerEnteredDigits,
      String callVar1,
      String callVar2,
      String callVar3,
      String callVar4,
      String callVar5,
      String callVar6,
      String callVar7,
      String callVar8,
      String callVar9,
      String callVar10,
      List<String> wrapupData,
      Map eccs) {
    
    super(new CRACTIMessageHeader(BEGIN_CALL_EVENT));
    
    this.monitorID = monitorID;
    this.peripheralID = peripheralID;
    this.peripheralType = peripheralType;
    this.numCTIClients = numCTIClients;
    this.numNamedVars = numNamedVars;
    this.numNamedArrays = numNamedArrays;
    this.callType = callType;
    this.connectionDeviceIDType = connectionDeviceIDType;
    this.connectionCallID = connectionCallID;
    this.calledPartyDisposition = calledPartyDisposition;
    
    this.connectionDeviceID = connectionDeviceID;
    // The connection device id field is always created with a limit of 64, even for a null value.
    // Every other string becomes a field only when non-null.
    CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(
      CONNECTION_DEVID_TAG, connectionDeviceID, 64);
    mfields.put(mfield.tag,mfield);
    
    this.ani = ani;
    this.dnis = dnis;
    this.dialedNumber = dialedNumber;
    this.callerEnteredDigits = callerEnteredDigits;
    this.callVar1 = callVar1;
    this.callVar2 = callVar2;
    this.callVar3 = callVar3;
    this.callVar4 = callVar4;
    this.callVar5 = callVar5;
    this.callVar6 = callVar6;
    this.callVar7 = callVar7;
    this.callVar8 = callVar8;
    this.callVar9 = callVar9;
    this.callVar10 = callVar10;
    this.wrapupData = wrapupData;
    // The caller's map object itself is kept, so later changes to it reach writeMSG and
    // paramString.
    this.eccs = eccs;

    if (ani != null) {
      // ANI is limited to 40 and DNIS to 32; the remaining strings use 40 and the extra true
      // argument.
      mfield = new CRACTIUTF8StringMessageField(ANI_TAG, ani, 40);
      mfields.put(mfield.tag, mfield);
    }
    
    if (dnis != null) {
      mfield = new CRACTIUTF8StringMessageField(DNIS_TAG, dnis, 32, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (dialedNumber != null) {
      mfield = new CRACTIUTF8StringMessageField(DIALED_NUMBER_TAG, dialedNumber, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callerEnteredDigits != null) {
      mfield = new CRACTIUTF8StringMessageField(CED_TAG, callerEnteredDigits, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar1 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_1_TAG, callVar1, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar2 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_2_TAG, callVar2, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar3 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_3_TAG, callVar3, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar4 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_4_TAG, callVar4, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar5 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_5_TAG, callVar5, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar6 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_6_TAG, callVar6, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar7 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_7_TAG, callVar7, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar8 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_8_TAG, callVar8, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar9 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_9_TAG, callVar9, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    if (callVar10 != null) {
      mfield = new CRACTIUTF8StringMessageField(CALL_VAR_10_TAG, callVar10, 40, true);
      mfields.put(mfield.tag, mfield);
    }
    
    callReferenceId = null;
  }
  
  public void writeMSG(CRACTIOutputStream out, int acmiVersion)
    throws IOException {
    
    // Working on a copy keeps the wrapup and ECC fields out of mfields, so repeated writes do not
    // accumulate them.
    Map<Short,CRACTIMessageField> localMfields = new HashMap(mfields);
    
    int numNamedVars = 0;
    int numNamedArrays = 0;
    
    // wrapup data and ECC variables go into the local copy only
    Map localEccVars = insertWrapupIntoMFields(acmiVersion, localMfields, eccs, wrapupData);
    // The counts are read from localEccVars under the keys numNamedVars and numNamedArrays after
    // insertExpVarsIntoMfield runs, and are removed from it. With no ECC variables, both stay 0.
    if (localEccVars.size() > 0) {
      insertExpVarsIntoMfield(localMfields, localEccVars);
      numNamedVars = ((Integer) localEccVars.remove("numNamedVars")).intValue();
      numNamedArrays = ((Integer) localEccVars.remove("numNamedArrays")).intValue();
    }
    
    // The header goes first, then the fixed fields in the order the stream constructor reads them,
    // then the message fields.
    super.writeMSG(out, acmiVersion);
    
    out.writeUINT(monitorID);
    out.writeUINT(peripheralID);
    out.writeUSHORT(peripheralType);
    out.writeUSHORT(numCTIClients);
    out.writeUSHORT(numNamedVars);
    out.writeUSHORT(numNamedArrays);
    out.writeUSHORT(callType);
    out.writeUSHORT(connectionDeviceIDType);
    out.writeUINT(connectionCallID);
    out.writeUSHORT(calledPartyDisposition);
    
    // Fields go out in the HashMap's iteration order. The connection device id, ANI, DNIS and
    // dialed number go through writeDeviceId with the protocol version; every other tag is written
    // as a plain message field.
    for (CRACTIMessageField mfield : localMfields.values()) {
      switch (mfield.tag) {
        case CONNECTION_DEVID_TAG:
        case ANI_TAG:
        case DNIS_TAG:
        case DIALED_NUMBER_TAG:
          writeDeviceId(mfield, out, acmiVersion, false);
          break;
        default:
          out.writeMFIELD(mfield);
      }
    }
  }
  
  public String paramString() {
    StringBuffer buf = new StringBuffer(super.paramString());
    
    buf.append(", monitorID: "+monitorID);
    buf.append(", peripheralID: "+peripheralID);
    buf.append(", peripheralType: "+peripheralType);
    buf.append(", numCTIClients: "+numCTIClients);
    buf.append(", numNamedVars: "+numNamedVars);
    buf.append(", numNamedArrays: "+numNamedArrays);
    buf.append(", callType: "+callType);
    buf.append(", connectionDeviceIDType: "+connectionDeviceIDType);
    buf.append(", connectionCallID: "+connectionCallID);
    buf.append(", calledPartyDisposition: "+calledPartyDisposition);
    buf.append(", connectionDeviceID: "+connectionDeviceID);
    // ANI is handed to LoggerUtil.mask rather than appended as is, while DNIS, dialed number and
    // caller-entered digits below are appended directly.
    buf.append(", ani: "+ LoggerUtil.mask(ani));

    buf.append(", dnis: "+dnis);
    buf.append(", dialedNumber: "+dialedNumber);
    buf.append(", callerEnteredDigits: "+callerEnteredDigits);
    buf.append(", ");
    LoggerUtil.bulkMask(buf, "callVar", new String[]{
      	callVar1,
      	callVar2,
      	callVar3,
      	callVar4,
      	callVar5,
      	callVar6,
      	callVar7,
      	callVar8,
      	callVar9,
      	callVar10
      });
    // A null list prints as an empty string rather than the text null.
    buf.append(", wrapupData: " + (wrapupData == null ? "" : wrapupData.toString()));
      
    buf.append(", ");
    LoggerUtil.maskMap(eccs,buf);

    return buf.toString();
  }
  
  /**
   * Returns the live map, not a copy, so changes made through it are written by writeMSG.
   */
  public Map<Short,CRACTIMessageField> getMFieldMap() {
    return mfields;
  }
  
  /**
   * Changes only the stored count that paramString shows; writeMSG does not read it.
   */
  public void setNumNamedVariables(int numNV) {
    numNamedVars = numNV;
  }
  
  public void setNumNamedArrays(int numNA) {
    numNamedArrays = numNA;
  }
  
  /**
   * Appends the connection call id as CID to the base summary.
   */
  public String shortDescriptString() {
    return super.shortDescriptString() + " CID: " + connectionCallID;
  }
}
