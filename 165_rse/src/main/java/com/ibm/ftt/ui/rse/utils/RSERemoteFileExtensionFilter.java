/*
 * Hides tree elements whose file extension is not in a configured list. The extension is found one
 * way for MVS file resources, another for RSE remote files and workspace files, and another for
 * objects adaptable to z/OS physical resources. Elements that adapt to no physical resource are
 * always shown. setFilters must be called before select runs, since the list starts null.
 */
package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class RSERemoteFileExtensionFilter extends ViewerFilter {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2013. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	List<String> filters = null; 
    
    public boolean select(Viewer viewer, Object parent, Object element) 
    {
    	// Elements for which no extension is found keep "", and are shown only if "" is in the
    	// list.
    	String elementExt = ""; //$NON-NLS-1$
    	if (element instanceof MVSFileResource)
    	{
    		ZOSResource zosResource =  ((MVSFileResource)element).getZOSResource();
    		if (zosResource instanceof ZOSPartitionedDataSetImpl)
    		{
    			// A partitioned data set takes its extension from its file mapping; with no
    			// mapping it stays "".
    			IMVSFileMapping mapping = ((ZOSPartitionedDataSetImpl) zosResource).getMVSFileMapping();
    			if (mapping != null) 
    				elementExt = mapping.getLocalFileExtension();
    		}
    		else if (zosResource instanceof ZOSDataSetMemberImpl)
    		{
    			elementExt = ((ZOSDataSetMemberImpl)zosResource).getFileExtension();
    		}
    	} 
    	else if (element instanceof IRemoteFile && ((IRemoteFile)element).isFile()) 
    	{
    		//check for the extension so that file is included in target file selection
    		IRemoteFile resource = (IRemoteFile) element;
    		if (resource.isFile()){
    			elementExt = resource.getExtension();
    		}
    	} 
    	else if (element instanceof IFile)
    	{
    		elementExt = ((IFile)element).getFileExtension();
    	}
    	else //for other elements
    	{
    		// Remote folders, which fail the isFile test above, and any other objects reach this
    		// branch.
    		Object adapted = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class); //try to get adapted physical resource
    		if (adapted == null) {
    			return true; //allow select
    		} else if (adapted instanceof IZOSDataSetMember) {
    			elementExt = ((IZOSDataSetMember)adapted).getFileExtension();
    		} else if (adapted instanceof ZOSPartitionedDataSetImpl) {
    			IMVSFileMapping mapping = ((ZOSPartitionedDataSetImpl) adapted).getMVSFileMapping();
    			if (mapping != null) {
    				elementExt = mapping.getLocalFileExtension();
    			}
    		}
    		
    	}	
    	// if element extension is not in filters list then reject the element
    	if (!filters.contains(elementExt))
    		return false;
    	
    	// Reached only when the extension equals a list entry exactly: with filters {"cbl"}, an
    	// element with "CBL" or ".cbl" is hidden.
    	return true;
    }
    
    
    protected void setFilters(String[] filters) {
    	// Arrays.asList returns a fixed-size list backed by the passed array, so later writes to
    	// that array change the filter.
    	this.filters = Arrays.asList(filters);
    }


}
