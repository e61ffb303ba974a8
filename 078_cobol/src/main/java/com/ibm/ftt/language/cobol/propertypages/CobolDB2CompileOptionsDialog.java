/*
 * Shows a resizable dialog for the DB2 coprocessor compile settings of a COBOL resource and writes
 * the edited values back when OK is pressed. createDialogArea builds a checkbox and six text
 * fields that upper-case typed input, then calls initializeValues. initializeValues reads each
 * value from the Properties passed in, or through getValue with HOST_DB2_* names when a category
 * instance is given. Key-up listeners check the field just edited and then rerun
 * checkForAnyErrors, which shares messageLabel and status with them. okPressed renames the JCL
 * procedure and step if their names changed, stores every value back to the same source, and
 * records the Properties for getChangedProperties.
 */
package com.ibm.ftt.language.cobol.propertypages;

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

public class CobolDB2CompileOptionsDialog extends GenericPropertiesDialog {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, " + //$NON-NLS-1$
	"5724-T07, Copyright Sample Vendor Ltd. 2005 All rights reserved.  US Government Users Restricted" + //$NON-NLS-1$
	" Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with" + //$NON-NLS-1$
	" Sample Vendor Ltd."; //$NON-NLS-1$
	
	/**
	 * Procedure renamed by okPressed; it is dereferenced there without a null check, so a
	 * procedure must be passed in.
	 */
	private JCLProcedure fProc = null;
	/**
	 * When non-empty, initializeValues hands it to PBPropertiesUtil.replaceTempHLQ for SYSLIB and
	 * DBRM values that start with "<".
	 */
	private String dirName = new String("");
	
	protected Button pbBldRuntimeDB2CoprocessorCheckbox1;
	protected Text pbBldRuntimeDB2DBRMTextField;
	protected Text pbBldRuntimeSYSTSINTextField;
	protected Text pbBldRuntimeCoProcessorOptionsTextField;
	protected Text pbBldRuntimeCoprocessorModuleTextField;
	protected Text pbBldRuntimeCoProcessorSteplibTextField;
	protected Text pbBldRuntimeCoProcessorSyslibTextField;
	
	protected final static String RUNTIME_CHOICES_TITLE = PropertyPagesResources.NewPBProjectRuntimeWizardPage_title;
	protected final static int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	
	protected boolean selectFalse = false;
	protected boolean selectTrue = true;
	/**
	 * Step name taken from a colon-separated steps value. It stays null for a single value, and a
	 * field's text never equals null, so in that case okPressed calls renameStep on every OK.
	 */
	private String fOriginalStepName = null;
	/**
	 * Full colon-separated steps value, kept so mergeStepName can rebuild it with only the step
	 * entry replaced; null when the stored value had no colon.
	 */
	private String fOriginalStepsValue = null;
	/**
	 * Error line shared by every key-up listener and checkForAnyErrors. It is created near the end
	 * of createDialogArea, after the listeners are attached, which works because they only fire on
	 * keystrokes.
	 */
	public Label messageLabel = null;
	protected Color errorColor = new Color(null, new RGB(255, 0, 0));
	private PBBaseTab baseTab = new PBBaseTab();
	/**
	 * Cleared to OK at the start of each key-up check and set to an error with an empty message on
	 * failure; the text shown to the user comes from messageLabel instead.
	 */
	protected PBStatusInfo status = new PBStatusInfo();
	/**
	 * Written only by checkForAnyErrors; the key-up listeners declare a local of the same name.
	 */
	private String messageText = "";
	private Properties _fProps = null;
	/**
	 * Reference handed out by getChangedProperties; set by okPressed and reset to _fProps by
	 * close.
	 */
	private Properties _changedProps = null;

	protected IPhysicalResource _fPhysicalResource = null;
	protected ILogicalResource _fLogicalResource = null;
	
	/**
	 * When non-null, values are read and written through getValue and setValue with HOST_DB2_*
	 * names instead of the COBOL.DB2.* keys of _fProps.
	 */
	protected ICategoryInstance instance;
	/**
	 * Optional; when present, every text field except the step name is registered with it under
	 * its HOST_DB2_* name.
	 */
	protected PropertyPageHelper helper;
		
	public CobolDB2CompileOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties, 
			                            boolean defaultButtons, IPhysicalResource pResource, 
			                            ILogicalResource lResource, ICategoryInstance instance,
			                            PropertyPageHelper helper) {
	    super(parentShell, defaultButtons);
	    fProc = proc;
	    this.dirName = dirName;
	    _fProps = properties;
	    _fPhysicalResource = pResource;
	    _fLogicalResource = lResource;
	    this.instance = instance;
	    this.helper = helper;
	    setTitle(PropertyPagesResources.CobolDB2OptionsDialog_title);
    }
		
	
	@Override
	protected int getShellStyle() {
		// Adds resizing to whatever style the parent dialog uses.
		return SWT.RESIZE | super.getShellStyle();
	}
	
	/**
	 * Fields are laid out in one column, each label above its field. Initial values are loaded
	 * only after every field and messageLabel exist, because initializeValues fills them and ends
	 * by enabling or disabling them.
	 */
	protected Control createDialogArea(
	Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 450;
		composite.setLayoutData(data);	
	
		// horizontal filler
		createHorizontalFiller(composite, 1);
				
		this.pbBldRuntimeDB2CoprocessorCheckbox1 = createCheckbox(composite, PropertyPagesResources.BldRuntimePreferencePage_db2coprocess1);
		// Toggling the checkbox enables or disables the coprocessor fields at once.
		pbBldRuntimeDB2CoprocessorCheckbox1.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {			 
				doCheckboxShadingLogic();
			}	
		});
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
				"com.ibm.etools.zoside.infopop.db2p0001");

		createLabel(composite, PropertyPagesResources.PBDB2OptsTab_procedureName);
		pbBldRuntimeCoprocessorModuleTextField = createTextField(composite);
		if (helper != null) {
		  helper.register(pbBldRuntimeCoprocessorModuleTextField, "HOST_DB2_JCL_PROCEDURE_NAME");
		}
		// Each verify listener in this method trims and upper-cases the inserted text, but assigns
		// it back only when upper-casing changes it. For example, pasting " ab " inserts "AB",
		// while pasting " 12 " keeps its spaces because "12" has no case to change.
		pbBldRuntimeCoprocessorModuleTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) {
					e.text = textToUpperCase;
				}
			}
		});

		// Resets the message and status, then checks this field first so its own error wins; only
		// if it passes does checkForAnyErrors look for an error left in any other field.
		pbBldRuntimeCoprocessorModuleTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				if ( ( (pbBldRuntimeCoprocessorModuleTextField.getText() != null) && (!pbBldRuntimeCoprocessorModuleTextField.getText().trim().equals("")) ) ) {
					if (!baseTab.validateTextFields1(pbBldRuntimeCoprocessorModuleTextField)){
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError("");
						updateButtonsEnableState(status);
					}
					else if ( checkForAnyErrors() ){
						updateButtonsEnableState(status);
					}
				}
				else {
					// An empty procedure name is an error, but the message line is left blank.
					status.setError("");
					updateButtonsEnableState(status);
				}
			}				
		});

		createLabel(composite, PropertyPagesResources.PBDB2OptsTab_stepName);
		pbBldRuntimeCoProcessorSteplibTextField = createTextField(composite);
		pbBldRuntimeCoProcessorSteplibTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
		});

		// Same rules as the procedure-name field: the step name is checked with
		// validateTextFields1, and an empty step name is an error with no message.
		pbBldRuntimeCoProcessorSteplibTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);

				if ( ( (pbBldRuntimeCoProcessorSteplibTextField.getText() != null) && (!pbBldRuntimeCoProcessorSteplibTextField.getText().trim().equals("")) ) ) {
					if (!baseTab.validateTextFields1(pbBldRuntimeCoProcessorSteplibTextField)){
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError("");
						updateButtonsEnableState(status);
					}
					else if ( checkForAnyErrors() ){
						updateButtonsEnableState(status);
					}
				}
				else {
					status.setError("");
					updateButtonsEnableState(status);
				}
			}				
		});

		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorOptions);
		pbBldRuntimeCoProcessorOptionsTextField = createTextField(composite);
		if (helper != null) {
			  helper.register(pbBldRuntimeCoProcessorOptionsTextField, "HOST_DB2_OPTIONS");
		}
		pbBldRuntimeCoProcessorOptionsTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
		});

		// Options may be empty; only their length is checked, via validateParmLengths1.
		pbBldRuntimeCoProcessorOptionsTextField.addListener(SWT.KeyUp, new Listener() {
 			public void handleEvent(Event e) {
 				
 				messageLabel.setText("");
 				status.setOK();
				updateButtonsEnableState(status);

				if (!baseTab.validateParmLengths1(pbBldRuntimeCoProcessorOptionsTextField)){
					messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError("");
					updateButtonsEnableState(status);
				}
				else if ( checkForAnyErrors() ){
					updateButtonsEnableState(status);
				}
			}				
 		});

		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorSyslib);
		pbBldRuntimeCoProcessorSyslibTextField = createTextField(composite);
		if (helper != null) {
			  helper.register(pbBldRuntimeCoProcessorSyslibTextField, "HOST_DB2_SYSLIB");
		}

		pbBldRuntimeCoProcessorSyslibTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
		});

		// validateTextFieldifSpecified2 returns an empty string when the field passes, otherwise
		// the message to show.
		pbBldRuntimeCoProcessorSyslibTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				
				String messageText = "";
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);

				messageText = baseTab.validateTextFieldifSpecified2(pbBldRuntimeCoProcessorSyslibTextField);
				if (!messageText.equals("")){
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));					
					status.setError("");
					updateButtonsEnableState(status);
				}
				else if ( checkForAnyErrors() ){
					updateButtonsEnableState(status);
				}
			}				
 		});

		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM);
		pbBldRuntimeDB2DBRMTextField = createTextField(composite);
		if (helper != null) {
			  helper.register(pbBldRuntimeDB2DBRMTextField, "HOST_DB2_DBRMLOCATION");
		}

		pbBldRuntimeDB2DBRMTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
		});

		// Same check as the SYSLIB field, applied to the DBRM location.
		pbBldRuntimeDB2DBRMTextField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				
				String messageText = "";
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);

				messageText = baseTab.validateTextFieldifSpecified2(pbBldRuntimeDB2DBRMTextField);
				if (!messageText.equals("")){
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));					
					status.setError("");
					updateButtonsEnableState(status);
				}
				else if ( checkForAnyErrors() ){
					updateButtonsEnableState(status);
				}
			}				
 		});
		
		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN);
		pbBldRuntimeSYSTSINTextField = createTextEditField(composite);
		if (helper != null) {
			  helper.register(pbBldRuntimeSYSTSINTextField, "HOST_DB2_SYSTSIN");
		}
		// The SYSTSIN field is only upper-cased: it has no key-up listener and checkForAnyErrors
		// does not look at it.
		pbBldRuntimeSYSTSINTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
		});

		createLabel(composite, "");
		
		messageLabel = createLabel(composite, "");

		initializeValues();
		return composite;
		
	}
	
	/**
	 * Runs the checks in a fixed order (procedure name, step name, options length, SYSLIB, DBRM)
	 * and stops at the first failure. On failure it shows that message in red, sets status to
	 * error and returns true; it returns false with status untouched when all pass.
	 */
	private boolean checkForAnyErrors() {
		if (!baseTab.validateTextFields1(pbBldRuntimeCoprocessorModuleTextField)){
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}
		else if (!baseTab.validateTextFields1(pbBldRuntimeCoProcessorSteplibTextField)){
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}
		else if (!baseTab.validateParmLengths1(pbBldRuntimeCoProcessorOptionsTextField)){
			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError("");
			return true;
		}
		else {
			messageText = baseTab.validateTextFieldifSpecified2(pbBldRuntimeCoProcessorSyslibTextField);
			if (!messageText.equals("")){
				messageLabel.setText(messageText);
				messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));					
				status.setError("");
				return true;
			}	
			else {
				messageText = baseTab.validateTextFieldifSpecified2(pbBldRuntimeDB2DBRMTextField);
				if (!messageText.equals("")){
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));					
					status.setError("");
					return true;
				}
			}
		}		
		return false;
	}
	
	/**
	 * Each value comes from the COBOL.DB2.* key of _fProps when instance is null, or else from
	 * getValue under its HOST_DB2_* name. Fields whose value is null keep their empty text.
	 */
	private void initializeValues(){
		Properties props = _fProps;
		String oldName = null;
		
		// Get existing db2 value:
		
		oldName = "HOST_DB2_PREPROCESSOR";
		String db2 = (instance == null) ? props.getProperty("COBOL.DB2.PRECOMPILER") : getValue(instance, oldName);
		
		if (db2 != null) {
			// A stored TRUE, in any case, checks the box and also disables it, so the user cannot
			// turn the coprocessor off here. A null value leaves the box as created.
			if (db2.equalsIgnoreCase("TRUE")) {
				pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(true);
				pbBldRuntimeDB2CoprocessorCheckbox1.setEnabled(false);
			} else {
				pbBldRuntimeDB2CoprocessorCheckbox1.setSelection(false);
			}
		}
		
		oldName = "HOST_DB2_JCL_PROCEDURE_NAME";
		String mainModule = (instance == null) ? props.getProperty("COBOL.DB2.MAINMODULE") : getValue(instance, oldName);
		
		if (mainModule != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, 
					"COBOL.DB2.MAINMODULE", pbBldRuntimeCoprocessorModuleTextField);
			pbBldRuntimeCoprocessorModuleTextField.setText(mainModule);
		}
		
		oldName = "HOST_DB2_JOB_STEPS";
		String dataSetName = (instance == null) ? props.getProperty("COBOL.DB2.DATASETNAME") : getValue(instance, oldName);

		// The steps value is either one entry or several entries joined by colons. Each entry ends
		// with the (char)44 separator and a type number, and type 20 holds the step name.
		if (dataSetName != null) {
			int index = 0;
			index = dataSetName.indexOf(":");
			if (index > -1) {
				fOriginalStepsValue = dataSetName;
			/*
			 * MULTILINE VALUE
			 */
				StringTokenizer st = new StringTokenizer(dataSetName, ":"); //$NON-NLS-1$
				// Empty tokens are skipped by StringTokenizer, and the first type-20 entry ends
				// the search. Integer.decode also accepts hex and octal forms, so "0x14" counts as
				// 20; a suffix that is not a number throws NumberFormatException out of this
				// method.
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					int realType, typeIndex;
					if ((typeIndex = token.indexOf((char)44)) != -1){
						realType = Integer.decode(token.substring(typeIndex+1)).intValue();
						// 20 marks the step entry
						if (realType == 20){
							dataSetName = token.substring(0,typeIndex);
							fOriginalStepName = dataSetName;
							break;
						}
					}
				}
			}else{ 
			/*
			 * SINGLE LINE VALUE
			 */
				int realType, typeIndex;
				// For a single entry, the separator and type are removed only when the type is 20;
				// otherwise the whole string, separator included, is shown.
				if ((typeIndex = dataSetName.indexOf((char)44)) != -1){
					realType = Integer.decode(dataSetName.substring(typeIndex+1)).intValue();
					if (realType == 20){
						dataSetName = dataSetName.substring(0,typeIndex);
					}
				}
			}
			
			setToolTipText(_fPhysicalResource, _fLogicalResource, 
					"COBOL.DB2.DATASETNAME", pbBldRuntimeCoProcessorSteplibTextField);
			// When no colon-separated entry had type 20, dataSetName is still the whole original
			// value, and that is what appears in the step field.
			pbBldRuntimeCoProcessorSteplibTextField.setText(dataSetName);
		}
		
		oldName = "HOST_DB2_OPTIONS";
		String optionsValue = (instance == null) ? props.getProperty("COBOL.DB2.OPTIONS") : getValue(instance, oldName);

		if (optionsValue != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, 
					"COBOL.DB2.OPTIONS", pbBldRuntimeCoProcessorOptionsTextField);
			pbBldRuntimeCoProcessorOptionsTextField.setText(optionsValue);
		}
			
		oldName = "HOST_DB2_SYSLIB";
		String db2SysLib = (instance == null) ? props.getProperty("COBOL.DB2.SYSLIB") : getValue(instance, oldName);
		
		oldName = "HOST_DB2_DBRMLOCATION";
		String dbrmLib = (instance == null) ? props.getProperty("COBOL.DB2.DBRMLOCATION") : getValue(instance, oldName);
		
		
		// The directory substitution is applied only to values beginning with "<" and only when
		// dirName is non-empty.
		if ((dirName != null) && (!dirName.equalsIgnoreCase(""))) {
		
			if ((db2SysLib != null) && (db2SysLib.startsWith("<")))
				db2SysLib = PBPropertiesUtil.replaceTempHLQ(db2SysLib, dirName);
			if ((dbrmLib != null) && (dbrmLib.startsWith("<")))
				dbrmLib = PBPropertiesUtil.replaceTempHLQ(dbrmLib, dirName);
		}
	    
		// Tooltips for DBRM and SYSLIB are set even when no value was found, unlike the other
		// fields, which get a tooltip only with a value.
		setToolTipText(_fPhysicalResource, _fLogicalResource, 
				"COBOL.DB2.DBRMLOCATION", pbBldRuntimeDB2DBRMTextField);
		if (dbrmLib != null) {
			pbBldRuntimeDB2DBRMTextField.setText(dbrmLib);
		}
		setToolTipText(_fPhysicalResource, _fLogicalResource, 
				"COBOL.DB2.SYSLIB",pbBldRuntimeCoProcessorSyslibTextField);
		if (db2SysLib != null) {
			pbBldRuntimeCoProcessorSyslibTextField.setText(db2SysLib);
		}
		
		
		oldName = "HOST_DB2_SYSTSIN";
		String sysTsin = (instance == null) ? props.getProperty("COBOL.DB2.SYSTSIN") : getValue(instance, oldName);
		
		if (sysTsin != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, 
					"COBOL.DB2.SYSTSIN",pbBldRuntimeSYSTSINTextField);
			pbBldRuntimeSYSTSINTextField.setText(sysTsin);
		}
		
		// Runs last so the enabled state matches the checkbox as just loaded.
		doCheckboxShadingLogic();	    
	}

	
	
	/*
	 * ENSURES THAT WHATEVER HAS BEEN TYPED IN THE BOX
	 * GETS SAVED BACK TO PROPERTIES
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		Properties properties = _fProps;
		
		/*
		 * RENAME PROC IF CHANGED
		 */
		String procNameSpecified = pbBldRuntimeCoprocessorModuleTextField.getText().toUpperCase();
		// Compares the upper-cased text with the procedure's current name and renames only when
		// they differ.
		if (!procNameSpecified.equals(fProc.getName())) {
			fProc.renameProc(procNameSpecified);
			pbBldRuntimeCoprocessorModuleTextField.setText(procNameSpecified);
		}
	    
	    /*
	     * RENAME PROC STEP IF CHANGED
	     */
		String stepNameSpecified = pbBldRuntimeCoProcessorSteplibTextField.getText().toUpperCase();
		// Compared against the step name found at load time, not the current procedure step.
		if (!stepNameSpecified.equals(fOriginalStepName)) {
			fProc.renameStep(stepNameSpecified);
			pbBldRuntimeCoProcessorSteplibTextField.setText(stepNameSpecified);
		}
	    
		/*
		 * SAVE VALUES TO PROPERTIES 
		 */
		
		String coprocessorDB2 = "FALSE";
		if (pbBldRuntimeDB2CoprocessorCheckbox1.getSelection()) {
			coprocessorDB2 = "TRUE";
		}
		// Values go back to the same source they were read from: _fProps is modified in place when
		// there is no instance, and otherwise setValue is used.
		if (instance == null) {
			properties.setProperty("COBOL.DB2.PRECOMPILER", coprocessorDB2);
			properties.setProperty("COBOL.DB2.MAINMODULE", pbBldRuntimeCoprocessorModuleTextField.getText());
			// The step field alone is not stored raw: mergeStepName puts it back into the original
			// colon-separated value so the other entries survive.
			properties.setProperty("COBOL.DB2.DATASETNAME", mergeStepName(fOriginalStepsValue, pbBldRuntimeCoProcessorSteplibTextField.getText()));
			properties.setProperty("COBOL.DB2.OPTIONS", pbBldRuntimeCoProcessorOptionsTextField.getText());
			properties.setProperty("COBOL.DB2.SYSLIB", pbBldRuntimeCoProcessorSyslibTextField.getText());
			properties.setProperty("COBOL.DB2.DBRMLOCATION", pbBldRuntimeDB2DBRMTextField.getText());
			properties.setProperty("COBOL.DB2.SYSTSIN", pbBldRuntimeSYSTSINTextField.getText());
		}
		else {
			setValue(instance, "HOST_DB2_PREPROCESSOR", coprocessorDB2);
			setValue(instance, "HOST_DB2_JCL_PROCEDURE_NAME", pbBldRuntimeCoprocessorModuleTextField.getText());
			setValue(instance, "HOST_DB2_JOB_STEPS", mergeStepName(fOriginalStepsValue, pbBldRuntimeCoProcessorSteplibTextField.getText()));
			setValue(instance, "HOST_DB2_OPTIONS", pbBldRuntimeCoProcessorOptionsTextField.getText());
			setValue(instance, "HOST_DB2_SYSLIB", pbBldRuntimeCoProcessorSyslibTextField.getText());
			setValue(instance, "HOST_DB2_DBRMLOCATION", pbBldRuntimeDB2DBRMTextField.getText());
			setValue(instance, "HOST_DB2_SYSTSIN", pbBldRuntimeSYSTSINTextField.getText());
		}
		
		// Stores the same _fProps object that was just written, not a copy.
		setChangedProperties(properties);
		super.okPressed();
	
	}

	/*
	 * TO MANAGE THE CHECK BOXES (HIGHLIGHT OR CANCEL OUT VARIABLES):
	 */
	public void doCheckboxShadingLogic() {
		
		// Only the procedure name, step, options and SYSLIB fields follow the checkbox; DBRM and
		// SYSTSIN stay enabled either way. The states come from the selectTrue and selectFalse
		// fields.
		if ( this.pbBldRuntimeDB2CoprocessorCheckbox1.getSelection() ) {
			pbBldRuntimeCoprocessorModuleTextField.setEnabled(selectTrue);
			pbBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
			pbBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
			pbBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
		}
		else {
			pbBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
			pbBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
			pbBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
			pbBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
		}
		
	}

	/**
	 * Empty left-aligned label spanning the given number of grid columns, used as vertical
	 * spacing.
	 */
	public Label createHorizontalFiller(Composite group, int horizontalSpan) {
		Label filler = new Label(group, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);
		return filler;
	}	

	/**
	 * Returns stepName alone when steps is null or has no colon, and also when no entry has type
	 * 20, dropping the other entries. For example, with entries "P" + separator + "10" and "OLD" +
	 * separator + "20" and stepName "NEW", the first is kept and the second becomes "NEW" +
	 * separator + "20", joined by a colon again.
	 */
	static String mergeStepName(String steps, String stepName) {
		if (steps == null || steps.indexOf(':') == -1) {
			return stepName;
		}
		// The limit of -1 keeps empty entries, including trailing ones, so the rebuilt string
		// keeps the original number of colons; the loader's StringTokenizer skips those same empty
		// entries.
		String[] tokens = steps.split(":", -1);
		boolean replaced = false;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			int typeIndex = token.indexOf((char)44);
			// Only the first type-20 entry is renamed, matching the loader's choice of the first
			// one. A non-numeric type throws NumberFormatException, as in initializeValues.
			if (!replaced && typeIndex != -1
					&& Integer.decode(token.substring(typeIndex+1)).intValue() == 20) {
				token = stepName + token.substring(typeIndex);
				replaced = true;
			}
			if (i > 0) {
				sb.append(':');
			}
			sb.append(token);
		}
		return replaced ? sb.toString() : stepName;
	}

	private void setChangedProperties(Properties changedProps) {
		_changedProps = changedProps;				
	}
	
	public Properties getChangedProperties() {
		return _changedProps;
	}

	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}

	@Override 
	public boolean close() {
		/*
		 * CHANGE PROPERTIES TO INITIAL VALUE
		 */
		setChangedProperties(_fProps);
		// Runs whenever the dialog closes, by OK or Cancel, and points the changed properties back
		// at _fProps, the object given to the constructor, which okPressed has written into when
		// instance was null.
		return super.close();
	}
}
