/*
 * Builds the form page for a C or C++ compile step: labelled fields for options, macros, listing
 * and object data sets, system and user libraries, an event file and additional JCL, plus a link
 * that opens allocation wizards. The constructor flag picks whether every field is registered
 * under a CPP_ or a C_ property key, so one class serves both languages. createContent sets up the
 * toolkit helper, lays out a one-column grid, fills it and then initializes the registered
 * helpers. fillComposite depends on that helper being a USSFormToolkitHelper. Key listeners clear
 * and revalidate some fields as the user types, and getOverridePropertyNames lists the keys of
 * both languages.
 */
package com.ibm.ftt.cdz.core.formpages;

import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.cdz.core.editor.wizard.AllocateRequiredDataSetWizard;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.wizards.allocate.PBWizardDialog;

import java.util.StringTokenizer;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class CPPStepOptions extends FormPageContent {

	/**
	 * Chosen once in the constructor; true selects the CPP_ property keys in fillComposite, false
	 * the C_ keys.
	 */
	boolean _cpp = false;
	
	public CPPStepOptions(boolean cpp){
		super();
		_cpp = cpp;
	}
	
	private Text cppCompileOptionsTextField;
	private Text cppCompileMacrosTextField;
	private Text cppCompileListingLocationTextField;
	private Text cppCompileObjectDeckLocationTextField;
	private Text cppCompileSysLibLocationTextField;
	private Text cppCompileUserLibLocationTextField;
	private Text cppCompileEVENTTextField;
	private JCLLpexSourceViewer additionalJCLTextField;

	
	/**
	 * Must create the USSFormToolkitHelper before fillComposite runs, because the library and
	 * event fields cast toolkitHelper to that type to get their data set and USS text widgets.
	 */
	public void createContent(Composite parent) {
		
		toolkitHelper = new USSFormToolkitHelper(managedForm.getToolkit(), instance);

		GridData data = new GridData(GridData.FILL_BOTH);
		
		// Both the parent and the inner composite get FILL_BOTH grid data, so the page stretches
		// with the form in both directions.
		parent.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		Composite composite = new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);	
		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		fillComposite(composite);
		
		// Runs after fillComposite so that each text field and the JCL viewer have already been
		// registered with their helpers when values are loaded.
		initializeValues();
	}

	
	/**
	 * Loads values into the plain text fields and the JCL viewer through the two helpers that
	 * fillComposite registered them with.
	 */
	private void initializeValues(){
		textFieldHelper.initialize();
		jclLpexHelper.initialize();
	}
		
	private void fillComposite(Composite composite) {

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.ftt.cdz.core.cppcompileform"); //$NON-NLS-1$

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions);
		cppCompileOptionsTextField = toolkitHelper.createText(composite);
		// Each field is registered under a key whose prefix follows _cpp, for example
		// CPP_COMPILE_OPTIONS for C++ and C_COMPILE_OPTIONS for C.
		if(_cpp)
			textFieldHelper.register(cppCompileOptionsTextField, "CPP_COMPILE_OPTIONS"); //$NON-NLS-1$
		else
			textFieldHelper.register(cppCompileOptionsTextField, "C_COMPILE_OPTIONS"); //$NON-NLS-1$
		
		cppCompileOptionsTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){
				// Old messages for the field are cleared on every key release before the options
				// are checked again, so an error disappears as soon as the text is corrected.
				messageHelper.clearMessages(cppCompileOptionsTextField);
				validator.validateOptions(cppCompileOptionsTextField);
			}
		});
		
		toolkitHelper.createLabel(composite, Messages.CPPCompileOptionsDialog_MacrosLabel);
		cppCompileMacrosTextField = toolkitHelper.createText(composite);
		if(_cpp)
			textFieldHelper.register(cppCompileMacrosTextField, "CPP_COMPILE_MACROS"); //$NON-NLS-1$
		else
			textFieldHelper.register(cppCompileMacrosTextField, "C_COMPILE_MACROS"); //$NON-NLS-1$


		toolkitHelper.createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);
		cppCompileListingLocationTextField = toolkitHelper.createDataSetText(composite);
		addDatasetField(cppCompileListingLocationTextField);
		// Listing and object deck names are forced to upper case, unlike the library and event
		// fields below, which can also hold USS paths.
		textFieldHelper.forceUpperCase(cppCompileListingLocationTextField);
		
		if(_cpp)
			textFieldHelper.register(cppCompileListingLocationTextField, "CPP_LISTING_DATASET"); //$NON-NLS-1$
		else
			textFieldHelper.register(cppCompileListingLocationTextField, "C_LISTING_DATASET"); //$NON-NLS-1$

		cppCompileListingLocationTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){
				messageHelper.clearMessages(cppCompileListingLocationTextField);
				validator.validateDataSets(cppCompileListingLocationTextField);
			}
		});

		

		toolkitHelper.createLabel(composite, Messages.CPPCompileOptionsDialog_ObjDeckLabel);
		cppCompileObjectDeckLocationTextField = toolkitHelper.createDataSetText(composite);
		addDatasetField(cppCompileObjectDeckLocationTextField);
		textFieldHelper.forceUpperCase(cppCompileObjectDeckLocationTextField);

		if(_cpp)
			textFieldHelper.register(cppCompileObjectDeckLocationTextField, "CPP_OBJECT_DATASET"); //$NON-NLS-1$
		else
			textFieldHelper.register(cppCompileObjectDeckLocationTextField, "C_OBJECT_DATASET"); //$NON-NLS-1$

		cppCompileObjectDeckLocationTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){
				messageHelper.clearMessages(cppCompileObjectDeckLocationTextField);
				validator.validateDataSets(cppCompileObjectDeckLocationTextField);
			}
		});


		toolkitHelper.createLabel(composite, Messages.CPPCompileOptionsDialog_SysLibLabel);
		// The cast relies on createContent having assigned a USSFormToolkitHelper; this widget
		// accepts dropped data sets and USS folders.
		cppCompileSysLibLocationTextField = ((USSFormToolkitHelper)toolkitHelper).createDataSetsUSSFilesText(composite);
		addDatasetField(cppCompileSysLibLocationTextField);
		if(_cpp)
			textFieldHelper.register(cppCompileSysLibLocationTextField, "CPP_COMPILE_SYSLIB"); //$NON-NLS-1$
		else
			textFieldHelper.register(cppCompileSysLibLocationTextField, "C_COMPILE_SYSLIB"); //$NON-NLS-1$
		
		toolkitHelper.createLabel(composite, Messages.CPPCompileOptionsDialog_UserLibLabel);
		cppCompileUserLibLocationTextField = ((USSFormToolkitHelper)toolkitHelper).createDataSetsUSSFilesText(composite);
		addDatasetField(cppCompileUserLibLocationTextField);
		if(_cpp)
			textFieldHelper.register(cppCompileUserLibLocationTextField, "CPP_COMPILE_USERLIB"); //$NON-NLS-1$
		else
			textFieldHelper.register(cppCompileUserLibLocationTextField, "C_COMPILE_USERLIB"); //$NON-NLS-1$
	
		toolkitHelper.createLabel(composite, Messages.CPPCompileOptionsDialog_EventFileLabel);
		cppCompileEVENTTextField = ((USSFormToolkitHelper)toolkitHelper).createDataSetsUSSFilesText(composite);
		addDatasetField(cppCompileEVENTTextField);
		if(_cpp)
			textFieldHelper.register(cppCompileEVENTTextField, "CPP_COMPILE_SYSEVENT"); //$NON-NLS-1$
		else
			textFieldHelper.register(cppCompileEVENTTextField, "C_COMPILE_SYSEVENT"); //$NON-NLS-1$

		cppCompileEVENTTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){
				messageHelper.clearMessages(cppCompileEVENTTextField);
				// no validator for this field
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
		// The additional JCL uses an LPEX source viewer and is registered with jclLpexHelper
		// rather than textFieldHelper.
		additionalJCLTextField = toolkitHelper.createJCLLpexText(composite);

		if(_cpp)
			jclLpexHelper.register(additionalJCLTextField, "CPP_COMPILE_ADDITIONALJCL"); //$NON-NLS-1$
		else
			jclLpexHelper.register(additionalJCLTextField, "C_COMPILE_ADDITIONALJCL"); //$NON-NLS-1$

		Link link = new Link(composite, SWT.NONE);
		link.setText(Messages.CPPCompileOptionsDialog_RequiredDataSetInstructions);
		link.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}
			public void widgetSelected(SelectionEvent event) {

				// The link works on the system named by the toolkit helper; only when that
				// system's implementation is an MVSFileSubSystem is anything allocated, otherwise
				// the click does nothing.
				String system = toolkitHelper.getSystem();
				
				IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(system);
				Object obj = zosSystem.getSystemImplementation();
				if(obj instanceof MVSFileSubSystem){
					MVSFileSubSystem ss = (MVSFileSubSystem)obj;
					// The subsystem is wrapped in a selection so that each allocation wizard is
					// initialized against that system.
					StructuredSelection sel = new StructuredSelection(ss);
					
					// Only the object deck, listing and event fields are offered for allocation;
					// the library fields are not.
					createDataSets(cppCompileObjectDeckLocationTextField.getText(), sel);					        								
					// Each call opens one wizard per space-separated name, so a field holding two
					// names yields two wizards.
					createDataSets(cppCompileListingLocationTextField.getText(), sel);
					createDataSets(cppCompileEVENTTextField.getText(), sel);

					}
				}
			}
		);
	}
	
	/**
	 * Opens an allocation wizard for each space-separated data set name.
	 */
	private void createDataSets(String dataSets, StructuredSelection sel) {
		// Splitting on spaces alone means an empty or blank field opens no wizard, while a field
		// holding "A.OBJ B.OBJ" opens two.
		StringTokenizer tokenizer = new StringTokenizer(dataSets, " ");  //$NON-NLS-1$
		while(tokenizer.hasMoreTokens()){
			String token = tokenizer.nextToken().trim();
			// A leading <HLQ>. placeholder is removed before the name reaches the wizard, so
			// "<HLQ>.OBJ" becomes "OBJ"; replaceFirst takes a regular expression, but the
			// startsWith check ensures its first match is that prefix.
			if(token.startsWith("<HLQ>.")){ //$NON-NLS-1$
				token = token.replaceFirst("<HLQ>.", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
			AllocateRequiredDataSetWizard wizard = new AllocateRequiredDataSetWizard(token);
			wizard.init(PlatformUI.getWorkbench(), sel);

			wizard.setNeedsProgressMonitor(true);			
			Shell[] shells = PlatformUI.getWorkbench().getDisplay().getShells();
			// The first shell the display reports is used as the dialog's parent.
			PBWizardDialog dialog = new PBWizardDialog(shells[0], wizard);
			dialog.open();
			
		}
	}
	
	/**
	 * Static, so it cannot consult _cpp and returns the keys of both languages: 9 with the CPP_
	 * prefix, including CPP_COMPILE_USEC, which no field here registers, and the 8 C_ keys that
	 * fillComposite can register.
	 */
	public static String[] getOverridePropertyNames() {
		
		return new String[] {
				"CPP_COMPILE_USEC", "CPP_COMPILE_OPTIONS", //$NON-NLS-1$ //$NON-NLS-2$
				"CPP_COMPILE_MACROS", "CPP_LISTING_DATASET", //$NON-NLS-1$ //$NON-NLS-2$
				"CPP_OBJECT_DATASET", "CPP_COMPILE_SYSLIB", //$NON-NLS-1$ //$NON-NLS-2$
				"CPP_COMPILE_USERLIB", "CPP_COMPILE_SYSEVENT", //$NON-NLS-1$ //$NON-NLS-2$
				"CPP_COMPILE_ADDITIONALJCL", //$NON-NLS-1$
				"C_COMPILE_OPTIONS",					"C_COMPILE_MACROS", //$NON-NLS-1$ //$NON-NLS-2$
				"C_LISTING_DATASET",	"C_OBJECT_DATASET", //$NON-NLS-1$ //$NON-NLS-2$
				"C_COMPILE_SYSLIB",					"C_COMPILE_USERLIB", //$NON-NLS-1$ //$NON-NLS-2$
				"C_COMPILE_SYSEVENT", 				"C_COMPILE_ADDITIONALJCL" //$NON-NLS-1$ //$NON-NLS-2$
		};
	}

}
