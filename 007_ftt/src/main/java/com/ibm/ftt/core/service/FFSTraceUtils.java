/*
 * Reads and writes one boolean preference, the sash trace flag, in the core plug-in's preference
 * store under the FFS_SASH_TRACE key. When nothing has been set, the getter returns the store's
 * default for that key.
 */
package com.ibm.ftt.core.service;

import com.ibm.ftt.core.CorePlugin;

/**
 * Utilities for reading and setting the sash trace preference.
 */
public class FFSTraceUtils {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	final public static String FFS_SASH_TRACE = "FFS.SashTrace";

	static public boolean isSashTraceOn() {
		boolean retVal = false;
		
		retVal = CorePlugin.getDefault().getPreferenceStore().getBoolean(FFS_SASH_TRACE);
		return retVal;
	}	
	
	static public void setSashTraceOn(boolean flag){
		CorePlugin.getDefault().getPreferenceStore().setValue(FFS_SASH_TRACE, flag);
		
	}

}
