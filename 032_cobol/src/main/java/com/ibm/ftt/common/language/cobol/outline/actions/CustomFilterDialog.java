/*
 * Shows a resizable dialog where the user edits an outline filter pattern and an ignore-case flag.
 * The constructor seeds both values, createDialogArea copies them into a text field and a check
 * box, and okPressed copies the edited values back before the dialog closes. Callers read the
 * result through getFilterPattern and isIgnoreCase after the dialog returns. On cancel, the fields
 * keep the values passed to the constructor.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;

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

public class CustomFilterDialog extends SelectionDialog {
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
        
    /**
     * Holds the pattern shown when the dialog opens and, after OK, the text the user typed.
     */
    private String filterPattern;
    private Text userPatterns;    
    private Button check;    
    private boolean ignoreCase;

    /**
     * The pattern must not be null, because createDialogArea passes it straight to Text.setText,
     * which rejects null.
     */
    public CustomFilterDialog(Shell shell, String pattern, boolean ignoreCase) {
        super(shell);
        this.filterPattern = pattern;
        this.ignoreCase = ignoreCase;
    }
    
    protected void configureShell(Shell shell) {
        // The title is stored before the superclass configures the shell, so it is already in
        // place when the shell text is set.
        setTitle(CommonCobolLanguageResources.Cobol_Outline_Dialog_Title);
        super.configureShell(shell);
    }
    
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Margins and spacing are given in dialog units, so they scale with the dialog font
        // instead of being fixed pixel sizes.
        layout.marginHeight = convertVerticalDLUsToPixels(7);
        layout.marginWidth = convertHorizontalDLUsToPixels(7);
        layout.verticalSpacing = convertVerticalDLUsToPixels(4);
        layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setFont(parent.getFont());

        // Create label
        Label filterLabel = new Label(composite, SWT.LEFT);
        filterLabel.setText(CommonCobolLanguageResources.Cobol_Outline_Dialog_Filter_Label);
        // Create input text field
        userPatterns = new Text(composite, SWT.SINGLE | SWT.BORDER);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        // The width hint sizes the field to about 59 average characters of the current font.
        data.widthHint = convertWidthInCharsToPixels(59);
        userPatterns.setLayoutData(data);        
        // Init dialog with user filter string
        String pattern = filterPattern;
        userPatterns.setText(pattern);
        // Create label
        Label info = new Label(composite, SWT.LEFT);
        info.setText(CommonCobolLanguageResources.Cobol_Outline_Dialog_Hint_Label);        
        // Create check
        check = new Button(composite, SWT.CHECK);
        check.setText(CommonCobolLanguageResources.Cobol_Outline_Dialog_IgnoreCase_Label);        
        check.setSelection(ignoreCase);
        
        // Set help id
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.ftt.common.language.cshelp.cofd0001");
        
        return parent;
    }
    
    protected void okPressed() {
        // The widget values are read before super.okPressed because that call closes the dialog
        // and disposes its widgets.
        this.filterPattern = userPatterns.getText();
        this.ignoreCase = check.getSelection();
        super.okPressed();        
    }
    
    public String getFilterPattern() {
        return filterPattern;
    }
    
    public void setFilterPattern(String filterPattern) {
        this.filterPattern = filterPattern;
    }
    
    public boolean isIgnoreCase() {
        return this.ignoreCase;        
    }
    
    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;        
    }
    
    protected int getShellStyle() {
        // Adds SWT.RESIZE to the inherited shell style so the user can resize the dialog.
        return SWT.RESIZE | super.getShellStyle();
    }    

}
