/*
 * Carries the confirmation to a summary statistics query: seven counts handled as USHORT, ten
 * per-priority-queue call counts, a start and end time, and eight further call counters, on top of
 * what the parent invoke message holds. An instance comes from one of four constructors:
 * placeholder values, given values, a wire stream, or a table of strings that is parsed and handed
 * to the value constructor. writeMSG is the inverse of the stream constructor, and getParams is
 * the inverse of the Hashtable constructor. Each of these pairs must keep the same field order or
 * the same keys, or a round trip breaks.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.util.Hashtable;

/**
 * The CRACTIQuerySummaryStatisticsConf class represents a 
 * CRA CTI message with message id 226
 * (query summary statistics confirmation).
 *
 */
public class CRACTIQuerySummaryStatisticsConf extends CRACTIInvokeMessage {

	/**
	 * Each constructor assigns every field exactly once. These first seven go over the wire as
	 * USHORT, and every other count uses UINT.
	 */
	public final int numCSDs;
	public final int loggedInAgents;
	public final int inSessionAgents;
	public final int availableAgents;
	public final int unAvailableAgents;
	public final int inWorkAgents;
	public final int selectedAgents;
	/**
	 * Ten separate call counts, one per priority queue from 1 to 10. They are read and written one
	 * after another, queue 1 first.
	 */
	public final int callsInPriorityQueue1;
	public final int callsInPriorityQueue2;
	public final int callsInPriorityQueue3;
	public final int callsInPriorityQueue4;
	public final int callsInPriorityQueue5;
	public final int callsInPriorityQueue6;
	public final int callsInPriorityQueue7;
	public final int callsInPriorityQueue8;
	public final int callsInPriorityQueue9;
	public final int callsInPriorityQueue10;
	/**
	 * Both Dates are kept as the references the caller passes. getParams calls getTime on them, so
	 * a null here makes getParams throw NullPointerException.
	 */
	public final java.util.Date startTime;
	public final java.util.Date endTime;
	public final int totalCalls;
	public final int oldestCallInQueue;
	public final int handledCallsToday;
	public final int callsAbandoned;
	public final int averageTalkDuration;
	public final int averageWaitDuration;
	public final int longestTalkDuration;
	public final int longestWaitDuration;

	/**
	 * Sets every count to -1 and both times to the moment of construction, so such an instance
	 * holds no real statistics until replaced. The parent's no-argument constructor runs
	 * implicitly.
	 */
	CRACTIQuerySummaryStatisticsConf() {
		numCSDs = -1;
		loggedInAgents = -1;
		inSessionAgents = -1;
		availableAgents = -1;
		unAvailableAgents = -1;
		inWorkAgents = -1;
		selectedAgents = -1;
		callsInPriorityQueue1 = -1;
		callsInPriorityQueue2 = -1;
		callsInPriorityQueue3 = -1;
		callsInPriorityQueue4 = -1;
		callsInPriorityQueue5 = -1;
		callsInPriorityQueue6 = -1;
		callsInPriorityQueue7 = -1;
		callsInPriorityQueue8 = -1;
		callsInPriorityQueue9 = -1;
		callsInPriorityQueue10 = -1;
		startTime = new java.util.Date();
		endTime = new java.util.Date();
		totalCalls = -1;
		oldestCallInQueue = -1;
		handledCallsToday = -1;
		callsAbandoned = -1;
		averageTalkDuration = -1;
		averageWaitDuration = -1;
		longestTalkDuration = -1;
		longestWaitDuration = -1;
	}

    /**
     * Stores each value exactly as given with no range or consistency checks. The header is built
     * from QUERY_SUMMARY_STATISTICS_CONF, and invokeID goes to the parent.
     */
    public CRACTIQuerySummaryStatisticsConf
	( int numCSDs,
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
	  java.util.Date startTime,
	  java.util.Date endTime,
	  int totalCalls,
	  int oldestCallInQueue,
	  int handledCallsToday,
	  int callsAbandoned,
	  int averageTalkDuration,
	  int averageWaitDuration,
	  int longestTalkDuration,
	  int longestWaitDuration,
	  long invokeID) {
    	super
	    ( new CRACTIMessageHeader(QUERY_SUMMARY_STATISTICS_CONF),
	      invokeID );
    	this.numCSDs = numCSDs;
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
	this.averageTalkDuration = averageTalkDuration;
	this.averageWaitDuration = averageWaitDuration;
	this.longestTalkDuration = longestTalkDuration;
	this.longestWaitDuration = longestWaitDuration;
	
    }
    
    /**
     * Builds the message from bytes already framed by mhdr. The parent constructor gets the stream
     * before any field is read here, so whatever it consumes precedes the statistics block.
     */
    CRACTIQuerySummaryStatisticsConf
	( CRACTIMessageHeader mhdr,
	  CRACTIInputStream in,
          Integer acmiVersion)
	throws
	    java.io.IOException,
	    CRACTIInvalidMessageException
    {
    	super(mhdr, in );

	// The read order below must match writeMSG exactly: 7 USHORT, 10 UINT, 2 TIME, then 8 UINT.
	// Moving one read shifts every later field onto the wrong bytes.
	numCSDs = in.readUSHORT();
	loggedInAgents = in.readUSHORT();
	inSessionAgents = in.readUSHORT();
	availableAgents = in.readUSHORT();
	unAvailableAgents = in.readUSHORT();
	inWorkAgents = in.readUSHORT();
	selectedAgents = in.readUSHORT();
	callsInPriorityQueue1 = in.readUINT();
	callsInPriorityQueue2 = in.readUINT();
	callsInPriorityQueue3 = in.readUINT();
	callsInPriorityQueue4 = in.readUINT();
	callsInPriorityQueue5 = in.readUINT();
	callsInPriorityQueue6 = in.readUINT();
	callsInPriorityQueue7 = in.readUINT();
	callsInPriorityQueue8 = in.readUINT();
	callsInPriorityQueue9 = in.readUINT();
	callsInPriorityQueue10 = in.readUINT();
	// The two times sit between the queue counts and the remaining counters, in the same slot
	// writeMSG uses.
	startTime = in.readTIME();
	endTime = in.readTIME();
	totalCalls = in.readUINT();
	oldestCallInQueue = in.readUINT();
	handledCallsToday = in.readUINT();
	callsAbandoned = in.readUINT();
	averageTalkDuration = in.readUINT();
	averageWaitDuration = in.readUINT();
	longestTalkDuration = in.readUINT();
	longestWaitDuration = in.readUINT();
	
		
    }
    
    /**
     * Looks up each value by key, casts it to String and parses it. A missing key yields null,
     * which makes parseInt or parseLong throw NumberFormatException. A non-String value throws
     * ClassCastException. The times are parsed as millisecond counts, so "starttime" = "0" becomes
     * the epoch.
     */
    public CRACTIQuerySummaryStatisticsConf(Hashtable paramTable)
    {
        // Passes 28 arguments in the value constructor's parameter order: 27 statistics fields,
        // then the invoke ID.
        this
        (Integer.parseInt((String)paramTable.get(CSD_NUM)),
         Integer.parseInt((String)paramTable.get(LOGIN_AGENTS)),
         Integer.parseInt((String)paramTable.get(INSESSION_AGENTS)),
         Integer.parseInt((String)paramTable.get(AVAILABLE_AGENTS)),
         Integer.parseInt((String)paramTable.get(UNAVAILABLE_AGENTS)),
         Integer.parseInt((String)paramTable.get(INWORK_AGENTS)),
         Integer.parseInt((String)paramTable.get(SELECTED_AGENTS)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE1)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE2)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE3)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE4)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE5)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE6)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE7)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE8)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE9)),
         Integer.parseInt((String)paramTable.get(CALL_IN_PRIORITY_QUEUE10)),
         new java.util.Date(Long.parseLong((String)paramTable.get(START_TIME))),
         new java.util.Date(Long.parseLong((String)paramTable.get(END_TIME))),
         Integer.parseInt((String)paramTable.get(TOTAL_CALLS)),
         Integer.parseInt((String)paramTable.get(OLDEST_CALL_IN_QUEUE)),
         Integer.parseInt((String)paramTable.get(HANDLED_CALLS_TODAY)),
         Integer.parseInt((String)paramTable.get(CALLS_ABANDONED)),
         Integer.parseInt((String)paramTable.get(AVERAGE_TALK_DURATION)),
         Integer.parseInt((String)paramTable.get(AVERAGE_WAIT_DURATION)),
         Integer.parseInt((String)paramTable.get(LONGEST_TALK_DURATION)),
         Integer.parseInt((String)paramTable.get(LONGEST_WAIT_DURATION)),
         Long.parseLong((String)paramTable.get(INVOKE_ID)));
    }
    
    /**
     * Returns every field as a string under the same keys the Hashtable constructor reads. Counts
     * and the invoke ID are written in decimal, and the two times as millisecond counts.
     */
    public Hashtable getParams()
    {
        // Initial capacity 53 holds the 28 entries put below without a rehash, since the default
        // 0.75 load factor gives a threshold of 39.
        Hashtable table = new Hashtable(53);
        // Each key is a new String equal to the constant. Hashtable compares keys with equals, so
        // the Hashtable constructor's lookups still find them.
        table.put(new String(CSD_NUM), Integer.toString(numCSDs));
        table.put(new String(LOGIN_AGENTS), Integer.toString(loggedInAgents));
        table.put(new String(INSESSION_AGENTS), Integer.toString(inSessionAgents));
        table.put(new String(AVAILABLE_AGENTS), Integer.toString(availableAgents));
        table.put(new String(UNAVAILABLE_AGENTS), Integer.toString(unAvailableAgents));
        table.put(new String(INWORK_AGENTS), Integer.toString(inWorkAgents));
        table.put(new String(SELECTED_AGENTS), Integer.toString(selectedAgents));
        table.put(new String(CALL_IN_PRIORITY_QUEUE1), Integer.toString(callsInPriorityQueue1));
        table.put(new String(CALL_IN_PRIORITY_QUEUE2), Integer.toString(callsInPriorityQueue2));
        table.put(new String(CALL_IN_PRIORITY_QUEUE3), Integer.toString(callsInPriorityQueue3));
        table.put(new String(CALL_IN_PRIORITY_QUEUE4), Integer.toString(callsInPriorityQueue4));
        table.put(new String(CALL_IN_PRIORITY_QUEUE5), Integer.toString(callsInPriorityQueue5));
        table.put(new String(CALL_IN_PRIORITY_QUEUE6), Integer.toString(callsInPriorityQueue6));
        table.put(new String(CALL_IN_PRIORITY_QUEUE7), Integer.toString(callsInPriorityQueue7));
        table.put(new String(CALL_IN_PRIORITY_QUEUE8), Integer.toString(callsInPriorityQueue8));
        table.put(new String(CALL_IN_PRIORITY_QUEUE9), Integer.toString(callsInPriorityQueue9));
        table.put(new String(CALL_IN_PRIORITY_QUEUE10), Integer.toString(callsInPriorityQueue10));
        // getTime gives milliseconds, which matches the Long.parseLong the Hashtable constructor
        // applies to the same key.
        table.put(new String(START_TIME), Long.toString(startTime.getTime()));
        table.put(new String(END_TIME), Long.toString(endTime.getTime()));
        table.put(new String(TOTAL_CALLS), Integer.toString(totalCalls));
        table.put(new String(OLDEST_CALL_IN_QUEUE), Integer.toString(oldestCallInQueue));
        table.put(new String(HANDLED_CALLS_TODAY), Integer.toString(handledCallsToday));
        table.put(new String(CALLS_ABANDONED), Integer.toString(callsAbandoned));
        table.put(new String(AVERAGE_TALK_DURATION), Integer.toString(averageTalkDuration));
        table.put(new String(AVERAGE_WAIT_DURATION), Integer.toString(averageWaitDuration));
        table.put(new String(LONGEST_TALK_DURATION), Integer.toString(longestTalkDuration));
        table.put(new String(LONGEST_WAIT_DURATION), Integer.toString(longestWaitDuration));
        // invokeId is inherited from the parent. It goes under the key the Hashtable constructor
        // reads for its last argument.
        table.put(new String(INVOKE_ID), Long.toString(invokeId));
        return table;
    }

    /**
     * The parent writes its part first, then each field follows in the exact order the stream
     * constructor reads. acmiVersion is only passed on to the parent.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
	throws
	java.io.IOException
    {
	super.writeMSG(out, acmiVersion);
	out.writeUSHORT(numCSDs);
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
	// TIME fields go between the tenth queue count and totalCalls, which keeps the layout the
	// stream constructor expects.
	out.writeTIME(startTime);
	out.writeTIME(endTime);
	out.writeUINT(totalCalls);
	out.writeUINT(oldestCallInQueue);
	out.writeUINT(handledCallsToday);
	out.writeUINT(callsAbandoned);
	out.writeUINT(averageTalkDuration);
	out.writeUINT(averageWaitDuration);
	out.writeUINT(longestTalkDuration);
	out.writeUINT(longestWaitDuration);
    }
    
    /**
     * Appends each field as " name=value" to the parent's text. The two Dates appear in
     * Date.toString form rather than as milliseconds.
     */
    public String paramString() {
	return super.paramString()
	    + " numCSDs=" + numCSDs
	    + " loggedInAgents=" + loggedInAgents
	    + " inSessionAgents=" + inSessionAgents
	    + " availableAgents=" + availableAgents
	    + " unAvailableAgents=" + unAvailableAgents
	    + " inWorkAgents=" + inWorkAgents
	    + " selectedAgents=" + selectedAgents
	    + " callsInPriorityQueue1=" + callsInPriorityQueue1
	    + " callsInPriorityQueue2=" + callsInPriorityQueue2
	    + " callsInPriorityQueue3=" + callsInPriorityQueue3
	    + " callsInPriorityQueue4=" + callsInPriorityQueue4
	    + " callsInPriorityQueue5=" + callsInPriorityQueue5
	    + " callsInPriorityQueue6=" + callsInPriorityQueue6
	    + " callsInPriorityQueue7=" + callsInPriorityQueue7
	    + " callsInPriorityQueue8=" + callsInPriorityQueue8
	    + " callsInPriorityQueue9=" + callsInPriorityQueue9
	    + " callsInPriorityQueue10=" + callsInPriorityQueue10
	    + " startTime=" + startTime
	    + " endTime=" + endTime
	    + " totalCalls=" + totalCalls
	    + " oldestCallInQueue =" + oldestCallInQueue
	    + " handledCallsToday=" + handledCallsToday
	    + " callsAbandoned=" + callsAbandoned
	    + " averageTalkDuration=" + averageTalkDuration
	    + " averageWaitDuration=" + averageWaitDuration
	    + " longestTalkDuration=" + longestTalkDuration
	    + " longestWaitDuration=" + longestWaitDuration;
	
    }

    /**
     * Lower-case keys shared by getParams and the Hashtable constructor. Renaming one changes the
     * table format on both sides at once.
     */
    private static final String CSD_NUM = "numcsds";
    private static final String LOGIN_AGENTS = "loggedinagents";
    private static final String INSESSION_AGENTS = "insessionagents";
    private static final String AVAILABLE_AGENTS = "availableagents";
    private static final String UNAVAILABLE_AGENTS = "unavailableagents";
    private static final String INWORK_AGENTS = "inworkagents";
    private static final String SELECTED_AGENTS = "selectedagents";
    private static final String CALL_IN_PRIORITY_QUEUE1 = "callsinpriorityqueue1";
    private static final String CALL_IN_PRIORITY_QUEUE2 = "callsinpriorityqueue2";
    private static final String CALL_IN_PRIORITY_QUEUE3 = "callsinpriorityqueue3";
    private static final String CALL_IN_PRIORITY_QUEUE4 = "callsinpriorityqueue4";
    private static final String CALL_IN_PRIORITY_QUEUE5 = "callsinpriorityqueue5";
    private static final String CALL_IN_PRIORITY_QUEUE6 = "callsinpriorityqueue6";
    private static final String CALL_IN_PRIORITY_QUEUE7 = "callsinpriorityqueue7";
    private static final String CALL_IN_PRIORITY_QUEUE8 = "callsinpriorityqueue8";
    private static final String CALL_IN_PRIORITY_QUEUE9 = "callsinpriorityqueue9";
    private static final String CALL_IN_PRIORITY_QUEUE10 = "callsinpriorityqueue10";
    private static final String START_TIME = "starttime";
    private static final String END_TIME = "endtime";
    private static final String TOTAL_CALLS = "totalcalls";
    private static final String OLDEST_CALL_IN_QUEUE = "oldestcallinqueue";
    private static final String HANDLED_CALLS_TODAY = "handledcallstoday";
    private static final String CALLS_ABANDONED = "callsabandoned";
    private static final String AVERAGE_TALK_DURATION = "averagetalkduration";
    private static final String AVERAGE_WAIT_DURATION = "averagewaitduration";
    private static final String LONGEST_TALK_DURATION = "longesttalkduration";
    private static final String LONGEST_WAIT_DURATION = "longestwaitduration";
    private static final String INVOKE_ID = "invokeid";

}
