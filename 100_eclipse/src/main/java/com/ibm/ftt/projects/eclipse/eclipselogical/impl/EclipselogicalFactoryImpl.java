/*
 * Creates the three logical model objects by handing each request to EclipseLogicalResourceUtility
 * instead of constructing the impl classes directly, and returns this model's package.
 * EclipselogicalPackageImpl passes EclipselogicalFactory.eINSTANCE to its superclass constructor,
 * which links that factory instance to the package that getEclipselogicalPackage later reads back.
 */
package com.ibm.ftt.projects.eclipse.eclipselogical.impl;

import com.ibm.ftt.projects.eclipse.eclipselogical.EclipseLogicalResourceUtility;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalPackage;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFile;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFolder;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class EclipselogicalFactoryImpl extends EFactoryImpl implements EclipselogicalFactory {
	/**
	 * The copyright statement.
	 */
	public static final String  COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Creates an instance of the factory.
	 */
	public EclipselogicalFactoryImpl() {
		super();
	}

	public LProject createLProject() {
		// The utility class, not this factory, decides which concrete LProject is built and how it
		// is set up.
		LProject lProject = EclipseLogicalResourceUtility.createLProject();
		return lProject;
	}

	public LFolder createLFolder() {
		LFolder lFolder = EclipseLogicalResourceUtility.createLFolder();
		return lFolder;
	}

	public LFile createLFile() {
		LFile lFile = EclipseLogicalResourceUtility.createLFile();
		return lFile;
	}

	public EclipselogicalPackage getEclipselogicalPackage() {
		// getEPackage returns the package this factory was linked to when the package was
		// constructed, narrowed here to the model's own package type.
		return (EclipselogicalPackage)getEPackage();
	}

	public static EclipselogicalPackage getPackage() {
		return EclipselogicalPackage.eINSTANCE;
	}

} //EclipselogicalFactoryImpl
