/*
 * Supplies the text, font and image for one column of the delay-debug table, chosen by the column
 * index. Column 0 shows the load module and marks the placeholder add row with an italic dialog
 * font and an add icon. Column 1 shows the program but sets no text for the placeholder row. Every
 * element gets the same load-module tooltip.
 */
package com.ibm.ftt.debug.ui.composites.dlydbg;

import com.ibm.ftt.debug.ui.Activator;
import com.ibm.ftt.debug.ui.ILaunchImageConstants;
import com.ibm.ftt.debug.ui.Labels;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Delay debug label provider
 *
 */
public class DelayDebugLabelProvider extends CellLabelProvider implements ILaunchImageConstants
{
    /**
     * Stays -1 until the constructor sets it; any index other than 0 or 1 makes update do nothing.
     */
    private int fIndex = -1;

    public DelayDebugLabelProvider(int columnIdx)
    {
        super();
        fIndex = columnIdx;
    }

    @Override
    public void update(ViewerCell cell)
    {
        Object item = cell.getElement();

        switch (fIndex)
        {
            case 0:
                if (item instanceof DebugItem)
                {
                    cell.setText(((DebugItem) item).fLM);
                    if (DebugItem.isDefaultAddItem((DebugItem) item))
                    {
                        cell.setFont(JFaceResources.getFontRegistry().getItalic(JFaceResources.DIALOG_FONT));
                        cell.setImage(Activator.getDefault().getImageRegistry().get("icons/add_obj.png"));
                    }
                    else
                    {
                        // Resetting the font and image here clears the italic font and icon once a
                        // row stops being the placeholder.
                        cell.setFont(JFaceResources.getFontRegistry().get(JFaceResources.DIALOG_FONT));
                        cell.setImage(null);
                    }
                }
                break;
            case 1:
                if (item instanceof DebugItem && !DebugItem.isDefaultAddItem((DebugItem) item))
                {
                    cell.setText(((DebugItem) item).fProg);
                }
                break;
            default:
                break;
        }
    }

    public String getToolTipText(Object element)
    {
        return Labels.DELAYDEBUG_LOAD_MODULE_TOOLTIP;
    }
}
