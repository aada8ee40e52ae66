/*
 * Checks what messages put into traces: toString of events and requests must mask ANI, call
 * variables and ECC values, and writing an over-long ECC name must log a truncation entry. Another
 * test reads and writes a heartbeat through each kind of trace sink the streams accept. It matches
 * the start of the text that reaches the java.util.logging logger or the PrintWriter. Captured
 * attaches to a named logger for one test, and the @After method detaches it so that later tests
 * see the logger as it was.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.log.Log;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;
import com.cisco.wfapi.WFTracingLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Test;

public class TracingTest {

    /** Collects what a java.util.logging logger is given, at every level. */
    static class Captured extends Handler {
        final StringBuilder text = new StringBuilder();
        final Logger logger;

        Captured(String name) {
            logger = Logger.getLogger(name);
            // Level.ALL lets the FINE, FINER and FINEST records that the debug levels map to reach
            // this handler.
            logger.setLevel(Level.ALL);
            logger.addHandler(this);
        }

        public void publish(LogRecord record) { text.append(record.getMessage()).append('\n'); }
        public void flush() { }
        public void close() {
            logger.removeHandler(this);
            // A null level makes the logger inherit its parent's level again.
            logger.setLevel(null);
        }
    }

    private Captured captured;

    @After
    public void detach() {
        captured.close();
    }

    /**
     * Plain values that must never appear in any trace text.
     */
    private static final String ANI = "4085559876";
    private static final String CALL_VAR = "card4111";
    private static final String ECC_VALUE = "acct5555";

    @Test
    public void personalDataIsMaskedInTraces() throws Exception {
        captured = new Captured(CRACTIServer.class.getName());
        HashMap<String, Object> eccs = new HashMap<String, Object>();
        eccs.put("user.account", ECC_VALUE);
        // A list value checks that masking is applied element by element, not only to whole
        // values.
        eccs.put("user.history", Arrays.asList(ECC_VALUE, "x"));
        CRACTIMessage[] messages = {
            new CRACTICallDeliveredEvent(5, 1, 21, 0, 1001, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, "3001", "3001",
                    "3002", "3001", null, 0, ANI, "3001", null, "3001", "42", CALL_VAR, null, null, null, null, null,
                    null, null, null, CALL_VAR, null, eccs, null),
            new CRACTIMakeCallReq(1, 0, 0, 0, 0, 0, 0, false, false, "3001", "3002", null, CALL_VAR, null, null, null,
                    null, null, null, null, null, null, null, eccs, null, null, null, 6),
            new CRACTISetCallDataReq(1, 0, 1001, 0, 0, 0, 0, 0, 0, "3001", null, null, ANI, null, null, CALL_VAR,
                    null, null, null, null, null, null, null, null, null, null, eccs, 7),
            new CRACTIRouteRequestEvent(1, 1001, 5, "3001", "3001", "3002", ANI, "3001", "3001", "42", CALL_VAR, null,
                    null, null, null, null, null, null, null, null, eccs)};
        for (CRACTIMessage msg : messages) {
            String text = msg.toString();
            assertTrue(text, text.contains("*****"));
            for (String secret : new String[] {ANI, CALL_VAR, ECC_VALUE}) {
                assertFalse(text, text.contains(secret));
            }
        }

        // an ECC name over 32 bytes is cut, and the cut is logged
        eccs.put("user.a.name.that.is.far.too.long.for.ecc", "v");
        // The name is 40 characters, past the 32-byte limit; the truncation is logged at INFO as
        // the key followed by its arguments, starting with the full name.
        write(new CRACTIRouteRequestEvent(1, 1001, 5, "3001", "3001", "3002", null, "3001", "3001", "42", null, null,
                null, null, null, null, null, null, null, null, eccs), 14);
        assertTrue(captured.text.toString(), captured.text.toString().contains(
                "ECC_VARIABLE_TRUNCATION [user.a.name.that.is.far.too.long.for.ecc"));
    }

    @Test
    public void streamsTraceToTheirSink() throws Exception {
        byte[] bytes = write(new CRACTIHeartbeatReq(7), 14);

        captured = new Captured("trace.test");
        // The dump covers only the 4-byte body holding invoke ID 7, not the 8-byte header.
        new CRACTIInputStream(new ByteArrayInputStream(bytes), new WFTracingLog("trace.test")).readMSG(14);
        assertTrue(captured.text.toString(), captured.text.toString().startsWith(
                "Received message HEARTBEAT_REQ\nMessage dump, excluding msg header (Length = 4 bytes):\n0 0 0 7 "));

        // Clearing the text lets each check see only the output of its own call.
        captured.text.setLength(0);
        new CRACTIInputStream(new ByteArrayInputStream(bytes), new Log("trace.test")).readMSG(14);
        assertTrue(captured.text.toString(), captured.text.toString().startsWith("Received message HEARTBEAT_REQ"));

        captured.text.setLength(0);
        new CRACTIOutputStream(new ByteArrayOutputStream(), new Log("trace.test")).writeMSG(new CRACTIHeartbeatReq(7), 14);
        // The header trace shows length 4, then the type, as hex bytes.
        assertTrue(captured.text.toString(), captured.text.toString().contains(
                "writing... MHDR:    0000: 00 00 00 04 00 00 00 05"));

        StringWriter desktop = new StringWriter();
        // A PrintWriter sink gets lines prefixed with the method name.
        new CRACTIInputStream(new ByteArrayInputStream(bytes), new PrintWriter(desktop)).readMSG(14);
        assertTrue(desktop.toString(), desktop.toString().contains("readMSG: Received message HEARTBEAT_REQ"));
    }
}
