/*
 * Creates a z/OS logical sub-project under an existing logical project, and saves or loads its
 * settings as an XML state file. init resets the preset values and captures the selection.
 * addPages builds the main page, seeding it with a project name taken from the selection or from
 * newProject. performFinish reads the main page's values into fProps0, finds the parent project by
 * name in the registry, builds the sub-project through the "zos-subproject" factory, then writes
 * name, system and HLQ onto it and stores them. writeProperties merges the property vectors and
 * the extra pages' properties into one object saved by PBProjectPropertiesUtil; readProperties
 * loads fProperties back. pushSystemInfo and updateProperties fan system info and loaded values
 * out to the JCL card, link, main program and run pages, plus every IRemoteWizardPage in
 * wizardPages.
 */
package com.ibm.ftt.ui.views.projects.mvs.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.core.IRemoteWizardPage;
import com.ibm.ftt.projects.view.ui.wizards.INewSubProjectWizard;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectResourceWizard;
import com.ibm.ftt.projects.view.ui.wizards.PBSubProjectCompletionWizardPage;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.propertypages.core.InvalidZOSXMLException;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.ftt.ui.propertypages.link.PBGenericLinkSettingsPage;
import com.ibm.ftt.ui.propertypages.run.PBGenericRunSettingsPage;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbench;

/**
 * The main sub-project wizard UI class for MVS projects
 *
 */
public class PBMVSNewSubProjectResourceWizard extends PBBasicNewProjectResourceWizard implements
		INewSubProjectWizard {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, " +
		"Copyright IBM Corp. 2006, 2007" +
		" All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * pushSystemInfo and updateProperties dereference the first four of these pages without a null
	 * check, so they must be assigned before either method runs.
	 */
	protected PBGenericLinkSettingsPage fLinkTabsPage;
	protected PBGenericRunSettingsPage fRunTabsPage;
	protected PBJCLJobCardWizardPage fJCLCardPage;
	protected PBMainProgramWizardPage fMainProgPage;
	protected PBSubProjectCompletionWizardPage fCompletionPage;
	
	/**
	 * writeProperties and setProperties read fProps0 by position: 0 is the resource name, 1 the
	 * system short name, 2 the HLQ.
	 */
	protected Vector fProps0;
	protected Vector fProps1;
	/**
	 * Read by position in writeProperties: 0 is the job card, 1 the generated JCL flag.
	 */
	protected Vector fProps2;
	/**
	 * Link settings keyed by property name; writeProperties also reads the run step options from
	 * here.
	 */
	protected Properties fProps6;
	/**
	 * Eight entries in flag/name pairs, in the order COBOL, PL/I, assembler, C++, copied to the
	 * MAINPROGRAMS keys.
	 */
	protected Vector fProps7;
	/**
	 * Runtime settings keyed by property name, copied to the RUNTIME and RUN keys in
	 * writeProperties.
	 */
	protected Properties fProps8;
	protected Vector fProps9;
	protected Vector fProps10;
	protected Vector fProps11;

	/**
	 * Set only by the three-argument constructor.
	 */
	protected String fTitle;
	protected ILogicalSubProject fSubProject;
	protected String fRealProjectName;
	protected String fSubProjectName;
	protected String fSubProjectType;
	/**
	 * Returned unchanged by getMarkBit.
	 */
	protected boolean mark;
	/**
	 * Preset values start as "" or false in init and are changed only by the setters; addPages
	 * passes a name and its combo state to the main page only when the name is non-empty.
	 */
	protected String presetSystemName;
	protected boolean presetSystemComboState;
	protected String presetProjectName;
	protected boolean presetProjectComboState;
	protected boolean fSparse;
	/**
	 * Shared by pushSystemInfo and setPresetProjectName, whichever ran last, and returned by
	 * getProjectName.
	 */
	protected String projName;

	/**
	 * pushSystemInfo and updateProperties skip elements that are not IRemoteWizardPage, but
	 * writeProperties casts every element, so each must implement that interface when it runs.
	 */
	protected Vector wizardPages = new Vector();
	
	/**
	 * Captured in init; addPages turns its first element into the preset project name given to the
	 * main page.
	 */
	private IStructuredSelection selectedResource = null;
	private String selectedResourceName = "";
	
	/**
	 * Sparse mode, passed to the main page and reported by getSparseBit; mark keeps its default
	 * false.
	 */
	public PBMVSNewSubProjectResourceWizard() {
		super();
		fTitle = null;		
		fSubProject = null;
		fSubProjectName = null;
		fSubProjectType = null;
		selectedResource = null;
		selectedResourceName = "";
		fSparse = true;
	}

	/**
	 * Stores the title and mark flag and turns sparse mode off.
	 */
	public PBMVSNewSubProjectResourceWizard(String title, IProject project, boolean mark) {
		super();
		fTitle = title;
		this.mark = mark;
		fSparse = false;
		selectedResource = null;
		selectedResourceName = "";
	}

	public void addPages() {
		// Only the first character of the resource string is passed on to the main page.
		char access = NavigatorResources.NewPBRemoteMvsProjectPage_access.charAt(0);
		
		// if the wizard was launched from a project on the navigator, then
		// use that project's name as the preset project name.
		if (selectedResource !=null && selectedResource.getFirstElement() instanceof LZOSProject) {
			selectedResourceName = ((LZOSProject)selectedResource.getFirstElement()).getName();
		}
		// if the wizard is creating a sub-project in a new project, set the preset
		// project name to that project's name.
		else if (newProject != null) {
			selectedResourceName = newProject.getName();
		}
		
		// Example: if the selection's first element is an LZOSProject named "APP", the page gets
		// "APP"; with no such selection it gets newProject's name; with neither it gets "".
		mainPage = new PBMVSNewSubProjectWizardPage("pbNewMvsProjectPage", fSparse, access, this,
				selectedResourceName);		
		mainPage.setTitle(ProjectViewResources.NewPBRemoteSubProject_subProjectNameTitle);
		mainPage.setDescription(ProjectViewResources.NewPBRemoteSubProject_description);
		addPage(mainPage);
		// Calling equals needs a non-null preset, which init guarantees, so init must run before
		// addPages.
		if(!presetSystemName.equals("")) {
			((PBMVSNewSubProjectWizardPage) mainPage).setPresetSystemName(presetSystemName);
			((PBMVSNewSubProjectWizardPage) mainPage).setPresetSystemComboState(presetSystemComboState);
		}
		if(!presetProjectName.equals("")) {
			((PBMVSNewSubProjectWizardPage) mainPage).setPresetProjectName(presetProjectName);
			((PBMVSNewSubProjectWizardPage) mainPage).setPresetProjectComboState(presetProjectComboState);
		}
	}
	
	/**
	 * Setting a key again overwrites it, so order decides the winner: fixed values from fProps0
	 * and fProps2, then each extra page's properties, then the link and run keys from fProps6 and
	 * fProps8, which replace any page value for the same key.
	 */
	@Override
	public void writeProperties(IPath path) {
		
		Properties properties = new Properties();
		Properties props = null;
		Enumeration propertyNames = null;
		Properties defaultProperties = null;

		properties.setProperty("RESOURCE.NAME", (String) fProps0.elementAt(0)); //$NON-NLS-1$
		properties.setProperty("SYSTEM.SHORTNAME", (String) fProps0.elementAt(1)); //$NON-NLS-1$
		properties.setProperty("HLQ", (String) fProps0.elementAt(2));  //$NON-NLS-1$
		properties.setProperty("JOBCARD", (String) fProps2.elementAt(0));  //$NON-NLS-1$
		properties.setProperty("GENERATEDJCL", (String) fProps2.elementAt(1));  //$NON-NLS-1$
		
		// Copy properties from the sub-project property pages to the general properties obj
		for (int i=0; i < wizardPages.size(); i++) {
			  IRemoteWizardPage wizardPage = (IRemoteWizardPage)wizardPages.elementAt(i);
              props = wizardPage.getProperties();
              propertyNames = props.propertyNames();
              defaultProperties = props;
	          properties = populateExportPropertiesObject(properties, props);
		}
		
		// Properties.setProperty throws NullPointerException on a null value, so each key copied
		// directly here must be present in fProps6.
		properties.setProperty("LINK.PROCNAME", fProps6.getProperty("LINK.PROCNAME")); //$NON-NLS-1$
		properties.setProperty("LINK.STEPNAME", fProps6.getProperty("LINK.STEPNAME")); //$NON-NLS-1$
		properties.setProperty("LINK.OPTIONS", fProps6.getProperty("LINK.OPTIONS")); //$NON-NLS-1$
		properties.setProperty("LINK.LIBRARIES", fProps6.getProperty("LINK.LIBRARIES")); //$NON-NLS-1$
		properties.setProperty("LINK.APPEND.CHECK.BOX", fProps6.getProperty("LINK.APPEND.CHECK.BOX")); //$NON-NLS-1$
		properties.setProperty("LINK.APPEND.LOCATION.VALUE", fProps6.getProperty("LINK.APPEND.LOCATION.VALUE")); //$NON-NLS-1$
		properties.setProperty("LINK.USER.SPEC.LINK.INST", fProps6.getProperty("LINK.USER.SPEC.LINK.INST")); //$NON-NLS-1$
		properties.setProperty("LINK.INST", fProps6.getProperty("LINK.INST")); //$NON-NLS-1$
		properties.setProperty("LINK.LOAD.MODULE", fProps6.getProperty("LINK.LOAD.MODULE")); //$NON-NLS-1$
		properties.setProperty("LINK.ADDITIONALJCL", fProps6.getProperty("LINK.ADDITIONALJCL")); //$NON-NLS-1$
		properties.setProperty("LINK.USERVAR.PROPERTY", fProps6.getProperty("LINK.USERVAR.PROPERTY")); //$NON-NLS-1$
		properties.setProperty("LINK.GLOBALVAR.PROPERTY", fProps6.getProperty("LINK.GLOBALVAR.PROPERTY")); //$NON-NLS-1$
		
		// The optional step keys are always written, with an absent value stored as an empty
		// string.
		String addedStep1 = fProps6.getProperty("LINK.STEP.OPTIONS");
		if (addedStep1 == null) {
			properties.setProperty("LINK.STEP.OPTIONS", ""); //$NON-NLS-1$
		}
		else {
			properties.setProperty("LINK.STEP.OPTIONS", addedStep1); //$NON-NLS-1$			
		}
		String addedAdditionalJCL1 = fProps6.getProperty("LINK.STEP.ADDITIONALJCL");
		if (addedAdditionalJCL1 == null) {
			properties.setProperty("LINK.STEP.ADDITIONALJCL", ""); //$NON-NLS-1$
		}
		else {
			properties.setProperty("LINK.STEP.ADDITIONALJCL", addedAdditionalJCL1); //$NON-NLS-1$			
		}
		
		

		// fProps7 must hold at least eight String elements, or elementAt throws.
		properties.setProperty("MAINPROGRAMS.COBOL", (String) fProps7.elementAt(0));  //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", (String) fProps7.elementAt(1)); //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.PLI", (String) fProps7.elementAt(2));  //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.PLI.NAME", (String) fProps7.elementAt(3));  //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.ASM", (String) fProps7.elementAt(4));  //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.ASM.NAME", (String) fProps7.elementAt(5));  //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.CPP", (String) fProps7.elementAt(6));  //$NON-NLS-1$
		properties.setProperty("MAINPROGRAMS.CPP.NAME", (String) fProps7.elementAt(7));  //$NON-NLS-1$

		// Absent runtime parameter keys become empty strings, so the key is still written.
		if (fProps8.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS") == null) { //$NON-NLS-1$
			properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", ""); //$NON-NLS-1$
		}
		else {
			properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", //$NON-NLS-1$
					fProps8.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS")); //$NON-NLS-1$
		}
		if (fProps8.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS") == null) { //$NON-NLS-1$
			properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", ""); //$NON-NLS-1$
		}
		else {
			properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", //$NON-NLS-1$
					fProps8.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS")); //$NON-NLS-1$
		}

		// Copied directly, so fProps8 must contain each of these keys to avoid a
		// NullPointerException.
		properties.setProperty("RUNTIME.INBATCH", fProps8.getProperty("RUNTIME.INBATCH")); //$NON-NLS-1$
		properties.setProperty("RUNTIME.DEBUG", fProps8.getProperty("RUNTIME.DEBUG")); //$NON-NLS-1$
		properties.setProperty("RUNTIME.PROCNAME", fProps8.getProperty("RUNTIME.PROCNAME")); //$NON-NLS-1$
		properties.setProperty("RUNTIME.PROCSTEPNAME", fProps8.getProperty("RUNTIME.PROCSTEPNAME")); //$NON-NLS-1$
		properties.setProperty("RUNTIME.OPTIONS", fProps8.getProperty("RUNTIME.OPTIONS")); //$NON-NLS-1$
		properties.setProperty("RUNTIME.ADDITIONALJCL", fProps8.getProperty("RUNTIME.ADDITIONALJCL")); //$NON-NLS-1$
		properties.setProperty("RUN.USERVAR.PROPERTY", fProps8.getProperty("RUN.USERVAR.PROPERTY")); //$NON-NLS-1$
		if (fProps8.getProperty("RUNTIME.PROGRAMPARMS") == null) { //$NON-NLS-1$
			properties.setProperty("RUNTIME.PROGRAMPARMS", ""); //$NON-NLS-1$
		}
		else {
			properties.setProperty("RUNTIME.PROGRAMPARMS", //$NON-NLS-1$
					fProps8.getProperty("RUNTIME.PROGRAMPARMS")); //$NON-NLS-1$
		}
		properties.setProperty("RUNTIME.ADDITIONALJCL", fProps8.getProperty("RUNTIME.ADDITIONALJCL")); //$NON-NLS-1$
		
		properties.setProperty("RUN.GLOBALVAR.PROPERTY", fProps8.getProperty("RUN.GLOBALVAR.PROPERTY")); //$NON-NLS-1$
		
		// The run step keys are read from fProps6 and follow the same null-to-empty rule as the
		// link step keys.
		addedStep1 = fProps6.getProperty("RUN.STEP.OPTIONS");
		if (addedStep1 == null) {
			properties.setProperty("RUN.STEP.OPTIONS", ""); //$NON-NLS-1$
		}
		else {
			properties.setProperty("RUN.STEP.OPTIONS", addedStep1); //$NON-NLS-1$			
		}
		addedAdditionalJCL1 = fProps6.getProperty("RUN.STEP.ADDITIONALJCL");
		if (addedAdditionalJCL1 == null) {
			properties.setProperty("RUN.STEP.ADDITIONALJCL", ""); //$NON-NLS-1$
		}
		else {
			properties.setProperty("RUN.STEP.ADDITIONALJCL", addedAdditionalJCL1); //$NON-NLS-1$			
		}
				
		// propertyNames() includes keys found only in the page's default table, which keys() in
		// populateExportPropertiesObject does not return, so this loop fills keys still absent; it
		// is skipped when wizardPages is empty and propertyNames stays null.
		if((null != propertyNames) && (null != properties)){
			while(propertyNames.hasMoreElements()){
				String key = (String)propertyNames.nextElement();
				String value = properties.getProperty(key);
				
				if (value == null){
					value = defaultProperties.getProperty(key);
					if (null != value){
						properties.setProperty(key, value);
					}
				}					
			}
		}
		// The merged object is handed over with a null second argument and written as XML to the
		// given path.
		PBProjectPropertiesUtil pbProjectPropertiesUtil = new PBProjectPropertiesUtil(properties, null);
		pbProjectPropertiesUtil.setStateFilePath(path);
		pbProjectPropertiesUtil.storeIntoXML();
	}
	
	/**
	 * Copies properties from sub-project property page to general properties obj.
	 * This is used for export out to xml file later on.
	 * @param exportProperties
	 * @param props
	 * @return Fully populated Properties object
	 */
	private Properties populateExportPropertiesObject(Properties exportProperties, Properties props)
	{
	   // keys() returns only the table's own entries, not its defaults; each copied key overwrites
	   // any existing value, and the same exportProperties instance is returned.
	   Enumeration e = props.keys();
	   while (e.hasMoreElements()) {
	      String key = (String)e.nextElement();
	      String value = props.getProperty(key);
	      exportProperties.setProperty(key, value);
	   }
	   return exportProperties;
	}

	/**
	 * Finds the MVS subsystem whose name matches the given system name, ignoring case
	 */
	public ZOSSystemImage getMvsSystem(String system) {
		// Linear, case-insensitive scan, so "sys1" matches a subsystem named "SYS1"; system must
		// be non-null.
		ZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(int i=0; i<systems.length; i++) {
			if(system.equalsIgnoreCase(systems[i].getName()))
				return systems[i];
		}
		return null; //no match
	}

	public void setProperties() {
		// Needs fSubProject created and fProps0 filled, which performFinish ensures by calling
		// this after createNewSubProject and fillPropertyVectors.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fSubProject);

		properties.setProperty("RESOURCE.NAME", (String) fProps0.elementAt(0)); //$NON-NLS-1$
		properties.setProperty("SYSTEM.SHORTNAME", (String) fProps0.elementAt(1)); //$NON-NLS-1$
		properties.setProperty("HLQ", (String) fProps0.elementAt(2));  //$NON-NLS-1$		
		fSubProject.setCurrentPropertyGroup(((PBMVSNewSubProjectWizardPage) mainPage).getPropertySet());
	}
	
	public void pushSystemInfo(String name, String dirName, String projName) {
		// Order of updates: JCL card, remote pages, link page, main program page (name only), run
		// page.
		this.projName = projName;
		
		fJCLCardPage.setSysInfo(name, dirName);
		for (int i=0; i < wizardPages.size(); i++) {
			IRemoteWizardPage wizardPage = null;
			if (wizardPages.elementAt(i) instanceof IRemoteWizardPage) {
				wizardPage = (IRemoteWizardPage)wizardPages.elementAt(i);
				try {	  
		          wizardPage.setSysInfo(name, dirName);
				}
				catch (Exception e){
					// A failure on one remote page is printed and the loop moves on; failures on
					// the other pages propagate to the caller.
					System.out.println("PBMVSNewSubProjectResourceWizard.pushSystemInfo - caught exception setting system info on wizard page "+wizardPage+": "+e);  //$NON-NLS-1$  //$NON-NLS-2$
				}
			}
		}
		fLinkTabsPage.setSysInfo(name, dirName);
		fMainProgPage.setSysName(name);
		fRunTabsPage.setSysInfo(name, dirName);
	}

	public void updateProperties() {
        // fProperties is normally the object readProperties just loaded; values reach the pages in
        // the same order pushSystemInfo uses.
        fJCLCardPage.updateValues(fProperties);
		for (int i=0; i < wizardPages.size(); i++) {
			IRemoteWizardPage wizardPage = null;
			if (wizardPages.elementAt(i) instanceof IRemoteWizardPage) {
			  wizardPage = (IRemoteWizardPage)wizardPages.elementAt(i);
	          wizardPage.updateValues(fProperties);
			}
		}
		fLinkTabsPage.updateValues(fProperties);
		fMainProgPage.updateValues(fProperties);
		fRunTabsPage.updateValues(fProperties);		
	}

	public boolean readProperties(IPath path) {
		// Loads the XML at path into the inherited fProperties.
		PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(fProperties, null);	
		pbPropertiesUtil.setStateFilePath(path);
		pbPropertiesUtil.load(null);
         
		InvalidZOSXMLException invalidZOSXMLException = pbPropertiesUtil.getInvalidZOSXMLException();		 
		// Only an InvalidZOSXMLException reported by the util yields false; every other outcome
		// returns true.
		if(invalidZOSXMLException!=null)
			return false;

		return true;
	}

	public String getProjectName() {
		return projName;
	}

	/**
	 * Init is called before <code>addPages</code> and should be used for any
	 * local variables that the wizard pages need, and any class variables that
	 * addPages might need.
	 * 
	 * Basic wizards will have no code in this method.
	 * 
	 * Advanced wizards will use the IWorkbench and IStructuredSelection passed in to
	 * determine how to initialize local and class variables
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {

		// Resets the presets, so setPreset calls take effect only if made after init and before
		// addPages.
		super.init(workbench, currentSelection);
		setWindowTitle(ProjectViewResources.NewPBRemoteSubProject_title);
		selectedResource = currentSelection;
		presetSystemName = "";
		presetSystemComboState = false;
		presetProjectName = "";
		presetProjectComboState = false;
			
	}

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectResourceWizard#initializeDefaultPageImageDescriptor()
	 */
	@Override
	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(ProjectViewPlugin.getImageDescriptor("icons/zOS/MVSSubProjectWiz.gif"));
	}
	
	@Override
	public boolean performFinish() {
		// Steps run in order: gather page data, create the sub-project, and stop with false if
		// creation failed, before any perspective or property change.
		boolean result = true;
		// collect all our wizard page's data so it can be used later
		fillPropertyVectors();

		// A null monitor is passed to the factory call.
		IProgressMonitor monitor = null;

		// create a SubProject object
		result = createNewSubProject(monitor);
		
		if (result) 
			updatePerspective();
		else
			return result;
		
		// fill up SubProject properties
		setProperties();
		((AbstractLogicalSubProject)fSubProject).storeSubProjectProperties();
		// The property group is set again after the main page's own finish step, overriding the
		// value setProperties set earlier.
		if (mainPage instanceof PBMVSNewSubProjectWizardPage)
		{
			((PBMVSNewSubProjectWizardPage)mainPage).performFinish();
			fSubProject.setCurrentPropertyGroup(((PBMVSNewSubProjectWizardPage) mainPage).getPropertySet());
		}
	
		return result;
	}

	public boolean createNewSubProject(IProgressMonitor monitor) {

		boolean result = true;

		// If no subsystem matches the short name, system is null and is passed on to the
		// sub-project unchanged.
		fSubProjectName = mainPage.getProjectName();
		String systemShortName = ((PBMVSNewSubProjectWizardPage) mainPage).getSystemShortName();
		fRealProjectName = ((PBMVSNewSubProjectWizardPage) mainPage).getRealProjectName();
		fSubProjectType = ((PBMVSNewSubProjectWizardPage) mainPage).getSubProjectType();
		
		ZOSSystemImage system = this.getMvsSystem(systemShortName);
		
		// Create the LZOSSubProject
		LZOSSubProject subProject = null;
		subProject = createSubProject(fSubProjectName, fRealProjectName, fSubProjectType, system, monitor);
		if (subProject != null) {
			fSubProject = subProject;
			result = true;
		}
		else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Returns null when no parent project matches or when the factory throws CoreException.
	 */
	private LZOSSubProject createSubProject(String subProjectName, String realProjectName, 
			String subProjectType, ZOSSystemImage system, IProgressMonitor monitor) {
		
		// Locate the parent ILogicalProject by name
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		// project is reset to null after each non-matching LZOSProject, so the loop ends with the
		// first match or null; it compares against the fRealProjectName field, which
		// createNewSubProject sets to the same value as the parameter.
		LZOSProject project = null;
		Object[] projects = registry.getProjects();
		for (int p = 0; p < projects.length; p++) {
			if (projects[p] instanceof LZOSProject) {
				project = (LZOSProject) projects[p];
				if (project.getName().equals(fRealProjectName)) {
					break;
				}
				project = null;
			}
		}
		if (project != null) {
					
			// Create the ILogicalSubProject using the correct factory
			ISubProjectFactory factory = 
				((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).getSubProjectFactory("zos-subproject");
			try {
				LZOSSubProject subProject = 
					(LZOSSubProject) factory.createSubProject(subProjectName, project);
				// The new sub-project gets exactly one system image.
				subProject.setSystems(new IOSImage[]{system});
				return subProject;
			}
			catch (CoreException oe) {
				// Logs all four inputs with the exception, then returns null so
				// createNewSubProject reports false.
				String systemName = (system == null ? "(null)" : system.getName()) ;//$NON-NLS-1$
				String msg = NLS.bind(
					"PBMVSNewSubProjectResourceWizard#createNewSubProject: " +
					"Failed to create. " +
					"subProjectName:{0} " +
					"realProjectName:{1} " +
					"subProjectType:{2} " +
					"system:{3}", 
					new Object[] {subProjectName, realProjectName, subProjectType, systemName});
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
				return null;
			}						
		}		
		return null;
		
	}

	@Override
	public void fillPropertyVectors() {
		// Only the first call fills fProps0; later calls keep the values already read.
		if (fProps0 == null)
			fProps0 = ((PBMVSNewSubProjectWizardPage) mainPage).getPageProperties();
	}

	/**
	 * Passed from the wizard, since the wizard may itself not have had an ILogicalProject assigned
	 */
	public void setNewProject(ILogicalProject newProj) {
		// addPages reads newProject, so this must be called before addPages, and it is used only
		// when the selection's first element is not an LZOSProject.
		newProject = newProj;
	}
	
	public boolean getMarkBit() {
		return mark;	
	}

	public boolean getSparseBit() {
		return fSparse;	
	}

	public void setPresetSystemComboState(boolean presetSystemComboState) {
		this.presetSystemComboState = presetSystemComboState;
	}

	public void setPresetSystemName(String presetSystemName) {
		this.presetSystemName = presetSystemName;
	}

	public void setPresetProjectComboState(boolean presetProjectComboState) {
		this.presetProjectComboState = presetProjectComboState;
	}

	public void setPresetProjectName(String presetProjectName) {
		// Also sets projName, so getProjectName returns the preset until pushSystemInfo replaces
		// it.
		this.presetProjectName = presetProjectName;
		projName = presetProjectName;
	}

}
