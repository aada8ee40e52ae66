/*
 * Builds the confirmation message for a device snapshot, listing the calls at a device, and writes
 * it to a CRACTIOutputStream. The public constructors store the invoke ID and, optionally,
 * parallel per-call lists whose sizes must equal numCalls. writeMSG writes a call count and four
 * fields per call. For more than 94 calls, it cuts the list where an estimated byte total first
 * exceeds MAX_MESSAGE_SIZE. getParams and the Hashtable constructor carry only the invoke ID, as a
 * decimal string.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class CRACTISnapshotDeviceConf extends CRACTIInvokeMessage {


    private final int MAX_DEVICES = 16;
   
    /**
     * The number of calls which exist at the given device at the moment 
     * of this request.
    */
   public      int numCalls;

	/**
	 * These fields are required , UINT32 field, in multiples if supports call conferences
	 */
	public ArrayList callConnectionCallID = new ArrayList();
		
	/**
	 * This is required , UINT16 field.
	 */
	public int callConnectionDeviceIDType = -1;

	/**
	 * This is required, String field.
	 */
	public ArrayList callConnectionDeviceID = new ArrayList();

   /**
    * Per-call connection states; index i pairs with index i of the other two lists.
    */
   public      ArrayList callState = new ArrayList();

   public      int  silentMonitorStatus;

   /**
    * The public constructors record the invoke ID here. An object built any other way reports
    * -1 from getParams.
    */
   private      long invokeID = (long)-1;
   
   private ArrayList mfieldsArray = new ArrayList();
   private Map mfieldsMultiple = null;

   /**
    * Package-private constructor that sets the lists to null and leaves numCalls at 0.
    */
   CRACTISnapshotDeviceConf() {
      this.callConnectionCallID = null;
      this.callConnectionDeviceIDType = -1;
      this.callConnectionDeviceID = null;
      this.callState = null;
      this.silentMonitorStatus = 0;
   }

   /**
   ** public constructor
   */
   public CRACTISnapshotDeviceConf( long invokeID,
                                    int  numCalls,
                                    ArrayList connectionCallIDList,
                                    int  callConnectionDeviceIDType,
                                    ArrayList callConnectionDeviceIDList,
                                    ArrayList callStateList) {
      // The lengths are checked only for a positive numCalls and only for non-null lists. Example:
      // numCalls 3 with a state list of size 2 throws IllegalArgumentException.
      super(new CRACTIMessageHeader(SNAPSHOT_DEVICE_CONF), invokeID);

      this.invokeID = invokeID;
            
      this.numCalls = numCalls;
      if(numCalls > 0){
         if(connectionCallIDList != null && connectionCallIDList.size() != numCalls) 
            throw new IllegalArgumentException(
               "Invalid parameter: callConnectionCallID has invalid length.");
            
         if(callConnectionDeviceIDList != null && callConnectionDeviceIDList.size() != numCalls) 
            throw new IllegalArgumentException(
               "Invalid parameter: callConnectionDeviceID has invalid length.");
            
         if(callStateList != null && callStateList.size() != numCalls) 
            throw new IllegalArgumentException(
               "Invalid parameter: callState has invalid length.");
      }
      
      this.callConnectionCallID = connectionCallIDList;
      this.callConnectionDeviceIDType = callConnectionDeviceIDType;
      this.callConnectionDeviceID = callConnectionDeviceIDList;
      this.callState = callStateList;
        
      this.silentMonitorStatus = 0;
    }
    
    /**
     * Leaves numCalls at 0 and the lists empty, so writeMSG writes a count of 0 and no call
     * fields.
     */
    public CRACTISnapshotDeviceConf( long invokeId) {
      super(new CRACTIMessageHeader(SNAPSHOT_DEVICE_CONF), invokeId);
      this.invokeID = invokeId;
    }
        //overloaded constructor
    public CRACTISnapshotDeviceConf(Hashtable paramTable){
        // Reads back the string that getParams stores. A missing "invokeID" key makes
        // Long.parseLong throw NumberFormatException.
        this(Long.parseLong((String) paramTable.get( "invokeID")));

    }

    /**
     * Holds only the invoke ID, as a decimal string, so the Hashtable constructor can rebuild the
     * object from it.
     */
    public Hashtable getParams(){
       Hashtable table = new Hashtable(30);
       table.put("invokeID", Long.toString(this.invokeID));
        return table;
    }


    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
          super.writeMSG(out, acmiVersion);
          
          // For many calls, send only as many as fit within the byte budget
          int numCallsSent = this.numCalls ;
          // The estimate starts at 14 bytes and adds 9 plus the device ID's character count for
          // each call. When adding call i pushes the total past MAX_MESSAGE_SIZE, numCallsSent
          // becomes i, so only calls 0 to i - 1 are sent. Example: a limit first passed at index
          // 100 sends 100 calls.
          if ( numCalls > 94 ) {
              int i, totalByte = 14;
              for ( i = 0; i < numCalls; i++ ){
                  totalByte += 9 + ((String)callConnectionDeviceID.get(i)).length();
                  if (totalByte > MAX_MESSAGE_SIZE) {
                      numCallsSent = i;
                    break;
                  }
              }
              
          }
          // The count written is the count actually sent, so the reader sees no more call entries
          // than this.
          out.writeUSHORT(numCallsSent);
          
          
          // Each call writes four fields in order: call ID, shared device ID type, device ID
          // (through the inherited writeDeviceId), then connection state.
          for (int i = 0; i<numCallsSent; i++){
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(CALL_CONN_CALLID_TAG, (Integer)callConnectionCallID.get(i)));
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(CALL_CONN_DEVID_TYPE_TAG, Integer.valueOf(this.callConnectionDeviceIDType)));
            writeDeviceId(new CRACTIUTF8StringMessageField(CALL_CONN_DEVID_TAG,(String)callConnectionDeviceID.get(i), 64),out,acmiVersion, false);
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(CALL_DEV_CONN_STATE_TAG, (Integer)callState.get(i)));
          }

       }

    /**
     * Lists every stored call, numbered from 1, even when writeMSG would send fewer; null entries
     * print as "null".
     */
    public String paramString() {
    	int i = 0;
    	int j = 0;
    	String callDeviceStr = "";
    	for (i = 0; i<numCalls;i++)
    	{	
    		j = i + 1;
    		callDeviceStr +=", callConnectionCallID" +j+"="+callConnectionCallID.get(i)+", callConnectionDeviceIDType"+j+"="+callConnectionDeviceIDType+", callConnectionDeviceID"+j+"="+callConnectionDeviceID.get(i)+
    			", callState"+j+"="+callState.get(i);
    	}
    			               

        return super.paramString() +
                " numCalls=" + numCalls +
                callDeviceStr;
                 
    }

   

}
