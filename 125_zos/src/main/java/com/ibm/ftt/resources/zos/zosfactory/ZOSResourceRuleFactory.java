package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceRuleFactoryImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * A utility to generate resource scheduling rules. 
 */
public interface ZOSResourceRuleFactory {
	
    /**
     * Rules come in two kinds: logical updates of resource attributes, and mapping persistence.
     * Mapping rules are scoped either to a whole system or to one resource.
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
	" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights -" + //$NON-NLS-1$
	" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
	" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * Single shared instance, created eagerly when the interface is first used.
	 */
	public static final ZOSResourceRuleFactory INSTANCE = new ZOSResourceRuleFactoryImpl();
	
	/**
	 * Returns a rule for updating attributes of the resource
	 * 
	 * @param resource
	 * @return The rule
	 */
	ISchedulingRule updateLogicalRule(ZOSResource resource);
	
	/**
	 * Returns a rule for updating attributes of the resource
	 * 
	 * @param systemname
	 * @param dsn
	 * @return The rule
	 */
	ISchedulingRule updateLogicalRule(String systemname, String dsn);
			
	/**
	 * Returns a scheduling rule for modifying mappings (persistence) of a system
	 * 
	 * @param systemname
	 * @return The rule
	 */
	ISchedulingRule genericMappingRule(String systemname);
	
	/**
	 * Returns a scheduling rule for modifying the mapping for a specific resource 
	 * 
	 * @param resource
	 * @return The rule
	 */
	ISchedulingRule specificMappingRule(ZOSResource resource);

}
