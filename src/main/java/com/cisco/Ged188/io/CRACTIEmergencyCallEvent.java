/*
 * Models the emergency-call event a server sends to a client. The public constructor fills every
 * field for sending, writeMSG serializes them after the header written by the superclass, and
 * paramString renders them for tracing. The deserializing constructor reads nothing past the
 * header, so an event built from a stream carries zeros and nulls, and writing it fails at the
 * first required string field. The wire order is the peripheral ID, call ID, device ID type and
 * session ID as fixed-width integers, followed by seven tagged string fields, each of which
 * writeMSG requires to be non-null.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * This event is sent by a CRACTI server to a client to inform it that an
 * emergency call has been initiated.
 */
public class CRACTIEmergencyCallEvent extends CRACTIMessage
{
    // Constructor used by the factory method
    CRACTIEmergencyCallEvent()
    {
        // The fields are final, so every constructor must assign each one; this one sets the
        // numeric fields to zero and the strings to null.
        _peripheralID = 0;
        _connectionCallId = 0;
        _connectionDeviceIDType = 0;
        _sessionId = 0;
        _connectionDeviceId = null;
        _clientId = null;
        _clientAddress = null;
        _agentExtension = null;
        _agentId = null;
        _agentId_Long = null;
        _agentInstrument = null;
        _clientAddressIPV6 = null;
    }

    /**
     * This constructor is used for deserializing the message. The caller should
     * use the CRACTIMessageFactory::newEMessage(InputStream) method to
     * deserialize the message. No message content is read from the stream.
     */
    CRACTIEmergencyCallEvent(
        CRACTIMessageHeader mhdr,
        CRACTIInputStream in,
        Integer acmiVersion)
        throws IOException
    {
        // Only the header is kept; the stream and acmiVersion are not used, so this object holds
        // the same zero and null values as the no-argument constructor.
        super(mhdr);
        _peripheralID = 0;
        _connectionCallId = 0;
        _connectionDeviceIDType = 0;
        _sessionId = 0;
        _connectionDeviceId = null;
        _clientId = null;
        _clientAddress = null;
        _agentExtension = null;
        _agentId = null;
        _agentId_Long = null;
        _agentInstrument = null;
        _clientAddressIPV6 = null;
    }

    /**
     * No argument is checked here; a null string is accepted and only surfaces as an IOException
     * when writeMSG reaches that field.
     */
    public CRACTIEmergencyCallEvent(
        int peripheralId,
        int connectionCallId,
        int connectionDeviceIdType,
        int sessionId,
        String connectionDeviceId,
        String clientId,
        String clientAddress,
        String agentExtension,
        String agentId,
        String agentId_Long,
        String agentInstrument)
    {
        super(new CRACTIMessageHeader(EMERGENCY_CALL_EVENT));

        _peripheralID = peripheralId;
        _connectionCallId = connectionCallId;
        _connectionDeviceIDType = connectionDeviceIdType;
        _sessionId = sessionId;
        _connectionDeviceId = connectionDeviceId;
        _clientId = clientId;
        _clientAddress = clientAddress;
        _agentExtension = agentExtension;
        _agentId = agentId;
        _agentId_Long = agentId_Long;
        _agentInstrument = agentInstrument;
        // _clientAddressIPV6 has no constructor parameter and starts as null; writeMSG does not
        // write it.
        _clientAddressIPV6 = null;
    }

    /**
     * Serializes the message to the specified stream. The caller should
     * use the CRACTIMessageFactory::writeMessage method to
     * serialize the message.
     */
    public void writeMSG(CRACTIOutputStream out,int acmiVersion) throws IOException
    {
        // The header goes first through the superclass, then the four fixed-width values in
        // exactly this order; a reader must consume them in the same order before it reaches the
        // tagged fields.
        super.writeMSG(out,acmiVersion);
        out.writeUINT(_peripheralID);
        out.writeUINT(_connectionCallId);
        out.writeUSHORT(_connectionDeviceIDType);
        out.writeUINT(_sessionId);

        // The device ID goes through writeDeviceId with acmiVersion rather than writeMFIELD, so
        // its encoding can depend on the version passed in; 64 is the length limit given to the
        // field.
        if (_connectionDeviceId != null)
        {
            try
            {
                writeDeviceId(
                        new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, _connectionDeviceId, 64),
                    out,
                    acmiVersion,
                    false);
            }
            catch (IOException e)
            {
                // The failure is rethrown as a new IOException whose message names the field and
                // embeds the original exception's text; the original is not attached as a cause.
                throw new IOException(
                        "Unable to write floating field: ConnectionDeviceId"
                    + "Nested Exception is: "
                    + e.toString());
            }
        }
        else
        {
            // The null checks run only after the fixed values have been written, so a missing
            // field leaves a partly written message on the stream.
            throw new IOException(
            "Required field ConnectionDeviceId is null");
        }

        // Each remaining string field follows the same pattern: it is required, it is written as a
        // tagged UTF-8 field with its own length limit, and any write failure is rewrapped with
        // the field name.
        if (_clientId != null)
        {
            try
            {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(CLIENT_ID_TAG, _clientId, 64));
            }
            catch (IOException e)
            {
                throw new IOException(
                    "Unable to write floating field: ClientId"
                    + "Nested Exception is: "
                    + e.toString());
            }
        }
        else
        {
            throw new IOException("Required field ClientId is null");
        }

        // The limits differ per field: 64 for the client ID, client address and agent instrument,
        // 16 for the agent extension, 12 for the agent ID and 129 for the long agent ID.
        if (_clientAddress != null)
        {
            try
            {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(CLIENT_ADDRESS_TAG, _clientAddress, 64));
            }
            catch (IOException e)
            {
                throw new IOException(
                    "Unable to write floating field: ClientAddress"
                    + "Nested Exception is: "
                    + e.toString());
            }
        }
        else
        {
            throw new IOException("Required field ClientAddress is null");
        }

        if (_agentExtension != null)
        {
            try
            {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(AGENT_EXTENSION_TAG, _agentExtension, 16));
            }
            catch (IOException e)
            {
                throw new IOException(
                    "Unable to write floating field: _agentExtension"
                    + "Nested Exception is: "
                    + e.toString());
            }
        }
        else
        {
            throw new IOException("Required field _agentExtension is null");
        }

        if (_agentId != null)
        {
            try
            {
                // Only the agent ID field is built with the extra true argument; what that
                // argument does is decided inside CRACTIUTF8StringMessageField.
                out.writeMFIELD(new CRACTIUTF8StringMessageField(AGENT_ID_TAG, _agentId, 12, true));
            }
            catch (IOException e)
            {
                throw new IOException(
                    "Unable to write floating field: _agentId"
                    + "Nested Exception is: "
                    + e.toString());
            }
        }
        else
        {
            throw new IOException("Required field _agentId is null");
        }

        if (_agentId_Long != null)
        {
            try
            {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(AGENT_ID_LONG_TAG, _agentId_Long, 129));
            }
            catch (IOException e)
            {
                throw new IOException(
                    "Unable to write floating field: _agentId_Long"
                    + "Nested Exception is: "
                    + e.toString());
            }
        }
        else
        {
            throw new IOException("Required field _agentId_Long is null");
        }

        if (_agentInstrument != null)
        {
            try
            {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, _agentInstrument, 64));
            }
            catch (IOException e)
            {
                throw new IOException(
                    "Unable to write floating field: _agentInstrument"
                    + "Nested Exception is: "
                    + e.toString());
            }
        }
        else
        {
            throw new IOException("Required field _agentInstrument is null");
        }
    }

    /**
     * Returns a String describing this CRACTIEvent.
     */
    public String paramString()
    {
        // The peripheral ID and the IPv6 client address are not part of this text.
        return super.paramString()
            + " connectionCallID: " + _connectionCallId 
            + ", connectionDeviceIdType: " +
            CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE
            .toString(_connectionDeviceIDType)   
            + ", connectionDeviceId: " + _connectionDeviceId
            + ", sessionId: " + _sessionId
            + ", clientId: " + _clientId
            + ", clientAddress: " + _clientAddress
            + ", AgentExtension: " + _agentExtension
            + ", AgentId: " + _agentId
            + ", AgentId_long: " + _agentId_Long
            + ", AgentInstrument: " + _agentInstrument;
    }

    /**
     * Integer identifying the peripheral.
     */
    public final int _peripheralID;

    /**
     * Integer identifying the connection id.
     */
    public final int _connectionCallId;

    /**
     * Integer identifying the type of connection id.
     */

    public final int _connectionDeviceIDType;

    /**
     * Integer identifying the session.
     */
    public final int _sessionId;

    /**
     * The connection device id of the emergency call.
     */

    public final String _connectionDeviceId;

    /**
     * The client id.
     */
    public final String _clientId;

    /**
     * The client address.
     */
    public final String _clientAddress;

    /**
     * The agent extension.
     */
    public final String _agentExtension;

    /**
     * The agent ID.
     */
    public final String _agentId;

    /**
     * The long form of the agent ID.
     */
    public final String _agentId_Long;

    /**
     * The agent instrument number.
     */
    public final String _agentInstrument;

    /**
     * This is the only non-final field, so a caller can set it after construction; every
     * constructor here leaves it null.
     */
    public String _clientAddressIPV6;
}
