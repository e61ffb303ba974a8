/*
 * Decides which elements a JFace viewer shows, based on file extensions. An MVS file resource is
 * shown when its extension is in the given array. A partitioned data set with a non-matching
 * extension is still shown if any of its members has a matching extension. Every other element
 * type is always shown.
 */
package com.ibm.ftt.dataeditor.ui.filters;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.Arrays;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ExtensionFilter extends ViewerFilter {


	private String[] extensions = null;
	
	public ExtensionFilter(String[] extensions) {
		super();
		this.extensions = extensions;
	}

	@Override
	public boolean select(Viewer viewer, Object parent, Object element) {
		IZOSResource res = null;
		if (element instanceof MVSFileResource) {
			res = ((MVSFileResource)element).getZOSResource();
			String extension = PBResourceUtils.getExtension(res);
			// The constructor's array must not be null, because Arrays.asList is called on it for
			// every MVS element the viewer tests.
			if(!Arrays.asList(extensions).contains(extension)) {
				// The data set is refreshed before its members are read, so every select call on a
				// non-matching partitioned data set makes this refresh call.
				if (res instanceof IZOSPartitionedDataSet) {
					((IZOSPartitionedDataSet)res).refresh(1, null);
					IAdaptable[] members = ((IZOSPartitionedDataSet)res).members();
					for (IAdaptable adaptable : members) {
						if(adaptable instanceof IZOSDataSetMember) {
							extension = ((IZOSDataSetMember)adaptable).getFileExtension();
							if(Arrays.asList(extensions).contains(extension)) {
								return true;
							}
						}
					}
					return false;
				}
				else{
					return false;
				}
			}	
			
		}
		
		// Reached for elements that are not MVS file resources and for resources whose own
		// extension matched.
		return true;
	}

}
