/*
 * Turns the input into rows for a single-record hex table. The input is first resolved to a
 * record, and each field of that record becomes three rows in a row: the field itself, then two
 * hex wrappers marked true and false. An unrecognised input, a null record or a record with no
 * fields gives an empty array.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;

import java.util.Vector;

import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Content provider for Hex single line mode. For each field of the record it returns
 * the field itself followed by two hex rows, one for the first and one for the
 * second hex digit.
 *
 */
public class HexSingleModeContentProvider extends SingleModeContentProvider {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	@Override
	public Object[] getElements(Object inputElement) {
		
		// The input may be a display line, a record, or a selection whose first element is a
		// record; any other input returns no rows at once.
		RecType rec=null;
		
		if(inputElement instanceof DisplayLine) {
			rec = ((DisplayLine)inputElement).getRecord();
		} else {
			if(inputElement instanceof RecType) {
				rec = (RecType)inputElement;
			} else {
				if(inputElement instanceof StructuredSelection) {
					if(((StructuredSelection)inputElement).getFirstElement() instanceof RecType)
						rec = (RecType)((StructuredSelection)inputElement).getFirstElement();
					else
						return new Object[0];
				} else {
					return new Object[0];
				}
			}
		}
			
		// A display line can still yield a null record, so this also covers that case.
		if(rec!=null && rec.getField().size()!=0) {
			// Capacity is three rows per field; for example, 4 fields give 12 rows, with the
			// fields at indices 0, 3, 6 and 9.
			Vector <Object> fieldVector = new Vector<Object>(rec.getField().size()*3);		
			FieldType curField;
			for (int i=0; i< rec.getField().size(); i++) {					
				curField = rec.getField().get(i);
				fieldVector.add(curField);					
				// The flag is read back through isFirstDigit by the label provider to choose which
				// hex string to show, so the true wrapper must come first.
				fieldVector.add(new HexFieldWrapper(curField,true));
				fieldVector.add(new HexFieldWrapper(curField,false));
			}		
			return fieldVector.toArray();
		}
		return new Object[0];
	}
}
