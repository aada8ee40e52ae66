/*
 * Models an outbound supervisor-assist event. The public constructor fills seven final fields,
 * writeMSG writes them after the header that the superclass writes, and paramString renders them
 * for logs. Four numeric fields go out as fixed-width values, followed by three string fields as
 * tagged fields, and all three strings are required. The two package-private constructors set
 * every field to zero or null, so only the public constructor produces a message that writeMSG can
 * encode without throwing.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTISupervisorAssistEvent extends CRACTIMessage
  {
  // required fields
  public final int _peripheralID;
  public final int _connectionCallId;
  public final int _connectionDeviceIDType;
  public final int _sessionId;
  public final String _connectionDeviceId;
  public final String _clientId;
  public final String _text;
 
  CRACTISupervisorAssistEvent()
    {
    super();
    _peripheralID = 0;
    _connectionCallId = 0;
    _connectionDeviceIDType = 0;
    _sessionId = 0;
    _connectionDeviceId = null;
    _clientId = null;
    _text = null;
    }
  
  CRACTISupervisorAssistEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException
    {
    super(mhdr);
    _peripheralID = 0;
    _connectionCallId = 0;
    _connectionDeviceIDType = 0;
    _sessionId = 0;
    _connectionDeviceId = null;
    _clientId = null;
    _text = null;
    }
    
  public CRACTISupervisorAssistEvent (int peripheralId, int connectionCallId, int connectionDeviceIdType, int sessionId, String connectionDeviceId, String clientId, String text)
    {
    // The header carries the SUPERVISOR_ASSIST_EVENT type, which the superclass write emits before
    // the body.
    super( new CRACTIMessageHeader(SUPERVISOR_ASSIST_EVENT) );
    _peripheralID = peripheralId;
    _connectionCallId = connectionCallId;
    _connectionDeviceIDType = connectionDeviceIdType;
    _sessionId = sessionId;
    _connectionDeviceId = connectionDeviceId;
    _clientId = clientId;
    _text = text;
    }

  /**
   * How this message is encoded.
   *
   * @throws IOException
   *   Thrown if output stream cannot be written to or
   *   if a required field is null.
   */
  @Override
  public void writeMSG(CRACTIOutputStream out, int acmiVersion)
                throws IOException
    {
    super.writeMSG(out,  acmiVersion);  
    out.writeUINT(_peripheralID);
    out.writeUINT(_connectionCallId);
    // The device ID type goes out as an unsigned short, unlike the unsigned ints around it.
    out.writeUSHORT(_connectionDeviceIDType);
    out.writeUINT(_sessionId);
    // The nested checks fix the field order as connection device ID, then client ID, then text.
    // Each value is written before the next null check, so a missing client ID or text throws only
    // after the earlier fields are already on the stream.
    if ( _connectionDeviceId != null )
      {
      try
        {
          // The connection device ID has a limit of 64 and is written through the inherited
          // writeDeviceId instead of writeMFIELD.
          writeDeviceId(new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG, _connectionDeviceId, 64), out, acmiVersion, false);
        }
      catch (IOException e)
        {
         // A write failure is rethrown as a new IOException whose message names the field and
         // includes the original exception's toString.
         throw new IOException("Unable to write floating field: ConnectionDeviceIdNested Exception is: "+ e.toString());
        }
      if ( _clientId != null )
        {
        try
          {
            out.writeMFIELD(new CRACTIUTF8StringMessageField(CLIENT_ID_TAG, _clientId, 64));
          }
        catch (IOException e)
          {
           throw new IOException("Unable to write floating field: ClientIdNested Exception is: "+ e.toString());
          }
        if ( _text != null )
          {
          try
            {
              // Text allows up to 255, where the two ID fields allow 64.
              out.writeMFIELD(new CRACTIUTF8StringMessageField(TEXT_TAG, _text, 255));
            }
          catch (IOException e)
            {
             throw new IOException("Unable to write floating field: TextNested Exception is: "+ e.toString());
            }
        } // _text != null
        else throw new IOException("Required field Text is null");
      } // _clientId != null
      else throw new IOException("Required field ClientId is null");
    } // _connectionDeviceId != null      
    else throw new IOException("Required field ConnectionDeviceId is null");
    } // writeMSG

  /**
   * Paramstrings for debugging and simple logging.
   */
  @Override
  public String paramString()
    {
    return super.paramString() +
         " connectionCallID: " + _connectionCallId +
         ", connectionDeviceIdType: " + CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE.toString(_connectionDeviceIDType) +
         ", connectionDeviceId: " + _connectionDeviceId +
         ", sessionId: " + _sessionId +
         ", clientId: " +  _clientId +
         ", text: " + _text;
    } // paramString
  }
