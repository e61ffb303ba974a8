package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.copy.PBContainerSelectionDialog;
import com.ibm.ftt.widget.RadioButtonFactory;
import com.ibm.pb.mcm.IFFSDefaults;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * The page that allow the user to specify the properties of a new
 * data set based on some functional needs.
 */
public class NewDataSetFunctionalWizardPage 
							
	extends WizardPage implements 
							Listener
							,IRunnableWithProgress
							,IPropertyChangeListener
							,SelectionListener
							,IFFSDefaults
{
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights - Use, duplication or" +  //$NON-NLS-1$
		" disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private IWorkbench desktop;
	
	/**
	 * Resource of new data set.
	 */
	protected IResource newResource;

	/**
	 * Button for browsing a data set.
	 */
	private Button fBrowseButton;
	
	/**
	 * Edit field for display a data set name.
	 */
	protected Text existingDataSetText;
	/**
	 * Combo for display category list.
	 */
	protected Combo categoryCombo;
	/**
	 * Combo for display type list.
	 */
	protected Combo typeCombo;
	
	/**
	 * Tree viewer for display data set list.
	 */
	protected TreeViewer fViewer;
	
	/**
	 * The error vector
	 */
	protected Vector errors;
	/**
	 * The error message
	 */
	protected String errorMessage;
	
	/**
	 * The sizing constraints
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;

	/**
	 * This expiration date string
	 */
	protected String expirationDate;

	/**
	 * Dataset name
	 */
	protected String fDataSetName;
	
	/**
	 * Used to initialize the name field
	 */
	protected static final String fBlanksX44 = "                                            "; //$NON-NLS-1$
	
	/**
	 * Data set name label
	 */
	protected Text fDataSetNameLabel;
	
	/**
	 * Name of the existing data set used as a model
	 */
	protected String fLikeFileName;
	
	/**
	 * WizardDialog instance
	 */
	protected IWizard fWizard;
	
	/**
	 * Selected system
	 */
	protected PBSystem fSystem;
	
	/**
	 * true if a folder is selected; otherwise a partitioned dataset is selected
	 */
	protected boolean fFolder;
	
	/**
	 * Reflects changes to text field
	 */
	protected boolean fDirty;
	
	/**
	 * The folders in the workspace
	 */
	protected Vector folders = new Vector();
	
	/**
	 * The files in the workspace
	 */
	protected Vector files = new Vector();

	/**
	 * Data set functionals
	 */
	protected static String BUTTON1;
	protected static String BUTTON2;
	protected static String BUTTON3;
	
	/**
	 * Default allocations
	 */
	protected static String fSource         = "SOURCE=(COBOL,PLI,ASM,REXX,JCL);"; //$NON-NLS-1$
	protected static String fListing        = "LISTING=(COBOL,PLIv3r1,PLIv3r2,ASM);"; //$NON-NLS-1$
	protected static String fOthers         = "Others=(OBJ,LOADMOD);"; //$NON-NLS-1$
	protected static String fMiscellaneous  = "Miscellaneous=(ADATA,XML);"; //$NON-NLS-1$
	
	/**
	 * parseCategory and parseType read this as NAME=(TYPE,...); entries; every entry must end in
	 * ';' so that parseType stops matching at the end of a category.
	 */
	protected static String fCategoriesAndTypes = fSource + fListing + fOthers + fMiscellaneous; //$NON-NLS-1$
	
	protected static String fSourceStandard = "DIR(20) TYPE(BLOCKS) SPACE(100,100) DSORG(PO) DSNTYPE(library) RECFM(F,B) LRECL(80) BLKSIZE(3200)"; //$NON-NLS-1$
	
	protected static String fSourceCobol = "SOURCE.COBOL="+fSourceStandard;
	protected static String fSourcePLI   = "SOURCE.PLI="+ fSourceStandard;
	protected static String fSourceAsm   = "SOURCE.ASM="+ fSourceStandard;
	protected static String fSourceRexx  = "SOURCE.REXX="+fSourceStandard;
	protected static String fSourceJcl   = "SOURCE.JCL="+ fSourceStandard;
	
	protected static String fListingCobol1   = "DIR(20) TYPE(CYLINDERS) SPACE(2,512) DSORG(PO) DSNTYPE(library) RECFM(F,B,A) LRECL(133) BLKSIZE(133)"; //$NON-NLS-1$
	protected static String fListingCobol = "LISTING.COBOL="+fListingCobol1; //$NON-NLS-1$

	protected static String fPLIv3r1a = "DIR(20) TYPE(CYLINDERS) SPACE(1,512) DSORG(PO) DSNTYPE(library) RECFM(V,B,A) LRECL(132) BLKSIZE(3120)"; //$NON-NLS-1$
	protected static String fListingPLIv3r1 = "LISTING.PLIv3r1="+fPLIv3r1a; //$NON-NLS-1$
	protected static String fPLIv3r2b = "DIR(20) TYPE(CYLINDERS) SPACE(1,512) DSORG(PO) DSNTYPE(library) RECFM(V,B,A) LRECL(137) BLKSIZE(3120)"; //$NON-NLS-1$
	protected static String fListingPLIv3r2 = "LISTING.PLIv3r2="+fPLIv3r2b; //$NON-NLS-1$

	/**
	 * Assembler listings reuse the COBOL listing attributes (RECFM F,B,A, LRECL 133).
	 */
	protected static String fListingASM = "LISTING.ASM="+fListingCobol1; //$NON-NLS-1$

	protected static String fOthersObj = "Others.OBJ="+fSourceStandard; //$NON-NLS-1$
	
	/**
	 * Load modules use undefined-length records, so LRECL is 0 and only BLKSIZE limits the block.
	 */
	protected static String fLoadMod = "DIR(20) TYPE(BLOCKS) SPACE(32,63) DSORG(PO) DSNTYPE(PDS) RECFM(U) LRECL(0) BLKSIZE(6144)"; //$NON-NLS-1$;
	protected static String fOthersLoadMod = "Others.LOADMOD="+fLoadMod; //$NON-NLS-1$
	
	protected static String fxml = "DIR(20) TYPE(CYLINDERS) SPACE(1,512) DSORG(PO) DSNTYPE(library) RECFM(V,B,A) LRECL(132) BLKSIZE(3120)"; //$NON-NLS-1$
	protected static String fMiscellaneousXml = "Miscellaneous.XML="+fxml; //$NON-NLS-1$

	/**
	 * Parsed by parseAllocation as a run of CATEGORY.TYPE=KEY(value)... entries. Only the pairs
	 * concatenated here can produce allocation values.
	 */
	protected static String fAllocations = 
		fSourceCobol    + 
		fSourcePLI      + 
		fSourceAsm      + 
		fSourceRexx     + 
		fSourceJcl      +
		fListingCobol   + 
		fListingPLIv3r1 + 
		fListingPLIv3r2 + 
		fListingASM     + 
		fOthersObj      + 
		fOthersLoadMod  + 
		fMiscellaneousXml; 
	
	/**
	 * Holder of key-value pairs for the previous allocation
	 */
	protected Hashtable fPrevious;
	
	/**
	 * Selection Buttons
	 */
	protected RadioButtonFactory fRadioButtons1; 
	
	/**
	 * Public workspace
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
 	
	/**
	 * Creates the page.
	 * 
	 * @param wizard	The wizard that calls this.
	 * @param folder	Folder or partitioned data set.
	 */
	public NewDataSetFunctionalWizardPage (IWizard wizard, boolean folder) {
		
		super("DefaultDataSetPropPage"); //$NON-NLS-1$
		
		setTitle (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.title")); //$NON-NLS-1$
		setDescription (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.description")); //$NON-NLS-1$
		
		fWizard = wizard;
		fFolder = folder;
		fDirty = false;
		// Placeholder name until setDataSetName supplies the real one.
		fDataSetName = "..."; //$NON-NLS-1$
		// No preference allocation is known until the first validation of the previous-allocation
		// choice.
		fPrevious = null;
	}
	
	/**
	 * Creates the top level control for this dialog page in the workbench under the given parent composite.
	 * <p>
	 * The page's widget is created, but rather than returning it, it is recorded via <code>setControl</code>.
	 * </p>
	 * @param parent the workbench's parent control
	 * @see DialogPage#setControl(Control)
	 */
	public void createControl(Composite parent) {
				
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout (new GridLayout());
		composite.setLayoutData (new GridData ());
		
		WorkbenchHelp.setHelp (composite, "com.ibm.ftt.ui.views.navigator.prwp0015"); //$NON-NLS-1$
		
		createDataSetPropFieldsGroup (composite);
		
		// Marked incomplete before the first validation. The validation that follows may then mark
		// the page complete.
		setPageComplete (false);

		existingDataSetText.setFocus ();

		setPageComplete (validatePage());
		
		// Cleared after the initial validation so that building the page does not count as a user
		// change.
		fDirty = false;
		
		setControl (composite);
	}

	/**
	 * Creates the functionals group control.
	 * 
	 * @param composite the parent control.
	 */
	public void createDataSetPropFieldsGroup (Composite composite) {
		
		// The choice labels are static and shared by every instance, so building any page reloads
		// them; validatePage compares the radio value against these strings, so they must be set
		// before the first validation.
		BUTTON1 = PBPlugin.getResource("%NewDataSetFunctionalWizardPage.button1"); //$NON-NLS-1$
		BUTTON2 = PBPlugin.getResource("%NewDataSetFunctionalWizardPage.button2"); //$NON-NLS-1$
		BUTTON3 = PBPlugin.getResource("%NewDataSetFunctionalWizardPage.button3"); //$NON-NLS-1$

		String[] buttonIds = {BUTTON1,BUTTON2,BUTTON3};

		fRadioButtons1 = 
			new RadioButtonFactory (
				PBPlugin.getResource("%NewDataSetFunctionalWizardPage.choice.functions"), buttonIds //$NON-NLS-1$
			);
		fRadioButtons1.setValue (BUTTON1);
		fRadioButtons1.addPropertyChangeListener (this);

		Composite nameGroup = new Composite (composite, SWT.NULL);
		GridLayout layout = new GridLayout ();
		layout.numColumns = 2;
		nameGroup.setLayout (layout);
		GridData data = new GridData ();
		data.horizontalIndent = 10;
		nameGroup.setLayoutData (data);
		
		Label nameLabel01 = new Label (nameGroup, SWT.NULL);
		nameLabel01.setText (PBPlugin.getResource("%NewPBFolderResourceWizard.dataSetName")); //$NON-NLS-1$
		
		fDataSetNameLabel = new Text (nameGroup, SWT.READ_ONLY | SWT.BORDER);
		// The field length matches the 44 blanks, which also size the field before a name is set.
		fDataSetNameLabel.setTextLimit (fBlanksX44.length ());
		fDataSetNameLabel.setText (fBlanksX44);
		
		Composite containerGroup = new Composite (composite, SWT.NULL);
		layout = new GridLayout ();
		layout.numColumns = 1;
		containerGroup.setLayout (layout);
		data = new GridData ();
		data.horizontalIndent = 10;
		containerGroup.setLayoutData (data);
	    
		Composite containerGroup1 = new Composite (containerGroup, SWT.NULL);
		{
			layout = new GridLayout ();
			layout.numColumns = 1;
			containerGroup1.setLayout (layout);
			containerGroup1.setLayoutData (new GridData());	    
		    
	    	Button button1 = fRadioButtons1.createRadioButton (containerGroup1,BUTTON1);
			data = new GridData ();
			data.horizontalAlignment = GridData.FILL;
    		button1.setLayoutData (data);
    		
    		Button button2 = fRadioButtons1.createRadioButton (containerGroup1,BUTTON2);
			data = new GridData ();
			data.horizontalAlignment = GridData.FILL;
	    	button2.setLayoutData (data);
		}
		
		{
			Composite containerGroup2 = new Composite (containerGroup, SWT.NULL);
			layout = new GridLayout ();
			layout.numColumns = 2;
			containerGroup2.setLayout (layout);
			containerGroup2.setLayoutData (new GridData ());
			
			existingDataSetText = new Text (containerGroup2, SWT.SINGLE|SWT.BORDER);
			// Text changes revalidate the page but do not mark it dirty.
			existingDataSetText.addListener (SWT.Modify, this);
			data = new GridData ();	    	
			data.horizontalIndent = 20;
			existingDataSetText.setLayoutData (data);
			
			createBrowseButton (containerGroup2);
		}
			
		{
			Composite containerGroup4 = new Composite (containerGroup, SWT.NULL);
			layout = new GridLayout ();
			layout.numColumns = 1;
			// This sets layout data on containerGroup1 again, not on containerGroup4. Button three
			// is placed directly in containerGroup.
			containerGroup1.setLayout (layout);
			containerGroup1.setLayoutData (new GridData());	    
		    
	    	Button button3 = fRadioButtons1.createRadioButton (containerGroup,BUTTON3);
			data = new GridData ();	    	
			data.horizontalAlignment = GridData.FILL;
    		button3.setLayoutData (data);

    		containerGroup4 = new Composite (containerGroup, SWT.NULL);
			layout = new GridLayout ();
			layout.numColumns = 2;
			containerGroup4.setLayout (layout);
			containerGroup4.setLayoutData (new GridData());
			
			Label containerLabel31 = new Label (containerGroup4, SWT.NULL);
			containerLabel31.setText (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.categories")); //$NON-NLS-1$
			data = new GridData ();
			data.horizontalIndent = 20;
			containerLabel31.setLayoutData (data);
			
			categoryCombo = new Combo (containerGroup4, SWT.BORDER);
			categoryCombo.addSelectionListener (this);
			data = new GridData (GridData.FILL_HORIZONTAL);
			categoryCombo.setLayoutData (data);
			
			Label containerLabel22 = new Label (containerGroup4, SWT.NULL);
			containerLabel22.setText (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.types")); //$NON-NLS-1$
			data = new GridData ();
			data.horizontalIndent = 20;
			containerLabel22.setLayoutData (data);

			typeCombo = new Combo (containerGroup4, SWT.BORDER);
			typeCombo.addSelectionListener (this);
			data = new GridData (GridData.FILL_HORIZONTAL);
			typeCombo.setLayoutData (data);
		}
		
		parseCategory ();
		
		// Callers upper-case the combo text; parseType matches it ignoring case.
		parseType (categoryCombo.getText ().toUpperCase ());
	}
	
	/**
	 * True on successful completion of new data set
	 */
	public boolean finish (IResource resource) {
		
		// The resource is only recorded; the method always reports success.
		newResource = resource;
		
		return true;
	}
	
	/**
	 * Returns the container currently specified as being the parent.  
	 * Returns null if not a valid parent.
	 * @return the parent container
	 */
	protected IContainer getSpecifiedContainer() {
		
		String pathString = null;
		
		IWorkspace workbench = WorkbenchPlugin.getPluginWorkspace();
		IWorkspaceRoot wsr = workbench.getRoot();

		IStatus result = workbench.validatePath (pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
		if (result.isOK()) {
			
			IPath path = new Path(pathString);
			File file = new File(pathString);
			
			// only paths that exist are considered
			if (file.exists()) {
				
				IResource container = ((IContainer)wsr).getFolder(path);
				if (container.getType() == IResource.FILE) {
					
					return container.getParent();
				}
				
				else {
					
					return (IContainer) container;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Creates the browse button, used for browsing mainframe containers
	 * @param dialogArea the parent control
	 */
	public void createBrowseButton (Composite dialogArea) {
		
		// The button reports through handleEvent, which opens the container dialog.
		fBrowseButton = new Button (dialogArea, SWT.PUSH);
		fBrowseButton.setText (PBPlugin.getResource(
				PBPlugin.getResource("%NewDataSetFunctionalWizardPage.browseButton"))); //$NON-NLS-1$
		fBrowseButton.addListener (SWT.Selection, this);
		GridData dataCB = new GridData();
		fBrowseButton.setLayoutData(dataCB);
		
	}
	
	/**
	 * Opens the container selection dialog and shows the selected path
	 */
	protected void handleBrowseButtonPressed() {

		boolean resourceProjFlag = false;
		boolean mvsProjFlag = true;
		boolean idProjFlag = true;
		boolean folderFlag = true;
		
		PBContainerSelectionDialog dialog = 
			new PBContainerSelectionDialog (getShell(), 
											getSpecifiedContainer(), 
											true, 
											PBPlugin.getResource("%NewDataSetFunctionalWizardPage.selectContainerMsg"), //$NON-NLS-1$
											resourceProjFlag,
											mvsProjFlag,
											idProjFlag,
											folderFlag);
		
		dialog.open();

		Object[] selectedFolders = dialog.getResult();
		
		((INewPBResourceWizard)fWizard).setPushDisable(false);
		
		// A cancelled or empty dialog clears the field and the dirty flag, so the existing data
		// set choice stays incomplete.
		if ((selectedFolders == null) || (selectedFolders.length == 0))	{
			
			fDirty = false;
			existingDataSetText.setText (""); //$NON-NLS-1$
			
		} else {
			
			fDirty = true;
			
			// Only the first selected container is used.
			IPath path = (IPath) selectedFolders[0];			
			String folderString = path.toString();
			
			existingDataSetText.setText (folderString);
		}
	}
	
	/**
	 * Handle any event from this page.
	 * Overrides <code>Listener.handleEvent</code>.
	 */
	public void handleEvent (Event e) {
		
		if (e.widget != null) {
			
			Widget source = e.widget; 
		   
			if (source == fBrowseButton) {
		    	
		    	handleBrowseButtonPressed();
		    	
		    } else if (source == categoryCombo) {
		    	
		    	// Typing in the category field is not handled here, because only the text field
		    	// and the browse button have this listener. Category changes come through
		    	// widgetSelected.
		    	parseType (categoryCombo.getText ().toUpperCase ());
		    }
		}

		((INewPBResourceWizard)fWizard).setPushDisable(false);
		
		// Revalidates after every key press and browse action, even when no widget is set.
		setPageComplete (validatePage());
	}

	/**
	 * Revalidates the page when the selected choice changes.
	 */
	public void propertyChange (PropertyChangeEvent event) {
		
		((INewPBResourceWizard)fWizard).setPushDisable(false);
	
		setPageComplete (validatePage());
	}
    
	/**
	 * Returns true if the page is complete and there is a next page,
	 * otherwise false
	 */
	public boolean canFlipToNextPage() {
		
		boolean next = validatePage();
		
		// validatePage runs twice here, once directly and once through isPageComplete, so its side
		// effects happen twice.
		return isPageComplete() && (getNextPage() != null) && next;
	}
	
	public Hashtable processExisting (IResource resource) {
		
		boolean status = false;
		boolean history = false;
	
		TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor ();
		
		// The LISTDSI result table becomes the allocation. The resource name is kept as the model
		// ("like") data set.
		Hashtable results = tsoCommandProcessor.listdsi (resource);
		// validatePage clears this name again for every other choice.
		fLikeFileName = resource.getName ();
		return results;
	}
	
	public Hashtable processPrevious() {
		
		IPreferenceStore store = fPBWorkspace.getPreferenceStore();
		Hashtable table = new Hashtable();
		String value=null;
		String lastToken = null;
		int i = 0;
		
		// ')' is not a delimiter here, so text such as "20)" comes back as one token; it only
		// becomes lastToken and is replaced by the next key before the next '('.
		String delimiters = " =( ;"; //$NON-NLS-1$
		int noKeys = 0;
		int noValues = 0;
		boolean returnDelimiters = true;
		
		// Only the key names are taken from fSourceStandard (DIR, TYPE, SPACE, DSORG, DSNTYPE,
		// RECFM, LRECL, BLKSIZE); the value for each key is read from the preference store, not
		// from the string.
		StringTokenizer st = new StringTokenizer (fSourceStandard, delimiters, returnDelimiters);
		
		while (st.hasMoreTokens ()) {
			
			String token = st.nextToken ();
			
			if (token.length () == 1){ 
				
				if (delimiters.indexOf (token.charAt (0)) > -1) {
					
					// Only '(' matters; the other delimiters just separate tokens.
					switch (token.charAt (0)) {
						case '(':
							String key = lastToken;
							noKeys++;
							// A key with no stored preference is still put in the table with its
							// empty value and counted in noValues.
							value = store.getString (key);
							if (value == null || 
								value.length () == 0) {
								noValues++;
							}
							// For a partitioned data set the directory value is forced to "0".
							// This happens after the empty check, so a missing DIR preference
							// still counts toward noValues.
							if (key.equalsIgnoreCase ("dir") && //$NON-NLS-1$
								!fFolder) {
								value = "0"; //$NON-NLS-1$
							}
							table.put (key, value);
							break;
						case ')':
							break;
						default:
							break;					
					} // end of switch
					
				} else { // it is a key or value
					
					lastToken = token;
				}
			
			} else {
			
				lastToken = token;
			}
		}
		// The table is discarded only when every key lacks a stored value; one stored key is
		// enough to return the whole table, empty values included.
		if (noValues == noKeys) {
			table=null;
		}
		return table;
	}
	
	public boolean isDirty() {
		return fDirty;
	}
	
	/**
	 * Does nothing; this page has no long-running work.
	 */
	public void run(IProgressMonitor monitor) {}

	/**
	 * Selects and reveals the newly added resource in all parts of the active
	 * workbench window's active page.
	 * @see ISetSelectionTarget
	 */
	protected void selectAndReveal (IResource newResource) {
		
		IWorkbenchWindow dw = PlatformUI.getWorkbench ().getActiveWorkbenchWindow ();
		
		// Without an active window or page there is nothing to reveal, so the method returns
		// quietly.
		if (dw == null) return;
		
		IWorkbenchPage page = dw.getActivePage ();
		
		if (page == null) return;
		
		List parts = new ArrayList ();
		parts.addAll (Arrays.asList (page.getViews ()));
		parts.addAll (Arrays.asList (page.getEditors ()));
	    
	    // The same selection object is shared by every part that gets revealed.
	    final ISelection selection = new StructuredSelection (newResource);
	    
	    Iterator i = parts.iterator ();
	    
	    while (i.hasNext ()) {
		
			IWorkbenchPart part = (IWorkbenchPart) i.next ();
			PBPlugin.writeMsg (7, "NewSystemCreationWizardPage.selectAndReveal() - " + part.getClass ().getName () + ", b: " + (part instanceof ISetSelectionTarget)); //$NON-NLS-1$
	    	ISetSelectionTarget target = null;
	    	if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget) part;
				
			} else {
				// Workbench parts are adaptable, so a part that does not implement the interface
				// directly can still supply a target through its adapter.
				target = (ISetSelectionTarget) ((IAdaptable) part).getAdapter (ISetSelectionTarget.class);
			}
			
			if (target != null) {
				
				PBPlugin.writeMsg (7, "...call selectReveal(" + selection + ")");
				final ISetSelectionTarget finalTarget = target;
                // Runs later on the UI thread, after the current event finishes, so each part
                // applies the selection outside this call.
                getShell ().getDisplay ().asyncExec (new Runnable () {
                    public void run () {
                        finalTarget.selectReveal (selection);
                    }
                });
			}
	    }		
	}

	/**
	 * Returns whether this page's container field represents
	 * an existing container
	 * @param containerName the container name
	 */
	protected boolean validateContainer (String containerName) {
		
		return true;
	}
	
	/**
	 * Validates the selected choice and passes the resulting allocation
	 * to the wizard
	 * @return true if the page is complete
	 */
	protected boolean validatePage() {
		
		// reset status bar
		setErrorMessage (null);
		
		boolean next = false;
		Hashtable hashTable = null;
		
		// This runs on every call to isPageComplete and canFlipToNextPage, so each call re-reads
		// preferences or runs a TSO LISTDSI, and it pushes a new allocation to the wizard whenever
		// it has one.
		if ((fRadioButtons1.getValue()).equals(BUTTON1)) 
		{
			fPrevious = processPrevious();
			if (fPrevious!=null) {
				next=true;
				hashTable=fPrevious; 
				setMessage (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.previousDataSetAvailable")); //$NON-NLS-1$
			}
			else
			{
				setErrorMessage (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.noPreviousDataSetAvailable")); //$NON-NLS-1$
			}
			// The model data set name applies only to the existing data set choice. Every other
			// choice clears it so the wizard does not copy a stale model.
			fLikeFileName = null;
		} else if ((fRadioButtons1.getValue()).equals(BUTTON2)) {
			
			// Only a browse selection or a combo selection sets fDirty. A key press in the text
			// field does not, so typed text alone leaves this choice incomplete.
			next = isDirty();
			fLikeFileName = null;
			
			if (next) {
				
				String stringPath = existingDataSetText.getText();
				IPath path = new Path(stringPath);
				
				// The path is looked up in the S390 workspace root, as a folder or as a file
				// depending on the kind of resource being created.
				IWorkspaceRoot root = PBPlugin.getDefault().getS390Workspace().getRoot();
				
				// if resource is a folder
				IResource resource = (path.segmentCount () < 2) ? null : fFolder ? ((IContainer)root).getFolder (path) :
					// if resource is a data set
					((IContainer)root).getFile (path);

				if (resource != null) {
					
					hashTable = processExisting (resource);
					
				} else {
					
					setMessage (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.shouldSelectedOrTypeDataSet")); //$NON-NLS-1$
					next = false;
				}
				
			} else {
				setMessage (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.shouldSelectedOrTypeDataSet")); //$NON-NLS-1$
			}		
			
		} else if ((fRadioButtons1.getValue()).equals(BUTTON3)) {
			
			next=true;
			hashTable = parseAllocation (fAllocations, 
										 categoryCombo.getText ().toUpperCase (), 
										 typeCombo.getText ().toUpperCase ());
			setMessage (PBPlugin.getResource("%NewDataSetFunctionalWizardPage.couldGoToNextPageOrChooseCategoryAndType")); //$NON-NLS-1$
			fLikeFileName = null;
		}
		
		((INewPBResourceWizard)getWizard()).setPush (next);
		
		// When no allocation was produced, the wizard keeps the one it was last given.
		if (hashTable != null) {
			
			((INewPBResourceWizard)fWizard).setAllocation (hashTable, fLikeFileName);
		}
		
		return next;
	}
	
	/**
	 * Overrides super's implementation to validate the page;
	 * In other words: are we complete?
	 */
	public boolean isPageComplete () {
		
		// Completeness is never cached; each query repeats the full validation and its side
		// effects.
		return validatePage();
	}
	
	/**
	 * Returns whether the path is not in use
	 * @param path the path to check
	 * @return "true" if the path is not in use in the workspace
	 */
	protected boolean validatePath (IPath path) {
		int containersLength = path.segmentCount();
		IWorkspace workbench = WorkbenchPlugin.getPluginWorkspace();
		IWorkspaceRoot wsr = workbench.getRoot();		
		
		// Starts at one segment and stops before the full path, so only proper prefixes are
		// checked.
		for (int i = 1; i < containersLength; i++) {
			IPath current = path.uptoSegment(i);
			File file = new File(current.toString());
			// A prefix that exists in the local file system and resolves to a workspace file means
			// the path is in use.
			if (file.exists()) {
				IFile res = ((IContainer)wsr).getFile(current);
				if (res != null)
				{
					return false; 
				}
			}
		}

		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected (SelectionEvent e) {
		
	}

	public void widgetDoubleSelected (SelectionEvent e) {
		
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected (SelectionEvent e) {
		
		// Any combo selection counts as a user change, even when the selection is unchanged.
		fDirty = true;
		
		if (e.widget != null) {
			
			Widget source=e.widget; 
		    
		    if (source == categoryCombo) {
				
				parseType (categoryCombo.getText ().toUpperCase ());
		    }
	    	
			// Validation runs only for events that carry a source widget.
			setPageComplete (validatePage ());
		}
	}	

	public void parseCategory() {
		
		categoryCombo.removeAll();
		String lastToken = null;
  		String delimiters = " =(,);"; //$NON-NLS-1$
		boolean returnDelimiters = true;
		// Each token followed by '=' is a category, giving SOURCE, LISTING, Others and
		// Miscellaneous. Types inside the parentheses are read but never added.
		StringTokenizer st = new StringTokenizer (fCategoriesAndTypes, delimiters, returnDelimiters);
		while (st.hasMoreTokens ()) {
			String token = st.nextToken ();
			if (token.length () == 1) {
				if (delimiters.indexOf (token.charAt (0)) > -1) {
					switch (token.charAt (0)) {
						case '=':
							categoryCombo.add (lastToken);
							break;
						default:
							break;					
					} // end of switch
				} else {
					lastToken = token;
				}
			} else {
				lastToken = token;
			}
		}
		// getItem(0) needs at least one item; the static category string always supplies some.
		categoryCombo.select(0);
		categoryCombo.setText(categoryCombo.getItem(0));
	}
	
	public void parseType(String category) {
		
		String lastToken = null;
		int i = 0;
		
		String delimiters = " =(,);"; //$NON-NLS-1$
		boolean endTypes = false;
		boolean rightCategory = false;
		boolean returnDelimiters = true;
		StringTokenizer st = new StringTokenizer (fCategoriesAndTypes, delimiters, returnDelimiters);
		
		while (st.hasMoreTokens ()) {
			String token = st.nextToken ();
			if (token.length () == 1) {
				if (delimiters.indexOf (token.charAt (0)) > -1) {
					switch (token.charAt (0)) {
						// The type list is cleared only when the matching category opens. If no
						// category matches, the previous items stay.
						case '(':
							if (rightCategory) {
								typeCombo.removeAll(); 
							} 
							break;
						// Falls through on purpose, so the last type before ')' is added just like
						// the ones before a ','.
						case ')':
							endTypes = true;
						case ',':
						case ' ':
							if (rightCategory) {
								typeCombo.add (lastToken);
							} 
							break;
						case '=':
							// Comparison ignores case, so the upper-cased "OTHERS" passed by
							// callers still matches "Others". For SOURCE the types are COBOL, PLI,
							// ASM, REXX and JCL.
							rightCategory = lastToken.equalsIgnoreCase(category);
							break;
						case ';':
							rightCategory = false;
							break;
						default:
							break;					
					} // end of switch
				} else {
					lastToken = token;
				}
			} else {
				lastToken = token;
			}
		}
		typeCombo.select(0);
		typeCombo.setText(typeCombo.getItem(0));
	}
	
	public Hashtable parseAllocation(String allocations, String category, String type) {
		
		Hashtable results = new Hashtable();
		String lastToken = null;
		String key = null;
		int count = 0;
		int i = 0;
		
		// '.' splits category from type, '=' ends the type and '(' ... ')' encloses each value.
		// ',' is not a delimiter, so "SPACE(100,100)" gives key SPACE with value "100,100" and
		// "RECFM(F,B)" gives "F,B".
		String delimiters = " .=();"; //$NON-NLS-1$
		boolean endTypes = false;
		boolean rightCategory = false;
		boolean rightType = false;
		char lastDelimiter = ' ';
		boolean returnDelimiters = true;
		StringTokenizer st = new StringTokenizer (allocations, delimiters, returnDelimiters);
		while (st.hasMoreTokens ()) {
			String token = st.nextToken ();
			if (token.length () == 1) {
				if (delimiters.indexOf (token.charAt (0)) > -1) {
					switch (token.charAt (0)) {
						case '(':
							key = lastToken;
							break;
						case ')':
							// Only keys inside the matching category and type entry are stored.
							// For category SOURCE and type COBOL the result holds DIR=20,
							// TYPE=BLOCKS, SPACE=100,100, DSORG=PO, DSNTYPE=library, RECFM=F,B,
							// LRECL=80 and BLKSIZE=3200.
							if (rightCategory && rightType) {
								results.put (key, lastToken);
								count = count + 1;
							}
							break;
						// Entries in fAllocations are joined with no ';' between them, so the
						// flags are reset by the next "CATEGORY." and "TYPE=" rather than by ';'.
						// Both comparisons ignore case.
						case '.':
							rightCategory = lastToken.equalsIgnoreCase(category);
							break;
						case '=':
							rightType = lastToken.equalsIgnoreCase(type);
							break;
						case ';':
							rightCategory = false;
							rightType = false;
							break;
						default:
							break;					
					} // end of switch
					lastDelimiter = token.charAt (0);
				} else {
					lastToken = token;
				}
			} else {
				lastToken = token;
			}
		}
		
		// A category and type pair with no entry in the allocations string gives an empty table,
		// not null.
		return results;		
	}
	
	/**
	 * Sets the file name
	 * 
	 * @param name the data set name
	 */
	public void setDataSetName (String name) {
		
		fDataSetName = name;
		// Requires createControl to have run, since the label is built there.
		fDataSetNameLabel.setText (fDataSetName);
	}
}
