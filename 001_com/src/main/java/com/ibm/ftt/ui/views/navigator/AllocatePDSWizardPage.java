/*
 * Collects the allocation attributes for a new host data set, which is partitioned when fFolder is
 * true and sequential otherwise. It checks those values after each keystroke or combo selection
 * and, on finish, asks a TSOCommandProcessor to allocate the data set. setAllocation can fill the
 * fields from the attribute table of a model data set, but only after createControl has built the
 * widgets. finish copies the widget text into uppercase string fields and runs this page's own run
 * method through the wizard container, wrapped in a workspace-modify operation. run then either
 * registers the new resource, refreshes a host directory listing, opens a sequential data set in
 * an editor and saves the values as preferences, or deletes the resource and sets errorMessage,
 * which finish reads afterward.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.copy.NewDataSetClassesDialog;
import com.ibm.pb.mcm.IFFSDefaults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.dialogs.DialogUtil;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * Implements Listener for keystrokes and the classes button, SelectionListener for the three
 * combos, and IRunnableWithProgress so finish can hand the page itself to the wizard container as
 * the operation to run.
 */
public class AllocatePDSWizardPage extends WizardPage implements org.eclipse.swt.widgets.Listener, IRunnableWithProgress, IPropertyChangeListener,
        org.eclipse.swt.events.SelectionListener, IFFSDefaults {

    private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private IStructuredSelection currentSelection;

    private IContainer currentParent;

    private IWorkbench desktop;

    /**
     * Assigned by finish before the operation starts; run relies on it being non-null for its
     * parent, project, location and name, and it must be an IFile when fFolder is false because
     * run opens it in an editor.
     */
    protected IResource newResource;

    protected Button fClassesButton;

    protected TreeViewer fViewer;

    protected String errorMessage;

    private static final int SIZING_TEXT_FIELD_WIDTH = 100;

    protected Text deviceTypeField;

    protected Text volumeTypeField;

    protected Text primaryQuantityField;

    protected Text secondaryQuantityField;

    protected Text directoryBlocksField;

    protected Text recordLengthField;

    protected Text blockSizeField;

    protected Text expirationDateField;

    protected Combo spaceUnitsCombo;

    protected Combo averageRecordUnitsCombo;

    protected Combo recordFormatCombo;

    protected Combo dataSetNameTypeCombo;

    protected Combo typeCombo;

    /**
     * When non-null, finish and dumpToPreference read and uppercase its three class values, and
     * validatePage checks their characters. When null, those checks count as passed and the class
     * fields keep whatever handleClassesButtonPressed stored.
     */
    protected NewDataSetClassesDialog classDialog;

    /**
     * Items of the space units combo, in list order; the default spaceUnits is the second entry.
     */
    protected static final String FFS_SPACE_UNITS[] = { PBPlugin.getResource("%NewDataSetWizardPage.Default.spaceUnits1"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.spaceUnits2"), PBPlugin.getResource("%NewDataSetWizardPage.Default.spaceUnits3") };

    protected static final String FFS_AVERAGE_RECORD_UNITS[] = { PBPlugin.getResource("%NewDataSetWizardPage.Default.avgRecordUnits1"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.avgRecordUnits2"), PBPlugin.getResource("%NewDataSetWizardPage.Default.avgRecordUnits3") };

    /**
     * Items of the record format combo, in list order; the default recordFormat is the first
     * entry.
     */
    protected static final String FFS_RECORD_FORMAT[] = { PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat1"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat2"), PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat3"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat4"), PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat5"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat6"), PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat7"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat8"), PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat9"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat10"), PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat11"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat12"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.avgRecordUnits3") };

    /**
     * The trailing empty entry is what a sequential data set must keep, because validatePage
     * rejects any non-empty name type when fFolder is false. finish maps the first entry to the
     * PDSE resource string.
     */
    protected static final String FFS_DATA_SET_NAME_TYPE[] = { PBPlugin.getResource("%NewDataSetWizardPage.Default.dataSetNameType1"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.dataSetNameType2"), "" };

    /**
     * Only the first entry is read, as the initial value of type.
     */
    protected static final String FFS_DEVICE_TYPES[] = { PBPlugin.getResource("%NewDataSetWizardPage.Default.deviceType1"),
            PBPlugin.getResource("%NewDataSetWizardPage.Default.deviceType2") };

    protected String managementClass;

    protected String storageClass;

    protected String type = FFS_DEVICE_TYPES[0];

    protected String volumeType;

    protected String deviceType;

    protected String dataClass;

    /**
     * Initial values for the quantity, directory, length and block size fields come from the
     * resource bundle; createDataSetPropFieldsGroup writes them into the widgets, and
     * setAllocation may replace them.
     */
    protected String primaryQuantity = PBPlugin.getResource("%NewDataSetWizardPage.Default.primaryQuantity10");

    protected String secondaryQuantity = PBPlugin.getResource("%NewDataSetWizardPage.Default.secondaryQuantity");

    protected String directoryBlocks = PBPlugin.getResource("%NewDataSetWizardPage.Default.directoryBlocks");

    protected String recordLength = PBPlugin.getResource("%NewDataSetWizardPage.Default.recordLength");

    protected String blockSize = PBPlugin.getResource("%NewDataSetWizardPage.Default.blockSize");

    /**
     * Has no default, so the expiration date field starts empty; validatePage treats it as
     * optional.
     */
    protected String expirationDate;

    protected String spaceUnits = FFS_SPACE_UNITS[1];

    protected String averageRecordUnits;

    protected String recordFormat = FFS_RECORD_FORMAT[0];

    protected String dataSetNameType;

    /**
     * Name of the model data set for an allocate-like request, or null. When it is set,
     * validatePage skips the blank-field checks, and run passes it on to allocateNewMvsDS.
     */
    protected String fLikeFileName;

    protected IWizard fWizard;

    protected PBSystem fSystem;

    /**
     * Also picks the label text of the name field, and when false it forces directory blocks to
     * "0" and the name type to empty in setAllocation and run.
     */
    protected boolean fFolder; // True if we are dealing with a Partitioned Data Set

    /**
     * Only ever set to false in the code shown here; isDirty reports it.
     */
    protected boolean fDirty;

    /**
     * Assigned only in setAllocation, and only once the widgets exist.
     */
    protected Hashtable fAllocation; // If != null, then a file is being allocated

    // through: allocate like

    protected String fDataSetName;

    /**
     * Its length is the text limit of the data set name field, and it is also that field's initial
     * text.
     */
    protected static final String fBlanksX44 = "                                            ";

    /**
     * Read-only, so the user cannot type a name; setDataSetName writes it and run reads the
     * allocation name from it.
     */
    protected Text fDataSetNameLabel;

    protected Vector folders = new Vector();

    protected Vector files = new Vector();

    /**
     * Fetched once in the constructor and used for validation, resource registration, marks and
     * the preference store.
     */
    protected PBWorkspace fPBWorkspace;

    /**
     * Constructor for AllocatePDSWizardPage.
     */
    public AllocatePDSWizardPage(IWizard wizard, boolean folder) {
        // Registers the page under a fixed page name; the wizard and fFolder cannot change after
        // construction.
        super("DefaultDataSetPropPage");

        // The workspace is needed before createControl, because validatePage calls
        // isAlphaOrNumeric on it.
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        // Set up wizard page
        setTitle(PBPlugin.getResource("%NewDataSetWizardPage.title"));
        setDescription(PBPlugin.getResource("%NewDataSetWizardPage.description"));

        fWizard = wizard;
        fFolder = folder;
        fDirty = false;

        // Placeholder name until setDataSetName is called; it is not shown in the widget until
        // then.
        fDataSetName = "...";

        // A null model name means validatePage runs its full blank-field checks.
        fLikeFileName = null;
    }

    /**
     * Adds the default data set name types to the combo.
     */
    protected void addDefaultDataSetNameType() {

        // The loop includes the trailing empty entry, so the combo offers a blank choice for
        // sequential data sets.
        for (int i = 0; i < FFS_DATA_SET_NAME_TYPE.length; i++) {
            String strName = FFS_DATA_SET_NAME_TYPE[i];
            dataSetNameTypeCombo.add(strName);
        }
    }

    /**
     * Items must be added before createDataSetPropFieldsGroup calls setText with the default, so
     * the combo already holds that value.
     */
    protected void addDefaultRecordFormat() {

        for (int i = 0; i < FFS_RECORD_FORMAT.length; i++) {
            String strName = FFS_RECORD_FORMAT[i];
            recordFormatCombo.add(strName);
        }
    }

    /**
     * Like addDefaultRecordFormat, this fills the space units combo in array order before its
     * default text is set.
     */
    protected void addDefaultSpaceUnits() {

        for (int i = 0; i < FFS_SPACE_UNITS.length; i++) {
            String strName = FFS_SPACE_UNITS[i];
            spaceUnitsCombo.add(strName);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see IDialogPage#createControl(Composite)
     */
    public void createControl(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        // A single-column grid that stacks the name group, the attribute group and the classes
        // button.
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

        // Attaches the context help id to the page's top composite.
        WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0015");

        // The fields must exist before the focus call and before any validation, since
        // validatePage reads every widget without null checks.
        createDataSetPropFieldsGroup(composite);
        createClassesButton(composite);
        // isPageComplete is overridden to call validatePage, so this stored flag is not what the
        // wizard sees when it asks later.
        setPageComplete(false);
        // The volume field is first in the attribute group, so typing starts there.
        volumeTypeField.setFocus();
        fDirty = false;
        // setControl comes last so the wizard gets the fully built composite.
        setControl(composite);

    }

    /**
     * Creates field group for setting dataset properties.
     * 
     * @param composite
     */
    public void createDataSetPropFieldsGroup(Composite composite) {
        Composite nameGroup = new Composite(composite, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two columns, one label and one field per row.
        layout.numColumns = 2;
        nameGroup.setLayout(layout);
        GridData data = new GridData();
        data.horizontalIndent = 10;
        nameGroup.setLayoutData(data);

        Label nameLabel01 = new Label(nameGroup, SWT.NONE);
        // The label differs by data set kind; the field itself is the same.
        if (fFolder) {
            nameLabel01.setText(PBPlugin.getResource("%NewPBFolderResourceWizard.dataSetName"));
        } else {
            nameLabel01.setText(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.dataSetName"));
        }

        fDataSetNameLabel = new Text(nameGroup, SWT.BORDER | SWT.READ_ONLY);

        // The limit and the initial text both come from the blank string, so the widget starts
        // full of blanks; run passes those blanks on unless setDataSetName replaces them.
        fDataSetNameLabel.setTextLimit(fBlanksX44.length());
        fDataSetNameLabel.setText(fBlanksX44);

        Composite containerGroup = new Composite(composite, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 2;
        containerGroup.setLayout(layout);
        data = new GridData();
        data.horizontalIndent = 10;
        containerGroup.setLayoutData(data);

        Label containerLabel24 = new Label(containerGroup, SWT.NONE);
        containerLabel24.setText(PBPlugin.getResource("%NewDataSetWizardPage.volumeType"));
        volumeTypeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        // Every text field and combo sends KeyDown to handleEvent, which validates again after the
        // key has been applied.
        volumeTypeField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        volumeTypeField.setLayoutData(data);

        Label containerLabel12 = new Label(containerGroup, SWT.NONE);
        containerLabel12.setText(PBPlugin.getResource("%NewDataSetWizardPage.deviceType"));
        deviceTypeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        deviceTypeField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        deviceTypeField.setLayoutData(data);

        Label containerLabel13 = new Label(containerGroup, SWT.NONE);
        containerLabel13.setText(PBPlugin.getResource("%NewDataSetWizardPage.spaceUnits"));
        // Read-only so the user picks from the listed units instead of typing.
        spaceUnitsCombo = new Combo(containerGroup, SWT.BORDER | SWT.READ_ONLY);
        // Selection changes reach widgetSelected, which validates again at once.
        spaceUnitsCombo.addSelectionListener(this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        spaceUnitsCombo.setLayoutData(data);
        // Items are added before setText so the default text matches a list entry.
        addDefaultSpaceUnits();
        spaceUnitsCombo.addListener(SWT.KeyDown, this);
        spaceUnitsCombo.setText(spaceUnits);

        Label containerLabel15 = new Label(containerGroup, SWT.NONE);
        containerLabel15.setText(PBPlugin.getResource("%NewDataSetWizardPage.primaryQuantity"));
        primaryQuantityField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        primaryQuantityField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        primaryQuantityField.setLayoutData(data);
        primaryQuantityField.setText(primaryQuantity);

        Label containerLabel16 = new Label(containerGroup, SWT.NONE);
        containerLabel16.setText(PBPlugin.getResource("%NewDataSetWizardPage.secondaryQuantity"));
        secondaryQuantityField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        secondaryQuantityField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        secondaryQuantityField.setLayoutData(data);
        secondaryQuantityField.setText(secondaryQuantity);

        Label containerLabel17 = new Label(containerGroup, SWT.NONE);
        containerLabel17.setText(PBPlugin.getResource("%NewDataSetWizardPage.directoryBlocks"));
        directoryBlocksField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        directoryBlocksField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        directoryBlocksField.setLayoutData(data);
        directoryBlocksField.setText(directoryBlocks);

        Label containerLabel18 = new Label(containerGroup, SWT.NONE);
        containerLabel18.setText(PBPlugin.getResource("%NewDataSetWizardPage.recordFormat"));
        recordFormatCombo = new Combo(containerGroup, SWT.BORDER | SWT.READ_ONLY);
        // Like the space units combo, selections here are validated again through widgetSelected.
        recordFormatCombo.addSelectionListener(this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        recordFormatCombo.setLayoutData(data);
        addDefaultRecordFormat();
        recordFormatCombo.addListener(SWT.KeyDown, this);
        recordFormatCombo.setText(recordFormat);

        Label containerLabel19 = new Label(containerGroup, SWT.NONE);
        containerLabel19.setText(PBPlugin.getResource("%NewDataSetWizardPage.recordLength"));
        recordLengthField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        recordLengthField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        recordLengthField.setLayoutData(data);
        recordLengthField.setText(recordLength);

        Label containerLabel20 = new Label(containerGroup, SWT.NONE);
        containerLabel20.setText(PBPlugin.getResource("%NewDataSetWizardPage.blockSize"));
        blockSizeField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        blockSizeField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        blockSizeField.setLayoutData(data);
        blockSizeField.setText(blockSize);

        Label containerLabel21 = new Label(containerGroup, SWT.NONE);
        containerLabel21.setText(PBPlugin.getResource("%NewDataSetWizardPage.dataSetNameType"));
        dataSetNameTypeCombo = new Combo(containerGroup, SWT.BORDER | SWT.READ_ONLY);
        dataSetNameTypeCombo.addSelectionListener(this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        dataSetNameTypeCombo.setLayoutData(data);
        dataSetNameTypeCombo.addListener(SWT.KeyDown, this);
        // No initial text is set, so for a partitioned data set without a model name the blank
        // check fails until a type is picked or setAllocation fills one in.
        addDefaultDataSetNameType();

        Label containerLabel22 = new Label(containerGroup, SWT.NONE);
        containerLabel22.setText(PBPlugin.getResource("%NewDataSetWizardPage.expirationDate"));
        expirationDateField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        expirationDateField.addListener(SWT.KeyDown, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        // No initial text; the field stays empty unless setAllocation supplies an EXPDT value.
        expirationDateField.setLayoutData(data);

    }

    /**
     * Reads the widgets into the string fields, maps the name type, runs the allocation
     * synchronously and returns false with the error shown when run or the container reported a
     * failure.
     */
    public boolean finish(IResource resource) {
        newResource = resource;

        // Class values are taken and uppercased only when a class dialog object is present;
        // otherwise the fields keep what handleClassesButtonPressed stored.
        if (classDialog != null) {
            managementClass = classDialog.getManagementClass().toUpperCase();
            storageClass = classDialog.getStorageClass().toUpperCase();
            dataClass = classDialog.getDataClass().toUpperCase();
        }

        // Widget text is copied here, before run starts, because run works only on the fields and
        // normalizes spaceUnits itself.
        spaceUnits = spaceUnitsCombo.getText().toUpperCase();
        primaryQuantity = primaryQuantityField.getText().toUpperCase();
        secondaryQuantity = secondaryQuantityField.getText().toUpperCase();
        directoryBlocks = directoryBlocksField.getText().toUpperCase();
        recordFormat = recordFormatCombo.getText().toUpperCase();
        recordLength = recordLengthField.getText().toUpperCase();
        blockSize = blockSizeField.getText().toUpperCase();

        dataSetNameType = dataSetNameTypeCombo.getText().toUpperCase();
        expirationDate = expirationDateField.getText().toUpperCase();

        deviceType = deviceTypeField.getText().toUpperCase();
        volumeType = volumeTypeField.getText().toUpperCase();

        // The combo text has already been uppercased, so the comparison ignores case. For example,
        // the first listed entry becomes the PDSE resource string, while the empty entry stays
        // empty.
        if (dataSetNameType.equalsIgnoreCase(FFS_DATA_SET_NAME_TYPE[0])) {
            dataSetNameType = PBPlugin.getResource("%NewDataSetWizardPage.dataSetNameTypePDSE");
        }

        // The delegating operation runs this page's run method as one workspace modification.
        // run(false, true, op) executes it in the UI thread (no fork) and allows it to be
        // cancelled.
        IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
        try {
            ((IRunnableContext) fWizard.getContainer()).run(false, true, op);

        } catch (InvocationTargetException e) {
            // A wrapped exception from run counts as an allocation failure; an interruption is
            // only logged and leaves errorMessage as run left it.
            PBPlugin.writeMsg(4, "In NewDataSetWizardPage Invocation Target Exception");
            errorMessage = PBPlugin.getResource("%TSOAllocateFailedTitle");
        } catch (InterruptedException e) {
            PBPlugin.writeMsg(4, "In NewDataSetWizardPage Interrupted Exception");
        }

        // errorMessage is null only when run reached the success branch and nothing above replaced
        // it.
        if (errorMessage != null) {
            setErrorMessage(errorMessage);
            return false;
        }
        return true;

    }

    /**
     * Gets a container for the entered or selected container name.
     */
    protected IContainer getSpecifiedContainer() {

        // Treats the management class text of classDialog as a path. It is checked against
        // workspace path rules and then against the local file system through java.io.File, which
        // resolves relative paths against the process working directory. The method returns null
        // when either check fails.
        String pathString = classDialog.getManagementClass();

        IWorkspace workspace = WorkbenchPlugin.getPluginWorkspace();
        IWorkspaceRoot root = workspace.getRoot();

        IStatus result = workspace.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);

        if (result.isOK()) {

            IPath newPath = new Path(pathString);
            File file = new File(pathString);

            if (file.exists()) {

                IResource container = root.getFolder(newPath);

                // A file resolves to its parent container; anything else is returned as the
                // container itself.
                if (container.getType() == IResource.FILE) {
                    return (IContainer) container.getParent();
                } else
                    return (IContainer) container;
            }

        }

        return null;
    }

    /**
     * Creates the "Classes" button.
     * 
     * @param dialogArea
     *            the parent of the button
     */

    public void createClassesButton(Composite dialogArea) {

        // Pressing the button arrives in handleEvent as an SWT.Selection event, which opens the
        // classes dialog.
        fClassesButton = new Button(dialogArea, SWT.PUSH);
        // The resource key is looked up first, and the result is then passed to getResource a
        // second time.
        fClassesButton.setText(PBPlugin.getResource(PBPlugin.getResource("%NewDataSetWizardPage.smsButton")));
        fClassesButton.addListener(SWT.Selection, this);

        GridData dataCB = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        dataCB.horizontalAlignment = GridData.BEGINNING;
        // Indented so the button sits under the field group rather than at the page edge.
        dataCB.horizontalIndent = 40;
        dataCB.grabExcessHorizontalSpace = false;
        dataCB.verticalAlignment = GridData.CENTER;
        dataCB.grabExcessVerticalSpace = false;
        fClassesButton.setLayoutData(dataCB);
    }

    /**
     * Opens the SMS classes dialog and stores the classes entered there.
     */
    protected void handleClassesButtonPressed() {

        // The dialog always starts with three empty values; earlier entries are not offered again.
        NewDataSetClassesDialog dialog = new NewDataSetClassesDialog(getShell(), PBPlugin.getResource("%NewDataSetWizardPage.smsTitle"), "", "", "");
        dialog.open();

        // Values are read back after open returns and kept in the class fields. classDialog is not
        // assigned here, so the class checks in validatePage and the uppercasing in finish and
        // dumpToPreference do not apply to them.
        managementClass = dialog.getManagementClass();
        storageClass = dialog.getStorageClass();
        dataClass = dialog.getDataClass();

    }

    /*
     * (non-Javadoc)
     * 
     * @see Listener#handleEvent(Event)
     */
    public void handleEvent(Event e) {
        // The wizard must implement INewPBResourceWizard; any widget event sets its push state
        // through the two calls below, and a wizard of another type fails the cast with a
        // ClassCastException.
        if (e.widget != null) {
            Widget source = e.widget;

            if (source == fClassesButton) {
                handleClassesButtonPressed();
            }
            ((INewPBResourceWizard) fWizard).setPush(false);
            ((INewPBResourceWizard) fWizard).setPushDisable(true);

        }

        // Validates at once for button and other events.
        setPageComplete(validatePage());
        // A KeyDown event arrives before the Text or Combo applies the key, so the immediate check
        // sees the old text. The deferred run validates again after the key has taken effect.
        if (e.type == SWT.KeyDown) {
            getShell().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    // The page may be closed before the deferred runnable executes, so it
                    // validates only while the control is still alive.
                    if (getControl() != null && !getControl().isDisposed()) {
                        setPageComplete(validatePage());
                    }
                }
            });
        }

    }

    public boolean isDirty() {
        return fDirty;
    }

    /**
     * Return true if the current page is complete.
     */
    public boolean isPageComplete() {
        return validatePage();
    }

    /**
     * Fills the fields and widgets from a model data set's attribute table. It must be called
     * after createControl: with no widgets it stores only the model name and returns, and
     * fAllocation stays unset.
     */
    public void setAllocation(Hashtable allocation, String likeFileName) {
        fLikeFileName = likeFileName;

        if (spaceUnitsCombo == null)
            return;

        fAllocation = allocation;
        // Keys are read as strings; a missing key gives null, and the null-to-empty mapping at the
        // end turns that into an empty widget.
        volumeType = (String) fAllocation.get("VOLUME");

        directoryBlocks = (String) fAllocation.get("ADIRBLK");
        spaceUnits = (String) fAllocation.get("TYPE");
        // NO_LIM directory blocks are replaced by a fixed value of "20".
        if (directoryBlocks != null) {
            if (directoryBlocks.equalsIgnoreCase("NO_LIM"))
                directoryBlocks = "20";
        }
        // SPACE holds both quantities, split at the first comma. For example "15,5" gives primary
        // "15" and secondary "5", while "15" gives primary "15" and an empty secondary.
        String space = (String) fAllocation.get("SPACE");
        if (space != null) {
            int i = space.indexOf(',');
            if (i > -1) {
                primaryQuantity = space.substring(0, i);
                secondaryQuantity = space.substring(i + 1);
            } else {
                primaryQuantity = space;
                secondaryQuantity = "";
            }
        } else {
            // Without SPACE or PRIMARY the method returns here, leaving every widget as it was
            // even though fAllocation is now set.
            String primary = (String) fAllocation.get("PRIMARY");
            if (primary == null) {
                return;
            }
            primaryQuantity = primary;
            // A missing SECONDS value becomes "0".
            String seconds = (String) fAllocation.get("SECONDS");
            if (seconds == null)
                secondaryQuantity = "0";
            else
                secondaryQuantity = seconds;
    
            String dsorg = (String) fAllocation.get("DSORG");
            // UNITS replaces the TYPE value: CYLINDER becomes CYLINDERS, TRACK becomes TRACKS and
            // BLOCK stays BLOCK; any other unit leaves the TYPE value in place. UNITS must be
            // present here, because equalsIgnoreCase is called on it directly.
            String units = (String) fAllocation.get("UNITS");
            if (units.equalsIgnoreCase("CYLINDER"))
                spaceUnits = "CYLINDERS";
            else if (units.equalsIgnoreCase("TRACK"))
                spaceUnits = "TRACKS";
            else if (units.equalsIgnoreCase("BLOCK"))
                spaceUnits = "BLOCK";
        }
        
        // Always set directory blocks for sequential data set
        if (fFolder == false) {
            directoryBlocks = "0";
        }

        // Length and block size are taken from the table as they are; a "." entry is cleared later
        // by handleErrorSituation.
        recordLength = (String) fAllocation.get("LRECL");
        blockSize = (String) fAllocation.get("BLKSIZE");

        expirationDate = (String) fAllocation.get("EXPDT");

        // RECFM comes in a comma separated format, e.g. "V,B,S"
        // We convert this to a short format, e.g. "VBS"
        recordFormat = (String) fAllocation.get("RECFM");
        // RECFM must be present in the table, because the loop calls length on it.
        String temp = "";
        for (int j = 0; j < recordFormat.length(); j++)
            if (recordFormat.charAt(j) != ',')
                temp += recordFormat.charAt(j);

        recordFormat = temp;

        dataSetNameType = (String) fAllocation.get("DSSMS");
        // Every library-style SMS type, such as PDSE or DATA_LIBRARY, is shown as the single entry
        // "LIBRARY(PDS/E)".
        if (dataSetNameType != null
                && (dataSetNameType.equalsIgnoreCase("LIBRARY") || dataSetNameType.equalsIgnoreCase("PROGRAM_LIBRARY")
                        || dataSetNameType.equalsIgnoreCase("DATA_LIBRARY") || dataSetNameType.equalsIgnoreCase("PDSE"))) {
            dataSetNameType = "LIBRARY(PDS/E)";
        }
        // Runs after the library mapping, so a sequential data set always ends up with an empty
        // name type, which validatePage requires.
        if (fFolder == false) {
            dataSetNameType = "";
        }

        // Block units carry the block size: BLOCK(nnn)
        if (spaceUnits != null && spaceUnits.equalsIgnoreCase("BLOCK")) {
            // For example, block size "3120" gives space units "BLOCK(3120)"; the parentheses are
            // why validatePage allows "()" in this field.
            spaceUnits = "BLOCK" + "(" + blockSize + ")";
        }

        volumeType = (String) fAllocation.get("VOLUME");

        // Verify that '.' is processed as null
        handleErrorSituation();

        // SWT's setText throws on null, so every null value is written as an empty string.
        spaceUnitsCombo.setText((spaceUnits == null) ? "" : spaceUnits);
        primaryQuantityField.setText((primaryQuantity == null) ? "" : primaryQuantity);
        secondaryQuantityField.setText((secondaryQuantity == null) ? "" : secondaryQuantity);
        directoryBlocksField.setText((directoryBlocks == null) ? "" : directoryBlocks);

        recordFormatCombo.setText((recordFormat == null) ? "" : recordFormat);
        recordLengthField.setText((recordLength == null) ? "" : recordLength);
        blockSizeField.setText((blockSize == null) ? "" : blockSize);
        dataSetNameTypeCombo.setText((dataSetNameType == null) ? "" : dataSetNameType);

        expirationDateField.setText((expirationDate == null) ? "" : expirationDate);

        // The device type does not come from the table; the widget shows whatever value the field
        // already holds.
        deviceTypeField.setText((deviceType == null) ? "" : deviceType);

        volumeTypeField.setText((volumeType == null) ? "" : volumeType);

    }

    // Check attributes and properties for '.' metadata
    protected void handleErrorSituation() {
        // A "." entry from the attribute table means no value; turning it to null makes
        // setAllocation show an empty widget. The name type is not included in this check.
        if (spaceUnits != null && spaceUnits.equalsIgnoreCase("."))
            spaceUnits = null;
        if (primaryQuantity != null && primaryQuantity.equalsIgnoreCase("."))
            primaryQuantity = null;
        if (secondaryQuantity != null && secondaryQuantity.equalsIgnoreCase("."))
            secondaryQuantity = null;
        if (directoryBlocks != null && directoryBlocks.equalsIgnoreCase("."))
            directoryBlocks = null;
        if (recordFormat != null && recordFormat.equalsIgnoreCase("."))
            recordFormat = null;
        if (recordLength != null && recordLength.equalsIgnoreCase("."))
            recordLength = null;
        if (blockSize != null && blockSize.equalsIgnoreCase("."))
            blockSize = null;
        if (blockSize != null && blockSize.equalsIgnoreCase("."))
            blockSize = null;
        if (expirationDate != null && expirationDate.equalsIgnoreCase("."))
            expirationDate = null;
        if (deviceType != null && deviceType.equalsIgnoreCase("."))
            deviceType = null;
        if (volumeType != null && volumeType.equalsIgnoreCase("."))
            volumeType = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see IPropertyChangeListener#propertyChange(PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent event) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see IRunnableWithProgress#run(IProgressMonitor)
     */
    public void run(IProgressMonitor monitor) {
        // Runs inside the workspace operation started by finish, in the UI thread, because finish
        // passes fork false.
        PBPlugin.writeMsg(
                7,
                "*** com.ibm.ftt.ui.views.navigator.AllocatePDSWizardPage.run(IProgressMonitor) starts ...");

        new Vector();
        // Cleared at the start so that finish sees only this run's outcome.
        errorMessage = null;

        // Convert space units to canonical format
        spaceUnits = (spaceUnits.equalsIgnoreCase("TRKS") == true) ? "TRACKS" : spaceUnits;
        // Short unit forms are mapped to the full names. For example "TRKS" becomes "TRACKS",
        // "BLKS" and "BLOCKS" become "BLOCK", and "CYLS" becomes "CYLINDERS". spaceUnits is
        // non-null here because finish copies it from the combo text.
        spaceUnits = (spaceUnits.equalsIgnoreCase("BLKS") == true) ? "BLOCK" : spaceUnits;
        spaceUnits = (spaceUnits.equalsIgnoreCase("BLOCKS") == true) ? "BLOCK" : spaceUnits;
        spaceUnits = (spaceUnits.equalsIgnoreCase("CYLS") == true) ? "CYLINDERS" : spaceUnits;

        // A sequential data set is always allocated with "0" directory blocks and no name type,
        // whatever the widgets hold.
        if (fFolder == false) {
            directoryBlocks = "0";
            dataSetNameType = "";
        }

        
        // The read-only name field starts as the blank string, which has a nonzero length, so
        // those blanks are passed on unless setDataSetName replaced them.
        String fileName = "";
        if (fDataSetNameLabel.getText().length() > 0) {
            fileName = fDataSetNameLabel.getText();
        }

        TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
        // Every collected value goes to the host allocation together with the parent of
        // newResource and the model name; a non-null result is taken as success.
        String result = tsoCommandProcessor.allocateNewMvsDS(newResource.getParent(), fileName, fLikeFileName, fFolder, directoryBlocks, spaceUnits, primaryQuantity, 
        		secondaryQuantity, "", dataSetNameType, recordFormat, recordLength, blockSize, volumeType);

        if (result != null) {
            
    		// specialAdd takes an array, so the single new resource is wrapped in one.
    		IResource[] array = new IResource[1];
    		array[0] = newResource;
    		
    		fPBWorkspace.specialAdd(array, newResource.getProject(), false);
    		
    		PBResourceUtils pbResourceUtils = PBResourceUtils.getResourceUtils();
			// Lists the high-level qualifier again on the host, so the new data set shows up in
			// later directory reads.
			refreshFFSCache(pbResourceUtils.getSystemName(newResource.getProject()), pbResourceUtils.getHLQ(newResource));
    			
        	// Only sequential data sets are selected and opened in an editor; partitioned ones
        	// skip straight to the final reveal.
        	if (fFolder == false) {
                if (newResource != null) {
                    selectAndReveal(newResource);

                    // Open the file in the editor.
                    IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
                    try {
                        // Without an active page no editor is opened, but the preference dump
                        // below still runs.
                        IWorkbenchPage page = dw.getActivePage();
                        if (page != null) {
                        	IProject project = newResource.getProject();
                        	Object projectPath = project.getFullPath();
                        	IContainer folder;
                        	IPath path;
                            // When the project path is an IPath, the matching member is looked up
                            // in the plugin's own workspace root. Otherwise the object is treated
                            // as a project: it is stored as the resource's "project" property and
                            // an element-changed event is fired for it.
                            if (projectPath instanceof IPath)
                            {
                            	path = ((IPath)projectPath);
                            	folder = (IContainer) PBPlugin.getDefault().getS390Workspace().getRoot().findMember(path);
                            } else
                            {
                            	IProject mvsProject = (IProject)projectPath;
                            	fPBWorkspace.setProperty(newResource, "project", mvsProject.getName());
                            	
                            	folder = mvsProject.getProject();
                            	path = folder.getFullPath();
                            	fPBWorkspace.fireElementChanged(new ElementChangedEvent(mvsProject, folder, 1));
                            }
                            
                            IPreferenceStore ps = null;
                            String savedTextLimit = null;
                            String savedTrim = null;
                            
                            String name = newResource.getName();
                            // Takes the text after the last dot, used in the editor preference
                            // keys. For example "A.B.COBOL" gives "COBOL", and a name without a
                            // dot gives an empty extension.
                            int i = name.lastIndexOf('.');
                            String ext = "";
                            if (i > -1) ext=name.substring(i+1);
                            // Projects marked 'm' or 'd' get their new file filled with a line of
                            // blanks before the editor opens.
                            if (fPBWorkspace.testMark(project, 'm') || fPBWorkspace.testMark(project, 'd')) {
                            	int len;
                            	PBPlugin plugin;
                            	// Loading the plugin can fail with NoClassDefFoundError; the line
                            	// length is 80 either way, but the editor preferences are saved
                            	// only when the plugin is available.
                            	try {
                            		plugin = PBPlugin.getDefault();
                            	} catch (NoClassDefFoundError e) {
                            		plugin = null;
                            	}
                            	if (plugin == null) {
                            		len = 80;
                            	} else {
                            		ps = plugin.getPreferenceStore();
                            		// The current save_text_limit and save_trim values for this
                            		// extension are captured so they can be written back after
                            		// openEditor.
                            		savedTextLimit=ps.getString("com.ibm.ftt.ui.os390editors.save_text_limit."+ext);
                            		savedTrim=ps.getString("com.ibm.ftt.ui.os390editors.save_trim."+ext);
                            		len=80;
                            	}
                            	// Fill the new file with one line of blanks
                            	File f = new File(newResource.getLocation().toString()); 
                            	// Writes 80 space bytes, replacing any content the local file had.
                            	byte[] ba = new byte[len]; 
                            	for (int j=0; j<len; j++) ba[j] = ' '; 
                            	try {
                            		FileOutputStream fos = new FileOutputStream(f);
                            		fos.write(ba);
                            		fos.close();
                            	} catch (IOException e) {
                            		// A write failure is only printed; the editor still opens on
                            		// whatever the file contains.
                            		System.out.println("NewPBFileResourceWizard#performFinish() - I/O Exception: " + e.getMessage());
                            	}
                            	try {
                            		// Refreshing makes the workspace pick up the new file content
                            		// before the editor reads it.
                            		newResource.refreshLocal(IResource.DEPTH_ONE, null);
                            	} catch (CoreException ce) {	}
                            }
                            
                            // newResource must be an IFile here, as the cast requires.
                            page.openEditor((IFile) newResource);

     						// For 'm' projects, the two saved preference values are written back
     						// after the editor has opened.
     						if (fPBWorkspace.testMark(project, 'm')) {
     							ps.setValue("com.ibm.ftt.ui.os390editors.save_text_limit."+ext,savedTextLimit);
     							ps.setValue("com.ibm.ftt.ui.os390editors.save_trim."+ext,savedTrim);
     						}
                        }
                    } catch (PartInitException e) {
                        // An editor that fails to open is reported in an error dialog on the
                        // active window; allocation still counts as successful.
                        DialogUtil.openError(dw.getShell(), ResourceMessages.getString("FileResource.errorMessage"), e.getMessage(), e);
                    }

                }
        	}

            //-----
            //  Select the resource in the tree.
            //-----
            selectAndReveal(newResource);

            // Runs only on success, so the preference store holds the values of the last
            // successful allocation.
            dumpToPreference(); // Dump data-set allocated atributes into
            // the preferences.
        } else {
            IProject project = newResource.getProject();
            // On failure the resource prepared for the allocation is removed from the workspace
            // model again.
            fPBWorkspace.specialDelete(newResource);

            // finish shows this message and returns false.
            errorMessage = PBPlugin.getResource("%TSOAllocateFailedTitle");
        }

        // The monitor is completed on both the success and failure paths.
        monitor.done();

        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.navigator.AllocatePDSWizardPage.run(IProgressMonitor) ends.");

    } // run(IProgressMonitor)
    
	/**
	 * Builds the pattern from the HLQ, a backslash and "*". For example HLQ "USER1" gives the
	 * pattern USER1\*; the Java literal "\\" stands for one backslash.
	 */
	private void refreshFFSCache(String hostName, String hlq) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.navigator.AllocatePDSWizardPage.refreshFFSCache(String,String) starts ...");		
		String pattern = hlq + "\\" + "*";
		com.ibm.pb.mcm.SystemAccess.getDir(hostName,pattern,"YES");
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.navigator.AllocatePDSWizardPage.refreshFFSCache(String,String) ends.");
	}    

    // Save allocation properties.
    public void dumpToPreference() {

        // Stores the current widget values, uppercased, under the same keys setAllocation reads
        // (TYPE, PRIMARY, SECONDS, ADIRBLK, RECFM, LRECL, BLKSIZE, DSSMS, EXPDT, VOLUME), plus
        // UNIT and the three class keys. putValue writes without firing property change events.
        IPreferenceStore preferenceStore = fPBWorkspace.getPreferenceStore();

        // Class values are stored only when a class dialog object is present; otherwise the three
        // class keys are left untouched.
        if (classDialog != null) {
            managementClass = classDialog.getManagementClass().toUpperCase();
            preferenceStore.putValue("MGMTCLAS", managementClass);
            storageClass = classDialog.getStorageClass().toUpperCase();
            preferenceStore.putValue("STORCLAS", storageClass);
            dataClass = classDialog.getDataClass().toUpperCase();
            preferenceStore.putValue("DATACLAS", dataClass);
        }

        spaceUnits = spaceUnitsCombo.getText().toUpperCase();
        preferenceStore.putValue("TYPE", spaceUnits);

        primaryQuantity = primaryQuantityField.getText().toUpperCase();
        preferenceStore.putValue("PRIMARY", primaryQuantity);

        secondaryQuantity = secondaryQuantityField.getText().toUpperCase();
        preferenceStore.putValue("SECONDS", secondaryQuantity);

        directoryBlocks = directoryBlocksField.getText().toUpperCase();
        preferenceStore.putValue("ADIRBLK", directoryBlocks);

        recordFormat = recordFormatCombo.getText().toUpperCase();
        // The record format is stored in the short form, such as "VB"; setAllocation strips
        // commas, so it reads both forms the same way.
        preferenceStore.putValue("RECFM", recordFormat);

        recordLength = recordLengthField.getText().toUpperCase();
        preferenceStore.putValue("LRECL", recordLength);

        blockSize = blockSizeField.getText().toUpperCase();
        preferenceStore.putValue("BLKSIZE", blockSize);

        dataSetNameType = dataSetNameTypeCombo.getText().toUpperCase();
        preferenceStore.putValue("DSSMS", dataSetNameType);

        expirationDate = expirationDateField.getText().toUpperCase();
        preferenceStore.putValue("EXPDT", expirationDate);

        deviceType = deviceTypeField.getText().toUpperCase();
        preferenceStore.putValue("UNIT", deviceType);

        volumeType = volumeTypeField.getText().toUpperCase();
        preferenceStore.putValue("VOLUME", volumeType);
    }

    /**
     * Cached Class object for ISetSelectionTarget, loaded by loadClass the first time a part needs
     * to be asked for the adapter.
     */
    static Class iSetSelectionTargetClass;

    /**
     * Selects and reveals the newly added resource in all parts of the active workbench window's active page.
     * 
     * @see ISetSelectionTarget
     */
    protected void selectAndReveal(IResource newResource) {
        // Returns quietly when there is no active window or page, so allocation never fails
        // because of the reveal.
        IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (dw == null)
            return;
        IWorkbenchPage page = dw.getActivePage();
        if (page == null)
            return;

        // Both views and editors are asked, so every part that can show the resource selects it.
        List parts = new ArrayList();
        parts.addAll(Arrays.asList(page.getViews()));
        parts.addAll(Arrays.asList(page.getEditors()));
        ISelection selection = new StructuredSelection(newResource);
        for (Iterator i = parts.iterator(); i.hasNext();) {
            IWorkbenchPart part = (IWorkbenchPart) i.next();
            PBPlugin.writeMsg(7, "NewSystemCreationWizardPage.selectAndReveal() - " + part.getClass().getName() + ", b: "
                    + (part instanceof ISetSelectionTarget));
            ISetSelectionTarget target = null;
            // A part that does not implement the interface is asked for an adapter; IWorkbenchPart
            // extends IAdaptable, so the cast holds.
            if (part instanceof ISetSelectionTarget) {
                target = (ISetSelectionTarget) part;
            } else {
                target = (ISetSelectionTarget) ((IAdaptable) part)
                        .getAdapter(iSetSelectionTargetClass == null ? (iSetSelectionTargetClass = loadClass("org.eclipse.ui.part.ISetSelectionTarget"))
                                : iSetSelectionTargetClass);
            }
            if (target != null) {
                final ISelection finalSelection = selection;
                final ISetSelectionTarget finalTarget = target;
                PBPlugin.writeMsg(7, "...call selectReveal(" + finalSelection + ")");
                // The reveal is deferred to the display's event queue; getShell needs this page's
                // control, so createControl must already have run.
                this.getShell().getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        finalTarget.selectReveal(finalSelection);
                    }
                });
            }
        }
    }

    /**
     * Accepts any container name.
     */
    protected boolean validateContainer(String containerName) {
        // Every name is accepted, whatever it contains.
        return true;
    }

    /**
     * Returns whether this page's controls currently all contain valid values.
     */
    protected boolean validatePage() {
        // Test for allowable alphabet for each field.
        
        boolean retCode[] = new boolean[14];
        
        // In the character pass the volume field counts as valid without a check.
        retCode[0] = true;
        retCode[1] = fPBWorkspace.isAlphaOrNumeric(
                deviceTypeField.getText(),
                "", true, true, false, false);

        // "()" is allowed so that values such as "BLOCK(3120)" built by setAllocation pass.
        retCode[2] = fPBWorkspace.isAlphaOrNumeric(
                spaceUnitsCombo.getText(),
                "()", true, true, false, false);

        retCode[3] = fPBWorkspace.isAlphaOrNumeric(
                primaryQuantityField.getText(),
                "", false, true, false, false);

        retCode[4] = fPBWorkspace.isAlphaOrNumeric(
                secondaryQuantityField.getText(),
                "", false, true, false, false);

        retCode[5] = fPBWorkspace.isAlphaOrNumeric(
                directoryBlocksField.getText(),
               "", false, true, false, false);

        retCode[6] = fPBWorkspace.isAlphaOrNumeric(
                recordFormatCombo.getText(),
                "", true, false, false, false);

        retCode[7] = fPBWorkspace.isAlphaOrNumeric(
                recordLengthField.getText(),
                "", false, true, false, false);

        retCode[8] = fPBWorkspace.isAlphaOrNumeric(
                blockSizeField.getText(),
                "", false, true, false, false);

        // "()/" is allowed for the "LIBRARY(PDS/E)" value that setAllocation shows.
        retCode[9] = fPBWorkspace.isAlphaOrNumeric(
                dataSetNameTypeCombo.getText(),
                "()/", true, true, false, false);

        // "/" is allowed as a date separator.
        retCode[10] = fPBWorkspace.isAlphaOrNumeric(
                expirationDateField.getText(),
                "/", false, true, false, false);

        if (classDialog != null) {
            retCode[11] = fPBWorkspace.isAlphaOrNumeric(
                    classDialog.getDataClass(),
                    "", true, true, false, false);
                          
            retCode[12] = fPBWorkspace.isAlphaOrNumeric(
                    classDialog.getStorageClass(),
                    "", true, true, false, false);
                          
            retCode[13] = fPBWorkspace.isAlphaOrNumeric(
                    classDialog.getManagementClass(),
                    "", true, true, false, false);
        } else {
            retCode[11] = true;
            retCode[12] = true;
            retCode[13] = true;
        }

        // Fields are checked in index order, so the message names the lowest-numbered invalid
        // field and the later checks are skipped.
        for(int i=0; i<14; i++) {
            if (retCode[i] == false) {
                String[] array = new String[1];
                array[0] = getValidationField(i);
                String msg = PBPlugin.getResource("%AllocatePDSWizardPage.invalidField", array);

                setErrorMessage(msg);
                return false;
            }
        }
        
        retCode[0] = true;
        retCode[1] = true;
        
        // Second pass: a field that is empty after trimming counts as blank. Directory blocks and
        // name type are required only for partitioned data sets.
        retCode[2] = (spaceUnitsCombo.getText().trim().length() != 0);
        retCode[3] = (primaryQuantityField.getText().trim().length() != 0);
        retCode[4] = (secondaryQuantityField.getText().trim().length() != 0);
        retCode[5] = (!fFolder || (directoryBlocksField.getText().trim().length() != 0));
        retCode[6] = (recordFormatCombo.getText().trim().length() != 0);
        retCode[7] = (recordLengthField.getText().trim().length() != 0);
        retCode[8] = (blockSizeField.getText().trim().length() != 0);
        retCode[9] = (!fFolder || (dataSetNameTypeCombo.getText().trim().length() != 0));
        retCode[10] = true; // always optional

        if (classDialog != null) {
            retCode[11] = true;
            retCode[12] = true;
            retCode[13] = true;
        } else {
            retCode[11] = true;
            retCode[12] = true;
            retCode[13] = true;
        }
        
        // Blank fields are allowed when a model data set name is set, since the allocation takes
        // its missing values from the model.
        if (fLikeFileName==null) {
            for(int i=0; i<14; i++) {
                if (retCode[i] == false) {
                    String[] array = new String[1];
                    array[0] = getValidationField(i);
                    String msg = PBPlugin.getResource("%AllocatePDSWizardPage.blankField", array);
    
                    setErrorMessage(msg);
                    return false;
                }
            }
        }

        // These checks apply even in allocate-like mode. Directory blocks must be exactly "0" (so
        // "00" is rejected), and the name type must be empty.
        if (fFolder == false) {
            if (directoryBlocksField != null) {
                String blockss = directoryBlocksField.getText();
                if (blockss.equalsIgnoreCase("0") == false) {
                    setErrorMessage(PBPlugin.getResource("%AllocatePDSWizardPage.seqErrorDirBlocks"));
                    return false;
                }
            }

            if (dataSetNameTypeCombo != null) {
                String nameType = dataSetNameTypeCombo.getText();
                if (nameType.equalsIgnoreCase("") == false) {
                    setErrorMessage(PBPlugin.getResource("%AllocatePDSWizardPage.seqErrorDataSetNameType"));
                    return false;
                }
            }
        }

        // Passing all checks clears any earlier message from this page.
        setErrorMessage(null);
        return true;
    }
    
    /**
     * Maps a validatePage index to the field label used in its messages; an index outside 0 to 13
     * returns null.
     */
    public String getValidationField(int retCode) {
    	String field = null;
    	switch(retCode) {
    	case 0:
            field = PBPlugin.getResource("%NewDataSetWizardPage.volumeType");
            break;
    	case 1:
            field = PBPlugin.getResource("%NewDataSetWizardPage.deviceType");
            break;
    	case 2:
            field = PBPlugin.getResource("%NewDataSetWizardPage.spaceUnits");
            break;
    	case 3:
            field = PBPlugin.getResource("%NewDataSetWizardPage.primaryQuantity");
            break;
    	case 4:
            field = PBPlugin.getResource("%NewDataSetWizardPage.secondaryQuantity");
            break;
    	case 5:
            field = PBPlugin.getResource("%NewDataSetWizardPage.directoryBlocks");
            break;
    	case 6:
            field = PBPlugin.getResource("%NewDataSetWizardPage.recordFormat");
            break;
    	case 7:
            field = PBPlugin.getResource("%NewDataSetWizardPage.recordLength");
            break;
    	case 8:
            field = PBPlugin.getResource("%NewDataSetWizardPage.blockSize");
            break;
    	case 9:
            field = PBPlugin.getResource("%NewDataSetWizardPage.dataSetNameType");
            break;
    	case 10:
            field = PBPlugin.getResource("%NewDataSetWizardPage.expirationDate");
            break;
    	case 11:
            field = PBPlugin.getResource("%NewDataSetWizardPage.dataClass");
            break;
    	case 12:
            field= PBPlugin.getResource("%NewDataSetWizardPage.storageClass");
            break;
    	case 13:
            field =PBPlugin.getResource("%NewDataSetWizardPage.managementClass");
            break;
    	}
    	return field;
    }

    protected boolean validatePath(IPath containerPath) {
        // Checks each leading part of the path shorter than the whole path, from one segment
        // upward, against the local file system.
        int containersLength = containerPath.segmentCount();

        IWorkspace workspace = WorkbenchPlugin.getPluginWorkspace();
        IWorkspaceRoot root = workspace.getRoot();

        for (int i = 1; i < containersLength; i++) {

            IPath newPath = containerPath.uptoSegment(i);

            File dir = new File(newPath.toString());

            if (dir.exists()) {

                // The first leading part that exists locally and yields a workspace file handle
                // makes the method return false; it returns true when none qualify.
                IResource container = root.getFile(newPath);

                if (container != null) {

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A missing class becomes an unchecked NoClassDefFoundError, so callers need no try block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
	/**
	 * Default selection (Enter in a combo) needs no action; KeyDown already triggers validation.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {}

	public void widgetDoubleSelected(SelectionEvent e) {}

	/**
	 * The combo text has already changed when this fires, so one immediate validation is enough,
	 * unlike the deferred second pass for keystrokes.
	 */
	public void widgetSelected(SelectionEvent e) {
        ((INewPBResourceWizard) fWizard).setPush(false);
        ((INewPBResourceWizard) fWizard).setPushDisable(true);
		setPageComplete(validatePage());
	}

	/**
	 * Needs createControl to have run, because it writes straight into the read-only name field
	 * that run reads later.
	 */
	public void setDataSetName(String dataSetName) {
		fDataSetName = dataSetName;
		fDataSetNameLabel.setText(fDataSetName);
    }


}
