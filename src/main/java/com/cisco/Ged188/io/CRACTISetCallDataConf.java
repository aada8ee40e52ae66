package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Confirmation of a set call data request.
 */
public class CRACTISetCallDataConf extends CRACTIInvokeMessage
{
   /** Parameter key of the invoke id. */
   public static final String INVOKEID_STR = "invokeid";

   /**
    * Default Constructor.
    */
   CRACTISetCallDataConf()
   {

   }

   /**
    * Input stream constructor.
    *
    * @param mhdr        the message header
    * @param in          the input stream
    * @param acmiVersion the ACMI version
    *
    * @throws IOException thrown if the operation fails on I/O issues
    */
   CRACTISetCallDataConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException
   {
      super(mhdr, in);
   }

   /**
    * Constructor based on another confirmation message.
    *
    * @param msg the message
    */
   public CRACTISetCallDataConf(final CRACTISetCallDataConf msg)
   {
      // Header type 27 is the same as in the other public constructors.
      super(new CRACTIMessageHeader(SET_CALL_DATA_CONF), msg);
   }

   /**
    * Constructor which takes an invoke id.
    *
    * @param invokeId the invoke id
    */
   public CRACTISetCallDataConf(final long invokeId)
   {
      super(new CRACTIMessageHeader(SET_CALL_DATA_CONF), invokeId);
   }

   @Override
   public Hashtable getParams()
   {
      // Only the invoke id is exported, so the Hashtable constructor can rebuild the message.
      final Hashtable table = new Hashtable(10);
      table.put(INVOKEID_STR, Long.toString(this.invokeId));
      return table;
   }

   /**
    * Creates the message from a Hashtable of parameters.
    *
    * @param paramTable the parameters
    */
   public CRACTISetCallDataConf(final Hashtable paramTable)
   {
      // A missing or non-numeric entry throws NumberFormatException, and a non-String value throws
      // ClassCastException.
      this(Long.parseLong((String) paramTable.get(INVOKEID_STR)));
   }

   @Override
   public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
   {
      // There are no fields beyond the invoke header.
      super.writeMSG(out, acmiVersion);
   }

   @Override
   public String paramString()
   {
      return super.paramString();
   }
}
