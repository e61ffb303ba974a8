package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.CoreException;

/**
 * Like MVS Layer API's.  This API is should only be used when a nature needs to 
 * be simulated in more than one layer.  This an efficiency practice so that
 * a nature does not need to have the start and end scripts called multiple times.
 * Access is restricted: This interface is intended to be implementedd but not 
 * extended.
 * 
 */
public interface ILogicalSubProjectNature {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Configures the nature after it has been added to the ILogicalSubProject.
	 * The nature is responsible for performing the specific operations involved
	 * with configuring the Project that it is a nature of.
	 * 
	 * @throws CoreException
	 */
	public void configure()  throws CoreException;
	
	
	/**
	 * De-Configures the nature before it has been removed from the ILogicalSubProject.
	 * The nature is responsible for performing the specific operations 
	 * involved with de-configuring the Project that it is a nature of.
	 * 
	 * @throws CoreException
	 */
	public void deconfigure()  throws CoreException;
	
	/**
	 * Returns the ILogicalSubProject that this nature is a nautre of.
	 * 
	 * @return ILogicalSubProject	the Project that this nature is a nature of
	 */
	public ILogicalSubProject getSubProject();
	
	
	/**
	 * Sets the ILogicalSubProject that this nature is a nature of.
	 * 
	 * @param layer	the Project that this nature is a nature of
	 */
	public void setSubProject(ILogicalSubProject layer);

}
