/*
 * Represents a request to set an agent's state. It is built either from caller values for sending
 * or by decoding an input stream. Decoding reads the fixed numeric fields, then reads the service
 * request only when the protocol version is 12 or higher. It then reads every remaining message
 * field, checks lengths and keeps the accepted fields in a map keyed by tag. From those fields it
 * picks the agent ID, requires an instrument unless the forced flag is 2, and turns the password
 * bytes into text. Writing emits the fixed fields in the same order and then every stored field,
 * so a decoded message can be written out again with the fields it accepted.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.log.Log;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CRACTISetAgentStateReq extends CRACTIInvokeMessage
{
    public final int           peripheralID;
    public final int           agentState;
    public final int           agentWorkMode;
    public final int           numSkillGroups;
    public final int           eventReasonCode;
    public final short         forcedFlag;
    public final int           serviceRequest;

    // Message field data
    public final String agentID;
    public final String agentDN;
    public final String agentPwd;
    public final String agentActiveTerminal;

    /**
     * Accepted fields keyed by tag; a later field with the same tag replaces an earlier one.
     * writeMSG writes exactly these, in HashMap iteration order rather than arrival order. Fields
     * with empty values and the ignored skill group, position and supervisor tags are never stored
     * here.
     */
    private final Map mfields = new HashMap(15);
    private Log logger = CRACTIServer.instance().getTraceObject();

    // default constructor
    CRACTISetAgentStateReq()
    {
        // Every string is null and no message field is stored, so writing this instance would emit
        // only the fixed numeric fields.
        this.peripheralID = CRS_PERIPHERAL_ID;
        this.agentState = -1;
        this.agentWorkMode = 0;
        this.numSkillGroups = 0;
        this.eventReasonCode = -1;
        this.forcedFlag = 0;
        this.agentID = null;
        this.agentDN = null;
        this.agentPwd = null;
        this.agentActiveTerminal = null;
        this.serviceRequest = 0;
    }

    // message input stream constructor
    CRACTISetAgentStateReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
        throws IOException, CRACTIInvalidMessageException
    {
        // header parsed on low-level

        super(mhdr, in);

        // Kept in a local so the raw value can be checked and mapped by the switch at the end
        // before the final field is assigned.
        int agentState = -1;

        // The read order must match writeMSG: peripheral ID, state, work mode, skill group count,
        // reason code, forced flag. Each read consumes a fixed number of bytes.
        this.peripheralID    = in.readUINT();
        agentState           = in.readUSHORT();
        this.agentWorkMode   = in.readUSHORT();
        this.numSkillGroups  = in.readUSHORT();
        this.eventReasonCode = in.readUSHORT();
        this.forcedFlag      = in.readUCHAR();

        // Versions below 12 carry no service request, so the field defaults to 0 and the next
        // bytes are treated as message fields.
        if(acmiVersion >= 12)
        {
           this.serviceRequest = in.readUINT();
        }
        else
        {
          this.serviceRequest = 0;
        }

        String agentID = null;
        String agentID_long = null;
        String agentDN = null;
        byte[] agentPwd = null;
        String agentActiveTerminal = null;

        // A local list that shadows the instance map. The whole rest of the body is read before
        // any field is checked, so a bad field is reported only after all input is consumed.
        List mfields = new ArrayList();

        while(in.available() > 0)
        {
            mfields.add(in.readMFIELD());
        }

        // store the accepted Message Fields, so they can be written out again as they are

        CRACTIMessageField mfield;
        for(Iterator i = mfields.iterator(); i.hasNext(); )
        {
            mfield = (CRACTIMessageField) i.next();
            switch(mfield.tag)
            {
                // A null or empty ID is skipped without being stored, so it counts as absent for
                // the required-ID check below. A non-empty ID longer than 12 rejects the message.
                case AGENT_ID_TAG:
                    agentID = ((CRACTIUTF8StringMessageField) mfield).value;
                    if (agentID == null || agentID.equals(""))
                       break;
                    if(!CRACTIUTF8StringMessageField.checkStringLength(agentID, 12))
                        throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    this.mfields.put(mfield.tag, mfield);
                    break;

                // The long form has no length check here and is stored whenever it is non-empty.
                case AGENT_ID_LONG_TAG:
                    agentID_long = ((CRACTIAgentIDLong) mfield).value;
                    if (agentID_long == null || agentID_long.equals(""))
                       break;
                    this.mfields.put(mfield.tag, mfield);
                    break;

                case AGENT_INSTRUMENT_TAG:
                    agentDN = ((CRACTIUTF8StringMessageField) mfield).value;
                    if (agentDN == null || agentDN.equals(""))
                        break;
                    if(!CRACTIUTF8StringMessageField.checkStringLength(agentDN,32))
                        throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    this.mfields.put(mfield.tag, mfield);
                    break;

                // The password is stored even when its byte array is empty; the bytes are turned
                // into text only after the loop.
                case AGENT_PASSWORD_TAG:
                    agentPwd = ((CRACTIUnspecMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;


                // accepted but ignored fields
                case SKILL_GROUP_NUMBER_TAG:
                case SKILL_GROUP_PRIORITY_TAG:
                case POSITION_ID_TAG:
                case SUPERVISOR_ID_TAG:
                    break;

                // An empty terminal name is only logged at debug level and left out of the map. A
                // name longer than 64 rejects the message.
                case FLT_TERMINAL_DEVICE_NAME_TAG:
                    agentActiveTerminal = ((CRACTIUTF8StringMessageField) mfield).value;
                    if(StringUtils.isEmpty(agentActiveTerminal))
                    {
                        if (trace.isEnabled(DEBUG))
                            logger.debug(String.format("CRACTISetAgentStateReq() Empty agentActiveTerminal"));
                        break;
                    }

                    if(!CRACTIUTF8StringMessageField.checkStringLength(agentActiveTerminal,64))
                        throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    this.mfields.put(mfield.tag, mfield);
                    break;

                // Any other tag rejects the whole request with E_CTI_INVALID_FIELD_TAG.
                default:
                    throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }

        // Presence is tested through the map, so an instrument field sent empty counts as missing.
        // Only forced flag 2 allows it to be absent.
        if(this.mfields.containsKey(AGENT_INSTRUMENT_TAG))
        {
            this.agentDN = agentDN;
        }
        else
        {
            this.agentDN = null;
            if(forcedFlag != 2)
                throw new CRACTIInvalidMessageException("Required Data missing: AgentDN",
                                                        this.invokeId,
                                                        E_CTI_REQUIRED_DATA_MISSING);
        }
        // The long form wins when both are present. With neither present, or with both empty, the
        // request is rejected.
        if(this.mfields.containsKey(AGENT_ID_LONG_TAG))
            this.agentID  = agentID_long;
        else if (this.mfields.containsKey(AGENT_ID_TAG))
                 this.agentID = agentID;
             else
                 throw new CRACTIInvalidMessageException("Required Data missing: AgentID or AgentID_Long",
                                                              this.invokeId, E_CTI_REQUIRED_DATA_MISSING);


        if(this.mfields.containsKey(AGENT_PASSWORD_TAG))
        {
            // Example: bytes 'a','b',0 give length 3, used length 2, so the password is "ab". An
            // empty array gives "". Only one trailing NUL is removed.
            int passwdLen = agentPwd.length;
            // drop a trailing NUL terminator
            int usedLength = (passwdLen > 0 && agentPwd[passwdLen - 1] == 0) ? (passwdLen - 1) : passwdLen;

            String strPasswd = new String (agentPwd, 0, usedLength, "UTF-8");
            this.agentPwd = strPasswd;
        }
        else
            this.agentPwd = null;

        this.agentActiveTerminal = this.mfields.containsKey(FLT_TERMINAL_DEVICE_NAME_TAG) ? agentActiveTerminal : null;

        // state 6 is accepted as an alias of state 5
        switch(agentState)
        {
            // Only 0, 1, 2, 3, 5 and 6 pass; for example, 4 throws E_CTI_INVALID_AGENT_DATA.
            case 0:
                this.agentState = 0;
                break;

            case 1:
                this.agentState = 1;
                break;

            case 2:
                this.agentState = 2;
                break;

            case 3:
                this.agentState = 3;
                break;

            case 5:
            case 6:
                this.agentState = 5;
                break;

            default:
                throw new CRACTIInvalidMessageException(
                    "Invalid State Specified: " + agentState,
                    this.invokeId,
                    E_CTI_INVALID_AGENT_DATA);
        }
    }

    // normal Constructor (full parameter set)
    public CRACTISetAgentStateReq(long invokeId, int agentState, int eventReasonCode, short forcedFlag,
                                  String agentID, String agentDN, String agentPwd, String agentActiveTerminal)
    {
        // Work mode, skill group count and service request are fixed at 0 on this path.
        super(new CRACTIMessageHeader(SET_AGENT_STATE_REQ), invokeId);

        this.peripheralID = CRS_PERIPHERAL_ID;
        this.agentWorkMode = 0;
        this.numSkillGroups = 0;
        this.serviceRequest = 0;

        this.agentState = agentState;
        this.eventReasonCode = eventReasonCode;
        this.forcedFlag = forcedFlag;

        CRACTIMessageField mfield;
        this.agentID = agentID;
        // The ID is always sent in long form and the instrument field is always stored, even when
        // null. The password and terminal fields are added only when non-null. The password goes
        // out as a UTF-8 string field here, whereas decoding reads it as raw bytes.
        mfield = new CRACTIAgentIDLong(agentID);
        this.mfields.put(mfield.tag, mfield);

        this.agentDN = agentDN;
        mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentDN);
        this.mfields.put(mfield.tag, mfield);

        this.agentPwd = agentPwd;
        if(agentPwd != null)
        {
            mfield = new CRACTIUTF8StringMessageField(AGENT_PASSWORD_TAG, agentPwd);
            this.mfields.put(mfield.tag, mfield);
        }

        this.agentActiveTerminal = agentActiveTerminal;
        if(agentActiveTerminal != null)
        {
            mfield = new CRACTIUTF8StringMessageField(FLT_TERMINAL_DEVICE_NAME_TAG, agentActiveTerminal);
            this.mfields.put(mfield.tag, mfield);
        }
    }

    /**
     * The service request is written only for version 12 and above, so the reader must decode with
     * the same version or every field after it shifts.
     */
    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws IOException
    {
        // write invoke message header
        super.writeMSG(out, acmiVersion);

        out.writeINT(peripheralID);
        out.writeUSHORT(agentState);
        out.writeUSHORT(agentWorkMode);
        out.writeUSHORT(numSkillGroups);
        out.writeUSHORT(eventReasonCode);
        out.writeUCHAR(forcedFlag);
        if(acmiVersion >= 12)
            out.writeUINT(this.serviceRequest);



        // write stored mfields as they are
        for(Iterator i  = this.mfields.values().iterator(); i.hasNext();)
        {
            out.writeMFIELD((CRACTIMessageField) i.next());
        }
    }

    /**
     * The password is always masked. Any nonzero forced flag, including 2, prints as True.
     */
    @Override
    public String paramString()
    {
        return super.paramString() +
                ",agentState=" + CRACTIMessageConstants.AGENT_STATE_CODE.toString(agentState) +
                ",eventReasonCode=" + eventReasonCode +
               ",forcedFlag=" + (forcedFlag == 0 ? "False" : "True") +
               ",agentID=" + agentID +
               ",agentDN=" + agentDN +
               ",agentPwd=*****" +
               ",agentActiveTerminal=" + agentActiveTerminal
               ;
    }

}
