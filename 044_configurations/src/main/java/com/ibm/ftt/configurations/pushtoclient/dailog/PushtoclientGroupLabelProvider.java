package com.ibm.ftt.configurations.pushtoclient.dailog;

import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.store.ConfigurationHostFile;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The Pushtoclient group label provider supplies the group name and
 * host path columns for a table of groups.
 */

public class PushtoclientGroupLabelProvider extends LabelProvider implements
		ITableLabelProvider, IConfigurationConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		
		// Elements must be ConfigurationHostFile, otherwise the cast throws.
		ConfigurationHostFile groupInfo = ((ConfigurationHostFile)element);	
		String columnText = "";
		switch (columnIndex) {
		    case 0: 	// Group id
		    	columnText = groupInfo.getName();	
		    	// The empty group id stands for the default group and is shown as "default".
		    	if (columnText.length() == 0)
		    		columnText = "default";
		    	break;
		    case 1: 	// host path
		    	columnText = groupInfo.getAbsoluteHostPath();
		    	break;
		    // Any column past the second also shows "default".
		    default:
		    	columnText = "default";
		}
		return columnText;
	}
}
