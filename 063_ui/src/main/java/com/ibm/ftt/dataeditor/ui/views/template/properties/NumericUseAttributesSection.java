/*
 * Property section that adds a leading-zeros check box to the base use-attributes section.
 * Toggling it writes the current symbol's lzero flag, and refresh sets the box from that flag.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class NumericUseAttributesSection extends UseAttributesSection {

	private Button leadingZeros;

	/**
	 * Set around the setSelection call in refresh so the selection listener does not write the
	 * model while the UI is being loaded.
	 */
	private boolean refreshing;

	protected Control createNumericControl(Composite container) {
		leadingZeros = getWidgetFactory().createButton(container, UiPlugin.getString("TemplateEditor.LeadingZeros"), SWT.CHECK);//$NON-NLS-1$
		leadingZeros.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!refreshing) {
					getSymbol().setLzero(leadingZeros.getSelection());
				}
			}
		});
		refreshing = false;
		return leadingZeros;
	}
	
	/**
	 * Load data from the model into the UI
	 */
	public void refresh() {
		super.refresh();
		refreshing = true;
		if (getSymbol() != null) {
			leadingZeros.setSelection(getSymbol().isLzero());
		}
		refreshing = false;
	}

}
