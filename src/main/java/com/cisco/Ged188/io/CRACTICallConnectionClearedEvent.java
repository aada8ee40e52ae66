package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This informs the CTI client application that the specified established
 * call has been released from the device giving the event.  This event
 * clears the call reference at the peripheral.
 */
public class CRACTICallConnectionClearedEvent extends CRACTIMessage {
    // PUBLIC DATA MEMBERS
    /**
     * This field uniquely identifies a single call at that device.  Depending on
     * the values in the event key, the callID could be a globally unique value
     * or only be unique on that peripheral.
     */
    public final int connectionCallID;
    /** The type of the releasing device. */
    public final int releasingDeviceType;
    /** The field provides more details on the cause of the event. */
    public final int eventCause;
    /** The monitored Device Address. */
    public final String monitoredDeviceDN;
    /** The DN of the device that released the call */
    public final String releasingDeviceID;
    /** Monitor ID for association to device. */
    public final int monitorID;
    /** Identifies the peripheral on which the event occurred. */
    public final int peripheralID;
    /** identifies the type of peripheral. */
    public final int peripheralType;
    /** Device ID Type field. */
    public final int connectionDeviceIDType;
    /**
     * This field indicates the state of the specific Call on a particular device
     * for the various Call events.
     */
    public final int localConnectionState;

    
    // TAGS IN MESSAGE FIELD HASH TABLE:
    /** length = 15 */
    private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);
    
    /**
     * Only the building constructor sets this. Read and empty events pass null to writeMSG.
     */
    private List<CRACTIRemaskField> callRemasks = null;
    
    // COMPILE TIME CONSTANTS
    private static final String MONITOR_ID_CONST =          "monitorid";
    private static final String PERIPH_ID_CONST =           "peripheralid";
    private static final String PERIPH_TYPE_CONST =         "peripheraltype";
    private static final String CONN_DEV_ID_TYPE_CONST =    "connectiondeviceidtype";
    private static final String CONN_CALL_ID_CONST =        "connectioncallid";
    private static final String RELEASING_DEV_TYPE_CONST =  "releasingdevicetype";
    private static final String LOCAL_CONN_STATE_CONST =    "localconnectionstate";
    private static final String EVENT_CAUSE_CONST =         "eventcause";
    private static final String MONITORED_DEV_DN_CONST =    "monitoreddevicedn";
    private static final String RELEASING_DEV_ID_CONST =    "releasingdeviceid";


    // INITIALIZE NULL OBJECT
    /** Makes empty Call Connection Cleared Event. */
    CRACTICallConnectionClearedEvent() {
        // -1 and null mark each value as unset. The empty event has no message fields and no
        // remasks.
        connectionCallID =        -1;
        releasingDeviceType =     -1;
        eventCause =              -1;
        monitoredDeviceDN =       null;
        releasingDeviceID =       null;
        monitorID =               -1;
        peripheralID =            -1;
        peripheralType =          -1;
        connectionDeviceIDType =  -1;
        localConnectionState =    -1;
    }

    // READ CONNECTION CLEARED EVENT MESSAGE
    /**
     * Read Connection Cleared Event from the Message Header.
     * @param mhdr Message Header.
     * @param in Input Stream connected to CTI Server.
     * @param acmiVersion ACMI Version.
     * @throws IOException on I/O error.
     * @throws CRACTIInvalidMessageException if the message is invalid.
     */
    CRACTICallConnectionClearedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, 
                         Integer acmiVersion)
     throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr);

        // The fixed part is read in wire order: 4+4+2+2+4+2+2+2 = 22 bytes. writeMSG writes the
        // same sequence but sends releasingDeviceType through writeDeviceType.
        monitorID              = in.readUINT();                     // READ 4 BYTE MONITOR ID
        peripheralID           = in.readUINT();                     // READ 4 BYTE PERIPHERAL ID
        peripheralType         = in.readUSHORT();                   // READ 2 BYTE PERIPHERAL TYPE
        connectionDeviceIDType = in.readUSHORT();                   // READ 2 BYTE CONN DEV ID TYPE
        connectionCallID       = in.readUINT();                     // READ 4 BYTE CONN CALL ID
        releasingDeviceType    = in.readUSHORT();                   // READ 2 BYTE RELEASING DEV TYPE
        localConnectionState   = in.readUSHORT();                   // READ 2 BYTE LOCAL CONN STATE
        eventCause             = in.readUSHORT();                   // READ 2 BYTE EVENT CAUSE

        List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(2);

        // CREATE LIST OF MESSAGE FIELDS TO READ.
        while (in.available() > 0) {
            // All fields are drained before any is checked, so an illegal tag throws only after
            // the whole message is consumed.
            mfields.add(in.readMFIELD());             // READ MESSAGE FIELD
        }

        // VERIFY/LIMIT FIELDS FROM LIST: (AS NECESSARY)
        String monitoredDeviceDNStr = null;
        String releasingDeviceIDStr = null;
        for (CRACTIMessageField mfield : mfields) {
            switch (mfield.tag) {
            case CONNECTION_DEVID_TAG:                                     // TAG[0x19/25]
                // Only tags 25 and 33 are accepted. Each value must fit in 64 UTF-8 bytes, or the
                // message is rejected. A repeated tag replaces the earlier map entry and value.
                monitoredDeviceDNStr =                             // GET FIELD AS REQUIRED
                    ((CRACTIUTF8StringMessageField)mfield).value;
                if(CRACTIUTF8StringMessageField.checkStringLength(monitoredDeviceDNStr,64)) {
                    this.mfields.put(mfield.tag, mfield);        // PUT FIELD INTO ATTRIBUTE
                }
                else {
                    throw new CRACTIInvalidMessageException(
                        "message field length exceeds 64 (utf8) bytes: " + 
                        mfield.tagString(), 
                        23L
                    );
                }
                break;                                   // ONLY CHANGE USED TO STOP FALLTHROUGH.
            case RELEASING_DEVID_TAG:                                     // TAG[0x21/33]
                releasingDeviceIDStr =                             // GET FIELD AS REQUIRED
                    ((CRACTIUTF8StringMessageField)mfield).value;
                if(CRACTIUTF8StringMessageField.checkStringLength(releasingDeviceIDStr,64)) {
                    this.mfields.put(mfield.tag, mfield);           // PUT FIELD INTO ATTRIBUTE
                }
                else {
                    throw new CRACTIInvalidMessageException(
                        "message field length exceeds 64 (utf8) bytes: " + 
                        mfield.tagString(), 
                        23L
                    );
                }
                break;                                   // ONLY CHANGE USED TO STOP FALLTHROUGH.
            default:
                // Any other tag rejects the whole message.
                throw new CRACTIInvalidMessageException(
                    "illegal message field of type: " +
                    mfield.tagString()
                );
            } // switch
        } // for
        // TEST FOR 1 MANDATORY MESSAGE FIELD (MAKE sure WE HAVE ENOUGH DATA)
        if ( // TEST FOR ONE FIELD
            !this.mfields.containsKey(CONNECTION_DEVID_TAG)
           ) {
            throw new CRACTIInvalidMessageException(
                      "Required Data missing: ",
                      0L,
                      E_CTI_REQUIRED_DATA_MISSING
                  );
        }
        // COPY IN OPTIONAL FIELDS VIA TEMP ATTRS
        monitoredDeviceDN =
            monitoredDeviceDNStr;
        // Each ID stays null when its tag did not arrive.
        releasingDeviceID =
            releasingDeviceIDStr;
    }

    // BUILD CONNECTION CLEARED EVENT Message.
    /**
     * Initialize Connection Cleared Event.
     * @param monitorID Monitor ID for association to device.
     * @param peripheralID identifies the peripheral on which the event occurred.
     * @param peripheralType identifies the type of peripheral.
     * @param connectionDeviceIDType Device ID Type field.
     * @param connectionCallID This field uniquely identifies a single call at that device.
     * @param releasingDeviceType The type of the releasing device.
     * @param localConnectionState for the various Call events.
     * @param eventCause The field provides more details on the cause of the event.
     * @param monitoredDeviceDN The monitored Device Address. 
     * @param releasingDeviceID The DN of the device that released the call, may be null.
     * @param remasks The call remask attributes to populate the event notification.
     */
    public CRACTICallConnectionClearedEvent(
        int monitorID,
        int peripheralID,
        int peripheralType,
        int connectionDeviceIDType,
        int connectionCallID,
        int releasingDeviceType,
        int localConnectionState,
        int eventCause,
        String monitoredDeviceDN,
        String releasingDeviceID,
        List<CRACTIRemaskField> remasks)
    {
        // SET MESSAGE HEADER TAG
        super(new CRACTIMessageHeader(CALL_CONNECTION_CLEARED_EVENT));

        // ASSIGN VALUES
        this.monitorID =              monitorID;
        this.peripheralID =           peripheralID;
        this.peripheralType =         peripheralType;
        this.connectionDeviceIDType = connectionDeviceIDType;
        this.connectionCallID =       connectionCallID;
        this.releasingDeviceType =    releasingDeviceType;
        this.localConnectionState =   localConnectionState;
        this.eventCause =             eventCause;

        CRACTIMessageField mfield = null;
        // FILL MFIELDS HASH TABLE
        this.monitoredDeviceDN = monitoredDeviceDN;
        // ADD MONITORED DEVICE DN MESSAGE FIELD
        mfield = new CRACTIUTF8StringMessageField(
            CONNECTION_DEVID_TAG,monitoredDeviceDN, 64);
        // Tag 25 is put in the map without a null check on monitoredDeviceDN. Tag 33 is added only
        // when releasingDeviceID is non-null.
        mfields.put(mfield.tag, mfield);
        this.releasingDeviceID = releasingDeviceID;
        if(releasingDeviceID != null) {
            // ADD RELEASING DEVICE ID MESSAGE FIELD
            mfield = new CRACTIUTF8StringMessageField(
                RELEASING_DEVID_TAG,
                releasingDeviceID, 64
            );
            mfields.put(mfield.tag, mfield);
        }
        this.callRemasks = remasks;
    }

    // WRITE CONNECTION CLEARED EVENT METHOD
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
        // The header goes first. The fixed bytes must follow in the order the read constructor
        // takes them.
        super.writeMSG(out, acmiVersion);// WRITE MESSAGE HEADER TO STREAM
        // WRITE MESSAGE DATA TO STREAM
        out.writeUINT(monitorID);
        out.writeUINT(peripheralID);
        out.writeUSHORT(peripheralType);
        out.writeUSHORT(connectionDeviceIDType);
        out.writeUINT(connectionCallID);
        // Only the releasing device type goes through writeDeviceType. connectionDeviceIDType
        // stays a plain 2-byte value.
        writeDeviceType(releasingDeviceType, out, acmiVersion);
        out.writeUSHORT(localConnectionState);
        out.writeUSHORT(eventCause);
        // WRITE PARAMETERS AS MESSAGE FIELDS / SUB FIELDS
        for (CRACTIMessageField mfield : mfields.values()) {
            // mfields is a HashMap, so tags 25 and 33 go out in hash order, not insertion order.
            // Both are written through writeDeviceId.
            switch (mfield.tag) {
            case CONNECTION_DEVID_TAG:                                  // TAG[0x19/25]
            case RELEASING_DEVID_TAG:                                  // TAG[0x21/33]
                writeDeviceId(mfield, out, acmiVersion, false);
                break;                                // ONLY CHANGE USED TO STOP FALLTHROUGH.
            default:
                out.writeMFIELD(mfield);
            } // switch
        } // for

        // WRITE CALL REMASK FIELDS.
        if(acmiVersion >= 16) {
            // Remasks follow all message fields and are written only for acmiVersion 16 and above.
            writeCallRemaskFields(out, callRemasks);           
        }
    } // writeMSG

    /**
     * Returns a string representation of the class attributes.
     * @return String
     */
    public String paramString() {
        return super.paramString()+
        ", monitorID: "              + monitorID +              //GET MONITOR ID
        ", peripheralID: "           + peripheralID +           //GET PERIPH ID
        ", peripheralType: "         + peripheralType +         //GET PERIPH TYPE
        ", connectionDeviceIDType: " + connectionDeviceIDType + //GET CONN DEV ID TYPE
        ", connectionCallID: "       + connectionCallID +       //GET CONN CALL ID
        ", releasingDeviceType: "    + releasingDeviceType +    //GET RELEASING DEV TYPE
        ", localConnectionState: "   + localConnectionState +   //GET LOCAL CONN STATE
        ", eventCause: "             + eventCause +             //GET CONN EVENT CAUSE
        ", monitoredDeviceDN: "      + monitoredDeviceDN +      //GET MONITORED DEV DN
        ", releasingDeviceID: "      + releasingDeviceID
        + ", remasks: "              + callRemasks;
    }

    /**
     * Returns a brief String representation of the class attributes.
     * @return String
     */
    public String shortDescriptString()
    {
        return super.shortDescriptString() + " CID: " + connectionCallID;
    }
} // CRACTICallConnectionClearedEvent
