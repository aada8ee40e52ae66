package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * CRACTIAgentDN
 */
public class CRACTIAgentDN extends CRACTIStringMessageField {
    /** package-visible constructor to allow subclassing */
    CRACTIAgentDN() {
    }

    /**
     * Create message field from field data read from input stream.
     *
     * @param tag tag of this message field
     * @param length lenght of this message field
     * @param in stream to read from
     * @exception IOException if it occurs
     */
    CRACTIAgentDN(short tag, short length, CRACTIInputStream in)
        throws
                IOException {
        super(tag, length, in);
    }

    /**
     * Create message field, throw an IllegalArgumentException for a content string longer than 12 characters
     *
     * @param value
     */
    public CRACTIAgentDN(String value) {
        // Tag 5 goes to the superclass first because a constructor must call super before anything
        // else. A rejected value therefore throws before the caller ever gets the object.
        super(AGENT_ID_TAG, value);

        // String.length() counts UTF-16 chars, so 12 limits chars, not encoded bytes. A null value
        // throws NullPointerException here.
        if (value.length() > 12) {
            throw new IllegalArgumentException("invalid agentid string: " + value);

        }
    }

}
