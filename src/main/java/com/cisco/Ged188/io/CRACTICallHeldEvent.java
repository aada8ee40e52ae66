/*
 * Represents a call-held event that is either decoded from a CTI input stream or built from values
 * and then encoded. The reading constructor consumes a fixed run of unsigned integers and shorts,
 * then collects every remaining tagged field. It accepts only the connection and holding device ID
 * tags and requires both. Accepted device ID fields are kept in a map keyed by tag, which writeMSG
 * walks after writing the fixed fields in the order they are read. Call remasks are assigned only
 * by the public constructor and are written only for ACMI version 16 and above.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CRA CTI call held event.
 */
public class CRACTICallHeldEvent extends CRACTIMessage {
	/**
	 * Scalar fields are read and written in declaration order, from monitorID down to eventCause.
	 */
	public final int monitorID;
	public final int peripheralID;
	public final int peripheralType;
	public final int connectionDeviceIDType;
	public final int connectionCallID;
	public final int holdingDeviceType;
	public final int localConnectionState;
	public final int eventCause;
	public final String connectionDeviceID;
	public final String holdingDeviceID;
	/**
	 * Holds device ID fields by tag. Parsing adds an entry only for a non-empty value, while the
	 * public constructor always adds both tags. The capacity 15 is only a sizing hint.
	 */
	private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);
	/**
	 * Stays null for events decoded from a stream; writeMSG hands it as it stands to
	 * writeCallRemaskFields.
	 */
	private List<CRACTIRemaskField> callRemasks = null;

	/**
	 * Placeholder instance: every numeric field is -1 except peripheralID, which takes
	 * CRS_PERIPHERAL_ID, and connectionDeviceIDType, which is 0. Both device IDs are null and the
	 * map stays empty.
	 */
	CRACTICallHeldEvent() {
		this.monitorID = -1;
		this.peripheralID = CRS_PERIPHERAL_ID;
		this.peripheralType = -1;
		this.connectionDeviceIDType = 0;
		this.connectionCallID = -1;
		this.holdingDeviceType = -1;
		this.localConnectionState = -1;
		this.eventCause = -1;
		this.connectionDeviceID = null;
		this.holdingDeviceID = null;
	}

	/**
	 * The stream must hold only this message body past the header, because in.available() decides
	 * how many tagged fields follow the fixed block.
	 */
	CRACTICallHeldEvent(
			CRACTIMessageHeader mhdr,
			CRACTIInputStream in,
			Integer acmiVersion)
				throws IOException, CRACTIInvalidMessageException {
		super(mhdr);
		this.monitorID = in.readUINT();
		this.peripheralID = in.readUINT();
		this.peripheralType = in.readUSHORT();
		this.connectionDeviceIDType = in.readUSHORT();
		this.connectionCallID = in.readUINT();
		this.holdingDeviceType = in.readUSHORT();
		this.localConnectionState = in.readUSHORT();
		this.eventCause = in.readUSHORT();
		String tmpConnectionDeviceID = null;
		String tmpHoldingDeviceID = null;
		List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(1);
		// Drains the stream into a list before validating anything, so an unknown tag is reported
		// only after every field has been read.
		while (in.available() > 0) {
			mfields.add(in.readMFIELD());
		}
		for (CRACTIMessageField mfield: mfields) {
			switch (mfield.tag) {
				// A null or empty value is not stored, so it counts as absent and later raises the
				// required-data error. A repeated tag replaces the earlier value.
				case CONNECTION_DEVID_TAG:
					tmpConnectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					if (tmpConnectionDeviceID != null && !"".equals(tmpConnectionDeviceID)) {
						// A value failing checkStringLength with bound 64 is rejected with
						// E_CTI_INVALID_FIELD_LENGTH.
						if (!CRACTIUTF8StringMessageField.checkStringLength(tmpConnectionDeviceID, 64)) {
							throw new CRACTIInvalidMessageException(
								"illegal message field lenght: " + mfield.tagString(),
								0L, E_CTI_INVALID_FIELD_LENGTH);
						}
						this.mfields.put(Short.valueOf(mfield.tag), mfield);
					}
					break;
				case HOLDING_DEVID_TAG:
					tmpHoldingDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					if (tmpHoldingDeviceID != null && !"".equals(tmpHoldingDeviceID)) {
						if (!CRACTIUTF8StringMessageField.checkStringLength(tmpHoldingDeviceID, 64)) {
							throw new CRACTIInvalidMessageException(
								"illegal message field lenght: " + mfield.tagString(),
								0L, E_CTI_INVALID_FIELD_LENGTH);
						}
						this.mfields.put(Short.valueOf(mfield.tag), mfield);
					}
					break;
				// Any tag other than the two device IDs makes the whole message invalid.
				default:
					throw new CRACTIInvalidMessageException(
							"illegal message field of type: " + mfield.tagString());
			}
		}
		// Presence is judged by the map, not by the temporary strings, so an empty ID counts as
		// missing. The connection ID is checked first, so a message lacking both reports the
		// connection ID.
		if (this.mfields.containsKey(Short.valueOf(CONNECTION_DEVID_TAG))) {
			this.connectionDeviceID = tmpConnectionDeviceID;
			if (this.mfields.containsKey(Short.valueOf(HOLDING_DEVID_TAG))) {
				this.holdingDeviceID = tmpHoldingDeviceID;
			} else {
				throw new CRACTIInvalidMessageException(
						"Required Data missing: HoldingDeviceID is required",
						0L, E_CTI_REQUIRED_DATA_MISSING);
			}
		} else {
			throw new CRACTIInvalidMessageException(
					"Required Data missing: ConnectionDeviceID is required",
					0L, E_CTI_REQUIRED_DATA_MISSING);
		}
	}

	/**
	 * Builds an outbound event. Both device IDs are always wrapped into tagged fields, without the
	 * non-empty or length checks the parsing constructor applies.
	 */
	public CRACTICallHeldEvent(
			int monitorID,
			int peripheralID,
			int peripheralType,
			int connectionDeviceIDType,
			int connectionCallID,
			int holdingDeviceType,
			int localConnectionState,
			int eventCause,
			String connectionDeviceID,
			String holdingDeviceID,
			List<CRACTIRemaskField> remasks) {
		super(new CRACTIMessageHeader(CALL_HELD_EVENT));
		this.monitorID = monitorID;
		this.peripheralID = peripheralID;
		this.peripheralType = peripheralType;
		this.connectionDeviceIDType = connectionDeviceIDType;
		this.connectionCallID = connectionCallID;
		this.holdingDeviceType = holdingDeviceType;
		this.localConnectionState = localConnectionState;
		this.eventCause = eventCause;
		this.connectionDeviceID = connectionDeviceID;
		CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(
				CONNECTION_DEVID_TAG,
				connectionDeviceID);
		this.mfields.put(Short.valueOf(mfield.tag), mfield);
		this.holdingDeviceID = holdingDeviceID;
		mfield = new CRACTIUTF8StringMessageField(
				HOLDING_DEVID_TAG,
				holdingDeviceID);
		this.mfields.put(Short.valueOf(mfield.tag), mfield);
		this.callRemasks = remasks;
	}

	/**
	 * Writes the header first, then the scalar fields in the order the parsing constructor reads
	 * them. holdingDeviceType goes through writeDeviceType with acmiVersion instead of a plain
	 * writeUSHORT.
	 */
	@Override
	public void writeMSG(CRACTIOutputStream out, int acmiVersion)
			throws IOException {
		super.writeMSG(out, acmiVersion);
		out.writeUINT(monitorID);
		out.writeUINT(peripheralID);
		out.writeUSHORT(peripheralType);
		out.writeUSHORT(connectionDeviceIDType);
		out.writeUINT(connectionCallID);
		writeDeviceType(holdingDeviceType, out, acmiVersion);
		out.writeUSHORT(localConnectionState);
		out.writeUSHORT(eventCause);

		// Every stored field carries one of the two device ID tags, so each goes through
		// writeDeviceId; the default branch writes any other tag as a plain field.
		for (CRACTIMessageField mfield : this.mfields.values()) {
			switch (mfield.tag) {
			case CONNECTION_DEVID_TAG:
			case HOLDING_DEVID_TAG:
				writeDeviceId(mfield, out,
						acmiVersion, false);
				break;
			default:
				out.writeMFIELD(mfield);
			}
		}
		if (acmiVersion >= 16) {
			// call remasks are present from that version on
			writeCallRemaskFields(out, this.callRemasks);
		}
	}

	@Override
	public String paramString() {
		return super.paramString() + ", MonitorID: " + this.monitorID + ", PeripheralID: "
				+ this.peripheralID + ", PeripheralType: " + this.peripheralType
				+ ", ConnectionDeviceIDType: " + this.connectionDeviceIDType 
				+ ", ConnectionCallID: " + this.connectionCallID + ", holdingDeviceType: "
				+ this.holdingDeviceType + ", LocalConnectionState: " + this.localConnectionState
				+ ", EventCause: " + this.eventCause + ", ConnectionDeviceID: "
				+ this.connectionDeviceID + ", HoldingDeviceID: " + this.holdingDeviceID
				+ ", remasks: " + this.callRemasks;
	}

	@Override
	public String shortDescriptString() {
		// CID here is connectionCallID.
		return super.shortDescriptString() + " CID: " + this.connectionCallID;
	}
}
