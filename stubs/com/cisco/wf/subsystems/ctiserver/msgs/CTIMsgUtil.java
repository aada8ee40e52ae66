package com.cisco.wf.subsystems.ctiserver.msgs;

import com.cisco.Ged188.io.CRACTIMessageConstants;

/**
 * Stand-in for the CTI server's message helpers: maps the resource manager's agent states to the
 * ACMI agent states sent to clients.
 */
public class CTIMsgUtil implements CRACTIMessageConstants
{
    public static int convertRmCmStateToAcmiState(int rmcmState)
    {
        switch (rmcmState) {
            case AGENT_STATE_LOGIN: return ACMI_AGENT_STATE_LOGIN;
            case AGENT_STATE_LOGOFF: return ACMI_AGENT_STATE_LOGOUT;
            case AGENT_STATE_UNAVAILABLE: return ACMI_AGENT_STATE_NOT_READY;
            case AGENT_STATE_AVAILABLE: return ACMI_AGENT_STATE_AVAILABLE;
            case AGENT_STATE_IN_SESSION:
            case AGENT_STATE_IN_SESSION_PENDING_WORK:
            case AGENT_STATE_IN_SESSION_PENDING_UNAVAILABLE:
            case AGENT_STATE_IN_SESSION_PENDING_LOGOFF: return ACMI_AGENT_STATE_TALKING;
            case AGENT_STATE_WORK: return ACMI_AGENT_STATE_WORK_NOT_READY;
            case AGENT_STATE_SELECTED: return ACMI_AGENT_STATE_RESERVED;
            default: return ACMI_AGENT_STATE_UNKNOWN;
        }
    }
}
