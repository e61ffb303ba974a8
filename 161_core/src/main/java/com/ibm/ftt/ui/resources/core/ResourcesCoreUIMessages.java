/*
 * Holds localized message strings as static fields, which the Eclipse NLS loader fills from the
 * properties bundle named below when the class first loads.
 */
package com.ibm.ftt.ui.resources.core;

import org.eclipse.osgi.util.NLS;

/**
 * Defines the message resource for ResourcesCoreUI plugin
 */
public class ResourcesCoreUIMessages extends NLS {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.resources.core.ResourcesCoreUIMessages"; //$NON-NLS-1$
	
	public static String EditorOpener_NullResource;

	private ResourcesCoreUIMessages() {
		// do not instantiate
	}
	static {
		// Assigns to each public static String field the bundle value whose key matches the
		// field's name, such as EditorOpener_NullResource.
		NLS.initializeMessages(BUNDLE_NAME, ResourcesCoreUIMessages.class);
	}

}
