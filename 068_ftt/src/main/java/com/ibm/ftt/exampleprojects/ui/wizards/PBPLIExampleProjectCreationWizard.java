/*
 * Creates a PL/I example project through a wizard and stores its build settings on the project.
 * During init it finds a PL/I property group in the first local property group container, or
 * creates one with default PLI_SETTINGS and LINK_OPTIONS values, and keeps it in groupToSelect.
 * addPages later hands that group to the sample page so it is preselected. On finish, it reads the
 * page properties and runs the example creation inside a workspace-modify operation. It then
 * assigns the property set chosen on the page to the new project and finishes with configure and
 * updatePerspective, while addProperties copies the values from the compile, link and preprocessor
 * pages into project properties.
 */
package com.ibm.ftt.exampleprojects.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.exampleprojects.core.IExampleConstants;
import com.ibm.ftt.exampleprojects.core.PBExampleProjectCreationOperation;
import com.ibm.ftt.exampleprojects.core.PBExampleProjectPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.impl.DefaultPropertyValues;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.ui.exampleprojects.ExampleProjectsResources;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalNewProjectResourceWizard;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalNewProjectWizardPage;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * Wizard for the creation of a PL/I example project.
 */
public class PBPLIExampleProjectCreationWizard extends PBLocalNewProjectResourceWizard implements IExampleConstants {
    
	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
   
    protected Vector fProps1;
    
    /**
     * Holds the group found or created by createPLIPropertyGroup and is passed to the sample page
     * in addPages; it stays null when creation throws one of the duplicate exceptions.
     */
    private IPropertyGroup groupToSelect;
    
    @Override
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
        
    	// Runs before the rest of init so the PL/I group exists and groupToSelect is set by the
    	// time addPages builds the page.
    	createPLIPropertyGroup();

    	super.init(workbench, currentSelection);
    	setWindowTitle(ExampleProjectsResources.PBExampleProjectCreationWizard_windowTitle);
    	setDefaultPageImageDescriptor(PBExampleProjectPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif"));
    }
    
    /**
     * Looks for the group by name in only the first container and creates it when no match is
     * found. Any exception other than the two duplicate exceptions is not caught here and
     * propagates out of init.
     */
    private void createPLIPropertyGroup(){

		LocalPropertyGroupManager pgm_mgr = null;
        pgm_mgr = LocalPropertyGroupManager.getLocalPropertyGroupManager();
        // get the first container
         IPropertyGroupContainer pgc = pgm_mgr.getPropertyGroupContainers().get(0);
         List<IPropertyGroup> pgs=  pgc.getPropertyGroups();
         // See if a property group named ExampleProjectsResources.PLIPropertyGroupName is present;
         // if there is no property group for the sample, create one
         boolean sampPgFound = false;
         // The loop has no break, so if two groups share the name, the last one in the list
         // becomes groupToSelect.
         for (Iterator itrPg = pgs.iterator(); itrPg.hasNext();) {
			IPropertyGroup pg = (IPropertyGroup) itrPg.next();
			if( ExampleProjectsResources.PLIPropertyGroupName.equals(pg.getName())){
				sampPgFound = true;
				groupToSelect = pg;
			}
		}
         if(!sampPgFound){
             try {
            	 // create a property group named ExampleProjectsResources.PLIPropertyGroupName
            	 IPropertyGroup pg1 = pgc.createPropertyGroup(ExampleProjectsResources.PLIPropertyGroupName,"");
            	// set the default properties, defaults for this case are:
            	 // PLI_SETTINGS
            	 ICategory cat = pgm_mgr.getCategory("PLI_SETTINGS");
            	 // Each category gets exactly one instance, filled with its default values just
            	 // after it is added to the new group.
            	 ICategoryInstance catInst = cat.makeInstance();
            	 pg1.addCategoryInstance(catInst);
            	 // This one DefaultPropertyValues object is reused for the LINK_OPTIONS instance
            	 // below.
            	 DefaultPropertyValues dpv = new DefaultPropertyValues();
            	 dpv.setDefaultValues(catInst,null);
            	 // LINK_OPTIONS
            	 cat = pgm_mgr.getCategory("LINK_OPTIONS");
            	 catInst = cat.makeInstance();
            	 pg1.addCategoryInstance(catInst);
            	 dpv.setDefaultValues(catInst,null);
            	 // groupToSelect is set only after both categories are added. If an exception is
            	 // thrown in between, the created group is never selected.
            	 groupToSelect = pg1;
             } catch (DuplicatePropertyGroupException e) {
             	// log the error
             	LogUtil.log(IStatus.ERROR,
                         "Duplicate property group exception creating COBOL Sample property group  in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ",
                         PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID,
                         e);
             } catch (DuplicateInstanceException e) {
             	// log the error
             	LogUtil.log(IStatus.ERROR,
                         "Duplicate instance exception creating COBOL Sample property group  in #PBCOBOLExampleProjectCreationWizard.createCOBOLPropertyGroup() ",
                         PBExampleProjectPlugin.EXAMPLES_PLUGIN_ID,
                         e);
             }
         }
    	
    }

    /*
     * (non-Javadoc)
     * Method declared on IWizard.
     */	
    public boolean performFinish() {

        // The order of steps matters. Page properties are captured first, then the example is
        // created, and only then is the property group attached and the project configured.
        IProject projectHandle = mainPage.getProjectHandle();
        Shell shell = mainPage.getControl().getShell();
        // Must come before setProperties, which reads element 0 of fProps0.
        fillPropertyVectors();
        
    	Properties props1 = new Properties();
        setProperties(props1);

        // configElement comes from the superclass. The operation receives the shell and the
        // project handle read from the main page.
        PBExampleProjectCreationOperation runnable = new PBExampleProjectCreationOperation(shell, projectHandle, configElement);
        
        // Wrapping the runnable makes its resource changes run as one workspace modification.
        // Passing fork=false and cancelable=true to run means it executes on the UI thread and can
        // be cancelled.
        final IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(runnable);
        
        try {
			getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			// On failure or cancel, finish returns false and the wizard stays open. No property
			// group is assigned and configure is not called.
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		
		// Persist selected property groups
		 if(projectHandle!=null)  {
			 // The group set comes from the main page at this point, not from groupToSelect, so
			 // the user's choice on the page wins. If an IllegalResourceException is thrown, the
			 // project simply gets no assigned group and finish still continues.
			 LocalPropertyGroupManager pgm_mgr = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			 try {
				 // assign the selected property set
				 pgm_mgr.setCurrentPropertyGroup(projectHandle, ((PBLocalNewProjectWizardPage)mainPage).getPropertySet());
			} catch (IllegalResourceException e) {
			}
		 }
        // Do additional configuration
        configure(projectHandle);
        // Reached only after the creation operation completed, so returning true lets the wizard
        // close.
        updatePerspective();
        return true;
    }
    
	public void addPages() {
		// groupToSelect may be null here if createPLIPropertyGroup could not create the group.
		mainPage = new PBLocalNewSampleProjectWizardPage("pbNewLocalProjectPage", this, this.groupToSelect); //$NON-NLS-1$
		mainPage.setTitle(ProjectViewResources.NewPBLocalProject_title);
		mainPage.setDescription(ProjectViewResources.NewPBLocalProject_description);
		addPage(mainPage);
	}
    
    
    /* 
     * Fills the first property vector from the main page, unless it is already filled.
     */
    public void fillPropertyVectors() {
    	// The null check makes this idempotent: the page properties are read once, and a second
    	// finish attempt reuses that first snapshot instead of rereading the page.
    	if (fProps0 == null) {
    		fProps0 = ((PBLocalNewProjectWizardPage) mainPage).getPageProperties();
    	}
    }
    
    
    public void setProperties(Properties newProperties) {
    	// The given object replaces fProperties rather than being merged into it. It then gets
    	// RESOURCE.NAME from the first page property, so fProps0 must already be filled with at
    	// least one element.
    	this.fProperties = newProperties;
    	fProperties.setProperty("RESOURCE.NAME", (String) fProps0.elementAt(0));
    	return;
    }
    
 
    
    /**
     * Marks the new project and stores the settings of the wizard pages
     * as properties of the project.
     */    
    public void addProperties(IResource p) {
    	
    	// The cast requires the resource to be a project; any other IResource throws a
    	// ClassCastException here.
    	newProject = (IProject) p;
    	
    	// Mark this resource as explicitly a project...
    	PBResourceUtils.setMark(newProject, 'p');
    	IProject project = newProject; 
    	
    	// now retrieve the data out of the tabs
    	String pcompileOptions = fLocalPliCompileOptsPage.getLocalCompileOptionsTextField();
		String plinkOptions = fLocalLinkOptionsPage.getLocalLinkOptionsTextField();
		String plibOptions = fLocalLinkOptionsPage.getLocalLibOptionsTextField();
		String ppreProcessOptions = fLocalPliCompileOptsPage.getCompilePreprocessorOptionsTextField();
		String pcompileEnvironmentVariables = fLocalPliCompileOptsPage.getcompileEnvironmentVariablesTextField();
		String pcompileSYSLIB = fLocalPliCompileOptsPage.getLocalCompileSYSLIBTextField();
		// These three checkbox states are turned into the strings "TRUE" or "FALSE" further down,
		// so each of those keys is written whatever the box state.
		boolean pbPliCICSboolean = fLocalPliCompileOptsPage.getCICSCheckbox();
		boolean createDLLCheck = fLocalLinkOptionsPage.getCreateDLLCheckBox();
		boolean createCobExeCheck = fLocalLinkOptionsPage.getCreateExeCheckBox();
		
		// add PLI preprocessor data
		String localPliPreprocessorName = fLocalPliPreprocessorOptsPage.getLocalPreprocessorNameField();
		String localPliPreprocessorDesc = fLocalPliPreprocessorOptsPage.getLocalPreprocessorDescField();
		String localPliPreprocessorEnvVar = fLocalPliPreprocessorOptsPage.getLocalPreprocessorEnviornmentVariablesField();
		String localPliPreprocessorOpts = fLocalPliPreprocessorOptsPage.getLocalPreprocessorOptionsField();
		String localPliPreprocessorOutName = fLocalPliPreprocessorOptsPage.getLocalPreprocessorOutputFileNameField();
		String localPliPreprocessorXMLName = fLocalPliPreprocessorOptsPage.getLocalPreprocessorXMLFileNameField();
		// Like the other flags, this boolean is written as "TRUE" or "FALSE" under the ERRFDBK
		// key.
		boolean localPliPreprocessorErrFdbk = fLocalPliPreprocessorOptsPage.getLocalPreprocessorErrFdbkEnabledField();
			
		// embedded SQL options panel
		boolean containsEmbeddedSQLPLI = fLocalPliCompileOptsPage.getPBContainsEmbeddedSQLCheckbox();
		String selectedConnectionPLI = fLocalPliCompileOptsPage.getSelectedConnectionField();
		String otherSQLOptionsPLI = fLocalPliCompileOptsPage.getCompileOtherSQLTextField();
		// For example, an unchecked SQL box still writes CONTAINSSQL as "FALSE" rather than
		// leaving the key unset.
		if (containsEmbeddedSQLPLI) {
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "TRUE");
		} else {
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "FALSE");
		}
		// The connection name and extra SQL options are stored whether or not the SQL box is
		// checked.
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", selectedConnectionPLI);
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", otherSQLOptionsPLI);
    	
    	// PLI processor stuff
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", pcompileSYSLIB);
		// The compile values from the PL/I compile page are stored under PRE_PBPLIBLD keys. The
		// DLL and EXE flags below use PRE_PBBLD keys without the PLI part.
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", pcompileEnvironmentVariables);  
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", pcompileOptions); 
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", plinkOptions);  
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", plibOptions);  
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", ppreProcessOptions);
		if (pbPliCICSboolean){
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "TRUE");
		} else {
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "FALSE");
		}
		
		if (createDLLCheck){
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "TRUE");
		} else {
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "FALSE");
		}
		// createCobExeCheck holds the Create EXE box from the link page; the variable name is kept
		// as it stands.
		if (createCobExeCheck){
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "TRUE");
		} else {
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "FALSE");
		}
		
		// PLI preprocessor options
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", localPliPreprocessorName);
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", localPliPreprocessorDesc);
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", localPliPreprocessorEnvVar);
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", localPliPreprocessorOpts);
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", localPliPreprocessorOutName);
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", localPliPreprocessorXMLName);
		if (localPliPreprocessorErrFdbk){
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "TRUE");
		} else {
			setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "FALSE");
		}
		// there is no checkbox for this attribute - its always on by default
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", "TRUE");
		
    	return; 
    }
    
	   
}
