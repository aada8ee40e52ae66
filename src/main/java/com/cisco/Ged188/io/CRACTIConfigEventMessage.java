package com.cisco.Ged188.io;

/**
 * A CTI Gateway configuration message.
 */
public abstract class CRACTIConfigEventMessage extends CRACTIMessage
{
    //----------------------------------------------------------------------
    // INTERNAL
    //----------------------------------------------------------------------

    /**
     * Hidden constructor.
     *
     * @param mhdr  The decoded message header.
     */
    CRACTIConfigEventMessage(CRACTIMessageHeader mhdr)
    {
        // Subclasses pass null from their hidden no-argument constructors and a new header from
        // their public ones.
        super(mhdr);
    }
}
