package com.ibm.ftt.resources.zos.util;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import com.ibm.etools.systems.dstore.core.model.DataStoreSchema;
import org.eclipse.dstore.extra.DomainEvent;
import org.eclipse.dstore.extra.IDomainListener;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

/**
 * A class that listens for Download/Upload completion. 
 * This class optimizes the waiting strategy by primeing it's listening status with a new status dataElement 
 * in a constructor.  
 * 
 */
public class MVSFileTransferStatusListener implements IDomainListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, " + 
	                                        "(C) Copyright IBM Corp. 2005 All rights reserved.  " + 
	                                        "US Government Users Restricted Rights - Use, duplication or " + 
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected DataElement target;
	protected Shell shell;
	protected boolean done = false;
	protected Vector historyOfTargets;
	protected String _remotePath;
	protected DataElement _log;
	protected DataElement _statusElement;

	/**
	 * Constructor which is injected with remote path and a DataElement which serves as a status indicator.
	 * @param remotePath
	 * @param shell
	 * @param ds
	 * @param minerInfo
	 */
	public MVSFileTransferStatusListener(String remotePath, Shell shell, DataStore ds, DataElement minerInfo) throws Exception {

		_remotePath = remotePath;
		this.shell = shell;
		historyOfTargets = new Vector();

		// find the upload log using the miner information
		_log = ds.find(minerInfo, DE.A_NAME, "mvs.uploadlog", 2);//$NON-NLS-1$
		// Without the upload log no status can be tracked, so construction fails.
		if (_log == null) {
			throw new Exception(ZOSResourcesResources.MVSFileTransferStatusListener_1);	
		} 

		// setStatus also checks the targets already seen, in case the status changed before this
		// listener was primed.
		setStatus(findOrCreateUploadStatus(ds));
	}

	/**
	 * Constructor for a transfer without a shell to report to.
	 */
	public MVSFileTransferStatusListener(String remotePath, DataStore ds, DataElement minerInfo) throws Exception {
		this(remotePath, null, ds, minerInfo);
	}

	/**
	 * Finds the upload status for the remote path in the upload log, creating it if it does not exist,
	 * and resets it to running.
	 */
	protected DataElement findOrCreateUploadStatus(DataStore ds) {
		// The status is keyed by remote path, so transfers to the same path share one element and
		// each new listener resets it to running.
		DataElement result;
		result = ds.find(_log, DE.A_NAME, _remotePath, 2);
		if (result == null) {
			result = _log.getDataStore().createObject(_log, "uploadstatus", _remotePath); //$NON-NLS-1$

			result.setAttribute(DE.A_SOURCE, "running"); //$NON-NLS-1$
			result.setAttribute(DE.A_VALUE, ""); //$NON-NLS-1$ //Set an empty value

			DataElement cmd = ds.findCommandDescriptor(DataStoreSchema.C_SET);
			// Pushes the new status element to the other side of the data store.
			ds.command(cmd, _log, true);
		} else {
			// If status is not null then use existing status
			result.setAttribute(DE.A_SOURCE, "running"); //$NON-NLS-1$
			result.setAttribute(DE.A_VALUE, ""); //$NON-NLS-1$ //Set an empty value
		}

		_statusElement = result;
		return result;
	}

	/**
	 * Polls the status every 100 ms until it is done, the thread is interrupted or the time limit passes.
	 */
	public void waitForUpdate() {
		waitForUpdate(1);
	}

	/**
	 * Waits as waitForUpdate does for a transfer sent in chunkCount chunks, allowing each chunk
	 * the time of one transfer.
	 */
	public void waitForUpdate(int chunkCount) {
		boolean cancelled = false;
		int threshold = 600 * Math.max(chunkCount, 1); // number of 100 ms polls

		// Uses non-short-circuit &, so the counter decreases even when done or cancelled; 600
		// polls give about 60 seconds.
		while ( (!done) & (!cancelled) & (--threshold > 0)) {
			// Check to see if the statuses are done before we wait, it might be done
			boolean isStatusDone = determineStatusDone();
			// Checking before sleeping catches a status that finished before the wait began.
			if (isStatusDone) {
				setDone(true);
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				cancelled = true;
			}
		}
		// threshold is 0 only when the limit is reached; a finish on the last poll also leaves it
		// at 0 but with done set.
		if ( (!done) & (threshold == 0)) {
			System.out.println("timeout"); //$NON-NLS-1$
			getStatus().setAttribute(DE.A_SOURCE, "failed"); //$NON-NLS-1$
		}
	}

	/**
	 * This determines if a status object is done based on the attributes of the status object.
	 * 
	 */
	protected boolean determineStatusDone() {
		// Attribute 4 holds the state: running, success or failed; a null value would throw here.
		if (getStatus().getAttribute(DE.A_SOURCE).equals("success") || getStatus().getAttribute(DE.A_SOURCE).equals("failed")) { //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}
		return false;
	}

	/*
	 * Returns whether the upload has failed.
	 */
	public boolean uploadHasFailed() {
		return getStatus().getAttribute(DE.A_SOURCE).equals("failed"); //$NON-NLS-1$		
	}

	/*
	 * The method returns the error message from the upload
	 * this method is intended to be called after the upload
	 * has failed.
	 */
	public String getErrorMessage() {
		return getStatus().getAttribute(DE.A_VALUE); 		
		 
	}

	public String getRemotePath() {
		return _remotePath;
	}

	public void setRemotePath(String remotePath) {
		this._remotePath = remotePath;
	}

	public boolean listeningTo(DomainEvent event) {
		// Until a target is set every event is accepted so its parent can go into the history.
		if (target == null) {
			//enable initial listening point 
			return true;
		} else if (target == event.getParent()) {
			return true;
		}
		return false;
	}

	/**
	 * @see IDomainListener#domainChanged(DomainEvent)
	 */
	public void domainChanged(DomainEvent event) {
		// allow only 1000 levels of history
		if (target == null && historyOfTargets.size() < 1000) {
			historyOfTargets.addElement(event.getParent());
		}
		if (target == event.getParent()) {
			// Check to see if the statuses are done
			boolean isStatusDone = determineStatusDone();
			if (isStatusDone) {
				setDone(true);
			}
		}
	}

	public Shell getShell() {
		return shell;
	}

	/**
	 * Sets the status.
	 * 
	 * @param elem
	 *            The status to set
	 */
	public void setStatus(DataElement elem) {
		this.target = elem;
		//this might have been done before.  Do a historical query to see
		//if this is actually done.
		for (int i = 0; i < historyOfTargets.size(); i++) {
			// Compares identity, since the same DataElement instance is reported by events.
			if (target == historyOfTargets.get(i)) {
				setDone(true);
				historyOfTargets.clear();
				return; //setDone true handles state, now continue.
			}
		}
		// Once a target is set the history is of no further use.
		historyOfTargets.clear();
	}

	public void setDone(boolean b) {
		this.done = b;
	}

	/**
	 * @return Returns the status.
	 */
	public DataElement getStatus() {
		return target;
	}
}
