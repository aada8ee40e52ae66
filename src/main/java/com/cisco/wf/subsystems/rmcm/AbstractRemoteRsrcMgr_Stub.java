/*
 * Acts as the client-side RMI proxy for RemoteRsrcMgr. Each interface call becomes a
 * RemoteRef.invoke on the reference given to the constructor, which marshals the arguments, sends
 * them to the remote object and blocks until it returns or fails. A static initializer looks up
 * the reflected Method for every operation once, when the class initializes. Each forwarding
 * method then passes that Method, its boxed arguments and a fixed long operation hash to invoke.
 * All operations are void, so a caller sees only normal completion or an exception.
 */
package com.cisco.wf.subsystems.rmcm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Holds no state of its own beyond the ref kept by RemoteStub; the Method and Class objects live
 * in static fields shared by every instance, and every method follows the same try, invoke,
 * rethrow-or-wrap pattern.
 */
public final class AbstractRemoteRsrcMgr_Stub
    extends RemoteStub implements RemoteRsrcMgr, Remote
{
    /**
     * Pins the serialization version of the stub; a stub object is itself serialized when handed
     * between JVMs, so both ends must carry a class with the same value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reflected interface methods, one per remote operation, set by the static initializer and
     * handed to ref.invoke; the numeric suffixes run from 0 to 25 in alphabetical order of the
     * operation names.
     */
    private static java.lang.reflect.Method $method_addAgentTeam_0;
    private static java.lang.reflect.Method $method_addApplication_1;
    private static java.lang.reflect.Method $method_addCTIPortGroup_2;
    private static java.lang.reflect.Method $method_addEsd_3;
    private static java.lang.reflect.Method $method_addRoutePoint_4;
    private static java.lang.reflect.Method $method_addRsrc_5;
    private static java.lang.reflect.Method $method_addRsrcs_6;
    private static java.lang.reflect.Method $method_deleteAgentTeam_7;
    private static java.lang.reflect.Method $method_deleteApplication_8;
    private static java.lang.reflect.Method $method_deleteCTIPortGroup_9;
    private static java.lang.reflect.Method $method_deleteEsd_10;
    private static java.lang.reflect.Method $method_deleteRoutePoint_11;
    private static java.lang.reflect.Method $method_deleteRsrc_12;
    private static java.lang.reflect.Method $method_deleteRsrcs_13;
    /**
     * reloadRsrcMgrWf and updateABRSetting take no parameters, so their lookups use an empty type
     * array and their calls pass null instead of an argument array.
     */
    private static java.lang.reflect.Method $method_reloadRsrcMgrWf_14;
    private static java.lang.reflect.Method $method_updateABRSetting_15;
    private static java.lang.reflect.Method $method_updateAgentTeam_16;
    private static java.lang.reflect.Method $method_updateApplication_17;
    private static java.lang.reflect.Method $method_updateCTIPortGroup_18;
    private static java.lang.reflect.Method $method_updateEsd_19;
    private static java.lang.reflect.Method $method_updateEsds_20;
    private static java.lang.reflect.Method $method_updateRoutePoint_21;
    private static java.lang.reflect.Method $method_updateRsrc_22;
    private static java.lang.reflect.Method $method_updateRsrcs_23;
    private static java.lang.reflect.Method $method_updateSeparator_24;
    private static java.lang.reflect.Method $method_updateSubsystemRmCmProperties_25;
    
    // Type registry variables
    static java.lang.Class $class$I;
    /**
     * Caches the RemoteRsrcMgr interface class; the first lookup below resolves it through $class
     * and every later getMethod reuses the stored value.
     */
    static java.lang.Class $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr;
    /**
     * Cache for String, filled the first time a lookup needs it and reused by every later one.
     */
    static java.lang.Class $class$java$lang$String;
    /**
     * Despite its name, this holds the String[] array class, resolved from the JVM descriptor
     * "[Ljava.lang.String;" and used for the esdNumbers parameters.
     */
    static java.lang.Class $class$java$lang$String$java$lang$String;
    /**
     * Caches for ArrayList and Hashtable; once set, the null check in each lookup skips
     * Class.forName.
     */
    static java.lang.Class $class$java$util$ArrayList;
    static java.lang.Class $class$java$util$Hashtable;
    
    static {
	// getMethod matches by exact parameter types and order, so the interface must declare every
	// operation with exactly these signatures; one mismatch makes the whole initializer fail.
	try {
	    // Integer.TYPE is the primitive int class, so this finds addAgentTeam(int); a method
	    // taking Integer would not match.
	    $method_addAgentTeam_0 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("addAgentTeam", new java.lang.Class[] {
		Integer.TYPE
	    });
	    // Parameter types are listed in declared order (String, int, ArrayList, Hashtable);
	    // swapping two of them makes getMethod look for a different signature.
	    $method_addApplication_1 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("addApplication", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		Integer.TYPE,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // addCTIPortGroup takes an int id, then an ArrayList of ports, then a Hashtable of
	    // parameters.
	    $method_addCTIPortGroup_2 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("addCTIPortGroup", new java.lang.Class[] {
		Integer.TYPE,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // The esd operations take a primitive count, a String array and a Hashtable; the array
	    // type comes from the descriptor cache at $class$java$lang$String$java$lang$String.
	    $method_addEsd_3 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("addEsd", new java.lang.Class[] {
		Integer.TYPE,
		$class$java$lang$String$java$lang$String == null ? ($class$java$lang$String$java$lang$String = $class("[Ljava.lang.String;")) : $class$java$lang$String$java$lang$String,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // addRoutePoint puts the String before the int, the reverse of the esd operations.
	    $method_addRoutePoint_4 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("addRoutePoint", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		Integer.TYPE,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // The single-resource operations pair one String name with a Hashtable.
	    $method_addRsrc_5 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("addRsrc", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // The plural resource operations take an ArrayList of names in place of the single String.
	    $method_addRsrcs_6 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("addRsrcs", new java.lang.Class[] {
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // Same single-int signature as addAgentTeam and updateAgentTeam.
	    $method_deleteAgentTeam_7 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("deleteAgentTeam", new java.lang.Class[] {
		Integer.TYPE
	    });
	    // deleteApplication has the same signature as addApplication, so only the method name
	    // tells the two lookups apart.
	    $method_deleteApplication_8 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("deleteApplication", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		Integer.TYPE,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // ArrayList appears twice here; the first occurrence fills the cache if it is still null
	    // and the second reuses it.
	    $method_deleteCTIPortGroup_9 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("deleteCTIPortGroup", new java.lang.Class[] {
		Integer.TYPE,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // deleteEsd and updateEsd share addEsd's signature of int, String array and Hashtable.
	    $method_deleteEsd_10 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("deleteEsd", new java.lang.Class[] {
		Integer.TYPE,
		$class$java$lang$String$java$lang$String == null ? ($class$java$lang$String$java$lang$String = $class("[Ljava.lang.String;")) : $class$java$lang$String$java$lang$String,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // deleteRoutePoint has the same types and order as addRoutePoint.
	    $method_deleteRoutePoint_11 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("deleteRoutePoint", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		Integer.TYPE,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // deleteRsrc has the same signature as addRsrc.
	    $method_deleteRsrc_12 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("deleteRsrc", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // deleteRsrcs mirrors addRsrcs, with an ArrayList of names and a Hashtable.
	    $method_deleteRsrcs_13 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("deleteRsrcs", new java.lang.Class[] {
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // An empty type array selects the no-argument overload.
	    $method_reloadRsrcMgrWf_14 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("reloadRsrcMgrWf", new java.lang.Class[] {
	    });
	    // Also looked up with no parameters, like reloadRsrcMgrWf.
	    $method_updateABRSetting_15 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateABRSetting", new java.lang.Class[] {
	    });
	    // updateAgentTeam uses the same single-int form as the other agent team operations.
	    $method_updateAgentTeam_16 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateAgentTeam", new java.lang.Class[] {
		Integer.TYPE
	    });
	    // Two Integer.TYPE entries in a row match the two int parameters, applicationId then type;
	    // this is the only lookup with two ints.
	    $method_updateApplication_17 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateApplication", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		Integer.TYPE,
		Integer.TYPE,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // updateCTIPortGroup matches deleteCTIPortGroup's signature, with two ArrayList
	    // parameters, rather than addCTIPortGroup's single list.
	    $method_updateCTIPortGroup_18 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateCTIPortGroup", new java.lang.Class[] {
		Integer.TYPE,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // updateEsd uses the same types and order as addEsd and deleteEsd.
	    $method_updateEsd_19 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateEsd", new java.lang.Class[] {
		Integer.TYPE,
		$class$java$lang$String$java$lang$String == null ? ($class$java$lang$String$java$lang$String = $class("[Ljava.lang.String;")) : $class$java$lang$String$java$lang$String,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // "[I" is the JVM descriptor for int[], so this matches updateEsds(int[], String[],
	    // Hashtable).
	    $method_updateEsds_20 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateEsds", new java.lang.Class[] {
		$class$I == null ? ($class$I = $class("[I")) : $class$I,
		$class$java$lang$String$java$lang$String == null ? ($class$java$lang$String$java$lang$String = $class("[Ljava.lang.String;")) : $class$java$lang$String$java$lang$String,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // updateRoutePoint has the same types and order as the other route point operations.
	    $method_updateRoutePoint_21 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateRoutePoint", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		Integer.TYPE,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // updateRsrc has the same signature as addRsrc and deleteRsrc.
	    $method_updateRsrc_22 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateRsrc", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // updateRsrcs has the same signature as addRsrcs and deleteRsrcs.
	    $method_updateRsrcs_23 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateRsrcs", new java.lang.Class[] {
		$class$java$util$ArrayList == null ? ($class$java$util$ArrayList = $class("java.util.ArrayList")) : $class$java$util$ArrayList,
		$class$java$util$Hashtable == null ? ($class$java$util$Hashtable = $class("java.util.Hashtable")) : $class$java$util$Hashtable
	    });
	    // updateSeparator is the only operation whose single parameter is a String.
	    $method_updateSeparator_24 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateSeparator", new java.lang.Class[] {
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String
	    });
	    // An int identifier is followed by a String value; this order is the reverse of the route
	    // point operations.
	    $method_updateSubsystemRmCmProperties_25 = ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr == null ? ($class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr = $class("com.cisco.wf.subsystems.rmcm.RemoteRsrcMgr")) : $class$com$cisco$wf$subsystems$rmcm$RemoteRsrcMgr).getMethod("updateSubsystemRmCmProperties", new java.lang.Class[] {
		Integer.TYPE,
		$class$java$lang$String == null ? ($class$java$lang$String = $class("java.lang.String")) : $class$java$lang$String
	    });
	}
	catch (NoSuchMethodException e) {
	    // A NoSuchMethodError thrown from a static initializer propagates as is and leaves the
	    // class unusable; later attempts to use it fail with NoClassDefFoundError.
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    // constructors
    public AbstractRemoteRsrcMgr_Stub(RemoteRef ref) {
	// Stores the reference in RemoteStub's protected ref field, which every forwarding method
	// calls through.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of addAgentTeam(int)
    public void addAgentTeam(int teamId)
	throws RemoteException
    {
	// The int is boxed into an Integer because invoke takes an Object array; the ref marshals it
	// against the int parameter type of the reflected Method.
	try {
	    // The long is the operation hash that RemoteRef.invoke takes alongside the Method; it must
	    // stay paired with this exact signature, or the remote side will not recognise the call.
	    ref.invoke(this, $method_addAgentTeam_0, new java.lang.Object[] {
		new Integer(teamId)
	    }, -3706006409717104623L);
	}
	catch (java.lang.RuntimeException e) {
	    // Unchecked exceptions, including those raised on the server and relayed back, pass
	    // through unchanged.
	    throw e;
	}
	catch (RemoteException e) {
	    // RemoteException, which covers connection and marshalling failures, is already declared,
	    // so it is rethrown as is.
	    throw e;
	}
	catch (java.lang.Exception e) {
	    // Any other checked exception cannot escape a method that declares only RemoteException,
	    // so it is wrapped in UnexpectedException, itself a RemoteException, and the throws clause
	    // still holds.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of addApplication(String, int, ArrayList, Hashtable)
    public void addApplication(String name, int type, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // Arguments must be in the same order as the Method's parameter types; the ArrayList and
	    // Hashtable are marshalled by serialization, so their contents must be serializable and
	    // the server works on copies.
	    ref.invoke(this, $method_addApplication_1, new java.lang.Object[] {
		name,
		new Integer(type),
		activeSkillGroups,
		parameters
	    }, 8295716361996887977L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of addCTIPortGroup(int, ArrayList, Hashtable)
    public void addCTIPortGroup(int portGroupId, ArrayList ctiPorts, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // portGroupId is boxed; ctiPorts and parameters are passed as they are and serialized by
	    // the ref.
	    ref.invoke(this, $method_addCTIPortGroup_2, new java.lang.Object[] {
		new Integer(portGroupId),
		ctiPorts,
		parameters
	    }, -6856832817391346886L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of addEsd(int, String[], Hashtable)
    public void addEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // numEsds and esdNumbers are sent independently; the stub does not check that the count
	    // matches the array length.
	    ref.invoke(this, $method_addEsd_3, new java.lang.Object[] {
		new Integer(numEsds),
		esdNumbers,
		parameters
	    }, -3989530686875108827L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of addRoutePoint(String, int, Hashtable)
    public void addRoutePoint(String name, int numRPs, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The count numRPs is boxed; name and parameters need no conversion.
	    ref.invoke(this, $method_addRoutePoint_4, new java.lang.Object[] {
		name,
		new Integer(numRPs),
		parameters
	    }, -3287414785180895483L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of addRsrc(String, Hashtable)
    public void addRsrc(String sysResourceName, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The name is sent together with the parameter table in a two-element array.
	    ref.invoke(this, $method_addRsrc_5, new java.lang.Object[] {
		sysResourceName,
		parameters
	    }, 505835599539778347L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of addRsrcs(ArrayList, Hashtable)
    public void addRsrcs(ArrayList sysResourceNames, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The whole list of names travels in one remote call, not one call per name.
	    ref.invoke(this, $method_addRsrcs_6, new java.lang.Object[] {
		sysResourceNames,
		parameters
	    }, 3835193895096702543L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // class/array type resolution methods
    static java.lang.Class $class(java.lang.String name) {
	// Class.forName with a single argument resolves through the loader of this stub class; array
	// types are requested by descriptor, such as "[I".
	try {
	    return java.lang.Class.forName(name);
	}
	catch (java.lang.ClassNotFoundException e) {
	    // Turning ClassNotFoundException into NoClassDefFoundError lets the lookups call this
	    // helper inline without a try block; raised during static initialization, the error stops
	    // the class from initializing.
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    // implementation of deleteAgentTeam(int)
    public void deleteAgentTeam(int teamId)
	throws RemoteException
    {
	try {
	    // This call differs from addAgentTeam only in the Method and the hash; the argument array
	    // has the same shape.
	    ref.invoke(this, $method_deleteAgentTeam_7, new java.lang.Object[] {
		new Integer(teamId)
	    }, 3639761509208126221L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of deleteApplication(String, int, ArrayList, Hashtable)
    public void deleteApplication(String name, int type, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The argument array has the same shape as addApplication's; only the Method and the hash
	    // select the delete operation.
	    ref.invoke(this, $method_deleteApplication_8, new java.lang.Object[] {
		name,
		new Integer(type),
		activeSkillGroups,
		parameters
	    }, -5830583921421580290L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of deleteCTIPortGroup(int, ArrayList, ArrayList, Hashtable)
    public void deleteCTIPortGroup(int portGroupId, ArrayList ctiPorts, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // Four arguments, in the order int, two lists and a Hashtable; the two ArrayLists are told
	    // apart only by their position.
	    ref.invoke(this, $method_deleteCTIPortGroup_9, new java.lang.Object[] {
		new Integer(portGroupId),
		ctiPorts,
		activeSkillGroups,
		parameters
	    }, 5468616297490089995L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of deleteEsd(int, String[], Hashtable)
    public void deleteEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // Same argument shape as addEsd; numEsds is boxed and the array is passed as an object.
	    ref.invoke(this, $method_deleteEsd_10, new java.lang.Object[] {
		new Integer(numEsds),
		esdNumbers,
		parameters
	    }, 5444467055569040882L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of deleteRoutePoint(String, int, Hashtable)
    public void deleteRoutePoint(String name, int numRPs, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // Argument order follows the lookup: name, boxed numRPs, parameters.
	    ref.invoke(this, $method_deleteRoutePoint_11, new java.lang.Object[] {
		name,
		new Integer(numRPs),
		parameters
	    }, -1017046529320385262L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of deleteRsrc(String, Hashtable)
    public void deleteRsrc(String sysResourceName, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // A single resource name is sent with its parameter table.
	    ref.invoke(this, $method_deleteRsrc_12, new java.lang.Object[] {
		sysResourceName,
		parameters
	    }, 8430376491588411792L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of deleteRsrcs(ArrayList, Hashtable)
    public void deleteRsrcs(ArrayList sysResourceNames, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The list of resource names is marshalled as one object.
	    ref.invoke(this, $method_deleteRsrcs_13, new java.lang.Object[] {
		sysResourceNames,
		parameters
	    }, -2219109122527445155L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of reloadRsrcMgrWf()
    public void reloadRsrcMgrWf()
	throws RemoteException
    {
	try {
	    // Null stands for an empty argument list because this operation takes no parameters.
	    ref.invoke(this, $method_reloadRsrcMgrWf_14, null, 5303929174468312057L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateABRSetting()
    public void updateABRSetting()
	throws RemoteException
    {
	try {
	    // As with reloadRsrcMgrWf, no arguments are sent and only the Method and the hash identify
	    // the call.
	    ref.invoke(this, $method_updateABRSetting_15, null, 4869689762415405116L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateAgentTeam(int)
    public void updateAgentTeam(int teamId)
	throws RemoteException
    {
	try {
	    // The same single boxed int as the other agent team calls.
	    ref.invoke(this, $method_updateAgentTeam_16, new java.lang.Object[] {
		new Integer(teamId)
	    }, 8951618048829094687L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateApplication(String, int, int, ArrayList, Hashtable)
    public void updateApplication(String name, int applicationId, int type, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // applicationId and type are boxed separately and in this order; swapping them would still
	    // marshal without error but would deliver the values to the wrong parameters.
	    ref.invoke(this, $method_updateApplication_17, new java.lang.Object[] {
		name,
		new Integer(applicationId),
		new Integer(type),
		activeSkillGroups,
		parameters
	    }, -7805367598936538328L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateCTIPortGroup(int, ArrayList, ArrayList, Hashtable)
    public void updateCTIPortGroup(int portGroupId, ArrayList ctiPorts, ArrayList activeSkillGroups, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The ArrayList arguments must stay in the order ctiPorts, then activeSkillGroups, to line
	    // up with the reflected parameter types.
	    ref.invoke(this, $method_updateCTIPortGroup_18, new java.lang.Object[] {
		new Integer(portGroupId),
		ctiPorts,
		activeSkillGroups,
		parameters
	    }, 2592599663891699539L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateEsd(int, String[], Hashtable)
    public void updateEsd(int numEsds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // Same argument shape as addEsd and deleteEsd.
	    ref.invoke(this, $method_updateEsd_19, new java.lang.Object[] {
		new Integer(numEsds),
		esdNumbers,
		parameters
	    }, -5861475143209381590L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateEsds(int[], String[], Hashtable)
    public void updateEsds(int[] logicalResourceGroupIds, String[] esdNumbers, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // An int array is already an Object, so it goes into the argument array without boxing,
	    // unlike the single ints elsewhere.
	    ref.invoke(this, $method_updateEsds_20, new java.lang.Object[] {
		logicalResourceGroupIds,
		esdNumbers,
		parameters
	    }, -6574574825553099821L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateRoutePoint(String, int, Hashtable)
    public void updateRoutePoint(String name, int numRPs, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // Argument order mirrors addRoutePoint and deleteRoutePoint.
	    ref.invoke(this, $method_updateRoutePoint_21, new java.lang.Object[] {
		name,
		new Integer(numRPs),
		parameters
	    }, -1688723551147788075L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateRsrc(String, Hashtable)
    public void updateRsrc(String sysResourceName, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The single-resource update sends one name with its table.
	    ref.invoke(this, $method_updateRsrc_22, new java.lang.Object[] {
		sysResourceName,
		parameters
	    }, 4166322604060176624L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateRsrcs(ArrayList, Hashtable)
    public void updateRsrcs(ArrayList sysResourceNames, Hashtable parameters)
	throws RemoteException
    {
	try {
	    // The plural update sends the whole list of names in one call.
	    ref.invoke(this, $method_updateRsrcs_23, new java.lang.Object[] {
		sysResourceNames,
		parameters
	    }, 4702524590117618525L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateSeparator(String)
    public void updateSeparator(String separatorStr)
	throws RemoteException
    {
	try {
	    // The separator string is the sole argument.
	    ref.invoke(this, $method_updateSeparator_24, new java.lang.Object[] {
		separatorStr
	    }, 6363638731873296439L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of updateSubsystemRmCmProperties(int, String)
    public void updateSubsystemRmCmProperties(int propertyId, String value)
	throws RemoteException
    {
	try {
	    // propertyId is boxed and comes first, followed by the String value.
	    ref.invoke(this, $method_updateSubsystemRmCmProperties_25, new java.lang.Object[] {
		new Integer(propertyId),
		value
	    }, -448126583568332833L);
	}
	catch (java.lang.RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (java.lang.Exception e) {
	    // As in every other operation, an undeclared checked failure from the remote call reaches
	    // the caller wrapped in UnexpectedException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
