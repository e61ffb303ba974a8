package com.ibm.ftt.ui.wizards.container;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.views.navigator.ResourceSorter;

/**
 * This class sorts IResources. This sorter supports sorting by name and by type.
 */
public class PBLogicalResourceSorter extends ResourceSorter {
	public static final String COPY_RIGHT = " "//$NON-NLS-1$
		+ " Licensed Materials - Property of Exemplar, 5724-T07, Copyright Exemplar Inc. 2005 All rights reserved."//$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Inc.";  //$NON-NLS-1$

	public PBLogicalResourceSorter(int criteria) {
		super(criteria);
	}
/**
 * Returns the extension of the given logical resource.  Returns the empty string
 * if there is none.
 */
protected String getExtension(ILogicalResource lRes) {
	// Containers and non-file resources always get "", so they all tie on extension.
	String ext = "";
	if (lRes instanceof ILogicalFile) {
		ext = lRes.getName();
		// get the extensions for PDS members
		int i;
		// PDS member names split at the first dot, other files at the last, so "A.B.C" gives
		// ".B.C" for a member and ".C" otherwise.
		if (lRes instanceof com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember) {
			i = ext.indexOf('.');
		}
		else
			i = ext.lastIndexOf('.');
		if (i > -1) {
			ext = ext.substring(i);
		}
		// substring never returns null, so this only keeps the empty-string contract explicit.
		ext = (ext == null) ? "" : ext; //$NON-NLS-1$
	}
	return ext;
}
/**
 * Compares the extensions of two logical resources.  Returns a number
 * less than zero, equal to zero, or greater than zero if lRes1's
 * extension is less than, equal to, or greater than lRes2's extension.
 * If the two resources have the same extension, then comparison is 
 * made according to resource names.
 * 
 * @param lRes1 the first object to be compared
 * @param lRes2 the second object to be compared
 * @return a number less than zero, zero, or a number greater than zero
 *   when the first element is respectively less than, equal to,
 *   or greater than the second element
 */
protected int compareExtensions(ILogicalResource lRes1, ILogicalResource lRes2) {
	String ext1 = getExtension(lRes1);
	String ext2 = getExtension(lRes2);

	// Extensions are compared first; equal extensions, including two empty ones, fall back to name
	// order.
	int result = collator.compare(ext1, ext2);
	if (result != 0) {
		return result;
	}
	return compareNames(lRes1, lRes2);
}
/**
 * Compares the names of two logical resources.  Returns a number
 * less than zero, equal to zero, or greater than zero if lRes1's
 * name is less than, equal to, or greater than lRes2's name.
 * 
 * @param lRes1 the first object to be compared
 * @param lRes2 the second object to be compared
 * @return a number less than zero, zero, or a number greater than zero
 *   when the first element is respectively less than, equal to,
 *   or greater than the second element
 */
protected int compareNames(ILogicalResource lRes1, ILogicalResource lRes2) {
	String name1 = lRes1.getName();
	String name2 = lRes2.getName();
	
	// A member directly under a project is sorted by its displayed label rather than its raw name,
	// so the order matches what the view shows. This assumes an ISystemViewElementAdapter is
	// registered for it.
	if (lRes1 instanceof LZOSDataSetMember && 
		lRes1.getLogicalParent() instanceof ILogicalProject) {
		ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(lRes1, ISystemViewElementAdapter.class); 
		name1 = adapter.getText(lRes1);
	}

	if (lRes2 instanceof LZOSDataSetMember && 
		lRes2.getLogicalParent() instanceof ILogicalProject) {
		ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(lRes2, ISystemViewElementAdapter.class); 
		name2 = adapter.getText(lRes2);
	}
	return collator.compare(name1, name2);
}
/**
 * Containers sort before files; two containers are compared by name.
 * For two files, <code>getCriteria()</code> determines if the compare
 * is based on <code>NAME</code> or <code>TYPE</code>, and the method
 * <code>compareNames</code> or <code>compareExtensions</code> is called to compute the result.
 * Other objects are compared by class.
 * 
 * @param viewer the viewer
 * @param o1 the first element to be compared
 * @param o2 the second element to be compared
 * @return a negative number, zero, or a positive number indicating whether
 *  the first element is less than, equal to, or greater than the second
 *   element
 */
public int compare(Viewer viewer, Object o1, Object o2) {
	// Workspace resources keep the inherited ResourceSorter ordering.
	if (o1 instanceof IResource && o2 instanceof IResource)
		return super.compare(viewer, o1, o2);
	
	if (o1 instanceof ILogicalResource && o2 instanceof ILogicalResource) {
		ILogicalResource r1 = (ILogicalResource) o1;
		ILogicalResource r2 = (ILogicalResource) o2;
		
		// Containers always sort before files, regardless of the criteria.
		if (r1 instanceof ILogicalContainer && r2 instanceof ILogicalContainer)
			return compareNames(r1, r2);
		if (r1 instanceof ILogicalContainer)
			return -1;
		if (r2 instanceof ILogicalContainer)
			return 1;
			
		if (getCriteria() == NAME) {
			return compareNames(r1, r2);
		}
		if (getCriteria() == TYPE) {
			return compareExtensions(r1, r2);
		}	
		// An unknown criteria value leaves files unordered relative to each other.
		return 0;
	}
	// Mixed or non-logical pairs are ordered only by class.
	return compareClass(o1, o2);
}
}
