/*
 * Builds the dialog for editing MFS compile options: the JCL procedure name, two step names, the
 * object/format, listing and SYSLIB data sets, and free-form additional JCL. createDialogArea lays
 * out labelled text fields, upper-cases typed text in six of them and revalidates on key release,
 * then calls initializeValues to fill them. Values are read from the caller's Properties, or
 * through getValue when a category instance is given. okPressed renames the procedure and step on
 * the JCLProcedure, writes every field back to the same source, and exposes the Properties through
 * getChangedProperties. The key handlers and checkForAnyErrors share status and messageLabel to
 * drive the OK button.
 */
package com.ibm.ftt.language.mfs.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/*
The MFSOptionsDialog class provides the dialog that allows the user to enter MFS compile 
options.
*/
public class MFSOptionsDialog extends GenericPropertiesDialog {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, " + //$NON-NLS-1$
		"5724-L44, " + //$NON-NLS-1$
		"(C) Copyright Example Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
		"Schedule Contract with Example Corp."; //$NON-NLS-1$
	

	/*
	 * Program, step, option and other prompt fields
	 */
	private JCLProcedure fProc = null;
	/**
	 * Set only in initializeValues, when the stored step names form a ':'-separated list with an
	 * entry of type 20; otherwise it stays null. okPressed compares the typed step name against
	 * this value, so a null here makes every OK call renameStep.
	 */
	private String fOriginalStepName = null;	
	/**
	 * These widgets stay null until createDialogArea runs, and initializeValues and okPressed
	 * assume they exist.
	 */
	public Text mfsProcnameTextField = null;
	public Text mfsStepnameTextField = null;
	public Text mfsStep2nameTextField = null;
	public Text mfsOptionsTextField = null;
	public Text mfsAdditionalJCLTextField = null;
	public Text mfsListingOutputTextField = null;
	public Text mfsObjectDeckTextField = null;
	public Text mfsSyslibTextField = null;
	
	/**
	 * A single error line shared by all fields; each key handler clears it first, so it only shows
	 * the latest failure.
	 */
	public Label messageLabel = null;
	protected Color errorColor = new Color(null, new RGB(255,0,0));
	
	/**
	 * Used only for its validators: validateTextFields1 checks the name fields, and
	 * validateTextFieldifSpecified2 returns a message, or "" when there is no error, for the data
	 * set fields.
	 */
	private PBBaseTab baseTab = new PBBaseTab();
	/**
	 * Shared OK/error state passed to updateButtonsEnableState; an error status (always with an
	 * empty message here) disables OK while the visible text goes to messageLabel.
	 */
	protected PBStatusInfo status = new PBStatusInfo();
	
	/**
	 * Written by checkForAnyErrors; the data set key handlers declare a local of the same name, so
	 * they do not touch this field.
	 */
	private String messageText = "";
	
	private Properties _fProps = null;
	/**
	 * Stays null until okPressed or close assigns it, and then it holds the same object as
	 * _fProps, not a copy.
	 */
	private Properties _changedProps = null;
	
	private IPhysicalResource _fPhysicalResource;	
	private ILogicalResource _fLogicalResource;
	/**
	 * When non-null, values are read and written through getValue/setValue under keys such as
	 * COMPILE_STEPNAMES, and _fProps is left untouched; when null, the MFS.COMPILE.* keys of
	 * _fProps are used.
	 */
	private ICategoryInstance instance;	
	/**
	 * Optional; when present, each of the six name and data set fields is registered with it under
	 * a key, while the additional JCL field is not.
	 */
	protected PropertyPageHelper helper;
	/**
	 * The constructor of the MFSOptionsDialog takes the parent shell and the
	 * properties to edit. Title for the dialog is set upon initialization.
	 */
	public MFSOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties, boolean defaultButtons, 
			IPhysicalResource pResource, ILogicalResource lResource, ICategoryInstance instance, PropertyPageHelper helper) {
		
		// Only references are stored here; widgets are built later in createDialogArea, and fProc
		// must be non-null because okPressed calls it without a check.
		super(parentShell, defaultButtons);

		fProc = proc;		
		_fProps = properties;
		_fPhysicalResource = pResource;
		_fLogicalResource = lResource;
		this.instance = instance;
		this.helper = helper;
		
		setTitle(PropertyPagesResources.MFSOptionsDialog_title);
	}
	    	
	protected int getShellSytle() {
		// add the resize style to allow resize
		return super.getShellStyle() | SWT.RESIZE;
	}
	
	/**
	 * Creates and returns the contents of this dialog's composite, which 
	 * is used as a container for the other SWT components.
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea(Composite parent) { 
		// create a composite with gridlayout to manage's children layout
		Composite composite = new Composite(parent, SWT.NONE);
		// One column, so each label sits directly above its field; the width hint of 450 sets the
		// composite's preferred width.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 450;
		composite.setLayoutData(data); 
		
		createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePage_CompilerModule);
		mfsProcnameTextField = createTextField(composite);
		if (helper != null)  
		{
			helper.register(mfsProcnameTextField, "JCL_PROCEDURE_NAME");
		}
		// Trims and upper-cases inserted text, but only replaces it when the case changes: typing
		// or pasting " abc " inserts "ABC", while " ABC " is inserted with its spaces because the
		// trimmed text already equals its upper-case form.
		mfsProcnameTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
					e.text = textToUpperCase;
			}
		});
		// After each key release the status is reset to OK and the buttons refreshed, then
		// tightened again. An empty field is an error with no message, so the procedure name is
		// required. An invalid MVS name shows a message. A valid name still runs
		// checkForAnyErrors, so a bad value in another field keeps OK disabled.
		mfsProcnameTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){								
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				if(mfsProcnameTextField.getText() != null && 
						!mfsProcnameTextField.getText().trim().equals("")){
					if (!baseTab.validateTextFields1(mfsProcnameTextField)){
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
						status.setError("");
						updateButtonsEnableState(status);
					}
					else{
						if(checkForAnyErrors()){
							updateButtonsEnableState(status);
						}
					}
				}
				else{
					// Empty or blank input disables OK without showing any text in messageLabel.
					status.setError("");
					updateButtonsEnableState(status);
				}
				
			}
		});
		createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePage_Step1Name);
		mfsStepnameTextField = createTextField(composite);
		if (helper != null)  
		{
			helper.register(mfsStepnameTextField, "COMPILE_STEPNAMES");
		}
		mfsStepnameTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
					e.text = textToUpperCase;
			}
		});
		// Same rules as the procedure name handler: the first step name is required and must pass
		// validateTextFields1, and then the other fields are rechecked.
		mfsStepnameTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){								
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				if(mfsStepnameTextField.getText() != null && 
						!mfsStepnameTextField.getText().trim().equals("")){
					if (!baseTab.validateTextFields1(mfsStepnameTextField)){
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
						status.setError("");
						updateButtonsEnableState(status);
					}
					else{
						if(checkForAnyErrors()){
							updateButtonsEnableState(status);
						}
					}
				}
				else{
					status.setError("");
					updateButtonsEnableState(status);
				}
				
			}
		});
		createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePage_Step2Name);
		mfsStep2nameTextField = createTextField(composite);
		if (helper != null)  
		{
			helper.register(mfsStep2nameTextField, "COMPILE_STEP2NAME");
		}
		mfsStep2nameTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
					e.text = textToUpperCase;
			}
		});
		// The second step name follows the same rules, so leaving it blank also disables OK.
		mfsStep2nameTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){								
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				if(mfsStep2nameTextField.getText() != null && 
						!mfsStep2nameTextField.getText().trim().equals("")){
					if (!baseTab.validateTextFields1(mfsStep2nameTextField)){
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
						status.setError("");
						updateButtonsEnableState(status);
					}
					else{
						if(checkForAnyErrors()){
							updateButtonsEnableState(status);
						}
					}
				}
				else{
					status.setError("");
					updateButtonsEnableState(status);
				}
				
			}
		});			
		

		
		createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePageFormatlibName);
		mfsObjectDeckTextField = createTextField(composite);
		if (helper != null)  
		{
			helper.register(mfsObjectDeckTextField, "OBJECT_DATASET");
		}
		mfsObjectDeckTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
					e.text = textToUpperCase;
			}
		});
		// The data set fields use validateTextFieldifSpecified2 instead of the required-name
		// check; any non-empty returned string becomes the red message and disables OK. Otherwise
		// the other fields are rechecked.
		mfsObjectDeckTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){								
				String messageText = "";
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				messageText = baseTab.validateTextFieldifSpecified2(mfsObjectDeckTextField);
				if(!messageText.equals("")){
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
					status.setError("");
					updateButtonsEnableState(status);
				}
				else{
					if(checkForAnyErrors()){
						updateButtonsEnableState(status);
					}	
				}				
			}
		});
		
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);
		mfsListingOutputTextField = createTextField(composite);
		if (helper != null)  
		{
			helper.register(mfsListingOutputTextField, "LISTING_DATASET");
		}
		mfsListingOutputTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
					e.text = textToUpperCase;
			}
		});
		mfsListingOutputTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){								
				String messageText = "";
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				messageText = baseTab.validateTextFieldifSpecified2(mfsListingOutputTextField);
				if(!messageText.equals("")){
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
					status.setError("");
					updateButtonsEnableState(status);
				}
				else{
					if(checkForAnyErrors()){
						updateButtonsEnableState(status);
					}	
				}				
			}
		});
		
		createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePage_SyslibDataset);  
		mfsSyslibTextField = createTextField(composite);
		if (helper != null)  
		{
			helper.register(mfsSyslibTextField, "COMPILE_SYSLIB");
		}
		mfsSyslibTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
					e.text = textToUpperCase;
			}
		});
		mfsSyslibTextField.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e){								
				String messageText = "";
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				messageText = baseTab.validateTextFieldifSpecified2(mfsSyslibTextField);
				if(!messageText.equals("")){
					messageLabel.setText(messageText);
					messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
					status.setError("");
					updateButtonsEnableState(status);
				}
				else{
					if(checkForAnyErrors()){
						updateButtonsEnableState(status);
					}	
				}				
			}
		});
		
		// The additional JCL field gets no verify or key listener and no helper registration, so
		// its case is kept and it is never validated.
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
		mfsAdditionalJCLTextField = createTextEditField(composite);
		// The empty label is a spacer; messageLabel, created next, must exist before any key
		// handler fires, because they call it without null checks.
		createLabel(composite, "");
		messageLabel = createLabel(composite,"");
		
		// This must come after every field is created, because initializeValues calls setText on
		// each one.
		initializeValues();
		
		return composite;
	}
	
	/**
	 * Checks the fields in a fixed order: procedure, step and second step names, then listing,
	 * object and SYSLIB data sets. This differs from the layout order, so if both the object and
	 * listing fields are bad, the listing message wins. The first failure sets the message and
	 * error status and returns true; false leaves status as the caller set it.
	 */
	private boolean checkForAnyErrors(){
		if(!baseTab.validateTextFields1(mfsProcnameTextField)){
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError("");
			return true;
		}
		if(!baseTab.validateTextFields1(mfsStepnameTextField)){
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError("");
			return true;
		}
		if(!baseTab.validateTextFields1(mfsStep2nameTextField)){
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError("");
			return true;
		}				
		messageText = baseTab.validateTextFieldifSpecified2(mfsListingOutputTextField);
		if(!messageText.equals("")){
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError("");
			return true;
		}
		messageText = baseTab.validateTextFieldifSpecified2(mfsObjectDeckTextField);
		if(!messageText.equals("")){
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError("");
			return true;
		}
		messageText = baseTab.validateTextFieldifSpecified2(mfsSyslibTextField);
		if(!messageText.equals("")){
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError("");
			return true;
		}
		return false;
	}
	
	/**
	 * For each field, the value comes from _fProps when instance is null, otherwise from getValue;
	 * a null value leaves the field empty and sets no tooltip.
	 */
	private void initializeValues(){		
		Properties props = _fProps;
		String value;
		if (instance == null)
		{
		  value = props.getProperty("MFS.COMPILE.MAINMODULE");
		}
		else
		{
		 // The two sources use different keys for the same field, for example
		 // MFS.COMPILE.MAINMODULE versus COMPILE_JCL_PROCEDURE_NAME.
		 value = getValue(instance, "COMPILE_JCL_PROCEDURE_NAME");
		 
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource,_fLogicalResource,"MFS.COMPILE.MAINMODULE",mfsProcnameTextField);		
			mfsProcnameTextField.setText(value);
		}
		if (instance == null)
		{
			value = props.getProperty("MFS.COMPILE.STEPNAME");
		}
		else
		{
			value = getValue(instance, "COMPILE_STEPNAMES");
			
		}
		// Stored step names may be "name,type" entries joined by ':'. For "ASM,10:LINK,20" the
		// second token has type 20, so the field shows "LINK" and fOriginalStepName becomes
		// "LINK". If no token has type 20, the whole string including the colons is shown. A
		// single "LINK,20" becomes "LINK" but leaves fOriginalStepName null. A non-numeric type
		// makes Integer.decode throw NumberFormatException.
		if (value != null) {
			int index = value.indexOf(":");
			if(index > -1){
				StringTokenizer st = new StringTokenizer(value, ":");
				while(st.hasMoreTokens()) {							
					String token = st.nextToken();
					int typeIndex;
					if ( (typeIndex = token.indexOf(','))!=-1){
						// check the type
						int realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
						if (realType == 20){
							value = token.substring(0, typeIndex);								
							fOriginalStepName = value;
							break;
						}
					}	
				}
			}			
			else{
				int typeIndex;
				if ( (typeIndex = value.indexOf(','))!=-1){
					// check the type
					int realType = Integer.decode(value.substring(typeIndex + 1)).intValue();
					if (realType == 20){
						value = value.substring(0,typeIndex);																
					}
				}
			}
			// The tooltip is looked up under MFS.COMPILE.DATASET, not the MFS.COMPILE.STEPNAME key
			// the value came from.
			setToolTipText(_fPhysicalResource,_fLogicalResource,"MFS.COMPILE.DATASET",mfsStepnameTextField);
			mfsStepnameTextField.setText(value);
		}
		if (instance == null)
		{
			value = props.getProperty("MFS.COMPILE.STEP2NAME");
		}
		else
		{
			value = getValue(instance, "COMPILE_STEP2NAME");
		 
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource,_fLogicalResource,"MFS.COMPILE.STEP2NAME",mfsStep2nameTextField);
			mfsStep2nameTextField.setText(value);
		}
		if (instance == null)
		{
			value = props.getProperty("MFS.COMPILE.LISTINGOUTPUT");
		}
		else
		{
			 value = getValue(instance, "LISTING_DATASET");
			 
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource,_fLogicalResource,"MFS.COMPILE.LISTINGOUTPUT",mfsListingOutputTextField);
			mfsListingOutputTextField.setText(value);
		}
		if (instance == null)
		{
			value = props.getProperty("MFS.COMPILE.OBJECTDECK");
		}
		else
		{
			 value = getValue(instance,"OBJECT_DATASET");
			 
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource,_fLogicalResource,"MFS.COMPILE.OBJECTDECK",mfsObjectDeckTextField);
			mfsObjectDeckTextField.setText(value);
		}
		if (instance == null)
		{
			value = props.getProperty("MFS.COMPILE.SYSLIB");
		}
		else
		{
			value = getValue(instance, "COMPILE_SYSLIB");
					 
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource,_fLogicalResource,"MFS.COMPILE.SYSLIB",mfsSyslibTextField);
			mfsSyslibTextField.setText(value);
		}
		if (instance == null)
		{
			value = props.getProperty("MFS.COMPILE.ADDITIONALJCL");
		}
		else
		{
			value = getValue(instance, "COMPILE_ADDITIONAL_JCL");
		}
		if (value != null)
		{
			setToolTipText(_fPhysicalResource,_fLogicalResource,"MFS.COMPILE.ADDITIONALJCL",mfsAdditionalJCLTextField);
			mfsAdditionalJCLTextField.setText(value);
		}
	}
	
	/*
	 * Called when user clicks OK button
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {	
		Properties properties = _fProps;	
		// The text is upper-cased again before comparing, because the verify listener does not
		// change setText calls or every input path; the procedure is renamed only when the name
		// differs from fProc.getName().
		String procNameSpecified = mfsProcnameTextField.getText().toUpperCase();
		if (!procNameSpecified.equals(fProc.getName())) {
			fProc.renameProc(procNameSpecified);
			mfsProcnameTextField.setText(procNameSpecified);
		}
		String stepNameSpecified = mfsStepnameTextField.getText().toUpperCase();
		// Since fOriginalStepName is null unless a typed list was parsed, equals returns false in
		// that case and renameStep runs on every OK.
		if (!stepNameSpecified.equals(fOriginalStepName)) {
			fProc.renameStep(stepNameSpecified);
			mfsStepnameTextField.setText(stepNameSpecified);
		}
		if (instance == null)
		{
			// Raw field text is stored, so a cleared field is saved as an empty string rather than
			// removed.
			properties.setProperty("MFS.COMPILE.MAINMODULE", mfsProcnameTextField.getText());
			properties.setProperty("MFS.COMPILE.STEPNAME", mfsStepnameTextField.getText());
			properties.setProperty("MFS.COMPILE.STEP2NAME", mfsStep2nameTextField.getText());
			properties.setProperty("MFS.COMPILE.LISTINGOUTPUT", mfsListingOutputTextField.getText());
			properties.setProperty("MFS.COMPILE.OBJECTDECK", mfsObjectDeckTextField.getText());
			// MFS.FORMAT receives the same value as MFS.COMPILE.OBJECTDECK; the field is labelled
			// as the format library.
			properties.setProperty("MFS.FORMAT", mfsObjectDeckTextField.getText());
			properties.setProperty("MFS.COMPILE.SYSLIB", mfsSyslibTextField.getText());
			properties.setProperty("MFS.COMPILE.ADDITIONALJCL", mfsAdditionalJCLTextField.getText());
		}
		else
		{
			setValue(instance,"COMPILE_JCL_PROCEDURE_NAME",mfsProcnameTextField.getText());
			// Only the plain step name is written back; the "name,type" and ':' list read in
			// initializeValues is not rebuilt.
			setValue(instance,"COMPILE_STEPNAMES",mfsStepnameTextField.getText());
			setValue(instance,"COMPILE_STEP2NAME",mfsStep2nameTextField.getText());
			setValue(instance,"LISTING_DATASET",mfsListingOutputTextField.getText());
			setValue(instance,"OBJECT_DATASET",mfsObjectDeckTextField.getText());
			setValue(instance,"COMPILE_SYSLIB",mfsSyslibTextField.getText() );
			// With an instance, the additional JCL is written back to the instance through setValue.
			setValue(instance,"COMPILE_ADDITIONAL_JCL",mfsAdditionalJCLTextField.getText());
			
		}
		// This must run before super.okPressed, which closes the dialog; close then sets the same
		// object again.
		setChangedProperties(properties);
		super.okPressed();
	}
	
	private void setChangedProperties(Properties changedProps) {
		_changedProps = changedProps;
	}
	
	/**
	 * Returns null before OK or close; afterwards it returns the caller's own Properties object.
	 */
	public Properties getChangedProperties() {
		return _changedProps;
	}

	
	/**
	 * JFace's cancelPressed closes the dialog through close(), so after Cancel
	 * getChangedProperties still returns _fProps, unchanged because only okPressed writes to it.
	 */
	protected void cancelPressed() {
		super.cancelPressed();
	}
	
	public void invokeApply()
	{
		
	}
	
	public void invokeDefaults()
	{
		
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#close()
	 */
	public boolean close() {
		// This runs on OK and Cancel alike, so callers must use the dialog's return code to tell
		// whether values were saved.
		setChangedProperties(_fProps);
		return super.close();
	}
	
	/**
	 * Always true; field checking is done by the key handlers, which drive the OK button through
	 * status.
	 */
	protected boolean validatePage() {
		return true;
	}
}
