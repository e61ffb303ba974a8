/*
 * Final page of a multi-page wizard that gathers every earlier page's settings into one Properties
 * block, can export that block to a file the user picks, and on finish builds and registers a new
 * system. finish() calls fillPropertyVectors() to pull each page's vector into the fProps fields
 * and fProperties, copies the system settings into fields, writes the properties to the plugin
 * state location, and then runs run() through the wizard container. run() fills the wizard's
 * SystemElement, adds it to the connections model and the workspace, and creates a default job
 * filter. If the user agrees, it then connects and builds one project per data set name level.
 * Errors that must keep the wizard open travel back through errorMessage, which run() clears at
 * its start and finish() checks afterwards.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.core.service.FFSInfoUtils;
import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.ui.connect.DataSetNameLevel;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBJobFilter;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.JobFilterElement;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;
import com.ibm.rjm.JMException;

import java.io.File;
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

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * This is the last wizard page in the Create a New System wizard.
 * 
 * It lets the user export the system settings and creates the new system
 * when the wizard finishes.
 */
public class NewSystemCompletionWizardPage 
extends WizardPage 
	implements 
		Listener, 
		IRunnableWithProgress, 
		IFFSDefaults {
		
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Corp., 5724-B67, (C) Copyright Northwind Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp."; //$NON-NLS-1$
	/**
	 * Push button created in createControl; its clicks go to the
	 * NewSystemCompletionWizardPageClosure listener built with this page.
	 */
	private Button fExportButton;
	protected Vector errors;
	/**
	 * Set by run() when the system or its default job filter cannot be added. When it is non-null
	 * after run(), finish() shows it on the first page and returns false. run() resets it to null
	 * on each call.
	 */
	protected String errorMessage;

	private static final int SIZING_TEXT_FIELD_WIDTH = 100;

	// The navigator view and the wizard that owns this page
	protected PBSystemNavigator fPBSystemNavigator;
	protected NewSystemCreationWizard fNewSystemCreationWizard;
	/**
	 * Replaced with fresh vectors for each data set name level in run(). getDir fills them, and
	 * they are then passed to createFolders and createFiles for that level.
	 */
	protected Vector folders = new Vector();
	protected Vector files = new Vector();
	/**
	 * Workspace obtained once from the factory in the constructor; run() adds the new system, its
	 * job filter, projects and folders to it.
	 */
	protected PBWorkspace fPBWorkspace;
	/**
	 * These system settings are copied by finish() from indexes 0 to 7 of the first page's vector,
	 * so run() can apply them to the SystemElement.
	 */
	protected String hostCodePage;
	protected String jobPort;
	protected String localCodePage;
	protected String shortName;
	protected String systemName;
	protected String userId;
	protected String ffsPort;
	protected String notSymbol;
	/**
	 * Built by fillPropertyVectors(). The same instance is passed both to writeProperties and to
	 * the new PBSystem's setProperties in run().
	 */
	protected Properties fProperties;
	/**
	 * Holds the text before the first dot of each data set name level. finish() appends to it, and
	 * run() turns each entry into one DirectoryElement.
	 */
	protected Vector fHLQ = new Vector();
	/**
	 * Vector from the fourth page; run() casts each entry to MappingElement before adding it to
	 * the system.
	 */
	protected Vector fMappings;
	/**
	 * Per-page vectors numbered by page, with fMappings taking the fourth place.
	 * fillPropertyVectors reads each entry by a fixed index, so the entry order each page returns
	 * must match those indexes.
	 */
	protected Vector fProps1, fProps2, fProps3, fProps5;
	protected Vector fProps6, fProps7, fProps8, fProps9, fProps10, fProps11;


 	/** 
 	 * Construct the page
 	 */
	public NewSystemCompletionWizardPage(String pageName, PBSystemNavigator view, NewSystemCreationWizard newSysCreationWizard) {
		super(pageName);
		fPBSystemNavigator =  view;
		fNewSystemCreationWizard = newSysCreationWizard;
		// Title and description are looked up by key in the plugin's resource bundle.
		setTitle(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.title")); //$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.description")); //$NON-NLS-1$
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// Stays empty until fillPropertyVectors() runs on export or finish.
		fProperties = new Properties();			
	}

	/**
	 *  Creates the SWT controls for this page.
	 *  @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		//Create the composite to hold the widgets
		Composite composite = new Composite(parent, SWT.NULL);

		//Set the layout of the main composite
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		Label pageLabel1 = new Label(composite, SWT.NONE);
		pageLabel1.setText(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.pageLabel1")); //$NON-NLS-1$

		Label pageLabel2 = new Label(composite, SWT.NONE);
		pageLabel2.setText(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.pageLabel2")); //$NON-NLS-1$

	    // Filler labels are blank labels that only add vertical space in the one-column grid.
	    createHorizontalFiller(composite, 1);
		Label pageLabel3 = new Label(composite, SWT.NONE);
		pageLabel3.setText(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.pageLabel3")); //$NON-NLS-1$

	    // Five fillers add five blank rows between the introductory labels and the export section.
	    createHorizontalFiller(composite, 1); //space
	    createHorizontalFiller(composite, 1); //space
	    createHorizontalFiller(composite, 1); //space
	    createHorizontalFiller(composite, 1); //space
	    createHorizontalFiller(composite, 1); //space
	    
		// Separate one-column composite that stacks the export label above the export button and
		// stretches across the page width.
		Composite buttons = new Composite(composite, SWT.NULL);
		GridLayout buttonsLayout = new GridLayout();
		buttonsLayout.numColumns = 1;
		buttons.setLayout(buttonsLayout);
		buttons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Export button section
		Label pageLabel4 = new Label(buttons, SWT.NONE);
		pageLabel4.setText(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.pageLabel4"));
		
		fExportButton = new Button(buttons, SWT.PUSH);
		fExportButton.setText(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.exportButton"));
		fExportButton.addSelectionListener(new NewSystemCompletionWizardPageClosure(this));

		// Determine page completion
		setPageComplete(false);
		// validatePage always returns true, so the page is complete as soon as its controls exist
		// and Finish is enabled.
		setPageComplete(validatePage());

		// Set the control for the page
		setControl(composite);
	}
	
	protected void handleExportButtonPressed() {
		
		// SAVE style lets the user type a new file name. The dialog is parented to the wizard's
		// shell so it is modal to the wizard.
		FileDialog dialog = new FileDialog(fNewSystemCreationWizard.getShell(), SWT.SAVE);
		dialog.setText(PBSystemPlugin.getResource("%NewSystemCompletionWizardPage.saveAsDialog.title")); //$NON-NLS-1$
		// set filterpath to the workspace location
		dialog.setFileName(fNewSystemCreationWizard.getSystemName() + ".properties");
		// The dialog starts in the workspace root location when that directory exists. Otherwise
		// the dialog is left to choose its own start folder.
		String dirName = Platform.getLocation().toString();
		if (!dirName.equals("")) {
			File path = new File(dirName);
			if (path.exists())
				dialog.setFilterPath(dirName);
		}
		// open() blocks and returns the full path of the chosen file, or null when the user
		// cancels. On cancel nothing is collected or written.
		String selectedDirectory = dialog.open();
		String location = "";
		if (selectedDirectory != null) {
			location = selectedDirectory;
		    // The vectors are refreshed right before writing, so the export reflects the pages as
		    // they are now. The chosen path is used as the file name unchanged.
		    fillPropertyVectors();
		    writeProperties(location);
		}		
	}
	
	/**
	 * Each call fetches every page's vector again, so export followed by finish, or a finish
	 * retried after an error, picks up edits made on earlier pages in between.
	 */
	protected void fillPropertyVectors() {
		
		// Setting all eleven vectors to null is what makes each following null check true.
		fProps1 = fProps2 = fProps3 = fMappings = fProps5 = fProps6 = fProps7 = fProps8 = fProps9 = fProps10 = fProps11 = null;
		// Get System Settings
	    if (fProps1 == null) {
	    	NewSystemCreationWizardPage page1 = fNewSystemCreationWizard.getPage1();
	    	fProps1 = page1.getPageProperties();
	    }

	    // Get Build Ports
	    if (fProps2 == null) {
	    	NewSystemBuildPortsWizardPage page2 = fNewSystemCreationWizard.getPage2();
	    	fProps2 = page2.getPageProperties();
	    }
	    
	    // Get Datasets
	    if (fProps3 == null) {
	    	NewSystemDSNameLevelWizardPage page3 = fNewSystemCreationWizard.getPage3();
	    	fProps3 = page3.getPageProperties();
	    }
	    // Add default dsname level
		String userId = (String) fProps1.elementAt(2);
		String defaultDSNameLevel = userId.toUpperCase() + ".*";
		if (!fProps3.contains(defaultDSNameLevel))				
			fProps3.addElement(defaultDSNameLevel);

	    // Get Mappings
	    if (fMappings == null) {
	    	NewSystemMappingWizardPage page4 = fNewSystemCreationWizard.getPage4();
	    	fMappings = page4.getPageProperties();
	    }
	    
	    // Get Job Card settings
	    if (fProps5 == null) {
	    	NewSystemJobCardWizardPage page5 = fNewSystemCreationWizard.getPage5();
	    	fProps5 = page5.getPageProperties();
	    }
	    
	    // Get COBOL settings    
	    if (fProps6 == null) {
	    	NewSystemCOBOLSettingsBlock page6 = fNewSystemCreationWizard.getPage6();
	    	fProps6 = page6.getPageProperties();
	    }
	    
	    // Get PL1 System settings   
	    if (fProps7 == null) {
	    	NewSystemPLISettingsBlock page7 = fNewSystemCreationWizard.getPage7();
	    	fProps7 = page7.getPageProperties();
	    }

	    // Get Assembler settings   
	    if (fProps8 == null) {
	    	NewSystemASMSettingsBlock page8 = fNewSystemCreationWizard.getPage8();
	    	fProps8 = page8.getPageProperties();
	    }

	    // Get Link Options
	    if (fProps9 == null) {
	    	NewSystemLinkWizardPage page9 = fNewSystemCreationWizard.getPage9();
	    	fProps9 = page9.getPageProperties();
	    }

	    // Get Main Programs
	    if (fProps10 == null) {
	    	NewSystemMainProgramWizardPage page10 = fNewSystemCreationWizard.getPage10();
	    	fProps10 = page10.getPageProperties();
	    }

	    // Get Host Run Options
	    if (fProps11 == null) {
	    	NewSystemRuntimeWizardPage page11 = fNewSystemCreationWizard.getPage11();
	    	fProps11 = page11.getPageProperties();
	    }

		// Save values
		fProperties.setProperty("SYSTEM.HOSTNAME", (String) fProps1.elementAt(0));
		fProperties.setProperty("SYSTEM.SHORTNAME", (String) fProps1.elementAt(1));
		fProperties.setProperty("SYSTEM.USERID", (String) fProps1.elementAt(2));
		fProperties.setProperty("SYSTEM.LOACLCP", (String) fProps1.elementAt(3));
		fProperties.setProperty("SYSTEM.HOSTCP", (String) fProps1.elementAt(4));
		fProperties.setProperty("SYSTEM.FFSPORT", (String) fProps1.elementAt(5));
		fProperties.setProperty("SYSTEM.JOBPORT", (String) fProps1.elementAt(6));
		fProperties.setProperty("SYSTEM.NOTSYMBOL", (String) fProps1.elementAt(7));
		fProperties.setProperty("BUILD1.CHECKED", (String) fProps2.elementAt(0));
		fProperties.setProperty("BUILD1.PORT", (String) fProps2.elementAt(1));
		fProperties.setProperty("BUILD2.CHECKED", (String) fProps2.elementAt(2));
		fProperties.setProperty("BUILD2.PORT", (String) fProps2.elementAt(3));
		fProperties.setProperty("BUILD3.CHECKED", (String) fProps2.elementAt(4));
		fProperties.setProperty("BUILD3.PORT", (String) fProps2.elementAt(5));

	    // DSNameLevels   
	    //   DSNAME.LEVEL = Master List of all levels
	    //   DSNAME.LEVEL.SELECTED = Subset of master list levels that are checked (selected)
		fProperties.setProperty("DSNAME.LEVEL", ""); 
		int i;
		// save master list
		for (i = 0; i < fProps3.size(); i++) {
			String currentLevels = fProperties.getProperty("DSNAME.LEVEL");
			if (currentLevels.equals(""))
				fProperties.setProperty("DSNAME.LEVEL", ((String) fProps3.elementAt(i))); 
			else fProperties.setProperty("DSNAME.LEVEL", currentLevels+","+((String) fProps3.elementAt(i))); 			
		}
		// save selected (checked) subset
		if (fProps3.size() > 0)
			fProperties.setProperty("DSNAME.LEVEL.SELECTED", (String) fProps3.elementAt(0)); // default: first level from master list
		else fProperties.setProperty("DSNAME.LEVEL.SELECTED", ""); 

		// Only the first entry of the job card vector is saved. GENERATEDJCL always gets the
		// default resource text, not a value from any page.
		fProperties.setProperty("JOBCARD", (String) fProps5.elementAt(0));      
		fProperties.setProperty("GENERATEDJCL", PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCLDefault"));      

		// COBOL settings take indexes 0 to 26 in groups of compile, CICS, DB2 and IMS keys. PLI
		// and ASM below follow the same grouping with their own index ranges.
		fProperties.setProperty("COBOL.COMPILE.MAINMODULE", (String) fProps6.elementAt(0));
		fProperties.setProperty("COBOL.COMPILE.DATASETNAME", (String) fProps6.elementAt(1));
		fProperties.setProperty("COBOL.COMPILE.OPTIONS", (String) fProps6.elementAt(2));
		fProperties.setProperty("COBOL.COMPILE.LISTINGOUTPUT", (String) fProps6.elementAt(3));
		fProperties.setProperty("COBOL.COMPILE.OBJECTDECK", (String) fProps6.elementAt(4));
		fProperties.setProperty("COBOL.COMPILE.COPYLIBRARIES", (String) fProps6.elementAt(5));
		fProperties.setProperty("COBOL.COMPILE.ADDITIONALJCL", (String) fProps6.elementAt(6));
		fProperties.setProperty("COBOL.CICS.USECICS", (String) fProps6.elementAt(7));
		fProperties.setProperty("COBOL.CICS.INTTRANSLATOR", (String) fProps6.elementAt(8));
		fProperties.setProperty("COBOL.CICS.SEPTRANSLATOR", (String) fProps6.elementAt(9));
		fProperties.setProperty("COBOL.CICS.MAINMODULE", (String) fProps6.elementAt(10));
		fProperties.setProperty("COBOL.CICS.DATASETNAME", (String) fProps6.elementAt(11));
		fProperties.setProperty("COBOL.CICS.OPTIONS", (String) fProps6.elementAt(12));
		fProperties.setProperty("COBOL.CICS.SYSLIB", (String) fProps6.elementAt(13));
		fProperties.setProperty("COBOL.CICS.UPDATECICS", (String) fProps6.elementAt(14));
		fProperties.setProperty("COBOL.CICS.REGIONID", (String) fProps6.elementAt(15));
		fProperties.setProperty("COBOL.DB2.USEDB2", (String) fProps6.elementAt(16));
		fProperties.setProperty("COBOL.DB2.COPROCESSOR", (String) fProps6.elementAt(17));
		fProperties.setProperty("COBOL.DB2.PRECOMPILER", (String) fProps6.elementAt(18));
		fProperties.setProperty("COBOL.DB2.MAINMODULE", (String) fProps6.elementAt(19));
		fProperties.setProperty("COBOL.DB2.DATASETNAME", (String) fProps6.elementAt(20));
		fProperties.setProperty("COBOL.DB2.OPTIONS", (String) fProps6.elementAt(21));
		fProperties.setProperty("COBOL.DB2.SYSLIB", (String) fProps6.elementAt(22));
		fProperties.setProperty("COBOL.DB2.DBRMLOCATION", (String) fProps6.elementAt(23));
		fProperties.setProperty("COBOL.DB2.SYSTSIN", (String) fProps6.elementAt(24));
		fProperties.setProperty("COBOL.IMS.USEIMS", (String) fProps6.elementAt(25));
		fProperties.setProperty("COBOL.IMS.LIBRARY", (String) fProps6.elementAt(26));

		fProperties.setProperty("PLI.COMPILE.MAINMODULE", (String) fProps7.elementAt(0));
		fProperties.setProperty("PLI.COMPILE.DATASETNAME", (String) fProps7.elementAt(1));
		fProperties.setProperty("PLI.COMPILE.OPTIONS", (String) fProps7.elementAt(2));
		fProperties.setProperty("PLI.COMPILE.LISTINGOUTPUT", (String) fProps7.elementAt(3));
		fProperties.setProperty("PLI.COMPILE.OBJECTDECK", (String) fProps7.elementAt(4));
		fProperties.setProperty("PLI.COMPILE.INCLIBRARIES", (String) fProps7.elementAt(5));
		fProperties.setProperty("PLI.COMPILE.XMLOUTPUT", (String) fProps7.elementAt(6));
		fProperties.setProperty("PLI.COMPILE.ADDITIONALJCL", (String) fProps7.elementAt(7));
		fProperties.setProperty("PLI.CICS.USECICS", (String) fProps7.elementAt(8));
		fProperties.setProperty("PLI.CICS.INTTRANSLATOR", (String) fProps7.elementAt(9));
		fProperties.setProperty("PLI.CICS.SEPTRANSLATOR", (String) fProps7.elementAt(10));
		fProperties.setProperty("PLI.CICS.MAINMODULE", (String) fProps7.elementAt(11));
		fProperties.setProperty("PLI.CICS.DATASETNAME", (String) fProps7.elementAt(12));
		fProperties.setProperty("PLI.CICS.OPTIONS", (String) fProps7.elementAt(13));
		fProperties.setProperty("PLI.CICS.SYSLIB", (String) fProps7.elementAt(14));
		fProperties.setProperty("PLI.CICS.UPDATECICS", (String) fProps7.elementAt(15));
		fProperties.setProperty("PLI.CICS.REGIONID", (String) fProps7.elementAt(16));
		fProperties.setProperty("PLI.DB2.USEDB2", (String) fProps7.elementAt(17));
		fProperties.setProperty("PLI.DB2.COPROCESSOR", (String) fProps7.elementAt(18));
		fProperties.setProperty("PLI.DB2.PRECOMPILER", (String) fProps7.elementAt(19));
		fProperties.setProperty("PLI.DB2.MAINMODULE", (String) fProps7.elementAt(20));
		fProperties.setProperty("PLI.DB2.DATASETNAME", (String) fProps7.elementAt(21));
		fProperties.setProperty("PLI.DB2.OPTIONS", (String) fProps7.elementAt(22));
		fProperties.setProperty("PLI.DB2.SYSLIB", (String) fProps7.elementAt(23));
		fProperties.setProperty("PLI.DB2.DBRMLOCATION", (String) fProps7.elementAt(24));
		fProperties.setProperty("PLI.DB2.SYSTSIN", (String) fProps7.elementAt(25));
		fProperties.setProperty("PLI.IMS.USEIMS", (String) fProps7.elementAt(26));
		fProperties.setProperty("PLI.IMS.LIBRARY", (String) fProps7.elementAt(27));

		fProperties.setProperty("ASM.ASSEMBLE.MAINMODULE", (String) fProps8.elementAt(0));
		fProperties.setProperty("ASM.ASSEMBLE.DATASETNAME", (String) fProps8.elementAt(1));
		fProperties.setProperty("ASM.ASSEMBLE.OPTIONS", (String) fProps8.elementAt(2));
		fProperties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", (String) fProps8.elementAt(3));
		fProperties.setProperty("ASM.ASSEMBLE.OBJECTDECK", (String) fProps8.elementAt(4));
		fProperties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", (String) fProps8.elementAt(5));
		fProperties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", (String) fProps8.elementAt(6));
		fProperties.setProperty("ASM.CICS.USECICS", (String) fProps8.elementAt(7));
		fProperties.setProperty("ASM.CICS.MAINMODULE", (String) fProps8.elementAt(8));
		fProperties.setProperty("ASM.CICS.DATASETNAME", (String) fProps8.elementAt(9));
		fProperties.setProperty("ASM.CICS.OPTIONS", (String) fProps8.elementAt(10));
		fProperties.setProperty("ASM.CICS.SYSLIB", (String) fProps8.elementAt(11));
		fProperties.setProperty("ASM.CICS.UPDATECICS", (String) fProps8.elementAt(12));
		fProperties.setProperty("ASM.CICS.REGIONID", (String) fProps8.elementAt(13));
		fProperties.setProperty("ASM.DB2.USEDB2", (String) fProps8.elementAt(14));
		fProperties.setProperty("ASM.DB2.MAINMODULE", (String) fProps8.elementAt(15));
		fProperties.setProperty("ASM.DB2.DATASETNAME", (String) fProps8.elementAt(16));
		fProperties.setProperty("ASM.DB2.OPTIONS", (String) fProps8.elementAt(17));
		fProperties.setProperty("ASM.DB2.SYSLIB", (String) fProps8.elementAt(18));
		fProperties.setProperty("ASM.DB2.DBRMLOCATION", (String) fProps8.elementAt(19));
		fProperties.setProperty("ASM.DB2.SYSTSIN", (String) fProps8.elementAt(20));

		// Link options come from the ninth page, indexes 0 to 7.
		fProperties.setProperty("LINK.LE.HEWL", (String) fProps9.elementAt(0));
		fProperties.setProperty("LINK.LE.OTHER", (String) fProps9.elementAt(1));
		fProperties.setProperty("LINK.LE.FIELD", (String) fProps9.elementAt(2));
		fProperties.setProperty("LINK.OPTIONS", (String) fProps9.elementAt(3));
		fProperties.setProperty("LINK.LIBRARIES", (String) fProps9.elementAt(4));
		fProperties.setProperty("LINK.USER.SPEC.LINK.INST", (String) fProps9.elementAt(5));
		fProperties.setProperty("LINK.INST", (String) fProps9.elementAt(6));
		fProperties.setProperty("LINK.LOAD.MODULE", (String) fProps9.elementAt(7));


        // Three pairs of keys, one pair for each of COBOL, PLI and ASM, read from indexes 0 to 5
        // in that order.
        fProperties.setProperty("MAINPROGRAMS.COBOL", (String) fProps10.elementAt(0));
		fProperties.setProperty("MAINPROGRAMS.COBOL.NAME", (String) fProps10.elementAt(1));
		fProperties.setProperty("MAINPROGRAMS.PLI", (String) fProps10.elementAt(2));
		fProperties.setProperty("MAINPROGRAMS.PLI.NAME", (String) fProps10.elementAt(3));
		fProperties.setProperty("MAINPROGRAMS.ASM", (String) fProps10.elementAt(4));
		fProperties.setProperty("MAINPROGRAMS.ASM.NAME", (String) fProps10.elementAt(5));
		
		// Host run options come from the eleventh page, indexes 0 to 4.
		fProperties.setProperty("RUNTIME.INBATCH", (String) fProps11.elementAt(0));
		fProperties.setProperty("RUNTIME.DEBUG", (String) fProps11.elementAt(1));
		fProperties.setProperty("RUNTIME.DATASETS", (String) fProps11.elementAt(2));
		fProperties.setProperty("RUNTIME.OPTIONS", (String) fProps11.elementAt(3));
		fProperties.setProperty("RUNTIME.ADDITIONALJCL", (String) fProps11.elementAt(4));

	}

	/**
	 * Runs the whole creation and returns false only when run() left a non-null errorMessage.
	 * Exceptions thrown out of run() are only logged and still lead to true.
	 */
	public boolean finish() {

		// collect the page properties
		fillPropertyVectors();

		// Indexes 0 to 7 match the SYSTEM.* keys written by fillPropertyVectors, e.g. index 0 is
		// the host name and index 1 the short name.
		systemName = (String) fProps1.elementAt(0);
		shortName = (String) fProps1.elementAt(1);
		userId = (String) fProps1.elementAt(2);
		localCodePage = (String) fProps1.elementAt(3);
		hostCodePage = (String) fProps1.elementAt(4);
		ffsPort = (String) fProps1.elementAt(5);
		jobPort = (String) fProps1.elementAt(6);
		notSymbol = (String) fProps1.elementAt(7);
		
	    // Keeps the text before the first dot of each level, e.g. "USER1.*" gives "USER1". A level
	    // with no dot makes indexOf return -1, and substring then throws.
	    for (int i = 0; i < fProps3.size(); i++) {
	    	String dsNameLevel = (String) fProps3.elementAt(i); 
	    	int indx = dsNameLevel.indexOf(".");
			String hlq = dsNameLevel.substring(0,indx);
			fHLQ.addElement(hlq);	    	
	    }

		// The file path is the plugin state location, a backslash, the system name and
		// ".properties".
		String fileName = PBPlugin.getDefault().getStateLocation().toString()+"\\"+fNewSystemCreationWizard.getSystemName()+".properties"; //$NON-NLS-1$
		writeProperties(fileName);

		// This page is the IRunnableWithProgress, so run() executes inside a workspace-modifying
		// operation.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
			// fork=false runs run() on the calling UI thread, which lets run() open message
			// dialogs directly. cancelable=true only enables the Cancel button in the container.
			fNewSystemCreationWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			PBSystemPlugin.writeMsg(4,"In NewSystemCreationWizardDataSetPage Invocation Target Exception"); //$NON-NLS-1$
		} catch (InterruptedException e) {
			PBSystemPlugin.writeMsg(4,"In NewSystemCreationWizardDataSetPage Interrupted Exception"); //$NON-NLS-1$
		}
 
		// The message is shown on the first wizard page, and returning false keeps the wizard
		// open.
		if (errorMessage != null) {			
			fNewSystemCreationWizard.getPage1().setErrorMessage(errorMessage);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Overwrites any existing file at that path. Properties.store adds the header comment plus a
	 * timestamp line. I/O errors are printed to standard output and not rethrown, so callers
	 * cannot tell whether the write succeeded.
	 */
	public void writeProperties(String fileName) {
	    File outputFile = new File(fileName);
	    // try-with-resources closes the stream even when store fails.
	    try (FileOutputStream outStream = new FileOutputStream(outputFile)) {
	      fProperties.store(outStream, "Properties of "+fNewSystemCreationWizard.getSystemName());
	    } catch (FileNotFoundException fnf) {
	      System.out.println("NewSystemCompletionWizardPage :: File Not Found Exception "+fnf.getMessage()); //$NON-NLS-1$	        
	    } catch (IOException ioe) {
	      System.out.println("NewSystemCompletionWizardPage :: IOException "+ioe.getMessage()); //$NON-NLS-1$	        
	    }
	}
	
	/**
	 * Entry point to handle change events
	 */	 
	/* non-javadoc
	 * Method declared on Listener.
	 */
	public void handleEvent(Event e) {
		// Re-checks completion on any event this page listens to; with validatePage as it stands,
		// the page stays complete.
		setPageComplete(validatePage());
	}

	public void run(IProgressMonitor monitor) {
		final Vector dirs = new Vector();
		// Cleared on every call so that a finish retried after an error does not see the previous
		// attempt's message.
		errors = new Vector();
		errorMessage = null;

		// The task is begun with 1000 units; worked() is called below with 200, 300 and 800.
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Connecting"), 1000); //$NON-NLS-1$

		/*
		 * Create the new system and add it to the new profile
		 */
		SystemElement se = fNewSystemCreationWizard.getSystemElement();

		// Set attributes for the new system element
		se.setHostname(systemName);
		se.setName(shortName);
		se.setUser(userId);
		se.setLocalcp(localCodePage);
		se.setHostcp(hostCodePage);
		// Preferred drive, transfer type and connect status are not asked for by the wizard; they
		// come from resource defaults.
		se.setPreferred(PBSystemPlugin.getResource("%Default.preferredDrive")); //$NON-NLS-1$
		se.setTransfer(PBSystemPlugin.getResource("%Default.transferType")); //$NON-NLS-1$
		se.setConnect(PBSystemPlugin.getResource("%Default.connectStatus")); //$NON-NLS-1$
		// port from wizard
		se.setWebport(ffsPort);
		se.setJobport(jobPort);
		// The password starts out null; refreshPassword(null) further down is where credentials
		// are obtained before connecting.
		se.setPassword(null);
		se.setNotSymbol(notSymbol);

		// add directories
		DirectoryElement de;
		// One DirectoryElement per fHLQ entry, with the same text used as its name, qualifier and
		// directory.
		for (int i = 0; i < fHLQ.size(); i++) {
			de = new DirectoryElement(fPBWorkspace, se, (String) fHLQ.elementAt(i));
			de.setQualifier((String) fHLQ.elementAt(i));
			de.setDirectory((String) fHLQ.elementAt(i));
			de.setQualifierType(PBSystemPlugin.getResource("%Default.qualifierType"));
			de.setTransfer(PBSystemPlugin.getResource("%Default.transferType")); //$NON-NLS-1$
			se.addDirectory(de);
		}

		// add system mapping directories (each once: a finish retried after an error reuses this
		// system element, which already holds the mappings of the failed try)
		for (int i = 0; i < fMappings.size(); i++) {
			if (!se.getMappings().contains(fMappings.elementAt(i)))
				se.addMapping((MappingElement)fMappings.elementAt(i));
		}
		monitor.worked(200);

		// Add the system to the connections model. If it already exists, return error
		if (!PBWorkspace.getConnectionsModel().getRootElement().addSystem(se)) {
			// A duplicate system stops run() here, before anything is added to the workspace, and
			// finish() then keeps the wizard open.
			errorMessage = PBSystemPlugin.getResource("%Error.duplicateSystem"); //$NON-NLS-1$
			return;
		} 

		// create a new PBSystem in the workspace for this system
		// note: make sure this happens AFTER system is successfully added to connections model
		PBSystem newElement = fPBWorkspace.addElement(se); 
		// The property block built by fillPropertyVectors is attached to the new PBSystem.
		newElement.setProperties(fProperties); // save the Property Block
		
		// now create the default job filter
		// create a new or existing PBJobFilter in the workspace for this system
		JobFilterElement jfe = new JobFilterElement(fPBWorkspace, se, "");
		// The default filter name is the system's name plus a resource suffix. Every other
		// criterion is "*", and the owner is the upper-cased user ID, e.g. "user1" gives "USER1".
		jfe.setName(se.getName() + PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.FilterNameExt")); //$NON-NLS-1$
		jfe.setPrefix("*"); //$NON-NLS-1$
		jfe.setOwner(se.getUser().toUpperCase());
		jfe.setStatus("*"); //$NON-NLS-1$
		jfe.setJobClass("*"); //$NON-NLS-1$
		jfe.setOutputClass("*"); //$NON-NLS-1$
		// addJobFilter returns false for a duplicate. At that point the system is already in the
		// connections model and the workspace, and only the error message is set.
		if (!se.addJobFilter(jfe)) {
			errorMessage = PBSystemPlugin.getResource("%Error.duplicateJobFilter");
			return;
		}
		// The filter is registered twice: as a PBJobFilter on the workspace system and as the
		// element's default job filter.
		PBJobFilter defaultJobFilter = new PBJobFilter(jfe, newElement);
		newElement.addJobFilter(defaultJobFilter);
		se.setDefaultJobFilter(jfe);

		PBSystemPlugin.writeMsg(7,PBSystemPlugin.getResource("%NewSystemCreationWizardPage.endMsg")); //$NON-NLS-1$

		// mark the ConnectionsModel as changed
		PBWorkspace.getConnectionsModel();
		// setDirty is static on ConnectionsModel; the call above only fetches the model.
		ConnectionsModel.setDirty();

		// The selection is queued through asyncExec inside selectAndReveal, and the navigator is
		// refreshed before the question below, so the new system is visible whatever the answer.
		selectAndReveal(newElement);
		((StructuredViewer) fPBSystemNavigator.getResourceViewer()).refresh();

		// Declining ends run() here with the monitor done. The system stays created but
		// unconnected, and refreshPasswords and setHostSystem below are skipped.
		boolean doConnection = MessageDialog.openQuestion(fPBSystemNavigator.getShell(),
				PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.questionTitle"),
				PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.questionMsg"));
		if (!doConnection) {
			monitor.done();
			return;
		}

		// check for compatible client and host ffs versions
		if (!FFSInfoUtils.validFFSClientVersion()) {
			// mismatch, popup message
			MessageDialog.openError(fPBSystemNavigator.getShell(),
				PBSystemPlugin.getResource("%PBConnectSystemAction.ffsClientVersionMismatchTitle"),
				PBSystemPlugin.getResource("%PBConnectSystemAction.ffsClientVersionMismatchMsg",
				                           new Object[] {"1.0","15"}));
			// On a client version mismatch, run() returns after the error dialog without
			// connecting; the two arguments are inserted into the resource message.
			return;
		}

		// check for existing save first or else all other pending changes will get lost
		if (!PBWorkspace.getConnectionsModel().checkForSave())  {
			// When checkForSave returns false, nothing is saved and no connection is attempted.
			return;
		}
		// The model, now including the new system, is written before any connection attempt.
		PBWorkspace.getConnectionsModel().save();
		
		// enter user credentials or that a password is already set (even if blank)
		boolean set = newElement.refreshPassword(null); 
		monitor.worked(300);
		// Without credentials the user only gets an information dialog, and run() still goes on to
		// refreshPasswords and setHostSystem below.
		if (!set) {
			MessageDialog.openInformation(fPBSystemNavigator.getShell(),
					PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.invalidSystemTitle"), //$NON-NLS-1$
					PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.invalidSystemMsg")); //$NON-NLS-1$
		}
		else 
		{
			// connect() returns null on success, and otherwise a message text that is shown and
			// logged before run() returns.
			String netUseResult = newElement.connect();
			
			if (netUseResult != null)
			{
				
				// popup message indicating problems while doing "net use"
				MessageDialog.openError(fPBWorkspace.getShell(),
					PBSystemPlugin.getResource("%PBConnectSystemAction.connectProblems"),
					netUseResult);

				PBSystemPlugin.writeMsg(7,"PBConncetSystemAction#run: Problems while Connecting"+netUseResult);			
				
				// need to reset the password to null
				se.setPassword(null);
										
						
				// On a connect failure the password has been reset, so the next attempt has to
				// obtain credentials again.
				return;
			}

			// Only read together with dirProjectCreated, so a value left over from an earlier
			// level has no effect.
			boolean addedProp = false;
			
			// if dsnameLevel has been set
			Vector dsNameLevels = newElement.getDSNameLevels(); 
			
			// Levels come from the connected PBSystem, not from fProps3. A null vector skips
			// project creation entirely.
			if (dsNameLevels != null)
			{
				// remove all "selected" properties to start clean
				newElement.getProperties().setProperty("DSNAME.LEVEL.SELECTED","");
						
				DataSetNameLevel datasetNameLevel = null;
				
				for (int i = 0; i < dsNameLevels.size(); i++)
				{
					
					// Each entry is cast to DataSetNameLevel; its name is the full level text,
					// such as "USER1.*".
					datasetNameLevel = (DataSetNameLevel) dsNameLevels.elementAt(i);
					String dsNameLevel = datasetNameLevel.getName();

					// systemName is overwritten with the element's name, which is the short name
					// set earlier. That value is what createNewDirectoryProject receives below.
					systemName = se.getName();
			                
					// set property with this dsnameLevel marking it as selected
			                
					String currentLevels = newElement.getProperties().getProperty("DSNAME.LEVEL.SELECTED");
					// The selected list is rebuilt from empty as comma-separated names, e.g.
					// levels "A.*" then "B.*" give "A.*" and then "A.*,B.*".
					if (currentLevels.equals(""))
						newElement.getProperties().setProperty("DSNAME.LEVEL.SELECTED",dsNameLevel);
					else
						newElement.getProperties().setProperty("DSNAME.LEVEL.SELECTED",currentLevels+","+dsNameLevel);

					// Same split as in finish(): the text before the first dot of the level.
					int indx = dsNameLevel.indexOf(".");
					String hlq = dsNameLevel.substring(0,indx);
					GoldenS390FileSystem s390FileSystem = new GoldenS390FileSystem();

					// Fresh vectors per level, so getDir fills only this level's entries. After
					// the loop the fields hold the last level's results.
					folders = new Vector();
					files = new Vector();
					
					String msg2 = s390FileSystem.getDir(se.getHostname(), se.getName(),dsNameLevel,"NO", folders,files);
					// The first three characters of the returned message are the status code.
					// Anything but "200" shows an error and ends run(), leaving the remaining
					// levels unprocessed.
					String rc = msg2.substring(0,3);

					if (!rc.equals("200")) {
						MessageDialog.openError(fPBSystemNavigator.getShell(),
							PBSystemPlugin.getResource("%PBConnectSystemAction.getDirProblems"),
							PBSystemPlugin.getResource("%PBConnectSystemAction.returnCode2")+rc);

						PBSystemPlugin.writeMsg(7,"NewSystemCreationWizardDataSetPage#run: Problems while doing getDir"+rc);			
						
						return;
					}
					
					// Returns whether the project was created; afterwards the navigator's
					// newProject field is used as that project.
					boolean dirProjectCreated = fPBSystemNavigator.createNewDirectoryProject(systemName,hlq,monitor);

					if (dirProjectCreated)
						addedProp = fPBSystemNavigator.addProperties();

					if (dirProjectCreated && addedProp)
					{
						
						PBSystemPlugin.writeMsg(7," Add the directory to projects array ");
								
						fPBSystemNavigator.getItems();
						IProject projects[] = newElement.getProjects();
						// add new projects entry, setting as first entry on list
						IProject[] newProjects = null;
						// The new project goes first. With projects null the array has one entry.
						// With e.g. two existing projects the new array has three: the new one at
						// index 0 and the old ones shifted to 1 and 2.
						if (projects == null) {
							newProjects = new IProject[1];
							newProjects[0] = fPBSystemNavigator.newProject;												
						}
						else {
							newProjects = new IProject[projects.length + 1];
							System.arraycopy(projects, 0, newProjects, 1, projects.length);
							newProjects[0] = fPBSystemNavigator.newProject;
						}	
						newElement.setProjects(newProjects);
					}

					// hook directory with new project
					fPBWorkspace.setupRemoteFileSystemResourceManager(fPBSystemNavigator.newProject);

					// Folders and files found by getDir are created in the project under this
					// level's name.
					fPBWorkspace.createFolders(fPBSystemNavigator.newProject, folders, dsNameLevel);
					fPBWorkspace.createFiles(fPBSystemNavigator.newProject,files, dsNameLevel);

					// fire a create element changed event for project
					if (fPBSystemNavigator.newProject != null)
					{
						// Only fired when the navigator holds a project; that project is then
						// selected in the workspace.
						fPBWorkspace.fireElementChanged(new ElementChangedEvent(newElement, fPBSystemNavigator.newProject, 1));
						// select project created for this level
						fPBWorkspace.selectAndReveal(fPBSystemNavigator.newProject);
					}
				} // end-for

			} 
						
			((StructuredViewer) fPBSystemNavigator.getResourceViewer()).refresh();

			// if we don't have a current system yet, then set this as the active system
			if (fPBWorkspace.getCurrentSystem() == null)
			{
				// The new system becomes the current one only when none is set yet. Failures are
				// logged and run() continues.
				try {
					fPBWorkspace.setCurrentSystem(newElement);
					
				} catch (JMException je) { // error
					PBSystemPlugin.writeMsg(4,
							" JMException caused while setting current system",
							je);

				} catch (RemoteException re) { // error
					PBSystemPlugin.writeMsg(4,
							" RemoteException caused while setting current system",
							re);

				}
			}
			
		}

		// have PB Workspace refresh passwords
		fPBWorkspace.refreshPasswords();	
				
		// set the host system
		try {
			// Reached on every path that did not return early, including the one where no
			// credentials were set. A RemoteException here is only logged.
			newElement.setHostSystem();
		} catch (RemoteException re)
		{
			PBSystemPlugin.writeMsg(4,
					" Error: RemoteException in NewSystemCreationWizardPage::run while setting HostSystem "+re.getMessage(),
					re);
		}
		
		monitor.worked(800);

		monitor.done();

	}

	/**
	 * Selects and reveals the newly added resource in all parts of the active
	 * workbench window's active page.
	 * 
	 * @see ISetSelectionTarget
	 */
	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		// With no active window or page there is nothing to select, so the method just returns.
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (dw == null)
			return;
		IWorkbenchPage page = dw.getActivePage();
		if (page == null)
			return;
		// Views are added before editors, so views are visited first.
		List parts = new ArrayList();
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));
		ISelection selection = new StructuredSelection(newResource);
		for (Iterator i = parts.iterator(); i.hasNext();) {
			IWorkbenchPart part = (IWorkbenchPart) i.next();
			// get the part's ISetSelectionTarget implementation
			PBSystemPlugin.writeMsg(7,"NewSystemCreationWizardPage.selectAndReveal() - "+part.getClass().getName()+", b: " + (part instanceof ISetSelectionTarget));
			// A part that is not an ISetSelectionTarget itself is asked through getAdapter. Parts
			// that give neither are skipped.
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget)
				target = (ISetSelectionTarget) part;
			else
				target = (ISetSelectionTarget) ((IAdaptable) part).getAdapter(ISetSelectionTarget.class); 
			if (target != null) {
				PBSystemPlugin.writeMsg(7,"...call selectReveal(" + selection + ")");
				final ISetSelectionTarget finalTarget = target;
				// selectReveal is queued with asyncExec, so it runs later on the display thread,
				// once the current operation has returned to the event loop.
				getShell().getDisplay().asyncExec(new Runnable(){
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}

	
    /**
     * Always returns true; there is nothing on this page to validate.
     */
    protected boolean validatePage() {
    	boolean isValid = true;
        return isValid;
    }

	/**
	 * These selection callbacks are left empty. Button clicks are handled by the closure listener
	 * added in createControl.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	// we dont need anything here.
	}

	public void widgetDoubleSelected(SelectionEvent e) {
	// we dont need anything here.
	}

	public void widgetSelected(SelectionEvent e) {
	// we dont need anything here.
	}

 	/**
	 * Answers the standard horizontal filler widget for this dialog.
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
	    // Empty label that fills its grid cell horizontally and spans horizontalSpan columns. With
	    // a span of 1 in a one-column layout it adds one blank row.
	    Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
	    data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}
}
