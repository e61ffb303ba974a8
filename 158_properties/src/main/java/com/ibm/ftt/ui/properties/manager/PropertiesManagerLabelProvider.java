package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of the property group trees: a group's name, description and last edited time in
 * columns 0, 1 and 2; a container's system name (the local one's for local groups) in the first
 * column.
 */
public class PropertiesManagerLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		String text = null;
		if (element instanceof IPropertyGroup) {
			IPropertyGroup group = (IPropertyGroup) element;
			if (columnIndex == 0)
				text = group.getName();
			else if (columnIndex == 1)
				text = group.getDescription();
			else if (columnIndex == 2 && group.getLastEdited() != null)
				text = group.getLastEdited().toString();
		} else if (element instanceof ZOSPropertyGroupContainer && columnIndex == 0) {
			text = ((ZOSPropertyGroupContainer) element).getSystem();
		} else if (columnIndex == 0) {
			// Any other element is taken as the local container, whatever its type, but only
			// column 0 gets text.
			text = PropertyUIResources.PropertySetManager_Local_System;
		}
		// A missing name, description or last edited time becomes an empty string, so the viewer
		// never gets null.
		return text == null ? "" : text; //$NON-NLS-1$
	}

	@Override
	public String getText(Object element) {
		// The plain label equals the column 0 text, so a group shows by name and a container by
		// system.
		return getColumnText(element, 0);
	}
}
