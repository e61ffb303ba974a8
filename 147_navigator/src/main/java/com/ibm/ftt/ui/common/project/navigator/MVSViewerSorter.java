/*
 * Orders navigator entries. Workspace resources are keyed by their simple name and logical
 * resources by their full path. When the project sort-order preference is "type", containers go
 * before non-containers. Otherwise, or when both elements are of the same kind, names are compared
 * with the sorter's collator. Elements of any other type get no name and are never flagged as
 * containers.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import java.text.Collator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class MVSViewerSorter extends ViewerSorter{
	
	 public static final String COPY_RIGHT =
	        "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved." +
	        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public MVSViewerSorter() {
		super();
	}

	public MVSViewerSorter(Collator collator) {
		super(collator);
	}

	/**
	 * Returns a negative value when e1 sorts first and a positive value when e2 does.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		
		String name1 = null;
		String name2 = null;
		boolean source1 = false;
		boolean source2 = false;
		 
		 if(e1 instanceof IResource){
			 IResource iResource = (IResource) e1;
			 name1 = iResource.getName();
			 if(e1 instanceof IContainer){
				 source1 = true;
			 }
		 }else if(e1 instanceof ILogicalResource){
			 ILogicalResource iResource = (ILogicalResource) e1;
			 // Logical resources compare by full path, so same-named children of different parents
			 // order by their parent path.
			 name1 = iResource.getFullPath().toString();
			 if(e1 instanceof ILogicalContainer){
				 source1 = true;
			 }
		 }
		 if(e2 instanceof IResource){
			 IResource iResource = (IResource) e2;
			 name2 = iResource.getName();
			 if(e2 instanceof IContainer){
				 source2 = true;
			 }
		 }else if(e2 instanceof ILogicalResource){
			 ILogicalResource iResource = (ILogicalResource) e2;
			 name2 = iResource.getFullPath().toString();
			 if(e2 instanceof ILogicalContainer){
				 source2 = true;
			 }
		 }

		
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// The preference is read on every comparison, so a changed setting applies on the next
		// sort.
		String sortOrder = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.project");
		
		// When sorting by type, containers come before other resources
		if(sortOrder.equals("type")){
			
			// Example: with type ordering, folder "B" against file "A" returns -1, so the folder
			// comes first despite its name.
			if(source1 && !source2){
				return -1;	
			}else if(!source1 && source2){
				return 1;
			}
		}
		
		// If either name is missing, the pair compares as equal.
		if(name1 != null && name2 != null){
			return getComparator().compare(name1, name2);
		}else{
			return 0;
		}
	}
}
