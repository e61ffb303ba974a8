/*
 * Shows a dialog for the advanced user-build settings: a remote work folder, a team prefix,
 * additional parameters and an auto-overwrite flag. The dialog returns them to its caller as a map
 * keyed by qualified names. Each text field is loaded from the main file's persistent property,
 * then from the preference store, and a non-null default passed by the caller then replaces that
 * value. The work-folder field is read-only and is changed through a remote folder browser tied to
 * the system chosen in the caller's combo. okPressed fills the map, so getMappings holds values
 * only after the dialog closes with OK; the overwrite checkbox instead writes the file property on
 * every click.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.dialogs.SystemRemoteFolderDialog;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.dialogs.SystemRemoteResourceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This dialog captures the 'advanced' variables used for the
 * DBB User Build.
 *
 */
public class DBBzUserBuildAdvancedOptionsPage extends TitleAreaDialog {
    private IFile mainFile;
    private String sandboxName;
    private Text workFolderText;
    private Composite container;
    private Text teamPrefixText;
    private Text additionalParamsText;
    /**
     * Combo owned by the caller; it is read when the browse button is pressed, so the selection at
     * that moment decides the default connection.
     */
    private Combo fRemoteSystem;

    /**
     * Starts from the constructor argument and is flipped on each checkbox click rather than read
     * from the button, so it relies on both starting in the same state.
     */
    private boolean autoOverwrite;
    private Button autoOverwriteButton;
    /**
     * Fallback source for field values, looked up with the qualified name's string form as key.
     */
    private IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();

    /**
     * Filled only in okPressed; it stays empty if the dialog is cancelled.
     */
    private HashMap<QualifiedName, String> mappings = new HashMap<QualifiedName, String>();

    private String defaultWorkString;
    private String defaultTeamPrefix;
    private String defaultAdditionalScript;

    /**
     * Any of the three default strings may be null, which keeps the value loaded from the file or
     * preference store.
     */
    protected DBBzUserBuildAdvancedOptionsPage(Shell parentShell,IFile mainFile, Combo fRemoteSystem, String sandboxFolder, String defaultTeamPrefix,
    										   String defaultWorkString, String defaultAdditionalScript, boolean autoOverwrite) {
        super(parentShell);
        this.mainFile = mainFile;
        this.fRemoteSystem = fRemoteSystem;
        this.sandboxName = sandboxFolder;
        this.autoOverwrite = autoOverwrite;
        this.defaultWorkString = defaultWorkString;
        this.defaultTeamPrefix = defaultTeamPrefix;
        this.defaultAdditionalScript = defaultAdditionalScript;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        setTitle(Messages.UserBuildWizard_Advanced_Options_Title);
        setMessage(Messages.UserBuildWizardPageDescription);
        container = (Composite) super.createDialogArea(parent);
        container.setLayout(new GridLayout(1, false));
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        setHelpAvailable(false);

        Composite comp = new Composite(container, SWT.NONE);
        comp.setLayout(new GridLayout(2, false));
        comp.setLayoutData(new GridData(GridData.FILL_BOTH));

        // create the fields now
        initializeFields(comp);

        return container;
    }

    private void initializeFields(Composite comp) {
        workFolderText = createTextHelper(comp, IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, Messages.UserBuildWizardPage_Select_Work_Folder, Messages.UserBuildWizardPage_Work_Folder_Tooltip,false);
        // Applied after createTextHelper, so a non-null default also replaces the sandbox-based
        // work folder shown there.
        if (defaultWorkString != null) {
        	workFolderText.setText(defaultWorkString);
        }

        teamPrefixText = createTextHelper(comp, IDBBzUserBuildConstants.TEAM_PREFIX_QNAME, Messages.UserBuildWizardPage_TeamPrefix, Messages.UserBuildWizardPage_TeamPrefix_Tooltip,true);
        if (defaultTeamPrefix!= null) {
        	teamPrefixText.setText(defaultTeamPrefix);
        }
        additionalParamsText = createTextHelper(comp, IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES, Messages.UserBuildWizardPage_AdditionalScripts, Messages.UserBuildWizardPage_AdditionalScriptsTooltip,true);
        if (defaultAdditionalScript != null) {
        	additionalParamsText.setText(defaultAdditionalScript);
        }

        // Spans both grid columns so the checkbox sits on its own row below the text fields.
        DBBzWidgetUtil.createHorizontalFiller(comp, 2);
        autoOverwriteButton = DBBzWidgetUtil.createCheckBox(comp, Messages.UserBuildWizardPage_Overwrite_Checkbox, Messages.UserBuildWizardPage_Overwrite_Tooltip, getOverWriteCheckboxListener(), autoOverwrite);
    }

    @Override
    protected void okPressed() {
    	//user preference for work dir (the default sandbox work folder is stored as empty):
    	String defaultWorkName = this.sandboxName+"/work";
        // The default work folder is stored as empty, matching the fallback in createTextHelper,
        // so the stored setting keeps following the sandbox; for a sandbox "/u/dev/sb", the text
        // "/u/dev/sb/work" is stored as "".
        if (workFolderText.getText().equals(defaultWorkName)){
        	mappings.put(IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, "");
        } else {
        	mappings.put(IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, workFolderText.getText());
        }

        mappings.put(IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES, additionalParamsText.getText());
        mappings.put(IDBBzUserBuildConstants.TEAM_PREFIX_QNAME, teamPrefixText.getText());

        //User preference for overwrite default prompt:
        mappings.put(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES, String.valueOf(autoOverwriteButton.getSelection()));

        // Called only after all four entries are in the map, so a caller that checks for an OK
        // return code reads a complete map.
        super.okPressed();
    }

    /**
     * Adds one labelled row. The qualified name serves both as the file's persistent-property key
     * and, as a string, as the preference key. Rows that are not text inputs get a browse button
     * and a read-only text field.
     */
    private Text createTextHelper(Composite comp, QualifiedName qn, String labelText, String tooltipText, boolean isTextInput){
        GridData gd = new GridData();


        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalAlignment = SWT.FILL;
        gd.horizontalSpan = 1;

        DBBzWidgetUtil.createLabel(comp, labelText, gd);

        gd = new GridData();
        gd.horizontalAlignment = SWT.END;
        gd.verticalAlignment = SWT.END;
        gd.horizontalSpan = 1;
        gd.verticalSpan = 2;

        Composite c = new Composite(comp, SWT.NONE);
        GridLayout l = new GridLayout();
        l.numColumns = 1;
        l.marginHeight = 0;
        l.marginWidth = 0;
        c.setLayout(l);
        c.setLayoutData(gd);
        Button newButton = null;
        if (! isTextInput) {
            newButton = DBBzWidgetUtil.createPushButton(c, Messages.UserBuildWizardPage_BrowseBuildDefButton,SWT.PUSH | SWT.CENTER, gd);
            ((GridData)newButton.getLayoutData()).widthHint = newButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
            DBBzUserBuildUtil.addBrowseButtonAccessibleListener(newButton, labelText);
        }

        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;

        if (! isTextInput) {
            gd.horizontalSpan = 1;
        } else {
            // Text inputs have no button, so the text field takes both columns.
            gd.horizontalSpan = 2;
        }

        Text newText = DBBzWidgetUtil.createText(comp, "", gd, tooltipText);
        if (! isTextInput) {
            newText.setEditable(false);
        }

        // Value from the main file's persistent property, falling back to the preference store
        String text = "";
        try {
        	// A null result means the file has no such property, so the preference store is tried;
        	// if either call throws, the field keeps the empty string.
        	text = mainFile.getPersistentProperty(qn);
        	if (text == null) {
        		if (store.getString(qn.toString()) == null || store.getString(qn.toString()).equals("")) {
	        		text = "";
	        	} else {
	        		text = store.getString(qn.toString());
	        	}
        	}
        } catch (CoreException ce) {
        	ce.printStackTrace();
        }
        newText.setText(text);
        // The data holds the loaded string, and the browse listener later replaces it with the
        // chosen remote file.
        newText.setData(text);

        if (isTextInput == false) {
            // A reference comparison, matched by the same constant that initializeFields passes
            // for the work folder.
            if (qn == IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE) {
            	// An empty stored value means the default work folder, so the field shows the
            	// sandbox path plus "/work" when a sandbox name is known.
            	if (text.equals("") && sandboxName != null && !sandboxName.equals("")) {
            		newText.setText(sandboxName + "/work");
            	}

                // newButton is non-null here because it was created in the same non-text-input
                // branch.
                newButton.addSelectionListener(getWorkListener());
            }

        }
        return newText;
    }

    private SelectionListener getWorkListener() {
        SelectionListener sl = new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent event) {}

            public void widgetSelected(SelectionEvent event) {
                SystemRemoteResourceDialog dlg = new SystemRemoteFolderDialog(getShell(), Messages.Sandbox_Browse_Dialog_Title);
                dlg.setMultipleSelectionMode(false);
                int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
                // An index of -1 means nothing is selected; the dialog then opens with no preset
                // connection.
                String remoteSystemName = selectedSystemIndex < 0 ? null : fRemoteSystem.getItem(selectedSystemIndex);
                if (remoteSystemName != null) {
                    IHost systemConnection = DBBzUserBuildUtil.getZOSSystem(remoteSystemName);
                    if (systemConnection != null) {
                        dlg.setDefaultSystemConnection(systemConnection, true);
                    }
                }
                if (dlg.open() == Window.OK) {
                    // Single-selection mode means one object comes back, which is taken to be a
                    // remote file.
                    IRemoteFile selectedFile = (IRemoteFile)dlg.getSelectedObject();
                    String sandboxPath = selectedFile.getAbsolutePath();
                    workFolderText.setText(sandboxPath);
                    workFolderText.setData(selectedFile);
                }
            }
        };
        return sl;
    }


    private SelectionListener getOverWriteCheckboxListener() {
        SelectionListener sl = new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent event) {}

            public void widgetSelected(SelectionEvent event) {
                // Each click persists the new state to the main file at once, whether or not the
                // dialog later closes with OK.
                if (autoOverwrite) {
                    autoOverwrite = false;
                    try {
						mainFile.setPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES, "false");
					} catch (CoreException e) {
						e.printStackTrace();
					}
                } else {
                    autoOverwrite = true;
                    try {
						mainFile.setPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES, "true");
					} catch (CoreException e) {
						e.printStackTrace();
					}
                }
            }
        };
        return sl;
    }




     /**
      * Returns the live map rather than a copy.
      */
     public HashMap<QualifiedName, String> getMappings() {
        return mappings;
    }
}
