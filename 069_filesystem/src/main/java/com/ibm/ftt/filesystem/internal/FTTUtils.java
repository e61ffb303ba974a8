package com.ibm.ftt.filesystem.internal;

import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Common utilities for dealing with project resources.
 */
public class FTTUtils {

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2005-2007 All Rights Reserved";

	/**
	 * Returns the MVS project with the given name
	 * 
	 * @param projectName
	 *            the name of the project to return
	 * @return the MVS project, or <code>null</code> if there is no such
	 *         project
	 */
	public static ILZOSProject getMVSProject(String projectName) {
		// The cast fails with a ClassCastException when a project of that name exists but is not
		// an LZOSProject; a missing project gives null.
		return (ILZOSProject) LogicalProjectRegistryFactory.getSingleton().find(projectName);
	}

	/**
	 * Returns the MVS subproject with the given name within the given project
	 * 
	 * @param projectName
	 *            name of the project to search in
	 * @param subprojectName
	 *            name of the subproject to return
	 * @return the MVS subproject, or <code>null</code> if there is no such
	 *         project or subproject
	 */
	public static ILZOSSubProject getMVSSubproject(String projectName, String subprojectName) {
		ILZOSProject project = FTTUtils.getMVSProject(projectName);
		if (project == null) {
			return null;
		}
		// Only direct members are searched, so a subproject nested deeper is not found; the first
		// name match wins if names repeat.
		for (Object element : project.getMembers()) {
			if (element instanceof ILZOSSubProject) {
				ILZOSSubProject subproject = (ILZOSSubProject) element;
				// The comparison is case-sensitive, and a null subprojectName never matches and
				// yields null.
				if (subproject.getName().equals(subprojectName)) {
					return subproject;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the name of the data set of this resource: the containing data
	 * set for a data set member, the data set itself for a data set, or
	 * <b>null</b> for any other resource.
	 * 
	 * @param res
	 *            the resource for which the dataset name is desired.
	 * @return the dataset name for this object.
	 */
	public static String getDatasetName(ILogicalResource res) {
		// res must not be null; a null physical resource falls through to the null result below.
		return getDatasetName(res.getPhysicalResource());
	}

	/**
	 * @see FTTUtils#getDatasetName(ILogicalResource)
	 */
	public static String getDatasetName(IPhysicalResource res) {
		if (res instanceof ZOSDataSetMember) {
			ZOSDataSetMember member = (ZOSDataSetMember) res;
			return member.getDataset().getName();
		} else if (res instanceof ZOSDataSet) {
			return res.getName();
		} else {
			return null;
		}
	}

	/**
	 * Returns a string containing the host name of this resource. For a data
	 * set member this is dataset_name(member_name), built from the physical
	 * resource path, or an empty string if that path is empty. For other files
	 * it is the name without extension, otherwise the resource name.
	 * 
	 * @param res
	 *            the resource for which the host name is desired.
	 * @return the host_name value for this object.
	 */
	public static String getHostName(ILogicalResource res) {
		if (res instanceof ILZOSDataSetMember) {
			ILZOSDataSetMember mem = (ILZOSDataSetMember) res;
			// Online members keep the data set and member as the last two segments; offline ones
			// carry a longer local path whose last two segments are the data set folder and the
			// member file.
			IPath physicalPath = new Path(mem.getState().getPhysicalResourcePathName());
			if (!physicalPath.isEmpty()) {
				int segmentCount = physicalPath.segmentCount();
				IPath datasetPath = null;
				IPath memberPath = null;
				if (mem.getState().isOnline()) {
					datasetPath = physicalPath.removeLastSegments(1);
					// Keeps only the last segment, e.g. A.B/MEM gives data set A.B and member MEM.
					memberPath = physicalPath.removeFirstSegments(segmentCount-1);
				}
				else
					{
					// Drops everything but the last two segments, so a path with a single segment
					// cannot be split into a data set and a member.
					physicalPath = physicalPath.removeFirstSegments(segmentCount-2);
					datasetPath = physicalPath.removeLastSegments(1);
					memberPath = physicalPath.removeFirstSegments(1);
					}

					// The extension is stripped here but the member is not truncated or
					// upper-cased, unlike formatTargetString.
					memberPath = memberPath.removeFileExtension();
					return datasetPath.toString() + "(" + memberPath.toString() + ")";
			}
			return "";
				} else if (res instanceof ILogicalFile) {
			ILogicalFile file = (ILogicalFile) res;
			return file.getNameWithoutExtension();
		} else {
			return res.getName();
		}
	}

	/**
	 * @see FTTUtils#getHostName(ILogicalResource)
	 */
	public static String getHostName(IPhysicalResource res) {
		if (res instanceof IPhysicalFile) {
			IPhysicalFile file = (IPhysicalFile) res;
			if (file instanceof ZOSDataSetMember) {
				ZOSDataSetMember member = (ZOSDataSetMember) file;
				return formatTargetString(member.getDataset().getName(), member.getNameWithoutExtension());
			} else {
				String name = file.getNameWithoutExtension();
				// Falls back to the plain resource name when no name without extension is
				// available.
				if (name != null) {
					return name;
				}
			}
		}
		return res.getName();
	}

	/**
	 * A helper. Creates an upper-case name from the given data set and member
	 * combination (or just the data set name, if the member is null). The
	 * member name is truncated to 8 characters.
	 * 
	 * @param pdsName
	 *            name of a partitioned data set
	 * @param member
	 *            name of the member, or null
	 * @return the formatted string for the target
	 */
	public static String formatTargetString(String pdsName, String member) {
		StringBuffer resourceName = new StringBuffer(pdsName);
		if (member != null) {
			resourceName.append('(');
			// Member names are limited to 8 characters, e.g. LONGMEMBER becomes LONGMEMB.
			if (member.length() > 8) {
				resourceName.append(member.substring(0, 8));
			} else {
				resourceName.append(member);
			}
			resourceName.append(')');
		}
		// Upper-casing uses the default locale, and it applies to the data set name as well as the
		// member.
		return resourceName.toString().toUpperCase();
	}
}
