package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**A CRACTIRetrieveCallReq extends CRACTIInvokeMessage and is used in
processing RetrieveCallReq Remote Operations
*/
  public class CRACTIRetrieveCallReq extends CRACTIInvokeMessage {

    private int _peripheralId;
    private int _heldConnectionCallId;
    private int _heldConnectionDeviceIdType;
    private String _heldConnectionDeviceId;
    private String _agentInstrument;
    
    /**
     * Message fields keyed by their short tag, so a repeated tag keeps only the last field seen.
     */
    private final Map mfields;

  CRACTIRetrieveCallReq() {mfields = new HashMap(18);}

  /**
   * CRACTIRetrieveCallReq message constructor
   * @param peripheralId Peripheral ID
   * @param heldConnectionCallId held Connection Call ID
   * @param heldConnectionDeviceIdType held Connection Device IdType
   * @param heldConnectionDeviceId held Conenction Device ID
   * @param agentInstrument agent Instrument
   * @param invokeID Invoke ID for this message
   */
  public CRACTIRetrieveCallReq(int peripheralId,
                             int heldConnectionCallId,
                             int heldConnectionDeviceIdType,
                             String heldConnectionDeviceId,
			     String agentInstrument,
                             long invokeID) {
    // Message type 62 identifies this request in the header.
    super(new CRACTIMessageHeader(RETRIEVE_CALL_REQ), invokeID);
    this.mfields = new HashMap(18);
    this._peripheralId = peripheralId;
    this._heldConnectionCallId = heldConnectionCallId;
    this._heldConnectionDeviceIdType = heldConnectionDeviceIdType;
    this._heldConnectionDeviceId = heldConnectionDeviceId;

    // This field is always added here, even when heldConnectionDeviceId is null, so writeMSG
    // always finds tag 53 for objects built by this constructor.
    CRACTIMessageField mfield = 
    new CRACTIUTF8StringMessageField(HELD_CONN_DEVID_TAG,
                                      heldConnectionDeviceId,
                                      64);
    mfields.put(mfield.tag, mfield);
    
    // A null agentInstrument omits tag 6 entirely, and getParams then leaves out its key.
    if (agentInstrument != null) {
	this._agentInstrument = agentInstrument;
	 mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG,
        	                              agentInstrument,
                	                      64);
	 mfields.put(mfield.tag, mfield);
    }
  
   }


  /**At a minimum, a valid RetrieveCallReq must
   * contain a HeldConnectionDeviceId messagefield (TAG:0x35)
   * another param of AgentInstrument (TAG:0x06)
   * can also sent in
   * Also, we have chosen to deviate from the norm for this and simply store the
   * object tags in a hashmap associated with the objects they represent. If the
   * objects are not present, they are null.
   */
  public CRACTIRetrieveCallReq(CRACTIMessageHeader mhdr,
                             CRACTIInputStream in,
                             Integer acmiVersion)
    throws IOException, CRACTIInvalidMessageException {

    super(mhdr, in);
    this.mfields = new HashMap(18);

    // These fixed values must be read in the same order writeMSG writes them: two UINTs, then a
    // USHORT.
    _peripheralId = in.readUINT();
    _heldConnectionCallId = in.readUINT();
    _heldConnectionDeviceIdType = in.readUSHORT();

    // temporarily stor all mfields here for both processing and initialization
    List mfieldList = new ArrayList();

    // Every byte left in the stream is treated as part of a tagged field.
    while (in.available() > 0) {
      mfieldList.add(in.readMFIELD());
    }

    // process MFIELDs using above list
    Iterator iterator = mfieldList.iterator();
    while (iterator.hasNext()) {

      CRACTIMessageField mfield = (CRACTIMessageField) iterator.next(); 

      String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
      boolean passCheck = true;
      int sizeLimit = 64;
      
      switch (mfield.tag) {
        case HELD_CONN_DEVID_TAG:

	  // Both known tags share a 64 (UTF-8) byte limit. A longer value is not stored and ends in an
	  // error below.
	  if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) _heldConnectionDeviceId = tempStr;
	  else {
	      passCheck = false;
	      sizeLimit = 64;
	  }
          break;
	  case AGENT_INSTRUMENT_TAG:

	  if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) _agentInstrument = tempStr;
	  else {
	      passCheck = false;
	      sizeLimit = 64;
	  }
          break;


        // Any tag other than 53 or 6 rejects the whole message.
        default:
          // unknown message field
          throw new CRACTIInvalidMessageException(
                           "illegal message field of type: " +
                           mfield.tagString(),
                           invokeId,
                           E_CTI_INVALID_FIELD_TAG);

      } // end of switch()
      
      if (passCheck) {
        mfields.put(mfield.tag, mfield);
      } else {
        if ( sizeLimit > 0 )
          throw new CRACTIInvalidMessageException(
              "message field length exceeds " + 
              sizeLimit +
              " (utf8) bytes: " +
              mfield.tagString(),
              invokeId,
              E_CTI_INVALID_FIELD_LENGTH);
      }

    } // end of while()

    // The cast matters because the keys are boxed Shorts. containsKey(53) would box an Integer and
    // never match.
    if (!mfields.containsKey(HELD_CONN_DEVID_TAG)) {
      throw new CRACTIInvalidMessageException(
                             "Required HeldConnectionDeviceId missing: " ,
                             invokeId,
                             E_CTI_REQUIRED_DATA_MISSING);
    }

  }

  /**
   * CRACTIRetrieveCallReq message constructor
   * @param parmTable Hashtable containing message parameters
   */
  public CRACTIRetrieveCallReq(Hashtable parmTable) {
                // Every key except agentinstrument must be present and numeric where parsed, since
                // parseInt and parseLong throw NumberFormatException on null or bad text.
                this(Integer.parseInt((String)parmTable.get("peripheralid")),
                Integer.parseInt((String)parmTable.get("heldconnectioncallid")),
                Integer.parseInt((String)parmTable.get("heldconnectiondeviceidtype")),
                (String)parmTable.get("heldconnectiondeviceid"),
		(String)parmTable.get("agentinstrument"),
                Long.parseLong((String)parmTable.get("invokeid")));
  }

 /**
  * Returns all values as strings. agentinstrument is only included when it is set.
  */
 public Hashtable getParams() {
   Hashtable table = new Hashtable();
    table.put("peripheralid", Integer.toString(_peripheralId));
    table.put("heldconnectioncallid", Integer.toString(_heldConnectionCallId));
   table.put("heldconnectiondeviceidtype",
                     Integer.toString(_heldConnectionDeviceIdType));
   table.put("heldconnectiondeviceid", _heldConnectionDeviceId);
   if (_agentInstrument != null) table.put("agentinstrument", _agentInstrument);   
   table.put("invokeid", Long.toString(invokeId));
    return table;

  }

  public void writeMSG(CRACTIOutputStream out, int acmiVersion)
    throws IOException {

    super.writeMSG(out, acmiVersion);

    out.writeUINT(_peripheralId);
    out.writeUINT(_heldConnectionCallId);
    out.writeUSHORT(_heldConnectionDeviceIdType);

  boolean heldConnectionDeviceIdIsNotSent = true;

    // write mfields
    Iterator iterator = mfields.values().iterator();
    while (iterator.hasNext()) {
      CRACTIMessageField mfield = (CRACTIMessageField)iterator.next();

      if ( mfield.tag == HELD_CONN_DEVID_TAG ) {
        heldConnectionDeviceIdIsNotSent = false;
      }

      out.writeMFIELD(mfield);
    }


    // This check runs after the loop, so the fixed values and any fields are already written to
    // out when it throws.
    if ( heldConnectionDeviceIdIsNotSent  ) {
      throw new IOException(
                  "Required HeldConnectionDevideId missing");
    }
  }
  public String paramString() {
    StringBuffer buf = new StringBuffer();
    buf.append(super.paramString());
    buf.append(", peripheraId:" + this._peripheralId);
    buf.append(", heldconnectionCallId:" + this._heldConnectionCallId);
    buf.append(", heldconnectionDeviceIdType: " +
                                      this._heldConnectionDeviceIdType);
    buf.append(", heldconnectionDeviceId: " + this._heldConnectionDeviceId);
    buf.append(", agentInstrument: " + _agentInstrument);

    return buf.toString();
  }

}
