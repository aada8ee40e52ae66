/*
 * Represents a snapshot-device request that is either decoded from a CTI input stream or built
 * from a table of string parameters, and that getParams turns back into such a table. Decoding
 * reads two fixed values and then collects every floating field until the stream is drained. It
 * accepts only the agent instrument field, and it rejects the message if that field never appears.
 * The map mfields records which floating fields were accepted, keyed by tag, and it is the map
 * that the decoder's required-data check consults.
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

public class CRACTISnapshotDeviceReq extends CRACTIInvokeMessage
{
    public final int peripheralID;
    public final int deviceIDType;
    public String agentInstrument = null;

    /**
     * Holds accepted floating fields keyed by tag. Only the agent instrument is ever stored, so
     * the required-data check reduces to a single key lookup.
     */
    private final Map mfields = new HashMap(15);

    // Key names used in the parameter table
    public static final String PERIPHID = "peripheralID";
    public static final String DEVICEIDTYPE = "deviceIDType";
    public static final String AGENTINST = "agentInstrument";
    public static final String INVOKEID = "invokeID";

    public static final String CONNCALLID = "connectionCallID";
    public static final String CONNDEVIDTYPE = "connectionDeviceIDType";

    /**
     * A blank instance uses -1 for both numeric ids, because final fields must be given a value on
     * every constructor path.
     */
    CRACTISnapshotDeviceReq()
    {
        peripheralID = -1;
        deviceIDType = -1;
        agentInstrument = null;
    }

    CRACTISnapshotDeviceReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, 
            Integer acmiVersion)
            throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr, in);
        peripheralID = in.readUINT();
        deviceIDType = in.readUSHORT();
        // This local list shadows the field map, so the code below writes this.mfields explicitly.
        // Every floating field is read before any is checked, so the stream is fully drained
        // first.
        List mfields = new ArrayList();
        while (in.available() > 0)
            mfields.add(in.readMFIELD());

        Iterator i = mfields.iterator();
        while (i.hasNext())
        {
            CRACTIMessageField mfield = (CRACTIMessageField) i.next();
            switch (mfield.tag)
            {
            case AGENT_INSTRUMENT_TAG: // agent instrument
                agentInstrument
                    = ((CRACTIUTF8StringMessageField) mfield).value;
                this.mfields.put(mfield.tag, mfield); 
                break;
                
            default:
                // Any other tag fails the whole decode with E_CTI_INVALID_FIELD_TAG, so a request
                // may carry only the agent instrument.
                throw new CRACTIInvalidMessageException(
                    "illegal message field of type: " + mfield.tagString(),
                    invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }

        // check for required devices

        if (!this.mfields.containsKey(AGENT_INSTRUMENT_TAG))
            throw new CRACTIInvalidMessageException("Required Data missing: ", 
                    invokeId, E_CTI_REQUIRED_DATA_MISSING);
    }

    public CRACTISnapshotDeviceReq(Hashtable parmTable)
    {
        // The invoke id, peripheral id and device id type must all be present as decimal strings.
        // A missing or non-numeric entry makes parseLong or parseInt throw NumberFormatException.
        super(new CRACTIMessageHeader(SNAPSHOT_DEVICE_REQ),
            Long.parseLong((String)(parmTable.get(INVOKEID))));
        peripheralID = Integer.parseInt((String)(parmTable.get(PERIPHID)));
        deviceIDType = Integer.parseInt((String)(parmTable.get(DEVICEIDTYPE)));
        String agentInstrumentTmp = (String)(parmTable.get(AGENTINST));
        
        // An absent or empty instrument leaves agentInstrument null and adds no field, so
        // getParams then omits it. For example, an empty string gives a table with three keys, and
        // "2002" gives four.
        if (agentInstrumentTmp != null && agentInstrumentTmp.length() > 0) {
            agentInstrument = agentInstrumentTmp;   
            // The value is wrapped in the same UTF-8 field type that the decoder expects for this
            // tag, with a limit of 64.
            CRACTIMessageField mfield 
                = new CRACTIUTF8StringMessageField(
                    AGENT_INSTRUMENT_TAG,
                    agentInstrument,
                    64);
            mfields.put(mfield.tag, mfield);
        }
    }

    @Override
    public Hashtable getParams()
    {
        Hashtable table = new Hashtable();
        table.put(PERIPHID, Integer.toString(peripheralID));
        table.put(DEVICEIDTYPE, Integer.toString(deviceIDType));
        // Hashtable rejects null values, so an unset agentInstrument is left out.
        if (agentInstrument != null)
            table.put(AGENTINST, agentInstrument);
        table.put(INVOKEID, Long.toString(invokeId));
        return table;
    }

    @Override
    public String paramString()
    {
        return super.paramString()
            + "," + PERIPHID + " =" + peripheralID
            + "," + DEVICEIDTYPE + " =" + deviceIDType
            + "," + AGENTINST + " =" + agentInstrument;
    }

}
