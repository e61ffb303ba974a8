/*
 * Supplies the PL/I-specific parts of a stored-procedure parameter table in properties mode,
 * through overrides that AParameterGUI calls for cell text, headings, weights, column count and
 * button handling. Each cell is read from a LangRoutineParameter getter chosen by column index.
 * Add is a no-op that reports success. Change opens a LangMapView dialog on the selected entry of
 * vParameter, then refreshes the comment text and the table and reselects the row the dialog
 * returns.
 */
package com.ibm.ftt.subuilder.view.parameter;

import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.ui.parameter.AParameterGUI;
import com.ibm.ftt.subuilder.view.LangMapView;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class LangParamGUISpPropPLI extends AParameterGUI
{
	public LangParamGUISpPropPLI(Composite parent, int style, Object aObj, int os, String language, int mode, 
			RoutineParameterUtil params, IConnectionProfile connectionProfile)
	{
		// Unlike the COBOL properties variant, this one passes the connection profile on to the
		// superclass.
		super(parent, style, aObj, os, language, mode, params, connectionProfile);
	}
	
	@Override
	protected Image provideColumnImage(Object obj, int columnIndex)
	{
		return null;
	}     

	@Override
	protected String provideColumnText(Object obj, int columnIndex)
	{
		// No instanceof check comes first, so a row object that is not a LangRoutineParameter
		// throws ClassCastException here.
		LangRoutineParameter vp = (LangRoutineParameter) obj;     		
		// Column 3 returns the PL/I type name; indexes beyond 4 fall through to an empty string.
		if (columnIndex == 0)//Param Mode
			return vp.getModeText();
		else if (columnIndex == 1) // Java Name
			return vp.getJavaName();
		else if (columnIndex == 2)// SQL Data Type
			return vp.getSqlTypeName();
		else if (columnIndex == 3)// Language Data Type
			return vp.getPLITypeName();
		else if (columnIndex == 4)// Given SQL Data Type
			return vp.getQualifiedSQLTypeName();
		else
			return "";
	}

	@Override
	protected int getTableColumnCount()
	{
		return 4;
	}

	@Override
	protected String[] getTableHeadings()
	{
		return new String[]{RoutinesMessages.SP_CREATE_SUMMARY_COLUMN_PARAMETERMODE,
								Os390SUBuilderResources.ParamPropPagePLIName,
								RoutinesMessages.SP_CREATE_PARAMETERS_SQLNAME,
								Os390SUBuilderResources.ParamPropPagePLIType,
								RoutinesMessages.MQ_COLUMN_PAGE_HEADING_DATA_TYPE};
	}

	@Override
	protected int[] getTableColumnWeights()
	{
		return new int[] { 1, 2, 2, 2, 2 };
	}

	@Override
	protected boolean addButtonEvent()
	{
		// Reports the event handled while leaving the parameter list unchanged.
		return true;
	}
	
	@Override
	protected boolean changeButtonEvent()
	{
		
	
		// Having no selection gives -1, which is clamped to row 0, so an empty vParameter list
		// would fail on the get below.
		selectionRow = partTable.getTable().getSelectionIndex();	
		if(selectionRow < 0) selectionRow = 0;
		
		LangRoutineParameter vp = (LangRoutineParameter) vParameter.get(selectionRow);
		// Marks the entry as an existing parameter before handing it to the dialog.
		vp.setNewParameter(false);

		// vp contains the parameter to be changed - open dlg for editing
		LangMapView vDlg = new LangMapView(vParameter, vp,selectionRow, paramGUI.getShell(), mode, theOS, theObject,null,null,lang,this);
		vDlg.open();
		// re-load parms table for updated display
		
			txtComment.setText(vp.getComment());
			partTable.refresh();
		
		// Uses the dialog's reported row rather than selectionRow, applied after the refresh so it
		// lands on the updated rows.
		partTable.getTable().select(vDlg.getActualRow());



		return true; // indicate event handled
	};
	
	@Override
	public int[] getButtonOrder()
	{
		// Creates a fresh single-entry array on every call.
		int[] buttonOrder = {1};
		return buttonOrder;
	}
	
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}
