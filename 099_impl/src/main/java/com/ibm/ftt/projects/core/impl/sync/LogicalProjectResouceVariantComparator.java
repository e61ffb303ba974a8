/*
 * Decides whether the parts of a sync are in step. Comparing a local resource with a variant
 * checks the stamps SyncUtils recorded at the last synchronization against the current ones.
 * Comparing base with remote checks the recorded remote stamp against the remote's current stamp
 * and, when they match, compares the two contents line by line. isThreeWay returning true tells
 * the framework a base variant exists.
 */
package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * IResourceVariantComparator is the comparator of modification stamps and
 * content between resources involved in a synchronization.
 */
public class LogicalProjectResouceVariantComparator implements
		IResourceVariantComparator
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
    
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.variants.IResourceVariantComparator#compare(org.eclipse.core.resources.IResource, org.eclipse.team.core.variants.IResourceVariant)
	 */
	public boolean compare(IResource local, IResourceVariant remote) 
	{
		// The remote-variant case is the two-sided check; two containers with the same name always
		// count as matching.
		if (remote instanceof LogicalProjectRemoteResourceVariant) 
		{
			//default comparison of 2-way sync
			LogicalProjectRemoteResourceVariant projectRemote = (LogicalProjectRemoteResourceVariant) remote;
			if (local instanceof IContainer && projectRemote.isContainer() && projectRemote.getName().equals(local.getName())) 
				return true;
			// Both must hold: the remote stamp saved for the local resource equals the remote's
			// current stamp, and the saved local stamp equals the local's current stamp, so a
			// change on either side shows as a difference.
			return (SyncUtils.getRemoteModificationStamp(local) == projectRemote.getModificationStamp()) && (SyncUtils.getLocalModificationStamp(local) == local.getModificationStamp()); 
		}
		else if (remote instanceof LogicalProjectBaseResourceVariant)
		{
			//default comparison of 1-way sync (local change)
			LogicalProjectBaseResourceVariant projectBase = (LogicalProjectBaseResourceVariant) remote;
			// Against the base only the local side matters: the resource is unchanged if its stamp
			// still equals the one saved at synchronization.
			return SyncUtils.getLocalModificationStamp(local) == local.getModificationStamp();
		}
		// Any other variant type is reported as different.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.variants.IResourceVariantComparator#compare(org.eclipse.team.core.variants.IResourceVariant, org.eclipse.team.core.variants.IResourceVariant)
	 */
	public boolean compare(IResourceVariant base, IResourceVariant remote)
	{
		try 
		{
			if (base.isContainer() && remote.isContainer() && base.getName().equals(remote.getName()))
				return true;
			
			// The casts here and below expect the variant types this package builds; any other
			// type throws, and the catch reports a difference.
			LogicalProjectBaseResourceVariant projectBase = (LogicalProjectBaseResourceVariant) base;
			
			long baseStamp = projectBase.getRemoteModificationStamp();
			// A -1 base stamp counts as matching, so an unreadable stamp never flags a remote
			// change.
			if (baseStamp == -1)
				return true; //remote stamp of the base could not be read
			else if (baseStamp != ((LogicalProjectRemoteResourceVariant) remote).getModificationStamp())
				return false;
				
			//have to do content comparison b/c modification stamps are equal
		
			InputStream inB = base.getStorage(null).getContents();
			// Both storages open their files; a null stream makes the reader constructor throw,
			// which ends in the catch with a result of false.
			InputStream inR = remote.getStorage(null).getContents();
			
			InputStreamReader inrB = new InputStreamReader(inB);
			InputStreamReader inrR = new InputStreamReader(inR);
			
			BufferedReader brB = new BufferedReader(inrB);
			BufferedReader brR = new BufferedReader(inrR);
			
			// The loop condition uses the non-short-circuit | so both readers advance on every
			// pass and stay aligned line for line.
			String lineB, lineR;
			// Lines are compared trimmed and case-insensitively until both streams end. Extra
			// lines on one side make the contents differ.
			while (((lineB = brB.readLine()) != null) |
					((lineR = brR.readLine()) != null)) 
			{
				// For example, "abc " against "ABC" matches, while three base lines against two
				// remote lines reach a pass where lineR is null and return false.
				if ((lineB == null) || (lineR == null) ||
						!lineB.trim().equalsIgnoreCase(lineR.trim())) 
				{
					brB.close();
					brR.close();
					inrB.close();
					inrR.close();
					inB.close();
					inR.close();
					return false;
				}
			}
			
			brB.close();
			brR.close();
			inrB.close();
			inrR.close();
			inB.close();
			inR.close();
		}
		catch (Exception e)
		{
			LogUtil.log(IStatus.ERROR, "LogicalProjectResourceVariantComparator#compare - Caught exception comparing base resource "
					+ base + " with remote resource " + remote, "com.ibm.ftt.projects.core.impl",e);
			// Any failure, including I/O errors, is logged and reported as a difference.
			return false;
		}
		// Reached only when every line matched and both streams ended together.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.variants.IResourceVariantComparator#isThreeWay()
	 */
	public boolean isThreeWay() 
	{
		return true;
	}

}
