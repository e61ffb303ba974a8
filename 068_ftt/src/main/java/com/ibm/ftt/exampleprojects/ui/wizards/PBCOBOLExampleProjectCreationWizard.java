/*
 * New-project wizard for a COBOL sample. init reads the sample's import path from the wizard's
 * configuration element and uses it to choose between a plain COBOL and a CICS local property
 * group, creating that group if it is missing; addPages then gives the group to the sample page as
 * its preselection. performFinish runs the project creation operation, marks a StartApp file as
 * the main program, applies the page's property group and then configures the project.
 * addProperties copies the option pages' build settings onto the project and forces CICS settings
 * when the import path names the CICS sample jar.
 */
package com.ibm.ftt.exampleprojects.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.exampleprojects.core.IExampleConstants;
import com.ibm.ftt.exampleprojects.core.PBExampleProjectCreationOperation;
import com.ibm.ftt.exampleprojects.core.PBExampleProjectPlugin;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.DefaultPropertyValues;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.ui.exampleprojects.ExampleProjectsResources;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalNewProjectResourceWizard;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

public class PBCOBOLExampleProjectCreationWizard extends
		PBLocalNewProjectResourceWizard implements IExampleConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected Vector<?> fProps1;

	/**
	 * CICS_OPTION and THREAD_OPTION are added to the compile options by addProperties for the CICS
	 * sample, each only when the text doesn't already contain it.
	 */
	final static String CICS_OPTION = "CICS";

	final static String THREAD_OPTION = "THREAD";

	/**
	 * Appended to the link options, after a space, for the CICS sample.
	 */
	final static String IMPORT_LIBRARY = "-imp:cicsprIBMCOB.lib";

	/**
	 * Appended to the preprocessor options for the CICS sample when it is missing; the CICS
	 * property group stores the same text as LOCAL_CICS_PREPROCESSOR_OPTIONS.
	 */
	final static String PREPROCESSOR_OPTION = "CICSNT -lIBMCOB -adesvp";

	/**
	 * Import attribute read in init; createCOBOLPropertyGroups reads it through isCICSSample, so
	 * it must be set first.
	 */
	private String importPath;
	
	/**
	 * Group the sample page preselects; it stays null when the matching group is absent and its
	 * creation throws one of the logged exceptions.
	 */
	private IPropertyGroup groupToSelect;

	@Override
	public void init(IWorkbench aWorkbench, IStructuredSelection structuredSelection) {
		
		importPath = getImportPath();
		
		// Runs before addPages builds the page, which receives groupToSelect.
		createCOBOLPropertyGroups();
		
		super.init(aWorkbench, structuredSelection);
		this.setWindowTitle(ExampleProjectsResources.PBExampleProjectCreationWizard_windowTitle);
		// getImageDescriptor resolves this path against the plug-in install directory and falls
		// back to a missing-image descriptor.
		setDefaultPageImageDescriptor(PBExampleProjectPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif")); //$NON-NLS-1$
	}

	/**
	 * Takes the single projectsetup child of the configuration element and returns the import
	 * attribute of its src children. With several src children the last one wins, a src without
	 * import yields an empty string, and with no src children the result is null.
	 */
	private String getImportPath() {
		
		IConfigurationElement desc = null;
		
		IConfigurationElement[] children = configElement.getChildren("projectsetup"); //$NON-NLS-1$
		
		if (children.length == 1) {
			desc = children[0];
		}
		
		children = desc.getChildren("src"); //$NON-NLS-1$
		
		String path = null;
		
		for (int i = 0; i < children.length; i++) {
			IConfigurationElement curr = children[i];
			path = curr.getAttribute("import"); //$NON-NLS-1$
			if (path == null) {
				path = ""; //$NON-NLS-1$
			}
		}
		
		return path;
	}

	/**
	 * True only for paths ending in sample3.jar; for example, .../cobol/sample3.jar selects the
	 * CICS group, while null or any other jar selects the plain COBOL group.
	 */
	private boolean isCICSSample() {
		if (importPath == null) {
			return false;
		}
		if (importPath.endsWith("sample3.jar")) { //$NON-NLS-1$
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Looks through the first property group container for the plain COBOL and the CICS sample
	 * groups by name and puts the one that fits the sample type into groupToSelect. If that group
	 * is missing, it is created: the plain one with default COBOL_SETTINGS and LINK_OPTIONS
	 * values, the CICS one with fixed SYSLIB, preprocessor and DLL link settings. Creation
	 * exceptions are logged and leave groupToSelect unset.
	 */
	@SuppressWarnings("unchecked")
	private void createCOBOLPropertyGroups() {
		
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		
		// Only the first container is searched and extended, so the manager must return at least
		// one.
		IPropertyGroupContainer container = manager.getPropertyGroupContainers().get(0);
		
		List<IPropertyGroup> groups = container.getPropertyGroups();
		
		boolean foundSample = false;
		boolean foundCICS = false;
		
		boolean cicsSample = isCICSSample();
		
		// Both names are tested on every group, so each flag records presence whatever the sample
		// type; if names repeat, the last matching group is the one selected.
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			IPropertyGroup group = (IPropertyGroup) iterator.next();
			
			if (ExampleProjectsResources.COBOLPropertyGroupName.equals(group.getName())) {
				foundSample = true;
				if (!cicsSample) {
					groupToSelect = group;
				}
			}
			if (ExampleProjectsResources.COBOLCICSPropertyGroupName.equals(group.getName())) {
				foundCICS = true;
				if (cicsSample) {
					groupToSelect = group;
				}
			}
		}
		
		// Only the group the current sample needs is created; a missing group of the other kind is
		// left alone.
		if (!foundSample && !cicsSample) {
			//Create a new property group for the COBOL Sample
			try {
				IPropertyGroup group = container.createPropertyGroup(ExampleProjectsResources.COBOLPropertyGroupName, ""); //$NON-NLS-1$

				ICategory category = manager.getCategory("COBOL_SETTINGS"); //$NON-NLS-1$
				ICategoryInstance instance = category.makeInstance();
				group.addCategoryInstance(instance);
				// Fills the new instance with its category's defaults; the same helper then fills
				// the link instance.
				DefaultPropertyValues values = new DefaultPropertyValues();
				values.setDefaultValues(instance, null);

				category = manager.getCategory("LINK_OPTIONS"); //$NON-NLS-1$
				instance = category.makeInstance();
				group.addCategoryInstance(instance);
				values.setDefaultValues(instance, null);
				
				groupToSelect = group;
				
			} catch (DuplicatePropertyGroupException e) {
				LogUtil.log(IStatus.ERROR, "Duplicate property group exception creating COBOL Sample property group " +  //$NON-NLS-1$
						" in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ", //$NON-NLS-1$
						PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			} catch (DuplicateInstanceException e) {
				LogUtil.log(IStatus.ERROR, "Duplicate instance exception creating COBOL Sample property group " +  //$NON-NLS-1$
						" in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ", //$NON-NLS-1$
						PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			} 
			 
		}
		
		if (!foundCICS && cicsSample) {
			//Create a new property group for CICS Sample
			try {
				IPropertyGroup group = container.createPropertyGroup(ExampleProjectsResources.COBOLCICSPropertyGroupName, ""); //$NON-NLS-1$

				ICategory category = manager.getCategory("COBOL_SETTINGS"); //$NON-NLS-1$
				ICategoryInstance instance = category.makeInstance();
				// setValue can throw UnregisteredPropertyException for a key the category doesn't
				// know, which only this CICS branch has to catch.
				instance.setValue("LOCAL_SYSLIB", "C:\\OPT\\CICS\\INCLUDE"); //$NON-NLS-1$ //$NON-NLS-2$
				instance.setValue("LOCAL_CICS_PREPROCESSOR", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
				instance.setValue("LOCAL_CICS_PREPROCESSOR_OPTIONS", "CICSNT -lIBMCOB -adesvp"); //$NON-NLS-1$ //$NON-NLS-2$
				group.addCategoryInstance(instance);

				category = manager.getCategory("LINK_OPTIONS"); //$NON-NLS-1$
				instance = category.makeInstance();
				group.addCategoryInstance(instance);
				instance.setValue("LOCAL_CREATE_DLL", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
				instance.setValue("LOCAL_CREATE_EXE", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
				instance.setValue("LOCAL_LINK_OPTIONS", "/de -IMP:cicsprIBMCOB.lib"); //$NON-NLS-1$ //$NON-NLS-2$
				
				groupToSelect = group;

			} catch (DuplicatePropertyGroupException e) {
				LogUtil.log(IStatus.ERROR, "Duplicate property group exception creating COBOL Sample property group " +  //$NON-NLS-1$
						" in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ", //$NON-NLS-1$
						PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			} catch (DuplicateInstanceException e) {
				LogUtil.log(IStatus.ERROR, "Duplicate instance exception creating COBOL Sample property group " +  //$NON-NLS-1$
						" in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ", //$NON-NLS-1$
						PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR, "Unregistered property exception creating COBOL CICS Sample property group " +  //$NON-NLS-1$
						" property: " + e.getName()+ //$NON-NLS-1$
						" in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ", //$NON-NLS-1$
						PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			}
		}
		
	}

	/**
	 * Reads the page properties, then runs the creation operation in the wizard container; a
	 * failed or cancelled run returns false, which keeps the wizard open. On success it nominates
	 * StartApp as the entry point, makes the page's group the project's current property group,
	 * then calls configure and updatePerspective.
	 */
	public boolean performFinish() {
		IProject projectHandle = mainPage.getProjectHandle();
		Shell shell = mainPage.getControl().getShell();
		// Must come before setProperties, which reads element 0 of fProps0 as the resource name.
		fillPropertyVectors();
		Properties properties = new Properties();
		setProperties(properties);

		PBExampleProjectCreationOperation runnable =
			new PBExampleProjectCreationOperation(
				shell,
				projectHandle,
				configElement);
		// Wraps the operation so its resource changes run as a single workspace-modifying
		// operation.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(runnable);
		try {
			// fork=false runs it in the UI thread; cancelable=true lets the user interrupt it,
			// which arrives as InterruptedException.
			getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		
		// Set the main entry point
		
		nominateAsEntryPoint(projectHandle);
		if(projectHandle != null){
			LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			try {
				// Gives the project the group chosen on the sample page; the cast relies on
				// addPages having created mainPage as a PBLocalNewSampleProjectWizardPage.
				manager.setCurrentPropertyGroup(projectHandle, ((PBLocalNewSampleProjectWizardPage)mainPage).getPropertySet());
			} catch (IllegalResourceException e) {
			}
		}
		configure(projectHandle);
		updatePerspective();

		return true;
	}

	/**
	 * Builds the sample page with groupToSelect as its preselected property group, reflecting what
	 * init found or created.
	 */
	public void addPages() {
	    mainPage =
	      new PBLocalNewSampleProjectWizardPage(
	        "pbNewLocalProjectPage", //$NON-NLS-1$
	        this,
	        groupToSelect);
	    mainPage.setTitle(ProjectViewResources.NewPBLocalProject_title);
	    mainPage.setDescription(ProjectViewResources.NewPBLocalProject_description);
	    addPage(mainPage);
	  }
	/**
	 * Marks the new project with PBResourceUtils, then writes the compile, link, library,
	 * preprocessor and SQL settings from the option pages onto it through setProperty. When
	 * importPath contains cobol/sample3.jar, it first adds the CICS and THREAD compile options,
	 * the import library link option and the CICS preprocessor option, and forces DLL output
	 * instead of EXE.
	 */
	public void addProperties(IResource newProj, String importPath){
		boolean cobolWithCICS = false;
		if (importPath.contains("cobol/sample3.jar")) {//$NON-NLS-1$
			cobolWithCICS = true;
		}
		// Stores the resource in the inherited newProject field; the cast expects callers to pass
		// a project.
		newProject = (IProject)newProj;
		PBResourceUtils.setMark(newProject, 'p');
		IResource resource = newProject;
		String compileOptions = fLocalCompileOptsPage.getLocalCompileOptionsTextField();
		if (cobolWithCICS) {
			// Compile options are comma-separated, so "LIB" becomes "LIB,CICS,THREAD"; because the
			// check is a substring test, an option already present anywhere in the text is not
			// added again.
			if (!compileOptions.contains(CICS_OPTION)) {
				compileOptions += "," + CICS_OPTION; //$NON-NLS-1$
			}
			if (!compileOptions.contains(THREAD_OPTION)) {
				compileOptions += "," + THREAD_OPTION; //$NON-NLS-1$
			}
		}
		String linkOptions = fLocalLinkOptionsPage.getLocalLinkOptionsTextField();
		if (cobolWithCICS) {
			// Link options are space-separated, so "/de" becomes "/de " followed by
			// IMPORT_LIBRARY.
			if (!linkOptions.contains(IMPORT_LIBRARY)) {
				linkOptions += " " + IMPORT_LIBRARY; //$NON-NLS-1$
			}
		}
		String libOptions = fLocalLinkOptionsPage.getLocalLibOptionsTextField();
		String preProcessOptions = fLocalCompileOptsPage.getCompilePreprocessorOptionsTextField();
		boolean pbCICSboolean = fLocalCompileOptsPage.getCICSCheckbox();
		if (cobolWithCICS) {
			// The CICS flag is forced on only when the option text was missing; if it was already
			// present, the page's checkbox value is kept.
			if (!preProcessOptions.contains(PREPROCESSOR_OPTION)) {
				preProcessOptions += PREPROCESSOR_OPTION;
				pbCICSboolean = true;
			}
		}
		String compileEnvironmentVariables = fLocalCompileOptsPage.getLocalCompileEnvironmentVariables();
		String compileSYSLIB = fLocalCompileOptsPage.getLocalCompileSYSLIBTextField();
		boolean createCobDLLCheck = fLocalLinkOptionsPage.getCreateDLLCheckBox();
		boolean createCobExeCheck = fLocalLinkOptionsPage.getCreateExeCheckBox();
		// For the CICS sample, the page's checkboxes are overridden to DLL on and EXE off.
		if (cobolWithCICS) {
			createCobDLLCheck = true;
			createCobExeCheck = false;
		}
		
		/* Gets the Preprocessor specific configurations */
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
		
		// Booleans are stored as the strings TRUE and FALSE, as are the CICS, DLL, EXE and
		// error-feedback flags below.
		if(containsEmbeddedSQL){
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "TRUE");//$NON-NLS-1$
		}
		else{
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "FALSE");//$NON-NLS-1$			
		}	
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", selectedConnection);		 //$NON-NLS-1$ //$NON-NLS-2$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", otherSQLOptions);		 //$NON-NLS-1$ //$NON-NLS-2$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", compileSYSLIB); //$NON-NLS-1$ 		
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariables); //$NON-NLS-1$ 		
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", compileOptions); //$NON-NLS-1$ 				
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", linkOptions); //$NON-NLS-1$ 
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", libOptions); //$NON-NLS-1$ 				
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", preProcessOptions); //$NON-NLS-1$ 		
		if (pbCICSboolean){
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "TRUE"); //$NON-NLS-1$
		}
		else{
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "FALSE"); //$NON-NLS-1$
		}

		if (createCobDLLCheck){
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "TRUE"); //$NON-NLS-1$
		}
		else {
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "FALSE"); //$NON-NLS-1$
		}
		
		if (createCobExeCheck){
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "TRUE"); //$NON-NLS-1$
		}
	    else {
		    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "FALSE"); //$NON-NLS-1$
	    }
	    
		/* Sets the Preprocessor specific properties */
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", localPreprocessorName); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", localPreprocessorDesc); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", localPreprocessorEnvVar); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", localPreprocessorOpts); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", localPreprocessorOutName); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", localPreprocessorXMLName); //$NON-NLS-1$
		if (localPreprocessorErrFdbk){
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "TRUE"); //$NON-NLS-1$
		}
		else{
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "FALSE"); //$NON-NLS-1$
		}
		/* The preprocessor starts out active */
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "TRUE"); //$NON-NLS-1$

	}
	/**
	 * Caches the sample page's properties in fProps0 on the first call only; later calls keep that
	 * vector without reading the page again.
	 */
	public void fillPropertyVectors() {
		
		if (fProps0 == null){
			fProps0	= ((PBLocalNewSampleProjectWizardPage)mainPage).getPageProperties();
		}

	}

	/**
	 * Keeps the given Properties as fProperties and sets RESOURCE.NAME from element 0 of fProps0,
	 * so fillPropertyVectors must run first and an empty vector throws.
	 */
	public void setProperties(Properties properties) {

		fProperties = properties;
		
		fProperties.setProperty("RESOURCE.NAME", (String)fProps0.elementAt(0)); //$NON-NLS-1$
	}

	/**
	 * Checks only the members of folders directly under the project, not files at the root, for a
	 * name whose part before the first dot equals StartApp, ignoring case. The break leaves only
	 * the current folder's loop, so a StartApp in each folder is marked as a main program.
	 */
	protected void nominateAsEntryPoint(IProject project) {
		
		try {
			IResource[] resources;
			
			resources = project.members();
			
			for (int i = 0; i < resources.length; i++) {
				IResource resource = resources[i];
				
				if (resource instanceof IFolder) {
					IResource[] members;
					
					members = ((IFolder)resource).members();
					
					for (int j = 0; j < members.length; j++) {
						IResource member = members[j];
						String fileName = member.getName();
						
						//each file can be of the form FILENAME or FILENAME.cbl
						//we shall be using FILENAME
						int k = fileName.indexOf("."); //$NON-NLS-1$

						if (k > -1) {
							fileName = fileName.substring(0, k);
						}
						
						if (fileName.equalsIgnoreCase("StartApp")) { //$NON-NLS-1$
							// PBSETMAIN records the name as found in the file, so its case follows
							// the file rather than the literal.
							setProperty(project, "com.ibm.ftt.ui.views.navigator.PBSETMAIN", fileName); //$NON-NLS-1$
							setProperty(member, "MAINPROGRAM", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
							ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
							// Tells registry listeners that the member's icon changed now that
							// MAINPROGRAM is set.
							registry.fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, member));
							break;
						}
					}
				}
			}
		}
		catch (CoreException e) {
			// If listing members throws, the error is logged and the remaining folders are not
			// searched.
			LogUtil.log(IStatus.ERROR, "Core Exception while getting the members for " + project.getName() + //$NON-NLS-1$
					" in #PBCOBOLExampleProjectCreationWizard.nominateAsEntryPoint(IProject project) " + e.getMessage(), //$NON-NLS-1$
					PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
		}
	}	
}
