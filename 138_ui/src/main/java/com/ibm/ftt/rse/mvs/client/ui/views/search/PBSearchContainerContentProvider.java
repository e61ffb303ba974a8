/*
 * Supplies tree content for a search page's container picker, narrowing the standard RSE content
 * to the MVS file subsystem of one host. getChildren works by element type: an input provider
 * leads to the matching subsystem, a subsystem yields its filters, a filter is resolved into data
 * sets, and a generation data group expands into its directory children. Expanding a filter
 * resolves its filter strings twice, once to count entries against a warning threshold and once to
 * build the list that is shown. Callers set the root name and the two show flags before the tree
 * expands; while the root name is null, getChildren returns nothing.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.rse.utils.RSEViewLabelAndContentProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.ISystemViewInputProvider;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.ui.PlatformUI;

public class PBSearchContainerContentProvider extends RSEViewLabelAndContentProvider {

	public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."  ; //$NON-NLS-1$


	/**
	 * When true, partitioned data sets appear under a filter and generation data groups report
	 * children in hasChildren.
	 */
	private boolean showDataSets = false;

	/**
	 * When true, sequential data sets are kept in a filter's resolved list.
	 */
	private boolean showSequentialDatasets = false;
	/**
	 * Compared with MVSFileSubSystem.getHostAliasName to pick the single subsystem that is shown.
	 */
	private String fRootSystemName;

	/**
	 * The count must be strictly greater than this to prompt, so exactly 1000 entries expands
	 * without asking.
	 */
	private int WARNING_NUMBER_OF_DATASETS = 1000;

	
	public PBSearchContainerContentProvider()
	{
		super(false);
	}

	public void setShowDataSets(boolean show)
	{
		this.showDataSets = show;
	}

	public boolean isShowDataSets()
	{
		return this.showDataSets;
	}

	public void setShowSequentialDatasets(boolean show)
	{
		this.showSequentialDatasets = show;
	}

	public boolean isShowSequentialDatasets()
	{
		return this.showSequentialDatasets;
	}

	/**
	 * The branches are tested in order and the first match wins, so an element that is both an
	 * MVSFilter and a resource takes the filter branch.
	 */
	public Object[] getChildren(Object element) {
		//if no fRootSystemName is defined, than return empty array
		if(fRootSystemName == null)
			return new Object[0];

		if (element instanceof MVSFileSubSystem){
			//only return filters from fRootSystemName
			if(fRootSystemName.equals(((MVSFileSubSystem)element).getHostAliasName())){
				// The cast requires the superclass to return an actual ISystemFilter[] array, or a
				// ClassCastException follows; the copy then hands the tree a plain Object[].
				ISystemFilter[] filters = (ISystemFilter[]) super.getChildren(element);
				List<ISystemFilter> filterList = new ArrayList<ISystemFilter>();
				for (ISystemFilter filter : filters) {
					filterList.add(filter);
				}
				return filterList.toArray();
			}else{
				return new Object[0];
			}
		}else if(element instanceof MVSFilter){
			MVSFilter filter = (MVSFilter)element;
			String[] filterStrings = filter.getFilterStrings();
			int datasetCount = getNumberOfDataSetsInFilter(filter);
			if (datasetCount > WARNING_NUMBER_OF_DATASETS){
				// Blocks on the active workbench window's shell; answering no leaves the filter
				// with no children.
				boolean continueExpand = MessageDialog.openQuestion(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						MVSClientUIResources.Search_page_WarningTitle,
						NLS.bind(MVSClientUIResources.Search_page_warning_many_datasets, datasetCount));
				if (!continueExpand){
					return new Object[0];
				}
			}

			Object[] children = getDataSetListFromFilterString(filter.getSubSystem(), filterStrings);
			// Records the filter on each resource so that generation data group children can
			// inherit it when they are expanded.
			for (Object child: children) {
				if(child instanceof MVSFileResource){
					MVSFileResource parent = (MVSFileResource)child;
					parent.setParentFilter(filter);
				}
			}
			return children;
		}else if(element instanceof ISystemViewInputProvider){
			// Only the first root whose host alias matches is used; its children come from the
			// subsystem branch through recursion.
			Object[] roots = ((ISystemViewInputProvider)element).getSystemViewRoots();
			for (Object root : roots) {
				//return only the fRootSystemName 
				if(root instanceof MVSFileSubSystem && fRootSystemName.equals(((MVSFileSubSystem)root).getHostAliasName()))
					return getChildren(root);
			}
			return new Object[0];
		}else if(element instanceof MVSFileResource){
			MVSFileResource resource = (MVSFileResource)element;
			// filter to show only GDG
			if(resource.isGdg()){
				// Keeps only children that are MVSFileResource and report isDirectory, and passes
				// this group's parent filter down to each of them.
				Object[] children = super.getChildren(element);
				List<Object> childList = new ArrayList<Object>();
				for (Object child: children) {
					if ((child instanceof MVSFileResource) && ((MVSFileResource)child).isDirectory()){
						((MVSFileResource)child).setParentFilter(((MVSFileResource)element).getParentFilter());
						childList.add(child);
					}
				}

				return childList.toArray();
			}else{
				return new Object[0];
			}
		}
		else{
			return super.getChildren(element);
		}
	}

	/**
	 * Filters always claim children, so they show an expand arrow even if resolving them later
	 * yields none; resources are expandable only when they are generation data groups and
	 * showDataSets is on.
	 */
	public boolean hasChildren(Object element) {
		if (element instanceof MVSFilter){
			return true;
		}else if (element instanceof MVSFileResource){
			MVSFileResource resource = (MVSFileResource)element;
			// filter to show only dataset groups
			if(resource.isGdg()){
				return showDataSets;
			}else
				return false;
		} 
		return super.hasChildren(element);
	}

	/**
	 * Set fRootSystemName to decide what root should be shown in the search page.
	 * 
	 * @param rootSystem the name of the root system to be shown
	 */
	public void setRootSystemName(String rootSystem) {
		this.fRootSystemName = rootSystem;
		
	}
	public String getRootSystemName() {
		return this.fRootSystemName;		
	}

	/**
	 * Resolves the filter strings and returns the data sets that are neither migrated
	 * nor on an offline volume, limited to the kinds selected for display.
	 */
	public Object[] getDataSetListFromFilterString(ISubSystem subSystem, String[] filterStrings){
		Object[] children = null;
		Vector<Object> datasets = new Vector<Object>();
		try {
			// Any exception here or in the loop is caught below, so the method returns whatever
			// was collected before the failure, an empty array at worst.
			children = subSystem.resolveFilterStrings(filterStrings, new NullProgressMonitor());
			for (int i = 0; i < children.length; i++) {
				// Assumes each resolved child is an MVSFileResource; any other type throws
				// ClassCastException, which ends the loop through the catch.
				ZOSResource zosResource = ((MVSFileResource)children[i]).getZOSResource();

				// don't show migrated datasets and 
				// do not show members of a pds under a pds filter
				if(zosResource instanceof ZOSDataSet && 
						!((ZOSDataSet)zosResource).isMigrated() && 
						!((ZOSDataSet)zosResource).isOfflineVolume()){
					// Partitioned sets depend on showDataSets, sequential sets on
					// showSequentialDatasets, and generation data groups are always kept; other
					// data set kinds are dropped.
					if(zosResource instanceof ZOSPartitionedDataSet){
						if(showDataSets){
							datasets.add(children[i]);
						}
					}else if(zosResource instanceof ZOSSequentialDataSet) {

						if(showSequentialDatasets){
							datasets.add(children[i]);
						}
					}
					else if(zosResource instanceof ZOSGenerationDataGroup){
						datasets.add(children[i]);
					}
				}
			}
		}
		catch (Exception e) {
			LogUtil.log(IStatus.ERROR,"PBSearchContainerContentProvider.getDataSetListFromFilterString():" + e.getMessage(),"com.ibm.ftt.rse.mvs.client.ui",e); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}
		return datasets.toArray();
	}

	/**
	 * Applies the same migrated and offline checks as getDataSetListFromFilterString, but counts
	 * partitioned sets and generation data groups only, whatever the show flags say, and never
	 * counts sequential sets.
	 */
	private int getNumberOfDataSetsInFilter(MVSFilter filter) {
		/* Begin Copy From getDataSetListFromFilterString */
		int count = 0;
		ISubSystem subSystem = filter.getSubSystem();
		String[] filterStrings = filter.getFilterStrings();
		Object[] children = null;
		Vector<Object> datasets = new Vector<Object>();
		try {
			// A failure is logged, and the method returns the number gathered so far, which can be
			// zero and so skips the warning prompt.
			children = subSystem.resolveFilterStrings(filterStrings, new NullProgressMonitor());
			for (int i = 0; i < children.length; i++) {
				ZOSResource zosResource = ((MVSFileResource)children[i]).getZOSResource();

				// don't show migrated datasets and 
				// do not show members of a pds under a pds filter
				if(zosResource instanceof ZOSDataSet && 
						!((ZOSDataSet)zosResource).isMigrated() && 
						!((ZOSDataSet)zosResource).isOfflineVolume()){
					if(zosResource instanceof ZOSPartitionedDataSet){
						datasets.add(children[i]);
					}
					else if(zosResource instanceof ZOSGenerationDataGroup){
						datasets.add(children[i]);
					}
				}
			}
		}
		catch (Exception e) {
			LogUtil.log(IStatus.ERROR,"PBSearchContainerContentProvider.getNumberOfDataSetsInFilter():" + e.getMessage(),"com.ibm.ftt.rse.mvs.client.ui",e); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}
		count = datasets.size();
		/* End Copy */
		return count;
	}

}
