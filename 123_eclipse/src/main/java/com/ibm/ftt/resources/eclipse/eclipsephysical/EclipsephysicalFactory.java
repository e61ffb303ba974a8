package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/*
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage
 * @generated
 */
public interface EclipsephysicalFactory extends EFactory {
	
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

    /*
     * The singleton instance of the factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	EclipsephysicalFactory eINSTANCE = new EclipsephysicalFactoryImpl();

    /**
     * Returns a new object of class '<em>Project</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Project</em>'.
     * @generated
     */
	Project createProject();

    /*
     * Returns a new object of class '<em>Folder</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Folder</em>'.
     * @generated
     */
	Folder createFolder();

    /*
     * Returns a new object of class '<em>File</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>File</em>'.
     * @generated
     */
	File createFile();

    /*
     * Returns a new object of class '<em>Workspace Root</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Workspace Root</em>'.
     * @generated
     */
	WorkspaceRoot createWorkspaceRoot();

    /*
     * Returns a new object of class '<em>Local System</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Local System</em>'.
     * @generated
     */
	LocalSystem createLocalSystem();

    /*
     * Returns the package supported by this factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the package supported by this factory.
     * @generated
     */
	EclipsephysicalPackage getEclipsephysicalPackage();

}
