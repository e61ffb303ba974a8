/*
 * Supplies RSE view element adapters for logical resources and local files once
 * registerWithManager has registered it. getAdapter picks the shared logical file adapter for the
 * listed logical file and container kinds, the local file adapter for LocalFile, and otherwise
 * returns null and logs a warning. For an IPropertySource request, the chosen adapter is first
 * given the object as its property-source input. Because each adapter is a single shared instance,
 * that input stays set until the next such request.
 */
package com.ibm.ftt.projects.view.core;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFile;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFolder;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;

import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.rse.internal.subsystems.files.local.model.LocalFile;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.AbstractSystemRemoteAdapterFactory;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * <p>This is the Adapter factory used by the Projects Logical location to provide adapters for the resources 
 * shown in the RSE view tree.</p>
 */
public class PBProjectNavigatorSystemViewAdapterFactory extends AbstractSystemRemoteAdapterFactory { 
		   
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		   		   
	// adapters
	private PBProjectViewLogicalFileAdapter fileAdapter = new PBProjectViewLogicalFileAdapter();
	private PBProjectViewLogicalBadNameFileAdapter badnamefileAdapter = new PBProjectViewLogicalBadNameFileAdapter();
	/**
	 * One instance serves every LocalFile lookup.
	 */
	private PBProjectViewLocalFileAdapter localFileAdapter = new PBProjectViewLocalFileAdapter();
	
	/**
	 * Default constructor
	 */
	public PBProjectNavigatorSystemViewAdapterFactory() {
		super();
	}
		
    /**
     * Register us with given manager.
     */
    public void registerWithManager(IAdapterManager manager)
    {  
        // Registers the factory for ILogicalResource and LocalFile as adaptable types. getAdapter
        // does not check the requested adapter type except for IPropertySource.
        manager.registerAdapters(this, ILogicalResource.class);
        manager.registerAdapters(this, LocalFile.class);
    } 
	
	public Object getAdapter(Object adaptableObject, Class adapterType) {
	    
		Object adapter = null;
		if (adaptableObject instanceof ILogicalResource)
		{
			if (adaptableObject instanceof ILogicalFile)
			{
				// Only these three logical file kinds get an adapter. Any other ILogicalFile
				// implementation is left null and reaches the warning below.
				if (adaptableObject instanceof LFile || adaptableObject instanceof LZOSDataSetMember || adaptableObject instanceof LZOSSequentialDataSet ){
					adapter = fileAdapter;

				}
			}
			else if (adaptableObject instanceof ILogicalContainer)
			{
				// Projects, folders, subprojects and partitioned data sets share the same adapter
				// instance as the files above.
				if (adaptableObject instanceof ILogicalProject || adaptableObject instanceof LFolder || adaptableObject instanceof LZOSSubProject || adaptableObject instanceof LZOSPartitionedDataSet) {
					adapter = fileAdapter;
				}
			}
		}
		else if (adaptableObject instanceof LocalFile){
		    adapter = localFileAdapter;
		}
		
		// This call changes state on the shared adapter, so a later property request for a
		// different object replaces the input.
		if (adapter != null && adapterType == IPropertySource.class){
		    ((ISystemViewElementAdapter) adapter).setPropertySourceInput(adaptableObject);
		}
		else if ((adapter == null) ) {		
			SystemBasePlugin.logWarning("No adapter found for object of type: " + adaptableObject.getClass().getName()); //$NON-NLS-1$
		}
			
		// Returns null when no adapter matched, so callers must handle a missing adapter.
		return adapter;	
	}
	
}
