package com.cisco.util.msgq;

/**
 * Stand-in for the host's message queue entry: a message that knows its type.
 */
public abstract class Message
{
    private final int type;

    public Message(int type)
    {
        this.type = type;
    }
}
