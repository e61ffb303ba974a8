/*
 * Builds the two model objects of this package by calling their implementation constructors
 * directly, and links back to the package whose constructor registers this factory. The package
 * and factory singletons reference each other, so the package is initialized when first read.
 */
package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An implementation of the <b>Factory</b>.
 * 
 */
public class EclipsefactoryFactoryImpl extends EFactoryImpl implements
		EclipsefactoryFactory {
	/**
	 * copy right for the factory and its extension
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The switch has no cases, so every EClass, including this package's two, gets
	 * IllegalArgumentException; instances come only from the typed create methods.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public EclipsePhysicalResourceFactory createEclipsePhysicalResourceFactory() {
		EclipsePhysicalResourceFactoryImpl eclipsePhysicalResourceFactory = new EclipsePhysicalResourceFactoryImpl();
		return eclipsePhysicalResourceFactory;
	}

	public EclipsePhysicalResourceFinder createEclipsePhysicalResourceFinder() {
		EclipsePhysicalResourceFinderImpl eclipsePhysicalResourceFinder = new EclipsePhysicalResourceFinderImpl();
		return eclipsePhysicalResourceFinder;
	}

	/**
	 * getEPackage returns the package that passed this factory to its constructor.
	 */
	public EclipsefactoryPackage getEclipsefactoryPackage() {
		return (EclipsefactoryPackage) getEPackage();
	}

	/**
	 * Reading eINSTANCE runs EclipsefactoryPackageImpl.init on first access.
	 */
	public static EclipsefactoryPackage getPackage() {
		return EclipsefactoryPackage.eINSTANCE;
	}

}
