/*
 * Reads supervisor-assist, emergency-call and supervise-call requests built by hand, writes their
 * confirmations and events, and checks the tagged fields that follow each fixed part. It also
 * round-trips team configuration requests, confirmations and events. The answer helper writes a
 * message, checks its first UINT, skips the rest of the fixed part by a byte count given per
 * message, and hands back the fields. The last test shows that an empty string in a required agent
 * or device field is refused like a missing one.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.wf.subsystems.ctiserver.autoConfig.ConfigAgentTeamData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SupervisionTest {

    private static byte[] assist(int version, CRACTIMessageField... fields) throws Exception {
        // Type 118 with invoke ID 80 and a fixed part of two INTs and a USHORT; the tagged fields
        // follow.
        return request(118, version, 80, out -> { out.writeINT(1); out.writeINT(1001); out.writeUSHORT(0); }, fields);
    }

    private static byte[] emergency(int version, CRACTIMessageField... fields) throws Exception {
        return request(121, version, 81, out -> { out.writeINT(1); out.writeINT(1001); out.writeUSHORT(0); }, fields);
    }

    private static byte[] supervise(int version, CRACTIMessageField... fields) throws Exception {
        return request(124, version, 82, out -> {
            out.writeINT(1); out.writeINT(1001); out.writeINT(1002); out.writeUSHORT(0); out.writeUSHORT(0);
            out.writeUSHORT(1);
        }, fields);
    }

    /** The fields of an answer after its first UINT (invoke or peripheral ID) and the rest of its fixed part. */
    private static List<String> answer(CRACTIMessage conf, int version, long first, int fixed) throws Exception {
        CRACTIInputStream in = body(write(conf, version));
        // fixed is the length of the fixed part minus these four bytes; a wrong count makes
        // fields() start mid-field and misread every tag after it.
        assertEquals(first, in.readUINT_L());
        in.skipBytes(fixed);
        return fields(in, version);
    }

    @Test
    public void supervisorsAreCalledAndTeamsConfigured() throws Exception {
        // Version 18 exercises two-byte tags, 10 one-byte tags.
        for (int version : new int[] {10, 18}) {
            CRACTISupervisorAssistReq assist = (CRACTISupervisorAssistReq) read(assist(version, str(6, "3001"),
                    str(5, "agent7"), str(25, "3001")), version);
            assertEquals("3001", assist.agentDevice);
            assertEquals("agent7", assist.agentID);
            assertEquals("3001", assist.connectionDeviceID);
            assertEquals(Arrays.asList("25=3005"), answer(new CRACTISupervisorAssistConf(80, 1005, 0, 1, 0, "3005"), version, 80, 10));
            assertEquals(Arrays.asList("25=3001", "1=desk", "7=help"),
                    answer(new CRACTISupervisorAssistEvent(1, 1001, 0, 9, "3001", "desk", "help"), version, 1, 10));

            // The request carries both an agent ID in tag 5 and a long agent ID; the parsed
            // agentID is the long one.
            CRACTIEmergencyCallReq emergency = (CRACTIEmergencyCallReq) read(emergency(version, str(4, "3001"),
                    str(5, "agent7"), new CRACTIAgentIDLong("agent.seven")), version);
            assertEquals("3001", emergency.agentDevice);
            assertEquals("agent.seven", emergency.agentID);
            assertEquals(Arrays.asList("25=3006"), answer(new CRACTIEmergencyCallConf(81, 1006, 0, 1, 0, "3006"), version, 81, 10));
            List<String> event = answer(new CRACTIEmergencyCallEvent(1, 1001, 0, 9, "3001", "desk", "host1", "3001",
                    "agent7", "agent.seven", "SEP01"), version, 1, 10);
            assertTrue(event.toString(), event.containsAll(Arrays.asList("81=host1", "5=agent7", "194=agent.seven",
                    "6=SEP01")));

            CRACTISuperviseCallReq supervise = (CRACTISuperviseCallReq) read(supervise(version, str(6, "3001"),
                    str(85, "4001"), str(90, "3001"), str(91, "4001")), version);
            assertEquals("4001", supervise.supervisorDevice);
            assertEquals(1, supervise.supervisoryAction);
            // The supervise conf has 6 fixed bytes after its invoke ID, against 10 for the assist
            // and emergency answers.
            assertEquals(Arrays.asList("25=3007"), answer(new CRACTISuperviseCallConf(82, 1007, 0, "3007"), version, 82, 6));

            CRACTITeamConfigReq team = (CRACTITeamConfigReq) roundTrip(new CRACTITeamConfigReq(83, 1, 99L), version);
            assertEquals(99L, team.teamConfigKey);
            assertEquals("ok", ((CRACTITeamConfigConf) roundTrip(new CRACTITeamConfigConf(83, 0, "ok"), version)).text);

            List<ConfigAgentTeamData> added = Arrays.asList(new ConfigAgentTeamData("agent7", "agent.seven", 1, 3, -1, 0));
            List<ConfigAgentTeamData> deleted = Arrays.asList(new ConfigAgentTeamData("agent8", "agent.eight", 0, 1, 5, 1));
            // Added and deleted agents are passed as separate lists and written one after the
            // other.
            CRACTITeamConfigEvent config = new CRACTITeamConfigEvent(7, 1, 99L, "team7", new ArrayList(added),
                    new ArrayList(deleted));
            assertEquals(CRACTITeamConfigEvent.class, roundTrip(config, version).getClass());
            List<String> teams = answer(config, version, 7, 12);
            // Each agent is written as 194, 87, 183 and 205; a deleted agent has AGENT_DELETED in
            // 183, an added one 0.
            assertEquals(Arrays.asList("204=team7", "194=agent.seven", "87=1", "183=0", "205=0", "194=agent.eight", "87=0",
                    "183=" + CRACTITeamConfigEvent.AGENT_DELETED, "205=1"), teams);

            CRACTIInputStream in = body(write(new CRACTIAgentTeamConfigEvent(1, 7, 0, new ArrayList(added)), version));
            // No invoke ID is read first here, so all 12 fixed bytes are skipped.
            in.skipBytes(12);
            List<String> agents = fields(in, version);
            // From version 16 an empty 243 field comes before the agent fields; below it, 86 comes
            // first.
            assertEquals(version >= 16 ? "243=" : "86=agent7", agents.get(0));
            // The added agent's -1 is expected back as Integer.MAX_VALUE in tag 89.
            assertTrue(agents.toString(), agents.containsAll(Arrays.asList("86=agent7", "87=1", "88=3",
                    "89=" + Integer.MAX_VALUE, "194=agent.seven")));
        }
    }

    @Test
    public void emptyAgentFieldsCountAsMissing() throws Exception {
        assertEquals(6, invalid(assist(14, str(6, ""), str(5, "agent7")), 14).getErrorCode());
        assertEquals(6, invalid(assist(14, str(6, "3001"), str(5, "")), 14).getErrorCode());
        assertEquals(6, invalid(emergency(14, str(4, ""), str(5, "agent7")), 14).getErrorCode());
        assertEquals(6, invalid(emergency(14, str(4, "3001"), new CRACTIAgentIDLong("")), 14).getErrorCode());
        assertEquals(6, invalid(supervise(14, str(4, ""), str(6, "")), 14).getErrorCode());
        // A 12-character agent ID in tag 5 gets code 23 rather than 6, so it is told apart from a
        // missing field.
        assertEquals(23, invalid(supervise(14, str(6, "3001"), str(5, "agent7890123")), 14).getErrorCode());
    }
}
