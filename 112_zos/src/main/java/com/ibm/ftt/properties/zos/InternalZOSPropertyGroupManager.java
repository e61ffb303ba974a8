/*
 * Keeps one property group container for each host connection of the zos system type. Each
 * resource-level request, such as setting the current group or managing property overrides, goes
 * to one holder: the host's container when the resource has no subproject, otherwise a subproject
 * container. The container list is built lazily by initializeContainers, so most methods first
 * check whether it is still null, then either work on the stored files directly or build the list.
 * Subproject containers that arrive before their host has a container are parked in a systemless
 * list and move into the host's container the first time getSubProjectContainer finds them.
 * Registry events keep the containers in step with the hosts, and subclasses supply the lookup
 * from a system name to its container.
 */
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.impl.AbstractResourceInfoContainer;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.impl.InternalAbstractPropertyGroupManager;
import com.ibm.ftt.properties.impl.PropertyFiles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public abstract class InternalZOSPropertyGroupManager 
		extends InternalAbstractPropertyGroupManager
		implements IPropertyGroupManager,
		ISystemModelChangeListener  {
	final public static String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, " + //$NON-NLS-1$
			"Copyright Acme Corp. 2008 All rights reserved.  " + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	/**
	 * Null until initializeContainers first runs. Several methods below read null as "not yet
	 * loaded" and then work on the property group files or build the list, so any other assignment
	 * must keep that meaning.
	 */
	protected List<IPropertyGroupContainer> containers;
	/**
	 * Holds subproject containers created while their system had no container.
	 * getSubProjectContainer removes an entry from here when it attaches it to the host's
	 * container.
	 */
	protected List<SubProjectContainer> subprojects = new ArrayList<SubProjectContainer>();
	
	/**
	 * Initialize property group containers for the relevant systems.
	 */
	protected void initializeContainers() {
		// Replaces any earlier list, so a second call drops the existing containers and their
		// in-memory state. No add notifications are sent here; addContainer sends them itself.
		containers = new ArrayList<IPropertyGroupContainer>();
	
		// Systems to add containers for.
		IHost[] connections = RSECorePlugin.getTheSystemRegistry().getHostsBySystemType(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system")); //$NON-NLS-1$
						
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		
		for (IHost connection : connections) {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#initializeContainers Created container for system " + //$NON-NLS-1$ //$NON-NLS-2$
					connection.getAliasName());
		
			// Containers are keyed by the host alias name and owned by the shared
			// ZOSPropertyGroupManager.
			containers.add(new ZOSPropertyGroupContainer(connection.getAliasName(), manager));
		}
		// Loading happens in a second pass, after a container has been added for every registered
		// host of this type.
		for (IPropertyGroupContainer container : containers)
		{
			container.load();
		}
	}

	public abstract IPropertyGroupContainer getPropertyGroupContainer(String system);
		
	/**
	 * A given property group's own container takes precedence; otherwise the lookup is by the
	 * wrapper's system name. Either result is cast, so a container of any other type raises
	 * ClassCastException. Every caller in this class passes a null group.
	 */
	protected ZOSPropertyGroupContainer getContainer(IResourceWrapper wrapper, IPropertyGroup pg) {
		if (pg != null)
		{
			return (ZOSPropertyGroupContainer) pg.getPropertyGroupContainer();
		}
		return (ZOSPropertyGroupContainer) getPropertyGroupContainer(wrapper.getSystem());
	}
	
	/**
	 * On first use this builds containers for every registered host of the zos type and notifies
	 * listeners for each one. Later calls ignore a system that already has a container; otherwise
	 * they add a new one, load it, and only then notify.
	 */
	public void addContainer(String system) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#addContainer system: " + system); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (containers==null ){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#addContainer initializing containers"); //$NON-NLS-1$ //$NON-NLS-2$
			initializeContainers();
			for (IPropertyGroupContainer container : containers) {
				notifyAddContainer(container);
			}
		} else {
			IPropertyGroupContainer container = getPropertyGroupContainer(system);
			if (container != null){
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#addContainer There was already a container for this system." ); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#addContainer Creating new container." ); //$NON-NLS-1$ //$NON-NLS-2$
				ZOSPropertyGroupContainer newContainer = new ZOSPropertyGroupContainer(system, ZOSPropertyGroupManager.getZOSPropertyGroupManager());
				containers.add(newContainer);
				newContainer.load();
				notifyAddContainer(newContainer);
			}
		}
	}
	
	/**
	 * Before the list exists, only the stored property group file is removed. Afterwards the
	 * container deletes itself and leaves the list, and listeners are told last.
	 */
	private void deleteContainer(String name) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#deleteContainer name: " + name); //$NON-NLS-1$ //$NON-NLS-2$
		if (containers==null ){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#deleteContainer Deleting container file."); //$NON-NLS-1$ //$NON-NLS-2$
			deleteContainerFile(name);
		} else {
			IPropertyGroupContainer container = getPropertyGroupContainer(name);
			
			if (container == null){
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#deleteContainer No container found to delete."); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#deleteContainer Deleting container."); //$NON-NLS-1$ //$NON-NLS-2$
				((ZOSPropertyGroupContainer)container).delete();
				containers.remove(container);
				notifyDeleteContainer(container);
			}
		}
	}
	
	/**
	 * Returns quietly when PropertyFiles gives no file. The boolean from File.delete is ignored,
	 * so a failed delete goes unreported.
	 */
	private void deleteContainerFile(String name) {
		File f = PropertyFiles.getPropertyGroupFile(name);
		if (f!=null) {
			f.delete();
		}
	}
	
	/**
	 * With no containers yet, the files are renamed on disk and then every container is built, so
	 * the renamed host loads from its new file name. Otherwise the container renames itself in
	 * place and listeners receive the old name.
	 */
	private void renameContainer(String newName, String oldName) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#renameContainer new name: " + newName + " oldName: " + oldName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (containers==null ){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#renameContainer Renaming container files and initializing containers."); //$NON-NLS-1$ //$NON-NLS-2$
			renameContainerFiles(newName, oldName);
			initializeContainers();
		} else {
			IPropertyGroupContainer container = getPropertyGroupContainer(oldName);
			if (container == null){
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#renameContainer Could not find container."); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#renameContainer Renaming container."); //$NON-NLS-1$ //$NON-NLS-2$
				((ZOSPropertyGroupContainer)container).rename(newName);
				notifyRenameContainer(container, oldName);
			}
		}
	}
	
	/**
	 * Any file already at the new name is deleted first, because File.renameTo can fail when the
	 * target exists. Nothing happens when the new name maps to no file, and the renameTo result is
	 * ignored.
	 */
	private void renameContainerFiles(String newName, String oldName) {
		File newFile = PropertyFiles.getPropertyGroupFile(newName);
		if (newFile!=null){
			newFile.delete();
			
			File oldFile = PropertyFiles.getPropertyGroupFile(oldName);
			if (oldFile!=null){		
				oldFile.renameTo(newFile);
			}
		}
	}
	
	/**
	 * Connection deletes and renames act only on hosts of the zos system type. A subsystem add
	 * creates a container for the subsystem's host only when isValidSubSystem accepts it, and
	 * every other combination is ignored. Since containers are keyed by alias, a rename passes the
	 * new alias together with the event's old name.
	 */
	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		int resourceType = event.getResourceType();
		int eventType = event.getEventType();
		
		// Resource type 2 is a connection, 4 a subsystem; event type 1 is add, 2 delete, 8 rename.
		if (resourceType==2) {
			 if (eventType==2) {
				 IHost connection = (IHost) event.getResource();
				 
				 if (connection.getSystemType().getId().equals("com.ibm.etools.zos.system")) { //$NON-NLS-1$
					 Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#systemModelResourceChanged Received delete connection event for: " + connection.getAliasName()); //$NON-NLS-1$ //$NON-NLS-2$
					 deleteContainer(connection.getAliasName());
				 }
			 } else if (eventType==8) {
				 IHost connection = (IHost) event.getResource();
				 
				 if (connection.getSystemType().getId().equals("com.ibm.etools.zos.system")) { //$NON-NLS-1$
					 Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#systemModelResourceChanged Received rename connection event for: " + connection.getAliasName()); //$NON-NLS-1$ //$NON-NLS-2$
					 renameContainer(connection.getAliasName(), event.getOldName());
				 }
			}
		} else if (resourceType==4) {
			if (eventType==1) {
				ISubSystem ss = (ISubSystem) event.getResource();
				IHost connection = ss.getHost();

				if (isValidSubSystem(ss)) {
					Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#systemModelResourceChanged Received add connection event for: " + connection.getAliasName()); //$NON-NLS-1$ //$NON-NLS-2$
					addContainer(connection.getAliasName());
				}
			}
		}
	}

	/**
	 * Like the other resource methods below, a missing holder is only traced and never raises an
	 * exception.
	 */
	public void delete(IResourceWrapper wrapper) {	
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#delete(IResourceWrapper) Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			container.getResourceInfoContainer().delete(wrapper);
		}
	}

	public void rename(IResourceWrapper wrapper, String oldName) {
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#rename(IResourceWrapper) Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			container.getResourceInfoContainer().rename(wrapper, oldName);;
		}
	}

	public void renameProject(IResourceWrapper wrapper, String oldName) {
		SubProjectContainer container = getSubProjectContainer(wrapper);
		if (container != null) {		
			container.renameProject(wrapper, oldName);
		} else {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#renameProject(IResourceWrapper,String) Could not find subproject container for: " + wrapper.getSubProject() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * The holder is found through getResourceInfoContainer, so a wrapper inside a subproject sets
	 * the group on a subproject container, which may be created on demand.
	 */
	public void setCurrentPropertyGroup(IResourceWrapper wrapper, IPropertyGroup pg) {
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#setCurrentPropertyGroup Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			// The old group is read before the set so the two can be compared; the comparison is
			// by reference.
			IPropertyGroup oldPG = container.getResourceInfoContainer().getCurrentPropertyGroup(wrapper);
			container.getResourceInfoContainer().setCurrentPropertyGroup(wrapper, pg);
			// Only a real change at MVSFILES_PATH clears overrides. That covers every parked
			// subproject and, when the holder is a host container, its own subprojects. Setting
			// the same group again, or setting one on any other path, leaves overrides alone.
			if (oldPG != pg && wrapper.getPath().equals(AbstractResourceInfoContainer.MVSFILES_PATH)) {
				deleteOverridesInSubprojects();
				if (container instanceof ZOSPropertyGroupContainer)
				{
					((ZOSPropertyGroupContainer)container).deleteOverridesInSubprojects();
				}
			}
		}
	}

	private void deleteOverridesInSubprojects() {
		for (SubProjectContainer spc: subprojects) {
			spc.deleteOverrides();
		}
		
	}

	/**
	 * Returns null both when no holder is found and when the holder has no group for the wrapper,
	 * so the two cases look the same to callers.
	 */
	public IPropertyGroup getCurrentPropertyGroup(IResourceWrapper wrapper) {
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#getCurrentPropertyGroup Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return null;
		} else {
			return container.getResourceInfoContainer().getCurrentPropertyGroup(wrapper);
		}
	}
	
	/**
	 * With recurse, walks up through getParent until some level has a group. For a file and folder
	 * with none under a project with group G, it asks file, folder, then project and returns G. It
	 * returns null if the top is reached without a group.
	 */
	public IPropertyGroup getCurrentPropertyGroup(IResourceWrapper wrapper, boolean recurse)
	{
		if (recurse) {
			IPropertyGroup pg = getCurrentPropertyGroup(wrapper);
			IResourceWrapper parent = wrapper.getParent();
			while (pg == null && parent != null) {
				pg = getCurrentPropertyGroup(parent);
				parent = parent.getParent();
			}
			return pg;
		} else {
			return getCurrentPropertyGroup(wrapper);
		}
	}

	/**
	 * The legality check runs only when a holder exists. With no holder, the call just traces and
	 * the value is dropped.
	 */
	public void setOverride(IResourceWrapper wrapper, IProperty prop, String value) throws UnsupportedOperationException, IllegalPropertyException {
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#setOverride Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			checkForIllegalProperty(wrapper, prop);
			container.getResourceInfoContainer().setOverride(wrapper, prop, value);
		}

	}
	
	/**
	 * The group comes from the recursive lookup, so a property is legal only when its category
	 * instance belongs to the nearest group up the parent chain. Having no group at all is also
	 * reported as an illegal property.
	 */
	private void checkForIllegalProperty(IResourceWrapper wrapper, IProperty prop) throws IllegalPropertyException {
		IPropertyGroup pgContainingProperty = getCurrentPropertyGroup(wrapper, true);
		if (pgContainingProperty == null)
		{
			throw new IllegalPropertyException(prop);
		}
		ICategoryInstance ci = prop.getCategoryInstance();
		if (!pgContainingProperty.getCategoryInstances().contains(ci))
		{
			throw new IllegalPropertyException(prop);
		}
	}

	public void deleteOverride(IResourceWrapper wrapper, IProperty prop) throws UnsupportedOperationException, NoOverrideException {
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#deleteOverride Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			container.getResourceInfoContainer().deleteOverride(wrapper, prop);
		}

	}

	/**
	 * Returns null, not an empty list, when no holder exists.
	 */
	public List<IProperty> getOverriddenProperties(IResourceWrapper wrapper) throws UnsupportedOperationException {
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#getOverriddenProperties Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return null;
		} else {
			return container.getResourceInfoContainer().getOverriddenProperties(wrapper);
		}
	}

	public void deleteOverriddenPropertiesInCategory(IResourceWrapper wrapper, ICategory category) throws UnsupportedOperationException, NoOverrideException {
		IResourceInfoContainerHolder container = getResourceInfoContainer(wrapper, null);
		if (container == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#deleteOverriddenPropertiesInCategory Could not find resource info container for: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			container.getResourceInfoContainer().deleteOverriddenPropertiesInCategory(wrapper, category);
		}

	}

	/**
	 * With a host container, the subproject is handed to it. Otherwise a container with no owner,
	 * named by the wrapper path, is parked in subprojects unless an entry with that name is
	 * already there.
	 */
	public void addSubProject(IResourceWrapper wrapper) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#addSubProject path: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		ZOSPropertyGroupContainer container = getContainer(wrapper, null);
		
		if (container !=null) {
			container.addSubProject(wrapper);
		} else {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#addSubProject Creating subproject container."); //$NON-NLS-1$ //$NON-NLS-2$
			String name = wrapper.getPath();	
			SubProjectContainer spc = new SubProjectContainer(null, name);
			if (!alreadyAddedSubProjectContainer(name)) {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#addSubProject Added new subproject container to subprojects list."); //$NON-NLS-1$ //$NON-NLS-2$
				subprojects.add(spc);
			}
		}	
	}
	
	/**
	 * Checks to see if a new container has already been created.
	 * @param name path of the resource that the container represents.
	 * @return true if already added.
	 */

	private boolean alreadyAddedSubProjectContainer(String name) {
		boolean found = false;
		for (SubProjectContainer spc: subprojects) {
			if (spc.getName().equals(name))
				found = true;
		}
		
		return found;
	}

	/**
	 * Without a host container, the match from the systemless search is removed from the parked
	 * list.
	 */
	public void deleteSubProject(IResourceWrapper wrapper) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#deleteSubProject project: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ZOSPropertyGroupContainer container = getContainer(wrapper, null);
		if (container !=null) {
			container.deleteSubProject(wrapper);
		} else {
			SubProjectContainer spc = getSystemlessSubProjectContainer(wrapper);
	
			if ( spc != null) {
				subprojects.remove(spc);
			}
		}
	}

	/**
	 * Does nothing when the wrapper's system has no container, so parked subprojects are not
	 * renamed here.
	 */
	public void renameSubProject(IResourceWrapper wrapper, String oldName, String projectDirectory) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#renameSubProject project: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ZOSPropertyGroupContainer container = getContainer(wrapper, null);
		if (container != null)
		{
			container.renameSubProject(wrapper, oldName, projectDirectory);
		}
	}

	/**
	 * Does nothing before containers exist. An IOException from one container ends the loop, so
	 * the containers after it are not saved.
	 */
	public void save() throws IOException{
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#save Began save."); //$NON-NLS-1$ //$NON-NLS-2$
		if (containers==null) return;
		for (IPropertyGroupContainer container : containers) {
			container.save();
		} 
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#save Save finished."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * getSubProjectContainer can create a subproject container as a side effect, so loading or
	 * saving may register a subproject that was not known before.
	 */
	public void loadSubProject(IResourceWrapper wrapper, String projectDirectory) throws IOException {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#loadSubProject Load began. subproject: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		SubProjectContainer spc = getSubProjectContainer(wrapper);
		if (spc != null) {
			spc.load(projectDirectory);
		} else
		{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#loadSubProject Subproject not loaded, no subproject container found."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#loadSubProject Load finished."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void saveSubProject(IResourceWrapper wrapper, String projectDirectory) throws IOException {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#saveSubProject Save began. subproject: " + wrapper.getPath() + " system: " + wrapper.getSystem()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		SubProjectContainer spc = getSubProjectContainer(wrapper);
		if (spc != null) {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#saveSubProject Saving subproject"); //$NON-NLS-1$ //$NON-NLS-2$
			spc.save(projectDirectory);
		} else
		{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#saveSubProject Subproject not saved. No container found."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "InternalZOSPropertyGroupManager#saveSubProject Save finished."); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * A null system goes through the systemless search. Otherwise null is returned when the
	 * system has no container.
	 */
	private SubProjectContainer getSubProjectContainer(IResourceWrapper wrapper) {
		if (wrapper.getSystem() == null) {
			return getSystemlessSubProjectContainer(wrapper);
		} else {
		ZOSPropertyGroupContainer container = getContainer(wrapper, null);
			if (container == null) {
				return null;
			}
		
			SubProjectContainer subcontainer = container.getSubProjectContainer(wrapper);
			// If no container found, look in local subprojects list.
			if (subcontainer == null) {
				// Parked entries are matched against the wrapper's subproject name.
				for (SubProjectContainer spc : subprojects) {
					if (spc.getName().equals(wrapper.getSubProject()))
						subcontainer = spc;
				}
				
				// Add the subproject to the correct container.
				if (subcontainer != null) {
					// Taken off the parked list before it is attached, so later searches find it
					// only in the host's container.
					subprojects.remove(subcontainer);
					container.addSubProject(subcontainer);
				}
				
				if (subcontainer == null) //if still null
				{
					// The container is non-null here, so addSubProject hands the wrapper to this
					// same container. The lookup is then repeated to fetch what it created.
					addSubProject(wrapper);
					subcontainer = container.getSubProjectContainer(wrapper);
				}
			} 
			return subcontainer;
		}
	}
	
	/**
	 * Checks parked subprojects by path first, then every host container, and returns null when
	 * neither has a match. If containers are built here, no add notifications are sent.
	 */
	private SubProjectContainer getSystemlessSubProjectContainer(IResourceWrapper wrapper) {
		for (SubProjectContainer spc : subprojects) {
			if (spc.getName().equals(wrapper.getPath())) {
				return spc;
			}
		}
		if (containers == null)
		{
			initializeContainers();
		}
		
		for (IPropertyGroupContainer psc : containers) {
			SubProjectContainer spc = ((ZOSPropertyGroupContainer)psc).getSubProjectContainer(wrapper);
			if (spc != null) {
				return spc;
			}
		}
		
		return null;
	}
	
	/**
	 * A wrapper with no subproject resolves to its host's container, otherwise to a subproject
	 * container, which getSubProjectContainer may create. Both types serve as holders for the
	 * callers above.
	 */
	private IResourceInfoContainerHolder getResourceInfoContainer(IResourceWrapper wrapper, IPropertyGroup pg) {
		if (wrapper.getSubProject() == null) {
			return getContainer(wrapper, pg);
		} else {
			return getSubProjectContainer(wrapper);
		}
	}
	
	private boolean isValidSubSystem(ISubSystem ss) {

		// Only USS file subsystems are accepted here; the bit selects an entry in the match method.
		final int USSFiles           = 0x00000004;

		String configID = ss.getConfigurationId();
		// With type 4 the mask runs 1, 2, 4, so only i = 2 passes and the id must equal ids[2]
		// exactly.
		return match(configID, USSFiles);

	}


	/**
	 * type is a bit set over ids, and several bits may be set. The result is true if configID
	 * equals the id at any selected position; for example, type 0x6 tests ids[1] and ids[2]. Bits
	 * at position 7 and above select nothing.
	 */
	public boolean match(String configID, int type) {

		final String WindowsFilesId = "ibm.filesLocal"; //$NON-NLS-1$

		final String MVSFilesId = "ibm.mvs.files"; //$NON-NLS-1$

		final String USSFilesId = "ibm.uss.files"; //$NON-NLS-1$

		final String AIXFilesId = "ibm.files.aix"; //$NON-NLS-1$

		final String UnixFilesId = "ibm.files"; //$NON-NLS-1$

		final String LinuxFilesId = "ibm.files"; //$NON-NLS-1$

		final String PowerLinuxFilesId = "ibm.files.powerlinux"; //$NON-NLS-1$

		// Each bit of type, from the lowest, selects the id at the same position.
		String[] ids = { WindowsFilesId, MVSFilesId, USSFilesId, AIXFilesId, UnixFilesId, LinuxFilesId, PowerLinuxFilesId};
		
		int mask = 1;
		for (int i=0; i<ids.length;++i,mask=mask<<1) {
			// The mask stays positive for all seven positions, so the > 0 test works the same as a
			// non-zero test.
			if ((type & mask) > 0) {
				if (configID.equals(ids[i])) {
					return true;
				}
			}
		}	
		return false;
	}

}
