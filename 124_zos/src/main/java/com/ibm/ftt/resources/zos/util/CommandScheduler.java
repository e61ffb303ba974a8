package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.LinkedList;

import org.eclipse.dstore.core.model.DataElement;

/**
 * This class manages a queue and thread for scheduling commands.
 * Scheduled command is basicaly:
 * command / active resource /listener
 */
public class CommandScheduler extends Thread implements IMVSConstants 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government "
											+ "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	/**
	 * Entry stored in the scheduler queue
	 */
	public class CommandEntry {
		
		private IMVSResource mRsc; 
		private String command;
		private MVSPropertiesChangeListener listener;
		private Object source;

		public CommandEntry(IMVSResource mRsc, String command, MVSPropertiesChangeListener listener, Object source){
			this.mRsc = mRsc;
			this.command = command;
			this.listener = listener;
			this.source = source;
		}
		
		public IMVSResource getMVSResource() {
			return mRsc;
		}

		public String getCommand() {
			return command;
		}
		
		public MVSPropertiesChangeListener getListener() {
			return listener;
		}
		
		public Object getSource() {
			return source;
		}

	}

	/**
	 * Entries are added at the head and also taken from the head, so the most recently put command
	 * runs first.
	 */
	private LinkedList _queue = new LinkedList();
	/**
	 * True from a successful issueCommand until done() is called; while it is true, no further
	 * entry is taken.
	 */
	private boolean executing = false;
    private boolean _cancelled = false;
    MVSPropertyStatusListener _attributesListener = null;
    String lastCommand = null;
    
    MVSPropertyStatusListener _listener = null;
    
    
    /**
     * Registers itself with the listener, so the listener must not be null.
     */
    public CommandScheduler (MVSPropertyStatusListener listener){
    	super();
    	this._listener = listener;
    	_listener.setCommandScheduler(this);
    }
    
	/**
	 * Clearing the queue drops commands not yet issued; run then leaves its loop after the current
	 * wait.
	 */
	public void cancel() {
		synchronized (_queue) {
			_queue.clear();
		}
		_cancelled = true;
	}

	public void put(IMVSResource r, String command, MVSPropertiesChangeListener listener, Object source){
		CommandEntry ce = new CommandEntry(r, command, listener, source);
		synchronized(_queue){
			this._queue.add(0,ce);
			this._queue.notifyAll();
			}
	}
	
	private void get() {
		CommandEntry entry = null;
		
		synchronized (_queue) {
			// While there is nothing in queue to process,
			// Wait.
				while (!_cancelled && (_queue.isEmpty() || isExecuting())) 
				{
					try {
						// Waking every 100 ms lets a cancel be noticed even when no notify
						// arrives.
						_queue.wait(100);
					} catch (InterruptedException e) {}
				}
				
				if (!_cancelled && !_queue.isEmpty()) 
				{
					entry = (CommandEntry)_queue.remove(0);
				}
		}

		// If the command gives no status, executing is set back to false and the entry is dropped, so the
		// next one can run.
		if (entry != null) {
			setExecuting(true);
			if (!issueCommand(entry)) {
				setExecuting(false);
			}
		}
	}
	
	/**
	 * Wakes the waiting thread so it can take the next entry.
	 */
	public void done(){
		setExecuting(false);
		
		synchronized (_queue){
			_queue.notifyAll();
		}
	}

	public void run(){

		// Loop until cancelled.
		while (!_cancelled) {
			get();
		}
				
	}

	private boolean isExecuting() {
		return executing;
	}

	private void setExecuting(boolean executing) {
		this.executing = executing;
	}
	
	private boolean issueCommand(CommandEntry commandEntry) {
		boolean isSuccess = false;
		IMVSResource mRsc = commandEntry.getMVSResource();
		String command = commandEntry.getCommand();
		DataElement status = mRsc.issueScheduledCommand(command);
		
		if (status != null) {
			isSuccess = true;
			lastCommand = command; //store the last command issued
			mRsc.getDataElement(); //bringup the dataElement
			_listener.listen(mRsc, status);
		}
		
		return isSuccess;
	}

}
