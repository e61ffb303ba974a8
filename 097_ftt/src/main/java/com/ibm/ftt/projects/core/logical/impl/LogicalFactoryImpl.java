/*
 * Acts as the EMF factory for the logical model, choosing a branch by classifier ID. It builds
 * LogicalProjectBuildCommand objects directly, and it converts two data types to and from strings:
 * an IBuildCommand array and a StateMap. The generic create method refuses every class. StateMap
 * conversion goes to EFactoryImpl's default handling, while the build-command array can be written
 * to a string but not read back.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.project.core.sync.StateMap;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.LogicalFactory;
import com.ibm.ftt.projects.core.logical.LogicalPackage;
import com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.osgi.util.NLS;

/**
 * This factory handles the classes and data types of the LogicalModel.
 */
public class LogicalFactoryImpl extends EFactoryImpl implements LogicalFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	
	/**
	 * No class of the logical model is created through this method.
	 */
	public EObject create(EClass eClass) {
		int instanceId = eClass.getClassifierID();
		// The switch has only a default branch, so every classifier ID, valid or not, reaches the
		// failure path.
		switch (instanceId) {
		default:
			// The message goes to standard output before the throw, so it reaches the console even
			// if a caller catches the exception.
			System.out.println("(LogicalFactoryImpl) didn't create eClass: "+eClass);
			// NLS.bind puts the class name into the message pattern's first placeholder.
			throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.class_invalid_classifier, new Object[] { eClass.getName() } ));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * Create a datatype from a string
	 * <!-- end-user-doc -->
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		// IDs 14 and 15 are matched as literals, so they must stay in step with the IDs the
		// package gives these data types. Any other ID throws.
		switch (eDataType.getClassifierID()) {
			case 14 : // IBuildCommand array
				return createIBuildCommandArrayFromString(eDataType, initialValue);
			case 15 : // StateMap datatype
				return createStateMapDatatypeFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.datatype_invalid_classifier, new Object[] { eDataType.getName() } ));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * Convert a datatype to a string
	 * <!-- end-user-doc -->
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Uses the same two IDs as createFromString. ID 14 converts to a string here, but reading
		// that string back through createIBuildCommandArrayFromString throws
		// UnsupportedOperationException.
		switch (eDataType.getClassifierID()) {
			case 14 : // IBuildCommand array
				return convertIBuildCommandArrayToString(eDataType, instanceValue);
			case 15 : // StateMap datatype
				return convertStateMapDatatypeToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.datatype_invalid_classifier, new Object[] { eDataType.getName() } ));
		}
	}

	/**
	 * Returns a new command object on each call and keeps no reference to it.
	 */
	public LogicalProjectBuildCommand createLogicalProjectBuildCommand() {
		LogicalProjectBuildCommandImpl logicalProjectBuildCommand = new LogicalProjectBuildCommandImpl();
		return logicalProjectBuildCommand;
	}


	/**
	 * <!-- begin-user-doc -->
	 * Create an instance of datatype IBUILD_COMMAND_ARRAY
	 * <!-- end-user-doc -->
	 */
	public IBuildCommand[] createIBuildCommandArrayFromString(EDataType eDataType, String initialValue) {
		throw new UnsupportedOperationException();
	}

	/**
	 * <!-- begin-user-doc -->
	 * Convert an datatype of type IBUILD_COMMAND_ARRAY
	 * <!-- end-user-doc -->
	 */
	public String convertIBuildCommandArrayToString(EDataType eDataType, Object instanceValue) {
		// Any other value, including null, fails this test and yields null after a console
		// message.
		if ( instanceValue instanceof IBuildCommand[] ) {
			IBuildCommand[] object = (IBuildCommand[])instanceValue;
			// Starting from null means an empty array returns null rather than an empty string.
			String returnString = null;
			for(int i = 0; i < object.length; i++) {
				// Builder names are joined with no separator. For example, builders named alpha
				// and beta give alphabeta, and a single builder gives just its name.
				returnString = returnString == null ? object[i].getBuilderName() : returnString + object[i].getBuilderName();
			}
			return returnString;
		}
		else {
			System.out.println("LogicalFactoryImpl::convertIBuildCommandArrayToString - passed something other than a BuildCommand[]");
			return null;
		}
	}

	public StateMap createStateMapDatatypeFromString(EDataType eDataType, String initialValue) {
		// Relies on EFactoryImpl's default string conversion. The cast throws ClassCastException
		// if that conversion produces some other type.
		return (StateMap)super.createFromString(eDataType, initialValue);
	}

	public String convertStateMapDatatypeToString(EDataType eDataType, Object instanceValue) {
			return super.convertToString(eDataType, instanceValue);
	}

	public LogicalPackage getLogicalPackage() {
		// Casts the package this factory instance is attached to.
		return (LogicalPackage) getEPackage();
	}

	public static LogicalPackage getPackage() {
		// Reaches the package singleton without needing a factory instance.
		return LogicalPackage.eINSTANCE;
	}

} //LogicalFactoryImpl
