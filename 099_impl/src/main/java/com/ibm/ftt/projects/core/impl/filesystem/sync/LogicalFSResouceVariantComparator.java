package com.ibm.ftt.projects.core.impl.filesystem.sync;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * Implementation of IResourceVariantComparator for LogicalFS resource
 */
public class LogicalFSResouceVariantComparator implements
		IResourceVariantComparator {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.";

	/**
	 * Ctor
	 */
	public LogicalFSResouceVariantComparator() {
	}

	/**
	 * @see org.eclipse.team.core.variants.IResourceVariantComparator#compare(IResource, IResourceVariant)
	 */
	public boolean compare(IResource local, IResourceVariant remote) {
		// Check the remote variant type - to calculate, which unique time stamp (base/remote) the variant represents
		if (remote instanceof LogicalFSRemoteResourceVariant) {

			LogicalFSRemoteResourceVariant variant = (LogicalFSRemoteResourceVariant)remote;
			
			// Short circuit container nodes for now
			if (local instanceof IContainer && variant.isContainer() && variant.getName().equals(local.getName()))
				return true;
			
			try {
				Long baseStamp = LogicalFSSyncUtils.getRemoteModificationStamp(local);
				Long remoteStamp = variant.getModificationStamp();
				// Objects.equals compares the boxed values, not references, so equal stamps above
				// the Long cache range still match.
				if (Objects.equals(remoteStamp, baseStamp))
					return true;
				else
					return false;
			} catch (CoreException ce) {
				
				//	Log that the time stamp look up failed
				LogUtil.log(IStatus.ERROR, "LogicalProjectResourceVariantComparator#compare - Caught exception comparing " +
						"base and remote time stamps for local resource " + local + " and remote resource " + remote,
						"com.ibm.ftt.projects.core.impl", ce);
				return false;
			}
			
		} else if (remote instanceof LogicalFSBaseResourceVariant) {
			if (LogicalFSUtils.isLogicalFSResource(local)) {
				LogicalFSBaseResourceVariant variant = (LogicalFSBaseResourceVariant)remote;
				
				//	Get the modification stamps we saved 
				try {
					Long baseStamp = LogicalFSSyncUtils.getLocalModificationStamp(local);
					Long localStamp = LogicalFSSyncUtils.getModificationStamp(local);

					if (Objects.equals(localStamp, baseStamp))
						return true;
					else
						return false;
				} catch (CoreException ce) {
					
					//	Log that the time stamp look up failed
					LogUtil.log(IStatus.ERROR, "LogicalProjectResourceVariantComparator#compare - Caught exception comparing " +
							"base and local time stamps for local resource " + local + " and remote resource " + remote,
							"com.ibm.ftt.projects.core.impl", ce);
					return false;
				}
			}
			else {
				// Resources outside the logical file system are checked against the stamp kept in
				// SyncUtils.
				long localStamp = SyncUtils.getLocalModificationStamp(local);
				long modTime = local.getModificationStamp();
				if ( localStamp == modTime){
					return true;
				}else {
					return false;
				}			
			}			
		} else
			return false;
	}

	/**
	 * @see org.eclipse.team.core.variants.IResourceVariantComparator#compare(IResourceVariant, IResourceVariant)
	 */
	public boolean compare(IResourceVariant base, IResourceVariant remote) {

		// Compare the base and remote variants.

		try {
			// Simple test
			// 1. If base is container, then compare names to make sure its the same folder.
			if ((base.isContainer()) && (remote.isContainer())
					&& (base.getName().equals(remote.getName())))
				return true;

			// 2. Files.
			// A missing time stamp (-1) counts as equal. If the remote time stamp is newer
			// than the base time stamp, the file was changed.
			LogicalFSBaseResourceVariant lBase = (LogicalFSBaseResourceVariant) base;
			// A base or remote stamp of -1 means the stamp is unknown; that is reported as
			// unchanged so no conflict is raised.
			long lBaseTS = lBase.getRemoteModificationStamp();
			if (lBaseTS == -1)
				return true;
			
			LogicalFSRemoteResourceVariant lRemote = (LogicalFSRemoteResourceVariant) remote;
			long lRemoteTS = lRemote.getModificationStamp();
			if (lRemoteTS == -1)
				return true;
			
			// A remote strictly newer than the base is taken as changed without reading any
			// content.
			if (lRemoteTS > lBaseTS) {
				return false;
			} else {
				// ..else compare remote and base contents to determine if they are identical.
				// Get the storage for both variants then do comparison.

				IStorage baseStorage = base.getStorage(null);
				IStorage remoteStorage = remote.getStorage(null);
				// A null stream here, for a missing base file, fails in the reader and ends in the
				// catch below as "not equal".
				InputStream inB = baseStorage.getContents();
				InputStream inR = remoteStorage.getContents();

				InputStreamReader inrB = new InputStreamReader(inB);
				InputStreamReader inrR = new InputStreamReader(inR);

				BufferedReader brB = new BufferedReader(inrB);
				BufferedReader brR = new BufferedReader(inrR);

				String lineB;
				String lineR;
				// Compare lines until both contents end; a line missing on one side is a mismatch
				while (((lineB = brB.readLine()) != null)
						| ((lineR = brR.readLine()) != null)) {

					// Compare the lines in easiest possible way.
					// Leading and trailing whitespace and letter case are ignored, so "ABC "
					// matches "abc".
					if (lineB != null && lineR != null
							&& lineB.trim().equalsIgnoreCase(lineR.trim()))
						continue;

					// Lines don't match, so the content was modified. Return none match.
					brB.close();
					brR.close();
					inrB.close();
					inrR.close();
					inB.close();
					inR.close();
					return false;
				}
				// Clean up
				brB.close();
				brR.close();
				inrB.close();
				inrR.close();
				inB.close();
				inR.close();

				// Since contents do match, return equal.
				return true;
			}
		} catch (Exception ex) {
			//	Log that the comparison failed
			LogUtil.log(IStatus.ERROR, "LogicalProjectResourceVariantComparator#compare - Caught exception comparing " +
					"base resource " + base + " with remote resource " + remote,
					"com.ibm.ftt.projects.core.impl", ex);
			
			// The casts above throw for any other variant types, which also lands here as "not
			// equal".
			return false;
		}
	}

	/**
	 * @see org.eclipse.team.core.variants.IResourceVariantComparator#isThreeWay()
	 */
	public boolean isThreeWay() {
		// True means comparisons also take the base into account, not only local against remote.
		return true;
	}
}
