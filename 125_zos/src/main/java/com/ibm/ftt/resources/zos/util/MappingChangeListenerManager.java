/*
 * Keeps one EMF adapter per local IFile, attached to the MVSResource recorded in that file's
 * properties, and reacts when that resource's extension is set. A shared singleton maps each file
 * to its listener. addListener attaches a listener only when the file has none yet and resolves to
 * an MVSResource, and removeListener detaches it. When a different extension arrives, the listener
 * unregisters itself, moves the file to a name with the new extension, tells PBEditorManager, then
 * registers itself again under the moved file. A null extension makes the resource refresh its
 * mapping properties instead.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;

public class MappingChangeListenerManager {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 	

	private class MappingChangeListener implements Adapter {
		
		private IFile fFile;
		private String fExtension;
		
		public MappingChangeListener(IFile file, String extension) {
			fFile = file;
			// A null extension is stored as the empty string, so the later length() and equals()
			// calls need no null checks and empty means no extension.
			if (extension == null) {
				extension = "";
			}
			fExtension = extension;
		}
		
		/**
		 * This is an unused method.
		 * @see org.eclipse.emf.common.notify.Adapter#getTarget()
		 */
		public Notifier getTarget() {
			return null;
		}

		/**
		 * @see org.eclipse.emf.common.notify.Adapter#isAdapterForType(java.lang.Object)
		 */
		public boolean isAdapterForType(Object type) {
			return false;
		}

		/**
		 * Called when the extension of the MVSResource gets set
		 * @see org.eclipse.emf.common.notify.Adapter#notifyChanged(org.eclipse.emf.common.notify.Notification)
		 */
		public void notifyChanged(Notification notification) {
			// feature 7 is the extension of the MVSResource
			if (notification.getFeatureID(MVSResource.class) == 7
					&& notification.getEventType() == Notification.SET) {
				notification.getOldStringValue();
				String newValue = notification.getNewStringValue();
				MVSResource mvsRes = (MVSResource)notification.getNotifier();
				
				if (newValue == null) {
					
					// no new extension: update the mapping properties instead
					mvsRes.setMappingProperties(true); 
										
				}else if (!newValue.equals(fExtension)) {
					
					/**
					 * If the extension has changed, we need to remove this listener and rename the file and editor.
					 * @see PBEditorManager
					 */
					
					// Remove this listener
					MappingChangeListener listener = getInstance().removeListener(fFile);
					
					// Compute the file's new path
					IPath oldPath = fFile.getFullPath();
					
					// For example, with old extension "cbl" and new "pli", "A.B.cbl" becomes "A.B"
					// and then "A.B.pli". With an empty old extension nothing is stripped, so
					// "A.B" becomes "A.B.pli" and the part after the last dot is kept.
					IPath newPath = oldPath;
					if (fExtension.length() > 0) {
						newPath = newPath.removeFileExtension();
					}
					if (newValue != null && newValue.length() > 0) {
						newPath = newPath.addFileExtension(newValue); 
					}
					// Move the file (if we can)
					IPath namePath = new Path(newPath.lastSegment());
					IFile targetFile = fFile.getParent().getFile(namePath);
					
					try {
						boolean force = true;
						boolean keepHistory = false;
						IProgressMonitor monitor = null;
						// A file already at the target name is deleted first, so the move does not
						// collide with it.
						if (targetFile.exists()) {
							targetFile.delete(force, keepHistory, monitor);
						}
						fFile.move(newPath, force, false, monitor);
					} catch (CoreException e) {
						e.printStackTrace();
					}

					// Notify the Editor Manager
					PBEditorManager.replace(oldPath, fExtension, newValue);
					
					// Update our fields
					fFile = targetFile;
					// The same listener object follows the file. Its fields are updated before
					// addListener maps it under the new file key.
					fExtension = newValue;
					
					// Add another listener
					getInstance().addListener(fFile, listener);
				}
			}
		}

		/**
		 * This is an unused method
		 * @see org.eclipse.emf.common.notify.Adapter#setTarget(org.eclipse.emf.common.notify.Notifier)
		 */
		public void setTarget(Notifier newTarget) {}
		
	}
	
	
	
	private static MappingChangeListenerManager fInstance;
	
	private Map fListenerMap;
	
	/*
	 * Singleton
	 */
	private MappingChangeListenerManager() {
		fListenerMap = new HashMap();
	}
	
	public static MappingChangeListenerManager getInstance() {
		if (fInstance == null) {
			fInstance = new MappingChangeListenerManager();
		}
		return fInstance;
	}
	
	public void addListener(IFile file) {
		addListener(file, null);
	}
	
	public void addListener(IFile file, MappingChangeListener listener) {
		// A second add for a file that already has a listener does nothing, so each file has at
		// most one listener.
		if (fListenerMap.get(file) != null) return;
		
		MVSResource mvsRes = getMVSResource(file);
		if (mvsRes != null) {
			// A listener passed in, as on the rename path, is reused. Otherwise a new one records
			// the resource's current extension.
			if (listener == null) {
				listener = new MappingChangeListener(file, mvsRes.getExtension());
			}
			fListenerMap.put(file, listener);
			mvsRes.eAdapters().add(listener);
		}
	}
	
	public MappingChangeListener removeListener(IFile file) {
		// Returns null for a file that was never registered. The adapter is detached only if the
		// file still resolves to an MVSResource.
		MappingChangeListener listener = (MappingChangeListener)fListenerMap.remove(file);
		if (listener != null) {
			MVSResource mvsRes = getMVSResource(file);
			if (mvsRes != null) {
				mvsRes.eAdapters().remove(listener);
			}
		}
		return listener;
	}
	
	/**
	 * Returns null when the file's properties hold no MVSResource, and addListener then skips the
	 * file.
	 */
	private MVSResource getMVSResource(IFile file) {
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		Object obj = properties.getMVSResource();
		if (obj instanceof MVSResource) {
			return (MVSResource)obj;
		}
		return null;
	}
}
