package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * CRACTIAgentPwd
 */
public class CRACTIAgentPwd extends CRACTINStringMessageField {
    /** package-visible constructor to allow subclassing */
    CRACTIAgentPwd() {
    }

    /**
     * Create message field from field data read from inputstream
     *
     * @param tag tag of field
     * @param length length of field
     * @param in stream to read from
     * @exception IOException if it occurs
     */
    CRACTIAgentPwd(short tag, short length, CRACTIInputStream in)
        throws
                IOException {
        super(tag, length, in);
    }

    /**
     * Create message field, throw an IllegalArgumentException for a content string longer than 24 characters
     *
     * @param value
     */
    public CRACTIAgentPwd(String value) {
        // The superclass receives the value before the check runs. A value over 24 chars ends in
        // an exception, not in a shortened field.
        super(AGENT_PASSWORD_TAG, value);

        // The limit of 24 counts Java chars.
        if (value.length() > 24) {
            // the password itself is kept out of the message
            throw new IllegalArgumentException("invalid agentid string");

        }
    }

}
