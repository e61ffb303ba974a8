package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.core.ProjectDefinitionException;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.LogicalSubProjectBuildManager;
import com.ibm.ftt.projects.core.logical.LogicalSubProjectNatureManager;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.ui.IMemento;

/**
 * Logical subproject whose configuration is kept in a hidden persistent Eclipse project.
 */
public class ILogicalSubProjectImpl extends EObjectImpl implements ILogicalSubProject {
	
	protected static final IBuildCommand[] EMPTY_COMMAND_ARRAY= new IBuildCommand[0];

	/**
	 * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute list.
	 * @see #getBuildSpec()
	 */
	protected IBuildCommand[] buildSpec= EMPTY_COMMAND_ARRAY;

	protected static final String[] EMPTY_NATURE_ARRAY= new String[0];
	
	/**
	 * The cached value of the '{@link #getNatureIds() <em>Nature Ids</em>}' attribute list.
	 * @see #getNatureIds()
	 */
	protected String[] natureIds = EMPTY_NATURE_ARRAY;

	protected ILogicalProject project = null;
	
	protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();
	
	protected Properties _fProperties = null;
	
	protected String _hlq = null;
	
	protected String name = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
	 * @see #getSystem()
	 */
	protected IOSImage system = null;

	/**
	 * The representation of the offline subproject in the workspace - 
	 * i.e. the IProject that holds the subproject configuration information and source.
	 */
	protected IProject offlineSubProject = null;

	/**
	 * The representation of the persistent project in the file system -
	 * i.e. the hidden IProject that holds the subproject configuration information
	 */
	protected IProject _persistentProject = null;

	private IResourcePublisher fResourcePublisher;

	protected String fSubProjectType = null;

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	public String[] getNatureIds() {
		String[] oldNatures=natureIds;
		if (oldNatures == null) {
			return EMPTY_NATURE_ARRAY;
		}
		return oldNatures;
	}

	public void setNatureIds(String[] natures) {
		// A null array is rejected, so getNatureIds normally returns the stored array itself;
		// callers that change it change this subproject's natures.
		Assert.isLegal(natures!=null);
		natureIds=natures;
	}
	
	public boolean hasNature(String natureId) throws CoreException {
		boolean natureConfigured = false;
		String[] natureIds = getNatureIds(); 
		for (int j = 0; j < natureIds.length; j++) {
			// Matching ignores case, so "Nat" and "nat" count as the same nature in add, remove
			// and this check.
			if (natureIds[j].equalsIgnoreCase(natureId)) {
				natureConfigured = true;
				break;
			}
		}	
		return natureConfigured;
	}

	public void addNatureId(String natureId) throws CoreException {
		boolean natureConfigured = hasNature(natureId);

		if (natureConfigured==false) {
			// A new nature goes in at index 0, so the most recently added nature comes first, for
			// example adding "b" to {"a"} gives {"b","a"}.
			String[] newNatureIds= new String[natureIds.length + 1];
			System.arraycopy(natureIds, 0, newNatureIds, 1, natureIds.length);
			newNatureIds[0]= natureId;
			setNatureIds(newNatureIds);
			// The nature is configured only after the array already contains it, so the manager
			// sees the updated list.
			LogicalSubProjectNatureManager manager = LogicalSubProjectNatureManager.getManager();
			manager.configureNature(this, natureId);
		}
	}
	
	public void removeNatureId(String natureId) throws CoreException {
		boolean natureConfigured = hasNature(natureId);
		if (natureConfigured) {
			//Remove the nature
			for (int j = 0; j < natureIds.length; j++) {
				String existingNatureId = natureIds[j];
				if (natureId.equalsIgnoreCase(existingNatureId)) {
					// This copies every element except index j: for {"a","b","c"} with j=1, it
					// copies "a" and then "c", giving {"a","c"}. Only the first case-insensitive
					// match is removed.
					String[] newNatureIds= new String[natureIds.length - 1];
					System.arraycopy(natureIds, 0, newNatureIds, 0, j);
					System.arraycopy(natureIds, j+1, newNatureIds, j, natureIds.length - j -1);
					setNatureIds(newNatureIds);	
					break;
				}
			}
			// The nature is deconfigured only after it has been taken out of the array.
			LogicalSubProjectNatureManager manager = LogicalSubProjectNatureManager.getManager();
			manager.deConfigureNature(this, natureId);
		}
	}


	public IBuildCommand newCommand() {
		return LogicalFactoryImpl.eINSTANCE.createLogicalProjectBuildCommand();
	}	

	public IBuildCommand[] getBuildSpec() {
		IBuildCommand[] oldCommands=buildSpec;
		if (oldCommands == null) {
			return EMPTY_COMMAND_ARRAY;
		}
		return oldCommands;
	}

	public void setBuildSpec(IBuildCommand[] value) {
		// A null build spec is rejected, as in setNatureIds; the array is kept without being
		// copied.
		Assert.isLegal(value!=null);
		buildSpec=value;
	}

	public List basicGetChildren() {
		return null;
	}

	public void addMember(ILogicalResource newMember) {

	}

	public void removeMember(ILogicalResource member) {
		List children = getChildren();

		int index = children != null ? children.indexOf(member) : -1;
		if (index >= 0) {
			ILogicalResource child = (ILogicalResource) children.get(index);
			child.remove();
		}else {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "member not found: : "+member);
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(21, this, member, null));


	}

	public List getMembers() {
		return null;
	}

	public IAdaptable[] members() {
		return null;
	}

	/**
	 * Returns null; this implementation keeps no child list.
	 */
	public List getChildren() {
		return null;	}
	
	public String getName() {
		return name;
	}

	/**
	 * Returns the parent project name followed by this subproject's name.
	 */
	public IPath getFullPath() {
		// The path has the form "<parent>/<name>", for example "P1/S2". With no parent, the name
		// alone is used and the problem is logged.
		if (getLogicalParent() != null) {
			return new Path(getLogicalParent().getName()+"/"+getName());
		}else {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "getLogicalParent is null for subProject: "+this);
			return new Path(getName());
		}
	}

	
	public void setFullPath(IPath value) {
		// Not supported.

	}
	
	public IOSImage getSystem() {
		return system;
	}

	public void setSystem(IOSImage value) {
		// Not supported.
	}

	/**
	 * This method returns the project 
	 */
	public ILogicalContainer getLogicalParent() {
		return project;
	}

	/**
	 * This method sets the project
	 * @param newParent must be a project
	 */
	public void setLogicalParent(ILogicalContainer newParent) {
		//Set the parent project if the parent is not null and is a project
		if (newParent==null){
			this.project=null;
		}else if (newParent instanceof ILogicalProject){
			this.project=(ILogicalProject)newParent;
		}else{
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Parent must be a project.  Parent: "+newParent);
		}
	}

	/**
	 * @return Returns the representation of the offline subproject in the workspace - 
	 * i.e. the IProject that holds the subproject configuration information and source, if it exists,
	 * or null otherwise.
	 * @see #setOfflineSubProject
	 */
	public IProject getOfflineSubProject() {
		return offlineSubProject;
	}

	/**
	 * Returns the representation of the persistent project in the file system - 
	 * i.e. the hidden IProject that holds the subproject configuration information
	 */
	public IProject getPersistentProject() {
		return _persistentProject;
	}
	
	public void setPersistentProject(IProject project) {
		_persistentProject= project;
	}

	public IPhysicalResource getPhysicalResource() {
		return null;
	}

	public void setPhysicalResource(IPhysicalResource physicalResource) {

	}

	/**
	 * @param project The reference to the representation of the offline subproject in the workspace - 
	 * i.e. the IProject.
	 * @see #getOfflineSubProject()
	 */
	public void setOfflineSubProject(IProject project) {
		offlineSubProject = project;
	}

	public void setName(String newName) {
		name = newName;
	}

	public void delete(boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		List children = getChildren();
		
		ILogicalResource current = null;
		if (children != null) {
			// This loop relies on each child's delete removing that child from this list;
			// otherwise the list never shrinks and the loop does not end.
			while (children.size() > 0) {
				current = (ILogicalResource) children.get(0);
				if (current instanceof ILogicalResource) {
					((ILogicalResource)current).delete(force, monitor);
				}
			}
		}

		// Remove from project's children.
		if (getProject() != null) getProject().getChildren().remove(this);
		
		// Delete the persistent project
		IProject eclipseProject = this.getPersistentProject();
		try {
			// Deletion is forced. A CoreException is logged and the method goes on, so the
			// properties are still removed and the event is still published.
			eclipseProject.delete(true, null);
		} catch (CoreException e) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception deleting IProject for "+this);
		}
	
		// Remove subproject properties.
		deleteSubProjectProperties();

		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));
		
	}
	
	private void deleteOldMetadataFiles(String oldName) {
		
		IProject project=getPersistentProject();
		// If the persistent project is missing, nothing is deleted, because its location cannot be
		// used to find the old files.
		if (project.exists()==false) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Persistent Project does not exist for  "+getName()+" IProject rename operation might have failed");
			return;
		}
		IPath oldPropertyFilePath = project.getLocation().append(oldName+".properties");
		IPath oldStructureFilePath = project.getLocation().append(oldName+".xml");
		File propertyFile = new File(oldPropertyFilePath.toString());
		File structureXMLFile = new File(oldStructureFilePath.toString());
		if (propertyFile.exists()){
			// The return values of the deletes are not checked, so a file that cannot be deleted
			// stays in place without any message.
			propertyFile.delete();
		}
		if (structureXMLFile.exists()){
			structureXMLFile.delete();
		}
	}
	
	public void rename(String newName) throws OperationFailedException {

		// don't rename if no real value change
		if (newName.equals(getName())) return;
				
		// The uniqueness check ignores case, so renaming "Sub1" to "SUB1" under the same parent
		// fails here; a rename that differs from the current name only in case gets past the
		// equals test above and then collides with itself in this check.
		if ( !validateSubProjectNameIsUnique(newName) ) {
			throw new OperationFailedException(MessageFormat.format(ProjectsCoreResources.operation_failed_exception_rename_collision, new Object[]{newName, getProject().getName()}),"com.ibm.ftt.protects.core",536870918);
		}
		
			
		// Both the old full path and the old name must be read before setName, because getFullPath
		// and getName reflect the new name right after it.
		IPath oldPath = getFullPath();
		String oldName = getName();

		//update the in memory name
		setName(newName);

		// rename the project property keys
		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		// Property keys are renamed using the full path captured before setName, so the lookup
		// still finds entries stored under the old parent/name path.
		lPropertyMgr.renamePersistentProperties(this,oldPath);
		
		//rename the persistent Eclipse project
		renameIProject(newName);	
		//store the structure details into xml file
		storeIntoXML();
		// Old metadata files are removed only after the project move and the new XML are done, so
		// the configuration still exists on disk if an earlier step fails; both files are looked
		// up under the persistent project's current location.
		deleteOldMetadataFiles(oldName);
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, newName));
	}
	
	public void renameIProject(String newName) {

		IProject eclipseProject = this.getPersistentProject();

		try {
			IProjectDescription description = eclipseProject.getDescription();
			ILogicalProject parentProj = (ILogicalProject) this.getLogicalParent();
			String parentName = null;
			
			if(parentProj != null){
				parentName = parentProj.getName();
			}else{
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "Logical parent is null for "+this);
			}
			// The persistent name has the form "wdz_proj_<parent>_<subproject>", for example
			// "wdz_proj_P1_S2". If there is no logical parent, the text "null" takes the parent's
			// place.
			String newPersistentName = "wdz_proj_"
					+ parentName
					+ "_"
					+ newName;
			description.setName(newPersistentName);

			// The description is set on the existing project first and then moved under the new
			// name; after the move the old IProject handle no longer refers to the renamed
			// project.
			eclipseProject.setDescription(description, null);
			eclipseProject.move(description, true, null);

			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			// A fresh handle is fetched by the new name and stored, so later property and metadata
			// lookups resolve to the moved location. This handle is not updated if the move
			// throws.
			IProject newProject = workspace.getRoot().getProject(
					newPersistentName);
			this.setPersistentProject(newProject);
			
		} catch (CoreException ce) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception deleting IProject for "+this + " : ", ce);
		}
		
	}
	
	

	public void move(ILogicalResource destination, boolean force,
			IProgressMonitor monitor) {
		// Moving a subproject is not supported and always throws.
		throw new UnsupportedOperationException();
	}

	public void build(IProgressMonitor monitor) throws CoreException {
		// Does a rebuild to rebuild the subproject
		rebuild(monitor);
	}

	public void copy(ILogicalResource destination, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		// Copying a subproject is not supported and always throws.
		throw new UnsupportedOperationException();
	}

	public void rebuild(IProgressMonitor monitor) throws CoreException {
		LogicalSubProjectBuildManager manager = LogicalSubProjectBuildManager.getManager();
		// FULL_BUILD is requested, so the build manager is not asked for an incremental build.
		manager.build(this, IncrementalProjectBuilder.FULL_BUILD, monitor);
	}

	/**
	 * A no-op.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// Nothing to do here.
	}

	public void releasePhysicalConnections() {

	}

	public void remove() {

		ILogicalProject project = getProject();
		if (project != null) {
			((ILogicalProjectImpl) project).basicGetChildren().remove(this);
		}
		setLogicalParent(null);

		// Delete the persistent project from the workspace
		IProject eclipseProject = this.getPersistentProject();
		try {
			eclipseProject.delete(true, null);
		} catch (CoreException ce) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception deleting IProject for "+this + " : " + ce);
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(30, this, null, null));

	}

	/**
	 * The starting staleness level is 1, which setStalenessLevel does not pass on to children.
	 */
	protected int _stale= 1;

	
	@Override
	public boolean equals(Object object) {
		
		if( object == null ){
			return false;
		}
		if( !(object instanceof ILogicalSubProject) ){
			return false;
		}
		
		ILogicalSubProject subProject = (ILogicalSubProject)object;
		
		ILogicalProject proj1 = this.getProject();
		if(proj1 == null){
			CorePlugin.getDefault().writeMsg(Level.FINEST,"No project found for subProject: "+this);
			return false;
		}
		// Two subprojects are equal when they have the same parent project and their names match
		// ignoring case. A subproject with no parent is never equal to anything, not even to
		// itself.
		if( !proj1.equals(subProject.getProject()) ){
			return false;
		}
		
		return getName().equalsIgnoreCase(subProject.getName());
	}

	public int getStalenessLevel() {
		return _stale;
		}

	public void setStalenessLevel(int stale) {
		_stale= stale;
		// levels 2 and 0 are passed on to the children
		if( stale == 2 ||
			stale == 0 ) {
			
			List children= basicGetChildren();
			for( int i=0; children != null && i<children.size(); i++ ){
				ILogicalResource child= (ILogicalResource) children.get(i);
				child.setStalenessLevel(_stale);
			}
		}
	}
	
	public boolean exists(IPath path) {
		return false;
	}

	
	/*
	 * Not applicable
	 */
	public IAdaptable findMember(IPath path) {
		return null;
	}

	
	/*
	 * Not applicable
	 */
	public IAdaptable findMember(String path) {
		return null;
	}

	
	public IResourcePublisher getResourcePublisher() {
		// The publisher is created lazily and only once, so every event from this instance goes
		// through the same publisher and the same subscribers.
		if( fResourcePublisher == null ){
			fResourcePublisher= new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	public ILogicalProject getProject() {
		return (ILogicalProject)getLogicalParent();
	}
	
	public String proposeNameForOfflineSubProject() {
		// This has the form "wdz_offline_<parent>_<name>" and needs a parent project to be set.
		return "wdz_offline_"+ getProject().getName() +"_"+getName();
	}

	
	protected void setProperties(IPath path)
	{
		Properties properties= new Properties();
		PBProjectPropertiesUtil pbPropertiesUtil= new PBProjectPropertiesUtil(properties, null);
	
		pbPropertiesUtil.setStateFilePath(path);
		pbPropertiesUtil.load(null);
		// The loaded values are copied and stored only if the file produced at least one property,
		// so an empty or missing state file leaves the current settings untouched.
		if( properties.size() != 0 ) {
			setSubProjectPersistentProperties(properties);
			storeSubProjectProperties();
		}
	}

	
	
	/**
	 * Set the properties in the subproject specific Properties object
	 * 
	 */
	private void setSubProjectPersistentProperties(Properties props) {
		/**
		 * System properties
		 */
		setPersistentProperty("RESOURCE.NAME", props.getProperty("RESOURCE.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("SYSTEM.SHORTNAME", props.getProperty("SYSTEM.SHORTNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Remote property 
		 */
		final String remoteProperty = props.getProperty("HLQ"); //$NON-NLS-1$ 
		// HLQ is copied only when it is present, unlike the keys below, which are always passed on
		// and may be null.
		if (remoteProperty != null) {			
			setPersistentProperty("HLQ", props.getProperty("HLQ")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		
		/**
		 * JCL properties
		 */

		setPersistentProperty("JOBCARD", props.getProperty("JOBCARD")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("GENERATEDJCL", props.getProperty("GENERATEDJCL")); //$NON-NLS-1$ //$NON-NLS-2$

		/**
		 * Properties for COBOL Compile Remote Build
		 */
		setPersistentProperty("COBOL.COMPILE.MAINMODULE", props.getProperty("COBOL.COMPILE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.DATASETNAME", props.getProperty("COBOL.COMPILE.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.OPTIONS", props.getProperty("COBOL.COMPILE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.LISTINGOUTPUT", props.getProperty("COBOL.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.SYSDEBUG", props.getProperty("COBOL.COMPILE.SYSDEBUG")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.OBJECTDECK", props.getProperty("COBOL.COMPILE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.COPYLIBRARIES", props.getProperty("COBOL.COMPILE.COPYLIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.SUPPORT.ERRORFEEDBACK", props.getProperty("COBOL.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.XMLOUTPUT", props.getProperty("COBOL.COMPILE.XMLOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.COMPILE.ADDITIONALJCL", props.getProperty("COBOL.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for CICS COBOL Compile Remote Build
		 */
		setPersistentProperty("COBOL.CICS.USECICS", props.getProperty("COBOL.CICS.USECICS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.CICS.SEPTRANSLATOR", props.getProperty("COBOL.CICS.SEPTRANSLATOR")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.CICS.MAINMODULE", props.getProperty("COBOL.CICS.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.CICS.DATASETNAME", props.getProperty("COBOL.CICS.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.CICS.OPTIONS", props.getProperty("COBOL.CICS.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.CICS.SYSLIB", props.getProperty("COBOL.CICS.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$

		/**
		 * Properties for DB2 COBOL Compile Remote Build
		 */
		setPersistentProperty("COBOL.DB2.USEDB2", props.getProperty("COBOL.DB2.USEDB2")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.DB2.PRECOMPILER", props.getProperty("COBOL.DB2.PRECOMPILER")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.DB2.MAINMODULE", props.getProperty("COBOL.DB2.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.DB2.DATASETNAME", props.getProperty("COBOL.DB2.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.DB2.OPTIONS", props.getProperty("COBOL.DB2.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.DB2.SYSLIB", props.getProperty("COBOL.DB2.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.DB2.DBRMLOCATION", props.getProperty("COBOL.DB2.DBRMLOCATION")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.DB2.SYSTSIN", props.getProperty("COBOL.DB2.SYSTSIN")); //$NON-NLS-1$ //$NON-NLS-2$

		/**
		 * Properties for IMS COBOL Compile Remote Build
		 */
		setPersistentProperty("COBOL.IMS.USEIMS", props.getProperty("COBOL.IMS.USEIMS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.IMS.LIBRARY", props.getProperty("COBOL.IMS.LIBRARY")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for general COBOL Compile Step
		 */
		setPersistentProperty("COBOL.USERVAR.PROPERTY", props.getProperty("COBOL.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.STEP.OPTIONS", props.getProperty("COBOL.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.STEP.ADDITIONALJCL", props.getProperty("COBOL.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties Added when synching up with Common Build Properties
		 */
		
		setPersistentProperty("COBOL.ADDED.SUPPORT.ERRFDBK", props.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("COBOL.ADDED.XML.LOCATION", props.getProperty("COBOL.ADDED.XML.LOCATION")); //$NON-NLS-1$ //$NON-NLS-2$
		
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$

		/**
		 * Properties for PLI Compile
		 */
		setPersistentProperty("PLI.COMPILE.MAINMODULE", props.getProperty("PLI.COMPILE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.DATASETNAME", props.getProperty("PLI.COMPILE.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.OPTIONS", props.getProperty("PLI.COMPILE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.LISTINGOUTPUT", props.getProperty("PLI.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.SYSDEBUG", props.getProperty("PLI.COMPILE.SYSDEBUG")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.OBJECTDECK", props.getProperty("PLI.COMPILE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.INCLIBRARIES", props.getProperty("PLI.COMPILE.INCLIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.SUPPORT.ERRORFEEDBACK", props.getProperty("PLI.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.XMLOUTPUT", props.getProperty("PLI.COMPILE.XMLOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.COMPILE.ADDITIONALJCL", props.getProperty("PLI.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for CICS PLI Compile Remote Build
		 */
		setPersistentProperty("PLI.CICS.USECICS", props.getProperty("PLI.CICS.USECICS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.CICS.SEPTRANSLATOR", props.getProperty("PLI.CICS.SEPTRANSLATOR")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.CICS.MAINMODULE", props.getProperty("PLI.CICS.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.CICS.DATASETNAME", props.getProperty("PLI.CICS.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.CICS.OPTIONS", props.getProperty("PLI.CICS.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.CICS.SYSLIB", props.getProperty("PLI.CICS.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$

		/**
		 * Properties for DB2 PLI Compile Remote Build
		 */
		setPersistentProperty("PLI.DB2.USEDB2", props.getProperty("PLI.DB2.USEDB2")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.DB2.PRECOMPILER", props.getProperty("PLI.DB2.PRECOMPILER")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.DB2.MAINMODULE", props.getProperty("PLI.DB2.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.DB2.DATASETNAME", props.getProperty("PLI.DB2.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.DB2.OPTIONS", props.getProperty("PLI.DB2.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.DB2.SYSLIB", props.getProperty("PLI.DB2.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.DB2.DBRMLOCATION", props.getProperty("PLI.DB2.DBRMLOCATION")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.DB2.SYSTSIN", props.getProperty("PLI.DB2.SYSTSIN")); //$NON-NLS-1$ //$NON-NLS-2$

		/**
		 * Properties for IMS PLI Compile Remote Build
		 */
		setPersistentProperty("PLI.IMS.USEIMS", props.getProperty("PLI.IMS.USEIMS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.IMS.LIBRARY", props.getProperty("PLI.IMS.LIBRARY")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for general PLI Compile Step
		 */
		setPersistentProperty("PLI.STEP.OPTIONS", props.getProperty("PLI.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.STEP.ADDITIONALJCL", props.getProperty("PLI.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * PLI Properties Added when synching up with Common Build Properties
		 */
		
		setPersistentProperty("PLI.ADDED.SUPPORT.ERRFDBK", props.getProperty("PLI.ADDED.SUPPORT.ERRFDBK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.ADDED.XML.LOCATION", props.getProperty("PLI.ADDED.XML.LOCATION")); //$NON-NLS-1$ //$NON-NLS-2$
		
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("PLI.USERVAR.PROPERTY", props.getProperty("PLI.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for ASSEMBLE Compile Remote Build
		 */
		setPersistentProperty("ASM.ASSEMBLE.MAINMODULE", props.getProperty("ASM.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.ASSEMBLE.DATASETNAME", props.getProperty("ASM.ASSEMBLE.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.ASSEMBLE.OPTIONS", props.getProperty("ASM.ASSEMBLE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.ASSEMBLE.LISTINGOUTPUT", props.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.ASSEMBLE.OBJECTDECK", props.getProperty("ASM.ASSEMBLE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.ASSEMBLE.MACLIBRARIES", props.getProperty("ASM.ASSEMBLE.MACLIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.SUPPORT.ERRORFEEDBACK", props.getProperty("ASM.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.ASSEMBLE.ERROROUTPUT", props.getProperty("ASM.ASSEMBLE.ERROROUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for Generic ASSEMBLE Compile Step
		 */
		setPersistentProperty("ASM.ASSEMBLE.ADDITIONALJCL", props.getProperty("ASM.ASSEMBLE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.USERVAR.PROPERTY", props.getProperty("ASM.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.STEP.OPTIONS", props.getProperty("ASM.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.STEP.ADDITIONALJCL", props.getProperty("ASM.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * ASM Properties Added when synching up with Common Build Properties
		 */
		setPersistentProperty("ASM.ADDED.SUPPORT.ERRFDBK", props.getProperty("ASM.ADDED.SUPPORT.ERRFDBK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("ASM.ADDED.XML.LOCATION", props.getProperty("ASM.ADDED.XML.LOCATION")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for CPP Compile Remote Build
		 */
		setPersistentProperty("CPP.COMPILE.MAINMODULE", props.getProperty("CPP.COMPILE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.DATASETNAME", props.getProperty("CPP.COMPILE.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.OPTIONS", props.getProperty("CPP.COMPILE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.LISTINGOUTPUT", props.getProperty("CPP.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.OBJECTDECK", props.getProperty("CPP.COMPILE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.SYSLIB", props.getProperty("CPP.COMPILE.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.USERLIB", props.getProperty("CPP.COMPILE.USERLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.MACROS", props.getProperty("CPP.COMPILE.MACROS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.SYSEVENT", props.getProperty("CPP.COMPILE.SYSEVENT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.ADDITIONALJCL", props.getProperty("CPP.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for Generic CPP Compile Step
		 */
		setPersistentProperty("CPP.STEP.OPTIONS", props.getProperty("CPP.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.STEP.ADDITIONALJCL", props.getProperty("CPP.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for C Compile Remote Build
		 */
		setPersistentProperty("CPP.COMPILE.CMAINMODULE", props.getProperty("CPP.COMPILE.CMAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.CDATASETNAME", props.getProperty("CPP.COMPILE.CDATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.COPTIONS", props.getProperty("CPP.COMPILE.COPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.CLISTINGOUTPUT", props.getProperty("CPP.COMPILE.CLISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.COBJECTDECK", props.getProperty("CPP.COMPILE.COBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.CSYSLIB", props.getProperty("CPP.COMPILE.CSYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.CUSERLIB", props.getProperty("CPP.COMPILE.CUSERLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.CMACROS", props.getProperty("CPP.COMPILE.CMACROS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.CSYSEVENT", props.getProperty("CPP.COMPILE.CSYSEVENT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.CADDITIONALJCL", props.getProperty("CPP.COMPILE.CADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.COMPILE.USEC", props.getProperty("CPP.COMPILE.USEC")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for Generic C Compile Step
		 */
		setPersistentProperty("CPP.STEP.COPTIONS", props.getProperty("CPP.STEP.COPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("CPP.STEP.CADDITIONALJCL", props.getProperty("CPP.STEP.CADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Add the ones from C BUILD
		 */
		setPersistentProperty("CPP.USERVAR.PROPERTY", props.getProperty("CPP.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for BMS Remote Build
		 */
		setPersistentProperty("BMS.ASSEMBLE.MAINMODULE", props.getProperty("BMS.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("BMS.DSECT.ASSEMBLE.STEP", props.getProperty("BMS.DSECT.ASSEMBLE.STEP")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("BMS.DSECT.COPYLIB", props.getProperty("BMS.DSECT.COPYLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("BMS.MAP.ASSEMBLE.STEP", props.getProperty("BMS.MAP.ASSEMBLE.STEP")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("BMS.MAP.OBJECT", props.getProperty("BMS.MAP.OBJECT")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for Generic BMS Map Gen Step
		 */
		setPersistentProperty("BMS.USERVAR.PROPERTY", props.getProperty("BMS.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("BMS.STEP.OPTIONS", props.getProperty("BMS.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("BMS.STEP.ADDITIONALJCL", props.getProperty("BMS.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for MFS REMOTE BUILD
		 */
		setPersistentProperty("MFS.COMPILE.MAINMODULE", props.getProperty("MFS.COMPILE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MFS.COMPILE.STEPNAME", props.getProperty("MFS.COMPILE.STEPNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MFS.COMPILE.DATASET", props.getProperty("MFS.COMPILE.DATASET")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MFS.COMPILE.LISTINGOUTPUT", props.getProperty("MFS.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MFS.COMPILE.OBJECTDECK", props.getProperty("MFS.COMPILE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MFS.FORMAT", props.getProperty("MFS.FORMAT")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MFS.COMPILE.STEP2NAME", props.getProperty("MFS.COMPILE.STEP2NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for LINK REMOTE BUILD
		 */
		setPersistentProperty("LINK.PROCNAME", props.getProperty("LINK.PROCNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.STEPNAME", props.getProperty("LINK.STEPNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.OPTIONS", props.getProperty("LINK.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.LIBRARIES", props.getProperty("LINK.LIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.APPEND.CHECK.BOX", props.getProperty("LINK.APPEND.CHECK.BOX")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.APPEND.LOCATION.VALUE", props.getProperty("LINK.APPEND.LOCATION.VALUE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.USER.SPEC.LINK.INST", props.getProperty("LINK.USER.SPEC.LINK.INST")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.INST", props.getProperty("LINK.INST")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.LOAD.MODULE", props.getProperty("LINK.LOAD.MODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.USERVAR.PROPERTY", props.getProperty("LINK.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.ADDITIONALJCL", props.getProperty("LINK.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.STEP.OPTIONS", props.getProperty("LINK.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("LINK.STEP.ADDITIONALJCL", props.getProperty("LINK.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * Properties for Remote Run
		 */
		setPersistentProperty("MAINPROGRAMS.COBOL", props.getProperty("MAINPROGRAMS.COBOL")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MAINPROGRAMS.COBOL.NAME", props.getProperty("MAINPROGRAMS.COBOL.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MAINPROGRAMS.PLI", props.getProperty("MAINPROGRAMS.PLI")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MAINPROGRAMS.PLI.NAME", props.getProperty("MAINPROGRAMS.PLI.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MAINPROGRAMS.ASM", props.getProperty("MAINPROGRAMS.ASM")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MAINPROGRAMS.ASM.NAME", props.getProperty("MAINPROGRAMS.ASM.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MAINPROGRAMS.CPP", props.getProperty("MAINPROGRAMS.CPP")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("MAINPROGRAMS.CPP.NAME", props.getProperty("MAINPROGRAMS.CPP.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		
		setPersistentProperty("RUNTIME.INBATCH", props.getProperty("RUNTIME.INBATCH")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", props.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", props.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.DEBUG", props.getProperty("RUNTIME.DEBUG")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.PROCNAME", props.getProperty("RUNTIME.PROCNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.PROCSTEPNAME", props.getProperty("RUNTIME.PROCSTEPNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.OPTIONS", props.getProperty("RUNTIME.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.PROGRAMPARMS", props.getProperty("RUNTIME.PROGRAMPARMS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUNTIME.ADDITIONALJCL", props.getProperty("RUNTIME.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		/**
		 * General Run Step Properties
		 */
		setPersistentProperty("RUN.USERVAR.PROPERTY", props.getProperty("RUN.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUN.STEP.OPTIONS", props.getProperty("RUN.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		setPersistentProperty("RUN.STEP.ADDITIONALJCL", props.getProperty("RUN.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
	}
	
	public String getPersistentProperty(String key) {		
		return this.manager.getPersistentProperty(this, key);
	}

	public void setPersistentProperty(String key, String value) {
		/*
		 * If HLQ places holder is used, the persistent value must be replaced with actual HLQ
		 */
		if (value != null && value.startsWith("<") && getSystem() != null) {
			String hlq = getSystem().getUserId();		
			if (hlq != null)
				value = PBPropertiesUtil.replaceTempHLQ(value, hlq);
		}
		
		this.manager.setPersistentProperty(this, key, value);
	}
	
	/**
	 * Get the properties object relevant to this sub project
	 * @return java.util.Properties
	 */
	public Properties getSubProjectProperties(){
		// The Properties object is created on first use, so this method never returns null unless
		// setSubProjectProperties was given null.
		if(_fProperties == null){
			_fProperties = new Properties();
		}
		return _fProperties;
	}
	
	/**
	 * Set the properties for the sub project.
	 * 
	 * @param properties
	 */
	public void setSubProjectProperties(Properties properties){
		_fProperties = properties;
		return;
	}

	public void setSubProjectType(String subProjectType) {
		this.fSubProjectType = subProjectType;
	}


	/**
	 * This method is used to store the sub project specific properties associated with
	 * a sub project into the sub project's property file in the system workspace
	 */
	public void storeSubProjectProperties() {
		String propertyFileLocation = getPropertyFileLocation();
		if( propertyFileLocation == null ){
			CorePlugin.getDefault().writeMsg(Level.SEVERE,"ILogicalSubProjectImpl.storeSubProjectProperties() - Property File Location for the subproject "+getName() +" is NULL, hence Unable to store the properties ");
			return;
		}
		LogicalPropertyManager lManager = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		try {
			lManager.store(propertyFileLocation, getSubProjectProperties());
		} catch (IOException e) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "ILogicalSubProjectImpl.storeSubProjectProperties() - IOException while storing the "+getName()+" SubProject Properties", e);
		}
	}
	
	@Override
	public String toString() {
		// This returns the bare name, which the log messages in this class embed and which may be
		// null before setName is called.
		return name;
	}
	
	
	/**
	 * This method is used to load the sub project specific properties  
	 * from the sub project's property file from the system workspace
	 */
	public void loadSubProjectProperties() {
		String propertyFileLocation = getPropertyFileLocation();
		if( propertyFileLocation == null ){
			CorePlugin.getDefault().writeMsg(Level.SEVERE,"ILogicalSubProjectImpl.loadSubProjectProperties() - Property File Location for the subproject "+getName() +" is NULL, hence Unable to load the properties ");
			return;
		}
		LogicalPropertyManager lManager = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		
		try {
			// A failed load leaves the existing properties object unchanged.
			setSubProjectProperties(lManager.load(propertyFileLocation));
		} catch (IOException e) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "ILogicalSubProjectImpl.loadSubProjectProperties() - IOException while loading the "+getName()+" SubProject Properties", e);
		}
	}
	
	/**
	 * Retrieve the property file location for this sub project.
	 * This method look up the persistent project for this sub project and retrieve the location
	 * of the hidden project in the workspace along with this sub project name suffixed with 
	 * ".properties"
	 * @return String - the property file location for this sub project.
	 */
	protected String getPropertyFileLocation(){
		// The file name is the subproject name with colons replaced, plus ".properties", and it
		// lives in the persistent project's folder.
		String propertiesFileName = replaceColonInName(getName()) + ".properties"; //$NON-NLS-1$
		String propertyFileLocation = null;
		IProject project = getPersistentProject();
		if( project != null ){
			IPath iProjectPath = project.getLocation();
		    propertyFileLocation = iProjectPath.append(propertiesFileName).toString();
		}else{
			CorePlugin.getDefault().writeMsg(Level.SEVERE,"ILogicalSubProjectImpl.getPropertyFileLocation() - Persistent Project representing this subproject "+getName() +" is NULL, hence returning an NULL properties string ");
		}		
		return propertyFileLocation;
	}
	
	
	// Replace each colon in the name with the text U+0x3A so it can be used as a file name
	private String replaceColonInName(String projectName) {
		String fileSystemProjectName = "";
		
		if (projectName.indexOf(":") > -1) {
			// Each ":" becomes the literal text "U+0x3A", so "A:B" gives "AU+0x3AB". The same
			// mapping must be used wherever the .properties and .xml file names are built, or the
			// files will not be found.
			fileSystemProjectName  = projectName.replaceAll(":", "U+0x3A");
		}
		else {
			fileSystemProjectName = projectName;
		}
		return fileSystemProjectName;
	}

	
	
	public void deleteSubProjectProperties(){
		// This name has a "wdz_properties_" prefix and no colon replacement, which differs from
		// the name built by getPropertyFileLocation.
		String propertiesFileName = "wdz_properties_" + this.getName()+ ".properties"; //$NON-NLS-1$	
		LogicalPropertyManager lManager = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		lManager.delete(propertiesFileName);
	}

	public void loadFromXML(IMemento projectMemento) throws ProjectDefinitionException {
	}

	public void storeIntoXML() {
	}
	
	
	/**
	 * 
	 * @return java.io.File
	 */
	public File getSubProjectMetadataFile(){
		IPath projectFolderPath;
		IPath projectStructureFilePath = null;
		//Get the project structure file location 
		IProject project = getPersistentProject();
		projectFolderPath = project.getLocation();
		// A null location means the project has no local file system location; the path is then
		// built under the platform instance location using the same "wdz_proj_<parent>_<name>"
		// form that renameIProject uses.
		if(projectFolderPath==null){
			// Fall back to a folder under the workspace location
			String persistentProjectName = "wdz_proj_"+getLogicalParent().getName()+"_"+getName();//$NON-NLS-1$ 
			IPath stateLocation = Platform.getLocation(); 
			projectFolderPath = stateLocation.append(persistentProjectName);
		}
		// The metadata file shares the colon-free name with the properties file and has the
		// extension ".xml".
		projectStructureFilePath = projectFolderPath.append(replaceColonInName(getName()) + ".xml");//$NON-NLS-1$ 
		return new File(projectStructureFilePath.toString());
	}
	
	
	/**
	 * @param name
	 * @return true if no sub-project of the parent project has this name, ignoring case.
	 */
	
	protected boolean validateSubProjectNameIsUnique(String name) {
		//
		// 1. get ilogicalproject's member list
		// 2. iterate thru member (sub-project) list to find any with same name
		// as proposed
		//
		boolean retval = true;

		List subProjects = this.getProject()
				.getMembers();
		ILogicalSubProject sp = null;
		// Every member is cast to ILogicalSubProject, so the parent's member list is expected to
		// hold only subprojects.
		for (int j = 0; j < subProjects.size(); j++) {
			sp = (ILogicalSubProject) (subProjects.get(j));
			if (sp.getName().equalsIgnoreCase(name)) {
					retval = false;
					break;
			}
		}
		return retval;
	}
	
	/**
	 * Returns true if this logical subproject is in the
	 * process of synching.
	 * @return boolean
	 */
	public boolean isRefreshing() {
		
		return this._refreshing;

	}
	

	/**
	 * Whether the sub project is currently refreshing.
	 */
	protected boolean _refreshing = false;
	
}
