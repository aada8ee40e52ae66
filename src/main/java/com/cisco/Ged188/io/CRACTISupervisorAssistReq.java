/*
 * Decodes a supervisor-assist request from the stream: three fixed numeric fields, then every
 * remaining byte as tagged fields. Each field is checked by tag. Empty values are dropped,
 * over-long values are rejected, and accepted fields go into a map keyed by tag. After the loop,
 * the map decides which alternative supplies the agent device and which supplies the agent ID, and
 * a request missing either one fails as invalid. The connection device ID is optional.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Supervisor Assist Request message.
 *
 */
public class CRACTISupervisorAssistReq extends CRACTIInvokeMessage
  {
  // single mandatory:  
  public final int    peripheralID;
  public final int    connectionCallID;
  public final int    connectionDeviceIDType;
  public final String connectionDeviceID;
  public final String agentID;
  public final String agentDevice;      
  /**
   * Holds only accepted fields (non-empty and length-checked), keyed by tag. The stream
   * constructor tests it to tell which alternatives arrived.
   */
  private final Map  mfields;

  
  /**
   * Creates a default instance: the peripheral ID is the CRS constant, the call ID is -1, and
   * there is no agent or device data.
   */
  CRACTISupervisorAssistReq()
    {
    super();
    mfields             = new HashMap(15);
    peripheralID        = CRS_PERIPHERAL_ID;
    connectionCallID    = -1;
    connectionDeviceIDType = 0;
    connectionDeviceID = null;
    agentDevice = null;
    agentID = null;
    }

  
  CRACTISupervisorAssistReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
                throws IOException, CRACTIInvalidMessageException
    {
    super(mhdr, in);
    mfields          = new HashMap(15);
    peripheralID     = in.readINT();
    connectionCallID = in.readINT();
    connectionDeviceIDType = in.readUSHORT();
    String tmpConnectionDeviceID = null;
    String tmpAgentExtension = null;
    String tmpAgentID = null;
    String tmpAgentInstrument = null;
    String tmpAgentID_Long = null;
 
    // This local list shadows the field, so the loop below reaches the map through this.mfields.
    List mfields = new ArrayList();
    // Fields are read until the stream reports nothing left, so all trailing bytes must form whole
    // fields.
    while ( in.available() > 0 )
      {
      mfields.add(in.readMFIELD());
      }

    for ( Iterator i = mfields.iterator() ; i.hasNext(); )
      {
      CRACTIMessageField mfield = (CRACTIMessageField)i.next();
      switch (mfield.tag)
      {
      case AGENT_EXTENSION_TAG: // agent extension
        tmpAgentExtension=((CRACTIUTF8StringMessageField)mfield).value;
        if(tmpAgentExtension==null || tmpAgentExtension.equals("")){
          // continue moves on to the next field, so an empty extension is left out of the map as
          // if it had not been sent.
          continue;
        }
        // Limits per tag are 16 for extension, 64 for instrument, 12 for agent ID and 64 for
        // connection device ID. The long agent ID gets no length check here.
        if(!CRACTIUTF8StringMessageField.checkStringLength(tmpAgentExtension,16))
          throw new CRACTIInvalidMessageException("illegal message field lenght: "+mfield.tagString(),invokeId,E_CTI_INVALID_FIELD_LENGTH);
        // A repeated tag replaces the earlier map entry, and the temporary variable also ends up
        // with the latest value.
        this.mfields.put(mfield.tag,mfield);
        break;
      case AGENT_INSTRUMENT_TAG: // agent instrument
        tmpAgentInstrument=((CRACTIUTF8StringMessageField)mfield).value;
        if(tmpAgentInstrument==null || tmpAgentInstrument.equals("")){
          continue;
        }
        if(!CRACTIUTF8StringMessageField.checkStringLength(tmpAgentInstrument,64))
          throw new CRACTIInvalidMessageException("illegal message field lenght: "+mfield.tagString(),invokeId,E_CTI_INVALID_FIELD_LENGTH);
        this.mfields.put(mfield.tag,mfield);
        break;
      
        case AGENT_ID_LONG_TAG: // agent id long
          tmpAgentID_Long=((CRACTIAgentIDLong)mfield).value;
          if(tmpAgentID_Long==null || tmpAgentID_Long.equals("")){
            continue;
          }
          this.mfields.put(mfield.tag,mfield);
          break;
        
        case AGENT_ID_TAG: // agent id
          tmpAgentID=((CRACTIUTF8StringMessageField)mfield).value;
          if(tmpAgentID==null || tmpAgentID.equals("")){
            continue;
          }
          if(!CRACTIUTF8StringMessageField.checkStringLength(tmpAgentID,12))
            throw new CRACTIInvalidMessageException("illegal message field lenght: "+mfield.tagString(),invokeId,E_CTI_INVALID_FIELD_LENGTH);
          this.mfields.put(mfield.tag,mfield);
          break;
      case CONNECTION_DEVID_TAG: // connection device id
        tmpConnectionDeviceID=((CRACTIUTF8StringMessageField)mfield).value;
        if(tmpConnectionDeviceID==null || tmpConnectionDeviceID.equals("")){
          continue;
        }
        if(!CRACTIUTF8StringMessageField.checkStringLength(tmpConnectionDeviceID,64))
          throw new CRACTIInvalidMessageException("illegal message field lenght: "+mfield.tagString(),invokeId,E_CTI_INVALID_FIELD_LENGTH);
        this.mfields.put(mfield.tag,mfield);
        break;
     
      default:
        // Any tag not handled above rejects the whole request with an invalid-field-tag error that
        // carries the invoke ID.
        throw new CRACTIInvalidMessageException("illegal message field of type: "+mfield.tagString(),invokeId,E_CTI_INVALID_FIELD_TAG) ;
      }
      } // for
    // The instrument wins over the extension. For example, a request with extension "1001" and an
    // empty instrument skips the instrument, so agentDevice becomes "1001".
    if(this.mfields.containsKey(AGENT_INSTRUMENT_TAG)){
      this.agentDevice=tmpAgentInstrument;
    }else if(this.mfields.containsKey(AGENT_EXTENSION_TAG)){
      this.agentDevice=tmpAgentExtension;
    }else{
      throw new CRACTIInvalidMessageException("Required Data missing: One of AgentInstrument or AgentExtension is required",invokeId,E_CTI_REQUIRED_DATA_MISSING); 
    }
    // In the same way, the long agent ID takes precedence over the short one when both are
    // present.
    if(this.mfields.containsKey(AGENT_ID_LONG_TAG)){
      this.agentID=tmpAgentID_Long;
    }else if(this.mfields.containsKey(AGENT_ID_TAG)){
      this.agentID=tmpAgentID;
    }else{
      throw new CRACTIInvalidMessageException("Required Data missing: One of AgentID or AgentID_Long is required",invokeId,E_CTI_REQUIRED_DATA_MISSING);
    }
    // An empty or absent connection device ID leaves the field null instead of failing.
    if(this.mfields.containsKey(CONNECTION_DEVID_TAG)){
      this.connectionDeviceID=tmpConnectionDeviceID;
    }else{
     this.connectionDeviceID=null;
    }
   } // CRACTISupervisorAssistReq

/**
 * Paramstrings for debugging and simple logging.
 */
  @Override
  public String paramString()
    {
    return super.paramString() +
           "ConnectionCallID = " + connectionCallID + ", " +
           "ConnectionDeviceIDType = " + connectionDeviceIDType + ", " +
           "ConnectionDeviceID = " + connectionDeviceID + ", " +
           "AgentDevice = " + agentDevice + ", " +
           "AgentID = " + agentID;
    } // paramString
  }
