package com.ibm.ftt.projects.core.impl.filesystem;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.ProjectsCoreImplResources;
import com.ibm.ftt.projects.core.impl.filesystem.internal.LogicalFSCreateEFSResourceJob;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceRuleFactory;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;

/**
 * Utility methods for working with the logical filesystem
 *
 */
public class LogicalFSUtils {

	public static final String COPYRIGHT = "(C) Copyright Example Corp. 2008, 2011 All Rights Reserved"; //$NON-NLS-1$
	
	//Default value
	public static String EFS_FOLDER_NAME = "remote_files"; //$NON-NLS-1$
	public static String CONTENTS_FOLDER_NAME = "internal_cache"; //$NON-NLS-1$

	/**
	 * Construct a fully qualified name for the logical resource content cache
	 */
	public static final QualifiedName LOGICAL_EFS_RESOURCE = new QualifiedName("com.ibm.ftt.projects.core.impl", "logical.efs.resource"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Creates an EFS resource for the specified logical resource
	 * @param resource the logical resource
	 * @param monitor progress monitor
	 */
	public static void createEFSResource(ILogicalResource resource, IProgressMonitor monitor)
	throws CoreException {
		
		ILogicalContainer logicalParent = resource.getLogicalParent();
		if (logicalParent != null)
		{
			// Direct children of a subproject get their EFS resource from a scheduled job that
			// runs under scheduling rules. Deeper children only derive handles from the parent's
			// EFS folder, which must already be set.
			if (logicalParent instanceof ILogicalSubProject) {
	
				// A subproject with no persistent project gets no EFS resource and no trace entry.
				IProject project = ((AbstractLogicalSubProject)logicalParent).getPersistentProject();
				if (project != null) {
					scheduleCreateEFSResourceJob(resource, project);
				}
			} else if (resource instanceof ILogicalSubProject) {
				IProject project = ((AbstractLogicalSubProject)resource).getPersistentProject();
				if (project != null) {
					IFolder folder = project.getFolder(EFS_FOLDER_NAME);
					((AbstractLogicalResource)resource).setEFSResource(folder);
				}
			} else if (logicalParent instanceof ILogicalContainer) {
				
				if (logicalParent instanceof IRemoteResource) {
					
					//Get the EFS resource for the parent
					IFolder parentResource = (IFolder)((AbstractRemoteResource)logicalParent).getEFSResource();
					
					// Both branches cast the parent's EFS resource to IFolder, so an
					// IRemoteResource parent is expected to hold a folder.
					if (resource instanceof ILogicalContainer) {
						//For IRemoteContainer objects, there must be a cooresponding container in
						//the EFS to represent the physical container.
						IFolder folder = parentResource.getFolder(resource.getName());
						((AbstractLogicalResource)resource).setEFSResource(folder);
					} else {
						//For IRemoteFile objects, there must be a cooresponding file in the EFS
						//to represent the physical file.
						IFile file = parentResource.getFile(resource.getName());
						((AbstractLogicalResource)resource).setEFSResource(file);
						
						//Load the persisted EFS values for the file
						restorePersistentEFSInfo(resource);
					}			
				}
			} else {
				Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#createEFSResource() - Skipping EFS resource creation for " + resource.getName());
			}
		} else {
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#createEFSResource() - Error creating EFS resource for " + resource.getName());
		}
	}

	/**
	 * Schedule a job that will create an EFS resource that cooresponds to the 
	 * specified logical resource.
	 * @param resource the logical resource
	 * @param project the Eclipse project that stores the EFS resource
	 */
	protected static void scheduleCreateEFSResourceJob(ILogicalResource resource, IProject project) {
	
		//Ensure that the Eclipse project is open
		if (!project.isOpen()) {
			// If the project cannot be opened, the failure is only traced; the EFS handles below
			// are still computed and the job is still scheduled.
			try {
				project.open(new NullProgressMonitor());
			} catch (CoreException e) {
				Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#scheduleCreateEFSResource - Unable to open closed IProject " + project.getName()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		//Get the remote_files EFS folder
		IFolder parent = project.getFolder(EFS_FOLDER_NAME);
		
		if (!(resource instanceof ILogicalContainer)) {

			//Collect all the parents
			IFile file = null;
			
			// Colons are escaped first, so that the segments used as EFS folder names match the
			// names produced by toIPath and undone by replaceEscapeCharsInName.
			IPath safePath = new Path( LogicalFSUtils.replaceColonInName(resource.getFullPath().toString())  );
			// The first two segments of the full path are dropped, and the rest is placed under
			// the remote_files folder. These are the segments that toIPath also drops.
			IPath path = safePath.removeFirstSegments(2);
			List<IFolder> parents = new ArrayList<IFolder>();
			parents.add(parent);
			// This walks every segment except the last, adding one nested folder each time. For
			// "a/b/f" the parents list becomes [remote_files, remote_files/a, remote_files/a/b],
			// and the file is then taken from the last folder.
			while(path.segmentCount() > 1)
			{
				String parentName = path.removeLastSegments(path.segmentCount() - 1).toString();
				parent = parent.getFolder(parentName);
				parents.add(parent);
				path = path.removeFirstSegments(1);
			}
			
			//Get the file that needs to be created
			file = parent.getFile(resource.getName());
			((AbstractLogicalResource)resource).setEFSResource(file);

			//Job that creates the EFS file and its parents
			LogicalFSCreateEFSResourceJob job = new LogicalFSCreateEFSResourceJob(ProjectsCoreImplResources.LogicalFS_createEfsResourcesTask, resource, file, parents);
			
			//Scheduling rule needed to create folders
			IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			// MultiRule.combine accepts a null first argument, so the rule starts as null and ends
			// as the union of the rules for all parent folders.
			ISchedulingRule rule = null;
			for (IFolder folder : parents) {
				rule = MultiRule.combine(rule, ruleFactory.createRule(folder));
			}

			//Add necessary scheduling rules for creation of the files
			if (resource instanceof AbstractRemoteResource)
			{
				//Obtain the file in the local cache
				ISchedulingRule localFileRule = ruleFactory.createRule(((AbstractRemoteResource)resource).getLocalFile());
				// The job also writes the local cache copy, so the rule for that file is part of
				// the job's rule.
				rule = MultiRule.combine(rule, localFileRule);
				
				//Obtain remote resource rules
				IRemoteResourceState state = ((IRemoteResource)resource).getState();
				if (state != null) {
					// This adds a rule for the physical resource on the remote system, so the job
					// cannot run at the same time as other updates to that resource.
					ISchedulingRule zosRule = IZOSResourceRuleFactory.INSTANCE.updateLogicalRule(state.getPhysicalResourceSystemName(), state.getPhysicalResourcePathName());
					rule = MultiRule.combine(rule, zosRule);
				}
			}
			((AbstractLogicalResource)resource).setCreatingEFSResource(true);
			// The creating flag is set before the job is scheduled, so callers can see that an EFS
			// resource is pending while the job runs.
			job.setRule(rule);
			job.schedule();
		} else {
						
			//Create the EFS folder object that represents the resource
			IFolder folder = parent.getFolder(resource.getName());
			((AbstractLogicalResource)resource).setEFSResource(folder);
			
			//Schedule the job
			LogicalFSCreateEFSResourceJob job = new LogicalFSCreateEFSResourceJob(ProjectsCoreImplResources.LogicalFS_createEfsResourcesTask, resource, folder, parent);

			//Compute the scheduling rule
			IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			// Only the parent folder is locked here. A container's EFS folder is created directly
			// under remote_files, with no intermediate folders.
			ISchedulingRule rule = ruleFactory.createRule(parent);
		
			//Obtain remote resource rules
			if (resource instanceof IRemoteResource)
			{
				IRemoteResourceState state = ((IRemoteResource)resource).getState();
				if (state != null) {
					ISchedulingRule zosRule = IZOSResourceRuleFactory.INSTANCE.updateLogicalRule(state.getPhysicalResourceSystemName(), state.getPhysicalResourcePathName());
					rule = MultiRule.combine(rule, zosRule);
				}
			}
			
			((AbstractLogicalResource)resource).setCreatingEFSResource(true);
			job.setRule(rule);
			job.schedule();
		}
	}

	/**
	 * Obtains the Eclipse project that contains this logical resource.
	 * @param logicalResource the logical resource
	 * @return the Eclipse project, or null if the project isn't found.
	 */
	public static IProject getEclipseProject(ILogicalResource logicalResource)
	{
		//Get the parent logical subproject
		ILogicalSubProject subProject = logicalResource.getSubProject();
		if (subProject != null) {
			if (subProject instanceof AbstractLogicalSubProject) {
				return ((AbstractLogicalSubProject)subProject).getPersistentProject();			
			}
		} else {
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getEclipseProject() - Unable to locate the containing subproject for " + logicalResource.getName());
		}
		
		//Cannot find a persistent Eclipse store for this logical resource
		return null;
	}
	
	/**
	 * Find a project by name 
	 * @param projectName the project name
	 * @return project or null if not found
	 */
	public static ILogicalProject getProject(String projectName)
	{
		//Query the logical project registry to find the project by name
		LogicalProjectRegistry reg = (LogicalProjectRegistry)LogicalProjectRegistryFactory.getSingleton();
		return reg.findCachedProject(projectName);
	}

	/**
	 * Calculate an IPath for a logical resource. 
	 * @param logicalResource the resource
	 * @return an IPath
	 */
	public static IPath getResourcePath(ILogicalResource logicalResource)
	{
		IProject eclipseProject = getEclipseProject(logicalResource);

		//Calculate the path to the resource
		if (eclipseProject != null) {
			
			IPath projPath = eclipseProject.getFullPath();
			
			//Supports local caching for IRemoteResource objects only
			if (logicalResource instanceof IRemoteResource)
			{
				//Full path to the logical resource
				IPath relativePath = new Path(((IRemoteResource)logicalResource).getState().getPhysicalResourcePathName());
				
				//Make sure resource is relative to eclipse project
				int matching = projPath.matchingFirstSegments(relativePath);
				relativePath = relativePath.removeFirstSegments(matching);
				
				//Make sure resource is relative to EFS
				IPath efsPath = new Path(LogicalFSUtils.getEFSFolderName());
				matching = relativePath.matchingFirstSegments(efsPath);
				relativePath = relativePath.removeFirstSegments(matching);

				//Make sure the resource is relative to the local cache folder
				IPath contentsPath = new Path(CONTENTS_FOLDER_NAME);
				matching = relativePath.matchingFirstSegments(contentsPath);
				if (matching == 0)
				{
					relativePath = contentsPath.append(relativePath);
				}
						
				return relativePath;
			} else {
				Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getResourcePath() - Logical resource " + logicalResource.getName() + " is not a remote resource");;
			}
			
		} else {
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getResourcePath() - Unable to obtain the Eclipse project for " + logicalResource.getName());
		}
				
		//Cannot calculate a path for this resource
		return null;
	}
	
	/**
	 * Obtain a URI for the specified resource.
	 * @param logicalResource
	 * @return a URI for the specified logical resource
	 */
	public static URI getResourceURI(ILogicalResource logicalResource)
	{
		// getResourcePath returns null for non-remote resources or when no project is found, and
		// that null is passed straight on to URIUtil.toURI.
		return relativePath2Uri(getResourcePath(logicalResource));
	}
	
	/**
	 * Converts a relative path to a URI.
	 * @param path
	 * @return a URI for the specified path
	 */
	public static URI relativePath2Uri(IPath path)
	{
		URI uri = URIUtil.toURI(path);
		return uri;
	}
	
	/**
	 * Obtain a logical subproject by name.
	 * @param projectName the project name
	 * @param subprojectName the subproject name
	 * @return the logical subproject 
	 */
	public static ILogicalSubProject getSubproject(String projectName, String subprojectName)
	{
		ILogicalSubProject subproject = null;
			
		//Find the parent project by name
		ILogicalProject project = getProject(replaceEscapeCharsInName(projectName) );
		if(project == null)
		{
			//Cannot obtain the associated subproject
			return null;
		}
		
		//Enumerate through all children
		Object[] children = project.getChildren().toArray();
		for (Object element : children) {
			if (element instanceof ILogicalSubProject) {
				
				//Found a subproject, examine the name
				subproject = (ILogicalSubProject)element;
				if (subproject.getName().equals(replaceEscapeCharsInName(subprojectName))) {
					return subproject;
				}
			}
		}

		//Cannot obtain the subproject
		return null;
	}
	
	/**
	 * Get path to base directory
	 * @param efsResource
	 * @return the path with the EFS folder name replaced by the contents folder name
	 */
	public static IPath convertEFSToBasePath(IResource efsResource)
	{
		String resPath = efsResource.getFullPath().toString();
		// String.replace changes every occurrence of the folder name, including any inside other
		// segment names, not only the folder segment itself.
		resPath = resPath.replace(EFS_FOLDER_NAME, LogicalFSUtils.CONTENTS_FOLDER_NAME );
		return new Path(resPath);
	}
	
	/**
	 * Get path to EFS directory
	 * @param localResource
	 * @return the path with the contents folder name replaced by the EFS folder name
	 */
	public static IPath convertLocalToEFSPath(IResource localResource)
	{
		String resPath = localResource.getFullPath().toString();
		// String.replace changes every occurrence here too, so a segment that merely contains
		// "internal_cache" is rewritten as well.
		resPath = resPath.replace(LogicalFSUtils.CONTENTS_FOLDER_NAME, EFS_FOLDER_NAME );
		return new Path(resPath);
	}
	
	/**
	 * Get base folder name
	 * @return name of the EFS folder
	 */
	public static String getEFSFolderName()
	{
		return EFS_FOLDER_NAME;
	}
	
	/**
	 * Get name of folder containing local contents
	 * @return name of folder
	 */
	public static String getLocalFolderName()
	{
		return CONTENTS_FOLDER_NAME;
	}
	
	/**
	 * Obtain a logical resource for the specified Eclipse resource
	 */
	public static ILogicalResource getLogicalResource(IResource resource) {
				
		//Get the resource URI first
		//(Use the location URI in order to ensure IResource#refreshLocal calls work)
		URI uri = resource.getLocationURI();
		if (uri != null)
		{
			//Verify the scheme
			if (uri.getScheme().equalsIgnoreCase("ftt.projects") || resource instanceof IProject) { //$NON-NLS-1$
			
				//Attempt to create the URI object
				LogicalFSURI luri = LogicalFSURI.fromURI(uri);
				
				if (luri != null)
				{
					//Attempt to find the logical resource
					ILogicalResource lresource = luri.getResource();
					if (lresource != null)
					{
						return lresource;
					} else {
						Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getLogicalResource() - LogicalFSURI was unable to find the EFS resource for " + resource.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					
				} else {
					Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getLogicalResource() - Unable to create the LogicalFSURI for " + resource.getName()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else {
				Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getLogicalResource() - Resource URI " + resource.getLocationURI() + " has the wrong scheme");
			}
		} else {
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getLogicalResource() - Invalid location URI for " + resource.getName());
		}
		
		//Not a logical resource that we can map
		return null;
	}
	
	/**
	 * Find the companion EFS resource for the specified resource. If the input
	 * resource is an EFS resource, it is returned unmodified.
	 * @param resource
	 * @return the companion EFS resource, if one exists.
	 */
	public static IResource getEFSResource(IResource resource) {
		if(resource==null){
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getEFSResource - input resource is null ");
			return resource;
		}
		IProject project = resource.getProject();
		try {
			// The mapping applies only to non-logical resources in open projects, and only when
			// the project lacks the local-navigator nature or is the cache manager project.
			if(!isLogicalFSResource(resource) 
					&& project.isOpen() 
					&& ( 
							!project.hasNature("com.ibm.ftt.ui.views.project.navigator.local")|| //$NON-NLS-1$
							project.getName().equalsIgnoreCase(CacheManager.PROJECT_NAME)) ){
				URI uri = resource.getLocationURI();
				if (uri != null) {
					//Strip off the project segments
					IPath localPath = new Path(uri.getPath());
					IPath workspacePath = ResourcesPlugin.getWorkspace().getRoot().getLocation();
					// The workspace location is stripped from the front, so segment 0 is the
					// top-level folder name that encodes the project and subproject.
					int match = localPath.matchingFirstSegments(workspacePath);
					localPath = localPath.removeFirstSegments(match);
					
					//Verify that this is an PROJ cache
					String names[] = getNames(localPath.segment(0));
					if(names != null)
					{
					
						String projectName = names[0];
						String subprojectName = names[1];
						
						//Found the necessary resource
						IPath resourcePath = localPath.removeFirstSegments(1);
						
						//Build url spec
						IPath path = Path.ROOT;
						path = path.append(projectName);
						path = path.append(subprojectName);
						path = path.append(resourcePath);
						// Any internal_cache text in the rebuilt path is switched to remote_files,
						// mirroring convertLocalToEFSPath.
						path = new Path(path.toString().replace(getLocalFolderName(), getEFSFolderName()));
						
						try {
							// The URI is built from the scheme and path only, with no authority or
							// fragment, in the same ftt.projects scheme that isLogicalFSResource
							// recognises.
							URI efsURI = new URI("ftt.projects", null, path.toString(), null); //$NON-NLS-1$
							
							//Get the logical resource
							LogicalFSURI logicalFSURI = LogicalFSURI.fromURI(efsURI);
							ILogicalResource logicalResource = logicalFSURI.getResource();
							// This cast assumes the resolved logical resource is a remote
							// resource. A logical project or subproject here would fail with
							// ClassCastException.
							resource = ((AbstractRemoteResource)logicalResource).getEFSResource();			
		
						} catch (URISyntaxException use) {
						    throw new IllegalArgumentException("Invalid URI format", use); //$NON-NLS-1$
						}
					}
					else
					{
						Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getEFSResource() - Unable to locate the companion EFS resource for " + resource.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					
				}
			}	
		} catch (CoreException e) {
			Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getEFSResource() - Error getting EFS resource for " + resource.getName(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return resource;
	}
	
	private static String[] getNames(String rawProjectName) {
		
		//Make sure the name is valid
		StringTokenizer tokenizer = new StringTokenizer(
				rawProjectName, "_"); //$NON-NLS-1$
		
		// The name must split on '_' into more than two tokens and begin with "wdz" then "proj"; a
		// third token is the first guess at the project name. Because && short-circuits, nextToken
		// is only consumed when the count test passes.
		if (tokenizer.countTokens() > 2
				&& tokenizer.nextToken().equals("wdz") && tokenizer.nextToken().equals("proj")) { //$NON-NLS-1$ //$NON-NLS-2$
			
			// Get the first segment containing the logical project name
			String projectName = tokenizer.nextToken();
			
			// The subproject name is everything after the "wdz_proj_<project>_" prefix. For
			// example "wdz_proj_A_B_C" first tries project "A" with subproject "B_C".
			String tempStr = "wdz_proj_" + projectName + "_"; //$NON-NLS-1$ //$NON-NLS-2$
			int tempStrLen = tempStr.length();
			// A name that ends right after the prefix, such as "wdz_proj_A_", has no subproject
			// part and fails parsing.
			if(rawProjectName.length()>tempStrLen){
				String subProjectName = rawProjectName.substring(tempStrLen);
				
				ILogicalSubProject subProject = LogicalFSUtils.getSubproject(projectName, subProjectName);				
				
				//The project name may itself contain underscores; extend it until a subproject matches
				while(subProject==null && tokenizer.hasMoreTokens()) {
					// If no subproject matched, one more token is moved into the project name and
					// the rest is tried again. For "wdz_proj_A_B_C" the next guess is project
					// "A_B" with subproject "C". Once the tokens run out without a match,
					// parsing fails.
					projectName = projectName + "_" + tokenizer.nextToken();  //$NON-NLS-1$
					tempStr = "wdz_proj_" + projectName + "_"; //$NON-NLS-1$ //$NON-NLS-2$
					tempStrLen = tempStr.length();
					if(rawProjectName.length()>tempStrLen){
						subProjectName = rawProjectName.substring(tempStr.length());
						subProject = LogicalFSUtils.getSubproject(projectName, subProjectName);
					}
					else
						return null;
				}
				// The names returned here may still carry "U+0x3A" escapes, because getSubproject
				// unescapes only for its own lookup.
				if (subProject != null)
					return new String[] { projectName, subProjectName };				
			}
		}

		//Parsing failed, trace this problem
		Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#getNames() - Raw project name appears to be invalid " + rawProjectName); //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	
	/**
	 * Find the companion local resource for the specified resource. If the input
	 * resource is an EFS resource, the companion local resource may be returned.
	 * @param resource
	 * @return the companion local resource, if one exists.
	 */
	public static IResource getLocalResource(IResource resource) {
		
		//If the resource is a logical FS resource, obtain the local resource
		if (isLogicalFSResource(resource))
		{
			ILogicalResource logicalResource = LogicalFSUtils.getLogicalResource(resource);
			
			//Get the local resource
			if (logicalResource instanceof ILogicalContainer && logicalResource instanceof AbstractRemoteResource)
			{
				resource = ((AbstractRemoteResource)logicalResource).getLocalFolder();
			} else if (logicalResource instanceof AbstractRemoteResource) {
				resource = ((AbstractRemoteResource)logicalResource).getLocalFile();
			}
		}
		
		return resource;
	}
	
	/**
	 * Construct the body of the logical file or folder.
	 * @param logicalResource
	 * @throws CoreException
	 */
	public static void initLocalResources(ILogicalResource logicalResource) 
		throws CoreException
	{
		//Get the Eclipse project
		IProject eclipseProject = getEclipseProject(logicalResource);

		//Assuming this is a remote resource,
		if (eclipseProject != null)
		{
			//Get the path to the resource
			IPath path = getResourcePath(logicalResource);
			
			//Ensure the parents all exist
			IContainer container = eclipseProject;
			// Every segment except the last is treated as a folder and created if it is missing,
			// with force set to true.
			for (int i = 0; i < path.segmentCount() - 1; i++)
			{
				IFolder folder = container.getFolder(new Path(path.segment(i)));
				if (!folder.exists()) {
					folder.create(true, true, null);
				}
				container = folder;
			}
			
			//Now create the file, if necessary
			if (path.segmentCount() -1 < 0)
				return;
	
			IFile file = container.getFile(new Path(path.segment(path.segmentCount() - 1)));
	    	if (!file.exists()) {
	    		// A new file is created empty. An existing file is left untouched.
	    		file.create(new ByteArrayInputStream(new byte[0]), true, null);
	    	}			
		}
	}
	
	/**
	 * Returns true, if this is a logical FS resource
	 * @param resource
	 * @return true if a logical FS resource
	 */
	public static boolean isLogicalFSResource(IResource resource)
	{
		URI uri = resource.getLocationURI();
		if (uri != null)
		{
			if ("ftt.projects".equalsIgnoreCase(uri.getScheme())) //$NON-NLS-1$
			{
				return true;
			} else if (resource.getParent().getFullPath().toString().contains(getEFSFolderName()) && resource.isLinked()){
				return true;
			}
		}
		return false;
	}
	
	public static IPath toIPath(ILogicalResource resource)
	{
		if(resource==null) return null;
		IPath path = new Path(getEFSFolderName());
		
		if(resource instanceof IRemoteResource){

			IRemoteResourceState state = ((IRemoteResource)resource).getState();
			// The colon escape is applied only to online resources, so offline paths keep the raw
			// ':' character.
			if(state.isOnline()){
				IPath safePath = new Path( LogicalFSUtils.replaceColonInName(resource.getFullPath().toString())  );
				path = path.append(safePath.removeFirstSegments(2));
			}
			else
				path = path.append(resource.getFullPath().removeFirstSegments(2));
		}
		else{
			path = path.append(resource.getFullPath().removeFirstSegments(2));
		}
		//IContainer
		if(resource instanceof com.ibm.ftt.resources.core.physical.IContainer)
			path = path.addTrailingSeparator();
				
		return path;
	}
	
	/**
	 * Is this resource a place holder for a resource that is only available online
	 * @param lRes the logical resource
	 * @return true if this resource is a place holder for an online only resource
	 */
	public static boolean isPlaceHolder(ILogicalResource lRes)
	{
		if ((lRes == null) || (lRes instanceof ILogicalProject) || (lRes instanceof ILogicalSubProject))
		{
			return false;
		}

		// Anything that is not a project or subproject is cast to IRemoteResource here.
		if (((IRemoteResource)lRes).getState().isOnline())
		{
			return false;
		}

    	if (lRes instanceof ILogicalFile) {
    		
    		IResource localResource = ((AbstractRemoteResource)lRes).getLocalFile();  
			if (localResource.exists() )
			{
				return isPlaceHolder(localResource);
			}
			
			//Refresh so we can disambiguate between place holder and non-place holder
			try {
				// If the local file does not exist, it is refreshed once from disk in case it was
				// created outside the workspace, and then checked again.
				localResource.refreshLocal(IResource.DEPTH_ZERO, null);
			} catch (CoreException e) {
				Trace.trace(LogicalFSUtils.class, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSUtils#isPlaceHolder - CoreException returned by refreshLocal");
			}
			
			if (localResource.exists())
			{
				return isPlaceHolder(localResource);
			}
    		
			//The logical file is offline and there is no local file
    		return true;
    	}
    	else {
    		
    		IResource localResource = ((AbstractRemoteResource)lRes).getLocalFolder();
    		if (localResource.exists())
    		{
    			return isPlaceHolder(localResource);
    		}
    		else
    		{
    			//The logical folder is offline and there is no local folder
    			return true;
    		}
    		
    	}
	}
	
	
	/**
	 * Determine if a local file is a place holder for an online only phyical resource
	 * @param localResource
	 * @return true if local resource is a place holder for a resource that is only available online
	 */
	private static boolean isPlaceHolder(IResource localResource) {
		
		if (localResource != null && localResource.exists())
		{
			try {
				String placeHolder = localResource.getPersistentProperty(CoreProjectsPlugin.OFFLINE_PLACEHOLDER);
				// A missing property parses as false, so only an explicit "true" marks a
				// placeholder.
				return new Boolean(placeHolder).booleanValue();
			} catch (CoreException ce){return false;}
		}
		return false;
	}
	
	public static String replaceColonInName(String projectName){
		//if name contains ":" character, it will be replaced by the Unicode value of ':' char
		if(projectName.indexOf(":")>-1) //$NON-NLS-1$
			return projectName.replaceAll(":", "U+0x3A"); //$NON-NLS-1$ //$NON-NLS-2$
		
		return projectName;
	}
	
	public static String replaceEscapeCharsInName(String fileSystemProjectName){
		//reverse replace ":" char
		int ix = fileSystemProjectName.indexOf("U+0x3A"); //$NON-NLS-1$
		int len = "U+0x3A".length(); //$NON-NLS-1$
		// This loop undoes replaceColonInName. A name that already contained the literal text
		// "U+0x3A" before escaping is also turned into ':'.
		while(ix>-1){
			String prefix = fileSystemProjectName.substring(0, ix);
			String suffix = fileSystemProjectName.substring(ix+len);

			fileSystemProjectName = prefix + ":" + suffix; //$NON-NLS-1$

			ix = fileSystemProjectName.indexOf("U+0x3A"); //$NON-NLS-1$			
		}
		return fileSystemProjectName;
	}

	/**
	 * Save the persistent info about EFS resource in a property store.
	 * @param resource
	 */
	public static void savePersistentEFSInfo(ILogicalResource resource)
	{
		IResource efs = ((AbstractLogicalResource)resource).getEFSResource();
		LogicalFSResourceProperties store = LogicalFSResourceProperties.INSTANCE;
		store.setModificationStamp(resource, efs.getLocalTimeStamp());
		store.store();
	}
	
	/**
	 * Restore the persistent info about EFS resource from a property store.
	 * @param resource
	 */
	public static void restorePersistentEFSInfo(ILogicalResource resource)
	{
		LogicalFSResourceProperties store = LogicalFSResourceProperties.INSTANCE;
		// The value returned from the store is discarded; only the store() call has an effect
		// here.
		store.getModificationStamp(resource);
		store.store();
	}
	
	/**
	 * Update the persistent properties during a rename
	 * @param resource
	 * @param oldPath
	 */
	public static void updatePersistentEFSInfo(ILogicalResource resource, IPath oldPath)
	{
		LogicalFSResourceProperties store = LogicalFSResourceProperties.INSTANCE;
		store.updatePath(oldPath, resource.getFullPath());
	}
	
}
