package com.ibm.ftt.resources.eclipse.eclipsefactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;

/**
 * A representation of the model object '<em><b>Eclipse Physical Resource Finder</b></em>'.
 * 
 */
public interface EclipsePhysicalResourceFinder extends
		IPhysicalResourceFinder {
	/**
	 * A static reference for a unique instance 
	 */
	public static final EclipsePhysicalResourceFinder eINSTANCE = EclipsefactoryFactory.eINSTANCE
			.createEclipsePhysicalResourceFinder();

	/**
	 * copy right for the factory and its extension
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
}
