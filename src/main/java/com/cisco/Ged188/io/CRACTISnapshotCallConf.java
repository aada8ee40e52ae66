/*
 * Builds the confirmation message for a call snapshot and writes it to a CRACTIOutputStream. The
 * public constructor checks that each per-device list matches the device count and stores every
 * value in public fields. It also turns the router call key, the non-null strings and each
 * device's entries into tagged message fields: one map for the call-wide fields, then one ordered
 * map per device, all kept in mfieldsArray. On each write, writeMSG adds a map built from the
 * wrapup data and ECC variables, writes the fixed values, and then writes the maps in list order.
 * paramString gives the same data for logging, with some values masked.
 */
package com.cisco.Ged188.io;

import com.cisco.log.Log;
import com.cisco.log.LogLevels;
import com.cisco.util.system.LoggerUtil;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CRACTISnapshotCallConf extends CRACTIInvokeMessage implements CRACTIECCEvent {

     /**
       * The type of call this member is part of.
      */

   public     int     callType;

   public     int     numCTIClients;

   public     int     numCallDevices;
     /**
       * The number of call variables associated with this call.
      */

   public     int     numNamedVars;

     /**
       * The number of arrays of call variables associated with this call?
      */

   public     int     numNamedArrays;


     /**
       * Contains flags further describing the disposition of the call.
      */

   public     int     calledPartyDisposition;

     /**
       * The call type identifier assigned to the call by the routing scheme.
      */

   public     int     callTypeID;
     /**
       * The router call key day for this call.
      */

   public     int     routerCallKeyDay;
     /**
       * The router call key call identifier for this call.
      */

   public     int     routerCallKeyCallID;
     /**
       * The ANI of the call.
      */

   public     String  ani;
     /**
       * The DNIS of the call.
      */

   public     String  dnis;
     /**
       * The dialed number of the call.
      */

   public     String  dialedNumber;
     /**
       * The caller-entered-digits of the call (e.g., from a VRU).
      */

   public     String  callerEnteredDigits;
     /**
       * The first call variable associated with the call.
      */

   public     String callVar1;
     /**
       * The second call variable associated with the call.
      */

   public     String  callVar2;
     /**
       * The third call variable associated with the call.
      */

   public     String  callVar3;
     /**
       * The fourth call variable associated with the call.
      */

   public     String  callVar4;
     /**
       * The fifth call variable associated with the call.
      */

   public     String  callVar5;
     /**
       * The sixth call variable associated with the call.
      */

   public     String  callVar6;
     /**
       * The seventh call variable associated with the call.
      */

   public     String  callVar7;
     /**
       * The eighth call variable associated with the call.
      */

   public     String  callVar8;
     /**
       * The ninth call variable associated with the call.
      */

   public     String  callVar9;
     /**
       * The tenth call variable associated with the call.
      */

   public     String  callVar10;

   public     List<String>     callWrapupData;

   public     String     customerAccountNumber;


     /**
       * UINT16 Field
      */

   public     int     callConnectionDeviceIDType = -1;

     /**
       * UINT32 Field
      */

   public ArrayList<Integer> callConnectionCallID = new ArrayList<Integer>();

   public     ArrayList callConnectionDeviceID = new ArrayList();
     /**
       * One call device type associated with the call at the time of this
       * message.
      */

   public ArrayList callDeviceType = new ArrayList();
     /**
       * One call device id associated with the call at the time of this
       * message.
      */

   public ArrayList callDeviceID = new ArrayList();
     /**
       * UINT16 Field
      */

   public ArrayList callDeviceConnectionState = new ArrayList();

     /**
       * Array of Bytes Field
      */

   public   byte[] callReferenceId;

   public     int  COCConnectionCallID;
   public     int  COCCallConnectionDeviceIDType;
   public     String     COCCallConnectionDeviceID;
   
   /**
    * Ordered list of field maps that writeMSG writes in sequence. Element 0 is mfields, followed
    * by one map per device in device order.
    */
   private ArrayList mfieldsArray = new ArrayList();
   /**
    * Holds only the most recently built device map; every device map is also in mfieldsArray.
    */
   private Map mfieldsMultiple = null;
   
   /**
    * Stays an empty map when the package-private constructor is used. The public constructor
    * replaces it with the caller's map, and it is passed to insertWrapupIntoMFields on every
    * write.
    */
   protected Map eccs = new HashMap(10);

    /**
     * Keyed by tag, so a second field with the same tag replaces the first. Because it is a
     * HashMap, the call-wide fields have no fixed write order among themselves.
     */
    private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(30);
    /**
     * Taken from the CRACTIServer singleton when the object is created. It is used only to log
     * write failures at DEBUG level.
     */
    private Log trace = CRACTIServer.instance().getTraceObject();

   /**
    * Package-private constructor that builds no header and no fields, so mfieldsArray stays empty.
    * Numeric values are marked -1 and every list is null.
    */
   CRACTISnapshotCallConf()
   {
      this.callType = -1;
      this.numCTIClients = -1;
      this.numCallDevices = -1;
      this.numNamedVars = -1;
      this.numNamedArrays = -1;
      this.calledPartyDisposition = -1;
      this.routerCallKeyDay = -1;
      this.routerCallKeyCallID = -1;
      // Unlike the other numeric fields, callTypeID starts at 0. The public constructor never sets
      // it, so it is 0 there too, and it is written only for ACMI version 11 and later.
      this.callTypeID = 0;
      this.ani = null;
      this.dnis = null;
      this.dialedNumber = null;
      this.callerEnteredDigits = null;
      this.callVar1 = null;
      this.callVar2 = null;
      this.callVar3 = null;
      this.callVar4 = null;
      this.callVar5 = null;
      this.callVar6 = null;
      this.callVar7 = null;
      this.callVar8 = null;
      this.callVar9 = null;
      this.callVar10 = null;
      this.callWrapupData = null;
      this.customerAccountNumber = null;
      this.callConnectionDeviceIDType = -1;
      this.callConnectionCallID = null;
      this.callConnectionDeviceID = null;
      this.callDeviceType = null;
      this.callDeviceID = null;
      this.callDeviceConnectionState = null;
      this.callReferenceId = null;
      this.COCConnectionCallID = 0;  // is set, but never used
      this.COCCallConnectionDeviceIDType = CONNECTION_ID_NONE;
      this.COCCallConnectionDeviceID = null;
   }


   /**
    * Stores the values and builds every field map that the write path later walks.
    */
   public CRACTISnapshotCallConf( long invokeID, 
                                 int type, int numCTIClients, int numCallDevices,
                                 int numNamedVars, int numNamedArrays, int calledPartyDisposition,
                                 int routerCallKeyDay, int routerCallKeyCallID,
                                 String ani, String dnis, String dialedNumber, String callerEnteredDigits,
                                 String callVar1, String callVar2, String callVar3, String callVar4, String callVar5,
                                 String callVar6, String callVar7, String callVar8, String callVar9, String callVar10,
                                 List<String> callWrapupData, String customerAccountNumber,
                                 ArrayList<Integer> connectionCallIds, int callConnectionDeviceIDType,
                                 ArrayList callConnectionDeviceID,
                                 ArrayList callDeviceType, ArrayList callDeviceIDList,
                                 ArrayList callDeviceConnectionStateList, Map eccs) {
      super(new CRACTIMessageHeader(SNAPSHOT_CALL_CONF),  invokeID);

      this.callType = type;

      this.numCTIClients = numCTIClients;

      this.numCallDevices = numCallDevices;

      this.numNamedVars = numNamedVars;

      this.numNamedArrays = numNamedArrays;

      this.calledPartyDisposition = calledPartyDisposition;

      // The lengths are checked only when the device count is positive, and a null list skips its
      // own check. Example: numCallDevices 2 with a callDeviceType list of size 3 throws
      // IllegalArgumentException before any field is built.
      if( numCallDevices > 0){
         if(connectionCallIds != null && connectionCallIds.size() != numCallDevices) 
            throw new IllegalArgumentException(
               "Invalid parameter: connectionCallIds has invalid length.");

         if(callConnectionDeviceID!= null && callConnectionDeviceID.size() != numCallDevices) 
            throw new IllegalArgumentException(
               "Invalid parameter: callConnectionDeviceID has invalid length.");
            
         if(callDeviceType != null && callDeviceType.size() != numCallDevices) 
            throw new IllegalArgumentException(
               "Invalid parameter: callDeviceType has invalid length.");
            
         if(callDeviceIDList != null && callDeviceIDList.size() != numCallDevices) 
            throw new IllegalArgumentException(
               "Invalid parameter: callDeviceID has invalid length.");
            
         if(callDeviceConnectionStateList != null && callDeviceConnectionStateList.size() != numCallDevices) 
            throw new IllegalArgumentException(
               "Invalid parameter: callDeviceConnectionState has invalid length.");
      }

       this.routerCallKeyDay = routerCallKeyDay;

       // The two router call key fields are added whatever their values are, unlike the string
       // fields below.
       CRACTIMessageField mfield =  new CRACTIUnsignedIntMessageField(ROUTER_CALL_KEY_DAY_TAG, Integer.valueOf(routerCallKeyDay));
       mfields.put(mfield.tag, mfield); 


       this.routerCallKeyCallID = routerCallKeyCallID;

       mfield =  new CRACTIUnsignedIntMessageField(ROUTER_CALL_KEY_CALLID_TAG, Integer.valueOf(routerCallKeyCallID));
       mfields.put(mfield.tag, mfield); 
       
       
      this.ani = ani;
      
      this.dnis = dnis;
      
      this.dialedNumber = dialedNumber;
      
      this.callerEnteredDigits = callerEnteredDigits;
      
      this.callVar1 = callVar1;
      
      this.callVar2 = callVar2;
      
      this.callVar3 = callVar3;
      
      this.callVar4 = callVar4;
      
      this.callVar5 = callVar5;
      
      this.callVar6 = callVar6;
      
      this.callVar7 = callVar7;
      
      this.callVar8 = callVar8;
       
      this.callVar9 = callVar9;
      
      this.callVar10 = callVar10;

      this.callWrapupData = callWrapupData;
      this.customerAccountNumber = customerAccountNumber;
      
      
    // This is the start of the end device pair arrays
      this.callConnectionCallID = connectionCallIds;
      
      this.callConnectionDeviceIDType = callConnectionDeviceIDType;

      this.callConnectionDeviceID = callConnectionDeviceID;
      
      this.callDeviceType = callDeviceType;
      
      this.callDeviceID = callDeviceIDList;
      
      this.callDeviceConnectionState = callDeviceConnectionStateList;
      
    // Each string becomes a UTF-8 field only when it is non-null. ANI passes 40 as the size
    // argument, DNIS and the customer account number pass 32, and the other strings pass 40.
    if( ani != null) {
        mfield = new CRACTIUTF8StringMessageField(ANI_TAG, ani, 40);
        mfields.put(mfield.tag, mfield); 
    }
    if( dnis != null) {
        mfield = new CRACTIUTF8StringMessageField(DNIS_TAG, dnis, 32);
        mfields.put(mfield.tag, mfield); 
    }
    if( dialedNumber != null) {
       mfield = new CRACTIUTF8StringMessageField(DIALED_NUMBER_TAG, dialedNumber, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callerEnteredDigits != null) {
       mfield = new CRACTIUTF8StringMessageField(CED_TAG, callerEnteredDigits, 40);
       mfields.put(mfield.tag, mfield); 
    }

    if( callVar1 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_1_TAG, callVar1, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar2 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_2_TAG, callVar2, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar3 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_3_TAG, callVar3, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar4 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_4_TAG, callVar4, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar5 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_5_TAG, callVar5, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar6 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_6_TAG, callVar6, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar7 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_7_TAG, callVar7, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar8 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_8_TAG, callVar8, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar9 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_9_TAG, callVar9, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( callVar10 != null) {
       mfield = new CRACTIUTF8StringMessageField(CALL_VAR_10_TAG, callVar10, 40);
       mfields.put(mfield.tag, mfield); 
    }
    if( customerAccountNumber != null) {
       mfield = new CRACTIUTF8StringMessageField(CUSTOMER_ACCOUNT_NUMBER_TAG, customerAccountNumber, 32);
       mfields.put(mfield.tag, mfield); 
    }
    
      // The callReferenceId and COC values are not taken from the arguments; they are reset to the
      // same defaults as in the package-private constructor.
      this.callReferenceId = null;
      
      this.COCConnectionCallID = 0;
      
      this.COCCallConnectionDeviceIDType = CONNECTION_ID_NONE;
      
      this.COCCallConnectionDeviceID = null;
      
      
      
    // mfields goes in first, so the call-wide fields are written before any device fields.
    mfieldsArray.add(mfields);
    // Builds one map per device index, from 0 to numCallDevices - 1.
    for(int j=0; j<numCallDevices; j++) {
       // A new LinkedHashMap for each device keeps insertion order on write: call ID, device ID
       // type, connection device ID, device type, then connection state. A null element just
       // leaves its tag out.
       mfieldsMultiple = new LinkedHashMap(30);
       if(connectionCallIds.get(j) != null) {
          mfield = new CRACTIUnsignedIntMessageField(CALL_CONN_CALLID_TAG, Integer.valueOf(connectionCallIds.get(j).intValue()));
          mfieldsMultiple.put(mfield.tag, mfield);
       }
       
       // The same shared type value goes into every device's map unless it is -1.
       if(callConnectionDeviceIDType != -1) {
          mfield = new CRACTIUnsignedShortMessageField(CALL_CONN_DEVID_TYPE_TAG, Integer.valueOf(callConnectionDeviceIDType));
          mfieldsMultiple.put(mfield.tag, mfield);   
       }
       
       if(callConnectionDeviceID.get(j) != null) {
          mfield = new CRACTIUTF8StringMessageField(CALL_CONN_DEVID_TAG, (String)callConnectionDeviceID.get(j), 64);
          mfieldsMultiple.put(mfield.tag, mfield);
       }
       
       if(callDeviceType.get(j) != null) {
          mfield = new CRACTIUnsignedShortMessageField(CALL_DEVID_TYPE_TAG, (Integer)callDeviceType.get(j));
          mfieldsMultiple.put(mfield.tag, mfield);
       }
       
       if(callDeviceIDList.get(j) != null) {
          mfield = new CRACTIUTF8StringMessageField(CALL_DEVID_TAG, (String)callDeviceIDList.get(j), 64);
          mfieldsMultiple.put(mfield.tag, mfield);

       }
       
       if(callDeviceConnectionStateList.get(j) != null) {
          mfield = new CRACTIUnsignedShortMessageField(CALL_DEV_CONN_STATE_TAG, (Integer)callDeviceConnectionStateList.get(j));
          mfieldsMultiple.put(mfield.tag, mfield);
       }

       
       mfieldsArray.add(mfieldsMultiple);
    }

   // The caller's map object itself is kept, so changes the caller makes later show up in later
   // writes.
   this.eccs = eccs;
}


    /**
     * Always returns a new, empty table.
     */
    public Hashtable getParams(){
        return new Hashtable(30);
    }

    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
    {
	    // A new map for each write holds the wrapup and ECC fields built for this version.
	    Map<Short, CRACTIMessageField> localMfields = new HashMap<Short, CRACTIMessageField>();
	    // A shallow copy, so adding localMfields below does not make the instance list grow with
	    // every write; repeated calls each write exactly one extra map.
	    ArrayList localmfieldsArray = new ArrayList(mfieldsArray);
	    int numNamedVars = 0;
	    int numNamedArrays = 0;
	    
	    // When the returned map is non-empty, its variables are added to localMfields. Its
	    // numNamedVars and numNamedArrays entries are then removed and become the counts written
	    // below. Otherwise both counts stay 0, and the instance fields of those names are not
	    // read.
	    Map localEccVars = insertWrapupIntoMFields(acmiVersion, localMfields, eccs, callWrapupData);
	    if(localEccVars.size()>0) {
	    	insertExpVarsIntoMfield(localMfields, localEccVars);
	    	numNamedVars = (Integer)localEccVars.remove("numNamedVars");
	    	numNamedArrays = (Integer)localEccVars.remove("numNamedArrays");
	    }

	    // Added last, so the wrapup and ECC fields follow all device fields.
	    localmfieldsArray.add(localMfields);

	    // The fixed part goes first: the inherited header, then six USHORT values in this order,
	    // then the optional UINT. After that come the floating fields.
	    super.writeMSG(out, acmiVersion);
	    out.writeUSHORT(callType);
	    out.writeUSHORT(numCTIClients);
	    out.writeUSHORT(numCallDevices);
	    out.writeUSHORT(numNamedVars);
	    out.writeUSHORT(numNamedArrays);
	    out.writeUSHORT(calledPartyDisposition);
	    if( acmiVersion >= 11 ) {
	    	out.writeUINT(callTypeID);
	    }
	    writeMsgToStream(out, acmiVersion, localmfieldsArray);
	}

	/**
	 * Walks each map in list order and writes every field in that map's own iteration order.
	 */
	private void writeMsgToStream(CRACTIOutputStream out, int acmiVersion, ArrayList localmfieldsArray)
			throws IOException {
		CRACTIMessageField mfield;
		
		for(Iterator iter=localmfieldsArray.iterator(); iter.hasNext();){
    		Map localmfieldsMultiple = (Map)iter.next();

    		Iterator i = localmfieldsMultiple.values().iterator();
    		while (i.hasNext()) {
    			try {
    				mfield = (CRACTIMessageField) i.next();
    				// ANI, DNIS, dialed number and both device ID tags go through the inherited
    				// writeDeviceId, with false as its last argument. The device type goes through
    				// writeDeviceType, and every other tag is written as a plain field.
    				switch(mfield.tag) {
    				case ANI_TAG:
    				case DNIS_TAG:
    				case DIALED_NUMBER_TAG:
    				case CALL_DEVID_TAG:
    				case CALL_CONN_DEVID_TAG:
    					writeDeviceId(mfield, out, acmiVersion, false);
    					break;
    				case CALL_DEVID_TYPE_TAG:
    					writeDeviceType(mfield, out, acmiVersion);
    					break;
    				default:
    					out.writeMFIELD(mfield);    					
    				}

    			} catch (IOException e) {
    				// A failure is logged only when DEBUG is enabled and is then rethrown. The
    				// write stops partway, and fields already written stay on the stream.
    				if (trace.isEnabled(LogLevels.DEBUG)) {
    					trace.debug(
    							LogLevels.DEBUG,
    							"CRACTISnapshotCallConf: writing out message: "
    									+ e.toString());
    				}
    				throw e;
    			}
    		}
    	}
	}
    
/**
 * Builds the log text. ANI, the call variables and the ECC map go through the LoggerUtil masking
 * helpers. DNIS, dialed number, caller-entered digits, wrapup data and account number appear as
 * stored.
 */
public String paramString() {
    	int i = 0;
    	int j = 0;
    	String callDeviceStr = "";
    	// Device entries are numbered from 1. With numCallDevices 2, the text holds
    	// callConnectionCallID1 and callConnectionCallID2, and so on for each list.
    	for (i = 0; i<numCallDevices;i++)
    	{	
    		j = i + 1;
    		callDeviceStr +=", callConnectionCallID" +j+"="+callConnectionCallID.get(i)+", callConnectionDeviceIDType"+j+"="+callConnectionDeviceIDType+", callConnectionDeviceID"+j+"="+callConnectionDeviceID.get(i).toString()+
    			", callDeviceType"+j+"="+callDeviceType.get(i).toString()+", callDeviceID"+j+"="+callDeviceID.get(i).toString()+", callDeviceConnectionState"+j+"="+callDeviceConnectionState.get(i).toString();
    	}
    	
    	StringBuffer eccsBuf = new StringBuffer(", ");
    	LoggerUtil.maskMap(eccs, eccsBuf);
    	
    	StringBuffer callVarBuf = new StringBuffer(", ");
		String [] callVarArray = new String[]{callVar1, callVar2, callVar3, callVar4, callVar5, callVar6, callVar7, callVar8, callVar9, callVar10};
		LoggerUtil.bulkMask(callVarBuf, "callVar", callVarArray);

    	
        return super.paramString() +
                " callType=" + callType +
                ", numCTIClients=" + numCTIClients +
                ", numCallDevices=" + numCallDevices +
                ", numNamedVars=" + numNamedVars +
                ", numNamedArrays=" + numNamedArrays +
                ", calledPartyDisposition=" + calledPartyDisposition +
                ", routerCallKeyDay=" + routerCallKeyDay +
                ", routerCallKeyCallID=" + routerCallKeyCallID +
                ", ani=" + LoggerUtil.mask(ani) +
                ", dnis=" + dnis +
        		", dialedNumber=" + dialedNumber +	
    			", callerEnteredDigits=" + callerEnteredDigits +
    			callVarBuf.toString() +
    			
		
    			", callWrapupData =" + callWrapupData +
    			
    			", customerAccountNumber =" + customerAccountNumber +
    			eccsBuf.toString() +
    			
    			callDeviceStr;
                
    }


/**
 * Returns the live map, which is the same object as element 0 of mfieldsArray. Fields put through
 * it are written by later calls to writeMSG.
 */
public Map getMFieldMap() {
	return mfields;
}


/**
 * Only paramString shows this value; writeMSG writes the count it works out itself.
 */
public void setNumNamedVariables(int numNV) {
	numNamedVars = numNV;
}


/**
 * Like setNumNamedVariables, this shows only in paramString, not in the written message.
 */
public void setNumNamedArrays(int numNA) {
	numNamedArrays = numNA;
}
    
}
