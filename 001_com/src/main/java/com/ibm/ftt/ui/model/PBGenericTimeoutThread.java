/*
 * Runs a command list against a named target over and over on a background thread, handing each
 * run to the SWT display thread. Only the last two constructors set the progress monitor, target
 * and command list; the Thread-style constructors leave them null. A null monitor is never
 * canceled, so a thread without one stops only when interrupted.
 */
package com.ibm.ftt.ui.model;

import com.ibm.etools.egl.distributedbuild.BuildException;
import com.ibm.etools.egl.distributedbuild.CommandList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;

/**
 * Polls every second and runs the command list against the target on the display thread, until
 * the monitor is canceled or the thread is interrupted.
 */
public class PBGenericTimeoutThread extends Thread{
	private static final String COPY_RIGHT =
		 "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$	  
		 "All rights reserved.  US Government Users Restricted Rights - Use, "+ //$NON-NLS-1$  
		 "duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$   
	
	IProgressMonitor monitor;
	String fTarget;
	CommandList cList;	
	
	public PBGenericTimeoutThread() {
		super();
	}
	public PBGenericTimeoutThread(Runnable target) {
		super(target);
	}
	public PBGenericTimeoutThread(ThreadGroup group, Runnable target) {
		super(group, target);
	}
	public PBGenericTimeoutThread(String name) {
		super(name);
	}
	public PBGenericTimeoutThread(ThreadGroup group, String name) {
		super(group, name);
	}
	public PBGenericTimeoutThread(Runnable target, String name) {
		super(target, name);
	}
	public PBGenericTimeoutThread(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
	}	
	

	public PBGenericTimeoutThread(IProgressMonitor aMonitor, String target){
		fTarget = target;
		monitor = aMonitor;
	}
	
	public PBGenericTimeoutThread(IProgressMonitor aMonitor, String target, CommandList commandList){
		fTarget = target;
		monitor = aMonitor;
		cList =  commandList;
	}
	
	public void run(){
		// syncExec blocks until the display thread has run the list, so each cycle lasts one
		// second plus the run time, and runs never overlap.
		while(monitor == null || !monitor.isCanceled()){
			try {
				// An interrupt ends this thread.
				Thread.sleep(1000);
			} catch(InterruptedException e) {
				return;
			} 
			// Checked again after the sleep, so a cancel during the wait skips the next run.
			if (monitor != null && monitor.isCanceled()) {
				return;
			}
			Display.getDefault().syncExec(new Runnable() {
				public void run() {	
					try {
						// A BuildException is swallowed, so one failed run does not end the
						// polling.
						cList.run(fTarget);
					} catch (BuildException e) {
	
					}
				}
			});
		}
	}
}
