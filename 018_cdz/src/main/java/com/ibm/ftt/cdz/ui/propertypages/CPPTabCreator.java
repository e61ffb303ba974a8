package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This class allows users to create a tab folder that contains several
 * tabs where C/C++ compiler settings can be specified. 
 *
 */

public class CPPTabCreator {

	/**
	 * Tracks the tab that is currently selected and is updated on every tab change.
	 */
	private PBBaseTab fCurrPage; 
	private boolean fShowCompileFolderPage;

	protected Properties fProperties = new Properties();
	protected GenericCPPSettingsPage page;
	
	protected PBBaseTab fBasePage;
	protected CPPUserVariableTab fUserVarTab;
	protected CPPTab fNewTab;
	protected boolean systemsView;	
	private ICategoryInstance instance;
	private PropertyPageHelper helper;

	
	/**
	 * Constructor for CPPTabCreator
	 */
	public CPPTabCreator(boolean system) {
		super();
		// Only this constructor builds a page that createControl can use; the Properties
		// constructor leaves the tabs null.
		this.fShowCompileFolderPage = true;
		this.systemsView = system;
	}
	
	public CPPTabCreator(Properties props) {
		fCurrPage = new PBBaseTab(props);
	}
	
	/**
	 * Create the tab folder (and its tabs).
	 */
	public Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);

		TabFolder folder = new TabFolder(composite, SWT.NONE);
		folder.setLayoutData(new GridData(GridData.FILL_BOTH));

		folder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				tabChanged(e.item);
			}
		});
		
		TabItem item;
		// The helper must already have been set through setHelper, or the tab is built with null.
		fNewTab = new CPPTab(helper);
		fNewTab.setCalledFromMVSFiles(this.systemsView);
		item = new TabItem(folder, SWT.NONE);
		item.setText(PropertyPagesResources.PBTabCreator_procsTab);
		item.setData(fNewTab);
		item.setControl(fNewTab.getControl(folder));
		
		fUserVarTab = new CPPUserVariableTab();
		item = new TabItem(folder, SWT.NONE);
		item.setText(PropertyPagesResources.PBTabCreator_userVarTab);
		item.setData(fUserVarTab);
		item.setControl(fUserVarTab.getControl(folder));

		// Have a default selection
		if (fShowCompileFolderPage) {
			folder.setSelection(0);
			fCurrPage = fNewTab;
		}
		else {
			folder.setSelection(3);
			fCurrPage = fUserVarTab;
		}
		
		return composite;
	}
	
	private void tabChanged(Widget widget) {
		if (widget instanceof TabItem) {
			// Every TabItem's data must be a PBBaseTab; this holds for the two tabs added in
			// createControl.
			PBBaseTab newPage = (PBBaseTab) ((TabItem) widget).getData();
			fCurrPage = newPage;
		}
	}
	
	/**
	 * Returns the given properties unchanged.
	 */
	public Vector fillProperties(Vector props) {
		return props;
	}
	
	/**
	 * Return the properties collected from the procedures and user variable tabs.
	 */
	public Properties getCPPProperties() {
		// Procedure values come first and the user variable tab adds to that same Properties
		// object.
		Properties props = fNewTab.fillNewProperties();
		props = fUserVarTab.fillPageProperties(props);
		return props;
	}
	
	/**
	 * The props are the initial set of default values that needs to be passed to each of the
	 * tabs so they can set their default values.
	 * This does not find the default values.
	 */
	public void setBaseProps(Properties props, String dirName,  GenericCPPSettingsPage page) {
		fProperties = props;
		this.page=page;
		fBasePage = new PBBaseTab(page);
		// With null props the tabs keep their current values, but fBasePage and page are still
		// replaced.
		if (fProperties != null) {
			fNewTab.initializeWizardPage(fProperties, dirName, page);
			fUserVarTab.initializeWizardPage(fProperties, dirName, page);
		}
	}
	
	/**
	 * Initializes the property pages for the generic IPhysicalResource's property page
	 */
	public void initializePropertyPages(IPhysicalResource resource, CPPSettingsPropertyPage settingsPage) {
		fBasePage = new PBBaseTab(settingsPage);
		// The user variable tab is filled before the procedures tab; the same order is kept in
		// every initializer below.
		fUserVarTab.initializePropertyTabValues(resource, settingsPage);
		fNewTab.initializePropertyTabValues(resource, settingsPage);
	}
	
	public void initializePropertyPages(ICategoryInstance instance, CPPSettingsPropertyPage settingsPage) {
		// The instance is kept so that updateInstance can later copy values from it.
		this.instance = instance;
		fBasePage = new PBBaseTab(settingsPage);
		fUserVarTab.initializePropertyTabValues(instance, settingsPage);
		fNewTab.initializePropertyTabValues(instance, settingsPage);
	}
	
	/**
	 * Called on handle ok
	 * Set the physical resource's properties
	 */
	public void setProps(IPhysicalResource resource) {
		fUserVarTab.setPropertyValues(resource);
		fNewTab.setPropertyValues(resource);
	}
	
	/**
	 * Initialize property pages for the ILogicalResource's property page
	 */
	public void initializeResourcePropertyPages(ILogicalResource resource, CPPSettingsPropertyPage settingsPage) {
		fBasePage = new PBBaseTab(settingsPage);
		fUserVarTab.initializePropertyTabValues(resource, settingsPage);
		fNewTab.initializePropertyTabValues(resource, settingsPage);
	}
	
	/**
	 * Called on handle ok
	 * Set the logical resource's properties
	 */
	public void setProps(ILogicalResource resource) {
		fUserVarTab.setPropertyValues(resource);
		fNewTab.setPropertyValues(resource);
	}
	
	public void getDefaults(IZOSResource resource, Properties fProperties, String dirName) {
		// A partitioned data set takes its defaults from the system properties and dirName, and
		// any other resource from its own defaults.
		if(resource instanceof ZOSPartitionedDataSetImpl){
			fNewTab.initializeSystemPropertyPage(fProperties, dirName);
			fUserVarTab.initializePage(fProperties, dirName);
		}
		else{
			fNewTab.getDefaultValues(resource);
			fUserVarTab.getDefaultValues(resource);
		}
	}
	
    public void getDefaults(ILogicalResource resource, Properties fProperties, String dirName){
		// Subprojects use the system properties, and other logical resources use their own
		// defaults.
		if(resource instanceof ILogicalSubProject){
			fNewTab.initializeSystemPropertyPage(fProperties, dirName);
			fUserVarTab.initializePage(fProperties, dirName);
		}
		else{
			fNewTab.getDefaultValues(resource);
			fUserVarTab.getDefaultValues(resource);
		}
	}
	
	
	/**
	 * Validates the procedures tab; always returns null.
	 */
	public String validateTabPages() {
		fNewTab.validatePage();		
		return null;
	}
	
	/**
	 * Initializes the contents of the procedures tab for a local page
	 */ 
	public void initializeLocalTabPages() {
		fNewTab.initializeLocalPage();		
	}
	
	/**
	 * Initializes the contents of the tabs from the system properties
	 */ 
	public void initializeSystemPropertyPage(Properties props) {
		// An empty dirName is passed because the system level has no qualifier.
		fUserVarTab.setProps(props, ""); //$NON-NLS-1$
		fNewTab.populatePageValues(props, ""); //$NON-NLS-1$
	}
	
	/**
	 * Sets the page back to the default values
	 */ 
	public void restoreDefaults() {
		fUserVarTab.restoreDefaults();		
		fNewTab.restoreDefaults();
	}
	
	/**
	 * Sets the properties for a particular system
	 */ 
	public Properties setSystemProperties() {
		Properties mvsProperties = fNewTab.setMvsFilesProperties();
		// The user variable tab adds its values to the properties produced by the procedures tab.
		Properties allProperties = fUserVarTab.setProperties(mvsProperties);
		return allProperties;
	}
	
	/**
	 * In order to validate the system property page fields, we need the PropertyPage.
	 */
    public void setUpSystemPropPageValidation(PropertyPage propPage) {
    	fBasePage = new PBBaseTab(propPage);
    	fNewTab.setSystemPropPage(propPage);
    }
    
    /**
     * Removes all of the created procs and steps
     */
    public void removeProcsAndSteps(){
    	fNewTab.removeProcsAndSteps();
    }
    
    public void updateInstance(ICategoryInstance newInstance){
    	// Nothing is copied unless initializePropertyPages(ICategoryInstance, ...) was called
    	// first.
    	if (instance == null)
    		return;
    	
    	// The tabs write their values into the stored instance first, so those values reach
    	// newInstance during the copy below.
    	fUserVarTab.updateInstance();
    	fNewTab.updateInstance();
    	
    	java.util.List<IProperty> oldProperties = instance.getProperties();
    	for (IProperty property : oldProperties){
    		try {
				newInstance.setValue(property.getName(), property.getValue());
			} catch (UnregisteredPropertyException e) {
				e.printStackTrace();
			}
    	}
    }

	public void setHelper(PropertyPageHelper helper) {
		this.helper = helper;
	}
}
