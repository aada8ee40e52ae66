/*
 * Confirmation for a clear-call request that carries nothing beyond the invoke id handled by the
 * parent class; it can be built from a stream, from an invoke id, from the matching request or
 * from a parameter table.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTIClearCallConf
        extends CRACTIInvokeMessage {

   
    CRACTIClearCallConf(){
    }

    CRACTIClearCallConf(CRACTIMessageHeader mhdr,
                        CRACTIInputStream in, Integer acmiVersion)
            throws IOException, CRACTIInvalidMessageException {

        super(mhdr, in);
    }

    
    public  CRACTIClearCallConf (long invokeId) {

        super(new CRACTIMessageHeader(
                CLEAR_CALL_CONF), invokeId);
    }


    /**
     * Echoes the request's invoke id so the confirmation pairs with that request.
     */
    public CRACTIClearCallConf(CRACTIClearCallReq message) {
        this(message.invokeId);
    }

    
    @Override
    public void writeMSG(
            CRACTIOutputStream out, int acmiVersion) throws IOException {

        super.writeMSG(out, acmiVersion);
    }

    
    @Override
    public String paramString() {

        return super.paramString() ;
    }

    /**
     * Needs an "invokeid" entry holding a decimal string; a missing or non-numeric entry makes
     * Long.parseLong throw NumberFormatException.
     */
    public CRACTIClearCallConf(Hashtable paramTable) {

        this(Long.parseLong((String) paramTable.get("invokeid")));
    }

    @Override
    public Hashtable getParams() {

        Hashtable table = new Hashtable(10);
        table.put("invokeid", Long.toString(invokeId));
        return table;

    }
}
