package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.util.system.LoggerUtil;
import com.hazelcast.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Make Call Request message.
 */
public class CRACTIMakeCallReq extends CRACTIInvokeMessage implements CRACTIMessageConstants
{
	private final String DESCRIPTION = "CRACTIMakeCallReq";
	
	// Define all of the parameters that can be used for this message.
	
	// These items are required as parameters
	private int _peripheralId;
	private int _callPlacementType;
	private int _callMannerType;
	private int _alertRings;
	private int _callOption;
	private int _facilityType;
	private int _answeringMachine;
	private boolean _priority;
	private boolean _postRoute;
	private int _numNamedVariables = 0;
	private int _numNamedArrays = 0;
	private int _skillGroupNumber;

	// Required fields of the variable part of the message.
	private String _agentInstrument = null;
	private String _dialedNumber;

	// Optional fields of the variable part of the message.
	private byte[] _userToUserInfo = null;
	private String _callVar1 = null;
	private String _callVar2 = null;
	private String _callVar3 = null;
	private String _callVar4 = null;
	private String _callVar5 = null;
	private String _callVar6 = null;
	private String _callVar7 = null;
	private String _callVar8 = null;
	private String _callVar9 = null;
	private String _callVar10 = null;
	private List<String> _callWrapupData = null;
	private String _facilityCode = null;
	private String _authorizationCode = null;
	private String _accountCode = null;

	/**
	 * Message fields keyed by tag, used to convert between the Java
	 * object fields and the CRA CTI byte oriented representation.
	 */
	private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField> (19);

	// Expanded call variables (named variables and named arrays)
	private HashMap<String, Object> expVars = new HashMap<>();
	
	/*
	 * Default no-argument constructor.
	 */
	CRACTIMakeCallReq()
	{

	}

	/**
	 * Constructor to create the Make Call Request message
	 * @param peripheralId - Peripheral ID
	 * @param callPlacementType - Call placement type
	 * @param callMannerType - Call manner type
	 * @param alertRings - Number of alert rings
	 * @param callOption - Call option
	 * @param facilityType - Facility type
	 * @param answeringMachine - Answering machine setting
	 * @param priority - Set if the call is to be marked as priority
	 * @param postRoute - Set if the call is to be post-routed
	 * @param agentInstrument - The device on which the call is to be placed
	 * @param dialedNumber - The number to dial when placing the call
	 * @param userToUserInfo - Up to 131 bytes of data to be sent with the call
	 * @param callVar1 - Up to 40 bytes of data for the first call variable
	 * @param callVar2 - Up to 40 bytes of data for the second call variable
	 * @param callVar3 - Up to 40 bytes of data for the third call variable
	 * @param callVar4 - Up to 40 bytes of data for the fourth call variable
	 * @param callVar5 - Up to 40 bytes of data for the fifth call variable
	 * @param callVar6 - Up to 40 bytes of data for the sixth call variable
	 * @param callVar7 - Up to 40 bytes of data for the seventh call variable
	 * @param callVar8 - Up to 40 bytes of data for the eighth call variable
	 * @param callVar9 - Up to 40 bytes of data for the ninth call variable
	 * @param callVar10 - Up to 40 bytes of data for the tenth call variable
	 * @param callWrapupData - Call wrap-up data (not stored by this constructor)
	 * @param expVars - Expanded call variables
	 * @param facilityCode - Up to 40 bytes of facility code
	 * @param authorizationCode - Up to 40 bytes of authorization code
	 * @param accountCode - Up to 40 bytes of account code
	 * @param invokeID - Invoke ID of the request
	 */	
	public CRACTIMakeCallReq(
			int peripheralId,
			int callPlacementType,
			int callMannerType,
			int alertRings,
			int callOption,
			int facilityType,
			int answeringMachine,
			boolean priority,
			boolean postRoute,
			String agentInstrument,
			String dialedNumber,
			byte[] userToUserInfo,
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
			String facilityCode,
			String authorizationCode,
			String accountCode,
			long invokeID) {

		super(new CRACTIMessageHeader(MAKE_CALL_REQ), invokeID);
		_peripheralId = peripheralId;
		_callPlacementType = callPlacementType;
		_callMannerType = callMannerType;
		_alertRings = alertRings;
		_callOption = callOption;
		_facilityType = facilityType;
		_answeringMachine = answeringMachine;
		_priority = priority;
		_postRoute = postRoute;
		// Built messages carry no skill group. -1 is also what the reading constructor stores for
		// versions before 14.
		_skillGroupNumber = -1;	
		
		CRACTIMessageField mfield;

		// Agent instrument and dialed number are always put in mfields, even when null, because
		// writeMSG and the reading side require both tags.
		_agentInstrument = agentInstrument;
		mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument, 64);
		mfields.put(mfield.tag, mfield);

		_dialedNumber = dialedNumber;
		mfield = new CRACTIUTF8StringMessageField(DIALED_NUMBER_TAG, dialedNumber, 40);
		mfields.put(mfield.tag, mfield);

		if (userToUserInfo != null) {
			// 131 bytes is the only length enforced in this class when building. String limits are
			// handed to the field objects.
			if (userToUserInfo.length > 131) {
				throw new IllegalArgumentException("exceeds the maximum length");
			}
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
		// The caller's map is kept by reference, not copied, so later changes to it show up here.
		// A null argument leaves the empty default map.
		if (expVars != null) {
			this.expVars = expVars;
		}
	}
	
	/*
	 * Constructor that reads the message from the input stream.
	 */
	public CRACTIMakeCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
	throws IOException, CRACTIInvalidMessageException 
	{
		// The fixed part below must be read in the same order and widths that writeMSG writes it.
		super(mhdr, in);

		_peripheralId    = in.readUINT();
		_callPlacementType = in.readUSHORT();
		_callMannerType    = in.readUSHORT();
		_alertRings      = in.readUSHORT();
		_callOption      = in.readUSHORT();
		_facilityType        = in.readUSHORT();
		_answeringMachine        = in.readUSHORT();
		_priority        = in.readBOOL();
		_postRoute        = in.readBOOL();
		_numNamedVariables    = in.readUSHORT();
		_numNamedArrays    = in.readUSHORT();
		
		// The skill group number is on the wire only from version 0x000e (14). writeMSG uses the
		// same test, and messages from older versions hold -1.
		if(acmiVersion >= 0x000e) {
			_skillGroupNumber = in.readUINT();
		}else {
			_skillGroupNumber = -1;
		}	
		
		int readNVars = 0, readNArrays = 0;
		List<CRACTIMessageField> mfieldList = new ArrayList<>();
		
		// All fields are read before any is checked, so a stream error is raised before any field
		// is applied. The loop ends only when the stream reports nothing left.
		while (in.available() > 0) {
			mfieldList.add(in.readMFIELD());
		}
		for (CRACTIMessageField mfield : mfieldList) {
		    // User-to-user data must be non-null and at most 131 bytes, the same limit the
		    // building constructor enforces. Both failures use code 23.
		    if (mfield.tag == UUI_TAG) {
		    	if(((CRACTIUnspecMessageField) mfield).value == null) {
		    		throw new CRACTIInvalidMessageException("message field null " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
		    	}
		    	if(((CRACTIUnspecMessageField) mfield).value.length > 131) {
		    		throw new CRACTIInvalidMessageException("message field length exceeds 131 bytes" 
		    				+ mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
		    	}
				_userToUserInfo = ((CRACTIUnspecMessageField) mfield).value;
				mfields.put(mfield.tag, mfield);
		    } else if (mfield.tag == NAMED_VARIABLE_TAG) {
			    CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField) mfield;
			    expVars.put(nameField.getName(), nameField.getValue());
				// The count is checked after the put, so the first surplus named variable is
				// already in expVars when the exception is thrown. For example, if the header says
				// 2, the third tag-82 field throws.
				if(++readNVars > _numNamedVariables ) {
					throw new CRACTIInvalidMessageException("namedVars read exceeds " + 
								_numNamedVariables + " " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
				}
			} else if (mfield.tag == NAMED_ARRAY_TAG) {
				insertNamedArray(expVars, (CRACTINamedArrayMessageField)mfield);
				// As with named variables, the surplus array is inserted before the count check
				// throws.
				if(++readNArrays > _numNamedArrays ) {
					throw new CRACTIInvalidMessageException("namedArrays read exceeds " + 
								_numNamedArrays + " " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
				}
			} else {
					// Every tag other than 9, 82 and 83 is cast to a UTF-8 string field here,
					// before the switch decides whether the tag is allowed at all.
					String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;

				boolean	passCheck = true;
				// Only read when passCheck is false. A positive limit makes the failure fatal with
				// code 23 and names the UTF-8 byte bound in the error text.
				int sizeLimit=64;

				switch (mfield.tag) {

				case AGENT_INSTRUMENT_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,64))
						this._agentInstrument = tempStr;
					else {
						passCheck = false;
						sizeLimit=64;
					}
					break;

				case DIALED_NUMBER_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._dialedNumber = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_1_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar1 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_2_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar2 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_3_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar3 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_4_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar4 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_5_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar5 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_6_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar6 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_7_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar7 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_8_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar8 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_9_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar9 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case CALL_VAR_10_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._callVar10 = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				// Wrap-up data field; from version 17 on it is carried in the expanded variables
				case CALL_WRAPUP_DATA_TAG:
					// Null or empty wrap-up text is ignored at any version. Only non-empty text is
					// rejected from version 17 on, and it uses code 46 rather than 23.
					if(!StringUtil.isNullOrEmpty(tempStr)) {
						if (acmiVersion >= 0x0011) {
							throw new CRACTIInvalidMessageException("message field " + mfield.tagString() + 
									"not supported in this version", invokeId, 46);
	
						}
						if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
							this._callWrapupData = Arrays.asList( new String[]{ tempStr } );
						else {
							passCheck = false;
							sizeLimit=40;
						}
					}
					break;

				case FACILITY_CODE_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._facilityCode = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case AUTHORIZATION_CODE_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._authorizationCode = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case ACCOUNT_CODE_TAG:
					if(CRACTIUTF8StringMessageField.checkStringLength(tempStr,40))
						this._accountCode = tempStr;
					else {
						passCheck = false;
						sizeLimit=40;
					}
					break;

				case NAMED_VARIABLE_TAG:
				case NAMED_ARRAY_TAG:
					passCheck = false;
					sizeLimit=-1;
					break;

				default:
					throw new CRACTIInvalidMessageException("illegal message field of type: " + 
							mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_TAG);
				}

				if (passCheck)
					mfields.put(mfield.tag, mfield);
				else if (sizeLimit > 0) {
					throw new CRACTIInvalidMessageException("message field length exceeds " + 
							sizeLimit + " (utf8) bytes: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
				}
			}
		}
		
		// From version 0x0011 (17) wrap-up data arrives as the expanded variable "CCWRAPUP".
		// Removing it keeps it out of the eccvars map. The result is assigned even when that key
		// is absent.
		if (acmiVersion >= 0x0011) {
			_callWrapupData = getFilteredWrapupData(expVars.remove("CCWRAPUP"));
		}

		if (! (mfields.containsKey(AGENT_INSTRUMENT_TAG) && mfields.containsKey(DIALED_NUMBER_TAG))) {
			throw new CRACTIInvalidMessageException("Required Data missing: ", invokeId, E_CTI_REQUIRED_DATA_MISSING);
		}
		
	}
	
	/*
	 * Constructor that takes a hashtable with key-value pairs containing the data
	 * needed to populate the fields of the class.
	 */
	public CRACTIMakeCallReq(Hashtable<String, Object> parmTable) {
		// Numeric entries must be decimal Strings and the flags Boolean objects, as getParams
		// produces them. A missing numeric key makes Integer.parseInt throw NumberFormatException,
		// and a missing flag causes a NullPointerException. Absent optional keys arrive as null.
		this(Integer.parseInt((String) parmTable.get("peripheralid")),
		 	Integer.parseInt((String) parmTable.get("callplacementtype")),
		 	Integer.parseInt((String) parmTable.get("callmannertype")),
		 	Integer.parseInt((String) parmTable.get("alertrings")),
		 	Integer.parseInt((String) parmTable.get("calloption")),
		 	Integer.parseInt((String) parmTable.get("facilitytype")),
		 	Integer.parseInt((String) parmTable.get("answeringmachine")),
		 	((Boolean) parmTable.get("priority")).booleanValue(),
		 	((Boolean) parmTable.get("postroute")).booleanValue(),
		 	(String) parmTable.get("agentinstrument"),
		 	(String) parmTable.get("dialednumber"),
		 	(byte[]) parmTable.get("usertouserinfo"),
		 	(String) parmTable.get("callvar1"),
		 	(String) parmTable.get("callvar2"),
		 	(String) parmTable.get("callvar3"),
		 	(String) parmTable.get("callvar4"),
		 	(String) parmTable.get("callvar5"),
		 	(String) parmTable.get("callvar6"),
		 	(String) parmTable.get("callvar7"),
		 	(String) parmTable.get("callvar8"),
		 	(String) parmTable.get("callvar9"),
		 	(String) parmTable.get("callvar10"),
		 	(List<String>) parmTable.get("callwrapupdata"),
		 	(HashMap<String, Object>) parmTable.get("eccvars"),
		 	(String) parmTable.get("facilitycode"),
		 	(String) parmTable.get("authorizationcode"),
		 	(String) parmTable.get("accountcode"),
		 	Long.parseLong((String)parmTable.get("invokeid"))
		);
	}
	
	/*
	 * Getter method for the parameters.  Returns them as a Hashtable object.
	 */
	@Override
	public Hashtable<String, Object> getParams() {
		Hashtable<String, Object> table = new Hashtable<String, Object>();

		// Numbers go in as Strings so the table can be fed back to the Hashtable constructor.
		table.put("peripheralid", Integer.toString(_peripheralId));
		table.put("callplacementtype", Integer.toString(_callPlacementType));
		table.put("callmannertype", Integer.toString(_callMannerType));
		table.put("alertrings", Integer.toString(_alertRings));
		table.put("calloption", Integer.toString(_callOption));
		table.put("facilitytype", Integer.toString(_facilityType));
		table.put("answeringmachine", Integer.toString(_answeringMachine));
		table.put("priority", _priority ? Boolean.TRUE : Boolean.FALSE);
		table.put("postroute", _postRoute ? Boolean.TRUE : Boolean.FALSE);
		table.put("skillgroupnumber", Integer.toString(_skillGroupNumber));
		table.put("agentinstrument", _agentInstrument);
		table.put("dialednumber", _dialedNumber);
		
		// Hashtable rejects null values, so optional fields are added only when set.
		if(_userToUserInfo != null) {
			table.put("usertouserinfo", _userToUserInfo);
		}
		
		if (_callVar1 != null) {
			table.put("callvar1", _callVar1);
		}
		if(_callVar2 != null) {
			table.put("callvar2", _callVar2);
		}
		if(_callVar3 != null) {
			table.put("callvar3", _callVar3);
		}
		if(_callVar4 != null) {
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
		if (_facilityCode != null) {
			table.put("facilitycode", _facilityCode);
		}
		if (_authorizationCode != null) {
			table.put("authorizationcode", _authorizationCode);
		}
		if (_accountCode != null) {
			table.put("accountcode", _accountCode);
		}
		table.put("invokeid", Long.toString(invokeId));
		// Add eccvars
		if (expVars != null) {
			table.put("eccvars", expVars);
		}

		return table;
	}
	
	/**
	 * Write the message via the output stream provided.
	 */
	@Override 
	public void writeMSG(CRACTIOutputStream out, int acmiVersion)
	throws IOException
	{
		super.writeMSG(out,acmiVersion);

		out.writeUINT(_peripheralId);
		out.writeUSHORT(_callPlacementType);
		out.writeUSHORT(_callMannerType);
		out.writeUSHORT(_alertRings);
		out.writeUSHORT(_callOption);
		out.writeUSHORT(_facilityType);
		out.writeUSHORT(_answeringMachine);
		out.writeBOOL(_priority);
		out.writeBOOL(_postRoute);
		out.writeUSHORT(_numNamedVariables);
		out.writeUSHORT(_numNamedArrays);
		
		// This must match the reading constructor. The skill group number is written only for
		// version 14 and up, otherwise the bytes that follow would be misread.
		if (acmiVersion >= 0x000e) {
			out.writeUINT(_skillGroupNumber); 
		}
		// Write the variable part of the message from the mfields, noting
		// whether the required Agent Instrument and Dialed Number fields
		// have been sent.
		boolean agentInstrumentIsNotSent = true;
		boolean dialedNumberIsNotSent = true;
		
		// mfields is a HashMap, so the variable part is written in hash order rather than tag
		// order. The reading constructor sorts fields by tag, not by position.
		for (CRACTIMessageField mfield : mfields.values()) {
			if(mfield.tag == AGENT_INSTRUMENT_TAG) {
				agentInstrumentIsNotSent = false;
			} else if(mfield.tag == DIALED_NUMBER_TAG) {
				dialedNumberIsNotSent = false;
			}
			out.writeMFIELD(mfield);
		}
		
		// Throw an exception if either required field has not been sent.
		if(agentInstrumentIsNotSent || dialedNumberIsNotSent) {
			throw new IOException("Required Data missing");
		}
	}

	@Override
	public String paramString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(super.paramString());
		buf.append(", peripheralId:" + _peripheralId);
		buf.append(", callPlacementType :" + _callPlacementType);
		buf.append(", callMannerType: " + _callMannerType);
		buf.append(", alertRings: " + _alertRings);
		buf.append(", callOption: " + _callOption);
		buf.append(", facilityType: " + _facilityType);
		buf.append(", answeringMachine: " + _answeringMachine);
		buf.append(", priority: " + _priority);
		buf.append(", postRoute: " + _postRoute);
		buf.append(", _numNamedVariables:" + 0 );
		buf.append(", _numNamedArrays:" + 0 );
		buf.append(", _skillGroupNumber: " + _skillGroupNumber);
		buf.append(", agentInstrument: " + _agentInstrument);
		buf.append(", dialedNumber: " + _dialedNumber);
		if(_userToUserInfo != null) {
		buf.append(", userToUserInfo:");
		for (int i = 0 ; i < _userToUserInfo.length; i++) {
				// Integer.toHexString sign-extends the byte, so 0x7F prints "7f" but 0x80 prints
				// "ffffff80".
				buf.append( " " + Integer.toHexString(_userToUserInfo[i]));
			}
		} else {
			buf.append(", userToUserInfo:null");
		}
		buf.append(", ");
		// Call variables go through LoggerUtil.bulkMask rather than being appended as plain text.
		LoggerUtil.bulkMask(buf, "callVar", new String[]{_callVar1, _callVar2, _callVar3, _callVar4, _callVar5, _callVar6, _callVar7, _callVar8, _callVar9, _callVar10});
		buf.append(", callWrapupData: " + (_callWrapupData != null ? _callWrapupData.toString() : ""));
		buf.append(", facilityCode: " + _facilityCode);
		// Only whether an authorization code is present is shown, never its value.
		buf.append(", authorizationCode: " + (_authorizationCode != null ? "*****" : null));
		buf.append(", accountCode: " + _accountCode);
		// Append the masked expanded call variables
		buf.append(", ");
		// Expanded variables go through LoggerUtil.maskMap rather than being appended directly.
		LoggerUtil.maskMap(expVars, buf);
		return buf.toString();
	}

	/**
	 *	Get a string description of the object. (Overrides super method)
	 */
	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

}
