/*
 * Builds a wizard page where the user picks how a new partitioned, sequential or generation data
 * set gets its attributes: copied from an existing like data set, taken from a built-in table
 * chosen by category and type, or left empty. The like path resolves the chosen name through the
 * physical resource finder and reads its attributes with a TSO listdsi call. The table path parses
 * the allocation string for the selected category and type. Widget events, radio property changes
 * and completion queries all run validatePage, which puts the table for the current mode into
 * fHashtable, sets widget enablement and sets the wizard's push flag and message. The constructor
 * needs a non-null selection, and createControl must run before any handler, since the handlers
 * read the widgets it creates.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.container.PBContainerSelectionDialog;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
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
 * Acts as an SWT Listener for the like-name text and the browse button, as a SelectionListener for
 * the two combos, and as a property listener on the radio group.
 */
public class AllocatePDSFunctionalWizardPage extends WizardPage implements Listener, IPropertyChangeListener, SelectionListener  {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	protected ZOSDataSet newResource;

	
	private Button fBrowseButton;
	protected Text existingDataSetText;
	protected Combo categoryCombo;
	protected Combo typeCombo;
	
	protected Vector errors;
	/**
	 * Set when a like data set cannot be resolved or its attributes are unavailable. While it is
	 * non-null, validatePage returns false, and only the start of handleBrowseButtonPressed clears
	 * it again.
	 */
	protected String errorMessage;
	
	/**
	 * Width hint shared by the category and type combos.
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;
	
	protected String expirationDate;
	
	protected String fDataSetName;
	/**
	 * Placeholder text for the name label until setDataSetName supplies a real name.
	 */
	protected static final String fBlanksX44 = "                                            ";
	protected Label fDataSetNameLabel;
	protected String fLikeFileName;
	protected IWizard fWizard;
	/**
	 * True for a partitioned data set and false for a sequential one; when labels are chosen,
	 * fGeneration is checked before this flag.
	 */
	protected boolean fFolder;
	/**
	 * Set true when the browse dialog returns a result or a combo selection arrives; createControl
	 * resets it to false.
	 */
	protected boolean fDirty;
	/**
	 * The constructor sets this, together with fContainer, only when the selection wraps a
	 * generation data group.
	 */
	protected boolean fGeneration = false;
	protected IPhysicalContainer fContainer;
	  
	/**
	 * Radio group whose current value (BUTTON1, BUTTON2 or BUTTON3) decides in validatePage which
	 * attribute source is used.
	 */
	protected RadioButtonFactory fRadioButtons1;
	protected String BUTTON1;
	protected String BUTTON2;
	protected String BUTTON3;
	
	protected Button button1;
	protected Button button2;
	protected Button button3;
	
	/**
	 * Used instead of literals in every enable and selection toggle below.
	 */
	protected boolean selectFalse = false;
	protected boolean selectTrue = true;  
	
	protected String fSource = "SOURCE=(ASM,C/C++,COBOL,JCL,PLI,REXX);";
	protected String fListing = "LISTING=(ASM,BINDER,COBOL,PLIv3r1,PLIv3r2);";
	protected String fOthers = "Others=(ADATA[ASM],DBRMLIB,EQALANGX,LOADMOD,OBJECT,ProgramObject,SYSDEBUG,SYSEVENT,SYSDEFSD,XML);";
	/**
	 * Each segment reads CATEGORY=(TYPE,TYPE,...);. parseCategory collects the name before each
	 * '=', giving SOURCE, LISTING and Others, and parseType collects the list that follows the
	 * matching name.
	 */
	protected String fCategoriesAndTypes = fSource+fListing+fOthers;
	
	// Source data fields
	protected String fSourceStandard1 = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";
	protected String fSourceStandard2 = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";
	/**
	 * Each entry reads CATEGORY.TYPE= followed by KEY(value) pairs. The entries are joined with no
	 * separator into fAllocations, so parseAllocation uses the '.' and '=' of the next entry to
	 * reset its match state.
	 */
	protected String fSourceCobol = "SOURCE.COBOL="+fSourceStandard1;
	protected String fSourcePLI = "SOURCE.PLI="+fSourceStandard1;
	protected String fSourceAsm = "SOURCE.ASM="+fSourceStandard1;
	protected String fSourceRexx = "SOURCE.REXX="+fSourceStandard2;
	protected String fSourceJcl = "SOURCE.JCL="+fSourceStandard2;
	
	// Listing data fields
	protected String fListingCobol1 = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B,A) LRECL(133) BLKSIZE(0)"; 
	protected String fListingCobol = "LISTING.COBOL="+fListingCobol1;
	protected String fPLIv3r1a = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(132) BLKSIZE(0)";
	protected String fListingPLIv3r1 = "LISTING.PLIv3r1="+fPLIv3r1a;
	protected String fPLIv3r2b = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(137) BLKSIZE(0)";
	protected String fListingPLIv3r2 = "LISTING.PLIv3r2="+fPLIv3r2b;
	protected String fListingASM = "LISTING.ASM="+fListingCobol1;
	protected String fBINDER = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,150) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B,A) LRECL(121) BLKSIZE(0)";
	protected String fListingBINDER = "LISTING.BINDER="+fBINDER;
	
	// Others data fields
	protected String fOthersObject = "Others.OBJECT="+fSourceStandard1;
	protected String fLoadMod = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(PDS) RECFM(U) LRECL(0) BLKSIZE(0)";
	protected String fOthersLoadMod = "Others.LOADMOD="+fLoadMod;
	protected String fADATA = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B) LRECL(8188) BLKSIZE(0)";
	protected String fOthersAdata = "Others.ADATA[ASM]="+fADATA;
	protected String fEQALANGX = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B) LRECL(1562) BLKSIZE(0)";
	protected String fOthersEqalangx = "Others.EQALANGX="+fEQALANGX;
	protected String fSYSDEBUG = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(1024) BLKSIZE(0)";
	protected String fOthersSysdebug = "Others.SYSDEBUG="+fSYSDEBUG;
	protected String fSYSEVENT = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B) LRECL(4095) BLKSIZE(0)";
	protected String fOthersSysevent = "Others.SYSEVENT="+fSYSEVENT;
	protected String fOthersDBRMLIB = "Others.DBRMLIB="+fSourceStandard1;
	protected String fxml = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(V,B,A) LRECL(16383) BLKSIZE(0)";
	protected String fOthersXml = "Others.XML="+fxml;
	protected String fSYSDEFSD = "ADIRBLK(20) TYPE(BLOCKS) SPACE(200,100) DSORG(PO) DSSMS(LIBRARY) RECFM(F,B) LRECL(80) BLKSIZE(0)";
	protected String fOthersSYSDEFSD = "Others.SYSDEFSD="+fSYSDEFSD;
	protected String fProgramObject = "ADIRBLK(20) TYPE(BLOCKS) SPACE(300,100) DSORG(PO) DSSMS(LIBRARY) RECFM(U) LRECL(0) BLKSIZE(0)";
	protected String fOthersProgramObject = "Others.ProgramObject="+fProgramObject;
	
	// Member parsing data fields for each member type
	protected String fAllocations = 
		fSourceCobol + fSourcePLI + fSourceAsm + fSourceRexx + fSourceJcl +
		fListingCobol + fListingPLIv3r1+fListingPLIv3r2 + fListingASM +fListingBINDER +
		fOthersObject + fOthersLoadMod + fOthersDBRMLIB + fOthersAdata +
		fOthersEqalangx + fOthersSysdebug + fOthersSysevent + fOthersXml +
		fOthersSYSDEFSD + fOthersProgramObject;
	
	/**
	 * Attribute table for the current mode, chosen by validatePage: like attributes, table
	 * attributes or an empty table. It is null in like mode while no attributes have been fetched.
	 */
	protected Hashtable fHashtable = null;
	/**
	 * Attributes of the like data set from listdsi. Each browse resets this to null before the new
	 * name is resolved.
	 */
	protected Hashtable fRemoteHashtable = null;
	
	/**
	 * Kept in a field because the busy-indicator runnable assigns it and an anonymous class cannot
	 * assign a local.
	 */
	protected Hashtable fAttributesOut; //Hashtable for the LIKE file
	protected ZOSDataSet fResource; //LIKE file resource
	protected IStructuredSelection fCurrentSelection;
	/**
	 * The data set taken from the current selection by initializePage, or the first generation of
	 * the group in generation mode.
	 */
	protected ZOSDataSet fSelectedDataSet;
	
	/**
	 * Delegates with generation false, so this form never enters generation mode.
	 */
	public AllocatePDSFunctionalWizardPage(IWizard wizard, boolean folder, IStructuredSelection selection) {
	    this(wizard, folder, false, selection);
	}
	
	public AllocatePDSFunctionalWizardPage(IWizard wizard, boolean folder, boolean generation, IStructuredSelection selection) {
		super("AllocatePDSFunctionalWizardPage");                  //$NON-NLS-1$
		setTitle(WizardsResources.NewDataSetFunctionalWizardPage_title);
		setDescription(WizardsResources.NewDataSetFunctionalWizardPage_description);
	    fWizard = wizard;
	    fFolder = folder;
	    fDirty = false;
	    fDataSetName = "...";
	    fCurrentSelection = selection;
	    // Only the first selected element counts, and the selection must not be null.
	    Object selected = fCurrentSelection.getFirstElement();
	    if (generation &&
        	selected instanceof MVSFileResource) {
        	ZOSResource rsc = ((MVSFileResource)selected).getZOSResource();
        	// Only a generation data group turns on generation mode. Any other selection leaves
        	// fGeneration false and fContainer null, even when generation was requested.
        	if (rsc instanceof ZOSGenerationDataGroup) {
        		fGeneration = true;
        		fContainer = (ZOSGenerationDataGroup)rsc;
        	}
        }
	}

	public void createControl(Composite parent) {

		// Create top level container for all controls. 
		Composite composite = new Composite(parent, SWT.NONE);

		// Layout contains 1 column
		composite.setLayout(new GridLayout());

		composite.setLayoutData(new GridData());

		// Create the help context id for the group
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.alcw0002");  //$NON-NLS-1


		// The widgets must exist before the shading logic and initializePage read them.
		createDataSetPropFieldsGroup(composite);
		doCheckboxShadingLogic();

		// After creating page controls, set initial page completion status
		setPageComplete(false);
		existingDataSetText.setFocus();
		fDirty = false;
		// Runs after the controls exist because it may fill the like-name text and switch the
		// radio group to BUTTON1. The validation on the next line then picks up that state.
		initializePage();
		setPageComplete(validatePage());

		// Set the control to be the composite defined above.
		setControl(composite);
	}

	//------------------------------------------------------------------------------------------------------------------------
	//
	//  LELive panel methods - start
	//
	//------------------------------------------------------------------------------------------------------------------------
	
	public void createDataSetPropFieldsGroup(Composite composite) {
	
		// Set the radio button values for the kind of data set being allocated
		if (fGeneration) {
			// Generation mode is checked first, so a generation page uses its own labels even when
			// fFolder is also true.
			BUTTON1 = WizardsResources.AllocateGDSFunctionalWizardPage_button1;
			BUTTON2 = WizardsResources.AllocateGDSFunctionalWizardPage_button2;
			BUTTON3 = WizardsResources.AllocateGDSFunctionalWizardPage_button3;
		}
		else if (fFolder) {
			BUTTON1 = WizardsResources.AllocatePDSFunctionalWizardPage_button1;
			BUTTON2 = WizardsResources.AllocatePDSFunctionalWizardPage_button2;
			BUTTON3 = WizardsResources.AllocatePDSFunctionalWizardPage_button3;
		}
		else {
			BUTTON1 = WizardsResources.AllocateSEQFunctionalWizardPage_button1;
			BUTTON2 = WizardsResources.AllocateSEQFunctionalWizardPage_button2;
			BUTTON3 = WizardsResources.AllocateSEQFunctionalWizardPage_button3;
		}
		
		final String[] buttonIds = { BUTTON1, BUTTON2, BUTTON3 };
		fRadioButtons1 = new RadioButtonFactory(WizardsResources.AllocatePDSFunctionalWizardPage_choice_functions, buttonIds);
		// The category-and-type source starts out selected. initializePage switches to BUTTON1
		// when the selection gives a usable like data set.
		fRadioButtons1.setValue(BUTTON2);
		fRadioButtons1.addPropertyChangeListener(this);
		
       	// Data set composite 
		Composite nameGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		nameGroup.setLayout(layout);
		GridData data = new GridData();
		data.horizontalIndent = 10;
		nameGroup.setLayoutData(data);
		
		Label nameLabel01 = new Label(nameGroup, SWT.NONE);
		if (fGeneration)
			nameLabel01.setText(WizardsResources.AllocateGDSSystemSelectionWizardPage_dataSetName);
		else if (fFolder)
			nameLabel01.setText(WizardsResources.NewPBFolderResourceWizard_dataSetName);
		else
			nameLabel01.setText(WizardsResources.AllocateSEQSystemSelectionWizardPage_dataSetName);
		
		fDataSetNameLabel = new Label(nameGroup, SWT.NONE);
		
		// Gives the label initial content. Together with the width hint below, this keeps room for
		// the name that setDataSetName sets later.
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
	
		// Each radio button is placed just above the controls it enables: the like-name text and
		// browse button under button1, and the combos under button2.
		button1 = fRadioButtons1.createRadioButton(containerGroup, BUTTON1);
		data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		button1.setLayoutData(data);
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
		
		// Read-only, so its text changes only through setText in the browse handler or
		// initializePage. Each such change fires Modify into handleEvent, which re-runs
		// validation.
		existingDataSetText = new Text(containerGroup2, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		existingDataSetText.addListener(SWT.Modify, this);
	
		data = new GridData();
		data.horizontalIndent = 20;
		data.widthHint = 270;
		existingDataSetText.setLayoutData(data);
		
		createBrowseButton(containerGroup2);		
		
		button2 = fRadioButtons1.createRadioButton(containerGroup, BUTTON2);
		data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		button2.setLayoutData(data);
		button2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doRadiobutton2SelectionLogic();
			}
		});
	

		Composite containerGroup4 = new Composite(containerGroup, SWT.NONE);		
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup4.setLayout(layout);
		containerGroup4.setLayoutData(new GridData());
		
		Label containerLabel31 = new Label(containerGroup4, SWT.NONE);
		containerLabel31.setText(WizardsResources.NewDataSetFunctionalWizardPage_categories);
	
		data = new GridData();
		data.horizontalIndent = 20;
		containerLabel31.setLayoutData(data);
		
		categoryCombo = new Combo(containerGroup4, SWT.BORDER | SWT.READ_ONLY);
		// Combo selections arrive in widgetSelected, not in handleEvent.
		categoryCombo.addSelectionListener(this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		categoryCombo.setLayoutData(data);
	
		Label containerLabel22 = new Label(containerGroup4, SWT.NONE);
		containerLabel22.setText(WizardsResources.NewDataSetFunctionalWizardPage_types);
	
		data = new GridData();
		data.horizontalIndent = 20;
		containerLabel22.setLayoutData(data);
		
		typeCombo = new Combo(containerGroup4, SWT.BORDER | SWT.READ_ONLY);
		typeCombo.addSelectionListener(this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		typeCombo.setLayoutData(data);
	
		button3 = fRadioButtons1.createRadioButton(containerGroup, BUTTON3);
		data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		button3.setLayoutData(data);
		button3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doRadiobutton3SelectionLogic();
			}
		});
		
		//Populate the default category and type combos
		parseCategory();
		// Fills the type combo for the first category, which parseCategory has just selected.
		parseType(categoryCombo.getText().toUpperCase());
	}
	
	/**
	 * The returned container is the starting point for the container selection dialog; null is
	 * returned when no container is found.
	 */
	protected IContainer getSpecifiedContainer() {
			
			 String pathString = null;
			IWorkspace workbench = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot wsr = workbench.getRoot();
			
			// The path must pass workspace naming rules and exist on the local file system. It is
			// then mapped to a workspace folder, or to that folder's parent when it resolves to a
			// file.
			if (workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT).isOK()) {
				IPath path = new Path(pathString);
				File file = new File(pathString);
				if( file.exists() ){
					IContainer container = wsr.getFolder(path);
					if( container.getType() == IResource.FILE )
						return container.getParent();
					return container;	
				}
			}
			return null;
	
		}
	
	public void createBrowseButton(Composite dialogArea) {
			fBrowseButton= new Button(dialogArea,SWT.PUSH);
			fBrowseButton.setText(WizardsResources.NewDataSetFunctionalWizardPage_browseButton);
			fBrowseButton.addListener(SWT.Selection, this);
			GridData dataCB= new GridData();
			fBrowseButton.setLayoutData(dataCB);
	}
	
	/**
	 * Opens a selection dialog that allows to select a container.
	 */
	protected void handleBrowseButtonPressed() {
			
			// Clearing the error here is the only way validatePage can return true again once a
			// like lookup has failed.
			errorMessage = null; 
			// The like attributes are dropped, so validation in like mode cannot succeed until the
			// lookup below stores new ones.
			fRemoteHashtable = null;
		
			PBContainerSelectionDialog dialog = null;	
			boolean rscProj = false;
			boolean MVSProj = true;
			boolean IDProj = true;
	
			boolean folder = fFolder;
			boolean generation = fGeneration;			
			
			// The wizard must implement INewPBResourceWizard, or this cast throws.
			String systemName =  ((INewPBResourceWizard) fWizard).getSystemName(); 
			dialog = new PBContainerSelectionDialog( this.getShell(),
				     this.getSpecifiedContainer(), false, 
				     WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg, 
				     rscProj, MVSProj, IDProj, folder, generation, fContainer, systemName);
			
			dialog.open();
			// A null or empty result means the user closed the dialog without choosing a
			// container.
			Object[] result= dialog.getResult();
	
			((INewPBResourceWizard) fWizard).setPushDisable(false);				
	
			if (result == null || result.length == 0) {
				fDirty = false;
			}
			else {
				fDirty = true;							
				IPath path = (IPath) result[0];
				String likeStringPath = path.toString();
	
				// The setText fires Modify, and handleEvent then validates while fRemoteHashtable
				// is still null. The handleEvent call that invoked this method validates again
				// after it returns, and that pass sees the new attributes.
				existingDataSetText.setText(likeStringPath);
			}
			
			// processExisting sets the name again when a like data set is found.
			fLikeFileName = null;
		
			// Want to signal message only if USER chooses to get the dialog, and 
			//  then doesn't select a container
			if (!this.isDirty() && (existingDataSetText.getText().trim()).length() == 0)	{
				this.setMessage(
					WizardsResources.NewDataSetFunctionalWizardPage_selectContainerMsg); // Select like dataset
			} else {
				// Also reached on cancel when the text still holds an earlier name, so that name
				// is looked up again to restore the attributes cleared above.
				String likeString = existingDataSetText.getText(); 
				IPath likePath = new Path(likeString);
				ZOSDataSet likeFile = null;
				if( likePath != null ){
					// Builds an identifier from the text as a data set name on the wizard's
					// system, then asks the physical resource finder to resolve it.
					ZOSResourceIdentifier likeIdentifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
					likeIdentifier.setDataSetName(likePath.toString());
					likeIdentifier.setSystem(systemName);
					
					likeFile = ((ZOSDataSet)ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource( likeIdentifier ));
				}	
				if( likeFile != null ){
					fRemoteHashtable = processExisting(likeFile);
					String recordFormat = (String) fRemoteHashtable.get("RECFM");
					// A record format of "." from listdsi is treated as attributes that could not
					// be read, so the page is blocked with an error.
					if( recordFormat.equalsIgnoreCase(".") ){
						errorMessage = WizardsResources.AllocatePDSFunctionalWizardPage_unavailableDataSetAttributes;
						setErrorMessage(errorMessage);
					}
				}
				else {
					// No resource was found for the name, so the page stays blocked until the next
					// browse.
					errorMessage = WizardsResources.AllocatePDSFunctionalWizardPage_invalidLikeDataSetName;
					setErrorMessage(errorMessage);
					}
			}
		}	
	
	
	
	/**
	 * Receives Modify from the like-name text and Selection from the browse button. Shading runs
	 * first, then the browse handling, and validation runs last so it sees any attributes the
	 * browse fetched.
	 */
	public void handleEvent(Event e) {
		doCheckboxShadingLogic();
		if (e.widget != null) {			
			Widget source = e.widget;
			if (source == fBrowseButton) {
				handleBrowseButtonPressed();
			}
			else if (source == categoryCombo)
				parseType(categoryCombo.getText().toUpperCase());
		}
		((INewPBResourceWizard) fWizard).setPushDisable(false);
		((INewPBResourceWizard) fWizard).setPush(true);
		// Sets the push flag to true just before this validation; validatePage then replaces it
		// with its own result.
		setPageComplete(validatePage());
	}
	
	/**
	 * Like mode enables only the like-name text and the browse button, table mode enables only the
	 * combos, and any other state disables all four.
	 */
	public void doCheckboxShadingLogic() {
		if (button1.getSelection() == true) {
			categoryCombo.setEnabled(selectFalse);
			typeCombo.setEnabled(selectFalse);
			existingDataSetText.setEnabled(selectTrue);
			fBrowseButton.setEnabled(selectTrue);
		}
		else if (button2.getSelection() == true) {
			categoryCombo.setEnabled(selectTrue);
			typeCombo.setEnabled(selectTrue);
			existingDataSetText.setEnabled(selectFalse);
			fBrowseButton.setEnabled(selectFalse);
		}
		else {
			categoryCombo.setEnabled(selectFalse);
			typeCombo.setEnabled(selectFalse);
			existingDataSetText.setEnabled(selectFalse);
			fBrowseButton.setEnabled(selectFalse);			
		}
	}
		
	/**
	 * When button1 becomes selected, the other two are cleared explicitly; the two methods below
	 * do the same for button2 and button3.
	 */
	protected void doRadiobutton1SelectionLogic() {
		if (button1.getSelection() == true) {
			button2.setSelection(selectFalse);
			button3.setSelection(selectFalse);
		}
	}
		
	protected void doRadiobutton2SelectionLogic() {
		if (button2.getSelection() == true) {
			button1.setSelection(selectFalse);
			button3.setSelection(selectFalse);
		}
	}
		
	protected void doRadiobutton3SelectionLogic() {
		if (button3.getSelection() == true) {
			button1.setSelection(selectFalse);
			button2.setSelection(selectFalse);
		}
	}
	
	/**
	 * Fired by the radio group when its value changes, so switching modes re-validates at once.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		((INewPBResourceWizard) fWizard).setPushDisable(false);
		setPageComplete(validatePage());
	}

	//------------------------------------------------------------------------------------------------------------------------
	//
	//  LELive panel methods - end
	//
	//------------------------------------------------------------------------------------------------------------------------

	// ------------------------------------------------------------------------------------------------------------------------
	//
	// 1.  Validating fields
	// 2.  Finding and opening any like file fields
	//
	// ------------------------------------------------------------------------------------------------------------------------

	public boolean canFlipToNextPage() {
		// validatePage has side effects, and isPageComplete runs it again, so this check validates
		// twice.
		boolean next = validatePage();
		if (isPageComplete() &&
		    (getNextPage() != null) &&
		    next) {
			return true;
		}
		else return false;
	}
				
	//Process and validate the LIKE dataset name
	public Hashtable processExisting(ZOSDataSet resource) {
		// Stores the resource in a field so the runnable can read it.
		fResource = resource;
		// BusyIndicator.showWhile runs the runnable on the calling UI thread and shows a busy
		// cursor until it returns, so fAttributesOut is set before the return below.
		BusyIndicator.showWhile(
				fWizard.getContainer().getShell().getDisplay(),
				new Runnable() {
					public void run() {				
						TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
						fAttributesOut = tsoCommandProcessor.listdsi(fResource);
					}
				});
		// Records the like name whether or not listdsi returned attributes.
		fLikeFileName = fResource.getName();		
		return fAttributesOut;
	}	

	
	public boolean isDirty() {
		return fDirty;
	}
	/**
	 * Runs the shading logic, then chooses fHashtable for the current radio value and reports
	 * whether the page can go on. Example: in table mode with SOURCE and COBOL selected, it
	 * returns true and fHashtable holds the SOURCE.COBOL pairs, such as ADIRBLK mapped to 20.
	 */
	protected boolean validatePage() {
		
		doCheckboxShadingLogic();
		
		// A pending error blocks the page without recomputing anything.
		if (errorMessage == null) {
			setErrorMessage(null);
			boolean next = false;
			
            if (fRadioButtons1.getValue().equals(BUTTON1)) {
            	// Like mode is valid only after a lookup has stored attributes in
            	// fRemoteHashtable.
            	fHashtable = fRemoteHashtable;   //there should be remote processor by the time BUTTON1 has been selected
            	if (fHashtable != null)
            		next = true;
            }
			else if (fRadioButtons1.getValue().equals(BUTTON2)) { 
            	next = true;
    			// Rebuilt from the combos on each validation, so a combo change takes effect
    			// without any other step.
    			fHashtable = parseAllocation(fAllocations, categoryCombo.getText().toUpperCase(), typeCombo.getText().toUpperCase());
    			setMessage(WizardsResources.NewDataSetFunctionalWizardPage_couldGoToNextPageOrChooseCategoryAndType);
    			fLikeFileName = null;            	
            }                
			else if (fRadioButtons1.getValue().equals(BUTTON3)) {  //SMS
				fLikeFileName = null;
				next = true;
				// The advanced choice passes an empty table and needs no input.
				fHashtable = new Hashtable();
				if (fFolder)
					setMessage(WizardsResources.AllocatePDSFunctionalWizardPage_forAdvanced);
				else
					setMessage(WizardsResources.AllocateSEQFunctionalWizardPage_forAdvanced);
			}	 		
			  
			((INewPBResourceWizard)getWizard()).setPush(next);
			
			/* Making sure the LIKE dataset has non null values for the minimum required properties */
			if (fHashtable != null) {
				// Warnings are checked only in like mode. They set a message but leave the
				// returned value unchanged.
				if ( button1 != null &&  
					button1.getSelection() == true ) {
						if (fHashtable.size() > 0) {
							// Only the ADIRBLK and DSSMS keys are checked; other missing keys
							// produce no message.
							if (fHashtable.get("ADIRBLK") == null || fHashtable.get("DSSMS") == null) {  //has to check only if the ADIRBLK and DSSMS fields are present
								setMessage(WizardsResources.AllocatePDSFunctionalWizardPage_missingDataSetPropsMsg);
							}
						}
						else
							setMessage(WizardsResources.AllocatePDSFunctionalWizardPage_noDataSetPropsMsg);
				}
			}
			
			return next;
			
		} else {
			return false;
		}
	}
		
	
	/**
	 * Overridden so completion is always recomputed rather than read from the flag that
	 * setPageComplete stores.
	 */
	public boolean isPageComplete() {
		return validatePage();
	}

	
	
	public void widgetDefaultSelected(SelectionEvent e) {
	}
		
	public void widgetDoubleSelected(SelectionEvent e) {
	}
		
	/**
	 * Handles both combos. A new category refills the type combo before validation reads it.
	 */
	public void widgetSelected(SelectionEvent e) {
		fDirty = true;
		if (e.widget != null) {			
			Widget source = e.widget;

			if (source == categoryCombo)
				parseType(categoryCombo.getText().toUpperCase());
		}
		((INewPBResourceWizard) fWizard).setPushDisable(false);
		((INewPBResourceWizard) fWizard).setPush(true);
		setPageComplete(validatePage());
	}
	
	
	
	//	----------------------------
	//	Parse of SELECT MEMBERS TYPE
	//	----------------------------
	
	public void parseCategory() {

		/*
		 Populate Category combo.
		 */
		categoryCombo.removeAll();
		// Tokenizes with the delimiters returned as tokens and adds the last word seen before each
		// '='. Example: "SOURCE=(ASM,...);" adds SOURCE when its '=' arrives.
		String lastToken = null;
		String delimiters = " =(,);";
		boolean returnDelimiters = true;
		StringTokenizer st = new StringTokenizer(fCategoriesAndTypes, 
												delimiters,
												returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken(); 
			if (token.length() == 1) {
				if (delimiters.indexOf(token.charAt(0)) > -1) {
					switch (token.charAt(0)) {
					case '=':
						categoryCombo.add(lastToken);
						break;
					default:
					}
				}
				else {
					lastToken = token;
				}
			}
			else {
				lastToken = token;
			}
		}
		// Starts on the first category, which is SOURCE for the table above.
		categoryCombo.select(0);
		categoryCombo.setText(categoryCombo.getItem(0));
		
	}
	
	public void parseType(String category) {

		/*
		 Populate Type combo with types from parameter category.
		 */
		String lastToken = null;
		// A '=' whose preceding word matches the category opens the matching segment, '(' clears
		// the type combo, and each ',', ')' or ' ' adds the word before it. ';' closes the
		// segment. Example: SOURCE yields ASM, C/C++, COBOL, JCL, PLI and REXX.
		String delimiters = " =(,);";
		boolean rightCategory = false;
		boolean returnDelimiters = true;
		StringTokenizer st = new StringTokenizer(fCategoriesAndTypes, 
												delimiters,
												returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken(); 
			if (token.length() == 1) {
				if (delimiters.indexOf(token.charAt(0)) > -1) {
					switch (token.charAt(0)) {
					case '=':
						rightCategory = lastToken.equalsIgnoreCase(category);
						break;
					case ' ':
					case ',':
					case ')':
						if (rightCategory) 
							typeCombo.add(lastToken);
						break;
					case '(':
						if (rightCategory) {
							// Clearing happens only when the matching segment starts, so for an
							// unknown category the earlier types stay in the combo.
							typeCombo.removeAll();
						}
						break;
					case ';':
						rightCategory = false;
						break;
					default:
					}
				}
				else {
					lastToken = token;
				}
			}
			else {
				lastToken = token;
			}
		}
		// Selects the first type of the category, so each category change resets the type choice.
		typeCombo.select(0);
		typeCombo.setText(typeCombo.getItem(0));
	}
	
	public Hashtable parseAllocation(String allocations, String category, String type) {

		/*
		 Return Hashtable with all allocations for parameters category and type
		 */
		Hashtable results = new Hashtable();
		// Keeps match flags for category and type and stores KEY(value) pairs while both match.
		// Example: for SOURCE and COBOL, "ADIRBLK(20)" stores ADIRBLK mapped to "20", and
		// "RECFM(F,B)" stores RECFM mapped to "F,B".
		String lastToken = null;
		String key = null;
		int count = 0;
		// The comma is not a delimiter here, so a list value such as 300,100 stays one token.
		String delimiters = " .=();";
		boolean rightCategory = false;
		boolean rightType = false;
		boolean returnDelimiters = true;
		StringTokenizer st = new StringTokenizer(allocations, 
												delimiters,
												returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken(); 
			if (token.length() == 1) {
				if (delimiters.indexOf(token.charAt(0)) > -1) {
					switch (token.charAt(0)) {
					case '.':
						// Re-evaluated at every entry's '.', which is what ends a match when the
						// next entry begins.
						rightCategory = lastToken.equalsIgnoreCase(category);
						break;
					case '=':
						rightType = lastToken.equalsIgnoreCase(type);
						break;
					case '(':
						// The word before '(' becomes the key; the word before ')' becomes its
						// value.
						key = lastToken;
						break;
					case ')':
						if (rightCategory && rightType) {
							results.put(key, lastToken);
							count++;
						}
						break;
					case ';':
						rightCategory = false;
						rightType = false;
						break;
					default:
					}
				}
				else {
					lastToken = token;
				}
			}
			else {
				lastToken = token;
			}
		}
		// The table is empty when no entry matches both the category and the type.
		return results;
	}	
	
	/**
	 * Sets the data set name shown on the wizard page.
	 */
	public void setDataSetName(String name) {
		fDataSetName = name;
		// The label must already exist, so this may be called only after createControl.
		fDataSetNameLabel.setText(fDataSetName);
	}
	
	// Preselects the LIKE data set from the current selection, if it is usable
	protected void initializePage() {
		
		// Looks only at the first selected element. It pre-fills like mode when that element is a
		// data set of the kind being allocated and is neither migrated nor on an offline volume.
		fSelectedDataSet = null;
		java.util.Iterator iterator = fCurrentSelection.iterator();
	    if (iterator.hasNext()) {
	        Object next = iterator.next();
	        if( next instanceof MVSFileResource ){
	        	MVSFileResource mRes = (MVSFileResource) next;
	        	ZOSResource zRes = mRes.getZOSResource();
	        	if( zRes instanceof ZOSDataSet ){
	        		fSelectedDataSet = (ZOSDataSet)zRes;
	        		// In generation mode the group is refreshed, and its first data set becomes
	        		// the like candidate. If the group has no data sets, the selected resource
	        		// itself remains the candidate.
	        		if (fGeneration) {
	        			fContainer.refresh(0, new NullProgressMonitor());
	                    SortedSet set = ((ZOSGenerationDataGroup)fContainer).getDataSets();
	                    synchronized(set) {
			                if (!set.isEmpty()) {
			                	fSelectedDataSet  = (ZOSDataSet)set.first();
			                }
	                    }
	        		}
	       			        		
	        		// In generation mode the candidate must not be a group itself. Otherwise a
	        		// partitioned data set is needed for a folder and a sequential one for a file.
	        		if( (fGeneration && !(fSelectedDataSet instanceof ZOSGenerationDataGroup)) ||
		                (fFolder && (fSelectedDataSet instanceof ZOSPartitionedDataSet)) ||
		                (!fFolder && (fSelectedDataSet instanceof ZOSSequentialDataSet))){
		            	// Migrated or offline data sets are skipped, so no listdsi call is made
		            	// and table mode stays selected.
		            	if( fSelectedDataSet.isMigrated() ||
		            		fSelectedDataSet.isOfflineVolume() ){
		                	// Do nothing for the time being.
		                }
		                else{
			        		existingDataSetText.setText(fSelectedDataSet.getName());
			        		fRemoteHashtable = processExisting(fSelectedDataSet);
			        		// Switching the radio group here fires propertyChange, so the page is
			        		// re-validated in like mode with the attributes just fetched.
			        		fRadioButtons1.setValue(BUTTON1);
		                }
	        		}
	        	}
	        }
	        else if( next instanceof LZOSResource ){
	        	// A logical resource is mapped to its physical data set. This branch has no
	        	// generation handling and checks only the folder or sequential kind.
	        	LZOSResource lRes = (LZOSResource) next;
	        	ZOSResource zRes = (ZOSResource)lRes.getPhysicalResource();
	        	if( zRes instanceof ZOSDataSet ){
	        		fSelectedDataSet = (ZOSDataSet)zRes;
	        		if( (fFolder && (fSelectedDataSet instanceof ZOSPartitionedDataSet)) ||
		                (!fFolder && (fSelectedDataSet instanceof ZOSSequentialDataSet))){
		            	if( fSelectedDataSet.isMigrated() ||
		            		fSelectedDataSet.isOfflineVolume() ){
		                	// Do nothing for the time being.
		                }
		                else{
			        		existingDataSetText.setText(fSelectedDataSet.getName());
			        		fRemoteHashtable = processExisting(fSelectedDataSet);
			        		fRadioButtons1.setValue(BUTTON1);
		                }	        			
	        		}
	        	}
	        }
	    }
		
	}
}
