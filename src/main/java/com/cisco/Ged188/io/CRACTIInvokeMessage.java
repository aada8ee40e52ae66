/*
 * Base for messages whose body begins with an unsigned 4-byte invoke ID. The ID is read right
 * after the header, written right after the superclass part and appended to paramString; the class
 * also filters call wrap-up data lists for subclasses.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Message class for those that include an invoke ID number
 */
public abstract class CRACTIInvokeMessage
    extends CRACTIMessage
{
    public final long invokeId;
    
    CRACTIInvokeMessage() {
        // -1 marks an instance built without an invoke ID.
        invokeId = -1;
    }

	CRACTIInvokeMessage(CRACTIMessageHeader mhdr, CRACTIInputStream in)
		throws IOException
	{
		super(mhdr);
		// The invoke ID is the first four body bytes, the same bytes readMSG reads for its error
		// reports.
		invokeId = in.readUINT_L();
	}

	CRACTIInvokeMessage(CRACTIMessageHeader mhdr, CRACTIInvokeMessage msg) {
		super(mhdr);
		if (msg == null) throw new IllegalArgumentException("invalid null invoke message");
		invokeId = msg.invokeId;
	}

	CRACTIInvokeMessage(CRACTIMessageHeader mhdr, long invokeId) {
		super(mhdr);
		// Only values from 0 up to UINT_MAX_L fit the unsigned 4-byte wire field.
		if (invokeId < 0 || invokeId > UINT_MAX_L) {
			throw new IllegalArgumentException("invalid invoke ID: " + invokeId);
		}
		this.invokeId = invokeId;
	}

    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
        throws IOException
    {
        super.writeMSG(out, acmiVersion);
        out.writeUINT_L(invokeId);
    }

	public String paramString() {
        return super.paramString() + ",invokeId=" + invokeId;
    }
	
	/**
	 * Keeps up to five non-blank entries of a list, in order, so the list a, blank, b gives a, b.
	 * Each entry is length-checked against 40 before the blank test, but entries after the fifth
	 * kept one are not checked. An empty result gives null, and a value that is not a list is
	 * rejected with a tag error.
	 */
	protected List<String> getFilteredWrapupData(Object tempWrapup) throws CRACTIInvalidMessageException
	{
		if(tempWrapup == null)
			return null;
		if(tempWrapup instanceof List)
		{
			List<String> tempListWrapup = (List)tempWrapup;
			List<String> filteredWrapupList = new ArrayList<String>(1);
			for(String strWrapup:tempListWrapup)
			{
				if (!CRACTIUTF8StringMessageField.checkStringLength(strWrapup, 40)) {
					throw new CRACTIInvalidMessageException("message field length exceeds 40 bytes for CCWRAPUP", invokeId, E_CTI_INVALID_FIELD_LENGTH);
				}
				if(StringUtils.isNotBlank(strWrapup))
				{
					filteredWrapupList.add(strWrapup);
				}
				if(filteredWrapupList.size() == 5)
					break;
			}
			if(filteredWrapupList.isEmpty())
				return null;
			else
				return filteredWrapupList;
		}
		else
		{
            throw new CRACTIInvalidMessageException("CCWRAPUP is reserved for callwrapupdata and must be a named Array and not named variable",invokeId, E_CTI_INVALID_FIELD_TAG);
		}
	}

}
