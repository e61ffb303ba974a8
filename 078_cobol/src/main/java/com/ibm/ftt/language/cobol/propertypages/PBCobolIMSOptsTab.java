/*
 * Presents an IMS options panel with one checkbox and one library text field, and copies those two
 * values between the widgets and three kinds of store: a Properties object (keys COBOL.IMS.USEIMS
 * and COBOL.IMS.LIBRARY), the resource properties returned by ResourcePropertiesManager, and a
 * category instance (keys HOST_USE_IMS and HOST_IMS_LIBRARY). getControl assigns both widgets, so
 * it has to run before any other method that reads them. The checkbox drives the text field's
 * enabled state through doCheckboxShadingLogic, which runs after building, after initializePage
 * and on each handled event. The flag is always written as the string TRUE or FALSE and is read
 * back case-insensitively.
 */
package com.ibm.ftt.language.cobol.propertypages;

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

public class PBCobolIMSOptsTab extends PBBaseTab {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected Button projBldSaveRuntimeIMSCheckbox;
	protected Text pbBldRuntimeIMSRESLIBTextField;

	protected static final String RUNTIME_CHOICES_TITLE =
		PropertyPagesResources.NewPBProjectRuntimeWizardPage_title;
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	/**
	 * Enabled states passed to the text field by doCheckboxShadingLogic; they are plain mutable
	 * fields, so a subclass that changes them changes which checkbox state leaves the library
	 * field editable.
	 */
	protected boolean selectFalse = false;
	protected boolean selectTrue = true;
	
	protected ICategoryInstance instance;
	// Helper class to take care of common behavior
	protected PropertyPageHelper helper;
	protected TabItemOverrideHelper itemHelper;
	
	public PBCobolIMSOptsTab() {
		super();
	}
	
	/**
	 * With this constructor getControl registers the library field with both helpers under
	 * HOST_IMS_LIBRARY; the no-argument constructor leaves helper null, so that registration is
	 * skipped.
	 */
	public PBCobolIMSOptsTab(PropertyPageHelper helper, TabItemOverrideHelper itemHelper) {
		this.helper = helper;
		this.itemHelper = itemHelper;
	}

	public Control getControl(Composite parent) {
		// Create the panel as a child of the composite
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);
				
		projBldSaveRuntimeIMSCheckbox = createCheckbox(composite , PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime2);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(projBldSaveRuntimeIMSCheckbox, "com.ibm.etools.zoside.infopop.imsp0001");
		
		//Set RESLIB
		createLabel(composite, PropertyPagesResources.NewPBProjectRuntimeWizardPage_resourceLib);
		pbBldRuntimeIMSRESLIBTextField = createTextField(composite);
		if(helper != null){
			helper.register(pbBldRuntimeIMSRESLIBTextField,"HOST_IMS_LIBRARY");
			itemHelper.register(pbBldRuntimeIMSRESLIBTextField,"HOST_IMS_LIBRARY");
		}
		
		// Applied once after both widgets exist, so the field's initial enabled state matches the
		// freshly created checkbox.
		doCheckboxShadingLogic();

		return composite;
	}
	
	@Override
	public void handleEvent(Event ev) {
		// Rerun on every event so that toggling the checkbox immediately enables or disables the
		// library field. After that, the wizard page takes its completion from validatePage and
		// the property page takes its validity from isValid.
		doCheckboxShadingLogic();
		
		if(page != null){
			page.setPageComplete(validatePage());
		}
		if(page1 != null){
			page1.setValid(isValid());
		}
	}

	//Validates the final output page
	public boolean isValid(){
		boolean result = true;
		
		if(page1 != null){
			// Validation only happens in property-page mode, that is, after setSystemPropPage has
			// set page1; otherwise result stays true.
			result=result&validateTextFieldifSpecified1(pbBldRuntimeIMSRESLIBTextField);
		}

		// On success any earlier error message on the property page is cleared and the page is
		// marked valid again.
		if(result && page1 != null){
			page1.setErrorMessage(null);
			page1.setValid(true);
		}

		return result;
	}
	
	public void initializePage(Properties fProperties, String dirName) {
		setProps(fProperties,dirName);
		// Shading runs after setProps so the field's enabled state matches the checkbox value just
		// loaded.
		doCheckboxShadingLogic();
	}

	/**
	 *	Fill Properties object value  with page infomation
	 *	@return Properties - populated properties object
	 */
	public Properties fillPageProperties(Properties pageProps) {

		// Save IMS usage flag and library
		String useIMS = "FALSE";
		// The flag is written whatever was stored before, and the library text is copied even
		// while the field is disabled.
		if (projBldSaveRuntimeIMSCheckbox.getSelection()) {
			useIMS = "TRUE";
		}
		pageProps.setProperty( "COBOL.IMS.USEIMS", useIMS);
		pageProps.setProperty( "COBOL.IMS.LIBRARY",pbBldRuntimeIMSRESLIBTextField.getText());

		return pageProps;
	}

	/**
	 * The library field is editable only while the checkbox is selected.
	 */
	public void doCheckboxShadingLogic() {
		if (projBldSaveRuntimeIMSCheckbox.getSelection())
			pbBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		else
			pbBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
	}

	public void getDefaultValues(IAdaptable resource)
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// A null default leaves the checkbox as it is; any other value unchecks it unless it
		// equals TRUE ignoring case, so "true" checks it and "yes" unchecks it.
		String useIMS = properties.getDefaultValue("COBOL.IMS.USEIMS");
		if (useIMS != null)
		{
			if (useIMS.equalsIgnoreCase("TRUE"))
				projBldSaveRuntimeIMSCheckbox.setSelection(true);
			else
				projBldSaveRuntimeIMSCheckbox.setSelection(false);
		}
		String imsResLib = properties.getDefaultValue("COBOL.IMS.LIBRARY");
		if (imsResLib != null)
			pbBldRuntimeIMSRESLIBTextField.setText(imsResLib);				
	}
	
	public void setPropertyValues(IAdaptable resource)
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String useIMS = "FALSE";
		if (projBldSaveRuntimeIMSCheckbox.getSelection())
			useIMS = "TRUE";
		properties.setProperty("COBOL.IMS.USEIMS", useIMS);
		properties.setProperty("COBOL.IMS.LIBRARY",pbBldRuntimeIMSRESLIBTextField.getText());
	}

	public void updateInstance()
	{
		// With no category instance nothing is read from the widgets or written.
		if (instance == null)
			return;

		String useIMS = "FALSE";
		if (projBldSaveRuntimeIMSCheckbox.getSelection())
			useIMS = "TRUE";
		setValue(instance,"HOST_USE_IMS",useIMS);
		setValue(instance,"HOST_IMS_LIBRARY",pbBldRuntimeIMSRESLIBTextField.getText());
	}

	//Validates the final output page
	protected boolean validatePage(){
		
		boolean result =true;
				
		if(page!= null){
			// The wizard page's message is cleared before validating, so a message from an earlier
			// failed check does not remain.
			page.setErrorMessage(null);

			result = result & validateTextFieldifSpecified(pbBldRuntimeIMSRESLIBTextField);
	
			if(result){
				page.setErrorMessage(null);
		}
		}
		
		return result;
	}

	public void setProps(Properties props,String dirName){
		if(props != null)
		{
			/*
			 *  Use IMS check box
			 */
	
			String useIMS = props.getProperty("COBOL.IMS.USEIMS");
			if (useIMS != null)
			{
				if (useIMS.equalsIgnoreCase("TRUE"))
					projBldSaveRuntimeIMSCheckbox.setSelection(true);
				else
					projBldSaveRuntimeIMSCheckbox.setSelection(false);
			}
	
			/*
			 *  IMS resource library text
			 */
			String imsResLib = props.getProperty("COBOL.IMS.LIBRARY");
			// The stored library is passed through replaceTempHLQ only when dirName is non-null
			// and non-empty and the value starts with "<"; a value without a leading "<", or any
			// value when dirName is empty, is shown unchanged.
			if(dirName != null && !dirName.equalsIgnoreCase("") && imsResLib != null && imsResLib.startsWith("<")){
				imsResLib = PBPropertiesUtil.replaceTempHLQ(imsResLib, dirName);	
			}	
			
			// A missing library key leaves the field's current text in place rather than clearing
			// it.
			if (imsResLib != null)
				pbBldRuntimeIMSRESLIBTextField.setText(imsResLib);
		}
	}
	
	public void restoreDefaults(){		
		projBldSaveRuntimeIMSCheckbox.setSelection(false);
		pbBldRuntimeIMSRESLIBTextField.setText("");
	}

	protected Properties setProperties(Properties properties) {
		
		String useIMS = "FALSE";
		if (projBldSaveRuntimeIMSCheckbox.getSelection())
			useIMS = "TRUE";
		properties.setProperty("COBOL.IMS.USEIMS", useIMS);
		properties.setProperty("COBOL.IMS.LIBRARY",pbBldRuntimeIMSRESLIBTextField.getText());
		
		return properties;
	}

	/**
	 * Storing the property page in page1 switches isValid and handleEvent into property-page
	 * validation.
	 */
	public void setSystemPropPage(PropertyPage propPage) {
		page1 = propPage;
	}

}
