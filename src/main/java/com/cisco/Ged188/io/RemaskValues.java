/*
 * Maps an agent state or a call state number to a long bit mask through two static switch lookups;
 * the class keeps no state of its own.
 */
package com.cisco.Ged188.io;

/**
 * Common location for remask values.
 */
public final class RemaskValues implements CRACTIMessageConstants {

  public static long getAgentReMask(int agentState) {
    long reMask;

    switch (agentState) {
        case 0:
            reMask = 4L;
            break;
        case 1:
            reMask = 1L;
            break;
        case 2:
        // States 2 and 5 share one mask.
        case 5:
            reMask = 14L;
            break;
        case 3:
            reMask = 6L;
            break;
        case 4:
            reMask = 46L;
            break;
        // Any agent state not listed, including negative values, maps to 0.
        default:
            reMask = 0L;
            break;
    }

    return reMask;
  }

  public static long getCallReMask(int lcsCallState) {
    long reMask;

    switch(lcsCallState) {
        case 1:
            reMask = 1L;
            break;
        case 2:
            reMask = 1032L;
            break;
        case 3:
            reMask = 4L;
            break;
        case 4:
            reMask = 1112L;
            break;
        case 5:
            reMask = 1288L;
            break;
        case 7:
            reMask = 8L;
            break;
        case 8:
            reMask = 328712L;
            break;
        // Call state 6 and any value outside 1 to 8 map to 0.
        default:

          reMask = 0L;
          break;
    }

    return reMask;
  }

}
