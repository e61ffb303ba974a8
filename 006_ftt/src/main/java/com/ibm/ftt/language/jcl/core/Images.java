/*
 * Lists the icon paths, relative to the plugin install directory, that
 * FactoryPlugin.initializeImageRegistry registers. Each path serves as both the registry key and
 * the file location, so the IMG_ constants below work as lookup keys only if they repeat a listed
 * path exactly.
 */
package com.ibm.ftt.language.jcl.core;

public class Images {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., " //$NON-NLS-1$
		+ "5724-T07, Copyright Acme Ltd. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	
	/**
	 * Order does not matter; each entry is resolved against the install URL, and a path that fails
	 * to resolve gets the missing-image descriptor.
	 */
	public static String[] imagelist = {
		"icons/exec.gif",
		"icons/job.gif",
		"icons/dd.png",
		"icons/collapse.gif",
		"icons/expand.gif",
		"icons/sort.gif",
		"icons/filter.gif"
	};

	/**
	 * If a value here matches no imagelist entry, ImageRegistry.get returns null for that key.
	 */
	public static final String IMG_EXEC_ELEMENT = "icons/exec.gif"; //$NON-NLS-1$
	public static final String IMG_JOB_ELEMENT = "icons/job.gif";//$NON-NLS-1$
	public static final String IMG_DD_ELEMENT = "icons/dd.png";//$NON-NLS-1$
	
	public static final String IMG_ACTION_SORT_ASCENDING = "icons/sort.gif"; //$NON-NLS-1$
	public static final String IMG_ACTION_COLLAPSE = "icons/collapse.gif";//$NON-NLS-1$
	public static final String IMG_ACTION_EXPAND = "icons/expand.gif";//$NON-NLS-1$
	public static final String IMG_ACTION_CUSTOM_FILTER = "icons/filter.gif";//$NON-NLS-1$
}
