package com.cisco.wf.subsystems.ctiserver;

import com.cisco.log.Log;
import com.cisco.log.LogLevels;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Plain stand-in for the CTI server that hosts this library: it only hands out the server's trace
 * log, and traces stack traces there.
 */
public class CRACTIServer
{
    private static final CRACTIServer INSTANCE = new CRACTIServer();

    private final Log trace = new Log(CRACTIServer.class.getName());

    public static CRACTIServer instance()
    {
        return INSTANCE;
    }

    public Log getTraceObject()
    {
        return trace;
    }

    public static void printStackTrace(Throwable t)
    {
        Log log = INSTANCE.trace;
        if (log.isEnabled(LogLevels.XDEBUG)) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            log.debug(LogLevels.XDEBUG, sw.toString());
        }
    }
}
