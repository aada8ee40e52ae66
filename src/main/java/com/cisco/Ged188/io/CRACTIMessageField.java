package com.cisco.Ged188.io;

import java.io.IOException;
import java.util.HashMap;

/**
 * Base of every message field. It holds the tag, and subclasses add a value and write it in
 * writeMFIELD. Classes that decode from the stream are found by tag through CLASSES.
 */
public abstract class CRACTIMessageField implements CRACTIMessageConstants {
	/**
	 * The tag of this field.
	 */
	public final short tag;
	/**
	 * Parameter types used to search for a message field constructor.
	 */
	public static final Class [] CTOR_PARAMS = {short.class, short.class, CRACTIInputStream.class};

	/**
	 * Creates an empty message field with an indeterminate field tag.
	 */
	CRACTIMessageField () { tag = -1; }
	/**
	 * Creates a message field with the specified tag.
	 * @param tag The tag value for the new field.
	 */
	protected CRACTIMessageField (short tag) { this.tag = tag; }
	/**
	 * Writes nothing here. Each subclass writes its own value bytes, and subclasses that call
	 * super first get no extra output from it.
	 */
	protected void writeMFIELD (CRACTIOutputStream out) throws IOException { }
	/**
	 * Returns the string that names the tag for this message field.
	 * @return The string that names the field tag of this message field.
	 */
	public final String tagString () { return CRACTIMessageConstants.TAG.toString(tag); }
	
	/**
	 * Maps a field tag to the class that decodes it. Each class listed should offer a constructor
	 * matching CTOR_PARAMS (tag, length, stream), as the shown ones do. A tag with no entry makes
	 * get return null, so callers need a path for unknown tags.
	 */
	public static class CLASSES extends HashMap {
		private CLASSES () {
			// This sets the initial capacity only; the table still grows if more tags are added.
			super(199);
			// Keys must be boxed as Short. Every entry goes through the private put(short, Class)
			// overload. A put with an int literal would instead resolve to HashMap.put(Object,
			// Object) and store an Integer key that get never matches.
			put((short) 1, CRACTIUTF8StringMessageField.class);
			put((short) 5, CRACTIUTF8StringMessageField.class);
			put((short) 7, CRACTIUTF8StringMessageField.class);
			put((short) 25, CRACTIUTF8StringMessageField.class);
			put((short) 26, CRACTIUTF8StringMessageField.class);
			put((short) 27, CRACTIUTF8StringMessageField.class);
			put((short) 28, CRACTIUTF8StringMessageField.class);
			put((short) 29, CRACTIUTF8StringMessageField.class);
			put((short) 30, CRACTIUTF8StringMessageField.class);
			put((short) 31, CRACTIUTF8StringMessageField.class);
			put((short) 32, CRACTIUTF8StringMessageField.class);
			put((short) 33, CRACTIUTF8StringMessageField.class);
			put((short) 34, CRACTIUTF8StringMessageField.class);
			put((short) 35, CRACTIUTF8StringMessageField.class);
			put((short) 36, CRACTIUTF8StringMessageField.class);
			put((short) 37, CRACTIUTF8StringMessageField.class);
			put((short) 38, CRACTIUTF8StringMessageField.class);
			put((short) 39, CRACTIUnsignedIntMessageField.class);
			put((short) 40, CRACTIUnsignedShortMessageField.class);
			put((short) 41, CRACTIUTF8StringMessageField.class);
			put((short) 42, CRACTIUTF8StringMessageField.class);
			put((short) 43, CRACTIUTF8StringMessageField.class);
			put((short) 44, CRACTIUTF8StringMessageField.class);
			put((short) 49, CRACTIUnspecMessageField.class);
			// Tag 81 is put again further down with CRACTIUTF8StringMessageField. The later put
			// replaces this entry, so lookups of 81 return the UTF-8 class.
			put((short) 57, CRACTIStringMessageField.class);
			put((short) 59, CRACTIUnsignedIntMessageField.class);
			// Tags 199 and 202 appear again further down with the same classes, so the repeats
			// change nothing.
			put((short) 199, CRACTIUTF8StringMessageField.class);
			put((short) 202, CRACTIUnsignedIntMessageField.class);
			put((short) 62, CRACTIIntMessageField.class);
			put((short) 81, CRACTIStringMessageField.class);
			put((short) 65, CRACTIUnsignedShortMessageField.class);
			put((short) 66, CRACTIUTF8StringMessageField.class);
			put((short) 76, CRACTIUTF8StringMessageField.class);
			put((short) 139, CRACTIUnsignedIntMessageField.class);
			put((short) 141, CRACTIUnsignedIntMessageField.class);
			put((short) 166, CRACTIUnsignedIntMessageField.class);
			put((short) 173, CRACTIUTF8StringMessageField.class);
			put((short) 189, CRACTIUnsignedShortMessageField.class);
			put((short) 191, CRACTIUnsignedShortMessageField.class);
			put((short) 190, CRACTIUTF8StringMessageField.class);
			put((short) 195, CRACTIUnsignedShortMessageField.class);
			put((short) 193, CRACTIUnsignedIntMessageField.class);
			put((short) 11, CRACTIUTF8StringMessageField.class);
			put((short) 10, CRACTIUTF8StringMessageField.class);
			put((short) 174, CRACTIUnsignedIntMessageField.class);
			put((short) 175, CRACTIUnsignedIntMessageField.class);
			put((short) 176, CRACTIUTF8StringMessageField.class);
			put((short) 186, CRACTIUnsignedShortMessageField.class);
			put((short) 187, CRACTIUnsignedIntMessageField.class);
			put((short) 188, CRACTIUnsignedShortMessageField.class);
			put((short) 192, CRACTIUnsignedIntMessageField.class);
			put((short) 133, CRACTIUTF8StringMessageField.class);
			put((short) 134, CRACTIUTF8StringMessageField.class);
			put((short) 138, CRACTIUTF8StringMessageField.class);
			put((short) 137, CRACTIUTF8StringMessageField.class);
			put((short) 2, CRACTIUnspecMessageField.class);
			put((short) 3, CRACTIUTF8StringMessageField.class);
			put((short) 4, CRACTIUTF8StringMessageField.class);
			put((short) 6, CRACTIUTF8StringMessageField.class);
			// Tag 194 is the only tag decoded by CRACTIAgentIDLong.
			put((short) 194, CRACTIAgentIDLong.class);
			put((short) 150, CRACTIUnsignedIntMessageField.class);
			put((short) 123, CRACTIUnsignedShortMessageField.class);
			put((short) 183, CRACTIUnsignedShortMessageField.class);
			put((short) 64, CRACTIUnsignedShortMessageField.class);
			put((short) 177, CRACTILongMessageField.class);
			put((short) 178, CRACTILongMessageField.class);
			put((short) 179, CRACTILongMessageField.class);
			put((short) 180, CRACTILongMessageField.class);
			put((short) 184, CRACTIUnsignedIntMessageField.class);
			put((short) 132, CRACTIUnsignedIntMessageField.class);
			put((short) 185, CRACTIUnsignedIntMessageField.class);
			put((short) 131, CRACTIUnsignedIntMessageField.class);
			put((short) 50, CRACTIUTF8StringMessageField.class);
			put((short) 9, CRACTIUnspecMessageField.class);
			put((short) 13, CRACTIUTF8StringMessageField.class);
			put((short) 14, CRACTIUTF8StringMessageField.class);
			put((short) 15, CRACTIUTF8StringMessageField.class);
			put((short) 16, CRACTIUTF8StringMessageField.class);
			put((short) 17, CRACTIUTF8StringMessageField.class);
			put((short) 18, CRACTIUTF8StringMessageField.class);
			put((short) 19, CRACTIUTF8StringMessageField.class);
			put((short) 20, CRACTIUTF8StringMessageField.class);
			put((short) 21, CRACTIUTF8StringMessageField.class);
			put((short) 22, CRACTIUTF8StringMessageField.class);
			put((short) 46, CRACTIUTF8StringMessageField.class);
			put((short) 51, CRACTIUTF8StringMessageField.class);
			put((short) 53, CRACTIUTF8StringMessageField.class);
			put((short) 52, CRACTIUTF8StringMessageField.class);
			put((short) 77, CRACTIUTF8StringMessageField.class);
			put((short) 78, CRACTIUTF8StringMessageField.class);
			put((short) 47, CRACTIUTF8StringMessageField.class);
			put((short) 8, CRACTIUTF8StringMessageField.class);
			put((short) 12, CRACTIUTF8StringMessageField.class);
			put((short) 90, CRACTIUTF8StringMessageField.class);
			put((short) 91, CRACTIUTF8StringMessageField.class);
			put((short) 85, CRACTIUTF8StringMessageField.class);
			put((short) 67, CRACTIUTF8StringMessageField.class);
			put((short) 68, CRACTIUTF8StringMessageField.class);
			put((short) 69, CRACTIUTF8StringMessageField.class);
			put((short) 23, CRACTIUTF8StringMessageField.class);
			put((short) 244, CRACTIUnsignedIntMessageField.class);
			put((short) 63, CRACTIIntMessageField.class);
			put((short) 72, CRACTIUnsignedIntMessageField.class);
			put((short) 73, CRACTIUnsignedIntMessageField.class);
			put((short) 110, CRACTIUnsignedIntMessageField.class);
			// Tags 82 and 83 use the named variable and named array decoders, which check lengths
			// against NAME_BYTE_LIMIT and VALUE_BYTE_LIMIT.
			put((short) 82, CRACTINamedVariableMessageField.class);
			put((short) 83, CRACTINamedArrayMessageField.class);
			put((short) 95, CRACTIUTF8StringMessageField.class);
			put((short) 96, CRACTIUTF8StringMessageField.class);
			put((short) 109, CRACTIUTF8StringMessageField.class);
			put((short) 45, CRACTIUTF8StringMessageField.class);
			put((short) 124, CRACTIUTF8StringMessageField.class);
			put((short) 198, CRACTIUnsignedShortMessageField.class);
			put((short) 199, CRACTIUTF8StringMessageField.class);
			put((short) 200, CRACTIUnsignedIntMessageField.class);
			put((short) 201, CRACTIUTF8StringMessageField.class);
			put((short) 202, CRACTIUnsignedIntMessageField.class);
			put((short) 204, CRACTIUTF8StringMessageField.class);
			put((short) 205, CRACTIUnsignedShortMessageField.class);
			put((short) 206, CRACTIUTF8StringMessageField.class);
			put((short) 207, CRACTIUTF8StringMessageField.class);
			put((short) 208, CRACTIUnsignedIntMessageField.class);
			put((short) 210, CRACTIUnsignedIntMessageField.class);
			put((short) 211, CRACTIUnsignedIntMessageField.class);
			put((short) 212, CRACTIUTF8StringMessageField.class);
			put((short) 213, CRACTIUnsignedIntMessageField.class);
			put((short) 214, CRACTIUTF8StringMessageField.class);
			put((short) 215, CRACTIUnsignedIntMessageField.class);
			put((short) 216, CRACTIUnsignedIntMessageField.class);
			put((short) 217, CRACTIUTF8StringMessageField.class);
			put((short) 218, CRACTIUnsignedShortMessageField.class);
			put((short) 219, CRACTIUTF8StringMessageField.class);
			put((short) 220, CRACTIUnsignedShortMessageField.class);
			put((short) 221, CRACTIUnsignedIntMessageField.class);
			put((short) 222, CRACTIUnsignedIntMessageField.class);
			put((short) 223, CRACTIUnspecMessageField.class);
			put((short) 224, CRACTIUnsignedShortMessageField.class);
			put((short) 225, CRACTIUnsignedShortMessageField.class);
			put((short) 226, CRACTIUTF8StringMessageField.class);
			put((short) 227, CRACTIUTF8StringMessageField.class);
			put((short) 228, CRACTIUnsignedShortMessageField.class);
			put((short) 229, CRACTIUnsignedIntMessageField.class);
			put((short) 230, CRACTIUnsignedShortMessageField.class);
			put((short) 231, CRACTIUTF8StringMessageField.class);
			put((short) 97, CRACTIIntMessageField.class);
			put((short) 236, CRACTIUnsignedShortMessageField.class);
			put((short) 237, CRACTIUTF8StringMessageField.class);
			put((short) 238, CRACTIUTF8StringMessageField.class);
			put((short) 239, CRACTIIntMessageField.class);
			put((short) 240, CRACTIUnspecMessageField.class);
			put((short) 241, CRACTIUnspecMessageField.class);
			put((short) 242, CRACTIUnspecMessageField.class);
			// Replaces the mapping for 81 made above.
			put((short) 81, CRACTIUTF8StringMessageField.class);
			put((short) 246, CRACTIUnsignedShortMessageField.class);
			put((short) 247, CRACTIUnsignedShortMessageField.class);
			put((short) 248, CRACTIUnsignedShortMessageField.class);
			put((short) 302, CRACTIUnsignedShortMessageField.class);
			put((short) 303, CRACTIUTF8StringMessageField.class);
			put((short) 304, CRACTIUTF8StringMessageField.class);
			put((short) 305, CRACTIUnsignedShortMessageField.class);
		}
		/**
		 * Boxing here keeps every key a Short, so lookups through get, which boxes the same way,
		 * find them.
		 */
		private void put (short tag, Class mfieldClass) { put(new Short(tag), mfieldClass); }
		/**
		 * Returns null for a tag not in the table.
		 */
		public static Class get (short tag) { return (Class) (instance.get(new Short(tag))); }
		/**
		 * Built once, when CLASSES is first used. No outside code can reach this instance, so the
		 * table is fixed after construction.
		 */
		private static CLASSES instance = new CLASSES();
	}
}
