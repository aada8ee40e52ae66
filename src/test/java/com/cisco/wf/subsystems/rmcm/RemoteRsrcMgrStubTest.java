/*
 * Exports a resource manager over RMI and calls it through its _Stub class. One test checks that
 * arrays, lists, tables and nulls arrive as the host records them; the other checks that an
 * unchecked exception thrown by the host reaches the caller with its type and message. The host is
 * kept in a field so that the @After method can unexport it.
 */
package com.cisco.wf.subsystems.rmcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

public class RemoteRsrcMgrStubTest {

    private AbstractRemoteRsrcMgr host;

    private RemoteRsrcMgr export(AbstractRemoteRsrcMgr rsrcMgr) throws Exception {
        host = rsrcMgr;
        // Port 0 lets RMI choose any free port.
        RemoteRsrcMgr stub = (RemoteRsrcMgr) UnicastRemoteObject.exportObject(rsrcMgr, 0);
        assertSame(AbstractRemoteRsrcMgr_Stub.class, stub.getClass());
        return stub;
    }

    @After
    public void unexport() throws Exception {
        UnicastRemoteObject.unexportObject(host, true);
    }

    @Test
    public void callsReachTheHostWithTheirArguments() throws Exception {
        RemoteRsrcMgr stub = export(new AbstractRemoteRsrcMgr());
        Hashtable params = new Hashtable();
        params.put("site", "main");

        stub.addEsd(2, new String[] {"100", "200"}, params);
        stub.updateEsds(new int[] {1, 2}, new String[] {"100", "200"}, params);
        // A null argument crosses as null and is recorded as such.
        stub.deleteCTIPortGroup(4, new ArrayList(Arrays.asList("p1")), new ArrayList(Arrays.asList(7)), null);
        stub.updateSubsystemRmCmProperties(3, null);
        stub.reloadRsrcMgrWf();

        assertEquals(Arrays.asList(
                "addEsd[2, [100, 200], {site=main}]",
                "updateEsds[[1, 2], [100, 200], {site=main}]",
                "deleteCTIPortGroup[4, [p1], [7], null]",
                "updateSubsystemRmCmProperties[3, null]",
                "reloadRsrcMgrWf[]"), host.calls);
    }

    @Test
    public void anUncheckedExceptionOfTheHostComesBackUnchanged() throws Exception {
        // An anonymous subclass overrides addRsrc to throw; RMI rethrows the unchecked exception
        // in the caller with the same type rather than wrapping it.
        RemoteRsrcMgr stub = export(new AbstractRemoteRsrcMgr() {
            public void addRsrc(String sysResourceName, Hashtable parameters) {
                throw new IllegalStateException("no resource " + sysResourceName);
            }
        });
        try {
            stub.addRsrc("agent9", new Hashtable());
            fail("the host's exception was lost");
        } catch (IllegalStateException e) {
            assertEquals("no resource agent9", e.getMessage());
        }
    }
}
