package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;

import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Provides dependency information for the given resource.
 *
 */
public class PBRefreshDependencies {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	//Resource for which the dependencies are wanted
	private IResource resource;
	
	//Helper used to look up the dependencies
    private PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	
    //Error messages from the attempt to get dependencies
    private Vector errorMessagesForDependencies = new Vector();
    
    private boolean isLogical = false;
    
	/**
	 * Creates a new instance to provide dependency information for
	 * the given logical resource.
	 * 
	 * @param res The resource.
	 */
	public PBRefreshDependencies(IResource res) {
		// A single-argument construction always uses logical lookup.
		this(res, true);
	}

	/**
	 * Creates a new instance to provide dependency information for
	 * the given resource.
	 * 
	 * @param res The resource.
	 * @param isLogical Whether the resource is looked up as a logical resource.
	 */
	public PBRefreshDependencies(IResource res,boolean isLogical){
		super();
		resource = res;
		this.isLogical = isLogical;
	}
	
	/**Returns the dependencies for the given resource.
	 * @throws CoreException 
	 * 
	 */
	public String  getDependencies() throws CoreException{
		String retval = "";
		
		DependencyStats dependencyStats = new DependencyStats();
		if(isLogical) {
			IAbstractResource logicalResource = (IAbstractResource) resource.getSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE);
			
			// With no resource in the session property the lookup is skipped, and the result is an
			// empty string with an empty error list, not an exception.
			if (logicalResource != null) {
				fSyntaxUtil.invokeOperationForRemoteShowDependencies(dependencyStats,logicalResource,new NullProgressMonitor());
			}
		}
		else {
			// Physical mode reads a different session property key than logical mode; a resource
			// tagged with only one key yields nothing in the other mode.
			IZOSResource zosResource = (IZOSResource) resource.getSessionProperty(ZOSRemoteLocalSyntaxChecker.ZOS_PHYSICAL_RESOURCE);	
			
			if (zosResource != null) {
				fSyntaxUtil.invokeOperationForRemoteShowDependencies(dependencyStats,zosResource,new NullProgressMonitor());
			}

		}
			Vector v = dependencyStats.getDependenciesInWorkspaceAsString();
			// The error list is replaced on every call, so it reflects only the latest invocation.
			errorMessagesForDependencies = dependencyStats.getErrorMessagesForDependencies();
			for (int i=0; i < v.size(); i++) {
				String s = (String) v.elementAt(i);	
				// Names are joined with single spaces and the trailing space is trimmed; for
				// example "A", "B" gives "A B". Names containing spaces cannot be split back
				// apart.
				retval += (s + " ");	
			}
		return retval.trim();

	}
	
	
	/**Returns any error messages for the recent invocation of getDependencies
	 * 
	 * @return errorMessages
	 */
	public Vector getErrorMessagesForDependencies() {
	    return errorMessagesForDependencies;
	}

}
