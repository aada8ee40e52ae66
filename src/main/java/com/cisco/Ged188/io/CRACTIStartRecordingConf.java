/*
 * A start-recording confirmation that carries an invoke id. It is encoded as the inherited header
 * followed by two unsigned ints, sessionID first and then serverData.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTIStartRecordingConf extends CRACTIInvokeMessage
{
    private int sessionID;
    private int serverData;

    CRACTIStartRecordingConf()
    {}

    public CRACTIStartRecordingConf(long invokeId)
    {
        super(new CRACTIMessageHeader(START_RECORDING_CONF), invokeId);
    }

    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException
    {
        // The base header must be written first, and the two values follow in this fixed order.
        super.writeMSG(out, acmiVersion);
        out.writeUINT(sessionID);
        out.writeUINT(serverData);
    }

    @Override
    public String paramString()
    {
        return super.paramString()
                + " sessionID: " + sessionID
                + ", serverData: " + serverData;
    }

}
