package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;

/**
 * 
 * The scheduling rule for z/OS resources
 * 
 */
public class ZOSResourceSchedulingRule implements ISchedulingRule {

/**
 * Paths have the form system name followed by the resource path, so containment compares system
 * first.
 */
public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * The absolute path consists of system name and its resource relative path 
	 */
	private IPath fZOSPath;
	
	/**
	 * The capability to create ZOSResourceSchedulingRule with z/OS resource 
	 */
	public ZOSResourceSchedulingRule(IZOSResource resource){
		this.fZOSPath = getAbsolutePath(resource);
	}
	
	/**
	 * The capability to create ZOSResourceSchedulingRule with z/OS system name
	 * with no files specified
	 *  
	 */
	public ZOSResourceSchedulingRule(String systemName){
		this.fZOSPath = getAbsolutePath(systemName);
	}
	
	/**
	 * The capability to create ZOSResourceSchedulingRule with z/OS system name
	 * and a file's path on the z/OS side
	 *  
	 */
	public ZOSResourceSchedulingRule(String systemName,IPath path){
		this.fZOSPath = getAbsolutePath(systemName,path);
	}
	
	
	/**
	 * Get the absolute path of this scheduling rule.
	 * 
	 * @return This rule's path
	 */
	protected IPath getZOSPath(){
		return this.fZOSPath;
	}
	
	@Override
	public boolean contains(ISchedulingRule rule) {
		if(this == rule){
			return true;
		}
		
		// A rule with no path, from a null resource or system, contains nothing but itself.
		if(fZOSPath == null){
			return false;
		}
		
		// A MultiRule is contained only when every child is; an empty MultiRule is contained.
		if(rule instanceof MultiRule){
			for (ISchedulingRule childRule : ((MultiRule)rule).getChildren()){
				if(!contains(childRule)){
					return false;
				}
			}
			return true;
		}
		
		if(rule instanceof ZOSResourceSchedulingRule){
			IPath anotherPath = ((ZOSResourceSchedulingRule)rule).getZOSPath();
			// Prefix check: a rule on a system contains every rule under that system.
			return anotherPath != null && this.fZOSPath.isPrefixOf(anotherPath);
		}
		return false;
	}
	
	public boolean isConflicting(ISchedulingRule rule) {
		// A rule always conflicts with itself, as the job manager requires.
		if(this == rule){
			return true;
		}
		if(!(rule instanceof ZOSResourceSchedulingRule)){
			return false;
		}
		IPath anotherPath = ((ZOSResourceSchedulingRule)rule).getZOSPath();
		// A rule with no path conflicts with no other rule, so it does not serialize jobs.
		if(fZOSPath == null || anotherPath == null){
			return false;
		}
		// Conflict in either direction, so a parent and a child rule cannot run together.
		return (fZOSPath.isPrefixOf(anotherPath)) || (anotherPath.isPrefixOf(fZOSPath));
	}

	private IPath getAbsolutePath(IZOSResource resource){
		if(resource == null){
			return null;
		}
		
		// Without a system the resource cannot be placed, and the rule gets no path.
		IZOSSystemImage system = PBResourceMvsUtils.getZosSystem(resource);
		
		if(system == null){
			return null;
		}
		
		return getAbsolutePath(system.getName(),resource.getFullPath());		
	}

	private IPath getAbsolutePath(String systemName){
		return systemName == null? null: new Path(systemName);
	}

	private IPath getAbsolutePath(String systemName, IPath resourcePath){
		if(systemName == null){
			return null;
		}
		
		IPath path = new Path(systemName);
		if(resourcePath != null){
			path = path.append(resourcePath);
		}
		return path;
	}

	@Override
	public String toString(){
		// Throws NullPointerException when the rule has no path.
		return "ZOSResourceSchedulingRule["+this.fZOSPath.toString()+"]";
	}

}
