/*
 * Builds a preference page over the core plugin's preference store for the large member open
 * warning and its size threshold and, when project handling is available, three project options.
 * Editors added with addField are loaded and stored by the base page, but the load-module prompt
 * checkbox is a plain SWT button that this class reads in initButtonFields, resets in
 * performDefaults and writes in projectsOk. The threshold field is enabled only while the warning
 * checkbox is checked, a link kept at creation, on defaults and on each change of that checkbox.
 */
package com.ibm.ftt.core.preferencepages;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.project.extensions.Activator;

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
	extends
		FieldEditorPreferencePage
	implements
		IWorkbenchPreferencePage, IPropertyChangeListener
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., Copyright Example Corp. 2001, 2015 All rights reserved."; //$NON-NLS-1$

	private BooleanFieldEditor addToProjectCheckbox;
	private BooleanFieldEditor displaySystemNameCheckbox;
	private Button promptForLoadModuleCheckbox;
	 
	private Group memberGroup;
    private Composite innerMemberComposite;
	private BooleanFieldEditor showMemberFileSizeWarning;
	private IntegerFieldEditor memberFileSizeThreshold;
	private Composite composite;

	/**
	 * Read once in the constructor; when false the project controls are never created and their
	 * fields stay null, so every use of them is guarded by this flag.
	 */
	private boolean areProjectsHandled;
	
	public ZosSolutionsPreferencePage() 
	{
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(CorePlugin.getDefault().getPreferenceStore());
		areProjectsHandled = Activator.areProjectsHandled();
	}
	
	public void init(IWorkbench aDesktop) {
	}

	protected void createFieldEditors() {
	
		composite = getFieldEditorParent();
		
		// add help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.zppf0001"); //$NON-NLS-1$

		// Begin member group
		memberGroup = new Group(composite, SWT.NONE);
		memberGroup.setText(CorePluginResources.PREFERENCE_LARGE_MEMBER_GROUP);
		GridLayout layout = new GridLayout();
		memberGroup.setLayout(layout);
		GridData data = new GridData();
		data.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 2;
		memberGroup.setLayoutData(data);

		// add help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(memberGroup, "com.ibm.etools.zoside.infopop.zppf0001"); //$NON-NLS-1$

		innerMemberComposite = new Composite (memberGroup, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerMemberComposite.setLayout(innerLayout);
		innerMemberComposite.setLayoutData(new GridData(GridData.BEGINNING));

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
		// A 75 pixel width hint keeps the threshold text box narrow, and the 10 character limit
		// caps what can be typed.
		tdata.widthHint = 75;
		tdata.grabExcessHorizontalSpace = true;
		memberFileSizeThreshold.getTextControl(innerMemberComposite).setLayoutData(tdata);	
		memberFileSizeThreshold.setTextLimit(10);

		addField(memberFileSizeThreshold);

		// The field editors are loaded from the store only after createFieldEditors returns, so
		// the stored flag is read directly to set the threshold's initial enabled state.
		boolean show = this.getPreferenceStore().getBoolean("com.ibm.ftt.core.show.fileopen.warning"); //$NON-NLS-1$
		memberFileSizeThreshold.setEnabled(show, innerMemberComposite);
		showMemberFileSizeWarning.setPropertyChangeListener(this);
		
		if (areProjectsHandled)
			createProjectControls();
		
	}
	
    private void createProjectControls()
    {
		addToProjectCheckbox = 
			new BooleanFieldEditor(
					"com.ibm.ftt.core.AddDepToProjEnabled", //$NON-NLS-1$
					CorePluginResources.preferencePage_EnableProjAddDialog, 
					composite
					);		
		addField(addToProjectCheckbox);
		
		displaySystemNameCheckbox = 
			new BooleanFieldEditor(
					"com.ibm.ftt.core.DisplaySystemName", //$NON-NLS-1$
					CorePluginResources.preferencePage_DisplaySystemName, 
					composite
					);	
		addField(displaySystemNameCheckbox);
		
		// This option is a plain button, not a field editor, so the base page neither loads nor
		// stores it; initButtonFields and projectsOk do that by hand.
		promptForLoadModuleCheckbox =
			createCheckbox(composite, 
			               CorePluginResources.preferencePage_PromptForLoadModule
			              );
		promptForLoadModuleCheckbox.setToolTipText(CorePluginResources.preferencePage_PromptForLoadModuleToolTip);
		initButtonFields();
    }
    
	protected void initButtonFields()
	{
		// The box is checked exactly when the stored DoNotPromptForLoadModuleName flag is true,
		// and projectsOk writes the selection back to that same key.
		if (this.getPreferenceStore().getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName")) //$NON-NLS-1$
			promptForLoadModuleCheckbox.setSelection(true);
		else
			promptForLoadModuleCheckbox.setSelection(false);
	}
	
	public Button createCheckbox(Composite parent, String text) 
	{
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		
		return button;
	}
	
	protected void performDefaults() 
	{
		// The base call first resets every field editor to its default, so the warning value read
		// next is already the default, not the stored one.
		super.performDefaults();
		boolean show = showMemberFileSizeWarning.getBooleanValue();
		memberFileSizeThreshold.setEnabled(show, innerMemberComposite);
		// Only the project checkbox needs a manual reset, and it exists only when project handling
		// is on.
		if (areProjectsHandled)
			promptForLoadModuleCheckbox.setSelection(this.getPreferenceStore().getDefaultBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName")); //$NON-NLS-1$
	}
	
	public boolean performOk() 
	{
		// Project values are written first, then the two member values are set explicitly, and
		// super.performOk stores every field editor and returns true.
		if (areProjectsHandled)
			projectsOk();	
		getPreferenceStore().setValue(
				"com.ibm.ftt.core.show.fileopen.warning", //$NON-NLS-1$
				showMemberFileSizeWarning.getBooleanValue());
		
		getPreferenceStore().setValue(
				"com.ibm.ftt.core.max.filesize.threshold", //$NON-NLS-1$
				memberFileSizeThreshold.getIntValue());
		
		return super.performOk();
	}
	
	private void projectsOk() 
	{
		getPreferenceStore().setValue(
				"com.ibm.ftt.core.AddDepToProjEnabled", //$NON-NLS-1$
				addToProjectCheckbox.getBooleanValue());

		getPreferenceStore().setValue(
				"com.ibm.ftt.core.DoNotPromptForLoadModuleName", //$NON-NLS-1$
				promptForLoadModuleCheckbox.getSelection());	

		getPreferenceStore().setValue(
				"com.ibm.ftt.core.DisplaySystemName", //$NON-NLS-1$
				displaySystemNameCheckbox.getBooleanValue());		
	}
	public void propertyChange(PropertyChangeEvent event)
	{
		Object source = event.getSource();	
		if (source == showMemberFileSizeWarning)
		{
			// A BooleanFieldEditor reports its new state as a Boolean, so the cast holds for
			// events from the warning checkbox.
			Boolean newValue = (Boolean) event.getNewValue();
			boolean show = newValue.booleanValue();
			memberFileSizeThreshold.setEnabled(show, innerMemberComposite);
		}		
		// Passing the event on lets the base page update its validity state.
		super.propertyChange(event);
	}
}
