/*
 * Runs a multi-page wizard that creates a remote USS project in the S390 workspace that PBPlugin
 * returns. addPages builds the main naming page, an optional reference page, and the builder,
 * runtime, COBOL and PL/I compile, link and go pages. performFinish drives the rest in order:
 * createNewRemoteProject logs the option pages, creates the project at the location chosen on the
 * main page and opens it inside a workspace operation. The builder page is then applied,
 * addProperties records marks and a host property through the shared PBWorkspace, listeners are
 * notified, and the project is selected in the active page's views and editors. The inherited
 * newProject field carries the created project between these steps and is assigned only after
 * creation and opening both succeed.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.builders.PBBuilderOrderWizardPage;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.generator.NewPBProjectCBLCompileWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectGoWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectLinkWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectPLICompileWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectRuntimeWizardPage;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.WizardNewProjectReferencePage;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.wizards.newresource1.BasicNewProjectResourceWizard;

/**
 * Wizard that creates a new remote USS project.
 */
public class NewPBRemoteUssProjectWizard extends BasicNewProjectResourceWizard {

    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Obtained from the factory when the wizard is constructed; addProperties writes marks and
     * properties through it, and performFinish fires the element-changed event through it.
     */
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

    protected PBResourceNavigator fNavigator;

    /**
     * Receives the newly created project in performFinish, and its performOk is called before any
     * marks are written.
     */
    protected PBBuilderOrderWizardPage fBuilderChoicesPage;
    
    /**
     * The runtime, compile, link and go pages below are read only by collectRuntimeCompileLinkGo,
     * so addPages must have created them before performFinish runs.
     */
    protected NewPBProjectRuntimeWizardPage fRuntimeChoicesPage;
    protected NewPBProjectCBLCompileWizardPage fCBLCompileChoicesPage;
    protected NewPBProjectPLICompileWizardPage fPLICompileChoicesPage;
    protected NewPBProjectLinkWizardPage fLinkChoicesPage;
    protected NewPBProjectGoWizardPage fGoChoicesPage;

    // lazily loaded class object for ISetSelectionTarget
    static Class iSetSelectionTargetClass;
    
    /** 
     * (non-javadoc)
     * @see org.eclipse.ui.wizards.newresource1.BasicNewProjectResourceWizard#addPages()
     */
	public void addPages(){	
		
		// Only the first character of the resource string is used; it is passed to the main page
		// constructor together with the four true flags.
		char access = PBPlugin.getResource("%NewPBRemoteUssProjectPage.access").charAt(0);
		mainPage = new  com.ibm.ftt.ui.views.navigator.NewPBProjectWizardPage(PBPlugin.getResource("%NewPBRemoteUssProjectPage"), true, true, true, true, access, this);
        mainPage.setTitle(PBPlugin.getResource("%NewPBRemoteUssProject.title"));
        mainPage.setDescription(PBPlugin.getResource("%NewPBRemoteUssProject.description"));
        addPage(mainPage);
        
        // Must test to see if there is a 390 project to reference
        IProject[] s390Projects = PBPlugin.getDefault().getS390Workspace().getRoot().getProjects();
        // The reference page is created only when the S390 workspace already holds at least one
        // project; otherwise referencePage is never assigned here, and createNewRemoteProject
        // checks it for null before reading referenced projects.
        if (s390Projects.length > 0){
	        referencePage = new WizardNewProjectReferencePage("pbReferenceProjectPage"); //$NON-NLS-1$
	        referencePage.setTitle(PBPlugin.getResource("%PBNewProject.referenceTitle"));
	        referencePage.setDescription(PBPlugin.getResource("%PBNewProject.referenceDescription"));
	        addPage(referencePage);
        }

		// Pages are added in a fixed order (builder, runtime, COBOL compile, PL/I compile, link,
		// go), and this order sets the order in which the wizard shows them after the main and
		// reference pages.
		fBuilderChoicesPage = new PBBuilderOrderWizardPage("pbBuilderChoicesPage");
        fBuilderChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteUssProject.builderChoiceTitle"));
        fBuilderChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteUssProject.builderChoiceDescription"));
        addPage(fBuilderChoicesPage);
    
		fRuntimeChoicesPage = new NewPBProjectRuntimeWizardPage("pbRuntimeChoicesPage");
		fRuntimeChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteUssProject.runtimeChoiceTitle"));
		fRuntimeChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteUssProject.runtimeChoiceDescription"));
		addPage(fRuntimeChoicesPage);

		fCBLCompileChoicesPage = new NewPBProjectCBLCompileWizardPage("pbCBLCompileChoicesPage");
		fCBLCompileChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteUssProject.compileCobolChoiceTitle"));
		fCBLCompileChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteUssProject.compileCobolChoiceDescription"));
		addPage(fCBLCompileChoicesPage);
		
		fPLICompileChoicesPage = new NewPBProjectPLICompileWizardPage("pbPLICompileChoicesPage");
		fPLICompileChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteUssProject.compilePliChoiceTitle"));
		fPLICompileChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteUssProject.compilePliChoiceDescription"));
		addPage(fPLICompileChoicesPage);
		
		fLinkChoicesPage = new NewPBProjectLinkWizardPage("pbLinkChoicesPage");
		fLinkChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteUssProject.linkChoiceTitle"));
		fLinkChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteUssProject.linkChoiceDescription"));
		addPage(fLinkChoicesPage);
				
		fGoChoicesPage = new NewPBProjectGoWizardPage("pbGoChoicesPage");
		fGoChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteUssProject.goChoiceTitle"));
		fGoChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteUssProject.goChoiceDescription"));
		addPage(fGoChoicesPage);
	}
	
	/**
	 * @return boolean
	 */
	protected boolean addProperties() {
		// Marks are applied in sequence: two fixed marks first, then the main page's choice
		// character, then one optional mark for each checked box on the main page.
		fPBWorkspace.setMark(newProject,'r');
		fPBWorkspace.setMark(newProject,'u');
		fPBWorkspace.setMark(newProject,((NewPBProjectWizardPage)mainPage).getChoice());
		if (((NewPBProjectWizardPage)mainPage).getCheckBoxBuild())
			fPBWorkspace.setMark(newProject,'l');
		if (((NewPBProjectWizardPage)mainPage).getCheckBoxDiscOp())
			fPBWorkspace.setMark(newProject,'d');
		// For a staged project the project's own description is given only the staged nature id,
		// so setDescription replaces whatever natures the project already had; a CoreException
		// here is swallowed and the method still returns true.
		if (((NewPBProjectWizardPage)mainPage).getCheckBoxStagedProject()){
		  IWorkspace stagingRoot = PBPlugin.getDefault().getS390Workspace();
		  try {
			IProjectDescription description = newProject.getDescription();
			description.setNatureIds(new String[] {"com.ibm.ftt.ui.views.navigator.stagednature"});
			newProject.setDescription(description, null);
		} catch (CoreException ce) {}
		}
		// The system short name from the main page is stored under the key host, after all marks
		// and the optional nature change have been applied.
		fPBWorkspace.setProperty(newProject,"host",((NewPBProjectWizardPage)mainPage).getSystemShortName());
		return true;
	}

	/**
	 * Reads every value from the runtime, COBOL compile, PL/I compile, link and go pages into
	 * locals, writes each one to the plugin message log and returns true; none of the values is
	 * stored on the wizard or the project.
	 */
	protected boolean collectRuntimeCompileLinkGo(){
	    
		boolean CICSRuntime = false;
		boolean IMSRuntime = false;
		
		CICSRuntime = fRuntimeChoicesPage.isCICS();  
		IMSRuntime = fRuntimeChoicesPage.isIMS();

		PBPlugin.writeMsg(7, "CICS = "+CICSRuntime);   		//$NON-NLS-1$
		PBPlugin.writeMsg(7, "IMS = "+IMSRuntime);   		//$NON-NLS-1$

		
		String CBLCompileOptions = "";
		boolean CBLSaveCompileListing = false;
		String CBLListingOutputDataset = "";
		boolean CBLSaveObjectDeck = false;
		String CBLObjectDeckDataset = "";
		String CBLCopyLibraries = "";
		String CBLCompileSteplib = "";
		
		CBLCompileOptions = fCBLCompileChoicesPage.getPBBldCBLCompileOptionsTextField();
		CBLSaveCompileListing = fCBLCompileChoicesPage.getPBBldSaveCBLCompileListingCheckbox();
		CBLListingOutputDataset = fCBLCompileChoicesPage.getPBBldCBLCompileListingLocationTextField();
		CBLSaveObjectDeck = fCBLCompileChoicesPage.getPBBldSaveCBLCompileObjectDeckCheckbox();
		CBLObjectDeckDataset = fCBLCompileChoicesPage.getPBBldCBLCompileObjectDeckLocationTextField();
		CBLCopyLibraries = fCBLCompileChoicesPage.getPBBldCBLCompileCopyLibrariesLocationTextField();
		CBLCompileSteplib = fCBLCompileChoicesPage.getPBBldCBLCompileSteplibLocationTextField();

		String PLICompileOptions = "";
		boolean PLISaveCompileListing = false;
		String PLIListingOutputDataset = "";
		boolean PLISaveObjectDeck = false;
		String PLIObjectDeckDataset = "";
		String PLICopyLibraries = "";
		String PLICompileSteplib = "";

		PLICompileOptions = fPLICompileChoicesPage.getPBBldPLICompileOptionsTextField();
		PLISaveCompileListing = fPLICompileChoicesPage.getPBBldSavePLICompileListingCheckbox();
		PLIListingOutputDataset = fPLICompileChoicesPage.getPBBldPLICompileListingLocationTextField();
		PLISaveObjectDeck = fPLICompileChoicesPage.getPBBldSavePLICompileObjectDeckCheckbox();
		PLIObjectDeckDataset = fPLICompileChoicesPage.getPBBldPLICompileObjectDeckLocationTextField();
		PLICopyLibraries = fPLICompileChoicesPage.getPBBldPLICompileCopyLibrariesLocationTextField();
		PLICompileSteplib = fPLICompileChoicesPage.getPBBldPLICompileSteplibLocationTextField();
		
		String LinkOptions = "";
		String LinkEntryType = "";
		String LoadModuleDataset = "";
		String LinkLibraries = "";
		
		LinkOptions = fLinkChoicesPage.getPBBldLinkOptionsTextField();
		LinkEntryType = fLinkChoicesPage.getPBBldLinkEntryTypeCombo();
		LoadModuleDataset = fLinkChoicesPage.getPBBldLinkLoadModuleLocationTextField();
		LinkLibraries = fLinkChoicesPage.getPBBldLinkLinkLibrariesLocationTextField();
		
		boolean RunInBatch = false;
		boolean RunInTheDebugger = false;
		
		RunInBatch = fGoChoicesPage.getPBBldRunModeBatchRadioButton();
		RunInTheDebugger = fGoChoicesPage.getPBBldRunModeDebugRadioButton();
				
			PBPlugin.writeMsg(7, "CBLCompile Options = "+CBLCompileOptions);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "CBL Save Compile Listing = "+CBLSaveCompileListing);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "CBL Listing Output Dataset = "+CBLListingOutputDataset);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "CBL Save Object Decks = "+CBLSaveObjectDeck);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "CBL Object Deck Dataset = "+CBLObjectDeckDataset);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "CBL Copy Libraries = "+CBLCopyLibraries);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "CBLCompileSteplib = "+CBLCompileSteplib);   		//$NON-NLS-1$

			PBPlugin.writeMsg(7, "PLICompile Options = "+PLICompileOptions);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "PLI Save Compile Listing = "+PLISaveCompileListing);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "PLI Listing Output Dataset = "+PLIListingOutputDataset);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "PLI Save Object Decks = "+PLISaveObjectDeck);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "PLI Object Deck Dataset = "+PLIObjectDeckDataset);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "PLI Copy Libraries = "+PLICopyLibraries);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "PLICompileSteplib = "+PLICompileSteplib);   		//$NON-NLS-1$

			PBPlugin.writeMsg(7, "Link Options =         "+LinkOptions);   			//$NON-NLS-1$
			PBPlugin.writeMsg(7, "Link Entry Type =      "+LinkEntryType);   			//$NON-NLS-1$
			PBPlugin.writeMsg(7, "Load Module Dataset =  "+LoadModuleDataset);   		//$NON-NLS-1$
			PBPlugin.writeMsg(7, "Link Libraries =       "+LinkLibraries);   			//$NON-NLS-1$
			PBPlugin.writeMsg(7, "Run In Batch =       "+RunInBatch);	   			//$NON-NLS-1$
			PBPlugin.writeMsg(7, "Run In The Debugger = "+RunInTheDebugger);			//$NON-NLS-1$

			
		return true;
	}

	
	/**
	 * (non-Javadoc)
	 * @return boolean
	 */
	protected boolean createNewRemoteProject(){
	  // Called first so that the option page values are logged before any project resource is
	  // touched.
	  collectRuntimeCompileLinkGo();
	  
	  final String name = mainPage.getProjectName();		
	
	  // The project is created in the S390 workspace from PBPlugin rather than through a workspace
	  // passed in, so the handle and the description both come from that workspace.
	  final IWorkspace workspace =  PBPlugin.getDefault().getS390Workspace();
	  
	  // get a project descriptor
	  IProjectDescription description = workspace.newProjectDescription(name);	
	  final IProject project = workspace.getRoot().getProject(name);

	  // the selected mapping becomes the project location
	  String mapping =  ((NewPBProjectWizardPage)mainPage).getProjectMapping();	
	  PBPlugin.writeMsg(7, "Mapping = "+mapping);   			//$NON-NLS-1$
	  // The mapping chosen on the main page becomes the project's location on disk, instead of the
	  // default location under the workspace root.
	  description.setLocation(new Path(mapping));

	  if (referencePage != null) {
	  	IProject[] selectedProjects = referencePage.getReferencedProjects();
	  	// Referenced projects are set only when at least one was ticked, so an empty selection
	  	// leaves the description without references.
	  	if (selectedProjects.length > 0)
	  		description.setReferencedProjects(selectedProjects);
	  }		
	
	  try {	  	
	  	// A null progress monitor is passed, so project creation reports no progress and cannot be
	  	// cancelled from here.
	  	project.create(description, null);
	  } catch (CoreException ce) {
	  	
	  		PBPlugin.writeMsg(4,
	  			" ** CoreException in USS processMapping", ce ); //$NON-NLS-1$
	  		// The dialog combines two resource messages about connections and utilities with the
	  		// status carried by the CoreException.
	  		ErrorDialog.openError(null
	  			, PBPlugin.getResource("%PB-Title_Project_Creation_Problems")   	  	//$NON-NLS-1$
	  			, PBPlugin.getResource("%PB-MsgCheckConnections1")  					//$NON-NLS-1$
	  				  + PBPlugin.getResource("%PB-MsgCheckFFSUtils")   				//$NON-NLS-1$
	  			, ce.getStatus());
	  		        
	  		// log the location of every existing project
	  		try {
	  			// Diagnostic pass over every project in the same workspace root: open projects log
	  			// their location, or a note when the description or location is null, and closed
	  			// projects log " not open".
	  			IProject [] tmpProjects = workspace.getRoot().getProjects() ;
	  			for (int i=0; i< tmpProjects.length; i++) {	  				
	  				String state = null;
	  				if (tmpProjects[i].isOpen()) {
	  					IProjectDescription projectDescription = tmpProjects[i].getDescription() ;
		  				IPath location = projectDescription == null   
		  									? null
		  									: projectDescription.getLocation() ;
		  				if (location == null)
		  					state = " description/location == null ";  //$NON-NLS-1$
		  				else
		  					state = location.toString(); 
	  				} else {
	  					state = " not open";
	  				}
	  								
	  				PBPlugin.writeMsg(7, ">>> "+ tmpProjects[i].getName()+ ": "+state+"."); //$NON-NLS-1$ //$NON-NLS-2$
	  			}
	  		} catch (CoreException ce2) {
  				PBPlugin.writeMsg(4,	" ** CoreException in processMapping, #2", ce2 );//$NON-NLS-1$
	  		}
	  		
	  		// Returning false leaves newProject unset, so performFinish skips every later step and
	  		// the wizard stays open.
	  		return false;
	  }
	
	  // run the new project creation operation
	  WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
	    // Opening happens inside a WorkspaceModifyOperation so the open runs as one batched
	    // workspace change on the container's monitor.
	    protected void execute(IProgressMonitor monitor)  throws CoreException {
	      project.open(monitor);
	    }
	  };	  
	  
	  try {
	    // The first argument forks the operation off the UI thread and the second lets the user
	    // cancel it; the container's progress monitor is handed to execute.
	    getContainer().run(true, true, op);
	  } catch (InterruptedException e) {
	  	    PBPlugin.writeMsg(4,
	  	      "ProcessPBProjectMapWizardPage : processMapping()..InterruptedException()", e); //$NON-NLS-1$
	        return false;
	  } catch (OperationCanceledException e) {
	    return false;
	  } catch (InvocationTargetException e) {
	    // A CoreException from project.open arrives wrapped in InvocationTargetException; its
	    // status is shown directly, while any other target exception is logged and its message
	    // appended to an internal error text.
	    if (e.getTargetException() instanceof CoreException) {
	      ErrorDialog.openError(null
	      	, PBPlugin.getResource("%PB-Title_Project_Open_Problems")      //$NON-NLS-1$
	        , null
	        , ((CoreException) e.getTargetException()).getStatus());
	    } else {
	      WorkbenchPlugin.log(
	        "Exception in "+ getClass().getName()			                   	   	  	     	 //$NON-NLS-1$
	        + ".getNewProject(): "	                           			   					     //$NON-NLS-1$
	        + e.getTargetException());
	      	MessageDialog.openError(getShell()
	      		, PBPlugin.getResource("%PB-Title_Creation_Problems")      					   //$NON-NLS-1$
	      		, PBPlugin.getResource("%PB-Internal_Error")                   				   //$NON-NLS-1$
	      			  + e.getTargetException().getMessage());
	    }
	    
	    return false;
	  }
	
	  // Reached only when both create and open succeeded; performFinish tests this field, together
	  // with the return value, before continuing.
	  newProject = project;
	
	  return true;
	  
	} // createNewRemoteProject

    /* (non-Javadoc)
     * Method declared on IWorkbenchWizard.
     */
    public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
        // The superclass init runs first; the window title is then replaced with the
        // NewProject.windowTitle resource string.
        super.init(aWorkbench, currentSelection);
        setWindowTitle(ResourceMessages.getString("NewProject.windowTitle")); //$NON-NLS-1$
    }

    /*
     * @see Wizard#initializeDefaultPageImageDescriptor()
     */
    protected void initializeDefaultPageImageDescriptor() {
        // The image path comes from a resource key and is resolved against the
        // com.ibm.ftt.ui.views.navigator plugin id.
        setDefaultPageImageDescriptor(
			WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator", //$NON-NLS-1$
					PBPlugin.getResource("%IMG_REMOTEUSSPROJECT_WIZARD"))); //$NON-NLS-1$
    }
    
	public boolean performFinish(){	
		
		boolean empty = true;
		boolean rc = false;
		
		rc = createNewRemoteProject();
		
		// Both checks are needed: the return value reports success, and newProject is the project
		// that the later steps act on.
		if (rc && (newProject != null)){
			fBuilderChoicesPage.setProject(newProject);
			// The builder page is applied to the new project before addProperties writes marks, so
			// builder settings are in place first.
			fBuilderChoicesPage.performOk();
			rc = addProperties();
			if (!rc) 
			  return false;
			// The inherited perspective update runs only after marks and the host property have
			// been written.
			updatePerspective();

	        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();	
			// The event uses the S390 workspace root as its source, the new project as the changed
			// element and POST_CHANGE as its type.
			fPBWorkspace.fireElementChanged(
				new ElementChangedEvent(wsr,newProject,IResourceChangeEvent.POST_CHANGE));

			// Selection runs last, after the project exists, is open and has its marks, so views
			// that react to it see the finished project.
			selectAndReveal(newProject);
			return true; 
		}
		else
			return false;
	}
	
    /**
     * Selects and reveals the newly added resource in all parts
     * of the active workbench window's active page.
     *
     * @see ISetSelectionTarget
     */
    protected void selectAndReveal(IWorkbenchAdapter newResource) {

        // validate the input
        IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
        // With no active window or no active page there is nothing to select in, so the method
        // returns quietly.
        if (dw == null) {
            return;
        }
        IWorkbenchPage page = dw.getActivePage();
        if (page == null) {
            return;
        }
        
        // get all the view and editor parts
        List parts = new ArrayList();
        // Views are added before editors, so views are visited first in the loop below.
        parts.addAll(Arrays.asList(page.getViews()));
        parts.addAll(Arrays.asList(page.getEditors()));
        
        // One selection object holding only the new resource is built once and shared by every
        // runnable queued below.
        final ISelection selection = new StructuredSelection(newResource);
        
        Iterator i = parts.iterator();
        while (i.hasNext()) {

        	IWorkbenchPart part = (IWorkbenchPart) i.next();
        	
        	PBPlugin.writeMsg(7, "NewPBRemoteProjectWizard.selectAndReveal() - "+part.getClass().getName() //$NON-NLS-1$
        		+", b: "+(part instanceof ISetSelectionTarget));//$NON-NLS-1$

        	ISetSelectionTarget target = null;
        	
        	// Parts that implement ISetSelectionTarget are used directly; any other part is asked
        	// for an adapter, and the class object for the lookup is loaded on first use and
        	// cached in the static field. A part that returns no adapter is skipped.
        	if (part instanceof ISetSelectionTarget)
        		target = (ISetSelectionTarget) part;
        	else
        		target = (ISetSelectionTarget) ((IAdaptable)part).getAdapter(
        				iSetSelectionTargetClass == null ? iSetSelectionTargetClass = loadClass("org.eclipse.ui.part.ISetSelectionTarget") : iSetSelectionTargetClass); //$NON-NLS-1$
            
            if (target != null) {
            	
            	PBPlugin.writeMsg(7, "...call selectReveal("+selection+")");//$NON-NLS-1$ //$NON-NLS-2$
            	
            	// run selectReveal on the UI thread
            	final ISetSelectionTarget finalTarget = target;
            	// asyncExec queues each selectReveal on the display's UI thread, one runnable per
            	// target, and returns without waiting for it to run.
            	getShell().getDisplay().asyncExec(new Runnable() {
            		public void run() {
            			finalTarget.selectReveal(selection);	
            		}
            	});
            }
        }
    }
    
	/**
	 * Loads a class by name with Class.forName and rethrows a ClassNotFoundException as
	 * NoClassDefFoundError carrying the same message, so callers need no checked-exception
	 * handling.
	 */
	static Class loadClass(String className) { 
		try {			
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
