/*
 * Preference page bound to the core plugin's store. Field editors load and store the large-member
 * warning flag, the size threshold and two more flags, while a plain check box for the load module
 * prompt is read in initButtonFields, reset in performDefaults and written in performOk. The
 * threshold editor is enabled only while the warning flag is on, kept in step at creation, on
 * defaults and through propertyChange.
 */
package com.ibm.ftt.core.preferencepages;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.CorePluginResources;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class ZosSolutionsPreferencePage
	extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage, IPropertyChangeListener {	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
    "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private BooleanFieldEditor addToProjectCheckbox;
	private BooleanFieldEditor displaySystemNameCheckbox;
	/**
	 * A plain Button, not a field editor, so the base page neither loads nor stores it and this
	 * class handles it by hand.
	 */
	private Button promptForLoadModuleCheckbox;
	private Group memberGroup;
	private Composite innerMemberComposite;
	private BooleanFieldEditor showMemberFileSizeWarning;
	private IntegerFieldEditor memberFileSizeThreshold;
	private Composite composite;
	
	
	public ZosSolutionsPreferencePage() {
		// GRID lays the field editors out in columns; the store is set here, before
		// createFieldEditors, because the page reads it during creation.
		super(GRID);
		this.setPreferenceStore(CorePlugin.getDefault().getPreferenceStore());
	}
	public void init(IWorkbench aDesktop) {
		
	}
	protected void createFieldEditors()
	{
	    
	    composite = getFieldEditorParent();
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
			getControl(), "com.ibm.etools.zoside.infopop.zppf0001");   //$NON-NLS-1$
	    
		// Large File Settings
        memberGroup = new Group(composite, SWT.NONE);
        memberGroup.setText(CorePluginResources.PREFERENCE_LARGE_MEMBER_GROUP); 
        GridLayout layout = new GridLayout();
        memberGroup.setLayout(layout);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.horizontalSpan = 2;
        memberGroup.setLayoutData(data);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
            memberGroup, "com.ibm.etools.zoside.infopop.zppf0001");   //$NON-NLS-1$
		innerMemberComposite = new Composite(memberGroup, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerMemberComposite.setLayout(innerLayout);
		innerMemberComposite.setLayoutData(new GridData(SWT.BEGINNING));
		// member file size warning
		

		showMemberFileSizeWarning =
			new BooleanFieldEditor(
				"com.ibm.ftt.core.show.fileopen.warning", //$NON-NLS-1$
				CorePluginResources.PREFERENCE_MEMBER_FILESIZE_WARNING_FLAG,
				innerMemberComposite);
		addField(showMemberFileSizeWarning);
		
		memberFileSizeThreshold =
			new IntegerFieldEditor(
				"com.ibm.ftt.core.max.filesize.threshold", //$NON-NLS-1$
				CorePluginResources.PREFERENCE_MEMBER_FILESIZE_THRESHOLD,
				innerMemberComposite);
		GridData tdata = new GridData();
		tdata.widthHint = 75;
		tdata.grabExcessHorizontalSpace = true;
		memberFileSizeThreshold.getTextControl(innerMemberComposite).setLayoutData(tdata);
		// Ten characters fit the largest int, 2147483647, which has ten digits; range checking is
		// left to the editor's own validation.
		memberFileSizeThreshold.setTextLimit(10);

		addField(memberFileSizeThreshold);
		// Field editors are loaded from the store only after this method returns, so the stored
		// flag, not the editor, gives the starting enablement.
		boolean show = getPreferenceStore().getBoolean("com.ibm.ftt.core.show.fileopen.warning"); //$NON-NLS-1$
		memberFileSizeThreshold.setEnabled(show,innerMemberComposite);
		// The page listens to the flag so propertyChange can toggle the threshold as the box is
		// clicked.
		showMemberFileSizeWarning.setPropertyChangeListener(this);
        
        // Enable project Add Dependencies dialog
		addToProjectCheckbox = new BooleanFieldEditor(
				"com.ibm.ftt.core.AddDepToProjEnabled", //$NON-NLS-1$
				CorePluginResources.preferencePage_EnableProjAddDialog,
				composite);
			addField(addToProjectCheckbox);
	    
        // Show system name
 		displaySystemNameCheckbox = new BooleanFieldEditor(
				"com.ibm.ftt.core.DisplaySystemName", //$NON-NLS-1$
				CorePluginResources.preferencePage_DisplaySystemName,
				composite);
			addField(displaySystemNameCheckbox);
	    
        promptForLoadModuleCheckbox =
			createCheckbox(
				composite,
				CorePluginResources.preferencePage_PromptForLoadModule);
		promptForLoadModuleCheckbox.setToolTipText(CorePluginResources.preferencePage_PromptForLoadModuleToolTip);
		
		initButtonFields();
		
		
	}
	protected void initButtonFields() {
		// The box is checked exactly when DoNotPromptForLoadModuleName is true in the store.
		if (getPreferenceStore().getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName")) //$NON-NLS-1$
			promptForLoadModuleCheckbox.setSelection(true);
		else 
			promptForLoadModuleCheckbox.setSelection(false);
	}

	/**
	 * Creates a check box that fills its row horizontally.
	 */
	public Button createCheckbox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	
	/**
	 * @see PreferencePage#performDefaults()
	 */
	protected void performDefaults() {
		super.performDefaults();
		// Reads the editor, which now holds the default, because defaults reach the store only on
		// OK.
		boolean show = showMemberFileSizeWarning.getBooleanValue();
		memberFileSizeThreshold.setEnabled(show,innerMemberComposite);

		// super.performDefaults does not reset the plain check box, so it takes the store's
		// default for its key here.
		promptForLoadModuleCheckbox.setSelection(getPreferenceStore().getDefaultBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName")); //$NON-NLS-1$
	}

	public boolean performOk() {
		// Field editors also store their own values in super.performOk; the plain check box is
		// written only here.
		getPreferenceStore().setValue("com.ibm.ftt.core.AddDepToProjEnabled", addToProjectCheckbox.getBooleanValue()); //$NON-NLS-1$
		getPreferenceStore().setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", promptForLoadModuleCheckbox.getSelection()); //$NON-NLS-1$
		getPreferenceStore().setValue("com.ibm.ftt.core.DisplaySystemName", displaySystemNameCheckbox.getBooleanValue()); //$NON-NLS-1$
		getPreferenceStore().setValue("com.ibm.ftt.core.show.fileopen.warning", showMemberFileSizeWarning.getBooleanValue()); //$NON-NLS-1$
		// getIntValue parses the editor text as an int, relying on the editor's validation having
		// accepted it.
		getPreferenceStore().setValue("com.ibm.ftt.core.max.filesize.threshold", memberFileSizeThreshold.getIntValue()); //$NON-NLS-1$
		
		return super.performOk();
	}


	public void propertyChange(PropertyChangeEvent event) {
		
		 
		// when the show warning field changes, update the threshold enablement
		Object src = event.getSource();
		if (src == showMemberFileSizeWarning) {
			// A BooleanFieldEditor reports its new value as a Boolean, so the cast holds for
			// events from the warning flag.
			Boolean val = (Boolean) event.getNewValue();
			boolean show = val.booleanValue();
			memberFileSizeThreshold.setEnabled(show,innerMemberComposite);
		}
		// Passes every event on so the base page still runs its own handling, such as validity
		// checks.
		super.propertyChange(event);
	}


}
