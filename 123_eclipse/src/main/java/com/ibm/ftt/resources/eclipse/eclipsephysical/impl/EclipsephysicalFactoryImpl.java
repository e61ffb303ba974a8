/*
 * Builds instances of the eclipsephysical model: each typed create method returns a new Impl
 * object with no further setup. The package accessors link the factory to its EPackage, either
 * through the package this factory is attached to or through the static eINSTANCE singleton.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.LocalSystem;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class EclipsephysicalFactoryImpl extends EFactoryImpl implements EclipsephysicalFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor Inc. All rights reserved.";
	
	public EObject create(EClass eClass) {
		// The switch has no case labels, so every EClass falls to default and throws
		// IllegalArgumentException naming the class; objects are obtained through the typed create
		// methods below instead.
		switch (eClass.getClassifierID())
			{
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
			}
	}

	public Project createProject() {
		ProjectImpl v_object;
		v_object = new ProjectImpl();
		return v_object;
	}

	public Folder createFolder() {
		FolderImpl v_object;
		v_object = new FolderImpl();
		return v_object;
	}

	public File createFile() {
		FileImpl v_object;
		v_object = new FileImpl();
		return v_object;
	}

	public WorkspaceRoot createWorkspaceRoot() {
		WorkspaceRootImpl v_object;
		v_object = new WorkspaceRootImpl();
		return v_object;
	}

	public LocalSystem createLocalSystem() {
		LocalSystemImpl local = new LocalSystemImpl();
		return local;
	}
	
	/**
	 * Casts the package this factory instance is attached to, whereas the static getPackage reads
	 * the interface constant and needs no factory instance.
	 */
	public EclipsephysicalPackage getEclipsephysicalPackage() {
		return (EclipsephysicalPackage)getEPackage();
	}

	public static EclipsephysicalPackage getPackage() {
		return EclipsephysicalPackage.eINSTANCE;
	}

}
