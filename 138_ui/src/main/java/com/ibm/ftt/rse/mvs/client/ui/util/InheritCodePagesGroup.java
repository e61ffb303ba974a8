/*
 * Shows host and local code pages as two read-only combos, each inside an InheritChangeGroup that
 * holds both the inherited value and the override choice. Construction builds the widgets and
 * fills the item lists from the given version. initializeValues must then load the
 * InheritMappingInfo values and set isInitialized. After that, setting a combo value through
 * setOrAddItemToCombo switches that group to override. Selection in either combo, and any
 * inherit-status change of the host group, goes through checkAndNotifyHostCodePageChange. It
 * reports the resolved host code page to a single listener only when it differs from the last
 * value seen.
 */
package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class InheritCodePagesGroup extends Composite implements SelectionListener, IBidiCodePagesGroup {
	
 	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	private static final String GROUP_LABEL = MVSClientUIResources.CodePagesGroup_0;

	private Group fGroup;
	
	private InheritChangeGroup fHostCodePageGroup;
	private InheritChangeGroup fLocalCodePageGroup;
	
	private Combo fHostCodePageCombo;
	private Combo fLocalCodePageCombo;
	
	private String version = null;
	
	/**
	 * Optional. validateContent does nothing while it is null.
	 */
	MappingUIContentValidator fContentValidator;

	/**
	 * Stays false until initializeValues ends, so the setOrAddItemToCombo calls made while loading
	 * do not force an override.
	 */
	boolean isInitialized;
	
	/**
	 * The resolved host code page last loaded or last reported. Each new resolved value is
	 * compared against it, so repeated selections of the same value notify nobody.
	 */
	private String fPreviousHostCodePage;
	/**
	 * Holds one listener only: a second set replaces the first, and null turns notification off.
	 */
	private CodePageChangeListener fHostCodePageChangeListener;
	
	public interface CodePageChangeListener {
		public void codePageChanged(String codePage);
	}
	
	public void setHostCodePageChangeListener(CodePageChangeListener listener) {
		fHostCodePageChangeListener = listener;
	}
	
	/**
	 * Constructor for InheritCodePagesGroup.
	 * @param parent
	 * @param version the version used to read in the host code pages
	 * @param style
	 */
	
	public InheritCodePagesGroup(Composite parent, String version, int style) {
		super(parent, style);
		// Must be assigned before createContent, because createHostCodePageArea reads version to
		// fill the host combo items.
		this.version = version;
		createContent();
	}
	
	/**
	 * Constructor for InheritCodePagesGroup.
	 * @param parent
	 */
	public InheritCodePagesGroup(Composite parent) {
		this(parent, null);
	}

	public InheritCodePagesGroup(Composite parent, String version) {
		this(parent, version, SWT.NULL);
	}

	private void createContent() {

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.marginWidth = 1;
		layout.horizontalSpacing = 1;
		layout.verticalSpacing = 1;
		setLayout(layout);
		GridData gd = new GridData();
		gd.horizontalSpan = 1;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = false;
		setLayoutData(gd);

		fGroup = SystemWidgetHelpers.createGroupComposite(this, 1, "");
		layout = (GridLayout) fGroup.getLayout();
		layout.marginHeight = 4;
		layout.marginWidth = 8;
		layout.horizontalSpacing = 2;
		layout.verticalSpacing = 2;
		fGroup.setLayout(layout);

		fGroup.setText(GROUP_LABEL);

		createHostCodePageArea(fGroup);
		gd = (GridData) fHostCodePageGroup.getLayoutData();
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		fHostCodePageGroup.setLayoutData(gd);

		createLocalCodePageArea(fGroup);
		gd = (GridData) fLocalCodePageGroup.getLayoutData();
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		fLocalCodePageGroup.setLayoutData(gd);

	}
	
	private void createHostCodePageArea(Composite parent) {
		fHostCodePageGroup = new InheritChangeGroup(parent);
		fHostCodePageGroup.setGroupLabel(MVSClientUIResources.MappingViewEditDialog_10);
		fHostCodePageCombo = SystemWidgetHelpers.createReadonlyCombo(fHostCodePageGroup.getComposite(), null);
		// setOrAddItemToCombo reads this tag to tell the two combos apart. Any other String data
		// counts as the local combo.
		fHostCodePageCombo.setData("HOST"); //$NON-NLS-1$
		GridData gd = (GridData)fHostCodePageCombo.getLayoutData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		fHostCodePageCombo.setLayoutData(gd);
		fHostCodePageCombo.setItems(MappingUIUtil.getItemsForHostCodePage(version));
		// The group itself handles selection for both combos. A local selection also runs the host
		// check, but it notifies nobody because the host value is unchanged.
		fHostCodePageCombo.addSelectionListener(this);
		fHostCodePageGroup.setInputControl(fHostCodePageCombo);
		// Switching between inherit and override changes the resolved host value without any combo
		// selection, so that switch triggers the same check. The local group has no such listener.
		fHostCodePageGroup.setInheritStatusChangeListener(new InheritChangeGroup.InheritStatusChangeListener() {

			public void inheritStatusChanged(boolean isInherit) {
				checkAndNotifyHostCodePageChange();
			}
		});
	}

	private void createLocalCodePageArea(Composite parent) {
		fLocalCodePageGroup = new InheritChangeGroup(parent);
		fLocalCodePageGroup.setGroupLabel(MVSClientUIResources.MappingViewEditDialog_13);
		fLocalCodePageCombo = SystemWidgetHelpers.createReadonlyCombo(fLocalCodePageGroup.getComposite(), null);
		fLocalCodePageCombo.setData("LOCAL"); //$NON-NLS-1$
		GridData gd = (GridData)fLocalCodePageCombo.getLayoutData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		fLocalCodePageCombo.setLayoutData(gd);
		fLocalCodePageCombo.setItems(MappingUIUtil.getItemsForLocalCodePage());
		fLocalCodePageCombo.addSelectionListener(this);
		fLocalCodePageGroup.setInputControl(fLocalCodePageCombo);
	}

	public void initializeValues(InheritMappingInfo hcpInheritInfo, 
			InheritMappingInfo lcpInheritInfo) {

		String hcpInheritValue = hcpInheritInfo.getInheritValue();
		String lcpInheritValue = lcpInheritInfo.getInheritValue();

		// getResolvedValue falls back to an empty string, so the combo is never given null.
		setOrAddItemToCombo(fHostCodePageCombo, hcpInheritInfo.getResolvedValue());
		fHostCodePageGroup.setInheritSource(hcpInheritInfo.getInheritSource(), hcpInheritValue);
		fHostCodePageGroup.setInherit(hcpInheritInfo.isInherit());
		
		// Sets the baseline so the first later check compares against the loaded value instead of
		// reporting it as a change.
		fPreviousHostCodePage = hcpInheritInfo.getResolvedValue();

		setOrAddItemToCombo(fLocalCodePageCombo, lcpInheritInfo.getResolvedValue());
		fLocalCodePageGroup.setInheritSource(lcpInheritInfo.getInheritSource(), lcpInheritValue);
		fLocalCodePageGroup.setInherit(lcpInheritInfo.isInherit());		

		isInitialized = true;
	}


	
	public void setOrAddItemToCombo(Combo combo, String item) {
		
		// Runs only after initialization. It calls setOverride(true) on the matching group when
		// that group is inheriting.
		if (isInitialized) {
			boolean isHostCPCombo = ((String)combo.getData()).equals("HOST"); //$NON-NLS-1$
			
			if (isHostCPCombo) {
				if (fHostCodePageGroup.isInherit())
					fHostCodePageGroup.setOverride(true);
			} else {
				if (fLocalCodePageGroup.isInherit())
					fLocalCodePageGroup.setOverride(true);
			}
		}
		
		// Adds the item only if it is absent, so repeated values do not create duplicate entries
		// before the item is shown as the text.
		if (combo.indexOf(item) == -1)
			combo.add(item);
		combo.setText(item);
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		checkAndNotifyHostCodePageChange();
	}
	
	private void checkAndNotifyHostCodePageChange() {
		// check to add this change status and notify the listener
		if (fHostCodePageChangeListener != null) {
			String newCodePage = getResolvedHostCodePage();
			// Null-safe comparison. With previous null and new null nothing fires. With previous
			// "A" and new "B" the listener receives "B", and "B" becomes the new baseline.
			if (fPreviousHostCodePage == null ? newCodePage != null : !fPreviousHostCodePage.equals(newCodePage)) {
				fHostCodePageChangeListener.codePageChanged(newCodePage);
				fPreviousHostCodePage = newCodePage;
			}
		}
	}
	
	/**
	 * Returns null when the group is not in override, so callers can tell an inherited value from
	 * an explicit one.
	 */
	public String getHostCodePageOverride() { 
		if (fHostCodePageGroup.isOverride())
			return fHostCodePageCombo.getText();
		else 
			return null;
	}
	
	public String getResolvedHostCodePage() {
		// Falls back to the group's inherit value when there is no override.
		String s = getHostCodePageOverride();
		if (s == null)
			s = fHostCodePageGroup.getInheritValue();
		
		return s;
	}
	
	public String getLocalCodePageOverride() {
		
		if (fLocalCodePageGroup.isOverride())
			return fLocalCodePageCombo.getText();
		else 
			return null;
	}
	
	public boolean isValid() {
		// Always reports valid, so this group never blocks the dialog it is in.
		return true;
	}
	
	public void setContentValidator(MappingUIContentValidator validator) {
		fContentValidator = validator;
	}
	
	void validateContent() {
		if (fContentValidator != null)
			fContentValidator.validate();
	}
	
	public Combo getLocalCodePageCombo() {
		return fLocalCodePageCombo;
		
	}

	public Combo getHostCodePageCombo() {
		return fHostCodePageCombo;
	}
	
	public InheritChangeGroup getHostCodePageGroup() {
		return fHostCodePageGroup;
	}

}
