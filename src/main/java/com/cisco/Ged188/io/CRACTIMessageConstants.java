/*
 * Holds the shared vocabulary of a tag-based message protocol as compile-time constants: bounds
 * for fixed-width fields, message type numbers, floating field tags, bitmasks, failure and status
 * codes, and enumerated states. Implementing classes can use every name without qualification. The
 * int, short, byte and String values are constant expressions, so they can serve as switch case
 * labels. The nested final classes work the other way: they turn a received number into a readable
 * name for logs, and several also map that name back to its number, returning -1 when nothing
 * matches. No state is kept, and every method is a pure lookup.
 */
package com.cisco.Ged188.io;

/**
 * Java makes every field declared in an interface public, static and final, and every nested class
 * public and static, so the modifiers written below are redundant but harmless. A class gets all
 * names unqualified by implementing the interface. Other code must prefix them, as in
 * CRACTIMessageConstants.TAG.toString(tag).
 */
public interface CRACTIMessageConstants
{
    // Basic Data Type Bounds 
    public final static byte CHAR_MIN = -128;
    public final static byte CHAR_MAX = 127;
    /**
     * Unsigned 8-bit limits need a short because a byte tops out at 127. A received byte b gets
     * its unsigned value back with b & 0xFF, so the byte -1 becomes 255, equal to UCHAR_MAX.
     */
    public final static short UCHAR_MIN = 0;
    public final static short UCHAR_MAX = 255;
    /**
     * Signed 16-bit limits match Short.MIN_VALUE and Short.MAX_VALUE.
     */
    public final static short SHORT_MIN = -32768;
    public final static short SHORT_MAX = 32767;
    /**
     * Unsigned 16-bit limits are held in int. The value 65535 comes back below as the none or null
     * marker of many 16-bit fields (CONNECTION_ID_NONE, DEVID_NONE, LCS_NONE, CEC_NONE and
     * others), so those markers equal USHORT_MAX. A field read into a short shows -1 and gets
     * 65535 back with s & 0xFFFF.
     */
    public final static int USHORT_MIN = 0;
    public final static int USHORT_MAX = 65535;
    /**
     * Signed 32-bit limits, identical to Integer.MIN_VALUE and Integer.MAX_VALUE.
     */
    public final static int INT_MIN = -2147483648;
    public final static int INT_MAX = 2147483647;

    /**
     * An int cannot hold the whole unsigned 32-bit range, so the int-typed pair stops at
     * 2147483647. Any larger unsigned value has to be handled through the long-typed pair below.
     */
    public final static int UINT_MIN = 0;
    public final static int UINT_MAX = 0x7FFFFFFF;	// from 2^31-1 to 2^32-1 are negative

    /**
     * The long pair covers the true unsigned 32-bit range, 0 through 4294967295. Worked example:
     * the bit pattern of 3000000000 read into an int gives -1294967296. Masking it as value &
     * 0xFFFFFFFFL gives 3000000000 again, which lies within UINT_MAX_L.
     */
    public final static long UINT_MIN_L = 0;		// 32 bits all zero
    public final static long UINT_MAX_L = 0xFFFFFFFFL;	// 32 bits all one
    
    // Fixed size defines
    public final static int MAX_NUM_DEVICES = 16;
    public final static int MAX_MESSAGE_SIZE = 6800;
    public final static int MAX_TOTAL_ECC_NAME_SIZE = 500;
    public final static int MAX_TOTAL_ECC_VALUE_SIZE = 2000;
    
    // Versioning
    public final static int CURRENT_VERSION = 0x12;
    public final static int VERSION_MIN = 0x0a; // version 10
    public final static int VERSION_MAX = 0x12; // version 18

    // Default values
    public final static int CRS_PERIPHERAL_ID = 1;
    public final static int CRS_PERIPHERAL_TYPE = 21;
    public final static int CRS_MRDID = 1;

    // Monitor request bitmasks 
    public final static int CTI_SERVICE_DEBUG = 0x80000000;
    /**
     * Each service value is a single bit, so several combine by bitwise OR. Example:
     * CTI_SERVICE_CLIENT_EVENTS | CTI_SERVICE_CALL_DATA_UPDATE | CTI_SERVICE_CLIENT_CONTROL = 0x1
     * | 0x2 | 0x4 = 0x7.
     */
    public final static int CTI_SERVICE_CLIENT_EVENTS = 0x00000001;
    public final static int CTI_SERVICE_CALL_DATA_UPDATE = 0x00000002;
    public final static int CTI_SERVICE_CLIENT_CONTROL = 0x00000004;
    /**
     * CTI_SERVICE_ALL_EVENTS is bit 4 on its own, not the union of the bits above it: 0x10 & 0x7
     * is 0.
     */
    public final static int CTI_SERVICE_ALL_EVENTS = 0x00000010;
    public final static int CTI_SERVICE_SUPERVISOR = 0x00000080;
    /**
     * CTI_AGENT_STATE_CONTROL_ONLY and CTI_ROUTING sit at bits 13 and 16. From
     * CTI_SERVICE_CONFIG_EVENTS (bit 18) to CTI_SERVICE_REMASK_SUFFIX_MASK (bit 24) the values
     * climb one bit at a time.
     */
    public final static int CTI_AGENT_STATE_CONTROL_ONLY = 0x00002000;
    public final static int CTI_ROUTING = 0x00010000;
    public final static int CTI_SERVICE_CONFIG_EVENTS = 0x00040000;
    public final static int CTI_SERVICE_UPDATE_EVENTS = 0x00080000;
    public final static int CTI_SERVICE_IGNORE_DUPLICATE_AGENT_EVENTS = 0x00100000;
    public final static int CTI_SERVICE_IGNORE_CONF = 0x00200000;
    public final static int CTI_SERVICE_ACD_LINE_ONLY = 0x00400000;
    public final static int CTI_SERVICE_REMASK_CHANGE_MASK = 0x00800000;
    public final static int CTI_SERVICE_REMASK_SUFFIX_MASK = 0x01000000;

    // Call Event Mask bitfield layout and Call Event Mask individual bit definitions masks
    public final static int CALL_DELIVERED_MASK = 0x00000001;
    public final static int CALL_QUEUED_MASK = 0x00000002;
    public final static int CALL_ESTABLISHED_MASK = 0x00000004;
    public final static int CALL_HELD_MASK = 0x00000008;
    public final static int CALL_RETRIEVED_MASK = 0x00000010;
    public final static int CALL_CLEARED_MASK = 0x00000020;
    public final static int CALL_CONNECTION_CLEARED_MASK = 0x00000040;
    public final static int CALL_ORIGINATED_MASK = 0x00000080;
    public final static int CALL_CONFERENCED_MASK = 0x00000100;
    public final static int CALL_TRANSFERRED_MASK = 0x00000200;
    public final static int CALL_DIVERTED_MASK = 0x00000400;
    public final static int CALL_SERVICE_INITIATED_MASK = 0x00000800;
    public final static int CALL_TRANSLATION_ROUTE_MASK = 0x00001000;
    /**
     * BEGIN_CALL_MASK through CALL_DATA_UPDATE_MASK are bits 13 to 15, while the matching messages
     * carry other numbers (BEGIN_CALL_EVENT is 23). Mask bits and message types are therefore two
     * separate number spaces and must not be compared with each other.
     */
    public final static int BEGIN_CALL_MASK = 0x00002000;
    public final static int END_CALL_MASK = 0x00004000;
    public final static int CALL_DATA_UPDATE_MASK = 0x00008000;
    public final static int CALL_FAILED_MASK = 0x00010000;
    public final static int CALL_REACHED_NETWORK_MASK = 0x00020000;
    public final static int CALL_DEQUEUED_MASK = 0x00040000;
    public final static int AGENT_PRE_CALL_MASK = 0x00080000;
    public final static int AGENT_PRE_CALL_ABORT_MASK = 0x00100000;
    public final static int RTP_STARTED_MASK = 0x00200000;
    public final static int RTP_STOPPED_MASK = 0x00400000;
    public final static int AGENT_TEAM_CONFIG_MASK = 0x00800000;

    /**
     * AGENT_LEGACY_PRE_CALL_MASK (bit 24) and ROUTING_MASK (bit 25) continue the sequence after
     * AGENT_TEAM_CONFIG_MASK (bit 23), so the call event mask names bits 0 through 25 and leaves
     * bits 26 to 31 unnamed.
     */
    public final static int AGENT_LEGACY_PRE_CALL_MASK = 0x01000000;
    public final static int ROUTING_MASK = 0x02000000;
    
    // Agent Event Mask bitfield layout and Agent Event Mask individual bit definitions masks
    public final static int AGENT_LOGIN_MASK = 0x00000001;
    public final static int AGENT_LOGOUT_MASK = 0x00000002;
    public final static int AGENT_NOT_READY_MASK = 0x00000004;
    public final static int AGENT_AVAILABLE_MASK = 0x00000008;
    public final static int AGENT_TALKING_MASK = 0x00000010;
    public final static int AGENT_WORK_NOT_READY_MASK = 0x00000020;
    public final static int AGENT_WORK_READY_MASK = 0x00000040;
    public final static int AGENT_BUSY_OTHER_MASK = 0x00000080;
    public final static int AGENT_RESERVED_MASK = 0x00000100;
    public final static int AGENT_HOLD_MASK = 0x00000200;

    // Configuration Message Mask bitfield layout and Configuration Mask individual bit definitions masks
    public final static int CONFIG_AGENT_MASK = 0x00000001;
    public final static int CONFIG_SKILL_GROUP_MASK = 0x00000002;
    public final static int CONFIG_SERVICE_MASK = 0x00000004;
    public final static int CONFIG_DEVICE_MASK = 0x00000008;
    public final static int CONFIG_TERMINAL_MASK = 0x00000010;

    // Failure message types
    public final static int FAILURE_CONF = 1;
    public final static int FAILURE_EVENT = 2;

    // Client Control Message Types
    public final static int OPEN_REQ = 3;
    public final static int OPEN_CONF = 4;
    public final static int HEARTBEAT_REQ = 5;
    public final static int HEARTBEAT_CONF = 6;
    public final static int CLOSE_REQ = 7;
    public final static int CLOSE_CONF = 8;
    /**
     * CALL_DELIVERED_EVENT through CALL_QUEUED_EVENT take the consecutive numbers 9 to 21, one per
     * call event.
     */
    public final static int CALL_DELIVERED_EVENT = 9;
    public final static int CALL_ESTABLISHED_EVENT = 10;
    public final static int CALL_HELD_EVENT = 11;
    public final static int CALL_RETRIEVED_EVENT = 12;
    public final static int CALL_CLEARED_EVENT = 13;
    public final static int CALL_CONNECTION_CLEARED_EVENT = 14;
    public final static int CALL_ORIGINATED_EVENT = 15;
    public final static int CALL_FAILED_EVENT = 16;
    public final static int CALL_CONFERENCED_EVENT = 17;
    public final static int CALL_TRANSFERRED_EVENT = 18;
    public final static int CALL_DIVERTED_EVENT = 19;
    public final static int CALL_SERVICE_INITIATED_EVENT = 20;
    public final static int CALL_QUEUED_EVENT = 21;
    public final static int CALL_PRIORITYQUEUE_CHANGED_EVENT = 22;
    public final static int BEGIN_CALL_EVENT = 23;
    public final static int END_CALL_EVENT = 24;
    public final static int CALL_DATA_UPDATE_EVENT = 25;
    public final static int SET_CALL_DATA_REQ = 26;
    public final static int SET_CALL_DATA_CONF = 27;
    /**
     * The numbering is not contiguous: 28, 29, 32 and 33 have no name. A message type cannot be
     * treated as an index into a dense table.
     */
    public final static int AGENT_STATE_EVENT = 30;
    public final static int SYSTEM_EVENT = 31;
    public final static int CALL_REACHED_NETWORK_EVENT = 34;
    public final static int CONTROL_FAILURE_CONF = 35;
    public final static int QUERY_AGENT_STATE_REQ = 36;
    public final static int QUERY_AGENT_STATE_CONF = 37;
    public final static int SET_AGENT_STATE_REQ = 38;
    public final static int SET_AGENT_STATE_CONF = 39;
    public final static int ALTERNATE_CALL_REQ = 40;
    public final static int ALTERNATE_CALL_CONF = 41;
    public final static int ANSWER_CALL_REQ = 42;
    public final static int ANSWER_CALL_CONF = 43;
    public final static int CLEAR_CALL_REQ = 44;
    public final static int CLEAR_CALL_CONF = 45;
    public final static int CLEAR_CONNECTION_REQ = 46;
    public final static int CLEAR_CONNECTION_CONF = 47;
    public final static int CONFERENCE_CALL_REQ = 48;
    public final static int CONFERENCE_CALL_CONF = 49;
    public final static int CONSULTATION_CALL_REQ = 50;
    public final static int CONSULTATION_CALL_CONF = 51;
    public final static int DEFLECT_CALL_REQ = 52;
    public final static int DEFLECT_CALL_CONF = 53;
    public final static int HOLD_CALL_REQ = 54;
    public final static int HOLD_CALL_CONF = 55;
    public final static int MAKE_CALL_REQ = 56;
    public final static int MAKE_CALL_CONF = 57;
    public final static int MAKE_PREDICTIVE_CALL_REQ = 58;
    public final static int MAKE_PREDICTIVE_CALL_CONF = 59;
    public final static int RECONNECT_CALL_REQ = 60;
    public final static int RECONNECT_CALL_CONF = 61;
    public final static int RETRIEVE_CALL_REQ = 62;
    public final static int RETRIEVE_CALL_CONF = 63;
    public final static int TRANSFER_CALL_REQ = 64;
    public final static int TRANSFER_CALL_CONF = 65;
    public final static int AGENT_UPDATED_EVENT = 68;
    public final static int CSD_UPDATED_EVENT = 69;

    /**
     * From here the values are written as a base number plus 8. The sum is still a compile-time
     * constant, so QUERY_DEVICE_INFO_REQ is exactly 78 (0x4E), the label that GED188MSG.toString
     * matches. When comparing against a received number, only the summed value counts.
     */
    public final static int QUERY_DEVICE_INFO_REQ = 70+8;
    public final static int QUERY_DEVICE_INFO_CONF = 71+8;

    /**
     * The snapshot pairs take 82 to 85 (74+8 through 77+8), and CALL_DEQUEUED_EVENT follows at 86.
     */
    public final static int SNAPSHOT_CALL_REQ = 74+8;
    public final static int SNAPSHOT_CALL_CONF = 75+8;
    public final static int SNAPSHOT_DEVICE_REQ = 76+8;
    public final static int SNAPSHOT_DEVICE_CONF = 77+8;
    public final static int CALL_DEQUEUED_EVENT = 78+8;
    /**
     * SEND_DTMF_SIGNAL_REQ is 91, and the monitor start, stop and change-mask pairs run from 93 to
     * 98. That leaves 87 to 90 and 92 without a name.
     */
    public final static int SEND_DTMF_SIGNAL_REQ = 83+8;
    public final static int SEND_DTMF_SIGNAL_CONF = 84+8;
    public final static int MONITOR_START_REQ = 85+8;
    public final static int MONITOR_START_CONF = 86+8;
    public final static int MONITOR_STOP_REQ = 87+8;
    public final static int MONITOR_STOP_CONF = 88+8;
    public final static int CHANGE_MONITOR_MASK_REQ = 89+8;
    public final static int CHANGE_MONITOR_MASK_CONF = 90+8;
    /**
     * AGENT_PRE_CALL_EVENT and AGENT_PRE_CALL_ABORT_EVENT are 105 and 106 (0x69 and 0x6A). The
     * user message request, confirmation and event follow at 107 to 109.
     */
    public final static int AGENT_PRE_CALL_EVENT = 97+8;
    public final static int AGENT_PRE_CALL_ABORT_EVENT = 98+8;
    public final static int USER_MESSAGE_REQ = 99+8;
    public final static int USER_MESSAGE_CONF = 100+8;
    public final static int USER_MESSAGE_EVENT = 101+8;
    
    /**
     * The agent and skill group statistics queries take 112 to 115 (0x70 to 0x73).
     */
    public final static int QUERY_AGENT_STATISTICS_REQ = 104+8;
    public final static int QUERY_AGENT_STATISTICS_CONF = 105+8;
    public final static int QUERY_SKILL_GROUP_STATISTICS_REQ = 106+8;
    public final static int QUERY_SKILL_GROUP_STATISTICS_CONF = 107+8;

    // CSD statistics queries share the agent and skill group statistics message types
    public final static int QUERY_CSD_AGENT_STATISTICS_REQ = QUERY_AGENT_STATISTICS_REQ;
    public final static int QUERY_CSD_AGENT_STATISTICS_CONF = QUERY_AGENT_STATISTICS_CONF;
    public final static int QUERY_CSD_STATISTICS_REQ = QUERY_SKILL_GROUP_STATISTICS_REQ;
    public final static int QUERY_CSD_STATISTICS_CONF = QUERY_SKILL_GROUP_STATISTICS_CONF;

    /**
     * The RTP events are 116 and 117 (0x74 and 0x75). The matching mask bits are RTP_STARTED_MASK
     * and RTP_STOPPED_MASK, bits 21 and 22.
     */
    public final static int RTP_STARTED_EVENT = 108+8;
    public final static int RTP_STOPPED_EVENT = 109+8;
    
    /**
     * The supervisor assist, emergency call and supervise call groups fill 118 to 125 without
     * gaps. Assist and emergency each have a REQ, a CONF and an EVENT, while supervise has only a
     * REQ and a CONF.
     */
    public final static int SUPERVISOR_ASSIST_REQ = 110+8;
    public final static int SUPERVISOR_ASSIST_CONF = 111+8;
    public final static int SUPERVISOR_ASSIST_EVENT = 112+8;
    public final static int EMERGENCY_CALL_REQ = 113+8;
    public final static int EMERGENCY_CALL_CONF = 114+8;
    public final static int EMERGENCY_CALL_EVENT = 115+8;
    public final static int SUPERVISE_CALL_REQ = 116+8;
    public final static int SUPERVISE_CALL_CONF = 117+8;

    /**
     * The agent team configuration trio is 126, 127 and 128: the CONF is at REQ + 1 and the EVENT
     * comes last. The spaces around the plus sign change nothing.
     */
    public final static int AGENT_TEAM_CONFIG_REQ = 118 + 8;
    public final static int AGENT_TEAM_CONFIG_CONF = 119 + 8;
    public final static int AGENT_TEAM_CONFIG_EVENT = 120 + 8;
    /**
     * The BAD_CALL and START_RECORDING pairs land at 139/140 and 147/148.
     */
    public final static int BAD_CALL_REQ = 131+8;
    public final static int BAD_CALL_CONF = 132+8;
    public final static int START_RECORDING_REQ = 139+8;
    public final static int START_RECORDING_CONF = 140+8;
    /**
     * MAKE_AGENT_ROUTABLE uses an IND, a REQ and a RESP at 154, 155 and 156, not a REQ/CONF pair.
     */
    public final static int MAKE_AGENT_ROUTABLE_IND = 146+8;
    public final static int MAKE_AGENT_ROUTABLE_REQ = 147+8;
    public final static int MAKE_AGENT_ROUTABLE_RESP = 148+8;
    /**
     * The routing messages run from 211 to 216 (0xD3 to 0xD8), one number each, in the order
     * register, register reply, request, select, end, termination.
     */
    public final static int ROUTE_REGISTER_EVENT = 203+8;
    public final static int ROUTE_REGISTER_REPLY_EVENT = 204+8;
    public final static int ROUTE_REQUEST_EVENT = 205+8;
    public final static int ROUTE_SELECT =206+8;
    public final static int ROUTE_END = 207+8;
    public final static int CALL_TERMINATION = 208+8;   
    
    /**
     * The queue and summary statistics pairs take 223 to 226. ESCAPE_MESSAGE_EVENT is 229.
     */
    public final static int QUERY_QUEUE_STATISTICS_REQ = 215+8;
    public final static int QUERY_QUEUE_STATISTICS_CONF = 216+8;
    public final static int QUERY_SUMMARY_STATISTICS_REQ = 217+8;
    public final static int QUERY_SUMMARY_STATISTICS_CONF = 218+8;
    public final static int ESCAPE_MESSAGE_EVENT = 221+8;
    // Configuration messages 
    public final static int CONFIG_REQUEST_KEY_EVENT = 222+8;	
    public final static int CONFIG_KEY_EVENT = 223+8;
    public final static int CONFIG_REQUEST_EVENT = 224+8;
    public final static int CONFIG_BEGIN_EVENT = 225+8;
    public final static int CONFIG_END_EVENT = 226+8;
    public final static int CONFIG_SERVICE_EVENT = 227+8;
    public final static int CONFIG_SKILL_GROUP_EVENT = 228+8;
    public final static int CONFIG_AGENT_EVENT = 229+8;
    public final static int CONFIG_DEVICE_EVENT = 230+8;

    /**
     * The agent queue statistics pair is 239/240 and ENVIRONMENT_CHANGE_EVENT is 241. The team
     * configuration trio from 242 to 244 runs REQ, EVENT, CONF, so its CONF is REQ + 2, unlike the
     * agent team trio above.
     */
    public final static int QUERY_AGENT_QUEUE_STATISTICS_REQ = 231+8;
    public final static int QUERY_AGENT_QUEUE_STATISTICS_CONF = 232+8;
    public final static int ENVIRONMENT_CHANGE_EVENT = 233+8;
    public final static int TEAM_CONFIG_REQ = 234+8;
    public final static int TEAM_CONFIG_EVENT = 235+8;
    public final static int TEAM_CONFIG_CONF = 236+8;

    /**
     * CONFIG_TERMINAL_EVENT is 268 + 8 = 276, or 0x114.
     */
    public final static int CONFIG_TERMINAL_EVENT = 268+8;

    // Call data keys
    public final static String CALLWRAPUPKEY = "CCWRAPUP";
    public final static String NUM_NAMEDVARS_KEY = "numNamedVars";
    public final static String NUM_NAMEDARRAY_KEY = "numNamedArrays";

    /**
     * AGENT_LEGACY_PRE_CALL_EVENT is 99116, far above every other message type here (the others
     * top out at 276). It also lies outside the unsigned 16-bit range that ends at 65535.
     */
    public final static int AGENT_LEGACY_PRE_CALL_EVENT = 99116;

    /**
     * DEVICE_ID_UNKNOWN is "Unknown" and FAKE_CALL_CALLING_DEVICE_ID is "System". Comparisons
     * against them are exact and case-sensitive.
     */
    public final static String DEVICE_ID_UNKNOWN = "Unknown";
    public final static String FAKE_CALL_CALLING_DEVICE_ID = "System";

    // Floating field tags
    public final static short CLIENT_ID_TAG = 1;
    public final static short CLIENT_PASSWORD_TAG = 2;
    public final static short CLIENT_SIGNATURE_TAG = 3;
    /**
     * AGENT_EXTENSION_TAG shares 4 with AGENT_DN_TAG below, and AGENT_INSTRUMENT_TAG shares 6 with
     * AGENT_NAME_TAG. A tag number alone cannot say which name of each pair a field carries, and
     * TAG.toString prints only the first name of each pair.
     */
    public final static short AGENT_EXTENSION_TAG = 4;
    public final static short AGENT_ID_TAG = 5;
    public final static short AGENT_INSTRUMENT_TAG = 6;
    public final static short AGENT_DN_TAG = 4;
    public final static short AGENT_NAME_TAG = 6;
    public final static short TEXT_TAG = 7;
    public final static short ANI_TAG = 8;
    public final static short UUI_TAG = 9;
    public final static short DNIS_TAG = 10;
    public final static short DIALED_NUMBER_TAG = 11;
    public final static short CED_TAG = 12;
    /**
     * CALL_VAR_1_TAG through CALL_VAR_10_TAG are the consecutive tags 13 to 22, so CALL_VAR_n_TAG
     * equals 12 + n. For n = 10 that gives 22.
     */
    public final static short CALL_VAR_1_TAG = 13;
    public final static short CALL_VAR_2_TAG = 14;
    public final static short CALL_VAR_3_TAG = 15;
    public final static short CALL_VAR_4_TAG = 16;
    public final static short CALL_VAR_5_TAG = 17;
    public final static short CALL_VAR_6_TAG = 18;
    public final static short CALL_VAR_7_TAG = 19;
    public final static short CALL_VAR_8_TAG = 20;
    public final static short CALL_VAR_9_TAG = 21;
    public final static short CALL_VAR_10_TAG = 22;
    public final static short CTI_CLIENT_SIGNATURE_TAG = 23;
    public final static short CTI_CLIENT_TIMESTAMP_TAG = 24;
    /**
     * The device id tags run from 25 (CONNECTION_DEVID_TAG) to 47 without gaps. 48 has no name,
     * and AGENT_PASSWORD_TAG picks up again at 49.
     */
    public final static short CONNECTION_DEVID_TAG = 25;
    public final static short ALERTING_DEVID_TAG = 26;
    public final static short CALLING_DEVID_TAG = 27;
    public final static short CALLED_DEVID_TAG = 28;
    public final static short LAST_REDIRECT_DEVID_TAG = 29;
    public final static short ANSWERING_DEVID_TAG = 30;
    public final static short HOLDING_DEVID_TAG = 31;
    public final static short RETRIEVING_DEVID_TAG = 32;
    public final static short RELEASING_DEVID_TAG = 33;
    public final static short FAILING_DEVID_TAG = 34;
    public final static short PRIMARY_DEVID_TAG = 35;
    public final static short SECONDARY_DEVID_TAG = 36;
    public final static short CONTROLLER_DEVID_TAG = 37;
    public final static short ADDED_PARTY_DEVID_TAG = 38;
    public final static short CONNECTED_PARTY_CALLID_TAG = 39;
    public final static short CONNECTED_PARTY_DEVID_TYPE_TAG = 40;
    public final static short CONNECTED_PARTY_DEVID_TAG = 41;
    public final static short TRANSFERRING_DEVID_TAG = 42;
    public final static short TRANSFERRED_DEVID_TAG = 43;
    public final static short DIVERTING_DEVID_TAG = 44;
    public final static short QUEUE_DEVID_TAG = 45;
    public final static short CALL_WRAPUP_DATA_TAG = 46;
    public final static short NEW_CONNECTION_DEVID_TAG = 47;
    public final static short AGENT_PASSWORD_TAG = 49;
    public final static short ACTIVE_CONN_DEVID_TAG = 50;
    public final static short FACILITY_CODE_TAG = 51;
    public final static short OTHER_CONN_DEVID_TAG = 52;
    public final static short HELD_CONN_DEVID_TAG = 53;
    /**
     * Two more numbers are shared: CALL_CONN_DEVID_TYPE_TAG and SENDING_ADDRESS_TAG are both 57,
     * and CALL_DEVID_TYPE_TAG and SENDING_PORT_TAG are both 59. As Java constants they are
     * interchangeable, and a switch on tags cannot give each name its own case.
     */
    public final static short CALL_CONN_CALLID_TAG = 56;
    public final static short CALL_CONN_DEVID_TYPE_TAG = 57;
    public final static short SENDING_ADDRESS_TAG = 57;
    public final static short CALL_CONN_DEVID_TAG = 58;
    public final static short CALL_DEVID_TYPE_TAG = 59;
    public final static short SENDING_PORT_TAG = 59;
    public final static short CALL_DEVID_TAG = 60;
    public final static short CALL_DEV_CONN_STATE_TAG = 61;
    /**
     * SKILL_GROUP_NUMBER_TAG and CSD_ID_TAG are both 62, and SKILL_GROUP_STATE_TAG and
     * RECEIVING_PORT_TAG are both 65. RECEIVING_ADDRESS_TAG, at 81, breaks the numeric order of
     * its neighbours and equals CLIENT_ADDRESS_TAG further down.
     */
    public final static short SKILL_GROUP_NUMBER_TAG = 62;
    public final static short SKILL_GROUP_ID_TAG = 63;
    public final static short CSD_ID_TAG = 62;
    public final static short SKILL_GROUP_PRIORITY_TAG = 64;
    public final static short SKILL_GROUP_STATE_TAG = 65;
    public final static short RECEIVING_ADDRESS_TAG = 81;
    public final static short RECEIVING_PORT_TAG = 65;
    public final static short CSD_NAME_TAG = 66;
    public final static short DTMF_STRING_TAG = 67;
    public final static short POSITION_ID_TAG = 68;
    public final static short SUPERVISOR_ID_TAG = 69;
    public final static short LINE_HANDLE_TAG = 70;
    public final static short LINE_TYPE_TAG = 71;
    /**
     * The two router call key tags here are 72 and 73. The sequence number tag with the same
     * prefix is far away at 110.
     */
    public final static short ROUTER_CALL_KEY_DAY_TAG = 72;
    public final static short ROUTER_CALL_KEY_CALLID_TAG = 73;
    public final static short CALL_STATE_TAG = 75;
    public final static short MONITORED_DEV_DN_TAG = 76;
    public final static short AUTHORIZATION_CODE_TAG = 77;
    public final static short ACCOUNT_CODE_TAG = 78;
    public final static short CLIENT_ADDRESS_TAG = 81;
    public final static short NAMED_VARIABLE_TAG = 82;
    public final static short NAMED_ARRAY_TAG = 83;
    public final static short SUPERVISOR_INSTRUMENT_TAG = 85;
    public final static short ATC_AGENT_ID_TAG = 86;
    public final static short AGENT_FLAGS_TAG = 87;
    public final static short ATC_AGENT_STATE_TAG = 88;
    public final static short ATC_STATE_DURATION_TAG = 89;
    public final static short AGENT_CONNECTION_DEVID_TAG = 90;
    public final static short SUPERVISOR_CONNECTION_DEVID_TAG = 91;
    public final static short CUSTOMER_PHONE_NUMBER_TAG = 95;
    public final static short CUSTOMER_ACCOUNT_NUMBER_TAG = 96;
    public final static short APP_PATH_ID_TAG = 97;
    public final static short ROUTE_SELECTED_TAG = 109;
    public final static short ROUTER_CALL_KEY_SEQUENCE_NUM_TAG = 110;
    public final static short NEXT_AGENT_STATE_TAG = 123;
    /**
     * DEQUEUE_TYPE_FLAG is a tag number, 124, even though it lacks the _TAG ending of its
     * neighbours.
     */
    public final static short DEQUEUE_TYPE_FLAG = 124;
    public final static short MAX_QUEUED_TAG = 129;
    public final static short CUSTOMER_ID_TAG = 131;
    public final static short SERVICE_SKILL_TARGET_ID_TAG = 132;
    public final static short PERIPHERAL_NAME_TAG = 133;
    public final static short DESCRIPTION_TAG = 134;
    public final static short SERVICE_MEMBER_ID_TAG = 135;
    public final static short SERVICE_MEMBER_PRIORITY_TAG = 136;
    public final static short FIRST_NAME_TAG = 137;
    public final static short LAST_NAME_TAG = 138;
    public final static short SKILL_GROUP_TAG = 139;
    public final static short AGENT_SKILL_TARGET_ID_TAG = 141;
    public final static short DURATION_TAG = 150;
    public final static short AGENT_PERIPHERAL_NUMBER_TAG = 166;
    public final static short EXTENSION_TAG = 173;
    public final static short SERVICE_LEVEL_THRESHOLD_TAG = 174;
    public final static short SERVICE_LEVEL_TYPE_TAG = 175;
    public final static short CONFIG_PARAM_TAG = 176;
    public final static short SERVICE_CONFIG_KEY_TAG = 177;
    public final static short SKILL_GROUP_CONFIG_KEY_TAG = 178;
    public final static short AGENT_CONFIG_KEY_TAG = 179;
    public final static short DEVICE_CONFIG_KEY_TAG = 180;
    public final static short RECORD_TYPE_TAG = 183;
    public final static short PERIPHERAL_NUMBER_TAG = 184;
    public final static short AUTO_WORK_TAG = 185;
    public final static short NUM_SERVICE_MEMBERS_TAG = 186;
    public final static short SERVICE_MEMBER_TAG = 187;
    public final static short SERVICE_PRIORITY_TAG = 188;
    public final static short AGENT_TYPE_TAG = 189;
    public final static short LOGIN_ID_TAG = 190;
    public final static short NUM_SKILLS_TAG = 191;
    public final static short SKILL_GROUP_SKILL_TARGET_ID_TAG = 192;
    public final static short SERVICE_ID_TAG = 193;
    public final static short AGENT_ID_LONG_TAG = 194;
    public final static short DEVICE_TYPE_TAG = 195;
    public final static short ENABLE_TAG = 198;
    public final static short DEVICEID_TAG = 199;
    public final static short TIMEOUT_TAG = 200;
    public final static short CURRENT_ROUTE_TAG = 201;
    public final static short SECONDARY_CONNECTION_CALL_ID_TAG = 202;
    public final static short TEAM_NAME_TAG = 204;
    public final static short MEMBER_TYPE_TAG = 205;
    public final static short EVENT_DEVICE_ID_TAG = 206;
    public final static short LOGIN_NAME_TAG = 207;
    public final static short PERIPHERAL_ID_TAG = 208;
    public final static short CALL_TYPE_KEY_CONFIG_TAG = 209;
    public final static short CALL_TYPE_ID_TAG = 210;
    public final static short CUSTOMER_DEFINITION_ID_TAG = 211;
    public final static short ENTERPRISE_NAME_TAG = 212;
    public final static short CUR_PERIPHERAL_NUMBER_TAG = 213;
    public final static short CUR_LOGIN_ID_TAG = 214;
    public final static short CUR_CALLTYPE_ID_TAG = 215;
    public final static short MR_DOMAIN_ID_TAG = 216;
    public final static short CTIOS_CIL_CLIENT_ID_TAG = 217;
    public final static short SILENT_MONITOR_STATUS_TAG = 218;
    public final static short REQUESTING_DEVICE_ID_TAG = 219;
    public final static short REQUESTING_DEVICE_ID_TYPE_TAG = 220;
    public final static short PRE_CALL_INVOKE_ID_TAG = 221;
    public final static short ENTERPRISE_QUEUE_TIME_TAG = 222;
    public final static short CALL_REFERENCE_ID_TAG = 223;
    public final static short MULTI_LINE_AGENT_CONTROL_TAG = 224;
    public final static short NETWORK_CONTROLLED_TAG = 225;
    public final static short CLIENT_ADDRESS_IPV6_TAG = 226;
    public final static short SENDING_ADDRESS_IPV6_TAG = 227;
    public final static short NUM_PERIPHERALS_TAG = 228;
    public final static short COC_CONNECTION_CALL_ID_TAG = 229;
    public final static short COC_CALL_CONNECTION_DEVICE_ID_TYPE_TAG = 230;
    public final static short COC_CALL_CONNECTION_DEVICE_ID_TAG = 231;
    public final static short CALL_ORIGINATED_FROM_TAG = 232;
    public final static short SET_APPDATA_CALLID_TAG = 233;
    public final static short CLIENT_SHARE_KEY_TAG = 234;
    public final static short GREETING_TYPE_TAG = 235;
    public final static short REMASK_NUM_MASKS_TAG = 236;
    public final static short REMASK_INSTRUMENT_TAG = 237;
    public final static short REMASK_EXTENSION_TAG = 238;
    public final static short REMASK_CALLID_TAG = 239;
    public final static short REMASK_FUNCTION_FLAGS_TAG = 240;
    public final static short REMASK_CALL_MASK_TAG = 241;
    public final static short REMASK_AGENT_MASK_TAG = 242;
    public final static short AGENT_TEAM_NAME_TAG = 243;
    public final static short DIRECTION_TAG = 244;
    public final static short INTERNAL_AGENT_STATE_TAG = 245;
    /**
     * The FLT_ tags continue at 246 to 248 and then jump to 302 through 305. The values 249 to 301
     * have no name in this table.
     */
    public final static short FLT_AGENT_MRD_ID_TAG = 246;
    public final static short FLT_AGENT_MRD_STATE_TAG = 247;
    public final static short FLT_TERMINAL_CONFIG_MASK_TAG = 248;
    public final static short FLT_TERMINAL_TYPE_TAG = 302;
    public final static short FLT_TERMINAL_DEVICE_NAME_TAG = 303;
    public final static short FLT_TERMINAL_TYPE_NAME_TAG = 304;
    public final static short FLT_NUM_INSTRUMENTS_TAG = 305;

    // Control failure codes
    public final static int CF_GENERIC_UNSPECIFIED = 0;
    public final static int CF_GENERIC_OPERATION = 1;
    public final static int CF_REQUEST_INCOMPATIBLE_WITH_OBJECT = 2;
    public final static int CF_VALUE_OUT_OF_RANGE = 3;
    public final static int CF_OBJECT_NOT_KNOWN = 4;
    public final static int CF_INVALID_CALLING_DEVICE = 5;
    public final static int CF_INVALID_CALLED_DEVICE = 6;
    public final static int CF_INVALID_FORWARDING_DESTINATION = 7;
    public final static int CF_PRIVILEGE_VIOLATION_ON_SPECIFIED_DEVICE = 8;
    public final static int CF_PRIVILEGE_VIOLATION_ON_CALLED_DEVICE = 9;
    public final static int CF_PRIVILEGE_VIOLATION_ON_CALLING_DEVICE = 10;
    public final static int CF_INVALID_CSTA_CALL_IDENTIFIER = 11;
    public final static int CF_INVALID_CSTA_DEVICE_IDENTIFIER = 12;
    public final static int CF_INVALID_CSTA_CONNECTION_IDENTIFIER = 13;
    public final static int CF_INVALID_DESTINATION = 14;
    public final static int CF_INVALID_FEATURE = 15;
    public final static int CF_INVALID_ALLOCATION_STATE = 16;
    public final static int CF_INVALID_CROSS_REF_ID = 17;
    public final static int CF_INVALID_OBJECT_TYPE = 18;
    public final static int CF_SECURITY_VIOLATION = 19;
    public final static int CF_GENERIC_STATE_INCOMPATIBILITY = 21;
    public final static int CF_INVALID_OBJECT_STATE = 22;
    public final static int CF_INVALID_CONNECTION_ID_FOR_ACTIVE_CALL = 23;
    public final static int CF_NO_ACTIVE_CALL = 24;
    public final static int CF_NO_HELD_CALL = 25;
    public final static int CF_NO_CALL_TO_CLEAR = 26;
    public final static int CF_NO_CONNECTION_TO_CLEAR = 27;
    public final static int CF_NO_CALL_TO_ANSWER = 28;
    public final static int CF_NO_CALL_TO_COMPLETE = 29;
    public final static int CF_GENERIC_SYSTEM_RESOURCE_AVAILABILITY = 31;
    public final static int CF_SERVICE_BUSY = 32;
    public final static int CF_RESOURCE_BUSY = 33;
    public final static int CF_RESOURCE_OUT_OF_SERVICE = 34;
    public final static int CF_NETWORK_BUSY = 35;
    public final static int CF_NETWORK_OUT_OF_SERVICE = 36;
    public final static int CF_OVERALL_MONITOR_LIMIT_EXCEEDED = 37;
    public final static int CF_CONFERENCE_MEMBER_LIMIT_EXCEEDED = 38;
    public final static int CF_GENERIC_SUBSCRIBED_RESOURCE_AVAILABILITY = 41;
    public final static int CF_OBJECT_MONITOR_LIMIT_EXCEEDED = 42;
    public final static int CF_EXTERNAL_TRUNK_LIMIT_EXCEEDED = 43;
    public final static int CF_OUTSTANDING_REQUEST_LIMIT_EXCEEDED = 44;
    public final static int CF_GENERIC_PERFORMANCE_MANAGEMENT = 51;
    public final static int CF_PERFORMANCE_LIMIT_EXCEEDED = 52;
    public final static int CF_SEQUENCE_NUMBER_VIOLATED = 61;
    public final static int CF_TIME_STAMP_VIOLATED = 62;
    public final static int CF_PAC_VIOLATED = 63;
    public final static int CF_SEAL_VIOLATED = 64;
    public final static int CF_GENERIC_UNSPECIFIED_REJECTION = 70;
    public final static int CF_GENERIC_OPERATION_REJECTION = 71;
    public final static int CF_DUPLICATE_INVOCATION_REJECTION = 72;
    public final static int CF_UNRECOGNIZED_OPERATION_REJECTION = 73;
    public final static int CF_MISTYPED_ARGUMENT_REJECTION = 74;
    public final static int CF_RESOURCE_LIMITATION_REJECTION = 75;
    public final static int CF_ACS_HANDLE_TERMINATION_REJECTION = 76;
    public final static int CF_SERVICE_TERMINATION_REJECTION = 77;
    public final static int CF_REQUEST_TIMEOUT_REJECTION = 78;
    public final static int CF_REQUESTS_ON_DEVICE_EXCEEDED_REJECTION = 79;
    /**
     * The second block is 256 to 272 (0x100 to 0x110) plus 282 to 293 (0x11A to 0x125). 273 to 281
     * have no name.
     */
    public final static int CF_INVALID_AGENT_ID_SPECIFIED = 256;
    public final static int CF_INVALID_PASSWORD_SPECIFIED = 257;
    public final static int CF_INVALID_AGENT_ID_OR_PASSWORD_SPECIFIED = 258;
    public final static int CF_SPECIFIED_AGENT_ALREADY_SIGNED_ON = 259;
    public final static int CF_INVALID_LOGON_DEVICE_SPECIFIED = 260;
    public final static int CF_INVALID_ANSWERING_DEVICE_SPECIFIED = 261;
    public final static int CF_INVALID_SKILL_GROUP_SPECIFIED = 262;
    public final static int CF_INVALID_CLASS_OF_SERVICE_SPECIFIED = 263;
    public final static int CF_INVALID_TEAM_SPECIFIED = 264;
    public final static int CF_INVALID_AGENT_WORKMODE = 265;
    public final static int CF_INVALID_AGENT_REASON_CODE = 266;
    public final static int CF_ADJUNCT_SWITCH_COMM_ERROR = 267;
    public final static int CF_AGENT_NOT_PARTY_ON_CALL = 268;
    public final static int CF_INTERNAL_PROCESSING_ERROR = 269;
    public final static int CF_TAKE_CALL_CONTROL_REJECTION = 270;
    public final static int CF_TAKE_DOMAIN_CONTROL_REJECTION = 271;
    public final static int CF_REQUESTED_SERVICE_NOT_REGISTERED = 272;
    public final static int CF_INVALID_TRUNK_ID_SPECIFIED = 282;
    public final static int CF_SPECIFIED_EXTENSION_ALREADY_IN_USE = 283;
    public final static int CF_ARBITRARY_CONF_OR_XFER_NOT_SUPPORTED = 284;
    public final static int CF_NETWORK_TRANSFER_OR_CONSULT = 285;
    public final static int CF_NETWORK_TRANSFER_OR_CONSULT_FAILED = 286;
    public final static int CF_DEVICE_RESTRICTED = 287;
    public final static int CF_LINE_RESTRICTED = 288;
    public final static int CF_AGENT_ACCOUNT_LOCKED_OUT = 289;
    public final static int CF_DROP_ANY_PARTY_NOT_ENABLED_CTI = 290;
    public final static int CF_MAXIMUM_LINE_LIMIT_EXCEEDED = 291;
    public final static int CF_SHARED_LINES_NOT_SUPPORTED = 292;
    public final static int CF_EXTENSION_NOT_UNIQUE = 293;
    /**
     * The third block is 1001 to 1015, which FAILURE_CODE.toString writes as 0x3E9 to 0x3F7.
     */
    public final static int CF_UNKNOWN_INTERFACE_CTRLR_ID = 1001;
    public final static int CF_INVALID_INTERFACE_CTRLR_TYPE = 1002;
    public final static int CF_SOFTWARE_REV_NO_SUPPORTED = 1003;
    public final static int CF_UNKNOWN_PID = 1004;
    public final static int CF_INVALID_TABLE_SPECIFIED = 1005;
    public final static int CF_PD_SERVICE_INACTIVE = 1006;
    public final static int CF_UNKNOWN_ROUTING_CLIENT_ID = 1007;
    public final static int CF_RC_SERVICE_INACTIVATE = 1008;
    public final static int CF_INVALID_DIALED_NUMBER = 1009;
    public final static int CF_INVALID_PARAMETER = 1010;
    public final static int CF_UNKNOWN_ROUTING_PROBLEM = 1011;
    public final static int CF_UNSUPPORTED_PD_MESSAGE_REVISION = 1012;
    public final static int CF_UNSUPPORTED_RC_MESSAGE_REVISION = 1013;
    public final static int CF_UNSUPPORTED_IC_MESSAGE_REVISION = 1014;
    public final static int CF_RC_SERVICE_INACTIVATE_PIM = 1015;

    // CRS specific error codes
    public final static int CRS_DEFAULT_ERROR_CODE = 0;
    public final static int CRS_JTAPI_CCM_PROBLEM = 88001;
    public final static int CRS_LOOKUP_FAILURE = 88002;
    public final static int CRS_AGENT_DN_NOT_ASSIGNED = 88003;
    public final static int CRS_AGENT_DEVICE_OFF = 88004;
    public final static int CRS_AGENT_DEVICE_BUSY = 88005;
    public final static int CRS_RMCM_CONTACT_NULL = 88006;
    public final static int CRS_RMCM_CONTACT_INVALID = 88007;
    public final static int CRS_AGENT_NULL = 88008;
    public final static int CRS_AGENT_INVALID = 88009;
    public final static int CRS_INVALID_ARGUMENT = 88010;
    public final static int CRS_NO_CALLBACK_FROM_AGENT = 88011;
    public final static int CRS_CALL_ID_NULL = 88012;
    public final static int CRS_CALL_OBJECT_NULL = 88013;
    public final static int CRS_JTAPI_PROVIDER_NULL = 88014;
    public final static int CRS_DIALED_NUMBER_NULL = 88015;
    public final static int CRS_DEVICE_ID_NULL = 88016;
    public final static int CRS_TERMINAL_CONNECTION_NULL = 88017;
    public final static int CRS_CALL_CONTROL_MASK_NOT_ON = 88018;
    public final static int CRS_AGENT_QUEUE_STATUS = 88019;
    public final static int CRS_ICD_RTDM_NULL = 88020;
    public final static int CRS_CSQ_ICD_STATUS = 88021;
    public final static int CRS_OVERALL_ICD_STATUS = 88022;
    public final static int CRS_INVALID_SUPERVISORY_ACTION = 88023;
    public final static int CRS_CALL_DATA_UPDATE_MASK_NOT_ON = 88024;
    public final static int CRS_OVERALL_LIMIT_EXCEEDED = 88025;
    public final static int CRS_CALL_ID_INVALID = 88026;
    public final static int CRS_SUPERVISOR_UNAVAILABLE = 88027;
    public final static int CRS_UNSUPPORTED_OPERATION = 88028;
    public final static int CRS_CALL_ID_NOT_IN_PROVIDER = 88029;
    public final static int CRS_DEVICE_RESTRICTED = 88030;
    public final static int CRS_LINE_RESTRICTED = 88031;
    public final static int CRS_AGENT_LINE_ON_MULTIPLE_DEVICES = 88032;
    public final static int CRS_USER_OPERATION_FAILED = 88033;
    public final static int CRS_PROVIDER_OPERATION_FAILED = 88034;
    public final static int CRS_PASSWORD_LOCKED = 88035;
    public final static int CRS_PASSWORD_EXPIRED = 88036;
    public final static int CRS_PASSWORD_EXPIRED_SUCCESS = 88037;
    public final static int CRS_PASSWORD_HACKED_LOCKED = 88038;
    public final static int CRS_PASSWORD_INACTIVE_LOCKED = 88039;
    public final static int CRS_PASSWORD_MUST_CHANGE = 88040;
    public final static int CRS_AGENT_DEVICE_IPv6 = 88041;
    public final static int CRS_TRANSFER_FAILED_DUE_TO_CCM_PROBLEM = 88042;
    public final static int CRS_CONFERENCE_FAILED_DUE_TO_CCM_PROBLEM = 88043;
    public final static int CRS_AGENT_LOGIN_NOTSUPPORTED_JALENABLEDPHONE = 88044;
    public final static int CRS_AGENT_LOGIN_NOTSUPPORTED_DTALENABLEDPHONE = 88045;
    public final static int CRS_BIB_NOT_CONFIGURED = 88046;
    public final static int CRS_AGENT_DEVICE_NOT_SUPPORTED = 88047;
    public final static int CRS_SILENT_MONITOR_OR_RECORDING_SETTINGS_NOT_CONFIGURED = 88048;
    public final static int CRS_SILENT_MONITOR_OR_RECORDING_AGENT_CALL_STATE_NOT_TALKING = 88049;
    public final static int CRS_AGENT_NOT_ASSOCIATED = 88050;
    public final static int CRS_RECORDING_ALREADY_INPROGRESS = 88051;
    public final static int CRS_RECORDING_CONFIG_NOT_MATCHING = 88052;
    public final static int CRS_BIB_RESOURCE_NOT_AVAILABLE = 88053;
    public final static int CRS_ILLEGAL_CALL_STATE = 88054;
    public final static int CRS_CALLMANGER_OPERATION_TIMEOUT = 88055;
    public final static int CRS_MONITORING_ALREADY_INPROGRESS = 88056;
    /**
     * 88057 is the CRS code that FAILURE_CODE.toString names, through the label 0x157F9 (65536 +
     * 0x57F9 = 65536 + 22521 = 88057).
     */
    public final static int CRS_RECORDING_LICENSE_LIMIT_EXCEEDED = 88057;
    public final static int CRS_ACTIVE_TERMINAL_NOT_SPECIFIED = 88058;
    public final static int CRS_INVALID_ACTIVE_TERMINAL_SPECIFIED = 88059;

    // Status codes
    public final static int E_CTI_NO_ERROR = 0;
    public final static int E_CTI_INVALID_VERSION = 1;
    public final static int E_CTI_INVALID_MESSAGE_TYPE = 2;
    public final static int E_CTI_INVALID_FIELD_TAG = 3;
    public final static int E_CTI_SESSION_NOT_OPEN = 4;
    public final static int E_CTI_SESSION_ALREADY_OPEN = 5;
    public final static int E_CTI_REQUIRED_DATA_MISSING = 6;
    public final static int E_CTI_INVALID_PERIPHERAL_ID = 7;
    public final static int E_CTI_INVALID_AGENT_DATA = 8;
    public final static int E_CTI_AGENT_NOT_LOGGED_ON = 9;
    public final static int E_CTI_DEVICE_IN_USE = 10;
    public final static int E_CTI_NEW_SESSION_OPENED = 11;
    public final static int E_CTI_UNSPECIFIED_FAILURE = 17;
    public final static int E_CTI_INVALID_TIMEOUT = 18;
    public final static int E_CTI_INVALID_CALLID = 13;
    public final static int E_CTI_INVALID_FIELD_LENGTH = 23;
    /**
     * The second group of status codes runs from 92 to 98 (0x5C to 0x62).
     */
    public final static int E_CTI_SERVER_NOT_MASTER = 92;
    public final static int E_CTI_INVALID_CSD = 93;
    public final static int E_CTI_JTAPI_CCM_PROBLEM = 94;
    public final static int E_CTI_INVALID_CONFIG_MSG_MASK = 95;
    public final static int E_CTI_AUTO_CONFIG_RESET = 96;
    public final static int E_CTI_INVALID_MONITOR_STATUS = 97;
    public final static int E_CTI_INVALID_REQUEST_ID_TYPE = 98;

    // ACMI agent states
    public final static int ACMI_AGENT_STATE_LOGIN = 0;
    public final static int ACMI_AGENT_STATE_LOGOUT = 1;
    public final static int ACMI_AGENT_STATE_NOT_READY = 2;
    public final static int ACMI_AGENT_STATE_AVAILABLE = 3;
    public final static int ACMI_AGENT_STATE_TALKING = 4;
    public final static int ACMI_AGENT_STATE_WORK_NOT_READY = 5;
    public final static int ACMI_AGENT_STATE_WORK_READY = 6;
    public final static int ACMI_AGENT_STATE_BUSY_OTHER = 7;
    public final static int ACMI_AGENT_STATE_RESERVED = 8;
    public final static int ACMI_AGENT_STATE_UNKNOWN = 9;
    public final static int ACMI_AGENT_STATE_HOLD = 10;
    public final static int ACMI_AGENT_STATE_ACTIVE = 11;
    public final static int ACMI_AGENT_STATE_PAUSED = 12;
    public final static int ACMI_AGENT_STATE_INTERRUPTED = 13;
    public final static int ACMI_AGENT_STATE_NOT_ACTIVE = 14;

    /**
     * ICM_AVAILABLE and AGENT_SERVICE_OUTBOUND_SUPPORT both equal 1, so only the name tells them
     * apart.
     */
    public final static int ICM_AVAILABLE = 1;
    public final static int AGENT_SERVICE_OUTBOUND_SUPPORT = 1;

    // Agent states
    public final static int AGENT_STATE_LOGIN = 0;
    public final static int AGENT_STATE_LOGOFF = 1;
    public final static int AGENT_STATE_UNAVAILABLE = 2;
    public final static int AGENT_STATE_AVAILABLE = 3;
    public final static int AGENT_STATE_IN_SESSION = 4;
    public final static int AGENT_STATE_WORK = 5;
    public final static int AGENT_STATE_IN_SESSION_PENDING_WORK = 6;
    public final static int AGENT_STATE_IN_SESSION_PENDING_UNAVAILABLE = 7;
    /**
     * AGENT_STATE_SELECTED is 11. AGENT_STATE_CODE prints 11 as "RESERVED", and its toTagID maps
     * "RESERVED" back to 11.
     */
    public final static int AGENT_STATE_SELECTED = 11;
    public final static int AGENT_STATE_IN_SESSION_PENDING_LOGOFF = 12;

    // Connection device id types
    public final static int CONNECTION_ID_NONE = 65535;
    public final static int CONNECTION_ID_STATIC = 0;
    public final static int CONNECTION_ID_DYNAMIC = 1;

    // Line types
    public final static int LINETYPE_INBOUND_ACD = 0;
    public final static int LINETYPE_OUTBOUND_ACD = 1;
    public final static int LINETYPE_INSIDE = 2;
    public final static int LINETYPE_UNKNOWN = 3;
    public final static int LINETYPE_SUPERVISOR = 4;
    public final static int LINETYPE_MESSAGE = 5;
    public final static int LINETYPE_HELP = 6;
    public final static int LINETYPE_OUTBOUND = 7;
    public final static int LINETYPE_DID = 8;
    public final static int LINETYPE_SILENT_MONITOR = 9;
    public final static int LINETYPE_NON_ACD_IN = 10;
    public final static int LINETYPE_NON_ACD_OUT = 11;

    // Update types
    public final static int DELETED = 0;
    public final static int MODIFIED = 1;
    public final static int ADDED = 2;

    // Device id types
    public final static int DEVID_NONE = 65535;
    public final static int DEVID_DEVICE_IDENTIFIER = 0;
    public final static int DEVID_TRUNK_IDENTIFIER = 70;
    public final static int DEVID_TRUNK_GROUP_IDENTIFIER = 71;
    public final static int DEVID_CTI_PORT = 73;
    public final static int DEVID_ROUTE_POINT = 74;
    public final static int DEVID_EXTERNAL = 75;
    public final static int DEVID_AGENT_DEVICE = 76;
    public final static int DEVID_QUEUE = 77;
    public final static int DEVID_NON_ACD_DEVICE_IDENTIFIER = 78;
    public final static int DEVID_SHARED_DEVICE_IDENTIFIER = 79;
    public final static int DEVID_IP_PHONE_MAC_IDENTIFIER = 80;

    // Consult types
    public final static int CT_UNSPECIFIED = 0;
    public final static int CT_TRANSFER = 1;
    public final static int CT_CONFERENCE = 2;

    // Call types
    public final static int CALLTYPE_INVALID = 0;
    public final static int CALLTYPE_ACD_IN = 1;
    public final static int CALLTYPE_TRANSFER_IN = 4;
    public final static int CALLTYPE_OTHER_IN = 6;
    public final static int CALLTYPE_OUT = 9;
    public final static int CALLTYPE_AGENT_INSIDE = 10;
    public final static int CALLTYPE_OFFERED = 11;
    public final static int CALLTYPE_CONSULT = 12;
    public final static int CALLTYPE_CONFERENCE = 15;
    public final static int CALLTYPE_PREVIEW = 17;
    public final static int CALLTYPE_RESERVATION = 18;
    public final static int CALLTYPE_ASSIST = 19;
    public final static int CALLTYPE_EMERGENCY = 20;
    public final static int CALLTYPE_SUPERVISOR_MONITOR = 21;
    public final static int CALLTYPE_SUPERVISOR_WHISPER = 22;
    public final static int CALLTYPE_SUPERVISOR_BARGE_IN = 23;
    public final static int CALLTYPE_SUPERVISOR_INTERCEPT = 24;
    public final static int CALLTYPE_NON_ACD = 27;
    public final static int CALLTYPE_AGENT_OUTBOUND = 34;
    public final static int CALLTYPE_AGENT_OUTBOUND_CALLBACK = 35;

    // System event ids
    public final static int SYS_CENTRAL_CONTROLLER_ONLINE = 1;
    public final static int SYS_CENTRAL_CONTROLLER_OFFLINE = 2;
    public final static int SYS_PERIPHERAL_ONLINE = 3;
    public final static int SYS_PERIPHERAL_OFFLINE = 4;
    public final static int SYS_CTI_SERVER_OFFLINE = 7;
    public final static int SYS_CTI_SERVER_ONLINE = 8;
    public final static int SYS_INSTRUMENT_OUT_OF_SERVICE = 10;
    public final static int SYS_INSTRUMENT_BACK_IN_SERVICE = 11;

    // ACD states
    public final static int ACD_INITIALIZING = 256;
    public final static int ACD_SHUTTING_DOWN = 512;
    public final static int ACD_SHUTDOWN = 768;
    public final static int ACD_IN_SERVICE = 1024;
    public final static int ACD_PARTIAL_SERVICE = 1280;
    public final static int ACD_OUT_OF_SERVICE = 1536;

    // Local connection states
    public final static int LCS_NONE = 65535;
    public final static int LCS_NULL = 0;
    public final static int LCS_INITIATE = 1;
    public final static int LCS_ALERTING = 2;
    public final static int LCS_CONNECT = 3;
    public final static int LCS_HOLD = 4;
    public final static int LCS_QUEUED = 5;
    public final static int LCS_FAIL = 6;

    // Called party dispositions
    public final static int CD_INVALID = 0;
    public final static int CD_REDIRECTED = 15;
    public final static int CD_BLIND_TRANSFER = 28;
    public final static int CD_ANNOUNCED_TRANSFER = 29;
    public final static int CD_CONFERENCED = 30;

    // Event causes
    public final static int CEC_NONE = 65535;
    public final static int CEC_ACTIVE_MONITOR = 1;
    public final static int CEC_ALTERNATE = 2;
    public final static int CEC_BUSY = 3;
    public final static int CEC_CALL_CANCELLED = 5;
    public final static int CEC_CALL_FORWARD = 9;
    public final static int CEC_CALL_NOT_ANSWERED = 10;
    public final static int CEC_DEST_NOT_OBTAINABLE = 13;
    public final static int CEC_INCOMPATIBLE_DESTINATION = 15;
    public final static int CEC_KEY_CONFERENCE = 17;
    public final static int CEC_NEW_CALL = 22;
    public final static int CEC_NO_AVAILABLE_AGENTS = 23;
    public final static int CEC_REDIRECTED = 28;
    public final static int CEC_TRANSFER = 32;
    public final static int CEC_TIME_OUT = 35;
    public final static int CEC_SUPERVISOR_ASSIST = 43;
    public final static int CEC_EMERGENCY_CALL = 44;
    public final static int CEC_SUPERVISOR_CLEAR = 45;
    public final static int CEC_SUPERVISOR_MONITOR = 46;
    public final static int CEC_SUPERVISOR_WHISPER = 47;
    public final static int CEC_SUPERVISOR_BARGE_IN = 48;
    public final static int CEC_SUPERVISOR_INTERCEPT = 49;
    public final static int CEC_CALL_PARTY_UPDATE_IND = 50;
    public final static int CECX_DROP_HANDLED_OTHER = 1014;

    // Special values
    public final static int NULL_CALL_ID = -1;
    public final static int NULL_PERIPHERAL_ID = -1;
    public final static int NULL_SERVICE = -1;
    public final static int NULL_SKILL_GROUP = -1;
    public final static int NULL_CALLTYPE = 65535;
    public final static int NULL_LINE_HANDLE = 65535;
    public final static byte NULL_BYTE = 0;
    public final static int NULL_CALL_DISPOSITION = 65535;

    // Default field values
    public final static int DEFAULT_MONITOR_ID = 0;
    public final static int DEFAULT_NUM_CTI_CLIENTS = 0;
    public final static int DEFAULT_NUM_NAMED_VARS = 0;
    public final static int DEFAULT_NUM_NAMED_ARRAYS = 0;
    public final static int DEFAULT_CALL_DISPOSITION = 0;
    public final static int DEFAULT_LINE_HANDLE = 65535;
    public final static int DEFAULT_SKILL_GROUP_PRIORITY = 0;
    public final static int DEFAULT_CAMPAIGN_ID = 0;
    public final static int DEFAULT_QUERY_RULE_ID = 0;
    public final static int DEFAULT_SKILL_GROUP_NUM_QUEUED = 0;
    public final static int DEFAULT_SKILL_GROUP_NUM_ENQUEUE = 1;
    /**
     * DEQUEUE_FROM_ONE and DEQUEUE_FROM_ALL take the two values 0 and 1.
     */
    public final static int DEQUEUE_FROM_ONE = 0;
    public final static int DEQUEUE_FROM_ALL = 1;
    public final static String DEFAULT_CONNECTION_DEVICE_ID = "";
    public final static String DEFAULT_CUSTOMER_PHONE_NUMBER = "";

    // Request parameter keys
    public final static String PERIPH_ID = "peripheralid";
    public final static String CALL_PLACEMENT_TYPE = "callplacementtype";
    public final static String CALL_MANNER_TYPE = "callmannertype";
    public final static String ALERT_RINGS = "alertrings";
    public final static String CALL_OPTION = "calloption";
    public final static String FACILITY_TYPE = "facilitytype";
    public final static String ANSWERING_MACHINE = "answeringmachine";
    public final static String PRIORITY = "priority";
    public final static String POSTROUTE = "postroute";
    public final static String AGENT_INST = "agentinstrument";
    public final static String DIALED_NUM = "dialednumber";
    public final static String USER2USER_INFO = "usertouserinfo";
    /**
     * CALLVAR1 to CALLVAR10 follow one pattern, "callvar" plus the number. "callvar" + n gives
     * equal text for n from 1 to 10, but built at run time it is a new String, so it matches under
     * equals and not under ==.
     */
    public final static String CALLVAR1 = "callvar1";
    public final static String CALLVAR2 = "callvar2";
    public final static String CALLVAR3 = "callvar3";
    public final static String CALLVAR4 = "callvar4";
    public final static String CALLVAR5 = "callvar5";
    public final static String CALLVAR6 = "callvar6";
    public final static String CALLVAR7 = "callvar7";
    public final static String CALLVAR8 = "callvar8";
    public final static String CALLVAR9 = "callvar9";
    public final static String CALLVAR10 = "callvar10";
    public final static String CALL_WRAP_DATA = "callwrapupdata";
    public final static String FACILITY_CODE = "facilitycode";
    public final static String AUTH_CODE = "authorizationcode";
    public final static String ACCOUNT_CODE = "accountcode";
    public final static String INVOKE_ID = "invokeid";
    public final static String CONNECTION_DEVICE_ID_TYPE = "connectiondeviceidtype";
    public final static String CONNECTION_DEVICE_ID = "connectiondeviceid";
    public final static String CONNECTION_CALL_ID = "connectioncallid";
    /**
     * NUM_NAMED_VARS and NUM_NAMED_ARRAYS are the all-lowercase forms. The camel-case
     * NUM_NAMEDVARS_KEY and NUM_NAMEDARRAY_KEY above are different strings.
     */
    public final static String NUM_NAMED_VARS = "numnamedvars";
    public final static String NUM_NAMED_ARRAYS = "numnamedarrays";
    public final static String CALL_TYPE = "calltype";
    public final static String CALLEDPARTY_DISPOSITION = "calledpartydisposition";
    public final static String CAMPAIGN_ID = "campaignid";
    public final static String QUERY_RULE_ID = "queryruleid";
    public final static String CUSTOMER_PHONE_NUM = "customerphonenumber";
    public final static String CUSTOMER_ACCOUNT_NUM = "customeraccountnumber";
    public final static String ANI = "ani";
    public final static String CED = "callerentereddigits";
    public final static String ECC_VARS = "eccvars";
    public final static String ACTIVE_CONNECTION_CALL_ID = "activeconnectioncallid";
    public final static String ACTIVE_CONNECTION_DEVICE_ID = "activeconnectiondeviceid";
    public final static String ACTIVE_CONNECTION_DEVICE_ID_TYPE = "activeconnectiondeviceidtype";
    public final static String CONSULT_TYPE = "consulttype";
    public final static String HELD_CONNECTION_CALL_ID = "heldconnectioncallid";
    public final static String HELD_CONNECTION_DEVICE_ID = "heldconnectiondeviceid";
    public final static String HELD_CONNECTION_DEVICE_ID_TYPE = "heldconnectiondeviceidtype";
    public final static String SKILL_GROUP_NUMBER = "skillgroupnumber";
    public final static String ROUTER_CALL_KEY_CALL_ID = "routercallkeyid";
    public final static String ROUTER_CALL_KEY_DAY = "routercallkeyday";
    public final static String ROUTER_CALL_KEY_SEQUENCE_N = "routercallkeysequencen";

    // Silent monitor status
    public final static int SILENT_MONITOR_NONE = 0;
    public final static int SILENT_MONITOR_INITIATOR = 1;
    public final static int SILENT_MONITOR_TARGET = 2;

    // Call states used in remask call masks
    public final static int CALLMASK_CALL_STATE_NULL = 0;
    public final static int CALLMASK_CALL_STATE_NONE = 1;
    public final static int CALLMASK_CALL_STATE_INITIATE = 2;
    public final static int CALLMASK_CALL_STATE_ALERTING = 3;
    public final static int CALLMASK_CALL_STATE_ACTIVE = 4;
    public final static int CALLMASK_CALL_STATE_HELD = 5;
    public final static int CALLMASK_CALL_STATE_QUEUED = 6;
    public final static int CALLMASK_CALL_STATE_FAIL = 7;
    public final static int CALLMASK_CALL_STATE_INITIATE_CONSULT = 8;

    // Agent state request mask bits
    public final static long AGENTMASK_SET_AGENT_STATE_LOGIN = 1L;
    public final static long AGENTMASK_SET_AGENT_STATE_LOGOUT = 2L;
    public final static long AGENTMASK_SET_AGENT_STATE_NOTREADY = 4L;
    public final static long AGENTMASK_SET_AGENT_STATE_AVAILABLE = 8L;
    public final static long AGENTMASK_SET_AGENT_STATE_WORKREADY = 16L;
    public final static long AGENTMASK_SET_AGENT_STATE_WORKNOTREADY = 32L;

    // Call request mask bits
    public final static long CALLMASK_MAKE_CALL_REQ = 1L;
    public final static long CALLMASK_ALTERNATE_CALL_REQ = 2L;
    public final static long CALLMASK_ANSWER_CALL_REQ = 4L;
    public final static long CALLMASK_CLEAR_CONNECTION_REQ = 8L;
    public final static long CALLMASK_CONSULTATION_CALL_REQ = 16L;
    public final static long CALLMASK_EMERGENCY_CALL_REQ = 32L;
    public final static long CALLMASK_HOLD_CALL_REQ = 64L;
    public final static long CALLMASK_RECONNECT_CALL_REQ = 128L;
    public final static long CALLMASK_RETRIEVE_CALL_REQ = 256L;
    public final static long CALLMASK_SEND_DTMF_SIGNAL_REQ = 512L;
    public final static long CALLMASK_SET_CALL_DATA_REQ = 1024L;
    public final static long CALLMASK_SUPERVISE_CALL_REQ_BARGE_IN = 2048L;
    public final static long CALLMASK_SUPERVISE_CALL_REQ_INTERCEPT = 4096L;
    public final static long CALLMASK_SUPERVISE_CALL_REQ_MONITOR = 8192L;
    public final static long CALLMASK_SUPERVISE_CALL_REQ_WHISPER = 16384L;
    public final static long CALLMASK_SUPERVISOR_ASSIST_REQ = 32768L;
    public final static long CALLMASK_TRANSFER_CALL_REQ = 65536L;
    public final static long CALLMASK_TRANSFER_CALL_REQ_SST = 131072L;
    public final static long CALLMASK_CONFERENCE_CALL_REQ = 262144L;
    public final static long CALLMASK_AGENT_GREETING_CONTROL_REQ_ENABLE = 1048576L;
    public final static long CALLMASK_AGENT_GREETING_CONTROL_REQ_DISABLE = 2097152L;
    public final static long CALLMASK_AGENT_GREETING_CONTROL_REQ_STOP = 524288L;

    // Request flags
    public final static long REQUESTMASK_FLAGS_PRIMARY_LINE = 1L;
    public final static long REQUESTMASK_FLAGS_ALL_NON_PRIMARY_LINES = 2L;
    public final static long REQUESTMASK_FLAGS_PRIVATE_CALL = 4L;
    public final static long REQUESTMASK_FLAGS_LOGOUT_REASON_CODE_REQUIRED = 8L;
    public final static long REQUESTMASK_FLAGS_NOT_READY_REASON_CODE_REQUIRED = 16L;
    public final static long REQUESTMASK_FLAGS_WRAPUP_DATA_REQUIRED = 32L;

    public final static String FINESSE_CLIENT_ID = "Finesse";

    public final static int STRING_LENGTH_64_BYTES = 64;
    public final static int STRING_LENGTH_100_BYTES = 100;

    public final static int AGENTID_FIELD_LENGTH = 129;
    
    //passing the message Type to get the message in String representation value 
    public final static class GED188MSG
    {
       /**
        * Each case label is the hexadecimal form of a message type constant; for example 0x004E is
        * 78, QUERY_DEVICE_INFO_REQ (70 + 8). The result is never null: a number without a case
        * gives "unknown type: " plus its decimal value, such as "unknown type: 0". The labels are
        * literals, not the constants, so a renumbered or added type must be changed here by hand.
        */
       public final static String toString(int type)
        {
       	  switch(type){
                case 0x0001: return "FAILURE_CONF";
                
                case 0x0002: return "FAILURE_EVENT";
                
                case 0x0003: return "OPEN_REQ";
                
                case 0x0004: return "OPEN_CONF";
                
                case 0x0005: return "HEARTBEAT_REQ";
                
                case 0x0006: return "HEARTBEAT_CONF";
                
                case 0x0007: return "CLOSE_REQ";
                
                case 0x0008: return "CLOSE_CONF";
                
                case 0x0009: return "CALL_DELIVERED_EVENT";
                
                case 0x000A: return "CALL_ESTABLISHED_EVENT";
                
                case 0x000B: return "CALL_HELD_EVENT";
                
                case 0x000C: return "CALL_RETRIEVED_EVENT";
                
                case 0x000D: return "CALL_CLEARED_EVENT";
                
                case 0x000E: return "CALL_CONNECTION_CLEARED_EVENT";
                
                case 0x000F: return "CALL_ORIGINATED_EVENT";
                
                case 0x0010: return "CALL_FAILED_EVENT";
                
                case 0x0011: return "CALL_CONFERENCED_EVENT";
                
                case 0x0012: return "CALL_TRANSFERRED_EVENT";
                
                case 0x0013: return "CALL_DIVERTED_EVENT";
                
                case 0x0014: return "CALL_SERVICE_INITIATED_EVENT";
                
                case 0x0015: return "CALL_QUEUED_EVENT";
                
                // 0x17 is 23, BEGIN_CALL_EVENT. The next labels, 0x18 and 0x19, are 24 and 25.
                case 0x0017: return "BEGIN_CALL_EVENT";
                
                case 0x0018: return "END_CALL_EVENT";
                
                case 0x0019: return "CALL_DATA_UPDATE_EVENT";
                
                case 0x001A: return "SET_CALL_DATA_REQ";
                
                case 0x001B: return "SET_CALL_DATA_CONF";
                
                case 0x001E: return "AGENT_STATE_EVENT";
                
                case 0x001F: return "SYSTEM_EVENT";
                
                case 0x0022: return "CALL_REACHED_NETWORK_EVENT";
                
                case 0x0023: return "CONTROL_FAILURE_CONF";
                
                case 0x0024: return "QUERY_AGENT_STATE_REQ";
                
                case 0x0025: return "QUERY_AGENT_STATE_CONF";
                
                case 0x0026: return "SET_AGENT_STATE_REQ";
                
                case 0x0027: return  "SET_AGENT_STATE_CONF";
                       
                case 0x0028: return "ALTERNATE_CALL_REQ";
                
                case 0x0029: return "ALTERNATE_CALL_CONF";
                
                case 0x002A: return "ANSWER_CALL_REQ";
                
                case 0x002B: return "ANSWER_CALL_CONF";
                
                case 0x002C: return "CLEAR_CALL_REQ";
                
                case 0x002D: return "CLEAR_CALL_CONF";
                
                case 0x002E: return "CLEAR_CONNECTION_REQ";
                
                case 0x002F: return "CLEAR_CONNECTION_CONF";
                
                case 0x0030: return "CONFERENCE_CALL_REQ";
                
                case 0x0031: return "CONFERENCE_CALL_CONF";
                
                case 0x0032: return "CONSULTATION_CALL_REQ";
                
                case 0x0033: return "CONSULTATION_CALL_CONF";
                
                case 0x0034: return "DEFLECT_CALL_REQ";
                
                case 0x0035: return "DEFLECT_CALL_CONF";
                
                case 0x0036: return "HOLD_CALL_REQ";
                
                case 0x0037: return "HOLD_CALL_CONF";
                
                case 0x0038: return "MAKE_CALL_REQ";
                
                case 0x0039: return "MAKE_CALL_CONF";
                
                case 0x003A: return  "MAKE_PREDICTIVE_CALL_REQ";
                       
                case 0x003B: return "MAKE_PREDICTIVE_CALL_CONF";
                
                case 0x003C: return "RECONNECT_CALL_REQ";
                
                case 0x003D: return "RECONNECT_CALL_CONF";
                
                case 0x003E: return "RETRIEVE_CALL_REQ";
                
                case 0x003F: return  "RETRIEVE_CALL_CONF";
                       
                case 0x0040: return "TRANSFER_CALL_REQ";
                
                case 0x0041: return "TRANSFER_CALL_CONF";
                
                // From here the labels are the summed values of the + 8 constants; for example,
                // 0x4E is 78.
                case 0x004E: return "QUERY_DEVICE_INFO_REQ";
                
                case 0x004F: return "QUERY_DEVICE_INFO_CONF";
                
                case 0x0052: return "SNAPSHOT_CALL_REQ";
                
                case 0x0053: return  "SNAPSHOT_CALL_CONF";
                       
                case 0x0054: return "SNAPSHOT_DEVICE_REQ";
                
                case 0x0055: return "SNAPSHOT_DEVICE_CONF";
                
                case 0x0056: return "CALL_DEQUEUED_EVENT";
                
                case 0x005B: return "SEND_DTMF_SIGNAL_REQ";
                
                case 0x005C: return  "SEND_DTMF_SIGNAL_CONF";
                       
                case 0x005D: return "MONITOR_START_REQ";
                
                case 0x005E: return "MONITOR_START_CONF";
                
                case 0x005F: return "MONITOR_STOP_REQ";
                
                case 0x0060: return "MONITOR_STOP_CONF";
                
                case 0x0061: return "CHANGE_MONITOR_MASK_REQ";
                
                case 0x0062: return "CHANGE_MONITOR_MASK_CONF";
                
                case 0x0069: return "AGENT_PRE_CALL_EVENT";
                
                case 0x006A: return  "AGENT_PRE_CALL_ABORT_EVENT";
                       
                case 0x006B: return "USER_MESSAGE_REQ";
                
                case 0x006C: return "USER_MESSAGE_CONF";
                
                case 0x006D: return "USER_MESSAGE_EVENT";
                
                // 0x70 to 0x73 are 112 to 115. A CSD statistics query shares these numbers, so it
                // prints under the agent and skill group names.
                case 0x0070: return "QUERY_AGENT_STATISTICS_REQ";
                
                case 0x0071: return "QUERY_AGENT_STATISTICS_CONF";
                
                case 0x0072: return "QUERY_SKILL_GROUP_STATISTICS_REQ";
                
                case 0x0073: return  "QUERY_SKILL_GROUP_STATISTICS_CONF";
                       
                case 0x0074: return "RTP_STARTED_EVENT";
                
                case 0x0075: return "RTP_STOPPED_EVENT";
                
                case 0x0076: return "SUPERVISOR_ASSIST_REQ";
                
                case 0x0077: return "SUPERVISOR_ASSIST_CONF";
                
                case 0x0078: return "SUPERVISOR_ASSIST_EVENT";
                
                case 0x0079: return "EMERGENCY_CALL_REQ";
                
                case 0x007A: return  "EMERGENCY_CALL_CONF";
                       
                case 0x007B: return "EMERGENCY_CALL_EVENT";
                
                case 0x007C: return "SUPERVISE_CALL_REQ";
                
                case 0x007D: return "SUPERVISE_CALL_CONF";
                
                case 0x007E: return "AGENT_TEAM_CONFIG_REQ";
                
                case 0x007F: return "AGENT_TEAM_CONFIG_CONF";
                
                case 0x0080: return "AGENT_TEAM_CONFIG_EVENT";
                
                case 0x008B: return "BAD_CALL_REQ";
                
                case 0x008C: return "BAD_CALL_CONF";
                
                case 0x0093: return "START_RECORDING_REQ";
                
                case 0x0094: return  "START_RECORDING_CONF";
                       
                case 0x009A: return "MAKE_AGENT_ROUTABLE_IND";
                
                case 0x009B: return "MAKE_AGENT_ROUTABLE_REQ";
                
                case 0x009C: return "MAKE_AGENT_ROUTABLE_RESP";
                
                // 0xD3 to 0xD8 are 211 to 216, the routing messages.
                case 0x00D3: return "ROUTE_REGISTER_EVENT";
                
                case 0x00D4: return "ROUTE_REGISTER_REPLY_EVENT";
                
                case 0x00D5: return "ROUTE_REQUEST_EVENT";
                
                case 0x00D6: return  "ROUTE_SELECT";
                       
                case 0x00D7: return "ROUTE_END";
                
                case 0x00D8: return "CALL_TERMINATION";
                
                case 0x00DF: return "QUERY_QUEUE_STATISTICS_REQ";
                
                case 0x00E0: return "QUERY_QUEUE_STATISTICS_CONF";
                
                case 0x00E1: return "QUERY_SUMMARY_STATISTICS_REQ";
                
                case 0x00E2: return "QUERY_SUMMARY_STATISTICS_CONF";
                
                case 0x00E5: return "ESCAPE_MESSAGE_EVENT";
                
                case 0x00E6: return "CONFIG_REQUEST_KEY_EVENT";
                
                case 0x00E7: return "CONFIG_KEY_EVENT";
                
                case 0x00E8: return "CONFIG_REQUEST_EVENT";
               
                case 0x00E9: return "CONFIG_BEGIN_EVENT";
                
                case 0x00EA: return "CONFIG_END_EVENT";
                
                case 0x00EB: return "CONFIG_SERVICE_EVENT";
                
                case 0x00EC: return  "CONFIG_SKILL_GROUP_EVENT";
                       
                case 0x00ED: return "CONFIG_AGENT_EVENT";
                
                case 0x00EE: return "CONFIG_DEVICE_EVENT";
                
                case 0x00EF: return "QUERY_AGENT_QUEUE_STATISTICS_REQ";
                
                case 0x00F0: return  "QUERY_AGENT_QUEUE_STATISTICS_CONF";
                       
                case 0x00F1: return "ENVIRONMENT_CHANGE_EVENT";
                
                case 0x00F2: return "TEAM_CONFIG_REQ";
                
                case 0x00F3: return "TEAM_CONFIG_EVENT";
                
                case 0x00F4: return "TEAM_CONFIG_CONF";
                
                // 0x114 is 276, CONFIG_TERMINAL_EVENT.
                case 0x0114: return "CONFIG_TERMINAL_EVENT";
                // String concatenation turns the int into decimal text, so an input of 300 gives
                // "unknown type: 300".
                default: return "unknown type: " +type;
            }    
        }  
    }   
    
    /**
     * Maps a floating field tag number to the name of its constant, for logging.
     */
    public final static class TAG
    {    
       /**
        * The parameter is a short, so an int tag must be cast first. The cast keeps only the low
        * 16 bits, so (short) 65537 becomes 1 and prints CLIENT_ID_TAG. The int literals are legal
        * case labels because each fits in a short. Where two tag constants share a number, only
        * one name can have a case, and that is the one returned.
        */
       public final static String toString(short tag){
    	   switch(tag){
    	   
               case 0x0001: return "CLIENT_ID_TAG";
               
               case 0x0003: return "CLIENT_SIGNATURE_TAG";
               
               // 4 prints as AGENT_EXTENSION_TAG even for a field tagged AGENT_DN_TAG, which has
               // the same value.
               case 0x0004: return "AGENT_EXTENSION_TAG";
               
               case 0x0005: return "AGENT_ID_TAG";
               
               // 6 prints as AGENT_INSTRUMENT_TAG, which is also the number of AGENT_NAME_TAG.
               case 0x0006: return "AGENT_INSTRUMENT_TAG";
               
               case 0x0007: return "TEXT_TAG";
               
               case 0x0009: return "UUI_TAG";
               
               case 0x000A: return "DNIS_TAG";
               
               case 0x000B: return "DIALED_NUMBER_TAG";
               
               // 0x000D to 0x0016 are 13 to 22, the ten call variable tags.
               case 0x000D: return "CALL_VAR_1_TAG";
               
               case 0x000E: return  "CALL_VAR_2_TAG";
                       
               case 0x000F: return "CALL_VAR_3_TAG";
               
               case 0x0010: return "CALL_VAR_4_TAG";
               
               case 0x0011: return "CALL_VAR_5_TAG";
               
               case 0x0012: return "CALL_VAR_6_TAG";
               
               case 0x0013: return "CALL_VAR_7_TAG";
               
               case 0x0014: return "CALL_VAR_8_TAG";
              
               case 0x0015: return "CALL_VAR_9_TAG";
               
               case 0x0016: return  "CALL_VAR_10_TAG";
                       
               case 0x0017: return "CTI_CLIENT_SIGNATURE_TAG";
               
               case 0x0018: return "CTI_CLIENT_TIMESTAMP_TAG";
               
               case 0x0019: return "CONNECTION_DEVID_TAG";
               
               case 0x001A: return "ALERTING_DEVID_TAG";
               
               case 0x001B: return "CALLING_DEVID_TAG";
               
               case 0x001C: return "CALLED_DEVID_TAG";
              
               case 0x001D: return "LAST_REDIRECT_DEVID_TAG";
               
               case 0x001E: return  "ANSWERING_DEVID_TAG";
                       
               case 0x001F: return "HOLDING_DEVID_TAG";
               
               case 0x0020: return "RETRIEVING_DEVID_TAG";
               
               case 0x0021: return "RELEASING_DEVID_TAG";
               
               case 0x0022: return "FAILING_DEVID_TAG";
               
               case 0x0023: return "PRIMARY_DEVID_TAG";
              
               case 0x0024: return "SECONDARY_DEVID_TAG";
               
               case 0x0025: return  "CONTROLLER_DEVID_TAG";
                       
               case 0x0026: return "ADDED_PARTY_DEVID_TAG";
               
               case 0x0027: return "CONNECTED_PARTY_CALLID_TAG";
               
               case 0x0028: return "CONNECTED_PARTY_DEVID_TYPE_TAG";
               
               case 0x0029: return "CONNECTED_PARTY_DEVID_TAG";
               
               case 0x002A: return "TRANSFERRING_DEVID_TAG";
              
               case 0x002B: return "TRANSFERRED_DEVID_TAG";
               
               case 0x002C: return  "DIVERTING_DEVID_TAG";
                       
               case 0x002D: return "QUEUE_DEVID_TAG";
               
               case 0x002E: return "CALL_WRAPUP_DATA_TAG";
               
               case 0x002F: return "NEW_CONNECTION_DEVID_TAG";
               
               case 0x0031: return "AGENT_PASSWORD_TAG";
               
               case 0x0032: return "ACTIVE_CONN_DEVID_TAG";
               
               case 0x0033: return "FACILITY_CODE_TAG";
              
               case 0x0034: return "OTHER_CONN_DEVID_TAG";
               
               case 0x0035: return  "HELD_CONN_DEVID_TAG";
                       
               // 0x39 is 57, shared with CALL_CONN_DEVID_TYPE_TAG, and it prints as
               // SENDING_ADDRESS_TAG.
               case 0x0039: return "SENDING_ADDRESS_TAG";
               
               // 0x3B is 59, shared with CALL_DEVID_TYPE_TAG, and it prints as SENDING_PORT_TAG.
               case 0x003B: return "SENDING_PORT_TAG";
               
               // 0x3E is 62, shared with SKILL_GROUP_NUMBER_TAG, and it prints as CSD_ID_TAG.
               case 0x003E: return "CSD_ID_TAG";
               
               case 0x0040: return "SKILL_GROUP_PRIORITY_TAG";
               
               // 0x41 is 65, shared with SKILL_GROUP_STATE_TAG, and it prints as
               // RECEIVING_PORT_TAG.
               case 0x0041: return "RECEIVING_PORT_TAG";
              
               case 0x0042: return "CSD_NAME_TAG";
               
               case 0x0043: return  "DTMF_STRING_TAG";
                       
               case 0x0046: return "LINE_HANDLE_TAG";
               
               case 0x0047: return "LINE_TYPE_TAG";
               
               case 0x0048: return "ROUTER_CALL_KEY_DAY_TAG";
               
               case 0x0049: return "ROUTER_CALL_KEY_CALLID_TAG";
               
               case 0x004C: return "MONITORED_DEV_DN_TAG";
               
               case 0x004D: return "AUTHORIZATION_CODE_TAG";
              
               case 0x004E: return "ACCOUNT_CODE_TAG";
               
               // 0x51 is 81, shared with CLIENT_ADDRESS_TAG, and it prints as
               // RECEIVING_ADDRESS_TAG.
               case 0x0051: return  "RECEIVING_ADDRESS_TAG";
                       
               case 0x0052: return "NAMED_VARIABLE_TAG";
               
               case 0x0053: return "NAMED_ARRAY_TAG";
               
               case 0x0055: return "SUPERVISOR_INSTRUMENT_TAG";
               
               case 0x0056: return "ATC_AGENT_ID_TAG";
               
               case 0x0057: return "AGENT_FLAGS_TAG";
              
               case 0x0058: return "ATC_AGENT_STATE_TAG";
               
               case 0x0059: return  "ATC_STATE_DURATION_TAG";
                       
               case 0x005A: return "AGENT_CONNECTION_DEVID_TAG";
               
               case 0x005B: return "SUPERVISOR_CONNECTION_DEVID_TAG";
               
               case 0x0061: return "APP_PATH_ID_TAG";
               
               case 0x006D: return "ROUTE_SELECTED_TAG";
               
               case 0x006E: return "ROUTER_CALL_KEY_SEQUENCE_NUM_TAG";
              
               case 0x007B: return "NEXT_AGENT_STATE_TAG";
               
               // 0x7C is 124, and the printed name keeps the constant's FLAG ending.
               case 0x007C: return  "DEQUEUE_TYPE_FLAG";
                       
               case 0x0081: return "MAX_QUEUED_TAG";
               
               case 0x0083: return "CUSTOMER_ID_TAG";
               
               case 0x0084: return "SERVICE_SKILL_TARGET_ID_TAG";
               
               case 0x0085: return "PERIPHERAL_NAME_TAG";
               
               case 0x0086: return "DESCRIPTION_TAG";
              
               case 0x0087: return "SERVICE_MEMBER_ID_TAG";
               
               case 0x0088: return  "SERVICE_MEMBER_PRIORITY_TAG";
                       
               case 0x0089: return "FIRST_NAME_TAG";
               
               case 0x008A: return "LAST_NAME_TAG";
               
               case 0x008B: return "SKILL_GROUP_TAG";
               
               case 0x008D: return "AGENT_SKILL_TARGET_ID_TAG";
              
               case 0x0096: return "DURATION_TAG";
               
               case 0x00AD: return  "EXTENSION_TAG";
                       
               case 0x00AE: return "SERVICE_LEVEL_THRESHOLD_TAG";
               
               case 0x00AF: return "SERVICE_LEVEL_TYPE_TAG";
               
               case 0x00B0: return "CONFIG_PARAM_TAG";
               
               case 0x00B1: return "SERVICE_CONFIG_KEY_TAG";
              
               case 0x00B2: return "SKILL_GROUP_CONFIG_KEY_TAG";
               
               case 0x00B3: return  "AGENT_CONFIG_KEY_TAG";
                       
               case 0x00B4: return "DEVICE_CONFIG_KEY_TAG";
               
               case 0x00B7: return "RECORD_TYPE_TAG";
               
               case 0x00B8: return "PERIPHERAL_NUMBER_TAG";
               
               case 0x00B9: return "AUTO_WORK_TAG";
               
               case 0x00BA: return "NUM_SERVICE_MEMBERS_TAG";
              
               case 0x00BB: return "SERVICE_MEMBER_TAG";
               
               case 0x00BC: return  "SERVICE_PRIORITY_TAG";
                       
               case 0x00BD: return "AGENT_TYPE_TAG";
               
               case 0x00BE: return "LOGIN_ID_TAG";
               
               case 0x00BF: return "NUM_SKILLS_TAG";
               
               case 0x00C0: return "SKILL_GROUP_SKILL_TARGET_ID_TAG";
              
               case 0x00C1: return "SERVICE_ID_TAG";
               
               case 0x00C2: return  "AGENT_ID_LONG_TAG";
                       
               case 0x00C3: return "DEVICE_TYPE_TAG";
               
               case 0x00C6: return "ENABLE_TAG";
               
               case 0x00C7: return "DEVICEID_TAG";
               
               case 0x00C8: return "TIMEOUT_TAG";
               
               case 0x00C9: return "CURRENT_ROUTE_TAG";
              
               case 0x00CA: return "SECONDARY_CONNECTION_CALL_ID_TAG";
               
               case 0x00CC: return  "TEAM_NAME_TAG";
                       
               case 0x00CD: return "MEMBER_TYPE_TAG";
               
               case 0x00CE: return "EVENT_DEVICE_ID_TAG";
               
               case 0x00CF: return "LOGIN_NAME_TAG";
               
               case 0x00D0: return "PERIPHERAL_ID_TAG";
              
               case 0x00D1: return "CALL_TYPE_KEY_CONFIG_TAG";
               
               case 0x00D2: return  "CALL_TYPE_ID_TAG";
                       
               case 0x00D3: return "CUSTOMER_DEFINITION_ID_TAG";
               
               case 0x00D4: return "ENTERPRISE_NAME_TAG";
               
               case 0x00D5: return "CUR_PERIPHERAL_NUMBER_TAG";
               
               case 0x00D6: return "CUR_LOGIN_ID_TAG";
              
               case 0x00D7: return "CUR_CALLTYPE_ID_TAG";
               
               case 0x00D8: return  "MR_DOMAIN_ID_TAG";
                       
               case 0x00D9: return "CTIOS_CIL_CLIENT_ID_TAG";
               
               case 0x00DA: return "SILENT_MONITOR_STATUS_TAG";
               
               case 0x00DB: return "REQUESTING_DEVICE_ID_TAG";
               
               case 0x00DC: return "REQUESTING_DEVICE_ID_TYPE_TAG";
              
               case 0x00DD: return "PRE_CALL_INVOKE_ID_TAG";
               
               case 0x00DE: return  "ENTERPRISE_QUEUE_TIME_TAG";
                       
               case 0x00DF: return "CALL_REFERENCE_ID_TAG";
               
               case 0x00E0: return "MULTI_LINE_AGENT_CONTROL_TAG";
               
               case 0x00E1: return "NETWORK_CONTROLLED_TAG";
              
               case 0x00E2: return "CLIENT_ADDRESS_IPV6_TAG";
               
               case 0x00E3: return  "SENDING_ADDRESS_IPV6_TAG";
                       
               case 0x00E4: return "NUM_PERIPHERALS_TAG";
               
               case 0x00E5: return "COC_CONNECTION_CALL_ID_TAG";
               
               case 0x00E6: return "COC_CALL_CONNECTION_DEVICE_ID_TYPE_TAG";
               
               case 0x00E7: return "COC_CALL_CONNECTION_DEVICE_ID_TAG";
               
               case 0x00E8: return "CALL_ORIGINATED_FROM_TAG";
               
               case 0x00F6: return "FLT_AGENT_MRD_ID_TAG";
              
               case 0x00F7: return "FLT_AGENT_MRD_STATE_TAG";
               
               case 0x00F8: return  "FLT_TERMINAL_CONFIG_MASK_TAG";
                       
               // 0x012E to 0x0131 are 302 to 305, the FLT_ terminal tags.
               case 0x012E: return "FLT_TERMINAL_TYPE_TAG";
               
               case 0x012F: return "FLT_TERMINAL_DEVICE_NAME_TAG";
               
               case 0x0130: return "FLT_TERMINAL_TYPE_NAME_TAG";
              
               case 0x0131: return "FLT_NUM_INSTRUMENTS_TAG";
               
               // Concatenating a short prints its signed decimal value, so a raw 16-bit tag with
               // the top bit set, such as 0x8001, shows as "unknown tag: -32767".
               default: return "unknown tag: " +tag;
           } 
      }
        
    }                     
                               
    /**
     * Translates control failure codes from numbers to names and, for a subset, from names back to
     * numbers.
     */
    public final static class FAILURE_CODE
    {
        /**
         * The cases cover every CF_ constant, written in hexadecimal (0x0100 is 256,
         * CF_INVALID_AGENT_ID_SPECIFIED), plus one CRS code. Any other number, including other CRS
         * codes such as 88001, falls to the default text and does not throw.
         */
        public final static String toString(int cause)
        {      
        	switch(cause){
                // 0x00 to 0x4F form the first block, 0 to 79, with the same gaps as the constants
                // (no 0x14 for 20, no 0x1E for 30, and so on).
                case 0x0000: return "CF_GENERIC_UNSPECIFIED";
                case 0x0001: return "CF_GENERIC_OPERATION";
                case 0x0002: return "CF_REQUEST_INCOMPATIBLE_WITH_OBJECT";
                case 0x0003: return "CF_VALUE_OUT_OF_RANGE";
                case 0x0004: return "CF_OBJECT_NOT_KNOWN";
                case 0x0005: return "CF_INVALID_CALLING_DEVICE";
                case 0x0006: return "CF_INVALID_CALLED_DEVICE";
                case 0x0007: return "CF_INVALID_FORWARDING_DESTINATION";
                case 0x0008: return "CF_PRIVILEGE_VIOLATION_ON_SPECIFIED_DEVICE";
                case 0x0009: return "CF_PRIVILEGE_VIOLATION_ON_CALLED_DEVICE";
                case 0x000A: return "CF_PRIVILEGE_VIOLATION_ON_CALLING_DEVICE";
                case 0x000B: return "CF_INVALID_CSTA_CALL_IDENTIFIER";
                case 0x000C: return "CF_INVALID_CSTA_DEVICE_IDENTIFIER";
                case 0x000D: return "CF_INVALID_CSTA_CONNECTION_IDENTIFIER";
                case 0x000E: return "CF_INVALID_DESTINATION";
                case 0x000F: return "CF_INVALID_FEATURE";
                case 0x0010: return "CF_INVALID_ALLOCATION_STATE";
                case 0x0011: return "CF_INVALID_CROSS_REF_ID";
                case 0x0012: return "CF_INVALID_OBJECT_TYPE";
                case 0x0013: return "CF_SECURITY_VIOLATION";
                case 0x0015: return "CF_GENERIC_STATE_INCOMPATIBILITY";
                case 0x0016: return "CF_INVALID_OBJECT_STATE";
                case 0x0017: return "CF_INVALID_CONNECTION_ID_FOR_ACTIVE_CALL";
                case 0x0018: return "CF_NO_ACTIVE_CALL";
                case 0x0019: return  "CF_NO_HELD_CALL";
                case 0x001A: return "CF_NO_CALL_TO_CLEAR";
                case 0x001B: return "CF_NO_CONNECTION_TO_CLEAR";
                case 0x001C: return "CF_NO_CALL_TO_ANSWER";
                case 0x001D: return "CF_NO_CALL_TO_COMPLETE";
                case 0x001F: return "CF_GENERIC_SYSTEM_RESOURCE_AVAILABILITY";
                case 0x0020: return "CF_SERVICE_BUSY";
                case 0x0021: return "CF_RESOURCE_BUSY";
                case 0x0022: return "CF_RESOURCE_OUT_OF_SERVICE";
                case 0x0023: return "CF_NETWORK_BUSY";
                case 0x0024: return  "CF_NETWORK_OUT_OF_SERVICE";
                case 0x0025: return "CF_OVERALL_MONITOR_LIMIT_EXCEEDED";
                case 0x0026: return "CF_CONFERENCE_MEMBER_LIMIT_EXCEEDED";
                case 0x0029: return "CF_GENERIC_SUBSCRIBED_RESOURCE_AVAILABILITY";
                case 0x002A: return "CF_OBJECT_MONITOR_LIMIT_EXCEEDED";
                case 0x002B: return "CF_EXTERNAL_TRUNK_LIMIT_EXCEEDED";
                case 0x002C: return "CF_OUTSTANDING_REQUEST_LIMIT_EXCEEDED";
                case 0x0033: return "CF_GENERIC_PERFORMANCE_MANAGEMENT";
                case 0x0034: return "CF_PERFORMANCE_LIMIT_EXCEEDED";
                case 0x003D: return "CF_SEQUENCE_NUMBER_VIOLATED";
                case 0x003E: return "CF_TIME_STAMP_VIOLATED";
                case 0x003F: return "CF_PAC_VIOLATED";
                case 0x0040: return  "CF_SEAL_VIOLATED";
                case 0x0046: return "CF_GENERIC_UNSPECIFIED_REJECTION";
                case 0x0047: return "CF_GENERIC_OPERATION_REJECTION";
                case 0x0048: return "CF_DUPLICATE_INVOCATION_REJECTION";
                case 0x0049: return "CF_UNRECOGNIZED_OPERATION_REJECTION";
                case 0x004A: return "CF_MISTYPED_ARGUMENT_REJECTION";
                case 0x004B: return "CF_RESOURCE_LIMITATION_REJECTION";
                case 0x004C: return "CF_ACS_HANDLE_TERMINATION_REJECTION";
                case 0x004D: return "CF_SERVICE_TERMINATION_REJECTION";
                case 0x004E: return  "CF_REQUEST_TIMEOUT_REJECTION";
                case 0x004F: return "CF_REQUESTS_ON_DEVICE_EXCEEDED_REJECTION";
                // 0x100 to 0x125 form the second block, 256 to 293, which skips 0x111 to 0x119
                // (273 to 281).
                case 0x0100: return "CF_INVALID_AGENT_ID_SPECIFIED";
                case 0x0101: return "CF_INVALID_PASSWORD_SPECIFIED" ;
                case 0x0102: return "CF_INVALID_AGENT_ID_OR_PASSWORD_SPECIFIED";
                case 0x0103: return "CF_SPECIFIED_AGENT_ALREADY_SIGNED_ON";
                case 0x0104: return "CF_INVALID_LOGON_DEVICE_SPECIFIED";
                case 0x0105: return "CF_INVALID_ANSWERING_DEVICE_SPECIFIED";
                case 0x0106: return "CF_INVALID_SKILL_GROUP_SPECIFIED";
                case 0x0107: return "CF_INVALID_CLASS_OF_SERVICE_SPECIFIED";
                case 0x0108: return "CF_INVALID_TEAM_SPECIFIED";
                case 0x0109: return "CF_INVALID_AGENT_WORKMODE";
                case 0x010A: return "CF_INVALID_AGENT_REASON_CODE"; 
                case 0x010B: return "CF_ADJUNCT_SWITCH_COMM_ERROR";
                case 0x010C: return "CF_AGENT_NOT_PARTY_ON_CALL";
                case 0x010D: return "CF_INTERNAL_PROCESSING_ERROR";
                case 0x010E: return "CF_TAKE_CALL_CONTROL_REJECTION";
                case 0x010F: return  "CF_TAKE_DOMAIN_CONTROL_REJECTION";
                case 0x0110: return "CF_REQUESTED_SERVICE_NOT_REGISTERED";
                case 0x011A: return "CF_INVALID_TRUNK_ID_SPECIFIED";
                case 0x011B: return "CF_SPECIFIED_EXTENSION_ALREADY_IN_USE";               
                case 0x011C: return "CF_ARBITRARY_CONF_OR_XFER_NOT_SUPPORTED";
                case 0x011D: return "CF_NETWORK_TRANSFER_OR_CONSULT";
                case 0x011E: return "CF_NETWORK_TRANSFER_OR_CONSULT_FAILED";
                case 0x011F: return "CF_DEVICE_RESTRICTED";
                case 0x0120: return "CF_LINE_RESTRICTED";
                case 0x0121: return "CF_AGENT_ACCOUNT_LOCKED_OUT";
                case 0x0122: return "CF_DROP_ANY_PARTY_NOT_ENABLED_CTI";
                case 0x0123: return "CF_MAXIMUM_LINE_LIMIT_EXCEEDED";
                case 0x0124: return "CF_SHARED_LINES_NOT_SUPPORTED";
                case 0x0125: return "CF_EXTENSION_NOT_UNIQUE";                
                // 0x3E9 to 0x3F7 are 1001 to 1015.
                case 0x03E9: return "CF_UNKNOWN_INTERFACE_CTRLR_ID";
                case 0x03EA: return "CF_INVALID_INTERFACE_CTRLR_TYPE";
                case 0x03EB: return "CF_SOFTWARE_REV_NO_SUPPORTED";
                case 0x03EC: return "CF_UNKNOWN_PID";
                case 0x03ED: return "CF_INVALID_TABLE_SPECIFIED";
                case 0x03EE: return "CF_PD_SERVICE_INACTIVE";
                case 0x03EF: return "CF_UNKNOWN_ROUTING_CLIENT_ID";
                case 0x03F0: return "CF_RC_SERVICE_INACTIVATE";
                case 0x03F1: return "CF_INVALID_DIALED_NUMBER";
                case 0x03F2: return "CF_INVALID_PARAMETER";
                case 0x03F3: return "CF_UNKNOWN_ROUTING_PROBLEM";
                case 0x03F4: return "CF_UNSUPPORTED_PD_MESSAGE_REVISION";
                case 0x03F5: return "CF_UNSUPPORTED_RC_MESSAGE_REVISION";
                case 0x03F6: return "CF_UNSUPPORTED_IC_MESSAGE_REVISION";
                case 0x03F7: return "CF_RC_SERVICE_INACTIVATE_PIM";
                // 0x157F9 is 88057, CRS_RECORDING_LICENSE_LIMIT_EXCEEDED. A label this large is
                // legal because the switch is on an int.
                case 0x157F9: return "CRS_RECORDING_LICENSE_LIMIT_EXCEEDED";               
                // The decimal number follows the text, so 88001 gives "unknown failure code:
                // 88001".
                default: return "unknown failure code: " +cause;
            }
                
        }
        
        /**
         * Maps a failure code name back to its number by testing the names one after another with
         * String.equals, which is case-sensitive. It knows 24 names: codes 0 to 6, 256 to 260 and
         * 282 to 293. Any other string, including names toString produces such as
         * "CF_INVALID_FEATURE", returns -1. A null argument throws NullPointerException, because
         * equals is called on the argument.
         */
        public final static int toTagID(String failureCode)
        {
        	// The order of the tests does not change the result, since the names are distinct. It
        	// only decides how many comparisons a name near the end costs.
        	if(failureCode.equals("CF_GENERIC_UNSPECIFIED"))return 0x0000;
        	if(failureCode.equals("CF_GENERIC_OPERATION"))return 0x0001; 
        	if(failureCode.equals("CF_REQUEST_INCOMPATIBLE_WITH_OBJECT"))return 0x0002;
        	if(failureCode.equals("CF_VALUE_OUT_OF_RANGE"))return 0x0003 ;
        	if(failureCode.equals("CF_OBJECT_NOT_KNOWN"))return 0x0004 ;
        	if(failureCode.equals("CF_INVALID_CALLING_DEVICE"))return 0x0005;
        	if(failureCode.equals("CF_INVALID_CALLED_DEVICE"))return 0x0006;        	
        	// The jump from 0x0006 to 0x0100 means a name such as "CF_INVALID_DESTINATION" (14) is
        	// not recognised here.
        	if(failureCode.equals("CF_INVALID_AGENT_ID_SPECIFIED"))return 0x0100;
        	if(failureCode.equals("CF_INVALID_PASSWORD_SPECIFIED"))return 0x0101;
        	if(failureCode.equals("CF_INVALID_AGENT_ID_OR_PASSWORD_SPECIFIED"))return 0x0102;
        	if(failureCode.equals("CF_SPECIFIED_AGENT_ALREADY_SIGNED_ON"))return 0x0103;
        	if(failureCode.equals("CF_INVALID_LOGON_DEVICE_SPECIFIED"))return 0x0104; 
        	if(failureCode.equals("CF_INVALID_TRUNK_ID_SPECIFIED"))return 0x011A; 
        	if(failureCode.equals("CF_SPECIFIED_EXTENSION_ALREADY_IN_USE"))return 0x011B; 
        	if(failureCode.equals("CF_ARBITRARY_CONF_OR_XFER_NOT_SUPPORTED"))return 0x011C;               
        	if(failureCode.equals("CF_NETWORK_TRANSFER_OR_CONSULT"))return 0x011D;               
        	if(failureCode.equals("CF_NETWORK_TRANSFER_OR_CONSULT_FAILED"))return 0x011E;               
        	if(failureCode.equals("CF_DEVICE_RESTRICTED"))return 0x011F;               
        	if(failureCode.equals("CF_LINE_RESTRICTED"))return 0x0120;               
        	if(failureCode.equals("CF_AGENT_ACCOUNT_LOCKED_OUT"))return 0x0121;               
        	if(failureCode.equals("CF_DROP_ANY_PARTY_NOT_ENABLED_CTI"))return 0x0122;               
        	if(failureCode.equals("CF_MAXIMUM_LINE_LIMIT_EXCEEDED"))return 0x0123; 
        	if(failureCode.equals("CF_SHARED_LINES_NOT_SUPPORTED"))return 0x0124; 
        	// The trailing else belongs only to this last if. Every earlier test returns on a
        	// match, so reaching it means no listed name matched and -1 is returned.
        	if(failureCode.equals("CF_EXTENSION_NOT_UNIQUE"))return 0x0125; 
        	     	
        	else return -1;
        }
        
    }       

    /**
     * Translates status codes between numbers and text. The texts for 0 to 6 and 8 to 11 drop the
     * E_ prefix of the constants (0 prints "CTI_NO_ERROR", not "E_CTI_NO_ERROR"), while 7 and the
     * codes from 13 up keep it.
     */
    public final static class STATUS_CODE
    {
        /**
         * Numbers without a case, such as 12, give "unknown status code: 12". The method never
         * returns null.
         */
        public final static String toString(int code)
        {
        	switch(code){
             	case 0x00: return  "CTI_NO_ERROR"; 
             	
             	case 0x01: return "CTI_INVALID_VERSION"; 
             	       
             	case 0x02: return "CTI_INVALID_MESSAGE_TYPE";   
             	       
             	case 0x03: return "CTI_INVALID_FIELD_TAG"; 
             	       
             	case 0x04: return "CTI_SESSION_NOT_OPEN";  
             	        
             	case 0x05: return "CTI_SESSION_ALREADY_OPEN";
             	
             	case 0x06: return "CTI_REQUIRED_DATA_MISSING"; 
             	
             	// 7 keeps the E_ prefix, unlike the codes next to it.
             	case 0x07: return "E_CTI_INVALID_PERIPHERAL_ID";
             	       
             	case 0x08: return "CTI_INVALID_AGENT_DATA";
             	       
             	case 0x09: return "CTI_AGENT_NOT_LOGGED_ON";   
             	       
             	case 0x0A: return "CTI_DEVICE_IN_USE";
             	
             	case 0x0B: return "CTI_NEW_SESSION_OPENED";
             	     
             	// 0x0D is 13. After it, 0x11 and 0x12 are 17 and 18, and 0x17 is 23.
             	case 0x0D: return "E_CTI_INVALID_CALLID"; 
             	       
             	case 0x11: return "E_CTI_UNSPECIFIED_FAILURE"; 
             	
             	case 0x12: return "E_CTI_INVALID_TIMEOUT"; 
             	
             	case 0x17: return "E_CTI_INVALID_FIELD_LENGTH";
             	
             	// 0x5C to 0x62 are 92 to 98.
             	case 0x5C: return "E_CTI_SERVER_NOT_MASTER";
             	       
             	case 0x5D: return "E_CTI_INVALID_CSD"; 
             	       
             	case 0x5E: return "E_CTI_JTAPI_CCM_PROBLEM"; 
             	       
             	case 0x5F: return "E_CTI_INVALID_CONFIG_MSG_MASK";  
             	       
             	case 0x60: return "E_CTI_AUTO_CONFIG_RESET";
             	       
             	case 0x61: return "E_CTI_INVALID_MONITOR_STATUS"; 
             	
             	case 0x62: return "E_CTI_INVALID_REQUEST_ID_TYPE";
            	
             	default: return "unknown status code: "+code;

             }
        }
        
        /**
         * Matches the exact texts that toString gives for 19 of its 23 codes, so
         * toTagID(toString(n)) returns n for those. The texts for 7, 13, 17 and 18
         * ("E_CTI_INVALID_PERIPHERAL_ID", "E_CTI_INVALID_CALLID", "E_CTI_UNSPECIFIED_FAILURE",
         * "E_CTI_INVALID_TIMEOUT") return -1. Matching is case-sensitive, and a null argument
         * throws NullPointerException.
         */
        public final static int toTagID(String errorCode)
        {
        	if(errorCode.equals("CTI_NO_ERROR"))return 0x00; 
        	if(errorCode.equals("CTI_INVALID_VERSION"))return 0x01; 
        	if(errorCode.equals("CTI_INVALID_MESSAGE_TYPE"))return 0x02;   
        	if(errorCode.equals("CTI_INVALID_FIELD_TAG"))return 0x03; 
        	if(errorCode.equals("CTI_SESSION_NOT_OPEN"))return 0x04;  
        	if(errorCode.equals("CTI_SESSION_ALREADY_OPEN"))return 0x05;
        	if(errorCode.equals("CTI_REQUIRED_DATA_MISSING"))return 0x06; 
        	if(errorCode.equals("CTI_INVALID_AGENT_DATA"))return 0x08;
        	if(errorCode.equals("CTI_AGENT_NOT_LOGGED_ON"))return 0x09; 
        	if(errorCode.equals("CTI_DEVICE_IN_USE"))return 0x0A;
        	if(errorCode.equals("CTI_NEW_SESSION_OPENED"))return 0x0B;    
        	if(errorCode.equals("E_CTI_INVALID_FIELD_LENGTH"))return 0x17;   	
        	if(errorCode.equals("E_CTI_SERVER_NOT_MASTER"))return 0x5C;
        	if(errorCode.equals("E_CTI_JTAPI_CCM_PROBLEM"))return 0x5E; 
        	// In this chain 0x5D is tested after 0x5E. The order has no effect, because each name
        	// can match at most one test.
        	if(errorCode.equals("E_CTI_INVALID_CSD"))return 0x5D; 
        	if(errorCode.equals("E_CTI_INVALID_CONFIG_MSG_MASK"))return 0x5F;
        	if(errorCode.equals("E_CTI_AUTO_CONFIG_RESET"))return 0x60;       
        	if(errorCode.equals("E_CTI_INVALID_MONITOR_STATUS"))return 0x61;     	
        	// The else belongs to this final if. Falling past it means no name matched, so -1 is
        	// returned.
        	if(errorCode.equals("E_CTI_INVALID_REQUEST_ID_TYPE"))return 0x62;

        	else return -1;
        }
    } 

    
    /**
     * Translates the numbers of the AGENT_STATE_* constants into bare names without the
     * AGENT_STATE_ prefix, and back.
     */
    public final static class AGENT_STATE_CODE
    {
        /**
         * There are ten cases: 0 to 7, 11 and 12. The values 8 to 10, and any others, give
         * "unknown agent state code: " plus the number.
         */
        public final static String toString(int code)
        {
        	switch(code){
             	case 0x00 : return  "LOGIN"; 
             	
             	case 0x01 : return "LOGOFF"; 
             	       
             	case 0x02 : return "UNAVAILABLE";   
             	       
             	case 0x03 : return "AVAILABLE"; 
             	       
             	case 0x04 : return "IN_SESSION";  
             	        
             	case 0x05 : return "WORK";
             	
             	case 0x06 : return "IN_SESSION_PENDING_WORK"; 
             	
             	case 0x07 : return "IN_SESSION_PENDING_UNAVAILABLE";
             	       
             	// 0x0B (11) prints as "RESERVED", although the constant with that number is
             	// AGENT_STATE_SELECTED.
             	case 0x0B : return "RESERVED";
             	       
             	case 0x0C : return "IN_SESSION_PENDING_LOGOFF";   
             	       
             	default: return "unknown agent state code: "+code; 

             }
        }
        
        /**
         * Accepts exactly the ten texts that toString produces and returns their numbers, so the
         * two methods round-trip for 0 to 7, 11 and 12. Other strings give -1, and null throws
         * NullPointerException.
         */
        public final static int toTagID(String agentState)
        {
        	if(agentState.equals("LOGIN")) return 0x00 ; 
        	if(agentState.equals("LOGOFF"))	return 0x01 ; 
        	if(agentState.equals("UNAVAILABLE"))return 0x02 ;  
        	if(agentState.equals("AVAILABLE"))return 0x03 ;
        	if(agentState.equals("IN_SESSION"))return 0x04 ;  
        	if(agentState.equals("WORK"))return 0x05 ;
        	if(agentState.equals("IN_SESSION_PENDING_WORK"))return 0x06 ; 
        	if(agentState.equals("IN_SESSION_PENDING_UNAVAILABLE"))return 0x07 ;
        	if(agentState.equals("RESERVED"))return 0x0B;
        	if(agentState.equals("IN_SESSION_PENDING_LOGOFF"))return 0x0C;         	

        	else return -1;
        }

    } 
    
    /**
     * Names the ACMI agent states 0 to 14 without the ACMI_AGENT_STATE_ prefix and has no reverse
     * mapping. Some texts match those of AGENT_STATE_CODE but stand for other numbers: "RESERVED"
     * is 8 here, while AGENT_STATE_CODE.toTagID("RESERVED") gives 11.
     */
    public final static class AGENT_STATE_CODE_ACMI
    {
        public final static String toString(int code)
        {
        	switch(code){
             	case 0x00 : return  "LOGIN"; 
             	
             	case 0x01 : return "LOGOFF"; 
             	       
             	case 0x02 : return "NOT_READY";   
             	       
             	case 0x03 : return "AVAILABLE"; 
             	       
             	case 0x04 : return "TALKING";  
             	        
             	case 0x05 : return "WORK_NOT_READY";
             	
             	case 0x06 : return "WORK_READY"; 
             	
             	case 0x07 : return "BUSY_OTHER";
             	       
             	case 0x08 : return "RESERVED";
             	       
             	case 0x09 : return "UNKNOWN"; 
             	       
             	case 0x0A : return "HOLD";
             	
             	case 0x0B : return "ACTIVE"; 
             	
             	case 0x0C : return "PAUSED";
             	       
             	case 0x0D : return "INTERRUPTED"; 
             	       
             	case 0x0E : return "NOT_ACTIVE"; 
             	       
             	// The default text is the same as in AGENT_STATE_CODE, so a logged unknown code
             	// does not show which table produced it.
             	default: return "unknown agent state code: "+code; 

             }
        }

    } 
    
    
    
    /**
     * Names the connection device id types 0, 1 and 65535, and has no reverse mapping.
     */
    public static final class CONNECTION_DEVICE_ID_TYPE_CODE
    {
    	public static final String toString(int code)
    	{
    		switch(code)
    		{
	    		case 0x0000: return "CONNECTION_ID_STATIC";
	    		case 0x0001: return "CONNECTION_ID_DYNAMIC";
	    		// 0xFFFF is 65535, so the caller must pass the field's unsigned value. A 16-bit
	    		// field held as a short and widened to int arrives as -1 and falls to the default.
	    		case 0xFFFF: return "CONNECTION_ID_NONE";
	    		default: return "unknown connection id type code: "+code;
    		}
    	}

    }
    
    /**
     * Names the line types 0 to 11, one case per LINETYPE_ constant.
     */
    public final static class LINETYPE_CODE{

        public final static String toString(int code)
        {
        	switch(code)
        	{
	            case 0x00: return "LINETYPE_INBOUND_ACD"; 
	            case 0x01: return "LINETYPE_OUTBOUND_ACD"; 
	            case 0x02: return "LINETYPE_INSIDE";   
	            case 0x03: return "LINETYPE_UNKNOWN"; 
	            case 0x04: return "LINETYPE_SUPERVISOR";  
	            case 0x05: return "LINETYPE_MESSAGE";
	            case 0x06: return "LINETYPE_HELP"; 
	            case 0x07: return "LINETYPE_OUTBOUND";
	            case 0x08: return "LINETYPE_DID"; 
	            case 0x09: return "LINETYPE_SILENT_MONITOR";   
	            case 0x0A: return "LINETYPE_NON_ACD_IN";  
	            case 0x0B: return "LINETYPE_NON_ACD_OUT"; 
	            // Any value outside 0 to 11, negatives included, gives "unknown line type code: "
	            // plus the number.
	            default: return "unknown line type code: "+code; 
           }

        }    
    }     
    
    
    /**
     * Converts the update types 0, 1 and 2 to the names DELETED, MODIFIED and ADDED, and back.
     */
    public final static class UPDATE_TYPE {
    	   
    	   public final static String toString(int type){
        		switch(type)
                {

    	            case 0x00 : return "DELETED"; 
    	            case 0x01 : return "MODIFIED";
    	            case 0x02 : return "ADDED";
    	           
    	            // This default text starts with a capital U, as do a few other tables here,
    	            // while the rest use a lowercase "unknown".
    	            default: return "Unknown update type: " +type;
                }
    	    }	    
    	    
    	   /**
    	    * Matches the three names exactly and case-sensitively; any other string gives -1, and
    	    * null throws NullPointerException. toTagID(toString(n)) returns n for 0, 1 and 2.
    	    */
    	   public final static int toTagID(String type){
        		
        			if(type.equals("DELETED"))     return 0x00 ;
        			if(type.equals("MODIFIED"))    return 0x01 ;
        			if(type.equals("ADDED"))       return 0x02 ;
        			   
        			else return -1;	
    	   }
    	   
    }
    
    
    /**
     * Converts device id types to their DEVID_ names and back.
     */
    public final static class DEVICE_ID_TYPE {
 	   
 	   /**
 	    * Twelve cases match the DEVID_ constants: 0, 0x46 and 0x47 (70 and 71), 0x49 to 0x50 (73
 	    * to 80), and 0xFFFF (65535). As with the connection id types, the none value must arrive
 	    * as 65535, not -1.
 	    */
 	   public final static String toString(int type){
     		switch(type)
            {
            case 0x0000: return "DEVID_DEVICE_IDENTIFIER"; 
            case 0x0046: return "DEVID_TRUNK_IDENTIFIER";
            case 0x0047: return "DEVID_TRUNK_GROUP_IDENTIFIER";
            case 0x0049: return "DEVID_CTI_PORT";
            case 0x004A: return "DEVID_ROUTE_POINT";
            case 0x004B: return "DEVID_EXTERNAL";
            case 0x004C: return "DEVID_AGENT_DEVICE";
            case 0x004D: return "DEVID_QUEUE";
            case 0x004E: return  "DEVID_NON_ACD_DEVICE_IDENTIFIER";
            case 0x004F: return "DEVID_SHARED_DEVICE_IDENTIFIER";
            case 0x0050: return "DEVID_IP_PHONE_MAC_IDENTIFIER";
            case 0xFFFF: return "DEVID_NONE";
            default: return "Unknown device id type: " +type;
            }
 	    }	    
 	    
 	   /**
 	    * Accepts all twelve names that toString produces, so the two methods round-trip.
 	    * DEVID_NONE returns 0xFFFF, the positive int 65535, which stays distinct from the -1 that
 	    * signals no match.
 	    */
 	   public final static int toTagID(String type){
     		
     			if(type.equals("DEVID_NONE"))                      return 0xFFFF;
     			if(type.equals("DEVID_DEVICE_IDENTIFIER"))         return 0x0000;
     			if(type.equals("DEVID_TRUNK_IDENTIFIER"))          return 0x0046;
     			if(type.equals("DEVID_TRUNK_GROUP_IDENTIFIER"))    return 0x0047;
     			if(type.equals("DEVID_CTI_PORT"))                  return 0x0049;
     			if(type.equals("DEVID_ROUTE_POINT"))               return 0x004A;
     			if(type.equals("DEVID_EXTERNAL"))                  return 0x004B;
     			if(type.equals("DEVID_AGENT_DEVICE"))              return 0x004C;
     			if(type.equals("DEVID_QUEUE"))                     return 0x004D;
     			if(type.equals("DEVID_NON_ACD_DEVICE_IDENTIFIER")) return 0x004E;
     			if(type.equals("DEVID_SHARED_DEVICE_IDENTIFIER"))  return 0x004F;
     			if(type.equals("DEVID_IP_PHONE_MAC_IDENTIFIER"))   return 0x0050;
     			   
     			else return -1;	
 	   }
 	   
 }
    
    
    
    /**
     * Converts call type numbers to their CALLTYPE_ names, and a subset of names back to numbers.
     */
    public final static class CALL_TYPE{
     
     	   /**
     	    * Nineteen cases run from 0 (CALLTYPE_INVALID) to 0x23 (35). The hexadecimal labels
     	    * match the constants; for example, 0x1B is 27, CALLTYPE_NON_ACD.
     	    */
     	   public final static String toString(int code){
         		switch(code)
                {
             	case 0x00: return "CALLTYPE_INVALID";
                case 0x01: return "CALLTYPE_ACD_IN"; 
                case 0x04: return "CALLTYPE_TRANSFER_IN"; 
                case 0x06:  return "CALLTYPE_OTHER_IN";   
                case 0x09:  return "CALLTYPE_OUT"; 
                case 0x0A:  return "CALLTYPE_AGENT_INSIDE"; 
                case 0x0B:  return "CALLTYPE_OFFERED";   
                case 0x0C:  return "CALLTYPE_CONSULT";
                case 0x0F:  return "CALLTYPE_CONFERENCE"; 
                case 0x11:  return "CALLTYPE_PREVIEW"; 
                case 0x13:  return "CALLTYPE_ASSIST";   
                case 0x14:  return "CALLTYPE_EMERGENCY";
                case 0x15:  return "CALLTYPE_SUPERVISOR_MONITOR"; 
                case 0x16:  return "CALLTYPE_SUPERVISOR_WHISPER"; 
                case 0x17:  return "CALLTYPE_SUPERVISOR_BARGE_IN";   
                case 0x18:  return "CALLTYPE_SUPERVISOR_INTERCEPT";
                case 0x1B:  return "CALLTYPE_NON_ACD"; 
                case 0x22:  return "CALLTYPE_AGENT_OUTBOUND"; 
                case 0x23:  return "CALLTYPE_AGENT_OUTBOUND_CALLBACK";   
                default: return "Unknown CallType Value: " +code;
                }
     	    }	    
     	    
     	   /**
     	    * Recognises 16 names, those for 1 through 27. "CALLTYPE_INVALID",
     	    * "CALLTYPE_AGENT_OUTBOUND" and "CALLTYPE_AGENT_OUTBOUND_CALLBACK" are printed by
     	    * toString but return -1 here. Matching is case-sensitive, and null throws
     	    * NullPointerException.
     	    */
     	   public final static int toTagID(String call_type){
        		
        			if(call_type.equals("CALLTYPE_ACD_IN"))           return 0x0001;
        			if(call_type.equals("CALLTYPE_TRANSFER_IN"))      return 0x0004;
        			if(call_type.equals("CALLTYPE_OTHER_IN"))         return 0x0006;
        			if(call_type.equals("CALLTYPE_OUT"))              return 0x0009;
        			if(call_type.equals("CALLTYPE_AGENT_INSIDE"))     return 0x000A;
        			if(call_type.equals("CALLTYPE_OFFERED"))          return 0x000B;
        			if(call_type.equals("CALLTYPE_CONSULT"))          return 0x000C;
        			if(call_type.equals("CALLTYPE_CONFERENCE"))       return 0x000F;
        			if(call_type.equals("CALLTYPE_PREVIEW"))          return 0x0011;
        			if(call_type.equals("CALLTYPE_ASSIST"))           return  0x0013;
        			if(call_type.equals("CALLTYPE_EMERGENCY"))        return 0x0014;
        			if(call_type.equals("CALLTYPE_SUPERVISOR_MONITOR")) return 0x0015;
        			if(call_type.equals("CALLTYPE_SUPERVISOR_WHISPER"))return 0x0016;
        			if(call_type.equals("CALLTYPE_SUPERVISOR_BARGE_IN"))return 0x0017;
        			if(call_type.equals("CALLTYPE_SUPERVISOR_INTERCEPT"))return 0x0018;
        			if(call_type.equals("CALLTYPE_NON_ACD"))          return 0x001B;
        			   
        			else return -1;	
     	   }
     	   
    }
     
     
     
    /**
     * Converts system event ids to their names and back.
     */
    public final static class SYSTEM_EVENT_CODE
    {
        public final static String toString(int code)
        {
        	switch(code){
             	case 0x01: return "SYS_CENTRAL_CONTROLLER_ONLINE";
             	case 0x02: return "SYS_CENTRAL_CONTROLLER_OFFLINE";
             	case 0x03: return "SYS_PERIPHERAL_ONLINE";
             	case 0x04: return "SYS_PERIPHERAL_OFFLINE";
             	case 0x07: return "SYS_CTI_SERVER_OFFLINE";
             	case 0x08: return "SYS_CTI_SERVER_ONLINE";
             	case 0x0A: return "SYS_INSTRUMENT_OUT_OF_SERVICE";
             	case 0x0B: return "SYS_INSTRUMENT_BACK_IN_SERVICE";
             	default: return "unknown system event code: "+code; 
             }
        }
        
         /**
          * Returns decimal literals where toString uses hexadecimal, but the numbers are the same:
          * 10 is 0x0A and 11 is 0x0B. All eight names round-trip, and any other string gives -1.
          */
         public final static int toTagID(String systemEvent)
        {
            if(systemEvent.equals("SYS_CENTRAL_CONTROLLER_ONLINE")) return 1;
            if(systemEvent.equals("SYS_CENTRAL_CONTROLLER_OFFLINE"))return 2;
            if(systemEvent.equals("SYS_PERIPHERAL_ONLINE"))         return 3;
            if(systemEvent.equals("SYS_PERIPHERAL_OFFLINE"))        return 4;
            if(systemEvent.equals("SYS_CTI_SERVER_OFFLINE"))        return 7;
            if(systemEvent.equals("SYS_CTI_SERVER_ONLINE"))         return 8;
            if(systemEvent.equals("SYS_INSTRUMENT_OUT_OF_SERVICE")) return 10;
            if(systemEvent.equals("SYS_INSTRUMENT_BACK_IN_SERVICE"))return 11;
            else return -1;
        }   
    }


    /**
     * Names the local connection states in lowercase, unlike the uppercase constant names; for
     * example, 3 gives "lcs_connect".
     */
    public final static class LOCAL_CONNECTION_STATE
    {
        public final static String toString(int code)
        {
        	switch(code){
             	case 0: return "lcs_null";
             	case 1: return "lcs_initiate";
             	case 2: return "lcs_alerting";
             	case 3: return "lcs_connect";
             	case 4: return "lcs_hold";
             	case 5: return "lcs_queued";
             	case 6: return "lcs_fail";
             	case 0xFFFF : return "lcs_none";
             	// The default text carries no number, so an unrecognised state is logged only as
             	// "unknown value", the same text that several other tables here use.
             	default: return "unknown value";

             }
        }
    } 
    
    
    /**
     * Names four called party dispositions. 0 (the value of CD_INVALID and
     * DEFAULT_CALL_DISPOSITION) and 65535 (NULL_CALL_DISPOSITION) both fall to "Unknown Value".
     */
    public final static class CALLED_PARTY_DISPOSITION
    {
        public final static String toString(int code)
        {
        	switch(code){
             	case 15: return "CD_REDIRECTED";
             	case 28: return "CD_BLIND_TRANSFER";
             	case 29: return "CD_ANNOUNCED_TRANSFER";
             	case 30: return "CD_CONFERENCED";
             	default: return "Unknown Value";

             }
        }
    } 
    
    
    /**
     * Names event causes in lowercase. The hexadecimal labels match the CEC_ constants; for
     * example, 0x001C is 28, CEC_REDIRECTED.
     */
    public final static class EVENT_CAUSE
    {
        public final static String toString(int code)
        {
        	switch(code){
             	case 0x0001: return "cec_active_monitor";
             	case 0x0002: return "cec_alternate";
             	case 0x0003: return "cec_busy";
             	case 0x0005: return "cec_call_cancelled";
             	case 0x0009: return "cec_call_forward";
             	case 0x000A: return "cec_call_not_answered";
             	case 0x000D: return "cec_dest_not_obtainable";
             	case 0x000F: return "cec_incompatible_destination";
             	case 0x0011: return "cec_key_conference";
             	case 0x0016: return "cec_new_call";
             	case 0x0017: return "cec_no_available_agents";
             	case 0x001C: return "cec_redirected";
             	case 0x0020: return "cec_transfer";
             	case 0x0023: return "cec_time_out";
             	case 0x002B: return "cec_supervisor_assist";
             	case 0x002C: return "cec_emergency_call";
             	case 0x002D: return "cec_supervisor_clear";
             	case 0x002E: return "cec_supervisor_monitor";
             	case 0x002F: return "cec_supervisor_whisper";
             	case 0x0030: return "cec_supervisor_barge_in";
             	case 0x0031: return "cec_supervisor_intercept";
             	case 0x0032: return  "cec_call_party_update_ind";
             	// 0x03F6 is 1014, CECX_DROP_HANDLED_OTHER.
             	case 0x03F6: return  "cecx_drop_handled_other";
             	// 0xFFFF is 65535, CEC_NONE. A signed -1 goes to the default instead.
             	case 0xFFFF : return "cec_none";
             	default: return "unknown value";

             }
        }
    }


    /**
     * Names the special marker values. Several markers share each number, so only one name per
     * number can be printed.
     */
    public final static class SPECIAL_VALUES
    {
        public final static String toString(int code)
        {
        	switch(code){
        	// -1 is the value of all four null id markers (call, peripheral, service and skill
        	// group), but it always prints as "null_call_id".
        	case -1: return "null_call_id";
     	    // 0 prints as "null_byte", although many other constants also equal 0.
     	    case 0: return "null_byte";
        	// NULL_CALLTYPE, NULL_LINE_HANDLE and NULL_CALL_DISPOSITION all share 65535, and it
        	// prints as "null_line_handle".
        	case 0xFFFF: return "null_line_handle";
     	    default: return "unknown value";

     	   }
        }
    }

    /**
     * Names only the value 0, as "default_monitor_id". Every other input, including the default
     * line handle 65535 and the enqueue default 1, gives "unknown value".
     */
    public final static class DEFAULT_VALUES_INT
    {
        public final static String toString(int code)
        {
        	switch(code){
        	case 0: return "default_monitor_id";  		
     	    default: return "unknown value";

     	   }
        }
    }


    /**
     * Keeps the supervisory action numbers and their names together in one class.
     */
    public final static class SupervisoryActions
    {
        /**
         * The actions are 0 to 4. The switch below uses these names as case labels, so renumbering
         * one here carries over to it, and giving two actions the same number would stop the
         * switch from compiling.
         */
        public final static int SUPERVISOR_CLEAR = 0;
        public final static int SUPERVISOR_MONITOR = 1;
        public final static int SUPERVISOR_WHISPER = 2;
        public final static int SUPERVISOR_BARGE_IN = 3;
        public final static int SUPERVISOR_INTERCEPT = 4;

        /**
         * Returns the constant name for 0 to 4 and "Unknown Value" otherwise. There is no reverse
         * mapping.
         */
        public final static String toString(int code)
        {
        	switch(code){
             	case SUPERVISOR_CLEAR: return "SUPERVISOR_CLEAR";
               	case SUPERVISOR_MONITOR: return "SUPERVISOR_MONITOR";
             	case SUPERVISOR_WHISPER: return "SUPERVISOR_WHISPER";
             	case SUPERVISOR_BARGE_IN: return "SUPERVISOR_BARGE_IN";
             	case SUPERVISOR_INTERCEPT: return "SUPERVISOR_INTERCEPT";
             	default: return "Unknown Value";

             }
        }
    } 


    /**
     * Converts the silent monitor status values 0 to 2 to their names and back.
     */
    public final static class SILENT_MONITOR
    {
        public final static String toString(int code)
        {
        	switch(code){
        	    case 0x0000 : return "SILENT_MONITOR_NONE";
        	    case 0x0001 : return "SILENT_MONITOR_INITIATOR";
         	    case 0x0002 : return "SILENT_MONITOR_TARGET";

         	    default: return "Unknown Value";
             }
        }
        
        /**
         * Matches the three names that toString produces, exactly and case-sensitively, so the
         * pair round-trips for 0, 1 and 2. Other strings give -1, and null throws
         * NullPointerException.
         */
        public final static int toTagID(String status)
        {
     
        	if(status.equals("SILENT_MONITOR_NONE"))       return 0x0000;
     	    if(status.equals("SILENT_MONITOR_INITIATOR")) return     0x0001;
     	    if(status.equals("SILENT_MONITOR_TARGET"))     return     0x0002;
     		         	
             else return -1;
        }
    } 
    
}
