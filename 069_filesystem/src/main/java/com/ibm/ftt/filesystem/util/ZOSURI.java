package com.ibm.ftt.filesystem.util;

import com.ibm.ftt.filesystem.internal.FTTUtils;
import com.ibm.ftt.filesystem.internal.IPathUtils;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Utility class to resolve a resource reference to an actual ZOS resource from
 * an URI (this URI _not_ being globally/universally unique).
 * URI supported by this class:
 * <ul>
 * <li>ftt.zos:/projectname/subprojectname --> A  LZOSProject resource</li>
 * <li>ftt.zos:/projectname/subprojectname/datasetname/ --> A PDS</li>
 * <li>ftt.zos:/projectname/subprojectname/dsname --> A Sequential DS</li>
 * <li>ftt.zos:/projectname/subprojectname/memberName --> A member of a PDS</li>
 * <li>ftt.zos:/projctname/subprojectname/otherDSnameorpath --> Any logical element</li>
 * </ul>
 */
public class ZOSURI {

	public static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 2007 All Rights Reserved"; //$NON-NLS-1$
	private static final String SCHEME = "ftt.zos"; //$NON-NLS-1$
	private String _projectName;
	private String _subprojectName;
	private IPath _resourcePath;
	private ILZOSResource _resourceCache;

	/**
	 * Create a ZOSURI 
	 * @param uri URI to convert to ZOS URI
	 * @return zos URI, might be partial URI, or an invalid URI
	 */
	public static ZOSURI fromURI(URI uri) {
		IPath p = new Path(uri.getPath());

		// A path such as "/proj/sub" has fewer than three segments, so it is kept whole as the
		// resource path with empty project and subproject names.
		if (p.segmentCount() < 3) { // happen for partial URI, just return the
			// resourcePath
			return new ZOSURI("", "", p); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			String projectName = p.segment(0);
			String subProjectName = p.segment(1);

			// For "/proj/sub/DS/MEM" this leaves "DS/MEM", the part resolved inside the
			// subproject.
			IPath rp = p.removeFirstSegments(2);
			return new ZOSURI(projectName, subProjectName, rp);
		}
	}

	public ZOSURI(
		String projectName,
		String subprojectName,
		IPath resourcePath) {
		_projectName = projectName;
		_subprojectName = subprojectName;
		_resourcePath = resourcePath;

	}

	/**
	 * Creates a ZOS URI for the given resource. The resource path is computed
	 * with {@link IPathUtils#toIPath(ILZOSResource)}.
	 * 
	 * @param resource
	 */
	public ZOSURI(ILZOSResource resource) {
		this(
			resource.getProject().getName(),
			resource.getSubProject().getName(),
			IPathUtils.toIPath(resource));
		// Seeding the cache means getResource returns this instance without a lookup.
		_resourceCache = resource;
	}

	/**
	 * Returns a LZOSResource corresponding to this ZOS URI.
	 * 
	 * @throws IllegalArgumentException if the resource couldn't be found
	 */
	public ILZOSResource getResource() {
		// A null result is never cached, so each failed call searches again before throwing.
		if (_resourceCache == null) {
			_resourceCache = getResourceInternal();
			if (_resourceCache == null)
				throw new IllegalArgumentException(
					"Invalid zOS URI: " + toURI()); //$NON-NLS-1$
		}
		return _resourceCache;
	}

	private boolean isEquals(ILZOSResource resource, String name) {

		if (resource instanceof ILZOSDataSetMember) {
			ILZOSDataSetMember member = (ILZOSDataSetMember) resource;
			// A member held directly by a subproject is matched by a name built from segments 2
			// and 3 of its extension-less full path, not by its own name.
			if (resource.getLogicalParent() instanceof ILZOSSubProject) {
				IPath fullPath =
					member.getFullPath().removeFileExtension();
				String sdName =
					FTTUtils.formatTargetString(
						fullPath.segment(2),
						fullPath.segment(3));
				return sdName.equals(name);
			}
			else {
				return ((ILZOSDataSetMember) resource)
					.getNameWithoutExtension()
					.equals(
					name);
			}
		}
		else {
			return resource.getName().equals(name);
		}
	}

	private ILZOSResource findResource(String name, List resources) {
		for (Iterator iter = resources.iterator(); iter.hasNext();) {
			ILZOSResource resource = (ILZOSResource) iter.next();
			if (isEquals(resource, name))
				return resource;
		}
		return null;
	}

	/**
	 * Resolves the URI against the subproject's children each time it runs, without reading or
	 * filling the cache. Returns null, never throws, when the subproject is missing or the path
	 * has more than two segments.
	 */
	private ILZOSResource getResourceInternal() {
		ILZOSSubProject sp =
			FTTUtils.getMVSSubproject(_projectName, _subprojectName);
		if (sp == null)
			return null;
		if (_resourcePath.segmentCount() > 2)
			return null;
		List lst = sp.getCachedChildren(); 
		// try to match first segment
		ILZOSResource r = findResource(_resourcePath.segment(0), lst);
		// A two-segment path is only descended into when the first segment names a data set.
		// Otherwise the first-segment match is returned as is and the second segment is ignored.
		if (r != null && _resourcePath.segmentCount() == 2) {
			if (r instanceof ILZOSDataSet) { // find its member
				ILZOSDataSet ds = (ILZOSDataSet) r;
				// The cast assumes every LZOSDataSet found here is a partitioned data set
				// implementation; a sequential data set with a second segment would fail this
				// cast.
				lst = ((ILZOSPartitionedDataSet)ds).getCachedChildren();
				r = findResource(_resourcePath.segment(1), lst);
			}
		}
		return r;
	}

	/**
	 * isPartitioned if the _resourcePath has trailing separator.
	 */
	public boolean isPartitionedDataSet() {
		return _resourcePath.hasTrailingSeparator();
	}

	public IPath getResourcePath() {
		return _resourcePath;
	}

	public String getSubprojectName() {
		return _subprojectName;
	}

	public String getProjectName() {
		return _projectName;
	}

	/**
	 * Always performs a fresh lookup, even when a resource is cached.
	 */
	public boolean exists() {
		if (getResourceInternal() != null)
			return true;
		return false;
	}

	public URI toURI() {
		IPath location = Path.ROOT;
		location = location.append(_projectName);
		location = location.append(_subprojectName);
		location = location.append(_resourcePath);
		try {
			// The multi-argument URI constructor quotes characters that are illegal in a path, so
			// it rarely fails here.
			return new URI(SCHEME, null, location.toString(), null);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Invalid URI format", e); //$NON-NLS-1$
		}
	}
}
