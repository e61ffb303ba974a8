package com.ibm.ftt.common.language.manager;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Parse properties kept on a file resource
 * 
 */
public class FileParseProperties {

    /**
     * Copyright
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
    		"5724-T07, Copyright IBM Corp. 2010 All rights reserved.  " +
    		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    		"by GSA ADP Schedule Contract with IBM Corp.";
    
	/**
	 * Namespace of every qualified name below and the fallback when a persistent property cannot
	 * be read.
	 */
	private static final String STRING_EMPTY = "";
	
	private final static String NAME_INCLUDED_FILES = "included_files"; //$NON-NLS-1$
	private final static String NAME_REFRESHED_FILES = "refreshed_files"; //$NON-NLS-1$
	private final static String NAME_STRUCTURE = "structure"; //$NON-NLS-1$
	private final static String NAME_MINIMUMLINE = "minimum_line"; //$NON-NLS-1$
	private final static String NAME_MAXIMUMLINE = "maximum_line"; //$NON-NLS-1$
	private final static String NAME_PARSING = "parsing"; //$NON-NLS-1$
	private final static String NAME_CICSLEVEL = "cics_level"; //$NON-NLS-1$

	/**
	 * Only the CICS level is persistent; the other names are session properties and are lost when
	 * the workspace closes.
	 */
	private static QualifiedName _nameIncludedFiles = new QualifiedName(STRING_EMPTY, NAME_INCLUDED_FILES);
	private static QualifiedName _nameRefreshedFiles = new QualifiedName(STRING_EMPTY, NAME_REFRESHED_FILES);
	private static QualifiedName _nameStructure = new QualifiedName(STRING_EMPTY, NAME_STRUCTURE);
	private static QualifiedName _nameMinimumLine = new QualifiedName(STRING_EMPTY, NAME_MINIMUMLINE);
	private static QualifiedName _nameMaximumLine = new QualifiedName(STRING_EMPTY, NAME_MAXIMUMLINE);
	private static QualifiedName _nameParsing = new QualifiedName(STRING_EMPTY, NAME_PARSING);
	private static QualifiedName _nameCICSLevel = new QualifiedName(STRING_EMPTY, NAME_CICSLEVEL);
	
	/**
	 * Every property is stored on this resource, so two FileParseProperties for the same resource
	 * share state.
	 */
	private IResource _resource;

	/**
	 * Constructor
	 */
	public FileParseProperties(IResource file) {
		_resource = file;
	}

	/**
	 * @return CICS level
	 */
	public String getCICSLevel() {
		return getPropertyString(_nameCICSLevel);
	}

	/**
	 * @return the included files
	 */
	public Object getIncludedFiles() {
		return getSessionObject(_nameIncludedFiles);
	}

	/**
	 * Sets the included files
	 * @param o included files
	 */
	public void setIncludedFiles(Object o) {
		setSessionObject(_nameIncludedFiles, o);
	}

	/**
	 * @return the refreshed files
	 */
	public Object getRefreshedFiles() {
		return getSessionObject(_nameRefreshedFiles);
	}

	/**
	 * Sets the refreshed files
	 * @param o refreshed files
	 */
	public void setRefreshedFiles(Object o) {
		setSessionObject(_nameRefreshedFiles, o);
	}

	/**
	 * @return structure
	 */
	public Object getStructure() {
		return getSessionObject(_nameStructure);
	}

	/**
	 * Sets the structure
	 * @param o structure
	 */
	public void setStructure(Object o) {
		setSessionObject(_nameStructure, o);
	}

	/**
	 * @return minimum line
	 */
	public int getMinimumLine() {
	    // An unset value is stored as 0 on first read, so later reads see the same default.
	    if(getSessionObject(_nameMinimumLine) == null) {
	        setSessionObject(_nameMinimumLine, 0);
	    }
		return (Integer) getSessionObject(_nameMinimumLine);
	}

	/**
	 * Sets the minimum line
	 * @param min minimum line
	 */
	public void setMinimumLine(int min) {
		setSessionObject(_nameMinimumLine, min);
	}

	/**
	 * @return maximum line
	 */
	public int getMaximumLine() {
	    if(getSessionObject(_nameMaximumLine) == null) {
	        setSessionObject(_nameMaximumLine, 0);
	    }
        return (Integer) getSessionObject(_nameMaximumLine);
	}

	/**
	 * Sets the maximum line
	 * @param max maximum line
	 */
	public void setMaximumLine(int max) {
		setSessionObject(_nameMaximumLine, max);
	}

	/**
	 * @return whether the file is being parsed
	 */
	public boolean getParsing() {
		boolean parsing = false; 
		Object parsingValue = getSessionObject(_nameParsing);
		// Only the exact string "TRUE" counts as parsing; null or any other value reads as false.
		if(parsingValue != null && parsingValue.toString().equals("TRUE")) //$NON-NLS-1$
			parsing = true;
		
		return parsing;
	}
	
	/**
	 * Sets whether the file is being parsed
	 * @param parsing whether the file is being parsed
	 */
	public void setParsing(boolean parsing) {
		if(parsing)
			setSessionObject(_nameParsing, "TRUE"); //$NON-NLS-1$
		else 
			setSessionObject(_nameParsing, "FALSE");	 //$NON-NLS-1$
	}

	/**
	 * Sets the CICS level
	 * @param level CICS level
	 */
	public void setCICSLevel(String level) {
		setPropertyString(_nameCICSLevel, level);
	}

	/**
	 * Gets a property string
	 * @param name property string name
	 * @return property string
	 */
	private String getPropertyString(QualifiedName name) {
		// Returns null when the property was never set, but the empty string when reading fails.
		try {
			return _resource.getPersistentProperty(name);
		} catch (CoreException e) {
			return STRING_EMPTY;
		}
	}

	/**
	 * Sets a property string
	 * @param name property string name 
	 * @param strValue property string value
	 */
	private void setPropertyString(QualifiedName name, String strValue) {

		String strValueCurrent = null;
		try {
			strValueCurrent = _resource.getPersistentProperty(name);
		} catch (CoreException e) {
			strValueCurrent = STRING_EMPTY;
		}

		// Skips the write when the value is unchanged; a null value is always written, which
		// removes the property.
		if (strValue != null) {
			if (strValue.equals(strValueCurrent)) {
				return;
			}
		}

		// Write failures are ignored, so a caller cannot tell whether the level was saved.
		try {
			_resource.setPersistentProperty(name, strValue);
		} catch (CoreException e) {
		}

	}

	/**
	 * Gets the session object
	 * @param name session property name
	 * @return session object
	 */
	private Object getSessionObject(QualifiedName name) {
		// A read failure looks the same as an unset value, both give null.
		try {
			return _resource.getSessionProperty(name);
		} catch (CoreException e) {
			return null;
		}
	}

	/**
	 * Sets a session property
	 * @param name property name 
	 * @param objValue property value
	 */
	private void setSessionObject(QualifiedName name, Object objValue) {

		// Write failures are ignored; a later get returns the old value or null.
		try {
			_resource.setSessionProperty(name, objValue);
		} catch (CoreException e) {
		}

	}

}
