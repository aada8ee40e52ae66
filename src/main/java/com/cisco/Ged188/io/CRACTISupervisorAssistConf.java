/*
 * A supervisor-assist confirmation built from an invoke id, a call id, a device id type, a line
 * handle, a line type and a device id string. It is encoded as the base header, the call id as an
 * unsigned int, then three unsigned shorts in the order type, line handle and line type, followed
 * by the device id as a UTF-8 field. paramString renders the type and the line type through
 * constant tables.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTISupervisorAssistConf extends CRACTIInvokeMessage
{
    private int connectionCallID;
    private int connectionDeviceIDType;
    private int lineHandle;
    private int lineType;

    private String connectionDeviceID;
    
    
    CRACTISupervisorAssistConf()
    {}

    public CRACTISupervisorAssistConf(long invokeId, int connectionCallID,
            int connectionDeviceIDType, int lineHandle, int lineType,
            String connectionDeviceID) throws IllegalArgumentException
    {
        super(new CRACTIMessageHeader(SUPERVISOR_ASSIST_CONF), invokeId);
        this.connectionCallID = connectionCallID;
        this.connectionDeviceIDType = connectionDeviceIDType;
        this.lineHandle = lineHandle;
        this.lineType = lineType;

        // The numeric fields are already set when a null id throws, but the object never reaches
        // the caller.
        if (connectionDeviceID == null)
            throw new IllegalArgumentException("ConnectionDeviceID is null");
        this.connectionDeviceID = connectionDeviceID;
    }

    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException
    {
        super.writeMSG(out, acmiVersion);
        // The write order is fixed by the wire layout, and moving a write shifts every value after
        // it.
        out.writeUINT(connectionCallID);
        out.writeUSHORT(connectionDeviceIDType);
        out.writeUSHORT(lineHandle);
        out.writeUSHORT(lineType);
        
        // The device id is wrapped with a limit of 64 and written by writeDeviceId after the fixed
        // part.
        CRACTIUTF8StringMessageField connectionDeviceIDField = new CRACTIUTF8StringMessageField(
            CONNECTION_DEVID_TAG, this.connectionDeviceID, 64);
        writeDeviceId(connectionDeviceIDField, out, acmiVersion, false);
    }

    @Override
    public String paramString()
    {
        // The device id type and the line type are printed through their code tables, while the
        // line handle prints as a number.
        return super.paramString() + " connectionCallID:" + connectionCallID
                + ", connectionDeviceIdType:"
                + CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE.
                    toString(connectionDeviceIDType) 
                + ", lineHandler:" + lineHandle
                + ", lineType:" + CRACTIMessageConstants.LINETYPE_CODE.
                                toString(lineType)
                + ", connectionDeviceId: " + connectionDeviceID;
    }

}
