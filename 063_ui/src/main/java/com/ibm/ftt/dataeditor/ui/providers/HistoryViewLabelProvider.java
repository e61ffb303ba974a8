package com.ibm.ftt.dataeditor.ui.providers;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Columns of the history view: date, data set, template associated, system.
 */
public class HistoryViewLabelProvider extends LabelProvider implements ITableLabelProvider {

	/**
	 * No column has an image.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (!(element instanceof HistoryViewElement))
			return ""; //$NON-NLS-1$
		HistoryViewElement e = (HistoryViewElement) element;
		// Any column past 3, or an element of another type, shows empty text.
		switch (columnIndex) {
		case 0:
			return e.getDateStamp();
		case 1:
			return e.getDatasetName();
		case 2:
			return e.getTemplateName();
		case 3:
			return e.getSystemName();
		default:
			return ""; //$NON-NLS-1$
		}
	}
}
