/*
 * SWT selection listener that, on every widget selection, hands the event straight to the page's
 * handleDB2Checked method; it holds only that page reference.
 */
package com.ibm.ftt.ui.views.generator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BldRuntimePropertyPageClosure4 extends SelectionAdapter {

	private final BldRuntimePropertyPage page;

	BldRuntimePropertyPageClosure4(BldRuntimePropertyPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
		page.handleDB2Checked(e);
	}
}
