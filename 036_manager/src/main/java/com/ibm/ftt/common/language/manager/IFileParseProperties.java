package com.ibm.ftt.common.language.manager;

/**
 * Interface to get and set the parse properties
 * 
 */
public interface IFileParseProperties {

	/**
	 * Copyright
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
			"5724-T07, Copyright IBM Corp. 2010 All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * @return whether a structure is being parsed
	 */
	public boolean getParsing();
	
	/**
	 * Sets whether a structure is being parsed
	 * @param parsing whether a structure is being parsed
	 */
	public void setParsing(boolean parsing);

    /**
     * Gets the included files
     * @return included file objects
     */
    public Object getIncludedFiles();

    /**
     * Sets the include files
     * @param o included file objects
     */
    public void setIncludedFiles(Object o);

	/**
	 * @return the structure
	 */
	public Object getStructure();

    /**
     * Sets the structure
     * @param o the structure
     */
	public void setStructure(Object o);

    /**
     * @return the minimum line
     */
	public int getMinimumLine();

    /**
     * @return the maximum line
     */
	public int getMaximumLine();

    /**
     * Sets the minimum line
     * @param min the minimum line
     */
	public void setMinimumLine(int min);

    /**
     * Sets the maximum line
     * @param max the maximum line
     */
	public void setMaximumLine(int max);

	/**
	 * Gets the CICS level from the file
     * @return the CICS level
	 */
	public String getCICSLevel();

	/**
	 * Sets the CICS level
     * @param level the CICS level
	 */
	public void setCICSLevel(String level);

	/**
	 * Sets the refreshed files
     * @param o the refreshed file object
	 */
	public void setRefreshedFiles(Object o);

	/**
	 * Gets the refreshed file objects
     * @return the refreshed file object
	 */
	public Object getRefreshedFiles();

}
