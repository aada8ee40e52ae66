/*
 * Carries a CSD_UPDATED_EVENT made of an update type, written as one unsigned byte, and a CSD id
 * sent as an integer message field. It is built from values, from a Hashtable with keys updatetype
 * and csdid, or read from a stream. getParams returns those same keys. writeMSG writes the header,
 * the update type byte, then the stored fields.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTICSDUpdatedEvent extends CRACTIMessage {

	public final int updateType;
	public final int CSDID;

	private final Map mfields = new HashMap(15);

	/**
	 * Leaves both values at -1 and stores no fields.
	 */
	CRACTICSDUpdatedEvent() {
		updateType = -1;
		CSDID = -1;
	}

	public CRACTICSDUpdatedEvent(int updateType, int CSDID) {
		super(new CRACTIMessageHeader(CSD_UPDATED_EVENT));

		this.updateType = updateType;
		this.CSDID = CSDID;

		CRACTIMessageField mfield = new CRACTIIntMessageField(CSD_ID_TAG, Integer.valueOf(CSDID));
		mfields.put(mfield.tag, mfield);
	}

	CRACTICSDUpdatedEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
		throws IOException, CRACTIInvalidMessageException {

		super(mhdr);

		// The update type is the only fixed field after the header.
		updateType = in.readUCHAR();

		List mfields = new ArrayList();
		while (in.available()>0) mfields.add(in.readMFIELD());

		int CSDID = -1;

		Iterator iterator = mfields.iterator();
		while (iterator.hasNext()) {
			CRACTIMessageField mfield = (CRACTIMessageField) iterator.next();

			switch (mfield.tag) {
			case CSD_ID_TAG:
				CSDID = ((CRACTIIntMessageField) mfield).value;
				this.mfields.put(mfield.tag, mfield);
				break;
			default:
				// CSD_ID_TAG is the only tag accepted. These errors pass 0L where invoke messages
				// pass an invoke id. A repeated CSD id overwrites the earlier one.
				throw new CRACTIInvalidMessageException("illegal message field of type: "+mfield.tagString(), 0L,
					E_CTI_INVALID_FIELD_TAG);
			}
		}

		// A message without a CSD id field is rejected, so after reading, the -1 start value has
		// always been replaced by a received value.
		if (this.mfields.containsKey(CSD_ID_TAG) == false)
			throw new CRACTIInvalidMessageException("Required Data missing: ", 0L,
				E_CTI_REQUIRED_DATA_MISSING);

		this.CSDID = CSDID;
	}

	public CRACTICSDUpdatedEvent(Hashtable paramTable) {
		this(Integer.parseInt((String)paramTable.get("updatetype")),
				 Integer.parseInt((String)paramTable.get("csdid")));
	}

	public Hashtable getParams() {
		Hashtable table = new Hashtable(10);
		table.put(new String("updatetype"), Integer.toString(updateType));
		table.put(new String("csdid"), Integer.toString(CSDID));
		return table;
	}

	public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
		super.writeMSG(out,acmiVersion);
		out.writeUCHAR((short) updateType);

		Iterator iterator = mfields.values().iterator();
		while (iterator.hasNext()) {
			out.writeMFIELD((CRACTIMessageField) iterator.next());
		}
	}

	public String paramString() {
		return super.paramString() +
			"updateType=" + CRACTIMessageConstants.UPDATE_TYPE.toString(updateType) + "," +
			"CSDID=" + CSDID;
	}
}
