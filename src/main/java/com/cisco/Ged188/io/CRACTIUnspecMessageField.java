/*
 * Holds one message field whose value is an uninterpreted byte array, either read with readUNSPEC
 * for the given length or supplied by the caller, and written with writeUNSPEC after the base
 * class's part.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * MessageField with value represented using an array of bytes (unspecified)
 */
public class CRACTIUnspecMessageField
    extends CRACTIMessageField {
    public final byte[] value;

    CRACTIUnspecMessageField() {
        super();
        value = null;
    }

    CRACTIUnspecMessageField(short tag, short length,
                             CRACTIInputStream in) throws IOException {
        super(tag);
        value = in.readUNSPEC(length);
    }

    CRACTIUnspecMessageField(short tag, byte[] value) {
        super(tag);

        if (value == null) {
            throw new IllegalArgumentException("invalid null value");
        }
        else {
            // The caller's array is stored as given, not copied, so later changes to it show up
            // when the field is written.
            this.value = value;
        }
    }

    protected void writeMFIELD(CRACTIOutputStream out) throws IOException {
        super.writeMFIELD(out);
        out.writeUNSPEC(value);
    }

    public String toString() {
        return value.toString();
    }
}
