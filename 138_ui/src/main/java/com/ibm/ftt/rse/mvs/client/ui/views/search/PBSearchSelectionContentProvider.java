/*
 * Supplies the tree shown in search-selection dialogs, trimming each node's children by element
 * type. getChildren dispatches on the element: a catalog resource yields wrapped partitioned or
 * sequential data sets depending on foldersOnly; logical and workspace containers yield only their
 * child containers; a project API provider yields its roots; and a system image yields either its
 * partitioned data sets or its filters depending on showFilters. Filter children and parents come
 * from each element's view adapter. hasChildren reuses getChildren, and both flags are fixed at
 * construction.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.etools.zseries.util.IzOSSystem;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.filters.SystemFilter;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;

/**
 *  Provides the content for the ISearchSelection dialogs. Filters out unnecessary items.
*/

public class PBSearchSelectionContentProvider extends SystemViewLabelAndContentProvider {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Set only by the constructor; true keeps only partitioned data sets from a catalog, false
	 * keeps only sequential ones.
	 */
	boolean foldersOnly = false;
	/**
	 * Chooses which ZOSSystemImage branch runs and whether SystemFilter elements are expanded at
	 * all.
	 */
	boolean showFilters = false;
 /**
  * @param isFolder True to show folders only. False to show sequential data sets.
  * @param showFilter True to show Filters in the tree, false otherwise. 
  */
   
	public PBSearchSelectionContentProvider(boolean isFolder, boolean showFilter)	{
		super();
		this.foldersOnly = isFolder;
		this.showFilters = showFilter;
	}
	/*
	 * @see SystemViewLabelAndContentProvider#getChildren(Object)
	 */
	public Object[] getChildren(Object element) {

		if (element instanceof com.ibm.ftt.resources.zos.model.MVSFileResource) {
			com.ibm.ftt.resources.zos.model.MVSFileResource fRes = (com.ibm.ftt.resources.zos.model.MVSFileResource) element;
			List objList = new ArrayList();
			IAdaptable[] members;
			ISubSystem ss = fRes.getSubSystem();
			// A resource that is not a catalog returns the still-empty list, so it shows no
			// children.
			if (fRes.isCatalog()){
				ZOSCatalog catalog = ((MVSFileResource)element).getCatalog();
				members = catalog.members();
				// Because && binds tighter than ||, a member passes when foldersOnly is set and it
				// is partitioned, or when foldersOnly is clear and it is sequential.
				for (int i =0; i<members.length; i++){
				// if the foldersOnly flag is pressed, we're only inserting folders,
				// (partitioned datasets); otherwise we're inserting any sequential dataset
				// that isn't a folder		
					if (foldersOnly && (members[i]) instanceof ZOSPartitionedDataSet || (!foldersOnly && ((members[i]) instanceof ZOSSequentialDataSet))){	
						ZOSDataSet ds = (ZOSDataSet)members[i];					
						// Migrated data sets and those on offline volumes are left out of the
						// tree.
						if (!(ds.isMigrated())
								&& !(ds.isOfflineVolume())) {
							// Each kept data set is wrapped in a new MVSFileResource on the
							// parent's subsystem, named after the data set.
							MVSFileResource fileRsc = new MVSFileResource(ss);
							fileRsc.setZOSResource(ds, true);
							fileRsc.setName(ds.getName());
							objList.add(fileRsc);
						}
					}
				}
			}
			return objList.toArray();
		
	} 
		else if (element instanceof com.ibm.ftt.projects.core.logical.ILogicalResource){
		
			com.ibm.ftt.projects.core.logical.ILogicalResource lRes = (com.ibm.ftt.projects.core.logical.ILogicalResource) element;
			
			
			// A logical resource that is not a container has no children here.
			if (lRes instanceof com.ibm.ftt.resources.core.physical.IContainer) {
				
				com.ibm.ftt.resources.core.physical.IContainer lContainer = (com.ibm.ftt.resources.core.physical.IContainer) lRes;
				List objList = new ArrayList();
				IAdaptable[] members;
					members = lContainer.members();
					for (int i = 0; i < members.length; i++) {
						// Each member is cast to ILogicalResource, and only logical containers are
						// kept, so leaf resources never appear.
						lRes = (com.ibm.ftt.projects.core.logical.ILogicalResource) members[i];
						if (lRes instanceof com.ibm.ftt.projects.core.logical.ILogicalContainer){
							objList.add(lRes);
						}
					}
					return objList.toArray();
				}

			return new Object[0];
		
		} else if (element instanceof org.eclipse.core.resources.IResource) {
			org.eclipse.core.resources.IResource res = (org.eclipse.core.resources.IResource) element;
			if (res instanceof org.eclipse.core.resources.IContainer){
			org.eclipse.core.resources.IContainer container = (org.eclipse.core.resources.IContainer)res;
			List objList = new ArrayList();
			Object[] os;
			// If listing members throws CoreException, the container is treated as empty instead
			// of passing the error on.
			try {
				os = container.members();
			} catch (CoreException e) {
				os = new IAdaptable[0];
			}

			for (int i =0; i<os.length; i++){
				res = (org.eclipse.core.resources.IResource)os[i];
				// Only containers are kept, so workspace files are hidden and only folder-like
				// nodes can be picked.
				if (res instanceof org.eclipse.core.resources.IContainer) {
					objList.add(res);
				}
			}
			return objList.toArray();
			}
			return new Object[0];
			
			} else if (element instanceof com.ibm.ftt.ui.wizards.container.PBProjectAPIProviderImpl){
				com.ibm.ftt.ui.wizards.container.PBProjectAPIProviderImpl input = (com.ibm.ftt.ui.wizards.container.PBProjectAPIProviderImpl) element;
			
			// The provider's system view roots become the top-level nodes.
			return input.getSystemViewRoots();} 
		
		else if (showFilters==false && element instanceof ZOSSystemImage){
	 		
			ZOSSystemImage system = (ZOSSystemImage) element;
			// With filters hidden, the root is treated as a catalog and its data sets are read
			// directly. Only partitioned ones are added, marked as directories, so this level
			// shows no sequential data sets whatever foldersOnly says.
			ZOSCatalog catalog = (ZOSCatalog) system.getRoot();
			ISubSystem ss = (ISubSystem) system.getSystemImplementation();
			List list = catalog.getDatasets();

			List objList = new ArrayList();
			
			Iterator it = list.iterator();
			while(it.hasNext()){
			ZOSDataSet ds = (ZOSDataSet)it.next();
			if(ds instanceof com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet){
				MVSFileResource mRes = new MVSFileResource(ss);
					mRes.setZOSResource(ds, true);
					mRes.setName(ds.getName());
					mRes.setDirectory(true);
					objList.add(mRes);
			}
			
			}
			return objList.toArray();
		} else if (showFilters==true && element instanceof ZOSSystemImage){ //want to show filters

			ZOSSystemImage system = (ZOSSystemImage) element;

			ISubSystem ss = (ISubSystem) system.getSystemImplementation();
			// A system image with no subsystem implementation falls through to the empty array at
			// the end.
			if (ss != null) {
				Vector filters = new Vector();
	
				// Each subsystem child is treated as a filter reference and resolved through
				// getFilter, keeping the subsystem's order.
				SystemFilterReference[] filterRef = (SystemFilterReference[]) ss.getChildren();
	
				for (int i = 0; i < filterRef.length; i++) {
				
					ISystemFilter filter = getFilter(ss, filterRef[i]);
					filters.add(filter);
				}
				return filters.toArray();
			}// if ss != null
		} else if (showFilters==true && element instanceof SystemFilter){
		
	 	SystemFilter filter = (SystemFilter) element;
	 
		// The filter's children come from its view adapter with a NullProgressMonitor, so the call
		// reports no progress and cannot be cancelled. An element without an adapter yields no
		// children.
		ISystemViewElementAdapter adapter = getViewAdapter(element);
		if (adapter != null){
				Object[] children = adapter.getChildren((org.eclipse.core.runtime.IAdaptable)element, new NullProgressMonitor());
				return children;
		}
				return new Object[0];
		}
	return new Object[0];
	}
	/*
	 * @see SystemViewLabelAndContentProvider#hasChildren(Object)
	 */
	public boolean hasChildren(Object element) {


		// Builds the full child list just to test for emptiness, so each check costs as much as an
		// expansion, including catalog member listing.
		Object[] children = getChildren(element);
		if (children.length > 0)
			return true;
		return false;		
	}
	



	/**
	 * Gets the filter from the factory class.
	 */
	protected static ISystemFilter getFilter(ISubSystem subSystem, SystemFilterReference filterReference) {
		// On a z/OS host the referenced filter is wrapped in an MVSFilter bound to the subsystem.
		// On any other host, the referenced filter itself is returned, cast to ISystemFilter.
		Object referencedFilter = filterReference.getReferencedFilter();
		if (subSystem.getHost() instanceof IzOSSystem) {
			referencedFilter = new MVSFilter(subSystem, (ISystemFilter) referencedFilter);
		}
		return (ISystemFilter) referencedFilter;
	}

	// Returns the parent as reported by the element's view adapter, or null if it has none.
	@Override
	public Object getParent(Object element)  { 
		ISystemViewElementAdapter adapter = getViewAdapter(element);
		if (adapter != null) return adapter.getParent(element);
		else return null;
	}

}
