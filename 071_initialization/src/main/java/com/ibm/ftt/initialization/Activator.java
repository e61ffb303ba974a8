/*
 * Plug-in activator and early-startup hook that prepares the workbench for this product. `start`
 * records the shared instance and caches the installed offering packages from the current
 * installation location. It then registers the product and creates the save participant. It also
 * enables an activity, either at once if the workbench is running or from an event handler that
 * fires when application startup completes. `earlyStartup` queues work on the UI thread: a
 * one-time change to the RSE connection-type preferences, then swapping one perspective for
 * another in the active window. `getDefault` returns the instance that `start` sets and `stop`
 * clears, and `replacePerspective` depends on it.
 */
package com.ibm.ftt.initialization;

import com.ibm.cic.install.info.ILocation;
import com.ibm.cic.install.info.IPackage;
import com.ibm.cic.install.info.InstallInfoUtils;
import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.view.PBSaveParticipant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.IRSECoreRegistry;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.RSEPreferencesManager;
import org.eclipse.rse.ui.SystemPreferencesManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.ui.internal.registry.PerspectiveDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator and startup class for the initialization plug-in.
 */
public class Activator extends AbstractUIPlugin implements IStartup{


	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2010, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The plug-in ID.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.initialization"; //$NON-NLS-1$

	/**
	 * Set in `start` right after `super.start` and cleared in `stop`, so `getDefault` returns null
	 * before start and after stop.
	 */
	private static Activator PLUGIN;

	public static final String TRACE_ID = "com.ibm.ftt.projects.core"; //$NON-NLS-1$
	
	private static String RDZ_ONLY_ACTIVITY_ID = "com.ibm.zos.explorer.rdz.only.activity"; //$NON-NLS-1$
	
	/**
	 * Static cache of offering packages keyed by package id; because it is static and only filled
	 * while empty, a later `start` in the same class loader keeps the earlier entries.
	 */
	private static Map<String, IPackage> INSTALLED_OFFERINGS = new HashMap<String, IPackage>();


	public Activator() {
	}

	/*
	 * @see BundleActivator#start(BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Assigned before the rest of startup so that code run later through `getDefault` sees a
		// non-null instance.
		PLUGIN = this;
		//load the installed product offerings
		loadInstalledOfferings();
		
		RDzLicenseRequest.registerProduct();
		
		// Enable the ability to save the session state of the Projects Explorer
		new PBSaveParticipant();
		
		// Before the workbench is up, the activities are enabled at the end of its start.
		if (PlatformUI.isWorkbenchRunning())
			enableRDzActivities();
		else
			context.registerService(org.osgi.service.event.EventHandler.class, event -> enableRDzActivities(), new java.util.Hashtable<String, Object>(java.util.Map.of(org.osgi.service.event.EventConstants.EVENT_TOPIC, "org/eclipse/e4/ui/LifeCycle/appStartupComplete"))); //$NON-NLS-1$
	}
	
	/*
	 * @see BundleActivator#stop(BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before `super.stop`, so callers stop getting this instance while shutdown is
		// still in progress.
		PLUGIN = null;
		super.stop(context);
	}

	/**
	 * Get the default instance of this plug-in.
	 */
	public static Activator getDefault() {
		return PLUGIN;
	}

	public void earlyStartup() {
		// Eclipse calls `earlyStartup` off the UI thread, so the preference and perspective work
		// is posted to the display with `asyncExec`.
		final IWorkbench workbench = PlatformUI.getWorkbench();
		Display display = workbench.getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				initializeRSEConnectionTypePreferences();
			    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			    // With no active window the preferences are still initialized, but no perspective
			    // is replaced.
			    if(window != null) {
			    	updatePerspectives(window);
			    }
			}
		 });
	}
	
	public void updatePerspectives(IWorkbenchWindow window){
		// The perspective swap is skipped entirely when `isShellSharedWithRDp` reports true.
		if(!CorePlugin.isShellSharedWithRDp()){
			replacePerspective("com.ibm.ftt.customizations.enterprise.perspective", "com.ibm.ftt.projects.view.ui.views.perspective", window); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/*
	 * Replace specified perspective with the specified new perspective.
	 */
	private void replacePerspective(String oldPerspectiveID, String newPerspectiveID, IWorkbenchWindow window) {
		
		IWorkbenchPage page = window.getActivePage();
		
		// Needs the plug-in started, because `getDefault` would otherwise return null here.
		IPerspectiveRegistry registry = Activator.getDefault().getWorkbench().getPerspectiveRegistry();
	
		if (page!=null) {
			IPerspectiveDescriptor currentPersp = page.getPerspective();
			if (currentPersp!=null) {
				// Compares original ids without regard to case, so a perspective derived from the
				// old one is matched as well as the old one itself.
				String currentPerspectiveID = ((PerspectiveDescriptor)currentPersp).getOriginalId();
				if (!currentPerspectiveID.equalsIgnoreCase(oldPerspectiveID)) {
					// the old perspective is not the current one; replace it among the open perspectives
					IPerspectiveDescriptor[]  descriptors = page.getOpenPerspectives(); // only need to do for showing perspectives
					
					// Each open perspective that matches is closed and deleted, the new one is
					// shown, and then the current one is shown again. For example, with open
					// perspectives [A current, old], old is removed, new is opened, and A ends up
					// active again.
					for(int i = 0; i < descriptors.length ; i++)
					{
						IPerspectiveDescriptor descriptor = descriptors[i];
						if (descriptor!=null) {
							String oldOriginalID = ((PerspectiveDescriptor)descriptor).getOriginalId();
							if(oldOriginalID.equalsIgnoreCase(oldPerspectiveID))
								{
							    // Closes with parts saved and the page closed if it becomes empty,
							    // before the descriptor is removed from the registry.
							    page.closePerspective(descriptor,true,true);
							    registry.deletePerspective(descriptor);
							    
							    try {
							    	window.getWorkbench().showPerspective(newPerspectiveID, window);
								} catch (WorkbenchException e) {	
									LogUtil.log(IStatus.ERROR, "Error opening perspective " + newPerspectiveID, PLUGIN_ID, e); //$NON-NLS-1$
								}
							    
							    // switch back to the perspective that was current
							    try {
							    	// Re-showing the remembered current perspective restores what
							    	// the user was looking at; a failure is logged and the loop
							    	// continues.
							    	IWorkbenchPage currentPage = window.getWorkbench().showPerspective(currentPersp.getId(), window);
							    	window.setActivePage(currentPage) ;
								} catch (WorkbenchException e) {	
									LogUtil.log(IStatus.ERROR, "Error opening perspective " + currentPersp.getId(), PLUGIN_ID, e); //$NON-NLS-1$
								}
								}						
							}
						}
					}else {
					
					// the current perspective is the old one, so close it and open the new one
					page.closePerspective(currentPersp,true,true);
					registry.deletePerspective(currentPersp);
					
					// The new perspective becomes the active page in place of the closed one; if
					// opening it fails, the error is only logged.
					try {
						IWorkbenchPage newPersp = window.getWorkbench().showPerspective(newPerspectiveID, window);
						window.setActivePage(newPersp) ;
					} catch (WorkbenchException e) {	
						LogUtil.log(IStatus.ERROR, "Error opening perspective " + newPerspectiveID, PLUGIN_ID, e); //$NON-NLS-1$
					}
				}
			}			
		}

		// Runs whether or not a page or matching perspective was found, so the new perspective is
		// always the default afterwards.
		registry.setDefaultPerspective(newPerspectiveID);	
	}
	
	private void initializeRSEConnectionTypePreferences() {

		IPreferenceStore p = getPreferenceStore();
		// Returns false when the key was never stored, so the block runs on first startup and is
		// skipped once the flag below is saved.
		Boolean doneThis = p.getBoolean("com.ibm.ftt.core.has.initialized.rse.connection.type.preferences"); //$NON-NLS-1$
		
		if (!doneThis) {
			IRSECoreRegistry sr = RSECorePlugin.getTheCoreRegistry();
			
			// Each system type is looked up by id and changed only if it is registered and not
			// already in the wanted state; FTP, SSH-only, Telnet and Windows are disabled and
			// Linux is enabled.
			IRSESystemType ftp = sr.getSystemTypeById("org.eclipse.rse.systemtype.ftp"); //$NON-NLS-1$
			if (ftp != null && ftp.isEnabled()) {
				RSEPreferencesManager.setIsSystemTypeEnabled(ftp, false);
			}

			
			IRSESystemType lin = sr.getSystemTypeById(IRSESystemType.SYSTEMTYPE_LINUX_ID);
			if (lin != null && !lin.isEnabled()) {
				RSEPreferencesManager.setIsSystemTypeEnabled(lin, true);
			}
			
			IRSESystemType ssh = sr.getSystemTypeById(IRSESystemType.SYSTEMTYPE_SSH_ONLY_ID);
			if (ssh != null && ssh.isEnabled()) {
				RSEPreferencesManager.setIsSystemTypeEnabled(ssh, false);
			}
			
			IRSESystemType telnet = sr.getSystemTypeById("org.eclipse.rse.systemtype.telnet"); //$NON-NLS-1$
			if (telnet != null && telnet.isEnabled()) {
				RSEPreferencesManager.setIsSystemTypeEnabled(telnet, false);
			}
			
			IRSESystemType win = sr.getSystemTypeById(IRSESystemType.SYSTEMTYPE_WINDOWS_ID); 
			if (win != null && win.isEnabled()) {
				RSEPreferencesManager.setIsSystemTypeEnabled(win, false);
			}
			SystemPreferencesManager.setShowNewConnectionPrompt(true);
			
			// The flag is saved only after all changes, so if an exception is thrown earlier the
			// setup runs again on the next startup, and later changes by the user are not
			// overwritten.
			p.setValue("com.ibm.ftt.core.has.initialized.rse.connection.type.preferences", true); //$NON-NLS-1$
			savePluginPreferences();
		}
	}
	
	private void enableRDzActivities() { 
		
		final IWorkbenchActivitySupport activitySupport =
                		PlatformUI.getWorkbench().getActivitySupport();
		IActivityManager activityManager = activitySupport.getActivityManager();
			 
		// `getActivity` returns a handle even for unknown ids, so `isDefined` decides whether the
		// activity is actually declared.
		if(activityManager.getActivity(RDZ_ONLY_ACTIVITY_ID).isDefined()) {
           
			Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "Enabling RDz activities"); //$NON-NLS-1$
	        // Starts from the currently enabled ids because `setEnabledActivityIds` replaces the
	        // whole set; passing only the new id would disable all the others.
	        final Set<String> enabledActivities =
	        		new HashSet<String>(activityManager.getEnabledActivityIds()); 
	        enabledActivities.add(RDZ_ONLY_ACTIVITY_ID);                 
         
	        // Applied later on the UI thread, because this method can run from `start` or from the
	        // event handler, both possibly off that thread.
	        Display.getDefault().asyncExec(new Runnable() {
	        	public void run() {           
	        		activitySupport.setEnabledActivityIds(enabledActivities);
	        	}
	        });   
		}
	}

	private void loadInstalledOfferings() {
		
		int pkgCount = 0;
		// Loads only while the cache is empty; if the location yields no offerings, loading is
		// tried again on the next start.
		if (INSTALLED_OFFERINGS.isEmpty()) {
				ILocation location = null;
				try {
					location = InstallInfoUtils.getCurrentLocation();
					Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "Location info for the currently running product:"); //$NON-NLS-1$
					Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "     Id: " + location.getId()); //$NON-NLS-1$
					Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "     Path: " + location.getPath()); //$NON-NLS-1$
					for (IPackage pkg : location.getPackages()) {
						// Only packages whose kind is "offering" are cached; `pkgCount` numbers
						// the traced entries starting at 1.
						if ("offering".equals(pkg.getKind())) { //$NON-NLS-1$
							IPackage copy = pkg;
							// A repeated package id overwrites the earlier entry, so the last one
							// listed wins.
							INSTALLED_OFFERINGS.put(copy.getId(),copy);
							Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "     Package Id " + (++pkgCount) + ": " + copy.getId()); //$NON-NLS-1$ //$NON-NLS-2$
							Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "             Kind  " + copy.getKind()); //$NON-NLS-1$
							Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "             Name  " + copy.getName()); //$NON-NLS-1$
							Trace.trace(CorePlugin.class, TRACE_ID, Trace.FINE, "             Ver   " + copy.getVersion()); //$NON-NLS-1$
						}
					}
				
				} catch (CoreException e) {
						// On failure the error is logged, and any offerings added before the
						// exception stay in the cache.
						String msg =  "Exception thrown when obtaining Instllation Manager data"; //$NON-NLS-1$
						LogUtil.log(IStatus.ERROR,"[CorePlugin#getInstalledOfferings] " + msg, "com.ibm.ftt.core", e); //$NON-NLS-1$ //$NON-NLS-2$
					
				}
		}	
	}
	
}
