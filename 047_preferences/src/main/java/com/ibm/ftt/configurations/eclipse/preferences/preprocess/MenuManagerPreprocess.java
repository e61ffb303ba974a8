/*
 * Rewrites a comma-separated preference value that lists local files. Each listed file is uploaded
 * to the host. Each entry is then replaced by that file's location on the host. The store and the
 * host container path both come from the registry, so they are looked up once before the loop. The
 * upload and the rewrite then run in turn for each entry.
 */
package com.ibm.ftt.configurations.eclipse.preferences.preprocess;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.eclipse.preferences.PreferenceChangedElement;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;

import java.io.File;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public class MenuManagerPreprocess implements  IConfigurationConstants {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Each comma-separated token must contain ":::". If it does not, indexOf returns -1 and
	 * substring throws.
	 */
	public static void preProcess(PreferenceChangedElement event, ISubSystem subSystem) {

		String value = event.getPreferenceValue();
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		IConfigurationStore configStore = configRegistry.getStore(
				ConfigurationUtils.getStoreId("com.ibm.ftt.configurations.EclipsePreferences", subSystem.getHostAliasName()), //$NON-NLS-1$
				subSystem
		);

		// Looks up the key-mapping file for this host alias. Its element gives the container path
		// that serves as both the upload target and the prefix of the rewritten paths.
		KeyMappingConfigurationFile keyMappingConfigFile = (KeyMappingConfigurationFile) (Object) configRegistry.findConfigurationFile(
				"com.ibm.ftt.configurations.keymapping","", //$NON-NLS-1$ //$NON-NLS-2$
                subSystem.getHostAliasName());
    	KeyMappingElement element = keyMappingConfigFile.getKeyMappingElement("com.ibm.ftt.configurations.EclipsePreferences"); //$NON-NLS-1$
        
		// Only commas separate entries, so an empty value skips the loop and ends as an empty
		// string.
		StringTokenizer tokenizer = new StringTokenizer(value,","); //$NON-NLS-1$
		
		String newValue = ""; //$NON-NLS-1$
		while (tokenizer.hasMoreTokens()) {
			String menuPath = tokenizer.nextToken();
			
			// Only the text before the first ":::" is used as the local path. The rest of the
			// token is dropped and replaced by a fixed suffix.
			int idx = menuPath.indexOf(":::"); //$NON-NLS-1$
			String path = menuPath.substring(0,idx);
			
			File iofile = new File(path);
			try
			{
				/*
				 * use name of file
				 */
				String[] fileNames = {iofile.getName()};
				String parentOfFile = iofile.getParent();
				// The file is uploaded from its parent directory under its own name into the
				// container path.
				configStore.uploadMultiple(parentOfFile,element.getContainerPath(), fileNames, "UTF-8"); //$NON-NLS-1$
			} catch (SystemMessageException e)
			{
				// A failed upload is only logged, and the entry is still rewritten to its host
				// location.
				LogUtil.log(IStatus.ERROR, "Exception in uploadMultiple","com.ibm.ftt.configurations.core", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			//change the location to the new location on the host
			if (newValue.length() == 0)
			{				
				//prefix with "\\\\"
				newValue = new StringBuilder("\\\\").append(subSystem.getHost().getHostName()).append((element.getContainerPath())).append("/").append(iofile.getName()).append(":::").append("2").append(",").toString(); //$NON-NLS-1$
			}			
			else {				
				//prefix with "\\\\"
				newValue = new StringBuilder((newValue)).append(",").append("\\\\").append(subSystem.getHost().getHostName()).append((element.getContainerPath())).append("/").append(iofile.getName()).append(":::").append("2").toString(); //$NON-NLS-1$
			}
		}
				
		// For example, "C:/m/a.xml:::1" on host h with container "/u/cfg" becomes
		// \\h/u/cfg/a.xml:::2 followed by a comma.
		event.setPreferenceValue(newValue);		
	}		
}
