/*
 * Builds the wizard that creates a local project: addPages sets up the pages, and performFinish
 * creates the project, attaches builders, records the user's compile settings on the project and
 * then selects it in the open views. The values from the COBOL and PL/I local compile option pages
 * take two routes. addProperties stores them as persistent properties on the new project.
 * fillPropertyVectors copies them into the shared fProperties table. That table can also be loaded
 * from a file with readProperties, pushed back into the pages with updateProperties, or saved with
 * writeProperties. performFinish relies on addPages having run first, because it reads page fields
 * that only addPages assigns.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.builders.PBBuilderOrderWizardPage;
import com.ibm.ftt.builders.PBLocalCompileOptionsWizardPage;
import com.ibm.ftt.builders.PBLocalPLICompileOptionsWizardPage;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.generator.NewPBProjectCBLCompileWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectGoWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectLinkWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectPLICompileWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectRuntimeCICSWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectRuntimeDB2WizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectRuntimeIMSWizardPage;
import com.ibm.ftt.ui.views.generator.PBGenericAsmSettingsPage;
import com.ibm.ftt.ui.views.generator.PBGenericCobolSettingsPage;
import com.ibm.ftt.ui.views.generator.PBGenericPLISettingsPage;
import com.ibm.ftt.ui.views.generator.PBJCLJobCardWizardPage;
import com.ibm.ftt.ui.views.generator.PBMainProgramWizardPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.dialogs.WizardNewProjectReferencePage;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.wizards.newresource1.BasicNewProjectResourceWizard;

public class NewPBLocalProjectWizard extends BasicNewProjectResourceWizard {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Taken from the factory once, when the wizard is constructed; addProperties uses it to set
	 * marks on the new project.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected PBBuilderOrderWizardPage fBuilderChoicesPage;
	protected NewPBProjectRuntimeCICSWizardPage fRuntimeCICSChoicesPage;
	protected NewPBProjectRuntimeDB2WizardPage fRuntimeDB2ChoicesPage;
	protected NewPBProjectRuntimeIMSWizardPage fRuntimeIMSChoicesPage;
	protected NewPBProjectCBLCompileWizardPage fCBLCompileChoicesPage;
	protected NewPBProjectPLICompileWizardPage fPLICompileChoicesPage;
	protected NewPBProjectLinkWizardPage fLinkChoicesPage;
	protected NewPBProjectGoWizardPage fGoChoicesPage;
	protected PBLocalCompileOptionsWizardPage fLocalCompileOptsPage;
	protected PBLocalPLICompileOptionsWizardPage fLocalPliCompileOptsPage;
	public List buildList;
	protected PBJCLJobCardWizardPage fJCLCardPage;
	protected PBGenericCobolSettingsPage fTabsPage;
	protected PBGenericPLISettingsPage fPLITabsPage;
	protected PBGenericAsmSettingsPage fASMTabsPage;
	protected PBMainProgramWizardPage fMainProgPage;
	protected PBProjectCompletionWizardPage fCompletionPage;
	/**
	 * Key/value table shared by fillPropertyVectors, readProperties, updateProperties and
	 * writeProperties; its keys match the persistent property names written by addProperties.
	 */
	protected Properties fProperties = new Properties();
	protected String projName;
	/**
	 * fProps2 and fProps3 cache the value vectors from the COBOL and PL/I local compile option
	 * pages; fillPropertyVectors fetches each only while it is still null.
	 */
	protected Vector fProps2;
	protected Vector fProps3;
	protected Vector fProps4;
	protected Vector fProps5;
	protected Vector fProps6;
	protected Vector fProps7;
	protected Vector fProps8;
	protected Vector fProps9;
	protected Vector fProps10;
	protected Vector fProps11;

	/**
	 * Only the main page, the two local compile option pages and the completion page are passed to
	 * addPage, in that order, so they are the wizard's visible pages. Every page built after the
	 * completion page is only titled and kept in a field. performFinish later reads
	 * fBuilderChoicesPage, and collectRuntimeCompileLinkGo reads the runtime, compile, link and go
	 * pages.
	 */
	public void addPages() {

		
		// mainPage
		mainPage = new NewPBProjectWizardPage("pbNewLocalProjectPage", false, false, true, true, ' ', this); //$NON-NLS-1$
		mainPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.title")); //$NON-NLS-1$
		mainPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.description")); //$NON-NLS-1$
		// mainPage must exist before the JCL, settings and main program pages below are built,
		// because each of them takes it as a constructor argument.
		addPage(mainPage);

		// referencePage
		if (PBPlugin.getDefault().getS390Workspace().getRoot().getProjects().length > 0){
			referencePage = new WizardNewProjectReferencePage("pbReferenceProjectPage"); //$NON-NLS-1$
			referencePage.setTitle(PBPlugin.getResource("%NewPBLocalProject.referenceTitle")); //$NON-NLS-1$
			referencePage.setDescription(PBPlugin.getResource("%NewPBLocalProject.referenceDescription")); //$NON-NLS-1$
		}
		
		// local compile opts page
		fLocalCompileOptsPage = new PBLocalCompileOptionsWizardPage("pbLocalCompileOptsPage"); //$NON-NLS-1$
		fLocalCompileOptsPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.localCompileOptsTitle")); //$NON-NLS-1$
		fLocalCompileOptsPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.localCompileOptsDescription")); //$NON-NLS-1$
		addPage(fLocalCompileOptsPage);

		// local PL/I compile opts page
		fLocalPliCompileOptsPage = new PBLocalPLICompileOptionsWizardPage("pbLocalCompileOptsPage"); //$NON-NLS-1$
		fLocalPliCompileOptsPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.localPliCompileOptsTitle")); //$NON-NLS-1$
		fLocalPliCompileOptsPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.localPliCompileOptsDescription")); //$NON-NLS-1$
		addPage(fLocalPliCompileOptsPage);

		// completionPage
		fCompletionPage = new PBProjectCompletionWizardPage("pbCompletionPage", this); //$NON-NLS-1$
		fCompletionPage.setTitle(PBPlugin.getResource("%PBProjectCompletionpage.title")); //$NON-NLS-1$
		fCompletionPage.setDescription(PBPlugin.getResource("%PBProjectCompletionpage.description")); //$NON-NLS-1$
		addPage(fCompletionPage);


		// builderChoicesPage
		fBuilderChoicesPage = new PBBuilderOrderWizardPage("pbBuilderChoicesPage"); //$NON-NLS-1$
		fBuilderChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.builderChoiceTitle")); //$NON-NLS-1$
		fBuilderChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.builderChoiceDescription")); //$NON-NLS-1$


		// JCL Job Card Page
		fJCLCardPage = new PBJCLJobCardWizardPage("JCL Job Card", mainPage); //$NON-NLS-1$			
		fJCLCardPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.jclJobCardTitle")); //$NON-NLS-1$
		fJCLCardPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.jclJobCardDesc")); //$NON-NLS-1$

		// COBOL Options
		fTabsPage = new PBGenericCobolSettingsPage("COBOL", mainPage); //$NON-NLS-1$
		fTabsPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.cobolSettings")); //$NON-NLS-1$
		fTabsPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.cobolSettingsDescription")); //$NON-NLS-1$
		
		
		// PLI Options
		fPLITabsPage = new PBGenericPLISettingsPage("PLI", mainPage); //$NON-NLS-1$
		fPLITabsPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.pliSettings")); //$NON-NLS-1$
		fPLITabsPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.pliSettingsDescription")); //$NON-NLS-1$

		// ASM Options
		fASMTabsPage = new PBGenericAsmSettingsPage("Assembler", mainPage); //$NON-NLS-1$
		fASMTabsPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.asmSettings")); //$NON-NLS-1$
		fASMTabsPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.asmSettingsDescription")); //$NON-NLS-1$


		// runtimeCICSChoicesPage
		fRuntimeCICSChoicesPage = new NewPBProjectRuntimeCICSWizardPage("pbRuntimeCICSChoicesPage"); //$NON-NLS-1$
		fRuntimeCICSChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.runtimeCICSChoiceTitle")); //$NON-NLS-1$
		fRuntimeCICSChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.runtimeCICSChoiceDescription")); //$NON-NLS-1$
		// runtimeDB2ChoicesPage
		fRuntimeDB2ChoicesPage = new NewPBProjectRuntimeDB2WizardPage("pbRuntimeDB2ChoicesPage"); //$NON-NLS-1$
		fRuntimeDB2ChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.runtimeDB2ChoiceTitle")); //$NON-NLS-1$
		fRuntimeDB2ChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.runtimeDB2ChoiceDescription")); //$NON-NLS-1$
		// runtimeIMSChoicesPage
		fRuntimeIMSChoicesPage = new NewPBProjectRuntimeIMSWizardPage("pbRuntimeIMSChoicesPage"); //$NON-NLS-1$
		fRuntimeIMSChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.runtimeIMSChoiceTitle")); //$NON-NLS-1$
		fRuntimeIMSChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.runtimeIMSChoiceDescription")); //$NON-NLS-1$
		// CBLcompileChoicesPage
		fCBLCompileChoicesPage = new NewPBProjectCBLCompileWizardPage("pbCBLCompileChoicesPage"); //$NON-NLS-1$
		fCBLCompileChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.compileChoiceTitle")); //$NON-NLS-1$
		fCBLCompileChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.compileChoiceDescription")); //$NON-NLS-1$
		// PLI compileChoicesPage
		fPLICompileChoicesPage = new NewPBProjectPLICompileWizardPage("pbPLICompileChoicesPage"); //$NON-NLS-1$
		fPLICompileChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.compileChoiceTitle")); //$NON-NLS-1$
		fPLICompileChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.compileChoiceDescription")); //$NON-NLS-1$
		// linkChoicesPage
		fLinkChoicesPage = new NewPBProjectLinkWizardPage("pbLinkChoicesPage"); //$NON-NLS-1$
		fLinkChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.linkChoiceTitle")); //$NON-NLS-1$
		fLinkChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.linkChoiceDescription")); //$NON-NLS-1$
		// MainProgPage
		fMainProgPage = new PBMainProgramWizardPage("pbMainProgPage",mainPage); //$NON-NLS-1$
		fMainProgPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProject.mainProgTitle")); //$NON-NLS-1$
		fMainProgPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProject.mainProgDesc")); //$NON-NLS-1$
		// goChoicesPage
		fGoChoicesPage = new NewPBProjectGoWizardPage("pbGoChoicesPage"); //$NON-NLS-1$
		fGoChoicesPage.setTitle(PBPlugin.getResource("%NewPBLocalProject.goChoiceTitle")); //$NON-NLS-1$
		fGoChoicesPage.setDescription(PBPlugin.getResource("%NewPBLocalProject.goChoiceDescription")); //$NON-NLS-1$

	}
	
	/**
	 * Stores the new project in the inherited newProject field. It then applies the main page's
	 * checkbox choices and writes the PL/I options, followed by the COBOL options, as persistent
	 * properties through setProperty. Values are read directly from the pages' text fields at call
	 * time, not from fProperties.
	 */
	public void addProperties(IResource newProj){

		newProject = (IProject) newProj;

		// The main page is cast to NewPBProjectWizardPage, so this method requires that addPages
		// created mainPage as that type.
		if (((NewPBProjectWizardPage) mainPage).getCheckBoxBuild()) {
			fPBWorkspace.setMark(newProject, 'l');
		}
		if (((NewPBProjectWizardPage) mainPage).getCheckBoxDiscOp()) {
			fPBWorkspace.setMark(newProject, 'd');
		}
		if (((NewPBProjectWizardPage) mainPage).getCheckBoxStagedProject()) {
			// The description is made new from the project name alone, so after setDescription the
			// project's nature list is exactly the single staged nature given here.
			IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
			IProjectDescription description = workspace.newProjectDescription(newProject.getName());
			String[] natureStrings = {"com.ibm.ftt.ui.views.navigator.stagednature"}; //$NON-NLS-1$
			description.setNatureIds(natureStrings);
			try {
				// If setDescription throws a CoreException, it is swallowed; the property writes
				// below still run.
				newProject.setDescription(description, null);
			} catch (CoreException ce) {
			}
		}

		// Add the PL/I compile and link options as specified by user
		String pcompileOptions = fLocalPliCompileOptsPage.getLocalCompileOptionsTextField();
		String plinkOptions = fLocalPliCompileOptsPage.getLocalLinkOptionsTextField();
		String plibOptions = fLocalPliCompileOptsPage.getLocalLibOptionsTextField();
		String ppreProcessOptions = fLocalPliCompileOptsPage.getCompilePreprocessorOptionsTextField();
		String pcompileEnvironmentVariables = fLocalPliCompileOptsPage.getcompileEnvironmentVariablesTextField();
		String pcompileSYSLIB = fLocalPliCompileOptsPage.getLocalCompileSYSLIBTextField();
		boolean pbPliCICSboolean = fLocalPliCompileOptsPage.getCICSCheckbox();

		IResource resource = newProject;

		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", pcompileSYSLIB); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", pcompileEnvironmentVariables); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", pcompileOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", plinkOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", plibOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", ppreProcessOptions); //$NON-NLS-1$
		
		// The checkbox is stored as the string "TRUE" or "FALSE", not as a boolean, because
		// persistent properties hold strings.
		if (pbPliCICSboolean) {
			setProperty(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", //$NON-NLS-1$
						"TRUE" //$NON-NLS-1$
						);
		} else {
			setProperty(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", //$NON-NLS-1$
						"FALSE" //$NON-NLS-1$
						);
		}
		
		// Add the COBOL compile and link options as specified by user
		String compileOptions = fLocalCompileOptsPage.getLocalCompileOptionsTextField();
		String linkOptions = fLocalCompileOptsPage.getLocalLinkOptionsTextField();
		String preProcessOptions = fLocalCompileOptsPage.getCompilePreprocessorOptionsTextField();
		String compileEnvironmentVariables = fLocalCompileOptsPage.getLocalCompileEnvironmentVariables();
		String compileSYSLIB = fLocalCompileOptsPage.getLocalCompileSYSLIBTextField();
		boolean pbCICSboolean = fLocalCompileOptsPage.getCICSCheckbox();

		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", compileSYSLIB); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariables); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", compileOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", linkOptions); //$NON-NLS-1$
		setProperty(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", preProcessOptions); //$NON-NLS-1$

		if (pbCICSboolean) {
			setProperty(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", //$NON-NLS-1$
						"TRUE" //$NON-NLS-1$
						);
		} else {
			setProperty(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", //$NON-NLS-1$
						"FALSE" //$NON-NLS-1$
						);
		}
	}

	/**
	 * Reads every choice from the runtime, COBOL compile, PL/I compile, link and go pages and
	 * writes each one to the plugin log at level 7. Nothing is stored in a field or on the
	 * project, and the method returns true on every path.
	 */
	protected boolean collectRuntimeCompileLinkGo() {

		boolean CICSRuntime = fRuntimeCICSChoicesPage.isCICS();
		boolean IMSRuntime = fRuntimeIMSChoicesPage.isIMS();
		fRuntimeDB2ChoicesPage.isDB2();
		fRuntimeDB2ChoicesPage.getPBBldRuntimeDB2DBRMTextField();
		fRuntimeDB2ChoicesPage.getPBBldRuntimeSYSTSINTextField();
		PBPlugin.writeMsg(7, "CICS = " + CICSRuntime); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "IMS = " + IMSRuntime); //$NON-NLS-1$

		String CBLCompileOptions = fCBLCompileChoicesPage.getPBBldCBLCompileOptionsTextField();
		boolean CBLSaveCompileListing = fCBLCompileChoicesPage.getPBBldSaveCBLCompileListingCheckbox();
		String CBLListingOutputDataset = fCBLCompileChoicesPage.getPBBldCBLCompileListingLocationTextField();
		boolean CBLSaveObjectDeck = fCBLCompileChoicesPage.getPBBldSaveCBLCompileObjectDeckCheckbox();
		String CBLObjectDeckDataset = fCBLCompileChoicesPage.getPBBldCBLCompileObjectDeckLocationTextField();
		String CBLCopyLibraries = fCBLCompileChoicesPage.getPBBldCBLCompileCopyLibrariesLocationTextField();
		String CBLCompileSteplib = fCBLCompileChoicesPage.getPBBldCBLCompileSteplibLocationTextField();
		
		String PLICompileOptions = fPLICompileChoicesPage.getPBBldPLICompileOptionsTextField();
		boolean PLISaveCompileListing = fPLICompileChoicesPage.getPBBldSavePLICompileListingCheckbox();
		String PLIListingOutputDataset = fPLICompileChoicesPage.getPBBldPLICompileListingLocationTextField();
		boolean PLISaveObjectDeck = fPLICompileChoicesPage.getPBBldSavePLICompileObjectDeckCheckbox();
		String PLIObjectDeckDataset = fPLICompileChoicesPage.getPBBldPLICompileObjectDeckLocationTextField();
		String PLICopyLibraries = fPLICompileChoicesPage.getPBBldPLICompileCopyLibrariesLocationTextField();
		String PLICompileSteplib = fPLICompileChoicesPage.getPBBldPLICompileSteplibLocationTextField();

		String LinkOptions = fLinkChoicesPage.getPBBldLinkOptionsTextField();
		String LinkEntryType = fLinkChoicesPage.getPBBldLinkEntryTypeCombo();
		String LoadModuleDataset = fLinkChoicesPage.getPBBldLinkLoadModuleLocationTextField();
		String LinkLibraries = fLinkChoicesPage.getPBBldLinkLinkLibrariesLocationTextField();

		boolean RunInBatch = fGoChoicesPage.getPBBldRunModeBatchRadioButton();
		boolean RunInTheDebugger = fGoChoicesPage.getPBBldRunModeDebugRadioButton();

		PBPlugin.writeMsg(7, "CBLCompile Options = " + CBLCompileOptions); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "CBL Save Compile Listing = " + CBLSaveCompileListing); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "CBL Listing Output Dataset = " + CBLListingOutputDataset); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "CBL Save Object Decks = " + CBLSaveObjectDeck); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "CBL Object Deck Dataset = " + CBLObjectDeckDataset); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "CBL Copy Libraries = " + CBLCopyLibraries); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "CBLCompileSteplib = " + CBLCompileSteplib); //$NON-NLS-1$

		PBPlugin.writeMsg(7, "PLICompile Options = " + PLICompileOptions); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "PLI Save Compile Listing = " + PLISaveCompileListing); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "PLI Listing Output Dataset = " + PLIListingOutputDataset); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "PLI Save Object Decks = " + PLISaveObjectDeck); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "PLI Object Deck Dataset = " + PLIObjectDeckDataset); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "PLI Copy Libraries = " + PLICopyLibraries); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "PLICompileSteplib = " + PLICompileSteplib); //$NON-NLS-1$
		
		PBPlugin.writeMsg(7, "Link Options =         " + LinkOptions); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "Link Entry Type =      " + LinkEntryType); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "Load Module Dataset =  " + LoadModuleDataset); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "Link Libraries =       " + LinkLibraries); //$NON-NLS-1$

		PBPlugin.writeMsg(7, "Run In Batch =       " + RunInBatch); //$NON-NLS-1$
		PBPlugin.writeMsg(7, "Run In The Debugger = " + RunInTheDebugger); //$NON-NLS-1$

		return true;
	}

	/*
	 * @see IWorkbenchWizard#init
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		// The base init must run first so the inherited wizard state is set up before the window
		// title is replaced.
		super.init(workbench, currentSelection);
		setWindowTitle(PBPlugin.getResource("%NewPBLocalProject.windowTitle")); //$NON-NLS-1$
	}

	/**
	 *  Sets the default page image of the wizard
	 */
	protected void initializeDefaultPageImageDescriptor() {
		// The image is looked up in the navigator plugin under a path read from the resource key,
		// so changing the image means changing that resource entry.
		setDefaultPageImageDescriptor(WorkbenchImages.getImageDescriptorFromPluginID(
				"com.ibm.ftt.ui.views.navigator", //$NON-NLS-1$
				PBPlugin.getResource("%IMG_LOCALMVSPROJECT_WIZARD")));	 //$NON-NLS-1$
	}

	public void initializePage() {}

	/**
	 * The steps are: create the project, fill fProperties, add builders, write persistent
	 * properties, update the perspective and select the project. If createNewProject leaves
	 * newProject null, the method returns false and the wizard stays open.
	 */
	public boolean performFinish() {

		createNewProject();

		if (newProject == null){
			return false;
		}

		// Get default builder order and add builder to project
		fillPropertyVectors();

		fBuilderChoicesPage.setProject(newProject);
		// Builders are added one at a time in the order of the returned array. For example, if the
		// default order holds two builder ids, addBuilder runs twice, first with index 0 and then
		// with index 1.
		String[] buildOrder = fBuilderChoicesPage.getDefaultBuilderOrder();
		for (int i=0 ; i < buildOrder.length ; ++i){
			fBuilderChoicesPage.addBuilder(newProject, buildOrder[i]);
		}


		// addProperties assigns newProject again from its argument; the same object is passed
		// here, so its value is unchanged.
		addProperties(newProject);
		updatePerspective();

		// Runs last, so the selection requests are queued only once the project, its builders and
		// its properties exist.
		selectAndReveal(newProject);

		return true;
	}

	// Selects the new resource in every open view or editor that can take a selection
	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		// When there is no active window or no active page, the method returns quietly and nothing
		// is selected.
		IWorkbenchWindow activeWindow = getWorkbench().getActiveWorkbenchWindow();
		if (activeWindow == null) return;
		IWorkbenchPage page = activeWindow.getActivePage();
		if (page == null) return;

		List parts = new ArrayList();
		// Views are collected before editors, so selection requests are queued in that order.
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));

		final ISelection selection = new StructuredSelection(newResource);
		for (Iterator i = parts.iterator(); i.hasNext(); ) {
			IWorkbenchPart part = (IWorkbenchPart)i.next();

			PBPlugin.writeMsg(7, 
					 "NewPBRemoteProjectWizard.selectAndReveal() - " + part.getClass().getName() + ", b: " + //$NON-NLS-1$ //$NON-NLS-2$
					 (part instanceof ISetSelectionTarget));
			
			final ISetSelectionTarget finalTarget;
			ISetSelectionTarget target = null;
			// A part that does not implement ISetSelectionTarget is asked for an adapter instead.
			// The Class object for that request is resolved once through classForName and cached
			// in the static field.
			if (part instanceof ISetSelectionTarget)
				target = (ISetSelectionTarget)part;
			else
				target = (ISetSelectionTarget)((IAdaptable)part).getAdapter(iSetSelectionTargetClass == null ? (iSetSelectionTargetClass = classForName("org.eclipse.ui.part.ISetSelectionTarget")) : iSetSelectionTargetClass);
			if (target != null) {
				PBPlugin.writeMsg(7, 
				  "...call selectReveal(" + selection + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				finalTarget = target;
				// The selectReveal call is queued with asyncExec on the shell's display, so it
				// runs on a later pass of the UI event loop rather than inside this loop. The
				// selection and target are copied into final locals so the anonymous Runnable can
				// use them.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}
	
	/**
	 * Lazily filled cache for the ISetSelectionTarget Class object; it stays null until a part
	 * first needs an adapter.
	 */
	static Class iSetSelectionTargetClass;
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers such as the
	 * adapter lookup in selectAndReveal need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Every name is placed under the PBPlugin.PB_ID qualifier. Under the Eclipse resources API, a
	 * null value removes the property. A CoreException is logged at level 4 with the property name
	 * and is not rethrown, so the remaining setProperty calls in addProperties still run.
	 */
	public void setProperty(final IResource resource, final String name, final String value) {
		QualifiedName qname = new QualifiedName(
				PBPlugin.PB_ID, 
				name);
			try {
				resource.setPersistentProperty(qname, value );
			} catch (CoreException e) {
				PBPlugin.writeMsg(4, "*** CoreException setting Property:" + name, e);  //$NON-NLS-1$
			}
	}
	
	/**
	 * Only records the name; getProjectName returns it, and writeProperties puts it in the file
	 * header. If this is never called, the header reads "Properties of null".
	 */
	public void initializeLocalPages(String projName){
		this.projName = projName;
	}
	
	public String getProjectName(){
		return projName;
	}
	
	/**
	 * The page vectors are fetched only on the first call. Later calls reuse the cached vectors,
	 * so edits made on the pages afterwards are not picked up here.
	 */
	protected void fillPropertyVectors(){
		if (fProps2 == null){ fProps2 = fLocalCompileOptsPage.getPageProperties();}
		if (fProps3 == null){ fProps3 = fLocalPliCompileOptsPage.getPageProperties();}
		
		// COBOL vector layout by index: 0 compile options, 1 SYSLIB, 2 link options, 3 CICS flag,
		// 4 preprocessor, 5 environment variables. The vector needs at least six String elements.
		// A shorter vector throws ArrayIndexOutOfBoundsException, and a null element makes
		// Properties.setProperty throw NullPointerException.
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", (String)fProps2.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", (String)fProps2.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", (String)fProps2.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", (String)fProps2.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", (String)fProps2.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", (String)fProps2.elementAt(5)); //$NON-NLS-1$
		
		// PL/I vector layout by index: 0 compile options, 1 SYSLIB, 2 link options, 3 library
		// options, 4 CICS flag, 5 preprocessor, 6 environment variables. It needs at least seven
		// String elements.
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", (String)fProps3.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", (String)fProps3.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", (String)fProps3.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", (String)fProps3.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", (String)fProps3.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", (String)fProps3.elementAt(5)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", (String)fProps3.elementAt(6)); //$NON-NLS-1$
	}
	
	/**
	 * Loads key/value pairs into the existing fProperties. Keys found in the file replace current
	 * values, and other keys are kept. Errors are printed to standard output and not rethrown, so
	 * a failed read leaves fProperties as it was or partly loaded.
	 */
	protected void readProperties(String fileName){

		File inputFile = new File(fileName);
		
		try (FileInputStream inStream = new FileInputStream(inputFile)) {
			fProperties.load(inStream);				
		} catch (FileNotFoundException fnf) {
			System.out.println("Remote ProjectCreation :: File Not Found Exception " + fnf.getMessage());
		} catch (IOException ioe) {
			System.out.println("Remote Project Creation :: IOException " + ioe.getMessage());
		}
	}
	
	/**
	 * Pushes fProperties into both local compile option pages. Call it after readProperties so the
	 * pages show the loaded values.
	 */
	protected void updateProperties(){
		fLocalCompileOptsPage.updateValues(fProperties);
		fLocalPliCompileOptsPage.updateValues(fProperties);
	}
	
	/**
	 * Writes all of fProperties to the named file, replacing any existing content, with a header
	 * line built from getProjectName. try-with-resources closes the stream on every path. Failures
	 * are printed to standard output only, so callers cannot tell whether the write succeeded.
	 */
	public void writeProperties(String fileName){

		File outputFile = new File(fileName);
		
		try (FileOutputStream outStream = new FileOutputStream(outputFile)) {
			fProperties.store(outStream,"Properties of " + getProjectName());
		} catch (FileNotFoundException fnf) {
			System.out.println("NewSystemCompletionWizardPage :: File Not Found Exception " + fnf.getMessage());
		} catch (IOException ioe) {
			System.out.println("NewSystemCompletionWizardPage :: IOException " + ioe.getMessage());
		}
	}

}
