/*
 * Gives each dataset property a fixed integer slot and a string key, and translates keys to slots
 * through indexForKey. The slot numbers are positions in the String array that
 * VSAMPropertiesParser.parseAttributes builds. That method sizes the array with ATTR_LIST_SIZE,
 * reads comma-separated input entries of the form "position=value", and stores each value at its
 * numeric position. For example, the key "id_dsorg" resolves here to 11, the slot that an input
 * entry like "11=VSAM" fills. The class holds only constants and one stateless static method, so
 * calls need no particular order.
 */
package com.ibm.ftt.rse.mvs.util;

public class VSAMPropertiesConstants 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	
	/**
	 * Length of the parsed attribute array. The highest slot is PROP_MANAGEMENT_CLASS at 82, so 83
	 * gives indexes 0 through 82. parseAttributes drops any entry whose position is 83 or more, so
	 * a new slot above 82 needs this value raised or its input will be discarded without error.
	 */
	public static final int ATTR_LIST_SIZE = 83;
	/**
	 * Slot numbers are sparse: positions that no constant names, such as 2 through 7, stay as
	 * empty strings in the parsed array unless the input sets them. indexForKey never returns
	 * PROP_DSNAME or PROP_VSAM_MAX_RECSIZE, so those slots are reached only through the constants
	 * themselves.
	 */
	public static final int PROP_DSNAME = 1;
	public static final int PROP_VOLUME = 8;
	public static final int PROP_DSORG = 11;
	public static final int PROP_PRIMARY = 12;
	public static final int PROP_SECONDARY = 13;
	public static final int PROP_CREATED = 14;
	public static final int PROP_SPACEUNITS = 16;
	public static final int PROP_RECFM = 20;
	public static final int PROP_LRECL = 21;
	public static final int PROP_BLKSIZE = 22;
	public static final int PROP_CISIZE = 23;
	public static final int PROP_NUMEXTENTS = 24;
	public static final int PROP_COMPRESSED = 32;
	public static final int PROP_MODIFIED = 40;
	public static final int PROP_DATA_COMP = 41;
	public static final int PROP_INDEX_COMP = 42;
	public static final int PROP_BUFFER_SPACE = 43;
	public static final int PROP_CROSS_REGION = 45;
	public static final int PROP_CROSS_SYSTEM = 46;
	public static final int PROP_REUSE = 47;
	public static final int PROP_RECOVERY = 48;
	public static final int PROP_ERASE = 49;
	public static final int PROP_EXTENDED = 50;
	public static final int PROP_WRITE_CHECK = 51;
	public static final int PROP_SPANNED = 52;
	public static final int PROP_EXTENDED_ADDR = 53;
	public static final int PROP_AVG_RECSIZE = 55;
	public static final int PROP_MAX_RECSIZE = 56;
	public static final int PROP_FREESPACE_CI = 57;
	public static final int PROP_FREESPACE_CA = 58;
	public static final int PROP_VSAM_KEY_LENGTH = 59;
	public static final int PROP_VSAM_KEY_OFFSET = 60;
	public static final int PROP_VSAM_MAX_RECSIZE = 61;
	
	/**
	 * Index-component values occupy slots 70 to 76, apart from the matching data-component values
	 * earlier in the list; for example, PROP_INDEX_CISIZE is 70 while PROP_CISIZE is 23.
	 */
	public static final int PROP_INDEX_CISIZE = 70;
	public static final int PROP_INDEX_SPACEUNITS = 71;
	public static final int PROP_INDEX_PRIMARY = 72;
	public static final int PROP_INDEX_SECONDARY = 73;
	public static final int PROP_INDEX_VOLUME = 76;
	
	/**
	 * The type and the three class slots sit at the top of the range, ending at 82, the last index
	 * ATTR_LIST_SIZE allows.
	 */
	public static final int PROP_VSAMTYPE = 79;
	public static final int PROP_DATA_CLASS = 80;
	public static final int PROP_STORAGE_CLASS = 81;
	public static final int PROP_MANAGEMENT_CLASS = 82;
	
	/**
	 * Keys for general dataset properties. indexForKey matches every one of them except
	 * RSE_KEY_SIZE, so "id_size" resolves to -1.
	 */
	public static final String RSE_KEY_VOLUME = "id_volume";
	public static final String RSE_KEY_DSORG = "id_dsorg";
	public static final String RSE_KEY_PRIMARY = "id_primary";
	public static final String RSE_KEY_RECFM = "id_recfm";
	public static final String RSE_KEY_EXTENTS = "id_extents";
	public static final String RSE_KEY_LRECL = "id_lrecl";
	public static final String RSE_KEY_CREATE = "id_create";
	public static final String RSE_KEY_LAST_MODIFIED = "id_last";
	public static final String RSE_KEY_BLKSIZE = "id_blksize";
	public static final String RSE_KEY_SECONDARY = "id_secondary";
	public static final String RSE_KEY_SIZE = "id_size";
	public static final String RSE_KEY_SPACEUNITS = "id_spaceunits";	
	
	/**
	 * VSAM-specific keys, each of which indexForKey matches. The two CI size keys differ only by a
	 * trailing 2, which selects the index-component slot 70 instead of the data slot 23.
	 */
	public static final String VSAM_KEY_DATA_COMPONENT = "vsam_id_datacomponent";
	public static final String VSAM_KEY_INDEX_COMPONENT = "vsam_id_indexcomponent";
	public static final String VSAM_KEY_CISIZE_ATTR = "vsam_id_cisize";
	public static final String VSAM_KEY_CISIZE_INDEX = "vsam_id_cisize2";
	public static final String VSAM_KEY_KEY_OFFSET = "vsam_id_vsamkeyoffset";
	public static final String VSAM_KEY_KEY_LEN = "vsam_id_vsamkeylen";
	public static final String VSAM_KEY_BUFFER_SPACE = "vsam_id_bufferspace";
	public static final String VSAM_KEY_CROSS_REGION = "vsam_id_xregion";
	public static final String VSAM_KEY_CROSS_SYSTEM = "vsam_id_xsystem";
	public static final String VSAM_KEY_REUSE_OPTION = "vsam_id_reuse";
	public static final String VSAM_KEY_SPANNED_OPTION = "vsam_id_spanned";
	public static final String VSAM_KEY_EXTENDED_OPTION = "vsam_id_extended";
	public static final String VSAM_KEY_COMPRESSED_OPTION = "vsam_id_compressed";
	public static final String VSAM_KEY_RECOVERY_OPTION = "vsam_id_recovery";
	public static final String VSAM_KEY_ERASE_OPTION = "vsam_id_erase";
	public static final String VSAM_KEY_EXTENDED_ADDRESS_OPTION = "vsam_id_extendedaddr";
	public static final String VSAM_KEY_SIZE_WRITECHECK_OPTION = "vsam_id_writecheck";
	public static final String VSAM_KEY_INDEX_SPACEUNITS = "vsam_id_index_spaceunits";	
	public static final String VSAM_KEY_INDEX_PRIMARY = "vsam_id_index_primary";
	public static final String VSAM_KEY_INDEX_SECONDARY = "vsam_id_index_secondary";
	public static final String VSAM_KEY_INDEX_VOLUME = "vsam_id_index_volume";
	public static final String VSAM_KEY_AVG_RECSIZE = "vsam_id_average_recsize";
	public static final String VSAM_KEY_MAX_RECSIZE = "vsam_id_maximum_recsize";
	public static final String VSAM_KEY_FREESPACE_CI = "vsam_id_freespace_ci";
	public static final String VSAM_KEY_FREESPACE_CA = "vsam_id_freespace_ca";
	public static final String VSAM_KEY_VSAMTYPE = "vsam_id_vsamtype";
	public static final String VSAM_KEY_DATA_CLASS = "vsam_id_data_class";
	public static final String VSAM_KEY_STORAGE_CLASS = "vsam_id_storage_class";
	public static final String VSAM_KEY_MANAGEMENT_CLASS = "vsam_id_management_class";
	
	/**
	 * Maps a property key to its position in the parsed attribute list,
	 * or -1 if the key is unknown.
	 */
	public static int indexForKey(Object key)
	{
		// Each test calls equals on key, so a null key throws NullPointerException instead of
		// returning -1, and String keys must match exactly, including case. Because every key
		// string is distinct, the order of the tests changes only how many comparisons run, not
		// the result: "id_blksize" returns 22 after seven comparisons.
		if (key.equals(RSE_KEY_LAST_MODIFIED)){
			return PROP_MODIFIED;
		};
		if (key.equals(RSE_KEY_CREATE)){
			return PROP_CREATED;
		};
		if (key.equals(RSE_KEY_VOLUME)){
			return PROP_VOLUME;
		};
		if (key.equals(RSE_KEY_RECFM)){
			return PROP_RECFM;
		};
		if (key.equals(RSE_KEY_LRECL)){
			return PROP_LRECL;
		};
		if (key.equals(RSE_KEY_DSORG)){
			return PROP_DSORG;
		};	
		if(key.equals(RSE_KEY_BLKSIZE)){
			return PROP_BLKSIZE;
		};
		if(key.equals(RSE_KEY_PRIMARY)){
			return PROP_PRIMARY;
		};
		if(key.equals(RSE_KEY_SECONDARY)){
			return PROP_SECONDARY;
		};
		if(key.equals(RSE_KEY_SPACEUNITS)){
			return PROP_SPACEUNITS;
		};
		if(key.equals(RSE_KEY_EXTENTS)){
			return PROP_NUMEXTENTS;
		};
		if(key.equals(VSAM_KEY_CISIZE_ATTR)){
			return PROP_CISIZE;
		};
		if(key.equals(VSAM_KEY_CISIZE_INDEX)){
			return PROP_INDEX_CISIZE;
		};
		if(key.equals(VSAM_KEY_DATA_COMPONENT)){
			return PROP_DATA_COMP;
		};
		if(key.equals(VSAM_KEY_INDEX_COMPONENT)){
			return PROP_INDEX_COMP;
		};
		if(key.equals(VSAM_KEY_KEY_OFFSET)){
			return PROP_VSAM_KEY_OFFSET;
		};
		if(key.equals(VSAM_KEY_KEY_LEN)){
			return PROP_VSAM_KEY_LENGTH;
		};
		if(key.equals(VSAM_KEY_BUFFER_SPACE)){
			return PROP_BUFFER_SPACE;
		};
		if(key.equals(VSAM_KEY_CROSS_REGION)){
			return PROP_CROSS_REGION;
		};
		if(key.equals(VSAM_KEY_CROSS_SYSTEM)){
			return PROP_CROSS_SYSTEM;
		};
		if(key.equals(VSAM_KEY_REUSE_OPTION)){
			return PROP_REUSE;
		};
		if(key.equals(VSAM_KEY_EXTENDED_OPTION)){
			return PROP_EXTENDED;
		};
		if(key.equals(VSAM_KEY_COMPRESSED_OPTION)){
			return PROP_COMPRESSED;
		};
		if(key.equals(VSAM_KEY_SPANNED_OPTION)){
			return PROP_SPANNED;
		};		
		if(key.equals(VSAM_KEY_RECOVERY_OPTION)){
			return PROP_RECOVERY;
		};
		if(key.equals(VSAM_KEY_ERASE_OPTION)){
			return PROP_ERASE;
		};
		if(key.equals(VSAM_KEY_EXTENDED_ADDRESS_OPTION)){
			return PROP_EXTENDED_ADDR;
		};
		if(key.equals(VSAM_KEY_SIZE_WRITECHECK_OPTION)){
			return PROP_WRITE_CHECK;
		};
		if(key.equals(VSAM_KEY_AVG_RECSIZE)){
			return PROP_AVG_RECSIZE;
		};
		if(key.equals(VSAM_KEY_MAX_RECSIZE)){
			return PROP_MAX_RECSIZE;
		};
		if(key.equals(VSAM_KEY_INDEX_SPACEUNITS)){
			return PROP_INDEX_SPACEUNITS;
		};		
		if(key.equals(VSAM_KEY_INDEX_PRIMARY)){
			return PROP_INDEX_PRIMARY;
		};		
		if(key.equals(VSAM_KEY_INDEX_SECONDARY)){
			return PROP_INDEX_SECONDARY;
		};	
		if(key.equals(VSAM_KEY_INDEX_VOLUME)){
			return PROP_INDEX_VOLUME;
		};
		if(key.equals(VSAM_KEY_FREESPACE_CI)){
			return PROP_FREESPACE_CI;
		};
		if(key.equals(VSAM_KEY_FREESPACE_CA)){
			return PROP_FREESPACE_CA;
		};
		if(key.equals(VSAM_KEY_VSAMTYPE)){
			return PROP_VSAMTYPE;
		};
		if(key.equals(VSAM_KEY_DATA_CLASS)){
			return PROP_DATA_CLASS;
		};
		if(key.equals(VSAM_KEY_STORAGE_CLASS)){
			return PROP_STORAGE_CLASS;
		};
		if(key.equals(VSAM_KEY_MANAGEMENT_CLASS)){
			return PROP_MANAGEMENT_CLASS;
		};
		
			// Reached only after every comparison has failed. Callers must check for -1 before
			// using the result as an array index, because indexing the parsed array with -1 throws
			// ArrayIndexOutOfBoundsException.
			return (-1);
	}
}
