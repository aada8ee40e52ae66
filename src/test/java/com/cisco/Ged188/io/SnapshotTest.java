/*
 * Builds snapshot-call, snapshot-device and device-info requests by hand, reads them at versions
 * 10, 14 and 18, then writes confirmations and takes their bytes apart with the Wire helpers. Each
 * confirmation echoes the request's invoke ID as its first UINT. The rest of the fixed part is
 * skipped so that the tagged fields after it can be checked as "tag=value" strings. Further tests
 * round-trip a snapshot request, build a request and a confirmation from one parameter table, and
 * send requests whose device field is missing or carried under another tag.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SnapshotTest {

    /**
     * Type 82 with invoke ID 50; of the fixed part, the second UINT (1001) is what the parser
     * exposes as connectionCallID.
     */
    private static byte[] snapshotCallReq(int version, CRACTIMessageField... fields) throws Exception {
        return request(82, version, 50, out -> { out.writeUINT(1); out.writeUINT(1001); out.writeUSHORT(0); }, fields);
    }

    private static byte[] snapshotDeviceReq(int version, CRACTIMessageField... fields) throws Exception {
        return request(84, version, 51, out -> { out.writeUINT(1); out.writeUSHORT(0); }, fields);
    }

    private static byte[] queryDeviceInfoReq(int version, CRACTIMessageField... fields) throws Exception {
        return request(78, version, 52, out -> { out.writeUINT(1); out.writeUSHORT(0); }, fields);
    }

    @Test
    public void snapshotsAndDeviceInfoAreAnswered() throws Exception {
        // Version 18 is included because fields() reads two-byte tags from version 18 on and
        // one-byte tags below it.
        for (int version : new int[] {10, 14, 18}) {
            CRACTISnapshotCallReq call = (CRACTISnapshotCallReq) read(snapshotCallReq(version, str(25, "3001")), version);
            assertEquals(1001, call.connectionCallID);
            byte[] conf = write(new CRACTISnapshotCallConf(call.invokeId, 1, 1, 2, 0, 0, 0, 150, 77, "4085550000", "3001",
                    "3001", "42", "cv1", null, null, null, null, null, null, null, null, null, null, "A-77",
                    new ArrayList<Integer>(Arrays.asList(1001, 1002)), 0, new ArrayList(Arrays.asList("3001", "3002")),
                    new ArrayList(Arrays.asList(0, 0)), new ArrayList(Arrays.asList("3001", "3002")),
                    new ArrayList(Arrays.asList(3, 4)), null), version);
            CRACTIInputStream in = body(conf);
            assertEquals(50, in.readUINT());
            assertEquals(1, in.readUSHORT());
            in.skipBytes(2);
            assertEquals(2, in.readUSHORT());
            // The fixed part after the second USHORT is 4 bytes longer from version 11 on: 10
            // bytes at 14 and 18, 6 at 10.
            in.skipBytes(version >= 11 ? 10 : 6);
            List<String> fields = fields(in, version);
            // containsAll rather than equals, since the conf writes more fields than these; each
            // connection gives its own 56, 58 and 61 entries, so 1001 and 1002 each appear once.
            assertTrue(fields.toString(), fields.containsAll(Arrays.asList("72=150", "73=77", "8=4085550000", "13=cv1",
                    "96=A-77", "56=1001", "58=3001", "61=3", "56=1002", "58=3002", "61=4")));

            CRACTISnapshotDeviceReq device = (CRACTISnapshotDeviceReq) read(snapshotDeviceReq(version, str(6, "3001")), version);
            assertEquals("3001", device.agentInstrument);
            in = body(write(new CRACTISnapshotDeviceConf(device.invokeId, 2, new ArrayList(Arrays.asList(1001, 1002)), 0,
                    new ArrayList(Arrays.asList("3001", "3002")), new ArrayList(Arrays.asList(3, 4))), version));
            assertEquals(51, in.readUINT());
            assertEquals(2, in.readUSHORT());
            // Here the order is fixed: each connection is written as a group of 56, 57, 58 and 61
            // before the next one starts.
            assertEquals(Arrays.asList("56=1001", "57=0", "58=3001", "61=3", "56=1002", "57=0", "58=3002", "61=4"),
                    fields(in, version));

            CRACTIQueryDeviceInfoReq info = (CRACTIQueryDeviceInfoReq) read(queryDeviceInfoReq(version, str(6, "3001")),
                    version);
            assertEquals("3001", info.agentInstrument);
            in = body(write(new CRACTIQueryDeviceInfoConf(info.invokeId, 21, 1, 2, 1, 0, 2, 1, 3, 0, 0, 7, 9, 0, 4, 5),
                    version));
            assertEquals(52, in.readUINT());
            assertEquals(21, in.readUSHORT());
            // The device-info fixed part has no version branch, so the same skips line up at 10,
            // 14 and 18.
            in.skipBytes(14);
            assertEquals(0, in.readUINT());
            in.skipBytes(4);
            assertEquals(7, in.readUINT());
            assertEquals(9, in.readUINT());
            in.skipBytes(4);
            assertEquals(Arrays.asList("70=4", "71=5"), fields(in, version));
        }
    }

    @Test
    public void snapshotsAreForwardedAndAnsweredFromParameters() throws Exception {
        CRACTISnapshotCallReq call = (CRACTISnapshotCallReq) read(snapshotCallReq(14, str(25, "3001")), 14);
        assertEquals("3001", ((CRACTISnapshotCallReq) roundTrip(call, 14)).getConnectionDeviceID());

        java.util.Hashtable params = new java.util.Hashtable();
        params.put(CRACTISnapshotDeviceReq.INVOKEID, "51");
        params.put(CRACTISnapshotDeviceReq.PERIPHID, "1");
        params.put(CRACTISnapshotDeviceReq.DEVICEIDTYPE, "0");
        assertEquals("1", new CRACTISnapshotDeviceReq(params).getParams().get(CRACTISnapshotDeviceReq.PERIPHID));
        // The conf takes its invoke ID from the same table the request was built from and reports
        // it under the key "invokeID".
        assertEquals("51", new CRACTISnapshotDeviceConf(params).getParams().get("invokeID"));
    }

    @Test
    public void theDeviceOfASnapshotIsRequired() throws Exception {
        assertEquals(6, invalid(snapshotCallReq(14), 14).getErrorCode());
        assertEquals(6, invalid(snapshotDeviceReq(14), 14).getErrorCode());
        assertEquals(6, invalid(queryDeviceInfoReq(14), 14).getErrorCode());
        // A request that carries only tag 25 in place of its device field is refused with code 3,
        // not 6.
        assertEquals(3, invalid(queryDeviceInfoReq(14, str(25, "3001")), 14).getErrorCode());
    }
}
