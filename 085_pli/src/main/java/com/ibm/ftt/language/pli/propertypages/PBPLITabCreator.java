/*
 * Builds a PL/I settings tab folder and forwards each property page action to its tabs in a fixed
 * order. The tabs are procedures, IMS options, local compile and local preprocessor (both only
 * outside the systems view), and user variables. createControl creates them and keeps one field
 * per tab, so it must run before any other method that reads those fields. setHelper has to come
 * before createControl for the tabs to receive a helper. Property sets pass from tab to tab, each
 * tab's fill or set method taking the previous result and returning the next.
 */
package com.ibm.ftt.language.pli.propertypages;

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
import com.ibm.ftt.ui.propertypages.TabItemOverrideHelper;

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

public class PBPLITabCreator {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private PBPLIIMSOptsTab fIMSOptionsTab;

	/**
	 * Tracks the tab selected in the folder; createControl sets it and tabChanged updates it.
	 */
	private PBBaseTab fCurrPage;

	/**
	 * Only the boolean constructor sets this to true, so a creator built from Properties leaves it
	 * false.
	 */
	boolean fShowCompileFolderPage;
	
	protected Properties fProperties;
	protected PBGenericPLISettingsPage page;

	protected PBBaseTab fBasePage;
	
	protected PBLocalPLICompileTab fLocalTab;
	
	protected PBLocalPLIPreprocessorTab fPreprocessorTab;
	
	protected PBPLIUserVariableTab fUserVarTab;
	
	protected PBNewPliTab fNewTab;
	
	/**
	 * When true, the local compile and preprocessor tabs are never created, and every method that
	 * uses them checks this flag first.
	 */
	protected boolean systemsView;
	
	protected ICategoryInstance instance;
	
	/**
	 * Stays null unless setHelper is called first; createControl then uses the tab constructors
	 * that take no helper.
	 */
	protected PropertyPageHelper helper;
	
	public PBPLITabCreator(boolean system) {
		systemsView = system;
		fShowCompileFolderPage = true;
	}

	/**
	 * Leaves systemsView false, so createControl built from this constructor also adds the local
	 * tabs.
	 */
	public PBPLITabCreator(Properties props) {
		fCurrPage = new PBBaseTab(props);
	}

	public Control createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);

		TabFolder folder = new TabFolder(composite, SWT.NONE);
		// Fill and grab in both directions make the folder take all the space of its one-column
		// composite.
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		folder.setLayoutData(gd);
		folder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				tabChanged(e.item);
			}
		});

		// The procedures tab receives the helper even when it is null; the other tabs branch on it
		// below.
		fNewTab = new PBNewPliTab(helper);
		fNewTab.setCalledFromMVSFiles(systemsView);
		
		TabItem item = new TabItem(folder, SWT.NULL);
		item.setText(PropertyPagesResources.PBTabCreator_procsTab);
		// Each item's data holds its tab object so that tabChanged can find the tab behind a
		// selected item.
		item.setData(fNewTab);
		item.setControl(fNewTab.getControl(folder));

		// The item is created before the tab because the TabItemOverrideHelper is bound to that
		// item.
		item = new TabItem(folder, SWT.NULL);

		if (helper != null) {
			TabItemOverrideHelper itemHelper = new TabItemOverrideHelper(helper.getDefaults(), item);
			fIMSOptionsTab = new PBPLIIMSOptsTab(helper, itemHelper);
		} else {
			fIMSOptionsTab = new PBPLIIMSOptsTab();
		}
		
		item.setText(PropertyPagesResources.PBTabCreator_imsTab);
		item.setData(fIMSOptionsTab);
		item.setControl(fIMSOptionsTab.getControl(folder));

		if (!systemsView) {
			item = new TabItem(folder, SWT.NULL);
			if (helper != null) {
				TabItemOverrideHelper itemHelper = new TabItemOverrideHelper(helper.getDefaults(), item);
				fLocalTab = new PBLocalPLICompileTab(helper, itemHelper);
			} else {
				fLocalTab = new PBLocalPLICompileTab();
			}
			item.setText(PropertyPagesResources.PBTabCreator_localcompileTab);
			item.setData(fLocalTab);
			item.setControl(fLocalTab.getControl(folder));
			
			item = new TabItem(folder, SWT.NULL);
			if (helper != null) {
				TabItemOverrideHelper itemHelper = new TabItemOverrideHelper(helper.getDefaults(), item);
				fPreprocessorTab = new PBLocalPLIPreprocessorTab(helper, itemHelper);
			} else {
				fPreprocessorTab = new PBLocalPLIPreprocessorTab();
			}
			item.setText(PropertyPagesResources.PBTabCreator_localpreprocessorTab);
			item.setData(fPreprocessorTab);
			item.setControl(fPreprocessorTab.getControl(folder));
			
		}
		
		fUserVarTab = new PBPLIUserVariableTab();
		item = new TabItem(folder, SWT.NULL);
		item.setText(PropertyPagesResources.PBTabCreator_userVarTab);
		item.setData(fUserVarTab);
		item.setControl(fUserVarTab.getControl(folder));
		
		// Selecting index 0 makes the procedures tab current; otherwise index 3 is selected and
		// the IMS tab is recorded as current.
		if (fShowCompileFolderPage) {
			folder.setSelection(0);
			fCurrPage = fNewTab;
		} else {
			folder.setSelection(3);
			fCurrPage = fIMSOptionsTab;
		}

		return composite;
	}

	private void tabChanged(Widget widget) {
		if (widget instanceof TabItem) {
			// The cast relies on every item's data having been set to a tab in createControl.
			PBBaseTab newPage = (PBBaseTab) ((TabItem) widget).getData();
			fCurrPage = newPage;
		}
	}

	public Vector fillProperties(Vector props) {

		return props;

	}

	/**
	 * Starts from the procedures tab's new property set, and each later tab adds its values to the
	 * set returned by the tab before it.
	 */
	public Properties getPliProperties() {

		Properties props = fNewTab.fillNewProperties();
		
		props = fIMSOptionsTab.fillPageProperties(props);
		if (!systemsView) {
			props = fLocalTab.fillPageProperties(props);
			props = fPreprocessorTab.fillPageProperties(props);
		}
		props = fUserVarTab.fillPageProperties(props);
		return props;

	}

	/**
	 * Tabs that take arguments are only initialized when props is non-null, but the local tabs are
	 * initialized without arguments either way.
	 */
	public void setBaseProps(Properties props,String dirName, PBGenericPLISettingsPage page) {

		fProperties = props;
		this.page = page;
		fBasePage = new PBBaseTab(page);
		
		if (fProperties != null) {
			fNewTab.initializeWizardPage(fProperties, dirName, page);
			fIMSOptionsTab.initializeWizardPage(fProperties, dirName, page);		
			fUserVarTab.initializeWizardPage(fProperties, dirName, page);		
		}
		if (!systemsView) {
			fLocalTab.initializeWizardPage();
			fPreprocessorTab.initializeWizardPage();
		}
	
	}

	/**
	 * Only the procedures, IMS and user variable tabs are initialized for a physical resource.
	 */
	public void initializePropertyPages(IPhysicalResource resource, PBPLISettingsPropertyPage page) {
		fBasePage = new PBBaseTab(page);
		
		fNewTab.initializePropertyTabValues(resource, page);
		fIMSOptionsTab.initializePropertyTabValues(resource, page);
		fUserVarTab.initializePropertyTabValues(resource, page);
	}

	/**
	 * Writes the current tab values back to the physical resource, for the same three tabs as the
	 * matching initialize method.
	 */
	public void setProps(IPhysicalResource resource) {

		fNewTab.setPropertyValues(resource);
		fIMSOptionsTab.setPropertyValues(resource);
		fUserVarTab.setPropertyValues(resource);
		
		
	}

	public void initializePropertyPages(ICategoryInstance instance, PBPLISettingsPropertyPage page) {

		// Stored here so that updateInstance can later copy this instance's values.
		this.instance = instance;
		
		fBasePage = new PBBaseTab(page);
		fNewTab.initializePropertyTabValues(instance, page);
		fIMSOptionsTab.initializePropertyTabValues(instance, page);
		if (!systemsView) {
			fLocalTab.initializePropertyTabValues(instance, page);
			fPreprocessorTab.initializePropertyTabValues(instance, page);
		}
		fUserVarTab.initializePropertyTabValues(instance, page);

	}

	public void initializePropertyPages(ILogicalResource resource, PBPLISettingsPropertyPage page) {
		fBasePage = new PBBaseTab(page);
		fNewTab.initializePropertyTabValues(resource, page);
		fIMSOptionsTab.initializePropertyTabValues(resource, page);
		if (!systemsView) {
			fLocalTab.initializePropertyTabValues(resource, page);
			fPreprocessorTab.initializePropertyTabValues(resource, page);
		}
		fUserVarTab.initializePropertyTabValues(resource, page);
	}
		
	/**
	 * Returns without doing anything unless initializePropertyPages was first called with a
	 * category instance.
	 */
	public void updateInstance(ICategoryInstance newInstance) {
		if (instance == null) {
			return;
		}
		fNewTab.updateInstance();
		fIMSOptionsTab.updateInstance();
		if (!systemsView) {
			fLocalTab.updateInstance();
			fPreprocessorTab.updateInstance();
		}
		fUserVarTab.updateInstance();
		
		// copy the values from the instance to the new instance
		for (IProperty property : instance.getProperties()) {
			try {
				newInstance.setValue(property.getName(), property.getValue());
			} catch (UnregisteredPropertyException e) {
				// A property that newInstance does not register is printed and skipped, and the
				// copy goes on with the rest.
				e.printStackTrace();
			}
		}
	}
	
	public void setProps(ILogicalResource resource) {

		fNewTab.setPropertyValues(resource);
		fIMSOptionsTab.setPropertyValues(resource);
		if (!systemsView) {
			fLocalTab.setPropertyValues(resource);
			fPreprocessorTab.setPropertyValues(resource);
		}
		fUserVarTab.setPropertyValues(resource);
		
	}

	/**
	 * The fProperties parameter hides the field of the same name.
	 */
	public void getDefaults(IZOSResource resource, Properties fProperties, String dirName) {
		// A partitioned data set takes its defaults from the given Properties and dirName; any
		// other resource has each tab read its own defaults from the resource.
		if (resource instanceof ZOSPartitionedDataSetImpl) {
			fNewTab.initializeSystemPropertyPage(fProperties, dirName);
		
			fIMSOptionsTab.initializePage(fProperties, dirName);
			if (!systemsView) {
				fLocalTab.initializeWizardPage();
				fPreprocessorTab.initializeWizardPage();
			}
		} else {
			fNewTab.getDefaultValues(resource);
			fIMSOptionsTab.getDefaultValues(resource);
			if (!systemsView) {
				fLocalTab.getDefaultValues(resource);
				fPreprocessorTab.getDefaultValues(resource);
			}
		}
	}

	public void getDefaults(ILogicalResource resource, Properties fProperties, String dirName) {
		// A logical subproject takes its values from the given Properties, like a partitioned data
		// set above; other logical resources have each tab query the resource.
		if (resource instanceof ILogicalSubProject) {
			fNewTab.initializeSystemPropertyPage(fProperties, dirName);
		
			fIMSOptionsTab.initializePage(fProperties, dirName);
			if (!systemsView) {
				fLocalTab.initializeWizardPage();
				fPreprocessorTab.initializeWizardPage();
			}
		} else {
			fNewTab.getDefaultValues(resource);
			fIMSOptionsTab.getDefaultValues(resource);
			if (!systemsView) {
				fLocalTab.getDefaultValues(resource);
				fPreprocessorTab.getDefaultValues(resource);
			}
		}
	}

	public void initializeLocalTabPages() {
		fNewTab.initializeLocalPage();
		fIMSOptionsTab.initializeLocalPage();
	}

	public void updateValues(Properties props) {
		// The procedures, IMS and user variable tabs are given an empty string as their second
		// argument.
		fNewTab.populatePageValues(props, ""); //$NON-NLS-1$
		fIMSOptionsTab.setProps(props, ""); //$NON-NLS-1$
		if (!systemsView) {
			fLocalTab.setProps(props);
			fPreprocessorTab.setProps(props);
		}
		fUserVarTab.setProps(props, ""); //$NON-NLS-1$
		
	}

	public void restoreDefaults() {
		fNewTab.restoreDefaults();
		fIMSOptionsTab.restoreDefaults();
		if (!systemsView) {
			// Reinitializing the wizard page is how the local tabs return to their defaults.
			fLocalTab.initializeWizardPage();
			fPreprocessorTab.initializeWizardPage();
		}
		fUserVarTab.restoreDefaults();
	}

	public Properties setSystemProperties(Properties properties) {
		// The procedures, IMS and user variable tabs each return a new set that the next tab
		// takes; the local tabs take no part in this.
		Properties newProps = fNewTab.setMvsFilesProperties(properties);
		Properties imsProps = fIMSOptionsTab.setProperties(newProps);
		Properties userProps = fUserVarTab.setProperties(imsProps);
		return userProps;
		
	}

	public void setUpSystemPropPageValidation(PropertyPage propPage) {
		// Only the procedures and IMS tabs receive the property page used for validation.
		fBasePage = new PBBaseTab(propPage);
		fNewTab.setSystemPropPage(propPage);
		fIMSOptionsTab.setSystemPropPage(propPage);
		
	}

	public void removeProcsAndSteps() {
		fNewTab.removeProcsAndSteps();
	}

	/**
	 * Must be called before createControl, because the tabs get the helper only while they are
	 * being built.
	 */
	public void setHelper(PropertyPageHelper helper) {
		this.helper = helper;
	}
}
