// Stand-in for the remote C/C++ tools' settings choice (com.ibm.cdz.remote.ui.composites.HierarchyChoiceComposite),
// outside code: two radio buttons, the subsystem's settings or the file's own; a change tells the listener, the
// event's data Boolean.TRUE when the subsystem's settings are chosen.
package com.ibm.cdz.remote.ui.composites;

import com.ibm.cdz.remote.ui.Messages;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class HierarchyChoiceComposite {

	private Button useSubSystem;
	private Button useFile;
	private Listener listener;

	public Control createContents(Composite parent) {
		Composite c = SystemWidgetHelpers.createComposite(parent, 1);
		Listener changed = e -> {
			if (((Button) e.widget).getSelection() && listener != null) {
				Event event = new Event();
				event.widget = e.widget;
				event.data = Boolean.valueOf(useSubSystem.getSelection());
				listener.handleEvent(event);
			}
		};
		useSubSystem = SystemWidgetHelpers.createRadioButton(c, changed, Messages.HierarchyChoiceComposite_UseSubSystem);
		useFile = SystemWidgetHelpers.createRadioButton(c, changed, Messages.HierarchyChoiceComposite_UseFile);
		return c;
	}

	public void addSelectionChangedListener(Listener listener) {
		this.listener = listener;
	}

	public void setUseSubSystemSettings(boolean use) {
		useSubSystem.setSelection(use);
		useFile.setSelection(!use);
	}
}
