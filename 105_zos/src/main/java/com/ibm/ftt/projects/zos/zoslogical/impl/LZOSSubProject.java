package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProjectState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProjectOfflineState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProjectOnlineState;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.impl.MigratorHelper;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;

public class LZOSSubProject extends AbstractRemoteSubProject implements
		ILZOSSubProject , IPropertyChangeListener, com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject {

	public final static String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected IPath fLocation;

	// do not allow EMPTY_COMMAND_ARRAY to be changed!
	protected final static IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0]; 

	// do not allow EMPTY_NATURE_ARRAY to be changed!
	protected final static String[] EMPTY_NATURE_ARRAY = new String[0];

	// This is the resource listener
	ResourceListenerAdapter notifier = null;

	/**
	 * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' array.
	 * @see #getBuildSpec()
	 */
	protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' array.
	 * @see #getBuildSpec()
	 */
	protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

	/**
	 * The cached value of the '{@link #getNatureIds() <em>Nature Ids</em>}' array.
	 * @see #getNatureIds()
	 */
	protected String[] natureIds = EMPTY_NATURE_ARRAY;

	protected IRemoteSubProjectState state = null;

	private static PropertyMapper mapper = null;

	/**
	 * List of full paths of replaced files, without duplicates.
	 */
	protected class ReplacedFiles extends ArrayList {
		/**
		 * Add file to this list only if it isn't already here
		 * 
		 * @param file
		 */
			public void addFile(IPath file) {
				if (!contains(file)) {
					this.add(file);
				}
			}
	}

	/**
	 * Full paths of dataset members that were replaced in this subproject, so that
	 * a new logical resource can be created for them when they are looked up again.
	 */
	protected ReplacedFiles _replacedFiles = null;
	
	/**
	 * Constructor
	 */
	protected LZOSSubProject() {
		// Default state is online
		setState(ZOSLogicalResourceUtility.createLZOSSubProjectOnlineState());
		
		// The subproject registers itself with the preference store as soon as it is built.
		// internalRemove unregisters it; without that call the store keeps a reference to the
		// subproject.
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// when this changes, we need to get this info updated...
		store.addPropertyChangeListener(this);
	}

	public IRemoteSubProjectState getState() {
		return state;
	}
	
	public IRemoteSubProjectState basicGetState() {
		return state;
	}

	public void setState(IRemoteSubProjectState newState) {
		state = newState;
		// Any state that is not an online state is cast to the offline implementation, so a null
		// or foreign state type fails here with a class cast exception.
		if(state instanceof ILZOSSubProjectOnlineState)
			((LZOSSubProjectOnlineState)state).setLogicalResource(this);
		else 
			((LZOSSubProjectOfflineState)state).setLogicalResource(this);
	}	

	/**
	 * Returns the live cached child list, not a copy. Callers that change it change this
	 * subproject's membership.
	 */
	public List<IAbstractResource> getChildren() {
		getCachedChildren();
		// "refresh" all staleness first
		if(getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
			// The _refreshing flag stops re-entry: a child's refresh can call back into
			// getChildren on this subproject, and without the guard that call would start a
			// second, nested refresh of the same list.
			if(!_refreshing) {
				_refreshing = true;
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "Refreshing stale subproject: " + getName());
				
				// set down the staleness level
				for (Object child:children)
					((ILogicalResource)child).setStalenessLevel(_stale);
				
				// Every child is first stamped with this subproject's staleness level, so even
				// children that were fresh are refreshed when the subproject as a whole is stale.
				int numChildren = children.size();
				// need to do the refresh for the children in reverse order as it might delete some
				// elements as it goes along
				for (int i = numChildren; i > 0; --i) {
					// Walking backwards from the last index keeps the index valid when a child's
					// refresh removes itself or a later sibling from the list; a forward loop
					// would skip elements or go past the end.
					ILogicalResource child = ((ILogicalResource)children.get(i-1));
					// Update stale classes that we know what to do with - PDS, Member, SS
					if( (child instanceof ILZOSPartitionedDataSet) 
							|| (child instanceof ILZOSDataSetMember) 
							|| (child instanceof ILZOSSequentialDataSet)
						){
						// Only partitioned datasets, members and sequential datasets are refreshed
						// here; any other child type keeps the staleness level it was just given.
						child.refresh(0,null);
					}
				}
				
				// reset the staleness level
				_stale = IProjectCoreConstants.NOT_STALE;
				// The flag is cleared only on normal completion. If a child's refresh throws,
				// _refreshing stays true and later calls skip refreshing altogether.
				_refreshing = false;
			}
		}
		// otherwise just check "child" staleness
		else {
			if (!_refreshing) {
				_refreshing = true;
				// This branch runs when the subproject itself is not stale. It looks at each
				// child's own staleness level and refreshes only members and sequential datasets.
				// A stale partitioned dataset is left for its own getChildren to handle.
				for (int i = 0; i < children.size(); ++i) {
					ILogicalResource child = (ILogicalResource)children.get(i);
					// if refresh not needed, move to the next member
					if (child.getStalenessLevel() == IProjectCoreConstants.NOT_STALE) 
						continue;
					
					// Update stale classes that we know what to do with - Member, SS
					if( ((child instanceof ILZOSDataSetMember)
							|| (child instanceof ILZOSSequentialDataSet)
						)){
						child.refresh(0,null);
					}
					
				}
				// reset the staleness level
				_stale = IProjectCoreConstants.NOT_STALE;
				_refreshing = false;
			}
		}
		return children;
	}
	
	/**
	 * Release all physical resources pointed 
	 * to by this LR and by its members.
	 */
	public void releasePhysicalConnections() {
		// release this logical subproject from the physical
		// associated with this subproject as a whole
		IRemoteSubProjectState state = getState();
		if (state != null) {
			if (!state.isOnline())
				((IRemoteSubProjectOfflineState)state).setPhysicalResource(null);
			// iterate over all subproject members
			List children = getCachedChildren();
			synchronized(children) {
				for(int idx = 0; idx < children.size(); idx++) {
					ILogicalResource child = (ILogicalResource)children.get(idx);
					child.releasePhysicalConnections();
				}
			}			
		} else {
			LogUtil.log(IStatus.ERROR, "No state found for dataset "+this,"com.ibm.ftt.projects.zos");
		}
	}
	
	/**
	 * Adds a member. A null member is ignored, and only z/OS logical resources on this
	 * subproject's system are accepted, with each kind of resource handled by its own branch
	 * below.
	 */
	public void addMember(ILogicalResource newMember) throws OperationFailedException {
		if(newMember == null) {
			return;
		}
		if(!(newMember instanceof ILZOSResource)) {
			String msg="Members of LZOSSubProjects must be LZOSResources."; 
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
			throw new OperationFailedException(msg,"com.ibm.ftt.protects.core", 536870923);
		}

		// Make sure the system of the new member is the same as the system of the parent!
		IOSImage system = ((ILZOSResource)newMember).getSystem();

		// ignore the verification if systems are not set yet
		if (system != null && system != this.getSystem()) {
			String msg="The system associated with a resource must match the system associated with the subproject when adding the resource to the subproject.";
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
			throw new OperationFailedException(msg,"com.ibm.ftt.protects.core", 536870923);
		}
		
		if(newMember instanceof ILZOSSequentialDataSet) {
			// Do not allow duplicate names!
			if (contains(newMember)) {
				String msg = NLS.bind("{0} already contains {1}.", getName(), newMember.getName());
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg,"com.ibm.ftt.protects.core", 536870923);
			}
			synchronized(children) {
				children.add(newMember);
			}
			newMember.setLogicalParent(this);
		} else if(newMember instanceof ILZOSPartitionedDataSet) {
			// Do not allow duplicate names!
			if (contains(newMember)) {
				String msg = NLS.bind("{0} already contains {1}.", getName(), newMember.getName());
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg,"com.ibm.ftt.protects.core", 536870923);
			}
			
			IResource parentEFS = null;
			// Check if existing members are no longer valid due to the addition of this member
			List<IAbstractResource> projectChildren = getCachedChildren();

			// countdown because we're removing items potentially
			// as well as accessing by index rather than iterator
			// to avoid the ConcurrentModificationException
			for( int j=projectChildren.size()-1; j>=0; j -- ) {
				ILogicalResource projectChild = (ILogicalResource)projectChildren.get(j);
				// Remove and notify members that belong to the PDS being added
				if(projectChild instanceof ILZOSDataSetMember) {
					String dataSetName = getPDSNameFromMember((ILZOSDataSetMember)projectChild);
					
					if (dataSetName != null && newMember.getName().equalsIgnoreCase(dataSetName)) {
						// remove from the list and publish the deletion
						projectChildren.remove(projectChild);
						// Event type 21 is published with the removed child as the old value and
						// null as the new value.
						getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE_MEMBER, this, projectChild, null));
						
						// Every matching member is assumed to be an LZOSDataSetMember. Only the
						// EFS parent of the last one found is remembered, and it is assumed they
						// all share the same parent.
						IResource efsResource = ((LZOSDataSetMember)projectChild).getEFSResource();
						// if we found a non-null efsResource, remember its parent
						if( efsResource != null ){
							parentEFS = efsResource.getParent();
						}
					}
				}
			}

			// if we found a parent EFS resource above
			if( parentEFS != null ){
				// empty the directory then refresh
				IProgressMonitor monitor = new NullProgressMonitor();
				try {
					// Deleting the folder that held the individually added members removes their
					// EFS copies. Refreshing the grandparent to depth one then makes the workspace
					// see the folder as gone. A failure here is logged, and the dataset is added
					// anyway.
					parentEFS.delete(true,monitor);
					parentEFS.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, NLS.bind("LZOSSubProjectImpl#addMember - Failed to clear EFS resource {0}", parentEFS), "com.ibm.ftt.projects.zos",e);
				}
			}

			// safe to add the PDS.
			synchronized(children) {
				children.add(newMember);
			}
			newMember.setLogicalParent(this);
		} else if(newMember instanceof ILZOSDataSetMember) {
			// Do not allow duplicate names!
			if (contains(newMember)) {
				String msg = NLS.bind("{0} already contains {1}.", getName(), newMember.getName());
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg,"com.ibm.ftt.protects.core", 536870923);
			}
			
			// If the parent PDS of the new member is already in this subproject,
			// mark it stale, fire a refresh event and do not add the member itself.
			String dataSetName = getPDSNameFromMember((ILZOSDataSetMember)newMember);
			if (dataSetName != null) {
				List projectChildren = getCachedChildren();
				for(int j = 0; j < projectChildren.size(); j++) {
					ILogicalResource projectChild = (ILogicalResource)projectChildren.get(j);
					if(projectChild instanceof ILZOSPartitionedDataSet) {
						if (dataSetName.equalsIgnoreCase(projectChild.getName())) {
							// Mark stale and fire event
							projectChild.setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE);
							LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(LogicalEvent.CONTAINER_REFRESH, projectChild)));

							// clean up notifier
							IRemoteResourceState state = ((IRemoteResource)newMember).getState();
							// The notifiers attached to the new member are removed because the
							// member is being dropped and is never made a child. Note that this
							// path returns early, so no type 20 add event is published for it.
							if (state != null)
								((AbstractRemoteResourceState)state).removeOldNotifiers();
							
							return;
						}
					}
				}
			}

			synchronized(children) {
				children.add(newMember);
			}
			newMember.setLogicalParent(this);
		}
		
		// Event type 20 signals an addition, with the new member as the new value. It is also
		// published for resources of any other z/OS type, which match none of the branches above
		// and are never actually added.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, newMember));
	}
	
	/**
	 * Only the three dataset kinds can be removed. Any other type is rejected before the list is
	 * touched, with an error code one higher than the one addMember uses.
	 */
	public void removeMember(ILogicalResource member) throws OperationFailedException {
		if(member == null) {
			return;
		}
	
		if(!(member instanceof ILZOSSequentialDataSet) &&
			!(member instanceof ILZOSPartitionedDataSet) &&
			!(member instanceof ILZOSDataSetMember)) {
			String msg = NLS.bind("Cannot remove {0} from {1} because it is not a member. " +
				"Member must be LZOSSequentialDataSet, LZOSPartitionedDataSet or LZOSDataSetMember", member.getName(),getName());
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
			throw new OperationFailedException(msg,"com.ibm.ftt.protects.core", 536870924);
		}		
		
		super.removeMember(member);
	}
	
	
	
	/**
	 * Finds the name of the dataset a member belongs to. It prefers the logical parent's name.
	 * Otherwise it takes the first token of the physical path, split on "(", ")", "/" and "*". For
	 * example, "A.B.C(MEM)" yields "A.B.C". It returns null when no state or path is available.
	 */
	private String getPDSNameFromMember(ILZOSDataSetMember member){
		String dataSetName =null ;
		if(member.getLogicalParent() instanceof ILZOSPartitionedDataSet ){
			dataSetName = member.getLogicalParent().getName();
		}
		else{
			
			// Get PDS name from physical member
			IRemoteResourceState state = ((IRemoteResource)member).getState();
			// An offline member has no physical path in its current state, so the last state it
			// was in is used instead. The state is dereferenced before the null check, so a member
			// with no state fails here.
			if(!state.isOnline()) {
				state = ((AbstractRemoteResource)member).getLastState();	 							
			}
			if (state != null) {
				String pathName = state.getPhysicalResourcePathName();
				if (pathName != null) {
					StringTokenizer st = new StringTokenizer(pathName,"()/*",false); //$NON-NLS-1$
					dataSetName = st.hasMoreTokens() ? st.nextToken() : null;
				}
			}	
			
			
		}
		return dataSetName;
	}

	/**
	 * Returns whether an object with the given path exists in this container.
	 *
	 * @param path the path to the object, either absolute or relative to
	 *    this container
	 * @return <code>true</code> if the object exists, and <code>false</code>
	 *    if it does not exist
	 */
	public boolean exists(IPath path) {
		// A null path counts as existing, just as findMember(null) returns this subproject.
		if(path == null) {
			return true;
		}
		if(getFullPath().isPrefixOf(path)) {
			Path relativePath = (Path)path.removeFirstSegments(path.matchingFirstSegments(getFullPath()));
			if(relativePath.segmentCount() > 0) {
				/*
				 * First check if there is a member with the first segment of the
				 * relative path.  If not, check if it is a sparse member.  If not
				 * then this resource cannot exist under the container.
				 */		
				ILogicalResource logicalResource = (ILogicalResource)findMember(relativePath.segment(0));	
				if(logicalResource == null) {
					// A two-segment relative path whose first segment is not a direct child is
					// treated as PDSName/MemberName for a member added on its own. It exists only
					// if that member's full path equals the given path.
					if(relativePath.segmentCount() == 2) {
						logicalResource = (ILogicalResource)findMember(relativePath.segment(1));	
						if(logicalResource == null) {
							return false;
						} 
						else {
							if(logicalResource.getFullPath().equals(path)) {
								return true;
							} 
							else {
								return false;
							}
						}
					} 
					else {
						return false;
					}
				}
			
				if(relativePath.segmentCount() == 1) {
					return ((IRemoteResource)logicalResource).exists();				
				} 
				else {
					// Defer to the sub-resource!
					if(logicalResource instanceof IContainer) {
						return ((IContainer)logicalResource).exists(path);				
					} 
					else {
						return false;
					}
				}
			} 
			else {
				// You are asking about yourself.  We already determined you have
				// a prefix as your path so you must be equal to it!
				return true;
			}
		} 
		else {
			// The input path is invalid because it has nothing to do with my path
			return false;
		}
	}
	
	/**
	 * Returns the member resource with the given path, relative to this container.
	 * For members with one level down, we use the path of SubProjectName/MemberName
	 * (or generally, SubProjectName/ParentName/MemberName).
	 * For sparse members we use the path of SubProjectName/PDSName/MemberName. 
	 * If the path is otherwise incompatible for this type of container, null is returned.
	 *
	 * @param path the path to the object, either absolute or relative to
	 *    this container
	 * @return the member, this subproject for a <code>null</code> or own path,
	 *    or <code>null</code> if no member was found
	 */
	public IAdaptable findMember(IPath path) {
		if(path == null) {
			return this;
		}
		
		// find project for paths with colons properly
		path = replaceColonInPath(path);
		IPath projectPath = replaceColonInPath(getFullPath());
		
		if(projectPath.isPrefixOf(path)) {
			Path relativePath = (Path)path.removeFirstSegments(path.matchingFirstSegments(projectPath));
			if(relativePath.segmentCount() > 0) {
				/*
				 * First check if there is a member with the first segment of the
				 * relative path.  If not, check if it is a sparse member.  If not
				 * then this resource cannot exist under the container.
				 */		

				// find members with reserved chars properly
				String segmentName = replaceEscapeCharsInName(relativePath.segment(0));
				ILogicalResource logicalResource = (ILogicalResource)findMember(segmentName);
				if(logicalResource == null) {
					if(relativePath.segmentCount() == 2) {
						return findSparseMember(relativePath);
					} 
					else {
						return null;
					}
				}
			
				if(relativePath.segmentCount() == 1) {
					return logicalResource;				
				} 
				else {
					// Defer to the sub-resource!
					if(logicalResource instanceof IContainer) {
						// The full absolute path, not the relative remainder, is passed to the
						// child container, which strips its own prefix in turn.
						return ((IContainer)logicalResource).findMember(path);				
					} 
					else {
						return null;
					}
				}
			} 
			else {
				// You are asking about yourself.  We already determined you have
				// a prefix as your path so you must be equal to it!
				return this;
			}
		} 
		else {
			// The input path is invalid because it has nothing to do with my path
			return null;
		}
	}
	
	/**
	 * Gets the member resource with the given name, relative to this project.  Returns null
	 * if no resource exists of the given name.
	 * 
	 * @param name the name of the member resource to return
	 *
	 * @return the member, or null if it did not exist
	 */
	public IAdaptable findMember(String name) {		
		// Looks up a child by name, ignoring case. Because this calls members(), it goes through
		// getChildren and can trigger a staleness refresh before searching.
		IAbstractResource[] resources = members();
		if(resources != null) {
			for(int i = 0; i < resources.length; i++) {
				if(resources[i] instanceof ILZOSResource) {
					// Unlike other resources, the name is unique
					if(((ILZOSResource)resources[i]).getName().equalsIgnoreCase(name)) {
						return (IAdaptable)resources[i];
					}
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Search for a sparse member identified by its PDS name and member name
	 * 
	 * @param path the relative path PDSName/MemberName
	 * @return the member, or null if it was not found
	 */
	private ILZOSResource findSparseMember(IPath path) {
		if(path == null)
			return null;
		
		if(path.segmentCount() != 2)
			return null;
		
		String memberName = path.segment(1);
		String pdsName = path.segment(0);
		
		IAbstractResource[] resources = members();
		if(resources != null) {
			for(int i = 0; i < resources.length; i++) {
				if(resources[i] instanceof ILZOSDataSetMember) {
					ILZOSDataSetMember member = (ILZOSDataSetMember)resources[i]; 
					if(member.getName().equalsIgnoreCase(memberName)) {
						IZOSPartitionedDataSet pds = 
							(IZOSPartitionedDataSet)(member.getPhysicalResource().getParent());
						if(pds.getName().equalsIgnoreCase(pdsName)) {
							return member;
						} 
					}
				}
			}
			return null;
		}
		return null;
	}

	/*
	 * Returns an array of all members of this resource container. Returns
	 * <code>null</code> if the container does not have any children.
	 *
	 * @return the members of this container
	 */
	public IAbstractResource[] members() {
		// Returns a snapshot array. Changing the array does not change the children, unlike the
		// list that getChildren returns.
		IAbstractResource[] members = null;  // the returned array		
				
		List<IAbstractResource> children = getChildren();		
		
		if (children != null) {
			members =
				children.toArray(new IAbstractResource[children.size()]);
		}
		return members;
	}
	
	/**
	 * Returns whether the given member can be found by searching
	 * from the subproject on down.  In general, resource.equals(member) is not 
	 * enough as it checks for physical resource equality and this does not hold
	 * between PDS sparse members.  This implementation does a name-by-name 
	 * comparison thus ensuring, for a given subproject, no duplicates are allowed.  
	 * 
	 * Note: Duplicates across different subprojects are allowed.
	 * 
	 * @param resource
	 * @return <code>true</code> if this subproject already has a resource with
	 *    the same name and type (and for members, the same PDS)
	 */
	public boolean contains(ILogicalResource resource) {
		// Get full list of children
		List children = getCachedChildren();
		
		// Iterate through the children and check for duplicate names
		for (int i=0; i < children.size(); i++) {
			// A resource with a null name is never reported as a duplicate.
			if(resource.getName() != null) {
				ILogicalResource child = (ILogicalResource)children.get(i);
				// Resources match only if their concrete classes are identical; a subclass
				// instance and a parent-class instance with the same name are not treated as
				// duplicates.
				if (resource.getName().equalsIgnoreCase(child.getName()) &&
					resource.getClass().equals(child.getClass())) {
					// If dataset member, check for common parent name (PDS)
					if(!(resource instanceof ILZOSDataSetMember)) {			
						// The objects are clearly equal - same name and same type with no parent
						return true;
					} else {
						String resourceDataSetName = getPDSNameFromMember((ILZOSDataSetMember)resource);
						// If the dataset name of the candidate cannot be resolved, it is never
						// treated as a duplicate, even when the member names match.
						if(resourceDataSetName != null) {
							String childDataSetName = getPDSNameFromMember((ILZOSDataSetMember)child);
							if(resourceDataSetName.equalsIgnoreCase(childDataSetName)) {
								// The objects are clearly equal - same parent and name and type
								return true;
							}
						}
					}
				}
			}
		}
		// no duplicates found
		return false;
	}
	
	/**
	 * Replaces the systems this subproject is tied to. Every existing child must already be on one
	 * of the new systems, matched by identity, or nothing changes. An array equal to the current
	 * one returns at once, and so does not register any new listeners.
	 */
	public void setSystems(IOSImage[] newSystems) throws OperationFailedException {
		// Does nothing if new systems are the same as old systems
		if(Arrays.equals(systems, newSystems))
			return;

		// Verify that all existing members can be placed on one of these new systems.
		// This only makes sense if you have one new system or have all members on
		// more than one new system.  All members must be put on the new systems or do
		// not change the subproject systems.
		List<IAbstractResource> members = getCachedChildren();
	
		// A null newSystems array with at least one child throws a NullPointerException here. With
		// no children, it is stored as-is, and the null check on systems[0] below then fails.
		synchronized(members) {
			for(int i = 0; i < members.size(); i++) {
				// Make sure the resource has one of the systems
				ILZOSResource currentMember = (ILZOSResource)members.get(i);
				boolean match = false;
				for(int j = 0; j < newSystems.length; j++) {
					if(currentMember.getSystem() == newSystems[j]) {
						match = true;
						break;
					}
				}
			
				// One of the resources has a system that does not exist in the new
				// systems!!!
				if(!match) {
					throw new OperationFailedException(
						"Setting the systems of a subproject requires that each of the " +
						"resources already contained by the subproject be associated with " +
						"one of the systems in the input set of systems.", "com.ibm.ftt.protects.core",
						536870922);
				}
			}
		}
		
		// Replace existing systems with these!
		systems = newSystems;
		
		// Only the first system is used for root listening and staleness subscription. Each call
		// that changes the systems adds another adapter and another subscription.
		if(systems[0] == null) {
			return;
		}
		// listen to changes on the root of the system
		IResourceRoot root = systems[0].getRoot();
		ResourceListenerAdapter adapter = new ResourceListenerAdapter(this);
		((AbstractPhysicalResource)root).addAdapter(adapter);
		
		// Event type 51 is published with no old or new value once the new system is in place.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));

		// Enable staleness propagation
		if (systems[0] instanceof ZOSSystemImageImpl) {
			((ZOSSystemImageImpl)systems[0]).getResourcePublisher().subscribe(new ZOSLogicalSubProjectSubscription(this));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResource#loadFromXML(java.lang.Object)
	 */
	public void loadFromXML(IMemento projectMemento) throws ProjectDefinitionException {
		
		// load natures
		IMemento projNatureListMemento = projectMemento.getChild("SUBPROJECT-NATURE-LIST"); //$NON-NLS-1$
		if (projNatureListMemento!=null) {
			IMemento[] projNaturesMementos = projNatureListMemento.getChildren("SUBPROJECT-NATURE"); //$NON-NLS-1$
			for(int j = 0; j < projNaturesMementos.length; j++) {
				try {										
					addNatureId(projNaturesMementos[j].getTextData());
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, NLS.bind("LZOSSubProjectImpl#loadFromXML - Failed to add nature id {0} for subproject {1}", projNaturesMementos[j].getTextData(), getName()), "com.ibm.ftt.projects.zos",e);
				} 
			}
		}
		else {
			LogUtil.log(IStatus.INFO, "LZOSSubProjectImpl#loadFromXML - The SUBPROJECT-NATURE-LIST tag for subproject " + getName() + " is missing or misspelled.  No natures will be loaded", "com.ibm.ftt.projects.zos");
		}

		// load build specifications
		IMemento projBuilderListMemento = projectMemento.getChild("SUBPROJECT-BUILDER-LIST"); //$NON-NLS-1$
		if (projBuilderListMemento!=null) {
			IMemento[] projBuildersMementos = projBuilderListMemento.getChildren("SUBPROJECT-BUILDER"); //$NON-NLS-1$
			if (projBuildersMementos.length>0) {
				// The builder list is cleared only when the memento actually lists builders. With
				// an empty list, the existing build spec is kept.
				IBuildCommand[] newBuilderIds = new IBuildCommand[0];
				setBuildSpec(newBuilderIds);
			}
			for(int j = 0; j < projBuildersMementos.length; j++) {
				addBuilderName(projBuildersMementos[j].getTextData());
			}
		}
		else {
			LogUtil.log(IStatus.INFO, "LZOSSubProjectImpl#loadFromXML - The SUBPROJECT-BUILDER-LIST tag for subproject " + getName() + " is missing or misspelled.  No builders will be loaded", "com.ibm.ftt.projects.zos");
		}
	
		// load system
		String systemName = null;
		// For a host-based parent project, the system name comes from the project and the SYSTEM
		// tags are not read at all.
		if (((AbstractRemoteProject)getProject()).isHostBased()) {
			systemName = ((AbstractRemoteProject)getProject()).getHostName();
		}
		else {
			IMemento systemMemento = projectMemento.getChild("SYSTEM"); //$NON-NLS-1$
			if (systemMemento!=null) {
				IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME"); //$NON-NLS-1$
				if (systemNameMemento!=null && systemNameMemento.getTextData()!=null) {
					systemName = systemNameMemento.getTextData();
				}
				else {
					LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - The SYSTEM-NAME tag for subproject " + getName() + " is missing or has a null value.  The subproject will not be loaded", "com.ibm.ftt.projects.zos");
					throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_name_not_found, getName()), null);
				}
			}
			else {
				LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - The SYSTEM tag for subproject " + getName() + " is missing or misspelled.  The subproject will not be loaded", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_not_found, getName()), null);
			}
		}
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		boolean systemMatch = false;
		for (int j = 0; j < systems.length; j++) {
			// systemName is never null at this point: each branch above either sets it or throws.
			if (systemName.equalsIgnoreCase(systems[j].getName())) {
				try {
					setSystems(new IOSImage[]{systems[j]});
					systemMatch = true;
				} catch (OperationFailedException oe) {
					LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - OperationFailedException was caught when setting systems to subproject " + getName() + ".  The subproject will not be loaded", "com.ibm.ftt.projects.zos");
					throw new ProjectDefinitionException(NLS.bind("Failed to set systems to subproject ''{0}''", getName()), oe);
				}
				break;
			}
		}
		// if the correct system was not found
		if( !systemMatch ){
			// look for the system among the connections of the active RSE profiles
			ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
			IHost[] connections = null;
			// loop through all active profiles
			for( int i=0;i<profiles.length;i++){
				// get the connections defined in this profile
				connections = profiles[i].getHosts();
				// loop through the connections
				for( int j=0;j<connections.length;j++){
					String currentSys = connections[j].getAliasName();
					// if the system's name matches what we're looking for
					if( currentSys.equalsIgnoreCase(systemName) ) {
						LogUtil.log(IStatus.INFO, "LZOSSubProjectImpl#loadFromXML - Found a missing system in the RSE system registry: " + currentSys, "com.ibm.ftt.projects.zos");
						
						// load the system registry
						IPhysicalSystemRegistry sysReg = PhysicalSystemRegistryFactory.getSingleton(); 
						((PhysicalSystemRegistry)sysReg).resetLoaded(2);
						IOSImage foundSystem = sysReg.find(systemName, 2);

						// if we couldn't find the system
						if( foundSystem == null ){
							LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - Failed to load missing system " + currentSys + " into the RDz system registry.  The subproject " + getName() + " will not be loaded", "com.ibm.ftt.projects.zos");
							throw new ProjectDefinitionException(NLS.bind("Failed to set systems to subproject ''{0}''", getName()), null);
						}
						// if we found the system
						else{
							try {
								setSystems(new IOSImage[]{foundSystem});
								systemMatch = true;
							} catch (OperationFailedException oe) {
								LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - OperationFailedException was caught when setting the system for subproject " + getName() + ".  The subproject will not be loaded", "com.ibm.ftt.projects.zos");
								throw new ProjectDefinitionException(NLS.bind("Failed to set systems to subproject ''{0}''", getName()), oe);
							}
						}
						// This break leaves only the connection loop. The profile loop continues,
						// so a second profile with the same alias would call setSystems again.
						break;
					}
				}
			}
			if( !systemMatch ){
				LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - The value of the SYSTEM-NAME tag: " + systemName + " found in subproject definition file for subproject " + getName() + " does not match any currently defined systems.  The subproject will not be loaded", "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException(MessageFormat.format(ProjectsCoreResources.subproject_no_system_matches_found, new Object[] {systemName, getName()}), null);
			}
		}
		
		//load state
		boolean online=true;
		// For host-based projects, the saved STATE is ignored and the subproject always loads
		// online.
		if (!((AbstractRemoteProject)getProject()).isHostBased()) {
			IMemento stateMemento = projectMemento.getChild("STATE"); //$NON-NLS-1$
			if (stateMemento!=null) {
				IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
				if (stateOfflineMemento!=null) {
					// Only the text "true", in any case, marks the subproject offline. Any other
					// value keeps it online, and missing text data throws a NullPointerException.
					if (stateOfflineMemento.getTextData().equalsIgnoreCase("true")) { //$NON-NLS-1$
						online = false;
					}
				}
				else {
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LZOSSubProjectImpl#loadFromXML - The STATE-IS-OFFLINE tag for subproject " + getName() + " is missing or misspelled.  The subproject will be assumed to be online.");
				}
			}
			else {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LZOSSubProjectImpl#loadFromXML - The STATE tag for subproject " + getName() + " was missing or misspelled.  The subproject will be assumed to be online.");
			}
		}

		if (online) {
			ILZOSSubProjectOnlineState onState = ZOSLogicalResourceUtility.createLZOSSubProjectOnlineState();
			onState.setOnline(true);
			setState(onState);
		}
		else {
			ILZOSSubProjectOfflineState offState = ZOSLogicalResourceUtility.createLZOSSubProjectOfflineState();
			offState.setOnline(false);
			setState(offState);
		}
		
		// load members
		IMemento folderListMemento = projectMemento.getChild("FOLDER-LIST"); //$NON-NLS-1$
		if (folderListMemento!=null) {
			IMemento[] folderMementos = folderListMemento.getChildren("FOLDER"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LZOSSubProjectImpl#loadFromXML - Found " + folderMementos.length + " folders to load for subproject " + getName());
			for (int j = 0; j < folderMementos.length; j++) {
				if (folderMementos[j]!=null) {
					IMemento folderTypeMemento = folderMementos[j].getChild("FOLDER-TYPE"); //$NON-NLS-1$
					if (folderTypeMemento!=null) {
						// The only folder type recognised is "pds". Each dataset is given its
						// logical parent before loading, and is added to the children only if
						// loading succeeds.
						if (folderTypeMemento.getTextData().equalsIgnoreCase("pds")) { //$NON-NLS-1$
							ILZOSPartitionedDataSet resource = null;
							// Create library resources
							resource = ZOSLogicalResourceUtility.createLZOSPartitionedDataSet();
							resource.getResourcePublisher().subscribe(new ZOSLogicalProjectSubscription(this));		
							// Set up the logical parent
							resource.setLogicalParent(this);
							// load the physical resource
							try {
								((LZOSPartitionedDataSet)resource).loadFromXML(folderMementos[j]);
								// Add members
								addMember(resource);
							} catch (ProjectDefinitionException e) {
								LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - Caught a ProjectDefinitionException loading PDS " + resource.getName() + " for subproject " + getName() + ".  The PDS will not be added", "com.ibm.ftt.projects.zos");
							} catch (OperationFailedException e) {
								LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - Caught an OperationFailedException loading PDS " + resource.getName() + " for subproject " + getName() + ".  The PDS will not be added", "com.ibm.ftt.projects.zos");
							}
						}
						else {
							LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - The value of one of the FOLDER-TYPE tags for subproject " + getName() + " was invalid: " + folderTypeMemento.getTextData() + ".  The folder will not be loaded", "com.ibm.ftt.projects.zos");	
						}
					} else {											
						LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - One of the FOLDER-TYPE tags for subproject " + getName() + " was missing or misspelled.  The folder will not be loaded", "com.ibm.ftt.projects.zos");
					}
				}
				else {
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LZOSSubProjectImpl#loadFromXML - No folders were found under the FOLDER-LIST tag for subproject " + getName());
				}
			}
		}
		else {
			LogUtil.log(IStatus.INFO, "LZOSSubProjectImpl#loadFromXML - The FOLDER-LIST tag for subproject " + getName() + " was missing or misspelled.  No folders will be loaded", "com.ibm.ftt.projects.zos");
		}

		// load members
		IMemento fileListMemento = projectMemento.getChild("FILE-LIST"); //$NON-NLS-1$
		if (fileListMemento!=null) {
			IMemento[] fileMementos = fileListMemento.getChildren("FILE"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LZOSSubProjectImpl#loadFromXML - Found " + fileMementos.length + " files to load for subproject " + getName());
			for (int j = 0; j < fileMementos.length; j++) {
				if (fileMementos[j]!=null) {
					IMemento fileTypeMemento = fileMementos[j].getChild("FILE-TYPE"); //$NON-NLS-1$
					if (fileTypeMemento!=null) {
						if (fileTypeMemento.getTextData().equalsIgnoreCase("sequential")) { //$NON-NLS-1$
							ILZOSSequentialDataSet resource = ZOSLogicalResourceUtility.createLZOSSequentialDataSet();
							resource.getResourcePublisher().subscribe(new ZOSLogicalProjectSubscription(this));
																
							// Set up the logical parent
							resource.setLogicalParent(this);
							// load the physical resource
							try {
								((LZOSSequentialDataSet)resource).loadFromXML(fileMementos[j]);
								// Add members
								addMember(resource);
							} catch (ProjectDefinitionException e) {
								LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - Caught a ProjectDefinitionException loading the sequential dataset " + resource.getName() + " for subproject " + getName() + ".  The sequential dataset will not be added", "com.ibm.ftt.projects.zos");
							} catch (OperationFailedException e) {}
						}
						else if (fileTypeMemento.getTextData().equalsIgnoreCase("pds-member")) { //$NON-NLS-1$							
							ILZOSDataSetMember resource = ZOSLogicalResourceUtility.createLZOSDataSetMember();
							resource.getResourcePublisher().subscribe(new ZOSLogicalProjectSubscription(this));
							// Set up logical parent
							resource.setLogicalParent(this);
							// load the physical resource
							try {
								((LZOSDataSetMember)resource).loadFromXML(fileMementos[j]);
								// Add members
								addMember(resource);
							} catch (ProjectDefinitionException e) {
								LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - Caught a ProjectDefinitionException loading the dataset member " + resource.getName() + " for subproject " + getName() + ".  The dataset member will not be added", "com.ibm.ftt.projects.zos");
							} catch (OperationFailedException e) {}
						}
						else {
							LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - The value of one of the FILE-TYPE tags for subproject " + getName() + " was invalid: " + fileTypeMemento.getTextData() + ".  The file will not be loaded", "com.ibm.ftt.projects.zos");
						}
					} else {
						LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - One of the FILE-TYPE tags for subproject " + getName() + " was missing or misspelled.  The file will not be loaded", "com.ibm.ftt.projects.zos");
					}
				}
				else {
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LZOSSubProjectImpl#loadFromXML - No folders were found under the FILE-LIST tag for subproject " + getName());
				}
			}
		}
		else {
			LogUtil.log(IStatus.INFO, "LZOSSubProjectImpl#loadFromXML - The File-LIST tag for subproject " + getName() + " was missing or misspelled.  No files will be loaded", "com.ibm.ftt.projects.zos");
		}
		// Properties are loaded after every member so that they can apply to the complete set of
		// children.
		loadSubProjectProperties();
	}
	/**
	 * Sets the properties on this subproject to the given set.
	 */
	protected Properties setProperties(IPath path) {
		Properties properties = super.setProperties(path);
		AbstractRemoteProject project = (AbstractRemoteProject)getProject();
		if (project.isHostBased()) {
			String systemName = project.getHostName();
			createPropertyGroup(systemName, properties);
		}
		return properties;		
	}	
	/**
	 * @param systemName
	 * @param properties
	 */
	private void createPropertyGroup(String systemName, Properties properties) {
		// store sub project properties in local resource
    	ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		IPropertyGroupContainer container = manager.getPropertyGroupContainer(systemName);
		String propertyGroupName = this.getFullPath() + " Property Group";//$NON-NLS-1$
		// The property group is created only once, keyed by the full path. Later calls leave the
		// existing group and the current selection unchanged.
		if (!MigratorHelper.propertyGroupExists(container,propertyGroupName)) {
//			 migrate properties to the new property group definitions
			IPropertyGroup group = MigratorHelper.createPropertyGroup(container,properties,propertyGroupName);
			setCurrentPropertyGroup(group);
		}
	}
	/**
	 * Add specified build command to the subproject if it is not already configured.
	 * @param builderId
	 */
	private void addBuilderName(String builderId) {
		boolean builderConfigured = hasBuilder(builderId);
		if(!builderConfigured) {
			com.ibm.ftt.projects.core.logical.IBuildCommand[] buildSpec = getBuildSpec();
			// The existing commands are shifted up one slot, and a command named builderId fills
			// slot 0. For example, a spec of [A, B] plus C becomes [C, A, B].
			IBuildCommand[] newBuilderIds = new IBuildCommand[buildSpec.length+1];
			// The new builder is placed at index 0, ahead of the existing ones. Builders read in
			// order from XML therefore end up in reverse order.
			System.arraycopy(buildSpec, 0, newBuilderIds, 1, buildSpec.length);
			((Object[])newBuilderIds)[0] = new LogicalProjectBuildCommand();
			newBuilderIds[0].setBuilderName(builderId);
			setBuildSpec(newBuilderIds);
		}
	}
	
	/**
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResource#storeIntoXML(null)
	 */
	public void storeIntoXML() {

		XMLMemento subProjStructMemento = XMLMemento.createWriteRoot("SUBPROJECT-STRUCTURE"); //$NON-NLS-1$

		// export the workspace version
		IMemento versionMemento = subProjStructMemento.createChild("WSED-VERSION"); //$NON-NLS-1$
		// The workspace version is written first so that readers can tell which format the file is
		// in. loadFromXML here does not read it.
		versionMemento.putTextData(ZOSWorkspace.getActiveWorkspace().getVersion().toString());

		// store subproject metadata
		IMemento subProjectMemento = subProjStructMemento.createChild("SUBPROJECT"); //$NON-NLS-1$
		IMemento projNameMemento = subProjectMemento.createChild("SUBPROJECT-NAME"); //$NON-NLS-1$
		projNameMemento.putTextData(getName()!=null ? getName() : ""); //$NON-NLS-1$
		IMemento projFullPathMemento = subProjectMemento.createChild("SUBPROJECT-FULL-PATH"); //$NON-NLS-1$
		projFullPathMemento.putTextData(getFullPath()!=null ? getFullPath().toString() : ""); //$NON-NLS-1$		
		IMemento projNatureListMemento = subProjectMemento.createChild("SUBPROJECT-NATURE-LIST"); //$NON-NLS-1$
		String[] natureIds = getNatureIds();
		for(int i=0;i<natureIds.length;i++){
			IMemento natureMemento = projNatureListMemento.createChild("SUBPROJECT-NATURE"); //$NON-NLS-1$
			natureMemento.putTextData(natureIds[i]!=null ? natureIds[i] : ""); //$NON-NLS-1$
		}
		IMemento projBuilderListMemento = subProjectMemento.createChild("SUBPROJECT-BUILDER-LIST"); //$NON-NLS-1$
		com.ibm.ftt.projects.core.logical.IBuildCommand[] buildSpec = getBuildSpec();
		for(int i=0;i<buildSpec.length;i++){
			IMemento builderMemento = projBuilderListMemento.createChild("SUBPROJECT-BUILDER"); //$NON-NLS-1$
			builderMemento.putTextData(((IBuildCommand)buildSpec[i]).getBuilderName() != null ? ((IBuildCommand)buildSpec[i]).getBuilderName() : ""); //$NON-NLS-1$
		}
		IMemento projTypeMemento = subProjectMemento.createChild("SUBPROJECT-TYPE"); //$NON-NLS-1$
		projTypeMemento.putTextData("zos-subproject"); //$NON-NLS-1$
		
		
		IMemento systemMemento = subProjectMemento.createChild("SYSTEM"); //$NON-NLS-1$
		IOSImage systemImage;
		IOSImage[] systems = getSystems();
		// systems[0] is read without checking its length, so an empty systems array fails here.
		if ( systems != null )
			systemImage = systems[0];
		else {
			LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#storeIntoXML() -- system is null.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
			systemImage = null;
		}
		IZOSSystemImage system = (IZOSSystemImage)systemImage;
		IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME"); //$NON-NLS-1$
		if (system != null)
			systemNameMemento.putTextData(system.getName()!=null ? system.getName() : ""); //$NON-NLS-1$
		IMemento stateMemento = subProjectMemento.createChild("STATE"); //$NON-NLS-1$
		IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
		IRemoteSubProjectState state = getState();
		// getState is assumed to be non-null. A subproject with no state fails here before
		// anything is written.
		if (state.isOnline())
			stateOfflineMemento.putTextData("false"); //$NON-NLS-1$
		else
			stateOfflineMemento.putTextData("true"); //$NON-NLS-1$
		
		// store subproject members
		List children = null;
		// While the system is connected, getChildren refreshes stale children before they are
		// saved. Offline, the cached list is saved as it is, so no remote access is attempted.
		if (systemImage != null && systemImage.isConnected()) {
			children = getChildren();
		}
		else {
			children = getCachedChildren(); 
		}
		if(children != null) {
			IMemento folderListMemento = subProjectMemento.createChild("FOLDER-LIST"); //$NON-NLS-1$
			IMemento fileListMemento = subProjectMemento.createChild("FILE-LIST"); //$NON-NLS-1$
			// Write out library metadata
			for(int i = 0; i < children.size(); i++) {
				ILZOSResource resource = (ILZOSResource)children.get(i); 
				if(resource instanceof ILZOSPartitionedDataSet) {
					((LZOSPartitionedDataSet)resource).storeIntoXML(folderListMemento);
				} else if(resource instanceof ILZOSSequentialDataSet) {
					((LZOSSequentialDataSet)resource).storeIntoXML(fileListMemento);
				} else if(resource instanceof ILZOSDataSetMember) {
					((LZOSDataSetMember)resource).storeIntoXML(fileListMemento);
				} else {
					LogUtil.log(IStatus.ERROR, "Project contains an unknown resource type: " + resource, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
				}
			}
		}

		// write memento to persistent memory
		IProject persistentProject = getPersistentProject();
		if (persistentProject != null) {
			// create project if necessary
			if( !persistentProject.exists() ){
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IProjectDescription description = workspace.newProjectDescription(persistentProject.getName());
				description.setLocation(null);
				String[] natures = new String[1];
				natures[0] = "com.ibm.ftt.ui.views.project.navigator.remotesubproject"; //$NON-NLS-1$
				description.setNatureIds(natures);
				try {
					persistentProject.create(description, null);
					persistentProject.open(null);
				} catch (CoreException ce) {
					LogUtil.log(IStatus.ERROR, "Caught exception attempting to create IProject: " + ce, "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$
				}
			}
	
			File outputFile = getSubProjectMetadataFile();
			FileWriter outWriter;
			try {
				// If writing fails, the method returns before storing the properties. The writer
				// is never closed, so the buffered contents may not be flushed to the file.
				outWriter = new FileWriter(outputFile);
				Writer writer = new BufferedWriter(outWriter);
				subProjStructMemento.save(writer);
		    } catch (IOException ioe) {
		    	LogUtil.log(IStatus.ERROR, "Caught exception saving project structure: " + ioe, "com.ibm.ftt.projects.zos", ioe); //$NON-NLS-1$
		    	return;
		    }
		}
		
		// Write subproject properties to persistent memory
		storeSubProjectProperties();
	}

	/**
	 * Returns the physical resource of the current state of this subproject.
	 * @return the physical resource, or null if there is no state
	 */
	public IPhysicalResource getPhysicalResource() {
		IRemoteSubProjectState state = getState();
		if(state != null)
			return state.getPhysicalResource();
		else		
			return null;
	}
	
	/**
	 * Sets the physical resource of the current state of this subproject.
	 * @param physicalResource the new physical resource; this may be null
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteSubProjectState state = getState();
		if(state != null)
			state.setPhysicalResource(physicalResource);			
	}
	
	/**
	 * Gets the handle to the system image for which this project
	 * exists.  The project may not be physically connected, but this should be set with a static physical resource
	 * to be able to construct the project from persistent data.
	 * @return the system the project is associated with, or null if no systems are set.
	 */
	public IOSImage getSystem() {
		// systems[0] is read without checking the length, so a zero-length systems array throws
		// instead of returning null.
		if(systems == null) {
			return null;
		}
		return systems[0];
	}
	
	/**
	 * Sets the handle to the system image for which this project exists
	 * and that contains all the resources referenced by this logical project.
	 * If there are any already present resources in this project then 
	 * the system of this project must be the same as the systems
	 * of those resources.
	 *
	 * @param system the system (typically MVS) where resources on this project live
	 */
	public void setSystem(IOSImage system) throws OperationFailedException {
		// Unlike setSystems, this requires every child to be on this exact system, compared by
		// identity. It also subscribes for staleness every time it is called, even when the system
		// is unchanged.
		List members = getCachedChildren();
	
		synchronized(members) {
		
			for(int i = 0; i<members.size(); i++) {
				if(((ILZOSResource)members.get(i)).getSystem() != system) {
					throw new OperationFailedException(
						"Setting the system to one that does not match all the resources already in a " +
						"subproject is not allowed.", "com.ibm.ftt.protects.core",
						536870922);
				}			
			}
		}
		// Enable staleness propagation
		// note - this differs from ProjectSet in that
		// there is a single system - not a list of systems -
		// associated with a subproject
		if (system instanceof ZOSSystemImageImpl) {
			((ZOSSystemImageImpl)system).getResourcePublisher().subscribe(new ZOSLogicalSubProjectSubscription(this));
		}
		systems = new IOSImage[] { system };
	}
	
	public void goOffline() throws OperationFailedException {
		// Take every member offline, then this subproject
		IAbstractResource[] members = members();
		// Members go offline before the subproject itself. If one member throws, the ones before
		// it stay offline and the subproject stays online.
		for (IAbstractResource member:members) {
			ILZOSResource resource = (ILZOSResource)member;
			resource.goOffline();
		}
		getState().goOffline();		
	}

	public void goOnline() throws OperationFailedException {

		// As with goOffline, members switch before the subproject, and a failure partway leaves
		// the states mixed.
		IAbstractResource[] members = members();
		for (IAbstractResource member : members) {
			ILZOSResource resource = (ILZOSResource)member;
			   resource.goOnline();
		}
		getState().goOnline();
	}
	
	protected void setupSOSIProperties(){
		String useSOSI = null;
		IProject project = getPersistentProject();
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
		String hostCp = getDefaultHostCodePage();
		if (hostCp != null) {
			properties.setProperty("SYSTEM.HOSTCP", hostCp); //$NON-NLS-1$
			// A SOSI code page turns SOSI on and is also stored as the SOSI encoding. Any other
			// code page turns SOSI off and clears hostCp, so no encoding is written. With no code
			// page at all, none of the DBCS keys are set.
			if (CodepageUtil.isSOSIEncoding(hostCp))
				useSOSI = "TRUE"; //$NON-NLS-1$
			else {
				useSOSI = "FALSE"; //$NON-NLS-1$
				hostCp = null;
			}
		}
		if (useSOSI != null) {
			properties.setProperty("DBCS.USESOSI", useSOSI); //$NON-NLS-1$
			properties.setProperty("DBCS.USESOSI.DEFAULT", useSOSI); //$NON-NLS-1$
		}
		if (hostCp != null) {
			properties.setProperty("DBCS.SOSIENCODING", hostCp); //$NON-NLS-1$
			properties.setProperty("DBCS.SOSIENCODING.DEFAULT", hostCp); //$NON-NLS-1$
		}
	}
	/**
	 * Returns the default host code page used by this project.
	 * 
	 * @return String the default host code page
	 */
	private String getDefaultHostCodePage() {
		String hostCp = null;
		IOSImage system = getSystem();

		if (system instanceof ZOSSystemImageImpl) {
			IMVSFileMappingRoot mappingRoot = ((ZOSSystemImageImpl) system).getMVSFileSystemImpl().getMappingRoot();
			hostCp = mappingRoot.getDefaultHostCodePage();
		}
		return hostCp;
	}
	
	/**
	 * Creates the counterpart of this subproject in the EFS filesystem.
	 * 
	 * @param pm
	 * 	The progress monitor handle.
	 * @throws CoreException
	 */
	public void createEFSResource(IProgressMonitor pm) throws CoreException {
		LogicalFSUtils.createEFSResource(this, pm);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.impl.logical.AbstractResource#systemRenamed()
	 */
	public void systemRenamed() {
		// Old and new names are the same: the event only tells subscribers to re-read names that
		// depend on the system.
		String name = getName();
		// Publish rename so members can cache this
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, name, name));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String preference = event.getProperty();
		// Only a change to the project sort-order preference is acted on. It fires a type 9 UI
		// event so that views re-sort this subproject.
		if (preference.equals("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.project")) {
			LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(9,this)));

		} 
	}
	
	public void internalRemove() {
		// no longer need to listen
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// Must run before super.internalRemove so the store stops calling back into a removed
		// subproject.
		store.removePropertyChangeListener(this);
		super.internalRemove();
	}
	
	/**
	 * Record that fullPath has been replaced.  It'll be used to determine the proper
	 * behavior if the datasets ever get re-added by name to this subproject
	 * 
	 * @param fullPath
	 */
	public void rememberReplacedFile (IPath fullPath) {
		if (_replacedFiles == null) {
			_replacedFiles = new ReplacedFiles();
		}
		_replacedFiles.addFile(fullPath);
	}
	
	/**
	 * If the datamember corresponding to fullPath is a replaced file, then findMember
	 * will never be able to see it unless it is created fresh now.  This method will
	 * attempt to create this new dataset member via the LogicalResourceFactory so that
	 * findMember will find the new member.
	 * 
	 * @param fullPath
	 */
	public void checkForReplacedFile(IPath fullPath) {
		if (_replacedFiles != null) {
			if (_replacedFiles.contains(fullPath)) {
				// found a hit
				String dataSetNameParm = fullPath.removeLastSegments(1).toString();
				String memberName      = fullPath.lastSegment().toString();
				
				// remove any file extension from the member name
				if (memberName != null) {
					int i = memberName.indexOf('.');
					if (i>-1) {
						// Everything from the first dot onward is dropped, so "MEM.cbl" becomes
						// "MEM".
						memberName = memberName.substring(0,i);
					}
				}
				
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				identifier.setDataSetName(dataSetNameParm);
				identifier.setMemberName(memberName);
				identifier.setSystem(getSystem().getName());
				
				IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
				IPhysicalResource pResource = finder.findPhysicalResource(identifier);

				try {
					ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("zos"); //$NON-NLS-1$
					// this line will attempt to create a new Logical counterpart
					// to the found physical resource
					factory.getLogicalResource(this,pResource);
				} catch (OperationFailedException e) {
					LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#checkForReplacedFile() - Failed to create a new logical resource for overwritten file: " + pResource.getName(), "com.ibm.ftt.projects.zos",e); //$NON-NLS-1$
				}
				
				// remove it so it'll only be re-added once
				_replacedFiles.remove(fullPath);
			}
		}
	}
	
	/**
	 * Set the UserId property for this subproject containing the 
	 * system's userid if online, or "" if not.
	 */
	protected void saveUseridProperty() {
		String key = "USERID";                     //$NON-NLS-1$
		String value = "";                         //$NON-NLS-1$
		// Offline subprojects store an empty user id, so the last online value is not kept.
		if (getState().isOnline()) {
			value = getSystem().getUserId();  
		} 
		manager.setPersistentProperty(this, key, value);		
	}
	
	public boolean isReplacedFile(IPath fullPath) {
		if (_replacedFiles == null) {
			return false;
		}
		return _replacedFiles.contains(fullPath);
	}

	public String getSystemResourceType(){
		return "zos";
	}
}
