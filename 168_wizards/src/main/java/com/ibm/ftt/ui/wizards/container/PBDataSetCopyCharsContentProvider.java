/*
 * Lists, as tree children of a PBProjectAPIProviderImpl input, the data sets in its container (or
 * the system's root catalog when it has none), filtered by kind. Each data set kept is wrapped in
 * an MVSFileResource. Migrated and offline-volume data sets are dropped. Because hasChildren
 * answers false, the tree stays one level deep.
 */
package com.ibm.ftt.ui.wizards.container;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;

public class PBDataSetCopyCharsContentProvider extends SystemViewLabelAndContentProvider {

    public static final String COPY_RIGHT = 
                                             "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
    /**
     * The filter flags: generationOnly admits every member, vsamOnly admits only VSAM data sets,
     * and foldersOnly chooses partitioned over sequential only while vsamOnly is false.
     */
    boolean foldersOnly = false;
    boolean generationOnly = false;
    boolean vsamOnly = false;
    
    public PBDataSetCopyCharsContentProvider(boolean foldersOnly)
    {
	this(foldersOnly, false, false);
    }
    
    public PBDataSetCopyCharsContentProvider(boolean foldersOnly, boolean generationOnly)
    {
    	this(foldersOnly, generationOnly, false);
    }
    
    /**
     * The shorter constructors pass false for each flag they omit.
     */
    public PBDataSetCopyCharsContentProvider(boolean foldersOnly, boolean generationOnly, boolean vsamOnly) {

	this.foldersOnly = foldersOnly;
	this.generationOnly = generationOnly;
	this.vsamOnly = vsamOnly;
    }
    
    /**
     * Any element other than a PBProjectAPIProviderImpl gets an empty array, so only the viewer
     * input has children.
     */
    public Object[] getChildren(Object element) {
	List<Object> objList = new ArrayList<Object>();
	if (!(element instanceof PBProjectAPIProviderImpl)) {
	    return objList.toArray();
	}

	IOSImage system = ((PBProjectAPIProviderImpl) element).getSystem();
	// This subsystem backs each MVSFileResource built below.
	ISubSystem ss = (ISubSystem) system.getSystemImplementation();
	Object ctr = ((PBProjectAPIProviderImpl) element).getContainer();
	
	// without a container, list the root of the system
	if (ctr == null) {
	    ctr = (IZOSCatalog) system.getRoot();
	}
	((IPhysicalContainer) ctr).setStale(true);
	// a generation data group as the container lists its generations
	IAdaptable[] resources = ctr instanceof ZOSCatalogImpl ? ((ZOSCatalogImpl) ctr).filteredMembers() : ((IPhysicalContainer) ctr).members();

	// Since && binds tighter than ||, with vsamOnly=false and foldersOnly=true only partitioned
	// members pass, and with both flags false only sequential ones pass.
	for (int i = 0; i < resources.length; i++) {
	    // keep only the kind of data set that was asked for
	    if (generationOnly || vsamOnly && resources[i] instanceof IZOSVsamDataSet || !vsamOnly && foldersOnly && resources[i] instanceof IZOSPartitionedDataSet || !vsamOnly && !foldersOnly && resources[i] instanceof IZOSSequentialDataSet) {
		IZOSDataSet ds = (IZOSDataSet) resources[i];
		if (!ds.isMigrated() && !ds.isOfflineVolume())
		{
			// The selection listener in PBContainerSelectionGroup unwraps this back to the data
			// set through getZOSResource.
			MVSFileResource fileRsc = new MVSFileResource(ss);
			fileRsc.setZOSResource(ds, true);
			fileRsc.setName(ds.getName());
			objList.add(fileRsc);
		}
	    }
	}
	return objList.toArray();
    }

    /**
     * Answering false keeps nodes from showing an expand arrow.
     */
    public boolean hasChildren(Object element) {
	return false;
    }
}
