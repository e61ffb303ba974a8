/*
 * Builds a form page for BMS map compile properties: a one-column parent holding a nested
 * composite with three labelled text fields and an Lpex-based JCL editor. fillComposite binds each
 * widget to a property key through textFieldHelper or jclLpexHelper, and attaches modify listeners
 * that clear a field's messages and then revalidate it. createContent must run before the handlers
 * or the public fields are used, because fillComposite is what assigns the widgets.
 * getOverridePropertyNames is static and lists override keys, including two that have no widget on
 * this page.
 */
package com.ibm.ftt.ui.properties.formpages;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 *
 * FormBuilder class for BMS Compile Properties for Map
 *
 */
public class BMSStepOptions extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	
	/**
	 * These three fields stay null until createContent has run fillComposite; the handlers below
	 * dereference them without checks.
	 */
	public Text bmsObjectLibraryTextField = null;
	public Text bmsDSECTStepTextField = null;
	public Text bmsDSCTLIBTextField = null;
	/**
	 * Registered with jclLpexHelper rather than textFieldHelper, so it is set up by the second
	 * initialize call in initializeValues.
	 */
	private JCLLpexSourceViewer additionalJCL;

	public BMSStepOptions() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.properties.formpages.core.FormPageContent#createContent(org.eclipse.swt.widgets.Composite)
	 */
	public void createContent(Composite parent) {


		GridData data = null;

		// The parent and the nested composite both fill in both directions with a single column,
		// so every label and field stacks vertically.
		data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		// nested composite holding the BMS Map Compile fields
		Composite composite =  new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		fillComposite(composite);

		// This runs after fillComposite, when every widget has been registered with both helpers.
		initializeValues();

	}

	public void fillComposite(Composite composite) {


		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.bmsp0001");

		// MAP_OBJECT (label)
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_MapObject);

		// bmsObjectLibraryTextField field (text)
		bmsObjectLibraryTextField = toolkitHelper.createDataSetText(composite);
		// Marked as a data set field and bound to the "MAP_OBJECT" key, which also appears in
		// getOverridePropertyNames.
		addDatasetField(bmsObjectLibraryTextField);
		textFieldHelper.register(bmsObjectLibraryTextField,"MAP_OBJECT");

		// force upper case
		textFieldHelper.forceUpperCase(bmsObjectLibraryTextField);

		// Set up on-the-fly validation for entered text
		bmsObjectLibraryTextField.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent event) {
				handleObjLibUpdated();
			}
		});

		// DSECT_ASSEMBLE_STEP
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_DSECTSteplib);

		// bmsDSECTStepTextField field
		bmsDSECTStepTextField = toolkitHelper.createText(composite);
		// Unlike the other two fields, this is plain text with no forced upper case, and its
		// handler uses validateOptions instead of validateDataSets.
		textFieldHelper.register(bmsDSECTStepTextField,"DSECT_ASSEMBLE_STEP");

		// Set up on-the-fly validation for entered text
		bmsDSECTStepTextField.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent event) {
				handleDSECTNameUpdated();
			}
		});

		// DSECT_COPYLIB
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_CopylibName);

		// bmsDSCTLIBTextField field
		bmsDSCTLIBTextField = toolkitHelper.createDataSetText(composite);
		addDatasetField(bmsDSCTLIBTextField);

		// force upper case
		textFieldHelper.forceUpperCase(bmsDSCTLIBTextField);
		textFieldHelper.register(bmsDSCTLIBTextField,"DSECT_COPYLIB");

		// Set up on-the-fly validation for entered text
		bmsDSCTLIBTextField.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent event) {
				handleDSECTLibUpdated();
			}
		});	
		
		// COMPILE_ADDITIONAL_JCL
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, 256);

		// COMPILE_ADDITIONAL_JCL field (text)
		additionalJCL = toolkitHelper.createJCLLpexText(composite);
		// Bound to "COMPILE_ADDITIONAL_JCL", the last key in getOverridePropertyNames.
		jclLpexHelper.register(additionalJCL, "COMPILE_ADDITIONAL_JCL");

		// Need to get editor's textWindow and add AccessibleListener.
		LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();		
		// If the viewer is null, the editor's text window gets no accessible name, and the rest of
		// the page is unaffected.
		if(additionalJCLViewer != null){
			additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
				public void getName(AccessibleEvent e)
					{
					// Gives screen readers the same text as the visible label, because the label
					// created above is a separate widget from the editor's text window.
					e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
					}
		    	 });
		}		
		
	}

	/* Event Handling */
	protected void handleObjLibUpdated() {
		// Each handler clears the field's earlier messages before validating, so any messages
		// afterwards come from the current text.
		messageHelper.clearMessages(bmsObjectLibraryTextField);
		validator.validateDataSets(bmsObjectLibraryTextField);
	}

	protected void handleDSECTNameUpdated() {
		messageHelper.clearMessages(bmsDSECTStepTextField);
		validator.validateOptions(bmsDSECTStepTextField);
	}

	protected void handleDSECTLibUpdated() {
		messageHelper.clearMessages(bmsDSCTLIBTextField);
		validator.validateDataSets(bmsDSCTLIBTextField);
	}

	protected void initializeValues() {
		textFieldHelper.initialize();
		jclLpexHelper.initialize();
	}

	public static String[] getOverridePropertyNames() {
		// Returns a new array on each call. Of its six keys, only DSECT_ASSEMBLE_STEP,
		// DSECT_COPYLIB, MAP_OBJECT and COMPILE_ADDITIONAL_JCL are bound to widgets on this page.
		String[] overridePropertyNames = new String[] {
				"ASSEMBLE_MAINMODULE",
				"MAP_ASSEMBLE_STEP",
				"DSECT_ASSEMBLE_STEP",
				"DSECT_COPYLIB",
				"MAP_OBJECT",
				"COMPILE_ADDITIONAL_JCL"
		};
		return overridePropertyNames;
	}	

}
