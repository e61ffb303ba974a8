package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;

/**
 * This class provides a scheduling rule for the zos resource.  This can be used to perform synchronous
 * operations on a resource.  The rule computes the intersection by determining if
 * two rules' paths are on the same resource tree.
 */
public class ZOSResourceSchedulingRule implements ISchedulingRule 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private IPath fZOSPath;
	
	/**
	 * Constructs a new scheduling rule for the given mvs resource. 
	 * @param resource The resource to create a scheduling rule for.
	 */
	public ZOSResourceSchedulingRule(ZOSResource resource)
	{
		fZOSPath = getAbsolutePath(resource);
	}
	
	/**
	 * Constructs a new scheduling rule for the zos system. 
	 * @param systemName The zos system to create a scheduling rule for.
	 */
	public ZOSResourceSchedulingRule(String systemName)
	{
		fZOSPath = getAbsolutePath(systemName);
	}
	
	
	/**
	 * Constructs a new scheduling rule for the given path. 
	 * @param systemName The zos system to create a scheduling rule for.
	 * @param path The path of the resource within the system, or <code>null</code> for the system itself.
	 */
	public ZOSResourceSchedulingRule(String systemName, IPath path)
	{
		fZOSPath = getAbsolutePath(systemName, path);
	}
	
	protected IPath getZOSPath() 
	{
		return fZOSPath;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#contains(org.eclipse.core.runtime.jobs.ISchedulingRule)
	 */
	public boolean contains(ISchedulingRule rule) 
	{
		// A rule with no path contains nothing but itself.
		if (this == rule)
			return true;
		if(fZOSPath == null)
			return false;
		// Every child of a MultiRule must be contained. An empty MultiRule is therefore contained.
		if (rule instanceof MultiRule) {
			MultiRule multi = (MultiRule) rule;
			ISchedulingRule[] children = multi.getChildren();
			for (ISchedulingRule child : children) {
				if (!contains(child))
					return false;
			}
			return true;
		}
		if (!(rule instanceof ZOSResourceSchedulingRule))
			return false;
		// The isPrefixOf test includes equal paths, so a rule contains another rule on the same
		// resource. A system-only rule contains every resource path under that system.
		IPath anotherPath = ((ZOSResourceSchedulingRule)rule).getZOSPath();

		//The other rule's path lies within this rule's path
		return anotherPath != null && fZOSPath.isPrefixOf(anotherPath);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#isConflicting(org.eclipse.core.runtime.jobs.ISchedulingRule)
	 */
	public boolean isConflicting(ISchedulingRule rule) 
	{
		// A rule always conflicts with itself, as the job manager requires.
		if (this == rule)
			return true;
		// Only other rules of this type can conflict. A MultiRule, or any foreign rule, never
		// conflicts here.
		if(!(rule instanceof ZOSResourceSchedulingRule))
			return false;
		
		IPath anotherPath = ((ZOSResourceSchedulingRule)rule).getZOSPath();
		// A rule with no path conflicts with no other rule.
		if(fZOSPath == null || anotherPath == null)
			return false;
		
		//we conflict if one path is a prefix, indicating a parent -> child relationship
		return (fZOSPath.isPrefixOf(anotherPath) || anotherPath.isPrefixOf(fZOSPath));
	}

	private IPath getAbsolutePath(ZOSResource resource) 
	{
		if(resource == null)
			return null;
		
		ZOSSystemImage sysImage = PBResourceMvsUtils.getZosSystem(resource);
		// A resource with no resolvable system image gets a null path, which makes the rule inert
		// in both contains and isConflicting towards other rules.
		if(sysImage == null)
			return null;
		
		// The system name becomes the first path segment, so the same data set path on different
		// systems never overlaps. For example, system SYS1 with resource /A/B gives SYS1/A/B.
		return getAbsolutePath(sysImage.getName(), resource.getFullPath());
		
	}
	
	private IPath getAbsolutePath(String systemName) 
	{
		return systemName == null ? null : new Path(systemName);
	}

	private IPath getAbsolutePath(String systemName, IPath resourcePath) 
	{
		if(systemName == null)
			return null;
		
		IPath path = new Path(systemName);
		// A null resource path yields just the system segment, the same result as the
		// single-argument constructor.
		if(resourcePath != null)
			path = path.append(resourcePath);
		
		return path;
	}
	
	/**
	 * Returns a string representation of this rule
	 * 
	 * @return A string representation
	 */
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		builder.append("ZOSResourceSchedulingRule["); //$NON-NLS-1$
		builder.append(fZOSPath);
		builder.append(']');
		return builder.toString();
	}

}
