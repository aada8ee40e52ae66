/*
 * Holds a device-information confirmation in public mutable fields and writes it to a
 * CRACTIOutputStream. The convenience constructor fills all fifteen values, while the other two
 * constructors leave the field defaults in place. writeMSG sends eight USHORT values and five UINT
 * values in a fixed order, then line handle and line type as two tagged fields.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.log.Log;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;

import java.io.IOException;

public class CRACTIQueryDeviceInfoConf extends CRACTIInvokeMessage{


    /**
     * Defaults hold until a constructor or caller sets the fields: -1 for the three type values,
     * 0xffff (65535, the largest unsigned 16-bit value) for the three maximums, and 0 for the
     * rest.
     */
    public int peripheralType = -1;
    public int typeOfDevice = -1;
    public int classOfDevice = -1;
    public int numLines = 0;
    public int reserved = 0;
    public int maxActiveCalls =  0xffff;
    public int maxHeldCalls = 0xffff;
    public int maxDevicesInConference = 0xffff;
    public int makeCallSetup = 0;
    public int transferConferenceSetup = 0;
    public int callEventsSupported = 0;
    public int callControlSupported = 0;
    public int otherFeatureSupported = 0;
    public int lineHandle=0;
    public int lineType=0;

    /**
     * Field initializers run for every constructor, so building any instance calls
     * CRACTIServer.instance().getTraceObject().
     */
    private Log trace = CRACTIServer.instance().getTraceObject();

/**
* Default constructor
*/
    CRACTIQueryDeviceInfoConf() {
    }
/**
* Convenience constructor
*/
    public CRACTIQueryDeviceInfoConf(long invokeId,
                                     int peripheralType,
                                     int typeOfDevice,
                                     int classOfDevice,
                                     int numLines,
                                     int reserved,
                                     int maxActiveCalls,
                                     int maxHeldCalls,
                                     int maxDevicesInConference,
                                     int makeCallSetup,
                                     int transferConferenceSetup,
                                     int callEventsSupported,
                                     int callControlSupported,
                                     int otherFeatureSupported,
                                     int lineHandle,
                                     int lineType){

        // The header is created with the QUERY_DEVICE_INFO_CONF type, and all fifteen arguments
        // then replace the field defaults.
        super(new CRACTIMessageHeader(QUERY_DEVICE_INFO_CONF), invokeId);
        this.peripheralType = peripheralType;
        this.typeOfDevice = typeOfDevice;
        this.classOfDevice = classOfDevice;
        this.numLines = numLines;
        this.reserved = reserved;
        this.maxActiveCalls = maxActiveCalls;
        this.maxHeldCalls = maxHeldCalls;
        this.maxDevicesInConference = maxDevicesInConference;
        this.makeCallSetup = makeCallSetup;
        this.transferConferenceSetup = transferConferenceSetup;
        this.callEventsSupported = callEventsSupported;
        this.callControlSupported = callControlSupported;
        this.otherFeatureSupported = otherFeatureSupported;
        this.lineHandle = lineHandle;
        this.lineType = lineType;

    }

/**
* Constructor used when a message has been read from the input stream.
* Only the base message part is read; the device info fields keep their defaults.
*/
    public CRACTIQueryDeviceInfoConf(CRACTIMessageHeader mhdr,
                            CRACTIInputStream in, Integer acmiVersion)
        throws IOException, CRACTIInvalidMessageException  {
        super(mhdr,in);

    }

    /**
* write the state of this message into the output stream.
*/
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        // The base part is written first, then eight USHORT and five UINT values in declaration
        // order; this order is the layout on the wire.
        super.writeMSG(out, acmiVersion);
        out.writeUSHORT(peripheralType);
        out.writeUSHORT(typeOfDevice);
        out.writeUSHORT(classOfDevice);
        out.writeUSHORT(numLines);
        out.writeUSHORT(reserved);
        out.writeUSHORT(maxActiveCalls);
        out.writeUSHORT(maxHeldCalls);
        out.writeUSHORT(maxDevicesInConference);
        out.writeUINT(makeCallSetup);
        out.writeUINT(transferConferenceSetup);
        out.writeUINT(callEventsSupported);
        out.writeUINT(callControlSupported);
        out.writeUINT(otherFeatureSupported);
        // Line handle and line type are always sent as unsigned-short tagged fields after the
        // fixed part, even when they still hold their default of 0.
        out.writeMFIELD(new CRACTIUnsignedShortMessageField(LINE_HANDLE_TAG,
                                                        lineHandle));
        out.writeMFIELD(new CRACTIUnsignedShortMessageField(LINE_TYPE_TAG,
                                                        lineType));
    }
      /**
    * returns a string describing the parameters of this message
    */
    public String paramString() {
        // Each value is labelled with its field name and separated by commas, appended after the
        // base description.
        return super.paramString()
        + ", peripheralType=" + peripheralType
        + ", typeOfDevice=" + typeOfDevice
        + ", classOfDevice=" + classOfDevice
        + ", numLines=" + numLines
        + ", reserved=" + reserved
        + ", maxActiveCalls=" + maxActiveCalls
        + ", maxHeldCalls=" + maxHeldCalls
        + ", maxDevicesInConference=" + maxDevicesInConference
        + ", makeCallSetup=" + makeCallSetup
        + ", transferConferenceSetup=" + transferConferenceSetup
        + ", callEventsSupported=" + callEventsSupported
        + ", callControlSupported=" + callControlSupported
        + ", otherFeatureSupported=" + otherFeatureSupported
        + ", lineHandle=" + lineHandle
        + ", lineType=" + lineType
        ;
    }
}
