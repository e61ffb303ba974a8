/*
 * Builds the outline toolbar contributions: the ascending sort and six filter toggles, grouped by
 * named separators. init prepares each action for the viewer and page. It then brings the viewer
 * in line with each toggle's current checked state, installing or removing the matching sorter or
 * filter. This lets checked states that were restored before init, such as the saved
 * ascending-sort setting, take effect on a new viewer without a click.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Registers toolbar actions for the COBOL language.
 */
public class COBOLOutlineToolbarActionContributor implements IOutlineActionContributor
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private final AscendingSort ascendingSort = new AscendingSort();
	private final ShowOnlyDivisions showOnlyDivisions = new ShowOnlyDivisions();
    private final HideNestedPrograms hideNestedPrograms = new HideNestedPrograms();
    private final ShowData showData = new ShowData();
    private final ShowFiles showFiles = new ShowFiles();
    private final HideSubordinateDataItems hideSubordinateDataItems = new HideSubordinateDataItems();
    private final ShowProcedures showProcedures = new ShowProcedures();

	private final Object[] contributions = new Object[]
	{
		ascendingSort,
		new Separator("general"),
		showOnlyDivisions,
        hideNestedPrograms,
		new Separator("data"),
		showData,
		showFiles,
		hideSubordinateDataItems,
		new Separator("procedure"),
		showProcedures,
	};
	
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page)
	{
		for (int c = 0; c < contributions.length; c++)
		{
			// Separators are skipped. On a copybook page, only actions whose supportsCopyBooks
			// flag was set by their constructor or init are enabled.
			if (contributions[c] instanceof COBOLOutlineAction)
			{
				COBOLOutlineAction action = (COBOLOutlineAction)contributions[c];
				action.init(viewer, page);
				if (!page.isCopyBook() || action.supportsCopyBooks)
					action.setEnabled(true);
			}
		}
		
		// A null sorter leaves the elements in the order the content provider gives them.
		if (ascendingSort.isChecked())
		{
			viewer.setSorter(ascendingSort.getSorter());
		}
		else
		{
			viewer.setSorter(null);
		}
		
		// Each toggle is applied with either an add or a remove, so the viewer's filter set
		// matches the buttons whatever filters it held before.
		if (showOnlyDivisions.isChecked())
		{
			viewer.addFilter(ShowOnlyDivisions.getFilter());				
		}
		else
		{
			viewer.removeFilter(ShowOnlyDivisions.getFilter());				
		}
		
		if (hideNestedPrograms.isChecked())
		{
			viewer.addFilter(hideNestedPrograms.getFilter());				
		}
		else
		{
			viewer.removeFilter(hideNestedPrograms.getFilter());				
		}
		
		if (showData.isChecked())
		{
			viewer.addFilter(showData.getFilter());				
		}
		else
		{
			viewer.removeFilter(showData.getFilter());				
		}
		
		if (showFiles.isChecked())
		{
			viewer.addFilter(showFiles.getFilter());				
		}
		else
		{
			viewer.removeFilter(showFiles.getFilter());				
		}
		
		if (hideSubordinateDataItems.isChecked())
		{
			viewer.addFilter(hideSubordinateDataItems.getFilter());				
		}
		else
		{
			viewer.removeFilter(hideSubordinateDataItems.getFilter());				
		}
		
		if (showProcedures.isChecked())
		{
			viewer.addFilter(showProcedures.getFilter());				
		}
		else
		{
			viewer.removeFilter(showProcedures.getFilter());				
		}
	}

	public Object[] getContributions()
	{
		return contributions;
	}
}
