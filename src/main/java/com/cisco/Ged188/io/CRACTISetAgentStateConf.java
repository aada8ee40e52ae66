/*
 * Confirms a set-agent-state request by carrying only an invoke ID. It is decoded from a stream,
 * built from a number or a parameter table keyed "invokeid", or built from another confirmation.
 * Each path that builds a new message gives it a fresh SET_AGENT_STATE_CONF header. getParams
 * emits the single key the table constructor reads.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTISetAgentStateConf extends CRACTIInvokeMessage
{
    CRACTISetAgentStateConf()
    {
    }

	CRACTISetAgentStateConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException
	{
		super(mhdr,in);
	}

	public CRACTISetAgentStateConf(CRACTISetAgentStateConf msg)
    {
        super(new CRACTIMessageHeader(SET_AGENT_STATE_CONF), msg);
    }
    
    public CRACTISetAgentStateConf(long invokeId)
    {
		super(new CRACTIMessageHeader(SET_AGENT_STATE_CONF), invokeId);
    }
    
	public CRACTISetAgentStateConf(Hashtable paramTable)
	{
		// A missing or non-numeric "invokeid" value makes Long.parseLong throw
		// NumberFormatException.
		this(Long.parseLong((String)paramTable.get("invokeid")));
    }

    public Hashtable getParams()
    {
        Hashtable table = new Hashtable(10);
        table.put(new String("invokeid"), Long.toString(invokeId));
        return table;
    }

    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
    {
        super.writeMSG(out, acmiVersion);
    }

    public String paramString()
    {
        return super.paramString();
    }

}
