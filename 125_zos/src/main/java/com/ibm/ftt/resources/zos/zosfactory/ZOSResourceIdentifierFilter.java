package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.core.factory.IResourceFilter;

/**
 * Filter on data set and member names used to select resources. Member filtering applies to
 * partitioned data sets. The same two attributes are inherited by ZOSResourceIdentifier, whose
 * feature ids reuse these filter ids.
 */
public interface ZOSResourceIdentifierFilter extends IResourceFilter {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
	" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights -" + //$NON-NLS-1$
	" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
	" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * Returns the value of the '<em><b>Dataset Filter</b></em>' attribute. 
	 * <!-- begin-model-doc --> 
	 * Filter on the data set name 
	 * <!-- end-model-doc --> 
	 * @return the value of the '<em>Dataset Filter</em>' attribute.
	 * @see #setDatasetFilter(String)
	 */
	String getDatasetFilter();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter#getDatasetFilter <em>Dataset Filter</em>}' attribute.
	 *
	 <!-- begin-user-doc -->
	 <!-- end-user-doc -->
	 * @param value the new value of the '<em>Dataset Filter</em>' attribute.
	 * @see #getDatasetFilter()
	 */
	void setDatasetFilter(String value);

	/**
	 * Returns the value of the '<em><b>Member Filter</b></em>' attribute.
	 * <!-- begin-model-doc -->
	 * Filter on the member name (if using partitioned data sets)  
	 * <!-- end-model-doc -->
	 * @return the value of the '<em>Member Filter</em>' attribute.
	 * @see #setMemberFilter(String)
	 */
	String getMemberFilter();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter#getMemberFilter <em>Member Filter</em>}' attribute.
	 *
	 <!-- begin-user-doc -->
	 <!-- end-user-doc -->
	 * @param value the new value of the '<em>Member Filter</em>' attribute.
	 * @see #getMemberFilter()
	 */
	void setMemberFilter(String value);

    /**
     * Combined name built from the filter values. It must be implemented by each implementation
     * because nothing here derives it.
     */
    String getFullNameString ();
    
} // ZOSResourceIdentifierFilter
