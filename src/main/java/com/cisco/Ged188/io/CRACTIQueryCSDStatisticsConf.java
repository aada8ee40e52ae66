/*
 * Holds the statistics confirmation for one CSD and moves it between three forms: a Java object, a
 * byte stream and a table of strings. The object can be built from explicit arguments, read from a
 * CRACTIInputStream, or rebuilt from a Hashtable that getParams produced. writeMSG sends the fixed
 * part, which is six agent counts, ten queue counts, two times and nine call values. The CSD id is
 * not in the fixed part: it travels only as a tagged field kept in mfields. The stream constructor
 * must read the fixed part in exactly the order and widths writeMSG writes it, and it insists that
 * the tagged CSD id is present.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Confirmation message carrying the statistics of a CSD
 **/

public class CRACTIQueryCSDStatisticsConf extends CRACTIInvokeMessage {


    /**
     * Id of the CSD that this data is being reported for
     **/
    public final int CSDID;

    /**
     * Number of agents of this CSD that are logged in
    **/
    public final int loggedInAgents;

    /**
     * Number of in-session agents of this CSD
     **/
    public final int inSessionAgents;

    /**
     * Number of available agents of this CSD
     **/
    public final int availableAgents;

    /**
     * Number of unavailable agents of this CSD
     **/
    public final int unAvailableAgents;

    /**
     * Number of agents of this CSD that are in work
     **/
    public final int inWorkAgents;

    /**
     * Number of selected agents in the CSD
     **/
    public final int selectedAgents;

    /**
     * Number of calls in priority queue 1
     **/
    public final int callsInPriorityQueue1;

    /**
     * Number of calls in priority queue 2
     **/
    public final int callsInPriorityQueue2;

    /**
     * Number of calls in priority queue 3
     **/
    public final int callsInPriorityQueue3;

    /**
     * Number of calls in priority queue 4
     **/
    public final int callsInPriorityQueue4;

    /**
     * Number of calls in priority queue 5
     **/
    public final int callsInPriorityQueue5;

    /**
     * Number of calls in priority queue 6
     **/
    public final int callsInPriorityQueue6;

    /**
     * Number of calls in priority queue 7
     **/
    public final int callsInPriorityQueue7;

    /**
     * Number of calls in priority queue 8
     **/
    public final int callsInPriorityQueue8;

    /**
     * Number of calls in priority queue 9
     **/
    public final int callsInPriorityQueue9;

    /**
     * Number of calls in priority queue 10
     **/
    public final int callsInPriorityQueue10;

    /**
     * Starting time of statistics interval
     **/
    public final Date startTime;

    /**
     * Ending time of statistics interval
     **/
    public final Date endTime;

    /**
     * Total number of calls
     **/
    public final int totalCalls;

    /**
     * Time that the oldest call has been in queue
     **/
    public final int oldestCallInQueue;

    /**
     * Number of handled calls today
     **/
    public final int handledCallsToday;

    /**
     * Number of abandoned calls
     **/
    public final int callsAbandoned;

    /**
     * Number of dequeued calls
     **/
    public final int callsDequeued;

    /**
     * Average talk duration of active agents
     **/
    public final int averageTalkDuration;

    /**
     * Average wait (in queue) duration of active calls
     **/
    public final int averageWaitDuration;

    /**
     * Longest talk duration of active agents
     **/
    public final int longestTalkDuration;

    /**
     * Longest wait (in queue) duration of active calls
     **/
    public final int longestWaitDuration;

    /**
     * Tagged fields to send after the fixed part, keyed by tag; in practice it holds only the CSD
     * id field under CSD_ID_TAG, and a second put with the same tag replaces the first. The
     * default constructor leaves it empty.
     */
    private final Map mfields = new HashMap(15);

    /**
     * Package-private constructor that marks every numeric value as -1; it adds no tagged field,
     * so writeMSG on such an instance emits no CSD id at all.
     */
    CRACTIQueryCSDStatisticsConf() {
        CSDID = (-1);
        loggedInAgents = (-1);
        inSessionAgents = (-1);
        availableAgents = (-1);
        unAvailableAgents = (-1);
        inWorkAgents = (-1);
        selectedAgents = (-1);
        callsInPriorityQueue1 = (-1);
        callsInPriorityQueue2 = (-1);
        callsInPriorityQueue3 = (-1);
        callsInPriorityQueue4 = (-1);
        callsInPriorityQueue5 = (-1);
        callsInPriorityQueue6 = (-1);
        callsInPriorityQueue7 = (-1);
        callsInPriorityQueue8 = (-1);
        callsInPriorityQueue9 = (-1);
        callsInPriorityQueue10 = (-1);
        // new Date() takes the current clock time, so both times hold the moment of construction
        // rather than a marker value like the -1 used for the counts.
        startTime = new Date();
        endTime = new Date();
        totalCalls = (-1);
        oldestCallInQueue = (-1);
        handledCallsToday = (-1);
        callsAbandoned = (-1);
        callsDequeued = (-1);
        averageTalkDuration = (-1);
        averageWaitDuration = (-1);
        longestTalkDuration = (-1);
        longestWaitDuration = (-1);
    }

    /**
     * Convenience constructor
     **/
    public CRACTIQueryCSDStatisticsConf(int CSDID,
                                        int loggedInAgents,
                                        int inSessionAgents,
                                        int availableAgents,
                                        int unAvailableAgents,
                                        int inWorkAgents,
                                        int selectedAgents,
                                        int callsInPriorityQueue1,
                                        int callsInPriorityQueue2,
                                        int callsInPriorityQueue3,
                                        int callsInPriorityQueue4,
                                        int callsInPriorityQueue5,
                                        int callsInPriorityQueue6,
                                        int callsInPriorityQueue7,
                                        int callsInPriorityQueue8,
                                        int callsInPriorityQueue9,
                                        int callsInPriorityQueue10,
                                        Date startTime,
                                        Date endTime,
                                        int totalCalls,
                                        int oldestCallInQueue,
                                        int handledCallsToday,
                                        int callsAbandoned,
                                        int callsDequeued,
                                        int averageTalkDuration,
                                        int averageWaitDuration,
                                        int longestTalkDuration,
                                        int longestWaitDuration,
                                        long invokeID) {

        // The header is built with the QUERY_CSD_STATISTICS_CONF type, and invokeID goes to the
        // superclass, whose inherited invokeId getParams later writes out.
        super(new CRACTIMessageHeader(QUERY_CSD_STATISTICS_CONF), invokeID);
        this.CSDID = CSDID;
        // The CSD id is kept twice: in the public field and as an integer tagged field in mfields.
        // Only the tagged copy is written by writeMSG, and the stream constructor rejects a
        // message without it.
        CRACTIMessageField mfield = new CRACTIIntMessageField(CSD_ID_TAG, CSDID);
        this.mfields.put(mfield.tag, mfield);
        // The remaining statistics are only stored in fields for writeMSG's fixed part; the Date
        // arguments are kept as the same objects, not copied.
        this.loggedInAgents = loggedInAgents;
        this.inSessionAgents = inSessionAgents;
        this.availableAgents = availableAgents;
        this.unAvailableAgents = unAvailableAgents;
        this.inWorkAgents = inWorkAgents;
        this.selectedAgents = selectedAgents;
        this.callsInPriorityQueue1 = callsInPriorityQueue1;
        this.callsInPriorityQueue2 = callsInPriorityQueue2;
        this.callsInPriorityQueue3 = callsInPriorityQueue3;
        this.callsInPriorityQueue4 = callsInPriorityQueue4;
        this.callsInPriorityQueue5 = callsInPriorityQueue5;
        this.callsInPriorityQueue6 = callsInPriorityQueue6;
        this.callsInPriorityQueue7 = callsInPriorityQueue7;
        this.callsInPriorityQueue8 = callsInPriorityQueue8;
        this.callsInPriorityQueue9 = callsInPriorityQueue9;
        this.callsInPriorityQueue10 = callsInPriorityQueue10;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalCalls = totalCalls;
        this.oldestCallInQueue = oldestCallInQueue;
        this.handledCallsToday = handledCallsToday;
        this.callsAbandoned = callsAbandoned;
        this.callsDequeued = callsDequeued;
        this.averageTalkDuration = averageTalkDuration;
        this.averageWaitDuration = averageWaitDuration;
        this.longestTalkDuration = longestTalkDuration;
        this.longestWaitDuration = longestWaitDuration;
    }


    /**
     * constructor used when a message has been read
     * from the input stream.
     **/
    CRACTIQueryCSDStatisticsConf(CRACTIMessageHeader mhdr,
                         CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
        // The superclass constructor consumes its own part of the stream first. The reads below
        // must then follow writeMSG exactly: six USHORT agent counts, ten UINT queue counts in
        // priority order, two TIME values and nine UINT call values.
        super(mhdr, in);
        this.loggedInAgents = in.readUSHORT();
        this.inSessionAgents = in.readUSHORT();
        this.availableAgents = in.readUSHORT();
        this.unAvailableAgents = in.readUSHORT();
        this.inWorkAgents = in.readUSHORT();
        this.selectedAgents = in.readUSHORT();
        this.callsInPriorityQueue1 = in.readUINT();
        this.callsInPriorityQueue2 = in.readUINT();
        this.callsInPriorityQueue3 = in.readUINT();
        this.callsInPriorityQueue4 = in.readUINT();
        this.callsInPriorityQueue5 = in.readUINT();
        this.callsInPriorityQueue6 = in.readUINT();
        this.callsInPriorityQueue7 = in.readUINT();
        this.callsInPriorityQueue8 = in.readUINT();
        this.callsInPriorityQueue9 = in.readUINT();
        this.callsInPriorityQueue10 = in.readUINT();
        // The two interval times sit between the queue counts and the call totals; moving either
        // read would shift every later field.
        this.startTime = in.readTIME();
        this.endTime = in.readTIME();
        // The nine values from totalCalls to longestWaitDuration are read as UINT.
        // longestWaitDuration must come last, because the tagged fields begin right after it.
        this.totalCalls = in.readUINT();
        this.oldestCallInQueue = in.readUINT();
        this.handledCallsToday = in.readUINT();
        this.callsAbandoned = in.readUINT();
        this.callsDequeued = in.readUINT();
        this.averageTalkDuration = in.readUINT();
        this.averageWaitDuration = in.readUINT();
        this.longestTalkDuration = in.readUINT();
        this.longestWaitDuration = in.readUINT();

        // Everything after the fixed part is read as tagged fields until the stream reports
        // nothing left. The fixed part therefore has to be fully consumed first, or its bytes
        // would be parsed as tags.
        List mfieldsL = new ArrayList();
        while (in.available() > 0) {
            mfieldsL.add(in.readMFIELD());
        }
        // A local collects the id because the final CSDID field may be assigned only once; it is
        // assigned at the end, after the checks. If the tag appears twice, the later value wins in
        // both the local and mfields.
        int CSDID = -1;
        for (Iterator i = mfieldsL.iterator(); i.hasNext();) {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            switch (mfield.tag) {
            case CSD_ID_TAG: {
                // The cast assumes that readMFIELD returned an integer field for CSD_ID_TAG; any
                // other field class here raises ClassCastException.
                CSDID = ((CRACTIIntMessageField) mfield).value;
                mfields.put(mfield.tag, mfield);
                break;
            }
            // Any tag other than CSD_ID_TAG aborts construction with E_CTI_INVALID_FIELD_TAG and
            // reports the inherited invokeId.
            default:
                throw new CRACTIInvalidMessageException("illegal message field of type: " +
                                                        mfield.tagString(),
                                                        invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }
        // Testing the map, not the local, detects an absent field even when a real field carried
        // -1, which is also the local's starting value. With no tagged fields at all, this throws
        // E_CTI_REQUIRED_DATA_MISSING.
        if (!mfields.containsKey(CSD_ID_TAG)) {
            throw new CRACTIInvalidMessageException("Required Data missing: ",
                                                    invokeId, E_CTI_REQUIRED_DATA_MISSING);
        }
        this.CSDID = CSDID;
    }

    /***Constructor from a parameter table
    ***/
    public CRACTIQueryCSDStatisticsConf(Hashtable paramTable){
    // Every key must map to a decimal String. A missing key yields null and Integer.parseInt
    // throws NumberFormatException, and a non-String value throws ClassCastException. The values
    // are passed in the convenience constructor's parameter order with invokeid last. Times are
    // millisecond counts, so "starttime"="1000" becomes a Date 1000 ms after the epoch.
    this(Integer.parseInt((String)paramTable.get("csdid")),
         Integer.parseInt((String)paramTable.get("loggedinagents")),
         Integer.parseInt((String)paramTable.get("inSessionAgents")),
         Integer.parseInt((String)paramTable.get("availableagents")),
         Integer.parseInt((String)paramTable.get("unavailableagents")),
         Integer.parseInt((String)paramTable.get("inworkagents")),
         Integer.parseInt((String)paramTable.get("selectedagents")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue1")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue2")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue3")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue4")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue5")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue6")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue7")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue8")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue9")),
         Integer.parseInt((String)paramTable.get("callsinpriorityqueue10")),
         new Date(Long.parseLong((String)paramTable.get("starttime"))),
         new Date(Long.parseLong((String)paramTable.get("endtime"))),
         Integer.parseInt((String)paramTable.get("totalcalls")),
         Integer.parseInt((String)paramTable.get("oldestcallinqueue")),
         Integer.parseInt((String)paramTable.get("handledcallstoday")),
         Integer.parseInt((String)paramTable.get("callsabandoned")),
         Integer.parseInt((String)paramTable.get("callsdequeued")),
         Integer.parseInt((String)paramTable.get("averagetalkduration")),
         Integer.parseInt((String)paramTable.get("averagewaitduration")),
         Integer.parseInt((String)paramTable.get("longesttalkduration")),
         Integer.parseInt((String)paramTable.get("longestwaitduration")),
         Long.parseLong((String)paramTable.get("invokeid")));
    }


    /**
     * Returns the parameters of this message as a table
     */

     public Hashtable getParams(){

         // The keys must match those the Hashtable constructor reads, including the mixed-case
         // "inSessionAgents". The two times are stored as millisecond counts, as that constructor
         // parses them.
         Hashtable table = new Hashtable(30);
         // Values are written with Integer.toString or Long.toString so the Hashtable
         // constructor's parseInt and parseLong accept them. The table ends with 29 entries, one
         // per argument of the convenience constructor.
         table.put(new String("csdid"), Integer.toString(CSDID));
         table.put(new String("loggedinagents"), Integer.toString(loggedInAgents));
         table.put(new String("inSessionAgents"), Integer.toString(inSessionAgents));
         table.put(new String("availableagents"), Integer.toString(availableAgents));
         table.put(new String("unavailableagents"), Integer.toString(unAvailableAgents));
         table.put(new String("inworkagents"), Integer.toString(inWorkAgents));
         table.put(new String("selectedagents"), Integer.toString(selectedAgents));
         table.put(new String("callsinpriorityqueue1"), Integer.toString(callsInPriorityQueue1));
         table.put(new String("callsinpriorityqueue2"), Integer.toString(callsInPriorityQueue2));
         table.put(new String("callsinpriorityqueue3"), Integer.toString(callsInPriorityQueue3));
         table.put(new String("callsinpriorityqueue4"), Integer.toString(callsInPriorityQueue4));
         table.put(new String("callsinpriorityqueue5"), Integer.toString(callsInPriorityQueue5));
         table.put(new String("callsinpriorityqueue6"), Integer.toString(callsInPriorityQueue6));
         table.put(new String("callsinpriorityqueue7"), Integer.toString(callsInPriorityQueue7));
         table.put(new String("callsinpriorityqueue8"), Integer.toString(callsInPriorityQueue8));
         table.put(new String("callsinpriorityqueue9"), Integer.toString(callsInPriorityQueue9));
         table.put(new String("callsinpriorityqueue10"), Integer.toString(callsInPriorityQueue10));
         table.put(new String("starttime"), Long.toString(startTime.getTime()));
         table.put(new String("endtime"), Long.toString(endTime.getTime()));
         table.put(new String("totalcalls"), Integer.toString(totalCalls));
         table.put(new String("oldestcallinqueue"), Integer.toString(oldestCallInQueue));
         table.put(new String("handledcallstoday"), Integer.toString(handledCallsToday));
         table.put(new String("callsabandoned"), Integer.toString(callsAbandoned));
         table.put(new String("callsdequeued"), Integer.toString(callsDequeued));
         table.put(new String("averagetalkduration"), Integer.toString(averageTalkDuration));
         table.put(new String("averagewaitduration"), Integer.toString(averageWaitDuration));
         table.put(new String("longesttalkduration"), Integer.toString(longestTalkDuration));
         table.put(new String("longestwaitduration"), Integer.toString(longestWaitDuration));
         // invokeId comes from the superclass and is written as a long. It supplies the last
         // argument when the table is passed back to the Hashtable constructor.
         table.put(new String("invokeid"), Long.toString(invokeId));
         return table;
     }

    /**
     * write the state of this message into the output stream.
     **/
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        // The superclass writes its part first, then the fixed part follows in the order and
        // widths the stream constructor reads. Changing one side alone would misalign every field
        // after the change.
        super.writeMSG(out, acmiVersion);
        out.writeUSHORT(loggedInAgents);
        out.writeUSHORT(inSessionAgents);
        out.writeUSHORT(availableAgents);
        out.writeUSHORT(unAvailableAgents);
        out.writeUSHORT(inWorkAgents);
        out.writeUSHORT(selectedAgents);
        out.writeUINT(callsInPriorityQueue1);
        out.writeUINT(callsInPriorityQueue2);
        out.writeUINT(callsInPriorityQueue3);
        out.writeUINT(callsInPriorityQueue4);
        out.writeUINT(callsInPriorityQueue5);
        out.writeUINT(callsInPriorityQueue6);
        out.writeUINT(callsInPriorityQueue7);
        out.writeUINT(callsInPriorityQueue8);
        out.writeUINT(callsInPriorityQueue9);
        out.writeUINT(callsInPriorityQueue10);
        out.writeTIME(startTime);
        out.writeTIME(endTime);
        out.writeUINT(totalCalls);
        out.writeUINT(oldestCallInQueue);
        out.writeUINT(handledCallsToday);
        out.writeUINT(callsAbandoned);
        out.writeUINT(callsDequeued);
        out.writeUINT(averageTalkDuration);
        out.writeUINT(averageWaitDuration);
        out.writeUINT(longestTalkDuration);
        out.writeUINT(longestWaitDuration);

        // The CSD id is sent only here, as a tagged field after the fixed part, and the stream
        // constructor throws E_CTI_REQUIRED_DATA_MISSING when it is absent.
        for (Iterator i = mfields.values().iterator(); i.hasNext();)
            out.writeMFIELD((CRACTIMessageField) i.next());
    }

    /**
     * returns a string describing the parameters of this message
     **/
    public String paramString() {
        // Times appear through Date.toString, in the default time zone, unlike the millisecond
        // counts that getParams stores.
        return super.paramString() + " CSDID=" + CSDID + " loggedInAgents=" +
            loggedInAgents + " inSessionAgents=" + inSessionAgents + " availableAgents=" + availableAgents +
            " unAvailableAgents=" + unAvailableAgents +
            " inWorkAgents=" + inWorkAgents + " selectedAgents=" + selectedAgents +
            " callsInPriorityQueue1=" + callsInPriorityQueue1 +
            " callsInPriorityQueue2=" + callsInPriorityQueue2 +
            " callsInPriorityQueue3=" + callsInPriorityQueue3 +
            " callsInPriorityQueue4=" + callsInPriorityQueue4 +
            " callsInPriorityQueue5=" + callsInPriorityQueue5 +
            " callsInPriorityQueue6=" + callsInPriorityQueue6 +
            " callsInPriorityQueue7=" + callsInPriorityQueue7 +
            " callsInPriorityQueue8=" + callsInPriorityQueue8 +
            " callsInPriorityQueue9=" + callsInPriorityQueue9 +
            " callsInPriorityQueue10=" + callsInPriorityQueue10 +
            " startTime=" + startTime + " endTime=" + endTime + " totalCall=" +
            totalCalls + " oldestCallInQueue =" + oldestCallInQueue +
            " handledCallsToday=" + handledCallsToday + " callsAbandoned=" +
            callsAbandoned + " callsDequeued=" + callsDequeued + " averageTalkDuration=" + averageTalkDuration +
            " averageWaitDuration=" + averageWaitDuration + " longestTalkDuration=" +
            longestTalkDuration + " longestWaitDuration=" + longestWaitDuration;
    }
}
