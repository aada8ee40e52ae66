package com.cisco.wf.subsystems.ctiserver.autoConfig;

/**
 * Plain stand-in for the CTI server's application record: the values a service configuration
 * event reads from it.
 */
public class ConfigApplicationData
{
    private final int id;
    private final int oldID;
    private final String name;
    private final String description;
    private final int limit;
    private final int change;

    public ConfigApplicationData(int id, int oldID, String name, String description, int limit,
                                 int change)
    {
        this.id = id;
        this.oldID = oldID;
        this.name = name;
        this.description = description;
        this.limit = limit;
        this.change = change;
    }

    public int getID() { return id; }
    public int getOldID() { return oldID; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public int getLimit() { return limit; }
    public int getChange() { return change; }
}
