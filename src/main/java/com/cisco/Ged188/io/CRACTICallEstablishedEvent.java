/*
 * Represents the call-established event both as a decoded wire message and as a key/value table. A
 * package-private constructor decodes the body from a CRACTIInputStream. The body is a fixed run
 * of unsigned ints and shorts, then tagged floating fields that must all be device-ID strings, and
 * the connection device tag is mandatory. A public constructor builds the same state from values.
 * A Hashtable constructor feeds it string-valued entries under the keys that getParams writes
 * back, so the two form a round trip. writeMSG emits the fixed part in decode order, then the
 * fields held in the per-tag map, then call remask fields for version 16 and above.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Call established event message (message type 10).
 */
public class CRACTICallEstablishedEvent extends CRACTIMessage {
	/**
	 * Identifies the call.
	 */
	public final int connectionCallID;
	/**
	 * The type of the answering device.
	 */
	public final int answeringDeviceType;
	/**
	 * The type of the calling device.
	 */
	public final int callingDeviceType;
	/**
	 * The type of the called device.
	 */
	public final int calledDeviceType;
	/**
	 * The type of the device that last redirected the call.
	 */
	public final int lastRedirectDeviceType;
	/**
	 * Reason code of the event.
	 */
	public final int eventCause;
	/**
	 * The number of the monitored device.
	 */
	public final String monitoredDeviceDN;
	/**
	 * The number of the answering device.
	 */
	public final String answeringDeviceID;
	/**
	 * The number of the calling device.
	 */
	public final String callingDeviceID;
	/**
	 * The number of the called device.
	 */
	public final String calledDeviceID;
	/**
	 * The number of the last device that redirected the call.
	 */
	public final String lastRedirectDeviceID;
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
	 *  Identifies the line handle.
	 */
	public final int lineHandle;
	/**
	 * Identifies the line type.
	 */
	public final int lineType;
	/**
	 * Identifies the service.
	 */
	public final int serviceNumber;
	/**
	 * Identifies the service.
	 */
	public final int serviceID;
	/**
	 * Identifies the skill group.
	 */
	public final int skillGroupNumber;
	/**
	 * Identifies the skill group.
	 */
	public final int skillGroupID;
	/**
	 * Identifies the skill group priority.
	 */
	public final int skillGroupPriority;
	/**
	 *  Local connection state.
	 */
	public final int localConnectionState;
	
	/**
	 * Floating fields keyed by tag, so each tag is held at most once and a later field with the
	 * same tag replaces the earlier one. writeMSG serializes exactly the values held here, and the
	 * parser checks this map for the required connection device tag.
	 */
	private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);
	
	//call remask fields
	private List<CRACTIRemaskField> callRemasks = null;
	
	/*parameter table keys*/
	private final static String MONITOR_ID_CONST = "monitorid";
	/**
	 * Keys shared by getParams and the Hashtable constructor; changing a spelling in one place
	 * breaks the round trip between them.
	 */
	private final static String PERIPH_ID_CONST = "peripheralid";
	private final static String PERIPH_TYPE_CONST = "peripheraltype";
	private final static String CONN_DEV_ID_CONST = "connectiondeviceidtype";
	private final static String CONN_CALL_ID_CONST = "connectioncallid";
	private final static String LINEHANDLE_CONST = "linehandle";
	private final static String LINETYPE_CONST = "linetype";
	private final static String SERVICE_NUM_CONST = "servicenumber";
	private final static String SERIVICE_ID_CONST = "serviceid";
	private final static String SKILLGROUP_NUM_CONST = "skillgroupnumber";
	private final static String SKILLGROUP_ID_CONST = "skillgroupid";
	private final static String SKILLGROUP_PRIORITY_CONST = "skillgrouppriority";
	private final static String ANSWERING_DEV_TYPE_CONST = "answeringdevicetype";
	private final static String CALLING_DEV_TYPE_CONST = "callingdevicetype";
	private final static String CALLED_DEV_TYPE_CONST = "calleddevicetype";
	private final static String LAST_REDIRECTED_DEV_TYPE_CONST = "lastredirectdevicetype";
	private final static String LOCAL_CONN_STATE_CONST = "localconnectionstate";
	private final static String EVENTCAUSE_CONST = "eventcause";
	private final static String MONITORED_DEV_DN_CONST = "monitoreddevicedn";
	private final static String ANSWERING_DEV_ID_CONST = "answeringdeviceid";
	private final static String CALLING_DEV_ID_CONST = "callingdeviceid";
	private final static String CALLED_DEV_ID_CONST = "calleddeviceid";
	private final static String LAST_REDIRECT_DEV_ID_CONST = "lastredirectdeviceid";
	
	/**
	 * Every int is -1, every string is null and the field map is empty, so writeMSG on such an
	 * instance emits no floating fields.
	 */
	CRACTICallEstablishedEvent() {
		connectionCallID = -1;
		answeringDeviceType = -1;
		callingDeviceType = -1;
		calledDeviceType = -1;
		lastRedirectDeviceType = -1;
		eventCause = -1;
		monitoredDeviceDN = null;
		answeringDeviceID = null;
		callingDeviceID = null;
		calledDeviceID = null;
		lastRedirectDeviceID = null;
		monitorID = -1;
		peripheralID = -1;
		peripheralType = -1;
		connectionDeviceIDType = -1;
		lineHandle = -1;
		lineType = -1;
		serviceNumber = -1;
		serviceID = -1;
		skillGroupNumber = -1;
		skillGroupID = -1;
		skillGroupPriority = -1;
		localConnectionState = -1;
	}
	/**
	 * Parses a raw "CallEstablished" message into this object.
	 * @param mhdr - the message header
	 * @param in - the message body
	 * @throws IOException -
	 * @throws CRACTIInvalidMessageException -
	 */
	CRACTICallEstablishedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
	throws IOException, CRACTIInvalidMessageException {
		// The header is already parsed and in is positioned at the body. The reads below must keep
		// the exact order and widths that writeMSG uses, or every later value shifts.
		super(mhdr);
		
		monitorID = in.readUINT();
		peripheralID = in.readUINT();
		peripheralType = in.readUSHORT();
		connectionDeviceIDType = in.readUSHORT();
		connectionCallID = in.readUINT();
		lineHandle = in.readUSHORT();
		lineType = in.readUSHORT();
		serviceNumber = in.readUINT();
		serviceID = in.readUINT();
		skillGroupNumber = in.readUINT();
		skillGroupID = in.readUINT();
		skillGroupPriority = in.readUSHORT();
		answeringDeviceType = in.readUSHORT();
		callingDeviceType = in.readUSHORT();
		calledDeviceType = in.readUSHORT();
		lastRedirectDeviceType = in.readUSHORT();
		localConnectionState = in.readUSHORT();
		eventCause = in.readUSHORT();

		// This local list shadows the field of the same name, which is why the loop below refers
		// to the map explicitly as this.mfields.
		List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(5);

		// Everything after the fixed part is consumed as floating fields until the stream reports
		// nothing available. An empty tail yields an empty list, and the required-tag check below
		// then rejects the message.
		while (in.available() > 0) {
			mfields.add(in.readMFIELD());
		}

		String monitoredDN = null;
		String answeringDeviceID = null;
		String callingDeviceID = null;
		String calledDeviceID = null;
		String lastRedirectDeviceID = null;
		
		// Each accepted tag is cast to a UTF-8 string field, checked, and stored both in a local
		// and in the map. A repeated tag overwrites both, so the last occurrence wins: two
		// called-device fields with values A then B leave calledDeviceID as B.
		for (CRACTIMessageField mfield : mfields) {
			switch (mfield.tag) {
			case ANSWERING_DEVID_TAG:
				answeringDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
				// Per the exception text, the limit is 64 UTF-8 bytes per device string. An
				// over-long value aborts the whole parse, and the exception names the offending
				// tag.
				if(!CRACTIUTF8StringMessageField.checkStringLength(answeringDeviceID, 64))
					throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + 
						mfield.tagString(), 23L);
				this.mfields.put(mfield.tag, mfield);
				break;
			case CALLING_DEVID_TAG:
				callingDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
				if(!CRACTIUTF8StringMessageField.checkStringLength(callingDeviceID, 64))
					throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + 
						mfield.tagString(), 23L);
				this.mfields.put(mfield.tag, mfield);
				break;
			case CALLED_DEVID_TAG:
				calledDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
				if(!CRACTIUTF8StringMessageField.checkStringLength(calledDeviceID, 64))
					throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + 
						mfield.tagString(), 23L);
				this.mfields.put(mfield.tag, mfield);
				break;
			case CONNECTION_DEVID_TAG:
				// The connection device tag fills monitoredDeviceDN; no separate connection-device
				// string is kept.
				monitoredDN = ((CRACTIUTF8StringMessageField) mfield).value;
				if(!CRACTIUTF8StringMessageField.checkStringLength(monitoredDN, 64))
					throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + 
						mfield.tagString(), 23L);
				this.mfields.put(mfield.tag, mfield);
				break;
			case LAST_REDIRECT_DEVID_TAG:
				lastRedirectDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
				if(!CRACTIUTF8StringMessageField.checkStringLength(lastRedirectDeviceID, 64))
					throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: " + 
						mfield.tagString(), 23L);
				this.mfields.put(mfield.tag, mfield);
				break;
			// Any tag outside the five device-ID tags rejects the message rather than being
			// skipped.
			default:
				throw new CRACTIInvalidMessageException("illegal message field of type: " +
						mfield.tagString());
			}
		}
		// field 25 is required
		if (!this.mfields.containsKey(CONNECTION_DEVID_TAG)) {
			// Only the connection device tag is mandatory; the other four device IDs stay null
			// when absent.
			throw new CRACTIInvalidMessageException("Required Data missing: ", 0L, E_CTI_REQUIRED_DATA_MISSING);
		}
		// The final string fields are assigned only after every check has passed, so a thrown
		// exception produces no object at all.
		this.monitoredDeviceDN = monitoredDN;
		this.answeringDeviceID = answeringDeviceID;
		this.calledDeviceID = calledDeviceID;
		this.callingDeviceID = callingDeviceID;
		this.lastRedirectDeviceID = lastRedirectDeviceID;
	}

	/**
	 * Initializes an object of this class.
	 *
	 */
	public CRACTICallEstablishedEvent(int monitorID, int peripheralID,
			int peripheralType, int connectionDeviceIDType,
			int connectionCallID, int lineHandle, int lineType,
			int serviceNumber, int serviceID, int skillGroupNumber,
			int skillGroupID, int skillGroupPriority, int answeringDeviceType, 
			int callingDeviceType, int calledDeviceType,
			int lastRedirectDeviceType, int localConnectionState,
			int eventCause, String monitoredDeviceDN, String answeringDeviceID,
			String callingDeviceID, String calledDeviceID,
			String lastRedirectDeviceID, List<CRACTIRemaskField> remasks) {
		// The header is created here with the call-established type, whereas the parsing
		// constructor takes its header from the wire.
		super(new CRACTIMessageHeader(CALL_ESTABLISHED_EVENT));
		this.monitorID = monitorID;
		this.peripheralID = peripheralID;
		this.peripheralType = peripheralType;
		this.connectionDeviceIDType = connectionDeviceIDType;
		this.connectionCallID = connectionCallID;
		this.lineHandle = lineHandle;
		this.lineType = lineType;
		this.serviceNumber = serviceNumber;
		this.serviceID = serviceID;
		this.skillGroupNumber = skillGroupNumber;
		this.skillGroupID = skillGroupID;
		this.skillGroupPriority = skillGroupPriority;
		this.answeringDeviceType = answeringDeviceType;
		this.callingDeviceType = callingDeviceType;
		this.calledDeviceType = calledDeviceType;
		this.lastRedirectDeviceType = lastRedirectDeviceType;
		this.localConnectionState = localConnectionState;
		this.eventCause = eventCause;
		CRACTIMessageField mfield;
		this.monitoredDeviceDN = monitoredDeviceDN;
		// The monitored, answering and called device fields are put into the map unconditionally.
		// The calling and last-redirect fields are added only when non-null, so writeMSG omits
		// them for null inputs.
		mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG,
				monitoredDeviceDN, 64);
		mfields.put(mfield.tag, mfield);
		
		this.answeringDeviceID = answeringDeviceID;
		mfield = new CRACTIUTF8StringMessageField(ANSWERING_DEVID_TAG,
				answeringDeviceID, 64);
		mfields.put(mfield.tag, mfield);
		this.calledDeviceID = calledDeviceID;
		mfield = new CRACTIUTF8StringMessageField(CALLED_DEVID_TAG,
				calledDeviceID, 64);
		mfields.put(mfield.tag, mfield);
		this.callingDeviceID = callingDeviceID;
		if(callingDeviceID != null) {
			mfield = new CRACTIUTF8StringMessageField(CALLING_DEVID_TAG,
					callingDeviceID, 64);
			mfields.put(mfield.tag, mfield);
		}
		this.lastRedirectDeviceID = lastRedirectDeviceID;
		if(lastRedirectDeviceID != null) {
			mfield = new CRACTIUTF8StringMessageField(LAST_REDIRECT_DEVID_TAG,
					lastRedirectDeviceID, 64);
			mfields.put(mfield.tag, mfield);
		}
		// The list is kept as passed. It is written only when writeMSG runs with version 16 or
		// later, and paramString prints it.
		this.callRemasks = remasks; 
	}
	
	public CRACTICallEstablishedEvent(Hashtable<String, Object> paramTable) {
		// Each numeric entry must be a decimal String. Integer.parseInt throws
		// NumberFormatException for a missing key or non-numeric text, and a non-String value
		// fails the cast. The five device strings may be absent and then arrive as null. The table
		// carries no remasks, so they are always null here.
		this( Integer.parseInt((String)paramTable.get(MONITOR_ID_CONST)),
			  Integer.parseInt((String)paramTable.get(PERIPH_ID_CONST)),
			  Integer.parseInt((String)paramTable.get(PERIPH_TYPE_CONST)),
			  Integer.parseInt((String)paramTable.get(CONN_DEV_ID_CONST)),
			  Integer.parseInt((String)paramTable.get(CONN_CALL_ID_CONST)),
			  Integer.parseInt((String)paramTable.get(LINEHANDLE_CONST)),
			  Integer.parseInt((String)paramTable.get(LINETYPE_CONST)),
			  Integer.parseInt((String)paramTable.get(SERVICE_NUM_CONST)),
			  Integer.parseInt((String)paramTable.get(SERIVICE_ID_CONST)),
			  Integer.parseInt((String)paramTable.get(SKILLGROUP_NUM_CONST)),
			  Integer.parseInt((String)paramTable.get(SKILLGROUP_ID_CONST)),
			  Integer.parseInt((String)paramTable.get(SKILLGROUP_PRIORITY_CONST)),
			  Integer.parseInt((String)paramTable.get(ANSWERING_DEV_TYPE_CONST)),
			  Integer.parseInt((String)paramTable.get(CALLING_DEV_TYPE_CONST)),
			  Integer.parseInt((String)paramTable.get(CALLED_DEV_TYPE_CONST)),
			  Integer.parseInt((String)paramTable.get(LAST_REDIRECTED_DEV_TYPE_CONST)),
			  Integer.parseInt((String)paramTable.get(LOCAL_CONN_STATE_CONST)),
			  Integer.parseInt((String)paramTable.get(EVENTCAUSE_CONST)),
				(String)paramTable.get(MONITORED_DEV_DN_CONST),
				(String)paramTable.get(ANSWERING_DEV_ID_CONST),
				(String)paramTable.get(CALLING_DEV_ID_CONST),
				(String)paramTable.get(CALLED_DEV_ID_CONST),
				(String)paramTable.get(LAST_REDIRECT_DEV_ID_CONST),
				null);
	}
	
	@Override
	public Hashtable<String, Object> getParams() {
		// Ints are stored as decimal strings so the Hashtable constructor can parse them back; for
		// example, monitorID 7 becomes "7".
		Hashtable<String, Object> table = new Hashtable<String, Object>(40);
		table.put(new String(MONITOR_ID_CONST), Integer.toString(monitorID));
		table.put(new String(PERIPH_ID_CONST), Integer.toString(peripheralID));
		table.put(new String(PERIPH_TYPE_CONST), Integer.toString(peripheralType));
		table.put(new String(CONN_DEV_ID_CONST), Integer.toString(connectionDeviceIDType));
		table.put(new String(CONN_CALL_ID_CONST), Integer.toString(connectionCallID));
		table.put(new String(LINEHANDLE_CONST), Integer.toString(lineHandle));
		table.put(new String(LINETYPE_CONST), Integer.toString(lineType));
		table.put(new String(SERVICE_NUM_CONST), Integer.toString(serviceNumber));
		table.put(new String(SERIVICE_ID_CONST), Integer.toString(serviceID));
		table.put(new String(SKILLGROUP_NUM_CONST), Integer.toString(skillGroupNumber));
		table.put(new String(SKILLGROUP_ID_CONST), Integer.toString(skillGroupID));
		table.put(new String(SKILLGROUP_PRIORITY_CONST), Integer.toString(skillGroupPriority));
		table.put(new String(ANSWERING_DEV_TYPE_CONST), Integer.toString(answeringDeviceType));
		table.put(new String(CALLING_DEV_TYPE_CONST), Integer.toString(callingDeviceType));
		table.put(new String(CALLED_DEV_TYPE_CONST), Integer.toString(calledDeviceType));
		table.put(new String(LAST_REDIRECTED_DEV_TYPE_CONST), Integer.toString(lastRedirectDeviceType));
		table.put(new String(LOCAL_CONN_STATE_CONST), Integer.toString(localConnectionState));
		table.put(new String(EVENTCAUSE_CONST), Integer.toString(eventCause));
		// Null device strings are left out because Hashtable rejects null values. The Hashtable
		// constructor then reads those missing keys back as null.
		if(monitoredDeviceDN != null) {
			table.put(new String(MONITORED_DEV_DN_CONST), monitoredDeviceDN);
		}
		if(answeringDeviceID != null) {
			table.put(new String(ANSWERING_DEV_ID_CONST), answeringDeviceID);
		}
		if(callingDeviceID != null) {
			table.put(new String(CALLING_DEV_ID_CONST), callingDeviceID);
		}
		if(calledDeviceID != null) {
			table.put(new String(CALLED_DEV_ID_CONST), calledDeviceID);
		}
		if(lastRedirectDeviceID != null) {
			table.put(new String(LAST_REDIRECT_DEV_ID_CONST), lastRedirectDeviceID);
		}
		return table;
	}
	
	/**
	 * Writes this message to the stream.
	 *
	 */
	@Override
	public void writeMSG(CRACTIOutputStream out, int acmiVersion)  
	throws IOException {
		// The superclass writes the header first. The fixed fields then follow in the same order
		// and widths that the parsing constructor reads.
		super.writeMSG(out, acmiVersion);
		out.writeUINT(monitorID);
		out.writeUINT(peripheralID);
		out.writeUSHORT(peripheralType);
		out.writeUSHORT(connectionDeviceIDType);
		out.writeUINT(connectionCallID);
		out.writeUSHORT(lineHandle);
		out.writeUSHORT(lineType);
		out.writeUINT(serviceNumber);
		out.writeUINT(serviceID);
		out.writeUINT(skillGroupNumber);
		out.writeUINT(skillGroupID);
		out.writeUSHORT(skillGroupPriority);
		// The four device types go through writeDeviceType, which receives acmiVersion, rather
		// than a plain writeUSHORT.
		writeDeviceType(answeringDeviceType, out, acmiVersion);
		writeDeviceType(callingDeviceType, out, acmiVersion);
		writeDeviceType(calledDeviceType, out, acmiVersion);
		writeDeviceType(lastRedirectDeviceType, out, acmiVersion);
		out.writeUSHORT(localConnectionState);
		out.writeUSHORT(eventCause);
		// Fields come out in HashMap iteration order, not in insertion or parse order; the parser
		// accepts the device tags in any order.
		for (CRACTIMessageField mfield: mfields.values()) {
			switch(mfield.tag) {
				// device id fields
				case ANSWERING_DEVID_TAG:
				case CALLING_DEVID_TAG:
				case CALLED_DEVID_TAG:
				case CONNECTION_DEVID_TAG:
				case LAST_REDIRECT_DEVID_TAG:
					// All five device-ID tags are written through writeDeviceId, which receives
					// the version and false.
					writeDeviceId(mfield, out, acmiVersion, false);
					break;
				default:
					out.writeMFIELD(mfield);
			}
		}
		// >= v16
		if (acmiVersion >= 16) {
			// Remask fields are appended only for version 16 and above. For parsed instances
			// callRemasks stays null, since the parser does not read remasks.
			writeCallRemaskFields(out, callRemasks);
		}
	}
	
	@Override
	public String paramString() {
		// Appends every field, including remasks, after the superclass text; absent device strings
		// print as null.
		return super.paramString()
		+ ", monitorID: " + monitorID
		+ ", peripheralID: " + peripheralID
		+ ", peripheralType: " + peripheralType
		+ ", connectionDeviceIDType: " + connectionDeviceIDType
		+ ", ConnectionCallID: " + connectionCallID
		+ ", lineHandle: " + lineHandle
		+ ", lineType: " + lineType
		+ ", serviceNumber: " + serviceNumber
		+ ", serviceID: " + serviceID
		+ ", skillGroupNumber: " + skillGroupNumber
		+ ", skillGroupID: " + skillGroupID
		+ ", skillGroupPriority: " + skillGroupPriority
		+ ", answeringDeviceType: " + answeringDeviceType
		+ ", callingDeviceType: " + callingDeviceType
		+ ", calledDeviceType: " + calledDeviceType
		+ ", lastRedirectDeviceType: " + lastRedirectDeviceType
		+ ", localConnectionState: " + localConnectionState
		+ ", eventCause: " + eventCause
		+ ", monitoredDeviceDN: " + monitoredDeviceDN
		+ ", answeringDeviceID: " + answeringDeviceID
		+ ", calledDeviceID: " + calledDeviceID
		+ ", callingDeviceID: " + callingDeviceID
		+ ", lastRedirectDeviceID: " + lastRedirectDeviceID
		+ ", remasks: " + callRemasks;
	}

	@Override
	public String shortDescriptString() {
		// The short form adds only the call ID; a call ID of 42 appends " CID: 42" to the
		// superclass text.
		return super.shortDescriptString() + " CID: " + connectionCallID;
	}
}
