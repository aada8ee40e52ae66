package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Request to clear a connection of a call.
 */
public class CRACTIClearConnectionReq extends CRACTIInvokeMessage {
    /** Holds the peripheralId. */
    private int                                _peripheralId;
    
    /** Holds the connectionCallId. */
    private int                                _connectionCallId;
    
    /** Holds the connectionDeviceIdType. */
    private int                                _connectionDeviceIdType;
    
    /** Holds the connectionDeviceId. */
    private String                             _connectionDeviceId;
    
    /** Holds the agentInstrument. */
    private String                             _agentInstrument;
    
    /** Holds the requestingDeviceIdType. */
    private int                                _requestingDeviceIdType;
    
    /** Holds the requestingDeviceId. */
    private String                             _requestingDeviceId;
    
    /** The map holding message fields. The key is the message field type, the value is the message field itself. */
    private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(18);

/***
 * Create an empty <code>CRACTIClearConnectionReq</code>.
 */
CRACTIClearConnectionReq() {
}

    /**
     * Start constructor.
     * @param peripheralId The peripheral Id.
     * @param connectionCallId The unsigned int value of call id.
     * @param connectionDeviceIdType The unsigned short value of the type of device id.
     * @param connectionDeviceId The device id you wish to remove connection with.
     * @param agentInstrument The agent instrument.
     * @param invokeID The invoke id.
     */
    public CRACTIClearConnectionReq(int peripheralId, int connectionCallId, int connectionDeviceIdType, String connectionDeviceId, String agentInstrument, long invokeID) {
        // Header type 46 identifies this request.
        super(new CRACTIMessageHeader(CLEAR_CONNECTION_REQ), invokeID);
        
        _peripheralId = peripheralId;
        
        _connectionCallId = connectionCallId;
        
        _connectionDeviceIdType = connectionDeviceIdType;
        _connectionDeviceId = connectionDeviceId;

        // tag 25: connection device id
        CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, connectionDeviceId, 64);
        // The device id is stored even when null. This keeps tag 25 present for the check in
        // writeMSG.
        mfields.put(mfield.tag, mfield);
        
        // Tag 6 is optional, so a null instrument adds no field and leaves _agentInstrument null.
        if (agentInstrument != null) {
            _agentInstrument = agentInstrument;
            // tag 6: agent instrument
            mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument, 64);
            mfields.put(mfield.tag, mfield);
        }
        
        // 65535: undefined
        _requestingDeviceIdType = DEVID_NONE;
        _requestingDeviceId = null;
    }
    
    /**
     * Constructs a <code>CRACTIClearConnectionReq</code> from the stream, depending on the ACMI version.
     * @param mhdr Holds the message header information of the ACMI message.
     * @param in The input stream with socket fields information.
     * @param acmiVersion Represents the different values for the ACMI versions.
     * @throws IOException Indicates that the content of the stream could not be read correctly.
     * @throws CRACTIInvalidMessageException Indicates an illegal, too long or missing message field.
     */
    public CRACTIClearConnectionReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
        super(mhdr, in);
        
        // Fixed fields come first, in the same order writeMSG writes them: peripheral id, call id,
        // then device id type.
        _peripheralId = in.readUINT();
        
        _connectionCallId = in.readUINT();
        _connectionDeviceIdType = in.readUSHORT();
        
        List<CRACTIMessageField> mfieldList = new ArrayList<CRACTIMessageField>(5);
        // Every remaining byte must form a message field. A field that cannot be read ends
        // construction with an exception.
        while (in.available() > 0) 
            mfieldList.add(in.readMFIELD());
        
        // Fields are collected first and validated afterwards. A repeated tag overwrites the
        // earlier value, so the last one wins.
        for (CRACTIMessageField mfield : mfieldList) {
            /* Defines universal temporary Strings. */
            String tempStr = null;
            /* Maximum length of the UTF8 String in bytes. */
            int sizeLimit = 64;
            switch (mfield.tag) {
                /* Essential: connection device id. */
                case CONNECTION_DEVID_TAG:
                    tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
                    sizeLimit = 64;
                    
                    // The limit is 64 UTF-8 bytes, not 64 characters, so multi-byte text reaches
                    // it sooner.
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, sizeLimit)) {
                        _connectionDeviceId = tempStr;
                        mfields.put(mfield.tag, mfield);
                    } else {
                        throw new CRACTIInvalidMessageException("message field length exceeds " + sizeLimit + " (utf8) bytes: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    }
                    break;
                /* Optional: agent instrument. */
                case AGENT_INSTRUMENT_TAG:
                    tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
                    sizeLimit = 64;
                    
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, sizeLimit)) {
                        _agentInstrument = tempStr;
                        mfields.put(mfield.tag, mfield);
                    } else {
                        throw new CRACTIInvalidMessageException("message field length exceeds " + sizeLimit + " (utf8) bytes: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    }
                    break;
                /* Requesting device fields, accepted from ACMI version 14 on. */
                case REQUESTING_DEVICE_ID_TAG:
                case REQUESTING_DEVICE_ID_TYPE_TAG:
                    // Tags 219 and 220 are rejected below version 14 and otherwise pass without
                    // being stored. A null acmiVersion fails on unboxing.
                    if (acmiVersion < 14) {
                        throw new CRACTIInvalidMessageException("message field " + mfield.tagString() + "not supported in this version", invokeId, E_CTI_INVALID_FIELD_TAG);
                    }
                    break;
                // Any other tag rejects the whole message.
                default:
                    throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }
        
        // Tag 25 is the only required field. A message without it is rejected even if every field
        // present was valid.
        if (!mfields.containsKey(CONNECTION_DEVID_TAG)) {
            throw new CRACTIInvalidMessageException("Required ConnectionDeviceId missing: ", invokeId, E_CTI_REQUIRED_DATA_MISSING);
        }
    }
    
    /** 
     * Builds the request from a parameter table.
     */
    public CRACTIClearConnectionReq(Hashtable<String, Object> parmTable) {
        // Keys are lower-case and values are strings. A missing numeric entry throws
        // NumberFormatException, while a missing "agentinstrument" just leaves tag 6 out.
        this(Integer.parseInt((String)parmTable.get("peripheralid")), 
              Integer.parseInt((String)parmTable.get("connectioncallid")), 
              Integer.parseInt((String)parmTable.get("connectiondeviceidtype")), 
              (String)parmTable.get("connectiondeviceid"), 
              (String)parmTable.get("agentinstrument"), 
              Long.parseLong((String)parmTable.get("invokeid")));
    }
 
    @Override
    /* Returns the message properties as a parameter table. */
    public Hashtable<String, Object> getParams(){
        // Requesting device values are not included, so a round trip through this table drops
        // them.
        Hashtable<String, Object> table = new Hashtable<String, Object>(6);
        
        table.put("peripheralid", Integer.toString(_peripheralId));        
        table.put("connectioncallid", Integer.toString(_connectionCallId));
        table.put("connectiondeviceidtype", Integer.toString(_connectionDeviceIdType));
        table.put("connectiondeviceid", _connectionDeviceId);
        // Hashtable rejects null values, so the optional instrument is only added when set.
        if (_agentInstrument != null)
            table.put("agentinstrument", _agentInstrument);

        table.put("invokeid", Long.toString(invokeId));
        
        return table;
    }
    
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        /* The superclass part is written first. */
        super.writeMSG(out, acmiVersion);
        
        /* Necessary */
        out.writeUINT(_peripheralId);
        // Widths must match the stream constructor: UINT, UINT, then USHORT.
        out.writeUINT(_connectionCallId);
        out.writeUSHORT(_connectionDeviceIdType);
        
        boolean connectionDeviceIdIsNotSent = true;
        // Fields are written in HashMap iteration order, not in tag order.
        for (CRACTIMessageField mfield : mfields.values()) {
            if (mfield.tag == CONNECTION_DEVID_TAG)
                connectionDeviceIdIsNotSent = false;
            out.writeMFIELD(mfield);
        }
        
        // The check runs after the fields are written. A message lacking tag 25 has already
        // written its fixed part when the exception is thrown.
        if (connectionDeviceIdIsNotSent) {
            throw new IOException("Required ConnectionDevideId missing");
        }
    }
    
    public String paramString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.paramString());
        buf.append(", peripheralId:" + _peripheralId);
        buf.append(", connectionCallId:" + _connectionCallId);
        buf.append(", connectionDeviceIdType: " + _connectionDeviceIdType);
        buf.append(", connectionDeviceId: " + _connectionDeviceId);
        buf.append(", agentInstrument: " + _agentInstrument);
        return buf.toString();
    }
}
