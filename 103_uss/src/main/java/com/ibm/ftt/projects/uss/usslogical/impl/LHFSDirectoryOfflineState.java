/*
 * Supplies the container behaviour of an HFS directory while it is offline: existence is checked
 * on the physical resource, member listing yields nothing, and member lookup, adding, removing and
 * online or offline switching all throw UnsupportedOperationException. LHFSDirectory forwards to
 * these methods, so with this state its findMember throws before searching and members() in the
 * stale case returns an empty array.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteContainerState;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public class LHFSDirectoryOfflineState extends AbstractRemoteContainerState implements IRemoteContainerState {
	 public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Inc., 5724-T07, Copyright Acme Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

	protected LHFSDirectoryOfflineState() {
		super();
	}

	/**
	 * The path argument is ignored; the answer is whether the state's own physical resource
	 * exists.
	 */
	public boolean doExists(IPath path) {
		return getPhysicalResource().exists();
	}

	public IAdaptable doFindMember(IPath path) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable doFindMember(String name) {
		throw new UnsupportedOperationException();
	}


	public IAdaptable[] doMembers() {
		return new IAdaptable[0];
	}

	public void doAddMember(ILogicalResource newMember) {
		throw new UnsupportedOperationException();
	}

	public void doRemoveMember(ILogicalResource member) {
		throw new UnsupportedOperationException();
	}


	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}

}
