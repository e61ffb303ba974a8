/*
 * Builds an Eclipse preference page for the default user-build settings: a z/OS system, a build
 * script and encoding file (local or remote), sandbox and work folders, prefixes, extra parameters
 * and an overwrite flag. createContents collects the MVS system names, builds the widgets through
 * initializeFields, then getDefaults copies stored values into them. performOk writes the widgets
 * back and saves the plugin's scoped store. textMapping, which links each text widget to its
 * preference key, is the shared state those steps walk. Browse buttons put a chosen path in a
 * field's text and the chosen resource in its data, which performOk reads for the build script.
 */
package com.ibm.ftt.dbbz.integration.preference;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;
import com.ibm.ftt.dbbz.integration.wizards.DBBzSelectBuildScriptDialog;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.PreferencePage;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class DBBzUserBuildDefaultBuildPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	
	/**
	 * Filled in createContents before initializeFields runs, because createCombo adds these names
	 * to the combo.
	 */
	private List<String> availableRemoteSystems;
	private Text buildScriptText, encodingText;
	private Text sandboxText;
	private Text buildHlqText;
	private Combo fRemoteSystem;
	private Text workFolderText;
	private Text teamPrefixText;
	private Text additionalParamsText;
	/**
	 * Flipped by the checkbox listener on each click; performOk saves this flag rather than
	 * reading the checkbox.
	 */
	private boolean autoOverwrite;
	/**
	 * Changed only by the encoding field's browse dialog: true after picking a remote file, false
	 * after a local one. It is stored as the string "true" or "false".
	 */
	public boolean isRemoteEncoding;
	/**
	 * Maps each created Text widget to its preference key. createField fills it, so it must exist
	 * before initializeFields is called.
	 */
	private HashMap<Text, QualifiedName> textMapping;
	private Button checkbox;
	
	/**
	 * The cast expects the plugin's store to be a ScopedPreferenceStore, whose save method
	 * performOk calls.
	 */
	private ScopedPreferenceStore store = 
		(ScopedPreferenceStore)DBBzIntegrationPlugin.getDefault().getPreferenceStore();
	
	public Control createContents(Composite parent) {	
		
		textMapping = new HashMap<Text, QualifiedName>();
		
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
		
		availableRemoteSystems = new ArrayList<String>();
		
		for (int i = 0; i < systems.length; i++) {
			availableRemoteSystems.add(systems[i].getName());
		}

		// create page
		setTitle(Messages.UserBuildSetDefaultsWizardPage_Title);
		setMessage(Messages.UserBuildSetDefaultsWizardPage_Title);
		
		initializeDialogUnits(parent);
		
		// create top composite
		Composite container = new Composite(parent, SWT.NULL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalAlignment = GridData.FILL; 
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(gd);

		// create primary composite for contents
		Composite comp = new Composite(container, SWT.NULL); 
			
		comp.setLayout(new GridLayout(2, false));
		comp.setLayoutData(gd);
		
		// initialize fields
		initializeFields(comp);
		
		// Must follow initializeFields, since it reads the checkbox, the combo items and the
		// entries in textMapping.
		getDefaults();

		// validate fields
		setValid(true);
		
		
		return container;
	}
	

	private void getDefaults() {
		
		if (store.contains(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES.toString()))
		{
			// Any stored value other than exactly "true" gives false.
			autoOverwrite = store.getString(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES.toString()).equals("true");
		 	checkbox.setSelection(autoOverwrite);
		}
			
		if (store.contains("com.ibm.ftt.dbbz.integration.USER_BUILD_ISREMOTEENCODING"))
		{
			isRemoteEncoding = store.getString("com.ibm.ftt.dbbz.integration.USER_BUILD_ISREMOTEENCODING").equals("true");
		}
		
		if (store.contains(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME.toString()))
		{			
			String [] items = fRemoteSystem.getItems();
			int i = 0;
			for (String item : items) {
				// Every matching item is selected in turn, so the last match wins. With no match,
				// the combo keeps the index 0 set by createCombo.
				if (item.equals(store.getString(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME.toString())))
					fRemoteSystem.select(i);
	
				i++;
			}
		}
		
		for(Map.Entry<Text, QualifiedName> e : textMapping.entrySet())
		{
			if (store.contains(e.getValue().toString()))
			{
				// Only the text is restored, not the data. An untouched build script field
				// therefore keeps null data, and performOk leaves its stored path alone.
				e.getKey().setText(store.getString(e.getValue().toString()));
			}
		}
	}
	
	public boolean performOk()
	{
		// An empty list or no selection stores an empty system name.
		if (fRemoteSystem.getItems().length > 0 && fRemoteSystem.getSelectionIndex() != -1)
			store.setValue(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME.toString(), fRemoteSystem.getItem(fRemoteSystem.getSelectionIndex()));
		else
			store.setValue(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME.toString(), "");
	
			
			store.setValue(IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES.toString(), this.autoOverwrite ? "true":"false");
			store.setValue("com.ibm.ftt.dbbz.integration.USER_BUILD_ISREMOTEENCODING", this.isRemoteEncoding ? "true":"false");
			
			for(Map.Entry<Text, QualifiedName> e : textMapping.entrySet())
			{
				if (e.getKey().getText() == null) {
					continue;
				}
				// The build script needs its path and a local/remote flag, both taken from the
				// widget's data. Every other field simply stores its text.
				if (e.getValue().toString().equals(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME.toString()))
				{
					// Null data means the value was only loaded from the store and never browsed.
					if (e.getKey().getData() == null && e.getKey().getText() != null)
					{
						// no new selection, keep the stored build script
					}
					else if (e.getKey().getData() instanceof IFile)
					{
						// A workspace file is stored as its full workspace path, with the flag
						// "true" marking it as local.
						store.setValue(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME.toString(),
							((IFile)e.getKey().getData()).getFullPath().toOSString());
						store.setValue(IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME.toString(), "true");
					}
					else if (e.getKey().getData() instanceof IRemoteFile)
					{
						// A remote file is stored as its absolute remote path, with the flag
						// "false".
						String filepath = ((IRemoteFile)e.getKey().getData()).getAbsolutePath();
						store.setValue(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME.toString(), filepath);
						store.setValue(IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME.toString(), "false");
					}
					else
					{
						// Any other data, such as the empty string set by performDefaults, stores
						// an empty path and marks it local.
						store.setValue(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME.toString(),
							"");
						store.setValue(IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME.toString(), "true");
					}
				}
				else
					store.setValue(e.getValue().toString(), e.getKey().getText());
			}
			
			// persist the preferences
			try {
				// If saving fails, performOk returns false, so the page does not accept the OK.
				store.save();
			}catch(IOException i) {
				i.printStackTrace();
				return false;
			}
			
			return true;
	}
	
	public void initializeFields(Composite comp)
	{
		// create the fields
		createCombo(comp);
		// An empty popup title marks the build script field. LocalRemoteClickListener uses it to
		// choose the dialog constructor and to leave isRemoteEncoding unchanged. The encoding
		// field passes a title, so its choice updates isRemoteEncoding. Fields created with false
		// get no browse button.
		createField(comp, IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME, Messages.UserBuildWizardPage_Select_Build_Script, Messages.UserBuildWizardPage_BuildScriptTooltip, buildScriptText, true, "");
		createField(comp, IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES, Messages.UserBuildWizardPage_Select_Encoding_File, Messages.UserBuildPreferencePage_Attribute_File_ToolTip, encodingText, true, Messages.UserBuildWizardPage_BuildDefSelectWizardTitle);
		createField(comp, IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME, Messages.UserBuildWizardPage_Enter_Sandbox, Messages.UserBuildWizardPage_BuildSandboxTooltip, sandboxText, true, Messages.Sandbox_Browse_Dialog_Title);
		createField(comp, IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, Messages.UserBuildWizardPage_Select_Work_Folder, Messages.UserBuildWizardPage_Work_Folder_Tooltip, workFolderText, true, Messages.Sandbox_Browse_Dialog_Title);
		createField(comp, IDBBzUserBuildConstants.RESOURCE_PREFIX_QNAME, Messages.UserBuildWizardPage_PDSPrefix, Messages.UserBuildWizardPage_PDSPrefix_Tooltip, buildHlqText, false, null);
		createField(comp, IDBBzUserBuildConstants.TEAM_PREFIX_QNAME, Messages.UserBuildWizardPage_TeamPrefix, Messages.UserBuildWizardPage_TeamPrefix_Tooltip, teamPrefixText, false, null);
		createField(comp, IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES, Messages.UserBuildWizardPage_AdditionalScripts, Messages.UserBuildWizardPage_AdditionalScriptsTooltip, additionalParamsText, false, null);
		
		// The initial selection comes from autoOverwrite, which is still false at this point;
		// getDefaults later syncs both from the store.
		checkbox = DBBzWidgetUtil.createCheckBox(comp,  Messages.UserBuildWizardPage_Overwrite_Checkbox,  Messages.UserBuildWizardPage_Overwrite_Tooltip, getOverWriteCheckboxListener(), this.autoOverwrite);
	}
		
	/**
	 * The Text passed in is replaced by a newly created widget, so the created field is reached
	 * only through textMapping. popupTitle goes to the browse listener.
	 */
	public void createField(Composite comp, QualifiedName qn, String labelText, String tooltipText, Text targetText, boolean hasButton, String popupTitle)
	{
		GridData gd = new GridData();
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		gd.horizontalAlignment = GridData.FILL;
		
		gd.horizontalSpan = 1;
		DBBzWidgetUtil.createLabel(comp, labelText, gd);
		
		gd = new GridData();
		
		gd.horizontalAlignment = GridData.END;
		gd.verticalAlignment = GridData.END;
		
		gd.horizontalSpan = 1;
		// Spanning two rows lets the button composite sit beside both the label row and the text
		// row.
		gd.verticalSpan = 2;
		
		Composite c = new Composite(comp, SWT.NONE);
		
		// create the layout
		GridLayout l = new GridLayout();
		l.numColumns = 1;
		l.marginHeight = 0;
		l.marginWidth = 0;
		
		// set the layout and the layout data
		c.setLayout(l);
		c.setLayoutData(gd);
		
		Button newButton = null;
		if (hasButton)
		{	
			
			newButton = DBBzWidgetUtil.createPushButton(c, 
				Messages.UserBuildWizardPage_BrowseBuildDefButton, 
					SWT.PUSH | SWT.CENTER, gd);		
					
			
			((GridData)newButton.getLayoutData()).widthHint =
				newButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			
			DBBzUserBuildUtil.addBrowseButtonAccessibleListener(newButton, labelText);	
		}
			
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		// With a button, the text takes one column next to the button composite; without one, it
		// spans both columns of the grid.
		if (hasButton)
			gd.horizontalSpan = 1;
		else
			gd.horizontalSpan = 2;
		
		targetText = DBBzWidgetUtil.createText(comp, "", gd, tooltipText);
		
		// Browse fields are read-only, so their values come only from a dialog or the store. The
		// build script and encoding fields accept a local or remote file; the others take a remote
		// folder.
		if (hasButton && (qn.equals(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME) || qn.equals(IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES)))
		{
			targetText.setEditable(false);
			newButton.addSelectionListener(new LocalRemoteClickListener(targetText, popupTitle));
		}
		else if(hasButton)
		{
			targetText.setEditable(false);
			newButton.addSelectionListener(new RemoteClickListener(targetText, popupTitle));
		}
		
		// Each entry is handled on its own, so the unordered iteration of the HashMap does not
		// affect the values loaded or saved.
		textMapping.put(targetText, qn);
	}
	
	private void createCombo(Composite composite) {
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		gd.horizontalSpan = 2;
		
		fRemoteSystem = 
			DBBzWidgetUtil.createCombo(composite, 
				Messages.UserBuildWizardPage_Select_System, gd, "");
	
		for (int i = 0; i < availableRemoteSystems.size(); i++)
			fRemoteSystem.add(availableRemoteSystems.get(i));	
	
		// Preselecting the first system gives the combo a selection even when nothing is stored.
		if (fRemoteSystem.getItemCount() > 0)
			fRemoteSystem.select(0);
	}
	
	public DBBzUserBuildConfig getConfiguration() {
		return null;
	}
	
	/**
	 * Opens DBBzSelectBuildScriptDialog for the build script or encoding field. The chosen file's
	 * path goes into the text, and the IFile or IRemoteFile goes into the widget's data.
	 */
	private class LocalRemoteClickListener implements SelectionListener
	{

		Text target;
		String title;
		
		public LocalRemoteClickListener(Text target, String title)
		{
			this.target = target;
			this.title = title;
		}
		
		public void widgetDefaultSelected(SelectionEvent event) {
		}

		public void widgetSelected(SelectionEvent event) {
			if (target == null)
				return;
			
			// A negative index means no system is selected; null is then passed to the dialog.
			int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
			
			DBBzSelectBuildScriptDialog dlg = null;
			
			if (title.equals(""))
			{
				dlg = new DBBzSelectBuildScriptDialog(
					target.getData(),
					selectedSystemIndex < 0 ? null : fRemoteSystem.getItem(selectedSystemIndex), 
					getShell());
			}
			else
			{
				dlg = new DBBzSelectBuildScriptDialog(
						target.getData(),
						selectedSystemIndex < 0 ? null : fRemoteSystem.getItem(selectedSystemIndex), 
						getShell(), title);
			}
			 
			// Cancelling leaves both text and data unchanged.
			if (dlg.open() == Window.OK)
			{
				if (dlg.isScriptLocal())
				{
					IFile localFile = dlg.getLocalFile();
					// The title is non-empty only for the encoding field, so the build script
					// choice never changes isRemoteEncoding.
					if (!title.equals(""))
						isRemoteEncoding = false;
					target.setText(localFile.getFullPath().toOSString());
					target.setData(localFile);
				}
				else
				{
					IRemoteFile remoteFile = dlg.getRemoteFile();
					if (!title.equals(""))
						isRemoteEncoding = true;
					target.setText(remoteFile.getAbsolutePath());
					target.setData(remoteFile);
				}
			}
			
		}
		
	}
	
	private class RemoteClickListener implements SelectionListener
	{
		Text targetText;
		String title;
		
		
		public RemoteClickListener(Text targetText, String title)
		{
			this.targetText = targetText;
			this.title = title;
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		public void widgetSelected(SelectionEvent e) {
			// Opens a single-selection remote folder dialog, defaulting to the system chosen in
			// the combo when it can be resolved.
			final SystemRemoteResourceDialog dlg = new SystemRemoteFolderDialog(getShell(), title);
			
			// allow only single selections
			dlg.setMultipleSelectionMode(false);
			
			// get selected system from combo
			int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
				
			// get system name
			String remoteSystemName = selectedSystemIndex < 0 ? null : fRemoteSystem.getItem(selectedSystemIndex);
			// Stays null when no system is selected or getZOSSystem finds none; the dialog then
			// opens without a default connection.
			IHost systemConnection = null;
			
			// set selected system in dialog
			if (remoteSystemName != null) {
				
				// get system 
				systemConnection = 
					DBBzUserBuildUtil.getZOSSystem(
						remoteSystemName);
				
				// if not null, set in dialog
				if (systemConnection != null)
					dlg.setDefaultSystemConnection(systemConnection, true);
			}
				
			// take the selected folder
			if (dlg.open() == Dialog.OK) {
				// For these folder fields, performOk saves only the text; the object is kept in
				// data just like the file fields.
				IRemoteFile o = (IRemoteFile) dlg.getSelectedObject();
				
				String sandboxPath = o.getAbsolutePath();
				
				targetText.setText(sandboxPath);
				targetText.setData(o);
			}
			
		}
		
	}
	
	private SelectionListener getOverWriteCheckboxListener(){
		return new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent event) {
			}

			public void widgetSelected(SelectionEvent event) {
				// Toggles rather than reading the checkbox, so it matches the checkbox only while
				// both started equal, which getDefaults ensures.
				if(autoOverwrite)
					autoOverwrite = false;		
				else
					autoOverwrite = true;
				
			}
		};
	}
	public void init(IWorkbench workbench) {
	}
	
	public void performDefaults()
	{
		// Resets the system to the first entry, matching the initial choice made in createCombo.
		if (fRemoteSystem.getItemCount() > 0)
		{
			fRemoteSystem.deselectAll();
			fRemoteSystem.select(0);
		}
		
		for(Map.Entry<Text, QualifiedName> e : textMapping.entrySet())
		{
			e.getKey().setText("");
			// Setting the data to an empty string rather than null makes performOk take its final
			// build-script branch. That stores an empty path flagged as local instead of keeping
			// the old script.
			e.getKey().setData("");
		}
		
		autoOverwrite = false;
		checkbox.setSelection(false);

	}
	
}
