package com.cisco.wf.subsystems.rmcm;

/**
 * Plain stand-in for the resource manager's agent record: the values a configuration event reads
 * from an agent.
 */
public class Agent
{
    private final String id;
    private final String firstName;
    private final String lastName;
    private final String extension;
    private final boolean supervisor;
    private final int state;

    public Agent(String id, String firstName, String lastName, String extension,
                 boolean supervisor, int state)
    {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.extension = extension;
        this.supervisor = supervisor;
        this.state = state;
    }

    public String getID() { return id; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getNewIaqExtension() { return extension; }
    public boolean isSupervisor() { return supervisor; }
    /** The agent's state in the resource manager's numbering (AGENT_STATE_*). */
    public int convertStateToADState() { return state; }
}
