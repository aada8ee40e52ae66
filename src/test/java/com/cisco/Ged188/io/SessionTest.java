package com.cisco.Ged188.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SessionTest {

    static CRACTIMessage roundTrip(CRACTIMessage msg, int version) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new CRACTIOutputStream(bytes).writeMSG(msg, version);
        return new CRACTIInputStream(new ByteArrayInputStream(bytes.toByteArray())).readMSG(version);
    }

    @Test
    public void openReqIsReadBackWithItsValues() throws Exception {
        CRACTIOpenReq sent = new CRACTIOpenReq(30, 14, 1, 0x14, 0xff, 0x3f, 7, 0, 0, 0, 42,
                "client1", new byte[] {1, 2, 3}, "sig", "3001", "agent7", "3001", null);

        CRACTIOpenReq read = (CRACTIOpenReq) roundTrip(sent, 14);

        assertEquals(42, read.invokeId);
        assertEquals(14, read.versionNumber);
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
