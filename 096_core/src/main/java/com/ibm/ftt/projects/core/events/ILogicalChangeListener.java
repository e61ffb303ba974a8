package com.ibm.ftt.projects.core.events;

/**
 * Receives a LogicalEvent for each change to logical resources.
 */
public interface ILogicalChangeListener {

	/**
	 * Called once for each change; event.getChangeType() holds one of the LogicalEvent codes.
	 */
	public void logicalChange(LogicalEvent event);

}
