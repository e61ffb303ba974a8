/*
 * Builds and saves the COBOL editor preference page: margin toggles, a fields radio choice, four
 * combos for Enter, split, paste and join behavior, and a real-column-numbers toggle.
 * createFieldEditors lays out SWT groups and registers each field editor under a preference key.
 * The grid-style base page then calls adjustGridLayout, which equalizes combo and label widths
 * across the four behavior groups. initDefaults supplies a default for each key, and performOk
 * saves through the base class and then, on success, asks LPEX to update profiles.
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

public class CobolParserPreferencePage extends FieldEditorPreferencePage implements
        IWorkbenchPreferencePage, ICobolLanguageConstants {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
    /**
     * Margin toggles for areas A, B and R, each stored as a boolean under its own
     * com.ibm.ftt.language.cobol.area key.
     */
    private BooleanFieldEditor enableAreaAMargin;
    private BooleanFieldEditor enableAreaBMargin;
    private BooleanFieldEditor enableAreaRMargin;
    /**
     * Stores one of abr, br or the none key string, as picked in the radio group.
     */
    private RadioGroupFieldEditor fieldsSettings;
    /**
     * Combo editors for the four editing behaviors; adjustGridLayout reads their combos and labels
     * to equalize widths, so they must exist before it runs.
     */
    private IndentedComboFieldEditor enterKeySettings;
    private IndentedComboFieldEditor splitSettings;
    private IndentedComboFieldEditor pasteSettings;
    private IndentedComboFieldEditor joinSettings;
    private BooleanFieldEditor enableRealColumnNumbers;
    
    /**
     * Parents of the four combo editors, kept as fields because getComboControl and
     * getLabelControl need the exact composite each editor was filled into.
     */
    private Group enterGroup;
    private Group splitGroup;
    private Group pasteGroup;
    private Group joinGroup;

    public CobolParserPreferencePage() {
    	
        // GRID style makes the base page call adjustGridLayout after createFieldEditors, and the
        // width equalizing below depends on that call.
        super(FieldEditorPreferencePage.GRID);
        // Set the preference store for the preference page.
        IPreferenceStore store = CobolLanguagePlugin.getDefault().getPreferenceStore();
        // Every field editor added to this page loads from and stores to this store, so defaults
        // from initDefaults only apply when it is given this same store.
        setPreferenceStore(store);

    }

    /**
     * @see FieldEditorPreferencePage#createFieldEditors
     */
    protected void createFieldEditors() {

    	//parent is page group
    	final Composite parent = getFieldEditorParent();
  
    	// Cobol parser Group
    	Composite composite = new Composite(parent, SWT.NONE);
        // Outer single-column container spanning the page width; it holds the links, margins and
        // fields groups.
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(data);
        composite.setLayout( new GridLayout(1, true));
        
        // Annotations
        Group g = new Group(composite, SWT.NONE);
        data = new GridData();
        g.setLayoutData(data);
        g.setLayout(new GridLayout(1, true));

        // Annotations UI links
        Link link = new Link(g, SWT.NONE);
        link.setText(CobolLanguageResources.CobolParserPreferencePage_annotationLink);
        // Selecting the link calls PreferencesUtil to build a preference dialog on the annotation
        // page id, parented to the field-editor parent's shell.
        link.addSelectionListener(new SelectionAdapter(){
        	public void widgetSelected(SelectionEvent e) {
    			PreferencesUtil.createPreferenceDialogOn(parent.getShell(),"com.ibm.systemz.cobol.editor.lpex.preferences.PreferencePage", null, null); //$NON-NLS-1$
		 	}
        });
        link.setToolTipText(CobolLanguageResources.CobolParserPreferencePage_annotationTooltip);
        data = new GridData();
        link.setLayoutData(data);
        
        link = new Link(g, SWT.NONE);
        link.setText(CobolLanguageResources.CobolParserPreferencePage_templateLink);
        // Same pattern as the annotation link, aimed at the templates preference page id.
        link.addSelectionListener(new SelectionAdapter(){
        	public void widgetSelected(SelectionEvent e) {
    			PreferencesUtil.createPreferenceDialogOn(parent.getShell(),"com.ibm.systemz.cobol.editor.jface.editor.templates.preferencepage", null, null); //$NON-NLS-1$
		 	}
        });
        link.setToolTipText(CobolLanguageResources.CobolParserPreferencePage_templateTooltip);
        data = new GridData();
        link.setLayoutData(data);

        // Margins UI 
        Group marginsGroup = new Group(g, SWT.NONE);
        marginsGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_marginsGroup);
        data = new GridData();
        marginsGroup.setLayoutData(data);
        marginsGroup.setLayout(new GridLayout(1, true));
        
        // The key string is the preference name; it must match the one given a default in
        // initDefaults, or Restore Defaults has no registered value to load.
        enableAreaAMargin = new BooleanFieldEditor("com.ibm.ftt.language.cobol.area.a.margin", CobolLanguageResources.Cobol_Parser_Preference_Page_areaAMargin_label, //$NON-NLS-1$
        		marginsGroup);
        addField(enableAreaAMargin);
        
        enableAreaBMargin = new BooleanFieldEditor("com.ibm.ftt.language.cobol.area.b.margin", CobolLanguageResources.Cobol_Parser_Preference_Page_areaBMargin_label, //$NON-NLS-1$
        		marginsGroup);
        addField(enableAreaBMargin);

        enableAreaRMargin = new BooleanFieldEditor("com.ibm.ftt.language.cobol.area.r.margin", CobolLanguageResources.Cobol_Parser_Preference_Page_areaRMargin_label, //$NON-NLS-1$
        		marginsGroup);
        addField(enableAreaRMargin);
        
    	// Fields UI
        Group fieldsGroup = new Group(g, SWT.NONE);
        data = new GridData();
        marginsGroup.setLayoutData(data);
        marginsGroup.setLayout(new GridLayout(2, true));
        
        // Each row is a display label and the value stored on selection; with br as the registered
        // default, the second button starts selected on a fresh store.
        String[][] entries = new String[][]{
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_fields_abr, "abr"}, //$NON-NLS-1$
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_fields_br, "br"}, //$NON-NLS-1$
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_fields_none, "com.ibm.ftt.language.cobol.none"} //$NON-NLS-1$
        };
        // One column stacks the three radio buttons vertically inside fieldsGroup.
        fieldsSettings = new RadioGroupFieldEditor("com.ibm.ftt.language.cobol.fields", CobolLanguageResources.Cobol_Parser_Preference_Page_fields_title, 1,  //$NON-NLS-1$
                entries, fieldsGroup);
        addField(fieldsSettings);
        
        /*
         * Enter
         */

        enterGroup = new Group(parent, SWT.SHADOW_IN);
        enterGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Enter_Key);
        enterGroup.setLayout(new GridLayout());
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        data.horizontalIndent = 10;
        enterGroup.setLayoutData(data);
    	
        String[][] entriesEnter = new String[][]{
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_Cobol_Aware_Split, "COBOL_AWARE"}, //$NON-NLS-1$
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_Default, "DEFAULT"}, //$NON-NLS-1$
        };
        // The final argument 5 overrides IndentedComboFieldEditor's default label indent of 15; it
        // is applied to the label's GridData both on construction and in doFillIntoGrid.
        enterKeySettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.enter", CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior,  //$NON-NLS-1$
        		entriesEnter, enterGroup, 5);
        addField(enterKeySettings);

        /*
         * Split
         */
        splitGroup = new Group(parent, SWT.SHADOW_IN);
        splitGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Split);
        splitGroup.setLayout(new GridLayout());
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        data.horizontalIndent = 10;
        splitGroup.setLayoutData(data);
        
        // Split reuses the Enter entries, so both combos offer COBOL_AWARE and DEFAULT with the
        // same labels.
        splitSettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.split", CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior,  //$NON-NLS-1$
        		entriesEnter, splitGroup, 5);
        addField(splitSettings);

        /*
         * Paste
         */
        pasteGroup = new Group(parent, SWT.SHADOW_IN);
        pasteGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Paste);
        pasteGroup.setLayout(new GridLayout());
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        data.horizontalIndent = 10;
        pasteGroup.setLayoutData(data);
        
        // Paste and join share stored values with Enter and differ only in the COBOL-aware label
        // text.
        String[][] entriesPaste = new String[][]{
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_Cobol_Aware_Paste, "COBOL_AWARE"}, //$NON-NLS-1$
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_Default, "DEFAULT"}, //$NON-NLS-1$
        };
        pasteSettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.paste",  //$NON-NLS-1$
        		CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior, entriesPaste, pasteGroup, 5);
        addField(pasteSettings);
        
        /*
         * Join
         */
        
        joinGroup = new Group(parent, SWT.SHADOW_IN);
        joinGroup.setText(CobolLanguageResources.Cobol_Parser_Preference_Page_Join);
        joinGroup.setLayout(new GridLayout());
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        data.horizontalIndent = 10;
        joinGroup.setLayoutData(data);
        
        String[][] entriesJoin = new String[][]{
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_Cobol_Aware_Join, "COBOL_AWARE"}, //$NON-NLS-1$
        		{CobolLanguageResources.Cobol_Parser_Preference_Page_Default, "DEFAULT"}, //$NON-NLS-1$
        };
        joinSettings = new IndentedComboFieldEditor("com.ibm.ftt.language.cobol.join", CobolLanguageResources.Cobol_Parser_Preference_Page_Behavior,  //$NON-NLS-1$
        		entriesJoin, joinGroup, 5);
        addField(joinSettings);
        
        /*
         * Enable real column numbers in status line. 
         */
        Group columnNumbersGroup = new Group(parent, SWT.NONE);
        data = new GridData();
        columnNumbersGroup.setLayoutData(data);
        columnNumbersGroup.setLayout(new GridLayout(1, true)); 
        
        // Stored as a boolean under the realColumnNumbers key, which defaults to false.
        enableRealColumnNumbers = new BooleanFieldEditor("com.ibm.ftt.language.cobol.realColumnNumbers", CobolLanguageResources.Cobol_Parser_Preference_Page_enableRealColumnNumbers_label, //$NON-NLS-1$
    	    columnNumbersGroup);
        addField(enableRealColumnNumbers);
        
        //Set help for the page.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.cpp0001"); //$NON-NLS-1$

    }
    
    /**
     * 
     * Use layout flags to force label and combo to indent and size.
     * Fix sizes of all parts of line based on largest of all labels or combos
     */
    protected void adjustGridLayout() {

    	// Runs the base column adjustment first, then sets width hints on the four behavior rows.
    	super.adjustGridLayout();
 
    	
       	// get max width of combos
    	int maxWidth = 0;
    	// getComboControl scans the group's direct children and returns the first Combo; each
    	// group holds one combo editor, so index 0 picks it.
    	Control comboControl = enterKeySettings.getComboControl(enterGroup, 0);
    	int w = comboControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);

    	comboControl = splitSettings.getComboControl(splitGroup, 0);
    	w = comboControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);
 
    	comboControl = pasteSettings.getComboControl(pasteGroup, 0);
    	w = comboControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);

    	comboControl = joinSettings.getComboControl(joinGroup, 0);
    	w = comboControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);
    	
       	// set max combo width - don't grab space
    	setWidth(enterKeySettings.getComboControl(enterGroup, 0), maxWidth, false);
    	setWidth(splitSettings.getComboControl(splitGroup, 0), maxWidth, false);
    	setWidth(pasteSettings.getComboControl(pasteGroup, 0), maxWidth, false);
    	setWidth(joinSettings.getComboControl(joinGroup, 0), maxWidth, false);

       	// get max width of labels
    	maxWidth = 0;
    	Control labelControl = enterKeySettings.getLabelControl(enterGroup);
    	w =labelControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);

    	labelControl = splitSettings.getLabelControl(splitGroup);
    	w = labelControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);
 
    	labelControl = pasteSettings.getLabelControl(pasteGroup);
    	w = labelControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);

    	labelControl = joinSettings.getLabelControl(joinGroup);
    	w = labelControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    	maxWidth = Math.max(maxWidth, w);

       	// set max label width and grab space
    	setWidth(enterKeySettings.getLabelControl(enterGroup), maxWidth, true);
    	setWidth(splitSettings.getLabelControl(splitGroup), maxWidth, true);
    	setWidth(pasteSettings.getLabelControl(pasteGroup), maxWidth, true);
    	setWidth(joinSettings.getLabelControl(joinGroup), maxWidth, true);

    }

    /**
     * Only controls whose layout data is GridData are changed; any other layout data leaves the
     * control untouched.
     */
    private void setWidth(Control control, int width, boolean grabExcessHorizontalSpace) {
    	Object o = control.getLayoutData();
    	if (o instanceof GridData) {
        	((GridData)o).widthHint = width;
        	((GridData)o).grabExcessHorizontalSpace = grabExcessHorizontalSpace;
    	}
    
    }

    
    /**
     * No workbench state is needed; the store is set in the constructor.
     */
    public void init(IWorkbench workbench) {
    	
    }
    
    /**
     * Registers the default for each key the page edits; Enter defaults to DEFAULT while split,
     * paste and join default to COBOL_AWARE, and only the R margin is on.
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
    	
    	store.setDefault("com.ibm.ftt.language.cobol.realColumnNumbers", false); //$NON-NLS-1$
    	
      
    }
    
	protected void performDefaults() {

		// The base page loads each editor's default; for the combos,
		// IndentedComboFieldEditor.doLoadDefault also refreshes its cached value.
		super.performDefaults();
	}
	
	public boolean performOk() {
		
		// The base class stores each field editor's value into the preference store.
		boolean super_performOk = super.performOk();
		if(super_performOk){
			// Only after a successful save, asks LPEX to run updateProfile on all views so open
			// views update their profiles.
			LpexView.doGlobalCommand("updateProfile all"); //$NON-NLS-1$
		}
		
		return super_performOk;
		
	}


}
