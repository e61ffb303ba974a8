package com.ibm.ftt.projects.core.logical;

/**
 * Logical Project Registry represents the collection of projects
 * that the user defines to represent their local and remote files.
 * 
 * Access is restricted: This interface is not intended to be extended or
 * implemented. No external implementers or external subclasses is permitted.*
 * 
 */
public interface LogicalProjectRegistry extends ILogicalProjectRegistry {

	/**
	 * The registry contributed at com.ibm.ftt.resources.core.projectregistry, as the older callers name it.
	 */
	public static final LogicalProjectRegistry projectRegistryInstance = com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory.getSingleton();

	/** Reloads the host-based projects given from their definitions on their hosts. */
	public void refreshHostBasedProjects(java.util.List<IRemoteProject> projects) throws Exception;
}
