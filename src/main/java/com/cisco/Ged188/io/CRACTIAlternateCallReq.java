/*
 * Encodes and decodes an alternate-call request made of an invoke ID and a fixed block of
 * peripheral ID, two call IDs and two device ID types. After the block come tagged UTF-8 fields:
 * the active and other connection device IDs, both required, and an optional agent instrument. The
 * stream constructor reads the fixed block, drains and validates the tagged fields, and fills the
 * public fields. The table constructor builds the same state from string parameters, and getParams
 * returns them under the same keys so a message can round-trip through a Hashtable. writeMSG
 * writes the fixed block in read order, followed by the stored fields.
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

/**
 * CRACTIAlternateCallReq
 */
public class CRACTIAlternateCallReq extends CRACTIInvokeMessage {
    /**
     * Returned unchanged by getDescription.
     */
    private final String DESCRIPTION = "CRACTIAlternateCallReq";

    public final int peripheralID; // integer

    public final int activeConnectionCallID; // Integer

    public final int otherConnectionCallID; // Integer

    public final int activeConnectionDeviceIDType; // Short

    public final int otherConnectionDeviceIDType; // Short

    /**
     * Never null or empty when built from a stream, because an absent or empty field is rejected
     * there.
     */
    public final String activeConnectionDeviceID; // string or null

    public final String otherConnectionDeviceID; // string may be null

    public final String agentDevice; // string may be null

    /**
     * Holds only the tagged fields that writeMSG will emit: the two device IDs and, when given,
     * the agent instrument.
     */
    private final Map mfields = new HashMap(15);

    // parameter names
    public final static String INVOKE_ID = "invokeid";

    /**
     * Key string used as written by both the table constructor and getParams; the two must stay
     * identical for a table to round-trip.
     */
    public final static String PERI_ID = "peripheraid";

    public final static String ACTIVE_CONN_CALL_ID = "activeconnectioncallid";

    public final static String ACTIVE_CONN_DEV_TYPE = "activeconnectiondeviceidtype";

    public final static String ACTIVE_CONN_DEV_ID = "activeconnectiondeviceid";

    public final static String OTHER_CONN_CALL_ID = "otherconnectioncallid";

    public final static String OTHER_CONN_DEV_TYPE = "otherconnectiondeviceidtype";

    public final static String OTHER_CONN_DEV_ID = "otherconnectiondeviceid";

    public final static String AGENT_INSTR = "agentinstrument";

    /** package-visible constructor to allow subclassing */
    CRACTIAlternateCallReq() {
        // Call IDs of -1 and null devices mark an instance not built from data; the peripheral ID
        // comes from the CRS_PERIPHERAL_ID constant.
        peripheralID = CRS_PERIPHERAL_ID;
        activeConnectionCallID = -1;
        otherConnectionCallID = -1;
        activeConnectionDeviceIDType = 0;
        otherConnectionDeviceIDType = 0;
        activeConnectionDeviceID = null;
        otherConnectionDeviceID = null;
        agentDevice = null;
    }

    /**
     * Create message from message data read from input stream.
     *
     * @param mhdr message header
     * @param in input stream to read from
     * @exception IOException if it occurs
     */
    CRACTIAlternateCallReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
        throws
                IOException,
                CRACTIInvalidMessageException {
        // this.invokeId, set by the superclass constructor, is attached to every error thrown
        // below.
        super(mhdr, in);

        // The fixed part is three 32-bit ints followed by two unsigned shorts; writeMSG must keep
        // exactly this order.
        this.peripheralID = in.readINT();
        this.activeConnectionCallID = in.readINT();

        this.otherConnectionCallID = in.readINT();
        this.activeConnectionDeviceIDType = in.readUSHORT();
        this.otherConnectionDeviceIDType = in.readUSHORT();

        String cActiveConnDevID = null;
        String cOtherConnDevID = null;
        String cAgentID = null;
        List mfields = new ArrayList();

        // Every remaining tagged field is read before any check, so the stream is empty even when
        // the request is then rejected.
        while (in.available() > 0) {
            mfields.add(in.readMFIELD());
        }

        for (
                Iterator i = mfields.iterator();
                i.hasNext(); ) {
            CRACTIMessageField mfield = (CRACTIMessageField)i.next();
            switch (mfield.tag) {
            // A null or empty value is skipped rather than stored and later counts as missing; a
            // value that fails checkStringLength against 64 is rejected with
            // E_CTI_INVALID_FIELD_LENGTH.
            case OTHER_CONN_DEVID_TAG:
                cOtherConnDevID = ((CRACTIUTF8StringMessageField)mfield).value;
                if (cOtherConnDevID != null && !cOtherConnDevID.equals("")) {
                    if (!CRACTIUTF8StringMessageField.checkStringLength(cOtherConnDevID, 64)) {
                        throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(),
                                this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    } else {
                        this.mfields.put(mfield.tag, mfield);
                    }
                }
                break;

            case ACTIVE_CONN_DEVID_TAG:
                cActiveConnDevID = ((CRACTIUTF8StringMessageField)mfield).value;
                if (cActiveConnDevID != null && !cActiveConnDevID.equals("")) {
                    if (!CRACTIUTF8StringMessageField.checkStringLength(cActiveConnDevID, 64)) {
                        throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(),
                                this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    } else {
                        this.mfields.put(mfield.tag, mfield);
                    }
                }
                break;

            // Same length and empty-value rules as the device IDs, but this field is optional.
            case AGENT_INSTRUMENT_TAG:
                cAgentID = ((CRACTIUTF8StringMessageField)mfield).value;
                if (cAgentID != null && !cAgentID.equals("")) {
                    if (!CRACTIUTF8StringMessageField.checkStringLength(cAgentID, 64)) {
                        throw new CRACTIInvalidMessageException("illegal message field lenght: " + mfield.tagString(),
                                this.invokeId, E_CTI_INVALID_FIELD_LENGTH);
                    } else {
                        this.mfields.put(mfield.tag, mfield);
                    }
                }
                break;

            default:
                // Any other tag invalidates the whole request.
                throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(),
                        this.invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }
        // Example: a message whose active device field holds "" passes the loop, but because
        // nothing was stored under that tag this branch throws required-data-missing.
        if (this.mfields.containsKey(ACTIVE_CONN_DEVID_TAG)) {
            this.activeConnectionDeviceID = cActiveConnDevID;
        } else {
            // it is required field
            throw new CRACTIInvalidMessageException(
                    "Required Data missing: ActiveConnectionDeviceID is required", this.invokeId,
                    E_CTI_REQUIRED_DATA_MISSING);
        }
        if (this.mfields.containsKey(OTHER_CONN_DEVID_TAG)) {
            this.otherConnectionDeviceID = cOtherConnDevID;
        } else {
            // it is required field
            throw new CRACTIInvalidMessageException(
                    "Required Data missing: OtherConnectionDeviceID is required", this.invokeId,
                    E_CTI_REQUIRED_DATA_MISSING);
        }
        // An absent or empty agent instrument leaves agentDevice null.
        if (this.mfields.containsKey(AGENT_INSTRUMENT_TAG)) {
            this.agentDevice = cAgentID;
        } else {
            this.agentDevice = null;
        }
    }

    /**
     * Create alternate call req message
     */
    public CRACTIAlternateCallReq(Hashtable parmTable) {
        // Every numeric key must be present and hold a decimal number, otherwise parseLong or
        // parseInt throws NumberFormatException.
        super(new CRACTIMessageHeader(ALTERNATE_CALL_REQ), Long.parseLong((String)parmTable
                .get(CRACTIAlternateCallReq.INVOKE_ID)));

        this.peripheralID = Integer.parseInt((String)parmTable.get(CRACTIAlternateCallReq.PERI_ID));
        this.activeConnectionCallID = Integer.parseInt((String)parmTable.get(CRACTIAlternateCallReq.ACTIVE_CONN_CALL_ID));
        this.otherConnectionCallID = Integer.parseInt((String)parmTable.get(CRACTIAlternateCallReq.OTHER_CONN_CALL_ID));
        this.activeConnectionDeviceIDType = Integer.parseInt((String)parmTable
                .get(CRACTIAlternateCallReq.ACTIVE_CONN_DEV_TYPE));
        this.otherConnectionDeviceIDType = Integer.parseInt((String)parmTable
                .get(CRACTIAlternateCallReq.OTHER_CONN_DEV_TYPE));
        this.activeConnectionDeviceID = (String)parmTable.get(CRACTIAlternateCallReq.ACTIVE_CONN_DEV_ID);
        this.otherConnectionDeviceID = (String)parmTable.get(CRACTIAlternateCallReq.OTHER_CONN_DEV_ID);

        // Both device ID fields are stored unconditionally, matching the reader's rule that they
        // are required.
        CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(ACTIVE_CONN_DEVID_TAG,
                this.activeConnectionDeviceID, 64);

        this.mfields.put(mfield.tag, mfield);

        mfield = new CRACTIUTF8StringMessageField(OTHER_CONN_DEVID_TAG, this.otherConnectionDeviceID,
                64);
        this.mfields.put(mfield.tag, mfield);

        this.agentDevice = (String)parmTable.get(CRACTIAlternateCallReq.AGENT_INSTR);

        // The agent instrument field is added only when its key is present, so without it the
        // written message lacks that tag.
        if (this.agentDevice != null) {
            mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, this.agentDevice, 64);

            this.mfields.put(mfield.tag, mfield);
        }
    }

    public Hashtable getParams() {
        Hashtable table = new Hashtable();

        table.put(CRACTIAlternateCallReq.PERI_ID, Integer.toString(this.peripheralID));
        table.put(CRACTIAlternateCallReq.ACTIVE_CONN_CALL_ID, Integer.toString(this.activeConnectionCallID));
        table.put(CRACTIAlternateCallReq.OTHER_CONN_CALL_ID, Integer.toString(this.otherConnectionCallID));
        table.put(CRACTIAlternateCallReq.ACTIVE_CONN_DEV_TYPE, Integer.toString(this.activeConnectionDeviceIDType));
        table.put(CRACTIAlternateCallReq.OTHER_CONN_DEV_TYPE, Integer.toString(this.otherConnectionDeviceIDType));

        // The null checks are needed because Hashtable rejects null values.
        if (this.activeConnectionDeviceID != null) {
            table.put(CRACTIAlternateCallReq.ACTIVE_CONN_DEV_ID, this.activeConnectionDeviceID);
        }
        if (this.otherConnectionDeviceID != null) {
            table.put(CRACTIAlternateCallReq.OTHER_CONN_DEV_ID, this.otherConnectionDeviceID);
        }
        if (this.agentDevice != null) {
            table.put(CRACTIAlternateCallReq.AGENT_INSTR, this.agentDevice);
        }
        // Including the invoke ID lets the returned table be passed straight back to the Hashtable
        // constructor.
        table.put(CRACTIAlternateCallReq.INVOKE_ID, Long.toString(this.invokeId));

        return table;
    }

    /**
     * Writes the fixed part in the order the reading constructor takes it, then the tagged fields.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        super.writeMSG(out, acmiVersion);

        out.writeINT(this.peripheralID);
        out.writeINT(this.activeConnectionCallID);
        out.writeINT(this.otherConnectionCallID);
        out.writeUSHORT(this.activeConnectionDeviceIDType);
        out.writeUSHORT(this.otherConnectionDeviceIDType);

        // Fields come out in HashMap order; the reader switches on each tag, so it does not depend
        // on that order.
        for (Iterator i = this.mfields.values().iterator(); i.hasNext(); ) {
            out.writeMFIELD((CRACTIMessageField)i.next());
        }
    }

    /**
     * Format parameters to string.
     *
     * @return set parameters as string
     */
    public String paramString() {
        String s = super.paramString();

        s = s + "ActiveConnectionCallID = " + this.activeConnectionCallID + ", " + "OtherConnectionCallID = "
                + this.otherConnectionCallID + ", " + "ActiveConnectionDeviceIDType = "
                + this.activeConnectionDeviceIDType + ", " + "OtherConnectionDeviceIDType = "
                + this.otherConnectionDeviceIDType + ", " + "ActiveConnectionDeviceID = "
                + this.activeConnectionDeviceID + ", " + "OtherConnectionDeviceID = " + this.otherConnectionDeviceID
                + ", " + "AgentDevice = " + this.agentDevice;
        return s;
    }

    public String getDescription() {
        return DESCRIPTION;
    }
}
