/*
 * Turns one record into the three rows of single character mode with hex: the record itself,
 * followed by two HexRecordWrapper rows built with the flags true and false. The input may be a
 * DisplayLine or a bare RecType. Any other input, or a line without a record, gives no rows.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

public class HexSingleCharModeContentProvider extends SingleModeContentProvider {
	

	/**
	 * copyright text for license
	 */
	@SuppressWarnings("nls")
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	/**
	 * Constructor
	 */
	public HexSingleCharModeContentProvider() {
	}

	public Object[] getElements(Object inputElement) {
		RecType rec = null;
		
		if (inputElement instanceof DisplayLine){
			rec = ((DisplayLine) inputElement).getRecord();
		    
		    
		}else if (inputElement instanceof RecType){
			rec = (RecType) inputElement;
		}else
			return new Object[0];
		
		if (rec == null)
			return new Object[0];
		
		// A new array and new wrappers are created on every call, so rows are not shared between
		// refreshes.
		return new Object[] { rec, new HexRecordWrapper(rec, true),
				new HexRecordWrapper(rec, false) };

	}

}
