/*
 * Models a logical subproject whose contents live in one directory of a remote USS system's HFS
 * tree. setProjectLocation or loadFromXML binds it to a system image and a directory path, and
 * getFolder resolves that path through the system's root into the physical directory and caches
 * it. members and findMember expose the logical children kept in the shared children list,
 * reloading the physical folder first whenever the staleness level is not NOT_STALE. A state
 * object records whether the subproject is online or offline and holds its physical resource.
 * storeIntoXML and loadFromXML persist the name, paths, system name, state and child folders and
 * files through IMemento trees that use the same tag names.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.UssProjectsPlugin;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;

public class LHFSSubProject extends AbstractLogicalSubProject implements ILogicalSubProject {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Returned by getBuildSpec when no spec is stored; it is also the initial value of buildSpec.
	 */
	private static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];
	
	/**
	 * Assigned by setProjectLocation before the systems are set, so it keeps the new image even
	 * when setSystems fails.
	 */
	protected IOSImage fSystem;
    /**
     * HFS path of the backing directory; getFolder and setProjectLocation look it up from the
     * system's root.
     */
    protected IPath fLocation;
	/**
	 * Cached physical directory, filled lazily by getFolder and only when the directory at
	 * fLocation exists, so null means unresolved.
	 */
	protected IHFSDirectory fFolder;
	protected Shell _shell;

	protected static final String[] EMPTY_NATURE_ARRAY = new String[0];
	protected String[] natureIds = EMPTY_NATURE_ARRAY;
	/**
	 * Starts true, so setState, findMember, refresh and setStalenessLevel print their trace lines
	 * to standard output.
	 */
	protected boolean debug = true;
    
	protected LHFSSubProject() {
		super();
	}

	/**
	 * getMembers
	 */
	public List getMembers() {
		// Returns the live children list, not a copy, so changes made through it change this
		// subproject's children.
		return getChildren();
	}
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param newName The name to set.
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * @param newFullPath
	 */
	public void setFullPath(IPath newFullPath) {
		this.fullPath = newFullPath;
	}

	/**
	 * Created on first use so callers never get null; basicGetChildren shares the same field and
	 * therefore the same list.
	 */
	public List<IAbstractResource> getChildren() {
		if (children == null) {
			children = new ArrayList<IAbstractResource>();
		}
		return children;
	}

	public IRemoteProjectState getState() {
		return state;
	}
	
	public IRemoteProjectState basicGetState() {
		return state;
	}
    
	/**
	 * Sets the state and, for an LHFS project state, links it back to this subproject.
	 * @param newState
	 */    
	public void setState(IRemoteProjectState newState) {
		if (debug) {
			System.out.println("LHFSProjectImpl#setStaleness()1: " + newState + "<="+ state);
		}		
		// Replaces any previous state outright; getPhysicalResource and releasePhysicalConnections
		// read through whatever is stored here.
		state = newState;

		// Only LHFSProjectState instances get the back-link to this subproject; other state types
		// are stored as they are.
		if (state instanceof LHFSProjectState) {
			((LHFSProjectState)state).setLogicalResource(this);
		}
	}

	public boolean exists(IPath path) {
		// Resolution goes through findMember, so an empty path gives null here and exists returns
		// false.
		ILogicalResource resource = (ILogicalResource)findMember(path);
		boolean exists = (resource != null);

		return exists;
	}

	/**
	 * findMember
	 */
	public IAdaptable findMember(IPath path) {
		if (debug) System.out.println("LHFSProjectImpl#findMember()1: " + path);
		int segmentCount = path.segmentCount();
		// An empty path yields null rather than the subproject itself.
		if (segmentCount == 0) {
			return null;
		}
		// Walks one segment per pass: a matching directory becomes the container for the next
		// segment, and a matching file ends the search. For "src/a.c" the first pass stops on
		// directory "src", the second finds file "a.c" with i + 1 == 2 and returns it; for "a.c/x"
		// the file matches on the first segment, which is not the last, so null is returned.
		IAdaptable current = this;
		for (int i = 0; i < segmentCount; i++) {
			if (current instanceof ILogicalContainer) {
				// Calling members() on a stale container reloads it first, so a lookup can trigger
				// a remote refresh.
				IAdaptable children[] = ((ILogicalContainer)current).members();
				// The loop has no exit condition of its own; it ends either through the j >= jmax
				// check, which returns null, or through the break taken on a matching directory.
				for (int j=0, jmax=children.length; ; j++) {
					if (j >= jmax) {
						if (debug) System.out.println("LHFSProjectImpl#findMember()4: " + path + " not found");
						return null;
					}
					// current is overwritten with each child it inspects, so a child that is
					// neither a directory nor a file is skipped and the scan continues.
					current = children[j];
					if (current instanceof LHFSDirectory) {
						if (((LHFSDirectory) children[j]).getName().equals(path.segment(i))) {
							break;
						}
					} 
					else if (current instanceof LHFSFile) {
						if (((LHFSFile) children[j]).getName().equals(path.segment(i))) {
							if (i + 1 == segmentCount) {
								if (debug) System.out.println("LHFSProjectImpl#findMember()2: " + path + " " + current);
								return current;
							}
							if (debug) System.out.println("LHFSProjectImpl#findMember()3: " + path + " not found");
							return null;
						}
					}
				}
			}
			else if (((LHFSFile) current).getName().equals(path.segment(i))) {
				if (i + 1 == segmentCount) {
					if (debug) System.out.println("LHFSProjectImpl#findMember()5: " + path + " " + current);
					return current;
				}
				if (debug) System.out.println("LHFSProjectImpl#findMember()6: " + path + " not found");
				return null;
			}
		}
		// Reached when the last segment named a directory, which is then returned; for "src" alone
		// the result is the "src" directory.
		if (debug) System.out.println("LHFSProjectImpl#findMember()7: " + path + " " + current);
		return current;
	}

	/**
	 * Searches only direct children and compares names case-sensitively, unlike contains, which
	 * ignores case.
	 */
	public IAdaptable findMember(String name) {
		IAdaptable[] children = members();
		for (int j=0, jmax=children.length; j<jmax; j++) {
			if (((ILogicalResource) children[j]).getName().equals(name)) {
				return children[j];
			}
		}
		return null;
	}

	/**
	 * @return members
	 */ 
	public IAdaptable[] members() {		
		if (getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
			// The physical folder is resolved first; without one there is nothing to reload from,
			// so an empty array is returned and the level stays stale for a later call.
			if (getFolder() == null) {
				return new IAdaptable[0];
			}
			// The level is cleared before the reload; setStalenessLevel also clears the stale flag
			// on the physical folder, so the refresh that follows runs on a folder that getFolder
			// has just resolved.
			setStalenessLevel(IProjectCoreConstants.NOT_STALE);
			fFolder.refresh(IResource.DEPTH_INFINITE, null);
		}
		// Returns a new array, so callers cannot change the children list through it.
		IAdaptable[] array = getChildren().toArray(new IAdaptable[0]);
		return array;
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// Without force nothing physical is deleted; either way the subproject is removed from its
		// logical parent. The loop deletes the directory's children, not the directory itself.
		if (force) {
			IHFSDirectory dir = getFolder();
			List members = dir.getChildren();
			for (Iterator it = members.iterator(); it.hasNext();) {
				IHFSResource res = (IHFSResource) it.next();
				try {
					((IPhysicalResource) res).delete(force, monitor);
				} catch (OperationFailedException e) {
					String msg = NLS.bind("LHFSSubProjectImpl#delete - OperationFailedException was caught when deleting {0}. Parent subproject is {1}", res.getName(), getName());
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				} 
			}
		}
		
		// Remove this subproject from its logical parent
		ILogicalContainer project = getLogicalParent();
		project.removeMember(this);
	}

	public void rename(String newName) {
		// The comparison is case-sensitive, so a change only in case still counts as a rename.
		if (!newName.equals(getName())) {
			// The old path is taken before setName so the property manager can move properties
			// stored under that path.
			IPath oldPath = getFullPath();

			setName(newName);

			LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager) LogicalPropertyManager.getManager();
			lPropertyMgr.renamePersistentProperties(this, oldPath);
		}
	}
	
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		// Moving a subproject is not supported and always throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * A match is by name without regard to case, so "Src" is reported as contained when a child
	 * "src" exists; a null resource or a null name always gives false.
	 */
	public boolean contains(ILogicalResource resource) {
		List children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			if (resource != null && resource.getName() != null
					&& resource.getName().equalsIgnoreCase(((ILogicalResource) children.get(i)).getName())) {
				return true; 
			}
		}
		return false;
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		// Copying a subproject is not supported and always throws.
		throw new UnsupportedOperationException();
	}

	/*
	 * Adds the member and fires a child-added event.
	 */
	public void addMember(ILogicalResource newMember) throws OperationFailedException {
		// A member whose name already matches a child, ignoring case, is dropped silently and no
		// event is fired.
		if (contains(newMember)) {
			// return with no error message
			return;
		}
		getChildren().add(newMember);

		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory
				.getSingleton();
		// The ADD event is fired after the list is updated, so listeners see the new child among
		// the members.
		registry.fireEvent(new LogicalEvent(
				LogicalEvent.ADD,
				newMember));
	}

	public String toString() {
		// May return null, since name starts out null until setName or loadFromXML sets it.
		return name;
	}

	public ILogicalContainer getLogicalParent() {
		return project;
	}

	public void setLogicalParent(ILogicalContainer newParent) {
		super.setLogicalParent(newParent);
	}

	public void refresh(int depth, org.eclipse.core.runtime.IProgressMonitor monitor) {
		if (debug) {
			System.out.println("LHFSProjectImpl#refresh()1: " + getFullPath() + " " + depth);
		}
		// Uses fFolder directly rather than getFolder, so the folder must already be resolved or
		// the iteration below fails.
		ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("uss");
		AbstractLHFSResource lres = null;
		LHFSSubProject project = this;
		Iterator it = fFolder.getChildren().iterator();
		for (; it.hasNext();) {
			IHFSResource res = (IHFSResource) it.next();
			try {
				// For each physical child the "uss" factory supplies the logical resource under
				// this subproject, and its name is set to the physical name.
				lres = (AbstractLHFSResource) factory.getLogicalResource((ILogicalContainer) project, res);
				lres.setName(res.getName());
				// Depth 2 is passed down unchanged, so every level below is refreshed; any other
				// positive depth is reduced by one, so depth 1 refreshes subdirectories with depth
				// 0, which stops there.
				if (res instanceof IHFSDirectory && depth > 0) {
					((LHFSDirectory)lres).refresh(depth == 2 ? 2: depth - 1, monitor);
				}
			} catch (OperationFailedException e) {
			}
		}
		if (debug) {
			System.out.println("LHFSProjectImpl#refresh()2: " + getFullPath() + " " + depth);
		}
	}

	public void releasePhysicalConnections() {
		IRemoteProjectState state = getState();
		if (state != null) {
			// An online state keeps its physical resource; only an offline state has it cleared.
			if (!state.isOnline()) { // leave the physical connection alone if it is in online state
				((IRemoteProjectOfflineState)state).setPhysicalResource(null);
			}
			// Also has to release the physical resource for its children
			List children = basicGetChildren();
			for (int i = 0; i < children.size(); i++) {
				((ILogicalResource) children.get(i)).releasePhysicalConnections();
			}
		}
	}
	/**
	 * The cached value of the '{@link #getChildren() <em>Children</em>}'
	 * attribute list.
	 * @see #getChildren()
	 */
	protected List children = null;

	protected IRemoteProjectState state = null;

	protected boolean _refreshing = false;

	/**
	 * Same lazily created list as getChildren, returned without the generic type.
	 */
	public List basicGetChildren() {
		if (children == null) {
			children = new ArrayList();
		}
		return children;
	}

	public Object getAdapter(Class adapterType) {
		// Adapters come from the platform adapter manager rather than from this class.
		return Platform.getAdapterManager().getAdapter(this, adapterType);
	}

	/**
	 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	/**
	 * Call order matters: the systems are set first, and a failure there is logged and rethrown
	 * before fLocation or the state change.
	 */
	public void setProjectLocation(IOSImage system, IPath location, String string) throws OperationFailedException {
		fSystem = system;
        try {
            setSystems(new IOSImage[] { system });
        } catch (OperationFailedException oe) {
			String msg = NLS.bind("LHFSSubProjectImpl#setProjectLocation - OperationFailedException was caught when setting systems to subproject {0}", getName());
			LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID, oe);
			throw oe;
	    }
		fLocation = location;

		// set the default state to online
		LHFSProjectOnlineState state = USSLogicalResourceUtility.createLHFSProjectOnlineState();
		state.setOnline(true);
		this.setState(state);

		// When a folder is already cached it is dropped instead of resolved, so after a second
		// call getFolder looks the directory up again from the new fLocation.
		if (fFolder == null) {
			IHFSRoot root = (IHFSRoot)((IUSSSystem)fSystem).getRoot();
            ISubSystem ss = (ISubSystem) system.getSystemImplementation();
            if (ss == null) {
            	ss = PBResourceUssUtils.getFileSubSystem(system);
            }
			IHFSDirectory dir = (IHFSDirectory)root.findMember(fLocation);
			// A directory that does not exist leaves fFolder null, and getFolder retries the
			// lookup later.
			if (dir.exists()) {
				fFolder = dir;
				int depth = 2;
				IProgressMonitor monitor = null;
				// The directory is marked stale before the depth-2 refresh so its contents are
				// reloaded rather than served from cache.
				fFolder.setStale(true);
				fFolder.refresh(depth, monitor);
			}
		}
		else {
			fFolder = null;
		}
	}
    public IPath getLocation() {
        return fLocation;
    }
	
	public void basicSetLocation(IPath location) {
		// Sets the path only; the folder is resolved later by getFolder.
		this.fLocation = location;
	}

	public IOSImage[] getSystems() {
		return basicGetSystems();
	}

	public IOSImage[] basicGetSystems() {
		return systems;
	}

	public IHFSDirectory getFolder() {
		// Only the first system image is used. The directory is cached only when it exists, so a
		// missing directory gives null and the next call looks it up again.
		if (fFolder == null) {
			IOSImage[] systems = getSystems();
			IOSImage systemImage = null;
			if (systems != null) {
				systemImage = systems[0];
			}
			else {
				System.out.println("LHFSSubProjectImpl#getFolder() -- system is null.");
			}
			IUSSSystem system = (IUSSSystem) systemImage;
			if (system == null) {
				System.out.println("LHFSProjectImpl::getFolder - System has not been set for the project.");
				return null;
			}
			IHFSRoot root = (IHFSRoot) system.getRoot();
			ISubSystem ss = (ISubSystem) system.getSystemImplementation();
            if (ss == null) {
            	ss = PBResourceUssUtils.getFileSubSystem(system);
            }
            IHFSDirectory dir = (IHFSDirectory)root.findMember(fLocation);
            if (dir.exists()) {
    			fFolder = dir;
    			int depth = IResource.DEPTH_ONE;
    			IProgressMonitor monitor = null;
    			// A first resolution loads just one level, unlike setProjectLocation, which marks
    			// the folder stale and refreshes to depth 2.
    			fFolder.refresh(depth, monitor);
            }
		}
		return fFolder;
	}

	/**
	 * The physical resource lives in the state object, so it is null whenever no state is set.
	 */
	public IPhysicalResource getPhysicalResource() {
		IRemoteProjectState state = getState();
		if (state != null) {
			return state.getPhysicalResource();
		}
		return null;
	}
	/**
	 * Without a state the new resource is silently ignored.
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteProjectState state = getState();
		if (state != null) {
			state.setPhysicalResource(physicalResource);
		}
	}
	
	/**
	 * Returns a Shell to parent other windows.
	 * <p>
	 * The cached shell is returned unless it is missing or disposed, in which case
	 * SystemBasePlugin.getActiveWorkbenchShell() is asked for one.
	 *
	 * @return Shell to use, or null.
	 */
	public Shell getShell() {
		if (_shell == null || _shell.isDisposed())
			_shell = SystemBasePlugin.getActiveWorkbenchShell();
			
		return _shell;
	}

	/**
	 * Get a list of build commands specified for this project.
	 * An empty list indicates no build commands.
	 *
	 * @return a list of build commands
	 * @see IBuildCommand
	 */
	public IBuildCommand[] getBuildSpec() {
		// The stored array is returned itself, not a copy, so changes to it change this
		// subproject's build spec.
		IBuildCommand[] oldCommands = buildSpec;

		// return an empty array when no build spec is set
		if (oldCommands == null)
			return EMPTY_COMMAND_ARRAY;

		return oldCommands;
	}
	
	/**
	 * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
	 * @see #getBuildSpec()
	 */
	protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
	 * @see #getBuildSpec()
	 */
	protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

	/**
	 * @param value IBuildCommand[] 
	 */	
	public void setBuildSpec(IBuildCommand[] value) {
		// A null spec is rejected with an IllegalArgumentException; an empty array is used to
		// clear the spec instead.
		Assert.isLegal(value != null);
		buildSpec = value;
	}
	
	/**
	 * Create a new empty build command.
	 * Command does not become part of receiver's build spec until
	 * <code>#setBuildSpec</code> is called.
	 *
	 * @return a build command
	 * @see #getBuildSpec
	 * @see #setBuildSpec
	 */
	public IBuildCommand newCommand() {
		return new LogicalProjectBuildCommand();
	}

	/**
	 * The cached value of the '{@link #getSystems() <em>Systems</em>}'
	 * attribute array.
	 * @see #getSystems()
	 */
	protected IOSImage[] systems = null;

	public void loadFromXML(IMemento projectMemento) throws ProjectDefinitionException {
		IMemento projNameMemento, projFullPathMemento, systemNameMemento, systemMemento, projPhysicalPathMemento;
		IMemento stateMemento, stateOfflineMemento, offlineMemento, offlinePathMemento;
		IMemento folderListMemento, fileListMemento, folderTypeMemento, fileTypeMemento;

		// A missing name or full path only prints a message; SYSTEM and SYSTEM-NAME are required
		// and their absence throws ProjectDefinitionException.
		projNameMemento = projectMemento.getChild("PROJECT-NAME");
		if (projNameMemento != null && projNameMemento.getTextData() != null) {
			setName(projNameMemento.getTextData());
		} else {
			System.out.println("LHFSProjectImpl:: loadFromXML - No name for project.");
		}

        projFullPathMemento = projectMemento.getChild("PROJECT-FULL-PATH");
		if (projFullPathMemento != null && projFullPathMemento.getTextData() != null) {
			setFullPath(new Path(projFullPathMemento.getTextData()));
		} else {
			System.out.println("LHFSProjectImpl:: loadFromXML - No path for project.");
		}

		systemMemento = projectMemento.getChild("SYSTEM");
		// Both SYSTEM's own text data and its SYSTEM-NAME text must be non-null, otherwise the
		// else branches below log the problem and throw.
		if (systemMemento != null && systemMemento.getTextData() != null) {
			systemNameMemento = systemMemento.getChild("SYSTEM-NAME");
			if (systemNameMemento != null && systemNameMemento.getTextData() != null) {
				/**
				 * We need to have the system objects previously loaded.
				 */
				Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
				// System names are compared without regard to case and the first match wins; when
				// nothing matches, the systems stay unset and loading continues.
				for (int j = 0; j < systems.length; j++) {
					if (systemNameMemento.getTextData().equalsIgnoreCase(((IUSSSystem)systems[j]).getName())) {
						// set the systems
				        try {
				            setSystems(new IOSImage[] { (IUSSSystem)systems[j] });
				        } catch (OperationFailedException oe) {
							String msg = NLS.bind("LZOSSubProjectImpl#loadFromXML - OperationFailedException was caught when setting systems to subproject {0}.  The subproject will not be loaded", getName());
							LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID, oe);
							throw new ProjectDefinitionException(NLS.bind("Failed to set systems to subproject ''{0}''", getName()), oe);
				        }
						break;
					}
				}
				projPhysicalPathMemento = projectMemento.getChild("PROJECT-PHYSICAL-PATH");
				if (projPhysicalPathMemento != null && projPhysicalPathMemento.getTextData() != null) {
					basicSetLocation(new Path(projPhysicalPathMemento.getTextData()));
				} else {
					System.out.println("LHFSProjectImpl:: loadFromXML - No physical path for project.");
				}

				// STATE and STATE-IS-OFFLINE are read without null checks, so they must be
				// present. Only "false", ignoring case, gives an online state; any other text is
				// treated as offline.
				stateMemento = projectMemento.getChild("STATE");
				stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE");
				if (stateOfflineMemento.getTextData().equalsIgnoreCase("false")) {
					LHFSProjectOnlineState onState = USSLogicalResourceUtility.createLHFSProjectOnlineState();
					onState.setOnline(true);
					setState(onState);
				}
				else {
					LHFSProjectOfflineState offState = USSLogicalResourceUtility.createLHFSProjectOfflineState();
					offState.setOnline(false);
					offlineMemento = projectMemento.getChild("PROJECT-OFFLINE");
					offlinePathMemento = offlineMemento.getChild("PROJECT-FULL-PATH");
					String path = offlinePathMemento.getTextData();
					if (path != null) {
						// find the project.
						offState.setPhysicalResource(PBProjectUtils.iResourceToIPhysicalResource(ResourcesPlugin.getWorkspace().getRoot()
						.getProject(path)));
					}
					this.setState(offState);
				}

				folderListMemento = projectMemento.getChild("FOLDER-LIST");
				if (folderListMemento != null) {
					IMemento[] folderMementos = folderListMemento.getChildren("FOLDER");
					for (int k = 0; k < folderMementos.length; k++) {
						if (folderMementos[k] != null) {
							folderTypeMemento = folderMementos[k].getChild("FOLDER-TYPE");
							// Only folders of type "hfs-folder" are loaded; each is linked to this
							// subproject before its own loadFromXML runs.
							if (folderTypeMemento.getTextData().equalsIgnoreCase("hfs-folder")) {
								LHFSDirectory resource = USSLogicalResourceUtility.createLHFSDirectory();
								resource.setSubProject(this);
								resource.loadFromXML(folderMementos[k]);
								// Going through addMember drops names that are duplicates ignoring
								// case, fires an ADD event per folder, and a failure skips just
								// that folder.
								try {
									this.addMember(resource);
								} catch (OperationFailedException e) {
								}
							}
						}
					}
				}

				fileListMemento = projectMemento.getChild("FILE-LIST");
				if (fileListMemento != null) {
					IMemento[] fileMementos = fileListMemento.getChildren("FILE");
					for (int l = 0; l < fileMementos.length; l++) {
						if (fileMementos[l] != null) {
							fileTypeMemento = fileMementos[l].getChild("FILE-TYPE");
							// Only "hfs-file" entries create logical files; "pds-member" and any
							// other type are skipped.
							if (fileTypeMemento.getTextData().equalsIgnoreCase("hfs-file")) {
								LHFSFile resource = null;
								resource = USSLogicalResourceUtility.createLHFSFile();
								resource.setSubProject(this);
								resource.loadFromXML(fileMementos[l]);
								try {
									this.addMember(resource);
								} catch (OperationFailedException e) {
								}
							} else if (fileTypeMemento.getTextData().equalsIgnoreCase("pds-member")) {
								// nothing is loaded for PDS members
							}
						}
					}
				}
				
			} else {
				String msg = NLS.bind("LHFSSubProjectImpl#loadFromXML - The SYSTEM-NAME tag for subproject {0} is missing or has a null value.  The subproject will not be loaded", getName());
				LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID);
				throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_name_not_found, getName()), null);
			}
		} else {
			String msg = NLS.bind("LHFSSubProjectImpl#loadFromXML - The SYSTEM tag for subproject {0} is missing or misspelled.  The subproject will not be loaded", getName());
			LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID);
			throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_not_found, getName()), null);
		}

	}

	public void storeIntoXML(IMemento projectListMemento) {
		IMemento projMemento, projNameMemento, projFullPathMemento, systemNameMemento, systemMemento, projPhysicalPathMemento, projTypeMemento;
		IMemento stateMemento, stateOfflineMemento, offlineMemento, offlinePathMemento;

		// Each subproject is written as a new PROJECT child; null name and paths are stored as
		// empty strings, so they read back as present but empty.
		projMemento = projectListMemento.createChild("PROJECT");
		projNameMemento = projMemento.createChild("PROJECT-NAME");
		projNameMemento.putTextData(this.getName() != null ? this.getName() : "");
		projFullPathMemento = projMemento
				.createChild("PROJECT-FULL-PATH");
		projFullPathMemento.putTextData(this.getFullPath() != null ? this.getFullPath().toString() : "");
		projPhysicalPathMemento = projMemento.createChild("PROJECT-PHYSICAL-PATH");
		projPhysicalPathMemento.putTextData(this.getLocation() != null ? this.getLocation().toString() : "");
		projTypeMemento = projMemento.createChild("PROJECT-TYPE");
		projTypeMemento.putTextData("hfs-project");

		systemMemento = projMemento.createChild("SYSTEM");
		// Only the first system image is written; with no system the SYSTEM-NAME text is empty,
		// and loadFromXML will then find no matching system.
		IOSImage[] systems = getSystems();
		IOSImage systemImage = null;
		if (systems != null) {
			systemImage = systems[0];
		}
		else {
			System.out.println("PBBMSSettingPropertyPage#performDefaults() -- system is null.");
		}
		IUSSSystem system = (IUSSSystem) systemImage;
		systemNameMemento = systemMemento.createChild("SYSTEM-NAME");
		systemNameMemento.putTextData(system != null && system.getName() != null ? system.getName() : "");
		// SYSTEM-TYPE is written as an empty element.
		systemMemento.createChild("SYSTEM-TYPE");
				
		stateMemento = projMemento.createChild("STATE");
		stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE");
		// The state is dereferenced without a null check, so a state must be set before saving;
		// the "false"/"true" text matches what loadFromXML tests.
		IRemoteProjectState state = getState();
		if (state.isOnline()) {
			stateOfflineMemento.putTextData("false");
		}
		else { // in offline status
			stateOfflineMemento.putTextData("true");
			IRemoteProjectOfflineState offlineState = (IRemoteProjectOfflineState)state;
			offlineMemento = projMemento.createChild("PROJECT-OFFLINE");
			offlinePathMemento = offlineMemento.createChild("PROJECT-FULL-PATH");
			// The offline path text is written only when a physical resource is present; otherwise
			// the element is left without text.
			if (offlineState.getPhysicalResource() != null)
				offlinePathMemento.putTextData(offlineState.getPhysicalResource().getFullPath().toString());		
		}
		
		// getChildren never returns null, so FOLDER-LIST and FILE-LIST are always written, empty
		// when there are no children.
		List children = getChildren();
		if (children != null) {
			IMemento folderListMemento = projMemento.createChild("FOLDER-LIST");
			IMemento fileListMemento = projMemento.createChild("FILE-LIST");
			for (int i = 0; i < children.size(); i++) { 
				// Directories go to FOLDER-LIST and files to FILE-LIST, matching the lists
				// loadFromXML reads; any other resource is only printed and not saved.
				AbstractLHFSResource resource = (AbstractLHFSResource) children.get(i);
				if (resource instanceof LHFSDirectory) {
					((LHFSDirectory)resource).storeIntoXML(folderListMemento);
				}else if (resource instanceof LHFSFile) {
					((LHFSFile)resource).storeIntoXML(fileListMemento);
				}else
					System.out.println("LHFSProjectImpl:: loadFromXML - Project contains an unknown resource type: " + resource);
			}
		}
	}

	/**
	 * Starts stale, so the first members() call resolves and reloads the physical folder.
	 */
	protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE;
	public int getStalenessLevel() {
		return _stale;
	}

	/**
	 * The level is mirrored onto the physical folder: NOT_STALE clears its stale flag and any
	 * other value sets it. This resolves the folder through getFolder, which must succeed here.
	 */
	public void setStalenessLevel(int stale) {
		if (debug) {
			System.out.println("LHFSProjectImple#setStalenessLevel(): " + _stale + " <== " + stale);
		}
		_stale = stale;
		if (stale == IProjectCoreConstants.NOT_STALE) {
			((HFSDirectory) getFolder()).setStale(false);
		} else {
			((HFSDirectory) getFolder()).setStale(true);
		}
	}

	public boolean equals(Object object) {
		// Equality compares only names, without regard to case, against any logical subproject,
		// not just this class.
		if (!(object instanceof ILogicalSubProject)) {
			return false;
		}
		ILogicalSubProject project = (ILogicalSubProject) object;
		return getName().equalsIgnoreCase(project.getName());
	}
	
	public boolean isRefreshing(){
		// Always reports that no refresh is in progress.
		return false;
	}
	
	private IResourcePublisher fResourcePublisher;
	public IResourcePublisher getResourcePublisher() {
		// Created on first request and kept for the life of this subproject.
		if (fResourcePublisher == null)
			fResourcePublisher = new ResourcePublisher();
		return fResourcePublisher;
	}

	public String getResourceType() {
		// Fixed type keys: this one identifies the subproject, and getSystemResourceType names
		// "uss" systems.
		return "LOGICAL_HFS_SUBPROJECT";
	}
	
	public String getSystemResourceType() {
		return "uss";
	}
}
