// Stand-in for the data tools' routine create wizard (outside code): a wizard holding its pages, for a language and schema.
package com.ibm.datatools.routines.ui.wizard;

import org.eclipse.jface.wizard.Wizard;

public abstract class RoutineCreateWizard extends Wizard {

	private final int language;

	private final Object schema;

	/** A wizard of the given kind (1: stored procedure) for the language code. */
	public RoutineCreateWizard(int kind, int language) {
		this(kind, language, null);
	}

	public RoutineCreateWizard(int kind, int language, Object schema) {
		this.language = language;
		this.schema = schema;
		setNeedsProgressMonitor(true);
	}

	public int getLanguage() {
		return language;
	}

	/** The language's name (COBOL for 7, PLI for 6). */
	public String getLanguageName() {
		return language == 7 ? "COBOL" : language == 6 ? "PLI" : null; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The schema the wizard was opened on; null if none. */
	public Object getSchema() {
		return schema;
	}

	/** Shows the data project explorer, where the new routine appears. */
	public void showView() {
		org.eclipse.ui.IWorkbenchWindow window = org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null && window.getActivePage() != null) {
			try {
				window.getActivePage().showView("com.ibm.datatools.project.internal.core.ProjectExplorer"); //$NON-NLS-1$
			} catch (org.eclipse.ui.PartInitException e) {
				// no explorer: nothing to show
			}
		}
	}
}
