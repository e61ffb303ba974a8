// Stand-in for the remote C/C++ tools' include table labels (com.ibm.cdz.remote.ui.composites), outside code: each
// include path shown as its text.
package com.ibm.cdz.remote.ui.composites;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class IncludeTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		return String.valueOf(element);
	}
}
