/*
 * Checks call control requests and confirmations at several protocol versions. Requests are built
 * with constructors, from lowercase-keyed parameter tables, or from raw bytes laid out as a client
 * sends them. Each is read back and its fields or parameters compared, then a confirmation is
 * written whose first value must be the request's invoke ID. Further cases pin down ECC variables
 * and wrapup data, empty names, IPv6 addresses, the router call key and the error codes for
 * missing, empty or overlong fields.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

public class CallControlTest {

    private static long invokeId(CRACTIMessage conf, int version) throws Exception {
        // Every confirmation written here starts its body with the invoke ID, so reading one
        // UINT_L yields it.
        return body(write(conf, version)).readUINT_L();
    }

    @Test
    public void requestsTheLibraryBuildsAreReadBackAndConfirmed() throws Exception {
        // The same requests are checked at versions 10, 14 and 18.
        for (int version : new int[] {10, 14, 18}) {
            CRACTIMakeCallReq make = (CRACTIMakeCallReq) roundTrip(new CRACTIMakeCallReq(1, 0, 0, 3, 0, 0, 0, false, false,
                    "3001", "5551234", null, "cv1", null, null, null, null, null, null, null, null, "cv10", null, null,
                    null, null, "acct", 21), version);
            // Parameters come back under lowercase names, so callvar10 and accountcode survive
            // alongside the instrument and the dialed number.
            Hashtable params = make.getParams();
            assertEquals("3001", params.get("agentinstrument"));
            assertEquals("5551234", params.get("dialednumber"));
            assertEquals("cv10", params.get("callvar10"));
            assertEquals("acct", params.get("accountcode"));
            CRACTIInputStream conf = body(write(new CRACTIMakeCallConf(make, 1001, "3001"), version));
            // The confirmation echoes the request's invoke ID 21, passed last to the request
            // constructor, followed by the new call ID 1001.
            assertEquals(21, conf.readUINT());
            assertEquals(1001, conf.readUINT());

            CRACTIClearCallReq clear = (CRACTIClearCallReq) roundTrip(
                    new CRACTIClearCallReq(1, 1001, 0, "3001", "3001", 22), version);
            // Numeric fields appear in the parameters as strings, so the call ID reads "1001". A
            // request rebuilt from those parameters must keep invoke ID 22.
            assertEquals("1001", clear.getParams().get("connectioncallid"));
            assertEquals(22, invokeId(new CRACTIClearCallConf(new CRACTIClearCallReq(clear.getParams())), version));

            CRACTIMessage connection = roundTrip(new CRACTIClearConnectionReq(1, 1001, 0, "3002", null, 23), version);
            // Reading must yield the clear-connection class itself, not another request type.
            assertEquals(CRACTIClearConnectionReq.class, connection.getClass());
            assertEquals("3002", connection.getParams().get("connectiondeviceid"));
            assertEquals(23, invokeId(new CRACTIClearConnectionConf((CRACTIClearConnectionReq) connection), version));

            CRACTIRetrieveCallReq retrieve = (CRACTIRetrieveCallReq) roundTrip(
                    new CRACTIRetrieveCallReq(1, 1002, 0, "3001", null, 24), version);
            // A request rebuilt from another request's parameters keeps the held call ID, so the
            // table carries what that constructor needs.
            assertEquals("1002", new CRACTIRetrieveCallReq(retrieve.getParams()).getParams().get("heldconnectioncallid"));
            assertEquals(24, invokeId(new CRACTIRetrieveCallConf(retrieve), version));

            CRACTIConferenceCallReq conference = (CRACTIConferenceCallReq) roundTrip(new CRACTIConferenceCallReq(1, 1002,
                    1003, 1, 0, 0, 0, 0, 0, 0, 0, false, false, "3001", "3002", null, "3001", null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, 25), version);
            params = conference.getParams();
            assertEquals("3002", params.get("heldconnectiondeviceid"));
            // The held device type, the fourth constructor argument, goes into the table as "1".
            assertEquals("1", params.get("heldconnectiondeviceidtype"));
            assertEquals("1003", params.get("activeconnectioncallid"));
            byte[] conferenced = write(new CRACTIConferenceCallConf(25, 1004, 0, 2, 0, 0, "3001", 1002, 0,
                    new String[] {"3002", "3003"}), version);
            // The conference confirmation writes 3001 under tag 47 and one tag 41 field for each
            // entry of the device array.
            assertTrue(carries(conferenced, version, str(47, "3001")));
            assertTrue(carries(conferenced, version, str(41, "3002")));
            assertTrue(carries(conferenced, version, str(41, "3003")));

            CRACTISendDTMFSignalReq dtmf = (CRACTISendDTMFSignalReq) roundTrip(
                    new CRACTISendDTMFSignalReq(26, 1, 1001, 0, 100, 50, "3001", "12#", "3001"), version);
            assertEquals("12#", dtmf.getParams().get("dtmfstring"));
            assertEquals(26, invokeId(new CRACTISendDTMFSignalConf(dtmf), version));

            CRACTISetCallDataReq data = (CRACTISetCallDataReq) roundTrip(new CRACTISetCallDataReq(1, 0, 1001, 0, 0, 0, 0,
                    0, 0, "3001", "5551234", "A-77", "4085550000", null, "42", "cv1", null, null, null, null, null, null,
                    null, null, null, null, null, 27), version);
            params = data.getParams();
            assertEquals("A-77", params.get("customeraccountnumber"));
            assertEquals("4085550000", params.get("ani"));
            // The customer account number, ANI and first call variable each map to their lowercase
            // parameter names.
            assertEquals("cv1", params.get("callvar1"));
            assertEquals(27, invokeId(new CRACTISetCallDataConf(27), version));
        }
    }

    /** The end of the fixed part of consult and transfer: the options, two flags and no ECC counts. */
    private static void callOptions(CRACTIOutputStream out, int options) throws java.io.IOException {
        // Both consult and transfer are built here with seven USHORT options.
        for (int i = 0; i < options; i++) {
            out.writeUSHORT(0);
        }
        out.writeBOOL(false);
        out.writeBOOL(false);
        out.writeUSHORT(0);
        out.writeUSHORT(0);
    }

    private static byte[] hold(int version, CRACTIMessageField... fields) throws Exception {
        // The third argument, 31, is the invoke ID that the hold confirmation echoes. The fixed
        // part is two INTs, a USHORT and a flag, followed by the given fields.
        return request(54, version, 31, out -> { out.writeINT(1); out.writeINT(1001); out.writeUSHORT(0); out.writeBOOL(false); },
                fields);
    }

    @Test
    public void requestsAsAClientSendsThemAreDecodedAndConfirmed() throws Exception {
        for (int version : new int[] {10, 18}) {
            CRACTIMessage answer = read(request(42, version, 30, out -> { out.writeUINT(1); out.writeUINT(1001); out.writeUSHORT(0); },
                    str(6, "3001")), version);
            assertEquals("3001", answer.getParams().get(CRACTIAnswerCallReq.AGENT_INSTR));
            assertEquals(30, invokeId(new CRACTIAnswerCallConf((CRACTIAnswerCallReq) answer), version));

            // Tag 25 fills connectionDeviceID and tag 6 fills agentDevice.
            CRACTIHoldCallReq hold = (CRACTIHoldCallReq) read(hold(version, str(25, "3002"), str(6, "3001")), version);
            assertEquals("3002", hold.connectionDeviceID);
            assertEquals("3001", hold.agentDevice);
            assertEquals(31, invokeId(new CRACTIHoldCallConf(hold.invokeId), version));

            CRACTIMessage consult = read(request(50, version, 32, out -> {
                out.writeUINT(1); out.writeUINT(1001); out.writeUSHORT(0); callOptions(out, 7);
            }, str(50, "3001"), str(11, "5559999"), str(13, "cv1")), version);
            assertEquals("5559999", consult.getParams().get("dialednumber"));
            assertEquals("cv1", consult.getParams().get("callvar1"));
            byte[] consulted = write(new CRACTIConsultCallConf(32, 1005, 0, 1, 0, "3003"), version);
            assertEquals(32, body(consulted).readUINT());
            // The consult confirmation writes its new device, 3003, under tag 47.
            assertTrue(carries(consulted, version, str(47, "3003")));

            CRACTITransferCallReq transfer = (CRACTITransferCallReq) read(request(64, version, 33, out -> {
                // The third UINT, 1002, becomes the held call ID, and tag 53 becomes the held
                // device.
                out.writeUINT(1); out.writeUINT(1001); out.writeUINT(1002); out.writeUSHORT(0); callOptions(out, 7);
            }, str(50, "3001"), str(53, "3002")), version);
            assertEquals("3002", transfer._heldConnectionDeviceId);
            assertEquals(1002, transfer._heldConnectionCallId);
            assertEquals(33, body(write(new CRACTITransferCallConf(33, 1006, 0, 2, 0, 0, "3004"), version)).readUINT());

            CRACTIAlternateCallReq alternate = (CRACTIAlternateCallReq) read(request(40, version, 34, out -> {
                // Alternate and reconnect write their call IDs as signed INTs, and tag 52 names
                // the other device.
                out.writeINT(1); out.writeINT(1001); out.writeINT(1002); out.writeUSHORT(0); out.writeUSHORT(0);
            }, str(50, "3001"), str(52, "3002")), version);
            assertEquals("3002", alternate.otherConnectionDeviceID);
            assertEquals(34, invokeId(new CRACTIAlternateCallConf(34), version));

            CRACTIReconnectCallReq reconnect = (CRACTIReconnectCallReq) read(request(60, version, 35, out -> {
                out.writeINT(1); out.writeINT(1001); out.writeINT(1002); out.writeUSHORT(0); out.writeUSHORT(0);
            }, str(50, "3001"), str(53, "3002")), version);
            assertEquals("3002", reconnect.heldConnectionDeviceID);
            assertEquals(35, invokeId(new CRACTIReconnectCallConf(35), version));

            CRACTIBadCallReq bad = (CRACTIBadCallReq) read(request(139, version, 36, out -> {
                // Here the fixed part is a UINT, a USHORT and then the call ID, whereas answer
                // puts the call ID straight after the first UINT.
                out.writeUINT(1); out.writeUSHORT(0); out.writeUINT(1001);
            }, str(25, "3001"), str(5, "agent7")), version);
            assertEquals("agent7", bad.agentID);
            assertEquals(1001, bad.connectionCallID);
            assertEquals(36, invokeId(new CRACTIBadCallConf(36), version));

            CRACTIStartRecordingReq recording = (CRACTIStartRecordingReq) read(request(147, version, 37, out -> {
                // The client port 40000 is the first INT after the call ID, and the address
                // arrives as tag 81.
                out.writeUINT(1); out.writeUINT(1001); out.writeINT(40000); out.writeINT(64); out.writeINT(20);
                out.writeUSHORT(0); out.writeSHORT((short) 1); out.writeSHORT((short) 0); out.writeSHORT((short) 0);
                out.writeSHORT((short) 0);
            }, str(25, "3001"), str(4, "3001"), str(81, "host1")), version);
            assertEquals(40000, recording.getClientPort());
            assertEquals("host1", recording.getClientAddress());
            assertEquals(37, invokeId(new CRACTIStartRecordingConf(37), version));
        }
    }

    @Test
    public void requestsBuiltFromParametersAreWrittenWhole() throws Exception {
        Hashtable params = new Hashtable();
        params.put("invokeid", "34");
        params.put(CRACTIAlternateCallReq.PERI_ID, "1");
        params.put("activeconnectioncallid", "1001");
        params.put("activeconnectiondeviceidtype", "0");
        params.put("activeconnectiondeviceid", "3001");
        params.put("agentinstrument", "3001");
        params.put("otherconnectioncallid", "1002");
        params.put("otherconnectiondeviceidtype", "0");
        params.put("otherconnectiondeviceid", "3002");
        // Each request built from the table is written and checked on reading back at version 14.
        // Reconnect reuses the same table with its three held keys added.
        assertReadBack(new CRACTIAlternateCallReq(params), 14);
        params.put("heldconnectioncallid", "1002");
        params.put("heldconnectiondeviceidtype", "0");
        params.put("heldconnectiondeviceid", "3002");
        assertReadBack(new CRACTIReconnectCallReq(params), 14);

        // ECC variables and wrapup data go out with the counts of what is written
        HashMap eccs = new HashMap();
        eccs.put("user.a", "1");
        eccs.put("user.list", Arrays.asList("x", "y"));
        // Versions 16 and 17 carry wrapup data differently, and both must still deliver the same
        // eccvars and callwrapupdata.
        for (int version : new int[] {16, 17}) {
            Hashtable data = read(write(new CRACTISetCallDataReq(1, 0, 1001, 0, 0, 0, 0, 0, 0, "3001", null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, Arrays.asList("sold"), eccs, 27),
                    version), version).getParams();
            assertEquals("1", ((HashMap) data.get("eccvars")).get("user.a"));
            assertEquals(Arrays.asList("x", "y"), ((HashMap) data.get("eccvars")).get("user.list"));
            assertEquals(Arrays.asList("sold"), data.get("callwrapupdata"));
            Hashtable transfer = read(write(new CRACTITransferCallReq(33, 1, 1001, 1002, 0, 0, 0, 0, 0, 0, 0, 0, false,
                    false, "3001", "3002", null, null, null, null, null, null, null, null, null, null, null, null, null,
                    Arrays.asList("sold"), eccs, null, null, null), version), version).getParams();
            assertEquals("1002", transfer.get("heldconnectioncallid"));
            assertEquals("1", ((HashMap) transfer.get("eccvars")).get("user.a"));
            assertEquals(Arrays.asList("sold"), transfer.get("callwrapupdata"));
        }
        // The new call ID shows up as a string parameter even when the new device is null.
        assertEquals("1005", new CRACTIConsultCallConf(32, 1005, 0, 1, 0, null).getParams().get("newconnectioncallid"));
    }

    @Test
    public void namesMayBeEmptyAndAddressesIPv6() throws Exception {
        // An empty name is accepted for both a named variable and a named array, and the value
        // lands under the empty key.
        assertEquals("1", ((HashMap) read(setCallData(14, 1, 0, str(25, "3001"),
                new CRACTINamedVariableMessageField("", "1")), 14).getParams().get("eccvars")).get(""));
        assertEquals(Arrays.asList("x"), ((HashMap) read(setCallData(14, 0, 1, str(25, "3001"),
                new CRACTINamedArrayMessageField("", "x", 0)), 14).getParams().get("eccvars")).get(""));

        CRACTIStartRecordingReq recording = (CRACTIStartRecordingReq) read(request(147, 18, 37, out -> {
            out.writeUINT(1); out.writeUINT(1001); out.writeINT(40000); out.writeINT(64); out.writeINT(20);
            out.writeUSHORT(0); out.writeSHORT((short) 1); out.writeSHORT((short) 0); out.writeSHORT((short) 0);
            out.writeSHORT((short) 0);
        }, str(25, "3001"), str(4, "3001"), str(226, "2001:db8:85a3::8a2e:370:7334")), 18);
        assertEquals("2001:db8:85a3::8a2e:370:7334", recording.getClientAddressIPV6());
    }

    @Test
    public void missingOrEmptyRequiredFieldsAreRefused() throws Exception {
        // Hold is refused with code 6 when tag 25 is missing or empty.
        assertEquals(6, invalid(hold(14, str(6, "3001")), 14).getErrorCode());
        assertEquals(6, invalid(hold(14, str(25, ""), str(6, "3001")), 14).getErrorCode());
        // An empty tag 6 is not refused but leaves agentDevice null, while a 64-character one is
        // refused with code 23.
        assertNull(((CRACTIHoldCallReq) read(hold(14, str(25, "3002"), str(6, "")), 14)).agentDevice);
        assertEquals(23, invalid(hold(14, str(25, "3002"), str(6, "x".repeat(64))), 14)
                .getErrorCode());
        // An answer with no fields at all and a reconnect without tag 53 are both refused with
        // code 6.
        assertEquals(6, invalid(request(42, 14, 30, out -> { out.writeUINT(1); out.writeUINT(1001); out.writeUSHORT(0); }),
                14).getErrorCode());
        assertEquals(6, invalid(request(60, 14, 35, out -> {
            out.writeINT(1); out.writeINT(1001); out.writeINT(1002); out.writeUSHORT(0); out.writeUSHORT(0);
        }, str(50, "3001")), 14).getErrorCode());
    }

    private static byte[] setCallData(int version, int namedVars, int namedArrays, CRACTIMessageField... fields)
            throws Exception {
        return request(26, version, 40, out -> {
            // namedVars and namedArrays are the counts the request declares, and the reader holds
            // the fields that follow against them.
            out.writeUINT(1); out.writeUSHORT(0); out.writeUINT(1001); out.writeUSHORT(namedVars);
            out.writeUSHORT(namedArrays); out.writeUSHORT(0); out.writeUSHORT(0); out.writeUINT(0); out.writeUINT(0);
        }, fields);
    }

    @Test
    public void eccVariablesAndWrapupDataOfARequest() throws Exception {
        CRACTIMessage data = read(setCallData(17, 1, 3, str(25, "3001"),
                new CRACTINamedVariableMessageField("user.a", "1"),
                new CRACTINamedArrayMessageField("user.list", "x", 1),
                new CRACTINamedArrayMessageField("CCWRAPUP", "sold", 0),
                new CRACTINamedArrayMessageField("CCWRAPUP", " ", 1)), 17);
        HashMap eccs = (HashMap) data.getParams().get("eccvars");
        assertEquals("1", eccs.get("user.a"));
        // Array fields are placed by index, so user.list with "x" at index 1 reads as [null, "x"],
        // with the unused slot left null.
        assertEquals(Arrays.asList(null, "x"), ((List) eccs.get("user.list")).subList(0, 2));
        // from version 17 the wrapup data is the CCWRAPUP array, blank entries dropped
        assertEquals(Arrays.asList("sold"), data.getParams().get("callwrapupdata"));
        // CCWRAPUP is moved into callwrapupdata and is not left among the ECC variables.
        assertEquals(null, eccs.get("CCWRAPUP"));

        // before version 17 it is tag 46, which is refused from version 17
        assertEquals(Arrays.asList("sold"), read(setCallData(16, 0, 0, str(25, "3001"), str(46, "sold")), 16)
                .getParams().get("callwrapupdata"));
        // The refusal's error code is 46, the tag itself. CCWRAPUP sent as a named variable rather
        // than an array gets code 3.
        assertEquals(46, invalid(setCallData(17, 0, 0, str(25, "3001"), str(46, "sold")), 17).getErrorCode());
        assertEquals(3, invalid(setCallData(17, 1, 0, str(25, "3001"),
                new CRACTINamedVariableMessageField("CCWRAPUP", "sold")), 17).getErrorCode());
        // A 40-character wrapup entry is refused with code 23.
        assertEquals(23, invalid(setCallData(17, 0, 1, str(25, "3001"),
                new CRACTINamedArrayMessageField("CCWRAPUP", "w".repeat(40), 0)), 17)
                .getErrorCode());
        // more named variables than the request declares
        assertEquals(23, invalid(setCallData(17, 0, 0, str(25, "3001"), new CRACTINamedVariableMessageField("user.a", "1")),
                17).getErrorCode());
    }

    @Test
    public void theRouterCallKeyIsAcceptedFromVersion14() throws Exception {
        CRACTIMessageField[] key = {str(25, "3001"), new CRACTIUnsignedIntMessageField((short) 72, 150),
            new CRACTIUnsignedIntMessageField((short) 73, 77), new CRACTIUnsignedIntMessageField((short) 110, 1)};
        // With tags 72, 73 and 110 present, version 14 reads the request normally, while version
        // 13 refuses it with code 3.
        assertEquals("3001", read(setCallData(14, 0, 0, key), 14).getParams().get("connectiondeviceid"));
        assertEquals(3, invalid(setCallData(13, 0, 0, key), 13).getErrorCode());
    }
}
