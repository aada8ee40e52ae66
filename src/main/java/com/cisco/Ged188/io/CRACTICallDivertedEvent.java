/*
 * Holds an outgoing call-diverted event and writes it to an output stream. The constructor stores
 * the numeric values and wraps each non-null device ID in a string floating field, kept in a map
 * keyed by its tag. writeMSG then writes the header, the fixed numeric fields, those floating
 * fields, and the remask fields when acmiVersion is 16 or later. The two device types and the
 * device IDs are passed, with acmiVersion, to writeDeviceType and writeDeviceId, while the other
 * numeric fields are written directly.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRACTICallDivertedEvent extends CRACTIMessage {
    private final int _monitorId;
    private final int _peripheralId;
    private final int _peripheralType;
    private final int _connectionDeviceIdType;
    private final int _connectionCallId;
    private final int _serviceNumber;
    private final int _serviceId;
    private final int _divertingDeviceType;
    private final int _calledDeviceType;
    private final int _localConnectionState;
    private final int _eventCause;
    private String _connectionDeviceId;
    private String _divertingDeviceId;
    private String _calledDeviceId;
    /**
     * Floating fields keyed by tag, so each tag is held at most once. Only device IDs that were
     * not null have an entry.
     */
    private final Map<Short, CRACTIMessageField> _mfields = new HashMap<Short, CRACTIMessageField>(40);
    private List<CRACTIRemaskField> callRemasks = null;

    public CRACTICallDivertedEvent(int monitorId,
            int peripheralId,
            int peripheralType,
            int connectionDeviceIdType,
            int connectionCallId,
            int serviceNumber,
            int serviceId,
            int divertingDeviceType,
            int calledDeviceType,
            int localConnectionState,
            int eventCause,
            String connectionDeviceId,
            String divertingDeviceId,
            String calledDeviceId,
            List<CRACTIRemaskField> remasks) {
        super(new CRACTIMessageHeader(CALL_DIVERTED_EVENT));

        CRACTIUTF8StringMessageField mfield = null;

        // Set the data members
        _monitorId = monitorId;
        _peripheralId = peripheralId;
        _peripheralType = peripheralType;
        _connectionDeviceIdType = connectionDeviceIdType;
        _connectionCallId = connectionCallId;
        _serviceNumber = serviceNumber;
        _serviceId = serviceId;
        _divertingDeviceType = divertingDeviceType;
        _calledDeviceType = calledDeviceType;
        _localConnectionState = localConnectionState;
        _eventCause = eventCause;
        
        _connectionDeviceId = connectionDeviceId;
        // A null ID adds no entry, so that field is left out of the written message entirely.
        if (_connectionDeviceId != null) {
            mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, _connectionDeviceId, 64);
            _mfields.put(mfield.tag, mfield);
        }
        
        _divertingDeviceId = divertingDeviceId;
        if (_divertingDeviceId != null) {
            mfield = new CRACTIUTF8StringMessageField(DIVERTING_DEVID_TAG, _divertingDeviceId, 64);
            _mfields.put(mfield.tag, mfield);
        }
        
        _calledDeviceId = calledDeviceId;
        if (_calledDeviceId != null) {
            mfield = new CRACTIUTF8StringMessageField(CALLED_DEVID_TAG, _calledDeviceId, 64);
            _mfields.put(mfield.tag, mfield);
        }
        
        callRemasks = remasks;
    }

    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        super.writeMSG(out, acmiVersion);

        // Write all the mandatory numeric fields
        out.writeUINT(_monitorId);
        out.writeUINT(_peripheralId);
        out.writeUSHORT(_peripheralType);
        out.writeUSHORT(_connectionDeviceIdType);
        out.writeUINT(_connectionCallId);
        out.writeUINT(_serviceNumber);
        out.writeUINT(_serviceId);
        // Unlike the neighbouring fields written with writeUSHORT, both device types go through
        // writeDeviceType, which also receives acmiVersion.
        writeDeviceType(_divertingDeviceType, out, acmiVersion);
        writeDeviceType(_calledDeviceType, out, acmiVersion);
        out.writeUSHORT(_localConnectionState);
        out.writeUSHORT(_eventCause);
        
        // Write the floating fields
        for (CRACTIMessageField field : _mfields.values()) {
            try {
                switch (field.tag) {
                case CONNECTION_DEVID_TAG:
                case CALLED_DEVID_TAG:
                case DIVERTING_DEVID_TAG:
                    // The shown constructor puts only these three tags in the map. The default
                    // branch writes any other tag with a plain writeMFIELD.
                    writeDeviceId(field, out, acmiVersion, false);
                    break;
                
                default:
                    out.writeMFIELD(field);
                    break;
                }
            }
            catch (IOException e) {
                // Rethrows with the failing tag in the message. The original exception survives
                // only as text from toString, not as a chained cause.
                throw new IOException("Unable to write floating field: " + field.tagString() + "Nested Exception is: " + e.toString());
            }
        }

        // For example, acmiVersion 15 ends the message after the floating fields, while 16 appends
        // the remask fields.
        if (acmiVersion >= 16) {
            writeCallRemaskFields(out, callRemasks);
        }
    }

    @Override
    public String paramString()
    {
        return super.paramString() +
                ", monitorId: " + _monitorId +
                ", peripheralId: " + _peripheralId +
                ", peripheralType: " + _peripheralType +
                ", connectionDeviceIdType: " + _connectionDeviceIdType +
                ", connectionCallId: " + _connectionCallId +
                ", serviceNumber: " + _serviceNumber +
                ", serviceId: " + _serviceId +
                ", divertingDeviceType: " + _divertingDeviceType +
                ", calledDeviceType: " + _calledDeviceType +
                ", localConnectionState: " + _localConnectionState +
                ", eventCause: " + _eventCause +
                ", connectionDeviceId: " + _connectionDeviceId +
                ", divertingDeviceId: " + _divertingDeviceId +
                ", calledDeviceId: " + _calledDeviceId +
                ", remasks: " + callRemasks;
    }

    /**
     * Exposes the call ID, the only value here with a getter.
     */
    public int getConnectionCallId() {
        return _connectionCallId;
    }

    @Override
    public String shortDescriptString() {
        // Adds only the connection call ID to the superclass summary.
        return super.shortDescriptString() + " CId: " + _connectionCallId;
    }

}
