/*
 * Checks the auto-configuration messages: reading config request key events, round-tripping config
 * requests and end events, and the records that service, skill group, agent, terminal and device
 * events write. Each record list is compared as "tag=value" strings after the fixed bytes. It also
 * checks how MakeBlock cuts a record list into fixed-size blocks. Several cases loop over versions
 * 10, 14 and 18 because the peripheral ID and the active terminal depend on the version.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.wf.subsystems.ctiserver.autoConfig.ConfigApplicationData;
import com.cisco.wf.subsystems.ctiserver.autoConfig.DeviceData;
import com.cisco.wf.subsystems.ctiserver.autoConfig.TerminalInfo;
import com.cisco.wf.subsystems.rmcm.Agent;
import com.cisco.wf.subsystems.rmcm.ESD;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AutoConfigTest {

    /** The records of a configuration event: its fields after the record count. */
    private static List<String> records(CRACTIMessage event, int version, int fixed) throws Exception {
        CRACTIInputStream in = body(write(event, version));
        // Every caller in this class passes 2 as the length of the fixed part.
        in.skipBytes(fixed);
        return fields(in, version);
    }

    private static void assertHas(List<String> fields, String... expected) {
        assertTrue(fields.toString(), fields.containsAll(Arrays.asList(expected)));
    }

    @Test
    public void configurationIsRequestedAndSent() throws Exception {
        for (final int version : new int[] {10, 14, 18}) {
            CRACTIConfigRequestKeyEvent key = (CRACTIConfigRequestKeyEvent) read(message(230, version, out -> {
                // The peripheral ID is in the body only from version 11, so for version 10 it
                // reads as 0.
                if (version >= 11) {
                    out.writeUINT(1);
                }
                out.writeMFIELD(new CRACTIUnsignedIntMessageField((short) 131, 7));
            }), version);
            assertEquals(7, key.customerID);
            assertEquals(version >= 11 ? 1 : 0, key.peripheralID);

            CRACTIConfigRequestEvent sent = new CRACTIConfigRequestEvent(CRACTIConfigRequestEvent.AGENT_INFO, 7);
            sent.peripheralID = 1;
            CRACTIConfigRequestEvent request = (CRACTIConfigRequestEvent) roundTrip(sent, version);
            assertEquals(CRACTIConfigRequestEvent.AGENT_INFO, request.cfgInfoMask);
            assertEquals(7, request.customerID);
            // A peripheral ID set on the request is likewise dropped below version 11 and reads
            // back as 0.
            assertEquals(version >= 11 ? 1 : 0, request.peripheralID);

            byte[] keys = write(new CRACTIConfigKeyEvent(1, -1, 3, 4, 0), version);
            assertTrue(carries(keys, version, new CRACTILongMessageField((short) 177, 1L)));
            // A key of -1 is left out rather than written, while 1 and 3 go out as long fields 177
            // and 179.
            assertFalse(carries(keys, version, new CRACTILongMessageField((short) 178, -1L)));
            assertTrue(carries(keys, version, new CRACTILongMessageField((short) 179, 3L)));

            CRACTIConfigBeginEvent begin = new CRACTIConfigBeginEvent(1, 0x0F, 1, 2, 3, 4);
            // setConfigInfo replaces the 0x0F given to the constructor, so the body reads 1 and
            // then 0x05.
            begin.setConfigInfo(0x05);
            byte[] begun = write(begin, version);
            CRACTIInputStream in = body(begun);
            assertEquals(1, in.readUSHORT());
            assertEquals(0x05, in.readUINT());
            assertTrue(carries(begun, version, new CRACTILongMessageField((short) 179, 3L)));
            // As with the key event, 179 carries 3 but no 178 field with 2 is written.
            assertFalse(carries(begun, version, new CRACTILongMessageField((short) 178, 2L)));

            assertHas(records(new CRACTIConfigServiceEvent(new ConfigApplicationData(10, 11, "app", "desc", 5, 1), 0),
                    version, 2), "184=10", "129=5", "132=11", "133=app", "134=desc", "175=1");
            assertHas(records(new CRACTIConfigSkillGroupEvent(new ArrayList(Arrays.asList(new ESD(20, true, "csq", 1),
                    new ESD(21, false, "csq2", 1))), 0), version, 2), "184=20", "185=1", "133=csq", "184=21", "185=0");
            List<String> agent = records(new CRACTIConfigAgentEvent(new Agent("agent7", "Ann", null, "3001", true, 3),
                    new ArrayList(Arrays.asList(20, 21)), 0, Optional.of("SEP01")), version, 2);
            // The null third argument is written as an empty 138 field and 189 carries the
            // SUPERVISOR value. 191 counts the two skill groups, each of which then follows as a
            // 62 field.
            assertHas(agent, "189=" + CRACTIConfigAgentEvent.SUPERVISOR, "190=agent7", "138=", "137=Ann", "173=3001",
                    "191=2", "62=20", "62=21", "247=3");
            assertEquals(version >= 18, agent.contains("303=SEP01"));
            assertEquals(3, ((CRACTIConfigEndEvent) roundTrip(new CRACTIConfigEndEvent(3), version)).status);
            in = body(write(new CRACTIConfigEndEvent(0), version));
            assertEquals(0, in.readUINT());
            // An end event with status 0 writes the status and a single empty field 7.
            assertEquals(Arrays.asList("7="), fields(in, version));
        }
        List<String> terminal = records(new CRACTIConfigTerminalEvent(new ArrayList(Arrays.asList(
                new TerminalInfo(1, "SEP01", "Phone", Arrays.asList("3001", "3002")))),
                CRACTIConfigTerminalEvent.OPERATION.ADD), 18, 2);
        // The list is compared whole, so order matters: 305 counts the two lines and each follows
        // as a 6 field.
        assertEquals(Arrays.asList("183=0", "302=1", "303=SEP01", "304=Phone", "305=2", "6=3001", "6=3002"), terminal);
    }

    @Test
    public void devicesOfEachTypeAreMapped() throws Exception {
        List<String> devices = records(new CRACTIConfigDeviceEvent(new ArrayList(Arrays.asList(
                new DeviceData(CRACTIConfigDeviceEvent.AGENT_ID_TYPE, 30, "agent7", "3001", 0, 0, 0, null, null, null, 0),
                new DeviceData(CRACTIConfigDeviceEvent.ROUTE_POINT_TYPE, 0, null, null, 40, 5, 10, "app", "5000", null, 0),
                new DeviceData(CRACTIConfigDeviceEvent.CTI_PORT_TYPE, 0, null, null, 41, 0, 0, null, null, "6000", 0),
                new DeviceData(CRACTIConfigDeviceEvent.CALL_CONTROL_GROUP_TYPE, 0, null, null, 42, 0, 0, null, null, null,
                        8))), 0), 14, 2);
        // Each record starts with 183=0 and 208=0 and carries its type code under 195 (3, 5, 6 and
        // 7 here). A route point's all-digit number fills both 11 and 173, a CTI port's number
        // fills 11 only, and the group's 8 goes under 129.
        assertEquals(Arrays.asList(
                "183=0", "208=0", "184=30", "195=3", "129=0", "193=0", "11=agent7", "10=", "173=3001", "134=",
                "183=0", "208=0", "184=40", "195=5", "129=5", "193=10", "11=5000", "10=app", "173=5000", "134=",
                "183=0", "208=0", "184=41", "195=6", "129=0", "193=0", "11=6000", "10=", "173=", "134=",
                "183=0", "208=0", "184=42", "195=7", "129=8", "193=0", "11=", "10=", "173=", "134="), devices);

        // a route point that is not all digits is no extension
        assertTrue(records(new CRACTIConfigDeviceEvent(new DeviceData(CRACTIConfigDeviceEvent.ROUTE_POINT_TYPE, 0, null,
                null, 40, 5, 10, "app", "rp-1", null, 0), 0), 14, 2).contains("173="));
        try {
            // Type 1 is rejected by the constructor itself, before anything is written.
            new CRACTIConfigDeviceEvent(new DeviceData(1, 0, null, null, 0, 0, 0, null, null, null, 0), 0);
            fail("a service device was mapped");
        } catch (IllegalArgumentException e) {
            assertEquals("unsupported device type: 1", e.getMessage());
        }
    }

    @Test
    public void makeBlockSplitsRecordsIntoBlocks() {
        MakeBlock blocks = new MakeBlock(new ArrayList(Arrays.asList("a", "b", "c", "d", "e")), 2);
        // Five records in blocks of two give two full blocks, then the remainder of one, then null
        // once exhausted. A null list yields null at once.
        assertEquals(Arrays.asList("a", "b"), blocks.GetNextBlock());
        assertEquals(Arrays.asList("c", "d"), blocks.GetNextBlock());
        assertEquals(Arrays.asList("e"), blocks.GetNextBlock());
        assertNull(blocks.GetNextBlock());
        assertNull(new MakeBlock(null, 2).GetNextBlock());
    }
}
