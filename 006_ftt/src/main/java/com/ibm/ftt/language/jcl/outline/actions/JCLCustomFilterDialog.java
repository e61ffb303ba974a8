/*
 * Dialog that edits the custom outline filter, with a text field for the comma-separated patterns,
 * a hint label and an ignore-case check box. The constructor seeds both values and
 * createDialogArea puts them into the widgets. okPressed copies the widgets back into the fields
 * before closing, so the getters return the user's input after OK and the seeded values otherwise.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.language.jcl.core.JclLanguageResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SelectionDialog;

public class JCLCustomFilterDialog extends SelectionDialog {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

/** 
 * Name of the filter for the filter text.
 */
public String filterPattern;
private Text userPatterns;
private Button check;
private boolean ignoreCase;
/**
 * Creates a new filter dialog
 * @param shell the parent shell
 * @param pattern some filter text
 * @param ignoreCase initial state of the ignore case option
 */
public JCLCustomFilterDialog(Shell shell, String pattern, boolean ignoreCase) {
	super(shell);
	this.filterPattern = pattern;
	this.ignoreCase = ignoreCase;
}

protected void configureShell(Shell shell) {
	// The title is stored before the inherited configureShell runs, which then applies a non-null
	// title to the shell.
	this.setTitle(JclLanguageResources.Jcl_Outline_Filter_Dialog_Title);
	super.configureShell(shell);
}

/*
 * (non-Javadoc)
 * 
 * @see org.eclipse.ui.dialogs.SelectionDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
 */
protected Control createDialogArea(Composite parent) {
	
	// page group
	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout layout = new GridLayout();
	// Margins of 7 and spacing of 4 dialog units are converted to pixels so the layout scales with
	// the dialog font.
	layout.marginHeight = convertVerticalDLUsToPixels(7);
	layout.marginWidth = convertHorizontalDLUsToPixels(7);
	layout.verticalSpacing = convertVerticalDLUsToPixels(4);
	layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
	composite.setLayout(layout);
	composite.setLayoutData(new GridData(GridData.FILL_BOTH));
	composite.setFont(parent.getFont());

Label label = new Label(composite, SWT.LEFT);
label.setText(JclLanguageResources.Jcl_Outline_Filter_Dialog_Label);
userPatterns = new Text(composite, SWT.BORDER | SWT.SINGLE);
GridData data = new GridData(GridData.FILL_HORIZONTAL);
// Sizes the field to about 59 average characters of the dialog font.
data.widthHint = convertWidthInCharsToPixels(59);
userPatterns.setLayoutData(data);
String pattern = filterPattern;
// SWT Text rejects null, so the pattern passed to the constructor must not be null.
userPatterns.setText(pattern);

Label info = new Label(composite, SWT.LEFT);
info.setText(JclLanguageResources.Jcl_Outline_Filter_Dialog_Hint_Label);
// ignore case button
check = new Button(composite, SWT.CHECK);
check.setText(JclLanguageResources.Jcl_Outline_Filter_Dialog_IgnoreCase_Label);
check.setSelection(ignoreCase);

// Attaches the context help id to the parent, so help requests in the dialog area resolve to it.
PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.ftt.common.language.jcl.cshelp.jofd0001");

return parent;
}

protected void okPressed(){
	// The widgets are read before super.okPressed closes the dialog, because they are disposed
	// once it closes.
	this.filterPattern = this.userPatterns.getText();
	this.ignoreCase = this.check.getSelection();
	super.okPressed();
}


public String getFilterPattern() {
	return filterPattern;
}

public void setFilterPattern(String filterPattern) {
	this.filterPattern = filterPattern;
}

public boolean isIgnoreCase() {
	return ignoreCase;
}

public void setIgnoreCase(boolean ignoreCase) {
	this.ignoreCase = ignoreCase;
}

protected int getShellStyle() {
	  // Adds resizing to the inherited shell style so the user can widen the pattern field.
	  return SWT.RESIZE | super.getShellStyle();
	}

}
