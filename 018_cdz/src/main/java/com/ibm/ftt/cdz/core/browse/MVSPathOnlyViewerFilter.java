package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.tpf.connectionmgr.browse.PathOnlyViewerFilter;

import org.eclipse.jface.viewers.Viewer;

/**
 * Filters the MVS viewer.  MVS resources are shown only if they are data sets;
 * everything else is left to the generic path filter.
 *
 */
public class MVSPathOnlyViewerFilter extends PathOnlyViewerFilter {
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// An MVS resource is kept only when its z/OS resource is a data set, so members and any
		// other kinds are hidden.
		if (element instanceof MVSFileResource) {
			IZOSResource r = ((MVSFileResource) element).getZOSResource();
			return r instanceof IZOSDataSet;
		} else
			return super.select(viewer, parentElement, element);
	}

}
