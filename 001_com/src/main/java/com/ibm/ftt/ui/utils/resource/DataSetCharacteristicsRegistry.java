/*
 * Builds data set allocation characteristics in two ways: by reading a table of string attributes
 * (such as VOLUME, SPACE, LRECL and RECFM) that describes an existing data set, or by filling in
 * fixed defaults for a file extension. The defaults come from fields set once in the constructor
 * and shared through a single static instance. A "." value in the table is read as an empty value.
 * Both builders return null when they cannot produce a result: a missing PRIMARY in the table, or
 * an extension whose language is in neither MVS source group.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.Hashtable;

/** 
 * Utility class to store DataSetCharacteristics Defaults.
 */

public class DataSetCharacteristicsRegistry implements ILanguageActionCorrellatorConstants {

	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2002" +
	  " All rights reserved.  US Government Users Restricted Rights - Use, duplication or" +
	  " disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

	/**
	 * Created eagerly when the class loads, so the constructor's defaults are fixed at that point
	 * for every caller of getRegistry.
	 */
	private static DataSetCharacteristicsRegistry registry = new DataSetCharacteristicsRegistry();
	
	public static DataSetCharacteristicsRegistry getRegistry() {
		return registry;
	}

	/**
	 * Default strings used only by getDefaultDataSetCharacteristics: 300 primary, 100 secondary,
	 * block size 0, and record formats FB for fixed and VBA for variable languages.
	 */
	protected String primaryQuantity;
	protected String secondaryQuantity;
	protected String recordLength;		
	protected String blockSize;
	protected String recordFormat1;
	protected String recordFormat2;
	
	protected PBWorkspace fPBWorkspace;
	
	public DataSetCharacteristicsRegistry () {
		primaryQuantity = "300";
		secondaryQuantity = "100";
		recordLength = NavigatorResources.Default_recordLength;
		blockSize = "0";
		recordFormat1 = "FB";
		recordFormat2 = "VBA";
		fPBWorkspace = PBWorkspaceFactory.getWorkspace(); 
	}
	
	/** Builds the characteristics from the given table of data set attributes.
	 */
	public DataSetCharacteristics extractCharacteristics(Hashtable characteristics, boolean sequentialDataSet){
		DataSetCharacteristics retVal = new DataSetCharacteristics();
		
		// Each value is cast to String, so a table that holds any other kind of value fails here
		// with a ClassCastException.
		retVal.setVolumeSerial(convertPeriodToEmptyString((String)characteristics.get("VOLUME")));
		retVal.setType(convertPeriodToEmptyString((String)characteristics.get("TYPE")));
		String directoryBlocks = (String)characteristics.get("ADIRBLK");		
		// Sequential data sets always get 0 directory blocks, whatever ADIRBLK says. Otherwise a
		// missing ADIRBLK leaves the directory blocks unset.
		if (sequentialDataSet){
			retVal.setDirectoryBlocks("0");
		} else {
			//Display "20" for "NO_LIM" directory blocks
			if (directoryBlocks != null){
				if (directoryBlocks.equalsIgnoreCase("NO_LIM")){
					retVal.setDirectoryBlocks("20");
				} else {
					retVal.setDirectoryBlocks(convertPeriodToEmptyString(directoryBlocks));
				}
			}
		}
		
		String space = (String)characteristics.get("SPACE");
		if (space != null) {
			// SPACE is split at its first comma, so "15,5" gives primary 15 and secondary 5.
			// Without a comma, only the primary is set.
			int i = space.indexOf(',');
			if (i > -1) {
				retVal.setFirstExtentBlocks(convertPeriodToEmptyString(space.substring(0,i)));
				retVal.setSecondaryBlocks(convertPeriodToEmptyString(space.substring(i + 1)));
			} else {
				retVal.setFirstExtentBlocks(convertPeriodToEmptyString(space));
			}
		} else {

			String primary = (String)characteristics.get("PRIMARY");
			
            // With neither SPACE nor PRIMARY there is no primary quantity, and the whole result is
            // dropped.
            if (primary == null) {
                return null;
            }
            
			retVal.setFirstExtentBlocks(convertPeriodToEmptyString(primary));
			String seconds = (String)characteristics.get("SECONDS");			
			if (seconds == null)
				seconds = "0";
			retVal.setSecondaryBlocks(convertPeriodToEmptyString(seconds));

			// DSORG and UNITS are read only on this path, so a table with SPACE leaves the
			// organization unset.
			retVal.setOrganization((String)characteristics.get("DSORG"));

			//  map UNITS (TRACK, CYLINDER or BLOCK) to the allocation type
			String units = (String)characteristics.get("UNITS");
			// A recognized UNITS value replaces the TYPE read earlier. An unrecognized one, like a
			// missing one, keeps TYPE.
			if (units == null) {
				// no UNITS entry: keep the type already set
			} else if (units.equalsIgnoreCase("CYLINDER") || units.equalsIgnoreCase("CYLINDERS")){
				retVal.setType("CYLINDERS");
			} else if (units.equalsIgnoreCase("TRACK") || units.equalsIgnoreCase("TRACKS")){
				retVal.setType("TRACKS");
			} else if (units.equalsIgnoreCase("BLOCK")){
				retVal.setType("BLOCK");
			}					
		}

		retVal.setRecordLength(convertPeriodToEmptyString((String)characteristics.get("LRECL")));
		retVal.setBlockSize(convertPeriodToEmptyString((String)characteristics.get("BLKSIZE")));
		retVal.setExpirationDate(convertPeriodToEmptyString((String)characteristics.get("EXPDT")));
		
		// the record format may contain commas between some fields; they are ignored
		String recordFormat = (String)characteristics.get("RECFM");
		String temp = "";
		// Copies every character except commas, so "F,B" becomes "FB". A null RECFM stays null.
		for(int i = 0; recordFormat != null && i < recordFormat.length(); i++) {
			if(recordFormat.charAt(i) != ',') temp += recordFormat.charAt(i); 
		}
		if (recordFormat != null) recordFormat = temp;
		
		retVal.setRecordFormat(convertPeriodToEmptyString(recordFormat));
		
		String dataSetNameType = (String)characteristics.get("DSSMS");
		// All four library kinds collapse to one display value. Any other DSSMS value passes
		// through unchanged.
		if ((dataSetNameType != null) && (dataSetNameType.equalsIgnoreCase("LIBRARY") || dataSetNameType.equalsIgnoreCase("PROGRAM_LIBRARY") || dataSetNameType.equalsIgnoreCase("DATA_LIBRARY") || dataSetNameType.equalsIgnoreCase("PDSE")))
			dataSetNameType = "LIBRARY(PDSE)";
			
		// Applied after the mapping, so a sequential data set always gets an empty name type.
		if (sequentialDataSet){
			dataSetNameType = "";
		}
		retVal.setDataSetNameType(dataSetNameType);
		
		return retVal;
	}

	/**
	 * Only an exact "." is replaced. Null and every other string come back unchanged.
	 */
	private String convertPeriodToEmptyString (String str){
		if (".".equals(str)) {
			str = "";
		}
		return str;
	}
	
	public DataSetCharacteristics getDefaultDataSetCharacteristics(String fileExtension, boolean sequentialDataSet){
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		String lang =  manager.getExtensionLanguage(fileExtension, false);

		// Only fixed- and variable-source languages get defaults. Any other language, including an
		// unknown extension, yields null.
		if (manager.matches(lang, MvsFixedSourceLanguageGroup) || manager.matches(lang, MvsVariableSourceLanguageGroup)){
			DataSetCharacteristics retVal = new DataSetCharacteristics();
			retVal.setVolumeSerial("");
			retVal.setType("");
			// Directory blocks and the data set name type are set only for sequential data sets
			// and stay unset otherwise.
			if (sequentialDataSet){
				retVal.setDirectoryBlocks("0");
			}
			
			retVal.setFirstExtentBlocks(primaryQuantity);
			retVal.setSecondaryBlocks(secondaryQuantity);
			
			retVal.setType("BLOCK");
			retVal.setBlockSize(blockSize);

			retVal.setExpirationDate("");
			
			// Variable-length languages get record format VBA with length 16383;
			// fixed ones get "FB" and the resource default length.
			if (manager.matches(lang, MvsVariableSourceLanguageGroup)){
				retVal.setRecordFormat(recordFormat2);
				retVal.setRecordLength("16383");
			} else {
				retVal.setRecordFormat(recordFormat1);
				retVal.setRecordLength(recordLength);
			}
			
			if (sequentialDataSet){
				retVal.setDataSetNameType("");
			}
			
			retVal.setOrganization("PS");
			
			return retVal;
		} else {
			return null;
		}
	}

}
