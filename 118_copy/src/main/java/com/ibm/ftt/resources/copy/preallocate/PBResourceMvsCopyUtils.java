package com.ibm.ftt.resources.copy.preallocate;

import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.InputStream;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * The copies of the z/OS to z/OS copy manager: members and data sets into partitioned data sets, a member onto a
 * member, anything into a catalog as a new sequential data set allocated by the DataSetPreallocator, workspace
 * files into partitioned data sets and workspace resources into workspace folders and projects.
 */
public class PBResourceMvsCopyUtils {

	private static final String PLUGIN_ID = "com.ibm.ftt.resources.copy"; //$NON-NLS-1$

	/**
	 * Copies a member or data set into the partitioned data set as the member name, or under its own name (without
	 * extension) when name is null.
	 */
	public static boolean copyToFolder(ZOSResource source, ZOSPartitionedDataSet dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// Both casts need the ZOSResourceImpl implementation; any other ZOSResource fails here
		// with ClassCastException.
		MVSResource mSrc = ((ZOSResourceImpl) source).getMvsResource();
		MVSResource mDest = ((ZOSResourceImpl) dest).getMvsResource();
		// When either side has no MVS counterpart, nothing is copied and the caller gets false
		// rather than an exception.
		if (mSrc == null || mDest == null)
			return false;
		if (name == null)
			name = new Path(source.getName()).removeFileExtension().lastSegment();
		try {
			// The cast needs the destination's MVS resource to be partitioned.
			mSrc.copy((PartitionedDataSet) mDest, name, monitor);
		} catch (Exception e) {
			// Every failure of the MVS copy, checked or unchecked, reaches the caller as
			// OperationFailedException.
			throw new OperationFailedException(e.getMessage(), PLUGIN_ID, 0, e);
		}
		// Refreshes one level so the new member shows among the data set's children.
		dest.refresh(IResource.DEPTH_ONE, monitor);
		return true;
	}

	/** Copies a member onto a member: into the target's data set under the target's name, or name when given. */
	public static boolean copyToFile(ZOSDataSetMember source, ZOSDataSetMember dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// With no name given, the source takes the target member's name without its extension, in
		// the target's data set.
		return copyToFolder(source, dest.getDataset(), name == null ? dest.getNameWithoutExtension() : name, force, monitor);
	}

	/**
	 * Picks the copy from the types of source and destination, in the order below. A member going
	 * into a partitioned data set takes the first branch. A catalog destination accepts any
	 * source. Any other pair throws UnsupportedOperationException.
	 */
	public static boolean copyToFolder(IPhysicalResource source, IPhysicalResource dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (source instanceof ZOSResource && dest instanceof ZOSPartitionedDataSet)
			return copyToFolder((ZOSResource) source, (ZOSPartitionedDataSet) dest, name, force, monitor);
		if (source instanceof ZOSDataSetMember && dest instanceof ZOSDataSetMember)
			return copyToFile((ZOSDataSetMember) source, (ZOSDataSetMember) dest, name, force, monitor);
		// Checked before the workspace-file branch, so a local file copied into a catalog becomes
		// a new sequential data set.
		if (dest instanceof ZOSCatalog)
			return copyToCatalog(source, (ZOSCatalog) dest, name, force, monitor);
		if (source instanceof IPhysicalFile && dest instanceof ZOSPartitionedDataSet) {
			// The factory registered for this partitioned data set class with member children
			// makes the member handle.
			IPhysicalResourceFactory factory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry()
					.getFactory(dest.getClass(), ZOSDataSetMemberImpl.class);
			String member = name != null ? name : new Path(source.getName()).removeFileExtension().lastSegment();
			// Member names are uppercased, e.g. a file "prog.cbl" with no name given becomes
			// member "PROG".
			ZOSDataSetMember target = (ZOSDataSetMember) factory.getPhysicalResource((ZOSPartitionedDataSet) dest, ZOSDataSetMember.class, member.toUpperCase());
			write((IPhysicalFile) source, target, force, monitor);
			return true;
		}
		if (source instanceof Resource && dest instanceof Resource) {
			IResource from = ((Resource) source).getReferent();
			IResource into = ((Resource) dest).getReferent();
			try {
				// The copy lands under the destination's path, named either by name or by the
				// source's own name, e.g. /P/src/a.txt copied into /Q/f gives /Q/f/a.txt.
				from.copy(into.getFullPath().append(name != null ? name : from.getName()), force, monitor);
			} catch (CoreException e) {
				throw new OperationFailedException(e.getMessage(), PLUGIN_ID, 0, e);
			}
			return true;
		}
		throw new UnsupportedOperationException();
	}

	/**
	 * Allocates the sequential data set name in the catalog, modelled on the source (DataSetPreallocator), and
	 * copies the source into it. Returns false when nothing was allocated.
	 */
	private static boolean copyToCatalog(IPhysicalResource source, ZOSCatalog dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// Unlike the copies into a partitioned data set, this default name keeps the extension.
		if (name == null)
			name = source.getName();
		DataSetPreallocator preallocator = DataSetPreallocator.getInstance(source, dest, name);
		try {
			// preallocate gives null when nothing was allocated; in that case nothing is copied.
			DataSet dataSet = preallocator.preallocate();
			if (dataSet == null)
				return false;
			if (source instanceof ZOSResource) {
				((ZOSResourceImpl) source).getMvsResource().copy(dataSet.getName(), monitor);
			} else if (source instanceof IPhysicalFile) {
				// The data set just allocated is looked up by its name on the destination's
				// system.
				ZOSSequentialDataSet target = (ZOSSequentialDataSet) PBResourceMvsUtils.getResource((ZOSSystemImage) dest.getSystem(), new Path(dataSet.getName()), false);
				write((IPhysicalFile) source, target, force, monitor);
			}
			return true;
		} catch (OperationFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new OperationFailedException(e.getMessage(), PLUGIN_ID, 0, e);
		} finally {
			// The preallocator is freed on every path: success, return false and exceptions.
			DataSetPreallocator.freeInstance(preallocator);
		}
	}

	/**
	 * Replaces the contents of an existing target and otherwise creates it. try-with-resources
	 * closes the source stream in both cases, and also on failure.
	 */
	private static void write(IPhysicalFile source, IPhysicalFile target, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		try (InputStream in = source.getContents()) {
			if (target.exists())
				target.setContents(in, force, monitor);
			else
				target.create(in, force, monitor);
		} catch (java.io.IOException e) {
			throw new OperationFailedException(e.getMessage(), PLUGIN_ID, 0, e);
		}
	}
}
