/*
 * Workbench export wizard that builds pages for the connected hosts and, on finish, merges each
 * page's key mapping edits into its key mapping configuration file, then exports that file and the
 * configuration files marked for export. addPages stops with a message when there is no host or
 * more than one primary host, records the primary host name on the project, and builds each page
 * through the registered page class's (IHost, boolean, boolean) constructor. A primary host gets
 * two linked pages and every other host gets one. performFinish walks the pages, asks before
 * binding a group id when none is set, and runs ExportConfigurationFilesThread under a busy
 * indicator; performCancel clears the files chosen for export.
 */
package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationExportWizardPage;
import com.ibm.ftt.configurations.file.ConcatenatedConfigurationFiles;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingUtils;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingXMLTransformer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class ExportWizard extends Wizard implements IExportWizard, IConfigurationConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The first 2 × (primary count) slots hold linked page pairs, followed by one slot per other
	 * host; it stays null if addPages returns early.
	 */
	IConfigurationExportWizardPage[] exportPages;
	
	public ExportWizard() {
	}

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		this.setWindowTitle(ConfigurationsCoreResources.ExportWindowTitle);
	}
	
	public void addPages() {
		super.addPages();
		// Check whether any data connection has been established
		IHost[] primarySystems = ConfigurationUtils.getHosts(10, true); 
		IHost[] systems = ConfigurationUtils.getHosts(11, true);
		
		// Each early return leaves exportPages null and adds no pages, which performCancel checks
		// for.
		if (primarySystems.length == 0 && systems.length == 0) {
			displayMessage(ConfigurationsCoreResources.ExportConfigurationFile, ConfigurationsCoreResources.Message_NoActiveConnection, MessageType.Information);
			return ;
		}
		else if (primarySystems.length > 1) {
			displayMessage(ConfigurationsCoreResources.ExportConfigurationFile, ConfigurationsCoreResources.Message_ExportTwoPrimary, MessageType.Information);
			return ;
		}
		else if (primarySystems.length != 0) {
			// Check whether current selection is consistent with previous selection
			IProject project = ConfigurationCacheManager.getProject();
			QualifiedName qName = new QualifiedName("com.ibm.ftt.configurations.core", "primary.system"); //$NON-NLS-1$ //$NON-NLS-2$
			try {
				String lastPrimarySystem;				
				lastPrimarySystem = project.getPersistentProperty(qName);
				// Warns when the stored primary host differs from the current one, then stores the
				// current name so the next export compares against it.
				if (lastPrimarySystem != null && !lastPrimarySystem.equals(primarySystems[0].getHostName()))
					displayMessage(ConfigurationsCoreResources.ExportConfigurationFile, NLS.bind(ConfigurationsCoreResources.Message_ExportLastPrimary, lastPrimarySystem, primarySystems[0]), MessageType.Information);
				project.setPersistentProperty(qName, primarySystems[0].getHostName());
			} catch (CoreException e) {
			}
			
		}
		// Create customized page
		exportPages = new IConfigurationExportWizardPage[2 * primarySystems.length + systems.length];
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		try
		{
			
			Class[] types = {IHost.class, boolean.class, boolean.class};
			// j moves by two per primary host and k keeps the first page of the pair; for i = 0,
			// pages go to slots 0 and 1 and j ends at 2.
			for (int i = 0, j = 0, k = 0; i < primarySystems.length; i++) {
				// The registry returns a page instance, and only its class is used to construct
				// fresh pages for this host.
				IConfigurationExportWizardPage wizardPageClass=configRegistry.getWizardPage(ConfigurationUtils.getActiveStoreId(primarySystems[i].getAliasName()));				
				Constructor constructor = wizardPageClass.getClass().getConstructor(types);				
				// The first page of a pair is built with (TRUE, FALSE) and its partner with
				// (FALSE, TRUE); each is then given the other through setExportWizardPage.
				exportPages[j] = (IConfigurationExportWizardPage) constructor.newInstance(primarySystems[i], Boolean.TRUE, Boolean.FALSE);	
				this.addPage(exportPages[j]);
				k = j++;
				exportPages[j] = (IConfigurationExportWizardPage) constructor.newInstance(primarySystems[i], Boolean.FALSE, Boolean.TRUE);	
				this.addPage(exportPages[j]);
				exportPages[k].setExportWizardPage(exportPages[j]);
				exportPages[j++].setExportWizardPage(exportPages[k]);
			}
			
			for (int i = 0; i < systems.length; i++) {
				IConfigurationExportWizardPage wizardPageClass=configRegistry.getWizardPage(ConfigurationUtils.getActiveStoreId(systems[i].getAliasName()));				
				Constructor constructor = wizardPageClass.getClass().getConstructor(types);				
				// Other hosts follow the pairs, built with both flags FALSE.
				exportPages[2 * primarySystems.length + i] = (IConfigurationExportWizardPage) constructor.newInstance(systems[i], Boolean.FALSE, Boolean.FALSE);	
				this.addPage(exportPages[2 * primarySystems.length + i]);
			}
		}
		catch (Throwable exc) {
			LogUtil.log(IStatus.ERROR, "Exception when creating WizardPage instance", "com.ibm.ftt.configurations.core", exc); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}
	
	public boolean performFinish() {
		exportConfigurationFiles();
		// Always returns true, so the wizard closes; export failures are caught and traced inside
		// exportConfigurationFiles.
		return true;
	}
	
	protected void exportConfigurationFiles() {
		try {		
			// i counts slots and skips pages flagged as split, while j indexes the page whose data
			// is exported; for a primary page the next page's mappings are merged into the same
			// key mapping file and j steps past that partner.
			for (int i = 0, j = 0; i < exportPages.length; i++) {
				if (exportPages[i].isSplit()) // If this page is split, do not process it
					continue;
				KeyMappingConfigurationFile keyConfigFile = (KeyMappingConfigurationFile) exportPages[j].getKeyMappingConfigurationFile();
				HashMap<String, KeyMappingElement> modifiedMappings = exportPages[j].getKeyMappings();
				if (exportPages[j].isPrimarySystem()) {
					KeyMappingUtils.mergeKeyMappings(keyConfigFile, modifiedMappings);
					KeyMappingUtils.mergeKeyMappings(keyConfigFile, exportPages[j + 1].getKeyMappings());
					j++;
				}
				else
					KeyMappingUtils.mergeKeyMappings(keyConfigFile, modifiedMappings);
				// Check whether there is a group id selected for this system
				if (!ConfigurationUtils.isConfigurationGroupSelected((ConfigurationUtils.getSubsystem(exportPages[j].getHost())))) {
					// The message names the page's group id, or "default" when it is null or
					// empty.
					boolean ok = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), ConfigurationsCoreResources.ExportConfigurationFile, NLS.bind(ConfigurationsCoreResources.Message_ExportWorkspaceBounded, getGroupId(exportPages[j].getSelectedGroupId())));
					// Declining skips the export for this page and moves j on.
					if (ok == false) {
						j++;
						continue;
					}
					// Binds the chosen group id to the host's subsystem before exporting, so the
					// export reads the bound group.
					ConfigurationUtils.setConfigurationGroupId(exportPages[j].getSelectedGroupId(), ConfigurationUtils.getSubsystem(exportPages[j].getHost()));
				}
				// BusyIndicator.showWhile calls run() directly on the current UI thread, so the
				// export runs synchronously and no new thread is started.
				BusyIndicator.showWhile(this.getShell().getDisplay(), new ExportConfigurationFilesThread(keyConfigFile));
				j++;
			}
		}
		catch (Throwable exc) {
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, //$NON-NLS-1$
					System.getProperty("line.separator") + ConfigurationUtils.blanks(40) +						 //$NON-NLS-1$
					"Exception while exporting configuration files " ,exc);										 //$NON-NLS-1$
		}
		
	}	
	
	/**
	 * Used only for the confirmation text, so an unset group reads "default".
	 */
	private String getGroupId(String groupId) {
		if (groupId == null || groupId.equals(""))
			return "default";
		return groupId;
	}
	
	/**
	 * syncExec runs the dialog on the UI thread and blocks the caller until it closes; any type
	 * other than Information shows an error dialog.
	 */
	public static void displayMessage(String title, String message, MessageType type) {
		final String titletext = title;
		final String messagetext = message;

		Display display = PlatformUI.getWorkbench().getDisplay();
		
		display.syncExec(new Runnable() {
			public void run() {
				if (type == MessageType.Information)
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), titletext, messagetext);
				else
					MessageDialog.openError(Display.getCurrent().getActiveShell(), titletext, messagetext);
			}
		});
	}
		
    public boolean performCancel(){      
      ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
      if (exportPages == null)
      	return true;
      	// Walks the same page slots, and for each element of the page's key mapping file clears
      	// the files chosen for export.
      	for (int i = 0, j = 0; i < exportPages.length; i++) {
    		KeyMappingConfigurationFile keyConfigFile = (KeyMappingConfigurationFile) exportPages[j].getKeyMappingConfigurationFile();
    		HashMap<String, KeyMappingElement> keyMappings = keyConfigFile.getKeyMappings();
    		Iterator entries = keyMappings.entrySet().iterator();
    		while (entries.hasNext()) {
    			Map.Entry entry = (Map.Entry) entries.next();
    			KeyMappingElement element = (KeyMappingElement) entry.getValue();
    			ISubSystem subSystem = keyConfigFile.getSubSystem();
        		// Clean all selected group id's files
    			if (ConfigurationUtils.isGroupConcatenationCapabilityEnabled()) {
    			    // With group concatenation, the base file under the empty group id is cleared,
    			    // and then the page's selected group, which must not be null, is cleared when
    			    // it is non-empty.
    			    ConfigurationFile configFile = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), "", subSystem); //$NON-NLS-1$
    			    if (configFile != null) {
    			    	configFile.clearSelectedFilesForExport();
    			    }
    			    String groupId = exportPages[j].getSelectedGroupId();
    			    if (!groupId.equals("")) { //$NON-NLS-1$
    			    	configFile  = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), groupId, subSystem);
    			        if (configFile != null) {
    			        	configFile.clearSelectedFilesForExport();
    			        }
    			    }
    			}
    			else { // Clean unselected files in this configuration file
    				// Without concatenation, only the file under the key mapping file's own group
    				// is cleared.
    				ConfigurationFile configFile  = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), keyConfigFile.getGroupId(), subSystem);
            		if (configFile != null) {
            			configFile.clearSelectedFilesForExport();
                    }         		
        		}
    		}
    		j++;
    	}    
      return true;
    }
	/**
	 * Export steps for one key mapping file, handed to BusyIndicator as a Runnable.
	 */
	class ExportConfigurationFilesThread extends Thread {
		
		KeyMappingConfigurationFile keyConfigFile;
		public ExportConfigurationFilesThread(KeyMappingConfigurationFile keyConfigFile) {
			this.keyConfigFile = keyConfigFile;
		}
		
		public void run() {
			try {
				ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
				HashMap<String, KeyMappingElement> keyMappings = keyConfigFile.getKeyMappings();
				// Need to output keymapping element to keymapping.xml
				KeyMappingXMLTransformer.createKeyMappingFile(keyConfigFile.getGroupId(), keyMappings, keyConfigFile.getLocalPath() + File.separator + "keymapping.xml"); //$NON-NLS-1$
				keyConfigFile.export();
				Iterator entries = keyMappings.entrySet().iterator();
				while (entries.hasNext()) {
					Map.Entry entry = (Map.Entry) entries.next();
					KeyMappingElement element = (KeyMappingElement) entry.getValue();
					String key = (String) entry.getKey();
					// Only FILE elements flagged to be exported are processed; all other entries
					// are skipped.
					if (element.getKeyElementType() == KeyElementType.FILE) {
						if (element.isTobeExported()) {
							ISubSystem subSystem = keyConfigFile.getSubSystem();
							// Using group concatenation
							if (ConfigurationUtils.isGroupConcatenationCapabilityEnabled()) {
								// The base file, under the empty group id, and the file for the
								// subsystem's configured group are exported together under the key
								// mapping file's group id.
								ConcatenatedConfigurationFiles concatenatedConfigFiles = new ConcatenatedConfigurationFiles(element.getFileId());
								ConfigurationFile configFile = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), "", subSystem); //$NON-NLS-1$
								concatenatedConfigFiles.addConfigurationFile("", configFile); //$NON-NLS-1$
								
								String groupId = ConfigurationUtils.getConfigurationGroupId(subSystem);
								if (!groupId.equals("")) { //$NON-NLS-1$
									configFile  = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), groupId, subSystem);
									concatenatedConfigFiles.addConfigurationFile(groupId, configFile);
								}
								// A SystemMessageException for one file is swallowed, and the loop
								// goes on to the next element.
								try {
									concatenatedConfigFiles.export(keyConfigFile.getGroupId());
								} catch (SystemMessageException e) {
								}
							}
							// Without group concatenation, export the file of the key mapping's group
							else {
								ConfigurationFile configFile = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), keyConfigFile.getGroupId(), subSystem);
								configFile.export();
							}
						}
					}
				}
			}
			
			catch (Throwable exc) {
				Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, //$NON-NLS-1$
						System.getProperty("line.separator") + ConfigurationUtils.blanks(40) +						 //$NON-NLS-1$
						"Exception while exporting configuration files " ,exc);										 //$NON-NLS-1$
			}	
		}
	}
}
