/*
 * Checks that failure confirmations, failure events and system events keep their status codes and
 * text through a write and read, and that malformed input is refused: undefined or unregistered
 * message types, impossible lengths, bad fields and truncated bodies. Refusals surface either as
 * CRACTIInvalidMessageException, checked for invoke ID and error code through Wire's invalid
 * helper, or as InvalidObjectException from read.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.InvalidObjectException;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class FailureTest {

    @Test
    public void failuresCarryTheirStatusAndText() throws Exception {
        CRACTIFailureConf conf = (CRACTIFailureConf) roundTrip(new CRACTIFailureConf(4, 17, "no such call"), 14);
        assertEquals(4, conf.invokeId);
        assertEquals(17, conf._status);
        assertEquals("no such call", conf._text);

        // An empty text must come back as an empty string.
        CRACTIControlFailureConf control = (CRACTIControlFailureConf) roundTrip(new CRACTIControlFailureConf(5, 2, 13, ""), 14);
        assertEquals(5, control.invokeId);
        assertEquals(2, control._failureCode);
        assertEquals(13, control._errorCode);
        assertEquals("", control._text);

        // The failure event body is a UINT status followed by tag 7 holding the text.
        CRACTIInputStream in = body(write(new CRACTIFailureEvent(92, "not master"), 14));
        assertEquals(92, in.readUINT());
        assertEquals(Arrays.asList("7=not master"), fields(in, 14));

        // The date must come back equal to the millisecond.
        CRACTISystemEvent system = (CRACTISystemEvent) roundTrip(
                new CRACTISystemEvent(3, new Date(1700000000000L), 6, 1, 2, 3, 0, "peripheral offline", "SEP0001"), 14);
        assertEquals(3, system.pgStatus);
        assertEquals(new Date(1700000000000L), system.icmCentralControllerTime);
        assertEquals(6, system.systemEventID);
        assertEquals(3, system.systemEventArg3);
        assertEquals("peripheral offline", system.text);
        assertEquals("SEP0001", system.eventDeviceID);
    }

    /**
     * Builds a 12-byte message: a 4-byte length with only its low two bytes set, a 4-byte type
     * with only its last byte set, and a 4-byte body holding invoke ID 9, so only length 4 matches
     * the body.
     */
    private static byte[] heartbeat(int length, int type) {
        return new byte[] {0, 0, (byte) (length >> 8), (byte) length, 0, 0, 0, (byte) type, 0, 0, 0, 9};
    }

    @Test
    public void unknownTypesAndBadLengthsAreRefused() throws Exception {
        // Type 5 with length 4 reads as a heartbeat request with invoke ID 9.
        assertEquals(9, ((CRACTIHeartbeatReq) read(heartbeat(4, 5), 14)).invokeId);
        // a type the protocol does not define
        assertEquals(2, invalid(heartbeat(4, 28), 14).getErrorCode());
        // a type no message class is registered for
        try {
            read(heartbeat(4, 22), 14);
            fail("type 22 was read");
        } catch (InvalidObjectException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("no definition for message of type"));
        }
        // A length of 6801 and a length of 0 are both refused with code 23 and invoke ID -1.
        for (int length : new int[] {6801, 0}) {
            CRACTIInvalidMessageException e = invalid(heartbeat(length, 5), 14);
            assertEquals(-1, e.getInvokeId());
            assertEquals(23, e.getErrorCode());
        }
    }

    @Test
    public void badFieldsAreReportedWithTheInvokeID() throws Exception {
        // a field of a tag with no definition, then a string field without its terminating zero
        for (final byte[] field : new byte[][] {{(byte) 250, 1, 0}, {1, 2, 'a', 'b'}}) {
            // A type 3 body: invoke ID 9, version 14 and nine zero UINTs, then the bad field, the
            // same shape as the open request SessionTest builds.
            byte[] bytes = message(3, 14, out -> {
                out.writeUINT_L(9);
                out.writeUINT(14);
                for (int i = 0; i < 9; i++) {
                    out.writeUINT(0);
                }
                out.write(field);
            });
            // Both bad fields give code 3 and still report invoke ID 9 from the fixed part.
            CRACTIInvalidMessageException e = invalid(bytes, 14);
            assertEquals(9, e.getInvokeId());
            assertEquals(3, e.getErrorCode());
        }
        // a body that ends inside its fixed part
        try {
            // Type 7 carrying only its invoke ID.
            read(message(7, 14, out -> out.writeUINT_L(9)), 14);
            fail("a close request without its status was read");
        } catch (InvalidObjectException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("CLOSE_REQ"));
        }
    }
}
