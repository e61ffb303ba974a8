package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationExportWizardPage;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileException;
import com.ibm.ftt.configurations.file.ConfigurationFileExtensionProperties;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingManager;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingUtils;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;

public class USSExportWizardPage extends WizardPage implements Listener, ISelectionChangedListener, ICheckStateListener, IDoubleClickListener, IConfigurationExportWizardPage, IConfigurationConstants
{
    
    //  Description:
    //    Contains the wizard page for:
    //    - Export global/system configuration based on selected Configuration Set ID.
    
    public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2014 All rights reserved."
  + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Storage Mapping manager
	 */
	private static KeyMappingManager storeMappingFactory;

  /**
   * The co-existing wizard page for another system
   */
	protected IConfigurationExportWizardPage anotherWizardPage;
	
  /**
   * The subsystem corresponding to this system
   */
	protected ISubSystem subSystem;
	
  /**
   * The name of the system for export
   */
	protected String systemName;
	
  /**
   * Reference to Configuration Class Registry to get configuration files
   */
	protected ConfigurationClassRegistry configRegistry;
  
	/**
   * Reference of key mapping configuration file
   */
	protected KeyMappingConfigurationFile keyConfigFile;
	
	/**
   * The key mappings
   */
  protected HashMap <String, KeyMappingElement> keyMappings;
  
  /**
   * The map for saving key mappings per configuration set id
   */
  protected HashMap <String, HashMap<String, KeyMappingElement>> savedKeyMappings;
  
  /**
   * the token to identify whether the system is primary or not.
   */
  protected boolean isPrimarySystem;
  
  /**
   * the token to identify whether the system is split or not.
   */
  protected boolean isSplit;
  
  protected int MaxItems = 0;
  protected int MaxItemsK = 3;
  protected int MaxWidth = 770;
  protected long magnification;
  protected int nameColumn_width = 300;
  protected int pathColumn_width = 300;
  protected int filemaskColumn_width = 130;
  protected int encodingColumn_width = 60;
  protected int descriptionColumn_width = 300;
  
  /**
   * The host selection combo box.
   */
  Combo hostSelection;
  
  /**
   * The dropdown list of configuration set ids
   */
  Combo setIdDropDownList;
  
  /**
   * The host of this system.
   */
  protected IHost host;

  /**
   * The list of selected hosts.
   */
  protected IHost[] hosts;

  /**
   * The configuration file Ids that will be exported
   */
  protected String[] configFileIds;

  /**
   * The Configuration Set Ids for keeping for this dropdown list.
   */
  protected String[] configSetIds;

  /**
   * The first time on this wizard panel
   */
  protected boolean[] isFirstSelected;
  
  /**
   * The selected index of this dropdown list
   */
  protected int selectedIdx;
  
  /**
   * The checkboxes for the configuration file Ids
   */
  Button[] fileIdCheckBox;
  
  /**
   * The Select All button.
   */
  Button selectAllButton;
  
  /**
   * The Deselect All button.
   */
  Button deselectAllButton;
  
  /**
   * The Show Properties checkbox.
   */
  Button showProperties;
  
  /**
   * Configuration group for checkboxes to be used to select the system configuration.
   */
  Group configurationGroup;

  /**
   * Keymapping group for checkboxes to be used to select the keymapping configuration.
   */
  Group keymappingGroup;
  
  /**
   * Container for the tree viewer to display system configuration.
   */
  CheckboxTreeViewer _treeViewer;

  /**
   * Container for the tree viewer to display key mapping configuration.
   */
  TreeViewer _treeViewerK;
  
  /**
   * Column containing each configuration file description.
   */
  TreeViewerColumn descriptionColumn;

  /**
   * Column containing each configuration file export path.
   */
  TreeViewerColumn pathColumn;
  
  /**
   * Column containing each configuration file filemask.
   */
  TreeViewerColumn filemaskColumn;

  /**
   * Column containing each configuration file encoding.
   */
  TreeViewerColumn encodingColumn;

  /**
   * Column containing each configuration file export path.
   */
  TreeViewerColumn pathColumnK;
  
  /**
   * Column containing each configuration file filemask.
   */
  TreeViewerColumn filemaskColumnK;

  /**
   * Column containing each configuration file encoding.
   */
  TreeViewerColumn encodingColumnK;
  
  /**
   * Constructor for USSExportWizardPage.
   */
  public USSExportWizardPage()
  {
    super("ExportWizard");
  }

  /**
   * Constructor for USSExportWizardPage.
   * 
   * @param host attached to this system
   * @param isPrimarySystem -- the token to identify whether the system is primary or not.
   * @param isSplit -- the token to identify whether the system is split or not.
   */
  public USSExportWizardPage(IHost host, boolean isPrimarySystem, boolean isSplit)
  {
    super("ExportWizard");
    
    this.host = host;
    this.systemName = host.getAliasName();
    
    // Display relevant title and description depending on system type
    if(isPrimarySystem){
      // Display Global page title and description
      setTitle(ConfigurationsCoreResources.ExportGlobalWizardPageTitle + " " + systemName);
      setDescription(ConfigurationsCoreResources.ExportGlobalConfiguration + " " + systemName);
    } else {
      setTitle(ConfigurationsCoreResources.ExportSystemWizardPageTitle + " " + systemName);
      setDescription(ConfigurationsCoreResources.ExportSystemConfiguration + " " + systemName);
    }

    List <String> folderList = null;
    
		// Load the authorized configuration set id list
    configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();

		subSystem = ConfigurationUtils.getSubsystem(systemName);
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);
		
		IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl(pushtoclientProperties.getConfigAccessControl());
		// If there is a valid access control object then get the authorized set ids
		if (accessControl != null) 
		    folderList = accessControl.getAuthorizedPushtoclientSetIds("FEK.PTC.CONFIG.ENABLED", subSystem);
		else {
		    // An empty access-control name means none was configured, so only a named but
		    // unregistered plugin is logged.
		    if (pushtoclientProperties.getConfigAccessControl().length() != 0)
		        LogUtil.log(IStatus.ERROR, "There is no registered Access Control plugin against " + pushtoclientProperties.getConfigAccessControl() ,"com.ibm.ftt.configurations.core");
		}
	
		// Keep Storage mapping Manager.
		storeMappingFactory = KeyMappingManager.getInstance();
		 
    // With no authorized set ids the page offers only the default set, and createTopControl then
    // hides the dropdown.
    if((folderList != null) && (folderList.size() != 0)){
  		// Set IDs for dropdown list.
  		configSetIds = new String[folderList.size() + 1];
  		// Slot 0 is always the default set, so configSetIds has one more entry than folderList and
  		// index i in the list is index i+1 here.
  		configSetIds[0] = "";
  		for(int i=1; i < configSetIds.length; i++){
  			configSetIds[i] = folderList.get(i - 1);
  		}

  		String selectedGroupId = ConfigurationUtils.getConfigurationGroupId(host.getHostName());
  		this.selectedIdx = mapSelectedSet(selectedGroupId);
  
  		try {
  			keyConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(getConfigSetId(selectedIdx), ConfigurationUtils.getSubsystem(systemName));
			} catch (ConfigurationFileException e) {
				LogUtil.log(IStatus.ERROR,"USSExportWizardPage constructor", "com.ibm.ftt.configurations.core", e);
			}
    } else {
      configSetIds = new String[1];
      configSetIds[0] = "";

  		try {
        keyConfigFile = storeMappingFactory.getKeyMappingConfigurationFile("", ConfigurationUtils.getSubsystem(systemName));
			} catch (ConfigurationFileException e) {
				LogUtil.log(IStatus.ERROR,"USSExportWizardPage constructor", "com.ibm.ftt.configurations.core", e);
			}
    }
    
    if(this.configSetIds.length != 0){
  		// One flag per set id, all true, so each set resets its check state only the first time it
  		// is shown.
  		isFirstSelected = new boolean[configSetIds.length];
  		for(int i = 0; i < configSetIds.length; i++){
  			isFirstSelected[i] = true;
  		}
    }
		
    // Create keymapping object
    keyMappings = getNewKeyMappings(keyConfigFile, isPrimarySystem);

    // Determine max items for system category.
    if (isPrimarySystem) {
      // Globals view -- Count the selectable system categories and types.
      HashMap <String, KeyMappingElement> temp = KeyMappingUtils.copyKeyMappings(keyConfigFile, false);
      // The +1 counts the root in addition to the export-enabled items; the globals view counts
      // from a non-primary copy of the mappings rather than keyMappings.
      MaxItems = ExportWizardUtils.countSize(temp.get("Root"), ExportType.ExportEnabled) + 1;
    } else {
      // System view -- Count the selectable system categories and types.
      MaxItems = ExportWizardUtils.countSize(keyMappings.get("Root"), ExportType.ExportEnabled) + 1;
    }

    // These are assigned last, so getNewKeyMappings above runs while isPrimarySystem is still
    // false; the argument is passed explicitly for that reason.
    this.isPrimarySystem = isPrimarySystem;
    this.isSplit = isSplit;
  }

	
  /**
   * Returns the saved key mappings of the selected group, creating them if not saved yet.
   * @param configFile - the keyMapping configuration file
   * @param isPrimary - is the primary configuration or not
   */
  protected HashMap<String, KeyMappingElement> getNewKeyMappings(KeyMappingConfigurationFile configFile, boolean isPrimary){
    if(savedKeyMappings == null){
      savedKeyMappings = new HashMap <String, HashMap<String, KeyMappingElement>>();
    }
    
    // Mappings are cached per set id, so switching sets and back keeps earlier check and edit
    // state; this depends on selectedIdx already pointing at the new set.
    String groupId = getSelectedGroupId();
    HashMap <String, KeyMappingElement> newKeyMappings = savedKeyMappings.get(groupId);
    if(newKeyMappings == null){
      // Built only on the first visit to a set; later calls return the same map instance even if
      // configFile differs.
      newKeyMappings = KeyMappingUtils.copyKeyMappings(configFile, isPrimary);
      this.savedKeyMappings.put(groupId, newKeyMappings);
    }
    
    return newKeyMappings;
  }
  
	/*
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent)
	{
		initializeDialogUnits(parent);
		
		// top level group
		Composite main = new Composite(parent, SWT.NONE);
		main.setFont(parent.getFont());
		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 1;
		mainLayout.makeColumnsEqualWidth = true;
		mainLayout.marginHeight=0;
		mainLayout.marginWidth=0;
		main.setLayout(mainLayout);
		GridData parent_data =new GridData(GridData.FILL_BOTH);
		main.setLayoutData(parent_data);
		
		// Set id dropdown list and Show Properties checkbox
		createTopControl(main);
		   
		// configuration tree label
		if (isPrimarySystem) {
		    configurationGroup = new Group(main, SWT.NONE);
		    configurationGroup.setText(ConfigurationsCoreResources.LabelGlobalConfiguration);
            PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.excf0002");

		} else {
	        configurationGroup = new Group(main, SWT.NONE);
		    configurationGroup.setText(ConfigurationsCoreResources.LabelSystemConfiguration);
            PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.excf0001");
		}

		GridLayout layout = new GridLayout();
		configurationGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		configurationGroup.setLayoutData(data);
		configurationGroup.setEnabled(true);
		
		// Create table part by combining table composite and its buttons.
		_treeViewer = createTreeViewerForExport(configurationGroup);
		
		// Select all / deselect all buttons.
		createButtons(configurationGroup);
		
		// key mapping group
		createKeymappingGroup(main);

		setControl(main);
	}

	/**
	 * Create the top control which contains the Show Properties checkbox and choice combo
	 * @param parent main parent
	 */
	private void createTopControl(Composite parent)
	{
	  // The dropdown is shown only when at least one named set exists besides the default.
	  if ((this.configSetIds.length == 0) || ((this.configSetIds.length == 1) && (this.configSetIds[0].equals("")))) {
	    createShowProperties(parent);
	  } else {
	    
	    Composite topBar = SystemWidgetHelpers.createComposite(parent, 2);
	    {	
	      GridLayout topBarL = new GridLayout();
	      topBarL.makeColumnsEqualWidth = true;
	      topBarL.numColumns = 2;
	      topBar.setLayout(topBarL);
	      GridData topBarD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	      topBarL.marginTop=0;
	      topBarL.marginBottom=0;
	      topBarL.marginHeight=0;
	      topBar.setLayoutData(topBarD);	    
	      this.createDropDownListForGroups(topBar);
	      this.createShowProperties(topBar);
	    }
	  }
	}

	/**
   * Create Confgiuration Set dropdown list
   * @param parent Main composite
   */
  private void createDropDownListForGroups(Composite parent){
	   // Create inner composite
    Composite setListWithLabel = new Composite(parent, SWT.SINGLE);
    GridLayout setListWithLabelL = new GridLayout();
    {
      setListWithLabelL.makeColumnsEqualWidth = true;
      setListWithLabelL.numColumns = 2;
      setListWithLabel.setLayout(setListWithLabelL);

      GridData setListWithLabelD = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
      setListWithLabel.setLayoutData(setListWithLabelD);
    }
		
		
    setIdDropDownList = SystemWidgetHelpers.createLabeledReadonlyCombo(setListWithLabel, this, 
    	ConfigurationsCoreResources.LabelForGroupIdsDropDownList, ConfigurationsCoreResources.TooltipForSetIdsDropDownList);

    String[] configSetIdsForDisplay = configSetIds;
    // configSetIdsForDisplay is the same array as configSetIds, so this overwrites slot 0 for the
    // whole page; getConfigSetId maps "default" back to "", and mapSelectedSet can no longer match
    // "" against slot 0 after this runs, falling back to index 0 anyway.
    configSetIdsForDisplay[0] = "default";
		setIdDropDownList.setItems(configSetIdsForDisplay);
		
		// Set the previously used group id.
		String selectedGroupId = ConfigurationUtils.getConfigurationGroupId(host.getHostName());
		this.selectedIdx = mapSelectedSet(selectedGroupId);
		setIdDropDownList.select(selectedIdx);
		
		// Disable if run with the group for edit session.
		if(ConfigurationUtils.isConfigurationGroupSelected(subSystem)){
			setIdDropDownList.setEnabled(false);
		}
  }
  
  /**
   * Create Composite for Show Properties checkbox
   * @param parent Top control composite
   */
	private void createShowProperties(Composite parent)
	{
    Composite fileList = SystemWidgetHelpers.createComposite(parent, 1);
    GridLayout layoutP = new GridLayout();
    {
      layoutP.makeColumnsEqualWidth = true;
      layoutP.numColumns = 1;
      GridData dataP = new GridData(GridData.HORIZONTAL_ALIGN_END);
      fileList.setLayout(layoutP);
      fileList.setLayoutData(dataP);
    }
    
		showProperties = SystemWidgetHelpers.createCheckBox(fileList, ConfigurationsCoreResources.LabelShowExportProperties, this);
		showProperties.setSelection(false);
	}
	
	/**
	 * Create Treeviewer for configurations.
	 * @param parent Parent composite used for table.
	 * @return CheckboxTreeViewer the configuration tree viewer.
	 */
	private CheckboxTreeViewer createTreeViewerForExport(Composite parent)
	{
     // Get the device resolution.
     Rectangle resolution = this.getShell().getDisplay().getPrimaryMonitor().getBounds();
     // Scales widths against a 1440-pixel-wide primary monitor; a 2880-wide screen gives
     // magnification 200, so the 770 minimum tree width becomes 1540.
     magnification = ((100 * resolution.width) / 1440);
    
	    // Create this table in a composite.
	    Composite tablePart = SystemWidgetHelpers.createComposite(parent, 1);
	    GridLayout layoutP = new GridLayout();
	    {
	      layoutP.numColumns = 2;
	      GridData dataP = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL);
	      tablePart.setLayout(layoutP);
	      tablePart.setLayoutData(dataP);
	    }
	    
     // Create the checkbox tree viewer table.
     CheckboxTreeViewer treeViewer = new CheckboxTreeViewer(tablePart, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
     treeViewer.getTree().setLinesVisible(true);
     treeViewer.getTree().setHeaderVisible(true);
     treeViewer.setAutoExpandLevel(2);
     {
       GridData treeData =new GridData(GridData.FILL_BOTH);
       treeData.grabExcessHorizontalSpace = true;
       // Integer math on a long: with magnification 75 the minimum width is 770*75/100 = 577.
       treeData.minimumWidth = (int)((MaxWidth * magnification) / 100);
       treeViewer.getTree().setLayoutData(treeData);
     }
     
     // Create Checkbox and configuration name column.
     TreeViewerColumn column1 = new TreeViewerColumn(treeViewer, SWT.NONE);
     column1.getColumn().setWidth(nameColumn_width);
     column1.getColumn().setMoveable(true);
     column1.getColumn().setText(ConfigurationsCoreResources.LabelForConfigurationColumn);   
     
     // Create description column.
     descriptionColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
     descriptionColumn.getColumn().setWidth(descriptionColumn_width);
     descriptionColumn.getColumn().setMoveable(true);
     descriptionColumn.getColumn().setText("Description");   

     // Create path column.
     pathColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
     pathColumn.getColumn().setWidth(0);
     pathColumn.getColumn().setMoveable(true);
     pathColumn.getColumn().setText(ConfigurationsCoreResources.LabelForExportPathColumn);   
     
     // Create filemask column.
     filemaskColumn = new TreeViewerColumn (treeViewer, SWT.NONE);
     filemaskColumn.getColumn().setWidth(0);
     filemaskColumn.getColumn().setMoveable(true);
     filemaskColumn.getColumn().setText(ConfigurationsCoreResources.LableForFileMaskColumn);   
     
     // Create encoding column.
     encodingColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
     encodingColumn.getColumn().setWidth(0);
     encodingColumn.getColumn().setMoveable(true);
     encodingColumn.getColumn().setText(ConfigurationsCoreResources.LabelForEncodingColumn);   
     
     // Set the label provider, content provider and input.
     treeViewer.setLabelProvider (new ConfigurationFileLabelProvider());
     treeViewer.setContentProvider (new ConfigurationFileContentProvider (ExportType.ExportEnabled, keyConfigFile) );
		 treeViewer.setInput (createInputModel(keyMappings));
     
     treeViewer.addSelectionChangedListener(this);
     treeViewer.addCheckStateListener(this);
     treeViewer.addDoubleClickListener(this);

     this.setAllChecked(treeViewer);
     
     return treeViewer;
	}
	
	/**
	 * Create Keymapping GUI.
	 * @param parent - parent control
	 */
	private void createKeymappingGroup(Composite parent) {
     keymappingGroup = new Group(parent, SWT.NONE);
     keymappingGroup.setText(ConfigurationsCoreResources.LabelKeymappingUpdate);
     GridLayout layoutK = new GridLayout();
     keymappingGroup.setLayout(layoutK);
     GridData dataK = new GridData(GridData.FILL_BOTH);
     keymappingGroup.setLayoutData(dataK);
     keymappingGroup.setEnabled(true);
     
     _treeViewerK = createTreeViewerForKeymapping(keymappingGroup);
     
     return;
	}
	
	/**
   * Create Treeviewer for key mappings.
   * @param parent Parent composite used for table.
   * @return TreeViewer the key mapping tree viewer.
   */
  private TreeViewer createTreeViewerForKeymapping(Composite parent)
  {
     // Get the device resolution.
     Rectangle resolution = this.getShell().getDisplay().getPrimaryMonitor().getBounds();
     magnification = ((100 * resolution.width) / 1440);
  
     // Create this table in a composite.
     Composite tablePart = SystemWidgetHelpers.createComposite(parent, 1);
     GridLayout layoutP = new GridLayout();
     {
       layoutP.numColumns = 2;
       layoutP.verticalSpacing = 0;
       layoutP.marginTop = 0;
       GridData dataP = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL);
       tablePart.setLayout(layoutP);
       tablePart.setLayoutData(dataP);
     }
     
     // Create the tree viewer table.
     TreeViewer treeViewer = new TreeViewer(tablePart, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
     treeViewer.getTree().setLinesVisible(true);
     treeViewer.getTree().setHeaderVisible(true);
     treeViewer.setAutoExpandLevel(2);
     
     {
       GridData treeData =new GridData(GridData.FILL_BOTH);
       treeData.grabExcessHorizontalSpace = true;
       treeData.minimumWidth = (int)((MaxWidth * magnification) / 100);
       treeViewer.getTree().setLayoutData(treeData);
     }

     // Create configuration name column.
     TreeViewerColumn column1 = new TreeViewerColumn(treeViewer, SWT.NONE);
     column1.getColumn().setWidth(nameColumn_width);
     column1.getColumn().setMoveable(true);
     column1.getColumn().setText(ConfigurationsCoreResources.LabelForConfigurationColumn);   

     // Create path column.
     pathColumnK = new TreeViewerColumn(treeViewer, SWT.NONE);
     pathColumnK.getColumn().setWidth(0);
     pathColumnK.getColumn().setMoveable(true);
     pathColumnK.getColumn().setText(ConfigurationsCoreResources.LabelForExportPathColumn);   
     
     // Create filemask column.
     filemaskColumnK = new TreeViewerColumn (treeViewer, SWT.NONE);
     filemaskColumnK.getColumn().setWidth(0);
     filemaskColumnK.getColumn().setMoveable(true);
     filemaskColumnK.getColumn().setText(ConfigurationsCoreResources.LableForFileMaskColumn);   
        
     // Create encoding column.
     encodingColumnK = new TreeViewerColumn(treeViewer, SWT.NONE);
     encodingColumnK.getColumn().setWidth(0);
     encodingColumnK.getColumn().setMoveable(true);
     encodingColumnK.getColumn().setText(ConfigurationsCoreResources.LabelForEncodingColumn);   

     // Set the label provider, content provider and input.
     treeViewer.setLabelProvider (new ConfigurationFileLabelProvider());
     treeViewer.setContentProvider (new ConfigurationFileContentProvider (ExportType.KeymappingOnly, keyConfigFile) );
     treeViewer.setInput (createInputModel(keyMappings));

     treeViewer.addSelectionChangedListener(this);
     treeViewer.addDoubleClickListener(this);

     return treeViewer;
  }
  
  /**
   * Create Buttons for update possibilities.
   * @param parent
   */
  public void createButtons(Composite parent)
  {
    Composite buttonComposite = new Composite(parent, SWT.NONE);

    buttonComposite.setFont(parent.getFont());

    GridLayout layout = new GridLayout();
    layout.numColumns = 3;
    layout.makeColumnsEqualWidth = true;
    buttonComposite.setLayout(layout);
    buttonComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
          | GridData.VERTICAL_ALIGN_FILL));

    selectAllButton =
      SystemWidgetHelpers.createPushButton(buttonComposite, ConfigurationsCoreResources.ButtonSelectAll, this, ConfigurationsCoreResources.TooltipForSelectButton);
    ( (GridData)selectAllButton.getLayoutData()).grabExcessHorizontalSpace = false;
    this.deselectAllButton =
    	SystemWidgetHelpers.createPushButton(buttonComposite, ConfigurationsCoreResources.ButtonDeselectall, this, ConfigurationsCoreResources.TooltipForDeselectButton);
    ((GridData)deselectAllButton.getLayoutData()).grabExcessHorizontalSpace = false;
  }
  
  /**
   * Create Treeviewer input model by using custom tree element classes.
   * @return KeyMappingElement the root tree element.
   */
  private KeyMappingElement createInputModel (HashMap <String, KeyMappingElement> keyMappings)
  {
    return keyMappings.get("Root");
  }
  
  /**
   * Interface to set handler for caller
   * @param event For this selected item if not null.
   */
  public void handleEvent(Event event){
    
    // Changing the set reloads the key mapping file, swaps in that set's cached mappings, resets
    // or restores checks, and pushes the new set id to the paired page.
    if(event.widget == setIdDropDownList){
      // Get selected configuration file   
      this.selectedIdx = setIdDropDownList.getSelectionIndex();

      try {
        keyConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(getConfigSetId(selectedIdx), ConfigurationUtils.getSubsystem(systemName));
      } catch (ConfigurationFileException e) {
        LogUtil.log(IStatus.ERROR,"USSExportWizardPage handleEvent()", "com.ibm.ftt.configurations.core", e);
      }
      
      keyMappings = getNewKeyMappings(keyConfigFile, isPrimarySystem);
      
      // _treeViewer set input, and refresh
      this._treeViewer.setInput (this.createInputModel(keyMappings));
      this.setAllChecked(this._treeViewer);
      this._treeViewer.refresh();
      
      // _treeViewerK set input, and refresh
      this._treeViewerK.setInput (this.createInputModel(keyMappings));
      this._treeViewerK.refresh();
      
      // Notify the change of selected configuration set id to another page(system)
      if (anotherWizardPage != null){
        ((USSExportWizardPage)this.anotherWizardPage).changeGroupId(getConfigSetId(selectedIdx));
      }

    } else if(event.widget == showProperties){
      // Hidden property columns are kept at width 0 rather than removed, so toggling only resizes
      // them on both trees.
      if(showProperties.getSelection()){
        pathColumn.getColumn().setWidth(pathColumn_width);
        filemaskColumn.getColumn().setWidth(filemaskColumn_width);
        encodingColumn.getColumn().setWidth(encodingColumn_width);
        pathColumnK.getColumn().setWidth(pathColumn_width);
        filemaskColumnK.getColumn().setWidth(filemaskColumn_width);
        encodingColumnK.getColumn().setWidth(encodingColumn_width);
      } else {
        pathColumn.getColumn().setWidth(0);
        filemaskColumn.getColumn().setWidth(0);
        encodingColumn.getColumn().setWidth(0);
        pathColumnK.getColumn().setWidth(0);
        filemaskColumnK.getColumn().setWidth(0);
        encodingColumnK.getColumn().setWidth(0);
      }
    }
    
		if(event.widget == selectAllButton){
			// Set all checks to true for the entire tree
			this._treeViewer.setAllChecked(true);
			// Get all checked elements and mark these as tobe exported
			Object [] checkedElements = this._treeViewer.getCheckedElements();
			for(Object check : checkedElements){
		      KeyMappingElement element = (KeyMappingElement)check;
			  // Content-level rows are skipped here; only file rows and groups are adjusted after
			  // the blanket check.
			  if (element.getKeyElementType() == KeyElementType.FILE && element.getElementLevel() != ElementLevel.CONTENT) {
			    // For parent records that do not have collapsable sub elements to select
				  if (element.isExortEnabled() == true) {
				    element.setTobeExported(true);
					  // Check if file has multiple elements
					  if (element.isFileExportVisibility() == true) {
				    	// Set all elements of a file to export
					  	ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
					    ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(element.getFileId(), this.getSelectedGroupId(), subSystem);
					    configFile.setAllSelectedForExport(true);
					    // The file is fully selected, so its gray partial state is cleared.
					    this._treeViewer.setGrayed(element, false);
					  }
			    } else {
			      // Need to uncheck this element
					  _treeViewer.setChecked(element, false);
			    }
			  } else {
				  if (element.getKeyElementType() == KeyElementType.GROUP) {
				    boolean childExportEnabled = ExportWizardUtils.isChildsExportEnabled(element);
				    // Ensure that groups with no selectable elements are unchecked
				    if (!childExportEnabled) _treeViewer.setChecked(element, false);
				  }
			  }
			}
		}
		
		if(event.widget == deselectAllButton){
			// Set all checkboxes to false for the entire tree
			this._treeViewer.setAllChecked(false);

			// Get all elements and uncheck these
			Object [] elements = keyMappings.values().toArray();
			for(Object check : elements){
				KeyMappingElement element = (KeyMappingElement)check;
				element.setTobeExported(false);
			  if ((element.isFileExportVisibility() == true) && (element.getElementLevel() != ElementLevel.CONTENT)) {
				  ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
				  ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(element.getFileId(), this.getSelectedGroupId(), subSystem);
				  configFile.setAllSelectedForExport(false);
				  this._treeViewer.setGrayed(element, false);
				}
			}
		}
	}
	
	/**
	 * change the group id this.
	 * @param newGroupId - new group id.
	 */
	protected void changeGroupId(String newGroupId){
	  selectedIdx = mapSelectedSet(newGroupId);
	  keyConfigFile = (KeyMappingConfigurationFile)this.configRegistry.findConfigurationFile("com.ibm.ftt.configurations.keymapping", newGroupId, this.systemName);
	  keyMappings = getNewKeyMappings(keyConfigFile, isPrimarySystem);
          _treeViewer.setInput (this.createInputModel(keyMappings));
	  _treeViewer.refresh();
	  _treeViewerK.setInput (this.createInputModel(keyMappings));
	  _treeViewerK.refresh();
	  return;
	}
	
	/**
	 * Returns the currently selected {@link IHost}.
	 * 
	 * @return the currently selected {@link IHost}.
	 */
	
	public IHost getSelectedHost(){
		return hosts[hostSelection.getSelectionIndex()];
	}
	
	/**
	 * Returns the array of selected Configuration File Ids.
	 * 
	 * @return the array of selected Configuration File Ids
	 */
	public String[] getSelectedConfigurationIds()
	{
		 int j = 0;
		 String [] selectedFileIds = new String[this.configFileIds.length];
	   
	   for(int i=0; i < this.configFileIds.length; i++){
		   // Selected ids are packed at the front; trailing slots stay null when not every box is
		   // checked.
		   if(this.fileIdCheckBox[i].getSelection()){
			   selectedFileIds[j] = this.configFileIds[i];		   
			   j++;
		   }
     }
	   return selectedFileIds.clone();
	}
	
	
	/**
	 * Launch PropertiesEdit dialog
	 * @param fileId - user choose file 
	 */
	public void editConfigurationFile(String fileId){
	  
	  ConfigurationPropertiesEditDialog editDialog = new ConfigurationPropertiesEditDialog (this.getContainer().getShell(), keyMappings);
	  editDialog.create();
	  editDialog.getShell().setText(ConfigurationsCoreResources.EditPropertiesDialogTitle);
	  
	  // Open Editview
	  int result = editDialog.open();
	  // 0 is the OK return code of a JFace dialog; on cancel the trees are not refreshed.
	  if(result == 0){
		  // If user choose ok, do refresh the filetable with own data in editview.
		  this._treeViewer.refresh();
		  this._treeViewerK.refresh();
	  }
	}
	
  /**
   * Marks the selected elements of the tree as selected.
	 * @see ISelectionChangedListener#selectionChanged
	 */
  public void selectionChanged(SelectionChangedEvent event) {

      // Get the selected elements
      KeyMappingElement root = (KeyMappingElement)this._treeViewer.getInput();
      // Only file elements carry the selected flag, so all are cleared before marking the new
      // selection.
      this.clearSelectedElements(root);

      IStructuredSelection selects = (IStructuredSelection)(event.getSelection() );
      for(Object element: selects.toArray() )
      {
    	  if(((KeyMappingElement)element).getKeyElementType() == KeyElementType.FILE){
            ((KeyMappingElement)element).setSelected(true);
          } else {
        	  // For groups set the the first child element as selected.
        	  ArrayList<KeyMappingElement> list = 
        		  ((KeyMappingElement)element).getChild();
        	  // A group selection marks its first child; a group with no children would fail here.
        	  KeyMappingElement first = list.get(0);
        	  first.setSelected(true);
          }
      }

      return;
    }  
      
    public void doubleClick(DoubleClickEvent event){
    	return;
    }
    
    public void checkStateChanged(CheckStateChangedEvent event)
    {
    	KeyMappingElement element = (KeyMappingElement)event.getElement();
    	
    	// Handle content elements of files with export visibility
    	if (element.getElementLevel() == ElementLevel.CONTENT && element.getParent().getExtensionProperties().isFileExportVisibility() == true) {
    		// Content level element	
    		contentLevelCheckStateChanged(this._treeViewer, element, event.getChecked());
    	} else {
        	// Handle situations for non content elements.
		if (event.getChecked()) {
		    if(element.getKeyElementType() ==  KeyElementType.GROUP){
              ArrayList<KeyMappingElement> list = 
                element.getChild();
              Iterator<KeyMappingElement> pools = list.iterator();
              boolean flag = false;
              while(pools.hasNext()){
                KeyMappingElement child = pools.next();
                if(child.isExortEnabled()){
                  child.setTobeExported(event.getChecked());
                } else {
                  // If any child cannot be exported, the group box is not propagated to the
                  // subtree.
                  flag = true;
                }
              }
              if(!flag){
                element.setSelected(true);
                this._treeViewer.setSubtreeChecked(element, true);
              }
            } else {
              element.setTobeExported(event.getChecked());
              
              StructuredSelection  selection = new StructuredSelection (element);
              this._treeViewer.setSelection(selection, false);

              KeyMappingElement root = (KeyMappingElement)this._treeViewer.getInput();
              this.clearSelectedElements(root);
              element.setSelected(true);
            }
          }
          else {
            // Unchecking always clears the whole subtree, whatever each child's export setting.
            this._treeViewer.setSubtreeChecked(element, false);

            element.setTobeExported(event.getChecked());
            StructuredSelection  selection = new StructuredSelection (element);
            this._treeViewer.setSelection(selection, false);
            
            KeyMappingElement root = (KeyMappingElement)this._treeViewer.getInput();
            this.clearSelectedElements(root);
            element.setSelected(true);
          }

          // Processing for case that has content level.
          ConfigurationFileExtensionProperties properties = element.getExtensionProperties();
          // Files with per-element export push the new state into every content element and then
          // the subtree.
          if (properties != null && properties.isFileExportVisibility()){
            ConfigurationFileContentProvider provider = (ConfigurationFileContentProvider)this._treeViewer.getContentProvider();
            for(Object child: provider.getElements(element)){
              contentLevelCheckStateChanged(this._treeViewer, (KeyMappingElement)child, event.getChecked());
            }
            
            this._treeViewer.setSubtreeChecked(element, event.getChecked());
          }
		}
		    
	// Finally all export-enabled direct children follow the event state, and all are cleared on
	// uncheck, including the content-row case.
	ArrayList<KeyMappingElement> list = element.getChild();
	Iterator<KeyMappingElement> pools = list.iterator();

	while(pools.hasNext()){
		KeyMappingElement child = pools.next();
		if(child.isExortEnabled() || !event.getChecked()){
			child.setTobeExported(event.getChecked());
		}
	}    		
    }
      
  /**
   * @see IConfigurationExportWizardPage#getKeyMappingConfigurationFile
   */
  public IConfigurationFile getKeyMappingConfigurationFile(){
	  return keyConfigFile;
  }

  /** 
   * @see IConfigurationExportWizardPage#getKeyMappings
   */
  public HashMap <String, KeyMappingElement> getKeyMappings(){
    return this.keyMappings;
  }
  
  /** 
   * @see IWizardPage#getNextPage
   */
  public IWizardPage getNextPage(){
    // Both the dropdown and a paired page are needed; the selected index is shared with the paired
    // page before leaving.
    if( (this.setIdDropDownList != null) && (this.anotherWizardPage != null) ){
      this.anotherWizardPage.setSelectedSetIdx(this.selectedIdx);
      this.setIdDropDownList.select(this.selectedIdx);
      
      // Group ids compare case-insensitively; a matching file means no reload is needed.
      if(keyConfigFile.getGroupId().equalsIgnoreCase(getConfigSetId(selectedIdx))){
        return super.getNextPage();
      }
      
      keyConfigFile = (KeyMappingConfigurationFile)this.configRegistry.findConfigurationFile("com.ibm.ftt.configurations.keymapping", getConfigSetId(selectedIdx), this.systemName);
      keyMappings = getNewKeyMappings(keyConfigFile, isPrimarySystem);
      _treeViewer.setInput (this.createInputModel(keyMappings));
      _treeViewer.refresh();
      _treeViewerK.setInput (this.createInputModel(keyMappings));
      _treeViewerK.refresh();
    }
    return super.getNextPage();
  }

  /** 
   * @see IWizardPage#getPreviousPage
   */
  public IWizardPage getPreviousPage(){
    if( (this.setIdDropDownList != null) && (this.anotherWizardPage != null) ){
      this.anotherWizardPage.setSelectedSetIdx(this.selectedIdx);
      this.setIdDropDownList.select(this.selectedIdx);
      
      if(keyConfigFile.getGroupId().equalsIgnoreCase(getConfigSetId(selectedIdx))){
        return super.getPreviousPage();
      }
      
      keyConfigFile = (KeyMappingConfigurationFile)this.configRegistry.findConfigurationFile("com.ibm.ftt.configurations.keymapping", getConfigSetId(selectedIdx), this.systemName);
      keyMappings = getNewKeyMappings(keyConfigFile, isPrimarySystem);
      _treeViewer.setInput (this.createInputModel(keyMappings));
      _treeViewer.refresh();
      _treeViewerK.setInput (this.createInputModel(keyMappings));
      _treeViewerK.refresh();
    }
    return super.getPreviousPage();
  }

  /** 
   * @see IConfigurationExportWizardPage#getHost
   */
  public IHost getHost(){
    return this.host;
  }
  
  /** 
   * @see IConfigurationExportWizardPage#isPrimarySystem
   */
  public boolean isPrimarySystem(){
    return this.isPrimarySystem;
  }

  /** 
   * @see IConfigurationExportWizardPage#isSplit
   */
  public boolean isSplit(){
    return this.isSplit;
  }

  /**
   * clear all selected elements
   * @param element - key mapping root element
   */
  public void clearSelectedElements(KeyMappingElement element){
      // If the element is not file, go down to the child of the element.
    if(element.getKeyElementType() != KeyElementType.FILE){
      ArrayList<KeyMappingElement> list = 
        element.getChild();
      for(int i=0; i < list.size(); i++){
        this.clearSelectedElements(list.get(i));
      }
	  } else {
      element.setSelected(false);
	  }
    
    return;
  }
  
  /**
   * Interface to IConfigurationExportWizardPage
   * @return selected group id name.
   */
  public String getSelectedGroupId(){
    return getConfigSetId(selectedIdx);
  }

  /**
   * Interface for setting the reference for another wizard page
   * @param exportWizardPage - IConfigurationExportWizardPage for another host
   */
  public void setExportWizardPage(IConfigurationExportWizardPage exportWizardPage){
    // The pairing is recorded only when the page has at least one set id.
    if(configSetIds.length != 0){
      this.anotherWizardPage = exportWizardPage;
    }
  }
  
  public void setSelectedSetIdx(int selectedSetIdx)
  {
    this.selectedIdx = selectedSetIdx;
  }

  /**
   * Map the selected configuration set id.
   * @return configSetIds[idx], or an empty string for the default set
   */
  private String getConfigSetId(int idx){
    // Any bad index, including a selectedIdx beyond the array, is traced and treated as the
    // default set "" instead of throwing.
    try {
      if(configSetIds.length == 0){
        return "";
      } else if(configSetIds[idx].equals("default")){
        return "";
      }
	} catch(Throwable e) {
	    Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
	    	System.getProperty("line.separator") + ConfigurationUtils.blanks(40) + e.toString() + " configSetIds.length=" + configSetIds.length + ",  selectedIdx=" + idx);
		return "";
    }
    return configSetIds[idx];
  }
  
  /**
   * Map the selected configuration set id.
   * @return selected Index
   */
  private int mapSelectedSet(String setId){

    for(int i=0; i < configSetIds.length; i++){
      if(setId.equals(configSetIds[i])){
        return i;
      }
    }

    // An unknown or unmatched set id falls back to index 0, the default set.
    return 0;
 }
   
  /**
   * Initializes the check states of the tree for the selected configuration set Id
   * @param treeViewer the treeviewer with the file tree
   */
  private void setAllChecked(CheckboxTreeViewer treeViewer) {

      boolean isInit = false;

      // Each set's tree is cleared once on first display; afterwards the check state is rebuilt
      // from the cached isTobeExported flags.
      if(configSetIds.length == 0){
          treeViewer.setAllChecked(false);
          isInit = true;
      } else if(isFirstSelected[selectedIdx]){    	  
          treeViewer.setAllChecked(false);
          isFirstSelected[selectedIdx] = false;
          isInit = true;
      } 
      
      // First display of this set
      if (isInit) {
    	  	// Get all checked elements and mark these as tobe exported
    	  	Object [] checkedElements = treeViewer.getCheckedElements();
    	  	for(Object check : checkedElements){
    	  		KeyMappingElement element = (KeyMappingElement)check;
    	  		element.setTobeExported(true);
    	  	}
      } else {
    	  // Check all configured elements of a tree
    	Iterator<Map.Entry<String, KeyMappingElement>> entries = keyMappings.entrySet().iterator();
    	while (entries.hasNext()) {
		    Map.Entry<String, KeyMappingElement> pairs = entries.next();
		    KeyMappingElement element = pairs.getValue();
  	    	if (element.isTobeExported() == true) {
  	    		treeViewer.setChecked(element, true);
  	    		treeViewer.getTree().setEnabled(true);
  			
  	    		// Check the sub elements of files with export visibility
  	    		ConfigurationFileExtensionProperties properties = element.getExtensionProperties();

  	    		if (properties != null && properties.isFileExportVisibility()){
  	    			// Uses the main tree's content provider even when another viewer is passed in.
  	    			ConfigurationFileContentProvider provider = (ConfigurationFileContentProvider)this._treeViewer.getContentProvider();
  	    			for(Object child: provider.getElements(element)){
  	    				// For each sub element call contentLevelCheckStateChanged
  	    				contentLevelCheckStateChanged(treeViewer, (KeyMappingElement)child);
  	    			}
  	    		}
  	    	}
      	
		}
    			   		    		
      }
  }
  
  /**
   * Calls contentLevelCheckStateChanged using the stored export selection of the element
   * @param treeViewer the treeviewer with the file tree
   * @param element the file element to be dealt with
   */
  protected void contentLevelCheckStateChanged(CheckboxTreeViewer treeViewer, KeyMappingElement element) {
	  KeyMappingElement parent = element.getParent();
	  
	  ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
	  // The content element's file id names its entry within the parent's configuration file.
	  ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(parent.getFileId(), this.getSelectedGroupId(), subSystem);
	  boolean checked = configFile.isSelectedForExport(element.getFileId());
	  // Runs the three-argument overload for the stored state, then sets the element's own box,
	  // which that method does not touch.
	  contentLevelCheckStateChanged(treeViewer, element, checked);
	  // Now we can check/uncheck
	  treeViewer.setChecked (element, checked);
  }
  
  /**
   * Process a content level CheckStateChanged event
   * @param treeViewer the treeviewer with the file tree
   * @param element the file element to be dealt with
   */
  protected void contentLevelCheckStateChanged(CheckboxTreeViewer treeViewer, KeyMappingElement element, boolean checked) {

	  KeyMappingElement parent = element.getParent();
	  
	  ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
	  ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(parent.getFileId(), this.getSelectedGroupId(), subSystem);
	  // The file's selection is updated before its all or any queries below, which depend on it.
	  configFile.setSelectedForExport(element.getFileId(), checked);
	  // If element is checked ensure that parent is checked also
	  if (checked) {
		  parent.setTobeExported(true);

		  // If all sub elements of a file are selected the parent is fully checked, otherwise gray checked
		  if (configFile.hasAllSelectedFilesForExport() == true){
		  	treeViewer.setGrayed (parent, false);
		  	treeViewer.setChecked (parent, true);
		  } else {
			  treeViewer.setGrayChecked(parent, true);
		  }
	  } else {
		  // If no sub elements are checked the parent must be unchecked
		  if (configFile.hasAnySelectedFilesForExport()) { 
			  treeViewer.setGrayChecked(parent, true);
		  } else {
			  parent.setTobeExported(false);
			  treeViewer.setSubtreeChecked(parent, false);
		  }
	  }
  }

}
