/*
 * Gives the text for each column of the export wizard's tree table from a KeyMappingElement, with
 * no images and no label listeners. CONTENT-level rows fill only the label and description
 * columns. Other rows fill five columns, and non-FILE rows show a single space in every column but
 * the first.
 */
package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * LabelProvider class for the tree viewer in ConfigurationsExportWizard
 */
public class ConfigurationFileLabelProvider implements ITableLabelProvider {
    public static final String   COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2014" +
        " All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Rows show text only; every column has a null image.
     */
    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {

        KeyMappingElement keyMappingElement = (KeyMappingElement) element;
        String columnText = "";
        // CONTENT-level rows are the resource nodes built by the content provider; any column past
        // index 1 stays an empty string.
        if (keyMappingElement.getElementLevel() == IConfigurationConstants.ElementLevel.CONTENT) {

            switch (columnIndex) {
            case 0:
                columnText = ((KeyMappingElement) element).getLabel();
                break;
            case 1:
                columnText = ((KeyMappingElement) element).getDescription();
                break;
            }
        } else {
            switch (columnIndex) {
            case 0:
                keyMappingElement = (KeyMappingElement) element;

                // The first column names a FILE row by the description from its extension
                // properties, and any other row by its file id.
                if (keyMappingElement.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE)
                    columnText = keyMappingElement.getExtensionProperties()
                        .getDescription();
                else
                    columnText = keyMappingElement.getFileId();
                break;
            case 1:
                keyMappingElement = (KeyMappingElement) element;
                if (keyMappingElement.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE)
                    columnText = keyMappingElement.getDescription();
                else
                    columnText = " ";

                break;
            case 2:
                keyMappingElement = (KeyMappingElement) element;
                if (keyMappingElement.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE)
                    columnText = keyMappingElement.getContainerAbsolutePath();
                else
                    columnText = " ";
                break;
            case 3:
                keyMappingElement = (KeyMappingElement) element;
                // The file mask is taken from the extension properties only when the element has
                // none, then stored on the element so later calls return it directly; a null
                // result is fetched again each time.
                if (keyMappingElement.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE) {
                    columnText = keyMappingElement.getFileMask();
                    if (null == columnText) {
                        // Not yet calculated, obtain from extension point properties
                        columnText = keyMappingElement
                            .getExtensionProperties().getFileMask();
                        keyMappingElement.setFileMask(columnText);
                    }
                } else {
                    columnText = " ";
                }
                break;
            case 4:
                keyMappingElement = (KeyMappingElement) element;
                if (keyMappingElement.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE)
                    columnText = keyMappingElement.getOriginalEncoding();
                else
                    columnText = " ";
                break;

            // Any column index above 4 shows the text default.
            default:
                columnText = "default";
            }
        }
        return columnText;
    }

    /**
     * No listeners are stored, so this provider never tells the viewer that labels changed.
     */
    public void addListener(ILabelProviderListener listener) {

    }

    public void dispose() {

    }

    /**
     * Returning false means no property change on an element requires its labels to be refreshed.
     */
    public boolean isLabelProperty(Object element, String property) {

        return false;
    }

    public void removeListener(ILabelProviderListener listener) {

    }

}
