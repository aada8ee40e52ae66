/*
 * Represents a call-dequeued event message as a set of immutable fields, filled in one of three
 * ways: all set to -1 or null, parsed from an input stream, or given directly by a caller. Parsing
 * and writeMSG share one wire layout. It is a fixed run of UINT and USHORT numeric fields in the
 * same order, followed by tagged floating fields for the two device IDs and the optional skill
 * group values. The public constructor rejects more than one skill group. writeMSG emits the skill
 * group fields only when numSkillGroups is positive, and the remask fields only for acmiVersion 16
 * and later.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTICallDequeuedEvent extends CRACTIMessage {
    public final int connectionCallID;
    public final int eventCause;
    public final int monitorID;
    public final int peripheralID;
    public final int peripheralType;
    public final int connectionDeviceIDType;
    public final int serviceNumber;
    public final int serviceID;
    public final int queueDeviceType; 
    public final int numQueued;
    /**
     * Count sent on the wire. Values above 1 are rejected by the public constructor, and 0 or less
     * makes writeMSG skip the three skill group fields.
     */
    public final int numSkillGroups;
    public final int localConnectionState;
    public final String connectionDeviceID;
    public final String queueDeviceID;
    // skill group info is optionally produced if numSkillGroups > 0, CRS does not support > 1
    public final int skillGroupNumber;
    public final int skillGroupID;
    public final int skillGroupPriority;
    private final Map mfields = new HashMap(40);
    private List<CRACTIRemaskField> callRemasks = null;
    
    private final static String MONITOR_ID_CONST		   = "monitorid";
    private final static String PERIPH_ID_CONST		       = "peripheralid";
    private final static String PERIPH_TYPE_CONST	   = "peripheraltype";
    private final static String CONN_DEV_ID_TYPE_CONST = "connectiondeviceidtype";
    private final static String CONN_CALL_ID_CONST	   = "connectioncallid";
    private final static String SERVICE_NUM_CONST	   = "servicenumber";
    private final static String SERVICE_ID_CONST	   = "serviceid";
    private final static String Q_DEV_TYPE_CONST       = "queuedevicetype";
    private final static String NUM_QUEUED_CONST     = "numqueued";
    private final static String NUM_SKILLGROUPS_CONST     = "numskillgroups";
    private final static String LOCAL_CONN_STATE_CONST     = "localconnectionstate";
    private final static String EVENTCAUSE_CONST   = "eventcause";
    private final static String CONN_DEV_ID_CONST = "connectiondeviceid";
    private final static String Q_DEV_ID_CONST = "queuedeviceid";
    private final static String SKILLGROUP_NUMBER_CONST = "skillgroupnumber";
    private final static String SKILLGROUP_ID_CONST = "skillgroupid";
    private final static String SKILLGROUP_PRIORITY_CONST = "skillgrouppriority";
    private final static String DEQUEUE_TYPE_CONST = "dequeuetype";
    
    private final static int DEQUEUED_MAX_SKILL_GROUPS = 20;
    
    /**
     * Package-private constructor that sets every numeric field to -1 and both device IDs to null.
     * These are the same values the parsing constructor leaves for floating fields that never
     * arrive.
     */
    CRACTICallDequeuedEvent() {
        super();
        connectionCallID = -1;
        eventCause = -1;
        monitorID = -1;
        peripheralID = -1;
        peripheralType = -1;
        connectionDeviceIDType = -1;
        serviceNumber = -1;
        serviceID = -1;
        queueDeviceType = -1;
        numQueued = -1;
        numSkillGroups = -1;
        localConnectionState = -1;
        connectionDeviceID = null;
        queueDeviceID = null;
        skillGroupNumber = -1;
        skillGroupID = -1;
        skillGroupPriority = -1;
    }
    
    /**
     * Builds the event by reading the stream: first the fixed numeric fields in exactly writeMSG's
     * order and widths, then every remaining floating field until available() reports 0. Reading
     * one width wrong would shift every later field.
     */
    CRACTICallDequeuedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) 
        throws IOException, CRACTIInvalidMessageException {

        super(mhdr);

        // Device IDs and skill group values come from the floating fields below; those that do
        // not arrive stay null and -1.
        String localConnectionDeviceID = null;
        String localQueueDeviceID = null;
        int localSkillGroupNumber = -1;
        int localSkillGroupID = -1;
        int localSkillGroupPriority = -1;
        // get mandatory numeric fields
        monitorID = in.readUINT();
        peripheralID = in.readUINT();
        peripheralType = in.readUSHORT();
        connectionDeviceIDType = in.readUSHORT();
        connectionCallID = in.readUINT();
        serviceNumber = in.readUINT();
        serviceID = in.readUINT();
        queueDeviceType = in.readUSHORT();
        numQueued = in.readUSHORT();
        numSkillGroups = in.readUSHORT();
        localConnectionState = in.readUSHORT();
        eventCause = in.readUSHORT();
        
        // All floating fields are drained into the list first and only then interpreted, so a bad
        // tag is found after the whole stream has been consumed.
        List mfields = new ArrayList();

        while (in.available() > 0) {
            mfields.add(in.readMFIELD());
        }
        
        Iterator iterator = mfields.iterator();
        CRACTIMessageField mfield = null;

        while (iterator.hasNext()) {
            mfield = (CRACTIMessageField) iterator.next();
            
            // Each tag overwrites its local, so if a tag repeats, the last value wins. The casts
            // expect each tag to arrive as its matching field class, for example
            // SKILL_GROUP_PRIORITY_TAG as an unsigned short field. Any other class fails with
            // ClassCastException.
            switch (mfield.tag) {
            case CONNECTION_DEVID_TAG:
                localConnectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
                break;
            case QUEUE_DEVID_TAG:
                localQueueDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
                break;
            case SKILL_GROUP_NUMBER_TAG:
                localSkillGroupNumber = ((CRACTIIntMessageField) mfield).value;
                break;
            case SKILL_GROUP_ID_TAG:
                localSkillGroupID = ((CRACTIIntMessageField) mfield).value;
                break;
            case SKILL_GROUP_PRIORITY_TAG:
                localSkillGroupPriority = ((CRACTIUnsignedShortMessageField) mfield).value;
                break;
            // Any tag outside these five aborts construction with CRACTIInvalidMessageException,
            // so no half-built event is returned.
            default:
                throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString());
            }
        }
        // The finals are assigned once here, after the loop, because Java does not allow assigning
        // a final field inside a loop where a tag may repeat.
        connectionDeviceID = localConnectionDeviceID;
        queueDeviceID = localQueueDeviceID;
        skillGroupNumber = localSkillGroupNumber;
        skillGroupID = localSkillGroupID;
        skillGroupPriority = localSkillGroupPriority;
    }
 
    /**
     * Builds an outgoing event from caller values. The skill group arguments matter only when
     * numSkillGroups is positive, since writeMSG skips them otherwise.
     */
    public CRACTICallDequeuedEvent(int monitorID,
            int peripheralID,
            int peripheralType,
            int connectionDeviceIDType,
            int connectionCallID, 
            int serviceNumber, 
            int serviceID,
            int queueDeviceType,
            int numQueued,
            int numSkillGroups,
            int localConnectionState,
            int eventCause,
            String connectionDeviceID,
            String queueDeviceID,
            // optional
            int skillGroupNumber,
            int skillGroupID,
            int skillGroupPriority, 
            List<CRACTIRemaskField> remasks) throws CRACTIInvalidMessageException {

       super(new CRACTIMessageHeader(CALL_DEQUEUED_EVENT));
    
       this.monitorID = monitorID;
       this.peripheralID = peripheralID;
       this.peripheralType = peripheralType;
       this.connectionDeviceIDType = connectionDeviceIDType;
       this.connectionCallID = connectionCallID;
       this.serviceNumber = serviceNumber;
       this.serviceID = serviceID;
       this.queueDeviceType = queueDeviceType;
       this.numQueued = numQueued;
       this.numSkillGroups = numSkillGroups;
       this.localConnectionState = localConnectionState;
       this.eventCause = eventCause;
       this.skillGroupNumber = skillGroupNumber;
       this.skillGroupID = skillGroupID;
       this.skillGroupPriority = skillGroupPriority;
       this.connectionDeviceID = connectionDeviceID;
       this.queueDeviceID = queueDeviceID;
       
       // CRS does not support > 1 skill group
       if (this.numSkillGroups > 1) {
           
           // The check runs after every field is set. For example, numSkillGroups 2 throws, while
           // 0 or 1 passes.
           throw new CRACTIInvalidMessageException("CRS does not support more than 1 queue is dequeued: "+numSkillGroups);
       }
       
       // The list reference is stored as given and is written only for acmiVersion 16 or later.
       callRemasks = remasks;
    }
    
    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException{
        
        super.writeMSG(out, acmiVersion);
        // Write all the mandatory numeric fields
        out.writeUINT(monitorID);
        out.writeUINT(peripheralID);
        out.writeUSHORT(peripheralType);
        out.writeUSHORT(connectionDeviceIDType);
        out.writeUINT(connectionCallID);
        out.writeUINT(serviceNumber);
        out.writeUINT(serviceID);
        out.writeUSHORT(queueDeviceType);
        out.writeUSHORT(numQueued);
        out.writeUSHORT(numSkillGroups);
        out.writeUSHORT(localConnectionState);
        out.writeUSHORT(eventCause);
        
        // Then write optional message fields
        out.writeMFIELD(new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, connectionDeviceID, 64));
        out.writeMFIELD(new CRACTIUTF8StringMessageField(QUEUE_DEVID_TAG, queueDeviceID, 64));

        // For example, numSkillGroups 1 adds the number, ID and priority fields. With 0, none are
        // sent, and the parsing constructor then leaves all three at -1.
        if (numSkillGroups > 0) {
            out.writeMFIELD(new CRACTIIntMessageField(SKILL_GROUP_NUMBER_TAG, skillGroupNumber));
            out.writeMFIELD(new CRACTIIntMessageField(SKILL_GROUP_ID_TAG, skillGroupID));
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(SKILL_GROUP_PRIORITY_TAG, skillGroupPriority));
        }
        
        // For example, acmiVersion 15 stops after the skill group fields, while 16 appends the
        // remask fields.
        if (acmiVersion >= 16) {
            writeCallRemaskFields(out, callRemasks);
        }
    }
    
    @Override
    public String paramString()
    {
       // Appends every field value, including the remask list's own toString, to the superclass
       // text.
       return super.paramString() +
                ", monitorID: " + monitorID +
                ", peripheralID: " + peripheralID +
                ", peripheralType: " + peripheralType +
                ", connectionDeviceIDType: " + connectionDeviceIDType +
                ", ConnectionCallID: " + connectionCallID +
                ", serviceNumber: " + serviceNumber +
                ", serviceID: " + serviceID +
                ", queueDeviceType: " + queueDeviceType +
                ", numQueued: " + numQueued +
                ", numSkillGroups: " + numSkillGroups +
                ", localConnectionState: " + localConnectionState +
                ", eventCause: " + eventCause +
                ", connectionDeviceID: " + connectionDeviceID +
                ", queueDeviceID: " + queueDeviceID +
                ", skillGroupNumber: " + skillGroupNumber +
                ", skillGroupID: " + skillGroupID +
                ", skillGroupPriority: " + skillGroupPriority + 
                ", remasks: " + callRemasks;
    }

    @Override
    public String shortDescriptString() {
        // Adds only the connection call ID to the superclass summary.
        return super.shortDescriptString() + " CID: " + connectionCallID;
    }
}
