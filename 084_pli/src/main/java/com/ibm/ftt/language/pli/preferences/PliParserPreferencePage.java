/*
 * Preference page that edits four PLI settings in the plug-in's preference store: whether a left
 * and a right margin line are shown and at which column each sits. createFieldEditors lays out two
 * links to related preference pages and two grouped sections, each pairing a boolean editor with a
 * column editor whose enabled state follows the boolean. propertyChange and performDefaults keep
 * that pairing current as the user toggles or restores defaults. initDefaults supplies the store
 * defaults, and performOk, after a successful save, asks LPEX to update all profiles.
 */
package com.ibm.ftt.language.pli.preferences;

import com.ibm.ftt.language.pli.core.IPliLanguageConstants;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Preference page for the PLI parser.
 */
public class PliParserPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage, IPliLanguageConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Held in fields so propertyChange and performDefaults can reach each checkbox, its column
	 * editor and the composite that holds that editor's widgets.
	 */
	private BooleanFieldEditor enableRightMarginLine;
	private IntegerFieldEditor rightMarginColumn;
	private BooleanFieldEditor enableLeftMarginLine;
	private IntegerFieldEditor leftMarginColumn;
	private Group leftMarginLineGroup;
	private Group rightMarginLineGroup;
	/**
	 * setEnabled on an IntegerFieldEditor needs the parent composite of its controls, which is why
	 * each inner composite is kept.
	 */
	private Composite leftInner;
	private Composite rightInner;

	
	/**
	 * GRID layout lets the field editors share grid columns; the store is the plug-in's, whose
	 * keys get their defaults in initDefaults.
	 */
	public PliParserPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PliLanguagePlugin.getDefault().getPreferenceStore());
	}
	
	/**
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	protected void createFieldEditors() {
		// Every widget goes into one single-column composite under the field-editor parent, so the
		// links and both groups stack vertically.
		final Composite parent = getFieldEditorParent();
		
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout nameLayout1 = new GridLayout();
		nameLayout1.numColumns = 1;
		main.setLayout(nameLayout1);
		main.setLayoutData(new GridData(1));
	
		// Selecting the link builds a preference dialog for another page id, parented on this
		// page's shell, with no displayed-page filter and no data.
		Link link = new Link(main, SWT.NONE);
		link.setText(PliLanguageResources.Pli_Parser_Preference_Page_annotationLink);
		link.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) 
			{
				PreferencesUtil.createPreferenceDialogOn(main.getShell(),
						"com.ibm.systemz.pli.editor.lpex.preferences.PreferencePage", //$NON-NLS-1$
						null, null);
			}
		});
		link.setToolTipText(PliLanguageResources.Pli_Parser_Preference_Page_annotationTooltip);
		GridData annotationLayout = new GridData();
		link.setLayoutData(annotationLayout);
		
		// The same variable is reused for a second link, to a templates page, built the same way.
		link = new Link(main, SWT.NONE);
		link.setText(PliLanguageResources.Pli_Parser_Preference_Page_templateLink);
		link.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) 
			{
				PreferencesUtil.createPreferenceDialogOn(main.getShell(), "com.ibm.systemz.pl1.editor.jface.editor.templatespreferencepage",//$NON-NLS-1$
						null, null);
			}
		});
		link.setToolTipText(PliLanguageResources.Pli_Parser_Preference_Page_templateTooltip);
		GridData templateLayout = new GridData();
		link.setLayoutData(templateLayout);
		
		// left margin
		
		this.leftMarginLineGroup = new Group(main, SWT.NONE);
		this.leftMarginLineGroup.setText(PliLanguageResources.Pli_Parser_Preference_Page_LeftMargin_title);
		GridLayout layout = new GridLayout();
		this.leftMarginLineGroup.setLayout(layout);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		this.leftMarginLineGroup.setLayoutData(data);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this.leftMarginLineGroup, "com.ibm.ftt.lpex.mvs.cshelp.ppp0001"); //$NON-NLS-1$

		// The inner composite gives the two left-margin editors their own grid, apart from the
		// group's layout.
		this.leftInner = new Composite(this.leftMarginLineGroup, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		this.leftInner.setLayout(innerLayout);
		this.leftInner.setLayoutData(new GridData(1));
		
		this.enableLeftMarginLine = new BooleanFieldEditor("com.ibm.ftt.language.pli.left.margin", //$NON-NLS-1$
														PliLanguageResources.Pli_Parser_Preference_Page_LeftMargin_label,
														this.leftInner);
		// addField registers the editor so the page loads it from and stores it to the preference
		// store.
		addField(this.enableLeftMarginLine);
		this.leftMarginColumn = new IntegerFieldEditor("com.ibm.ftt.language.pli.left.column", //$NON-NLS-1$
													PliLanguageResources.Pli_Parser_Preference_Page_LeftMargin_value,
													this.leftInner);
		GridData tdata = new GridData();
		// The column text box is 75 pixels wide and accepts at most five characters.
		tdata.widthHint = 75;
		this.leftMarginColumn.getTextControl(this.leftInner).setLayoutData(tdata);
		this.leftMarginColumn.setTextLimit(5);
		// The store is read directly because the page loads the field editors only after
		// createFieldEditors returns; with the default false, the left column starts disabled.
		boolean showLeft = getPreferenceStore().getBoolean("com.ibm.ftt.language.pli.left.margin"); //$NON-NLS-1$
		this.leftMarginColumn.setEnabled(showLeft, this.leftInner);
		addField(this.leftMarginColumn);
		// The page listens to the checkbox so propertyChange can enable or disable the column
		// while the user edits.
		this.enableLeftMarginLine.setPropertyChangeListener(this);

		// A textless label in the banner font adds a gap before the margin warning text.
		Label label1 = new Label(this.leftInner, SWT.NONE);
		label1.setFont(JFaceResources.getBannerFont());
		GridData labelData1 = new GridData();
		label1.setLayoutData(labelData1);
		Label label2 = new Label(this.leftInner, SWT.NONE);
		label2.setText(PliLanguageResources.Pli_Parser_Preference_Page_MarginWarning);
		GridData labelData2 = new GridData();
		label2.setLayoutData(labelData2);
		
		
		
		// right margin
		
		this.rightMarginLineGroup = new Group(main, SWT.NONE);
		// The right-margin section repeats the left one with its own keys; its checkbox defaults
		// to true, so the right column starts enabled.
		this.rightMarginLineGroup.setText(PliLanguageResources.Pli_Parser_Preference_Page_RightMargin_title);
		layout = new GridLayout();
		this.rightMarginLineGroup.setLayout(layout);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		this.rightMarginLineGroup.setLayoutData(data);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this.rightMarginLineGroup, "com.ibm.ftt.lpex.mvs.cshelp.ppp0001"); //$NON-NLS-1$

		this.rightInner = new Composite(this.rightMarginLineGroup, SWT.NONE);
		innerLayout = new GridLayout();
		this.rightInner.setLayout(innerLayout);
		this.rightInner.setLayoutData(new GridData(1));
		
		this.enableRightMarginLine = new BooleanFieldEditor("com.ibm.ftt.language.pli.right.margin", //$NON-NLS-1$
														PliLanguageResources.Pli_Parser_Preference_Page_RightMargin_label,
														this.rightInner);
		addField(this.enableRightMarginLine);
		this.rightMarginColumn = new IntegerFieldEditor("com.ibm.ftt.language.pli.right.column", //$NON-NLS-1$
													PliLanguageResources.Pli_Parser_Preference_Page_RightMargin_value,
													this.rightInner);
		tdata = new GridData();
		tdata.widthHint = 75;
		this.rightMarginColumn.getTextControl(this.rightInner).setLayoutData(tdata);
		this.rightMarginColumn.setTextLimit(5);
		boolean showRight = getPreferenceStore().getBoolean("com.ibm.ftt.language.pli.right.margin"); //$NON-NLS-1$
		this.rightMarginColumn.setEnabled(showRight, this.rightInner);
		addField(this.rightMarginColumn);
		this.enableRightMarginLine.setPropertyChangeListener(this);

		label1 = new Label(this.rightInner, SWT.NONE);
		label1.setFont(JFaceResources.getBannerFont());
		labelData1 = new GridData();
		label1.setLayoutData(labelData1);
		label2 = new Label(this.rightInner, SWT.NONE);
		label2.setText(PliLanguageResources.Pli_Parser_Preference_Page_MarginWarning);
		labelData2 = new GridData();
		label2.setLayoutData(labelData2);
		
		// The whole page uses the same help context as both groups.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.ppp0001"); //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {}



	/**
	 * Defaults: left line off at column 2, right line on at column 72. A store with no saved
	 * values therefore draws only the right line, at 72.
	 */
	public static void initDefaults(IPreferenceStore store) {
		store.setDefault("com.ibm.ftt.language.pli.left.margin", false); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.language.pli.left.column", 2); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.language.pli.right.margin", true); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.language.pli.right.column", 72); //$NON-NLS-1$
	}

	protected void performDefaults() {

		// super.performDefaults resets every editor to its default, then each column's enabled
		// state is taken from its checkbox editor's restored value rather than the store, so after
		// a restore the left column is disabled and the right enabled.
		super.performDefaults();

		// left margin
		
		boolean showLeft = this.enableLeftMarginLine.getBooleanValue();
		this.leftMarginColumn.setEnabled(showLeft, this.leftInner);

		// right margin
		
		boolean showRight = this.enableRightMarginLine.getBooleanValue();
		this.rightMarginColumn.setEnabled(showRight, this.rightInner);
	}


	public boolean performOk() {
		boolean result = super.performOk();

		// The LPEX global command runs only when the superclass save reports success.
		if (result) {
			// update the formatting profile to pick up any changes
			LpexView.doGlobalCommand("updateProfile all"); //$NON-NLS-1$
		}

		return result;
	}

	public void propertyChange(PropertyChangeEvent event) {

		// The event source is compared by identity with the two checkbox editors; their new value
		// is a Boolean and drives the matching column's enabled state. Events from any other
		// editor, such as the column fields, fall through to the superclass, which every event
		// reaches.
		Object source = event.getSource();

		if (source == this.enableLeftMarginLine) // left margin line field
		{
			Boolean newValue = (Boolean) event.getNewValue();
			boolean showLeft = newValue.booleanValue();
			this.leftMarginColumn.setEnabled(showLeft, this.leftInner);
		}
		else if (source == this.enableRightMarginLine) 		// right margin line field
		{
			Boolean newValue = (Boolean) event.getNewValue();
			boolean showRight = newValue.booleanValue();
			this.rightMarginColumn.setEnabled(showRight, this.rightInner);
		}

		super.propertyChange(event);
	}
}
