package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

	/**
	 * The <code>NewSystemCompletionWizardPageClosure</code> is responsible for 
	 * notifying the wizard page that the export button was pushed
	 */
	class NewSystemCompletionWizardPageClosure 
		extends SelectionAdapter {
		
		private final NewSystemCompletionWizardPage outer;
		
 		/**
 		 * Keeps the owning page so a button selection can be forwarded to it.
 		 */
 		NewSystemCompletionWizardPageClosure(NewSystemCompletionWizardPage outer) {
			this.outer = outer;
		}
		
		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent event) {
			// Every selection event on the attached button calls the page's export handler.
			outer.handleExportButtonPressed();
		}
	}
