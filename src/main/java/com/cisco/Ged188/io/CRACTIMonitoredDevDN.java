/*
 * NSTRING field tagged MONITORED_DEV_DN_TAG; its public constructor rejects values longer than 128
 * String characters, which counts chars, not encoded bytes.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTIMonitoredDevDN extends CRACTINStringMessageField {
	CRACTIMonitoredDevDN () {}
	CRACTIMonitoredDevDN (short tag, short length, CRACTIInputStream in) throws IOException {
		super(tag, length, in);
	}
	public CRACTIMonitoredDevDN (String value) {
		super(MONITORED_DEV_DN_TAG, value);
		if (value.length() > 128)
			throw new IllegalArgumentException("invalid agentid string: "+value);
	}
}
