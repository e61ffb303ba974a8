/*
 * Reads and writes a single boolean flag in the plugin's preference store, so callers share one
 * trace setting without handling the store themselves.
 */
package com.ibm.ftt.core.impl.service;

import com.ibm.ftt.core.CorePlugin;

/**
 * Provides convenience methods for the sash trace preference.
 */
public class FFSTraceUtils {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Key used by both the getter and the setter; renaming it leaves any value saved under the old
	 * key unread.
	 */
	public static final String FFS_SASH_TRACE = "FFS.SashTrace";
	
	public static boolean isSashTraceOn(){
		return CorePlugin.getDefault().getPreferenceStore().getBoolean(FFS_SASH_TRACE);
	}
	
	public static void setSashTraceOn(boolean flag){
		CorePlugin.getDefault().getPreferenceStore().setValue(FFS_SASH_TRACE, flag);
	}
}
