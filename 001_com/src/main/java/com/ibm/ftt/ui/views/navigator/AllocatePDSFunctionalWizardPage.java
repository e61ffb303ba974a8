/*
 * Implements a wizard page that lets the user choose how a new partitioned or sequential data set
 * gets its allocation attributes. The user can copy them from an existing data set picked through
 * a browse dialog, take them from built-in category and type presets, or leave them empty for
 * advanced entry. Three radio buttons come from a RadioButtonFactory whose value drives
 * validatePage, and every listener in this class ends in validatePage. validatePage rebuilds
 * fHashtable for the chosen option and passes it, with the model data set name, to the wizard
 * through setAllocation. The presets live in two strings that parseCategory, parseType and
 * parseAllocation tokenize to fill the combos and build the key-to-value table.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.copy.PBContainerSelectionDialog;
import com.ibm.ftt.widget.RadioButtonFactory;

import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Acts as its own untyped Listener for the browse button and the model text field, as the property
 * listener of the radio factory, and as the selection listener of both combos; the wizard passed
 * in must implement INewPBResourceWizard, since it is cast to that type throughout.
 */
public class AllocatePDSFunctionalWizardPage extends WizardPage implements Listener, IPropertyChangeListener, SelectionListener {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-B67, " + "(C) Copyright " + "Acme Software 2001, 2002"
			+ " All rights reserved.  "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with Acme Software.";

	private IWorkbench desktop;

	protected org.eclipse.core.resources.IResource newResource;
	
	private Button fBrowseButton;
	
	/**
	 * Read-only, so its content changes only through the browse dialog; each change raises a
	 * Modify event that handleEvent receives.
	 */
	protected Text existingDataSetText;
	protected Combo categoryCombo;
	protected Combo typeCombo;

	protected java.util.Vector errors;
	/**
	 * Holds an error set during a browse; while it is non-null, validatePage leaves the page error
	 * in place, and it is cleared only when the next browse starts.
	 */
	protected String errorMessage;

	private static final int SIZING_TEXT_FIELD_WIDTH = 100;

	protected String expirationDate;
	protected String fDataSetName;

	/**
	 * Its length sets the text limit of the data set name field, and its blanks are that field's
	 * initial content.
	 */
	protected static final String fBlanksX44 = "                                            ";
	protected Text fDataSetNameLabel;

	/**
	 * Name of the resource last read as a model; processExisting sets it and validatePage clears
	 * it for the second and third options, so it reaches setAllocation with a value only under the
	 * first option.
	 */
	protected String fLikeFileName;

	protected IWizard fWizard;
	/**
	 * True for a partitioned data set (folder) and false for a sequential one; it picks the button
	 * labels, name label and advisory messages, and whether a browse result is looked up as a
	 * folder or as a file.
	 */
	protected boolean fFolder;

	/**
	 * Set when a model data set is picked or a combo selection is made; handleBrowseButtonPressed
	 * reads it through isDirty to choose between showing the prompt and checking the text.
	 */
	protected boolean fDirty;

	protected RadioButtonFactory fRadioButtons1;
	protected String BUTTON1;
	protected String BUTTON2;
	protected String BUTTON3;
	protected Button button1; // Use a SEQ data set as a model
	protected Button button2; // Specify common valid combinations
	protected Button button3;

	/**
	 * Named flags passed to setEnabled and setSelection by the shading and radio logic.
	 */
	protected boolean selectFalse = false;
	protected boolean selectTrue = true;

	protected String fSource = "SOURCE=(COBOL,PLI,ASM,REXX,JCL);";
	protected String fListing = "LISTING=(COBOL,PLIv3r1,PLIv3r2,ASM,BINDER);";
	protected String fOthers = "Others=(OBJECT,LOADMOD,ADATA,XML,ProgramObject,SYSDEFSD);";

	/**
	 * Category list in the form NAME=(TYPE,TYPE,...); with each entry ended by ';'. parseCategory
	 * takes every name before '=', and parseType takes the types inside the parentheses of one
	 * category.
	 */
	protected String fCategoriesAndTypes = fSource + fListing + fOthers;

	/**
	 * Shared attribute strings made of KEY(VALUE) pairs separated by blanks; values may hold
	 * commas, which parseAllocation keeps inside one value.
	 */
	protected String fSourceStandard1 = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";
	protected String fSourceStandard2 = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";

	protected String fSourceCobol = "SOURCE.COBOL=" + fSourceStandard1;
	protected String fSourcePLI = "SOURCE.PLI=" + fSourceStandard1;
	protected String fSourceAsm = "SOURCE.ASM=" + fSourceStandard1;
	protected String fSourceRexx = "SOURCE.REXX=" + fSourceStandard2;
	protected String fSourceJcl = "SOURCE.JCL=" + fSourceStandard2;
	
	protected String fListingCobol1 = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B,A) LRECL(133) BLKSIZE(0)";

	protected String fListingCobol = "LISTING.COBOL=" + fListingCobol1;

	protected String fPLIv3r1a = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(132) BLKSIZE(0)";
	protected String fListingPLIv3r1 = "LISTING.PLIv3r1=" + fPLIv3r1a;

	protected String fPLIv3r2b = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(137) BLKSIZE(0)";
	protected String fListingPLIv3r2 = "LISTING.PLIv3r2=" + fPLIv3r2b;

	protected String fListingASM =  "LISTING.ASM=" + fListingCobol1;
	protected String fBINDER = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B,A) LRECL(121) BLKSIZE(0)";
	protected String fListingBINDER = "LISTING.BINDER=" + fBINDER;

	protected String fOthersObject = "Others.OBJECT=" + fSourceStandard1;
	protected String fLoadMod = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(PDS) RECFM(U) LRECL(6144) BLKSIZE(0)";
	protected String fOthersLoadMod = "Others.LOADMOD=" + fLoadMod;
	protected String fOthersAdata = "Others.ADATA=" + fSourceStandard1;
	protected String fxml = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(16383) BLKSIZE(0)"; // RECFM(V,B,A),LRECL(16383)
	protected String fOthersXml = "Others.XML=" + fxml;
	protected String fSYSDEFSD = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";
	protected String fOthersSYSDEFSD = "Others.SYSDEFSD=" + fSYSDEFSD;
	protected String fProgramObject = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(U) LRECL(6144) BLKSIZE(0)";
	protected String fOthersProgramObject = "Others.ProgramObject=" + fProgramObject;

	/**
	 * Concatenated preset entries of the form CATEGORY.TYPE=KEY(VALUE) ...; no ';' separates them,
	 * so parseAllocation recomputes its match flags at each following CATEGORY. and TYPE=. A combo
	 * choice finds its entry only if its names match these, ignoring case.
	 */
	protected String fAllocations = fSourceCobol + fSourcePLI + fSourceAsm + fSourceRexx + fSourceJcl + fListingCobol + fListingPLIv3r1 + fListingPLIv3r2
			+ fListingASM + fListingBINDER + fOthersObject + fOthersLoadMod + fOthersAdata + fOthersXml + fOthersSYSDEFSD + fOthersProgramObject;
	
	/**
	 * Allocation table for the selected option, recomputed on every validatePage call and handed
	 * to the wizard.
	 */
	protected Hashtable fHashtable = null;
	/**
	 * Table read from the model data set by the last browse; it is reset to null when a browse
	 * starts, so a cancelled or failed pick leaves the first option incomplete.
	 */
	protected Hashtable fRemoteHashtable = null;

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/**
	 * AllocatePDSFunctionalWizardPage constructor
	 */
	public AllocatePDSFunctionalWizardPage(IWizard wizard, boolean folder) {
		super("AllocatePDSFunctionalWizardPage"); //$NON-NLS-1$
		this.setTitle(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.title")); //$NON-NLS-1$
		this.setDescription(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.description")); //$NON-NLS-1$
		fWizard = wizard;
		fFolder = folder;

		fDirty = false;

		// Placeholder value until setDataSetName replaces it.
		fDataSetName = "...";
	}

	/**
	 * AllocatePDSFunctionalWizardPage: createControl method
	 */
	public void createControl(org.eclipse.swt.widgets.Composite parent) {
		
		org.eclipse.swt.widgets.Composite composite = new org.eclipse.swt.widgets.Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData());

		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0015");

		createDataSetPropFieldsGroup(composite);

		// Enables only the controls that belong to the first option, which starts selected.
		doCheckboxShadingLogic();

		this.setPageComplete(false);

		existingDataSetText.setFocus();
		// No model has been picked yet, so fRemoteHashtable is null and the page starts incomplete
		// under the first option.
		this.setPageComplete(this.validatePage());
		fDirty = false;
		setControl(composite);
	}
	
	/**
	 * AllocatePDSFunctionalWizardPage: createDataSetPropFieldsGroup method
	 */
	public void createDataSetPropFieldsGroup(org.eclipse.swt.widgets.Composite composite) {
		GridData data;
		
		if (fFolder) {
			BUTTON1 = PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.button1");
			BUTTON2 = PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.button2");
			BUTTON3 = PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.button3");
		} else {
			BUTTON1 = PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.button1");
			BUTTON2 = PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.button2");
			BUTTON3 = PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.button3");
		}
		
		String[] buttonIds = {BUTTON1, BUTTON2, BUTTON3};
		fRadioButtons1 = new RadioButtonFactory(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.choice.functions"),buttonIds);
		// The first option starts selected; the property listener makes every later radio change
		// revalidate the page.
		fRadioButtons1.setValue(BUTTON1);
		fRadioButtons1.addPropertyChangeListener(this);
		
		Composite nameGroup = new Composite(composite, 0);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		nameGroup.setLayout(layout);
		
		data = new GridData();
		data.horizontalIndent = 10;
		nameGroup.setLayoutData(data);
		
		Label nameLabel01 = new Label(nameGroup, 0);
		
		if (fFolder)
			nameLabel01.setText(PBPlugin.getResource("%NewPBFolderResourceWizard.dataSetName"));
		else
			nameLabel01.setText(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.dataSetName"));
		
		// Text input field for data set name
		int dataSetNameStyle = SWT.BORDER | SWT.READ_ONLY; 
		// Read-only display of the target name, filled later by setDataSetName.
		fDataSetNameLabel = new Text(nameGroup, dataSetNameStyle);
		fDataSetNameLabel.setTextLimit(fBlanksX44.length());
		fDataSetNameLabel.setText(fBlanksX44);
	
		// Radiobutton #1 - Use a SEQ data set as a model
		
		Composite containerGroup = new Composite(composite, 0);
		layout = new GridLayout();
		layout.numColumns = 1;
		containerGroup.setLayout(layout);
		
		data = new GridData();
		data.horizontalIndent = 10;
		containerGroup.setLayoutData(data);
		
		button1 = fRadioButtons1.createRadioButton(containerGroup, BUTTON1);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button1.setLayoutData(data);
		button1.addSelectionListener(new AllocatePDSFunctionalWizardPageClosure(this));

		Composite containerGroup2 = new Composite(containerGroup, SWT.NULL);
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup2.setLayout(layout);		
		containerGroup2.setLayoutData(new GridData());	
		
		// Text input field for existing data set name label
		int modelDataSetNameLabelStyle = 0;
		modelDataSetNameLabelStyle = (SWT.SINGLE|SWT.BORDER|SWT.READ_ONLY);  		
		
		existingDataSetText = new Text(containerGroup2, modelDataSetNameLabelStyle);
		// Modify events go to handleEvent, so each browse result triggers shading and
		// revalidation.
		existingDataSetText.addListener (SWT.Modify, this);			 
		data = new GridData();
		data.horizontalIndent = 20;
		existingDataSetText.setLayoutData(data);

		createBrowseButton(containerGroup2);
		
		// Radiobutton #2 - Specify common valid combinations
		
		button2 = fRadioButtons1.createRadioButton(containerGroup, BUTTON2);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button2.setLayoutData(data);
		button2.addSelectionListener(new AllocatePDSFunctionalWizardPageClosure2(this));
			
		Composite containerGroup4 = new Composite(containerGroup, 0);		
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup4.setLayout(layout);
		
		containerGroup4.setLayoutData(new GridData());
		
		Label containerLabel31 = new Label(containerGroup4, 0); 
		containerLabel31.setText(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.categories")); //$NON-NLS-1$
		data = new GridData();
		data.horizontalIndent = 20;
		containerLabel31.setLayoutData(data);

		categoryCombo = new Combo(containerGroup4, SWT.BORDER | SWT.READ_ONLY);
		categoryCombo.addSelectionListener(this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		categoryCombo.setLayoutData(data);

		Label containerLabel22 = new Label(containerGroup4, 0);
		containerLabel22.setText(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.types")); //$NON-NLS-1$
		data = new GridData();
		data.horizontalIndent = 20;
		containerLabel22.setLayoutData(data);

		typeCombo = new Combo(containerGroup4, SWT.BORDER | SWT.READ_ONLY);
		typeCombo.addSelectionListener(this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		typeCombo.setLayoutData(data);
		
		// Radiobutton #3 - Show advanced options
		button3 = fRadioButtons1.createRadioButton(containerGroup, BUTTON3);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button3.setLayoutData(data);
		button3.addSelectionListener(new AllocatePDSFunctionalWizardPageClosure3(this));
		
		// Fills the categories first, then the types for the selected category; with the current
		// presets that is SOURCE with COBOL, PLI, ASM, REXX and JCL.
		parseCategory();
		parseType(categoryCombo.getText().toUpperCase());
	}
	
	/**
	 * Returns the specified container.  The sole reason for this
	 * method is to tailor what will be shown in the initial selection
	 * of the resource dialog. This method validates the path string.
	 *
	 * @return the container for the path, or null if the path is not
	 * valid or does not exist.
	 */
	protected IContainer getSpecifiedContainer() {

		IWorkspaceRoot wsr;
		IStatus result;
		String pathString = null;

		IWorkspace workbench = WorkbenchPlugin.getPluginWorkspace();

		wsr = workbench.getRoot();

		// Only a path that passes workspace validation for files, folders or projects and exists
		// as a local file is resolved; anything else yields null, which becomes the dialog's
		// initial container.
		result = workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);

		if (result.isOK()) {
			IPath path = new Path(pathString);
			File file = new File(pathString);

			if (file.exists()) {
				IResource container = wsr.getFolder(path);

				if (container.getType() == IResource.FILE)
					// a file resolves to its parent container
					return ((IContainer) container.getParent()); 
				else
					return (IContainer) container;
			}
		}
		return null;
	}

	
	public void createBrowseButton(org.eclipse.swt.widgets.Composite dialogArea) {
		fBrowseButton = new Button(dialogArea, SWT.PUSH);
		fBrowseButton.setText(PBPlugin.getResource(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.browseButton")));
		// Selection events go to handleEvent, which dispatches to handleBrowseButtonPressed.
		fBrowseButton.addListener(SWT.Selection, this);

		GridData dataCB = new GridData();
		
		fBrowseButton.setLayoutData(dataCB);
	}

	protected void handleBrowseButtonPressed() {

		// Clearing both first lets validatePage clear the page error again, and keeps the first
		// option incomplete unless this browse produces a table.
		errorMessage = null;
		fRemoteHashtable = null;
		
		boolean resourceProjFlag = false;
		boolean mvsProjFlag = true;
		boolean idProjFlag = true;
		boolean folderFlag = fFolder;
		// Supplies the system name passed to the selection dialog.
		String sysName = ((INewPBResourceWizard)fWizard).getSystemName();

		PBContainerSelectionDialog dialog =
			new PBContainerSelectionDialog
				(this.getShell(),
				 getSpecifiedContainer(),
				 false,			// allowNewContainerName
				 PBPlugin.getResource("%NewDataSetFunctionalWizardPage.selectContainerMsg"),
				 resourceProjFlag,
				 mvsProjFlag,
				 idProjFlag,
				 folderFlag,
				 sysName);		
		
		dialog.open();
		Object [] selectedFolders = dialog.getResult();
		((INewPBResourceWizard)fWizard).setPushDisable(false);		
		// A cancel or empty pick clears the model text and the dirty flag; otherwise the first
		// selected path becomes the text.
		if (selectedFolders == null || selectedFolders.length == 0){
			fDirty = false;
			existingDataSetText.setText(""); //$NON-NLS-1$ 
			} else {
				fDirty = true;
				// PB use selectedFolders to determine data set name				
				IPath path = (IPath)selectedFolders[0];				
				String folderString = path.toString();
				existingDataSetText.setText(folderString);
			}

			// Cleared so a failed lookup leaves no stale model name; processExisting sets it again
			// on success.
			fLikeFileName = null;

			// Need to reset error message back to original before the empty string check
			if (!isDirty() && (existingDataSetText.getText().trim()).length() == 0){
				this.setMessage(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.selectContainerMsg")); //$NON-NLS-1$
			}
			else {
				// check validity of entered string
				String stringPath = existingDataSetText.getText();
				IPath path = new Path(stringPath);
				// The path is resolved against the S390 workspace root, as a folder for a
				// partitioned data set and as a file otherwise.
				IWorkspaceRoot root = PBPlugin.getDefault().getS390Workspace().getRoot();

				IResource resource = null;
				if (path != null) {
					try {
						resource = (fFolder ? root.getFolder(path) : root.getFile(path));
					} catch (IllegalArgumentException iae) {
						// The lookup may reject the path with an IllegalArgumentException;
						// resource then stays null, so the invalid-name message below replaces
						// this one.
						errorMessage = iae.getMessage();
						this.setErrorMessage(errorMessage);
					}
				}
				// check for non null path
				if (resource != null) {
					// The table is only stored here; handleEvent, which called this method, runs
					// validatePage afterwards and copies it into fHashtable.
					fRemoteHashtable = processExisting((IResource) resource);
				}
				else
				{
					errorMessage = PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.invalidLikeDataSetName");
					this.setErrorMessage(errorMessage);					
				}
			}			
	}

	public void handleEvent(Event e) {

		// Shading runs first, so the enabled controls follow the radio state before the event is
		// dispatched.
		doCheckboxShadingLogic();
				
		if (e.widget != null) {			
			Widget source = e.widget;
			if (source == fBrowseButton) {
				handleBrowseButtonPressed();
			}				
			else if (source == categoryCombo) {
				parseType(categoryCombo.getText().toUpperCase());
			}
		}

		((INewPBResourceWizard)fWizard).setPushDisable(false);		

		this.setPageComplete(this.validatePage());
	}
	
	/**
	 * Enables the browse pair only for the first option and the two combos only for the second;
	 * under the third option, or when no button is selected, all four are disabled.
	 */
	public void doCheckboxShadingLogic() {
		
		if (button1.getSelection())		// 'Use SEQ data set as model' selected
		{																							
			categoryCombo.setEnabled(selectFalse);
			typeCombo.setEnabled(selectFalse);	
			existingDataSetText.setEnabled(selectTrue);			
			fBrowseButton.setEnabled(selectTrue);			 			
		}
		else if (button2.getSelection())	// 'Specify common valid combinations' selected
		{
			categoryCombo.setEnabled(selectTrue);
			typeCombo.setEnabled(selectTrue);
			existingDataSetText.setEnabled(selectFalse);
			fBrowseButton.setEnabled(selectFalse);											
		}
		else								// 'Show advanced options' selected
		{																								
			categoryCombo.setEnabled(selectFalse);
			typeCombo.setEnabled(selectFalse);	
			existingDataSetText.setEnabled(selectFalse);
			fBrowseButton.setEnabled(selectFalse);			 			
		}	
	}

	/**
	 * Keeps the radio group exclusive: when this button is selected, the other two are cleared;
	 * when it is not, nothing changes.
	 */
	protected void doRadiobutton1SelectionLogic() {
		
		if (button1.getSelection())		// 'Use SEQ data set as model' selected
		{
			button2.setSelection(selectFalse);
			button3.setSelection(selectFalse);												
		}
	}

	/**
	 * Same exclusivity rule for the second button.
	 */
	protected void doRadiobutton2SelectionLogic() {
		
		if (button2.getSelection())		// 'Specify common valid combinations' selected
		{
			button1.setSelection(selectFalse);	
			button3.setSelection(selectFalse);													
		}
	}

	/**
	 * Same exclusivity rule for the third button.
	 */
	protected void doRadiobutton3SelectionLogic() {
		
		if (button3.getSelection())		// 'Show advanced options' selected
		{
				button1.setSelection(selectFalse);	
				button2.setSelection(selectFalse);													
		}
	}


	/**
	 * Called by the radio factory when its value changes; it restores the wizard's push state and
	 * revalidates for the new option.
	 */
	public void propertyChange(PropertyChangeEvent event){
		((INewPBResourceWizard)fWizard).setPushDisable(false);
		this.setPageComplete(this.validatePage());
	}

	/**
	 * isPageComplete itself runs validatePage, so each call validates twice; both results must be
	 * true and a next page must exist.
	 */
	public boolean canFlipToNextPage() {
		boolean next = this.validatePage();
		return isPageComplete() && this.getNextPage() != null && next;
	}

	/**
	 * Hands the resource to TSOCommandProcessor.listdsi and returns that table; validatePage later
	 * looks in it for ADIRBLK and DSSMS. The resource name is kept as the model name.
	 */
	public Hashtable processExisting(IResource resource) {
		boolean status = false;
		boolean history = false;

		TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
		Hashtable results = tsoCommandProcessor.listdsi(resource);

		fLikeFileName = resource.getName();

		return results;
	}

	public boolean isDirty(){
		return fDirty;
	}
	
	/**
	 * Decides completeness from the radio value and, as side effects, rebuilds fHashtable, sets
	 * the page message, tells the wizard whether to push and passes the table on. It runs on every
	 * isPageComplete call, and each run recomputes from the current controls.
	 */
	protected boolean validatePage() {
		
		doCheckboxShadingLogic();
		
		// reset any previously set error messages 
		if (errorMessage == null)
			this.setErrorMessage(null);
		
		boolean next = false;
		// First option: the page is complete only if the last browse produced a table.
		if (fRadioButtons1.getValue().equals(BUTTON1)) { // Use existing
			fHashtable = fRemoteHashtable;
			next = (fHashtable != null);			
		} else if (fRadioButtons1.getValue().equals(BUTTON2)) {
			// Specify common valid combinations
			// set fHashTable from allocations string 
			next = true;
			// Second option: always complete, and the table is rebuilt from the presets for the
			// current combo texts; for example, LISTING and PLIV3R2 yield LRECL 137 and RECFM
			// V,B,A.
			fHashtable = this.parseAllocation(fAllocations, categoryCombo.getText().toUpperCase(), typeCombo.getText().toUpperCase());			
			this.setMessage(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.couldGoToNextPageOrChooseCategoryAndType"));
			fLikeFileName = null;
		} else if (fRadioButtons1.getValue().equals(BUTTON3)) {
			// Show advanced options
			fLikeFileName = null;
			next = true;

			// Third option passes an empty table, so the wizard receives no preset values.
			fHashtable = new Hashtable();
			if (fFolder)
				this.setMessage(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.forAdvanced"));
			else
				this.setMessage(PBPlugin.getResource("%AllocateSEQFunctionalWizardPage.forAdvanced"));				
		}
		
		((INewPBResourceWizard)this.getWizard()).setPush(next);
		
		// A null table, which occurs under the first option before a successful browse, is not
		// sent, so the wizard keeps whatever it last received.
		if (fHashtable != null) 
		{ 
			// Needed to enforce required fields  		
			if (button1 != null && button1.getSelection())
			{
				// For a model data set, an empty table gets one warning and a table lacking
				// ADIRBLK or DSSMS gets another; neither makes the page incomplete.
				if (fHashtable.size() > 0)
				{
					if(fHashtable.get("ADIRBLK") == null || fHashtable.get("DSSMS") == null )
						this.setMessage(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.missingDataSetPropsMsg"));
				}
				else
					this.setMessage(PBPlugin.getResource("%AllocatePDSFunctionalWizardPage.noDataSetPropsMsg"));							 	 
			}
			((INewPBResourceWizard)fWizard).setAllocation(fHashtable,fLikeFileName);
		}

		return next;
	}
	
	/**
	 * Ignores the flag stored by setPageComplete and validates afresh on each query.
	 */
	public boolean isPageComplete() {
		return validatePage();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
	public void widgetDoubleSelected(SelectionEvent e) {
	}
	/**
	 * Any combo selection marks the page dirty; a category change refills the types first, so
	 * validation parses the preset for the new category and its first type.
	 */
	public void widgetSelected(SelectionEvent e) {
		fDirty = true;
		if (e.widget != null) {			
			Widget source = e.widget;
			if (source == categoryCombo) {
				parseType(categoryCombo.getText().toUpperCase());
			}
			this.setPageComplete(this.validatePage());	
		}
	}
	
	/**
	 * Tokenizes fCategoriesAndTypes and keeps the delimiters; each '=' adds the token before it as
	 * a category, so the combo gets SOURCE, LISTING and Others in that order. One-character tokens
	 * that are not delimiters count as names like longer ones.
	 */
	public void parseCategory() {

		categoryCombo.removeAll();

		String lastToken = null;
		String delimiters = " =(,);";
		boolean returnDelimiters = true;
		StringTokenizer st = new StringTokenizer(fCategoriesAndTypes, delimiters, returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.length() == 1) {
				if (delimiters.indexOf(token.charAt(0)) > -1) {
					// have a delimiter
					switch (token.charAt(0)) {
					case '=':
						// beginning of category == last token
						categoryCombo.add(lastToken);
						break;
					default:
						break;
					} // end switch
				} // end if
				else {
					// have a plain character to add to token
					lastToken = token;
				}
			} else {
				// have a string to add to token
				lastToken = token;
			} // end else
		} // end while

		// getItem(0) requires the preset string to hold at least one NAME= entry.
		categoryCombo.select(0);
		categoryCombo.setText(categoryCombo.getItem(0));
	}

	/**
	 * Fills typeCombo with the types of one category, matched ignoring case so that the
	 * upper-cased OTHERS finds Others. For SOURCE, '=' sets the match, '(' clears the combo, each
	 * ',' adds the token before it (COBOL, PLI, ASM, REXX), ')' adds JCL and ';' ends the match.
	 */
	public void parseType(String category) {

		String lastToken = null;
		int i = 0;
		String delimiters = " =(,);";
		boolean endTypes = false;
		boolean rightCategory = false;
		boolean returnDelimiters = true;
		java.util.StringTokenizer st = new java.util.StringTokenizer(fCategoriesAndTypes, delimiters, returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.length() == 1) {
				if (delimiters.indexOf(token.charAt(0)) > -1) {
					// have a delimiter
					switch (token.charAt(0)) {
					case '=':
						// beginning of category == last token
						rightCategory = lastToken.equalsIgnoreCase(category);
						break;
					case '(':
						// beginning of types
						if (rightCategory)
						{
							typeCombo.removeAll();
						}
						break;
					case ',':
					case ' ':
						if (rightCategory)
						{
							typeCombo.add(lastToken);
						}
						break;
					case ')':
						endTypes = true;
						if (rightCategory)
						{
							typeCombo.add(lastToken);
						}
						break;
					case ';':
						// end of category
						rightCategory = false;
						break;
					default:
						break;
					} // end switch
				} // end if
				else {
					// have a plain character to add to token
					lastToken = token;
				}
			} else {
				// have a string to add to token
				lastToken = token;
			} // end else
		} // end while

		// The combo is cleared and refilled only when the category matched; otherwise the earlier
		// types remain and the first of them is selected.
		typeCombo.select(0);
		typeCombo.setText(typeCombo.getItem(0));
	}

	/**
	 * Builds a KEY-to-VALUE table for one CATEGORY.TYPE entry; commas are not delimiters here, so
	 * 300,100 stays whole. For SOURCE and COBOL, '.' sets rightCategory, '=' sets rightType, '('
	 * after ADIRBLK records the key and ')' after 20 stores ADIRBLK=20. TYPE=BLOCKS, SPACE=300,100
	 * and RECFM=F,B follow. With no match, the table is empty.
	 */
	public Hashtable parseAllocation(String allocations, String category, String type) {

		Hashtable results = new Hashtable();

		String lastToken = null;
		String key = null;
		int count = 0;
		int i = 0;
		String delimiters = " .=();";									
		boolean endTypes = false;
		boolean rightCategory = false;
		boolean rightType = false;
		char lastDelimiter = ' ';
		boolean returnDelimiters = true;
		java.util.StringTokenizer st = new java.util.StringTokenizer(allocations, delimiters, returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.length() == 1) {
				if (delimiters.indexOf(token.charAt(0)) > -1) {
					// have a delimiter
					switch (token.charAt(0)) {
					// The next entry's category comes straight after the previous ')', so the
					// flags are recomputed here and at '=' rather than reset by ';'.
					case '.':
						// beginning of category == last token
						rightCategory = lastToken.equalsIgnoreCase(category);
						break;
					case '=':
						// beginning of type == last token
						rightType = lastToken.equalsIgnoreCase(type);
						break;
					case '(':
						// Remembers the key so that the value closed by ')' can be stored under
						// it.
						key = lastToken;
						break;
					case ')':
						if (rightCategory && rightType)
						{
							// A repeated key within one entry would replace the earlier value in
							// the table.
							results.put(key, lastToken);
							count++;
						}
						break;
					case ';':
						// end of allocation entry
						rightCategory = false;
						rightType = false;
						break;
					default:
						break;
					} // end switch
					lastDelimiter = token.charAt(0);
				} // end if
				else {
					// have a plain character to add to token
					lastToken = token;
				}
			} else {
				// have a string to add to token
				lastToken = token;
			} // end else
		} // end while
		
		return results;
	}
	
	/**
	 * Stores the name and shows it in the read-only field, whose text limit is the length of
	 * fBlanksX44.
	 */
	public void setDataSetName(String name)
	{
		fDataSetName = name;

		fDataSetNameLabel.setText(fDataSetName);
		
	}
}
