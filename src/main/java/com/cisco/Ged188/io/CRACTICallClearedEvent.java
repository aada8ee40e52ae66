package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Call Cleared Event informs the CTI client applications that the specified
 * established call for the call in progress on a device of interest.  This
 * means that call has been released from the specified device.  This event
 * clears the call reference at the peripheral.
 */
public class CRACTICallClearedEvent extends CRACTIMessage {
    // PUBLIC DATA MEMBERS
    /** Monitor ID for association to device. */
    public final int monitorID;
    /** Identifies the peripheral on which the event occurred. */
    public final int peripheralID;
    /** identifies the type of peripheral. */
    public final int peripheralType;
    /** Connection Device ID Type. */
    public final int connectionDeviceIDType;
    /** This field uniquely identifies a single call at that device. */
    public final int connectionCallID;
    /** This field indicates the state of specific Call on a particular device. */
    public final int localConnectionState;
    /** The field is an event cause that provides more details on this event. */
    public final int eventCause;
    /** This field specifies the device's DN. */
    public final String connectionDeviceID;

    // TAGS IN MESSAGE FIELD HASH TABLE:
    /** length = 10 */
    private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short,CRACTIMessageField>(10);
    
    /**
     * Only the building constructor sets this. The read and empty constructors leave it null, and
     * writeMSG passes it on unchanged for acmiVersion 16 and above.
     */
    private List<CRACTIRemaskField> callRemasks = null;

    // INITIALIZE NULL OBJECT
    /** Makes empty Call Cleared Event. */
    CRACTICallClearedEvent() {
        // -1 marks each number as unset. An empty event holds no message fields and no remasks.
        monitorID = -1;
        peripheralID = -1;
        peripheralType = -1;
        connectionDeviceIDType = -1;
        connectionCallID = -1;
        localConnectionState = -1;
        eventCause = -1;
        connectionDeviceID = null;
    }

    // READ CALL CLEARED EVENT MESSAGE
    /**
     * Read Call Cleared Event from the Message Header.
     * @param mhdr Message Header.
     * @param in Input Stream connected to CTI Server.
     * @param acmiVersion ACMI Version.
     * @throws IOException on I/O error.
     * @throws CRACTIInvalidMessageException if the message is invalid.
     */
    CRACTICallClearedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, 
                           Integer acmiVersion)
           throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr);

        // The fixed part is read in wire order: 4+4+2+2+4+2+2 = 20 bytes, the same order writeMSG
        // writes it. Moving one read shifts every value after it.
        monitorID              = in.readUINT();       // READ 4-BYTE MONITOR ID
        peripheralID           = in.readUINT();       // READ 4-BYTE PERIPHERAL ID
        peripheralType         = in.readUSHORT();     // READ 2-BYTE PERIPHERAL TYPE
        connectionDeviceIDType = in.readUSHORT();     // READ 2-BYTE DEV ID TYPE
        connectionCallID       = in.readUINT();       // READ 4-BYTE CALL ID
        localConnectionState   = in.readUSHORT();     // READ 2-BYTE LOCAL CONN STATE
        eventCause             = in.readUSHORT();     // READ 2-BYTE EVENT CAUSE

        String localConnectionDeviceID = null;        // TAKEN FROM TAG 25 BELOW

        // This local list holds every field read; only the device ID goes into the mfields map.
        List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(0);

        // CONSUME THE REMAINING MESSAGE FIELDS; ONLY THE DEVICE ID IS KEPT.
        while (in.available() > 0) {
            // Unknown or repeated tags are not checked; all but tag 25 are dropped when the
            // constructor returns.
            mfields.add(in.readMFIELD());
        }
        for (CRACTIMessageField mfield : mfields) {
            if (mfield.tag == CONNECTION_DEVID_TAG) {
                localConnectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
                this.mfields.put(mfield.tag, mfield);
            }
        }
        connectionDeviceID     = localConnectionDeviceID;
    }
    
    // BUILD CALL CLEARED EVENT Message.
    /*
     * Initialize Call Cleared Event.
     * @param monitorID Monitor ID for association to device.
     * @param peripheralID Peripheral ID, identifies on which peripheral the event occurred.
     * @param peripheralType Peripheral Type, identifies the type of peripheral.
     * @param connectionDeviceIDType Connection Device ID Type.
     * @param connectionCallID uniquely identifies a single call at that device.
     * @param localConnectionState provides info on the state of a specific Call on a particular device.
     * @param eventCause provides more details on the event.
     * @param connectionDeviceID This field specifies the device's DN.
     * @param remasks The call remask attributes to populate the event notification.
     */
    public CRACTICallClearedEvent(
        int monitorID,
        int peripheralID,
        int peripheralType,
        int connectionDeviceIDType,
        int connectionCallID,
        int localConnectionState,
        int eventCause,
        String connectionDeviceID,
        List<CRACTIRemaskField> remasks
    ) {
        // SET MESSAGE HEADER TAG
        super(new CRACTIMessageHeader(CALL_CLEARED_EVENT));

        // ASSIGN VALUES
        this.monitorID =              monitorID;
        this.peripheralID =           peripheralID;
        this.peripheralType =         peripheralType;
        this.connectionDeviceIDType = connectionDeviceIDType;
        this.connectionCallID =       connectionCallID;
        this.localConnectionState =   localConnectionState;
        this.eventCause =             eventCause;

        // FILL MFIELDS HASH TABLE
        CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG,
                                                                     connectionDeviceID, 
                                                                     64);
        // The map is keyed by tag, so it holds at most one device ID field. Another put with tag
        // 25 would replace it.
        mfields.put(mfield.tag, mfield);
        this.connectionDeviceID = connectionDeviceID;
        this.callRemasks = remasks;
    }

    // WRITE CALL CLEARED EVENT METHOD
    /**
     * Writes Message to Output Stream.
     * Method shared with all CRACTIMessage subclasses.
     * @param out CRACTIOutputStream where Message will be written.
     * @param acmiVersion ACMI Version.
     * @throws IOException on I/O error.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws IOException
    {              // WRITE MESSAGE
        // The header goes first. The 20 fixed bytes must follow in the order the read constructor
        // expects.
        super.writeMSG(out, acmiVersion);// WRITE MESSAGE HEADER TO STREAM

        // WRITE MESSAGE DATA TO STREAM
        out.writeUINT(monitorID);
        out.writeUINT(peripheralID);
        out.writeUSHORT(peripheralType);
        out.writeUSHORT(connectionDeviceIDType);
        out.writeUINT(connectionCallID);
        out.writeUSHORT(localConnectionState);
        out.writeUSHORT(eventCause);
        // WRITE PARAMETERS AS MESSAGE FIELDS / SUB FIELDS
        for (CRACTIMessageField mfield : mfields.values()) {
            // Tag 25 is written through writeDeviceId with acmiVersion. Any other tag is written
            // as a raw field.
            switch (mfield.tag) {
            case CONNECTION_DEVID_TAG:                                  // TAG[0x19]
                writeDeviceId(mfield, out, acmiVersion, false);
                break;                                // ONLY CHANGE USED TO STOP FALLTHROUGH.
            default:
                out.writeMFIELD(mfield);
            } // switch
        } // for

        // WRITE CALL REMASK FIELDS.
        if(acmiVersion >= 16) {
            // Remasks are written only for acmiVersion 16 and above, after all message fields.
            // Older versions get none.
            writeCallRemaskFields(out, callRemasks);           
        }

    } // writeMSG

    /**
     * Returns a string representation of the class attributes.
     * @return String
     */
    public String paramString()
    {
        return super.paramString() +
               ", monitorID: "              + this.monitorID +              // GET MONITOR ID
               ", peripheralID: "           + this.peripheralID +           // GET PERIPH ID
               ", peripheralType: "         + this.peripheralType +         // GET PERIPH TYPE
               ", connectionDeviceIDType: " + this.connectionDeviceIDType + // GET CONN DEV ID TYPE
               ", ConnectionCallID: "       + this.connectionCallID +       // GET CONN CALL ID
               ", localConnectionState: "   + this.localConnectionState +   // GET LOCAL CONN STATE
               ", eventCause: "             + this.eventCause +             // GET EVENT CAUSE
               ", connectionDeviceID: "     + this.connectionDeviceID +   // GET CALL CLEARED DEV
               ", remasks: "                + callRemasks;
    }
    
    /**
     * Returns a brief String representation of the class attributes.
     * @return String
     */
    public String shortDescriptString()
    {
        return super.shortDescriptString() + " CID: " + connectionCallID;
    }
} // CRACTICallClearedEvent
