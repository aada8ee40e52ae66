/*
 * Decodes the big-endian wire encoding of CTI messages on top of DataInputStream: fixed-width
 * numbers, times, time zones, strings, tagged message fields and whole messages. readMSG reads an
 * 8-byte header and then the body, and hands a fresh stream over just the body to a message class
 * picked by type from CRACTIMessage.CLASSES. That class reads its fixed part and its tagged
 * fields, and readMFIELD isolates each field in its own sub-stream and builds it by tag from
 * CRACTIMessageField.CLASSES. Decoding failures go to the stream's trace sink, if it has one,
 * before an exception is thrown.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;
import com.cisco.log.Log;
import com.cisco.log.LogLevels;
import com.cisco.log.LogRealTimeFailures;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;
import com.cisco.wfapi.WFTracingLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class CRACTIInputStream
    extends DataInputStream
    implements CRACTIMessageConstants, LogLevels, LogRealTimeFailures 
{
	/**
	 * At most one of trace, log and agtDesktopTrace is set, depending on the constructor used;
	 * trace or log is passed on to every sub-stream this class creates, while agtDesktopTrace is
	 * not.
	 */
	private final WFTracingLog trace;
	private final Log log;
	private final PrintWriter agtDesktopTrace;
	/**
	 * Starts at -1, which readMFIELD treats like any version up to 17, so tags are read as one
	 * byte; only setACMIVersion changes it.
	 */
	private int acmiVersion = -1;
	/**
	 * Monitor for the trace writes in readMSG. It is the sink object itself when one is given, so
	 * streams that share a sink serialize their output; otherwise it is this stream.
	 */
	private final Object traceLock;
    
    public CRACTIInputStream(InputStream in) {
    	super(in);
    	trace = null;
    	log = null;
    	agtDesktopTrace = null;
    	traceLock = this;
    }
    
    public CRACTIInputStream(InputStream in, PrintWriter ptrace) {
    	super(in);
    	trace = null;
    	log = null;
    	agtDesktopTrace = ptrace;
    	traceLock = (agtDesktopTrace == null) ? this : ptrace;
    }
     
    public CRACTIInputStream(InputStream in, WFTracingLog trace) {
        super(in);
		this.trace = trace;
        log = null;
        agtDesktopTrace = null;
        traceLock = (trace == null) ? this : trace;
    }
    
    public CRACTIInputStream(InputStream in, Log log) {
        super(in);
        trace = null;
		this.log = log;
		agtDesktopTrace = null;
        traceLock = (log == null) ? this : log;
    }    
    
    // ACMI version decides the width of the tag read in readMFIELD.
    public synchronized void setACMIVersion(int acmiVersion) {
        this.acmiVersion = acmiVersion;
    }
   
    public synchronized byte readCHAR()
        throws IOException
    {
        return super.readByte();
    }
    
    public synchronized short readUCHAR()
        throws IOException
    {
        // Returns the next byte as 0..255; read() gives -1 at end of stream, which becomes
        // EOFException.
        int ch = super.read();
        if (ch < 0) throw new EOFException();
        return (short)ch;
    }
    
    public synchronized short readSHORT()
        throws IOException
    {
        return super.readShort();
    }
    
    public synchronized int readUSHORT()
        throws IOException
    {
        // Combines two bytes, most significant first, so 0x01 then 0x02 gives 258; if either byte
        // is -1 the OR is negative and signals end of stream.
        int ch1 = super.read();
        int ch2 = super.read();
        if ((ch1 | ch2) < 0) throw new EOFException();
        return ((ch1 << 8) + (ch2 << 0));
    }
    
    public synchronized int readINT()
        throws IOException
    {
        return super.readInt();
    }
    
    public synchronized int readUINT()
        throws IOException
    {
        // Returns the four unsigned bytes as an int, so values above Integer.MAX_VALUE come back
        // negative; for example, 0xFFFFFFFF becomes -1.
        long ui = readUINT_L();
        if ((ui != 0xffffffffL) && (ui > 0xffffffffL)){
            throw new InvalidObjectException("unsigned value exceeds supported maximum value: " + ui);
        }
        return (int)ui;
    }
    
    public synchronized long readUINT_L()
        throws IOException
    {
        // Reads the wrapped stream directly and keeps the result in a long, so all 32 bits stay
        // unsigned: bytes FF FF FF FF give 4294967295.
        InputStream in = this.in;
        long ch1 = in.read();
        long ch2 = in.read();
        long ch3 = in.read();
        long ch4 = in.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0) throw new EOFException();
        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    }
    
    public synchronized long readLONG()
        throws IOException
    {
        return super.readLong();
    }
    
    public synchronized boolean readBOOL()
        throws IOException
    {
        // A boolean travels as a 2-byte short, and any non-zero value is true.
        return (readSHORT() != 0);
    }
    
    public synchronized Date readTIME()
        throws IOException
    {
        // The wire value is seconds since the epoch; multiplying by 1000 gives the milliseconds
        // Date expects, so 60 becomes 60000.
        return new Date(1000 * (long)readUINT());
    }
    
    public synchronized TimeZone readTZ()
        throws IOException
    {
        // The signed 4-byte value is an offset from UTC in seconds; for example, -3600 gives a
        // zone one hour behind UTC with id GED-125.
        return new SimpleTimeZone(1000 * readINT(), "GED-125");
    }
    
    public synchronized CRACTIMessageHeader readMHDR()
        throws IOException, CRACTIInvalidMessageException
    {
        try {
        // The header is two consecutive unsigned 4-byte values. An IllegalArgumentException from
        // the header constructor is rethrown as InvalidObjectException, so callers see an
        // IOException.
        return new CRACTIMessageHeader(readUINT(),
            readUINT());
        }
        catch(IllegalArgumentException e) {
	        throw new InvalidObjectException(e.getMessage());
        }
    }
    
    public synchronized String readSTRING(int length)
        throws IOException
    {
        int len = length;
        // Each byte becomes one char with the same value 0..255, so length is both the byte count
        // and the character count.
        char[] str = new char[len];
        for (int i = 0; i < len; i++) {
            str[i] = (char)readUCHAR();
        }
        return new String(str);
    }
        
    public synchronized String readNSTRING(int length)
        throws IOException
    {
        // length is in bytes and each char takes two, read most significant first; integer
        // division means length 6 gives 3 chars.
        int len = length/2;
        char[] str = new char[len];
        for (int i = 0; i < len; i++) {
            str[i] = readChar();
        }
        return new String(str);
    }
    
    public synchronized String readUTF8STRING(int length)
       throws IOException
    { 
       // The length counts the terminating zero byte, so a value of 0 or less cannot hold a valid
       // string.
       if (length <= 0) {
               throw new IOException("length less than zero");
       }
       
       if (length == 1) { //single byte string handling.
            byte b = readByte(); //read the null byte.
            if (b != 0) {
                throw new IOException("string not null terminated");
            }
            return "";
       }
       byte[] ba = new byte[length];
       super.readFully(ba); //will throw exception on error.
       if (ba[length-1] != 0 ) { //string not null terminated.
            throw new IOException("string not null terminated");
       }
        
       try {
          // Decodes every byte except the terminator; for example, length 4 with bytes 61 62 63 00
          // gives abc.
          return new String(ba, 0,  length-1 , "UTF8" );
       }catch(IOException e) {
	  throw e;
       }
    } 

    public synchronized byte[] readUNSPEC(int length)
        throws IOException
    {
        int len = length;
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = readByte();
        }
        return b;
    }
    
    public synchronized CRACTIMessageField readMFIELD()
        throws IOException
    {
        // The tag is one unsigned byte for ACMI versions up to 17, including the default -1, and a
        // signed 2-byte short for later versions.
        short tag = (acmiVersion <= 17) ? readUCHAR() : readSHORT();
        // The field length is one unsigned byte, so a field body holds 0 to 255 bytes.
        short length = readUCHAR();
        byte[] buffer = new byte[length];
        CRACTIMessageField mfield  = null;
        String errorMsg = null;
        
        // read data
        readFully(buffer);
		// Wrapping exactly length bytes in their own stream stops a field constructor from reading
		// past its field, while the outer stream has already moved on to the next tag.
		CRACTIInputStream in = (trace != null) ? new CRACTIInputStream(new ByteArrayInputStream(buffer), trace) : new CRACTIInputStream(new ByteArrayInputStream(buffer), log);
        
        // create the proper subclass based on tag and length
        Class clazz = CRACTIMessageField.CLASSES.get(tag);
        if (clazz == null) {
            errorMsg = "no definition for message field of type: "
                + CRACTIMessageConstants.TAG.toString(tag);    
        } else {
            try {
                mfield = (CRACTIMessageField)clazz.getDeclaredConstructor
                    (CRACTIMessageField.CTOR_PARAMS).newInstance(tag, length, in);
            }
            catch(InvocationTargetException e) {
                Throwable t = e.getTargetException();
                // An Error is rethrown unchanged; any Exception from the constructor becomes the
                // error message below.
                if (!(t instanceof Exception)) throw (Error)t;
                errorMsg = "invalid definition for message field of type: "
                    + CRACTIMessageConstants.TAG.toString(tag) + "; nested exception is: "
                    + t.getMessage();
                CRACTIServer.printStackTrace(e);
            }
            catch(Exception e) {
                errorMsg = "invalid definition for message field of type: "
                    + CRACTIMessageConstants.TAG.toString(tag) + "; nested exception is: "
                    + e.getMessage();
                CRACTIServer.printStackTrace(e);
            }
        }
        
        // The error goes to the first sink present: trace, then log, then agtDesktopTrace with a
        // timestamp. It is then thrown as InvalidObjectException whether or not any sink is set.
        if (StringUtils.isNotBlank(errorMsg)) {
        	if (trace != null) {
        		trace.Trace(3, errorMsg);
        	}
        	else if (log != null){
        		log.debug(errorMsg);
        	}
	    	else if (agtDesktopTrace != null){
	    		agtDesktopTrace.println(new Date() + " " + errorMsg);
	    		agtDesktopTrace.flush();
	    	}

            throw new InvalidObjectException(errorMsg);
        }
        
        return mfield;
    }
    
    public synchronized CRACTIMessage readMSG()
        throws IOException, CRACTIInvalidMessageException
    {
        // Without an explicit version the message is decoded as ACMI version 10, so its fields use
        // one-byte tags.
        return readMSG(10); // default ACMI version
    }
    
    public synchronized CRACTIMessage readMSG(int acmiVersion)
        throws IOException, CRACTIInvalidMessageException
    {
        // first, read in message header to get header values
        byte[] hbuffer = new byte[8];
        // The fixed 8-byte header is read in one step and decoded from a separate stream over just
        // those bytes.
        readFully(hbuffer);
		CRACTIInputStream in = (trace != null) ? new CRACTIInputStream(new ByteArrayInputStream(hbuffer), trace) : new CRACTIInputStream(new ByteArrayInputStream(hbuffer), log);
        CRACTIMessageHeader mhdr = in.readMHDR();
                
    	// A length of zero or less, or above MAX_MESSAGE_SIZE, is rejected before any body buffer
    	// is allocated. The exception carries invoke ID -1 because the body, where an invoke ID
    	// would sit, is never read.
    	if ((mhdr != null) && ((mhdr.length > MAX_MESSAGE_SIZE) || (mhdr.length <= 0))) {
    		String msgLog = "readMsg: Handled InvalidObjectException: Invalid Length for message of type: "
                + mhdr.typeString() + " Length:" + mhdr.length ;
    		synchronized (traceLock) {
	   			if (trace != null) {
	    			trace.Trace(3, msgLog);
	   			}
	   			else if (log != null){
	    			log.debug(msgLog);
	   			}
    		}
    		
	    	throw new CRACTIInvalidMessageException(msgLog, -1, E_CTI_INVALID_FIELD_LENGTH);		
    	}

            if (agtDesktopTrace != null){
                    agtDesktopTrace.println("readMSG: mhdr = " + mhdr);
                    agtDesktopTrace.flush();
            }

        // read in message body
        byte[] buffer = new byte[mhdr.length];
        readFully(buffer);
				
		if (agtDesktopTrace != null){
			agtDesktopTrace.println("readMSG: Received message " + CRACTIMessageConstants.GED188MSG.toString(mhdr.type) + "\n");
			agtDesktopTrace.println("readMSG: Message dump, excluding msg header (Length = " + buffer.length + " bytes):\n");
			agtDesktopTrace.flush();
		}		
        
		// The dump walks every body byte, so it is built only when a trace is set or the log has
		// XDEBUG4 enabled.
		if ((trace != null) || ((log != null) && log.isEnabled(LogLevels.XDEBUG4))) {
			StringBuffer buf = new StringBuffer();
			buf.append("Received message " + CRACTIMessageConstants.GED188MSG.toString(mhdr.type) + "\n");
			buf.append("Message dump, excluding msg header (Length = " + buffer.length + " bytes):\n");
	   	    char ch;
		    for (int i = 0; i < buffer.length; i++) {
		    	ch = (char) buffer[i];
		    	if (ch >= ' ' && ch <= '~') {
		    		buf.append(ch);
		    	} else {
		    		// Printable ASCII 0x20 to 0x7E is shown as the character, and other bytes as
		    		// unpadded unsigned hex: byte -1 gives 256 - 1 = 255, shown as ff, and byte 10
		    		// is shown as a.
		    		int j = (buffer[i] >= 0) ? ch : (256 + buffer[i]);
		    		buf.append(Integer.toHexString(j));
		    	} 
		    	buf.append(" ");
		    }       
		    String traceBuffer =  buf.toString();
			synchronized (traceLock) {
		    	if (trace != null) {
		    		trace.Trace(7, traceBuffer);
		    	}
		    	else if (log != null) {
		    		log.debug(traceBuffer);
		    	}
			}
		}
        
		// create the proper subclass based on type
		in = (trace != null) ? new CRACTIInputStream(new ByteArrayInputStream(buffer), trace) : new CRACTIInputStream(new ByteArrayInputStream(buffer), log);
		Class clazz = CRACTIMessage.CLASSES.get(mhdr.type);
		if (clazz == null) {
			String msg = "no definition for message of type: " + mhdr.typeString();
			if (agtDesktopTrace != null){
	        	agtDesktopTrace.println("readMSG: " + msg);
	        	agtDesktopTrace.flush();
			}
			synchronized (traceLock) {
				if (trace != null) {
					trace.Trace(3, msg);
				}
				else if (log != null) {
					log.debug(msg);
				}
			}
			throw new InvalidObjectException(msg);
		} else {
			// The open request keeps the default version -1 on its stream and so reads one-byte
			// field tags; every other message uses the given acmiVersion.
			if (clazz != CRACTIMessage.CLASSES.get(OPEN_REQ)) { 
				in.setACMIVersion(acmiVersion);
			}

			try {
				CRACTIMessage msg = null;
				// Each message class must declare a constructor matching CTOR_PARAMS, which here
				// receives the header, the body stream and the version.
				msg = (CRACTIMessage)clazz.getDeclaredConstructor(CRACTIMessage.CTOR_PARAMS).newInstance(mhdr, in, Integer.valueOf(acmiVersion));
				if (agtDesktopTrace != null){
	            	agtDesktopTrace.println("readMSG: getDeclaredConstructor msg = " + msg);
	            	agtDesktopTrace.flush();
	            }

				return msg;
			}
			catch(InvocationTargetException e) {
				Throwable t = e.getTargetException();
				// Takes the first four body bytes as the invoke ID for the error report, or 0 for a
				// body shorter than 4 bytes. Anything thrown inside this handler leaves readMSG
				// directly; the sibling catch below does not see it.
				CRACTIInputStream tmpIN =(trace != null ) ? new CRACTIInputStream(new ByteArrayInputStream(buffer), trace) : new CRACTIInputStream(new ByteArrayInputStream(buffer), log);
				long invokeId = (buffer.length >= 4) ? tmpIN.readUINT_L() : 0; 
				String strTraceInvokeId = "Exception while reading message with InvokeId = " + invokeId;

				synchronized (traceLock) {

					if (trace != null) {
						trace.Trace(3, strTraceInvokeId);
					}
					else if (log != null){
						log.debug(strTraceInvokeId);
					}
				}

				// Constructor failures are mapped by type. CRACTIInvalidMessageException passes
				// through as is. InvalidObjectException and IllegalArgumentException become
				// CRACTIInvalidMessageException with the invoke ID and a tag or length error code.
				// Other exceptions become InvalidObjectException, and Errors are rethrown.
				if (t instanceof CRACTIInvalidMessageException) {
					String msg = "readMsg: Handled CRACTIInvalidMessageException: Invalid definition for message of type: "
								+ mhdr.typeString() + "; nested exception is: " + t.getMessage();

					synchronized (traceLock) {

						if (trace != null) {
							trace.Trace(3, msg);
						}
						else if (log != null) {
							log.debug(msg);
						}
					}

					CRACTIServer.printStackTrace(e);
					throw (CRACTIInvalidMessageException) t;

				}else if (t instanceof InvalidObjectException) {
					String msg = "readMsg: Handled InvalidObjectException: Invalid definition for message of type: "
						+ mhdr.typeString() + "; nested exception is: " + t.getMessage();
					synchronized (traceLock) {
						if (trace != null) {
							trace.Trace(3, msg);
						}
						else if (log != null){
							log.debug(msg);
						}
					}
					CRACTIServer.printStackTrace(e);
					throw new CRACTIInvalidMessageException(msg, invokeId, E_CTI_INVALID_FIELD_TAG);
				}
				else if (t instanceof IllegalArgumentException) {
					String msg = "readMsg: Handled IllegalArgumentException: Invalid definition for message of type: "
						+ mhdr.typeString() + "; nested exception is: " + t.getMessage();
					synchronized (traceLock) {
						if (trace != null) {
							trace.Trace(3, msg);
						}
						else if (log != null){
							log.debug(msg);
						}
					}
					CRACTIServer.printStackTrace(e);
					throw new CRACTIInvalidMessageException(msg, invokeId, E_CTI_INVALID_FIELD_LENGTH);					
				}
				else if (t instanceof Exception) {
					String msg = "readMsg: Handled InvocationTargetException: Invalid definition for message of type: "
						+ mhdr.typeString() + "; nested exception is: " + t.getMessage();
					if (agtDesktopTrace != null){
	                	agtDesktopTrace.println("readMSG: Handled InvocationTargetException: invalid definition for message of type: "
	                	+ mhdr.typeString() + "; nested exception is: " + t.getMessage());
	                	agtDesktopTrace.flush();
					}
					synchronized (traceLock) {
				   		if (trace != null) {
				    		trace.Trace(3, msg);
				   		}
				   		else if (log != null){
							log.debug(msg);
				   		}
					}
					CRACTIServer.printStackTrace(e);
					throw new InvalidObjectException(msg);
				}
				else {
					throw (Error)t;
				}
			} catch (Exception e) {
				String msg = "readMsg: Handled Exception: Invalid definition for message of type: "
						+ mhdr.typeString() + "; nested exception is: " + e.getMessage();
				if (agtDesktopTrace != null){
					agtDesktopTrace.println("readMSG: Handled Exception: " + msg);
					agtDesktopTrace.flush();
				}	    
				synchronized (traceLock) {
			   		if (trace != null) {
			    		trace.Trace(3, msg);
			   		}
			   		else if (log != null){
						log.debug(msg);
			   		}
				}
				
				CRACTIServer.printStackTrace(e);
				throw new InvalidObjectException(msg);				
			}
		}
    }
    
}
