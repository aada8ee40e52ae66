package com.cisco.Ged188.io;

import java.util.Map;

/**
 * The common interface for ECC related event classes.
 */

public interface CRACTIECCEvent
{

    /** Returns the map of message fields. */
    Map getMFieldMap();
    /**
     * Set the number of named variables.
     */
    public void setNumNamedVariables(int n);
    /**
     * Set the number of named arrays.
     */
    public void setNumNamedArrays(int n);
    
    
}
