/*
 * Holds one message field with an integer value that is either read with readUINT or supplied by
 * the caller, and writes it with writeUINT after the base class's part.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * MessageField with value represented using a unsigned int
 */
public class CRACTIUnsignedIntMessageField
    extends CRACTIMessageField {

    public final Integer value;

    CRACTIUnsignedIntMessageField() {
        super();
        value = null;
    }

    CRACTIUnsignedIntMessageField(short tag, short length,
                                  CRACTIInputStream in) throws IOException {
        super(tag);
        value = in.readUINT();
    }

    CRACTIUnsignedIntMessageField(short tag, Integer value) {
        super(tag);

        // Only null is rejected here; no range check is made, unlike the unsigned short field.
        if (value == null) {
            throw new IllegalArgumentException("invalid null value");
        }
        else {
            this.value = value;
        }
    }

    protected void writeMFIELD(CRACTIOutputStream out) throws IOException {
        super.writeMFIELD(out);
        out.writeUINT(value);
    }

    public String toString() {
        return value.toString();
    }
}
