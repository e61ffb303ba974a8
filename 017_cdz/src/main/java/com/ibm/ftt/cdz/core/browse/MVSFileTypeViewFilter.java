/*
 * Keeps or drops browser tree elements by file-type pattern: MVS file resources are tested on
 * their name with extension, while any other element goes to the inherited filter.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.tpf.connectionmgr.browse.FileTypeViewFilter;

import org.eclipse.jface.viewers.Viewer;

/**
 * File Type viewer filter for browser trees  
 */
public class MVSFileTypeViewFilter extends FileTypeViewFilter {

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof MVSFileResource) {
			MVSFileResource r = (MVSFileResource)element;
			// The extension is included in the name tested, so an extension-based pattern can
			// match this resource.
			return isNameAMatch(r.getNameWithExt());
		}
		return super.select(viewer, parentElement, element);
	}
	

}
