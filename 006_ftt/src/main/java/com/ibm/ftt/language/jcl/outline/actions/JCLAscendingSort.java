/*
 * Supplies an outline toolbar toggle that orders JCL outline elements by label and keeps its
 * on/off state in the plug-in. The constructor reads the stored state and setChecked writes it
 * back. The sort action base class installs or removes the shared sorter each time the action
 * runs.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.ftt.language.jcl.outline.JclElement;

import org.eclipse.jface.viewers.Viewer;

public class JCLAscendingSort extends JCLOutlineSortAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * One sorter is shared by every instance. String.compareTo orders by UTF-16 code units and is
	 * case-sensitive, so "STEP2" sorts before "step1" because 'S' (83) is below 's' (115).
	 */
	static JCLOutlineElementSorter sorter = new JCLOutlineElementSorter() {
		public int compare(Viewer viewer, Object element1, Object element2) {
			
			String name1 = getName((JclElement) element1); 
			String name2 = getName((JclElement) element2);
			return name1.compareTo(name2);
		}
	};
	
	public JCLAscendingSort() {
		super(sorter);
		this.checked = FactoryPlugin.getDefault().isAscendingSortActionChecked();
		this.id = "com.ibm.ftt.language.jcl.outline.actions.JCLAscendingSort"; //$NON-NLS-1$
		String s = JclLanguageResources.Jcl_Outline_AscendingSort_Text;
		this.toolTipText = s;
		this.text = s;
		this.description = s;
		this.imageDescriptor = FactoryPlugin.getDefault().getImageRegistry().getDescriptor("icons/sort.gif"); //$NON-NLS-1$
	}

	/**
	 * Sets the checked state and stores it in the plug-in.
	 */
	public void setChecked(boolean value) {
		super.setChecked(value);
		FactoryPlugin.getDefault().setAscendingSortActionState(value);
	}
	
	public JCLOutlineElementSorter getSorter() {
		return sorter;
	}

}
