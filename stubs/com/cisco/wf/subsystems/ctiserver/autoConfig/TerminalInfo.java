package com.cisco.wf.subsystems.ctiserver.autoConfig;

import java.util.List;

/**
 * Plain stand-in for the CTI server's terminal record: the values a terminal configuration event
 * reads from it.
 */
public class TerminalInfo
{
    private final int terminalType;
    private final String terminalDeviceName;
    private final String terminalTypeName;
    private final List<String> instruments;

    public TerminalInfo(int terminalType, String terminalDeviceName, String terminalTypeName,
                        List<String> instruments)
    {
        this.terminalType = terminalType;
        this.terminalDeviceName = terminalDeviceName;
        this.terminalTypeName = terminalTypeName;
        this.instruments = instruments;
    }

    public int getTerminalType() { return terminalType; }
    public String getTerminalDeviceName() { return terminalDeviceName; }
    public String getTerminalTypeName() { return terminalTypeName; }
    public int getNumInstruments() { return instruments.size(); }
    public List<String> getInstruments() { return instruments; }
}
