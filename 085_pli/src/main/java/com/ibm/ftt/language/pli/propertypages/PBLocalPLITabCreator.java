package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.TabItemOverrideHelper;

import java.util.Properties;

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
 * This class provides a PL/I specific implementation for creating the tabs that
 * appear on the PL/I Compile/Link Property Page.
 */
public class PBLocalPLITabCreator {

	/**
	 * This field provides the Copyright notice for this source file.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * This field holds the current tab page.
	 */
	private PBBaseTab fCurrPage;
	/**
	 * This field holds the Properties for this property page.
	 */
	protected Properties fProperties;
	/**
	 * This field holds the property page reference.
	 */
	protected PBGenericPLISettingsPage page;

	/**
	 * This field holds the reference to the 'Main' Page.
	 */
	protected PBBaseTab fBasePage;

	/**
	 * This field holds the reference to the PL/I Local Compile Property Tab.
	 */
	protected PBLocalPLICompileTab fLocalTab;
	/**
	 * This field holds the reference to the PL/I Preprocessor Property Tab.
	 */
	protected PBLocalPLIPreprocessorTab fPreprocessorTab;

	/**
	 * Category instance captured by initializePropertyPages; stays null until then, and while null
	 * updateInstance copies nothing.
	 */
	protected ICategoryInstance instance;

	protected PropertyPageHelper helper;

	/**
	 * This method creates the tabs for the page.
	 * <P>
	 * @param parent The parent Composite.
	 * @return The Control a method adds to the page.
	 */
	public Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);

		TabFolder folder = new TabFolder(composite, SWT.NONE);
		folder.setLayoutData(new GridData(GridData.FILL_BOTH));
		folder.addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						tabChanged(e.item);
					}
		});

		// Local Compile tab
		TabItem item = new TabItem(folder, SWT.NONE);
		// With a helper each tab gets a TabItemOverrideHelper bound to its own TabItem, so
		// override state is tracked per tab; without one the tabs are built plain.
		if(helper!=null)
		{
			TabItemOverrideHelper itemHelper = new TabItemOverrideHelper(helper.getDefaults(),item);
			fLocalTab = new PBLocalPLICompileTab(helper,itemHelper);
		}
		else
		{
			fLocalTab = new PBLocalPLICompileTab();
		}
		item.setText(PropertyPagesResources.PBTabCreator_localcompileTab);
		// The tab object is stored as the item's data so tabChanged can recover it from the
		// selection event.
		item.setData(fLocalTab);
		// The tab builds its widgets under the folder and the item shows them; the tab's widget
		// fields exist only after this call.
		item.setControl(fLocalTab.getControl(folder));

		// Local Preprocessor tab
		item = new TabItem(folder, SWT.NONE);
		if(helper!=null)
		{
			TabItemOverrideHelper itemHelper = new TabItemOverrideHelper(helper.getDefaults(),item);		
			fPreprocessorTab = new PBLocalPLIPreprocessorTab(helper,itemHelper);
		}
		else
		{
			fPreprocessorTab = new PBLocalPLIPreprocessorTab();
		}
		item.setText(PropertyPagesResources.PBTabCreator_localpreprocessorTab);
		item.setData(fPreprocessorTab);
		item.setControl(fPreprocessorTab.getControl(folder));

		// The wrapping composite, not the folder, is returned so the caller lays out a single
		// child.
		return composite;
	}

	/**
	 * This API is invoked when a user moves between tabs.
	 *   This method sets the instance variable "fCurrPage" to reflect
	 *   the tab page of the currently selected tab.
	 * <P>
	 * @param widget The selected tab item.
	 */
	private void tabChanged(Widget widget) {
		if (widget instanceof TabItem) {
			TabItem item = (TabItem) widget;
			// Every TabItem in this folder carries a PBBaseTab as data, so the cast holds for
			// items created above.
			PBBaseTab newPage = (PBBaseTab) item.getData();
			fCurrPage = newPage;
		}
	}

	/**
	 * Must run after createControl, since both tab fields are assigned there and would be null
	 * before.
	 */
	public void initializePropertyPages(ICategoryInstance instance, PropertyPage propertyPage)
	{
		this.instance = instance;
		fBasePage = new PBBaseTab(propertyPage);
		fLocalTab.initializePropertyTabValues(instance,propertyPage);
		fPreprocessorTab.initializePropertyTabValues(instance, propertyPage);
	}

	public void updateInstance(ICategoryInstance instance)
	{
		// Nothing to write until initializePropertyPages has stored an instance.
		if(this.instance==null) return;
		// Tabs push their widget values into the stored instance first, so the copy below carries
		// the edited values.
		fLocalTab.updateInstance();
		fPreprocessorTab.updateInstance();
		//We'll copy over the values from the existing instance to the new instance
		java.util.List<IProperty> properties = this.instance.getProperties();
		for(IProperty property : properties)
		{
			try
			{
				// The argument instance may differ from the stored one; every property of the
				// stored instance is copied across by name.
				instance.setValue(property.getName(), property.getValue());
			}
			catch(UnregisteredPropertyException e)
			{
				// A property the target instance does not register is skipped and the loop goes on
				// with the rest.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the helper used by this property page
	 * 
	 * @param helper
	 */
	public void setHelper(PropertyPageHelper helper)
	{
		this.helper = helper;
	}
}
