/*
 * Provides a property page that edits local compile settings for a project, folder or file:
 * compile options, SYSLIB, link options, a CICS preprocess flag, preprocessor options and
 * environment variables. createContents builds a one-column grid of labelled fields, then
 * initializeValues fills them from the workspace model for the page's resource, using plugin
 * resource defaults or empty text when nothing is found. The CICS checkbox governs the
 * preprocessor field: toggling it replaces that field's text, and doCheckboxShadingLogic enables
 * the field only while the box is checked. performOk writes every field back as overrides through
 * setProps, and performDefaults restores defaults differently for projects than for folders and
 * files. All widget fields are null until createContents has run, so every other method that
 * touches them must come after it.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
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
 * provides a way to select and save Local COBOL Compile settings for a project
 * These can be overridden in individual resources.
 */
public class PBLocalCompileOptionsPropertyPage extends PropertyPage {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example" +
												" Corp. 2001, 2002 All rights reserved.  US Government Users " +
												"Restricted Rights - Use, duplication or disclosure restricted by " +
												"GSA ADP" +
												" Schedule Contract with Example Corp.";
	
	
	/**
	 * The workspace model is obtained once, when the page is constructed, and serves three paths:
	 * reading (getPropertyOrOverride), resetting (resetAndOverrideProperty) and writing
	 * (setOverride).
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * These stay null until createContents builds them; the setters and load/save methods
	 * dereference them without checks.
	 */
	public Text compileOptionsTextField = null;
	public Text compileSYSLIBTextField = null;
	public Text linkOptionsTextField = null;

	public Text compileCoprocessorOptionsTextField = null;	
	public Text compilePreprocessorOptionsTextField = null;
	public Text compileEnvironmentVariablesTextField = null;

    /**
     * The checkbox state is saved under the PRE_PBBLDPROCESSCICS key as "TRUE" or "FALSE", and it
     * decides whether the preprocessor options field is editable.
     */
    public Button    pbSQLCheckbox;
	public Button    pbCICSCheckbox;

	IPreferenceStore options;

	/**
	 * createCheckbox
	 * create a check box that fills its row horizontally
	 */
	private Button createCheckbox(
		Composite parent,
		String label
		) {

		// FILL plus grabExcessHorizontalSpace lets the checkbox's label text use the full row
		// width of the one-column grid.
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;

	}

	/**
	** createComposite
	**	create a composite of label and test widgets - allow them to maximize
	**	*/
	protected Composite createComposite(Composite parent, int numColumns)
	{
		Composite composite = new Composite(parent, SWT.NULL);
		
		// GridLayout
		GridLayout layout = new GridLayout();
		// Children wrap into rows of numColumns cells each; FILL in both directions then stretches
		// the composite within its parent cell.
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		
		// GridData
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}


	public Control createContents(Composite parent)
	{
		
		// With a single column, each label, field, checkbox and filler gets its own row, stacked
		// in creation order.
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);		
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
		composite.setLayoutData(data);
		// Attaches a context help id to the page composite, so workbench help shows that topic for
		// this page.
		WorkbenchHelp.setHelp(
			composite, 
			"com.ibm.ftt.ui.views.navigator.prwp0003");
		
		
		// Compile options
		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage." + "CompileOptions"));
		// Each label text comes from PBPlugin.getResource, using a "%"-prefixed key built from the
		// shared page prefix plus a suffix.
		compileOptionsTextField = createTextField(composite);
	
		// Make a horizontal filler
		createHorizontalFiller(composite, 1);
		
		// Compile SYSLIB
		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage." + "CompileSYSLIB"));
		compileSYSLIBTextField = createTextField(composite);
				
		// Make a horizontal filler
		createHorizontalFiller(composite, 1);
		
		// Link options
		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage." + "LinkOptions"));
		linkOptionsTextField = createTextField(composite);
	
		// Make a horizontal filler
		createHorizontalFiller(composite, 1);
		
		// Preprocess with CICS checkbox
		pbCICSCheckbox = createCheckbox(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage." + "preprocess"));
		// Both checking and unchecking go through handleCICSChecked, which rewrites the
		// preprocessor text and then updates its enabled state.
		pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleCICSChecked(event);
			}
		});

		// Pre process options
		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage." + "PreprocessOptions"));
		compilePreprocessorOptionsTextField = createTextField(composite);
	
		// Make a horizontal filler
		createHorizontalFiller(composite, 1);

		// Environment Variables
		createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage." + "EnvironmentVariables"));
		// Environment variables get a multi-line scrolling field, unlike the single-line fields
		// above, so several entries can be listed.
		compileEnvironmentVariablesTextField = createTextEditField(composite);
	
		// Make a horizontal filler
		createHorizontalFiller(composite, 1);
				
		// Values are loaded only now, because initializeValues writes into every field and the
		// checkbox and needs them all to exist.
		initializeValues();
		return composite;

	}

	/**
	** createHorizontalFiller
	* Create a label that will line up checked widgets under their labels
	*
	*************************************************************************
	*/
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		
		// The filler is an empty label; with span 1 in a one-column layout, it adds a blank row
		// between groups.
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
		
	}
	
	/**
	** createLabel
	* Utility method to manage creation and setup of label widget.
	*/

	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	

	/** createTextField
	* Private utility method to manage creation and setup of text widget.
	*/
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// widthHint asks for about 400 pixels of preferred width; FILL_HORIZONTAL still lets the
		// field stretch when the page is wider.
		data.widthHint = 400;
		text.setLayoutData(data);
		return text;
	}
	
	/** createTextEditField
	* Private utility method to manage creation and setup of text widget.
	*/
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent,
			SWT.MULTI |
			SWT.BORDER |
			SWT.V_SCROLL |
			SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints go on the same GridData object already attached to the text, so the layout
		// still uses them: about 100 by 100 pixels.
		data.widthHint = 100;
		data.heightHint = 100;
		return text;
	}


	/**
	** getPreference
	*	get a value for a preference from the proper location
	* return a string value for the Preference value
	*/
	public String getPreference(String theProperty, IResource theResource ) {

		PBPlugin bop = PBPlugin.getDefault();
		bop.getPreferenceStore();
		String value = "";

		// The key is qualified by PBPlugin.PB_ID, the same qualifier that setProperty uses, so
		// both methods address the same stored slot.
		QualifiedName qName = new QualifiedName(PBPlugin.PB_ID, theProperty);


		try {
			value = theResource.getPersistentProperty(qName);
			// A non-empty stored value is returned at once. A null or empty value falls through
			// and is returned unchanged, so callers can receive null when nothing is stored.
			if (value == null || value.equals("")){
				// Leave value as is and drop to the bottom
			}
			else
			{
				return value;
			}
		}
		catch (CoreException e) {
			// The error is logged at level 4 and swallowed. value then still holds its initial "",
			// so a failed read looks like an empty setting.
			PBPlugin.writeMsg(4, "*** CoreException getting Property:" + theProperty, e);
			
		}

		return value;
	}



	/**
	 * grabExcessSpace
	 * let the control's grid cell take up any excess horizontal space
	 */
	private void grabExcessSpace( Control theLabel ){


		// The cast assumes any layout data is a GridData. A control with no layout data is left
		// unchanged.
		GridData labelLayoutData = (GridData)theLabel.getLayoutData();

		if (labelLayoutData != null) {
			labelLayoutData.grabExcessHorizontalSpace = true;
		}


	}


	/**
	 * Checking the box loads the default options from the %localCICSOptions resource, overwriting
	 * any typed text. Unchecking empties the field, so earlier options are lost either way.
	 */
	public void handleCICSChecked(SelectionEvent event) {
		// check box not checked, clear the options text field
		if(pbCICSCheckbox.getSelection() == false) {
			compilePreprocessorOptionsTextField.setText("");
		} else {
			compilePreprocessorOptionsTextField.setText(PBPlugin.getResource("%localCICSOptions"));
		}
		doCheckboxShadingLogic();
	}


	/**
	 * doCheckboxShadingLogic
	 * shade the fields for the selector chosen
	 */
	public void doCheckboxShadingLogic() {

		// The preprocessor field is editable only while CICS is selected. A disabled field keeps
		// its text, and setProps still saves that text.
		if(pbCICSCheckbox.getSelection() == true) {
			compilePreprocessorOptionsTextField.setEnabled(true);
		}else {
			compilePreprocessorOptionsTextField.setEnabled(false);
		}
	}


	/**
	** initializeValues
	* Set the values of the controls according to stored prefereances.
	*/
	public void initializeValues() {

		IResource resource = null;

		// The page element is cast to IResource on the next line, so this page works only for
		// resources such as projects, folders and files.
		getElement();
		// get the associated IResource for this Property Page
		resource = (IResource)getElement();

		// Each setting is read with the same key that setProps writes, so values saved with OK
		// come back when the page is reopened.
		String cicsValue = fPBWorkspace.getPropertyOrOverride(
                        "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", resource);
		String compileOptions = null;
		String compileSYSLIB = null;
		String linkOptions = null;
		String compilePreprocessorOptions = null;
		String compileEnvironmentVariables = null;

		// A missing CICS flag counts as "FALSE", so the checkbox starts cleared.
		if (cicsValue == null) {
			cicsValue = "FALSE";
		}
        
        compileOptions =
             fPBWorkspace.getPropertyOrOverride(
             "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", resource);
         // When no value is found, compile options and link options fall back to plugin resource
         // defaults. SYSLIB, preprocessor options and environment variables fall back to empty
         // text. Each fallback is logged at level 7.
         if (compileOptions == null) {
            PBPlugin.writeMsg(7,
                "*** Local COBOL Compile Opts is null ***");
            compileOptions =
            	PBPlugin.getResource("%localCOBOLCompileOptions");
         }
        compileOptionsTextField.setText(compileOptions);

        compileSYSLIB =
             fPBWorkspace.getPropertyOrOverride(
             "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", resource);
         if (compileSYSLIB == null) {
            PBPlugin.writeMsg(7,
                "*** Local COBOL SYSLIB is null ***");
            compileSYSLIB =
				"";
         }
        compileSYSLIBTextField.setText(compileSYSLIB);

        linkOptions =
        	fPBWorkspace.getPropertyOrOverride(
        		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", resource);
         if (linkOptions == null) {
            PBPlugin.writeMsg(7,
                "*** Local COBOL Link opts are null ***");
            linkOptions =
            	PBPlugin.getResource("%localCOBOLLinkOptions");
         }
        linkOptionsTextField.setText(linkOptions);

		// The match ignores case, so "true" or "True" checks the box; any other string, such as
		// "YES", leaves it cleared.
		if (cicsValue.equalsIgnoreCase("TRUE")) {
			pbCICSCheckbox.setSelection(true);
		} else {
			pbCICSCheckbox.setSelection(false);
		}
        
        compilePreprocessorOptions =
             fPBWorkspace.getPropertyOrOverride(
             "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", resource);
         if (compilePreprocessorOptions == null) {
            PBPlugin.writeMsg(7,
              "*** Local COBOL Pre process opts are null ***");
            compilePreprocessorOptions =
            	"";
         }
		compilePreprocessorOptionsTextField.setText(compilePreprocessorOptions);
		
        compileEnvironmentVariables =
             fPBWorkspace.getPropertyOrOverride(
              "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", resource);
         if (compileEnvironmentVariables == null) {
            PBPlugin.writeMsg(7,
                  "*** Local COBOL Env vars is null ***");
            compileEnvironmentVariables =
				"";
         }
        compileEnvironmentVariablesTextField.setText(compileEnvironmentVariables);

		// This runs last so the preprocessor field's enabled state matches the checkbox value just
		// loaded.
		doCheckboxShadingLogic();

	}


	public void performDefaults() {
		String cicsValue = null;
		String compileOptions = null;
		String compileSYSLIB = null;
		String linkOptions = null;
		String compilePreprocessorOptions = null;
		String compileEnvironmentVariables = null;

		IResource resource = (IResource)getElement();

		// For a project, the built-in defaults go straight into the widgets, with CICS off and the
		// optional fields blank. Nothing is stored until performOk runs.
		if (resource instanceof IProject) {

			compileOptionsTextField.setText(
            	PBPlugin.getResource("%localCOBOLCompileOptions"));

			linkOptionsTextField.setText(
            	PBPlugin.getResource("%localCOBOLLinkOptions"));

			compileSYSLIBTextField.setText(
            	"");

			pbCICSCheckbox.setSelection(false);

			compilePreprocessorOptionsTextField.setText(
            	"");

			compileEnvironmentVariablesTextField.setText(
            	"");

			doCheckboxShadingLogic();
		}

		// For a folder or file, the workspace resets each key, and the string it returns is shown.
		// So defaults here come from the workspace, not the hard-coded project values. A project
		// skips this block.
		if ((resource instanceof IFolder) || (resource instanceof IFile)) {
			cicsValue = fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", resource);

			compileOptions = fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", resource);
			compileOptionsTextField.setText(compileOptions);
			
			compileSYSLIB = fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", resource);
			compileSYSLIBTextField.setText(compileSYSLIB);

			linkOptions = fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", resource);
			linkOptionsTextField.setText(linkOptions);

			// The same case-insensitive "TRUE" test as initializeValues maps the returned flag
			// onto the checkbox.
			if (cicsValue.equalsIgnoreCase("TRUE")) {
				pbCICSCheckbox.setSelection(true);
			} else {
				pbCICSCheckbox.setSelection(false);
			}

			compilePreprocessorOptions = fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", resource);
			compilePreprocessorOptionsTextField.setText(compilePreprocessorOptions);
			
			compileEnvironmentVariables = fPBWorkspace.resetAndOverrideProperty(
				"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", resource);
			compileEnvironmentVariablesTextField.setText(compileEnvironmentVariables);
			
			doCheckboxShadingLogic();
		}
	}

	/**
	 * performOk always saves and returns true, letting the dialog close; no field is checked
	 * before it is written.
	 */
	public boolean performOk() {

		// get the associated IResource for this Property Page
		IResource resource = (IResource)getElement();

		// Overrides are written to the same element the page was opened for.
		setProps(resource);

		return true;
	}


	public void setProperty(IResource theResource, String theProperty, String theValue ) {

		QualifiedName qName = new QualifiedName(PBPlugin.PB_ID, theProperty);

		try {
			// A failed write is logged at level 4 and not rethrown, so callers cannot tell that it
			// failed.
			theResource.setPersistentProperty(qName, theValue);
		}
		catch (CoreException e) {
			PBPlugin.writeMsg(4, "*** CoreException setting Property:" + theProperty, e);
		}
	}


	// store the field values as overrides on the resource
	public void setProps(IResource resource) {

		String compileOptions = null;
		String compileSYSLIB = null;
		String linkOptions = null;
		String compilePreprocessorOptions = null;
		String compileEnvironmentVariables = null;

		compileOptions = compileOptionsTextField.getText();
		compileSYSLIB = compileSYSLIBTextField.getText();
		linkOptions = linkOptionsTextField.getText();
		compilePreprocessorOptions = compilePreprocessorOptionsTextField.getText();
		compileEnvironmentVariables = compileEnvironmentVariablesTextField.getText();

		// translate  the boolean selection to a string
		String doCICSCompilation = "FALSE";

		// All six keys are written on every OK, including unchanged values, so afterwards this
		// resource holds an override for each setting.
		fPBWorkspace.setOverride(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",
						compileOptionsTextField.getText());

		fPBWorkspace.setOverride(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",
						compileSYSLIBTextField.getText());

		fPBWorkspace.setOverride(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",
						linkOptionsTextField.getText());

		// The selection is stored as "TRUE" or "FALSE", the same strings that initializeValues and
		// performDefaults compare against.
		if (pbCICSCheckbox.getSelection() == true) {
			doCICSCompilation = "TRUE";
		}
		fPBWorkspace.setOverride(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",
						doCICSCompilation);

		fPBWorkspace.setOverride(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",
						compilePreprocessorOptionsTextField.getText());

		fPBWorkspace.setOverride(resource,
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",
						compileEnvironmentVariablesTextField.getText());

	}


	/**
	 * This only updates the widget. The value reaches the resource only when performOk runs
	 * setProps.
	 */
	public void setCompileOptions(String compileOptions) {
				if (compileOptionsTextField.getText() != null) {
					compileOptionsTextField.setText(compileOptions);
				}
			}

	public void setCompileEnvironmentVariables(String compileEnvironmentVariables) {
		if (compileEnvironmentVariablesTextField.getText() != null) {
					compileEnvironmentVariablesTextField.setText(compileEnvironmentVariables);
				}
			}
	public void setCompileSYSLIB(String compileSYSLIB) {
		if (compileSYSLIBTextField.getText() != null) {
					compileSYSLIBTextField.setText(compileSYSLIB);
				}
			}

	/**
	 * The same as the other setters: it changes only the field text, and saving still needs
	 * performOk.
	 */
	public void setLinkOptions(String linkOptions) {
		linkOptionsTextField.setText(linkOptions);
	}

}
