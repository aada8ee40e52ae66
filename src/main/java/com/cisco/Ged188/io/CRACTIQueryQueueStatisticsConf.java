/*
 * Holds queue statistics for a skill group and converts them between three forms: the binary
 * message read from and written to a CTI stream, a Hashtable of strings, and a readable parameter
 * string. The binary form is a fixed run of unsigned-short agent counts, unsigned-int queue and
 * call figures and two times. Tagged fields follow, and the skill group number is the only one
 * allowed and is required. Because that number travels as a tagged field, it is kept both in
 * SkillGroupNum and as a field object in mfields, which writeMSG writes after the fixed part.
 * getParams and the Hashtable constructor use the same string keys, so one's output can feed the
 * other.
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
 * Every statistic is a final field set once by a constructor, and there are no setters, so a
 * different value needs a new instance.
 */
public class CRACTIQueryQueueStatisticsConf extends CRACTIInvokeMessage {
	
	/**
	 * This value is not part of the fixed binary block. The stream constructor takes it from the
	 * tagged skill group field, and writeMSG sends it only through the entry in mfields, never
	 * from this field.
	 */
	public final int SkillGroupNum;
	/**
	 * The six agent counts are read and written as unsigned shorts, unlike the unsigned-int
	 * figures that follow them.
	 */
	public final int loggedInAgents;
	public final int inSessionAgents;
	public final int availableAgents;
	public final int unAvailableAgents;
	public final int inWorkAgents;
	public final int selectedAgents;
	/**
	 * Ten per-priority queue counts, each an unsigned int in the binary form, read and written in
	 * numeric order from 1 to 10.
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
	 * In the binary form the two times go through readTIME and writeTIME. In the Hashtable form
	 * they become millisecond counts from Date.getTime.
	 */
	public final Date startTime;
	public final Date endTime;
	public final int totalCalls;
	public final int oldestCallInQueue;
	public final int handledCallsToday;
	public final int callsAbandoned;
	public final int callsDequeued;
	public final int averageTalkDuration;
	public final int averageWaitDuration;
	public final int longestTalkDuration;
	public final int longestWaitDuration;

	/**
	 * These keys are shared by getParams and the Hashtable constructor. Hashtable lookups are
	 * case-sensitive, so the mixed-case SkillGroupNum and inSessionAgents keys must be spelled
	 * exactly as here by whoever builds the table.
	 */
	private final static String SKILL_NUM="SkillGroupNum";
	private final static String LOGIN_AGENTS="loggedinagents";
	private final static String INSESSION_AGENTS="inSessionAgents";
	private final static String AVAILABLE_AGENTS="availableagents";
	private final static String UNAVAILABLE_AGENTS="unavailableagents";
	private final static String INWORK_AGENTS="inworkagents";
	private final static String SELECTED_AGENTS="selectedagents";
    private final static String CALL_IN_PRIORITY_QUEUE1="callsinpriorityqueue1";
    private final static String CALL_IN_PRIORITY_QUEUE2="callsinpriorityqueue2";
    private final static String CALL_IN_PRIORITY_QUEUE3="callsinpriorityqueue3";
    private final static String CALL_IN_PRIORITY_QUEUE4="callsinpriorityqueue4";
    private final static String CALL_IN_PRIORITY_QUEUE5="callsinpriorityqueue5";
    private final static String CALL_IN_PRIORITY_QUEUE6="callsinpriorityqueue6";
    private final static String CALL_IN_PRIORITY_QUEUE7="callsinpriorityqueue7";
    private final static String CALL_IN_PRIORITY_QUEUE8="callsinpriorityqueue8";
    private final static String CALL_IN_PRIORITY_QUEUE9="callsinpriorityqueue9";
    private final static String CALL_IN_PRIORITY_QUEUE10="callsinpriorityqueue10";
	private final static String START_TIME="starttime";
	private final static String END_TIME="endtime";
	private final static String TOTAL_CALLS="totalcalls";
	private final static String OLDEST_CALL_IN_QUEUE="oldestcallinqueue";
	private final static String HANDLED_CALLS_TODAY="handledcallstoday";
	private final static String CALLS_ABANDONED="callsabandoned";
	private final static String CALLS_DEQUEUED="callsdequeued";
	private final static String AVERAGE_TALK_DURATION="averagetalkduration";
	private final static String AVERAGE_WAIT_DURATION="averagewaitduration";
	private final static String LONGEST_TALK_DURATION="longesttalkduration";
	private final static String LONGEST_WAIT_DURATION="longestwaitduration";
	/**
	 * The invoke id belongs to the base message, but it also travels in the Hashtable form under
	 * this key.
	 */
	private final static String INVOKE_ID="invokeid";
	
    /**
     * Tagged fields to send after the fixed block, keyed by tag so that a repeated tag replaces
     * the earlier entry. Only the skill group field is ever put here.
     */
    private final Map mfields = new HashMap(15);
	
	/**
	 * Sets every number to -1 and both times to the current time but leaves mfields empty.
	 * writeMSG on such an instance therefore writes no skill group field, and the stream
	 * constructor would reject that message as missing required data.
	 */
	CRACTIQueryQueueStatisticsConf() {
		SkillGroupNum=-1;
		loggedInAgents =-1;
		inSessionAgents=-1;
		availableAgents =-1;
		unAvailableAgents=-1;
		inWorkAgents=-1;
		selectedAgents =-1;
		callsInPriorityQueue1=-1;
		callsInPriorityQueue2=-1;
		callsInPriorityQueue3=-1;
		callsInPriorityQueue4=-1;
		callsInPriorityQueue5=-1;
		callsInPriorityQueue6=-1;
		callsInPriorityQueue7=-1;
		callsInPriorityQueue8=-1;
		callsInPriorityQueue9=-1;
		callsInPriorityQueue10=-1;
		startTime=new Date();
		endTime=new Date();
		totalCalls=-1;
		oldestCallInQueue=-1;
		handledCallsToday=-1;
		callsAbandoned=-1;
		callsDequeued=-1;
		averageTalkDuration=-1;
		averageWaitDuration=-1;
		longestTalkDuration=-1;
		longestWaitDuration=-1;
	}
	
	
	/**
	 * Builds a confirmation to send. The invoke id is the last argument here, while the request
	 * class takes it first.
	 */
	public CRACTIQueryQueueStatisticsConf(int SkillGroupNum
			,int loggedInAgents
			,int inSessionAgents
			,int availableAgents	
			,int unAvailableAgents
			,int inWorkAgents
			,int selectedAgents	
			,int callsInPriorityQueue1	
			,int callsInPriorityQueue2	
			,int callsInPriorityQueue3
			,int callsInPriorityQueue4
			,int callsInPriorityQueue5
			,int callsInPriorityQueue6
			,int callsInPriorityQueue7
			,int callsInPriorityQueue8
			,int callsInPriorityQueue9
			,int callsInPriorityQueue10	
			,Date startTime	
			,Date endTime	
			,int totalCalls	
			,int oldestCallInQueue	
			,int handledCallsToday	
			,int callsAbandoned	
			,int callsDequeued	
			,int averageTalkDuration	
			,int averageWaitDuration	
			,int longestTalkDuration	
			,int longestWaitDuration	
			, long invokeID) {
		super(new CRACTIMessageHeader(QUERY_QUEUE_STATISTICS_CONF), invokeID);
		this.SkillGroupNum=SkillGroupNum;
		 // The skill group number is also wrapped as a tagged integer field so writeMSG can send
		 // it. The other values are only stored in their fields.
		 CRACTIMessageField	mfield = new CRACTIIntMessageField(SKILL_GROUP_NUMBER_TAG,
	                 Integer.valueOf(SkillGroupNum));
	         mfields.put(mfield.tag, mfield);
		this.loggedInAgents =loggedInAgents;
		this.inSessionAgents=inSessionAgents;
		this.availableAgents=availableAgents;	
		this.unAvailableAgents=unAvailableAgents;
		this.inWorkAgents=inWorkAgents;
		this.selectedAgents=selectedAgents;	
		this.callsInPriorityQueue1=callsInPriorityQueue1;	
		this.callsInPriorityQueue2=callsInPriorityQueue2;	
		this.callsInPriorityQueue3=callsInPriorityQueue3;
		this.callsInPriorityQueue4=callsInPriorityQueue4;
		this.callsInPriorityQueue5=callsInPriorityQueue5;
		this.callsInPriorityQueue6=callsInPriorityQueue6;
		this.callsInPriorityQueue7=callsInPriorityQueue7;
		this.callsInPriorityQueue8=callsInPriorityQueue8;
		this.callsInPriorityQueue9=callsInPriorityQueue9;
		this.callsInPriorityQueue10=callsInPriorityQueue10;	
		this.startTime=startTime;	
		this.endTime=endTime;	
		this.totalCalls=totalCalls	;
		this.oldestCallInQueue=oldestCallInQueue;	
		this.handledCallsToday=handledCallsToday;	
		this.callsAbandoned=callsAbandoned;	
		this.callsDequeued=callsDequeued;	
		this.averageTalkDuration=averageTalkDuration	;
		this.averageWaitDuration=averageWaitDuration	;
		this.longestTalkDuration=longestTalkDuration	;
		this.longestWaitDuration=longestWaitDuration	;
	}
	
	CRACTIQueryQueueStatisticsConf(
			CRACTIMessageHeader mhdr,
			CRACTIInputStream in,
            Integer acmiVersion) throws IOException,
			CRACTIInvalidMessageException {
		// The base constructor reads the header part first. The reads below have no tags, so they
		// must match writeMSG's write order and widths field for field.
		super(mhdr, in);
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
		startTime = in.readTIME();
		endTime = in.readTIME();
		totalCalls = in.readUINT();
		oldestCallInQueue= in.readUINT();
		handledCallsToday = in.readUINT();
		callsAbandoned = in.readUINT();
		callsDequeued = in.readUINT();
		averageTalkDuration = in.readUINT();	
		averageWaitDuration = in.readUINT();	
		longestTalkDuration = in.readUINT();
		longestWaitDuration = in.readUINT();
		 // Reads all remaining tagged fields into a local list that hides the mfields map. Only
		 // accepted entries are copied into the map below.
		 List mfields = new ArrayList();
	        while (in.available() > 0) {
	            mfields.add(in.readMFIELD());
	        }
	        // A local is used because the final SkillGroupNum field can be assigned only once, not
	        // inside the loop. It stays -1 unless a skill group tag is seen.
	        int SkillGroupNum = -1;
	        for (Iterator i = mfields.iterator(); i.hasNext();) {
	            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
	            // Example: remaining fields [skill group 12] give SkillGroupNum 12. Fields [skill
	            // group 12, skill group 15] keep 15, because both the local and the map entry are
	            // overwritten. Any other tag throws at once, before the required-data check.
	            switch (mfield.tag) {
	            case SKILL_GROUP_NUMBER_TAG:
	                SkillGroupNum = ((CRACTIIntMessageField) mfield).value;
	                this.mfields.put(mfield.tag, mfield);
	                break;
	            default:
	                throw new CRACTIInvalidMessageException(
	                        "illegal message field of type: " + mfield.tagString(),
	                        invokeId,
	                        E_CTI_INVALID_FIELD_TAG);
	            }
	        }
	        // The check looks at the map rather than the local value, so a skill group number of
	        // -1 received on the wire still counts as present.
	        if (!this.mfields.containsKey(SKILL_GROUP_NUMBER_TAG))
	            throw new CRACTIInvalidMessageException(
	                    "Required Data missing: ",
	                    invokeId,
	                    E_CTI_REQUIRED_DATA_MISSING);
	        // The field is assigned only after validation, so it gets exactly one value on the
	        // success path.
	        this.SkillGroupNum = SkillGroupNum;

	}
	
	
	 /**
	  * Rebuilds the confirmation from string values keyed as in getParams. Every key must be
	  * present with a String value: a missing key passes null to parseInt or parseLong, which
	  * throws NumberFormatException, and a value of another type fails the cast. Example:
	  * starttime mapped to "1000" becomes new Date(1000).
	  */
	 public CRACTIQueryQueueStatisticsConf( Hashtable paramTable)
	    {
	        this(Integer.parseInt((String) paramTable.get(SKILL_NUM)),
		        Integer.parseInt((String) paramTable.get(LOGIN_AGENTS)),
		        Integer.parseInt((String) paramTable.get(INSESSION_AGENTS)),
		        Integer.parseInt((String) paramTable.get(AVAILABLE_AGENTS)),
		        Integer.parseInt((String) paramTable.get(UNAVAILABLE_AGENTS)),
		        Integer.parseInt((String) paramTable.get(INWORK_AGENTS)),
		        Integer.parseInt((String) paramTable.get(SELECTED_AGENTS)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE1)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE2)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE3)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE4)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE5)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE6)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE7)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE8)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE9)),
		        Integer.parseInt((String) paramTable.get(CALL_IN_PRIORITY_QUEUE10)),
		         new Date(Long.parseLong((String) paramTable.get(START_TIME))),
		         new Date(Long.parseLong((String) paramTable.get(END_TIME))),
		        Integer.parseInt((String) paramTable.get(TOTAL_CALLS)),
		        Integer.parseInt((String) paramTable.get(OLDEST_CALL_IN_QUEUE)),
		        Integer.parseInt((String) paramTable.get(HANDLED_CALLS_TODAY)),
		        Integer.parseInt((String) paramTable.get(CALLS_ABANDONED)),
		        Integer.parseInt((String) paramTable.get(CALLS_DEQUEUED)),
		        Integer.parseInt((String) paramTable.get(AVERAGE_TALK_DURATION)),
		        Integer.parseInt((String) paramTable.get(AVERAGE_WAIT_DURATION)),
		        Integer.parseInt((String) paramTable.get(LONGEST_TALK_DURATION)),
		        Integer.parseInt((String) paramTable.get(LONGEST_WAIT_DURATION)),
		        Long.parseLong((String)paramTable.get(INVOKE_ID))
		 );
	    }


	 /**
	  * Exposes every value as a string under the same keys the Hashtable constructor reads. The
	  * start and end times are rendered as millisecond counts.
	  */
	 @Override
	 public Hashtable getParams() {
		 // new String yields keys equal to the constants, so lookups by the constant keys still
		 // match.
		 Hashtable table=new Hashtable(53);
		    table.put(new String(SKILL_NUM), Integer.toString(SkillGroupNum));
		    table.put(new String(LOGIN_AGENTS), Integer.toString( loggedInAgents ));
		    table.put(new String(INSESSION_AGENTS), Integer.toString( inSessionAgents ));
		    table.put(new String(AVAILABLE_AGENTS), Integer.toString( availableAgents ));
		    table.put(new String(UNAVAILABLE_AGENTS), Integer.toString (unAvailableAgents ));
		    table.put(new String(INWORK_AGENTS), Integer.toString(inWorkAgents ));
		    table.put(new String(SELECTED_AGENTS), Integer.toString(selectedAgents ));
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
		    // Round trip: a startTime of Date(5000) is stored as "5000" under starttime, and the
		    // Hashtable constructor turns it back into Date(5000).
		    table.put(new String(START_TIME), Long.toString(startTime.getTime()));
		    table.put(new String(END_TIME), Long.toString(endTime.getTime()));
		    table.put(new String(TOTAL_CALLS), Integer.toString(totalCalls));
		    table.put(new String(OLDEST_CALL_IN_QUEUE), Integer.toString(oldestCallInQueue));
		    table.put(new String(HANDLED_CALLS_TODAY), Integer.toString(handledCallsToday));
		    table.put(new String(CALLS_ABANDONED), Integer.toString(callsAbandoned));
		    table.put(new String(CALLS_DEQUEUED), Integer.toString(callsDequeued));
		    table.put(new String(AVERAGE_TALK_DURATION), Integer.toString(averageTalkDuration));
		    table.put(new String(AVERAGE_WAIT_DURATION), Integer.toString(averageWaitDuration));
		    table.put(new String(LONGEST_TALK_DURATION), Integer.toString(longestTalkDuration));
		    table.put(new String(LONGEST_WAIT_DURATION), Integer.toString(longestWaitDuration));
		    // Stored so the Hashtable constructor can pass the same invoke id to the base message.
		    table.put(new String(INVOKE_ID), Long.toString(invokeId));
		  return table;
	 }
	 @Override
	 public void writeMSG(CRACTIOutputStream out, int acmiVersion)
	 throws IOException {
		 // Writes the base header part first, then the fixed block in exactly the order the stream
		 // constructor reads it. Reordering a line or changing a width here breaks decoding.
		 super.writeMSG(out, acmiVersion);
		 out.writeUSHORT(loggedInAgents);
		 out.writeUSHORT(inSessionAgents);
		 out.writeUSHORT(availableAgents );
		 out.writeUSHORT(unAvailableAgents);
		 out.writeUSHORT(inWorkAgents);
		 out.writeUSHORT(selectedAgents);
		 out.writeUINT(callsInPriorityQueue1);
		 out.writeUINT(callsInPriorityQueue2 );
		 out.writeUINT(callsInPriorityQueue3 );
		 out.writeUINT(callsInPriorityQueue4 );
		 out.writeUINT(callsInPriorityQueue5 );
		 out.writeUINT(callsInPriorityQueue6 );
		 out.writeUINT(callsInPriorityQueue7 );
		 out.writeUINT(callsInPriorityQueue8 );
		 out.writeUINT(callsInPriorityQueue9 );
		 out.writeUINT(callsInPriorityQueue10 );
		 out.writeTIME(startTime );
		 out.writeTIME(endTime);
		 out.writeUINT(totalCalls);
		 out.writeUINT(oldestCallInQueue);
		 out.writeUINT(handledCallsToday);
		 out.writeUINT(callsAbandoned);
		 out.writeUINT(callsDequeued);
		 out.writeUINT(averageTalkDuration);
		 out.writeUINT(averageWaitDuration);
		 out.writeUINT(longestTalkDuration );
		 out.writeUINT(longestWaitDuration);
	        // Tagged fields come last. Only the skill group entry is ever stored, so map iteration
	        // order does not change the output.
	        for (Iterator i = mfields.values().iterator(); i.hasNext();)
	            out.writeMFIELD((CRACTIMessageField) i.next());
	  }
	 @Override
	 public String paramString() {
			// Dates are printed here with Date.toString, unlike the millisecond counts in
			// getParams.
			return super.paramString() 
			+ " SkillGroupNum=" + SkillGroupNum 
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
	        + " totalCall=" + totalCalls
	        + " oldestCallInQueue =" + oldestCallInQueue
	        + " handledCallsToday=" + handledCallsToday
	        + " callsAbandoned=" + callsAbandoned
	        + " callsDequeued=" + callsDequeued
	        + " averageTalkDuration=" + averageTalkDuration
	        + " averageWaitDuration=" + averageWaitDuration
	        + " longestTalkDuration=" + longestTalkDuration
	        + " longestWaitDuration=" + longestWaitDuration
	        ;
	}
}
