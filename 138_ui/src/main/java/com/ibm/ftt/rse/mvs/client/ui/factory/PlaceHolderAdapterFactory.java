/*
 * Supplies view adapters for placeholder tree elements, building a new PlaceHolderAdapter for
 * every request instead of sharing one.
 */
package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.ftt.rse.mvs.client.ui.views.PlaceHolderAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;

public class PlaceHolderAdapterFactory implements IAdapterFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public PlaceHolderAdapterFactory() {
	}

	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// There is no type check and no caching. Every call returns a fresh adapter, whatever
		// object or adapter type is asked for.
		return new PlaceHolderAdapter();
	}

	public Class[] getAdapterList() {
		// Only the three view-related types are offered; property, drag-drop and action-filter
		// adapters are not listed.
		return new Class[] { ISystemViewElementAdapter.class, IWorkbenchAdapter.class, IDeferredWorkbenchAdapter.class };
	}
}
