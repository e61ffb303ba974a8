/*
 * Data set operations on a logical z/OS resource are delegated to whatever state object it
 * currently holds. allocate, migrate, recall and hdelete each read getState() and forward to the
 * matching do method when that state is an ILZOSDataSetState, otherwise they throw
 * UnsupportedOperationException. The alias and reference queries instead read the physical data
 * set, falling back to false or an empty string when none is attached.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetState;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class LZOSDataSet 
	extends 
		LZOSResource 
	implements 
		ILZOSDataSet,
		com.ibm.ftt.projects.zos.zoslogical.LZOSDataSet {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Delegates to allocateLike with a null data set name, so plain allocation goes through the
	 * same state check and forwarding.
	 */
	public void allocate(IProgressMonitor monitor) throws OperationFailedException {
		this.allocateLike(monitor, null);
	}
	
	/**
	 * dsn is handed to the state unchanged, including null.
	 */
	public void allocateLike(IProgressMonitor monitor, String dsn) throws OperationFailedException {
		IRemoteResourceState state = getState();
		if (state instanceof ILZOSDataSetState) {
			((ILZOSDataSetState) state).doAllocateLike(monitor, dsn);
		} else {
			// This exception is unchecked, so callers see it outside the declared
			// OperationFailedException.
			throw new UnsupportedOperationException();
		}
	}

	public void migrate(boolean asynchronous, IProgressMonitor monitor) throws OperationFailedException {
		IRemoteResourceState state = getState();
		if (state instanceof ILZOSDataSetState) {
			((ILZOSDataSetState) state).doMigrate(asynchronous, monitor);
		} else {
			throw new UnsupportedOperationException();
		}
	}

	public void recall(boolean asynchronous, IProgressMonitor monitor) throws OperationFailedException {
		IRemoteResourceState state = getState();
		if (state instanceof ILZOSDataSetState) {
			((ILZOSDataSetState) state).doRecall(asynchronous, monitor);
		} else {
			throw new UnsupportedOperationException();
		}
	}

	public void hdelete(boolean noErase, IProgressMonitor monitor) throws OperationFailedException {
		IRemoteResourceState state = getState();
		if (state instanceof ILZOSDataSetState) {
			((ILZOSDataSetState) state).doHdelete(noErase, monitor);
		} else {
			throw new UnsupportedOperationException();
		}
	}

	public boolean isAlias() {
		// When the state is not online, the method returns false without reading the physical
		// resource.
		if (getState().isOnline()){
			IZOSDataSet physicalDataSet = (IZOSDataSet) getPhysicalResource();
			return physicalDataSet==null ? false : physicalDataSet.isAlias();
		} else {
			return false;
		}
	}

	public String getReference() {
		IZOSDataSet physicalDataSet = (IZOSDataSet) getPhysicalResource();
		// Returns an empty string rather than null when no physical resource is attached, so
		// callers need no null check.
		return physicalDataSet==null ? "" : physicalDataSet .getReference();
	}
	


	
	
	
}
