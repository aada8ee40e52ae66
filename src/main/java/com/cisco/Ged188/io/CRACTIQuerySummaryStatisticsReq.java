/*
 * Represents the summary statistics request, which carries nothing beyond the parent invoke
 * message. Reading and writing are left entirely to the parent, and the only parameter is the
 * invoke ID, stored as a decimal string under "invokeid".
 */
package com.cisco.Ged188.io;

import java.util.Hashtable;

/**
 * The CRACTIQuerySummaryStatisticsReq class represents a 
 * CRA CTI message with message id 225
 * (query summary statistics request).
 *
 */
public class CRACTIQuerySummaryStatisticsReq extends CRACTIInvokeMessage {
    
    CRACTIQuerySummaryStatisticsReq() {
	super();
    }

    CRACTIQuerySummaryStatisticsReq
	( CRACTIMessageHeader mhdr,
	  CRACTIInputStream in,
          Integer acmiVersion)
	throws
	java.io.IOException
    {
    	super(mhdr, in);
		
    }

    CRACTIQuerySummaryStatisticsReq(long invokeId) {
    	super
	    ( new CRACTIMessageHeader(QUERY_SUMMARY_STATISTICS_REQ),
	      invokeId );
    }
    
    public CRACTIQuerySummaryStatisticsReq(Hashtable paramTable)
    {
        // A missing "invokeid" entry passes null to parseLong, which throws NumberFormatException.
        this(Long.parseLong((String)paramTable.get(INVOKE_ID)));
    }
    
    public Hashtable getParams()
    {
        Hashtable table = new Hashtable(10);
        table.put(new String(INVOKE_ID), Long.toString(invokeId));
        return table;
    }
    
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
	throws
	java.io.IOException
    {
	super.writeMSG(out, acmiVersion);
	
    }
    
    public String paramString() {
	return super.paramString();
    }
    
    private static final String INVOKE_ID = "invokeid";
    
}
