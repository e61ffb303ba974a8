package com.ibm.ftt.projects.zos.core;

import com.ibm.ftt.projects.core.events.ILogicalChangeListener;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;

/**
 * Keeps the logical property manager in step with the project registry: when a resource is removed
 * from its subproject, the persistent properties kept for it (its overrides) are deleted with it.
 * Projects and subprojects keep their properties in their own files, which go with them.
 */
public class LogicalPropertyManagerListener implements ILogicalChangeListener {

	public void logicalChange(LogicalEvent event) {
		Object source = event.getSource();
		// Projects and subprojects are logical resources too, but they are excluded here, so
		// removing one never deletes properties through this listener.
		if (event.getChangeType() == LogicalEvent.REMOVE && source instanceof ILogicalResource
				&& !(source instanceof ILogicalProject) && !(source instanceof ILogicalSubProject)) {
			LogicalPropertyManager.getManager().deletePersistentProperties((ILogicalResource) source);
		}
	}
}
