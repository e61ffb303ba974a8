package com.ibm.ftt.configurations.events.impl;

import com.ibm.ftt.configurations.events.IConfigurationChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Assert;

/**
 * This class is used by a change provider to maintain a list of
 * listeners. There are methods to add, remove listeners and get
 * an update list of all current listeners.
 * <p>
 * An instance of this class is thread safe, but clients must take
 * care when calling methods with assumptions about whether other
 * listeners are in the list. For example, if each thread makes a 
 * call to add a listener, and then makes a subsequent call to get all 
 * listeners, then there is a possibility that not all listeners will appear
 * in the list: thread A may add a listener, its command to get all
 * its listeners might be blocked until thread B 
 * gets the list, which does not yet contain the listener.
 */

public class ConfigurationChangeListenerList {
	public static final String   COPY_RIGHT = 
	  	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010" +
    	" All rights reserved." +
    	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * One registration: a listener, the file ID it watches, and an optional host filter where null
	 * means every host.
	 */
	private class Entry {
		/**
		 * Held weakly so a registration never keeps a listener alive; once collected, getListener
		 * returns null and the entry is pruned by getListeners or removeAllForListener.
		 */
		private WeakReference<IConfigurationChangeListener> listenerRef;
		private final String fileId;
        private String hostName; 
		
		Entry(IConfigurationChangeListener listener, String fileId, String hostname) {
			this.listenerRef = new WeakReference<IConfigurationChangeListener>(listener);
			this.fileId = fileId;
            this.hostName = hostname;
		}
		
		public IConfigurationChangeListener getListener() {
			return listenerRef.get();
		}
		public void setListener(IConfigurationChangeListener listener) {
			this.listenerRef = new WeakReference<IConfigurationChangeListener>(listener);
		}
		public String getFileId() {
			return fileId;
		}
        public String getHostName() {
            return hostName;
        }
        public void setHostName(String hostName) {
            this.hostName = hostName;
        }
		
		/**
		 * Equality is deliberately loose: a null host on either side matches any host, so an entry
		 * for host "A" equals a probe with a null host. indexOf and remove rely on this.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			
			if (!(o instanceof Entry)) {
				return false;
			}
			
			IConfigurationChangeListener listener = getListener();
			// A cleared reference never equals anything, so dead entries cannot be found or
			// removed through equals.
			if (listener == null) {
				return false;
			}
			
			Entry other = (Entry) o;
			if (listener == other.getListener() && fileId.equals(other.fileId)
			    && (this.hostName == null || other.hostName == null || this.hostName.equals(other.hostName))) {
				return true;
			}
			
			return false;
		}
	}
	
	// List of listeners
	private List<Entry> listenerList = new ArrayList<Entry>();
	
	
	/**
	 * Add a listener to listen for changes to a particular configuration file.
	 * If the entry (listener + file Id) already exists, this is a no-op.
	 * 
	 * @param listener The listener
	 * @param fileId The file Id the listener is listening for changes to
     * @param hostname The host for which this file is interested only in changes. The hostname should not be included
     *      within the fileId and should not contain a slash in front of the host name
	 * @throws IllegalArgumentException if either argument is null
	 */
	public synchronized void add(final IConfigurationChangeListener listener, final String fileId, final String hostname){
		Assert.isNotNull(listener);
		Assert.isNotNull(fileId);	
		
		Entry entry = new Entry(listener, fileId, hostname);
		
		// The method is already synchronized on this; the inner lock on the list is what
		// getListeners takes, because getListeners itself is not synchronized.
		synchronized (listenerList) {
			int i = listenerList.indexOf(entry);
			if (i == -1) {
				listenerList.add(entry);
			} else if (hostname == null) {
			    Entry oldEntry = listenerList.get(i);
			    if (oldEntry.getHostName() != null) {
			        oldEntry.setHostName(null);
			    }
			}
		}
	}
	
	/**
	 * Remove a listener from the list
	 * @param listener The listener
     * @param fileId The file Id the listener is listening for changes to
     * @param hostName The host for which this file is interested only in changes. The hostname should not be included
     *   within the fileId and should not contain a slash in front of the hostname 
	 * @throws IllegalArgumentException if either argument is null
	 */
	public synchronized void remove(final IConfigurationChangeListener listener, final String fileId, final String hostName){
	    Assert.isNotNull(listener);	
		Assert.isNotNull(fileId);
		
		Entry entry = new Entry(listener, fileId, hostName);
		
		synchronized (listenerList) {
			// Removes only the first matching entry; with the loose host match a null host removes
			// whichever entry for this listener and file comes first.
			listenerList.remove(entry);
		}
	}
	
	/**
	 * Removes all entries for a particular listener. If an entry has no listener,
	 * it will be removed.
	 * <p>
	 * Note that listeners are retained in weak references, so most listener entries
	 * do not need to be removed using this method.<p> 
	 */
    public synchronized void removeAllForListener(final IConfigurationChangeListener listener) {
        // The emptiness check runs before the list lock is taken; that is harmless because the
        // loop below rechecks size under the lock.
        if (listener == null || listenerList == null || listenerList.size() == 0) {
            return;
        }

        synchronized (listenerList) {
            // Walks backwards so removing index i does not shift the entries still to be visited.
            for (int i = listenerList.size() - 1; i >= 0; i--) {
                Entry entry = listenerList.get(i);
                IConfigurationChangeListener aListener = entry.getListener();
                if (aListener == null || aListener == listener) {
                    listenerList.remove(i);
                } 
            }
        }
    }
	
	/**
	 * @param fileId The logical file ID
	 * @return The list of {@link IConfigurationChangeListener} to be notified.
	 */
	public Set<IConfigurationChangeListener> getListeners(final String fileId, final String hostName){
		Set<IConfigurationChangeListener> foundListeners = new HashSet<IConfigurationChangeListener>();
				
		synchronized (listenerList) {			
			// Backwards iteration lets collected listeners be removed in place during the lookup.
			for (int i = listenerList.size() - 1; i >= 0; i--) {
				Entry entry = listenerList.get(i);
				IConfigurationChangeListener listener = entry.getListener();
                if (listener == null) {
                    listenerList.remove(i);
                } else if (entry.getFileId().equals(fileId)) {
                    if (entry.getHostName() == null || hostName == null || entry.getHostName().equals(hostName)) {
                        foundListeners.add(listener);
                    }
				} 
			}
			
			return foundListeners;
		}
	}
	
}
