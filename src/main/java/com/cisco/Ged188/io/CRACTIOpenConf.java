package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class represents the OpenConf message in the CRA CTI SDK. It has methods
 * for writing itself out to a stream and reading itself in from a stream. All
 * of the reference variables are referenced directly for convenience--there are
 * no "getter" methods.
 */
public class CRACTIOpenConf extends CRACTIInvokeMessage {

    /**
     * Single-line mode ( 0x00 )
     */
    public static final int SINGLE_LINE_ENABLED = 0x00;

    /**
     * Multi-line mode ( 0x01 )
     */
    public static final int MULTI_LINE_ENABLED = 0x01;

    /**
     * The servicesGranted GRA CTI Service variable.
     */
    public final int servicesGranted;

    /**
     * The monitorID GRA CTI Service variable.
     */
    public final int monitorID;

    /**
     * The pgStatus GRA CTI Service variable.
     */
    public final int pgStatus;

    /**
     * The icmCentralControllerTime GRA CTI Service variable.
     */
    public final int icmCentralControllerTime;

    /**
     * The peripheralOnline GRA CTI Service variable.
     */
    public final boolean peripheralOnline;

    /**
     * The peripheralType GRA CTI Service variable.
     */
    public final int peripheralType;

    /**
     * The agentState GRA CTI Service variable.
     */
    public final int agentState;

    /**
     * The agentExt GRA CTI Service variable when supported.
     */
    public String _agentExt  = null;

    /**
     * The agentID GRA CTI Service variable when supported.
     */
    public String _agentID = null;

    /**
     * The agentInstrument GRA CTI Service variable.
     */
    public String _agentInstrument = null;

    /**
     * The agentIDLong GRA CTI Service variable.
     */
    public String _agentIDLong = null;

    /**
     * The number Peripherals GRA CTI Service variable.
     */
    private int numPeripherals;
    /**
     * The flt PeripheralId GRA CTI Service variable.
     */
    private ArrayList<Integer> fltPeripheralId;

    /**
	 * The multiline agent control GRA CTI Service variable (when supported).
	 */
    private ArrayList<Integer> multilineAgentControl;

    /**
	 * The map holding any other message fields, keyed by the field tags,
	 * with all the values of type <tt>CRACTIMessageField</tt>.
	 */
    private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);
    
    /**
     * The multiline items message fields collection
     */
    private ArrayList<CRACTIMessageField> multilineMFields = new ArrayList<CRACTIMessageField>(3);
    /**
	 * The configMsgMaskGranted message field (PGW feature)
	 */
    private CRACTIMessageField configMsgMaskGranted;

    /**
	 * The constructor used to read a message off the input stream.  This
	 * constructor also interprets and initializes all the various fields that
	 * can be contained in an OpenConfreply message.
	 * 
	 * @param mhdr
	 *            The message header already read in from the input stream.
	 * @param in
	 *            The input stream to read bytes from to create this message.
     * @param acmiVersion to determine how to parse the message.
	 */
    public CRACTIOpenConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
        // The superclass constructor runs first; the invokeId it sets is what the exceptions below
        // report.
        super(mhdr, in);

        // The fixed fields are read in the same order writeMSG writes them; changing one side
        // without the other misaligns every later field.
        servicesGranted = in.readUINT();
        monitorID = in.readUINT();
        pgStatus = in.readUINT();
        icmCentralControllerTime = in.readUINT();
        peripheralOnline = in.readBOOL();
        // peripheralType and agentState are read as shorts but kept as ints; writeMSG casts them
        // back to short.
        peripheralType = in.readSHORT();
        agentState = in.readSHORT();
        CRACTIMessageField mfield;
        String agentExt = null;
        String agentID = null;
        String agentInstrument = null;
        String agentIDLong = null;
        fltPeripheralId = new ArrayList<Integer>(1);
        multilineAgentControl = new ArrayList<Integer>(1);
        // This local list shadows the tag-keyed map field, so the map has to be reached through
        // "this" inside the loop.
        List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(5);

        // read in all the available MFields and store the objects in a list
        while (in.available() > 0) {
            // Every remaining byte is consumed as message fields before any of them is
            // interpreted.
            mfields.add(in.readMFIELD());
        }
        // Tags 4, 5, 6 and 194 go into the tag-keyed map, so a repeated tag replaces the earlier
        // field. Tags 208, 224 and 228 are appended to the multiline list in arrival order, and tag
        // 248 is the config message mask. Any other tag aborts parsing with code 3.
        for (Iterator i = mfields.iterator(); i.hasNext();) {
            mfield = (CRACTIMessageField) i.next();
            switch (mfield.tag) {
                case AGENT_EXTENSION_TAG:
                    // Each cast assumes the field object created for this tag has the matching
                    // subclass; a different one throws ClassCastException.
                    agentExt = ((CRACTIUTF8StringMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case AGENT_ID_TAG:
                    agentID = ((CRACTIUTF8StringMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case AGENT_INSTRUMENT_TAG:
                    agentInstrument = ((CRACTIUTF8StringMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case AGENT_ID_LONG_TAG:
                    agentIDLong = ((CRACTIUTF8StringMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case PERIPHERAL_ID_TAG:
                    // The multiline tags are accepted only from ACMI version 14 on. The throw in
                    // the else branch is what keeps case 208 from falling through into case 224.
                    if (acmiVersion >= 14) {
                        // One 208 value and one 224 value are collected per peripheral. Their
                        // lists are matched by index, not by tag pairing.
                        fltPeripheralId.add(((CRACTIUnsignedIntMessageField) mfield).value);
                        multilineMFields.add(mfield);
                        break;
                    } else {
		    		throw new CRACTIInvalidMessageException("message field " + mfield.tagString() + "not supported in this version",
                                            invokeId, E_CTI_INVALID_FIELD_TAG);
                    }
                case MULTI_LINE_AGENT_CONTROL_TAG:
                    if (acmiVersion >= 14) {
                        multilineAgentControl.add(((CRACTIUnsignedShortMessageField) mfield).value);
                        multilineMFields.add(mfield);
                        
                    } else {
		    		throw new CRACTIInvalidMessageException("message field " + mfield.tagString() + "not supported in this version",
                                            invokeId, E_CTI_INVALID_FIELD_TAG);
                    }
                    break;
                case NUM_PERIPHERALS_TAG:
                    if (acmiVersion >= 14) {
                        // If tag 228 arrives more than once, the last value wins.
                        numPeripherals = ((CRACTIUnsignedShortMessageField) mfield).value;
                        multilineMFields.add(mfield);
                    } else {
		    		throw new CRACTIInvalidMessageException("message field " + mfield.tagString() + "not supported in this version",
                                            invokeId, E_CTI_INVALID_FIELD_TAG);
                    }
                    break;
                case FLT_TERMINAL_CONFIG_MASK_TAG:
                    // from ACMI version 18 on, writeMSG sends the config message mask field last
                    if (acmiVersion >= 18) {
                        configMsgMaskGranted = mfield;
                        break;
                    } else {
		    		throw new CRACTIInvalidMessageException("message field " + mfield.tagString() + "not supported in this version",
                                            invokeId, E_CTI_INVALID_FIELD_TAG);
                    }
                default:
                    throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(),
                                            invokeId, E_CTI_INVALID_FIELD_TAG);
            }
        }
        
        // Any of these tags that did not arrive leaves its field null.
        _agentExt = agentExt;
        _agentID = agentID;
        _agentInstrument = agentInstrument;
        _agentIDLong = agentIDLong;
    }

    /**
     * The write() method causes this object to write itself out to an output
     * stream as per the API-outlined protocol
     * 
     * @param out
     *            The <code>CRACTIOutputStream</code> on which to write the
     *            message.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        // The header and invoke data from the superclass come before the fixed body fields.
        super.writeMSG(out, acmiVersion);

        out.writeUINT(servicesGranted);
        out.writeUINT(monitorID);
        out.writeUINT(pgStatus);
        out.writeUINT(icmCentralControllerTime);
        out.writeBOOL(peripheralOnline);
        // The cast keeps only the low 16 bits, so 70000 would go out as 4464.
        out.writeSHORT((short) peripheralType);
        out.writeSHORT((short) agentState);

        // write out all the members of the map and list (optional parameters)
        for (CRACTIMessageField mfield : mfields.values()) {
                // HashMap iteration order is not tag order. The optional string fields may
                // therefore go out in any order, but always before the multiline fields.
                out.writeMFIELD(mfield);
        }
        // Multiline fields are sent only for version 14 or later, and in list order. For a built
        // message that order is 228 first, then 208 and 224 for each peripheral.
        if (acmiVersion >= 14) {
            for (CRACTIMessageField multilineMField : multilineMFields) {
                out.writeMFIELD(multilineMField);
            }
        }
        if (acmiVersion >= 18) {
            out.writeMFIELD(configMsgMaskGranted);
        }
    }

    /**
     * The constructor CRACTIOpenConf, used to construct a
     * CRACTIOpenConf object from scratch (as opposed to reading it in
     * from an input stream).
     *
     * @param invokeId.
     * @param serviceRequested
     * @param monitorID
     * @param pgStatus
     * @param icmCentralControllerTime.
     * @param peripheralOnline
     * @param peripheralType
     * @param agentState.
     * @param agentExtension
     * @param agentID
     * @param agentInstrument.
     * @param agentIDLong
     * @param numPeripherals
     * @param fltPeripheralId.
     * @param multilineAgentControl.
     * @param configMsgMaskGranted.
     *
     * OPTIONAL FIELDS:
     * @param agentExtension
     * @param agentID
     * @param agentInstrument.
     * @param agentIDLong
     * @param multilineAgentControl.
     */
    public CRACTIOpenConf(long invokeId, int serviceRequested, int monitorID, int pgStatus, int icmCentralControllerTime,
            boolean peripheralOnline, int peripheralType, int agentState, String agentExtension,
            String agentID, String agentInstrument, String agentIDLong, int numPeripherals, 
            ArrayList<Integer> fltPeripheralId, ArrayList<Integer> multilineAgentControl, int configMsgMaskGranted) {

        // Built messages carry header type 4; OpenReq uses 3.
        super(new CRACTIMessageHeader(OPEN_CONF), invokeId);
        servicesGranted = serviceRequested;
        this.monitorID = monitorID;
        this.pgStatus = pgStatus;
        this.icmCentralControllerTime = icmCentralControllerTime;
        this.peripheralOnline = peripheralOnline;
        this.peripheralType = peripheralType;
        this.agentState = agentState;
        CRACTIMessageField mfield = null;
        
                // A null argument adds no field and leaves the member null. An empty string is
                // still sent.
                if (agentExtension != null) {
                    _agentExt = agentExtension;
                    mfield = new CRACTIUTF8StringMessageField(AGENT_EXTENSION_TAG, agentExtension);
                    mfields.put(mfield.tag,mfield);
                }
                if (agentID != null) {
                    _agentID = agentID;
                    mfield = new CRACTIUTF8StringMessageField(AGENT_ID_TAG, agentID);
                    mfields.put(mfield.tag,mfield);
                }

                if (agentInstrument != null) {
                    _agentInstrument = agentInstrument;
                    mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument);
                    mfields.put(mfield.tag,mfield);
                }
                if (agentIDLong != null) {
                    _agentIDLong = agentIDLong;
                    mfield = new CRACTIUTF8StringMessageField(AGENT_ID_LONG_TAG, agentIDLong);
                    mfields.put(mfield.tag,mfield);
                }
        
                // The multiline block is built only when all three conditions hold. Otherwise
                // numPeripherals stays 0 and both lists stay null. Both lists must hold at least
                // numPeripherals entries, or get(i) throws IndexOutOfBoundsException. Entries
                // beyond numPeripherals are ignored.
                if (numPeripherals > 0 && fltPeripheralId != null && multilineAgentControl != null) {
                    this.numPeripherals = numPeripherals;
                    mfield = new CRACTIUnsignedShortMessageField(NUM_PERIPHERALS_TAG, Integer.valueOf(numPeripherals));
                    multilineMFields.add(mfield);
                    
                    // The caller's lists are stored by reference, not copied.
                    this.fltPeripheralId = fltPeripheralId;
                    this.multilineAgentControl = multilineAgentControl;
                    // With numPeripherals = 2 this produces five fields in total: 228, 208, 224,
                    // 208, 224.
                    for (int i = 0; i < numPeripherals; i++) {
                        mfield = new CRACTIUnsignedIntMessageField(PERIPHERAL_ID_TAG, fltPeripheralId.get(i));
                        multilineMFields.add(mfield);
                        mfield = new CRACTIUnsignedShortMessageField(MULTI_LINE_AGENT_CONTROL_TAG, multilineAgentControl.get(i));
                        multilineMFields.add(mfield);
                    }
                }
                // The tag 248 field is always built; writeMSG decides by version whether it is
                // sent.
                this.configMsgMaskGranted  = new CRACTIUnsignedShortMessageField(
                        FLT_TERMINAL_CONFIG_MASK_TAG, Integer.valueOf(configMsgMaskGranted));
            }
    
    /**
     * Returns a parameter string for the object as a string. This is used as
     * part of the toString() method.
     * 
     * @return A string representing all the paramaters of this object.
     */
    public String paramString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.paramString()).append(",serviceGranted=").append(servicesGranted).append(",monitorID=")
               .append(monitorID).append(",pgStatus=").append(pgStatus).append(",peripheralOnline=").append(
            peripheralOnline).append(",peripheralType=").append(peripheralType).append(",agentState=").append(
			agentState);

        if (_agentExt != null) {
			builder.append(",agentExtension=").append(_agentExt);
		}

        if (_agentInstrument != null) {
			builder.append(",agentInstrument=").append(_agentInstrument);
		}

        if (_agentIDLong != null) {
			builder.append(",agentID_Long=").append(_agentIDLong);
		}
        
        // The loop indexes both lists up to numPeripherals, so each must hold at least that many
        // entries.
        builder.append(",numPeripherals=").append(numPeripherals);
            for (int i = 0; i < numPeripherals; i++) {

                 builder.append(",fltPeripheralId=").append(fltPeripheralId.get(i)).append(",multilineAgentControl=").append(multilineAgentControl.get(i));
             }
        
        
        // The field is appended through its own toString; it prints "null" when it was never set.
        builder.append(", configMsgMaskGranted:").append(configMsgMaskGranted);
        return builder.toString();
    }
}
