/*
 * Hides search results whose column text fails the filter strings held in an array indexed by
 * column. A row passes when every non-empty filter matches the text that its
 * MvsSystemSearchColumnLabelProvider gives for that column. In CONTENT mode, a top-level result
 * (one whose parent is the result set) also passes when any of its children passes.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.services.clientserver.StringCompare;

/**
 * Filter for the results. 
 */
public class MvsSystemSearchTableViewFilter extends ViewerFilter {

	public static final String	COPY_RIGHT	= "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Defaults to FILE, in which a row is judged only on its own column text.
	 */
	private IMvsSearchConstants.SearchMode fMode = IMvsSearchConstants.SearchMode.FILE;

	private String[] _filters;

	public String[] getFilters() {
		return _filters;
	}

	public void setFilters(String[] filters) {
		_filters = filters;
	}

	/*
	 * @see ViewerFilter#select(Viewer, Object, Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// In CONTENT mode, a top-level result whose own text fails is still kept when one of its
		// children passes.
		if (select(viewer, element)) {
			return true;
		}
		else if (parentElement instanceof MvsSystemSearchResultSet && fMode == IMvsSearchConstants.SearchMode.CONTENT) {
			ITreeContentProvider cp = (ITreeContentProvider)((ContentViewer)viewer).getContentProvider();
			Object[] children = cp.getChildren(element);
			for (Object child : children) {
				if (select(viewer, child)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/*
	 * Check if the text returned by getColumnText for each column matches the filter of that column.
	 */
	private boolean select(Viewer viewer, Object element) {
		boolean select = true;
	
		// With null filters, every element is selected. Each filter at position i is checked
		// against the text of column i; null or empty entries are skipped, and columns whose label
		// provider is of another type are not checked. For example, filters {null, "ABC"} check
		// only column 1.
		if (_filters != null) {
			ColumnViewer columnViewer = (ColumnViewer) viewer;

			// index of the current column
			int i = 0;
			for(String filter : _filters) {
				if (filter == null || filter.length() <= 0) {
					// The index still advances so that the later filters stay aligned with their
					// columns.
					i++;
					continue;
				}

				CellLabelProvider prov = columnViewer.getLabelProvider(i);
				if (prov instanceof MvsSystemSearchColumnLabelProvider) {
					String text = ((MvsSystemSearchColumnLabelProvider)prov).getTableLabelProvider().getColumnText(element, i);
					if (!StringCompare.compare(filter, text, true)) {
						select = false;
					}
				}
				i++;
			}
		}

		return select;
	}

	public void setFilteringMode(IMvsSearchConstants.SearchMode mode) {
		fMode = mode;
	}
}
