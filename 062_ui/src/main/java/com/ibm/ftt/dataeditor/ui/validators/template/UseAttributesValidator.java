/*
 * Validates the display attributes of a template symbol. validate collects the heading and
 * output-width checks and merges them; the heading check always returns OK, so only an output
 * width outside the allowed range can produce an error.
 */
package com.ibm.ftt.dataeditor.ui.validators.template;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.validators.AbstractStatusValidator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class UseAttributesValidator extends AbstractStatusValidator{
		
	/**
	 * Symbols have an implied default minimum output width of 6 columns and a maximum of 30. 
	 */
	private static final int DEFAULT_MINWIDTH = 6;
	private static final int DEFAULT_MAXWIDTH = 30;
	
	public IStatus validate(Object element) {
		IStatus status = Status.OK_STATUS;
		
		if (element instanceof Symboltype) {
			Symboltype symbol = (Symboltype)element;

			List<IStatus> stati = new ArrayList<IStatus>();
			stati.add(validateHeading(symbol));
			stati.add(validateOutputWidth(symbol));	
			status = merge(stati);
		}
				
		return status;
	}
	
	public IStatus validateHeading(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		// nothing to validate
		
		return status;
	}

	public IStatus validateOutputWidth(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		if (symbol != null) {		
			// A width that is not set is not checked at all.
			if(symbol.isSetWidth()){
				int width = symbol.getWidth();
				int minWidth = DEFAULT_MINWIDTH;
				int maxWidth = DEFAULT_MAXWIDTH;
				
				// non-numeric symbols may be as wide as their length plus 10 columns
				if (!TemplateModelUtils.isSymbolNumeric(symbol)) {
					// For example, length 25 raises the upper bound to 35, while length 15 leaves
					// it at 30; numeric symbols always keep 30.
					maxWidth = Math.max(maxWidth, symbol.getLength() + 10);
				}
				
				// A width of 0 is accepted even though it is below the minimum, e.g. 0 passes but
				// 4 fails against 6 to 30; the message carries the symbol name and both bounds
				// used.
				if((width < minWidth || width > maxWidth) && width != 0){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("UseAttributesValidate.OutputWidthInvalid", new Object[] {symbol.getName(), String.valueOf(minWidth), String.valueOf(maxWidth)})); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return status;
	}
}
