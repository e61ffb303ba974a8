// Part of the stand-in for RSE's filter UI (outside code): the strings of a filter in a list, the selected one (or a
// new one) edited in the filter string edit pane; used by the change filter dialog and property page stand-ins.
package org.eclipse.rse.ui.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SystemFilterStringsEditor {

	private final ISystemFilter filter;
	private final SystemFilterStringEditPane pane;
	private final List<String> strings;
	private org.eclipse.swt.widgets.List list;
	private String newItemText = "New filter string"; //$NON-NLS-1$
	private String listLabel = "Filter strings:"; //$NON-NLS-1$
	private SystemMessage duplicateMessage = new SystemMessage("The filter already holds this string."); //$NON-NLS-1$

	public SystemFilterStringsEditor(ISystemFilter filter, SystemFilterStringEditPane pane) {
		this.filter = filter;
		this.pane = pane;
		strings = new ArrayList<String>(Arrays.asList(filter.getFilterStrings()));
	}

	public void setNewListItemText(String text) {
		if (text != null)
			newItemText = text;
	}

	public void setListLabel(String label) {
		if (label != null)
			listLabel = label;
	}

	public void setDuplicateFilterStringErrorMessage(SystemMessage message) {
		if (message != null)
			duplicateMessage = message;
	}

	public Control createContents(Composite parent, boolean editable, boolean multiple) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		new Label(composite, SWT.NONE).setText(listLabel);
		list = new org.eclipse.swt.widgets.List(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 80;
		list.setLayoutData(gd);
		if (editable && (multiple || strings.isEmpty()))
			list.add(newItemText);
		for (String string : strings)
			list.add(string);
		pane.createContents(composite);
		list.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				pane.setFilterString(selectedIndex() < 0 ? null : strings.get(selectedIndex()));
			}
		});
		list.select(list.getItemCount() > strings.size() && strings.size() > 0 ? 1 : 0);
		pane.setFilterString(selectedIndex() < 0 ? null : strings.get(selectedIndex()));
		composite.setEnabled(editable);
		return composite;
	}

	/** @return the index in the filter's strings of the selected one, or -1 for the new string */
	private int selectedIndex() {
		int offset = list.getItemCount() - strings.size();
		return list.getSelectionIndex() - offset;
	}

	/** @return null when the edited string was put in the filter, else why not */
	public SystemMessage apply() {
		SystemMessage message = pane.verify();
		if (message != null)
			return message;
		String string = pane.getFilterString();
		int index = selectedIndex();
		int existing = strings.indexOf(string);
		if (existing >= 0 && existing != index)
			return duplicateMessage;
		if (index < 0)
			strings.add(string);
		else
			strings.set(index, string);
		filter.setFilterStrings(strings.toArray(new String[strings.size()]));
		return null;
	}
}
