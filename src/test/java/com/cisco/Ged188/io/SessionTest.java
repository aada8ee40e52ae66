/*
 * Checks the session messages: open requests and confirmations read back the values they were
 * written with at versions 10, 14 and 18, and open requests that lack a required field or carry an
 * unexpected one are refused. Heartbeat and close confirmations are checked to reuse the invoke ID
 * of their requests. openReq builds a version 14 request body by hand with a chosen set of tags.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SessionTest {

    @Test
    public void openReqIsReadBackWithItsValues() throws Exception {
        for (int version : new int[] {10, 14, 18}) {
            // The masks 0x14, 0xff, 0x3f and 7, invoke ID 42 and the text and byte fields must all
            // come back unchanged at each version.
            CRACTIOpenReq sent = new CRACTIOpenReq(30, version, 1, 0x14, 0xff, 0x3f, 7, 0, 0, 0, 42,
                    "client1", new byte[] {1, 2, 3}, "sig", "3001", "agent7", "3001", null);

            CRACTIOpenReq read = (CRACTIOpenReq) roundTrip(sent, version);

            assertEquals(42, read.invokeId);
            assertEquals(version, read.versionNumber);
            assertEquals(30, read.idleTimeout);
            assertEquals(0x14, read.servicesRequested);
            assertEquals(0xff, read.callMsgMask);
            assertEquals(0x3f, read.agentStateMask);
            assertEquals(7, read.configMsgMask);
            assertEquals("client1", read.clientID);
            assertArrayEquals(new byte[] {1, 2, 3}, read.clientPass);
            assertEquals("sig", read.clientSignature);
            assertEquals("3001", read.agentExt);
            assertEquals("agent7", read.agentID);
            assertEquals("3001", read.agentInstrument);
        }
    }

    /**
     * Writes invoke ID 9, version 14 and nine zero UINTs, then one field per tag: tag 2 as one raw
     * byte and any other tag as the string x.
     */
    private static byte[] openReq(final short... tags) throws Exception {
        return message(3, 14, out -> {
            out.writeUINT_L(9);
            out.writeUINT(14);
            for (int i = 0; i < 9; i++) {
                out.writeUINT(0);
            }
            for (short tag : tags) {
                out.writeMFIELD(tag == 2 ? new CRACTIUnspecMessageField(tag, new byte[] {1})
                                         : new CRACTIUTF8StringMessageField(tag, "x"));
            }
        });
    }

    @Test
    public void openReqWithoutClientIDOrPasswordIsRefused() throws Exception {
        // The first request holds only tag 2 and the second only tag 1; each is refused with code
        // 6 and invoke ID 9.
        for (byte[] bytes : new byte[][] {openReq((short) 2), openReq((short) 1)}) {
            CRACTIInvalidMessageException e = invalid(bytes, 14);
            assertEquals(9, e.getInvokeId());
            assertEquals(6, e.getErrorCode());
        }
        // With tags 1 and 2 both present, an added tag 7 is refused with code 3 instead.
        assertEquals(3, invalid(openReq((short) 1, (short) 2, (short) 7), 14).getErrorCode());
    }

    @Test
    public void openConfIsReadBackAtEachVersion() throws Exception {
        for (int version : new int[] {10, 14, 18}) {
            // Two peripherals with IDs 1 and 2 and multiline flags 0 and 1, and config mask 6 as
            // the last argument.
            CRACTIOpenConf sent = new CRACTIOpenConf(42, 0x14, 5, 0, 0, true, 21, 3, "3001", "agent7",
                    "3001", null, 2, new ArrayList<Integer>(Arrays.asList(1, 2)),
                    new ArrayList<Integer>(Arrays.asList(0, 1)), 6);

            CRACTIOpenConf read = (CRACTIOpenConf) roundTrip(sent, version);

            assertEquals(42, read.invokeId);
            assertEquals(0x14, read.servicesGranted);
            assertEquals(5, read.monitorID);
            assertEquals(21, read.peripheralType);
            assertEquals(3, read.agentState);
            String params = read.paramString();
            assertTrue(params, params.contains(",agentExtension=3001,agentInstrument=3001"));
            // the multiline peripherals go out from version 14, the config mask from version 18
            assertEquals(version >= 14, params.contains("numPeripherals=2,fltPeripheralId=1,"
                    + "multilineAgentControl=0,fltPeripheralId=2,multilineAgentControl=1"));
            // Below version 18 paramString ends with configMsgMaskGranted:null.
            assertTrue(params, params.endsWith("configMsgMaskGranted:" + (version >= 18 ? "6" : "null")));
        }
    }

    @Test
    public void heartbeatAndCloseAreConfirmedWithTheRequestsInvokeID() throws Exception {
        // The confirmation is built from the request as read back, and must keep its invoke ID 7.
        CRACTIHeartbeatReq heartbeat = (CRACTIHeartbeatReq) roundTrip(new CRACTIHeartbeatReq(7), 14);
        assertEquals(7, ((CRACTIHeartbeatConf) roundTrip(new CRACTIHeartbeatConf(heartbeat), 14)).invokeId);

        CRACTICloseReq close = (CRACTICloseReq) roundTrip(new CRACTICloseReq(8, 3), 14);
        assertEquals(3, close.status);
        // The close confirmation takes invoke ID 8 from the request as read back, whose status 3
        // also survived.
        CRACTICloseConf conf = (CRACTICloseConf) roundTrip(new CRACTICloseConf(close.invokeId), 14);
        assertEquals(8, conf.invokeId);
    }
}
