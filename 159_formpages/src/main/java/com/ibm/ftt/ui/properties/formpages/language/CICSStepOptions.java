/*
 * Builds a form section with two upper-cased text fields, one for the CICS translator options and
 * one for the translator SYSLIB data sets, each bound through textFieldHelper to a host property.
 * createContent lays out the section, then calls fillComposite and then initializeValues. Each
 * field revalidates itself when it is edited. getOverridePropertyNames returns the same two
 * property names that the fields are registered under.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class CICSStepOptions extends FormPageContent {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private Text options;
	private Text syslib;	
	
	/**
	 * The parent and an inner composite both get one-column grid layouts that fill both
	 * directions, so the two label and text pairs stack vertically.
	 */
	public void createContent(Composite parent) {
		GridData gd = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gd);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		
		Composite composite = new Composite(parent,SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		
		fillComposite(composite);
		
		// This runs after fillComposite, so both fields are already registered with
		// textFieldHelper when it initializes.
		initializeValues();				
	}
	
	public void fillComposite(Composite composite) {
		
	    IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
	    helpSystem.setHelp(composite, "com.ibm.etools.zoside.infopop.cicp0001");
	    
		toolkitHelper.createLabel(composite,PropertyPagesResources.BldRuntimePreferencePage_TranslatorOptions,GridData.HORIZONTAL_ALIGN_FILL);
		options = toolkitHelper.createText(composite);
		textFieldHelper.forceUpperCase(options);
		textFieldHelper.register(options, "HOST_CICS_OPTIONS");
		// KeyUp fires only for keyboard input, so the options field is revalidated as the user
		// types but not when its text is set from code.
		options.addListener(SWT.KeyUp, new Listener() {

			public void handleEvent(Event event) {
				optionsUpdated();							
			}			
		});
		
		toolkitHelper.createLabel(composite,PropertyPagesResources.BldRuntimePreferencePage_TranslatorSyslib,GridData.HORIZONTAL_ALIGN_FILL);
		syslib = toolkitHelper.createDataSetsText(composite);
		addDatasetField(syslib);
		textFieldHelper.forceUpperCase(syslib);
		textFieldHelper.register(syslib, "HOST_CICS_SYSLIB");
		// Modify also fires when the text is changed from code, so the syslib field is revalidated
		// on any change.
		syslib.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				syslibUpdated();
			}
		});	
	}

	protected void optionsUpdated() {
		// Earlier messages for the field are cleared first, so only the result of the new
		// validation remains.
		messageHelper.clearMessages(options);
		validator.validateOptions(options);
	}

	protected void syslibUpdated() {
		messageHelper.clearMessages(syslib);
		validator.validateDataSets(syslib);
	}

	protected void initializeValues() {
		textFieldHelper.initialize();
	}	
	
	public static String[] getOverridePropertyNames() {
		return new String[] {
				"HOST_CICS_OPTIONS",
				"HOST_CICS_SYSLIB"
		};
	}	
}
