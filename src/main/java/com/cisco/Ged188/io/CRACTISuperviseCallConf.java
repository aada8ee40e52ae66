/*
 * A supervise-call confirmation built from an invoke id, a call id, a device id type and a device
 * id string. It is encoded as the base header, the call id as an unsigned int and the type as an
 * unsigned short, followed by the device id as a UTF-8 field.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTISuperviseCallConf extends CRACTIInvokeMessage
{
    private int connectionCallID;
    private int connectionDeviceIDType;

    private String connectionDeviceID;

    CRACTISuperviseCallConf()
    {}

    public CRACTISuperviseCallConf(long invokeId, int connectionCallID,
            int connectionDeviceIDType, String connectionDeviceID)
            throws IllegalArgumentException
    {
        super(new CRACTIMessageHeader(SUPERVISE_CALL_CONF), invokeId);
        this.connectionCallID = connectionCallID;
        this.connectionDeviceIDType = connectionDeviceIDType;

        // The numeric fields are already set when a null id throws, but the half-built object
        // never reaches the caller.
        if (connectionDeviceID == null)
            throw new IllegalArgumentException("ConnectionDeviceID is null");
        this.connectionDeviceID = connectionDeviceID;
    }

    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException
    {
        super.writeMSG(out, acmiVersion);
        out.writeUINT(connectionCallID);
        out.writeUSHORT(connectionDeviceIDType);
        // The device id is wrapped with a limit of 64 and passed to writeDeviceId, which emits it
        // after the fixed part written above.
        CRACTIUTF8StringMessageField connectionDeviceIDField = new CRACTIUTF8StringMessageField(
            CONNECTION_DEVID_TAG, this.connectionDeviceID, 64);
        writeDeviceId(connectionDeviceIDField, out, acmiVersion, false);
    }

    @Override
    public String paramString()
    {
        // The type is printed through CONNECTION_DEVICE_ID_TYPE_CODE rather than as a raw number.
        return super.paramString() + " connectionCallID:" + connectionCallID
                + ", connectionDeviceIdType:"
                + CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE.
                          toString(connectionDeviceIDType) 
                + ", connectionDeviceId: " + connectionDeviceID;
    }

}
