package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * A CTI Gateway configuration end messages.
 *
 */
public class CRACTIConfigEndEvent extends CRACTIConfigEventMessage
{
    //----------------------------------------------------------------------
    // PUBLIC CLASS CONSTANTS
    //----------------------------------------------------------------------

    /** Successful completion. */
    static public final int SUCCESS = 0;

    /** No configuration required for this CTI client. */
    static public final int NO_CONFIG_REQUIRED = 1;

    /** Unknown customer identity. */
    static public final int ERROR_UNKNOWN_CUSTOMER_ID = 2;

    /** Configuration error occurred. */
    static public final int ERROR_OCCURRED = 3;

    /** No Configuration found. */
    static public final int NO_CONFIGURATION = 4;

    /** Partial Configuration found. */
    static public final int PARTIAL_CONFIGURATION = 5;

    //----------------------------------------------------------------------
    // PUBLIC MEMBERS
    //----------------------------------------------------------------------

    /** Completion status. */
    final public int status;

    /** Status text. */
    final public String text = "";

    //----------------------------------------------------------------------
    // INTERNAL
    //----------------------------------------------------------------------

    /**
     * Hidden constructor.
     */
    CRACTIConfigEndEvent()
    {
        super(null);
        // 0 is SUCCESS.
        status = 0;
    }

    /**
     * Returns an instance of this message constructed from the specified
     * input stream and header. This method is for internal use only.
     *
     * @param mhdr  The decoded message header.
     * @param in    The input stream to read the message from.
     *
     * @throws IOException  if an I/O error occurred.
     */
    CRACTIConfigEndEvent(CRACTIMessageHeader mhdr,
                         CRACTIInputStream in,
                         Integer version)
        throws IOException
    {
        super(mhdr);
        status = in.readUINT();
    }

    /**
     * Creates a CRACTIConfigEndEvent instance.
     *
     * @param status completion status.
     */
    public CRACTIConfigEndEvent(int status)
    {
        // status is not checked against the constants above, so any int is written.
        super(new CRACTIMessageHeader(CONFIG_END_EVENT));
        this.status = status;
    }

    //----------------------------------------------------------------------
    // BUILDER PATTERN METHODS
    //----------------------------------------------------------------------

    /**
     * Writes the message to the output stream. This is for internal use
     * only.
     *
     * @param out           The output stream to write to.
     * @param acmiversion   The ACMI protocol version.
     *
     * @throws IOException  If an I/O error occurred.
     */
    public void writeMSG(CRACTIOutputStream out,
                         int acmiversion)
        throws IOException
    {
        super.writeMSG(out, acmiversion);
        // Status goes out as an unsigned int directly after the superclass part, before the tagged
        // field.
        out.writeUINT(this.status);
        // text is always the empty string here, so tag 7 is always written, carrying an empty
        // string.
        if (this.text != null) {
            out.writeMFIELD(new CRACTIUTF8StringMessageField(
                    TEXT_TAG,
                    this.text,
                    255,
                    true));
        }
    }

    /**
     * Returns a string representation of this interface. This is intended
     * for internal use only.
     */
    public String paramString()
    {
        String          s = new String();
        s = super.paramString() +
            ",status=" + status +
            ",text=" + text;
        return(s);
    }
}
