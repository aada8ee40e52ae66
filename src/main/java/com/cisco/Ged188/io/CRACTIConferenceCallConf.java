/*
 * Conference-call confirmation made of a fixed block and then tagged fields. The fixed block holds
 * the new connection's call id, its device id type, the party count, the line handler and the line
 * type; the tagged fields carry the new connection device id and the connected parties. The stream
 * constructor reads the fixed block, then takes tagged fields until the stream is empty, filling
 * one array slot per connected-party device id. writeMSG writes the fixed block in the same order,
 * then one group of three fields per party, and paramString renders all values for logging.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;

public class CRACTIConferenceCallConf extends CRACTIInvokeMessage {
      /**
       * When read from a stream, _numParties sizes _connectedPartyDeviceIdArray, and in writeMSG
       * it bounds the party loop.
       */
      private int _newConnectionCallId;
      private int _newConnectionDeviceIdType;
      private int _numParties;
      private int _lineHandler;
      private int _lineType;
      private String _newConnectionDeviceId;
      private int _connectedPartyCallId;
      private int _connectedPartyDeviceIdType;
      private String[] _connectedPartyDeviceIdArray; //Array of device Id's


  CRACTIConferenceCallConf() {
  }

  /**
   * Reads the superclass part, then one UINT and four USHORTs in that order, then tagged fields; a
   * numParties of zero throws before any tagged field is read.
   */
  CRACTIConferenceCallConf(CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
    super(mhdr, in);

      // Point to the required fields.
      _newConnectionCallId=in.readUINT();
      _newConnectionDeviceIdType= in.readUSHORT();
      _numParties=in.readUSHORT();
      _lineHandler= in.readUSHORT();
      _lineType= in.readUSHORT();

      //point to optional fields
      if(!(_numParties<= 0)){                            //At least one party is required.
          // Slots for parties that never arrive stay null; for example, numParties 3 with only two
          // device id fields leaves index 2 null.
          this._connectedPartyDeviceIdArray= new String[_numParties];    //Array of parties, to be filled in presently

          // index counts the connected-party device ids stored so far and is the next slot to
          // fill.
          int index=0;
          // Tagged fields are taken in whatever order they arrive, until available() reports
          // nothing left.
          while(in.available()>0){
              CRACTIMessageField mfield= in.readMFIELD();
              if(mfield.tag == NEW_CONNECTION_DEVID_TAG ){                     //conferencing device id
                  // Each device id is checked against 64 UTF-8 bytes; a longer value fails the
                  // whole message with E_CTI_INVALID_FIELD_LENGTH.
                  String tempStr= ((CRACTIUTF8StringMessageField)mfield).toString();
                  if(CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)){
                      this._newConnectionDeviceId= tempStr;
                  }else{
                      throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: "+mfield.tagString(), 0L,E_CTI_INVALID_FIELD_LENGTH);
                  }
              }else if(mfield.tag == CONNECTED_PARTY_CALLID_TAG){                //connected party call id
                  // Call id and device id type are single values, so if they repeat, the last
                  // occurrence wins.
                  this._connectedPartyCallId= ((CRACTIUnsignedIntMessageField)mfield).value;
              }else if(mfield.tag == CONNECTED_PARTY_DEVID_TYPE_TAG){                //connected party device id type
                  this._connectedPartyDeviceIdType= ((CRACTIUnsignedShortMessageField)mfield).value;
              }else if(mfield.tag == CONNECTED_PARTY_DEVID_TAG){                //connected party device id
                  String tempStr= ((CRACTIUTF8StringMessageField)mfield).toString();
                  if(CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)){
                      if(index<this._numParties){               //Parties beyond numParties are ignored instead of reported.
                           this._connectedPartyDeviceIdArray[index]= tempStr;                
                           index++;
                      }
                  }else{
                      throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: "+mfield.tagString(), 0L,E_CTI_INVALID_FIELD_LENGTH);
                  }
              }else{
                  // Any other tag rejects the whole message.
                  throw new CRACTIInvalidMessageException("illegal message field tag: "+mfield.tagString(), 0L,E_CTI_INVALID_FIELD_TAG);
              }
          }
      }else{
          // Only reached when numParties is zero, since it is read as an unsigned short.
          throw new CRACTIInvalidMessageException("message field 'numParties' is smaller than 1 ", 0L,E_CTI_INVALID_FIELD_LENGTH);
      }
  }

  
  /**
   * Stores the arguments as given; writeMSG later indexes connectedPartyDeviceIdArray from 0 to
   * numParties - 1, so the array must hold at least numParties entries.
   */
  public CRACTIConferenceCallConf(long invokeId, int newConnectionCallId,
                                   int newConnectionDeviceIdType, int numParties,
                                   int lineHandler, int lineType,
                                   String newConnectionDeviceId, int connectedPartyCallId,
                                   int connectedPartyDeviceIdType, String[] connectedPartyDeviceIdArray)


  {
      super(new CRACTIMessageHeader(CONFERENCE_CALL_CONF),invokeId);
      this._newConnectionCallId= newConnectionCallId;
      this._newConnectionDeviceIdType= newConnectionDeviceIdType;
      this._numParties= numParties;
      this._lineHandler= lineHandler;
      this._lineType= lineType;
      this._newConnectionDeviceId= newConnectionDeviceId;
      this._connectedPartyCallId= connectedPartyCallId;
      this._connectedPartyDeviceIdType= connectedPartyDeviceIdType;
      this._connectedPartyDeviceIdArray= connectedPartyDeviceIdArray;

      
  }

  /**
   * Writes the fixed block in the order the stream constructor reads it, then the new connection
   * device id, then a call id, device id type and device id field for each party.
   */
  public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
      super.writeMSG(out, acmiVersion);

      out.writeUINT(this._newConnectionCallId);
      out.writeUSHORT(this._newConnectionDeviceIdType);
      out.writeUSHORT(this._numParties);
      out.writeUSHORT(this._lineHandler);
      out.writeUSHORT(this._lineType);
      this.writeDeviceId(new CRACTIUTF8StringMessageField((short)(47),
                         this._newConnectionDeviceId,
                         64),out, acmiVersion,false);

      // Every party group repeats the same _connectedPartyCallId and _connectedPartyDeviceIdType,
      // and only the device id differs; for example, numParties 2 yields six tagged fields here.
      for(int i=0;i<this._numParties;i++){
          out.writeMFIELD(new CRACTIUnsignedIntMessageField((short)(39),
                          Integer.valueOf(this._connectedPartyCallId)) );
          out.writeMFIELD(new CRACTIUnsignedShortMessageField((short)(40),
                          Integer.valueOf(this._connectedPartyDeviceIdType)));
          this.writeDeviceId(new CRACTIUTF8StringMessageField((short)(41),
                             this._connectedPartyDeviceIdArray[i],
                             64),out, acmiVersion,false);
      }

  }

  public String paramString(){
      StringBuffer tmp = new StringBuffer();
      // A null array prints as "null"; otherwise each slot is listed with its index, null slots
      // included.
      if(this._connectedPartyDeviceIdArray==null){
          tmp.append("null");
      }else{
          for(int k=0; k<this._connectedPartyDeviceIdArray.length; k++){
            tmp.append("connectedPartyDeviceIdArrayStr["+k+"]="+this._connectedPartyDeviceIdArray[k]+" " );
          }
      }
    // Device id type and line type are shown through their code tables' toString, while the
    // connected-party device id type prints as a raw number.
    return super.paramString() + " newConnectionCallId:"+this._newConnectionCallId
                                +" newConnectionDeviceIdType:"+CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE.toString(this._newConnectionDeviceIdType)
                                +" numParties:"+this._numParties
                                +" lineHandler:"+this._lineHandler
                                +" lineType:"+CRACTIMessageConstants.LINETYPE_CODE.toString(this._lineType)
                                +" newConnectionDeviceId: "+this._newConnectionDeviceId
                                +" connectedPartyCallId: "+this._connectedPartyCallId
                                +" connectedPartyDeviceIdType: "+this._connectedPartyDeviceIdType
                                +" connectedPartyDeviceIdArray: "+tmp.toString();
  }

}
