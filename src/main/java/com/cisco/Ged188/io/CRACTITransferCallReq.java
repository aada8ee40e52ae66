/*
 * Models a transfer-call request message that can be built from typed values or a string-keyed
 * Hashtable, read from a CRACTIInputStream, turned back into a Hashtable, or written to a
 * CRACTIOutputStream. Fixed-width values live in plain fields, and each optional string or byte
 * value is also kept as a tagged field in mfields, which is the map writeMSG sends. Named
 * variables and arrays are kept in expVars and turned into tagged fields only when a message is
 * written. Call wrap-up data comes from its own tagged field when the protocol version is below
 * 17, and from the "CCWRAPUP" entry of expVars when it is 17 or higher.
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

public class CRACTITransferCallReq extends CRACTIInvokeMessage implements CRACTIMessageConstants {
	/* RequestTransferCall */

	public int _peripheralId;
	/**
	 * Fixed-width values from here through _postRoute are written and read in this exact order
	 * after the inherited header part, as 32-bit, 16-bit and boolean items.
	 */
	public int _activeConnectionCallId;
	public int _heldConnectionCallId;
	public int _activeConnectionDeviceIdType;
	public int _heldConnectionDeviceIdType;
	public int _callPlacementType;
	public int _callMannerType;
	public int _alertRings;
	public int _callOption;
	public int _facilityType;
	public int _answeringMachine;
	public boolean _priority;
	public boolean _postRoute;
	/**
	 * Counts declared on the wire, set only by the reading constructor; writeMSG ignores both and
	 * writes counts computed from expVars instead.
	 */
	public int _numNamedVariables = 0;
	public int _numNamedArrays = 0;
	/**
	 * Each string or byte field below that is non-null mirrors the value of the tagged field
	 * stored in mfields under its tag.
	 */
	public String _activeConnectionDeviceId;
	public String _heldConnectionDeviceId;
	public String _agentInstrument = null;
	public String _dialedNumber = null;
	public byte[] _userToUserInfo = null;
	public String _callVar1 = null;
	public String _callVar2 = null;
	public String _callVar3 = null;
	public String _callVar4 = null;
	public String _callVar5 = null;
	public String _callVar6 = null;
	public String _callVar7 = null;
	public String _callVar8 = null;
	public String _callVar9 = null;
	public String _callVar10 = null;
	/**
	 * Kept only as a list and never put into mfields by the constructors; writeMSG merges it into
	 * a copy of the fields according to the protocol version.
	 */
	public List<String> _callWrapupData = null;
	public String _facilityCode = null;
	public String _authorizationCode = null;
	public String _accountCode = null;
	/**
	 * Named variables keyed by name; the typed constructor adopts a caller's map by reference, and
	 * the reading constructor fills this default map.
	 */
	public HashMap expVars = new HashMap();
	/**
	 * Tagged fields keyed by tag, so a second field with the same tag replaces the first; this map
	 * is what writeMSG copies and sends.
	 */
	private final Map mfields = new HashMap(18);

	/**
	 * Leaves every field at its default, so nothing is in mfields and expVars is empty until a
	 * caller fills them.
	 */
	CRACTITransferCallReq() {
		super();
	}

	/**
	 * Each optional String or byte argument that is non-null is stored both in its plain field and
	 * as a tagged field in mfields; null arguments leave the field null and add no tag.
	 */
	public CRACTITransferCallReq(long invokeID, int peripheralId, int activeConnectionCallId,
			int heldConnectionCallId, int activeConnectionDeviceIdType, int heldConnectionDeviceIdType,
			int callPlacementType, int callMannerType, int alertRings, int callOption, int facilityType,
			int answeringMachine, boolean priority, boolean postRoute, String activeConnectionDeviceId,
			String heldConnectionDeviceId, String agentInstrument, String dialedNumber, byte[] userToUserInfo,
			String callVar1, String callVar2, String callVar3, String callVar4, String callVar5, String callVar6,
			String callVar7, String callVar8, String callVar9, String callVar10, List<String> callWrapupData,
			HashMap expVars, String facilityCode, String authorizationCode, String accountCode) {
		// The header carries the TRANSFER_CALL_REQ message type, which tells a reader which
		// constructor to use.
		super(new CRACTIMessageHeader(TRANSFER_CALL_REQ), invokeID);

		_peripheralId = peripheralId;
		_activeConnectionCallId = activeConnectionCallId;
		_heldConnectionCallId = heldConnectionCallId;
		_activeConnectionDeviceIdType = activeConnectionDeviceIdType;
		_heldConnectionDeviceIdType = heldConnectionDeviceIdType;
		_callPlacementType = callPlacementType;
		_callMannerType = callMannerType;
		_alertRings = alertRings;
		_callOption = callOption;
		_facilityType = facilityType;
		_answeringMachine = answeringMachine;
		_priority = priority;
		_postRoute = postRoute;
		_callWrapupData = callWrapupData;

		CRACTIMessageField mfield = null;

		_activeConnectionDeviceId = activeConnectionDeviceId;
		// Unlike the other strings, this field is added even when the argument is null, because
		// the reading constructor rejects any message without this tag.
		mfield = new CRACTIUTF8StringMessageField(ACTIVE_CONN_DEVID_TAG, activeConnectionDeviceId, 64);
		mfields.put(mfield.tag, mfield);

		if (heldConnectionDeviceId != null) {
			_heldConnectionDeviceId = heldConnectionDeviceId;
			mfield = new CRACTIUTF8StringMessageField(HELD_CONN_DEVID_TAG, heldConnectionDeviceId, 64);
			mfields.put(mfield.tag, mfield);
		}

		if (agentInstrument != null) {
			_agentInstrument = agentInstrument;
			mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument, 64);
			mfields.put(mfield.tag, mfield);
		}

		if (dialedNumber != null) {
			_dialedNumber = dialedNumber;
			// The dialed number, call variables and the three code fields use a 40-byte limit,
			// while the device ids and agent instrument use 64; the reading constructor checks the
			// same limits.
			mfield = new CRACTIUTF8StringMessageField(DIALED_NUMBER_TAG, dialedNumber, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (userToUserInfo != null) {
			// A 131-byte array is accepted and a 132-byte one is rejected here, matching the limit
			// the reading constructor enforces.
			if (userToUserInfo.length > 131)
				throw new IllegalArgumentException("exceeds the maximum length");
			_userToUserInfo = userToUserInfo;
			mfield = new CRACTIUnspecMessageField(UUI_TAG, userToUserInfo);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar1 != null) {
			_callVar1 = callVar1;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_1_TAG, callVar1, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar2 != null) {
			_callVar2 = callVar2;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_2_TAG, callVar2, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar3 != null) {
			_callVar3 = callVar3;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_3_TAG, callVar3, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar4 != null) {
			_callVar4 = callVar4;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_4_TAG, callVar4, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar5 != null) {
			_callVar5 = callVar5;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_5_TAG, callVar5, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar6 != null) {
			_callVar6 = callVar6;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_6_TAG, callVar6, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar7 != null) {
			_callVar7 = callVar7;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_7_TAG, callVar7, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar8 != null) {
			_callVar8 = callVar8;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_8_TAG, callVar8, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar9 != null) {
			_callVar9 = callVar9;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_9_TAG, callVar9, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (callVar10 != null) {
			_callVar10 = callVar10;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_10_TAG, callVar10, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (facilityCode != null) {
			_facilityCode = facilityCode;
			mfield = new CRACTIUTF8StringMessageField(FACILITY_CODE_TAG, facilityCode, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (authorizationCode != null) {
			_authorizationCode = authorizationCode;
			mfield = new CRACTIUTF8StringMessageField(AUTHORIZATION_CODE_TAG, authorizationCode, 40);
			mfields.put(mfield.tag, mfield);
		}

		if (accountCode != null) {
			_accountCode = accountCode;
			mfield = new CRACTIUTF8StringMessageField(ACCOUNT_CODE_TAG, accountCode, 40);
			mfields.put(mfield.tag, mfield);
		}

		// With a null argument the default empty map stays, so expVars is never null after this
		// constructor.
		if (expVars != null) {
			this.expVars = expVars;

		}
	}

	/**
	 * Reads the fields in the order writeMSG writes them; acmiVersion decides where the wrap-up
	 * data comes from and whether a wrap-up field is allowed.
	 */
	public CRACTITransferCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
			throws IOException, CRACTIInvalidMessageException {
		super(mhdr, in);

		_peripheralId = in.readUINT();
		_activeConnectionCallId = in.readUINT();
		_heldConnectionCallId = in.readUINT();
		_activeConnectionDeviceIdType = in.readUSHORT();
		_heldConnectionDeviceIdType = in.readUSHORT();
		_callPlacementType = in.readUSHORT();
		_callMannerType = in.readUSHORT();
		_alertRings = in.readUSHORT();
		_callOption = in.readUSHORT();
		_facilityType = in.readUSHORT();
		_answeringMachine = in.readUSHORT();
		_priority = in.readBOOL();
		_postRoute = in.readBOOL();
		// These counts are only upper bounds; the loop below fails when more fields arrive than
		// declared, but accepts fewer.
		_numNamedVariables = in.readUSHORT();
		_numNamedArrays = in.readUSHORT();
		int readNVars = 0;
		int readNArrays = 0;

		List mfieldList = new ArrayList();
		// All remaining input is read into fields first, so a field that cannot be read throws
		// before any tag is checked.
		while (in.available() > 0) {
			mfieldList.add(in.readMFIELD());
		}
		for (Iterator iterator = mfieldList.iterator(); iterator.hasNext();) {
			CRACTIMessageField mfield = (CRACTIMessageField) iterator.next();

			// The three tag kinds handled here end with continue, so only string fields reach the
			// switch below.
			if (mfield.tag == UUI_TAG) {
				if (((CRACTIUnspecMessageField) mfield).value == null) {
					throw new CRACTIInvalidMessageException("message field null " + mfield.tagString(), invokeId,
							E_CTI_INVALID_FIELD_LENGTH);
				}
				// For example, a 132-byte value throws E_CTI_INVALID_FIELD_LENGTH, while 131 bytes
				// is kept.
				if (((CRACTIUnspecMessageField) mfield).value.length > 131) {
					throw new CRACTIInvalidMessageException(
							"message field length exceeds 131 bytes" + mfield.tagString(), invokeId,
							E_CTI_INVALID_FIELD_LENGTH);
				} else {
					_userToUserInfo = ((CRACTIUnspecMessageField) mfield).value;
					mfields.put(mfield.tag, mfield);
				}
				continue;
			} else if (mfield.tag == NAMED_VARIABLE_TAG) {
				CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField) mfield;
				// The entry is stored before the count is checked; with two declared, the third
				// named variable makes readNVars 3 and throws, and the exception discards the
				// partly built message.
				expVars.put(nameField.getName(), nameField.getValue());
				if (++readNVars > _numNamedVariables) {
					throw new CRACTIInvalidMessageException(
							"namedVars read exceeds " + _numNamedVariables + " " + mfield.tagString(), invokeId,
							E_CTI_INVALID_FIELD_LENGTH);
				}
				continue;
			} else if (mfield.tag == NAMED_ARRAY_TAG) {
				// Named arrays are merged into the same expVars map as named variables, and their
				// count is checked the same way.
				insertNamedArray(expVars, (CRACTINamedArrayMessageField) mfield);
				if (++readNArrays > _numNamedArrays) {
					throw new CRACTIInvalidMessageException(
							"namedArrays read exceeds " + _numNamedArrays + " " + mfield.tagString(), invokeId,
							E_CTI_INVALID_FIELD_LENGTH);
				}
				continue;
			}

			// passCheck and sizeLimit record the result of one case so that storing the field or
			// throwing is decided once after the switch.
			String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
			boolean passCheck = true;
			int sizeLimit = 64;
			switch (mfield.tag) {
			case ACTIVE_CONN_DEVID_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
					_activeConnectionDeviceId = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 64;
				}
				break;
			case HELD_CONN_DEVID_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
					_heldConnectionDeviceId = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 64;
				}
				break;
			case AGENT_INSTRUMENT_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
					_agentInstrument = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 64;
				}
				break;
			case DIALED_NUMBER_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_dialedNumber = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_1_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar1 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_2_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar2 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_3_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar3 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_4_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar4 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_5_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar5 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_6_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar6 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_7_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar7 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_8_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar8 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_9_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar9 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case CALL_VAR_10_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_callVar10 = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case FACILITY_CODE_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_facilityCode = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case AUTHORIZATION_CODE_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_authorizationCode = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			case ACCOUNT_CODE_TAG:
				if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
					_accountCode = tempStr;
				} else {
					passCheck = false;
					sizeLimit = 40;
				}
				break;
			// A null or empty wrap-up value is skipped without error and still stored in mfields,
			// since passCheck stays true.
			case CALL_WRAPUP_DATA_TAG:
				if (!StringUtil.isNullOrEmpty(tempStr)) {
					// From version 17 on, wrap-up data must arrive through the CCWRAPUP named
					// variable, so a non-empty field is rejected with error code 46.
					if (acmiVersion >= 17) {
						throw new CRACTIInvalidMessageException(
								"message field " + mfield.tagString() + "not supported in this version", invokeId,
								46);
					}
					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
						// Arrays.asList gives a fixed-size list holding the one string, so callers
						// cannot add entries to it.
						_callWrapupData = Arrays.asList(tempStr);
					} else {
						passCheck = false;
						sizeLimit = 40;
					}
				}
				break;
			// These two cases only set a negative limit, which the check below treats as neither
			// storing the field nor throwing.
			case NAMED_VARIABLE_TAG:
				passCheck = false;
				sizeLimit = -1;
				break;
			case NAMED_ARRAY_TAG:
				passCheck = false;
				sizeLimit = -1;
				break;
			// Any tag not listed is rejected with E_CTI_INVALID_FIELD_TAG, so a newly added tag
			// must get its own case here.
			default:
				throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(),
						invokeId, E_CTI_INVALID_FIELD_TAG);
			}
			// A field is put into mfields only when its value passed its length check, so mfields
			// never holds an over-length string.
			if (passCheck) {
				mfields.put(mfield.tag, mfield);
			} else {
				if (sizeLimit > 0) {
					throw new CRACTIInvalidMessageException(
							"message field length exceeds " + sizeLimit + " (utf8) bytes: " + mfield.tagString(),
							invokeId, E_CTI_INVALID_FIELD_LENGTH);
				}
			}

		}

		// The CCWRAPUP entry is removed from expVars, so it shows up only as _callWrapupData and
		// not as a named variable in getParams or paramString.
		if (acmiVersion >= 17) {
			_callWrapupData = getFilteredWrapupData(expVars.remove("CCWRAPUP"));
		}
		// Checked after every field has been handled, so a length or tag error found earlier is
		// reported before a missing device id.
		if (!mfields.containsKey(ACTIVE_CONN_DEVID_TAG)) {
			throw new CRACTIInvalidMessageException("Required Data(ACTIVE_CONN_DEVID) missing: ", invokeId,
					E_CTI_REQUIRED_DATA_MISSING);
		}
	}

	/**
	 * Numeric values must be decimal strings and the two booleans Boolean objects, the form
	 * getParams produces; a missing numeric key makes Integer.parseInt throw
	 * NumberFormatException, and a missing boolean key makes unboxing throw NullPointerException.
	 */
	public CRACTITransferCallReq(Hashtable parmTable) {
		this(Long.parseLong((String) parmTable.get("invokeid")),
				Integer.parseInt((String) parmTable.get("peripheralid")),
				Integer.parseInt((String) parmTable.get("activeconnectioncallid")),
				Integer.parseInt((String) parmTable.get("heldconnectioncallid")),
				Integer.parseInt((String) parmTable.get("activeconnectiondeviceidtype")),
				Integer.parseInt((String) parmTable.get("heldconnectiondeviceidtype")),
				Integer.parseInt((String) parmTable.get("callplacementtype")),
				Integer.parseInt((String) parmTable.get("callmannertype")),
				Integer.parseInt((String) parmTable.get("alertrings")),
				Integer.parseInt((String) parmTable.get("calloption")),
				Integer.parseInt((String) parmTable.get("facilitytype")),
				Integer.parseInt((String) parmTable.get("answeringmachine")),
				((Boolean) parmTable.get("priority")).booleanValue(),
				((Boolean) parmTable.get("postroute")).booleanValue(),
				(String) parmTable.get("activeconnectiondeviceid"), (String) parmTable.get("heldconnectiondeviceid"),
				(String) parmTable.get("agentinstrument"), (String) parmTable.get("dialednumber"),
				(byte[]) parmTable.get("usertouserinfo"), (String) parmTable.get("callvar1"),
				(String) parmTable.get("callvar2"), (String) parmTable.get("callvar3"),
				(String) parmTable.get("callvar4"), (String) parmTable.get("callvar5"),
				(String) parmTable.get("callvar6"), (String) parmTable.get("callvar7"),
				(String) parmTable.get("callvar8"), (String) parmTable.get("callvar9"),
				(String) parmTable.get("callvar10"), (List) parmTable.get("callwrapupdata"),
				(HashMap) parmTable.get("eccvars"), (String) parmTable.get("facilitycode"),
				(String) parmTable.get("authorizationcode"), (String) parmTable.get("accountcode"));
	}

	/**
	 * Produces the keys and value types that the Hashtable constructor reads, so a message can be
	 * copied by passing this result back to it.
	 */
	public Hashtable getParams() {
		Hashtable table = new Hashtable();
		table.put("invokeid", Long.toString(invokeId));
		table.put("peripheralid", Integer.toString(_peripheralId));
		table.put("activeconnectioncallid", Integer.toString(_activeConnectionCallId));
		table.put("heldconnectioncallid", Integer.toString(_heldConnectionCallId));
		table.put("heldconnectiondeviceidtype", Integer.toString(_heldConnectionDeviceIdType));
		table.put("activeconnectiondeviceidtype", Integer.toString(_activeConnectionDeviceIdType));
		table.put("callplacementtype", Integer.toString(_callPlacementType));
		table.put("callmannertype", Integer.toString(_callMannerType));
		table.put("alertrings", Integer.toString(_alertRings));
		table.put("calloption", Integer.toString(_callOption));
		table.put("facilitytype", Integer.toString(_facilityType));
		table.put("answeringmachine", Integer.toString(_answeringMachine));
		// Booleans are stored as Boolean objects, not strings, because the Hashtable constructor
		// casts these two keys to Boolean.
		table.put("priority", _priority ? Boolean.TRUE : Boolean.FALSE);
		table.put("postroute", _postRoute ? Boolean.TRUE : Boolean.FALSE);
		// Hashtable rejects null values, so _activeConnectionDeviceId must be non-null before this
		// call; the optional values below are put only when non-null for the same reason.
		table.put("activeconnectiondeviceid", _activeConnectionDeviceId);
		if (_heldConnectionDeviceId != null) {
			table.put("heldconnectiondeviceid", _heldConnectionDeviceId);
		}
		if (_dialedNumber != null) {
			table.put("dialednumber", _dialedNumber);
		}
		if (_agentInstrument != null) {
			table.put("agentinstrument", _agentInstrument);
		}
		if (_userToUserInfo != null) {
			table.put("usertouserinfo", _userToUserInfo);
		}
		if (_callVar1 != null) {
			table.put("callvar1", _callVar1);
		}
		if (_callVar2 != null) {
			table.put("callvar2", _callVar2);
		}
		if (_callVar3 != null) {
			table.put("callvar3", _callVar3);
		}
		if (_callVar4 != null) {
			table.put("callvar4", _callVar4);
		}
		if (_callVar5 != null) {
			table.put("callvar5", _callVar5);
		}
		if (_callVar6 != null) {
			table.put("callvar6", _callVar6);
		}
		if (_callVar7 != null) {
			table.put("callvar7", _callVar7);
		}
		if (_callVar8 != null) {
			table.put("callvar8", _callVar8);
		}
		if (_callVar9 != null) {
			table.put("callvar9", _callVar9);
		}
		if (_callVar10 != null) {
			table.put("callvar10", _callVar10);
		}
		if (_callWrapupData != null) {
			table.put("callwrapupdata", _callWrapupData);
		}
		if (expVars != null) {
			// The map is shared by reference, so changes made through the returned table also
			// change this message's expVars.
			table.put("eccvars", expVars);
		}
		if (_facilityCode != null) {
			table.put("facilitycode", _facilityCode);
		}
		if (_authorizationCode != null) {
			table.put("authorizationcode", _authorizationCode);
		}
		if (_accountCode != null) {
			table.put("accountcode", _accountCode);
		}
		return table;
	}

	/**
	 * Writes the fixed part in the order the reading constructor takes it, then the tagged fields.
	 * Wrap-up data and expVars go into a copy of the fields, and the counts written are those of
	 * the named variables and arrays that go out.
	 */
	public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
		// Working on a copy keeps the wrap-up and named-variable fields out of mfields, so writing
		// the same message twice sends the same fields.
		Map localMfields = new HashMap(mfields);
		int nVars = 0;
		int nArrays = 0;
		// The returned map holds the variables to send; when it is empty no named fields are added
		// and both counts stay 0.
		Map localEccVars = insertWrapupIntoMFields(acmiVersion, localMfields, expVars, _callWrapupData);
		if (localEccVars.size() > 0) {
			insertExpVarsIntoMfield(localMfields, localEccVars);
			// After insertExpVarsIntoMfield, the map carries the counts under these two keys; they
			// are removed here so they go out only as counts.
			nVars = (Integer) localEccVars.remove("numNamedVars");
			nArrays = (Integer) localEccVars.remove("numNamedArrays");
		}
		// The inherited part is written first because the reading constructor passes the stream to
		// its parent constructor before reading the fixed values.
		super.writeMSG(out, acmiVersion);
		out.writeUINT(_peripheralId);
		out.writeUINT(_activeConnectionCallId);
		out.writeUINT(_heldConnectionCallId);
		out.writeUSHORT(_activeConnectionDeviceIdType);
		out.writeUSHORT(_heldConnectionDeviceIdType);
		out.writeUSHORT(_callPlacementType);
		out.writeUSHORT(_callMannerType);
		out.writeUSHORT(_alertRings);
		out.writeUSHORT(_callOption);
		out.writeUSHORT(_facilityType);
		out.writeUSHORT(_answeringMachine);
		out.writeBOOL(_priority);
		out.writeBOOL(_postRoute);
		out.writeUSHORT(nVars);
		out.writeUSHORT(nArrays);
		// Fields are written in HashMap iteration order rather than insertion order; the reader
		// accepts any order because it dispatches on each tag.
		for (Iterator i = localMfields.values().iterator(); i.hasNext();) {
			out.writeMFIELD((CRACTIMessageField) i.next());
		}
	}

	/**
	 * Builds a single-line text of every field, with the call variables and expVars passed through
	 * LoggerUtil rather than appended directly.
	 */
	public String paramString() {
		StringBuffer buf = new StringBuffer();

		buf.append(super.paramString());
		buf.append(", peripheraId:" + _peripheralId);
		buf.append(", activeConnectionCallId:" + _activeConnectionCallId);
		buf.append(", heldConnectionCallId:" + _heldConnectionCallId);
		buf.append(", activeConnectionDeviceIdType: "
				+ _activeConnectionDeviceIdType);
		buf.append(", heldConnectionDeviceIdType: "
				+ _heldConnectionDeviceIdType);
		buf.append(", callPlacementType :" + _callPlacementType);
		buf.append(", callManagerType: " + _callMannerType);
		buf.append(", alertRings: " + _alertRings);
		buf.append(", callOption: " + _callOption);
		buf.append(", facilityType: " + _facilityType);
		buf.append(", answeringMachine: " + _answeringMachine);
		buf.append(", priority: " + _priority);
		buf.append(", postRoute: " + _postRoute);
		// These show the declared counts from a read message and stay 0 for a message built from
		// values.
		buf.append(", _numNamedVariables:" + _numNamedVariables);
		buf.append(", _numNamedArrays:" + _numNamedArrays);
		buf.append(", activeConnectionDeviceId: " + _activeConnectionDeviceId);
		buf.append(", heldConnectionDeviceId: " + _heldConnectionDeviceId);
		buf.append(", agentInstrument: " + _agentInstrument);
		buf.append(", dialedNumber: " + _dialedNumber);

		if (_userToUserInfo != null) {
			buf.append(", userToUserInfo:");
			// Integer.toHexString sign-extends each byte, so 0x0A prints as "a" but 0xF0 prints as
			// "fffffff0".
			for (int i = 0; i < _userToUserInfo.length; i++)
				buf.append(" " + Integer.toHexString(_userToUserInfo[i]));
		} else {
			buf.append(", userToUserInfo:null");
		}
		buf.append(", ");
		LoggerUtil.bulkMask(buf, "callVar", new String[] { _callVar1, _callVar2, _callVar3, _callVar4, _callVar5,
				_callVar6, _callVar7, _callVar8, _callVar9, _callVar10 });
		buf.append(", callWrapupData: " + _callWrapupData);
		buf.append(", ");
		LoggerUtil.maskMap(expVars, buf);
		buf.append(", facilityCode: " + _facilityCode);
		buf.append(", authorizationCode: " + _authorizationCode);
		buf.append(", accountCode: " + _accountCode);

		return buf.toString();
	}
}
