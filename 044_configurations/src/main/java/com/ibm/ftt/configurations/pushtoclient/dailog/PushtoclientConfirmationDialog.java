/*
 * A resizable confirmation dialog that shows the key-mapping configuration elements of one
 * configuration group for a remote subsystem as a checkbox tree, and lets the user pick which ones
 * to accept. The constructor records the groups and chooses the initial one, then calls create(),
 * which builds the message, an optional group drop-down, the tree, the Select All and Deselect All
 * buttons and a notify check box. A drop-down change swaps keyMappings and the tree's content
 * provider and input. Check events go through checkStateChanged and contentLevelCheckStateChanged,
 * which set toBeExported flags on elements and store per-entry export selections in the matching
 * ConfigurationFile. The results are available through getKeyMappings, getSelectedGroupId,
 * isSomeImported and isSomeSelected. close() only closes the dialog after OK, or when updates are
 * rejected for the selected group.
 */
package com.ibm.ftt.configurations.pushtoclient.dailog;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCorePlugin;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.export.wizards.ConfigurationFileLabelProvider;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileExtensionProperties;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingUtils;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Registers itself as the SWT Listener for the drop-down, push buttons and check box, and as the
 * tree's check-state and selection listener, so widget events arrive in handleEvent or
 * checkStateChanged.
 */
public class PushtoclientConfirmationDialog extends TrayDialog implements Listener, IConfigurationConstants, ICheckStateListener, ISelectionChangedListener  {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor Inc. 2008, 2014 All rights reserved."+
										   "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"+
										   " Schedule Contract with Sample Vendor Inc."; //$NON-NLS-1$
	protected ISubSystem subSystem;
	protected String systemName;
	/**
	 * Group ids in the same order as the drop-down items, so a combo index is also an index into
	 * this array; it is empty when only the default set was passed in.
	 */
	protected String[] configGroupIds; // the order is tree set;
	/**
	 * One flag per group that stays true until the group's tree has been filled once;
	 * setAllChecked uses it to check everything on the first visit and to restore earlier choices
	 * on later visits.
	 */
	protected boolean[] isFirstSelected; // flag : the first selection of each set.
	/**
	 * Index into configGroupIds of the group shown in the tree; it stays 0 when there are no
	 * groups.
	 */
	protected int selectedIdx; // initally selected index
	/**
	 * Key mappings per group id, with the default set stored under the empty string; the inner
	 * maps are looked up by file id in isUpdatesAvailable and by "Root" for the tree input.
	 */
	protected HashMap<String, HashMap<String, KeyMappingElement>> aggregatedKeyMappings;
	/**
	 * Inner map of the group currently shown; it is replaced whenever the drop-down selection
	 * changes.
	 */
	protected HashMap<String, KeyMappingElement> keyMappings;
	protected LinkedHashMap<String, IHostFile[]>  filesTobeDownloaded;
	/**
	 * True when no file element in keyMappings is export enabled. In that case the content
	 * provider runs in KeymappingOnly mode, and setAllChecked gray-checks every element and
	 * disables the tree.
	 */
	protected boolean toBeGrayed;
	/**
	 * Set only in okPressed, and read by close() to allow the dialog to close.
	 */
	protected boolean okPressed = false;

    Group detailsGroup;
    Combo setIdDropDownList;
    CheckboxTreeViewer  _treeViewer;

    Button okButton;
    Button cancelButton;
    Button detailsButton;
    Button selectAllButton;
    Button deselectAllButton;
    
    Button checkNotifyNone;
    /**
     * Preferred size of detailsGroup, measured after it is built; used to grow the shell height
     * when the details are revealed.
     */
    Point detailsSize;
    Label  messageLabel;
    int buttonPressed=0;
    
	/**
	 * Every field that createDialogArea reads must be set before create() runs, because create()
	 * builds the whole widget tree at once. Example: groupIds {""} gives an empty configGroupIds
	 * and the default map; groupIds {"", "A", "B"} with "B" remembered for this host gives
	 * selectedIdx 2.
	 */
	public PushtoclientConfirmationDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, ISubSystem subSystem,
										  HashMap<String, HashMap<String, KeyMappingElement>> aggregatedKeyMappings, 
										  String[] groupIds, LinkedHashMap<String, IHostFile[]>  filesTobeDownloaded) 
	 {
		super(parentShell);
		setShellStyle(SWT.RESIZE|getShellStyle());
		this.subSystem = subSystem;
		systemName = subSystem.getHost().getHostName();
		this.aggregatedKeyMappings = aggregatedKeyMappings;
		this.filesTobeDownloaded = filesTobeDownloaded;
		// A single empty group id stands for the default set.
		if (groupIds.length != 1 || (! groupIds[0].equals("")) ) //$NON-NLS-1$ 
		{
			this.configGroupIds = new String[groupIds.length];
			for(int i = 0; i<groupIds.length; i++)
			{
				configGroupIds[i] = groupIds[i];
			}
		}
		else {
			// default set
			this.configGroupIds = new String[0];
		}

		if (configGroupIds.length==0) { // returned default set
			this.keyMappings = aggregatedKeyMappings.get("");
		} else {
			// The host name is the key for the group remembered for this system; an empty result
			// means no group is remembered.
			String selectedGroupId = ConfigurationUtils.getConfigurationGroupId(systemName);
			if (selectedGroupId.length() == 0) {
				// no selected set and selects the first one.
				this.selectedIdx = 0;
				this.keyMappings = aggregatedKeyMappings.get(configGroupIds[selectedIdx]);
			}
			else {
				this.selectedIdx = mapSelectedSet(selectedGroupId);
				this.keyMappings = aggregatedKeyMappings.get(selectedGroupId);
			}
		}
		
		// isFirstSelected must exist before create() below, because createTreeViewer calls
		// setAllChecked, which reads isFirstSelected[selectedIdx] whenever there are groups.
		if (configGroupIds.length != 0) {
			isFirstSelected = new boolean[configGroupIds.length];
			for (int i= 0; i<configGroupIds.length; i++)
				isFirstSelected[i] = true;
		}
		
		Shell shell = this.getShell();
		if (shell != null && !shell.isDisposed())
		{
			this.getShell().setText(dialogTitle);
		}
		else
		{		// If create() has not been called yet, call it here so that the shell exists.
			this.create();
			this.getShell().setText(dialogTitle);
		}
	}
	
	/**
	 * Any close request, including the shell's close box, is ignored (returns false) unless
	 * updates are rejected for the selected group or OK has gone through okPressed; super.close()
	 * then disposes the shell.
	 */
	public boolean close() {
		if (ConfigurationUtils.isRejectConfigUpdates(subSystem,getConfigGroupId(selectedIdx)) || okPressed)
			return super.close();
		return false;
	}
	
	/**
	 * Builds the dialog body from top to bottom in a single-column grid: message label, then a
	 * group box that holds the optional drop-down, the tree, the selection buttons and the notify
	 * check box.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout layout= new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth= convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);		
		
		layout.verticalSpacing= convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing= convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.numColumns = 1;
		main.setLayout(layout);
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// create message descritpion label
		createMessageArea(main);
		
		detailsGroup = new Group(main, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		detailsGroup.setLayout(layout1);
		GridData detailsGridData = new GridData(GridData.FILL_BOTH);
		detailsGroup.setLayoutData(detailsGridData);

		detailsGroup.setVisible(true);
		// The drop-down appears only when real group ids were passed; with only the default set
		// there is nothing to choose.
		if (configGroupIds.length != 0)
			createDropDownListForGroups(detailsGroup);
		
		_treeViewer = createTreeViewer(detailsGroup);	
		
		createSelectButtons(detailsGroup);
		
		createCheckBox(detailsGroup);
		
		// Measured once, after all children exist, so handleEvent can later add exactly this
		// height to the shell.
		detailsSize = detailsGroup.computeSize(SWT.DEFAULT, SWT.DEFAULT);

		IWorkbench workbench = PlatformUI.getWorkbench();
		// Attaches the context help id to the parent, so a help request anywhere in the dialog
		// area opens that topic.
		workbench.getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.ptc0001");	//$NON-NLS-1$

		return main;
	}

	/**
	 * Builds a label and a read-only combo that lists each group with a description; combo item i
	 * corresponds to configGroupIds[i], and handleEvent relies on this when it reads the selection
	 * index.
	 */
	private void createDropDownListForGroups(Composite parent)
	{
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);

		// Get access control class
		IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl(pushtoclientProperties.getProductAccessControl());
		
		Composite setListWithLabel = new Composite(parent, SWT.FILL);
		GridLayout setListWithLabelL = new GridLayout();
		setListWithLabelL.numColumns = 2;
		setListWithLabel.setLayout(setListWithLabelL);
		GridData setListWithLabelD = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		setListWithLabel.setLayoutData(setListWithLabelD);
		
		// group label;
		Label labelG = new Label(setListWithLabel, SWT.NONE);
		labelG.setText(ConfigurationsCoreResources.LabelForGroupIdsDropDownList);
		
		// keep the backup of group Ids
		String[] configSetIdsForDisplay = new String[configGroupIds.length];
		for (int i =0; i<configGroupIds.length; i++)
		{
			configSetIdsForDisplay[i] = configGroupIds[i];
		}
		
		// set the description for default set
		if (configGroupIds[0].equals("")) //$NON-NLS-1$
		{
			// Entry 0 is shown as "default" when its id is empty; the keymapping file's group
			// description is appended when it is non-empty, for example "default : Team set".
			configSetIdsForDisplay[0] = "default";

			KeyMappingConfigurationFile configFile = 
				(KeyMappingConfigurationFile) configRegistry
						.getConfigurationFile("com.ibm.ftt.configurations.keymapping",
						configGroupIds[0], subSystem);
			if (KeyMappingUtils.getGroupDescription(configFile).length() != 0)
				configSetIdsForDisplay[0] += " : " + KeyMappingUtils.getGroupDescription(configFile);
		}
		
		// append the group descriptions to the remaining entries
		if (configSetIdsForDisplay.length > 1)
		{
			if (accessControl != null) {
				
				for (int i= 1; i<configSetIdsForDisplay.length; i++) // already set the _configSetIdsForDisplay[0]
				{
					// The access-control description is looked up with the group id appended to a
					// fixed prefix. A null or blank answer falls back to the keymapping file's
					// description, and a missing file leaves the bare id.
					String description = accessControl.getGroupDescription("FEK.PTC.CONFIG.ENABLED" + configSetIdsForDisplay[i], subSystem);
					if (description == null || description.trim().length() == 0)
					{
						// no description from access control, so get the description from keymapping file
						KeyMappingConfigurationFile configFile = 
							(KeyMappingConfigurationFile) configRegistry
									.getConfigurationFile("com.ibm.ftt.configurations.keymapping",
									configGroupIds[i], subSystem);
						if(configFile != null)
							configSetIdsForDisplay[i] += " : " + KeyMappingUtils.getGroupDescription(configFile); //$NON-NLS-1$
					}
					else
						configSetIdsForDisplay[i] += " : " + description; //$NON-NLS-1$
				}
			} else {
				// Without an access-control class, every non-default entry takes its description
				// from its keymapping file only.
				for (int i= 1; i<configSetIdsForDisplay.length; i++)
				{
					// get the description from keymapping file and set as the description of this selectable field.
					KeyMappingConfigurationFile configFile = 
						(KeyMappingConfigurationFile) configRegistry
								.getConfigurationFile("com.ibm.ftt.configurations.keymapping",
								configGroupIds[i], subSystem);
					if(configFile != null)
						configSetIdsForDisplay[i] += " : " + KeyMappingUtils.getGroupDescription(configFile);				
				}
			}
		}
		
		// The combo width follows the longest display string; see createCombo.
		int maxLength = calculateMaxLength(configSetIdsForDisplay);
		
		setIdDropDownList = createCombo(setListWithLabel,SWT.DROP_DOWN | SWT.READ_ONLY, maxLength);
		setIdDropDownList.setItems(configSetIdsForDisplay);
		setIdDropDownList.setToolTipText(ConfigurationsCoreResources.TooltipForSetIdsDropDownList);
		setIdDropDownList.addListener(SWT.Selection, this);
		String selectedGroupId = ConfigurationUtils.getConfigurationGroupId(systemName);
		// Preselects the remembered group, or index 0 when none is remembered or the id is not in
		// the list.
		setIdDropDownList.select(mapSelectedSet(selectedGroupId));
		
		// Once a group has been chosen for this subsystem, the combo is disabled and only shows
		// that choice.
		if (ConfigurationUtils.isConfigurationGroupSelected(subSystem))
			setIdDropDownList.setEnabled(false);
	}
	
	/**
	 * The width hint grows by 5 pixels per character above a 100-pixel base: a longest item of 20
	 * characters gives 200, 63 gives 415, and 64 or more is fixed at 500.
	 */
	private static Combo createCombo(Composite parent, int style, int maxLength) {
		Combo combo = new Combo(parent, style);
		GridData data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		// widen the combo with the longest entry, up to a fixed maximum
		if (maxLength < 64) 
			data.widthHint = 100 + maxLength *5;
		else
			data.widthHint = 500;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		combo.setLayoutData(data);
		return combo;
	}
	
	/**
	 * Wraps the message label in its own two-column composite, and setMessageLabelText chooses the
	 * text. Returns the parent that was passed in, not the new composite.
	 */
	protected Control createMessageArea(Composite parent) {
		
		// create composite
		Composite composite = new Composite(parent, SWT.NONE);
		
		// create layout for this composite
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		
		messageLabel = new Label(composite, SWT.WRAP);
		setMessageLabelText();
		
		return parent;
	}
	
	/**
	 * Chooses one of three messages from the update state of the selected group. The accept
	 * message is used when updates are not rejected; otherwise the with-group variant is used only
	 * when group capability is on, groups exist and none is yet chosen for the subsystem. Called
	 * again after each drop-down change, so the layout data is reapplied each time.
	 */
	private void setMessageLabelText()
	{
		
		if (ConfigurationUtils.isRejectConfigUpdates(subSystem,getConfigGroupId(selectedIdx)))
		{
			if (ConfigurationUtils.isGroupCapabilityEnabled())
			{
				if (!ConfigurationUtils.isConfigurationGroupSelected(subSystem) && configGroupIds.length != 0)
					messageLabel.setText(ConfigurationsCoreResources.Message_Update_ConfigurationFilesWithGroup);
				else 
					messageLabel.setText(ConfigurationsCoreResources.Message_Update_ConfigurationFiles);
			}
			else 
				messageLabel.setText(ConfigurationsCoreResources.Message_Update_ConfigurationFiles);
		}
		else
			messageLabel.setText(ConfigurationsCoreResources.Message_Accept_ConfigurationFiles);
		// The width hint gives a minimum message width, so the SWT.WRAP label wraps its text
		// instead of stretching the dialog.
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false)
		.hint(convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH),SWT.DEFAULT)
		.applyTo(messageLabel);
		
	}

	/**
	 * OK is created as the default button, so pressing Enter reaches okPressed.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// create the OK button only
		okButton = createButton(parent, IDialogConstants.OK_ID, ConfigurationsCoreResources.ButtonOK, true);
	}
	
	/**
	 * Builds the two-column checkbox tree for the selected group and returns it; the local
	 * variable shadows the _treeViewer field, which createDialogArea assigns from the return
	 * value. exist() picks the content provider mode: ExportEnabled when any file element is
	 * export enabled, otherwise KeymappingOnly with toBeGrayed set.
	 */
	private CheckboxTreeViewer createTreeViewer(Composite parent)
	{
		Composite tablePart = SystemWidgetHelpers.createComposite(parent, 1);
		GridLayout layoutP = new GridLayout();
		layoutP.numColumns = 3;
		GridData dataP = new GridData(GridData.FILL_HORIZONTAL|GridData.GRAB_VERTICAL);
		tablePart.setLayout(layoutP);
		tablePart.setLayoutData(dataP);
		
		// create tree viewer
		CheckboxTreeViewer _treeViewer = new CheckboxTreeViewer(tablePart, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
		_treeViewer.getTree().setLinesVisible(true);
		_treeViewer.getTree().setHeaderVisible(true);
		// Level 2 expands the root's children when the input is set, so file elements are visible
		// without clicking.
		_treeViewer.setAutoExpandLevel(2);
		GridData treeData = new GridData(GridData.FILL_BOTH);
		treeData.grabExcessHorizontalSpace = true;
		_treeViewer.getTree().setLayoutData(treeData);
		
		// configuration name column
		TreeViewerColumn column1 = new TreeViewerColumn(_treeViewer, SWT.NONE);
		column1.getColumn().setWidth(350);
		column1.getColumn().setMoveable(true);
		column1.getColumn().setText(ConfigurationsCoreResources.LabelForConfigurationColumn);
		
		// description column
		TreeViewerColumn column3 = new TreeViewerColumn(_treeViewer, SWT.NONE);
		column3.getColumn().setWidth(350);
		column3.getColumn().setMoveable(true);
		column3.getColumn().setText(ConfigurationsCoreResources.LabelForDescriptionColumn);
		
		// keyMappings is fetched again with the normalized group id, in which the empty string
		// stands for the default set.
		String groupId = getConfigGroupId(selectedIdx);
		keyMappings = aggregatedKeyMappings.get(groupId);
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		KeyMappingConfigurationFile configFile = 
					(KeyMappingConfigurationFile) configRegistry
						.getConfigurationFile("com.ibm.ftt.configurations.keymapping",
						groupId, subSystem);
		
		if (exist(ExportType.ExportEnabled))
		{
			// Both modes also receive the default set's map, together with the group's keymapping
			// file and the files to download.
			_treeViewer.setContentProvider(new PushtoclientConfirmationContentProvider(ExportType.ExportEnabled, configFile, 
											aggregatedKeyMappings.get(""), filesTobeDownloaded));
			toBeGrayed = false;
		}

		else 
		{
			_treeViewer.setContentProvider(new PushtoclientConfirmationContentProvider(ExportType.KeymappingOnly, configFile,
											aggregatedKeyMappings.get(""), filesTobeDownloaded));
			toBeGrayed = true;
		}
			
		_treeViewer.setLabelProvider(new ConfigurationFileLabelProvider());
		// The tree is rooted at the group's "Root" element.
		_treeViewer.setInput(createInputModel(keyMappings));
		_treeViewer.addSelectionChangedListener(this);
		_treeViewer.addCheckStateListener(this);
		// On this first build the group's isFirstSelected flag is still true, so setAllChecked
		// takes its initial branch and checks everything. Setting checks from code does not fire
		// check-state events, so checkStateChanged runs only for user clicks.
		setAllChecked(_treeViewer);
		// Runs after setAllChecked, so it overrides any enabling done there: the tree stays
		// read-only unless updates are rejected for the group.
		if (! ConfigurationUtils.isRejectConfigUpdates(subSystem,groupId))
			_treeViewer.getTree().setEnabled(false);
		return _treeViewer;		
	}
	
	/**
	 * Select All and Deselect All report to handleEvent through this listener; both are disabled
	 * under the same condition as the tree.
	 */
	public void createSelectButtons(Composite parent)
	{
		// create composite to put the buttons in
        Composite buttonComposite = new Composite(parent, SWT.NONE);
        buttonComposite.setFont(parent.getFont());
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;
        layout.makeColumnsEqualWidth = true;
        buttonComposite.setLayout(layout);
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        buttonComposite.setLayoutData(data);
		
        //create buttons
        selectAllButton = SystemWidgetHelpers.createPushButton(buttonComposite, ConfigurationsCoreResources.ButtonSelectAll, this, ConfigurationsCoreResources.TooltipForSelectButton);
        ((GridData) (selectAllButton.getLayoutData())).grabExcessHorizontalSpace = false;
        
        deselectAllButton = SystemWidgetHelpers.createPushButton(buttonComposite, ConfigurationsCoreResources.ButtonDeselectall, this, ConfigurationsCoreResources.TooltipForDeselectButton);
        ((GridData) (deselectAllButton.getLayoutData())).grabExcessHorizontalSpace = false;	 
        if (! ConfigurationUtils.isRejectConfigUpdates(subSystem,getConfigGroupId(selectedIdx)))
        {
        	selectAllButton.setEnabled(false);
        	deselectAllButton.setEnabled(false);
        }
	}
	
	/**
	 * The notify-none check box also reports to handleEvent, which writes the preference when the
	 * box is ticked.
	 */
	public void createCheckBox(Composite parent)
	{
		Composite boxCompo = SystemWidgetHelpers.createComposite(parent, 1);
		GridLayout layoutP = new GridLayout();
		layoutP.numColumns = 2;
		GridData dataP = new GridData(GridData.FILL_HORIZONTAL);
		boxCompo.setLayout(layoutP);
		boxCompo.setLayoutData(dataP);
		
        checkNotifyNone = SystemWidgetHelpers.createCheckBox(boxCompo, this, ConfigurationsCoreResources.Page_ButtonNotifyNone, ConfigurationsCoreResources.TooltipForNotNotifyUpdates);
	}

	/**
	 * Returns the element stored under "Root", or null when the map has no such entry.
	 */
	private KeyMappingElement createInputModel(HashMap<String, KeyMappingElement> targetKeyMappings)
	{
		KeyMappingElement rootElement = targetKeyMappings.get("Root");
		return rootElement;
	}

	/**
	 * Handles combo, button and check box events; the combo branch returns early, and each later
	 * branch matches one widget.
	 */
	public void handleEvent(Event event) {
		if (event.widget == setIdDropDownList) {
			
			// Switching groups repeats the setup of createTreeViewer for the new index: fetch
			// keyMappings again, rebuild the content provider in the right mode, reset the input
			// and restore the check states. isFirstSelected is cleared after a group's first
			// visit, so returning to that group restores its earlier toBeExported choices instead
			// of checking everything again.
			selectedIdx = setIdDropDownList.getSelectionIndex();
			String groupId = getConfigGroupId(selectedIdx);
			this.keyMappings = aggregatedKeyMappings.get(groupId);
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
			KeyMappingConfigurationFile configFile = 
						(KeyMappingConfigurationFile) configRegistry
							.getConfigurationFile("com.ibm.ftt.configurations.keymapping",
							groupId, subSystem);
			if (exist(ExportType.ExportEnabled))
			{
				_treeViewer.setContentProvider(new PushtoclientConfirmationContentProvider(ExportType.ExportEnabled, configFile, 
						aggregatedKeyMappings.get(""), filesTobeDownloaded));
				toBeGrayed = false;
			}
			else 
			{
				_treeViewer.setContentProvider(new PushtoclientConfirmationContentProvider(ExportType.KeymappingOnly, configFile,
													aggregatedKeyMappings.get(""), filesTobeDownloaded));
				toBeGrayed = true;
			}
			
			_treeViewer.setInput(createInputModel(keyMappings));
			setAllChecked(_treeViewer);
			// The enabled state of the tree and both buttons is set after setAllChecked so that it
			// overrides what setAllChecked did; the message is then recomputed for the new group.
			boolean isRejectConfigUpdates = ConfigurationUtils.isRejectConfigUpdates(subSystem,groupId);
			_treeViewer.getTree().setEnabled(isRejectConfigUpdates);
			selectAllButton.setEnabled(isRejectConfigUpdates);
			deselectAllButton.setEnabled(isRejectConfigUpdates);
			setMessageLabelText();
			_treeViewer.refresh();
			return;
		} else if  (event.widget == detailsButton && !detailsGroup.isVisible()) 	{
			
			// Grows the shell by the height measured in createDialogArea before the group becomes
			// visible.
			Point windowSize = getShell().getSize();
			getShell().setSize(new Point(windowSize.x, windowSize.y + detailsSize.y));
			detailsGroup.setVisible(true);
			detailsGroup.setEnabled(true);
		} 
		
		if (event.widget == checkNotifyNone)
		{
			// Only ticking the box writes the preference value 3; unticking it writes nothing.
			if (checkNotifyNone.getSelection())	
			{
				IPreferenceStore store = ConfigurationsCorePlugin.getDefault().getPreferenceStore();
				store.setValue("notifyOption", 3);
			}
		}
		
		if (event.widget == okButton) {
			setReturnCode(Window.OK);
			close();
		} 
		else if (event.widget == cancelButton) {
			setReturnCode(Window.CANCEL);
			close();
		} else if (event.widget == selectAllButton) {
			
			// Checks everything first so that getCheckedElements returns every element; each
			// element is then kept or unchecked case by case.
			_treeViewer.setAllChecked(true);
			// check leaf level
			Object[] checkedElements = _treeViewer.getCheckedElements();
			for (Object obj : checkedElements)
			{				
				KeyMappingElement element = (KeyMappingElement)obj;
				// Non-file elements and content-level entries are always marked for export.
				if ( element.getKeyElementType() != KeyElementType.FILE || element.getElementLevel() == ElementLevel.CONTENT)
				{					
					element.setTobeExported(true);
					continue;
				}
				// A file element is marked only when export is enabled; if it also has file export
				// visibility, every entry of its ConfigurationFile is marked and the gray state is
				// removed. Export-disabled files are unchecked again, and their toBeExported flag
				// is not changed here.
				if (element.isExortEnabled())
				{
					element.setTobeExported(true);
					if (element.isFileExportVisibility())
					{
						ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
						ConfigurationFile configFile = (ConfigurationFile) configRegistry
								.getConfigurationFile(element.getFileId(), getSelectedGroupId(), subSystem);
						configFile.setAllSelectedForExport(true);
						// Make all childs selectable.
						_treeViewer.setGrayed(element, false);
					}
				} 
				else 
					_treeViewer.setChecked(element, false);	
			}
		} else if (event.widget == deselectAllButton) {
			 // Collected before the setAllChecked(false) below, because after that call
			 // getCheckedElements would return nothing to reset.
			 Object[] elements = _treeViewer.getCheckedElements();
			 for (Object e: elements)
			 {
				 KeyMappingElement ke = (KeyMappingElement)e;
				 // reset the TobeExported property since deselect all should mean nothing will be exported.
				 ke.setTobeExported(false); 
				// File-level elements with file export visibility also clear every entry selection
				// in their ConfigurationFile.
				if (ke.isFileExportVisibility() && ke.getElementLevel() != ElementLevel.CONTENT)
				{
					ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
					ConfigurationFile configFile = (ConfigurationFile) configRegistry
							.getConfigurationFile(ke.getFileId(), getSelectedGroupId(), subSystem);
					configFile.setAllSelectedForExport(false);
					// Make all childs selectable.
					_treeViewer.setGrayed(ke, false);
				}
			 }
			 	 
			 _treeViewer.setAllChecked(false);
		}

	}
	/**
	 * Empty: selection changes trigger no action.
	 */
	public void selectionChanged(SelectionChangedEvent e) {
	}
	/**
	 * Applies a user's check or uncheck. Elements that are not content-level entries, and content
	 * entries whose parent lacks file export visibility, check or uncheck their whole subtree and
	 * update their export flags. Content entries under a visible parent go to
	 * contentLevelCheckStateChanged instead, so their selection is recorded in the parent's
	 * ConfigurationFile.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		final KeyMappingElement element = (KeyMappingElement)event.getElement();
		if (element.getElementLevel() != ElementLevel.CONTENT || !element.getParent().getExtensionProperties().isFileExportVisibility())
		{
			// set sub-tree checked
			if (event.getChecked())
				_treeViewer.setSubtreeChecked(element, true);
			else 
				_treeViewer.setSubtreeChecked(element, false);	
			
			// For a file element the parent follows its children. Checking makes the parent
			// checked once every counted sibling is checked; because isChecked returns false for
			// the unchecked state, unchecking any file child unchecks the parent. Example: with
			// three siblings that have updates and two already checked, checking the third checks
			// the parent.
			if (element.getKeyElementType() == KeyElementType.FILE )
			{
				KeyMappingElement parent = element.getParent();
				ArrayList<KeyMappingElement> childs = parent.getChild();
				
				if (childs != null && event.getChecked() && isChecked(childs, event.getChecked()))
					_treeViewer.setChecked(parent, event.getChecked());
				
				if (childs != null && !event.getChecked() && !isChecked(childs, event.getChecked()))
					_treeViewer.setChecked(parent, event.getChecked());
			}
			
			
			// Selects the clicked row without scrolling it into view (reveal is false).
			StructuredSelection selection = new StructuredSelection(element);
			_treeViewer.setSelection(selection, false);
			
			// Only the element and its direct children get the new toBeExported value; deeper
			// descendants are checked in the tree, but their flags are not touched here.
			element.setTobeExported(event.getChecked());		
			ArrayList<KeyMappingElement> list = element.getChild();
			
			Iterator<KeyMappingElement> childIterator = list.iterator();
			while (childIterator.hasNext())
			{
				KeyMappingElement child =  childIterator.next();
				child.setTobeExported(event.getChecked());
			}
			ConfigurationFileExtensionProperties properties = element.getExtensionProperties();
			// For a file whose entries are listed one by one, each entry from the content provider
			// goes through contentLevelCheckStateChanged so that the ConfigurationFile selections
			// match. The subtree is then checked again, because that call sets this element's own
			// state as the entries' parent.
			if (properties!=null && properties.isFileExportVisibility())
			{
				PushtoclientConfirmationContentProvider provider = (PushtoclientConfirmationContentProvider)_treeViewer.getContentProvider();
				Object[] elements = provider.getElements(element);
				for (Object e: elements)
				{
					KeyMappingElement ke = (KeyMappingElement)e;
					contentLevelCheckStateChanged(_treeViewer, ke, event.getChecked());
				}
				_treeViewer.setSubtreeChecked(element, event.getChecked());
			}
		}
		else
			contentLevelCheckStateChanged(_treeViewer, element, event.getChecked());
	}	
	
	/**
	 * Recursively clears the selected flag on every FILE element below the given element; non-file
	 * elements are only traversed, and the tree widget is not touched.
	 */
	public void clearSelectedElements(KeyMappingElement element)
	{
		if (element.getKeyElementType() != KeyElementType.FILE)
		{
			ArrayList<KeyMappingElement> list = element.getChild();
			for (int i = 0; i<list.size(); i++)
				clearSelectedElements(list.get(i));
			
			return;
		}
		else {
			element.setSelected(false);
		}
	}
	
	/**
	 * Returns the map of the group currently shown; its elements carry the toBeExported flags set
	 * in this dialog.
	 */
	public HashMap<String, KeyMappingElement> getKeyMappings()
	{
		return keyMappings;
	}
	
	/**
	 * Returns the empty string for the default set, otherwise the id at the current selection.
	 */
	public String getSelectedGroupId()
	{
		 if (configGroupIds.length == 0)
			 return "";
		 return getConfigGroupId(selectedIdx);
	}

	/**
	 * Uses selectedIdx for the lookup, and maps both the no-group case and an entry literally
	 * named "default" to the empty string, which is the default set's key.
	 */
	private String getConfigGroupId(int idx) {
		
		if (configGroupIds.length == 0)
			 return "";
		 if (configGroupIds[selectedIdx].equals("default")) {//$NON-NLS-1$
			 return "";
		 }
		return configGroupIds[selectedIdx];
	}
	
	/**
	 * Map the configuration set id to the index in the drop down list.
	 */
	private int mapSelectedSet(String setId)
	{
		for (int i=0; i<configGroupIds.length; i++)
		{
			 if (setId.equals(configGroupIds[i])) 
					return i;
		}
		// An id not in the list falls back to 0: "C" against {"", "A"} gives 0, and "" also gives
		// 0 because it matches the first entry.
		return 0;
		
	}
	
	/**
	 * True when at least one FILE element of keyMappings matches the type: export enabled for
	 * ExportEnabled, export disabled for KeymappingOnly; any other type never counts.
	 */
	private boolean exist(ExportType type)
	{
		int numOfSelected = 0;
		Iterator<Entry<String,KeyMappingElement>> entries = keyMappings.entrySet().iterator();		
		while (entries.hasNext()) 
		{
			Entry<String,KeyMappingElement> entry = entries.next();
			KeyMappingElement element = entry.getValue();
			if (element.getKeyElementType() == KeyElementType.FILE)
			{
				if ((type == ExportType.ExportEnabled) && element.isExortEnabled()) 
					numOfSelected++;
				if (type == ExportType.KeymappingOnly && !element.isExortEnabled())
					numOfSelected++;
			}
		}
		return (numOfSelected == 0) ? false : true;
	}
	
	/**
	 * Returns true if any file element of the current key mappings
	 * is marked to be exported.
	 */
	public boolean isSomeImported()
	{
		int numOfSelected = 0;
		Iterator<Entry<String,KeyMappingElement>> entries = keyMappings.entrySet().iterator();
		while (entries.hasNext()) 
		{
			Entry<String,KeyMappingElement> entry = entries.next();
			KeyMappingElement element = entry.getValue();
			// The flags counted here are set by checkStateChanged, the select buttons and
			// setAllChecked; non-file elements are ignored.
			if (element.getKeyElementType() == KeyElementType.FILE && element.isTobeExported())
			{
				numOfSelected++;
			}
		}
		return (numOfSelected == 0) ? false : true;
	}
	
	/**
	 * Returns true if some file element with available updates is marked to be exported,
	 * or if no file element is update enabled while some are update disabled
	 * with group capability enabled.
	 */
	public boolean isSomeSelected()
	{
		int numOfSelected = 0, numOfUpdateEnabled=0, numOfUpdateDisabled = 0;
		Iterator<Entry<String,KeyMappingElement>> entries = keyMappings.entrySet().iterator();
		while (entries.hasNext()) 
		{
			Entry<String,KeyMappingElement> entry = entries.next();
			KeyMappingElement element = entry.getValue();
			if (element.getKeyElementType() == KeyElementType.FILE)
			{
				if (!element.isUpdateEnabled() && ConfigurationUtils.isGroupCapabilityEnabled()) 
					numOfUpdateDisabled++;
				
				if (element.isTobeExported() && isUpdatesAvailable(element))
					numOfSelected++;
				
				if (element.isUpdateEnabled()) 
					numOfUpdateEnabled++;
			}
		}
		// Example: with group capability on and three file elements that are all update disabled,
		// numOfUpdateEnabled is 0 and numOfUpdateDisabled is 3, so the result is true even if none
		// is marked. With one enabled file, only marked files with updates count, either their own
		// or, under concatenation, the default set's.
		if (numOfUpdateEnabled == 0 && numOfUpdateDisabled != 0)
			return true;
		return (numOfSelected == 0) ? false : true;
	}
	
	/**
	 * When grouping is on, no group is chosen yet for the subsystem and something worth applying
	 * is selected, the user is asked to confirm first; any answer other than the first button (OK)
	 * returns and keeps this dialog open.
	 */
	protected void okPressed() {
		
		if (ConfigurationUtils.isGroupCapabilityEnabled() && !ConfigurationUtils.isConfigurationGroupSelected(subSystem))
		{	
			if (isSomeSelected()) 
			{
			PushtoclientMessageConfirmationDialog dialog = new 
					PushtoclientMessageConfirmationDialog(Display.getCurrent().getActiveShell(), 
					ConfigurationsCoreResources.ConfigurationGroupSelectionConfirmation, null, 
					ConfigurationsCoreResources.Message_ConfigurationGroupSelectionConfirmation,
					MessageDialog.INFORMATION, new String[]{ConfigurationsCoreResources.ButtonOK,ConfigurationsCoreResources.ButtonCancel}, 0, subSystem.getHostAliasName(), false);
				int ok = dialog.open();
				if (ok != 0)
					return;
			}
		}

		// Must be set before super.okPressed(), which sets the OK return code and calls close();
		// close() would refuse to close without it.
		okPressed = true;	// set okPressed to be true in order to close the dialog
		super.okPressed();

	}
	
	/**
	 * Sets check marks for the current tree input. The first visit to a group, or every call when
	 * there are no groups, checks everything and marks each element for export. Later visits
	 * rebuild the checks from each element's toBeExported flag and, for files with visible
	 * entries, from the ConfigurationFile selections.
	 */
	private void setAllChecked( CheckboxTreeViewer treeViewer )
	{
		boolean isInit = false;
		if (configGroupIds.length == 0) {
			treeViewer.setAllChecked(true);
			isInit = true;
		} else if (isFirstSelected[selectedIdx]) {
			treeViewer.setAllChecked(true);
			isFirstSelected[selectedIdx] = false;
			isInit = true;
		}
		if (isInit) {
			
			Object[] checkedElements = treeViewer.getCheckedElements();
			for (Object obj : checkedElements)
			{
				KeyMappingElement element = (KeyMappingElement)obj;
				element.setTobeExported(true);
				// In KeymappingOnly mode every element is gray-checked and the tree is disabled,
				// so nothing can be changed. The enabled state is set inside the loop, so with no
				// checked elements it stays as it was.
				if (toBeGrayed)
				{
					treeViewer.setGrayChecked(element, true);
					treeViewer.getTree().setEnabled(false);
				}
				else {
					treeViewer.getTree().setEnabled(true);
				}
			}
		} else {
			// The restore path walks keyMappings, not the tree, so every element in the map is
			// visited; elements that are not marked and not grayed are left untouched.
			Iterator<Entry<String,KeyMappingElement>> entries = keyMappings.entrySet().iterator();		
			while (entries.hasNext()) 
			{
				Entry<String,KeyMappingElement> entry = entries.next();
				KeyMappingElement element = entry.getValue();
				if (toBeGrayed)
				{
					treeViewer.setGrayChecked(element, true);
					treeViewer.getTree().setEnabled(false);
					
				}
				else if (element.isTobeExported())
				{
					treeViewer.setChecked(element, true);
					treeViewer.getTree().setEnabled(true);
					ConfigurationFileExtensionProperties properties = element.getExtensionProperties();
					if (properties!=null && properties.isFileExportVisibility())
					{
						// The stored selection of each entry is applied again through the
						// two-argument contentLevelCheckStateChanged.
						PushtoclientConfirmationContentProvider provider = (PushtoclientConfirmationContentProvider)_treeViewer.getContentProvider();
						Object[] elements = provider.getElements(element);
						for (Object e: elements)
						{
							KeyMappingElement ke = (KeyMappingElement)e;
							contentLevelCheckStateChanged(treeViewer, ke);
						}
					}
				}
			}
		}
	}
	
	// Check if all counted sub elements are checked; always false when checking the unchecked state
	private boolean isChecked(ArrayList<KeyMappingElement> childs, boolean checked) {
		
		int total = 0;
		int numofChecked =0;
		int numofUnchecked=0;
		
		for (int i=0; i<childs.size(); i++)
		{
			KeyMappingElement child = childs.get(i);
			// Only children with updates available that are not hidden count toward total.
			// Example: three children, one hidden by isToBeHided and the other two checked, give
			// total 2 and numofChecked 2, so the result is true.
			if (isUpdatesAvailable(child) && !isToBeHided(child))
			{
				total++;
				if (checked)
				{
					if (_treeViewer.getChecked(child))
						numofChecked++;
				}
				else 
				{
					if (!_treeViewer.getChecked(child))
						numofUnchecked++;
				}
			}
		}
		if (checked == true)
			return (numofChecked == total);
		else 
			return false;
	}
	
	/**
	 * The element's own flag is checked first; with group concatenation on, a file with no updates
	 * of its own still counts when the default set's element with the same file id has updates.
	 */
	private boolean isUpdatesAvailable(KeyMappingElement element)
	{

		if (element.isUpdatesAvailable()) // group's file
			return true;

		// check the default group's file
		HashMap<String, KeyMappingElement> defaultKeyMappings = aggregatedKeyMappings.get("");
		if (ConfigurationUtils.isGroupConcatenationCapabilityEnabled()) {
			KeyMappingElement defaultElement = defaultKeyMappings.get(element.getFileId());
			if (defaultElement != null && defaultElement.isUpdatesAvailable())
				return true;
		}
		return false;
	}	
	
	/**
	 * Returns true if group concatenation is enabled, a non-default group is selected
	 * and the element has no container path.
	 */
	private boolean isToBeHided(KeyMappingElement element)
	{
		String	groupId = getConfigGroupId(selectedIdx);
        if ( ConfigurationUtils.isGroupConcatenationCapabilityEnabled() )
        {   
                if (!groupId.equals("") && element.getContainerPath() == null)
                	return true;
        }
        return false;
	}
	
	/**
	 * Length of the longest string; 0 for an empty array.
	 */
	private int calculateMaxLength(String[] arrays) 
	{
		int max = 0;
		for (int i=0; i<arrays.length; i++) {
			if (arrays[i].length() > max)
				max = arrays[i].length();
		}
		return max;
	}
	
	/**
	 * Applies an entry's stored state again: reads whether the entry is selected in the parent's
	 * ConfigurationFile, updates the parent through the three-argument overload, then checks or
	 * unchecks the entry itself. The parent's file is looked up with the selected group id.
	 */
	protected void contentLevelCheckStateChanged( CheckboxTreeViewer treeViewer,
												 KeyMappingElement element)
	{
		KeyMappingElement parent = element.getParent(); // gets its container element
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
		.getConfigurationClassRegistry();		
		ConfigurationFile configFile = (ConfigurationFile) configRegistry
				.getConfigurationFile(parent.getFileId(), getSelectedGroupId(), subSystem);
					
		boolean checked = (boolean) configFile.isSelectedForExport(element.getFileId());
		contentLevelCheckStateChanged(treeViewer,element,checked);
		treeViewer.setChecked(element, checked);
	}
	
	/**
	 * Records the entry's selection in the parent's ConfigurationFile, then derives the parent's
	 * tri-state check from all entries of that file. Example: a file with three entries and two
	 * selected gets a gray check and toBeExported true; three selected gives a full check; none
	 * selected clears the parent's flag and unchecks its subtree.
	 */
	protected void contentLevelCheckStateChanged(CheckboxTreeViewer treeViewer,
			KeyMappingElement element, boolean checked) 
	{
		 
		KeyMappingElement parent = element.getParent(); // gets its container element
		
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();	
		ConfigurationFile configFile = (ConfigurationFile) configRegistry
				.getConfigurationFile(parent.getFileId(), getSelectedGroupId(), subSystem);
		configFile.setSelectedForExport(element.getFileId(), checked);
		
		Boolean isChecked = (checked);
		if (isChecked) 
		{
			parent.setTobeExported(true);
			if (configFile.hasAllSelectedFilesForExport())
			{
				treeViewer.setGrayed(parent, false);
				treeViewer.setChecked(parent, true);
			}
			else {
				treeViewer.setGrayChecked(parent, true);
			}
		} else {
			if (!configFile.hasAnySelectedFilesForExport())
			{
				parent.setTobeExported(false);
				treeViewer.setSubtreeChecked(parent, false);
			}
			else 
				treeViewer.setGrayChecked(parent, true);
		}
	}
}
