/*
 * Bundle activator for the integration plug-in. On start it records itself in a static field so
 * getDefault works, then registers default values for the user build preferences and the dataset
 * mapping preference. On stop it clears that field. The static log overloads wrap a message or
 * throwable in an ERROR status and all pass it to LogUtil.log.
 */
package com.ibm.ftt.dbbz.integration;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.preference.DBBzUserBuildPreferenceHelper;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class DBBzIntegrationPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Ltd. 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";  //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.ftt.dbbz.integration"; //$NON-NLS-1$

	private static DBBzIntegrationPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// This must come before the next line, because getDefault returns this field and would
		// still be null without it.
		plugin = this;
		// setDefault only sets the fallback for each key, so values the user has already stored
		// are kept.
		IPreferenceStore store = getDefault().getPreferenceStore();
		store.setDefault("com.ibm.ftt.dbbz.integration.EXTENSIONS_TOFILTER_PENDINGCHANGES", DBBzUserBuildUtil.getDefaultExtensionsToCheck()); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.dbbz.integration.DBB_HOME", DBBzUserBuildUtil.getDefaultDBBHome()); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.dbbz.integration.GROOVY_VERSION", DBBzUserBuildUtil.getDefaultGroovyVersion()); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.dbbz.integration.GROOVY_PARAMETERS", DBBzUserBuildUtil.getDefaultGroovyParameters()); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.dbbz.integration.DBB_CLASSPATH", DBBzUserBuildUtil.getDefaultDBBClasspath()); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.dbbz.integration.JAVA_PROPERTIES", DBBzUserBuildUtil.getDefaultJavaProperties()); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE", DBBzUserBuildUtil.getDefaultAttributeFile()); //$NON-NLS-1$
		// The dataset mapping default is written through the preference helper rather than
		// directly into this store.
		DBBzUserBuildPreferenceHelper.setDefaultDatasetMapppingPreference(DBBzUserBuildUtil.getDefaultDatasetMappingPreference());
	}
	
	public void stop(BundleContext context) throws Exception {
		// After stop, getDefault returns null until the bundle is started again.
		plugin = null;
		super.stop(context);
	}
	
	public static DBBzIntegrationPlugin getDefault() {
		return plugin;
	}

	public void log(String message, Throwable e) {
		log(
			new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK, message, e)); 
	}
			
	public static void log(Throwable e) {
		String message = e.getMessage();
		// A throwable with no message is logged with an empty string, so the Status is never built
		// with a null message.
		if (message == null) {
			message = "";
		}
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR,
				message, e)); 
	}

	/**
	 * Logs an error message to the ILogger. 
	 */
	public static void log(String message) {
		if (message == null) {
			message = "";
		}
		log(new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR,
				message, null)); 
	}

	/**
	 * Logs an error message to the ILogger. 
	 */
	public static void log(IStatus status) {
		// Every static log overload ends here.
		LogUtil.log(status);
	}

	/**
	 * Provides a means to the Plug-in identification string (i.e.:
	 * the Plug-in ID)
	 * @return string containing the Plug-in Identification
	 */
	public static String getUniqueIdentifier() {
			return DBBzIntegrationPlugin.PLUGIN_ID; 
	}
}
