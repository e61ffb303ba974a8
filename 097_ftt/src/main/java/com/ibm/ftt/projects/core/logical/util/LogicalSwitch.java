package com.ibm.ftt.projects.core.logical.util;

import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.LogicalPackage;
import com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.resources.core.physical.IContainer;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * LogicalSwitch switch implementation
 */
public class LogicalSwitch {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
     * The cached model package
     */
    protected static LogicalPackage modelPackage;

    /**
     * Constructor
     */
    public LogicalSwitch() {
        // The package is cached statically, separately from the cache held by the adapter factory.
        if (modelPackage == null) {
            modelPackage = LogicalPackage.eINSTANCE;
        }
    }

    /**
     * For the given <code>theEObject</code> delegate to the <code>caseXXX</code> that the object represents
     * @param theEObject EObject to use for switch
     * @return A Result Code for the switch
     */
    public Object doSwitch(EObject theEObject) {
        // A null object throws NullPointerException here.
        return doSwitch(theEObject.eClass(), theEObject);
    }

    /**
     * Switch on the type of the EObject
     * @param theEClass EClass to use for type to delegate to
     * @param theEObject EObject to switch on
     * @return A Result Code for the switch
     */
    protected Object doSwitch(EClass theEClass, EObject theEObject) {
        // Classes from other packages are walked up through their first supertype only, until a
        // class in this package is found or no supertypes are left.
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        }
        else {
            // Supertypes after the first one are never visited.
            List eSuperTypes = theEClass.getESuperTypes();
            return
                eSuperTypes.isEmpty() ?
                    defaultCase(theEObject) :
                    doSwitch((EClass)eSuperTypes.get(0), theEObject);
        }
    }

    /**
     * Switch on the type of the EObject
     * @param classifierID EObject type
     * @param theEObject EObject to switch on
     * @return A Result Code for the switch
     */
    protected Object doSwitch(int classifierID, EObject theEObject) {
        // Only classifier 11 has a specific case; every other ID of this package goes straight to
        // defaultCase, even those with case methods.
        switch (classifierID) {
            case 11: {
                LogicalProjectBuildCommand logicalProjectBuildCommand = (LogicalProjectBuildCommand)theEObject;
                // Cases run from the most specific to the most general, and the first non-null
                // result wins.
                Object result = caseLogicalProjectBuildCommand(logicalProjectBuildCommand);
                if (result == null) result = caseIBuildCommand(logicalProjectBuildCommand);
                // This can still return null if defaultCase returns null.
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            default: return defaultCase(theEObject);
        }
    }


    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseILogicalProject(ILogicalProject object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseILogicalResource(ILogicalResource object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseILogicalFile(ILogicalFile object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseILogicalContainer(ILogicalContainer object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIRemoteResource(IRemoteResource object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIRemoteResourceState(IRemoteResourceState object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIRemoteProjectState(IRemoteProjectState object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIRemoteProject(IRemoteProject object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIBuildCommand(IBuildCommand object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseLogicalProjectBuildCommand(LogicalProjectBuildCommand object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIRemoteProjectOnlineState(IRemoteProjectOnlineState object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIRemoteProjectOfflineState(IRemoteProjectOfflineState object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIAdaptableDatatype(IAdaptable object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  overide for specific case
     */
    public Object caseIContainer(IContainer object) {
        return null;
    }

    /**
     * Callback hook for the switch
     * @param object The object associated with the switch
     * @return A Result Code for the switch  override for default case
     */
    public Object defaultCase(EObject object) {
        // The base implementation returns null, so by default a switch with no overrides yields
        // null.
        return null;
    }
}
