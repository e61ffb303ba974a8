/*
 * Static helpers that look up z/OS logical projects and subprojects in the logical project
 * registry, locate physical data sets and members on a connected system, and wrap physical
 * resources as logical ones. Project and subproject lookups rebuild a name-keyed map from the
 * registry, or from a project's members, on every call. The collections, sorted name arrays and
 * single lookups are all taken from those maps. Resource lookups parse a "DATASET(MEMBER)" string
 * with ZOSStringParser and query the "zos" physical finder. addResourceToParent passes the result
 * to the "zos" logical resource factory, and getHostName and formatTargetString render members as
 * upper-case "DATASET(MEMBER)".
 */
package com.ibm.ftt.ui.projects.core.util;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTTUtils {

	public static final String COPYRIGHT = "(C) Copyright Examplesoft 2006 All Rights Reserved"; //$NON-NLS-1$
	
	/**
	 * Sorts a copy, so the map's key set view is never reordered; the order is natural String
	 * order, which is case-sensitive, so "Zeta" sorts before "alpha".
	 */
	private static String[] sortNames(Collection<String> names) {
		
		List<String> namesList = new ArrayList<String>(names);
		
		Collections.sort(namesList);
		
		return namesList.toArray(new String[0]);
	}
	
	/**
	 * The result is a values view of a freshly built map, so it shows the registry only as it was
	 * at the moment of this call.
	 */
	public static Collection<ILZOSProject> getMVSProjects()
	{
		return getMVSProjectMap().values();
	}
	
	/**
	 * Only registry entries that are ILZOSProject are kept, keyed by name; if two such projects
	 * share a name, the later one iterated replaces the earlier.
	 */
	public static Map<String, ILZOSProject> getMVSProjectMap()
	{
		Map<String, ILZOSProject> projectMap = new HashMap<String, ILZOSProject>();
		ILogicalProjectRegistry registry =  LogicalProjectRegistryFactory.getSingleton();
		for (Object element : registry.getProjects()) 
		{
			if (element instanceof ILZOSProject)
			{
				ILZOSProject zProject = (ILZOSProject) element;
				projectMap.put(zProject.getName(), zProject);
			}
		}
		
		return projectMap;
	}
	
	public static String[] getMVSProjectNames()
	{
		return sortNames(getMVSProjectMap().keySet());
	}
	
	/**
	 * Keeps projects whose isHostBased is false; this relies on every z/OS project being an
	 * AbstractRemoteProject, since isHostBased casts to that class.
	 */
	public static String[] getNonHostMVSProjectNames()
	{
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, ILZOSProject> entry : getMVSProjectMap().entrySet()) {
			if (!isHostBased((IRemoteProject) entry.getValue())) {
				names.add(entry.getKey());
			}
		}
		
		return sortNames(names);
	}
	
	public static ILZOSProject getMVSProject(String projectName)
	{
		return (ILZOSProject) LogicalProjectRegistryFactory.getSingleton().find(projectName);
	}
	
	/**
	 * An unknown project name yields an empty map. A null connectionName keeps subprojects on
	 * every system; otherwise the system name must match exactly, so "SYSA" keeps a subproject on
	 * SYSA and drops one on SYSB.
	 */
	public static Map<String, ILZOSSubProject> getMVSSubProjectMap(String projectName, String connectionName)
	{
		Map<String, ILZOSSubProject> subProjectMap = new HashMap<String, ILZOSSubProject>();
		ILZOSProject project = getMVSProject(projectName);
		if (project == null)
		{
			return subProjectMap;
		}
		
		for (Object element : project.members()) {
			if (element instanceof ILZOSSubProject)
			{
				ILZOSSubProject subProject = (ILZOSSubProject) element;
				String sysName = subProject.getSystem().getName();
				if (connectionName == null || connectionName.equals(sysName))
				{
					subProjectMap.put(subProject.getName(), subProject);
				}
			}
		}
		
		return subProjectMap;
	}
	
	public static Collection<ILZOSSubProject> getMVSSubProjects(String projectName, String connectionName)
	{
		return getMVSSubProjectMap(projectName, connectionName).values();
	}
	
	public static String[] getMVSSubProjectNames(String projectName, String connectionName)
	{
		return sortNames(getMVSSubProjectMap(projectName, connectionName).keySet());
	}
	
	public static String[] getNonHostMVSSubProjectNames(String projectName, String connectionName)
	{
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, ILZOSSubProject> entry : getMVSSubProjectMap(projectName, connectionName).entrySet()) {
			if (!isHostBased((IRemoteSubProject) entry.getValue())) {
				names.add(entry.getKey());
			}
		}
		return sortNames(names);
	}
	
	public static ILZOSSubProject getMVSSubProject(String projectName, String connectionName, String subProjectName)
	{
		return getMVSSubProjectMap(projectName, connectionName).get(subProjectName);
	}
	
	public static boolean isHostBased(IRemoteProject project) {
		return ((AbstractRemoteProject)project).isHostBased();
	}
	
	public static boolean isHostBased(IRemoteSubProject subProject) {
		return isHostBased((IRemoteProject) subProject.getProject());
	}
	
	public static IZOSSystemImage getMVSSystem(String systemName)
	{
		return  PBResourceMvsUtils.findSystem(systemName);
	}
	
	/**
	 * Returns null when nothing is found, when the system is null or not connected, or when the
	 * name resolves to something other than a data set, such as a member given as "A.B(C)".
	 */
	public static IZOSDataSet findPhysicalDataset(IOSImage system, String datasetName)
	{
		IZOSResource resource = findPhysicalResource(system, datasetName);
		if (resource instanceof IZOSDataSet)
		{
			return (IZOSDataSet) resource;
		}
		return null;
	}
	
	/**
	 * Returns null unless the system is non-null and connected. The parser splits
	 * "USER.COBOL(PROG1)" into data set "USER.COBOL" and member "PROG1"; a name without '(' sets
	 * only the data set.
	 */
	public static IZOSResource findPhysicalResource(IOSImage system, String resourceName)
	{
		IZOSResource physicalMember = null;
		if (system != null && system.isConnected()){ 
			ZOSStringParser parser = new ZOSStringParser(resourceName);
			ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos");
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setSystem(system.getName());
			identifier.setDataSetName(parser.getDataSetName());
			if (parser.isSetMemberName()) {
				identifier.setMemberName(parser.getMemberName());
			}
		    // The finder's model is searched first, and findPhysicalResource is called only when
		    // the model has no match.
		    IPhysicalResource pResource = finder.findPhysicalResourceInModel((ZOSResourceIdentifier) identifier);
			if(pResource == null)
				pResource = finder.findPhysicalResource((ZOSResourceIdentifier) identifier);
			
			if (pResource instanceof IZOSResource) {
				physicalMember = (IZOSResource) pResource;
			}
		}
		return physicalMember;
	}
	
	/**
	 * Passing null as the connection name searches the project's subprojects on all systems; the
	 * result is null when no subproject has that name or the resource is not found.
	 */
	public static ILogicalResource addResourceToProject(String projectName, String subProjectName, String resourceName)
	{
		ILZOSSubProject subproject = getMVSSubProject(projectName, null, subProjectName);
		if (subproject == null)
		{
			return null;
		}
		return addResourceToParent(subproject, resourceName);
	}
	
	/**
	 * Only an ILZOSResource or ILZOSSubProject parent supplies a system to search; for any other
	 * parent the resource stays null and so does the result.
	 */
	public static ILogicalResource addResourceToParent( ILogicalContainer parent, String resourceName)
	{
		IZOSResource resource = null;
		if ( parent instanceof ILZOSResource )
		{
			resource = findPhysicalResource(((ILZOSResource) parent).getSystem(), resourceName);
		}
		else if ( parent instanceof ILZOSSubProject )
		{
			resource = findPhysicalResource(((ILZOSSubProject) parent).getSystem(), resourceName);
		}
		if (resource == null)
		{
			return null;
		}
		return addResourceToParent(parent, (IPhysicalResource) resource);
	}
	
	/**
	 * An OperationFailedException from the factory is printed and turned into a null result.
	 */
	public static ILogicalResource addResourceToParent(ILogicalContainer parent, IPhysicalResource resource)
	{
		try
		{
			ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory("zos");
			return factory.getLogicalResource(parent, resource); 
		}
		catch (OperationFailedException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * returns the host name for a zOS host based resource.<br>
	 *  
	 * @param resource a zOS logical resource
	 * @return The host name as a string
	 */
	public static String getHostName(ILogicalResource resource) {
		
		return getHostName(resource.getPhysicalResource());
	}

	/**
	 * returns the host name for a zOS host based resource.<br>
	 *  
	 * @param resource a zOS physical resource
	 * @return The host name as a string
	 */
	public static String getHostName(IPhysicalResource resource) {
	
		// A data set member gives "DATASET(MEMBER)" in upper case; another file gives its name
		// without extension when that is non-null; any other resource falls back to getName().
		if (resource instanceof IPhysicalFile) {
			IPhysicalFile file = (IPhysicalFile) resource;
			if (file instanceof IZOSDataSetMember) {
				
				IZOSDataSetMember member = (IZOSDataSetMember) file;
				return formatTargetString(member.getDataset().getName(), member.getNameWithoutExtension());
			}
			String name = file.getNameWithoutExtension();
			if (name != null) {
				return name;
			}
		}
		return resource.getName();
	}
	
	/**
	 * returns the zOS resource name in the format of: dataset name + '(' + member name + ')'
	 *
	 * @param pdsName dataset name
	 * @param member resource member name, truncated to 8 characters
	 * @return the zOS resource name in MVS format
	 */
	public static String formatTargetString (String pdsName,String member){

		// format the resource name as pds + (member)	
		StringBuffer resourceName = new StringBuffer(pdsName);
		// A null member returns just the upper-cased data set name. For example, ("user.cobol",
		// "longmembername") keeps the first 8 characters "longmemb" and returns
		// "USER.COBOL(LONGMEMB)".
		if (member != null){
			resourceName.append('(');
			if(member.length() > 8)
				resourceName.append(member.substring(0,8));
			else 
				resourceName.append(member);
			resourceName.append(')');
		}
		// ensure the name is upper case
		return resourceName.toString().toUpperCase();
	}

}
