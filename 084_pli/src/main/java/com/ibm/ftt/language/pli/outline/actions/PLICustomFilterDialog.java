package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.core.PliLanguageResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Asks for the names the PL/I outline hides (a comma-separated pattern) and whether case is ignored; OK keeps them.
 */
public class PLICustomFilterDialog extends SelectionDialog {

	private String filterPattern;
	private boolean ignoreCase;
	private Text patternText;
	private Button ignoreCaseButton;

	public PLICustomFilterDialog(Shell shell, String pattern, boolean ignoreCase) {
		super(shell);
		this.filterPattern = pattern;
		this.ignoreCase = ignoreCase;
	}

	protected void configureShell(Shell shell) {
		// The title is set before super.configureShell, which applies it to the shell.
		setTitle(PliLanguageResources.Pli_Outline_Dialog_Title);
		super.configureShell(shell);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		new Label(composite, SWT.LEFT).setText(PliLanguageResources.Pli_Outline_Dialog_Filter_Label);
		patternText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// About 59 average characters of the dialog font wide.
		data.widthHint = convertWidthInCharsToPixels(59);
		patternText.setLayoutData(data);
		// A null pattern shows as an empty field; after OK, getFilterPattern is never null.
		patternText.setText(filterPattern == null ? "" : filterPattern); //$NON-NLS-1$
		new Label(composite, SWT.LEFT).setText(PliLanguageResources.Pli_Outline_Dialog_Hint_Label);
		ignoreCaseButton = new Button(composite, SWT.CHECK);
		ignoreCaseButton.setText(PliLanguageResources.Pli_Outline_Dialog_IgnoreCase_Label);
		ignoreCaseButton.setSelection(ignoreCase);
		return composite;
	}

	protected void okPressed() {
		// The widgets are read before super.okPressed closes the dialog and disposes them.
		filterPattern = patternText.getText();
		ignoreCase = ignoreCaseButton.getSelection();
		super.okPressed();
	}

	/**
	 * After Cancel, this is still the pattern given to the constructor.
	 */
	public String getFilterPattern() {
		return filterPattern;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}
}
