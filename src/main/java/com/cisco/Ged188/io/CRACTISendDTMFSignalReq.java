/*
 * Represents a request to send DTMF tones on a call connection. It has five fixed numeric fields
 * followed by tagged string fields for the connection device ID, the DTMF string and the agent
 * instrument. It can be built from values, from a table keyed by the string constants, or decoded
 * from a stream; each path keeps the present string fields both in the public fields and as field
 * objects in mfields. writeMSG emits the fixed fields and then whatever mfields holds, and both
 * decoding and writing require the connection device ID and DTMF string.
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

public class CRACTISendDTMFSignalReq extends CRACTIInvokeMessage
{
    /**
     * Public and mutable: writeMSG writes the numeric fields directly, but takes strings from
     * mfields, so changing a string field after construction does not change what is written.
     */
    public int _peripheralID;
    public int _connectionCallID;
    public int _connectionDeviceIDType;
    public int _toneDuration;
    public int _pauseDuration;
    public String _connectionDeviceID = null;
    public String _DTMFString = null;
    public String _agentInstrument = null;

    private static final String INVOKE_ID         = "invokeid";
    private static final String PERIPHERAL_ID     = "peripheralid";
    private static final String CONN_CALL_ID      = "connectioncallid";
    private static final String CONN_DEV_ID_TYPE  = "connectiondeviceidtype";
    private static final String TONE_DURATION     = "toneduration";
    private static final String PAUSE_DURATION    = "pauseduration";
    private static final String CONN_DEV_ID       = "connectiondeviceid";
    private static final String DTMFSTRING        = "dtmfstring";
    private static final String AGENT_INST        = "agentInstrument";
    
    /**
     * One field object per tag, keyed by tag; a tag repeated in the stream keeps the last value.
     */
    private final Map  mfields = new HashMap(15);

	/**
	 * Null strings are skipped entirely, so a request built without a connection device ID or DTMF
	 * string constructs without error but fails later in writeMSG; the byte limits passed are 64,
	 * 32 and 64.
	 */
	public CRACTISendDTMFSignalReq(long invokeID,
                                   int  peripheraId,
                                   int  connectionCallId,
                                   int  connectionDeviceIdType,
                                   int  toneDuration,
                                   int  pauseDuration,
                                   String  connectionDeviceId,
                                   String  DTMFString,
                                   String  agentInstrument)
    {
       
        super(new CRACTIMessageHeader(SEND_DTMF_SIGNAL_REQ), invokeID);
        
        _peripheralID           = peripheraId;
        _connectionCallID       = connectionCallId;
        _connectionDeviceIDType = connectionDeviceIdType;
        _toneDuration           = toneDuration;
        _pauseDuration          = pauseDuration;

        CRACTIMessageField mfield = null;
        if(connectionDeviceId != null)
        {
            _connectionDeviceID = connectionDeviceId;
            mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG,
                                                          connectionDeviceId,
                                                          64);
            mfields.put(mfield.tag,mfield);
        }
        
        if(DTMFString != null)
        {
            _DTMFString = DTMFString;
            mfield = new CRACTIUTF8StringMessageField(DTMF_STRING_TAG,
                                                          DTMFString,
                                                          32);
            mfields.put(mfield.tag,mfield);
        }

        if(agentInstrument != null)
        {
            _agentInstrument = agentInstrument;
            mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG,
                                                          agentInstrument,
                                                          64);
            mfields.put(mfield.tag,mfield);
        }        
    }

	public CRACTISendDTMFSignalReq(CRACTIMessageHeader mhdr,
                                   CRACTIInputStream in,
                                   Integer acmiVersion)
        throws IOException, CRACTIInvalidMessageException
	{
		super(mhdr,in);

        // Read order and widths (UINT, UINT, USHORT, USHORT, UINT) must match the writes in
        // writeMSG.
        _peripheralID           = in.readUINT();
        _connectionCallID       = in.readUINT();
        _connectionDeviceIDType = in.readUSHORT();
        _toneDuration           = in.readUSHORT();
        _pauseDuration          = in.readUINT();
        
        List mfieldList = new ArrayList();
        while(in.available()>0)
        {
            mfieldList.add(in.readMFIELD());
        }

        Iterator iter = mfieldList.iterator();
        while(iter.hasNext())
        {
            CRACTIMessageField mfield = (CRACTIMessageField)iter.next();
            // The cast runs before the tag is examined, so a non-string field throws
            // ClassCastException instead of reaching the default branch.
            String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
            boolean passCheck = true;
            // Only used in the error message; each failing branch sets it to that tag's limit.
            int sizeLimit = 64;
            switch(mfield.tag)
            {
                case CONNECTION_DEVID_TAG:
                    if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,
                                                                      64))
                    {
                        _connectionDeviceID = tempStr;
                    }
                    else
                    {
                        passCheck = false;
                        sizeLimit = 64;
                    }     
                    break;
                case DTMF_STRING_TAG:
                    if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,
                                                                      32))
                    {
                        _DTMFString = tempStr;
                    }
                    else
                    {
                        passCheck = false;
                        sizeLimit = 32;
                    }
    
                    break;
                    
                case AGENT_INSTRUMENT_TAG:
                    if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,
                                                                      64))
                    {
                        _agentInstrument = tempStr;
                    }
                    else
                    {
                        passCheck = false;
                        sizeLimit = 64;
                    }     
                    break;
                    
                default:
                    throw new CRACTIInvalidMessageException("illegal message field of type: "
                                                            +mfield.tagString(),invokeId,E_CTI_INVALID_FIELD_TAG);
            }
            // For example, a DTMF string over the limit produces "message field length exceeds 32
            // (utf8) bytes" with the field's tag name.
            if(!passCheck)
            {
                throw new CRACTIInvalidMessageException("message field length exceeds " + 
                                                                     sizeLimit +
                                                                     " (utf8) bytes: "+mfield.tagString(),
                                                                     invokeId,
                                                                     E_CTI_INVALID_FIELD_LENGTH);
            }
            // Only fields that passed both the tag and length checks are stored.
            mfields.put(mfield.tag,mfield);

        }

        // Presence is checked only after all fields are processed, and 6 is passed as the error
        // code for both missing fields.
        if(!mfields.containsKey(CONNECTION_DEVID_TAG))
        {
            throw new
            CRACTIInvalidMessageException("Required Data(CONNECTION_DEVID) missing: ",
                                          invokeId, 6);
        }
        
        if(!mfields.containsKey(DTMF_STRING_TAG))
        {
            throw new
            CRACTIInvalidMessageException("Required Data(DTMF_STRING) missing: ",
                                          invokeId, 6);
        }
	}
    
	public CRACTISendDTMFSignalReq(Hashtable parmTable)
	{
		// A missing numeric key makes Integer.parseInt receive null and throw
		// NumberFormatException; missing string keys become null and are omitted; the agent
		// instrument key is mixed-case, unlike the others.
		this(Long.parseLong((String)parmTable.get(INVOKE_ID)),
             Integer.parseInt((String)parmTable.get(PERIPHERAL_ID)),
             Integer.parseInt((String)parmTable.get(CONN_CALL_ID)),
             Integer.parseInt((String)parmTable.get(CONN_DEV_ID_TYPE)),
             Integer.parseInt((String)parmTable.get(TONE_DURATION)),
             Integer.parseInt((String)parmTable.get(PAUSE_DURATION)),
             (String)parmTable.get(CONN_DEV_ID),
             (String)parmTable.get(DTMFSTRING),
             (String)parmTable.get(AGENT_INST));
    }

    /**
     * The connection device ID and DTMF string are put without a null check, and Hashtable rejects
     * null values with NullPointerException; the keys match the table constructor, so the output
     * can rebuild the request.
     */
    public Hashtable getParams()
    {
        Hashtable table = new Hashtable();
        table.put(PERIPHERAL_ID, Integer.toString(_peripheralID));
        table.put(CONN_CALL_ID, Integer.toString(_connectionCallID));
        table.put(CONN_DEV_ID_TYPE, Integer.toString(_connectionDeviceIDType));
        table.put(TONE_DURATION, Integer.toString(_toneDuration));
        table.put(PAUSE_DURATION, Integer.toString(_pauseDuration));
        table.put(CONN_DEV_ID, _connectionDeviceID);
        table.put(DTMFSTRING, _DTMFString);
        if(_agentInstrument != null)
        {
            table.put(AGENT_INST, _agentInstrument);
        }
        table.put(INVOKE_ID, Long.toString(invokeId));
        return table;
    }

    /**
     * The tagged fields follow HashMap iteration order, which is unspecified; because the
     * missing-field checks run after writing, a failing message has already written its fixed part
     * and any present fields.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
    {
        super.writeMSG(out, acmiVersion);
        out.writeUINT(_peripheralID);
        out.writeUINT(_connectionCallID);
        out.writeUSHORT(_connectionDeviceIDType);
        out.writeUSHORT(_toneDuration);
        out.writeUINT(_pauseDuration);

        boolean connectionDeviceIDMissing = true;
        boolean DTMFStringMissing         = true;
        
        Iterator iter = mfields.values().iterator();
        while (iter.hasNext()) 
        {
            CRACTIMessageField mfield = (CRACTIMessageField)iter.next();

            if(mfield.tag ==  CONNECTION_DEVID_TAG)
            {
                connectionDeviceIDMissing =  false; 
            }
            if(mfield.tag ==  DTMF_STRING_TAG)
            {
                DTMFStringMissing =  false; 
            }
            try
            {
                out.writeMFIELD(mfield);
            }
            catch(IOException e)
            {
                // The cause is kept only as text in the new exception's message.
                throw new IOException("Unable to write floating field: AgentInstrument number Nested Exception is: "
                                      + e.toString());
            }
        }
        
        if(connectionDeviceIDMissing)
        {
            throw new IOException("Required Data(CONNECTION_DEVID) missing");
        }

        if(DTMFStringMissing)
        {
            throw new IOException("Required Data(DTMF_STRING) missing");
        }
    }
    
    /**
     * Prints every value unmasked; absent strings appear as "null".
     */
    public String paramString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(super.paramString());
        buf.append(", peripheraid:"       + _peripheralID );
        buf.append(", connectionCallId:"  + _connectionCallID );
        buf.append(", connectionDeviceIdType: " + _connectionDeviceIDType );
        buf.append(", toneduration: "     + _toneDuration );
        buf.append(", pauseduration :"    + _pauseDuration );
        buf.append(", connectiondeviceid :"    + _connectionDeviceID );
        buf.append(", dtmfstring :"       + _DTMFString );
        buf.append(", agentInstrument: " + _agentInstrument );
        return buf.toString();
    }
}
