package com.cisco.Ged188.io;

/**
 * Generic message for the ctiserver.
 *
 */
public interface CRACTITeamConfigMessage
  {
  }
