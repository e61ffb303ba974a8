/*
 * Drives a wizard that creates a z/OS logical project and can then open a follow-up subproject
 * wizard. addPages installs the name page; performFinish reads that page's properties, builds the
 * project through the "zos-project" factory, and adds it to the shared logical project registry.
 * If that succeeds, it copies the fProperties set onto the project through
 * ResourcePropertiesManager, updates the perspective and schedules the chosen subproject wizard.
 * The fProperties set is shared by readProperties, writeProperties and updateProperties, which
 * pass it to the property utility and to the settings pages.
 */
package com.ibm.ftt.ui.views.projects.mvs.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.core.IRemoteWizardPage;
import com.ibm.ftt.projects.view.ui.wizards.INewSubProjectWizard;
import com.ibm.ftt.projects.view.ui.wizards.NewSubProjectWizardFactory;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectResourceWizard;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.ui.propertypages.core.InvalidZOSXMLException;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.ftt.ui.propertypages.link.PBGenericLinkSettingsPage;
import com.ibm.ftt.ui.propertypages.run.PBGenericRunSettingsPage;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PBMVSNewProjectResourceWizard extends PBBasicNewProjectResourceWizard {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected PBGenericLinkSettingsPage fLinkTabsPage;
	protected PBGenericRunSettingsPage fRunTabsPage;
	protected PBJCLJobCardWizardPage fJCLCardPage;
	protected PBMainProgramWizardPage fMainProgPage;

	/**
	 * Of these vectors, only fProps0 is filled in the code here, by fillPropertyVectors from the
	 * main page.
	 */
	protected Vector<?> fProps0;
	protected Vector<?> fProps1;
	protected Vector<?> fProps2;
	protected Properties fProps6;
	protected Vector<?> fProps7;
	protected Properties fProps8;
	protected Vector<?> fProps9;
	protected Vector<?> fProps10;
	protected Vector<?> fProps11;

	// title on the WizardDialog
	protected String fTitle = null;
	// new project associated with this operation
	protected ILogicalProject fProject = null;
	/**
	 * Passed as the isSparse argument of createProject when the project is built in
	 * createNewRemoteProject.
	 */
	protected boolean mark;
	/**
	 * Stays true with the no-argument constructor; the titled constructor sets it to false. Either
	 * way it is handed to the main page in addPages.
	 */
	protected boolean fSparse = true;
	// name of the project
	protected String projName;
	// Control Variable for selecting which project wizard, if any, should be called on finish of this wizard.
	public final static int CALL_NO_SUBPROJECT_WIZARD = 0;
	public final static int CALL_NEW_MVS_SUBPROJECT_WIZARD = 1;
	public final static int CALL_NEW_USS_SUBPROJECT_WIZARD = 2;
	/**
	 * Defaults to the MVS subproject wizard, so a finished project opens that wizard unless
	 * setCallNewSubprojectWizard picks another value.
	 */
	protected int callSubprojectWizard = CALL_NEW_MVS_SUBPROJECT_WIZARD;
	protected Vector<IRemoteWizardPage> wizardPages = new Vector<IRemoteWizardPage>();

	public PBMVSNewProjectResourceWizard() {
	}

	/**
	 * The IProject argument is not stored; fProject starts as null and is assigned only once
	 * createNewRemoteProject succeeds.
	 */
	public PBMVSNewProjectResourceWizard(String title, IProject a_project, boolean setTheMarkBit)
	{
		super();
		fTitle = title;
		fProject = null;
		mark = setTheMarkBit;
		fSparse = false;
	}

	public void addPages() {
		// Only the first character of the resource string is used as the page's access code. The
		// page also receives this wizard and the current fProject, which is null until a project
		// has been created.
		char access = NavigatorResources.NewPBRemoteMvsProjectPage_access.charAt(0);
		// Setup the new MVS project wizard page
		mainPage = new PBMVSNewProjectWizardPage("pbNewMvsProjectPage", //$NON-NLS-1$
				fSparse, access, this, fProject);

		mainPage.setTitle(ProjectViewResources.NewPBRemoteMvsProject_projectNameTitle);
		mainPage.setDescription(ProjectViewResources.NewPBRemoteMvsProject_description);

		addPage(mainPage);

	}

	@Override
	public void writeProperties( IPath path) {
		// A missing set is replaced with an empty one first, so the util below is never built on a
		// null fProperties.
		Properties newProperties = fProperties != null ? fProperties : new Properties();
		setProperties(newProperties);
		// This stores fProperties, which still holds the current properties. The
		// file at the path is written from that set.
		PBProjectPropertiesUtil util = new PBProjectPropertiesUtil(fProperties, null);
		util.setStateFilePath(path);
		util.store(null, null);

	}

	public void setProperty(ILogicalResource res, String key, String val) {
		// Gets the property store for the resource from the shared manager, so values set here are
		// tied to that logical resource.
		IResourceProperties resProperties = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(res);

		resProperties.setProperty(key, val);

	}


	private void configure(LZOSProject project) {

	}

	public LZOSProject createProject(ZOSSystemImageImpl zOSSystemImage, String name,
			int initialLocalEncoding, boolean isSparse, char fsType,
			char source, IProgressMonitor monitor) {


		// Only the name reaches the factory. The returned project is cast to LZOSProject, so the
		// registered "zos-project" factory must produce that type.
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		IProjectFactory commonFactory = null;
		try {
			commonFactory = registry.getProjectFactory(
				"zos-project"); //$NON-NLS-1$
			LZOSProject newProject = (LZOSProject)commonFactory.createProject(name);
			configure(newProject);
			return newProject;
		} catch (OperationFailedException e) {
			// Callers receive null, not an exception, when the factory cannot create the project.
			return null;
		}

	}

	/**
	 * Compares against each MVS subsystem name ignoring case and returns the first match, or null
	 * if none matches. For example, "sys1" matches a subsystem named "SYS1". sysName must not be
	 * null.
	 */
	public IZOSSystemImage getMvsSystem(String sysName){
		IZOSSystemImage[] zOSSystemImages = PBResourceMvsUtils.getAllMVSSubSystems();
		for (int i = 0; i < zOSSystemImages.length; i++) {

			if(sysName.equalsIgnoreCase(zOSSystemImages[i].getName()))
				return zOSSystemImages[i];
		}
		return null;
	}

    /**
     * Set the properties object of this wizard
     */
	public void setProperties(Properties props) {
		fProperties = props;
	}
    /**
     * Pushes system/directory name into subpages
	 */
	public void pushSystemInfo(String sysName, String dirName, String pName) {
        // Promote the project name so subpages can access it
		projName = pName;

		// The JCL, link, main-program and run pages are dereferenced directly, so all four must be
		// assigned before this is called. The project name is stored first so those pages can read
		// it through getProjectName.
		fJCLCardPage.setSysInfo(sysName, dirName);
		// The instanceof test is false for null entries, so null pages in the vector are skipped
		// rather than failing.
		for(int i = 0; i < wizardPages.size(); i++){
			IRemoteWizardPage wizardPage = null;
			if(wizardPages.elementAt(i) instanceof IRemoteWizardPage ){
				wizardPage = wizardPages.elementAt(i);
				wizardPage.setSysInfo(sysName, dirName);
			}
		}
		fLinkTabsPage.setSysInfo(sysName, dirName);
		fMainProgPage.setSysName(sysName);
		fRunTabsPage.setSysInfo(sysName, dirName);
	}

	public void updateProperties() {
		// Each page reads from the same fProperties set, so they see whatever readProperties or
		// setProperties last put there.
		fJCLCardPage.updateValues(fProperties);
		for(int i = 0; i < wizardPages.size(); i++){
			IRemoteWizardPage wizardPage = null;
			if(wizardPages.elementAt(i) instanceof IRemoteWizardPage ){
				wizardPage = wizardPages.elementAt(i);
				wizardPage.updateValues(fProperties);
			}
		}
		fLinkTabsPage.updateValues(fProperties);
		fMainProgPage.updateValues(fProperties);
		fRunTabsPage.updateValues(fProperties);
	}

	/*
	 * Loads the properties. Returns false if the loaded file is not valid z/OS XML.
	 */
	public boolean readProperties(IPath fName) {
		PBProjectPropertiesUtil util = new PBProjectPropertiesUtil(fProperties, null);
		util.setStateFilePath(fName);
		util.load(null);

		// The load result is judged only by this exception, so a file that loads without it counts
		// as valid.
		InvalidZOSXMLException invalidXmlException = util.getInvalidZOSXMLException();
		if (invalidXmlException != null) return false;
					 
		return true;
	}

	public String getProjectName(){
		return this.projName;
	}
	
	public void setProjectName(String projName){
		this.projName = projName;
	}
	
	public int getCallNewSubprojectWizard() {
		return callSubprojectWizard;
	}

	public void setCallNewSubprojectWizard(int integerValue) {
		this.callSubprojectWizard = integerValue;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setWindowTitle(ProjectViewResources.NewPBRemoteMvsProject_title);
		
	}
	@Override
	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(PBPlugin.getImageDescriptor("icons/zOS/zOSProjectWiz.gif")); //$NON-NLS-1$
		}

    @Override
    public boolean performFinish() {
        // Property vectors are gathered before the project is created because
        // createNewRemoteProject reads the project name from the main page.
        boolean success = true;
        
        // Get the info from all the pages and store it in property vectors
        fillPropertyVectors();

        Properties props = new Properties();
        // A fresh empty set replaces any earlier fProperties before the project is created;
        // addProperties later copies this same object onto the project.
        setProperties(props);

        IProgressMonitor myMonitor = null;
        success = createNewRemoteProject(myMonitor);
        
        // If the project creation succeeded then store the properties,
        // update the perspective and call the selected subproject wizard
        if (success) {
        	addProperties(props);

			updatePerspective();
            // Call the subproject wizard
            callNewSubprojectWizard(getCallNewSubprojectWizard());
        }
        
		// Runs whether or not creation succeeded, so the event fires with whatever fProject holds
		// at this point.
		selectAndReveal();
		
        return success;
    }
    
	/*
	 * Copies the given properties onto the new project
	 */
	private void addProperties(Properties fProps) {
		Enumeration<?> keys = fProps.keys();
		while (keys.hasMoreElements()) {
			// Keys are cast to String, so a set holding a non-String key would throw here.
			String key = (String) keys.nextElement();
			String persistedValue = fProps.getProperty(key);
			// Values are trimmed before they are stored, so "  ABC " is saved as "ABC".
			String eyeCatchedKey = persistedValue.trim();
			setProperty(fProject, key, eyeCatchedKey);
		}
		
	}
	
	public boolean createNewRemoteProject(IProgressMonitor myMonitor) {
        String aName = mainPage.getProjectName();
        ILogicalProjectRegistry reg =  LogicalProjectRegistryFactory.getSingleton();
        ILogicalProject project = null;
        int fsType = 0;
        // Whether the project is sparse comes from the mark flag given to the constructor.
        project = createProject( null, aName, fsType, mark, 'u', 'H', myMonitor);
        try {
        	reg.add(project);
        } catch (OperationFailedException oe) {
        	LogUtil.log(IStatus.ERROR,"PBMVSNewProjectResourceWizard#createNewRemoteProject(): Caught an OperationFailedException when adding project " + project.getName() + " to registry","com.ibm.ftt.ui.views.project.navigator",oe); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
        	return false;
        }
        
        // Both fields are set only after the registry accepts the project, so a failed add leaves
        // getStoredProject returning its previous value.
        newProject = project;
        fProject = project;

		return true;
    }
    
    @Override
    public void fillPropertyVectors() {
        // The page is read only on the first call; later calls keep the vector from that call. The
        // cast requires mainPage to be the page built in addPages.
        if (fProps0 == null) {
            fProps0 = ((PBMVSNewProjectWizardPage) mainPage).getPageProperties();
        }
    }
   
    /**
     * Sets the newly created project
     */
	public void setNewProject(ILogicalProject myNewProject) {
		newProject = myNewProject;
		
	}
	
    /**
     *  Returns the newly created project
     */
	public ILogicalProject getStoredProject() {
		return fProject;
	}
	
    public boolean getMarkBit() {
		return mark;
	}
    
    public boolean getSparseBit() {
		return fSparse;
	}
    
    /**
     * A flag of 1 opens the MVS wizard and 2 opens the USS wizard. Any other value, including
     * CALL_NO_SUBPROJECT_WIZARD, opens nothing.
     */
    private void callNewSubprojectWizard(int wizardIndicatorFlag) { 
        if (wizardIndicatorFlag == CALL_NEW_MVS_SUBPROJECT_WIZARD) {
	        // asyncExec queues the dialog on the UI thread instead of opening it inside
	        // performFinish, so this wizard can finish before the next dialog appears. The
	        // runnable reads fProject when it runs, not when it is queued.
	        Display.getDefault().asyncExec(new Runnable() {
	            @Override
	            public void run() {     
		            PBMVSNewSubProjectResourceWizard wizard = (PBMVSNewSubProjectResourceWizard) NewSubProjectWizardFactory.instance.getWizard
		        			("com.ibm.ftt.wizardtype.mvs"); //$NON-NLS-1$
		
					if (wizard != null) {
	        			wizard.init(PlatformUI.getWorkbench(),null);
	                    wizard.setNeedsProgressMonitor(true);
	        			
	                    // The MVS wizard is given the new project directly, while the USS wizard
	                    // below receives it as its selection.
	                    wizard.setNewProject(fProject);
	        			IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	        			WizardDialog dialog = new WizardDialog(ww.getShell(), wizard);
	        			dialog.setTitle(ProjectViewResources.NewPBRemoteSubProject_title);
	        			dialog.setPageSize(545,538);
	        			dialog.open();
	        		} 
	            }
	        });
        } else if (wizardIndicatorFlag == CALL_NEW_USS_SUBPROJECT_WIZARD) {
	        Display.getDefault().asyncExec(new Runnable() {
	            @Override
	            public void run() {        
					//create the wizard
					INewSubProjectWizard uss_project_wizard = NewSubProjectWizardFactory.instance.getWizard
        					("com.ibm.ftt.wizardtype.uss"); //$NON-NLS-1$
					
					if (uss_project_wizard != null) {
						// Pass the new project as the selection to the subproject wizard
						IStructuredSelection activeSelection = new StructuredSelection(fProject);
						uss_project_wizard.init(PlatformUI.getWorkbench(), activeSelection);							
					
						//pick up the active window
						IWorkbenchWindow ww =PlatformUI.getWorkbench().getActiveWorkbenchWindow();
						//setup the wizard dialog
						WizardDialog dialog = new WizardDialog(ww.getShell(), uss_project_wizard);
						
						//set the size and open the wizard
						dialog.setPageSize(545,538);  
						// create builds the dialog's controls before open; the MVS branch calls
						// open directly, without this step.
						dialog.create();
						dialog.open();
					}
	            }
	        });
	    }
    }
    
	/**
	 * Fires a logical UI event for the new project
	 */
	protected void selectAndReveal()
	{
		// The event wraps fProject so that listeners on the broker can react to the new project.
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(8, fProject)));
	}
}
