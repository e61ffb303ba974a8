/*
 * Builds a local example project through a single-page wizard and records its PL/I and COBOL build
 * and preprocessor settings on the new project. init sets the title and image, and addPages
 * installs the one main page. performFinish copies the page values into fProps0, stores the
 * project name in a fresh Properties object that becomes fProperties, and runs a
 * PBExampleProjectCreationOperation inside a workspace-modify wrapper; the perspective is updated
 * only if that run succeeds. addProperties reads the inherited option pages and writes each value
 * to the project under a fixed key, while updateProperties pushes fProperties back into four of
 * those pages. fillPropertyVectors must run before setProperties, because setProperties reads
 * fProps0.
 */
package com.ibm.ftt.exampleprojects.ui.wizards;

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

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * <p>
 * Wizard that creates a local example project and stores its build and
 * preprocessor settings on the new project.
 */
public class PBGAMExampleProjectCreationWizard2 extends PBLocalNewProjectResourceWizard implements IExampleConstants{ 
  
	public static final String COPY_RIGHT =
	   "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 "
	      + "All rights reserved.  US Government Users Restricted Rights - Use, duplication or "
	      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected Vector fProps1;

  
  //----------------------------------------------------------------
  //	 - init method to initialize the wizard based on our needs
  //----------------------------------------------------------------
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
        // The inherited initialisation runs first, so the window title and page image set below
        // replace any that it sets.
        super.init(aWorkbench, currentSelection);
        this.setWindowTitle(ExampleProjectsResources.PBExampleProjectCreationWizard_windowTitle);
        // The image path is resolved by the example-project plugin, relative to its own install
        // location.
        setDefaultPageImageDescriptor(PBExampleProjectPlugin.getImageDescriptor("icons/zOS/zOSLocalProjectWiz.gif"));                   
    }
	
	//-----------------------------------------------
	//     	- Overriding the Finish method so that we call our own
	//-----------------------------------------------
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		boolean finishCompleted = false;

    // Both the project handle and the shell come from the main page, so this needs the page's
    // control to exist already, which holds once the wizard has been shown.
    IProject projectHandle = mainPage.getProjectHandle();
    Shell shell = (mainPage.getControl()).getShell(); 	
    // This fills fProps0, which the setProperties call just below reads; swapping the two calls
    // would leave element 0 unread or fail on a null vector.
    fillPropertyVectors(); 
    
    Properties pbProps = new Properties(); 
    // setProperties keeps this object as fProperties, so the same instance is what
    // updateProperties later hands to the option pages.
    setProperties(pbProps); 
    PBExampleProjectCreationOperation runnable = new PBExampleProjectCreationOperation(shell, projectHandle, configElement); 
    // Wrapping the runnable lets the whole project creation run as one workspace modification
    // rather than as separate resource changes.
    IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(runnable); 
    
    try {
      // With fork set to false the operation runs on the UI thread; cancelable set to true lets
      // the user stop it, which surfaces as InterruptedException.
      getContainer().run(false/*forkned*/,true/*cancelable*/, op); 
    } catch (InvocationTargetException e) {
      // A failure inside the operation ends the finish with false, so the wizard stays open and
      // updatePerspective is skipped.
      return false; 
    } catch (InterruptedException e) {
      return false; 
    }
    
    // This is reached only when the operation returned normally, so the perspective switches only
    // for a project that was created.
    updatePerspective();
    finishCompleted= true;

		return finishCompleted;
	}

	//---------------------------------------------------------
	//		- This method adds the pages to the wizard in a give order
	//---------------------------------------------------------
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
       // fillPropertyVectors casts mainPage to PBLocalNewProjectWizardPage, so any page put here
       // must be of that type or a subtype, or Finish throws ClassCastException.
       mainPage=new NewGAMSampleWizardPage("pbNewLocalProjectPage", this);
       mainPage.setTitle(ProjectViewResources.NewPBLocalProject_title);
       mainPage.setDescription(ProjectViewResources.NewPBLocalProject_description);
       addPage(mainPage);      
	}

	/**
	 * This method gets the properties from the wizard pages and puts them in
	 * fProps* vectors.
	 */
	public void fillPropertyVectors() {
		// Only the first call reads the page; later calls keep the vector already in fProps0, so a
		// second Finish reuses the values read the first time.
		if (fProps0 == null) {
			fProps0 = ((PBLocalNewProjectWizardPage) mainPage)
					.getPageProperties();
		}

	}

	/**
	 * This method gets the properties from the assorted vectors and puts them
	 * in the appropriate fields (and keys) in fProperties.
	 */
	public void setProperties(Properties props) {

		// now put the values from each page in the fProperties
		fProperties = props;
		// Element 0 of the page properties is taken as the resource name and cast to String; an
		// empty vector makes elementAt throw ArrayIndexOutOfBoundsException.
		fProperties.setProperty("RESOURCE.NAME", (String) fProps0.elementAt(0)); //$NON-NLS-1$

	}

	/**
	 * The argument is cast to IProject, so passing any other resource type throws
	 * ClassCastException before anything is written; the project is also kept in newProject and
	 * marked with 'p' before any setting is stored.
	 */
	public void addProperties(IResource newProj) {
    newProject = (IProject) newProj;
    PBResourceUtils.setMark(newProject, 'p');
    IResource resource = newProject;
    
    // Every value is read from the pages first and written afterwards, so a page that throws while
    // being read leaves the project with the mark but with none of the properties below.
    String pcompileOptions = fLocalPliCompileOptsPage.getLocalCompileOptionsTextField();
    // The link and library text comes from the same link page for PL/I here and for COBOL further
    // down, so both key sets get identical values; for example, link options "/DLL" end up under
    // both PRE_PBPLIBLDLOCALLINKOPTIONS and PRE_PBBLDLOCALLINKOPTIONS.
    String plinkOptions = fLocalLinkOptionsPage.getLocalLinkOptionsTextField(); 
    String plibOptions = fLocalLinkOptionsPage.getLocalLibOptionsTextField(); 
    String ppreProcessOptions = fLocalPliCompileOptsPage.getCompilePreprocessorOptionsTextField(); 
    String pcompileEnvironmentVariables = fLocalPliCompileOptsPage.getcompileEnvironmentVariablesTextField(); 
    String pcompileSYSLIB = fLocalPliCompileOptsPage.getLocalCompileSYSLIBTextField();
    boolean pbPliCICSboolean = fLocalPliCompileOptsPage.getCICSCheckbox(); 
    
    
    boolean createDLLCheck = fLocalLinkOptionsPage.getCreateDLLCheckBox(); 
    boolean createCobExeCheck = fLocalLinkOptionsPage.getCreateExeCheckBox();  
    
    //COB Pre
    String localPreprocessorName = fLocalPreprocessorOptsPage.getLocalPreprocessorNameField();
    String localPreprocessorDesc = fLocalPreprocessorOptsPage.getLocalPreprocessorDescField();
    String localPreprocessorEnvVar = fLocalPreprocessorOptsPage.getLocalPreprocessorEnviornmentVariablesField();
    String localPreprocessorOpts = fLocalPreprocessorOptsPage.getLocalPreprocessorOptionsField();
    String localPreprocessorOutName = fLocalPreprocessorOptsPage.getLocalPreprocessorOutputFileNameField();
    String localPreprocessorXMLName = fLocalPreprocessorOptsPage.getLocalPreprocessorXMLFileNameField();
    boolean localPreprocessorErrFdbk = fLocalPreprocessorOptsPage.getLocalPreprocessorErrFdbkEnabledField();
    
    //pli pre
    String localPliPreprocessorName = fLocalPliPreprocessorOptsPage.getLocalPreprocessorNameField();
    String localPliPreprocessorDesc = fLocalPliPreprocessorOptsPage.getLocalPreprocessorDescField();
    String localPliPreprocessorEnvVar = fLocalPliPreprocessorOptsPage.getLocalPreprocessorEnviornmentVariablesField();
    String localPliPreprocessorOpts = fLocalPliPreprocessorOptsPage.getLocalPreprocessorOptionsField();
    String localPliPreprocessorOutName = fLocalPliPreprocessorOptsPage.getLocalPreprocessorOutputFileNameField();
    String localPliPreprocessorXMLName = fLocalPliPreprocessorOptsPage.getLocalPreprocessorXMLFileNameField();
    boolean localPliPreprocessorErrFdbk = fLocalPliPreprocessorOptsPage.getLocalPreprocessorErrFdbkEnabledField();
   
    //now take the fLocalCompileOptsPage (COBOL) info
    
    String compileOptions = fLocalCompileOptsPage.getLocalCompileOptionsTextField();  
    // These COBOL values are read from fLocalCompileOptsPage, apart from the link and library
    // options, which come again from the shared link page.
    String linkOptions = fLocalLinkOptionsPage.getLocalLinkOptionsTextField(); 
    String libOptions = fLocalLinkOptionsPage.getLocalLibOptionsTextField(); 
    String preProcessOptions = fLocalCompileOptsPage.getCompilePreprocessorOptionsTextField(); 
    String compileEnvironmentVariables = fLocalCompileOptsPage.getLocalCompileEnvironmentVariables();
    String compileSYSLIB = fLocalCompileOptsPage.getLocalCompileSYSLIBTextField(); 
    boolean containsEmbeddedSQLPLI = fLocalPliCompileOptsPage.getPBContainsEmbeddedSQLCheckbox(); 
    String selectedConnectionPLI = fLocalPliCompileOptsPage.getSelectedConnectionField(); 
    String otherSQLOptionsPLI = fLocalPliCompileOptsPage.getCompileOtherSQLTextField(); 
    
   
    
    // Checkbox states are stored as the strings "TRUE" or "FALSE", never as an empty value, so
    // anything reading these keys sees one of those two strings.
    if (containsEmbeddedSQLPLI) {
    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",
    	"TRUE");
    } else {
    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",
    	"FALSE");
    } // ends if-else
    // The DB2 connection name and the other SQL options are written even when the embedded-SQL box
    // is unchecked, so they keep whatever text the page holds.
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",selectedConnectionPLI);
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",otherSQLOptionsPLI);
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", pcompileSYSLIB); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", pcompileEnvironmentVariables); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", pcompileOptions); 
    // PL/I link options are stored under the PL/I key.
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", plinkOptions); 
    // PL/I library options are stored under the PL/I key.
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", plibOptions); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", ppreProcessOptions);
    // The keys without the PLI segment hold the COBOL settings taken from fLocalCompileOptsPage.
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", compileSYSLIB); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariables); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", compileOptions); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", linkOptions); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLIBOPTIONS", libOptions); 
    setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", preProcessOptions);
  
    
    // A checked CICS box gives PRE_PBPLIBLDPROCESSCICS the value "TRUE"; unchecked gives "FALSE".
    if (pbPliCICSboolean) {
    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "TRUE");
    } else {
    	setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "FALSE");
    }// ends if-else
      
    // The DLL and executable flags are stored separately, so both can be "TRUE" at once if the
    // link page allows both boxes to be checked.
    if(createDLLCheck){
    	  setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "TRUE");
    }else{
    	  setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "FALSE");
    }//ends if else
      
    if(createCobExeCheck){
    	  setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE","TRUE");
    }else{
    	  setProperty(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE","FALSE");
    }//ends if else
      
    //setProperties for Preprocessors cob
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME",localPreprocessorName);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION",localPreprocessorDesc);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",localPreprocessorEnvVar);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS",localPreprocessorOpts);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",localPreprocessorOutName);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION",localPreprocessorXMLName);
    if(localPreprocessorErrFdbk){
    	setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","TRUE");
    }else{
    	setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","FALSE");
    }
    // The COBOL preprocessor is marked active with "TRUE" whatever the page fields contain,
    // including an empty preprocessor name.
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE","TRUE");
    
    //setProperties for Preprocessors pli
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME",localPliPreprocessorName);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION",localPliPreprocessorDesc);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",localPliPreprocessorEnvVar);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS",localPliPreprocessorOpts);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",localPliPreprocessorOutName);
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION",localPliPreprocessorXMLName);
    if(localPliPreprocessorErrFdbk){
    	setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","TRUE");
    }else{
    	setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","FALSE");
    }
    // As with COBOL, the PL/I preprocessor is always marked active, regardless of the values read
    // from its page.
    setProperty(resource,"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE","TRUE");
    
    
	}

	/**
	 * Pushes the Properties that setProperties last stored into the PL/I compile, COBOL
	 * preprocessor, PL/I preprocessor and link pages; fLocalCompileOptsPage is not updated here.
	 */
	public void updateProperties() {
		fLocalPliCompileOptsPage.updateValues(fProperties);
		fLocalPreprocessorOptsPage.updateValues(fProperties); 
		fLocalPliPreprocessorOptsPage.updateValues(fProperties);
		fLocalLinkOptionsPage.updateValues(fProperties); 
		
	}
	
}
