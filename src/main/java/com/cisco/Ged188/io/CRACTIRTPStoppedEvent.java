/*
 * Represents an RTP-stopped event message, which can be decoded from a stream, built from values,
 * or written back out. The reading constructor takes six fixed numbers in a set order and then
 * every remaining tagged field. It keeps only the client address and connection device ID in the
 * mfields map, and both must be present. writeMSG emits the same fixed order and then whatever the
 * map holds, so the map decides which tagged fields go back on the wire.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CRACTIRTPStoppedEvent extends CRACTIMessage
{
   public final int monitorID;
   public final int peripheralID;
   public final int clientPort;
   public final int direction;
   public final int connectionDeviceIDType;
   public final int connectionCallID;
   public String connectionDeviceID;
   public String clientAddress;
   /**
    * These final fields are initialised here, so no constructor can set them. They always read
    * null, and sendingPort always reads -1.
    */
   public final String agentID = null;
   public final String agentExtension = null;
   public final String agentInstrument = null;
   public final String sendingAddress = null;
   public final int sendingPort = -1;
   public final String agentID_Long = null;
   /**
    * No constructor stores a value in the two IPv6 fields, so they stay null even when the
    * matching tags are accepted.
    */
   public String clientAddressIPV6;
   public String sendingAddressIPV6;

   /**
    * Holds the tagged fields that writeMSG sends, keyed by tag. A repeated tag replaces the
    * earlier entry, and HashMap iteration fixes the write order, not insertion order.
    */
   private final Map<Short, CRACTIMessageField> mfields = new HashMap<Short, CRACTIMessageField>(15);

   /**
    * Leaves the map empty, so a message built this way writes no tagged fields.
    */
   CRACTIRTPStoppedEvent()
   {
      monitorID = -1;
      peripheralID = -1;
      clientPort = -1;
      direction = -1;
      connectionDeviceIDType = -1;
      connectionCallID = -1;
      connectionDeviceID = null;
      clientAddress = null;
      clientAddressIPV6 = null;
      sendingAddressIPV6 = null;
   }

   CRACTIRTPStoppedEvent(CRACTIMessageHeader mhdr,
         CRACTIInputStream in,
         Integer acmiVersion)
         throws IOException, CRACTIInvalidMessageException
   {
      super(mhdr);
      // Read order must match the write order in writeMSG. Direction and device ID type are
      // two-byte values, and the rest are four-byte values.
      monitorID = in.readUINT();
      peripheralID = in.readUINT();
      clientPort = in.readUINT();
      direction = in.readUSHORT();
      connectionDeviceIDType = in.readUSHORT();
      connectionCallID = in.readUINT();
      // This local list shadows the field, and only this.mfields survives the constructor.
      List<CRACTIMessageField> mfields = new ArrayList<CRACTIMessageField>(5);
      // Every remaining byte is treated as tagged fields, so the stream must end where this
      // message ends.
      while (in.available() > 0) {
         mfields.add(in.readMFIELD());
      }
      for (Iterator<CRACTIMessageField> i = mfields.iterator(); i.hasNext();) {
         CRACTIMessageField mfield =  i.next();
         switch (mfield.tag) {
         // fields that are accepted but ignored
         case AGENT_EXTENSION_TAG:
         case AGENT_ID_TAG:
         case AGENT_INSTRUMENT_TAG:
         case SENDING_ADDRESS_TAG:
         case SENDING_PORT_TAG:
         case AGENT_ID_LONG_TAG:
            // Ignored tags are dropped rather than stored, so they are never re-sent by writeMSG.
            break;
         case CLIENT_ADDRESS_TAG:
            // The cast assumes the field decoded as a UTF-8 string field; any other field type
            // here raises ClassCastException.
            clientAddress = ((CRACTIUTF8StringMessageField)mfield).value;
            this.mfields.put(mfield.tag,mfield);
            break;
         case CONNECTION_DEVID_TAG:
            connectionDeviceID = ((CRACTIUTF8StringMessageField)mfield).value;
            this.mfields.put(mfield.tag,mfield);
            break;
         case CLIENT_ADDRESS_IPV6_TAG:
         case SENDING_ADDRESS_IPV6_TAG:
            // Unboxing a null acmiVersion throws NullPointerException. Below version 14 the IPv6
            // tags reject the message; from 14 up they are accepted and discarded.
            if(acmiVersion < 14)
            {
               throw new CRACTIInvalidMessageException("message field " + mfield.tagString() + " not supported in this version", 0L, E_CTI_INVALID_FIELD_TAG);
            }
            break;
         default:
            // Any tag not listed makes the whole message invalid.
            throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), 0L, E_CTI_INVALID_FIELD_TAG);
         }
      }
      // Both string fields are required. For example, a message carrying only a client address
      // falls to the else branch and throws.
      if(this.mfields.containsKey(CONNECTION_DEVID_TAG)  && this.mfields.containsKey(CLIENT_ADDRESS_TAG))
      {
         return;
      }
      else
      {
         throw new CRACTIInvalidMessageException("Required Data missing: ", 0L, E_CTI_REQUIRED_DATA_MISSING);
      }
   }

   /**
    * Both strings are wrapped as tagged fields and stored, so writeMSG always sends them.
    */
   public CRACTIRTPStoppedEvent(int monitorID, int peripheralID, int clientPort,
         int direction, int connectionDeviceIDType,
         int connectionCallID, String connectionDeviceID,
         String clientAddress)
   {
	   super(new CRACTIMessageHeader(RTP_STOPPED_EVENT));
	   this.monitorID = monitorID;
	   this.peripheralID = peripheralID;
	   this.clientPort = clientPort;
	   this.direction = direction;
	   this.connectionDeviceIDType = connectionDeviceIDType;
	   this.connectionCallID = connectionCallID;
	   this.connectionDeviceID = connectionDeviceID;
	   CRACTIMessageField mfield = null;
	   mfield = new CRACTIUTF8StringMessageField(CONNECTION_DEVID_TAG,
				connectionDeviceID);
		mfields.put(mfield.tag, mfield);
	   this.clientAddress = clientAddress;
	   mfield = new CRACTIUTF8StringMessageField(CLIENT_ADDRESS_TAG,
			clientAddress);
	    mfields.put(mfield.tag, mfield);
	    clientAddressIPV6 = null;
	    sendingAddressIPV6 = null;
   }

   public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
   {
      // The header goes first, then the fixed part in the same order the reading constructor
      // consumes it.
      super.writeMSG(out,acmiVersion);
      out.writeUINT(monitorID);
      out.writeUINT(peripheralID);
      out.writeUINT(clientPort);
      out.writeUSHORT(direction);
      out.writeUSHORT(connectionDeviceIDType);
      out.writeUINT(connectionCallID);
      for (CRACTIMessageField mfield : this.mfields.values()) {
         switch (mfield.tag)
         {
            case CONNECTION_DEVID_TAG:
               // The connection device ID is written through the inherited writeDeviceId with a
               // false flag; every other stored field is written unchanged.
               writeDeviceId(mfield, out, acmiVersion,false);
               break;
             default:
                out.writeMFIELD(mfield);
                break;
         }
      }
   }

   public String paramString()
   {
      return super.paramString() + ", MonitorID: " + monitorID + ", PeripheralID: " + peripheralID + ", ClientPort: " + clientPort +
      ", direction: " + direction + ", ConnectionDeviceIDType: " + connectionDeviceIDType + ", ConnectionCallID: " + connectionCallID +
      ", ConnectioinDeviceID: " + connectionDeviceID + ", ClientAddress: " + clientAddress;
   }

}
