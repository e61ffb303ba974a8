/*
 * Acts as the plug-in activator and shared singleton for the z/OS resources plug-in. The
 * constructor records the first instance created, which getDefault returns. start starts a static
 * editor manager, creates the bidi processor manager either at once or later on the UI thread, and
 * registers a shadow map listener; stop shuts down the editor manager. The class also registers
 * decorator and editor icons in the image registry, and it builds default file mappings from the
 * "mappings" extension point, filtering entries by a sinceVersion that compareVersionStrings
 * compares numerically, field by field.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.shadow.ShadowMapListener;
import com.ibm.ftt.resources.zos.util.BidiProcessorManager;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;

public class ZosPlugin extends SystemBasePlugin implements IMVSConstants{
		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

// Mapping definition extension point in plugin.xml
	private static final String EXTPOINT_NAMESPACE = "com.ibm.ftt.resources.zos";
	/**
	 * These names identify the extension point and the element and attribute names that
	 * getDefaultMappings reads from each contribution.
	 */
	private static final String EXTPOINT_NAME_MAPPINGS = "mappings";
	private static final String EXTPOINT_ELEM_MAPPING = "mapping";
	private static final String EXTPOINT_ATTR_CRITERION = "criterion";
	private static final String EXTPOINT_ATTR_FILEEXTENSION = "fileExtension";
	private static final String EXTPOINT_ATTR_TRANSFERMODE = "transferMode";
	private static final String EXTPOINT_ATTR_HOSTCODEPAGE = "hostCodePage";
	private static final String EXTPOINT_ATTR_LOCALCODEPAGE = "localCodePage";
	private static final String EXTPOINT_ATTR_SINCEVERSION = "sinceVersion";

	/**
	 * Set only by the constructor, and only while still null, so the first instance created stays
	 * the shared one.
	 */
	private static ZosPlugin plugin;
	/**
	 * Static, so a single manager is shared by all instances; start or stop creates it if it is
	 * still missing.
	 */
	protected static PBEditorManager fEditorManager;
	
	/**
	 * Plugin ID
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.resources.zos";
	
	/**
	 * Trace ID
	 */
	public static final String TRACE_ID = "com.ibm.ftt.resources.core";

	/**
	 * Config Trace ID
	 */
	public static final String CONFIGTRACE_ID = "com.ibm.ftt.configurations.core";
	


	public ZosPlugin() {
		super();
		// Any later instance leaves the shared reference pointing at the first one.
		if (plugin == null) {
			plugin = this;
		}
	}

	/**
	 * This method is called upon plug-in activation.
	 */
		
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// The base plug-in is started first, before this plug-in's own services are set up.
		super.start(context);

		//TODO Necessary?
		if (fEditorManager == null){
			// Created here if missing; stop also creates it when null, so stop has a manager to
			// call even if start never ran.
			fEditorManager = new PBEditorManager();
		}
		
		fEditorManager.start();

		// start the bidi processor if the platform is zOS
		final boolean isZOS = "z/OS".equalsIgnoreCase(System.getProperty("os.name"));
		// On z/OS the bidi manager is created directly on the calling thread, without consulting
		// the workbench or the display.
		if (isZOS) {
			BidiProcessorManager.getInstance();
		} else {
			// Before the workbench runs there is no display to wait for (getDefault would make one on this thread).
			if (!PlatformUI.isWorkbenchRunning() || Thread.currentThread() == Display.getDefault().getThread()) {
				// Created on the current thread when the workbench is not running yet or when this
				// thread already is the display thread.
				BidiProcessorManager.getInstance();
			} else {
				// Otherwise the creation is queued on the UI thread and start returns before it
				// runs, so the bidi manager may not exist yet right after start.
				Display.getDefault().asyncExec(new Runnable () {
					public void run() {
						BidiProcessorManager.getInstance();
					}
				});
			}
		}
		// Registers the listener on the shared shadow map each time start runs.
		ZOSResourceShadowMap.INSTANCE.add(new ShadowMapListener());
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The base plug-in is stopped first, and the editor manager after it.
		super.stop(context);

		//TODO Necessary?
		if (fEditorManager == null){
			fEditorManager = new PBEditorManager();
		}

		fEditorManager.stop();
	}

	/**
	 * Returns the shared instance.
	 */
	public static ZosPlugin getDefault() {
		return plugin;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.rse.ui.SystemBasePlugin#initializeImageRegistry()
	 */
	protected void initializeImageRegistry() {

		// Each image is registered under its id key, with a path built from the icon folder prefix
		// plus the file name.
		String path = getIconPath();
		//MVS icon decorators
		putImageInRegistry("com.ibm.ftt.zospds_migratedIcon", path + "pds_migrated.gif"); //$NON-NLS-1$
		putImageInRegistry("com.ibm.ftt.zospds_offlineIcon", path + "pds_offline.gif"); //$NON-NLS-1$
		putImageInRegistry("com.ibm.ftt.zosmvs_overlayIcon", path + "mvs_overlay.gif"); //$NON-NLS-1$
		putImageInRegistry("com.ibm.ftt.zosalias_overlayIcon", path + "alias_overlay.gif"); //$NON-NLS-1$
		putImageInRegistry("com.ibm.ftt.zosvsam_overlayIcon", path + "vsam_overlay.gif"); //$NON-NLS-1$
		putImageInRegistry("com.ibm.ftt.zosgdg_baseIcon", path + "gdg_base.gif"); //$NON-NLS-1$

		//System editor icons 
		putImageInRegistry("com.ibm.ftt.zosshow_moreIcon", path + "show_more.gif"); //$NON-NLS-1$
		putImageInRegistry("com.ibm.ftt.zosshow_more_upIcon", path + "show_more_up.gif"); //$NON-NLS-1$
		
		//General icons
		putImageInRegistry("com.ibm.ftt.zospinned_filterIcon", path + "pinned_filter.gif"); //$NON-NLS-1$
		putImageInRegistry("com.ibm.ftt.zosrun_coIcon", path + "run_co.gif"); //$NON-NLS-1$
	}
	
	//TODO Necessary?
	public static PBEditorManager getEditorManager(){
		return fEditorManager;
	}

	/**
	 * Passes inclusive=true, so a mapping whose sinceVersion equals the given version is kept.
	 */
	public List getDefaultMappings(String sinceVersion) {
		return getDefaultMappings(sinceVersion, true);
	}

	public List getDefaultMappings(String sinceVersion, boolean inclusive) {
		// The list collects one mapping for each matching element; the set records the criteria
		// seen so far, for detecting duplicates.
		List mappings = new ArrayList();
		Set criteria = new HashSet();

		IExtensionPoint extensionpoint = 
			Platform.getExtensionRegistry().getExtensionPoint(
					EXTPOINT_NAMESPACE, EXTPOINT_NAME_MAPPINGS);
		// If the extension point is not registered, an empty list is returned rather than null.
		if (extensionpoint == null){
			return mappings; //Should not happen
		}
		IConfigurationElement elements[] = extensionpoint.getConfigurationElements();
		for (int i=0; i<elements.length; i++){
			if (EXTPOINT_ELEM_MAPPING.equals(elements[i].getName())){
				// A null sinceVersion turns filtering off, and an element with no sinceVersion
				// attribute is never filtered out.
				if (sinceVersion != null) {
					String s = elements[i].getAttribute(EXTPOINT_ATTR_SINCEVERSION);
					if (s != null) {
						int r = compareVersionStrings(s, sinceVersion);
						// Worked example with sinceVersion "9.0": an element at "8.5" gives r<0
						// and is skipped; one at "9.0" gives r=0 and is kept only when inclusive
						// is true; one at "9.1" gives r>0 and is kept.
						if (r < 0 || (r == 0 && !inclusive)) {
							continue;
						}
					}
				}
				String criterion = elements[i].getAttribute(EXTPOINT_ATTR_CRITERION);
				// A duplicate criterion is only logged; the mapping is still built and added
				// further down, so the list can hold two mappings with the same criterion.
				if (criteria.contains(criterion)){
					//TODO NLSify
					String msg = MessageFormat.format(
							"Extension point {0}: mapping criterion {1} is already defined.",
							new String[]{EXTPOINT_NAMESPACE + "." + EXTPOINT_NAME_MAPPINGS, criterion});
					logError(msg);
				}
				else{
					criteria.add(criterion);
				}
				String fileExtension = elements[i].getAttribute(EXTPOINT_ATTR_FILEEXTENSION);
				String transferModeStr = elements[i].getAttribute(EXTPOINT_ATTR_TRANSFERMODE);
				String hostCodePage = elements[i].getAttribute(EXTPOINT_ATTR_HOSTCODEPAGE);
				String localCodePage = elements[i].getAttribute(EXTPOINT_ATTR_LOCALCODEPAGE);
				MVSFileMapping mapping = MappingFactory.eINSTANCE.createMapping();
				((MVSFileMappingImpl)mapping).setCriterion(criterion);
				mapping.setLocalFileExtension(fileExtension);
				// The transfer mode is set only when the attribute is present and parses; an
				// illegal value is logged and the mapping keeps whatever mode the factory gave it.
				if (transferModeStr != null){
					try{
						MVSFileMapping.TransferMode transferMode = MVSFileMapping.TransferMode.fromString(transferModeStr);
						mapping.setTransferMode(transferMode);
					}
					catch (IllegalArgumentException e){
						//TODO NLSify
						String msg = MessageFormat.format(
								"Extension point {0}: mapping criterion {1}: ignore illegal value \"{2}\" for {3}.",
								new String[]{EXTPOINT_NAMESPACE + "." + EXTPOINT_NAME_MAPPINGS, criterion, transferModeStr, EXTPOINT_ATTR_TRANSFERMODE});
						logError(msg);
					}
				}
				mapping.setHostCodePage(hostCodePage);
				mapping.setLocalCodePage(localCodePage);
				
				// Added whether or not its criterion was a duplicate or its transfer mode was
				// rejected.
				mappings.add(mapping);
			}
		}
		return mappings;
	}
	
	/**
	 * Compares two version strings.
	 * 
	 * Use this instead of String.compareTo() for a non-lexicographical
	 * comparison that will work for version numbers like "11.1" vs "4.2". Each
	 * dot-separated field is compared numerically; missing or non-numeric
	 * fields count as 0.
	 * 
	 * @param v1 string the first version string
	 * @param v2 string the second version string
	 * @return int < 0 if v1 < v2, > 0 if v1 > v2, = 0 if equal
	 */
	private static int compareVersionStrings(String v1, String v2) {
		// StringTokenizer skips empty tokens, so "1..2" gives the same fields as "1.2".
		String delim = ".";
		StringTokenizer v1Tokenizer = new StringTokenizer(v1, delim);
		StringTokenizer v2Tokenizer = new StringTokenizer(v2, delim);

		// Runs until both strings run out of fields, and the shorter one counts as 0 for each
		// field it lacks: "4.2" vs "4.2.0" is 0, and "11.1" vs "4.2" returns +1 because 11 > 4.
		// nextToken consumes a field even when the parse fails, so "1.x" compares equal to "1.0".
		while (v1Tokenizer.hasMoreTokens() || v2Tokenizer.hasMoreTokens()) {
			int v1Int = 0;
			if (v1Tokenizer.hasMoreTokens()) {
				try {
					v1Int = Integer.parseInt(v1Tokenizer.nextToken());
				} catch (NumberFormatException nfe) {
					// non-numeric field counts as 0
				}
			}
			int v2Int = 0;
			if (v2Tokenizer.hasMoreTokens()) {
				try {
					v2Int = Integer.parseInt(v2Tokenizer.nextToken());
				} catch (NumberFormatException nfe) {
					// non-numeric field counts as 0
				}
			}
			if (v1Int < v2Int) {
				return -1;
			} else if (v1Int > v2Int) {
				return +1;
			}
		}
		// Reached only when every field matched numerically.
		return 0;
	};

	
}
