/*
 * Orders elements in an Eclipse tree viewer. Two workspace IResources keep the inherited
 * ResourceSorter order, and a pair of mixed kinds falls back to compareClass. For two logical
 * resources, containers come before files. Containers are then ordered by name, and files by name
 * or by extension according to the criteria passed to the constructor. For data-set members
 * directly under a logical project, the name compared is the text the RSE view element adapter
 * gives for them.
 */
package com.ibm.ftt.projects.view.core;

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
 * Sorts logical resources: containers first, then files by name or extension.
 */
public class PBLogicalResourceSorter extends ResourceSorter{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public PBLogicalResourceSorter(int criteria) {
		super(criteria);
	}
	
	/**
	 * Returns an empty string for anything that is not a logical file. For a data-set member the
	 * extension starts at the first dot, and for other files at the last dot: "A.B.C" gives ".B.C"
	 * or ".C". A name with no dot is returned whole as its extension.
	 */
	protected String getExtension(ILogicalResource lRes) {
		String ext = ""; //$NON-NLS-1$
		if (lRes instanceof ILogicalFile) 
		{
			ext = lRes.getName();
			
			if (lRes instanceof LZOSDataSetMember){
			    int index = ext.indexOf('.');
			    if (index > -1){
			        ext = ext.substring(index);
			    }
			}
			else{
			    int index = ext.lastIndexOf('.');
			    if (index > -1){
			        ext = ext.substring(index);
			    }
			}
			if (ext == null)
				ext = ""; //$NON-NLS-1$
		}
		return ext;
	}
	
	/**
	 * Extensions are compared with the collator, and equal extensions fall back to compareNames,
	 * so files that share an extension are still ordered by name.
	 */
	protected int compareExtensions(ILogicalResource lRes1, ILogicalResource lRes2) {
		String ext1 = getExtension(lRes1);
		String ext2 = getExtension(lRes2);
		int result = collator.compare(ext1, ext2);
		if (result != 0)
			return result;
		return compareNames(lRes1, lRes2);
	}
	
	protected int compareNames(ILogicalResource lRes1, ILogicalResource lRes2) 
	{
		String name1 = lRes1.getName();
		String name2 = lRes2.getName();
		
		// For a data-set member whose logical parent is a project, the compared text is the RSE
		// view element adapter's getText result instead of getName. The same rule is applied to
		// the second resource below.
		if (lRes1 instanceof LZOSDataSetMember){
		    Object parent = lRes1.getLogicalParent();
		    if(parent instanceof ILogicalProject){
		        ISystemViewElementAdapter adapter = Platform
		        .getAdapterManager().getAdapter(lRes1,
		                ISystemViewElementAdapter.class);
		        name1 = adapter.getText(lRes1);
		    }
		}
		
		if (lRes2 instanceof LZOSDataSetMember){
		    Object parent = lRes2.getLogicalParent();
		    if(parent instanceof ILogicalProject){
		        ISystemViewElementAdapter adapter = Platform
		        .getAdapterManager().getAdapter(lRes2,
		                ISystemViewElementAdapter.class);
		        name2 = adapter.getText(lRes2);
		    }
		}
		// The collator comes from the superclass, so the ordering is locale-sensitive, not a raw
		// string compare.
		return collator.compare(name1, name2);
	}
	
    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Viewer viewer, Object o1, Object o2) 
    {
    	  // Two workspace resources go to the inherited ResourceSorter comparison and skip all
    	  // logical handling.
    	  if ( (o1 instanceof IResource) && (o2 instanceof IResource) )
    	  	return super.compare(viewer,o1,o2);
    	  else if ( (o1 instanceof ILogicalResource) && (o2 instanceof ILogicalResource) ) {
    	  	ILogicalResource r1 = (ILogicalResource)o1;
    	  	ILogicalResource r2 = (ILogicalResource)o2;
    	    // Containers sort ahead of files: -1 is returned when only r1 is a container, and 1
    	    // below when only r2 is.
    	    if (r1 instanceof ILogicalContainer){
    	    	if (r2 instanceof ILogicalContainer){
    	    		return compareNames(r1,r2); // compare names of both containers
    	    	}
    	    	else
    	    		return -1;
    	    }
    	    else if (r2 instanceof ILogicalContainer){
    	    	if (r1 instanceof ILogicalContainer){
    	    		return compareNames(r1,r2); // compare names of both containers
    	    	}
    	    	else
    	    		return 1;
    	    }
    	    else { // both files
    	    	// For two files, NAME and TYPE select the comparison; any other criteria value
    	    	// treats the files as equal.
    	    	if (getCriteria() == NAME)
    	    		return compareNames(r1,r2);
    	    	if (getCriteria() == TYPE)
    	    		return compareExtensions(r1,r2);
        	    return 0;
    	    }
    	    
    	    	
    	  }
    	  else // mixed types 
    	  	return compareClass(o1,o2);
 }
    
    
}
