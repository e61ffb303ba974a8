/*
 * Backs a property tab of PL/I compile, SYSLIB, link, library, preprocessor and
 * environment-variable fields plus a CICS checkbox. getControl builds these widgets, so it must
 * run before any method that reads or writes them. Values come in from the workspace for a
 * resource, from a Properties object, from resource defaults for a new-project wizard, or from
 * resetAndOverrideProperty. They go out either as a Vector in a fixed order or as overrides saved
 * on a resource, using the same seven keys they were read with. The checkbox drives both the text
 * and the enabled state of the preprocessor field.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/*
 * Local PL/I compile option overrides
 *
 */

public class PBLocalPLICompileTab extends PBBaseTabPage {

private final static String COPY_RIGHT =
	"  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Example Corp.";
	

	/**
	 * Obtained from the factory when the tab is created; every property read, override write and
	 * reset in this tab goes through this one workspace.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	// compile and link options
	public Text compileOptionsTextField = null;
	/**
	 * Each text field stays null until getControl creates it.
	 */
	public Text compileEnvironmentVariablesTextField = null;
	public Text compileSYSLIBTextField = null;
	public Text linkOptionsTextField = null;
	public Text libOptionsTextField = null;
	public Text compileCoprocessorOptionsTextField = null;
	public Text compilePreprocessorOptionsTextField = null;
	
	// Project preference settings
	public Button pbSQLCheckbox;    //unused
	/**
	 * Its selection is saved as the string "TRUE" or "FALSE" and read back with a case-insensitive
	 * compare.
	 */
	public Button pbCICSCheckbox;
	
	protected static final String COMPILE_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.title"); 
	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;
	
		/**
	 * Create the PBLocalPLICompileTab.
	 */
	public PBLocalPLICompileTab() {
		super();
	}

	/**
	 * Create the PBLocalPLICompileTab from the given properties
	 */
	public PBLocalPLICompileTab(Properties props) {
		super(props);
	}
	
	/**
	 * Create the PBLocalPLICompileTab that wraps the
	 * local PL/I Compile Options properties page tab
	 */
	public PBLocalPLICompileTab(PropertyPage page) {
		super(page);
	}
	

	/*
	 * Construct the PL/I Compile TabPage properties page
	 *
	 * @return Composite
	 */
	public Control getControl(Composite parent) {
		
		// A one-column grid, so each label, field and filler takes a full row in the order created
		// below.
		Composite main = new Composite(parent, SWT.NONE);
		WorkbenchHelp.setHelp(main,"com.ibm.ftt.ui.views.navigator.prwp0004");

		// Use the GridLayout
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		main.setLayout(layout);
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL |
		GridData.HORIZONTAL_ALIGN_FILL);
		main.setLayoutData(gd);
		WorkbenchHelp.setHelp(main,"com.ibm.ftt.ui.views.navigator.prwp0004");
	
		// Each option is a label row, then its field, then a one-cell filler row that spaces it
		// from the next option.
		createLabel(main,PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileOptions"));
		 
		compileOptionsTextField = createTextField(main);
		 
		createHorizontalFiller(main, 1);
		 
	 
		// Compiler SYSLIB name
		createLabel(main,PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileSYSLIB"));
		compileSYSLIBTextField = createTextField(main);
		 

		createHorizontalFiller(main, 1);

			// Compiler link options text field
			createLabel(main,PBPlugin.getResource("%PBLocalCompilePreferencePage.LinkOptions"));
		linkOptionsTextField = createTextField(main);

		createHorizontalFiller(main, 1);

		// Compiler lib options text field
		createLabel(main,PBPlugin.getResource("%PBLocalCompilePreferencePage.LibOptions"));
		libOptionsTextField = createTextField(main);
		 

	
		createHorizontalFiller(main, 1);

		
			// Use CICS preprocessor checkbox
		    pbCICSCheckbox = createCheckbox(main, PBPlugin.getResource("%PBLocalCompilePreferencePage.preprocess"));
			// Clicking the checkbox rewrites the preprocessor field's text but does not change
			// whether that field is enabled.
			pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
				/*
				* Handle click event on process CICS checkbox
				*/
				public void widgetSelected(SelectionEvent e) {
					handleCICSChecked(e);
				}
			});


		createLabel(main,PBPlugin.getResource("%PBLocalCompilePreferencePage.PreprocessOptions"));

		compilePreprocessorOptionsTextField = createTextField(main);
		 

	
		createHorizontalFiller(main, 1);
		
		createLabel(main,PBPlugin.getResource("%PBLocalCompilePreferencePage.EnvironmentVariables"));
		// The environment variables use createTextEditField, unlike the single-line
		// createTextField used for the other options.
		compileEnvironmentVariablesTextField = createTextEditField(main);
					
		createHorizontalFiller(main, 1);
						
		return main;
	}

	/**
	 * Handle event for CICS checkbox event:
	 * fill in or clear the CICS preprocessor options
	 */
	public void handleCICSChecked(SelectionEvent e) {
		
		PBPlugin pp = PBPlugin.getDefault();
		pp.getPreferenceStore();	 
	
		
		// Unchecking clears the preprocessor field. Checking replaces whatever the user typed with
		// the CICS default from the plugin's resources.
		if (!pbCICSCheckbox.getSelection())	// CICS is not checked
		{	
			compilePreprocessorOptionsTextField.setText("");
		}
		else
		{
			compilePreprocessorOptionsTextField.setText(PBPlugin.getResource("%localpliCICSOption"));								
		}
	}

	
	/**
	 * Appends exactly seven strings after any elements already in pageProps: compile, SYSLIB, link
	 * and lib options, the CICS flag, preprocessor options and environment variables. Consumers
	 * depend on this order. For example, with the box checked and every field empty, an empty
	 * vector becomes "", "", "", "", "TRUE", "", "".
	 */
	public Vector fillPageProperties(Vector pageProps) {
		String strTrue = "TRUE";
		String strFalse = "FALSE";
		String useCICS = strFalse;
		
					pageProps.addElement(compileOptionsTextField.getText());
					pageProps.addElement(compileSYSLIBTextField.getText());
					pageProps.addElement(linkOptionsTextField.getText());
					pageProps.addElement(libOptionsTextField.getText());
					
				// CICS preprocessor preference 
				if (pbCICSCheckbox.getSelection())
					useCICS = strTrue;

				// The flag goes fifth, between the library options and the preprocessor options.
				pageProps.addElement(useCICS);		
					pageProps.addElement(compilePreprocessorOptionsTextField.getText());
					pageProps.addElement(compileEnvironmentVariablesTextField.getText());
				
					return pageProps;
	}
	

	/**
	 * Records the owning page in page1, then fills every field with the resource's override or
	 * inherited property for the matching key.
	 */
	public void initializePropertyTabValues(IResource resource, PBPLISettingsPropertyPage page) {
		super.page1 = page;
		
		// The CICS value is dereferenced below, so this property must not come back null.
		String CICSoption = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", resource);
    
		compileOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", resource));
		compileSYSLIBTextField.setText(fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", resource));
		linkOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", resource));
		libOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", resource));
		
		// CICS preference - Convert string to Boolean.
		
		if (CICSoption.equalsIgnoreCase("TRUE"))
			pbCICSCheckbox.setSelection(true);
		else
			pbCICSCheckbox.setSelection(false);
		
		// The preprocessor text is loaded as stored, whether or not the checkbox ends up selected.
		compilePreprocessorOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", resource));
		compileEnvironmentVariablesTextField.setText(fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", resource));		
		// Runs last so the preprocessor field's enabled state matches the checkbox value just
		// loaded.
		doCheckboxShadingLogic();		
	}

	
	/**
	 * Enable the preprocessor options field only when CICS is checked
	 */
	public void doCheckboxShadingLogic() {
				// The preprocessor field is editable only while the checkbox is selected, so
				// switching CICS off greys out any text left in it.
				if (pbCICSCheckbox.getSelection()) {
					compilePreprocessorOptionsTextField.setEnabled(true);
				}
				else {
					compilePreprocessorOptionsTextField.setEnabled(false);				}
			}

	/**
	 * initialize new project wizard page
	 */
		public void initializeWizardPage() {
			// New-project defaults: compile and link options come from the plugin's resources, the
			// other fields start empty and CICS starts off.
			compileOptionsTextField.setText(PBPlugin.getResource("%localPLICompileOptions"));
			linkOptionsTextField.setText(PBPlugin.getResource("%localpliLinkOptions"));
				  				
			compileSYSLIBTextField.setText("");
						
			pbCICSCheckbox.setSelection(false);  //bool
			compilePreprocessorOptionsTextField.setText("");
			compileEnvironmentVariablesTextField.setText("");
			libOptionsTextField.setText("");
			// With CICS off, this leaves the empty preprocessor field disabled.
			doCheckboxShadingLogic();
		}

		/**
	 	 * Set properties from dialog
	 	 */
		public void setProps(Properties props) {
		
			String strTrue = "TRUE";
	
			// The key must be present in props, because the value is compared with
			// equalsIgnoreCase. Any value other than a case-insensitive "TRUE", such as "yes",
			// leaves the box unchecked.
			String CICSoption = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");	
	     
			// SWT's Text.setText rejects null, so each of these keys must also be present in
			// props.
			compileOptionsTextField.setText(props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"));
			compileSYSLIBTextField.setText(props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"));
					
			linkOptionsTextField.setText(props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS"));
			libOptionsTextField.setText(props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS"));
					
			if (CICSoption.equalsIgnoreCase(strTrue))
				pbCICSCheckbox.setSelection(true);
			else
				pbCICSCheckbox.setSelection(false);
			
			compilePreprocessorOptionsTextField.setText(props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC")); 
			// Unlike initializePropertyTabValues, this does not call doCheckboxShadingLogic, so
			// the preprocessor field keeps whatever enabled state it had.
			compileEnvironmentVariablesTextField.setText(props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"));		
			
		}
	
	
		/**
		 * Any event delivered here only re-syncs the preprocessor field's enabled state with the
		 * checkbox.
		 */
		public void handleEvent(Event event) {
			doCheckboxShadingLogic();
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#setPropertyValues(org.eclipse.core.resources.IResource)
		 */
		public void setPropertyValues(IResource resource) {
			String strTrue = "TRUE";
			String strFalse = "FALSE";
			// Starts as "FALSE" and becomes "TRUE" only when the box is selected.
			String useCICS = strFalse; 
					// save the values as overrides on the resource
					
					fPBWorkspace.setOverride(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", compileOptionsTextField.getText());
					
					fPBWorkspace.setOverride(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", compileSYSLIBTextField.getText());
					
					fPBWorkspace.setOverride(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", linkOptionsTextField.getText());
					
					fPBWorkspace.setOverride(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", libOptionsTextField.getText());
		
					// CICS preprocessor preference 
					if (pbCICSCheckbox.getSelection())
						useCICS = strTrue;
					else
						useCICS = strFalse;	
		
					// The CICS choice is stored as the string flag, not a boolean.
					fPBWorkspace.setOverride(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", useCICS);
					fPBWorkspace.setOverride(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", compilePreprocessorOptionsTextField.getText());		
					fPBWorkspace.setOverride(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariablesTextField.getText());
					
		
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#getDefaultValues(org.eclipse.core.resources.IResource)
		 */
		public void getDefaultValues(IResource resource) {
			// Each field is set to the value resetAndOverrideProperty returns for its key. The
			// CICS value is read first and converted with the same case-insensitive "TRUE" test as
			// the other loaders.
			String CICSoption = fPBWorkspace.resetAndOverrideProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", resource);
	   
			
			compileOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", resource));
			compileSYSLIBTextField.setText(fPBWorkspace.resetAndOverrideProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", resource));
			linkOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", resource));
			libOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", resource ));
			
			if (CICSoption.equalsIgnoreCase("TRUE"))
				pbCICSCheckbox.setSelection(true);
			else
				pbCICSCheckbox.setSelection(false);
			
			// The enabled state of the preprocessor field is not refreshed here.
			compilePreprocessorOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", resource ));
			compileEnvironmentVariablesTextField.setText(fPBWorkspace.resetAndOverrideProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", resource));			
			
		}

	
}
