/*
 * Exports a cache listener over RMI, checks that the stub returned is its _Stub class, and calls
 * through it to see that each argument, negative ones included, reaches the listener in order.
 */
package com.cisco.wf.subsystems.rmcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import org.junit.Test;

public class EngineCacheListenerStubTest {

    @Test
    public void invalidateCalendarCacheReachesTheListener() throws Exception {
        AbstractEngineCacheListener host = new AbstractEngineCacheListener();
        EngineCacheListener stub = (EngineCacheListener) UnicastRemoteObject.exportObject(host, 0);
        try {
            assertSame(AbstractEngineCacheListener_Stub.class, stub.getClass());
            stub.invalidateCalendarCache(12);
            stub.invalidateCalendarCache(-1);
            assertEquals(Arrays.asList(12, -1), host.invalidated);
        } finally {
            // Forced unexport frees the exported object even if the calls failed.
            UnicastRemoteObject.unexportObject(host, true);
        }
    }
}
