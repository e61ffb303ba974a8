/*
 * Serves a logical HFS file's contents while offline by reading the workspace file that its
 * physical resource maps to, and refuses any online or offline switch. The force-taking read
 * delegates to the plain one, which converts the physical resource to a workspace resource and
 * opens its stream.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.logical.IRemoteFileStateImpl;
import com.ibm.ftt.projects.uss.usslogical.LHFSFileState;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EClass;

public class LHFSFileOfflineStateImpl extends IRemoteFileStateImpl implements LHFSFileState 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, "+ //$NON-NLS-1$
		"5724-T07, Copyright Example Corp. 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
		"duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
		"with Example Corp."; //$NON-NLS-1$


	protected LHFSFileOfflineStateImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSFileOfflineState();
	}

	/**
	 * The force flag has no effect, so both overloads return the same stream.
	 */
	public InputStream doGetContents(boolean force) {
		return doGetContents();
		}

	public InputStream doGetContents() {
		// The physical resource must map to a workspace IFile for this cast to succeed.
		IFile file = (IFile)PBProjectUtils.iPhysicalResourceToIResource(this.getPhysicalResource());
		try {
			return file.getContents();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		// Callers receive null, not an exception, when the workspace file cannot be read.
		return null;
	}

	/**
	 * Neither transition is possible from this state; both calls always throw.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();}

	public void goOnline() {
		throw new UnsupportedOperationException();}

} //LHFSFileOfflineStateImpl
