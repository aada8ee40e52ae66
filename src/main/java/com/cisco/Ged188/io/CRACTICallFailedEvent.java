package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Call failed event message (message type 16).
 */
public class CRACTICallFailedEvent extends CRACTIMessage {
	
	/**
	 * Identifies the monitor.
	 */
	public final int monitorID;
	/** 
	 * Identifies the peripheral.
	 */
	public final int peripheralID;
	/**
	 *  Identifies the peripheral type.
	 */
	public final int peripheralType;
	/**
	 * Indicates the type of connection over which an event arrived.
	 */
	public final int connectionDeviceIDType;
	/**
	 * Identifies the call.
	 */
	public final int connectionCallID;
	/**
	 * The type of the failing device.
	 */
	public int failingDeviceType;
	/**
	 * The type of the called device.
	 */
	public int calledDeviceType;
	/**
	 *  Local connection state.
	 */
	public final int localConnectionState;
	/**
	 * Reason code of the event.
	 */
	public final int eventCause;
	/**
	 * Indicates the connection device ID.
	 */
	public final String connectionDeviceID;
	/**
	 * Indicates the failing device ID.
	 */
	public final String failingDeviceID;
	/**
	 * Indicates the called device ID.
	 */
	public final String calledDeviceID;
	/**
	 * Floating fields keyed by tag, one entry per tag. writeMSG emits them in HashMap iteration
	 * order.
	 */
	private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);

	//call remask fields
	private List<CRACTIRemaskField> callRemasks = null;
	
	/**
	 * Blank instance with every numeric field -1 and every string null.
	 */
	CRACTICallFailedEvent() {
		monitorID = -1;
		peripheralID = -1;
		peripheralType = -1;
		connectionDeviceIDType = -1;
		connectionCallID = -1;
		failingDeviceType = -1;
		calledDeviceType = -1;
		localConnectionState = -1;
		eventCause = -1;
		connectionDeviceID = null;
		failingDeviceID = null;
		calledDeviceID = null;
	}
	/**
	 * Parses a raw "CallFailed" message into this object.
	 *
	 * @param mhdr - the message header
	 * @param in - the message body
	 * @throws IOException -
	 * @throws CRACTIInvalidMessageException -
	 */
	CRACTICallFailedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
	throws IOException, CRACTIInvalidMessageException {
		// The fixed part is read in the order writeMSG writes it.
		super(mhdr);
		this.monitorID = in.readUINT();
		this.peripheralID = in.readUINT();
		this.peripheralType = in.readUSHORT();
		this.connectionDeviceIDType = in.readUSHORT();
		this.connectionCallID = in.readUINT();
		failingDeviceType = in.readUSHORT();
		calledDeviceType = in.readUSHORT();
		this.localConnectionState = in.readUSHORT();
		this.eventCause = in.readUSHORT();
		// Shadows the field of the same name and only collects raw fields before they are checked.
		List<CRACTIMessageField> mfields =
			new ArrayList<CRACTIMessageField>(2);
		// Every byte left after the fixed part is read as floating fields until the stream is
		// empty.
		while (in.available() > 0) {
			mfields.add(in.readMFIELD());
		}
		String connectionDeviceID = null;
		String failingDeviceID = null;
		String calledDeviceID = null;
		// Only tags 25, 34 and 28 are accepted, each read as a UTF-8 string field. Any other tag
		// rejects the whole message, and a repeated tag keeps its last value.
		for (CRACTIMessageField mfield : mfields) {
			switch (mfield.tag) {
				case CONNECTION_DEVID_TAG:
					connectionDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				case FAILING_DEVID_TAG:
					failingDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				case CALLED_DEVID_TAG:
					calledDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				default:
					throw new CRACTIInvalidMessageException(
					"illegal message field of type: " + mfield.tagString());
			}
		}
		// Tag 25 is mandatory. Without it the message is rejected even when the other fields
		// parsed.
		if (!this.mfields.containsKey(CONNECTION_DEVID_TAG)) {
			throw new CRACTIInvalidMessageException("Required Data missing: ", 0L, E_CTI_REQUIRED_DATA_MISSING);
		}
		this.connectionDeviceID = connectionDeviceID;
		this.failingDeviceID = failingDeviceID;
		this.calledDeviceID = calledDeviceID;
	}
	/**
	 * Initializes an object of this class.
	 */
	public CRACTICallFailedEvent(int monitorID, int peripheralID,
			int peripheralType, int connectionDeviceIDType,
			int connectionCallID, int failingDeviceType, int calledDeviceType,
			int localConnectionState, int eventCause, String connectionDeviceID,
			String failingDeviceID, String calledDeviceID, List<CRACTIRemaskField> remasks) {
		// Header built with message type 16.
		super(new CRACTIMessageHeader(CALL_FAILED_EVENT));
		this.monitorID = monitorID;
		this.peripheralID = peripheralID;
		this.peripheralType = peripheralType;
		this.connectionDeviceIDType = connectionDeviceIDType;
		this.connectionCallID = connectionCallID;
		this.failingDeviceType = failingDeviceType;
		this.calledDeviceType = calledDeviceType;
		this.localConnectionState = localConnectionState;
		this.eventCause = eventCause;
		CRACTIMessageField mfield = null;
		this.connectionDeviceID = connectionDeviceID;
		// Each device id becomes a floating field only when non-null, so a null id is simply
		// absent on the wire.
		if(connectionDeviceID != null) {
			mfield = new
			CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG,
					connectionDeviceID, 64);
			mfields.put(mfield.tag, mfield);
		}
		this.failingDeviceID = failingDeviceID;
		if(failingDeviceID != null) {
			mfield = new
			CRACTIUTF8StringMessageField(FAILING_DEVID_TAG,
					failingDeviceID, 64);
			mfields.put(mfield.tag, mfield);
		}
		this.calledDeviceID = calledDeviceID;
		if(calledDeviceID != null) {
			mfield = new CRACTIUTF8StringMessageField(CALLED_DEVID_TAG,
					calledDeviceID, 64);
			mfields.put(mfield.tag, mfield);
		}
		// The caller's list is kept as given. It may be null.
		this.callRemasks = remasks;
	}
	/**
	 * Writes this message to the stream.
	 */
	@Override
	public void writeMSG(CRACTIOutputStream out, int acmiVersion)
	throws IOException {
		// Header first, then the fixed fields. Device types are written through writeDeviceType
		// with the protocol version.
		super.writeMSG(out, acmiVersion);
		out.writeUINT(monitorID);
		out.writeUINT(peripheralID);
		out.writeUSHORT(peripheralType);
		out.writeUSHORT(connectionDeviceIDType);
		out.writeUINT(connectionCallID);
		writeDeviceType(failingDeviceType, out, acmiVersion);
		writeDeviceType(calledDeviceType, out, acmiVersion);
		out.writeUSHORT(localConnectionState);
		out.writeUSHORT(eventCause);
		for (CRACTIMessageField field: mfields.values()) {
			// A write failure is rethrown with the tag that failed. The original exception
			// survives only as text in the message, not as the cause.
			try {
				switch(field.tag) {
				// device id fields
				case CONNECTION_DEVID_TAG:
				case FAILING_DEVID_TAG:
				case CALLED_DEVID_TAG:
					writeDeviceId(field, out, acmiVersion, false);
					break;
				default:
					out.writeMFIELD(field);
				}
			} catch (IOException e) {
				throw new IOException("Unable to write floating field: "
						+ field.tagString()
				+ "Nested Exception is: "
				+ e.toString());
			}
		}
		// >= v16
		if (acmiVersion >= 16) {
			writeCallRemaskFields(out, callRemasks);
		}
	}

	@Override
	public String paramString() {
		// Lists the remask list as well, which prints "null" when none was given.
		return super.paramString()
		+ ", monitorID: " + monitorID
		+ ", peripheralID: " + peripheralID
		+ ", peripheralType: " + peripheralType
		+ ", connectionDeviceIDType: " + connectionDeviceIDType
		+ ", ConnectionCallID: " + connectionCallID
		+ ", failingDeviceType: " + failingDeviceType
		+ ", calledDeviceType: " + calledDeviceType
		+ ", localConnectionState: " + localConnectionState
		+ ", eventCause: " + eventCause
		+ ", connectionDeviceID: " + connectionDeviceID
		+ ", failingDeviceID: " + failingDeviceID
		+ ", calledDeviceID: " + calledDeviceID
		+ ", remasks: " + callRemasks;
	}

	@Override
	public String shortDescriptString() {
		// Short form: the base description plus the call id only.
		return super.shortDescriptString() + " CID: " + connectionCallID;
	}
}
