/*
 * Declares the scheduling-rule factory for z/OS resources: two updateLogicalRule overloads take a
 * resource or a system and file name, while the mapping rules take a system name or one resource.
 * INSTANCE holds the shared implementation.
 */
package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

public interface IZOSResourceRuleFactory 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" //$NON-NLS-1$
			+ " All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	ISchedulingRule updateLogicalRule(IZOSResource resource);
	ISchedulingRule updateLogicalRule(String systemName, String fileName);
	ISchedulingRule genericMappingRule(String systemName);
	ISchedulingRule specificMappingRule(IZOSResource resource);
	
	/**
	 * As an interface constant it is implicitly static and final, so one instance is created when
	 * the interface is first initialized and every caller shares it.
	 */
	public static final IZOSResourceRuleFactory INSTANCE = new com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceRuleFactory();

}
