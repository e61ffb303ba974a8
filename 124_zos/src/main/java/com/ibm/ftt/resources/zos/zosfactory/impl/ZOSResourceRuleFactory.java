/*
 * Builds Eclipse scheduling rules for z/OS resources, each method wrapping its input in a new
 * ZOSResourceSchedulingRule. Update rules for a data set member are built from its data set, not
 * from the member. Rules built from a path name keep only the path's first segment. The two
 * deprecated overloads taking ZOSResource widen the argument to IZOSResource and delegate to the
 * matching method.
 */
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceRuleFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceSchedulingRule;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * The Class ZOSResourceRuleFactory.
 */
public class ZOSResourceRuleFactory implements IZOSResourceRuleFactory, com.ibm.ftt.resources.zos.zosfactory.ZOSResourceRuleFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosfactory.IZOSResourceRuleFactory#updateLogicalRule(com.ibm.ftt.resources.zos.zosphysical.IZOSResource)
	 */
	@Override
	public ISchedulingRule updateLogicalRule(IZOSResource resource) {
		// a member is scheduled through its data set
		if (resource instanceof IZOSDataSetMember) 
			resource = ((IZOSDataSetMember)resource).getDataset();
		
		// The cast requires the resource, or the member's data set, to be a ZOSResource; any other
		// IZOSResource implementation throws ClassCastException here.
		ZOSResourceSchedulingRule rule = new ZOSResourceSchedulingRule((ZOSResource) resource);	
		return rule;
	}
	

	@Override
	public ISchedulingRule updateLogicalRule(String systemName, String pathName) {
		// for a rule, we want just 1 segment
		IPath p = (pathName == null) ? null : (new Path(pathName)).uptoSegment(1);
		
		// Example: pathName "A/B/C" becomes the one-segment path "A" through uptoSegment(1); a
		// null pathName skips Path construction and passes a null path to the rule.
		return new ZOSResourceSchedulingRule(systemName, p);
	}


	@Override
	public ISchedulingRule genericMappingRule(String systemName) {
		// The rule is built from the system name alone, with no path.
		return new ZOSResourceSchedulingRule(systemName);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosfactory.IZOSResourceRuleFactory#specificMappingRule(com.ibm.ftt.resources.zos.zosphysical.IZOSResource)
	 */
	@Override
	public ISchedulingRule specificMappingRule(IZOSResource resource) {
		// Unlike updateLogicalRule, a member is not swapped for its data set here, so the rule is
		// built from the member itself.
		ZOSResourceSchedulingRule rule = new ZOSResourceSchedulingRule((ZOSResource) resource);	
		return rule;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosfactory.IZOSResourceRuleFactory#updateLogicalRule(com.ibm.ftt.resources.zos.zosphysical.IZOSResource)
	 */
	@Override
	@Deprecated
	public ISchedulingRule updateLogicalRule(ZOSResource resource) {
		// The cast picks the IZOSResource overload; without it, overload resolution would choose
		// this same method and it would recurse without end.
		return updateLogicalRule((IZOSResource) resource);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosfactory.IZOSResourceRuleFactory#specificMappingRule(com.ibm.ftt.resources.zos.zosphysical.IZOSResource)
	 */
	@Override
	@Deprecated
	public ISchedulingRule specificMappingRule(ZOSResource resource) {
		// Same cast as above, for the same reason.
		return specificMappingRule((IZOSResource) resource);
	}

}
