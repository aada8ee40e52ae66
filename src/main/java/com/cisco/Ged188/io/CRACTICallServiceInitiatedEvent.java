/*
 * Represents a call-service-initiated event that can be decoded from a stream or built from
 * values, then written back out. Decoding reads the call id and event cause, then pulls every
 * remaining floating field, keeps the monitored device field in a tag-keyed map and rejects
 * unknown tags. The value constructor fills all fixed fields and puts the connection and calling
 * device ids into that same map. writeMSG emits the header, the fixed fields in a set order, each
 * stored floating field, and the remask fields from ACMI version 16; paramString and
 * shortDescriptString render the fields as text.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTICallServiceInitiatedEvent
        extends CRACTIMessage {

 
    public int monitorID;

   
    public int peripheralID;

  
    public int peripheralType;

  
    public int connectionDeviceIDType;

    public int connectionCallID;

 
    public int lineHandle;

  
    public int lineType;

   
    public int serviceNumber;

   
    public int serviceID;

  
    public int skillGroupNumber;

 
    public int skillGroupID;

 
    public int skillGroupPriority;

  
    public int callingDeviceType;

  
    public int localConnectionState;


    public int eventCause;

 
    public String connectionDeviceID;

    public String callingDeviceID;

  
    public int COCConnectionCallID;

 
    public int COCCallConnectionDeviceIDType;

    
    public String COCCallConnectionDeviceID;

    /**
     * Floating fields keyed by tag, filled by both constructors and read by writeMSG; a second
     * field with the same tag replaces the first, so the last one wins.
     */
    private final Map<Short, CRACTIMessageField> mfields =
            new HashMap<>(20);

    /**
     * Remask fields given to the value constructor; decoding leaves this null, and writeMSG sends
     * it only when the ACMI version is at least 16.
     */
    private List<CRACTIRemaskField> callRemasks = null;


    /**
     * Decoding constructor: the stream must be positioned after the header, since it reads the
     * call id as an unsigned int and the event cause as an unsigned short before any floating
     * field. Every other fixed field keeps its default of 0 or null.
     */
    CRACTICallServiceInitiatedEvent(CRACTIMessageHeader mhdr,
                                    CRACTIInputStream in, Integer acmiVersion)
            throws IOException, CRACTIInvalidMessageException {

        super(mhdr);

        connectionCallID = in.readUINT();
        eventCause = in.readUSHORT();

        // This local list shadows the map field, so the loop collects raw fields here while
        // this.mfields below means the map; reading goes on until available() reports nothing
        // left.
        List mfields = new ArrayList(2);
        while (in.available() > 0) {
            mfields.add(in.readMFIELD());
        }
        String monitoredDN = null;
        for (Iterator i = mfields.iterator(); i.hasNext();) {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            switch (mfield.tag) {
                // monitored DN, the only required field
                case MONITORED_DEV_DN_TAG: {
                    CRACTINStringMessageField nfield =
                            (CRACTINStringMessageField) mfield;
                    monitoredDN = nfield.value;
                    this.mfields.put(mfield.tag, mfield);
                }
                break;
              // accepted (but not kept) from ACMI version 14 on
              case COC_CONNECTION_CALL_ID_TAG:
              case COC_CALL_CONNECTION_DEVICE_ID_TYPE_TAG:
              case COC_CALL_CONNECTION_DEVICE_ID_TAG:
                  // For example, with acmiVersion 13 any of these tags throws
                  // E_CTI_INVALID_FIELD_TAG, while with 14 or higher the field is dropped.
                  // acmiVersion is unboxed here, so it must not be null.
                  if (acmiVersion.intValue() >= 14) {
                     break;
                  } else {
                  throw new CRACTIInvalidMessageException(
                     "message field " + mfield.tagString()  + 
                        " not supported in this version",
                         0L, E_CTI_INVALID_FIELD_TAG);
                 }
				              
                default:
                    throw new CRACTIInvalidMessageException(
                            "illegal message field of type: " + mfield.tagString());
            }
        }

        // In this constructor only the monitored device case adds to the map, so this test demands
        // at least one such field; a message carrying only COC fields still fails here.
        if (!this.mfields.containsKey(MONITORED_DEV_DN_TAG)) {
            throw new CRACTIInvalidMessageException(
                    "Required Data missing: ",
                    0L,
                    E_CTI_REQUIRED_DATA_MISSING);
        }
    }

    
    /**
     * Value constructor for building an event to send; no value is checked, and the COC fields get
     * fixed defaults.
     */
    public CRACTICallServiceInitiatedEvent(
            int monitorID, int peripheralID, int peripheralType,
            int connectionDeviceIDType, int connectionCallID,
            int lineHandle, int lineType, int serviceNumber,
            int serviceID, int skillGroupNumber, int skillGroupID,
            int skillGroupPriority, int callingDeviceType,
            int localConnectionState, int eventCause,
            String connectionDeviceID, String callingDeviceID,
            List<CRACTIRemaskField> remasks) {

        super(
                new CRACTIMessageHeader(CALL_SERVICE_INITIATED_EVENT));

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
        this.localConnectionState = localConnectionState;
        this.eventCause = eventCause;
        this.connectionDeviceID = connectionDeviceID;

        // The connection and calling device ids travel as floating UTF-8 fields with a limit of
        // 64, not in the fixed part.
        CRACTIMessageField mfield =
                new CRACTIUTF8StringMessageField(
                        CONNECTION_DEVID_TAG,
                        connectionDeviceID,
                        64);
        this.mfields.put(mfield.tag, mfield);


        this.callingDeviceID = callingDeviceID;

        mfield =
                new CRACTIUTF8StringMessageField(
                        CALLING_DEVID_TAG,
                        callingDeviceID,
                        64);
        this.mfields.put(mfield.tag, mfield);

       // writeMSG does not send these COC values.
       COCConnectionCallID = 0;
      COCCallConnectionDeviceIDType = CONNECTION_ID_NONE;
       COCCallConnectionDeviceID = null;
      this.callRemasks = remasks;

    }

    
    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException {

        // The header goes first; the order of the fixed writes below is the wire layout, so
        // reordering them changes the message format.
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
        // The calling device type goes through writeDeviceType with the version, unlike the other
        // fixed fields, which are written as raw numbers.
        writeDeviceType(callingDeviceType, out, acmiVersion);
        out.writeUSHORT(localConnectionState);
        out.writeUSHORT(eventCause);

        for (Iterator i = mfields.values().iterator(); i.hasNext();) {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            // Device-id fields go through writeDeviceId with the ACMI version, while any other
            // stored field, such as a decoded monitored DN, is written as a plain floating field.
            switch (mfield.tag) {
                case CONNECTION_DEVID_TAG:
                case CALLING_DEVID_TAG: {
                    writeDeviceId(mfield, out, acmiVersion, false);
                }
                break;
                default: {
                    out.writeMFIELD(mfield);
                }
            }
        }
        if (acmiVersion >= 16) {
            writeCallRemaskFields(out, callRemasks);
        }
    }

    @Override
    public String paramString() {
        return super.paramString()
                + ", monitorID: " + monitorID
                + ", peripheralID: " + peripheralID
                + ", peripheralType: " + peripheralType
                + ", connectionDeviceIDType: " + connectionDeviceIDType
                + ", connectionCallID: " + connectionCallID
                + ", lineHandle: " + lineHandle
                + ", lineType: " + lineType
                + ", serviceNumber: " + serviceNumber
                + ", serviceID: " + serviceID
                + ", skillGroupNumber: " + skillGroupNumber
                + ", skillGroupID: " + skillGroupID
                + ", skillGroupPriority: " + skillGroupPriority
                + ", callingDeviceType: " + callingDeviceType
                + ", localConnectionState: " + localConnectionState
                + ", eventCause: " + eventCause
                + ", connectionDeviceID: " + connectionDeviceID
                + ", callingDeviceID: " + callingDeviceID
                + ", remasks: " + callRemasks;
    }

    
    @Override
    public String shortDescriptString() {
        // The short form adds only the connection call id.
        return super.shortDescriptString()
                + " CID: " + connectionCallID;
    }
}
