/*
 * Declares the remote operations a resource manager host accepts: adding, deleting and updating
 * resources, agent teams, applications, CTI port groups, ESDs and route points, plus reloading and
 * settings updates. Every method returns nothing and throws RemoteException, so a caller learns of
 * a failure only through that exception.
 */
package com.cisco.wf.subsystems.rmcm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Remote interface of the resource manager: the host exports an object implementing it, and
 * clients reach it through AbstractRemoteRsrcMgr_Stub. The stub looks each method up by name and
 * parameter types, so these must stay in step with it.
 */
public interface RemoteRsrcMgr extends Remote
{
    public void addAgentTeam(int teamId)
	throws RemoteException;

    /**
     * Arguments travel by serialization, so the lists and hashtables passed here must hold only
     * serializable values. The host works on copies, and changes it makes to them never reach the
     * caller.
     */
    public void addApplication(String name, int type, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException;

    public void addCTIPortGroup(int portGroupId, ArrayList ctiPorts, Hashtable parameters)
	throws RemoteException;

    /**
     * The count travels separately from esdNumbers, and nothing in this interface ties it to the
     * array's length.
     */
    public void addEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException;

    public void addRoutePoint(String name, int numRPs, Hashtable parameters)
	throws RemoteException;

    public void addRsrc(String sysResourceName, Hashtable parameters)
	throws RemoteException;

    public void addRsrcs(ArrayList sysResourceNames, Hashtable parameters)
	throws RemoteException;

    public void deleteAgentTeam(int teamId)
	throws RemoteException;

    public void deleteApplication(String name, int type, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException;

    /**
     * Unlike addCTIPortGroup, deleting and updating a port group also take the active skill
     * groups.
     */
    public void deleteCTIPortGroup(int portGroupId, ArrayList ctiPorts, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException;

    public void deleteEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException;

    public void deleteRoutePoint(String name, int numRPs, Hashtable parameters)
	throws RemoteException;

    public void deleteRsrc(String sysResourceName, Hashtable parameters)
	throws RemoteException;

    public void deleteRsrcs(ArrayList sysResourceNames, Hashtable parameters)
	throws RemoteException;

    public void reloadRsrcMgrWf()
	throws RemoteException;

    public void updateABRSetting()
	throws RemoteException;

    public void updateAgentTeam(int teamId)
	throws RemoteException;

    public void updateApplication(String name, int applicationId, int type, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException;

    public void updateCTIPortGroup(int portGroupId, ArrayList ctiPorts, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException;

    public void updateEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException;

    /**
     * Takes an int array of logical resource group IDs where updateEsd takes a single count.
     */
    public void updateEsds(int[] logicalResourceGroupIds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException;

    public void updateRoutePoint(String name, int numRPs, Hashtable parameters)
	throws RemoteException;

    public void updateRsrc(String sysResourceName, Hashtable parameters)
	throws RemoteException;

    public void updateRsrcs(ArrayList sysResourceNames, Hashtable parameters)
	throws RemoteException;

    public void updateSeparator(String separatorStr)
	throws RemoteException;

    public void updateSubsystemRmCmProperties(int propertyId, String value)
	throws RemoteException;
}
