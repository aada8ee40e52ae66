/*
 * Models the request for an agent's queue statistics, whose only payload after the invoke part is
 * the agent ID as a tagged UTF-8 field. It can be built from values, from a parameter table, or
 * decoded from a header and stream. writeMSG re-encodes the field map, and getParams yields a
 * table that the table constructor reads back.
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

public class CRACTIQueryAgentQueueStatisticsReq
   extends CRACTIInvokeMessage
{

   public final String agentID;

   /**
    * Holds at most the agent ID field, keyed by tag; writeMSG iterates it.
    */
   private final Map mfields = new HashMap (15);

   CRACTIQueryAgentQueueStatisticsReq () {
      super ();

      agentID = null ;
   }

   public CRACTIQueryAgentQueueStatisticsReq ( long invokeId, String agentID ) {
      super (new CRACTIMessageHeader (QUERY_AGENT_QUEUE_STATISTICS_REQ), invokeId);

      // Storing the agent ID as a field is what makes writeMSG emit it.
      CRACTIMessageField mfield =
         new CRACTIUTF8StringMessageField (AGENT_ID_LONG_TAG, agentID);

      mfields.put (mfield.tag, mfield);

      this.agentID = agentID;
   }

   CRACTIQueryAgentQueueStatisticsReq
      (CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
      throws IOException, CRACTIInvalidMessageException
   {
      super (mhdr, in);

      List mfields = new ArrayList ();

      // Unlike the confirmation, no fixed values precede the fields, so the whole rest of the body
      // is read as tagged fields.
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

            // Any tag besides the agent ID rejects the message; a repeated agent ID tag keeps the
            // last value.
            default: {
               throw new CRACTIInvalidMessageException
                ("illegal message field of type: " + mfield.tagString (), invokeId, E_CTI_INVALID_FIELD_TAG);
            }
         }

         this.mfields.put (mfield.tag, mfield);
      }

      // Catches bodies that carried no fields at all.
      if (!this.mfields.containsKey (AGENT_ID_LONG_TAG)) {
         throw new CRACTIInvalidMessageException
            ("Required Data missing: ", invokeId, E_CTI_REQUIRED_DATA_MISSING);
      }

      this.agentID = agentID;
   }

   private static final String INVOKE_ID = "invokeid";
   private static final String AGENT_ID = "agentid";

   /**
    * Creates the message from a parameter table
    * @param paramTable table of parameter values
    */
   public  CRACTIQueryAgentQueueStatisticsReq (Hashtable paramTable) {
      // A missing or non-numeric invoke ID makes parseLong throw NumberFormatException.
      this( Long.parseLong( (String)paramTable.get(INVOKE_ID) ) ,
            (String)paramTable.get(AGENT_ID) );
   }

   /**
    * Returns table containing values of all parameters of this message
    * @return parameter hashtable
    */
   public Hashtable getParams()
   {
      // Hashtable.put rejects a null value, so an instance without an agent ID cannot produce this
      // table.
      Hashtable table = new Hashtable( 10 );
      table.put( new String ( INVOKE_ID  ),    Long.toString(this.invokeId)) ;
      table.put( new String ( AGENT_ID  ),    this.agentID );

      return table;
   }

   public void writeMSG (CRACTIOutputStream out, int acmiVersion) throws IOException {
      super.writeMSG (out, acmiVersion);

      Iterator i = mfields.values ().iterator ();
      while (i.hasNext ()) {
         out.writeMFIELD ((CRACTIUTF8StringMessageField)i.next ());
      }
   }

   public String paramString () {
      return super.paramString () + ", agentID=" + agentID;
   }

}
