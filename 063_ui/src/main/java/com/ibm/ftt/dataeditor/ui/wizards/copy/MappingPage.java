package com.ibm.ftt.dataeditor.ui.wizards.copy;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.listeners.IntegerVerifyListener;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Second page of the copy wizard: which records are copied (a VSAM source's start key, records skipped, how many),
 * whether a sequential target is appended to, and the templates that map the source's records to the target's.
 */
public class MappingPage extends WizardPage {

	private IZOSResource source;
	private IZOSResource target;
	private Text startKey;
	private Text skip;
	private Text count;
	private Button appendButton;
	private Button useTemplates;
	private Text fromTemplate;
	private Text toTemplate;

	public MappingPage(IZOSResource source) {
		super("MappingPage", UiPlugin.getString("FMI.CopyWizard.title"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(UiPlugin.getString("FMI.MappingPage.Description")); //$NON-NLS-1$
		this.source = source;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		// Only a VSAM source gets a start key field. For any other source getVSAMStartKey stays
		// null.
		if (source instanceof IZOSVsamDataSet)
			startKey = text(composite, "FMI.MappingPage.startKey", false); //$NON-NLS-1$
		// The skip and count fields take digits only, with no sign.
		skip = text(composite, "FMI.MappingPage.skip", true); //$NON-NLS-1$
		count = text(composite, "FMI.MappingPage.count", true); //$NON-NLS-1$
		appendButton = new Button(composite, SWT.CHECK);
		appendButton.setText(UiPlugin.getString("FMI.MappingPage.append")); //$NON-NLS-1$
		appendButton.setLayoutData(span());
		useTemplates = new Button(composite, SWT.CHECK);
		useTemplates.setText(UiPlugin.getString("FMI.MappingPage.useTemplates")); //$NON-NLS-1$
		useTemplates.setLayoutData(span());
		fromTemplate = text(composite, "FMI.MappingPage.fromTemplate", false); //$NON-NLS-1$
		toTemplate = text(composite, "FMI.MappingPage.toTemplate", false); //$NON-NLS-1$
		useTemplates.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateEnablement();
			}
		});
		// No target may be set yet. The append box then stays enabled until a partitioned target
		// arrives.
		updateEnablement();
		setControl(composite);
	}

	private Text text(Composite composite, String key, boolean numeric) {
		new Label(composite, SWT.NONE).setText(UiPlugin.getString(key));
		Text text = new Text(composite, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (numeric)
			text.addVerifyListener(new IntegerVerifyListener(false));
		return text;
	}

	private static GridData span() {
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		return gd;
	}

	private void updateEnablement() {
		// setTargetResource may come before createControl. With no widgets yet, createControl's
		// own call sets the enablement.
		if (appendButton == null)
			return;
		// a partitioned target takes REPLACE=YES: only a sequential one is appended to
		appendButton.setEnabled(!(target instanceof IZOSPartitionedDataSet));
		// The template fields follow the check box whether or not append is enabled.
		fromTemplate.setEnabled(useTemplates.getSelection());
		toTemplate.setEnabled(useTemplates.getSelection());
	}

	/** The target chosen on the first page. */
	public void setTargetResource(IZOSResource target) {
		this.target = target;
		updateEnablement();
	}

	/** The VSAM source's start key, or null when there is none. */
	public String getVSAMStartKey() {
		return startKey == null || startKey.getText().length() == 0 ? null : startKey.getText();
	}

	public int getRecordsToSkip() {
		// An empty field skips no records.
		return skip == null || skip.getText().length() == 0 ? 0 : Integer.parseInt(skip.getText());
	}

	/** How many records are copied; empty for all of them. */
	public String getNumberOfRecords() {
		// The count stays text, so an empty field reaches the caller as is.
		return count == null ? "" : count.getText(); //$NON-NLS-1$
	}

	public boolean append() {
		// A box checked before the target turned partitioned is disabled now, and counts as not
		// appending.
		return appendButton != null && appendButton.isEnabled() && appendButton.getSelection();
	}

	public boolean useMappingTemplates() {
		return useTemplates != null && useTemplates.getSelection();
	}

	public String fromTemplateName() {
		// Names are trimmed and upper-cased here. The field keeps what was typed.
		return fromTemplate == null ? "" : fromTemplate.getText().trim().toUpperCase(); //$NON-NLS-1$
	}

	public String toTemplateName() {
		return toTemplate == null ? "" : toTemplate.getText().trim().toUpperCase(); //$NON-NLS-1$
	}
}
