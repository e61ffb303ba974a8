/*
 * Builds a one-column SWT panel for local compile options, SYSLIB, link options, a preprocess
 * checkbox, preprocessor options and environment variables, and moves those values between the
 * widgets and several stores. The stores are per-resource workspace overrides, a plain Properties
 * object, values from resetAndOverrideProperty, and an ordered Vector. getControl must run before
 * any other method, since every other method dereferences the widget fields it assigns. The
 * checkbox drives the preprocessor field: toggling it fills or clears that field's text, and
 * doCheckboxShadingLogic enables the field only while the box is checked. Each loader turns the
 * stored flag into a checkbox state by a case-insensitive match with "TRUE", and each writer
 * stores "TRUE" or "FALSE".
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

/**
 * 
 * The PBLocalCobolCompileTab class is the tab page holding the local COBOL
 * compile, link and preprocessor settings
 *
 */
public class PBLocalCobolCompileTab extends PBBaseTabPage
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	// handles to allow access to user data in other locations
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	// classwide data entry handles
	public Text compileOptionsTextField = null;
	/**
	 * These text fields stay null until getControl assigns them, so calling a fill, load or save
	 * method before the UI is built throws NullPointerException.
	 */
	public Text compileSYSLIBTextField = null;
	public Text linkOptionsTextField = null;
	public Text compileCoprocessorOptionsTextField = null;
	public Text compilePreprocessorOptionsTextField = null;
	public Text compileEnvironmentVariablesTextField = null;

	
	// checkboxes
	public Button pbSQLCheckbox;
	/**
	 * The preprocess checkbox; its selection state is persisted under the PRE_PBBLDPROCESSCICS
	 * key.
	 */
	public Button pbCICSCheckbox;


	// internal static definitions
	protected static final String  COMPILE_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.title"); //$NON-NLS-1$
	protected static final int     COMPILE_CHOICES_LIST_MULTIPLIER = 15;
	/**
	 * Constructor class
	 */
	public PBLocalCobolCompileTab(Properties props)
	{
		// All three constructors only delegate to the base class, which takes either a Properties
		// object or the hosting property page.
		super(props);
	}

	/**
	 * Constructor class
	 */
	public PBLocalCobolCompileTab(PropertyPage page)
	{
		super(page);
	}

	/**
	 *  Constructor class
	 */
	public PBLocalCobolCompileTab()
	{
		super();
	}

	/**
	 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#getControl(Composite)
	 */
	public Control getControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		// Every child is stacked in the single column, so the order of the create calls below is
		// the on-screen order.
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0003"); //$NON-NLS-1$

		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileOptions")); //$NON-NLS-1$
		compileOptionsTextField = createTextField(composite);
		// A one-cell filler after each label/field pair spaces the groups apart vertically.
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileSYSLIB")); //$NON-NLS-1$
		compileSYSLIBTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);
		
		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.LinkOptions")); //$NON-NLS-1$
		linkOptionsTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		pbCICSCheckbox = createCheckbox(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.preprocess")); //$NON-NLS-1$
		// Only user clicks reach this listener; programmatic setSelection calls do not fire SWT
		// selection events.
		pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleCICSChecked(event);
			}
		});

		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.PreprocessOptions")); //$NON-NLS-1$
		compilePreprocessorOptionsTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.EnvironmentVariables")); //$NON-NLS-1$
		compileEnvironmentVariablesTextField = createTextEditField(composite);
		createHorizontalFiller(composite, 1);
		
		
		return composite;
	}

	public void handleCICSChecked(SelectionEvent e)
	{
		// When the box is unchecked, the preprocessor text is cleared. When it is checked, the
		// text is replaced by the %localCICSOptions resource string, so any options the user typed
		// there are overwritten.
		if (pbCICSCheckbox.getSelection() == false)
		{
			compilePreprocessorOptionsTextField.setText("");
		}
		else
		{
			compilePreprocessorOptionsTextField.setText(PBPlugin.getResource("%localCICSOptions")); //$NON-NLS-1$
		}
	}

	/**
	 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#fillPageProperties(Vector)
	 */
	public Vector fillPageProperties(Vector pageProps)
	{
		// Appends six strings after whatever the vector already holds, in this fixed order:
		// compile options, SYSLIB, link options, "TRUE"/"FALSE" flag, preprocessor options,
		// environment variables. A reader of the vector depends on these positions.
		String useCICS = "FALSE"; //$NON-NLS-1$

		pageProps.addElement(compileOptionsTextField.getText());
		pageProps.addElement(compileSYSLIBTextField.getText());
		pageProps.addElement(linkOptionsTextField.getText());

		if (pbCICSCheckbox.getSelection())
		{
			useCICS = "TRUE"; //$NON-NLS-1$
		}
		pageProps.addElement(useCICS);
		pageProps.addElement(compilePreprocessorOptionsTextField.getText());
		pageProps.addElement(compileEnvironmentVariablesTextField.getText());

		return pageProps;
	}

	/**
	 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#initializePropertyTabValues(IResource, PBCOBOLSettingsPropertyPage)
	 */
	public void initializePropertyTabValues(IResource resource, PBCOBOLSettingsPropertyPage settingsPage)
	{
		// Keeps the owning settings page in the inherited page1 field before any values are
		// loaded.
		page1=settingsPage;
		
		String cicsOption;

		// The flag is read first and converted after the text fields are filled; each value comes
		// from getPropertyOrOverride for this resource.
		cicsOption = fPBWorkspace.getPropertyOrOverride(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", resource); //$NON-NLS-1$
		
		compileOptionsTextField.setText(
				fPBWorkspace.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",resource)); //$NON-NLS-1$

		compileSYSLIBTextField.setText(fPBWorkspace.getPropertyOrOverride(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",resource)); //$NON-NLS-1$

		linkOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",resource)); //$NON-NLS-1$

		// The match ignores case, so "true" or "True" check the box and any other string leaves it
		// unchecked.
		if (cicsOption.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		{
			pbCICSCheckbox.setSelection(true);
		}
		else
		{
			pbCICSCheckbox.setSelection(false);
		}

		compilePreprocessorOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",resource)); //$NON-NLS-1$

		compileEnvironmentVariablesTextField.setText(fPBWorkspace.getPropertyOrOverride(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",resource)); //$NON-NLS-1$
		
		// setSelection above fires no listener, so handleCICSChecked does not run and the loaded
		// preprocessor text is kept; only the enabled state must be synced here.
		doCheckboxShadingLogic();
	}

	
	/**
	 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#setPropertyValues(IResource)
	 */
	public void setPropertyValues(IResource resource)
	{

		// This final local is assigned exactly once, in whichever branch runs.
		final String useCICS;

		// Writes every widget value as an override on the resource, using the same keys that
		// initializePropertyTabValues reads, so a save followed by a load round-trips the values.
		fPBWorkspace.setOverride(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", //$NON-NLS-1$
				compileOptionsTextField.getText());

		fPBWorkspace.setOverride(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", //$NON-NLS-1$
				compileSYSLIBTextField.getText());

		fPBWorkspace.setOverride(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", //$NON-NLS-1$
				linkOptionsTextField.getText());

		if (pbCICSCheckbox.getSelection())
		{
			useCICS = "TRUE"; //$NON-NLS-1$
		}
		else
		{
			useCICS = "FALSE"; //$NON-NLS-1$
		}

		fPBWorkspace.setOverride(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", //$NON-NLS-1$
				useCICS);

		fPBWorkspace.setOverride(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", //$NON-NLS-1$
				compilePreprocessorOptionsTextField.getText());

		fPBWorkspace.setOverride(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", //$NON-NLS-1$
				compileEnvironmentVariablesTextField.getText());

	}

	/**
	 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#handleEvent( Event )
	 */
	public void handleEvent(Event event)
	{
		// Any event routed here only recomputes whether the preprocessor field is enabled.
		doCheckboxShadingLogic();
	}

	/**
	 * Do the logic necessary to enable or disable the check box fields as required.
	 */
	public void doCheckboxShadingLogic()
	{

		// The preprocessor field is editable only while the checkbox is selected; a disabled field
		// still keeps its text, and the save methods still write it.
		if (pbCICSCheckbox.getSelection())
		{
			compilePreprocessorOptionsTextField.setEnabled(true);
		}
		else
		{
			compilePreprocessorOptionsTextField.setEnabled(false);
		}
	}

	/**
	 * Initialize the values to be used by the wizard page
	 * This logic is only used when initializing the project wizard pages.
	 */
	public void initializeWizardPage()
	{
		// Wizard defaults: compile and link options come from resource strings, and the other
		// fields start empty.
		compileOptionsTextField.setText(PBPlugin.getResource("%localCOBOLCompileOptions")); //$NON-NLS-1$
		linkOptionsTextField.setText(PBPlugin.getResource("%localCOBOLLinkOptions")); //$NON-NLS-1$
		compileSYSLIBTextField.setText(""); //$NON-NLS-1$
		// Because setSelection fires no listener, the preprocessor text is cleared explicitly on
		// the next line.
		pbCICSCheckbox.setSelection(false);
		compilePreprocessorOptionsTextField.setText(""); //$NON-NLS-1$
		compileEnvironmentVariablesTextField.setText(""); //$NON-NLS-1$
		doCheckboxShadingLogic();
	}

	/**
	 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#setProps(Properties props)
	 */
	public void setProps(Properties props)
	{
		String cicsOption;

		// Properties.getProperty returns null for an absent key, so this key must be present or
		// the equalsIgnoreCase call below throws NullPointerException.
		cicsOption = props.getProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$

		compileOptionsTextField.setText(props.getProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS")); //$NON-NLS-1$

		compileSYSLIBTextField.setText(props.getProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB")); //$NON-NLS-1$

		linkOptionsTextField.setText(props.getProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS")); //$NON-NLS-1$

		// Same conversion as in the other loaders; unlike them, this method ends without calling
		// doCheckboxShadingLogic.
		if (cicsOption.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		{
			pbCICSCheckbox.setSelection(true);
		}
		else
		{
			pbCICSCheckbox.setSelection(false);
		}

		compilePreprocessorOptionsTextField.setText(props.getProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC")); //$NON-NLS-1$

		compileEnvironmentVariablesTextField.setText(props.getProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES")); //$NON-NLS-1$
		
	}

	/**
	 * @see com.ibm.ftt.ui.views.generator.PBBaseTabPage#getDefaultValues(IResource)
	 */
	public void getDefaultValues(IResource resource)
	{
		String cicsOption;

		// Each key goes through resetAndOverrideProperty for this resource, and the returned
		// string is shown in the matching widget; the flag is again fetched first.
		cicsOption = fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", resource); //$NON-NLS-1$

		compileOptionsTextField.setText(
				fPBWorkspace.resetAndOverrideProperty(
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", //$NON-NLS-1$
						resource));

		compileSYSLIBTextField.setText(fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",resource)); //$NON-NLS-1$

		linkOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",resource)); //$NON-NLS-1$

		// Uses the same case-insensitive "TRUE" match, so a returned "true" checks the box.
		if (cicsOption.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		{
			pbCICSCheckbox.setSelection(true);
		}
		else
		{
			pbCICSCheckbox.setSelection(false);
		}

		compilePreprocessorOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",resource)); //$NON-NLS-1$

		// This method also ends without refreshing the enabled state of the preprocessor field.
		compileEnvironmentVariablesTextField.setText(fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",resource)); //$NON-NLS-1$
	}
}
