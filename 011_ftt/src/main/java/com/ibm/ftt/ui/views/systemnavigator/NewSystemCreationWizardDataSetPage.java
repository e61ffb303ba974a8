/*
 * Builds the second page of the new-system wizard. It is a four-column grid of text fields and
 * combos that hold default data set properties, seeded from localized resource defaults. When the
 * wizard finishes, finish copies the seven values from the first page's property vector and every
 * widget text here into plain fields. It then hands this page, wrapped in a
 * WorkspaceModifyDelegatingOperation, to the wizard container, which calls run. run builds a
 * SystemElement with one DirectoryElement, a DSElement of these properties and a default job
 * filter, and registers them in the connections and workspace models. If the user agrees, it then
 * saves, connects, lists each directory's remote data sets and creates a project for each; errors
 * are left in errorMessage for finish to show on the first page.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBJobFilter;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.DSElement;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.JobFilterElement;
import com.ibm.pb.mcm.SystemElement;
import com.ibm.rjm.JMException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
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
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Wizard page that collects the default data set properties of a new system.
 * On finish, the system is added to the connections model and, if the user
 * agrees, connected and its directory projects are created.
 */
public class NewSystemCreationWizardDataSetPage extends WizardPage implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults{

  	private IStructuredSelection currentSelection;
  
	private IContainer 		currentParent;

  	private IWorkbench desktop;

    private IFolder			newFolder;

    private Button 			browseButton;


    protected TreeViewer	fViewer;


    /**
     * Error messages.
     */
    protected Vector errors;

    /**
     * Error message set while creating the system; shown on the first page.
     */
    protected String errorMessage;


    /**
     * Width hint, in pixels, given to every text field and combo in the grid, so that all eight
     * rows of the four-column layout start at an even width before GRAB_HORIZONTAL spreads them.
     */
    private static final int SIZING_TEXT_FIELD_WIDTH = 100;
    

    /*
     * Data Sets PROPERTIES
     */

	protected org.eclipse.swt.widgets.Text  managementClassField;
	protected org.eclipse.swt.widgets.Text  storageClassField;

	/**
	 * deviceTypeField and volumeTypeField are toggled as a pair. When typeCombo's text matches one
	 * of the two device type defaults, one of these fields is enabled and the other disabled.
	 * finish records which one was active in fWriteDeviceType.
	 */
	protected org.eclipse.swt.widgets.Text  deviceTypeField;
	protected org.eclipse.swt.widgets.Text  volumeTypeField;

	protected org.eclipse.swt.widgets.Text  dataClassField;
	/**
	 * These are free text. Nothing on this page checks their contents, because validatePage
	 * returns true, so finish passes the raw strings straight on to the DSElement built in run.
	 */
	protected org.eclipse.swt.widgets.Text  primaryQuantityField;
	protected org.eclipse.swt.widgets.Text  secondaryQuantityField;
	protected org.eclipse.swt.widgets.Text  directoryBlocksField;
	protected org.eclipse.swt.widgets.Text  recordLengthField;
	protected org.eclipse.swt.widgets.Text  blockSizeField;
	protected org.eclipse.swt.widgets.Text  expirationDateField;

    //Dropdown widgets
    protected org.eclipse.swt.widgets.Combo  spaceUnitsCombo;
    /**
     * The combos are created with SWT.BORDER but without SWT.READ_ONLY, so a user can type a value
     * that is not in the list. In finish, getText returns whatever is shown, listed or not.
     */
    protected org.eclipse.swt.widgets.Combo  averageRecordUnitsCombo;
    protected org.eclipse.swt.widgets.Combo  recordFormatCombo;
    protected org.eclipse.swt.widgets.Combo  dataSetNameTypeCombo;
    /**
     * Holds the two FFS_DEVICE_TYPES entries. Its text drives the enabled state of deviceTypeField
     * and volumeTypeField, both at build time and in widgetSelected.
     */
    protected org.eclipse.swt.widgets.Combo  typeCombo;
    
    /**
     * Set to true by finish when deviceTypeField was enabled and to false when volumeTypeField
     * was. If neither was enabled, the field keeps its value. The default of true matches the
     * initial type, FFS_DEVICE_TYPES[0], which enables the device field.
     */
    protected boolean fWriteDeviceType = true;
    /*
     * Data Sets PROPERTIES STRINGS
     */

    protected String    managementClass;
    protected String    storageClass;
    /**
     * Instance initializers can read the static default arrays declared further down, because
     * static fields are set when the class loads, before any page instance exists.
     */
    protected String    type 			 = FFS_DEVICE_TYPES[0];  
    
    protected String    volumeType;
    protected String    deviceType;
    protected String    dataClass;
    
    /**
     * These start as the resource defaults shown in the quantity, directory block, record length
     * and block size fields. finish overwrites each one with its field's text before run reads it.
     */
    protected String    primaryQuantity =  
    	PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.primaryQuantity10");
    protected String    secondaryQuantity =  
    	PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.secondaryQuantity");
    protected String    directoryBlocks =  
    	PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.directoryBlocks");
    protected String    recordLength =  
    	PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.recordLength");
    protected String    blockSize =  
    	PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.blockSize");
    
    /**
     * Has no default, so the expiration date field starts empty and run stores whatever text it
     * held, possibly an empty string.
     */
    protected String    expirationDate;

    //Dropdown values
    protected String    spaceUnits = FFS_SPACE_UNITS[0];
    /**
     * Average record units and data set name type have no default. Their combos are filled with
     * choices but start with empty text, unlike space units and record format.
     */
    protected String    averageRecordUnits;
    protected String    recordFormat = FFS_RECORD_FORMAT[0];
    protected String    dataSetNameType;


    /**
     * These seven connection values are copied by finish from the first page's property vector by
     * position, 0 through 6: host name, short name, user id, local code page, host code page, web
     * port and job port. run then uses them to build the SystemElement.
     */
    protected String    hostCodePage;

    protected String    jobPort;

    protected String    localCodePage;

    protected String    shortName;
    protected String    systemName;
    protected String    userId;
    protected String    webPort;

    
    /*
     * Space Units
     */
	protected static final String[] FFS_SPACE_UNITS =
	             	{PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.spaceUnits1"),
	                 PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.spaceUnits2"),
	                 PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.spaceUnits3")};

	/*
	 * Average Record Units
	 */
	protected static final String[] FFS_AVERAGE_RECORD_UNITS =
	             	{ PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.avgRecordUnits1"),
	                  PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.avgRecordUnits2"),
	                  PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.avgRecordUnits3")};

	/*
	 * RecordFormats
	 */
	protected static final String[] FFS_RECORD_FORMAT =
	 			{ PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.recordFormat1"),
	              PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.recordFormat2"),
	              PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.recordFormat3"),
	              PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.recordFormat4")};

	/*
	 * Data Set Name Types
	 */
	protected static final String[] FFS_DATA_SET_NAME_TYPE =
	 			{ PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.dataSetNameType1"),
	              PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.dataSetNameType2")};

	/*
	 * Device Types
	 */
	protected static final String[] FFS_DEVICE_TYPES =
	 			{ PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.deviceType1"),
	              PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.deviceType2")};


    /**
     *  The navigator view that opened this wizard.
     */
    protected PBSystemNavigator	fMyView;

    protected IProject			newProject;

    protected int fDsorg = 0;
    
    /**
     * The original NewSystemCreationWizard
     */
    protected NewSystemCreationWizard  fNewSystemCreationWizard;
    
    /**
     * vector of folders for a system
     */
    protected Vector folders = new Vector();

    /**
     * vector of files for a system
     */
    protected Vector files = new Vector();

    /**
     * Workspace model.
     */
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	// ===========================================================================
	// methods
	// ===========================================================================

	/**
	 * Constructor method.
	 * 
	 * @param aDesktop the workbench
	 */
    public NewSystemCreationWizardDataSetPage(IWorkbench aDesktop, IStructuredSelection selection,
                PBSystemNavigator view, NewSystemCreationWizard newSysCreationWizard) {
 
        // The page name is the key a wizard uses to look up this page. The title and description
        // come from the plug-in's localized resources.
        super("DefaultDataSetPropPage"); //$NON-NLS-1$
        this.setTitle(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.title"));  //$NON-NLS-1$
        this.setDescription(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.description"));  //$NON-NLS-1$
        desktop = aDesktop;
        currentSelection = selection;  // Set the current selecton

         // fMyView supplies the parent shell for dialogs, default mappings, directory project
         // creation and the resource viewer refresh in run. fNewSystemCreationWizard gives access
         // to the first page and to the container that runs the operation.
         fMyView = view;
         fNewSystemCreationWizard = newSysCreationWizard;
    }

   /**
    * Appends each localized average record unit to the combo in array order. It must run after
    * averageRecordUnitsCombo is created in createDataSetPropFieldsGroup, because the field is null
    * before that.
    */
   protected void addDefaultAverageRecordUnits() {
       for (int i = 0; i < FFS_AVERAGE_RECORD_UNITS.length; ++i) {

            String strName = FFS_AVERAGE_RECORD_UNITS[i];


            averageRecordUnitsCombo.add(strName);
        }
      }
    
   /**
    * Same pattern for the data set name types. Combo.add does not skip duplicates, so calling any
    * of these fill methods twice would list every entry twice.
    */
   protected void addDefaultDataSetNameType() {
       for (int i = 0; i < FFS_DATA_SET_NAME_TYPE.length; ++i) {

            String strName = FFS_DATA_SET_NAME_TYPE[i];


            dataSetNameTypeCombo.add(strName);
        }
      }

   /**
    * Fills typeCombo with the two device type choices. createDataSetPropFieldsGroup then shows
    * type, FFS_DEVICE_TYPES[0], as the starting text.
    */
   protected void addDefaultDeviceTypes() {
       for (int i = 0; i < FFS_DEVICE_TYPES.length; ++i) {

            String strName = FFS_DEVICE_TYPES[i];


            typeCombo.add(strName);
        }
      }
    
   /**
    * Adds the four record format choices. The recordFormat field then shows the first one as the
    * starting text.
    */
   protected void addDefaultRecordFormat() {
       for (int i = 0; i < FFS_RECORD_FORMAT.length; ++i) {

            String strName = FFS_RECORD_FORMAT[i];


            recordFormatCombo.add(strName);
        }
      }

  /**
   * Adds the three space unit choices. The first entry, held in spaceUnits, becomes the shown
   * value once the combo is filled.
   */
  protected void addDefaultSpaceUnits() {
       for (int i = 0; i < FFS_SPACE_UNITS.length; ++i) {

            String strName = FFS_SPACE_UNITS[i];


            spaceUnitsCombo.add(strName);
        }
      }

	/**
	 * Method to create the vgGui components.
	 * 
	 * @param parent the parent container
	 */
	public void createControl(Composite parent) {
	    Composite composite = new Composite(parent, SWT.NULL);
	    composite.setLayout(new GridLayout());
	       
	    composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	    	    
	    createDataSetPropFieldsGroup(composite);
	    
        // setPageComplete(false) is followed at once by setPageComplete(validatePage()). Since
        // validatePage returns true, the page is complete as soon as it is built, and Finish is
        // available without editing any field.
        setPageComplete(false);
        // Focus goes to the first field of the grid. This must come after
        // createDataSetPropFieldsGroup, which creates managementClassField.
        managementClassField.setFocus();

        setPageComplete(validatePage());
	    
	    // setControl registers the composite as this page's control, which the wizard dialog needs
	    // before it can show the page.
	    setControl(composite);
	}

	 /**
     *   This class adds a new Group to this WIZARD dialog
     * 
     * @param composite
     */
    public void createDataSetPropFieldsGroup(Composite composite) {

        Composite containerGroup = new Composite(composite, SWT.NULL);
        
        GridLayout layout = new GridLayout();
        // Each row holds two label-and-widget pairs, so creation order decides the layout. For
        // example, management class and storage class share row one, data class and type share row
        // two, and data set name type and expiration date share row eight.
        layout.numColumns = 4;
        containerGroup.setLayout(layout);
        containerGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));

        Label managementClassLabel = new Label(containerGroup, SWT.NULL);
        managementClassLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.managementClass")); //$NON-NLS-1$
        managementClassField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        // Each key press in a text field calls handleEvent, which recomputes page completion
        // through validatePage.
        managementClassField.addListener(SWT.KeyDown, this);
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        managementClassField.setLayoutData(data);
        
        Label storageClassLabel = new Label(containerGroup, SWT.NULL);
        storageClassLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.storageClass")); //$NON-NLS-1$
        storageClassField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        storageClassField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        storageClassField.setLayoutData(data);

        Label dataClassLabel = new Label(containerGroup, SWT.NULL);
        dataClassLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.dataClass")); //$NON-NLS-1$
        dataClassField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        dataClassField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        dataClassField.setLayoutData(data);

        Label typeLabel = new Label(containerGroup, SWT.NULL);
        typeLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.type")); //$NON-NLS-1$
        typeCombo = new Combo(containerGroup, SWT.BORDER);        
        // Selections in typeCombo, like those in the other combos, go to widgetSelected, which
        // enables the matching device or volume field.
        typeCombo.addSelectionListener(this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        typeCombo.setLayoutData(data);
        addDefaultDeviceTypes();
        // Shows the default type, FFS_DEVICE_TYPES[0]. The check after the volume field is created
        // reads this text back to set the initial enabled state.
        typeCombo.setText(type);

        Label deviceTypeLabel = new Label(containerGroup, SWT.NULL);
        deviceTypeLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.deviceType")); //$NON-NLS-1$
        deviceTypeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        deviceTypeField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        deviceTypeField.setLayoutData(data);

        Label volumeTypeLabel = new Label(containerGroup, SWT.NULL);
        volumeTypeLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.volumeType")); //$NON-NLS-1$
        volumeTypeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        volumeTypeField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        volumeTypeField.setLayoutData(data);

        // Applies the same toggle as widgetSelected once at build time, because Combo.setText does
        // not send a selection event. It has to follow the creation of both fields. With the
        // default first type, deviceTypeField starts enabled and volumeTypeField disabled.
        if (typeCombo.getText().equalsIgnoreCase(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.deviceType1"))) {
        	volumeTypeField.setEnabled(false);
        	deviceTypeField.setEnabled(true);
        } else if (typeCombo.getText().equalsIgnoreCase(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.deviceType2"))) {
        	deviceTypeField.setEnabled(false);
        	volumeTypeField.setEnabled(true);
        }

        Label spaceUnitsLabel = new Label(containerGroup, SWT.NULL);
        spaceUnitsLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.spaceUnits")); //$NON-NLS-1$
        spaceUnitsCombo = new Combo(containerGroup, SWT.BORDER);        
        spaceUnitsCombo.addSelectionListener(this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        spaceUnitsCombo.setLayoutData(data);
        addDefaultSpaceUnits();
        spaceUnitsCombo.setText(spaceUnits);

        Label averageRecordUnitsLabel = new Label(containerGroup, SWT.NULL);
        averageRecordUnitsLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.averageRecordUnits")); //$NON-NLS-1$
        averageRecordUnitsCombo = new Combo(containerGroup, SWT.BORDER);        
        averageRecordUnitsCombo.addSelectionListener(this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        averageRecordUnitsCombo.setLayoutData(data);
        addDefaultAverageRecordUnits();

        Label primaryQuantityLabel = new Label(containerGroup, SWT.NULL);
        primaryQuantityLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.primaryQuantity")); //$NON-NLS-1$
        primaryQuantityField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        primaryQuantityField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        primaryQuantityField.setLayoutData(data);
        // The text fields for the quantities, directory blocks, record length and block size are
        // seeded from the matching String fields. Those fields hold the resource defaults until
        // finish overwrites them.
        primaryQuantityField.setText(primaryQuantity);

        Label secondaryQuantityLabel = new Label(containerGroup, SWT.NULL);
        secondaryQuantityLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.secondaryQuantity")); //$NON-NLS-1$
        secondaryQuantityField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        secondaryQuantityField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        secondaryQuantityField.setLayoutData(data);
        secondaryQuantityField.setText(secondaryQuantity);

        Label directoryBlocksLabel = new Label(containerGroup, SWT.NULL);
        directoryBlocksLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.directoryBlocks")); //$NON-NLS-1$
        directoryBlocksField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        directoryBlocksField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        directoryBlocksField.setLayoutData(data);
        directoryBlocksField.setText(directoryBlocks);

        Label recordFormatLabel = new Label(containerGroup, SWT.NULL);
        recordFormatLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.recordFormat")); //$NON-NLS-1$
        recordFormatCombo = new Combo(containerGroup, SWT.BORDER);        
        recordFormatCombo.addSelectionListener(this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        recordFormatCombo.setLayoutData(data);
        addDefaultRecordFormat();
        recordFormatCombo.setText(recordFormat);

        Label recordLengthLabel = new Label(containerGroup, SWT.NULL);
        recordLengthLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.recordLength")); //$NON-NLS-1$
        recordLengthField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        recordLengthField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        recordLengthField.setLayoutData(data);
        recordLengthField.setText(recordLength);

        Label blockSizeLabel = new Label(containerGroup, SWT.NULL);
        blockSizeLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.blockSize")); //$NON-NLS-1$
        blockSizeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        blockSizeField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        blockSizeField.setLayoutData(data);
        blockSizeField.setText(blockSize);

        Label dataSetNameTypeLabel = new Label(containerGroup, SWT.NULL);
        dataSetNameTypeLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.dataSetNameType")); //$NON-NLS-1$
        dataSetNameTypeCombo = new Combo(containerGroup, SWT.BORDER);        
        dataSetNameTypeCombo.addSelectionListener(this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        dataSetNameTypeCombo.setLayoutData(data);
        addDefaultDataSetNameType();

        Label expirationDateLabel = new Label(containerGroup, SWT.NULL);
        expirationDateLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.expirationDate")); //$NON-NLS-1$
        expirationDateField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        expirationDateField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        expirationDateField.setLayoutData(data);
    }

        
	/**
     * Collects the values of both wizard pages and runs the system creation.
     * Returns false if an error message was set while creating the system.
     */
    public boolean finish() {
    	
		// get the page one values from the first wizard page

        NewSystemCreationWizardPage newSysCreationPage;
        // Values from both pages are read only when finish runs, so the latest entries on each
        // page are the ones used.
        newSysCreationPage = fNewSystemCreationWizard.getPage1();
        

    	// The vector is read by position, so its order must match getPageProperties. A vector with
    	// fewer than seven elements makes elementAt throw ArrayIndexOutOfBoundsException, and a
    	// non-String element fails the cast.
    	Vector sysProps = newSysCreationPage.getPageProperties();
        
              
    	systemName = (String)sysProps.elementAt(0);	
    	shortName = (String)sysProps.elementAt(1);	
    	userId = (String)sysProps.elementAt(2);	
    	localCodePage = (String)sysProps.elementAt(3);	
    	hostCodePage = (String)sysProps.elementAt(4);	
    	webPort = (String)sysProps.elementAt(5);	
    	jobPort = (String)sysProps.elementAt(6);
		
		// Widget texts are copied into plain fields because run works only from these fields,
		// never from the widgets.
		managementClass = managementClassField.getText();
		storageClass = storageClassField.getText();
		dataClass = dataClassField.getText();
		spaceUnits = spaceUnitsCombo.getText();
		averageRecordUnits = averageRecordUnitsCombo.getText();
		primaryQuantity = primaryQuantityField.getText();
		secondaryQuantity = secondaryQuantityField.getText();
		directoryBlocks = directoryBlocksField.getText();
		recordFormat = recordFormatCombo.getText();
		recordLength = recordLengthField.getText();
		blockSize = blockSizeField.getText();
		dataSetNameType = dataSetNameTypeCombo.getText();
		expirationDate = expirationDateField.getText();
		deviceType = deviceTypeField.getText();
		volumeType = volumeTypeField.getText();
		
		// Both the device type and volume texts are copied whichever field is enabled, and run
		// stores both in the DSElement. Only fWriteDeviceType records which field was active.
		if(deviceTypeField.isEnabled())
		{
			fWriteDeviceType = true;
		}
		else if(volumeTypeField.isEnabled())
		{
			fWriteDeviceType = false;
		}
		
		
		// Wrapping this page in WorkspaceModifyDelegatingOperation makes run execute as a
		// workspace operation, so the resource changes from project, folder and file creation are
		// batched.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
           
           // With fork set to false, run executes in the UI thread, which lets it open
           // MessageDialogs directly. The operation is marked cancelable, but run does not poll
           // monitor.isCanceled.
           fNewSystemCreationWizard.getContainer().run(false, true, op);
           
       } catch (InvocationTargetException e) {
       		// Exceptions from run are only logged at level 4. finish then goes on to check
       		// errorMessage, so a failure that set no message still returns true.
       		PBSystemPlugin.writeMsg(4, "In NewSystemCreationWizardDataSetPage Invocation Target Exception");
           
       } catch (InterruptedException e) {
       		PBSystemPlugin.writeMsg(4, "In NewSystemCreationWizardDataSetPage Interrupted Exception");
       }

       // run sets errorMessage when the system or its job filter is a duplicate. The message is
       // shown on the first page, and false tells the caller that creation did not complete.
       if (errorMessage != null) {
           newSysCreationPage.setErrorMessage(errorMessage);
           return false;
       }
		
		return true;
	}
	/**
     * Returns the container named in the management class field.
     * 
     * @return the container of the path, or null if the path is invalid or does not exist
     */
    protected IContainer getSpecifiedContainer() {
        
    	// The text of managementClassField is treated as a workspace path, for example one put
    	// there by handleBrowseButtonPressed.
    	String pathString = managementClassField.getText();
        
        IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
        
        IWorkspaceRoot wsr = workbench.getRoot();

        // Accepts a path naming a file, folder or project. If validation fails, the method returns
        // null.
        IStatus result = workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
        
        IPath path;
        File file;
        
        if (result.isOK()) {
	        path = new Path(pathString);
	        // The same string is also checked as a path on the local disk. If nothing exists
	        // there, the method returns null even when the workspace path is valid.
	        file = new File(pathString);
	
	        if (!file.exists() ) {
	        	return null;
	        }
	        
	        // IWorkspaceRoot.getFolder needs a path of at least two segments, so a one-segment
	        // path such as a bare project name that exists on disk makes it throw
	        // IllegalArgumentException.
	        IResource container = wsr.getFolder(path);
	        if (container.getType() == IResource.FILE) {
	        	return container.getParent();
	        }
	        
            return (IContainer) container;
        }
        
        return null;
    }

    /**
     * Opens a container selection dialog and puts the path of the
     * chosen container into the management class field.
     */
    protected void handleBrowseButtonPressed() {
        // The dialog starts at the container found from the current field text, or with no initial
        // selection when that lookup returns null. The third argument, true, lets the user type a
        // new container name.
        ContainerSelectionDialog dialog = new ContainerSelectionDialog(
                getShell(),
                getSpecifiedContainer(),
                true,
                PBSystemPlugin.getResource("%PB-SelectContainerMsg"));
        dialog.open();
        Object[] selectedFolders = dialog.getResult();
        // A cancelled dialog gives a null result, so the field is left unchanged.
        if (selectedFolders != null && selectedFolders.length > 0){
            String folderString = ((IContainer)selectedFolders[0]).getFullPath().toString();
            managementClassField.setText(folderString);
        }
    }

    /**
     *  Handle the Event that occurs on this page
     */
    public void handleEvent(Event e) {

        // Events from any other widget, including key presses in the text fields, lead only to the
        // revalidation below.
        if (e.widget != null) {
            
            Widget source = e.widget;

            if (source == browseButton) {
               handleBrowseButtonPressed();
            } 
        }

        setPageComplete(validatePage());
    }

    /**
     * Property changes are ignored; the body is empty.
     */
    public void propertyChange(PropertyChangeEvent event) {
    }
    /**
     * The wizard container calls this through the delegating operation after finish has filled the
     * fields. It resets errors and errorMessage first, so a message from an earlier attempt cannot
     * carry into this one.
     */
    public void run( IProgressMonitor monitor)   {
    	
        Vector errors2 = new Vector();
		errors = new Vector();
		errorMessage = null;

		// Progress below adds 200 once the system element is built, 300 after the password step
		// and 800 at the end of the connect path.
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Connecting"), 1000); 
	
		// Logs each connection value at level 7 with a localized label, before any model element
		// is created.
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.startMsg"));
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.hostName")+systemName);  // Host Name             
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.shortName")+shortName);  // Short Name      
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.userId")+userId);  // User ID   
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.localCodePage")+localCodePage);  // Local Code Page       
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.hostCodePage")+hostCodePage);  // Host Code Page  
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.webPort")+webPort);  // Web Port           
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.jobPort")+jobPort);  // Job Port 
		 
		
	 	PBWorkspace model = PBWorkspaceFactory.getWorkspace();
	 	// connElement is the root of the connections model. The new system is added under it, and
	 	// addSystem rejects duplicates.
	 	ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();



		// Build the system element from the values of the first page
		SystemElement se = new SystemElement(null, connElement, "");
	    
		// The SystemElement is filled from the first page's values. Preferred drive, transfer type
		// and connect status come from resource defaults. The password starts null, so the connect
		// path must obtain one through refreshPassword.
		se.setHostname(systemName);	            
		se.setName(shortName);              
		se.setUser(userId);	           
		se.setLocalcp(localCodePage);		            
		se.setHostcp(hostCodePage);		            
		se.setPreferred(PBSystemPlugin.getResource("%Default.preferredDrive"));     
		se.setTransfer(PBSystemPlugin.getResource("%Default.transferType"));         
		se.setConnect(PBSystemPlugin.getResource("%Default.connectStatus"));         
		se.setWebport(webPort);              
		se.setJobport(jobPort);  
		se.setPassword(null);  
        
        // One DirectoryElement is created whose qualifier and directory are both the user id. The
        // connect path later lists names matching that qualifier plus ".*"; for example, user ABC
        // gives ABC.*.
        DirectoryElement	de = new DirectoryElement(model, se, "");
        de.setQualifier(se.getUser());
        de.setDirectory(se.getUser());
        de.setQualifierType(PBSystemPlugin.getResource("%Default.qualifierType"));
        de.setTransfer(PBSystemPlugin.getResource("%Default.transferType"));
        
        se.addDirectory(de);
	        
		// Default mappings are attached through the view while se is still detached, before
		// addSystem registers it.
		fMyView.addDefaultMappings(se);
		
		monitor.worked(200);
		
		// A duplicate system makes addSystem return false. run then returns with errorMessage set
		// and nothing added to the workspace model, skipping monitor.done.
		if (!connElement.addSystem(se)) {
			errorMessage = PBSystemPlugin.getResource("%Error.duplicateSystem");
			return;
		}
		else {		
		
			// The PBSystem wraps se in the workspace model. It is the object that later receives
			// the job filter, the projects and the connection.
			PBSystem newElement = model.addElement(se);   // Need to create the PBSystem for the model
			
			// Add new preference objects when creating the system
			DSElement dsElement = new DSElement(model, se, "", "DEFDSElement");
			// Every property from this page is stored on one DSElement named DEFDSElement, which
			// setDSElement attaches to the system.
			dsElement.setAvgRecUnit(averageRecordUnits);
			dsElement.setBlkSize(blockSize);
			dsElement.setDataClass(dataClass);
			dsElement.setDevType(deviceType);
			dsElement.setDirBlocks(directoryBlocks);
			dsElement.setExpDate(expirationDate);
			dsElement.setMgmtClass(managementClass);
			dsElement.setNameType(dataSetNameType);
			dsElement.setPrimaryQty(primaryQuantity);
			dsElement.setRecfm(recordFormat);
			dsElement.setRecl(recordLength);
			dsElement.setSecondaryQty(secondaryQuantity);
			dsElement.setSpaceUnits(spaceUnits);
			dsElement.setStorageClass(storageClass);
			// volumeType is stored as the volume serial next to the device type, whichever of the
			// two fields was enabled.
			dsElement.setVolSer(volumeType);
			
			se.setDSElement(dsElement);
			
		    // The job filter matches every prefix, status, job class and output class ("*"), but
		    // only jobs owned by the user id in upper case. Its name is the short name followed by
		    // a resource suffix.
		    JobFilterElement jfe = new JobFilterElement(model, se, "");
		    jfe.setName(se.getName()+PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.FilterNameExt"));    
		    jfe.setPrefix("*");                
		    jfe.setOwner(se.getUser().toUpperCase());
		    jfe.setStatus("*");                
		    jfe.setJobClass("*");                
		    jfe.setOutputClass("*");   
		    
		    // A duplicate job filter stops run here with errorMessage set. By then the system is
		    // already in both the connections model and the workspace model.
		    if (!se.addJobFilter(jfe)) {
				errorMessage = PBSystemPlugin.getResource("%Error.duplicateJobFilter");
				return;
		    }
		    else {	    
			    // The PBJobFilter mirrors jfe under newElement in the workspace model, and jfe is
			    // then marked as the system's default job filter.
			    PBJobFilter defaultJobFilter = new PBJobFilter(jfe, newElement); 
			    newElement.addJobFilter(defaultJobFilter);
			    
				se.setDefaultJobFilter(jfe);
				
				PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewSystemCreationWizardPage.endMsg")); 
				PBWorkspace.getConnectionsModel();
				// setDirty flags the connections model as changed. Saving happens only on the
				// connect path, after checkForSave.
				ConnectionsModel.setDirty();
				// Selects the new system in every open view or editor that accepts a selection.
				this.selectAndReveal(newElement);  
				
		        // refresh the resource viewer
		        ((ResourceNavigator) fMyView).getResourceViewer().refresh();
			
				// The question comes after the system is registered. Answering no ends run with
				// the system in the models but not saved or connected by this method.
				boolean doConnection = MessageDialog.openQuestion(fMyView.getShell(),
															PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.questionTitle"), 
															PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.questionMsg"));
				if (doConnection) {	
					
				    // When checkForSave returns false, run returns before saving or connecting,
				    // and the system stays in the model.
				    if ( !PBWorkspace.getConnectionsModel().checkForSave() ) 
					{
					   return;
					}
					PBWorkspace.getConnectionsModel().save();
					
					// refreshPassword(null) tries to obtain a password for the new system. A
					// connection is attempted only when it returns true.
					boolean set = newElement.refreshPassword(null);
					monitor.worked(300);
					
					if (set) {									
						String netUseResult;
						// connect returns null on success and otherwise a message, which is shown
						// in an error dialog. On failure the password is cleared and run returns,
						// skipping the password refresh and host system steps below.
						netUseResult = newElement.connect();
											
						// Check to see if connection was successful
						if (netUseResult != null) {
							MessageDialog.openError(model.getShell(),
									PBSystemPlugin.getResource("%PBConnectSystemAction.connectProblems"),  //$NON-NLS-1$
									netUseResult); 
							PBSystemPlugin.writeMsg(7, "PBConncetSystemAction#run: Problems while Connecting" + netUseResult);  //$NON-NLS-1$
							se.setPassword(null);
							return;
		
						} else {
							/**
							 * Refresh directories, if successfully connected.
							 */
						    String pgmString = null;
						    // Each directory element gets its own remote listing and project. With
						    // the single element built above, this loop runs once.
						    Vector directoryElements = se.getDirectories();
						    boolean addedProp = false;
						    for ( int i = 0; i < directoryElements.size(); i++) {
						        String systemName = se.getName();
						        String directoryName = ((DirectoryElement)directoryElements.elementAt(i)).getQualifier(); 
								
								/*
								 * This is the retrieval of the Data Sets / Files / Directories 
								 */
								GoldenS390FileSystem fileSystem = new GoldenS390FileSystem(); 

								// Fresh vectors are passed to getDir for each directory and then
								// read by createFolders and createFiles, so entries from one
								// directory are not mixed into the next.
								folders = new Vector();
								files = new Vector();
								pgmString = fileSystem.getDir(  se.getHostname(), se.getName(), directoryName+".*"
													 						, "NO", folders, files   );
								
								// The first three characters of the reply form the return code.
								// Any value other than "200" shows an error with that code and
								// ends run, skipping any remaining directories and the steps after
								// the loop.
								String rc = pgmString.substring(0,3);  // return code is the first three characters
								
								if(!rc.equals("200")) {
									
									MessageDialog.openError(  fMyView.getShell(),
										                      PBSystemPlugin.getResource("%PBConnectSystemAction.getDirProblems"),  //$NON-NLS-1$
										                        PBSystemPlugin.getResource("%PBConnectSystemAction.returnCode2") + rc ); 
				
									PBSystemPlugin.writeMsg(7, "NewSystemCreationWizardDataSetPage#run: Problems while doing getDir" + rc);  //$NON-NLS-1$
					
				                    return;
				                } 
								else {
									// A project is created for the directory, and properties are
									// added only if that succeeds. The project is registered with
									// the system only when both steps succeed.
									boolean dirProjectCreated = fMyView.createNewDirectoryProject  (systemName,directoryName, monitor);
									if ( dirProjectCreated )
									    addedProp=fMyView.addProperties();
									if (dirProjectCreated && addedProp) {
									
										PBSystemPlugin.writeMsg(7, " Add the directory to projects array ");
										fMyView.getItems(); 
				                        // Add the directories here
				                        IProject[] projects = newElement.getProjects();		                        
				                        IProject[] newProjects = null;
				                        
				                        // The new project goes in at index 0. With existing
				                        // projects [A, B] the array becomes [new, A, B]; with none
				                        // yet, it is a one-element array.
				                        if (projects == null){
				                            
				                            newProjects = new IProject[1];
				                            newProjects[0] = fMyView.newProject;
				                        }
				                        else {	                            
				                            //  Add the element to the front of the array
				                            newProjects = new IProject[projects.length+1];
				                            System.arraycopy(projects, 0, newProjects, 1, projects.length);
				                            newProjects[0] = fMyView.newProject;
				                        }
				                        // set up the project resource manager
				                        fPBWorkspace.setupRemoteFileSystemResourceManager(fMyView.newProject);
				        
				                        fPBWorkspace.createFolders(fMyView.newProject, folders, directoryName);  // create the folders of the new project directory
				                        fPBWorkspace.createFiles(fMyView.newProject, files, directoryName);
				
				                        // The grown array replaces the system's project list. An
				                        // element change event for newElement and the new project
				                        // then notifies model listeners before the project is
				                        // revealed.
				                        newElement.setProjects(newProjects);
				                        
				                        model.fireElementChanged(new ElementChangedEvent(newElement, fMyView.newProject, 1));
				                        fPBWorkspace.selectAndReveal(fMyView.newProject);	
									}
								}			
						    }
		
					        // refresh the resource viewer
					        ((ResourceNavigator) fMyView).getResourceViewer().refresh();
				
							// The new system becomes the current one only if no system is current
							// yet. JMException and RemoteException are logged at level 4 and not
							// rethrown.
							if (model.getCurrentSystem() == null)
								try {
									model.setCurrentSystem(newElement);
								}
								catch (JMException je) {
							    	PBSystemPlugin.writeMsg(4, " JMException caused while setting current system", je);
					            }
					            catch (RemoteException re) {
							    	PBSystemPlugin.writeMsg(4, " RemoteException caused while setting current system", re);
						    	}
						} // else
					} // if pwd was successful
					else {
						// When no password was obtained, an information dialog reports an invalid
						// system, and run still continues to the password refresh and host system
						// steps below.
						MessageDialog.openInformation(fMyView.getShell(),
					    							PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.invalidSystemTitle"),
					    							PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.invalidSystemMsg"));
					    
				    } 
			
					 	// Reached after a successful connect or after a failed password step. The
					 	// connect and getDir failures return before this point.
					 	model.refreshPasswords();		
					 	try {
					 		newElement.setHostSystem();
					 	}
					 	catch(RemoteException re)
					 	{
					 		PBSystemPlugin.writeMsg(4, " Error: RemoteException in NewSystemCreationWizardPage::run while setting HostSystem " + re.getMessage() , re);
					 	}
					
					monitor.worked(800);
				}
			} // End of else from the duplicate job filter check.
		} // End of else from the duplicate system check.
		// monitor.done is reached only on paths that did not return early.
		monitor.done();
    }
    
    /**
     * This is used to select and reveal the item that is being worked.
     * 
     * @param newResource
     */
    protected void selectAndReveal(final IWorkbenchAdapter newResource) {
		// Returns quietly when there is no active workbench window or page.
		IWorkbenchWindow dw =PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		
		if (dw == null){ 
			return;
		}		
		IWorkbenchPage page= dw.getActivePage();
		if (page == null){
			return;
		}	
		// Both views and editors are candidates. Each one that is, or adapts to,
		// ISetSelectionTarget receives the selection.
		List parts= new ArrayList();
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));
		
		final ISelection selection = new StructuredSelection(newResource);		
	
		Iterator i= parts.iterator();	
					
		while (i.hasNext()) {
			
			IWorkbenchPart part= (IWorkbenchPart) i.next();			
			PBSystemPlugin.writeMsg(7, "NewSystemCreationWizardPage.selectAndReveal() - "+part.getClass().getName()
										+ ", b: "+(part instanceof ISetSelectionTarget));  //$NON-NLS-1$
			
			ISetSelectionTarget target= null;
			if (part instanceof ISetSelectionTarget){
				target= (ISetSelectionTarget) part;			
			}
			else {
				// Parts that do not implement ISetSelectionTarget are asked for an adapter
				// instead. IWorkbenchPart extends IAdaptable, so the cast holds for every part,
				// and a null adapter skips the part.
				target= (ISetSelectionTarget) ((IAdaptable) part).getAdapter(ISetSelectionTarget.class);
			}				
			if (target != null) {		    
		    PBSystemPlugin.writeMsg(7,"...call selectReveal("+selection+")");  //$NON-NLS-1$ //$NON-NLS-2$			    
				final ISetSelectionTarget  finalTarget = target;		    
				// selectReveal is queued with asyncExec, so it runs on the UI thread after the
				// current work, such as the running wizard operation, has finished. Both captured
				// variables are final so the Runnable can use them.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		} // End of  While
    }
    
    
    
    /**
     * Returns whether this page's container name is valid.
     */
    protected boolean validateContainer(String containerName) {
    	// Returns true for any container name without looking at it.
    	return true;
    }
    
    /**
     *  This is the validation method on the Properties
     */
    protected boolean validatePage() {

        // No checks are made, so handleEvent and createControl mark the page complete on every
        // call.
        boolean pageValid = true;
        
	    return pageValid;
    }
    /**
     * Returns false if a leading part of the path exists on disk and
     * the workspace root gives a file handle for it.
     * 
     */
    protected boolean validatePath(IPath path) {
        IFile res;
    	
		// Checks each proper prefix of the path, from one segment up to all but the last; for
		// a/b/c it looks at a and then a/b.
		int containersLength = path.segmentCount();
    	IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
    	IWorkspaceRoot wsr = workbench.getRoot();
    	File file;
    	    	
        for (int i = 1; i < containersLength; i++) {
        	IPath current = path.uptoSegment(i);
        	file = new File(current.toString());
        	
        	if ( file.exists() ) {
        	    // The workspace root returns handles whether or not the resource exists, so any
        	    // prefix found on the local disk leads to false.
        	    res = wsr.getFile(current);
            
        		if (res != null) {
            				return false;
            	}
        	}
        }
        return true;
    }

	/**
	 * Default selection, such as pressing Enter in a combo, is ignored; only widgetSelected
	 * reacts.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetDoubleSelected(SelectionEvent e) {
	}

	/**
	 * Shared by all five combos, but only typeCombo's text is consulted, so a selection in any
	 * combo reapplies the device and volume toggle. Text that matches neither device type default
	 * leaves both fields as they were.
	 */
	public void widgetSelected(SelectionEvent e) {
		if (typeCombo.getText().equalsIgnoreCase(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.deviceType1"))) {
        	volumeTypeField.setEnabled(false);
        	deviceTypeField.setEnabled(true);
        } else if (typeCombo.getText().equalsIgnoreCase(PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.Default.deviceType2"))) {
        	deviceTypeField.setEnabled(false);
        	volumeTypeField.setEnabled(true);
        }
	}

}
