// Stand-in for the data tools' SQL builder wizard (outside code): one page where the statement is typed.
package com.ibm.datatools.sqlwizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.modelbase.sql.query.QueryStatement;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SQLWizardEmbedded extends Wizard {

	private final MethodPage page = new MethodPage();

	private boolean canceled = true;

	public SQLWizardEmbedded(boolean embedded, boolean multiple, IProject project) {
		addPage(page);
	}

	public MethodPage getMethodPage() {
		return page;
	}

	public boolean isWizardCanceled() {
		return canceled;
	}

	public boolean performFinish() {
		canceled = false;
		page.sql = page.text.getText();
		return true;
	}

	/** The page holding the statement typed. */
	public static class MethodPage extends WizardPage {

		Text text;

		String sql = ""; //$NON-NLS-1$

		MethodPage() {
			super("SQL"); //$NON-NLS-1$
			setTitle("SQL"); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.WRAP);
			setControl(text);
		}

		public QueryStatement getSQLModel() {
			return () -> sql;
		}
	}
}
