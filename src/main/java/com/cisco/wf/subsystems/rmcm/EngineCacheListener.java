package com.cisco.wf.subsystems.rmcm;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the engine's calendar cache: clients reach it through
 * AbstractEngineCacheListener_Stub.
 */
public interface EngineCacheListener extends Remote
{
    public void invalidateCalendarCache(int calendarId)
	throws RemoteException;
}
