package com.ibm.ftt.resources.zos.zosphysical;

/**
 * <p>
 * The model object ZOSDataSet
 * </p>
 * 
 */
public interface ZOSDataSet extends ZOSResource , Comparable , IZOSDataSet {

	/**
	 * Data sets are Comparable, so they can be sorted in lists returned by a catalog.
	 */
	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	/**
	 * @return Returns the characteristics.
	 */
	public DataSetCharacteristics getCharacteristics();

	/**
	 * @param value The characteristics to set.
	 */
	public void setCharacteristics(DataSetCharacteristics value);

	/**
	 * Returns the value of the '<em><b>Catalog</b></em>' container reference.
	 * @return the value of the '<em>Catalog</em>' container reference.
	 */
	public ZOSCatalog getCatalog();

	/**
	 * Returns the value of the '<em><b>GenerationDataGroup</b></em>' container
	 * reference.
	 * 
	 * @return the value of the '<em>Generation Data Group</em>' container reference.
	 */
	public ZOSGenerationDataGroup getGenerationDataGroup();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getGenerationDataGroup() <em>Generation Data Group</em>}' container reference.
	 * 
	 * @param value the new value of the '<em>Generation Data Group</em>' container reference.
	 */
	public void setGenerationDataGroup(ZOSGenerationDataGroup value);

	
}
