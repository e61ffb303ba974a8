/*
 * Loads the part listeners contributed to the editorPartListener extension point and attaches them
 * to workbench pages. registerListeners reads each contribution's class attribute and loads that
 * class from the contributing bundle. It calls the class's static no-argument getSingleton by
 * reflection and adds the result to the active page of every open window. The loaded listeners are
 * kept in a list, which the window listener walks to attach them to the active page of each window
 * opened later. A contribution that fails at any step is logged and skipped without stopping the
 * others.
 */
package com.ibm.ftt.ui.resources.core.editor.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

public class EditorPartListenerManager {
	
	  public final static String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind 2007, 2009" +
               " All rights reserved."+
               "  US Government Users Restricted Rights - Use, duplication or disclosure "+
               "restricted by GSA ADP Schedule Contract with Northwind.";
	
	private static final String EXTENSION_POINT_NAMESPACE = "com.ibm.ftt.ui.resources.core";
	private static final String EXTENSION_POINT_NAME = "editorPartListener";
	
	private static EditorPartListenerManager manager;
	/**
	 * Creates the manager on the first call and returns that same instance on every later call.
	 */
	public static EditorPartListenerManager getSingleton() {
		if (manager==null) manager = new EditorPartListenerManager();
		
		return manager;
	}
	
	/**
	 * Set only after the loop over contributions ends. The early return for a missing workbench
	 * leaves it false, so a later call tries registration again.
	 */
	private boolean registrationComplete = false;
	/**
	 * Stays null until registerListeners gets past the workbench check. windowOpened iterates this
	 * list, so the window listener is only added after the list exists.
	 */
	private Collection<IPartListener2> listeners = null;
	
	public void registerListeners(){
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): start");
		
		if (registrationComplete==false){
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): registering listeners");
			
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench==null){
				LogUtil.log(Status.ERROR,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): could not retrieve workbench","com.ibm.ftt.resources.core");
				return;
			}
			
			// Captured once before the loop, so only windows open at this moment get listeners
			// directly. Windows opened later are covered by windowListener.
			IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();			
			
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			// Returns the configuration elements of all extensions to the point named by this
			// namespace plus simple name, or an empty array if there are none.
			IConfigurationElement[] elements = registry.getConfigurationElementsFor(
					EXTENSION_POINT_NAMESPACE, EXTENSION_POINT_NAME);
			
			listeners = new ArrayList<IPartListener2>();
				
				//iterate over all extensions
				for (int i=0; i < elements.length; i++) {
					//get the name, id and class of the EditorPartListener
					String className = elements[i].getAttribute("class");
					String name = elements[i].getAttribute("name");
					String id = elements[i].getAttribute("id");
					
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"Loading listener: name= "+name+"; id ="+id+"; class= "+ className);
					
					//initialize a new listener
					Bundle bundle = Platform.getBundle(elements[i].getContributor().getName());
					// The contributor name is used as a bundle symbolic name. If no bundle by that
					// name is found, the contribution is logged and skipped.
					if (bundle != null) {
						
						Class<IPartListener2> listenerClazz = null;
						Method getSingletonMethod = null;
						IPartListener2 listener = null;
						
						try {
							listenerClazz = (Class<IPartListener2>) bundle.loadClass(className);
						} catch (Exception ce) {
							LogUtil.log(Status.ERROR, "*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): Could not load class "+className, "com.ibm.ftt.resources.core", ce);
							continue; //skip this listener
						} 
						
						try{
							// getDeclaredMethod with no parameter types finds only a no-argument
							// getSingleton declared on the class itself, not one it inherits.
							getSingletonMethod = listenerClazz.getDeclaredMethod("getSingleton");
						} catch (Exception e) {
							LogUtil.log(Status.ERROR, "*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): getSingleton method not defined for class "+className, "com.ibm.ftt.resources.core", e);
							continue; //skip this listener
						} 
						
						try {
							Object temp = null;
							// A null target makes invoke call getSingleton as a static method. An
							// instance method would throw here, and the contribution would be
							// skipped.
							listener = (IPartListener2)getSingletonMethod.invoke(temp);
						} catch (Exception e) {
							LogUtil.log(Status.ERROR, "*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): could not retrieve singleton class "+className, "com.ibm.ftt.resources.core", e);
							continue;
						}
						
	                 	listeners.add(listener);
	                 	
	                 	// Only the active page of each window gets the listener. getActivePage can
	                 	// be null for a window with no open page; such a window is skipped.
	                 	for (int k=0; k<windows.length; k++) if (windows[k].getActivePage() != null) windows[k].getActivePage().addPartListener(listener);
					
	                 	// Runs once for each loaded listener, each time passing the same
	                 	// windowListener instance.
	                 	PlatformUI.getWorkbench().addWindowListener(windowListener);
					} else {
						LogUtil.log(Status.ERROR,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): Could not get bundle "+elements[i].getContributor().getName(),"com.ibm.ftt.resources.core");
					}
				}
				
				// Set even if every contribution failed, so failed contributions are not retried
				// on later calls.
				registrationComplete=true;
		} //end if
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager#registerListeners(): end");
		
	}
	
	private IWindowListener windowListener = new IWindowListener(){
		
		public void windowActivated(IWorkbenchWindow window) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager$IWindowListener#windowActivated()");
		}

		public void windowDeactivated(IWorkbenchWindow window) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager$IWindowListener#windowDeactivated()");
		}

		public void windowOpened(IWorkbenchWindow window) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager$IWindowListener#windowOpened(): start");
			// Adds every listener gathered during registration, so a window opened later gets the
			// same listeners as the windows that were open at registration.
			for (IPartListener2 listener : listeners){
				window.getActivePage().addPartListener(listener);
			}
			
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager$IWindowListener#windowOpened(): end");
		}

		public void windowClosed(IWorkbenchWindow window) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,"*** com.ibm.ftt.ui.resources.core.EditorPartListenerManager$IWindowListener#windowClosed()");
		}
		
	};
}
