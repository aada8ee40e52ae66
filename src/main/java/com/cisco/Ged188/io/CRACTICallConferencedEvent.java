package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is primary conferenced event sent by the CTI Server to the CTI Client
 * application when a primary conference occurs.  The primary conference occurs
 * when two parties are talking on a device, and new party joins.
 */
public class CRACTICallConferencedEvent extends CRACTIMessage {
    // PUBLIC DATA MEMBERS
    /** Monitor ID for association to device. */
    public final int monitorID;
    /** Identifies the peripheral on which the event occurred. */
    public final int peripheralID;
    /** identifies the type of peripheral. */
    public final int peripheralType;
    /** Primary Device ID Type. */
    public final int primaryDeviceIDType;
    /**
     * This field uniquely identifies a single call at that device.  Depending on
     * the values in the event key, the callID could be a globally unique value
     * or only be unique on that peripheral.
     */
    public final int primaryCallID;
    /** The Line Handle. */
    public final int lineHandle;
    /** The Line Type. */
    public final int lineType;
    /** The incoming Skill Group Number. */
    public final int skillGroupNumber;
    /** the handle that uniquely identifies a skill group within an enterprise. */
    public final int skillGroupID;
    /** The incoming Skill Group Priority. */
    public final int skillGroupPriority;
    /** The number of parties in the conference. */
    public final int numParties;
    /** is the type of identifier for the secondary device.  */
    public final int secondaryDeviceIDType;
    /**
     * This field uniquely identifies a single call at that device.  Depending on
     * the values in the event key, the callID could be a globally unique value
     * or only be unique on that peripheral.
     */
    public final int secondaryCallID;
    /** The device type of the controller. */
    public final int controllerDeviceType;
    /** The device type of the added party. */
    public final int addedPartyDeviceType;
    /** informs the client of the status of a specific Call event on a particular device. */
    public final int localConnectionState;
    /** The field provides more details on the cause of the event. */
    public final int eventCause;
    /** This field specifies the primary party directory number (DN). */
    public final String primaryDeviceID;
    /** This field specifies the secondary party directory number (DN). */
    public final String secondaryDeviceID;
    /** This field specifies the controller party directory number (DN). */
    public final String controllerDeviceID;
    /** This field specifies the added party directory number (DN). */
    public final String addedPartyDeviceID;
    /** The call ID of the connected parties. */
    public final int connectedPartyCallID;
    /** The connected device type. */
    public final int connectedPartyDeviceType;
    /** The device IDs of the connected parties. */
    public String[] connectedPartyDeviceIDArray = null;

    // TAGS IN MESSAGE FIELD HASH TABLE:
    /** length = 15 */
    private final Map<Short, CRACTIMessageField> mfields =
        new HashMap<Short, CRACTIMessageField>(15);
    /** length = 6 */
    private List<CRACTIMessageField> extraFields =
        new ArrayList<CRACTIMessageField>(6);
    
    /**
     * This is set only when the building constructor gets past every required-field check.
     */
    private List<CRACTIRemaskField> callRemasks = null;
    
    // INITIALIZE NULL OBJECT
    /** Makes empty Call Conferenced Event. */
    CRACTICallConferencedEvent() {
        // -1 and null mark each value as unset. An empty event carries no message fields, no extra
        // fields and no remasks.
        monitorID               = -1;
        peripheralID            = -1;
        peripheralType          = -1;
        primaryDeviceIDType     = -1;
        primaryCallID           = -1;
        lineHandle              = -1;
        lineType = -1;
        skillGroupNumber        = -1;
        skillGroupID = -1;
        skillGroupPriority      = -1;
        numParties              = -1;
        secondaryDeviceIDType   = -1;
        secondaryCallID         = -1;
        controllerDeviceType    = -1;
        addedPartyDeviceType    = -1;
        localConnectionState    = -1;
        eventCause              = -1;
        primaryDeviceID         = null;
        secondaryDeviceID       = null;
        controllerDeviceID      = null;
        addedPartyDeviceID      = null;
        connectedPartyCallID    = -1;
        connectedPartyDeviceType = -1;
        connectedPartyDeviceIDArray = null;
    }

    // READ CALL CONFERENCED EVENT MESSAGE
    /**
     * Read Call Conferenced Event from the Message Header.
     * @param mhdr Message Header.
     * @param in Input Stream connected to CTI Server.
     * @param acmiVersion ACMI Version.
     * @throws IOException on I/O error.
     * @throws CRACTIInvalidMessageException the message is invalid.
     */
    CRACTICallConferencedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, 
                               Integer acmiVersion)
     throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr);

        // READ IN 20 BYTES OF FIXED DATA
        monitorID             = in.readUINT();     // READ 4 BYTE MONITOR ID
        // Only 20 fixed bytes are read: 4 for the monitor, 4 and 4 for the two call IDs, and 2
        // each for parties, two device types and cause. The remaining attributes are set below,
        // not taken from the stream.
        primaryCallID         = in.readUINT();     // READ 4 BYTE PRIM CALL ID
        secondaryCallID       = in.readUINT();     // READ 4 BYTE SEC CALL ID
        numParties            = in.readUSHORT();   // READ 2 BYTE NUM PARTIES
        controllerDeviceType  = in.readUSHORT();   // READ 2 BYTE CONTR DEV TYPE
        addedPartyDeviceType  = in.readUSHORT();   // READ 2 BYTE ADDED PARTY DEV TYPE
        eventCause            = in.readUSHORT();   // READ 2 BYTE EVENT CAUSE

        // LOCAL VARIABLES (some to be defined depending on tags later)
        String primDevIDStr = null, contrDevIDStr = null, addedPartyDevIDStr = null; 
        // This stays -1 when no tag 40 field arrives, and ends up as connectedPartyDeviceType.
        int conInfo = -1;

        List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(5);

        // CREATE LIST OF MESSAGE FIELDS TO READ.
        while (in.available() > 0) {
            // Every field is drained from the stream before any is checked, so an illegal tag
            // throws only after the whole message has been read.
            mfields.add(in.readMFIELD());             // READ MESSAGE FIELD
        }

        // VERIFY/LIMIT FIELDS FROM LIST
        for (CRACTIMessageField mfield : mfields) {
            // A repeated tag overwrites both the map entry and the local value, so the last one
            // read wins.
            switch (mfield.tag) {
            case CONTROLLER_DEVID_TAG:                                     // TAG[0x25/37]
                // The cast expects readMFIELD to return a CRACTIUTF8StringMessageField for this
                // tag. Any other class throws ClassCastException.
                contrDevIDStr =
                    ((CRACTIUTF8StringMessageField)mfield).value;
                this.mfields.put(mfield.tag, mfield);        // PUT FIELD INTO MESSAGE FIELD HASH TABLE
                break;
            case ADDED_PARTY_DEVID_TAG:                                     // TAG[0x26/38]
                addedPartyDevIDStr =
                    ((CRACTIUTF8StringMessageField)mfield).value;
                this.mfields.put(mfield.tag, mfield);        // PUT FIELD INTO MESSAGE FIELD HASH TABLE
                break;
            case CONNECTED_PARTY_DEVID_TYPE_TAG:                                     // TAG[0x28/40]
                // The cast expects a CRACTIUnsignedShortMessageField for tag 40. Any other class
                // throws ClassCastException.
                conInfo =
                    ((CRACTIUnsignedShortMessageField)mfield).value;
                this.mfields.put(mfield.tag, mfield);        // PUT FIELD INTO MESSAGE FIELD HASH TABLE
                break;
            case CONNECTED_PARTY_DEVID_TAG:                                     // TAG[0x29/41]
                // Tag 41 is kept in the map only. No attribute takes its value.
                this.mfields.put(mfield.tag, mfield);        // PUT FIELD INTO MESSAGE FIELD HASH TABLE
                break;
            case PRIMARY_DEVID_TAG:                                     // TAG[0x23/35]
                primDevIDStr =
                    ((CRACTIUTF8StringMessageField)mfield).value;
                this.mfields.put(mfield.tag, mfield);        // PUT FIELD INTO MESSAGE FIELD HASH TABLE
                break;
            default:
                // Any tag other than 35, 37, 38, 40 or 41 rejects the whole message.
                throw new CRACTIInvalidMessageException(
                    "illegal message field of type: " +
                    mfield.tagString()
                );
            } // switch
        } // for
        // TEST FOR MANDATORY MESSAGE FIELD
        if (
            !this.mfields.containsKey(PRIMARY_DEVID_TAG)
           ) {
            throw new CRACTIInvalidMessageException(
                      "Required Data missing: ",
                      0L,
                      E_CTI_REQUIRED_DATA_MISSING
                  );
        }
        // SET PUBLIC ATTRIBUTES
        lineHandle = -1;                                    // NOT IN MESSAGE
        lineType = -1;                                      // NOT IN MESSAGE
        skillGroupNumber        = -1;
        skillGroupID = -1;
        skillGroupPriority      = -1;
        secondaryDeviceIDType   = -1;
        localConnectionState    = -1;
        secondaryDeviceID       = null;
        primaryDeviceID         = primDevIDStr;
        controllerDeviceID      = contrDevIDStr;
        addedPartyDeviceID      = addedPartyDevIDStr;
        // These are fixed values, not stream data, so every read event reports the same peripheral
        // ID and types.
        peripheralID         = CRS_PERIPHERAL_ID;
        peripheralType       = CRS_PERIPHERAL_TYPE;
        primaryDeviceIDType  = 21;
        connectedPartyCallID = -1;
        // This holds the last tag 40 value read, or -1 when none arrived.
        connectedPartyDeviceType = conInfo;
    }

    // BUILD CALL CONFERENCED EVENT Message.
    /**
     * Initialize Call Conferenced Event.
     * @param monitorID Monitor ID for association to device.
     * @param peripheralID identifies the peripheral on which the event occurred.
     * @param peripheralType identifies the type of peripheral.
     * @param primaryDeviceIDType Device ID Type.
     * @param primaryCallID uniquely identifies a single call at that device.
     * @param lineHandle The Line Handle.
     * @param lineType The Line Type.
     * @param skillGroupNumber The  Skill Group Number.
     * @param skillGroupID the handle that uniquely identifies a skill group within an enterprise.
     * @param skillGroupPriority The incoming Skill Group Priority.
     * @param numParties the number of parties in the conference.
     * @param secondaryDeviceIDType Secondary Device ID Type.
     * @param secondaryCallID uniquely identifies a single call at that device.
     * @param controllerDeviceType The controller Device Type.
     * @param addedPartyDeviceType The added Party Device Type.
     * @param localConnectionState provides info on the state of a specific Call on a particular device.
     * @param eventCause provides more details on the event.
     * @param primaryDeviceID primary party directory number.
     * @param secondaryDeviceID secondary party directory number.
     * @param controllerDeviceID controller party directory number.
     * @param addedPartyDeviceID party directory number.
     * @param connectedPartyCallID Connected Party Call ID.
     * @param connectedPartyDeviceType Connected Party Device Type.
     * @param connectedPartyDeviceIDArray Connected Party Device IDs, one per party.
     * @param remasks The call remask attributes to populate the event notification.
     * @throws CRACTIInvalidMessageException on invalid argument errors.
     */
    public CRACTICallConferencedEvent(
        int monitorID,
        int peripheralID,
        int peripheralType,
        int primaryDeviceIDType,
        int primaryCallID,
        int lineHandle,
        int lineType,
        int skillGroupNumber,
        int skillGroupID,
        int skillGroupPriority,
        int numParties,
        int secondaryDeviceIDType,
        int secondaryCallID,
        int controllerDeviceType,
        int addedPartyDeviceType,
        int localConnectionState,
        int eventCause,
        String primaryDeviceID,
        String secondaryDeviceID,
        String controllerDeviceID,
        String addedPartyDeviceID,
        int connectedPartyCallID,
        int connectedPartyDeviceType, 
        String[] connectedPartyDeviceIDArray,
        List<CRACTIRemaskField> remasks
    ) throws CRACTIInvalidMessageException
    {
        // SET MESSAGE HEADER TAG
        super(new CRACTIMessageHeader(CALL_CONFERENCED_EVENT));

        // ASSIGN VALUES
        this.monitorID =               monitorID;
        this.peripheralID =            peripheralID;
        this.peripheralType =          peripheralType;
        this.primaryDeviceIDType =     primaryDeviceIDType;
        this.primaryCallID =           primaryCallID;
        this.lineHandle =              lineHandle;
        this.lineType =                lineType;
        this.skillGroupNumber =        skillGroupNumber;
        this.skillGroupID =            skillGroupID;
        this.skillGroupPriority =      skillGroupPriority;
        this.numParties =              numParties;
        this.secondaryDeviceIDType =   secondaryDeviceIDType;
        this.secondaryCallID =         secondaryCallID;
        this.controllerDeviceType =    controllerDeviceType;
        this.addedPartyDeviceType =    addedPartyDeviceType;
        this.localConnectionState =    localConnectionState;
        this.eventCause =              eventCause;

        // DECLARE NEW MESSAGE FIELD (EMPTY)
        CRACTIMessageField mfield = null;

        // FILL MFIELDS HASH TABLE; PRIMARY, SECONDARY AND CONTROLLER DEVICE IDS ARE REQUIRED.
        if(primaryDeviceID != null) {
            // Each device ID is assigned only inside its non-null branch. Because every else
            // branch throws, all final fields are assigned whenever the constructor returns
            // normally.
            this.primaryDeviceID = primaryDeviceID;
            // ADD PRIMARY DEVICE ID MESSAGE FIELD
            mfield = new CRACTIUTF8StringMessageField(
                PRIMARY_DEVID_TAG, primaryDeviceID, 64);
            // Entries are keyed by tag, so there is at most one field for each of tags 35 to 38.
            mfields.put(mfield.tag, mfield);
            if(secondaryDeviceID != null) {
                this.secondaryDeviceID = secondaryDeviceID;
                // ADD SECONDARY DEVICE ID MESSAGE FIELD
                mfield = new CRACTIUTF8StringMessageField(
                    SECONDARY_DEVID_TAG,
                    secondaryDeviceID, 64);
                mfields.put(mfield.tag, mfield);
                if(controllerDeviceID != null) {
                    this.controllerDeviceID = controllerDeviceID;
                    // ADD CONTROLLER DEVICE ID MESSAGE FIELD
                    mfield = new CRACTIUTF8StringMessageField(
                        CONTROLLER_DEVID_TAG,
                        controllerDeviceID,
                        64
                    );
                    mfields.put(mfield.tag, mfield);
                    // These four are assigned before the array check. If that check throws, the
                    // object is never returned.
                    this.addedPartyDeviceID = addedPartyDeviceID;
                    this.connectedPartyCallID = connectedPartyCallID;
                    this.connectedPartyDeviceType = connectedPartyDeviceType;
                    this.connectedPartyDeviceIDArray = connectedPartyDeviceIDArray;
                    // OPTIONAL FIELD
                    if(addedPartyDeviceID != null) {
                        // ADD ADDED PARTY DEVICE ID MESSAGE FIELD
                        mfield = new CRACTIUTF8StringMessageField(
                            ADDED_PARTY_DEVID_TAG,
                            this.addedPartyDeviceID, 64);
                        mfields.put(mfield.tag, mfield);
                    }
                    // ONE CONNECTED PARTY DEVICE ID IS REQUIRED PER PARTY
                    if (connectedPartyDeviceIDArray != null && numParties == connectedPartyDeviceIDArray.length) {
                        // The array must be non-null with exactly numParties entries. Each party
                        // adds three fields in the order 39, 40, 41: numParties 2 gives six
                        // entries, which fits the initial capacity. numParties 0 with an empty
                        // array adds none.
                        for (int i = 0; i < numParties; i++) {
                            // ADD CONNECTED PARTY CALL ID MESSAGE FIELD
                            mfield = new CRACTIUnsignedIntMessageField(
                                CONNECTED_PARTY_CALLID_TAG,
                                (Integer)this.connectedPartyCallID);
                            extraFields.add(mfield);
                            // ADD CONNECTED PARTY DEVICE TYPE MESSAGE FIELD
                            mfield = new CRACTIUnsignedShortMessageField(
                                        CONNECTED_PARTY_DEVID_TYPE_TAG,
                                        (Integer)connectedPartyDeviceType
                                     );
                            extraFields.add(mfield);                       
                            // ADD CONNECTED PARTY DEVICE ID MESSAGE FIELD
                            mfield = new CRACTIUTF8StringMessageField(
                                CONNECTED_PARTY_DEVID_TAG,
                                connectedPartyDeviceIDArray[i], 64);
                            extraFields.add(mfield);
                        }
                        // Remasks are kept only after all required fields and the array have
                        // passed.
                        this.callRemasks = remasks;
                    } 
                    else throw new CRACTIInvalidMessageException("invlaid data field 'connectedPartyDeviceIDArray'", 
                                                                    0L, 
                                                                    E_CTI_REQUIRED_DATA_MISSING);
                }
                else throw new CRACTIInvalidMessageException("Required field controllerDeviceID is null", 0L, 
                                                                E_CTI_REQUIRED_DATA_MISSING);
            }
            else throw new CRACTIInvalidMessageException("Required field secondaryDeviceID is null", 0L, 
                                                            E_CTI_REQUIRED_DATA_MISSING);
        }
        else throw new CRACTIInvalidMessageException("Required field PrimaryDeviceID is null", 0L, 
                                                        E_CTI_REQUIRED_DATA_MISSING);
    }

    // WRITE CALL CONFERENCED EVENT METHOD
    /**
     * Writes Message to Output Stream.
     * Method shared with all CRACTIMessage subclasses.
     * @param out CRACTIOutputStream where Message will be written.
     * @param acmiVersion ACMI Version.
     * @throws IOException on I/O error.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws IOException
    {                  // WRITE MESSAGE
        // Order is header, then fixed data, then mapped fields, then extra fields, then remasks
        // (for acmiVersion 16 and above).
        super.writeMSG(out, acmiVersion);       // WRITE MESSAGE HEADER FIELDS TO STREAM
        // WRITE MESSAGE DATA TO STREAM
        out.writeUINT(monitorID);
        out.writeUINT(peripheralID);
        out.writeUSHORT(peripheralType);
        // Device types go through writeDeviceType with acmiVersion rather than a plain 2-byte
        // write.
        writeDeviceType(primaryDeviceIDType, out, acmiVersion);
        out.writeUINT(primaryCallID);
        out.writeUSHORT(lineHandle);
        out.writeUSHORT(lineType);
        out.writeUINT(skillGroupNumber);
        out.writeUINT(skillGroupID);
        out.writeUSHORT(skillGroupPriority);
        out.writeUSHORT(numParties);
        writeDeviceType(secondaryDeviceIDType, out, acmiVersion);
        out.writeUINT(secondaryCallID);
        writeDeviceType(controllerDeviceType, out, acmiVersion);
        writeDeviceType(addedPartyDeviceType, out, acmiVersion);
        out.writeUSHORT(localConnectionState);
        out.writeUSHORT(eventCause);

        // WRITE PARAMETERS AS MESSAGE FIELDS / SUB FIELDS
        for (CRACTIMessageField aField : mfields.values()) {
            // mfields is a HashMap, so these fields go out in hash order, not insertion order.
            // Tags 35 to 38 go through writeDeviceId; any other tag is written raw.
            switch (aField.tag) {
            case PRIMARY_DEVID_TAG:                          // TAG[0x23/35]
            case SECONDARY_DEVID_TAG:                          // TAG[0x24/36]
            case CONTROLLER_DEVID_TAG:                          // TAG[0x25/37]
            case ADDED_PARTY_DEVID_TAG:                          // TAG[0x26/38]
                writeDeviceId(aField, out, acmiVersion, false);
                break;                                // ONLY CHANGE USED TO STOP FALLTHROUGH.
            default:
                out.writeMFIELD(aField);
            } // switch
        } // for

        // extraFields is a list, so each party's 39, 40, 41 triple stays together and the parties
        // keep array order.
        for (CRACTIMessageField eField : extraFields) {
            switch (eField.tag) {
            case CONNECTED_PARTY_DEVID_TYPE_TAG:                          // TAG[0x28/40]
                // Tag 40 is written as a device type for the given acmiVersion. Tag 39 falls
                // through to the raw default.
                writeDeviceType(eField, out, acmiVersion);
                break;
            case CONNECTED_PARTY_DEVID_TAG:                          // TAG[0x29/41]
                writeDeviceId(eField, out, acmiVersion, false);
                break;
            default:
                out.writeMFIELD(eField);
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
        StringBuffer tmp = new StringBuffer();
        // A null array prints as "null". Otherwise each entry is listed with its index.
        if (connectedPartyDeviceIDArray == null) tmp.append("null");
        else {
            for (int k=0; k < connectedPartyDeviceIDArray.length; k++) {
                tmp.append("connectedPartyDeviceIDArrayStr["+k+"]="+ 
                           connectedPartyDeviceIDArray[k]+" ");
            }
        }
        return super.paramString()+                             // RETURN ATTRIBUTE OVERVIEW
               ", monitorID: "               + monitorID +               // GET MONITOR ID
               ", peripheralID: "            + peripheralID +            // GET PERIPHERAL ID
               ", peripheralType: "          + peripheralType +          // GET PERIPHERAL TYPE
               ", primaryDeviceIDType: "     + primaryDeviceIDType +     // GET PRIM DEV ID TYPE
               ", primaryCallID: "           + primaryCallID +           // GET PRIM CALL ID
               ", lineHandle: "              + lineHandle +              // GET LINE HANDLE
               ", lineType: "                + lineType +                // GET LINE TYPE
               ", skillGroupNumber: "        + skillGroupNumber +        // GET SKILL GROUP NUMBER
               ", skillGroupID: "            + skillGroupID +            // GET SKILL GROUP ID
               ", skillGroupPriority: "      + skillGroupPriority +      // GET SKILL GROUP PRIORITY
               ", numParties: "              + numParties +              // GET NUMBER OF PARTIES
               ", secondaryDeviceIDType: "   + secondaryDeviceIDType +   // GET SEC DEV ID TYPE
               ", secondaryCallID: "         + secondaryCallID +         // GET SEC CALL ID
               ", controllerDeviceType: "    + controllerDeviceType +    // GET CONTR DEV TYPE
               ", addedPartyDeviceType: "    + addedPartyDeviceType +    // GET ADDED PARTY DEV TYPE
               ", localConnectionState: "    + localConnectionState +    // GET LOCAL CONN STATE
               ", eventCause: "              + eventCause +              // GET EVENT CAUSE
               ", primaryDeviceID: "         + primaryDeviceID +         // GET PRIMARY DEVICE ID
               ", secondaryDeviceID: "       + secondaryDeviceID +       // GET SECONDARY DEVICE ID
               ", controllerDeviceID: "      + controllerDeviceID +      // GET CONTROLLER DEVICE ID
               ", addedPartyDeviceID: "      + addedPartyDeviceID +      // GET ADDED PARTY DEVICE ID
               ", connectedPartyCallID: "    + connectedPartyCallID +    // GET CONNECTED PARTY CALL ID
               ", connectedPartyDeviceType: "+ connectedPartyDeviceType +// GET CONNECTED PARTY DEVICE TYPE
               ", connectedPartyDeviceIDArray: "+ tmp.toString() +  // GET CONNECTED PARTY DEVICE ID ARRAY
                    " --RobinDebug--" +
               ", remasks: "                 + callRemasks;
    }

    /**
     * Returns a brief String representation of the class attributes.
     * @return String
     */
    public String shortDescriptString()
    {
        return super.shortDescriptString() + " pCID: " + primaryCallID +
                                             ", sCID: " + secondaryCallID;
    }

}
