/*
 * Builds the editor for an assembler step's options. It has text fields for the assembler options
 * and for the listing, object deck and macro library data sets, an error feedback checkbox with
 * its file prefix, and a JCL editor for additional JCL. createContent lays out the parent,
 * fillComposite creates each control and registers it under a property name, and initializeValues
 * then loads the stored values. Field listeners clear earlier messages and revalidate the edited
 * control. The checkbox instead writes its boolean straight to the instance and toggles the prefix
 * field.
 */
package com.ibm.ftt.language.asm.formpages;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class AssemblerStepOptions extends FormPageContent {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private Text options;
	private Text listing;
	private Text objectDeck;
	private Text macroLibraries;
	private JCLLpexSourceViewer additionalJCL;
	private Button supportErrorFeedback;
	private Text xmlLocation;
	
	public void createContent(Composite parent) {
		
		// ensure parent has correct layout...
		GridData data = new GridData(GridData.FILL_HORIZONTAL|GridData.FILL_VERTICAL);
		parent.setLayoutData(data);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		// An inner single-column composite holds all the fields and fills the parent in both
		// directions.
		Composite composite = new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		data = new GridData(GridData.FILL_HORIZONTAL|GridData.FILL_VERTICAL);
		composite.setLayoutData(data);
		
		fillComposite(composite);
		
		// Must run after fillComposite, because it fills the registered controls and reads
		// supportErrorFeedback, which is still null before that call.
		initializeValues();
	}
	
	public void fillComposite(Composite composite) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.asmp0001"); //$NON-NLS-1$

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldASMCompPreferencePage_CompileOptions);
		options = toolkitHelper.createText(composite);
		// Binds this control to HOST_ASSEMBLER_OPTIONS through textFieldHelper, whose initialize
		// call in initializeValues comes later.
		textFieldHelper.register(options, "HOST_ASSEMBLER_OPTIONS"); //$NON-NLS-1$
		textFieldHelper.forceUpperCase(options);
		// The options field is revalidated on each key release, while the data set fields below
		// react to Modify events.
		options.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
            	handleOptionsUpdated();
            }
        });
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);
		listing = toolkitHelper.createDataSetText(composite);
		addDatasetField(listing);
		textFieldHelper.register(listing,"LISTING_DATASET"); //$NON-NLS-1$
		textFieldHelper.forceUpperCase(listing);
		listing.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	handleListingUpdated();
            }
        });
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset);
		objectDeck = toolkitHelper.createDataSetText(composite);
		addDatasetField(objectDeck);
		textFieldHelper.register(objectDeck,"OBJECT_DATASET"); //$NON-NLS-1$
		textFieldHelper.forceUpperCase(objectDeck);
		objectDeck.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	handleObjectDeckUpdated();
            }
        });

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldASMCompPreferencePage_MacroLibraries);
		macroLibraries = toolkitHelper.createDataSetsText(composite);
		addDatasetField(macroLibraries);
		textFieldHelper.register(macroLibraries, "ASSEMBLER_MACRO_LIBRARIES"); //$NON-NLS-1$
		textFieldHelper.forceUpperCase(macroLibraries);
		macroLibraries.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	handleMacroLibrariesUpdated();
            }
        });
		
		// The checkbox is not registered with a helper. Its value is read and written through
		// instanceHelper in handleSupportErrorFeedbackUpdated and initializeValues.
		supportErrorFeedback = toolkitHelper.createButton(composite, PropertyPagesResources.supportErrorFeedback_label,SWT.CHECK); 
		supportErrorFeedback.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	handleSupportErrorFeedbackUpdated();
            }
        });

		toolkitHelper.createLabel(composite, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation, GridData.HORIZONTAL_ALIGN_FILL);
		xmlLocation = toolkitHelper.createText(composite);
		// The host code page is read once, when the field is built. Because a VerifyEvent's text
		// replaces what gets inserted, every insertion into the prefix field passes through
		// CodepageUtil.convert with that code page first.
		final String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(toolkitHelper.getSystem());
		xmlLocation.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
        		e.text = CodepageUtil.convert(hostCp, e.text);
		    }
		});		
		textFieldHelper.forceUpperCase(xmlLocation);		
		textFieldHelper.register(xmlLocation,"ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
		xmlLocation.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
            	handleXMLLocationUpdated();
            }
        });

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
		additionalJCL = toolkitHelper.createJCLLpexText(composite);
		jclLpexHelper.register(additionalJCL, "COMPILE_ADDITIONAL_JCL"); //$NON-NLS-1$
		
		// When the viewer is null, no accessible name is set. Otherwise screen readers get the
		// Additional JCL label as the name of its text window.
		LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();
		if (additionalJCLViewer != null) {
			additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener( new AccessibleAdapter() {
				public void getName(AccessibleEvent e) {
					e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
				}
			});
		}				
	}
	
	protected void handleOptionsUpdated() {
		// Clearing before validating keeps old messages for this control from outliving a
		// corrected value. The data set handlers below follow the same pattern.
		messageHelper.clearMessages(options);
		validator.validateOptions(options);
	}
	
	protected void handleListingUpdated() {
		messageHelper.clearMessages(listing);
		validator.validateDataSets(listing);
	}
	
	protected void handleObjectDeckUpdated() {
		messageHelper.clearMessages(objectDeck);
		validator.validateDataSets(objectDeck);
	}
	
	protected void handleMacroLibrariesUpdated() {
		messageHelper.clearMessages(macroLibraries);
		validator.validateDataSets(macroLibraries);
	}

	/**
	 * Stores the checkbox state directly as COMPILE_ERROR_FEEDBACK_ENABLED and enables the prefix
	 * field only while it is checked. For example, unchecking stores false and disables the
	 * prefix.
	 */
	protected void handleSupportErrorFeedbackUpdated() {
		instanceHelper.setBooleanValue("COMPILE_ERROR_FEEDBACK_ENABLED", supportErrorFeedback.getSelection()); //$NON-NLS-1$
		xmlLocation.setEnabled(supportErrorFeedback.getSelection());
	}
	
	protected void handleXMLLocationUpdated() {
		messageHelper.clearMessages(xmlLocation);
		// The prefix must first be present and is then checked as a data set name. Both checks
		// report against the same control.
		validator.validateValueSpecified(xmlLocation);
		validator.validateDataSets(xmlLocation);
	}

	protected void initializeValues() {
		textFieldHelper.initialize();
		jclLpexHelper.initialize();

		// Sets the checkbox from the stored value and then runs its handler so the prefix field's
		// enabled state matches. The handler also writes the same value back to the instance.
		supportErrorFeedback.setSelection(instanceHelper.getBooleanValue("COMPILE_ERROR_FEEDBACK_ENABLED")); //$NON-NLS-1$
		handleSupportErrorFeedbackUpdated();
	}
	
	/**
	 * Seven names: the six properties the controls are registered under plus
	 * COMPILE_ERROR_FEEDBACK_ENABLED. AssemblerFormPage appends these to the first section's
	 * overrides.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[] {
			"HOST_ASSEMBLER_OPTIONS",
			"LISTING_DATASET",
			"OBJECT_DATASET",
			"ASSEMBLER_MACRO_LIBRARIES",
			"ERROR_FEEDBACK_FILE_PREFIX",
			"COMPILE_ADDITIONAL_JCL",
			"COMPILE_ERROR_FEEDBACK_ENABLED"
		};
	}
	
}
