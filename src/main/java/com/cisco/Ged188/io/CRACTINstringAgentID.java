/*
 * NSTRING field tagged AGENT_ID_TAG; the public constructor rejects values longer than 24
 * characters, and the parent refuses null before that check runs.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTINstringAgentID extends CRACTINStringMessageField {
	CRACTINstringAgentID () {}
	CRACTINstringAgentID (short tag, short length, CRACTIInputStream in) throws IOException {
		super(tag, length, in);
	}
	public CRACTINstringAgentID (String value) {
		super(AGENT_ID_TAG, value);
		if (value.length() > 24)
			throw new IllegalArgumentException("invalid agentid string: "+value);
	}
}
