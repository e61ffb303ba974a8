package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.projects.core.logical.impl.LogicalFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create method for each non-abstract class of the model. <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.core.logical.LogicalPackage
 * @generated
 */
public interface LogicalFactory extends EFactory {

    public static final String COPY_RIGHT = 
    	"  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005" + //$NON-NLS-1$
    	" All rights reserved." + //$NON-NLS-1$
    	"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
    	" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
     * The singleton instance of the factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    LogicalFactory eINSTANCE = new LogicalFactoryImpl();

	/**
     * Returns a new object of class '<em>ILogical Project Build Command</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>ILogical Project Build Command</em>'
     * @generated
     */
    LogicalProjectBuildCommand createLogicalProjectBuildCommand();

	/**
     * Returns the package supported by this factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the package supported by this factory
     * @generated
     */
    LogicalPackage getLogicalPackage();

} // LogicalFactory
