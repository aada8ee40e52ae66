package com.cisco.wf.subsystems.rmcm;

/**
 * Plain stand-in for the resource manager's CSQ record: the values a skill group configuration
 * event reads from it.
 */
public class ESD
{
    private final int id;
    private final boolean autoWork;
    private final String name;
    private final int esdType;

    public ESD(int id, boolean autoWork, String name, int esdType)
    {
        this.id = id;
        this.autoWork = autoWork;
        this.name = name;
        this.esdType = esdType;
    }

    public int getID() { return id; }
    public boolean getAutoWork() { return autoWork; }
    public String getName() { return name; }
    public int getESDType() { return esdType; }
}
