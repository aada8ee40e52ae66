package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

/** This message class abstracts the ControlFailure.conf message sent
  * by servers in reply to a previous request from the client of a 
  * type that requires a control failure response. 
  *
  */
public class CRACTIControlFailureConf extends CRACTIInvokeMessage {
	// constant field
	/// integer indicating the failure code.
	public final int _failureCode; 
	/// integer indicating the error code specific to the failure code.
	public final int _errorCode;
	/// string value containing server supplied text
	//  with additional information, may be empty
	public String _text = "";

	/**
	 * Create a deserialized Control Failure Conf message object.
	 * This constructor method is to be used by the 
	 * CRACTIMessageFactory::newRMessage method.
	 */
	CRACTIControlFailureConf() {
		// Nothing is read from a stream here, so both codes hold -1 and the text stays empty until
		// something else fills them.
		_failureCode = -1; 
		_errorCode = -1;
		_text = "";
	}

	/**
	 * Create a deserialized Control Failure Conf Message object.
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
	public CRACTIControlFailureConf(CRACTIMessageHeader mhdr,
					CRACTIInputStream in,
					Integer acmiVersion) 
					throws IOException, CRACTIInvalidMessageException {
		super(mhdr,in);
		// The read order must match writeMSG: the failure code as USHORT, then the error code as
		// UINT. Reading them in any other order would shift every later byte.
		_failureCode = in.readUSHORT();
		_errorCode = in.readUINT();
		// text parameter is optional, so we only process 
		// it if there are additional bytes.
		if (in.available() > 0) {
			CRACTIMessageField mfield = in.readMFIELD();
			// A null field is treated the same as an absent text, leaving _text empty.
			if (mfield == null) {
				_text = "";
			}
			else if (mfield.tag != TEXT_TAG) {
				throw new CRACTIInvalidMessageException(
					"illegal message field of type: "+mfield.tagString(), 0L, E_CTI_INVALID_FIELD_TAG
				);
			}
			else {
				String tempStr = ((CRACTIUTF8StringMessageField)mfield).value;
				// Text that fails checkStringLength against 255 is rejected with code 23 and is
				// never stored.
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
	 * Creates a ControlFailureConf message object
	 * @param invokeID integer identifying the request that caused the failure. 
	 * @param failureCode integer indicating the failure type.
	 * @param errorCode integer indicating the error code specific to the failure code.
	 * @param text String containing server supplied text.
	 */
	public CRACTIControlFailureConf(
					long invokeID,
					int failureCode, 
					int errorCode,
					String text) {
		super(new CRACTIMessageHeader(CONTROL_FAILURE_CONF),invokeID);
		_failureCode = failureCode;
		_errorCode = errorCode;
		// A null text keeps the initial empty string, so writeMSG can call equals on _text without
		// a null check.
		if (text != null) {
			_text = text;
		}
	}

	/**
	 * Creates a ControlFailureConf message object reusing the 
	 * the invokeId field from another CRACTIInvokeMessage. 
	 * @param msg The message to reuse the invokeId from.
	 * @param failureCode integer indicating the failure type.
	 * @param errorCode integer indicating the error code specific to the failure code.
	 * @param text String containing server supplied text.
	 */
	public CRACTIControlFailureConf(CRACTIInvokeMessage msg,
					int failureCode, 
					int errorCode,
					String text) {
		super(new CRACTIMessageHeader(CONTROL_FAILURE_CONF),msg);
		_failureCode = failureCode;
		_errorCode = errorCode;
		if (text != null) {
			_text = text;
		}
	}

	/**
	 * Create a ControlFailureConf object from a hashTable of parameters.
	 */
	public CRACTIControlFailureConf(Hashtable parmTable) {
		// A missing "invokeid", "failurecode" or "errorcode" entry makes the parse throw
		// NumberFormatException. A missing "text" entry gives an empty text.
		this(
			Long.parseLong((String)parmTable.get("invokeid")),
			Integer.parseInt((String)parmTable.get("failurecode")),
			Integer.parseInt((String)parmTable.get("errorcode")),
			(String)parmTable.get("text")
		);
	}

	/** Returns a Hashtable object containing parameters and
	  * corresponding values for this message
	  */
	public Hashtable getParams() {
		Hashtable table = new Hashtable(10);
		table.put("invokeid",Long.toString(invokeId));
		table.put("failurecode",Long.toString(_failureCode));
		table.put("errorcode",Integer.toString(_errorCode));
		table.put("text",_text);
		return table;
	}

	/**
	 * Serializes the Control Failure Conf message object.
	 * This method is invoked from CRACTIMessageFactory.
	 * @exception IOException If an I/O error occurs.
	 */
	public void writeMSG(CRACTIOutputStream out,int acmiVersion) 
					throws IOException {
		super.writeMSG(out,acmiVersion);
		out.writeUSHORT(_failureCode);
		out.writeUINT(_errorCode);
		// An empty text is left off the wire entirely. The reader treats the missing trailing
		// bytes as empty text, so the round trip still holds.
		if (!_text.equals("")) {
			CRACTIUTF8StringMessageField mfield = 
				new CRACTIUTF8StringMessageField(TEXT_TAG,_text,255,true);
			out.writeMFIELD(mfield);
		}
	}

	public String paramString() {
		return super.paramString()+
			",failureCode="+CRACTIMessageConstants.FAILURE_CODE.toString(_failureCode) +
			",errorCode="+_errorCode +
			", text="+_text;
	}
}
