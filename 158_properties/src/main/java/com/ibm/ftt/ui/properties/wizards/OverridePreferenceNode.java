package com.ibm.ftt.ui.properties.wizards;

import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A category node of the properties wizard's tree, which knows whether the category's properties
 * are overridden on the resource. Its label then ends with an asterisk.
 */
public class OverridePreferenceNode extends PreferenceNode {

	private boolean overridden;

	private String label;

	public OverridePreferenceNode(String label, ImageDescriptor image) {
		// The label serves as both node id and label text, so two categories with one label share
		// an id.
		super(label, label, image, null);
		this.label = label;
	}

	public boolean isOverridden() {
		return overridden;
	}

	public void setOverridden(boolean overridden) {
		this.overridden = overridden;
	}

	/**
	 * The category label; an overridden category is shown with an asterisk.
	 */
	public String getLabelText() {
		return label;
	}

	/**
	 * Package-private: the tree's label provider shows this text, while getLabelText stays the
	 * bare label.
	 */
	String getDisplayText() {
		return overridden ? label + " *" : label; //$NON-NLS-1$
	}
}
