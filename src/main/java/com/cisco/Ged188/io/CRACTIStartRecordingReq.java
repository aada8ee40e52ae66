/*
 * Decodes a start-recording request from a CTI input stream into values that the getters expose
 * read-only. The constructor reads ten fixed numeric values in wire order and moves every
 * remaining floating field into a list. Each field is then checked: it must be a non-null UTF-8
 * string with a known tag and must fit its byte limit before it is stored and recorded in mfields.
 * A final check over mfields requires the connection device id and at least one of agent
 * instrument or agent extension. Any failure throws CRACTIInvalidMessageException carrying the
 * invoke id read by the base constructor.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NM_CONFUSING", justification = "Similar attributes in different classes. No value in modifying names.")
public class CRACTIStartRecordingReq extends CRACTIInvokeMessage
{
    private int peripheralID;
    private int connectionCallID;
    private int clientPort;
    private int bitRate;
    private int packetSize;
    private int connectionDeviceIDType;
    private int direction;
    private int rtpType;
    private int echoCancellation;
    private int payloadType;

    private String connectionDeviceID;
    private String clientAddress;
    private String agentExtension;
    private String agentInstrument;
    private String clientAddressIPV6;

    /**
     * Tags of floating fields that passed validation, which validateFloatingPartConstraints reads
     * to decide whether the required data arrived. A repeated tag replaces its earlier entry, and
     * its setter overwrites the stored string as well.
     */
    private Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(5);

    /**
     * A blank instance uses -1 for unknown ids and the device id type, 0 for the numeric options
     * and null for every string.
     */
    CRACTIStartRecordingReq()
    {
        peripheralID = -1;
        connectionCallID = -1;
        clientPort = 0;
        bitRate = 0;
        packetSize = 0;
        connectionDeviceIDType = -1;
        direction = 0;
        rtpType = 0;
        echoCancellation = 0;
        payloadType = 0;

        connectionDeviceID = null;
        clientAddress = null;
        agentExtension = null;
        agentInstrument = null;
        clientAddressIPV6 = null;
    }

    public int getPeripheralID()
    {
        return peripheralID;
    }

    public int getConnectionCallID()
    {
        return connectionCallID;
    }

    public int getClientPort()
    {
        return clientPort;
    }

    public int getBitRate()
    {
        return bitRate;
    }

    public int getPacketSize()
    {
        return packetSize;
    }

    public int getConnectionDeviceIDType()
    {
        return connectionDeviceIDType;
    }

    public int getDirection()
    {
        return direction;
    }

    public int getRtpType()
    {
        return rtpType;
    }

    public int getEchoCancellation()
    {
        return echoCancellation;
    }

    public int getPayloadType()
    {
        return payloadType;
    }

    public String getConnectionDeviceID()
    {
        return connectionDeviceID;
    }

    public String getClientAddress()
    {
        return clientAddress;
    }

    public String getAgentExtension()
    {
        return agentExtension;
    }

    public String getAgentInstrument()
    {
        return agentInstrument;
    }

    public String getClientAddressIPV6()
    {
        return clientAddressIPV6;
    }

    public CRACTIStartRecordingReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
    throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr, in);
        // The read order and widths must match the wire layout exactly: two unsigned ints, three
        // signed ints, one unsigned short and four signed shorts. Swapping any read shifts every
        // value that follows.
        peripheralID = in.readUINT();
        connectionCallID = in.readUINT();
        clientPort = in.readINT();
        bitRate = in.readINT();
        packetSize = in.readINT();
        connectionDeviceIDType = in.readUSHORT();
        direction = in.readSHORT();
        rtpType = in.readSHORT();
        echoCancellation = in.readSHORT();
        payloadType = in.readSHORT();

        List<CRACTIMessageField> mfieldList = new ArrayList<CRACTIMessageField>();
        // Everything left in the stream is taken as floating fields, so this loop consumes the
        // message body to its end.
        while (in.available() > 0)
        {
            mfieldList.add(in.readMFIELD());
        }
        for (CRACTIMessageField mfield : mfieldList)
        {
            // Every floating field must be a UTF-8 string field; a field of another type is rejected
            // with code 3.
            if (!(mfield instanceof CRACTIUTF8StringMessageField))
                throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_TAG);
            String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
            // A null value is rejected before its tag is examined, using the length error code
            // rather than the tag error code.
            validateFloatingPartNotNull(mfield, tempStr);

            switch (mfield.tag)
            {
                // accepted but not stored in a field
                case CLIENT_ID_TAG:
                // These two tags still reach the put below, so they count as seen in mfields even
                // though no getter returns their values.
                case AGENT_ID_TAG:
                    break;

                case AGENT_EXTENSION_TAG: // agent extension
                    setAgentExtension(mfield, tempStr);
                    break;

                case AGENT_INSTRUMENT_TAG: // agent instrument
                    setAgentInstrument(mfield, tempStr);
                    break;

                case CONNECTION_DEVID_TAG: // connection device id
                    setConnectionDeviceId(mfield, tempStr);
                    break;

                case CLIENT_ADDRESS_TAG: // client address
                    setClientAddress(mfield, tempStr);
                    break;

                case CLIENT_ADDRESS_IPV6_TAG: // client address IPv6
                    setClientAddressIPv6(mfield, tempStr);
                    break;

                // An unknown tag aborts the decode, so the put below runs only for the seven tags
                // listed above.
                default:
                    throw new CRACTIInvalidMessageException("illegal message field of type: "
                            + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_TAG);
            }
            // This is reached only after the setter accepted the value, so mfields never holds a
            // field that failed its length check.
            this.mfields.put(mfield.tag, mfield);
        }

        // This runs after the loop, so the required fields may arrive in any order.
        validateFloatingPartConstraints();
    }

    /**
     * The byte-length test is delegated to checkStringLength. On failure the message names the
     * limit and the field's tag and uses E_CTI_INVALID_FIELD_LENGTH.
     */
    private void checkUTF8StringMessageFieldLength(CRACTIMessageField mfield, String tempStr,
                                                   int length) throws CRACTIInvalidMessageException {
        if (!CRACTIUTF8StringMessageField.checkStringLength(tempStr, length)) {
            throw new CRACTIInvalidMessageException(
                    "message field length exceeds " + length + " bytes" + mfield.tagString(),
                    invokeId, E_CTI_INVALID_FIELD_LENGTH);
        }
    }

    /**
     * Each setter checks its limit before storing, so a refused value never reaches the field. The
     * limits are 16 for the extension and client address, and 64 for the IPv6 address, the
     * instrument and connection device id.
     */
    private void setClientAddressIPv6(CRACTIMessageField mfield, String tempStr)
    throws CRACTIInvalidMessageException
    {
        checkUTF8StringMessageFieldLength(mfield, tempStr, 64);
        this.clientAddressIPV6 = tempStr;
    }

    private void setAgentInstrument(CRACTIMessageField mfield, String tempStr)
    throws CRACTIInvalidMessageException
    {
        checkUTF8StringMessageFieldLength(mfield, tempStr, 64);
        this.agentInstrument = tempStr;
    }

    private void setAgentExtension(CRACTIMessageField mfield, String tempStr)
    throws CRACTIInvalidMessageException
    {
        checkUTF8StringMessageFieldLength(mfield, tempStr, 16);
        this.agentExtension = tempStr;
    }

    private void setClientAddress(CRACTIMessageField mfield, String tempStr)
    throws CRACTIInvalidMessageException
    {
        checkUTF8StringMessageFieldLength(mfield, tempStr, 16);
        this.clientAddress = tempStr;
    }

    private void setConnectionDeviceId(CRACTIMessageField mfield, String tempStr)
    throws CRACTIInvalidMessageException
    {
        checkUTF8StringMessageFieldLength(mfield, tempStr, 64);
        this.connectionDeviceID = tempStr;
    }

    private void validateFloatingPartNotNull(CRACTIMessageField mfield, String tempStr)
    throws CRACTIInvalidMessageException
    {
        if (tempStr == null)
        {
            throw new CRACTIInvalidMessageException("message field null "  + mfield.tagString(),
                    invokeId, E_CTI_INVALID_FIELD_LENGTH);
        }
    }

    // requires the connection device id plus an agent instrument or agent extension
    private void validateFloatingPartConstraints() throws CRACTIInvalidMessageException
    {
        // For example, connection device id plus agent extension passes. Connection device id
        // alone, or instrument plus extension without it, throws E_CTI_REQUIRED_DATA_MISSING.
        if (!(mfields.containsKey(CONNECTION_DEVID_TAG) && (mfields.containsKey(AGENT_INSTRUMENT_TAG) 
                || mfields.containsKey(AGENT_EXTENSION_TAG))))
        {
            throw new CRACTIInvalidMessageException("Required Data missing: ",
                    invokeId, E_CTI_REQUIRED_DATA_MISSING);
        }
    }

    @Override
    public String paramString()
    {
        // Strings that the message did not supply print as null.
        return super.paramString() + "," + "peripheralID" + " =" + peripheralID + "," + "connectionCallID"
                + " =" + connectionCallID + ", clientPort =" + clientPort + ", bitRate =" + bitRate
                + ", packetSize =" + packetSize + "," + "connectionDeviceIDType" + " ="
                + connectionDeviceIDType + ", direction =" + direction + ", rtpType =" + rtpType
                + ", echoCancellation =" + echoCancellation + ", payloadType =" + payloadType
                + ",ConnectionDeviceID =" + connectionDeviceID + ",clientAddress ="
                + clientAddress + ",agentExtension =" + agentExtension + ",agentInstrument ="
                + agentInstrument + ",clientAddressIPV6 =" + clientAddressIPV6;
    }

}
