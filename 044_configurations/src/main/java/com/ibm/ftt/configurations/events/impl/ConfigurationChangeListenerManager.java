package com.ibm.ftt.configurations.events.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;

import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * <p>This class defines configuration change listener logic.
 * This class helps the business logic classes to listen for change event
 * These objects would be notified with the changes to the appropriate
 * remote filesystem
 * <P>
 * See {@link IConfigurationChangeEvent} {@link IConfigurationChangeListener}
 * </P>
 */

public class ConfigurationChangeListenerManager implements IConfigurationConstants{
	/**
	 * Static list shared by every manager instance, so registrations made through any instance,
	 * not only INSTANCE, land in the same place.
	 */
	public static final String   COPY_RIGHT = 
	  	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010" +
    	" All rights reserved." +
    	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// List of configuration change listeners
	private static ConfigurationChangeListenerList configListeners = new ConfigurationChangeListenerList();

	/**
	 * Static reference to this manager class.
     */
	public final static ConfigurationChangeListenerManager INSTANCE = new ConfigurationChangeListenerManager();
	
	
	/**
	 * <p>Register a configuration listener that is notified when the configuration file changes.
	 * </p>
	 * @param listener the listener that wants to be added
     * @param fileId The file Id the listener is listening for changes to
     * @param hostname The host for which this file is interested only in changes. The hostname should not be included
	 * 			    within the fileId and should not contain a slash on front of it
	 */
	public void addListener(final IConfigurationChangeListener listener, final String fileId, final String hostname) {
		configListeners.add(listener, fileId, hostname);
	}

    /**
     * De-register a configuration listener
     * @param listener The listener that wants to be removed
     * @param fileId The file ID the listener is listening for
     * @param hostname The hostname of the file
     */
    public void removeListener(IConfigurationChangeListener listener, String fileId, String hostname) {
        configListeners.remove(listener, fileId, hostname);
    }

    /**
     * De-register a configuration listener for all files
     * @param listener The listener that wants to be removed
     */
    public void removeListener(IConfigurationChangeListener listener) {
        configListeners.removeAllForListener(listener);
    }

	/**
	 * <p>This method notifies all the registered listeners a change to a
	 * configuration file
	 * </p>
	 * @param file Identifier of the configuration file
	 * @param hostName The host of the file that has changed
	 * @param systemName The system which this file is created from
	 */
	public void notifyConfigurationChange(String file, String hostName, String systemName) {
		// Listeners are collected once before any is called, so one added or removed during
		// notification takes effect only on the next change.
		IConfigurationChangeEvent event = new ConfigurationChangeEvent(file, hostName, systemName);
		Set<IConfigurationChangeListener> listeners = configListeners.getListeners(file, hostName);
		
		// Each listener gets its own try, so one failure does not stop the rest; the outer catch
		// covers failures of the iteration itself.
		try {
			// Notify all the listeners
			for (IConfigurationChangeListener listener : listeners) {
				try{
					listener.configurationChanged(event);
					// The configuration lock is released after each successful listener and again
					// on error, so it may be released once per listener notified.
					ConfigurationManager.releaseConfigurationLock();
				} catch(OperationCanceledException ex){
					
				} catch(Throwable e){
					ConfigurationManager.releaseConfigurationLock();
					// Level 4 is passed straight to LogUtil; the file ID is added to the message
					// so the failing file can be found.
					LogUtil.log(IStatus.ERROR, "Exception in updating configuration file, " + event.getFileId(), "com.ibm.ftt.configurations.core", e);
				}				
			}// end of for
		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR, "Exception in updating configuration file, " + event.getFileId(), "com.ibm.ftt.configurations.core", e);			
		}
	}
	
	/**
	 * <p>Defines a thread to notify the listeners
	 */
	public class ConfigurationNotifyThread implements Runnable{
		IConfigurationChangeListener listener;
		IConfigurationChangeEvent event;
		/**
		 * <p>Constructor
		 *<p>
		 * @param listener listener to be notified
		 * @param event the change event passed to the listener
		 */
		public ConfigurationNotifyThread(IConfigurationChangeListener listener, IConfigurationChangeEvent event){
			this.listener = listener;
			this.event = event;
		}	
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
	    	try{
				listener.configurationChanged(event);
				ConfigurationManager.releaseConfigurationLock();
	    	} catch(OperationCanceledException ex){
	    		/* do nothing, fall through */
	    	} catch(Throwable e){
				ConfigurationManager.releaseConfigurationLock();
	    		LogUtil.log(IStatus.ERROR, "Exception in updating configuration file, " + event.getFileId(), "com.ibm.ftt.configurations.core", e);
	    	}				

		}	
	}
}
