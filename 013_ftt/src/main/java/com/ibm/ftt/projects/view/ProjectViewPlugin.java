/*
 * Eclipse UI plug-in activator for the project navigator, holding the singleton instance. On start
 * it registers five adapter factories with the platform adapter manager and runs each contributed
 * workspace migration. It then initializes the language manager and the USS projects listener,
 * registers PBSaveParticipant with the workspace, and initializes included-file editing. Stop
 * removes that save participant before the superclass shuts down. It also offers helpers for the
 * view: a cached image lookup by bundle-relative path, a Level-based message writer, and table
 * column widths kept in dialog settings.
 */
package com.ibm.ftt.projects.view;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.LanguageManagerPlugin;
import com.ibm.ftt.core.migration.utils.IPBWorkspaceMigration;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.uss.UssProjectsPlugin;
import com.ibm.ftt.projects.view.core.PBProjectNavigatorSystemViewAdapterFactory;
import com.ibm.ftt.projects.view.core.PBResourceSystemViewAdapterFactory;
import com.ibm.ftt.ui.projects.core.adapter.LogicalProjectAdapterFactory;
import com.ibm.ftt.ui.projects.core.adapter.LogicalResourceAdapterFactory;
import com.ibm.ftt.ui.projects.core.adapter.LogicalSubprojectAdapterFactory;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.core.resources.ISaveParticipant;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class ProjectViewPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Assigned by the constructor, so getDefault returns null until the platform has instantiated
	 * the plug-in.
	 */
	private static ProjectViewPlugin plugin;
	/**
	 * Shared by every getImageDescriptor call; entries are added and never removed.
	 */
	private static Map<String,ImageDescriptor> imageDescriptorCache = new HashMap<String,ImageDescriptor>();
	
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.project.navigator"; //$NON-NLS-1$
	public static final String TRACE_ID = "com.ibm.ftt.ui.views.project.navigator"; //$NON-NLS-1$
	
	public static final String NAME_COLUMN = "name";
	public static final String DESCRIPTION_COLUMN = "description";
	public static final String SUBPROJECT_NAME_COLUMN = "subproject";
	public static final String CONNECTION_NAME_COLUMN = "connection";
	public static final String HLQ_COLUMN = "hlq";
	
	/**
	 * The constructor.
	 */
	public ProjectViewPlugin() {
		super();
		plugin = this;
	}
	
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
		Trace.trace(this, TRACE_ID, Trace.NONE,  "*** " + PLUGIN_ID + ":start: ProjectViewPlugin logging initiated"); //$NON-NLS-1$
		

		IAdapterManager manager = Platform.getAdapterManager();
		
		PBProjectNavigatorSystemViewAdapterFactory faf = new PBProjectNavigatorSystemViewAdapterFactory();
		faf.registerWithManager(manager);
		
		PBResourceSystemViewAdapterFactory raf = new PBResourceSystemViewAdapterFactory();
		raf.registerWithManager(manager);

		LogicalProjectAdapterFactory lpaf = new LogicalProjectAdapterFactory();
		lpaf.registerWithManager(manager);

		LogicalSubprojectAdapterFactory lsaf = new LogicalSubprojectAdapterFactory();
		lsaf.registerWithManager(manager);

		LogicalResourceAdapterFactory lraf = new LogicalResourceAdapterFactory();
		lraf.registerWithManager(manager);
		
		//Run the migration
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		// The migration extension point is looked up under the navigator namespace, which differs
		// from PLUGIN_ID.
		IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.ui.views.navigator","migration");
		IExtension[] extensions = extensionPoint.getExtensions();
		IPBWorkspaceMigration migrator = null;
		for(int i=0 ; i<extensions.length ; i++){
			IExtension extension = extensions[i];
			IConfigurationElement[] elements = extension.getConfigurationElements();
			try {
				// Only the first configuration element of each extension is used, and its class
				// attribute is instantiated and run. A CoreException from one extension is
				// printed, and the loop goes on to the next.
				migrator = (IPBWorkspaceMigration)elements[0].createExecutableExtension("class");
				if(migrator != null)
					migrator.performMigration();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		
		//Initialize the LanguageManagerPlugin
		LanguageManagerPlugin.getDefault();
		
		UssProjectsPlugin usscore = UssProjectsPlugin.getDefault();
		usscore.registerListner();

		
		ISaveParticipant saver = new PBSaveParticipant();
		// The plug-in instance is the registration key; stop removes the participant by the same
		// key, so both calls must pass the same object.
		ResourcesPlugin.getWorkspace().addSaveParticipant(ProjectViewPlugin.plugin, saver);
		
		IncludedFileEditUtils.initialize();
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// Removed before super.stop, so PBSaveParticipant is no longer called for workspace saves
		// once shutdown proceeds.
		ResourcesPlugin.getWorkspace().removeSaveParticipant(plugin);
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static ProjectViewPlugin getDefault() {
		return plugin;
	}
	

	/**
	 * Never assigned in this class, so getProjectRegisty returns null until setProjectRegisty is
	 * called from elsewhere.
	 */
	protected LogicalProjectRegistry fProjectRegistry;
	public LogicalProjectRegistry getProjectRegisty() { return fProjectRegistry; }
	
	
	public void setProjectRegisty(LogicalProjectRegistry registry) {
		fProjectRegistry = registry;
	}
	
	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path.
	 *
	 * @param relativePath the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String relativePath) {
		// A cache hit skips URL resolution entirely.
		ImageDescriptor result = imageDescriptorCache.get(relativePath);
		if (result == null) {
			try {
				URL installURL = new URL("file://" + Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath()); //$NON-NLS-1$
				URL url = new URL(installURL, relativePath);
			    result = ImageDescriptor.createFromURL(url); 
			}
			catch (Exception e) {
				result = ImageDescriptor.getMissingImageDescriptor();
			}
			finally {
				// Runs on success and failure alike, so the missing-image descriptor chosen in the
				// catch is cached as well and a bad path is not resolved again.
				if (result != null) {
					imageDescriptorCache.put(relativePath, result);
				}
			}
		}
		return result;
	}
	
	/**
	 * Writes a message: SEVERE and WARNING go to the plug-in log, finer levels to the trace under TRACE_ID (FINE,
	 * INFO and CONFIG as trace level 1, FINER 2, FINEST 3).
	 */
	public void writeMsg(Level level, String msg) {
		writeMsg(level, msg, null);
	}

	public void writeMsg(Level level, String msg, Throwable t) {
		// Comparison is by intValue, so SEVERE and above become an ERROR status, and WARNING up to
		// SEVERE become a WARNING status.
		if (level.intValue() >= Level.WARNING.intValue()) {
			getLog().log(new Status(level.intValue() >= Level.SEVERE.intValue() ? IStatus.ERROR : IStatus.WARNING, PLUGIN_ID, msg, t));
		} else {
			// With FINE at 500, FINER at 400 and FINEST at 300: INFO (800) and CONFIG (700) trace
			// at 1, FINER at 2, and FINEST or lower falls through to 3.
			int traceLevel = level.intValue() >= Level.FINE.intValue() ? 1 : level.intValue() >= Level.FINER.intValue() ? 2 : 3;
			Trace.trace(this, TRACE_ID, traceLevel, msg, t);
		}
	}

	public void saveColumnWidths(String qualifier, String columnName, int width){
		// The key joins qualifier and column with a dot, so qualifier "prj" with NAME_COLUMN gives
		// "prj.name"; getColumnWidth must build the same key.
		String column = qualifier + "." + columnName;
		IDialogSettings settings = getDialogSettings();
		// This only updates the in-memory settings; AbstractUIPlugin writes dialog settings to
		// disk when the plug-in stops.
		settings.put(column, width);
	}
	
	public int getColumnWidth(String qualifier, String columnName){
		String column = qualifier + "." + columnName;
		
		IDialogSettings settings = getDialogSettings();
		// A missing or non-numeric entry makes getInt throw NumberFormatException, so callers
		// receive -1 when no width has been saved.
		int width = -1;
		try{
			width = settings.getInt(column);
		} catch(NumberFormatException e){
			//Ignore and use the default value -1.
		}
		return width;
	}
}
