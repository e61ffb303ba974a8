package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * Registered at the <code>builders</code> extension point.  Defines a Builder of the
 * Logical Layer.  A Logical Layer Builder operates in a specified Layer of the Project.
 * A Logical Layer Builder is a plug-in point for operations to occur during a build process
 * (i.e. Compile, Link, Deploy, etc...)
 * 
 * Access is restricted: This interface is not intended to be extended or
 * implemented. No external implementers or external subclasses is permitted.*
 * 
 */
public interface ILogicalSubProjectBuilder {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Flag used to indicate a full build trigger.  A full build is a request to build 
	 * the complete workspace (not necessarily a clean).
	 * 
	 *  @see ILogicalSubProjectBuilder#build(int, IProgressMonitor)
	 */
	public static final int FULL_BUILD = 6;
	
	/**
	 * Triggers a build using this builder
	 * 
	 * If the requesting build is NOT a FULL BUILD (kind != FULL_BUILD)
	 * then this operation should NOT trigger a build on another Layer if the
	 * Build's Layer is stale.
	 * 
	 * @param kind type of build to trigger
	 * 	This can be ANY of the kinds defined in ILogicalSubProjectNature
	 *  Can also be a FULL_BUILD trigger
	 *  
	 *  @see ILogicalSubProjectBuilder#FULL_BUILD
	 * @param monitor
	 * @return the Layers to be built (need to trigger build on each of 
	 * these layers
	 * @throws CoreException
	 */
	public ILogicalSubProject[] build(int kind, IProgressMonitor monitor) throws CoreException;
	
	/**
	 * Set the Layer inside of this Layer Builder.
	 * The Layer is the Layer for this Builder to operate within.
	 *  
	 * @param layer	Layer this Layer Builder operates in
	 */
	public void setSubProject(ILogicalSubProject layer);
	
	
	/**
	 * Returns the Layer that this Layer Builder operates within.
	 * 
	 * @return the Layer	Layer that this Layer Builder operates within
	 */
	public ILogicalSubProject getSubProject();
		
}
