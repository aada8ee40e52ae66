/*
 * Confirms a DTMF signal request by carrying only an invoke ID. It can be decoded from a stream,
 * built from a number, copied from the matching request's invokeId, or read from a table under
 * "invokeid". getParams writes that same key, so its table can rebuild the message.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTISendDTMFSignalConf extends CRACTIInvokeMessage
{
    private static final String INVOKE_ID = "invokeid";

    CRACTISendDTMFSignalConf()
    {
    }

	CRACTISendDTMFSignalConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException
	{
		super(mhdr,in);
	}

    public CRACTISendDTMFSignalConf(long invokeId)
    {
		super(new CRACTIMessageHeader(SEND_DTMF_SIGNAL_CONF), invokeId);
    }
    
	public CRACTISendDTMFSignalConf(CRACTISendDTMFSignalReq msg)
	{
		this(msg.invokeId); 
	}

    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
    {
        super.writeMSG(out, acmiVersion);
    }

    public String paramString()
    {
        return super.paramString();
    }

    public CRACTISendDTMFSignalConf(Hashtable paramTable)
    {
        // A missing or non-numeric "invokeid" makes Long.parseLong throw NumberFormatException.
        this(Long.parseLong((String)paramTable.get(INVOKE_ID)));
    }
    
    public Hashtable getParams()
    {
        Hashtable table = new Hashtable(10);
        table.put(INVOKE_ID, Long.toString(invokeId));
        return table;
    }
}
