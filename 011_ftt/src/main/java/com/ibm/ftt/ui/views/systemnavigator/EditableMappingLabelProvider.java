/*
 * Renders the cells of the mapping table. Each row is an Object array, and a cell shows the String
 * at its column index; no cell has an image.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Convenience class for providing labels corresponding to a table viewer.
 */

public class EditableMappingLabelProvider extends LabelProvider   
					implements ITableLabelProvider {

	protected static final String DIT  = ":";
	protected static final String DITTO = "   "+DIT+"   "+DIT;
    
    public Image getColumnImage(Object element, int colIndex) {
        return null;
    }
    
    public String getColumnText(Object element, int colIndex)  {
    		// Only elements whose class is exactly Object[] are read. Anything else is logged, and
    		// it and a null entry both show an empty string.
    		if (element.getClass()==Object[].class) {
    			Object[] elementArray = (Object[])element;
    			if (elementArray[colIndex]!=null)
    				return (String)elementArray[colIndex];
    		} else {
    			PBSystemPlugin.writeMsg(7, "**** unexpected: TableLabel.getColumnText ****, element is "+element.getClass().getName());
    		}    		

        return ("");
    }
}
