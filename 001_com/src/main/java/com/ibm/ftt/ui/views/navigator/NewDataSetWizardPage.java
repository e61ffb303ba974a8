/*
 * Collects allocation attributes for a new data set on a wizard page and passes them to
 * TSOCommandProcessor.allocateNewMvsDS. createControl builds the widgets, and setAllocation may
 * then pre-fill them from a map of another data set's attributes. Key presses, button presses and
 * combo selections rerun validatePage, which checks characters and then required fields, and shows
 * the first failing field number. finish copies the upper-cased widget text into the String fields
 * and runs this page, as an IRunnableWithProgress, inside the wizard container. run allocates and
 * then either reveals the resource and saves the values to the preference store, or deletes the
 * resource. The widgets must exist before setAllocation, validatePage, finish or setDataSetName is
 * called.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.copy.NewDataSetClassesDialog;
import com.ibm.pb.mcm.IFFSDefaults;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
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
import org.eclipse.jface.window.Window;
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
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.ISetSelectionTarget;

public class NewDataSetWizardPage extends WizardPage implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults {
    private static final String COPY_RIGHT =
      "  Licensed Materials - Property of Example Corp, " +
      "5724-B67, " +
      "(C) Copyright Example Corp. 2001, 2002 " +
      "All rights reserved.  " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Example Corp.";

    private IStructuredSelection currentSelection;

    private IContainer currentParent;

    private IWorkbench desktop;

    /**
     * Resource for the new data set, set by finish; run takes its parent and name for the
     * allocation and deletes it when allocation returns null.
     */
    protected IResource newResource;

    protected Button fClassesButton;

    protected TreeViewer fViewer;

    protected Vector errors;

    /**
     * Cleared at the start of run; finish reads it after the operation to decide whether to show
     * an error and return false.
     */
    protected String errorMessage;

    /**
     * Width hint shared by every text field and combo in the attribute grid.
     */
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
	

	/**
	 * Receives the device type choices in addDefaultDeviceTypes, but createDataSetPropFieldsGroup
	 * never creates it, so it must be assigned before that method runs.
	 */
	protected Combo typeCombo;

    /**
     * Stays null until the classes dialog is confirmed; while non-null, validatePage checks its
     * three class values and finish and dumpToPreference read them upper-cased.
     */
    protected NewDataSetClassesDialog classDialog;

    /**
     * Choice lists for the combos, read from plugin resources when the class loads; the first
     * entry of some lists also gives a field's initial value.
     */
    protected static final String[] FFS_SPACE_UNITS =
      {
          PBPlugin.getResource("%NewDataSetWizardPage.Default.spaceUnits1"), 
          PBPlugin.getResource("%NewDataSetWizardPage.Default.spaceUnits2"), 
          PBPlugin.getResource("%NewDataSetWizardPage.Default.spaceUnits3")};

    protected static final String[] FFS_AVERAGE_RECORD_UNITS =
      {PBPlugin.getResource("%NewDataSetWizardPage.Default.avgRecordUnits1"),
       PBPlugin.getResource("%NewDataSetWizardPage.Default.avgRecordUnits2"),
       PBPlugin.getResource("%NewDataSetWizardPage.Default.avgRecordUnits3")};

    protected static final String[] FFS_RECORD_FORMAT =
      {PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat1"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat2"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat3"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat4"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat5"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat6"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat7"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat8"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat9"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat10"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat11"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.recordFormat12")};

    protected static final String[] FFS_DATA_SET_NAME_TYPE =
      {PBPlugin.getResource("%NewDataSetWizardPage.Default.dataSetNameType1"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.dataSetNameType2")};

    protected static final String[] FFS_DEVICE_TYPES =
      {PBPlugin.getResource("%NewDataSetWizardPage.Default.deviceType1"), 
       PBPlugin.getResource("%NewDataSetWizardPage.Default.deviceType2")};

    /**
     * Attribute values the widgets hold; finish refreshes them from the widgets and run passes
     * them on, and the initial values of some are the widgets' starting text.
     */
    protected String managementClass;

    protected String storageClass;

    protected String type = FFS_DEVICE_TYPES[0];

    protected String volumeType;

    protected String deviceType;

    protected String dataClass;

    protected String primaryQuantity = PBPlugin.getResource("%NewDataSetWizardPage.Default.primaryQuantity10");

    protected String secondaryQuantity = PBPlugin.getResource("%NewDataSetWizardPage.Default.secondaryQuantity");

    protected String directoryBlocks = PBPlugin.getResource("%NewDataSetWizardPage.Default.directoryBlocks");

    protected String recordLength = PBPlugin.getResource("%NewDataSetWizardPage.Default.recordLength");

    protected String blockSize = PBPlugin.getResource("%NewDataSetWizardPage.Default.blockSize");

    protected String expirationDate;

    protected String spaceUnits = FFS_SPACE_UNITS[0];

    protected String averageRecordUnits;

    protected String recordFormat = FFS_RECORD_FORMAT[0];

    protected String dataSetNameType;

    /**
     * Stays null unless setAllocation supplies a name; when non-null, validatePage skips the
     * blank-field checks, and run passes it to the allocation.
     */
    protected String fLikeFileName;

    protected IWizard fWizard;

    protected PBSystem fSystem;

    /**
     * When true, directory blocks and data set name type are required and kept; when false,
     * setAllocation and run force directory blocks to "0" and the name type to empty.
     */
    protected boolean fFolder;

    /**
     * Set false in the constructor and in createControl and read by isDirty; nothing shown here
     * sets it true.
     */
    protected boolean fDirty;

    /**
     * The map last given to setAllocation after the widgets existed.
     */
    protected Hashtable fAllocation;

    protected String fDataSetName;

    /**
     * Its length caps the read-only name field, and its blanks are that field's first text, so the
     * field is laid out wide enough for a full name.
     */
    protected static final String fBlanksX44 = "                                            ";

    protected Text fDataSetNameLabel;

    protected Vector folders = new Vector();

    protected Vector files = new Vector();

    /**
     * Supplies the character checks used by validatePage and the preference store written by
     * dumpToPreference.
     */
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

    /**
     * The wizard must implement INewPBResourceWizard, because the event handlers cast to it, and
     * its container must be an IRunnableContext, because finish casts to that.
     */
    public NewDataSetWizardPage(IWizard wizard, boolean folder) {
      super("DefaultDataSetPropPage");
      setTitle(PBPlugin.getResource("%NewDataSetWizardPage.title"));
      setDescription(PBPlugin.getResource("%NewDataSetWizardPage.description"));
      fWizard= wizard;
      fFolder = folder;
      fDirty = false;
      fDataSetName = "...";
      fLikeFileName = null;
    }

    /**
     * Each of these adders appends every entry of its array to a combo, so calling one twice lists
     * each choice twice.
     */
    protected void addDefaultAverageRecordUnits() {
      for (int i = 0; i < FFS_AVERAGE_RECORD_UNITS.length; i++) {
        String strName = FFS_AVERAGE_RECORD_UNITS[i];
        averageRecordUnitsCombo.add(strName);
      }
    }

    protected void addDefaultDataSetNameType() {
      for (int i = 0; i < FFS_DATA_SET_NAME_TYPE.length; i++) {
        String strName = FFS_DATA_SET_NAME_TYPE[i];
        dataSetNameTypeCombo.add(strName);
      }
    }

    protected void addDefaultDeviceTypes() {
      for (int i = 0; i < FFS_DEVICE_TYPES.length; i++) {
        String strName = FFS_DEVICE_TYPES[i];
        typeCombo.add(strName);
      }
    }

    protected void addDefaultRecordFormat() {
      for (int i = 0; i < FFS_RECORD_FORMAT.length; i++) {
        String strName = FFS_RECORD_FORMAT[i];
        recordFormatCombo.add(strName);
      }
    }

    protected void addDefaultSpaceUnits() {
      for (int i = 0; i < FFS_SPACE_UNITS.length; i++) {
        String strName = FFS_SPACE_UNITS[i];
        spaceUnitsCombo.add(strName);
      }
    }

    /**
     * Builds the attribute grid first and the classes button below it, since the grid creates
     * volumeTypeField, which then takes focus.
     */
    public void createControl(Composite parent) {
      Composite composite = new Composite(parent, SWT.NULL);
      composite.setLayout(new GridLayout());
      composite.setLayoutData(
        new GridData(
          GridData.HORIZONTAL_ALIGN_FILL
            | GridData.VERTICAL_ALIGN_FILL));
      WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0015");
      createDataSetPropFieldsGroup(composite);
      createClassesButton(composite);
      // isPageComplete is overridden to run validatePage, so the wizard's completion query is
      // based on the current field values rather than on this flag.
      setPageComplete(false);
      volumeTypeField.setFocus();
      fDirty = false;
      setControl(composite);
    }

    /**
     * Lays out two two-column groups: a row for the data set name, then label and control pairs
     * for each attribute. Text fields send KeyDown events to handleEvent, and combos send
     * selections to widgetSelected; both paths revalidate the page.
     */
    public void createDataSetPropFieldsGroup(Composite composite) {
      Composite nameGroup = new Composite(composite, SWT.NULL);
      GridLayout layout = new GridLayout();
      layout.numColumns = 2;
      nameGroup.setLayout(layout);
      GridData data = new GridData();
      data.horizontalIndent = 10;
      nameGroup.setLayoutData(data);
      Label nameLabel = new Label(nameGroup, SWT.NULL);
      nameLabel.setText(
        PBPlugin.getResource("%NewPBFolderResourceWizard.dataSetName"));
      // Read-only, so the name changes only through setDataSetName.
      fDataSetNameLabel = new Text(nameGroup, SWT.READ_ONLY + SWT.BORDER);
      fDataSetNameLabel.setTextLimit(fBlanksX44.length());
      fDataSetNameLabel.setText(fBlanksX44);
      Composite containerGroup = new Composite(composite, SWT.NULL);
      layout = new GridLayout();
      layout.numColumns = 2;
      containerGroup.setLayout(layout);
      data = new GridData();
      data.horizontalIndent = 10;
      containerGroup.setLayoutData(data);
      Label volumeTypeLabel = new Label(containerGroup, SWT.NULL);
      volumeTypeLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.volumeType"));
      volumeTypeField = new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      volumeTypeField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      volumeTypeField.setLayoutData(data);

      Label deviceTypeLabel = new Label(containerGroup, SWT.NULL);
      deviceTypeLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.deviceType"));
      deviceTypeField = new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      deviceTypeField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      deviceTypeField.setLayoutData(data);

      Label spaceUnitsLabel = new Label(containerGroup, SWT.NULL);
      spaceUnitsLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.spaceUnits"));
      // Created without SWT.READ_ONLY, so users can type values outside the list; validatePage
      // checks the typed text.
      spaceUnitsCombo =
        new Combo(containerGroup, SWT.BORDER);
      spaceUnitsCombo.addSelectionListener(this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      spaceUnitsCombo.setLayoutData(data);
      // Choices go in before setText so that the initial value shows even when it matches a list
      // entry.
      addDefaultSpaceUnits();
      spaceUnitsCombo.setText(spaceUnits);

      Label primaryQuantityLabel = new Label(containerGroup, SWT.NULL);
      primaryQuantityLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.primaryQuantity"));
      primaryQuantityField = new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      primaryQuantityField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      primaryQuantityField.setLayoutData(data);
      primaryQuantityField.setText(primaryQuantity);

      Label secondaryQuantityLabel = new Label(containerGroup, SWT.NULL);
      secondaryQuantityLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.secondaryQuantity"));
      secondaryQuantityField =
        new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      secondaryQuantityField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      secondaryQuantityField.setLayoutData(data);
      secondaryQuantityField.setText(secondaryQuantity);

      Label directoryBlocksLabel = new Label(containerGroup, SWT.NULL);
      directoryBlocksLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.directoryBlocks"));
      directoryBlocksField =
        new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      directoryBlocksField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      directoryBlocksField.setLayoutData(data);
      directoryBlocksField.setText(directoryBlocks);

      Label recordFormatLabel = new Label(containerGroup, SWT.NULL);
      recordFormatLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.recordFormat"));
      recordFormatCombo =
        new Combo(containerGroup, SWT.BORDER);
      recordFormatCombo.addSelectionListener(this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      recordFormatCombo.setLayoutData(data);
      addDefaultRecordFormat();
      recordFormatCombo.setText(recordFormat);

      Label recordLengthLabel = new Label(containerGroup, SWT.NULL);
      recordLengthLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.recordLength"));
      recordLengthField =
        new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      recordLengthField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      recordLengthField.setLayoutData(data);
      recordLengthField.setText(recordLength);

      Label blockSizeLabel = new Label(containerGroup, SWT.NULL);
      blockSizeLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.blockSize"));
      blockSizeField = new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      blockSizeField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      blockSizeField.setLayoutData(data);
      blockSizeField.setText(blockSize);

      Label dataSetNameTypeLabel = new Label(containerGroup, SWT.NULL);
      dataSetNameTypeLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.dataSetNameType"));
      // Gets no initial text, because dataSetNameType starts as null; on a folder page it must be
      // filled in before the blank-field check passes, unless a like file name is set.
      dataSetNameTypeCombo =
        new Combo(containerGroup, SWT.BORDER);
      dataSetNameTypeCombo.addSelectionListener(this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      dataSetNameTypeCombo.setLayoutData(data);
      addDefaultDataSetNameType();

      Label expirationDateLabel = new Label(containerGroup, SWT.NULL);
      expirationDateLabel.setText(
        PBPlugin.getResource("%NewDataSetWizardPage.expirationDate"));
      // Starts empty and is never required; validatePage only checks its characters.
      expirationDateField =
        new Text(containerGroup, SWT.SINGLE + SWT.BORDER);
      expirationDateField.addListener(SWT.KeyDown, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      expirationDateField.setLayoutData(data);
    }

    /**
     * Reads the field values and runs the data set allocation
     * as a workspace operation in the wizard container.
     */

    public boolean finish(IResource resource) {
      // Must be set before the operation runs, because run reads newResource's parent and name.
      newResource = resource;

      // When the classes dialog was never confirmed, the three class fields keep their earlier
      // values, which are null at first.
      if (classDialog != null) {
        managementClass = classDialog.getManagementClass().toUpperCase();
        storageClass = classDialog.getStorageClass().toUpperCase();
        dataClass = classDialog.getDataClass().toUpperCase();
      }

      // Every value is upper-cased here, so "cyls" becomes "CYLS", which run then maps to
      // "CYLINDERS".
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

      // Wrapping this page makes run, and its deletion of newResource on failure, execute as one
      // workspace modification.
      IRunnableWithProgress operation =
        new WorkspaceModifyDelegatingOperation(this);

      // fork is false, so run executes on the UI thread and dumpToPreference can read the widgets;
      // the true argument lets the user cancel.
      try {
        ((IRunnableContext) fWizard.getContainer()).run(false, true, operation);
      } catch (InvocationTargetException e) {
        // Exceptions are only logged; the return value depends only on errorMessage.
        PBPlugin.writeMsg(
          4,
          "In NewDataSetWizardPage Invocation Target Exception");
      } catch (InterruptedException e) {
      	  PBPlugin.writeMsg(
          4,
          "In NewDataSetWizardPage Interrupted Exception");
      }
      
      if (errorMessage != null){
      		setErrorMessage(errorMessage);
      		return false;
      }
      return true;
    }

    /**
     * Treats the management class text from classDialog as a path. It returns a container only
     * when the workspace accepts the text as a path and a file of that name exists on the local
     * file system, and returns null otherwise. classDialog must be non-null.
     */
    protected IContainer getSpecifiedContainer() {
      String pathString = classDialog.getManagementClass();

      IWorkspace workspace = WorkbenchPlugin.getPluginWorkspace();
      IWorkspaceRoot root = workspace.getRoot();

      IStatus status = workspace.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);

      if (status.isOK()) {
        IPath path = new Path(pathString);
        File file = new File(pathString);

        if (file.exists()) {
          IResource container = root.getFolder(path);
          if (container.getType() == IResource.FILE)
            return container.getParent();
          return (IContainer) container;
        }
      }
      return null;
    }

    public void createClassesButton(Composite dialogArea) {
      fClassesButton = new Button(dialogArea, SWT.PUSH);

      // The label is the result of passing the resolved resource string through getResource a
      // second time.
      fClassesButton.setText(
        PBPlugin.getResource(
          PBPlugin.getResource("%NewDataSetWizardPage.smsButton")));
      // Pressing the button reaches handleEvent, which opens the classes dialog and then
      // revalidates.
      fClassesButton.addListener(SWT.Selection, this);
      GridData classesButtonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      classesButtonData.horizontalAlignment = GridData.BEGINNING;
      classesButtonData.horizontalIndent = 40;
      classesButtonData.grabExcessHorizontalSpace = false;
      classesButtonData.verticalAlignment = GridData.CENTER;
      classesButtonData.grabExcessVerticalSpace = false;
      fClassesButton.setLayoutData(classesButtonData);
    }

    /**
     * Opens the classes dialog with empty initial values and, when confirmed, keeps it in
     * classDialog and stores its results in the fields.
     */
    protected void handleClassesButtonPressed() {
      NewDataSetClassesDialog dialog =
        new NewDataSetClassesDialog(
          getShell(),
          PBPlugin.getResource("%NewDataSetWizardPage.smsTitle"),
          "",
          "",
          "");

      // A cancelled dialog leaves the earlier classDialog and class values unchanged.
      if (dialog.open() != Window.OK)
        return;
      classDialog = dialog;
      managementClass = dialog.getManagementClass();
      storageClass = dialog.getStorageClass();
      dataClass = dialog.getDataClass();
    }

    /**
     * Handles key presses in the text fields and presses of the classes button. Any event that
     * names a widget first makes the two INewPBResourceWizard calls, and then the page completion
     * is recomputed from validatePage.
     */
    public void handleEvent(Event e) {
      if (e.widget != null) {
        Widget source = e.widget;
        if (source == fClassesButton) {
          handleClassesButtonPressed();
        }
        ((INewPBResourceWizard) fWizard).setPush(false);
        ((INewPBResourceWizard) fWizard).setPushDisable(true);
      }
      setPageComplete(validatePage());
    }

    public boolean isDirty() {
      return fDirty;
    }

    /**
     * Recomputed on every call; as a side effect, validatePage also sets or clears the page's
     * error message.
     */
    public boolean isPageComplete() {
      return validatePage();
    }

    /**
     * Copies another data set's attributes into the fields and widgets. With SPACE "15,5", primary
     * becomes "15" and secondary "5"; with "15", secondary becomes empty. Without SPACE, PRIMARY
     * is used, a missing SECONDS gives "0", and DSORG and UNITS must then be present. RECFM must
     * be present, and spaceUnits must be non-null by the BLOCK test.
     */
    public void setAllocation(Hashtable allocation, String likeFileName) {
      // Stored before the widget check, so even a call made before createControl turns off the
      // blank-field checks in validatePage.
      fLikeFileName = likeFileName;
      // Before createControl the map is ignored, because the widgets it fills do not exist yet.
      if (spaceUnitsCombo == null)
        return;
      fAllocation = allocation;
      volumeType = (String) fAllocation.get("VOLUME");
      directoryBlocks = (String) fAllocation.get("DIR");
      spaceUnits = (String) fAllocation.get("TYPE");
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
        String primary = (String) fAllocation.get("PRIMARY");
        if (primary != null) {
          primaryQuantity = primary;
          String seconds = (String) fAllocation.get("SECONDS");
          secondaryQuantity = (seconds == null) ? "0" : seconds;
          String dsorg = (String) fAllocation.get("DSORG");
          // A DSORG of "PO" leaves directory blocks blank for the user to enter; any other value
          // gives "0".
          if (dsorg.equalsIgnoreCase("PO"))
            directoryBlocks = "";
          else
            directoryBlocks = "0";
          String units = (String) fAllocation.get("UNITS");
          // Unit names are made plural to match the space unit choices; an unmatched UNITS value
          // leaves spaceUnits as read from TYPE.
          if (units.equalsIgnoreCase("CYLINDER"))
            spaceUnits = "CYLINDERS";
          else if (units.equalsIgnoreCase("TRACK"))
            spaceUnits = "TRACKS";
          else if (units.equalsIgnoreCase("BLOCK"))
            spaceUnits = "BLOCK";
        } else {
          // When neither SPACE nor PRIMARY is present, the method returns with some fields updated
          // but no widget changed.
          return;
        }
      }
      if (!fFolder)
        directoryBlocks = "0";
      recordLength = (String) fAllocation.get("LRECL");
      blockSize = (String) fAllocation.get("BLKSIZE");
      expirationDate = (String) fAllocation.get("EXPDT");
      recordFormat = (String) fAllocation.get("RECFM");
      String temp = "";
      // Drops commas, so a RECFM of "F,B" becomes "FB".
      for (int j = 0; j < recordFormat.length(); j++) {
        if (recordFormat.charAt(j) != ',')
          temp = temp + recordFormat.charAt(j);
      }
      recordFormat = temp;
      dataSetNameType = (String) fAllocation.get("DSNTYPE");
      if (!fFolder)
        dataSetNameType = "";
      // Adds the block size to block units, so BLOCK with a BLKSIZE of "3120" becomes
      // "BLOCK(3120)", the form whose parentheses validatePage allows in this combo.
      if (spaceUnits.equalsIgnoreCase("BLOCK"))
        spaceUnits = "BLOCK(" + blockSize + ")";

      volumeType = (String) fAllocation.get("VOLUME");
      // Null values show as empty text. deviceType is not read from the map, so its field keeps
      // whatever value it already had.
      spaceUnitsCombo.setText((spaceUnits == null) ? "" : spaceUnits);
      primaryQuantityField.setText((primaryQuantity == null) ? "" : primaryQuantity);
      secondaryQuantityField.setText((secondaryQuantity == null) ? "" : secondaryQuantity);
      directoryBlocksField.setText((directoryBlocks == null) ? "" : directoryBlocks);
      recordFormatCombo.setText((recordFormat == null) ? "" : recordFormat);
      recordLengthField.setText((recordLength == null) ? "" : recordLength);
      blockSizeField.setText((blockSize == null) ? "" : blockSize);
      dataSetNameTypeCombo.setText((dataSetNameType == null) ? "" : dataSetNameType);
      expirationDateField.setText((expirationDate == null) ? "" : expirationDate);
      deviceTypeField.setText((deviceType == null) ? "" : deviceType); 
      volumeTypeField.setText((volumeType == null) ? "" : volumeType);     
    }

    public void propertyChange(PropertyChangeEvent event) {

    }

    /**
     * Process a new data set allocation request
     */

    public void run(IProgressMonitor monitor) {
      List resources = new Vector();
      // Both fields are reset on every run, so a message from an earlier attempt does not carry
      // over to finish.
      errors = new Vector();
      errorMessage = null;

      // Map abbreviated space unit names to the full names.
      		spaceUnits = spaceUnits.equalsIgnoreCase("TRKS") ? "TRACKS" : spaceUnits;
			spaceUnits = spaceUnits.equalsIgnoreCase("BLKS") ? "BLOCK" : spaceUnits;
			spaceUnits = spaceUnits.equalsIgnoreCase("BLOCKS") ? "BLOCK" : spaceUnits;
			spaceUnits = spaceUnits.equalsIgnoreCase("CYLS") ? "CYLINDERS" : spaceUnits;
                
      
      ////////////////////////////////////////////////////////
      //  Process Data Set Definitions for Allocation          //
      ////////////////////////////////////////////////////////
      if (!fFolder) {
        directoryBlocks = "0";
        dataSetNameType = "";
      }
      // The class values, device type and expiration date read by finish are not among these
      // arguments; they reach only the preference store.
      TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
      String result = tsoCommandProcessor.allocateNewMvsDS(
			        newResource.getParent(), newResource.getName(), fLikeFileName, fFolder,
			        directoryBlocks, spaceUnits, primaryQuantity, secondaryQuantity, "", 
			        dataSetNameType, recordFormat, recordLength, blockSize, volumeType);
      // A non-null result is taken as success: the new resource is revealed, and the widget values
      // are saved as the next defaults.
      if (result != null) {
        selectAndReveal(newResource);
        dumpToPreference();
      } else {
        // On failure the resource is removed with force; a CoreException from the delete is
        // swallowed, so the page shows no sign of it.
        try {
          newResource.delete(true, monitor);
        } catch (CoreException ce) {
        }
      }

      // Called on both paths, after any reveal has been queued and any delete has finished.
      monitor.done();

    }
    
     /**
      * Reads the widgets again rather than the values run normalized, so a typed "CYLS" is stored
      * as "CYLS" under TYPE. It also overwrites this page's fields. The keys match those
      * setAllocation reads, and the class keys are written only when the dialog was confirmed. It
      * must run on the UI thread.
      */
     public void dumpToPreference() {
      IPreferenceStore store = fPBWorkspace.getPreferenceStore();
      if (classDialog != null) {
        managementClass = classDialog.getManagementClass().toUpperCase();
        store.putValue("MGMTCLAS", managementClass);
        storageClass = classDialog.getStorageClass().toUpperCase();
        store.putValue("STORCLAS", storageClass);
        dataClass = classDialog.getDataClass().toUpperCase();
        store.putValue("DATACLAS", dataClass);
      }

      spaceUnits = spaceUnitsCombo.getText().toUpperCase();
      store.putValue("TYPE", spaceUnits);
      primaryQuantity = primaryQuantityField.getText().toUpperCase();
      store.putValue("PRIMARY", primaryQuantity);
      secondaryQuantity = secondaryQuantityField.getText().toUpperCase();
      store.putValue("SECONDS", secondaryQuantity);
      directoryBlocks = directoryBlocksField.getText().toUpperCase();
      store.putValue("DIR", directoryBlocks);
      recordFormat = recordFormatCombo.getText().toUpperCase();
      store.putValue("RECFM", recordFormat);
      recordLength = recordLengthField.getText().toUpperCase();
      store.putValue("LRECL", recordLength);
      blockSize = blockSizeField.getText().toUpperCase();
      store.putValue("BLKSIZE", blockSize);
      dataSetNameType = dataSetNameTypeCombo.getText().toUpperCase();
      store.putValue("DSNTYPE", dataSetNameType);
      expirationDate = expirationDateField.getText().toUpperCase();
      store.putValue("EXPDT", expirationDate);
      deviceType = deviceTypeField.getText().toUpperCase();
      store.putValue("UNIT", deviceType);
      volumeType = volumeTypeField.getText().toUpperCase();
      store.putValue("VOLUME", volumeType);
      
    }
    
     /**
      * Selects and reveals the new resource in every open view or
      * editor of the active page that supports it.
      */
     protected void selectAndReveal(IResource newResource) {
    		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    		if (window == null)
    		  return;
    		IWorkbenchPage page = window.getActivePage();
    		if (page == null)
    		  return;
    		List parts = new ArrayList();
    		parts.addAll(Arrays.asList(page.getViews()));
    		parts.addAll(Arrays.asList(page.getEditors()));
    		final ISelection selection = new StructuredSelection(newResource);
    		
    		for (Iterator iterator = parts.iterator(); iterator.hasNext();) {
    		  IWorkbenchPart part = (IWorkbenchPart) iterator.next();
    		  // Logs each part's class and whether it implements ISetSelectionTarget directly.
    		  PBPlugin.writeMsg(7, "NewSystemCreationWizardPage.selectAndReveal() - " + part.getClass().getName() + ", b: " + (part instanceof ISetSelectionTarget));
    		  ISetSelectionTarget target = null;
    		  // Parts that do not implement the interface are asked for an adapter; the
    		  // interface's Class is looked up once and cached in setSelectionTargetClass.
    		  if (part instanceof ISetSelectionTarget)
    			target = (ISetSelectionTarget) part;
    		  else
    			target = (ISetSelectionTarget) ( (IAdaptable) part).getAdapter(setSelectionTargetClass == null ? 
    			  (setSelectionTargetClass = classForName("org.eclipse.ui.part.ISetSelectionTarget")) : setSelectionTargetClass);
    		  if (target != null) {
    			PBPlugin.writeMsg(7, "...call selectReveal(" + selection + ")"); 
    			final ISetSelectionTarget finalTarget = target;
    			// Deferred through asyncExec, so the selection happens on the UI thread after the
    			// current operation and event handling return.
    			getShell().getDisplay().asyncExec(new Runnable() {
    			  public void run() {
    				finalTarget.selectReveal(selection);
    			  }
    			});
    			
    		  }
    		}		
     }
     
     /**
      * Lazily filled cache of the ISetSelectionTarget class, shared by all instances.
      */
     static Class setSelectionTargetClass;
/**
 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so that callers
 * need no try block.
 */
static Class classForName(String className) {
  try {
	return Class.forName(className);
  }
  catch (ClassNotFoundException e) {
	throw new NoClassDefFoundError(e.getMessage());
  }
}	

    /**
     * Accepts every name.
     */
    protected boolean validateContainer(String containerName) {
      return true;
    }

    /**
     * Checks fourteen slots in two passes. Each slot's index is the number shown in the error
     * message: 1 device type, 2 space units, 3 primary, 4 secondary, 5 directory blocks, 6 record
     * format, 7 record length, 8 block size, 9 name type, 10 expiration date, 11 to 13 the data,
     * storage and management classes. Slot 0 always passes. The widgets must exist.
     */
    protected boolean validatePage() {
      boolean[] rc = new boolean[14];
      rc[0] = true;

      /////////////////////////////////////////////////
      // If characters in data fields are not valid  //
      // e.g. input cannot be accepted               //
      /////////////////////////////////////////////////

      rc[1] =
        fPBWorkspace.isAlphaOrNumeric(
          deviceTypeField.getText(),
          "",
          true,
          true,
          false,
          false);
      // The string and flag arguments vary by field; space units pass "()" and expiration date
      // passes "/", while most fields pass an empty string.
      rc[2] =
        fPBWorkspace.isAlphaOrNumeric(
          spaceUnitsCombo.getText(),
          "()",
          true,
          true,
          false,
          false);
      rc[3] =
        fPBWorkspace.isAlphaOrNumeric(
          primaryQuantityField.getText(),
          "",
          false,
          true,
          false,
          false);
      rc[4] =
        fPBWorkspace.isAlphaOrNumeric(
          secondaryQuantityField.getText(),
          "",
          false,
          true,
          false,
          false);
      rc[5] =
        fPBWorkspace.isAlphaOrNumeric(
          directoryBlocksField.getText(),
          "",
          false,
          true,
          false,
          false);
      rc[6] =
        fPBWorkspace.isAlphaOrNumeric(
          recordFormatCombo.getText(),
          "",
          true,
          false,
          false,
          false);
      rc[7] =
        fPBWorkspace.isAlphaOrNumeric(
          recordLengthField.getText(),
          "",
          false,
          true,
          false,
          false);
      rc[8] =
        fPBWorkspace.isAlphaOrNumeric(
          blockSizeField.getText(),
          "",
          false,
          true,
          false,
          false);
      rc[9] =
        fPBWorkspace.isAlphaOrNumeric(
          dataSetNameTypeCombo.getText(),
          "",
          true,
          true,
          false,
          true);
      rc[10] =
        fPBWorkspace.isAlphaOrNumeric(
          expirationDateField.getText(),
          "/",
          false,
          true,
          false,
          false);
      // The class values are checked only after the dialog has been confirmed; otherwise their
      // slots pass.
      if (classDialog != null) {  
        rc[11] =
          fPBWorkspace.isAlphaOrNumeric(
            classDialog.getDataClass(),
            "",
            true,
            true,
            false,
            false);
        rc[12] =
          fPBWorkspace.isAlphaOrNumeric(
            classDialog.getStorageClass(),
            "",
            true,
            true,
            false,
            false);
        rc[13] =
          fPBWorkspace.isAlphaOrNumeric(
            classDialog.getManagementClass(),
            "",
            true,
            true,
            false,
            false);
      } else {
        rc[11]= true;
        rc[12]= true;
        rc[13]= true;
      }

      // Reports only the lowest failing slot; for example, a bad block size alone gives message
      // argument 8.
      for (int i = 0; i < 14; i++) {
        if (!rc[i]) {
          Integer[] messageArgs = new Integer[1];
          messageArgs[0] = new Integer(i);
          setErrorMessage(
            PBPlugin.getResource(
              "%NewDataSetWizardPage.invalidField",
              messageArgs));
          return false;
        }
      }

      /////////////////////////////////////////
      //  Check for blank fields as errors   //
      //  Only if not allocation form load   //
      /////////////////////////////////////////

      rc[0] = true;
      // Device type, volume, expiration date and the classes are never required; directory blocks
      // and name type are required only for folders, so an empty directory field passes on a
      // non-folder page.
      rc[1] = true;
      rc[2] = (spaceUnitsCombo.getText().trim().length() != 0);
      rc[3] = (primaryQuantityField.getText().trim().length() != 0);
      rc[4] = (secondaryQuantityField.getText().trim().length() != 0);
      rc[5] =
        (fFolder ? (directoryBlocksField.getText().trim().length() != 0) : true);
      rc[6] = (recordFormatCombo.getText().trim().length() != 0);
      rc[7] = (recordLengthField.getText().trim().length() != 0);
      rc[8] = (blockSizeField.getText().trim().length() != 0);
      rc[9] =
        (fFolder
          ? (dataSetNameTypeCombo.getText().trim().length() != 0)
          : true);
      rc[10] = true;
      if (classDialog!=null){
        rc[11] = true;
        rc[12] = true;
        rc[13] = true;
      } else {
        rc[11]= true;
        rc[12]= true;
        rc[13]= true;
      }

      // When a like file name was supplied, blank fields are accepted, and only the character
      // checks can fail the page.
      if (fLikeFileName == null) {
        for (int i = 0; i < 14; i++) {
          if (!rc[i]) {
            Integer[] messageArgs = new Integer[1];
            messageArgs[0] = new Integer(i);
            setErrorMessage(
              PBPlugin.getResource(
                "%NewDataSetWizardPage.blankField",
                messageArgs));
            return false;
          }
        }
      }
      // Success clears any message left by an earlier failure.
      setErrorMessage(null);
      return true;
    }

    /**
     * Walks each leading part of the path, shortest first and leaving out the full path; for a/b/c
     * it tries a and then a/b. It returns false at the first part that exists as a local file
     * system path when the workspace root gives a file handle for it.
     */
    protected boolean validatePath(IPath path) {
      int containersLength = path.segmentCount();

      IWorkspace workspace = WorkbenchPlugin.getPluginWorkspace();
      IWorkspaceRoot root = workspace.getRoot();

      for (int i = 1; i < containersLength; i++) {
        IPath current = path.uptoSegment(i);
        File file = new File(current.toString());
        if (file.exists()) {
          IFile res = root.getFile(current);
          if (res != null)
            return false;
        }
      }
      return true;
    }

    /**
     * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetDoubleSelected(SelectionEvent e) {
    }
    /**
     * @see SelectionListener#widgetSelected(SelectionEvent)
     */
    public void widgetSelected(SelectionEvent e) {
      ((INewPBResourceWizard) fWizard).setPush(false);
      ((INewPBResourceWizard) fWizard).setPushDisable(true);
      // Combos register only a selection listener, so choosing a list entry makes the same wizard
      // calls as handleEvent and then revalidates.
      setPageComplete(validatePage());
    }

    /**
     * Needs createControl to have run, since it writes to the read-only name field.
     */
    public void setDataSetName(String name) {
      fDataSetName = name;
      fDataSetNameLabel.setText(fDataSetName);
    }
}
