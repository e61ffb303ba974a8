/*
 * Creates a local COBOL example project through a wizard, choosing a build property group for
 * either the CICS sample or the plain sample. init reads the import attribute from the
 * configuration element, checks whether it names the CICS sample, and finds or creates a matching
 * property group in the first local container. The result is kept in groupToSelect, which addPages
 * passes to the page. performFinish runs the creation operation, marks a StartApp member as the
 * main program, and applies the property set chosen on the page. addProperties writes the page's
 * build settings as project properties and forces CICS settings for the CICS sample.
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

public class PBCOBOLFILEASCAExampleProjectCreationWizard extends PBLocalNewProjectResourceWizard implements IExampleConstants {
   
    /**
 	Note that this Wizard extends the PBLocalNewProjectResourceWizard, so it uses the local project Wizard pages
 	**/
	final static public String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Inc. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

    protected Vector<?> fProps1;
    /**
     * CICS_OPTION and THREAD_OPTION are added to compile options with a comma. IMPORT_LIBRARY is
     * added to link options with a space. PREPROCESSOR_OPTION goes into both the CICS property
     * group and the project's preprocessor property.
     */
    static final String CICS_OPTION = "CICS";
    static final String THREAD_OPTION = "THREAD";
	static final String IMPORT_LIBRARY = "-imp:cicsprIBMCOB.lib";
	static final String PREPROCESSOR_OPTION = "CICSNT -lIBMCOB -adesvp";
	/**
	 * Set once in init. It is null when the project setup has no src element, and empty when the
	 * last src element has no import attribute.
	 */
	private String importPath;
	/**
	 * Stays null when no matching group exists and creating one fails with a logged exception.
	 */
	private IPropertyGroup groupToSelect;

    @Override
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
    	// importPath must be set before createCOBOLPropertyGroups, because isCICSSample reads it
    	// to decide which group to find or create.
    	importPath = getImportPath();
    	createCOBOLPropertyGroups();
        super.init(workbench, currentSelection);
        setWindowTitle(ExampleProjectsResources.PBExampleProjectCreationWizard_windowTitle);
        setDefaultPageImageDescriptor(PBExampleProjectPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif"));
    }

	/**
	 * @return the import attribute of the last "src" element of the project setup
	 */
	private String getImportPath() {
		IConfigurationElement desc = null;
		// configElement is the inherited extension element. Only a single projectsetup child is
		// used as the source of src elements.
		IConfigurationElement[] children = configElement.getChildren("projectsetup");

		if (children.length == 1) {
			desc = children[0];
		}
		String path = null;
		//now the children of children
		children = desc.getChildren("src");
		// Each pass overwrites path, so the last src element wins. For example, src import "a.jar"
		// followed by a src with no import gives "", not "a.jar".
		for (int i = 0; i < children.length; i++){
			IConfigurationElement curr = children[i];
			//this is now either a folder or an archive
			path = curr.getAttribute("import");
			if ( path == null) path = "";
		}	
		return path;
	}

	private boolean isCICSSample(){
		if (importPath == null) return false;
		// For example, "samples/cobol/sample7.jar" makes this a CICS sample, while
		// "sample7.jar.bak" does not.
		return importPath.endsWith("sample7.jar");
	}
	
	private void createCOBOLPropertyGroups() {
		
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		// Only the first property group container is searched and extended.
		IPropertyGroupContainer container = manager.getPropertyGroupContainers().get(0);
		List<IPropertyGroup> groups = container.getPropertyGroups();

		Iterator iterator = groups.iterator();
		boolean foundSample = false;
		boolean foundCICS = false;
		boolean cicsSample = isCICSSample();
		
		// Groups are matched by name. A CICS sample selects the CICS group and any other sample
		// selects the plain COBOL group. If two groups share a name, the later one is selected.
		while (iterator.hasNext()) {
			IPropertyGroup group = (IPropertyGroup) iterator.next();
			if (ExampleProjectsResources.COBOLPropertyGroupName.equals(group.getName())) foundSample = true;
			if (cicsSample){
				if (ExampleProjectsResources.COBOLCICSPropertyGroupName.equals(group.getName())){
					foundCICS = true;
				}
			}
			if (ExampleProjectsResources.COBOLPropertyGroupName.equals(group.getName())){
				if (!cicsSample) {
					groupToSelect = group;
				}
			}
			if (ExampleProjectsResources.COBOLCICSPropertyGroupName.equals(group.getName())){
				if (cicsSample) {
					groupToSelect = group;
				}				
			}
		}

		// don't create a non-CICS group if this is a CICS sample
		if (!foundSample && !cicsSample) {
			try {

				// The new group gets a COBOL_SETTINGS instance and a LINK_OPTIONS instance, each
				// filled with default values.
				IPropertyGroup group = container.createPropertyGroup(
						ExampleProjectsResources.COBOLPropertyGroupName, "");
				//find the COBOL settings category
				ICategory category = manager
						.getCategory("COBOL_SETTINGS");
				//create the instance
				ICategoryInstance instance = category.makeInstance();
				//add this instance to the property group
				group.addCategoryInstance(instance);
				// One DefaultPropertyValues object fills both category instances.
				DefaultPropertyValues values = new DefaultPropertyValues();
				values.setDefaultValues(instance, null);
				
				category = manager
				.getCategory("LINK_OPTIONS");
		//create the instance
		instance = category.makeInstance();
		//add this instance to the property group
		group.addCategoryInstance(instance);
		values.setDefaultValues(instance, null);
				
				// The newly created group replaces the null selection left by the scan.
				groupToSelect = group;
				
			} catch (DuplicatePropertyGroupException e) {
				LogUtil
						.log(
								IStatus.ERROR,
								"Duplicate property group exception creating COBOL Sample property group "
										+ " in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ",
								PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			} catch (DuplicateInstanceException e) {
				LogUtil
				.log(
						IStatus.ERROR,
						"Duplicate instance exception creating COBOL Sample property group "
								+ " in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ",
						PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			}
		}
		// The CICS group sets explicit values instead of defaults. COBOL settings get a SYSLIB
		// path, the preprocessor turned on and PREPROCESSOR_OPTION. Link options build a DLL, no
		// EXE, and add the import library.
		if(!foundCICS && cicsSample) {
			try {
				IPropertyGroup group = container.createPropertyGroup(
						ExampleProjectsResources.COBOLCICSPropertyGroupName, "");
				//find the COBOL settings category
				ICategory category = manager
						.getCategory("COBOL_SETTINGS");
				//create the instance
				ICategoryInstance instance = category.makeInstance();
				//set values for the new instance
				// set syslib field
				instance.setValue("LOCAL_SYSLIB", "C:\\OPT\\CICS\\INCLUDE");
				// Use preprocessor
				instance.setValue("LOCAL_CICS_PREPROCESSOR", "TRUE");
				// preprocessor options
				instance.setValue("LOCAL_CICS_PREPROCESSOR_OPTIONS", PREPROCESSOR_OPTION);
				//add this instance to the property group
				group.addCategoryInstance(instance);
				
				category = manager
				.getCategory("LINK_OPTIONS");
		//create the instance
		instance = category.makeInstance();
		//add this instance to the property group
		group.addCategoryInstance(instance);
						
				//create DLL
				instance.setValue("LOCAL_CREATE_DLL", "TRUE");
				//don't create EXE
				instance.setValue("LOCAL_CREATE_EXE", "FALSE");
				instance.setValue("LOCAL_LINK_OPTIONS", "/de -IMP:cicsprIBMCOB.lib");
				
				groupToSelect = group;
				
			} catch (DuplicatePropertyGroupException e) {
				LogUtil
						.log(
								IStatus.ERROR,
								"Duplicate property group exception creating COBOL Sample property group "
										+ " in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ",
								PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			} catch (DuplicateInstanceException e) {
				LogUtil
				.log(
						IStatus.ERROR,
						"Duplicate instance exception creating COBOL Sample property group "
								+ " in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ",
						PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
			} catch (UnregisteredPropertyException e) {
			LogUtil
					.log(
							IStatus.ERROR,
							"Unregistered property exception creating COBOL CICS Sample property group "
									+ " property: " + e.getName() 
									+ " in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ",
									PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, e);
		}
		}
	}

    /**
     * Run the creation operation to create the new project.
     */
    public boolean performFinish() {

        IProject projectHandle = mainPage.getProjectHandle();
        Shell shell = mainPage.getControl().getShell();
        
        // Must run before setProperties, which reads the first element of fProps0.
        fillPropertyVectors();
        
        Properties properties = new Properties();
        setProperties(properties);

        PBExampleProjectCreationOperation runnable = new PBExampleProjectCreationOperation(shell, projectHandle, configElement);

        // The delegating operation wraps the creation runnable so its workspace changes run as one
        // workspace operation. It runs on the calling thread (fork false) and can be cancelled
        // (true).
        IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(runnable);
       
		try {
			getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}

        // These steps need the project's members to exist, so they run only after the creation
        // operation has finished.
        nominateAsEntryPoint(projectHandle);

        configure(projectHandle);

        updatePerspective();

        if (projectHandle != null ){
        	LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
        	try {
				// The cast holds because addPages installs a subclass of
				// PBLocalNewSampleProjectWizardPage. An IllegalResourceException leaves the
				// project without a current group, and nothing is reported.
				manager.setCurrentPropertyGroup(projectHandle, ((PBLocalNewSampleProjectWizardPage)mainPage).getPropertySet());
			} catch (IllegalResourceException e) {
			}
        }

        return true;
    }

    /**
     * Store the wizard page settings as properties of the new project.
     */
    public void addProperties(IResource newProj, String importPath){
	
        boolean cobolWithCICS = false;
        // The check uses the importPath parameter, not the field, and looks for
        // "cobol/sample7.jar" anywhere in it.
        if (importPath.contains("cobol/sample7.jar")){
        	cobolWithCICS = true;
        }
        
    	newProject = (IProject)newProj;

        PBResourceUtils.setMark(newProject,'p');
        
        IResource resource = newProject;
        String compileOptions = fLocalCompileOptsPage.getLocalCompileOptionsTextField();
        if (cobolWithCICS){
			// Each option is added only if its text is not already present. For example, "NOSEQ"
			// becomes "NOSEQ,CICS,THREAD".
			if (!compileOptions.contains(CICS_OPTION)){
				compileOptions += "," + CICS_OPTION;
			}
			if (!compileOptions.contains(THREAD_OPTION)){
				compileOptions += "," + THREAD_OPTION;
			}
        }
        
        
        String linkOptions = fLocalLinkOptionsPage.getLocalLinkOptionsTextField();
		if (cobolWithCICS){
			// For example, "/de" becomes "/de -imp:cicsprIBMCOB.lib".
			if (!linkOptions.contains(IMPORT_LIBRARY)){
				linkOptions += " " + IMPORT_LIBRARY;
			}
		}
        
        String libOptions = fLocalLinkOptionsPage.getLocalLibOptionsTextField();
        String preProcessOptions = fLocalCompileOptsPage.getCompilePreprocessorOptionsTextField();
        boolean pbCICSboolean = fLocalCompileOptsPage.getCICSCheckbox();

		if (cobolWithCICS){
			// The option is appended directly, so "" becomes PREPROCESSOR_OPTION. The CICS flag is
			// forced only when the text was appended; if it was already present, the page checkbox
			// value stands.
			if (!preProcessOptions.contains(PREPROCESSOR_OPTION)){
				preProcessOptions += PREPROCESSOR_OPTION;
				//it's a CICS project
				pbCICSboolean = true;
			}
		}
        
        String compileEnvironmentVariables = fLocalCompileOptsPage.getLocalCompileEnvironmentVariables();
        String compileSYSLIB = fLocalCompileOptsPage.getLocalCompileSYSLIBTextField();
        boolean createCobDLLCheck = fLocalLinkOptionsPage.getCreateDLLCheckBox();
        boolean createCobExeCheck = fLocalLinkOptionsPage.getCreateExeCheckBox();
		// These page checkbox values are overridden, matching the DLL-only link settings of the
		// CICS property group.
		if (cobolWithCICS){
			//always create a dll for sample7
			createCobDLLCheck = true;
			createCobExeCheck = false;
		}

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
        
        /*
         * Add embedded SQL and non-existing attributes
         */
        if (containsEmbeddedSQL) {
        	setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL","TRUE");
        }
        else {
        	setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL","FALSE");        	
        }
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",selectedConnection);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",otherSQLOptions);
        /* 
         * Add the actual preferences onto the project
         */
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",compileSYSLIB);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",compileEnvironmentVariables);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",compileOptions);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",linkOptions);
        
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",libOptions);
        
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",preProcessOptions);
        if (pbCICSboolean){
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS","TRUE");
        }
        else{
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS","FALSE");        	
        }
        if (createCobDLLCheck) {
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL","TRUE");
        }
        else {
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL","FALSE");
        }
        if (createCobExeCheck) {
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE","TRUE");
        }
        else {
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE","FALSE");
        }
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME",localPreprocessorName);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION",localPreprocessorDesc);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",localPreprocessorEnvVar);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS",localPreprocessorOpts);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",localPreprocessorOutName);
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION",localPreprocessorXMLName);
        if (localPreprocessorErrFdbk) {
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","TRUE");
        }
        else {
            setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","FALSE");
        }
        // The preprocessor is marked active whatever the page held.
        setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE","TRUE");
    }
   
    /**
     * Fills fProps0 only once, so repeated calls keep the first page's values.
     */
    public void fillPropertyVectors(){

    	/**
         * Fill the property vector if it is not initialized yet.
         */
        if (fProps0 == null)
            fProps0 = ((PBLocalNewSampleProjectWizardPage)mainPage).getPageProperties();
    }

    /**
     * fProperties keeps this Properties object. RESOURCE.NAME is read from element 0, so
     * fillPropertyVectors must have run first.
     */
    public void setProperties(Properties properties){
    	fProperties = properties;
    	
    	// RESOURCE.NAME is filled with the first page property
    	fProperties.setProperty("RESOURCE.NAME", (String) fProps0.elementAt(0));
    	 
    }

	/**
	 * Searches only folders directly under the project, matching each member's name before the
	 * first dot against StartApp, ignoring case. For example, "startapp.cbl" gives "startapp",
	 * which is stored as the project's PBSETMAIN, and the file is flagged MAINPROGRAM.
	 */
	protected void nominateAsEntryPoint(IProject project) {
		try {
			IResource[] members = project.members();
			for (int i = 0; i < members.length; i++) {
				IResource member = members[i];
				if (member instanceof IFolder) {
					IResource[] folderMembers = ((IFolder) member).members();
					for (int j = 0; j < folderMembers.length; j++) {
						IResource folderMember = folderMembers[j];
						String name = folderMember.getName();
						int index = name.indexOf(".");
						if (index > -1)
							name = name.substring(0,index);
						if (name.equalsIgnoreCase("StartApp")) {
							setProperty(project, "com.ibm.ftt.ui.views.navigator.PBSETMAIN", name);
							setProperty(folderMember, "MAINPROGRAM", "TRUE");
							// notify listeners of the property change
							ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
							registry.fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, folderMember));
							// The break ends the search in this folder only, so a match in a later
							// folder also sets PBSETMAIN.
							break;
						}
					}
				}
			}
		} catch (CoreException ce) {
			LogUtil.log(
					IStatus.ERROR,
					"Core Exception while getting the members for "
							+ project.getName()
							+ " in #PBCOBOLExampleProjectCreationWizard.nominateAsEntryPoint(IProject project) "
							+ ce.getMessage(),
					PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID, ce);
		}
	}
    
    
    public void addPages(){

    	// The page receives the group chosen in init, which may be null.
    	mainPage = new PBCOBOLFILEASCAExampleProjectWizardPage(
    					"pbNewCOBOLSCAProjectPage", this, groupToSelect); //$NON-NLS-1$
        mainPage.setTitle(ProjectViewResources.NewPBLocalProject_title);
        mainPage.setDescription(ProjectViewResources.NewPBLocalProject_description);
        addPage(mainPage);
    }
    
}
