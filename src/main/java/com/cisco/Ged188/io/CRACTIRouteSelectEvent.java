/*
 * Decodes a route-select event from the input stream. Three fixed values come first: the
 * cross-reference ID and the named-variable and named-array counts. Tagged fields follow and are
 * read until the stream reports nothing available. The constructor collects every field first,
 * then dispatches on each tag into local variables, into the per-tag map mfields and into the
 * name-keyed map eccs. It assigns the final fields only after the route-selected check passes.
 * getParams and paramString then expose the decoded values as a string table and as a log string
 * with masked call variables.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.util.system.LoggerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CRACTIRouteSelectEvent extends CRACTIPostRouteEventMessage
{

    public final int routingCrossRefID;

    /**
     * Read from the stream; its sum with numNamedArrays caps how many distinct names eccs may hold
     * at the moment a named variable arrives.
     */
    public final int numNamedVariables;

    public final int numNamedArrays;

    public final String routeSelected;
    public final String callVariable1;
    public final String callVariable2;
    public final String callVariable3;
    public final String callVariable4;
    public final String callVariable5;
    public final String callVariable6;
    public final String callVariable7;
    public final String callVariable8;
    public final String callVariable9;
    public final String callVariable10;

    public final int enterpriseQueueTime;

    /**
     * Maps a name either to a named variable's value or to an ArrayList of String for a named
     * array, with null in unset slots; getExpVars and getParams hand out this same map, not a
     * copy.
     */
    private Map      eccs   = new HashMap(10);
    /**
     * Holds the raw field for each call-variable and route-selected tag; a repeated tag overwrites
     * the earlier entry, and the route-selected presence check reads this map.
     */
    private final Map<Short, CRACTIMessageField>  mfields = new HashMap<>(20);
	
   /**
    * Create a RouteSelect with all invalid values.
    */
	CRACTIRouteSelectEvent()
	{
		// -1 marks the cross-reference ID as unset; eccs and mfields stay empty maps in this
		// instance.
		routingCrossRefID = -1;
		numNamedVariables = 0;
		numNamedArrays = 0;
		routeSelected = null;
		callVariable1 = null;
        callVariable2 = null;
        callVariable3 = null;
        callVariable4 = null;
        callVariable5 = null;
        callVariable6 = null;
        callVariable7 = null;
        callVariable8 = null;
        callVariable9 = null;
        callVariable10 = null;
		enterpriseQueueTime = 0;
	}
    
    /**
     * Throws CRACTIInvalidMessageException for an unknown tag, too many named variables, a
     * queue-time field before version 14, or a missing route-selected field; acmiVersion must be
     * non-null whenever a queue-time field is present, because intValue is called on it.
     */
    public CRACTIRouteSelectEvent(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion)
        throws IOException, CRACTIInvalidMessageException
    {
        super(mhdr);
        routingCrossRefID = in.readUINT();
        numNamedVariables = in.readUSHORT();
        numNamedArrays    = in.readUSHORT();
        
        List<CRACTIMessageField> fields = new ArrayList<CRACTIMessageField>();
        
        // All fields are read before any is interpreted, so the tag checks below see the full list
        // and the stream is fully consumed.
        while(in.available()>0)
        {
            fields.add(in.readMFIELD());
        }

        String  routeSelect = null;
        String  callVar1    = null;
        String  callVar2    = null;
        String  callVar3    = null;
        String  callVar4    = null;
        String  callVar5    = null;
        String  callVar6    = null;
        String  callVar7    = null;
        String  callVar8    = null;
        String  callVar9    = null;
        String  callVar10    = null;

        int  queueTime   = 0 ;
        
        for(CRACTIMessageField mfield : fields)
        {
            // A field carrying a call-variable or route tag must be a UTF8 string field, or the
            // cast throws ClassCastException; if a tag repeats, the later value wins.
            switch (mfield.tag)
            {
               case CALL_VAR_1_TAG:
                    callVar1 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_2_TAG:
                    callVar2 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_3_TAG:
                    callVar3 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_4_TAG:
                    callVar4 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_5_TAG:
                    callVar5 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_6_TAG:
                    callVar6 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_7_TAG:
                    callVar7 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_8_TAG:
                    callVar8 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_9_TAG:
                    callVar9 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case CALL_VAR_10_TAG:
                    callVar10 = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;

               case NAMED_VARIABLE_TAG:
                    CRACTINamedVariableMessageField nameField = (CRACTINamedVariableMessageField) mfield;
                    eccs.put(nameField.getName(),nameField.getValue());
                    // Counts distinct keys, arrays included, and runs only when a named variable
                    // arrives; for example, with one variable and one array allowed, eccs holding
                    // "A" and "x" plus a new "y" gives size 3 > 2 and throws, while repeating "x"
                    // leaves the size at 2.
                    if(eccs.size()>numNamedVariables+numNamedArrays)
                    {
                        throw new CRACTIInvalidMessageException("namedVars exceeds "+
                                                             (numNamedVariables + numNamedArrays)+" "+mfield.tagString(),
                                                             routingCrossRefID, E_CTI_INVALID_FIELD_LENGTH);
                    }
                    break;
                case NAMED_ARRAY_TAG:
                    CRACTINamedArrayMessageField arrayMF = (CRACTINamedArrayMessageField)mfield;
                    String arrayName = arrayMF.getName();
                    int curIndex = arrayMF.getIndex();
                    ArrayList list = null;
                    // Elements at different indexes under one array name accumulate into the same
                    // list across fields.
                    if(eccs.containsKey(arrayName) == true)
                    {
                        list = (ArrayList)eccs.get(arrayName);
                    }
                    else
                    {
                        // The value is only a starting capacity; the list's size is still 0, and
                        // setArrayVar pads it.
                        list = new ArrayList(curIndex < 10 ? 10 : curIndex);
                    }
                    CRACTIRouteSelectEvent.setArrayVar(list, arrayMF.getValue(), curIndex);
                    eccs.put(arrayName,list);
               break;
               case ROUTE_SELECTED_TAG:
                    routeSelect = ((CRACTIUTF8StringMessageField) mfield).value;
                    mfields.put(mfield.tag,mfield);
                    break;
               case ENTERPRISE_QUEUE_TIME_TAG:
                   // enterprise queue time field, only accepted from version 14 on
                   if (acmiVersion.intValue() < 14)
                   {
                       throw new CRACTIInvalidMessageException("message field "
                               + mfield.tagString() + "not supported in this version");
                   }
                   // Queue time is not stored in mfields, so it plays no part in the required-data
                   // check.
                   queueTime = ((CRACTIUnsignedIntMessageField) mfield).value;
                   break;
               default:
                    // Any tag not listed rejects the whole message.
                    throw new CRACTIInvalidMessageException("illegal message field of type: "
                                                            +mfield.tagString());
            }
        }

        // The check tests whether the tag is present in mfields, not whether routeSelect is
        // non-null.
        if(!mfields.containsKey(ROUTE_SELECTED_TAG))
        {
            throw new CRACTIInvalidMessageException("Required Data missing: ", routingCrossRefID,E_CTI_REQUIRED_DATA_MISSING);
        }
        
        // Java's definite-assignment rules forbid assigning a final field inside a loop where a
        // tag may repeat, so values are gathered in locals and copied here once.
        this.routeSelected = routeSelect;
        this.callVariable1 = callVar1;
        this.callVariable2 = callVar2;
        this.callVariable3 = callVar3;
        this.callVariable4 = callVar4;
        this.callVariable5 = callVar5;
        this.callVariable6 = callVar6;
        this.callVariable7 = callVar7;
        this.callVariable8 = callVar8;
        this.callVariable9 = callVar9;
        this.callVariable10 = callVar10;
        this.enterpriseQueueTime = queueTime;

    }
    
    
    /**
     * Numbers go in as decimal strings, and each string field is added only when non-null under
     * keys such as "routeSelect" and "callvar1"; "eccvars" holds the live eccs map.
     */
    public Hashtable<String,Object> getParams()
    {
        Hashtable<String,Object> table = new Hashtable<String,Object>(20);
        table.put(new String("routingCrossRefID"), Integer.toString(routingCrossRefID));
        table.put(new String("numNamedVariables"), Integer.toString(numNamedVariables));
        table.put(new String("numNamedArrays"), Integer.toString(numNamedArrays));

        if(routeSelected != null)
        {        
            table.put(new String("routeSelect"), routeSelected);
        }
        if(callVariable1 != null)
        {        
            table.put(new String("callvar1"), callVariable1);
        }
        if(callVariable2 != null)
        {        
            table.put(new String("callvar2"), callVariable2);
        }
        if(callVariable3 != null)
        {        
            table.put(new String("callvar3"), callVariable3);
        }
        if(callVariable4 != null)
        {        
            table.put(new String("callvar4"), callVariable4);
        }
        if(callVariable5 != null)
        {        
            table.put(new String("callvar5"), callVariable5);
        }
        if(callVariable6 != null)
        {        
            table.put(new String("callvar6"), callVariable6);
        }
        if(callVariable7 != null)
        {        
            table.put(new String("callvar7"), callVariable7);
        }
        if(callVariable8 != null)
        {        
            table.put(new String("callvar8"), callVariable8);
        }
        if(callVariable9 != null)
        {        
            table.put(new String("callvar9"), callVariable9);
        }
        if(callVariable10 != null)
        {        
            table.put(new String("callvar10"), callVariable10);
        }
        if(eccs != null)
        {
            table.put("eccvars", eccs);
        }

        return table;
    }
    /**
     * The ID, counts and route are appended as plain text, while the call variables and eccs
     * contents go through the LoggerUtil masking helpers.
     */
    public String paramString()
    {
        StringBuffer buf = new StringBuffer(super.paramString());
        buf.append(", routingCrossRefID: "+routingCrossRefID);
        buf.append(", numNamedVariables: "+numNamedVariables);
        buf.append(", numNamedArrays: "+numNamedArrays);
        buf.append(", routeSelect: "+routeSelected);
        buf.append(", ");
        LoggerUtil.bulkMask(buf,
        		"callVariable",
        		new String[] { callVariable1,
        					   callVariable2,
        					   callVariable3,
        					   callVariable4,
        					   callVariable5,
        					   callVariable6,
        					   callVariable7,
        					   callVariable8,
        					   callVariable9,
        					   callVariable10
        		});
        buf.append(", ");
        LoggerUtil.maskMap(eccs, buf);
        return buf.toString();
    }

    
    public String  getRouteSelect()
    {
        return routeSelected;
    }

    public int getRoutingCrossRefID(){
        return routingCrossRefID;
    }
    /**
     * Returns the internal map, so a caller's changes show up in later getParams and paramString
     * output.
     */
    public Map     getExpVars()
    {
        return eccs;
    }
    /**
     * Pads with nulls until index fits, then sets it; for example, an empty list with index 3 gets
     * four nulls (size 4) and slot 3 then takes the value; a negative index skips the loop and set
     * throws IndexOutOfBoundsException.
     */
    private static void setArrayVar(ArrayList myList, String value, int index)
    {
    	if(myList==null)
    		return;
    	while(index >= myList.size())
    	{
    		myList.add(null);
    	}
    	myList.set(index, value);
    }
}
