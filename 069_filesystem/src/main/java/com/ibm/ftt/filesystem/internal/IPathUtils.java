package com.ibm.ftt.filesystem.internal;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Common utilities for converting between MVS resources and paths.
 */
public class IPathUtils {

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2007 All Rights Reserved";

	private static boolean isMember(ILZOSResource resource) {
		return resource instanceof ILZOSDataSetMember;
	}

	private static boolean isParentSubproject(ILZOSResource resource) {
		return resource.getLogicalParent() instanceof ILZOSSubProject;
	}

	private static IPath getDataSetPath(ILZOSResource resource) {
		// A resource without a data set name passes null to Path.
		IPath path = new Path(FTTUtils.getDatasetName(resource));
		if (resource instanceof ILZOSPartitionedDataSet) {
			// The trailing separator marks a partitioned data set as a container path.
			path = path.addTrailingSeparator();
		}
		return path;
	}

	/**
	 * Returns an IPath for a given MVS logical resource. The path will consist
	 * of the data set followed by the member name, when the resource is a
	 * member.
	 * 
	 * <p>
	 * When the resource is a member in a sub-project, the host name will be
	 * returned instead.
	 * 
	 * @return the IPath representation for this resource
	 */
	public static IPath toIPath(ILZOSResource resource) {

		if (resource == null) {
			return null;
		}

		// Members under a subproject are addressed by their dataset(member) host name rather than
		// a two-segment path.
		if (IPathUtils.isMember(resource) && IPathUtils.isParentSubproject(resource)) {
			return new Path(FTTUtils.getHostName(resource));
		}

		IPath dataSetPath = getDataSetPath(resource);

		if (IPathUtils.isMember(resource)) {
			// Appending to a path with a trailing separator gives DATASET/MEMBER.
			dataSetPath = dataSetPath.append(((ILZOSDataSetMember) resource).getNameWithoutExtension());
		}

		return dataSetPath;
	}

	/**
	 * Returns a string containing the host name corresponding to the given
	 * path, or <b>null</b> if the path has more than two segments.
	 * <p>
	 * The host name is composed by:
	 * <ul>
	 * <li> The dataset name in upper case if there is no member name in the path.</li>
	 * <li> The dataset name and the member name in the form dataset_name(member_name) in upper case.
	 * The member name is truncated if more than 8 characters.</li>
	 * </ul>
	 * 
	 * @param path
	 *            the full path of the data set or member
	 * @return the host_name value for the path or <b>null</b> if the path is
	 *         not a valid data set or data set member path
	 */
	public static String toHostString(IPath path) {
		// more than a data set and member prefix
		if (path.segmentCount() > 2) {
			// An empty path has no segment 0, so segment(0) returns null and formatTargetString
			// receives a null data set name.
			return null;
		}
		String datasetName = path.segment(0);
		// Two segments give DATASET(MEMBER) and one segment gives DATASET.
		String memberName = (path.segmentCount() > 1) ? path.segment(1) : null;
		return FTTUtils.formatTargetString(datasetName, memberName);
	}
}
