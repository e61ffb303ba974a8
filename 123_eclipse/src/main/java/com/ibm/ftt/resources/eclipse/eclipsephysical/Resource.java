package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.resources.IResource;

/*
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Resource</b></em>'.
 * 
 * <!-- end-user-doc -->
 *
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Resource#getReferent <em>Referent</em>}</li>
 * </ul>
 *
 * @model 
 * @generated
 */
public interface Resource extends IPhysicalResource {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

    /*
     * Returns the value of the '<em><b>Referent</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Referent</em>' attribute.
     * @see #setReferent(IResource)
     * @generated
     */
	IResource getReferent();

    /*
     * Sets the value of the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Resource#getReferent <em>Referent</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Referent</em>' attribute.
     * @see #getReferent()
     * @generated
     */
	void setReferent(IResource value);
}
