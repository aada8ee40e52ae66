/*
 * Decodes and builds a configuration request-key event message. The stream constructor reads the
 * header through the superclass. It reads a peripheral ID only when the ACMI version is 11 or
 * higher, then a run of tagged fields, of which only the customer ID is accepted. The public
 * constructor builds a fresh header and carries just the customer ID.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;

public class CRACTIConfigRequestKeyEvent extends CRACTIConfigEventMessage {
	//@formatter:off
    public int customerID;
    public int peripheralID;
	
    CRACTIConfigRequestKeyEvent () {
    	super(null);
    	customerID=0;
    	peripheralID=0;
    }
    
    CRACTIConfigRequestKeyEvent (CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {

        super(mhdr);
        customerID=0;
        
        // Older versions carry no peripheral ID, so in that case the field keeps the Java default
        // of zero.
        if(acmiVersion >= 11){
            peripheralID = in.readUINT();
        }
        
        while (in.available() > 0) {
            CRACTIMessageField mfield = in.readMFIELD();

            switch (mfield.tag) {
            	case CUSTOMER_ID_TAG: {
            		this.customerID = (((CRACTIUnsignedIntMessageField)mfield).value);
            		break;
            	} default: {
                    throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), 0L, E_CTI_INVALID_FIELD_TAG);
            	}
            }
        }
    }
    
    public CRACTIConfigRequestKeyEvent (int customerID) {
        super(new CRACTIMessageHeader(0x00EE));
        
        this.customerID = customerID;
    }
    
    public void writeMSG (CRACTIOutputStream out, int acmiVersion) throws IOException {
    }
    //@formatter:on
    public String paramString() {

        return super.paramString() + " , customerID:" + customerID;
    }

}
