/*
 * Plug-in activator that, on start, records which install packages of kind offering are present
 * and forces the data tools profile manager to load, then answers static queries from what it
 * found. start calls getInstalledOfferings, which fills the static INSTALLED_OFFERINGS map and
 * sets the shell-sharing flags. The isShellShared methods only read that state, so they report
 * false until start has run. The TEAMZ remote-projects answer is worked out from the map on its
 * first call and then cached. The class also holds preference keys and their defaults, which
 * initializeDefaultPreferences writes into a store, and a singleton reference set by the
 * constructor.
 */
package com.ibm.ftt.core;

import com.ibm.cic.install.info.ILocation;
import com.ibm.cic.install.info.IPackage;
import com.ibm.cic.install.info.InstallInfoUtils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;

/**
 * The Resources Plug-in definition class.
 */

public class CorePlugin extends AbstractUIPlugin {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// The shared instance.
	private static CorePlugin plugin;

	public static final String CORE_PLUGIN_ID = "com.ibm.ftt.core";
	/**
	 * Channel id passed to every Trace call in this class; it is not final, so it can be
	 * reassigned at run time.
	 */
	public static String TRACE_ID = "com.ibm.ftt.resources.core";

	public static final String CORE_PLUGIN_PREFIX = "com.ibm.ftt.core.";

	public static final String PROMPT_FOR_ADD_TO_PROJECT = CORE_PLUGIN_PREFIX + "AddDepToProjEnabled";
	
	public static final String PROMPT_FOR_LOADMODULENAME = CORE_PLUGIN_PREFIX + "DoNotPromptForLoadModuleName";
	
	public static final String DISPLAY_SYSTEM_NAME 		= CORE_PLUGIN_PREFIX + "DisplaySystemName";
	
	public final static String PREF_SHOW_FILEOPEN_WARNING     = CORE_PLUGIN_PREFIX + "show.fileopen.warning";	
	public final static String PREF_MAX_FILESIZE_THRESHOLD    = CORE_PLUGIN_PREFIX + "max.filesize.threshold";	
	
	
	public static final boolean PREF_DEFAULT_PROMPT_FOR_ADD_TO_PROJECT = true;

	public static final boolean PREF_DEFAULT_PROMPT_FOR_LOADMODULENAME = true;
	
	public static final boolean PREF_DEFAULT_DISPLAY_SYSTEM_NAME = true;
	
	public static final boolean PREF_DEFAULT_SHOW_FILEOPEN_WARNING = true;
	
	/**
	 * Written into the store as an int default by initializeDefaultPreferences.
	 */
	public static final int PREF_DEFAULT_MAX_FILESIZE_THRESHOLD = 2500;
	
	public static final String OFFERING_IDENTIFIER_EXTENSIONID = "offeringIdentifier";
	
	/**
	 * Package kind compared in getInstalledOfferings; only packages whose kind equals this are
	 * recorded.
	 */
	public static final String OFFERING = "offering";
	
	public static final String IDENTIFIER = "identifier";

	public static final String ENTERPRISE_IDENTIFIER = "com.ibm.rational.enterprise.developer.systemz.product.ide";
	
	public static final String SYSTEMZ_IDENTIFIER = "com.ibm.rational.systemz.developer.systemz.product.ide";

	/**
	 * Offering packages keyed by their full id, filled during start; a second package with the
	 * same id replaces the first.
	 */
	private static Map<String, IPackage> INSTALLED_OFFERINGS = new HashMap<String, IPackage>();
	/**
	 * Id prefixes matched with startsWith in getInstalledOfferings; PACKAGE_ID_TEAMZ is also used
	 * as an exact key into INSTALLED_OFFERINGS.
	 */
	private static String PACKAGE_ID_RDP = "com.ibm.rational.developer.aixlinux";
	public static String PACKAGE_ID_DATASTUDIO = "com.ibm.datastudio";
	public static String PACKAGE_ID_TEAMZ = "com.ibm.teamz.rdz.ext";
	private static boolean IS_SHELL_SHARED_WITH_RDP = false;
	private static boolean IS_SHELL_SHARED_WITH_DATASTUDIO = false;
	private static boolean IS_SHELL_SHARED_WITH_TEAMZ = false;
	/**
	 * Three-state cache: null means not yet computed, then true or false after the first call to
	 * isShellSharedWithTeamzRemoteProjects.
	 */
	private static Boolean IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS = null;

	public static final String HAS_INITIALIZED_RSE_CONNECTION_TYPE_PREFERENCES = CORE_PLUGIN_PREFIX + "has.initialized.rse.connection.type.preferences";

	/**
	 * The constructor.
	 */

	public CorePlugin() {
		super();
		// Publishes this instance for the static accessors.
		plugin = this;
	}

	public static CorePlugin getDefault() {
		return plugin;
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	@Override
	public void start(BundleContext context) throws Exception {
		// Runs the superclass setup before this plug-in's own start-up work.
		super.start(context);

		// Query Installation Manager to determine which offerings we're running in
		getInstalledOfferings();

		// force the initialization of the DTP drivers

		try {
			// getProfiles is called only for its side effect of loading the driver definitions;
			// the returned profiles are discarded.
			ProfileManager thisManager = ProfileManager.getInstance();
			thisManager.getProfiles();
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the plug-in still starts without the driver
			// definitions.
			String msg = "Unable to force Data Tools driver definition initialization";
			LogUtil.log(IStatus.ERROR, "[CorePlugin#startup] "+msg, CorePlugin.CORE_PLUGIN_ID, e);
		}
		
	}

	/**
	 * @param symbolicName
	 * 
	 * @return ImageDescriptor the image associated to the symbolicName
	 */

	public static ImageDescriptor getImageDescriptor(String symbolicName) {
		// Resolves the path relative to this bundle; the result is null when no image can be found
		// there.
		return AbstractUIPlugin.imageDescriptorFromPlugin(CORE_PLUGIN_ID, symbolicName);
	}
	
	/**
	 * These defaults only apply to keys that have no explicit value in the store.
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		store.setDefault(PROMPT_FOR_ADD_TO_PROJECT, PREF_DEFAULT_PROMPT_FOR_ADD_TO_PROJECT);
		store.setDefault(PROMPT_FOR_LOADMODULENAME, PREF_DEFAULT_PROMPT_FOR_LOADMODULENAME);
		store.setDefault(DISPLAY_SYSTEM_NAME, PREF_DEFAULT_DISPLAY_SYSTEM_NAME);		
		store.setDefault(PREF_SHOW_FILEOPEN_WARNING, PREF_DEFAULT_SHOW_FILEOPEN_WARNING);			
		store.setDefault(PREF_MAX_FILESIZE_THRESHOLD, PREF_DEFAULT_MAX_FILESIZE_THRESHOLD);				
	}

	// Query Installation Manager to figure out which offerings we're running in
	private void getInstalledOfferings()
	{
		// Only CoreException is caught; on it the map keeps whatever was added so far and any flag
		// not yet set stays false.
		try {
			ILocation location = null;
			location = InstallInfoUtils.getCurrentLocation();
			Trace.trace(CorePlugin.class, CorePlugin.TRACE_ID, 1, "Location info for the currently running product:");
			Trace.trace(CorePlugin.class, CorePlugin.TRACE_ID, 1, "     Id: " + location.getId());
			Trace.trace(CorePlugin.class, CorePlugin.TRACE_ID, 1, "     Path: " + location.getPath());

			int pkgCount = 0;
			IPackage pkg = null;
			// Each offering's id is tested against the prefixes in order, so one id sets at most
			// one flag; packages of any other kind are skipped and never stored.
			for (IPackage p : location.getPackages()) {
				pkg = p;
				if (OFFERING.equals(pkg.getKind()))
				{
					INSTALLED_OFFERINGS.put(pkg.getId(), pkg);
					// pkgCount is incremented before it is printed, so the first traced package is
					// numbered 1.
					Trace.trace(CorePlugin.class, CorePlugin.TRACE_ID, 1, "     Package Id " + ++pkgCount + ": " + pkg.getId());
					if (pkg.getId().startsWith(PACKAGE_ID_RDP)) {
						IS_SHELL_SHARED_WITH_RDP = true;
					} else if (pkg.getId().startsWith(PACKAGE_ID_DATASTUDIO)) {
						IS_SHELL_SHARED_WITH_DATASTUDIO = true;
					} else if (pkg.getId().startsWith(PACKAGE_ID_TEAMZ)) {
						IS_SHELL_SHARED_WITH_TEAMZ = true;
					}
				}
			}
		} catch (CoreException e) {
			String msg = "Exception thrown when obtaining Instllation Manager data";
			LogUtil.log(IStatus.ERROR, "[CorePlugin#getInstalledOfferings] "+msg, CorePlugin.CORE_PLUGIN_ID, e);
		}
	}
	
	/**
	 * Returns TRUE if this is RDz shell-shared with RDP
	 * @return true or false
	 */
	public static boolean isShellSharedWithRDp() {
		return IS_SHELL_SHARED_WITH_RDP;
	}
	
	/**
	 * Returns TRUE if this is RDz shell-shared with DataStudio
	 * @return true or false
	 */
	public static boolean isShellSharedWithDataStudio() {
		return IS_SHELL_SHARED_WITH_DATASTUDIO;
	}
	
	/**
	 * Returns TRUE if this is RDz shell-shared with TeamZ AND the TeamZ version is 4.0.6 or higher
	 * @return true or false
	 */
	public static boolean isShellSharedWithTeamzRemoteProjects() {
		// Computed only on the first call; later calls return the cached value without reading the
		// map again.
		if (IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS == null) {
			IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS = false;
			if (IS_SHELL_SHARED_WITH_TEAMZ) {
				// Looks up the exact PACKAGE_ID_TEAMZ key; if no entry has that id, the answer
				// stays false.
				IPackage tzPackage = INSTALLED_OFFERINGS.get(PACKAGE_ID_TEAMZ);
				if (tzPackage != null) {
					Version tzVersion = tzPackage.getVersion();
					Trace.trace(CorePlugin.class, CorePlugin.TRACE_ID, 1, "Shell-sharing with version " + tzVersion.toString() + " of TEAMZ");
					// Version.compareTo orders by major, minor, micro and then qualifier: 4.0.5
					// gives a negative result and leaves false, while 4.0.6 or 4.1.0 give zero or
					// more and set true.
					if (tzVersion.compareTo(new Version(4, 0, 6)) >= 0) { // if >= 4.0.6
						IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS = true;
					}
				}
			}
		}
		// Traced on every call, including calls answered from the cache.
		Trace.trace(CorePlugin.class, CorePlugin.TRACE_ID, 1, "IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS =  " + IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS);
		return IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS;
	}
}
