/*
 * Manages the plug-in lifecycle and offers static helpers that read the plug-in's preference
 * store. start publishes the shared instance and then seeds the preference defaults. stop runs
 * only if the delete-profile preference is true: for each CICS debug launch configuration, it
 * deletes the remote profile through the REST utility and saves the configuration as inactive,
 * then clears the shared instance. getPort and stop reach the store through getDefault, so they
 * work only between start and stop.
 */
package com.ibm.ftt.cics.debug;

import com.ibm.ftt.cics.debug.rest.client.CICSDebugRestUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.io.StringReader;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 * 
 */
public class Activator extends AbstractUIPlugin {
	
	// The plugin ID
	public static final String PLUGIN_ID = "com.ibm.ftt.cics.debug"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	/**
	 * Preference key holding an XML table of region-to-port pairs, which getPort parses.
	 */
	public static final String REGION_PORT_INFO = "com.ibm.ftt.cics.debug.REGION_PORT_INFO"; //$NON-NLS-1$
	/**
	 * Preference key for the debug tool version; start makes v12 its default.
	 */
	public static final String IBM_DEBUG_TOOL_VERSION = "com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION"; //$NON-NLS-1$
	/**
	 * Boolean preference key; when true, stop deletes the profiles and deactivates the
	 * configurations.
	 */
	public static final String DELETE_PROFILE = "com.ibm.ftt.cics.debug.DELETE_PROFILE"; //$NON-NLS-1$
	
	/**
	 * Version strings for the IBM_DEBUG_TOOL_VERSION preference.
	 */
	public static final String v9 = "9.1"; //$NON-NLS-1$
	public static final String v10 = "10.1"; //$NON-NLS-1$
	public static final String v11 = "11.1"; //$NON-NLS-1$
	public static final String v12 = "12.1"; //$NON-NLS-1$
	public static final String v13 = "13.1"; //$NON-NLS-1$
	
	/**
	 * Read once when the class loads: the active workbench window's shell, or null when the
	 * plug-in starts before the workbench (dialogs then open on the active shell).
	 */
	public static Shell shell = PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null ? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : null;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Must be assigned before the next line, because getDefault returns this field and would
		// otherwise be null.
		plugin = this;
		
		IPreferenceStore store = getDefault().getPreferenceStore();
		// setDefault only supplies values for keys the user has not stored, so saved choices win.
		store.setDefault(IBM_DEBUG_TOOL_VERSION, v12);
		store.setDefault(DELETE_PROFILE, true);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		IPreferenceStore store = getDefault().getPreferenceStore();
		CICSDebugTrace.trace(this, Trace.FINE, "Delete profile? = " + store.getBoolean(DELETE_PROFILE)); //$NON-NLS-1$
		CICSDebugTrace.trace(this, Trace.FINE, "REGION_PORT_INFO = " + store.getString(REGION_PORT_INFO)); //$NON-NLS-1$
		
		// A failed profile deletion is traced and ignored, so the configuration is still
		// deactivated and the loop moves on to the next one.
		if(store.getBoolean(DELETE_PROFILE)) {
			ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
			ILaunchConfigurationType type= launchManager.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration"); //$NON-NLS-1$
			
			ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(type);
			for (int i = 0; i < configurations.length; i++) {
				try {
					CICSDebugRestUtil.deleteProfile(configurations[i]);
				}catch (Exception e) {
					CICSDebugTrace.trace(this, Trace.FINE, e.getMessage(), e);
				}
				ILaunchConfigurationWorkingCopy cw = configurations[i].getWorkingCopy();
				cw.setAttribute("com.ibm.ftt.cics.debug.activate", false); //$NON-NLS-1$
				cw.doSave();
			}
		}
		// From here on getDefault returns null, so the static helpers must not run after stop.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	/**
	 * Opens the preferences dialog filtered to this single page and returns the dialog's open()
	 * result; shell may be null when the workbench was not up at class load.
	 */
	public static int presentPreferencePage() {
		String page = "com.ibm.ftt.cics.debug.ui.preference.CICSDebugPreferencePage"; //$NON-NLS-1$
		return PreferencesUtil.createPreferenceDialogOn(shell, page, new String[] {page}, null).open();
	}
	
	/**
	 * Region names match case-insensitively and the first match wins; the i-th cicsregion child is
	 * paired with the i-th serverport child, so every region needs a port at the same index. For
	 * example, a table with CICSA/8001 and CICSB/8002 makes getPort("cicsb") return "8002".
	 * Returns null when the table is empty, has no match, or fails to parse.
	 */
	public static String getPort(String cicsRegion) {
		IPreferenceStore store = getDefault().getPreferenceStore();
		String regionportinfo = store.getString(REGION_PORT_INFO);
		StringReader reader = null;
		// The store yields an empty string for an unset key, so empty means no table has been
		// saved.
		if (regionportinfo != null && !regionportinfo.equalsIgnoreCase("")) { //$NON-NLS-1$
			reader = new StringReader(regionportinfo);
			try {
				XMLMemento tableMemento = XMLMemento.createReadRoot(reader);
				IMemento [] cicsregions 	= tableMemento.getChildren("cicsregion"); 	//$NON-NLS-1$
				IMemento [] serverports 	= tableMemento.getChildren("serverport"); 	//$NON-NLS-1$
				for (int i = 0; i < cicsregions.length; i++) {
					if (cicsregions[i].getTextData().equalsIgnoreCase(cicsRegion))
						return serverports[i].getTextData();
				}
			} catch (WorkbenchException e) {
				// A parse failure is printed and falls through to the null return.
				e.printStackTrace();
			}
			
		}
		CICSDebugTrace.trace(Activator.class, Trace.FINE, "port s null"); //$NON-NLS-1$
		return null;
	}

	/**
	 * The workstation's IP address: the client address of a connected z/OS system, else this
	 * machine's address ("" when it has none).
	 */
	public static String getWorkstationIPAddress() {
		// The address from the z/OS connection is preferred; the local host address is used only
		// when that result is null or empty.
		String ip = com.ibm.ftt.cics.debug.ui.util.RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false);
		if (ip != null && !ip.isEmpty())
			return ip;
		try {
			return java.net.InetAddress.getLocalHost().getHostAddress();
		} catch (java.net.UnknownHostException e) {
			CICSDebugTrace.trace(Activator.class, Trace.NONE, e.getMessage(), e);
			return ""; //$NON-NLS-1$
		}
	}
}
