/*
 * View filter that matches MVS file resources by their name with extension and passes every other
 * element to the file-type filter it extends.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.tpf.connectionmgr.browse.FileTypeViewFilter;

import org.eclipse.jface.viewers.Viewer;

public class MVSFileTypeViewFilter extends FileTypeViewFilter {
	
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof MVSFileResource) {
			MVSFileResource resource = (MVSFileResource) element;
			return isNameAMatch(resource.getNameWithExt());
		}
		return super.select(viewer, parentElement, element);
	}
}
