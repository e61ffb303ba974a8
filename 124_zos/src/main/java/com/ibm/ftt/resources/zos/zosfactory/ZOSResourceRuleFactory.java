package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * @deprecated
 *   Use IZOSResourceRuleFactory instead
 */
@Deprecated
public interface ZOSResourceRuleFactory extends IZOSResourceRuleFactory 
{
	/**
	 * @deprecated
	 *   Use updateLogicalRule(IZOSResource resource)
	 */
	@Deprecated
	ISchedulingRule updateLogicalRule(ZOSResource resource);

	/**
	 * @deprecated
	 *   Use specificMappingRule(IZOSResource resource)
	 */
	@Deprecated
	ISchedulingRule specificMappingRule(ZOSResource resource);

}
