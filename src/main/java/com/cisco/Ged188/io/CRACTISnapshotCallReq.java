/*
 * Reads a snapshot-call request from a CRACTIInputStream and can write it back out. The reading
 * constructor takes three fixed values in order, then reads every remaining floating field into a
 * list before checking any of them. Only the connection device ID field is accepted; it must fit
 * the 64 length check and must be present. That field is kept in mfields, which writeMSG writes
 * after the fixed part.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="NM_CONFUSING", justification="Similar attributes in different classes. No value in modifying names.")
public class CRACTISnapshotCallReq extends CRACTIInvokeMessage {


      /**
       * This is required, UINT32 field.
       */

   public  final  int     peripheralID;

      /**
       * This is required , UINT32 field.
       */

   public  final  int     connectionCallID;

      /**
       * This is required , UINT16 field.
       */

   public  final  int     connectionDeviceIDType;

      /**
       * This is required, String field.
       */

   private String  connectionDeviceID;
   
    /**
     * Can only ever hold the connection device ID field, since the parser rejects every other tag.
     */
    private Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(1);

   /**
    * Package-private constructor that marks the three fixed values -1 and reads nothing.
    */
   CRACTISnapshotCallReq() {
      this.peripheralID = -1;
      this.connectionCallID = -1;
      this.connectionDeviceIDType = -1;
      this.connectionDeviceID = null;
   }


   CRACTISnapshotCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer ACMIVersion)
      throws IOException, CRACTIInvalidMessageException
   {
      super(mhdr, in);

      // The fixed part must be read in this order: UINT, UINT, then USHORT.
      peripheralID = in.readUINT();

      connectionCallID = in.readUINT();

      connectionDeviceIDType = in.readUSHORT();

      List<CRACTIMessageField> mfieldList = new ArrayList<CRACTIMessageField>();
      // Reads floating fields until the stream reports no bytes left, so every trailing byte must
      // form a complete field.
      while (in.available() > 0) {
		mfieldList.add(in.readMFIELD());
      }

      for (CRACTIMessageField mfield: mfieldList) {
    	 // Every field is taken as a UTF-8 string field before its tag is looked at; any other
    	 // field is rejected with code 3, and a null value with code 23.
    	 if (!(mfield instanceof CRACTIUTF8StringMessageField))
    		 throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_TAG);
    	 String tempStr = ((CRACTIUTF8StringMessageField) mfield).value ;
    	 validateFloatingPartNotNull(mfield, tempStr);
         switch(mfield.tag) {

         // If the device ID tag appears more than once, the last one wins, both in mfields and in
         // connectionDeviceID.
         case CONNECTION_DEVID_TAG:
        	 setConnectionDeviceId(mfield, tempStr);
        	 mfields.put(mfield.tag, mfield);
        	 break;

         // Any other UTF-8 tag rejects the whole message with E_CTI_INVALID_FIELD_TAG.
         default:
        	 throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_TAG);

         } // end of switch  

      }
      
      // Runs after all fields are read, so a message with no device ID field fails with
      // E_CTI_REQUIRED_DATA_MISSING.
      validateFloatingPartConstraints();
      
   }
   
   public String getConnectionDeviceID() {
	return connectionDeviceID;
}


/**
 * Checks the length before storing, so a value that is too long never reaches connectionDeviceID.
 */
private void setConnectionDeviceId(CRACTIMessageField mfield, String tempStr) throws CRACTIInvalidMessageException {
	checkUTF8StringMessageFieldLength(mfield, tempStr, 64);
	this.connectionDeviceID = tempStr;
	
}

private void checkUTF8StringMessageFieldLength(CRACTIMessageField mfield,
		String tempStr, int length) throws CRACTIInvalidMessageException {
	// The limit is passed to CRACTIUTF8StringMessageField.checkStringLength; a value over the
	// limit fails with E_CTI_INVALID_FIELD_LENGTH.
	if(!CRACTIUTF8StringMessageField.checkStringLength(tempStr,length))
		throw new CRACTIInvalidMessageException("message field length exceeds "+length+" bytes" + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
}

   private void validateFloatingPartNotNull(CRACTIMessageField mfield, String tempStr) throws CRACTIInvalidMessageException {
    
       if (tempStr == null) {
           throw new CRACTIInvalidMessageException("message field null " + mfield.tagString(), invokeId, E_CTI_INVALID_FIELD_LENGTH);
       }
       
	}
   
   private void validateFloatingPartConstraints() throws CRACTIInvalidMessageException{
	   if(!mfields.containsKey(CONNECTION_DEVID_TAG)){
   		   throw new CRACTIInvalidMessageException("Required Data missing: ", invokeId, E_CTI_REQUIRED_DATA_MISSING);
   	   }
   }
   
   /**
    * The fixed part is written, then the device ID from tag 25.
    */
   public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
	      super.writeMSG(out, acmiVersion);
	      out.writeUINT(peripheralID);
	      out.writeUINT(connectionCallID);
	      out.writeUSHORT(connectionDeviceIDType);
	      // Writes the stored fields after the fixed part, which means the device ID field when it
	      // was parsed; the map is empty for an object built with the no-argument constructor.
	      for (CRACTIMessageField mfield : mfields.values()) {
	         out.writeMFIELD(mfield);
	      }
   }
   
   public String paramString() {
      return super.paramString() + "," +
           "peripheralID"            + " =" + peripheralID            + "," +
           "connectionCallID"          + " =" + connectionCallID          + "," +
           "connectionDeviceIDType" + " =" + connectionDeviceIDType + "," +
            "ConnectionDeviceID = "+connectionDeviceID;
            
   }
}
