package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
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
import org.osgi.framework.BundleContext;

/**
 * Bundle activator for this plug-in. The static plugin field keeps the first instance constructed,
 * and getDefault returns it.
 */
public class ZosPlugin extends SystemBasePlugin implements IMVSConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

        // extension point names
        private static final String EXTPOINT_NAMESPACE = "com.ibm.ftt.resources.zos";

        private static final String EXTPOINT_NAME_MAPPINGS = "mappings";

        private static final String EXTPOINT_ELEM_MAPPING = "mapping";

        private static final String EXTPOINT_ATTR_CRITERION = "criterion";
    	private static final String EXTPOINT_ATTR_FILEEXTENSION = "fileExtension";
        private static final String EXTPOINT_ATTR_TRANSFERMODE = "transferMode";
    	private static final String EXTPOINT_ATTR_HOSTCODEPAGE = "hostCodePage";
    	private static final String EXTPOINT_ATTR_LOCALCODEPAGE = "localCodePage";

    	private static final String EXTPOINT_ATTR_SINCEVERSION = "sinceVersion";

	private static ZosPlugin plugin;
    
    protected static PBEditorManager fEditorManager;

	  /**
	   * The plug-in ID
	   */
	  public static final String PLUGIN_ID = "com.ibm.ftt.resources.zos"; 

	  /**
	   * The trace ID
	   */
	  public static final String TRACE_ID ="com.ibm.ftt.resources.core";  
	  /**
	   * The trace ID
	   */
	  public static final String CONFIGTRACE_ID ="com.ibm.ftt.configurations.core";  

	public ZosPlugin() {
		super();
        // Only the first instance becomes the shared default. A later construction never replaces
        // it, so getDefault keeps returning the earliest plug-in object.
        if (plugin == null) {
            plugin = this;
        }
	}

	  /* (non-Javadoc)
	   * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	   */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The editor manager is static and created lazily, so a second start reuses the existing
		// manager instead of building a new one.
		if (fEditorManager == null)
			fEditorManager = new PBEditorManager();
		fEditorManager.start();
		
		// The os.name test ignores case. When running on z/OS the bidi processors are set up
		// directly and no SWT Display is touched at all.
		boolean isZOS = "z/OS".equalsIgnoreCase(System.getProperty("os.name"));
		// initialize bidi processors on local
		if(isZOS){
			BidiProcessorManager.getInstance();
		}else{
			Display defaultDisplay = Display.getDefault();
			boolean runningInUIThread = (Thread.currentThread() == defaultDisplay.getThread());
			// Off the UI thread, bidi setup is posted with asyncExec, so start returns before
			// BidiProcessorManager has been created on the UI thread.
			if(!runningInUIThread){
				defaultDisplay.asyncExec(new Runnable(){
					  public void run()
					  {
						  BidiProcessorManager.getInstance();
					  }
				  });
			}else{
				BidiProcessorManager.getInstance();
			}
		}
		
	    // A new ShadowMapListener is added every time start runs.
	    ZOSResourceShadowMap.INSTANCE.add(new ShadowMapListener());
	}

	  /* (non-Javadoc)
	   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	   */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Guarantees fEditorManager is non-null before stop is called on it, even if start never
		// created one.
		if(fEditorManager == null)
			fEditorManager = new PBEditorManager();
		fEditorManager.stop();
	}

	public static ZosPlugin getDefault() {
		return plugin;
	}

	
    protected void initializeImageRegistry()
    {
        String path = getIconPath();
        
        // register zospds icons
        putImageInRegistry("com.ibm.ftt.zospds_migratedIcon", path + "pds_migrated.png");  
        putImageInRegistry("com.ibm.ftt.zospds_offlineIcon", path + "pds_offline.png");
        putImageInRegistry("com.ibm.ftt.zosmvs_overlayIcon", path + "mvs_overlay.gif");  
        putImageInRegistry("com.ibm.ftt.zosalias_overlayIcon", path + "alias_overlay.gif");  
        putImageInRegistry("com.ibm.ftt.zosvsam_overlayIcon", path + "vsam_overlay.gif");  
        putImageInRegistry("com.ibm.ftt.zosgdg_baseIcon", path + "gdg_base.gif"); 
        
        // register mvs subsystem icons
        
        putImageInRegistry("com.ibm.ftt.zosshow_moreIcon", path + "show_more.gif");
        putImageInRegistry("com.ibm.ftt.zosshow_more_upIcon", path + "show_more_up.gif");
        putImageInRegistry("com.ibm.ftt.zospinned_filterIcon", path + "pinned_filter.gif");
        putImageInRegistry("com.ibm.ftt.zosrun_coIcon", path + "run_co.gif");
        
        putImageInRegistry("com.ibm.ftt.zospdse2_overlayIcon", path + "pdse2_overlay.gif");
        
    }
    

	public static PBEditorManager getEditorManager() {
		return fEditorManager;
	}


    /*
     * Get the default mapping defined in the extension point. 
     * <p>
     * The caller is responsible to call 
     * {@link MappingUtility#registerMapping(IMVSFileMapping)} to register the mapping.
     * 
     * @return List of {@link IMVSFileMapping}
     */
    public List getDefaultMappings(String maxversion) {
    	// Inclusive by default: mappings whose sinceVersion equals maxversion are kept.
    	return getDefaultMappings(maxversion, true);
    }
    
    /**
     * Get the default mapping defined in the extension point. 
     * <p>
     * The caller is responsible to call 
     * {@link MappingUtility#registerMapping(IMVSFileMapping)} to register the mapping.
     * 
     * @param maxversion The default mapping which has the "since version" greater than or equal to the
     * specified version will be returned.  Specify null to return all default mappings.
     * @param inclusive true to include the mapping with same version as the specified version, 
     * false otherwise. 
     */
    public List getDefaultMappings(String maxversion, boolean inclusive) {

        List mappings = new ArrayList();
        // Tracks criteria already seen so duplicates can be reported. A missing criterion is
        // stored as null and counts as a value too.
        Set criteria = new HashSet();

        // get extension point "com.ibm.ftt.resources.zos.mappings"
        IExtensionPoint extensionPoint = Platform.getExtensionRegistry().getExtensionPoint(
                EXTPOINT_NAMESPACE, EXTPOINT_NAME_MAPPINGS);

        // With no extension point registered the result is an empty list, never null.
        if (extensionPoint == null) {
            return mappings;
        }

        // get configuration elements of mappings extension point
        IConfigurationElement[] elements = extensionPoint.getConfigurationElements();

        for (int i = 0; i < elements.length; i++) {
            if (!EXTPOINT_ELEM_MAPPING.equals(elements[i].getName())) {
                continue;
            }

            // filter out mappings with "since version" older than maxversion
            if (maxversion != null) {
	            // A mapping without a sinceVersion attribute is never filtered out.
	            String sinceVersion = elements[i].getAttribute(EXTPOINT_ATTR_SINCEVERSION);
	            if (sinceVersion != null) {
	            	
	            	// Example with maxversion "7.5": sinceVersion "7.1" gives -1 and is dropped,
	            	// "8.0" gives 1 and is kept, and "7.5" gives 0 and is kept only when inclusive
	            	// is true.
	            	int result = compareVersionStrings(sinceVersion, maxversion);
	            	
	            	if (result < 0) {
	            		continue;
	            	}
	            	else if (result == 0 && !inclusive) {
	            		continue;
	            	}
	            }
            }

            String criterion = elements[i].getAttribute(EXTPOINT_ATTR_CRITERION);
            // A duplicate criterion is only logged. The mapping is still created and added to the
            // result list.
            if (criteria.contains(criterion)) {
                // criterion must be unique among mapping extension
                // warning only, no exception thrown
                String msg = MessageFormat.format(
                        "Extension point {0}: mapping criterion {1} is already defined.",
                        new Object[] { EXTPOINT_NAMESPACE + "." + EXTPOINT_NAME_MAPPINGS,
                                criterion });
                logError(msg);
            }
            else {
                criteria.add(criterion);
            }

            String fileExtension = elements[i].getAttribute(EXTPOINT_ATTR_FILEEXTENSION);
            String transferModeStr = elements[i].getAttribute(EXTPOINT_ATTR_TRANSFERMODE);
            String hostCodePage = elements[i].getAttribute(EXTPOINT_ATTR_HOSTCODEPAGE);
            String localCodePage = elements[i].getAttribute(EXTPOINT_ATTR_LOCALCODEPAGE);

            // create the IMVSFileMapping object
            IMVSFileMapping mapping = MappingUtility.createMapping();
            ((MVSFileMapping) mapping).setCriterion(criterion);
            mapping.setLocalFileExtension(fileExtension);

            // A missing transferMode leaves the mapping's own default in place. An unrecognised
            // value is logged and skipped, and the mapping is still returned.
            if (transferModeStr != null) {
            	try {
                   IMVSFileMapping.TransferMode transferMode = IMVSFileMapping.TransferMode.fromString(transferModeStr);
                   mapping.setTransferMode(transferMode);
            	}
            	catch (IllegalArgumentException e) {
            		// illegal transfer mode value - continue without setting it
                	String msg = MessageFormat.format(
                		"Extension point {0}: mapping criterion {1}: ignore illegal value \"{2}\" for {3}.",
                		new Object[] { EXTPOINT_NAMESPACE + "." + EXTPOINT_NAME_MAPPINGS,
	                                    criterion,
	                                    transferModeStr,
	                                    EXTPOINT_ATTR_TRANSFERMODE });
                    logError(msg);
            	}

            }

            // Code pages are passed through as read, including null when the attribute is absent.
            mapping.setHostCodePage(hostCodePage);
            mapping.setLocalCodePage(localCodePage);

            mappings.add(mapping);
        }

        return mappings;
    }
    
    /*
     * Compare two versions.
     * Each version is in the format of major.minor.ifix.iFiXiteration.  For instance,  2.1.0.001.
     * The second part (minor) may be missing.  For instance, 3 will be sorted only by major.
     * 
     * @param version1
     * @param version2
     * @return return negative value if version1 is less than version2; return 0 if they are equal; and
     *         return positive value if version1 is greater than version2.
     */
    private static int compareVersionStrings(String version1, String version2) {
      String delimiter = ".";
      StringTokenizer st1 = new StringTokenizer(version1, delimiter);
      StringTokenizer st2 = new StringTokenizer(version2, delimiter);

      while (st1.hasMoreTokens() || st2.hasMoreTokens()) {
            int s =0, t=0;
            
            if(st1.hasMoreTokens()){
            	try {
                  s = Integer.parseInt(st1.nextToken());
            	}catch (NumberFormatException e){};
            }
            if(st2.hasMoreTokens()) {
            	try {
            	t = Integer.parseInt(st2.nextToken());
            	}catch (NumberFormatException e){};
            }
             
            // The first differing component decides the result. Only -1, 0 or 1 is ever returned.
            if (s < t)  return -1;           
            if (s > t)  return 1;
            
      }
      return 0;
    }

}
