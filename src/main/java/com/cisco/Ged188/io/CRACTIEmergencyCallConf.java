package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * This confirmation message is sent by a server in reply to an
 * emergency call request.
 */
public class CRACTIEmergencyCallConf extends CRACTIInvokeMessage
{

    /**
     * Used by the factory. Every field keeps its Java default of zero or null.
     */
    CRACTIEmergencyCallConf()
    {}

    /**
     * Creates a EmergencyCallConf message object.
     * @param invokeId long integer identifies the request.
     * @param connectionCallID Integer which identifies the new call.
     * @param connectionDeviceIDType Integer identifying the type of connection id.
     * @param lineHandle Integer value providing the line handle of the new line
     * @param lineType Integer value providing the line type of the new line.
     * @param connectionDeviceID String containing the connection device id.
     * @exception IllegalArgumentException if connectionDeviceID is null.
     */

    public CRACTIEmergencyCallConf(
        long invokeId,
        int connectionCallID,
        int connectionDeviceIDType,
        int lineHandle,
        int lineType,
        String connectionDeviceID)

    throws IllegalArgumentException
    {
        super(
            new CRACTIMessageHeader(EMERGENCY_CALL_CONF),
            invokeId);

        this.connectionCallID = connectionCallID;
        this.connectionDeviceIDType = connectionDeviceIDType;
        this.lineHandle = lineHandle;
        this.lineType = lineType;

        // writeMSG passes connectionDeviceID into a string field with no null check, so null is
        // rejected here instead. The three ints above are already assigned, but the object never
        // reaches the caller.
        if (connectionDeviceID == null)
        {
            throw new IllegalArgumentException("ConnectionDeviceID is null");
        }

        this.connectionDeviceID = connectionDeviceID;
    }

    /**
     * Serializes the message object to the specified stream.
     * @param out  the stream to serialize the message to.
     * @param acmiVersion the version of ACMI.
     * @exception IOException If an I/O error occurs.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws IOException
    {
        super.writeMSG(out, acmiVersion);
        // Wire order: call id as UINT, then type, line handle and line type as USHORTs, then the
        // device id. A reader must use the same order.
        out.writeUINT(connectionCallID);
        out.writeUSHORT(connectionDeviceIDType);
        out.writeUSHORT(lineHandle);
        out.writeUSHORT(lineType);
        // The device id is written as tag 25, up to 64, through the base-class writeDeviceId with
        // acmiVersion, not through writeMFIELD directly.
        writeDeviceId(
            new CRACTIUTF8StringMessageField(
                CONNECTION_DEVID_TAG,
                connectionDeviceID,
                64),
            out,
            acmiVersion,
            false
        );
    }
    
    public String paramString()
    {
        return super.paramString() + " connectionCallID:" + connectionCallID +
               ", connectionDeviceIdType:" +
               CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE
                   .toString(connectionDeviceIDType) +
               ", lineHandler:" + lineHandle +
               ", lineType:" +
               CRACTIMessageConstants.LINETYPE_CODE.toString(lineType) +
               ", connectionDeviceId: " + connectionDeviceID;
    }

    /**
     * Integer identifying the connection id.
     */
    private int connectionCallID;
    /**
     * Integer identifying the type of connection id.
     */
    private int connectionDeviceIDType;
    /**
     * Integer value providing the line handle of the new line.
     */
    private int lineHandle;
    /**
     * Integer value providing the line type for the new line.
     */
    private int lineType;
    /**
     * String which is used as the connectionDeviceID parameter.
     */
    private String connectionDeviceID;
}
