/*
 * Adapter factory that lists only IResourcePropertiesManager and answers every request with a new
 * PhysicalResourcePropertiesManager, ignoring both the adaptable object and the requested type.
 */
package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;

import org.eclipse.core.runtime.IAdapterFactory;

public class PhysicalResourcePropertiesManagerFactory implements IAdapterFactory {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public Object getAdapter(Object adaptableObject, Class adapterType) 
	{
		// Each call builds a new manager, which has no fields; its methods cast their argument to
		// IPhysicalResource.
		return new PhysicalResourcePropertiesManager();
	}

	@SuppressWarnings("unchecked")
	public Class[] getAdapterList() 
	{
		return new Class[] { IResourcePropertiesManager.class };
	}

}
