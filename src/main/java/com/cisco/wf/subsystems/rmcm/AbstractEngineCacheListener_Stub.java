/*
 * Client-side RMI stub that forwards invalidateCalendarCache calls to a remote EngineCacheListener
 * through the RemoteRef given to the constructor. The interface Method is looked up once when the
 * class loads and is reused for every call.
 */
package com.cisco.wf.subsystems.rmcm;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class AbstractEngineCacheListener_Stub
    extends RemoteStub implements EngineCacheListener, Remote {
    private static final long serialVersionUID = 2L;

    private static Method $method_invalidateCalendarCache_0;

    static {
        try {
            $method_invalidateCalendarCache_0 =
                EngineCacheListener.class.getMethod(
                "invalidateCalendarCache",
                new java.lang.Class[] {
                int.class});
        }
        catch (NoSuchMethodException e) {
            // A failed lookup makes class initialization fail, so no stub can exist without its
            // method.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public AbstractEngineCacheListener_Stub(RemoteRef ref) {
        super(ref);
    }

    // methods from remote interfaces
    // implementation of invalidateCalendarCache(int)

    public void invalidateCalendarCache(int calendarId)
        throws RemoteException {
        try {
            // The int argument is boxed into the argument array, and the long constant is the
            // method hash that the RMI runtime uses to pick the remote method, so it must match
            // the interface.
            ref.invoke(this, $method_invalidateCalendarCache_0,
                       new java.lang.Object[] {
                       new Integer(calendarId)},
                       1585264691785300708L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            // Runtime and remote exceptions pass through unchanged; any other checked exception is
            // wrapped because the method declares only RemoteException.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
