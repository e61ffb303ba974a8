package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.projects.core.events.ILogicalChangeListener;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * The registry of the logical projects in the workspace: it holds the projects (shown and hidden),
 * finds them by name, loads and saves their structure and tells its listeners of each change.
 */
public interface ILogicalProjectRegistry extends IAbstractProjectRegistry {

	/**
	 * The arrays hold Objects, so callers cast each element to the type they need.
	 */
	public Object[] getProjects();

	public Object[] getSubProjects();

	public String[] getProjectNamesInUse();

	public Object[] getHiddenProjects();

	public void hide(ILogicalProject project) throws OperationFailedException;

	public void unhide(ILogicalProject project) throws OperationFailedException;

	public void add(IContainer project) throws OperationFailedException;

	public void remove(IContainer project) throws OperationFailedException;

	public boolean contains(IContainer project);

	/**
	 * Returns IContainer, so the result need not be an ILogicalProject; findCachedProject returns
	 * the logical type.
	 */
	public IContainer find(String projectName);

	public ILogicalProject findCachedProject(String projectName);

	public IContainer findHidden(String projectName);

	public boolean isDirty();

	public void addLogicalEventChangeListener(ILogicalChangeListener listener);

	public void removeLogicalEventChangeListener(ILogicalChangeListener listener);

	/**
	 * Hands the event to each listener added through addLogicalEventChangeListener.
	 */
	public void fireEvent(LogicalEvent event);

	public void addSubProjectToList(String subProjectPath, String projectName);

	public void loadProjectStructure();

	public void saveProjectStructure(boolean force);

	/** Saves the projects' structure; saveType is the workspace save kind (full save, snapshot, project save). */
	public void saveProjectStructure(boolean force, int saveType);

	public IProjectFactory getProjectFactory(String projectType);

	public ISubProjectFactory getSubProjectFactory(String subProjectType);

	/** Loads the subproject kept in the workspace project currentProject into parentProject. */
	public void loadSubProject(org.eclipse.core.resources.IProject currentProject, ILogicalProject parentProject) throws OperationFailedException;

}
