package com.cisco.log;

/**
 * Stand-in for the host's real-time failure codes; this library uses none of them.
 */
public interface LogRealTimeFailures
{
}
