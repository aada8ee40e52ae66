package com.cisco.Ged188.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Writes and reads messages the way the CTI server does, and takes their bytes apart. */
final class Wire {

    interface Body {
        void write(CRACTIOutputStream out) throws IOException;
    }

    static byte[] write(CRACTIMessage msg, int version) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new CRACTIOutputStream(bytes).writeMSG(msg, version);
        return bytes.toByteArray();
    }

    static CRACTIMessage read(byte[] bytes, int version) throws Exception {
        return new CRACTIInputStream(new ByteArrayInputStream(bytes)).readMSG(version);
    }

    static CRACTIMessage roundTrip(CRACTIMessage msg, int version) throws Exception {
        return read(write(msg, version), version);
    }

    /** Reads the message back and compares what it says of itself, the header length aside. */
    static void assertReadBack(CRACTIMessage sent, int version) throws Exception {
        CRACTIMessage read = roundTrip(sent, version);
        assertEquals(sent.getClass(), read.getClass());
        String params = read.paramString();
        assertEquals(sent.paramString().replace("length=-1", params.substring(0, params.indexOf(' '))), params);
    }

    /** A message of the given type whose body is written by hand, as a client might send it. */
    static byte[] message(int type, int version, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CRACTIOutputStream out = new CRACTIOutputStream(bytes);
        out.setACMIVersion(version);
        body.write(out);
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        CRACTIOutputStream framed = new CRACTIOutputStream(msg);
        framed.writeUINT(bytes.size());
        framed.writeUINT(type);
        bytes.writeTo(framed);
        return msg.toByteArray();
    }

    /** A request as a client sends it: invoke ID, the fixed part, then the message fields. */
    static byte[] request(int type, int version, long invokeId, Body fixed, CRACTIMessageField... fields)
            throws IOException {
        return message(type, version, out -> {
            out.writeUINT_L(invokeId);
            fixed.write(out);
            for (CRACTIMessageField f : fields) {
                out.writeMFIELD(f);
            }
        });
    }

    static CRACTIMessageField str(int tag, String value) {
        return new CRACTIUTF8StringMessageField((short) tag, value);
    }

    /** Whether the message carries the field, tag and value, as written at the version. */
    static boolean carries(byte[] msg, int version, CRACTIMessageField field) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CRACTIOutputStream out = new CRACTIOutputStream(bytes);
        out.setACMIVersion(version);
        out.writeMFIELD(field);
        byte[] f = bytes.toByteArray();
        for (int i = 8; i + f.length <= msg.length; i++) {
            if (Arrays.equals(f, Arrays.copyOfRange(msg, i, i + f.length))) {
                return true;
            }
        }
        return false;
    }

    /** The body of a written message, ready to be read field by field. */
    static CRACTIInputStream body(byte[] bytes) {
        return new CRACTIInputStream(new ByteArrayInputStream(bytes, 8, bytes.length - 8));
    }

    /**
     * The message fields left in the stream, each as "tag=value", taken apart by their bytes alone:
     * a zero-terminated string, a USHORT (2 bytes), a UINT (4 bytes), a named variable
     * "name:value", a named array element "name[index]:value", or else the bytes.
     */
    static List<String> fields(CRACTIInputStream in, int version) throws IOException {
        List<String> fields = new ArrayList<String>();
        while (in.available() > 0) {
            int tag = (version <= 17) ? in.readUCHAR() : in.readSHORT();
            byte[] b = in.readUNSPEC(in.readUCHAR());
            String s = new String(b, StandardCharsets.UTF_8);
            String value;
            if (tag == 82) {
                value = s.substring(0, s.length() - 1).replaceFirst("\0", ":");
            } else if (tag == 83) {
                value = s.substring(1, s.length() - 1).replaceFirst("\0", "[" + b[0] + "]:");
            } else if (s.indexOf(0) == s.length() - 1 && s.length() > 0) {
                value = s.substring(0, s.length() - 1);
            } else if (b.length == 2) {
                value = String.valueOf(((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
            } else if (b.length == 4) {
                value = String.valueOf(ByteBuffer.wrap(b).getInt() & 0xFFFFFFFFL);
            } else {
                value = Arrays.toString(b);
            }
            fields.add(tag + "=" + value);
        }
        return fields;
    }

    static CRACTIInvalidMessageException invalid(byte[] bytes, int version) throws Exception {
        try {
            read(bytes, version);
        } catch (CRACTIInvalidMessageException e) {
            return e;
        }
        fail("the message was accepted");
        return null;
    }
}
