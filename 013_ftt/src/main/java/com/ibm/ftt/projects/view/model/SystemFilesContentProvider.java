package com.ibm.ftt.projects.view.model;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSGenerationDataGroupImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.ui.views.search.PBSearchContainerContentProvider;
import com.ibm.ftt.ui.rse.utils.RSEViewLabelAndContentProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemFilesContentProvider extends PBSearchContainerContentProvider {
	
	
	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	// Flag indicating if we're showing files or directories
	private boolean fileMode = true;

	/**
	 * The provider is built during field initialization, after fileMode is set, so it always gets
	 * the value true.
	 */
	private RSEViewLabelAndContentProvider rseProvider = new RSEViewLabelAndContentProvider(fileMode);
 

	/**
	 * Directory entries are expanded through the RSE provider. Everything else goes through the
	 * search container's logic.
	 */
	public Object[] getChildren(Object element) {
		/*
		 * If element is a directory, get its children from the RSE provider
		 */
		if (element instanceof MVSFileResource && ((MVSFileResource)element).isDirectory()){
			Object[]children = rseProvider.getChildren(element);	
			/*
			 * only return normal MVSFileResources
			 */
			List<Object>childList = new ArrayList<Object>();
			// Entries the RSE provider returns that are not MVSFileResource are dropped, so the
			// tree holds only data set resources.
			for (Object child : children){
				if (child instanceof MVSFileResource){
					childList.add(child);
				}
			}
			return childList.toArray();
			
		}
		return super.getChildren(element);
	}	
	public boolean hasChildren(Object element) {
		// Every directory is reported as expandable without asking the host, which avoids a remote
		// call per node. A directory may then expand to nothing.
		if (element instanceof MVSFileResource && ((MVSFileResource)element).isDirectory()){
			return true;
		}
		return super.hasChildren(element);
	}
	
	/**
	 * Queries the given subsystem for all <code>MVSFileResource</code> that
	 * map to the passed in filterString.   REMOVE OFFLINE VOLUMES
	 * Removes all non data sets and migrated data sets from the list
	 * @param subSystem The subsystem we are filtering from
	 * @param filterStrings The filterStrings to filter from subsystem 
	 * @return Array of partitioned, sequential and generation data group data sets. Will never return null. If an exception is encountered, it is logged.
	 */
	public Object[] getDataSetListFromFilterString(ISubSystem subSystem, String[] filterStrings) {
		Object[] children = null;
		Vector<Object> datasets = new Vector<Object>();
		try 
		{
			children = subSystem.resolveFilterStrings(filterStrings, new NullProgressMonitor());
			for (int i=0;i<children.length;i++){
				// The cast assumes every resolved object is an MVSFileResource. Any other type
				// throws, is caught below, and ends the loop with only the data sets collected so
				// far.
				IZOSResource zosResource = ((MVSFileResource)children[i]).getZOSResource();
				/* Remove Offline Vol's  */
				if (zosResource instanceof ZOSDataSetImpl  && !((ZOSDataSetImpl)zosResource).isMigrated() && !((ZOSDataSetImpl)zosResource).isOfflineVolume()){
					// Only partitioned, sequential and generation data group data sets are kept.
					// Any other ZOSDataSetImpl subtype is left out.
					if (zosResource instanceof ZOSPartitionedDataSetImpl){
						datasets.add(children[i]);
					} else if (zosResource instanceof ZOSSequentialDataSetImpl){
						datasets.add(children[i]);
					} else if (zosResource instanceof ZOSGenerationDataGroupImpl){
						datasets.add(children[i]);
					}
				}
			}
						
		}
		catch (Exception e)
		{
			LogUtil.log(IStatus.ERROR, "PBSearchContainerContentProvider.getDataSetListFromFilterString():"+e.getMessage(),
					"com.ibm.ftt.rse.mvs.client.ui",e);
			e.printStackTrace();
		}
		// Returns an empty or partial array, never null, even after an exception.
		return datasets.toArray();
	}

}
