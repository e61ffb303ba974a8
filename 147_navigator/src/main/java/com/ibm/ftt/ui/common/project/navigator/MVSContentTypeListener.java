package com.ibm.ftt.ui.common.project.navigator;

import org.eclipse.core.runtime.content.IContentTypeManager.ContentTypeChangeEvent;
import org.eclipse.core.runtime.content.IContentTypeManager.IContentTypeChangeListener;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;

/**
 * Refreshes the z/OS Projects tree when a content type changes (its file names or extensions), since the
 * languages, icons and labels of the members shown follow their content types.
 */
public class MVSContentTypeListener implements IContentTypeChangeListener {

	private final MVSTreeContentProvider provider;

	public MVSContentTypeListener(MVSTreeContentProvider provider) {
		this.provider = provider;
	}

	/**
	 * The event's content type is never looked at. Any change to any content type refreshes the
	 * whole tree, so one change always costs a full refresh.
	 */
	public void contentTypeChanged(ContentTypeChangeEvent event) {
		// A refresh of the registry's subtree: the provider maps the registry to the workspace root it shows.
		provider.logicalChange(new LogicalEvent(LogicalEvent.CONTAINER_REFRESH, LogicalProjectRegistryFactory.getSingleton()));
	}
}
