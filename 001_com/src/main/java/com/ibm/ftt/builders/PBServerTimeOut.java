package com.ibm.ftt.builders;

public class PBServerTimeOut extends Thread {
	Process execProcess;

	public PBServerTimeOut() {
		super();
	}
	public PBServerTimeOut(Runnable target) {
		super(target);
	}
	public PBServerTimeOut(ThreadGroup group, Runnable target) {
		super(group, target);
	}
	public PBServerTimeOut(String name) {
		super(name);
	}
	public PBServerTimeOut(ThreadGroup group, String name) {
		super(group, name);
	}
	public PBServerTimeOut(Runnable target, String name) {
		super(target, name);
	}
	public PBServerTimeOut(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
	}
	public PBServerTimeOut(Process p) {
		execProcess = p;
	}
	
	public void run() {
		try {
			// Waits 5000 ms before stopping the process; an interrupt only cuts the wait short.
			Thread.sleep(5000);
		} catch (Exception re) {;}
		// destroy is called on this thread, so it works while the UI thread is blocked reading.
		execProcess.destroy();
		
	}
}
