/*
 * Defines integer slot positions for a data set properties array of ATTR_LIST_SIZE entries, plus
 * the string keys that RSE and VSAM lookups use for the same attributes. indexForKey links the
 * two: it tests a key against each known string with equals and returns the slot for that
 * attribute, or -1. Every PROP slot except PROP_DSNAME can be reached from some key. All slot
 * values stay below 77, so each one indexes into an array of ATTR_LIST_SIZE entries. The class
 * holds no state; callers only read its constants.
 */
package com.ibm.ftt.dataeditor.client.adapter;

/**
* Properties constants for PDSEditor. Contains constants that coordinate the position of certain properties in getProperty().
*/
public class PropertiesConstants {
	/**
	 * Copyright
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	//total size of the properties array
	public static final int ATTR_LIST_SIZE = 77;
	
	
	//need to coordinate these values with getProperty( )
	public static final int PROP_DSNAME = 1;
	/**
	 * Slots are sparse, with gaps such as 2 to 7 after PROP_DSNAME. The numbers are fixed
	 * positions rather than a dense sequence, so changing one moves where indexForKey sends
	 * callers.
	 */
	public static final int PROP_VOLUME = 8;

	/**
	 * Data set organization and the primary and secondary allocations take the consecutive slots
	 * 11, 12 and 13, each reached from the matching RSE_KEY_ constant.
	 */
	public static final int PROP_DSORG = 11;
	public static final int PROP_PRIMARY = 12;
	public static final int PROP_SECONDARY = 13;

	/**
	 * Created date sits at 14 and space units at 16, which leaves 15 with no constant here.
	 */
	public static final int PROP_CREATED = 14;
	public static final int PROP_SPACEUNITS = 16;

	/**
	 * Record format, record length and block size occupy 20, 21 and 22, reached from
	 * RSE_KEY_RECFM, RSE_KEY_LRECL and RSE_KEY_BLKSIZE.
	 */
	public static final int PROP_RECFM = 20;
	public static final int PROP_LRECL = 21;
	public static final int PROP_BLKSIZE = 22;

	/**
	 * Control interval size of the data part; the index component has its own slot,
	 * PROP_INDEX_CISIZE at 70.
	 */
	public static final int PROP_CISIZE = 23;

	/**
	 * Extent count, reached from RSE_KEY_EXTENTS.
	 */
	public static final int PROP_NUMEXTENTS = 24;
	public static final int PROP_COMPRESSED = 32;
	/**
	 * Last modified date, reached from RSE_KEY_LAST_MODIFIED, whose key string is id_last.
	 */
	public static final int PROP_MODIFIED = 40;

	//Property contains name of DATA COMPONENT when Data is a VSAM cluster.
	public static final int PROP_DATACOMP = 41;

	//Property contains name of INDEX COMPONENT when Data is a VSAM cluster.
	public static final int PROP_INDEX_COMP = 42;

	/**
	 * Slots 45 to 53 hold VSAM cluster options, each reached from one VSAM_KEY_ constant in
	 * indexForKey. The compressed option key is the exception and goes to slot 32 instead.
	 */
	public static final int PROP_CROSS_REGION = 45;
	public static final int PROP_CROSS_SYSTEM = 46;
	public static final int PROP_REUSE = 47;
	public static final int PROP_RECOVERY = 48;
	public static final int PROP_ERASE = 49;
	public static final int PROP_EXTENDED = 50;
	public static final int PROP_WRITE_CHECK = 51;
	public static final int PROP_SPANNED = 52;
	public static final int PROP_EXTENDED_ADDR = 53;
	/**
	 * Average and maximum record sizes at 55 and 56, reached only from the two VSAM record size
	 * keys.
	 */
	public static final int PROP_AVERAGE_RECSIZE = 55;
	public static final int PROP_MAX_RECSIZE = 56;
	/**
	 * Key length and key offset take 59 and 60. Key length is reached both from VSAM_KEY_KEY_LEN
	 * and from RSE_KEY_SIZE.
	 */
	public static final int PROP_VSAM_KEY_LENGTH = 59;
	public static final int PROP_VSAM_KEY_OFFSET = 60;
	/**
	 * Index component allocation and volume take 70 to 73 and 76. Slot 76 is the highest, one
	 * below ATTR_LIST_SIZE.
	 */
	public static final int PROP_INDEX_CISIZE = 70;
	public static final int PROP_INDEX_SPACEUNITS = 71;
	public static final int PROP_INDEX_PRIMARY = 72;
	public static final int PROP_INDEX_SECONDARY = 73;
	public static final int PROP_INDEX_VOLUME = 76;

   /**
    * RSE keys from here down are matched with equals in indexForKey. id_ext and id_transfer have
    * no branch there, so they yield -1.
    */
   public static final String RSE_KEY_EXT = "id_ext"; //$NON-NLS-1$

   public static final String RSE_KEY_TRANSFER = "id_transfer"; //$NON-NLS-1$

   /**
    * Host and local code page keys also have no slot, so indexForKey returns -1 for them.
    */
   public static final String RSE_KEY_HOSTCP = "id_hostcp";   //$NON-NLS-1$
   public static final String RSE_KEY_LOCALCP = "id_localcp"; //$NON-NLS-1$

   public static final String RSE_KEY_VOLUME = "id_volume"; //$NON-NLS-1$

   public static final String RSE_KEY_DSORG = "id_dsorg"; //$NON-NLS-1$
   public static final String RSE_KEY_PRIMARY = "id_primary"; //$NON-NLS-1$
   public static final String RSE_KEY_RECFM = "id_recfm"; //$NON-NLS-1$

   public static final String RSE_KEY_EXTENTS = "id_extents"; //$NON-NLS-1$
   public static final String RSE_KEY_LRECL = "id_lrecl"; //$NON-NLS-1$
   public static final String RSE_KEY_CREATE = "id_create"; //$NON-NLS-1$

   public static final String RSE_KEY_LAST_MODIFIED = "id_last"; //$NON-NLS-1$
   public static final String RSE_KEY_BLKSIZE = "id_blksize"; //$NON-NLS-1$

   public static final String RSE_KEY_SECONDARY = "id_secondary"; //$NON-NLS-1$

   /**
    * id_size maps to PROP_VSAM_KEY_LENGTH, the same slot that VSAM_KEY_KEY_LEN reaches.
    */
   public static final String RSE_KEY_SIZE = "id_size"; //$NON-NLS-1$

   public static final String RSE_KEY_SPACEUNITS = "id_spaceunits"; //$NON-NLS-1$

	//used for parsing a VSAM lookup -- for PDSEditor
   public static final String VSAM_KEY_DATA_COMPONENT = "vsam_id_datacomponent"; //$NON-NLS-1$
   public static final String VSAM_KEY_INDEX_COMPONENT = "vsam_id_indexcomponent"; //$NON-NLS-1$

   /**
    * Two control interval size keys split data and index: vsam_id_cisize goes to 23 and
    * vsam_id_cisize2 goes to 70.
    */
   public static final String VSAM_KEY_CISIZE_ATTR = "vsam_id_cisize"; //$NON-NLS-1$
   public static final String VSAM_KEY_CISIZE_INDEX = "vsam_id_cisize2"; //$NON-NLS-1$

   public static final String VSAM_KEY_KEY_OFFSET = "vsam_id_vsamkeyoffset"; //$NON-NLS-1$
   public static final String VSAM_KEY_KEY_LEN = "vsam_id_vsamkeylen"; //$NON-NLS-1$
   public static final String VSAM_KEY_CROSS_REGION = "vsam_id_xregion"; //$NON-NLS-1$
   public static final String VSAM_KEY_CROSS_SYSTEM = "vsam_id_xsystem"; //$NON-NLS-1$
   public static final String VSAM_KEY_REUSE_OPTION = "vsam_id_reuse"; //$NON-NLS-1$
   public static final String VSAM_KEY_SPANNED_OPTION = "vsam_id_spanned"; //$NON-NLS-1$
   public static final String VSAM_KEY_EXTENDED_OPTION = "vsam_id_extended"; //$NON-NLS-1$
   public static final String VSAM_KEY_COMPRESSED_OPTION = "vsam_id_compressed"; //$NON-NLS-1$
   public static final String VSAM_KEY_RECOVERY_OPTION = "vsam_id_recovery"; //$NON-NLS-1$
   public static final String VSAM_KEY_ERASE_OPTION = "vsam_id_erase"; //$NON-NLS-1$
   public static final String VSAM_KEY_EXTENDED_ADDRESS_OPTION = "vsam_id_extendedaddr"; //$NON-NLS-1$
   public static final String VSAM_KEY_SIZE_WRITECHECK_OPTION = "vsam_id_writecheck"; //$NON-NLS-1$

   /**
    * These index allocation keys parallel the RSE space units, primary, secondary and volume keys,
    * but point at the index slots 71, 72, 73 and 76.
    */
   public static final String VSAM_KEY_INDEX_SPACEUNITS = "vsam_id_index_spaceunits"; //$NON-NLS-1$
   public static final String VSAM_KEY_INDEX_PRIMARY = "vsam_id_index_primary"; //$NON-NLS-1$
   public static final String VSAM_KEY_INDEX_SECONDARY = "vsam_id_index_secondary"; //$NON-NLS-1$
   public static final String VSAM_KEY_INDEX_VOLUME = "vsam_id_index_volume"; //$NON-NLS-1$

   //vsam only attributes for the average and maximum record sizes
   public static final String VSAM_KEY_AVG_RECSIZE = "vsam_id_average_recsize"; //$NON-NLS-1$
   public static final String VSAM_KEY_MAX_RECSIZE = "vsam_id_maximum_recsize"; //$NON-NLS-1$


   /**
    * Tries to map an RSE or VSAM key to a known int prop constant
    * for getProperty
    * @param key
    * @return the prop constant, or -1 if the key is unknown
    */
   public static int indexForKey(Object key) {
      // Each branch calls key.equals with a String constant, so a null key throws
      // NullPointerException. A key whose equals does not accept a String with the same text gets
      // -1. The constants are all distinct, so the order of the branches does not change the
      // result. For example, "id_lrecl" matches the RSE_KEY_LRECL branch and returns 21.
      if( key.equals(RSE_KEY_SIZE)) {
         return PROP_VSAM_KEY_LENGTH; //59
      } else if( key.equals(RSE_KEY_LAST_MODIFIED)) {
         return PROP_MODIFIED;//40
      } else if( key.equals(RSE_KEY_CREATE)) {
         return PROP_CREATED;//14
      } else if (key.equals(RSE_KEY_VOLUME)) {
         return PROP_VOLUME;//8
      } else if (key.equals(RSE_KEY_RECFM)){
         return PROP_RECFM;//20
      } else if (key.equals(RSE_KEY_LRECL)) {
         return PROP_LRECL;//21
      } else if (key.equals(RSE_KEY_DSORG)) {
         return PROP_DSORG;//11
      } else if (key.equals(RSE_KEY_BLKSIZE)) {
         return PROP_BLKSIZE;//22
      } else if (key.equals(RSE_KEY_PRIMARY)) {
         return PROP_PRIMARY;//12
      } else if (key.equals(RSE_KEY_SECONDARY)) {
         return PROP_SECONDARY;//13
      } else if (key.equals(RSE_KEY_SPACEUNITS)) {
         return PROP_SPACEUNITS;//16
      } else if (key.equals(RSE_KEY_EXTENTS)) {
         return PROP_NUMEXTENTS;//24
      } else if( key.equals(VSAM_KEY_CISIZE_ATTR)) {
         return PROP_CISIZE;//23
      } else if( key.equals(VSAM_KEY_CISIZE_INDEX)) {
         // PROP_INDEX_CISIZE is 70, the index component counterpart of slot 23.
         return PROP_INDEX_CISIZE;
      } else     if( key.equals(VSAM_KEY_DATA_COMPONENT)) {
         return PROP_DATACOMP;//41
      } else if( key.equals(VSAM_KEY_INDEX_COMPONENT)) {
         return PROP_INDEX_COMP;//42
      } else if( key.equals(VSAM_KEY_KEY_OFFSET)) {
         return PROP_VSAM_KEY_OFFSET;//60
      } else if( key.equals(VSAM_KEY_KEY_LEN)) {
         return PROP_VSAM_KEY_LENGTH;//59
      } else if( key.equals(VSAM_KEY_CROSS_REGION)) {
         return PROP_CROSS_REGION;//45
      } else if( key.equals(VSAM_KEY_CROSS_SYSTEM)) {
         return PROP_CROSS_SYSTEM;//46
      } else if( key.equals(VSAM_KEY_REUSE_OPTION)) {
         return PROP_REUSE;//47
      } else if( key.equals(VSAM_KEY_EXTENDED_OPTION)) {
         return PROP_EXTENDED;//50
      } else if( key.equals(VSAM_KEY_COMPRESSED_OPTION)) {
         return PROP_COMPRESSED;//32
      } else if( key.equals(VSAM_KEY_SPANNED_OPTION)) {
         return PROP_SPANNED;//52
      } else if( key.equals(VSAM_KEY_RECOVERY_OPTION)) {
         return PROP_RECOVERY;//48
      } else   if( key.equals(VSAM_KEY_ERASE_OPTION)) {
         // Erase option maps to 49, between recovery at 48 and extended at 50.
         return PROP_ERASE;//49
      } else if( key.equals(VSAM_KEY_EXTENDED_ADDRESS_OPTION)) {
         return PROP_EXTENDED_ADDR;//53
      } else if( key.equals(VSAM_KEY_SIZE_WRITECHECK_OPTION)) {
         return PROP_WRITE_CHECK;//51
      } else if( key.equals(VSAM_KEY_AVG_RECSIZE)) {
         return PROP_AVERAGE_RECSIZE;//55
      } else if( key.equals(VSAM_KEY_MAX_RECSIZE)) {
         return PROP_MAX_RECSIZE;//56
      }else if( key.equals(VSAM_KEY_INDEX_SPACEUNITS)) {
         return PROP_INDEX_SPACEUNITS; //71
      }else if( key.equals(VSAM_KEY_INDEX_PRIMARY)) {
         return PROP_INDEX_PRIMARY; //72
      }else if( key.equals(VSAM_KEY_INDEX_SECONDARY)) {
         return PROP_INDEX_SECONDARY; //73
      }else if( key.equals(VSAM_KEY_INDEX_VOLUME)) {
         // Last branch, mapping the index volume key to 76, the highest slot any key reaches.
         return PROP_INDEX_VOLUME; //76
      }    		
      // Reached for any unmatched key, including id_ext, id_transfer, id_hostcp and id_localcp. -1
      // is not a valid array index, so callers must test for it before using the result as one.
      return -1;
   }
}
