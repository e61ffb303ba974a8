/*
 * Builds the COBOL editor preference page over the COBOL plugin's preference store. It holds links
 * to two other preference pages, margin check boxes, a fields radio group, and four combo editors
 * for Enter, split, paste and join behavior. createFieldEditors creates each editor and registers
 * it with addField, which lets the base page load and store its value. adjustGridLayout then gives
 * the four combos, and separately their labels, one common width. initDefaults supplies defaults
 * under the same keys, and performOk issues a global LPEX command after a successful save.
 */
package com.ibm.ftt.language.cobol.preferences;

import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.cobol.core.CobolLanguageResources;
import com.ibm.ftt.language.cobol.core.ICobolLanguageConstants;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class CobolParserPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage, ICobolLanguageConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, " //$NON-NLS-1$
		+ "Copyright Example Vendor 2008 " //$NON-NLS-1$
		+ "All rights reserved.  US Government Users Restricted Rights - " //$NON-NLS-1$
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with Example Vendor."; //$NON-NLS-1$ 

	private BooleanFieldEditor enableAreaAMargin;
	private BooleanFieldEditor enableAreaBMargin;
	private BooleanFieldEditor enableAreaRMargin;
	private RadioGroupFieldEditor fieldsSettings;
	/**
	 * The combo editors and their groups are kept as fields because adjustGridLayout needs both to
	 * reach each combo and label control after createFieldEditors returns.
	 */
	private IndentedComboFieldEditor enterKeySettings;
	private IndentedComboFieldEditor splitSettings;
	private IndentedComboFieldEditor pasteSettings;
	private IndentedComboFieldEditor joinSettings;
	private Group enterGroup;
	private Group splitGroup;
	private Group pasteGroup;
	private Group joinGroup;

	public CobolParserPreferencePage() {
		// GRID style lays the field editors out in a grid and leads the base page to call
		// adjustGridLayout once they exist.
		super(GRID);
		setPreferenceStore(CobolLanguagePlugin.getDefault().getPreferenceStore());
	}

	protected void createFieldEditors() {
		// parent is final so the link listeners can reach its shell when clicked.
		final Composite parent = getFieldEditorParent();
		Composite topGroup = new Composite(parent, SWT.NONE);
		// topGroup fills the width and has one column, so firstParent and everything inside it
		// stack vertically.
		topGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		topGroup.setLayout(new GridLayout(1, true));
		Group firstParent = new Group(topGroup, SWT.NONE);
		firstParent.setLayoutData(new GridData());
		firstParent.setLayout(new GridLayout(1, true));

		Link link = new Link(firstParent, SWT.NONE);
		link.setText(CobolLanguageResources.CobolParserPreferencePage_annotationLink);
		link.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The two nulls leave the dialog's page list unfiltered and pass no data to the
				// target page.
				PreferencesUtil.createPreferenceDialogOn(parent.getShell(), "com.ibm.systemz.cobol.editor.lpex.preferences.PreferencePage", null, null); //$NON-NLS-1$
			}

		});
		link.setToolTipText(CobolLanguageResources.CobolParserPreferencePage_annotationTooltip);
		link.setLayoutData(new GridData());

		link = new Link(firstParent, SWT.NONE);
		link.setText(CobolLanguageResources.CobolParserPreferencePage_templateLink);
		link.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				PreferencesUtil.createPreferenceDialogOn(parent.getShell(), "com.ibm.systemz.cobol.editor.jface.editor.templates.preferencepage", null, null); //$NON-NLS-1$
			}
		});
		link.setToolTipText(CobolLanguageResources.CobolParserPreferencePage_templateTooltip);
		link.setLayoutData(new GridData());

		Group marginsGroup = new Group(firstParent, SWT.NONE);
		marginsGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_marginsGroup);
		marginsGroup.setLayoutData(new GridData());
		marginsGroup.setLayout(new GridLayout(1, true));
		// The key strings must match those in initDefaults so first load and Restore Defaults use
		// the values set there.
		enableAreaAMargin = new BooleanFieldEditor("com.ibm.ftt.language.cobol.area.a.margin", CobolLanguageResources.Cobol_Parser_Preference_Page_areaAMargin_label, marginsGroup); //$NON-NLS-1$
		addField(enableAreaAMargin);
		enableAreaBMargin = new BooleanFieldEditor("com.ibm.ftt.language.cobol.area.b.margin", CobolLanguageResources.Cobol_Parser_Preference_Page_areaBMargin_label, marginsGroup); //$NON-NLS-1$
		addField(enableAreaBMargin);
		enableAreaRMargin = new BooleanFieldEditor("com.ibm.ftt.language.cobol.area.r.margin", CobolLanguageResources.Cobol_Parser_Preference_Page_areaRMargin_label, marginsGroup); //$NON-NLS-1$
		addField(enableAreaRMargin);

		Group fieldsGroup = new Group(firstParent, SWT.NONE);
		fieldsGroup.setLayoutData(new GridData());
		fieldsGroup.setLayout(new GridLayout(2, true));
		// Each row pairs a shown label with the stored value, laid out as one column of radio
		// buttons; the default "br" selects the second row.
		fieldsSettings = new RadioGroupFieldEditor("com.ibm.ftt.language.cobol.fields", //$NON-NLS-1$
				CobolLanguageResources.Cobol_Parser_Preference_Page_fields_title,
				1,
				new String[][]{{CobolLanguageResources.Cobol_Parser_Preference_Page_fields_abr, "abr"}, {CobolLanguageResources.Cobol_Parser_Preference_Page_fields_br, "br"}, {CobolLanguageResources.Cobol_Parser_Preference_Page_fields_none, "com.ibm.ftt.language.cobol.none"}}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				fieldsGroup);
		addField(fieldsSettings);
		
		GridData gd; 
		
		// These four groups go into parent rather than firstParent, each spanning two grid columns
		// and indented 10 pixels, so they stretch across the page's grid.
		enterGroup = new Group(parent, SWT.SHADOW_IN);
		enterGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Enter_Key);
		enterGroup.setLayout(new GridLayout());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 10;
		enterGroup.setLayoutData(gd);
		// Rows are {label, stored value}; COBOL_AWARE and DEFAULT are the values initDefaults uses
		// for these keys.
		String[][] entriesEnter = new String[][]{{CobolLanguageResources.Cobol_Parser_Preference_Page_Cobol_Aware_Split, "COBOL_AWARE"},{CobolLanguageResources.Cobol_Parser_Preference_Page_Default, "DEFAULT"}}; //$NON-NLS-1$ //$NON-NLS-2$
		enterKeySettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.enter", //$NON-NLS-1$
				CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior, 
				entriesEnter, 
				enterGroup,
				5);
		addField(enterKeySettings);
			
		splitGroup = new Group(parent, SWT.SHADOW_IN);
		splitGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Split);
		splitGroup.setLayout(new GridLayout());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 10;
		splitGroup.setLayoutData(gd);
		// Split reuses the Enter entries array, so both combos show the same labels and store the
		// same two values.
		splitSettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.split", //$NON-NLS-1$
				CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior, 
				entriesEnter, 
				splitGroup,
				5);
		addField(splitSettings);
		
		pasteGroup = new Group(parent, SWT.SHADOW_IN);
		pasteGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Paste);
		pasteGroup.setLayout(new GridLayout());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 10;
		pasteGroup.setLayoutData(gd);
		String[][] entriesPaste = new String[][]{{CobolLanguageResources.Cobol_Parser_Preference_Page_Cobol_Aware_Paste, "COBOL_AWARE"},{CobolLanguageResources.Cobol_Parser_Preference_Page_Default, "DEFAULT"}}; //$NON-NLS-1$ //$NON-NLS-2$
		pasteSettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.paste", //$NON-NLS-1$
				CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior, 
				entriesPaste, 
				pasteGroup,
				5);
		addField(pasteSettings);
		
		joinGroup = new Group(parent, SWT.SHADOW_IN);
		joinGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Join);
		joinGroup.setLayout(new GridLayout());
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 10;
		joinGroup.setLayoutData(gd);
		String[][] entriesJoin = new String[][]{{CobolLanguageResources.Cobol_Parser_Preference_Page_Cobol_Aware_Join, "COBOL_AWARE"},{CobolLanguageResources.Cobol_Parser_Preference_Page_Default, "DEFAULT"}}; //$NON-NLS-1$ //$NON-NLS-2$
		joinSettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.join", //$NON-NLS-1$
				CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior, 
				entriesJoin, 
				joinGroup,
				5);
		addField(joinSettings);
		
		// Attaches a context help ID to the page control so the workbench's context help shows
		// that topic for this page.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(),"com.ibm.ftt.lpex.mvs.cshelp.cpp0001"); //$NON-NLS-1$
	}

	@Override
	protected void adjustGridLayout() {
		// Relies on createFieldEditors having run first; otherwise the editor fields are null and
		// the calls below throw a NullPointerException.
		super.adjustGridLayout();
		
		// Find width needed for combo boxes (widest combo box)
		int maxComboWidth = 0;
		// Example: preferred widths of 120, 95, 140 and 110 pixels give maxComboWidth 140, which
		// setWidth then gives to all four combos so they line up.
		Control control = enterKeySettings.getComboControl(enterGroup, 0);
		maxComboWidth = Math.max(maxComboWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x); 
		control = splitSettings.getComboControl(splitGroup, 0);
		maxComboWidth = Math.max(maxComboWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x); 
		control = pasteSettings.getComboControl(pasteGroup, 0);
		maxComboWidth = Math.max(maxComboWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x); 
		control = joinSettings.getComboControl(joinGroup, 0);
		maxComboWidth = Math.max(maxComboWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x); 
		
		// Set the computed width for all the combo boxes
		setWidth(enterKeySettings.getComboControl(enterGroup, 0), maxComboWidth, false);
		setWidth(splitSettings.getComboControl(splitGroup, 0), maxComboWidth, false);
		setWidth(pasteSettings.getComboControl(pasteGroup, 0), maxComboWidth, false);
		setWidth(joinSettings.getComboControl(joinGroup, 0), maxComboWidth, false);
		
		// Find width needed for labels (widest label)
		int maxLabelWidth = 0;
		control = enterKeySettings.getLabelControl(enterGroup);
		maxLabelWidth = Math.max(maxLabelWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		control = splitSettings.getLabelControl(splitGroup);
		maxLabelWidth = Math.max(maxLabelWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		control = pasteSettings.getLabelControl(pasteGroup);
		maxLabelWidth = Math.max(maxLabelWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		control = joinSettings.getLabelControl(joinGroup);
		maxLabelWidth = Math.max(maxLabelWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		
		// Set the computed width for all the labels
		setWidth(enterKeySettings.getLabelControl(enterGroup), maxLabelWidth, true);
		setWidth(splitSettings.getLabelControl(splitGroup), maxLabelWidth, true);
		setWidth(pasteSettings.getLabelControl(pasteGroup), maxLabelWidth, true);
		setWidth(joinSettings.getLabelControl(joinGroup), maxLabelWidth, true);
	}

	/**
	 * Changes only widthHint and the grab flag, and only when the control already has GridData;
	 * any other layout data leaves the control untouched. The change shows at the next layout
	 * pass.
	 */
	private void setWidth(Control control, int width, boolean grabExcessHorizonal) {
		Object layoutData = control.getLayoutData();
		if (layoutData instanceof GridData) {
			((GridData)layoutData).widthHint = width;
			((GridData)layoutData).grabExcessHorizontalSpace = grabExcessHorizonal;
		}
	}

	/**
	 * Nothing to set up here; the store is chosen in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * Static, so it can run on a store without creating the page. Only the R margin is on by
	 * default. Enter defaults to DEFAULT, while split, paste and join default to COBOL_AWARE.
	 */
	public static void initDefaults(IPreferenceStore store) {
		store.setDefault("com.ibm.ftt.language.cobol.area.a.margin", false); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.language.cobol.area.b.margin", false); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.language.cobol.area.r.margin", true); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.language.cobol.fields", "br"); //$NON-NLS-1$ //$NON-NLS-2$
		store.setDefault("com.ibm.ftt.language.cobol.enter", "DEFAULT"); //$NON-NLS-1$ //$NON-NLS-2$
		store.setDefault("com.ibm.ftt.language.cobol.split", "COBOL_AWARE"); //$NON-NLS-1$ //$NON-NLS-2$
		store.setDefault("com.ibm.ftt.language.cobol.paste", "COBOL_AWARE"); //$NON-NLS-1$ //$NON-NLS-2$
		store.setDefault("com.ibm.ftt.language.cobol.join", "COBOL_AWARE"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected void performDefaults() {
		// The base class reloads each added field editor from the store defaults; no other
		// controls on this page need resetting.
		super.performDefaults();
	}

	@Override
	public boolean performOk() {
		// super stores each field editor's value. Only when it returns true is the global LPEX
		// command "updateProfile all" issued, so a failed save sends no command.
		boolean result = super.performOk();
		if (result == true) {
			LpexView.doGlobalCommand("updateProfile all"); //$NON-NLS-1$
		}
		return result;
	}

}
