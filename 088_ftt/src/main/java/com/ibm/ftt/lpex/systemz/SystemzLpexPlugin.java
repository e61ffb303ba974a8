package com.ibm.ftt.lpex.systemz;

import com.ibm.ftt.common.tracing.Trace;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IFileEditorMapping;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.registry.EditorRegistry;
import org.eclipse.ui.internal.registry.FileEditorMapping;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Main plugin class to be used in the desktop.
 */
public class SystemzLpexPlugin extends AbstractUIPlugin {

	//The shared instance.
	private static SystemzLpexPlugin plugin;

	/**
	 * Mutable holder so the Runnable run through syncExec can hand a window back to the calling
	 * thread, since the anonymous class can only capture final locals.
	 */
	private static class WindowRef {
		public IWorkbenchWindow window;
	}
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2001, 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	public static String OS390_EDITOR_ID = "com.ibm.ftt.lpex.systemz";
	public static String TRACE_ID = "com.ibm.ftt.lpex.systemz";

	public static final String performanceTag = "[ZLPEXPERF] ";			// Standard string prepended to all performance tags
	public static final String enterTag = performanceTag + "[ENTER] ";  // Standard string prepended to all procedure entry tags
	public static final String exitTag  = performanceTag + "[EXIT] ";   // Standard string prepended to all procedure exit tags
	public static final String ContribEnterTag = "[CALL] ";  // Tag to mark contribution entry points
	public static final String ContribExitTag  = "[CALLED] ";   // Tag to mark contribution exit points

	/**
	 * Main editor plugin constructor; registers the shared instance.
	 */
	public SystemzLpexPlugin() {
		super();
		plugin = this;
	}

	/**
	 * Obtains this plugin's current workbench page.
	 */
	public static IWorkbenchPage getActivePage() {
		return getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Obtains this plugin's current workbench window.
	 * 
	 * @return the current workbench window
	 */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		// When called off the UI thread the workbench may report no active window, so the lookup
		// is retried on the UI thread by walking shells; the result can still be null.
		IWorkbenchWindow window = plugin.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			final WindowRef windowRef = new WindowRef();
			// syncExec blocks until the lookup has run on the display thread, so windowRef.window
			// is set before it is read below.
			Display.getDefault().syncExec(new Runnable() {
				
				public void run() {
					setActiveWorkbenchWindow(windowRef);
				}
			});
			
			return windowRef.window;
		} 
		return window;
	}
	
	/**
	 * Obtains the shared instance
	 */
	public static SystemzLpexPlugin getDefault() {
		return plugin;
	}

	/**
	 * Gets the workspace of current plugin.
	 * 
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Must run on the display thread: Display.getCurrent() is null elsewhere and the method then
	 * leaves the window null.
	 */
	private static void setActiveWorkbenchWindow(WindowRef windowRef) {

		// Reset first so every early return leaves a defined result of null when nothing is found.
		windowRef.window = null;

		Display display = Display.getCurrent();
		if (display == null) {
			return;
		}

		/*
		 * Try to get the window of the active Shell or one of its parents
		 */
		Object object = display.getActiveShell();
		// Walks from the active shell up through its parents, because a dialog's shell carries no
		// window data while its parent workbench shell does.
		while (object != null) {
			Object data = ((Control) object).getData();
			if (data instanceof IWorkbenchWindow) {
				windowRef.window = (IWorkbenchWindow) data;
				return;
			}
			object = ((Control) object).getParent();
		}

		/*
		 * Try to get the window of some Shell
		 */
		Shell[] shells = display.getShells();
		// Fallback when no shell is active: the first shell whose data is a workbench window wins,
		// in the order getShells returns them.
		for (int i = 0; i < shells.length; i++) {
			object = shells[i].getData();
			if (object instanceof IWorkbenchWindow) {
				windowRef.window = (IWorkbenchWindow) object;
				return;
			}
		}

		return;
	}

	public void logEnter(String className, String methodName) {

		StringBuffer traceString = new StringBuffer();
		traceString.append(enterTag);
		traceString.append(className).append(".").append(methodName);

		Trace.trace(this, TRACE_ID, Trace.FINE, traceString.toString());
	}

	public void logExit(String className, String methodName) {

		StringBuffer traceString = new StringBuffer();
		traceString.append(exitTag);
		traceString.append(className).append(".").append(methodName);

		Trace.trace(this, TRACE_ID, Trace.FINE, traceString.toString());
	}

	/**
	 * Writes one trace line of the form "[ZLPEXPERF] Caller.method [CALL] Contributor.method"; a
	 * null contributor is logged as "[nullContributor]" so the line is still written.
	 */
	public void logContributorEnter(String callingClassName, String callingMethodName, Object contributorClass, String methodName) {

		StringBuffer traceString = new StringBuffer();
		
		String contributorClassName = "[nullContributor]";
		if (contributorClass != null) {
			// getCanonicalName returns null for anonymous and local classes, which then shows as
			// "null" in the trace.
			contributorClassName = contributorClass.getClass().getCanonicalName();
		}		
		traceString.append(performanceTag);
		traceString.append(callingClassName).append(".").append(callingMethodName).append(" ");
		traceString.append(ContribEnterTag);
		traceString.append(contributorClassName).append(".").append(methodName);
		Trace.trace(this, TRACE_ID, Trace.FINE, traceString.toString());
	}
			
	/**
	 * Same layout as logContributorEnter, tagged "[CALLED] " so entry and exit lines of one call
	 * can be paired.
	 */
	public void logContributorExit(String callingClassName, String callingMethodName, Object contributorClass, String methodName) {

		StringBuffer traceString = new StringBuffer();

		String contributorClassName = "[nullContributor]";
		if (contributorClass != null) {
			contributorClassName = contributorClass.getClass().getCanonicalName();
		}		
		traceString.append(performanceTag);
		traceString.append(callingClassName).append(".").append(callingMethodName).append(" ");
		traceString.append(ContribExitTag);
		traceString.append(contributorClassName).append(".").append(methodName);
		Trace.trace(this, TRACE_ID, Trace.FINE, traceString.toString());
	}
	
	@Override
	public void stop(BundleContext context) throws Exception {
		
		super.stop(context);
	}

	@Override
	public void start(BundleContext context) throws Exception {
		
		super.start(context);

        // Runs on every start, but the preference flag makes the removal happen only once per
        // workspace.
        // Before the workbench is up, the migration waits for the end of its start.
        if (PlatformUI.isWorkbenchRunning())
            migrateSpoolFileAssociation();
        else
            context.registerService(org.osgi.service.event.EventHandler.class, event -> PlatformUI.getWorkbench().getDisplay().asyncExec(this::migrateSpoolFileAssociation), new java.util.Hashtable<String, Object>(java.util.Map.of(org.osgi.service.event.EventConstants.EVENT_TOPIC, "org/eclipse/e4/ui/LifeCycle/appStartupComplete"))); //$NON-NLS-1$
	}

	/**
     * 
     * Removes, once per workspace, any file association that maps the spool
     * file extension to this plugin's editor ( SystemzLpex ) as its default.
     *
     */

    private void migrateSpoolFileAssociation()
    {
        // The flag lives in this plugin's preference store, so clearing that store makes the
        // migration run again.
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        // Is it already done
        store.setDefault("com.ibm.ftt.lpex.systemz.pref_migrated_association", false);
        boolean migrated = store.getBoolean("com.ibm.ftt.lpex.systemz.pref_migrated_association");
        if(migrated)
            return;
        
        String id = "com.ibm.ftt.lpex.systemz.SystemzLpex";
        
        org.eclipse.ui.internal.registry.EditorRegistry editorReg = (org.eclipse.ui.internal.registry.EditorRegistry)PlatformUI.getWorkbench().getEditorRegistry();
        List<FileEditorMapping> newMappings = new ArrayList<FileEditorMapping>();
        
        IFileEditorMapping[] mappings = editorReg.getFileEditorMappings();
        for(IFileEditorMapping mapping : mappings)
        {
            // A mapping is kept unless it is both for the "spool" extension and has this editor as
            // its default; every other mapping passes through unchanged.
            if(!mapping.getExtension().equals("spool")
                || mapping.getDefaultEditor() == null || !mapping.getDefaultEditor().getId().equals(id))
            {
                // Casts to the internal FileEditorMapping type that
                // EditorRegistry.setFileEditorMappings requires.
                newMappings.add((FileEditorMapping)mapping);
            }
        }
        
        FileEditorMapping[] newMappingArray = new FileEditorMapping[newMappings.size()];
        int i = 0;
        for(Iterator<FileEditorMapping> iter = newMappings.iterator(); iter.hasNext();)
        {
            newMappingArray[i] = iter.next();
            i++;
        }
        
        // Replaces the whole mapping set, so the array must hold every mapping to keep, not only
        // the changed ones.
        editorReg.setFileEditorMappings(newMappingArray);
        
        
        // Set only after the registry update; an exception before here leaves the flag false and
        // the migration is tried again on the next start.
        store.setValue("com.ibm.ftt.lpex.systemz.pref_migrated_association", true);
        
        
    }
    

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		try {
			// Resolves the bundle root to a local file URL so that the relative path below is
			// resolved against the install directory.
			URL installURL = new URL("file://"+Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath());
			URL url = new URL(installURL, path);
			return ImageDescriptor.createFromURL(url);
		} catch (Exception e) {
			// Any failure, including a malformed path, yields the missing-image descriptor instead
			// of null, so callers need no null check.
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	@Override
	protected void initializeDefaultPreferences(IPreferenceStore store) {

	}

}
