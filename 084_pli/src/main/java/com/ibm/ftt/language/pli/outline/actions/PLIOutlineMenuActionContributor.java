/*
 * Builds the outline's menu entries and prepares them for a given viewer and page. The constructor
 * fixes the menu order: expand, collapse, a separator, the custom filter, another separator, then
 * editor synchronization. init walks that array, prepares each action, and finally copies the
 * synchronization action's checked state onto the page.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;

public class PLIOutlineMenuActionContributor implements IOutlineActionContributor {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private final PLICustomFilter customFilter;
	private final PLISynchEditor synchEditor;
	private final PLICollapseOutline collapseOutline;
	private final PLIExpandOutline expandOutline;
	private final Object[] contributions;

	public PLIOutlineMenuActionContributor() {
		this.customFilter = new PLICustomFilter();
		this.synchEditor = new PLISynchEditor();
		this.collapseOutline = new PLICollapseOutline();
		this.expandOutline = new PLIExpandOutline();
		this.contributions = new Object[]{expandOutline, collapseOutline, new Separator("elements"),  //$NON-NLS-1$ 
				customFilter, new Separator("editor"), synchEditor}; //$NON-NLS-1$;
	}

	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		// Separators fail the instanceof test and are skipped. Each action is initialized before
		// the copybook test because init can set supportsCopyBooks, so PLISynchEditor, which sets
		// it there, is enabled even on a copybook page; setEnabled is never called with false
		// here.
		for (int c = 0; c < contributions.length; c++) {
			if (contributions[c] instanceof PLIOutlineAction) {
				PLIOutlineAction action = (PLIOutlineAction) contributions[c];
				action.init(viewer, page);
				if (!page.isCopyBook() || action.supportsCopyBooks)
					action.setEnabled(true);
			}
		}

		if (synchEditor.isChecked())
			page.setEditorSynchronized(true);
		else
			page.setEditorSynchronized(false);
	}

	public Object[] getContributions() {
		return contributions;
	}
}
