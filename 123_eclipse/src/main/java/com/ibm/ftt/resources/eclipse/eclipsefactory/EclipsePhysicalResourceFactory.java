package com.ibm.ftt.resources.eclipse.eclipsefactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;

/**
 * A representation of the model object '<em><b>Eclipse Physical Resource Factory</b></em>'.
 * 
 */
public interface EclipsePhysicalResourceFactory extends
		IPhysicalResourceFactory {
	/**
	 * A static reference for a unique instance 
	 */
	public static final EclipsePhysicalResourceFactory eINSTANCE = EclipsefactoryFactory.eINSTANCE
			.createEclipsePhysicalResourceFactory();

	/**
	 * copy right for the factory and its extension
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

}
