/*
 * After a preference is applied, rereads the local org.eclipse.ui.pref copy and writes its
 * defaultPerspectiveId entry into the org.eclipse.ui instance-scope node. It then sets that id as
 * the workbench's default perspective. The file is located through the registered
 * EclipsePreferences configuration file, so that file's local path must already hold the
 * downloaded copy. Every failure is caught and logged.
 */
package com.ibm.ftt.configurations.eclipse.preferences.postprocess;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.eclipse.preferences.EclipsePreferencesConfigurationFile;
import com.ibm.ftt.configurations.eclipse.preferences.EclipsePreferencesReader;
import com.ibm.ftt.configurations.eclipse.preferences.PreferenceChangedElement;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IEclipsePreferencesPostprocess;

import java.io.File;
import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.registry.PerspectiveRegistry;

public class PerspectivesPreferences implements IEclipsePreferencesPostprocess, IConfigurationConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * Serves both as the instance-scope node name and, with .pref appended, as the name of the
	 * local file that is read.
	 */
	String org_eclipse_ui_className = "org.eclipse.ui";
	public PerspectivesPreferences() {
		
	}
	
	/**
	 * The passed value is not used, because the perspective id is always taken from the file. A
	 * missing file or a missing defaultPerspectiveId entry makes this call a no-op.
	 */
	public void postProcess(String modifiedPreferenceValue) {
		try {    				  
			// Find locally saved org.eclipse.ui.pref
			ConfigurationClassRegistry configClassRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
			EclipsePreferencesConfigurationFile preferencesConfigFile = 
				(EclipsePreferencesConfigurationFile) configClassRegistry.getConfigurationFileClass("com.ibm.ftt.configurations.EclipsePreferences");
						
			String localFile = preferencesConfigFile.getLocalPath() + File.separator + org_eclipse_ui_className+".pref";
			File local = new File(localFile);
			if (!local.exists()) {
				// org.eclipse.ui.pref file does not exist
				return;
			} else {
				// Read all the preferences in org.eclipse.ui.pref
				EclipsePreferencesReader reader = new EclipsePreferencesReader();
				HashMap<String, PreferenceChangedElement> preferenceChangedSet = reader.loadPreferences(localFile);
				
				PreferenceChangedElement element = preferenceChangedSet.get("defaultPerspectiveId");
				if (element == null ) {
					return;
				}
				// Save the default perspective into the instance scope
				InstanceScope instanceScope = new InstanceScope();
				IEclipsePreferences pluginNode = instanceScope.getNode(org_eclipse_ui_className);
				// The java.util.prefs contract rejects a null value with NullPointerException, and
				// the catch below logs it.
				pluginNode.put(element.getPreferenceKey(), element.getPreferenceValue());
				pluginNode.flush();	
			
				// PlatformUI.getWorkbench throws IllegalStateException when no workbench is
				// running, and that too ends in the log.
				IWorkbench workbench = PlatformUI.getWorkbench();
				PerspectiveRegistry perspectiveRegistry = (PerspectiveRegistry)workbench.getPerspectiveRegistry();
				// Set default startup perspective for the workspace 
				perspectiveRegistry.setDefaultPerspective(element.getPreferenceValue());

			}					
		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR, "Exception in applying PerspectivesPreferences", "com.ibm.ftt.configurations.core",  e);
		} 
		
	}
	
    
}
