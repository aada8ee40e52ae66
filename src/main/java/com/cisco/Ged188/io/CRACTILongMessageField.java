/*
 * Carries one signed 8-byte long, decoded after the tag and length are read and written after the
 * superclass part.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * Message field with 8-byte long integer value
 */
public class CRACTILongMessageField 
    extends CRACTIMessageField 
{
    public final Long value;
    
    CRACTILongMessageField() {
        value = null;
    }               
    
    /**
     * Always reads exactly eight bytes with readLONG; the length argument is not consulted.
     */
    CRACTILongMessageField(short tag, short length, CRACTIInputStream in)
        throws IOException 
    {
        super(tag);
        value = Long.valueOf(in.readLONG());
    }
        
    CRACTILongMessageField(short tag, Long value) {
        super(tag);
        if (value == null) throw new IllegalArgumentException("invalid null value");
        if (value < Long.MIN_VALUE || value > Long.MAX_VALUE) {
            throw new IllegalArgumentException("invalid long value: " + value);
        }
        this.value = value;
    }

    protected void writeMFIELD(CRACTIOutputStream out)
        throws IOException
    {
        super.writeMFIELD(out);
        out.writeLONG(value.longValue());
    }
    
    public String toString() {
        return value.toString();
    }
}
