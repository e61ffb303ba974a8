/*
 * Collects the settings for a user build: a z/OS connection, a build script (workspace or remote),
 * an optional encoding file, a remote sandbox folder, a work folder and a data set prefix. The
 * constructor runs setDefaults. It resolves each value from the resource's own persistent
 * property, then the project's property, then the plugin preference store. createControl then
 * seeds the widgets from those fields, so setDefaults must finish first. Browse buttons store both
 * a display path and the chosen resource object on each text field, and every change re-runs
 * validatePage. getConfiguration reads texts, objects and the remaining fields back into a
 * DBBzUserBuildConfig. Changing the connection re-resolves remote paths on the newly chosen
 * system.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.dialogs.SystemRemoteFolderDialog;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.dialogs.SystemRemoteResourceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Keeps two sets of state: widgets the user edits, and default fields that seed them.
 * getConfiguration takes the connection, script, encoding, sandbox and prefix from the widgets. It
 * takes team prefix, work folder, additional parameters and the overwrite flag from the fields.
 */
public class DBBzUserBuildWizardPage extends WizardPage {

    public static final String      COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

    // Text fields for the associated data
    protected Text fBuildScriptText;
    /**
     * Null when hasAttributeFile is true; validatePage, getConfiguration and the connection
     * listener all test for null before touching it.
     */
    protected Text attributeScriptText;
    protected Text fBuildSandboxText;
    /**
     * Items are added in the order of availableRemoteSystems, so an index from indexOf on that
     * list is also a valid combo index.
     */
    protected Combo fRemoteSystem;
    /**
     * A verify listener forces typed text to upper case, and validatePage checks the result as a
     * data set name.
     */
    protected Text pdsPrefix;

    // Default field values
    protected String defaultZOSConnectionName;

    /**
     * Holds a workspace path when isLocalBuildScript is true and a remote absolute path otherwise;
     * the connection listener rewrites it when it re-resolves a remote script.
     */
    protected String defaultBuildScriptName;
    
    /**
     * Has no widget on this page; it comes from preferences or the advanced options page and is
     * passed trimmed, with null turned into an empty string, to the configuration.
     */
    protected String defaultAdditionalScript;
    
    protected IFile defaultLocalBuildScript;
    /**
     * Set by the connection listener when a remote build script is found again on the new
     * connection, and cleared when it no longer exists there.
     */
    protected IRemoteFile defaultRemoteBuildScript;

    protected String defaultBuildSandboxName;
    /**
     * Null when the configured sandbox could not be resolved on the default connection;
     * setDefaults then also drops the sandbox name and work folder so the page starts with both
     * empty.
     */
    protected IRemoteFile defaultBuildSandbox;

    protected String defaultPDSPrefix;
    /**
     * Has no widget here; it goes straight into the configuration and may be null.
     */
    protected String defaultTeamPrefix;

    /**
     * Displays the work folder while defaultWorkString carries the value used by getConfiguration;
     * the browse and connection listeners keep the two in step.
     */
    protected Text defaultWorkText;
    protected String defaultWorkString;
    
    /**
     * Tells whether the encoding file path names a remote file; the connection listener
     * re-resolves that path only when this is true.
     */
    protected boolean isRemoteEncoding;
    
    /**
     * Becomes true only when the user picks a remote script through the browse dialog on this
     * page, so a remote script that came from the defaults is not re-resolved when the connection
     * changes.
     */
    private boolean remoteBuildScript = false;

    // available remote systems and resource to alter
    protected final List<String> availableRemoteSystems;
    /**
     * Source of the persistent properties used for defaults; the project-level checkbox appears
     * only when it is an IFile.
     */
    protected final IResource file;

    // Whether an attribute file is already set; if so the encoding file field is not shown
    protected boolean hasAttributeFile;
    
    /**
     * Resolved in setDefaults, then replaced at the end of createControl by the last stored
     * overwrite choice, and replaced again by updateAdvancedOptionsChanges.
     */
    protected boolean autoOverwrite;
    
    /**
     * Mirrors the project-level checkbox, and stays false when the resource is not a single file.
     */
    public boolean isProjectLevel;
    
    // Current object to store most recent values to pass back to dialog for MVC
    protected final DBBzUserBuildIntermediateValues intermediateValues;

    // link to the preference page
    protected Link preferencesLink;
    // global preference store
    protected IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();

    /** set if the build script is a workspace file rather than a remote one */
    private boolean isLocalBuildScript;

    /**
     * file must be assigned before setDefaults, which reads its properties; store is already
     * usable because field initializers run right after super(pageName).
     */
    public DBBzUserBuildWizardPage(String pageName, List<String> availableRemoteSystems, IResource file, DBBzUserBuildIntermediateValues intermediateValues, boolean hasAttributeFile) {
        super(pageName);
        this.availableRemoteSystems = availableRemoteSystems;
        
        this.file = file;
        this.intermediateValues = intermediateValues;
        this.hasAttributeFile = hasAttributeFile;
        isProjectLevel = false;
        setDefaults();
    }
    
    /**
     * The connection name is resolved before the sandbox lookup, which needs it. A CoreException
     * from one of the direct getPersistentProperty reads skips every later step, leaving those
     * fields null or false; the fallback helper catches its own exceptions.
     */
    protected void setDefaults() {
        try {

            // This test passes for any non-null resource, so only a null file skips the language
            // lookup.
            if (file instanceof IResource) {
                
                ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(file);
                
                if (language != null) {
                    
                    language.getName();
                    // Case-insensitive match: COBOL or PLI hides the classpath setting, any other
                    // recognised language shows it, and a file with no language leaves the
                    // preference as it was. dispose sets it back to true.
                    if (language.getName().equalsIgnoreCase("COBOL") || language.getName().equalsIgnoreCase("PLI")) {  //$NON-NLS-1$  //$NON-NLS-2$
                        
                        store.setValue("com.ibm.ftt.dbbz.integration.DBB_SHOULD_DISPLAY_CLASSPATH", "false"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    else {
                        store.setValue("com.ibm.ftt.dbbz.integration.DBB_SHOULD_DISPLAY_CLASSPATH", "true"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }
            
            // Null when the file, its project and the workspace preference are all empty.
            defaultZOSConnectionName = getSystemDefaultOrFileDefault(file,
                IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME);

            // Attempt to get the local IDZLocalBuildDef
            defaultBuildScriptName = file.getPersistentProperty(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME);

            defaultWorkString = getSystemDefaultOrFileDefault(file,
                IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE);
            
            defaultAdditionalScript = getSystemDefaultOrFileDefault(file, IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES);

            String checkVal = getSystemDefaultOrFileDefault(file,
                IDBBzUserBuildConstants.USER_BUILD_ENCODING_ISREMOTE);
           
            // A null flag means no level defines it, which is treated the same as a local encoding
            // file.
            if (checkVal != null) {
                isRemoteEncoding = checkVal.equals("true");                 //$NON-NLS-1$
            } else {
                isRemoteEncoding = false;
            }
            
            // Uses the file property first and then the workspace store keyed by the qualified
            // name's string form; the project property is not consulted. Example: no file property
            // and a store value of "true" gives autoOverwrite true.
            if (file.getPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES) != null) {
                autoOverwrite = file.getPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES).equals("true");                 //$NON-NLS-1$
            } else if (store.contains(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES.toString())) {
                autoOverwrite = store.getString(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES.toString()).equals("true");                 //$NON-NLS-1$
            } else {
                autoOverwrite = false;
            }
            
            defaultBuildScriptName = getSystemDefaultOrFileDefault(
                file, IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME);
            
            // An explicit local/remote flag wins. Without one, a remote script property makes the
            // script remote and becomes the script name; with neither, the script is treated as
            // local. Example: no flag, remote property "/u/a/build.groovy" gives
            // isLocalBuildScript false and that path as the name.
            String isLocalBuildScriptString = getSystemDefaultOrFileDefault(
                    file, IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME);
            
            if (isLocalBuildScriptString != null) {
            	isLocalBuildScript = isLocalBuildScriptString.equals("true");           //$NON-NLS-1$
            }
            else {
            	if (getSystemDefaultOrFileDefault(
                    file, IDBBzUserBuildConstants.REMOTE_BUILD_SCRIPT_QNAME) != null) {
            		
            		isLocalBuildScript = false;
            		defaultBuildScriptName = getSystemDefaultOrFileDefault(
                        file, IDBBzUserBuildConstants.REMOTE_BUILD_SCRIPT_QNAME);
            	}
            	else {
            		isLocalBuildScript = true;
            	}
            	
            }

            // Attempt to get the local IDZBuildSandbox
            defaultBuildSandboxName = getSystemDefaultOrFileDefault(
                file, IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME);

            // Returns null when the connection or sandbox name is null, when no z/OS host matches,
            // when the host has no USS file subsystem, or when the lookup fails.
            defaultBuildSandbox = getRemoteFile(defaultZOSConnectionName,
                defaultBuildSandboxName, new NullProgressMonitor());
            
            // Clearing the work folder here lets createControl derive it from the sandbox; with no
            // sandbox either, the work field starts empty.
            if (defaultBuildSandbox == null) {
                defaultBuildSandboxName = null;
                defaultWorkString = null;
            }

            // Resource and team prefixes
            defaultPDSPrefix = getSystemDefaultOrFileDefault(file, IDBBzUserBuildConstants.RESOURCE_PREFIX_QNAME);

            // Like the resource prefix, this uses the file, project and workspace fallback.
            defaultTeamPrefix = getSystemDefaultOrFileDefault(file, IDBBzUserBuildConstants.TEAM_PREFIX_QNAME);

        } catch (CoreException e) {
            LogUtil.log(Status.ERROR,
                "DBBzUserBuildWizardPage.setDefaults(): " + e.getMessage(), //$NON-NLS-1$
                "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$
        }
    }

    /**
     * Turns a workspace-relative path into an IFile handle, or returns null for a null or blank
     * path. The handle may name a file that does not exist, which is why getConfiguration checks
     * exists().
     */
    protected IFile getLocalFile(String filePath) {

        IFile localFile = null;
        if (filePath != null && filePath.trim().length() != 0) {
            localFile = ResourcesPlugin.getWorkspace().getRoot().getFile(
                new Path(filePath));
        }
        return localFile;

    }

    /*
     * 
     * This method returns the remote file given the systemConnection name (e.g. ZOS3) and the filePath
     */
    protected IRemoteFile getRemoteFile(String systemName, 
        String filePath, IProgressMonitor monitor) {

        // Stays null unless a matching host, a USS subsystem and a successful lookup are all
        // found.
        IRemoteFile remoteFile = null;
        
        // Both names are required; a null for either returns null without touching the registry.
        if (systemName != null && filePath != null) {

            IHost systemConnection = null;
            
            // Get the systemRegistry for RSEUI plug-in
            ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
            // Get all the connections in the system registry
            IHost[] hosts = registry.getHosts();
            // Find the connection with the specific connection name
            for (int i = 0; i < hosts.length; i++) {
                // Only hosts with the z/OS system type are considered; names are compared ignoring
                // case, and the first match wins.
                if (hosts[i].getSystemType() instanceof ZOSSystemType) {
                    if (hosts[i].getName().equalsIgnoreCase(systemName)) {
                        systemConnection = hosts[i];
                        break;
                    }
                }
            }
            if (systemConnection != null) {
                // We have to select the USSFileSubSystem, we have to query the
                // subsystems from the connection
                ISubSystem[] subSystems = systemConnection.getSubSystems();
                ISubSystem ss = null;
                for (ISubSystem subSystem : subSystems) {
                    // The subsystem is picked by this configuration id and then cast to
                    // IRemoteFileSubSystem for the lookup.
                    if (subSystem.getConfigurationId().equals("ibm.uss.files")) { //$NON-NLS-1$
                        ss = subSystem;
                        break;
                    }
                }
                if (ss != null) {
                    // Get the IRemoteFile
                    try {
                        // The exists() checks in the connection listener show that a non-null
                        // result can still name a missing path, so callers needing an existing
                        // file must check for it.
                        remoteFile = ((IRemoteFileSubSystem)ss).getRemoteFileObject(filePath, monitor);
                    } catch (SystemMessageException e) {
                        LogUtil.log(Status.ERROR,
                            "DBBzUserBuildWizardPage.getRemoteFolder(): " + e.getMessage(), //$NON-NLS-1$
                            "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$
                    }
                }
            }
        }
        return remoteFile;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {
        // Everything gets created with this as the parent
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setFont(parent.getFont());
        // Dialog-unit conversions depend on the parent's font, so this follows setFont and comes
        // before any widget sizing.
        initializeDialogUnits(parent);
        GridLayout layout = new GridLayout();
        // Two unequal columns: each row pair puts a label over a text field on the left and a
        // browse button on the right.
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        composite.setLayout(layout);
        GridData gd = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(gd);

        // Create the remote system dropdown
        gd = new GridData(GridData.FILL_HORIZONTAL);
        // A small width hint keeps long paths from widening the page's preferred size, while
        // FILL_HORIZONTAL still stretches the field.
        gd.widthHint = 25;
        gd.horizontalSpan = 2;

        fRemoteSystem = DBBzWidgetUtil.createCombo(composite,
        	Messages.UserBuildWizardPage_Select_System, gd, ""); //$NON-NLS-1$
        for (int i = 0; i < availableRemoteSystems.size(); i++) {
            fRemoteSystem.add(availableRemoteSystems.get(i));
        }

        // Select the default connection, otherwise the first one
        int indx = availableRemoteSystems.indexOf(defaultZOSConnectionName);
        // The default connection is chosen when it is in the list, otherwise index 0. With an
        // empty list SWT ignores the select, and validatePage reports the missing connection.
        if (indx != -1) {
            fRemoteSystem.select(indx);
        } else {
            fRemoteSystem.select(0);
        }

        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalAlignment = GridData.FILL; // Fill the label column
        gd.horizontalSpan = 1;
        
        Label currentLabel = DBBzWidgetUtil.createLabel(composite, Messages.UserBuildWizardPage_Select_Build_Script, gd);
        
        gd = new GridData();
        gd.horizontalAlignment = GridData.END; // Align the button area to the end of the column
        gd.verticalAlignment    = GridData.END;
        gd.horizontalSpan = 1;
        // Spanning two rows lets this button cell sit beside both the label and its text field,
        // which pushes the text field into the left column of the next row.
        gd.verticalSpan = 2;
        
        Composite c = new Composite(composite, SWT.NONE);
        GridLayout l = new GridLayout();
        l.numColumns = 1;
        l.marginHeight = 0;
        l.marginWidth = 0;
        c.setLayout(l);
        c.setLayoutData(gd);
        
        gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
        gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
        gd.horizontalSpan = 1;
        gd.verticalSpan = 1;
        
        // Create the build script browse button
        Button changeBuildScriptButton = DBBzWidgetUtil.createPushButton(c, Messages.UserBuildWizardPage_BrowseBuildDefButton, SWT.END, gd);
        // The listener sets both the path text and the resource object, keeping the two consistent
        // for getConfiguration.
        changeBuildScriptButton.addSelectionListener(changeBuildScriptListener());
        ((GridData)changeBuildScriptButton.getLayoutData()).widthHint = changeBuildScriptButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        
        // Set accessibility text
        DBBzUserBuildUtil.addBrowseButtonAccessibleListener(changeBuildScriptButton, currentLabel.getText());

        // Build script select area
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalSpan = 1;
        fBuildScriptText = DBBzWidgetUtil.createText(composite, "", gd, Messages.UserBuildWizardPage_BuildScriptTooltip); //$NON-NLS-1$
        
        // Make the label uneditable
        fBuildScriptText.setEditable(false);
        // Set the build def label
        fBuildScriptText.setText(defaultBuildScriptName == null ? "" : defaultBuildScriptName); //$NON-NLS-1$
        // The widget data holds an IFile for a local script or an IRemoteFile, possibly null, for
        // a remote one. The browse dialog and getConfiguration read this data, so it must match
        // the text.
        if (isLocalBuildScript) {
        	fBuildScriptText.setData(getLocalFile(defaultBuildScriptName));
        }
		else {
			// Resolves against the default connection name read from preferences, which the combo
			// already shows whenever that name is in the list.
			fBuildScriptText.setData(getRemoteFile(defaultZOSConnectionName, defaultBuildScriptName, new NullProgressMonitor()));
		}
        
        // The field is read-only, so changes come only from setText in the listeners; each one
        // re-runs validation and updates page completion.
        fBuildScriptText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DBBzUserBuildWizardPage.this.setPageComplete(validatePage());
            }
        });
        
        // When an attribute file already exists, the encoding row is not built at all.
        if (!hasAttributeFile) {
            
            gd = new GridData(GridData.FILL_HORIZONTAL);
            gd.widthHint = 25;
            gd.horizontalAlignment = GridData.FILL; // Fill the label column
            gd.horizontalSpan = 1;
        
            currentLabel = DBBzWidgetUtil.createLabel(composite, Messages.UserBuildWizardPage_Select_Encoding_File, gd);
        
            gd = new GridData();
            gd.horizontalAlignment = GridData.END; // Align the button area to the end of the column
            gd.verticalAlignment    = GridData.END;
            gd.horizontalSpan = 1;
            gd.verticalSpan = 2;
            
            c = new Composite(composite, SWT.NONE);
            l = new GridLayout();
            l.numColumns = 1;
            l.marginHeight = 0;
            l.marginWidth = 0;
            c.setLayout(l);
            c.setLayoutData(gd);
            
            gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
            gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
            gd.horizontalSpan = 1;
            gd.verticalSpan = 1;
        
            // Create the encoding file browse button
            Button changeAttributeButton = DBBzWidgetUtil.createPushButton(c, Messages.UserBuildWizardPage_BrowseBuildDefButton, SWT.END, gd);
            changeAttributeButton.addSelectionListener(changeAttributeScriptListener());
            ((GridData)changeAttributeButton.getLayoutData()).widthHint = changeAttributeButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
            
            // Set accessibility text
            DBBzUserBuildUtil.addBrowseButtonAccessibleListener(changeAttributeButton, currentLabel.getText());
				
            // Attribute select area
            gd = new GridData(GridData.FILL_HORIZONTAL);
            gd.widthHint = 25;
            gd.horizontalSpan = 1;
            attributeScriptText = DBBzWidgetUtil.createText(composite, "", gd, Messages.UserBuildPreferencePage_Attribute_File_ToolTip); //$NON-NLS-1$
            attributeScriptText.setEditable(false);
            // Looks only at the file and project properties, not the workspace preference store.
            String attributeText = getProjectDefaultOrFileDefault(file, IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES);
            attributeScriptText.setText(attributeText == null ? "" : attributeText);
            attributeScriptText.addModifyListener(new ModifyListener() {

                public void modifyText(ModifyEvent e) {

                    DBBzUserBuildWizardPage.this.setPageComplete(validatePage());
                }
            });
            
        } else {
            // A null here marks the encoding row as absent for validation, configuration and the
            // connection listener.
            attributeScriptText = null;
        }

        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalAlignment = GridData.FILL; // Fill the label column
        gd.horizontalSpan = 1;
        
        currentLabel = DBBzWidgetUtil.createLabel(composite, Messages.UserBuildWizardPage_Enter_Sandbox, gd);
        
        gd = new GridData();
        gd.horizontalAlignment = GridData.END; // Align the button area to the end of the column
        gd.verticalAlignment    = GridData.END;
        gd.horizontalSpan = 1;
        gd.verticalSpan = 2;
        
        c = new Composite(composite, SWT.NONE);
        l = new GridLayout();
        l.numColumns = 1;
        l.marginHeight = 0;
        l.marginWidth = 0;
        c.setLayout(l);
        c.setLayoutData(gd);
        
        gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
        gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
        gd.horizontalSpan = 1;
        gd.verticalSpan = 1;
        
        // Create the sandbox browse button
        Button changeDefinitionButton = DBBzWidgetUtil.createPushButton(c, Messages.UserBuildWizardPage_BrowseBuildDefButton, SWT.END, gd);
        changeDefinitionButton.addSelectionListener(changeDefinitionListener());
        ((GridData)changeDefinitionButton.getLayoutData()).widthHint = changeDefinitionButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        
        // Set accessibility text
        DBBzUserBuildUtil.addBrowseButtonAccessibleListener(changeDefinitionButton, currentLabel.getText());
        
        // Sandbox select area
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalSpan = 1;
        fBuildSandboxText = DBBzWidgetUtil.createText(composite, "", gd, Messages.UserBuildWizardPage_BuildSandboxTooltip); //$NON-NLS-1$
        fBuildSandboxText.setEditable(false);
        fBuildSandboxText.setText(defaultBuildSandboxName == null ? "" //$NON-NLS-1$
            : defaultBuildSandboxName);
        // May be null when setDefaults could not resolve the sandbox; the text is then empty too.
        fBuildSandboxText.setData(defaultBuildSandbox);
        fBuildSandboxText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DBBzUserBuildWizardPage.this.setPageComplete(validatePage());
            }
        });

        // Default the work folder to a work subfolder of the sandbox
		if (defaultWorkString == null || defaultWorkString.equals("")) { //$NON-NLS-1$
			// Only fills a work folder when none is configured. Example: sandbox "/u/user/sb"
			// gives "/u/user/sb/work"; no sandbox gives an empty string.
			if (defaultBuildSandboxName != null) {
				defaultWorkString = defaultBuildSandboxName + "/" + "work"; //$NON-NLS-1$  //$NON-NLS-2$
			} else {
				defaultWorkString = "";
			}
		}
        
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalAlignment = GridData.FILL; // Fill the label column
        gd.horizontalSpan = 1;
        
        currentLabel = DBBzWidgetUtil.createLabel(composite, Messages.UserBuildWizardPage_Select_Work_Folder, gd);
        
        gd = new GridData();
        gd.horizontalAlignment = GridData.END; // Align the button area to the end of the column
        gd.verticalAlignment    = GridData.END;
        gd.horizontalSpan = 1;
        gd.verticalSpan = 2;
        
        c = new Composite(composite, SWT.NONE);
        l = new GridLayout();
        l.numColumns = 1;
        l.marginHeight = 0;
        l.marginWidth = 0;
        c.setLayout(l);
        c.setLayoutData(gd);
        
        gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
        gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
        gd.horizontalSpan = 1;
        gd.verticalSpan = 1;
        
        // Create the work folder browse button
        Button changeWorkButton = DBBzWidgetUtil.createPushButton(c, Messages.UserBuildWizardPage_BrowseBuildDefButton, SWT.END, gd);
        changeWorkButton.addSelectionListener(changeWorkListener());
        ((GridData)changeWorkButton.getLayoutData()).widthHint = changeWorkButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        
        // Set accessibility text
        DBBzUserBuildUtil.addBrowseButtonAccessibleListener(changeWorkButton, currentLabel.getText());
        
        // Work folder select area
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalSpan = 1;
        defaultWorkText = DBBzWidgetUtil.createText(composite, "", gd, Messages.UserBuildWizardPage_Work_Folder_Tooltip); //$NON-NLS-1$
        defaultWorkText.setEditable(false);
        defaultWorkText.setText(defaultWorkString == null ? "" : defaultWorkString); //$NON-NLS-1$
        // Starts with the sandbox object as its data; the work browse and connection listeners
        // replace it with the work folder's own object. getConfiguration uses defaultWorkString,
        // not this data.
        defaultWorkText.setData(defaultBuildSandbox);
        defaultWorkText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
            	DBBzUserBuildWizardPage.this.setPageComplete(validatePage());
            }
        });

        // Add the pds prefix field
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 25;
        gd.horizontalSpan = 2;
        
        // The helper receives the label text and an empty tooltip; the real tooltip is set on the
        // next line.
        pdsPrefix = DBBzWidgetUtil.createText(composite, Messages.UserBuildWizardPage_PDSPrefix, gd, ""); //$NON-NLS-1$
        pdsPrefix.setToolTipText(Messages.UserBuildWizardPage_PDSPrefix_Tooltip);
        pdsPrefix.setText(defaultPDSPrefix == null ? "" : defaultPDSPrefix); //$NON-NLS-1$

        pdsPrefix.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Upper-cases inserted text before it reaches the field; typing "abc" stores
                // "ABC", so the data set name check sees upper case.
                e.text = e.text.toUpperCase();
            }
        });

        pdsPrefix.addListener(SWT.Modify, new Listener() {

            public void handleEvent(Event event) {

                DBBzUserBuildWizardPage.this.setPageComplete(validatePage());
            }
        });
        
        // An empty two-column composite that fills a full row; its layout data is replaced a few
        // lines below with one spanning both columns.
        c = new Composite(composite, SWT.NONE);
        l = new GridLayout(2, false);
        l.numColumns = 2;
        l.marginHeight = 5;
        l.marginWidth = 0;
        c.setLayout(l);
        c.setLayoutData(gd);
        
        gd = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
        gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
        gd.horizontalSpan = 2;
        gd.verticalSpan = 1;
        c.setLayoutData(gd);
        
        // The project-level option appears only for a single file, and isProjectLevel tracks the
        // checkbox state.
        if (file instanceof IFile) {
        	final Button projectButton = DBBzWidgetUtil.createCheckBox(composite, Messages.UserBuildWizardPage_Project_Level_Default);
	        projectButton.addSelectionListener(new SelectionListener() {
	        	public void widgetDefaultSelected(SelectionEvent arg0) {
	        	}

	        	public void widgetSelected(SelectionEvent arg0) {
	        		isProjectLevel = projectButton.getSelection();
	        	}
	        });
        } else {
        	isProjectLevel = false;
        }
        
        
        // The link opens the plugin's preference page from within the wizard.
        preferencesLink = new Link(composite, SWT.NONE);
        preferencesLink.setText(Messages.UserBuildWizard_Preferences_Link);
        preferencesLink.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                DBBzUserBuildUtil.presentPreferencePage();
            }
        });

        // Added after every field exists, because the listener reads and rewrites all of the path
        // fields.
        fRemoteSystem.addSelectionListener(createDropdownListener());
          
        // validatePage sets an error message on failure, so clearing first and validating after
        // leaves the first problem visible.
        setErrorMessage(null);
        setPageComplete(validatePage());
        setMessage(null);
        setControl(composite);

        // last overwrite value
        autoOverwrite = store.getBoolean("com.ibm.ftt.dbbz.integration.LAST_OVERWRITE"); //$NON-NLS-1$
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.idz.dbb.cshelp.Configure_user_build"); //$NON-NLS-1$
    }

    /**
     * Takes four values from the advanced page's mappings. The overwrite entry must be present,
     * because equals is called on it; missing work or parameter entries become null and
     * getConfiguration turns them into empty strings.
     */
    protected void updateAdvancedOptionsChanges(DBBzUserBuildAdvancedOptionsPage page) {
        HashMap<QualifiedName, String> mappings = page.getMappings();

        defaultTeamPrefix = mappings.get(IDBBzUserBuildConstants.TEAM_PREFIX_QNAME);
        defaultWorkString = mappings.get(IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE);
        defaultAdditionalScript = mappings.get(IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES);
        autoOverwrite = mappings.get(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES).equals("true");         //$NON-NLS-1$
    }

    /**
     * Checks, in order: connection list, build script, encoding file (when shown), sandbox, prefix
     * present, then prefix validity. It stops at the first failure, so only that problem's message
     * is shown, and each passed step clears the message.
     */
    protected boolean validatePage() {
        // Validate selection list
        if (fRemoteSystem.getItemCount() == 0) {
            setErrorMessage(Messages.UserBuildWizardPage_RemoteSystem_Empty);
            return false;
        } else {
            setErrorMessage(null);
        }

        // Validate build definition text entry
        if (fBuildScriptText.getText().trim().length() == 0) {
            setErrorMessage(Messages.UserBuildWizardPage_Error_No_Build_Script);
            return false;
        }
        setErrorMessage(null);

        if (attributeScriptText != null && attributeScriptText.getText().trim().length() == 0) {
            setErrorMessage(Messages.UserBuildWizardPage_Error_No_Encoding_File);
            return false;
        }
        setErrorMessage(null);

        // Validate sandbox text entry
        if (fBuildSandboxText.getText().trim().length() == 0) {
            setErrorMessage(Messages.UserBuildWizardPage_Error_No_Sandbox);
            return false;
        }
        setErrorMessage(null);

        // Validate PDS resource prefix text entry
        if (pdsPrefix.getText().trim().length() == 0) {
            setErrorMessage(Messages.UserBuildWizardPage_PDSPrefix_Empty);
            return false;
        }

        setErrorMessage(null);

        // The prefix is validated as a data set name for this fixed codepage.
        String codepage = "IBM-037"; //$NON-NLS-1$

        int rc = IMVSNameValidator.singleton.validateDataSetName(
            pdsPrefix.getText(), codepage);
        // A non-zero return code is turned into the validator's own message text.
        if (rc != 0) {
            setErrorMessage(IMVSNameValidator.singleton.getErrorMessage(rc));
            return false;
        }
        setErrorMessage(null);
        // All earlier checks have passed by this point, so this condition holds and the page is
        // complete.
        if (fRemoteSystem.getItemCount() > 0
            && fBuildScriptText.getText().trim().length() != 0
            && fBuildSandboxText.getText().trim().length() != 0
            && pdsPrefix.getText().trim().length() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the user build configuration from the values on this page
     */
    public DBBzUserBuildConfig getConfiguration() {

    	// Null or blank values become empty strings so the trim calls in the constructor arguments
    	// below cannot fail.
    	if (defaultAdditionalScript == null || defaultAdditionalScript.trim().length() == 0) {
    		defaultAdditionalScript = ""; //$NON-NLS-1$
    	}

    	if (defaultWorkString == null) {
    		defaultWorkString = ""; //$NON-NLS-1$
    	}
    	
        String systemName = null;

        // Uses the combo selection while the combo has items, otherwise the default connection
        // name from preferences.
        if (fRemoteSystem != null && fRemoteSystem.getItemCount() != 0) {
            int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
            systemName = fRemoteSystem.getItem(selectedSystemIndex);
        } else {
            systemName = defaultZOSConnectionName;
        }
        
        // For an existing workspace script, its parent folder's full workspace path goes into the
        // shared intermediate values. Example: "/proj/build/build.groovy" records "/proj/build".
        if (fBuildScriptText.getData() instanceof IFile) {
            IFile buildScript = (IFile)fBuildScriptText.getData();
            if (buildScript != null && buildScript.exists()) {
                String buildScriptFolder = buildScript.getParent().getFullPath().toString();
                intermediateValues.setBuildScriptFolder(buildScriptFolder);
            }
        }
        
        // The two calls differ only in the encoding path, which is null when the encoding row was
        // not built.
        if (attributeScriptText != null) {
            return new DBBzUserBuildConfig(systemName,
                fBuildScriptText.getText().trim(), fBuildScriptText.getData(),
                fBuildSandboxText.getText().trim(),
                (IRemoteFile) fBuildSandboxText.getData(),
                pdsPrefix.getText().trim(), defaultTeamPrefix, 
                attributeScriptText.getText().trim(), autoOverwrite, defaultWorkString.trim(), isRemoteEncoding, defaultAdditionalScript.trim());
        } else {
            return new DBBzUserBuildConfig(systemName,
                    fBuildScriptText.getText().trim(), fBuildScriptText.getData(), 
                    fBuildSandboxText.getText().trim(), 
                    (IRemoteFile) fBuildSandboxText.getData(),
                    pdsPrefix.getText().trim(), defaultTeamPrefix, 
                    null, autoOverwrite, defaultWorkString.trim(), isRemoteEncoding, defaultAdditionalScript.trim());
        }
    }

    public void setFocus() {

        // Initial focus goes to the connection combo.
        fRemoteSystem.setFocus();
    }

    /**
     * Opens the script selection dialog with the current script object and selected connection. On
     * OK it replaces the text and object, and records whether the choice is remote for the
     * connection listener.
     */
    public SelectionListener changeBuildScriptListener() {

        SelectionListener buttonListener = null;

        if (buttonListener == null) {

            buttonListener = new SelectionListener() {

                public void widgetDefaultSelected(SelectionEvent e) {

                }

                public void widgetSelected(SelectionEvent e) {

                	DBBzSelectBuildScriptDialog dlg = new DBBzSelectBuildScriptDialog(fBuildScriptText.getData(), getSystemName(), getShell());
                	
                	if (dlg.open() == Window.OK) {
                		if (dlg.isScriptLocal()) {
                        	IFile localFile = dlg.getLocalFile();
                        	// Local scripts are shown by their full workspace path in OS form.
                        	fBuildScriptText.setText(localFile.getFullPath().toOSString());
                        	fBuildScriptText.setData(localFile);
                        	remoteBuildScript = false;
                        } else {
                            IRemoteFile remoteFile = dlg.getRemoteFile();
		                	fBuildScriptText.setText(remoteFile.getAbsolutePath());
		                	fBuildScriptText.setData(remoteFile);
		                	remoteBuildScript = true;
                        }
                	}
                }
            };
        }
        return buttonListener;
    }
    
    /**
     * Like the script listener, but the dialog works in attribute mode, and the choice also sets
     * isRemoteEncoding, which both getConfiguration and the connection listener use.
     */
    protected SelectionListener changeAttributeScriptListener() {

        SelectionListener buttonListener = null;

        if (buttonListener == null) {

            buttonListener = new SelectionListener() {

                public void widgetDefaultSelected(SelectionEvent e) {

                }

                public void widgetSelected(SelectionEvent e) {

    				DBBzSelectBuildScriptDialog dlg = new DBBzSelectBuildScriptDialog(attributeScriptText.getData(), getSystemName(), getShell(), Messages.DBBzSelectEncodingDialog_Browse_Local);
    				dlg.setAttribute(true);
    				if (dlg.open() == Window.OK) {
    					if (dlg.isScriptLocal()) {
    						IFile localFile = dlg.getLocalFile();
    						isRemoteEncoding = false;
    						attributeScriptText.setText(localFile.getFullPath().toOSString());
    						attributeScriptText.setData(localFile);
    					} else {
    						IRemoteFile remoteFile = dlg.getRemoteFile();
    						isRemoteEncoding = true;
    						attributeScriptText.setText(remoteFile.getAbsolutePath());
    						attributeScriptText.setData(remoteFile);
    					}
    					
    				}
                }
            };
        }
        return buttonListener;
    }
    
    protected SelectionListener changeDefinitionListener() {

        SelectionListener buttonListener = null;

        if (buttonListener == null) {
            buttonListener = new SelectionListener() {
                public void widgetDefaultSelected(SelectionEvent e) {

                }

                // Opens a single-selection remote folder dialog, preselecting the connection
                // chosen in the combo when that name maps to a z/OS host.
                public void widgetSelected(SelectionEvent e) {
                    
                    // Remote folder browser
                    SystemRemoteResourceDialog dlg = new SystemRemoteFolderDialog(
                        getShell(), Messages.Sandbox_Browse_Dialog_Title);

                    dlg.setMultipleSelectionMode(false);
                    
                    // Preselect the chosen connection
                    int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
                    // An index of -1 means nothing is selected, so no default connection is given
                    // to the dialog.
                    String remoteSystemName = selectedSystemIndex < 0 ? null :
                        fRemoteSystem.getItem(selectedSystemIndex);
                    if (remoteSystemName != null) {                    
                        IHost systemConnection = DBBzUserBuildUtil.getZOSSystem(remoteSystemName);
                        if (systemConnection != null) {
                            dlg.setDefaultSystemConnection(systemConnection, true);
                        }
                    }
                    
                    if (dlg.open() == Window.OK) {
                        // The folder dialog's selection is treated as an IRemoteFile; its absolute
                        // path becomes the sandbox text.
                        IRemoteFile o = (IRemoteFile) dlg.getSelectedObject();
                        String sandboxPath = o.getAbsolutePath();
                        fBuildSandboxText.setText(sandboxPath);
                        fBuildSandboxText.setData(o);
						// A work folder is derived only while none is set; once one exists,
						// picking a new sandbox leaves it alone. Example: sandbox "/u/x/sb" with
						// no work folder sets "/u/x/sb/work".
						if (defaultWorkString == null || defaultWorkString.equals("")) { //$NON-NLS-1$
							if ((fBuildSandboxText.getText() != null) && !(fBuildSandboxText.getText().equals(""))) { //$NON-NLS-1$
								defaultWorkString = fBuildSandboxText.getText() + "/"+ "work"; //$NON-NLS-1$//$NON-NLS-2$
							} else {
								defaultWorkString = ""; //$NON-NLS-1$
							}
							defaultWorkText.setText(defaultWorkString);
						}
                    }
                }
            };
        }
        return buttonListener;
    }
    
    protected SelectionListener changeWorkListener() {
    	
        SelectionListener buttonListener = null;

        if (buttonListener == null) {
            buttonListener = new SelectionListener() {
                public void widgetDefaultSelected(SelectionEvent e) {

                }

                // Same remote folder dialog as the sandbox browse; the choice updates the work
                // text, its object and defaultWorkString together.
                public void widgetSelected(SelectionEvent e) {                    
                    // Remote folder browser
                    SystemRemoteResourceDialog dlg = new SystemRemoteFolderDialog(
                        getShell(), Messages.Sandbox_Browse_Dialog_Title);

                    dlg.setMultipleSelectionMode(false);

                    // Preselect the chosen connection
                    int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
                    String remoteSystemName = selectedSystemIndex < 0 ? null :
                        fRemoteSystem.getItem(selectedSystemIndex);
                    if (remoteSystemName != null) {                    
                        IHost systemConnection = DBBzUserBuildUtil.getZOSSystem(remoteSystemName);
                        if (systemConnection != null) {
                            dlg.setDefaultSystemConnection(systemConnection, true);
                        }
                    }
                    if (dlg.open() == Window.OK) {
                        IRemoteFile o = (IRemoteFile) dlg.getSelectedObject();
                        String sandboxPath = o.getAbsolutePath();
                        defaultWorkText.setText(sandboxPath);
                        defaultWorkText.setData(o);
                        defaultWorkString = sandboxPath;
                    }
                }
            };
        }
        return buttonListener;
    }
    
    /**
     * Copies local files picked in a native dialog into the project's location, line by line, then
     * refreshes the workspace so the new files appear as resources.
     */
    protected SelectionListener copyLocalFilesListener() {

        SelectionListener buttonListener = null;

        if (buttonListener == null) {
            buttonListener = new SelectionListener() {
                public void widgetDefaultSelected(SelectionEvent e) {

                }

                public void widgetSelected(SelectionEvent e) {

                	// open returns null when the dialog is cancelled, and then nothing is copied.
                	FileDialog fd = new FileDialog(new Shell(), SWT.MULTI);
                	if (fd.open() == null) {
                		return;
                	}
                	String[] result = fd.getFileNames();
                	String thisWorkspace = file.getProject().getRawLocation().toString();
                	BufferedReader br;
					PrintWriter pw;
					try {
						// Inside this loop, file is the selected name string and shadows the
						// resource field used just above.
						for (String file : result) {
	                		File source = new File(fd.getFilterPath() + System.getProperty("file.separator") + file); //$NON-NLS-1$
	                		File destination;
	                		// For a name that contains a separator, only the part from its last
	                		// separator on is appended to the project location. Example:
	                		// "sub/a.cbl" becomes "<location>/a.cbl".
	                		if (file.indexOf(System.getProperty("file.separator")) >= 0) { //$NON-NLS-1$
	                			destination = new File(thisWorkspace + file.substring(file.lastIndexOf(System.getProperty("file.separator")))); //$NON-NLS-1$
	                		} else {
	                			destination = new File(thisWorkspace + System.getProperty("file.separator") + file); //$NON-NLS-1$
	                			destination.createNewFile();
	                		}
							// Reading and writing by line rewrites line endings to the platform
							// separator and uses the default charset on both sides.
							br = new BufferedReader(new FileReader(source));					
							pw = new PrintWriter(new FileWriter(destination));						
							String line;
							while ((line = br.readLine()) != null) {
								pw.println(line);
							}
							pw.close();
							br.close();
						}
						// Refreshes the whole workspace tree so the copied files are picked up as
						// resources.
						ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
					} catch (FileNotFoundException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					} catch (NullPointerException ex) {
						ex.printStackTrace();
					} catch (CoreException e1) {
						e1.printStackTrace();
					}
                }
            };
        }
        return buttonListener;
    }
    
	protected String getSystemName() {
		int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
		// Returns null when nothing is selected; the dialogs accept that as "no connection".
		return selectedSystemIndex < 0 ? null
				: fRemoteSystem.getItem(selectedSystemIndex);
	}

	@Override
	public void dispose() {
		// Restores the classpath display flag that setDefaults may have turned off for COBOL or
		// PLI, so other pages show it again.
		store.setValue("com.ibm.ftt.dbbz.integration.DBB_SHOULD_DISPLAY_CLASSPATH", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		super.dispose();
	}

	/**
	 * Empty strings count as unset. Example: file "" and project "X" with workspace "Y" gives "X";
	 * file and project empty with workspace "Y" gives "Y"; all empty gives null. getString returns
	 * "" for a key the store does not hold.
	 */
	protected String getSystemDefaultOrFileDefault(IResource f, QualifiedName qn) {

		String workspaceDefault = store.getString(qn.toString());
		String fileDefault = null;

		fileDefault = getProjectDefaultOrFileDefault(f, qn);

		if (fileDefault != null && !fileDefault.isEmpty()) {
			return fileDefault;
		} else if (workspaceDefault != null && !workspaceDefault.isEmpty()) {
			return workspaceDefault;
		} else {

			return null;
		}
	}

	/**
	 * The file's own property wins over the project's, and empty values count as unset. A failed
	 * project read is printed, and the project value stays null.
	 */
	protected String getProjectDefaultOrFileDefault(IResource f, QualifiedName qn) {
		String projectDefault = null;
		try {
			projectDefault = f.getProject().getPersistentProperty(qn);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}

		String fileDefault = null;
		try {
			fileDefault = f.getPersistentProperty(qn);
		} catch (CoreException e) {

			// If reading the file property fails, a non-null project value is returned as is, even
			// when it is empty; otherwise the method falls through and returns null.
			if (projectDefault != null) {
				return projectDefault;
			}
		}
		if (fileDefault != null && !fileDefault.isEmpty()) {
			return fileDefault;
		} else if (projectDefault != null && !projectDefault.isEmpty()) {
			return projectDefault;
		} else {
			return null;
		}
	}

	/**
	 * On a connection change, re-resolves the sandbox, a remotely picked build script, a remote
	 * encoding file and the work folder on the new system. A path that exists is refreshed, one
	 * that is missing is cleared, and a lookup returning null reselects the previous connection
	 * and stops.
	 */
	private SelectionListener createDropdownListener() {
		return new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				
				String newDefaultZOSConnectionName = fRemoteSystem.getItem(fRemoteSystem.getSelectionIndex());
				
				// Finds the USS file subsystem of the newly selected z/OS connection; every lookup
				// below uses it.
				IRemoteFileSubSystem system = DBBzUserBuildUtil.getUSSFileSubSystem(DBBzUserBuildUtil.getZOSSystem(newDefaultZOSConnectionName));
				IPath filePath = null;
				
				if (fBuildSandboxText.getText() != null && !(fBuildSandboxText.getText().equals(""))) { //$NON-NLS-1$
					
					filePath = new Path(fBuildSandboxText.getText());
					IRemoteFile remoteFolder = null;
					
					try {
						// Any exception during lookup is printed and leaves remoteFolder null,
						// which takes the revert branch.
						remoteFolder = system.getRemoteFileObject(filePath.toString(), null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (remoteFolder != null && remoteFolder.exists()) {
						fBuildSandboxText.setData(remoteFolder);
						fBuildSandboxText.setText(remoteFolder.getAbsolutePath());
						defaultBuildSandbox = remoteFolder;
					} else if (remoteFolder == null) {
						
						// Returning here leaves defaultZOSConnectionName unchanged, so that name
						// still serves as the fallback for the next change.
						fRemoteSystem.select(fRemoteSystem.indexOf(defaultZOSConnectionName));
						
						return;
					} else {
						// The sandbox is missing on the new system; clearing it makes validatePage
						// mark the page incomplete until a new sandbox is chosen.
						fBuildSandboxText.setText("");
						fBuildSandboxText.setData(null);
					}
				}

				String remoteScript = null;
				
				remoteScript = fBuildScriptText.getText();
				
				// Workspace scripts are independent of the connection, so only scripts picked
				// remotely in this session are looked up again.
				if (remoteBuildScript && remoteScript != null && !remoteScript.equals("")) { //$NON-NLS-1$
					
					IRemoteFile remoteBuildScript = null;
					filePath = new Path(remoteScript);
					
					try {
						remoteBuildScript = system.getRemoteFileObject(filePath.toString(), null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (remoteBuildScript != null && remoteBuildScript.exists()) {
						fBuildScriptText.setData(remoteBuildScript);
						fBuildScriptText.setText(remoteBuildScript.getAbsolutePath());
						// Keeps the default fields in sync with the re-resolved script so later
						// reads see the new system's object.
						defaultRemoteBuildScript = remoteBuildScript;
						defaultBuildScriptName = remoteBuildScript.getAbsolutePath();
					} else if (remoteBuildScript == null) {
						
						fRemoteSystem.select(fRemoteSystem.indexOf(defaultZOSConnectionName));
						
						return;
					} else {
						
						fBuildScriptText.setData(null);
						fBuildScriptText.setText("");
						defaultRemoteBuildScript = null;
						defaultBuildScriptName = "";
					}
				}
					
				// Runs only when an encoding row exists, the file is remote and a path is set; a
				// local encoding file needs no lookup.
				if (attributeScriptText != null && isRemoteEncoding && !attributeScriptText.getText().equals("")) { //$NON-NLS-1$
					
					IRemoteFile remoteAttributesPath = null;
					
					filePath = new Path(attributeScriptText.getText().toString());
					try {
						remoteAttributesPath = system.getRemoteFileObject(filePath.toString(), null);
					} catch (SystemMessageException e) {
						e.printStackTrace();
					}
					
					if (remoteAttributesPath != null && remoteAttributesPath.exists()) {
						
						attributeScriptText.setData(remoteAttributesPath);
						attributeScriptText.setText(remoteAttributesPath.getAbsolutePath());
					} else if (remoteAttributesPath == null) {
						
						fRemoteSystem.select(fRemoteSystem.indexOf(defaultZOSConnectionName));
						
						return;
					} else {
						attributeScriptText.setData(null);
						attributeScriptText.setText("");
					}
				}
				
				IPath workPath = null;
				
				// An empty work folder needs no lookup; a missing one is cleared to null, which
				// getConfiguration turns into an empty string.
				if (defaultWorkText.getText() != null && !(defaultWorkText.getText().equals(""))) { //$NON-NLS-1$
					workPath = new Path(defaultWorkText.getText());
					IRemoteFile remoteFolder = null;
					
					try {
						remoteFolder = system.getRemoteFileObject(workPath.toString(), null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (remoteFolder != null && remoteFolder.exists()) {
						
						defaultWorkText.setData(remoteFolder);
						defaultWorkText.setText(remoteFolder.getAbsolutePath());
						defaultWorkString = remoteFolder.getAbsolutePath();
					} else if (remoteFolder == null) {
						
						fRemoteSystem.select(fRemoteSystem.indexOf(defaultZOSConnectionName));
					
						return;
					} else {
						defaultWorkText.setText("");
						defaultWorkText.setData(null);
						defaultWorkString = null;
					}
				}

				// Reached only when every lookup succeeded or was skipped; the new selection
				// becomes the connection a later failed lookup reverts to.
				defaultZOSConnectionName = fRemoteSystem.getItem(fRemoteSystem.getSelectionIndex());
			}
		};
	}
}
