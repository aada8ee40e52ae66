/*
 * Models the queue-statistics confirmation: two unsigned counts followed by an agent ID carried as
 * a tagged UTF-8 field. A message is built from values, from a string parameter table, or by
 * decoding a header and input stream. writeMSG encodes the same layout through CRACTIOutputStream,
 * and getParams produces a table that the table constructor can read back. The mfields map, keyed
 * by tag, is the state that decoding fills and encoding iterates.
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

public class CRACTIQueryAgentQueueStatisticsConf
   extends CRACTIInvokeMessage
{
   public final int callsInQueue;
   public final int oldestCallInQueue;
   public final String agentID;

   /**
    * Keyed by field tag, so a repeated tag keeps only its last field; the only tag ever stored is
    * the agent ID tag.
    */
   private final Map mfields = new HashMap (15);

   /**
    * Leaves -1 and null as placeholders with an empty field map, so writeMSG emits no agent ID
    * field for such an instance.
    */
   CRACTIQueryAgentQueueStatisticsConf () {
      super ();

      agentID = null;
      callsInQueue = -1;
      oldestCallInQueue = -1;
   }

   public CRACTIQueryAgentQueueStatisticsConf (long invokeId,
                                               String agentID,
                                               int callsInQueue,
                                               int oldestCallInQueue)
   {
      super (new CRACTIMessageHeader (QUERY_AGENT_QUEUE_STATISTICS_CONF), invokeId);

      this.callsInQueue = callsInQueue;
      this.oldestCallInQueue = oldestCallInQueue;
      this.agentID = agentID;

      // Keeping the agent ID as a field is what makes writeMSG emit it; its tag goes out as one
      // byte up to ACMI version 0x11 and as a short after that.
      CRACTIMessageField mfield =
            new CRACTIUTF8StringMessageField (AGENT_ID_LONG_TAG, agentID);

      mfields.put (mfield.tag, mfield);
   }

   CRACTIQueryAgentQueueStatisticsConf (CRACTIMessageHeader mhdr,
                                  CRACTIInputStream in, Integer acmiVersion)
      throws IOException, CRACTIInvalidMessageException
   {
      super (mhdr, in);

      // The two counts come before any fields on the wire, in this order, matching writeMSG.
      callsInQueue = in.readUINT ();
      oldestCallInQueue = in.readUINT ();

      List mfields = new ArrayList ();

      // Every remaining byte of the body is taken as tagged fields.
      while (in.available () > 0) {
         mfields.add (in.readMFIELD ());
      }

      String agentID = null;

      Iterator i = mfields.iterator ();
      while (i.hasNext ()) {
         CRACTIMessageField mfield = (CRACTIMessageField)i.next ();

         switch (mfield.tag) {
            case AGENT_ID_LONG_TAG: {
               agentID =
                            ((CRACTIUTF8StringMessageField)mfield).value;
               break;
            }

            // Any tag other than the agent ID rejects the whole message.
            default: {
               throw new CRACTIInvalidMessageException
                ("illegal message field of type: " + mfield.tagString (), invokeId, E_CTI_INVALID_FIELD_TAG);
            }
         }

         this.mfields.put (mfield.tag, mfield);
      }

      // Checked after the loop, so a body with no fields at all fails here.
      if (!this.mfields.containsKey (AGENT_ID_LONG_TAG)) {
         throw new CRACTIInvalidMessageException
            ("Required Data missing: ", invokeId, E_CTI_REQUIRED_DATA_MISSING);
      }

      this.agentID = agentID;
   }

   public void writeMSG (CRACTIOutputStream out, int acmiVersion) throws IOException {
      super.writeMSG (out, acmiVersion);

      out.writeUINT (callsInQueue);
      out.writeUINT (oldestCallInQueue);

      Iterator i = mfields.values ().iterator ();
      while (i.hasNext ()) {
         // The cast holds because decoding and the value constructor only ever store UTF-8 string
         // fields.
         out.writeMFIELD ((CRACTIUTF8StringMessageField)i.next ());
      }
   }

   private static final String INVOKE_ID = "invokeid";
   private static final String AGENT_ID = "agentid";
   private static final String CALL_SING_QUEUE = "callsinqueue";
   private static final String OLDEST_CALL_QUEUE = "oldestcallinqueue";

   /**
    * Creates the message from a parameter table
    * @param paramTable table of parameter values
    */
   public CRACTIQueryAgentQueueStatisticsConf (Hashtable paramTable) {
      // Each entry must be present as a string; a missing or non-numeric invoke ID or count makes
      // the parse call throw NumberFormatException.
      this( Long.parseLong( (String)paramTable.get(INVOKE_ID) ) ,
            (String)paramTable.get(AGENT_ID),
            Integer.parseInt( (String)paramTable.get(CALL_SING_QUEUE) ),
            Integer.parseInt( (String)paramTable.get(OLDEST_CALL_QUEUE) ) );
   }

   /**
    * Returns table containing values of all parameters of this message
    * @return parameter hashtable
    */
   public Hashtable getParams()
   {
      // Hashtable rejects null values, so this needs a non-null agentID; the keys match the ones
      // the table constructor reads.
      Hashtable table = new Hashtable( 10 );
      table.put( new String ( INVOKE_ID  ),    Long.toString(this.invokeId)) ;
      table.put( new String ( AGENT_ID  ),    this.agentID);
      table.put( new String ( CALL_SING_QUEUE ),   Integer.toString(this.callsInQueue));
      table.put( new String ( OLDEST_CALL_QUEUE ),  Integer.toString(this.oldestCallInQueue));

      return table;
   }

   public String paramString () {
      return super.paramString () +
             ", agentID=" + agentID +
             ", callsInQueue=" + callsInQueue +
             ", oldestCallInQueue=" + oldestCallInQueue;
   }
}
