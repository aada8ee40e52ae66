/*
 * Represents the confirmation carrying queue statistics for one agent: calls in queue and the age
 * of the oldest queued call. The body is two unsigned ints followed by one tagged agent ID field.
 * Instances come from values, from a Hashtable with lowercase keys, or from an input stream; the
 * stream constructor accepts only the agent ID tag and requires it. getParams produces the same
 * keys the Hashtable constructor reads.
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

public class CRACTIQueryCSDAgentStatisticsConf extends CRACTIInvokeMessage
{
    public final int callsInQueue;
    public final int oldestCallInQueue;
    public final String agentID;
    private final Map mfields = new HashMap(15);
    
    CRACTIQueryCSDAgentStatisticsConf()
    {
        agentID = null;
        callsInQueue = -1;
        oldestCallInQueue = -1;
    }

    public CRACTIQueryCSDAgentStatisticsConf(long invokeId, String agentID, int callsInQueue, 
            int oldestCallInQueue)
    {
        // The agent ID field is added without a null check, unlike the optional string fields of
        // the agent-state messages.
        super(new CRACTIMessageHeader(QUERY_CSD_AGENT_STATISTICS_CONF), invokeId);
        this.callsInQueue = callsInQueue;
        this.oldestCallInQueue = oldestCallInQueue;
        this.agentID = agentID;

        CRACTIMessageField mfield;
        mfield = new CRACTIUTF8StringMessageField(AGENT_ID_TAG, agentID);
        mfields.put(mfield.tag, mfield);
    }

    CRACTIQueryCSDAgentStatisticsConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException,
            CRACTIInvalidMessageException
    {
        super(mhdr, in);

        // Read in the same order writeMSG writes them; both are unsigned.
        callsInQueue = in.readUINT();
        oldestCallInQueue = in.readUINT();
        
        // read the mfields
        List mfields = new ArrayList();
        while (in.available() > 0)
            mfields.add(in.readMFIELD());

        // A local holds the ID so the final field is assigned exactly once, after validation; if a
        // check throws, no object is returned.
        String agentID = null;
        for (Iterator i = mfields.iterator(); i.hasNext();)
        {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            switch (mfield.tag)
            {                
                case AGENT_ID_TAG:
                    // A repeated AGENT_ID_TAG overwrites both the local and the map entry, so the
                    // last one read wins.
                    agentID = ((CRACTIUTF8StringMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;

             default:
                    throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(),
                            this.invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }
 
        if ( !this.mfields.containsKey(AGENT_ID_TAG) )             
        {
            throw new CRACTIInvalidMessageException("Required Data missing: ",
                this.invokeId, E_CTI_REQUIRED_DATA_MISSING);
        }
                    
       this.agentID = agentID;    
    }

    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
    {
        super.writeMSG(out, acmiVersion);
        out.writeUINT(callsInQueue);
        out.writeUINT(oldestCallInQueue);
    
        for (Iterator i = mfields.values().iterator(); i.hasNext();)
            out.writeMFIELD((CRACTIMessageField) i.next());
    }
    
    /**
     * Missing or non-numeric count or invoke entries throw NumberFormatException from parsing.
     */
    public CRACTIQueryCSDAgentStatisticsConf(Hashtable paramTable)
    {
        this(Long.parseLong((String) paramTable.get("invokeid")),
             (String) paramTable.get("agentid"),
             Integer.parseInt((String) paramTable.get("callsinqueue")),
             Integer.parseInt((String) paramTable.get("oldestcallinqueue")));
    }

    public Hashtable getParams()
    {
        Hashtable table = new Hashtable(10);

        table.put(new String("invokeid"), Long.toString(invokeId));
        // Hashtable rejects null values, so agentID must be set here.
        table.put(new String("agentid"), agentID);
        table.put(new String("callsinqueue"), Integer.toString(callsInQueue));
        table.put(new String("oldestcallinqueue"), Integer.toString(oldestCallInQueue));

        return table;
    }


    public String paramString()
    {
        return super.paramString() + ", agentID=" + agentID + ", callsInQueue=" + callsInQueue + ", oldestCallInQueue=" +
                oldestCallInQueue;
    }
}
