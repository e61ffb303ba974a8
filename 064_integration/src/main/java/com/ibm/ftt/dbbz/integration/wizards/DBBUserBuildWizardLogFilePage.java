/*
 * A wizard page that collects where a user build writes its log: a remote work folder picked in a
 * remote folder browse dialog, a log file naming scheme from a nested composite, and a "None"
 * checkbox that turns both off. The work path and the "None" choice are written into the shared
 * intermediate values object. validatePage reads the work path and log name preferences back from
 * that object, not from the widgets, so every listener revalidates after the stored values change.
 * Until createControl sets enableValidation, validatePage reports the page complete without
 * checking. setVisible refills an empty work folder field from the stored value each time the page
 * is shown.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.composite.VariableLogFileNameComposite;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.dbbz.integration.util.VariableLogFileName;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.dialogs.SystemRemoteFolderDialog;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.dialogs.SystemRemoteResourceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DBBUserBuildWizardLogFilePage extends WizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020, 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Shared values object from the caller; it holds the work path and the serialized log file
	 * name preferences that validation checks.
	 */
	private DBBzUserBuildIntermediateValues intermediateValues;

	protected VariableLogFileNameComposite logFileNameComposite;

	/**
	 * Resource the build targets; it is passed to the log name composite as the member used for
	 * its example name.
	 */
	private IResource resourceTarget;

	/**
	 * Defaults to false, so any validatePage call before createControl finishes returns true with
	 * no error message.
	 */
	boolean enableValidation;

	/**
	 * Remote file for default build sandbox.
	 */
	protected IRemoteFile defaultBuildSandbox;

	/**
	 * Read-only path field; besides the text, its data slot holds the IRemoteFile chosen in the
	 * browse dialog.
	 */
	protected Text workPathText;
	protected Button checkboxForNone;
	protected Button changeWorkButton;
	protected Label  workPathTextLabel;

	/**
	 * Only stores the arguments; no widgets exist until createControl runs.
	 */
	protected DBBUserBuildWizardLogFilePage(String pageName, IResource resourceTarget, DBBzUserBuildIntermediateValues intermediateValues) {
		super(pageName);
		this.intermediateValues = intermediateValues;
		this.resourceTarget = resourceTarget;
	}

	@Override
	public void createControl(Composite parent) {

		// parent is the one sent from wizard container, our composite will be a
		// (nested) child of that.
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout compositeGL = new GridLayout();
		composite.setLayout(compositeGL);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gd);

		initializeDialogUnits(parent);

			// Create composite to host workfolder-related area.
			Composite SelectWorkFolderComposite = new Composite(composite, SWT.NONE);
			SelectWorkFolderComposite.setFont(composite.getFont());

			gd = new GridData(SWT.FILL, SWT.TOP, true, false);
			SelectWorkFolderComposite.setLayoutData(gd);

			GridLayout layout = new GridLayout();
			// The button cell spans two rows, so the path text created later falls into the first
			// column under the label while the button stays at the right end.
			layout.numColumns = 2;
			layout.makeColumnsEqualWidth = false;
			SelectWorkFolderComposite.setLayout(layout);

			// Work folder label
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = 25;
			gd.horizontalAlignment = SWT.FILL;
			gd.horizontalSpan = 1;
			workPathTextLabel = DBBzWidgetUtil.createLabel(SelectWorkFolderComposite, Messages.UserBuildWizardPage_Select_Work_Folder, gd);

			// Composite hosting the browse button
			Composite c = new Composite(SelectWorkFolderComposite, SWT.NONE);
			GridLayout l = new GridLayout(); l.numColumns = 1; l.marginHeight = 0; l.marginWidth = 0; 
			c.setLayout(l);

		    gd = new GridData(); 
		    gd.horizontalAlignment = GridData.END; gd.verticalAlignment = GridData.END; gd.horizontalSpan = 1; gd.verticalSpan = 2;
			c.setLayoutData(gd);

		    gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
			gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
			gd.horizontalSpan = 1;
			gd.verticalSpan = 1;
			changeWorkButton = DBBzWidgetUtil.createPushButton(c, Messages.UserBuildWizardPage_BrowseBuildDefButton, SWT.PUSH | SWT.CENTER, gd);
			changeWorkButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Allows a single folder only, so getSelectedObject yields one item, which is
					// cast to IRemoteFile after OK.
					SystemRemoteResourceDialog dlg = new SystemRemoteFolderDialog(getShell(), Messages.Sandbox_Browse_Dialog_Title);
					dlg.setMultipleSelectionMode(false);

					// If we already have a remote system determined, pass it along
					String remoteSystemName = DBBUserBuildWizardLogFilePage.this.intermediateValues.getRemoteSystemValue();
					// The dialog starts on a connection only when a remote system name is stored
					// and getZOSSystem returns a host for it; otherwise it opens with its own
					// default.
					if (remoteSystemName != null) {
						  IHost systemConnection = DBBzUserBuildUtil.getZOSSystem(remoteSystemName);
						  if (systemConnection != null) {
							dlg.setDefaultSystemConnection(systemConnection, true);
						}
					}
					
					String sandboxPath = null;
					if (dlg.open() == Dialog.OK) {
						IRemoteFile remoteFile = (IRemoteFile) dlg.getSelectedObject();
						// setText below fires the modify listener, which already stores the path
						// and revalidates; the explicit setWorkPathTextValue afterwards stores the
						// same value again.
						sandboxPath = remoteFile.getAbsolutePath();
						
						// Update text
						workPathText.setText(sandboxPath);
						
						// Save direct reference to remote file
						workPathText.setData(remoteFile);

						// intermediates
						intermediateValues.setWorkPathTextValue(sandboxPath);
					}
				}
			});

			// Keep the button width fixed to its computed size.
			((GridData) changeWorkButton.getLayoutData()).widthHint = changeWorkButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

			// Provide accessible description for button.
			DBBzUserBuildUtil.addBrowseButtonAccessibleListener(changeWorkButton, Messages.UserBuildWizardPage_Select_Work_Folder);

			// Start of actual control row.
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = 25;
			gd.horizontalSpan = 1;
			workPathText = DBBzWidgetUtil.createText(SelectWorkFolderComposite, "", gd, Messages.UserBuildWizardPage_Work_Folder_Tooltip); //$NON-NLS-1$
			// Not editable, so the path changes only through the browse button or the refill in
			// setVisible.
			workPathText.setEditable(false);
			// Starts from the stored path, with null shown as an empty field.
			workPathText.setText(intermediateValues.getWorkPathTextValue() == null ? "" : intermediateValues.getWorkPathTextValue()); //$NON-NLS-1$

			// Save direct reference to remote file
			workPathText.setData(defaultBuildSandbox);
			// Runs on every text change, including setText calls from code, copying the text into
			// the intermediate values before revalidating.
			workPathText.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					DBBUserBuildWizardLogFilePage.this.intermediateValues.setWorkPathTextValue(workPathText.getText());
					// Revalidate on field change.
					DBBUserBuildWizardLogFilePage.this.setPageComplete(validatePage());
				}
			});

			// DBB log file name controls

			logFileNameComposite = new VariableLogFileNameComposite(composite, SWT.NONE, intermediateValues, false);

			l = new GridLayout();
			l.numColumns = 1;
			logFileNameComposite.setLayout(l);

			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			gd.verticalAlignment = SWT.TOP;

			logFileNameComposite.setLayoutData(gd);
			logFileNameComposite.setMemberForExample(this.resourceTarget);

			// Modify events from the composite trigger revalidation, which reads the preferences
			// from the intermediate values rather than from the composite.
			logFileNameComposite.addListener(SWT.Modify, new Listener() {
				public void handleEvent(Event event) {
					DBBUserBuildWizardLogFilePage.this.setPageComplete(validatePage());
				}
			});

			// 'None' checkbox: no log file is produced when selected.
			checkboxForNone = new Button(composite, SWT.CHECK);
			checkboxForNone.setText(Messages.LogFileNameComposition_None);
			checkboxForNone.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));
			checkboxForNone.setSelection(false);

			// Restores an earlier "None" choice: stored preferences with selection 2 start the
			// page with the box checked and the folder and name controls disabled.
			if (intermediateValues.getLogFileNamePreferences() != null) {
				String variableLogFileNameString = intermediateValues.getLogFileNamePreferences();
				VariableLogFileName logFileName = VariableLogFileName.fromSerializedString(variableLogFileNameString);
				// 2 = no log file selected
				if (logFileName.getSelected() == 2) {
					checkboxForNone.setSelection(true);
					workPathText.setEnabled(false);
					changeWorkButton.setEnabled(false);
					logFileNameComposite.setEnabled(false);
				}
			}
			// Checking the box disables the controls and stores a VariableLogFileName with
			// selection 2 and empty fields, so validatePage takes the no-log branch and needs no
			// work path. Unchecking only re-enables the controls; the stored preferences keep
			// selection 2 until the composite writes new ones.
			checkboxForNone.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent se) {
					if (checkboxForNone.getSelection()) {
						workPathText.setEnabled(false);
						workPathTextLabel.setEnabled(false);
						workPathTextLabel.setForeground(workPathTextLabel.getDisplay().getSystemColor(SWT.COLOR_GRAY));
						changeWorkButton.setEnabled(false);
						logFileNameComposite.setEnabled(false);

						VariableLogFileName noLogFileName = new VariableLogFileName(2,
								null, null, null, -1, null);
						String logFileNamePreferences = noLogFileName.toSerializedString();
						intermediateValues.setLogFileNamePreferences(logFileNamePreferences);
					} else {
						workPathText.setEnabled(true);
						workPathTextLabel.setEnabled(true);
						workPathTextLabel.setForeground(null);
						changeWorkButton.setEnabled(true);
						logFileNameComposite.setEnabled(true);
					}
					// now set the page validation accordingly
					DBBUserBuildWizardLogFilePage.this.setPageComplete(validatePage());
				}
			});


		// Set only after every widget exists, so the setPageComplete call just below runs the real
		// checks.
		enableValidation = true;

		setErrorMessage(null);
		setPageComplete(validatePage());
		setMessage(null);

		// Hands the finished tree to the wizard and places help on the top composite.
		setControl(composite);

		// Context help.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.idz.dbb.cshelp.Logfile_user_build"); //$NON-NLS-1$
	}

	// ***********************
	// Handlers - validation
	// ***********************

	@Override
	public void setVisible(boolean visible) {

		// The field can be empty on first show while the stored value was filled elsewhere; for
		// example, an empty field with a stored "/u/work" is set to "/u/work". That setText also
		// fires the modify listener, and the call below revalidates again.
		if (visible && workPathText != null) {
			String workPathTextString = workPathText.getText();
			if (workPathTextString.trim().isEmpty()) {
				String workPathTextValue = this.intermediateValues.getWorkPathTextValue();
				if (workPathTextValue != null && !workPathTextValue.trim().isEmpty()) {
					workPathText.setText(workPathTextValue);
					// Must set page complete as watched field has changed.
					setPageComplete(validatePage());
				}
			}
		}
		super.setVisible(visible);
	}

	/**
	 * Business-level validation.
	 * - Work path is required unless "None" is selected.
	 * - Explicit file name is required when an explicit name is selected.
	 */
	protected boolean validatePage() {

		// No validation until the controls are created
		if (!enableValidation) {
			// Before the controls exist, any stale error is cleared and the page counts as
			// complete.
			setErrorMessage(null);
			return true;
		}

		// A null path is treated as empty so the trim checks below cannot fail on null.
		String currentWorkPathText = intermediateValues.getWorkPathTextValue();
		if (currentWorkPathText == null) {
			currentWorkPathText = ""; //$NON-NLS-1$
		}
		String prefs = intermediateValues.getLogFileNamePreferences();
		// The selection picks the rule: 0 (pattern) needs a work path, 1 (explicit) needs a work
		// path and a non-blank name, 2 (none) needs nothing, and any other value fails. The path
		// is checked first, so with selection 1, an empty path and a blank name, only the work
		// path error is shown.
		VariableLogFileName currentName = VariableLogFileName.fromSerializedString(prefs);
		int selected = currentName.getSelected();
		switch (selected) {
		case 0:
			// pattern
			if (currentWorkPathText.trim().length() == 0) {
				setErrorMessage(Messages.UserBuildWizardPage_Error_No_WorkPath);
				return false;
			}
			break;
		case 1: {
			// explicit name
			String explicit = currentName.getExplicitName();
			if (currentWorkPathText.trim().length() == 0) {
				setErrorMessage(Messages.UserBuildWizardPage_Error_No_WorkPath);
				return false;
			}
			if (explicit == null || explicit.trim().length() == 0) {
				setErrorMessage(Messages.UserBuildWizardPage_Error_No_ExplicitName);
				return false;
			}
			break;
		}
		case 2:
			// no log file
			break;
		default:
			// there is some sort of odd condition with the current name
			setErrorMessage(Messages.UserBuildWizardPage_Error_FixSettings);
			return false;
		}

		// Reached only when the selected mode's checks pass, so any earlier error is cleared.
		setErrorMessage(null);
		return true;
	}

	/**
	 * Intentionally empty; the page moves focus to no control.
	 */
	public void setFocus() {
	}

}
