/*
 * Lets the user type an MVS data set name pattern, fetch the matching data sets from the connected
 * system's catalog, narrow them locally while typing, and pick one or more to reveal in the remote
 * systems tree. The constructor takes the subsystem, system image and catalog from the first
 * element of the opening selection. Enter in the pattern field runs refreshPressed, which checks
 * the match count, fills the table and records the pattern in per-host history, after which
 * textModified re-filters the cached list while textReady is true. Table selection flows through
 * resourceSelectionChanged into the shared selectedDataSets array, which drives the OK button, the
 * find-member link and the filter-limit messages. OK may prompt for a filter name and then reveals
 * the first chosen data set, while the find-member path scrolls a partitioned data set to a member
 * and closes the dialog.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.validators.DataSetMemberNamePatternValidator;
import com.ibm.ftt.resource.utils.validators.MVSFilterPatternValidator;
import com.ibm.ftt.resources.bridge.ResourcesBridgeFactory;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.HLQImpl;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.util.DataSetComparator;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSElementImageManager;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemChildrenContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.validators.ValidatorFilterName;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;

/**
 * RetrieveDataSetDialog is used to select a list of data sets from those generated by given pattern.
 * 
 * The dialog contains a pattern field and a list view, it allows selection of multiple data sets.
 */
public class RetrieveDataSetDialog extends PDSExplorerDialog
{
    /**
     * Copyright notice
     */
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2010" +  //$NON-NLS-1$ 
		" All rights reserved.  US Government Users Restricted Rights -" +  //$NON-NLS-1$ 
		" Use, duplication or disclosure restricted by GSA ADP Schedule" +  //$NON-NLS-1$ 
		" Contract with Example Corp."; //$NON-NLS-1$


	/** Selection the dialog was opened with */
    protected IStructuredSelection selection;  
	/** Viewer for displaying the list of data sets */
    protected TableViewer viewer;           
	/** Pattern text field */
    protected Text patternCombo;            
	/** Label field to display how many matching data sets were found */
    protected Label dataSetQuantityInfo;
    
	/** Check box to ask for creation  for a new system filter */
    protected Button newFilterCheckbox;    
    
	/** List containing the pattern history */
    protected String[] history;             
    
	/** Pattern entered */
    protected String currentFilter;  
	/** Predefined pattern list */
    protected String[] patternList;        
 
	/** Array of selected data sets in the table */
	protected IPhysicalResource[] selectedDataSets; 
	/** System image of the current subsystem */
    protected ZOSSystemImage currentSystem = null;
    /** Subsystem on which the current pattern is applied */
    protected Object currentMVSSubSystem = null;
	/** Catalog of the current system */
    protected ZOSCatalog currentCatalog;
    /** Data sets matching the pattern of the last retrieval */
    protected IAdaptable[] currentDataSetList;  
	/** Indicates whether matching data sets have been already retrieved */
    protected boolean textReady = false;  

	/** Indicates whether to create a new filter with selected data sets */
    protected boolean createNewFilter;
	/** Name for new filter */
    protected String newFilterName;
    
    /** Indicates whether pattern is valid */
    protected boolean validInput = true;
	
	/**
	 * Hidden at creation; made visible when the single selected data set is partitioned and its
	 * host miner is at least 8.0.3, and opens FindMemberDialog for that data set.
	 */
	protected Link locateMemberLink;
	
	/**
	 * Set by findMemberSelected from the find dialog's located data set when the chosen data set
	 * is partitioned; that listing is then scrolled to and selects the found member.
	 */
	protected IScrollable scrollable;
	/**
	 * Data set chosen in the most recent FindMemberDialog that returned an accepted result.
	 */
	protected ZOSResource zRes;
	
	/**  Maximum number of data sets retrievables by this dialog */
	public static int DATASET_COUNT_THRESHOLD = 1000;

	/** Special characters allowed in member name patterns */
	protected String specialCharacters = "*?"; //$NON-NLS-1$
	
    /**
     * Wraps a result array so it can be the table viewer's input; ListContentProvider unwraps it,
     * and every refresh, local filter or reset sets a new CatalogRoot.
     */
    private class CatalogRoot
	{
        /**
         * Kept by reference; getDataSets hands back this same array rather than a copy.
         */
        private IAdaptable[] datasets;
        
        /**Constructor for CatalogRoot
         * @param IAdaptable[] datasets
         */
		public CatalogRoot(IAdaptable[] datasets)
		
		{
			this.datasets = datasets;
		}
		
		/**This method returns an array of IAdaptable
		 * 
		 * @return IAdaptable[]
		 */
		public IAdaptable[] getDataSets() {
			return this.datasets;
		}	
        	
	}
	
	/**
	 * Supplies table rows from a CatalogRoot input; it keeps no state, so dispose and inputChanged
	 * have nothing to do.
	 */
	private class ListContentProvider implements IStructuredContentProvider
	{
		
        /**This method gets the elements in the provided array
         * 
         * @param Object
         * @return Object[]
         */
		public Object[] getElements(Object inputElement)
		{
			// Any input other than a CatalogRoot yields null rather than rows.
			if (inputElement instanceof CatalogRoot)
			{
			    return ((CatalogRoot)inputElement).getDataSets();
			}
			else
				return null;
		}

		public void dispose()
		{

		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
		{

		}
	}
	
	/**
	 * Chooses each row's icon from the data set's kind and state and shows the name, with the
	 * alias target for aliases.
	 */
	private class ListLabelProvider implements ILabelProvider 
	{
		/**
		 * Owns every image created in getImage, so they stay valid while the table shows them and
		 * are released together in dispose.
		 */
		private ResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());


        /**This method is to return the image
         * 
         * @param Object
         * @return Image
         */
		public Image getImage(Object element) 
		{
			// The editor registry is consulted only for ordinary data sets that are not migrated,
			// not a generation data group base and not on an offline volume.
			IWorkbench wb = RSEUIPlugin.getDefault().getWorkbench();
			IEditorRegistry er = null;
			if (wb!=null) er = wb.getEditorRegistry();
			
            // Base choice: partitioned data sets get the folder icon; migrated, generation data
            // group base and offline-volume data sets get fixed icons; all others get the editor
            // registry's icon for their type name.
            if (element instanceof ZOSDataSet) {
				ImageDescriptor desc=null;
				ZOSDataSet rsc = (ZOSDataSet)element;
				ImageDescriptor baseImage = null;
				if (element instanceof ZOSPartitionedDataSet)
				{
				  baseImage = RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemfolderIcon"); //$NON-NLS-1$
				}
				else
				{
				   if (rsc.isMigrated()){
                       desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_migratedIcon"); //$NON-NLS-1$
                   }
				   else if ( rsc instanceof ZOSGenerationDataGroup){
				       desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zosgdg_baseIcon"); //$NON-NLS-1$
				   }
				   else
				   {
                      if (rsc.isOfflineVolume())
                         desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_offlineIcon"); //$NON-NLS-1$
                      else {
                         // getNameForType supplies the name the editor registry maps to an icon,
                         // so the row shows the icon of the editor associated with that type.
                         baseImage = er.getImageDescriptor(((ZOSResourceImpl)rsc).getNameForType());               
                      }
				   }
				}
				// Only the folder and editor-registry images get the MVS overlay; the migrated,
				// generation data group and offline icons are used as they are.
				if (baseImage != null){
                    desc = MVSElementImageManager.getDescriptor(baseImage,  "com.ibm.ftt.zosmvs_overlayIcon"); //$NON-NLS-1$
				}
				// Overlays stack in order on whatever descriptor exists so far, e.g. an alias to a
				// VSAM data set gets its base image, then the alias overlay, then the VSAM
				// overlay.
				if (rsc.isAlias()){
                    desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$
				}
				if (rsc instanceof ZOSVsamDataSet){
                    desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosvsam_overlayIcon"); //$NON-NLS-1$
				}
				// Images are cached by the resource manager and released when this label provider
				// is disposed.
				return resourceManager.createImage(desc);
			}
			
			return null;
		}

        /** This method returns the label of a dataset
         * 
         * @param Object
         * @return String
         */
		public String getText(Object element) 
		{
			if (element instanceof ZOSDataSet)
			{
				ZOSDataSet zosDataSet = (ZOSDataSet)element;
				String dataSetName = zosDataSet.getName();
				if (zosDataSet.isAlias())
				{
					// An alias shows the name it refers to in brackets, e.g. an alias A.B for C.D
					// appears as "A.B [C.D]".
					return dataSetName + " [" + zosDataSet.getReference() + "]";  //$NON-NLS-1$//$NON-NLS-2$
				}
				return dataSetName;
			}
			else
			{
				// Rows that are not data sets get no label.
				return null;
			}
		}

		public void addListener(ILabelProviderListener listener) 
		{
		}

		public void dispose()
		{
			// Releases every image this provider created for the table.
			resourceManager.dispose();
		}
		/**Method returns whether the label is changed by altering the specified property of given element
		 * 
		 * @param Object
		 * @param String
		 * @return boolean
		 */
		public boolean isLabelProperty(Object element, String property) 
		{
			// No property change ever alters a label, so the viewer never needs to relabel on
			// property updates.
			return false;
		}

		public void removeListener(ILabelProviderListener listener) 
		{
		}
	}	
	
    /**
     * Called synchronously by resourceSelectionChanged after selectedDataSets is updated; it shows
     * the find-member link for a single eligible data set and enables OK for any non-empty
     * selection, which displayMessageBasedOnSelection may then change.
     */
    Listener listener = new Listener () {
		public void handleEvent (Event event) {
	    	Object resource = getSelectedDataSet();
	    	if (resource != null && resource instanceof IPhysicalResource)
	    	{
                MVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
                // Member search needs a partitioned data set on a host whose miner reports at
                // least 8.0.3; otherwise the link is hidden.
                if (mRes.isMinerSince("8.0.3") && (mRes instanceof PartitionedDataSet)){ //$NON-NLS-1$
                	locateMemberLink.setVisible(true);
                }
	    		else
	    			locateMemberLink.setVisible(false);	    			
	    	}
	    	else
                locateMemberLink.setVisible(false);	    		
			// Any non-empty selection enables OK here; an empty or null selection disables it.
			if (selectedDataSets!=null && selectedDataSets.length>0)
			    setOKEnabled(true);
			else
				setOKEnabled(false);

		}
    };
    
    /**
     * Attached in fillInputArea to both the table and the pattern field; the 'f' key opens the
     * member search for the selected data set only while the link is visible, including when the
     * letter is typed in the pattern field.
     */
    KeyAdapter keyAdapter = new KeyAdapter()
    {
    	public void keyPressed(KeyEvent event) {
    		if (event.keyCode == 'f')
    		{
    			if (locateMemberLink.isVisible())
    			   findMemberSelected(getSelectedDataSet());    			
    		}
    	}
    };
    
	/**
	 * Constructor for RetrieveDataSetDialog.
	 * @param shell a Shell
     * @param selection is IstructuredSelection
     * @param history is the pattern history
     * @param  validator is IInputValidator
	 */
    public RetrieveDataSetDialog(Shell shell, IStructuredSelection selection, String[] history, IInputValidator validator)
	{
		// The superclass receives the validator that validateInput later applies to the pattern
		// text.
		super(shell, validator);

		this.selection = selection;

		this.history = history;

		// get the MVSFileSubSystem of the first selected element and its catalog info
		Iterator<?> iterator = getSelection().iterator();
		if (iterator.hasNext()) {
			Object element = iterator.next();
			
			// The subsystem is taken from the element itself, from a filter reference, or from a
			// file resource; any other element leaves it null, so currentSystem and currentCatalog
			// also stay null and refreshPressed returns without fetching.
			if (element instanceof MVSFileSubSystem)
			{
				currentMVSSubSystem = element;
			}
			else if(element instanceof SystemFilterReference)
			{
				SystemFilterReference systemFilterReference = (SystemFilterReference)element;
				currentMVSSubSystem = (MVSFileSubSystem)systemFilterReference.getSubSystem();
			}
			else if(element instanceof MVSFileResource)
            {
                MVSFileResource mvsFileResource = (MVSFileResource)element;
                currentMVSSubSystem = mvsFileResource.getSubSystem();
            }
			
			if (currentMVSSubSystem != null)
			{
				//fetch the corresponding system image of the current MVS subsystem
				MVSFileSubSystem ss = (MVSFileSubSystem)currentMVSSubSystem;
				// The system image is the bridge from the RSE subsystem to the physical catalog
				// model that refreshPressed queries.
				currentSystem = (ZOSSystemImage)PBResourceUtils.findMVSSystem(ss);
				
				if (currentSystem != null)
				{
					// from the connection we can fetch a corresponding catalog
					currentCatalog = (ZOSCatalog)currentSystem.getRoot();
				}
			}
		}
	}
	
	

    /**
     * @see Dialog#createDialogArea(Composite)
     */
    protected Control createDialogArea(Composite parent)
	{

		// Only delegates to the superclass; the dialog's own widgets are built by createControl
		// through fillInputArea.
		Composite composite = (Composite) super.createDialogArea(parent);

		return composite;
	}


	/**
	 * Create a control: a viewer to display the list of datasets, a text field as an
	 * input to the pattern, a check box for creating a new filter.
	 */
	private void createControl(Composite parent)
	{

        // A single column stacks the label, the pattern field, the table, the link and count row,
        // and the checkbox from top to bottom.
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        parent.setLayout(layout);
                
		Label label = new Label(parent, SWT.NONE);
		label.setText(MVSClientUIResources.RetrieveDataSetDialog_DataSetNamePattern_Label);  		

        Composite fields = new Composite(parent, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        fields.setLayout(layout);

        patternCombo = new Text(fields, SWT.BORDER);
                        
        // fill the pattern field from the history
        patternList = new String[history.length];
        
        System.arraycopy(history, 0, patternList, 0, history.length);
        
		if (patternList.length > 0)
		{
        	// The most recent pattern is prefilled and fully selected, so typing replaces it while
        	// Enter retrieves it as is.
        	patternCombo.setText(patternList[0]);
        	int textLength = patternList[0].length();
	        patternCombo.setSelection(new Point(0, textLength));
        }

        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.widthHint = 320;
        patternCombo.setLayoutData(gd);

        // Both handlers are no-ops; retrieval is driven by the KeyUp listener below instead.
        patternCombo.addSelectionListener(new SelectionListener()
		{
        	public void widgetDefaultSelected(SelectionEvent e){
				defaultSelected();
			}
			
        	public void widgetSelected(SelectionEvent e){
				listSelected();
			}
        	   	
	    });

        //filter the retrieved data sets as the pattern changes
	    patternCombo.addModifyListener(new ModifyListener()
	    {
            
        	// Every edit revalidates the text and, when a list has already been fetched, narrows
        	// or clears the table.
        	public void modifyText(ModifyEvent e){
                textModified();
            }
        });
       
        //convert the typed text to upper case
	    patternCombo.addVerifyListener(new VerifyListener(){
	    	// Inserted text is upper-cased first and then passed through PBTextFieldValidationUtil
	    	// with the current catalog before it reaches the field, so the pattern is always kept
	    	// in that converted form.
	    	public void verifyText(VerifyEvent e) {
	    		String text = e.text;
	    		e.text = text.toUpperCase();
	    		e.text = PBTextFieldValidationUtil.getInstance().convert(currentCatalog, e.text);
	    	}
	    });
	    	    
	    
        //Enter retrieves the data sets; '(' or space after a data set name opens the member search
	    patternCombo.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				// Enter fetches only when the last validation in textModified succeeded; invalid
				// text leaves the table as it is.
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					if (validInput) {
						refreshPressed();
					}
				}
				else if (e.character == '(') {
					String currentText = patternCombo.getText();
					int length = currentText.length();
					// A lone "(" has no data set name before it, so nothing happens.
					if (length > 1) {
						String dataSetName = currentText.substring(0, length-1); 
						String errMsg = MVSFilterPatternValidator.getInstance().validateFilterString(dataSetName);
                        if (errMsg == null) {
							patternCombo.setText(dataSetName);
                            int textLength = dataSetName.length();
                            patternCombo.setSelection(new Point(textLength,textLength));
                            // A String argument takes findMemberSelected's non-resource branch,
                            // which uses the subsystem encoding and the text as the data set name.
                            findMemberSelected(dataSetName);
                        }
                    }
                }
                else if (e.keyCode == SWT.SPACE) {
                	String currentText = patternCombo.getText();
                	int length = currentText.length();
                	if (length > 1) {
                  		String dataSetName = currentText.substring(0, length-1); 
                     	String errMsg = MVSFilterPatternValidator.getInstance().validateFilterString(dataSetName);
						if (errMsg == null) {
							patternCombo.setText(dataSetName);
                            int textLength = dataSetName.length();
                            patternCombo.setSelection(new Point(textLength,textLength));
                            findMemberSelected(dataSetName);
                        }
                    }                    
                }
			}
	   });	    

        //added for arrow key listener from Text to Table
        patternCombo.addKeyListener(new KeyListener()
        {
			public void keyPressed(KeyEvent e) {
				// Down arrow moves focus to the table and selects its first row, which also fires
				// the table's selection listener.
				if (e.keyCode == SWT.ARROW_DOWN ) {
					// Down arrow moves focus to the first row only when the table shows rows.
					if (viewer.getTable().getItemCount()>0) {
						TableItem item = viewer.getTable().getItem(0);
						if (item != null)
				    	{
							viewer.setSelection(new StructuredSelection(item.getData()), true);
							viewer.getTable().setFocus();
							
				    	}
					}
				}
			}
			public void keyReleased(KeyEvent e) {
				// do nothing
			}
        });
        
        
        
		// SWT.MULTI allows several data sets to be chosen, which okPressed uses to decide whether
		// to ask for a filter name.
		viewer = new TableViewer(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
	    viewer.setContentProvider(new ListContentProvider());
	    viewer.setLabelProvider(new ListLabelProvider());
	    // Rows are sorted by DataSetComparator rather than left in catalog order.
	    viewer.setComparator(new DataSetComparator());

	    viewer.addSelectionChangedListener(new ISelectionChangedListener()	    
        {
        	
        	public void selectionChanged (SelectionChangedEvent event)
            {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				Object[] selectionArray = selection.toArray();
                // Table elements are copied into a typed array so the rest of the dialog works
                // with IPhysicalResource values.
                IPhysicalResource[] selectedObjects = new IPhysicalResource[selectionArray.length];
		        System.arraycopy(selectionArray, 0, selectedObjects, 0, selectionArray.length);
                resourceSelectionChanged(selectedObjects);
            }
        });
	    
	    //double-clicks on an element of table will close the dialog
	    viewer.addDoubleClickListener(new IDoubleClickListener()
	    {
		    public void doubleClick(DoubleClickEvent e)
		    {   
			    // A double-click acts as OK, including the filter-name prompt and the reveal that
			    // follows it.
			    okPressed();
		    }
	    });
	    
	    GridData gd2 = new GridData(GridData.FILL_BOTH);
        gd2.heightHint = 300;
	    viewer.getTable().setLayoutData(gd2);

	    Composite linkFields = new Composite(parent, SWT.NONE);
	    layout = new GridLayout();
	    layout.numColumns = 2;
	    layout.marginHeight = 0;
	    layout.marginWidth = 0;
	    linkFields.setLayout(layout);
        
	    // Link and count share one two-column row, the link left-aligned and the count
	    // right-aligned.
	    locateMemberLink = new Link(linkFields, SWT.CENTER);
	    locateMemberLink.setText("<A>"+MVSClientUIResources.RetrieveDataSetDialog_FindMemberLink+"</A>"); //$NON-NLS-1$ //$NON-NLS-2$
	    locateMemberLink.setToolTipText(MVSClientUIResources.RetrieveDataSetDialog_FindMemberLink_Tooltip);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalAlignment = SWT.BEGINNING;
        gd.widthHint = 170;
        locateMemberLink.setLayoutData(gd);
        locateMemberLink.addSelectionListener(new SelectionListener()
		{
        	public void widgetDefaultSelected(SelectionEvent e){
        		// Both events open the member search for the single selected data set; the link is
        		// only shown while exactly one eligible data set is selected.
        		findMemberSelected(getSelectedDataSet());
			}
			
        	public void widgetSelected(SelectionEvent e){
        		findMemberSelected(getSelectedDataSet());
			}
        	   	
	    });
	    locateMemberLink.setVisible(false);
	    
	    // Shows the searching text during a fetch, the match count afterwards, or nothing after a
	    // reset or an over-threshold warning.
	    dataSetQuantityInfo = new Label(linkFields, SWT.RIGHT | SWT.SHADOW_OUT);
	    gd = new GridData(GridData.FILL_HORIZONTAL);
	    gd.horizontalAlignment = GridData.END;
	    gd.widthHint = 150;
	    dataSetQuantityInfo.setLayoutData(gd); 
	    
        
        Composite fields2 = new Composite(parent, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        fields2.setLayout(layout);       
	    
	    newFilterCheckbox = new Button(fields2, SWT.CHECK);
	    newFilterCheckbox.setText(MVSClientUIResources.RetrieveDataSetDialog_CreateNewFilterCheckbox_Label);
	    newFilterCheckbox.setSelection(false);
	    newFilterCheckbox.addSelectionListener(new SelectionAdapter(){
	    	public void widgetSelected(SelectionEvent e) {
	    		// Toggling the checkbox recomputes the messages, because creating a new filter
	    		// skips the quick-filter capacity check.
	    		displayMessageBasedOnSelection();
	    	}
	    });
	}
	

	/**
	 * @see Dialog#isResizable()
	 */
	protected boolean isResizable()
	{
		return true;
	}


	/**
	 * @see Dialog#configureShell(Shell)
	 */
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		// The title comes from getTitle, so subclasses can change it by overriding that method
		// alone.
		newShell.setText(getTitle());
	}

	/**
	 * Sets the ok button enablement state.
	 */

	private void setOKEnabled(boolean enable)
	{
		// getButton returns null until the button bar exists, so calls made before that are
		// ignored.
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null)
		{
			okButton.setEnabled(enable);
			// Enabling OK also makes it the shell's default button.
			if (enable) getShell().setDefaultButton(okButton);
		}
	}

	/**
	 * @see Dialog#CancelPressed()
	 */
	protected void cancelPressed()
	{		
		super.cancelPressed();
	}
	
	//The Ok button starts disabled until a data set is selected.
	protected Control createButtonBar(Composite parent)
	{
		Control control = super.createButtonBar(parent);
		// OK starts disabled and is enabled only after resourceSelectionChanged sees a non-empty
		// selection.
		setOKEnabled(false);
		return control;
	}



    /**
     * When OK is pressed, ask for a new filter name if needed, close this dialog
     * and reveal the selected data sets.
     */
	protected void okPressed()
	{
        // The checkbox state is read here so selectAndRevealDataSet, which runs after the
        // superclass OK handling, knows whether to create a filter.
        createNewFilter = newFilterCheckbox.getSelection();
        if(createNewFilter){
            // Only multi-selections prompt for a name; with one data set getNewFilterReference
            // names the filter after the pattern.
            if(selectedDataSets != null && selectedDataSets.length > 1)
            {
                // The names already in the subsystem's owning filter pool are given to the
                // validator so the new name cannot repeat one of them.
                ISystemFilterContainer filterContainer = ((ISubSystem)currentMVSSubSystem).getUniqueOwningSystemFilterPool(true);
                String[] names = filterContainer.getSystemFilterNames();
                Vector<String> v = new Vector<String>(names.length); 
                
                v.addAll(Arrays.asList(names)); 
                ValidatorFilterName filterNameValidator = new ValidatorFilterName(v);
                NewFilterNameDialog newFilterNameDialog = new NewFilterNameDialog(getShell(), filterNameValidator);
                // Cancelling the name prompt returns to this dialog without closing it or creating
                // anything.
                if (newFilterNameDialog.open() != Window.OK) {
                    return; 
                } 
                newFilterName = newFilterNameDialog.getValue();
            }
        }
        
        // The field's text at OK time becomes the pattern used for a single-selection filter and
        // the value returned by getSpecifiedFilter.
        currentFilter = patternCombo.getText();
        
        super.okPressed();
        
        // Runs only after the superclass OK handling, using the selection and filter choices
        // captured above.
        selectAndRevealDataSet();
    }


    /**
     * Creates a filter in the system of the first selected data set and returns its reference: one
     * selection gives a filter on the pattern, several give a filter listing each selected data
     * set name. Returns null when nothing is selected or no reference with the new name is found.
     */
    private ISystemFilterReference getNewFilterReference(String dataSetNamePattern)
	{
        ISystemFilterReference filterReference = null;
		if(selectedDataSets != null && selectedDataSets.length > 0){
            IPhysicalResource selectedDataSet = selectedDataSets[0];
			ZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem((ZOSDataSet)selectedDataSet);
			ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
			boolean allowRename = true;
			boolean allowDelete = true;
			boolean allowChange = true;

            // Without a name from the prompt, the pattern text itself names the filter, e.g.
            // "USER.COBOL.*".
            if(newFilterName == null){
                newFilterName = dataSetNamePattern;
            }

            // create filter using multiple data set names
            if (selectedDataSets.length != 1)
            {
                List<String> dataSetNameList = new ArrayList<String>();
                for (int i=0; i<selectedDataSets.length; i++)
                {
                    selectedDataSet = selectedDataSets[i];
                    // Selected entries that are not data sets are left out of the filter's name
                    // list.
                    if (selectedDataSet instanceof ZOSDataSet)
                    {
                        dataSetNameList.add(selectedDataSet.getName());
                    }
                }

                String[] selectedDataSetNamesArray = new String[dataSetNameList.size()];
                System.arraycopy(dataSetNameList.toArray(),0,selectedDataSetNamesArray,0,dataSetNameList.size());

                // create system filter with the selected data set names
				PBResourceMvsUtils.createSystemFilter
				(
                    systemImage, 
                    newFilterName, // name
                    selectedDataSetNamesArray,  //data set names pattern
                    allowRename, 
                    allowDelete, 
                    allowChange 
				);
            }

            // create a filter with the specified data set pattern and selected 'Create new filter' check box
			else
            {
				PBResourceMvsUtils.createSystemFilter
                (
                    systemImage, 
                    newFilterName, // name
					dataSetNamePattern, 
                    allowRename, 
                    allowDelete, 
                    allowChange 
                );
			}
			// The new filter is found again among the subsystem's references by a case-insensitive
			// name match, and the first match is returned.
			ISystemFilterReference [] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
			for (int i = 0; i < filterRef.length; i++)
            {
				if (filterRef[i].getName().equalsIgnoreCase(newFilterName))
                {	
                    filterReference = filterRef[i];
                    break;
				}
			}
		}
        return filterReference;
	}

	
	/**
	 * Picks a filter to show the selection in, either newly created or the dynamic filter for the
	 * selected data sets, then asynchronously refreshes it and selects the first selected data set
	 * under it.
	 */
	protected void selectAndRevealDataSet()
	{
		if(selectedDataSets != null && selectedDataSets.length > 0)
		{
            // Only ZOSDataSet entries are passed to the dynamic filter lookup.
            List<ZOSDataSet> dataSetList = new ArrayList<ZOSDataSet>();
            for (int i=0; i<selectedDataSets.length; i++)
            {
                IPhysicalResource selectedDataSet = selectedDataSets[i];
                if (selectedDataSet instanceof ZOSDataSet)
                {
                    dataSetList.add((ZOSDataSet)selectedDataSet);
                }
            }

            ZOSDataSet[] selectedZOSDataSetArray = new ZOSDataSet[dataSetList.size()];
            System.arraycopy(dataSetList.toArray(),0,selectedZOSDataSetArray,0,dataSetList.size());

            // The first selected element decides the system and which tree item is selected
            // afterwards; if it is not a ZOSDataSet, nothing is revealed.
            IPhysicalResource selectedDataSet = selectedDataSets[0];
            
            if (selectedDataSet instanceof ZOSDataSet)
            {
                ZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem((ZOSDataSet)selectedDataSet);
                ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
                ISystemFilterReference filterReference = null;
                
                // if checkbox for 'create new filter' is selected, create a new system filter
                // using selected data set names
                if (createNewFilter)
                {
                    filterReference = getNewFilterReference(currentFilter);
                }
                else
                {
                    filterReference = PBResourceMvsUtils.getDynamicFilterReference(selectedZOSDataSetArray);
                }
                // Final copies let the deferred runnable use these values after this method has
                // returned.
                final ISystemFilterReference currentFilterReference = filterReference;
                final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
                final String selectedDataSetName = selectedDataSet.getName();

                // Deferred to the UI thread's queue so it runs after the current event handling
                // finishes.
                Display.getDefault().asyncExec(
                    new Runnable()
                    {
                    	@Override
                        public void run()
                        {
                        	// Fires change events with the type codes shown on the subsystem and
                        	// on the filter reference, marking the reference stale between them
                        	// before its contents are read.
                        	sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, null));
                            currentFilterReference.markStale(true);
                            sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, null));
                            sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, null));
                            
                            Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
                            for (int j = 0; j < dataSets.length; j++) {
                                MVSFileResource mvsFileResource = (MVSFileResource)dataSets[j];
                                // Names are compared case-insensitively and only the first
                                // matching child is selected.
                                if (mvsFileResource.getName().equalsIgnoreCase(selectedDataSetName)) {
                                	mvsFileResource.fireSelect(mvsFileResource);
                                    break;
                                }
                            }
                        }
                    }
                );
            }
        }
	}

    /** Retrieves the data sets matching the entered pattern and shows them in the table.
     */
    private void refreshPressed()
	{
    	// The searching text appears first; the early returns below leave it in place.
    	dataSetQuantityInfo.setText(MVSClientUIResources.RetrieveDataSetDialog_searchingLabel); 
		currentFilter = patternCombo.getText();
		HLQ hlq = null;

		if (currentSystem == null)
			return;
		
		// The catalog is re-read from the system image on every retrieval rather than reused from
		// the constructor.
		currentCatalog = (ZOSCatalog)currentSystem.getRoot();		
		if (currentCatalog == null)
			return;
		
		// The high-level qualifier is the text before the first dot, e.g. "USER.COBOL.*" gives
		// "USER"; with no dot it stays empty.
		String hlqName=""; //$NON-NLS-1$
		int pos = currentFilter.indexOf("."); //$NON-NLS-1$
		
		if (pos>-1)
		   hlqName = currentFilter.substring(0,pos);
		
		Vector<?> hlqList = ((ZOSCatalogImpl) currentCatalog).getHLQList();
		int dataSetCount = 0;
		// The HLQ list is scanned while holding its monitor.
		synchronized(hlqList){ 
            hlq = getHLQ(hlqList, hlqName); // reference of passed HLQ
        }
		// When the qualifier is not cached yet, the catalog is loaded for the pattern and the list
		// is searched again once.
		if (hlq == null){
			// load the catalog for the pattern and look again
			ResourcesBridgeFactory.getSingleton().loadCatalog(currentSystem, currentFilter, null);
			hlqList = ((ZOSCatalogImpl) currentCatalog).getHLQList();
			synchronized(hlqList){
				hlq = getHLQ(hlqList, hlqName);
			}
		}
		if ( hlq != null){
			try {
				// A failed count query is only traced; dataSetCount stays 0, so the fetch below
				// still runs.
				dataSetCount = ((HLQImpl)hlq).queryDataSetsCount(currentFilter,null);
			} catch (RemoteFileException e) {
				Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.NONE, //$NON-NLS-1$
						"RetrieveDataSetDialog#refreshPressed() Remote File Exception getting data set count.", e); //$NON-NLS-1$
			} catch (InterruptedException e) {
				Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.NONE, //$NON-NLS-1$
						"RetrieveDataSetDialog#refreshPressed() Interrupted Exception getting data set count.", e); //$NON-NLS-1$
			}
		}
		else 
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.NONE,  //$NON-NLS-1$
					"RetrieveDataSetDialog#refreshPressed() - no hlq match for hlqName " + hlqName); //$NON-NLS-1$
		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "RetrieveDataSetDialog#refreshPressed() Data Set Count = " + dataSetCount); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Too many matches stops the fetch, e.g. 1500 against the 1000 threshold shows a warning
		// and leaves the table, cached list and textReady as they were.
		if (dataSetCount > DATASET_COUNT_THRESHOLD){	
    		Object[] args = { new Integer(dataSetCount), new Integer(DATASET_COUNT_THRESHOLD)};
			MessageDialog.openWarning(getShell(),
					MVSClientUIResources.RetrieveDataSetDialog_warningTitle, NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_warningMsg, args));
			dataSetQuantityInfo.setText(""); //$NON-NLS-1$
			patternCombo.setFocus();  
		}
		else{
			 // Marking the catalog stale makes members re-read the pattern rather than reuse
			 // earlier results.
			 currentCatalog.setStale(true);
	         // A null result leaves textReady false, and neither the table nor the history is
	         // updated.
	         currentDataSetList = ((ZOSCatalogImpl) currentCatalog).members(currentFilter);
	         if (currentDataSetList!=null)
	         {
	 			viewer.setInput(new CatalogRoot(currentDataSetList));	        
	 			dataSetQuantityInfo.setText(NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_matchesLabel, Integer.valueOf(currentDataSetList.length)));
	 			// Selecting the first row fires the table's selection listener, so
	 			// selectedDataSets, the OK button and the messages follow it.
	 			if (currentDataSetList.length > 0)
	 			{
	 				TableItem item = viewer.getTable().getItem(0);
	 				if (item != null)
	 				{
	 					viewer.setSelection(new StructuredSelection(item.getData()), true);					
	 				}
			    	Object resource = getSelectedDataSet();
			    	if (resource != null && resource instanceof IPhysicalResource)
			    	{
		                MVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
		                // The link is only turned on here; it is turned off by the selection
		                // listener or resetContainers.
		                if (mRes.isMinerSince("8.0.3") && (mRes instanceof PartitionedDataSet)){ //$NON-NLS-1$
		                	locateMemberLink.setVisible(true);
		                }
			    	}	
	 			}
	 			
	 			// The pattern is stored in history only after a successful fetch, trimmed of
	 			// surrounding blanks.
	 			String filterPatternShown = patternCombo.getText().trim();
	 			if (currentMVSSubSystem != null){
                    addDataSetPatternHistory(currentMVSSubSystem, filterPatternShown);
	 			}
	         }
	         // textReady is true only after a non-null fetch, which lets later edits filter
	         // currentDataSetList locally.
	         textReady = currentDataSetList != null;			
		}
	}
    
    /** This method is for text field modification in order to find a potential match in the list
     * 
     */
    private void textModified()
	{
    	// The validation result is kept in validInput, which the Enter handler checks before
    	// fetching.
    	validInput = validateInput();
		if (validInput && textReady)
			{
         // textReady is cleared while filtering and set again afterwards, so the cached list stays
         // usable for later edits.
         textReady = false;
         ArrayList<IAdaptable> newDataSetList;
         String newFilter = patternCombo.getText();
         // Only text that StringCompare accepts against the last fetched pattern narrows the
         // cached list with DataSetNameCompare; other text clears the table until Enter fetches
         // again.
         if (StringCompare.compare(currentFilter, newFilter, false))
         {
             newDataSetList = new ArrayList<IAdaptable>();
             for (IAdaptable element : currentDataSetList)
             {
                 IAdaptable item = element;
                 if (item instanceof ZOSDataSet)
                 {
                	 String dataSetName = ((ZOSDataSet)item).getName();
                     if (DataSetNameCompare.compare(newFilter, dataSetName))
                     {
                         newDataSetList.add(item);
                     }
                 }
             }
			// The matches are copied into a new array and shown; currentDataSetList itself is not
			// changed, so deleting characters can widen the view again.
			IAdaptable[] dsList = new IAdaptable[newDataSetList.size()];
			Object[] objs = newDataSetList.toArray();
			System.arraycopy(objs, 0, dsList, 0, objs.length);        
			viewer.setInput(new CatalogRoot(dsList));
			if (dsList.length>0)
			{
				TableItem item = viewer.getTable().getItem(0);
				if (item != null)
				{
					viewer.setSelection(new StructuredSelection(item.getData()), true);					
				}
				dataSetQuantityInfo.setText(NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_matchesLabel, Integer.valueOf(dsList.length)));
		    	Object resource = getSelectedDataSet();
		    	if (resource != null && resource instanceof IPhysicalResource)
		    	{
	                MVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
	                if (mRes.isMinerSince("8.0.3") && (mRes instanceof PartitionedDataSet)){ //$NON-NLS-1$
	                	locateMemberLink.setVisible(true);
	                }
		    	}	
			}
			else
			{
				// An empty local match clears the count text.
				dataSetQuantityInfo.setText("");         //$NON-NLS-1$
			}
         } else 
         {
        	 // Clear the containers
        	 resetContainers();
         }
         textReady = true;
        }
        else
        {
        	// Clear the containers.
        	resetContainers();
        }
	}

    /**
     * Empties the table, clears the count, hides the link and disables OK; selectedDataSets keeps
     * its last value.
     */
    private void resetContainers()
    {
        IAdaptable[] dsList = new IAdaptable[0];
        viewer.setInput(new CatalogRoot(dsList));
        dataSetQuantityInfo.setText("");         //$NON-NLS-1$
        locateMemberLink.setVisible(false);
 	   	setOKEnabled(false);
    }
	
	private boolean validateInput() 
	{
		// The validator's message, or null, becomes the dialog's error message, so valid text
		// clears any earlier error.
		String message = getValidator().isValid(patternCombo.getText());
		setErrorMessage(message);
        if (message == null)
        {
			// Valid text disables OK until a new table selection enables it again.
			setOKEnabled(false);
			return true;
		}
		else
        {
			return false;
		}
	}
    /** Called on default selection in the pattern field; does nothing.
     */
	private void defaultSelected() 
	{
	}

    /** Called on selection in the pattern field; does nothing.
     */
	private void listSelected() 
	{
	}
	
    /**This method returns the selection the dialog was opened with
     * 
     * @param none
     * @return IStructuredSelection
     */
	public IStructuredSelection getSelection() 
	{
		// The selection passed to the constructor, whose first element chose the subsystem.
		return selection;
	}
		

	/**This method returns pattern entered
	 * 
	 * @return String
	 */
	public String getSpecifiedFilter() 
	{
		// Holds the pattern of the last retrieval, or the field's text at the moment OK was
		// pressed.
		return currentFilter; 
	}

	/**
	 * Saves the history of the entered filter in the qualifiedname for datasetpatternhistory
	 * @param subSystem For the pattern
     * @param newHistory pattern being saved
	 */
	private void addDataSetPatternHistory(Object subSystem, String newHistory) {
		// Maintains a per-host most-recent-first list stored as one ';'-separated string, e.g.
		// stored "A.*;B.*;" with new "b.*" is written back as "b.*;A.*;".
		PhysicalPropertyManager propertyManager=(PhysicalPropertyManager)PhysicalPropertyManager.getManager();
		MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem)subSystem;
		String systemName = mvsSubSystem.getHost().getAliasName();
        IPath path = new Path("mvs.FileSystemObject"); //$NON-NLS-1$
        QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.resources.core", "id_datasetpatternhistory"); //$NON-NLS-1$ //$NON-NLS-2$
		String historyStr = propertyManager.getPersistentProperty(systemName, path, qualifiedName);	
				
		List<String> histories = new LinkedList<String>();
		
		if(historyStr != null){
			StringTokenizer st = new StringTokenizer(historyStr,";");
			while(st.hasMoreTokens()){
				String history = st.nextToken();
				// Existing entries equal to the new pattern, ignoring case, are dropped so it
				// appears only once, at the front.
				if(!history.equalsIgnoreCase(newHistory)){
					histories.add(history);
				}
			}
		}
		histories.add(0, newHistory);
		
		// limiting the dataset pattern history 
		int historyCount  = new Integer(MVSClientUIResources.MAX_DATASETPATTERN_HISTORY_SIZE); 
		// Since the list gains at most one entry per call, removing the entry at index
		// historyCount drops the oldest one, e.g. with a limit of 10 and 11 entries the 11th goes.
		if(histories.size() > historyCount){
			histories.remove(historyCount);
		}
		StringBuffer sb = new StringBuffer();
		for (String history : histories) {
		      sb.append(history);
		      sb.append(";");		      
		}
		
		// The list is written under the key from getDataSetPatternHistoryKey, each entry followed
		// by ';'.
		propertyManager.setPersistentProperty
				(
                        getDataSetPatternHistoryKey(mvsSubSystem),
						sb.toString()
				);
	}

	/**
	 * Builds the storage key from the host alias, the path string and the qualified name's string
	 * form, joined by '+'.
	 */
	private String getDataSetPatternHistoryKey(MVSFileSubSystem mvsSubSystem) {
		String systemName = mvsSubSystem.getHost().getAliasName();
        IPath path = new Path("mvs.FileSystemObject"); //$NON-NLS-1$
        QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.resources.core", "id_datasetpatternhistory"); //$NON-NLS-1$ //$NON-NLS-2$
		
        char separator = '+';
        
		String key =
			systemName
				+ separator
				+ path.toString()
				+ separator
				+ qualifiedName;
		return key;
	}

	/**This method is selection changed
	 * 
	 * @param IPhysicalResource[]
	 * @return void
	 */
    public void resourceSelectionChanged(IPhysicalResource[] resources)

    {
        // The array is stored before the listener runs, because the listener and the message logic
        // both read selectedDataSets.
        selectedDataSets = resources;
        
        // The listener updates the link and OK first; displayMessageBasedOnSelection runs after it
        // and may disable OK again or add a message.
        if (listener != null)
        {
            Event changeEvent = new Event();         
            changeEvent.type = SWT.Selection;   
            listener.handleEvent(changeEvent);  
        }
        
        displayMessageBasedOnSelection();
    }
    
    
    /** 
     * Displays messages on the selection of more than one data set.
     *
     * @param null
     * @return void
     */

    protected void displayMessageBasedOnSelection()
    {      	
        // With a selection and no new filter requested, the selection is checked against the
        // capacity of the first subsystem filter reference whose filter type is
        // "mvs.quick.filter"; otherwise messages are cleared and OK follows the selection.
        createNewFilter = newFilterCheckbox.getSelection();
        if((selectedDataSets != null && selectedDataSets.length > 0) && !createNewFilter)
        {
            ISystemFilterReference filterReference = null;
            
            if(currentMVSSubSystem != null && currentMVSSubSystem instanceof ISubSystem)
            {
                ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences((ISubSystem)currentMVSSubSystem);
                for(int i = 0; i < filterRef.length; i++){
                    if(filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")){ //$NON-NLS-1$
                        filterReference = filterRef[i];
                        break;
                    }
                }                
            }
            
            if(filterReference != null){
              // E.g. with a limit of 10 and a filter of 8 strings of which one is empty, 7 count
              // as entries; selecting 12 is an error that disables OK, while selecting 4 gives a
              // total of 11.
              int maxRetrievedDataSetsAllowed = new Integer(PBResourceMvsUtils.getMaxRetrievedDataSetsAllowed((SystemFilterReference)filterReference));
              boolean hasEmptyFilterString = hasEmptyFilterString(filterReference);
              int filterStringCount = filterReference.getSystemFilterStringCount();
              if(hasEmptyFilterString){
                 // An empty filter string is not counted as a data set entry.
                 filterStringCount = filterStringCount-1;
              }
              int totalDataSetsCount = selectedDataSets.length + filterStringCount;
              
              // A selection larger than the limit on its own cannot fit, so an error is shown and
              // OK is disabled; the count decides between the plural and singular message.
              if(selectedDataSets.length > maxRetrievedDataSetsAllowed)
              {
                  int count = maxRetrievedDataSetsAllowed;
                  Object[] args = { Integer.valueOf(count)};
                  String message = null;
                  if(count > 1){
                      message = NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_Selection_WarningMsg3,args);
                  }
                  else{
                      message = NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_Selection_WarningMsg4,args);
                  }
                  setErrorMessage(message);
                  setOKEnabled(false);
              }
              else if(totalDataSetsCount > maxRetrievedDataSetsAllowed)
              {
                  // Names already in the filter do not add entries, so they are subtracted, e.g.
                  // total 11, limit 10 and none already present gives 1 and the singular warning;
                  // a result of 0 or less leaves the message null.
                  int actualCount = totalDataSetsCount - maxRetrievedDataSetsAllowed - getDatSetCountAlreadyPartOfFilter(filterReference);
                  Object[] args = { Integer.valueOf(actualCount) };
                  String message = null;
                  if( actualCount > 1){
                      message = NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_Selection_WarningMsg1,args);
                  }
                  else if(actualCount == 1){
                      message = NLS.bind(MVSClientUIResources.RetrieveDataSetDialog_Selection_WarningMsg2,args);
                  }
                  // The over-limit case is only a warning; OK stays enabled.
                  setWarningMessage(message);
                  setOKEnabled(true);                  
              }
              else
              {
                  // Within the limit, both messages are cleared and OK keeps the state the
                  // listener set.
                  setErrorMessage(null);
                  setWarningMessage(null);
              }
            }
        }
        else
        {
            // Reached when nothing is selected or a new filter is requested; without a quick
            // filter found above, messages and OK are left as they were.
            setErrorMessage(null);
            setWarningMessage(null);
            if(selectedDataSets != null && selectedDataSets.length > 0){
                setOKEnabled(true);
            }
            else{
                setOKEnabled(false);
            }
        }
    }
    
    protected boolean hasEmptyFilterString(ISystemFilterReference filterReference){
       // Returns true when any filter string of the referenced filter has zero length; null
       // entries are skipped.
       String[] filterStrings = filterReference.getReferencedFilter().getFilterStrings();
       if (filterStrings != null){
          for (int i = 0; i<filterStrings.length; i++){
             String filterString = filterStrings[i];
             if(filterString!=null){
                if (filterString.equalsIgnoreCase("")) //$NON-NLS-1$
                {
                   return true;
                }
             }
          }
       }
       return false;
    }
    
    /**
     * Counts selected data set names that equal a filter string, ignoring case; a name equal to
     * two strings counts twice, and non-data-set selections are ignored.
     */
    protected int getDatSetCountAlreadyPartOfFilter(ISystemFilterReference filterReference){
        int dataSetCount = 0;
        String[] filterStrings = filterReference.getReferencedFilter().getFilterStrings();
        String[] selectedDataSetNamesArray = null;
        if(selectedDataSets != null){
            List<String> dataSetNameList = new ArrayList<String>();
            for (int i=0; i<selectedDataSets.length; i++)
            {
                IPhysicalResource selectedDataSet = selectedDataSets[i];
                if (selectedDataSet instanceof ZOSDataSet)
                {
                    dataSetNameList.add(selectedDataSet.getName());
                }
            }

            selectedDataSetNamesArray = new String[dataSetNameList.size()];
            System.arraycopy(dataSetNameList.toArray(),0,selectedDataSetNamesArray,0,dataSetNameList.size());
        }
        // Without filter strings or a selection the count is 0.
        if (filterStrings != null  && selectedDataSetNamesArray != null){
            for (int i = 0; i<selectedDataSetNamesArray.length; i++){
                String dataSetName = selectedDataSetNamesArray[i];
                for (int j = 0; j<filterStrings.length; j++){
                    String filterString = filterStrings[j];
                    if(filterString!=null){
                        if (filterString.equalsIgnoreCase(dataSetName))
                        {
                            dataSetCount ++;
                        }
                    }
                }
            }
           return dataSetCount;
        }
       return dataSetCount;
    }
    
	/* (non-Javadoc)
	 * @see PDSExplorerDialog#fillInputArea(org.eclipse.swt.widgets.Composite)
	 */
	protected void fillInputArea(Composite composite) 
	{
		// Builds the widgets before the key listener is added, because viewer and patternCombo do
		// not exist until createControl has run.
		createControl(composite);

		// add keyListener to accept the 'f' key
		viewer.getControl().addKeyListener(keyAdapter);
		patternCombo.addKeyListener(keyAdapter);
	}
	protected String getHelpContextId(){
		// Help context identifier shown for this dialog.
		return "com.ibm.etools.zoside.infopop.retd0001"; //$NON-NLS-1$
	}
			
	/* (non-Javadoc)
	 * @see PDSExplorerDialog#getTitle()
	 */
	protected String getTitle() 
	{	
		// Read by configureShell for the shell's title.
		return MVSClientUIResources.DIALOG_RETRIEVE_DATA_SET_TITLE;
	}

	/**
	 * method returns the selected element in the dataSet table when exactly one is selected
	 * @return the selected data set, or null
	 */
	public Object getSelectedDataSet() 
    {
		// Returns null for no selection and for multi-selections, so single-item actions such as
		// the find-member link do nothing for several data sets.
		IPhysicalResource selectedDataSet = null;
        if (selectedDataSets!=null && selectedDataSets.length == 1)
            selectedDataSet = selectedDataSets[0];
        return selectedDataSet;
	}
    
    /**
     * Returns the selected objects when multiple data sets can be selected 
     */
    public Object[] getSelectedDataSets()
    {
    	// Returns the stored array itself, which is null until the table first reports a
    	// selection.
    	return selectedDataSets;
    }
    
    /**
     * Returns the first HLQ whose name matches hlqName ignoring case, or null when the list is
     * null or nothing matches.
     */
    private HLQ getHLQ(Vector<?> hlqList, String hlqName){
    	HLQ hlq = null;
    	
    	if (hlqList != null){
	    	for (int i=0; i < hlqList.size(); i++){
	    		hlq = (HLQ) hlqList.elementAt(i);
	    		if (hlqName.equalsIgnoreCase(hlq.getName())){
	    			return hlq;	    			
	    		}
	    	}
	    }
        return null;
    }

	/**
	 * Opens FindMemberDialog for a selected data set resource or for a data set name given as
	 * text; member patterns allow '*' and '?' only when the host miner is at least 9.1.
	 */
	protected void findMemberSelected(Object dataSet) {
		FindMemberDialog dialog = null;
    	if (dataSet != null && dataSet instanceof IPhysicalResource)
    	{
    		// For a resource, the data set's own host code page drives member-name validation and
    		// its name is passed to the dialog.
    		MVSResource mvsResource = ((ZOSResourceImpl)dataSet).getMvsResource();
			String hostEncoding = mvsResource.getHostCp();
			String specials = null;
			if (mvsResource.getMVSFileSystem().isMinerSince("9.1")){ //$NON-NLS-1$
		    	specials = specialCharacters;
			}
    		IInputValidator validator = new DataSetMemberNamePatternValidator(hostEncoding, specials);
        	dialog = new FindMemberDialog(
				getShell(), 
				new StructuredSelection(currentMVSSubSystem), 
				new String[]{((IPhysicalResource)dataSet).getName()},validator);
    	}
    	else {
    		// For text, the subsystem's encoding is used and the text itself is passed as the data
    		// set name.
    		String mvsSubSystemID = ((MVSFileSubSystem)currentMVSSubSystem).getSubSystemConfiguration().getId();
    		String hostEncoding = ((ISubSystemEncodingProvider)currentMVSSubSystem).getSubSystemEncoding(mvsSubSystemID);
			String specials = null;
			if (((MVSFileSubSystem)currentMVSSubSystem).getFileSystem().isMinerSince("9.1")){ //$NON-NLS-1$
		    	specials = specialCharacters;
			}
    		IInputValidator validator = new DataSetMemberNamePatternValidator(hostEncoding, specials);
        	dialog = new FindMemberDialog(
				getShell(), 
				new StructuredSelection(currentMVSSubSystem), 
				new String[]{dataSet.toString()},validator);
    	}
    	if (dialog != null)
		{
			int result = dialog.open();
            // OK and the other accepted return code both continue with the member the dialog
            // selected.
            if (result == Window.OK || result == 11) {
            	String startShown = ((IPhysicalResource)dialog.getSelectedDataSetMember()).getName();
            	zRes = (ZOSResource)dialog.getSelectedDataSet();
            	
            	MVSResource mRes = ((ZOSResourceImpl)zRes).getMvsResource();
            	// Only a partitioned data set yields a scrollable listing to position.
            	if (mRes instanceof PartitionedDataSet) { 
            		scrollable = (IScrollable) dialog.getLocatedDataSet();
            	}
            	if (scrollable != null)
        		{
            		// scroll the located data set to the found member and select it
            		scrollable.waitForRefresh();
            		scrollable.setStartShownName(startShown);
            		scrollable.setStartShownType(1);
            		scrollable.setBackward(false);
            		scrollable.setUseCache(true);
            		scrollable.setLocate(true);      
            		scrollable.setSelect(true);
            		scrollable.fireRefresh(true,true);
        		}
            	// Closes this dialog directly, so none of okPressed's filter creation or reveal
            	// steps run.
            	this.close();
            }
		}
	}	
}
