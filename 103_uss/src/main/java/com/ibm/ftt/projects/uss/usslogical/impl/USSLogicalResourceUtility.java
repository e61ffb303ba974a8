package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.projects.uss.usslogical.ILHFSSoftLinkState;

/**
 * Utility class for creating model objects for USS Logical Resources.
 */
public class USSLogicalResourceUtility {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
	+ "5724-T07, Copyright Example Corp. 2005 All rights reserved. " //$NON-NLS-1$
	+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
	+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * @return a client representation for a remote symbolic link
	 */
	public static LHFSSoftLink createLHFSSoftLink() {
		// Created with no state, name, parent or project; callers must set a state before using
		// rename or refersTo.
		LHFSSoftLink lhfsSoftLink = new LHFSSoftLink();
		return lhfsSoftLink;
		
	}
	
	/**
	 * @return a client representation for a remote file
	 */
	public static LHFSFile createLHFSFile() {
		LHFSFile lhfsFile = new LHFSFile();
		return lhfsFile;
	}

	/**
	 * @return a client representation for a remote directory
	 */
	public static LHFSDirectory createLHFSDirectory() {
		LHFSDirectory lhfsDirectory = new LHFSDirectory();
		return lhfsDirectory;
	}
	
	/**
	 * Create a new LHFSProject
	 * 
	 * @return a client representation for a remote project
	 */
	public static LHFSProject createLHFSProject() {
		LHFSProject lhfsProject = new LHFSProject();
		return lhfsProject;
	}
	/**
	 * Create a new LHFSFileOnlineState
	 * 
	 * @return an online state for a client-side file
	 */
	public static IRemoteFileState createLHFSFileOnlineState() {
		LHFSFileOnlineState lhfsFileOnlineState = new LHFSFileOnlineState();
		return lhfsFileOnlineState;
	}

	/**
	 * Create a new LHFSFileOfflineState
	 * 
	 * @return an offline state for a client-side file
	 */
	public static IRemoteFileState createLHFSFileOfflineState() {
		LHFSFileOfflineState lhfsFileOfflineState = new LHFSFileOfflineState();
		return lhfsFileOfflineState;
	}

	/**
	 * Create a new LHFSSoftLinkOnlineState
	 * 
	 * @return an online state for a client-side Soft Link
	 */
	public static ILHFSSoftLinkState createLHFSSoftLinkOnlineState() {
		// The returned state has no logical resource yet; LHFSSoftLink.setState links it back when
		// attached.
		LHFSSoftLinkOnlineState lhfsSoftLinkOnlineState = new LHFSSoftLinkOnlineState();
		return lhfsSoftLinkOnlineState;
	}

	/**
	 * Create a new LHFSSoftLinkOfflineState
	 * 
	 * @return an offline state for a client-side Soft Link
	 */
	public static ILHFSSoftLinkState createLHFSSoftLinkOfflineState() {
		LHFSSoftLinkOfflineState lhfsSoftLinkOfflineState = new LHFSSoftLinkOfflineState();
		return lhfsSoftLinkOfflineState;
	}

	/**
	 * @return an online state for a client-side directory
	 */
	public static IRemoteContainerState createLHFSDirectoryOnlineState() {
		LHFSDirectoryOnlineState lhfsDirectoryOnlineState = new LHFSDirectoryOnlineState();
		return lhfsDirectoryOnlineState;
	}

	/**
	 * @return an offline state for a client-side directory
	 */
	public static IRemoteContainerState createLHFSDirectoryOfflineState() {
		LHFSDirectoryOfflineState lhfsDirectoryOfflineState = new LHFSDirectoryOfflineState();
		return lhfsDirectoryOfflineState;
	}

	/**
	 * @return a generic LHFS project state
	 */
	public static LHFSProjectState createLHFSProjectState() {
		// Returns the base state with no online flag or physical resource, unlike the online and
		// offline variants.
		LHFSProjectState lhfsProjectState = new LHFSProjectState();
		return lhfsProjectState;
	}

	/**
	 * @return an online LHFS project state
	 */
	public static LHFSProjectOnlineState createLHFSProjectOnlineState() {
		// Starts with isOnline true, while the offline variant starts false.
		LHFSProjectOnlineState lhfsProjectOnlineState = new LHFSProjectOnlineState();
		return lhfsProjectOnlineState;
	}

	/**
	 * @return an offline LHFS project state
	 */
	public static LHFSProjectOfflineState createLHFSProjectOfflineState() {
		LHFSProjectOfflineState lhfsProjectOfflineState = new LHFSProjectOfflineState();
		return lhfsProjectOfflineState;
	}
	
}
