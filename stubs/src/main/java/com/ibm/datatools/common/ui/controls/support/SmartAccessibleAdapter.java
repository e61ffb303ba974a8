// Stand-in for the data tools' accessible adapter (outside code): names a control by its tool tip.
package com.ibm.datatools.common.ui.controls.support;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.widgets.Control;

public class SmartAccessibleAdapter extends AccessibleAdapter {

	private static final SmartAccessibleAdapter DEFAULT = new SmartAccessibleAdapter();

	public static SmartAccessibleAdapter getDefault() {
		return DEFAULT;
	}

	public void getName(AccessibleEvent e) {
		Control control = ((Accessible) e.getSource()).getControl();
		if (e.result == null && control != null)
			e.result = control.getToolTipText();
	}
}
