/*
 * Shows a stored procedure's parameters for PLI on the properties page in a five-column table:
 * mode, the getJavaName value, SQL name, PLI type and qualified SQL type. Only editing is wired
 * up. addButtonEvent does nothing, while changeButtonEvent opens a MapView on the selected entry
 * of the shared vParameter list, then refreshes the table and selects the row MapView reports.
 */
package com.ibm.ftt.subuilder.view.parameter;

import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.subuilder.view.MapView;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.etools.subuilder.view.parameter.AParameterGUI;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderPlugin;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the table for the PLI parameter table on the properties page
 */

public class LangParamGUISpPropPLI extends AParameterGUI {
    public LangParamGUISpPropPLI(Composite parent, int style, Object aProcedure, int OS, String lang, int mode,
            RoutineParameterUtil localParam) {
        super(parent, style, aProcedure, OS, lang, mode, localParam);
    }

    protected void addButtonEvent() {
    } // nothing to do here

    protected void changeButtonEvent() {
        // With no selection SWT returns -1, so the first row is edited instead.
        selectionRow = partTable.getTable().getSelectionIndex();
        if (selectionRow < 0) {
            selectionRow = 0;
        }
        LangRoutineParameter singleParameter = (LangRoutineParameter) vParameter.get(selectionRow);
        singleParameter.setNewParameter(false);
        // show the map view
        MapView mapView = new MapView(vParameter, singleParameter, selectionRow, paramGUI.getShell(), mode, theOS,
                theObject, null, null, lang, this);
        mapView.open();
        txtComment.setText(singleParameter.getComment());
        // Refreshing after the dialog shows any change MapView made to the list; the selection
        // then follows MapView's actual row rather than selectionRow.
        partTable.refresh();
        partTable.getTable().select(mapView.getActualRow());
    }

    protected int getTableColumnCount() {
        return 5;
    }

    /**
     * Five headings, in the same order as the five weights and the five cases of
     * provideColumnText.
     */
    protected String[] getTableHeadings() {
        return new String[] { CMResources.getString(456),
                Os390SUBuilderPlugin.getResource("%ParamPropPagePLIName"),
                CMResources.getString(458),
                Os390SUBuilderPlugin.getResource("%ParamPropPagePLIType"),
                CMResources.getString(461) };
    }

    protected int[] getTableColumnWeights() {
        return new int[] { 1, 2, 2, 2, 2 };
    }

    public int[] getButtonOrder() {
        // A single-entry order, with the value 1.
        int buttons[] = { 1 };
        return buttons;
    }

    protected String provideColumnText(Object element, int columnIndex) {
        // element must be a LangRoutineParameter, since it is cast without a check. Unlike the
        // wizard table, the bit-data flag is not synchronized here, and a column index of 5 or
        // more gets an empty string.
        LangRoutineParameter cs = (LangRoutineParameter) element;
        switch (columnIndex) {
        case 0:
            return cs.getModeText();
        case 1:
            return cs.getJavaName();
        case 2:
            return cs.getSqlName();
        case 3:
            return cs.getPLITypeName();
        case 4:
            return cs.getQualifiedSQLTypeName();
        default:
            return ""; //$NON-NLS-1$
        }
    }

    protected Image provideColumnImage(Object element, int columnIndex) {
        return null;
    }
}
