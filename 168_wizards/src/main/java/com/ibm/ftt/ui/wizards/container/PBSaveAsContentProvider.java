/*
 * Supplies the tree for a save-as dialog and narrows each kind of node to the children a target
 * can be chosen from. getChildren dispatches on element type. MVS catalogs yield wrapped data sets
 * of one kind, logical and workspace containers yield only their sub-containers, the input object
 * yields the system view roots, and a system image yields one resource for its root catalog.
 * hasChildren builds the full child list to answer, and parents come from the element's view
 * adapter.
 */
package com.ibm.ftt.ui.wizards.container;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;

/**
 * This interacts with JFace's model/view framework in order to display
 * the correct content for the SaveAs dialog
 */
public class PBSaveAsContentProvider extends SystemViewLabelAndContentProvider
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc."; //$NON-NLS-1$

/**
 * Used only in the catalog branch: true lists partitioned data sets, false lists sequential ones.
 */
boolean foldersOnly=false;
/**
 * Constructor for PBSaveAsContentProvider.
 */
public PBSaveAsContentProvider(boolean foldersOnly) {
  this.foldersOnly = foldersOnly;
}

/*
 * @see ITreeContentProvider#getChildren
 */
public Object[] getChildren(Object element) {
	if (element instanceof MVSFileResource) 
	{
		MVSFileResource fRes = (MVSFileResource)element;
		// A non-catalog MVS resource, such as a data set, falls through with this list empty, so
		// it shows no children.
		List objList = new ArrayList();
		ISubSystem ss = fRes.getSubSystem();
		if (fRes.isCatalog()) 
		{
			ZOSCatalog catalog = ((MVSFileResource) element).getCatalog();
			IAdaptable[] members = catalog.members();
			for (int i = 0; i < members.length; i++) 
			{
				// With foldersOnly true only ZOSPartitionedDataSet members pass; with false only
				// ZOSSequentialDataSet members pass. Members of any other type never appear.
				if ((foldersOnly && members[i] instanceof ZOSPartitionedDataSet) || 
					(!foldersOnly && members[i] instanceof ZOSSequentialDataSet)) 
				{
					ZOSDataSet ds = (ZOSDataSet) members[i];
					// skip migrated data sets and data sets on offline volumes
					if (!ds.isMigrated() && !ds.isOfflineVolume()) {
						// Each shown data set is wrapped in a new MVSFileResource on the catalog's
						// subsystem, so the tree gets fresh wrapper objects on every call.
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
	else if (element instanceof ILogicalResource) 
	{
		ILogicalResource lRes = (ILogicalResource) element;
		if (lRes instanceof IContainer) {
			IContainer lContainer = (IContainer) lRes;
			List objList = new ArrayList();
			IAdaptable[] members = lContainer.members();
			for(int i=0; i<members.length; i++) {
				// Assumes every member of a logical container is an ILogicalResource; any other
				// member type would make this cast throw.
				lRes = (ILogicalResource) members[i];
				if (lRes instanceof ILogicalContainer) {
					objList.add(lRes);
				}
			}
			return objList.toArray();
		} 
		else {
			return new Object[0];
		}	
	}
  //Workspace resources: only their sub-containers are shown
	else if (element instanceof IResource) 
	{
		IResource res = (IResource) element;
		if (res instanceof org.eclipse.core.resources.IContainer) 
		{
			org.eclipse.core.resources.IContainer container = (org.eclipse.core.resources.IContainer) res;
			List objList = new ArrayList();
      Object[] os;
      try {
        // A container whose members cannot be read shows as empty instead of failing the tree.
        os = container.members();
      } catch (CoreException e) {
        os = new IAdaptable[0];
      }
      for(int i=0; i<os.length; i++) {
				res = (IResource) os[i];
				if (res instanceof org.eclipse.core.resources.IContainer) 
					objList.add(res);
			}
			return objList.toArray();
		} 
		else 
		{
			return new Object[0];
		}	
	}
	// The input supplies the roots of the view
	else if (element instanceof PBProjectAPIProviderImpl) {
		PBProjectAPIProviderImpl input = (PBProjectAPIProviderImpl)element;
		return input.getSystemViewRoots();    
	} 
  //A system image shows a single resource for its subsystem
	else if (element instanceof ZOSSystemImage)
	{
		ZOSSystemImage system = (ZOSSystemImage) element;
		// Assumes the system's root is a catalog and its implementation is a subsystem; the
		// returned wrapper is then expanded by the catalog branch above.
		ZOSCatalog root = (ZOSCatalog) system.getRoot();

		ISubSystem ss = (ISubSystem) system.getSystemImplementation();
		// The system image shows one resource built from its subsystem and root catalog, which then
		// stands for the system in the tree.
		MVSFileResource mRes = new MVSFileResource(ss);
		mRes.setZOSResource(root, true);
		return new Object[] { mRes };
	}
   else {
		return new Object[0];
	}
}

/*
 * @see ITreeContentProvider#hasChildren
 */
public boolean hasChildren(Object element) {
	// Builds the whole child list, wrappers included, just to test for emptiness. For example,
	// with foldersOnly true, a catalog holding only sequential data sets reports no children.
	Object[] children = getChildren(element);
	if (children.length > 0) {
		return true;
	} else {
		return false;
	}
}
/*
 * @see ITreeContentProvider#getParent
 */
public Object getParent(Object element) {
	// Elements without a view adapter have no parent in this tree.
	ISystemViewElementAdapter adapter = getViewAdapter(element);
	if (adapter!=null)
	  return adapter.getParent(element);
	else
	  return null;
}

}
