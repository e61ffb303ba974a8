package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileIOException;
import org.eclipse.rse.services.files.RemoteFileSecurityException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.actions.DisplaySystemMessageAction;
import org.eclipse.swt.widgets.Display;

/**
 * An implementation of <b>Directory.</b>
 */
public class HFSDirectory extends AbstractPhysicalResource implements IHFSDirectory
{

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 0000-X00, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	protected IRemoteFile referent;
	protected SystemRemoteChangeEvent remoteEvent;
	protected boolean debug = true;
	private IOSImage system = null;
	protected boolean _refreshing = false;

	
	protected HFSDirectory() {
		super();
	}

	public Object getAdapter(Class adapter) {
		// delegate
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' containment reference.
	 *
	 */
	protected IResourceAttributes attributes = null;

	/**
	 * Returns the value of the '<em><b>Attributes</b></em>' containment reference.
	 *
	 * @return the value of the '<em>Attributes</em>' containment reference.
	 */
	public IResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * Sets the value of the '{@link IHFSDirectory#getAttributes <em>Attributes</em>}' containment reference.
	 *
	 * @param newAttributes the new value of the '<em>Attributes</em>' containment reference.
	 */
	public void setAttributes(IResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			attributes = newAttributes;	
		}
	}



	/**
	 * Returns the value of the '<em><b>Directory</b></em>' container reference.
	 * @return the value of the '<em>Directory</em>' container reference.
	 */
	public IHFSDirectory getDirectory() {
		return (IHFSDirectory)getContainer();
	}

	/**
	 * Sets the value of the '{@link IHFSDirectory#getDirectory <em>Directory</em>}' container reference.
	 *
	 * @param newDirectory the new value of the '<em>Directory</em>' container reference.
	 */
	public void setDirectory(IHFSDirectory newDirectory) {
		setContainer(newDirectory); 
	}

	/**
	 * Returns the value of the '<em><b>Root</b></em>' reference.
	 * @return the value of the '<em>Root</em>' reference.
	 */
	public IHFSRoot getRoot() {
	    return (IHFSRoot)super.getRoot();
	}

	/**
	 * Sets the value of the '{@link IHFSDirectory#getRoot <em>Root</em>}' reference.
	 *
	 * @param newRoot the new value of the '<em>Root</em>' reference.
	 */
	public void setRoot(IHFSRoot newRoot) {
		super.setRoot(newRoot);
	}

	
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 *
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 *
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 *
	 * @return the value of the '<em>Name</em>' attribute.
	 */
	public String getName() {
	    // When a referent is set, its name takes precedence over the name stored here, so setName
	    // does not change the value getName returns.
	    if (referent != null)
	    	return referent.getName();
	    return name;
	}

	/**
	 * Sets the value of the '{@link IHFSDirectory#getName <em>Name</em>}' attribute.
	 *
	 * @param newName the new value of the '<em>Name</em>' attribute.
	 */
	public void setName(String newName) {
	    String oldName = name;
		name = newName;
		// Event type 2 marks a rename and carries both the old name and the new one.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName)); //renamed
	}
	
	/**
     * Returns the children of this directory, refreshing them first when the
     * referent is missing or stale.
     *
     * @return the children of this directory.
     */
	@Override
	 public List<IAbstractResource> getChildren() {
		 IProgressMonitor monitor = null;
		 IRemoteFile remoteFile = getReferent();
		 // The _refreshing check stops recursion: refresh() itself calls getChildren(), which
		 // would otherwise start another refresh of the same directory.
		 if (!_refreshing && ((remoteFile == null) || (remoteFile.isStale()))) {
			 refresh(1, monitor);
		 }
		 return super.getChildren();
	}

	public boolean exists(IPath path)
	{
		IHFSRoot root = PBResourceUssUtils.getRoot(this);
	    IUSSSystem system = (IUSSSystem)((root != null) ? root.getSystem() : getSystem());
		// The remote file is looked up directly, because findMember returns a converted HFS
		// resource rather than a remote file.
		IRemoteFile remote = PBResourceUssUtils.findResource(system, getFullPath().append(path));
		if (remote != null)
			return remote.exists();
		return false;
	}

	public IAdaptable findMember(IPath path)
	{
		IHFSRoot root = PBResourceUssUtils.getRoot(this);
	    IUSSSystem system = (IUSSSystem)((root != null) ? root.getSystem() : getSystem());
	    // The path is taken relative to this directory, for example "/u/a" with "b/c" gives
	    // "/u/a/b/c".
	    IRemoteFile resource = PBResourceUssUtils.findResource(system, getFullPath().append(path));
	    if (resource == null)
	    	return null;
	    IHFSResource res = PBResourceUssUtils.convertResource(this, resource);
	    if (debug)
	    	System.out.println("HFSDirectoryImpl#findMember(): " + getFullPath() + " " + path + " " + res); //$NON-NLS-1$ //$NON-NLS-2$
	    return res;
	}

	public IAdaptable findMember(String name)
	{
		IPath path = new Path(name);
		return findMember(path);
	}	
	
	public IAdaptable[] members()
	{
		if (debug)
			System.out.println("HFSDirectoryImpl#members()1: " + getFullPath()); //$NON-NLS-1$
		Object[] children = (getChildren()).toArray();
		IAdaptable[] adaptChildren = new IAdaptable[children.length];
		for (int i = 0; i < children.length; i++){
			adaptChildren[i] = (IAdaptable)children[i];
		}
		if (debug)
			System.out.println("HFSDirectoryImpl#members()2: " + getFullPath() + " " + children.length); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return adaptChildren;
	}

	/**
    * Copies this directory to the given destination using the copy manager registered
    * for the USS and destination resource types, then copies the persistent properties.
    * 
    * @param destination the copy destination.
    * @param force whether existing resources may be overwritten.
    * @param monitor the progress monitor
    * @throws OperationFailedException if the copy fails.
    */
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		// The source type is fixed as "uss" here, while move() uses getSystemResourceType(); both
		// give "uss".
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("uss", destination.getSystemResourceType()); //$NON-NLS-1$
		copyManager.copy(this, destination, force, monitor);
		
		// Copy Persistent Property
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination);
	}

	/**
    * Copies this directory to the given destination under the given name.
    */
	public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("uss", destination.getSystemResourceType()); //$NON-NLS-1$
		copyManager.copy(this, destination, name, force, monitor);
		
		// Copy Persistent Property
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
	}

	/**
     * Deletes this directory on the remote system, removes its persistent properties and
     * removes it from its parent directory. Errors of the remote delete are logged and leave the
     * directory in place.
     * 
     * @param monitor
     * <code>IProgressMonitor</code> the progress monitor callback.
     */
	@Override
	public void delete(boolean force, IProgressMonitor monitor) {
		// Event 3 is published before anything is deleted, and event 1 after the directory has
		// been removed from its parent.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
		
        IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot(this).getSystem();
        IPath path = PBResourceUssUtils.getPath(this);
        IRemoteFile resource = PBResourceUssUtils.findResource(system, path);
        // If the remote directory cannot be found, the method returns at once: the model child,
        // the persistent properties and the final event are all left as they are.
        if (resource == null) {
            return;
        }
        RemoteFileSubSystem subsystem = (RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system);
        
        try{
        	subsystem.delete(resource, monitor);
    		// delete pp
    		PhysicalPropertyManager.getManager().deletePersistentProperties(this);
        }
        catch(SystemMessageException rfe){
        	SystemBasePlugin.logError("HFS file delete() error", rfe); //$NON-NLS-1$
        	return;
        }

        // The parent's getChildren() may refresh the parent first, because it refreshes when the
        // parent's referent is missing or stale. A directory held by the root leaves the root.
        if (getDirectory() != null)
        	getDirectory().getChildren().remove(this);
        else
        	PBResourceUssUtils.getRoot(this).getChildren().remove(this);
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, null, null));
	}

	public boolean exists()
	{
		 IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		 IPath path = PBResourceUssUtils.getPath(this);
		 IRemoteFile file = PBResourceUssUtils.getResource(system, path); 
		 if (file == null)
		 	return false;
		 return file.exists();
	}

	public IPath getFullPath()
	{
		// A referent gives the absolute remote path, made rooted by appending it to "/"; without
		// one, the path is worked out from the model.
		if (referent != null)
		{
			IPath path = Path.ROOT;
			IPath fullPath = path.append(referent.getAbsolutePath());
			return fullPath;
		}
		else 
		{
			IPath path = PBResourceUssUtils.getPath(this); 
			return path;		
		}
	}

	public List getMembers()
	{
		return getChildren();
	}

	/**
    * Returns the last modification time of this directory on the remote system.
    * 
    * @return the last modification time, or 0 if the remote directory does not exist.
    */
	
	public long getModificationStamp()
	{
		// When a referent is set, its cached modification time is returned without asking the
		// remote system.
		if (referent != null)
			return referent.getLastModified();
		IUSSSystem system =  (IUSSSystem) getSystem();
		IRemoteFile resource = PBResourceUssUtils.getResource(system, getFullPath());
		// Stays 0 when the remote directory is not found or does not exist.
		long time = 0;
		if ((resource != null) && (resource.exists()))
			time = resource.getLastModified(); 
		return time;
	}

	/**
    * Not supported.
    * 
    * @throws UnsupportedOperationException always
    */
	public long getModificationStamp(boolean force)
	{
		throw new UnsupportedOperationException();
	}

	public IContainer getParent()
	{
		IContainer container = getDirectory();
		return container;
	}

	/**
    * Moves this directory to the given destination using the copy manager registered
    * for this and the destination resource type, then moves the persistent properties.
    * 
    * @param destination the move destination.
    * @param force whether existing resources may be overwritten.
    * @param monitor the progress monitor
    */
	public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor)
	{
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager(getSystemResourceType(), destination.getSystemResourceType());
		copyManager.move(this, destination, force, monitor);

		// Move Persistent Property
		PhysicalPropertyManager.getManager().movePersistentProperties(this, destination);
	}

	/**
	 * Reloads the children of this directory from the remote system when the referent
	 * is missing or stale.
	 * 
	 * @param depth
	 * @param monitor
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// The flag is cleared in the finally block, so an exception while loading members never
		// leaves the directory stuck in the refreshing state, where getChildren() would stop
		// refreshing it.
		if(!_refreshing){
			try {
				_refreshing = true;
				if (debug)
					System.out.println("HFSDirectoryImpl#refresh()1: " + getFullPath()); //$NON-NLS-1$
				// With no referent, the remote file is looked up and the load always continues;
				// with a fresh referent the method returns before anything is loaded.
				if (getReferent() == null) {
					IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getSystem(this);
					IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, getFullPath());
					setReferent(remoteFile);
				} else if (!getReferent().isStale())
					return; // not stale
									
				// update stale state
				if (getReferent() != null)
					getReferent().markStale(false); //mark not stale
				
				IRemoteFile[] resources = PBResourceUssUtils.getMembers(this);
				// syncUpUssModel adds the new members and drops the vanished ones; the loop below
				// points every member's model resource at its current remote file.
				syncUpUssModel(resources);
				for (int i = 0; (resources != null) && (i < resources.length); i++) {
					IRemoteFile memberObj = resources[i];			
					updateModel(memberObj);
				}
			}
			finally {
				_refreshing = false;
			}
		}
	}
	
	/**
	 * @see com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory#isRefreshing()
	 */
	public boolean isRefreshing() {
		return _refreshing;
	}

	/**
	 * Sets the last modification time of this directory on the remote system
	 * to the current time.
	 * 
	 * @param monitor the progress monitor
	 */
	
	public void touch(IProgressMonitor monitor) {
		IUSSSystem system = (IUSSSystem) getSystem();
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system);	
		try {
			// Get directory abstract
			IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, getFullPath());
			long newDate = PBResourceUssUtils.getTime();		
			subsystem.setLastModified(remoteFile, newDate, monitor);
		}
		catch(SystemMessageException rfe){
			SystemBasePlugin.logError("HFS file touch() error", rfe); //$NON-NLS-1$
		}
	}
	
	
	/**
	 * Brings the children in line with the given remote members and fires
	 * change events for added and removed children.
	 * 
	 * @param members the current remote members
	 */
	public void syncUpUssModel(IRemoteFile[] members) {
		// Every remote member whose name is not already a child is collected as an addition.
		// Matching names are removed from the map, so whatever is left in the map afterwards is a
		// child that no longer exists remotely.
		Vector additions = new Vector();
		Map existingMembers = getFoundMap();
		// remove existing members
		for (int i = 0; (members != null) && (i < members.length); i++) {
			IRemoteFile mem = members[i];
			// Children are matched by name only: a remote entry with the name of an existing child
			// keeps the existing model object, even if one is a file and the other a directory.
			Object e = existingMembers.remove(mem.getName());
			if (e == null)
				additions.add(mem);
		}
		getChildren().removeAll(existingMembers.values());
		Vector adds = updateModel(additions);
		// the uss factory already appends a resource it creates to its parent's children
		for (Object add : adds)
			if (!getChildren().contains(add))
				getChildren().add((IAbstractResource) add);
		if (debug)
			System.out.println("HFSDirectoryImpl#syncUpUssModel()2: " + getFullPath() + " " + getChildren().size()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Added resources are fired as event type 1 and removed ones as event type 2; send()
		// returns without firing when a list is empty.
		send(true, this, adds);
		send(false, this, new Vector(existingMembers.values()));
	}
	
	/**
	 * Fires a remote change event for the given resources.
	 * 
	 * @param adds true for added resources, false for removed ones
	 */
	protected void send(boolean adds, IHFSDirectory resourceParent, Vector resources) {
		if (debug)
			System.out.println("HFSDirectoryImpl#send()1: " + getFullPath() + " " + getChildren().size()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if ((resourceParent == null) || (resources == null) || (resources.size() == 0))
			return;
		// One SystemRemoteChangeEvent is reused for every send from this directory, so its type,
		// resource and parent are overwritten on each call.
		if (remoteEvent == null) 
			remoteEvent = new SystemRemoteChangeEvent();
		int eventType = (adds) ? 1 : 2;
		remoteEvent.setEventType(eventType);
		remoteEvent.setResource(resources);
		remoteEvent.setResourceParent(resourceParent);
		RSECorePlugin.getTheSystemRegistry().fireEvent(remoteEvent);
		if (debug)
			System.out.println("HFSDirectoryImpl#send()2: " + getFullPath() + " " + getChildren().size()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return the current children keyed by name
	 */
	private Map getFoundMap() {
		// If two children share a name, the later one replaces the earlier one in the map, so only
		// the last of them can be matched or removed by syncUpUssModel.
		Map foundMap = new HashMap();
		List members = getChildren();
		for (int i = 0; i < members.size(); i++) {
			IHFSResource member = (IHFSResource)members.get(i);
			if (member != null)
				foundMap.put(member.getName(), member);
		}
		return foundMap;
	}
	
	
	/**
	 * @param memberObj the remote file
	 * @return the model resource for the remote file
	 */
	private IHFSResource updateModel(IRemoteFile memberObj) {
		IHFSResource mem = null;
		boolean d = memberObj.isDirectory();
		// The member is a directory or a file depending on the remote entry, and the uss factory
		// returns the model object for this parent and name. The referent is set on either kind so
		// that getName and getFullPath read from the remote file.
		Class c = (d) ? HFSDirectory.class : HFSFile.class;
		IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory("uss"); //$NON-NLS-1$
		String name = ""; //$NON-NLS-1$
		name = memberObj.getName();
		mem = (IHFSResource) factory.getPhysicalResource(this, c, name);
		if (mem instanceof IHFSDirectory)
			((HFSDirectory) mem).setReferent(memberObj);
		else
			if (mem instanceof IHFSFile)
				((HFSFile) mem).setReferent(memberObj);
		return mem;
	}
	
	/**
	 * @param additions the remote files to add
	 * @return the model resources for the remote files
	 */
	protected Vector updateModel(Vector additions) {
		Vector modelAdditions = new Vector();
		for (int i = 0; i < additions.size(); i++) {
			IRemoteFile file = (IRemoteFile) additions.elementAt(i);
			IHFSResource res = updateModel(file);
			modelAdditions.add(res);
		}
		return modelAdditions;
	}

	/**
     * Renames this directory on the remote system, then updates the name and the
     * persistent properties in the model.
     * 
     * @param name the new name
	 */
	public void rename(String name) {
		IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		IPath path = PBResourceUssUtils.getPath(this);
		IRemoteFile resource = PBResourceUssUtils.findResource(system, path);
		if (resource == null)
			return;
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system);
		// A failed remote rename is logged and leaves the model name and the persistent properties
		// as they are.
		try {
			subsystem.rename(resource, name, new NullProgressMonitor());
		}
		catch(SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS Directory rename() error, name: " + name + " ", rfe); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// rename the resource in abstract model
		IPath oldPath = getFullPath();
		setName(name);
		
		// rename persistent properties
		PhysicalPropertyManager pPropertyMgr = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
		pPropertyMgr.renamePersistentProperties(this, oldPath);
	}
	
	/**
     * Creates this directory on the remote system if it does not exist yet and
     * reloads the remote file.
     * 
     */
	public void create(boolean force, boolean local, IProgressMonitor monitor) {
		IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem fs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, getFullPath());
		// The folder is created only when a remote file object was found but does not exist yet. A
		// failure while creating it is shown to the user.
		if ((remoteFile != null) && !remoteFile.exists()){
			try{
				remoteFile = fs.getRemoteFileObject(getFullPath().toString(), monitor);
				remoteFile = fs.createFolder(remoteFile, monitor);
			}
			catch(SystemMessageException e){
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(e.getSystemMessage());
				Display.getDefault().syncExec(msgAction);
			}
		}
		if (remoteFile != null){
			try {
				// The remote file is marked stale before it is fetched again, so the fetch returns
				// current state rather than the cached object.
				remoteFile.markStale(true);
				remoteFile = fs.getRemoteFileObject(remoteFile.getAbsolutePath(), monitor);
			}	
			catch (RemoteFileSecurityException e) {
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(e.getSystemMessage());
				// syncExec runs the dialog on the UI thread and blocks the caller until it is
				// closed.
				Display.getDefault().syncExec(msgAction);
			}
			catch (RemoteFileIOException e) {
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(e.getSystemMessage());
				Display.getDefault().syncExec(msgAction);					
			}	
			catch (Exception e){
				RemoteFileIOException exc = new RemoteFileIOException(e);
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(exc.getSystemMessage());
				Display.getDefault().syncExec(msgAction);
			}
		}
	}	
	
	/**
	 * @return a string representation of the value of this object using a format defined by the object.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(')');
		return result.toString();
	}
	/**
	 * @see com.ibm.ftt.resources.core.physical.IAbstractResource#getSystem()
	 */
	public IOSImage getSystem() {
		// A system set with setSystem takes precedence over the one worked out from the model.
		if (system != null)
			return system;
		return PBResourceUssUtils.getSystem(this);
	}
	/**
	 * @see com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory#setSystem(com.ibm.ftt.resources.core.physical.IOSImage)
	 */
	public void setSystem(IOSImage system) {
		this.system = system;
	}

	/**
	 * @see com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory#setStale(boolean)
	 */
	public void setStale(boolean stale) {
		IRemoteFile referent = getReferent();
		boolean _stale = false;
		if (referent != null)
			_stale = referent.isStale();
		if (debug)
			System.out.println("HFSDirectoryImple#setStale(): " + _stale + " <== " + stale + " " + referent); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (referent != null)
			referent.markStale(stale);
	}

	/**
	 * @see com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory#isStale()
	 */
	public boolean isStale() {
		IRemoteFile referent = getReferent();
		// With no referent the directory counts as stale, which matches the condition on which
		// getChildren refreshes.
		if (referent == null)
			return true;
		return getReferent().isStale();
	}


	
	public void setReferent(IRemoteFile newReferent) {
		this.referent = newReferent;
	}

	public IRemoteFile getReferent() {
		return this.referent;
	}

	private IResourcePublisher fResourcePublisher;
	public IResourcePublisher getResourcePublisher(){
		// The publisher is created on first use, so each directory has its own publisher.
		if(fResourcePublisher == null){
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
	
	public String getResourceType(){
		return "PHYSICAL_HFS_DIRECTORY"; //$NON-NLS-1$
	}
	
	/**
	 * @return the system resource type.
	 */
	public String getSystemResourceType() {
		return "uss"; //$NON-NLS-1$
	}

	/**
	 * Adds an HFS resource to the children of this directory.
	 * @throws OperationFailedException when the resource is a child already
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (getChildren().contains(resource))
			throw new OperationFailedException(resource.getName() + " exists already", "com.ibm.ftt.resources.uss", 0); //$NON-NLS-1$ //$NON-NLS-2$
		((IHFSResource)resource).setDirectory(this);
		getChildren().add(resource);
		return resource;
	}

	/**
	 * Removes the resource from the children of this directory.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		getChildren().remove(resource);
		return resource;
	}
}
