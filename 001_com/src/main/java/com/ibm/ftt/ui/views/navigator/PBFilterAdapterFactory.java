/*
 * Adapter factory that registers IActionFilter as its only adapter type. getAdapter returns the
 * object itself when it already implements the requested type. For every other request, including
 * an IFile asked for an IActionFilter, it returns null. Both fields are initialised when the
 * factory is constructed.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.IActionFilter;

/**
 * Adapter factory declared for <code>IActionFilter</code>.
 * For an <code>IFile</code> no action filter is returned yet.
 */
 
public class PBFilterAdapterFactory implements IAdapterFactory {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM" + //$NON-NLS-1$
		", 5724-T07" + //$NON-NLS-1$
		", Copyright IBM Corp. 2001, 2002" + //$NON-NLS-1$
		" All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights" + //$NON-NLS-1$
		" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
			"with IBM Corp."; //$NON-NLS-1$
	protected IActionFilter fFilter = new PBSequentialFileActionFilter();
	/**
	 * The workspace is looked up once per factory instance, at construction.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/*
	 * @see IAdapterFactory#getAdapter(Object, Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// An object that already implements the requested type, such as an existing IActionFilter,
		// is returned unchanged.
		if (adapterType.isInstance(adaptableObject))
			return adaptableObject;
			
		if (adapterType == IActionFilter.class) {
			if (adaptableObject instanceof IFile) {
			    IFile file = (IFile) adaptableObject;
			}
		}
		// Null tells the platform that no adapter is available.
		return null;
	}
	/*
	 * @see IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		// The platform consults this factory only for the types listed here.
		return new Class[] { IActionFilter.class };
	}
}
