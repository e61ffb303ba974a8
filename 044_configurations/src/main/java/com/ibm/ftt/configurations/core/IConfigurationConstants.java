package com.ibm.ftt.configurations.core;

/**
 * Constants shared by the configuration classes: the kinds of key mapping elements, the views of the export
 * wizard, the message kinds, and the characters that are escaped when a name becomes a folder name.
 */
public interface IConfigurationConstants {

	/**
	 * Which key mapping elements a tree shows: the files whose export is enabled, the files only the key
	 * mapping is exported for, or both.
	 */
	public static enum ExportType {
		ExportEnabled,
		KeymappingOnly,
		BOTH
	}

	/**
	 * A key mapping element stands for a configuration file, or for a group of them (the root is a group).
	 */
	public static enum KeyElementType {
		FILE,
		GROUP
	}

	/**
	 * The level of a key mapping element in a tree: an entry of the key mapping, or one file of the
	 * contents of a configuration file.
	 */
	public static enum ElementLevel {
		MAPPING,
		CONTENT
	}

	/**
	 * The kind of a message shown to the user.
	 */
	public static enum MessageType {
		Information,
		Error
	}

	/**
	 * Characters that cannot stand in a folder name; replaceUnsafeChars puts the escape sequence of the same
	 * index in their place, e.g. "A:B" becomes "AU+0x3AB".
	 */
	public static final String[] INVALID_CHARS_FOR_NAME = { ":", "/", "\\", "*", "?", "\"", "<", ">", "|" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$

	/**
	 * Must keep the length and order of INVALID_CHARS_FOR_NAME: entries are paired by index, e.g.
	 * index 0 ":" with "U+0x3A".
	 */
	public static final String[] ESCAPE_CHAR_FOR_INVALID_CHAR = { "U+0x3A", "U+0x2F", "U+0x5C", "U+0x2A", "U+0x3F", "U+0x22", "U+0x3C", "U+0x3E", "U+0x7C" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
}
