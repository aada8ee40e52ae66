/*
 * Clear-connection confirmation that carries nothing beyond the invoke-message part, so reading
 * and writing are left to CRACTIInvokeMessage. It can be built from a stream, from an invoke id,
 * from the matching request (reusing its invoke id) or from a table keyed "invokeid", and
 * getParams returns the same one-key table, so a table round-trips through both.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTIClearConnectionConf  extends CRACTIInvokeMessage {

    CRACTIClearConnectionConf(){ }
    
    CRACTIClearConnectionConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
        super(mhdr, in);
    }

    public CRACTIClearConnectionConf(long invokeId) {
        super(new CRACTIMessageHeader(CLEAR_CONNECTION_CONF), invokeId);
    }
    
    /** Builds the confirmation for the given request, reusing its invoke id. */
    public CRACTIClearConnectionConf(CRACTIClearConnectionReq msg) {
        this(msg.invokeId);
    }

    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        super.writeMSG(out, acmiVersion);
    }
    
    public String paramString(){
            return super.paramString();
    }
    
    public CRACTIClearConnectionConf( Hashtable paramTable){
        // A missing or non-numeric "invokeid" makes Long.parseLong throw NumberFormatException.
        this( Long.parseLong( (String)paramTable.get("invokeid")));

    }

    public Hashtable getParams(){
        Hashtable table = new Hashtable(10);
        
            table.put("invokeid", Long.toString(invokeId));
        
        return table;
    }
}
