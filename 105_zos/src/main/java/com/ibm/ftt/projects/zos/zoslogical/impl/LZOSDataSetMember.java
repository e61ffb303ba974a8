package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.ProjectsCoreImplResources;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.filesystem.internal.LogicalFSDeleteEFSResourceJob;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMemberState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.IValidResource;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;

/**
 * A class representing a member of a logical partitioned data set
 * Note that a LZOSDataSetMember is a kind of LZOSResource but it is
 * not a kind of LZOSConceptualResource.
 * 
 */
public class LZOSDataSetMember extends LZOSResource 
      implements ILZOSDataSetMember, IValidResource, com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember
 {		

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected LZOSDataSetMember() {
		super();
	}

	protected String memberName = "";
	protected String mappedExtension = "";

	@Override
	public void setName(String newName) {	
		// An unchanged name returns early, so the name without extension is not recomputed.
		if (newName.equals(getName())) return;		
		super.setName(newName);
		// Everything from the first dot on is the extension; for example "PROG.cbl" gives "PROG",
		// and "PROG" with no dot stays "PROG".
		int index = newName.indexOf(".");
		if (index > -1) {
		  setNameWithoutExtension(newName.substring(0, index));
		} else {
			setNameWithoutExtension(newName);
		}
	}
	
   @Override
   public void remove()
   {
  	 // Members of a logical partitioned data set cannot be removed individually; any other parent
  	 // uses the inherited removal.
  	 if (getLogicalParent() instanceof ILZOSPartitionedDataSet)
  		 throw  new UnsupportedOperationException();
  	 else
  		 super.remove();
   }
   
   @Override
   public void internalRemove()  {
	  	 // Members of a logical partitioned data set only drop their persisted properties and,
	  	 // when connected, their subscription; the inherited removal is not run.
	  	 if (getLogicalParent() instanceof ILZOSPartitionedDataSet) {
	  		 LogicalPropertyManager.getManager().deletePersistentProperties(this);	
	  		 if (getSystem().isConnected()) {
	  		   IPhysicalResource pres = getPhysicalResource();
	  		   if (pres != null) {
	  			   pres.getResourcePublisher().unsubscribe(this); // PDS members are cached
	  		   }
	  		 }				
	  	 } else {              
	  		 super.internalRemove();
	  	 }
   }
   
   /**
    * Rename this logical LZOS data set member, keeping its current file extension,
    * by renaming its EFS resource.
    */
   @Override
   public void rename(String newName) throws OperationFailedException   {		
	   // The name is uppercased first, so a name differing only in case from the current one is
	   // still renamed.
	   newName = newName.toUpperCase(); // make sure always uppercase
		if (newName.equals(getName()))
			return;
		int i = newName.indexOf(".");
		// Any extension the caller gives is dropped and replaced by the current one; for example
		// "newmem.txt" with extension "cbl" becomes "NEWMEM.cbl".
		if (i > -1) {
			newName = newName.substring(0, i);
		}
		String ext = getFileExtension();
		if (ext != null && ext.length() > 0)
			ext = "." + ext;
		else
			ext = "";
		newName = newName + ext;
		renameEFSResource(newName);			
   }
   
	public InputStream getContents(boolean force) throws OperationFailedException {
		// Only a file state can supply contents; any other state yields null rather than an error.
		IRemoteResourceState state = getState();
		if (state instanceof IRemoteFileState)
		  return ((IRemoteFileState) state).doGetContents(force);
		return null;
	}
	
	public void opname()
	{
		throw  new UnsupportedOperationException();
	}

	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * Returns the name of this member without its extension.
	 * 
	 * @return the name without extension, or <code>null</code> if not set.
	 * @see #setNameWithoutExtension(String)
	 */
	@Override
	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}

	/**
	 * Sets the name of this member without its extension.
	 * 
	 * @param newNameWithoutExtension
	 *            the new name without extension.
	 * @see #getNameWithoutExtension()
	 */
	@Override
	public void setNameWithoutExtension(String newNameWithoutExtension) {
		this.nameWithoutExtension = newNameWithoutExtension;
	}
	
	/**
	 * Gets the file extension for this remote file.
	 */
	public String getFileExtension()
	{
		// Members whose physical resource is missing or not a file report an empty extension, and
		// setFileExtension then does nothing.
		IPhysicalResource pResource = getPhysicalResource();
		if( (pResource != null) && (pResource instanceof IPhysicalFile) ) {
			return ((IPhysicalFile)pResource).getFileExtension();
		}
		else {
			return "";
		}
	}
	
	/**
	 * Sets the file extension for this remote file.
	 */
	public void setFileExtension(String newFileExtension)
	{
		IPhysicalResource pResource = getPhysicalResource();
		if( (pResource != null) && (pResource instanceof IPhysicalFile) ) {
			((IPhysicalFile)pResource).setFileExtension(newFileExtension);
		}
	}	
	
	protected static final String FILE_EXTENSION_EDEFAULT = null;
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;		
		
	/**
     * Returns the name of the resource as it is used in iteration through resources when looking for a 
     * specific mapping criterion.  For a data set member this is the name without extension, falling back
     * to the inherited behaviour when that name is not set.
	 */
    @Override
    public String getNameForSpecificMappingCriterion() {    	
    	// Falls back to the inherited name only when the name without extension has never been
    	// set.
    	String name = getNameWithoutExtension();
    	if (name == null)
    		return super.getNameForSpecificMappingCriterion();
    	return name;
    }
    
    
    /**
	 * @param project the project to add this member to
	 */
    @Override
    public void addToOtherProject(ILZOSProject project)
    {
		// The full path is moved under the new project first, then the member is detached from its
		// old parent.
		this.setFullPath(project.getFullPath().append(getName()));
		if (_logicalParent != null)
		{
			if (_logicalParent instanceof ILZOSProject)
			{
				((ILZOSProject)_logicalParent).getChildren().remove(this);
			}
			else if (_logicalParent instanceof ILZOSPartitionedDataSet)
			{
				Map memberMap = ((ILZOSPartitionedDataSet)_logicalParent).getMemberMap();
				// The parent's map and list are locked separately, so another thread can briefly
				// see the member in one but not the other.
				synchronized(memberMap)
				{
					memberMap.remove(getName());
				}
				List memberList = ((ILZOSPartitionedDataSet)_logicalParent).getMembers();
				synchronized(memberList)
				{
				  memberList.remove(this);
				}
			}
		}
    }
	
   public void run()
   {
	   	throw  new UnsupportedOperationException();	
   }

   public void debug()
   {
	   	throw  new UnsupportedOperationException();	
   }
   
   /** 
 	 * 
 	 * Get the contents from this file
 	 *  
 	 * @return this file's contents
 	 */		
 	public InputStream getContents() throws OperationFailedException 
 	{                
           return getContents(true);          
 	}
 	
 	/** 
 	 * 
 	 * Store the given contents to the location associated with this memento.
 	 * This is a long-running operation so progress and cancellation are provided
 	 * Providing null for monitor is acceptable to indicate that progress 
 	 * reporting and cancellation are not desired.
 	 * 
 	 * @param source input stream for the contents
 	 * @param force force the update
 	 * @param monitor a progress monitor for reporting and cancellation
 	 */
 	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException 
 	{	
		// Writing requires a file state; any other state is logged and raised as
		// OperationFailedException.
		IRemoteResourceState state = getState();
		if (state instanceof IRemoteFileState)
			((IRemoteFileState)state).doSetContents(source, force, monitor);
		else
		{	//the current state is not an IRemoteFileState
			String msg = NLS.bind("LZOSDataSetMemberImpl:setContents {0} - State is not an IRemoteFileState", getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
		   throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);
		 }
        }
 	
 	/** 
 	 * 
 	 * Store the given contents to the location associated with this memento.
 	 * This is a long-running operation so progress and cancellation are provided
 	 * Providing null for monitor is acceptable to indicate that progress 
 	 * reporting and cancellation are not desired.
 	 * 
 	 * @param source input stream for the contents
 	 * @param force force the update
 	 * @param monitor a progress monitor for reporting and cancellation
 	 */
 	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException 
 	{	
		IRemoteResourceState state = getState();
		if (state instanceof IRemoteFileState)
			((IRemoteFileState)state).doSetContents(source, force, encoding, monitor);
		else
		{	//the current state is not an IRemoteFileState
			String msg = NLS.bind("LZOSDataSetMemberImpl:setContents {0} - State is not an IRemoteFileState", getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
		   throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);
		 }
        }

 	/** 
 	 * 
 	 * Store the given contents to the location associated with this memento.
 	 * This is a long-running operation so progress and cancellation are provided
 	 * Providing null for monitor is acceptable to indicate that progress 
 	 * reporting and cancellation are not desired.
 	 * 
     * @param hostCodepage Host code page value.
 	 * @param source input stream for the contents
 	 * @param force force the update
 	 * @param monitor a progress monitor for reporting and cancellation
 	 */
 	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException 
 	{	
		IRemoteResourceState state = getState();
		if (state instanceof IRemoteFileState)
			((IRemoteFileState)state).doSetContents( hostCodepage, source, force, encoding, monitor);
		else
		{	//the current state is not an IRemoteFileState
			String msg = NLS.bind("LZOSDataSetMemberImpl:setContents {0} - State is not an IRemoteFileState", getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
		   throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);
		 }
        }


	@Override
	public String toString()
	{
		return _name;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMappedExtension() {
		return mappedExtension;
	}

	public void setMappedExtension(String ext) {
		this.mappedExtension = ext;
	}



	/**
	 * Reads a FILE memento written by storeIntoXML; every missing required tag is logged and
	 * raises ProjectDefinitionException, leaving any fields already set by earlier tags in place.
	 */
	public void loadFromXML(IMemento fileMemento) throws ProjectDefinitionException {
		// then looking for <FILE-NAME>; the file may be
		// pre-existing; therefore, the resource data needs to
		// be created and populated
		IMemento fileNameMemento = fileMemento.getChild("FILE-NAME");
		// is there a name
		if ((fileNameMemento == null) || (fileNameMemento.getTextData() == null)) {
			String msg = "LZOSDataSetMemberImpl#loadFromXML - The FILE-NAME tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled";
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
			throw new ProjectDefinitionException("TODO", null);
		} else {
			// Setting the name also derives the name without extension, which the
			// FILE-NAME-NO-EXTENSION tag below then overwrites.
			setName(processSubstitutionVariables(fileNameMemento.getTextData()));
		}

		// then looking for <FILE-NAME-NO-EXTENSION>; the file may be
		// pre-existing; therefore, the resource data needs to
		// be created and populated
		IMemento fileNameNoExtensionMemento = fileMemento.getChild("FILE-NAME-NO-EXTENSION");
		// is there a name
		if ((fileNameNoExtensionMemento == null) || (fileNameNoExtensionMemento.getTextData() == null)) {
			String msg = "LZOSDataSetMemberImpl#loadFromXML - The FILE-NAME-NO-EXTENSION tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled";
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
			throw new ProjectDefinitionException("TODO", null);
		} else {
			setNameWithoutExtension(fileNameNoExtensionMemento.getTextData());
		}

		// get the FILE-STATE node
		IMemento fileStateMemento = fileMemento.getChild("FILE-STATE");
		if (fileStateMemento == null) {
			LogUtil.log(IStatus.ERROR, "LZOSDataSetMember#loadFromXML - The FILE-STATE tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos");
			throw new ProjectDefinitionException("TODO", null);
		}
		// get the state is offline node
		IMemento resourceStateOfflineMemento = fileStateMemento.getChild("STATE-IS-OFFLINE");
		if ((resourceStateOfflineMemento == null) || (resourceStateOfflineMemento.getTextData() == null)) {
			String msg = "LZOSDataSetMemberImpl#loadFromXML - The STATE-IS-OFFLINE tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled";
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
			throw new ProjectDefinitionException("TODO", null);
		}

		// The offline flag must be exactly "false" or "true"; any other value, including a
		// different case, fails the load.
		if (resourceStateOfflineMemento.getTextData().equals("false")) { // create ONLINE resource
			// create the new state node
			ILZOSDataSetMemberState resourceState = ZOSLogicalResourceUtility.createLZOSDataSetMemberOnlineState();

			// get the PHYSICAL-FILE node
			IMemento filePhysicalMemento = fileStateMemento.getChild("PHYSICAL-FILE");
			if (filePhysicalMemento == null) {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - The PHYSICAL-FILE tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName()
				    + " is missing or misspelled", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException("TODO", null);
			}
			// get the FILE-TYPE node
			IMemento filePhysicalTypeMemento = filePhysicalMemento.getChild("FILE-TYPE");
			// The type check ignores case, but text data that is null here would throw
			// NullPointerException rather than the project definition error.
			if ((filePhysicalTypeMemento == null) || (!filePhysicalTypeMemento.getTextData().equalsIgnoreCase("pds-member"))) {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - The physical FILE-TYPE tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName()
				    + " is missing or has an invalid value.", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException("TODO", null);
			}

			// get the FILE-PHYSICAL-PATH node
			IMemento filePhysicalPathNameMemento = filePhysicalMemento.getChild("FILE-PHYSICAL-PATH");
			if (filePhysicalPathNameMemento == null) {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - The FILE-PHYSICAL-PATH tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName()
				    + " is missing or misspelled", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException("TODO", null);
			}
			String pathString = processSubstitutionVariables(filePhysicalPathNameMemento.getTextData());
			resourceState.setPhysicalResourcePathName(pathString);

			// subscribe to the physical resource
			NameBasedZOSResourcePublisherManager.getResourcePublisher().subscribe(new NameBasedLZOSResourceSubscription(this));

			// set the system name for this subproject
			IOSImage[] systems = getSubProject().getSystems();
			IOSImage system = null;
			if (systems != null) {
				// Only the first system of the sub project is used; an empty array would throw
				// ArrayIndexOutOfBoundsException here.
				system = systems[0]; // TODO - CROSS PRODUCT SUPPORT HERE
			} else {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML() -- system is null.", "com.ibm.ftt.projects.zos");
			}
			if (system != null) {
				resourceState.setPhysicalResourceSystemName(system.getName());
			}

			// get the FILE-NAME node
			IMemento filePhysicalNameMemento = filePhysicalMemento.getChild("FILE-NAME");
			if (filePhysicalNameMemento == null) {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - The physical FILE-NAME tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName()
				    + " is missing or misspelled", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException("TODO", null);
			}
			String childString = processSubstitutionVariables(filePhysicalNameMemento.getTextData());
			resourceState.setPhysicalResourceName(childString);

			setState(resourceState);

		} else if (resourceStateOfflineMemento.getTextData().equals("true")) { //create offline resource
			// create the new state node
			ILZOSDataSetMemberState resourceState = ZOSLogicalResourceUtility.createLZOSDataSetMemberOfflineState();

			// get the OFFLINE-FILE tag
			IMemento fileOfflineMemento = fileStateMemento.getChild("OFFLINE-FILE");
			if (fileOfflineMemento == null) {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - The OFFLINE-FILE tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName()
				    + " is missing or misspelled", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException("TODO", null);
			}
			// get the FILE-FULL-PATH node
			IMemento fileOfflinePathMemento = fileOfflineMemento.getChild("FILE-FULL-PATH");
			if (fileOfflinePathMemento == null) {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - The FILE-FULL-PATH tag for the dataset member " + getName() + " in subproject " + getLogicalParent().getName()
				    + " is missing or misspelled", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException("TODO", null);
			}
			// The state is set before the offline file is resolved, so later calls in this branch
			// already see the offline state.
			setState(resourceState);

			IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(fileOfflinePathMemento.getTextData()));

			// Only a missing file shallower than three segments is searched for; a deeper stale
			// path is kept as it stands even if it no longer exists.
			if (!file.exists() && file.getFullPath().segmentCount() < 3) {
				String fileName = file.getName();
				int index = fileName.indexOf(".");
				if (index > -1)
					fileName = fileName.substring(0, index); // file name excluding extension and the parens
				IContainer parent = file.getParent();
				try {
					IResource[] children = parent.members();
					boolean found = false;
					for (int i = 0; !found && (i < children.length); i++) {
						if (children[i] instanceof IContainer) {
							IResource[] kids = ((IContainer) children[i]).members();
							for (int k = 0; k < kids.length; k++) {
								String kidName = kids[k].getName();
								// A child of a subfolder matches when its name merely contains the
								// member name without extension, so the first such partial match
								// wins.
								index = kidName.indexOf(fileName); // file name excluding extension and the parens
								if (index > -1) {
									file = (IFile) kids[k];
									found = true;
									break;
								}
							}
						} else {
							String childName = children[i].getName();
							// A file directly in the parent matches only when its name contains
							// the member name in parentheses, as in PDS(MEM).ext.
							index = childName.indexOf("(" + fileName + ")"); //$NON-NLS-1$ //$NON-NLS-2$ // file name excluding extension and the parens
							if (index > -1) {
								file = (IFile) children[i];
								found = true;
								break;
							}
						}
					}
				} catch (CoreException ce) {
					LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - Error getting members of folder " + parent, "com.ibm.ftt.projects.zos", ce);
				}
			}

			// put physical file into state
			IPhysicalResource offlineResource = PBProjectUtils.iPhysicalResourceFromIResource(file);
			resourceState.setPhysicalResource(offlineResource);
			String pathString = file.getFullPath().toOSString();
			resourceState.setPhysicalResourcePathName(pathString);

			// set resource system name
			IOSImage system = null;

			IOSImage[] systems = getSubProject().getSystems();
			if (systems != null) {
				// Only the first system of the sub project is used; an empty array would throw
				// ArrayIndexOutOfBoundsException here.
				system = systems[0]; // TODO - CROSS PRODUCT SUPPORT HERE
			} else {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML() -- system is null.", "com.ibm.ftt.projects.zos");
			}
			if (system != null) {
				resourceState.setPhysicalResourceSystemName(system.getName());
			}
			// update the last good file
			ILZOSDataSetMemberState previousState = ZOSLogicalResourceUtility.createLZOSDataSetMemberOnlineState();

			// set the physical path
			IPath filePath = new Path(resourceState.getPhysicalResourcePathName());
			// The offline path is workspace-relative (project/folder/file), so dropping the first
			// two segments leaves the host-side name used as the last online state; for example a
			// path of Proj/Folder/PDS(MEM).cbl leaves PDS(MEM).cbl.
			filePath = filePath.removeFirstSegments(2);
			previousState.setPhysicalResourceName(filePath.toString());
			previousState.setPhysicalResourcePathName(filePath.toString());

			// This uses the member's current system, which may differ from the system name taken
			// from the sub project above.
			previousState.setPhysicalResourceSystemName(getSystem().getName());

			// add a reference to this logical resource
			((LZOSDataSetMemberOnlineState) previousState).setLogicalResource(this);

			setLastState(previousState);

		} else {
			LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#loadFromXML - The value of the STATE-IS-OFFLINE tag for the dataset member " + getName() + " in subproject "
			    + getLogicalParent().getName() + " is invalid: " + resourceStateOfflineMemento.getTextData(), "com.ibm.ftt.projects.zos");
			throw new ProjectDefinitionException("TODO", null);
		}

		// An offline member is marked for download unless it is a placeholder, so its contents are
		// fetched the first time it goes offline; online members never download.
		if (!getState().isOnline())
			setDownload(!LogicalFSUtils.isPlaceHolder(this)); // get contents of resource the first time is goes offline
		else
			setDownload(false);

		try {
			// A failure to create the EFS resource is logged only, so a loaded member can exist
			// without its EFS file.
			createEFSResource(new NullProgressMonitor()); // create the logical file, if it doesn't exist
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "LZOSDataSetMember#loadFromXML - Caught exception creating EFS resource", "com.ibm.ftt.projects.zos", ce);
		}

	}

	/**
	 * Writes the layout loadFromXML reads back; null names and paths are stored as empty strings,
	 * so they load as empty rather than missing.
	 */
	public void storeIntoXML(IMemento fileListMemento) {
		// create a new memento for this resource
		IMemento fileMemento = fileListMemento.createChild("FILE");

		// store the file's name
		IMemento fileNameMemento = fileMemento.createChild("FILE-NAME");
		fileNameMemento.putTextData((getName() != null) ? getName() : "");

		// store the file's name without extension
		IMemento fileNameNoExtensionMemento = fileMemento.createChild("FILE-NAME-NO-EXTENSION");
		fileNameNoExtensionMemento.putTextData((getNameWithoutExtension() != null) ? getNameWithoutExtension() : ""); //$NON-NLS-1$ //$NON-NLS-2$

		// store the file's project path name
		IMemento fileFullPathMemento = fileMemento.createChild("FILE-FULL-PATH");
		fileFullPathMemento.putTextData((getFullPath() != null) ? getFullPath().toString() : "");

		// store the file's type
		IMemento fileTypeMemento = fileMemento.createChild("FILE-TYPE");
		fileTypeMemento.putTextData("pds-member"); //$NON-NLS-1$

		// store the file's state
		IMemento fileStateMemento = fileMemento.createChild("FILE-STATE");
		IRemoteResourceState resourceState = getState();

		// store whether or not the file's state is OFFLINE
		IMemento resourceStateOfflineMemento = fileStateMemento.createChild("STATE-IS-OFFLINE");
		// Written as the string "false" for online and "true" for offline, the only two values
		// loadFromXML accepts.
		if (resourceState.isOnline()) {
			resourceStateOfflineMemento.putTextData("false");
		} else {
			resourceStateOfflineMemento.putTextData("true");
		}

		/* store the physical resource information, depending on whether
		 * the current state is online (remote) or offline (local).
		 */
		IMemento filePhysicalMemento;
		if (getState().isOnline()) {
			filePhysicalMemento = fileStateMemento.createChild("PHYSICAL-FILE");

			// store the file's name
			IMemento filePhysicalNameMemento = filePhysicalMemento.createChild("FILE-NAME");
			filePhysicalNameMemento.putTextData((resourceState.getPhysicalResourceName() != null) ? resourceState.getPhysicalResourceName() : "");

			// store the physical resource's path
			IMemento filePhysicalPathMemento = filePhysicalMemento.createChild("FILE-PHYSICAL-PATH");
			filePhysicalPathMemento.putTextData((resourceState.getPhysicalResourcePathName() != null) ? resourceState.getPhysicalResourcePathName() : "");

			// store the physical resource's type
			IMemento filePhysicalTypeMemento = filePhysicalMemento.createChild("FILE-TYPE");
			filePhysicalTypeMemento.putTextData("pds-member");

		} else {	
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			if (physicalResource instanceof IFile) {
				IMemento fileOfflineMemento = fileStateMemento.createChild("OFFLINE-FILE");

				// store the full path of the offline resources
				IMemento fileOfflineNameMemento = fileOfflineMemento.createChild("FILE-FULL-PATH");
				fileOfflineNameMemento.putTextData(((IFile) physicalResource).getFullPath().toOSString());
			} else {
				// An offline member without a local IFile gets no OFFLINE-FILE tag, so loading
				// this memento later fails with a missing-tag error.
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl::storeIntoXML - " + this + " does not have an offline resource: " + resourceState.getPhysicalResource(), "com.ibm.ftt.projects.zos");
			}
		}

		// The persistent EFS information is saved after the memento so both describe the same
		// state.
		LogicalFSUtils.savePersistentEFSInfo(this);
	}

	@Override
	public boolean isMigrated() {							
		IPhysicalResource res = null;
		IRemoteResourceState state = null;		
		// The migrated flag is re-read from the remote data set only when the member is stale and
		// online; otherwise the cached value is returned.
		if (this.getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
        	// remote pds ... may have become migrated behind back
    		state = getState();
    		if (state.isOnline()) {
    			res = ((LZOSDataSetMemberOnlineState)state).getPDSFromPath();	
    			if (res != null && res instanceof IZOSDataSet) {				
    			   _migrated = (((IZOSDataSet)res).isMigrated());
    			} 				           	
    		} 
		} 	
		return _migrated;			
	}
	@Override
	public void setMigrated(boolean migrated) {		
       super.setMigrated(migrated);		
	   // A migrated online member drops its physical resource so it is not used while the data set
	   // is migrated.
	   if (migrated) { // clear physical resource if member was migrated
	     IRemoteResourceState state = getState();
			if(state.isOnline()) 
				setPhysicalResource(null);			
	   }
	}
	@Override
	public boolean isAlias() {
		// only for logical sub project members
		if (!(getLogicalParent() instanceof ILogicalSubProject)) return false;
		IPhysicalResource physicalResource = getPhysicalResource();		
		if (physicalResource instanceof IZOSDataSetMember) {
			IZOSDataSetMember zmem = (IZOSDataSetMember)physicalResource;			
		   if (zmem != null) {
	         IZOSPartitionedDataSet zPDS = zmem.getDataset();
	         if (zPDS != null)
	            return zPDS.isAlias();		
		   }
		}
		return false;
	}
	
	@Override
	public String getReference() {
		// only for logical sub project members
		if (!(getLogicalParent() instanceof ILogicalSubProject)) return "";
		// The cast assumes a sub project member's physical resource is a data set member.
		IZOSDataSetMember zmem = (IZOSDataSetMember)getPhysicalResource();
		if (zmem != null)
		   return zmem.getDataset().getReference();
		return "";
	}	
	
	@Override
	public boolean isOfflineVolume() {
	   	IPhysicalResource res = null;
		IRemoteResourceState state = null;		
		state = getState();
		// The offline-volume flag is refreshed only while online; offline it returns the last
		// cached value.
		if (state.isOnline()) {
			res = ((LZOSDataSetMemberOnlineState)state).getPDSFromPath();	
			if (res != null && res instanceof IZOSPartitionedDataSet) {				        
				_offlineVolume = (((IZOSPartitionedDataSet)res).isOfflineVolume());
			} 				           	
		} 	
		return _offlineVolume;
	}

	public IRemoteFile getBaseIRemoteFile() {
		return null;
	}

	public String getHostName() {
		return null;
	}

	public ConnectionPath getProjectWorkingDirectory() {
		return null;
	}

	public int getType() {
		return 2;
	}

	public String getUserId() {
		return null;
	}

	public boolean isRemote() {
		return true;
	}
	
	public Object load(String id, String name) {
		return  null;
	}
	public String loadMenu(String id, String name) {
		return  null;
	}

	public void save(String id, String name, Object value) {
		return;
	}
	public void updateUserID(String userID) {
	}	
	public void saveMenu(String id, String name, String value) {
		return;
	}
	
	@Override
	protected void internalPhysicalResourceRenamed(String oldName, String newName) {
		
		ILogicalContainer logicalParent = getLogicalParent();
        if (logicalParent instanceof LZOSPartitionedDataSet)
        {
	      Map memberMap = ((LZOSPartitionedDataSet) logicalParent).getMemberMap();
	      // The parent's member map is keyed by name, so a physical rename must re-key this entry
	      // or later lookups by the new name miss it.
	      memberMap.remove(oldName);
	      memberMap.put(newName, this);
        }
	}
	
	/**
	 * Called when the parent of a logical PDS member's physical resource has
	 * been renamed.  This will update EFS if the PDS member is not contained in
	 * a logical PDS.
	 * 
	 * @param newParentName The new name of the parent of this member.
	 */
	public void physicalResourceParentRenamed(String newParentName)
	{
		// Set the new full path for this logical resource
		IPath newPhysicalPath = new Path(newParentName).append(getName());
		getState().setPhysicalResourcePathName(newPhysicalPath.toString());
		// The EFS path is updated only when the parent is not a logical partitioned data set; the
		// event is fired in both cases.
		if (!(getLogicalParent() instanceof LZOSPartitionedDataSet)) 
			updateEFSPath();
		    ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		    registry.fireEvent(new LogicalEvent(LogicalEvent.RENAME, this));
    }
	
	/**
	 * Recomputes this member's EFS file under its parent's moved folder, only when the parent is a
	 * logical partitioned data set.
	 */
	void parentEFSResourceMoved() {
		ILogicalContainer logicalParent = this.getLogicalParent();
		if (logicalParent instanceof LZOSPartitionedDataSet)
		{
			IResource parentEFSResource = ((LZOSPartitionedDataSet) logicalParent).getEFSResource();
			IResource efsResource = ((IContainer)parentEFSResource).getFile(new Path(getName()));
			setEFSResource(efsResource);
		}
	}
	
	@Override
	public void physicalResourceDeleted(IZOSResource physicalRes) {
			
		// Unsubscribes first so no further events for the deleted physical resource reach this
		// member.
		physicalRes.getResourcePublisher().unsubscribe(this);
	
		// if this member is a main program deleted then reset the
		//main program to CEESTART.
		IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(this);
		String main = props.getProperty("MAINPROGRAM");
		// When the deleted member was flagged as the main program, the sub project's main program
		// names are reset, COBOL to empty and the others to CEESTART.
		if (main != null && main.equalsIgnoreCase("TRUE")) {							
						
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(getSubProject());				
			properties.setProperty("MAINPROGRAMS.COBOL.NAME", "");       
			properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");  
			properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART"); 
			properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");
		}
		
		ILogicalContainer parent = getLogicalParent();
		if (parent != null){
		   if (parent instanceof ILZOSPartitionedDataSet)
		   { 
		      ((ILZOSPartitionedDataSet) parent).getMemberMap().remove(getName());
		      ((ILZOSPartitionedDataSet) parent).getCachedChildren().remove(this);
		   }
		   else if (parent instanceof ILZOSSubProject)
			  ((LZOSSubProject)parent).getChildren().remove(this);
		   else   
			   Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE,
					   NLS.bind("LZOSDataSetMemberImpl#physicalResourceDeleted: Unexpected parent type {0} for {1}",
					   parent.getClass(), getName()));
					   
		}
		// The EFS file is deleted asynchronously on the display thread, holding a rule over both
		// its parent folder and the local file; this is skipped while the member is already being
		// deleted.
		if (!_deleting)
		{
			final IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
	   		ISchedulingRule rule1 = ruleFactory.createRule(getEFSResource().getParent());
	   		ISchedulingRule rule2 = ruleFactory.createRule(getLocalFile());
	   		final ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
	   		Display.getDefault().asyncExec(new Runnable() {
	   			@Override
	   			public void run() {
	   				try {
	   					IProgressMonitor monitor = new NullProgressMonitor();
	   					Job.getJobManager().beginRule(multiRule, monitor);
	   					deleteEFSResource(monitor);
	   				} catch (CoreException e) {
	   					LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberImpl#physicalResourceDeleted - Exception deleting EFS resource for " + getName(), "com.ibm.ftt.projects.zos", e);
	   				} finally {
	   					// endRule runs even if beginRule or the delete throws, so the rule is
	   					// always released.
	   					Job.getJobManager().endRule(multiRule);
	   				}
	   			}});
	   		}
		   
		// Subscribers are told of the deletion after the member has been detached from its parent.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this,null, null));
	}
	
	
   public void physicalResourceParentMigrated(boolean isMigrated, IZOSDataSet  newZRes) {
   		newZRes.getResourcePublisher().subscribe(new LZOSResourceParentSubscription(this));   
   		// Only a recall marks the member stale, so the next read refreshes it from the remote data
   		// set.
   		if (!isMigrated) { 
		   setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE); // kick off refresh for remote pds
		   
   		}
	    setMigrated(isMigrated);	
	    // The event type tells subscribers whether the parent became migrated or recalled.
	    int eventType = (isMigrated)?40:41;
	    getResourcePublisher().publish(new ResourceSubscriptionEvent(eventType, this,null, null));
   }

	/**
	 * Returns true if the data set containing this member is in the process of being refreshed.
	 * 
	 * @return true if the containing data set is being refreshed, returns 
	 * 				false otherwise.
	 */
	@Override
	protected boolean isRefreshingZOSModel() {
		ZOSDataSetMemberImpl zosRes = (ZOSDataSetMemberImpl)this.getZOSResource(); 
		// A member without a z/OS resource is treated as not refreshing.
		if( null == zosRes ) {
  		    return false;
		}
	    else {
		    IZOSPartitionedDataSet zosPds = zosRes.getDataset();
      	    return zosPds.isRefreshing();
		}
	}
	
	/**
	 * Update the current state of this Logical resource.  This is done by setting the physical name, path and
	 * system name of the state object from the underlying ZOS model object.
	 */
	@Override
	protected void refreshState() {
		IRemoteResourceState state = getState();
		if (state != null) {
			// The cast assumes the state's physical resource is a data set member; with none, the
			// state keeps its old values.
			IZOSDataSetMember zosMember = (IZOSDataSetMember) state.getPhysicalResource();
			if (zosMember != null) {
				state.setPhysicalResourceName(zosMember.getNameWithoutExtension());
				state.setPhysicalResourcePathName(zosMember.getFullPath().toString());
				state.setPhysicalResourceSystemName(zosMember.getSystem().getName());
			}
		}
	}
	
	/**
	 * Constructs the online path for this resource; when offline, it is
	 * derived from the last two segments of the local path.
	 * @return the online path of this resource
	 */
	public IPath constructOnlinePath() {
		if (getState().isOnline()){
			return new Path(getState().getPhysicalResourcePathName());
		} else {
			String offlinePath = getState().getPhysicalResourcePathName();
			IPath localPath = new Path(offlinePath);
			// Offline, only the last two segments of the local path are kept; for example
			// Proj/Folder/PDS/MEM.cbl gives PDS/MEM.cbl.
			return localPath.removeFirstSegments(localPath.segmentCount()-2);
		}
	}
	
	/**
	 * Delete the local offline copy of this resource
	 */
	@Override
	protected void deleteLocalResource(IProgressMonitor monitor) throws OperationFailedException {	
		IResource localResource = getLocalFile();	
		try {		
			// Deletion is forced and a failure is logged only, so callers never see it as
			// OperationFailedException.
			localResource.delete(true, new NullProgressMonitor());
		} catch (CoreException e) {
			String msg = NLS.bind("LZOSDataSetMemberImpl#deleteLocalResource - Caught exception deleting local resource for member {0}", this.getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos",e);
		}
	}
	
	/**
	 * Move the local offline copy of this resource to correspond to the new name
	 * Must do this before moving the physical resource
	 */
	@Override
	protected void moveLocalResource(String newName, IProgressMonitor monitor) throws OperationFailedException {
		IResource localResource = getLocalFile();
		// Without a local copy there is nothing to move.
		if (!localResource.exists())
			return;
		String resPath = localResource.getFullPath().toString();
		// Every occurrence of the old name in the path is replaced, including any in folder names.
		resPath = resPath.replace(this.getName(), newName);
		try {
			localResource.move(new Path(resPath), true, monitor);
			localResource.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
		} catch (CoreException e) {
			String msg = NLS.bind("LZOSDataSetMemberImpl#moveLocalResource - Caught exception deleting local resource for member {0}", this.getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos",e);
		}
	}
	
	/**
	 * Handle a move of this resource's EFS resource to the given new name:
	 * moves the local copy and the physical resource, then updates EFS and
	 * the logical parent accordingly.
	 * 
	 * @param newName the new name of this member
	 * @param monitor  an eclipse progress monitor
	 */
	@Override
	public void efsResourceMoved(String newName, IProgressMonitor monitor) throws OperationFailedException {
		String newMemName = newName;
		// The local copy moves before the physical resource is renamed.
		moveLocalResource(newMemName, monitor);
		
	    renamePhysicalResource(newName, monitor); // does move  		   
 		ILogicalContainer logicalParent = getLogicalParent();		
 		IResource efsResource = getEFSResource();						
		
 		// delete the old resource from EFS
 		if (getState().isOnline()) {
 			LogicalFSDeleteEFSResourceJob job = new LogicalFSDeleteEFSResourceJob(ProjectsCoreImplResources.LogicalFS_deleteEfsResourcesTask, efsResource);
 			job.schedule();
 		}
 		
 		// A sub project records the member as deleted under its old identity.
 		if (logicalParent instanceof LZOSSubProject)
 		   ((LZOSSubProject) logicalParent).addDeletedMember(this);
 		
 		if (getState().isOnline()) {
 		   try {
			  createEFSResource(null);
 		   } catch (CoreException e) {
 			   String msg = NLS.bind("LZOSDataSetMemberImpl#efsResourceMoved() - Exception creating new EFS resource for {0}", this.getName());
 			   LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos",e);
 		   } 			  
		} else {
			 // remove the old dataset member Java objects from its old container
			 if (logicalParent instanceof ILZOSPartitionedDataSet)
			 { 
			     ((ILZOSPartitionedDataSet) logicalParent).getMemberMap().remove(getName());
			     ((ILZOSPartitionedDataSet) logicalParent).getCachedChildren().remove(this);
			 }
			 else if (logicalParent instanceof ILZOSSubProject)
				((LZOSSubProject)logicalParent).getChildren().remove(this);
			 else   
				 Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE,
						   NLS.bind("LZOSDataSetMemberImpl#efsResourceMoved: Unexpected parent type {0} for {1}",
						   logicalParent.getClass(), getName()));
			
			// Offline, subscribers get the member found under the new name in the parent, which
			// may be null if none exists.
			getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, logicalParent.findMember(newName), null, null));			   
		}
	}

	/**
	 * Subscribes to the parent data set of the physical resource and remembers
	 * the replaced file in the sub project.
	 */
	@Override
	public void handlePendingReplacePhysicalResource() {
	
		// register the subscription of the parent pds
		if (getLogicalParent() instanceof ILZOSSubProject) {
		LZOSResourceSubscription subscription = new  LZOSResourceSubscription(getLogicalParent());
		// Assumes the physical resource's parent is a partitioned data set.
		IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet)getPhysicalResource().getParent();					 
		pds.getResourcePublisher().subscribe(subscription);
		((LZOSSubProject)getLogicalParent()).rememberReplacedFile(getPhysicalResource().getFullPath());					
		}
	}
			
	@Override
	public String getResourceType() {
		return "LOGICAL_DATASET_MEMBER";
	}
	
	@Override
	public LZOSSubProject getSubProject()
	{
		// The cast holds only if the inherited sub project is always an LZOSSubProject.
		return (LZOSSubProject) super.getSubProject();
	}
}
