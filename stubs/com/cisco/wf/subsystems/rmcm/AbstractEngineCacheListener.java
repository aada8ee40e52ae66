package com.cisco.wf.subsystems.rmcm;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the engine's calendar cache, which is not rebuilt here: it only records (and
 * prints) the calendars it is told to invalidate. Exported with UnicastRemoteObject.exportObject,
 * it is reached through AbstractEngineCacheListener_Stub.
 */
public class AbstractEngineCacheListener implements EngineCacheListener
{
    /** The calendar IDs received, in order. */
    public final List<Integer> invalidated = new ArrayList<Integer>();

    public void invalidateCalendarCache(int calendarId)
    {
        invalidated.add(calendarId);
        System.out.println("calendar cache received invalidateCalendarCache[" + calendarId + "]");
    }
}
