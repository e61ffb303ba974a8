/*
 * Sorts the COBOL outline tree by element name, ignoring case, while its check box is on. The
 * sorter is one static comparator shared by every instance. COBOLOutlineSortAction installs it on
 * the viewer in runWithEvent, and the toolbar contributor installs it again at init. The checked
 * state is read from the plugin when the action is built and written back through setChecked, so
 * it carries over to outlines opened later.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

import org.eclipse.jface.viewers.Viewer;

/**
 * An action used to sort elements in the COBOL language outline in ascending order.
 * Case is ignored.
 */
public class AscendingSort extends COBOLOutlineSortAction
{	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	static COBOLOutlineElementSorter sorter = new COBOLOutlineElementSorter() 
	{
		public int compare(Viewer viewer, Object e1, Object e2) 
		{
			String name1 = getName((CobElement)e1);
			String name2 = getName((CobElement)e2);
			
			// Both names are lowercased before comparing, so 'Zeta' against 'alpha' compares
			// 'zeta' with 'alpha' and gives a positive result, which puts alpha first.
			name1 = name1.toLowerCase();
			name2 = name2.toLowerCase();
			
			return name1.compareTo(name2);
		}		
	};
	
	public AscendingSort()
	{
		super(sorter);
		
		checked = CommonCobolLanguagePlugin.getDefault().isAscendingSortActionChecked();
		id = AscendingSort.class.getName();
		toolTipText = CommonCobolLanguageResources.Cobol_Outline_AscendingSort_Text;
		text = toolTipText;
		description = toolTipText;
		imageDescriptor =  CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.sort");
		supportsCopyBooks = true;
	}

	/**
	 * Override this method to capture the state of the action.
	 * @see org.eclipse.jface.action.IAction#setChecked
	 */
	@Override
	public void setChecked(boolean checked)
	{
		super.setChecked(checked);
		CommonCobolLanguagePlugin.getDefault().setAscendingSortActionState(checked);
	}
	
	public COBOLOutlineElementSorter getSorter()
	{
		return sorter;
	}	
}
