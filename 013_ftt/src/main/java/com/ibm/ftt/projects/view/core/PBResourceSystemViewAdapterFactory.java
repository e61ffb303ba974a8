/*
 * Hands out one shared logical resource adapter for workspace IResources and for the FolderImpl
 * and ProjectImpl physical classes. Any IResource gets the adapter whatever type is requested; for
 * an IPropertySource request, the adapter's input is set first. FolderImpl and ProjectImpl get the
 * adapter only when ISystemDragDropAdapter is requested. Anything else gets null and a logged
 * warning.
 */
package com.ibm.ftt.projects.view.core;

import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FolderImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.AbstractSystemRemoteAdapterFactory;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * <p>This is the Adapter factory used by the Projects Logical location to provide adapters for the resources 
 * shown in the RSE view tree.</p>
 */
public class PBResourceSystemViewAdapterFactory extends AbstractSystemRemoteAdapterFactory { 
		   
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		   		   
	// adapters
	private PBProjectViewLogicalResourceAdapter fileAdapter = new PBProjectViewLogicalResourceAdapter();
	
	/**
	 * Default constructor
	 */
	public PBResourceSystemViewAdapterFactory() {
		super();
	}
		
    /**
     * Register us with given manager.
     */
    public void registerWithManager(IAdapterManager manager)
    {  
        // The factory is registered for these three adaptable types.
        manager.registerAdapters(this, IResource.class);
        manager.registerAdapters(this, FolderImpl.class);
        manager.registerAdapters(this, ProjectImpl.class);
    } 
	
	public Object getAdapter(Object adaptableObject, Class adapterType) {
	    
		Object adapter = null;
		// This branch is checked first, so any object that is an IResource takes it before the
		// FolderImpl and ProjectImpl test.
		if (adaptableObject instanceof IResource){
		    adapter = fileAdapter;
		    if (adapterType == IPropertySource.class){
		        ((ISystemViewElementAdapter) adapter).setPropertySourceInput(adaptableObject);
		    }
		}
		else if (((adaptableObject instanceof FolderImpl) ||(adaptableObject instanceof ProjectImpl)) && (adapterType == ISystemDragDropAdapter.class) ) {		
			// FolderImpl and ProjectImpl objects asked for any other adapter type, IPropertySource
			// included, fall to the warning branch and get null.
			adapter = fileAdapter;
		}
		else {		
			// Logs the runtime class of the object that found no adapter; null is returned to the
			// caller.
			SystemBasePlugin.logWarning("No adapter found for object of type: " + adaptableObject.getClass().getName()); //$NON-NLS-1$
		}
			
		return adapter;	
	}
	
}
