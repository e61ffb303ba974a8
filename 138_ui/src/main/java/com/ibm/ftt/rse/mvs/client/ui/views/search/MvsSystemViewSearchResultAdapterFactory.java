/*
 * Hands out one shared MvsSystemViewRemoteSearchResultAdapter whenever the platform asks for any
 * of the listed adapter types on an IRemoteSearchResult. registerWithManager ties the factory to
 * that type. A request for IPropertySource also points the shared adapter at the element, so its
 * property methods describe the element adapted most recently.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * A factory that can create and return search result adapter objects
 * for various system explorer object types.
 */
public class MvsSystemViewSearchResultAdapterFactory implements IAdapterFactory  {
	public static final String COPY_RIGHT = "  "+"Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2003 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Created once in the constructor and returned for every element and every adapter type, so
	 * its visual-search flag and property source input are shared by all of them.
	 */
	private MvsSystemViewRemoteSearchResultAdapter searchResultAdapter;

	/**
	 * Constructor for the factory.
	 */
	public MvsSystemViewSearchResultAdapterFactory() {
	    super();
	    this.searchResultAdapter = new MvsSystemViewRemoteSearchResultAdapter();
	}


	/**
	 * Method declared on IAdapterFactory.
	 */
	public Class[] getAdapterList() {
		// getAdapter returns the same object whichever of these types is requested. Only
		// IPropertySource gets different handling.
		return new Class[]{ISystemViewElementAdapter.class,
						  ISystemDragDropAdapter.class,						 
						  ISystemRemoteElementAdapter.class,						  
	    				  IPropertySource.class,
	    				  IWorkbenchAdapter.class,
	    				  IActionFilter.class};
		
	}

	public void registerWithManager(IAdapterManager manager) {
	  manager.registerAdapters(this, IRemoteSearchResult.class);
	}
	
	/**
	 * Method declared on IAdapterFactory.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) 
	{	   
	    Object adapter = null; 
	    
	    if (adaptableObject instanceof IRemoteSearchResult)
		{
			adapter = searchResultAdapter;
		}

		// Only an IPropertySource request changes the adapter's input, and other requests leave
		// the last input in place.
		if (adapter != null && adapterType== IPropertySource.class)
	        ((ISystemViewElementAdapter)adapter).setPropertySourceInput(adaptableObject);
		else if (adapter == null)
	    {	
	    	// Any object that is not a search result is logged as a warning and gets null.
	    	SystemBasePlugin.logWarning("No adapter found for object of type: " + adaptableObject.getClass().getName());
	    }
	    
	    return adapter;
	}
	
}
