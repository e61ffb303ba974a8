package com.ibm.ftt.builders;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * PBBuildNotifier2 lets PBBuilder and other long-running jobs report progress
 * and check for cancellation. checkCancel(true) starts a SamplerThread that
 * polls the monitor's cancel state every second and interrupts the worker
 * thread once cancel is requested; checkCancel(false) stops the sampler and
 * returns the current cancel state. All Notes for Determining Cancel Button
 * Attachement have been noted with [->].
 * 
 */

public class PBBuildNotifier2 {
	protected IProgressMonitor monitor;
	protected int totalWork;
	protected String previousSubtask;
	
	// [->] The interupt process and timing parameters
	protected boolean kill;
	/**
	 * Only one sampler is held at a time; checkCancel(false) clears it so the next
	 * checkCancel(true) makes a fresh thread.
	 */
	protected Thread sampler;
	
	// [->] The interupt process 
    protected static class SamplerThread extends Thread {   	
    	boolean loop;
    	boolean result;
    	Thread target;
    	
    	private final PBBuildNotifier2 notifier;
    	
    	protected SamplerThread(PBBuildNotifier2 notifier, String name, Thread workerThread) {
    		super(name);
    		this.notifier = notifier;
    		this.loop = true;
    		this.result = false;
    		this.target = workerThread;
    	}
    	
    	public void run() {    		
    		while (loop) {    			
    	    	// poll checkCancel of notifier every second
    			// if checkCancel of notifier returns false 
    			// then stop thread and use interrupt to stop target thread	
    			try {
    				// Polling once a second means a cancel can take up to a second to reach the
    				// worker thread.
    				Thread.sleep(1000);
    			} catch (InterruptedException ie) {
    				System.out.println("SamplerThread#run() - interrupted!");
    				// interrupted by checkCancel(false): stop sampling
    				this.loop = false;
    				return;
    			}    	
    			// checkCancel() returns false when cancel was requested, so false here means stop,
    			// not "no cancel".
    			this.result = this.notifier.checkCancel();
    			System.out.println("SamplerThread#run() - result: "+this.result);
    			
        	    // cancel was requested
    	    	if (this.result == false) {
    	    		this.loop = false;
    	    		// The worker only notices this if it sleeps, waits or checks its interrupted
    	    		// flag; otherwise it keeps running.
    	    		this.target.interrupt();
    	    		System.out.println("SamplerThread#run() - target Thread killed!");
    	    	}
    		}
    	}	
    }
	
	public PBBuildNotifier2(IProgressMonitor monitor, IProject project) {
		super();
		this.monitor = monitor;
		// Fixed total work units passed to beginTask in begin().
		totalWork = 10000;
		this.kill = false;
	}

    // [->] starts the progress task
	public void begin() {
		if (monitor != null) {
			monitor.beginTask("", this.totalWork) ;
		}
		previousSubtask = null;
	}

	/**
	 * Returns true to keep going; false only when a monitor exists and reports cancel. A null
	 * monitor never cancels.
	 */
	public boolean checkCancel() {
		if (monitor != null && monitor.isCanceled())
			return false;
		return true;
	}
	
	public boolean checkCancel(boolean kill) {
		// [->] this section added for determining cancel button variable settings
		boolean result = true;	
	
		if (kill) {				
			// if kill, then create and spawn new Sampler thread 	
			System.out.println("SamplerThread#run() - starting.");
			// A thread can be started only once, so a second checkCancel(true) without
			// checkCancel(false) between them keeps the sampler already running.
			if (this.sampler == null) {
		    	this.sampler = new SamplerThread(this, "mySampler1", Thread.currentThread());
				this.sampler.start();			
			}
		}
		else {
			// otherwise stop the sampler and return the current cancel state
			System.out.println("SamplerThread#run() - stopping.");
			if (this.sampler != null) {				
		    	// Interrupting the sampler during its sleep ends its loop; the result is then read
		    	// directly rather than from the sampler.
		    	this.sampler.interrupt();		    	
		    	this.sampler = null;
		    }
			result = checkCancel();
		}	
		return result;
	}
}
