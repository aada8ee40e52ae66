package com.cisco.log;

/**
 * Stand-in for the host's logging levels: the levels this library uses, from the least to the
 * most detailed.
 */
public interface LogLevels
{
    public final static int DEBUG = 1;
    public final static int XDEBUG = 2;
    public final static int XDEBUG3 = 5;
    public final static int XDEBUG4 = 6;
}
