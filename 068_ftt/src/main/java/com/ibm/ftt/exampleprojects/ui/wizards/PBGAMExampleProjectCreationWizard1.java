/*
 * Creates an example project through a one-page wizard: init sets the window title and page image,
 * and addPages installs a single sample page as mainPage. performFinish caches the main page's
 * properties, stores the resource name, runs the example creation operation inside a
 * workspace-modify wrapper on the wizard container, and then scans the project's folders and
 * updates the perspective. addProperties copies values from the compile, link and preprocessor
 * option pages onto the new project as resource properties, writing check boxes as "TRUE" or
 * "FALSE" strings. fillPropertyVectors must run before setProperties, and setProperties before
 * updateProperties, because each reads state the previous one leaves.
 */
package com.ibm.ftt.exampleprojects.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.exampleprojects.core.IExampleConstants;
import com.ibm.ftt.exampleprojects.core.PBExampleProjectCreationOperation;
import com.ibm.ftt.exampleprojects.core.PBExampleProjectPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.ui.exampleprojects.ExampleProjectsResources;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalNewProjectResourceWizard;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalNewProjectWizardPage;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

public class PBGAMExampleProjectCreationWizard1 extends PBLocalNewProjectResourceWizard implements IExampleConstants{

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
			+ //$NON-NLS-1$ 
			"Copyright IBM Corp. 2006 All rights reserved.  "
			+ //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+ //$NON-NLS-1$
			" GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected Vector fProps1;
	
	/**
	 * @see org.eclipse.ui.IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		// The superclass init runs first so the title and image set here are applied on top of its
		// defaults.
		super.init(workbench, currentSelection);
		setWindowTitle(ExampleProjectsResources.PBExampleProjectCreationWizard_windowTitle);
    	setDefaultPageImageDescriptor(PBExampleProjectPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif")); //$NON-NLS-1$
		
	}	
	
	/**
	 * @see org.eclipse.ui.IWizard#performFinish()
	 */
	public boolean performFinish() {  
		// The handle comes from the page that addPages installed, so performFinish depends on
		// addPages having run.
		IProject projectHandle = mainPage.getProjectHandle();
		Shell shell = mainPage.getControl().getShell();
		// Must come before setProperties, which reads element 0 of fProps0 and would have nothing
		// to read if fProps0 were still null.
		fillPropertyVectors();
		Properties properties = new Properties();
		// The new Properties object becomes fProperties, so any later updateProperties call writes
		// into this same instance.
		setProperties(properties);
		PBExampleProjectCreationOperation runnable =
			new PBExampleProjectCreationOperation(shell, projectHandle, configElement);
			// Wrapping the creation operation this way runs its workspace changes as one workspace
			// modification.
			IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(runnable);
			try {
				// The first argument false runs the operation in the calling UI thread, and true
				// lets the user cancel it.
				getContainer().run(false, true, op);
			} catch (InvocationTargetException e) {
				// ie.- one of the steps resulted in a core exception	
				return false;
			} catch (InterruptedException e) {
				// Returning false on a failure or a cancel keeps the wizard open, and the folder
				// scan and perspective update are skipped.
				return false;
			}
			// Runs only after the creation operation finished normally, since it lists the members
			// that operation created.
			nominateAsEntryPoint(projectHandle);
			updatePerspective();
		return true;
	}
	
	public void addPages() {
    	// The cast in fillPropertyVectors requires this page to be usable as a
    	// PBLocalNewProjectWizardPage.
    	mainPage = new NewGAMSampleWizardPage("pbNewLocalProjectPage", this);	 //$NON-NLS-1$
        mainPage.setTitle(ProjectViewResources.NewPBLocalProject_title);
        mainPage.setDescription(ProjectViewResources.NewPBLocalProject_description);
        addPage(mainPage);
    }

    /**
     * The argument is cast to IProject, so passing any other resource type throws a
     * ClassCastException.
     */
    public void addProperties(IResource newProj) {
    	newProject = (IProject)newProj;
    	PBResourceUtils.setMark(newProject, 'p');
	    IResource resource = newProject;
	    // Reads every option first and writes the properties afterwards, so all values come from
	    // one snapshot of the option pages.
	    String compileOptions = fLocalCompileOptsPage.getLocalCompileOptionsTextField();
		String linkOptions = fLocalLinkOptionsPage.getLocalLinkOptionsTextField();
		String libOptions = fLocalLinkOptionsPage.getLocalLibOptionsTextField();
		String preProcessOptions = fLocalCompileOptsPage.getCompilePreprocessorOptionsTextField();
		String compileEnvironmentVariables = fLocalCompileOptsPage.getLocalCompileEnvironmentVariables();
	    String compileSYSLIB = fLocalCompileOptsPage.getLocalCompileSYSLIBTextField();
	    boolean pbCICSboolean = fLocalCompileOptsPage.getCICSCheckbox();
	    boolean createCobDLLCheck  = fLocalLinkOptionsPage.getCreateDLLCheckBox();
	    boolean createCobExeCheck = fLocalLinkOptionsPage.getCreateExeCheckBox();
	    
	    String localPreprocessorName = fLocalPreprocessorOptsPage.getLocalPreprocessorNameField();
	    String localPreprocessorDesc = fLocalPreprocessorOptsPage.getLocalPreprocessorDescField();
	    String localPreprocessorEnvVar = fLocalPreprocessorOptsPage.getLocalPreprocessorEnviornmentVariablesField();
	    String localPreprocessorOpts = fLocalPreprocessorOptsPage.getLocalPreprocessorOptionsField();
	    String localPreprocessorOutName = fLocalPreprocessorOptsPage.getLocalPreprocessorOutputFileNameField();
	    String localPreprocessorXMLName = fLocalPreprocessorOptsPage.getLocalPreprocessorXMLFileNameField();
	    boolean localPreprocessorErrFdbk = fLocalPreprocessorOptsPage.getLocalPreprocessorErrFdbkEnabledField();
	    
	    boolean containsEmbeddedSQL = fLocalCompileOptsPage.getPBContainsEmbeddedSQLCheckbox();
	    String selectedConnection = fLocalCompileOptsPage.getSelectedConnectionField();
	    String otherSQLOptions = fLocalCompileOptsPage.getCompileOtherSQLTextField();

	    // Check boxes are stored as the strings "TRUE" or "FALSE" rather than left unset, so each
	    // key always has a value after this method.
	    if (containsEmbeddedSQL)
	    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
	    else
	    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$


	    // Text fields are written as returned by the pages, with no trimming or empty check.
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", selectedConnection); //$NON-NLS-1$
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", otherSQLOptions); //$NON-NLS-1$
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", compileSYSLIB); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariables); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", compileOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", linkOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", libOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", preProcessOptions); //$NON-NLS-1$
	    if (pbCICSboolean)
	    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
	    else
	    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
	    if (createCobDLLCheck)
	        setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
	    else
	        setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
	
	    if (createCobExeCheck)	    	
	        setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
	    else
	        setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$

	    
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", localPreprocessorName); //$NON-NLS-1$
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", localPreprocessorDesc); //$NON-NLS-1$
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", localPreprocessorEnvVar); //$NON-NLS-1$
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", localPreprocessorOpts); //$NON-NLS-1$
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", localPreprocessorOutName); //$NON-NLS-1$
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", localPreprocessorXMLName); //$NON-NLS-1$
	    if (localPreprocessorErrFdbk)
	    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
	    else
	    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
	    
	    // Set to "TRUE" on every call, whatever the preprocessor fields contain.
	    setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$

    }
	
	/**
	 * Writes into fProperties, so setProperties must have been called before this method.
	 */
	public void updateProperties() {
		// Values from the Compile Options Pane
		fLocalCompileOptsPage.updateValues(fProperties);
		
		// Values from the Preprocessor Options Pane
		fLocalPreprocessorOptsPage.updateValues(fProperties);

		// Values from the Linker Options Pane
		fLocalLinkOptionsPage.updateValues(fProperties);
	}

	/**
	 * fProps0 is loaded from the main page only while it is still null; later calls reuse the
	 * first vector read.
	 */
	public void fillPropertyVectors() {
		// Fill the vector with the values from the main panel
		if (fProps0 == null)
			fProps0 = ((PBLocalNewProjectWizardPage)mainPage).getPageProperties();
		
	}
	
	/**
	 * Keeps the caller's Properties object itself rather than a copy.
	 */
	public void setProperties(Properties properties) {
		fProperties = properties;
		// RESOURCE.NAME is the first element of the main page's property vector, cast to String.
		fProperties.setProperty("RESOURCE.NAME", (String)fProps0.elementAt(0)); //$NON-NLS-1$
	}
	
	/**
	 * Goes only one level deep: for each top-level folder it visits that folder's direct members,
	 * and ignores top-level files.
	 */
	protected void nominateAsEntryPoint(IProject project) {
		try {			
			IResource [] members = project.members();
			for (int i=0; i < members.length; i++) {
				IResource member = members[i];
				if (member instanceof IFolder) {
					IResource [] membersB = ((IFolder)member).members();
					for (int j=0; j < membersB.length; j++) {
						IResource memberB = membersB[j];		
						String memberBName = memberB.getName();
						// Only the first dot counts, so a member named PROG.v1.cbl gives PROG,
						// while a name with no dot stays whole.
						int dotPlace = memberBName.indexOf(".");
						// Strip the file extension from the member name
						if (dotPlace > -1) {
							memberBName = memberBName.substring(0, dotPlace);
						}
					}
				} //Only worry about the parts of a project that are folders
			}	
		} catch (CoreException e) {
    		// A failure to list members is logged instead of rethrown, so performFinish still
    		// updates the perspective and returns true.
    		LogUtil.log(IStatus.ERROR,
					"Core Exception while getting the members for " + project.getName() + //$NON-NLS-1$
					" in #PBGAMExampleProjectCreationWizard.nominateAsEntryPoint(IProject project) " + e.getMessage(), //$NON-NLS-1$
					PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);

		}
	}
	
	
	
}
