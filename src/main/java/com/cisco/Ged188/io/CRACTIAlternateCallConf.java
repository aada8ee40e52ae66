package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * CRACTIAlternateCallConf
 */
public class CRACTIAlternateCallConf extends CRACTIInvokeMessage {
    /** package-visible constructor to allow subclassing */
    CRACTIAlternateCallConf() {
    }

    public CRACTIAlternateCallConf(long invokeId)
        throws
                IllegalArgumentException {
        // Message type 41. It carries only the header and the invoke id.
        super(new CRACTIMessageHeader(ALTERNATE_CALL_CONF), invokeId);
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
        // There is no body beyond what the superclass writes.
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

}
