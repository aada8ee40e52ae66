/*
 * Reads, builds and writes an agent-updated event: a one-byte update type followed by tagged
 * fields, of which only the agent ID field is accepted. The stream constructor decodes these and
 * insists that the agent ID is present. The other public constructors build the same state from
 * values or from a string-keyed table. writeMSG re-encodes the header, the type and the stored
 * fields, and getParams returns the same two keys the table constructor reads.
 */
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
 * CT_AgentUpdatedEvent
 *
 */
public class CRACTIAgentUpdatedEvent extends CRACTIMessage {
    /**
     * Holds the unsigned 8-bit update type; writeMSG casts it to short for writeUCHAR.
     */
    public final int updateType;                    // UCHAR

    public final String agentID;

    /**
     * Tagged fields keyed by tag; writeMSG emits exactly what is stored here, and every put in
     * this class uses the agent ID tag.
     */
    private final Map mfields = new HashMap(15);

    /** package-visible constructor to allow subclassing */
    CRACTIAgentUpdatedEvent() {
        updateType = -1;
        agentID = null;
    }

    /**
     * read message data from stream.
     *
     * <pre>
     *      struct          AgentUpdatedEvent
     *      {
     *          CTIMessage          message_header;
     *          unsigned char       UpdateType;     // expressed as an 8 bit value
     *          CTIMessageField     AgentID;        // required
     *     }
     * </pre>
     *
     */
    CRACTIAgentUpdatedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
        throws
                IOException,
                CRACTIInvalidMessageException {
        super(mhdr);
        this.updateType = in.readUCHAR();
        List mfields = new ArrayList();

        // All remaining fields are drained into a list before any is checked, so the stream is
        // fully consumed even when the message is then rejected.
        while (in.available() > 0) {
            mfields.add(in.readMFIELD());
        }
        CRACTINStringMessageField agentid_field = null;
        String s = null;

        for (
                Iterator i = mfields.iterator();
                i.hasNext(); ) {
            CRACTIMessageField mfield = (CRACTIMessageField)i.next();

            switch (mfield.tag) {
            // Repeated agent ID fields are tolerated; each overwrites the previous map entry and
            // s, so the last occurrence wins.
            case AGENT_ID_TAG:
                agentid_field = (CRACTINStringMessageField)mfield;
                s = agentid_field.value;
                this.mfields.put(mfield.tag, mfield);

                break;

            default:
                // Any tag other than the agent ID makes the whole message invalid.
                throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString());
            }
        }

        // Presence is judged by the map rather than by s, so a message with no agent ID field at
        // all is rejected here.
        if (!this.mfields.containsKey(AGENT_ID_TAG)) {
            throw new CRACTIInvalidMessageException("Required Data missing: ", -1L, E_CTI_REQUIRED_DATA_MISSING);
        }
        this.agentID = s;
    }

    /**
     * Create an agent updated message
     *
     * @param updateType update type
     * @param agentID agent id
     */
    public CRACTIAgentUpdatedEvent(short updateType, String agentID) {
        super(new CRACTIMessageHeader(AGENT_UPDATED_EVENT));

        this.updateType = updateType;
        this.agentID = agentID;

        CRACTIMessageField mfield = new CRACTINStringMessageField(AGENT_ID_TAG, agentID);

        mfields.put(mfield.tag, mfield);
    }

    public CRACTIAgentUpdatedEvent(Hashtable paramTable) {
        // A missing or non-numeric "updatetype" makes Short.parseShort throw
        // NumberFormatException.
        this(Short.parseShort((String)paramTable.get("updatetype")), (String)paramTable.get("agentid"));
    }

    public Hashtable getParams() {
        Hashtable table = new Hashtable(10);

        // Since Hashtable refuses null values, a null agentID makes this method throw
        // NullPointerException.
        table.put(new String("updatetype"), Integer.toString(updateType));
        table.put(new String("agentid"), agentID);
        return table;
    }

    /**
     * Write message to stream. write header. write updateType.
     *
     * @param out output stream
     * @exception IOException if it occurs
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws
                IOException {
        super.writeMSG(out, acmiVersion);
        out.writeUCHAR((short) updateType);

        for (
                Iterator i = mfields.values().iterator();
                i.hasNext(); ) {
            // HashMap order is unspecified, which does not matter here because only the agent ID
            // field is ever stored.
            out.writeMFIELD((CRACTIMessageField)i.next());
        }
    }

    public String paramString() {
        return super.paramString() + "updateType=" + CRACTIMessageConstants.UPDATE_TYPE.toString(updateType) + ","
                + "agentID=" + agentID;
    }
}
