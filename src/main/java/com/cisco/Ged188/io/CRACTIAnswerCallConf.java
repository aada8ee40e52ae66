package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

/**
 * CRACTIAnswerCallConf.
 */
public class CRACTIAnswerCallConf extends CRACTIInvokeMessage {

    // hashtable keys
    private static final String INVOKE_ID = "invokeid";

    /** package visible constructor to allow subclassing */
    CRACTIAnswerCallConf() {
    }

    /**
     * Create message from message data read from input stream.
     *
     * @param mhdr message header
     * @param in input stream to read from
     * @exception IOException if it occurs
     */
    CRACTIAnswerCallConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
        throws
                IOException,
                CRACTIInvalidMessageException {
        // There are no fields beyond those the superclass consumes.
        super(mhdr, in);
    }

    /**
     * Create a AnswerCallConf Message.
     *
     * @param invokeId The invoke id of the corresponding AnswerCallReq message
     *
     */
    public CRACTIAnswerCallConf(long invokeId) {
        // Message type 43. invokeId should be the one from the AnswerCallReq so the reply pairs
        // with its request.
        super(new CRACTIMessageHeader(ANSWER_CALL_CONF), invokeId);

    }

    /**
     * Create a AnswerCallConf Message from the corresponding Request Message.
     *
     * @param msg The corresponding AnswerCallReq Message
     *
     *
     */
    public CRACTIAnswerCallConf(CRACTIAnswerCallReq msg) {
        // Only the invoke id is taken from the request.
        this(msg.invokeId);
    }

    /**
     * Write message to stream.
     *
     * @param out output stream
     * @exception IOException if it occurs
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws
                IOException {
        super.writeMSG(out, acmiVersion);
    }

    /**
     * Format parameters to string.
     *
     * @return set parameters as string
     */
    public String paramString() {
        String s = super.paramString();

        return s;
    }

    public CRACTIAnswerCallConf(Hashtable paramTable) {
        // "invokeid" is the only key read. A missing or non-numeric value throws
        // NumberFormatException.
        this(Long.parseLong((String)paramTable.get(CRACTIAnswerCallConf.INVOKE_ID)));
    }

}
