package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Builds the outline's toolbar entries and makes a viewer match their saved toggle states. The
 * constructor fixes the toolbar order: the ascending sort first, then the five hide actions, with
 * a named separator between each pair. init prepares every action with the viewer and page, then
 * applies each toggle's checked state directly to the viewer, so a new viewer shows the same
 * sorting and filtering as the buttons.
 */
public class PLIOutlineToolbarActionContributor implements IOutlineActionContributor {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private final PLIAscendingSort ascendingSort;
	private final PLIHideDataItemsAction hideDataItemsAction;
	private final PLIHideLabelsAction hideLabelsAction;
	private final PLIHideOnUnitsAction hideOnUnitsAction;
	private final PLIHideIncludesAction hideIncludesAction;
	private final PLIHideBeginsWithNoChildrenAction hideBeginsWithNoChildrenAction;
	private final Object[] contributions;
	
	public PLIOutlineToolbarActionContributor() {
		this.ascendingSort= new PLIAscendingSort();
		this.hideDataItemsAction = new PLIHideDataItemsAction();
		this.hideLabelsAction = new PLIHideLabelsAction();
		this.hideOnUnitsAction = new PLIHideOnUnitsAction();
		this.hideIncludesAction = new PLIHideIncludesAction();
		this.hideBeginsWithNoChildrenAction = new PLIHideBeginsWithNoChildrenAction();
		this.contributions = new Object[] {  ascendingSort, new Separator("general"), hideDataItemsAction, new Separator("data"), hideOnUnitsAction, new Separator("label"), hideLabelsAction, new Separator("onunit"), hideIncludesAction, new Separator("includes"), hideBeginsWithNoChildrenAction}; //$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	}

	public Object[] getContributions() {
		return contributions;
	}

	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {

		// As in the menu contributor, separators fail the instanceof test and a copybook page only
		// gets the actions that support copybooks enabled; setEnabled is never called with false
		// here.
		for (int c = 0; c < contributions.length; c++) {
			if (contributions[c] instanceof PLIOutlineAction) {
				PLIOutlineAction action = (PLIOutlineAction) contributions[c];
				action.init(viewer, page);
				if (!page.isCopyBook() || action.supportsCopyBooks)
					action.setEnabled(true);
			}
		}

		// init does not go through the actions' runWithEvent, so the viewer is set here from each
		// checked flag: a checked sort installs its sorter, an unchecked one clears it.
		if (ascendingSort.isChecked())
			viewer.setSorter(ascendingSort.getSorter());
		else
			viewer.setSorter(null);

		// Each hide toggle adds its filter when checked and removes it otherwise; in JFace
		// removing a filter the viewer does not hold is a no-op, so the unchecked branch also
		// suits a fresh viewer.
		if (hideDataItemsAction.isChecked())
			viewer.addFilter(hideDataItemsAction.getFilter());
		else
			viewer.removeFilter(hideDataItemsAction.getFilter());

		if (hideLabelsAction.isChecked())
			viewer.addFilter(hideLabelsAction.getFilter());
		else
			viewer.removeFilter(hideLabelsAction.getFilter());

		if (hideOnUnitsAction.isChecked())
			viewer.addFilter(hideOnUnitsAction.getFilter());
		else
			viewer.removeFilter(hideOnUnitsAction.getFilter());

		if (hideIncludesAction.isChecked())
			viewer.addFilter(hideIncludesAction.getFilter());
		else
			viewer.removeFilter(hideIncludesAction.getFilter());

		if (hideBeginsWithNoChildrenAction.isChecked())
			viewer.addFilter(hideBeginsWithNoChildrenAction.getFilter());
		else
			viewer.removeFilter(hideBeginsWithNoChildrenAction.getFilter());
	}
	
}
