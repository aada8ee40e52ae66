/*
 * Encodes a client's open request into memory and decodes those same bytes. It then writes an open
 * confirmation and a call-delivered event the way a server answers, and exports two RMI objects
 * in-process so one method can be called through each returned stub. Every write and read passes
 * the same protocol version, since the encoding depends on it.
 */
package com.cisco.Ged188.example;

import com.cisco.Ged188.io.CRACTICallDeliveredEvent;
import com.cisco.Ged188.io.CRACTIInputStream;
import com.cisco.Ged188.io.CRACTIMessage;
import com.cisco.Ged188.io.CRACTIMessageConstants;
import com.cisco.Ged188.io.CRACTIOpenConf;
import com.cisco.Ged188.io.CRACTIOpenReq;
import com.cisco.Ged188.io.CRACTIOutputStream;
import com.cisco.wf.subsystems.rmcm.AbstractEngineCacheListener;
import com.cisco.wf.subsystems.rmcm.AbstractRemoteRsrcMgr;
import com.cisco.wf.subsystems.rmcm.EngineCacheListener;
import com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The library as the CTI server uses it: a client's OpenReq read, an OpenConf and a call event
 * written, and one call through each RMI proxy to the host stand-ins.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        int version = CRACTIMessageConstants.CURRENT_VERSION;

        // The bytes a client sends to open its session.
        ByteArrayOutputStream client = new ByteArrayOutputStream();
        // The request goes into an in-memory buffer so the next line can decode exactly those
        // bytes, as if they had come from a socket.
        new CRACTIOutputStream(client).writeMSG(new CRACTIOpenReq(30, version, 1, 0x14, 0xff, 0x3f,
                0, 0, 0, 0, 1, "desktop", new byte[] {1, 2}, null, "3001", "agent7", "3001", null), version);
        CRACTIMessage req = new CRACTIInputStream(new ByteArrayInputStream(client.toByteArray())).readMSG(version);
        System.out.println("read    " + req);

        CRACTIOpenConf conf = new CRACTIOpenConf(1, 0x14, 5, 0, 0, true, 21, 3, "3001", "agent7",
                "3001", null, 1, null, null, 0);
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        new CRACTIOutputStream(server).writeMSG(conf, version);
        System.out.println("wrote   " + conf + " (" + server.size() + " bytes)");

        // The ECC map holds one single value and one list value, so the event has to carry both
        // kinds.
        Map eccs = new HashMap();
        eccs.put("user.account", "12345678");
        eccs.put("user.history", Arrays.asList("card", "loan"));
        CRACTICallDeliveredEvent delivered = new CRACTICallDeliveredEvent(5, 1, 21, 0, 1001, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, "3001", "3001", "4085551234", "3001", null, 0,
                "4085551234", "3001", null, "3001", "42", "secret1", null, null, null, null, null, null,
                null, null, null, null, eccs, null);
        // Resetting drops the open confirmation's bytes, so the size printed next counts the event
        // alone.
        server.reset();
        new CRACTIOutputStream(server).writeMSG(delivered, version);
        System.out.println("wrote   " + delivered + " (" + server.size() + " bytes)");

        AbstractRemoteRsrcMgr rsrcMgr = new AbstractRemoteRsrcMgr();
        AbstractEngineCacheListener cache = new AbstractEngineCacheListener();
        // Port 0 lets RMI pick a free port, and the cast holds because the returned stub
        // implements the object's remote interfaces.
        RemoteRsrcMgr rsrcMgrStub = (RemoteRsrcMgr) UnicastRemoteObject.exportObject(rsrcMgr, 0);
        EngineCacheListener cacheStub = (EngineCacheListener) UnicastRemoteObject.exportObject(cache, 0);
        try {
            Hashtable params = new Hashtable();
            params.put("site", "main");
            System.out.println("calling " + rsrcMgrStub.getClass().getSimpleName() + ".addRsrc");
            rsrcMgrStub.addRsrc("agent7", params);
            System.out.println("calling " + cacheStub.getClass().getSimpleName() + ".invalidateCalendarCache");
            cacheStub.invalidateCalendarCache(12);
        } finally {
            // Unexporting in finally, forcibly even with calls in progress, takes both objects out
            // of the RMI runtime whether or not a remote call failed, so the JVM can exit once
            // main returns.
            UnicastRemoteObject.unexportObject(rsrcMgr, true);
            UnicastRemoteObject.unexportObject(cache, true);
        }
    }
}
