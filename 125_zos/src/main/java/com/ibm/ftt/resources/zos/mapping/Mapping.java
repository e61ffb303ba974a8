package com.ibm.ftt.resources.zos.mapping;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A mapping object
 
*/
public interface Mapping extends EObject, com.ibm.ftt.resources.core.physical.Mapping {
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 */
	String getName();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getName <em>Name</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Name</em>' attribute.
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Ext</b></em>' attribute.
	 * @return the value of the '<em>Ext</em>' attribute.
	 */
	String getExt();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getExt <em>Ext</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Ext</em>' attribute.
	 */
	void setExt(String value);

	/**
	 * Returns the value of the '<em><b>Transfer</b></em>' attribute.
	 * @return the value of the '<em>Transfer</em>' attribute.
	 */
	String getTransfer();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getTransfer <em>Transfer</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Transfer</em>' attribute.
	 */
	void setTransfer(String value);

	
	/**
	 * Sets the 'isBinary' value
	 */
	void setBinary(boolean isBinary);

	/**
	 * Returns the value of the '<em><b>HostCp</b></em>' attribute.
	 * @return the value of the '<em>HostCp</em>' attribute.
	 */
	String getHostCp();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getHostCp <em>HostCp</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>HostCp</em>' attribute.
	 */
	void setHostCp(String value);

	/**
	 * Returns the value of the '<em><b>LocalCp</b></em>' attribute.
	 * @return the value of the '<em>LocalCp</em>' attribute.
	 */
	String getLocalCp();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getLocalCp <em>LocalCp</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>LocalCp</em>' attribute.
	 */
	void setLocalCp(String value);

	/**
	 * Returns the value of the '<em><b>NotSymbol</b></em>' attribute.
	 * @return the value of the '<em>NotSymbol</em>' attribute.
	 */
	String getNotSymbol();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getNotSymbol <em>NotSymbol</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>NotSymbol</em>' attribute.
	 */
	void setNotSymbol(String value);

	/**
	 * Returns the value of the '<em><b>Mapping</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.resources.zos.mapping.PatternMatcher}.
	 * @return the value of the '<em>Mapping</em>' containment reference list.
	 */
	EList getMapping();

	/**
	 * Returns the value of the '<em><b>BCT File Name</b></em>' attribute.
	 * @return the value of the '<em>BCT File Name</em>' attribute.
	 */
	String getBCTFileName();

	/**
	 * Sets the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getBCTFileName <em>BCT File Name</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>BCT File Name</em>' attribute.
	 */
	void setBCTFileName(String value);

	/**
	 * Reports whether this mapping is complete; the test used is left to the implementation.
	 */
	public boolean isComplete();
	
	/**
	 * Combines the given mapping into this one; the merge rules are left to the implementation.
	 */
	public void merge(com.ibm.ftt.resources.core.physical.IMapping mapping);	
	
} // Mapping
