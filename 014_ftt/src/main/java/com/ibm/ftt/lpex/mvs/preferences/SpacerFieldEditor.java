package com.ibm.ftt.lpex.mvs.preferences;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Empty space between the groups of a field editor preference page: a blank row across all the page's
 * columns, with no preference of its own.
 */
public class SpacerFieldEditor extends FieldEditor {

	private Label spacer;

	public SpacerFieldEditor(Composite parent) {
		// Empty preference name and label. The spacer stores nothing.
		super("", "", parent); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Keeps the blank row across every column, also when the page later changes its column count.
	 */
	protected void adjustForNumColumns(int numColumns) {
		((GridData) spacer.getLayoutData()).horizontalSpan = numColumns;
	}

	protected void doFillIntoGrid(Composite parent, int numColumns) {
		spacer = new Label(parent, SWT.NONE);
		GridData data = new GridData();
		data.horizontalSpan = numColumns;
		spacer.setLayoutData(data);
	}

	/**
	 * Loading, defaults and storing are no-ops because there is no preference value.
	 */
	protected void doLoad() {
	}

	protected void doLoadDefault() {
	}

	protected void doStore() {
	}

	public int getNumberOfControls() {
		// The single label.
		return 1;
	}
}
