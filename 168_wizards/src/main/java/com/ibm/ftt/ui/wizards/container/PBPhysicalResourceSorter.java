package com.ibm.ftt.ui.wizards.container;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.views.navigator.ResourceSorter;

/**
 * This class sorts IResources. This sorter supports sorting by name and by type.
 */
public class PBPhysicalResourceSorter extends ResourceSorter {
	public static final String COPY_RIGHT = " "//$NON-NLS-1$
		+ " Licensed Materials - Property of Exemplar, 5724-T07, Copyright Exemplar Inc. 2005 All rights reserved."//$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Inc."; //$NON-NLS-1$

	public PBPhysicalResourceSorter(int criteria) {
		super(criteria);
	}
/**
 * Returns the extension of the given physical resource.  Returns the empty string
 * if there is none.
 */
protected String getExtension(IPhysicalResource lRes) {
	String ext = "";
	if (lRes instanceof IPhysicalFile) {
		ext = lRes.getName();
		// get the extension for a PDS member
		int i;
		// Same split rule as the logical sorter: first dot for data set members, last dot
		// otherwise.
		if (lRes instanceof ZOSDataSetMember) {
			i = ext.indexOf('.');
		}
		else
			i = ext.lastIndexOf('.');
		if (i > -1) {
			ext = ext.substring(i);
		}
		ext = (ext == null) ? "" : ext; //$NON-NLS-1$
	}
	return ext;
}
/**
 * Compares the extensions of two physical resources.  Returns a number
 * less than zero, equal to zero, or greater than zero if pRes1's
 * extension is less than, equal to, or greater than pRes2's extension.
 * If the two resources have the same extension, then comparison is 
 * made according to resource names.
 * 
 * @param pRes1 the first object to be compared
 * @param pRes2 the second object to be compared
 * @return a number less than zero, zero, or a number greater than zero
 *   when the first element is respectively less than, equal to,
 *   or greater than the second element
 */
protected int compareExtensions(IPhysicalResource pRes1, IPhysicalResource pRes2) {
	String ext1 = getExtension(pRes1);
	String ext2 = getExtension(pRes2);

	int result = collator.compare(ext1, ext2);
	if (result != 0) {
		return result;
	}
	return compareNames(pRes1, pRes2);
}
/**
 * Compares the names of two physical resources.  Returns a number
 * less than zero, equal to zero, or greater than zero if pRes1's
 * name is less than, equal to, or greater than pRes2's name.
 * 
 * @param pRes1 the first object to be compared
 * @param pRes2 the second object to be compared
 * @return a number less than zero, zero, or a number greater than zero
 *   when the first element is respectively less than, equal to,
 *   or greater than the second element
 */
protected int compareNames(IPhysicalResource pRes1, IPhysicalResource pRes2) {
	String name1 = pRes1.getName();
	String name2 = pRes2.getName();
	
	return collator.compare(name1, name2);
}
/**
 * <code>MVSFileResource</code> elements are compared by their z/OS resource.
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
	// Checked before unwrapping, so only two plain workspace resources reach the inherited
	// ordering.
	if (o1 instanceof IResource && o2 instanceof IResource)
		return super.compare(viewer, o1, o2);
	
	// Wrappers are unwrapped to the z/OS resource they carry, so the physical container/file rules
	// below apply to items from the copy-characteristics provider.
	if (o1 instanceof MVSFileResource)
		o1 = ((MVSFileResource)o1).getZOSResource();
	if (o2 instanceof MVSFileResource)
		o2 = ((MVSFileResource)o2).getZOSResource();
	
	if (o1 instanceof IPhysicalResource && o2 instanceof IPhysicalResource) {
		IPhysicalResource r1 = (IPhysicalResource) o1;
		IPhysicalResource r2 = (IPhysicalResource) o2;
		
		// Containers always sort first; two containers compare by name alone, ignoring the
		// criteria.
		if (r1 instanceof IPhysicalContainer && r2 instanceof IPhysicalContainer)
			return compareNames(r1, r2);
		if (r1 instanceof IPhysicalContainer)
			return -1;
		if (r2 instanceof IPhysicalContainer)
			return 1;
			
		if (getCriteria() == NAME) {
			return compareNames(r1, r2);
		}
		if (getCriteria() == TYPE) {
			return compareExtensions(r1, r2);
		}	
		// An unrecognised criteria value treats all files as equal.
		return 0;
	}
	// Reached when either side is neither a physical resource nor a wrapper for one.
	return compareClass(o1, o2);
}
}
