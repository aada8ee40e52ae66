package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.log.Log;
import com.cisco.log.LogLevels;
import com.sun.jndi.toolkit.chars.HexDumpEncoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ProtocolException;
import java.util.Date;
import java.util.TimeZone;

public class CRACTIOutputStream
   extends DataOutputStream
   implements
      CRACTIMessageConstants,
      LogLevels
{

   private final Log trace;
   private final PrintWriter agtDesktopTrace;

   private int acmiVersion = -1;

   private final Object traceLock;

   public CRACTIOutputStream (OutputStream out) {
      super (out);

      trace = null;
      agtDesktopTrace = null;

      traceLock = this;
   }

   public CRACTIOutputStream (OutputStream out, PrintWriter ptrace) {
      super (out);

      trace = null;
      agtDesktopTrace = ptrace;

      traceLock = (agtDesktopTrace == null) ? (Object)this : (Object)ptrace;
   }

   public CRACTIOutputStream (OutputStream out, Log trace) {
      super (out);

      this.trace = trace;
      agtDesktopTrace = null;

      traceLock = (trace == null) ? (Object)this : (Object)trace;
   }

   public synchronized void setACMIVersion (int acmiVersion) {
      this.acmiVersion = acmiVersion;
   }

   public synchronized void writeCHAR (byte c) throws IOException {
      super.writeByte (c);
   }

   public synchronized void writeUCHAR (short uc) throws IOException {
      super.write (uc);
   }

   public synchronized void writeSHORT (short s) throws IOException {
      super.writeShort (s);
   }

   public synchronized void writeUSHORT (int us) throws IOException {
      super.write ((us >>> 8) & 0xFF);
      super.write ((us >>> 0) & 0xFF);
   }

   public synchronized void writeINT (int i) throws IOException {
      super.writeInt (i);
   }

   public synchronized void writeUINT (int ui) throws IOException {
      writeUINT_L (ui);
   }

   public synchronized void writeUINT_L (long ui) throws IOException {
      super.write (((int)(ui >>> 24)) & 0xFF);
      super.write (((int)(ui >>> 16)) & 0xFF);
      super.write (((int)(ui >>>  8)) & 0xFF);
      super.write (((int)(ui >>>  0)) & 0xFF);
   }

   public synchronized void writeLONG (long i) throws IOException {
      super.writeLong (i);
   }

   public synchronized void writeBOOL (boolean b) throws IOException {
      writeSHORT (b? (short)1: (short)0);
   }

   public synchronized void writeTIME (Date t) throws IOException {
      writeUINT ((int)(t.getTime () / 1000));
   }

   public synchronized void writeTZ (TimeZone tz) throws IOException {
      writeINT (tz.getRawOffset () / 1000);
   }

   public synchronized void writeMHDR (CRACTIMessageHeader mhdr)
      throws IOException
   {
      writeUINT (mhdr.length);
      writeUINT (mhdr.type);
   }

   public synchronized void writeSTRING (String s) throws IOException {
      int len = s.length ();
      char c;

      for (int i = 0; i < len; i++) {
         if (((c = s.charAt (i)) < '\u0000') || (c > '\u00FF')) {
            throw new ProtocolException ("invalid ASCII character: " +
                                            String.valueOf (new char[] { c }));
         }

         writeUCHAR ((short)c);
      }
   }

   public synchronized void writeNSTRING (String s) throws IOException {
      /* java has no non-terminated strings */

      writeChars (s);
   }

   public synchronized void writeUTF8STRING (String s) throws IOException {
      if (s == null) {
         super.writeByte (0);
         super.writeByte (0);
      }
      else if (s.equals (""))
      {
         super.writeByte (0);
      }
      else {
         try {
            byte[] ba = s.getBytes ("UTF8");

            writeUTF8BYTES (ba);
         }
         catch (Exception e) { throw new IOException (e.getMessage ()); }
      }
   }

   /* this is somewhat of a misnomer; in fact, this method is legal
    * only if the byte array is the representation of a valid UTF8
    * string (because java guarantees that getBytes ("UTF8") returns a
    * g00d representation)
    */

   public synchronized void writeUTF8STRING (String s, byte[] strBytes)
      throws IOException
   {
      if (s == null) {
         super.writeByte (0);
         super.writeByte (0);
      }
      else if (s.equals (""))
      {
         super.writeByte (0);
      }
      else {
         try
         {
            writeUTF8BYTES(strBytes);
         }
         catch (Exception e)
         {
            throw new IOException(e.getMessage());
         }
      }
   }

   /* legal only if the (trusted) byte array is the representation of a
    * valid UTF8 string (because java guarantees that getBytes
    * ("UTF8")  returns a g00d representation)
    */

   public synchronized void writeUTF8BYTES (byte[] ba) throws IOException {
      if (ba.length == 0) {
         throw new IOException ("no utf8 bytes");
      }

      try
      {
         super.write (ba);
         super.writeByte (0);
      }
      catch (Exception e) { throw new IOException (e.getMessage ()); }
   }

   /* unstructured, untyped array of bytes */

   public synchronized void writeUNSPEC (byte[] u) throws IOException {
      int len = u.length;

      for (int i = 0; i < len; i++) {
         writeByte (u[i]);
      }
   }

   public synchronized void writeMFIELD (CRACTIMessageField mfield)
      throws IOException
   {
      if (mfield != null)
      {
         if (acmiVersion <= 0x11)
         {
            writeUCHAR (mfield.tag);
         }
         else
         {
            writeSHORT (mfield.tag);
         }


         ByteArrayOutputStream baos = new ByteArrayOutputStream ();
         CRACTIOutputStream out = new CRACTIOutputStream (baos, trace);

         mfield.writeMFIELD (out);

         try { out.close (); } catch (IOException e) {}

         if (baos.size () > UCHAR_MAX) {
            throw new ProtocolException ("message field size overflow: " +
                                            baos.size ());
         }

         writeUCHAR ((short)baos.size ());

         baos.writeTo (this);
      }
   }

   public synchronized void writeMSG (CRACTIMessage msg)
      throws IOException, CRACTIInvalidMessageException
   {
       writeMSG(msg, 10);
   }

   public synchronized void writeMSG (CRACTIMessage msg, int acmiVersion)
      throws IOException, CRACTIInvalidMessageException
   {
      CRACTIMessageHeader mhdr = msg.mhdr;

      CRACTIOutputStream out;

      synchronized (traceLock) {
         if (trace != null) {
            if (trace.isEnabled (XDEBUG3)) {
               StringBuffer traceBuf = new StringBuffer ("encoding... <- ");
               traceBuf.append (mhdr).append ("   <- ").append (msg);
               trace.debug (XDEBUG3, traceBuf.toString ());
            }
         }
      }

      /* write the body and close it to get an accurate message length
       */

      ByteArrayOutputStream baos =
         new ByteArrayOutputStream ((mhdr.length >= 0)? mhdr.length: 32);
      out = new CRACTIOutputStream (baos, trace);
      out.setACMIVersion (acmiVersion);
      msg.writeMSG (out, acmiVersion);
      try { out.close (); } catch (IOException e) {}

      if (baos.size () != mhdr.length) {
         mhdr = new CRACTIMessageHeader (baos.size (), mhdr.type);
      }

      /* generate the header and get ready to write out the message
       */

      ByteArrayOutputStream
         hbaos = new ByteArrayOutputStream (8);

      out = new CRACTIOutputStream (hbaos, trace);
      out.writeMHDR (mhdr);
      try { out.close (); } catch (IOException e) {}

      synchronized (traceLock) {
         if (trace != null) {
            if (trace.isEnabled (XDEBUG3)) {
               String hbuf = new HexDumpEncoder ().encodeBuffer
                                                (hbaos.toByteArray ());
               StringBuffer traceBuf =
                                new StringBuffer ("writing... MHDR:    ").
                                                                     append (hbuf);
               trace.debug (XDEBUG3, traceBuf.toString ());
            }
         }
      }

      /* all systems are go! spit out the message header and body */

      hbaos.writeTo (this);
      baos.writeTo (this);

      flush ();
   }


    /**
     * writes a UTF8 string as a sequence of one or more substrings, where the
     * UTF8 byte length of each substring is limited by a specified value.
     * The number of substrings is written first, then for each substring its
     * byte length (including the terminating zero) followed by its
     * zero-terminated UTF8 bytes.
     *
     * Note,
     *
     *  - for an empty string, only a substring count of zero is written.
     *
     *  - If the passed in first parameter is null string, then throw exception
     *
     * @param s the string that may or may not need to be extracted into
     *          multiple pieces
     * @param sizeLimit limit on the size of each written substring
     *
     */
   public synchronized void writeUTF8StringWithSizeLimit(String s, int sizeLimit)
                                                              throws IOException {

       if ( s == null )
          throw new IOException("null string");

       if( s.equals( "") ) {
          writeUSHORT( 0); // written an empty substring first
          return;          // then return
       }

       int numText = 0;
       byte[] ba = s.getBytes("UTF8");

       int start = 0;
       int baLength = ba.length;

       if ( baLength <= sizeLimit-1) { // no need for partition
          writeUSHORT(1);             // written the number of substrings first
          writeUSHORT(baLength+1);    // then the UTF8 byte length of the input
          writeUTF8BYTES(ba);         // then followd with the EXACT UTF8 string
       }
       else {
          int index = 0;
          int arraySize = baLength/(sizeLimit-3) + 1;

          int[] numBytes = new int[arraySize];      // записывает количество байт для каждой подстроки
          Object[] subByteArrays = new Object[arraySize];   // записывает подстроку для каждой подстроки

          while (start < baLength) {
             int chunkSize = sizeLimit-1;
             int end = start + chunkSize - 1;   // the last byte of a full chunk
             if ( end < baLength - 1 ) {
                if ( ( (ba[end] >>> 7)&(0xFF) ) == 0 ) {
                    chunkSize = sizeLimit - 1;
                }
                else if ( ( (ba[end] & 0xFF) >>> 6 ) == 3 ) {
                    chunkSize = sizeLimit - 2;
                }
                else if ( ( (ba[end + 1] >>> 7) & (0xFF) ) == 0 ||
                          ( (ba[end + 1] & 0xFF) >>> 6 ) == 3 ) {
                    chunkSize = sizeLimit - 1;
                }
                else {
                    chunkSize = sizeLimit - 3;
                }

                byte[] sub_ba = new byte[chunkSize];
                System.arraycopy(ba, start, sub_ba, 0, chunkSize);

                numText++;
                numBytes[index] = chunkSize+1;
                subByteArrays[index] = sub_ba;
                index++;
                start += chunkSize;
             }
             else {
                 int remainBytes = baLength-start;
                 byte[] sub_ba = new byte[remainBytes];
                 System.arraycopy(ba, start, sub_ba, 0, remainBytes);

                 numText++;
                 numBytes[index] = remainBytes+1;
                 subByteArrays[index] = sub_ba;
                 index++;
                 start = baLength;
             }
          }

          writeUSHORT(numText);
          for ( int j =0; j < numText; j++ )
          {
             writeUSHORT(numBytes[j]);
             writeUTF8BYTES((byte[])subByteArrays[j]);
          }
      }

   }

}
