/*
 * Walks a routed call through the routing messages at versions 10, 14 and 18: a route register
 * read from raw bytes, its reply, a route request with ECC variables, a route select read from raw
 * bytes, and a route end. routeSelect builds the select body by hand, so tests can send field
 * mixes the select reader must refuse. Other tests check how ECC variables, including lists with
 * nulls, and the version 14 queue-time tag are handled.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RoutingTest {

    /**
     * The type 214 body holds the UINT 9 that refusals report as the invoke ID, the declared named
     * variable and named array counts, and then each field as given, with no check that the counts
     * match.
     */
    private static byte[] routeSelect(int version, int namedVars, int namedArrays, CRACTIMessageField... fields)
            throws Exception {
        return message(214, version, out -> {
            out.writeUINT(9);
            out.writeUSHORT(namedVars);
            out.writeUSHORT(namedArrays);
            for (CRACTIMessageField f : fields) {
                out.writeMFIELD(f);
            }
        });
    }

    @Test
    public void callsAreRoutedFromRegisterToEnd() throws Exception {
        for (int version : new int[] {10, 14, 18}) {
            // Tag 198 set to 0 reads as enableFlag false, and tag 199 reads as the device ID.
            CRACTIRouteRegisterEvent register = (CRACTIRouteRegisterEvent) read(request(211, version, 60,
                    out -> out.writeUINT(1), new CRACTIUnsignedShortMessageField((short) 198, 0), str(199, "5000")), version);
            assertEquals("5000", register.deviceID);
            assertFalse(register.enableFlag);
            assertEquals(3, ((CRACTIRouteRegisterReplyEvent) roundTrip(new CRACTIRouteRegisterReplyEvent(60, 3), version)).cause);

            Map eccs = new HashMap();
            eccs.put("user.a", "1");
            // The list with a null in the middle must come back with the null in place.
            eccs.put("user.list", Arrays.asList("x", null, "z"));
            CRACTIRouteRequestEvent request = (CRACTIRouteRequestEvent) roundTrip(new CRACTIRouteRequestEvent(9, 1001, 5,
                    "3001", "5000", "4085550000", "4085550000", "5000", "5000", "42", "cv1", null, null, null, null, null,
                    null, null, null, "cv10", eccs), version);
            assertEquals(5, request.timeOut);
            assertEquals("5000", request.currentRoute);
            assertEquals("4085550000", request.callingDevice);
            assertEquals("cv10", request.callVariable10);
            assertEquals("1", request.eccs.get("user.a"));
            assertEquals(Arrays.asList("x", null, "z"), request.eccs.get("user.list"));

            // Tag 222 is sent only from version 14; below that the first four fields go alone and
            // enterpriseQueueTime reads as 0.
            CRACTIMessageField[] selected = {str(109, "5001"), str(13, "cv1"),
                new CRACTINamedVariableMessageField("user.a", "2"), new CRACTINamedArrayMessageField("user.list", "y", 1),
                new CRACTIUnsignedIntMessageField((short) 222, 30)};
            CRACTIRouteSelectEvent select = (CRACTIRouteSelectEvent) read(routeSelect(version, 1, 1,
                    version >= 14 ? selected : Arrays.copyOf(selected, 4)), version);
            assertEquals("5001", select.routeSelected);
            assertEquals("cv1", select.callVariable1);
            assertEquals(version >= 14 ? 30 : 0, select.enterpriseQueueTime);
            Map selectedEccs = (Map) select.getParams().get("eccvars");
            assertEquals("2", selectedEccs.get("user.a"));
            // The array entry y at index 1 reads back as a list whose index 0 is null.
            assertEquals(Arrays.asList(null, "y"), selectedEccs.get("user.list"));

            CRACTIRouteEndEvent end = (CRACTIRouteEndEvent) roundTrip(new CRACTIRouteEndEvent(9, 2), version);
            assertEquals(9, end.routingCrossRefID);
            assertEquals(2, end.status);
        }
    }

    @Test
    public void routeSelectRules() throws Exception {
        // A select without tag 109 is refused with code 6.
        CRACTIInvalidMessageException e = invalid(routeSelect(14, 0, 0, str(13, "cv1")), 14);
        assertEquals(9, e.getInvokeId());
        assertEquals(6, e.getErrorCode());
        // Declaring one named variable and sending two is refused with code 23.
        e = invalid(routeSelect(14, 1, 0, str(109, "5001"), new CRACTINamedVariableMessageField("user.a", "2"),
                new CRACTINamedVariableMessageField("user.b", "3")), 14);
        assertEquals(9, e.getInvokeId());
        assertEquals(23, e.getErrorCode());
        // Tag 222 at version 13 is refused, whatever the code.
        invalid(routeSelect(13, 0, 0, str(109, "5001"), new CRACTIUnsignedIntMessageField((short) 222, 30)), 13);
    }

    @Test
    public void routeRequestEccVariablesStayWithinTheirBudget() throws Exception {
        Map eccs = new HashMap();
        // Twenty names of 30 bytes each, of which 16 fit, the same count the begin call event
        // gives.
        for (int i = 10; i < 30; i++) {
            eccs.put("nnnnnnnnnnnnnnnnnnnnnnnnnnnn" + i, "v");
        }
        CRACTIInputStream in = body(write(new CRACTIRouteRequestEvent(9, 1001, 5, "3001", "5000", "3002", null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, eccs), 14));
        // Skips the 10 bytes before the named variable count in the version 14 body.
        in.skipBytes(10);
        assertEquals(16, in.readUSHORT());
    }
}
