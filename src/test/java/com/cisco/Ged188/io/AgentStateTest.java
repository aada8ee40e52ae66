/*
 * Checks how agent state messages are encoded and decoded across protocol versions:
 * set-agent-state requests and their confirmations, query-agent-state requests and replies, agent
 * state events and agent updated events. Some cases build a message with its constructor and
 * round-trip it. Others hand-build raw bytes to pin down the read-time validation and the error
 * codes it refuses with. Written fields are compared as "tag=value" strings produced by the Wire
 * helpers.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AgentStateTest {

    @Test
    public void setAgentStateReqIsReadBackAndConfirmed() throws Exception {
        // The active terminal exists only from version 18, so for 10 and 14 it is passed as null
        // and must come back null.
        for (int version : new int[] {10, 14, 18}) {
            CRACTISetAgentStateReq read = (CRACTISetAgentStateReq) roundTrip(new CRACTISetAgentStateReq(
                    11, 3, 0, (short) 0, "agent7", "3001", "pw", version >= 18 ? "SEP0001" : null), version);

            assertEquals(11, read.invokeId);
            assertEquals(3, read.agentState);
            assertEquals("agent7", read.agentID);
            assertEquals("3001", read.agentDN);
            assertEquals("pw", read.agentPwd);
            assertEquals(version >= 18 ? "SEP0001" : null, read.agentActiveTerminal);
            // The confirmation is built from the read request's invoke ID, and writing and reading
            // it again must keep that ID.
            assertEquals(11, ((CRACTISetAgentStateConf) roundTrip(new CRACTISetAgentStateConf(read.invokeId), version)).invokeId);
        }
    }

    private static byte[] setAgentStateReq(final int state, final short forcedFlag, final CRACTIMessageField... fields)
            throws Exception {
        // The fixed part holds invoke ID 5, which the refusal at the end of setAgentStateReqRules
        // reports back. The state and the forced flag sit at their slots with every other value
        // zero, and the given fields follow in order.
        return message(38, 14, out -> {
            out.writeUINT_L(5);
            out.writeUINT(1);
            out.writeUSHORT(state);
            out.writeUSHORT(0);
            out.writeUSHORT(0);
            out.writeUSHORT(0);
            out.writeUCHAR(forcedFlag);
            out.writeUINT(0);
            for (CRACTIMessageField f : fields) {
                out.writeMFIELD(f);
            }
        });
    }

    @Test
    public void setAgentStateReqRules() throws Exception {
        CRACTIMessageField id = new CRACTIUTF8StringMessageField((short) 5, "agent7");
        CRACTIMessageField dn = new CRACTIUTF8StringMessageField((short) 6, "3001");
        // work ready (6) is taken as work not ready (5); position and supervisor IDs are accepted
        CRACTISetAgentStateReq read = (CRACTISetAgentStateReq) read(setAgentStateReq(6, (short) 0, id, dn,
                new CRACTIUTF8StringMessageField((short) 68, "p1"), new CRACTIUTF8StringMessageField((short) 69, "s1")), 14);
        assertEquals(5, read.agentState);
        // a forced logout needs no DN
        assertNull(((CRACTISetAgentStateReq) read(setAgentStateReq(1, (short) 2, id), 14)).agentDN);

        // State 4 with both ID and DN is refused with code 8. State 3 without a DN, or with an
        // empty agent ID, is refused with code 6.
        assertEquals(8, invalid(setAgentStateReq(4, (short) 0, id, dn), 14).getErrorCode());
        assertEquals(6, invalid(setAgentStateReq(3, (short) 0, id), 14).getErrorCode());
        assertEquals(6, invalid(setAgentStateReq(3, (short) 0, dn, new CRACTIUTF8StringMessageField((short) 5, "")), 14).getErrorCode());
        // A twelve-character agent ID is refused with code 23, while "agent7" passes.
        assertEquals(23, invalid(setAgentStateReq(3, (short) 0, dn,
                new CRACTIUTF8StringMessageField((short) 5, "agent7890123")), 14).getErrorCode());
        // A field with tag 7 makes the request invalid, yet the exception still carries invoke ID
        // 5 from the fixed part, so the failure can be confirmed to the right request.
        assertEquals(5, invalid(setAgentStateReq(3, (short) 0, dn, id, new CRACTIUTF8StringMessageField((short) 7, "x")), 14)
                .getInvokeId());
    }

    @Test
    public void queryAgentStateIsReadBackAndAnswered() throws Exception {
        Hashtable params = new Hashtable();
        params.put("invokeid", "12");
        params.put("peripheralid", "1");
        params.put("mrdid", "1");
        params.put("icmagentid", "5001");
        params.put("agententension", "3001");
        CRACTIQueryAgentStateReq read = (CRACTIQueryAgentStateReq) roundTrip(new CRACTIQueryAgentStateReq(params), 14);
        assertEquals(12, read.invokeId);
        assertEquals(5001, read.ICM_AgentID);
        assertEquals("3001", read.agentExtension);

        for (int version : new int[] {14, 18}) {
            CRACTIQueryAgentStateConf conf = new CRACTIQueryAgentStateConf(12, 3, 2, 1, 0, 0, 1, 5001, 1,
                    "agent7", "3001", "3001", new Vector(Arrays.asList(100, 200)), 9, 0, 200, 4, 3, 2);
            // After the invoke ID and two USHORTs the reply has 22 more fixed bytes, skipped so
            // the rest can be listed as fields.
            CRACTIInputStream in = body(write(conf, version));
            assertEquals(12, in.readUINT());
            assertEquals(3, in.readUSHORT());
            assertEquals(2, in.readUSHORT());
            in.skipBytes(22);
            List<String> fields = fields(in, version);
            // The agent ID goes out under both tags 5 and 194, and the extension under both 4 and
            // 6.
            assertTrue(fields.toString(), fields.containsAll(Arrays.asList("5=agent7", "194=agent7", "4=3001", "6=3001")));
            // the selected group 200 gets its own state, the others the other state
            assertTrue(fields.toString(), fields.containsAll(Arrays.asList("62=100", "65=3", "62=200", "65=4")));
            // Tag 245 appears only above version 15, so 18 carries it and 14 does not.
            assertEquals(version > 15, fields.contains("245=2"));
        }
    }

    @Test
    public void agentStateEventCarriesItsStateAndRemask() throws Exception {
        CRACTIAgentStateEvent event = new CRACTIAgentStateEvent(5, 1, 0, 21, 2, 30, 100, 9, 0, 3, 0, 1, 0, 0,
                1, 5001, 1, "sig", "agent7", "3001", "3001", null, 30, -1, true, "SEP0001");

        // At version 14 the active terminal given to the constructor is not written, so it reads
        // back null.
        CRACTIAgentStateEvent read = (CRACTIAgentStateEvent) roundTrip(event, 14);
        assertEquals(3, read.agentState);
        assertEquals(100, read.skillGroupNumber);
        assertEquals("sig", read.CTIClientSignature);
        assertEquals("agent7", read.agentID);
        assertNull(read.agentActiveTerminal);

        CRACTIInputStream in = body(write(event, 18));
        // At version 18, 66 bytes of fixed part precede the fields.
        in.skipBytes(66);
        List<String> fields = fields(in, 18);
        // The last three fields are eight-byte arrays with the value in the final byte: 1, the
        // call remask for 1, and the agent remask for state 3.
        assertTrue(fields.toString(), fields.containsAll(Arrays.asList("23=sig", "303=SEP0001", "244=0", "236=1",
                "237=3001", "238=3001",
                "240=" + Arrays.toString(new byte[] {0, 0, 0, 0, 0, 0, 0, 1}),
                "241=" + Arrays.toString(new byte[] {0, 0, 0, 0, 0, 0, 0, (byte) RemaskValues.getCallReMask(1)}),
                "242=" + Arrays.toString(new byte[] {0, 0, 0, 0, 0, 0, 0, (byte) RemaskValues.getAgentReMask(3)}))));
    }

    @Test
    public void anAgentPasswordIsNotTakenForTheAgentID() throws Exception {
        CRACTISetAgentStateReq read = (CRACTISetAgentStateReq) read(setAgentStateReq(3, (short) 0,
                new CRACTIUTF8StringMessageField((short) 5, "agent7"), new CRACTIUTF8StringMessageField((short) 6, "3001"),
                new CRACTIAgentPwd("pw")), 14);
        assertEquals("agent7", read.agentID);
        assertTrue(read.agentPwd != null);
    }

    @Test
    public void anAgentStateEventFromCSQsIsReadBackWithItsSkillGroups() throws Exception {
        CRACTIAgentStateEvent event = new CRACTIAgentStateEvent(5, 1, 0, 21, 30, null,
                new ArrayList(Arrays.asList(100, 200, 300)), 3, 0, 1, 0, 0, 1, 5001, 1, null, "agent7", "3001", null,
                null, -1, -1, true, null);
        // Of the three skill groups, the first becomes skillGroupNumber. The other two are counted
        // in numFltSkillGroup and are written again as tag 62 fields.
        CRACTIAgentStateEvent read = (CRACTIAgentStateEvent) roundTrip(event, 16);
        assertEquals(100, read.skillGroupNumber);
        assertEquals(2, read.numFltSkillGroup);
        byte[] again = write(read, 16);
        assertTrue(carries(again, 16, new CRACTIUnsignedIntMessageField((short) 62, 200)));
        assertTrue(carries(again, 16, new CRACTIUnsignedIntMessageField((short) 62, 300)));
        // a missing signature, instrument, long ID or active terminal stays out of the parameters
        assertEquals("agent7", read.getParams().get(CRACTIAgentStateEvent.AGENT_ID));
    }

    @Test
    public void agentUpdatedEventCarriesTheAgentID() throws Exception {
        byte[] bytes = write(new CRACTIAgentUpdatedEvent((short) 1, "a7"), 14);
        // The first four bytes give the body length 7, and four more header bytes follow. Then
        // come the one-byte 1 and tag 5 with length 4, holding "a7" as two-byte big-endian
        // characters.
        assertArrayEquals(new byte[] {0, 0, 0, 7, 0, 0, 0, 68, 1, 5, 4, 0, 'a', 0, '7'}, bytes);
    }

    @Test
    public void fieldsTheServerWritesDecodeThroughTheFieldTable() throws Exception {
        for (CRACTIMessageField sent : new CRACTIMessageField[] {new CRACTIUnsignedIntMessageField((short) 244, 0),
                new CRACTIUTF8StringMessageField((short) 23, "sig"), new CRACTIIntMessageField((short) 63, 9)}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new CRACTIOutputStream(bytes).writeMFIELD(sent);
            // Reading back through the field table must give the same field class that was
            // written, not just an equal value.
            CRACTIMessageField read = new CRACTIInputStream(new ByteArrayInputStream(bytes.toByteArray())).readMFIELD();
            assertEquals(sent.getClass(), read.getClass());
            assertEquals(sent.toString(), read.toString());
        }
    }
}
