package com.cisco.Ged188.io;

import com.cisco.wf.subsystems.ctiserver.autoConfig.DeviceData;

import java.io.IOException;
import java.util.AbstractList;

/**
 * A CTI Gateway configuration message.
 */
public class CRACTIConfigDeviceEvent extends CRACTIConfigEventMessage
{
    //----------------------------------------------------------------------
    // PUBLIC CLASS CONSTANTS
    //----------------------------------------------------------------------
    
    /** Unknown resource type. */
    static public final int UNKNOWN_TYPE = 0;

    /** Configured service resource type. */
    static public final int SERVICE_TYPE = 1;
    
    /** Configured skill group resource type. */
    static public final int SKILL_GROUP_TYPE = 2;
    
    /** Configured agent id resource type. */
    static public final int AGENT_ID_TYPE = 3;
    
    /** Configured agent extension resource type. */
    static public final int AGENT_DEVICE_EXTENSION_TYPE = 4;
    
    /** Route point resource type. */
    static public final int ROUTE_POINT_TYPE = 5;
    
    /** CTI Port resource type. */
    static public final int CTI_PORT_TYPE = 6;    

    /** Call control group resource type. */
    static public final int CALL_CONTROL_GROUP_TYPE = 7;

    /** Add device record. */
    static public final int ADD             = 0;

    /** Change device record. */
    static public final int CHANGE          = 1;

    /** Delete device record. */
    static public final int DELETE          = 2;
    
    public static final int MAX_LOOP_COUNT = 10;

    
    //----------------------------------------------------------------------
    // PUBLIC MEMBERS
    //----------------------------------------------------------------------

    /** Number of devices. */
    final public int numRecords;
    
    /** Device data */
    public final Device[] devices;
    
    //----------------------------------------------------------------------
    // INTERNAL CONSTRUCTION
    //----------------------------------------------------------------------

    /**
     * Hidden constructor.
     */
    CRACTIConfigDeviceEvent()
    {
        super(null);

        numRecords = 0;
        devices = null;
    }

    /**
     * Returns an instance of this message constructed from the specified
     * input stream and header. This method is for internal use only.
     *
     * @param mhdr  The decoded message header.
     * @param in    The input stream to read the message from.
     *
     * @throws IOException  If an I/O error occurred.
     */
    CRACTIConfigDeviceEvent(CRACTIMessageHeader mhdr,
                            CRACTIInputStream in,Integer version)
        throws IOException
    {
        super(mhdr);
        
        numRecords = 0;
        devices = null;
        
    }

    /**
     * Creates a CRACTIConfigDeviceEvent instance with one record per
     * given device.
     */
    public CRACTIConfigDeviceEvent(AbstractList plattformDevices, int record_type)
    {
        super(new CRACTIMessageHeader(CONFIG_DEVICE_EVENT));
        // Every element must be a DeviceData, or a ClassCastException is thrown. A null list
        // throws on size. One device of an unsupported type aborts the whole construction.
        this.numRecords = plattformDevices.size();
        this.devices = new Device[numRecords];

        for(int i = 0; i < numRecords; i++) {
            DeviceData device_data = (DeviceData) plattformDevices.get(i);
            this.devices[i] = createDevice(device_data, record_type);
        }
    }

    /**
     * Creates a CRACTIConfigDeviceEvent instance for a single device.
     */
    public CRACTIConfigDeviceEvent(DeviceData plattformDevice, int record_type)
    {
        super(new CRACTIMessageHeader(CONFIG_DEVICE_EVENT));
        this.numRecords = 1;
        this.devices = new Device[1];

        this.devices[0] = createDevice(plattformDevice, record_type);
    }

    //----------------------------------------------------------------------
    // BUILDER PATTERN METHODS
    //----------------------------------------------------------------------

    /**
     * Writes the message to the output stream. This is for internal use
     * only.
     *
     * @param out           The output stream to write to.
     * @param acmiversion   The ACMI protocol version.
     *
     * @throws IOException  If an I/O error occurred.
     */
    public void writeMSG(CRACTIOutputStream out,
                         int acmiversion)
        throws IOException
    {
        super.writeMSG(out, acmiversion);
        out.writeUSHORT(this.numRecords);
        // Writes the record count as an unsigned short, then each device's fields in this fixed
        // order.
        for (int i = 0; i < numRecords; i++) {
            final Device device = devices[i];
            
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                    RECORD_TYPE_TAG, device.recordType));
            // Tag 208 is written only from ACMI version 11 onward, and peripheralID is always 0.
            if (acmiversion >= 11) {
                out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                        PERIPHERAL_ID_TAG, device.peripheralID));
            }
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                    PERIPHERAL_NUMBER_TAG, device.peripheralNumber));
            
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                    DEVICE_TYPE_TAG, device.deviceType));
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                    MAX_QUEUED_TAG, device.maxQueued));
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                    SERVICE_ID_TAG, device.serviceID));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    DIALED_NUMBER_TAG,
                    device.dialedNumber,
                    129,
                    true));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    DNIS_TAG,
                    device.dnis,
                    32,
                    true));
            
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    EXTENSION_TAG,
                    device.extension,
                    16,
                    true));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    DESCRIPTION_TAG,
                    device.description,
                    128,
                    true));
        }
        
    }

    /**
     * Returns a string representation of this interface. This is intended
     * for internal use only.
     */
    public String paramString()
    {
        String          s = new String();
        // Loops on devices.length, which equals numRecords for both public constructors.
        // peripheralID is not listed.
        s = super.paramString() + ",NumRecord=" + devices.length;
        for (int i = 0; i < devices.length; i++) {
            Device device = devices[i];
            s = s   + ",recordType=" + device.recordType
                    + ",peripheralNumber=" + device.peripheralNumber
                    + ",deviceType=" + device.deviceType
                    + ",maxQueued=" + device.maxQueued
                    + ",serivceID=" + device.serviceID
                    + ",dialedNumber=" + device.dialedNumber
                    + ",dnis=" + device.dnis
                    + ",extension=" + device.extension
                    + ",description=" + device.description
                    + "\n";
        }
        return(s);
    }
    
    // Maps platform device data onto an ACMI device record.
    Device createDevice(DeviceData device_data, int record_type) {
        Device webEx_device = null;
        // Only the agent ID, route point, CTI port and call control group types are mapped.
        // Unknown, service, skill group and agent device extension types throw
        // IllegalArgumentException.
        final int device_type = device_data.getDeviceType();

        // For agent IDs, the resource ID becomes the peripheral number and the login ID the dialed
        // number.
        if (device_type == AGENT_ID_TYPE) {
            webEx_device = new Device(record_type,
                    device_type,
                    device_data.getResourceID(),
                    0,
                    0,
                    // Login ID
                    device_data.getLoginID(),
                    "",
                    // Extension
                    device_data.getExtension(),
                    "");
        } else if (device_type == ROUTE_POINT_TYPE) {
            // The route point is sent both as the dialed number and as the extension. The Device
            // constructor then clears the extension if it holds any non-digit, while the dialed
            // number is kept as given.
            webEx_device = new Device(record_type,
                    device_type,
                    // Peripheral Number -> Call Control Group ID
                    device_data.getCallControlGroupID(),
                    // Max Queued -> Limit
                    device_data.getLimit(),
                    // Service ID -> ApplicationID
                    device_data.getApplicationID(),
                    // Dialed Number -> RoutePoint
                    device_data.getRoutePoint(),
                    // DNIS -> Application Name 
                    device_data.getApplicationName(),
                    // Extension -> RoutePoint
                    device_data.getRoutePoint(),
                    "");
        } else if (device_type == CTI_PORT_TYPE) {
            // Only the peripheral number and the dialed number are set. The other fields are 0 or
            // empty.
            webEx_device = new Device(record_type,
                    device_type,
                    // Peripheral Number -> Call Control Group ID
                    device_data.getCallControlGroupID(),
                    0,
                    0,
                    // Dialed Number -> CTI Port
                    device_data.getCTIPort(),
                    "",
                    "",
                    "");
        } else if (device_type == CALL_CONTROL_GROUP_TYPE) {    
            // The port count is carried in the max-queued field.
            webEx_device = new Device(record_type,
                    device_type,
                    // Peripheral Number -> Call Control Group ID
                    device_data.getCallControlGroupID(),
                    // Max Queued -> CallControlGroupPortCount
                    device_data.getCallControlGroupPortCount(),
                    0,
                    "",
                    "",
                    "",
                    "");       
        } else {
            throw new IllegalArgumentException("unsupported device type: " 
                                               + device_type);
        }

        return webEx_device;
    }
    
    /**
     * Device record.
     */
    public class Device 
    {
        /** Record type. */
        final public int recordType;

        /** Peripheral identifier. */
        final public int peripheralID = 0;

        /** Peripheral number. */
        final public int peripheralNumber;

        /** Device type. */
        final public int deviceType;

        /** Maximum queued. */
        final public int maxQueued;

        /** Service identifier. */
        final public int serviceID;

        /** Dialed number. */
        final public String dialedNumber;

        /** DNIS. */
        final public String dnis;

        /** Extension. */
        final public String extension;

        /** Description. */
        final public String description;

        /**
         * Constructor.
         */
        public Device(int record_type,
                      int device_type,
                      int peripheral_number,
                      int max_queued,
                      int service_id,
                      String dialed_number,
                      String dnis,
                      String extn,
                      String description)
        {
            this.recordType = record_type;
            this.deviceType = device_type;
            this.maxQueued = max_queued;
            this.peripheralNumber = peripheral_number;
            this.serviceID = service_id;

            // Null strings become empty, so every string field has a value to write.
            this.dialedNumber = dialed_number != null ? dialed_number : "";

            this.dnis = dnis != null ? dnis : "";

            // Extensions containing non-digits are sent as empty.
            String peri_num = (extn != null ? extn : "");
            // Only the ASCII characters 0 to 9 pass, and a single other character empties the
            // whole extension. For example, "4521" is kept, while "45-21" and "x4521" become "".
            // An empty or null extension ends up empty.
            for (int i = 0; i < peri_num.length(); i++) {
                char c = peri_num.charAt(i);
                if (c < '0' || c > '9') {
                    peri_num = "";
                    break;
                }
            }
            this.extension = peri_num != null ? peri_num : "";
            this.description = description != null ? description : "";
        }
    }
}
