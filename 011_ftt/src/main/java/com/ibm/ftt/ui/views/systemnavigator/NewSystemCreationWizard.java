package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.SystemElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.ISetSelectionTarget;


/**
 * This class is the wizard presented to a user to steer the 
 * creation of a new system
 */
public class NewSystemCreationWizard extends Wizard implements INewWizard {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The desktop
	 */
	protected IWorkbench desktop;

	/**
	 * The selected resource used when calculating default container
	 */
	protected IStructuredSelection selection;

	/**
	 * The main page of this wizard
	 */
	protected NewSystemCreationWizardPage mainPage;
	
	/**
	 * The build ports page of this wizard
	 */
	protected NewSystemBuildPortsWizardPage fNewSystemBuildPortsWizardPage;

	/**
	 * The data set name level page of this wizard
	 */
	protected NewSystemDSNameLevelWizardPage fNewSystemDSNameLevelWizardPage;

	
	/**
	 * The mapping page of this wizard
	 */
	protected NewSystemMappingWizardPage fNewSystemMappingWizardPage;
	
	/**
	 * The job card settings page of this wizard
	 */
	protected NewSystemJobCardWizardPage fNewSystemJobCardWizardPage;

	/**
	 * The COBOL settings page of this wizard
	 */
	protected NewSystemCOBOLSettingsBlock fNewSystemCOBOLSettingsBlock;
	
	/**
	 * The PLI settings page of this wizard
	 */
	protected NewSystemPLISettingsBlock fNewSystemPLISettingsBlock;

	/**
	 * The ASM settings page of this wizard
	 */
	protected NewSystemASMSettingsBlock fNewSystemASMSettingsBlock;
	
	/**
	 * The link settings page of this wizard
	 */
	protected NewSystemLinkWizardPage fNewSystemLinkWizardPage;

	/**
	 * The main program settings page of this wizard
	 */
	protected NewSystemMainProgramWizardPage fNewSystemMainProgramWizardPage;

	/**
	 * The runtime settings page of this wizard
	 */
	protected NewSystemRuntimeWizardPage fNewSystemRuntimeWizardPage;
	
	/**
	 * The completion page of this wizard
	 */
	protected NewSystemCompletionWizardPage fNewSystemCompletionWizardPage;
	
	/**
	 * The systems navigator view
	 */
	protected PBSystemNavigator fView;
	
	/**
	 * The system name as displayed on the main wizard panel
	 */
	protected String fSystemNameDisplay;

	/**
	 * The user ID as displayed on the main wizard panel
	 */
	protected String fUserIDDisplay;
	
	/**
	 * Unique instance of PBWorkspace.
	 */
	protected PBWorkspace fPBWorkspace;

	/**
	 * Unique instance of SystemElement
	 */
	protected SystemElement fSystemElement;
	
	/**
	 * Unique instance of Properties
	 */
	protected Properties fProperties;

	/**
	 * Unique instance of Properties
	 */
	protected Properties fInitialProperties;
		
	/**
	 * Constructor for Wizard
	 */
	public NewSystemCreationWizard() {
	}

	/**
	 * Constructor for Wizard
	 * 
	 * @param view the system navigator view
	 */
	public NewSystemCreationWizard(PBSystemNavigator view) {
		super();
		fView = view;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// The system element is created in the constructor, so it exists before any page asks for
		// it.
		createSystemElement();	
		fProperties = new Properties();
		fInitialProperties = new Properties();
	}
	

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
			
		// Pages are added in this order, and that order is the order the wizard shows them. The
		// getPageN accessors number pages by this sequence, and the completion page is last.
		mainPage= new NewSystemCreationWizardPage("SystemHostDefinations", fView, this); //$NON-NLS-1$
		addPage(mainPage);
		
		fNewSystemBuildPortsWizardPage= new NewSystemBuildPortsWizardPage("BuildPortsDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemBuildPortsWizardPage);
		
		fNewSystemDSNameLevelWizardPage= new NewSystemDSNameLevelWizardPage("DsnameLevelDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemDSNameLevelWizardPage);
		
		fNewSystemMappingWizardPage= new NewSystemMappingWizardPage("SystemMappingDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemMappingWizardPage);
		
		fNewSystemJobCardWizardPage= new NewSystemJobCardWizardPage("SystemJobCardDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemJobCardWizardPage);

		fNewSystemCOBOLSettingsBlock= new NewSystemCOBOLSettingsBlock("SystemCOBOLDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemCOBOLSettingsBlock);
		
		fNewSystemPLISettingsBlock= new NewSystemPLISettingsBlock("SystemPLIDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemPLISettingsBlock);

		fNewSystemASMSettingsBlock= new NewSystemASMSettingsBlock("SystemASMDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemASMSettingsBlock);

		// The link page and the runtime page are given the same page name.
		fNewSystemLinkWizardPage= new NewSystemLinkWizardPage("SystemRuntimeDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemLinkWizardPage);

		fNewSystemMainProgramWizardPage= new NewSystemMainProgramWizardPage("SystemMainProgramDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemMainProgramWizardPage);

		fNewSystemRuntimeWizardPage= new NewSystemRuntimeWizardPage("SystemRuntimeDefinations", fView, this); //$NON-NLS-1$
		addPage(fNewSystemRuntimeWizardPage);

		fNewSystemCompletionWizardPage= new NewSystemCompletionWizardPage("SystemSetupComplete", fView, this); //$NON-NLS-1$
		addPage(fNewSystemCompletionWizardPage);
	}
	
	protected NewSystemRuntimeWizardPage getPage11() {
		return fNewSystemRuntimeWizardPage;
	}

	protected NewSystemMainProgramWizardPage getPage10() {
		return fNewSystemMainProgramWizardPage;
	}

	protected NewSystemLinkWizardPage getPage9() {
		return fNewSystemLinkWizardPage;
	}

	protected NewSystemASMSettingsBlock getPage8() {
		return fNewSystemASMSettingsBlock;
	}

	protected NewSystemPLISettingsBlock getPage7() {
		return fNewSystemPLISettingsBlock;
	}

	protected NewSystemCOBOLSettingsBlock getPage6() {
		return fNewSystemCOBOLSettingsBlock;
	}

	protected NewSystemJobCardWizardPage getPage5() {
		return fNewSystemJobCardWizardPage;
	}

	protected NewSystemMappingWizardPage getPage4() {
		return fNewSystemMappingWizardPage;
	}
	
	protected NewSystemDSNameLevelWizardPage getPage3() {
		return fNewSystemDSNameLevelWizardPage;
	}
	
	protected NewSystemBuildPortsWizardPage getPage2() {
		return fNewSystemBuildPortsWizardPage;
	}

	protected NewSystemCreationWizardPage getPage1() {
		return mainPage;
	}
		
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
		desktop = aDesktop;
		selection = currentSelection;
		this.setWindowTitle(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.title0")); //$NON-NLS-1$
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_SYSTEM_WIZARD")));
		
		setNeedsProgressMonitor(true);
	}
	/**
	 * @see IWizard#performFinish()
	 */
	public boolean performFinish() {		
		// Go ahead and create the the elements
		return fNewSystemCompletionWizardPage.finish();
	}

	/**
	 * Selects and reveals the given resource in the views and editors
	 * of the active workbench page
	 */
	protected void selectAndReveal(final IWorkbenchAdapter newResource) {
		IWorkbenchWindow window= PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null)
		 return;
		IWorkbenchPage page= window.getActivePage();
		if (page == null)
			return;
		final List parts= new ArrayList();
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));
		
		final ISelection selection= new StructuredSelection(newResource);
		Iterator iterator= parts.iterator();
		while (iterator.hasNext()) {
			final IWorkbenchPart part= (IWorkbenchPart) iterator.next();
			PBSystemPlugin.writeMsg(7,
			"NewMappingWizard.selectAndReveal() - "+part.getClass().getName()+
				", b: "+(part instanceof ISetSelectionTarget)); //$NON-NLS-1$
			ISetSelectionTarget target= null;
			if (part instanceof ISetSelectionTarget)
				target= (ISetSelectionTarget) part;
			else {
				// A part that does not implement ISetSelectionTarget directly is asked for that
				// adapter. The Class object is looked up once and then cached in a static field.
				target= (ISetSelectionTarget) ((IAdaptable) part).getAdapter(iSetSelectionTargetClass == null ? (iSetSelectionTargetClass = classForName("org.eclipse.ui.part.ISetSelectionTarget")) : iSetSelectionTargetClass); //$NON-NLS-1$
			}
			if (target != null) {
				PBSystemPlugin.writeMsg(7,
				"...call selectReveal("+selection+")"); //$NON-NLS-1$ //$NON-NLS-2$
				
				final ISetSelectionTarget finalTarget= target;
				// selectReveal is queued on the display thread with asyncExec, so it runs after
				// the current event finishes rather than inside this loop.
				this.getShell().getDisplay().asyncExec(
				  new Runnable () {
					  public void run () {
						  finalTarget.selectReveal(selection);
					  }
				  }
				);
			}

		}
	}
	

	/**
	 * Allows the main page to push the name changes out
	 * to the other pages.
	 */
	public void pushSystemName(String name) {
		fSystemNameDisplay = name;
		// Every page except the completion page gets the name. A page must have been created by
		// addPages before this is called.
		fNewSystemBuildPortsWizardPage.setSystemNameField(fSystemNameDisplay);
		fNewSystemDSNameLevelWizardPage.setSystemNameField(fSystemNameDisplay);
		fNewSystemMappingWizardPage.setSystemNameField(fSystemNameDisplay);
		fNewSystemJobCardWizardPage.setSystemNameField(fSystemNameDisplay);
		fNewSystemCOBOLSettingsBlock.setSystemNameField(fSystemNameDisplay);
		fNewSystemPLISettingsBlock.setSystemNameField(fSystemNameDisplay);
		fNewSystemASMSettingsBlock.setSystemNameField(fSystemNameDisplay);
		fNewSystemLinkWizardPage.setSystemNameField(fSystemNameDisplay);
		fNewSystemMainProgramWizardPage.setSystemNameField(fSystemNameDisplay);
		fNewSystemRuntimeWizardPage.setSystemNameField(fSystemNameDisplay);
	
	}

	/**
	 * Allows the main page to push the user ID changes out
	 * to the other pages.
	 */
	public void pushUserID(String name) {
		fUserIDDisplay = name;
		// The user ID goes to the same ten pages as the system name, with the same requirement
		// that addPages has already run.
		fNewSystemBuildPortsWizardPage.setUserIDField(fUserIDDisplay);
		fNewSystemDSNameLevelWizardPage.setUserIDField(fUserIDDisplay);
		fNewSystemMappingWizardPage.setUserIDField(fUserIDDisplay);
		fNewSystemJobCardWizardPage.setUserIDField(fUserIDDisplay);
		fNewSystemCOBOLSettingsBlock.setUserIDField(fUserIDDisplay);
		fNewSystemPLISettingsBlock.setUserIDField(fUserIDDisplay);
		fNewSystemASMSettingsBlock.setUserIDField(fUserIDDisplay);
		fNewSystemLinkWizardPage.setUserIDField(fUserIDDisplay);
		fNewSystemMainProgramWizardPage.setUserIDField(fUserIDDisplay);
		fNewSystemRuntimeWizardPage.setUserIDField(fUserIDDisplay);
	}

	protected void readProperties(String fileName){
		File inputFile = new File(fileName);
		
		try{
			FileInputStream inStream = new FileInputStream(inputFile);
			// A missing or unreadable file only prints a message and leaves the properties as they
			// were. The input stream is never closed here.
			fProperties.load(inStream);
			
		}catch(FileNotFoundException fnf){
			System.out.println("PBSystem :: File Not Found Exception " + fnf.getMessage());
		}catch(IOException ioe){
			System.out.println("PBSystem :: IOException " + ioe.getMessage());
		}
	}

	protected void readInitialProperties(String fileName){
		File inputFile = new File(fileName);
		
		try{
			FileInputStream inStream = new FileInputStream(inputFile);
			// Loaded keys are added to the existing initial properties, and a key that appears
			// again replaces the earlier value.
			fInitialProperties.load(inStream);
			
		}catch(FileNotFoundException fnf){
			System.out.println("PBSystem :: File Not Found Exception " + fnf.getMessage());
		}catch(IOException ioe){
			System.out.println("PBSystem :: IOException " + ioe.getMessage());
		}
	}

	protected void updateProperties(){
		// Page 4, the mapping page, is left out, so it does not receive the loaded properties.
		getPage1().updateValues(fProperties);
		getPage2().updateValues(fProperties);
		getPage3().updateValues(fProperties);
		getPage5().updateValues(fProperties);
		getPage6().updateValues(fProperties);
		getPage7().updateValues(fProperties);
		getPage8().updateValues(fProperties);
		getPage9().updateValues(fProperties);
		getPage10().updateValues(fProperties);
		getPage11().updateValues(fProperties);
	} 
	protected void createSystemElement() {
		ConnectionsElement connElement = 
			PBWorkspace.getConnectionsModel().getRootElement();
		// The new element starts under the connections root with an empty name and no parent model
		// object.
		fSystemElement = new SystemElement(null, connElement, ""); //$NON-NLS-1$
	}
	
	/**
	 * @return the system element being created
	 */
	public SystemElement getSystemElement() {
		return fSystemElement;
	}

	/**
	 * @return the system name as displayed on the main wizard panel
	 */
	public String getSystemName() {
		return fSystemNameDisplay;
	}

	protected void updateDSNameLevelPage(){
		fNewSystemDSNameLevelWizardPage.initializeDSNameList();
	}

	protected void initializeSystemDefaults(){
		URL starterURL;
		String fileName = "";
		String propFilePath = "systemdefault.properties";
		try{
			// The defaults file is resolved against the plugin install location and converted to a
			// local file path before it is read.
			starterURL = new java.net.URL(PBSystemPlugin.getDefault().getDescriptor().getInstallURL(), propFilePath);
			fileName = Platform.asLocalURL(starterURL).getFile();
			readInitialProperties(fileName);
		}catch(MalformedURLException e){
			System.out.println(" NewSystemCreationWizard::init() " + e.getMessage());
		}catch(IOException ioe){
			System.out.println(" NewSystemCreationWizard::init() " + ioe.getMessage());
		}
	}
	
	/**
	 * @return the default properties read for a new system
	 */
	protected Properties getInitialProperties() {
		return fInitialProperties;
	}
	
	
	/**
	 * Holds the cached ISetSelectionTarget Class object. It stays null until selectAndReveal first
	 * needs it.
	 */
	static Class iSetSelectionTargetClass;
	// Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	static Class classForName(String className){
	try {
	return Class.forName(className);
	} catch (ClassNotFoundException e) {
	throw new NoClassDefFoundError(e.getMessage()); }
	}
	
}
