/*
 * Represents a call-retrieved event: it is either decoded from an input stream or built from
 * values to send, and writeMSG writes it back in the same layout. A short fixed block of unsigned
 * ints and shorts comes first. After it, the only variable fields accepted are the monitored
 * device DN and the optional retrieving device ID, and on decode each is capped at 64 UTF-8 bytes.
 * Accepted fields sit in a tag-keyed map that writeMSG sends, followed by remask fields from
 * protocol version 16 on.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRACTICallRetrievedEvent extends CRACTIMessage
{
	public final int connectionCallID;

	public final int retrievingDeviceType;

	public final int eventCause;

	public final String monitoredDeviceDN;
	
	public final String retrievingDeviceID;


	public final int monitorID;

	public final int peripheralID;

	public final int peripheralType;

	public final int connectionDeviceIDType;

	public final int localConnectionState;

	/**
	 * Holds at most the two accepted tags; writeMSG sends whatever is here in HashMap order.
	 */
	private final Map<Short, CRACTIMessageField> mfields = new HashMap<>(15);

	/**
	 * Null unless the public constructor sets it.
	 */
	private List<CRACTIRemaskField> callRemasks = null;

	private static final String MONITOR_ID_CONST = "monitorid";

	private static final String PERIPH_ID_CONST = "peripheralid";

	private static final String PERIPH_TYPE_CONST = "peripheraltype";

	private static final String CONN_DEV_ID_CONST = "connectiondeviceidtype";

	private static final String CONN_CALL_ID_CONST = "connectioncallid";

	private static final String RETRIEVING_DEV_TYPE_CONST = "retrievingdevicetype";

	private static final String LOCAL_CONN_STATE_CONST = "localconnectionstate";

	private static final String EVENTCAUSE_CONST = "eventcause";

	private static final String MONITORED_DEV_DN_CONST = "monitoreddevicedn";
	
	private static final String RETRIEVING_DEV_ID_CONST = "retrievingdeviceid";


	/**
	 * Sets every int to -1 and both strings to null, with an empty map and no header passed to the
	 * superclass.
	 */
	CRACTICallRetrievedEvent()
	{
		connectionCallID = -1;
		retrievingDeviceType = -1;
		eventCause = -1;
		monitoredDeviceDN = null;
		retrievingDeviceID = null;
		monitorID = -1;
		peripheralID = -1;
		peripheralType = -1;
		connectionDeviceIDType = -1;
		localConnectionState = -1;
	}

	/**
	 * Reads the fixed block in the order writeMSG writes it, then drains the rest of the stream as
	 * variable fields before validating any of them.
	 */
	CRACTICallRetrievedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
			throws IOException, CRACTIInvalidMessageException
	{
		super(mhdr);

		this.monitorID = in.readUINT();
		this.peripheralID = in.readUINT();
		this.peripheralType = in.readUSHORT();
		this.connectionDeviceIDType = in.readUSHORT();
		this.connectionCallID = in.readUINT();

		this.retrievingDeviceType = in.readUSHORT();
		this.localConnectionState = in.readUSHORT();
		this.eventCause = in.readUSHORT();
		List<CRACTIMessageField> mfields = new ArrayList<>(1);

		while (in.available() > 0)
		{
			mfields.add(in.readMFIELD());
		}

		String monitoredDN = null;
		String retrievingDeviceID = null; 

		for (CRACTIMessageField mfield : mfields)
		{
			switch (mfield.tag)
			{
				// In this event the connection device ID tag carries the monitored device DN.
				case CONNECTION_DEVID_TAG:
				{
					monitoredDN = ((CRACTIUTF8StringMessageField) mfield).value;
					// Going by the error text, the limit is 64 UTF-8 bytes: 32 two-byte characters
					// make 64 bytes and pass, while 33 make 66 and fail.
					if (CRACTIUTF8StringMessageField.checkStringLength(monitoredDN, 64))
					{
						this.mfields.put(mfield.tag, mfield);
					}
					else
					{
						// An over-long field aborts the whole decode with code 23L; the value is
						// never truncated.
						throw new CRACTIInvalidMessageException(
								"message field length exceeds 64 (utf8) bytes: " + mfield.tagString(), 23L);
					}

					break;
				}
				case RETRIEVING_DEVID_TAG:
				{
					retrievingDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					if (CRACTIUTF8StringMessageField.checkStringLength(retrievingDeviceID, 64))
					{
						this.mfields.put(mfield.tag, mfield);
					}
					else
					{
						throw new CRACTIInvalidMessageException(
								"message field length exceeds 64 (utf8) bytes: " + mfield.tagString(), 23L);
					}
					break;
				}
				default:
					throw new CRACTIInvalidMessageException(
							"illegal message field of type: " + mfield.tagString());
			}
		}

		// Tag 25 is mandatory. Tag 32 is optional and leaves retrievingDeviceID null when absent.
		if (!this.mfields.containsKey(CONNECTION_DEVID_TAG))
		{
			throw new CRACTIInvalidMessageException("Required Data missing: ", 0L, E_CTI_REQUIRED_DATA_MISSING);
		}

		// Assigned after the mandatory check; a missing retrieving device ID stays null, and a
		// repeated tag keeps its last value.
		this.monitoredDeviceDN = monitoredDN;
		this.retrievingDeviceID = retrievingDeviceID;
	}

	/**
	 * Builds an event for sending. The monitored device DN always enters the map with a 64 limit,
	 * even when null is passed, while the retrieving device ID is added only when non-null. Unlike
	 * the queued event, this constructor declares no CRACTIInvalidMessageException and checks no
	 * argument.
	 */
	public CRACTICallRetrievedEvent(int monitorID, int peripheralID, int peripheralType, int connectionDeviceIDType,
			int connectionCallID, int retrievingDeviceType, int localConnectionState, int eventCause,
			String monitoredDeviceDN, String retrievingDeviceID, List<CRACTIRemaskField> remasks)
	{
		super(new CRACTIMessageHeader(CALL_RETRIEVED_EVENT));

		this.monitorID = monitorID;
		this.peripheralID = peripheralID;
		this.peripheralType = peripheralType;
		this.connectionDeviceIDType = connectionDeviceIDType;
		this.connectionCallID = connectionCallID;
		this.retrievingDeviceType = retrievingDeviceType;
		this.localConnectionState = localConnectionState;
		this.eventCause = eventCause;
		this.monitoredDeviceDN = monitoredDeviceDN;
		CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, monitoredDeviceDN, 64);
		mfields.put(mfield.tag, mfield);
		
		this.retrievingDeviceID = retrievingDeviceID;
		if (retrievingDeviceID != null)
		{
			mfield = new CRACTIUTF8StringMessageField(RETRIEVING_DEVID_TAG, retrievingDeviceID, 64);
			mfields.put(mfield.tag, mfield);
		}
				
		// Kept as the caller's list reference; decoded events leave it null.
		this.callRemasks = remasks;
	}

	/**
	 * Writes the header, then the fixed block in decode order, with retrievingDeviceType going
	 * through writeDeviceType, then the map and, for version 16 or later, the remasks.
	 */
	@Override
	public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
	{
		super.writeMSG(out, acmiVersion);

		out.writeUINT(monitorID);
		out.writeUINT(peripheralID);
		out.writeUSHORT(peripheralType);
		out.writeUSHORT(connectionDeviceIDType);
		out.writeUINT(connectionCallID);
		writeDeviceType(this.retrievingDeviceType, out, acmiVersion);
		out.writeUSHORT(localConnectionState);
		out.writeUSHORT(eventCause);

		for (CRACTIMessageField mfield : mfields.values())
		{
			switch (mfield.tag)
			{
				// Both accepted tags are device IDs and go through writeDeviceId with a false
				// flag, so every field that either constructor puts in the map takes this branch.
				case CONNECTION_DEVID_TAG:
				case RETRIEVING_DEVID_TAG:
				{
					writeDeviceId(mfield, out, acmiVersion, false);
					break;
				}
				default:
					out.writeMFIELD(mfield);
			}
		}

		// Call remask fields are only sent from protocol version 16 on
		if (acmiVersion >= 16)
		{
			writeCallRemaskFields(out, callRemasks);
		}
	}

	/**
	 * Prints null for absent strings and -1 for ints left by the no-argument constructor.
	 */
	@Override
	public String paramString()
	{
		return (super.paramString() + (", monitorID: " + monitorID) + (", peripheralID: " + peripheralID)
				+ (", peripheralType: " + peripheralType) + (", connectionDeviceIDType: " + connectionDeviceIDType)
				+ (", connectionCallID: " + connectionCallID)
				+ (", retrievingDeviceType: " + retrievingDeviceType)
				+ (", localConnectionState: " + localConnectionState) + (", eventCause: " + eventCause)
				+ (", monitoredDeviceDN: " + monitoredDeviceDN)
				+ (", retrievingDeviceID: " + retrievingDeviceID)
				+ (", remasks: " + callRemasks));
	}

	/**
	 * Adds only the connection call ID to the superclass summary.
	 */
	@Override
	public String shortDescriptString()
	{
		return (super.shortDescriptString() + (" CID: " + connectionCallID));
	}
}
