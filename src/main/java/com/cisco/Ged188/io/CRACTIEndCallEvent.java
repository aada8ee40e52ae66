package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This event is generated when a call has terminated at one location and
 * a monitor is requested at that location
 *
 */
public class CRACTIEndCallEvent extends CRACTIMessage {
	/** Monitor Object ID*/
	public int monitorID;
	/** Peripheral id*/
	public int peripheralID;
	/** Peripheral type*/
	public int peripheralType;
	/** Call device id type*/
	public int connectionDeviceIDType;
	/** Call id of unique call*/
	public int connectionCallID;
	/** Device id */
	public String connectionDeviceID;

	/**
	 * The Map containing the mfields of this message. 
	 */
	private final Map<Short,CRACTIMessageField> mfields = new HashMap<Short,CRACTIMessageField>(15);

	/**EndCallEvent constructor method.
	* Creates a CRACTIEndCallEvent message object 
	* @param monitorID Monitor object id
        * @param peripheralID Peripheral id
        * @param peripheralType Peripheral type
	* @param connectionDeviceIDType Call device id type
        * @param connectionCallID Call id of unique call
	* @param connectionDeviceID Device id
	 */
	public CRACTIEndCallEvent(
		int monitorID,
		int peripheralID,
		int peripheralType,
		int connectionDeviceIDType,
		int connectionCallID,
		String connectionDeviceID) {

		// The header carries type 24; the body follows in the field order below.
		super(new CRACTIMessageHeader(END_CALL_EVENT));
		
                this.monitorID = monitorID;
                this.peripheralID = peripheralID;
                this.peripheralType = peripheralType;
                this.connectionDeviceIDType = connectionDeviceIDType;
                this.connectionCallID = connectionCallID;
                this.connectionDeviceID = connectionDeviceID;

		// writeMSG sends the device id from this map, not from the public field, so reassigning
		// connectionDeviceID afterwards does not change what is written.
		CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG,connectionDeviceID,64);
		mfields.put(mfield.tag,mfield);
	}

	/**
	 * Create a deserialized EndCallEvent message object.
	 * This constructor method is to be used by the 
	 * CRACTIMessageFactory::newEMessage method.
	 * @param mhdr The message header
	 * @param in The input stream from which the message content is read
	 * @param acmiVersion -
	 * @throws IOException If an I/O error occurs
	 * @throws CRACTIInvalidMessageException If the input stream contains an invalid message
	 */
	CRACTIEndCallEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
		super(mhdr);

		// The read order must match writeMSG: monitor and peripheral ids as UINT, both types as
		// USHORT, then call id as UINT.
		monitorID = in.readUINT();
		peripheralID = in.readUINT();
		peripheralType = in.readUSHORT();
		connectionDeviceIDType = in.readUSHORT();
		connectionCallID = in.readUINT();

		List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(0);

		// Consumes every trailing MFIELD up to the end of the available bytes; the device ID
		// (tag 25) is kept.
		while (in.available()>0) {
			mfields.add(in.readMFIELD());

		}
		for (CRACTIMessageField mfield : mfields) {
			if (mfield.tag == CONNECTION_DEVID_TAG) {
				connectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
				this.mfields.put(mfield.tag, mfield);
			}
		}
	}

	/** Returns a Hashtable object containing parameters and
	  * corresponding values for this message
	  */
	public Hashtable<String,Object> getParams() {
		Hashtable<String,Object> table = new Hashtable<String,Object>(10);

		table.put(new String("monitorid"),Integer.toString(monitorID));
		table.put(new String("peripheralid"),Integer.toString(peripheralID));
		table.put(new String("peripheraltype"),Integer.toString(peripheralType));
		table.put(new String("connectiondeviceidtype"),Integer.toString(connectionDeviceIDType));
		table.put(new String("connectioncallid"),Integer.toString(connectionCallID));
		// Hashtable rejects null values, so a null connectionDeviceID makes this put throw
		// NullPointerException.
		table.put(new String("connectiondeviceid"),connectionDeviceID);

		return table;
	}	

	/**
	 * Serializes the message to the specified stream.
	 * @param out the stream to write the message to
	 * @param acmiVersion the version of ACMI
	 * @throws IOException If an I/O error occurs.
 */
public void writeMSG(CRACTIOutputStream out,int acmiVersion) throws IOException {
		super.writeMSG(out,acmiVersion);
		out.writeUINT(monitorID);
		out.writeUINT(peripheralID);
		out.writeUSHORT(peripheralType);
		out.writeUSHORT(connectionDeviceIDType);
		out.writeUINT(connectionCallID);


		// Tag 25 goes through writeDeviceId with acmiVersion, and any other tag is written as a
		// plain MFIELD. HashMap order is unspecified, which does not matter while the map holds
		// only tag 25.
		for (CRACTIMessageField mfield : mfields.values()) {

			switch (mfield.tag) {
				case CONNECTION_DEVID_TAG:
					writeDeviceId(mfield,out,acmiVersion,false);
					break;
				default :
					out.writeMFIELD(mfield);
			}	

		}
	}

	
	public String paramString() {
		return super.paramString() + 
			", monitorID: " + monitorID +
			", peripheralID: " + peripheralID +
			", peripheralType: " + peripheralType +
			", connectionDeviceIDType: " + connectionDeviceIDType +
			", connectionCallID: " + connectionCallID +
			", connectionDeviceID: " + connectionDeviceID;
	}

	/**
	* Returns string for use by a client. The string returned is simply 
	* the class name and the CallId for the connection.
	* @return Returns string to be traced. 
	*/
	public String shortDescriptString() {
		// Only the call id is appended to the base description.
		return super.shortDescriptString() + " CID: " + this.connectionCallID;
	}	
}
