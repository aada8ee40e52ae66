/*
 * Carries one signed 4-byte integer, decoded after the tag and length are read and written after
 * the superclass part.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * Message field with 4-byte integer value
 */
public class CRACTIIntMessageField 
    extends CRACTIMessageField 
{
    public final Integer value;
    
    CRACTIIntMessageField() {
        value = null;
    }               
    
    /**
     * Always reads exactly four bytes with readINT; the length argument is not consulted.
     */
    CRACTIIntMessageField(short tag, short length, CRACTIInputStream in)
        throws IOException 
    {
        super(tag);
        value = Integer.valueOf(in.readINT());
    }
        
    CRACTIIntMessageField(short tag, Integer value) {
        super(tag);
        if (value == null) throw new IllegalArgumentException("invalid null value");
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("invalid int value: " + value);
        }
        this.value = value;
    }
    
    protected void writeMFIELD(CRACTIOutputStream out)
        throws IOException
    {
        super.writeMFIELD(out);
        out.writeINT(value.intValue());
    }
    
    public String toString() {
        return value.toString();
    }
}
