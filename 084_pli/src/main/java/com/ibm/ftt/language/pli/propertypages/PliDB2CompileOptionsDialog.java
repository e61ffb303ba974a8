/*
 * Builds a resizable dialog for editing a set of DB2 compile settings: one checkbox plus text
 * fields for the JCL procedure name, step name, options, SYSLIB, DBRM location and SYSTSIN.
 * initializeValues fills the widgets from one of two sources: a flat Properties object (PLI.DB2.*
 * keys) when no category instance was passed, or the instance (HOST_DB2_* keys) otherwise.
 * okPressed writes the values back to that same source and renames the procedure and step on the
 * JCLProcedure. Key-up listeners validate fields as the user types, show the first error in
 * messageLabel and drive OK-button enablement through the shared status object. The step name is
 * stored inside a colon-separated list of "name,type" entries, which initializeValues parses and
 * replaceStepName rewrites.
 */
package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;

import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class PliDB2CompileOptionsDialog extends GenericPropertiesDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Procedure that okPressed renames when the procedure or step name changed; it is dereferenced
	 * there, so it must not be null.
	 */
	private JCLProcedure fProc = null;
	/**
	 * Used only when non-empty, as the replacement argument for SYSLIB and DBRM values that start
	 * with "<".
	 */
	private String dirName = ""; //$NON-NLS-1$

	protected Button pbBldRuntimeDB2CoprocessorCheckbox1;

	protected Text PBBldRuntimeDB2DBRMTextField;

	protected Text PBBldRuntimeSYSTSINTextField;

	protected Text PBBldRuntimeCoProcessorOptionsTextField;

	protected Text PBBldRuntimeCoprocessorModuleTextField;

	protected Text PBBldRuntimeCoProcessorSteplibTextField;

	protected Text PBBldRuntimeCoProcessorSyslibTextField;

	protected static final String RUNTIME_CHOICES_TITLE = PropertyPagesResources.NewPBProjectRuntimeWizardPage_title;

	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;

	/**
	 * These two flags are passed to setEnabled by doCheckboxShadingLogic in place of literal
	 * booleans.
	 */
	protected boolean selectFalse = false;

	protected boolean selectTrue = true;

	/**
	 * Set only when the step list holds several colon-separated entries and one of them has type
	 * 0x14. Otherwise it stays null, and okPressed then calls renameStep on every OK.
	 */
	private String fOriginalStepName = null;

	/**
	 * Source of the initial values in Properties mode; okPressed writes into this same object, and
	 * it is what getChangedProperties returns after close.
	 */
	private Properties fProps = null;

	/**
	 * Created last in createDialogArea; every listener and checkForAnyErrors write error text into
	 * it, so it must exist before any key event or initializeValues runs.
	 */
	public Label messageLabel = null;

	protected Color errorColor = new Color(null, new RGB(255, 0, 0));

	private PBBaseTab baseTab = new PBBaseTab();

	/**
	 * Shared validation state: each key-up handler resets it to OK, marks errors with an empty
	 * message, and passes it to updateButtonsEnableState to enable or disable OK.
	 */
	protected PBStatusInfo status = new PBStatusInfo();

	private String messageText = ""; //$NON-NLS-1$

	private Properties _changedProps = null;
	
	private IPhysicalResource _fPhysicalResource;
	private ILogicalResource _fLogicalResource;
	
	/**
	 * When null, the dialog reads and writes fProps with PLI.DB2.* keys; when set, it uses
	 * getValue/setValue with HOST_DB2_* keys.
	 */
	private ICategoryInstance instance;
	
	/**
	 * Optional; when present, most fields are registered with it under their HOST_DB2_* key. The
	 * step-name field is not registered.
	 */
	private PropertyPageHelper helper;

	// Constructor
	public PliDB2CompileOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties, 
			boolean defaultButtons, IPhysicalResource pResource, ILogicalResource lResource, ICategoryInstance instance, PropertyPageHelper helper) {
		super(parentShell, defaultButtons);
		fProc = proc;
		this.dirName = dirName;
		fProps = properties;
		_fPhysicalResource = pResource;
		_fLogicalResource = lResource;
		this.instance = instance;
		this.helper = helper;
		
		setTitle(PropertyPagesResources.CobolDB2OptionsDialog_title);
	}

	/**
	 * Adds SWT.RESIZE to the inherited style bits, so the user can resize the dialog.
	 */
	protected int getShellStyle() {
		return SWT.RESIZE | super.getShellStyle();
	}

	/**
	 * Create and return the contents for this dialog page.
	 * 
	 * @param parent
	 *            Composite
	 * @return Control
	 */
	protected Control createDialogArea(Composite parent) {
		// One-column grid: each label sits above its field. The 450-pixel width hint sets the
		// preferred width of the content.
		Composite composite = new Composite(parent, SWT.NONE);

		// Set up help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.db2p0001"); //$NON-NLS-1$

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 450; // pixels
		composite.setLayoutData(data);

		createHorizontalFiller(composite, 1);

		pbBldRuntimeDB2CoprocessorCheckbox1 = createCheckbox(composite, PropertyPagesResources.BldRuntimePreferencePage_db2coprocess1);
		// Toggling the checkbox re-runs the enable/disable logic, so the dependent fields follow
		// its state at once.
		pbBldRuntimeDB2CoprocessorCheckbox1.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event e) {
				doCheckboxShadingLogic();
			};
		});

		createLabel(composite, PropertyPagesResources.PBDB2OptsTab_procedureName);
		PBBldRuntimeCoprocessorModuleTextField = createTextField(composite);
		if (helper != null) {
			// Links this field to the HOST_DB2_JCL_PROCEDURE_NAME key in the helper; skipped when
			// no helper was supplied.
			helper.register(
					PBBldRuntimeCoprocessorModuleTextField, "HOST_DB2_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		}
		// Each inserted chunk of text is trimmed and upper-cased before it reaches the field. A
		// typed space therefore becomes empty and cannot be entered, and pasted "abc " arrives as
		// "ABC".
		PBBldRuntimeCoprocessorModuleTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				//reset the option to uppercase first
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) { // the text is in lower case
					e.text = textToUpperCase;
				}
			}
		});
		// Runs after every key release: it clears the message and status first, then re-validates.
		// So the result always reflects the current text, not an earlier error.
		PBBldRuntimeCoprocessorModuleTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				messageLabel.setText(""); //$NON-NLS-1$
				status.setOK();
				updateButtonsEnableState(status);
				// An empty procedure name disables OK but sets no message text, so the user sees
				// no explanation.
				if (PBBldRuntimeCoprocessorModuleTextField.getText() == null || PBBldRuntimeCoprocessorModuleTextField.getText().trim().equals("")) { //$NON-NLS-1$
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				} else {
					// validateTextFields1 decides whether the text is a valid name; on failure the
					// fixed invalid-name message is shown.
					boolean validName = baseTab.validateTextFields1(PBBldRuntimeCoprocessorModuleTextField);
					if (!validName) {
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError(""); //$NON-NLS-1$
						updateButtonsEnableState(status);
					} else {
						//this will check all fields for errors and enable/disable the 
						//Ok button accordingly
						boolean errorsFound = checkForAnyErrors();
						if (errorsFound) {
							updateButtonsEnableState(status);
						}
					}
				}
			}
		});

		createLabel(composite, PropertyPagesResources.PBDB2OptsTab_stepName);
		PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);
		PBBldRuntimeCoProcessorSteplibTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) { // the text is in lower case
					e.text = textToUpperCase;
				}
			}
		});
		// Same sequence as the procedure-name handler: reset, reject empty, check the name with
		// validateTextFields1, then re-check all fields.
		PBBldRuntimeCoProcessorSteplibTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				messageLabel.setText(""); //$NON-NLS-1$
				status.setOK();
				updateButtonsEnableState(status);              	
				if (PBBldRuntimeCoProcessorSteplibTextField.getText() == null || PBBldRuntimeCoProcessorSteplibTextField.getText().trim().equals("")) { //$NON-NLS-1$
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				} else {
					boolean validName = baseTab.validateTextFields1(PBBldRuntimeCoProcessorSteplibTextField);
					if (!validName) {
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError(""); //$NON-NLS-1$
						updateButtonsEnableState(status);
					} else {
						//this will check all fields for errors and enable/disable the 
						//Ok button accordingly
						boolean errorsFound = checkForAnyErrors();
						if (errorsFound) {
							updateButtonsEnableState(status);
						}
					}
				}
			}
		});

		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorOptions);
		PBBldRuntimeCoProcessorOptionsTextField = createTextField(composite);
		if (helper != null) {
			helper.register(
					PBBldRuntimeCoProcessorOptionsTextField, "HOST_DB2_OPTIONS"); //$NON-NLS-1$
		}
		PBBldRuntimeCoProcessorOptionsTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				//reset the option to uppercase first
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) { // the text is in lower case
					e.text = textToUpperCase;
				}
			}
		});
		// Options may be empty; only their length is checked, with validateParmLengths1.
		PBBldRuntimeCoProcessorOptionsTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				messageLabel.setText(""); //$NON-NLS-1$
				status.setOK();
				updateButtonsEnableState(status);
				boolean validName = baseTab.validateParmLengths1(PBBldRuntimeCoProcessorOptionsTextField);
				if (!validName) {
					messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				} else {
					//this will check all fields for errors and enable/disable the 
					//Ok button accordingly
					boolean errorsFound = checkForAnyErrors();
					if (errorsFound) {
						updateButtonsEnableState(status);
					}
				}
			}
		});

		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorSyslib);
		PBBldRuntimeCoProcessorSyslibTextField = createTextField(composite);
		if (helper != null) {
			helper.register(
					PBBldRuntimeCoProcessorSyslibTextField, "HOST_DB2_SYSLIB"); //$NON-NLS-1$
		}
		PBBldRuntimeCoProcessorSyslibTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				//reset the option to uppercase first
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) { // the text is in lower case
					e.text = textToUpperCase;
				}
			}
		});
		// validateTextFieldifSpecified2 returns a message string, and an empty string means valid.
		// The local messageText hides the field of the same name.
		PBBldRuntimeCoProcessorSyslibTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				String messageText = ""; //$NON-NLS-1$
				messageLabel.setText(""); //$NON-NLS-1$
				status.setOK();
				updateButtonsEnableState(status);
				messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeCoProcessorSyslibTextField);
				if (!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				} else {
					//this will check all fields for errors and enable/disable the 
					//Ok button accordingly
					boolean errorsFound = checkForAnyErrors();
					if (errorsFound) {
						updateButtonsEnableState(status);
					}
				}
			}
		});

		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM);
		PBBldRuntimeDB2DBRMTextField = createTextField(composite);
		if (helper != null) {
			helper.register(
					PBBldRuntimeDB2DBRMTextField, "HOST_DB2_DBRMLOCATION"); //$NON-NLS-1$
		}
		PBBldRuntimeDB2DBRMTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				//reset the option to uppercase first
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) { // the text is in lower case
					e.text = textToUpperCase;
				}
			}
		});
		// Same pattern as the SYSLIB handler, applied to the DBRM location field.
		PBBldRuntimeDB2DBRMTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				String messageText = ""; //$NON-NLS-1$
				messageLabel.setText(""); //$NON-NLS-1$
				status.setOK();
				updateButtonsEnableState(status);
				messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeDB2DBRMTextField);
				if (!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				} else {
					//this will check all fields for errors and enable/disable the 
					//Ok button accordingly
					boolean errorsFound = checkForAnyErrors();
					if (errorsFound) {
						updateButtonsEnableState(status);
					}
				}
			}
		});

		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN);
		// SYSTSIN gets only the upper-casing verify listener; it has no key-up validation and
		// checkForAnyErrors does not check it.
		PBBldRuntimeSYSTSINTextField = createTextEditField(composite);
		if (helper != null) {
			helper.register(
					PBBldRuntimeSYSTSINTextField, "HOST_DB2_SYSTSIN"); //$NON-NLS-1$
		}
		PBBldRuntimeSYSTSINTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				//reset the option to uppercase first
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) { // the text is in lower case
					e.text = textToUpperCase;
				}
			}
		});
		//  this should be a blank spot
		createLabel(composite, ""); //$NON-NLS-1$
		messageLabel = createLabel(composite, ""); //$NON-NLS-1$

		// Must run after every widget, including messageLabel, has been created, because it fills
		// the fields and sets their enabled state.
		initializeValues();

		return composite;
	} // end of createDialogArea

	// check ALL fields for errors
	private boolean checkForAnyErrors() {
		//if any errors are found, return true - else return false

		//  this will disable the OK button on the error page
		boolean validName = baseTab.validateTextFields1(PBBldRuntimeCoprocessorModuleTextField);
		// Fields are checked in this order: procedure name, step name, options length, SYSLIB,
		// DBRM. The first failure sets messageLabel and status and returns true. Callers must then
		// call updateButtonsEnableState themselves.
		if (!validName) {
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$   
			return true;
		}

		boolean validNameStep = baseTab.validateTextFields1(PBBldRuntimeCoProcessorSteplibTextField);
		if (!validNameStep) {
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$   
			return true;
		}
		boolean validParmLengths = baseTab.validateParmLengths1(PBBldRuntimeCoProcessorOptionsTextField);
		if (!validParmLengths) {
			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$   
			return true;
		}
		// Stores the result in the field messageText; an empty result means SYSLIB is valid or
		// unspecified.
		messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeCoProcessorSyslibTextField);
		if (!messageText.equals("")) { //$NON-NLS-1$
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$   
			return true;
		}
		messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeDB2DBRMTextField);
		if (!messageText.equals("")) { //$NON-NLS-1$	    	    
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$   
			return true;
		}
		// Reaching here leaves status untouched; callers rely on their earlier setOK for the OK
		// state.
		return false;
	}

	/**
	 * Initializes structure based on property values Properties properties is a temp internal of property values.
	 */
	private void initializeValues() {

		// Each setting below is read from fProps or from instance, depending on whether instance
		// is null. A null value leaves that widget at its default, and the text field gets no
		// tooltip.
		Properties props = fProps;
		String value = null;

		// Check database checkbox
		if(instance == null){
			
			value = props.getProperty("PLI.DB2.PRECOMPILER"); //$NON-NLS-1$
		
		} else {
			
			value = getValue(instance, "HOST_DB2_PREPROCESSOR"); //$NON-NLS-1$
		}

		if (value != null) {
			// Case-insensitive, so "true" or "True" also selects the box. Once selected from
			// stored data, the box is disabled and cannot be cleared in this dialog; any other
			// non-null value just leaves it unselected.
			if (value.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(true);
				pbBldRuntimeDB2CoprocessorCheckbox1.setEnabled(false); // grey out always checked
			} else {
				pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(false);
			}
		}
		
		if(instance == null){
			
			value = props.getProperty("PLI.DB2.MAINMODULE"); //$NON-NLS-1$
		
		} else {
			
			value = getValue(instance, "HOST_DB2_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		}

		if (value != null) {
			// The tooltip lookup uses the PLI.DB2.* key even when the value came from the
			// instance.
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.MAINMODULE", PBBldRuntimeCoprocessorModuleTextField); //$NON-NLS-1$
			PBBldRuntimeCoprocessorModuleTextField.setText(value);
		}
		
		if(instance == null){
			
			value = props.getProperty("PLI.DB2.DATASETNAME"); //$NON-NLS-1$
		
		} else {
			
			value = getValue(instance, "HOST_DB2_JOB_STEPS"); //$NON-NLS-1$
		}

		if (value != null) {
			// entries are "name,type" pairs separated by ':'; type 20 is the DB2 step
			int index = value.indexOf(":"); //$NON-NLS-1$
			if (index > -1) {
				StringTokenizer st = new StringTokenizer(value, ":"); //$NON-NLS-1$
				while (st.hasMoreTokens()) {
					int typeIndex;
					String token = st.nextToken();
					if ((typeIndex = token.indexOf(',')) != -1) {
						// Integer.decode accepts decimal, 0x/# hex and leading-zero octal, so "20"
						// and "0x14" both match. A non-numeric type throws NumberFormatException
						// and aborts dialog creation.
						int realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
						if (realType == 0x14) {
							value = token.substring(0, typeIndex);
							fOriginalStepName = value;
							break;
						}
					}
				}
			} else {
				// A single entry such as "DB2STEP,20" is reduced to "DB2STEP", but
				// fOriginalStepName is not set in this branch. A value with no comma is shown
				// unchanged.
				int typeIndex;
				if ((typeIndex = value.indexOf(',')) != -1) {
					int realType = Integer.decode(value.substring(typeIndex + 1)).intValue();
					if (realType == 0x14) {
						value = value.substring(0, typeIndex);
					}
				}
			}
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.DATASETNAME", PBBldRuntimeCoProcessorSteplibTextField); //$NON-NLS-1$
			PBBldRuntimeCoProcessorSteplibTextField.setText(value);
		}
		
		if(instance == null){
			
			value = props.getProperty("PLI.DB2.OPTIONS"); //$NON-NLS-1$
		
		} else {
			
			value = getValue(instance, "HOST_DB2_OPTIONS"); //$NON-NLS-1$
		}
		
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.OPTIONS", PBBldRuntimeCoProcessorOptionsTextField); //$NON-NLS-1$
			PBBldRuntimeCoProcessorOptionsTextField.setText(value);
		}
		
		String syslibDBRM = null;
		String dbrmloc = null;
		
		if(instance == null){
			
			syslibDBRM = props.getProperty("PLI.DB2.SYSLIB"); //$NON-NLS-1$
			
		} else {
			
			syslibDBRM = getValue(instance, "HOST_DB2_SYSLIB"); //$NON-NLS-1$
		}

		if(instance == null){
			
			dbrmloc = props.getProperty("PLI.DB2.DBRMLOCATION"); //$NON-NLS-1$
		
		} else {
			
			dbrmloc = getValue(instance, "HOST_DB2_DBRMLOCATION"); //$NON-NLS-1$
		}
		
		// Only values starting with "<" are passed to replaceTempHLQ with dirName, and only when
		// dirName is non-null and non-empty.
		if (dirName != null && !dirName.equalsIgnoreCase("")) { //$NON-NLS-1$	  
			if (syslibDBRM != null && syslibDBRM.startsWith("<")){ //$NON-NLS-1$
			  	syslibDBRM = PBPropertiesUtil.replaceTempHLQ(syslibDBRM, dirName);
			}  
			if (dbrmloc != null && dbrmloc.startsWith("<")){ //$NON-NLS-1$
			  	dbrmloc = PBPropertiesUtil.replaceTempHLQ(dbrmloc, dirName);
			}  
		}
		  	
		if (dbrmloc != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.DBRMLOCATION", PBBldRuntimeDB2DBRMTextField); //$NON-NLS-1$
			PBBldRuntimeDB2DBRMTextField.setText(dbrmloc);
		}
		if (syslibDBRM != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.SYSLIB", PBBldRuntimeCoProcessorSyslibTextField); //$NON-NLS-1$
			PBBldRuntimeCoProcessorSyslibTextField.setText(syslibDBRM);
		}
		
		if(instance == null){
			
			value = props.getProperty("PLI.DB2.SYSTSIN"); //$NON-NLS-1$
		
		} else {
			
			value = getValue(instance, "HOST_DB2_SYSTSIN"); //$NON-NLS-1$
		}
		
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.SYSTSIN", PBBldRuntimeSYSTSINTextField); //$NON-NLS-1$
			PBBldRuntimeSYSTSINTextField.setText(value);
		}

		// Save/reset db2coprocessor stuff
		doCheckboxShadingLogic();

	} // end of initializeValues

	protected void okPressed() {
		Properties properties = fProps;

		// update the JCLProcedure
		String procName = (PBBldRuntimeCoprocessorModuleTextField.getText()).toUpperCase();
		if (!procName.equals(fProc.getName())) {
			fProc.renameProc(procName);
			PBBldRuntimeCoprocessorModuleTextField.setText(procName);
		}
		String stepName = (PBBldRuntimeCoProcessorSteplibTextField.getText()).toUpperCase();;
		// Compared with the step name found while loading. If none was recorded, the comparison is
		// against null, so renameStep always runs.
		if (!stepName.equals(fOriginalStepName)) {
			fProc.renameStep(stepName);
			PBBldRuntimeCoProcessorSteplibTextField.setText(stepName);
		}

		String coprocessorDB2 = "FALSE"; //$NON-NLS-1$
		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection()) {
			coprocessorDB2 = "TRUE"; //$NON-NLS-1$
		}
		 
		// Every field is written back, whether or not it changed. The checkbox becomes the string
		// "TRUE" or "FALSE".
		if(instance == null){
			
			properties.setProperty("PLI.DB2.PRECOMPILER", coprocessorDB2); //$NON-NLS-1$
			properties.setProperty("PLI.DB2.MAINMODULE", PBBldRuntimeCoprocessorModuleTextField.getText()); //$NON-NLS-1$ 
			// The stored list is rewritten by replaceStepName rather than replaced, so the other
			// "name,type" entries survive.
			properties.setProperty("PLI.DB2.DATASETNAME", replaceStepName(properties.getProperty("PLI.DB2.DATASETNAME"), PBBldRuntimeCoProcessorSteplibTextField.getText())); //$NON-NLS-1$ //$NON-NLS-2$
			properties.setProperty("PLI.DB2.OPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText()); //$NON-NLS-1$
			properties.setProperty("PLI.DB2.SYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText()); //$NON-NLS-1$
			properties.setProperty("PLI.DB2.DBRMLOCATION", PBBldRuntimeDB2DBRMTextField.getText()); //$NON-NLS-1$
			properties.setProperty("PLI.DB2.SYSTSIN", PBBldRuntimeSYSTSINTextField.getText());  //$NON-NLS-1$
			
		} else {
			
			setValue(instance, "HOST_DB2_PREPROCESSOR", coprocessorDB2); //$NON-NLS-1$
			setValue(instance, "HOST_DB2_JCL_PROCEDURE_NAME", PBBldRuntimeCoprocessorModuleTextField.getText()); //$NON-NLS-1$ 
			// The step name is written back into the "name,type" list it was parsed from.
			setValue(instance, "HOST_DB2_JOB_STEPS", replaceStepName(getValue(instance, "HOST_DB2_JOB_STEPS"), PBBldRuntimeCoProcessorSteplibTextField.getText())); //$NON-NLS-1$ //$NON-NLS-2$
			setValue(instance, "HOST_DB2_OPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText()); //$NON-NLS-1$
			setValue(instance, "HOST_DB2_SYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText()); //$NON-NLS-1$
			setValue(instance, "HOST_DB2_DBRMLOCATION", PBBldRuntimeDB2DBRMTextField.getText()); //$NON-NLS-1$
			setValue(instance, "HOST_DB2_SYSTSIN", PBBldRuntimeSYSTSINTextField.getText());  //$NON-NLS-1$
		}

		// Records fProps itself; in instance mode this object is unchanged and the edits live in
		// the instance.
		setChangedProperties(properties);

		super.okPressed();

	} // end of okPressed

	/**
	 * When the checkbox is cleared, it disables the procedure, step, options and SYSLIB fields.
	 * The DBRM and SYSTSIN fields stay enabled either way.
	 */
	public void doCheckboxShadingLogic() {
		//		 Set up grey-out mechanism for the checkbox value(s)... 
		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection()) {
			PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectTrue);
		} else {
			PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
		}

		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection()) {
			PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
		} else {
			PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
		}

		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection()) {
			PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
		} else {
			PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
		}

		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection()) {
			PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
		} else {
			PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
		}

	}

	/**
	 * Creates an empty filler label. Expects a GridLayout with at least 1 column.
	 * 
	 * @param parent
	 *            the parent of the filler
	 * @param horizontalSpan
	 *            the span of the filler
	 * @return the filler widget
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		// The filler is added as a grid cell at the top of the one-column composite, above the
		// checkbox.
		Label filler = new Label(parent, SWT.LEFT);

		// lay the filler out for the parent's GridLayout
		{
			GridData data = new GridData();
			data.horizontalAlignment = SWT.FILL;
			data.horizontalSpan = horizontalSpan;
			filler.setLayoutData(data);
		}
		return filler;
	}

	private void setChangedProperties(Properties changedProps) {
		_changedProps = changedProps;
	}

	/**
	 * Returns the list with the first type-0x14 entry renamed and its ",type" suffix kept.
	 * Example: ("A,1:B,0x14", "NEW") gives "A,1:NEW,0x14". If steps is null or no entry matches,
	 * it returns stepName alone and drops the rest of the list.
	 */
	static String replaceStepName(String steps, String stepName) {
		if (steps == null) {
			return stepName;
		}
		StringBuffer sb = new StringBuffer();
		boolean found = false;
		// The -1 limit keeps trailing empty entries, so rejoining with ':' rebuilds the original
		// separators exactly, e.g. "A,1:" stays "A,1:NEW"-free apart from the rename.
		String[] tokens = steps.split(":", -1); //$NON-NLS-1$
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			int typeIndex = token.indexOf(',');
			// found is tested first, so entries after the match are never decoded. A non-numeric
			// type before the match throws NumberFormatException.
			if (!found && typeIndex != -1 && Integer.decode(token.substring(typeIndex + 1)).intValue() == 0x14) {
				token = stepName + token.substring(typeIndex);
				found = true;
			}
			if (i > 0) {
				sb.append(':');
			}
			sb.append(token);
		}
		return found ? sb.toString() : stepName;
	}

	/**
	 * Returns null until OK is pressed or the dialog closes; after that it returns fProps.
	 */
	public Properties getChangedProperties() {
		return _changedProps;
	}

	protected void cancelPressed() {
		super.cancelPressed();
	}

	@Override
	public boolean close() {
		// Runs on every close, whether after OK or cancel, so callers always get fProps back.
		// okPressed already stores this same object, so both paths agree.
		setChangedProperties(fProps);
		return super.close();
	}

} // end of class PliDB2CompileOptionsDialog
