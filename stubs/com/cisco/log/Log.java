package com.cisco.log;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the host's logger: hands every entry on to the java.util.logging logger of the
 * same name. DEBUG maps to FINE, XDEBUG to FINER and the deeper levels to FINEST.
 */
public class Log implements LogLevels
{
    private final Logger logger;

    public Log(String name)
    {
        logger = Logger.getLogger(name);
    }

    private static Level toLevel(int level)
    {
        return (level <= DEBUG) ? Level.FINE : (level == XDEBUG) ? Level.FINER : Level.FINEST;
    }

    public boolean isEnabled(int level)
    {
        return logger.isLoggable(toLevel(level));
    }

    public void debug(int level, String msg)
    {
        logger.log(toLevel(level), msg);
    }

    public void debug(String msg)
    {
        debug(DEBUG, msg);
    }

    /**
     * Logs a keyed event, such as ECC_VARIABLE_TRUNCATION, with its arguments.
     */
    public void log(String key, Object[] args)
    {
        logger.log(Level.INFO, key + " " + Arrays.toString(args));
    }
}
