/*
 * Preference page for MVS remote search, backed by the preference store from PBResourceMvsUtils. A
 * 0 to 10 update-frequency scale drives three hidden, disabled integer editors. Their values are
 * recomputed in propertyChange each time the scale moves, so they are stored alongside it. A
 * preview group holds a checkbox that enables or disables the delay field and the lines-before and
 * lines-after combos. That enabled state is resynchronised after stored values load, after
 * defaults are restored, and whenever the checkbox changes.
 */
package com.ibm.ftt.rse.mvs.client.ui.preferencepage;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.ScaleFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class MVSSystemSearchPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage, IMVSConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static final String PREFERENCE_PAGE_ID = "com.ibm.ftt.rse.mvs.client.ui.preferencepage.MVSSystemSearchPreferencePage";

	/**
	 * Lowest and highest number of context lines offered in both preview combos (inclusive); the
	 * items array is sized by MAX_PREVIEW_LINES, which fits the range exactly only while the
	 * minimum is 1.
	 */
	private static final int MIN_PREVIEW_LINES = 1;
	
	private static final int MAX_PREVIEW_LINES = 9;
	
	/**
	 * Scale whose changes feed the three derived editors below; those three are never shown to the
	 * user.
	 */
	private ScaleFieldEditor fScale;
	private IntegerFieldEditor fNumOfHits;
	private IntegerFieldEditor fNumOfLines; 
	private IntegerFieldEditor fNumOfFiles;
	
	
	private Group fPreviewGroup;
	private BooleanFieldEditor fShowPreview;
	private IntegerFieldEditor fPreviewDeleyTime;
	private ComboFieldEditor fPreviewLinesBefore;
	private ComboFieldEditor fPreviewLinesAfter;
	
	public MVSSystemSearchPreferencePage()
	{
		super();
        setPreferenceStore(PBResourceMvsUtils.getPreferenceStore());
	}
    
	public void init(IWorkbench workbench) {
	}
    
	protected void createFieldEditors() {
		
		Composite parent = getFieldEditorParent();	
		
		// Attaches the context-help id to the page body so help requests on this page resolve to
		// that topic.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.schp0001");
		
		Label lblDesc = new Label(parent, SWT.WRAP);
		lblDesc = new Label(parent, SWT.WRAP);
		lblDesc.setText(MVSClientUIResources.SearchPreferencePage_scale_description);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		// Spans both grid columns, and the width hint caps the preferred width so the wrapping
		// description does not widen the page.
		gd.widthHint = 300;
		lblDesc.setLayoutData(gd);
		
		
		// Fills one grid cell so the Low/High composite that follows falls into the next cell.
		Label lblEmpty = new Label(parent, SWT.NULL);
		lblEmpty.setText("");
		
		Composite composite = new Composite(parent, SWT.NULL);
		// Two equal-width columns put the Low caption at the left and the High caption at the
		// right, framing the scale's ends.
		GridLayout layout = new GridLayout(2, true);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		composite.setLayoutData(gd);
		
		Label lblLow = new Label(composite, SWT.LEFT);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		lblLow.setLayoutData(gd);
		lblLow.setText(MVSClientUIResources.SearchPreferencePage_scale_Low);
		
		Label lblHigh = new Label(composite, SWT.RIGHT);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		lblHigh.setLayoutData(gd);
		lblHigh.setText(MVSClientUIResources.SearchPreferencePage_scale_High);
		
		
		// Arguments after the parent are minimum 0, maximum 10, increment 1 and page increment 1.
		fScale = new ScaleFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.resultsUpdateFrequency",
				MVSClientUIResources.SearchPreferencePage_scale_label, parent, 0, 10, 1, 1);
		addField(fScale);
		
		
		fPreviewGroup = new Group(parent, SWT.NULL);
		fPreviewGroup.setText(MVSClientUIResources.SearchPreferencePage_preview_group_label);
		// Two unequal columns inside the group give each editor a label column and a control
		// column.
		layout = new GridLayout(2, false);
		fPreviewGroup.setLayout(layout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		fPreviewGroup.setLayoutData(gd);
		
		fShowPreview = new BooleanFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.show_preview_tooltip", MVSClientUIResources.SearchPreferencePage_preview_enable_button_label, fPreviewGroup);
		gd = new GridData();
		gd.horizontalSpan = 2;
		// Lets the checkbox text span both group columns instead of being squeezed into one.
		fShowPreview.getDescriptionControl(fPreviewGroup).setLayoutData(gd);
		addField(fShowPreview);
		
		gd = new GridData();
		gd.widthHint = 75;
		fPreviewDeleyTime = new IntegerFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.preview_delay_time", MVSClientUIResources.SearchPreferencePage_preview_delay_label, fPreviewGroup);
		fPreviewDeleyTime.getTextControl(fPreviewGroup).setLayoutData(gd);
		// Limits the delay entry to 10 characters.
		fPreviewDeleyTime.setTextLimit(10);
		addField(fPreviewDeleyTime);

		String[][] items = new String[MAX_PREVIEW_LINES][2];
		// Fills rows 0 to 8 with the values 1 to 9, using each value as both the shown label and
		// the stored value; for example, row 2 becomes {"3","3"}.
		for (int i = MIN_PREVIEW_LINES, j = 0; i <= MAX_PREVIEW_LINES; i++, j++) {
			items[j][0] = items[j][1] = String.valueOf(i);
		}
		
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		
		fPreviewLinesBefore = new ComboFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_before",
				MVSClientUIResources.SearchPreferencePage_preview_number_before_label,
				items,
				fPreviewGroup);
		// The same GridData is set on both combo labels so they fill their cells horizontally.
		fPreviewLinesBefore.getLabelControl(fPreviewGroup).setLayoutData(gd);
		addField(fPreviewLinesBefore);

		fPreviewLinesAfter = new ComboFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_after",
				MVSClientUIResources.SearchPreferencePage_preview_number_after_label, items,
				fPreviewGroup);
		fPreviewLinesAfter.getLabelControl(fPreviewGroup).setLayoutData(gd);
		addField(fPreviewLinesAfter);

		// Hidden editors holding values derived from the update frequency scale
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gd.widthHint = 75;
		fNumOfHits = new IntegerFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.numofhits", "Number of hits:", parent);
		fNumOfHits.getTextControl(parent).setLayoutData(gd);
		fNumOfHits.setTextLimit(10);
		// Disabled and with both controls hidden, so the user cannot edit these fields; because
		// they are still added with addField, their values load and store with the rest of the
		// page.
		fNumOfHits.setEnabled(false, parent);
		fNumOfHits.getLabelControl(parent).setVisible(false);
		fNumOfHits.getTextControl(parent).setVisible(false);
		addField(fNumOfHits);
		
		fNumOfLines = new IntegerFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.numoflines", "Number of lines:", parent);
		fNumOfLines.getTextControl(parent).setLayoutData(gd);
		fNumOfLines.setTextLimit(10);
		fNumOfLines.setEnabled(false, parent);
		fNumOfLines.getLabelControl(parent).setVisible(false);
		fNumOfLines.getTextControl(parent).setVisible(false);
		addField(fNumOfLines);
		
		fNumOfFiles = new IntegerFieldEditor("com.ibm.ftt.rse.mvs.preferences.search.numoffiles", "Number of files:", parent);
		fNumOfFiles.getTextControl(parent).setLayoutData(gd);
		fNumOfFiles.setTextLimit(10);
		fNumOfFiles.setEnabled(false, parent);
		fNumOfFiles.getLabelControl(parent).setVisible(false);
		fNumOfFiles.getTextControl(parent).setVisible(false);
		addField(fNumOfFiles);
	}
	
	
	
	protected void initialize() {
		// The superclass loads the stored values first, so getBooleanValue then reads the
		// persisted checkbox state to set the preview fields' enabled state.
		super.initialize();
		updatePreviewInputFields(fShowPreview.getBooleanValue());
	}
	
	protected void performDefaults() {
		// After defaults are loaded into the editors, the preview fields are resynchronised with
		// the default checkbox value.
		super.performDefaults();
		updatePreviewInputFields(fShowPreview.getBooleanValue());
	}
	
	public void propertyChange(PropertyChangeEvent event) {

		Object source = event.getSource();
		
		if (source == fScale) {

			Object o = event.getNewValue();
			// Only Integer new values are handled, so events from the scale carrying other value
			// types leave the derived fields unchanged.
			if (o instanceof Integer) {
				int value = ((Integer)o).intValue();
				this.fNumOfHits.setStringValue(Integer.toString(calculateNumOfHits(value)));
				this.fNumOfLines.setStringValue(Integer.toString(calculateNumOfLines(value)));
				this.fNumOfFiles.setStringValue(Integer.toString(calculateNumOfFiles(value)));
				// Zero gets a dedicated tooltip; any other value shows its own number as the
				// tooltip.
				if (value==0) {
					this.fScale.getScaleControl().setToolTipText(MVSClientUIResources.SearchPreferencePage_scale_zero_tooltip);
				}
				else {
					this.fScale.getScaleControl().setToolTipText(Integer.toString(value));
				}
			}
		}
		else if (source == fShowPreview) {
			Object o = event.getNewValue();
			if (o instanceof Boolean) {
				updatePreviewInputFields((Boolean)o);
			}
		}
		// Forwards every event so the base page still performs its own handling, such as updating
		// page validity.
		super.propertyChange(event);
	}

	/**
	 * Integer division, for example value 3 gives 800/3 = 266, then 266-60 = 206; value 10 gives
	 * 20, and value 0 short-circuits to 0 to avoid dividing by zero.
	 */
	private static int calculateNumOfHits(Integer value) {
		return (value.intValue() == 0) ? 0 : ((8*100 / value.intValue()) - 60);
	}

	/**
	 * Same shape with a larger scale: value 1 gives 74000, value 10 gives 2000, and value 0 gives
	 * 0.
	 */
	private static int calculateNumOfLines(int value) {
		return (value == 0) ? 0 : ((8*10000 / value) - 6000);
	}

	/**
	 * Value 1 gives 7400, value 10 gives 200, and value 0 gives 0.
	 */
	private static int calculateNumOfFiles(int value) {
		return (value == 0) ? 0 : ((8*1000 / value) - 600);
	}

	private void updatePreviewInputFields(boolean fieldValue) {
		
		// The delay editor's label and text are enabled separately, while the combos use their
		// editor's setEnabled with the group as parent.
		fPreviewDeleyTime.getLabelControl(fPreviewGroup).setEnabled(fieldValue);
		fPreviewDeleyTime.getTextControl(fPreviewGroup).setEnabled(fieldValue);

		fPreviewLinesBefore.setEnabled(fieldValue, fPreviewGroup);
		
		fPreviewLinesAfter.setEnabled(fieldValue, fPreviewGroup);
	}
	
}
