/*
 * Declares the registry whose shared instance finds the logical resource factory for a pair of
 * parent and child classes.
 */
package com.ibm.ftt.projects.core.logicalfactory;

public interface LogicalResourceFactoryRegistry extends ILogicalResourceFactoryRegistry{
public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	/**
	 * Created once when this interface is initialized; its map fills from the extension point on
	 * the first lookup or registration.
	 */
	public static LogicalResourceFactoryRegistry eINSTANCE = com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryFactory.eINSTANCE.createLogicalResourceFactoryRegistry();
	
}
