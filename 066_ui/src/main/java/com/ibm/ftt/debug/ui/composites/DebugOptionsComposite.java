/*
 * An SWT panel of debugger launch options: TEST/NOTEST, error level, PROMPT/NOPROMPT, and dataset
 * and trace-file fields with remote Browse dialogs. The caller first fills it with
 * setInitialValues and setSystemFilter, then reads the choices back through the getters. Every
 * selection and text change runs validateControls, which keeps the first error in fErrorText, and
 * is then passed to the optional listener. updateFields enables or disables controls from two
 * inputs: the integrated-debugger flag and whether fHostName matches a known RSE connection.
 * notifyEngineChange and setSystemFilter each rerun updateFields after changing that state.
 */
package com.ibm.ftt.debug.ui.composites;

import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.pages.HostFilter;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.DataSetMemberNamePatternValidator;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.rse.utils.RSESelectRemoteFolderDialog;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class DebugOptionsComposite extends Composite implements ApplicationLaunchConstants, IDebugOptionsCompositeListener {
	

	private static final String BLANK = " ";
	private static final String EMPTY = "";
	public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07," + 
			" Copyright IBM Corp. 2015 All rights reserved." + 
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Gets each selection and modify event after this panel has validated it. It may be null, in
	 * which case events are only handled locally.
	 */
	private IDebugOptionsCompositeListener fListener;
	/**
	 * Set by setInitialValues or notifyEngineChange. When true, updateFields enables the listing
	 * and trace controls and disables the TEST, level, prompt and dataset controls.
	 */
	private boolean fIsIntegratedDebugger;
	/**
	 * Holds the message of the first failing field from the last validateControls run, or null
	 * when every checked field passed.
	 */
	private String fErrorText;
	private Control fErrorControl;
	private Button fTestButton;
	private Button fNoTestButton;
	private Button fAllButton;
	private Button fErrorButton;
	private Button fNoneButton; 
	private Button fPromptButton; 
	private Button fNoPromptButton;
	private Label fListingDataSetLabel;
	private Text fListingDataSetText; 
	private Button fListingDataSetBrowseButton;
	private Label fCommandsDatasetLabel;
	private Text fCommandsDatasetText;
	private Button fCommandsDataSetBrowseButton;
	private Label fEqaoptsDatasetLabel;
	private Text fEqaoptsDatasetText;
	private Button fEqaoptsDataSetBrowseButton;
	private Button fEnableTracingCheckbox;
	private Text fProbeTraceText;
    private Button fProbeTraceBrowseButton;
	private Text fPreferenceDatasetText;
	private Label fPreferenceDatasetLabel;
	private Button fPreferenceDataSetBrowseButton;
	private Label fProbeTraceLabel;
	/**
	 * Connection name given by setSystemFilter. It is matched against RSE connections to enable
	 * Browse buttons and filter dialogs, and it supplies the code page for name validation; when
	 * null, dataset names are not validated.
	 */
	private String fHostName;
	
	/**
	 * Constructor
	 * 
	 * This panel can be used in different contexts and may not want to display all fields. Turn fields off by using a different
	 * constructor.
	 */	
	public DebugOptionsComposite(Composite parent, IDebugOptionsCompositeListener listener) {
		// Shows every optional section: commands, TEST/NOTEST, preferences and EQAOPTS.
		this(parent, listener, true, true, true, true);
	}
	
	/**
	 * Constructor
	 * 
	 * This panel can be used in different contexts and may not want to display all fields.
	 * @param parent parent
	 * @param listener listener
	 * @param showCommands display commands
	 * @param showTestOptions show test and no test radio buttons
	 * @param showPreferences show preferences
	 * @param showEQAOpts show EQAOPTs
	 */
	public DebugOptionsComposite(Composite parent, IDebugOptionsCompositeListener listener, boolean showCommands, boolean showTestOptions, 
							boolean showPreferences,
							boolean showEQAOpts) {
		super(parent, 0);
		
		// The radio groups share one row of equal columns, so dropping the TEST/NOTEST group
		// leaves two columns instead of three.
		int numColumns = showTestOptions ? 3 : 2; 
		GridLayoutFactory.fillDefaults().numColumns(numColumns).equalWidth(true).applyTo(this);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(this);
		
		fListener = listener;
		
		if(showTestOptions){
			Group group1 = createGroup(this, 1, Messages.DebugOptionsComposite_0);
			GridDataFactory.fillDefaults().grab(false, false).applyTo(group1);
			
			// --- TEST AND NOTEST
			fTestButton = new Button(group1, SWT.RADIO);
			// TEST, ALL and PROMPT start selected, so each getter returns a defined value before
			// setInitialValues runs.
			fTestButton.setSelection(true);
			fTestButton.addSelectionListener(this);
			fTestButton.setText("TEST");
	
			fNoTestButton = new Button(group1, SWT.RADIO);
			fNoTestButton.addSelectionListener(this);
			fNoTestButton.setText("NOTEST");
		}

		Group group2 = createGroup(this, 1, Messages.DebugOptionsComposite_1);
		GridDataFactory.fillDefaults().grab(false, false).applyTo(group2);

		// --- ALL AND ERROR
		fAllButton = new Button(group2, SWT.RADIO);
		fAllButton.setSelection(true);
		fAllButton.addSelectionListener(this);
		fAllButton.setText("ALL");
		
		fErrorButton = new Button(group2, SWT.RADIO);
		fErrorButton.addSelectionListener(this);
		fErrorButton.setText("ERROR");
		
		fNoneButton = new Button(group2, SWT.RADIO);
		fNoneButton.addSelectionListener(this);
		fNoneButton.setText("NONE");
		
		Group group3 = createGroup(this, 1, Messages.DebugOptionsComposite_2);
		GridDataFactory.fillDefaults().grab(false, false).applyTo(group3);


		// --- PROMPT AND NOPROMPT
		fPromptButton = new Button(group3, SWT.RADIO);
		fPromptButton.addSelectionListener(this);
		fPromptButton.setText("PROMPT");
		fPromptButton.setSelection(true);

		fNoPromptButton = new Button(group3, SWT.RADIO);
		fNoPromptButton.addSelectionListener(this);
		fNoPromptButton.setText("NOPROMPT");
		
		// Inner three-column grid that spans the whole outer row and holds label, text, Browse
		// rows; fields that are hidden simply add no row.
		Composite comp = new Composite(this, 0);
		GridLayoutFactory.fillDefaults().numColumns(3).equalWidth(false).applyTo(comp);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(comp);

		//	-- LISTING FILE
		fListingDataSetLabel = new Label(comp, SWT.NONE);
		fListingDataSetLabel.setText(Messages.DebugOptionsTab_6);
		
		fListingDataSetText = new Text(comp, SWT.BORDER);
		fListingDataSetText.addModifyListener(this);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(fListingDataSetText);
		// The listing text has no Browse button beside it, so it spans the last two columns to
		// keep the next label in the first column.
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment =  GridData.FILL;
		data.horizontalSpan = 2;
		fListingDataSetText.setLayoutData(data);
		
		//	-- USER INIT FILE
		if(showCommands) {
			fCommandsDatasetLabel = new Label(comp, SWT.NONE);
			fCommandsDatasetLabel.setText(Messages.DebugOptionsComposite_4);

			fCommandsDatasetText = new Text(comp, SWT.BORDER);
			fCommandsDatasetText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fCommandsDatasetText);
			// --- BROWSE button
			fCommandsDataSetBrowseButton = new Button(comp, SWT.PUSH);
			fCommandsDataSetBrowseButton.addSelectionListener(this);
			fCommandsDataSetBrowseButton.setText(Messages.DebugOptionsComposite_14);
		}
		
		//	-- PREF FILE
		if( showPreferences ) {
			fPreferenceDatasetLabel = new Label(comp, SWT.NONE);
			fPreferenceDatasetLabel.setText(Messages.DebugOptionsComposite_6);

			fPreferenceDatasetText = new Text(comp, SWT.BORDER);
			fPreferenceDatasetText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fPreferenceDatasetText);
			// --- BROWSE button
			fPreferenceDataSetBrowseButton = new Button(comp, SWT.PUSH);
			fPreferenceDataSetBrowseButton.addSelectionListener(this);
			fPreferenceDataSetBrowseButton.setText(Messages.DebugOptionsComposite_5);		
		}
		
		// -- EQAOPTS FILE
		if( showEQAOpts ) {
			fEqaoptsDatasetLabel = new Label(comp, SWT.NONE);
			fEqaoptsDatasetLabel.setText(Messages.DebugOptionsComposite_8);
	
			fEqaoptsDatasetText = new Text(comp, SWT.BORDER);
			fEqaoptsDatasetText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fEqaoptsDatasetText);
			// --- BROWSE button
			fEqaoptsDataSetBrowseButton = new Button(comp, SWT.PUSH);
			fEqaoptsDataSetBrowseButton.addSelectionListener(this);
			fEqaoptsDataSetBrowseButton.setText(Messages.DebugOptionsComposite_9);
		}
		
		// -- SPACE
		Label spacer = new Label(comp, SWT.NONE);
		// Full-width empty row that separates the dataset fields from the tracing controls.
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(spacer);
				
		// -- TRACE Checkbox
		fEnableTracingCheckbox = new Button(comp, SWT.CHECK);
		fEnableTracingCheckbox.addSelectionListener(this);
		fEnableTracingCheckbox.setText(Messages.DebugOptionsComposite_16);
		GridDataFactory.fillDefaults().span(3, 0).applyTo(fEnableTracingCheckbox);
		
		//	-- TRACE FILE
		fProbeTraceLabel = new Label(comp, SWT.NONE);
		fProbeTraceLabel.setText(Messages.DebugOptionsComposite_13);
		// Indented so the trace-file label reads as dependent on the checkbox above it.
		GridDataFactory.swtDefaults().indent(10, 0).applyTo(fProbeTraceLabel);

		fProbeTraceText = new Text(comp, SWT.BORDER);
		fProbeTraceText.addModifyListener(this);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(fProbeTraceText);
		// --- BROWSE button
		fProbeTraceBrowseButton = new Button(comp, SWT.PUSH);
		fProbeTraceBrowseButton.addSelectionListener(this);
		fProbeTraceBrowseButton.setText(Messages.DebugOptionsComposite_9);
				
		// Applies the initial enabled states. Before any setInitialValues or notifyEngineChange
		// call the flag is false, so the integrated-only controls start disabled.
		updateFields();
		
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		if(event.widget instanceof Control){
			// If validation of the control fails, validate again without a control so that
			// the error text reflects the whole page when the user saves.
			// We only do this if there's an error so we don't have to reset every time
			if(!this.validateControls( (Control)event.widget )){
				this.validateControls((Control)null);	
			}
		}
		
		// A default selection on the EQAOPTS Browse button is handled here alone and not
		// forwarded; every other default selection reaches the listener.
		if(event.widget != fEqaoptsDataSetBrowseButton){
		if( fListener != null ) fListener.widgetDefaultSelected(event);
		}
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		if(event.widget instanceof Control){
			// If validation of the control fails, validate again without a control so that
			// the error text reflects the whole page when the user saves.
			// We only do this if there's an error so we don't have to reset every time
			if(!this.validateControls( (Control)event.widget )){
				this.validateControls((Control)null);	
			}
		}
		
		// Checking or clearing tracing enables or disables the trace path and its Browse button
		// straight away; updateFields at the end repeats this together with the host check.
		if(event.widget == fEnableTracingCheckbox){
			this.fProbeTraceText.setEnabled(this.fEnableTracingCheckbox.getSelection());
			this.fProbeTraceBrowseButton.setEnabled(this.fEnableTracingCheckbox.getSelection());
		}
		
		//Launch RSE Browse dialog for Trace file selection
		if(event.widget == this.fProbeTraceBrowseButton){
			// Opens a remote file picker, not a folder picker. It is preset to the named
			// connection when one is found; the chosen file's absolute path is copied into the
			// trace text.
			final RSESelectRemoteFolderDialog d = new RSESelectRemoteFolderDialog(getShell(), true, false, false, false, true);
			IHost h = getHost(fHostName);
        	if (h != null){
        	    d.setSystemConnection(h);
        	}
			d.setAllowFolderSelection(false);
			if (d.open() == Window.OK) {
				Object file = d.getOutputObject();
				if (file instanceof IRemoteFile){
					fProbeTraceText.setText(((IRemoteFile) file).getAbsolutePath());
				}
			}
			
		}
		
		// Buttons other than the dataset Browse buttons, the trace Browse button included, are
		// passed on to the listener. The dataset Browse buttons instead open a dataset picker
		// below.
		if(event.widget != fEqaoptsDataSetBrowseButton && event.widget != fCommandsDataSetBrowseButton 
				&& event.widget != fPreferenceDataSetBrowseButton && event.widget != fListingDataSetBrowseButton ){
			if( fListener != null ) fListener.widgetSelected(event);
		}
		else {

			final RSESelectRemoteFolderDialog d = new RSESelectRemoteFolderDialog(getShell(), true, false, true, false, false);
        	IHost h = getHost(fHostName);
        	if (h != null){
        	    // Limits the picker to the current connection. With no matching host the dialog is
        	    // shown unfiltered.
        	    d.addViewerFilter(new HostFilter(h));
        	}
			d.setAllowFolderSelection(false);
			if (d.open() == Window.OK) {
				Object member = d.getOutputObject();
				if (member instanceof MVSFileResource){
					// The chosen member's path becomes a dataset name, which is written into the
					// text box belonging to the clicked button. That setText fires modifyText, so
					// the new value is validated and reported to the listener.
					String dsn = convertToDatasetName(((MVSFileResource) member).getAbsolutePath());
					if(event.widget == fEqaoptsDataSetBrowseButton){
						fEqaoptsDatasetText.setText(dsn);
					}
					if(event.widget == fCommandsDataSetBrowseButton){
						fCommandsDatasetText.setText(dsn);
					}
					if(event.widget == fPreferenceDataSetBrowseButton){
						fPreferenceDatasetText.setText(dsn);
					}
					if(event.widget == fListingDataSetBrowseButton){
						fListingDataSetText.setText(dsn);
					}
				}
			}
		}
		// Reruns the enable rules after every selection so the controls follow the current state.
		this.updateFields();
		
	}
	
	/**
	 * Linear search over all RSE connections by exact, case-sensitive name. It returns null when
	 * the name is null or no connection matches.
	 */
	private IHost getHost(String connectionName){
		if(connectionName != null){
			IHost[] hl = SystemStartHere.getConnections();
			for ( IHost h : hl){
				if (h.getName().equals(connectionName)){
					return h;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Turns a path into dataset notation and drops any extension from the member. For example,
	 * USER.CNTL/MEMB.txt becomes USER.CNTL(MEMB.txt), then the first dot after the parenthesis (9
	 * + 5 = 14) cuts it to USER.CNTL(MEMB). A name with no slash or parenthesis, such as
	 * USER.DATA, is returned unchanged.
	 */
	private String convertToDatasetName(String dsn) {
		if (dsn.contains("/")) {
			dsn = dsn.replace("/", "(");
			dsn = dsn + ")";
		}
		if (dsn.contains("(")) {
			String pdsmem = dsn.substring(dsn.indexOf("("));
			if (pdsmem.contains(".")) {
				int memberIndex = dsn.indexOf("(")
						+ dsn.substring(dsn.indexOf("(")).indexOf(".");
				dsn = dsn.substring(0, memberIndex) + ")";
			}
		}
		return dsn;
	}

	public boolean isIntegratedDebugger() {
		return fIsIntegratedDebugger;
	}
		
	@Override
	public void modifyText(ModifyEvent event) {
		// Validation runs before the listener is told, so a listener that reads getErrorText sees
		// the result for the new text.
		if(event.widget instanceof Control){
		// If validation of the control fails, validate again without a control so that
		// the error text reflects the whole page when the user saves.
		// We only do this if there's an error so we don't have to reset every time
		if(!this.validateControls( (Control)event.widget )){
			this.validateControls((Control)null);	
		}
		}
		if( fListener != null ) fListener.modifyText(event);
	}

	/**
	 * Initialize all controls based on saved values from the user
	 */
	 public void setInitialValues(boolean isIntegratedDebugger, String test, String error, String prompt, String langenv,String trace, 
			 String commands, String preferences, String eqaopts) {
		
		// test must not be null when the TEST/NOTEST group is shown. A null error level or prompt
		// falls back to ALL or PROMPT. An error value other than ALL, ERROR or NONE leaves all
		// three level buttons cleared, and getTestLevel then reports NONE.
		fIsIntegratedDebugger = isIntegratedDebugger;
		
		if(fTestButton != null){
			boolean isTest = test.equalsIgnoreCase("TEST");
			fTestButton.setSelection(isTest);
			fNoTestButton.setSelection(!isTest);
		}
		
		if(error == null){
			error = "ALL";
		}
		fAllButton.setSelection(error.equalsIgnoreCase("ALL"));
		fErrorButton.setSelection(error.equalsIgnoreCase("ERROR"));
		fNoneButton.setSelection(error.equalsIgnoreCase("NONE"));

		if(prompt == null){
			prompt = "PROMPT";
		}
		fPromptButton.setSelection(prompt.equalsIgnoreCase("PROMPT"));
		fNoPromptButton.setSelection(prompt.equalsIgnoreCase("NOPROMPT"));

		// Fields that were hidden by the constructor are null here and are skipped.
		if (commands != null && fCommandsDatasetText != null)
			fCommandsDatasetText.setText(commands);
		if (preferences != null && fPreferenceDatasetText != null)
			fPreferenceDatasetText.setText(preferences);
		if (eqaopts != null && fEqaoptsDatasetText != null)
			fEqaoptsDatasetText.setText(eqaopts);
		if(langenv != null) {
			fListingDataSetText.setText(langenv.trim());
		}
		// Any non-blank saved trace path turns tracing on; a blank one turns it off and clears the
		// path.
		if(trace != null){
			fEnableTracingCheckbox.setSelection(!trace.trim().isEmpty());
			fProbeTraceText.setText(trace.trim());
		}
		// Re-enables controls for the newly set debugger flag and current tracing state.
		updateFields();		
	}
	
	/**
	 * @return LAUNCHOPTS to use. If null, then it is not shown. if TEST, then it is displayed. If NOTEST, then it is displayed.
	 */
	 public String getTestOption(){

		 // Returns null when the TEST/NOTEST group was not created, so callers can tell "not
		 // shown" apart from a real choice.
		 if(fTestButton == null){
			 return null;
		 }
		 
		 if(fTestButton.getSelection()){
			 return "TEST";
		 }
		 return "NOTEST";
	 }
	 
	 public String getTestLevel(){
		 if(fAllButton.getSelection()){
			 return "ALL";
		 }
		 if(fErrorButton.getSelection()){
			 return "ERROR";
		 }
		 // Falls back to NONE when neither ALL nor ERROR is selected.
		 return "NONE";
	 }

	 public String getPrompt(){
		if(fPromptButton.getSelection()){
			return "PROMPT";
		}
		return "NOPROMPT";		 
	 }

	 public String getLanguageEnvironmentString() {
		return fListingDataSetText.getText();
	}
	 
	public String getCommandsDatasetString() {
		// Hidden fields read as the empty string, never null.
		return fCommandsDatasetText == null ? EMPTY : fCommandsDatasetText.getText();		
	}

	public String getPreferenceDatasetString() {
		return fPreferenceDatasetText == null ? EMPTY : fPreferenceDatasetText.getText();		
	}
	
	public String getEqaoptsDatasetString() {
		return fEqaoptsDatasetText == null ? EMPTY : fEqaoptsDatasetText.getText();		
	}
	
	public String getProbeTraceString() {
		return this.fProbeTraceText.getText();
		}
	
	public boolean getProbeTraceSelection() {
		return this.fEnableTracingCheckbox.getSelection();
	}
	
	/**
	 * Checks the fields in a fixed order, EQAOPTS, commands, preferences, then trace, and stops at
	 * the first failure. Blank or hidden dataset fields are skipped, and each dataset message is
	 * prefixed with its field label. The result does not depend on the control passed in.
	 */
	public boolean validateControls(Control control) {
	    	this.clearErrors();
	    	String validationMessage = null;
	    	//validate EQAOPTS dataset
	    	if (fEqaoptsDatasetText != null && (!fEqaoptsDatasetText.getText().trim().equals(EMPTY))) {
	    		validationMessage = validateDatasetOrMemberName(fEqaoptsDatasetText.getText().trim());
				if(validationMessage != null){
					//prepend field name to message
					validationMessage = Messages.DebugOptionsTab_8 + BLANK + validationMessage;
				}
				fErrorText = validationMessage;
				if(fErrorText != null){
					return false;
				}
	    	}
	    	//validate COMMANDS dataset
			if (fCommandsDatasetText != null && !(fCommandsDatasetText.getText().trim().equals(EMPTY))) {
				validationMessage = validateDatasetOrMemberName(fCommandsDatasetText.getText().trim());
				if(validationMessage != null){
					//prepend field name to message
					validationMessage = Messages.DebugOptionsTab_3 + BLANK + validationMessage;
				}
				fErrorText = validationMessage;
				if(fErrorText != null){
					return false;
				}
			}
			//validate PREF dataset
			if (fPreferenceDatasetText != null && !(fPreferenceDatasetText.getText().trim().equals(EMPTY))) {
				validationMessage = validateDatasetOrMemberName(fPreferenceDatasetText.getText().trim());
				if(validationMessage != null){
					//prepend field name to message
					validationMessage = Messages.DebugOptionsTab_5 + BLANK + validationMessage;
				}
				fErrorText = validationMessage;
				if(fErrorText != null){
					return false;
				}
			}
			//validate trace file: with tracing enabled, the trace file must not be empty
			if( isIntegratedDebugger() && fEnableTracingCheckbox.getSelection() && fProbeTraceText.getText().length() < 1 ){
				validationMessage = Messages.DebugOptionsComposite_15;
			}
			
	    	fErrorText = validationMessage;
	    	if(fErrorText != null){
	    		return false;
	    	}
	    	fErrorText = validationMessage;
			return true;
		}
	
	/**
	 * @param name The name of the dataset/pdsmember to check
	 * @return The error text found or null if there isn't one
	 */
	private String validateDatasetOrMemberName(String name){
		// With no connection name set, no code page is known and every name is accepted.
		if (fHostName != null){
		String codepage = PBMVSNameValidator.getSingleton().getHostCodePage(fHostName);
		// A name containing a parenthesis goes to the PDS(member) pattern validator, which returns
		// its message or null. Any other name goes to the dataset-name validator, where a nonzero
		// code is turned into a message.
		if(name.contains("(")) { //member validator
		DataSetMemberNamePatternValidator validator = new DataSetMemberNamePatternValidator(codepage);
		return validator.isValid(name); //calls the validator with the PDS(member) string
		}
		else { //DSN validator
		int rc = IMVSNameValidator.singleton.validateDataSetName(name, codepage);
		if( rc != 0 ){
			return  IMVSNameValidator.singleton.getErrorMessage(rc);
		}
		else return null; //valid DSN
		}
		}
		return null;
	}
	
	/** 
	 * Notify that a different debug engine was selected.
	 * This allows this composite to enable/disable fields based on the engine
	 * @param integratedDebugger
	 */
	public void notifyEngineChange(boolean integratedDebugger) {
		
		// Updates only the enable state; it does not revalidate, so fErrorText stays as it was
		// until the next edit or canSave.
		this.fIsIntegratedDebugger = integratedDebugger;

		updateFields();		
	}
	
	private void clearErrors(){
		fErrorText = null;  
		fErrorControl = null; 
	}

	private void updateFields(){

		
		// Browse buttons need the connection name to resolve to a real host, while the text fields
		// depend only on the debugger mode.
		boolean isHostSet = getHost(fHostName) != null;
		// Browse buttons stay disabled until a known system is set
		if (fCommandsDatasetText != null){
			fCommandsDatasetText.setEnabled(!isIntegratedDebugger());
	    	fCommandsDataSetBrowseButton.setEnabled(isHostSet && !isIntegratedDebugger());
	    }
		if (fPreferenceDatasetText != null){
			fPreferenceDatasetText.setEnabled(!isIntegratedDebugger());
			fPreferenceDataSetBrowseButton.setEnabled(isHostSet && !isIntegratedDebugger());
	    }
	    if(fEqaoptsDatasetText != null) {
	    	fEqaoptsDatasetText.setEnabled(!isIntegratedDebugger());
	    	fEqaoptsDataSetBrowseButton.setEnabled(isHostSet && !isIntegratedDebugger());
	    }
		fListingDataSetText.setEnabled(isIntegratedDebugger());

		if(this.fTestButton != null){
			this.fTestButton.setEnabled(!isIntegratedDebugger());
			this.fNoTestButton.setEnabled(!isIntegratedDebugger());
		}
		this.fAllButton.setEnabled(!isIntegratedDebugger());
		this.fErrorButton.setEnabled(!isIntegratedDebugger());
		this.fNoneButton.setEnabled(!isIntegratedDebugger());
		this.fPromptButton.setEnabled(!isIntegratedDebugger());
		this.fNoPromptButton.setEnabled(!isIntegratedDebugger());
		
		
		this.fEnableTracingCheckbox.setEnabled(isIntegratedDebugger());
		// The trace path, label and Browse button need integrated mode and a checked box; the
		// Browse button also needs a resolved host.
		fProbeTraceText.setEnabled(isIntegratedDebugger() && this.fEnableTracingCheckbox.getSelection());
		fProbeTraceBrowseButton.setEnabled(isHostSet && isIntegratedDebugger() && this.fEnableTracingCheckbox.getSelection());
		fProbeTraceLabel.setEnabled(isIntegratedDebugger() && this.fEnableTracingCheckbox.getSelection());

	}

	/**
	 * Return true if this page can be saved
	 * 
	 * @return True if we're complete. False if there's still information left to collect
	 */
	public boolean canSave(){
		// Runs a full validation, which also updates getErrorText.
		return this.validateControls((Control)null);
	}
	
	public String getErrorText(){
		return fErrorText;
	}
	
	public Control getErrorControl(){
		return fErrorControl;
	}
	
	/**
	 * Builds a titled group whose grid data fills and grabs space both ways; the callers then
	 * override this with non-grabbing fill defaults.
	 */
	private Group createGroup(Composite parent, int colspan, String text){
		Group g = new Group(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = colspan;
		g.setLayout(gl);
		GridData gd = new GridData();
		gd.verticalAlignment =  GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		g.setLayoutData(gd);
		g.setText(text);
		return g;
	}
	
	/**
	 * Stores the connection name and refreshes the Browse buttons. It does not revalidate fields
	 * already entered.
	 */
	public void setSystemFilter(String system){
		fHostName = system;
		updateFields();
	}
}
