/*
 * Represents a call-queued event message: it is either decoded from an input stream or built from
 * values to send, and writeMSG writes it back out. Decoding reads a fixed block of unsigned ints
 * and shorts in a set order, then consumes every remaining variable field, keeps the known ones in
 * a tag-keyed map and rejects any other tag. The public constructor fills the same map directly
 * from its string and skill-group arguments. writeMSG emits the fixed block in the order the
 * decoder reads it, then every field in the map, then remask fields only for protocol version 16
 * or later.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRACTICallQueuedEvent extends CRACTIMessage
{
	public final int connectionCallID;

	public final int callingDeviceType;

	public final int calledDeviceType;

	public final int lastRedirectDeviceType;

	public final int eventCause;

	public final int CSDID;

	public final String callingDeviceID;

	public final String calledDeviceID;

	public final String lastRedirectDeviceID;

	public final int monitorID;

	public final int peripheralID;

	public final int peripheralType;

	public final int connectionDeviceIDType;

	public final int serviceNumber;

	public final int serviceID;

	public final int queueDeviceType;

	public final int numQueued;

	public final int numSkillGroups;

	public final int localConnectionState;

	public final String connectionDeviceID;

	public final String queueDeviceID;

	public final int skillGroupNumber;

	public final int skillGroupID;

	public final int skillGroupPriority;

	/**
	 * Variable fields keyed by tag; writeMSG sends exactly what is here, so a tag missing from the
	 * map is missing from the output, and a repeated tag replaces the earlier entry.
	 */
	private final Map<Short, CRACTIMessageField> mfields = new HashMap<>(40);

	/**
	 * Set only by the public constructor; decoded events and the no-argument constructor leave it
	 * null.
	 */
	private List<CRACTIRemaskField> callRemasks = null;

	private static final String MONITOR_ID_CONST = "monitorid";

	private static final String PERIPH_ID_CONST = "peripheralid";

	private static final String PERIPH_TYPE_CONST = "peripheraltype";

	private static final String CONN_DEV_ID_TYPE_CONST = "connectiondeviceidtype";

	private static final String CONN_CALL_ID_CONST = "connectioncallid";

	private static final String SERVICE_NUM_CONST = "servicenumber";

	private static final String SERVICE_ID_CONST = "serviceid";

	private static final String QUEUE_DEV_TYPE_CONST = "queuedevicetype";

	private static final String CALLING_DEV_TYPE_CONST = "callingdevicetype";

	private static final String CALLED_DEV_TYPE_CONST = "calleddevicetype";

	private static final String LAST_REDIRECTED_DEV_TYPE_CONST = "lastredirectdevicetype";

	private static final String NUM_QUEUED_CONST = "numqueued";

	private static final String NUM_SKILLGROUPS_CONST = "numskillgroups";

	private static final String LOCAL_CONN_STATE_CONST = "localconnectionstate";

	private static final String EVENTCAUSE_CONST = "eventcause";

	private static final String CONN_DEV_ID_CONST = "connectiondeviceid";

	private static final String Q_DEV_ID_CONST = "queuedeviceid";

	private static final String CALLING_DEV_ID_CONST = "callingdeviceid";

	private static final String CALLED_DEV_ID_CONST = "calleddeviceid";

	private static final String LAST_REDIRECTED_DEV_ID_CONST = "lastredirectdeviceid";

	private static final String SKILLGROUP_NUM_CONST = "skillgroupnumber";

	private static final String SKILLGROUP_ID_CONST = "skillgroupid";

	private static final String SKILLGROUP_PRIORITY_CONST = "skillgrouppriority";

	private static final String CSDID_CONST = "csdid";

	/**
	 * Leaves every int at -1 and every string at null, with an empty map and no remasks; the
	 * superclass no-argument constructor runs implicitly, so no header is passed up.
	 */
	CRACTICallQueuedEvent()
	{
		connectionCallID = -1;
		callingDeviceType = -1;
		calledDeviceType = -1;
		lastRedirectDeviceType = -1;
		eventCause = -1;
		CSDID = -1;

		callingDeviceID = null;
		calledDeviceID = null;
		lastRedirectDeviceID = null;
		monitorID = -1;
		peripheralID = -1;
		peripheralType = -1;
		connectionDeviceIDType = -1;
		serviceNumber = -1;
		serviceID = -1;
		queueDeviceType = -1;
		numQueued = -1;
		numSkillGroups = -1;
		localConnectionState = -1;
		connectionDeviceID = null;
		queueDeviceID = null;
		skillGroupNumber = -1;
		skillGroupID = -1;
		skillGroupPriority = -1;
	}

	/**
	 * Reads the fixed block strictly in the order writeMSG writes it, so the two must change
	 * together; one reordered read would shift every later value.
	 */
	CRACTICallQueuedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
			throws IOException, CRACTIInvalidMessageException
	{
		super(mhdr);

		this.monitorID = in.readUINT();
		this.peripheralID = in.readUINT();
		this.peripheralType = in.readUSHORT();
		this.connectionDeviceIDType = in.readUSHORT();
		this.connectionCallID = in.readUINT();
		this.serviceNumber = in.readUINT();
		this.serviceID = in.readUINT();
		this.queueDeviceType = in.readUSHORT();
		this.callingDeviceType = in.readUSHORT();
		this.calledDeviceType = in.readUSHORT();
		this.lastRedirectDeviceType = in.readUSHORT();
		this.numQueued = in.readUSHORT();
		this.numSkillGroups = in.readUSHORT();
		this.localConnectionState = in.readUSHORT();
		this.eventCause = in.readUSHORT();
		// All remaining fields are read before any is classified, so the stream is fully drained
		// even when a bad tag later throws.
		List<CRACTIMessageField> mfields = new ArrayList<>(5);

		// Relies on available() reaching zero exactly at the end of this message's body; whatever
		// is left after the fixed block is treated as variable fields.
		while (in.available() > 0)
		{
			mfields.add(in.readMFIELD());
		}

		// These stay null or -1 unless a matching tag appears below. CSDID is not set by any tag
		// here, so a decoded event always carries -1 for it.
		String queueDeviceID = null;
		String connectionDeviceID = null;
		String callingDeviceID = null;
		String calledDeviceID = null;
		String lastRedirectDeviceID = null;
		int skillGroupNumber = -1;
		int skillGroupID = -1;
		int skillGroupPriority = -1;
		int CSDID = -1;

		// Values go into locals rather than the final fields because a repeated tag would assign a
		// final field twice; with locals the last occurrence wins, both here and in the map.
		for (CRACTIMessageField mfield : mfields)
		{
			switch (mfield.tag)
			{
				case CONNECTION_DEVID_TAG:
				{
					// The cast expects readMFIELD to return a string field for this tag, and a
					// field of another class would throw ClassCastException; no length limit is
					// checked on this decode path.
					connectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				case CALLING_DEVID_TAG:
				{
					callingDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				case CALLED_DEVID_TAG:
				{
					calledDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				case LAST_REDIRECT_DEVID_TAG:
				{
					lastRedirectDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				case QUEUE_DEVID_TAG:
				{
					queueDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				case SKILL_GROUP_NUMBER_TAG:
				{
					// Skill group number and ID are int fields while priority is an unsigned short
					// field, matching the types the public constructor builds, so these values
					// keep their types across a write and a fresh decode.
					skillGroupNumber = ((CRACTIIntMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				case SKILL_GROUP_ID_TAG:
				{
					skillGroupID = ((CRACTIIntMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				case SKILL_GROUP_PRIORITY_TAG:
				{
					skillGroupPriority = ((CRACTIUnsignedShortMessageField) mfield).value;
					this.mfields.put(mfield.tag, mfield);
					break;
				}
				default:
					// Any tag not listed aborts decoding, so no partially filled event is
					// produced.
					throw new CRACTIInvalidMessageException(
							"illegal message field of type: " + mfield.tagString());
			}
		}

		// Tag 45 is the only mandatory variable field. The check runs after the loop, so an
		// unknown tag earlier in the body is reported first.
		if (!this.mfields.containsKey(QUEUE_DEVID_TAG))
		{
			throw new CRACTIInvalidMessageException("Required Data missing: ", 0L, E_CTI_REQUIRED_DATA_MISSING);
		}

		// Reached only after the required-field check passes; values with no matching tag keep the
		// -1 or null set above, so callers must read -1 and null as absent.
		this.skillGroupNumber = skillGroupNumber;
		this.skillGroupID = skillGroupID;
		this.skillGroupPriority = skillGroupPriority;
		this.CSDID = CSDID;
		this.calledDeviceID = calledDeviceID;
		this.callingDeviceID = callingDeviceID;
		this.lastRedirectDeviceID = lastRedirectDeviceID;
		this.connectionDeviceID = connectionDeviceID;
		this.queueDeviceID = queueDeviceID;
	}

	/**
	 * Builds an event for sending. connectionDeviceID and queueDeviceID are both required and
	 * checked in that order, so with both null the connectionDeviceID message is the one thrown.
	 * No tag is rejected here, and the three skill-group fields always enter the map, even when
	 * passed as -1.
	 */
	public CRACTICallQueuedEvent(int monitorID, int peripheralID, int peripheralType, int connectionDeviceIDType,
			int connectionCallID, int serviceNumber, int serviceID, int queueDeviceType, int callingDeviceType,
			int calledDeviceType, int lastRedirectDeviceType, int numQueued, int numSkillGroups,
			int localConnectionState, int eventCause, String connectionDeviceID, String queueDeviceID,
			String callingDeviceID, String calledDeviceID,
			String lastRedirectDeviceID, int skillGroupNumber, int skillGroupID, int skillGroupPriority, int CSDID,
			List<CRACTIRemaskField> remasks) throws CRACTIInvalidMessageException
	{
		// The header is created fresh with the call-queued message type instead of being taken
		// from a stream.
		super(new CRACTIMessageHeader(CALL_QUEUED_EVENT));

		this.monitorID = monitorID;
		this.peripheralID = peripheralID;
		this.peripheralType = peripheralType;
		this.connectionDeviceIDType = connectionDeviceIDType;
		this.connectionCallID = connectionCallID;
		this.serviceNumber = serviceNumber;
		this.serviceID = serviceID;
		this.queueDeviceType = queueDeviceType;
		this.callingDeviceType = callingDeviceType;
		this.calledDeviceType = calledDeviceType;
		this.lastRedirectDeviceType = lastRedirectDeviceType;
		this.numQueued = numQueued;
		this.numSkillGroups = numSkillGroups;
		this.localConnectionState = localConnectionState;
		this.eventCause = eventCause;
		this.skillGroupNumber = skillGroupNumber;
		this.skillGroupID = skillGroupID;
		this.skillGroupPriority = skillGroupPriority;

		CRACTIMessageField mfieldMF = null;

		CRACTIUTF8StringMessageField mfieldUTF8 = null;
		this.CSDID = CSDID;

		this.connectionDeviceID = connectionDeviceID;

		if (connectionDeviceID != null)
		{
			// The 64 passed here bounds this field's length; the calling, called and last-redirect
			// IDs below are built without a limit argument.
			mfieldUTF8 = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, connectionDeviceID, 64);
			mfields.put(mfieldUTF8.tag, mfieldUTF8);
		}
		else
		{
			throw new CRACTIInvalidMessageException("Required Data missing: connectionDeviceID is null", 0L, E_CTI_REQUIRED_DATA_MISSING);
		}

		this.queueDeviceID = queueDeviceID;

		if (queueDeviceID != null)
		{
			mfieldUTF8 = new CRACTIUTF8StringMessageField(QUEUE_DEVID_TAG, queueDeviceID, 64);
			mfields.put(mfieldUTF8.tag, mfieldUTF8);
		}
		else
		{
			throw new CRACTIInvalidMessageException("Required Data missing: queueDeviceID is null", 0L, E_CTI_REQUIRED_DATA_MISSING);
		}

		this.callingDeviceID = callingDeviceID;

		if (callingDeviceID != null)
		{
			mfieldUTF8 = new CRACTIUTF8StringMessageField(CALLING_DEVID_TAG, callingDeviceID);
			mfields.put(mfieldUTF8.tag, mfieldUTF8);
		}

		this.calledDeviceID = calledDeviceID;

		if (calledDeviceID != null)
		{
			mfieldUTF8 = new CRACTIUTF8StringMessageField(CALLED_DEVID_TAG, calledDeviceID);
			mfields.put(mfieldUTF8.tag, mfieldUTF8);
		}

		this.lastRedirectDeviceID = lastRedirectDeviceID;

		if (lastRedirectDeviceID != null)
		{
			mfieldUTF8 = new CRACTIUTF8StringMessageField(LAST_REDIRECT_DEVID_TAG, lastRedirectDeviceID);
			mfields.put(mfieldUTF8.tag, mfieldUTF8);
		}

		// Added unconditionally, so writeMSG always sends these three fields; a caller with no
		// skill group still emits them with whatever it passed, such as -1.
		mfieldMF = new CRACTIIntMessageField(SKILL_GROUP_NUMBER_TAG, Integer.valueOf(skillGroupNumber));
		mfields.put(mfieldMF.tag, mfieldMF);

		mfieldMF = new CRACTIIntMessageField(SKILL_GROUP_ID_TAG, Integer.valueOf(skillGroupID));
		mfields.put(mfieldMF.tag, mfieldMF);

		mfieldMF = new CRACTIUnsignedShortMessageField(SKILL_GROUP_PRIORITY_TAG, Integer.valueOf(skillGroupPriority));
		mfields.put(mfieldMF.tag, mfieldMF);

		// Stored as the caller's list reference, so later changes to that list show up in what
		// writeMSG sends.
		this.callRemasks = remasks;
	}

	/**
	 * Writes the header through the superclass, then the fixed block in decode order, then the
	 * map. Because the map is a HashMap, field order on the wire follows hash order rather than
	 * insertion order; the decoder here copes because it dispatches on each field's tag.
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
		out.writeUINT(serviceNumber);
		out.writeUINT(serviceID);
		out.writeUSHORT(queueDeviceType);

		// Calling and last-redirect device types go through writeDeviceType with the protocol
		// version, while the called device type between them is written as a plain unsigned short.
		writeDeviceType(this.callingDeviceType, out, acmiVersion);

		out.writeUSHORT(calledDeviceType);

		writeDeviceType(this.lastRedirectDeviceType, out, acmiVersion);

		out.writeUSHORT(numQueued);
		out.writeUSHORT(numSkillGroups);
		out.writeUSHORT(localConnectionState);
		out.writeUSHORT(eventCause);

		for (CRACTIMessageField mfield : mfields.values())
		{
			// The three device-ID tags go through writeDeviceId with the version and a false flag;
			// the connection and queue device IDs and the skill-group fields fall through to
			// writeMFIELD.
			switch (mfield.tag)
			{
				case CALLING_DEVID_TAG:
				case CALLED_DEVID_TAG:
				case LAST_REDIRECT_DEVID_TAG:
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
	 * Lists every fixed and variable value plus the remask list; absent strings print as null,
	 * absent ints as -1, and the list prints through its own toString.
	 */
	@Override
	public String paramString()
	{
		return (super.paramString() + (", monitorID: " + monitorID) + (", peripheralID: " + peripheralID)
				+ (", peripheralType: " + peripheralType) + (", connectionDeviceIDType: " + connectionDeviceIDType)
				+ (", ConnectionCallID: " + connectionCallID) + (", serviceNumber: " + serviceNumber)
				+ (", serviceID: " + serviceID) + (", queueDeviceType: " + queueDeviceType)
				+ (", callingDeviceType: " + callingDeviceType) + (", calledDeviceType: " + calledDeviceType)
				+ (", lastRedirectDeviceType: " + lastRedirectDeviceType)
				+ (", numQueued: " + numQueued) + (", numSkillGroups: " + numSkillGroups)
				+ (", localConnectionState: " + localConnectionState) + (", eventCause: " + eventCause)
				+ (", connectionDeviceID: " + connectionDeviceID) + (", queueDeviceID: " + queueDeviceID)
				+ (", calledDeviceID: " + calledDeviceID) + (", callingDeviceID: " + callingDeviceID)
				+ (", lastRedirectDeviceID: " + lastRedirectDeviceID) + (", skillGroupNumber: " + skillGroupNumber)
				+ (", skillGroupID: " + skillGroupID) + (", skillGroupPriority: " + skillGroupPriority)
				+ (", CSDID: " + CSDID)
				+ (", remasks: " + callRemasks));
	}

	/**
	 * Appends only the connection call ID, so a call ID of 1234 adds " CID: 1234" after the
	 * superclass summary.
	 */
	@Override
	public String shortDescriptString()
	{
		return (super.shortDescriptString() + (" CID: " + connectionCallID));
	}
}
