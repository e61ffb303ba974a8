/*
 * Asks for a name to locate in a scrollable listing, with the listing's past locate entries
 * offered in a drop-down. Typed text is adjusted before it enters the combo: lowercase input is
 * uppercased, and all input is converted for the listing's encoding. Every edit, and every toggle
 * of the sort checkbox, reruns validation. Validation checks the sort order first and checks the
 * name only if the sort order passes. When OK is pressed, the combo text is kept so callers can
 * read it through getValue after the dialog closes.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.mvs.client.validation.IMVSPDSMemberNameValidator;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class LocateDialog extends PDSExplorerDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Software, 5724-T07, Copyright Example Software 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software."; //$NON-NLS-1$

	private Combo combo;
	private Button sortButton;
	private String value;
	private IScrollable scrollable;

	/**
	 * The scrollable supplies the name validator handed to the superclass, and later the locate
	 * type, history, encoding and sort state read by the other methods.
	 */
	public LocateDialog(Shell shell, IScrollable scrollable) {
		super(shell, scrollable.getNameValidator());
		this.scrollable = scrollable;
	}

	protected String getTitle() {
		// locate type 2 means data sets
		if (scrollable.getLocateType() == 2) {
			return MVSClientUIResources.DIALOG_LOCATE_DATASET_TITLE;
		}
		return MVSClientUIResources.DIALOG_LOCATE_TITLE;
	}

	/**
	 * The help topic follows the same locate-type test as the title and the label text.
	 */
	protected String getHelpContextId() {
		if (scrollable.getLocateType() == 2) {
			return "com.ibm.etools.zoside.infopop.locd0001"; //$NON-NLS-1$
		}
		return "com.ibm.etools.zoside.infopop.locm0001"; //$NON-NLS-1$
	}

	protected void fillInputArea(Composite parent) {
		
		Label label = new Label(parent, SWT.NONE);
		if (scrollable.getLocateType() == 2) {
			label.setText(MVSClientUIResources.DIALOG_LOCATE_DATASET_LABEL);
		} else {
			label.setText(MVSClientUIResources.DIALOG_LOCATE_LABEL);
		}
		combo = new Combo(parent, SWT.NONE);
		// Earlier locate entries fill the drop-down, but the combo is created with SWT.NONE, so a
		// new value can still be typed.
		combo.setItems(scrollable.getLocateHistory());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		combo.setLayoutData(data);

		combo.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Only the inserted fragment is examined. If trimming and uppercasing change it,
				// the fragment is replaced by its trimmed uppercase form, so " ab" becomes "AB". A
				// fragment that is already uppercase is kept exactly as typed. Either way, the
				// result is then passed through CodepageUtil.convert with the scrollable's
				// encoding.
				String trimmedText = e.text.trim();
				String trimmedTextUppercase = trimmedText.toUpperCase();
				if (!trimmedTextUppercase.equals(trimmedText)) {
					e.text = trimmedTextUppercase;
				}
				e.text = CodepageUtil.convert(scrollable.getEncoding(), e.text);
			}
		});
		combo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInput();
			}
		});

		// The checkbox exists only when the listing is not sorted by name. It starts checked, and
		// unchecking it makes validateSortOrder report the wrong-sort-order message.
		if (!scrollable.isSortByName()) {
			sortButton = new Button(parent, SWT.CHECK);
			sortButton.setText(MVSClientUIResources.DIALOG_SORT_LABEL);
			sortButton.setToolTipText(MVSClientUIResources.DIALOG_SORT_LABEL_TOOLTIP);
			sortButton.setSelection(true);
			sortButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					validateInput();
				}
			});
		}
	}

	private void validateInput() {
		if (validateSortOrder()) {
			validateName();
		}
	}

	private boolean validateSortOrder() {
		// The && short-circuits, so sortButton is read only when the listing is not sorted by
		// name, which is the only case in which it was created.
		if (!scrollable.isSortByName() && !sortButton.getSelection()) {
			setErrorMessage(MVSClientUIResources.MSG_WRONG_SORT_ORDER);
			return false;
		}
		// A valid sort order clears any earlier message, so validateName starts with no error
		// shown.
		setErrorMessage(null);
		return true;
	}

	private boolean validateName() {
		IInputValidator validator = getValidator();
		String name = combo.getText();
		String message = null;
		
		// When the non-standard member preference is on and the validator can check member names,
		// the flag is passed to validMemberName; in every other case the plain isValid check is
		// used.
		boolean showNonStandardMember =  PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");; //$NON-NLS-1$		
		if (showNonStandardMember && validator instanceof IMVSPDSMemberNameValidator) {
			message = ((IMVSPDSMemberNameValidator)validator).validMemberName(name,showNonStandardMember);
		}else {
			message = validator.isValid(name);	
		}
		        
		setErrorMessage(message);		
		// Both a null message and an empty message count as valid.
		if (message == null || message.length() == 0) {
			return true;
		}
		return false;
	}

	protected void okPressed() {
		// The text is copied before calling super, so getValue still returns it once the dialog is
		// gone.
		value = combo.getText();
		super.okPressed();
	}

	/**
	 * Returns null unless OK was pressed.
	 */
	public String getValue() {
		return value;
	}
}
