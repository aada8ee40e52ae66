/*
 * Reconnect-call request that can be decoded from a stream, built from a string parameter table,
 * turned back into that table, and written out. The fixed part is the peripheral ID and the active
 * and held call IDs as signed ints, then both device ID types as unsigned shorts. Tagged UTF-8
 * fields follow for the active device, the held device and an optional agent instrument. Decoding
 * requires both device IDs. The mfields map holds the tagged fields to write, and both the
 * decoding and table constructors fill it.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTIReconnectCallReq extends CRACTIInvokeMessage
{
	/**
	 * Returned by getDescription.
	 */
	private final String DESCRIPTION = "CRACTIReconnectCallReq";

	public final int peripheralID;
	public final int activeConnectionCallID;
	public final int heldConnectionCallID;
	public final int activeConnectionDeviceIDType;
	public final int heldConnectionDeviceIDType;
	public final String activeConnectionDeviceID;
	public final String heldConnectionDeviceID;
    public final String agentDevice;

    /**
     * Raw map of tag to field that writeMSG sends. The no-arg constructor leaves it empty, and
     * HashMap iteration decides the write order.
     */
    private final Map  mfields = new HashMap(15);
    
    /**
     * Keys of the parameter table read by the Hashtable constructor and produced by getParams;
     * every value is a string.
     */
    public static final String INVOKE_ID = "invokeid";
    public static final String PERI_ID = "peripheraid";
    public static final String ACTIVE_CONN_CALL_ID = "activeconnectioncallid";
    public static final String ACTIVE_CONN_DEV_TYPE = "activeconnectiondeviceidtype";
    public static final String ACTIVE_CONN_DEV_ID = "activeconnectiondeviceid";
    public static final String HELD_CONN_CALL_ID = "heldconnectioncallid";
    public static final String HELD_CONN_DEV_TYPE = "heldconnectiondeviceidtype";
    public static final String HELD_CONN_DEV_ID = "heldconnectiondeviceid";
    public static final String AGENT_INSTR =  "agentinstrument";
    
   CRACTIReconnectCallReq()
   {


		// Defaults for an empty request. The peripheral comes from the CRS_PERIPHERAL_ID constant
		// rather than -1.
		peripheralID=CRS_PERIPHERAL_ID;
		activeConnectionCallID = -1;
		heldConnectionCallID = -1;
		activeConnectionDeviceIDType = 0;
		heldConnectionDeviceIDType = 0;
		activeConnectionDeviceID  =null;
		heldConnectionDeviceID = null;
        agentDevice = null;
   }
   CRACTIReconnectCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
   throws IOException, CRACTIInvalidMessageException
   {
      // The parent reads its own part of the stream first. Its invokeId is then quoted in every
      // error thrown below.
      super(mhdr, in);
      // These fixed fields are read in exactly the order writeMSG writes them.
      peripheralID = in.readINT();
      activeConnectionCallID = in.readINT();
      heldConnectionCallID = in.readINT();
      activeConnectionDeviceIDType = in.readUSHORT();
      heldConnectionDeviceIDType = in.readUSHORT();

      // Temporaries collect the tagged values because the final fields may be assigned only once,
      // after validation.
      String tmpActiveConnectionDeviceID = null;
      String tmpHeldConnectionDeviceID = null;
      String tmpAgentInstrument = null;
      

      List mfields = new ArrayList();
      // All remaining bytes are parsed as tagged fields, so the stream must be bounded to this
      // message.
      while (in.available() > 0) {
         mfields.add(in.readMFIELD());
      }
      for (Iterator i = mfields.iterator();i.hasNext();) {
         CRACTIMessageField mfield =  (CRACTIMessageField)i.next();
         switch (mfield.tag) {
        case AGENT_INSTRUMENT_TAG:
        	tmpAgentInstrument = ((CRACTIUTF8StringMessageField)mfield).value;
        	// A null or empty agent instrument is skipped and not stored. Otherwise it must pass
        	// the 64 length check or the message is rejected.
        	if(tmpAgentInstrument != null && !(tmpAgentInstrument.equals(""))){
            if (!CRACTIUTF8StringMessageField.checkStringLength(tmpAgentInstrument,64)) {
				throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
			}
           this.mfields.put(mfield.tag,mfield);        	
        	}
        	break;
        case ACTIVE_CONN_DEVID_TAG:
        	tmpActiveConnectionDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
        	// An empty active device ID is not stored, and the required-data check below then
        	// rejects it.
        	if(tmpActiveConnectionDeviceID != null && !(tmpActiveConnectionDeviceID.equals(""))){
        		if (!CRACTIUTF8StringMessageField.checkStringLength(tmpActiveConnectionDeviceID,64)) {
					throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
				}
        		this.mfields.put(mfield.tag,mfield);
        	}
        	
        	break;
        case HELD_CONN_DEVID_TAG:
        	tmpHeldConnectionDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
        	// A repeated tag overwrites both the temporary and the map entry, so the last
        	// occurrence wins.
        	if(tmpHeldConnectionDeviceID != null && !(tmpHeldConnectionDeviceID.equals(""))){
        		if (!CRACTIUTF8StringMessageField.checkStringLength(tmpHeldConnectionDeviceID,64)) {
					throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
				}
        		this.mfields.put(mfield.tag,mfield);        		
        	}
        	break;
         default:
            // Any other tag, including those accepted by other messages, rejects the request.
            throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_TAG);
         }
      }
      // Active is checked before held. For example, a message with a valid active ID but no held
      // tag passes this check and fails the next one.
      if(tmpActiveConnectionDeviceID  == null || tmpActiveConnectionDeviceID.equals("")){
    	  throw new CRACTIInvalidMessageException("Required Data missing: ActiveConnectionDeviceID is required", invokeId, E_CTI_REQUIRED_DATA_MISSING);
      }
      this.activeConnectionDeviceID = tmpActiveConnectionDeviceID;
      if(tmpHeldConnectionDeviceID == null || tmpHeldConnectionDeviceID.equals("")){
    	  throw new CRACTIInvalidMessageException("Required Data missing: HeldConnectionDeviceID is required", invokeId, E_CTI_REQUIRED_DATA_MISSING);
      }
      this.heldConnectionDeviceID = tmpHeldConnectionDeviceID;
      
      // agentDevice is set only when a non-empty instrument was stored, so an empty tag leaves it
      // null.
      if(this.mfields.containsKey(AGENT_INSTRUMENT_TAG)){
    	  this.agentDevice = tmpAgentInstrument;
      }else{
    	  this.agentDevice = null;
      }
   }

   
   
   /**
    * Every numeric key must map to a decimal string. A missing key passes null to parseInt or
    * parseLong, which throws NumberFormatException.
    */
   public CRACTIReconnectCallReq( Hashtable parmTable ) {
	   super(	new CRACTIMessageHeader(RECONNECT_CALL_REQ),
	              Long.parseLong((String)parmTable.get( INVOKE_ID )) );
	    
	      peripheralID = Integer.parseInt((String)parmTable.get( PERI_ID ));
	      activeConnectionCallID = Integer.parseInt((String)parmTable.get( ACTIVE_CONN_CALL_ID ));
	      heldConnectionCallID = Integer.parseInt((String)parmTable.get( HELD_CONN_CALL_ID ));
	      activeConnectionDeviceIDType = Integer.parseInt((String)parmTable.get( ACTIVE_CONN_DEV_TYPE ));
	      heldConnectionDeviceIDType = Integer.parseInt((String)parmTable.get( HELD_CONN_DEV_TYPE ));

	      activeConnectionDeviceID = (String)parmTable.get(ACTIVE_CONN_DEV_ID);
	      heldConnectionDeviceID = (String)parmTable.get(HELD_CONN_DEV_ID);
	      CRACTIMessageField mfield = null;
	      // Passes 64, the same limit the decoding constructor checks.
	      mfield = new CRACTIUTF8StringMessageField(ACTIVE_CONN_DEVID_TAG,activeConnectionDeviceID,64);
	      mfields.put(mfield.tag,mfield);
	      mfield = new CRACTIUTF8StringMessageField(HELD_CONN_DEVID_TAG,heldConnectionDeviceID,64);
	      mfields.put(mfield.tag,mfield);
	      agentDevice =  (String)parmTable.get(AGENT_INSTR);
	      // Unlike the decoder, this accepts an empty agent instrument and stores it, as long as
	      // it is not null.
	      if(agentDevice != null){
		      mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG,agentDevice,64);
		      mfields.put(mfield.tag,mfield);
	      }                  
   }
   /**
    * Produces the same keys the Hashtable constructor reads, so the table can rebuild this
    * request. Null strings are skipped because Hashtable.put rejects null values.
    */
   public Hashtable getParams() {
	   	Hashtable table = new Hashtable( );
	    table.put( PERI_ID, Integer.toString(peripheralID) );
	    table.put( ACTIVE_CONN_CALL_ID, Integer.toString(activeConnectionCallID) );
	    table.put( HELD_CONN_CALL_ID, Integer.toString(heldConnectionCallID) );
		table.put( ACTIVE_CONN_DEV_TYPE, Integer.toString(activeConnectionDeviceIDType) );
		table.put( HELD_CONN_DEV_TYPE, Integer.toString(heldConnectionDeviceIDType) );
		if(activeConnectionDeviceID != null){
			table.put( ACTIVE_CONN_DEV_ID, activeConnectionDeviceID );
		}
		if(heldConnectionDeviceID != null){
			table.put( HELD_CONN_DEV_ID, heldConnectionDeviceID );
		}
		if(agentDevice != null){
			table.put( AGENT_INSTR, agentDevice );
		}
	    table.put( INVOKE_ID, Long.toString(invokeId) );
	    return table;

	}

   /**
    * Writes the fixed part in the order the reading constructor takes it, then the tagged fields.
    */
   public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
      super.writeMSG(out, acmiVersion);
      out.writeINT(peripheralID);
      out.writeINT(activeConnectionCallID);
      out.writeINT(heldConnectionCallID);
      out.writeUSHORT(activeConnectionDeviceIDType);
      out.writeUSHORT(heldConnectionDeviceIDType);
      // All stored fields are written unchanged, including the device IDs; there is no special
      // handling as in the RTP-stopped event.
      for (Iterator i = mfields.values().iterator(); i.hasNext(); ) {
         out.writeMFIELD((CRACTIMessageField) i.next());
      }
   }

	public String paramString()
   {
       return super.paramString() +
             	"ActiveConnectionCallID = " + activeConnectionCallID +
             	", HeldConnectionCallID = " + heldConnectionCallID +
             	", ActiveConnectionDeviceIDType = " + activeConnectionDeviceIDType +
             	", HeldConnectionDeviceIDType = " + heldConnectionDeviceIDType +
            	", ActiveConnectionDeviceID = " + activeConnectionDeviceID +
            	", HeldConnectionDeviceID = " + heldConnectionDeviceID +
            	", AgentDevice = " + agentDevice;
   }
	public String getDescription() {
		return DESCRIPTION;
	}
}
