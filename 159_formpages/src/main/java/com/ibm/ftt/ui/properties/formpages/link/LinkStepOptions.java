/*
 * Builds the editor for link step options: text fields, two checkboxes and an LPEX JCL editor,
 * each bound to an instance property. Text fields are bound through textFieldHelper and the JCL
 * editor through jclLpexHelper. The checkboxes write their booleans straight to instanceHelper and
 * enable or disable the field they govern. createContent lays out the widgets and then loads the
 * values, and getOverridePropertyNames lists the same property names so the form page can enable
 * overrides for them.
 */
package com.ibm.ftt.ui.properties.formpages.link;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class LinkStepOptions extends FormPageContent {

	public static final String COPY_RIGHT =     "  Licensed Materials - Property of IBM, " +
												"5724-T07, Copyright IBM Corporation 2009. All Rights Reserved." +
												"  US Government Users Restricted Rights - Use, duplication or " +
												"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 		
	private Text options;
	private Text libraries;
	private Button appendCheckbox;
	private Text location;
	private Button userInstructionsCheckbox;
	private Text userInstructions;		
	private Text loadModule;
	private JCLLpexSourceViewer additionalJCL;
		
	@Override
	public void createContent(Composite composite) {
		
		// The outer composite takes all the space in one column, and a nested composite holds the
		// widgets so they share one help context.
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		Composite comp = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		comp.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		comp.setLayoutData(data);
		
		// fillComposite must run before initializeValues, which reads appendCheckbox and the other
		// widgets that fillComposite creates.
		fillComposite(comp);
		initializeValues();
		
	}
	
	public void fillComposite(Composite comp) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(comp, "com.ibm.etools.zoside.infopop.lnkp0001");

		toolkitHelper.createLabel(comp, PropertyPagesResources.BldLinkPreferencePage_LinkOptions);
		options = toolkitHelper.createText(comp);
		textFieldHelper.register(options, "HOST_LINK_OPTIONS");
		textFieldHelper.forceUpperCase(options);
		// Options are validated only on key release, so text set without typing does not trigger
		// validation here.
		options.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				handleOptionsUpdated();
			}});
		
		toolkitHelper.createLabel(comp, PropertyPagesResources.BldLinkPreferencePage_LinkLibraries);
		libraries = toolkitHelper.createDataSetsText(comp);
		addDatasetField(libraries);
		textFieldHelper.register(libraries, "LIBRARIES");
		textFieldHelper.forceUpperCase(libraries);
		// Libraries are revalidated on every modification, including text set by code.
		libraries.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				handleLibrariesUpdated();
			}});

		// This checkbox is not registered with textFieldHelper; handleAppendBoxChecked keeps its
		// state in APPEND_CHECKBOX.
		appendCheckbox = toolkitHelper.createButton(comp, PropertyPagesResources.LocationSpecificationDialog_title, SWT.CHECK);
		appendCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				 handleAppendBoxChecked();
			}

		});

		toolkitHelper.createLabel(comp, PropertyPagesResources.linkLocation_question);
		location = toolkitHelper.createText(comp);
		textFieldHelper.register(location, "APPEND_LOCATION_VALUE");
		// Only digits, backspace and delete are accepted in the location field
		location.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Backspace and delete return early so they are never blocked; for any other key,
				// a non-digit character sets doit to false, which cancels the keystroke.
				if(e.keyCode == SWT.BS || e.keyCode == SWT.DEL) {
					return;
				}				
				if(!Character.isDigit(e.character)) {
					e.doit = false;
				}				
			}
		});

		userInstructionsCheckbox = toolkitHelper.createButton(comp, PropertyPagesResources.BldLinkPreferencePage_UseUserLinkInstructions, SWT.CHECK);
		userInstructionsCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleUserInstructionsChecked();
			}
		});
		
		// The instructions text is stored under its own property, apart from the checkbox flag, so
		// disabling the field does not clear its content.
		userInstructions = toolkitHelper.createTextEditFieldSmall(comp);
		textFieldHelper.register(userInstructions, "USER_SPECIFIED_INSTRUCTIONS");
		textFieldHelper.forceUpperCase(userInstructions);
		  
		toolkitHelper.createLabel(comp, PropertyPagesResources.BldLinkPropertyPage_LoadModuleDataset);
		loadModule = toolkitHelper.createDataSetText(comp);
		addDatasetField(loadModule);
		textFieldHelper.register(loadModule, "LOAD_MODULE");
		textFieldHelper.forceUpperCase(loadModule);
		loadModule.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				handleLoadModuleUpdated();
			}});
		
		toolkitHelper.createLabel(comp, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
		additionalJCL = toolkitHelper.createJCLLpexText(comp);
		jclLpexHelper.register(additionalJCL, "ADDITIONAL_JCL");
		
		LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();
		// Gives screen readers a name for the JCL editor's text window; this step is skipped when
		// the viewer is null.
		if (additionalJCLViewer != null) {
			 additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter(){				   	
					      public void getName(AccessibleEvent ac) {
					    	    ac.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
				      }   
					  }); 
		}
		
	}			
	
	protected void handleOptionsUpdated() {
		// Old messages for the field are cleared before validating, so they do not linger after
		// the field changes.
		messageHelper.clearMessages(options);
		validator.validateOptions(options);		
	}
	
	protected void handleLibrariesUpdated() {
		messageHelper.clearMessages(libraries);
		validator.validateDataSets(libraries);		
	}
	
	protected void handleAppendBoxChecked() {
		// Writes the flag and enables location only while the box is checked; for example,
		// unchecking stores false and disables the location field without clearing it.
		boolean selected = appendCheckbox.getSelection();
		instanceHelper.setBooleanValue("APPEND_CHECKBOX", selected);
		location.setEnabled(selected);
	}

	protected void handleUserInstructionsChecked() {
		boolean selected = userInstructionsCheckbox.getSelection();
		instanceHelper.setBooleanValue("USER_SPECIFIED_INSTRUCTIONS_ENABLED", selected);
		userInstructions.setEnabled(selected);		
	}
	
	protected void handleLoadModuleUpdated() {
		messageHelper.clearMessages(loadModule);
		validator.validateDataSets(loadModule);			
	}
	
	protected void initializeValues() {
		textFieldHelper.initialize();
		jclLpexHelper.initialize();		
		// Each checkbox is set from its stored flag and its handler is run once, which writes the
		// same flag back and sets the dependent field's enabled state. setSelection alone fires no
		// selection event.
		appendCheckbox.setSelection(instanceHelper.getBooleanValue("APPEND_CHECKBOX"));
		handleAppendBoxChecked();	
		userInstructionsCheckbox.setSelection(instanceHelper.getBooleanValue("USER_SPECIFIED_INSTRUCTIONS_ENABLED"));	
		handleUserInstructionsChecked();
	}	

	/**
	 * Returns a new array on each call holding the eight property names bound above; LinkFormPage
	 * appends them after the procedure names.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[] { "HOST_LINK_OPTIONS", "LIBRARIES", "APPEND_CHECKBOX", 
						      "APPEND_LOCATION_VALUE", "USER_SPECIFIED_INSTRUCTIONS_ENABLED",
						      "USER_SPECIFIED_INSTRUCTIONS",
						      "LOAD_MODULE",
						      "ADDITIONAL_JCL" };
	}

}
