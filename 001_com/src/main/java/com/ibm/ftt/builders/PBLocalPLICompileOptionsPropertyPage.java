/*
 * Shows and edits the local PLI build settings of one resource as a property page. createContents
 * stacks labelled text fields and a CICS checkbox in one column, then initializeValues fills each
 * field from fPBWorkspace.getPropertyOrOverride, falling back to plugin resource defaults or empty
 * strings. The CICS checkbox drives the preprocessor field: toggling it fills or clears that
 * field, and doCheckboxShadingLogic enables the field only while the box is checked.
 * performDefaults resets the fields, and performOk writes every field back through setOverride
 * under the same keys that initializeValues reads. All widget fields must be built by
 * createContents before any of the other methods touch them.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.internal.plugins.ConfigurationElement;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.PluginModelObject;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Local PLI property page for building
 */
public class PBLocalPLICompileOptionsPropertyPage extends PropertyPage {
	private final static String COPY_RIGHT = "  Licensed Materials - "
			+ "Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Inc. 2001, "
			+ "2002 All rights reserved.  US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with Example Vendor Inc.";

	// use workspace services
	protected  PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	// create textfield objects for all input fields on page
	public Text compileOptionsTextField = null;
	/**
	 * These widget fields stay null until createContents assigns them, so initializeValues,
	 * performDefaults, doCheckboxShadingLogic and setProps can only run after the page controls
	 * exist.
	 */
	public Text compileSYSLIBTextField = null;
	public Text linkOptionsTextField = null;
	public Text libOptionsTextField = null;
	public Text compileCoprocessorOptionsTextField = null;
	public Text compilePreprocessorOptionsTextField = null;
	/**
	 * Unlike the other fields, this one is built by createTextEditField, so it holds multi-line
	 * text.
	 */
	public Text compileEnvironmentVariablesTextField = null;
	
	// create buttons for checkboxes
	public Button pbSQLCheckbox;
	/**
	 * Its state is persisted as the string "TRUE" or "FALSE", not as a boolean.
	 */
	public Button pbCICSCheckbox;

	IPreferenceStore options;

	/* <p>
	 * utility routine to create checkboxes
	 * </p>
	 */
	private Button createCheckbox(Composite parent, String label) {
		   // SWT.CHECK makes the button a toggle whose state is read with getSelection. FILL plus
		   // grabExcessHorizontalSpace lets the label use the full row width.
		   Button button = new Button(parent, SWT.CHECK);
		   button.setText(label);
		   GridData data = new GridData();
		   data.horizontalAlignment = GridData.FILL;
		   data.grabExcessHorizontalSpace = true;
		   button.setLayoutData(data);
		   return button;
	}

	/**
	 * Creates composite control and sets the default layout data.
	 * 
	 * @param parent an SWT parent composite control object
	 * @param numColumns the number of columns for the new composite
	 * @return the newly-created composite
	 */
	protected Composite createComposite(Composite parent, int numColumns) {
		// Builds a child grid with the requested column count that fills its cell both ways.
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/* <p>
	 * Builds the page controls and loads their initial values.
	 * </p>
	 */
	public Control createContents(Composite parent) {
		Composite contents;

		// Every control below is added directly to this composite, so the order of the create
		// calls is the top-to-bottom order on screen.
		contents = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();

		// With a single column, each label, field and filler takes a row of its own.
		layout.numColumns = 1;
		contents.setLayout(layout);
		contents.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));
		// add help context for the dialog
		WorkbenchHelp.setHelp(contents, "com.ibm.ftt.ui.views.navigator.prwp0004"); 

		// check compile options
		createLabel(contents, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileOptions"));
		// Each setting follows the same pattern: a label from the plugin resources, the input
		// field, then an empty filler row as a gap.
		this.compileOptionsTextField = createTextField(contents);
		createHorizontalFiller(contents, 1);

		// check compile SYSLIB
		createLabel(contents, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileSYSLIB"));
		this.compileSYSLIBTextField = createTextField(contents);
		createHorizontalFiller(contents, 1);

		// check link options
		createLabel(contents, PBPlugin.getResource("%PBLocalCompilePreferencePage.LinkOptions"));
		this.linkOptionsTextField = createTextField(contents);
		createHorizontalFiller(contents, 1);

		// check lib options
		createLabel(contents, PBPlugin.getResource("%PBLocalCompilePreferencePage.LibOptions"));
		this.libOptionsTextField = createTextField(contents);
		this.createHorizontalFiller(contents, 1);

		// check cics
		pbCICSCheckbox = createCheckbox(contents, PBPlugin.getResource("%PBLocalCompilePreferencePage.preprocess"));
		// Toggling the box by hand rewrites the preprocessor text through handleCICSChecked.
		// Calling setSelection from code, as initializeValues does, fires no selection event.
		pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleCICSChecked(event);
			}
		});

		// The preprocessor options field sits directly under the checkbox that controls whether it
		// is editable.
		createLabel(contents, PBPlugin.getResource("%PBLocalCompilePreferencePage.PreprocessOptions"));
		this.compilePreprocessorOptionsTextField = createTextField(contents);
		this.createHorizontalFiller(contents, 1);

		createLabel(contents, PBPlugin.getResource("%PBLocalCompilePreferencePage.EnvironmentVariables"));
		// Environment variables get the scrollable multi-line field, so several lines can be
		// entered.
		this.compileEnvironmentVariablesTextField = createTextEditField(contents);
		this.createHorizontalFiller(contents, 1);

		// This must come last, because it sets text on every field created above and reads the
		// checkbox for the shading logic.
		initializeValues();
		return contents;
	}

	/**
	 * Creates a horizontal filler of the specified size.
	 * 
	 * @param parent an SWT parent composite control object
	 * @param horizontalSpan the horizontal span of the filler
	 * @return the filler control
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		// A label with no text, used only to take up a row and leave a gap.
		Label horizontalFiller = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		horizontalFiller.setLayoutData(data);
		return horizontalFiller;
	}

	/**
	 * Creates a new label control and sets the default layout data.
	 * 
	 * @param parent an SWT parent composite control object
	 * @return the newly-created label
	 */
	protected Label createLabel(Composite parent, String text) {
		// The text is set once here. The caller passes strings already looked up through
		// PBPlugin.getResource.
		Label result = new Label(parent, SWT.LEFT);
		result.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		result.setLayoutData(data);
		return result;
	}

	/**
	 * Utility method that creates a single-line text field.
	 * 
	 * @param parent the parent for the new text field
	 * @return the new text object
	 */
	private Text createTextField(Composite parent) {
		// FILL_HORIZONTAL lets the field stretch with the page, and the 400-pixel widthHint sets
		// its preferred width.
		Text t = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 400;
		t.setLayoutData(data);
		return t;
	}
	/**
	 * Utility method that creates a scrollable multi-line text field.
	 * 
	 * @param parent the parent for the new text field
	 * @return the new text object
	 */
	private Text createTextEditField(Composite parent) {
		// Both scroll bars let long or many-line environment entries stay visible inside the fixed
		// 100 by 100 hint.
		Text t = new Text(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		t.setLayoutData(data);
		data.widthHint = 100;
		data.heightHint = 100;
		return t;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// Local PLI Build
	// Get the value of a field from persistence
	//
	// ////////////// ///////////////////////////////////////////////////////////////////
	public String getPreference(String name, IResource fResource) {
		// Reads a persistent property straight from the resource, not through the workspace
		// override lookup used elsewhere on this page.
		PBPlugin pBPlugin = PBPlugin.getDefault();
		pBPlugin.getPreferenceStore();
		String result = "";
		// The qualifier PBPlugin.PB_ID plus the given name forms the same key that setProperty
		// writes, so a value stored there can be read back here.
		QualifiedName qualifiedName = new org.eclipse.core.runtime.QualifiedName(
				PBPlugin.PB_ID, name);

		try {
			result = fResource.getPersistentProperty(qualifiedName);

			// A non-empty value is returned at once. Otherwise result is returned as
			// getPersistentProperty gave it, which may be empty or null.
			if (result != null && !result.equals("")) {
				return result;
			}

		} catch (CoreException cException) {
			// Failures are logged at level 4 with the exception and not rethrown, so the caller
			// gets the initial empty string.
			PBPlugin.writeMsg(4,
					"*** CoreException getting Property:" + name, cException);
		}
		return result;
	}

	/**
	 * Grab as much horizontal space as possible.
	 */
	private void grabExcessSpace(Control control) {
		// The cast expects a GridData. When no layout data is set, the control is left unchanged.
		GridData gd = (GridData) control.getLayoutData();
		if (gd != null) {
			gd.grabExcessHorizontalSpace = true;
		}
	}
	
	/**
	 * Runs only on a user toggle. Checking puts the %localpliCICSOption resource text into the
	 * preprocessor field and replaces anything typed there, and unchecking clears the field.
	 * Either way the field is then enabled or disabled to match.
	 */
	public void handleCICSChecked(SelectionEvent event){
 		if (!pbCICSCheckbox.getSelection()) {
  			this.compilePreprocessorOptionsTextField.setText(""); 		
  		} else {
  			this.compilePreprocessorOptionsTextField.setText(PBPlugin.getResource("%localpliCICSOption")); 
  		}
	    doCheckboxShadingLogic();	
	}

	
	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// Local PLI Build
	// Get persistent fields/properties/options from PLI page into editable
	// fields
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	protected void initializeValues() {

		IResource targetResource = null;
		String processCICS = null;
		String tempString2 = null;

		// The element this page was opened on. The cast assumes the page is only registered for
		// resources.
		targetResource = (IResource) getElement();
		
		// get overrideable preference attributes from persisted storage
		processCICS = this.fPBWorkspace
				.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS",
						targetResource);
		
		// default the CICS setting
		if (processCICS == null) {
			// With nothing stored, the box shows unchecked, the same as an explicit "FALSE".
			processCICS = "FALSE";
		}

		// compile / etc options
		tempString2 = this.fPBWorkspace
				.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",
						targetResource);
		// A missing value is logged at level 7. Compile options then fall back to the
		// %localPLICompileOptions resource string, while SYSLIB, lib, preprocessor and environment
		// fall back to empty text.
		if (tempString2 == null) {
			PBPlugin.writeMsg(7, "*** Local PLI Compile Opts is null ***");
			tempString2 = PBPlugin.getResource("%localPLICompileOptions");
		}

		// display in dialog
		this.compileOptionsTextField.setText(tempString2);

		// compile / etc syslib option
		tempString2 = this.fPBWorkspace
				.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
						targetResource);

		// SYSLIB has no resource default, so an unset value shows as an empty field.
		if (tempString2 == null) {
			PBPlugin.writeMsg(7, "*** Local PLI Compile SYSLIB is null ***");
			tempString2 = "";
		}

		this.compileSYSLIBTextField.setText(tempString2);

		// link options
		tempString2 = this.fPBWorkspace
				.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS",
						targetResource);
		// Link options are the other field with a resource default, %localpliLinkOptions.
		if (tempString2 == null) {
			PBPlugin.writeMsg(7, "*** Local PLI Link Opts is null ***");
			tempString2 = PBPlugin.getResource("%localpliLinkOptions");
		}

		// put in dialog
		this.linkOptionsTextField.setText(tempString2);

		// lib options
		tempString2 = this.fPBWorkspace
				.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",
						targetResource);
		// An unset lib options value shows as an empty field.
		if (tempString2 == null) {
			PBPlugin.writeMsg(7, "*** Local PLI Lib Opts is null ***");
			tempString2 = "";
		}

		// set in dialog
		this.libOptionsTextField.setText(tempString2);

		// pre process CICS checkbox
		if (processCICS.equalsIgnoreCase("TRUE")) {
			// The match ignores case, so "true" or "True" also check the box. Any other stored
			// text, such as "FALSE" or "yes", leaves it unchecked.
			this.pbCICSCheckbox.setSelection(true);
		} else {
			this.pbCICSCheckbox.setSelection(false);
		}

		// pre-process options
		tempString2 = this.fPBWorkspace
				.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
						targetResource);
		// The stored preprocessor text is loaded as it is, even when the box is unchecked. The
		// field is then only disabled, not cleared.
		if (tempString2 == null) {
			PBPlugin.writeMsg(7, "*** Local PLI Compile Pre process Opts is null ***");
			tempString2 = "";
		}

		// Display in dialog
		this.compilePreprocessorOptionsTextField.setText(tempString2);

		// environment variables
		tempString2 = this.fPBWorkspace
				.getPropertyOrOverride(
						"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
						targetResource);
		// An unset environment variables value shows as an empty field.
		if (tempString2 == null) {
			PBPlugin.writeMsg(7, "*** Local PLI Env vars is null ***");
			tempString2 = "";
		}

		this.compileEnvironmentVariablesTextField.setText(tempString2);

		// do the shading logic
	 	doCheckboxShadingLogic();
	}

	// //////////////////////////////////////////////////////////////////////
	// Implement the shading logic for the various checkboxes
	// //////////////////////////////////////////////////////////////////////
	public void doCheckboxShadingLogic() {
		// CICS DIB
		if (this.pbCICSCheckbox.getSelection()) {
			// Only editability changes here. The field's text is kept either way, and setProps
			// still saves it.
			this.compilePreprocessorOptionsTextField.setEnabled(true);
		} else {
			this.compilePreprocessorOptionsTextField.setEnabled(false);
		}
		return;
	}

	/**
	 * Finds this page's id in the plugin's own extension declarations by matching the page title
	 * against each property-page element's "name" property. Example: a matching element with id
	 * "a.b.localpli" yields "localpli". If no element matches, the method returns the last id
	 * value read, unstripped, or null if none was read.
	 */
	public String languageChoice() {
		String retVal = null;
		String name = getTitle();
	
		/* determine build type */
		PBPlugin pluginInstance = PBPlugin.getDefault();
		IPluginDescriptor descriptor = pluginInstance.getDescriptor();
	
		IExtension[] extensions = descriptor.getExtensions();
	
		int size = extensions.length;
	
		for (int i = 0; i < size; i++) {
			// Each extension is logged at level 7 before filtering, so the loop traces every
			// extension the plugin declares.
			PBPlugin.writeMsg(7, ".......extension identifier = "
					+ extensions[i].getExtensionPointUniqueIdentifier()); //$NON-NLS-1$
			PBPlugin.writeMsg(7, ".......extension name = "
					+ extensions[i].getLabel()); 
			PBPlugin.writeMsg(7, ".......simple identifier = "
					+ extensions[i].getSimpleIdentifier()); 
			PBPlugin.writeMsg(7, ".......unique identifier = "
					+ extensions[i].getUniqueIdentifier()); 
	
			/* look @ name */
			if (extensions[i].getExtensionPointUniqueIdentifier().equals(
					"org.eclipse.ui.propertyPages")) {
				IConfigurationElement[] ce = extensions[i]
						.getConfigurationElements();
	
				boolean found = false;
	
				for (int j = 0; j < ce.length; j++) {
					// The cast to the internal ConfigurationElement gives access to the raw
					// property models, which the public interface does not expose.
					ConfigurationPropertyModel[] cpm = ((ConfigurationElement) ce[j])
							.getProperties();
	
					for (int k = 0; k < cpm.length; k++) {
						PluginModelObject o = cpm[k];
	
						if (o.getName().equalsIgnoreCase("name")) {
							String s = cpm[k].getValue();
	
							// The title is compared ignoring case. The id is captured from the
							// same element's properties, whatever their order.
							if (s.equalsIgnoreCase(name)) {
								found = true;
							}
						}
	
						if (o.getName().equalsIgnoreCase("id")) {
							String s = cpm[k].getValue();
							retVal = s;
						}
					}
	
					if (found == true) {
						/* strip off id pref */
						int len = retVal.lastIndexOf(".");
	
						if (len > -1) {
							retVal = retVal.substring(len + 1);
						}
	
						return retVal;
					}
				}
			}
		}
		return retVal;
	}

	protected void performDefaults() {
		// The two resource kinds are reset in different ways, and a resource that is neither a
		// project nor a folder or file leaves the fields unchanged.
		IResource fResource = (IResource) getElement();

		if (fResource instanceof IProject) {

			/* default */
			this.compileOptionsTextField.setText(PBPlugin.getResource("%localPLICompileOptions"));

			this.linkOptionsTextField.setText(PBPlugin.getResource("%localpliLinkOptions"));
			this.compileSYSLIBTextField.setText("");
			this.pbCICSCheckbox.setSelection(false);
			this.compilePreprocessorOptionsTextField.setText(""); // empty
			this.compileEnvironmentVariablesTextField.setText(""); // empty
			this.libOptionsTextField.setText(""); // empty
			this.doCheckboxShadingLogic();
		}

		if (fResource instanceof IFolder || fResource instanceof IFile) {
			// For folders and files, each value comes from resetAndOverrideProperty, and its
			// return value is what the field shows. The CICS value is fetched first, into temp,
			// and applied to the checkbox below.
			String temp = this.fPBWorkspace
					.resetAndOverrideProperty(
							"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS",
							fResource);
			this.compileOptionsTextField
					.setText(this.fPBWorkspace
							.resetAndOverrideProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",
									fResource));
			this.compileSYSLIBTextField
					.setText(this.fPBWorkspace
							.resetAndOverrideProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
									fResource));
			this.linkOptionsTextField
					.setText(this.fPBWorkspace
							.resetAndOverrideProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS",
									fResource));
			this.libOptionsTextField
					.setText(this.fPBWorkspace
							.resetAndOverrideProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",
									fResource));

			// Same case-insensitive "TRUE" test as in initializeValues, so defaults and loaded
			// values are read the same way.
			if (temp.equalsIgnoreCase("TRUE")) {
				this.pbCICSCheckbox.setSelection(true);
			} else {
				this.pbCICSCheckbox.setSelection(false);
			}

			this.compilePreprocessorOptionsTextField
					.setText(this.fPBWorkspace
							.resetAndOverrideProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
									fResource));
			this.compileEnvironmentVariablesTextField
					.setText(this.fPBWorkspace
							.resetAndOverrideProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
									fResource));
			// Run after the checkbox is set, so the preprocessor field's enabled state matches the
			// reset value.
			this.doCheckboxShadingLogic();
		}
	}

	/**
	 * Saving happens through setProps. The page always reports success, so the dialog accepts the
	 * change even if a write fails.
	 */
	public boolean performOk() {
		IResource fResource = (IResource) getElement();
		IStatus status = null;

		/* set properties */
		setProps(fResource);
		/* return status */
		return true;
	}

	/**
	 * Writes under the PBPlugin.PB_ID qualifier that getPreference reads. A CoreException is
	 * logged at level 4 and not rethrown.
	 */
	public void setProperty(IResource fResource, String name, String value) {
		QualifiedName qualifiedName = new QualifiedName(PBPlugin.PB_ID, name);

		try {
			fResource.setPersistentProperty(qualifiedName, value);
		} catch (CoreException cException) {
			PBPlugin.writeMsg(4,
					"*** CoreException setting Property:" + name, cException);
		}
	}

	/**
	 * Each setOverride call uses the same key that initializeValues reads, so the page shows the
	 * saved values when it is opened again.
	 */
	public void setProps(IResource fResource) {
		this.compileOptionsTextField.getText();
		this.compileSYSLIBTextField.getText();
		this.linkOptionsTextField.getText();
		this.libOptionsTextField.getText();

		this.compilePreprocessorOptionsTextField.getText();
		this.compileEnvironmentVariablesTextField.getText();
		this.pbCICSCheckbox.getSelection();
	
		// The checkbox is saved as "TRUE" or "FALSE", which the case-insensitive "TRUE" test
		// matches on reload.
		String temp = "FALSE";

		this.fPBWorkspace.setOverride(fResource,
				"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", this.compileOptionsTextField.getText());
		this.fPBWorkspace.setOverride(fResource,
				"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
				this.compileSYSLIBTextField.getText());
		this.fPBWorkspace.setOverride(fResource,
				"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS",
				this.linkOptionsTextField.getText());
		this.fPBWorkspace.setOverride(fResource,
				"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",
				this.libOptionsTextField.getText());

		if (this.pbCICSCheckbox.getSelection()) {
			temp = "TRUE";
		}
		this.fPBWorkspace.setOverride(fResource,
				"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", temp);

		// The preprocessor text is saved even while the field is disabled, so an unchecked box can
		// still store leftover options.
		this.fPBWorkspace.setOverride(fResource,
				"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
				this.compilePreprocessorOptionsTextField.getText());

		this.fPBWorkspace.setOverride(fResource,
				"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
				this.compileEnvironmentVariablesTextField.getText());
	}
}
