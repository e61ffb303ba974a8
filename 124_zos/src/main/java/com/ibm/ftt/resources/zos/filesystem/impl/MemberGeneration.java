package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IMemberGeneration;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.rse.mvs.util.FFSMessageUtil;
import com.ibm.ftt.rse.mvs.util.MemberGenerationUtility;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A generation of a member of an MVS partitioned data set.
 * A generation is immutable, constant and read-only. 
 */
public class MemberGeneration extends Member implements IMemberGeneration {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005,2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

	/**
	 * The corresponding normal member
	 */
	private IMember member = null;
	
	/**
	 * Generation utility object
	 */
	private MemberGenerationUtility generation = null;

	/**
	 * Constructor
	 * 
	 * @param member
	 */
	public MemberGeneration(IMember member) {
		this.member = member;
	}
	
	/**
	 * Return the generation utility
	 * @return MemberGenerationUtility
	 */
	public MemberGenerationUtility getGeneration() {
		return generation;
	}
	/**
	 * Set the generation getter
	 * @param generation
	 */
	public void setGeneration(MemberGenerationUtility generation) {
		this.generation = generation;
	}
	/**
	 * Return the name of the member as displayed,
	 * which has the absolute generation number
	 */
	@Override
	public String getName() {
		// encode the member name as 23/MEMBER
		int gen = generation.getAbsNumber();
		// Generation 0 is shown with the plain member name; any other number is prefixed, so
		// absolute generation 23 of member ABC displays as "23/ABC". Throws NullPointerException
		// if no generation utility has been set.
		return(gen == 0) ? member.getName() : gen + "/" + member.getName();
	}
	/** 
	 * Return the ENQ representation of the member
	 * Not really a generation-specific concept.
	 */
	@Override
	public String getENQName() {
		return member.getENQName();
	}
	/**
	 * Return the MVSFileMapping of this file
	 */
	@Override
	public IMVSFileMapping getMVSFileMapping() {
		return member.getMVSFileMapping();
	}
	/**
	 * Generations have no attributes to get
	 */
	@Override
	protected boolean canGetAttribute() {
		return false;
	}
	/**
	 * Override getSize since generations do not have sizes
	 */
	@Override
	public Integer getSize() {
		// A fixed zero rather than a fetched value, since generations carry no attributes to read
		// a size from.
		return new Integer(0);
	}
	/**
	 * Get the file system that this file is part of. 
	 */
	@Override
	public IMVSFileSystem getMVSFileSystem() {
		// Falls back to the normal member's file system when the inherited lookup fails for a
		// generation object.
		try {
			IMVSFileSystem s = super.getMVSFileSystem();
			return s;
		}
		catch (Exception e) {
			return member.getMVSFileSystem();
		}
	}
	/**
	 * Get the parent of this member.
	 * The parent can ONLY be a PartitionedDataSet
	 * @return IPartitionedDataSet
	 */
	@Override
	public IPartitionedDataSet getPartitionedDataSet() {
		return member.getPartitionedDataSet();
	}
	/**
	 * Returns the IHost this member belongs to.
	 * 
	 * @return IHost
	 */
	@Override
	public IHost getISystem() {
		return member.getISystem();
	}
	/**
	 * Returns an identifier to the latest revision of this file.
	 * 
	 * @return String
	 */
	@Override
	public String getRevision() {
		return member.getRevision();
	}
	/**
	 * Lock this IMVSResource. Locking a resource means getting an exclusive
	 * read access to a file. 
	 * 
	 * A generation other than the current one cannot be locked; a
	 * RemoteFileException is thrown instead. Otherwise the lock is
	 * delegated to the corresponding normal member.
	 * 
	 * @param allocate - passed on to the member's lock
	 * @param monitor - a progress monitor to display information and cancel a long running operation 
	 * @throws InterruptedException
	 */
	@Override
	public int lock(boolean allocate, IProgressMonitor monitor) 
	      throws InterruptedException, RemoteFileException {

		// Check if we have a generation member.
		if (generation != null && generation.getAbsNumber() > 0 ) { // special for generation data sets
			// Clear any lock state before refusing, so a failed lock on an older generation never
			// leaves this object marked as locked.
			lock = AbstractMVSResource.lockStatus.none;
			String msg = FFSMessageUtil.getMessage(2106, 37,
					                               4,
					                               0,
					                               " ");
			throw new RemoteFileException(msg);
		} else {
			// The current generation, or one with no generation utility, locks through the normal
			// member, so both share one lock.
			return member.lock(allocate, monitor);
		}
	}
	/**
	 * Deliberately empty: deleting a generation object must not cascade into the normal member's
	 * deletion handling.
	 */
	@Override
	public void deleted(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// nothing to do for a generation
	}
	
	@Override
	public int getGenerationNumber() {
		// Unlike getName, this tolerates a missing generation utility and reports 0, the same
		// value used for the current generation.
		return generation == null ? 0 : generation.getAbsNumber();
	}
}
