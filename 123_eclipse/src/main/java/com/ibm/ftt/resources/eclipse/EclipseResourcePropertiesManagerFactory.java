/*
 * Answers every adapter request with a new EclipseResourcePropertiesManager, whatever object or
 * type is asked for.
 */
package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;

import org.eclipse.core.runtime.IAdapterFactory;

public class EclipseResourcePropertiesManagerFactory implements IAdapterFactory {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The adaptable object is not inspected here; the manager examines the object it is given
	 * later.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		return new EclipseResourcePropertiesManager();
	}

	public Class[] getAdapterList() {
		return new Class[]{IResourcePropertiesManager.class};
	}

}
