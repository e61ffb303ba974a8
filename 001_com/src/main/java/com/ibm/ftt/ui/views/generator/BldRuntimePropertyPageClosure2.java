/*
 * SWT selection listener that, on every widget selection, hands the event straight to the page's
 * handleCICSTranslatorChecked method; it holds only that page reference.
 */
package com.ibm.ftt.ui.views.generator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BldRuntimePropertyPageClosure2 extends SelectionAdapter {

	private final BldRuntimePropertyPage page;

	BldRuntimePropertyPageClosure2(BldRuntimePropertyPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
		page.handleCICSTranslatorChecked(e);
	}
}
