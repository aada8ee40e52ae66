package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

/** This message class abstracts the Failure.conf message sent by servers
  * in reply to a previous client generated request in which the server
  * is unable to fulfill the client's request for some reason and
  * wishes to inform the client of that fact with a simple message that
  * mainly sends only a status (failure code), and optionally some text.
  *
  */
public class CRACTIFailureConf extends CRACTIInvokeMessage {
	// constant field
	/// integer indicating the failure condition.
	public final int _status; 
	/// string value containing server supplied text
	/// with additional information, may be empty
	public String _text = "";

	/**
	 * Create a deserialized FailureConf message object.
	 * This constructor method is to be used by the 
	 * newRMessage method.
	 */
	CRACTIFailureConf() {
		// Nothing is read here, so the status holds -1 and the text stays empty.
		_status = -1; 
		_text = "";
	}

	/**
	 * Create a deserialized Failure Conf Message object.
	 * This constructor method is to be used by the
	 * CRACTIMessageFactory::newRMessage method.
	 * @param mhdr The message header
	 * @param in The input stream from which the message content is read.
	 * @param acmiVersion The ACMI version of the input stream,
	 * set to null if it has not been determined.
	 * @exception java.io.IOException If an I/O error occurs.
	 * @exception CRACTIInvalidMessageException If the input stream
	 * contains an invalid message.
	 */
	public CRACTIFailureConf(CRACTIMessageHeader mhdr,
					CRACTIInputStream in,
					Integer acmiVersion) 
					throws IOException, CRACTIInvalidMessageException {
		super(mhdr,in);
		// Status is read as UINT, the same width writeMSG writes.
		_status = in.readUINT();
		// text parameter is optional, so we only process 
		// it if there are additional bytes.
		if (in.available() > 0) {
			CRACTIMessageField mfield = in.readMFIELD();
			// A null field is treated as no text.
			if (mfield == null) {
				_text = "";
			}
			else if (mfield.tag != TEXT_TAG) {
				throw new CRACTIInvalidMessageException("illegal message field of type: "+mfield.tagString(), 0L, E_CTI_INVALID_FIELD_TAG);
			}
			else {
				String tempStr = ((CRACTIUTF8StringMessageField)mfield).value;
				// Text that fails checkStringLength against 255 fails with code 23.
				if (!CRACTIUTF8StringMessageField.checkStringLength(tempStr,
					255)) {
					throw new CRACTIInvalidMessageException("String field exceeds maximum sixe (255): "+mfield.tagString(), 0L, E_CTI_INVALID_FIELD_LENGTH);
				} else {
					_text = tempStr;
				}
			}
		} else {
			_text = "";
		}				
	}

	/**
	 * Creates a FailureConf message object
	 * @param invokeID integer identifying the request that caused the failure. 
	 * @param status integer indicating the failure condition.
	 * @param text - String containing server supplied text.
	 */
	public CRACTIFailureConf(
					long invokeID,
					int status, 
					String text) {
		super(new CRACTIMessageHeader(FAILURE_CONF),invokeID);
		_status = status;
		// A null text keeps the empty string, so writeMSG's equals call cannot hit null.
		if (text != null) {
			_text = text;
		}
	}

	/**
	 * Creates a FailureConf message object reusing the 
	 * the invokeId field from another CRACTIInvokeMessage. 
	 * @param msg The message to reuse the invokeId from.
	 * @param status integer indicating the failure condition.
	 * @param text - String containing server supplied text.
	 */
	public CRACTIFailureConf(CRACTIInvokeMessage msg,
					int status, 
					String text) {
		super(new CRACTIMessageHeader(FAILURE_CONF),msg);
		_status = status;
		if (text != null) {
			_text = text;
		}
	}

	/**
	 * Create a FailureConf object from a hashTable of parameters.
	 */
	public CRACTIFailureConf(Hashtable parmTable) {
		// Missing "invokeid" or "status" entries make the parse throw NumberFormatException. A
		// missing "text" entry gives an empty text.
		this(
			Long.parseLong((String)parmTable.get("invokeid")),
			Integer.parseInt((String)parmTable.get("status")),
			(String)parmTable.get("text")
		);
	}
	
	/** Returns a Hashtable object containing parameters and
	  * corresponding values for this message
	  */
	public Hashtable getParams() {
		Hashtable table = new Hashtable(10); 
		table.put("invokeid",Long.toString(invokeId));
		table.put("status",Integer.toString(_status));
		// Hashtable rejects null values. _text is non-null from every constructor, but as a public
		// field it can be reassigned afterwards.
		table.put("text",_text);	
		return table;
	}
	
	/**
	 * Serializes the Failure Conf message object.
	 * This method is invoked from CRACTIMessageFactory.
	 * @exception IOException If an I/O error occurs.
	 */
	public void writeMSG(CRACTIOutputStream out,int acmiVersion) throws IOException {
		super.writeMSG(out,acmiVersion);
		out.writeUINT(_status);
		// Empty text is not written, and the reader maps no trailing bytes back to empty text.
		if (!_text.equals("")) {
			CRACTIUTF8StringMessageField mfield = 
				new CRACTIUTF8StringMessageField(TEXT_TAG,_text,255,true);
			out.writeMFIELD(mfield);
		}
	}

	public String paramString() {
		return super.paramString()+" statusCode:"+CRACTIMessageConstants.STATUS_CODE.toString(_status)+" text: "+_text;
	}

}
