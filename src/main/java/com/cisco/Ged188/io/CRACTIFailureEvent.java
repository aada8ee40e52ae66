package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

/**
 * This is the ALARM/EVENT message , response only 
 * (not part of the invoke/response relationship)
 */
public class CRACTIFailureEvent extends CRACTIMessage {
	
	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC MEMBERS /////////////////////////////
	// 
	/**
	 * The status.
	 */
	public final int _status;
	
	/**
	 * The optional text.
	 */
	public String _text = "";
	
	////////////////////////////////////////////////////////////////////
	/////////////////////// CONSTRUCTOR
	/**
	 * empty constructor, _text not null
	 *
	 */
	CRACTIFailureEvent(){
		// Each constructor must assign the final _status exactly once. Here -1 marks an event that
		// was neither read from a stream nor given a status.
		super();
		_text = "";	
		_status = -1;
	}
	
	/**
	 * Constructor from input stream.
	 * @param mhdr the message header, already read from stream
	 * @param in the Inputstream
	 * @param acmiVersion
	 * @throws java.io.IOException
	 * @throws com.cisco.Ged188.CRACTIInvalidMessageException
	 */
	CRACTIFailureEvent( CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion ) 
				throws IOException, CRACTIInvalidMessageException {
			
			super( mhdr );
			
			// common PDU: status
			_status = in.readUINT();
		
			// Text is optional. Only bytes left after the status mean a text field follows.
			// Otherwise _text stays empty.
			if( in.available() > 0 ) {
				CRACTIMessageField mfield = in.readMFIELD();
				
				// A null field is handled like absent text, so _text is never null.
				if (mfield == null){
					// the optional text has not been provided by the peer
					_text = "";
				}else{
					// Tag 7 is the only field accepted. Any other tag rejects the whole event.
					// Invoke ID 0 is passed because this event has no invoke/response pairing.
					if ( mfield.tag != TEXT_TAG ) {
						throw new CRACTIInvalidMessageException("illegal message field of type: "+mfield.tagString(),0,E_CTI_INVALID_FIELD_TAG);
					}
					
					// This cast relies on a tag 7 field being read as a
					// CRACTIUTF8StringMessageField.
					String tempStr = ((CRACTIUTF8StringMessageField)mfield).value;
					
					// check the max length (255); the value is never truncated,
					// an overlong string is rejected instead
					if ( CRACTIUTF8StringMessageField.checkStringLength(tempStr,255) ) {
						_text = tempStr;
					} else {
						throw new CRACTIInvalidMessageException("String field exceeds maximum sixe (255): "+mfield.tagString(),
								0,
								E_CTI_INVALID_FIELD_LENGTH);
					}
					
				}
			}else{
				// normal case of optional _text
				_text = "";	
			}
	}
		
	/**
	 * Constructor.
	 * @param status
	 * @param text
	 */
	public CRACTIFailureEvent(int status, String text){
		super( new CRACTIMessageHeader(FAILURE_EVENT) );
		_status = status;
		// A null text keeps the empty default. writeMSG can then call equals without a null check,
		// and it omits the field.
		if (text != null){
			_text = text;
		}
	}
	
	/**
	 * Constructor from Hashtable containing parameters
	 * @param paramTable Hashtable containing parameters (see getParams)
	 */	
	public CRACTIFailureEvent( Hashtable paramTable ) {
		// A missing or non-numeric "status" throws NumberFormatException. A missing "text" becomes
		// empty text.
		this( Integer.parseInt((String)paramTable.get("status")), // status
			  (String)paramTable.get("text")); // text
	}	
	
			
	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC METHODS
	/**
	 * Returns parameters as Hashtable.
	 * @return  parameters as Hashtable
	 */
	public Hashtable getParams() {
		Hashtable table = new Hashtable(10);
		
		// Status is stored as a decimal string so the Hashtable constructor can parse it back.
		table.put("status", Integer.toString(_status));
		table.put("text", _text);
		
		return table;
	}
	
	/**
	 * Write message to OutputStream.
	 * @param out the OutputSteam to write
	 * @throws java.io.IOException
	 */
	public void writeMSG( CRACTIOutputStream out, int acmiVersion ) throws IOException {
		super.writeMSG(out, acmiVersion);
		
		out.writeUINT(_status);
		
		// Empty text and absent text look the same on the wire. The reader turns both into "".
		if( !_text.equals("") ) {
			// This uses the same 255 limit that the stream constructor checks on reading.
			CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(TEXT_TAG,_text,255, true);
			out.writeMFIELD(mfield);
		}
	}
	
	/**
	 * Returns string containing the parameters of this MSG
	 * @return all parameters of this MSG as a string
	 */
	public String paramString(){
		return super.paramString() + ", status: "+ _status+", text: "+_text;
	}
}
