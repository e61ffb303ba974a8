package com.ibm.ftt.configurations.events;

import java.util.EventListener;

/**
 * <p>This class defines configuration change listener that can be used by all business logic classes
 * to listen for change event, it implements the java.util.EventListener.
 * This objects would be notified with the changes to the appropriate
 * environment
 * </p>
 * 
 * @ibm-api
 */
public interface IConfigurationChangeListener extends EventListener {
	/**
	 * Listeners are invoked synchronously by the notifier, so a slow configurationChanged delays
	 * every later listener for the same change.
	 */
	public static final String   COPY_RIGHT = 
	  	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" +
    	" All rights reserved." +
    	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * <p>This method is called to notify the listener of changes to a
	 * configuration file
	 * 
	 * @ibm-api
	 * @param event Encapsulated data of the file changes. 
	 */
	public void configurationChanged(final IConfigurationChangeEvent event);
	
}
