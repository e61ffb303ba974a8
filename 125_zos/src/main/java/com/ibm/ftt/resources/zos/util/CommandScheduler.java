package com.ibm.ftt.resources.zos.util;

import org.eclipse.dstore.core.model.DataElement;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.LinkedList;

/**
 * Worker thread that issues queued commands one at a time; the next one is sent only after done()
 * clears the executing flag.
 */
public class CommandScheduler extends Thread implements IMVSConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, " + 
	                                        "(C) Copyright IBM Corp. 2005 All rights reserved.  " + 
	                                        "US Government Users Restricted Rights - Use, duplication or " + 
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public class CommandEntry {

		private MVSResource mRsc;
		private String command;
		private MVSPropertiesChangeListener listener;
		private Object source;

		public CommandEntry(MVSResource mRsc, String command, MVSPropertiesChangeListener listener, Object source) {
			this.mRsc = mRsc;
			this.command = command;
			this.listener = listener;
			this.source = source;
		}

		public MVSResource getMVSResource() {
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

	private LinkedList _queue = new LinkedList();
	private boolean executing = false;
	private boolean _cancelled = false;

	MVSPropertyStatusListener _attributesListener = null;
	String lastCommand = null;

	MVSPropertyStatusListener _listener;

	/**
	 * Constructor for CommandScheduler.
	 * @param listener the status listener that is told about issued commands
	 */
	public CommandScheduler(MVSPropertyStatusListener listener) {
		super();
		_listener = listener;
		_listener.setCommandScheduler(this);
	}

	/**
	 * Not synchronized, so it can clear the queue while put or get is using it; get sees the flag
	 * within one 100 ms wait.
	 */
	public void cancel() {
		_queue.clear();
		_cancelled = true;
	}

	public synchronized void put(MVSResource mRsc, String command, MVSPropertiesChangeListener listener, Object source) {
		CommandEntry ce = new CommandEntry(mRsc, command, listener, source);
		_queue.add(ce);
		// Wakes get early instead of leaving it to the 100 ms timeout.
		notifyAll();
	}

	/**
	 * Method get.
	 */
	synchronized void get() {
		// wait till the queue has something or until the command scheduler is done executing it's current command
		// once the queue is populated try issuing commands until one is successfully issued. 
		// Once a command has been issued exit the loop even if there are more commands in the queue
		// if there are no commands that could be successfully issued then start back at the top of the method

		while (!_cancelled && (_queue.isEmpty() || isExecuting())) {
			// The bounded wait rechecks _cancelled even when no notify arrives, because cancel
			// does not call notifyAll.
			try {
				wait(100);
			} catch (InterruptedException e) {
				continue;
			}
		}

		// Entries whose command cannot be issued are removed and lost, and the next one is tried.
		while (!_cancelled && (!_queue.isEmpty())) {
			CommandEntry entry = (CommandEntry) _queue.remove(0);
			// Blocks further commands until done() is called; set before the command is issued,
			// since its listener may call done() before issueCommand returns.
			setExecuting(true);
			if (issueCommand(entry)) {
				return;
			}
			setExecuting(false);
		}
	}

	/**
	 * Method done.
	 */
	public synchronized void done() {
		// Should be called once the issued command finishes, so get may send the next queued
		// entry.
		setExecuting(false);
		notifyAll();
	}

	/**
	 * @see Runnable#run()
	 */
	public void run() {
		while (!_cancelled) {
			get();
		}
	}

	/**
	 * Returns the executing.
	 * @return boolean
	 */
	private boolean isExecuting() {
		return executing;
	}

	/**
	 * Sets the executing.
	 * @param executing The executing to set
	 */
	private void setExecuting(boolean executing) {
		this.executing = executing;
	}

	private boolean issueCommand(CommandEntry commandEntry) {
		boolean isSuccess = false;
		MVSResource mRsc = commandEntry.getMVSResource();
		String command = commandEntry.getCommand();

		// A null status means the command was not issued, and the entry is dropped.
		DataElement status = mRsc.issueScheduledCommand(command);

		if (status != null) {
			isSuccess = true;
			lastCommand = command;
			DataElement attributesStatus = mRsc.getDataElement();
			_listener.listen(mRsc, status);
		}
		return isSuccess;

	}

}
