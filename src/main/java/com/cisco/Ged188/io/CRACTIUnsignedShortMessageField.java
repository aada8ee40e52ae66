/*
 * Holds one message field whose integer value is either read with readUSHORT or supplied by the
 * caller, and writes it with writeUSHORT after the base class's part.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * MessageField with value represented using a unsigned short
 */
public class CRACTIUnsignedShortMessageField
    extends CRACTIMessageField {
    /**
     * Kept as an Integer, which can hold the whole unsigned short range.
     */
    public final Integer value;

    CRACTIUnsignedShortMessageField() {
        super();
        value = null;
    }

    CRACTIUnsignedShortMessageField(short tag, short length,
                                    CRACTIInputStream in) throws IOException {
        super(tag);
        value = in.readUSHORT();
    }

    CRACTIUnsignedShortMessageField(short tag, Integer value) {
        super(tag);

        if (value == null) {
            throw new IllegalArgumentException("invalid null value");
        }
        else if ( (value.intValue() < 0) || (value.intValue() > USHORT_MAX)) {
            // Values outside 0 to the inherited USHORT_MAX are rejected, so for example -1 or
            // USHORT_MAX + 1 never reaches writeUSHORT.
            throw new IllegalArgumentException("invalid ushort value: " + value);
        }
        else {
            this.value = value;
        }
    }

    protected void writeMFIELD(CRACTIOutputStream out) throws IOException {
        super.writeMFIELD(out);
        out.writeUSHORT(value);
    }

    public String toString() {
        return value.toString();
    }
}
