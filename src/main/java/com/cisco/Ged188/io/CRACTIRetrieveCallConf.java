/*
 * Confirmation for a retrieve-call request that carries only the invoke ID held by its parent. It
 * can be built from an ID, from the matching request, from a stream, or from a table whose
 * "invokeid" entry holds the ID as a decimal string. getParams returns that same single-entry
 * table.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTIRetrieveCallConf extends CRACTIInvokeMessage {

    CRACTIRetrieveCallConf() {
        super();
    }

    CRACTIRetrieveCallConf(
            CRACTIMessageHeader mhdr,
            CRACTIInputStream in,
            Integer acmiVersion) throws IOException,
            CRACTIInvalidMessageException {
        super(mhdr, in);
    }

    public CRACTIRetrieveCallConf(long invokeId) {
        super(new CRACTIMessageHeader(RETRIEVE_CALL_CONF),
                invokeId);
    }

    public CRACTIRetrieveCallConf(CRACTIRetrieveCallReq eReq) {
        // Copies the request's invoke ID so the confirmation can be matched to the request it
        // answers.
        this(eReq.invokeId);
    }

    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException {
        super.writeMSG(out, acmiVersion);
    }

    @Override
    public String paramString() {
        return super.paramString();
    }

    public CRACTIRetrieveCallConf(Hashtable paramTable) {
        
        // A missing "invokeid" entry gives parseLong a null, which throws NumberFormatException.
        this (Long.parseLong((String)paramTable.get( "invokeid" ) ) );
          
    }

    @Override
    public Hashtable getParams() {

        Hashtable table = new Hashtable(10);

        // Only the invoke ID is exported, so passing this table to the Hashtable constructor
        // rebuilds an equal confirmation.
        table.put("invokeid", Long.toString(invokeId));

        return table;
    }

}
