package com.ibm.ftt.debug.ui.composites;

import com.ibm.debug.pdt.launch.internal.zpicl.preferences.LaunchzPICLPreferences;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Activator;
import com.ibm.ftt.debug.ui.ILaunchImageConstants;
import com.ibm.ftt.debug.ui.Labels;
import com.ibm.ftt.debug.ui.composites.IRemoteProfileStatusProvider.STATUS;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;

import java.util.Locale;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Composite for handling zPICL options.  
 * It provides UI elements to support remote profile action management and the profile status.
 *
 */
public class RemoteProfileComposite 
	extends Composite 
	implements SelectionListener, 
			   ApplicationLaunchConstants,
			   IConnectionSettingsCompositeListener {

	// Labels for the remote action combo box
	private static final String SYNCHRONIZE_AND_ENABLE = Labels.SYNC_ENABLE;
	private static final String DISABLE = Labels.DISABLE;
	private static final String SYNCHRONIZE_AND_DISABLE = Labels.SYNC_DISABLE;
	private static final String SYNCHRONIZE_AND_ACTIVATE = Labels.SYNC_ACTIVATE;
	private static final String ACTIVATE2 = Labels.ACTIVATE;
	private static final String DELETE = Labels.DELETE;
	private static final String INACTIVATE = Labels.INACTIVATE;
	private static final String NONE = Labels.NONE;
	private static final String ENABLE = Labels.ENABLE;
	private static final String SYNCHRONIZE_AND_INACTIVATE = Labels.SYN_INACTIVATE;

	private static final String USERID_REPLACEMENT = "&USERID"; //$NON-NLS-1$
	
	/**
	 * Listener for the verify events on the EQAUOPTS field.
	 * Converts typed lower case letters to upper case.
	 */
	private final static VerifyListener fEqauoptsVerifyListener = new VerifyListener() {

		public void verifyText(VerifyEvent e) {

			// Only a typed lower case letter is converted
			if (String.valueOf(e.character).matches("[a-z]")) { //$NON-NLS-1$
				e.text = e.text.toUpperCase(Locale.getDefault());
			}
		}
	};
	
	/**
	 * Listener for the "changing preferences" link. Opens up the appropriate
	 * preference page when clicked.
	 */
	private final static SelectionListener fPreferenceLinkListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent event) {
			String preferencePageId = "com.ibm.debug.pdt.launch.zpicl.LaunchzPICLPreferencePage"; //$NON-NLS-1$
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(shell, preferencePageId,
					new String[] { preferencePageId }, null);
			dialog.open();
		}
	};
	
	private IRemoteProfileStatusProvider fStatusProvider;

	private Text fEqauoptsText;
	private Button fEqauoptsBrowseButton;
	private Link fChangePreferencesLink;
	private Combo fActionCombo;
	private Label fRemoteStatusText;
	private Label fLocalStatusText;
	private Button fRefreshButton;

	private STATUS fRemoteStatus;
	private STATUS fLocalStatus;
	
	private ILaunchConfigurationWorkingCopy fConfigCopy;

	private boolean fSelected;
	
	private String fErrorMessage;
	
	// Indicates whether zPICL settings are stored in an EQAUOPTS file, or are manually specified
	protected boolean fUsesEQAUOPTSFile = true; 

	/**
	 * Possible actions to take on zPICL preferences file
	 */
	public enum ACTION { NONE, DELETE, ENABLE, DISABLE }
	
	/**
	 * Creates a new RemoteProfileComposite, displaying zPICL settings from an EQAUOPTS file
	 * 
	 * @param parent - the parent widget
	 * @param style - Composite style (see <code>SWT.Composite</code>)
	 * @param showEQAUOPTS - whether to include the EQAUOPTS field
	 * @param statusProvider - the status provider to associate with this composite
	 */
	public RemoteProfileComposite(Composite parent, int style, boolean showEQAUOPTS, IRemoteProfileStatusProvider statusProvider) {
		this(parent, style, showEQAUOPTS, statusProvider, null);
	}
	
	/**
	 * Creates a new RemoteProfileComposite.
	 * 
	 * @param parent - the parent widget
	 * @param style - Composite style (see <code>SWT.Composite</code>)
	 * @param showEQAUOPTS - show the "EQAUOPTS" option line
	 * @param statusProvider - the status provider to associate with this composite
	 * @param preferenceLinkListener the listener to perform an action when 'Change preferences' is clicked
	 */
	public RemoteProfileComposite(Composite parent, int style, boolean showEQAUOPTS, IRemoteProfileStatusProvider statusProvider, SelectionListener preferenceLinkListener) {
		
		super(parent, style);
		assert(statusProvider != null);
	
		fUsesEQAUOPTSFile    = showEQAUOPTS;
		fStatusProvider      = statusProvider;
		// From here on this composite is notified of connection setting changes, so the status
		// provider must not be null.
		fStatusProvider.addConnectionsSettingCompositeListener(this);
		
		// Profile composite
		GridLayoutFactory.fillDefaults().applyTo(this);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(this);
		

		
		// Layout group for the actions/status/refresh
		Group remoteProfileGroup = new Group(this, SWT.NONE);
		remoteProfileGroup.setText(Labels.MainTab_2);
		// With the EQAUOPTS row the group has five columns: label, text spanning two, browse and
		// link. Otherwise it has two columns. The status composite below spans the full width in
		// either case.
		GridLayoutFactory.swtDefaults().extendedMargins(0, 0, -7, 0).numColumns(showEQAUOPTS ? 5 : 2).applyTo(remoteProfileGroup);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(remoteProfileGroup);
		
		// Sub-group for actions/status
		Composite sComposite = new Composite(remoteProfileGroup, SWT.NONE);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(sComposite);
		GridDataFactory.fillDefaults().span(showEQAUOPTS ? 5 : 2, 1).grab(true, false).applyTo(sComposite);

		// Action composite to hold the action drop down box
		Composite aComposite = new Composite(sComposite, SWT.NONE);
		GridLayoutFactory.fillDefaults().numColumns(2).extendedMargins(0, 0, 0, 3).applyTo(aComposite);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.END).applyTo(aComposite);

		// Action label
		Label aLabel = new Label(aComposite, SWT.NONE);
		aLabel.setText(Labels.ACTION);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).grab(false, false).applyTo(aLabel);

		// Create the actions drop down
		fActionCombo = new Combo(aComposite, SWT.DROP_DOWN | SWT.READ_ONLY);	
		fActionCombo.addSelectionListener(this);
		
		// Set up the values of the drop down
		setComboValues(true);

		// Set the appropriate GridDataFactory values
		GridDataFactory.fillDefaults().grab(false, false).hint(fActionCombo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, SWT.DEFAULT).applyTo(fActionCombo);
		
		// Sub-group for status sub-composites
		Group statusGroup = new Group(sComposite, SWT.NONE);
		statusGroup.setText(Labels.STATUS);
		GridLayoutFactory.swtDefaults().numColumns(6).equalWidth(false).applyTo(statusGroup); 
		GridDataFactory.fillDefaults().grab(true, false).applyTo(statusGroup);
		
		// Label for the remote machine status
		Label rLabel = new Label(statusGroup, SWT.NONE);
		rLabel.setText(Labels.REMOTE);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.END).grab(false, false).applyTo(rLabel);

		// Remote status text field
		fRemoteStatusText = new Label(statusGroup, SWT.NONE);
		setStatus(STATUS.UNKNOWN, fRemoteStatusText);
		GridDataFactory.fillDefaults().grab(true, false).align(SWT.BEGINNING,  SWT.END).applyTo(fRemoteStatusText);

		// Add space between status boxes
		GridDataFactory.fillDefaults().grab(false, false).hint(25, SWT.DEFAULT).applyTo(new Label(statusGroup, SWT.NONE));
		
		// Label for the local machine status
		Label lLabel = new Label(statusGroup, SWT.NONE);
		lLabel.setText(Labels.LOCAL);
		GridDataFactory.fillDefaults().grab(false, false).align(SWT.BEGINNING,  SWT.END).applyTo(lLabel);

		// Local status text field
		fLocalStatusText = new Label(statusGroup, SWT.NONE);
		fLocalStatusText.setText(Labels.UNKNOWN);		
		setStatus(STATUS.UNKNOWN, fLocalStatusText);
		GridDataFactory.fillDefaults().grab(true, false).align(SWT.BEGINNING,  SWT.END).applyTo(fLocalStatusText);

		fRefreshButton = new Button(statusGroup, SWT.PUSH | SWT.FLAT);
		fRefreshButton.setText(Labels.REFRESH);
		GridDataFactory.fillDefaults().grab(true, false).align(SWT.END,  SWT.END).applyTo(fRefreshButton);
		fRefreshButton.setImage(Activator.getDefault().getImageRegistry().get(ILaunchImageConstants.REFRESH_ICON));
		fRefreshButton.addSelectionListener(this);

		// Create the EQAUOPTS text editing field
		if (showEQAUOPTS) {
			fEqauoptsText = WidgetUtil.createText(remoteProfileGroup, Labels.AbstractTab_1);
			GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(fEqauoptsText);
			fEqauoptsText.setToolTipText(Labels.AbstractTab_2);
			// Edits to the data set name are reported to the status provider, which can then
			// revalidate the profile.
			fEqauoptsText.addModifyListener(fStatusProvider);
			fEqauoptsText.addVerifyListener(fEqauoptsVerifyListener);
			
			// Create the push button for the browse action
			fEqauoptsBrowseButton = WidgetUtil.createPushButton(remoteProfileGroup, Labels.AbstractTab_3, 4);
			fEqauoptsBrowseButton.addSelectionListener(this);
		}
		// The link appears when the EQAUOPTS field is shown or a listener is given. A given
		// listener replaces the default one, which opens the zPICL preference page.
		if (preferenceLinkListener != null || showEQAUOPTS) {
			fChangePreferencesLink = new Link(remoteProfileGroup, SWT.NONE);
			fChangePreferencesLink.setText(Labels.MainTab_8);
			if (preferenceLinkListener != null) {
				fChangePreferencesLink.addSelectionListener(preferenceLinkListener);
			} else {
				fChangePreferencesLink.addSelectionListener(fPreferenceLinkListener);
			}
			GridDataFactory.fillDefaults().align(SWT.RIGHT, SWT.TOP).span(4, 1).applyTo(fChangePreferencesLink);
		}

		// Set the appropriate values in the drop down box
		setComboValues(false);
	}

	/**
	 * Sets the appropriate status values in the two status boxes
	 * 
	 * @param status - a value defined in {@link com.ibm.ftt.debug.ui.composites.IRemoteProfileStatusProvider.STATUS}
	 * @param statusText - the text box associated with that status
	 */
	private void setStatus(STATUS status, Label statusText) {
		switch (status) {
			case UNKNOWN:
				statusText.setText(Labels.UNKNOWN);
				statusText.setToolTipText(Labels.UNKNOWN_TOOLTIP);
				break;
			case SYNCHRONIZED:
				statusText.setText(Labels.SYNC);
				statusText.setToolTipText(Labels.SYNC_TOOLTIP);
				break;
			case NOT_SYNC:
				statusText.setText(Labels.NOT_SYNC);
				statusText.setToolTipText(Labels.NOT_SYNC_TOOLTIP);
				break;
			case ACTIVE:
				statusText.setText(Labels.ACTIVE);
				statusText.setToolTipText(Labels.ACTIVE_TOOLTIP);
				break;
			case INACTIVE:
				statusText.setText(Labels.INACTIVE);
				statusText.setToolTipText(Labels.INACTIVE_TOOLTIP);
				break;
			case ENABLED:
				statusText.setText(Labels.ENABLED);
				statusText.setToolTipText(Labels.ENABLED_TOOLTIP);
				break;
			case DISABLED:
				statusText.setText(Labels.DISABLED);
				statusText.setToolTipText(Labels.DISABLED_TOOLTIP);
				break;
			case NOT_FOUND:
				statusText.setText(Labels.NOT_FOUND);
				statusText.setToolTipText(Labels.NOT_FOUND_TOOLTIP);
				break;
		}
	}

	/**
	 * Sets up the values for the combo box based on the current local and remote status.
	 * 
	 * @param all if <code>true</code>, adds all possible values to the Combo box
	 */
	private void setComboValues(boolean all) {

		// Clear current values, temporarily enabling the drop down
		boolean old = fActionCombo.getEnabled();
		// The combo is enabled only for the rebuild, with redraw off so the list does not flicker.
		// The old enabled state is put back at the end.
		fActionCombo.setRedraw(false);
		fActionCombo.setEnabled(true);
		fActionCombo.removeAll();
		
		if (all) {
			String[] options = {ACTIVATE2, INACTIVATE, DELETE, 
					SYNCHRONIZE_AND_ACTIVATE, SYNCHRONIZE_AND_INACTIVATE, 
					ENABLE, DISABLE, DELETE, SYNCHRONIZE_AND_ENABLE, 
					SYNCHRONIZE_AND_DISABLE, NONE};
			
			for (String option : options) {
				fActionCombo.add(option);
			}
			
			fActionCombo.setText(NONE);
		
			// EQAUOPTS file used
		} else if ( fEqauoptsText != null ) {
			// Always enable no action to be taken
			fActionCombo.add(NONE);

			// With a synchronized local copy only the toggle of the current remote state is
			// offered. Otherwise the user must pick one of the synchronize actions.
			if (fLocalStatus == STATUS.SYNCHRONIZED) {
				if (fRemoteStatus == STATUS.ENABLED) {
					fActionCombo.add(DISABLE);
				} else {
					fActionCombo.add(ENABLE);
				}
			} else {
				fActionCombo.add(SYNCHRONIZE_AND_ENABLE);
				fActionCombo.add(SYNCHRONIZE_AND_DISABLE);
			}
			// Delete is offered unless the remote profile is known to be absent. An UNKNOWN status
			// still offers it.
			if (fRemoteStatus != STATUS.NOT_FOUND) {
				fActionCombo.add(DELETE);
			}

			// Select the first entry after NONE
			fActionCombo.select(1);
			
		} else {
			// Always enable no action to be taken
			fActionCombo.add(NONE);
			
			if (fLocalStatus == STATUS.SYNCHRONIZED) {
				if (fRemoteStatus == STATUS.ACTIVE) {
					fActionCombo.add(INACTIVATE);
				} else {
					fActionCombo.add(ACTIVATE2);
				}
			} else {
				fActionCombo.add(SYNCHRONIZE_AND_ACTIVATE);
				fActionCombo.add(SYNCHRONIZE_AND_INACTIVATE);
			}
			if (fRemoteStatus != STATUS.NOT_FOUND) {
				fActionCombo.add(DELETE);
			}
			
			// Select NONE
			fActionCombo.select(0);
		}
		fActionCombo.setEnabled(old);
		fActionCombo.setRedraw(true);
	}

	/**
	 * Performs the correct action to tasks defined for the selection of the various combo-box values and
	 * the refresh button 
	 * 
	 * @param  event a <code>SelectionEvent</code> object with a <code>widget</code> of either the combo box
	 * or the refresh button.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	/**
	 * Performs the correct action to tasks defined for the selection of the various combo-box values and
	 * the refresh button 
	 * 
	 * @param  event a <code>SelectionEvent</code> object with a <code>widget</code> of either the combo box
	 * or the refresh button.
	 */
	public void widgetSelected(SelectionEvent event) {

		if(event.widget == fRefreshButton) {
			refreshStatus(true);
		} else if (event.widget == fActionCombo && !fSelected) {
			// The flag blocks re-entry: while the status provider handles this selection,
			// refreshStatus() calls that reach back into this composite are skipped, and the
			// rebuild below runs only once. It is cleared again after the refresh.
			fSelected = true;
			
			// Update the current remote action
			if(fConfigCopy != null) {
				// This stores the ACTION name, for example "ENABLE", so setAction can restore the
				// choice later.
				fConfigCopy.setAttribute("com.ibm.ftt.current_remote_action", getRemoteAction().toString()); //$NON-NLS-1$
			}
			
			// Notify the status provider of the change
			fStatusProvider.widgetSelected(event);
			refreshStatus(false);
			fSelected = false;
		}
		updateTooltips();
	}
	
	/**
	 * Updates the tooltips on the combo box for the current selections
	 */
	private void updateTooltips(){
		// A label with no matching case here keeps its previous tooltip.
		if (fActionCombo.getText().equals(NONE)) {
			fActionCombo.setToolTipText(Labels.NONE_ACTION_TOOLTIP);
		} else if (fActionCombo.getText().equals(DELETE)) {
			fActionCombo.setToolTipText(Labels.DELETE_TOOLTIP);
		} else if (fActionCombo.getText().equals(SYNCHRONIZE_AND_ACTIVATE)) {
			fActionCombo.setToolTipText(Labels.SYNC_ACTIVATE_TOOLTIP);
		} else if (fActionCombo.getText().equals(SYNCHRONIZE_AND_INACTIVATE)) {
			fActionCombo.setToolTipText(Labels.SYNC_INACTIVATE_TOOLTIP);
		} else if (fActionCombo.getText().equals(SYNCHRONIZE_AND_ENABLE)) {
			fActionCombo.setToolTipText(Labels.SYNC_ENABLE_TOOLTIP);
		} else if (fActionCombo.getText().equals(SYNCHRONIZE_AND_DISABLE)) {
			fActionCombo.setToolTipText(Labels.SYNC_DISABLE_TOOLTIP);
		}
	}

	/**
	 * This is skipped while a combo selection is being handled, so the status is not rebuilt in
	 * the middle of that work.
	 */
	public void refreshStatus() {
		if(!fSelected) {
			refreshStatus(false);
		}
	}

	/**
	 * Refreshes the remote and local status labels and the action combo
	 * 
	 * @param isForceConnection indicates whether to initiate a connection if not already connected
	 */
	private void refreshStatus(boolean isForceConnection){
		
		// Connect if disconnected
		if(isForceConnection && fStatusProvider.getConnection() != null && !fStatusProvider.getConnection().isConnected()) {
			try {
				fStatusProvider.getConnection().connect();
			} catch (Exception e) {
				// Do nothing, status unknown
			}
		}

		// Get current remote and local status
		if (fStatusProvider.getConnection() != null && fStatusProvider.getConnection().isConnected()) {
			fRemoteStatus = fStatusProvider.getRemoteStatus();
			fLocalStatus = fStatusProvider.getLocalStatus();
		} else {
			// Without a live connection both labels show UNKNOWN, and the combo is rebuilt from
			// that state.
			fRemoteStatus = STATUS.UNKNOWN;
			fLocalStatus = STATUS.UNKNOWN;
		}
		setStatus(fLocalStatus, fLocalStatusText);
		setStatus(fRemoteStatus, fRemoteStatusText);

		// Relayout is needed because the status texts change length, and the labels would
		// otherwise keep their old size.
		fRemoteStatusText.getParent().layout();
		fLocalStatusText.getParent().layout();

		// Rebuild the drop down, keeping the previous selection if still available, otherwise NONE
		String value = fActionCombo.getText();
		setComboValues(false);
		int idx = fActionCombo.indexOf(value);
		// The drop down is rebuilt from the new status, so the earlier choice may no longer be
		// offered. If the old text is still in the list it stays selected, otherwise the selection
		// falls back to NONE.
		fActionCombo.setText(idx == -1 ? NONE : fActionCombo.getItem(idx));
	}
	
	public void modifyText(ModifyEvent event) {
		refreshStatus();
	}
	
	/**
	 * Returns the current path to the EQAUOPTS file in the field associated with this composite
	 * 
	 * @return a String containing the path to the EQAUOPTS file being used
	 */
	public String getEQAUOPTSFile() {
		// Without an EQAUOPTS field this returns an empty string. Otherwise it returns the trimmed
		// text of the field.
		return fEqauoptsText == null ? "" : fEqauoptsText.getText().trim(); //$NON-NLS-1$
	}
    
	/**
	 * Switches the EQAUOPTS text between the default EQAUOPTS and DLYDEBUG patterns
	 * when it still holds the other default pattern
	 **/
    public void setDelayDebug(boolean delayDebugSelected) {
		// The pattern is swapped only while the field still holds the other default pattern, so
		// text the user has edited is kept. This needs the EQAUOPTS field to exist.
		if (delayDebugSelected && fEqauoptsText.getText().equals(LaunchzPICLPreferences.getDefaultEQAUOPTSPattern())) {
			fEqauoptsText.setText(LaunchzPICLPreferences.getDefaultDLYDEBUGPattern());
		} else if (!delayDebugSelected && fEqauoptsText.getText().equals(LaunchzPICLPreferences.getDefaultDLYDEBUGPattern())) {
			fEqauoptsText.setText(LaunchzPICLPreferences.getDefaultEQAUOPTSPattern());			
		}
    }
	
    /**
     * Initialize the settings for the configuration passed in
     * 
     * @param eqauoptsDSN
     */
	public void initialize(String eqauoptsDSN) {
		// This needs the EQAUOPTS field, which exists only when showEQAUOPTS was true.
		fEqauoptsText.setText(eqauoptsDSN);
		fActionCombo.setText(NONE); 
		updateTooltips();
	}
	
	/**
	 * Returns the <code>ACTION</code> currently selected from the Action combo box.
	 * 
	 * @return The current remote action
	 */
	public ACTION getRemoteAction() {
		String comboValue = fActionCombo.getText();
		
		if (comboValue.equals(NONE)) {
			return ACTION.NONE;
		} else if (comboValue.equals(DELETE)) {
			return ACTION.DELETE;
		} else if (comboValue.equals(DISABLE) || comboValue.equals(SYNCHRONIZE_AND_DISABLE) ||
				   comboValue.equals(INACTIVATE) || comboValue.equals(SYNCHRONIZE_AND_INACTIVATE)) {
			// Both the inactivate and the disable variants map to DISABLE. Any label not matched
			// above, including the activate and enable variants, maps to ENABLE.
			return ACTION.DISABLE;
		} else {
			return ACTION.ENABLE;
		}
	}
	
	/**
	 * Sets the value of the Action combo box to the given <code>ACTION</code> setting.
	 * Values are those returned by the <code>.toString()</code> method of <code>ACTION</code>.
	 * 
	 * @param action
	 */
	public void setAction(String action) {
		
		// The argument must not be null. It is compared with ACTION names such as "DELETE".
		if (action.equals(ACTION.DELETE.toString())) {
			fActionCombo.setText(DELETE);
		} else if (action.equals(ACTION.NONE.toString())) {
			fActionCombo.setText(NONE);
		} else if (action.equals(ACTION.DISABLE.toString())) {
			// The combo holds only the entries for the current state, so each possible label is
			// tried in turn. If none is present the selection falls back to NONE.
			int idx = fActionCombo.indexOf(DISABLE);
			if (idx == -1) idx = fActionCombo.indexOf(SYNCHRONIZE_AND_DISABLE);
			if (idx == -1) idx = fActionCombo.indexOf(SYNCHRONIZE_AND_INACTIVATE);
			if (idx == -1) idx = fActionCombo.indexOf(INACTIVATE);
			if (idx == -1) {
				fActionCombo.setText(NONE);
			} else {
				fActionCombo.select(idx);
			}
		} else {
			int idx = fActionCombo.indexOf(ENABLE);
			if (idx == -1) idx = fActionCombo.indexOf(SYNCHRONIZE_AND_ENABLE);
			if (idx == -1) idx = fActionCombo.indexOf(SYNCHRONIZE_AND_ACTIVATE);
			if (idx == -1) idx = fActionCombo.indexOf(ACTIVATE2);
			if (idx == -1) {
				fActionCombo.setText(NONE);
			} else {
				fActionCombo.select(idx);
			}
		}
		
	}

	/**
	 * Sets the configuration where the selected remote action is stored.
	 * Needed when the action changes. For example, <code>com.ibm.ftt.current_remote_action</code>
	 * is changed on the configuration attributes when switching between actions. 
	 * 
	 * @param configuration the configuration to use
	 */
	public void setConfiguration(ILaunchConfiguration configuration) {
		// Only working copies can take the attribute. Any other configuration leaves the previous
		// working copy in place.
		if (configuration instanceof ILaunchConfigurationWorkingCopy) {
			fConfigCopy = (ILaunchConfigurationWorkingCopy)configuration;
		}
	}

	public void validateProfile() {
		// The message is cleared first, so it stays null whenever browsing is not possible or the
		// connection has no user id.
		fErrorMessage = null;
		
		if ( fRefreshButton != null ) {
			// Refresh needs a provider that can refresh. When an EQAUOPTS file is used, the field
			// must also be non-blank after trimming.
			fRefreshButton.setEnabled(fStatusProvider.canRefresh() && (!fUsesEQAUOPTSFile || !getEQAUOPTSFile().isEmpty()));
			fActionCombo.setEnabled(fStatusProvider.canRefresh());
		}
		if ( fUsesEQAUOPTSFile && fEqauoptsBrowseButton != null ) {
			boolean allowBrowse = (fStatusProvider != null && fStatusProvider.getConnection() != null);
			
			fEqauoptsBrowseButton.setEnabled(allowBrowse);
		
			if ( allowBrowse && fStatusProvider.getConnection().getUserId() != null ) {
				// The &USERID token is replaced with the connection's user id before the name is
				// checked. For example, "&USERID.EQAUOPTS" with user id "ABC" is validated as
				// "ABC.EQAUOPTS". Every occurrence is replaced.
				String eqauoptsDSN = fEqauoptsText.getText().replace(USERID_REPLACEMENT, fStatusProvider.getConnection().getUserId());

				fErrorMessage = validateEqauoptsDataset(eqauoptsDSN);
			}
		}
	}

	public String getErrorMessage() {
		return fErrorMessage;
	}

	private String validateEqauoptsDataset(String dsn) {
		
		// Validate the profile on the current connection
		String connection = fStatusProvider.getConnection().getName();
		// If the connection has no name, no host code page can be looked up, and the name is
		// accepted without checking.
		if (connection != null) {
			
			String codepage = null;
			PBMVSNameValidator validator = PBMVSNameValidator.getSingleton();
			codepage = validator.getHostCodePage(connection);
			
			// A return code of 0 means the data set name is valid. Any other code is turned into
			// the validator's message.
			int rc = IMVSNameValidator.singleton.validateDataSetName(dsn, codepage);
			if (rc != 0) {
				return IMVSNameValidator.singleton.getErrorMessage(rc);
			}
			return null;
		} else {
			return null;
		}
	}	
}
