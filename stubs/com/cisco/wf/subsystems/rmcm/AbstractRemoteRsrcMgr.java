package com.cisco.wf.subsystems.rmcm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Plain stand-in for the host's resource manager, which is not rebuilt here: each remote method
 * only records (and prints) the call with its arguments. Exported with
 * UnicastRemoteObject.exportObject, it is reached through AbstractRemoteRsrcMgr_Stub.
 */
public class AbstractRemoteRsrcMgr implements RemoteRsrcMgr
{
    /** The calls received, each as its method name followed by its arguments. */
    public final List<String> calls = new ArrayList<String>();

    protected void record(String method, Object[] args)
    {
        String call = method + Arrays.deepToString(args);
        calls.add(call);
        System.out.println("resource manager received " + call);
    }

    public void addAgentTeam(int teamId)
    {
        record("addAgentTeam", new Object[] {teamId});
    }

    public void addApplication(String name, int type, ArrayList activeSkillGroups, Hashtable parameters)
    {
        record("addApplication", new Object[] {name, type, activeSkillGroups, parameters});
    }

    public void addCTIPortGroup(int portGroupId, ArrayList ctiPorts, Hashtable parameters)
    {
        record("addCTIPortGroup", new Object[] {portGroupId, ctiPorts, parameters});
    }

    public void addEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
    {
        record("addEsd", new Object[] {numEsds, esdNumbers, parameters});
    }

    public void addRoutePoint(String name, int numRPs, Hashtable parameters)
    {
        record("addRoutePoint", new Object[] {name, numRPs, parameters});
    }

    public void addRsrc(String sysResourceName, Hashtable parameters)
    {
        record("addRsrc", new Object[] {sysResourceName, parameters});
    }

    public void addRsrcs(ArrayList sysResourceNames, Hashtable parameters)
    {
        record("addRsrcs", new Object[] {sysResourceNames, parameters});
    }

    public void deleteAgentTeam(int teamId)
    {
        record("deleteAgentTeam", new Object[] {teamId});
    }

    public void deleteApplication(String name, int type, ArrayList activeSkillGroups, Hashtable parameters)
    {
        record("deleteApplication", new Object[] {name, type, activeSkillGroups, parameters});
    }

    public void deleteCTIPortGroup(int portGroupId, ArrayList ctiPorts, ArrayList activeSkillGroups, Hashtable parameters)
    {
        record("deleteCTIPortGroup", new Object[] {portGroupId, ctiPorts, activeSkillGroups, parameters});
    }

    public void deleteEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
    {
        record("deleteEsd", new Object[] {numEsds, esdNumbers, parameters});
    }

    public void deleteRoutePoint(String name, int numRPs, Hashtable parameters)
    {
        record("deleteRoutePoint", new Object[] {name, numRPs, parameters});
    }

    public void deleteRsrc(String sysResourceName, Hashtable parameters)
    {
        record("deleteRsrc", new Object[] {sysResourceName, parameters});
    }

    public void deleteRsrcs(ArrayList sysResourceNames, Hashtable parameters)
    {
        record("deleteRsrcs", new Object[] {sysResourceNames, parameters});
    }

    public void reloadRsrcMgrWf()
    {
        record("reloadRsrcMgrWf", new Object[] {});
    }

    public void updateABRSetting()
    {
        record("updateABRSetting", new Object[] {});
    }

    public void updateAgentTeam(int teamId)
    {
        record("updateAgentTeam", new Object[] {teamId});
    }

    public void updateApplication(String name, int applicationId, int type, ArrayList activeSkillGroups, Hashtable parameters)
    {
        record("updateApplication", new Object[] {name, applicationId, type, activeSkillGroups, parameters});
    }

    public void updateCTIPortGroup(int portGroupId, ArrayList ctiPorts, ArrayList activeSkillGroups, Hashtable parameters)
    {
        record("updateCTIPortGroup", new Object[] {portGroupId, ctiPorts, activeSkillGroups, parameters});
    }

    public void updateEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
    {
        record("updateEsd", new Object[] {numEsds, esdNumbers, parameters});
    }

    public void updateEsds(int[] logicalResourceGroupIds, String[] esdNumbers, Hashtable parameters)
    {
        record("updateEsds", new Object[] {logicalResourceGroupIds, esdNumbers, parameters});
    }

    public void updateRoutePoint(String name, int numRPs, Hashtable parameters)
    {
        record("updateRoutePoint", new Object[] {name, numRPs, parameters});
    }

    public void updateRsrc(String sysResourceName, Hashtable parameters)
    {
        record("updateRsrc", new Object[] {sysResourceName, parameters});
    }

    public void updateRsrcs(ArrayList sysResourceNames, Hashtable parameters)
    {
        record("updateRsrcs", new Object[] {sysResourceNames, parameters});
    }

    public void updateSeparator(String separatorStr)
    {
        record("updateSeparator", new Object[] {separatorStr});
    }

    public void updateSubsystemRmCmProperties(int propertyId, String value)
    {
        record("updateSubsystemRmCmProperties", new Object[] {propertyId, value});
    }
}
