package com.ibm.ftt.core;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.extensionpoints.AutoSaveControllerWrapper;
import com.ibm.ftt.core.extensionpoints.DatabaseConnectionResolverWrapper;
import com.ibm.ftt.core.extensionpoints.DebugInformationResolverWrapper;
import com.ibm.ftt.core.extensionpoints.IAutoSaveController;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.core.extensionpoints.ISystemTextEditorContentPropertyContributor;
import com.ibm.ftt.core.extensionpoints.SystemTextEditorContentPropertyContributorWrapper;

import java.util.logging.Level;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class CorePlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
    /**
     * <!-- begin-user-doc -->
     * The single instance of CorePlugin.
     * <!-- end-user-doc -->
     * @see CorePlugin#getDefault() getDefault
     */
    private static CorePlugin plugin;
    
    /**
     * The Core Plugin ID
     */
    public static final String CORE_PLUGIN_ID = "com.ibm.ftt.core";
    
    /**
     * The tracing id
     */
    public static String TRACE_ID = "com.ibm.ftt.resources.core";

    /**
     * The Core Plugin Prefix
     */
    public static final String CORE_PLUGIN_PREFIX = CORE_PLUGIN_ID + ".";

    /**
     * Preference to prompt user for adding unmapped dependencies to project
     */
    public static final String PROMPT_FOR_ADD_TO_PROJECT = CORE_PLUGIN_PREFIX
            + "AddDepToProjEnabled";

    /**
     * Preference to prompt user for a missing LoadModuleName
     */
    public static final String PROMPT_FOR_LOADMODULENAME = CORE_PLUGIN_PREFIX
            + "DoNotPromptForLoadModuleName";
    
    /**
     * Preference for being able to show the system name in the project explorer label
     */
    public static final String DISPLAY_SYSTEM_NAME = CORE_PLUGIN_PREFIX
	    + "DisplaySystemName";


	
    /**
     * Preference for showing the file open warning
     */
    public static final String PREF_SHOW_FILEOPEN_WARNING = CORE_PLUGIN_PREFIX
	    + "show.fileopen.warning";
    
    /**
     * Preference for file open policies
     */
    public static final String PREF_FILEOPEN_POLICIES = CORE_PLUGIN_PREFIX
	    + "fileopen.policies";
    
    /**
     * Preference for max file size threshold
     */
    public static final String PREF_MAX_FILESIZE_THRESHOLD = CORE_PLUGIN_PREFIX
	    + "max.filesize.threshold";

    /**
     * Default for PROMPT_FOR_ADD_TO_PROJECT, applied in initializeDefaultPreferences.
     */
    public static final boolean PREF_DEFAULT_PROMPT_FOR_ADD_TO_PROJECT = true;

    /**
     * Default value for prompting for a load module name
     */
    public static final boolean PREF_DEFAULT_PROMPT_FOR_LOADMODULENAME = true;

    /**
     * Default value for displaying system name
     */
    public static final boolean PREF_DEFAULT_DISPLAY_SYSTEM_NAME = true;

    /**
     * Default value for the file open warning preference
     */
    public static final boolean PREF_DEFAULT_SHOW_FILEOPEN_WARNING = true;

    /**
     * Default value for max member file size threshold
     */
    public static final int PREF_DEFAULT_MAX_FILESIZE_THRESHOLD = 2500;

    /**
     * The id for the extension point to get installed offerings 
     */
    public static final String OFFERING_IDENTIFIER_EXTENSIONID = "offeringIdentifier"; //$NON-NLS-1$
    /**
     * Element and attribute names read from the offeringIdentifier extension point.
     */
    public static final String OFFERING = "offering"; //$NON-NLS-1$
    public static final String IDENTIFIER = "identifier"; //$NON-NLS-1$
    
    public static final String ENTERPRISE_IDENTIFIER = "com.ibm.rational.enterprise.developer.systemz.product.ide";
    public static final String SYSTEMZ_IDENTIFIER = "com.ibm.rational.systemz.developer.systemz.product.ide"; //$NON-NLS-1$
    
    private static String PACKAGE_ID_RDP = "com.ibm.rational.developer.aixlinux";// $NON-NLS-1$
    public static String PACKAGE_ID_DATASTUDIO = "com.ibm.datastudio";
    public static String PACKAGE_ID_TEAMZ = "com.ibm.teamz.rdz.ext";// $NON-NLS-1$
    
    //is workspace shared with any other package?
    private static boolean IS_SHELL_SHARED_WITH_RDP = false;
	private static boolean IS_SHELL_SHARED_WITH_DATASTUDIO = false;
	private static boolean IS_SHELL_SHARED_WITH_TEAMZ = false;
	private static Boolean IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS = null;

	
	/**
	 * The key is built from CORE_PLUGIN_ID, so renaming the plug-in ID changes this key and
	 * earlier stored values would no longer be found.
	 */
	public static final String HAS_INITIALIZED_RSE_CONNECTION_TYPE_PREFERENCES = CorePlugin.CORE_PLUGIN_ID + ".has.initialized.rse.connection.type.preferences";
	
    /**
     * <!-- begin-user-doc -->
     * The constructor.
     * <!-- end-user-doc -->
     */
	public CorePlugin() {
		super();
		// Stores the instance the platform creates so getDefault() can hand it out; until the
		// platform constructs the plug-in, getDefault() returns null.
		plugin = this;
	}

    /**
     * <!-- begin-user-doc -->
     * Returns the single instance of this plugin runtime class.
     * <!-- end-user-doc -->
     */
	static public CorePlugin getDefault() {
		return plugin;
	}


	/**
	 * Returns the current workspace
	 */
	static public org.eclipse.core.resources.IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

     /**
     * <!-- begin-user-doc -->
     * Starts the bundle associated with this plug-in and then invokes
     * code to tell which pkg is installed
     * <!-- end-user-doc -->
     */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Runs after super.start so the bundle is fully started before offerings are looked up.
		// The method body is empty, so none of the shared-shell flags are set here and they keep
		// their initial values.
		getInstalledOfferings();
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path.  
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(CORE_PLUGIN_ID, path);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeDefaultPreferences(org.eclipse.jface.preference.IPreferenceStore)
	 */
    protected void initializeDefaultPreferences(IPreferenceStore store) {
    	
		// These defaults apply only while a key has no stored value, so changing a PREF_DEFAULT
		// constant does not alter a value the user has already saved.
		store.setDefault(PROMPT_FOR_ADD_TO_PROJECT,
		        PREF_DEFAULT_PROMPT_FOR_ADD_TO_PROJECT);
		store.setDefault(PROMPT_FOR_LOADMODULENAME,
		        PREF_DEFAULT_PROMPT_FOR_LOADMODULENAME);
		store.setDefault(DISPLAY_SYSTEM_NAME,
				PREF_DEFAULT_DISPLAY_SYSTEM_NAME);
		
		store.setDefault(PREF_SHOW_FILEOPEN_WARNING,
		        PREF_DEFAULT_SHOW_FILEOPEN_WARNING);
		
		// The threshold is stored as an int key. Its default is 2500, and the
		// PREFERENCE_MEMBER_FILESIZE_THRESHOLD_LINES label suggests the unit is lines.
		store.setDefault(PREF_MAX_FILESIZE_THRESHOLD,
			PREF_DEFAULT_MAX_FILESIZE_THRESHOLD);   
    }
    
	private void getInstalledOfferings() {
	}
	
	/**
	 * @return true if this workspace is shared with Rdp installed
	 */
	public static boolean isShellSharedWithRDp(){
		 return IS_SHELL_SHARED_WITH_RDP;
	}
	
	/**
	 * @return true if this workspace is shared with DS installed
	 */
	public static boolean isShellSharedWithDataStudio(){
		 return  IS_SHELL_SHARED_WITH_DATASTUDIO;
	}
	
	/**
	 * @return true if this workspace is shared with TeamZ remote projects installed
	 */
	public static boolean isShellSharedWithTeamzRemoteProjects(){
		// The flag starts as null to mean "not yet determined". The first call fixes it to false,
		// and later calls return the cached value without changing it.
		if (IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS == null){
			// not detected; defaults to false
			IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS = false;
		}
		// Logs at trace level 1 under TRACE_ID on every call, not only on the first one.
		Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS =  " + IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS);
		return IS_SHELL_SHARED_WITH_TEAMZ_REMOTE_PROJECTS;
	}

    /**
     * Writes a message: SEVERE and WARNING go to the plug-in log, finer levels to the trace
     * under TRACE_ID (FINE and INFO or CONFIG as trace level 1, FINER 2, FINEST 3).
     */
    public void writeMsg(Level level, String msg) {
        writeMsg(level, msg, null);
    }

    public void writeMsg(Level level, String msg, Throwable t) {
        if (level.intValue() >= Level.WARNING.intValue()) {
            getLog().log(new Status(level.intValue() >= Level.SEVERE.intValue() ? IStatus.ERROR : IStatus.WARNING,
                    CORE_PLUGIN_ID, msg, t));
        } else {
            int traceLevel = level.intValue() >= Level.FINE.intValue() ? 1 : level.intValue() >= Level.FINER.intValue() ? 2 : 3;
            Trace.trace(this, TRACE_ID, traceLevel, msg, t);
        }
    }

    /**
     * Wraps the database connection resolver of the common navigator plugin.
     * 
     * @return the database connection resolver, or null if there is none
     */
    public static IDatabaseConnectionResolver getDatabaseConnectionResolver() {
        // The resolver is obtained from the common navigator plug-in on every call and is never
        // cached. A null result means no resolver is available and is passed on to the caller as
        // null.
        com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver realResolver = CommonNavigatorPlugin.getDatabaseConnectionResolver();
        if (realResolver != null) {
            // Every call returns a new wrapper, so two calls do not return the same object.
            return new DatabaseConnectionResolverWrapper(realResolver);
        }
        return null;
    }

    /**
     * Wraps the content property contributor of the common navigator plugin.
     * 
     * @return the property contributor, or null if there is none
     */
    public static ISystemTextEditorContentPropertyContributor getContentPropertyContributor(IEditorInput editorInput) {
        // Returns null when the navigator has no contributor for this editor input. Callers must
        // handle null before using the result.
        com.ibm.etools.common.navigator.extensionpoints.ISystemTextEditorContentPropertyContributor realResolver = CommonNavigatorPlugin.getContentPropertyContributor(editorInput);
        if (realResolver != null) {
            return new SystemTextEditorContentPropertyContributorWrapper(realResolver);
        }
        return null;
    }    

    /**
     * Wraps the auto save controller of the common navigator plugin.
     * 
     * @return the auto save controller, or null if there is none
     */
    public static IAutoSaveController getAutoSaveController() {
        // Returns null when the common navigator has no auto save controller, otherwise a new
        // wrapper on each call.
        com.ibm.etools.common.navigator.extensionpoints.IAutoSaveController realResolver = CommonNavigatorPlugin.getAutoSaveController();
        if (realResolver != null) {
            return new AutoSaveControllerWrapper(realResolver);
        }
        return null;
    }    

    /**
     * Wraps the debug information resolver of the common navigator plugin.
     * 
     * @return the debug information resolver, or null if there is none
     */
    public static IDebugInformationResolver getDebugInformationResolver() {
        // Returns null when the common navigator has no debug information resolver, otherwise a
        // new wrapper on each call.
        com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver realResolver = CommonNavigatorPlugin.getDebugInformationResolver();
        if (realResolver != null) {
            return new DebugInformationResolverWrapper(realResolver);
        }
        return null;
    }    

}
