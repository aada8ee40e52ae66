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
 * This class represents the OpenReq message in the CRA CTI SDK. It has methods
 * for writing itself out to a stream and reading itself in from a stream. All
 * of the reference variables are referenced directly for convenience--there are
 * no "getter" methods.
 */
public class CRACTIOpenReq extends CRACTIInvokeMessage {

    /**
     * The idle timeout CRA CTI Service variable.
     */
    public final long idleTimeout;
    /**
     * The version number CRA CTI Service variable.
     */
    public final int versionNumber;
    
    
    /**
     * The services requested CRA CTI Service variable.
     */
    public final int servicesRequested;

    /**
     * The peripheral ID the agent is logged into.
     */
    public final int peripheralID;

    /**
     * The callMsgMask CRA CTI Service variable.
     */
    public final int callMsgMask;

    /**
     * The agentStateMask CRA CTI Service variable.
     */
    public final int agentStateMask;

    /**
     * The configMsgMask field sits between agentStateMask and reserve1 on the wire, both when
     * reading and when writing.
     */
    public final int configMsgMask;

    /**
     * The reserve1 CRA CTI Service variable.
     */
    public final int reserve1;

    /**
     * The reserve2 CRA CTI Service variable.
     */
    public final int reserve2;

    /**
     * The reserve3 CRA CTI Service variable.
     */
    public final int reserve3;

    // mandatory fields

    /**
     * The clientID CRA CTI Service variable. It is a <tt>String</tt> object.
     */
    public final String clientID;

    /**
     * The clientPass CRA CTI Service variable.
     */
    public final byte[] clientPass;

    // optional fields. contains pairs of mfields as (key)mfield.tag : mfield

    /**
     * The clientSignature CRA CTI Service variable. It is a <tt>String</tt>
     * object.
     */
    public String clientSignature = "";

    /**
     * The agentExt CRA CTI Service variable. It is a <tt>String</tt> object.
     */
    public String agentExt = "";

    /**
     * The agentID CRA CTI Service variable. It is a <tt>String</tt> object.
     */
    public String agentID = "";

    /**
     * The agentInstrument CRA CTI Service variable. It is a <tt>String</tt> object.
     */
    public String agentInstrument = "";

    /**
     * The appPathID CRA CTI Service variable. It is an <tt>int</tt> object.
     */
    public int appPathID = 0;

    /**
     * The agentIDlong CRA CTI Service variable.
     */
    public String agentIDlong = "";

    /**
     * The map holding any other message fields, keyed by the field tags,
     * with all the values of type <tt>CRACTIMessageField</tt>.
     */
    private final Map mfields = new HashMap(15);

    /**
     * The constructor used to read a message off the input stream. This
     * constructor also interprets and initializes all the various fields that
     * can be contained in an OpenReq message.
     * 
     * @param mhdr
     *            The message header already read in from the input stream.
     * @param in
     *            The input stream to read bytes from to create this message.
     * @param acmiVersion 
     *            The ACMI version in use (used to interpret message fields).
     */
    public CRACTIOpenReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
        // The superclass consumes the header data and sets the invokeId used in the exceptions
        // below.
        super(mhdr, in);
        
     
        // versionNumber is read first and handed to the stream at once, so every later read on
        // this stream follows the client's version.
        versionNumber = in.readUINT();
        in.setACMIVersion(versionNumber);
        // idleTimeout is read with readUINT_L into a long; writeMSG mirrors this with writeUINT_L.
        idleTimeout = in.readUINT_L();
        peripheralID = in.readUINT();
        servicesRequested = in.readUINT();
        callMsgMask = in.readUINT();
        agentStateMask = in.readUINT();
        
        configMsgMask = in.readUINT();
        
        reserve1 = in.readUINT();
        reserve2 = in.readUINT();
        reserve3 = in.readUINT();

        CRACTIMessageField mfield;
        List mfields = new ArrayList();

        // successively read in MFields from the stream and add them to the list
        while (in.available() > 0) {
            // All remaining bytes are read as message fields before the tags are examined.
            mfield = in.readMFIELD();
            mfields.add(mfield);
        }
        String clientID = null;
        byte clientPass[] = null;
        String clientSignature = null;
        String agentExt = null;
        String agentInstrument = null;
        String agentIDlong = null;
        String agentID = null;
        int appPathID = 0;
        // Optional string tags with an empty value still set their local variable. They are left
        // out of the map, so writeMSG does not send them.
        for (Iterator i = mfields.iterator(); i.hasNext();) {
            mfield = (CRACTIMessageField) i.next();
            int receiveTag = mfield.tag;
            switch (mfield.tag) {
                case CLIENT_ID_TAG:
                    // Tags 1 and 2 are stored even when empty; the required-field check below
                    // looks only at the map.
                    clientID = ((CRACTIUTF8StringMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case CLIENT_PASSWORD_TAG:
                    clientPass = ((CRACTIUnspecMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case CLIENT_SIGNATURE_TAG:
                    clientSignature = ((CRACTIUTF8StringMessageField) mfield).value;
                    // filter out possible signature "reset" from client.
                    if (clientSignature != null && !clientSignature.equals("")) {
                        this.mfields.put(mfield.tag,mfield);
                    }
                    break;
                case AGENT_EXTENSION_TAG:
                    agentExt = ((CRACTIUTF8StringMessageField) mfield).value;
                    // filter out possible extension "reset" from client.
                    if (agentExt != null && !agentExt.equals("")) {
                        this.mfields.put(mfield.tag, mfield);
                    }
                    break;
                case AGENT_ID_TAG:
                    agentID = ((CRACTIUTF8StringMessageField) mfield).value;
                    if (agentID != null && !agentID.equals("")) {
                        this.mfields.put(mfield.tag, mfield);
                    }
                    break;
                case AGENT_INSTRUMENT_TAG:
                    agentInstrument = ((CRACTIUTF8StringMessageField) mfield).value;
                    if (agentInstrument != null && !agentInstrument.equals("")) {
                        this.mfields.put(mfield.tag, mfield);
                    }
                    break;
                // The tag 97 field is always stored, even when its value is 0.
                case APP_PATH_ID_TAG:
                    appPathID = ((CRACTIIntMessageField) mfield).value;
                    this.mfields.put(mfield.tag, mfield);
                    break;
                case AGENT_ID_LONG_TAG:
                    agentIDlong = ((CRACTIAgentIDLong) mfield).value;
                    if (agentIDlong != null && !agentIDlong.equals("")) {
                        this.mfields.put(mfield.tag, mfield);
                    }
                    break;
                // Any tag not listed aborts the whole message with code 3.
                default:
                    throw new CRACTIInvalidMessageException("illegal message field of type: "
                            + mfield.tagString(), invokeId,
                                            E_CTI_INVALID_FIELD_TAG);

            }
        }
        
        //check required items.
        if (!this.mfields.containsKey(CLIENT_PASSWORD_TAG) ||
            !this.mfields.containsKey(CLIENT_ID_TAG)) { 
            // The keys are cast to short so they box to Short like mfield.tag; an int literal
            // would box to Integer and never match. A missing tag 1 or 2 fails with code 6.
            throw new CRACTIInvalidMessageException("Required Data missing: ",invokeId,E_CTI_REQUIRED_DATA_MISSING);
        }        
        // Fields are assigned only after validation. An absent optional tag replaces the ""
        // default with null.
        this.clientID = clientID;
        this.clientPass = clientPass;
        this.clientSignature = clientSignature;
        this.agentExt = agentExt;
        this.agentInstrument = agentInstrument;
        this.agentIDlong = agentIDlong;
        this.agentID = agentID;
        this.appPathID = appPathID;
    }

    /**
     * The constructor used to create the object from scratch (instead of from
     * an input stream).
     * 
     * @param idleTimeout
     * @param versionNumber
     * @param peripheralID
     * @param servicesRequested
     * @param callMsgMask
     * @param agentStateMask
     * @param configMsgMask
     * @param reserve3
     * @param reserve2
     * @param reserve1
     * @param invokeID
     * @param clientID
     * @param clientPass
     * @param clientSignature the optional field else null
     * @param agentExt the optional field else null
     * @param agentID the optional field else null
     * @param agentInstrument the optional field else null
     * @param agentIDLong the optional field else null
     */
    public CRACTIOpenReq(long idleTimeout, int versionNumber, int peripheralID, int servicesRequested, int callMsgMask,
                    int agentStateMask, int configMsgMask, int reserve1, int reserve2, int reserve3, int invokeID,
                    String clientID, byte[] clientPass, String clientSignature, String agentExt, 
                    String agentID,String agentInstrument, String agentIDLong ) {

        // Built requests carry header type 3; OpenConf uses 4.
        super(new CRACTIMessageHeader(OPEN_REQ), invokeID);

        this.idleTimeout = idleTimeout;
        this.versionNumber = versionNumber;
        this.servicesRequested = servicesRequested;
        this.callMsgMask = callMsgMask;
        this.agentStateMask = agentStateMask;
        this.configMsgMask  = configMsgMask;
        this.peripheralID = peripheralID;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;        
        CRACTIMessageField mfield;
        
        this.clientID = clientID;
        // clientID and clientPass are always added, even when null.
        mfield = new CRACTIUTF8StringMessageField(CLIENT_ID_TAG, clientID);
        mfields.put(mfield.tag, mfield);

        this.clientPass = clientPass;
        mfield = new CRACTIUnspecMessageField(CLIENT_PASSWORD_TAG, clientPass);
        mfields.put(mfield.tag, mfield);

        // A null optional argument keeps the "" default on the member and adds no field, unlike
        // the reading constructor, which leaves null.
        if (clientSignature != null) {
            this.clientSignature = clientSignature;
            mfield = new CRACTIUTF8StringMessageField(CLIENT_SIGNATURE_TAG, clientSignature);
            mfields.put(mfield.tag, mfield);
        }
        if (agentExt != null) {
            this.agentExt = agentExt;
            mfield = new CRACTIUTF8StringMessageField(AGENT_EXTENSION_TAG, agentExt);
            mfields.put(mfield.tag, mfield);
        }
        if (agentID != null) {
            this.agentID = agentID;
            mfield = new CRACTIUTF8StringMessageField(AGENT_ID_TAG, agentID, 32);
            mfields.put(mfield.tag, mfield);
        }
        if (agentInstrument != null) {
            this.agentInstrument = agentInstrument;
            mfield = new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, agentInstrument);
            mfields.put(mfield.tag, mfield);
        }
        if (agentIDLong != null) {
            this.agentIDlong = agentIDLong;
            mfield = new CRACTIUTF8StringMessageField(AGENT_ID_LONG_TAG, agentIDLong, 129);
            mfields.put(mfield.tag, mfield);
        }
    }
    /**
     * Creates and writes out ALL the relevant bytes for this object to the
     * output stream.
     * 
     * @param out
     *            The output stream to write the bytes on.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        super.writeMSG(out, acmiVersion);
        
        // write the basic data    
        out.writeUINT(versionNumber);
        // The order here mirrors the reading constructor exactly; versionNumber must stay first.
        out.writeUINT_L(idleTimeout);        
        out.writeUINT(peripheralID);
        out.writeUINT(servicesRequested);
        out.writeUINT(callMsgMask);
        out.writeUINT(agentStateMask);
        out.writeUINT(configMsgMask);
        out.writeUINT(reserve1);
        out.writeUINT(reserve2);
        out.writeUINT(reserve3);

        
        // write out all the members of the map
        for (Iterator i = mfields.values().iterator(); i.hasNext();) {
            // HashMap iteration order decides the field order on the wire, not tag order.
            out.writeMFIELD((CRACTIMessageField) i.next());
        }
    }

    /**
     * The getParams() method builds and returns a hash table of this object's
     * parameters, including the invoke ID.
     * 
     * @return A hash table containing all the parameters of this class instance.
     */
    public Hashtable getParams() {
        // Hashtable rejects null keys and values with NullPointerException, hence the null checks
        // below. clientID and clientPass are put unchecked, so they must be non-null. clientPass
        // is stored as the raw byte array.
        Hashtable table = new Hashtable(20); // map of all the parameters

        // add the fields to the hash table (for display)
        table.put(new String("idletimeout"),  Long.toString(idleTimeout));
        table.put(new String("versionnumber"),Integer.toString(versionNumber));
        table.put(new String("servicereq"),   Integer.toString(servicesRequested));
        table.put(new String("callMsgMask"), Integer.toString(callMsgMask));
        table.put(new String("agentStateMask"), Integer.toString(agentStateMask));
        table.put(new String("configMsgMask"),   Integer.toString(configMsgMask));
        
        table.put(new String("clientid"),clientID);
        table.put(new String("clientPass"),clientPass);
        table.put(new String("appPathId"),  Integer.toString(appPathID));
        if ( clientSignature != null ) {
        	table.put(new String("clientSignature"),clientSignature);
        }
        if ( agentExt != null ) {
        	table.put(new String("agentExt"),agentExt);
        }
        if ( agentInstrument != null ) {
        	table.put(new String("agentInstrument"),agentInstrument);
        }
        if ( agentIDlong != null ) {
        	table.put(new String("agentIDlong"),agentIDlong);
        }
        // agentID may be absent
        if (agentID != null) {
            table.put(new String("agentid"), agentID);
        }
        table.put(new String("invokeid"),Long.toString(invokeId));
        return table;
    }

    /**
     * Returns a parameter string for the object as a string. This is used as
     * part of the toString() method.
     * 
     * @return A string representing all the paramaters of this object.
     */
    public String paramString() {
        // clientPass is printed as an array identity string, not as its bytes.
        return super.paramString() + ",idleTimeout=" + idleTimeout + ",versionNumber=" + versionNumber
                        + ",servicesRequested=" + servicesRequested
                        + ",callMsgMask=" + callMsgMask + ",agentStateMask=" + agentStateMask
                        + ",configMsgMask=" + configMsgMask
                        + ",clientID=" + clientID + ",clientPass=" + clientPass
						+ ",appPathID=" + appPathID
                        + ",clientSignature=" + clientSignature + ",agentExt=" + agentExt
                        + ",agentInstrument=" + agentInstrument + ",agentIDlong=" + agentIDlong + ",agentID=" + agentID
						+ ",reserve1=" + reserve1
						+ ",reserve2=" + reserve2
						+ ",reserve3=" + reserve3
                        + ",invokeId=" + invokeId;
    }

}
