/*
 * SWT selection listener that, on every widget selection, hands the event straight to the page's
 * handleCICSChecked method; it holds only that page reference.
 */
package com.ibm.ftt.ui.views.generator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BldRuntimePropertyPageClosure extends SelectionAdapter {

	private final BldRuntimePropertyPage page;

	BldRuntimePropertyPageClosure(BldRuntimePropertyPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
		page.handleCICSChecked(e);
	}
}
