/*
 * Represents a clear-call request with a peripheral id, call id, device id type, a required
 * connection device id and an optional agent instrument. It can be built from values, decoded from
 * a stream, or rebuilt from a string parameter table that getParams produces with the same keys.
 * Device ids live both in private members and as UTF-8 floating fields in a tag-keyed map.
 * writeMSG writes the fixed values and then every mapped field, and refuses to finish without the
 * connection device id.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTIClearCallReq
        extends CRACTIInvokeMessage {

 
    private int _peripheralId;

    private int _connectionCallId;

    private int _connectionDeviceIdType;

    private String _connectionDeviceId;

    private String _agentInstrument;

    /**
     * Floating fields keyed by tag; each constructor fills it and writeMSG sends its values, so
     * any field meant for the wire must be placed here.
     */
    private final Map mfields = new HashMap(18);


    CRACTIClearCallReq() {
    }

    
    /**
     * connectionDeviceId is always stored as a field, while a null agentInstrument leaves both the
     * member and its field out.
     */
    public CRACTIClearCallReq(int peripheralId,
                              int connectionCallId,
                              int connectionDeviceIdType,
                              String connectionDeviceId,
                              String agentInstrument,
                              long invokeID
    ) {

        super(new CRACTIMessageHeader(CLEAR_CALL_REQ),
                invokeID);

        _peripheralId = peripheralId;
        _connectionCallId = connectionCallId;
        _connectionDeviceIdType = connectionDeviceIdType;
        _connectionDeviceId = connectionDeviceId;

        CRACTIMessageField mfield =
                new CRACTIUTF8StringMessageField(
                        CONNECTION_DEVID_TAG,
                        connectionDeviceId,
                        64);
        this.mfields.put(mfield.tag, mfield);

        if (agentInstrument != null) {
            _agentInstrument = agentInstrument;

            mfield = new CRACTIUTF8StringMessageField(
                    AGENT_INSTRUMENT_TAG,
                    agentInstrument,
                    64);
            this.mfields.put(mfield.tag, mfield);
        }
    }

    
    /**
     * Reads the peripheral id and call id as unsigned ints and the device id type as an unsigned
     * short, then every remaining floating field.
     */
    public CRACTIClearCallReq(CRACTIMessageHeader mhdr,
                              CRACTIInputStream in, Integer acmiVersion)
            throws IOException, CRACTIInvalidMessageException {

        super(mhdr, in);

        _peripheralId = in.readUINT();
        _connectionCallId = in.readUINT();
        _connectionDeviceIdType = in.readUSHORT();

        List mfieldList = new ArrayList();
        while (in.available() > 0) {
            mfieldList.add(in.readMFIELD());
        }
        for (Iterator i = mfieldList.iterator(); i.hasNext();) {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;

            boolean passCheck = true;
            int sizeLimit = 64;

            // A known tag is kept only if checkStringLength accepts its value against 64; a
            // repeated tag overwrites both the member and the map entry, so the last one wins.
            switch (mfield.tag) {
                // validate the (utf8) length of each known field
                case AGENT_INSTRUMENT_TAG: {
                    if (CRACTIUTF8StringMessageField.checkStringLength(
                            tempStr, 64)) {
                        _agentInstrument = tempStr;
                    } else {
                        passCheck = false;
                        sizeLimit = 64;
                    }
                    break;
                }
                case CONNECTION_DEVID_TAG: {
                    if (CRACTIUTF8StringMessageField.checkStringLength(
                            tempStr, 64)) {
                        _connectionDeviceId = tempStr;
                    } else {
                        passCheck = false;
                        sizeLimit = 64;
                    }
                    break;
                }
                default: {
                    throw new CRACTIInvalidMessageException(
                            "illegal message field of type: " + mfield.tagString(),
                            invokeId,
                            E_CTI_INVALID_FIELD_TAG);
                }
            }
            // A field that passes goes into the map; one that fails raises
            // E_CTI_INVALID_FIELD_LENGTH naming the limit, for example "exceeds 64 (utf8) bytes".
            if (passCheck) {
                mfields.put(mfield.tag, mfield);
            } else if (sizeLimit > 0) {
                throw new CRACTIInvalidMessageException(
                        "message field length exceeds " + sizeLimit +
                                " (utf8) bytes: " + mfield.tagString(),
                        invokeId,
                        E_CTI_INVALID_FIELD_LENGTH);
            }
        }

        // The agent instrument may be absent, but the connection device id must have been read and
        // accepted.
        if (!mfields.containsKey(CONNECTION_DEVID_TAG)) {
            throw new CRACTIInvalidMessageException(
                    "Required ConnectionDeviceId missing: ",
                    invokeId,
                    E_CTI_REQUIRED_DATA_MISSING);
        }
    }

    /**
     * Expects the lowercase keys that getParams writes, with numeric values as decimal strings; a
     * missing numeric key makes parseInt or parseLong throw NumberFormatException, while a missing
     * agentinstrument simply yields null.
     */
    public CRACTIClearCallReq(Hashtable parmTable) {

        this(Integer.parseInt((String) parmTable.get("peripheralid")),
                Integer.parseInt((String) parmTable.get("connectioncallid")),
                Integer.parseInt((String) parmTable.get("connectiondeviceidtype")),
                (String) parmTable.get("connectiondeviceid"),
                (String) parmTable.get("agentinstrument"),
                Long.parseLong((String) parmTable.get("invokeid")));

    }


    @Override
    public Hashtable getParams() {

        Hashtable table = new Hashtable();
        table.put("peripheralid", Integer.toString(_peripheralId));
        table.put("connectioncallid", Integer.toString(_connectionCallId));
        table.put("connectiondeviceidtype", Integer.toString(_connectionDeviceIdType));
        // Hashtable rejects null values, so this needs a non-null connection device id; the agent
        // instrument is put only when present.
        table.put("connectiondeviceid", _connectionDeviceId);

        if (_agentInstrument != null) {
            table.put("agentinstrument", _agentInstrument);
        }
        table.put("invokeid", Long.toString(invokeId));

        return table;
    }

    
    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException {

        super.writeMSG(out, acmiVersion);

        out.writeUINT(_peripheralId);
        out.writeUINT(_connectionCallId);
        out.writeUSHORT(_connectionDeviceIdType);

        // The device-id check runs after all fields are written, so the fixed part and the other
        // fields are already on the stream when it throws.
        boolean connectionDeviceIdIsNotSent = true;
        for (Iterator i = mfields.values().iterator(); i.hasNext();) {

            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            if (mfield.tag == CONNECTION_DEVID_TAG) {
                connectionDeviceIdIsNotSent = false;
            }
            out.writeMFIELD(mfield);
        }
        if (connectionDeviceIdIsNotSent) {
            throw new IOException("Required ConnectionDevideId missing");
        }

    }

    
    @Override
    public String paramString() {

        StringBuffer buf = new StringBuffer();
        buf.append(super.paramString());
        buf.append(", peripheraId:" + _peripheralId);
        buf.append(", connectionCallId:" + _connectionCallId);
        buf.append(", connectionDeviceIdType: " + _connectionDeviceIdType);
        buf.append(", connectionDeviceId: " + _connectionDeviceId);
        buf.append(", agentInstrument: " + _agentInstrument);

        return buf.toString();
    }

}
