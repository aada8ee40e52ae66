/*
 * Parses a route registration request from a stream. After the invoke-message part it reads a
 * peripheral ID, then reads tagged fields until the stream reports no bytes available. Only the
 * enable and device ID tags are accepted, and any other tag raises an invalid-message exception.
 * The request is rejected unless a device ID was read. Parsed fields are kept both in public
 * fields and in a tag-keyed map that is used for the presence check.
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

public class CRACTIRouteRegisterEvent extends CRACTIInvokeMessage 
{
  /**
   * Defaults apply when a field is absent; enableFlag stays true unless an ENABLE_TAG field with
   * value 0 arrives.
   */
  public int peripheralID = CRS_PERIPHERAL_ID;
  public boolean enableFlag = true;
  public String deviceID = null;
  private final Map mfields = new HashMap(15);

  CRACTIRouteRegisterEvent() 
  {
    peripheralID = CRS_PERIPHERAL_ID;
    enableFlag = true;
    deviceID = null;
  }
  
  public CRACTIRouteRegisterEvent(CRACTIMessageHeader mhdr,
                             CRACTIInputStream in,
                             Integer acmiVersion)
  		throws IOException, CRACTIInvalidMessageException 
  {
    super(mhdr, in);
    peripheralID = in.readUINT();
    
    
    // temporarily store all mfields here for both processing and initialization
    List mfieldList = new ArrayList();

    // Gathers every field first, then validates them in a second pass, so an unknown tag is only
    // reported after the whole body is read.
    while (in.available() > 0) 
    {
      mfieldList.add(in.readMFIELD());
    }

    // process MFIELDs using above list
    Iterator iterator = mfieldList.iterator();
    while (iterator.hasNext()) 
    {

      CRACTIMessageField mfield = (CRACTIMessageField) iterator.next();
      switch (mfield.tag) 
      {
        case ENABLE_TAG:
        {
          // Zero disables; any other value, e.g. 1 or 7, enables. If the tag repeats, the last
          // occurrence wins for both the flag and the map entry.
          if( ((CRACTIUnsignedShortMessageField)mfield).value.intValue() == 0 )
          {
            enableFlag = false;
          } else 
          {
            enableFlag = true;
          }
          mfields.put(mfield.tag, mfield);
          break;
        }
        case DEVICEID_TAG:
        {
	  // A repeated device ID tag overwrites the earlier value.
	  deviceID  = ((CRACTIUTF8StringMessageField)mfield).value;
	  mfields.put(mfield.tag, mfield);
	  break;
	}
        default:// unknown message field
          throw new CRACTIInvalidMessageException(
                           "illegal message field of type: " +
                           mfield.tagString(),
                           invokeId,
                           E_CTI_INVALID_FIELD_TAG);

      } // end of switch()
     
    } // end of while()

    // Also rejects a device ID field whose value is null, not just an absent tag.
    if ( !mfields.containsKey(
      DEVICEID_TAG) || deviceID == null) 
    	{
    		throw new CRACTIInvalidMessageException(
                             "Required Data missing: ",
                             invokeId,
                             E_CTI_REQUIRED_DATA_MISSING);
   	 }
   
  }

  public String paramString() 
  {
    StringBuffer buf = new StringBuffer();
    buf.append(super.paramString());
    buf.append(", peripheraid:" + this.peripheralID);
    buf.append(", enableflag:" + this.enableFlag);
    buf.append(", deviceid:" + this.deviceID);
    return buf.toString();
  }
  
    public Hashtable getParams() 
  {
    // The enable flag is not exported, and the device ID key is added only when non-null.
    Hashtable table = new Hashtable(10);
    table.put(new String("invokeid"), Long.toString(invokeId));
    table.put(new String("peripheralid"), Integer.toString(peripheralID));
    if(deviceID != null)
    {
    	table.put(new String("deviceid"), deviceID);
    }
    return table;

  }
  public boolean getEnableFlag()
  {
  	return enableFlag;
  }
  public String getDeviceID()
  {
  	return deviceID;
  }
}
