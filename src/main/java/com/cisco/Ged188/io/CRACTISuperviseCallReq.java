/*
 * Decodes a supervise-call request into public final values: three signed ints, then three
 * unsigned shorts, then floating UTF-8 fields until the stream is drained. Each known floating
 * field is skipped when null or empty, otherwise length-checked and recorded in mfields, and an
 * unknown tag rejects the message. After the loop the recorded tags decide which values win. The
 * agent device comes from the instrument or the extension, and one of the two is required. The
 * agent id comes from the long or the short form, and the supervisor values are null when absent.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTISuperviseCallReq extends CRACTIInvokeMessage
{
    public final int peripheralID;
    public final int agentConnectionCallID;
    public final int supervisorConnectionCallID;

    public final int agentConnectionDeviceIDType;
    public final int supervisorConnectionDeviceIDType;

    public final int supervisoryAction;

    public final String agentConnectionDeviceID;
    public final String supervisorConnectionDeviceID;
    public final String agentID;
    public final String agentDevice;
    public final String supervisorDevice;

    /**
     * Tags of non-empty floating fields that passed their length check. The resolution after the
     * loop reads this map, not the temporary strings, to decide which values were supplied.
     */
    private final Map mfields = new HashMap(15);

    /**
     * A blank instance whose peripheral id defaults to CRS_PERIPHERAL_ID rather than -1, while the
     * other numeric values use -1 or 0.
     */
    CRACTISuperviseCallReq()
    {
        peripheralID = CRS_PERIPHERAL_ID;
        agentConnectionCallID = -1;
        supervisorConnectionCallID = -1;
        agentConnectionDeviceIDType = 0;
        supervisorConnectionDeviceIDType = 0;
        supervisoryAction = -1;
        agentConnectionDeviceID = null;
        supervisorConnectionDeviceID = null;
        agentID = null;
        agentDevice = null;
        supervisorDevice = null;
    }

    CRACTISuperviseCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in,
            Integer acmiVersion)
            throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr, in);
        // These three values are read as signed ints and the next three as unsigned shorts. The
        // order must follow the wire layout or every later value shifts.
        peripheralID = in.readINT();
        agentConnectionCallID = in.readINT();
        supervisorConnectionCallID = in.readINT();

        agentConnectionDeviceIDType = in.readUSHORT();
        supervisorConnectionDeviceIDType = in.readUSHORT();

        supervisoryAction = in.readUSHORT();

        // Temporaries collect the floating values because each final field may be assigned only
        // once, and only after all fields have been seen.
        String tmpAgentConnectionDeviceID = null;
        String tmpSupervisorConnectionDeviceID = null;
        String tmpAgentExtension = null;
        String tmpAgentID = null;
        String tmpAgentInstrument = null;
        String tmpSupervisorInstrument = null;
        String tmpAgentID_Long = null;
        List mfields = new ArrayList();
        // All remaining bytes are parsed as floating fields before any is examined.
        while (in.available() > 0)
            mfields.add(in.readMFIELD());
        Iterator i = mfields.iterator();
        while (i.hasNext())
        {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            switch (mfield.tag)
            {
            case AGENT_EXTENSION_TAG: // agent extension
                tmpAgentExtension = ((CRACTIUTF8StringMessageField) mfield).value;
                // The continue applies to the enclosing while loop, so an empty value skips the
                // put and is treated as if the field were missing.
                if (tmpAgentExtension == null
                        || tmpAgentExtension.equals(""))
                    continue;
                // The extension allows 16, the agent id 12, and the instruments and connection
                // device ids 64. The check and its error code are the same for every tag.
                if (!CRACTIUTF8StringMessageField.checkStringLength(
                        tmpAgentExtension, 16))
                {
                    throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                                    + mfield.tagString(),
                            invokeId, E_CTI_INVALID_FIELD_LENGTH);
                }
                this.mfields.put(mfield.tag, mfield);
                break;

            case AGENT_ID_TAG: // agent id
                tmpAgentID = ((CRACTIUTF8StringMessageField) mfield).value;
                if (tmpAgentID == null || tmpAgentID.equals(""))
                    continue;
                if (!CRACTIUTF8StringMessageField.checkStringLength(
                        tmpAgentID, 12))
                {
                    throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                                    + mfield.tagString(),
                            invokeId, E_CTI_INVALID_FIELD_LENGTH);
                }
                this.mfields.put(mfield.tag, mfield);
                break;

            case AGENT_INSTRUMENT_TAG: // agent instrument
                tmpAgentInstrument = ((CRACTIUTF8StringMessageField) mfield).value;
                if (tmpAgentInstrument == null
                        || tmpAgentInstrument.equals(""))
                    continue;
                if (!CRACTIUTF8StringMessageField.checkStringLength(
                        tmpAgentInstrument, 64))
                {
                    throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                                    + mfield.tagString(),
                            invokeId, E_CTI_INVALID_FIELD_LENGTH);
                }
                this.mfields.put(mfield.tag, mfield);
                break;

            case SUPERVISOR_INSTRUMENT_TAG: // supervisor instrument
                tmpSupervisorInstrument = ((CRACTIUTF8StringMessageField) mfield).value;
                if (tmpSupervisorInstrument == null
                        || tmpSupervisorInstrument.equals(""))
                    continue;
                if (!CRACTIUTF8StringMessageField.checkStringLength(
                        tmpSupervisorInstrument, 64))
                {
                    throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                                    + mfield.tagString(),
                            invokeId, E_CTI_INVALID_FIELD_LENGTH);
                }
                this.mfields.put(mfield.tag, mfield);
                break;

            case AGENT_CONNECTION_DEVID_TAG: // agent connection device id
                tmpAgentConnectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
                if (tmpAgentConnectionDeviceID == null
                        || tmpAgentConnectionDeviceID.equals(""))
                    continue;
                if(!CRACTIUTF8StringMessageField.checkStringLength(tmpAgentConnectionDeviceID,
                        64))
                {
                    throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                                    + mfield.tagString(),
                            invokeId, E_CTI_INVALID_FIELD_LENGTH);
                }
                this.mfields.put(mfield.tag, mfield);
                break;

            case SUPERVISOR_CONNECTION_DEVID_TAG: // supervisor connection device id
                tmpSupervisorConnectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
                if (tmpSupervisorConnectionDeviceID == null
                        || tmpSupervisorConnectionDeviceID.equals(""))
                    continue;
                if (!CRACTIUTF8StringMessageField.checkStringLength(
                        tmpSupervisorConnectionDeviceID,
                        64))
                {
                    throw new CRACTIInvalidMessageException(
                            "illegal message field lenght: "
                                    + mfield.tagString(),
                            invokeId, E_CTI_INVALID_FIELD_LENGTH);
                }
                this.mfields.put(mfield.tag, mfield);
                break;

            case AGENT_ID_LONG_TAG: // long agent id
                // The long agent id is read through its own field type and has no length check
                // here, only the empty-value skip.
                tmpAgentID_Long = ((CRACTIAgentIDLong) mfield).value;
                if (tmpAgentID_Long == null || tmpAgentID_Long.equals("")) 
                    continue;
                this.mfields.put(mfield.tag, mfield);
                break;
                
            default:
                // Any tag outside the seven above fails the decode with E_CTI_INVALID_FIELD_TAG.
                throw new CRACTIInvalidMessageException(
                        "illegal message field of type: " + mfield.tagString(),
                        invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }
        // The instrument wins over the extension. With extension "1001" and instrument "2002",
        // agentDevice becomes "2002", and with neither the decode fails.
        if (this.mfields.containsKey(AGENT_INSTRUMENT_TAG))
        {
            agentDevice = tmpAgentInstrument;
        } else if (this.mfields.containsKey(AGENT_EXTENSION_TAG))
        {
            agentDevice = tmpAgentExtension;
        } else
        {
            throw new CRACTIInvalidMessageException(
                    "Required Data missing: One of AgentInstrument or AgentExtension is required",
                    invokeId, E_CTI_REQUIRED_DATA_MISSING);
        }
        
        // the long agent id takes precedence over the short one
        if (this.mfields.containsKey(AGENT_ID_LONG_TAG))
        {
            agentID = tmpAgentID_Long;
        } else if (this.mfields.containsKey(AGENT_ID_TAG))
        {
            agentID = tmpAgentID;
        } else
        {
            agentID = null;
        }

        // Each optional final field is given an explicit null when its tag is absent, since Java
        // requires a final field to be assigned on every path.
        if (this.mfields.containsKey(AGENT_CONNECTION_DEVID_TAG))
        {
            agentConnectionDeviceID = tmpAgentConnectionDeviceID;
        } else
        {
            agentConnectionDeviceID = null;
        }

        if(this.mfields.containsKey(SUPERVISOR_CONNECTION_DEVID_TAG))
        {
            supervisorConnectionDeviceID = tmpSupervisorConnectionDeviceID;
        } else
        {
            supervisorConnectionDeviceID = null;
        }

        if (this.mfields.containsKey(SUPERVISOR_INSTRUMENT_TAG))
        {
            supervisorDevice = tmpSupervisorInstrument;
        } else
        {
            supervisorDevice = null;
        }

    }

    @Override
    public String paramString()
    {
        // The supervisory action is rendered through SupervisoryActions, while the id types print
        // as raw numbers.
        return super.paramString() 
                + " AgentConnectionCallID = " 
                + agentConnectionCallID
                + ", SupervisorConnectionCallID = " 
                + supervisorConnectionCallID

                + ", AgentConnectionDeviceIDType = "
                + agentConnectionDeviceIDType 
                + ", SupervisorConnectionDeviceIDType = "
                + supervisorConnectionDeviceIDType

                + ", SupervisoryAction = "
                + CRACTIMessageConstants.SupervisoryActions.
                            toString(supervisoryAction)
                + ", AgentConnectionDeviceID = " 
                + agentConnectionDeviceID
                
                + ", SupervisorConnectionDeviceID = " 
                + supervisorConnectionDeviceID
                + ", AgentID = "
                + agentID 
                
                + ", AgentDevice = " 
                + agentDevice 
                
                + ", SupervisorDevice = "
                + supervisorDevice;
    };
}
