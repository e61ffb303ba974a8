// Stand-in for the data tools' routine wizard summary page (outside code): a table of the choices made, with the parameters and buttons below.
package com.ibm.datatools.routines.ui.wizard.pages;

import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public abstract class CreatePageSummary extends WizardPage {

	private Table summary;

	public CreatePageSummary(String pageName) {
		super(pageName);
	}

	/** The labels of the summary's rows. */
	public abstract Vector createKeys();

	/** The value shown for the row of the label. */
	protected abstract Object getUpdatedValue(Object key);

	public abstract Table getParamTable(Composite parent);

	protected abstract Composite createButtom(Composite parent);

	public void createControl(Composite parent) {
		Composite cmp = new Composite(parent, SWT.NONE);
		cmp.setLayout(new GridLayout());
		summary = new Table(cmp, SWT.BORDER | SWT.FULL_SELECTION);
		summary.setHeaderVisible(true);
		summary.setLayoutData(new GridData(GridData.FILL_BOTH));
		new TableColumn(summary, SWT.NONE).setWidth(200);
		new TableColumn(summary, SWT.NONE).setWidth(300);
		getParamTable(cmp);
		createButtom(cmp);
		setControl(cmp);
	}

	/** Fills the summary's rows when the page shows. */
	public void setVisible(boolean visible) {
		if (visible && summary != null) {
			summary.removeAll();
			for (Object key : createKeys()) {
				Object value = getUpdatedValue(key);
				new TableItem(summary, SWT.NONE).setText(new String[] { String.valueOf(key), value == null ? "" : String.valueOf(value) }); //$NON-NLS-1$
			}
		}
		super.setVisible(visible);
	}

	/** Logs the summary's rows. */
	public void traceSummaryInfo() {
		java.util.logging.Logger log = java.util.logging.Logger.getLogger(getClass().getName());
		for (Object key : createKeys())
			log.fine(key + ": " + getUpdatedValue(key)); //$NON-NLS-1$
	}
}
