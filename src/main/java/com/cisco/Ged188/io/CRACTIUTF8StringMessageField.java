/*
 * Holds one message field whose value is text carried as UTF-8 bytes. It is built either by
 * reading a given byte length from a CRACTIInputStream or from a Java string checked against a
 * byte limit, and on write it emits the base class's part and then the string through
 * writeUTF8STRING. When a string does not fit and truncation was requested, the constructor cuts
 * the encoded bytes and uses wholeCharacters so that no multi-byte character is split.
 */
package com.cisco.Ged188.io;

import com.cisco.log.Log;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;

import java.io.IOException;

/**
 * MessageField with value represented using a UTF-8 string
 */
public class CRACTIUTF8StringMessageField
    extends CRACTIMessageField {
    /**
     * Null only for fields built with the no-argument constructor; every other constructor either
     * sets it or throws.
     */
    public final String value;

    CRACTIUTF8StringMessageField() {
        super();
        value = null;
    }

    CRACTIUTF8StringMessageField(short tag, short length,
                                 CRACTIInputStream in) throws IOException {
        super(tag);
        // The length is passed on as the number of bytes to decode from the stream.
        value = in.readUTF8STRING(length);
    }

    CRACTIUTF8StringMessageField(short tag, String value, int sizeLimit,
                                 boolean truncate) {
        super(tag);

        if (value == null) {
            throw new IllegalArgumentException("invalid null value");
        }
        else if (CRACTIUTF8StringMessageField.checkStringLength(value,
                                                                sizeLimit)) {
            // A string fits only if its UTF-8 byte count is strictly below sizeLimit, so with
            // limit 10 a 9-byte string is kept as is and a 10-byte one falls through.
            this.value = value;
        }
        else {
            // Without truncate an oversize value is rejected below; with it, the cut size is
            // sizeLimit minus the byte length of the first character, found from its lead and
            // continuation byte patterns.
            if (truncate) {
                // check if truncation is possible
                Log log = CRACTIServer.instance().getTraceObject();

                // The cut size depends on the byte pattern of the first character, and is then
                // moved back so that it splits no character.
                try {
                    byte[] ba = value.getBytes("UTF8");
                    // 1 byte per character, ASCII values
                    if (((ba[0] & 0xF0) >>> 7) == 0) {
                        if (log.isEnabled(Log.XDEBUG)) {
                            log.debug(Log.XDEBUG,
                                      "ClientConnMgr:CRACTIUTF8StringMessageField is ASCII and taking 1 byte per character." +
                                      " Truncating the size to "
                                      + (sizeLimit - 1) + '.');
                        }
                        // Example: an 11-byte ASCII string with limit 10 is cut at 9 bytes, which
                        // is below the limit as checkStringLength requires.
                        this.value = new String(ba, 0, wholeCharacters(ba, sizeLimit - 1), "UTF8");
                    } // 2 byte per character
                    else if ( (ba.length > 1) &&
                            (((ba[0] & 0xF0) >>> 5) == 6) &&
                            (((ba[1] & 0xF0) >>> 6) == 2)) {
                        if (log.isEnabled(Log.XDEBUG)) {
                            log.debug(Log.XDEBUG,
                                      "ClientConnMgr:CRACTIUTF8StringMessageField is taking 2 bytes per character." +
                                      " Truncating the size to "
                                      + (sizeLimit - 2) + '.');
                        }
                        this.value = new String(ba, 0, wholeCharacters(ba, sizeLimit - 2), "UTF8");
                    } // 3 byte per character
                    else if ( (ba.length > 2) &&
                             (((ba[0] & 0xF0) >>> 4) == 14) &&
                             (((ba[1] & 0xF0) >>> 6) == 2) &&
                             (((ba[2] & 0xF0) >>> 6) == 2)) {
                        if (log.isEnabled(Log.XDEBUG)) {
                            log.debug(Log.XDEBUG,
                                      "ClientConnMgr:CRACTIUTF8StringMessageField is taking 3 bytes per character." +
                                      " Truncating the size to "
                                      + (sizeLimit - 3) + '.');
                        }
                        // Example: three 3-byte characters (9 bytes) with limit 8 give a cut of 5;
                        // bytes 5 and 4 are continuation bytes, so wholeCharacters steps back to 3
                        // and one character is kept.
                        this.value = new String(ba, 0, wholeCharacters(ba, sizeLimit - 3), "UTF8");
                    } // 4 byte per character
                    else if ( (ba.length > 3) &&
                             (((ba[0] & 0xF8) >>> 3) == 30) &&
                             (((ba[1] & 0xF0) >>> 6) == 2) &&
                             (((ba[2] & 0xF0) >>> 6) == 2) &&
                             (((ba[3] & 0xF0) >>> 6) == 2)) {
                        if (log.isEnabled(Log.XDEBUG)) {
                            log.debug(Log.XDEBUG,
                                      "ClientConnMgr:CRACTIUTF8StringMessageField is taking 4 bytes per character." +
                                      " Truncating the size to "
                                      + (sizeLimit - 4) + '.');
                        }
                        this.value = new String(ba, 0, wholeCharacters(ba, sizeLimit - 4), "UTF8");
                    }
                    else {
                        // Reached when the first bytes match none of the four patterns.
                        if (log.isEnabled(Log.XDEBUG)) {
                            log.debug(Log.XDEBUG,
                                      "ClientConnMgr:CRACTIUTF8StringMessageField. The supplied string is using an unsupported encoding.");
                        }
                        throw new IllegalArgumentException(
                            "not supported encoding UTF8.");
                    }
                }
                catch (IllegalArgumentException iae) {
                    // Rethrown unchanged so its message survives; the catch below turns every
                    // other failure, such as a negative cut size rejected by the String
                    // constructor, into a plain IllegalArgumentException.
                    throw iae;
                }
                catch (Exception e) {
                    throw new IllegalArgumentException(
                        "not supported encoding.");
                }
            }
            else {
                throw new IllegalArgumentException(
                    "value exceeds max length " + sizeLimit);
            }
        }

    }

    /**
     * Returns the largest byte count, at most max, that ends on a UTF-8 character boundary of ba.
     */
    static int wholeCharacters(byte[] ba, int max) {
        // Steps back while the byte at the cut is a continuation byte (10xxxxxx), so the cut lands
        // before the lead byte of the split character; a max at or past the array end, or at or
        // below zero, is returned unchanged.
        while (max > 0 && max < ba.length && (ba[max] & 0xC0) == 0x80) {
            max--;
        }
        return max;
    }

    CRACTIUTF8StringMessageField(short tag, String value, int sizeLimit) {
        this(tag, value, sizeLimit, false);
    }

    CRACTIUTF8StringMessageField(short tag, String value) {
        // Unlike the limited constructors, no length check is made here; only null is rejected.
        super(tag);

        if (value == null) {
            throw new IllegalArgumentException("invalid null value");
        }
        else {
            this.value = value;
        }
    }

    protected void writeMFIELD(CRACTIOutputStream out) throws IOException {
        super.writeMFIELD(out);
        out.writeUTF8STRING(value);
    }

    public String toString() {
        return value;
    }

    /**
     * This function returns true if the passed string is shorter than the
     * specified length; this length is computed as the length in byts of the
     * string after it has been converted into byte array using the
     * UTF8 encoding.
     */
    public static boolean checkStringLength(String string, int maxLength) {
        // A non-positive limit rejects every string, including null and empty ones.
        if (maxLength <= 0) {
            return false;
        }

        // Null and empty strings count as fitting without being encoded.
        if (string == null || string.equals("")) {
            return true;
        }
        else {
            try {
                byte[] ba = string.getBytes("UTF8");
                if (ba.length >= maxLength) {
                    return false;
                }
                else {
                    return true;
                }
            }
            catch (Exception e) {
                // An encoding failure is reported as not fitting rather than thrown.
                return false;
            }
        }
    }

    public static String toHexString(String s) {
        // String s could be null
        if (s == null) {
            return "0x0";
        }

        // Works on UTF-16 chars, not bytes: NUL becomes " 0x0", other chars up to 127 are copied,
        // and the rest become a space and lowercase hex without prefix, so "aé" gives "a e9".
        char[] ca = s.toCharArray();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < ca.length; i++) {
            if (ca[i] == 0) {
                buf.append(" 0x0");
            }
            else if (ca[i] <= 127) {
                buf.append(ca[i]);
            }
            else {
                buf.append(" " +
                           Integer.toHexString( (int) ca[i]));
            }

        }
        return buf.toString();
    }

}
