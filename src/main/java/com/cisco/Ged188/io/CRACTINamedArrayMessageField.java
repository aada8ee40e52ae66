/*
 * Reads and writes a named array entry: a one-byte index, then a zero-terminated UTF-8 name and a
 * zero-terminated UTF-8 value. It reuses the parent's name, value, byte-array and cutoff fields
 * and its writeBytes and getCutoffByte helpers, so names and values are cut to 32 and 210 bytes by
 * the same rules as a named variable.
 */
package com.cisco.Ged188.io;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CRACTINamedArrayMessageField extends CRACTINamedVariableMessageField{
    protected int index=0;
    public CRACTINamedArrayMessageField(){
        super(NAMED_ARRAY_TAG);
    }

    public CRACTINamedArrayMessageField(short tag, short length, CRACTIInputStream in) throws IOException {
        super(tag);
    
            // Three is the minimum, one index byte plus two terminators; the maximum is 32 + 210 +
            // 3 = 245.
            if (length < 3) throw new IOException("length less than three");
            if (length > NAME_BYTE_LIMIT + VALUE_BYTE_LIMIT + 3) throw new IOException("length exceeds protocol limit");

            index = (new Short(in.readUCHAR())).intValue();

            byte [] tempRead = new byte[length -1];
            int nameLength = -1;//the end of the name is marked by a 0 byte

            // Example: length 7 with the bytes 'a','b',0,'c','d',0 after the index gives
            // nameLength 2 and a value of 7 - 2 - 3 = 2 bytes.
            for(int i = 0; i < length - 1; i++){
                tempRead[i] = in.readByte();
                if(nameLength==-1 && tempRead[i]==0) nameLength = i;
            }

            // If the first zero is the last byte, there is no value; if there is no zero at all,
            // nameLength stays -1 and the next check fails because the last byte is nonzero.
            if(nameLength ==(length -2)) throw new IOException("empty value field");
            if(tempRead[length -2] != 0) throw new IOException("value field not null terminated");

            nameArray = new byte[nameLength];
            valueArray = new byte[(length - nameLength - 3)];
            System.arraycopy(tempRead,0,nameArray, 0,nameArray.length);
            System.arraycopy(tempRead,nameArray.length +1, valueArray, 0, valueArray.length);

            name = new String (nameArray, "UTF8");
            value = new String (valueArray, "UTF8");

            fieldLength = length;
            
    }

    public CRACTINamedArrayMessageField(String arrayName,String varValue, int index){
        this();
        name = arrayName==null?"":arrayName;
        value = varValue==null?"":varValue;
        this.index = index;
        try{
            nameArray = name.getBytes("UTF8");
            valueArray = value.getBytes("UTF8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        nameCutoff = getCutoffByte(nameArray, NAME_BYTE_LIMIT);
        valueCutoff = getCutoffByte(valueArray, VALUE_BYTE_LIMIT);
    }

    protected void writeMFIELD (CRACTIOutputStream out) throws IOException {
        short short_index = (Integer.valueOf(index)).shortValue();
        out.writeUCHAR(short_index);
        writeBytes(out, name, nameArray, nameCutoff);
        writeBytes(out, value, valueArray, valueCutoff);
    }
    
    public int getIndex(){
        return index;
    }
}
