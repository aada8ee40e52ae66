package com.cisco.Ged188.io;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * A name and a value, each ended by a 0 byte on the wire and held to NAME_BYTE_LIMIT and
 * VALUE_BYTE_LIMIT bytes.
 */
public class CRACTINamedVariableMessageField extends CRACTIMessageField {

        /**
         * These limits are public and not final. Changing them moves both the read checks and the
         * write truncation.
         */
        public static int NAME_BYTE_LIMIT = 32;
        public static int VALUE_BYTE_LIMIT = 210;
	protected String    name            = null;
        protected String    value           = null;
        protected byte[]    nameArray       = null;
        protected byte[]    valueArray      = null;
        protected int       nameCutoff      = 0;
	protected int       valueCutoff     = 0;
        protected short     fieldLength     = -1;

        public CRACTINamedVariableMessageField () {
            this(NAMED_VARIABLE_TAG);
        }

        public CRACTINamedVariableMessageField (short tag) {
            super(tag);
        }

        public CRACTINamedVariableMessageField (short tag, short length, CRACTIInputStream in) throws IOException {

            super(tag);
    
                if (length < 2) throw new IOException("length less than two");
                // At most 32 + 210 + 2 = 244 bytes: both strings plus their two terminators.
                if (length > NAME_BYTE_LIMIT + VALUE_BYTE_LIMIT + 2) throw new IOException("length exceeds protocol limit");

                int nameLength = -1;//the end of the name is marked by a 0 byte
                byte [] tempRead = new byte[length];
                for(int i = 0; i < length; i++){
                    tempRead[i] = in.readByte();
                    // nameLength becomes the index of the first 0 byte, which ends the name.
                    if(nameLength==-1 && tempRead[i]==0) nameLength = i;
                }

                if(nameLength == length -1) throw new IOException("empty value field");
                if(tempRead[length -1] != 0) throw new IOException("value field not null terminated");

                nameArray = new byte[nameLength];
                // Length 6 with bytes 'a','b',0,'c','d',0 gives a 2-byte name and a 6 - 2 - 2 =
                // 2-byte value.
                valueArray = new byte[(length - nameLength - 2)];
                System.arraycopy(tempRead,0,nameArray, 0,nameArray.length);
                System.arraycopy(tempRead,nameLength +1, valueArray, 0, valueArray.length);
                // Decodes with UTF-8, as the writing constructors encode.
                name = new String (nameArray, "UTF8");
                value = new String (valueArray, "UTF8");

                fieldLength = length;
                
        }

        public CRACTINamedVariableMessageField (String varName, String varValue) {
            super(NAMED_VARIABLE_TAG);
            name = varName;
            value = varValue;
            try{
                nameArray = name.getBytes("UTF8");
                valueArray = varValue.getBytes("UTF8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            // The cutoffs are the byte counts actually written. Bytes past them are dropped but
            // still readable through the getTruncated...Portion methods.
            nameCutoff = getCutoffByte(nameArray, NAME_BYTE_LIMIT);
            valueCutoff = getCutoffByte(valueArray, VALUE_BYTE_LIMIT);
            // The sum is at most 32 + 210 + 2 = 244, so it fits in a short.
            String tempLength = String.valueOf(nameCutoff + valueCutoff + 2);
            fieldLength = Short.parseShort(tempLength);
        }

        public String getName(){
            return name;
        }

        public String getValue(){
            return value;
        }

        public int getNameLength(){
            return nameArray != null? nameArray.length : -1;
        }

        public int getValueLength(){
            return valueArray != null? valueArray.length : -1;
        }

        public boolean exceedsNameLimit(){
            // getNameLength returns -1 when there is no array, so this returns false in that case.
            return getNameLength() > NAME_BYTE_LIMIT? true : false;
        }

        public boolean exceedsValueLimit(){
            return getValueLength() > VALUE_BYTE_LIMIT? true : false;
        }

        public int getTruncatedNameLength(){
            return nameCutoff;
        }

        public int getTruncatedValueLength(){
            return valueCutoff;
        }

        public String getTruncatedNamePortion(){
            return getTruncatedPortion(nameArray, nameCutoff);
        }

        public String getTruncatedValuePortion(){
            return getTruncatedPortion(valueArray, valueCutoff);
        }

	protected void writeMFIELD (CRACTIOutputStream out) throws IOException {
            writeBytes(out, name, nameArray, nameCutoff);
            writeBytes(out, value, valueArray, valueCutoff);
        }

        /**
         * Only the first numToWrite bytes of outBytes are written; str is passed along with them.
         */
        protected void writeBytes(CRACTIOutputStream out, String str, byte[] outBytes, int numToWrite) throws IOException{

            byte[] formattedOutputBytes = new byte[numToWrite];
            System.arraycopy(outBytes, 0, formattedOutputBytes, 0, numToWrite);
            out.writeUTF8STRING(str, formattedOutputBytes);
        }

        /**
         * Returns how many bytes of a UTF-8 array fit in sizeLimit without splitting a character.
         * An array that fits the limit returns its full length.
         */
        protected int getCutoffByte(byte[] strByteArray, int sizeLimit){
            if (strByteArray == null) return 0;
            if (strByteArray.length <= sizeLimit) return strByteArray.length;
            byte endByte = strByteArray[sizeLimit -1];//get the final byte
            //if the value in the final byte is between 0 and 127 as indicated by the most significant bit = 0
            if(((endByte>>>7)&0xff)==0){
                return sizeLimit;
            }
            //if the value in the final byte is at least 11000000 as indicated by the two most significant bits = 1
            if(((endByte&0xff)>>>6)==3){
                return sizeLimit-1;
            }
            // The last byte is a continuation byte. If the next byte starts a new character, the
            // character in progress ends exactly at the limit.
            byte nextByte = strByteArray[sizeLimit];//get the first byte past the limit
            //if the value in the first byte past the limit is between 0 and 127 or at least 11000000
            if(((nextByte>>>7)&0xff)==0 || ((nextByte&0xff)>>>6)==3){
                return sizeLimit;
            }else{
                // Otherwise the character runs past the limit, so the cut goes back to its lead
                // byte.
                return CRACTIUTF8StringMessageField.wholeCharacters(strByteArray, sizeLimit);
            }
        }

        /**
         * Returns the bytes from cutoff on, which is the part writeMFIELD leaves out. The result
         * is empty when nothing is cut and null if cutoff is past the end.
         */
        protected String getTruncatedPortion(byte[] original, int cutoff){
            if(cutoff > original.length) return null;
            byte[] retVal = new byte[original.length - cutoff];
            System.arraycopy(original, cutoff, retVal, 0, retVal.length);
            return new String (retVal, StandardCharsets.UTF_8);
        }
}
