/*
 * Adapts search-query objects for the RSE tree, property view and workbench by handing out one
 * MVSSearchQueryAdapter that the factory builds once and shares across all queries.
 */
package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQuery;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MVSSearchQueryAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

public class MVSSearchQueryAdapterFactory implements IAdapterFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";	
			
	private MVSSearchQueryAdapter fAdapter;
	
	public MVSSearchQueryAdapterFactory() {
		fAdapter = new MVSSearchQueryAdapter();
	}
	
	/**
	 * Any MVSSearchQuery gets the shared adapter, whatever type is requested. Other objects get
	 * null and a logged warning. For an IPropertySource request, the adapter's property input is
	 * first set to this object. Because the adapter is shared, the next such request replaces that
	 * input.
	 */
	public Object getAdapter(Object adaptableObject,Class adapterType) {	
		Object adapter = null;
		
		if (adaptableObject instanceof MVSSearchQuery)
			adapter = fAdapter;

		if (adapter == null) {
			SystemBasePlugin.logWarning("No adapter found for object of type: " + adaptableObject.getClass().getName()); //$NON-NLS-1$
		} else if (adapterType == IPropertySource.class) {
			((ISystemViewElementAdapter)adapter).setPropertySourceInput(adaptableObject);
		} 		
		return adapter;		
	}
	
	/**
	 * The single shared adapter is handed out for each of these six types.
	 */
	public Class[] getAdapterList() {
		return new Class[] { ISystemViewElementAdapter.class, ISystemDragDropAdapter.class,
							 IPropertySource.class, IWorkbenchAdapter.class,
							 IActionFilter.class, IDeferredWorkbenchAdapter.class};
	}
}
