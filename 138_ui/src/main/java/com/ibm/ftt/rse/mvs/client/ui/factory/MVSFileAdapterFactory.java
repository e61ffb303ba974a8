/*
 * Supplies view adapters for MVS file resources. For a well-named, undeleted resource whose miner
 * fails the isMinerSince check, getAdapter first asks the platform adapter manager for an
 * MVSFileResourceAdapter. In every other case, and when that lookup finds nothing, it falls back
 * to getMVSFileResourceAdapter. That method hands out one of two shared, lazily created adapters:
 * the bad-name adapter for a bad name that is not an editable nonstandard name, and the regular
 * file adapter otherwise. A property-source request retargets the shared adapter at the resource
 * being asked about.
 */
package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSBadNameFileResourceAdapter;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSFileResourceAdapter;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.view.AbstractSystemRemoteAdapterFactory;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Factory to get the adapter of the type MVSFileResource.
 */
public class MVSFileAdapterFactory extends AbstractSystemRemoteAdapterFactory implements IAdapterFactory, IMVSConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, " //$NON-NLS-1$
    								+ "Copyright Sample Vendor Corp. 2005 " //$NON-NLS-1$
    								+ "All rights reserved.  " //$NON-NLS-1$
    								+ "US Government Users Restricted Rights - " //$NON-NLS-1$
    								+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
    								+ "Contract with Sample Vendor Corp."; //$NON-NLS-1$
    
    /**
     * Shared by all resources that get the regular adapter, including bad-name resources whose
     * name the validator accepts as editable.
     */
    private MVSFileResourceAdapter mvsfileAdapter = null;
    /**
     * Shared by every resource whose bad name is not an editable nonstandard name.
     */
    private MVSBadNameFileResourceAdapter mvsbadnamefileAdapter = null;

    public void registerWithManager(IAdapterManager manager) {
    	manager.registerAdapters(this, MVSFileResource.class);
    }

    /***********************************************************************
    * Return an object that is castable to the given class, or null if this is not possible. 
    */
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        Object o = null;
       
        if (adaptableObject instanceof MVSFileResource) {
            ZOSResource zRsc = ((MVSFileResource)adaptableObject).getZOSResource();  
            if (zRsc != null && !zRsc.hasBadName()) {
            	// The cast assumes the z/OS resource is a ZOSResourceImpl. A null MVS resource
            	// skips the manager lookup and falls through to the fallback below.
            	MVSResource mvsRsc = ((ZOSResourceImpl)zRsc).getMvsResource();
            	
            	// older miners: prefer an adapter contributed through the platform adapter manager
            	if (mvsRsc != null && !mvsRsc.isDeleted() && !mvsRsc.isMinerSince("8.0.3")) {
                    IAdapterManager manager = Platform.getAdapterManager();
                    o = manager.getAdapter(adaptableObject, MVSFileResourceAdapter.class);	
                    if (o == null) {
                    	o = getMVSFileResourceAdapter(adaptableObject, adapterType);
                    }            		
            	}
            }
            // Reached when there is no z/OS resource, the name is bad, the MVS resource is null or
            // deleted, the miner passes the version check, or the manager returned nothing.
            if (o == null) {
            	o = getMVSFileResourceAdapter(adaptableObject, adapterType);
            }
        }
        
        // The adapters are shared across resources, so without this step the property sheet would
        // show whichever resource was set as input last.
        if ((o != null) && (adapterType == IPropertySource.class)) {
            ((ISystemViewElementAdapter)o).setPropertySourceInput(adaptableObject);
        }
        
        return o;
    } 


    /**
     * Returns the shared adapter for the resource; resources with a bad name that is not
     * an editable nonstandard name get the bad-name adapter.
     */
    public ISystemViewElementAdapter getMVSFileResourceAdapter(Object adaptableObject, Class adapterType) 
    {
        ISystemViewElementAdapter adapter = null;

        // The cast is unconditional, so callers must pass an MVSFileResource. A null z/OS resource
        // takes the regular-adapter branch.
        ZOSResource zRsc = ((MVSFileResource)adaptableObject).getZOSResource();
        if(zRsc != null && zRsc.hasBadName()){
        	String name = "";

        	// Physical files are checked by their name without the extension, and other resources
        	// by their full name.
        	if (zRsc instanceof IPhysicalFile) {
        		name = ((IPhysicalFile) zRsc).getNameWithoutExtension();
        	} else {
        		name = zRsc.getName();
        	}
        	
        	String hostCp = null;
        	
        	// The host code page comes from the encoding of an MVS file subsystem. For any other
        	// subsystem it stays null when passed to the validator.
        	ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem(zRsc.getSystem());
        	
        	if ( subSystem instanceof MVSFileSubSystem ) {
        		hostCp = ((MVSFileSubSystem)subSystem).getEncoding();
        	}
        	
        	// For example, a bad name that this check accepts gets the same adapter as a
        	// well-named file, while a rejected one gets the bad-name adapter.
        	if ( PBMVSNameValidator.getSingleton().isEditableNonstandardName(name, hostCp) ) {
            	if(this.mvsfileAdapter == null)
                	this.mvsfileAdapter = new MVSFileResourceAdapter();

            	adapter = mvsfileAdapter;
            }
            else {
            	if ( mvsbadnamefileAdapter == null ) {
                	this.mvsbadnamefileAdapter = new MVSBadNameFileResourceAdapter();
        		}
            	adapter = mvsbadnamefileAdapter;	
            }
        }
        else{
        	if(this.mvsfileAdapter == null)
            	this.mvsfileAdapter = new MVSFileResourceAdapter();

        	adapter = mvsfileAdapter;
        }

        
        return adapter;

    }
 
    

}
