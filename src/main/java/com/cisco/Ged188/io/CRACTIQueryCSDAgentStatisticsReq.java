/*
 * Represents the request for one agent's queue statistics, which holds only an agent ID. After the
 * superclass part, the body is a single tagged agent ID field with no fixed numbers. Instances
 * come from values, from a Hashtable keyed "invokeid" and "agentid", or from an input stream that
 * must contain the agent ID tag and nothing else.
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

public class CRACTIQueryCSDAgentStatisticsReq extends CRACTIInvokeMessage {
    
    public final String agentID;
    private final Map mfields = new HashMap(15);
    
    CRACTIQueryCSDAgentStatisticsReq() {
        this.agentID = null;
    }
    
    public CRACTIQueryCSDAgentStatisticsReq(long invokeId, String agentID) {
        super(new CRACTIMessageHeader(QUERY_CSD_AGENT_STATISTICS_REQ), invokeId);
        
        CRACTIMessageField mfield = new CRACTIUTF8StringMessageField(
            AGENT_ID_TAG, agentID);
        mfields.put(mfield.tag, mfield);
        this.agentID = agentID;
        
    }
    
    
    CRACTIQueryCSDAgentStatisticsReq(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
      throws IOException, CRACTIInvalidMessageException
  {
      super(mhdr, in);
      
      List mfields = new ArrayList();
      // All remaining bytes are read as tagged fields; there are no fixed body fields to read
      // first.
      while (in.available() > 0)
          mfields.add(in.readMFIELD());
             
      String agentID = null;
      for (Iterator i = mfields.iterator(); i.hasNext();)
      {
          CRACTIMessageField mfield = (CRACTIMessageField) i.next();
          switch (mfield.tag)
          {            
              case AGENT_ID_TAG:
                  // A repeated AGENT_ID_TAG overwrites the earlier value, so the last one read
                  // wins.
                  agentID = ((CRACTIUTF8StringMessageField) mfield).value;
                  this.mfields.put(mfield.tag, mfield);
                  break;
              default:
                  throw new CRACTIInvalidMessageException("illegal message field of type: " + mfield.tagString(), 
                      this.invokeId, E_CTI_INVALID_FIELD_TAG);
          }
      }
      
      // An empty body reaches this check and fails with E_CTI_REQUIRED_DATA_MISSING.
      if ( !this.mfields.containsKey(AGENT_ID_TAG) )             
      {
          throw new CRACTIInvalidMessageException("Required Data missing: ", this.invokeId,
              E_CTI_REQUIRED_DATA_MISSING);
      }
      
      this.agentID = agentID;
  }           
    
  public CRACTIQueryCSDAgentStatisticsReq (Hashtable paramTable)
  {
      // A missing or non-numeric "invokeid" throws NumberFormatException from parsing.
      this(Long.parseLong((String) paramTable.get("invokeid")),
           (String) paramTable.get("agentid"));
  }

  public Hashtable getParams() 
  {
      Hashtable table = new Hashtable(10);

      table.put(new String("invokeid"), Long.toString(invokeId));
      // Hashtable rejects null values, so agentID must be set.
      table.put(new String("agentid"), agentID);

      return table;
  }

  public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException
  {
      super.writeMSG(out, acmiVersion);

      // Only the agent ID field is ever stored, so HashMap iteration order does not matter here.
      for (Iterator i = mfields.values().iterator(); i.hasNext();)
          out.writeMFIELD((CRACTIMessageField) i.next());
  }

  public String paramString()
  {
      return super.paramString() + ", agentID=" + agentID;
  }

}
