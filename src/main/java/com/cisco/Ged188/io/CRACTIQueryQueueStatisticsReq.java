/*
 * Represents a queue statistics request whose only payload after the base header is the tagged
 * skill group number. It can be built from arguments, from a binary stream or from a Hashtable of
 * strings. It can also be written back to a stream, exported with getParams, or printed as a
 * parameter string.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTIQueryQueueStatisticsReq extends CRACTIInvokeMessage {
	
	public final int SkillGroupNum;
	private final static String SKILL_NUM="SkillGroupNum";
	private final static String INVOKE_ID="invokeid";
    /**
     * Holds the skill group field that writeMSG sends. The no-argument constructor leaves it
     * empty, so that instance writes no tagged field.
     */
    private final Map mfields = new HashMap(15);
    
	
	CRACTIQueryQueueStatisticsReq() {
		SkillGroupNum = -1;
	}
	
	public CRACTIQueryQueueStatisticsReq(long invokeId, int SkillGroupNum) {
		super(new CRACTIMessageHeader(QUERY_QUEUE_STATISTICS_REQ), invokeId);
		this.SkillGroupNum=SkillGroupNum;
		 // The number is kept both in the field and as a tagged integer field, and writeMSG sends
		 // the tagged field.
		 CRACTIMessageField mfield = new CRACTIIntMessageField(
				 SKILL_GROUP_NUMBER_TAG,
         Integer.valueOf(SkillGroupNum));
 this.mfields.put(mfield.tag, mfield);
	}
	
	CRACTIQueryQueueStatisticsReq(
			CRACTIMessageHeader mhdr,
			CRACTIInputStream in,
            Integer acmiVersion) throws IOException,
			CRACTIInvalidMessageException {
		super(mhdr, in);
		// No fixed block comes before the tagged fields here. Only the skill group tag is
		// accepted, and the last repeat wins. Because the presence check uses the map, a received
		// -1 still counts as present.
		List mfields = new ArrayList();
		while (in.available() > 0) {
            mfields.add(in.readMFIELD());
        }
		int SkillGroupNum = -1;
		for (Iterator i=mfields.iterator();i.hasNext(); ) {
			CRACTIMessageField mfield=(CRACTIMessageField)i.next();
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
		  if (!this.mfields.containsKey(SKILL_GROUP_NUMBER_TAG))
	            throw new CRACTIInvalidMessageException(
	                    "Required Data missing: ",
	                    invokeId,
	                    E_CTI_REQUIRED_DATA_MISSING);
	        this.SkillGroupNum = SkillGroupNum;
	 }
	
	
	 /**
	  * Expects invokeid and SkillGroupNum keys holding numeric strings. A missing key makes the
	  * parse calls throw NumberFormatException.
	  */
	 public CRACTIQueryQueueStatisticsReq(Hashtable paramTable)
	    {
	      this(Long.parseLong((String)paramTable.get(INVOKE_ID))
	    		  ,Integer.parseInt((String)paramTable.get(SKILL_NUM)));
	    }
	 @Override
	 public Hashtable getParams() {
		 Hashtable table=new Hashtable(10);
		  table.put(new String(INVOKE_ID), Long.toString(invokeId));
		  table.put(new String(SKILL_NUM), Integer.toString(SkillGroupNum));
		  return table;
	 }
	 @Override
	 public void writeMSG(CRACTIOutputStream out, int acmiVersion)
	 throws IOException {
		 super.writeMSG(out, acmiVersion);
	        for (Iterator i = mfields.values().iterator(); i.hasNext();)
	            out.writeMFIELD((CRACTIMessageField) i.next());
	 }
	 /**
	  * Adds only the skill group number to the base class's parameter string.
	  */
	 @Override
	 public String paramString() {
		 return super.paramString()+" SkillGroupNum="+SkillGroupNum;
	 }

}
