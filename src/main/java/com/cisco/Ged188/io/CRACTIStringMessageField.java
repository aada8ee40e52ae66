/*
 * A floating message field that holds a plain string. It is read from a stream using the length
 * given in its header, or built from a non-null string, and is written back after the base field
 * header.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTIStringMessageField extends CRACTIMessageField
{
    public final String value;

    CRACTIStringMessageField()
    {
        value = null;
    }

    CRACTIStringMessageField(short tag, short length, CRACTIInputStream in)
            throws IOException
    {
        super(tag);
        // The length comes from the field header that the caller has already parsed.
        value = in.readSTRING(length);
    }

    CRACTIStringMessageField(short tag, String value)
    {
        super(tag);
        if (value == null)
            throw new IllegalArgumentException("invalid null value");
        this.value = value;
    }

    @Override
    protected void writeMFIELD(CRACTIOutputStream out) throws IOException
    {
        super.writeMFIELD(out);
        out.writeSTRING(value);
    }

    @Override
    public String toString()
    {
        // An instance made by the no-argument constructor returns null here.
        return value;
    }

}
