/*
 * Edits the from and to strings of one COBOLReplacement in two 30-character fields, each paired
 * with a StatusMarker. validate runs once after the dialog's contents and buttons exist and again
 * on every text change. While the from field is blank it marks that field, shows an error message
 * and disables OK. Only OK writes the trimmed texts back into the replacement passed to the
 * constructor, so Cancel leaves it unchanged.
 */
package com.ibm.ftt.dataeditor.ui.composites.template;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

class DefineCOBOLReplacementDialog extends TitleAreaDialog implements ModifyListener {

    public final static String COPY_RIGHT = "  " + //$NON-NLS-1$
    "Licensed Materials - Property of IBM, 5724-T07, "+ //$NON-NLS-1$
    "Copyright IBM Corp. 2007, 2010 All rights reserved.  "+ //$NON-NLS-1$
    "US Government Users Restricted Rights - "+ //$NON-NLS-1$
    "Use, duplication or disclosure restricted by "+ //$NON-NLS-1$
    "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Used both as the text limit and as the width hint in average characters, so each field is
	 * sized for exactly what it can hold.
	 */
	private final int MAXLEN = 30;
	
	private COBOLReplacement replacement;
	private Text fromText, toText;
	
	/**
	 * Maps each text field to the marker created just before it in the same grid row, so validate
	 * can find the marker for a field.
	 */
	private HashMap<Widget, StatusMarker> widgetToStatusMarkerMap;
	
	public DefineCOBOLReplacementDialog(Shell parentShell, COBOLReplacement replacement) {
		super(parentShell);
		this.replacement = replacement;
		
		widgetToStatusMarkerMap = new HashMap<Widget, StatusMarker>();
	}
	
	protected Control createDialogArea(Composite parent) {
		
		setTitle(UiPlugin.getString("DefineCOBOLReplacementDialog.title")); //$NON-NLS-1$
		setMessage(UiPlugin.getString("DefineCOBOLReplacementDialog.message")); //$NON-NLS-1$
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Three columns per row: label, status marker, text field.
		composite.setLayout(new GridLayout(3, false));
		
		Label label = new Label(composite, SWT.NONE);
		label.setText(UiPlugin.getString("DefineCOBOLReplacementDialog.from")); //$NON-NLS-1$
		
		StatusMarker marker = new StatusMarker(composite);
		
		fromText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		fromText.setTextLimit(MAXLEN);
		UIUtils.setTextWidthHint(fromText, UIUtils.getAvgCharSize(fromText), MAXLEN);	
		widgetToStatusMarkerMap.put(fromText, marker);
		
		label = new Label(composite, SWT.NONE);
		label.setText(UiPlugin.getString("DefineCOBOLReplacementDialog.to")); //$NON-NLS-1$
		
		marker = new StatusMarker(composite);
		
		toText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		toText.setTextLimit(MAXLEN);
		UIUtils.setTextWidthHint(toText, UIUtils.getAvgCharSize(toText), MAXLEN);	
		widgetToStatusMarkerMap.put(toText, marker);
		
		// A null from or to shows as an empty field. The fields are filled before the modify
		// listeners are attached, so this initial load does not call validate.
		fromText.setText(replacement.from == null ? new String() : replacement.from);
		toText.setText(replacement.to == null ? new String() : replacement.to);
		
		fromText.addModifyListener(this);
		toText.addModifyListener(this);
		
		return composite;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(UiPlugin.getString("DefineCOBOLReplacementDialog.windowTitle")); //$NON-NLS-1$
	}

	/**
	 * validate runs after super.createContents, when the OK button exists, so a replacement whose
	 * from value is blank opens with OK already disabled.
	 */
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		validate();
		return contents;
	}

	public void modifyText(ModifyEvent event) {
		validate();
	}
	
	/**
	 * Both values are trimmed before being stored; for example "  ABC " is saved as "ABC". They
	 * are written before super.okPressed closes the dialog.
	 */
	protected void okPressed() {
		replacement.from = fromText.getText().trim();
		replacement.to = toText.getText().trim();
		super.okPressed();
	}
	
	/**
	 * Only the from field is checked: empty or whitespace-only text gives an ERROR status, while
	 * the to field may be blank. The status goes to the marker, its message becomes the dialog
	 * error message, and OK is disabled. A valid value clears the error (setErrorMessage(null))
	 * and re-enables OK.
	 */
	private void validate() {
		String errMsg = null;
		
		StatusMarker marker = widgetToStatusMarkerMap.get(fromText);
		
		IStatus status = new Status(IStatus.OK, "com.ibm.ftt.dataeditor.ui", new String()); //$NON-NLS-1$
		if (fromText.getText().trim().length() == 0) {
			status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineCOBOLReplacementDialog.errorFromBlank")); //$NON-NLS-1$ //$NON-NLS-2$
		}
			
		if (marker != null && !marker.isDisposed()) {
			marker.setStatus(status);
		}
			
		if (errMsg == null && status.matches(IStatus.ERROR)) {
			errMsg = status.getMessage();
		}
		
		setErrorMessage(errMsg);
		// getButton returns null until the button bar exists, so validate can be called early
		// without failing.
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null && !okButton.isDisposed())
			okButton.setEnabled(errMsg == null);
	}
}
