/*
 * Defines the base type for tagged message fields and a registry that maps each field tag to the
 * class registered for it. Every field holds one immutable short tag, and tagString turns that tag
 * into a readable name through the constants' TAG table. Subclasses supply their own payload: they
 * read it in a constructor taking (tag, length, stream), the parameter list that CTOR_PARAMS
 * spells out, and they write it by overriding writeMFIELD. CLASSES is filled once, when its nested
 * class is initialised, and is afterwards only read through its static get, so a tag's class can
 * be looked up before any field object exists.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.HashMap;

/**
 * Abstract, so only subclasses are built; the package-private no-argument constructor sets tag to
 * -1 to mark it as indeterminate, while subclasses pass the real wire tag to the protected
 * constructor.
 */
public abstract class CRACTIMessageField implements CRACTIMessageConstants {
	/**
	 * The tag of this field.
	 */
	public final short tag;
	/**
	 * Parameter types used to search for a message field constructor.
	 */
	public static final Class [] CTOR_PARAMS = {short.class, short.class, CRACTIInputStream.class};

	/**
	 * Creates an empty message field with an indeterminate field tag.
	 */
	CRACTIMessageField () { tag = -1; }
	/**
	 * Creates a message field with the specified tag.
	 * @param tag The tag value for the new field.
	 */
	protected CRACTIMessageField (short tag) { this.tag = tag; }
	/**
	 * Writes the field's payload; this base version writes nothing, so subclasses override it, and
	 * calling super first, as CRACTINStringMessageField does, adds no bytes; neither this version
	 * nor the overrides shown write the tag or length.
	 */
	protected void writeMFIELD (CRACTIOutputStream out) throws IOException { }
	/**
	 * Returns the string that names the tag for this message field.
	 * @return The string that names the field tag of this message field.
	 */
	public final String tagString () { return CRACTIMessageConstants.TAG.toString(tag); }
	
	/**
	 * Lookup table from a field tag to the Class registered for it; the class fixes the payload
	 * kind, such as UTF-8 string, plain string, signed or unsigned integer, long, unspecified
	 * bytes, or the named variable and named array forms.
	 */
	public static class CLASSES extends HashMap {
		private CLASSES () {
			// 199 is only the initial capacity handed to HashMap, not a bound on the number of
			// entries.
			super(199);
			// Each call goes through the private put(short, Class) below, which boxes the tag so
			// that stored keys have the same Short form that get builds for lookups.
			put(CLIENT_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(AGENT_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(TEXT_TAG, CRACTIUTF8StringMessageField.class);
			put(CONNECTION_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(ALERTING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(CALLING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(CALLED_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(LAST_REDIRECT_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(ANSWERING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(HOLDING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(RETRIEVING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(RELEASING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(FAILING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(PRIMARY_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(SECONDARY_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(CONTROLLER_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(ADDED_PARTY_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			// Call identifiers such as this one use the unsigned-int field, while the device-ID
			// type registered next to it uses the unsigned-short field.
			put(CONNECTED_PARTY_CALLID_TAG, CRACTIUnsignedIntMessageField.class);
			put(CONNECTED_PARTY_DEVID_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(CONNECTED_PARTY_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(TRANSFERRING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(TRANSFERRED_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(DIVERTING_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			// Password tags are registered as CRACTIUnspecMessageField rather than as a string
			// field, as CLIENT_PASSWORD_TAG is further down.
			put(AGENT_PASSWORD_TAG, CRACTIUnspecMessageField.class);
			put(SENDING_ADDRESS_TAG, CRACTIStringMessageField.class);
			put(SENDING_PORT_TAG, CRACTIUnsignedIntMessageField.class);
			// DEVICEID_TAG is put again further down with the same class, so that second put
			// leaves this mapping unchanged.
			put(DEVICEID_TAG, CRACTIUTF8StringMessageField.class);
			// SECONDARY_CONNECTION_CALL_ID_TAG is also put again later with the same class.
			put(SECONDARY_CONNECTION_CALL_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(SKILL_GROUP_NUMBER_TAG, CRACTIIntMessageField.class);
			// CLIENT_ADDRESS_TAG is put again near the end with CRACTIUTF8StringMessageField;
			// HashMap keeps the last value put for a key, so get returns that class for this tag,
			// not CRACTIStringMessageField.
			put(CLIENT_ADDRESS_TAG, CRACTIStringMessageField.class);
			put(SKILL_GROUP_STATE_TAG, CRACTIUnsignedShortMessageField.class);
			put(CSD_NAME_TAG, CRACTIUTF8StringMessageField.class);
			// This tag maps to CRACTIUTF8StringMessageField; CRACTIMonitoredDevDN also uses
			// MONITORED_DEV_DN_TAG, but it is not the class get returns for it.
			put(MONITORED_DEV_DN_TAG, CRACTIUTF8StringMessageField.class);
			put(SKILL_GROUP_TAG, CRACTIUnsignedIntMessageField.class);
			put(AGENT_SKILL_TARGET_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(AGENT_PERIPHERAL_NUMBER_TAG, CRACTIUnsignedIntMessageField.class);
			put(EXTENSION_TAG, CRACTIUTF8StringMessageField.class);
			put(AGENT_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(NUM_SKILLS_TAG, CRACTIUnsignedShortMessageField.class);
			put(LOGIN_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(DEVICE_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(SERVICE_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(DIALED_NUMBER_TAG, CRACTIUTF8StringMessageField.class);
			put(DNIS_TAG, CRACTIUTF8StringMessageField.class);
			put(SERVICE_LEVEL_THRESHOLD_TAG, CRACTIUnsignedIntMessageField.class);
			put(SERVICE_LEVEL_TYPE_TAG, CRACTIUnsignedIntMessageField.class);
			put(CONFIG_PARAM_TAG, CRACTIUTF8StringMessageField.class);
			put(NUM_SERVICE_MEMBERS_TAG, CRACTIUnsignedShortMessageField.class);
			put(SERVICE_MEMBER_TAG, CRACTIUnsignedIntMessageField.class);
			put(SERVICE_PRIORITY_TAG, CRACTIUnsignedShortMessageField.class);
			put(SKILL_GROUP_SKILL_TARGET_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(PERIPHERAL_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(DESCRIPTION_TAG, CRACTIUTF8StringMessageField.class);
			put(LAST_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(FIRST_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(CLIENT_PASSWORD_TAG, CRACTIUnspecMessageField.class);
			put(CLIENT_SIGNATURE_TAG, CRACTIUTF8StringMessageField.class);
			put(AGENT_EXTENSION_TAG, CRACTIUTF8StringMessageField.class);
			put(AGENT_INSTRUMENT_TAG, CRACTIUTF8StringMessageField.class);
			// AGENT_ID_LONG_TAG has its own class, while AGENT_ID_TAG at the top maps to the UTF-8
			// string field, not to CRACTINstringAgentID.
			put(AGENT_ID_LONG_TAG, CRACTIAgentIDLong.class);
			put(DURATION_TAG, CRACTIUnsignedIntMessageField.class);
			put(NEXT_AGENT_STATE_TAG, CRACTIUnsignedShortMessageField.class);
			put(RECORD_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(SKILL_GROUP_PRIORITY_TAG, CRACTIUnsignedShortMessageField.class);
			put(SERVICE_CONFIG_KEY_TAG, CRACTILongMessageField.class);
			put(SKILL_GROUP_CONFIG_KEY_TAG, CRACTILongMessageField.class);
			put(AGENT_CONFIG_KEY_TAG, CRACTILongMessageField.class);
			put(DEVICE_CONFIG_KEY_TAG, CRACTILongMessageField.class);
			put(PERIPHERAL_NUMBER_TAG, CRACTIUnsignedIntMessageField.class);
			put(SERVICE_SKILL_TARGET_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(AUTO_WORK_TAG, CRACTIUnsignedIntMessageField.class);
			put(CUSTOMER_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(ACTIVE_CONN_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(UUI_TAG, CRACTIUnspecMessageField.class);
			put(CALL_VAR_1_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_2_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_3_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_4_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_5_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_6_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_7_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_8_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_9_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_VAR_10_TAG, CRACTIUTF8StringMessageField.class);
			put(CALL_WRAPUP_DATA_TAG, CRACTIUTF8StringMessageField.class);
			put(FACILITY_CODE_TAG, CRACTIUTF8StringMessageField.class);
			put(HELD_CONN_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(OTHER_CONN_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(AUTHORIZATION_CODE_TAG, CRACTIUTF8StringMessageField.class);
			put(ACCOUNT_CODE_TAG, CRACTIUTF8StringMessageField.class);
			put(NEW_CONNECTION_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(ANI_TAG, CRACTIUTF8StringMessageField.class);
			put(CED_TAG, CRACTIUTF8StringMessageField.class);
			put(AGENT_CONNECTION_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(SUPERVISOR_CONNECTION_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(SUPERVISOR_INSTRUMENT_TAG, CRACTIUTF8StringMessageField.class);
			put(DTMF_STRING_TAG, CRACTIUTF8StringMessageField.class);
			put(POSITION_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(SUPERVISOR_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(CTI_CLIENT_SIGNATURE_TAG, CRACTIUTF8StringMessageField.class);
			put(DIRECTION_TAG, CRACTIUnsignedIntMessageField.class);
			put(SKILL_GROUP_ID_TAG, CRACTIIntMessageField.class);
			put(ROUTER_CALL_KEY_DAY_TAG, CRACTIUnsignedIntMessageField.class);
			put(ROUTER_CALL_KEY_CALLID_TAG, CRACTIUnsignedIntMessageField.class);
			put(ROUTER_CALL_KEY_SEQUENCE_NUM_TAG, CRACTIUnsignedIntMessageField.class);
			// Named variables and named arrays get dedicated classes: both split the payload into
			// a zero-terminated name and a zero-terminated value, and the array form adds a
			// leading one-byte index.
			put(NAMED_VARIABLE_TAG, CRACTINamedVariableMessageField.class);
			put(NAMED_ARRAY_TAG, CRACTINamedArrayMessageField.class);
			put(CUSTOMER_PHONE_NUMBER_TAG, CRACTIUTF8StringMessageField.class);
			put(CUSTOMER_ACCOUNT_NUMBER_TAG, CRACTIUTF8StringMessageField.class);
			put(ROUTE_SELECTED_TAG, CRACTIUTF8StringMessageField.class);
			put(QUEUE_DEVID_TAG, CRACTIUTF8StringMessageField.class);
			put(DEQUEUE_TYPE_FLAG, CRACTIUTF8StringMessageField.class);
			put(ENABLE_TAG, CRACTIUnsignedShortMessageField.class);
			// Second put for DEVICEID_TAG, with the same class as the first, so the mapping stays
			// as it was.
			put(DEVICEID_TAG, CRACTIUTF8StringMessageField.class);
			put(TIMEOUT_TAG, CRACTIUnsignedIntMessageField.class);
			put(CURRENT_ROUTE_TAG, CRACTIUTF8StringMessageField.class);
			// Repeats the earlier SECONDARY_CONNECTION_CALL_ID_TAG entry with the same class.
			put(SECONDARY_CONNECTION_CALL_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(TEAM_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(MEMBER_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(EVENT_DEVICE_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(LOGIN_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(PERIPHERAL_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(CALL_TYPE_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(CUSTOMER_DEFINITION_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(ENTERPRISE_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(CUR_PERIPHERAL_NUMBER_TAG, CRACTIUnsignedIntMessageField.class);
			put(CUR_LOGIN_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(CUR_CALLTYPE_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(MR_DOMAIN_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(CTIOS_CIL_CLIENT_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(SILENT_MONITOR_STATUS_TAG, CRACTIUnsignedShortMessageField.class);
			put(REQUESTING_DEVICE_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(REQUESTING_DEVICE_ID_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(PRE_CALL_INVOKE_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(ENTERPRISE_QUEUE_TIME_TAG, CRACTIUnsignedIntMessageField.class);
			put(CALL_REFERENCE_ID_TAG, CRACTIUnspecMessageField.class);
			put(MULTI_LINE_AGENT_CONTROL_TAG, CRACTIUnsignedShortMessageField.class);
			put(NETWORK_CONTROLLED_TAG, CRACTIUnsignedShortMessageField.class);
			// Both IPv6 address tags use the UTF-8 string field, unlike SENDING_ADDRESS_TAG, which
			// uses CRACTIStringMessageField.
			put(CLIENT_ADDRESS_IPV6_TAG, CRACTIUTF8StringMessageField.class);
			put(SENDING_ADDRESS_IPV6_TAG, CRACTIUTF8StringMessageField.class);
			put(NUM_PERIPHERALS_TAG, CRACTIUnsignedShortMessageField.class);
			put(COC_CONNECTION_CALL_ID_TAG, CRACTIUnsignedIntMessageField.class);
			put(COC_CALL_CONNECTION_DEVICE_ID_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(COC_CALL_CONNECTION_DEVICE_ID_TAG, CRACTIUTF8StringMessageField.class);
			put(APP_PATH_ID_TAG, CRACTIIntMessageField.class);
			put(REMASK_NUM_MASKS_TAG, CRACTIUnsignedShortMessageField.class);
			put(REMASK_INSTRUMENT_TAG, CRACTIUTF8StringMessageField.class);
			put(REMASK_EXTENSION_TAG, CRACTIUTF8StringMessageField.class);
			put(REMASK_CALLID_TAG, CRACTIIntMessageField.class);
			// The REMASK flag and mask tags are all registered as unspecified-byte fields.
			put(REMASK_FUNCTION_FLAGS_TAG, CRACTIUnspecMessageField.class);
			put(REMASK_CALL_MASK_TAG, CRACTIUnspecMessageField.class);
			put(REMASK_AGENT_MASK_TAG, CRACTIUnspecMessageField.class);
			// This later put replaces the earlier CRACTIStringMessageField mapping for
			// CLIENT_ADDRESS_TAG.
			put(CLIENT_ADDRESS_TAG, CRACTIUTF8StringMessageField.class);
			put(FLT_AGENT_MRD_ID_TAG, CRACTIUnsignedShortMessageField.class);
			put(FLT_AGENT_MRD_STATE_TAG, CRACTIUnsignedShortMessageField.class);
			put(FLT_TERMINAL_CONFIG_MASK_TAG, CRACTIUnsignedShortMessageField.class);
			put(FLT_TERMINAL_TYPE_TAG, CRACTIUnsignedShortMessageField.class);
			put(FLT_TERMINAL_DEVICE_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(FLT_TERMINAL_TYPE_NAME_TAG, CRACTIUTF8StringMessageField.class);
			put(FLT_NUM_INSTRUMENTS_TAG, CRACTIUnsignedShortMessageField.class);
		}
		/**
		 * Boxes the tag into a Short before storing it; Short.equals only matches another Short,
		 * so both stores and lookups must box this way.
		 */
		private void put (short tag, Class mfieldClass) { put(new Short(tag), mfieldClass); }
		/**
		 * Returns the registered class, or null when HashMap has no entry for the tag, so callers
		 * must handle null before using the result.
		 */
		public static Class get (short tag) { return (Class) (instance.get(new Short(tag))); }
		/**
		 * Created when CLASSES is initialised, at the latest on the first call to get; the
		 * constructor is private, so this is the only instance.
		 */
		private static CLASSES instance = new CLASSES();
	}
}
