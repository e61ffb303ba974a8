/*
 * Builds an SWT panel for z/OS debug launch options: radio groups for TEST/NOTEST, the
 * ALL/ERROR/NONE level and PROMPT/NOPROMPT, plus text fields with browse buttons for the listing,
 * commands, preference, EQAOPTS and debug library data sets. Constructor flags decide which
 * widgets are created; widgets left out stay null, and most accessors and the validator check for
 * that. Widget events are validated and then passed to an outer listener, while browse buttons
 * open a remote data set dialog filtered by the host name given to setSystemFilter. updateFields
 * recomputes enablement from the shared host name, integrated-debugger flag and profile provider,
 * and is called after each state change.
 */
package com.ibm.ftt.debug.ui.composites;

import com.ibm.debug.pdt.internal.ui.AbstractDebugComposite;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Labels;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.tabs.HostFilter;
import com.ibm.ftt.debug.ui.util.DebugLaunchUIUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.rse.utils.RSESelectRemoteFolderDialog;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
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

/**
 * The composite registers itself as the selection and modify listener of its own widgets and as
 * the listener of the embedded connection settings panel, so all events pass through the handlers
 * below.
 */
public class DebugOptionsComposite extends AbstractDebugComposite implements ApplicationLaunchConstants, 
IDebugOptionsCompositeListener, IConnectionSettingsCompositeListener {
	
	/**
	 * Separates a field's label prefix from the validation message it is joined to.
	 */
	private final static String BLANK = " "; //$NON-NLS-1$
	private final static String EMPTY = ""; //$NON-NLS-1$

	/**
	 * Outer listener that receives forwarded events; may be null, and each forward checks for
	 * that.
	 */
	private IDebugOptionsCompositeListener fListener;
	private boolean fIsIntegratedDebugger;
	/**
	 * Result of the last validateControls call: the message, null when the checked fields passed.
	 */
	private String fErrorText;
	private Control fErrorControl;
	/**
	 * The field that most recently passed a single-field validation; clearErrors does not reset
	 * it.
	 */
	private Control fErrorResetControl;
	private Button fTestButton;
	private Button fNoTestButton;
	private Button fAllButton;
	private Button fErrorButton;
	private Button fNoneButton;
	private Button fPromptButton;
	private Button fNoPromptButton;
	private Text   fListingDataSetText;
	private Text   fCommandsDatasetText;
	private Button fCommandsDataSetBrowseButton;
	private Text fEqaoptsDatasetText;
	private Button fEqaoptsDataSetBrowseButton;
	private Text fDebugLibDatasetText;
	private Button fDebugLibDataSetBrowseButton;
	private Text fPreferenceDatasetText;
	private Button fPreferenceDataSetBrowseButton;
	/**
	 * Connection name used for browsing and validation; "*" means any host, and it stays null
	 * until setSystemFilter is called.
	 */
	private String fHostName;
	private ConnectionSettingsComposite fConnectionsSettingComposite;
	private Label fPreferenceDatasetLabel;
	private Label fCommandsDatasetLabel;
	private Label fEqaoptsDatasetTextLabel;
	/**
	 * When set and reporting isUseProfile, the commands, preference and test/level/prompt controls
	 * are disabled.
	 */
	private IProfileProvider fProfileProvider;
	private IFieldUpdateNotifier fNotifier;
	/**
	 * Trimmed trace value from setInitialValues, empty when none was given.
	 */
	private String fProbeTrace = EMPTY;

	public DebugOptionsComposite(Composite parent, IDebugOptionsCompositeListener listener)
	{
		// Shows every section except the debug library row; the connection settings group is
		// included.
		this(parent, listener, true, true, true, true, true, true, false, true);
	}

	public DebugOptionsComposite(Composite parent, IDebugOptionsCompositeListener listener, boolean showCommands, boolean showTestOptions, boolean showPreferences, boolean showEQAOpts)
	{
		// Also shows the LE listing row and the debug option groups.
		this(parent, listener, showCommands, showTestOptions, showPreferences, showEQAOpts, true, true);
	}

	public DebugOptionsComposite(Composite parent, IDebugOptionsCompositeListener listener, boolean showCommands, boolean showTestOptions, boolean showPreferences, boolean showEQAOpts, boolean showLeOptions, boolean showDebugOptions)
	{
		// Leaves out both the debug library row and the connection settings group.
		this(parent, listener, showCommands, showTestOptions, showPreferences, showEQAOpts, showLeOptions, showDebugOptions, 
				false, false);
	}

	public DebugOptionsComposite(Composite parent, IDebugOptionsCompositeListener listener, boolean showCommands, boolean showTestOptions, boolean showPreferences, boolean showEQAOpts, boolean showLeOptions, boolean showDebugOptions,
			boolean showDebugLib, boolean showConnection)
	{		
		super(parent, SWT.NONE);
		// The option groups sit side by side in one row, so the test group adds a third
		// equal-width column; without it only the level and prompt groups share two columns.
		int numColumns = showTestOptions ? 3 : 2;
		GridLayoutFactory.fillDefaults().numColumns(numColumns).equalWidth(true).applyTo(this);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(this);

		fListener = listener;

		if (showTestOptions) {

			Group group1  = createGroup(this, 1, Messages.DebugOptionsComposite_0);
			GridDataFactory.fillDefaults().grab(false, false).applyTo(group1);


			fTestButton = new Button(group1, SWT.RADIO);
			fTestButton.setSelection(true);
			fTestButton.addSelectionListener(this);
			fTestButton.setText("TEST"); //$NON-NLS-1$

			fNoTestButton = new Button(group1, SWT.RADIO);
			fNoTestButton.addSelectionListener(this);
			fNoTestButton.setText("NOTEST"); //$NON-NLS-1$
		}

		if (showDebugOptions) {

			Group group2 = createGroup(this, 1, Messages.DebugOptionsComposite_1);
			GridDataFactory.fillDefaults().grab(false, false).applyTo(group2);

			fAllButton = new Button(group2, SWT.RADIO);
			fAllButton.setSelection(true);
			fAllButton.addSelectionListener(this);
			fAllButton.setText("ALL"); //$NON-NLS-1$
			fAllButton.setToolTipText(Labels.ALL_TOOLTIP); 

			fErrorButton = new Button(group2, SWT.RADIO);
			fErrorButton.addSelectionListener(this);
			fErrorButton.setText("ERROR"); //$NON-NLS-1$
			fErrorButton.setToolTipText(Labels.ERROR_TOOLTIP); 

			fNoneButton = new Button(group2, SWT.RADIO);
			fNoneButton.addSelectionListener(this);
			fNoneButton.setText("NONE"); //$NON-NLS-1$
			fNoneButton.setToolTipText(Labels.NONE_TOOLTIP); 

			Group group3 = createGroup(this, 1, Messages.DebugOptionsComposite_2);
			GridDataFactory.fillDefaults().grab(false, false).applyTo(group3);

			fPromptButton = new Button(group3, SWT.RADIO);
			fPromptButton.addSelectionListener(this);
			fPromptButton.setText("PROMPT"); //$NON-NLS-1$
			fPromptButton.setSelection(true);
			fPromptButton.setToolTipText(Labels.PROMPT_TOOLTIP); 

			fNoPromptButton = new Button(group3, SWT.RADIO);
			fNoPromptButton.addSelectionListener(this);
			fNoPromptButton.setText("NOPROMPT"); //$NON-NLS-1$
			fNoPromptButton.setToolTipText(Labels.NO_PROMPT_TOOLTIP); 
		}
		
		if (showConnection ) {
			Group advConnection = new Group(this,SWT.NONE);
			advConnection.setText(Labels.ADVANCED_OPTIONS);
			GridLayoutFactory.swtDefaults().numColumns(1).applyTo(advConnection);
			// Spans all columns so the connection settings take a full row of their own.
			GridDataFactory.fillDefaults().span(numColumns,1).grab(true, false).applyTo(advConnection);
			
			fConnectionsSettingComposite = new ConnectionSettingsComposite(advConnection, this,false);
			if (fProfileProvider != null) {
				fConnectionsSettingComposite.setProfileProvider(fProfileProvider);
			}
		}
		

		// Each data set row has three cells: label, text field, and browse button.
		int numCols = 3; 
		Composite comp = null ;
		if (showLeOptions) {
			comp = new Composite(this, SWT.NONE);
			GridLayoutFactory.fillDefaults().numColumns(numCols).equalWidth(false).applyTo(comp);
			GridDataFactory.fillDefaults().span(numColumns, 1).grab(true, true).applyTo(comp);

			Label label = new Label(comp,SWT.NONE);
			label.setText(Messages.DebugOptionsTab_6);
			
			fListingDataSetText = new Text(comp, SWT.BORDER);
			fListingDataSetText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fListingDataSetText);			
			
			// Replaces the layout data applied just above: the listing field has no browse button,
			// so it spans two columns to keep the three-column grid aligned.
			GridData data = new GridData();
			data.grabExcessHorizontalSpace = true;
			data.horizontalAlignment = SWT.FILL;
			data.horizontalSpan = 2;
			fListingDataSetText.setLayoutData(data);
		}


		if (showCommands ) {

			// All data set rows share one composite so their labels, fields and buttons line up in
			// the same grid.
			if ( comp == null ) {
				comp = new Composite(this, SWT.NONE);
			}

			fCommandsDatasetLabel = new Label(comp,SWT.NONE);
			fCommandsDatasetLabel.setText(Messages.DebugOptionsComposite_4);
			
			fCommandsDatasetText = new Text(comp, SWT.BORDER);
			fCommandsDatasetText.addModifyListener(this);
			fCommandsDatasetText.setToolTipText(Labels.CMD_TOOLTIP); 
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fCommandsDatasetText);

			fCommandsDataSetBrowseButton = new Button(comp, SWT.PUSH);
			fCommandsDataSetBrowseButton.addSelectionListener(this);
			fCommandsDataSetBrowseButton.setText(Messages.DebugOptionsComposite_14);
		}

		if (showPreferences) {

			if ( comp == null ) {
				comp = new Composite(this, SWT.NONE);
			}

			fPreferenceDatasetLabel = new Label(comp,SWT.NONE);
			fPreferenceDatasetLabel.setText(Messages.DebugOptionsComposite_6);
			
			fPreferenceDatasetText = new Text(comp, SWT.BORDER);
			fPreferenceDatasetText.addModifyListener(this);
			fPreferenceDatasetText.setToolTipText(Labels.PREF_TOOLTIP); 
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fPreferenceDatasetText);

			fPreferenceDataSetBrowseButton = new Button(comp, SWT.PUSH);
			fPreferenceDataSetBrowseButton.addSelectionListener(this);
			fPreferenceDataSetBrowseButton.setText(Messages.DebugOptionsComposite_5);
		}

		if ( showEQAOpts ) {
			if ( comp == null ) {
				comp = new Composite(this, SWT.NONE);
			}

			fEqaoptsDatasetTextLabel = new Label(comp,SWT.NONE);
			fEqaoptsDatasetTextLabel.setText(Messages.DebugOptionsComposite_8);
			
			fEqaoptsDatasetText = new Text(comp, SWT.BORDER);
			fEqaoptsDatasetText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fEqaoptsDatasetText);

			fEqaoptsDataSetBrowseButton = new Button(comp, SWT.PUSH);
			fEqaoptsDataSetBrowseButton.addSelectionListener(this);
			fEqaoptsDataSetBrowseButton.setText(Messages.DebugOptionsComposite_9);
		}
		
		if (showDebugLib) {

			if ( comp == null ) {
				comp = new Composite(this, SWT.NONE);
			}
			Label label = new Label(comp,SWT.NONE);
			label.setText(Labels.DEBUG_DATASET);
			
			fDebugLibDatasetText = new Text(comp, SWT.BORDER);
			fDebugLibDatasetText.addModifyListener(this);
			fDebugLibDatasetText.setToolTipText(Labels.DEBUG_DATASET_TOOLTIP); 
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fDebugLibDatasetText);

			fDebugLibDataSetBrowseButton = new Button(comp, SWT.PUSH);
			fDebugLibDataSetBrowseButton.addSelectionListener(this);
			fDebugLibDataSetBrowseButton.setText(Messages.DebugOptionsComposite_14);
		}

		// Applies the three-column layout and full-width span however the shared composite was
		// created; it replaces the layout set for the LE row.
		if ( comp != null ) {
			GridLayoutFactory.fillDefaults().numColumns(numCols).applyTo(comp);
			GridDataFactory.fillDefaults().grab(true, false).span(numColumns, 1).applyTo(comp);
		}
		// At this point fHostName is null, so getHost(null) returns null and the browse buttons
		// start disabled until a host is set.
		updateFields();
	}

	/**
	 * If the widget's own check fails, all fields are validated again, so the reported error is
	 * the first invalid field in the fixed order (EQAOPTS, commands, preference, debug library).
	 * Events from the EQAOPTS browse button are not forwarded.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		if (event.widget instanceof Control) {
			if (!validateControls((Control) event.widget))
				validateControls(null);
		}

		if ( event.widget != fEqaoptsDataSetBrowseButton  ) {
			if (fListener != null) {
				fListener.widgetDefaultSelected(event);
			}
		}
	}

	/**
	 * Browse buttons are handled here and are not forwarded; all other widgets are passed to the
	 * outer listener. Enablement is refreshed in both cases.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (event.widget instanceof Control) {
			if (!validateControls((Control) event.widget))
				validateControls(null);
		}

		if ( event.widget == fEqaoptsDataSetBrowseButton  ||
				event.widget == fCommandsDataSetBrowseButton   ||
				event.widget == fPreferenceDataSetBrowseButton ||
				event.widget == fDebugLibDataSetBrowseButton) {
			RSESelectRemoteFolderDialog dialog = new RSESelectRemoteFolderDialog(getShell(), true, false, true, false, false);
			// "*" means no host filter; a name with no matching connection also leaves the dialog
			// unfiltered.
			IHost host = fHostName.equals("*") ? null : getHost(fHostName); //$NON-NLS-1$
			if (host!=null)
				dialog.addViewerFilter(new HostFilter(host));

			// Folder selection is allowed only for the debug library, whose value is a library
			// rather than a single data set or member.
			dialog.setAllowFolderSelection(event.widget == fDebugLibDataSetBrowseButton ? true : false);
			if (dialog.open() == Window.OK) {
				Object outputObject = dialog.getOutputObject();
				// Only MVS file selections are used; their absolute path is converted to a data
				// set name. Setting the text fires modifyText, which validates and forwards the
				// change.
				if (outputObject instanceof MVSFileResource){
				  	String dsn = DebugLaunchUIUtils.convertToDatasetName(((MVSFileResource)outputObject).getAbsolutePath());
				  	if (event.widget == fEqaoptsDataSetBrowseButton) {
				  		fEqaoptsDatasetText.setText(dsn);
				  	}

				  	if (event.widget == fCommandsDataSetBrowseButton) {
				  		fCommandsDatasetText.setText(dsn);  		
				  	}

				  	if (event.widget == fPreferenceDataSetBrowseButton) {
				  		fPreferenceDatasetText.setText(dsn);
				  	}
				  	if (event.widget == fDebugLibDataSetBrowseButton) {
				  		fDebugLibDatasetText.setText(dsn);
				  	}
				}
			}
		} else {
			if (fListener != null) {
				fListener.widgetSelected(event);
			}
		}
		updateFields();
	}
	
	/**
	 * Searches the RSE connections in order and returns the first whose name matches exactly,
	 * case-sensitively. A null name or no match gives null.
	 */
	public static IHost getHost(String name) {
		if (name!=null) {
			IHost[] hosts  = SystemStartHere.getConnections();
			for (IHost h : hosts) {
				if (h.getName().equals(name)) {
					return h;
				}
			}
			return null;
		}
		return null;
	}

	public boolean isIntegratedDebugger() {
		return fIsIntegratedDebugger;
	}

	/**
	 * The condition is the reverse of the selection handlers: when the edited field passes, all
	 * fields are rechecked so an error still present elsewhere stays reported; when it fails, that
	 * field's error is kept. The event is always forwarded.
	 */
	public void modifyText(ModifyEvent event) {
		if (event.widget instanceof Control){
			if (validateControls((Control) event.widget)) validateControls(null);
		}
		if ( fListener != null )
			fListener.modifyText(event);
	}

	/**
	 * Convenience overload with no debug library value and no notifier.
	 */
	public void setInitialValues(boolean isIntegratedDebugger, String test,
			String error, String prompt, String langenv, String trace, String commands,
			String preferences, String eqaopts) {
		setInitialValues(isIntegratedDebugger, test,
				error, prompt, langenv, trace, commands,
				preferences, eqaopts, null);
	}

	/**
	 * Convenience overload with no notifier.
	 */
	public void setInitialValues(boolean isIntegratedDebugger, String test,
			String error, String prompt, String langenv, String trace, String commands,
			String preferences, String eqaopts, String debugLib) {
		setInitialValues(isIntegratedDebugger, test, error, prompt, langenv, trace, commands, preferences, eqaopts, debugLib, null);
	}
	
	public void setInitialValues(boolean isIntegratedDebugger, String test,
			String error, String prompt, String langenv, String trace, String commands,
			String preferences, String eqaopts, String debugLib, IFieldUpdateNotifier notifier) {
		
		// The notifier is kept so that setSystemFilter can report its revalidations later.
		fNotifier = notifier;
		fIsIntegratedDebugger = isIntegratedDebugger;
		// Blank or null trace becomes empty, which makes getProbeTraceSelection return false.
		fProbeTrace = trace == null ? EMPTY : trace.trim();
		if (fTestButton != null) {
			// When the test group exists, test must be non-null; any value other than "TEST"
			// (case-insensitive) selects NOTEST.
			boolean isTest = test.equalsIgnoreCase("TEST"); //$NON-NLS-1$
			fTestButton.setSelection(isTest);
			fNoTestButton.setSelection(!isTest);
		}

		// A null level defaults to ALL. An unrecognised value, for example "WARN", leaves all
		// three level buttons unselected unless updateFields forces ALL.
		if (error == null) error = "ALL"; //$NON-NLS-1$

		if (fAllButton != null) {
			fAllButton.setSelection(error.equalsIgnoreCase("ALL")); //$NON-NLS-1$
		}

		if (fErrorButton != null) {
			fErrorButton.setSelection(error.equalsIgnoreCase("ERROR")); //$NON-NLS-1$
		}
		if (fNoneButton != null) {
			fNoneButton.setSelection(error.equalsIgnoreCase("NONE")); //$NON-NLS-1$
		}

		// A null prompt defaults to PROMPT; an unrecognised value leaves both prompt buttons
		// unselected.
		if (prompt == null) prompt = "PROMPT"; //$NON-NLS-1$

		if (fPromptButton != null) {
			fPromptButton.setSelection(prompt.equalsIgnoreCase("PROMPT")); //$NON-NLS-1$
		}
		if (fNoPromptButton != null) {
			fNoPromptButton.setSelection(prompt.equalsIgnoreCase("NOPROMPT")); //$NON-NLS-1$
		}


		if (commands != null && fCommandsDatasetText != null) {
			fCommandsDatasetText.setText(commands);
			// The notifier fires once for each data set field that receives a value, so up to four
			// times per call.
			if ( notifier != null ) {
				notifier.fieldUpdated();
			}
		}

		if (preferences != null && fPreferenceDatasetText != null){
			fPreferenceDatasetText.setText(preferences);
			if ( notifier != null ) {
				notifier.fieldUpdated();
			}
		}

		if (eqaopts != null && fEqaoptsDatasetText != null){
			fEqaoptsDatasetText.setText(eqaopts);
			if ( notifier != null ) {
				notifier.fieldUpdated();
			}
		}
		if (debugLib != null && fDebugLibDatasetText != null) {
			fDebugLibDatasetText.setText(debugLib);
			if ( notifier != null ) {
				notifier.fieldUpdated();
			}
		}


		if (langenv != null && fListingDataSetText != null) {
			// Only the listing value is trimmed; the data set values are set as given.
			fListingDataSetText.setText(langenv.trim());
		}
		// Runs after the engine flag is stored, so an integrated debugger overrides the supplied
		// level and prompt with ALL and PROMPT.
		updateFields();
	}


	/**
	 * Returns null when the test group was not built.
	 */
	public String getTestOption() {
		if (fTestButton == null) return null;

		if (fTestButton.getSelection())
			return "TEST"; //$NON-NLS-1$
		else
			return "NOTEST"; //$NON-NLS-1$
	}

	/**
	 * Needs the debug option groups to exist. It returns NONE whenever neither ALL nor ERROR is
	 * selected, including when no button is selected.
	 */
	public String getTestLevel() {
		if (fAllButton.getSelection()) return "ALL"; //$NON-NLS-1$
		if (fErrorButton.getSelection()) return "ERROR"; //$NON-NLS-1$
		return "NONE"; //$NON-NLS-1$
	}

	/**
	 * Needs the prompt group to exist; anything but a selected PROMPT gives NOPROMPT.
	 */
	public String getPrompt() {
		if (fPromptButton.getSelection()) return "PROMPT"; //$NON-NLS-1$
		return "NOPROMPT"; //$NON-NLS-1$
	}

	/**
	 * Each string getter returns an empty string when its field was not built.
	 */
	public String getLanguageEnvironmentString() {
		return fListingDataSetText == null ? EMPTY : fListingDataSetText.getText();
	}


	public String getCommandsDatasetString() {
		return fCommandsDatasetText == null ? EMPTY : fCommandsDatasetText.getText();
	}

	public String getPreferenceDatasetString() {
		return fPreferenceDatasetText == null ? EMPTY : fPreferenceDatasetText.getText();
	}

	public String getDebugLibDatasetString() {
		return fDebugLibDatasetText == null ? EMPTY : fDebugLibDatasetText.getText();
	}

	public String getEqaoptsDatasetString() {
		return fEqaoptsDatasetText == null ? EMPTY : fEqaoptsDatasetText.getText();
	}

	/**
	 * A null control checks every built field in the fixed order; a specific control checks only
	 * that field. The method stops and returns false at the first failure, setting fErrorText and
	 * fErrorControl. Blank fields always pass.
	 */
	public boolean validateControls (Control control) {

		clearErrors();

		String validationMessage = null;

		// Validate EQAOPTS
		if (fEqaoptsDatasetText != null && (control == null || control == fEqaoptsDatasetText)){
			if (!fEqaoptsDatasetText.getText().trim().equals(EMPTY)) {
				validationMessage = DebugLaunchUIUtils.validateDatasetOrMemberName(fHostName, fEqaoptsDatasetText.getText().trim());
			}
			if (validationMessage != null) {
				// Prefixes the message with the field's label so the user can tell which field
				// failed.
				validationMessage = Messages.DebugOptionsTab_8 + BLANK + validationMessage;
			}
			fErrorText = validationMessage;

			if (validationMessage !=null){
				fErrorControl = fEqaoptsDatasetText;
				return false;
			} else {
				// Only a single-field check records the reset control; a full check leaves it as
				// it was.
				if (control!= null){
				fErrorResetControl = fEqaoptsDatasetText;
				}
			}
		}
		//validate the command data set
		if (fCommandsDatasetText != null && (control == null || control == fCommandsDatasetText)){
			//validate the Command Data Set Text Box
			if (!fCommandsDatasetText.getText().trim().equals(EMPTY)) {
				// A commands value of VADSCP followed by digits is accepted without data set
				// checks. For example, "vadscp1047" becomes "VADSCP1047" with remainder "1047",
				// which matches; plain "VADSCP" leaves an empty remainder and goes to the data set
				// check.
				final String VADCP_PREFIX = "VADSCP";//$NON-NLS-1$
				String dataset = fCommandsDatasetText.getText().trim().toUpperCase();
				//VADSCP should be allowed in this option
				if (dataset.startsWith(VADCP_PREFIX) && dataset.substring(VADCP_PREFIX.length()).matches("\\d+")) { //$NON-NLS-1$
					validationMessage = null;
				}
				else {
					// Unlike the other fields, the commands value is passed to the validator in
					// upper case.
					validationMessage = DebugLaunchUIUtils.validateDatasetOrMemberName(fHostName, dataset);
				}
			}
			if (validationMessage !=null){
				validationMessage= Messages.DebugOptionsTab_3 + BLANK + validationMessage;
			}
			fErrorText = validationMessage;

			if (validationMessage !=null){
				fErrorControl = fCommandsDatasetText;
				return false;
			} else {
				if (control!= null){
				fErrorResetControl = fCommandsDatasetText;
				}
			}
		}

		// validate the Preference Data Set text box
		if (fPreferenceDatasetText != null && (control == null || control == fPreferenceDatasetText)){
			if (!fPreferenceDatasetText.getText().trim().equals(EMPTY)) {
				validationMessage = DebugLaunchUIUtils.validateDatasetOrMemberName(fHostName, fPreferenceDatasetText.getText().trim());
			}
			if (validationMessage !=null){
				validationMessage = Messages.DebugOptionsTab_5 + BLANK + validationMessage;
			}
			fErrorText = validationMessage;

			if (validationMessage !=null){
				fErrorControl = fPreferenceDatasetText;
				return false;
			} else {
				if (control!= null) {
				fErrorResetControl = fPreferenceDatasetText;
				}
			}
		}

		// validate the Debug Library Data Set
		if (fDebugLibDatasetText != null && (control == null || control == fDebugLibDatasetText))
		{
			if (!fDebugLibDatasetText.getText().trim().equals(EMPTY)) {
				// The debug library is checked as a library name, not as a data set or member.
				validationMessage = DebugLaunchUIUtils.validateDatasetLibName(fHostName, fDebugLibDatasetText.getText().trim());
			}
			if (validationMessage !=null) {
				validationMessage = Labels.DEBUG_DATASET + BLANK + validationMessage;
			}
			fErrorText = validationMessage;

			if (validationMessage !=null) {
				fErrorControl = fDebugLibDatasetText;
				return false;
			}
			else {
				if (control!= null) {
					fErrorResetControl = fDebugLibDatasetText;
				}
			}
		}
		
		return true;
	}


	/**
	 * Refreshes enablement without changing the engine flag.
	 */
	public void notifyEngineChange() {
		updateFields();
	}

	/**
	 * Updates the engine flag and reapplies the enablement and forced selections.
	 */
	public void notifyEngineChange(boolean isIntegratedDebugger) {
		fIsIntegratedDebugger = isIntegratedDebugger;
		updateFields();
	}

	/** The probe trace data set given with the initial values. */
	public String getProbeTraceString() {
		return fProbeTrace;
	}

	/**
	 * True when a non-blank trace value was supplied.
	 */
	public boolean getProbeTraceSelection() {
		return !fProbeTrace.isEmpty();
	}


	/**
	 * Leaves fErrorResetControl unchanged.
	 */
	private void clearErrors() {
		fErrorText = null;
		fErrorControl = null;
	}

	private void updateFields() {
		
		// A host counts as set when it is "*" or matches an existing connection name.
		boolean isHostSet =  ((fHostName != null && fHostName.equals("*")) || (getHost(fHostName)!=null));  //$NON-NLS-1$
		boolean isProfileSpecified = fProfileProvider!=null && fProfileProvider.isUseProfile();
		
		if (fCommandsDatasetText != null) {
			// Browse buttons also need a host. Commands and preference fields are disabled by
			// either the integrated debugger or a profile, EQAOPTS only by the integrated
			// debugger, and the debug library field itself is never disabled here.
			fCommandsDataSetBrowseButton.setEnabled(isHostSet&&!fIsIntegratedDebugger&&!isProfileSpecified);
			fCommandsDatasetText.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
			fCommandsDatasetLabel.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
		}

		if (fPreferenceDatasetText != null) {
			fPreferenceDataSetBrowseButton.setEnabled(isHostSet&&!fIsIntegratedDebugger&&!isProfileSpecified);
			fPreferenceDatasetText.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
			fPreferenceDatasetLabel.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
		}

		if (fEqaoptsDatasetText != null) {
			fEqaoptsDataSetBrowseButton.setEnabled(isHostSet&&!fIsIntegratedDebugger);
			fEqaoptsDatasetText.setEnabled(!fIsIntegratedDebugger);
			fEqaoptsDatasetTextLabel.setEnabled(!fIsIntegratedDebugger);
		}
		if (fDebugLibDatasetText != null) {
			fDebugLibDataSetBrowseButton.setEnabled(isHostSet);
		}

		// The level and prompt buttons are disabled below for the integrated debugger, so their
		// selections are forced to ALL and PROMPT first.
		if (fIsIntegratedDebugger) {
			if (fAllButton != null) {
				if (!fAllButton.getSelection()) {
					fAllButton.setSelection(true);
				}
			}

			if (fErrorButton != null) {
				if (fErrorButton.getSelection()) {
					fErrorButton.setSelection(false);
				}
			}

			if (fNoneButton != null) {
				if (fNoneButton.getSelection()) {
					fNoneButton.setSelection(false);
				}
			}

			if (fPromptButton != null) {
				if (!fPromptButton.getSelection()) {
					fPromptButton.setSelection(true);
				}
			}

			if (fNoPromptButton != null) {
				if (fNoPromptButton.getSelection()) {
					fNoPromptButton.setSelection(false);
				}
			}
		}
		
		
		// The test buttons depend only on whether a profile is in use.
		if (fTestButton != null ) fTestButton.setEnabled(!isProfileSpecified);
		if ( fNoTestButton != null ) fNoTestButton.setEnabled(!isProfileSpecified);
		if (fAllButton != null ) fAllButton.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
		if ( fErrorButton != null ) fErrorButton.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
		if ( fNoneButton != null ) fNoneButton.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
		if ( fPromptButton != null ) fPromptButton.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
		if ( fNoPromptButton != null ) fNoPromptButton.setEnabled(!fIsIntegratedDebugger&&!isProfileSpecified);
		
	}

	/**
	 * Runs full validation; afterwards getErrorText and getErrorControl describe the first failing
	 * field, or are null if all fields pass.
	 */
	public boolean canSave() {
		return validateControls(null);
	}

	public String getErrorText() {
		return fErrorText;
	}

	public Control getErrorControl() {
		return fErrorControl;
	}

	public Control getErrorResetControl() {
		return fErrorResetControl;
	}

	/**
	 * Creates a group that fills and grabs space in both directions; the constructor's callers
	 * then replace this layout data with non-grabbing data.
	 */
	private Group createGroup(Composite parent, int numColumns, String label)
	{
		Group composite = new Group(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		
		GridData data = new GridData();
		data.verticalAlignment = SWT.FILL;
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		composite.setLayoutData(data);
		
		composite.setText(label);
		
		return composite;

	}

	/**
	 * Revalidation and notification run only when a notifier was given to setInitialValues, with
	 * one notification per built field whatever the result. Each check clears the previous error,
	 * so the error left afterwards belongs to the last field checked.
	 */
	public void setSystemFilter(String system) {
		fHostName = (system);
		if (fEqaoptsDatasetText != null && fNotifier != null)  {
			validateControls(fEqaoptsDatasetText);
			fNotifier.fieldUpdated();
		}
		if (fCommandsDatasetText != null && fNotifier != null) {
			validateControls(fCommandsDatasetText);
			fNotifier.fieldUpdated();
		}
		if (fPreferenceDatasetText != null && fNotifier != null) {
			validateControls(fPreferenceDatasetText);
			fNotifier.fieldUpdated();
		}
		if (fDebugLibDatasetText != null && fNotifier != null) {
			validateControls(fDebugLibDatasetText);
			fNotifier.fieldUpdated();
		}
		
		// Refreshes enablement so the browse buttons follow the new host.
		updateFields();
	}
	
	public ConnectionSettingsComposite getConnectionsComposite() {
		
		return this.fConnectionsSettingComposite;
	}

	/**
	 * The provider must be non-null. The panel registers itself as a profile listener and passes
	 * the provider to the connection settings panel if it exists; this method does not refresh
	 * enablement itself.
	 */
	public void setProfileProvider(IProfileProvider provider) {
		fProfileProvider = provider;
		fProfileProvider.addProfileListener(this);
		if (fConnectionsSettingComposite != null) {
			fConnectionsSettingComposite.setProfileProvider(provider);
		}
	}
}
