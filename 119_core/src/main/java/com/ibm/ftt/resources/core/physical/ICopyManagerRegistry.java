/*
 * Declares an EMF object that maps a pair of classes, a source type and a target type, to the
 * ICopyManager that copies between them. Managers can be removed by that pair or by the manager
 * itself.
 */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.emf.ecore.EObject;

public interface ICopyManagerRegistry extends EObject {
	
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	public ICopyManager getManager(Class source, Class target);
	public void register(Class source, Class target, ICopyManager manager);
	public void unregister(Class source, Class target);
	public void unregister(ICopyManager manager);
}
