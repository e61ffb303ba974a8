package com.ibm.ftt.projects.core.impl.filesystem;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.resources.core.physical.IAbstractResource;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * This utility class converts logical resources to URIs and back.
 */
public class LogicalFSURI
{
   public static final String COPYRIGHT = 
                  "(C) Copyright Examplesoft 2008, 2014 All Rights Reserved"; //$NON-NLS-1$
   
   /**
    * The scheme of the zOS EFS.
    */
   public static final String SCHEME = "ftt.projects"; //$NON-NLS-1$
   public static final String OLD_SCHEME = "ftt.zos"; //$NON-NLS-1$
   

   /** The project name. */
   private String _projectName;
   
   /** The sub-project name. */
   private String _subprojectName;

   private IPath _resourcePath;
   
   private ILogicalResource _resourceCache;
   
   
   /**
    * Accepts the project scheme, the older scheme, and "file" URIs. Any other scheme yields a
    * LogicalFSURI with all fields null, so getResource() returns null. A URI without a scheme
    * throws NullPointerException.
    */
   public static LogicalFSURI fromURI(URI uri)
   {
	   String scheme = uri.getScheme();
	   String projectName = null;
	   String subprojectName = null;
	   IPath resourcePath = null;
	   IPath path = null;
	   if (scheme.equals(SCHEME) || scheme.equals(OLD_SCHEME)) 
	   {
		   path = new Path(uri.getPath());
		   
		   // If the uri does not contain a project and a sub-project name, return an empty LogicalFSURI
		   if (path.segmentCount() < 2) {
			   return new LogicalFSURI("", "", path); //$NON-NLS-1$ //$NON-NLS-2$
		   }
		   // Get the project name
		   projectName = LogicalFSUtils.replaceEscapeCharsInName(path.segment(0));
		   
		   // Get the subproject name
		   subprojectName = LogicalFSUtils.replaceEscapeCharsInName(path.segment(1));
		   
		   // Get the resource path
		   resourcePath = path.removeFirstSegments(2);
		   
	   // Handle file URIs, where the project and subproject names are encoded in the first segment of the workspace relative path 
	   } else if (scheme.equals("file")) //$NON-NLS-1$
	   {
		   path = new Path(uri.getPath());
		   IPath workspacePath = ResourcesPlugin.getWorkspace().getRoot().getLocation();
		   // The workspace location prefix is stripped, so the first remaining segment is the
		   // encoded "wdz_proj_<project>_<subproject>" directory name.
		   int match = path.matchingFirstSegments(workspacePath);
		   path = path.removeFirstSegments(match);
		   path = path.setDevice(null);
		   
		   // Get the project name
		   projectName = getProjectName(path.segment(0));
		   
		   // Get the subproject name
		   subprojectName = getSubProjectName(path.segment(0));
		   
		   // Get the resource path
		   resourcePath = path.removeFirstSegments(1);
	   } else {
		   path = null;
	   }
	   
	return new LogicalFSURI(projectName, subprojectName, resourcePath);
   }

   private static String getProjectName(String rawProjectName) {
	   // First extract the name-part
	   StringTokenizer tokenizer = new StringTokenizer(rawProjectName, "_"); //$NON-NLS-1$
	   // Project names may themselves contain "_". Tokens are joined one at a time until a project
	   // exists and the rest of the raw name names an existing sub-project of it. For example,
	   // "wdz_proj_A_B_C" tries "A", then "A_B", and so on.
	   if (tokenizer.countTokens() > 2 && tokenizer.nextToken().equals("wdz") && tokenizer.nextToken().equals("proj")) { //$NON-NLS-1$ //$NON-NLS-2$
		   // Iterate tokens while project does not exist
		   String projectName = tokenizer.nextToken();
		   ILogicalProject project = LogicalFSUtils.getProject(projectName);
		   while (tokenizer.hasMoreTokens()) {
			   // if project is null then a part of the project name is probably missing
			   if (project == null) {
				   projectName = projectName + "_" + tokenizer.nextToken(); //$NON-NLS-1$
				   project = LogicalFSUtils.getProject(projectName);
				   continue;
			   }
			   // At this point the project name has been found, check if it is - possibly
			   // along with the next token - the beginning of the sub-project name
			   String tempStr = "wdz_proj_" + projectName + "_"; //$NON-NLS-1$ //$NON-NLS-2$
			   int tempStrLen = tempStr.length();
			   String subProjectName;
			    
			   // if the rawProjectName is not longer than tempStr, no sub-project name can be found
			   if (rawProjectName.length() <= tempStrLen) {
				   // The loop continues without clearing the project, so with a found project and
				   // no room left for a sub-project, it consumes the remaining tokens unchanged.
				   continue;
			   }
	    
			   // We are already sure that the tokenizer contains a token
			   subProjectName = rawProjectName.substring(tempStrLen);
			   ILogicalSubProject subProject = LogicalFSUtils.getSubproject(projectName, subProjectName);
			   if (subProject != null) {
				   break;
			   }
			   
		       // If no sub project is found, keep on searching for the project name
			   project = null;
		   }
		   // This can return a name with no existing project when no split matched.
		   return LogicalFSUtils.replaceEscapeCharsInName(projectName);
	   }
	   return null;
   }
   
   private static String getSubProjectName(String rawProjectName) {
	   // First extract the name-part
	   StringTokenizer tokenizer = new StringTokenizer(rawProjectName, "_"); //$NON-NLS-1$
	   // More than three tokens are required, so there is room for a project part and a
	   // sub-project part.
	   if (tokenizer.countTokens() > 3 && tokenizer.nextToken().equals("wdz") && tokenizer.nextToken().equals("proj")) { //$NON-NLS-1$ //$NON-NLS-2$
		   // Start with the first token as the project name
		   String projectName = tokenizer.nextToken();
		   
		   // Check if the rest of the raw name is the sub-project name
		   String tempStr = "wdz_proj_" + projectName + "_"; //$NON-NLS-1$ //$NON-NLS-2$
		   int tempStrLen = tempStr.length();
		   String subProjectName;
    
		   // if the rawProjectName is not longer than tempStr then return null,
		   // because we can not find a sub-project name
		   if (rawProjectName.length() <= tempStrLen) {
			   return null;
		   }

		   // We are already sure that the tokenizer contains a token
		   subProjectName = rawProjectName.substring(tempStrLen);
		   ILogicalSubProject subProject = LogicalFSUtils.getSubproject(projectName, subProjectName);
		   
		   // Keep iterating tokens while sub-project is not found 
		   while (subProject == null && tokenizer.hasMoreTokens()) {
			    projectName = projectName + "_" + tokenizer.nextToken(); //$NON-NLS-1$
				tempStr = "wdz_proj_" + projectName + "_"; //$NON-NLS-1$ //$NON-NLS-2$
				tempStrLen = tempStr.length();
				// if the rawProjectName is not longer than tempStr then return null,
				// because there's no way we can find a sub-project name anymore 
				if (rawProjectName.length() <= tempStrLen) {
				   return null;
				}
			   subProjectName = rawProjectName.substring(tempStrLen);
			   subProject = LogicalFSUtils.getSubproject(projectName, subProjectName);
		   }
		   
		   // If no split ever matched, the last attempted sub-project name is returned, even
		   // though no such sub-project exists.
		   return LogicalFSUtils.replaceEscapeCharsInName(subProjectName);
	   }
	   return null;
   }
   
   
   /**
    * Constructor 
    * 
    * @param projectName The project name, may be null
    * @param subprojectName The subproject name, may be null
    * @param resourcePath The resource path, may be null
    */
   public LogicalFSURI(String projectName, String subprojectName, IPath resourcePath)
   {
      _projectName = projectName;
      _subprojectName = subprojectName;
      _resourcePath = resourcePath;
   }

   /**
    * Constructor
    * 
    * @param resource The logical resource, not null
    */
   public LogicalFSURI(ILogicalResource resource)
   {
      if (resource instanceof ILogicalProject)
      {
         _projectName = resource.getName();
         _subprojectName = null;
         _resourcePath = null; 
      }
      else if (resource instanceof ILogicalSubProject)
      {
         _projectName = resource.getLogicalParent().getName();
         _subprojectName = resource.getName();
         _resourcePath = null; 
      }
      else
      {
         // Plain resources must belong to a sub-project. A null sub-project here throws.
         _projectName = resource.getSubProject().getLogicalParent().getName();
         _subprojectName = resource.getSubProject().getName();
         
         _resourcePath = LogicalFSUtils.toIPath(resource);
      }
      
      // The resource is kept in the cache, so getResource() on this instance never repeats the
      // lookup.
      _resourceCache = resource;
   }
   
    /**
     * Return a new List containing the members of the given array, or null
     * if the array parameter is null
     */
    private List<ILogicalResource> convertArrayToList(ILogicalResource[] array)
    {
        if (array == null) {
            return null;
        }
        List<ILogicalResource> list = new ArrayList<ILogicalResource>();
        for (ILogicalResource element : array) {
            list.add(element);
        }
        return list;
    }
    
   /**
    * Indicates whether the logical resource corresponding to this uri
    * exists or not.
    * 
    * @return <code>true</code> if if either the sub-project is active, or the resource
    *                           is marked for download,
    *         <code>false</code> otherwise
    */
   public boolean exists()
   {
       // Get the logical resource represented by this uri
       ILogicalResource res = getResourceInternal();
       if (res != null){
          // If the resource is not null returns true if either:
          //   - the sub-project is active
          //   - or the resource is marked for download
          if (((IRemoteResource)res).getState().isOnline()) {
             return true;
          }
          if (((IRemoteWorker)res).isDownload()) {
             return true;
          }
       }

      return false;
   }
   
   /**
    * Find the resource with the given name in the given resource list
    * @param resourceName
    * @param resourceList
    * @return the matching resource, or null
    */
   private ILogicalResource findResource(String resourceName, List<IAbstractResource> resourceList)
   {
       // The children list is copied under its own lock, so another thread can change it while the
       // loop runs.
       synchronized (resourceList) {
           List<IAdaptable> safeResourceList = new ArrayList<IAdaptable>(resourceList); 
           for (Object child: safeResourceList) 
           {
               ILogicalResource resource = (ILogicalResource)child;
               if (isEquals(resource, resourceName))
               {
                   return resource;
               }
           }
           return null;
       }
   }


   private ILogicalResource findResource(IPath resourcePath, List<IAbstractResource> resourceList)
   {
      ILogicalResource resource;

      // The resource path is empty
      if (resourcePath.segmentCount() < 1)
      {
         return null;
      }
      
      // The last segment of the resource
      if (resourcePath.segmentCount() == 1)
      {
         return findResource(resourcePath.removeTrailingSeparator().toString(), resourceList);
      }

      // The parent's name equals to the path segment
      resource = findResource(resourcePath.segment(0), resourceList); 
      
      // When the first segment names a container, the search descends into its cached children.
      if (resource != null && resource instanceof ILogicalContainer) 
      {
         resourceList = ((ILogicalContainer)resource).getCachedChildren();
         return findResource(resourcePath.removeFirstSegments(1), resourceList);
      } 
      
      // In case we didn't find the resource this time, try again with the
      // next segment as start
      return findResource(resourcePath.removeFirstSegments(1), resourceList);
   }
   

   public String getProjectName() 
   {
      return _projectName;   
   }

   public String getSubprojectName() 
   {
      return _subprojectName;  
   }
   
   /**
    * Get the logical resource for this URI.
    * 
    * @return the logical resource or <code>null</code>.
    */
   public ILogicalResource getResource()
   {
      ILogicalResource resource = getResourceInternal();
      if (resource == null)
      {
    	  Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE,  //$NON-NLS-1$
    			  new StringBuilder("LogicalFSURI#getResource - Invalid zOS URI: ").append(toURI()).toString()); //$NON-NLS-1$
      }
      return resource;
   }

   
   private ILogicalResource getResourceInternal()
   {
      // Check for the cached value
      if (_resourceCache == null) 
      {
         if (_projectName == null)
         {
            _resourceCache = null;
         }
         else if (_subprojectName == null)
         {
            // Try to find the project by its name
            _resourceCache = LogicalFSUtils.getProject(_projectName);
         }
         else if (_resourcePath.isEmpty())
         {
            // Try to find the subproject by its name
            _resourceCache = LogicalFSUtils.getSubproject(_projectName, _subprojectName);
         }
         else
         {
            // The resource is contained in the subproject. 
            ILogicalSubProject subProject = LogicalFSUtils.getSubproject(_projectName, _subprojectName);
            if (subProject != null)
            {
               // The sub project found
               List<IAbstractResource> children = ((AbstractLogicalSubProject)subProject).getCachedChildren();
               // The first segment of the resource path is dropped before searching the
               // sub-project's children.
               _resourceCache = findResource(_resourcePath.removeFirstSegments(1), children);
            }
            else
            {
               // The subproject is not found
    	       Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE,  //$NON-NLS-1$
                      new StringBuilder("LogicalFSURI#getResourceInternal - " + //$NON-NLS-1$
                                        "Unable to locate a subroject for LogicalFSURI " + //$NON-NLS-1$
                                        toURI()).toString()); 
               // A missing sub-project is not cached, so the next call looks it up again.
               return null;
            }
         }
      }
      
      return _resourceCache;
   }


   public IPath getResourcePath()
   {
      return _resourcePath;
   }

   /**
    * Indicates whether the resource of this uri is a folder 
    * 
    * @return true if the resource is a folder, false otherwise
    */
   public boolean isFolder()
   {
       // Folder URIs are recognised only by a trailing "/". A null resource path throws.
       return _resourcePath.hasTrailingSeparator();
   }
   
    private boolean isEquals(ILogicalResource resource, String resourceName)
    {
        IPath lPath = new Path(LogicalFSUtils.replaceColonInName(resource.getFullPath().toString()));
        IPath rPath = _resourcePath;

        if (resource instanceof IRemoteResource) {
           IRemoteResourceState state = ((IRemoteResource)resource).getState();
           if (state.isOnline()) {
              lPath = lPath.removeFirstSegments(2);
           }
           else {
              lPath = lPath.removeFirstSegments(2);
           }
        }
        rPath = rPath.removeFirstSegments(1).removeTrailingSeparator();
        
        // The resource path is trimmed from the end until its last segment equals the name,
        // ignoring case. If no segment matches, lastSegment() becomes null and this throws.
        while ( ! rPath.lastSegment().equalsIgnoreCase(resourceName) ) {
           rPath = rPath.removeLastSegments(1);
        }

        // Both sides are compared without regard to case, after the first two segments are removed
        // from the resource's full path.
        return lPath.toString().equalsIgnoreCase(rPath.toString());
    }
   
   
   /**
    * Return the URI representing this abstract zOS resource.
    * 
    */
   public URI toURI()
   {
	   {
          IPath path = Path.ROOT;
          if (_projectName != null)
          {
             // Colons in names are replaced so they do not appear in the URI path.
             path = path.append(LogicalFSUtils.replaceColonInName(_projectName));
          }
          if (_subprojectName != null)
          {
             path = path.append(LogicalFSUtils.replaceColonInName(_subprojectName));
          }
          if (_resourcePath != null)
          {
             path = path.append(_resourcePath);
          }
          try
          {
             // The multi-argument URI constructor quotes illegal characters itself, so this
             // failure is unlikely in practice.
             return new URI(SCHEME, null, path.toString(), null);
          }
          catch (URISyntaxException use)
          {
             throw new IllegalArgumentException("Invalid URI format", use); //$NON-NLS-1$
          }
       }
   }
}
