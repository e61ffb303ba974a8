package com.ibm.ftt.welcome;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

import com.ibm.ftt.projects.view.ProjectViewResources;

/**
 * The input of the welcome editor: the welcome page the editor finds in this plug-in's <code>welcome</code> folder.
 * Every welcome input is equal, so the page opens once.
 */
public class WelcomeEditorInput implements IEditorInput {

	private final String page;

	/** @param page the page to show, or null for the welcome page of the client's locale */
	public WelcomeEditorInput(String page) {
		this.page = page;
	}

	public String getPage() {
		return page;
	}

	public boolean exists() {
		// False, so the input is not kept in the list of recently opened editors.
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return ProjectViewResources.WelcomeEditor_title;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return ProjectViewResources.ZOS_welcome_tooltip;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	public boolean equals(Object o) {
		// Every instance is equal whatever its page, so opening the welcome editor again activates
		// the open one.
		return o instanceof WelcomeEditorInput;
	}

	public int hashCode() {
		// One hash for all instances, which matches equals.
		return WelcomeEditorInput.class.hashCode();
	}
}
