/*
 * A wizard page where the user chooses which languages, COBOL and/or PL/I, to generate property
 * groups for, and may pick an existing property group as a template; getConfiguration hands these
 * choices out as a PropertyGroupGenerationConfig. createControl builds the widgets and restores
 * the last template by name from the wizard's dialog settings. That lookup runs in a background
 * Job, which searches a z/OS container for the saved system or the first local container, then
 * posts the result back to the UI thread. setPropertyGroup is where the field, the read-only text
 * and both dialog-setting keys are updated together. The page counts as complete only while at
 * least one language box is checked.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.dialogs.SelectPropertyGroupDialog;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DBBzPropertyGroupWizardPage extends WizardPage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Dialog-settings key holding the name of the last chosen template group; setPropertyGroup
	 * stores an empty string here when no group is chosen.
	 */
	private static final String PROP_GROUP_DIAG_SETTING = "PropGroupPGroupTemplate";
	/**
	 * Companion key holding the system of that group's z/OS container, or empty otherwise; the
	 * fetch job treats empty or missing as "search the local container".
	 */
	private static final String PROP_GROUP_SYSTEM_DIAG_SETTING = PROP_GROUP_DIAG_SETTING + "System";
	
	// For property groups, we need to have the property group object as well as the system where it is defined.
	// The system is kept in the dialog settings.
	private IPropertyGroup fPropertyGroup; 

	/**
	 * Language check boxes; validatePage needs at least one of them selected.
	 */
	private Button fCOBOLLang;
	private Button fPLILang;

	/**
	 * Read-only display of the chosen group's name or of the "none" message; its data slot holds
	 * the name or null.
	 */
	private Text fTemplatePGroupText;
	private Button fSelectPGroupTemplateButton;
	private Button fClearPGroupTemplateButton;
	
	/**
	 * Taken from the wizard in createControl, so setPropertyGroup and the fetch job rely on
	 * createControl having run first.
	 */
	private IDialogSettings fSettings;
	
	/**
	 * Only the page name reaches the superclass; widgets and settings are created later in
	 * createControl.
	 */
	public DBBzPropertyGroupWizardPage(String pageName, List<String> availableRemoteSystems){
		super(pageName);		
	}


	/**
	 * Builds a group box with the language check boxes, then a three-column row: the template
	 * label spans the row, and below it sit the name text, Browse and Clear. After that it
	 * restores the saved template, computes the initial completion state and registers the help
	 * context.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		this.initializeDialogUnits(parent);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 3;
		
		// Fetched here, before setPropertyGroup or the fetch job below can write to or read from
		// the settings.
		if (fSettings==null) {
			fSettings = this.getWizard().getDialogSettings();;
		}
		
		Composite groupComposite = new Composite(composite, SWT.NONE);
		groupComposite.setFont(composite.getFont());
		GridLayout layoutToUse = new GridLayout();

		groupComposite.setLayout(layoutToUse);
		groupComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Group fselectGroup = new Group(groupComposite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		fselectGroup.setLayout(layout);
		fselectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fselectGroup
				.setText(Messages.SelectPropertyGroupCategoryWizardPage_Subgroup_Label);

		//Add Language Options
		createCategorySelectionGroup(fselectGroup);

		Composite templatePGroupComposite = new Composite(fselectGroup, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 3;
		templatePGroupComposite.setLayout(layout);
		templatePGroupComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// property group label title
		
		Label sysGroupTemplateLabel = new Label(templatePGroupComposite, SWT.NONE);
		sysGroupTemplateLabel.setText(Messages.SelectPropertyGroupCategoryWizardPage_GenerateUsingExisting);
	    gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 3;
	    sysGroupTemplateLabel.setLayoutData(gd);

		// template property group text
	    final String defStr = "";
		// Made non-editable so the shown name changes only through setPropertyGroup.
		fTemplatePGroupText = DBBzWidgetUtil.createText(templatePGroupComposite, defStr, null, Messages.SelectPropertyGroupCategoryWizardPage_GenerateUsingExisting_Tooltip);
	    fTemplatePGroupText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    fTemplatePGroupText.setEditable(false);	
		// see if we have any in dialog settings to initialize
		String prevPGroupid = fSettings.get(PROP_GROUP_DIAG_SETTING);
		// With no saved name the page shows "none" at once. Otherwise the lookup may reach a
		// remote system, so it runs in a Job instead of blocking the UI, and the text stays empty
		// until the job posts its result.
		if (prevPGroupid == null || prevPGroupid.isEmpty()) {
			setPropertyGroup(null);
		} else {
			Job fetchJob = getFetchPGroupJob(prevPGroupid);
			fetchJob.schedule();
		}

		// validate page when the property group name changes
		fTemplatePGroupText.addModifyListener(new ModifyListener() {							
			// Re-checks completion on every text change, including the ones setPropertyGroup
			// makes.
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});

	    // Browse and Clear each get their own listener instance from changeDefinitionListener,
	    // which tells the two buttons apart by event source.
	    fSelectPGroupTemplateButton = DBBzWidgetUtil.createPushButton(templatePGroupComposite, Messages.UserBuildWizardPage_BrowseBuildDefButton, SWT.NONE);
		fSelectPGroupTemplateButton.addSelectionListener(changeDefinitionListener());
		
		fClearPGroupTemplateButton = DBBzWidgetUtil.createPushButton(templatePGroupComposite, Messages.SelectPropertyGroupCategoryWizardPage_BuildDefinitionClearButton, SWT.NONE);
		fClearPGroupTemplateButton.addSelectionListener(changeDefinitionListener());

		
		// COBOL starts checked, so the page starts complete.
		setPageComplete(validatePage());
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
		// help context
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,"com.ibm.idz.dbb.cshelp.Generate_property_group");		
	}

	/**
	 * Resets the parent's layout to one column, so the two boxes stack vertically. Each box
	 * re-validates the page on every toggle.
	 */
	private final void createCategorySelectionGroup(Composite parent) {
		parent.setLayout(new GridLayout());

		//COBOL language check box
		fCOBOLLang = new Button(parent, SWT.CHECK);
		fCOBOLLang.setText(Messages.SelectPropertyGroupLanguageWizardPageCOBOLLabel);
		fCOBOLLang.setSelection(true);
		fCOBOLLang.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				setPageComplete(validatePage());
			}			
		});

		//PLI language check box
		fPLILang = new Button(parent, SWT.CHECK);
		fPLILang.setText(Messages.SelectPropertyGroupLanguageWizardPagePLILabel);
		fPLILang.setSelection(false);
		fPLILang.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				setPageComplete(validatePage());
			}			
		});
		
	}
	
	/**
	 * Only the language boxes matter; no template group is required. For example, COBOL off and
	 * PL/I off gives false, while either one on gives true.
	 */
	private boolean validatePage() {
		if ((!fCOBOLLang.getSelection()) && (!fPLILang.getSelection())) {
			return false;
		}
		
		return true;
	}
		
	/**
	 * Reads the widgets at call time, so it needs createControl to have run. fPropertyGroup is
	 * null when no template is chosen.
	 */
	public PropertyGroupGenerationConfig getConfiguration() {
		return new PropertyGroupGenerationConfig(null,
		fCOBOLLang.getSelection(),
		fPLILang.getSelection(),
		fPropertyGroup);
	}

	/**
	 * Each call returns a new listener that handles both the Browse and the Clear button.
	 */
	protected SelectionListener changeDefinitionListener() {
		SelectionListener buttonListener = null;
		
		if (buttonListener == null) {
			buttonListener = new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent e) {
				}

				public void widgetSelected(SelectionEvent e) {
				
					// Browse opens a selection dialog scoped to the first project selected in the
					// owning wizard. Cancelling the dialog leaves the current group unchanged.
					if (e.getSource() != null && e.getSource().equals(fSelectPGroupTemplateButton)){
						IWizard parentWizard = DBBzPropertyGroupWizardPage.this.getWizard();
						
						if (parentWizard instanceof DBBzPropertyGroupWizard) {
							DBBzPropertyGroupWizard pWizard = (DBBzPropertyGroupWizard) parentWizard;
							List<IProject> projects = pWizard.getSelectedProjects();
							// With no selected projects, or with a different wizard type, the
							// click only writes a trace entry.
							if (projects.size() > 0) {
								SelectPropertyGroupDialog dialog = new SelectPropertyGroupDialog(getShell(),projects.get(0));
								if (dialog.open() == dialog.OK) {
									IPropertyGroup pGroup = dialog.getSelectedPropertyGroup();
									setPropertyGroup(pGroup);
								}
							} else {
								DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzPropertyGroupWizardPage.changeDefinitionListener(): no selected projects ");
							}
						} else {
							DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzPropertyGroupWizardPage.changeDefinitionListener(): wrong parent wizard ");
						}
					}
					// Clear resets the display and both settings keys to the "none" state.
					if (e.getSource() != null && e.getSource().equals(fClearPGroupTemplateButton)){
						setPropertyGroup(null);
					}
				}
			};

		}

		return buttonListener;
	}


	/**
	 * Keeps the field, the text and the settings in step. For a group named G in a z/OS container
	 * on system S, it stores G and S; for a group in any other container, it stores G and an empty
	 * system; for null, it stores two empty strings and shows the "none" message.
	 */
	private void setPropertyGroup(IPropertyGroup group) {
		fPropertyGroup = group;

		if (group != null) {
			fTemplatePGroupText.setData(fPropertyGroup.getName());
			fTemplatePGroupText.setText(fPropertyGroup.getName());
			fSettings.put(PROP_GROUP_DIAG_SETTING, fPropertyGroup.getName());
			IPropertyGroupContainer container = fPropertyGroup.getPropertyGroupContainer();
			if (container instanceof ZOSPropertyGroupContainer) {
				ZOSPropertyGroupContainer zcontainer = (ZOSPropertyGroupContainer) container;
				fSettings.put(PROP_GROUP_SYSTEM_DIAG_SETTING, zcontainer.getSystem());
			} else {
				fSettings.put(PROP_GROUP_SYSTEM_DIAG_SETTING, "");
			}
		} else {
			fTemplatePGroupText.setData(null);
			fSettings.put(PROP_GROUP_DIAG_SETTING, "");
			fSettings.put(PROP_GROUP_SYSTEM_DIAG_SETTING, "");
			fTemplatePGroupText.setText(Messages.SelectPropertyGroupCategoryWizardPage_None);
		}
	}
   /**
	* A job to fetch a property group asynchronously
	* @param previousGroupId name of the property group to look up
	* @return the fetch job
	*/
	private Job getFetchPGroupJob(String previousGroupId) {
		// The returned job does nothing until the caller schedules it; the text is updated only
		// after the job finishes.
		Job job = new Job("Fetch property group job") { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
								
				try {
					
					// A one-element array, so the Runnable posted below can read the group found
					// inside this job.
					final IPropertyGroup[] pGroup = new IPropertyGroup[1];
					IPropertyGroupContainer container = null;
					
					// A non-empty system means the last group came from a z/OS container, as
					// recorded by setPropertyGroup.
					String system = fSettings.get(PROP_GROUP_SYSTEM_DIAG_SETTING);
					if (system != null && !system.isEmpty()) {
						ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
						container = manager.getPropertyGroupContainer(system);
						DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzPropertyGroupWizardPage.getFetchPGroupJob(): loading container for system  "+system);
					} else {
						LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
						// Only the first of the local containers is searched.
						container = manager.getPropertyGroupContainers().get(0);
						DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzPropertyGroupWizardPage.getFetchPGroupJob(): loading local container");
					}
					
					if (container != null) {

						List<IPropertyGroup> remoteList = container.getPropertyGroups();

						// Linear search by exact name, where the first match wins. The else-branch
						// trace fires once for each non-matching group passed before a match.
						for (IPropertyGroup propertyGroup : remoteList){
							if (propertyGroup.getName().equals(previousGroupId)){
								pGroup[0] = propertyGroup;				
								break;
							} else {
								DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzPropertyGroupWizardPage.getFetchPGroupJob(): failed to find property group for  "+previousGroupId);
							}
						}
					} else {
						DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzPropertyGroupWizardPage.getFetchPGroupJob(): failed to load the property groups container");
					}
									
					// setPropertyGroup touches SWT widgets, so it must run on the display thread.
					// If nothing matched, pGroup[0] is null, and the page shows "none" and clears
					// the saved keys.
					Display.getDefault().asyncExec(new Runnable(){

						public void run() {
							setPropertyGroup(pGroup[0]);					
						}						
					});
					
				} catch (IllegalArgumentException e) {
					// In this case no UI update is posted, so the text keeps its initial empty
					// value and the saved keys are left as they were.
					DBBzIntegrationPlugin.log(e);
					return null;
				}

				return Status.OK_STATUS;
			}
		};
		
		return job;
	}


}
