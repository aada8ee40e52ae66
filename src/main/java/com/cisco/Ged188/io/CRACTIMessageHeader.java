/*
 * Holds a message's length and type, and rejects type numbers below 1, above 276, or inside listed
 * gaps. The public constructor is for headers with a known length and reports a bad type as
 * CRACTIInvalidMessageException with error code E_CTI_INVALID_MESSAGE_TYPE. The package-private
 * constructor takes a type alone, leaves the length at -1, and throws IllegalArgumentException
 * instead. toString prints an unknown length as a question mark.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

public class CRACTIMessageHeader implements CRACTIMessageConstants
{
    public final int length;
    public final int type;

    private CRACTIMessageHeader() { length = -1; type = -1;}

    /**
     * Creates a new <code>CRACTIMessageHeader</code> object with the specified values.
     * @param length The length of the message.
     * @param type The type of the message.
     * @exception com.cisco.Ged188.CRACTIInvalidMessageException A message has an invalid type value.
     */
    public CRACTIMessageHeader(int length, int type) throws CRACTIInvalidMessageException
    {
        if (length < 0 || length > Integer.MAX_VALUE)
            throw new IllegalArgumentException("invalid message length: "+length);
	// Example: 27 passes, 28 and 29 fail, and 30 passes; 276 passes because the gap before it ends
	// at 275 and the last test starts at 277. Here 147 and 148 pass and 149 through 210 fail.
	if ((type < 1) ||
	    ((type > 27) && (type < 30))||
	    ((type > 31) && (type < 34))||
	    ((type > 65) && (type < 68))||
	    ((type > 69) && (type < 78))||
	    ((type > 79) && (type < 82))||
	    ((type > 86) && (type < 91))||
            ((type > 98) && (type < 105))||
	    ((type > 109) && (type < 112))||
            ((type > 128) && (type < 139))||
           ((type > 140) && (type < 147))||
           ((type > 148) && (type < 157))||
            ((type > 156) && (type < 211))||
           ((type > 216) && (type < 223))||
           ((type > 226) && (type < 229))||
           ((type > 244) && (type < 276))||
	    (type > 276)){
             throw new CRACTIInvalidMessageException("invalid message type: "+type, 0L, E_CTI_INVALID_MESSAGE_TYPE);
	}
        this.length = length;
        this.type = type;
    }
    CRACTIMessageHeader (int type)
    {
        // These gaps differ from the public constructor's: 147 fails here, while 154 to 156 pass.
        if ((type < 1) ||
	    ((type > 27) && (type < 30))||
	    ((type > 31) && (type < 34))||
	    ((type > 65) && (type < 68))||
	    ((type > 69) && (type < 78))||
	    ((type > 79) && (type < 82))||
	    ((type > 86) && (type < 91))||
            ((type > 98) && (type < 105))||
	    ((type > 109) && (type < 112))||
	    ((type > 128) && (type < 139))||
           ((type > 140) && (type < 148))||
           ((type > 148) && (type < 154))||
            ((type > 156) && (type < 211))||
           ((type > 216) && (type < 223))||
           ((type > 226) && (type < 229))||
           ((type > 244) && (type < 276))||
	    (type > 276))
            throw new IllegalArgumentException("invalid message type: "+type);
        length = -1;
        this.type = type;
    }
    public String toString () { return "MHDR[length="+(length==-1?"?":String.valueOf(length))+",type="+typeString()+"]"; }
    public final String typeString () { return GED188MSG.toString(type); }
}
