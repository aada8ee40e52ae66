/*
 * Models a consultation-call request as an invoke message and gives it three ways in. The first
 * constructor takes each value directly, and the second decodes the message from a byte stream.
 * The third rebuilds it from the table that getParams produces. The two building constructors keep
 * the string and byte fields twice: once in plain instance fields, and once as tagged message
 * fields in mfields, keyed by tag. The stream constructor reads the fixed numeric part first, then
 * every remaining tagged field, and then checks each one. It puts named variables and arrays into
 * expVars and insists on an active connection device id and a dialed number. getParams and
 * paramString turn the plain fields back into a parameter table or a log line, masking sensitive
 * values in the log line.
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
 * Consult call request, sent as an invoke message of type 50.
 */
public class CRACTIConsultCallReq extends CRACTIInvokeMessage implements CRACTIMessageConstants 
{
    /**
     * Counts announced in the stream header, set only by the stream constructor; they are upper
     * bounds on how many named-variable and named-array fields may follow.
     */
    private int _numNamedVariables=0;
    private int _numNamedArrays=0;

    /**
     * Fixed numeric part of the request; the stream constructor fills these in wire order and the
     * other constructors copy them from arguments.
     */
    private int _peripheralId;
    private int _activeConnectionCallId;
    private int _activeConnectionDeviceIdType;
    private int _callPlacementType;
    private int _callMannerType;
    private int _consultType;
    private int _alertRings;
    private int _callOption;
    private int _facilityType;
    private int _answeringMachine;
    private boolean _priority;
    private boolean _postRoute;
    private String _activeConnectionDeviceId;
    private String _dialedNumber;
    /**
     * Optional fields start as null; null means the field was not supplied, and getParams then
     * leaves the key out.
     */
    private String _agentInstrument = null;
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
     * Holds the decoded named variables (name to value) and named arrays; on acmiVersion 17 or
     * later the stream constructor removes its CCWRAPUP entry after reading.
     */
    private HashMap expVars = new HashMap();
    /**
     * Message fields keyed by tag; a second field with the same tag replaces the first, since
     * HashMap.put keeps one value per key.
     */
    private final Map mfields = new HashMap(18);

    /**
     * Leaves every field at its default and mfields empty, so it is only usable by code in this
     * package that fills the object itself.
     */
    CRACTIConsultCallReq() {
    }

    /**
     * Construct an CRACTIConsultCallReq object.
     *
     * @param peripheralId value converted to UINT
     * @param activeConnectionCallId value converted to UINT
     * @param activeConnectionDeviceIdType value converted to USHORT
     * @param callPlacementType value converted to a UShort
     * @param callMannerType value converted to a UShort
     * @param consultType value converted to a UShort
     * @param alertRings value converted to a UShort
     * @param callOption value converted to a UShort
     * @param facilityType value converted to a UShort
     * @param answeringMachine value converted to a UShort
     * @param priority indicate whether to set a value or not
     * @param postRoute indicate whether to set a value or not
     * @param activeConnectionDeviceId is UTF-8 encoded, max 64 bytes
     * @param dialedNumber the dialed number, max 40 bytes
     * @param agentInstrument is of max 64 and UTF-8 encoded
     * @param userToUserInfo of max length 131 bytes
     * @param callVar1 must be UTF-8 encoded and max 40 bytes long, as callVar2 to callVar10
     * @param callWrapupData not used by this constructor
     * @param expVars not used by this constructor
     * @param facilityCode max 40 bytes
     * @param authorizationCode max 40 bytes
     * @param accountCode max 40 bytes
     * @param invokeID must be assigned
     * @exception IllegalArgumentException if userToUserInfo is too long
     */
    public CRACTIConsultCallReq(
        int peripheralId,
        int activeConnectionCallId,
        int activeConnectionDeviceIdType,
        int callPlacementType,
        int callMannerType,
        int consultType,
        int alertRings,
        int callOption,
        int facilityType,
        int answeringMachine,
        boolean priority,
        boolean postRoute,
        String activeConnectionDeviceId, //max 64
        String dialedNumber, //max 40
        String agentInstrument, //max 64, optional, default = null
        byte[] userToUserInfo, //max 131, default=null
        String callVar1, //max 40, default = null
        String callVar2, //default = null
        String callVar3, //default = null
        String callVar4, //default = null
        String callVar5, //default = null
        String callVar6, //default = null
        String callVar7, //default = null
        String callVar8, //default = null
        String callVar9, //default = null
        String callVar10, //max 40, default = null
        List<String> callWrapupData,
        HashMap expVars,
        String facilityCode, // default = null
        String authorizationCode, // max 40, default = null
        String accountCode, // max 40, default = null        
        long invokeID
        ) {
             
        // Invoke Message 
        super(new CRACTIMessageHeader(CONSULTATION_CALL_REQ),
              invokeID);

        // The numeric values are stored as given; this constructor does no range check on them.
        _peripheralId = peripheralId;
        _activeConnectionCallId = activeConnectionCallId;
        _activeConnectionDeviceIdType = activeConnectionDeviceIdType;
        _callPlacementType = callPlacementType;
        _callMannerType = callMannerType;
        _consultType = consultType;
        _alertRings = alertRings;
        _callOption = callOption;
        _facilityType = facilityType;
        _answeringMachine = answeringMachine;
        _priority = priority;
        _postRoute = postRoute;
        
        //Fields for storage
        CRACTIMessageField mfield;
        _activeConnectionDeviceId = activeConnectionDeviceId;
        // The device id and dialed number are always turned into fields and put into mfields,
        // while every optional field below is added only when its argument is non-null; 64 and 40
        // are the byte limits handed to the field.
        mfield = new CRACTIUTF8StringMessageField(ACTIVE_CONN_DEVID_TAG,activeConnectionDeviceId,64);
        mfields.put(mfield.tag,mfield);
        
        _dialedNumber = dialedNumber;
        mfield = new CRACTIUTF8StringMessageField(DIALED_NUMBER_TAG, dialedNumber, 40);              
        mfields.put(mfield.tag,mfield);
    
        if (agentInstrument != null) {
            _agentInstrument = agentInstrument;
            mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, _agentInstrument, 64);
            mfields.put(mfield.tag,mfield);
        }
   
        // User-to-user info is length-checked here before any field is built, so a 132-byte array
        // throws IllegalArgumentException and no object is returned; a 131-byte array passes.
        if (userToUserInfo != null) {
            if (userToUserInfo.length > 131) {
                throw new IllegalArgumentException("exceeds the maximum length");
            }
            _userToUserInfo = userToUserInfo;
            mfield = new CRACTIUnspecMessageField(UUI_TAG, userToUserInfo);
            mfields.put(mfield.tag,mfield);
        }
        
        // Each call variable follows the same pattern with a 40-byte limit; a null argument leaves
        // both the plain field and the mfields entry absent.
        if (callVar1 != null) {
            _callVar1 = callVar1;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_1_TAG, callVar1, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        if (callVar2 != null) {
            _callVar2 = callVar2;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_2_TAG, callVar2, 40);
            mfields.put(mfield.tag,mfield);
        }

        if (callVar3 != null) {
            _callVar3 = callVar3;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_3_TAG, callVar3, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        if (callVar4 != null) {
            _callVar4 = callVar4;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_4_TAG, callVar4, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        if (callVar5 != null) {
            _callVar5 = callVar5;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_5_TAG, callVar5, 40);
            mfields.put(mfield.tag,mfield);
        }

        if (callVar6 != null) {
            _callVar6 = callVar6;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_6_TAG, callVar6, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        if (callVar7 != null) {
            _callVar7 = callVar7;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_7_TAG, callVar7, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        if (callVar8 != null) {
            _callVar8 = callVar8;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_8_TAG, callVar8, 40);
            mfields.put(mfield.tag,mfield);
        }

        if (callVar9 != null) {
            _callVar9 = callVar9;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_9_TAG, callVar9, 40);
            mfields.put(mfield.tag,mfield);
        }

        if (callVar10 != null) {
            _callVar10 = callVar10;
            mfield = new CRACTIUTF8StringMessageField(CALL_VAR_10_TAG, callVar10, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        // Facility, authorization and account codes are optional too and use a 40-byte limit like
        // the call variables.
        if (facilityCode != null) {
            _facilityCode = facilityCode;
            mfield = new CRACTIUTF8StringMessageField(FACILITY_CODE_TAG, _facilityCode, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        if (authorizationCode != null) {
            _authorizationCode = authorizationCode;
            mfield = new CRACTIUTF8StringMessageField(AUTHORIZATION_CODE_TAG, _authorizationCode, 40);
            mfields.put(mfield.tag,mfield);
        }
        
        if (accountCode != null) {
            _accountCode = accountCode;
            mfield = new CRACTIUTF8StringMessageField(ACCOUNT_CODE_TAG, _accountCode, 40);
            mfields.put(mfield.tag,mfield);
        }
    }

    /**
     * Construct a CAMI consultCallReq from the given message header and the given byte stream.
     * @exception CRACTIInvalidMessageException when an incoming field is invalid, unknown or missing
     */
    public CRACTIConsultCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {

        // Construct Invoke Message superclass ...
        super(mhdr, in);

        // Assign class fields

        _peripheralId = in.readUINT();
        // Reads must follow the wire order exactly: after the peripheral id come one more UINT,
        // eight USHORTs, two BOOLs and then the two counts, so reordering any line shifts every
        // later value.
        _activeConnectionCallId = in.readUINT();
        _activeConnectionDeviceIdType = in.readUSHORT();
        _callPlacementType = in.readUSHORT();
        _callMannerType = in.readUSHORT();
        _consultType = in.readUSHORT();
        _alertRings = in.readUSHORT();
        _callOption = in.readUSHORT();    
        _facilityType = in.readUSHORT();    
        _answeringMachine = in.readUSHORT(); 
        _priority = in.readBOOL();
        _postRoute = in.readBOOL();
        // These counts are read before the tagged fields, because the loop below checks each named
        // variable and array against them.
        _numNamedVariables = in.readUSHORT();
        _numNamedArrays = in.readUSHORT();
        int readNVars = 0;
        int readNArrays = 0;
        // Read the mfields that were sent, then check them
        List mfieldList = new ArrayList();
        // All remaining bytes are read as tagged fields before any check runs, so an invalid field
        // anywhere is reported only after the whole message has been read.
        while (in.available() > 0) {
            // one mfield each time through this loop
            mfieldList.add(in.readMFIELD());
        }

        //start checks and population
        for (Iterator i = mfieldList.iterator(); i.hasNext();) {
            // UUI, named-variable and named-array fields are handled first and end with continue,
            // so they never reach the string switch below.
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            if (mfield.tag == UUI_TAG) {
                // user to user info
                if (((CRACTIUnspecMessageField) mfield).value == null) {
                    // UUI is raw bytes rather than a string, so it gets its own null and length
                    // checks instead of checkStringLength.
                    throw new CRACTIInvalidMessageException(
                        "message field null " + mfield.tagString(), 
                        invokeId,
                        E_CTI_INVALID_FIELD_LENGTH);
                }
                if (((CRACTIUnspecMessageField) mfield).value.length > 131) {
                    throw new CRACTIInvalidMessageException("message field length exceeds 131 bytes" + mfield.tagString(),
                                                             invokeId, 
                                                             E_CTI_INVALID_FIELD_LENGTH);
                }
                // A UUI field that passes replaces any value set earlier and is stored in mfields.
                _userToUserInfo = ((CRACTIUnspecMessageField) mfield).value;
                mfields.put(mfield.tag,mfield);
                continue;
            } else if (mfield.tag == NAMED_VARIABLE_TAG) {
                CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField) mfield;
                // A repeated name overwrites the earlier value in expVars; the counter rises after
                // the put, so with _numNamedVariables of 2 a third variable is stored and then the
                // exception is thrown.
                expVars.put(nameField.getName(), nameField.getValue());
                readNVars++;
                // If number of vars exceeds value specified in mfield
                if (readNVars > _numNamedVariables) {
                    throw new CRACTIInvalidMessageException("namedVars read exceeds " + _numNamedVariables + " " + mfield.tagString(),
                                                             invokeId, 
                                                             E_CTI_INVALID_FIELD_LENGTH);
                }
                continue;
            } else if (mfield.tag == NAMED_ARRAY_TAG) {
                CRACTINamedArrayMessageField arrayField = null;
                arrayField = (CRACTINamedArrayMessageField) mfield;
                // Named arrays are counted the same way against _numNamedArrays; with a count of
                // 0, the first array throws.
                insertNamedArray(expVars, arrayField);
                readNArrays++;
                // If number of arrays exceeds value specified in mfield
                if (readNArrays > _numNamedArrays) {
                    throw new CRACTIInvalidMessageException("namedArrays read exceeds " + _numNamedArrays + " " + mfield.tagString(),
                                                             invokeId, 
                                                             E_CTI_INVALID_FIELD_LENGTH);
                }
                continue;
            } else {
                // Every other tag is treated as a UTF-8 string field; sizeLimit starts at 64 and
                // passCheck at true, and each case below may lower the limit or clear the flag.
                String tempStr = ((CRACTIUTF8StringMessageField) mfield).value;
                int sizeLimit = 64;
                boolean passCheck = true;
                
            // Decode based on the type of attempted field
                switch (mfield.tag) {
                // Each case checks the byte length with checkStringLength; on failure it clears
                // passCheck and leaves sizeLimit set, so the code after the switch can report the
                // limit that was exceeded.
                case AGENT_INSTRUMENT_TAG: { // agent instrument
                    sizeLimit = 64;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_agentInstrument = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                // Call variables 1 to 10 all use a 40-byte limit; an over-long value is not stored
                // in the plain field.
                case CALL_VAR_1_TAG: { // call variables 1 to 10
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar1 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_2_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar2 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_3_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar3 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_4_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar4 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_5_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar5 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_6_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar6 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_7_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar7 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_8_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar8 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_9_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar9 = tempStr;
                    }else{passCheck = false;}
                    break;
                }
                case CALL_VAR_10_TAG: {
                    sizeLimit = 40;
                    if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                    	_callVar10 = tempStr;
                    }else{passCheck = false;}
                   	break;
                }
                // Facility, authorization and account codes use the same 40-byte check as the call
                // variables.
                case FACILITY_CODE_TAG:{ // facility code
                    sizeLimit = 40;
					if (CRACTIUTF8StringMessageField.checkStringLength(
							tempStr, sizeLimit)) {
						this._facilityCode = tempStr;
					} else {
						passCheck = false;
					}
					break;
                }
                case AUTHORIZATION_CODE_TAG:{ // authorization code
                    sizeLimit = 40;
					if (CRACTIUTF8StringMessageField.checkStringLength(
							tempStr, sizeLimit)) {
						this._authorizationCode = tempStr;
					} else {
						passCheck = false;
					}
					break;
                }
                case ACCOUNT_CODE_TAG:{ // account code
                    sizeLimit = 40;
					if (CRACTIUTF8StringMessageField.checkStringLength(
							tempStr, sizeLimit)) {
						this._accountCode = tempStr;
					} else {
						passCheck = false;
					}
					break;
                }
                case ACTIVE_CONN_DEVID_TAG: { // active connection device id
                    // This field is required, so a null or empty value throws a required-data
                    // error at once instead of going through the length check.
                    if(tempStr!=null && !tempStr.equals("")){
                    	sizeLimit = 64;
                        if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                        	_activeConnectionDeviceId = tempStr;
                        }else{passCheck = false;}
                    }else{throw new CRACTIInvalidMessageException("Required ActiveConnectionDeviceId missing",
                                                                   invokeId, 
                                                                   E_CTI_REQUIRED_DATA_MISSING);}
                    break;
                }
                case DIALED_NUMBER_TAG: { // dialed number
                    // The dialed number gets the same required-data treatment, with a 40-byte
                    // limit instead of 64.
                    if(tempStr!=null && !tempStr.equals("")){
                    	sizeLimit = 40;
                        if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                        	_dialedNumber = tempStr;
                        }else{passCheck = false;}
                    }else{throw new CRACTIInvalidMessageException("Required DialedNumber missing",
                                                                   invokeId, 
                                                                   E_CTI_REQUIRED_DATA_MISSING);}
                    break;
                }
                case CALL_WRAPUP_DATA_TAG: { // call wrapup data
                    // An empty or null wrap-up value skips all checks but keeps passCheck true, so
                    // the field is still stored in mfields. A non-empty value is rejected with
                    // code 46 when acmiVersion is 17 or more. Below 17 it becomes a one-element
                    // list.
                    if(!StringUtil.isNullOrEmpty(tempStr)){
                        if(acmiVersion >= 17){throw new CRACTIInvalidMessageException("message field "+mfield.tagString()+"not supported in this version",
                                                     invokeId, 
                                                     46);
                        }else{sizeLimit = 40;
                            if (CRACTIUTF8StringMessageField.checkStringLength(tempStr,sizeLimit)) {
                                _callWrapupData = Arrays.asList(tempStr);
                            }else{passCheck = false;}
                         }
                    }
                    break;
                }
                // For these tags, passCheck false together with sizeLimit -1 makes the code after
                // the switch neither store the field nor throw.
                case NAMED_VARIABLE_TAG:
                case NAMED_ARRAY_TAG: {
                    passCheck = false;
                    sizeLimit = -1;
                    break;
                }
                // Any tag not listed above rejects the whole message with an invalid-tag error.
                default: throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(),
                                                                  invokeId, 
                                                                  E_CTI_INVALID_FIELD_TAG);                
                }
                // A field that passes is stored by tag. A failure with a positive limit throws a
                // length error naming that limit: for example, a 41-byte callVar3 gives "exceeds
                // 40".
                if(passCheck){mfields.put(mfield.tag,mfield);}
                else if (sizeLimit > 0){throw new CRACTIInvalidMessageException("message field length exceeds "+sizeLimit+" (utf8) bytes: " + mfield.tagString(),
                                                             invokeId, 
                                                             E_CTI_INVALID_FIELD_LENGTH);}
            }
        }
        // From version 17 the wrap-up list is taken from expVars rather than from a tagged field,
        // and removing CCWRAPUP keeps it out of the eccvars map that getParams returns.
        if (acmiVersion >= 17) {
            // From ACMI version 17 the wrap-up data arrives as the CCWRAPUP named variable
            this._callWrapupData = this.getFilteredWrapupData(this.expVars
                .remove("CCWRAPUP"));
        }
        // This final check catches the case where either required tag never appeared at all, since
        // the per-case checks only run for tags that were actually sent.
        if (mfields.containsKey(ACTIVE_CONN_DEVID_TAG) && mfields.containsKey(DIALED_NUMBER_TAG)) {
            return;
        } else {
            throw new CRACTIInvalidMessageException("Required Data missing: ", invokeId, E_CTI_REQUIRED_DATA_MISSING);
        }
    }

    /**
     * Construct from a table of parameters as returned by getParams().
     *
     * @param parmTable Hashtable of parameters matching message fields
     */
    public CRACTIConsultCallReq(Hashtable parmTable) {
        // Keys must match those written by getParams. Numeric entries are strings parsed with
        // Integer.parseInt, which throws NumberFormatException when a key is absent. Priority and
        // postroute are Boolean objects unboxed to boolean, so a missing one raises
        // NullPointerException. Absent optional keys pass null, which the delegated constructor
        // treats as "not supplied".
        this(Integer.parseInt((String)parmTable.get("peripheralid")),
             Integer.parseInt((String)parmTable.get("activeconnectioncallid")),
             Integer.parseInt((String)parmTable.get("activeconnectiondeviceidtype")),
             Integer.parseInt((String)parmTable.get("callplacementtype")),
             Integer.parseInt((String)parmTable.get("callmannertype")),
             Integer.parseInt((String)parmTable.get("consulttype")),
             Integer.parseInt((String)parmTable.get("alertrings")),
             Integer.parseInt((String)parmTable.get("calloption")),
             Integer.parseInt((String)parmTable.get("facilitytype")),
             Integer.parseInt((String)parmTable.get("answeringmachine")),
             (Boolean)parmTable.get("priority") ,
             (Boolean)parmTable.get("postroute"),
             (String)parmTable.get("activeconnectiondeviceid"),
             (String)parmTable.get("dialednumber"),
             (String)parmTable.get("agentinstrument"),
             (byte[]) parmTable.get("usertouserinfo"),
             (String)parmTable.get("callvar1"),
             (String)parmTable.get("callvar2"),
             (String)parmTable.get("callvar3"),
             (String)parmTable.get("callvar4"),
             (String)parmTable.get("callvar5"),
             (String)parmTable.get("callvar6"),
             (String)parmTable.get("callvar7"),
             (String)parmTable.get("callvar8"),
             (String)parmTable.get("callvar9"),
             (String)parmTable.get("callvar10"),
             (List<String>)parmTable.get("callwrapupdata"),
             (HashMap)parmTable.get("eccvars"),
             (String)parmTable.get("facilitycode"),
             (String)parmTable.get("authorizationcode"),
             (String)parmTable.get("accountcode"),                          
             Long.parseLong((String)parmTable.get("invokeid")));
    }

    /**
     * Get the parameter table.
     * The keys are the lowercase field names.
     * @return Hashtable
     */
    public Hashtable getParams() {
        // Numbers are written as decimal strings and flags as Boolean objects, matching the casts
        // in the Hashtable constructor, so a table from here can be passed straight back to it.
        Hashtable table = new Hashtable();        
        table.put("peripheralid",   Integer.toString(_peripheralId));
        table.put("activeconnectioncallid",   Integer.toString(_activeConnectionCallId));
        table.put("activeconnectiondeviceidtype",   Integer.toString(_activeConnectionDeviceIdType));
        table.put("callplacementtype",   Integer.toString(_callPlacementType));
        table.put("callmannertype",   Integer.toString(_callMannerType));
        table.put("consulttype",   Integer.toString(_consultType));
        table.put("alertrings",   Integer.toString(_alertRings));
        table.put("calloption",   Integer.toString(_callOption));
        table.put("facilitytype",   Integer.toString(_facilityType));
        table.put("answeringmachine",   Integer.toString(_answeringMachine));
        // Stored as Boolean objects rather than strings, because the Hashtable constructor casts
        // these two entries to Boolean.
        table.put("priority",   _priority?Boolean.TRUE:Boolean.FALSE);
        table.put("postroute",   _postRoute?Boolean.TRUE:Boolean.FALSE);
        // The device id and dialed number are put without a null check, while each optional field
        // below is written only when set.
        table.put("activeconnectiondeviceid",   _activeConnectionDeviceId);
        table.put("dialednumber",   _dialedNumber);
        if (_agentInstrument  != null) {
            table.put("agentinstrument",   _agentInstrument);
        }
        if (_userToUserInfo != null) {
            table.put("usertouserinfo",   _userToUserInfo);
        }
        if (_callVar1 != null) {
            table.put("callvar1",   _callVar1);
        }
        if (_callVar2 != null) {
            table.put("callvar2",   _callVar2);
        }
        if (_callVar3 != null) {
            table.put("callvar3",   _callVar3);
        }
        if (_callVar4 != null) {
            table.put("callvar4",   _callVar4);
        }
        if (_callVar5 != null) {
            table.put("callvar5",   _callVar5);
        }
        if (_callVar6 != null) {
            table.put("callvar6",   _callVar6);
        }
        if (_callVar7 != null) {
            table.put("callvar7",   _callVar7);
        }
        if (_callVar8 != null) {
            table.put("callvar8",   _callVar8);
        }
        if (_callVar9 != null) {
            table.put("callvar9",   _callVar9);
        }
        if (_callVar10 != null) {
            table.put("callvar10",   _callVar10);
        }
        if (_callWrapupData != null) {
            table.put("callwrapupdata",   _callWrapupData);
        }
        if (_facilityCode != null) {
            table.put("facilitycode",   _facilityCode);
        }
        if (_authorizationCode != null) {
            table.put("authorizationcode",   _authorizationCode);
        }
        if (_accountCode != null) {
            table.put("accountcode",   _accountCode);
        }
        // expVars is created when the object is made and never set to null in this class, so
        // "eccvars" is always present, even if empty.
        if (expVars != null) {
            table.put("eccvars",   expVars);
        }  
        // The invoke id comes from the superclass and is written as a string, because the
        // Hashtable constructor reads it back with Long.parseLong.
        table.put("invokeid", Long.toString(invokeId));
        return table;
    }

    /**
     * Builds a one-line description for logging, starting with the superclass's text and adding
     * this message's fields in declaration order.
     */
    public String paramString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.paramString());
        buf.append(", peripheralId:" + _peripheralId);
        buf.append(", activeConnectionCallId:" + _activeConnectionCallId);
        buf.append(", activeConnectionDeviceIdType: " + _activeConnectionDeviceIdType);
        buf.append(", callPlacementType :" + _callPlacementType);
        buf.append(", callMannerType: " + _callMannerType);
        buf.append(", consultType: " + _consultType);
        buf.append(", alertRings: " + _alertRings);
        buf.append(", callOption: " + _callOption);
        buf.append(", facilityType: " + _facilityType);
        buf.append(", answeringMachine: " + _answeringMachine);
        buf.append(", priority: " + _priority);
        buf.append(", postRoute: " + _postRoute);
        // The named-variable and named-array counts are non-zero only for an object decoded from a
        // stream; the other constructors leave them at 0.
        buf.append(", _numNamedVariables:" + _numNamedVariables);
        buf.append(", _numNamedArrays:" + _numNamedArrays);
        buf.append(", activeConnectionDeviceId: " + _activeConnectionDeviceId);
        buf.append(", dialedNumber: " + _dialedNumber);
        buf.append(", agentInstrument: " + _agentInstrument);
        if (_userToUserInfo != null) {
            buf.append(", userToUserInfo:");
            // Each user-to-user byte is written as hex separated by spaces, so a three-byte value
            // prints three hex tokens.
            for (int i = 0; i < _userToUserInfo.length; i++) {
                buf.append(" " + Integer.toHexString(_userToUserInfo[i]));
            }
        }else{buf.append("userToUserInfo:null");}
        buf.append(", ");
        // The ten call variables go through LoggerUtil.bulkMask under the "callVar" prefix instead
        // of being appended as plain text.
        LoggerUtil.bulkMask(buf, "callVar", new String[]{_callVar1,_callVar2,_callVar3,_callVar4,_callVar5,_callVar6,_callVar7,_callVar8,_callVar9,_callVar10});
        // Prints an empty string rather than "null" when no wrap-up data is set.
        buf.append(", callWrapupData: " + (_callWrapupData != null ? _callWrapupData.toString() : ""));
        buf.append(", facilityCode: " + _facilityCode);
        // the authorization code is a secret and is not written out
        buf.append(", authorizationCode: " + (_authorizationCode != null ? "****" : null));
        buf.append(", accountCode: " + _accountCode);
        buf.append(", ");
        // The named-variable map is written through LoggerUtil.maskMap rather than its own
        // toString.
        LoggerUtil.maskMap(expVars, buf);
        return buf.toString();
    }
}
