// Stand-in for RSE's SystemBasePropertyPage (the base of the Remote Systems property pages), outside code: only what
// this build's callers use. The page's content area is made by the subclass; OK applies the page when its contents
// verify.
package org.eclipse.rse.ui.propertypages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

public abstract class SystemBasePropertyPage extends PropertyPage {

	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		createContentArea(composite);
		noDefaultAndApplyButton();
		return composite;
	}

	/** Makes the page's controls in the parent. */
	protected abstract Control createContentArea(Composite parent);

	/** Whether the page's contents may be applied. */
	protected abstract boolean verifyPageContents();

	/** The page's message line: errors shown as the page's error message. */
	protected org.eclipse.rse.ui.messages.ISystemMessageLine getMessageLine() {
		return new org.eclipse.rse.ui.messages.ISystemMessageLine() {
			public void setErrorMessage(org.eclipse.rse.services.clientserver.messages.SystemMessage message) {
				SystemBasePropertyPage.this.setErrorMessage(message == null ? null : message.getLevelOneText());
			}

			public void clearErrorMessage() {
				SystemBasePropertyPage.this.setErrorMessage(null);
			}
		};
	}

	public boolean performOk() {
		return verifyPageContents() && super.performOk();
	}
}
