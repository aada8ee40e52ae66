package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * CRACTIAgentIDLong
 */
public class CRACTIAgentIDLong extends CRACTIUTF8StringMessageField {
    /** package visible constructor to allow subclassing */
    CRACTIAgentIDLong() {
    }

    /**
     * Create message field from field data read from input stream.
     *
     * @param tag tag of this message field
     * @param length lenght of this message field
     * @param in stream to read from
     * @exception IOException if it occurs
     */
    CRACTIAgentIDLong(short tag, short length, CRACTIInputStream in)
        throws
                IOException {
        super(tag, length, in);
    }

    /**
     * Create message field, throw an IllegalArgumentException for a content string longer than 32 characters
     *
     * @param value
     */
    public CRACTIAgentIDLong(String value) {
        // Tag 194 and the 32 limit match the AgentID_long field that CRACTIAgentTeamConfigEvent
        // writes for each agent.
        super(AGENT_ID_LONG_TAG, value);

        // The limit is in UTF-16 chars, not UTF-8 bytes. Both this check and the superclass run
        // before the object is usable.
        if (value.length() > 32) {
            throw new IllegalArgumentException("invalid agentid string: " + value);
        }
    }
}
