/*
 * Keeps a remote connection alive by issuing "C_HEART_BEAT" against a data element once per
 * interval on its own thread. run first sleeps a full interval, then loops until cancel is called
 * or three beats in a row fail. A successful beat resets the failure count, and the thread then
 * sleeps only for what remains of the interval. hold lets another thread delay the next beat by
 * interrupting the current sleep. If the loop ends because of failures rather than cancellation, a
 * message is shown on the UI thread and the subsystem is disconnected.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.core.messages.SystemMessage;
import com.ibm.etools.systems.core.messages.SystemMessageException;
import com.ibm.etools.systems.core.ui.messages.SystemMessageDialog;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.core.model.IHost;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class HeartBeat extends Thread implements IMVSConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, " + 
	                                        "(C) Copyright IBM Corp. 2005 All rights reserved.  " + 
	                                        "US Government Users Restricted Rights - Use, duplication or " + 
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Milliseconds between the starts of successive beats.
	 */
	private static final int INTERVAL = 60000; //60 seconds
	private DataElement _dataElement;
	private IHost _system;
	private SubSystem _subsystem;
	private boolean _isCancelled = false;
	/**
	 * Counts consecutive failed beats; issueHeartBeat sets it back to zero on success.
	 */
	int failCount = 0;
	/**
	 * Pending delay in milliseconds, set by hold and used once by run.
	 */
	int hold = 0;

	/**
	 * run stops beating once failCount reaches this value.
	 */
	private static final int FAIL_THRESHOLD = 3;

	/**
	 * Constructor for HeartBeat.
	 * @param dataElement the element the heartbeat command is issued against
	 * @param system the system whose connection is kept alive
	 */
	public HeartBeat(DataElement dataElement, IHost system) {
		_dataElement = dataElement;
		_system = system;
		_subsystem = system.getSubSystem();
	}

	public void cancel() {
		_isCancelled = true;
	}

	/**
	 * Seconds become milliseconds, so hold(5) gives 5000. The interrupt wakes run from its sleep
	 * so that the delay is applied at the top of the next loop pass.
	 */
	public void hold(int seconds) {
		hold = seconds * 1000;
		interrupt();
	}

	/**
	 * @see Runnable#run()
	 */
	public void run() {
		try {
			// The first beat waits one full interval; an interrupt, such as one from hold, cuts
			// this wait short.
			Thread.sleep(INTERVAL);
		} catch (InterruptedException e1) {
		}
		while (!_isCancelled && failCount < FAIL_THRESHOLD) {
			try {
				// The hold is used and then cleared so that it applies only once.
				if (hold > 0) {
					Thread.sleep(hold);
					hold = 0;
				}
				long time = System.currentTimeMillis();
				issueHeartBeat();
				// The thread sleeps only after a success. A beat taking 1500 ms leaves 58500 ms of
				// sleep. After a failure the next try starts at once.
				if (!_isCancelled && failCount == 0) {
					time = System.currentTimeMillis() - time;
					time = INTERVAL - time;
					if (time > 0) {
						Thread.sleep(time);
					}
				}
			} catch (InterruptedException e1) {
			}
		}
		// The loop ends on cancellation or on reaching the failure threshold; only the threshold
		// case informs the user.
		if (!_isCancelled) {

			try {
				// syncExec runs the dialog and the disconnect on the UI thread and blocks this
				// thread until they finish.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						try {
							Shell shell = Display.getDefault().getActiveShell();
							SystemMessage msg = SystemPlugin.getPluginMessage("RSEG1057"); //$NON-NLS-1$
							msg.makeSubstitution(_subsystem.getSystemConnection().getAliasName());
							SystemMessageException exc = new SystemMessageException(msg);

							SystemMessageDialog msgDlg = new SystemMessageDialog(shell, msg);
							msgDlg.setException(exc);
							msgDlg.open();

							_subsystem.disconnect(shell);
						} catch (Exception e) {
							ZosPlugin.logError(e.toString(), e);
						}
					}
				});
			} catch (Exception e1) {
				ZosPlugin.logError(e1.toString(), e1);
			}
		}
	}

	private void issueHeartBeat() throws InterruptedException {

		try {
			RSEClient.command(_dataElement, _system, "C_HEART_BEAT", null, 0, null);
			// Any exception from the command counts as a failure; only a normal return resets the
			// count.
			failCount = 0;
		} catch (Exception e) {
			ZosPlugin.logError(e.getMessage(), e);
			failCount++;
		}

	}

}
