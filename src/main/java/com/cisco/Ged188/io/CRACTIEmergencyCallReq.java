/*
 * Decodes an agent's emergency-call request sent by a client. The stream constructor reads three
 * fixed integers after the superclass fields, then reads every remaining tagged field, checks each
 * one, and resolves the public fields from the fields it accepted. Accepted fields go into the
 * mfields map, keyed by tag. The final choices test that map rather than the temporary strings, so
 * a field counts as present only if it was non-empty and passed its length check. The agent device
 * and agent ID are required, the connection device ID is optional, and any unrecognised tag
 * rejects the whole message.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This request message is sent by a client to a server when an agent
 * wants to initiate an emergency call.
 */
public class CRACTIEmergencyCallReq extends CRACTIInvokeMessage
{
    // constant field

    /**
     * Integer identifying the peripheral
     */
    public final int peripheralID;

    /**
     * Integer identifying the connection id.
     */
    public final int connectionCallID;

    /**
     * Integer identifying the type of connection id.
     */
    public final int connectionDeviceIDType;

    /**
     * String which is used as the ConnectionDeviceID parameter.
     */

    public final String connectionDeviceID;

    /**
     * String which is used as the AgentID extension.
     */
    public final String agentID;

    /**
     * String which is used as the AgentInstrument or agentExtension extension.
     */
    public final String agentDevice;

    // The accepted MFields of this message, keyed by tag.
    private final Map mfields = new HashMap(15);

    /**
     * Create a deserialized EmergencyCallReq message object.
     * This constructor method is to be used by the 
     * CRACTIMessageFactory::newRMessage method.
     */
    CRACTIEmergencyCallReq()
    {
        // This constructor uses CRS_PERIPHERAL_ID and a call ID of -1 and leaves all strings null,
        // so agentID and agentDevice are null here. The stream constructor never produces that: it
        // throws instead.
        peripheralID = CRS_PERIPHERAL_ID;
        connectionCallID = -1;
        connectionDeviceIDType = 0;
        connectionDeviceID = null;
        agentDevice = null;
        agentID = null;
    }

    /**
     * Create a deserialized EmergencyCallReq message object.
     * This constructor method is to be used by the 
     * CRACTIMessageFactory.newRMessage method.
     * @param mhdr The message header
     * @param in The input stream from which the message content is read.
     * @param acmiVersion The ACMI version of the input stream
     * @exception IOException If an I/O error occurs.
     * @exception CRACTIInvalidMessageException If the input
     * stream contains an invalid message.
     */
    CRACTIEmergencyCallReq(
        CRACTIMessageHeader mhdr,
        CRACTIInputStream in,
        Integer acmiVersion)
        throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr, in);
        // Order matters: the peripheral ID and call ID are read as signed ints and the device ID
        // type as an unsigned short, directly after whatever the superclass constructor consumed.
        peripheralID = in.readINT();
        connectionCallID = in.readINT();
        connectionDeviceIDType = in.readUSHORT();
        String tmpConnectionDeviceID = null;
        String tmpAgentExtension = null;
        String tmpAgentID = null;
        String tmpAgentInstrument = null;
        String tmpAgentID_Long = null;

        // This local list shadows the mfields field. Reading stops only when available() reports
        // zero, so every trailing byte must form a complete field, and checking begins only after
        // the whole body has been read.
        List mfields = new ArrayList();

        while (in.available() > 0)
        {
            mfields.add(in.readMFIELD());
        }

        for (Iterator i = mfields.iterator(); i.hasNext();)
        {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();

            switch (mfield.tag)
            {
                // The long agent ID is cast to CRACTIAgentIDLong and, unlike the other strings, is
                // not length-checked here.
                case AGENT_ID_LONG_TAG:
                    tmpAgentID_Long = ((CRACTIAgentIDLong) mfield).value;

                    if ((tmpAgentID_Long == null)
                        || tmpAgentID_Long.equals(""))
                    {
                        // This continue applies to the for loop, not the switch, so a null or
                        // empty value skips the put and the field is treated as absent.
                        continue;
                    }

                    this.mfields.put(mfield.tag, mfield);

                    break;

                case AGENT_ID_TAG:
                    tmpAgentID = ((CRACTIUTF8StringMessageField) mfield).value;

                    if ((tmpAgentID == null) || tmpAgentID.equals(""))
                    {
                        continue;
                    }

                    // The limits are 12 for the agent ID, 64 for the connection device ID and
                    // agent instrument, and 16 for the agent extension. An overlong value throws
                    // with this message's invokeId and E_CTI_INVALID_FIELD_LENGTH.
                    if (!CRACTIUTF8StringMessageField.checkStringLength(
                                tmpAgentID,
                                12))
                    {
                        throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                            + mfield.tagString(),
                            this.invokeId,
                            E_CTI_INVALID_FIELD_LENGTH);
                    }

                    this.mfields.put(mfield.tag, mfield);

                    break;

                case CONNECTION_DEVID_TAG:
                    tmpConnectionDeviceID = ((CRACTIUTF8StringMessageField) mfield)
                            .value;

                    if ((tmpConnectionDeviceID == null)
                        || tmpConnectionDeviceID.equals(""))
                    {
                        continue;
                    }

                    if (!CRACTIUTF8StringMessageField.checkStringLength(
                                tmpConnectionDeviceID,
                                64))
                    {
                        throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                            + mfield.tagString(),
                            this.invokeId,
                            E_CTI_INVALID_FIELD_LENGTH);
                    }

                    this.mfields.put(mfield.tag, mfield);

                    break;

                case AGENT_INSTRUMENT_TAG:
                    tmpAgentInstrument = ((CRACTIUTF8StringMessageField) mfield)
                            .value;

                    if ((tmpAgentInstrument == null)
                        || tmpAgentInstrument.equals(""))
                    {
                        continue;
                    }

                    if (!CRACTIUTF8StringMessageField.checkStringLength(
                                tmpAgentInstrument,
                                64))
                    {
                        throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                            + mfield.tagString(),
                            this.invokeId,
                            E_CTI_INVALID_FIELD_LENGTH);
                    }

                    this.mfields.put(mfield.tag, mfield);

                    break;

                case AGENT_EXTENSION_TAG:
                    tmpAgentExtension = ((CRACTIUTF8StringMessageField) mfield)
                            .value;

                    if ((tmpAgentExtension == null)
                        || tmpAgentExtension.equals(""))
                    {
                        continue;
                    }

                    if (!CRACTIUTF8StringMessageField.checkStringLength(
                                tmpAgentExtension,
                                16))
                    {
                        throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                            + mfield.tagString(),
                            this.invokeId,
                            E_CTI_INVALID_FIELD_LENGTH);
                    }

                    this.mfields.put(mfield.tag, mfield);

                    break;

                default:
                    // Any tag outside the five handled above rejects the message, even if the
                    // required fields were already accepted.
                    throw new CRACTIInvalidMessageException(
                        "illegal message field of type: "
                        + mfield.tagString(),
                        this.invokeId,
                        E_CTI_INVALID_FIELD_TAG);
            }
        }

        // The instrument takes priority over the extension. With AgentInstrument empty and
        // AgentExtension "1234", the loop skips the instrument and agentDevice becomes "1234";
        // when both are non-empty, the instrument wins.
        if (this.mfields.containsKey(AGENT_INSTRUMENT_TAG))
        {
            agentDevice = tmpAgentInstrument;
        }
        else if (
                this.mfields.containsKey(
                        AGENT_EXTENSION_TAG))
        {
            agentDevice = tmpAgentExtension;
        }
        else
        {
            throw new CRACTIInvalidMessageException(
                "Required Data missing: One of AgentInstrument or AgentExtension is required",
                this.invokeId,
                E_CTI_REQUIRED_DATA_MISSING);
        }

        // The agent ID uses the same precedence: the long form whenever it was accepted, else the
        // short form, else the request fails with E_CTI_REQUIRED_DATA_MISSING.
        if (this.mfields.containsKey(AGENT_ID_LONG_TAG))
        {
            agentID = tmpAgentID_Long;
        }
        else if (this.mfields.containsKey(AGENT_ID_TAG))
        {
            agentID = tmpAgentID;
        }
        else
        {
            throw new CRACTIInvalidMessageException(
                "Required Data missing: One of AgentID or AgentID_Long is required",
                this.invokeId,
                E_CTI_REQUIRED_DATA_MISSING);
        }

        // The connection device ID is optional; when it is absent or empty it stays null rather
        // than causing an error.
        if (this.mfields.containsKey(CONNECTION_DEVID_TAG))
        {
            connectionDeviceID = tmpConnectionDeviceID;
        }
        else
        {
            connectionDeviceID = null;
        }
    }

    public String paramString()
    {
        // The peripheral ID is not part of this text.
        return super.paramString() + "ConnectionCallID = " + connectionCallID
                + ", ConnectionDeviceIDType = " + connectionDeviceIDType
                + ", ConnectionDeviceID = " + connectionDeviceID
                + ", AgentDevice = " + agentDevice + ", AgentID = " + agentID;
    }
}
