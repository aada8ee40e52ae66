/*
 * Represents a call-originated event carrying line, service and skill group data plus up to three
 * device IDs. It is either decoded from a CTI input stream or built from values for sending. The
 * reading constructor consumes sixteen fixed numeric fields, then every remaining tagged field,
 * accepting only the connection, calling and called device ID tags and requiring the connection
 * ID. Accepted device ID fields are stored in a map keyed by tag, which writeMSG walks after
 * emitting the fixed fields in the same order. Call remasks come only from the public constructor
 * and are emitted only for ACMI version 16 and above.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRACTICallOriginatedEvent extends CRACTIMessage {

    /**
     * These three and eventCause sit at fixed positions among the sixteen scalar fields, while the
     * two strings are backed by tagged fields in mfields.
     */
    public final int connectionCallID;
    public final int calledDeviceType;
    public final int eventCause;
    public final String connectionDeviceID;
    public final String calledDeviceID;
    // Monitor ID for which this event was generated
    public final int monitorID;
    // ID of the peripheral
    public final int peripheralID;
    // NamedDeviceType of the peripheral
    public final int peripheralType;
    // ID type for used DeviceID in ConnectionDeviceID,
    // CallingDeviceID,
    // CalledDeviceID
    public final int connectionDeviceIDType;
    // Line Handle
    public final int lineHandle;
    // Line Type
    public final int lineType;
    // Service Number
    public final int serviceNumber;
    // Service ID
    public final int serviceID;
    // Skill Group Number
    public final int skillGroupNumber;
    // Skill Group ID
    public final int skillGroupID;
    // Skill Group Priority 
    public final int skillGroupPriority;
    /**
     * The calling and called device types are encoded through writeDeviceType rather than as plain
     * shorts.
     */
    public final int callingDeviceType;
    public final int localConnectionState;
    // Phone number or ID of the calling device
    public final String callingDeviceID;
    /**
     * Keyed by tag, so each device ID appears at most once; a repeated tag in parsed input
     * replaces the earlier entry.
     */
    private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);
    /**
     * Null for decoded events; only the public constructor assigns it.
     */
    private List<CRACTIRemaskField> callRemasks = null;

    /**
     * Lowercase names, one per scalar field, listed in the order the fields are read.
     */
    private static final String MONITOR_ID_CONST = "monitorid";
    private static final String PERIPH_ID_CONST = "peripheralid";
    private static final String PERIPH_TYPE_CONST = "peripheraltype";
    private static final String CONN_DEV_ID_TYPE_CONST = "connectiondeviceidtype";
    private static final String CONN_CALL_ID_CONST = "connectioncallid";
    private static final String LINE_HANDLE_CONST = "linehandle";
    private static final String LINE_TYPE_CONST = "linetype";
    private static final String SERVICE_NUMBER_CONST = "servicenumber";
    private static final String SERVICE_ID_CONST = "serviceid";
    private static final String SKILLGROUP_NUM_CONST = "skillgroupnumber";
    private static final String SKILLGROUP_ID_CONST = "skillgroupid";
    private static final String SKILLGROUP_PRIORITY_CONST = "skillgrouppriority";
    private static final String CALLING_DEV_TYPE_CONST ="callingdevicetype";
    private static final String CALLED_DEV_TYPE_CONST ="calleddevicetype";
    private static final String LOCAL_CONN_STATE_CONST ="localconnectionstate";
    private static final String EVENT_CAUSE_CONST = "eventcause";

    /**
     * Lowercase names of the three device ID strings.
     */
    private static final String CONNECTION_DEV_ID_CONST = "connectiondeviceid";
    private static final String CALLING_DEV_ID_CONST = "callingdeviceid";
    private static final String CALLED_DEV_ID_CONST = "calleddeviceid";


    /**
     * Placeholder instance with every numeric field -1, all three IDs null and no tagged fields.
     */
    CRACTICallOriginatedEvent() {
        this.connectionCallID = -1;
        this.calledDeviceType = -1;
        this.eventCause = -1;
        this.monitorID = -1;
        this.peripheralID = -1;
        this.peripheralType = -1;
        this.connectionDeviceIDType = -1;
        this.lineHandle = -1;
        this.lineType = -1;
        this.serviceNumber = -1;
        this.serviceID = -1;
        this.skillGroupNumber = -1;
        this.skillGroupID = -1;
        this.skillGroupPriority = -1;
        this.callingDeviceType = -1;
        this.localConnectionState = -1;
        this.callingDeviceID = null;
        this.connectionDeviceID = null;
        this.calledDeviceID = null;
    }

    /**
     * in.available() bounds the tagged-field loop, so the stream must end with this message's
     * body. The fixed block is read in the same order writeMSG emits it.
     */
    CRACTICallOriginatedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in,
            Integer acmiVersion) throws IOException,
            CRACTIInvalidMessageException {
        super(mhdr);
        /* Parse CallEvent sub message */
        this.monitorID = in.readUINT();
        this.peripheralID = in.readUINT();
        this.peripheralType = in.readUSHORT();
        this.connectionDeviceIDType = in.readUSHORT();
        this.connectionCallID = in.readUINT();
        this.lineHandle = in.readUSHORT();
        this.lineType = in.readUSHORT();
        this.serviceNumber = in.readUINT();
        this.serviceID = in.readUINT();
        this.skillGroupNumber = in.readUINT();
        this.skillGroupID = in.readUINT();
        this.skillGroupPriority = in.readUSHORT();
        this.callingDeviceType = in.readUSHORT();
        this.calledDeviceType = in.readUSHORT();
        this.localConnectionState = in.readUSHORT();
        this.eventCause = in.readUSHORT();
        /* Parse CallEvent message field (M-Field) list */
        List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(3);
        // All tagged fields are read before any of them is validated.
        while (in.available() > 0) {
            mfields.add(in.readMFIELD());
        }
        String connectionDeviceID = null;
        String calledDeviceID = null;
        String callingDevID = null;
        for (CRACTIMessageField mfield : mfields) {
            switch (mfield.tag) {
            // There is no empty-string check here. Storing depends only on checkStringLength with
            // bound 64, and a failing value aborts parsing with code 23.
            case CONNECTION_DEVID_TAG:
                connectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
                if (CRACTIUTF8StringMessageField.checkStringLength(connectionDeviceID, 64)) {
                    this.mfields.put(Short.valueOf(mfield.tag), mfield);
                } else {
                    throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + mfield.tagString(),
                        23L);
                }
                break;
            case CALLING_DEVID_TAG:
                callingDevID = ((CRACTIUTF8StringMessageField) mfield).value;
                if (CRACTIUTF8StringMessageField.checkStringLength(callingDevID, 64)) {
                    this.mfields.put(Short.valueOf(mfield.tag), mfield);
                } else {
                    throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + mfield.tagString(),
                        23L);
                }
                break;
            case CALLED_DEVID_TAG:
                calledDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
                if (CRACTIUTF8StringMessageField.checkStringLength(calledDeviceID, 64)) {
                    this.mfields.put(Short.valueOf(mfield.tag), mfield);
                } else {
                    throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + mfield.tagString(),
                        23L);
                }
                break;
            // Any other tag makes the message invalid.
            default:
                throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString());
            }
        }
        // Only the connection device ID is mandatory, and its presence is judged by the map entry.
        if (this.mfields.containsKey(Short.valueOf(CONNECTION_DEVID_TAG))) {
            this.connectionDeviceID = connectionDeviceID;
        } else {
            throw new CRACTIInvalidMessageException("Required Data missing: ", 0L, E_CTI_REQUIRED_DATA_MISSING);
        }
        // The calling and called IDs stay null when their tags were absent from the stream.
        this.calledDeviceID = calledDeviceID; 
        this.callingDeviceID = callingDevID; 
    }

    /**
     * Builds an outbound event. All three device IDs are wrapped into tagged fields whatever their
     * values, each with 64 as the third argument, the same bound the parsing constructor checks.
     */
    public CRACTICallOriginatedEvent(int monitorID, int peripheralID,
            int peripheralType, int connectionDeviceIDType,
            int connectionCallID, int lineHandle, int lineType,
            int serviceNumber, int serviceID, int skillGroupNumber,
            int skillGroupID, int skillGroupPriority, int callingDeviceType,
            int calledDeviceType, int localConnectionState, int eventCause,
            String connectionDeviceID, String callingDeviceID,
            String calledDeviceID, List<CRACTIRemaskField> remasks) {

        super(new CRACTIMessageHeader(CALL_ORIGINATED_EVENT));
        this.monitorID = monitorID;
        this.peripheralID = peripheralID;
        this.peripheralType = peripheralType;
        this.connectionDeviceIDType = connectionDeviceIDType;
        this.connectionCallID = connectionCallID;
        this.lineHandle = lineHandle;
        this.lineType = lineType;
        this.serviceNumber = serviceNumber;
        this.serviceID = serviceID;
        this.skillGroupNumber = skillGroupNumber;
        this.skillGroupID = skillGroupID;
        this.skillGroupPriority = skillGroupPriority;
        this.callingDeviceType = callingDeviceType;
        this.calledDeviceType = calledDeviceType;
        this.localConnectionState = localConnectionState;
        this.eventCause = eventCause;
        this.connectionDeviceID = connectionDeviceID;
        CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(
                CONNECTION_DEVID_TAG,
                connectionDeviceID,
                64);
        this.mfields.put(Short.valueOf(mfield.tag), mfield);
        this.calledDeviceID = calledDeviceID;
        mfield = new CRACTIUTF8StringMessageField(
                CALLED_DEVID_TAG,
                calledDeviceID,
                64);
        this.mfields.put(Short.valueOf(mfield.tag), mfield);
        this.callingDeviceID = callingDeviceID;
        mfield = new CRACTIUTF8StringMessageField(
                CALLING_DEVID_TAG,
                callingDeviceID,
                64);
        this.mfields.put(Short.valueOf(mfield.tag), mfield);
        this.callRemasks = remasks;
    }

    /**
     * Writes the header, then the sixteen scalar fields in read order. callingDeviceType and
     * calledDeviceType go through writeDeviceType with acmiVersion, while the rest are plain UINT
     * or USHORT writes. Tagged device IDs follow, then remasks when the version allows.
     */
    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException {
        super.writeMSG(out, acmiVersion);
        out.writeUINT(this.monitorID);
        out.writeUINT(this.peripheralID);
        out.writeUSHORT(this.peripheralType);
        out.writeUSHORT(this.connectionDeviceIDType);
        out.writeUINT(this.connectionCallID);
        out.writeUSHORT(this.lineHandle);
        out.writeUSHORT(this.lineType);
        out.writeUINT(this.serviceNumber);
        out.writeUINT(this.serviceID);
        out.writeUINT(this.skillGroupNumber);
        out.writeUINT(this.skillGroupID);
        out.writeUSHORT(this.skillGroupPriority);
        writeDeviceType(this.callingDeviceType, out, acmiVersion);
        writeDeviceType(this.calledDeviceType, out, acmiVersion);
        out.writeUSHORT(this.localConnectionState);
        out.writeUSHORT(this.eventCause);
        // Every stored field is a device ID, so each goes through writeDeviceId. Their order on
        // the wire is the HashMap's iteration order, not insertion order.
        for (CRACTIMessageField mfield : this.mfields.values()) {
            switch (mfield.tag) {
            case CONNECTION_DEVID_TAG:
            case CALLED_DEVID_TAG:
            case CALLING_DEVID_TAG:
                writeDeviceId(mfield, out, acmiVersion, false);
                break;
            default:
                out.writeMFIELD(mfield);
            }
        }
        if (acmiVersion >= 16) {
            // call remasks are present from that version on
            writeCallRemaskFields(out, this.callRemasks);
        }
    }

    @Override
    public String paramString() {
        // Diagnostic string listing every field, including remasks. Values are printed as stored,
        // so -1 or null marks data left unset by the placeholder constructor.
        return super.paramString() + ", monitorID: " + monitorID + ", peripheralID: " + peripheralID
                + ", peripheralType: " + peripheralType + ", connectionDeviceIDType: " + connectionDeviceIDType
                + ", connectionCallID: " + connectionCallID + ", lineHandle: " + lineHandle + ", lineType: " + lineType
                + ", serviceNumber: " + serviceNumber + ", serviceID: " + serviceID + ", skillGroupNumber: "
                + skillGroupNumber + ", skillGroupID: " + skillGroupID + ", skillGroupPriority: " + skillGroupPriority
                + ", callingDeviceType: " + callingDeviceType + ", calledDeviceType: " + calledDeviceType
                + ", localConnectionState: " + localConnectionState + ", eventCause: " + eventCause
                + ", connectionDeviceID: " + connectionDeviceID + ", callingDeviceID: " + callingDeviceID
                + ", calledDeviceID: " + calledDeviceID + ", remasks: " + callRemasks;
    }
    
    @Override
    public String shortDescriptString() {
        // CID here is connectionCallID.
        return super.shortDescriptString() + " CID: " + connectionCallID;
    }
}
