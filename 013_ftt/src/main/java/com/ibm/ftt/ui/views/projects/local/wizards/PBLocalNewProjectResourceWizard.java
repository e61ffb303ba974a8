package com.ibm.ftt.ui.views.projects.local.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.CoreImplPlugin;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.ui.propertypages.core.InvalidZOSXMLException;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Wizard definition for a new PB local project. Uses a preprocessor and link options
 * page to fill-in to the build properties.
 * 
 */
public class PBLocalNewProjectResourceWizard extends PBLocalBasicNewProjectResourceWizard {

	/**
	 * Standard copyright notice.
	 */
	public static final String COPY_RIGHT =
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  "   //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with IBM Corp.";  					                                                            //$NON-NLS-1$		


	protected PBLocalPreprocessorOptionsWizardPage fLocalPreprocessorOptsPage;
	protected PBLocalPLIPreprocessorOptionsWizardPage fLocalPliPreprocessorOptsPage;
	protected PBLocalLinkOptionsWizardPage fLocalLinkOptionsPage;
	protected PBLocalCompileOptionsWizardPage fLocalCompileOptsPage;
	protected PBLocalPLICompileOptionsWizardPage fLocalPliCompileOptsPage;

	protected PBLocalProjectCompletionWizardPage fCompletionPage;
	
	// property vectors coming from the pages themselves.
	protected Vector<?> fProps0, fProps2, fProps3, fProps4, fProps5, fProps6;

	/*
	 * fill the property page vectors.
	 */
	public void fillPropertyVectors() {

		// The vector is filled only once, and later calls keep the first one, so the page is not
		// read again.
		if (fProps0 == null) {
			fProps0 = ((PBLocalNewProjectWizardPage) mainPage).getPageProperties();
		}

	}

	public PBLocalNewProjectResourceWizard() {
		super();
	}

	public void setProperties(Properties properties) {
		
		// The passed object replaces fProperties, and nothing from the previous set is kept.
		fProperties = properties;
		// This needs fillPropertyVectors to have run first, and element 0 of the main page's
		// properties must be a String. That value becomes RESOURCE.NAME.
		fProperties.setProperty("RESOURCE.NAME", ((String) fProps0.elementAt(0)) ); //$NON-NLS-1$
		
		// The property group is assigned only once a project exists. An IllegalResourceException
		// is ignored, and the properties stay set regardless.
		if (newProject != null) {
			LocalPropertyGroupManager lpgm = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			try {
				lpgm.setCurrentPropertyGroup(newProject, ((PBLocalNewProjectWizardPage) mainPage).getPropertySet());
			} catch (IllegalResourceException e) {
				// ignore
			}
		}

	}

	/**
	 * Sets the local build property of the resource.
	 */
	public void setProperty(IResource resource, String key, String value) {
		LocalResourcePropertyUtils.setProperty(resource, key, value);
	}

	/**
	 * Add properties given the new project instance.
	 *
	 *
	 */	
	public void addProperties(IResource newProj) {

		// The resource must be an IProject, or the cast throws.
		newProject = (IProject) newProj;
		
		// must show all the propertyTypes here (and mark if needed)
		PBResourceUtils.setMark(newProject,'p');
		
	}

	/*
	 * update properties from pages in the properties.
	 */
	public void updateProperties() {
		// All three option pages must be non-null. addPages here creates only mainPage.
		fLocalPreprocessorOptsPage.updateValues(fProperties);
		fLocalPliPreprocessorOptsPage.updateValues(fProperties);
		fLocalLinkOptionsPage.updateValues(fProperties);
	}

	public void writeProperties(IPath newPath) {

		// seed the properties
		Properties copyProps = new Properties();
		// The file is written from a fresh Properties holding only what setProperties puts there,
		// so earlier contents of fProperties are dropped.
		setProperties(copyProps);

		//	write them to the file
		PBProjectPropertiesUtil pbProjectPropertiesUtil = new PBProjectPropertiesUtil(fProperties, null, true);
		pbProjectPropertiesUtil.setStateFilePath(newPath);
		pbProjectPropertiesUtil.store(null,null);

	}

	public boolean readProperties(IPath newPath) {
		
		PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(fProperties, null,true);
		pbPropertiesUtil.setStateFilePath(newPath);
		// Loads into the current fProperties.
		pbPropertiesUtil.load(null);
		InvalidZOSXMLException e = pbPropertiesUtil.getInvalidZOSXMLException();
		// Returns false only when the util records an InvalidZOSXMLException.
		if (e != null) { 
			return false;
		}
		
		return true;
		
	}

	public void addPages() {

		// Create Pages

		// Tab 1
		mainPage = new PBLocalNewProjectWizardPage("pbNewLocalProjectPage", this); //$NON-NLS-1$
		mainPage.setTitle(ProjectViewResources.NewPBLocalProject_title);
		mainPage.setDescription(ProjectViewResources.NewPBLocalProject_description);
		addPage(mainPage);

	}

	protected IProject createNewProject() {
		// A second call, e.g. from a repeated finish, returns the project already created instead
		// of creating it again.
		if (newProject != null) {
			return newProject;
		}
		
		// get a project handle
		final IProject newProjectHandle = mainPage.getProjectHandle();

		// get a project descriptor
		IPath newPath = null;

		if (!((PBLocalNewProjectWizardPage) mainPage).useDefaults()) {
			newPath = ((PBLocalNewProjectWizardPage) mainPage).getLocationPath();
		}
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IProjectDescription description = workspace.newProjectDescription(newProjectHandle.getName());
		// A null location, used when defaults are chosen, places the project in the workspace's
		// default location.
		description.setLocation(newPath);
		
		// set nature
		description.setNatureIds(new String[]{"com.ibm.ftt.ui.views.project.navigator.local"}); //$NON-NLS-1$

		// create the new project operation
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			protected void execute(IProgressMonitor monitor) throws CoreException {
				createProject(description, newProjectHandle, monitor);
			}
		};

		// run the new project creation operation
		try {
			// With fork=true the operation runs off the UI thread and can be cancelled. Cancelling
			// returns null without any dialog.
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			return null;
		} catch (InvocationTargetException e) {
			// ie.- one of the steps resulted in a core exception
			Throwable t = e.getTargetException();
			if (t instanceof CoreException) {
				// A name that differs from an existing project only in case gets its own message.
				// Other core failures show their status.
				if (((CoreException) t).getStatus().getCode() == IResourceStatus.CASE_VARIANT_EXISTS) {
					MessageDialog.openError(getShell(), NavigatorResources.PB_Title_Creation_Problems, NLS.bind(NavigatorResources.NewProject_caseVariantExistsError, new String[] { newProjectHandle.getName()}));
				} else {
					ErrorDialog.openError(getShell(), NavigatorResources.PB_Title_Creation_Problems, null, ((CoreException) t).getStatus());
				}
			} else {
                // Failures that are not core exceptions are logged and reported with their
                // message.
                LogUtil.log(IStatus.ERROR, t.toString(), "com.ibm.ftt.ui.views.project.navigator", t); //$NON-NLS-1$

				MessageDialog.openError(getShell(), NavigatorResources.PB_Title_Creation_Problems, NLS.bind(NavigatorResources.NewProject_internalError, new Object[] { t.getMessage()}));
			}
			return null;
		}

		// The project is recorded only after creation succeeded, so builders are added once.
		newProject= newProjectHandle;
		
		configure(newProject);
		
		return newProject;
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setWindowTitle(ProjectViewResources.NewPBLocalProject_windowTitle);
	}

	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif")); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public boolean performFinish() {		
	
		boolean result = true;
		
		// create the new project
		if (createNewProject() == null) return false;
				
		// This runs only once the project exists, and the result comes from the page's
		// finish.
		result = ((PBLocalNewProjectWizardPage)mainPage).finish();
		
		// The perspective changes only after a successful finish.
		if (result) updatePerspective();
		
		return result;
	}
	
	
	/*
	 * Add the registered local builders to the project.
	 */
	protected void configure(IProject project) {
		
		// only configure for compilable platforms and if compilers are loaded
		if (!CoreImplPlugin.isSupportedPlatformForBuild() || !CoreImplPlugin.compilersInstalled()) return;
		
		String[] buildOrder = getLocalBuilders();
		
		// Each builder is a separate description update, added in registry order. One that fails
		// is logged, and the rest are still added.
		for (int i = 0; i < buildOrder.length; i++) {			
			addBuilder(project, buildOrder[i]);		 
		}
	}
	
	// method to get the local builders. we want to return it as a string array
	// of builder IDs.
	protected String [] getLocalBuilders () {
				
		Vector<String> builders = new Vector<String>();

		IExtensionRegistry registry = Platform.getExtensionRegistry();

		Trace.trace(this,"com.ibm.ftt.ui.views.project.navigator",Trace.FINEST,"<< Registered Builders - start >>"); //$NON-NLS-1$ //$NON-NLS-2$

		// These are the extensions contributed by com.ibm.ftt.projects.local. Only those on the
		// builders extension point are kept.
		IExtension [] extensions = registry.getExtensions("com.ibm.ftt.projects.local"); //$NON-NLS-1$
		Trace.trace(this,"com.ibm.ftt.ui.views.project.navigator",Trace.FINEST,".....found " + extensions.length + " extensions for com.ibm.ftt.projects.local"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (int ext = 0; ext < extensions.length; ext++) {
			Trace.trace(this,"com.ibm.ftt.ui.views.project.navigator",Trace.FINEST,".......extension identifier = " + extensions[ext].getExtensionPointUniqueIdentifier()); //$NON-NLS-1$ //$NON-NLS-2$
			if ((extensions[ext].getExtensionPointUniqueIdentifier()).equalsIgnoreCase("org.eclipse.core.resources.builders")) {		 //$NON-NLS-1$
					Trace.trace(this,"com.ibm.ftt.ui.views.project.navigator",Trace.FINEST,".....found a builder -- " + extensions[ext].getUniqueIdentifier()); //$NON-NLS-1$ //$NON-NLS-2$
					builders.addElement(extensions[ext].getUniqueIdentifier());
			}
		}

		// builders is returned in the order as listed in the eclipse builder extension list.
		String [] arrayBuilders = new String [builders.size()];
		builders.copyInto(arrayBuilders);

		return arrayBuilders;		
	}
	
	
	/**
	 * Add a builder to the builder spec for the given project.
	 */
	protected boolean addBuilder(IProject project, String builderId) {
		
		try {
			// get the description
			IProjectDescription desc = project.getDescription();
			
			// get the builder spec
			ICommand[] commands = desc.getBuildSpec();
			
			// new command
			ICommand command = desc.newCommand();
			command.setBuilderName(builderId);
			
			// new set of commands -- the new one is appended to the set
			ICommand[] newCommands = new ICommand[commands.length + 1];
			System.arraycopy(commands, 0, newCommands, 0, commands.length);
			newCommands[commands.length] = command;
			
			// set the new spec
			desc.setBuildSpec(newCommands);
			// set the project description
			project.setDescription(desc, null);
			
			return true;
		} catch (CoreException ce) {
			 // The failure is logged, and the method returns false.
			 LogUtil.log(IStatus.ERROR, "CoreException adding builder: "+builderId+" to project; "+project+" "+ ce.getStatus().getMessage(),"com.ibm.ftt.ui.views.project.navigator",ce); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
		}
		
		return false;
	}
}
