/*
 * Builds, reads and writes a set-call-data request: a fixed block of integers followed by optional
 * tagged fields. There are three ways to get one. The value constructor wraps each non-null string
 * in a length-bounded field in mfields. The stream constructor reads the integers, then every
 * tagged field, checking lengths, tags, versions and named-data counts. The table constructor
 * rebuilds from the keys getParams produces. mfields is state shared by every path: writeMSG sends
 * a copy of it extended with wrapup data and named variables, and getMFieldMap hands it out
 * directly.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.util.system.LoggerUtil;
import com.hazelcast.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps each request value twice: as a plain member, read by getParams and paramString, and as a
 * tagged field in mfields, read by writeMSG.
 */
public class CRACTISetCallDataReq extends CRACTIInvokeMessage
	implements CRACTIMessageConstants {
	private int peripheralID;
	private int connectionDeviceIDType;
	private int connectionCallID;
	/**
	 * Count declared by the sender; the stream constructor rejects any named variable beyond it,
	 * while writeMSG writes its own count and ignores this value.
	 */
	private int numNamedVars;
	private int numNamedArrays;
	private int callType;
	private int calledPartyDisposition;
	private int campaignID;
	private int queryRuleID;
	private String connectionDeviceID;
	private String customerPhoneNumber;
	private String customerAccountNumber;
	private String ani = null;
	private byte[] userToUserInfo = null;
	private String callerEnteredDigits = null;
	private String callVar1 = null;
	private String callVar2 = null;
	private String callVar3 = null;
	private String callVar4 = null;
	private String callVar5 = null;
	private String callVar6 = null;
	private String callVar7 = null;
	private String callVar8 = null;
	private String callVar9 = null;
	private String callVar10 = null;
	/**
	 * From a stream below version 17 this is a one-element list; from version 17 on it is rebuilt
	 * from the CCWRAPUP entry of expVars.
	 */
	private List<String> callWrapupData = null;
	
	private int routerCallKeyDay;
	private int routerCallKeyCallId;
	private int routerCallKeySequenceN;

	/**
	 * Named variables and arrays keyed by name; a non-null map passed to the value constructor
	 * replaces this one by reference, so the caller's map and this object share it.
	 */
	private HashMap<String,Object> expVars = new HashMap<>(2);

	/**
	 * Tagged fields keyed by tag, so a repeated tag keeps only the last field read; named
	 * variables and arrays never enter this map.
	 */
	final private Map<Short, CRACTIMessageField> mfields = new HashMap<>(17);

	/**
	 * Leaves mfields empty, so writeMSG on such an object throws because no connection device ID
	 * field exists.
	 */
	CRACTISetCallDataReq() {
	}

	/**
	 * Each non-null string becomes a UTF-8 field built with the same limit the stream constructor
	 * checks for that tag: 64 for the device ID, 20 for the phone number, 32 for the account
	 * number and 40 for the rest.
	 */
	public CRACTISetCallDataReq(
		int peripheralID,
		int connectionDeviceIDType,
		int connectionCallID,
		int numNamedVars,
		int numNamedArrays,
		int callType,
		int calledPartyDisposition,
		int campaignID,
		int queryRuleID,
		String connectionDeviceID,
		String customerPhoneNumber,
		String customerAccountNumber,
		String ani,
		byte[] userToUserInfo,
		String callerEnteredDigits,
		String callVar1,
		String callVar2,
		String callVar3,
		String callVar4,
		String callVar5,
		String callVar6,
		String callVar7,
		String callVar8,
		String callVar9,
		String callVar10,
		List<String> callWrapupData,
		HashMap<String, Object> expVars,
		long invokeID) {
		// The header carries the SET_CALL_DATA_REQ type; the numbers and fields follow only when
		// writeMSG runs.
		super(new CRACTIMessageHeader(SET_CALL_DATA_REQ), invokeID);

		this.peripheralID = peripheralID;
		this.connectionDeviceIDType = connectionDeviceIDType;
		this.connectionCallID = connectionCallID;
		this.numNamedVars = numNamedVars;
		this.numNamedArrays = numNamedArrays;
		this.callType = callType;
		this.calledPartyDisposition = calledPartyDisposition;
		this.campaignID = campaignID;
		this.queryRuleID = queryRuleID;
		this.connectionDeviceID = connectionDeviceID;
		this.callWrapupData = callWrapupData;
		// Added even when connectionDeviceID is null, because writeMSG refuses to finish without a
		// field under this tag.
		CRACTIMessageField mfield =
			new CRACTIUTF8StringMessageField(
				CONNECTION_DEVID_TAG,
				connectionDeviceID,
				64);
		mfields.put(mfield.tag, mfield);
		if (customerPhoneNumber != null) {
			this.customerPhoneNumber = customerPhoneNumber;
			mfield =
				new CRACTIUTF8StringMessageField(
					CUSTOMER_PHONE_NUMBER_TAG,
					customerPhoneNumber,
					20);
			mfields.put(mfield.tag, mfield);
		}
		if (customerAccountNumber != null) {
			this.customerAccountNumber = customerAccountNumber;
			mfield =
				new CRACTIUTF8StringMessageField(
					CUSTOMER_ACCOUNT_NUMBER_TAG,
					customerAccountNumber,
					32);
			mfields.put(mfield.tag, mfield);
		}
		if (ani != null) {
			this.ani = ani;
			mfield =
				new CRACTIUTF8StringMessageField(
					ANI_TAG,
					ani,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (userToUserInfo != null) {
			// Only the byte array is length-checked here: a 132-byte array throws before
			// userToUserInfo or mfields is touched, while 131 bytes passes.
			if (userToUserInfo.length > 131)
				throw new IllegalArgumentException("exceeds the maximum length");
			this.userToUserInfo = userToUserInfo;
			mfield = new CRACTIUnspecMessageField(UUI_TAG, userToUserInfo);
			mfields.put(mfield.tag, mfield);
		}
		if (callerEnteredDigits != null) {
			this.callerEnteredDigits = callerEnteredDigits;
			mfield =
				new CRACTIUTF8StringMessageField(
					CED_TAG,
					callerEnteredDigits,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar1 != null) {
			this.callVar1 = callVar1;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_1_TAG,
					callVar1,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar2 != null) {
			this.callVar2 = callVar2;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_2_TAG,
					callVar2,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar3 != null) {
			this.callVar3 = callVar3;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_3_TAG,
					callVar3,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar4 != null) {
			this.callVar4 = callVar4;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_4_TAG,
					callVar4,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar5 != null) {
			this.callVar5 = callVar5;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_5_TAG,
					callVar5,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar6 != null) {
			this.callVar6 = callVar6;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_6_TAG,
					callVar6,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar7 != null) {
			this.callVar7 = callVar7;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_7_TAG,
					callVar7,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar8 != null) {
			this.callVar8 = callVar8;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_8_TAG,
					callVar8,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar9 != null) {
			this.callVar9 = callVar9;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_9_TAG,
					callVar9,
					40);
			mfields.put(mfield.tag, mfield);
		}
		if (callVar10 != null) {
			this.callVar10 = callVar10;
			mfield =
				new CRACTIUTF8StringMessageField(
					CALL_VAR_10_TAG,
					callVar10,
					40);
			mfields.put(mfield.tag, mfield);
		}
		// A null map keeps the empty default, so expVars is never null in any object built by this
		// constructor.
		if (expVars != null) {
			this.expVars = expVars;
		}
	}
	public CRACTISetCallDataReq(
		CRACTIMessageHeader mhdr,
		CRACTIInputStream in,
		Integer acmiVersion)
		throws IOException, CRACTIInvalidMessageException {
		super(mhdr, in);
		// These reads must stay in the same order and widths as the writes in writeMSG, or every
		// later field shifts.
		peripheralID = in.readUINT();
		connectionDeviceIDType = in.readUSHORT();
		connectionCallID = in.readUINT();
		numNamedVars = in.readUSHORT();
		numNamedArrays = in.readUSHORT();
		callType = in.readUSHORT();
		calledPartyDisposition = in.readUSHORT();
		campaignID = in.readUINT();
		queryRuleID = in.readUINT();
		CRACTIMessageField mfield;
		int readNVars = 0;
		int readNArrays = 0;
		List<CRACTIMessageField> mfieldList = new ArrayList<>(8);
		int sizeLimit;

		// All fields are collected before any check, so a bad field is reported only after the
		// whole body has been consumed.
		while (in.available() > 0) {
			mfieldList.add(in.readMFIELD());
		}

		for (CRACTIMessageField mfield0 : mfieldList) {
			mfield = mfield0;

			// A null value or more than 131 bytes fails with the invalid-length code; otherwise
			// the bytes are kept in both userToUserInfo and mfields.
			if (mfield.tag == UUI_TAG) {
				if (((CRACTIUnspecMessageField) mfield).value == null) {
					throw new CRACTIInvalidMessageException(
						"message field null " + mfield.tagString(),
						this.invokeId,
						E_CTI_INVALID_FIELD_LENGTH);
				} else if (
					((CRACTIUnspecMessageField) mfield).value.length
						> 131) {
					throw new CRACTIInvalidMessageException(
						"message field length exceeds 131 bytes"
							+ mfield.tagString(),
						this.invokeId,
						E_CTI_INVALID_FIELD_LENGTH);
				}
				userToUserInfo = ((CRACTIUnspecMessageField) mfield).value;
				mfields.put(mfield.tag, mfield);
				continue;
			}
			
			// Handle the NamedVars and NamedArrays separately...
			if(mfield.tag == NAMED_VARIABLE_TAG)
			{
				// The count is checked after the insert, so with numNamedVars 2 the third variable
				// is stored and then rejected; the exception discards the whole object anyway.
				CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField) mfield;
				expVars.put(nameField.getName(), nameField.getValue());
				++readNVars;
				
				if(readNVars > numNamedVars)
				{
					throw new CRACTIInvalidMessageException(
							"namedVars read exceeds "
							+ numNamedVars
							+ " "
							+ mfield.tagString(),
							invokeId,
							E_CTI_INVALID_FIELD_LENGTH);
				}
				continue;
			}
			
			if(mfield.tag == NAMED_ARRAY_TAG)
			{
				// Same order as for variables: insert first, then throw once readNArrays passes
				// numNamedArrays, e.g. a second array when 1 was declared.
				insertNamedArray(expVars, (CRACTINamedArrayMessageField) mfield);
				++readNArrays;
				
				if(readNArrays > numNamedArrays)
				{
					throw new CRACTIInvalidMessageException(
							"namedArrays read exceeds "
							+ numNamedArrays
							+ " "
							+ mfield.tagString(),
							invokeId,
							E_CTI_INVALID_FIELD_LENGTH);
				}
				continue;
			}

			// for strings; the router call key (72, 73, 110) is a UINT and has no string
			String tempStr = (mfield instanceof CRACTIUTF8StringMessageField) ? ((CRACTIUTF8StringMessageField) mfield).value : null;

			// passCheck and sizeLimit are reset for each field, so one failure cannot leak into
			// the next.
			boolean passCheck = true;
			// Each failing case overwrites this. A 25-byte phone number fails the 20 check, sets
			// sizeLimit to 20, and the check after the switch throws "exceeds 20 (utf8) bytes".
			sizeLimit = 64; // worst-case limit

			// Known string tags are stored in their member; any tag not listed throws the
			// invalid-tag code, so new tags need a case here.
			switch (mfield.tag) {
				case CONNECTION_DEVID_TAG:
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						64)) {
						connectionDeviceID = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 64;
					}
					break;
				case CUSTOMER_PHONE_NUMBER_TAG:
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						20)) {
						customerPhoneNumber = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 20;
					}
					break;
				case CUSTOMER_ACCOUNT_NUMBER_TAG:
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						32)) {
						customerAccountNumber = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 32;
					}
					break;
				case ANI_TAG:
					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,
						40)) {
						ani = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CED_TAG:
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callerEnteredDigits = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_1_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar1 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_2_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar2 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_3_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar3 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_4_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar4 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_5_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar5 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_6_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar6 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_7_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar7 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_8_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar8 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_9_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar9 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				case CALL_VAR_10_TAG :
					if (CRACTIUTF8StringMessageField.checkStringLength(
						tempStr,
						40)) {
						callVar10 = tempStr;
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
					break;
				// Empty or absent text skips the version check and, with passCheck still true, is
				// stored in mfields. Non-empty text throws code 46 for version 17 and up, because
				// those versions take wrapup from the CCWRAPUP variable after the loop.
				case CALL_WRAPUP_DATA_TAG:
					if (!StringUtil.isNullOrEmpty(tempStr)) {
						if (acmiVersion >= 17) {
							throw new CRACTIInvalidMessageException(
									"message field " + mfield.tagString()
											+ "not supported in this version", invokeId,
									46);
						} else {
							if (CRACTIUTF8StringMessageField.checkStringLength(
									tempStr, 40)) {
								callWrapupData = Arrays.asList(tempStr);
							} else {
								passCheck = false;
								sizeLimit = 40;
							}
						}
					}
					break;
				// Accepted from version 14 on and kept only in mfields; their values are not
				// copied into any member.
				case ROUTER_CALL_KEY_DAY_TAG:
				case ROUTER_CALL_KEY_CALLID_TAG:
				case ROUTER_CALL_KEY_SEQUENCE_NUM_TAG:
					if(acmiVersion<14)
						throw new CRACTIInvalidMessageException(
								"message field " + mfield.tagString()
								+ "not supported in this version",
								this.invokeId,
								E_CTI_INVALID_FIELD_TAG);
					break;
				default :
					throw new CRACTIInvalidMessageException(
						"illegal message field of type: " + mfield.tagString(),
						this.invokeId,
						E_CTI_INVALID_FIELD_TAG);
			}

			// passCheck is false only after a failed length check, and every such case sets a
			// positive limit, so any failure throws.
			if (passCheck) {
				mfields.put(mfield.tag, mfield);
			} else if (sizeLimit > 0) {
				throw new CRACTIInvalidMessageException(
					"message field length exceeds "
						+ sizeLimit
						+ " (utf8) bytes: " + mfield.tagString(),
					this.invokeId,
					E_CTI_INVALID_FIELD_LENGTH);
			}
		}
		
		// Runs after all named variables have been read, so a CCWRAPUP entry from anywhere in the
		// body is found; removing it leaves expVars without that entry.
		if(acmiVersion >= 17) {
			callWrapupData = getFilteredWrapupData(expVars.remove("CCWRAPUP"));
		}

		// Checked last, so a body without the device ID field fails even when every other field is
		// valid.
		if (!mfields.containsKey(CONNECTION_DEVID_TAG)) {
			throw new CRACTIInvalidMessageException(
				"Required Data missing: " ,
				this.invokeId,
				E_CTI_REQUIRED_DATA_MISSING);
		}
	}
	
	/**
	 * Reverses getParams with the same keys. Numeric entries must be decimal strings, since
	 * Integer.parseInt throws on null or malformed text. Absent optional entries arrive as null
	 * and are skipped by the value constructor.
	 */
	public CRACTISetCallDataReq(Hashtable<String, Object> parmTable){
		this(Integer.parseInt((String)parmTable.get("peripheralid")),Integer.parseInt((String)parmTable.get("connectiondeviceidtype")),Integer.parseInt((String)parmTable.get("connectioncallid")),
		Integer.parseInt((String)parmTable.get("numnamedvars")),Integer.parseInt((String)parmTable.get("numnamedarrays")),Integer.parseInt((String)parmTable.get("calltype")),Integer.parseInt((String)parmTable.get("calledpartydisposition")),Integer.parseInt((String)parmTable.get("campaignid")),
		Integer.parseInt((String)parmTable.get("queryruleid")),(String)parmTable.get("connectiondeviceid"),(String)parmTable.get("customerphonenumber"),(String)parmTable.get("customeraccountnumber"),(String)parmTable.get("ani"),
		(byte[])parmTable.get("usertouserinfo"),(String)parmTable.get("callerentereddigits"),(String)parmTable.get("callvar1"),(String)parmTable.get("callvar2"),(String)parmTable.get("callvar3"),(String)parmTable.get("callvar4"),
		(String)parmTable.get("callvar5"),(String)parmTable.get("callvar6"),(String)parmTable.get("callvar7"),(String)parmTable.get("callvar8"),(String)parmTable.get("callvar9"),(String)parmTable.get("callvar10"),(List<String>)parmTable.get("callwrapupdata"),
		(HashMap)parmTable.get("eccvars"),Long.parseLong((String)parmTable.get("invokeid")));
	}

	@Override
	public Hashtable<String, Object> getParams() {
		// Numbers become decimal strings and null optional members are left out, because Hashtable
		// rejects null values; connectiondeviceid is put without a check, so it requires a
		// non-null connectionDeviceID.
		Hashtable<String,Object> table = new Hashtable<String,Object>(20);
		table.put("peripheralid", Integer.toString(peripheralID));
		table.put("connectiondeviceidtype", Integer.toString(connectionDeviceIDType));
		table.put("connectioncallid", Integer.toString(connectionCallID));
		table.put("numnamedvars", Integer.toString(numNamedVars));
		table.put("numnamedarrays", Integer.toString(numNamedArrays));
		table.put("calltype", Integer.toString(callType));
		table.put("calledpartydisposition", Integer.toString(calledPartyDisposition));
		table.put("campaignid", Integer.toString(campaignID));
		table.put("queryruleid", Integer.toString(queryRuleID));
		table.put("connectiondeviceid", connectionDeviceID);
		if (customerPhoneNumber != null)
			table.put("customerphonenumber", customerPhoneNumber);
		if (customerAccountNumber != null)
			table.put("customeraccountnumber", customerAccountNumber);
		if (ani != null) {
			table.put("ani", ani);
		}
		if (userToUserInfo != null) {
			table.put("usertouserinfo", userToUserInfo);
		}
		if (callerEnteredDigits != null) {
			table.put("callerentereddigits", callerEnteredDigits);
		}
		if (callVar1 != null) {
			table.put("callvar1", callVar1);
		}
		if (callVar2 != null) {
			table.put("callvar2", callVar2);
		}
		if (callVar3 != null) {
			table.put("callvar3", callVar3);
		}
		if (callVar4 != null) {
			table.put("callvar4", callVar4);
		}
		if (callVar5 != null) {
			table.put("callvar5", callVar5);
		}
		if (callVar6 != null) {
			table.put("callvar6", callVar6);
		}
		if (callVar7 != null) {
			table.put("callvar7", callVar7);
		}
		if (callVar8 != null) {
			table.put("callvar8", callVar8);
		}
		if (callVar9 != null) {
			table.put("callvar9", callVar9);
		}
		if (callVar10 != null) {
			table.put("callvar10", callVar10);
		}
		if (callWrapupData != null) {
			table.put("callwrapupdata", callWrapupData);
		}
		if (expVars != null) {
			table.put("eccvars", expVars);
		}
		// Stored as a string so the table constructor can read it back with Long.parseLong.
		table.put("invokeid", Long.toString(invokeId));
		return table;
	}

	@Override
	public void writeMSG(CRACTIOutputStream out, int ACMIVersion)
		throws IOException {
		// Wrapup data and ECC variables go into a copy of the fields, as the events write them, and
		// the counts written are those of the named variables and arrays that go out.
		Map<Short, CRACTIMessageField> localMfields = new HashMap<>(mfields);
		int nVars = 0;
		int nArrays = 0;
		// When the returned map is empty, nVars and nArrays stay 0, so the message declares zero
		// named data whatever numNamedVars and numNamedArrays hold.
		Map localEccVars = insertWrapupIntoMFields(ACMIVersion, localMfields, expVars, callWrapupData);
		if (localEccVars.size() > 0) {
			insertExpVarsIntoMfield(localMfields, localEccVars);
			nVars = (Integer) localEccVars.remove("numNamedVars");
			nArrays = (Integer) localEccVars.remove("numNamedArrays");
		}
		// The header and base fields go first, then the fixed block in the order the stream
		// constructor reads it.
		super.writeMSG(out, ACMIVersion);
		out.writeUINT(peripheralID);
		out.writeUSHORT(connectionDeviceIDType);
		out.writeUINT(connectionCallID);
		out.writeUSHORT(nVars);
		out.writeUSHORT(nArrays);
		out.writeUSHORT(callType);
		out.writeUSHORT(calledPartyDisposition);
		out.writeUINT(campaignID);
		out.writeUINT(queryRuleID);
		boolean connectionDeviceIDSent = false;
		// HashMap iteration order is unspecified, so tagged fields go out in no fixed order; the
		// stream constructor reads them all before checking, so order does not matter to it.
		for (Iterator<CRACTIMessageField> i = localMfields.values().iterator(); i.hasNext();) {
			CRACTIMessageField mfield = i.next();
			if (mfield.tag == CONNECTION_DEVID_TAG)
				connectionDeviceIDSent = true;
			out.writeMFIELD(mfield);
		}

		// Thrown after every other byte is written, so the stream already holds a message without
		// its device ID field.
		if (!connectionDeviceIDSent)
			throw new IOException("connectionDeviceID is missing");
	}
	@Override
	public String paramString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.paramString());
		buf.append(", peripheralId:" + peripheralID);
		buf.append(", connectionDeviceIDType:" + connectionDeviceIDType);
		buf.append(", connectionCallID: " + connectionCallID);
		buf.append(", numNamedVars :" + numNamedVars);
		buf.append(", numNamedArrays: " + numNamedArrays);
		buf.append(", callType: " + callType);
		buf.append(", calledPartyDisposition: " + calledPartyDisposition);
		buf.append(", camptaignID: " + campaignID);
		buf.append(", queryRuleID: " + queryRuleID);
		buf.append(", connectionDeviceID: " + connectionDeviceID);
		buf.append(", customerPhoneNumber: " + customerPhoneNumber);
		buf.append(", customerAccountNumber: " + customerAccountNumber);
		buf.append(", ani: " + LoggerUtil.mask(ani));
		if (userToUserInfo != null) {
			buf.append(", userToUserInfo:");
			for (int i = 0; i < userToUserInfo.length; ++i) {
				// Integer.toHexString sign-extends negative bytes, e.g. byte -128 prints as
				// ffffff80 rather than 80.
				buf.append(" " + Integer.toHexString(userToUserInfo[i]));
			}
		} else {
			buf.append("userToUserInfo:null");
		}
		buf.append(", callerEnteredDigits: " + callerEnteredDigits);
		buf.append(", ");

		// Mask the callVars
		LoggerUtil.bulkMask(buf, "callVar", new String[]{callVar1, callVar2, callVar3, callVar4, callVar5, callVar6, callVar7, callVar8, callVar9, callVar10});

		buf.append(", callWrapupData: " + ((callWrapupData != null) ? callWrapupData.toString() : ""));
		buf.append(", ");
		LoggerUtil.maskMap(expVars, buf);
		return buf.toString();
	}
	
	/**
	 * Returns the live map, not a copy, so changes made by callers alter what writeMSG sends.
	 */
	public Map<Short, CRACTIMessageField> getMFieldMap() {
		return mfields;
	}
}
