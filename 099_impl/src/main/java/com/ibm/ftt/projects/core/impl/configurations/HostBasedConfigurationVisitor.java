package com.ibm.ftt.projects.core.impl.configurations;

/**
 * Visitor called for each configuration element passed to a traversal's accept.
 */
public interface HostBasedConfigurationVisitor {
	
	public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Visits the given HostBasedConfigurationElement.
	 * 
	 * @param hostBasedConfigElement The HostBasedConfigurationElement being visited
	 * @return the visitor's result for this element
	 */	
	public boolean visit(HostBasedConfigurationElement hostBasedConfigElement) ;

}
