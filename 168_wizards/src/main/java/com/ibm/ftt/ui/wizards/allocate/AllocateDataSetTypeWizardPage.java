package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.container.PBContainerSelectionDialog;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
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
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for choosing how the attributes of a new data set are obtained:
 * from an existing data set, from a category and type, or entered later.
 */
public class AllocateDataSetTypeWizardPage extends WizardPage implements Listener, IPropertyChangeListener, SelectionListener
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

	protected IZOSDataSet newResource;
	private Button          fBrowseButton;
	protected Text			existingDataSetText;	
	protected Combo    		categoryCombo;
	protected Combo    		typeCombo;
	protected String 		errorMessage;				// not-null indicates an error condition  
	
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;
	
	/* General (none customized) Variables */
	protected String 		fDataSetName;				
	protected static final String  fBlanksX44 = "                                            "; //44-blanks    
	protected Label			fDataSetNameLabel;    
	protected String 		fLikeFileName;
	protected IWizard 		fWizard;
	protected boolean 		fFolder;
	protected boolean 		fDirty;
	protected boolean 		fGeneration = false;

	/* Controls needed to either shade or enable validatePage for PDS wizard, GDS Wizard, and SEQ wizard) */
	protected IPhysicalContainer 	fContainer;
	protected RadioButtonFactory 	fRadioButtons1;
	protected String 				BUTTON1;
	protected String 				BUTTON2;
	protected String 				BUTTON3;
	protected Button                button1;
	protected Button                button2;
	protected Button                button3;
	protected boolean 				selectFalse = false;
	protected boolean 				selectTrue  = true;
	
	/* Start of storage for processExisting and parseAllocation (including data sets for allocation with existing values) */
	// Each allocation entry has the form CATEGORY.TYPE=KEY(value) KEY(value) ...
	protected String fSource       = "SOURCE=(ASM,C/C++,COBOL,JCL,PLI,REXX);";   //$NON-NLS-1$
	protected String fListing      = "LISTING=(ASM,BINDER,COBOL,PLIv3r1,PLIv3r2);"; //$NON-NLS-1$
	protected String fOthers       = "Others=(ADATA[ASM],DBRMLIB,EQALANGX,LOADMOD,OBJECT,ProgramObject,SYSDEBUG,SYSEVENT,SYSDEFSD,XML);"; //$NON-NLS-1$
	/**
	 * Category lists are ';'-terminated, and parseType relies on that to stop at the end of one
	 * category.
	 */
	protected String fCategoriesAndTypes = fSource + fListing + fOthers;

	protected String fSourceStandard1              = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";	
	protected String fSourceStandard2              = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";	
	protected String fSourceCobol                  = "SOURCE.COBOL="+fSourceStandard1;	
	protected String fSourcePLI                    = "SOURCE.PLI="+fSourceStandard1;	
	protected String fSourceAsm                    = "SOURCE.ASM="+fSourceStandard1;	
	protected String fSourceRexx                   = "SOURCE.REXX="+fSourceStandard2;	
	protected String fSourceJcl                    = "SOURCE.JCL="+fSourceStandard2;	
	protected String fListingCobol1                = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B,A) LRECL(133) BLKSIZE(0)";	
	protected String fListingCobol                 = "LISTING.COBOL="+fListingCobol1;	
	protected String fPLIv3r1a                     = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(132) BLKSIZE(0)";	
	protected String fListingPLIv3r1               = "LISTING.PLIv3r1="+fPLIv3r1a;	
	protected String fPLIv3r2b                     = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(137) BLKSIZE(0)";	
	protected String fListingPLIv3r2               = "LISTING.PLIv3r2="+fPLIv3r2b;	
	protected String fListingASM                   = "LISTING.ASM="+fListingCobol1;		
	protected String fBINDER                       = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B,A) LRECL(121) BLKSIZE(0)";	
	protected String fListingBINDER                = "LISTING.BINDER="+fBINDER;	
	protected String fOthersObject                 = "Others.OBJECT="+fSourceStandard1;	
	protected String fLoadMod                      = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(PDSE) RECFM(U) LRECL(0) BLKSIZE(0)";	
	protected String fOthersLoadMod                = "Others.LOADMOD="+fLoadMod;	
	protected String fADATA                        = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B) LRECL(8188) BLKSIZE(0)";	
	protected String fOthersAdata                  = "Others.ADATA[ASM]="+fADATA;	
	protected String fEQALANGX                     = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B) LRECL(1562) BLKSIZE(0)";	
	protected String fOthersEqalangx               = "Others.EQALANGX="+fEQALANGX;	
	protected String fSYSDEBUG                     = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(1024) BLKSIZE(0)";	
	protected String fOthersSysdebug               = "Others.SYSDEBUG="+fSYSDEBUG;	
	protected String fSYSEVENT                     = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B) LRECL(4095) BLKSIZE(0)";	
	protected String fOthersSysevent               = "Others.SYSEVENT="+fSYSEVENT;	
	protected String fOthersDBRMLIB                = "Others.DBRMLIB="+fSourceStandard1;	
	protected String fxml                          = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(16383) BLKSIZE(0)";
	protected String fOthersXml                    = "Others.XML="+fxml;	
	protected String fSYSDEFSD                     = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";
	protected String fOthersSYSDEFSD               = "Others.SYSDEFSD="+fSYSDEFSD;	
	protected String fProgramObject                = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(U) LRECL(0) BLKSIZE(0)";
	protected String fOthersProgramObject          = "Others.ProgramObject="+fProgramObject;	

	/**
	 * Entries are joined without separators. Each new entry's "CATEGORY." follows the previous
	 * entry's final "BLKSIZE(0)", and parseAllocation treats that word as lastToken before the
	 * '.'.
	 */
	protected String fAllocations  = fSourceCobol + fSourcePLI + fSourceAsm + fSourceRexx + fSourceJcl + 
									 fListingCobol + fListingPLIv3r1 + fListingPLIv3r2 + fListingASM + fListingBINDER + 
									 fOthersObject + fOthersLoadMod + fOthersDBRMLIB + fOthersAdata + fOthersEqalangx +
									 fOthersSysdebug + fOthersSysevent + fOthersXml + fOthersSYSDEFSD + fOthersProgramObject;
	
	/* Storage for parsed information */
	protected Hashtable<String,String> fHashtable      = null; // Hashtable of attributes matching the chosen category/type
	protected Hashtable<String,String> fRemoteHashtable = null;   // Hashtable containing attributes from a chosen REMOTE Like DataSet
		
	/* Storage for "existing" dataset for Update Project PDS */
	protected Hashtable<String,String> fAttributesOut;// Attributes obtained from a Processed IZOSDataSet
	protected IZOSDataSet fResource;				  // IZOSDataSet chosen as template for allocation from
	protected IStructuredSelection fCurrentSelection;
	protected IZOSDataSet fSelectedDataSet = null;

	protected boolean needDefaultCategoryAndType = true;
	
	// LABELS for which the Data Set Name is expected to be
	protected String dataSetNameLabel = WizardsResources.NewPBFolderResourceWizard_dataSetName;	
	
	/**
	 * Creates a new data set container wizard page.
	 */
	public AllocateDataSetTypeWizardPage(IWizard wizard, boolean folder, IStructuredSelection selection) {
		this(wizard, folder, false, selection);
	}
	
	public AllocateDataSetTypeWizardPage(IWizard wizard, boolean folder, IStructuredSelection selection, boolean needCategoryAndType) {
		this(wizard, folder, false, selection);
		needDefaultCategoryAndType = needCategoryAndType;
	}
	
	/**
	 * Creates a new data set container wizard page.
	 */
	public AllocateDataSetTypeWizardPage(IWizard wizard, boolean folder, boolean generation, IStructuredSelection selection)
	{
		super("AllocatePDSFunctionalWizardPage"); //$NON-NLS-1$
		setTitle(WizardsResources.NewDataSetFunctionalWizardPage_title); 
		setDescription(WizardsResources.NewDataSetFunctionalWizardPage_description);
		
		fWizard = wizard;
		fFolder = folder;
		fDirty = false;
		fDataSetName = "..."; //$NON-NLS-1$	
		fCurrentSelection = selection;
		// Remember the generation data group when allocating a generation data set
		
		Object selected = fCurrentSelection.getFirstElement();
			
		if (generation && selected instanceof MVSFileResource)
		{
			ZOSResource zosResource = ((MVSFileResource) selected).getZOSResource();	
			if (zosResource instanceof IZOSGenerationDataGroup)
			{
				fGeneration = true;
				fContainer = (IZOSGenerationDataGroup)zosResource;
			}
		}	
	}

	public void createControl(Composite parent) {

		final Composite composite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		GridData data = new GridData();
		composite.setLayout(layout);
		composite.setLayoutData(data);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop" + ".alcw" + "0002"); //$NON-NLS-1$
				
		createDataSetPropFieldsGroup(composite);
		doCheckboxShadingLogic();
		setPageComplete(false);
		fDirty = false;
		initializePage();
		setPageComplete(validatePage());
		
		setControl(composite);
	}
	
	public void createDataSetPropFieldsGroup(Composite composite)
	{

		/* Check for Generation Data Set, MPF for folder, and PDS folder */
		if (fGeneration)
		{
			BUTTON1 = WizardsResources.AllocateGDSFunctionalWizardPage_button1;
			BUTTON2 = WizardsResources.AllocateGDSFunctionalWizardPage_button2;
			BUTTON3 = WizardsResources.AllocateGDSFunctionalWizardPage_button3;
		} else 
		if (fFolder) {
			BUTTON1 = WizardsResources.AllocatePDSFunctionalWizardPage_button1;
			BUTTON2 = WizardsResources.AllocatePDSFunctionalWizardPage_button2;
			BUTTON3 = WizardsResources.AllocatePDSFunctionalWizardPage_button3;
		} else {
			BUTTON1 = WizardsResources.AllocateSEQFunctionalWizardPage_button1;
			BUTTON2 = WizardsResources.AllocateSEQFunctionalWizardPage_button2;
			BUTTON3 = WizardsResources.AllocateSEQFunctionalWizardPage_button3;				
		}

		// Without a category and type, only the existing and advanced choices are offered, and
		// advanced becomes the default.
		if (!needDefaultCategoryAndType) {
			BUTTON1 = WizardsResources.AllocatePDSFunctionalWizardPage_button1;
		}
		if (needDefaultCategoryAndType){
			String[] threeButtonIds = new String[] {BUTTON1, BUTTON2, BUTTON3};		
			fRadioButtons1 = new RadioButtonFactory(WizardsResources.AllocatePDSFunctionalWizardPage_choice_functions, threeButtonIds);
			fRadioButtons1.setValue(BUTTON2);
		} else {
			String[] twoButtonIds = new String[] {BUTTON1, BUTTON3};		
			fRadioButtons1 = new RadioButtonFactory(WizardsResources.AllocatePDSFunctionalWizardPage_choice_functions, twoButtonIds);
			fRadioButtons1.setValue(BUTTON3);
		}
		fRadioButtons1.addPropertyChangeListener(this);

		Composite nameGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		nameGroup.setLayout(layout);
		GridData data = new GridData();
		data.horizontalIndent = 10;
		nameGroup.setLayoutData(data);
		
		Label nameLabel01 = new Label(nameGroup, SWT.NONE);
		if (fGeneration)      {nameLabel01.setText(WizardsResources.AllocateGDSSystemSelectionWizardPage_dataSetName);}
		else if (fFolder)     {nameLabel01.setText(WizardsResources.NewPBFolderResourceWizard_dataSetName );}
		else                  {nameLabel01.setText(WizardsResources.AllocateSEQSystemSelectionWizardPage_dataSetName);}
		if (!needDefaultCategoryAndType) nameLabel01.setText(getDataSetNameLabel());
		fDataSetNameLabel = new Label(nameGroup, SWT.NONE);
        // 44 blanks reserve the label's width for a full data set name before setDataSetName
        // supplies one.
        fDataSetNameLabel.setText(fBlanksX44);
        data = new GridData();
        data.widthHint = 215;
        fDataSetNameLabel.setLayoutData(data);
        
		Composite containerGroup = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		containerGroup.setLayout(layout);
		data = new GridData();
		data.horizontalIndent = 10;
		containerGroup.setLayoutData(data);
		
		// USE EXISTING button and Browse in case of MVS Dataset (& GDS)
		button1 = fRadioButtons1.createRadioButton(containerGroup, BUTTON1);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button1.setLayoutData(data);
		// Set up or detail this selection via SelectionAdapter()
		button1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doRadiobutton1SelectionLogic();
			}
		});	
		Composite containerGroup2 = new Composite(containerGroup, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup2.setLayout(layout);
		containerGroup2.setLayoutData(new GridData());
		existingDataSetText = new Text(containerGroup2, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		existingDataSetText.addListener(SWT.Modify, this);
		data = new GridData();
		data.horizontalIndent = 20;
		data.widthHint = 270;
		existingDataSetText.setLayoutData(data);
		createBrowseButton(containerGroup2);			
		
		// FUNCTIONAL AREAS button (single-line) 
		if (needDefaultCategoryAndType){
			button2 = fRadioButtons1.createRadioButton(containerGroup, BUTTON2);
			data = new GridData();
			data.horizontalAlignment = GridData.FILL;
			button2.setLayoutData(data);
			// Set up or detail this selection via SelectionAdapter()
			button2.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					doRadiobutton2SelectionLogic();
				}
			});

			Composite containerGroup4 = new Composite(containerGroup, SWT.NULL);
			layout = new GridLayout();
			layout.numColumns = 2;
			containerGroup4.setLayout(layout);
			containerGroup4.setLayoutData(new GridData());

			Label containerLabel31 = new Label(containerGroup4, SWT.NULL);
			containerLabel31.setText(WizardsResources.NewDataSetFunctionalWizardPage_categories); 
			data = new GridData();
			data.horizontalIndent = 20;
			containerLabel31.setLayoutData(data);

			// dropdown lists
			categoryCombo = new Combo(containerGroup4, SWT.BORDER | SWT.READ_ONLY);
			categoryCombo.addSelectionListener(this);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = SIZING_TEXT_FIELD_WIDTH;
			categoryCombo.setLayoutData(data);

			Label containerLabel22 = new Label(containerGroup4, SWT.NULL);
			containerLabel22.setText(WizardsResources.NewDataSetFunctionalWizardPage_types); 
			data = new GridData();
			data.horizontalIndent = 20;
			containerLabel22.setLayoutData(data);
			
			// dropdown lists
			typeCombo = new Combo(containerGroup4, SWT.BORDER | SWT.READ_ONLY);
			typeCombo.addSelectionListener(this);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = SIZING_TEXT_FIELD_WIDTH;
			typeCombo.setLayoutData(data);
		}
		
		// Only ADVANCED button here
		button3 = fRadioButtons1.createRadioButton(containerGroup, BUTTON3);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button3.setLayoutData(data);
		// Set up or detail this selection via SelectionAdapter()
		button3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doRadiobutton3SelectionLogic();
			}
		});
		
		if (needDefaultCategoryAndType){
			// Initially populate the Category and Type combo boxs
			parseCategory(); //Populate	
			parseType(categoryCombo.getText().toUpperCase());//Populate
		}
	}

	protected IContainer getSpecifiedContainer() {
		String pathString = null;

		IWorkspace workbench = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot wsr = workbench.getRoot();
		// pathString is null here, so the validation result decides whether a starting container
		// is passed to the dialog.
		if (workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT).isOK()) {
			IPath path = new Path(pathString);
			// Check if the specified path is workspace-relative or an absolute path to
			// the file system
			File file = new File(pathString);
			if (file.exists()) {
				IContainer container = wsr.getFolder(path);
				if (container.getType() == IResource.FILE) {
					return container.getParent();
				} else {
					return container;
				}
			}
		}
		return null;
	}

	/**
	 * Creates the browse button, which pops up a selection dialog, which passes on the physical location
	 * of the selected data set
	 */
	public void createBrowseButton(Composite dialogArea) 
	{
		fBrowseButton = new Button(dialogArea, SWT.PUSH);
		fBrowseButton.setText(WizardsResources.NewDataSetFunctionalWizardPage_browseButton);
		fBrowseButton.addListener(SWT.Selection, this);
		GridData dataCB = new GridData();
		fBrowseButton.setLayoutData((dataCB)); 
	}

	protected void handleBrowseButtonPressed() {

		errorMessage = null;
		// Clearing these first means a failed lookup leaves the "existing" choice incomplete
		// rather than holding stale attributes.
		fRemoteHashtable = null;
		
		boolean resourceProjFlag = false;
		boolean mvsProjFlag = true;
		boolean idProjFlag  = true;
		boolean folderFlag  = fFolder;
		boolean generationFlag = fGeneration;
                
	    //dialog needs your chosen systemId, if any 
	    String sysName = ((INewPBResourceWizard)fWizard).getSystemName();
		
		final PBContainerSelectionDialog dialog = new PBContainerSelectionDialog(
				getShell(), 
				getSpecifiedContainer(),
				false, 
				WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg,
				resourceProjFlag, 
				mvsProjFlag, 
				idProjFlag, 
				folderFlag,
				generationFlag,
				fContainer,
				sysName);
		dialog.open();
		
		Object[] selectedFolders = dialog.getResult();
		((INewPBResourceWizard)fWizard).setPushDisable(false);//Dirty
		if (selectedFolders == null || selectedFolders.length == 0) {
			fDirty = false;
		} else {
			fDirty = true;
			IPath path = (IPath) selectedFolders[0];
			String folderString = path.toString();
			existingDataSetText.setText(folderString);
		}
		
		// Either CANCEL or OK which ended with selectedFolder 
		fLikeFileName = null;
		// Cancelling with an empty text field only prompts the user. If the field keeps an earlier
		// name, that data set is looked up again.
		if (!isDirty() && existingDataSetText.getText().trim().length() == 0) {
			setMessage(WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg);
		} else {
			/*
			 * Look up the like data set and read its attributes
			 */
			String stringPath = existingDataSetText.getText();
			IPath path = new Path (stringPath);
			IZOSDataSet resource = null;
			IZOSResourceIdentifier identifier;
			if (path != null){
			    identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		        identifier.setDataSetName(path.toString());
		        identifier.setSystem(sysName);
		        ZOSPhysicalResourceFinder finder=(ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		        resource = (IZOSDataSet) finder.findPhysicalResource(identifier);
			}
	        if (resource != null){
	        	fRemoteHashtable = processExisting(resource);	 
	        	String recordFormat = fRemoteHashtable.get("RECFM");	 
	        	// A RECFM that is missing or "." means LISTDSI gave no usable attributes.
	        	// fRemoteHashtable stays set, but the error blocks the page.
	        	if (recordFormat == null || recordFormat.equalsIgnoreCase(".")){
	        		errorMessage = WizardsResources.AllocatePDSFunctionalWizardPage_unavailableDataSetAttributes; 
	        		setErrorMessage(errorMessage);	 
	        	}
	        } else {
	        	errorMessage = WizardsResources.AllocatePDSFunctionalWizardPage_invalidLikeDataSetName;
	        	setErrorMessage(errorMessage);
	        }
		}
	}	
	
	public void handleEvent(Event e) {
		
		/*
		 * Update enablement of the EXISTING / FUNCTIONAL AREAS / ADVANCED controls
		 */
		doCheckboxShadingLogic();
		
        if( null != e.widget )
        {
            final Widget source = e.widget;
            
            if( source == fBrowseButton )
            {				
            	handleBrowseButtonPressed();
            }
            else if( source == categoryCombo )
            {	
            	parseType(categoryCombo.getText().toUpperCase());
            }
        }
		
        //Always PUSH the NEXT button
		((INewPBResourceWizard)fWizard).setPushDisable(false);//Dirty
		((INewPBResourceWizard)fWizard).setPush(true);         //Clean
		setPageComplete(validatePage());		
	}

	public void doCheckboxShadingLogic() {
		
		// EXISTING selected vs. Else case
		if (button1.getSelection()) { 
			// Insert Shading of categories and types selections
			if (categoryCombo != null && typeCombo != null){
				categoryCombo.setEnabled(selectFalse);
			    typeCombo.setEnabled(selectFalse);
			}
			existingDataSetText.setEnabled(selectTrue);
			fBrowseButton.setEnabled(selectTrue);
		} else {
			// FUNCTIONALAREAS selected vs. Else case
			if (needDefaultCategoryAndType && button2.getSelection() ) {
				// Removal of Shading of categories and types selections
				if (categoryCombo != null && typeCombo != null){
					categoryCombo.setEnabled(selectTrue);
				    typeCombo.setEnabled(selectTrue);
				}
				existingDataSetText.setEnabled(selectFalse);
				fBrowseButton.setEnabled(selectFalse);
			} else { // ADVANCED 
				// Insert Shading of categories and types selections
				if (categoryCombo != null && typeCombo != null){
					categoryCombo.setEnabled(selectFalse);
				    typeCombo.setEnabled(selectFalse);
				}
				existingDataSetText.setEnabled(selectFalse);
				fBrowseButton.setEnabled(selectFalse);
			}
		}
	}
	
	protected void doRadiobutton1SelectionLogic() {
		// Deselect the other radio buttons
		if (button1.getSelection()) {
			if (needDefaultCategoryAndType){
				button2.setSelection(selectFalse);
			}
			button3.setSelection(selectFalse);
		}
	}
	
 	protected boolean fGatewayProblem = false;	
 	
 	protected void doRadiobutton2SelectionLogic() {
		// Deselect the other radio buttons
		if (needDefaultCategoryAndType && button2.getSelection()) {
			button1.setSelection(selectFalse);
			button3.setSelection(selectFalse);
		}
		// Changing to this choice clears an error raised against a like data set, so the page can
		// complete again.
		if((fGatewayProblem) && (errorMessage != null) ){
			errorMessage = null;
			setPageComplete(validatePage());
		}
	}

	protected void doRadiobutton3SelectionLogic() {	
		// regardless of choices in Fields in CUSTOMIZED 
		// will be no DS attributes
		if (button3.getSelection()) {
			button1.setSelection(selectFalse);
			if (needDefaultCategoryAndType) {
				button2.setSelection(selectFalse);
			}
		}
		
		if((fGatewayProblem) && (errorMessage != null) ){
			errorMessage = null;
			setPageComplete(validatePage());
		}
	}	
	
	/* PropertyChangeEvent from Radio Buttons */
	public void propertyChange(PropertyChangeEvent event) {
		/*Dirty*/((INewPBResourceWizard)fWizard).setPushDisable(false);
		setPageComplete(validatePage());
	}

	public boolean canFlipToNextPage() {
		boolean all = validatePage();
 		return (isPageComplete() && getNextPage() != null) && all;
 	}
	
 	/** 
 	 * Given a data set, retrieve its attributes with LISTDSI
 	 * @param resource the data set used as template
 	 * @return the attributes of the data set
 	 */
 	public Hashtable<String, String> processExisting(final IZOSDataSet resource){
 		
 		fResource = resource;
 		
		 // Blocks the UI thread with a busy cursor until LISTDSI returns, so fAttributesOut is set
		 // before it is read below.
		 BusyIndicator.showWhile( fWizard.getContainer().getShell().getDisplay(),
				 new Runnable() {
                   public void run() { 
                	   TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
                	   fAttributesOut = tsoCommandProcessor.listdsi((com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet) fResource);
					}
		            }
		     );
		
		 // Now get the DSSMS from the info that you know from the Remote DS
		 if (resource instanceof ZOSDataSetImpl)
		 {
			 IMVSResource mvsRes = ((ZOSDataSetImpl) resource).getMvsResource();
			 if (mvsRes instanceof IPartitionedDataSet)
			 {
				 IPartitionedDataSet pds = (IPartitionedDataSet)mvsRes;
				 String dsnType = pds.getDsnType();
				 if(dsnType != null) {
				 	// DSSMS and MAXGENS come from the partitioned data set's own metadata, since
				 	// validatePage needs DSSMS to accept a like data set.
				 	fAttributesOut.put("DSSMS",pds.getDsnType()); //$NON-NLS-1$
				 }
				 // Any MAXGENS value that LISTDSI already supplied takes precedence.
				 if(fAttributesOut.get("MAXGENS") == null) {
					 fAttributesOut.put("MAXGENS",pds.getMaxgens());
				 }
			 }
		 }
 		
 		fLikeFileName = fResource.getName();
 		return fAttributesOut;
 	}

 	/*
 	 * 
 	 * Start of validation of DS attributes, category and type
 	 * 
 	 */

 	public boolean isDirty() {
		return fDirty;
	}
  	
 	/**
 	* Builds the attributes for the selected radio button and checks them.
 	* @return true if page is complete
 	*/
 	protected boolean validatePage() {		
		
		doCheckboxShadingLogic();
		
		// A non-null errorMessage blocks the page entirely. It is cleared only by a Browse press,
		// or by radio 2 or 3 when fGatewayProblem is set.
		if (errorMessage == null) {	
		setErrorMessage(null);
		boolean next = false;
		
		if (fRadioButtons1.getValue().equals(BUTTON1)) {
			fHashtable = fRemoteHashtable;
			// The "existing" choice is complete only after a like data set has been read, either
			// through Browse or through initializePage.
			next = ( fHashtable != null );
			
		} else if (needDefaultCategoryAndType && fRadioButtons1.getValue().equals(BUTTON2)) {
			next = true;
			// Recomputed on every validation, so changing a combo immediately changes the
			// attributes used by later pages.
			fHashtable = parseAllocation(fAllocations, categoryCombo.getText().toUpperCase(), typeCombo.getText().toUpperCase());
			setMessage(WizardsResources.NewDataSetFunctionalWizardPage_couldGoToNextPageOrChooseCategoryAndType);	
			fLikeFileName = null;	
			
		} else if (fRadioButtons1.getValue().equals(BUTTON3)) {
			fLikeFileName = null;
			next = true;
			fHashtable = new Hashtable<String, String>();
			if (fFolder) {            //selected PDS
				setMessage(WizardsResources.AllocatePDSFunctionalWizardPage_forAdvanced); 
			} else if (needDefaultCategoryAndType){  //selected SEQ
				setMessage(WizardsResources.AllocateSEQFunctionalWizardPage_forAdvanced);
			}
		}
				
		// Set status of the NEXT button
		((INewPBResourceWizard)getWizard()).setPush(next);	// However, forward paging may end up blocked (without an error message)		

		// Check the attributes of an existing data set before moving on
		if (fHashtable != null && (  button1 != null && button1.getSelection())) {
			if (fHashtable.size() > 0 ){ 
				// ADIRBLK and DSSMS are both required from a like data set. Without them the error
				// persists through fGatewayProblem until another radio is chosen.
				if ((fHashtable.get("ADIRBLK") == null) || (fHashtable.get("DSSMS") == null)) { 
					setErrorMessage(WizardsResources.AllocatePDSFunctionalWizardPage_missingDataSetPropsMsg);
					errorMessage    = WizardsResources.AllocatePDSFunctionalWizardPage_missingDataSetPropsMsg;
					fGatewayProblem = true;
				}
			} else {//fHashtable is empty
				setMessage(WizardsResources.AllocatePDSFunctionalWizardPage_noDataSetPropsMsg);	
			}
		} //EXISTING selected	
		
		return next; 
		} else {
	 		return false;
	 	}
	}		

    /**
     *  Ensure Next function works
     */    
    public boolean isPageComplete() {
		// isPageComplete re-runs full validation, including the shading and messages, every time
		// the wizard asks.
		return validatePage();
    }
    
        public void widgetDefaultSelected(SelectionEvent e) {
    	}

    	public void widgetDoubleSelected(SelectionEvent e) {
    	}

    	public void widgetSelected(SelectionEvent e) {

    		// Any combo change marks the page dirty and re-enables Next before validating.
    		fDirty = true;
    		if( null != e.widget )
            {
                final Widget source = e.widget;
                
                if( source == categoryCombo )
                {
                	parseType(categoryCombo.getText().toUpperCase());
                }
            }
    		
    		 //Always PUSH the NEXT button
    		((INewPBResourceWizard)fWizard).setPushDisable(false);//Dirty
    		((INewPBResourceWizard)fWizard).setPush(true);         //Clean
    		setPageComplete(validatePage());	
    	}
    
 	  
 	/**
 	 * Fills the category combo with the categories of fCategoriesAndTypes.
 	 */
 	public void parseCategory(){
 		
 		if (categoryCombo != null){
 			
 			// initialize
 			String lastToken = null;

 			categoryCombo.removeAll();
 			
 			// Usual parsing setup
 			String delimiters = " =(,);"; //$NON-NLS-1$
 			boolean returnDelimiters = true;
 			StringTokenizer st = new StringTokenizer(
 					fCategoriesAndTypes, //Input string
 					delimiters, // +delimiters (optional)
 					returnDelimiters);
 			
 			while (st.hasMoreTokens()) {
 				
 				// Every delimiter arrives as a one-character token, so a word is only added to the
 				// combo when the '=' that follows it is seen. For example, "SOURCE=(" adds SOURCE.
 				String token = st.nextToken();
 				
 				// simple token
 				if (token.length() == 1){ // single character
 					if (delimiters.indexOf(token.charAt(0)) > -1){	// true delimiter
 						// handle each delimiter
 						switch (token.charAt(0)){
 							case ' ':  //space
 								// do nothing
 								break;
 							case '=':  //equal
 								categoryCombo.add(lastToken);
 								break;
 							case '(':  //open parenthesis
 								// do nothing
 								break;
 							case ',':  //(comma)
 								// do nothing
 								break;
 							case ')':  //close parenthesis
 								// do nothing
 								break;
 							case ';':  //semicolon
 								// do nothing
 								break;
 							default:
 								break;
 						} // end switch
 					} // end if delimiter
 					else{ // single character stored in lastToken--A B C D E ... X Y Z
 						lastToken = token;
 					}
 				} // end if (token.length() == 1)
 				else{ // longer token stored in lastToken
 					lastToken = token;
 				}
 			} // end while
 			
 			
 			// set current combo to first element
 			categoryCombo.select(0);
 			categoryCombo.setText(categoryCombo.getItem(0));
 		} // end if (categoryCombo != null)

 	}
 	
 	/** @param category the category whose types fill the type combo
 	 */
 	public void parseType(String category){
 		
 		if (typeCombo != null){
 			
 			// initialize
 			String lastToken = null;

 			// Usual parsing setup
 			String delimiters = " =(,);"; //$NON-NLS-1$
 			
 			boolean rightCategory = false;
 			boolean returnDelimiters = true;
 			StringTokenizer st = new StringTokenizer(
 					fCategoriesAndTypes, //Input string
 					delimiters, // +delimiters (optional)
 					returnDelimiters);
 			
 			while (st.hasMoreTokens()) {
 				
 				String token = st.nextToken();
 				
 				// simple token
 				if (token.length() == 1){ // single character
 					if (delimiters.indexOf(token.charAt(0)) > -1){	// true delimiter
 						// handle each delimiter
 						switch (token.charAt(0)){
 							// Spaces inside the type list would add the preceding word a second
 							// time. The shown lists contain no spaces, so each type is added once,
 							// either by ',' or by ')'.
 							case ' ':  //space
 								if (rightCategory){
 									typeCombo.add(lastToken);
 								}
 								break;
 							case '=':  //equal
 								// lastToken is only null if the input starts with '='. The
 								// fCategoriesAndTypes entries always start with a word, so this
 								// never dereferences null.
 								rightCategory = lastToken.equalsIgnoreCase(category);
 								break;
 							case '(':  //open parenthesis
 								if (rightCategory){
 									// The combo is cleared only on the '(' of the matching
 									// category, so when the category has no entry the previous
 									// types remain in the list.
 									typeCombo.removeAll();
 								}
 								break;
 							case ',':  //(comma)
 								if (rightCategory){
 									// insert lastToken into Type dropdown menu
 									typeCombo.add(lastToken);
 								}
 								break;
 							case ')':  //close parenthesis
 								if (rightCategory){
 									//insert lastToken into Type dropdown menu
 									typeCombo.add(lastToken);
 								}
 								break;
 							case ';':  //semicolon
 								rightCategory = false;
 								break;
 							default:
 								break;
 						} // end switch
 					} // end if delimiter
 					else{ // single character stored in lastToken--A B C D E ... X Y Z
 						lastToken = token;
 					}
 				} // end if (token.length() == 1)
 				else{ // longer token stored in lastToken
 					lastToken = token;
 				}
 			} // end while
 			
 			
 			// set current combo to first element
 			typeCombo.select(0);
 			typeCombo.setText(typeCombo.getItem(0));
 		} // end if (typeCombo != null)
 	}

 	/** 
 	 * 
 	 * @param allocations --- complete encoded embedded command for allocating categorys(types)
 	 * @param category --- CATEGORY provided from user-input
 	 * @param type --- TYPE provided from user-input
 	 * @return --- returns the DS attributes associated with the given category & type
 	 */
 	public Hashtable<String, String> parseAllocation(String allocations, String category, String type){
 		
 		// Hashtable to be builtUp and returned based upon category
 		Hashtable<String, String> results = new Hashtable<String, String>();	

 		// initialize
 		String lastToken = null;
 		String key = null;

 		
 		// Usual parsing setup
 		String delimiters = " .=();"; //$NON-NLS-1$
 		
 		//...local variables
 		boolean rightCategory = false;
 		boolean rightType = false;
 		boolean returnDelimiters = true;
 		StringTokenizer st = new StringTokenizer(
 				allocations, //Input string
 				delimiters, // +delimiters (optional)
 				returnDelimiters);
 		
 		// Single-pass state machine: a '.' checks the category, an '=' checks the type, '('
 		// records the key, ')' stores the value and ';' resets both flags. Because StringTokenizer
 		// returns every delimiter as its own one-character token, lastToken always holds the word
 		// just before a delimiter. For example, with category SOURCE and type COBOL,
 		// "SOURCE.COBOL=...RECFM(F,B)..." gives RECFM=B: the '.' is a delimiter here but ',' is
 		// not, so "F,B" stays a single token.
 		while (st.hasMoreTokens()) {
 			
 			String token = st.nextToken();
 			
 			// simple token
 			if (token.length() == 1){ // single character
 				if (delimiters.indexOf(token.charAt(0)) > -1){	// true delimiter
 					// handle each delimiter
 					switch (token.charAt(0)){
 						case ' ':  //space
 							break;
 						case '=':  //equal
 							// The type test is made at '=' and the category test at '.', so an
 							// entry only matches when both halves agree, case-insensitively.
 							rightType = lastToken.equalsIgnoreCase(type);
 							break;
 						case '(':  //open parenthesis
 							key = lastToken;
 							break;
 						case ')':  //close parenthesis
 							// Values are stored only for the matching category.type entry. If
 							// there is no match, the result is an empty table rather than null.
 							if (rightCategory && rightType){
 								// construct Hashtable of simple key/value pair
 								results.put(key, lastToken);
 							}
 							break;
 						case '.':  //(period)
 							rightCategory = lastToken.equalsIgnoreCase(category);
 							break;
 						case ';':  //semicolon
 							// Both flags reset at ';'. The fAllocations entries contain no ';', so
 							// the flags carry across entry boundaries until the next '.' and '='
 							// replace them.
 							rightCategory = false;
 							rightType = false;
 							break;
 						default:
 							break;
 					} // end switch
 				} // end if delimiter
 				else{ // single character stored in lastToken--A B C D E ... X Y Z
 					lastToken = token;
 				}
 			} // end if (token.length() == 1)
 			else{ // longer token stored in lastToken
 				lastToken = token;
 			}
 		} // end while

 		return results; // return Hashtable
 	}
    public void setDataSetName(String name) {
    	fDataSetName = name; 
    	fDataSetNameLabel.setText(fDataSetName);
        return;
    }
     

     protected void initializePage() {
     	fSelectedDataSet = null;
     	Iterator<?> iterator = fCurrentSelection.iterator();
	    if (iterator.hasNext()) {
	      Object next = iterator.next();
	      if (next instanceof MVSFileResource) {
	    	MVSFileResource mRes = (MVSFileResource) next;
	        ZOSResource zosResource = mRes.getZOSResource();
			if (zosResource instanceof IZOSDataSet) {
			  fSelectedDataSet = (IZOSDataSet) zosResource;
			  // For a generation data set, the first data set in the refreshed group is used as
			  // the template in place of the selection.
			  if( fGeneration ) {
				  fContainer.refresh(IResource.DEPTH_ZERO, new NullProgressMonitor());
				  
				  SortedSet<?> set = ((IZOSGenerationDataGroup)fContainer).getDataSets();
				  // The set is locked so the isEmpty check and the first() read see the same
				  // contents.
				  synchronized(set) {
				        if( ! set.isEmpty() ) {
				          fSelectedDataSet = (IZOSDataSet) set.first();
				        }
				  } 				  
			  }
			  // The data set must match the kind being allocated (PDS for a folder, sequential or
			  // VSAM otherwise) and must be neither migrated nor on an offline volume, because
			  // LISTDSI has to read it.
			  if ((
			  		(fGeneration && (!(fSelectedDataSet instanceof IZOSGenerationDataGroup)))
			  		||
		             (fFolder && (fSelectedDataSet instanceof IZOSPartitionedDataSet ))
		              ||
			          (!fFolder && ( (fSelectedDataSet instanceof IZOSSequentialDataSet)
			          	               ||
			            		      (fSelectedDataSet instanceof IZOSVsamDataSet)) ) )
			          	               && 
			       (!fSelectedDataSet.isMigrated() && !fSelectedDataSet.isOfflineVolume() ) ) 
			        {
						existingDataSetText.setText(fSelectedDataSet.getName());
						fRemoteHashtable = processExisting(fSelectedDataSet);
						// Preselects "existing" so the page opens already complete with the
						// selected data set's attributes.
						fRadioButtons1.setValue(BUTTON1);
			       }
			}
    	  } else {
    		  Object physical =
    		        Platform.getAdapterManager()
    		          .getAdapter(next, IPhysicalResource.class);
    		      if (physical != null && physical instanceof IZOSResource) {
    		        IZOSResource zRes = (IZOSResource) physical;
    		        if (zRes instanceof IZOSDataSet) {
    		          fSelectedDataSet = (IZOSDataSet) zRes;
    		          if (((fFolder && (fSelectedDataSet instanceof IZOSPartitionedDataSet ))
  		              ||
  			          (!fFolder && ( (fSelectedDataSet instanceof IZOSSequentialDataSet)
  			          	               ||
  			            		      (fSelectedDataSet instanceof IZOSVsamDataSet)) ))
  			                                     && 
			                  (!fSelectedDataSet.isMigrated() && !fSelectedDataSet.isOfflineVolume())) {
		    			existingDataSetText.setText(fSelectedDataSet.getName());
    					fRemoteHashtable = processExisting(fSelectedDataSet);
    					fRadioButtons1.setValue(BUTTON1);    		
    		          }
    		        }
    		      }
    	  }
	    }
     	}


	public String getDataSetNameLabel() {
		return dataSetNameLabel;
	}
	public void setDataSetNameLabel(String dataSetNameLabel) {
		this.dataSetNameLabel = dataSetNameLabel;
	}

}
