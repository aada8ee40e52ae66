package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class represents the HoldCallReq message
 */
public class CRACTIHoldCallReq extends CRACTIInvokeMessage{

	/**
	 * This value is returned by getDescription.
	 */
	private final String DESCRIPTION = "CRACTIHoldCallReq";

	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC MEMBERS /////////////////////////////
	// 
	/**
	 * The peripheral ID
	 */
	public final int peripheralID; 
	
	/**
	 * The local Call ID
	 */
	public final int connectionCallID;
	
	/**
	 * The connection device ID type
	 */
	public final int connectionDeviceIDType;
	
	/**
	 * The connection device ID
	 */
	public final String connectionDeviceID;
	
	/**
	 * The agent device
	 */
	public final String agentDevice;

	/**
	 * Message fields by tag
	 */
	private final Map mfields = new HashMap(15);
	

	////////////////////////////////////////////////////////////////////
	/////////////////////// CONSTRUCTOR
	/**
	 * Empty constructor
	 */
	CRACTIHoldCallReq(){
		super();
		
		// All final fields must be assigned here. The defaults are peripheral ID 1, call ID -1,
		// type 0 and no device strings.
		peripheralID=CRS_PERIPHERAL_ID;
		connectionCallID=-1;
		connectionDeviceIDType = 0;
		connectionDeviceID = null;
		agentDevice = null;		
	}
	
	/**
	 * Constructor from input stream
	 * @param mhdr the message header, already read from stream
	 * @param in the Inputstream
	 * @throws java.io.IOException
	 * @throws com.cisco.Ged188.CRACTIInvalidMessageException
	 */
	CRACTIHoldCallReq( CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion ) 
				throws IOException, CRACTIInvalidMessageException {
			
			super( mhdr, in );
			
			// read and parse / validate data
			peripheralID = in.readINT();
			// The fixed part is read in stream order: peripheral ID, call ID, device ID type as
			// unsigned short, then a boolean. Reordering these reads misparses every later byte.
			connectionCallID = in.readINT();
			connectionDeviceIDType = in.readUSHORT();
			// the boolean flag is read but not used
			in.readBOOL();
			String tmpConnectionDeviceID = null;
			String tmpAgentInstrument = null;
			// This local list shadows the member map, so the map is reached only through
			// this.mfields. All remaining fields are collected before any is checked.
			List mfields = new ArrayList();
			while( in.available() > 0 ) {
				mfields.add(in.readMFIELD());
			}

			for( Iterator i=mfields.iterator(); i.hasNext() ; ) {
				CRACTIMessageField mfield = (CRACTIMessageField)i.next();
				// Tag 6 is the agent instrument and tag 25 is the connection device ID. Any other
				// tag rejects the request with code 3. A repeated tag keeps its last value.
				switch( mfield.tag ) {
				case AGENT_INSTRUMENT_TAG:
					tmpAgentInstrument = ((CRACTIUTF8StringMessageField)mfield).value;
					if ((tmpAgentInstrument != null) && !tmpAgentInstrument.equals("")){
						// An overlong value is rejected with code 23, not truncated. The limit is
						// 64.
						if ( CRACTIUTF8StringMessageField.checkStringLength(tmpAgentInstrument,64) ){
							this.mfields.put( mfield.tag, mfield );
						} else {
							throw new CRACTIInvalidMessageException("illegal message field lenght: "+mfield.tagString(),
									invokeId,
									E_CTI_INVALID_FIELD_LENGTH);
						}
					}
					break;
				case CONNECTION_DEVID_TAG:
					tmpConnectionDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
					if ((tmpConnectionDeviceID != null) && !tmpConnectionDeviceID.equals("")){
						if ( CRACTIUTF8StringMessageField.checkStringLength(tmpConnectionDeviceID,64) ){
							this.mfields.put( mfield.tag, mfield );
						} else { 
							throw new CRACTIInvalidMessageException("illegal message field lenght: "+mfield.tagString(),
									invokeId,
									E_CTI_INVALID_FIELD_LENGTH);
						}
					}
					break;
					
				default:
					throw new CRACTIInvalidMessageException("illegal message field of type: "+mfield.tagString(),
							invokeId, 
							E_CTI_INVALID_FIELD_TAG); 
				}
			}
			// after reading all msg field being valid we have to check if all 
			// required ones are present 
			if (this.mfields.containsKey(CONNECTION_DEVID_TAG)){
				// Tag 25 is required. Without it the request fails with code 6, even if every
				// other field was valid.
				connectionDeviceID = tmpConnectionDeviceID;
				// The agent instrument is optional and stays null when tag 6 is absent.
				if (this.mfields.containsKey(AGENT_INSTRUMENT_TAG)){
					agentDevice = tmpAgentInstrument;
				}else {
					agentDevice = null;
				}
			}else{
				throw new CRACTIInvalidMessageException("Required Data missing: ConnectionDeviceID is required",
						invokeId,
						E_CTI_REQUIRED_DATA_MISSING);
			}
	}
	
	/**
	 * Constructor from Hashtable containing parameters
	 * @param parmTable Hashtable containing parameters (see getParams)
	 */
	public CRACTIHoldCallReq( Hashtable parmTable ) {

		// The invoke ID, peripheral ID, call ID and device ID type must be decimal strings.
		// Otherwise the parse throws NumberFormatException.
		super( new CRACTIMessageHeader( HOLD_CALL_REQ ), Long.parseLong((String)parmTable.get(INVOKE_ID)) );

		// Peripheral ID
		peripheralID = Integer.parseInt((String)parmTable.get(PERI_ID));
		// Connection call ID
		connectionCallID = Integer.parseInt((String)parmTable.get(CONN_CALL_ID));
		
		connectionDeviceIDType = Integer.parseInt((String)parmTable.get(CONN_DEV_TYPE));
		
		connectionDeviceID = (String)parmTable.get(CONN_DEV_ID);
		// This uses the same tag and 64 limit that the stream constructor checks.
		CRACTIMessageField mfield = new CRACTIUTF8StringMessageField( CONNECTION_DEVID_TAG, connectionDeviceID, 64);
		mfields.put( mfield.tag, mfield);
		
		agentDevice = (String)parmTable.get(AGENT_INSTR);
		// Without an agent instrument no tag 6 field is stored. A reader then leaves agentDevice
		// null.
		if ( agentDevice!= null ) {
			mfield = new CRACTIUTF8StringMessageField( AGENT_INSTRUMENT_TAG, agentDevice, 64);
			mfields.put( mfield.tag, mfield);
		}
	}	
	
	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC METHODS
	/**
	 * Returns parameters as Hashtable.
	 * @return  parameters as Hashtable
	 */
	public Hashtable getParams() {
		Hashtable table = new Hashtable();
		
		table.put(PERI_ID, Integer.toString(peripheralID));
		table.put(CONN_CALL_ID, Integer.toString(connectionCallID));
		table.put(CONN_DEV_TYPE, Integer.toString(connectionDeviceIDType));
		
		// Null values are skipped because Hashtable.put throws NullPointerException on a null
		// value.
		if( connectionDeviceID != null ) table.put(CONN_DEV_ID, connectionDeviceID);
		if( agentDevice != null ) table.put(AGENT_INSTR, agentDevice);
		
		// The keys are the same constants the Hashtable constructor reads, so this table can
		// rebuild the request.
		table.put(INVOKE_ID, Long.toString(invokeId));
		
		return table;
	}
	
	/**
	 * Returns string containing the parameters of this MSG
	 * @return all parameters of this MSG as a string
	 */
	public String paramString(){
		
		return super.paramString() +
			"ConnectionCallID = " + connectionCallID + ", " +
			"ConnectionDeviceIDType = " + connectionDeviceIDType + ", " +
			"ConnectionDeviceID = " + connectionDeviceID + ", " +
			"AgentDevice = " + agentDevice;			
	}
	
	public String getDescription() {
		return this.DESCRIPTION;
	}
	

	////////////////////////////////////////////////////////////////////
	/////////////////////// PUBLIC CONSTANT VALUES /////////////////////
	//
    
	public static final String INVOKE_ID = "invokeid";
	
	public static final String PERI_ID = "peripheraid";
	
	public static final String CONN_CALL_ID = "connectioncallid";
	
	public static final String CONN_DEV_TYPE = "connectiondeviceidtype";
	
	public static final String CONN_DEV_ID = "connectiondeviceid";
	
	public static final String AGENT_INSTR = "agentinstrument";


}
