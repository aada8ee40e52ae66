/*
 * Abstract base that only forwards both constructors to its message superclass.
 */
package com.cisco.Ged188.io;

public abstract class CRACTIPostRouteEventMessage
   extends CRACTIMessage
{

   CRACTIPostRouteEventMessage () {
      super ();
   }

   CRACTIPostRouteEventMessage (CRACTIMessageHeader mhdr) {
      super (mhdr);
   }

}
