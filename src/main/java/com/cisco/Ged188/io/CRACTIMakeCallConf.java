/*
 * Represents the confirmation of a make-call request: an invoke ID, a new connection call ID,
 * device ID type, line handle and line type, then the new connection device ID as a tagged UTF-8
 * field of at most 64 bytes. It can be decoded from a body stream, built from values or from the
 * originating request, or round-tripped through a Hashtable with lowercase string keys.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTIMakeCallConf 
	extends CRACTIInvokeMessage 
{        
	private int _newConnectionCallId;
	private int _newConnectionDeviceIdType;
	private int _lineHandler;
	private int _lineType;
	private String _newConnectionDeviceId;
	
	CRACTIMakeCallConf() {
	}
	
	CRACTIMakeCallConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
    	throws IOException, CRACTIInvalidMessageException
    {
    	super(mhdr, in);
		// The fixed part after the invoke ID is one unsigned 4-byte call ID followed by three
		// unsigned 2-byte values, in the same order writeMSG writes them.
		_newConnectionCallId = in.readUINT();
		_newConnectionDeviceIdType = in.readUSHORT();
		_lineHandler = in.readUSHORT();
		_lineType = in.readUSHORT();
        // Tagged fields follow until the body stream is used up. Only the device ID tag is
        // accepted, and any other tag rejects the message with a tag error.
        while (in.available() > 0) {
            //run through the field list
            CRACTIMessageField mfield = in.readMFIELD();
            switch (mfield.tag) {
                case NEW_CONNECTION_DEVID_TAG:
                    // The cast relies on CRACTIMessageField.CLASSES mapping this tag to the UTF-8
                    // string field class.
                    String tempStr = ((CRACTIUTF8StringMessageField)mfield).toString();
	    	        if (!CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
			            throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + mfield.tagString(), 0, E_CTI_INVALID_FIELD_LENGTH);
	        	    }
		            _newConnectionDeviceId = tempStr;
                    break;
                default: 
		            throw new CRACTIInvalidMessageException("illegal message field tag: " + mfield.tagString(), 0, E_CTI_INVALID_FIELD_TAG);
			}		                
		}
    }                
    
	public CRACTIMakeCallConf(
    	long invokeId,
	    int newConnectionCallId,
	    int newConnectionDeviceIdType,
	    int lineHandler,
	    int lineType,
	    String newConnectionDeviceId)
	    throws CRACTIInvalidMessageException
	{
		super(new CRACTIMessageHeader(MAKE_CALL_CONF), invokeId);
		_newConnectionCallId = newConnectionCallId;
		_newConnectionDeviceIdType = newConnectionDeviceIdType;
		_lineHandler = lineHandler;
		_lineType = lineType;
	    // The value constructor requires a device ID; null, or more than 64 UTF-8 bytes, is
	    // rejected with a length error.
	    if (newConnectionDeviceId == null) {
		    throw new CRACTIInvalidMessageException("newConnectionDeviceID is null", 0, E_CTI_INVALID_FIELD_LENGTH);
    	}
	    if (!CRACTIUTF8StringMessageField.checkStringLength(newConnectionDeviceId, 64)) {
		    throw new CRACTIInvalidMessageException("newConnectionDeviceID length exceeds 64 (utf8) bytes", 0, E_CTI_INVALID_FIELD_LENGTH);
	    }
		_newConnectionDeviceId = newConnectionDeviceId;
	}
	
	public CRACTIMakeCallConf(CRACTIMakeCallReq msg, int newConnectionCallId, String newConnectionDeviceId) throws CRACTIInvalidMessageException {
		// Echoes the request's invoke ID and fills type, line handle and line type with
		// CONNECTION_ID_STATIC, DEFAULT_LINE_HANDLE and LINETYPE_UNKNOWN.
		this(msg.invokeId, newConnectionCallId, CONNECTION_ID_STATIC, DEFAULT_LINE_HANDLE, LINETYPE_UNKNOWN, newConnectionDeviceId);
	}
	
	public CRACTIMakeCallConf(long invokeId, int newConnectionCallId, String newConnectionDeviceId) throws CRACTIInvalidMessageException
	{
		this(invokeId, newConnectionCallId, CONNECTION_ID_STATIC, DEFAULT_LINE_HANDLE, LINETYPE_UNKNOWN, newConnectionDeviceId);
	}

	public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws IOException
    {
        super.writeMSG(out, acmiVersion);
        out.writeUINT(_newConnectionCallId);
        out.writeUSHORT(_newConnectionDeviceIdType);
        out.writeUSHORT(_lineHandler);
        out.writeUSHORT(_lineType);
        writeDeviceId(new CRACTIUTF8StringMessageField(NEW_CONNECTION_DEVID_TAG,_newConnectionDeviceId,64), out, acmiVersion, false);
    }
    
    public String paramString() {
        return super.paramString()
            + " newConnectionCallId:" + _newConnectionCallId
            + " newConnectionDeviceIdType:" + CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE.toString(_newConnectionDeviceIdType)
            + " lineHandler:" + _lineHandler
            + " lineType:" + CRACTIMessageConstants.LINETYPE_CODE.toString(_lineType)
    		+ " newConnectionDeviceId: " + _newConnectionDeviceId;
    }
    
    /**
     * Expects string values under invokeid, newconnectioncallid and newconnectiondeviceid. A
     * missing or non-numeric number raises NumberFormatException, and the other fields take the
     * defaults used by the short constructors.
     */
    public CRACTIMakeCallConf(Hashtable paramTable) throws CRACTIInvalidMessageException
    {
	    this(Long.parseLong((String)paramTable.get("invokeid")),
	    	 Integer.parseInt((String)paramTable.get("newconnectioncallid")),
		     (String)paramTable.get("newconnectiondeviceid"));
    }
    
    public Hashtable getParams()
    {
    	// Only the three values the Hashtable constructor reads are stored, so a round trip resets
    	// device ID type, line handle and line type to their defaults.
    	Hashtable table = new Hashtable(10);
    	
    	table.put("invokeid", Long.toString(invokeId));
    	table.put("newconnectioncallid", Integer.toString(_newConnectionCallId));
    	table.put("newconnectiondeviceid", _newConnectionDeviceId);

    	return table;
    }
}
