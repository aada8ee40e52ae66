/*
 * Builds, encodes and decodes a conference call request: a fixed block of call, device and option
 * numbers, followed by tagged floating fields. The public builder constructor copies its arguments
 * into public fields. For each non-null string or byte array it also stores a tagged field in a
 * map keyed by tag, and writeMSG writes the header, the fixed block and then every stored field.
 * The decoding constructor reads the fixed block in the same order, collects floating fields until
 * the stream is empty, checks each against its limit and the declared named-variable and
 * named-array counts, and rejects a message with no active connection device id. getParams and
 * paramString expose the values as a lookup table and as masked log text.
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
 * The builder constructor always gives the header the CONFERENCE_CALL_REQ type, while the decoding
 * constructor keeps whatever header it is handed.
 */
public class CRACTIConferenceCallReq
   extends CRACTIInvokeMessage
   implements CRACTIMessageConstants
{
	
	/**
	 * The fixed-block fields below are written and read positionally: three unsigned ints, eight
	 * unsigned shorts, two booleans, then the two named-item counts, so their order in writeMSG
	 * and in the decoding constructor must stay identical.
	 */
	public int  _peripheralId; 
	public int _heldConnectionCallId;
	public int  _activeConnectionCallId;
	public int _heldConnectionDeviceIdType;
	public int _activeConnectionDeviceIdType; 
	public int  _callPlacementType; 
	public int _callMannerType; 
	public int _alertRings;
	public int _callOption;
	public int _facilityType; 
	public int _answeringMachine; 
	public boolean _priority; 
	public boolean _postRoute; 
	/**
	 * Declared counts of named variables and named arrays; the decoder fails as soon as it reads
	 * more fields of either kind than declared here. Reading fewer is accepted.
	 */
	public int _numNamedVariables=0; 
	public int _numNamedArrays=0; 
	/**
	 * Each string field below stays null unless it was passed to the builder or found in a decoded
	 * message, and getParams uses that null to leave the key out.
	 */
	public String _activeConnectionDeviceId; 
	public String _heldConnectionDeviceId; 
	public String _agentInstrument=null; 
	public String _dialedNumber=null; 
	/**
	 * Raw user-to-user bytes, limited to 131 bytes by both constructors.
	 */
	public byte[] _userToUserInfo=null; 
	public String _callVar1=null;
	public String _callVar2=null; 
	public String _callVar3=null;
	public String _callVar4=null; 
	public String _callVar5=null; 
	public String _callVar6=null;
	public String _callVar7=null; 
	public String _callVar8=null; 
	public String _callVar9=null;
	public String _callVar10=null; 
	/**
	 * Holds a single element when decoded from a CALL_WRAPUP_DATA field below version 17; from
	 * version 17 on it comes from the CCWRAPUP named variable instead.
	 */
	public List<String> _callWrapupData=null; 
	public String _facilityCode=null; 
	public String _authorizationCode=null; 
	public String _accountCode=null;
	/**
	 * Floating fields keyed by their tag, so a second field with the same tag replaces the first.
	 * This map, not the public fields, is what writeMSG sends, and the decoder checks it for the
	 * required active device id.
	 */
	private final Map mfields = new HashMap(37);
	/**
	 * Named variables by name, plus whatever insertNamedArray adds for named arrays. Starts empty
	 * so the decoder can put into it without a null check; the builder may replace it with the
	 * caller's map.
	 */
	private HashMap expVars=new HashMap();
	
	
	/**
	 * Leaves every field at its default and the field map empty.
	 */
	CRACTIConferenceCallReq()
	{
		
	}

	/**
	 * Fixed-block values are stored as given, with no range check; each optional value is stored
	 * only when non-null. The count fields keep their initial 0 here.
	 */
	public CRACTIConferenceCallReq(int peripheralId, int heldConnectionCallId, int activeConnectionCallId,
			int heldConnectionDeviceIdType, int activeConnectionDeviceIdType, int callPlacementType,
			int callMannerType, int alertRings, int callOption, int facilityType, int answeringMachine,
			boolean priority, boolean postRoute, String activeConnectionDeviceId, String heldConnectionDeviceId,
			String dialedNumber, String agentInstrument, byte[] userToUserInfo, String callVar1, String callVar2,
			String callVar3, String callVar4, String callVar5, String callVar6, String callVar7, String callVar8,
			String callVar9, String callVar10, List<String> callWrapupData, HashMap expVars, String facilityCode,
			String authorizationCode, String accountCode, long invokeID) throws CRACTIInvalidMessageException {
		// The invoke id goes to the superclass together with a header already typed as a
		// conference call request.
		super(new CRACTIMessageHeader(CONFERENCE_CALL_REQ), invokeID);

		this._peripheralId = peripheralId;
		this._heldConnectionCallId = heldConnectionCallId;
		this._activeConnectionCallId = activeConnectionCallId;
		this._heldConnectionDeviceIdType = heldConnectionDeviceIdType;
		this._activeConnectionDeviceIdType = activeConnectionDeviceIdType;
		this._callPlacementType = callPlacementType;
		this._callMannerType = callMannerType;
		this._alertRings = alertRings;
		this._callOption = callOption;
		this._facilityType = facilityType;
		this._answeringMachine = answeringMachine;
		this._priority = priority;
		this._postRoute = postRoute;

		CRACTIMessageField mfield = null;

		// The active connection device id is the only required value; without it construction
		// fails with invoke id 0 and E_CTI_REQUIRED_DATA_MISSING.
		if (activeConnectionDeviceId != null) {
			this._activeConnectionDeviceId = activeConnectionDeviceId;
			// Both device ids and the agent instrument pass 64 as the third argument, the same
			// limit the decoder checks for these tags; the other strings pass 40.
			mfield = new CRACTIUTF8StringMessageField(ACTIVE_CONN_DEVID_TAG, activeConnectionDeviceId, 64);
			this.mfields.put(mfield.tag, mfield);
		} else {
			throw new CRACTIInvalidMessageException(
					"Required field activeConnectionDeviceId is null", 0L, E_CTI_REQUIRED_DATA_MISSING);
		}

		if (heldConnectionDeviceId != null) {
			this._heldConnectionDeviceId = heldConnectionDeviceId;
			mfield = new CRACTIUTF8StringMessageField(HELD_CONN_DEVID_TAG, heldConnectionDeviceId, 64);
			this.mfields.put(mfield.tag, mfield);
		}
		if (agentInstrument != null) {
			this._agentInstrument = agentInstrument;
			mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument, 64);
			this.mfields.put(mfield.tag, mfield);
		}
		if (dialedNumber != null) {
			this._dialedNumber = dialedNumber;
			mfield = new CRACTIUTF8StringMessageField(DIALED_NUMBER_TAG, dialedNumber, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		// Over 131 bytes fails with an IllegalArgumentException rather than the message exception
		// used for the missing device id. Fields added before this point are then discarded with
		// the object.
		if (userToUserInfo != null) {
			if (userToUserInfo.length <= 131) {
				this._userToUserInfo = userToUserInfo;
				mfield = new CRACTIUnspecMessageField(UUI_TAG, userToUserInfo);
				this.mfields.put(mfield.tag, mfield);
			} else {
				throw new IllegalArgumentException("exceeds the maximum length");
			}
		}
		if (callVar1 != null) {
			this._callVar1 = callVar1;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_1_TAG, callVar1, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar2 != null) {
			this._callVar2 = callVar2;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_2_TAG, callVar2, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar3 != null) {
			this._callVar3 = callVar3;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_3_TAG, callVar3, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar4 != null) {
			this._callVar4 = callVar4;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_4_TAG, callVar4, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar5 != null) {
			this._callVar5 = callVar5;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_5_TAG, callVar5, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar6 != null) {
			this._callVar6 = callVar6;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_6_TAG, callVar6, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar7 != null) {
			this._callVar7 = callVar7;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_7_TAG, callVar7, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar8 != null) {
			this._callVar8 = callVar8;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_8_TAG, callVar8, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar9 != null) {
			this._callVar9 = callVar9;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_9_TAG, callVar9, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (callVar10 != null) {
			this._callVar10 = callVar10;
			mfield = new CRACTIUTF8StringMessageField(CALL_VAR_10_TAG, callVar10, 40);
			this.mfields.put(mfield.tag, mfield);
		}

		if (facilityCode != null) {
			this._facilityCode = facilityCode;
			mfield = new CRACTIUTF8StringMessageField(FACILITY_CODE_TAG, facilityCode, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (authorizationCode != null) {
			this._authorizationCode = authorizationCode;
			mfield = new CRACTIUTF8StringMessageField(AUTHORIZATION_CODE_TAG, authorizationCode, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		if (accountCode != null) {
			this._accountCode = accountCode;
			mfield = new CRACTIUTF8StringMessageField(ACCOUNT_CODE_TAG, accountCode, 40);
			this.mfields.put(mfield.tag, mfield);
		}
		// A non-null map replaces the empty default, and the caller's own map instance is kept. A
		// null argument leaves the empty map in place.
		if (expVars != null) {
			this.expVars = expVars;
		}
		

	}

	/**
	 * Order is header, fixed block, then floating fields. The fields come out in the hash map's
	 * iteration order, not the order they were added, since each carries its own tag.
	 */
	@Override
	public void writeMSG(CRACTIOutputStream out , int acmiVersion)
			   throws IOException
			  {
	             super.writeMSG(out , acmiVersion);
	             out.writeUINT(_peripheralId);
	             out.writeUINT(_heldConnectionCallId);
	             out.writeUINT(_activeConnectionCallId);
	             out.writeUSHORT(_heldConnectionDeviceIdType);
	             out.writeUSHORT(_activeConnectionDeviceIdType);
	             out.writeUSHORT(_callPlacementType);
	             out.writeUSHORT(_callMannerType);
	             out.writeUSHORT(_alertRings);
	             out.writeUSHORT(_callOption);
	             out.writeUSHORT(_facilityType);
	             out.writeUSHORT(_answeringMachine);
	             out.writeBOOL(_priority);
	             out.writeBOOL(_postRoute);
	             // Both counts are written as currently held; a builder-made instance still has 0
	             // here.
	             out.writeUSHORT(_numNamedVariables);
	             out.writeUSHORT(_numNamedArrays);
	             
	              // Stays true until the loop meets the active device id field. It is tested only
	              // after the loop, so the other fields are already written when the IOException
	              // is thrown.
	              boolean activeConnectionDeviceIdIsNotSent=true;
	              Iterator i = mfields.values().iterator(); 
		          CRACTIMessageField mfield = null;
		          while (i.hasNext()) {
		        	  mfield = (CRACTIMessageField) i.next();
		              if(mfield.tag==ACTIVE_CONN_DEVID_TAG)
			               {
		            	  activeConnectionDeviceIdIsNotSent=false;
			               }
		              out.writeMFIELD(mfield);
		          }
		          if(activeConnectionDeviceIdIsNotSent)
			       {
			    	   throw new IOException("Required Data missing: ACTIVE_CONN_DEVID_TAG");
			       }
	             
			  }
	
	
	
	/**
	 * Decodes a message whose header has already been read. acmiVersion decides how call wrap-up
	 * data is handled: version 17 and above take it from a named variable, lower versions from its
	 * own tag.
	 */
	public CRACTIConferenceCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in , Integer acmiVersion)
			   throws IOException, CRACTIInvalidMessageException
			  {
	             // The superclass reads its part of the body first, so the reads below start right
	             // after it.
	             super(mhdr, in);
	             this._peripheralId = in.readUINT();
	             this._heldConnectionCallId = in.readUINT();
	             this._activeConnectionCallId = in.readUINT();
	             this._heldConnectionDeviceIdType = in.readUSHORT();
	             this._activeConnectionDeviceIdType = in.readUSHORT(); 
	             this._callPlacementType = in.readUSHORT();
	             this._callMannerType = in.readUSHORT();
	             this._alertRings = in.readUSHORT();
	             this._callOption = in.readUSHORT();
	             this._facilityType = in.readUSHORT();
	             this._answeringMachine = in.readUSHORT();
	             this._priority = in.readBOOL();
	             this._postRoute = in.readBOOL();
	             this._numNamedVariables = in.readUSHORT();
	             this._numNamedArrays = in.readUSHORT();
	             
	           // Read all message fields, then validate each one
			   	
	    		int readNVars =0;

	    		int readNArrays =0;

	    		// The fields are gathered first and validated afterwards. in.available() marks the
	    		// end of the message, so a fault in any field is reported only after the whole
	    		// body has been read.
	    		List mfieldList = new ArrayList();
	    		while(in.available() > 0)
	    		    mfieldList.add(in.readMFIELD());
	    		Iterator i = mfieldList.iterator(); 
	    		CRACTIMessageField mfield = null;
	    		while(i.hasNext()) {
	    		 
	    			mfield = (CRACTIMessageField) i.next();

	    			// The user-to-user field is checked as a raw byte field: a null value or more
	    			// than 131 bytes both fail with E_CTI_INVALID_FIELD_LENGTH.
	    			if(mfield.tag == UUI_TAG) {
	    				if (((CRACTIUnspecMessageField) mfield).value != null) {
	    					if (((CRACTIUnspecMessageField) mfield).value.length <= 131) {
	    						this._userToUserInfo = ((CRACTIUnspecMessageField) mfield).value;
	    						this.mfields.put(mfield.tag, mfield);
	    					} else {
	    						throw new CRACTIInvalidMessageException("message field length exceeds 131 bytes" +  mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
	    					}
	    				} else {
	    					throw new CRACTIInvalidMessageException("message field null " + mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
	    				} 
	    			} else if(mfield.tag == NAMED_VARIABLE_TAG) 
	    			{
	    				// Name and value go straight into expVars, so a repeated name keeps the
	    				// last value. The count is checked after the put, so with a declared count
	    				// of 2 the third named variable throws.
	    				CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField)mfield;
	    				this.expVars.put(nameField.getName(), nameField.getValue());
	    				readNVars++;
	    				if(readNVars > this._numNamedVariables) 
	    				{ 
	    					throw new CRACTIInvalidMessageException("namedVars read exceeds " + this._numNamedVariables+" " +  mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
	    				}
	    			} 
	    			else if(mfield.tag == NAMED_ARRAY_TAG) 
	    			{
	    				// Named arrays are merged into the same map as named variables and counted
	    				// against their own declared total.
	    				insertNamedArray(this.expVars, (CRACTINamedArrayMessageField)mfield);
	    				readNArrays++;
	    				if(readNArrays > this._numNamedArrays) 
	    				{ 
	    					throw new CRACTIInvalidMessageException("namedArrays read exceeds " + this._numNamedArrays+" " +  mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
	    				}
	    			}else 
	    			{
	    				// Any other tag is handled as a UTF-8 string field and routed by the
	    				// switch below to its public field.
	    				String tempStr = ((CRACTIUTF8StringMessageField)mfield).value;

	    				// passCheck and sizeLimit carry each case's result out of the switch. A
	    				// failed length check sets passCheck to false and records the limit for
	    				// the error message; a passed check keeps the field for the map.
	    				boolean passCheck = true;
	    				int sizeLimit = 64; // default
	    				
	    				switch (mfield.tag)
	    				{
	    				case ACTIVE_CONN_DEVID_TAG:
	    					// Device ids and the agent instrument are limited to 64; every other
	    					// string tag is limited to 40, and the error text reports the limit in
	    					// UTF-8 bytes.
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
	    						this._activeConnectionDeviceId = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 64;
	    					}		
	    					break;

	    				case HELD_CONN_DEVID_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
	    						this._heldConnectionDeviceId = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 64;
	    					}
	    					break;

	    				case AGENT_INSTRUMENT_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
	    						this._agentInstrument = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 64;
	    					}
	    					break;

	    			case DIALED_NUMBER_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._dialedNumber = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_1_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar1 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_2_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar2 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_3_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar3 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_4_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar4 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_5_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar5 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    				
	    					break;

	    				case CALL_VAR_6_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar6 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_7_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar7 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_8_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar8 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_9_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar9 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case CALL_VAR_10_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._callVar10 = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    	            case CALL_WRAPUP_DATA_TAG:
	    	                // A null or empty wrap-up string is skipped with passCheck still true,
	    	                // so the field is stored in the map but _callWrapupData stays unset.
	    	                if (!StringUtil.isNullOrEmpty(tempStr)) {
	    	                    // From version 17 on, a wrap-up field with content is rejected
	    	                    // outright, with code 46 in place of a named constant.
	    	                    if (acmiVersion.intValue() >= 17) {
	    	                        throw new CRACTIInvalidMessageException("message field " +  mfield.tagString() + "not supported in this version",
	    	                                this.invokeId,
	    	                                46);
	    	                    } else if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    	                        // Below version 17 the single string becomes a one-element
	    	                        // list, for example "done" becomes [done].
	    	                        this._callWrapupData = Arrays.asList(tempStr);
	    	                    } else {
	    	                        passCheck = false;
	    	                        sizeLimit = 40;
	    	                    }
	    	                }
	    	                break;

	    				case FACILITY_CODE_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._facilityCode = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case AUTHORIZATION_CODE_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._authorizationCode = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				case ACCOUNT_CODE_TAG:
	    					if (CRACTIUTF8StringMessageField.checkStringLength(tempStr, 40)) {
	    						this._accountCode = tempStr;
	    					} else {
	    						passCheck = false;
	    						sizeLimit = 40;
	    					}
	    					break;

	    				// named variables and arrays are not string fields
	    				case NAMED_VARIABLE_TAG:
	    				case NAMED_ARRAY_TAG:
	    					passCheck = false;
	    					sizeLimit = -1;
	    					break;
	          // Defaults
	    				default:
	    					throw new CRACTIInvalidMessageException("illegal message field of type: " +mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_TAG);
	    				} // switch (tag)
	    				// Only fields that passed their checks reach the map, which is also what
	    				// the required-field test below looks at.
	    				if(passCheck){
	    					this.mfields.put(mfield.tag,mfield);
	    				} else {
	    					if(sizeLimit>0) { 
	    						throw new CRACTIInvalidMessageException("message field length exceeds " + sizeLimit + " (utf8) bytes: " + mfield.tagString(), this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
	    					}
	    				}
	    			} // CRACTIUTF8StringMessageField
	    		} // end while    
	    		// From version 17 the wrap-up data travels as the CCWRAPUP named variable.
	    		// Removing it moves it out of expVars, so getParams and paramString show it only
	    		// as call wrap-up data.
	    		if(acmiVersion.intValue() >= 17){
	                this._callWrapupData = getFilteredWrapupData(this.expVars.remove("CCWRAPUP"));
	            }
	             
	             
	             // Testing the map, not the public field, means an active device id that failed
	             // its 64-byte check counts as missing. Here the length error is thrown first
	             // anyway.
	             if (!this.mfields.containsKey(ACTIVE_CONN_DEVID_TAG)) {
	    	    	 throw new CRACTIInvalidMessageException("Required Data missing: ACTIVE_CONN_DEVID_TAG ",
	    					  this.invokeId, E_CTI_REQUIRED_DATA_MISSING);
	    	     }
	            
	          }
	           
	   /**
	    * Keys are lower-case names. The numbers are stored as decimal strings and the two flags as
	    * Boolean objects, while byte arrays, lists and the named-variable map are stored as the
	    * objects themselves.
	    */
	   @Override
	   public Hashtable getParams()
	   {
	        // Hashtable throws on a null value, so each optional field is put only when set.
	        Hashtable table = new Hashtable();

	        table.put("peripheralid", Integer.toString(_peripheralId));
	        table.put("heldconnectioncallid", Integer.toString(_heldConnectionCallId));
	        table.put("activeconnectioncallid", Integer.toString(_activeConnectionCallId));
	        table.put("heldconnectiondeviceidtype", Integer.toString(_heldConnectionDeviceIdType));
	        table.put("activeconnectiondeviceidtype", Integer.toString(_activeConnectionDeviceIdType));
	        table.put("callplacementtype", Integer.toString(_callPlacementType));
	        table.put("callmannertype", Integer.toString(_callMannerType));
	        table.put("alertrings", Integer.toString(_alertRings));
	        table.put("calloption", Integer.toString(_callOption));
	        table.put("facilitytype", Integer.toString(_facilityType));
	        table.put("answeringmachine", Integer.toString(_answeringMachine));
	        table.put("priority", _priority ? Boolean.TRUE : Boolean.FALSE);
	        table.put("postroute", _postRoute ? Boolean.TRUE : Boolean.FALSE);
	        // Put without a null check: both public constructors refuse to finish without an
	        // active device id.
	        table.put("activeconnectiondeviceid", _activeConnectionDeviceId);
	        if (_heldConnectionDeviceId != null)
	        {
	            table.put("heldconnectiondeviceid", _heldConnectionDeviceId);
	        }
	        if (_dialedNumber != null)
	        {
	            table.put("dialednumber", _dialedNumber);
	        }
	        if (_agentInstrument != null)
	        {
	            table.put("agentinstrument", _agentInstrument);
	        }
	        if (_userToUserInfo != null)
	        {
	            table.put("usertouserinfo", _userToUserInfo);
	        }
	        if (_callVar1 != null)
	        {
	            table.put("callvar1", _callVar1);
	        } 
	        if (_callVar2 != null)
	        {
	            table.put("callvar2", _callVar2);
	        }
	        if (_callVar3 != null)
	        {
	            table.put("callvar3", _callVar3);
	        }
	        if (_callVar4 != null)
	        {
	            table.put("callvar4", _callVar4);
	        }
	        if (_callVar5 != null)
	        {
	            table.put("callvar5", _callVar5);
	        }
	        if (_callVar6 != null)
	        {
	            table.put("callvar6", _callVar6);
	        }
	        if (_callVar7 != null)
	        {
	            table.put("callvar7", _callVar7);
	        }
	        if (_callVar8 != null)
	        {
	            table.put("callvar8", _callVar8);
	        }
	        if (_callVar9 != null)
	        {
	            table.put("callvar9", _callVar9);
	        }
	        if (_callVar10 != null)
	        {
	            table.put("callvar10", _callVar10);
	        }
	        if (_callWrapupData != null)
	        {
	        	table.put("callwrapupdata", _callWrapupData);
	        }
	        if (_facilityCode != null)
	        {
	            table.put("facilitycode", _facilityCode);
	        }
	        if (_authorizationCode != null)
	        {
	            table.put("authorizationcode", _authorizationCode);
	        }
	        if (_accountCode != null)
	        {
	            table.put("accountcode", _accountCode);
	        }
	        if (expVars != null)
	        {
	            // The whole named-variable map is exposed under one key, so callers see the live
	            // map, not a snapshot.
	            table.put("eccvars", expVars);
	        }
	        table.put("invokeid", Long.toString(invokeId));
	        
	        return table;   
	   }

	   /**
	    * Builds a single log line of comma-separated name and value pairs after the superclass's
	    * own text. Call variables, the authorization code and named variables are masked rather
	    * than shown in clear.
	    */
	   @Override
	    public String paramString() {
	        StringBuffer buf = new StringBuffer();

	        buf.append(super.paramString());
	           
	        buf.append(", peripheralId:" +_peripheralId);
	        buf.append(", heldConnectionCallId: "+_heldConnectionCallId);
	        buf.append(", activeConnectionCallId:" + _activeConnectionCallId);
	        buf.append(", heldConnectionDeviceIdType: " + _heldConnectionDeviceIdType);
	        buf.append(", activeConnectionDeviceIdType: " +_activeConnectionDeviceIdType);
	        buf.append(", callPlacementType :" + _callPlacementType);
	        buf.append(", callMannerType: " + _callMannerType);
	        buf.append(", alertRings: " + _alertRings);
	        buf.append(", callOption: " + _callOption);
	        buf.append(", facilityType: " + _facilityType);
	        buf.append(", answeringMachine: " + _answeringMachine);
	        buf.append(", priority: " + _priority);
	        buf.append(", postRoute: "+ _postRoute);
	        // The two counts are printed as a literal 0, not from the count fields.
	        buf.append(", _numNamedVariables:" + 0);
	        buf.append(", _numNamedArrays:" + 0);
	        buf.append(", activeConnectionDeviceId: " + _activeConnectionDeviceId);
	        buf.append(", heldConnectionDeviceId: " + _heldConnectionDeviceId);
	        buf.append(", agentInstrument: "+ _agentInstrument);
	        buf.append(", dialedNumber: " + _dialedNumber);
	                
	        if (_userToUserInfo != null)
	        {
	            buf.append(", userToUserInfo:");
	            // Each byte is widened to int before conversion, so 0x7f prints as 7f, 0x05 as 5
	            // and 0x80 as ffffff80.
	            for (int i = 0; i < _userToUserInfo.length; i++) {
	            	 buf.append(" " + Integer.toHexString(_userToUserInfo[i]));
	            }
	        } else {
	        	 buf.append(", userToUserInfo:null");
	        }
	        buf.append(", ");
	        // The ten call variables go through the masking helper as one labelled group instead
	        // of being appended directly.
	        LoggerUtil.bulkMask(buf, "callVar", new String[]{_callVar1,_callVar2,_callVar3,_callVar4,_callVar5,_callVar6,
	                _callVar7,_callVar8,_callVar9,_callVar10});

	        // A missing wrap-up list prints as an empty value, not as null.
	        buf.append(", callWrapupData: " + (_callWrapupData != null ? _callWrapupData.toString() : ""));
	        buf.append(", facilityCode: " + _facilityCode);
	        // the authorization code is a secret and is never written out in clear
	        buf.append(", authorizationCode: " + (_authorizationCode != null ? "****" : null));  
	        buf.append(", accountCode: " + _accountCode);
	        
	        buf.append(", ");
	        // Named variables, including any arrays merged into the same map, are appended through
	        // the map-masking helper.
	        LoggerUtil.maskMap(this.expVars, buf);
	        
	       
	        return buf.toString();
	    }

}
