package com.cisco.Ged188;

/**
 * Thrown when a message read from or built for the GED-188 protocol is not valid. It carries the
 * invoke ID of the offending request (-1 when unknown) and the E_CTI_* error code to send back in
 * the failure confirmation (0 when none is given).
 */
public class CRACTIInvalidMessageException extends Exception
{
    private final long invokeId;
    private final int errorCode;

    public CRACTIInvalidMessageException(String msg)
    {
        this(msg, -1, 0);
    }

    public CRACTIInvalidMessageException(String msg, long invokeId)
    {
        this(msg, invokeId, 0);
    }

    public CRACTIInvalidMessageException(String msg, long invokeId, int errorCode)
    {
        super(msg);
        this.invokeId = invokeId;
        this.errorCode = errorCode;
    }

    public long getInvokeId() { return invokeId; }

    public int getErrorCode() { return errorCode; }
}
