package com.ibm.ftt.properties.model.propertyset;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 *   Miscellaneous default information for model properties.
 *   
 */

public interface DefaultValues extends EObject {
	
	
	/**
	 * Every implementing class inherits this notice constant, though DefaultValuesImpl declares
	 * its own field of the same name, which hides it. The NON-NLS marker keeps the text out of
	 * string externalization, so it is never translated.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	
	/**
	 * Returns the value of the '<em><b>Category Instances</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.properties.model.propertyset.CategoryInstance}.
	 * @return the value of the '<em>Category Instances</em>' containment reference list.
	 */
	EList<CategoryInstance> getCategoryInstances();

} // DefaultValues
