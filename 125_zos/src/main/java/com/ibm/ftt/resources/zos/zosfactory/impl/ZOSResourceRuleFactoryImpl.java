/*
 * Builds Eclipse job scheduling rules for z/OS resources, each a new ZOSResourceSchedulingRule.
 * Update rules widen a member to its data set, by object or by path; mapping rules cover a whole
 * system or one resource as given.
 */
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceRuleFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceSchedulingRule;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * Default scheduling rule factory for z/OS resources.
 */
public class ZOSResourceRuleFactoryImpl implements ZOSResourceRuleFactory{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	public ZOSResourceRuleFactoryImpl(){
	}

	/**
	 * A member is swapped for its data set before wrapping, so the rule covers the data set rather
	 * than the member alone.
	 */
	public ISchedulingRule updateLogicalRule(ZOSResource resource) {
		// members are scheduled on their containing data set
		if (resource instanceof ZOSDataSetMember) resource = ((ZOSDataSetMember)resource).getDataset();
		return new ZOSResourceSchedulingRule(resource);
	}	

	public ISchedulingRule updateLogicalRule(String systemName, String pathName) {
		// Keeps only the first segment, so "USER.SRC/PROG1" yields "USER.SRC"; a null pathName
		// passes a null path.
		IPath path = (pathName == null) ? null : (new Path(pathName)).uptoSegment(1);
		return new ZOSResourceSchedulingRule(systemName, path);
	}

	public ISchedulingRule genericMappingRule(String systemName) {
		return new ZOSResourceSchedulingRule(systemName);
	}
	
	/**
	 * Unlike updateLogicalRule, a member is wrapped as is, not replaced by its data set.
	 */
	public ISchedulingRule specificMappingRule(ZOSResource resource) {
		return new ZOSResourceSchedulingRule(resource);
	}	
}
