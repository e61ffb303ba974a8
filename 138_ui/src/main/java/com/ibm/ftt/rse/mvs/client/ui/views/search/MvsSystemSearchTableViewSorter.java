package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.rse.internal.ui.view.SystemTableViewColumnManager;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;

/**
 * Sorts the MVS search results by the text of a column (the data sets and members by name); the lines found in one
 * file keep the order of their line numbers.
 */
@SuppressWarnings("deprecation")
public class MvsSystemSearchTableViewSorter extends ViewerSorter {

	private final int columnNumber;
	private final StructuredViewer view;
	private final SystemTableViewColumnManager columnManager;

	public MvsSystemSearchTableViewSorter(int columnNumber, StructuredViewer view, SystemTableViewColumnManager columnManager) {
		this.columnNumber = columnNumber;
		this.view = view;
		this.columnManager = columnManager;
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	public SystemTableViewColumnManager getColumnManager() {
		return columnManager;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		// Lines found in one file sort by line number, whatever the column.
		if (e1 instanceof IRemoteSearchResult && e2 instanceof IRemoteSearchResult)
			return Integer.compare(((IRemoteSearchResult) e1).getLine(), ((IRemoteSearchResult) e2).getLine());
		// Other rows compare by their column text with the sorter's comparator.
		return getComparator().compare(text(e1), text(e2));
	}

	private String text(Object element) {
		Object provider = view.getLabelProvider();
		String text = null;
		// Table providers give this column's text. Plain providers give their one text for every
		// column.
		if (provider instanceof ITableLabelProvider)
			text = ((ITableLabelProvider) provider).getColumnText(element, columnNumber);
		else if (provider instanceof org.eclipse.jface.viewers.ILabelProvider)
			text = ((org.eclipse.jface.viewers.ILabelProvider) provider).getText(element);
		// A missing label sorts as empty text, so it comes first.
		return text == null ? "" : text; //$NON-NLS-1$
	}
}
