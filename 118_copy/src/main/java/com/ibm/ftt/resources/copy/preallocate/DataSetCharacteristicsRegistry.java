/*
 * Builds DataSetCharacteristics in two ways. extractCharacteristics reads an existing data set's
 * attribute table. getDefaultDataSetCharacteristics applies fixed defaults chosen by the language
 * of a file extension. One shared instance comes from getRegistry, and its defaults are protected
 * instance fields. Extraction normalises values: "." becomes "", commas leave RECFM, unit names
 * map onto type values and library kinds become LIBRARY(PDSE).
 */
package com.ibm.ftt.resources.copy.preallocate;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;

import java.util.Hashtable;

/**
 * The constants interface supplies MvsFixedSourceLanguageGroup and MvsVariableSourceLanguageGroup
 * used by the default lookup.
 */
public class DataSetCharacteristicsRegistry implements ILanguageActionCorrellatorConstants {
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
	/**
	 * Created eagerly when the class loads, so every caller of getRegistry shares these default
	 * values.
	 */
	private static DataSetCharacteristicsRegistry registry = new DataSetCharacteristicsRegistry();
	protected String primaryQuantity = "300";
	protected String secondaryQuantity = "150";
	protected String recordLength = "80";
	protected String blockSize = "0";
	protected String recordFormat1 = "FB";		// Fixed blocked
	protected String recordFormat2 = "VBA";		// Variable blocked, ASA control characters
	
	public static DataSetCharacteristicsRegistry getRegistry() {
		return registry;
	}

	/**
	 * Returns null when neither SPACE nor PRIMARY is present. Fields that are absent stay null,
	 * except those given defaults below. A "." value becomes "".
	 */
	public DataSetCharacteristics extractCharacteristics(Hashtable characteristics, boolean sequentialDataSet) {
		DataSetCharacteristics retVal = new DataSetCharacteristics();
		retVal.setVolumeSerial(convertPeriodToEmptyString((String) characteristics.get("VOLUME")));
		retVal.setType(convertPeriodToEmptyString((String) characteristics.get("TYPE")));
		String directoryBlocks = (String)characteristics.get("ADIRBLK"); 
		// A sequential data set always gets "0" whatever ADIRBLK says; without it, a missing
		// ADIRBLK leaves directoryBlocks null.
		if (sequentialDataSet) {
			retVal.setDirectoryBlocks("0");
		}
		else if (directoryBlocks != null) {
			if (directoryBlocks.equalsIgnoreCase("NO_LIM")) {
				retVal.setDirectoryBlocks("20");
			}
			else {
				retVal.setDirectoryBlocks(convertPeriodToEmptyString(directoryBlocks));
			}
		}
		
		// SPACE holds the primary quantity, optionally followed by a comma and
		// the secondary quantity; otherwise PRIMARY, SECONDS and UNITS are used.
		
		String space = (String)characteristics.get("SPACE");
		// "15,5" gives first extent "15" and secondary "5", while "15" sets only the first extent
		// and leaves secondary null. This branch sets neither organization nor any unit mapping.
		if (space != null) {
			int i;
			i = space.indexOf(',');
			if (i > -1) {
				retVal.setFirstExtentBlocks(convertPeriodToEmptyString(space.substring(0, i)));
				retVal.setSecondaryBlocks(convertPeriodToEmptyString(space.substring(i + 1)));
			}
			else {
				retVal.setFirstExtentBlocks(convertPeriodToEmptyString(space));
			}
		}
		else {
			String primary = (String)characteristics.get("PRIMARY");
			if (primary == null) {
				// Without SPACE or PRIMARY the partly filled object is dropped and the caller gets
				// null.
				return null;
			}
			retVal.setFirstExtentBlocks(convertPeriodToEmptyString(primary));
			String seconds = (String)characteristics.get("SECONDS"); 
			// A missing SECONDS becomes a secondary quantity of "0".
			seconds = (seconds == null) ? "0" : seconds;
			retVal.setSecondaryBlocks(convertPeriodToEmptyString(seconds));
			// DSORG is copied as is, without the "." conversion, and only on this PRIMARY path.
			retVal.setOrganization((String) characteristics.get("DSORG"));
			// "CYLINDER" or "CYLINDERS" gives "CYLINDERS", "TRACK" or "TRACKS" gives "TRACKS", and
			// only "BLOCK" gives "BLOCK". Any other value, such as "BLOCKS", also keeps the
			// earlier type.
			String units = (String)characteristics.get("UNITS");
			// A missing UNITS keeps the type already set.
			units = (units == null) ? "" : units;

			// Map the allocation units onto the values allowed for the Type

			if (units.equalsIgnoreCase("CYLINDER") || units.equalsIgnoreCase("CYLINDERS"))  {
				retVal.setType("CYLINDERS");
			}
			else if (units.equalsIgnoreCase("TRACK") || units.equalsIgnoreCase("TRACKS")) {
				retVal.setType("TRACKS");
			}
			else if (units.equalsIgnoreCase("BLOCK")) {
				retVal.setType("BLOCK");
			}
			
		}
		
		retVal.setRecordLength(convertPeriodToEmptyString((String) characteristics.get("LRECL")));
		retVal.setBlockSize(convertPeriodToEmptyString((String) characteristics.get("BLKSIZE")));
		retVal.setExpirationDate(convertPeriodToEmptyString((String) characteristics.get("EXPDT")));
		String recordFormat = (String) characteristics.get("RECFM");

		String temp = ""; 
			// Rebuilds RECFM without its commas, for example "V,B,A" gives "VBA"; a null RECFM
			// skips the loop and stays null.
			for (int i = 0; recordFormat != null && i < recordFormat.length(); i++) {
			if (recordFormat.charAt(i) != ',') {
				temp = temp + recordFormat.charAt(i);
			}
		}
		if (recordFormat != null) recordFormat = temp;
		retVal.setRecordFormat(convertPeriodToEmptyString(recordFormat));
		
		String dataSetNameType = (String) characteristics.get("DSSMS");
		if (dataSetNameType != null) {
			// Any of the four library kinds, in any letter case, becomes "LIBRARY(PDSE)"; other
			// values pass through without the "." conversion.
			if (dataSetNameType.equalsIgnoreCase("LIBRARY") ||
				dataSetNameType.equalsIgnoreCase("PROGRAM_LIBRARY") ||
				dataSetNameType.equalsIgnoreCase("DATA_LIBRARY") ||
				dataSetNameType.equalsIgnoreCase("PDSE") ) {
				dataSetNameType = "LIBRARY(PDSE)";
			}
		}
		// A sequential data set gets "" here even when DSSMS names a library kind.
		if (sequentialDataSet) {
			dataSetNameType = "";
		}
		retVal.setDataSetNameType(dataSetNameType);
		return retVal;
	}
	
	/**
	 * Only the exact string "." is replaced; null and every other value come back unchanged.
	 */
	private String convertPeriodToEmptyString(String value) {
		if (".".equals(value)) {
			value = "";
		}
		
		return value;
	}

	/**
	 * Only extensions whose language is in the fixed or variable MVS source group get defaults;
	 * any other language returns null. Variable-group sources get "VBA" with record length
	 * "16383", fixed-group ones "FB" with "80". Directory blocks and name type are set only for a
	 * sequential data set.
	 */
	public DataSetCharacteristics getDefaultDataSetCharacteristics(String fileExtension, boolean sequentialDataSet) {
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		String lang =	manager.getExtensionLanguage(fileExtension, false);
		if (manager.matches(lang, MvsFixedSourceLanguageGroup) ||
			manager.matches(lang, MvsVariableSourceLanguageGroup)) {
			DataSetCharacteristics retVal = new DataSetCharacteristics();
			retVal.setVolumeSerial("");
			retVal.setType("");
			if (sequentialDataSet) {
				retVal.setDirectoryBlocks("0");
			}
			retVal.setFirstExtentBlocks(this.primaryQuantity);
			retVal.setSecondaryBlocks(this.secondaryQuantity);
			retVal.setType("BLOCK");
			retVal.setBlockSize(blockSize);
			retVal.setExpirationDate("");
			if (manager.matches(lang, MvsVariableSourceLanguageGroup)) {
				retVal.setRecordFormat(recordFormat2);
				retVal.setRecordLength("16383");
			}
			else {
				retVal.setRecordFormat(recordFormat1);
				retVal.setRecordLength(recordLength);
			}
			if (sequentialDataSet) {
				retVal.setDataSetNameType("");
			}
			retVal.setOrganization("PS");
			
			return retVal;
		}

		return null;
	}
}
