package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.core.physical.IResourceRoot;

import org.eclipse.core.resources.IWorkspaceRoot;

/*
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Workspace Root</b></em>'.
 * 
 * <!-- end-user-doc -->
 *
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#getReferent <em>Referent</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage#getWorkspaceRoot()
 * @model 
 * @generated
 */
public interface WorkspaceRoot extends IResourceRoot {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

    /*
     * A convenience instance for clients to use when creating EObjects.
     * <!-- end-user-doc -->
     * @generated
     */
    WorkspaceRoot eInstance = EclipsephysicalFactory.eINSTANCE.createWorkspaceRoot();

    /*
     * Returns the value of the '<em><b>Referent</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Referent</em>' attribute.
     * @see #setReferent(IWorkspaceRoot)
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage#getWorkspaceRoot_Referent()
     * @generated
     */
	IWorkspaceRoot getReferent();

    /*
     * Sets the value of the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#getReferent <em>Referent</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Referent</em>' attribute.
     * @see #getReferent()
     * @generated
     */
	void setReferent(IWorkspaceRoot value);
}
