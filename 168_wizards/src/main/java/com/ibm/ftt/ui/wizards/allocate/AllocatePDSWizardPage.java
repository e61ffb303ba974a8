/*
 * Collects the attributes of a new z/OS data set, checks them as the user edits, and allocates the
 * data set on the host. The page can run in partitioned (folder), sequential or generation mode.
 * createControl builds the label/field grid and calls setSystemName, whose PDSE flags decide which
 * library name types and whether the max-generations field appear. setAllocation can pre-fill the
 * fields from a table of existing attributes, and every edit or selection reruns validatePage to
 * drive page completion. finish copies the widget text into the upper-cased string fields and runs
 * this page as a workspace operation, and run builds a DataSetCharacteristics and calls allocate
 * or allocateLike. run records any host error in errorMessage, which finish then shows.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Default data set properties dialog page
 */
public class AllocatePDSWizardPage 
   	extends WizardPage 
	implements Listener, IRunnableWithProgress, ModifyListener, FocusListener, IPropertyChangeListener, SelectionListener 
{

 
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, "+ //$NON-NLS-1$
		"Copyright IBM Corp. 2001, 2005 All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Data set passed to finish and allocated in run; getNewResource hands the same object back to
	 * callers.
	 */
	protected IZOSDataSet newResource;

	protected IZOSCatalog newResourceParent;

	/**
	 * Push button that opens the storage-class dialog; setDataSetName enables it only when the
	 * wizard reports a system name.
	 */
	protected Button fClassesButton;
	
	protected TreeViewer fViewer;
		
	//The error message when the resource is not created.
	protected String errorMessage;

	/**
	 * Width hint applied to every text field and combo in the property grid, so the value column
	 * stays aligned.
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 120;

	protected Text deviceTypeField;

	protected Text volumeTypeField;

	protected Text primaryQuantityField;

	protected Text secondaryQuantityField;

	protected Text directoryBlocksField;

	protected Text recordLengthField;

	protected Text blockSizeField;
	
	/**
	 * The label and the field are shown only when setSystemName finds a file system that reports
	 * PDSE version 2 support; otherwise both are hidden and the value is sent as empty.
	 */
	protected Label maxGenLabel;
	protected Text maxGenerationsField;

	/**
	 * run parses the text as year, month and day separated by slashes or spaces; empty text gives
	 * no expiration date.
	 */
	protected Text expirationDateField;

	/**
	 * Read-only combos; selection events on them rerun validatePage through widgetSelected.
	 */
	protected Combo spaceUnitsCombo;

	protected Combo averageRecordUnitsCombo;

	protected Combo recordFormatCombo;
	
	protected Combo dataSetNameTypeCombo;

	protected Combo extendedAttributeCombo;
	
	protected Combo typeCombo;

	// Label for the record length field, grayed out when record format is Undefined
	protected Label containerLabel19;

	/**
	 * Created lazily on the first click of the classes button and rebuilt when the wizard's system
	 * name changes; finish and dumpToPreference read the three class names from it whenever it
	 * exists.
	 */
	protected NewDataSetClassesDialog classDialog;

	/**
	 * Choices of the space units combo; entry 1 is the initial selection held in spaceUnits.
	 */
	protected static final String[] FFS_SPACE_UNITS = {
			PropertyPagesResources.Default_spaceUnits1, 
			PropertyPagesResources.Default_spaceUnits2, 			
			PropertyPagesResources.Default_spaceUnits3			
	};

	protected static final String[] FFS_AVERAGE_RECORD_UNITS = {
			PropertyPagesResources.Default_avgRecordUnits1, 
			PropertyPagesResources.Default_avgRecordUnits2, 			
			PropertyPagesResources.Default_avgRecordUnits3			
	};

	/**
	 * Choices of the record format combo; the last entry is removed from the combo when the page
	 * is not in folder mode.
	 */
	protected static final String[] FFS_RECORD_FORMAT = {
			PropertyPagesResources.Default_recordFormat1, 
			PropertyPagesResources.Default_recordFormat2, 			
			PropertyPagesResources.Default_recordFormat3,
			PropertyPagesResources.Default_recordFormat4, 
			PropertyPagesResources.Default_recordFormat5, 			
			PropertyPagesResources.Default_recordFormat6,
			PropertyPagesResources.Default_recordFormat7, 
			PropertyPagesResources.Default_recordFormat8,
			PropertyPagesResources.Default_recordFormat9, 
			PropertyPagesResources.Default_recordFormat10, 			
			PropertyPagesResources.Default_recordFormat11, 			
			PropertyPagesResources.Default_recordFormat12,
			PropertyPagesResources.Default_avgRecordUnits3			

	};
	
    /**
     * Combo labels for the two PDSE library versions; finish maps them to the type keys LIBRARYv1
     * and LIBRARYv2 and setAllocation maps those keys back to these labels.
     */
    private static final String PDSEv1_LIBRARY_LABEL = PropertyPagesResources.Default_dataSetNameType5;
    private static final String PDSEv2_LIBRARY_LABEL = PropertyPagesResources.Default_dataSetNameType4;
	
	/**
	 * Full list of name types for non-generation pages; addDefaultDataSetNameType skips the two
	 * PDSE entries unless the matching version flag is set, and finish turns entry 0 into the key
	 * LIBRARY.
	 */
	protected static final String[] FFS_DATA_SET_NAME_TYPE = {
			PropertyPagesResources.Default_dataSetNameType1, 
			PDSEv1_LIBRARY_LABEL,
			PDSEv2_LIBRARY_LABEL,
			PropertyPagesResources.Default_dataSetNameType2, 			
			PropertyPagesResources.Default_dataSetNameType3 			
	};
	
	/**
	 * Only these two name types are offered when the page allocates a generation data set.
	 */
	protected static final String[] FFS_GENERATION_DATA_SET_NAME_TYPE = {
			PropertyPagesResources.Default_dataSetNameType2, 			
			PropertyPagesResources.Default_dataSetNameType3 			
	};

	/**
	 * Only the first entry is read, as the initial value of type.
	 */
	protected static final String[] FFS_DEVICE_TYPES = {
			PropertyPagesResources.Default_deviceType1, 
			PropertyPagesResources.Default_deviceType2 			
	};
	
	/**
	 * Extended attribute choices, with a blank first entry as the default selection; the chosen
	 * text is upper-cased and passed to setExtendedAttribute.
	 */
	protected static final String[] FFS_EXTENDED_ATTRIBUTE_TYPE = {
		" ", "NO", "OPT"
	};
	
	/**
	 * Storage class names come from the classes dialog or from setAllocation; an empty string
	 * means no class is requested.
	 */
	protected String managementClass = ""; //$NON-NLS-1$
	protected String storageClass = ""; //$NON-NLS-1$
	protected String type = FFS_DEVICE_TYPES[0];
	protected String volumeType;

	protected String deviceType;

	protected String dataClass = ""; //$NON-NLS-1$
	/**
	 * Initial field values; createDataSetPropFieldsGroup writes them into the widgets,
	 * setAllocation may replace them, and finish and dumpToPreference read them back from the
	 * widgets.
	 */
	protected String primaryQuantity = PropertyPagesResources.Default_primaryQuantity10; 
	protected String secondaryQuantity = PropertyPagesResources.Default_secondaryQuantity;
	protected String directoryBlocks = PropertyPagesResources.Default_directoryBlocks;
	protected String recordLength = PropertyPagesResources.Default_recordLength;
	protected String blockSize = PropertyPagesResources.Default_blockSize;
	protected String expirationDate;
	protected String spaceUnits = FFS_SPACE_UNITS[1];
	protected String averageRecordUnits;
	/**
	 * Starts as the first record format choice and the first name type choice; generation and
	 * sequential modes change the name type to sequential when the fields are built.
	 */
	protected String recordFormat = FFS_RECORD_FORMAT[0];
	protected String dataSetNameType = FFS_DATA_SET_NAME_TYPE[0];
	protected String extendedAttributeType = FFS_EXTENDED_ATTRIBUTE_TYPE[0];
	/**
	 * Digits only, as enforced by validatePage; run sends 0 when the string is empty.
	 */
	protected String maxgens = ""; //$NON-NLS-1$
	
	/**
	 * When non-null, run uses allocateLike with this name and validatePage skips its blank-field
	 * checks.
	 */
	protected String fLikeFileName;

	/**
	 * The owning wizard; casts elsewhere require it to also be an AllocateDataSetWizard and an
	 * INewPBResourceWizard.
	 */
	protected BasicNewResourceWizard fBasicNewResourceWizard;
	
	/**
	 * System image found by name in setSystemName or getSystemManagedStorageDialog; the dialog
	 * path reuses the last value found when the name is null.
	 */
	protected IZOSSystemImage fSystem;

	/**
	 * True for partitioned data sets; when false, directory blocks are forced to 0 and the name
	 * type to sequential in both validation and run.
	 */
	protected boolean fFolder;
	/**
	 * Reported by isDirty; the constructor and createControl set it to false.
	 */
	protected boolean fDirty;
	/**
	 * Limits the name type combo to the two generation choices and turns library types from
	 * setAllocation into the second name type.
	 */
	protected boolean fGeneration;
	/**
	 * Set from the host file system in setSystemName; they decide which PDSE library labels the
	 * name type combo offers.
	 */
	protected boolean fPDSEv1;
	protected boolean fPDSEv2;
	
	/**
	 * Last allocation table passed to setAllocation.
	 */
	protected Hashtable<?,?> fAllocation;
	
	/**
	 * Placeholder until setDataSetName supplies the real name shown in fDataSetNameLabel.
	 */
	protected String fDataSetName;
	/**
	 * Initial text of the name label, shown before setDataSetName is called.
	 */
	protected static final String fBlanksX44 = "                                            ";  // 44 spaces //$NON-NLS-1$
	protected Label fDataSetNameLabel;  
	
	/**
	 * True once modify listeners are attached; they are added on the first focus gain, so text set
	 * while the page is built does not trigger validation.
	 */
	protected boolean fEnabled = false;
	
	AllocateDataSetNameWizardPage mainPage = null;

	/**
	 * Size of the result array in validatePage; indexes 0 to 14 match the cases of
	 * getValidationField.
	 */
	static final int NUMBER_OF_FIELDS = 15;
	
	/**
	 * AllocatePDSWizardPage constructor
	 */
	public AllocatePDSWizardPage(BasicNewResourceWizard wizard, boolean folder)
	{
		// Delegates with no main page.
		this(wizard, folder, (AllocateDataSetNameWizardPage)null);
	}
	
	/**
	 * AllocatePDSWizardPage constructor 
	 */
	public AllocatePDSWizardPage(BasicNewResourceWizard wizard, boolean folder, AllocateDataSetNameWizardPage mainPage)
	{
		// Delegates as a non-generation page.
		this(wizard, folder, false, mainPage);
	}

	/**
	 * AllocatePDSWizardPage constructor 
	 */
	public AllocatePDSWizardPage(BasicNewResourceWizard wizard, boolean folder, boolean generation, AllocateDataSetNameWizardPage mainPage)
	{
		// Registers the page under its fixed page name and applies the title and description.
		super("DefaultDataSetPropPage"); //$NON-NLS-1$
		setTitle(WizardsResources.NewDataSetWizardPage_title);
		setDescription(WizardsResources.NewDataSetWizardPage_description);

		fBasicNewResourceWizard = wizard;
		fFolder = folder;
		fGeneration = generation;
		
		fDirty = false;
		// Placeholder name until setDataSetName is called; no like file is set until setAllocation
		// supplies one.
		fDataSetName = "..."; //$NON-NLS-1$
		fLikeFileName = null;
		this.mainPage = mainPage;
	}

	/**
	 * Adds supported data set name types
	 */
	protected void addDefaultDataSetNameType()
	{
		// Generation data set allows only two choices
		if (fGeneration)
		{
			// Generation mode adds its fixed two entries and ignores the PDSE flags.
			for (int i = 0; i < FFS_GENERATION_DATA_SET_NAME_TYPE.length; i ++)
			{
				String strName = FFS_GENERATION_DATA_SET_NAME_TYPE[i];				
				dataSetNameTypeCombo. add(strName);
			}
		}
		else
		{
			for (int i = 0; i < FFS_DATA_SET_NAME_TYPE.length; i ++)
			{
				String strName = FFS_DATA_SET_NAME_TYPE[i];	
				
				// PDSE entries depend on flags set by setSystemName, which repopulates this combo
				// whenever it runs after the widgets exist.
				if(PDSEv1_LIBRARY_LABEL.equals(strName)) {
					if(fPDSEv1)
						dataSetNameTypeCombo. add(strName);
				} else if(PDSEv2_LIBRARY_LABEL.equals(strName)) {
					if(fPDSEv2)
						dataSetNameTypeCombo. add(strName);
				} else {	
					dataSetNameTypeCombo. add(strName);
				}
			}
		}
	}
	
	/**
	 * Adds supported record formats
	 */
	protected void addDefaultRecordFormat()
	{
		for (int i = 0; i < FFS_RECORD_FORMAT.length; i ++)
		{
			String strName = FFS_RECORD_FORMAT[i];				
			recordFormatCombo. add(strName);
		}
	}	

	/**
	 * Adds supported space units
	 */
	protected void addDefaultSpaceUnits()
	{
		for (int i = 0; i < FFS_SPACE_UNITS.length; i ++)
		{
			String strName = FFS_SPACE_UNITS[i];				
			spaceUnitsCombo. add(strName);
		}
	}	
	
	/**
	 * Adds supported extended attribute type
	 */
	protected void addDefaultExtendedAttribute()
	{
		for (int i = 0; i < FFS_EXTENDED_ATTRIBUTE_TYPE.length; i ++)
		{
			String strName = FFS_EXTENDED_ATTRIBUTE_TYPE[i];				
			extendedAttributeCombo. add(strName);
		}
	}	
		
	/**
	 * Sets the name of the system where the new data will be created on.
	 * @param systemName System name, may be null.
	 */
	void setSystemName(String systemName){
		// Cleared first so that a missing system or file system leaves the max-generations
		// controls hidden.
		fPDSEv2=false;

		if(systemName != null){
			// The lookup chain needs a system image whose implementation is an MVSFileSubSystem
			// wrapping an IMVSFileSystem; otherwise the flags keep their earlier values.
			fSystem = PBResourceMvsUtils.findSystem(systemName);
			if(fSystem != null){
				Object fileSubSystem =fSystem.getSystemImplementation();
				if(fileSubSystem instanceof MVSFileSubSystem){
					Object fileSystem =((MVSFileSubSystem)fileSubSystem).getFileSystem();
					if(fileSystem instanceof IMVSFileSystem){
						// only enable pdse version based on the system property
						fPDSEv1 = ((IMVSFileSystem)fileSystem).canHandlePDSEv1();
						fPDSEv2 = ((IMVSFileSystem)fileSystem).canHandlePDSEv2();
					}
				}
			}
		}
		// The widgets may not exist yet when this runs, so each one is checked for null before
		// use.
		if (maxGenLabel != null)
			maxGenLabel.setVisible(fPDSEv2);
		if (maxGenerationsField != null)
			maxGenerationsField.setVisible(fPDSEv2);

		if (dataSetNameTypeCombo != null)
		{
			// Clears and refills the name type list so it reflects the new PDSE flags, then
			// reapplies the current name type text.
			dataSetNameTypeCombo.removeAll();
			addDefaultDataSetNameType();
			dataSetNameTypeCombo.setText(dataSetNameType);
		}
	}
	
	/**
	 * Creates page control
	 */
	public void createControl(Composite parent) {
		// The fields are built before setSystemName runs, so the name type combo and
		// max-generations controls already exist for it to update.
		Composite composite = new Composite(parent, SWT.NULL);
	
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);		

		// F1 help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.aldw0003"); //$NON-NLS-1$
		
		createDataSetPropFieldsGroup(composite);
		
		String systemName;
		createClassesButton(composite);

		// Requires the wizard to be an AllocateDataSetWizard; the name found here drives the PDSE
		// flags.
		systemName = ((AllocateDataSetWizard)fBasicNewResourceWizard).getSystemName();
		setSystemName(systemName);
		// The page starts incomplete; validation runs again on later edits and selections.
		setPageComplete(false);
		
		fDirty = false;
		
		// Modify listeners are attached later, by focusGained, rather than here.
		addFocusListeners();

		setControl(composite);
	}
	
	/**
	 * Creates the data set name label and the data set property fields.
	 */
	public void createDataSetPropFieldsGroup(Composite parent) {
		// Two-column grid holding the caption and the data set name label.
		Composite nameGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;

		nameGroup.setLayout(layout);
		GridData data = new GridData();
		data.horizontalIndent = 10;
		nameGroup.setLayoutData(data);
		
		Label nameLabel01 = new Label(nameGroup, SWT.NULL);
		// The mode picks the caption and, for generation and sequential pages, forces
		// directoryBlocks to "0" and the name type to sequential before the widgets below are
		// filled from those fields.
		if (fGeneration)
		{
			nameLabel01.setText(WizardsResources.AllocateGDSSystemSelectionWizardPage_dataSetName);
			directoryBlocks = "0"; //$NON-NLS-1$
			dataSetNameType = PropertyPagesResources.Default_dataSetNameType3; // PS caps
		}
		else if (fFolder)
			nameLabel01.setText(WizardsResources.NewPBFolderResourceWizard_dataSetName);
		else
		{
			nameLabel01.setText(WizardsResources.AllocateSEQSystemSelectionWizardPage_dataSetName);
			directoryBlocks = "0"; //$NON-NLS-1$
			dataSetNameType = PropertyPagesResources.Default_dataSetNameType3; // PS caps
		}
		
		// Width hint of 215 plus the blank placeholder text reserves room for the name set later.
		fDataSetNameLabel = new Label(nameGroup, SWT.NULL);
		fDataSetNameLabel.setText(fBlanksX44);
		data = new GridData();
		data.widthHint = 215;
		fDataSetNameLabel.setLayoutData(data);

		// Second two-column grid of caption/value pairs holding every allocation field.
		Composite containerGroup = new Composite(parent, SWT.NULL);
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		data = new GridData();
		data.horizontalIndent = 10;
		containerGroup.setLayoutData(data);

		Label containerLabel24 = new Label(containerGroup, SWT.NULL);
		containerLabel24.setText(WizardsResources.NewDataSetWizardPage_volumeType);

		volumeTypeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		volumeTypeField.setLayoutData(data);

		Label containerLabel12 = new Label(containerGroup, SWT.NULL);
		containerLabel12.setText(WizardsResources.NewDataSetWizardPage_deviceType);

		deviceTypeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		deviceTypeField.setLayoutData(data);

		Label containerLabel13 = new Label(containerGroup, SWT.NULL);
		containerLabel13.setText(WizardsResources.NewDataSetWizardPage_spaceUnits);

		// Read-only combo filled from FFS_SPACE_UNITS, with the current spaceUnits value selected.
		spaceUnitsCombo = new Combo(containerGroup, SWT.READ_ONLY | SWT.BORDER);
		spaceUnitsCombo.addSelectionListener(this);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		spaceUnitsCombo.setLayoutData(data);
		addDefaultSpaceUnits();
		spaceUnitsCombo.setText(spaceUnits);

		Label containerLabel15 = new Label(containerGroup, SWT.NULL);
		containerLabel15.setText(WizardsResources.NewDataSetWizardPage_primaryQuantity);

		primaryQuantityField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		primaryQuantityField.setLayoutData(data);
		primaryQuantityField.setText(primaryQuantity);

		Label containerLabel16 = new Label(containerGroup, SWT.NULL);
		containerLabel16.setText(WizardsResources.NewDataSetWizardPage_secondaryQuantity);

		secondaryQuantityField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		secondaryQuantityField.setLayoutData(data);
		secondaryQuantityField.setText(secondaryQuantity);

		Label containerLabel17 = new Label(containerGroup, SWT.NULL);
		containerLabel17.setText(WizardsResources.NewDataSetWizardPage_directoryBlocks);

		directoryBlocksField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		directoryBlocksField.setLayoutData(data);
		directoryBlocksField.setText(directoryBlocks);
				
		// Sequential data sets keep directory blocks at the "0" set above, so the field is made
		// read-only.
		if (!fFolder) {
		    directoryBlocksField.setEditable(false);
		}
		
		Label containerLabel18 = new Label(containerGroup, SWT.NULL);
		containerLabel18.setText(WizardsResources.NewDataSetWizardPage_recordFormat);

		recordFormatCombo = new Combo(containerGroup, SWT.READ_ONLY | SWT.BORDER);
		recordFormatCombo.addSelectionListener(this);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		recordFormatCombo.setLayoutData(data);
		addDefaultRecordFormat();
		recordFormatCombo.setText(recordFormat);
	
		containerLabel19 = new Label(containerGroup, SWT.NULL);		
		containerLabel19.setText(WizardsResources.NewDataSetWizardPage_recordLength);

		recordLengthField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		recordLengthField.setLayoutData(data);
		recordLengthField.setText(recordLength);
		
		Label containerLabel20 = new Label(containerGroup, SWT.NULL);
		containerLabel20.setText(WizardsResources.NewDataSetWizardPage_blockSize);

		blockSizeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		blockSizeField.setLayoutData(data);
		blockSizeField.setText(blockSize);
		
		Label containerLabel21 = new Label(containerGroup, SWT.NULL);
		containerLabel21.setText(WizardsResources.NewDataSetWizardPage_dataSetNameType);

		dataSetNameTypeCombo = new Combo(containerGroup, SWT.READ_ONLY | SWT.BORDER);
		dataSetNameTypeCombo.addSelectionListener(this);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		dataSetNameTypeCombo.setLayoutData(data);
		addDefaultDataSetNameType();
		dataSetNameTypeCombo.setText(dataSetNameType);
		
		// For sequential pages the name type stays fixed, and the last record format choice is
		// removed from the list.
		if (!fFolder) {
		    dataSetNameTypeCombo.setEnabled(false);
		    recordFormatCombo.remove(PropertyPagesResources.Default_avgRecordUnits3);
		}
		
		Label containerLabel22 = new Label(containerGroup, SWT.NULL);
		containerLabel22.setText(WizardsResources.NewDataSetWizardPage_expirationDate);

		expirationDateField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		expirationDateField.setLayoutData(data);

		Label containerLabel23 = new Label(containerGroup, SWT.NULL);
		containerLabel23.setText(WizardsResources.NewDataSetWizardPage_extendedAttribute);
		containerLabel23.setToolTipText(WizardsResources.NewDataSetWizardPage_extendedAttribute_label_tooltip);

		extendedAttributeCombo = new Combo(containerGroup, SWT.READ_ONLY | SWT.BORDER);
		extendedAttributeCombo.addSelectionListener(this);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		extendedAttributeCombo.setLayoutData(data);
		addDefaultExtendedAttribute();
		extendedAttributeCombo.setText(extendedAttributeType);
		extendedAttributeCombo.setToolTipText(WizardsResources.NewDataSetWizardPage_extendedAttribute_tooltip);

		// The label and field are created visible; setSystemName, called afterwards from
		// createControl, hides them unless PDSE version 2 is supported.
		maxGenLabel = new Label(containerGroup, SWT.NULL);
		maxGenLabel.setText(WizardsResources.NewDataSetWizardPage_maxgens);

		maxGenerationsField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		maxGenerationsField.setLayoutData(data);
		maxGenerationsField.setText(maxgens);		
	}
	
	/** 
	 * This finish() method is used for allocation of new data sets.
	 */
	public boolean finish(IZOSDataSet resource){	
	
		// Called by the wizard to allocate a new data set; the resource is kept for run and
		// getNewResource.
		newResource = resource;
		
		// Class names are taken from the dialog only if it was ever opened; otherwise the values
		// from setAllocation or the defaults stay.
		if (classDialog!=null) {
			managementClass = classDialog.getManagementClass();
			managementClass = managementClass.toUpperCase();
			storageClass = classDialog.getStorageClass();		
			storageClass = storageClass.toUpperCase();
			dataClass = classDialog.getDataClass();
			dataClass = dataClass.toUpperCase();
		}
				
		// Every widget value is copied and upper-cased; run later looks up SpaceUnits,
		// RecordFormat and DataSetType by these strings.
		spaceUnits = spaceUnitsCombo.getText();
		spaceUnits = spaceUnits.toUpperCase();
			
		primaryQuantity = primaryQuantityField.getText();
		primaryQuantity = primaryQuantity.toUpperCase();

		secondaryQuantity = secondaryQuantityField.getText();
		secondaryQuantity = secondaryQuantity.toUpperCase();

		directoryBlocks = directoryBlocksField.getText();
		directoryBlocks = directoryBlocks.toUpperCase();

		recordFormat = recordFormatCombo.getText();		
		recordFormat = recordFormat.toUpperCase();

		recordLength = recordLengthField.getText();
		recordLength = recordLength.toUpperCase();

		blockSize = blockSizeField.getText();
		blockSize = blockSize.toUpperCase();

		dataSetNameType = dataSetNameTypeCombo.getText();
		dataSetNameType = dataSetNameType.toUpperCase();

		expirationDate = expirationDateField.getText();
		expirationDate = expirationDate.toUpperCase();

		deviceType = deviceTypeField.getText();
		deviceType = deviceType.toUpperCase();

		volumeType = volumeTypeField.getText();
		volumeType = volumeType.toUpperCase();
		
		extendedAttributeType = extendedAttributeCombo.getText();
		extendedAttributeType = extendedAttributeType.toUpperCase();
		
		// Max generations is sent only when PDSE version 2 is supported; otherwise the empty
		// string becomes 0 in run.
		maxgens = fPDSEv2 ? maxGenerationsField.getText() : ""; //$NON-NLS-1$
		
		// Turns the library combo labels into type keys, for example the PDSE version 2 label
		// becomes "LIBRARYv2"; other types keep their upper-cased label.
		if (dataSetNameType.equalsIgnoreCase(FFS_DATA_SET_NAME_TYPE[0])) {
			dataSetNameType = "LIBRARY"; //$NON-NLS-1$
		} else if(dataSetNameType.equalsIgnoreCase(PDSEv1_LIBRARY_LABEL)) {
				dataSetNameType="LIBRARYv1"; //$NON-NLS-1$
		} else if(dataSetNameType.equalsIgnoreCase(PDSEv2_LIBRARY_LABEL)) {
				dataSetNameType="LIBRARYv2"; //$NON-NLS-1$
	    }
		
		// Wraps this page so run executes as a workspace operation; run(false, true, op) runs it
		// on the calling UI thread, which run relies on when it reads the name label.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
			fBasicNewResourceWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			LogUtil.log(IStatus.ERROR, "In AllocatePDSWizardPage Invocation Target Exception " + e.getMessage(), "com.ibm.ftt.ui.wizards", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "In AllocatePDSWizardPage Interrupted Exception " + e.getMessage(), "com.ibm.ftt.ui.wizards", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// run clears errorMessage at its start and sets it when allocation fails, so a non-null
		// value here means the host rejected the request and the wizard should stay open.
		if(errorMessage!= null){
			((WizardPage) fBasicNewResourceWizard.getContainer().getCurrentPage()).setErrorMessage(errorMessage);	
			return false;
		}else{
			return true;			
		}
	}

	/**
	 * Creates a "Classes button".
	 */
	public void createClassesButton(Composite dialogArea) {
		// The button sends its selection events to handleEvent, which routes them to
		// handleClassesButtonPressed.
		fClassesButton= new Button(dialogArea, SWT.PUSH);
		fClassesButton.setText(WizardsResources.NewDataSetWizardPage_smsButton);
		fClassesButton.addListener(SWT.Selection, this);
		GridData dataCB = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		dataCB.horizontalAlignment = GridData.BEGINNING;
		dataCB.horizontalIndent = 40;
		dataCB.grabExcessHorizontalSpace = false;
		dataCB.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		dataCB.grabExcessVerticalSpace = false;
		fClassesButton.setLayoutData(dataCB);
	}
	
	/**
	 * Handles a click on the "Classes..." button.
	 * 
	 */
	protected void handleClassesButtonPressed() {
		// Requires the wizard to be an AllocateDataSetWizard for the current system name.
		String systemName = ((AllocateDataSetWizard)fBasicNewResourceWizard).getSystemName();
		
		if (classDialog==null) {		
			classDialog = getSystemManagedStorageDialog(systemName);
		} 
		else {
			String storedSystemName = classDialog.getSystemName();
			// Rebuilds the dialog when the system changed, compared without case, so class
			// validation targets the right system.
			if (!storedSystemName.equalsIgnoreCase(systemName)) {
				classDialog = getSystemManagedStorageDialog(systemName);
			}
		}
		
		if (classDialog != null) {
			// Only OK copies the class names back; they are upper-cased later in finish or
			// dumpToPreference.
			if (classDialog.open() == Window.OK) {
				managementClass = classDialog.getManagementClass();
				storageClass = classDialog.getStorageClass();
				dataClass = classDialog.getDataClass();
			}
		}
	}
	
	/**
	 * Builds the class dialog for the named system, pre-filled with the current class names and
	 * given a validator for that system; returns null when no system image is found.
	 */
	protected NewDataSetClassesDialog getSystemManagedStorageDialog(String systemName) {
		
		NewDataSetClassesDialog dialog = null;

		// find the IZOSSystemImage  
		// 	object representing systemName
		if (systemName != null) {
			// With a null name, fSystem keeps whatever an earlier lookup found.
			fSystem = PBResourceMvsUtils.findSystem(systemName);
		}

		// if we found the system on the zOS navigator
		if (fSystem != null) {
			String sysName = fSystem.getName();
			SystemManagedStorageDataSetClassValidator smsDataSetClassValidator =
				new SystemManagedStorageDataSetClassValidator(sysName);
			dialog = new NewDataSetClassesDialog(getShell(), 
											WizardsResources.NewDataSetWizardPage_smsTitle,
											sysName,
											dataClass,
											storageClass, 
											managementClass);
			dialog.setValidator(smsDataSetClassValidator);
		}
		else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.NONE, "AllocatePDSWizardPage - system is null. Could not open system managed storage dialog."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// also can return null here and the field 
		//	will simply not be populated
		return dialog;		
	}
	

	/**
	 * @see Listener#handleEvent(Event)
	 */
	public void handleEvent(Event e) {
		// Any widget event also tells the wizard setPush(false) and setPushDisable(true) before
		// the page is revalidated.
		if (e.widget != null) {
			Widget source = e.widget;
			
			if (source == fClassesButton) {
				handleClassesButtonPressed();
			}
			((INewPBResourceWizard)fBasicNewResourceWizard).setPush(false);
			((INewPBResourceWizard)fBasicNewResourceWizard).setPushDisable(true);
		}
		// Completion is recomputed even for events without a widget.
		setPageComplete(validatePage());
	}	
	/** 
	 * This is used to check if user has changed any value on this page
	 */
	public boolean isDirty() {
		return fDirty;
	}
	
	/**
	 * Recomputes completion on every call, which also updates the page error message as a side
	 * effect.
	 */
	public boolean isPageComplete() {
		return validatePage();
	}
	
	/**
	 * @param allocation  where to retrieve allocation parameters
	 * @param likeFileName  name of the data set to allocate like, or null
	 */
	public void setAllocation(Hashtable<?,?> allocation, String likeFileName) {
		
	
		// Listeners are detached so filling the widgets below does not rerun validation for every
		// single field.
		if (fEnabled)
			removeModifyListeners();
		fLikeFileName = likeFileName;
		
		// Nothing is filled when the controls are not built yet or no table is given; the
		// like-file name is still stored.
		if (spaceUnitsCombo == null) return;
		if (allocation==null) return;
		
		fAllocation = allocation;
		
		// volume
		volumeType = (String) fAllocation.get("VOLUME"); //$NON-NLS-1$
		directoryBlocks = (String) fAllocation.get("ADIRBLK"); //$NON-NLS-1$
		spaceUnits = (String) fAllocation.get("TYPE"); //$NON-NLS-1$
		
		// "NO_LIM" directory blocks are replaced by a concrete 20.
		if (directoryBlocks!=null && directoryBlocks.equalsIgnoreCase("NO_LIM")) { //$NON-NLS-1$
			directoryBlocks="20"; //$NON-NLS-1$
		}
		
		// SPACE holds "primary,secondary", for example "10,5" gives 10 and 5, while "10" alone
		// gives 10 and an empty secondary.
		String space = (String)fAllocation.get("SPACE"); //$NON-NLS-1$
		if (space!=null) {
			int i = space.indexOf(',');
			if (i>-1) {
				primaryQuantity= space.substring(0,i);
				secondaryQuantity= space.substring(i+1);
			} else {
				primaryQuantity= space;
				secondaryQuantity= "";  // $NON-NLS-1$
			}
		} else {

			// Without SPACE the primary quantity is required; if it is missing the method returns
			// before any widget is updated.
			String primary = (String) fAllocation.get("PRIMARY"); //$NON-NLS-1$
			if (primary == null) return;
			primaryQuantity = primary;
			
			String seconds = (String)fAllocation.get("SECONDS"); //$NON-NLS-1$
			// A missing secondary quantity becomes "0".
			secondaryQuantity = seconds == null ? "0" : seconds;			 //$NON-NLS-1$
			
			// space units - make sure it is plural
			String units = (String)fAllocation.get("UNITS"); //$NON-NLS-1$
			// Unit names are made plural, so "CYLINDER" becomes "CYLINDERS" and "TRACK" becomes
			// "TRACKS"; BLOCK stays singular, and other values keep the TYPE entry.
			if (units.equalsIgnoreCase("CYLINDER") || units.equalsIgnoreCase("CYLINDERS")) { //$NON-NLS-1$ //$NON-NLS-2$
				spaceUnits = "CYLINDERS"; //$NON-NLS-1$
			} else if (units.equalsIgnoreCase("TRACK") || units.equalsIgnoreCase("TRACKS")) { //$NON-NLS-1$ //$NON-NLS-2$
				spaceUnits = "TRACKS"; //$NON-NLS-1$
			} else if (units.equalsIgnoreCase("BLOCK")) { //$NON-NLS-1$
				spaceUnits = "BLOCK"; //$NON-NLS-1$
			}
		
		}
		
		// Record attributes are read as strings; a "." value is cleared by handleErrorSituation.
		recordLength = (String)fAllocation.get("LRECL"); //$NON-NLS-1$
		blockSize= (String)fAllocation.get("BLKSIZE"); //$NON-NLS-1$
		expirationDate= (String)fAllocation.get("EXPDT"); //$NON-NLS-1$
		recordFormat = (String)fAllocation.get("RECFM"); //$NON-NLS-1$
		// remove the commas
		String temp = ""; //$NON-NLS-1$
		// Removes commas from the record format, for example "F,B" becomes "FB", so it matches the
		// combo entries.
		for (int j=0; j<recordFormat.length(); j++) 
		{
			if (recordFormat.charAt(j)!=',')
				temp = temp + recordFormat.charAt(j);
		}
		recordFormat = temp;
		
		dataSetNameType = (String)fAllocation.get("DSSMS"); //$NON-NLS-1$
		// Evaluates as (no like file and generation) or not folder, so sequential pages always get
		// the sequential type.
		if ((likeFileName==null) && (fGeneration) || (!fFolder))
			dataSetNameType = PropertyPagesResources.Default_dataSetNameType3;
			
		// Library-like types become the second name type on generation pages and "LIBRARY(PDSE)"
		// otherwise; LIBRARYv1 and LIBRARYv2 become the PDSE combo labels.
		if (dataSetNameType!=null && 
			(dataSetNameType.equalsIgnoreCase("LIBRARY") || //$NON-NLS-1$ 
			 dataSetNameType.equalsIgnoreCase("PROGRAM_LIBRARY") || //$NON-NLS-1$
			 dataSetNameType.equalsIgnoreCase("DATA_LIBRARY") || //$NON-NLS-1$
			 dataSetNameType.equalsIgnoreCase("PDSE")) ) //$NON-NLS-1$
		{ 
			if (fGeneration)
				dataSetNameType = PropertyPagesResources.Default_dataSetNameType2;
			else
				dataSetNameType = "LIBRARY(PDSE)"; //$NON-NLS-1$
		}
		else if (dataSetNameType!=null && dataSetNameType.equalsIgnoreCase("LIBRARYv1")) {
				dataSetNameType = PDSEv1_LIBRARY_LABEL;
		}
		else if (dataSetNameType!=null && dataSetNameType.equalsIgnoreCase("LIBRARYv2")) {
			dataSetNameType = PDSEv2_LIBRARY_LABEL;
		}

		// A sequential data set has no directory blocks
		if (dataSetNameType.equalsIgnoreCase(PropertyPagesResources.Default_dataSetNameType3))
			directoryBlocks = "0"; //$NON-NLS-1$
		
		// Block units carry the block size, for example "BLOCK" with block size 6160 becomes
		// "BLOCK(6160)", which validatePage accepts because parentheses are allowed for space
		// units.
		if (spaceUnits!=null && spaceUnits.equalsIgnoreCase("BLOCK")) {
			spaceUnits = "BLOCK("+blockSize+")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
			
		volumeType = (String)fAllocation.get("VOLUME"); //$NON-NLS-1$

		// containsKey keeps the current class name when the table has no entry for it.
		if (fAllocation.containsKey("DATACLASS")) //$NON-NLS-1$
			dataClass = (String)fAllocation.get("DATACLASS"); //$NON-NLS-1$

		if (fAllocation.containsKey("STORCLASS")) //$NON-NLS-1$
			storageClass = (String)fAllocation.get("STORCLASS"); //$NON-NLS-1$

		if (fAllocation.containsKey("MGMTCLASS")) //$NON-NLS-1$
			managementClass = (String)fAllocation.get("MGMTCLASS"); //$NON-NLS-1$

		// Taken from the table but shown only when PDSE version 2 is supported.
		maxgens = (String)fAllocation.get("MAXGENS"); //$NON-NLS-1$
	
		// Must run before the widgets are filled so "." placeholders become empty text.
		handleErrorSituation();
		
		// Every null value is shown as empty text.
		spaceUnitsCombo.setText(spaceUnits==null ? "" : spaceUnits);			 //$NON-NLS-1$
		primaryQuantityField.setText(primaryQuantity==null ? "" : primaryQuantity);			 //$NON-NLS-1$
		secondaryQuantityField.setText(secondaryQuantity==null ? "" : secondaryQuantity);			 //$NON-NLS-1$
		directoryBlocksField.setText(directoryBlocks==null ? "" : directoryBlocks);			 //$NON-NLS-1$
		recordFormatCombo.setText(recordFormat==null ? "" : recordFormat);			 //$NON-NLS-1$
		recordLengthField.setText(recordLength==null ? "" : recordLength);			 //$NON-NLS-1$
		blockSizeField.setText(blockSize==null ? "" : blockSize);			 //$NON-NLS-1$

		dataSetNameTypeCombo.setText(dataSetNameType==null ? "" : dataSetNameType);			 //$NON-NLS-1$
		expirationDateField.setText(expirationDate==null ? "" : expirationDate);			 //$NON-NLS-1$
		deviceTypeField.setText(deviceType==null ? "" : deviceType);			 //$NON-NLS-1$
		volumeTypeField.setText(volumeType==null ? "" : volumeType);			 //$NON-NLS-1$
		maxGenerationsField.setText(fPDSEv2 ? (maxgens!=null ? maxgens : "") : ""); //$NON-NLS-1$
	
		// Listeners are reattached after all fields are set, so only user edits trigger validation
		// from here on.
		addModifyListeners();
	}
	
	/**
	 * Clears values the table marks with "."; plain fields become null and the three class names
	 * become empty strings.
	 */
	protected void handleErrorSituation() {
		//		if there is an error while getting allocation parameters
		// the value is usually "."
		if (spaceUnits!=null && spaceUnits.equalsIgnoreCase(".")) spaceUnits = null; //$NON-NLS-1$
		if (primaryQuantity!=null && primaryQuantity.equalsIgnoreCase(".")) primaryQuantity = null; //$NON-NLS-1$
		if (secondaryQuantity!=null && secondaryQuantity.equalsIgnoreCase(".")) secondaryQuantity = null; //$NON-NLS-1$
		if (directoryBlocks!=null && directoryBlocks.equalsIgnoreCase(".")) directoryBlocks = null; //$NON-NLS-1$
		if (recordFormat!=null && recordFormat.equalsIgnoreCase(".")) recordFormat = null; //$NON-NLS-1$
		if (recordLength!=null && recordLength.equalsIgnoreCase(".")) recordLength = null; //$NON-NLS-1$
		if (blockSize!=null && blockSize.equalsIgnoreCase(".")) blockSize = null; //$NON-NLS-1$
		if (blockSize!=null && blockSize.equalsIgnoreCase(".")) blockSize = null; //$NON-NLS-1$

		if (expirationDate!=null && expirationDate.equalsIgnoreCase(".")) expirationDate = null; //$NON-NLS-1$
		if (deviceType!=null && deviceType.equalsIgnoreCase(".")) deviceType = null; //$NON-NLS-1$
		if (volumeType!=null && volumeType.equalsIgnoreCase(".")) volumeType = null; //$NON-NLS-1$
		
		if (dataClass==null || dataClass.equals(".")) //$NON-NLS-1$
			dataClass = ""; //$NON-NLS-1$
		if (storageClass==null || storageClass.equals(".")) //$NON-NLS-1$
			storageClass = ""; //$NON-NLS-1$
		// A storage class of "STANDARD" is also cleared to empty.
		if (storageClass.equals("STANDARD")) //$NON-NLS-1$
			storageClass = ""; //$NON-NLS-1$
		if (managementClass==null || managementClass.equals(".")) //$NON-NLS-1$
			managementClass = ""; //$NON-NLS-1$
	}

	/**
	 * @see IPropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}

	/**
	 * Runs inside the operation started by finish; it turns the upper-cased string fields into a
	 * DataSetCharacteristics and asks the host to allocate.
	 */
	public void run(IProgressMonitor monitor) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.views.navigator.AllocatePDSWizardPage.run(IProgressMonitor) starts ..."); //$NON-NLS-1$ //$NON-NLS-2$

		// Reset so that finish sees only the outcome of this run.
		errorMessage = null;

		// Short unit forms are spelled out before the SpaceUnits lookup, for example "TRKS"
		// becomes "TRACKS" and "BLKS" or "BLOCKS" become "BLOCK".
		spaceUnits =	spaceUnits.equalsIgnoreCase("TRKS") ? "TRACKS" : spaceUnits; //$NON-NLS-1$ //$NON-NLS-2$
		spaceUnits = spaceUnits.equalsIgnoreCase("BLKS") ? "BLOCK" : spaceUnits; //$NON-NLS-1$ //$NON-NLS-2$
		spaceUnits = spaceUnits.equalsIgnoreCase("BLOCKS") ? "BLOCK" : spaceUnits; //$NON-NLS-1$ //$NON-NLS-2$
		spaceUnits = spaceUnits.equalsIgnoreCase("CYLS") ? "CYLINDERS" : spaceUnits; //$NON-NLS-1$ //$NON-NLS-2$
		
		// Sequential pages send 0 directory blocks and the sequential type whatever the widgets
		// hold.
		if (!fFolder) {
			directoryBlocks = "0"; //$NON-NLS-1$
			dataSetNameType = PropertyPagesResources.Default_dataSetNameType3;
		}

		// The name label supplies the data set name; reading it requires the UI thread, which
		// finish provides.
		String fileName = ""; //$NON-NLS-1$
		if (fDataSetNameLabel.getText().length()>0)
			fileName = fDataSetNameLabel.getText();
		
		DataSetCharacteristics characteristics = ZosphysicalFactory.eINSTANCE.createDataSetCharacteristics();
		
		// Numeric fields default to -1 when absent or not a number; parse errors are only logged,
		// so the user sees no message.
		int blkSize = -1;
		try {
			if (blockSize != null)
				blkSize = new Integer(blockSize).intValue();
		} catch (NumberFormatException e2) {
			LogUtil.log(IStatus.ERROR, e2.getMessage(), "com.ibm.ftt.ui.wizards"); //$NON-NLS-1$
		}
		((IDataSetCharacteristics)characteristics).setBlockSize(blkSize);
	
		// directoryBlocks parameter
		int dirBlks = -1;
		try {
			if (directoryBlocks != null)
				dirBlks = new Integer(directoryBlocks).intValue();
		} catch (NumberFormatException e2) {
			LogUtil.log(IStatus.ERROR, e2.getMessage(), "com.ibm.ftt.ui.wizards", e2); //$NON-NLS-1$
		}
		((IDataSetCharacteristics)characteristics).setDirectoryBlocks(dirBlks);
	
		// data set name type parameter
		
		((IDataSetCharacteristics)characteristics).setDSNType(DataSetType.get(dataSetNameType));
		// If data set name type is sequential, set DSOrg to PS
        // else set it to PO
		String dsorg = dataSetNameType.equalsIgnoreCase(PropertyPagesResources.Default_dataSetNameType3) ? "PS" : "PO";       //$NON-NLS-1$ //$NON-NLS-2$
		((IDataSetCharacteristics)characteristics).setDSOrg(dsorg);
		
		// record length parameter
		int lrecl = -1;
		try {
			if (recordLength != null)
				lrecl = new Integer(recordLength).intValue();
		} catch (NumberFormatException e1) {
			// do not display the user NumberFormatException message
			LogUtil.log(IStatus.ERROR, e1.getMessage(), "com.ibm.ftt.ui.wizards", e1); //$NON-NLS-1$
		}
		// Undefined record format sends no record length; validatePage disables that field for
		// "U".
		if (!recordFormat.equalsIgnoreCase("U")) {
				((IDataSetCharacteristics)characteristics).setRecordLength(lrecl);
		}

		// volume type parameter
		((IDataSetCharacteristics)characteristics).setVolumeSerial(volumeType);
	
		// record format parameter
		((IDataSetCharacteristics)characteristics).setRecordFormat(RecordFormat.get(recordFormat));
	
		// primary quantity parameter
		int primary = -1;
		try {
			if (primaryQuantity!=null) 
				primary = new Integer(primaryQuantity).intValue();
		} catch (NumberFormatException e3) {
			LogUtil.log(IStatus.ERROR, e3.getMessage(), "com.ibm.ftt.ui.wizards", e3); //$NON-NLS-1$
		}
		((IDataSetCharacteristics)characteristics).setPrimaryQuantity(primary);
	
		// secondary quantity parameter
		int secondary = -1;
		try {
			if (secondaryQuantity!=null)
				secondary = new Integer(secondaryQuantity).intValue();
		} catch (NumberFormatException e4) {
			LogUtil.log(IStatus.ERROR, e4.getMessage(), "com.ibm.ftt.ui.wizards", e4); //$NON-NLS-1$
		}
		((IDataSetCharacteristics)characteristics).setSecondaryQuantity(secondary);
	
		((IDataSetCharacteristics)characteristics).setSpaceUnits(SpaceUnits.get(spaceUnits));
		((IDataSetCharacteristics)characteristics).setDSNType(DataSetType.get(dataSetNameType));
		((IDataSetCharacteristics)characteristics).setGenericUnit(deviceType);
		
		// Example: "25/12/31" gives year 2025, month index 11 and day 31, while "2030" alone gives
		// 1 January 2030; a two-digit year has 2000 added and the time of day is taken from the
		// current time.
		Date expDate = null;
		
		StringTokenizer st = new StringTokenizer(expirationDate, "/ ");  //$NON-NLS-1$
		try {
			if (st.hasMoreTokens())
			{
				int year = (new Integer(st.nextToken())).intValue();
				if (year < 100) year += 2000;
				int month = 0;
				if (st.hasMoreTokens())
					month = (new Integer(st.nextToken())).intValue() - 1;
				int day = 1;
				if (st.hasMoreTokens())
					day = (new Integer(st.nextToken())).intValue();
				
				Calendar cal = Calendar.getInstance();
				cal.set(year, month, day);	
				expDate = cal.getTime();
			}
		} catch (NumberFormatException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.wizards", e); //$NON-NLS-1$
		}
		
		((IDataSetCharacteristics)characteristics).setExpirationDate(expDate);
	
		((IDataSetCharacteristics)characteristics).setManagementClass(managementClass);
	
		((IDataSetCharacteristics)characteristics).setStorageClass(storageClass);
	
		((IDataSetCharacteristics)characteristics).setDataClass(dataClass);
		
		((IDataSetCharacteristics)characteristics).setExtendedAttribute(extendedAttributeType);
		
		((IDataSetCharacteristics)characteristics).setMaxgens(maxgens.length() > 0 ? Integer.parseInt(maxgens) : 0);
	
		// The characteristics must be set before allocation, since allocate and allocateLike act
		// on this resource.
		newResource.setCharacteristics((IDataSetCharacteristics)characteristics);
		
		// The name is set first; a like-file name selects allocateLike, which copies the
		// attributes of that data set.
		try {
			newResource.setName(fileName);
			if (fLikeFileName == null)
			{
				newResource.allocate(monitor);
			}
			else
			{
				newResource.allocateLike(monitor, fLikeFileName);
			}
		} 
		catch (OperationFailedException e) {
			// The host message becomes the page error that finish shows.
			errorMessage = e.getMessage();
			LogUtil.log(IStatus.ERROR,"Allocate command executed, host response == " + e.getMessage(), "com.ibm.ftt.ui.wizards", e); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}
		
		// Marks the monitor done whether or not allocation failed.
		monitor.done();
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.views.navigator.AllocatePDSWizardPage.run(IProgressMonitor) ends."); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	
	/**
	 * Saves the current widget values, upper-cased, into the preference store under the same keys
	 * setAllocation reads, except UNIT, which setAllocation does not read; the class names are
	 * saved only when the dialog exists.
	 */
	public void dumpToPreference() {
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		if (classDialog!=null) {
			managementClass = classDialog.getManagementClass();
			managementClass = managementClass.toUpperCase();
			store.putValue("MGMTCLAS", managementClass); //$NON-NLS-1$
			storageClass = classDialog.getStorageClass();		
			storageClass = storageClass.toUpperCase();
			store.putValue("STORCLAS", storageClass); //$NON-NLS-1$
			dataClass = classDialog.getDataClass();
			dataClass = dataClass.toUpperCase();
			store.putValue("DATACLAS", dataClass); //$NON-NLS-1$
		}
				
		spaceUnits = spaceUnitsCombo.getText();
		spaceUnits = spaceUnits.toUpperCase();
		store.putValue("TYPE", spaceUnits); //$NON-NLS-1$
			
		primaryQuantity = primaryQuantityField.getText();
		primaryQuantity = primaryQuantity.toUpperCase();
		store.putValue("PRIMARY", primaryQuantity); //$NON-NLS-1$

		secondaryQuantity = secondaryQuantityField.getText();
		secondaryQuantity = secondaryQuantity.toUpperCase();
		store.putValue("SECONDS", secondaryQuantity); //$NON-NLS-1$

		directoryBlocks = directoryBlocksField.getText();
		directoryBlocks = directoryBlocks.toUpperCase();
		store.putValue("ADIRBLK", directoryBlocks); //$NON-NLS-1$

		recordFormat = recordFormatCombo.getText();		
		recordFormat = recordFormat.toUpperCase();
		store.putValue("RECFM", recordFormat); //$NON-NLS-1$

		recordLength = recordLengthField.getText();
		recordLength = recordLength.toUpperCase();
		store.putValue("LRECL", recordLength); //$NON-NLS-1$

		blockSize = blockSizeField.getText();
		blockSize = blockSize.toUpperCase();
		store.putValue("BLKSIZE", blockSize); //$NON-NLS-1$
		dataSetNameType = dataSetNameTypeCombo.getText();
		dataSetNameType = dataSetNameType.toUpperCase();
		store.putValue("DSSMS", dataSetNameType); //$NON-NLS-1$

		expirationDate = expirationDateField.getText();
		expirationDate = expirationDate.toUpperCase();
		store.putValue("EXPDT", expirationDate); //$NON-NLS-1$

		deviceType = deviceTypeField.getText();
		deviceType = deviceType.toUpperCase();
		store.putValue("UNIT", deviceType); //$NON-NLS-1$

		volumeType = volumeTypeField.getText();
		volumeType = volumeType.toUpperCase();
		store.putValue("VOLUME", volumeType); //$NON-NLS-1$
		
		// Max generations is saved only when PDSE version 2 is supported, and without
		// upper-casing.
		if (fPDSEv2) {
			maxgens = maxGenerationsField.getText();
			store.putValue("MAXGENS", maxgens); //$NON-NLS-1$
		}
	}
	
	/**
	 * Accepts every container name.
	 */
	protected boolean validateContainer(String containerName)
	{
		return true;
	}

	/**
	 * Validates the page fields and sets the error message accordingly.
	 */
	protected boolean validatePage() {
	    
		// Runs three passes over 15 fields: character checks, then blank checks, then rules
		// between fields; the first failure sets the page error and returns false.
		boolean rc[] = new boolean[NUMBER_OF_FIELDS];		
		
			rc[0] = true;
			// Each field is checked with PBResourceMvsUtils.isAlphaOrNumeric using per-field flags
			// and extra characters, such as "()" for space units and "()/" for the name type.
			rc[1] = PBResourceMvsUtils.isAlphaOrNumeric(deviceTypeField.getText(), "" , true, true, false, false); //$NON-NLS-1$
			rc[2] = PBResourceMvsUtils.isAlphaOrNumeric(spaceUnitsCombo.getText(), "()", true, true, false, false); //$NON-NLS-1$
			rc[3] = PBResourceMvsUtils.isAlphaOrNumeric(primaryQuantityField.getText(), "" , false, true, false, false); //$NON-NLS-1$
			rc[4] = PBResourceMvsUtils.isAlphaOrNumeric(secondaryQuantityField.getText(), "" , false, true, false, false); //$NON-NLS-1$
			rc[5] = PBResourceMvsUtils.isAlphaOrNumeric(directoryBlocksField.getText(), "" , false, true, false, false); //$NON-NLS-1$
			rc[6] = PBResourceMvsUtils.isAlphaOrNumeric(recordFormatCombo.getText(), "" , true, false, false, false);	 //$NON-NLS-1$
			rc[7] = PBResourceMvsUtils.isAlphaOrNumeric(recordLengthField.getText(), "" , false, true, false, false); //$NON-NLS-1$
			rc[8] = PBResourceMvsUtils.isAlphaOrNumeric(blockSizeField.getText(), "" , false, true, false, false); //$NON-NLS-1$
			rc[9] = PBResourceMvsUtils.isAlphaOrNumeric(dataSetNameTypeCombo.getText(), "()/" , true, true, false, false); //$NON-NLS-1$
			rc[10] = PBResourceMvsUtils.isAlphaOrNumeric(expirationDateField.getText(), "/" , false, true, false, false); //$NON-NLS-1$
			rc[11] = true;					
			rc[12] = true;					
			rc[13] = true;					
		// Max generations must be digits only; empty text passes.
		rc[14] = maxGenerationsField.getText().matches("\\d*"); //$NON-NLS-1$
		
		// The first failing index picks the field name from getValidationField for the
		// invalid-field message.
		for (int i = 0; i < NUMBER_OF_FIELDS; i ++)
		{
			if (!rc[i])
			{
				String[] str = new String[1];
				str[0] = getValidationField(i);
	    		setErrorMessage(NLS.bind(NavigatorResources.AllocatePDSWizardPage_invalidField, str));
				return false;				
			}
		}
		
		// Required fields, only checked when not allocating like another data set
		   rc[0] = true;			//NewDataSetWizardPage_volumeType;
		   rc[1] = true;  			//NewDataSetWizardPage_deviceType;
		   // Blank checks reuse the same array; directory blocks and name type may be blank on
		   // generation and sequential pages.
		   rc[2]= spaceUnitsCombo.getText().trim().length() != 0;
		   rc[3]= primaryQuantityField.getText().trim().length() != 0;
		   rc[4]= secondaryQuantityField.getText().trim().length() != 0;
		   rc[5] = (fGeneration || !fFolder || directoryBlocksField.getText().trim().length() != 0);
		   rc[6]= recordFormatCombo.getText().trim().length() != 0; //NewDataSetWizardPage_recordFormat;
		   rc[7]= recordLengthField.getText().trim().length() != 0; //NewDataSetWizardPage_recordLength
		   rc[8] = blockSizeField.getText().trim().length() != 0;
		   rc[9] = (fGeneration || !fFolder || dataSetNameTypeCombo.getText().trim().length() != 0);
		   rc[10] = true;  
		  
		   if (classDialog!=null) {
				rc[11] = true;  
				rc[12] = true;  
				rc[13] = true;  
			}
		   else {
				rc[11] = true;  
				rc[12] = true;  
				rc[13] = true;  
		   }
		   rc[14] = true;
		   
		// Blank fields are allowed when allocating like another data set, which supplies the
		// attributes.
		if (fLikeFileName == null)
		{
			for (int i = 0; i < NUMBER_OF_FIELDS; i ++)
			{
				if (!rc[i])
				{
					String[] str = new String[1];
					str[0] = getValidationField(i);
		    		setErrorMessage(NLS.bind(NavigatorResources.AllocatePDSWizardPage_blankField, str));
					return false;				
				}
			}
		}
		
		// Sequential pages require directory blocks of exactly "0" and the sequential name type.
		if (!fFolder) {
			if (directoryBlocksField != null) {
				String dirBlocks = directoryBlocksField.getText();
				if (!dirBlocks.equalsIgnoreCase("0")) { //$NON-NLS-1$
					setErrorMessage(NavigatorResources.AllocatePDSWizardPage_seqErrorDirBlocks);
					return false;				
				}
			}
			if (dataSetNameTypeCombo != null) {
				String dsNameType = dataSetNameTypeCombo.getText();
				if (!dsNameType.equalsIgnoreCase(PropertyPagesResources.Default_dataSetNameType3)) {
					setErrorMessage(NLS.bind(NavigatorResources.AllocatePDSWizardPage_seqErrorDataSetNameType, new Object[] { PropertyPagesResources.Default_dataSetNameType3 }));
					return false;				
				}
			}
		}
		
		if (fFolder) {
			if (directoryBlocksField != null && dataSetNameTypeCombo != null) {
				String dirBlocks = directoryBlocksField.getText();
				String dsNameType = dataSetNameTypeCombo.getText();
				// A partitioned data set of type "PDS" needs at least one directory block, so "0"
				// is rejected.
				if (dirBlocks.equalsIgnoreCase("0") && dsNameType.equalsIgnoreCase("PDS")) { //$NON-NLS-1$ //$NON-NLS-2$
					setErrorMessage(NavigatorResources.AllocatePDSWizardPage_pdsErrorDirBlocks);
					return false;				
				}
			}
		}

		// In any mode, a sequential name type with directory blocks other than "0" is rejected.
		if (directoryBlocksField != null && dataSetNameTypeCombo != null) {
				String dirBlocks = directoryBlocksField.getText();
				String dsNameType = dataSetNameTypeCombo.getText();
				if (!dirBlocks.equalsIgnoreCase("0") //$NON-NLS-1$
				&&  dsNameType.equalsIgnoreCase(PropertyPagesResources.Default_dataSetNameType3)) {
					setErrorMessage(NavigatorResources.AllocatePDSWizardPage_seqErrorDirBlocks);
					return false;				
				}
		}
		
		/*
		 * 1. If record format is undefined, block size must be defined, record length is disabled
		 * 2. If record format is variable, record length must be >= 5
		 * 		If record length is defined, block size >= record length + 4
		 * 3. If record format is fixed, record length must be equal to block size
		 * 4. If record format is fixed blocked,
		 * 		block size must be a multiple of record length
		 */
		if (recordFormatCombo != null && recordLengthField != null && blockSizeField != null) {
			String recordFormat = recordFormatCombo.getText();
			String lrecl = recordLengthField.getText();
			String blocksize = blockSizeField.getText();
			
			// Empty text counts as 0, so the checks below can compare numbers; the record format
			// rules follow.
			int blocksizeInt = blocksize.length() == 0 ? 0 : Integer.valueOf(blocksize).intValue();
			int lreclInt = lrecl.length() == 0 ? 0 : Integer.valueOf(lrecl).intValue();

			// Undefined format disables the record length field, requires a block size and rejects
			// the sequential name type.
			if (recordFormat.equalsIgnoreCase("U")) { //$NON-NLS-1$
				//Gray out Record Length						
				containerLabel19.setEnabled(false);
				recordLengthField.setEnabled(false);
				
//				If a Undefined RECFM is selected, Block size should be given  
				if (blocksize.equalsIgnoreCase("")) { //$NON-NLS-1$
					setErrorMessage(WizardsResources.AllocatePDSWizardPage_inconsistentMsg5);
					return false;				
				}							
				
//				If a Undefined RECFM is selected, Data set name type should be PDS or PDSE 
				String dsNameType = dataSetNameTypeCombo.getText();
				if (dsNameType.equalsIgnoreCase(PropertyPagesResources.Default_dataSetNameType3)) {
					setErrorMessage(NLS.bind(WizardsResources.AllocatePDSWizardPage_inconsistentMsg7, new String[] { recordFormat, PropertyPagesResources.Default_dataSetNameType3 }));
					return false;				
				}				
			} else {
				// Enable Record Length							
				containerLabel19.setEnabled(true);
				recordLengthField.setEnabled(true);
				
				// Record length and block size must not both be zero
				if (!lrecl.equalsIgnoreCase("") && !blocksize.equalsIgnoreCase("")) { //$NON-NLS-1$ //$NON-NLS-2$
					if (lreclInt == 0 && blocksizeInt == 0) {
						setErrorMessage(WizardsResources.AllocatePDSWizardPage_inconsistentMsg6);
						return false;				
					}
				}
			}
			
			// Fixed unblocked formats need the two texts to match exactly, for example 80 and 80
			// pass while 80 and 800 fail.
			if (recordFormat.equalsIgnoreCase("F") //$NON-NLS-1$
					||recordFormat.equalsIgnoreCase("FA") //$NON-NLS-1$
					||recordFormat.equalsIgnoreCase("FM")) { //$NON-NLS-1$
				if (!lrecl.equalsIgnoreCase("") && !blocksize.equalsIgnoreCase("")) //$NON-NLS-1$ //$NON-NLS-2$
				if (!lrecl.equalsIgnoreCase(blocksize)) {		
					setErrorMessage(WizardsResources.AllocatePDSWizardPage_inconsistentMsg1);
					return false;				
				}
			}
			
			// Fixed blocked formats need the block size to be a multiple of the record length, for
			// example 27920 with 80 passes while 27900 leaves 60 and fails; a record length of 0
			// fails before the division.
			if (recordFormat.equalsIgnoreCase("FB") //$NON-NLS-1$
					|| recordFormat.equalsIgnoreCase("FBA") //$NON-NLS-1$
					|| recordFormat.equalsIgnoreCase("FBM")) { //$NON-NLS-1$
				if (!lrecl.equalsIgnoreCase("") && !blocksize.equalsIgnoreCase("")) { //$NON-NLS-1$ //$NON-NLS-2$
					if (lreclInt == 0) {
						setErrorMessage(WizardsResources.AllocatePDSWizardPage_inconsistentMsg2);
						return false;				
					}
					if ((blocksizeInt % lreclInt) != 0) {
						setErrorMessage(WizardsResources.AllocatePDSWizardPage_inconsistentMsg2);
						return false;				
					}

					// Record length for fixed blocked formats is capped at 32760.
					if (lreclInt > 32760) {		
						setErrorMessage(NLS.bind(WizardsResources.AllocatePDSWizardPage_inconsistentMsg8, new String[] { "32760" } )); //$NON-NLS-1$
						return false;				
					}

				}

			}
			
			// Variable formats with A or M need a record length of at least 5 when one is given.
			if (recordFormat.equalsIgnoreCase("VA") || recordFormat.equalsIgnoreCase("VM") //$NON-NLS-1$ //$NON-NLS-2$
					|| recordFormat.equalsIgnoreCase("VBA") || recordFormat.equalsIgnoreCase("VBM")) { //$NON-NLS-1$ //$NON-NLS-2$
				if (!lrecl.equalsIgnoreCase("")) //$NON-NLS-1$
					if (lreclInt < 5) {
						setErrorMessage(WizardsResources.AllocatePDSWizardPage_inconsistentMsg4);
						return false;				
					}
			}
			
			// Variable formats need the block size to be at least the record length plus 4, for
			// example 255 needs 259; a block size of 0 skips this check.
			if (recordFormat.equalsIgnoreCase("V") || recordFormat.equalsIgnoreCase("VA") //$NON-NLS-1$ //$NON-NLS-2$
					|| recordFormat.equalsIgnoreCase("VM") || recordFormat.equalsIgnoreCase("VB") //$NON-NLS-1$ //$NON-NLS-2$
					|| recordFormat.equalsIgnoreCase("VBA") || recordFormat.equalsIgnoreCase("VBM")) { //$NON-NLS-1$ //$NON-NLS-2$
				if (!lrecl.equalsIgnoreCase("") && !blocksize.equalsIgnoreCase("")) { //$NON-NLS-1$ //$NON-NLS-2$
					if (blocksizeInt != 0) {
						if (blocksizeInt < lreclInt + 4) {
							setErrorMessage(WizardsResources.AllocatePDSWizardPage_inconsistentMsg3);
							return false;				
						}
					}
					
					// Record length for variable formats is capped at 32756.
					if (lreclInt > 32756) {		
						setErrorMessage(NLS.bind(WizardsResources.AllocatePDSWizardPage_inconsistentMsg8, new String[] { "32756" } )); //$NON-NLS-1$
						return false;				
					}
				}
			}					
		}
		
	    //If everything is OK, return without any error message
		setErrorMessage(null);	
		return true;
	}

	/**
	 * Maps a validation index to its field caption using the same order as the rc array in
	 * validatePage; any index outside 0 to 14 gives null.
	 */
	public String getValidationField(int retCode)
	{
		String field = null;

		switch (retCode)
		{
			case 0: 
				field = WizardsResources.NewDataSetWizardPage_volumeType;
				break;
			case 1:
				field = WizardsResources.NewDataSetWizardPage_deviceType;
				break;
			case 2:
				field = WizardsResources.NewDataSetWizardPage_spaceUnits;
				break;
			case 3:
				field = WizardsResources.NewDataSetWizardPage_primaryQuantity;
				break;
			case 4:
				field = WizardsResources.NewDataSetWizardPage_secondaryQuantity;
				break;
			case 5:
				field = WizardsResources.NewDataSetWizardPage_directoryBlocks;
				break;
			case 6:
				field = WizardsResources.NewDataSetWizardPage_recordFormat;
				break;
			case 7:
				field = WizardsResources.NewDataSetWizardPage_recordLength;
				break;
			case 8:
				field = WizardsResources.NewDataSetWizardPage_blockSize;
				break;
			case 9:
				field = WizardsResources.NewDataSetWizardPage_dataSetNameType;
				break;
			case 10:
				field = WizardsResources.NewDataSetWizardPage_expirationDate;
				break;
			case 11:
				field = WizardsResources.NewDataSetWizardPage_dataClass;
				break;
			case 12:
				field = WizardsResources.NewDataSetWizardPage_storageClass;
				break;
			case 13:
				field = WizardsResources.NewDataSetWizardPage_managementClass;
				break;
			case 14:
				field = WizardsResources.NewDataSetWizardPage_maxgens;
				break;
		}

		return field;
	}
		
	/*
	 * Returns false if a parent segment of the path exists as a local file
	 * that also maps to a workspace file.
	 */
	protected boolean validatePath(IPath path) {
		// Checks each parent prefix of the path, for example "a" then "a/b" for "a/b/c"; the full
		// path itself is never checked.
		int containersLength = path.segmentCount();
		IWorkspace workbench = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot wsr = workbench.getRoot();
		
		for (int i=1; i < containersLength; i++) {
			IPath current = path.uptoSegment(i);
			File file = new File(current.toString());
			// A prefix fails only when it exists as a local file and the workspace root returns a
			// file for the same path.
			if (file.exists()) {
				IFile res = wsr.getFile(current);
				if (res != null) {
					return false;
				}
			}
			
		}
		return true;
	}
	
	/* (non-javadoc)
	 * Method declared on SelectionListener.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	public void widgetDoubleSelected(SelectionEvent e) {
	}
	
	/**
	 * Combo selections tell the wizard setPush(false) and setPushDisable(true) before the page is
	 * revalidated, the same as handleEvent.
	 */
	public void widgetSelected(SelectionEvent e) {
		((INewPBResourceWizard)fBasicNewResourceWizard).setPush(false);
		((INewPBResourceWizard)fBasicNewResourceWizard).setPushDisable(true);
		setPageComplete(validatePage());
	}
	
	/**
	 * Shows the chosen name and enables the classes button only when the wizard has a system name,
	 * since the dialog needs a system to validate against.
	 */
	public void setDataSetName(String name) {
		fDataSetName = name;
		fDataSetNameLabel.setText(fDataSetName);
		String systemName = ((AllocateDataSetWizard)fBasicNewResourceWizard).getSystemName();
		if (systemName == null) {
			fClassesButton.setEnabled(false);
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "AllocatePDSWizardPage - system is null. System managed storage button is disabled."); //$NON-NLS-1$ //$NON-NLS-2$			
		} 
		else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "AllocatePDSWizardPage - system is not null. System managed storage button is enabled."); //$NON-NLS-1$ //$NON-NLS-2$			
			fClassesButton.setEnabled(true);
		}
	}
	
	/*(non-Javadoc)
	 * Method declared on ModifyListener
	 */
	public void modifyText(ModifyEvent e) {
		// Every text change reruns validation and updates page completion.
		setPageComplete(validatePage());
	}
	
	/**
	 * Attaches this page to every text field and to the combos except the extended attribute
	 * combo.
	 */
	protected void addModifyListeners()
	{
		volumeTypeField.addModifyListener(this);
		deviceTypeField.addModifyListener(this);
		spaceUnitsCombo.addModifyListener(this);
		primaryQuantityField.addModifyListener(this);
		secondaryQuantityField.addModifyListener(this);
		directoryBlocksField.addModifyListener(this);
		recordFormatCombo.addModifyListener(this);
		recordLengthField.addModifyListener(this);
		blockSizeField.addModifyListener(this);
		dataSetNameTypeCombo.addModifyListener(this);
		expirationDateField.addModifyListener(this);
		maxGenerationsField.addModifyListener(this);
		
	}
	
	/**
	 * Detaches this page from the same widgets, plus the extended attribute combo.
	 */
	protected void removeModifyListeners()
	{
		volumeTypeField.removeModifyListener(this);
		deviceTypeField.removeModifyListener(this);
		spaceUnitsCombo.removeModifyListener(this);
		primaryQuantityField.removeModifyListener(this);
		secondaryQuantityField.removeModifyListener(this);
		directoryBlocksField.removeModifyListener(this);
		recordFormatCombo.removeModifyListener(this);
		recordLengthField.removeModifyListener(this);
		blockSizeField.removeModifyListener(this);
		dataSetNameTypeCombo.removeModifyListener(this);
		expirationDateField.removeModifyListener(this);
		extendedAttributeCombo.removeModifyListener(this);
		maxGenerationsField.removeModifyListener(this);
	}
	
	/**
	 * Focus listeners are attached once, in createControl, and let focusGained attach the modify
	 * listeners lazily.
	 */
	protected void addFocusListeners()
	{
		volumeTypeField.addFocusListener(this);
		deviceTypeField.addFocusListener(this);
		spaceUnitsCombo.addFocusListener(this);
		primaryQuantityField.addFocusListener(this);
		secondaryQuantityField.addFocusListener(this);
		directoryBlocksField.addFocusListener(this);
		recordFormatCombo.addFocusListener(this);
		recordLengthField.addFocusListener(this);
		blockSizeField.addFocusListener(this);
		dataSetNameTypeCombo.addFocusListener(this);
		expirationDateField.addFocusListener(this);
		extendedAttributeCombo.addFocusListener(this);
		maxGenerationsField.addFocusListener(this);
	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * The first focus on any field attaches the modify listeners, and fEnabled stops later focus
	 * events from adding them again.
	 */
	public void focusGained(FocusEvent e) {
		if (!fEnabled)
		{
			addModifyListeners();
			fEnabled = true;
		}
	}
	
	/**
	 * Any name type other than the sequential label counts as a folder, including an empty
	 * selection.
	 */
	public boolean isFolder()
	{
		return !dataSetNameTypeCombo.getText().equals(PropertyPagesResources.Default_dataSetNameType3);
	}

	/**
	 * Returns the resource last passed to finish, or null before finish runs.
	 */
	public IZOSDataSet getNewResource()
	{
		return newResource;
	}

}
