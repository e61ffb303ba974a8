/*
 * Keeps one subproject's resource info container and stores it in a project directory as two XML
 * files named from the subproject's simple name: `<simple>_ri.xml` for resource info and
 * `<simple>_ps.xml` for property groups. load reads the resource info first, then parses the
 * property groups against the system container and adds only those whose names are not already
 * there. save writes nothing unless the resource container exists and is dirty; it then writes the
 * groups that resources currently refer to. The simple name is cached, and rename clears the cache
 * so later file names follow the new name.
 */
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.impl.PropertyGroupPersistence;
import com.ibm.ftt.properties.impl.PropertyGroupResource;
import com.ibm.ftt.properties.model.propertyset.Resource;
import com.ibm.ftt.properties.model.propertyset.Resources;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

public class SubProjectContainer implements IResourceInfoContainerHolder 
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Created lazily by getResourceInfoContainer; rename, delete and setDirtyFlag do nothing while
	 * it is null, and save returns early.
	 */
	private ZOSResourceInfoContainer resourceContainer;
	private String name;
	/**
	 * Cached last segment of name; set to null on rename so the next getSimpleName call recomputes
	 * it.
	 */
	private String simpleName;
	/**
	 * System-level group container; loaded groups are added to it, and setSystemContainer also
	 * hands it to the resource container.
	 */
	private ZOSPropertyGroupContainer systemContainer;
	
	
	public SubProjectContainer(ZOSPropertyGroupContainer container, String name)
	{
		super();
		this.name = name;
		this.systemContainer = container;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	
	public void load(String projectDirectory)
	{
    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
                "SubProjectContainer#load Load began for subproject in directory: " +  //$NON-NLS-1$
                projectDirectory);

		File resourceInfoFile = getResourceInfoFile(projectDirectory);
		// When the resource info file is missing, any contents already in resourceContainer are
		// left as they are.
		if(resourceInfoFile.exists()){
			if(resourceContainer != null)
			{
				// Clears entries from an earlier load so they do not mix with what the file holds.
				resourceContainer.clear();
			}
			try
			{
				// getResourceInfoContainer creates the container if needed; a failure is only
				// logged, and loading goes on to the property group file.
				getResourceInfoContainer().load(resourceInfoFile);
			}
			catch(Exception e)
			{
				LogUtil.log(IStatus.ERROR, "SubProjectContainer#load Error loading resourceInfoFile: "+ resourceInfoFile.getPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		File file = getPropertyGroupFile(projectDirectory);
		if(!file.exists())
		{
	    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
                  "SubProjectContainer#load Property group file does not exist at location: " + //$NON-NLS-1$
                  file.getAbsolutePath());
		}
		else
		{
	
			try
			{
		    InputStream input = new BufferedInputStream(new FileInputStream(file));
				List<IPropertyGroup> sets = PropertyGroupPersistence.loadPropertySets(ZOSPropertyGroupManager.getZOSPropertyGroupManager(), systemContainer, input);
				
				//Check for any unregistered categories and log an error
				
				UnregisteredCategoryException exception = PropertyGroupPersistence.categoryException;
				// The unregistered-category result is read from a static field of
				// PropertyGroupPersistence after the load call; empty details count as no
				// unregistered categories.
				if(exception!=null && !"".equals(exception.getDetails()))//$NON-NLS-1$
				{
					LogUtil.log(IStatus.ERROR, "SubProjectContainer#load Error loading property group file: "+ file.getPath() +". Unregistered categories: "+ exception.getDetails(), "com.ibm.ftt.properties", exception);//$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
				}
				
		    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
                    "SubProjectContainer#load Property group file loaded from location: " + //$NON-NLS-1$
                    file.getAbsolutePath());
		                					
				//Get the list of property groups
				List<IPropertyGroup> existingSets =systemContainer.getPropertyGroups();
				
	
				//loop through all loaded sets and if one with that name exists don't add it
				for(IPropertyGroup set : sets)
				{
					// Duplicates are judged by name: if the system already has a group named "G",
					// a loaded "G" is dropped and the existing one kept.
					if(!isGroupInList(set,existingSets))
					{
						systemContainer.addPropertyGroup(set);
					    systemContainer.notifyAddPropertyGroup(set);
					}
				}
				
				input.close();
			}
			catch(Exception e)
			{
				LogUtil.log(IStatus.ERROR, "SubProjectContainer#load Error loading property group file: "+ file.getPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
	
		}
		
    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
                "SubProjectContainer#load Load ended for subproject in directory: " +  //$NON-NLS-1$
                projectDirectory);
		}

	/**
	 * Compares names with equals, so matching is case-sensitive; an empty list gives false.
	 */
	private boolean isGroupInList(IPropertyGroup propertyGroup, List<IPropertyGroup> groups)
	{

		for(IPropertyGroup listGroup : groups)
		{
			if(propertyGroup.getName().equals(listGroup.getName()))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For a name "/owner/proj" the simple name is "proj", giving "proj_ri.xml" in the given
	 * directory.
	 */
	private File getResourceInfoFile(String directory)
	{
		IPath path = new Path(directory);
		path = path.append(getSimpleName()+"_ri.xml");	 //$NON-NLS-1$
		return path.toFile();
	}
	
	/**
	 * Takes an explicit base name instead of the cached simple name, so rename can build the new
	 * file path.
	 */
	private File getResourceInfoFile(String directory, String name)
	{
		IPath path = new Path(directory);
		path = path.append(name+"_ri.xml");	 //$NON-NLS-1$
		return path.toFile();
	}
	
	private File getPropertyGroupFile(String directory)
	{
		IPath path = new Path(directory);
		path = path.append(getSimpleName()+"_ps.xml");	 //$NON-NLS-1$
		return path.toFile();
	}
	
	private File getPropertyGroupFile(String directory, String name)
	{
		IPath path = new Path(directory);
		path = path.append(name+"_ps.xml");	 //$NON-NLS-1$
		return path.toFile();
	}
	

	
	/**
	 * This method will persist the subproject based on the project directory
	 * @param projectDirectory The directory where the subproject should be
	 * @throws IOException
	 */
	public void save(String projectDirectory) throws IOException
	{
    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
                "SubProjectContainer#save Save began for subproject in directory: " +  //$NON-NLS-1$
                projectDirectory);

		// A null container means nothing was ever loaded or changed, so neither file is touched.
		if(resourceContainer == null){
			return;
		}else if(!resourceContainer.isDirty()){
		    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
		                "SubProjectContainer#save Save ended for subproject in directory: " +  //$NON-NLS-1$
		                projectDirectory + " because resource container was not dirty."); //$NON-NLS-1$
			return;
		}

		IPath path = new Path(projectDirectory);
		IPath temp = path.append(getSimpleName() + "_ps.xml"); //$NON-NLS-1$
		// Opening the stream creates or truncates the _ps.xml file before it is known whether any
		// groups exist.
		FileOutputStream fos = new FileOutputStream(temp.toFile());
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		List<IPropertyGroup> sets = getPropertyGroups();
		if (Trace.getTraceLevel("com.ibm.ftt.properties") == Trace.FINEST) //$NON-NLS-1$
		{
		  for (IPropertyGroup group : sets)
		  {
		    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
		                "SubProjectContainer#save Saving property group: " + group.getName()); //$NON-NLS-1$
		  }
		}
		// Only need to save property group file if there are property sets.
		if(!sets.isEmpty())
		{
			PropertyGroupPersistence.savePropertySets(sets, bos);
		}
		
		bos.close();
		
		// With no groups the file was only emptied, so it is deleted after the stream is closed.
		if(sets.isEmpty()){
	    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
                  "SubProjectContainer#save Deleting property group file if it exists: " + //$NON-NLS-1$
                  temp);
			File propertySetFile = temp.toFile();
			
			if(propertySetFile.exists())
			{
				propertySetFile.delete();
			}
		}
		
		temp = path.append(getSimpleName() + "_ri.xml"); //$NON-NLS-1$
		// Resource info is written after the property groups, to a file with the same simple-name
		// prefix.
		this.resourceContainer.save(temp.toFile());
    Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,  //$NON-NLS-1$
                "SubProjectContainer#save Save ended for subproject in directory: " +  //$NON-NLS-1$
                projectDirectory);
	}
	
	private String getSimpleName()
	{
		// Path("/owner/proj") has two segments, giving "proj"; a one-segment name such as "proj"
		// is used unchanged.
		if(simpleName != null)
		{
			return simpleName;
		}
		
		IPath path = new Path(name);
		
		if(path.segmentCount()>1)
		{
			simpleName = path.lastSegment();
		}
		else
		{
			simpleName = name;
		}
		
		return simpleName;
	}
	
	/**
	 * Gathers groups from two sources, the current group of each property group resource and the
	 * group name recorded on each loaded Resource; a group already in the list is not added again.
	 */
	private List<IPropertyGroup> getPropertyGroups()
	{
		List<IPropertyGroup> sets = new ArrayList<IPropertyGroup>();
		
		if(this.resourceContainer == null)
		{
			return sets;
		}
		
		List<PropertyGroupResource> resources = this.resourceContainer.getPropertyGroupResources();
		
		IPropertyGroup pSet;
		for(PropertyGroupResource resource:resources)
		{
			pSet = resource.getCurrentPropertyGroup();
			if(pSet!=null &&!sets.contains(pSet))
			{
				sets.add(pSet);
			}
		}
		
		Resources loadedResources = this.resourceContainer.getResources();
		
		// Group names can only be resolved through systemContainer, so this source is skipped when
		// it or the loaded resources are null.
		if(loadedResources != null && systemContainer!=null)
		{
		
			List<Resource> rsc = loadedResources.getResources();
			String groupName;
	
			for(Resource resource:rsc)
			{
				groupName = resource.getCurrentPropertySet();
				// A recorded name that systemContainer does not know is skipped.
				if(groupName!=null){
					pSet = systemContainer.getPropertyGroup(groupName);
					if(pSet != null&&!sets.contains(pSet))
					{
						sets.add(pSet);
					}
				}
			}
		}
		return sets;
	}
	
	public ZOSResourceInfoContainer getResourceInfoContainer() {
		if(resourceContainer == null)
		{
			resourceContainer = new ZOSResourceInfoContainer(systemContainer);
		}
		return resourceContainer;
	}
	
  public void setSystemContainer(ZOSPropertyGroupContainer container) {
  	systemContainer = container;
    if (resourceContainer != null)
    {
    	resourceContainer.setContainer(container);
    }
  }
 
  public void rename(IPropertyGroup group, String oldName) {
		if(resourceContainer != null)
		{
			this.resourceContainer.rename(group, oldName);
		}
  }
  
  public void delete(IPropertyGroup group) {
		if(resourceContainer != null)
		{
			this.resourceContainer.delete(group);
		}
  }

  /**
   * Any file at the new name is deleted, then the old file, found through the current simple name,
   * is moved onto it; this has to happen before name changes below.
   */
  public void rename(IResourceWrapper wrapper, String oldName, String projectDirectory)
  {
  	String newName = getSimpleName(wrapper);
		File newFile = getPropertyGroupFile(projectDirectory, newName);
		newFile.delete();
		File oldFile = getPropertyGroupFile(projectDirectory);
		oldFile.renameTo(newFile);
  	
		newFile = getResourceInfoFile(projectDirectory, newName);
		newFile.delete();
		oldFile = getResourceInfoFile(projectDirectory);
		oldFile.renameTo(newFile);
		
  	this.name = wrapper.getPath();
  	// Clears the cache so the simple name is recomputed from the new path.
  	this.simpleName = null;
  	
  	// The resource container receives only the last segment of oldName.
  	getResourceInfoContainer().rename(wrapper, getSimpleName(oldName));
  }
  
  private String getSimpleName(IResourceWrapper wrapper)
  {
  	return getSimpleName(wrapper.getPath());
  }
  
  private String getSimpleName(String pathName)
  {
  	Path path = new Path(pathName);
  	return path.lastSegment();
  }
  
  public void renameProject(IResourceWrapper wrapper, String oldName)
  {
		// The simple name is kept and put under the new project path, e.g. "/owner/newProj" plus
		// "sub" gives "/owner/newProj/sub"; the cached simple name therefore stays valid.
		IPath path = new Path(wrapper.getPath()).append(this.getSimpleName());
		this.name = path.toString();
  	getResourceInfoContainer().rename(wrapper, oldName);
  	
  }
  
  public void setDirtyFlag(boolean value)
  {
  	if(resourceContainer != null)
  	{
  		resourceContainer.setDirtyFlag(value);
  	}
  }
  
  /**
   * Delete overrides from this subproject's resource info container.
   */
	public void deleteOverrides() {
		resourceContainer.deleteOverrides();
	}
	
}
