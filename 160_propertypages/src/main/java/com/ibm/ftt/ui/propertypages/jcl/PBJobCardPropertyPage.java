package com.ibm.ftt.ui.propertypages.jcl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * 
 * Job Card property page.
 *
 */
public class PBJobCardPropertyPage extends PropertyPage implements Listener, SelectionListener, IPropertiesPropertyPage{
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected Text PBBldJobCardTextField;	//job card text area
	protected Text PBGenJCLTextField = null;		//generate JCL text field
	public Label messageLabel = null;
	protected Color errorColor = new Color(null, new RGB(255, 0, 0));
	protected Properties fProperties;
	protected boolean override;
	protected String dirName;
	private PBBaseTab baseTab = new PBBaseTab();
	
	protected PropertyPageHelper helper;
	
	protected ICategoryInstance instance;
    protected ICategoryInstance defaults;
	protected ICategoryOverrideListener listener;
	
	
	/**
	 * Create the page
	 */
	protected Control createContents(Composite parent) {
		//Create the composite and the general layout
		Composite composite = new Composite(parent, SWT.NONE);		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(),"com.ibm.etools.zoside.infopop.jobp0002");		

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
	
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);

		// The helper is built from override, defaults and listener as they stand now, so the
		// IPropertiesPropertyPage setters must run before the page contents are created.
		helper = new PropertyPageHelper(override, defaults, listener);

		//Job Card Area
		createLabel(composite, PropertyPagesResources.PBJCLJobCardWizardPage_jobCardTitle);
		// The job card is a multi-line, scrolling field; its Modify events run handleEvent, so
		// every edit revalidates the whole page.
		PBBldJobCardTextField = createTextEditField(composite);
		helper.register(PBBldJobCardTextField, "JOBCARD");
		// Typed or pasted text is trimmed and uppercased before it reaches the field, so a pasted
		// line loses its leading and trailing blanks, and "job x" arrives as "JOB X".
		PBBldJobCardTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				// if the input text is not already in uppercase, just set the return
				// value to its uppercase equivalent
				if (!textToUpperCase.equals(text)) {
					e.text = textToUpperCase;
				}
			}
		});
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		
		createLabel(composite, PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCL);
		PBGenJCLTextField = createTextField(composite);
		helper.register(PBGenJCLTextField, "GENERATED_JCL_DATASET");
		
		PBGenJCLTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				// if the input text is not already in uppercase, just set the return
				// value to its uppercase equivalent
				if (!textToUpperCase.equals(text)) {
					e.text = textToUpperCase;
				}
			}
		});

		// This check runs on key release, after the Modify validation, and reports through
		// messageLabel instead of the page error message; before checking, it sets the page valid
		// only when the job card is not empty.
		PBGenJCLTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event event) {		
				String checkText = ""; //$NON-NLS-1$
				messageLabel.setText(""); //$NON-NLS-1$
				setValid(PBBldJobCardTextField.getText().length() > 0);
				checkText = baseTab.validateTextFieldifSpecified2(PBGenJCLTextField);
				if (!checkText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(checkText);
					// A new Color is created on every failed keystroke and is never disposed.
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					setValid(false);
				}				
			}
		});		
		
		createLabel(composite, PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLTip);
		createLabel(composite, ""); //$NON-NLS-1$
		// messageLabel must exist before any key is released in the generated JCL field, because
		// the KeyUp listener writes to it without a null check.
		messageLabel = createLabel(composite, ""); //$NON-NLS-1$
		
		// A page driven by category instances has no Restore Defaults or Apply buttons, so
		// performDefaults is only reached for resource-based elements.
		if ((instance != null) || (defaults != null)) {
			noDefaultAndApplyButton();
		}
		// The fields are filled only after every widget and listener is in place, so filling them
		// already fires Modify and validates the page.
		initializeValues();
				
		return composite;
	}
	
	
	
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT); 
		label.setText(text);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 150;
		data.heightHint = 100;
		return text;
	}
	
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE| SWT.BORDER);
		text.addListener(SWT.Modify, this); 
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);
		
		return text;
	}
	
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT); 
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Initialize values on the widgets from the stored resource properties.
	 * If no generated JCL data set is stored, use the default one; if it
	 * starts with a variable such as <temphlq>, replace it with the
	 * high-level qualifier.
	 */
	private void initializeValues() {
		
		if(getElement() instanceof MVSFileResource){
			MVSFileResource vFile = (MVSFileResource) getElement();
			ZOSResource resource = vFile.getZOSResource();
			
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);		
			String value = properties.getProperty("JOBCARD");
				if (value != null) {
					PBBldJobCardTextField.setText(value);
				}
			// The stored key is "GENERATEDJCL", while the category key registered with the helper
			// is "GENERATED_JCL_DATASET"; the two stores use different names for the same field.
			value = properties.getProperty("GENERATEDJCL");
			if (value == null) {
				String jclDSLocation = PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLDefault;	
				// A default that starts with "<" holds a variable such as <temphlq>, which is
				// replaced using dirName; dirName is only set by performDefaults, so at first
				// display it may still be null.
				if (jclDSLocation.startsWith("<")) { //$NON-NLS-1$
					jclDSLocation = PBPropertiesUtil.replaceTempHLQ(jclDSLocation, dirName);
				}
				PBGenJCLTextField.setText(jclDSLocation);
			} else {
				PBGenJCLTextField.setText(value);
			}	
		} else if (getElement() instanceof ILogicalResource) {
			ILogicalResource resource = (ILogicalResource)getElement();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
			String value = properties.getProperty("JOBCARD");
				if (value != null) {
					PBBldJobCardTextField.setText(value);
				}
			value = properties.getProperty("GENERATEDJCL");
			if (value == null) {
				String jclDSLocation = PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLDefault;	
				if (jclDSLocation.startsWith("<")) { //$NON-NLS-1$
					jclDSLocation = PBPropertiesUtil.replaceTempHLQ(jclDSLocation, dirName);
				}
				PBGenJCLTextField.setText(jclDSLocation);
			} else {
				PBGenJCLTextField.setText(value);
			}
		} else	{
			// An element that is neither a z/OS file nor a logical resource is shown from the
			// category instance, falling back to the defaults instance.
			if (instance != null){
				setValues(instance);
			} else if (defaults != null){
				setValues(defaults);
			}
		}	
	}
	
	/**
	 * Set the values in this page's controls to the specified values.
	 */
	private void setValues(ICategoryInstance values) {
		try {
			String value = values.getValue("JOBCARD");
			if (value != null) {
				PBBldJobCardTextField.setText(value);
			}
			value = values.getValue("GENERATED_JCL_DATASET");
			if (value != null) {
				PBGenJCLTextField.setText(value);
			}
			}	catch (Exception e) {
					e.printStackTrace();				
				}
	}

		
	public boolean performOk() {		
		// Save values to resource properties
		if(getElement() instanceof MVSFileResource){
			MVSFileResource vFile = (MVSFileResource) getElement();
			ZOSResource resource = vFile.getZOSResource();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			properties.setProperty("JOBCARD", PBBldJobCardTextField.getText());
			properties.setProperty("GENERATEDJCL", PBGenJCLTextField.getText());
		} else if (getElement() instanceof ILogicalResource) {
			ILogicalResource resource = (ILogicalResource)getElement();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			properties.setProperty("JOBCARD", PBBldJobCardTextField.getText());
			properties.setProperty("GENERATEDJCL", PBGenJCLTextField.getText());
		}
		if (instance != null && helper != null) {
			helper.performOk(instance);	
		}		
		// The helper is dropped after OK, so a second performOk on the same page skips
		// helper.performOk.
		helper = null;
		return true;		
	}
		
	protected void performDefaults() {		
		ZOSResource resource;
		IContainer container;
		IOSImage system;
		ILogicalContainer logicalContainer;

		if(getElement() instanceof MVSFileResource){
			MVSFileResource vFile = (MVSFileResource) getElement();
			resource = vFile.getZOSResource();
			container = resource.getParent();
			if (container != null) {
				// dirName becomes the part of the data set name before the first dot; for
				// "USER.SRC.JCL" that is "USER".
				int pos = resource.getName().indexOf('.');
				if (pos > -1) 
					dirName = resource.getName().substring(0, pos);
			}
			
			// Walk up the parents until the catalog is reached; every parent in between is assumed
			// to be a partitioned data set, and any other type would fail the cast.
			while ((container != null) && !(container instanceof ZOSCatalogImpl)){
				ZOSPartitionedDataSetImpl tmp = (ZOSPartitionedDataSetImpl) container;
				container = tmp.getParent();
			}
					
			if (container != null){
				ZOSCatalogImpl tmpCat = (ZOSCatalogImpl)container;
				system = tmpCat.getSystem();
				if (system instanceof ZOSSystemImage){
					MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
					fProperties = ss.getSystemProperties(); 
				}
			}

			// Only the text after the first dot is kept; "USER.PROJ" becomes "PROJ", and a name
			// without a dot is used whole.
			if ((dirName != null) && (!dirName.equalsIgnoreCase(""))) { //$NON-NLS-1$
				int index = dirName.indexOf("."); //$NON-NLS-1$
				if (index > -1)
				dirName = dirName.substring(index+1);
				getDefaults(resource, fProperties, dirName);
			} else {
				restoreDefaults();
			}			
		} else if (getElement() instanceof ILogicalResource) {
			ILogicalResource resourceTmp = (ILogicalResource)getElement();
			// Scenario: If the selected resource is of logical subproject type.
			if(resourceTmp instanceof ILogicalSubProject){
				ILogicalSubProject logicalSP = (ILogicalSubProject)resourceTmp;
				// Only the first system of the subproject is used; an empty array would fail here.
				IOSImage[] systems = logicalSP.getSystems();
				if(systems != null)
					system = systems[0];
				else {
					LogUtil.log(IStatus.ERROR, "PBJobCardPropertyPage#performDefaults() -- system is null.", "com.ibm.ftt.ui.propertypages"); //$NON-NLS-1$ //$NON-NLS-2$
					system = null;
				}
				
				if(system != null && system instanceof ZOSSystemImage){
					// Get the properties for this z/OS system
					MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
					fProperties = ss.getSystemProperties();	
				}
					
				if(resourceTmp instanceof ILogicalSubProject){
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resourceTmp);
					dirName = properties.getProperty("HLQ");
				}
			}else{ //Scenario: The selected resource is inside a subproject.
				logicalContainer = resourceTmp.getLogicalParent();
				ILogicalSubProject logicalProject = null;
				if (logicalContainer instanceof ILogicalSubProject){
					logicalProject = (ILogicalSubProject) logicalContainer;
				} else {
					// Climb the logical parents until a subproject is found; reaching null leaves
					// dirName unchanged.
					while ((logicalContainer != null) && !(logicalContainer instanceof ILogicalSubProject)){
						logicalContainer = logicalContainer.getLogicalParent();
					}
				}		
				
				if (logicalContainer != null){
					logicalProject = (ILogicalSubProject) logicalContainer;
					if (logicalProject instanceof ILogicalSubProject){
						IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalProject);
						dirName = properties.getProperty("HLQ");
					}
				}
			}
			
			if ((dirName != null) && (!dirName.equalsIgnoreCase(""))) { //$NON-NLS-1$
				int index = dirName.indexOf("."); //$NON-NLS-1$
				if (index > -1)
				dirName = dirName.substring(index+1);
				getDefaults(resourceTmp, fProperties, dirName);
			} else {
				restoreDefaults();
			}
		}
	}
	
	/**
	 * Get the appropriate default values for the specified resource.
	 * A subproject takes them from the system properties, anything else
	 * from its resource property defaults.
	 */
	public void getDefaults(ILogicalResource ilr, Properties fProperties, String dirName) {
		// Only a subproject takes its defaults from the system properties, with the high-level
		// qualifier substituted; other logical resources use the property defaults.
		if (ilr instanceof ILogicalSubProject) {
			initializePage(fProperties, dirName);
		} else {
			getDefaultValues(ilr);			
		}
	}

	/**
	 * Get the appropriate default values for the specified resource.
	 * A partitioned data set takes them from the system properties,
	 * anything else from its resource property defaults.
	 */
	public void getDefaults(ZOSResource ilr, Properties fProperties, String dirName) {
		if (ilr instanceof ZOSPartitionedDataSetImpl) {
			initializePage(fProperties, dirName);
		} else {
			getDefaultValues(ilr);			
		}
	}
	
	/**
	 * Populate this page's widgets from the specified Properties object.
	 * If the generated JCL data set name starts with a variable such as
	 * <temphlq>, replace it with the high-level qualifier.
	 */
	public void initializePage(Properties fProperties, String dirName) {
		setProps(fProperties, dirName);
	}

	/**
	 * Simply resets the property text fields.
	 */
	public void restoreDefaults()
	{
		PBGenJCLTextField.setText(""); //$NON-NLS-1$
		PBBldJobCardTextField.setText(""); //$NON-NLS-1$
	}
	
	/**
	 * Fill in the values from the specified Properties object.
	 */
	public void setProps(Properties props, String dirName){
		if (props != null) {
			String value = props.getProperty("JOBCARD");
			if (value != null){
				PBBldJobCardTextField.setText(value);
			}
			value = props.getProperty("GENERATEDJCL");
			// Without a high-level qualifier the stored value is used as is, and a null value then
			// clears the field.
			if ((dirName != null) && (!dirName.equalsIgnoreCase(""))) { //$NON-NLS-1$
				// An empty or missing stored name falls back to the default data set name, so the
				// variable in it can be replaced.
				if (value == null || value.equals("")) { //$NON-NLS-1$
					value = PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCLDefault;
				}
				if (value != null && value.startsWith("<")) { //$NON-NLS-1$
					value = PBPropertiesUtil.replaceTempHLQ(value, dirName);
				}
			}
			PBGenJCLTextField.setText(value);
			}
		}
	
	/**
	 * Get the default values from the resource properties.
	 */
	public void getDefaultValues(IAdaptable element){
		IResourceProperties vProperties;
		vProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
		String value = vProperties.getDefaultValue("JOBCARD");
		if (value != null) {
			PBBldJobCardTextField.setText(value);
		}
		value = vProperties.getDefaultValue("GENERATEDJCL");
		if (value != null){
			PBGenJCLTextField.setText(value);
		}
	}

	/**
	 * @see Listener#handleEvent(Event)
	 */
	public void handleEvent(Event event) {
		// If either of the text fields receives a modify event, update the page
		// status.
		setValid(validatePage());
	}
	
	
	/**
	 * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
	}

	/**
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent event) {
	}

	/**
	 * Validate the contents of this page.  The job card must not be
	 * empty and the generated JCL data set name must be valid.
	 * 
	 * @return boolean
	 */
	public boolean validatePage() {
		boolean result = true;
		String curTextStr = PBBldJobCardTextField.getText();
		// An empty job card fails validation before the data set name is checked, so only one
		// error message is shown at a time.
		result = (curTextStr != null && curTextStr.length() > 0);
		if (!result) {
			setErrorMessage(PropertyPagesResources.WizardPage_emptyField);
		} else {
			result = validateTextFieldifSpecified(PBGenJCLTextField);
		}
		return result;
	}
	
	
	/**
	 * Validate the contents of the specified text field to match 
	 * PDS naming standards. 
	 */
	protected boolean validateTextFieldifSpecified(Text textField) {
		int rc;
		PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

		// A non-zero return code is the PDS validation error, and the same code selects the
		// message shown.
		rc = validationUtil.validateEntryField(textField.getText());
		if (rc != 0) {
			setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
			setValid(false);
			return false;
		} else {
			setErrorMessage(null);
			setValid(true);
		}
		return true;
	}
					
	// IPropertiesPropertyPage
	
	public void setCategoryInstance(ICategoryInstance instance) {		
		this.instance = instance;	
	}
	
	public void setDefaultCategoryInstance(ICategoryInstance defaults) {		
		this.defaults = defaults;
	}

	public void setOverride(boolean value) {
		this.override = value;
	}

	public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
		this.listener = listener;		
	}
	
	// Release the helper when the page is disposed
	@Override
	public void dispose()
	{
		helper = null;
		super.dispose();
	}

}
