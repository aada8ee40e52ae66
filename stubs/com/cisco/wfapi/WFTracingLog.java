package com.cisco.wfapi;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the workflow engine's trace sink: hands each trace line on to the
 * java.util.logging logger of the same name. Levels up to 3 are errors and go out at INFO, the
 * rest at FINE.
 */
public class WFTracingLog
{
    private final Logger logger;

    public WFTracingLog(String name)
    {
        logger = Logger.getLogger(name);
    }

    public void Trace(int level, String text)
    {
        logger.log((level <= 3) ? Level.INFO : Level.FINE, text);
    }
}
