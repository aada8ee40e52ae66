/*
 * Checks the call event messages against their wire form at several protocol versions: each row of
 * events() is written, its header type and first body values are checked, and its bytes are
 * searched for the tagged device IDs and values the event must carry. Selected events are then
 * written and read back to compare their fields. Most checks go through Wire's static helpers:
 * write makes the bytes, body opens the body, carries looks for a field, and roundTrip writes and
 * reads in one step. Later tests pick rows of events() by position, so the order of that table is
 * part of the tests. Other tests cover version differences (device IDs before version 14, remask
 * fields from 16, the wrap-up tag at 17) and the byte budgets for ECC variables and for cut text.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CallEventTest {

    /**
     * Pairs each integer tag with the string after it as a string field; with an odd count the
     * last element is dropped by the integer division. A tag may appear twice, as tag 41 does for
     * the two conferenced device IDs.
     */
    private static CRACTIMessageField[] strings(Object... tagsAndValues) {
        CRACTIMessageField[] fields = new CRACTIMessageField[tagsAndValues.length / 2];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = str((Integer) tagsAndValues[2 * i], (String) tagsAndValues[2 * i + 1]);
        }
        return fields;
    }

    /** Each event with the device IDs it must carry. */
    private static Object[][] events() throws Exception {
        // This one ECC variable is shared by the delivered, data update and begin call rows; the
        // begin call round trips later expect numNamedVars of 1 and a "user.a=" entry from it.
        HashMap eccs = new HashMap();
        eccs.put("user.a", "1");
        // Other tests read rows by index: 0 delivered, 4 cleared, 6 failed, 12 queued, 13
        // dequeued, 15 begin call, 16 end call, so inserting a row shifts them. Every constructor
        // starts with 5 and 1, which callEventsCarryTheirValues expects as the first two UINTs of
        // each body.
        return new Object[][] {
            {new CRACTICallDeliveredEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, "d25", "d26",
                    "d27", "d28", "d29", 7, "ani", "dnis", null, "dialed", "ced", "cv1", null, null, null, null, null, null,
                    null, null, null, null, eccs, null),
                strings(25, "d25", 26, "d26", 27, "d27", 28, "d28", 29, "d29", 8, "ani", 10, "dnis", 11, "dialed", 12, "ced",
                        13, "cv1")},
            {new CRACTICallEstablishedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, "d25", "d30", "d27",
                    "d28", "d29", null), strings(25, "d25", 30, "d30", 27, "d27", 28, "d28", 29, "d29")},
            {new CRACTICallHeldEvent(5, 1, 21, 0, 1001, 0, 4, 0, "d25", "d31", null), strings(25, "d25", 31, "d31")},
            {new CRACTICallRetrievedEvent(5, 1, 21, 0, 1001, 0, 3, 0, "d25", "d32", null), strings(25, "d25", 32, "d32")},
            {new CRACTICallClearedEvent(5, 1, 21, 0, 1001, 0, 0, "d25", null), strings(25, "d25")},
            {new CRACTICallConnectionClearedEvent(5, 1, 21, 0, 1001, 0, 0, 0, "d25", "d33", null),
                strings(25, "d25", 33, "d33")},
            {new CRACTICallFailedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, "d25", "d34", "d28", null),
                strings(25, "d25", 34, "d34", 28, "d28")},
            {new CRACTICallConferencedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 2, 0, 1002, 0, 0, 3, 0, "d35", "d36", "d37",
                    "d38", 1003, 0, new String[] {"d41a", "d41b"}, null),
                strings(35, "d35", 36, "d36", 37, "d37", 38, "d38", 41, "d41a", 41, "d41b")},
            {new CRACTICallTransferredEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 2, 0, 1002, 0, 0, 3, 0, "d35", "d36", "d42",
                    "d43", 1003, 0, new String[] {"d41a", "d41b"}, null),
                strings(35, "d35", 36, "d36", 42, "d42", 43, "d43", 41, "d41a", 41, "d41b")},
            {new CRACTICallDivertedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, "d25", "d44", "d28", null),
                strings(25, "d25", 44, "d44", 28, "d28")},
            {new CRACTICallServiceInitiatedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "d25", "d27", null),
                strings(25, "d25", 27, "d27")},
            {new CRACTICallOriginatedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "d25", "d27", "d28", null),
                strings(25, "d25", 27, "d27", 28, "d28")},
            {new CRACTICallQueuedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, "d25", "d45", "d27", "d28", "d29",
                    100, 9, 0, 0, null), strings(25, "d25", 45, "d45", 27, "d27", 28, "d28", 29, "d29")},
            {new CRACTICallDequeuedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 1, 0, 0, "d25", "d45", 100, 9, 0, null),
                strings(25, "d25", 45, "d45")},
            {new CRACTICallDataUpdateEvent(5, 1, 21, 0, 0, 0, 0, 0, 1001, 0, 1002, 0, 0, 0, "d25", "d47", "ani", "ced",
                    "cv1", null, null, null, null, null, null, null, null, "cv10", null, "phone", "acct", eccs),
                strings(25, "d25", 47, "d47", 8, "ani", 12, "ced", 13, "cv1", 22, "cv10", 95, "phone", 96, "acct")},
            {new CRACTIBeginCallEvent(5, 1, 21, 0, 0, 0, 0, 0, 1001, 0, "d25", "ani", "dnis", "dialed", "ced", "cv1", null,
                    null, null, null, null, null, null, null, null, null, eccs),
                strings(25, "d25", 8, "ani", 10, "dnis", 11, "dialed", 12, "ced", 13, "cv1")},
            {new CRACTIEndCallEvent(5, 1, 21, 0, 1001, "d25"), strings(25, "d25")},
            {new CRACTIRTPStartedEvent(5, 1, 40000, 0, 0, 64, 0, 20, 0, 0, 1001, "d25", "host1"),
                strings(25, "d25", 81, "host1")},
            {new CRACTIRTPStoppedEvent(5, 1, 40000, 0, 0, 1001, "d25", "host1"), strings(25, "d25", 81, "host1")},
        };
    }

    @Test
    public void callEventsCarryTheirValues() throws Exception {
        // A field missing at any one of versions 10, 14 and 18 fails the loop.
        for (int version : new int[] {10, 14, 18}) {
            for (Object[] event : events()) {
                CRACTIMessage msg = (CRACTIMessage) event[0];
                byte[] bytes = write(msg, version);
                // The header's type is a 4-byte field, and only its low byte, at offset 7, is
                // compared, which matches only while types stay below 256.
                assertEquals(msg.mhdr.type, bytes[7] & 0xFF);
                CRACTIInputStream in = body(bytes);
                // The body opens with the first two constructor arguments, 5 and 1, as UINTs; the
                // class name labels a failure.
                assertEquals(msg.getClass().getSimpleName(), 5, in.readUINT());
                assertEquals(msg.getClass().getSimpleName(), 1, in.readUINT());
                // carries searches the bytes at the version they were written with, so a field
                // written at one version and not another fails with its class and tag.
                for (CRACTIMessageField field : (CRACTIMessageField[]) event[1]) {
                    assertTrue(msg.getClass().getSimpleName() + " " + field.tag, carries(bytes, version, field));
                }
            }
        }
    }

    @Test
    public void eventsWithAReaderAreReadBackAsWritten() throws Exception {
        // Only these classes are compared whole through assertReadBack; the other rows are covered
        // by the narrower asserts below and in the next test.
        List<Class> readable = Arrays.<Class>asList(CRACTICallEstablishedEvent.class, CRACTICallHeldEvent.class,
                CRACTICallRetrievedEvent.class, CRACTICallConnectionClearedEvent.class, CRACTICallOriginatedEvent.class,
                CRACTIRTPStartedEvent.class, CRACTIRTPStoppedEvent.class);
        for (Object[] event : events()) {
            CRACTIMessage sent = (CRACTIMessage) event[0];
            if (readable.contains(sent.getClass())) {
                assertReadBack(sent, 14);
            }
        }
        // Row 15 is the begin call event; its numNamedVars of 1 comes from the single entry in
        // eccs.
        CRACTIBeginCallEvent begin = (CRACTIBeginCallEvent) roundTrip((CRACTIMessage) events()[15][0], 14);
        assertEquals(1001, begin.connectionCallID);
        assertEquals(1, begin.numNamedVars);
    }

    @Test
    public void eventReadersKeepTheFieldsTheirWritersSend() throws Exception {
        Object[][] events = events();
        // The cleared event in row 4 and the end call event in row 16 must both keep the
        // connection device ID d25, the second through its params map.
        assertEquals("d25", ((CRACTICallClearedEvent) roundTrip((CRACTIMessage) events[4][0], 14)).connectionDeviceID);
        assertEquals("d25", roundTrip((CRACTIMessage) events[16][0], 14).getParams().get("connectiondeviceid"));
        // Rows 0, 6 and 13 are the delivered, failed and dequeued events.
        for (int i : new int[] {0, 6, 13}) {
            assertReadBack((CRACTIMessage) events[i][0], 14);
        }
        // The queued row's constructor sets d45 and 100, which its reader must return as the queue
        // device ID and skill group number.
        CRACTICallQueuedEvent queued = (CRACTICallQueuedEvent) roundTrip((CRACTIMessage) events[12][0], 14);
        assertEquals("d45", queued.queueDeviceID);
        assertEquals(100, queued.skillGroupNumber);
        CRACTIBeginCallEvent begin = (CRACTIBeginCallEvent) roundTrip((CRACTIMessage) events[15][0], 14);
        assertEquals("dialed", begin.dialedNumber);
        assertEquals("cv1", begin.callVar1);
        // The ECC variable appears in paramString as its name followed by '='.
        assertTrue(begin.paramString().contains("user.a="));

        // the conferenced event as its reader takes it: the primary device ID is tag 35
        byte[] conferenced = message(17, 14, out -> {
            // A hand-built version 14 body of type 17: three UINTs and four USHORTs form the fixed
            // part, then tags 35 and 37 follow.
            out.writeUINT(5); out.writeUINT(1002); out.writeUINT(1003); out.writeUSHORT(2); out.writeUSHORT(0);
            out.writeUSHORT(0); out.writeUSHORT(0); out.writeMFIELD(str(35, "d35")); out.writeMFIELD(str(37, "d37"));
        });
        assertEquals("d35", ((CRACTICallConferencedEvent) read(conferenced, 14)).primaryDeviceID);
    }

    @Test
    public void deviceTypesAndIDsBeforeVersion14() throws Exception {
        // Answering device type 78 and calling device type 1 sit among the numeric arguments, and
        // the answering and monitored IDs hold the dotted value 3001.SEP01.
        CRACTICallEstablishedEvent sent = new CRACTICallEstablishedEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, 0, 78, 1, 0,
                0, 3, 0, "3001.SEP01", "3001.SEP01", "a.b.c", "4085550000", null, null);
        // At version 13 the answering type comes back 0 while the calling type 1 survives, and the
        // monitored DN keeps only the text after the dot, SEP01; a.b.c, with several dots, comes
        // back unchanged as the calling ID.
        CRACTICallEstablishedEvent before = (CRACTICallEstablishedEvent) roundTrip(sent, 13);
        assertEquals(0, before.answeringDeviceType);
        assertEquals(1, before.callingDeviceType);
        assertEquals("SEP01", before.monitoredDeviceDN);
        assertEquals("a.b.c", before.callingDeviceID);
        // From version 14 the type 78 and the whole dotted ID come back as sent.
        CRACTICallEstablishedEvent from = (CRACTICallEstablishedEvent) roundTrip(sent, 14);
        assertEquals(78, from.answeringDeviceType);
        assertEquals("3001.SEP01", from.answeringDeviceID);
    }

    @Test
    public void remasksFromVersion16AndWideTagsFromVersion18() throws Exception {
        // One remask field goes with the cleared event, whose only device ID is 3001.
        CRACTICallClearedEvent cleared = new CRACTICallClearedEvent(5, 1, 21, 0, 1001, 0, 0, "3001",
                Arrays.asList(new CRACTIRemaskField("3001", "3001", 1001, 2)));
        for (int version : new int[] {15, 16, 17, 18}) {
            CRACTIInputStream in = body(write(cleared, version));
            // Skips the 20-byte fixed part of the cleared body so that fields reads only the
            // tagged fields, each rendered as tag=value.
            in.skipBytes(20);
            List<String> fields = fields(in, version);
            // Up to version 15 only tag 25 is written; from 16 the remask adds seven fields, of
            // which tags 236 to 239 are checked in order, the field at position 6 is tag 241
            // compared as bytes, and positions 5 and 7 are not compared.
            assertEquals(fields.toString(), version >= 16 ? 8 : 1, fields.size());
            assertEquals("25=3001", fields.get(0));
            if (version >= 16) {
                assertEquals(Arrays.asList("236=1", "237=3001", "238=3001", "239=1001"), fields.subList(1, 5));
                assertEquals("241=" + Arrays.toString(new byte[] {0, 0, 0, 0, 0, 0, 4, 8}), fields.get(6));
            }
        }
    }

    @Test
    public void eccVariablesStayWithinTheirBudgets() throws Exception {
        Map names = new HashMap();
        Map values = new HashMap();
        // Each of the 20 names is 28 n's plus a two-digit number, 30 bytes, and each of the 20
        // values is 200 bytes.
        for (int i = 10; i < 30; i++) {
            names.put("n".repeat(28) + i, "v");
            values.put("v" + i, "v".repeat(200));
        }
        // A list value becomes a named array, so names holds 20 variables and one array.
        names.put("user.a.name.that.is.far.too.long.for.ecc", Arrays.asList("x", null, "z"));
        // 500 bytes of names take 16 names of 30 bytes, 2000 bytes of values 10 values of 200
        assertEquals(16, eccCounts(names)[0] + eccCounts(names)[1]);
        // Ten values use the 2000 bytes exactly, so an eleventh cannot fit.
        assertEquals(10, eccCounts(values)[0]);

        Map one = new HashMap();
        one.put("user.a.name.that.is.far.too.long.for.ecc", Arrays.asList("x", null, "z"));
        // The begin call event is written with only the array, so its entries can be found.
        byte[] bytes = write(new CRACTIBeginCallEvent(5, 1, 21, 0, 0, 0, 0, 0, 1001, 0, "3001", null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, one), 14);
        // The three-element list gives two array entries, its null being skipped, and no named
        // variables.
        assertEquals(Arrays.asList(0, 2), Arrays.asList(eccCounts(one)[0], eccCounts(one)[1]));
        // The 40-character name goes out cut to user.a.name.that.is.far.too.long., and z keeps its
        // list index 2 even though the null before it is not counted.
        assertTrue(carries(bytes, 14, new CRACTINamedArrayMessageField("user.a.name.that.is.far.too.long.", "z", 2)));
    }

    @Test
    public void textIsCutOnlyBetweenCharacters() throws Exception {
        // a name of exactly 32 bytes, ending in a two-byte character, goes out whole
        Map atLimit = new HashMap();
        // Thirty ASCII bytes plus the two bytes of é make 32.
        atLimit.put("n".repeat(30) + "\u00e9", "v");
        assertEquals(1, eccCounts(atLimit)[0]);
        // "a" plus twenty é is 41 bytes and twenty € are 60 bytes; each must be cut to a prefix
        // shorter than 32 bytes, and startsWith only holds if no multi-byte character was split.
        for (String text : new String[] {"a" + "\u00e9".repeat(20), "\u20ac".repeat(20)}) {
            String cut = new CRACTIUTF8StringMessageField((short) 10, text, 32, true).value;
            assertTrue(cut, text.startsWith(cut) && cut.getBytes("UTF-8").length < 32);
        }

        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Thirty é are 60 bytes, written with a limit of 10 as a USHORT part count, then each part
        // as a USHORT length and bytes ending in a zero.
        new CRACTIOutputStream(bytes).writeUTF8StringWithSizeLimit("\u00e9".repeat(30), 10);
        CRACTIInputStream in = new CRACTIInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        StringBuilder joined = new StringBuilder();
        for (int n = in.readUSHORT(); n > 0; n--) {
            byte[] part = in.readUNSPEC(in.readUSHORT());
            // Each part must end in its terminating zero, which is dropped before decoding.
            assertEquals(0, part[part.length - 1]);
            joined.append(new String(part, 0, part.length - 1, "UTF-8"));
        }
        // The joined parts give back the whole text only if no two-byte character was split
        // between parts.
        assertEquals("\u00e9".repeat(30), joined.toString());
    }

    /** The named variable and array counts a begin call event writes for these ECC variables. */
    private static int[] eccCounts(Map eccs) throws Exception {
        // Writes at version 14 with no other text, then skips the 12 bytes before the two USHORT
        // counts, named variables first and named arrays second.
        CRACTIInputStream in = body(write(new CRACTIBeginCallEvent(5, 1, 21, 0, 0, 0, 0, 0, 1001, 0, "3001", null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, eccs), 14));
        in.skipBytes(12);
        return new int[] {in.readUSHORT(), in.readUSHORT()};
    }

    @Test
    public void wrapupDataIsTag46BeforeVersion17AndCCWRAPUPFrom17() throws Exception {
        // The wrap-up list w1, w2 is the only data here beyond the device ID 3001.
        CRACTIBeginCallEvent begin = new CRACTIBeginCallEvent(5, 1, 21, 0, 0, 0, 0, 0, 1001, 0, "3001", null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, Arrays.asList("w1", "w2"), null);
        // At 16 the wrap-up goes out as tag 46 strings, and at 17 as CCWRAPUP named array entries
        // indexed 0 and 1, with neither form present at the other version.
        byte[] before = write(begin, 16);
        assertTrue(carries(before, 16, str(46, "w1")));
        assertTrue(!carries(before, 16, new CRACTINamedArrayMessageField("CCWRAPUP", "w1", 0)));
        byte[] from = write(begin, 17);
        assertTrue(!carries(from, 17, str(46, "w1")));
        assertTrue(carries(from, 17, new CRACTINamedArrayMessageField("CCWRAPUP", "w1", 0)));
        assertTrue(carries(from, 17, new CRACTINamedArrayMessageField("CCWRAPUP", "w2", 1)));
    }
}
