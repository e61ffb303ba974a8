/*
 * Adapter factory that answers every request with a fresh LogicalResourcePropertiesManager,
 * advertising IResourcePropertiesManager as its only adapter type.
 */
package com.ibm.ftt.projects.core.impl;

import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;

import org.eclipse.core.runtime.IAdapterFactory;

public class LogicalResourcePropertiesManagerFactory implements IAdapterFactory {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2009 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	
	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) 
	{
		// Neither the adaptable object nor the requested type is checked, so each call yields a
		// new manager, which holds no state.
		return new LogicalResourcePropertiesManager();
	}

	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() 
	{
		return new Class[]{IResourcePropertiesManager.class};
	}
}
