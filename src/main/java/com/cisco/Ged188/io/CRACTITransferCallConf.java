/*
 * Builds the confirmation for a transfer call. The public constructor stores the new connection's
 * call ID, device ID type and device ID, plus the party count, line handle and line type. writeMSG
 * writes them after the header that carries the invoke ID. Only encoding is provided, and
 * paramString renders the two type codes as names through the constants lookups.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTITransferCallConf extends CRACTIInvokeMessage
  {
  // required fields
  private int _newConnectionCallId;
  private int _newConnectionDeviceIdType;
  private int _numParties;
  private int _lineHandle;
  private int _lineType;
  private String _newConnectionDeviceId;
  
  /**
   * Leaves every field at zero or null.
   */
  CRACTITransferCallConf()
    {
    super();
    }
  
  public CRACTITransferCallConf(long    invokeId,
                                       int newConnectionCallId,
                                       int newConnectionDeviceIdType,
                                       int numParties,
                                       int lineHandle,
                                       int lineType,
                                       String newConnectionDeviceId
                                        )
    {
    super( new CRACTIMessageHeader(TRANSFER_CALL_CONF), invokeId );
    _newConnectionCallId = newConnectionCallId;
    _newConnectionDeviceIdType = newConnectionDeviceIdType;
    _numParties = numParties;
    _lineHandle = lineHandle; 
    _lineType = lineType;
    _newConnectionDeviceId = newConnectionDeviceId;      
    }

  @Override
  public void writeMSG(CRACTIOutputStream out, int acmiVersion)
                throws IOException
    {
    super.writeMSG(out,acmiVersion);
    // The call ID is an unsigned int, and the next four values are unsigned shorts written before
    // the device ID.
    out.writeUINT(_newConnectionCallId);
    out.writeUSHORT(_newConnectionDeviceIdType);
    out.writeUSHORT(_numParties);
    out.writeUSHORT(_lineHandle);
    out.writeUSHORT(_lineType);
    // The device ID goes out last, through the inherited writeDeviceId, with a limit of 64.
    writeDeviceId(new CRACTIUTF8StringMessageField(NEW_CONNECTION_DEVID_TAG, _newConnectionDeviceId, 64), out, acmiVersion, false);    
    }

  /**
   * Paramstrings for debugging and simple logging.
   */
  @Override
  public String paramString()
    {
    return super.paramString() +
           " newConnectionCallId:" + _newConnectionCallId +
           " newConnectionDeviceIdType:" + CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE.toString(_newConnectionDeviceIdType) +
           " numParties:" + _numParties +
           " lineHandle:" + _lineHandle +
           " lineType:" + CRACTIMessageConstants.LINETYPE_CODE.toString(_lineType) + 
           " newConnectionDeviceId: " + _newConnectionDeviceId;
    }
  }
