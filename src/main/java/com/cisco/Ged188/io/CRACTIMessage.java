/*
 * Defines the common base for the protocol's request, confirmation and event messages. It keeps a
 * registry that maps each message type code to the subclass that models it, and a constructor
 * signature that each such subclass must provide. Base string and parameter methods read the
 * header, so subclasses can extend them. Static helpers pack named variables and arrays into
 * message fields under total-size limits and write remask entries. Protected helpers adjust device
 * types, device IDs and wrapup data to the connection's version number before they are written.
 */
package com.cisco.Ged188.io;

import com.cisco.log.Log;
import com.cisco.log.LogLevels;
import com.cisco.log.LogRealTimeFailures;
import com.cisco.util.MultiLevelHashMap;
import com.cisco.util.msgq.Message;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;
import com.cisco.wf.subsystems.ctiserver.Mnemonics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
*
*   This class represents the protocol messages that are exchanged between the two communicating
*   objects. It also includes data members which map to the tag-length-value structure of the protocol.
*   The constructors of this class and its subclasses parse information from the byte-stream and map to the corresponding
*   data members.
*
*/

public abstract class CRACTIMessage extends Message
implements LogLevels, LogRealTimeFailures, CRACTIMessageConstants, Mnemonics
{

    /**
       *
       * Parameter array passed to the constructor of any subclass of CRACTIMessage. Each such subclass
       * represents a message that will be read/received over the API connection. Each class must have a default
       * no-arg constructor. The signature of this constructor must
       * match the signature found in CRACTIMessage
       */

    public static final Class [] CTOR_PARAMS = { CRACTIMessageHeader.class, CRACTIInputStream.class,
            Integer.class };


     /**
     *
     * Contains the system level log handle that can be used to log various exceptions
     *
     */

    public static final Log trace = CRACTIServer.instance().getTraceObject();

    /**
     *
     * This class models a HashMap of associations between message code and class
     *
     */

    public static class CLASSES extends MultiLevelHashMap
    {

         /**
         *
         *  This creates the base-level HashMap of the class
         *
         */

        private CLASSES()
        {
            super(101);

            // Every registration in this constructor uses the single-key form, so each message
            // type code maps straight to one class and no subtype-level entries are created here;
            // a new message type must be added here before get(type) can find its class.
            put(CONTROL_FAILURE_CONF,
                    CRACTIControlFailureConf.class);
            put(AGENT_STATE_EVENT,
                    CRACTIAgentStateEvent.class);
            put(OPEN_REQ,
                    CRACTIOpenReq.class);
            put(OPEN_CONF,
                    CRACTIOpenConf.class);
            put(HEARTBEAT_REQ,
                    CRACTIHeartbeatReq.class);
            put(HEARTBEAT_CONF,
                    CRACTIHeartbeatConf.class);
            put(CLOSE_REQ,
                    CRACTICloseReq.class);
            put(CLOSE_CONF,
                    CRACTICloseConf.class);
            put(CLEAR_CALL_REQ,
                    CRACTIClearCallReq.class);
            put(CLEAR_CALL_CONF,
                    CRACTIClearCallConf.class);
            put(CLEAR_CONNECTION_REQ,
                    CRACTIClearConnectionReq.class);
            put(CLEAR_CONNECTION_CONF,
                    CRACTIClearConnectionConf.class);
            put(CONFERENCE_CALL_REQ,
                    CRACTIConferenceCallReq.class);
            put(CONFERENCE_CALL_CONF,
                    CRACTIConferenceCallConf.class);
            put(CONSULTATION_CALL_REQ,
                    CRACTIConsultCallReq.class);
            put(CONSULTATION_CALL_CONF,
                    CRACTIConsultCallConf.class);
            put(MAKE_CALL_REQ,
                    CRACTIMakeCallReq.class);
            put(MAKE_CALL_CONF,
                    CRACTIMakeCallConf.class);
            put(ANSWER_CALL_REQ,
                    CRACTIAnswerCallReq.class);
            put(ANSWER_CALL_CONF,
                    CRACTIAnswerCallConf.class);
            put(TRANSFER_CALL_REQ,
                    CRACTITransferCallReq.class);
            put(TRANSFER_CALL_CONF,
                    CRACTITransferCallConf.class);
            put(SET_AGENT_STATE_REQ,
                    CRACTISetAgentStateReq.class);
            put(SET_AGENT_STATE_CONF,
                    CRACTISetAgentStateConf.class);

            // The entries from here on follow the same pattern: each request or event constant is
            // paired with the subclass that models it, and each request is followed where it
            // exists by its matching confirmation.
            put(FAILURE_CONF,
                    CRACTIFailureConf.class);
            put(CALL_DELIVERED_EVENT,
                    CRACTICallDeliveredEvent.class);
            put(CALL_ESTABLISHED_EVENT,
                    CRACTICallEstablishedEvent.class);
            put(CALL_HELD_EVENT,
                    CRACTICallHeldEvent.class);
            put(CALL_RETRIEVED_EVENT,
                    CRACTICallRetrievedEvent.class);
            put(CALL_CLEARED_EVENT,
                    CRACTICallClearedEvent.class);
            put(CALL_CONNECTION_CLEARED_EVENT,
                    CRACTICallConnectionClearedEvent.class);
            put(CALL_FAILED_EVENT,
                    CRACTICallFailedEvent.class);
            put(CALL_CONFERENCED_EVENT,
                    CRACTICallConferencedEvent.class);
            put(END_CALL_EVENT,
                    CRACTIEndCallEvent.class);
            put(CALL_TRANSFERRED_EVENT,
                    CRACTICallTransferredEvent.class);
            put(CALL_DIVERTED_EVENT,
                    CRACTICallDivertedEvent.class);
            put(CALL_SERVICE_INITIATED_EVENT,
                    CRACTICallServiceInitiatedEvent.class);
            put(CALL_ORIGINATED_EVENT,
                    CRACTICallOriginatedEvent.class);
            put(CALL_QUEUED_EVENT,
                    CRACTICallQueuedEvent.class);
            put(CALL_DATA_UPDATE_EVENT,
                    CRACTICallDataUpdateEvent.class);
            put(SYSTEM_EVENT,
                    CRACTISystemEvent.class);
            put(AGENT_UPDATED_EVENT,
                    CRACTIAgentUpdatedEvent.class);
            put(CSD_UPDATED_EVENT,
                    CRACTICSDUpdatedEvent.class);
            put(CALL_DEQUEUED_EVENT,
                    CRACTICallDequeuedEvent.class);
            put(QUERY_CSD_STATISTICS_REQ,
                    CRACTIQueryCSDStatisticsReq.class);
            put(QUERY_CSD_STATISTICS_CONF,
                    CRACTIQueryCSDStatisticsConf.class);
            put(RTP_STARTED_EVENT,
                    CRACTIRTPStartedEvent.class);
            put(RTP_STOPPED_EVENT,
                    CRACTIRTPStoppedEvent.class);
            put(QUERY_SUMMARY_STATISTICS_REQ,
                    CRACTIQuerySummaryStatisticsReq.class);
            put(QUERY_SUMMARY_STATISTICS_CONF,
                    CRACTIQuerySummaryStatisticsConf.class);
            put(QUERY_CSD_AGENT_STATISTICS_REQ,
                    CRACTIQueryCSDAgentStatisticsReq.class);
            put(QUERY_CSD_AGENT_STATISTICS_CONF,
                    CRACTIQueryCSDAgentStatisticsConf.class);
            put(QUERY_AGENT_STATE_REQ,
                    CRACTIQueryAgentStateReq.class);
            put(QUERY_AGENT_STATE_CONF,
                    CRACTIQueryAgentStateConf.class);
            put(BEGIN_CALL_EVENT,
                    CRACTIBeginCallEvent.class);

                 // Configuration download events are registered as one group, followed by the
                 // routing events.
                 put(CONFIG_REQUEST_KEY_EVENT,
                 CRACTIConfigRequestKeyEvent.class);
            put(CONFIG_KEY_EVENT,
                    CRACTIConfigKeyEvent.class);
            put(CONFIG_REQUEST_EVENT,
                    CRACTIConfigRequestEvent.class);
            put(CONFIG_BEGIN_EVENT,
                    CRACTIConfigBeginEvent.class);
            put(CONFIG_END_EVENT,
                    CRACTIConfigEndEvent.class);
            put(CONFIG_SERVICE_EVENT,
                    CRACTIConfigServiceEvent.class);
            put(CONFIG_SKILL_GROUP_EVENT,
                    CRACTIConfigSkillGroupEvent.class);
            put(CONFIG_AGENT_EVENT,
                    CRACTIConfigAgentEvent.class);
            put(CONFIG_DEVICE_EVENT,
                    CRACTIConfigDeviceEvent.class);

                 put(ROUTE_REGISTER_EVENT,
                 CRACTIRouteRegisterEvent.class);
            put(ROUTE_REGISTER_REPLY_EVENT,
                    CRACTIRouteRegisterReplyEvent.class);
            put(ROUTE_REQUEST_EVENT,
                    CRACTIRouteRequestEvent.class);
            put(ROUTE_SELECT,
                    CRACTIRouteSelectEvent.class);
            put(ROUTE_END,
                    CRACTIRouteEndEvent.class);

            // The supervisor assist and emergency call requests are listed before both of their
            // confirmations; the order of put calls does not change the lookup result.
            put(SUPERVISOR_ASSIST_REQ,
                    CRACTISupervisorAssistReq.class);
            put(EMERGENCY_CALL_REQ,
                    CRACTIEmergencyCallReq.class);
            put(SUPERVISOR_ASSIST_CONF,
                    CRACTISupervisorAssistConf.class);
            put(EMERGENCY_CALL_CONF,
                    CRACTIEmergencyCallConf.class);

                 put(SUPERVISE_CALL_REQ,
                 CRACTISuperviseCallReq.class);
            put(SUPERVISE_CALL_CONF,
                    CRACTISuperviseCallConf.class);
                 put(SNAPSHOT_CALL_REQ,
                 CRACTISnapshotCallReq.class);
                 put(SNAPSHOT_CALL_CONF,
                 CRACTISnapshotCallConf.class);

                 put(SNAPSHOT_DEVICE_REQ,
                 CRACTISnapshotDeviceReq.class);
                 put(SNAPSHOT_DEVICE_CONF,
                 CRACTISnapshotDeviceConf.class);

            put(QUERY_AGENT_QUEUE_STATISTICS_REQ,
                    CRACTIQueryAgentQueueStatisticsReq.class);
            put(QUERY_AGENT_QUEUE_STATISTICS_CONF,
                    CRACTIQueryAgentQueueStatisticsConf.class);
            put(QUERY_QUEUE_STATISTICS_REQ,
                    CRACTIQueryQueueStatisticsReq.class);
            put(QUERY_QUEUE_STATISTICS_CONF,
                    CRACTIQueryQueueStatisticsConf.class);

            // Call control requests and confirmations such as hold, DTMF, retrieve, reconnect and
            // alternate each pair a request class with its confirmation class.
            put(HOLD_CALL_REQ,
                    CRACTIHoldCallReq.class);
            put(HOLD_CALL_CONF,
                    CRACTIHoldCallConf.class);
            put(SEND_DTMF_SIGNAL_REQ,
                    CRACTISendDTMFSignalReq.class);
            put(SEND_DTMF_SIGNAL_CONF,
                    CRACTISendDTMFSignalConf.class);
            put(RETRIEVE_CALL_REQ,
                    CRACTIRetrieveCallReq.class);
            put(RETRIEVE_CALL_CONF,
                    CRACTIRetrieveCallConf.class);

                 put(BAD_CALL_REQ,
                 CRACTIBadCallReq.class);
            put(BAD_CALL_CONF,
                    CRACTIBadCallConf.class);

                 put(SET_CALL_DATA_REQ,
                 CRACTISetCallDataReq.class);
            put(SET_CALL_DATA_CONF,
                    CRACTISetCallDataConf.class);

                 put(RECONNECT_CALL_REQ,
                 CRACTIReconnectCallReq.class);
            put(RECONNECT_CALL_CONF,
                    CRACTIReconnectCallConf.class);

                 put(ALTERNATE_CALL_REQ,
                 CRACTIAlternateCallReq.class);
            put(ALTERNATE_CALL_CONF,
                    CRACTIAlternateCallConf.class);

                 put(QUERY_DEVICE_INFO_REQ,
                 CRACTIQueryDeviceInfoReq.class);
            put(QUERY_DEVICE_INFO_CONF,
                    CRACTIQueryDeviceInfoConf.class);
            // Team configuration and recording messages close the table.
            put(AGENT_TEAM_CONFIG_EVENT,
                    CRACTIAgentTeamConfigEvent.class);
            put(TEAM_CONFIG_EVENT,
                    CRACTITeamConfigEvent.class);
            put(TEAM_CONFIG_REQ,
                    CRACTITeamConfigReq.class);
            put(TEAM_CONFIG_CONF,
                    CRACTITeamConfigConf.class);
            put(START_RECORDING_REQ,
                    CRACTIStartRecordingReq.class);
            put(START_RECORDING_CONF,
                    CRACTIStartRecordingConf.class);

        }

         /**
         *
         * This method inserts the Class object associated with the message type as the value of the HashMap
         *
         * @param type Message type
         * @param msgClass Class object to insert
         */

        private void put(int type, Class msgClass)
        {
            // The int is boxed so that the keys stored here are Integer objects, matching the
            // boxed keys that the static get methods look up with.
            put(Integer.valueOf(type), msgClass);
        }

         /**
         *
         * This method inserts the second level mapping into the HashMap. The Class is the value and the message
         * type and sub-type are the keys.
         *
         * @param type Message type
         * @param subtype Message sub-type
         * @param msgClass Class object to insert
         *
         */

        private void put(int type, int subtype, Class msgClass)
        {
            // Builds a two-level key of type, then subtype, for messages that need a subtype to
            // pick their class.
            put(Integer.valueOf(type), Integer.valueOf(subtype), msgClass);
        }

         /**
         *
         * This method returns the class associated with the particular key
         *
         * @param type Message type
         * @return CRACTIMessage derivative
         *
         */

        public static Class get(int type)
        {
            // Looks up in the single shared registry built when the class is initialised and casts
            // the stored value back to Class.
            return (Class)instance.get(Integer.valueOf(type));
        }

         /**
         *
         * This method returns the class associated with the particular key
         *
         * @param type Message type
         * @param subType Message subtype
         * @return CRACTIMessage
         *
         */

        public static Class get(int type, int subType)
        {
            // Two-level lookup: the type selects the first level and the subtype the second, both
            // boxed the same way as in the two-level put.
            return (Class)instance.get(Integer.valueOf(type),
                    Integer.valueOf(subType));
        }

         // internal instance variable
        private static CLASSES instance = new CLASSES();
    }

     // Protocol header
    public final CRACTIMessageHeader mhdr;

     /**
     * Constructs a message without a header
     */
    CRACTIMessage() {
        // Leaves the header null and passes 0 as the type to Message; toString, paramString,
        // paramStringForSM and getDescription all dereference mhdr, so a message built this way
        // must not reach them unless a subclass overrides them.
        super(0);
        this.mhdr = null;
    }


    /**
    *
    * Constructs a message using the given header
    *
    * @param mhdr message header
    */

    CRACTIMessage(CRACTIMessageHeader mhdr)
    {
        // The header's type code becomes the Message type, so mhdr must not be null here.
        super(mhdr.type);
        this.mhdr = mhdr;
    }

     /**
     *
     *  Write this object to the specified output stream. Default is to
     *  do nothing.
     *
     * @param out the output stream to write to
     */

    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws
    IOException
    {
    }

     /**
     *
     * @return Returns the String representation of this message structure including the
     * values of the parameters
     */

    public String toString()
    {
        // Combines the header's type name with paramString, so a subclass that overrides
        // paramString changes what appears inside the brackets without touching this method.
        return mhdr.typeString()+"["+paramString()+"]";
    }

    public String paramString()
    {
        // The base parameters are only the header length and the type's name as rendered by
        // GED188MSG.
        return "length="+mhdr.length+" type="+
        CRACTIMessageConstants.GED188MSG.toString(mhdr.type);
    }

    public String paramStringForSM()
    {
        // Same text as paramString; kept as a separate method so subclasses can give the SM
        // subsystem a different parameter list.
        return "length="+mhdr.length+" type="+
        CRACTIMessageConstants.GED188MSG.toString(mhdr.type);
    }


     /**
     *
     * @return returns the contents of the message in a modified format supported by the SM subsystem
     */

    public String shortDescriptString()
    {
        // Default is a single space, not an empty string.
        return " ";
    }

     /**
     *
     * Returns the description string for this message.
     *
     * @return description string for the message
     */

    public String getDescription()
    {
        // Uses only the header's type string, so subclasses that want more detail must override
        // it.
        return mhdr.typeString();
    }

     /**
     *
     * @return returns a hashtable of the parameters of the request contained in this message. The default
     * implementation does not return any parameters. So this method needs to be overwritten by subclasses
     *
     */

    public Hashtable getParams()
    {
        // A fresh empty table is built on each call, so callers can fill it without affecting the
        // message or later calls.
        Hashtable table = new Hashtable(10);

        return table;
    }

     /**
     *
     * Inserts the named array into the expected variables HashMap structure
     *
     * @param expVars Name value pairs expected to be read from MASK_ECC_VAR flagged EIF record
     * @param arrayMF Array of message fields
     *
     */

    public static void insertNamedArray(HashMap expVars,
            CRACTINamedArrayMessageField arrayMF)
    {
        // A null map or field makes the call do nothing.
        if ((expVars != null) && (arrayMF != null))
        {
            String arrayName = arrayMF.getName();
            int curIndex = arrayMF.getIndex();
            ArrayList alObj = null;
            // An existing list under the same name is reused, so repeated calls collect every
            // element of one named array into one list.
            if (expVars.containsKey(arrayName))
            {
                alObj = (ArrayList)expVars.get(arrayName);
            }
            else
            {
                // The initial capacity is at least 10. This sets capacity only; the list size is
                // still 0 until the padding loop below.
                alObj =
                        new ArrayList(curIndex <
                                10 ?
                                10
                                : curIndex);
            }
            // Pads with nulls until the target index exists. For example, index 3 on a new empty
            // list adds four nulls (size 4), then slot 3 is set; index 2 on a list of size 5 adds
            // nothing and overwrites slot 2.
            while (curIndex >= alObj.size())
            {
                alObj.add(null);
            }
            // A later field with the same name and index replaces the earlier value.
            alObj.set(curIndex,arrayMF.getValue());

             // refresh the old list with the modified list
            expVars.put(arrayName,alObj);
        }
    }

     /**
     *
     * This method is called when the remask fields are required to be added to a particular message.
     * The method writes the data contained in the remask list to the method
     *
     * @param out the CRACTIOutputStream that has to be sent over the connection to ACD
     * @param remasks List of CRACTIRemaskField objects
     *
     */

    public static void writeCallRemaskFields(CRACTIOutputStream out,
            List<CRACTIRemaskField> remasks) throws IOException
    {

        // With no remasks, not even the count field is written.
        if ((remasks == null) || (remasks.isEmpty()))
        {

            return;
        }
        // The count written first tells the reader how many remask groups follow.
        int numberOfFields = remasks.size();

         // Insert field Tag and numberofField
        out.writeMFIELD(new CRACTIUnsignedShortMessageField(
                REMASK_NUM_MASKS_TAG, Integer.valueOf(numberOfFields)));
         // write remaskEntries here
        for (CRACTIRemaskField remask : remasks)
        {
            // Each remask becomes six fields in a fixed order: instrument (limit 64), extension
            // (limit 16, with the extra true flag), call ID, function flags, call mask and agent
            // mask.
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    REMASK_INSTRUMENT_TAG, remask.getReqMaskInstrument(),64));

            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    REMASK_EXTENSION_TAG, remask.getReqMaskExtension(),16,true));

            // The call ID is boxed and written as an unsigned int field.
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                    REMASK_CALLID_TAG,
                    Integer.valueOf(remask.getReqMaskCallID())));
            // The flag and mask values go out as unspecified-type fields with no conversion.
            out.writeMFIELD(new
                    CRACTIUnspecMessageField(REMASK_FUNCTION_FLAGS_TAG,remask.getReqMaskFlags()));
            out.writeMFIELD(new
                    CRACTIUnspecMessageField(REMASK_CALL_MASK_TAG,remask.getReqCallMask()));
            out.writeMFIELD(new
                    CRACTIUnspecMessageField(REMASK_AGENT_MASK_TAG, remask.getReqAgentMask()));
        }
    }


     /**
     *
     * This method inserts the variables from the HashMap inside the ECC message field map
     *
     * @param eccEv Event to which the variables will be added
     * @param expVars HashMap containing all the ECC variables
     */

    protected static void insertExpVars(CRACTIECCEvent eccEv,
            Map expVars)
    {
        // Counts of fields actually added; these become the event's named variable and named array
        // counts.
        int numVars = 0;
        int numArrays = 0;
        int totalVarNameSize = 0;
        int totalVarValueSize = 0;
        // Set when any truncation or skip happens, so the summary gets logged at the end.
        boolean traceMsg = false;
        // Once set, this is never cleared.
        boolean stopAddingVars = false;
        // Collected for logging only; fields are still added after truncation.
        ArrayList truncatedVarNames = new ArrayList();
        ArrayList truncatedVarValues = new ArrayList();
        ArrayList skippedVars = new ArrayList();

        // Fields are added directly into the event's own field map.
        Map mfields = eccEv.getMFieldMap();

        // The map's iteration order decides which variables survive when the size limits are
        // reached, because only the variables reached first are added.
        Iterator i = expVars.keySet().iterator();
        while (i.hasNext())
        {
            String key = (String)i.next();
            Object expValue = expVars.get(key);

            // Null values are skipped without being counted or logged.
            if (expValue == null)
            {
                continue;
            }

            // String values become named variables and List values become named arrays; values of
            // any other type are ignored without a log entry.
            if (expValue instanceof String)
            {

                CRACTINamedVariableMessageField vField =
                        new CRACTINamedVariableMessageField(key,(String) expValue);

                // A name or value over its limit is only recorded here; the field is still added
                // in truncated form unless the totals below are exceeded.
                if (vField.exceedsNameLimit())
                {
                    traceMsg = true;
                    truncatedVarNames.add(vField);
                }
                if (vField.exceedsValueLimit())
                {
                    traceMsg = true;
                    truncatedVarValues.add(vField);
                }
                // The running totals use truncated lengths and keep growing even for skipped
                // fields. Once a limit is passed, every later field is therefore also over the
                // limit and is recorded as skipped.
                totalVarNameSize += vField.getTruncatedNameLength();
                totalVarValueSize += vField.getTruncatedValueLength();

                // The field that pushes a total over its limit is itself skipped. For example,
                // with a name limit of 100 and a running total of 90, a field whose truncated name
                // is 15 long makes 105, so this field and all later ones are left out.
                if ((totalVarNameSize >
                MAX_TOTAL_ECC_NAME_SIZE) ||
                (totalVarValueSize >
                MAX_TOTAL_ECC_VALUE_SIZE))
                {
                    traceMsg = true;
                    stopAddingVars = true;
                    skippedVars.add(vField);
                }
                if (!stopAddingVars)
                {
                    // The key is the field's tag string plus the variable name, so it cannot
                    // collide with array entries, whose keys also carry the index.
                    mfields.put(vField.tagString() + key,
                            vField);
                    // Only fields that were actually added are counted.
                    numVars ++;
                }
            }
            else if (expValue instanceof List)
            {
                // nextIndex is read before next, so each element keeps its position in the list.
                ListIterator j = ((List)expValue).listIterator();
                while (j.hasNext())
                {
                    int index = j.nextIndex();
                    // Elements must be Strings; a null element is skipped but its index is not
                    // reused. For example, [a, null, c] yields entries with index 0 and index 2.
                    String nextVal = (String)j.next();
                     // make sure the value is not null
                    if (nextVal != null)
                    {
                        CRACTINamedArrayMessageField aField =
                                new CRACTINamedArrayMessageField(key,
                                nextVal, index);

                        if (aField.exceedsNameLimit())
                        {
                            traceMsg = true;
                            truncatedVarNames.add(aField);
                        }
                        if (aField.exceedsValueLimit())
                        {
                            traceMsg = true;
                            truncatedVarValues.add(aField);
                        }
                        totalVarNameSize += aField.getTruncatedNameLength();
                        totalVarValueSize += aField.getTruncatedValueLength();

                        if ((totalVarNameSize >
                        MAX_TOTAL_ECC_NAME_SIZE) ||
                        (totalVarValueSize >
                        MAX_TOTAL_ECC_VALUE_SIZE))
                        {
                            traceMsg = true;
                            stopAddingVars = true;
                            skippedVars.add(aField);
                        }
                        if (!stopAddingVars)
                        {
                            // The tag, name and index together make each array element's key
                            // unique.
                            mfields.put(aField.tagString() + key
                                    + index, aField);
                            numArrays ++;
                        }
                    }
                }
            }
        }

        // The counts are set once, after the loop, and reflect only the fields that were added.
        eccEv.setNumNamedVariables(numVars);
        eccEv.setNumNamedArrays(numArrays);

        // Always called; the logger itself decides whether there is anything to report.
        logSkippedAndTruncatedFields(traceMsg, truncatedVarNames,
                truncatedVarValues, skippedVars);

    }


    /**
     * Uses the same size-limited packing as insertExpVars but writes into any given field map.
     * Instead of setting event counts, it stores the counts back into expVars, so the caller's map
     * is changed.
     */
    protected void insertExpVarsIntoMfield(Map mfields, Map expVars)
    {
        int numVars = 0;
        int numArrays = 0;
        int totalVarNameSize = 0;
        int totalVarValueSize = 0;
        boolean traceMsg = false;
        boolean stopAddingVars = false;
        ArrayList truncatedVarNames = new ArrayList();
        ArrayList truncatedVarValues = new ArrayList();
        ArrayList skippedVars = new ArrayList();

        // Iterating over entries avoids a second lookup for each key.
        Iterator i = expVars.entrySet().iterator();
        while (i.hasNext())
        {
            Map.Entry item = (Map.Entry)i.next();
            String key = (String)item.getKey();
            Object expValue = item.getValue();

            if (expValue == null)
            {
                continue;
            }

            if (expValue instanceof String)
            {

                CRACTINamedVariableMessageField vField =
                        new CRACTINamedVariableMessageField(key,(String) expValue);

                if (vField.exceedsNameLimit())
                {
                    traceMsg = true;
                    truncatedVarNames.add(vField);
                }
                if (vField.exceedsValueLimit())
                {
                    traceMsg = true;
                    truncatedVarValues.add(vField);
                }
                totalVarNameSize += vField.getTruncatedNameLength();
                totalVarValueSize += vField.getTruncatedValueLength();

                if ((totalVarNameSize >
                MAX_TOTAL_ECC_NAME_SIZE) ||
                (totalVarValueSize >
                MAX_TOTAL_ECC_VALUE_SIZE))
                {
                    traceMsg = true;
                    stopAddingVars = true;
                    skippedVars.add(vField);
                }
                if (!stopAddingVars)
                {
                    mfields.put(vField.tagString() + key,
                            vField);
                    numVars ++;
                }
            }
            else if (expValue instanceof List)
            {
                ListIterator j = ((List)expValue).listIterator();
                while (j.hasNext())
                {
                    int index = j.nextIndex();
                    String nextVal = (String)j.next();
                     // make sure the value is not null
                    if (nextVal != null)
                    {
                        CRACTINamedArrayMessageField aField =
                                new CRACTINamedArrayMessageField(key,
                                nextVal, index);

                        // For array elements this helper records truncations without setting
                        // traceMsg; the logger still reports them because it also checks whether
                        // the truncation lists are empty.
                        checkAndBuildFilteredArrayFields(aField,
                                truncatedVarNames, truncatedVarValues);

                        // The totals accumulate across both variables and arrays, so the size
                        // limits are shared between them.
                        totalVarNameSize += aField.getTruncatedNameLength();
                        totalVarValueSize += aField.getTruncatedValueLength();

                        if ((totalVarNameSize >
                        MAX_TOTAL_ECC_NAME_SIZE) ||
                        (totalVarValueSize >
                        MAX_TOTAL_ECC_VALUE_SIZE))
                        {
                            traceMsg = true;
                            stopAddingVars = true;
                            skippedVars.add(aField);
                        }
                        if (!stopAddingVars)
                        {
                            mfields.put(aField.tagString() + key
                                    + index, aField);
                            numArrays ++;
                        }
                    }
                }
            }
        }

        // The counts are stored after iteration has finished, so the map is not changed while it
        // is being iterated. They are Integer values, so any later pass of these loops over the
        // same map ignores them as neither String nor List.
        expVars.put("numNamedVars",numVars);
        expVars.put("numNamedArrays",numArrays);
        logSkippedAndTruncatedFields(traceMsg, truncatedVarNames,
                truncatedVarValues, skippedVars);

    }

    /**
     * The two checks are independent, so one field can appear in both lists.
     */
    private static void checkAndBuildFilteredArrayFields(CRACTINamedArrayMessageField aField,
            ArrayList truncatedVarNames, ArrayList truncatedVarValues)
    {
        if (aField.exceedsNameLimit())
        {
            truncatedVarNames.add(aField);
        }
        if (aField.exceedsValueLimit())
        {
            truncatedVarValues.add(aField);
        }
    }

     /**
      * Builds one log entry listing truncated names, truncated values and skipped variables. Full
      * names, values and the cut-off portions go to a separate debug line only when XDEBUG3 is
      * enabled.
      */
     private static void logSkippedAndTruncatedFields(boolean traceMsg,
             ArrayList truncatedVarNames, ArrayList truncatedVarValues,
             ArrayList skippedVars)
     {
         // Runs when any truncation or skip was seen, whether it was flagged by traceMsg or only
         // shown by non-empty lists.
         if (traceMsg || (truncatedVarNames.size() > 0) || (truncatedVarValues.size() > 0))
         {
             StringBuffer debugMsg = new StringBuffer("Truncated variables names: ");
             StringBuffer truncNameList = new StringBuffer();
             Iterator truncNameIter = truncatedVarNames.listIterator();
             while (truncNameIter.hasNext())
             {
                 CRACTINamedVariableMessageField vField =
                         (CRACTINamedVariableMessageField)truncNameIter.next();
                 // Names are joined with ", " and no separator is added after the last one.
                 truncNameList.append(vField.getName());
                 // The full name and truncated portion may be long, so they are added only at
                 // XDEBUG3 level.
                 if (trace.isEnabled(XDEBUG3))
                 {
                     debugMsg.append("full name:").append(vField.getName()).append(",").
                     append("truncated portion:").
                     append(vField.getTruncatedNamePortion()).append("; ");
                 }
                 if (truncNameIter.hasNext())
                 {
                     truncNameList.append(", ");
                 }
             }
             debugMsg.append(". Truncated values: ");
             StringBuffer truncValueList = new StringBuffer();
             Iterator truncValueIter = truncatedVarValues.listIterator();
             while (truncValueIter.hasNext())
             {
                 CRACTINamedVariableMessageField vField =
                         (CRACTINamedVariableMessageField)truncValueIter.next();
                 truncValueList.append(vField.getName());
                 if (trace.isEnabled(XDEBUG3))
                 {
                     debugMsg.append("name:").append(vField.getName()).
                     append("full value:").append(vField.getValue()).append(",").
                     append("truncated portion:").
                     append(vField.getTruncatedValuePortion()).append("; ");
                 }
                 if (truncValueIter.hasNext())
                 {
                     truncValueList.append(", ");
                 }
             }
             // Skipped variables are those left out entirely because a total size limit was
             // exceeded.
             debugMsg.append(". Skipped variables: ");
             StringBuffer skippedVarList = new StringBuffer();
             Iterator skippedVarIter = skippedVars.listIterator();
             while (skippedVarIter.hasNext())
             {
                 CRACTINamedVariableMessageField vField =
                         (CRACTINamedVariableMessageField)skippedVarIter.next();
                 skippedVarList.append(vField.getName());
                 if (trace.isEnabled(XDEBUG3))
                 {
                     debugMsg.append("name:").append(vField.getName()).append(",").
                     append("value:").append(vField.getValue()).append("; ");
                 }
                 if (skippedVarIter.hasNext())
                 {
                     skippedVarList.append(", ");
                 }
             }

             // Logs the three comma-joined lists under ECC_VARIABLE_TRUNCATION; any of them may be
             // empty.
             trace.log("ECC_VARIABLE_TRUNCATION",new Object[]
             {
                 truncNameList.toString(),truncValueList.toString(), skippedVarList.toString()
             });
             // The debug text is written only at XDEBUG3, the same level that gated its detailed
             // parts.
             if (trace.isEnabled(XDEBUG3))
                 trace.debug(XDEBUG3,debugMsg.toString());

         }
     }

    /**
     * Works on a shallow copy of eccVars, or on a new empty map, so the caller's map is not
     * changed; the copy is returned whether or not wrapup data was added.
     */
    protected Map insertWrapupIntoMFields(int acmiVersion, Map<Short,CRACTIMessageField> localMfields, Map eccVars,
    List<String> wrapupData)
    {
        Map localEccVars;
        if (eccVars != null)
        {
            localEccVars = new HashMap(eccVars);
        }
        else
        {
            localEccVars = new HashMap();
        }

        if((null != wrapupData) && (wrapupData.size() > 0))
        {
            // From version 17, the whole wrapup list is carried as the CCWRAPUP named array. Below
            // 17, only the first entry is written as a string field with limit 40. For example,
            // version 16 with ["a","b"] sends only "a".
            if(acmiVersion >= 17)
            {
                localEccVars.put("CCWRAPUP", wrapupData);
            }
            else
            {
                CRACTIUTF8StringMessageField wrapupField =
                    new CRACTIUTF8StringMessageField(CALL_WRAPUP_DATA_TAG, wrapupData.get(0), 40);
                // The field is keyed by its tag, so any existing field with the same tag in
                // localMfields is replaced.
                localMfields.put(wrapupField.tag,
                                    wrapupField);
            }
        }
        return localEccVars;
    }



    protected void writeDeviceType(int deviceType, CRACTIOutputStream out, int acmiVersion) throws IOException
    {
        // Only a device type of 78 with a version below 14 is changed to 0. For example, version
        // 13 with 78 writes 0, version 14 with 78 writes 78, and version 13 with 5 writes 5.
        if(acmiVersion < 14 && deviceType == 78)
            out.writeUSHORT(0);
        else
            out.writeUSHORT(deviceType);

    }

    protected void writeDeviceType(CRACTIMessageField mfield, CRACTIOutputStream out, int acmiVersion) throws IOException
    {
        // The field must be an unsigned short field, or the cast fails.
        int deviceType = ((CRACTIUnsignedShortMessageField) mfield).value;
        if(acmiVersion < 14 && deviceType == 78)
        {
            // A new field with the same tag carries the 0, so the caller's field is left
            // unchanged.
            CRACTIUnsignedShortMessageField newMfield = new CRACTIUnsignedShortMessageField(mfield.tag,
                    Integer.valueOf(0));
            out.writeMFIELD(newMfield);
        }
        else
            out.writeMFIELD(mfield);
    }

    /**
     * The field must be a UTF-8 string field. Below version 14, an ID of the whole form word.word
     * is split at the dot, with getPrimary choosing the part before it or the part after it.
     */
    protected void writeDeviceId(CRACTIMessageField mfield, CRACTIOutputStream out, int acmiVersion, boolean getPrimary) throws IOException
    {
        String deviceId = ((CRACTIUTF8StringMessageField) mfield).value;
        // The regex must match the whole ID, using letters, digits or underscores around exactly
        // one dot. For example, "abc.def" becomes "abc" or "def", while "a.b.c" or "abc" is
        // written unchanged.
        if(acmiVersion < 14 && deviceId.matches("\\w+\\.\\w+"))
        {
            if (getPrimary)
                deviceId = deviceId.substring(0, deviceId.indexOf('.'));
            else
                deviceId = deviceId.substring(deviceId.indexOf('.') + 1, deviceId.length());

            // The replacement field keeps the original tag but is built without a length limit.
            CRACTIUTF8StringMessageField newMfield = new CRACTIUTF8StringMessageField(mfield.tag, deviceId);
            out.writeMFIELD(newMfield);
        }
        else
            out.writeMFIELD(mfield);
    }
}
