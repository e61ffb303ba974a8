/*
 * Runs the new remote project wizard: it builds a fixed sequence of pages, then on finish either
 * imports an existing project or creates a new mapped one, and stores every page's settings on it.
 * addPages creates the pages, and most of them share the main page so they can read its choices.
 * performFinish first calls fillPropertyVectors, which pulls one property Vector from each
 * settings page into the fProps fields and mirrors them into fProperties. Only then does
 * addProperties read those vectors by fixed index and write them as persistent properties, so that
 * order must hold. pushSystemInfo, updateProperties, readProperties and writeProperties move
 * system details and saved settings between the pages and a properties file.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.builders.PBBuilderOrderWizardPage;
import com.ibm.ftt.builders.PBGenericCompileWizardPage;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.generator.NewPBProjectGoWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectLinkWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectRuntimeCICSWizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectRuntimeDB2WizardPage;
import com.ibm.ftt.ui.views.generator.NewPBProjectRuntimeIMSWizardPage;
import com.ibm.ftt.ui.views.generator.PBBuildServerWizardPage;
import com.ibm.ftt.ui.views.generator.PBGenericAsmSettingsPage;
import com.ibm.ftt.ui.views.generator.PBGenericCobolSettingsPage;
import com.ibm.ftt.ui.views.generator.PBGenericPLISettingsPage;
import com.ibm.ftt.ui.views.generator.PBJCLJobCardWizardPage;
import com.ibm.ftt.ui.views.generator.PBMainProgramWizardPage;
import com.ibm.rjm.JMException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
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
 * Creates a new project.
 */
public class NewPBRemoteMvsProjectWizard extends BasicNewProjectResourceWizard
{
	// Wizard that supports remote projects and remote connections...
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    
    // Navigator
    protected PBResourceNavigator fNavigator;
    
	// Remote project wizard pages...
	protected PBBuilderOrderWizardPage fBuilderChoicesPage;
	/**
	 * The three runtime choice pages are never created by addPages, so they stay null unless set
	 * elsewhere; collectRuntimeCompileLinkGo reads them and createNewRemoteProject checks the
	 * first one before calling it.
	 */
	protected NewPBProjectRuntimeCICSWizardPage fRuntimeCICSChoicesPage;
	protected NewPBProjectRuntimeDB2WizardPage fRuntimeDB2ChoicesPage;
	protected NewPBProjectRuntimeIMSWizardPage fRuntimeIMSChoicesPage;
	/**
	 * Like the runtime pages, these compile choice pages are not built by addPages and are read
	 * only by collectRuntimeCompileLinkGo.
	 */
	protected PBGenericCompileWizardPage fCBLCompileChoicesPage;
	protected PBGenericCompileWizardPage fPLICompileChoicesPage;
	protected PBGenericCompileWizardPage fASMCompileChoicesPage;
	protected NewPBProjectLinkWizardPage fLinkChoicesPage;
	protected NewPBProjectGoWizardPage fGoChoicesPage;
	protected PBBuildServerWizardPage fBuildServerPage;
	/**
	 * Each language settings page supplies one Vector whose element positions are the contract
	 * that fillPropertyVectors and addProperties index into.
	 */
	protected PBGenericCobolSettingsPage fTabsPage;
	protected PBGenericPLISettingsPage fPLITabsPage;
	protected PBGenericAsmSettingsPage fASMTabsPage;
	protected PBJCLJobCardWizardPage fJCLCardPage;
	protected PBMainProgramWizardPage fMainProgPage;
	protected PBProjectCompletionWizardPage fCompletionPage;
	/**
	 * fillPropertyVectors fills fProps1 through fProps8 in order: build server, job card, COBOL,
	 * PL/I, assembler, link, main program and go page. Each stays null until the first finish.
	 */
	protected Vector fProps1,fProps2,fProps3,fProps4,fProps5,fProps6,fProps7,fProps8,fProps9,fProps10,fProps11;
	
	/**
	 * Flat key/value copy of all page settings. fillPropertyVectors writes it, readProperties
	 * loads into it from a file, writeProperties saves it and updateProperties pushes it back into
	 * the pages.
	 */
	protected Properties fProperties = new Properties();
	
	/**
	 * Set only by pushSystemInfo. getProjectName returns it and writeProperties uses it in the
	 * file header; it is independent of the name typed on the main page.
	 */
	protected String projName;
	
	/**
	 * Pages appear in the order they are added here: main, optional reference, build server, job
	 * card, COBOL, PL/I, assembler, link, main program, go and completion. The first character of
	 * the access resource string is passed to the main page, so that resource must not be empty or
	 * charAt(0) throws.
	 */
	public void addPages() {
		char access = PBPlugin.getResource("%NewPBRemoteMvsProjectPage.access").charAt(0);
		
		// ********* Set up main page *********
		mainPage = new NewPBProjectWizardPage("pbNewMvsProjectPage", true, true, false, true, access, this);
		mainPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProject.title")); 
		mainPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProject.description")); 
		// The main page is added first and then handed to most later pages, so they can consult
		// its choices such as the selected system.
		addPage(mainPage);     
		
		// The reference page is created only when the remote workspace already holds at least one
		// project. Otherwise referencePage stays null, and createNewRemoteProject skips referenced
		// projects.
		IProject[] projects = PBPlugin.getDefault().getS390Workspace().getRoot().getProjects();
		if (projects.length > 0) {
			referencePage=new WizardNewProjectReferencePage("pbReferenceProjectPage");
			referencePage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProject.referenceTitle"));
			referencePage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProject.referenceDescription"));
			addPage(referencePage);
		}
		
		// ********* Set up build server page *********
		fBuildServerPage = new PBBuildServerWizardPage("Build Server");
		fBuildServerPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.buildServers"));
		fBuildServerPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.buildServersDesc"));
		// The build server page supplies the two-element vector that becomes fProps1: server at
		// index 0, port at index 1.
		addPage(fBuildServerPage);

		// Set up JCL job card page
		fJCLCardPage = new PBJCLJobCardWizardPage("JCL Job Card", mainPage);
		fJCLCardPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.jclJobCardTitle"));
		fJCLCardPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.jclJobCardDesc"));
		// The job card page yields fProps2, with the job card at index 0 and the generated JCL at
		// index 1.
		addPage(fJCLCardPage);
		
		// Set up COBOL compile tabs dialog page
		fTabsPage = new PBGenericCobolSettingsPage("COBOL", mainPage);
		fTabsPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.cobolSettings"));
		fTabsPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.cobolSettingsDescription"));
		// The COBOL tabs page yields fProps3, which needs at least 33 entries (indices 0 to 32)
		// because addProperties and fillPropertyVectors read up to index 32.
		addPage(fTabsPage);
		
		// Set up PLI compile tabs dialog page
		fPLITabsPage = new PBGenericPLISettingsPage("PLI", mainPage);
		fPLITabsPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.pliSettings"));
		fPLITabsPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.pliSettingsDescription"));
		// The PL/I tabs page yields fProps4, which needs at least 35 entries (indices 0 to 34).
		addPage(fPLITabsPage);
		
		// Set up ASM compile tabs dialog page
		fASMTabsPage = new PBGenericAsmSettingsPage("Assembler", mainPage);
		fASMTabsPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.asmSettings"));
		fASMTabsPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.asmSettingsDescription"));
		// The assembler tabs page yields fProps5, read up to index 20, so it needs at least 21
		// entries.
		addPage(fASMTabsPage);
		
		// Set up link choices page
		fLinkChoicesPage = new NewPBProjectLinkWizardPage("pbLinkChoicesPage", mainPage); 
		fLinkChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProject.linkChoiceTitle"));
		fLinkChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProject.linkChoiceDescription"));
		// The link page yields fProps6 with eight entries, indices 0 to 7.
		addPage(fLinkChoicesPage);
		
		// Set up main program page
		fMainProgPage = new PBMainProgramWizardPage("pbMainProgPage", mainPage);
		fMainProgPage.setTitle(PBPlugin.getResource("%NewSystemMainProgram.title"));
		fMainProgPage.setDescription(PBPlugin.getResource("%NewSystemMainProgram.description"));
		// The main program page yields fProps7: three flag/name pairs, one pair per language, six
		// entries in all.
		addPage(fMainProgPage);
		
		// Set up go choices page
		fGoChoicesPage = new NewPBProjectGoWizardPage("pbGoChoicesPage", mainPage);
		fGoChoicesPage.setTitle(PBPlugin.getResource("%NewPBRemoteMvsProject.goChoiceTitle"));
		fGoChoicesPage.setDescription(PBPlugin.getResource("%NewPBRemoteMvsProject.goChoiceDescription"));
		// The go page yields fProps8, read up to index 4, so it needs at least five entries.
		addPage(fGoChoicesPage);	

		//	Set up completion page.  Goes last.
		fCompletionPage = new PBProjectCompletionWizardPage("pbCompletionPage", this);
		fCompletionPage.setTitle(PBPlugin.getResource("%PBProjectCompletionpage.title")); 
		fCompletionPage.setDescription(PBPlugin.getResource("%PBProjectCompletionpage.description")); 
		// The completion page receives the wizard itself rather than the main page, and it is
		// added last so it is the final page shown.
		addPage(fCompletionPage);
	}
	
	/**
	 * Marks the new project and stores the wizard settings as its persistent properties.
	 */
	protected boolean addProperties()
	{
		//	Add PB info.
		fPBWorkspace.setMark(newProject, 'r');
		// Mark it as a MVS project
		fPBWorkspace.setMark(newProject, 'm');
		// Mark it as sparse
        try {
			((Resource)newProject).setRemoteSparse(true, null);
        } catch (org.eclipse.core.runtime.CoreException ce) { }
		// After the fixed 'r' and 'm' marks and the sparse flag (whose CoreException is ignored),
		// the project is also marked with the main page's choice character. The same character
		// selects the import path in performFinish.
		fPBWorkspace.setMark(newProject, (((NewPBProjectWizardPage)mainPage).getChoice()));
		if (((NewPBProjectWizardPage)mainPage).getCheckBoxBuild())
		{
			// The 'l' mark is added only when the main page's build checkbox is ticked; the 'd'
			// mark below likewise depends on its own checkbox.
			fPBWorkspace.setMark(newProject, 'l');
		}
		// Check if it's disconnected or otherwise operational only
		if (((NewPBProjectWizardPage)mainPage).getCheckBoxDiscOp())
			fPBWorkspace.setMark(newProject, 'd');

		// For a staged project, a fresh description carrying only the staged nature id is applied
		// to newProject. A CoreException from setDescription is swallowed, so the property writes
		// below still run.
		if (((NewPBProjectWizardPage)mainPage).getCheckBoxStagedProject()) {
			IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
			final IProjectDescription description = workspace.newProjectDescription(newProject.getName());
			description.setNatureIds(new String[] { "com.ibm.ftt.ui.views.navigator.stagednature" });
			try
			{
				final IProjectDescription description2 = description;
			    newProject.setDescription(description2, null);
			}
			catch (CoreException ce) { }
		}

		// The host name goes through fPBWorkspace.setProperty, unlike the keys below, which use
		// this class's setProperty under the PB_ID qualifier.
		fPBWorkspace.setProperty(newProject, "host", ((NewPBProjectWizardPage)mainPage).getSystemShortName());
		
		// Insert remote property settings here...
		setProperty(newProject,"BUILD.SERVER",(String)fProps1.elementAt(0)); 
		// Every elementAt below assumes fillPropertyVectors has already run and each vector is
		// long enough. A null vector throws NullPointerException, and a short one throws
		// ArrayIndexOutOfBoundsException partway through, leaving the earlier properties already
		// written.
		setProperty(newProject,"BUILD.PORT",(String)fProps1.elementAt(1));
		setProperty(newProject,"JOBCARD",(String)fProps2.elementAt(0)); 
		setProperty(newProject,"GENERATEDJCL",(String)fProps2.elementAt(1)); 

		// Compile setting properties...
		setProperty(newProject,"COBOL.COMPILE.MAINMODULE",(String)fProps3.elementAt(0)); 
		// COBOL vector layout: indices 0 to 6 are compile settings, 7 to 15 the first runtime
		// group, 16 to 24 the second, 25 and 26 the third, and 27 to 32 the local build keys
		// written further down.
		setProperty(newProject,"COBOL.COMPILE.DATASETNAME",(String)fProps3.elementAt(1)); 
		setProperty(newProject,"COBOL.COMPILE.OPTIONS",(String)fProps3.elementAt(2)); 
		setProperty(newProject,"COBOL.COMPILE.LISTINGOUTPUT",(String)fProps3.elementAt(3)); 
		setProperty(newProject,"COBOL.COMPILE.OBJECTDECK",(String)fProps3.elementAt(4)); 
		setProperty(newProject,"COBOL.COMPILE.COPYLIBRARIES",(String)fProps3.elementAt(5)); 
		setProperty(newProject,"COBOL.COMPILE.ADDITIONALJCL",(String)fProps3.elementAt(6)); 

		// CICS property settings...
		setProperty(newProject,"COBOL.CICS.USECICS",(String)fProps3.elementAt(7)); 
		// Within this group, index 7 is the on/off flag, and the remaining indices hold the
		// translator choices, module, dataset, options, library, update flag and region.
		setProperty(newProject,"COBOL.CICS.INTTRANSLATOR",(String)fProps3.elementAt(8)); 
		setProperty(newProject,"COBOL.CICS.SEPTRANSLATOR",(String)fProps3.elementAt(9)); 
		setProperty(newProject,"COBOL.CICS.MAINMODULE",(String)fProps3.elementAt(10)); 
		setProperty(newProject,"COBOL.CICS.DATASETNAME",(String)fProps3.elementAt(11)); 
		setProperty(newProject,"COBOL.CICS.OPTIONS",(String)fProps3.elementAt(12)); 
		setProperty(newProject,"COBOL.CICS.SYSLIB",(String)fProps3.elementAt(13)); 
		setProperty(newProject,"COBOL.CICS.UPDATECICS",(String)fProps3.elementAt(14)); 
		setProperty(newProject,"COBOL.CICS.REGIONID",(String)fProps3.elementAt(15));

		// DB2 property settings...
		setProperty(newProject,"COBOL.DB2.USEDB2",(String)fProps3.elementAt(16)); 
		// The second runtime group starts at index 16, directly after the ninth entry of the first
		// group (index 15).
		setProperty(newProject,"COBOL.DB2.COPROCESSOR",(String)fProps3.elementAt(17)); 
		setProperty(newProject,"COBOL.DB2.PRECOMPILER",(String)fProps3.elementAt(18)); 
		setProperty(newProject,"COBOL.DB2.MAINMODULE",(String)fProps3.elementAt(19)); 
		setProperty(newProject,"COBOL.DB2.DATASETNAME",(String)fProps3.elementAt(20)); 
		setProperty(newProject,"COBOL.DB2.OPTIONS",(String)fProps3.elementAt(21)); 
		setProperty(newProject,"COBOL.DB2.SYSLIB",(String)fProps3.elementAt(22)); 
		setProperty(newProject,"COBOL.DB2.DBRMLOCATION",(String)fProps3.elementAt(23)); 
		setProperty(newProject,"COBOL.DB2.SYSTSIN",(String)fProps3.elementAt(24)); 


		// IMS specific property settings...
		setProperty(newProject,"COBOL.IMS.USEIMS",(String)fProps3.elementAt(25)); 
		// Only two entries exist for this group, indices 25 and 26, which is why the local build
		// keys start at 27.
		setProperty(newProject,"COBOL.IMS.LIBRARY",(String)fProps3.elementAt(26)); 

		// PLI property settings...
		setProperty(newProject,"PLI.COMPILE.MAINMODULE",(String)fProps4.elementAt(0)); 
		// PL/I vector layout is shifted one place from COBOL because compile settings run from 0
		// to 7 and include an XML output entry. For example, the first runtime flag is at index 8
		// here versus 7 for COBOL, and the local build keys are at 28 to 34.
		setProperty(newProject,"PLI.COMPILE.DATASETNAME",(String)fProps4.elementAt(1)); 
		setProperty(newProject,"PLI.COMPILE.OPTIONS",(String)fProps4.elementAt(2)); 
		setProperty(newProject,"PLI.COMPILE.LISTINGOUTPUT",(String)fProps4.elementAt(3)); 
		setProperty(newProject,"PLI.COMPILE.OBJECTDECK",(String)fProps4.elementAt(4)); 
		setProperty(newProject,"PLI.COMPILE.INCLIBRARIES",(String)fProps4.elementAt(5)); 
		setProperty(newProject,"PLI.COMPILE.XMLOUTPUT",(String)fProps4.elementAt(6));
		setProperty(newProject,"PLI.COMPILE.ADDITIONALJCL",(String)fProps4.elementAt(7)); 

		// CICS property settings...
		setProperty(newProject,"PLI.CICS.USECICS",(String)fProps4.elementAt(8)); 
		// The PL/I runtime group again uses nine entries, indices 8 to 16.
		setProperty(newProject,"PLI.CICS.INTTRANSLATOR",(String)fProps4.elementAt(9));
		setProperty(newProject,"PLI.CICS.SEPTRANSLATOR",(String)fProps4.elementAt(10)); 
		setProperty(newProject,"PLI.CICS.MAINMODULE",(String)fProps4.elementAt(11)); 
		setProperty(newProject,"PLI.CICS.DATASETNAME",(String)fProps4.elementAt(12));
		setProperty(newProject,"PLI.CICS.OPTIONS",(String)fProps4.elementAt(13)); 
		setProperty(newProject,"PLI.CICS.SYSLIB",(String)fProps4.elementAt(14));
		setProperty(newProject,"PLI.CICS.UPDATECICS",(String)fProps4.elementAt(15)); 
		setProperty(newProject,"PLI.CICS.REGIONID",(String)fProps4.elementAt(16));

		// DB2 property settings...
		setProperty(newProject,"PLI.DB2.USEDB2",(String)fProps4.elementAt(17));
		// The second PL/I runtime group uses indices 17 to 25.
		setProperty(newProject,"PLI.DB2.COPROCESSOR",(String)fProps4.elementAt(18)); 
		setProperty(newProject,"PLI.DB2.PRECOMPILER",(String)fProps4.elementAt(19)); 
		setProperty(newProject,"PLI.DB2.MAINMODULE",(String)fProps4.elementAt(20));
		setProperty(newProject,"PLI.DB2.DATASETNAME",(String)fProps4.elementAt(21)); 
		setProperty(newProject,"PLI.DB2.OPTIONS",(String)fProps4.elementAt(22)); 
		setProperty(newProject,"PLI.DB2.SYSLIB",(String)fProps4.elementAt(23)); 
		setProperty(newProject,"PLI.DB2.DBRMLOCATION",(String)fProps4.elementAt(24)); 
		setProperty(newProject,"PLI.DB2.SYSTSIN",(String)fProps4.elementAt(25)); 


		// IMS property settings...
		setProperty(newProject,"PLI.IMS.USEIMS",(String)fProps4.elementAt(26));
		// The third PL/I group uses indices 26 and 27; the next seven indices, 28 to 34, hold the
		// package-qualified local build keys.
		setProperty(newProject,"PLI.IMS.LIBRARY",(String)fProps4.elementAt(27));

		// These keys carry the full package prefix in their names but are still stored under the
		// PB_ID qualifier by setProperty.
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",(String)fProps4.elementAt(28)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",(String)fProps4.elementAt(29)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS",(String)fProps4.elementAt(30)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",(String)fProps4.elementAt(31)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS",(String)fProps4.elementAt(32)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",(String)fProps4.elementAt(33)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",(String)fProps4.elementAt(34)); 

		// ASM property settings...
		setProperty(newProject,"ASM.ASSEMBLE.MAINMODULE",(String)fProps5.elementAt(0));
		// Assembler vector layout: indices 0 to 6 are assemble settings, 7 to 13 the first runtime
		// group, and 14 to 20 the second. These groups have no translator, coprocessor or
		// precompiler entries, so they are shorter than COBOL's.
		setProperty(newProject,"ASM.ASSEMBLE.DATASETNAME",(String)fProps5.elementAt(1)); 
		setProperty(newProject,"ASM.ASSEMBLE.OPTIONS",(String)fProps5.elementAt(2)); 
		setProperty(newProject,"ASM.ASSEMBLE.LISTINGOUTPUT",(String)fProps5.elementAt(3));
		setProperty(newProject,"ASM.ASSEMBLE.OBJECTDECK",(String)fProps5.elementAt(4)); 
		setProperty(newProject,"ASM.ASSEMBLE.MACLIBRARIES",(String)fProps5.elementAt(5)); 
		setProperty(newProject,"ASM.ASSEMBLE.ADDITIONALJCL",(String)fProps5.elementAt(6));

		// CICS property settings...
		setProperty(newProject,"ASM.CICS.USECICS",(String)fProps5.elementAt(7)); 
		// Without translator entries, the main module sits at index 8, directly after the flag at
		// index 7.
		setProperty(newProject,"ASM.CICS.MAINMODULE",(String)fProps5.elementAt(8));
		setProperty(newProject,"ASM.CICS.DATASETNAME",(String)fProps5.elementAt(9)); 
		setProperty(newProject,"ASM.CICS.OPTIONS",(String)fProps5.elementAt(10)); 
		setProperty(newProject,"ASM.CICS.SYSLIB",(String)fProps5.elementAt(11));
		setProperty(newProject,"ASM.CICS.UPDATECICS",(String)fProps5.elementAt(12)); 
		setProperty(newProject,"ASM.CICS.REGIONID",(String)fProps5.elementAt(13));

		// DB2 property settings...
		setProperty(newProject,"ASM.DB2.USEDB2",(String)fProps5.elementAt(14)); 
		// As above, the module follows the flag directly, at index 15.
		setProperty(newProject,"ASM.DB2.MAINMODULE",(String)fProps5.elementAt(15));
		setProperty(newProject,"ASM.DB2.DATASETNAME",(String)fProps5.elementAt(16)); 
		setProperty(newProject,"ASM.DB2.OPTIONS",(String)fProps5.elementAt(17)); 
		setProperty(newProject,"ASM.DB2.SYSLIB",(String)fProps5.elementAt(18));
		setProperty(newProject,"ASM.DB2.DBRMLOCATION",(String)fProps5.elementAt(19)); 
		setProperty(newProject,"ASM.DB2.SYSTSIN",(String)fProps5.elementAt(20)); 

		// Link property settings...
		setProperty(newProject,"LINK.LE.HEWL",(String)fProps6.elementAt(0));
		// Link vector entries 0 to 7 map one to one onto these eight keys.
		setProperty(newProject,"LINK.LE.OTHER",(String)fProps6.elementAt(1)); 
		setProperty(newProject,"LINK.LE.FIELD",(String)fProps6.elementAt(2)); 
		setProperty(newProject,"LINK.OPTIONS",(String)fProps6.elementAt(3));
		setProperty(newProject,"LINK.LIBRARIES",(String)fProps6.elementAt(4));
		setProperty(newProject,"LINK.USER.SPEC.LINK.INST",(String)fProps6.elementAt(5)); 
		setProperty(newProject,"LINK.INST",(String)fProps6.elementAt(6)); 
		setProperty(newProject,"LINK.LOAD.MODULE",(String)fProps6.elementAt(7)); 
		
		// Main programs property settings...
		setProperty(newProject,"MAINPROGRAMS.COBOL",(String)fProps7.elementAt(0)); 
		// Each language contributes a flag followed by a program name, so the name for language n
		// sits at index 2n+1. For example, PL/I is language 1, giving its flag at 2 and its name
		// at 3.
		setProperty(newProject,"MAINPROGRAMS.COBOL.NAME",(String)fProps7.elementAt(1));
		setProperty(newProject,"MAINPROGRAMS.PLI",(String)fProps7.elementAt(2));
		setProperty(newProject,"MAINPROGRAMS.PLI.NAME",(String)fProps7.elementAt(3));
		setProperty(newProject,"MAINPROGRAMS.ASM",(String)fProps7.elementAt(4)); 
		setProperty(newProject,"MAINPROGRAMS.ASM.NAME",(String)fProps7.elementAt(5)); 

		// Runtime property settings...
		setProperty(newProject,"RUNTIME.INBATCH",(String)fProps8.elementAt(0)); 
		// Runtime entries 0 to 4 come from the go page.
		setProperty(newProject,"RUNTIME.DEBUG",(String)fProps8.elementAt(1));
		setProperty(newProject,"RUNTIME.DATASETS",(String)fProps8.elementAt(2));
		setProperty(newProject,"RUNTIME.OPTIONS",(String)fProps8.elementAt(3));
		setProperty(newProject,"RUNTIME.ADDITIONALJCL",(String)fProps8.elementAt(4)); 

		// Updated COBOL runtime properties
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",(String)fProps3.elementAt(27)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",(String)fProps3.elementAt(28)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",(String)fProps3.elementAt(29));
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",(String)fProps3.elementAt(30)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",(String)fProps3.elementAt(31)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",(String)fProps3.elementAt(32)); 
		
		// These seven PL/I keys receive the same fProps4 values, indices 28 to 34, that were
		// written earlier, so the stored values stay the same.
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",(String)fProps4.elementAt(28)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",(String)fProps4.elementAt(29)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS",(String)fProps4.elementAt(30)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",(String)fProps4.elementAt(31)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS",(String)fProps4.elementAt(32)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",(String)fProps4.elementAt(33)); 
		setProperty(newProject,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",(String)fProps4.elementAt(34)); 

		// Always returns true; failures inside setProperty are only logged, so callers' false
		// branches are never reached through this method.
		return true;
	}
	
	// Collect ALL of the options from the runtime, compile and link pages
	protected boolean collectRuntimeCompileLinkGo()
	{
		// Each page read here must exist; createNewRemoteProject calls this only when
		// fRuntimeCICSChoicesPage is non-null.
		boolean CICSRuntime = fRuntimeCICSChoicesPage.isCICS();
		boolean IMSRuntime = fRuntimeIMSChoicesPage.isIMS();
		boolean DB2Runtime = fRuntimeDB2ChoicesPage.isDB2();
		// This class writes trace output at level 7 and exception reports at level 4.
		PBPlugin.writeMsg(7, "CICS = " + CICSRuntime);
		PBPlugin.writeMsg(7, "IMS = " + IMSRuntime);
		
		// The COBOL compile page values are read into locals only; nothing here updates fields or
		// fProperties.
		String cbl_compileOptions = fCBLCompileChoicesPage.getPBBldCBLCompileOptionsTextField();
		boolean cbl_compileListing = fCBLCompileChoicesPage.getPBBldSaveCBLCompileListingCheckbox();
		String cblCompileListingLocation = fCBLCompileChoicesPage.getPBBldCBLCompileListingLocationTextField();
		boolean cblCompileObjectDeck = fCBLCompileChoicesPage.getPBBldSaveCBLCompileObjectDeckCheckbox();
		String cblCompileObjectDeckLocation = fCBLCompileChoicesPage.getPBBldCBLCompileObjectDeckLocationTextField();
		String cblCompileCopyLibrariesLocation = fCBLCompileChoicesPage.getPBBldCBLCompileCopyLibrariesLocationTextField();
	    String cblCompileSteplibLocation = fCBLCompileChoicesPage.getPBBldCBLCompileSteplibLocationTextField();
		
		// Returns true unconditionally once all the page reads succeed.
		return true;
	}
		
	/**	
	 * Creates the mapping for this remote project
	 */
	protected boolean createNewRemoteProject()
	{
		// Get the other pages... addPages builds no runtime or compile choice pages (their
		// settings come from the tab pages), so there is nothing to collect without them.
		if (fRuntimeCICSChoicesPage != null)
			collectRuntimeCompileLinkGo();
		
		// The project name comes from the main page and is used for both the description and the
		// workspace handle.
		final String name = mainPage.getProjectName();
		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();		
		
        // Get a project descriptor
		final IProjectDescription description;
		
		// The description is built in the remote workspace from getS390Workspace, not the default
		// Eclipse workspace.
		description = workspace.newProjectDescription(name);

		// getProject only returns a handle; the project does not exist until create succeeds
		// below.
		final IProject aProject = workspace.getRoot().getProject(name);
		// The mapping string becomes the description's location, so the project's contents are
		// placed at that mapped path instead of the default location under the workspace.
		String map = ((NewPBProjectWizardPage)mainPage).getProjectMapping();
		String sys = ((NewPBProjectWizardPage)mainPage).getSystemShortName();
		PBPlugin.writeMsg(7, "Mapping = " + map);
		IPath ipath = new Path(map);
		// setLocation must happen before create, because the description is consumed when the
		// project is created.
		description.setLocation(new Path(map));
		IProject[] refProjects = null;
		// referencePage is null when no projects existed at addPages time.
		if (referencePage!=null) {
			refProjects = referencePage.getReferencedProjects();
			// Referenced projects are set only when the user picked at least one, so an empty
			// selection leaves the description's defaults untouched.
			if (refProjects.length>0) {
				description.setReferencedProjects(refProjects);
			}
		}
		try
		{
			PBSystem pbe = fPBWorkspace.findSystem(sys);
			// Passing a null progress monitor makes create run without progress reporting. On
			// CoreException, the status is shown in an error dialog whose message joins two
			// resource strings.
			aProject.create(description,null);		
		}
		catch (CoreException ce)
		{
			PBPlugin.writeMsg(4, " ** CoreException in MVS processMapping", ce);
			ErrorDialog.openError(null, PBPlugin.getResource("%PB-Title_Project_Creation_Problems"),
	                    		   PBPlugin.getResource("%PB-MsgCheckConnections1") + PBPlugin.getResource("%PB-MsgCheckFFSUtils"), ce.getStatus());
	    	try
	    	{
		   		// After a failed create, each existing project's name and location are traced to
		   		// help diagnose a mapping clash. A project whose description cannot be read throws
		   		// CoreException, which ends this loop through the inner catch.
		   		IProject[] pr = workspace.getRoot().getProjects();
		   		for (int i = 0; i < pr.length; i++)
		   		{
		   			PBPlugin.writeMsg(7, ">>> " + pr[i].getName() + ": " + 
		   				pr[i].getDescription().getLocation().toString() + ".");
		   		}
	    	}
			catch (CoreException ce2)
			{
				PBPlugin.writeMsg(4, " ** CoreException in processMapping, #2", ce2);
			}		
			// On creation failure, newProject is left unchanged, and performFinish stops on the
			// false result.
			return false;
		}

		// The closure operation receives the wizard and the created project; it runs as a
		// workspace modify operation inside the wizard container.
		WorkspaceModifyOperation op= new NewPBRemoteMvsProjectWizardClosure(this, aProject);

		try {
			// run(true, true, op) forks the operation off the UI thread and lets the user cancel
			// it. Exceptions from the operation come back wrapped in InvocationTargetException.
			getContainer().run(true,true,op);
		} catch (InvocationTargetException e) {
			// A CoreException from the operation is reported with its own status; any other cause
			// is written to the workbench log and shown as an internal error with its message.
			if(e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(null,
						PBPlugin.getResource("%PB-Title_Project_Open_Problems"), null, 
						((CoreException)e.getTargetException()).getStatus());
			} else {
				WorkbenchPlugin.log("Exception in "+getClass().getName()+".getNewProject(): "+e.getTargetException());
				MessageDialog.openError(getShell(),
					PBPlugin.getResource("%PB-Title_Creation_Problems"), 
					PBPlugin.getResource("%PB-Internal_Error")+e.getTargetException().getMessage());
			}
			return false;
		}
		catch(OperationCanceledException e) {
			// Cancelling from the progress monitor ends here with false, after the project has
			// already been created by the earlier create call.
			return false;
		}
		catch(InterruptedException e) {
		    PBPlugin.writeMsg(4, "ProcessPBProjectMapWizardPage : processMapping()..InterruptedException()", e);
		    return false;
		}
		// newProject is assigned only on full success, which is why performFinish checks it for
		// null.
		newProject = aProject;
		return true;

	}
		
	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection){
 		// super.init must run first to record the workbench and selection that selectAndReveal
 		// later uses through getWorkbench.
 		super.init(workbench, currentSelection);
		// The window title comes from ResourceMessages, unlike the page texts, which come from
		// PBPlugin resources.
		setWindowTitle(ResourceMessages.getString("NewProject.windowTitle"));	//$NON-NLS-1$
	}

	/*
	 * @see BasicNewResourceWizard#initializeDefaultPageImageDescriptor
	 */
	@Override
	protected void initializeDefaultPageImageDescriptor() {
	    // The image path is looked up from the resource bundle and resolved inside the navigator
	    // plug-in.
	    ImageDescriptor desc = WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator",
                PBPlugin.getResource("%IMG_REMOTEMVSPROJECT_WIZARD"));
		setDefaultPageImageDescriptor(desc);
	}
		
		
	/**
	 * Settings are gathered before either path runs, because both paths end in addProperties,
	 * which reads the fProps vectors.
	 */
	public boolean performFinish() {
		
		boolean rc;
		boolean empty = true;

		// Get the vectors in line...
		fillPropertyVectors();
		// The remote workspace root is used as the source of the element changed events fired
		// after import or creation.
		IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
		// The choice character from the main page picks the path: 'F' imports an existing project,
		// and any other value creates a new mapped project.
		char m = ((NewPBProjectWizardPage)mainPage).getChoice();
		IProject p = null;
		
		if (m == 'F') {
			IWorkspace ws = PBPlugin.getDefault().getS390Workspace();	// Get the remote workspace instance
			String s = ((NewPBProjectWizardPage)mainPage).getSystemShortName();
			// The match prefix is the system short name plus a dot, lower-cased. For example,
			// short name "SYSA" gives "sysa.", which matches a project named "SYSA.payroll" but
			// not one named "SYSAB.x".
			String st = s + ".";
			st = st.toLowerCase();
			// The candidates come from the workspace returned by getS390Workspace(0), which is
			// searched case-insensitively.
			IProject[] projs = ((IWorkspace)PBPlugin.getDefault().getS390Workspace(0)).getRoot().getProjects();
			int i=0;
			// The scan stops at the first project whose name starts with the prefix; i equal to
			// projs.length means no project matched.
			while ( (i < projs.length) && !(projs[i].getName().toLowerCase().startsWith(st))) 
				i++;
			
			// Check if found...
			if (i < projs.length) {
				// Found a match of the imported project name
				boolean move = false;  // Should always copy the migrate projects from the conversion table...
				// move is false, so the matching project is added under the name typed on the main
				// page instead of being moved.
				p = ((PBWorkspace)fPBWorkspace).addProjectToWorkspace(projs[i], mainPage.getProjectName(), move);
				((PBWorkspace)fPBWorkspace).fireElementChanged(new ElementChangedEvent(wsr, p, 1));
				selectAndReveal(p);	// Added to bring the new project to view...

				// newProject must be set before addProperties, because addProperties marks and
				// writes properties on newProject.
				newProject = p;
				// Add the properties
				rc = addProperties();
				if (!rc) return false;
				// Raise system connection
				PBSystem pbe = fPBWorkspace.findSystem(s);
				// Making the matched system current may fail remotely; those exceptions are only
				// traced, and the import still counts as done.
				try {
					fPBWorkspace.setCurrentSystem(pbe);
				}
				catch (RemoteException re) { PBPlugin.writeMsg(7, re.getMessage());}
				catch (JMException jme) { PBPlugin.writeMsg(7, jme.getMessage());}
			}
			else {
				// Not a valid import because no matching project was found, so generate a bad import message
				int errors = 0;
				// The lower-cased prefix, including its trailing dot, is the message argument, so
				// the user sees exactly the text that was searched for.
				Object[] messageArguments = {st};
				MessageDialog.openError(getShell(),
						PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.problemTitle"),
						PBPlugin.getResource("%NewPBRemoteMvsProjectWizard.problemMsg", messageArguments));
			}
			
			// Returns true after both the import and the not-found dialog, so the wizard closes
			// either way.
			return true;
		}

		rc = createNewRemoteProject();
		// Stops if creation failed or newProject was never assigned, before any properties are
		// written.
		if (!rc || newProject == null) return (false);

		// Add the properties
		rc = addProperties();
		// The perspective update, change event and reveal run only after the properties are
		// stored.
		if (!rc) return false;

		//	Handle perspective switch.
		updatePerspective();
		((PBWorkspace)fPBWorkspace).fireElementChanged(new ElementChangedEvent(wsr, newProject, 1));
		// The change event is fired first, then selectAndReveal queues its selection
		// asynchronously on the display thread.
		selectAndReveal(newProject);	// Added to bring the new project to view...

		return true;
	}
		
	/**
	 * brings the new Project in the active page (selection and reveal)
	 */
	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		//Get the workbench
		IWorkbenchWindow window= getWorkbench().getActiveWorkbenchWindow();
		// With no active window or page there is nothing to reveal in, so the method returns
		// quietly.
		if (window == null) return;
		//Bring its page to the front
		IWorkbenchPage page= window.getActivePage();
		if (page == null) return;
		ISetSelectionTarget target;
		// Views and editors are gathered into one list so that both kinds of part can receive the
		// selection.
		List  parts = new ArrayList();
		// Get list of the WindowPart(s)
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));
		// A single selection holding the new resource is shared by every target.
		ISelection selection = new StructuredSelection(newResource);
		//loop on all SetSelectionTarget and change selection
		Iterator i = parts.iterator();
		while (i.hasNext()) 
	 	{
			IWorkbenchPart part = (IWorkbenchPart) i.next();
			target = null;
			PBPlugin.writeMsg(7, "NewPBRemoteProjectWizard.selectAndReveal() - " + part.getClass().getName() +
					", b: " + (part instanceof ISetSelectionTarget));			
			// A part that implements the target interface is used directly; otherwise it is asked
			// for an adapter, which may be null, in which case the part is skipped.
			if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget) part;
			} else {
				target = ((ISetSelectionTarget)((IAdaptable)part).getAdapter(ISetSelectionTarget.class));
			}
			if (target != null)	{      
				// A final copy is needed so the anonymous Runnable can capture the target.
				final ISetSelectionTarget finalTarget = target;
				PBPlugin.writeMsg(7, "...call selectReveal(" + selection + ")");		
				// asyncExec runs selectReveal later on the display thread, after the current
				// event, including performFinish, has returned.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}	
	
	
	/**
	 * @param resource
	 * @param name
	 * @param value
	 */
	public void setProperty(IResource resource, String name, String value) {
		// Every property is qualified by PB_ID, so readers must use the same qualifier and the
		// plain key name.
		QualifiedName propertyName = new QualifiedName(PBPlugin.PB_ID,name);
		try {
			// In the Eclipse resources API, a null value removes the property, so a null vector
			// entry clears the key instead of storing text.
			resource.setPersistentProperty(propertyName, value);
		} catch (CoreException e) {
			// Failures are logged and not rethrown, so one bad write does not stop the rest of
			// addProperties.
			PBPlugin.writeMsg(4, "*** CoreException setting Property:" + name, e);
		}
	}

	
	/**
	 * Each vector is fetched only while its field is null. A later call reuses the first values,
	 * so page edits made after the first finish are not picked up.
	 */
	protected void fillPropertyVectors()
	{
		// Fetching happens before any elementAt call, so a page returning null fails at the first
		// read of that vector.
		if (fProps1 == null) fProps1 = fBuildServerPage.getPageProperties();
		// Get and add the JCL job card entries...
		if (fProps2 == null) fProps2 = fJCLCardPage.getPageProperties();
		
		// Get the COBOL compile settings...
		if (fProps3 == null) fProps3 = fTabsPage.getPageProperties();
		
		// Get the PLI compile settings...
		if (fProps4 == null) fProps4 = fPLITabsPage.getPageProperties();
		
		// Get the ASM compile settings...
		if (fProps5 == null) fProps5 = fASMTabsPage.getPageProperties();
		
		// Get the link settings...
		if (fProps6 == null) fProps6 = fLinkChoicesPage.getPageProperties();

		// Get the main program settings...
		if (fProps7 == null) fProps7 = fMainProgPage.getPageProperties();
		
		// Get the runtime settings...
		if (fProps8 == null) fProps8 = fGoChoicesPage.getPageProperties();

		// fProperties uses the same keys and indices as addProperties, apart from the host
		// property and the project marks, which are not mirrored here.
		fProperties.setProperty("BUILD.SERVER", (String)fProps1.elementAt(0));
		fProperties.setProperty("BUILD.PORT", (String)fProps1.elementAt(1));

		fProperties.setProperty("JOBCARD", (String)fProps2.elementAt(0));
		fProperties.setProperty("GENERATEDJCL", (String)fProps2.elementAt(1));

		fProperties.setProperty("COBOL.COMPILE.MAINMODULE", (String)fProps3.elementAt(0));
		fProperties.setProperty("COBOL.COMPILE.DATASETNAME", (String)fProps3.elementAt(1));
		fProperties.setProperty("COBOL.COMPILE.OPTIONS", (String)fProps3.elementAt(2));
		fProperties.setProperty("COBOL.COMPILE.LISTINGOUTPUT", (String)fProps3.elementAt(3));
		fProperties.setProperty("COBOL.COMPILE.OBJECTDECK", (String)fProps3.elementAt(4));
		fProperties.setProperty("COBOL.COMPILE.COPYLIBRARIES", (String)fProps3.elementAt(5));
		fProperties.setProperty("COBOL.COMPILE.ADDITIONALJCL", (String)fProps3.elementAt(6));

		fProperties.setProperty("COBOL.CICS.USECICS", (String)fProps3.elementAt(7));
		fProperties.setProperty("COBOL.CICS.INTTRANSLATOR", (String)fProps3.elementAt(8));
		fProperties.setProperty("COBOL.CICS.SEPTRANSLATOR", (String)fProps3.elementAt(9));
		fProperties.setProperty("COBOL.CICS.MAINMODULE", (String)fProps3.elementAt(10));
		fProperties.setProperty("COBOL.CICS.DATASETNAME", (String)fProps3.elementAt(11));
		fProperties.setProperty("COBOL.CICS.OPTIONS", (String)fProps3.elementAt(12));
		fProperties.setProperty("COBOL.CICS.SYSLIB", (String)fProps3.elementAt(13));
		fProperties.setProperty("COBOL.CICS.UPDATECICS", (String)fProps3.elementAt(14));
		fProperties.setProperty("COBOL.CICS.REGIONID", (String)fProps3.elementAt(15));

		fProperties.setProperty("COBOL.DB2.USEDB2", (String)fProps3.elementAt(16));
		fProperties.setProperty("COBOL.DB2.COPROCESSOR", (String)fProps3.elementAt(17));
		fProperties.setProperty("COBOL.DB2.PRECOMPILER", (String)fProps3.elementAt(18));
		fProperties.setProperty("COBOL.DB2.MAINMODULE", (String)fProps3.elementAt(19));
		fProperties.setProperty("COBOL.DB2.DATASETNAME", (String)fProps3.elementAt(20));
		fProperties.setProperty("COBOL.DB2.OPTIONS", (String)fProps3.elementAt(21));
		fProperties.setProperty("COBOL.DB2.SYSLIB", (String)fProps3.elementAt(22));
		fProperties.setProperty("COBOL.DB2.DBRMLOCATION", (String)fProps3.elementAt(23));
		fProperties.setProperty("COBOL.DB2.SYSTSIN", (String)fProps3.elementAt(24));

		fProperties.setProperty("COBOL.IMS.USEIMS", (String)fProps3.elementAt(25));
		fProperties.setProperty("COBOL.IMS.LIBRARY", (String)fProps3.elementAt(26));

		// The COBOL local build keys are copied from indices 27 to 32, matching the layout used in
		// addProperties.
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", (String)fProps3.elementAt(27));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", (String)fProps3.elementAt(28));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", (String)fProps3.elementAt(29));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", (String)fProps3.elementAt(30));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", (String)fProps3.elementAt(31));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", (String)fProps3.elementAt(32));

		fProperties.setProperty("PLI.COMPILE.MAINMODULE", (String)fProps4.elementAt(0));
		fProperties.setProperty("PLI.COMPILE.DATASETNAME", (String)fProps4.elementAt(1));
		fProperties.setProperty("PLI.COMPILE.OPTIONS", (String)fProps4.elementAt(2));
		fProperties.setProperty("PLI.COMPILE.LISTINGOUTPUT", (String)fProps4.elementAt(3));
		fProperties.setProperty("PLI.COMPILE.OBJECTDECK", (String)fProps4.elementAt(4));
		fProperties.setProperty("PLI.COMPILE.INCLIBRARIES", (String)fProps4.elementAt(5));
		fProperties.setProperty("PLI.COMPILE.XMLOUTPUT", (String)fProps4.elementAt(6));
		fProperties.setProperty("PLI.COMPILE.ADDITIONALJCL", (String)fProps4.elementAt(7));
		
		fProperties.setProperty("PLI.CICS.USECICS", (String)fProps4.elementAt(8));
		fProperties.setProperty("PLI.CICS.INTTRANSLATOR", (String)fProps4.elementAt(9));
		fProperties.setProperty("PLI.CICS.SEPTRANSLATOR", (String)fProps4.elementAt(10));
		fProperties.setProperty("PLI.CICS.MAINMODULE", (String)fProps4.elementAt(11));
		fProperties.setProperty("PLI.CICS.DATASETNAME", (String)fProps4.elementAt(12));
		fProperties.setProperty("PLI.CICS.OPTIONS", (String)fProps4.elementAt(13));
		fProperties.setProperty("PLI.CICS.SYSLIB", (String)fProps4.elementAt(14));
		fProperties.setProperty("PLI.CICS.UPDATECICS", (String)fProps4.elementAt(15));
		fProperties.setProperty("PLI.CICS.REGIONID", (String)fProps4.elementAt(16));

		fProperties.setProperty("PLI.DB2.USEDB2", (String)fProps4.elementAt(17));
		fProperties.setProperty("PLI.DB2.COPROCESSOR", (String)fProps4.elementAt(18));
		fProperties.setProperty("PLI.DB2.PRECOMPILER", (String)fProps4.elementAt(19));
		fProperties.setProperty("PLI.DB2.MAINMODULE", (String)fProps4.elementAt(20));
		fProperties.setProperty("PLI.DB2.DATASETNAME", (String)fProps4.elementAt(21));
		fProperties.setProperty("PLI.DB2.OPTIONS", (String)fProps4.elementAt(22));
		fProperties.setProperty("PLI.DB2.SYSLIB", (String)fProps4.elementAt(23));
		fProperties.setProperty("PLI.DB2.DBRMLOCATION", (String)fProps4.elementAt(24));
		fProperties.setProperty("PLI.DB2.SYSTSIN", (String)fProps4.elementAt(25));

		fProperties.setProperty("PLI.IMS.USEIMS", (String)fProps4.elementAt(26));
		fProperties.setProperty("PLI.IMS.LIBRARY", (String)fProps4.elementAt(27));

		// The PL/I local build keys come from indices 28 to 34, one place later than COBOL because
		// of the extra XML output entry.
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", (String)fProps4.elementAt(28));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", (String)fProps4.elementAt(29));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", (String)fProps4.elementAt(30));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", (String)fProps4.elementAt(31));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", (String)fProps4.elementAt(32));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", (String)fProps4.elementAt(33));
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", (String)fProps4.elementAt(34));

		fProperties.setProperty("ASM.ASSEMBLE.MAINMODULE", (String)fProps5.elementAt(0));
		fProperties.setProperty("ASM.ASSEMBLE.DATASETNAME", (String)fProps5.elementAt(1));
		fProperties.setProperty("ASM.ASSEMBLE.OPTIONS", (String)fProps5.elementAt(2));
		fProperties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", (String)fProps5.elementAt(3));
		fProperties.setProperty("ASM.ASSEMBLE.OBJECTDECK", (String)fProps5.elementAt(4));
		fProperties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", (String)fProps5.elementAt(5));
		fProperties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", (String)fProps5.elementAt(6));

		fProperties.setProperty("ASM.CICS.USECICS", (String)fProps5.elementAt(7));
		fProperties.setProperty("ASM.CICS.MAINMODULE", (String)fProps5.elementAt(8));
		fProperties.setProperty("ASM.CICS.DATASETNAME", (String)fProps5.elementAt(9));
		fProperties.setProperty("ASM.CICS.OPTIONS", (String)fProps5.elementAt(10));
		fProperties.setProperty("ASM.CICS.SYSLIB", (String)fProps5.elementAt(11));
		fProperties.setProperty("ASM.CICS.UPDATECICS", (String)fProps5.elementAt(12));
		fProperties.setProperty("ASM.CICS.REGIONID", (String)fProps5.elementAt(13));

		fProperties.setProperty("ASM.DB2.USEDB2", (String)fProps5.elementAt(14));
		fProperties.setProperty("ASM.DB2.MAINMODULE", (String)fProps5.elementAt(15));
		fProperties.setProperty("ASM.DB2.DATASETNAME", (String)fProps5.elementAt(16));
		fProperties.setProperty("ASM.DB2.OPTIONS", (String)fProps5.elementAt(17));
		fProperties.setProperty("ASM.DB2.SYSLIB", (String)fProps5.elementAt(18));
		fProperties.setProperty("ASM.DB2.DBRMLOCATION", (String)fProps5.elementAt(19));
		fProperties.setProperty("ASM.DB2.SYSTSIN", (String)fProps5.elementAt(20));

		// Link, main program and runtime keys follow the same positional mapping as addProperties.
		fProperties.setProperty("LINK.LE.HEWL", (String)fProps6.elementAt(0));
		fProperties.setProperty("LINK.LE.OTHER", (String)fProps6.elementAt(1));
		fProperties.setProperty("LINK.LE.FIELD", (String)fProps6.elementAt(2));
		fProperties.setProperty("LINK.OPTIONS", (String)fProps6.elementAt(3));
		fProperties.setProperty("LINK.LIBRARIES", (String)fProps6.elementAt(4));
		fProperties.setProperty("LINK.USER.SPEC.LINK.INST", (String)fProps6.elementAt(5));
		fProperties.setProperty("LINK.INST", (String)fProps6.elementAt(6));
		fProperties.setProperty("LINK.LOAD.MODULE", (String)fProps6.elementAt(7));

		fProperties.setProperty("MAINPROGRAMS.COBOL", (String)fProps7.elementAt(0));
		fProperties.setProperty("MAINPROGRAMS.COBOL.NAME", (String)fProps7.elementAt(1));
		fProperties.setProperty("MAINPROGRAMS.PLI", (String)fProps7.elementAt(2));
		fProperties.setProperty("MAINPROGRAMS.PLI.NAME", (String)fProps7.elementAt(3));
		fProperties.setProperty("MAINPROGRAMS.ASM", (String)fProps7.elementAt(4));
		fProperties.setProperty("MAINPROGRAMS.ASM.NAME", (String)fProps7.elementAt(5));

		fProperties.setProperty("RUNTIME.INBATCH", (String)fProps8.elementAt(0));
		fProperties.setProperty("RUNTIME.DEBUG", (String)fProps8.elementAt(1));
		fProperties.setProperty("RUNTIME.DATASETS", (String)fProps8.elementAt(2));
		fProperties.setProperty("RUNTIME.OPTIONS", (String)fProps8.elementAt(3));
		fProperties.setProperty("RUNTIME.ADDITIONALJCL", (String)fProps8.elementAt(4));
	}
			
	/**
	 * All eight pages must already exist, so this must be called after addPages; any null page
	 * throws NullPointerException.
	 */
	public void pushSystemInfo(String aSysName, String projDirName, String aProjName)
	{
		
		// Records the project name that getProjectName and the writeProperties header use.
		projName = aProjName;
		
		// The build server, main program and go pages take the system name, and all but the first
		// two of these also receive the project directory.
		fBuildServerPage.setSysName(aSysName);
		fJCLCardPage.setSysInfo(aSysName, projDirName);
		fTabsPage.setSysInfo(aSysName, projDirName);
		fPLITabsPage.setSysInfo(aSysName, projDirName);
		fASMTabsPage.setSysInfo(aSysName, projDirName);
		fLinkChoicesPage.setSysInfo(aSysName, projDirName);
		fMainProgPage.setSysName(aSysName);
		fGoChoicesPage.setSysName(aSysName, projDirName);
		
	}
	
	/**
	 * Pushes fProperties back into the same eight pages that pushSystemInfo feeds, typically after
	 * readProperties has loaded a file.
	 */
	protected void updateProperties()
	{
		// Update the pages from the stored properties
		fBuildServerPage.updateValues(fProperties);
		fJCLCardPage.updateValues(fProperties);
		fTabsPage.updateValues(fProperties);
		fPLITabsPage.updateValues(fProperties);
		fASMTabsPage.updateValues(fProperties);
		fLinkChoicesPage.updateValues(fProperties);
		fMainProgPage.updateValues(fProperties);
		fGoChoicesPage.updateValues(fProperties);
	}
	
	/**
	 * Loads into the existing fProperties, so keys in the file overwrite current values and keys
	 * absent from the file are kept.
	 */
	protected void readProperties(String fileName)
	{
		// A missing or unreadable file is reported only on standard output, and fProperties keeps
		// whatever it held before.
		File inputFile = new File(fileName);
		try {
			FileInputStream inStream = new FileInputStream(inputFile);
			fProperties.load(inStream);
		}
		catch (FileNotFoundException fnf) { System.out.println("Remote ProjectCreation " +
																	":: File Not Found Exception " +
																	fnf.getMessage());}
		catch (IOException ioe) { System.out.println("Remote Project Creation " +
																":: IOException " +
																ioe.getMessage());}
	}
	
	
	
	/**
	 * Saves the current fProperties. Its header names projName as set by pushSystemInfo, not the
	 * main page's project name.
	 */
	public void writeProperties(String fileName)
	{
		File outputFile = new File(fileName);
		try {
			FileOutputStream outStream = new FileOutputStream(outputFile);
			// Properties.store writes a timestamp comment and escapes keys and values in the
			// standard properties file format.
			fProperties.store(outStream, "Properties of " + getProjectName());
		}
		catch (FileNotFoundException fnf) { System.out.println("NewSystemCompletionWizardPage " +
																	":: File Not Found Exception " +
																	fnf.getMessage());}
		catch (IOException ioe) { System.out.println("NewSystemCompletionWizardPage " +
																":: IOException " +
																ioe.getMessage());}
	}

	/**
	 * Returns projName from pushSystemInfo, which is null until that method has been called.
	 */
	public String getProjectName() {
		return projName;
	}


}
