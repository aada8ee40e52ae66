package com.cisco.Ged188.io;

import com.cisco.util.system.LoggerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* Call data update event message. Carries the call identifiers, call
* variables, wrap-up data and expanded call variables of a call.
*/

public class CRACTICallDataUpdateEvent
       extends CRACTIMessage
       implements CRACTIECCEvent {

    //These are field values.
    public int monitorID;
    /**
     * writeMSG reads these int fields when it writes, so values assigned after construction are
     * sent.
     */
    public int peripheralID;
    public int peripheralType;
    public int numCTIClients;
    /**
     * writeMSG never sends these two fields; it sends counts it derives from the expanded
     * variables, so these only show up in paramString.
     */
    public int numNamedVars;
    public int numNamedArrays;
    public int callType;
    public int connectionDeviceIDType;
    public int connectionCallID;
    public int newConnectionDeviceIDType;
    public int newConnectionCallID;
    public int calledPartyDisposition;
    public int campaignID;
    public int queryRuleID;
    /**
     * Reassigning these String fields after construction changes only paramString; writeMSG sends
     * the field objects built in the constructor.
     */
    public String connectionDeviceID;
    public String newConnectionDeviceID;
    public String customerPhoneNumber;
    public String customerAccountNumber;
    public String ani;
    public String callerEnteredDigits;
    /**
     * Unlike the strings above, this list is read at write time, so later changes to it are sent.
     */
    public List<String> wrapupData = null;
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
    public byte[] callReferenceId = null;
    /**
    * Protected hash-table containing fields for ExpandedCallVariables field.
    */
    protected HashMap eccVars;
    protected ArrayList<String> wrapups;

    /**
    * Map mapping (short) field tags to message fields.
    */
    private Map<Short, CRACTIMessageField> mfields;

    /**
    * Constructs a CRACTICallDataUpdateEvent message from a message header.
    * The message body is not read from the input stream.
    * @param mhdr struct containing message header details.
    * @param in CRACTIInputStream the message was read from.
    * @param acmiVersion integer containing CRACTI version.
    */
    CRACTICallDataUpdateEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in,
                            Integer acmiVersion)
        throws IOException {
            // Only the header is kept; every other field, including the field map, keeps its Java
            // default.
            super(mhdr);
        }

    /**
    * Construct a CRACTICallDataUpdateEvent message.
    * @param monitorID monitor id which is a handle to the monitor that has
    * been allocated for media routing domain.
    * @param peripheralID integer containing peripheral ID.
    * @param peripheralType integer containing peripheral type.
    * @param numCTIClients integer containing number of CTI clients that have
    * requested call control (call monitoring) for the call and have specifed
    * an include all mask.
    * @param numNamedVars integer containing number of Expanded (named)
    * variables.  This integer is NOT valid on input to this constructor.  It
    * is determined and written as part of writing this message.
    * @param numNamedArrays integer containing number of Expanded (named)
    * arrays.  This integer is NOT valid on input to this constructor.  It is
    * determined and written as part of writing this message.
    * @param callType integer containing call type.
    * @param connectionDeviceIDType integer containing device ID type.
    * @param connectionCallID integer containing connection call ID.
    * @param newConnectionDeviceIDType integer containing new device ID type.
    * @param newConnectionCallID integer containing new connection call ID.
    * @param calledPartyDisposition integer containing call-ed disposition.
    * @param campaignID integer containing campaign ID.
    * @param queryRuleID integer contianing query rule ID which identifies the
    * qery rule for the media routing domain.
    *
    * @param connectionDeviceID String containing connection device ID.
    * @param newConnectionDeviceID String containing new connection device ID.
    * @param ani String containing ANI.
    * @param callerEnteredDigits String containing digits entered by caller.
    * @param callVar1 String containing call variable 1.
    * @param callVar2 String containing call variable 2.
    * @param callVar3 String containing call variable 3.
    * @param callVar4 String containing call variable 4.
    * @param callVar5 String containing call variable 5.
    * @param callVar6 String containing call variable 6.
    * @param callVar7 String containing call variable 7.
    * @param callVar8 String containing call variable 8.
    * @param callVar9 String containing call variable 9.
    * @param callVar10 String containing call variable 10.
    * @param wrapupData List containing wrap up data.
    * @param customerPhoneNumber String containing customer phone number.
    * @param customerAccountNumber String containing customer account number.
    * @param expVars HashMap containing expanded variables.
    */
    public CRACTICallDataUpdateEvent(int monitorID, int peripheralID,
                                    int peripheralType, int numCTIClients,
                                    int numNamedVars, int numNamedArrays,
                                    int callType, int connectionDeviceIDType,
                                    int connectionCallID,
                                    int newConnectionDeviceIDType,
                                    int newConnectionCallID,
                                    int calledPartyDisposition, int campaignID,
                                    int queryRuleID,
                                    String connectionDeviceID,
                                    String newConnectionDeviceID, String ani,
                                    String callerEnteredDigits,
                                    String callVar1, String callVar2,
                                    String callVar3, String callVar4,
                                    String callVar5, String callVar6,
                                    String callVar7, String callVar8,
                                    String callVar9, String callVar10,
                                    List<String> wrapupData,
                                    String customerPhoneNumber,
                                    String customerAccountNumber,
                                    HashMap expVars) {
        super(new CRACTIMessageHeader(CALL_DATA_UPDATE_EVENT));

        // Initialize fields.
        this.monitorID = monitorID;
        this.peripheralID = peripheralID;
        this.peripheralType = peripheralType;
        this.numCTIClients = numCTIClients;
        // Stored as given; writeMSG recomputes both counts and ignores these values.
        this.numNamedVars = numNamedVars;
        this.numNamedArrays = numNamedArrays;
        this.callType = callType;
        this.connectionDeviceIDType = connectionDeviceIDType;
        this.connectionCallID = connectionCallID;
        this.newConnectionDeviceIDType = newConnectionDeviceIDType;
        this.newConnectionCallID = newConnectionCallID;
        this.calledPartyDisposition = calledPartyDisposition;
        this.campaignID = campaignID;
        this.queryRuleID = queryRuleID;
        // The caller's map is held by reference, so later changes to it show in later writes and
        // in paramString.
        this.eccVars = expVars;

        // Size the map for the fixed fields plus the expanded variables.
        mfields = new HashMap<Short, CRACTIMessageField>(
                                    18 + (expVars != null ? eccVars.size() : 0));

        // The capacity hint above is only a starting size; with 5 expanded variables it is 23,
        // though expanded variables go only into the copy made in writeMSG, never into mfields.
        this.connectionDeviceID = connectionDeviceID;
        CRACTIMessageField mfield = (CRACTIMessageField)
                new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG,
                                             connectionDeviceID,
                                             64);
        mfields.put(mfield.tag, mfield);

        // Both connection device IDs are always added, even when null, unlike the optional strings
        // below.
        this.newConnectionDeviceID = newConnectionDeviceID;
        mfield = (CRACTIMessageField)
                new CRACTIUTF8StringMessageField(NEW_CONNECTION_DEVID_TAG,
                                             newConnectionDeviceID,
                                             64);
        mfields.put(mfield.tag, mfield);
        this.customerPhoneNumber = customerPhoneNumber;
        this.customerAccountNumber = customerAccountNumber;
        this.ani = ani;
        this.callerEnteredDigits = callerEnteredDigits;
        // No field is built for the wrap-up data here; writeMSG passes the list along at write
        // time.
        this.wrapupData = wrapupData;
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

        // A null optional string leaves its tag out of the message entirely. Maximum lengths are
        // 20 for the phone number, 32 for the account number, and 40 for ANI and caller-entered
        // digits.
        if (customerPhoneNumber != null) {
            mfield = (CRACTIMessageField) new CRACTIUTF8StringMessageField(
            CUSTOMER_PHONE_NUMBER_TAG, customerPhoneNumber,
            20);
            mfields.put(mfield.tag, mfield);
        }
        if (customerAccountNumber != null) {
            mfield = (CRACTIMessageField) new CRACTIUTF8StringMessageField(
            CUSTOMER_ACCOUNT_NUMBER_TAG, customerAccountNumber,
            32);
            mfields.put(mfield.tag, mfield);
        }
        if (ani != null) {
            mfield = (CRACTIMessageField) new CRACTIUTF8StringMessageField(
            ANI_TAG, ani, 40);
            mfields.put(mfield.tag,mfield);
        }
        if (callerEnteredDigits != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(
            CED_TAG, callerEnteredDigits,
            40);
            mfields.put(mfield.tag,mfield);
        }
        // Call variables 1 to 10 map to tags 13 to 22 in order, each with a maximum length of 40.
        if (callVar1 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_1_TAG,
            callVar1, 40, true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar2 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_2_TAG,
            callVar2, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar3 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_3_TAG,
            callVar3, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar4 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_4_TAG,
            callVar4, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar5 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_5_TAG,
            callVar5, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar6 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_6_TAG,
            callVar6, 40,true);
            mfields.put(mfield.tag, mfield);

        }
        if (callVar7 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_7_TAG,
            callVar7, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar8 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_8_TAG,
            callVar8, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar9 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_9_TAG,
            callVar9, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        if (callVar10 != null) {
            mfield = (CRACTIMessageField)new CRACTIUTF8StringMessageField(CALL_VAR_10_TAG,
            callVar10, 40,true);
            mfields.put(mfield.tag, mfield);
        }
        callReferenceId = null;
    }

    /**
    * Writes message body to output stream given by param.
    * @param out CRACTIOutputStream on to which message will be written.
    * @param acmiVersion integer containing CRACTI version.
    * @throws IOException if an exception is thrown when writing to the
    * output stream.
    */
    public void writeMSG(CRACTIOutputStream out,
                         int acmiVersion) throws IOException {


        //Shallow copy the Mfields map
        final Map<Short, CRACTIMessageField> localMfields =
            new HashMap<Short, CRACTIMessageField>(mfields);
        // Write-time fields go into the copy, so mfields keeps only the constructor's fields and
        // repeated writes do not pile up extra fields. Both counts stay 0 when there are no
        // expanded variables.
        int numNamedVars = 0;
        int numNamedArrays = 0;

        //Add the wrap-up data; returns the expanded variables to write.
        final Map localEccVars = insertWrapupIntoMFields(acmiVersion,
                                            localMfields, eccVars, wrapupData);

        // The returned map is dereferenced directly, so it must not be null.
        if (localEccVars.size() > 0) {
            //Add Expanded Call Variables.
            insertExpVarsIntoMfield(localMfields,localEccVars);
            // Both keys must be present as Integer entries after insertion; an absent key fails on
            // unboxing. Removing them keeps them out of the field data.
            numNamedVars = (Integer) localEccVars.remove("numNamedVars");
            numNamedArrays = (Integer) localEccVars.remove("numNamedArrays");
        }

        //Write out the header.
        super.writeMSG(out, acmiVersion);

        //Following are before Mfields.
        out.writeUINT(monitorID);
        // The order and widths of this fixed part make up the wire layout: IDs are UINT, types and
        // counts are USHORT.
        out.writeUINT(peripheralID);
        out.writeUSHORT(peripheralType);
        out.writeUSHORT(numCTIClients);
        // These are the locals computed above, not the fields of the same name.
        out.writeUSHORT(numNamedVars);
        out.writeUSHORT(numNamedArrays);
        out.writeUSHORT(callType);
        out.writeUSHORT(connectionDeviceIDType);
        out.writeUINT(connectionCallID);
        out.writeUSHORT(newConnectionDeviceIDType);
        out.writeUINT(newConnectionCallID);
        out.writeUSHORT(calledPartyDisposition);
        out.writeUINT(campaignID);
        out.writeUINT(queryRuleID);

        // Device ID fields are written as device IDs, the rest as they are.
        for (CRACTIMessageField mfield : localMfields.values()) {
            // Fields are written in HashMap iteration order, which is not defined; each field
            // carries its own tag. ANI and both connection device IDs fall into the device ID
            // group.
            switch(mfield.tag) {
                case ANI_TAG:
                case DNIS_TAG:
                case DIALED_NUMBER_TAG:
                case CONNECTION_DEVID_TAG:
                case NEW_CONNECTION_DEVID_TAG:
                    writeDeviceId(mfield, out, acmiVersion,false);
                break;
                default:
                out.writeMFIELD(mfield);
            }
        }
    }

    /**
    * Returns CRACTIMessage parameters as a non-localized String.
    * @return String containing parameters.
    */
    public String paramString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.paramString());
        buf.append(", monitorID: " + monitorID);
        buf.append(", peripheralID: " + peripheralID);
        buf.append(", peripheralType: " + peripheralType);
        buf.append(", numCTIClients: " + numCTIClients);
        // These show the stored or set values, which can differ from the counts writeMSG sends.
        buf.append(", numNamedVars: " + numNamedVars);
        buf.append(", numNamedArrays: " + numNamedArrays);
        buf.append(", callType: " + callType);
        buf.append(", connectionDeviceIDType: " + connectionDeviceIDType);
        buf.append(", connectionCallID: " + connectionCallID);
        buf.append(", newConnectionDeviceIDType: " + newConnectionDeviceIDType);
        buf.append(", newConnectionCallID: " + newConnectionCallID);
        buf.append(", calledPartyDisposition: " + calledPartyDisposition);
        buf.append(", campaignID: " + campaignID);
        buf.append(", queryRuleID: " + queryRuleID);
        buf.append(", connectionDeviceID: " + connectionDeviceID);
        buf.append(", newConnectionDeviceID: " + newConnectionDeviceID);
        buf.append(", customerPhoneNumber: " + customerPhoneNumber);
        buf.append(", customerAccountNumber: " + customerAccountNumber);
        // ANI, the call variables and the expanded variables pass through LoggerUtil before being
        // logged.
        buf.append(", ani: " + LoggerUtil.mask(ani));
        buf.append(", callerEnteredDigits: " + callerEnteredDigits);
        buf.append(", wrapupData: " +
                    ((wrapupData != null)?wrapupData.toString():""));
        buf.append(", ");
        LoggerUtil.bulkMask(buf, "callVar",
                            new String[] {callVar1,callVar2,
                                          callVar3,callVar4,callVar5,
                                          callVar6,callVar7,callVar8,
                                          callVar9,callVar10});
        buf.append(", ");
        LoggerUtil.maskMap(eccVars, buf);
        return buf.toString();
    }

    /**
    * Override to provide message field structure.
    * @return Map containing mapping from short tags to message fields.
    */
    public Map<Short, CRACTIMessageField> getMFieldMap() {
        // This is the live map, not a copy; changes made through it alter what later writes send.
        return mfields;
    }

    /**
    * Sets number of named variables.
    * @param numNV number of named variables.
    */
    public void setNumNamedVariables(int numNV) {

        // Affects only paramString; writeMSG computes its own count.
        numNamedVars = numNV;
    }

    /**
    * Sets number of named arrays.
    * @param numNA number of named arrays.
    */
    public void setNumNamedArrays(int numNA) {

        // Affects only paramString; writeMSG computes its own count.
        numNamedArrays = numNA;
    }

    /**
    * Returns a short description string.
    * @return String containing short description.
    */
    public String shortDescriptString() {
        // Only the connection call ID is added to the base description.
        return super.shortDescriptString() + " CID: "+ connectionCallID;
    }

}
