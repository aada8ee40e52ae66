package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;

/**
 * A CTI Gateway configuration request messages.
 *
 */
public class CRACTIConfigRequestEvent extends CRACTIConfigEventMessage
{
    //----------------------------------------------------------------------
    // PUBLIC CLASS CONSTANTS
    //----------------------------------------------------------------------

    /** Request service information. */
    static public final int SERVICE_INFO = 0x0001;

    /** Request skill group information. */
    static public final int SKILL_GROUP_INFO = 0x0002;

    /** Request agent information. */
    static public final int AGENT_INFO = 0x0004;

    /** Request device information. */
    static public final int DEVICE_INFO = 0x0008;

    /** Request terminal information. */
    static public final int TERMINAL_INFO = 0x0010;

    //----------------------------------------------------------------------
    // PUBLIC MEMBERS
    //----------------------------------------------------------------------

    /** Configuration info mask. */
    final public int cfgInfoMask;

    /** Customer ID. */
    public int customerID;

    /**
     * On the wire only for ACMI version 11 or later; otherwise it stays 0 when read.
     */
    public int peripheralID = 0;
    
    //----------------------------------------------------------------------
    // INTERNAL
    //----------------------------------------------------------------------

    /**
     * Hidden constructor.
     */
    CRACTIConfigRequestEvent()
    {
        super(null);
        cfgInfoMask = 0;
        customerID = 0;
        peripheralID = 0;
    }

    /**
     * Returns an instance of this message constructed from the specified
     * input stream and header. This method is for internal use only.
     *
     * @param mhdr  The decoded message header.
     * @param in    The input stream to read the message from.
     * @param version   The ACMI protocol version.
     *
     * @throws IOException  if an I/O error occurred.
     */
    CRACTIConfigRequestEvent(CRACTIMessageHeader mhdr,
                             CRACTIInputStream in,
                             Integer version)
            throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr);
        // The mask is the first value after the header, followed by the peripheral ID only from
        // version 11. version is unboxed, so a null version throws NullPointerException.
        cfgInfoMask = in.readUINT();
        if (version >= 11)
            peripheralID = in.readUINT();

        customerID = 0;
        // Reads tagged fields until the stream is exhausted. Only tag 131 is accepted, and its
        // field must be a CRACTIUnsignedIntMessageField or the cast fails. If the tag repeats, the
        // last value wins; if it is absent, customerID stays 0.
        while (in.available() > 0) {
            CRACTIMessageField mfield = in.readMFIELD();
            if (mfield.tag == CUSTOMER_ID_TAG) {
                customerID = ((CRACTIUnsignedIntMessageField)mfield).value;
            } else {
                // Any other tag rejects the whole message.
                throw new CRACTIInvalidMessageException(
                        "illegal message field of type: " + mfield.tagString(), 0L,
                        E_CTI_INVALID_FIELD_TAG);
            }
        }

    }

    /**
     * Creates a CRACTIConfigRequestEvent instance.
     *
     * @param cfg_info mask of configuration info to return.
     * @param customer_id customer ID.
     */
    public CRACTIConfigRequestEvent(int cfg_info, int customer_id)
    {
        super(new CRACTIMessageHeader(CONFIG_REQUEST_EVENT));
        this.cfgInfoMask = cfg_info;
        this.customerID = customer_id;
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
        // customerID is always written, even when it is 0.
        out.writeUINT(this.cfgInfoMask);
        if (acmiversion >= 11)
            out.writeUINT(this.peripheralID);
        // customer ID
        out.writeMFIELD(new CRACTIUnsignedIntMessageField(
                CUSTOMER_ID_TAG, this.customerID));
    }

    /**
     * Returns a string representation of this interface. This is intended
     * for internal use only.
     */
    public String paramString()
    {
        String          s = new String();
        s = super.paramString() +
            ",configInfo=" + this.cfgInfoMask +
            ",customerID=" + this.customerID;
        return(s);
    }
}
