/*
 * Tracks edits to Eclipse instance-scope preferences and mirrors them into per-class changed sets
 * that are saved to disk. activate walks the whole preference tree from the root and attaches one
 * shared listener object to every node, and node-added events attach it to nodes created later.
 * Each instance-scope value change becomes a PreferenceChangedElement in the changed set for its
 * class id, and that class's file is rewritten. When group capability is enabled, the key's
 * default-scope value is also recorded in the default sets. The maps and the local path are
 * static, so the maps given to the most recently constructed listener are the ones all callbacks
 * update.
 */
package com.ibm.ftt.configurations.eclipse.preferences;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class EclipsePreferencesListener implements IConfigurationConstants{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static Object listenerLock = new Object();
	private static boolean listenerLocked = false;
	/**
	 * Static and assigned by the constructor, so getChangedPreferences returns the map the latest
	 * instance received, or null before any instance is built.
	 */
	private static HashMap<String, HashMap<String, PreferenceChangedElement>> preferenceChangedSets;
	private static HashMap<String, HashMap<String, PreferenceChangedElement>> preferenceDefaultSets;
	/**
	 * Keyed by node name alone, not by full path, so the first instance-scope node seen with a
	 * given name is kept and later nodes with the same name are ignored.
	 */
	private static HashMap<String, IEclipsePreferences> preferencesNodes = new HashMap<String, IEclipsePreferences>(200);
	private final PreferencesChangeListener prefListener = new PreferencesChangeListener();
	private static String localClientPath;
	
	public EclipsePreferencesListener(HashMap<String, HashMap<String, PreferenceChangedElement>> changedSets, HashMap<String, HashMap<String, PreferenceChangedElement>> defaultSets)
	{
		super();
		preferenceChangedSets = changedSets;
		preferenceDefaultSets = defaultSets;
	}
	
	public void activate() {
		IEclipsePreferences rootNode = Platform.getPreferencesService().getRootNode();
		try {

			ConfigurationClassRegistry configClassRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();			
			EclipsePreferencesConfigurationFile preferencesConfigFile = (EclipsePreferencesConfigurationFile)configClassRegistry.getConfigurationFileClass("com.ibm.ftt.configurations.EclipsePreferences"); //$NON-NLS-1$
			// Must be set before addListeners, because change events on the attached nodes write
			// their files under this path.
			localClientPath = preferencesConfigFile.getLocalUpdatePath();
			addListeners(rootNode);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Exception in EclipsePreferencesListener", "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$

		}
	}
	
	public static HashMap<String, HashMap<String, PreferenceChangedElement>> getChangedPreferences()
	{
		return preferenceChangedSets;
	}
	
	public static HashMap<String, IEclipsePreferences> getPreferencesNodes()
	{
		return preferencesNodes;
	}
	
	private void addListeners(IEclipsePreferences node) throws CoreException {
        addListener(node);
        try {
            // Recurses depth-first so every existing descendant gets the listener; a
            // BackingStoreException from childrenNames is logged and stops descent below that node
            // only, while siblings elsewhere in the tree are still visited.
            String[] childNames = node.childrenNames();
            for (String childName : childNames) {
                IEclipsePreferences child = (IEclipsePreferences) node.node(childName);
                addListeners(child);
            }
        } catch (BackingStoreException e) {
			LogUtil.log(IStatus.ERROR, "Exception in EclipsePreferencesListener", "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$

        }
    }
	
	private void addListener(final IEclipsePreferences node) {
        node.addNodeChangeListener(prefListener);
        node.addPreferenceChangeListener(prefListener);
        
        // On Windows 6.x, set the RSE dstore socket read timeout in the default scope
        if (System.getProperty("os.name").startsWith("Windows") && System.getProperty("os.version").startsWith("6.") && //$NON-NLS-1$ //$NON-NLS-2$
        	node.name().equals("org.eclipse.rse.ui") && node.absolutePath().startsWith("/default")){ //$NON-NLS-1$ //$NON-NLS-2$
        	node.put("org.eclipse.rse.connectorservice.dstore.ui.preferences.socketreadtimeout", "60000"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // Matching is by substring, so a path such as /instance/org.eclipse.ui is stored under the
        // key org.eclipse.ui, while /default/org.eclipse.ui is not stored.
        if(node.absolutePath().contains("instance")) { //$NON-NLS-1$
        	String nodeKey = node.name();
        	
        	IEclipsePreferences prefNode = preferencesNodes.get(nodeKey);
        	if (prefNode == null)
        		preferencesNodes.put(nodeKey, node);
        }
        
	}
	
	
	private class PreferencesChangeListener implements IEclipsePreferences.INodeChangeListener, IEclipsePreferences.IPreferenceChangeListener {
        /**
         * Nodes created after activate get the listener here; only the new node itself is handled,
         * not children it may already have.
         */
        public void added(IEclipsePreferences.NodeChangeEvent event) {
            IEclipsePreferences childNode = (IEclipsePreferences) event.getChild();
            addListener(childNode);
        }

        public void removed(IEclipsePreferences.NodeChangeEvent event) {
        }


        public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
        	String newValue = null;
            // For a node path /instance/org.eclipse.ui/editors and event key tabWidth, the first
            // token is skipped, classId becomes org.eclipse.ui and key becomes editors/tabWidth;
            // for /instance/org.eclipse.ui the key is just tabWidth.
            if(event.getNode().absolutePath().contains("instance")) { //$NON-NLS-1$
	            // Node path segments after the class id become part of the key
	            StringTokenizer tokenizer = new StringTokenizer(event.getNode().absolutePath(), "/"); //$NON-NLS-1$
	            tokenizer.nextToken(); // skip "instance/"
	            
	            String classId = tokenizer.nextToken(); // this is prefs file class id
	            String key = null;
	            if (tokenizer.hasMoreTokens()) {
	            	key = tokenizer.nextToken();
	            	while (tokenizer.hasMoreTokens()) {
	            		key = key + "/" + tokenizer.nextToken(); //$NON-NLS-1$
	            	}	 	            
	            	key = key + "/" + event.getKey(); //$NON-NLS-1$
	            	
	            }
	            else
	            	key = event.getKey();
	            
	            // A removal arrives with a null new value, which stays null and is recorded as a
	            // null-valued element; other values are trimmed before comparison and storage.
	            if (event.getNewValue() != null)
	            	newValue = event.getNewValue().toString().trim();
	            
	            // Preferences that are not tracked
	            if (classId.equals("org.eclipse.cdt.debug.core") && key.equals("org.eclipse.cdt.debug.core.cDebug.common_source_containers")) //$NON-NLS-1$ //$NON-NLS-2$
	            	return;
	            if (key.equals("org.eclipse.debug.ui.PREF_LAUNCH_PERSPECTIVES")) //$NON-NLS-1$
	            	return;
	            if (key.equals("org.eclipse.rse.preferences.order.connections")) //$NON-NLS-1$
	            	return;
	            if (key.equals("useridperkey")) //$NON-NLS-1$
	            	return;
	            PreferenceChangedElement changed = new PreferenceChangedElement(classId, key, newValue);
	
	            
	            HashMap<String, PreferenceChangedElement> changedSet = preferenceChangedSets.get(classId);
	            if (changedSet != null)
	            {
	            	// When the stored value equals the trimmed new value, or both are null, the
	            	// event returns early, so repeated events neither rewrite the file nor touch
	            	// the default sets.
	            	PreferenceChangedElement oldSet = changedSet.get(key);
	            	if (null != oldSet) {
	            		// value unchanged, nothing to record
	            		if (null == oldSet.getPreferenceValue() && null == newValue) {
	            			return;
	            		} else if (null != oldSet.getPreferenceValue() && null != newValue && oldSet.getPreferenceValue().equals(newValue)) {
	            			return;
	            		}
	            	}
	
            		changedSet.put(key, changed);
	            }
	            else
	            {
	            	changedSet = new HashMap<String, PreferenceChangedElement>(10);
	            	changedSet.put(key, changed);
	            	preferenceChangedSets.put(classId, changedSet);
	            }
	            
	            // save the changed set to local disk file storage and record the default value
	            EclipsePreferencesWriter.createEclipsePreferenceFile(localClientPath, classId, changedSet);					
		            // Reached only when the value really changed and the class file has been
		            // rewritten with the whole set for classId, not just this key.
		            saveDefaultPreferences(classId, key);	            				
            }
            
        }
        
        /**
         * Records the default-scope value of the changed key under the same class id and key. The
         * lookup uses the full key, including any subnode segments, against the node
         * default/classId. A missing default reads as an empty string. As in preferenceChange, an
         * entry whose stored value already matches is left alone.
         */
        private void saveDefaultPreferences(final String classId, final String key)
		{
			// Record the default value of the changed key only when group capability is enabled
			if (!ConfigurationUtils.isGroupCapabilityEnabled())
				return;

			HashMap<String, PreferenceChangedElement> changedSet = preferenceDefaultSets.get(classId);
			Preferences defaultNode = Platform.getPreferencesService().getRootNode().node("default").node(classId); //$NON-NLS-1$
			String defaultValue = defaultNode.get(key, "");
			
			PreferenceChangedElement changed = new PreferenceChangedElement(classId,key,defaultValue);
			if (changedSet != null) {
				PreferenceChangedElement oldSet = changedSet.get(key);
				if (null != oldSet) {
					if (null == oldSet.getPreferenceValue() && null == defaultValue) {
						return;
					} else if (null != oldSet.getPreferenceValue() && null != defaultValue && oldSet.getPreferenceValue().equals(defaultValue)) {
						return;
					}
				}

				changedSet.put(key, changed);
			}
			else {
				changedSet = new HashMap<String, PreferenceChangedElement>(10);
				changedSet.put(key, changed);
				preferenceDefaultSets.put(classId,changedSet);
			}

		}

	}
	
}
