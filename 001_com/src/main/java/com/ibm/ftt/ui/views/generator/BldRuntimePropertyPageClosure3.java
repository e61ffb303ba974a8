/*
 * SWT selection listener that hands each selection event to handleCICSChecked, the same page
 * method BldRuntimePropertyPageClosure calls; it holds only the page.
 */
package com.ibm.ftt.ui.views.generator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BldRuntimePropertyPageClosure3 extends SelectionAdapter {

	private final BldRuntimePropertyPage page;

	BldRuntimePropertyPageClosure3(BldRuntimePropertyPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
		page.handleCICSChecked(e);
	}
}
