/*
 * Converts values of the zresource model's data types to and from strings, and rejects every
 * request to create a model object. createFromString and convertToString read the data type's
 * classifier ID and pass the call to one typed helper per ID. ID 1 (IAdaptable arrays) always
 * throws UnsupportedOperationException. IDs 2 through 17 hand the work to the inherited
 * EFactoryImpl conversion and cast the result to the Java type the package registers for that ID.
 * The IDs must match the numbers the package passes to createEDataType, since any ID not listed,
 * including the class's ID 0, falls through to an IllegalArgumentException.
 */
package com.ibm.ftt.resources.core.emf.zresource.impl;

import com.ibm.ftt.resources.core.emf.zresource.ZresourceFactory;
import com.ibm.ftt.resources.core.emf.zresource.ZresourcePackage;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class ZresourceFactoryImpl extends EFactoryImpl implements
		ZresourceFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The model has no concrete classes, so every class is rejected.
	 */
	public EObject create(EClass eClass) {
		// The switch holds only a default branch, so the classifier ID is read but never matched.
		// The package's single EClass, created with ID 0 and initialized as abstract and as an
		// interface, gets the same IllegalArgumentException as any unrelated class.
		switch (eClass.getClassifierID()) {
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Each case number is the classifier ID of one data type, so these cases must track the IDs
	 * assigned in the package's createPackageContents. For example, a data type with ID 7 reaches
	 * createDateDatatypeFromString, which returns the inherited conversion cast to Date. ID 0
	 * belongs to the model's EClass rather than a data type, so it lands in the default branch.
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case 1:
				return createIAdaptableArrayFromString(eDataType, initialValue);
			case 2:
				return createIPathDatatypeFromString(eDataType, initialValue);
			case 3:
				return createIProgressMonitorDatatypeFromString(eDataType, initialValue);
			case 4:
				return createQualifiedNameDatatypeFromString(eDataType, initialValue);
			case 5:
				return createIResourceDatatypeFromString(eDataType, initialValue);
			case 6:
				return createClassDatatypeFromString(eDataType, initialValue);
			case 7:
				return createDateDatatypeFromString(eDataType, initialValue);
			case 8:
				return createInputStreamDatatypeFromString(eDataType, initialValue);
			case 9:
				return createListDatatypeFromString(eDataType, initialValue);
			case 10:
				return createIContainerDatatypeFromString(eDataType, initialValue);
			case 11:
				return createIFolderDatatypeFromString(eDataType, initialValue);
			case 12:
				return createIProjectDatatypeFromString(eDataType, initialValue);
			case 13:
				return createIFileDatatypeFromString(eDataType, initialValue);
			case 14:
				return createIWorkspaceRootFromString(eDataType, initialValue);
			case 15:
				return createHashMapDatatypeFromString(eDataType, initialValue);
			case 16:
				return createObjectDatatypeFromString(eDataType, initialValue);
			case 17:
				return createIStatusDatatypeFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Mirrors createFromString case by case. A new data type needs a matching case in both
	 * switches, or values of that type can be read from strings but not written back, or the
	 * reverse.
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 1:
				return convertIAdaptableArrayToString(eDataType, instanceValue);
			case 2:
				return convertIPathDatatypeToString(eDataType, instanceValue);
			case 3:
				return convertIProgressMonitorDatatypeToString(eDataType, instanceValue);
			case 4:
				return convertQualifiedNameDatatypeToString(eDataType, instanceValue);
			case 5:
				return convertIResourceDatatypeToString(eDataType, instanceValue);
			case 6:
				return convertClassDatatypeToString(eDataType, instanceValue);
			case 7:
				return convertDateDatatypeToString(eDataType, instanceValue);
			case 8:
				return convertInputStreamDatatypeToString(eDataType, instanceValue);
			case 9:
				return convertListDatatypeToString(eDataType, instanceValue);
			case 10:
				return convertIContainerDatatypeToString(eDataType, instanceValue);
			case 11:
				return convertIFolderDatatypeToString(eDataType, instanceValue);
			case 12:
				return convertIProjectDatatypeToString(eDataType, instanceValue);
			case 13:
				return convertIFileDatatypeToString(eDataType, instanceValue);
			case 14:
				return convertIWorkspaceRootToString(eDataType, instanceValue);
			case 15:
				return convertHashMapDatatypeToString(eDataType, instanceValue);
			case 16:
				return convertObjectDatatypeToString(eDataType, instanceValue);
			case 17:
				return convertIStatusDatatypeToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * No string form exists for IAdaptable arrays. Every call throws, whatever the input, so
	 * reading an attribute of this type fails here rather than producing null or an empty array.
	 */
	public IAdaptable[] createIAdaptableArrayFromString(EDataType eDataType, String initialValue) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws for any value, null included, so callers get an exception instead of a string for
	 * this data type.
	 */
	public String convertIAdaptableArrayToString(EDataType eDataType, Object instanceValue) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Hands the string to EFactoryImpl's generic conversion for the data type's registered
	 * instance class. The cast adds no conversion of its own and throws ClassCastException if the
	 * inherited code yields another type. The create helpers below follow this same pattern, each
	 * with its own target type.
	 */
	public IPath createIPathDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IPath)super.createFromString(eDataType, initialValue);
	}

	/**
	 * The reverse direction needs no cast, since the inherited method already returns a String.
	 * Every convert helper from here on works the same way and differs only in which data type
	 * routes to it.
	 */
	public String convertIPathDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IProgressMonitor createIProgressMonitorDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IProgressMonitor)super.createFromString(eDataType, initialValue);
	}

	public String convertIProgressMonitorDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public QualifiedName createQualifiedNameDatatypeFromString(EDataType eDataType, String initialValue) {
		return (QualifiedName)super.createFromString(eDataType, initialValue);
	}

	public String convertQualifiedNameDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IResource createIResourceDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IResource)super.createFromString(eDataType, initialValue);
	}

	public String convertIResourceDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public Class createClassDatatypeFromString(EDataType eDataType, String initialValue) {
		return (Class)super.createFromString(eDataType, initialValue);
	}

	public String convertClassDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public Date createDateDatatypeFromString(EDataType eDataType, String initialValue) {
		return (Date)super.createFromString(eDataType, initialValue);
	}

	public String convertDateDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public InputStream createInputStreamDatatypeFromString(EDataType eDataType, String initialValue) {
		return (InputStream)super.createFromString(eDataType, initialValue);
	}

	public String convertInputStreamDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public List createListDatatypeFromString(EDataType eDataType, String initialValue) {
		return (List)super.createFromString(eDataType, initialValue);
	}

	public String convertListDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IContainer createIContainerDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IContainer)super.createFromString(eDataType, initialValue);
	}

	public String convertIContainerDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IFolder createIFolderDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IFolder)super.createFromString(eDataType, initialValue);
	}

	public String convertIFolderDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IProject createIProjectDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IProject)super.createFromString(eDataType, initialValue);
	}

	public String convertIProjectDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IFile createIFileDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IFile)super.createFromString(eDataType, initialValue);
	}

	public String convertIFileDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IWorkspaceRoot createIWorkspaceRootFromString(EDataType eDataType, String initialValue) {
		return (IWorkspaceRoot)super.createFromString(eDataType, initialValue);
	}

	public String convertIWorkspaceRootToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public HashMap createHashMapDatatypeFromString(EDataType eDataType, String initialValue) {
		return (HashMap)super.createFromString(eDataType, initialValue);
	}

	public String convertHashMapDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * The declared return type is Object, so no cast is applied, and whatever the inherited
	 * conversion produces passes through unchanged.
	 */
	public Object createObjectDatatypeFromString(EDataType eDataType, String initialValue) {
		return super.createFromString(eDataType, initialValue);
	}

	public String convertObjectDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IStatus createIStatusDatatypeFromString(EDataType eDataType, String initialValue) {
		return (IStatus)super.createFromString(eDataType, initialValue);
	}

	public String convertIStatusDatatypeToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * Returns the package this factory is attached to, cast to the model interface. The cast
	 * throws ClassCastException if the factory was attached to a package that does not implement
	 * ZresourcePackage.
	 */
	public ZresourcePackage getZresourcePackage() {
		return (ZresourcePackage)getEPackage();
	}

	/**
	 * Gives static access to the package singleton without needing a factory instance. It reads
	 * ZresourcePackage.eINSTANCE instead of the package this particular instance is bound to.
	 */
	public static ZresourcePackage getPackage() {
		return ZresourcePackage.eINSTANCE;
	}

} //ZresourceFactoryImpl
