/*
 * Field whose payload is a string read and written through the stream's NSTRING methods, with the
 * reading constructor passing its length straight to readNSTRING.
 */
package com.cisco.Ged188.io;

import java.io.IOException;

public class CRACTINStringMessageField extends CRACTIMessageField {
	public final String value;
	CRACTINStringMessageField () { value = null; }
	CRACTINStringMessageField (short tag, short length, CRACTIInputStream in) throws IOException {
		super(tag);
		value = in.readNSTRING(length);
	}
	CRACTINStringMessageField (short tag, String value) {
		super(tag);
		// Refusing null here keeps writeMFIELD and toString from seeing a null value.
		if (value == null) throw new IllegalArgumentException("invalid null value");
		this.value = value;
	}
	protected void writeMFIELD (CRACTIOutputStream out) throws IOException {
		super.writeMFIELD(out);
		out.writeNSTRING(value);
	}
	public String toString () { return value; }
}
