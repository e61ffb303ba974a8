/*
 * Lets the user pick a target logical project and sub-project, then adds the selected z/OS
 * resources to that sub-project. The constructor reads the first selected element to learn the
 * system name and whether the selection is physical or logical. createControl fills the project
 * combo through addPsuedoProjects, and every later project change refills the sub-project combo
 * through fillSubProjectComboBox, which lists only sub-projects on that system. noSubProjects, set
 * during that refill, is what validatePage reports for page completion. finish records the chosen
 * project name and then runs run, which resolves the chosen project and sub-project, creates
 * logical resources through the sub-project's factory, and fires a select event for the last one.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * Page of the Add to Sub Project wizard that selects the target project and sub-project.
 */
public class PBAddToSubProjectWizardPage extends WizardPage implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// initial value stores
	protected IStructuredSelection currentSelection;
	protected IWorkbench desktop;
	protected Vector errors;
	/**
	 * Read only by finish; a non-null value becomes the page error and makes finish return false.
	 */
	protected String errorMessage;

	// widgets
	protected Text containerNameField1;
	/**
	 * Width hint shared by both combos, because the sub-project combo reuses the project combo's
	 * GridData.
	 */
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
	/**
	 * Read-only combo whose text drives both the sub-project list and the project that finish
	 * passes to run.
	 */
	protected Combo fPBMVSProjectCombo;

	// New Project Wizard that this page is part of
	protected PBAddToSubProjectWizard fAddToSubProjWizard;

	/**
	 * Captured in finish before run, because run matches project names against this field rather
	 * than the combo.
	 */
	protected String fProjName;
	protected ILogicalSubProject fProject;
	/**
	 * Set by addPsuedoProjects; a non-empty value makes createControl select it and mark the page
	 * complete.
	 */
	protected String defaultProjectName;
	/**
	 * Applied as the sub-project default only when addOrMoveToAnother is false.
	 */
	protected String defaultSubProjectName;
	protected Combo subProjectNameCombo;
	/**
	 * Set by fillSubProjectComboBox when a found project yields no listed sub-projects;
	 * validatePage returns its negation.
	 */
	protected boolean noSubProjects;
	
	/**
	 * False when the first selected element is an MVSFileResource, true for a logical resource or
	 * the title-only constructor; it decides whether the Project view selection seeds the defaults
	 * and how fillSubProjectComboBox filters names.
	 */
	private boolean addOrMoveToAnother;
	/**
	 * Name of the logical parent's parent of the first selected logical resource, compared with
	 * project names in fillSubProjectComboBox.
	 */
	private String originatingProjectName;
	/**
	 * A sub-project is listed only when its first system has this name; stays null after the
	 * title-only constructor until setSystemName is called.
	 */
	private String systemName = null;

	// constructors
	public PBAddToSubProjectWizardPage(String title) {
		super(title);
		// Logical-resource mode by default; the selection, wizard and system name are left for the
		// caller to supply.
		this.addOrMoveToAnother = true;
	}

	public PBAddToSubProjectWizardPage(IWorkbench aDesktop, IStructuredSelection selection, PBAddToSubProjectWizard addToSubProjWizard) {
		super(ProjectViewResources.AddToPBMVSProjectWizard_title);
		this.setTitle(ProjectViewResources.AddToPBMVSProjectWizard_title);
		this.setDescription(ProjectViewResources.AddToPBMVSProjectWizard_description);
		this.desktop = aDesktop;
		this.currentSelection = selection;
		this.fAddToSubProjWizard = addToSubProjWizard;
		this.defaultProjectName = "";//$NON-NLS-1$
		
		// Only the first element decides the system and mode, even for a multiple selection.
		Object sel = this.currentSelection.getFirstElement();				
		if (sel instanceof MVSFileResource){
			MVSFileResource m = (MVSFileResource) sel;
			IOSImage system = m.getZOSResource().getSystem();
			systemName = system.getName();
			this.addOrMoveToAnother = false;
		} else if (sel instanceof ILogicalResource){
			IOSImage system = ((ILogicalResource) sel).getPhysicalResource().getSystem();
			systemName = system.getName();
			this.addOrMoveToAnother = true;
			// The parent's parent is recorded so that sub-project names matching a selection
			// parent can still be offered when they belong to a different project.
			setOriginalSubProject(((ILogicalResource)sel).getLogicalParent().getLogicalParent().getName());
		}

	}

	/**
	 * Adds every pseudo-project name to the project combo and computes the default project and
	 * sub-project names used by createControl and fillSubProjectComboBox.
	 */
	protected void addPsuedoProjects() {

		//Go get the selected element from the Project View
		Object o = null;
		ILogicalSubProject selectedSubProject = null;
		// Only physical selections look at the Project view, because logical selections already
		// carry their own project.
		if (!addOrMoveToAnother){
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = window == null ? null : window.getActivePage();
			if( page != null ){
				String  viewId = "com.ibm.ftt.customizations.systemz.projects.view"; //$NON-NLS-1$
				IViewPart viewPart = page.findView(viewId);
				if (viewPart != null) {
					// The view's selection is assumed to be a TreeSelection; its first element is
					// mapped below to a project and, where possible, a sub-project.
					TreeSelection tree = (TreeSelection) viewPart.getViewSite().getSelectionProvider().getSelection();
					Object o1 = tree.getFirstElement();
					if (o1 instanceof LZOSSubProject)
					{
						o = ((LZOSSubProject)o1).getProject();
						selectedSubProject = (LZOSSubProject)o1;
					}
					if (o1 instanceof LZOSProject)
					{
						// A project selection gives no sub-project, so defaultSubProjectName stays
						// empty.
						o = (LZOSProject)o1;	
					}
					if (o1 instanceof LZOSPartitionedDataSet)
					{
						o = ((LZOSPartitionedDataSet)o1).getProject();
						selectedSubProject = ((LZOSPartitionedDataSet)o1).getSubProject();
					}
					if (o1 instanceof LZOSDataSetMember)
					{
						o = ((LZOSDataSetMember)o1).getProject();
						selectedSubProject = ((LZOSDataSetMember)o1).getSubProject();
					}
					if (o1 instanceof LZOSSequentialDataSet)
					{
						o = ((LZOSSequentialDataSet)o1).getProject();
						selectedSubProject = ((LZOSSequentialDataSet)o1).getSubProject();
					}
				}	
			}
		}
		
		String projectName = ""; //$NON-NLS-1$

		// A null vector returns early, leaving the combo empty and defaultProjectName as set by
		// the constructor.
		Vector projects = fAddToSubProjWizard.getPsuedoProjects();

		if (projects == null)
			return;
		
		for (int i = 0; i < projects.size(); i++) 
		{
			// After the loop projectName holds the last project's name, or "" for an empty vector.
			projectName = ((ILogicalProject) projects.elementAt(i)).getName();
			fPBMVSProjectCombo.add(projectName);
		}

		//Set the current drop down values.
		defaultSubProjectName = "";//$NON-NLS-1$
		if (o == null){
			// With no view selection the default is the last project listed; for projects A, B, C
			// it is C.
			defaultProjectName = projectName;
		} else {
			defaultProjectName = ((ILogicalProject) o).getName();
			if (selectedSubProject != null){
				defaultSubProjectName =  selectedSubProject.getName();
			}
		}

		//If no project is shown yet and there are items, select the first one.
		if( (fPBMVSProjectCombo.getText().equalsIgnoreCase("")) && (fPBMVSProjectCombo.getItemCount()>0) ){//$NON-NLS-1$
			// Selecting item 0 here is later replaced in createControl by the default; for A, B, C
			// the combo first shows A, then C.
			fPBMVSProjectCombo.setText(fPBMVSProjectCombo.getItem(0));
		}

	}

	/**
	 * Builds a two-column grid with a label and a read-only combo for each of project and
	 * sub-project, then sets the initial completion state.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.adpw0001");//$NON-NLS-1$

		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		// project specification group
		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 2;
		containerGroup.setLayout(layout2);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		//Label for the project name
		Label nameLabel = new Label(containerGroup, SWT.NONE);
		nameLabel.setText(ProjectViewResources.NewPBProjectWizardPage_project);

		fPBMVSProjectCombo = new Combo(containerGroup, SWT.READ_ONLY);
		fPBMVSProjectCombo.addSelectionListener(this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fPBMVSProjectCombo.setLayoutData(data);
		// Filled before the modify listener is attached, so selecting item 0 cannot try to refill
		// a sub-project combo that does not exist yet.
		addPsuedoProjects();
		fPBMVSProjectCombo.addListener(SWT.Modify, projectModifyListener);
		
		//Label for the sub-project name
		Label subprojectNameLabel = new Label(containerGroup, SWT.NONE);
		subprojectNameLabel.setText(ProjectViewResources.NewPBProjectWizardPage_subproject);
		
		subProjectNameCombo = new Combo(containerGroup, SWT.READ_ONLY);
		subProjectNameCombo.setLayoutData(data);

		//Use the default project if there is one, otherwise focus the project combo
		if( !defaultProjectName.equals("") ) {//$NON-NLS-1$
			// This change also fires the modify listener, which fills the sub-project combo.
			fPBMVSProjectCombo.setText(defaultProjectName);
			setPageComplete(true);
		}else{
			fPBMVSProjectCombo.setFocus();
			setPageComplete(false);
		}
		
		//fillcombo for sub projects
		fillSubProjectComboBox(subProjectNameCombo, fPBMVSProjectCombo.getText());
		if (noSubProjects) {
			// Overrides the completion set above when the chosen project offers no sub-project.
			setPageComplete(false);
		}

		setControl(composite);
	}
	
	protected Listener projectModifyListener = new Listener() 
	{
		public void handleEvent(Event e) {
			// Refills on every project change; completion itself is recomputed by widgetSelected.
			fillSubProjectComboBox(subProjectNameCombo, fPBMVSProjectCombo.getText());
		}
	};
	
	/**
	 * Rebuilds the sub-project list for the named project, setting defaults and the
	 * no-sub-projects error.
	 */
	protected void fillSubProjectComboBox(Combo subprojectComboBox, String projectName ) {
		
		subprojectComboBox.removeAll();
		// Clears earlier messages so a stale no-sub-projects error does not stay after switching
		// projects.
		setErrorMessage(null);
		setMessage(null);
		
		noSubProjects = false;

		// Linear search of the registry by exact name; project ends null when no name matches.
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		ILogicalProject project = null;

		Object projects[] = registry.getProjects();
		for (int p=0; p<projects.length; p++) 
		{
			if (projects[p] instanceof ILogicalProject) 
			{
				project = (ILogicalProject)projects[p];
				if( project.getName().equals(projectName) ) 
				{
					//found the right project
					break;
				}
				else 
				{
					project = null;
				}
			}
		}
		// Get original subproject
		List selections = this.currentSelection.toList();
		Vector parentSubprojects = new Vector();
		for (int j = 0; j < selections.size(); j++) {
			if (selections.get(j) instanceof ILogicalResource) {
				ILogicalContainer subproj = ((ILogicalResource) selections.get(j)).getLogicalParent();
				parentSubprojects.add(subproj.getName());
			}
		}
		
		if( project != null ){
			
			List subProjects = project.getMembers();
			for (int i=0; i<subProjects.size(); i++) {
				ILogicalSubProject subProject = (ILogicalSubProject)subProjects.get(i);
				if (subProject != null)
				{
					if( subProject instanceof AbstractLogicalSubProject ) {	
						String subProjectName = subProject.getName();				
						//use the first system of the sub project
						IOSImage systems[] = ((ILogicalSubProject)subProjects.get(i)).getSystems();
						IOSImage system = null;
							
						if (systems != null)
							system = systems[0];
						else
							LogUtil.log(IStatus.ERROR, "PBAddToSubProjectWizardPage#fillSubProjectComboBox() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");	//$NON-NLS-1$	//$NON-NLS-2$
						
						if (system != null) {
							String subProjectSystemName = system.getName();
							if (subProjectSystemName.equals(systemName)) {
								//This Sub Project is the sub project we want
								if (!addOrMoveToAnother) {
									if (!parentSubprojects.contains(subProjectName)){
										subprojectComboBox.add(subProjectName);
										// Add defaulting for single entry in list
										if ( subprojectComboBox.getItemCount() == 1 ) {
											subprojectComboBox.setText(subProjectName);
										}
									}
								}else if (!parentSubprojects.contains(subProjectName)){
									subprojectComboBox.add(subProjectName);
									// Add defaulting for single entry in list
									if ( subprojectComboBox.getItemCount() == 1 ) {
										subprojectComboBox.setText(subProjectName);
									}
									
								} else if (!project.getName().equals(originatingProjectName)){
									subprojectComboBox.add(subProjectName);
									// Add defaulting for single entry in list
									if ( subprojectComboBox.getItemCount() == 1 ) {
										subprojectComboBox.setText(subProjectName);
									}
								}
							}
						}	
	
					}
				}
				
				
				//Default sub-projects down
				if (!addOrMoveToAnother){
					//Set the default sub project
					if(defaultSubProjectName != null && !defaultSubProjectName.equals("")){//$NON-NLS-1$
						subprojectComboBox.setText(defaultSubProjectName);
					}else if(subprojectComboBox.getItemCount() > 0){
						subprojectComboBox.setText(subprojectComboBox.getItem(0));
					}
				}else{
					//Item index for sub-projects is greater than 0 so the default item should be the first 
					//item.
					if(subprojectComboBox.getItemCount() > 0){
						subprojectComboBox.setText(subprojectComboBox.getItem(0));
					}
				}
				
			}
			// Reached only when a project was found; an unknown project name leaves noSubProjects
			// false and shows no error.
			if ( subprojectComboBox.getItemCount() == 0 ) {
				noSubProjects = true;
				
				//Display error for no sub-projects
				setErrorMessage(ProjectViewResources.AddToSubProjectWizardPage_noSubProjects);
				setMessage(null);
			}
		}
	}

	/**
	 * Stores the chosen project, runs the add operation, and reports any error message; returns
	 * false only when errorMessage is set.
	 */
	public boolean finish() {

		fProjName = fPBMVSProjectCombo.getText();

		try {
			WorkspaceModifyDelegatingOperation op = new WorkspaceModifyDelegatingOperation(this);
			// Runs this page's run directly with no progress monitor; exceptions are logged, not
			// rethrown, so finish still returns true unless errorMessage is set.
			op.run(null);
		} catch (InvocationTargetException e) {
			LogUtil.log(IStatus.ERROR, "In AddToPBMVSProjectWizardPage Invocation Target Exception", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "In AddToPBMVSProjectWizardPage Interrupted Exception", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		}

		//Display error message if one was set in run()
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}

		return true;
	}

	public void handleEvent(Event e) {
		// Page completion depends only on whether the current project offers sub-projects.
		setPageComplete(validatePage());
	}

	public void propertyChange(PropertyChangeEvent event) {
	}
	/**
	 * Resolves the chosen project and sub-project by name, then turns each wizard resource into a
	 * logical resource in that sub-project.
	 */
	public void run(IProgressMonitor monitor) {
		Vector projects = fAddToSubProjWizard.getPsuedoProjects();

		ILogicalSubProject subProject = null;
		ILogicalProject project = null;
		IPhysicalResource pResource = null;
		ILogicalResource lResource = null;

		// If no name matches, the loop leaves project as the last element; for fProjName X among
		// A, B it is B, so null arises only from an empty vector.
		for (int i = 0; i < projects.size(); i++) {
			project = (ILogicalProject) projects.elementAt(i);
			if (fProjName.equals(((ILogicalProject) projects.elementAt(i)).getName())) {
				break;
			}
		}
		
		if (project == null) return;
		
		String subProjectName = subProjectNameCombo.getText();
		List subProjects = project.getMembers();		
		// Same search rule as for projects: no match leaves the last member, and null arises only
		// when the project has no members.
		for (int i=0; i<subProjects.size(); i++) {
			subProject = (ILogicalSubProject)subProjects.get(i);
			if (subProjectName.equals(subProject.getName())){
				break;
			}			
		}
		
		if (subProject == null) return;

		// Add selected resources to the selected LogicalSubProject
		ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(subProject.getSystemResourceType());
		
		// Physical resources are converted first; logical ones hand over their physical resource,
		// and both go through the same factory call.
		for (int i = 0; i < fAddToSubProjWizard.fResources.size(); i++) {
			Object o = fAddToSubProjWizard.fResources.elementAt(i);
			if (o instanceof MVSFileResource) {
				pResource = PBResourceUtils.convert(fAddToSubProjWizard.fResources.elementAt(i));
				try {
					lResource = lResourceFactory.getLogicalResource(subProject, pResource);
				} catch ( OperationFailedException oe ) {
					String pResName = (pResource == null) ? "(null)" : pResource.getName();//$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, NLS.bind("PBAddToSubProjectWizardPage: Failed to add {0} to subproject {1}", pResName, subProject.getName()), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$ //$NON-NLS-2$
					ErrorDialog.openError(this.getShell(),null, null,oe.getStatus());
				}
				
			} else if (o instanceof ILogicalResource) {
				ILogicalResource lRes = (ILogicalResource) fAddToSubProjWizard.fResources.elementAt(i);
				pResource = lRes.getPhysicalResource();
				try{
					lResource = lResourceFactory.getLogicalResource(subProject, pResource);
				} catch ( OperationFailedException oe ) {	
					String pResName = (pResource == null) ? "(null)" : pResource.getName();//$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, NLS.bind("PBAddToSubProjectWizardPage: Failed to add {0} to subproject {1}", pResName, subProject.getName()), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$ //$NON-NLS-2$
					ErrorDialog.openError(this.getShell(),null, null,oe.getStatus());
				}
				
				// Carries the source logical resource's persistent properties over to the newly
				// created logical resource.
				LogicalPropertyManager.getManager().copyPersistentProperties(lRes,lResource);
			}	
		}
		
		//Select existing element and reveal it
		this.selectAndReveal(lResource);
	}

	protected boolean validatePage() {
		return (!noSubProjects);
	}

	
	/**
	 * Revalidates the page when a project is selected.
	 */
	public void widgetSelected(SelectionEvent e) {
		
		//validate the page status
		setPageComplete(validatePage());
		
	}
	
	/**
	 * No action on default selection; only widgetSelected revalidates.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	public void widgetDoubleSelected(SelectionEvent e) {
	}

	/**
	 * Stores the name that fillSubProjectComboBox compares with each project's name.
	 */
	protected void setOriginalSubProject(String sourceProjName){
		this.originatingProjectName = sourceProjName;
	}

	/**
	 * Replaces the system name taken from the selection, changing which sub-projects are listed at
	 * the next refill.
	 */
	protected void setSystemName(String sysName){
		this.systemName = sysName;
	}
	
	/**
	 * Fires a select event for the given resource so that views can select and reveal it.
	 */
	protected void selectAndReveal(ILogicalResource lResource) {
		
		// Wraps the resource in a LogicalEvent and a UI wrapper and fires it through the broker's
		// shared instance.
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(8, lResource)));

	}
}
