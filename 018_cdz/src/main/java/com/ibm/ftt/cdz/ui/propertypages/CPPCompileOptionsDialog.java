/*
 * Shows a dialog for editing the compile step settings of a C or C++ JCL procedure, with one text
 * field per setting. createDialogArea builds the fields and attaches listeners that upper-case
 * typed text and re-run validation on every key release. It registers each field with the helper
 * under a C_ or CPP_ key, then calls initializeValues to fill the fields from the Properties. When
 * the Properties are present, only a CPP.COMPILE.USEC value of "false" (any case) selects the C++
 * keys; anything else, including absence, selects the C keys. okPressed renames the procedure and
 * step when their names changed, then writes every field back into the Properties or, if a
 * category instance was given, into that instance.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The Properties object passed to the constructor is read by initializeValues and updated in place
 * by okPressed when there is no category instance; the same object is later returned by
 * getChangedProperties.
 */
public class CPPCompileOptionsDialog extends GenericPropertiesDialog {

	/**
	 * Procedure whose name okPressed compares with the module field; okPressed also renames its
	 * step when the step field differs from the loaded name.
	 */
	private JCLProcedure fProc = null;

	/**
	 * High-level qualifier passed to replaceTempHLQ for dataset values that start with '<'; a null
	 * or empty value shows those values unchanged.
	 */
	private String dirName = "";

	protected Text bldRuntimeSYSTSINTextField;

	protected Text bldCPPCompileModuleTextField;

	protected Text bldCPPCompileSteplibLocationTextField;

	public Text cppCompileOptionsTextField = null;

	public Text cppCompileListingLocationTextField = null;

	public Text cppCompileObjectDeckLocationTextField = null;

	public Text cppCompileEVENTTextField = null;

	protected Text additionalJCLTextField;

	/**
	 * Step name shown in the field after loading the DATASETNAME value (the token tagged with type
	 * 20, else the value as shown). It stays null when the property is absent, so okPressed then
	 * always sees a difference and calls renameStep.
	 */
	private String fOriginalStepName = null;

	/**
	 * Created last in createDialogArea and written by every key listener; failures from
	 * validateTextFields1 or validateParmLengths1 leave it empty but red, while
	 * validateTextFieldifSpecified2 supplies the message text shown.
	 */
	public Label messageLabel = null;

	// Color for Input Errors
	protected Color errorColor = new Color(null, new RGB(255, 0, 0));

	/**
	 * Validator used both by the per-field key listeners and by checkForAnyErrors.
	 */
	private PBBaseTab baseTab = null;

	/**
	 * Shared status: each key listener resets it to OK, checkForAnyErrors or the listener sets it
	 * to an error with an empty message, and it is then passed to updateButtonsEnableState.
	 */
	protected StatusInfo status = null;

	private Properties _fProps = null;

	/**
	 * Stays null until okPressed or close stores the Properties object here.
	 */
	private Properties _changedProps = null;

	/**
	 * Scratch message shared by the key listeners and checkForAnyErrors; an empty string means the
	 * last check passed.
	 */
	private String messageText = "";

	private Text cppCompileSysLibLocationTextField;

	private Text cppCompileUserLibLocationTextField;

	private Text cppCompileMacrosTextField;

	/**
	 * Chooses between the C-prefixed and the C++ property and helper keys; createDialogArea sets
	 * it, and initializeValues sets it again from the same property.
	 */
	private boolean useC;

	/**
	 * When non-null, okPressed writes the field values to this instance through setValue instead
	 * of to the Properties; the fields are still filled from the Properties.
	 */
	private ICategoryInstance instance;

	/**
	 * Optional; each field is registered with it under the instance key that okPressed writes, and
	 * a null helper skips every registration.
	 */
	private PropertyPageHelper helper;

	/**
	 * Only stores the collaborators and creates the validator and status; the widgets stay null
	 * until createDialogArea runs.
	 */
	public CPPCompileOptionsDialog(
						 Shell parentShell,
						 JCLProcedure proc,
						 String dirName,
						 Properties properties,
						 boolean defaultButtons,
						 ICategoryInstance instance,
						 PropertyPageHelper helper) {
		super(parentShell, defaultButtons);
		baseTab = new PBBaseTab();
		status = new StatusInfo();
		this.fProc = proc;
		this.dirName = dirName;
		this.instance = instance;
		this.helper = helper;
		this._fProps = properties;
		this.setTitle(com.ibm.ftt.cdz.core.Messages.CPPCompileOptionsDialog_DialogTitle);
	}

	protected Control createDialogArea(Composite parent) {
		// create a composite with standard margins and spacing
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// A single column, so each label sits above its field.
		layout.numColumns = 1;

		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Fixes the preferred width of the dialog content; fields fill it horizontally.
		data.widthHint = 450;
		composite.setLayoutData(data);

		// the helper keys below depend on whether this is a C or CPP instance
		useC = _fProps != null && !"false".equalsIgnoreCase(_fProps.getProperty("CPP.COMPILE.USEC")); //$NON-NLS-1$ //$NON-NLS-2$

		// Create all our widgets
		// General Controls
		createLabel(composite,
				PropertyPagesResources.BldCBLCompPreferencePage_CompilerModule);
		// Holds the procedure name, which okPressed compares against fProc to decide on a rename.
		bldCPPCompileModuleTextField = createTextField(composite);
		// The trimmed, upper-cased text replaces the inserted text only when upper-casing changes
		// it: typing " abc " inserts "ABC", but pasting " ABC " inserts " ABC " untouched.
		bldCPPCompileModuleTextField.addVerifyListener( new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) {
					e.text = textToUpperCase;
				}
			}
		});

		// On each key release the message and status are reset and the buttons updated with the OK
		// status, so the checks below start from a clean state.
		bldCPPCompileModuleTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				// If this field fails, the status becomes an error right away; if it passes,
				// checkForAnyErrors tests the other fields, and the buttons are updated again only
				// when one of those fails.
				if ( !baseTab
								.validateTextFields1(bldCPPCompileModuleTextField)){

					messageLabel.setText("");
					messageLabel.setForeground(new Color(null, new RGB(255,
									0, 0)));
					status.setError("");
					updateButtonsEnableState(status);

				} else if (checkForAnyErrors()) {
					updateButtonsEnableState(status);
				}

			}

		});
		// The key is C_ or C++ by useC, and matches the instance key that okPressed writes for
		// this field.
		if(helper!=null)helper.register(bldCPPCompileModuleTextField,(useC)?"C_COMPILE_JCL_PROCEDURE_NAME":"CPP_COMPILE_JCL_PROCEDURE_NAME");
		createLabel(composite,
				PropertyPagesResources.BldCBLCompPreferencePage_CompileSteplib); 
		// Holds the step name taken from the dataset-name property by initializeValues; okPressed
		// renames the step and merges this name back into the stored list.
		bldCPPCompileSteplibLocationTextField = createTextField(composite);
		bldCPPCompileSteplibLocationTextField
						.addVerifyListener( new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								String text = e.text.trim();
								String textToUpperCase = text.toUpperCase();
								if (!textToUpperCase.equals(text))
									e.text = textToUpperCase;
							}
						});
		bldCPPCompileSteplibLocationTextField.addListener(SWT.KeyUp,
						new Listener() {
							public void handleEvent(Event e) {
								messageLabel.setText("");
								status.setOK();
								updateButtonsEnableState(status);
								if ( !baseTab
												.validateTextFields1(bldCPPCompileSteplibLocationTextField)){

									messageLabel.setText("");
									messageLabel.setForeground(new Color(null,
													new RGB(255, 0, 0)));
									status.setError("");
									updateButtonsEnableState(status);

								} else if (checkForAnyErrors())
									updateButtonsEnableState(status);
							}

						});
		// The step field maps to the JOB_STEPS instance key, whose stored value is a colon-joined
		// list handled by mergeStepName.
		if(helper!=null)helper.register(bldCPPCompileSteplibLocationTextField, (useC)?"C_COMPILE_JOB_STEPS":"CPP_COMPILE_JOB_STEPS");
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions); 
		cppCompileOptionsTextField = createTextField(composite);

		// Options get a length check through validateParmLengths1 and have no verify listener, so
		// their case is kept as typed.
		cppCompileOptionsTextField.addListener(SWT.KeyUp,
				new Listener() {

					public void handleEvent(Event e) {
						messageLabel.setText("");
						status.setOK();
						updateButtonsEnableState(status);
						if ( !baseTab
										.validateParmLengths1(cppCompileOptionsTextField)){

							messageLabel.setText("");
							messageLabel.setForeground(new Color(null,
											new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);

						} else if (checkForAnyErrors())
							updateButtonsEnableState(status);

						}

					}
				);
		if(helper!=null)helper.register(cppCompileOptionsTextField, (useC)?"C_COMPILE_OPTIONS":"CPP_COMPILE_OPTIONS");

		createLabel(composite, Messages.CPPCompileOptionsDialog_MacrosLabel);
		// Macros have no verify or key listener, so they are neither upper-cased nor validated.
		cppCompileMacrosTextField = createTextField(composite);
		if(helper!=null)helper.register(cppCompileMacrosTextField, (useC)?"C_COMPILE_MACROS":"CPP_COMPILE_MACROS");

		createLabel(composite,
				PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);
		cppCompileListingLocationTextField = createTextField(composite);
		cppCompileListingLocationTextField
						.addVerifyListener(new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								String text = e.text.trim();
								String textToUpperCase = text.toUpperCase();
								if (!textToUpperCase.equals(text))
									e.text = textToUpperCase;
							}
						});
		// validateTextFieldifSpecified2 returns a message to display, and an empty message means
		// the field passed.
		cppCompileListingLocationTextField.addListener(SWT.KeyUp,
				new Listener() {

					public void handleEvent(Event e) {
						messageText = "";
						messageLabel.setText("");
						status.setOK();
						updateButtonsEnableState(status);
						messageText = baseTab
										.validateTextFieldifSpecified2(cppCompileListingLocationTextField);
						if (!messageText.equals("")) {

							messageLabel.setText(messageText);
							messageLabel.setForeground(new Color(null,
											new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);

						} else if (checkForAnyErrors())
							updateButtonsEnableState(status);

					}

				});
		if(helper!=null)helper.register(cppCompileListingLocationTextField, (useC)?"C_LISTING_DATASET":"CPP_LISTING_DATASET");

		createLabel(composite,
				PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset);
		cppCompileObjectDeckLocationTextField = createTextField(composite);
		cppCompileObjectDeckLocationTextField
						.addVerifyListener( new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								String text = e.text.trim();
								String textToUpperCase = text.toUpperCase();
								if (!textToUpperCase.equals(text))
									e.text = textToUpperCase;
							}
						});
		// Same pattern as the listing field: show any returned message in red, otherwise fall back
		// to the full check.
		cppCompileObjectDeckLocationTextField.addListener(SWT.KeyUp,
				new Listener() {
					public void handleEvent(Event e) {
						messageText = "";
						messageLabel.setText("");
						status.setOK();
						updateButtonsEnableState(status);
						messageText = baseTab
										.validateTextFieldifSpecified2(cppCompileObjectDeckLocationTextField);
						if (!messageText.equals("")) {

							messageLabel.setText(messageText);
							messageLabel.setForeground(new Color(null,
											new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);

						} else if (checkForAnyErrors())
							updateButtonsEnableState(status);

					}

				});
		if(helper!=null)helper.register(cppCompileObjectDeckLocationTextField,(useC)?"C_OBJECT_DATASET":"CPP_OBJECT_DATASET");
		
		createLabel(composite, Messages.CPPCompileOptionsDialog_SysLibLabel);
		// System library field: upper-cased on input and checked by its own key listener.
		cppCompileSysLibLocationTextField = createTextField(composite);

		cppCompileSysLibLocationTextField
						.addVerifyListener( new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								String text = e.text.trim();
								String textToUpperCase = text.toUpperCase();
								if (!textToUpperCase.equals(text))
									e.text = textToUpperCase;
							}
						});
		// Checks only this field, then the fields covered by checkForAnyErrors, which does not
		// look at this one.
		cppCompileSysLibLocationTextField.addListener(SWT.KeyUp,
				new Listener() {

					public void handleEvent(Event e) {
						messageText = "";
						messageLabel.setText("");
						status.setOK();
						updateButtonsEnableState(status);
						messageText = baseTab
										.validateTextFieldifSpecified2(cppCompileSysLibLocationTextField);
						if (!messageText.equals("")) {

							messageLabel.setText(messageText);
							messageLabel.setForeground(new Color(null,
											new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);

						} else if (checkForAnyErrors())
							updateButtonsEnableState(status);

					}

				});
		if(helper!=null)helper.register(cppCompileSysLibLocationTextField, (useC)?"C_COMPILE_SYSLIB":"CPP_COMPILE_SYSLIB");
		
		createLabel(composite, Messages.CPPCompileOptionsDialog_UserLibLabel);
		// User library field: no verify or key listener, so its text is kept as typed.
		cppCompileUserLibLocationTextField = createTextField(composite);
		if(helper!=null)helper.register(cppCompileUserLibLocationTextField,(useC)?"C_COMPILE_USERLIB":"CPP_COMPILE_USERLIB");
		
		createLabel(composite, Messages.CPPCompileOptionsDialog_EventFileLabel);
		// Holds the SYSEVENT value; it is upper-cased and checked by checkForAnyErrors along with
		// its own listener.
		cppCompileEVENTTextField = createTextField(composite);

		cppCompileEVENTTextField
						.addVerifyListener( new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								String text = e.text.trim();
								String textToUpperCase = text.toUpperCase();
								if (!textToUpperCase.equals(text))
									e.text = textToUpperCase;
							}
						});
		cppCompileEVENTTextField.addListener(SWT.KeyUp,
				new Listener() {

					public void handleEvent(Event e) {
						messageText = "";
						messageLabel.setText("");
						status.setOK();
						updateButtonsEnableState(status);
						messageText = baseTab
										.validateTextFieldifSpecified2(cppCompileEVENTTextField);
						if (!messageText.equals("")) {
							messageLabel.setText(messageText);
							messageLabel.setForeground(new Color(null,
											new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);
						} 
						else if (checkForAnyErrors())
							updateButtonsEnableState(status);

					}

				});
		if (helper != null)
			helper.register(cppCompileEVENTTextField, (useC)?"C_COMPILE_SYSEVENT":"CPP_COMPILE_SYSEVENT");
		
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
		// Additional JCL uses the inherited multi-line editor and has no listener, so any text is
		// accepted as typed.
		additionalJCLTextField = createTextEditField(composite);
		if(helper!=null)helper.register(additionalJCLTextField, (useC)?"C_COMPILE_ADDITIONALJCL":"CPP_COMPILE_ADDITIONALJCL");

		// Must exist before any key listener fires, because every listener writes to it.
		messageLabel = createLabel(composite, "");

		// Runs only after every field exists, since it writes to all of them; key listeners are
		// not triggered by this.
		initializeValues();

		// Attaches the step-editing help context to the whole content area.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
		"com.ibm.ftt.cdz.core.editstep"); //$NON-NLS-1$

		return composite;

	}

	/**
	 * Tests, in a fixed order, module, step, options, listing, object deck and event fields; the
	 * first failure sets the message and an error status and returns true. On success it returns
	 * false and leaves the status as the caller set it.
	 */
	private boolean checkForAnyErrors() {
		if ( !baseTab.validateTextFields1(bldCPPCompileModuleTextField)) {

			messageLabel.setText("");
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;

		}
		if ( !baseTab.validateTextFields1(bldCPPCompileSteplibLocationTextField)) {

			messageLabel.setText("");
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;

		}
		if ( !baseTab.validateParmLengths1(cppCompileOptionsTextField)) {

			messageLabel.setText("");
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;

		}
		// Reuses the shared messageText, so a failure here leaves its message for display.
		messageText = baseTab
						.validateTextFieldifSpecified2(cppCompileListingLocationTextField);
		if (!messageText.equals("")) {

			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;

		}
		messageText = baseTab
						.validateTextFieldifSpecified2(cppCompileObjectDeckLocationTextField);
		if (!messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");

			return true;

		}
		messageText = baseTab
						.validateTextFieldifSpecified2(cppCompileEVENTTextField);
		if (!messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");

			return true;

		}
		return false;
	}

	/**
	 * Fills each field from the Properties, choosing the C or C++ property names by
	 * CPP.COMPILE.USEC, and records the loaded step name for okPressed.
	 */
	private void initializeValues() {
		String value;

		// props must not be null here; a missing CPP.COMPILE.USEC selects the C form, as in
		// createDialogArea.
		Properties props = _fProps;
		// check the USEC property to see if this is a c or cpp instance
		String useCString = props.getProperty("CPP.COMPILE.USEC");		//$NON-NLS-1$
		
		// Only "false" in any case selects the C++ property names; a missing property falls into
		// the C branch below.
		if ("false".equalsIgnoreCase(useCString)) { //$NON-NLS-1$
			useC = false;
			value = props.getProperty("CPP.COMPILE.MAINMODULE");		//$NON-NLS-1$
			if (value != null)
				bldCPPCompileModuleTextField.setText(value);

			value = props.getProperty("CPP.COMPILE.DATASETNAME");		//$NON-NLS-1$
			if (value != null) {
				// A colon marks a list of "name,type" entries instead of a single entry.
				int index = value.indexOf(":"); //$NON-NLS-1$
				// the DataSet string is in the new format which looks like
				// A.B.C:N.O.P:D.E.F
				// check to see if this is the case
				if (index > -1) {
					// StringTokenizer skips empty entries, so "A,10::B,20" yields two tokens.
					StringTokenizer st = new StringTokenizer(value, ":"); //$NON-NLS-1$
					// Get the value from the string list that is a source type
					while (st.hasMoreTokens()) {
						String token = st.nextToken();
						int typeIndex = -1;
						// break out type value from the Location process it
						// according to its type
						if ((typeIndex = token.indexOf(',')) != -1) {
							// Integer.decode throws NumberFormatException if the text after the
							// comma is not a number, and that exception leaves the dialog partly
							// filled.
							int realType = Integer
									.decode(token.substring(typeIndex + 1))
									.intValue();

							// Example: "SRC.LIB,10:COMPILE,20:OBJ.LIB,30" stops at the second
							// token and shows "COMPILE"; with no type 20 entry the whole list
							// string stays in value.
							if (realType == 20) {
								value = token.substring(0, typeIndex);
								fOriginalStepName = value;
								break;
							}

						}
					}
				} else {
					// The single-entry form leaves fOriginalStepName to be set below, once the
					// field is filled.
					int typeIndex = -1;
					// break out type value from the Location process it
					// according to its type
					if ((typeIndex = value.indexOf(',')) != -1) {
						// Example: "COMPILE,20" shows "COMPILE", while "SRC.LIB,10" is shown
						// whole, comma and type included.
						int realType = Integer.decode(
								value.substring(typeIndex + 1)).intValue();

						if (realType == 20)
							value = value.substring(0, typeIndex);
					}

				}
				// Either the name from the type 20 entry or the unparsed property value lands in
				// the step field.
				bldCPPCompileSteplibLocationTextField.setText(value);
				// Stored in upper case because okPressed compares it with the upper-cased field
				// text.
				fOriginalStepName = bldCPPCompileSteplibLocationTextField.getText().toUpperCase();
			}

			value = props.getProperty("CPP.COMPILE.OPTIONS");		//$NON-NLS-1$
			if (value != null)
				cppCompileOptionsTextField.setText(value);

			value = props.getProperty("CPP.COMPILE.MACROS");		//$NON-NLS-1$
			if (value != null)
				cppCompileMacrosTextField.setText(value);
			
			// The dataset values are read first so that the <TempHLQ> replacement can run on each
			// before display.
			String listingDataset = props.getProperty("CPP.COMPILE.LISTINGOUTPUT");		//$NON-NLS-1$
			String sysLibs = props.getProperty("CPP.COMPILE.SYSLIB");		//$NON-NLS-1$
			String userLibs = props.getProperty("CPP.COMPILE.USERLIB");		//$NON-NLS-1$
			String objectDeck = props.getProperty("CPP.COMPILE.OBJECTDECK");		//$NON-NLS-1$
			String xmlDSHlq = props.getProperty("CPP.COMPILE.SYSEVENT");		//$NON-NLS-1$
			
			//check to see if we need to replace <TempHLQ>
			if (dirName != null && !dirName.equalsIgnoreCase("")) {          //$NON-NLS-1$

					// Only values starting with '<' go through replaceTempHLQ; other values are
					// shown as stored.
					if (listingDataset != null && listingDataset.startsWith("<")){          //$NON-NLS-1$
						listingDataset = PBPropertiesUtil.replaceTempHLQ(listingDataset, dirName);
					}
					if (objectDeck != null && objectDeck.startsWith("<")){          //$NON-NLS-1$
						objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck, dirName);
					}
					if (sysLibs != null && sysLibs.startsWith("<")){          //$NON-NLS-1$
						sysLibs = PBPropertiesUtil.replaceTempHLQ(sysLibs, dirName);
					}
					if (userLibs != null && userLibs.startsWith("<")){			//$NON-NLS-1$
						userLibs = PBPropertiesUtil.replaceTempHLQ(userLibs, dirName);
					}
					if (xmlDSHlq != null && xmlDSHlq.startsWith("<")){          //$NON-NLS-1$
						xmlDSHlq = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq, dirName);
					}
			}
			
			// A missing property leaves the matching field empty.
			cppCompileListingLocationTextField.setText(listingDataset != null ? listingDataset : "");
			// Each missing property becomes an empty field rather than keeping earlier text.
			cppCompileObjectDeckLocationTextField.setText(objectDeck != null ? objectDeck : "");
			cppCompileSysLibLocationTextField.setText(sysLibs != null ? sysLibs : "");
			cppCompileUserLibLocationTextField.setText(userLibs != null ? userLibs : "");
			cppCompileEVENTTextField.setText(xmlDSHlq != null ? xmlDSHlq : "");

			// A missing additional JCL property leaves the editor with whatever text it had, which
			// is empty on a fresh dialog.
			value = props.getProperty("CPP.COMPILE.ADDITIONALJCL");		//$NON-NLS-1$
			if (value != null)
				additionalJCLTextField.setText(value);

		}else {
			// Mirrors the C++ branch with the C-prefixed property names; the parsing and
			// replacement rules are the same.
			useC = true;
			value = props.getProperty("CPP.COMPILE.CMAINMODULE");		//$NON-NLS-1$
			if (value != null)
				bldCPPCompileModuleTextField.setText(value);

			// Parsed exactly like the C++ dataset name: the first type 20 entry in a colon list,
			// or a single "name,20" entry, gives the step name.
			value = props.getProperty("CPP.COMPILE.CDATASETNAME");		//$NON-NLS-1$
			if (value != null) {
				int index = value.indexOf(":"); //$NON-NLS-1$
				// the DataSet string is in the new format which looks like
				// A.B.C:N.O.P:D.E.F
				// check to see if this is the case
				if (index > -1) {
					StringTokenizer st = new StringTokenizer(value, ":"); //$NON-NLS-1$
					// Get the value from the string list that is a source type
					while (st.hasMoreTokens()) {
						String token = st.nextToken();
						int typeIndex = -1;
						// break out type value from the Location process it
						// according to its type
						if ((typeIndex = token.indexOf(',')) != -1) {
							int realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
							if (realType == 20) {
								value = token.substring(0, typeIndex);
								// This assignment is replaced just below by the upper-cased field
								// text.
								fOriginalStepName = value;
								break;
							}
						}
					}
				} else {
					int typeIndex = -1;
					// break out type value from the Location process it
					// according to its type
					if ((typeIndex = value.indexOf(',')) != -1) {
						int realType = Integer.decode(
								value.substring(typeIndex + 1)).intValue();
						if (realType == 20)
							value = value.substring(0, typeIndex);
					}
				}
				// The step field shows the parsed name or the unparsed value, as in the C++
				// branch.
				bldCPPCompileSteplibLocationTextField.setText(value);
				fOriginalStepName = bldCPPCompileSteplibLocationTextField.getText().toUpperCase();
			}

			// C options are loaded without any case change, matching how the options field accepts
			// input.
			value = props.getProperty("CPP.COMPILE.COPTIONS");		//$NON-NLS-1$
			if (value != null)
				cppCompileOptionsTextField.setText(value);
			
			value = props.getProperty("CPP.COMPILE.CMACROS");		//$NON-NLS-1$
			if (value != null)
				cppCompileMacrosTextField.setText(value);
			
			String listingDataset = props.getProperty("CPP.COMPILE.CLISTINGOUTPUT");		//$NON-NLS-1$
			String sysLibs = props.getProperty("CPP.COMPILE.CSYSLIB");		//$NON-NLS-1$
			String userLibs = props.getProperty("CPP.COMPILE.CUSERLIB");		//$NON-NLS-1$
			String objectDeck = props.getProperty("CPP.COMPILE.COBJECTDECK");		//$NON-NLS-1$
			String xmlDSHlq = props.getProperty("CPP.COMPILE.CSYSEVENT");		//$NON-NLS-1$
			//check to see if we need to replace <TempHLQ>
			if (dirName != null && !dirName.equalsIgnoreCase("")) {          //$NON-NLS-1$
					if (listingDataset != null && listingDataset.startsWith("<"))          //$NON-NLS-1$
						listingDataset = PBPropertiesUtil.replaceTempHLQ(listingDataset, dirName);
					if (objectDeck != null && objectDeck.startsWith("<"))          //$NON-NLS-1$
						objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck, dirName);
					if (sysLibs != null && sysLibs.startsWith("<"))          //$NON-NLS-1$
						sysLibs = PBPropertiesUtil.replaceTempHLQ(sysLibs, dirName);
					if (userLibs != null && userLibs.startsWith("<"))			//$NON-NLS-1$
						userLibs = PBPropertiesUtil.replaceTempHLQ(userLibs, dirName);
					if (xmlDSHlq != null && xmlDSHlq.startsWith("<"))          //$NON-NLS-1$
						xmlDSHlq = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq, dirName);
			}
			cppCompileListingLocationTextField.setText(listingDataset != null ? listingDataset : "");
			cppCompileObjectDeckLocationTextField.setText(objectDeck != null ? objectDeck : "");
			cppCompileSysLibLocationTextField.setText(sysLibs != null ? sysLibs : "");
			cppCompileUserLibLocationTextField.setText(userLibs != null ? userLibs : "");
			cppCompileEVENTTextField.setText(xmlDSHlq != null ? xmlDSHlq : "");

			// As in the C++ branch, absence leaves the editor text unchanged.
			value = props.getProperty("CPP.COMPILE.CADDITIONALJCL");		//$NON-NLS-1$
			if (value != null)
				additionalJCLTextField.setText(value);

		}

	}

	/**
	 * Applies renames first, then writes every field back under the C or C++ keys, records the
	 * Properties as changed, and lets the superclass finish OK handling.
	 */
	protected void okPressed() {
		Properties properties = _fProps;

		// Upper-cased before comparing, so a change that only differs in case from the current
		// name still triggers a rename.
		String procNameSpecified = bldCPPCompileModuleTextField.getText().toUpperCase();
		if (!procNameSpecified.equals(fProc.getName())) {
			fProc.renameProc(procNameSpecified);
			// The upper-cased name is written back so that the stored property below gets the same
			// form that was passed to renameProc.
			bldCPPCompileModuleTextField.setText(procNameSpecified);
		}
		
		// Compared against the name recorded by initializeValues, not against the procedure
		// itself.
		String stepNameSpecified = bldCPPCompileSteplibLocationTextField.getText().toUpperCase();
		// If the dataset property was absent at load time, fOriginalStepName is null and
		// renameStep runs on every OK.
		if (!stepNameSpecified.equals(fOriginalStepName)) {
			fProc.renameStep(stepNameSpecified);
			// Writes the upper-cased step name back so that mergeStepName below stores it in that
			// form.
			bldCPPCompileSteplibLocationTextField.setText(stepNameSpecified);
		}
		// Without an instance, values go into the Properties under the CPP.COMPILE names that
		// initializeValues read.
		if (instance == null) {

			if (!useC) {
				properties.setProperty("CPP.COMPILE.MAINMODULE",	//$NON-NLS-1$
						bldCPPCompileModuleTextField.getText());
				// Keeps the other entries of a colon list and replaces only the type 20 name; for
				// example, "SRC,10:OLD,20" with "NEW" becomes "SRC,10:NEW,20".
				properties.setProperty("CPP.COMPILE.DATASETNAME",
						mergeStepName(properties.getProperty("CPP.COMPILE.DATASETNAME"), bldCPPCompileSteplibLocationTextField.getText()));

				properties.setProperty("CPP.COMPILE.OPTIONS",		//$NON-NLS-1$
						cppCompileOptionsTextField.getText());

				properties.setProperty("CPP.COMPILE.MACROS",		//$NON-NLS-1$
						cppCompileMacrosTextField.getText());

				properties.setProperty("CPP.COMPILE.LISTINGOUTPUT",		//$NON-NLS-1$
						cppCompileListingLocationTextField.getText());
				properties.setProperty("CPP.COMPILE.OBJECTDECK", 		//$NON-NLS-1$
						cppCompileObjectDeckLocationTextField.getText());

				properties.setProperty("CPP.COMPILE.SYSLIB",		//$NON-NLS-1$
						cppCompileSysLibLocationTextField.getText());
				properties.setProperty("CPP.COMPILE.USERLIB",		//$NON-NLS-1$
						cppCompileUserLibLocationTextField.getText());
				properties.setProperty("CPP.COMPILE.SYSEVENT",		//$NON-NLS-1$
						cppCompileEVENTTextField.getText());

				properties.setProperty("CPP.COMPILE.ADDITIONALJCL",		//$NON-NLS-1$
						additionalJCLTextField.getText());				
			} else {				
				
				// The C branch writes the C-prefixed property names that initializeValues read for
				// a C instance.
				properties.setProperty("CPP.COMPILE.CMAINMODULE",	//$NON-NLS-1$
						bldCPPCompileModuleTextField.getText());
				properties.setProperty("CPP.COMPILE.CDATASETNAME",
						mergeStepName(properties.getProperty("CPP.COMPILE.CDATASETNAME"), bldCPPCompileSteplibLocationTextField.getText()));

				properties.setProperty("CPP.COMPILE.COPTIONS",		//$NON-NLS-1$
						cppCompileOptionsTextField.getText());

				properties.setProperty("CPP.COMPILE.CMACROS",		//$NON-NLS-1$
						cppCompileMacrosTextField.getText());

				properties.setProperty("CPP.COMPILE.CLISTINGOUTPUT",		//$NON-NLS-1$
						cppCompileListingLocationTextField.getText());
				properties.setProperty("CPP.COMPILE.COBJECTDECK", 		//$NON-NLS-1$
						cppCompileObjectDeckLocationTextField.getText());

				properties.setProperty("CPP.COMPILE.CSYSLIB",		//$NON-NLS-1$
						cppCompileSysLibLocationTextField.getText());
				properties.setProperty("CPP.COMPILE.CUSERLIB",		//$NON-NLS-1$
						cppCompileUserLibLocationTextField.getText());
				properties.setProperty("CPP.COMPILE.CSYSEVENT",		//$NON-NLS-1$
						cppCompileEVENTTextField.getText());

				properties.setProperty("CPP.COMPILE.CADDITIONALJCL",		//$NON-NLS-1$
						additionalJCLTextField.getText());				
			}
		} else {
			// The instance keys used here are the same ones the fields were registered under with
			// the helper.
			if (!useC) 	{
				setValue(instance, "CPP_COMPILE_JCL_PROCEDURE_NAME",bldCPPCompileModuleTextField.getText());					//$NON-NLS-1$
				// The current instance value for job steps is merged, so entries other than the
				// type 20 one survive the edit.
				setValue(instance, "CPP_COMPILE_JOB_STEPS", mergeStepName(getValue(instance, "CPP_COMPILE_JOB_STEPS"), bldCPPCompileSteplibLocationTextField.getText()));				//$NON-NLS-1$
				
				setValue(instance, "CPP_COMPILE_OPTIONS", cppCompileOptionsTextField.getText());							//$NON-NLS-1$
				setValue(instance, "CPP_COMPILE_MACROS", cppCompileMacrosTextField.getText());								//$NON-NLS-1$
				setValue(instance, "CPP_LISTING_DATASET", cppCompileListingLocationTextField.getText());					//$NON-NLS-1$
				setValue(instance, "CPP_OBJECT_DATASET", cppCompileObjectDeckLocationTextField.getText());					//$NON-NLS-1$
				setValue(instance, "CPP_COMPILE_SYSLIB", cppCompileSysLibLocationTextField.getText());						//$NON-NLS-1$
				setValue(instance, "CPP_COMPILE_USERLIB", cppCompileUserLibLocationTextField.getText());					//$NON-NLS-1$

				setValue(instance, "CPP_COMPILE_SYSEVENT", cppCompileEVENTTextField.getText());							//$NON-NLS-1$

				setValue(instance, "CPP_COMPILE_ADDITIONALJCL", additionalJCLTextField.getText());							//$NON-NLS-1$
			}else {
				setValue(instance, "C_COMPILE_JCL_PROCEDURE_NAME",bldCPPCompileModuleTextField.getText());					//$NON-NLS-1$
				// The merge rule is the same as for the C++ keys, applied to C_COMPILE_JOB_STEPS.
				setValue(instance, "C_COMPILE_JOB_STEPS", mergeStepName(getValue(instance, "C_COMPILE_JOB_STEPS"), bldCPPCompileSteplibLocationTextField.getText()));				//$NON-NLS-1$
				
				setValue(instance, "C_COMPILE_OPTIONS", cppCompileOptionsTextField.getText());							//$NON-NLS-1$
				setValue(instance, "C_COMPILE_MACROS", cppCompileMacrosTextField.getText());								//$NON-NLS-1$
				setValue(instance, "C_LISTING_DATASET", cppCompileListingLocationTextField.getText());					//$NON-NLS-1$
				setValue(instance, "C_OBJECT_DATASET", cppCompileObjectDeckLocationTextField.getText());					//$NON-NLS-1$
				setValue(instance, "C_COMPILE_SYSLIB", cppCompileSysLibLocationTextField.getText());						//$NON-NLS-1$
				setValue(instance, "C_COMPILE_USERLIB", cppCompileUserLibLocationTextField.getText());					//$NON-NLS-1$

				setValue(instance, "C_COMPILE_SYSEVENT", cppCompileEVENTTextField.getText());							//$NON-NLS-1$

				setValue(instance, "C_COMPILE_ADDITIONALJCL", additionalJCLTextField.getText());							//$NON-NLS-1$
			}
		}

		// The same Properties object that was passed in; it was changed above only when there is
		// no instance.
		setChangedProperties(properties);

		// The JFace superclass closes the dialog here, which runs close and stores the same object
		// again.
		super.okPressed();
	}

	/**
	 * Records which Properties object getChangedProperties will return; okPressed and close both
	 * pass the dialog's own Properties.
	 */
	private void setChangedProperties(Properties changedProps) {
		this._changedProps = changedProps;
	}

	/**
	 * Puts the step name in place of the name of the first type 20 entry of a "name,type" list
	 * joined with ':', keeping the other entries and the type tags; with no type 20 entry the
	 * step name alone is returned.
	 */
	private static String mergeStepName(String steps, String stepName) {
		// With no existing list the step name alone becomes the stored value.
		if (steps == null) {
			return stepName;
		}
		// A limit of -1 keeps empty entries, so "A,10::B,20" rejoins with its empty entry intact.
		String[] tokens = steps.split(":", -1); //$NON-NLS-1$
		for (int i = 0; i < tokens.length; i++) {
			int typeIndex = tokens[i].indexOf(',');
			// A non-numeric type after the comma makes Integer.decode throw NumberFormatException
			// out of okPressed.
			if (typeIndex != -1 && Integer.decode(tokens[i].substring(typeIndex + 1)).intValue() == 20) {
				// The ",type" suffix is kept, so "OLD,20" becomes "NEW,20".
				tokens[i] = stepName + tokens[i].substring(typeIndex);
				return String.join(":", tokens); //$NON-NLS-1$
			}
		}
		// When no entry has type 20, the whole list is replaced by the bare step name.
		return stepName;
	}

	/**
	 * Returns null until okPressed or close runs, and afterwards the Properties passed to the
	 * constructor.
	 */
	public Properties getChangedProperties() {
		return _changedProps;
	}

	/**
	 * Delegates to the superclass; the changed properties are recorded when close runs.
	 */
	protected void cancelPressed() {
		super.cancelPressed();
	}

	/**
	 * Every way of closing sets the changed properties, so a cancel also returns the original
	 * Properties object.
	 */
	public boolean close() {
		setChangedProperties(_fProps);
		return super.close();
	}

	public void invokeApply() {
	}

	public void invokeDefaults() {
	}

	/**
	 * Builds a bordered multi-line text with both scroll bars, filling the row horizontally.
	 */
	public Text myCreateTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.BORDER);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
			}

		});
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints are set after setLayoutData on the same GridData object, so they still take
		// effect at the next layout.
		data.widthHint = 50;
		data.heightHint = 60;
		return text;
	}

}
