/*
 * Builds the two-tab control used by the assembler settings pages, an options tab (PBNewAsmTab)
 * and a user-variables tab (PBAsmUserVariableTab), and forwards each load, save and defaults
 * request to them. createControl creates both tabs, so it must run before any other method that
 * touches them, and setHelper must come before createControl for the options tab to receive the
 * helper. Most requests go to both tabs in turn; getDefaults, removeProcsAndSteps and
 * setUpSystemPropPageValidation reach only the options tab. fCurrPage follows the selected tab.
 */
package com.ibm.ftt.language.asm.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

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

/**
 * Implementation of a property pages tab creator that creates the overall look and feel 
 * of the tab control as well as the contents of the tabs
 */

public class PBASMTabCreator   	
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Tab currently selected; set by createControl and then by tabChanged.
	 */
	private PBBaseTab fCurrPage;
	/**
	 * The options tab is selected on open when true, otherwise the user-variables tab.
	 */
	private boolean fShowAsmFolderPage;
	private boolean fShowRunFolderPage;
	
	protected PBNewAsmTab fAsmOptionsTab;
	protected PBAsmUserVariableTab fAsmUserVarTab;
	protected PBBaseTab fBasePage;
	protected Properties fProperties;
	protected PBGenericAsmSettingsPage page;
	
	/**
	 * Handed to the options tab through setCalledFromMVSFiles.
	 */
	protected boolean systemsView;
	protected PropertyPageHelper helper;
	/**
	 * Stored only by initializePropertyPages(ICategoryInstance, ...); updateInstance does nothing
	 * while it is null.
	 */
	protected ICategoryInstance instance;

	/**
	 * Creates a property page tab creator and sets the pages to show or hide 
	 */
	public PBASMTabCreator(boolean calledFromSystemsView)
	{
		// The options tab opens first; systemsView reaches it in createControl.
		fShowAsmFolderPage = true;
		systemsView = calledFromSystemsView;
	}
	
	/**
	 * Creates a property page tab creator 
	 */
	public PBASMTabCreator(Properties props)
	{
		// This constructor leaves fShowAsmFolderPage false and creates no tabs, so createControl
		// would open on the user-variables tab and replace this fCurrPage.
		fCurrPage = new PBBaseTab(props);
	}
	
	/**
	 * Creates the control and the contents of the pages
	 */
	public Control createControl(Composite parent) {
		Composite composite= new Composite(parent, SWT.NONE);
				
		GridLayout layout= new GridLayout();
		layout.marginWidth= 0;
		layout.numColumns= 1;
		composite.setLayout(layout);
		
		// The listener keeps fCurrPage in step with the user's tab selection.
		TabFolder folder= new TabFolder(composite, SWT.NONE);
		folder.setLayout(new TabFolderLayout());
		folder.setLayoutData(new GridData(GridData.FILL_BOTH ));
		folder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				tabChanged(e.item);
			}
		});
		
		TabItem item;
				
		item= new TabItem(folder, SWT.NONE);
		// With a helper set through setHelper, the options tab is built around it.
		if (helper != null)
			fAsmOptionsTab= new PBNewAsmTab(helper);
		else
			fAsmOptionsTab= new PBNewAsmTab();
		
		fAsmOptionsTab.setCalledFromMVSFiles(systemsView);
		item.setText(PropertyPagesResources.PBTabCreator_procsTab);
		// Each item carries its tab object as data, which tabChanged reads back.
		item.setData(fAsmOptionsTab);
		item.setControl(fAsmOptionsTab.getControl(folder));
		
		fAsmUserVarTab= new PBAsmUserVariableTab();
		item= new TabItem(folder, SWT.NONE);
		item.setText(PropertyPagesResources.PBTabCreator_userVarTab);
		item.setData(fAsmUserVarTab);
		item.setControl(fAsmUserVarTab.getControl(folder));
		
		if (fShowAsmFolderPage) {
			folder.setSelection(0);
			fCurrPage= fAsmOptionsTab;
		} else {
			folder.setSelection(1);
			fCurrPage= fAsmUserVarTab;
		}
		
		return composite;
	}

	
	private void tabChanged(Widget widget) {
		if (widget instanceof TabItem) {
			// The cast holds because each item's data is the tab object set in createControl.
			PBBaseTab newPage= (PBBaseTab)((TabItem) widget).getData();
			fCurrPage= newPage;
		}
	}
	
	public Vector fillProperties(Vector props)
	{
		return props;
	}
	
	public Properties getAsmProperties()
	{
		// The options tab creates the Properties object, which is then passed through the
		// user-variables tab's fillPageProperties; that result is returned.
		Properties props = fAsmOptionsTab.fillNewProperties();
		props = fAsmUserVarTab.fillPageProperties(props);
		return props;
	}
	
	public void setBaseProps(Properties props,String dirName, PBGenericAsmSettingsPage page)
	{
		fProperties = props;
		this.page = page;
		fBasePage = new PBBaseTab(page);
		// Without properties only the page and base tab are recorded, and neither tab is
		// initialized.
		if (fProperties != null)
		{
			fAsmOptionsTab.initializeWizardPage(fProperties,dirName,page);
			fAsmUserVarTab.initializeWizardPage(fProperties,dirName,page);
		}
	}
	
	public void initializePropertyPages(IPhysicalResource resource,PBASMSettingsPropertyPage settingsPage)
	{
		fBasePage = new PBBaseTab(settingsPage);
		fAsmOptionsTab.initializePropertyTabValues(resource,settingsPage);
		fAsmUserVarTab.initializePropertyTabValues(resource,settingsPage);
	}
	
	public void initializePropertyPages(ICategoryInstance instance, PBASMSettingsPropertyPage settingsPage) {
		// Kept for a later updateInstance call.
		this.instance = instance;
		fBasePage = new PBBaseTab(settingsPage);
		fAsmOptionsTab.initializePropertyTabValues(instance, settingsPage);
		fAsmUserVarTab.initializePropertyTabValues(instance, settingsPage);
	}
	
	public void setProps(IPhysicalResource resource)
	{
		fAsmOptionsTab.setPropertyValues(resource);
		fAsmUserVarTab.setPropertyValues(resource);
	}
	
	public void initializeResourcePropertyPages(ILogicalResource resource,PBASMSettingsPropertyPage settingsPage)
	{
		fBasePage = new PBBaseTab(settingsPage);
		fAsmOptionsTab.initializePropertyTabValues(resource,settingsPage);
		fAsmUserVarTab.initializePropertyTabValues(resource,settingsPage);
	}
	
	public void setProps(ILogicalResource resource )
	{
		fAsmOptionsTab.setPropertyValues(resource);
		fAsmUserVarTab.setPropertyValues(resource);
	}

	public void getDefaults(ZOSResource resource, Properties fProperties, String dirName) {
		// A partitioned data set loads system-property defaults under dirName; any other resource
		// asks the options tab for its own default values, and the user-variables tab is left
		// untouched.
		if (resource instanceof ZOSPartitionedDataSetImpl) 
			fAsmOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
		else	
			fAsmOptionsTab.getDefaultValues(resource);		
	}
	
	public void getDefaults(ILogicalResource resource, Properties fProperties, String dirName) {
		if (resource instanceof ILogicalSubProject) 
			fAsmOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
		else	
			fAsmOptionsTab.getDefaultValues(resource);		
	}
	
	public String validateTabPages()
	{
		return null;
	}
	
	public void initializeLocalTabPages()
	{
		fAsmUserVarTab.initializeLocalPage();
		fAsmOptionsTab.initializeLocalPage();
	}
	
	public void initializeSystemPropertyPage(Properties props)
	{
		// Both tabs load from the system properties with an empty string in place of a qualifier.
		fAsmUserVarTab.setProps(props,"");
		fAsmOptionsTab.populatePageValues(props,"");
	}

	public void restoreDefaults()
	{
		fAsmUserVarTab.restoreDefaults();
		fAsmOptionsTab.restoreDefaults();
	}

	public Properties setSystemProperties(Properties properties) {
		// Chained: the options tab writes into the given properties, its result goes to the
		// user-variables tab, and that tab's result is returned.
		Properties result1 = fAsmOptionsTab.setMvsFilesProperties(properties);
		Properties result2 = fAsmUserVarTab.setProperties(result1);
		
		return result2;
	}

	public void setUpSystemPropPageValidation(PropertyPage propPage) {
		fBasePage = new PBBaseTab(propPage);
		fAsmOptionsTab.setSystemPropPage(propPage);
	}
	
	public void removeProcsAndSteps() {
		fAsmOptionsTab.removeProcsAndSteps();
	}
	
	/**
	 * Does nothing unless initializePropertyPages stored an instance; otherwise both tabs'
	 * updateInstance run first, then every property of the stored instance is copied by name onto
	 * newInstance.
	 */
	public void updateInstance(ICategoryInstance newInstance){
		if (instance == null)
			return;
		fAsmOptionsTab.updateInstance();
		fAsmUserVarTab.updateInstance();
		ICategoryInstance instance2 = instance;
		
		for (IProperty prop : instance2.getProperties()){
			try {
				// A name newInstance does not register throws; its stack trace is printed and the
				// remaining properties are still copied.
				newInstance.setValue(prop.getName(), prop.getValue());
			} catch (UnregisteredPropertyException e) {
				e.printStackTrace();
			}
		}		

	}
	
	public void setHelper(PropertyPageHelper helper) {
		this.helper = helper;
	}
}
