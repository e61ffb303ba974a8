/*
 * Lets an outline page take contributed items after initialising them with its tree viewer.
 */
package com.ibm.ftt.ui.os390editors.outline;

import org.eclipse.jface.viewers.TreeViewer;

public interface IOutlineActionContributor {
	Object[] getContributions();
	void init(TreeViewer viewer, Os390SolutionsContentOutlinePage outlinePage);
}
