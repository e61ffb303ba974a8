/*
 * Builds the outline menu contributions: expand, collapse, the custom filter and editor
 * synchronization, set apart by named separators. init prepares each action for the given viewer
 * and page. It then tells the page whether to follow the editor, based on the synchronize action's
 * checked state.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Registers menu actions for the COBOL language.
 */
public class COBOLOutlineMenuActionContributor implements IOutlineActionContributor
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private final CustomFilter customFilter = new CustomFilter();
	private final SynchEditor synchEditor = new SynchEditor();
    private final CollapseOutline collapseOutline = new CollapseOutline();
    private final ExpandOutline expandOutline = new ExpandOutline();

	private final Object[] contributions = new Object[]
	{
		expandOutline,
		collapseOutline,
		new Separator("elements"),
		customFilter,
		new Separator("editor"),
		synchEditor,
	};

	public void init(TreeViewer viewer, ILanguageContentOutlinePage page)
	{
		for (int c = 0; c < contributions.length; c++)
		{
			// Separators are skipped, and only outline actions are initialized. On a copybook
			// page, actions without copybook support are left in their default disabled state.
			if (contributions[c] instanceof COBOLOutlineAction)
			{
				COBOLOutlineAction action = (COBOLOutlineAction)contributions[c];
				action.init(viewer, page);
				if (!page.isCopyBook() || action.supportsCopyBooks)
					action.setEnabled(true);
			}
		}
		
		// Copies the synchronize action's checked state to the page.
		if (synchEditor.isChecked())
			page.setEditorSynchronized(true);
		else
			page.setEditorSynchronized(false);
	}

	public Object[] getContributions()
	{
		return contributions;
	}
}
