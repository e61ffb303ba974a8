package com.ibm.ftt.common.language.manager.outline.actions;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Contributes actions (and contribution items) to a language's outline page toolbar or menu.
 */
public interface IOutlineActionContributor {

	/** Called with the page's tree viewer before the contributions are asked for. */
	void init(TreeViewer viewer, ILanguageContentOutlinePage page);

	/**
	 * Asked for after init; the items go on the page's toolbar or menu.
	 */
	Object[] getContributions();
}
