/*
 * Builds a two-tab folder, BMS options and user variables, and passes each call on to both tabs
 * for property dialogs, the system-view run and MVS file settings. createControl creates both
 * tabs, so it must run before any method that uses them. setHelper must come before createControl
 * to reach the options tab. A selection listener keeps fCurrPage on the shown tab. The category
 * instance stored by initializePropertyPages is later copied out by updateInstance.
 */
package com.ibm.ftt.language.bms.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.compare.internal.TabFolderLayout;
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

public class PBBMSTabCreator {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	private PBBaseTab fCurrPage;
	private boolean fShowCompileFolderPage;
	private boolean fShowRunFolderPage;


	protected PBNewBMSTab fBMSOptionsTab;
	protected PBBMSUserVariableTab fBMSUserVarTab;
	protected PBBaseTab fBasePage;
	protected Properties fProperties;
	protected PBGenericBmsSettingsPage page;
	protected PropertyPageHelper helper;
	protected ICategoryInstance instance;
	protected boolean systemsView;

	/**
	 * Constructor 
	 */
	public PBBMSTabCreator(boolean systemsView) {
		super();
		fShowRunFolderPage = true;
		this.systemsView = systemsView;
	}

	/**
	 * Creates a tab creator whose base tab is backed by the given properties.
	 */
	public PBBMSTabCreator(Properties props) {
		super();
		// Here the run folder flag stays false, so createControl selects the user variable tab at
		// index 1 and replaces fCurrPage.
		fCurrPage = new PBBaseTab(props);
	}

	/**
	 * Builds the tab folder holding the BMS options tab and the user variable tab.
	 */
	public Control createControl(Composite parent) {
		// create root container control
		Composite workArea = new Composite(parent, SWT.NONE);

		// layout for content area
		GridLayout workLayout = new GridLayout();
		workLayout.marginWidth = 0;
		workLayout.numColumns = 1;
		workArea.setLayout(workLayout);

		TabFolder folder = new TabFolder(workArea, SWT.NONE);
		folder.setLayout(new TabFolderLayout());
		GridData gd = new GridData(GridData.FILL_BOTH
				| GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL
				| GridData.VERTICAL_ALIGN_FILL);
		folder.setLayoutData(gd);
		folder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				tabChanged(e.item);
			}
		});

		// helper is whatever setHelper stored earlier, or null.
		fBMSOptionsTab = new PBNewBMSTab(helper);
		fBMSOptionsTab.setCalledFromMVSFiles(systemsView);
		TabItem fBMSOptionsTabItem = new TabItem(folder, SWT.NONE);
		fBMSOptionsTabItem.setText(PropertyPagesResources.PBTabCreator_procsTab);
		// The tab is stored on its item so tabChanged can get it back from the selection event.
		fBMSOptionsTabItem.setData(fBMSOptionsTab);
		fBMSOptionsTabItem.setControl(fBMSOptionsTab.getControl(folder));

		fBMSUserVarTab = new PBBMSUserVariableTab();
		TabItem techOptionsTabItem = new TabItem(folder, SWT.NONE);
		techOptionsTabItem.setText(PropertyPagesResources.PBTabCreator_userVarTab);
		techOptionsTabItem.setData(fBMSUserVarTab);
		techOptionsTabItem.setControl(fBMSUserVarTab.getControl(folder));

		if (fShowRunFolderPage) {
			folder.setSelection(0);
			fCurrPage = fBMSOptionsTab;
		} else {
			folder.setSelection(1);
			fCurrPage = fBMSUserVarTab;
		}


		return workArea;
	}
	public void initializePropertyPages(ICategoryInstance instance, PBBMSSettingsPropertyPage settingsPage) {
		// Kept so that updateInstance can later copy its properties into another instance.
		this.instance = instance;
		fBasePage = new PBBaseTab(settingsPage);
		fBMSOptionsTab.initializePropertyTabValues(instance, settingsPage);
		fBMSUserVarTab.initializePropertyTabValues(instance, settingsPage);
		
	}

	private void tabChanged(Widget tabItem) {
		if (tabItem instanceof TabItem) {
			// Each item's data was set to a PBBaseTab in createControl, so the cast holds for both
			// tabs.
			PBBaseTab newPage = (PBBaseTab) ((TabItem) tabItem).getData();
			fCurrPage = newPage;
		}

	}

	/**
	 * Returns the given vector unchanged.
	 */
	public Vector fillProperties(Vector commands) {
		return commands;
	}

	//	 ///////////////////////////////////////////////////////////////////////////////////////////////////
	//	 METHODS FOR RUNNING BMS FROM SYSTEM VIEW

	public Properties getRunProperties() {
		// The options tab creates the Properties object and the user variable tab adds its values
		// to it, so this order is required.
		Properties props = fBMSOptionsTab.fillNewProperties();
		props = fBMSUserVarTab.fillPageProperties(props);
		return props;
	}

	public void setBaseProps(Properties props, String dirName, PBGenericBmsSettingsPage page) {

		fProperties = props;
		this.page = page;
		fBasePage = new PBBaseTab(page);
		// The page and base tab are recorded even when props is null, but the tabs are initialized
		// only when props is present.
		if (fProperties != null) {
			fBMSOptionsTab.initializeWizardPage(fProperties, dirName, page);
			fBMSUserVarTab.initializeWizardPage(fProperties, dirName, page);
		}
	}

	//	 ///////////////////////////////////////////////////////////////////////////////////////////////////
	//	 METHODS FOR PROPERTIES DIALOG FROM RESOURCES

	public void initializePropertyPages(IPhysicalResource resource, PBBMSSettingsPropertyPage settingsPage) {
		fBasePage = new PBBaseTab(settingsPage);
		fBMSOptionsTab.initializePropertyTabValues(resource, settingsPage);
		fBMSUserVarTab.initializePropertyTabValues(resource, settingsPage);
		
	}

	public void setProps(IPhysicalResource resource) {
		fBMSOptionsTab.setPropertyValues(resource);
		fBMSUserVarTab.setPropertyValues(resource);
	}
	
	public void initializeResourcePropertyPages(ILogicalResource resource, PBBMSSettingsPropertyPage settingsPage) {
		fBasePage = new PBBaseTab(settingsPage);
		fBMSOptionsTab.initializePropertyTabValues(resource, settingsPage);
		fBMSUserVarTab.initializePropertyTabValues(resource, settingsPage);
		
	}

	public void setProps(ILogicalResource resource) {
		fBMSOptionsTab.setPropertyValues(resource);
		fBMSUserVarTab.setPropertyValues(resource);
	}

	public void getDefaults(IZOSResource resource, Properties fProperties, String dirName) {
		// For a partitioned data set the options tab loads system-level defaults from the
		// properties and dirName. Any other resource uses the tab's own defaults. The user
		// variable tab is left unchanged in both cases.
		if (resource instanceof ZOSPartitionedDataSet){
			fBMSOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
		} else
			fBMSOptionsTab.getDefaultValues(resource);
	}
	
	public void getDefaults(ILogicalResource resource, Properties fProperties, String dirName) {
		// A subproject gets system-level defaults from the properties and dirName. Other logical
		// resources use the tab's own defaults.
		if (resource instanceof ILogicalSubProject){
			fBMSOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
		} else
			fBMSOptionsTab.getDefaultValues(resource);
	}

	public String validateTabPages() {

		// Returns null on every call.
		return null;
	}

	//	 ///////////////////////////////////////////////////////////////////////////////////////////////////
	//	 METHODS FOR COMMON

	public void initializeLocalTabPages() {		
		// Resets both tabs for local use, the user variable tab first.
		fBMSUserVarTab.initializeLocalPage();
		fBMSOptionsTab.initializeLocalPage();
	}

	
	public void initializeSystemPropertyPage(Properties props) {
		// Both tabs load from the same properties with an empty name.
		fBMSUserVarTab.setProps(props, ""); //$NON-NLS-1$
		fBMSOptionsTab.populatePageValues(props, ""); //$NON-NLS-1$
		
	}
	public void restoreDefaults() {
		// Resets both tabs; performDefaults in the settings page calls this when no high-level
		// name is available.
		fBMSUserVarTab.restoreDefaults();
		fBMSOptionsTab.restoreDefaults();
		
	}

//	 ///////////////////////////////////////////////////////////////////////////////////////////////////
	//	 METHODS FOR MVS FILES

	public Properties setSystemProperties(Properties props) {
		// This local hides the field, so the field is not changed. The options tab's result is
		// passed into the user variable tab, and that second result is returned.
		Properties fProperties = null;
		fProperties = fBMSOptionsTab.setMvsFilesProperties(props);
		fProperties = fBMSUserVarTab.setProperties(fProperties);
		return fProperties;
		
	}
	public void setUpSystemPropPageValidation(PropertyPage propPage) {
		fBasePage = new PBBaseTab(propPage);
		// Only the options tab is tied to the system property page.
		fBMSOptionsTab.setSystemPropPage(propPage);		
	}
	public void removeProcsAndSteps() {
		// Only the options tab holds procs and steps.
		fBMSOptionsTab.removeProcsAndSteps();		
		
	}
	public void setHelper(PropertyPageHelper helper) {

		// Must be called before createControl to take effect.
		this.helper = helper;
		
	}
	public void updateInstance(ICategoryInstance newInstance) {
		// Without an instance stored by initializePropertyPages, nothing is copied.
		if (instance==null)
			return;
		// The tabs first write their values into the stored instance. Each property is then copied
		// by name into newInstance. A name newInstance does not recognise prints a stack trace and
		// is skipped, and the loop goes on with the rest.
		fBMSOptionsTab.updateInstance();
		fBMSUserVarTab.updateInstance();
		Collection<IProperty> properties = instance.getProperties();
		for(IProperty property: properties){
			try {
				newInstance.setValue(property.getName(), property.getValue());
			} catch (UnregisteredPropertyException e) {
				e.printStackTrace();
			}
		}	
	}


}
