/*
 * Searches the registry's z/OS subprojects, other than the one passed in, for the logical resource
 * that wraps a given physical data set or member, and returns the first match or null. Each
 * candidate is probed by a path built from the subproject's parent name, its own name and the
 * resource's path. Members that aren't found this way get a second probe that uses the bare member
 * name.
 */
package com.ibm.ftt.projects.zos;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * Utility class to find resources on a host
 *
 */
public class PBProjectMvsUtils
{
    public static final String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2004, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
    
    private static PBProjectMvsUtils resourceUtils = null;
    public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator";  //$NON-NLS-1$
    
    public static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$
    
    protected static Shell _shell;
    
 	/* resource existence states */
    public static final int DOES_NOT_EXIST = 0;
    public static final int EXISTS_NORMAL = 1;
    public static final int EXISTS_MIGRATED = 2;
    public static final int EXISTS_OTHER = 3;
    
    
    public static ILogicalResource findResourceInMvsProjects(IOSImage system, ILogicalSubProject mvsProject, IPhysicalResource resource, boolean extraEffort)
    {
        ILogicalResource lres = null;
    	// has to be a subproject in order to be supported
    	Object[] projects = LogicalProjectRegistryFactory.getSingleton().getSubProjects();
    	
    	IPath fileFullPath = resource.getFullPath();
		IPath memberPath = null;
		for ( int i = 0; i < projects.length; i++)
		{
		  if ( projects[i] instanceof ILZOSSubProject )
		  { // this is a z/OS subproject
		  
		    ILZOSSubProject project = (ILZOSSubProject) projects[i];
		    
			if (resource instanceof IZOSDataSet) {
			  IZOSDataSet dataset = (IZOSDataSet)resource;
			  IZOSCatalog catalog = dataset.getCatalog();
			  IOSImage osImage = catalog.getSystem();
			}
			else if (resource instanceof IZOSDataSetMember) {
			  IZOSDataSetMember member = (IZOSDataSetMember)resource;
			  IZOSDataSet dataset = 
			    (IZOSDataSet)member.getParent();
			  IZOSCatalog catalog = dataset.getCatalog();
			  IOSImage osImage = catalog.getSystem();
			}
			
			// Subprojects are compared by reference, so only the exact instance passed as
			// mvsProject is skipped.
			if (project == mvsProject)
			  continue;
		      
			boolean isMember = resource instanceof IZOSDataSetMember;
			
			// For parent P and subproject S the prefix is P/S, and the resource's full path
			// segments are appended after it.
			IPath subProjectPath = new Path(project.getLogicalParent().getName() + "/" + project.getName());
			memberPath = subProjectPath.append(resource.getFullPath());
			
			lres = 
			  (ILogicalResource) project.findMember(memberPath);
			  
			// The retry happens only for a data set member, and yields P/S followed by the
			// member's name alone, with its data set path dropped.
			if (isMember && lres == null) {
                  // redo the full path with the member name only (not the qualifier)
  				memberPath = subProjectPath.append(resource.getName());
				
      			lres = 
      			  (ILogicalResource) project.findMember(memberPath);
			}  
  		    // The first subproject in the registry's order that resolves the path wins, and later
  		    // ones are not checked.
  		    if (lres != null)
  			  break;
  		  }
		}
      
      // Null when the registry has no z/OS subprojects or none of the probes found the resource.
      return lres;
    }
}
