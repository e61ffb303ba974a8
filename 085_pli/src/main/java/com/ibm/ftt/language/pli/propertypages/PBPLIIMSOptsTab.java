package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.TabItemOverrideHelper;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This class provides an implementation for the IMS Tab item
 * that appears in the PL/I Build Properties Page.
 */
public class PBPLIIMSOptsTab extends PBBaseTab {

	/**
	 * This field provides the Copyright notice for this source file.
	 */
	 public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	//local variables for all the widgets that need to be read.
	protected Button projPliBldSaveRuntimeIMSCheckbox;
	protected Text pbPliBldRuntimeIMSRESLIBTextField;

	/**
	 * Title text for a runtime choices list taken from the shared wizard resources.
	 */
	protected static final String RUNTIME_CHOICES_TITLE = PropertyPagesResources.NewPBProjectRuntimeWizardPage_title;
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;

	protected boolean selectFalse = false;
	protected boolean selectTrue = true;

	/**
	 * This field provides the Properties for the tab.
	 */	
	protected Properties fProperties;

	protected ICategoryInstance instance;
	
	protected PropertyPageHelper helper;
	
	protected TabItemOverrideHelper itemHelper;

	/**
	 * Plain tab with no override helpers; helper and itemHelper stay null and registration is
	 * skipped.
	 */
	public PBPLIIMSOptsTab()
	{	
	}
	 
	/**
	 * Both helpers are kept; getControl uses itemHelper whenever helper is non-null, so pass both
	 * together.
	 */
	public PBPLIIMSOptsTab(PropertyPageHelper helper,TabItemOverrideHelper itemHelper)
	{
		this();
		this.helper = helper;
		this.itemHelper = itemHelper;
	}
	 
	/**
	 * This API returns the tab item that is displayed in the Tab Folder
	 * control. In addition, any widgets that must be accessed later must be
	 * declared as instance variables
	 * <P>
	 * @param parent
	 *            The tab folder.
	 * @return The Control to display on the tab.
	 */
	 public Control getControl(Composite parent) {
	
		Composite container = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));

		// create widgets here
		projPliBldSaveRuntimeIMSCheckbox = createCheckbox(container, PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime2);
		
		// add F1 help to the check box
		PlatformUI.getWorkbench().getHelpSystem().setHelp(projPliBldSaveRuntimeIMSCheckbox, "com.ibm.etools.zoside.infopop.imsp0001"); //$NON-NLS-1$
		
		createLabel(container, PropertyPagesResources.NewPBProjectRuntimeWizardPage_resourceLib);
		pbPliBldRuntimeIMSRESLIBTextField = createTextField(container);
		if(helper!=null)
		{
			// The library field is bound to the HOST_IMS_LIBRARY key in both the page helper and
			// this tab's item helper.
			helper.register(pbPliBldRuntimeIMSRESLIBTextField, "HOST_IMS_LIBRARY"); //$NON-NLS-1$
			itemHelper.register(pbPliBldRuntimeIMSRESLIBTextField,"HOST_IMS_LIBRARY"); //$NON-NLS-1$
		}
		// Sets the library field's enabled state to match the checkbox as first created.
		doCheckboxShadingLogic();
		return container;
	}
	
	/**
	 * This API is used to initialize all the items on the Runtime tab page.
	 * <P>
	 * @param props The properties to read the values from.
	 * @param level The high level qualifier to substitute.
	 */
	public void initializePage(Properties props, String level)
	{
		// setProps already sets checkbox and library; the lines below set them again and would
		// throw if either property is missing.
		setProps(props, level);
		// set the enables/disables of the controls.
		// handle the checkBox click.
		doCheckboxShadingLogic();

		//The checkBox must be done first.
		if (props.getProperty( "PLI.IMS.USEIMS").equalsIgnoreCase("TRUE") ) //$NON-NLS-1$ //$NON-NLS-2$
			projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
		else 						
			projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		// Null here throws on startsWith, so props must contain PLI.IMS.LIBRARY.
		String resLib = props.getProperty( "PLI.IMS.LIBRARY"); //$NON-NLS-1$
		// if the resLib is a property then replace with build value.
		if (resLib.startsWith("<")) //$NON-NLS-1$ //Default signature is <hlq>. 
			resLib = PBPropertiesUtil.replaceTempHLQ(resLib, level);
		// Replaces whatever setProps put in the field.
		pbPliBldRuntimeIMSRESLIBTextField.setText(resLib);
	}

	/**
	 * This API is used to handle all the events
	 * <P>
	 * @param event
	 *            The Event to handle.
	 */
	public void handleEvent(Event event) {
		// set the enables/disables of the controls.
		// handle the checkBox click.
		doCheckboxShadingLogic();
		// page is set by initializeWizardPage and page1 by the property page paths; either may be
		// null, so each is checked.
		if(page!=null)
			page.setPageComplete(validatePage());
		if (page1 != null)
			page1.setValid(isValid());
	}


	/**
	 * This API is used to enable/disable the IMS library field
	 * based on the IMS check box.
	 */
	public void doCheckboxShadingLogic() {
			// The library field is editable only while IMS is selected.
			if (projPliBldSaveRuntimeIMSCheckbox.getSelection()) {
				this.pbPliBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
			} else {
				this.pbPliBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
			}
	}

	/**
	 * This API is used to fill in all the properties associated with
	 * this IMS tab page. 
	 * <P>
	 * @param pageProps
	 *            The Properties to update.
	 * @return The updated properties ;
	 */
	public Properties fillPageProperties(Properties pageProps) {
		String projCicsTranLib = "FALSE"; //$NON-NLS-1$
		if (this.projPliBldSaveRuntimeIMSCheckbox.getSelection())
			projCicsTranLib = "TRUE"; //$NON-NLS-1$
		pageProps.setProperty( "PLI.IMS.USEIMS", projCicsTranLib); //$NON-NLS-1$
		// The library is written under the PLI key, matching the flag.
		pageProps.setProperty( "PLI.IMS.LIBRARY", this.pbPliBldRuntimeIMSRESLIBTextField.getText()); //$NON-NLS-1$
		return pageProps;		
	}

	
	public void initializePropertyTabValues(IAdaptable resource, PBPLISettingsPropertyPage page)
	{
		// Values are read from the resource's own properties; a property that is absent leaves its
		// widget unchanged.
		IResourceProperties rp = ResourcePropertiesManager.INSTANCE
		.getResourceProperties(resource);
		
		this.page1 = page;
		
		String sval = rp.getProperty( "PLI.IMS.USEIMS"); //$NON-NLS-1$
		if (sval != null) {
			if (sval.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
				this.projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
			else
				this.projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		}
		sval = rp.getProperty( "PLI.IMS.LIBRARY"); //$NON-NLS-1$
		if (sval != null) {
			pbPliBldRuntimeIMSRESLIBTextField.setText(sval);
		}
	}
	
	public void initializePropertyTabValues(ICategoryInstance instance, PBPLISettingsPropertyPage page)
	{
		this.instance = instance;
		this.page1 = page;
		// The category instance uses the HOST_* keys, not the PLI.IMS.* keys used for resource
		// properties.
		String value = this.getInstanceValue(instance, "HOST_USE_IMS"); //$NON-NLS-1$
		if (value != null) {
			if (value.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
				this.projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
			else
				this.projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		}
		value = this.getInstanceValue(instance, "HOST_IMS_LIBRARY"); //$NON-NLS-1$
		if (value != null) {
			pbPliBldRuntimeIMSRESLIBTextField.setText(value);
			// Records the loaded text as the item's starting value, only when override helpers are
			// in use.
			if(itemHelper!=null)
			{
				itemHelper.initialValue(pbPliBldRuntimeIMSRESLIBTextField);
			}
		}
	}

	/**
	 * This API is used to initialize the page when creating IMS settings object for a project wizard
	 * <P>
	 * @param props The properties to read the values from.
	 * @param sysName The high level qualifier to substitute.
	 * @param page The wizard page to be initialized
	 */
	public void initializeWizardPage(Properties props, String sysName, PBGenericPLISettingsPage page) {
		// set the page
		this.page = page;
		// Unlike setProps, the lines below require both properties to be present or they throw.
		setProps(props, sysName);
		// set the enables/disables of the controls.
		// handle the checkBox click.
		doCheckboxShadingLogic();
		//The checkBox must be done first.
		if (props.getProperty( "PLI.IMS.USEIMS").equalsIgnoreCase("TRUE") ) //$NON-NLS-1$ //$NON-NLS-2$
			projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
		else 						
			projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		String resLib = props.getProperty( "PLI.IMS.LIBRARY"); //$NON-NLS-1$
		// if the resLib is a property then replace with build value.
		if (resLib.startsWith("<")) //$NON-NLS-1$ //Default signature is <hlq>. 
			resLib = PBPropertiesUtil.replaceTempHLQ(resLib, sysName);
		pbPliBldRuntimeIMSRESLIBTextField.setText(resLib);
	}
	
	/**
	 * This API is used to get the default property values from the property overides.
	 * <P>
	 * @param resource The resource to read the default values from.
	 */	
	public void getDefaultValues(IAdaptable resource) {
		IResourceProperties rp = ResourcePropertiesManager.INSTANCE
		.getResourceProperties(resource);

		// Defaults come from the resource's property defaults; absent defaults leave the widgets
		// as they are.
		String prop = rp.getDefaultValue( "PLI.IMS.USEIMS"); //$NON-NLS-1$
		if (prop != null) {
			if (prop.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
				this.projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
			else
				this.projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		}
		prop = rp.getDefaultValue( "PLI.IMS.LIBRARY"); //$NON-NLS-1$
		if (prop != null) 
			pbPliBldRuntimeIMSRESLIBTextField.setText(prop);
	}	

	/**
	 * This API is used to store the property values of this page.
	 * <P>
	 * @param resource
	 *            The resource to store the values on.
	 */
	public void	setPropertyValues(IAdaptable resource) {
		IResourceProperties rp = ResourcePropertiesManager.INSTANCE
		.getResourceProperties(resource);
		
		String projCicsTranLib = "FALSE"; //$NON-NLS-1$
		if (this.projPliBldSaveRuntimeIMSCheckbox.getSelection())
			projCicsTranLib = "TRUE"; //$NON-NLS-1$
		
		rp.setProperty( "PLI.IMS.USEIMS", projCicsTranLib); //$NON-NLS-1$
		rp.setProperty( "PLI.IMS.LIBRARY", this.pbPliBldRuntimeIMSRESLIBTextField.getText()); //$NON-NLS-1$
	}
	
	public void updateInstance()
	{
		// Without a category instance there is nowhere to write.
		if(this.instance==null) return;
		String projCicsTranLib = "FALSE"; //$NON-NLS-1$
		if (this.projPliBldSaveRuntimeIMSCheckbox.getSelection()) projCicsTranLib = "TRUE"; //$NON-NLS-1$
		setValue(instance,"HOST_USE_IMS",projCicsTranLib); //$NON-NLS-1$
		setValue(instance,"HOST_IMS_LIBRARY",pbPliBldRuntimeIMSRESLIBTextField.getText()); //$NON-NLS-1$
	}
	
	/**
	 * This method will validate the values on the page.
	 * It returns true if all of the required values are specified,
	 * false otherwise. Also, if true, the error message is
	 * cleared.
	 * @return isValid
	 */
	protected boolean validatePage(){
		boolean isValid = true;
		if (page != null) {
			// The error message is cleared before checking so a stale message does not remain.
			page.setErrorMessage(null);
			isValid &= this.validateTextFieldifSpecified(pbPliBldRuntimeIMSRESLIBTextField);
			if(isValid)
				page.setErrorMessage(null);
		}
		return isValid;
	}
	
	/**
	 * This method will validate the values on the page.
	 * It returns true if the values are valid, 
	 * false otherwise. Also, if true, the error message is
	 * cleared.
	 * @return isValid
	 */
	public boolean isValid(){
		// valid until proven otherwise.
		boolean isValid = true;
		// Only the property-page path validates here; with no page1 the result is always true.
		if (page1 != null) {
			isValid &= this.validateTextFieldifSpecified1(pbPliBldRuntimeIMSRESLIBTextField);
		}
		if (isValid) {
			if(page1 != null){
				page1.setErrorMessage(null);
				// A valid result also clears the error and marks the property page valid.
				page1.setValid(true);
			}
		}		
		return isValid;
	}

	/**
	 * This method set properties in the page
	 * @param props
	 * @param sysName
	 */
	public void setProps(Properties props, String sysName) {
		// Null props leave both widgets unchanged.
		if(props!=null) {
			// set the IMS check box from the USEIMS property
			String sval = props.getProperty( "PLI.IMS.USEIMS"); //$NON-NLS-1$
			if (sval != null) {
				if (sval.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
					this.projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
				else
					this.projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
			}
			sval = props.getProperty( "PLI.IMS.LIBRARY"); //$NON-NLS-1$
			// Placeholder replacement happens only with a non-empty sysName and a value starting
			// with "<"; otherwise the raw value, which may be null, goes into the field.
			if (sysName != null) {
				if (!sysName.equalsIgnoreCase("") ) //$NON-NLS-1$
					if ( sval != null) {
						if ( sval.startsWith("<")) //$NON-NLS-1$
							sval = PBPropertiesUtil.replaceTempHLQ(sval, sysName);
					}
			}
			pbPliBldRuntimeIMSRESLIBTextField.setText(sval);
		} 
	}
	
	/**
	 * This method ensures the PL/I settings page has the appropriate
	 * default values.
	 */
	public void restoreDefaults() {
		// Defaults are IMS off and an empty library; the field's enabled state is left as it was.
		this.projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		this.pbPliBldRuntimeIMSRESLIBTextField.setText(""); //$NON-NLS-1$
	}
	
	/**
	 * This method stores the values of the page in the given properties.
	 * @param props
	 */
	protected Properties setProperties(Properties props) {
		// Writes the PLI.IMS.* keys into the given props and returns that same object.
		String projCicsTranLib = "FALSE"; //$NON-NLS-1$
		if (this.projPliBldSaveRuntimeIMSCheckbox.getSelection())
			projCicsTranLib = "TRUE"; //$NON-NLS-1$
		props.setProperty( "PLI.IMS.USEIMS", projCicsTranLib); //$NON-NLS-1$
		props.setProperty( "PLI.IMS.LIBRARY", this.pbPliBldRuntimeIMSRESLIBTextField.getText()); //$NON-NLS-1$
		return props;
	}

	/**
	 * Sets the page that isValid and handleEvent update.
	 */
	public void setSystemPropPage(PropertyPage propPage) {
		this.page1 = propPage;
	}
}
