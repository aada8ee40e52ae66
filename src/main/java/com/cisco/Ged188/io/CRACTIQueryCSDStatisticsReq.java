package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Request message querying the statistics of a CSD
 **/

public class CRACTIQueryCSDStatisticsReq extends CRACTIInvokeMessage {

    /**
     * Id of the CSD whose statistics are requested
     **/
    public final int CSDID;

    private final Map mfields = new HashMap(15);

    CRACTIQueryCSDStatisticsReq() {
        CSDID = (-1);
    }

    /**
     * Convenience constructor
     **/
    public CRACTIQueryCSDStatisticsReq(long invokeId, int CSDID) {

        // Header 114 marks the request. The CSDID is carried only as floating field 62; there is
        // no fixed part after the base message.
        super(new CRACTIMessageHeader(QUERY_CSD_STATISTICS_REQ), invokeId);
        this.CSDID = CSDID;
        CRACTIMessageField mfield = new CRACTIIntMessageField(CSD_ID_TAG, CSDID);
        this.mfields.put(mfield.tag, mfield);
    }

    /**
     * constructor used when a message has been read
     * from the input stream.
     **/
    CRACTIQueryCSDStatisticsReq(CRACTIMessageHeader mhdr,
                         CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
        // Everything after the base part is read as floating fields.
        super(mhdr, in);

        List mfieldsL = new ArrayList();
        while (in.available() > 0) {
            mfieldsL.add(in.readMFIELD());
        }
        int CSDID = -1;
        for (Iterator i = mfieldsL.iterator(); i.hasNext();) {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            // Any tag other than 62 rejects the message with code 3. If tag 62 repeats, the last
            // one wins.
            switch (mfield.tag) {
            case CSD_ID_TAG: {
                CSDID = ((CRACTIIntMessageField) mfield).value;
                mfields.put(mfield.tag, mfield);
                break;
            }
            default:
                throw new CRACTIInvalidMessageException("illegal message field of type: " +
                                                        mfield.tagString(),
                                                        invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }
        // The key is cast to short so it boxes to a Short like the stored tag; a message without
        // tag 62 is rejected with code 6.
        if (!mfields.containsKey(CSD_ID_TAG)) {
            throw new CRACTIInvalidMessageException("Required Data missing: ",
                                                    invokeId, E_CTI_REQUIRED_DATA_MISSING);
        }
        this.CSDID = CSDID;
    }

    /***Constructor from a parameter table
    ***/
    public CRACTIQueryCSDStatisticsReq(Hashtable paramTable){
    // invokeid is parsed as a long, as getParams writes it.
    // invokeId comes first here, unlike in the confirmation's constructor.
    this(Long.parseLong((String)paramTable.get("invokeid")),
         Integer.parseInt((String)paramTable.get("csdid")));
    }


    /**
     * Returns the parameters of this message as a table
     */

     public Hashtable getParams(){

         Hashtable table = new Hashtable(10);
         table.put(new String("invokeid"), Long.toString(invokeId));
         table.put(new String("csdid"), Integer.toString(CSDID));
         return table;
     }

    /**
     * write the state of this message into the output stream.
     **/
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        super.writeMSG(out, acmiVersion);
        for (Iterator i = mfields.values().iterator(); i.hasNext();)
            out.writeMFIELD((CRACTIMessageField) i.next());
    }

    /**
     * returns a string describing the parameters of this message
     **/
    public String paramString() {
        return super.paramString() + " CSDID=" + CSDID;
    }
}
