/*
 * Gives typed access to metadata kept for one workspace file through the property store of the
 * SystemIFileProperties base class. The store has two parts. Text and flag values go through
 * getPropertyString/setPropertyString and the boolean variants. Live objects and numbers go
 * through getSessionObject/setSessionObject. Each option array is split into one string property
 * per index, and flags in the session store are kept as the strings "TRUE" and "FALSE". Each
 * getter reads the same key that its setter writes.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;

/**
 * PBSystemIFileProperties: for storing additional properties for a file
 **/
public class PBSystemIFileProperties extends SystemIFileProperties implements IMVSConstants {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Shared qualifier for every single-valued key below, so those keys differ only by their local
	 * names. The option-array keys use the array prefix as their qualifier instead, so they cannot
	 * collide with these.
	 */
	private final static String STRING_EMPTY="";

	private static QualifiedName _nameNotSymbol = new QualifiedName(STRING_EMPTY, "NAME_NOT_SYMBOL"); //$NON-NLS-1$
	private static QualifiedName _nameIsBidi = new QualifiedName(STRING_EMPTY, "NAME_IS_BIDI"); //$NON-NLS-1$
	private static QualifiedName _nameExtension = new QualifiedName(STRING_EMPTY, "NAME_EXTENSION"); //$NON-NLS-1$
	private static QualifiedName _nameEditObject = new QualifiedName(STRING_EMPTY, "EDIT_OBJECT"); //$NON-NLS-1$
	private static QualifiedName _nameMVSObject = new QualifiedName(STRING_EMPTY, "MVS_OBJECT"); //$NON-NLS-1$	
	private static QualifiedName _nameFullPath = new QualifiedName(STRING_EMPTY,"NAME_FULL_PATH"); //$NON-NLS-1$
    private static QualifiedName _nameIncludedFiles = new QualifiedName(STRING_EMPTY, "INCLUDED_FILES"); //$NON-NLS-1$
    private static QualifiedName _nameRefreshedFiles =  new QualifiedName(STRING_EMPTY, "REFRESHED_FILES"); //$NON-NLS-1$
    private static QualifiedName _nameStructure =	new QualifiedName(STRING_EMPTY, "NAME_STRUCTURE"); //$NON-NLS-1$
	private static QualifiedName _nameMinimumLine =	new QualifiedName(STRING_EMPTY, "NAME_MINIMUMLINE"); //$NON-NLS-1$
	private static QualifiedName _nameMaximumLine =	new QualifiedName(STRING_EMPTY, "NAME_MAXIMUMLINE"); //$NON-NLS-1$
	private static QualifiedName _nameParsing = new QualifiedName(STRING_EMPTY, "NAME_PARSING"); //$NON-NLS-1$
	private static QualifiedName _nameCICSLevel = new QualifiedName(STRING_EMPTY, "NAME_CICSLEVEL"); //$NON-NLS-1$
	private static QualifiedName _nameAlternativeInclude = new QualifiedName(STRING_EMPTY, "NAME_ALTERNATIVEINCLUDE"); //$NON-NLS-1$
    private static QualifiedName _nameFileDownloaded = new QualifiedName(STRING_EMPTY, "NAME_FILE_DOWNLOADED"); //$NON-NLS-1$
	
	/**
	 * Constructor for PBSystemIFileProperties.
	 * @param file
	 */
	public PBSystemIFileProperties(IResource file) {
		super(file);
	}

	public String getNotSymbol() {
		return getPropertyString(_nameNotSymbol);
	}
	
	public boolean isBidi() {
		return getPropertyBoolean(_nameIsBidi);
	}
	
	/**
	 * returns the file extension
	 */	
	public String getExtension() {
		return getPropertyString(_nameExtension);
	}
	
	/**
	 * returns the destination options
	 */
	public String[] getDestinationOptions() {
		// Always reads exactly five entries, indexes 0 to 4, however many were written by
		// setDestinationOptions.
		return getPropertyStringArray("DESTINATION_OPTION", 5); //$NON-NLS-1$
	}
	
	/**
	 * returns the source file options
	 */
	public String[] getSourceOptions() {
		return getPropertyStringArray("SOURCE_OPTION", 5); //$NON-NLS-1$
	}
	
	/**
	 * returns the conversion options
	 */
	public String[] getConversionOptions () {
		// Reads six entries, indexes 0 to 5, one more than the destination and source arrays.
		return getPropertyStringArray("CONVERSION_OPTION", 6); //$NON-NLS-1$
	}
	
	/**
	 * Builds a fresh array of the given size and fills index i from the key (qualifier, "i"). For
	 * example, ("SOURCE_OPTION", 5) reads SOURCE_OPTION with local names "0" through "4".
	 */
	private String[] getPropertyStringArray(String qualifier, int size) {
		String[] options= new String[size];
		for (int i=0; i<options.length; i++) {
			options[i] = getPropertyString(getPropertyName(qualifier, i));
		}
		return options;
	}

	public Object getRemoteEditObject() {
		// Stored as a session object rather than a string property, so it can hold any object
		// type.
		return getSessionObject(_nameEditObject);
	}
	
	public void setRemoteEditObject(Object editObject) {
		setSessionObject(_nameEditObject, editObject);
	}

	/**
	 * returns the MVS resource
	 */	
	public Object getMVSResource() {
		return getSessionObject(_nameMVSObject); 
	}

	public void setMVSResource(Object resource) {
		setSessionObject(_nameMVSObject, resource); 
	}

	/**
	 * returns the full path of the file
	 */	
	public String getFullPath() {
		return getPropertyString(_nameFullPath);
	}

	public String getCICSLevel() {
		return getPropertyString(_nameCICSLevel);
	}
	/**
	  * returns the object encoding included files
	  */
 	 
	public Object getIncludedFiles() {
		return getSessionObject(_nameIncludedFiles);
	}

	public void setIncludedFiles(Object files) {
		setSessionObject(_nameIncludedFiles, files);
	}
	
	public Object getRefreshedFiles() {
		return getSessionObject(_nameRefreshedFiles);
	}

	/**
	 * Writes the same key that getRefreshedFiles reads.
	 */
	public void setRefershedFiles(Object files) {
		setSessionObject(_nameRefreshedFiles, files);
	}

	public Object getStructure() {
		return getSessionObject(_nameStructure);
	}

	public void setStructure(Object structure) {
		setSessionObject(_nameStructure, structure);
	}
	
	public int getMinimumLine() {
			
		// Stores 0 when nothing is set yet, so the Integer cast and unboxing below never meet
		// null. After this, an unset minimum reads as 0.
		if((getSessionObject(_nameMinimumLine)) == null){
		
			setSessionObject(_nameMinimumLine,0);
		
		}
			
		// Assumes anything stored under this key is an Integer; setMinimumLine stores its int
		// autoboxed.
		return (Integer)getSessionObject(_nameMinimumLine);
		
	}

	public void setMinimumLine(int min) {
		setSessionObject(_nameMinimumLine,min);
	}
	
	public int getMaximumLine() {
		
		// Same lazy default of 0 as getMinimumLine, with the same reason.
		if((getSessionObject(_nameMaximumLine)) == null){
		
			setSessionObject(_nameMaximumLine,0);
		
		}
			
		return (Integer)getSessionObject(_nameMaximumLine);
		
	}

	public void setMaximumLine(int max) {
		setSessionObject(_nameMaximumLine,max);
	}
	
	public boolean getParsing() {
		
		boolean parsing= false;
		Object parsingValue = getSessionObject(_nameParsing);
		// Only the exact, case-sensitive string "TRUE" gives true. A missing value or "FALSE" both
		// give false, so never calling setParsing reads the same as setParsing(false).
		if((parsingValue != null) && (parsingValue.toString().equals("TRUE"))){ //$NON-NLS-1$
			parsing = true;
		}
		
		return parsing;
		
	}

	public void setParsing(boolean parsing) {
		// Stores a string rather than a Boolean so the toString comparison in getParsing matches.
		if(parsing){		
			setSessionObject(_nameParsing,"TRUE"); //$NON-NLS-1$

		}else{
			setSessionObject(_nameParsing,"FALSE"); //$NON-NLS-1$
		}
	}
	public void setCICSLevel(String level){
	   		setPropertyString(_nameCICSLevel, level);
	}
	/**
	 * sets the full path of the file
	 * @param fullPath
	 */
	public void setFullPath(String fullPath) {
		setPropertyString(_nameFullPath,fullPath);
	}
	
	/**
	 * sets the NOT symbol to be used
	 * @param symbol
	 */
	public void setNotSymbol(String symbol) {
		setPropertyString(_nameNotSymbol, symbol);
	}
	
	/**
	 * sets the bidirectional flag.
	 * @param isBidi
	 */
	public void setBidi(boolean isBidi) {
		setPropertyBoolean(_nameIsBidi, isBidi);	
	}
	
	/**
	 * sets the file extension
	 * @param extension
	 */
	public void setExtension(String extension) {
		setPropertyString(_nameExtension,extension);
	}
	
	/**
	 * sets the destination options
	 * @param options
	 */
	public void setDestinationOptions(String[] options) {
		setPropertyStringArray("DESTINATION_OPTION", options); //$NON-NLS-1$
	}

	/**
	 * sets the source file options
	 * @param options
	 */
	public void setSourceOptions(String[] options) {
		setPropertyStringArray("SOURCE_OPTION", options); //$NON-NLS-1$
	}
	
	public void setConversionOptions(String[] options) {
		setPropertyStringArray("CONVERSION_OPTION", options); //$NON-NLS-1$
	}
	
	private void setPropertyStringArray(String qualifier, String[]strs) {
		// Writes one key per element, so the number written follows the caller's array length. The
		// getters always read their fixed count.
		for (int i=0; i<strs.length; i++) {	
			setPropertyString(getPropertyName(qualifier, i), strs[i]);
		}
	}
	
	private QualifiedName getPropertyName(String qualifier, int i) {
		// The local name is the index in decimal, so ("CONVERSION_OPTION", 5) gives local name
		// "5".
		return new QualifiedName(qualifier, Integer.toString(i));
	}
	
	
	public void setAlternativeInclude(boolean altInc) {
		if (altInc) {
			// Stored as "TRUE"/"FALSE" strings, matching the exact comparison in
			// isAlternativeInclude.
			setSessionObject(_nameAlternativeInclude,"TRUE"); //$NON-NLS-1$
		} else {
			setSessionObject(_nameAlternativeInclude,"FALSE"); //$NON-NLS-1$
		}
	}
	
	public boolean isAlternativeInclude() {
		boolean altInc = false;
		Object altIncValue = getSessionObject(_nameAlternativeInclude);
		// True only for the exact string "TRUE". If the flag was never set, the result is false.
		if((altIncValue != null) && (altIncValue.toString().equals("TRUE"))){ //$NON-NLS-1$
			altInc = true;
		}
		return altInc;
	}

    public void setFileAlreadyDownloaded(boolean value) {
        if (value) {
            setSessionObject(_nameFileDownloaded, "TRUE"); //$NON-NLS-1$
        } else {
            setSessionObject(_nameFileDownloaded, "FALSE"); //$NON-NLS-1$
        }
    }
    
    public boolean isFileAlreadyDownloaded() {
        boolean downloaded = false;
        Object downloadedValue = getSessionObject(_nameFileDownloaded);
        // The same exact "TRUE" check as the other session flags, so a file never marked reads as
        // not downloaded.
        if ((downloadedValue != null) && (downloadedValue.toString().equals("TRUE"))) { //$NON-NLS-1$
            downloaded = true;
        }
        return downloaded;
    }
}
