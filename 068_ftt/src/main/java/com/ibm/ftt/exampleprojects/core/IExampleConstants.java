/*
 * Holds the plug-in identifier used by this code and a key prefix derived from it.
 */
package com.ibm.ftt.exampleprojects.core;

public interface IExampleConstants {
	String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
            /**
	 * the plugin id.
	 */

	static final String PLUGIN_ID = "com.ibm.ftt.ui.exampleprojects"; 
	
	/**
	 * The trailing dot lets keys appended to this prefix read as names qualified by the plug-in
	 * id.
	 */
	static final String PREFIX = PLUGIN_ID + ".";	

}
