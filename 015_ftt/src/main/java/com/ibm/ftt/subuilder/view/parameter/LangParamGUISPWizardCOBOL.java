/*
 * Shows a stored procedure's parameters for the COBOL case of the SP wizard in a four-column
 * table, and lets the user add or edit one through a MapView dialog. Both the add and change
 * buttons read the SWT table's selection. They pass the shared list vParameter, the chosen
 * parameter and that row to MapView, then refresh the table and select the row MapView reports
 * back. provideColumnText fills each cell from a LangRoutineParameter: mode, SQL name, COBOL type
 * and qualified SQL type.
 */
package com.ibm.ftt.subuilder.view.parameter;

import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.subuilder.view.MapView;
import com.ibm.etools.subuilder.view.RoutineParameter;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.etools.subuilder.view.parameter.AParameterGUI;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderPlugin;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Is the table for the COBOL parameter in the SP wizard
 */
public class LangParamGUISPWizardCOBOL extends AParameterGUI {
    public LangParamGUISPWizardCOBOL(Composite parent, int style, Object aProcedure, int OS, String lang, int mode,
            RoutineParameterUtil localParam) {
        super(parent, style, aProcedure, OS, lang, mode, localParam);
    }

    protected void addButtonEvent() {
        // A fresh parameter, flagged as new, goes to MapView; once open returns, its comment is
        // copied into txtComment.
        LangRoutineParameter singleParameter = new LangRoutineParameter();
        singleParameter.setNewParameter(true);
        // getSelectionIndex gives -1 when nothing is selected, so row 0 is passed instead; with no
        // selection the dialog works from position 0.
        selectionRow = partTable.getTable().getSelectionIndex();
        if (selectionRow < 0) {
            selectionRow = 0;
        }
        MapView mapView = new MapView(vParameter, singleParameter, selectionRow, paramGUI.getShell(), mode, theOS,
                theObject, null, null, lang, this);
        mapView.open();
        // Refresh follows open so the table shows whatever MapView left in vParameter. The row
        // then selected is MapView's actual row, which may differ from selectionRow.
        partTable.refresh();
        partTable.getTable().select(mapView.getActualRow());
        txtComment.setText(singleParameter.getComment());
    }

    protected void changeButtonEvent() {
        selectionRow = partTable.getTable().getSelectionIndex();
        if (selectionRow < 0) {
            selectionRow = 0;
        }
        // Unlike add, this takes the existing entry at the selected row and flags it as not new
        // before editing.
        LangRoutineParameter singleParameter = (LangRoutineParameter) vParameter.get(selectionRow);
        singleParameter.setNewParameter(false);
        // show the map view
        MapView mapView = new MapView(vParameter, singleParameter, selectionRow, paramGUI.getShell(), mode, theOS,
                theObject, null, null, lang, this);
        mapView.open();
        txtComment.setText(singleParameter.getComment());
        partTable.refresh();
        partTable.getTable().select(mapView.getActualRow());
    }

    protected int getTableColumnCount() {
        return 4;
    }

    /**
     * Four headings, matching getTableColumnCount and the four weights, in the order
     * provideColumnText uses; the third comes from the plugin's resources rather than CMResources.
     */
    protected String[] getTableHeadings() {
        return new String[] { CMResources.getString(456),
                CMResources.getString(459),
                Os390SUBuilderPlugin.getResource("%ParamWizardPageCOBOLType"),
                CMResources.getString(461) };
    }

    protected int[] getTableColumnWeights() {
        return new int[] { 1, 2, 2, 2 };
    }

    protected String provideColumnText(Object element, int columnIndex) {
        // Any other element type, or a column index outside 0 to 3, falls through to the empty
        // string.
        if (element instanceof LangRoutineParameter) {
            LangRoutineParameter cs = (LangRoutineParameter) element;
            // keep the datatype's bit-data flag in line with the parameter
            if (((RoutineParameter) cs).getDatatype().isForBitData() != cs
                    .getBitdata())
                ((RoutineParameter) cs).getDatatype().setForBitData(cs.getBitdata());

            // The flag is synchronized on each cell request before the column is chosen, so the
            // datatype matches getBitdata whenever any cell of the row is drawn.
            switch (columnIndex) {
            case 0:
                return cs.getModeText();
            case 1:
                return cs.getSqlName();
            case 2:
                return cs.getCOBOLTypeName();
            case 3:
                return cs.getQualifiedSQLTypeName();
            }
        }
        return ""; //$NON-NLS-1$
    }

    protected Image provideColumnImage(Object element, int columnIndex) {
        return null;
    }
}
