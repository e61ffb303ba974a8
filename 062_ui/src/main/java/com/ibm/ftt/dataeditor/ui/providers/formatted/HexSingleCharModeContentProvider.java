/*
 * Supplies the rows of a single-record hex view: the record as a DisplayLine, followed by two
 * HexRecordWrapper rows built with true and false. Null or unrecognized input gives no rows.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

public class HexSingleCharModeContentProvider extends SingleModeContentProvider {

	
	public Object[] getElements(Object inputElement) {
		
		RecType rec = null;
		
		if(inputElement instanceof DisplayLine) {
			rec = ((DisplayLine)inputElement).getRecord();
		} else if(inputElement instanceof RecType){
			rec = (RecType)inputElement;
		} else {
			return new Object[]{};
		}
		if(rec == null) {
			return new Object[]{};
		}
		return new Object[]{new DisplayLine(rec), new HexRecordWrapper(rec,true),new HexRecordWrapper(rec,false)};
		
	
	}
	

	

}
