/*
 * Represents the RTP started event: eleven fixed numeric fields followed by tagged optional
 * fields. The stream constructor reads the fixed part, collects every remaining tagged field, and
 * keeps only the connection device ID and client address in the mfields map. It skips several
 * tags, rejects the IPv6 tags below version 14 and rejects unknown tags. The value constructor
 * fills the same map directly. writeMSG replays the map after the fixed fields, so the map is the
 * only route by which a tagged field reaches the output.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.util.HashMap;
import java.util.Map;

/**
 * The CRACTIRTPStartedEvent class represents a
 * CRA CTI message with message id 116
 * (RTP started event).
 *
 */
public class CRACTIRTPStartedEvent extends CRACTIMessage {

    /**
     * The read order in the stream constructor and the write order in writeMSG must match for
     * these eleven fixed fields.
     */
    public final int monitorID;
    public final int peripheralID;
    public final int clientPort;
    public final int direction;
    public final int RTPType;
    public final int bitRate;
    public final int echoCancellation;
    public final int packetSize;
    public final int payloadType;
    public final int connectionDeviceIDType;
    public final int connectionCallID;
    public String connectionDeviceID;
    public String clientAddress;

    /**
     * These final fields are fixed at null or 0 by their initializers, so no constructor can set
     * them, and their tags are skipped when read.
     */
    public final String agentID = null;
    public final String agentExtension = null;
    public final String agentInstrument = null;
    public final String sendingAddress = null;
    public final int sendingPort = 0;
    public final String agentID_Long = null;
    /**
     * The shown constructors never give these a non-null value. IPv6 tags accepted by the stream
     * constructor are not copied into them.
     */
    public String clientAddressIPV6;
    public String sendingAddressIPV6;


    /**
     * Keyed by tag, so a repeated tag keeps only its last field. HashMap iteration order is
     * unspecified, so writeMSG may emit the stored fields in any order.
     */
    private final Map<Short,CRACTIMessageField> mfields = 
    	new HashMap<Short,CRACTIMessageField>(15);

    /**
     * Leaves the map empty, so writeMSG on such an instance writes the fixed fields only.
     */
    CRACTIRTPStartedEvent() {
	super();
        monitorID = -1;
        peripheralID = -1;
        clientPort = -1;
        direction = -1;
        RTPType = -1;
        bitRate = -1;
        echoCancellation = -1;
        packetSize = -1;
        payloadType = -1;
        connectionDeviceIDType = -1;
        connectionCallID = -1;
        connectionDeviceID = null;
        clientAddress = null;
        clientAddressIPV6 = null;
        sendingAddressIPV6 = null;
    }

    CRACTIRTPStartedEvent
	( CRACTIMessageHeader mhdr,
	  CRACTIInputStream in,
          Integer acmiVersion)
	throws
	java.io.IOException,
	CRACTIInvalidMessageException
    {
    	// Only the header goes to the parent, so the first value read from the stream is
    	// monitorID.
    	super(mhdr);

        monitorID = in.readUINT();
        peripheralID = in.readUINT();
        clientPort = in.readUINT();
        direction = in.readUSHORT();
        RTPType = in.readUSHORT();
        bitRate = in.readUINT();
        echoCancellation = in.readUSHORT();
        packetSize = in.readUINT();
        payloadType = in.readUSHORT();
        connectionDeviceIDType = in.readUSHORT();
        connectionCallID = in.readUINT();

        // This local list shadows the mfields field. The loop below reaches the map explicitly
        // through this.mfields.
        java.util.List<CRACTIMessageField> mfields =
				new java.util.ArrayList<CRACTIMessageField>(5);
	
	// Everything left in the stream is read as tagged fields until available() reports zero.
	while (in.available() > 0) {
            mfields.add(in.readMFIELD());
        }
	
	for (CRACTIMessageField mfield : mfields) {
            switch (mfield.tag) {
	    // Each empty case falls through to the shared break, so all six tags are read and dropped.
	    case AGENT_EXTENSION_TAG:; 
	    case AGENT_ID_TAG:; 
	    case AGENT_INSTRUMENT_TAG:; 
	    case SENDING_ADDRESS_TAG:; 
	    case SENDING_PORT_TAG:; 
	    case AGENT_ID_LONG_TAG: {	
		// tags ignored
		break;	
	    }
	    // The cast assumes readMFIELD returns a UTF-8 string field for this tag. A duplicate
	    // overwrites both the string and the map entry.
	    case CLIENT_ADDRESS_TAG: {
		this.clientAddress = ((CRACTIUTF8StringMessageField) mfield).value;
		this.mfields.put(mfield.tag, mfield);
		break;
	    }
	    case CONNECTION_DEVID_TAG: {
		this.connectionDeviceID = ((CRACTIUTF8StringMessageField) mfield).value;
		this.mfields.put(mfield.tag, mfield);
		break;
	    }
	    // Below version 14 these tags make the message invalid. For example, acmiVersion 13
	    // throws, while 14 accepts and discards the field.
	    case CLIENT_ADDRESS_IPV6_TAG:; 
	    case SENDING_ADDRESS_IPV6_TAG: {
		if (acmiVersion < 14)
		    throw new CRACTIInvalidMessageException
			( "message field " + mfield.tagString() +
			  " not supported in this version", 
			  0, 
			  E_CTI_INVALID_FIELD_TAG);
		break;
	    }
	    // Any tag not listed above rejects the whole message.
	    default: {
		throw new CRACTIInvalidMessageException(
			"illegal message field of type: " 
			+ mfield.tagString(),
			0,
			E_CTI_INVALID_FIELD_TAG);
	    }
            }
	}
	
	// Both fields must have been seen. A message with only a client address throws
	// E_CTI_REQUIRED_DATA_MISSING.
	if (!(this.mfields.containsKey(
		    CONNECTION_DEVID_TAG) && this.mfields.containsKey(
			CLIENT_ADDRESS_TAG)))
	    throw(new CRACTIInvalidMessageException
		("Required Data missing: ",
		0, E_CTI_REQUIRED_DATA_MISSING));
	
    }
    
    public CRACTIRTPStartedEvent(int monitorID,
			int peripheralID,
			int clientPort,
			int direction,
			int RTPType,
			int bitRate,
			int echoCancellation,
			int packetSize,
			int payloadType,
			int connectionDeviceIDType,
			int connectionCallID,
			String connectionDeviceID,
			String clientAddress) {
			
        super(new CRACTIMessageHeader(RTP_STARTED_EVENT));

        this.monitorID = monitorID;
        this.peripheralID = peripheralID;
        this.clientPort = clientPort;
        this.direction = direction;
        this.RTPType = RTPType;
        this.bitRate = bitRate;
        this.echoCancellation = echoCancellation;
        this.packetSize = packetSize;
        this.payloadType = payloadType;
        this.connectionDeviceIDType = connectionDeviceIDType;
        this.connectionCallID = connectionCallID;

        this.connectionDeviceID = connectionDeviceID;
        // The device ID and client address are also wrapped as tagged fields in the map, since
        // writeMSG emits only map entries.
        CRACTIMessageField mfield =
            new CRACTIUTF8StringMessageField
            ( CONNECTION_DEVID_TAG,
              connectionDeviceID,
              64, true);
        this.mfields.put(mfield.tag, mfield);

        this.clientAddress = clientAddress;
        mfield =
            new CRACTIUTF8StringMessageField
            ( CLIENT_ADDRESS_TAG,
              clientAddress,
              16, true);
        this.mfields.put(mfield.tag, mfield);
        clientAddressIPV6 = null;
        sendingAddressIPV6 = null;

    }

    /**
     * Writes the header, then the fixed fields in read order, then each stored field. The device
     * ID goes through writeDeviceId with acmiVersion and false, and everything else through
     * writeMFIELD.
     */
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
	throws
	java.io.IOException
    {
	super.writeMSG(out, acmiVersion);

	out.writeUINT(monitorID);
        out.writeUINT(peripheralID);
        out.writeUINT(clientPort);
        out.writeUSHORT(direction);
        out.writeUSHORT(RTPType);
        out.writeUINT(bitRate);
        out.writeUSHORT(echoCancellation);
        out.writeUINT(packetSize);
        out.writeUSHORT(payloadType);
        out.writeUSHORT(connectionDeviceIDType);
        out.writeUINT(connectionCallID);

	for (CRACTIMessageField mfield : mfields.values()) {
            switch (mfield.tag) {
	    case CONNECTION_DEVID_TAG: {
		writeDeviceId(mfield, out,
                    acmiVersion,false);
                break;
            }
            default: {
		out.writeMFIELD(mfield);
                break;
	    }
            }
        }
    }

    /**
     * Lists the fixed fields and the two required strings. The IPv6 strings and the always-empty
     * fields are omitted.
     */
    public String paramString() {
        return super.paramString()
        + ", MonitorID: " + monitorID
        + ", PeripheralID: " + peripheralID
        + ", ClientPort: " + clientPort
        + ", direction: " +  direction
        + ", RTPType: " + RTPType
        + ", bitRate: " + bitRate
        + ", echoCancellation: " + echoCancellation
        + ", packetSize: " + packetSize
        + ", payloadType: " + payloadType
        + ", ConnectionDeviceIDType: " + connectionDeviceIDType
        + ", ConnectionCallID: " + connectionCallID
        + ", ConnectionDeviceID: " + connectionDeviceID
        + ", ClientAddress: " + clientAddress;
    }

}
