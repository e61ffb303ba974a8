package com.ibm.ftt.subuilder.view.parameter;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.ui.parameter.AParameterGUI;
import com.ibm.ftt.subuilder.view.LangMapView;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/*
 *
 * Stored Procedure Builder LangParamGUISPWizardCOBOL class.
 * Provides implementation for the methods abstracted
 * in class AParameterGUI for the COBOL Language. This version
 * is used by the SP Wizard.
 *
 */
public class LangParamGUISPWizardCOBOL extends AParameterGUI {


	  /**
	 * Constructor
	 */
	public LangParamGUISPWizardCOBOL(Composite parent,
			int style,final Object aObj,
			final int os,
			final String language,
			final int mode,
			final RoutineParameterUtil params, IConnectionProfile connectionProfile)
	{
		  super(parent, style, aObj, os, language, mode, params,connectionProfile);
          
	}

	  // - Implement Abstract Methods from superclass

	/**
	 * Return no table column images
	 */
	protected Image provideColumnImage(Object obj, int columnIndex) {
			    return null;
	}

	/**
	 * Determine text for cell
	 */
	protected String provideColumnText(Object object, int columnIndex) {
				LangRoutineParameter vp = null;
				String value = "";

				// Rows that are not LangRoutineParameter objects render as an empty string in
				// every column.
				if (object instanceof LangRoutineParameter) {
					vp = (LangRoutineParameter) object;


					// The datatype's for-bit-data flag is brought in line with the parameter's own
					// bit-data flag before any text is read, so the type names shown reflect the
					// current setting.
					if (vp.getDatatype().isForBitData() != vp.getBitdata())
					{
						vp.getDatatype().setForBitData(vp.getBitdata());
					}


					// Column indexes outside 0 to 3 also fall through to the empty string.
					if (columnIndex == 0)//Param Mode
					value = vp.getModeText();
					else if (columnIndex == 1) // Param Name
					value = vp.getSqlName();
					else if (columnIndex == 2)// Param Type
					value = vp.getSqlTypeName();
					else if (columnIndex == 3)// Param Type
					value = vp.getCOBOLTypeName();
				}

				return value;
		}

	/**
	 * Determine number of table columns needed
	 */
	protected int getTableColumnCount() {
				return 4;
	}

	/**
	 * Determine table column label list
	 */
	protected String[] getTableHeadings() {
				// Five headings are returned while the column count is four; the fifth heading is
				// left beyond the columns this table asks for.
				return new String[] { RoutinesMessages.SP_CREATE_SUMMARY_COLUMN_PARAMETERMODE,			     								
									 Os390SUBuilderResources.ParamPropPageSQLVARName,
									 Os390SUBuilderResources.ParamPropPageSQLType,
									 Os390SUBuilderResources.ParamPropPageCOBOLType,RoutinesMessages.MQ_COLUMN_PAGE_HEADING_DATA_TYPE };
	}

	/**
	 * Determine column size weights
	 */
	protected int[] getTableColumnWeights() {
				// One weight per column, so the mode column gets half the width of each of the
				// other three.
				return new int[] { 1, 2, 2, 2 };
	}

	/**
	 * Provide Add Button Event
	 */
	protected boolean addButtonEvent() {
	
			
			// The new parameter is built against the database definition of the current connection
			// profile.
			DatabaseDefinition dbDefinition = ConnectionProfileUtility.getDatabaseDefinition(connectionProfile);

			
			LangRoutineParameter vp = new LangRoutineParameter(dbDefinition);
			vp.setNewParameter(true);
			
			// With no row selected the index is -1; it is clamped to 0 so the dialog receives a
			// valid position.
			selectionRow = partTable.getTable().getSelectionIndex();
			if(selectionRow < 0) selectionRow = 0;							

			// vp set with selected values...now open modal dlg for editing
			LangMapView vDlg = new LangMapView(vParameter, vp,selectionRow, paramGUI.getShell(), mode, theOS, theObject,null,null,lang,this);
			vDlg.open();
			
			// re-load parms table contents for display
			partTable.refresh();

			// The dialog reports the row the parameter actually landed on, which can differ from
			// the selection passed in, so that row is reselected after the refresh.
			partTable.getTable().select(vDlg.getActualRow()); 

			
			
		    // The comment box shows the comment of the parameter just edited.
		    txtComment.setText(vp.getComment());
	  
			return true; // indicate event handled
	}

	/**
	 * Provide Change Button Event
	 */
	protected boolean changeButtonEvent() {
		
	
		// With no selection the first parameter is edited; an empty parameter list makes the get
		// below fail.
		selectionRow = partTable.getTable().getSelectionIndex();	
		if(selectionRow < 0) selectionRow = 0;
		
		// Entries in vParameter are cast to LangRoutineParameter, so the list must hold only that
		// type.
		LangRoutineParameter vp = (LangRoutineParameter) vParameter.get(selectionRow);
		// Marks the parameter as existing so the dialog edits it in place rather than adding it.
		vp.setNewParameter(false);


		// vp contains the parameter to be changed - open dlg for editing
		LangMapView vDlg = new LangMapView(vParameter, vp,selectionRow, paramGUI.getShell(), mode,theOS, theObject,null,null,lang,this);
		vDlg.open();
		// re-load parms table for updated display
		
			txtComment.setText(vp.getComment());
			// The table is refreshed after the dialog closes so edits made there appear.
			partTable.refresh();
		
		partTable.getTable().select(vDlg.getActualRow());



		return true; // indicate event handled
	};
	

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


}
