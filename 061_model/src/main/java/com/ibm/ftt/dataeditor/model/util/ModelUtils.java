package com.ibm.ftt.dataeditor.model.util;

import com.ibm.ftt.dataeditor.model.TemplateField;
import com.ibm.ftt.dataeditor.model.TemplateLayout;

import java.util.ArrayList;
import java.util.Iterator;

/** Methods mapping template fields to symbol and reference numbers.  
 */
public class ModelUtils {

	public static int getSymbolValue(ArrayList<TemplateLayout> layouts,TemplateField field)
	{
		// Numbering runs across all layouts in order, so the first field of the first layout is 2
		// and the first field of the next layout follows on from the last field of the one before.
		int symbolNumber = 2;   // symbol numbers of fields start at 2
		Iterator<TemplateLayout> tll = layouts.iterator();
		while (tll.hasNext()) {
			TemplateLayout tl = tll.next();
			Iterator<TemplateField> tfl = tl.getFields().iterator();
			while (tfl.hasNext()) {
				TemplateField tf = tfl.next();			
				// Identity comparison, so an equal but distinct field object is not found.
				if (tf == field)    // compare references
				{
					return symbolNumber;
				}
				symbolNumber++;
			}
		}
		return -1;     // field not found
	}
	
	/* The actual reference numbers are independent of the symbol key numbers; the symbol number
	 * only selects the field (in layout order) whose reference is returned.
	 */
	public static int getReferenceValue(ArrayList<TemplateLayout> layouts,int symbol)
	{
		// This reverses the numbering of getSymbolValue: symbol 2 selects the first field overall.
		// A symbol below 2 matches no field and gives -1.
		int refNumber = symbol - 2;   // take out offset
		Iterator<TemplateLayout> tll = layouts.iterator();
		while (tll.hasNext()) {
			TemplateLayout tl = tll.next();
			Iterator<TemplateField> tfl = tl.getFields().iterator();
			while (tfl.hasNext()) {
				TemplateField tf = tfl.next();
				if (refNumber==0)
				{
					return tf.getReference();
				}
				refNumber--;
			}
		}
		return -1;     // no field for this symbol
	}
}
