/*
 * Runs every attribute check for one template symbol by delegating to the use, create and scramble
 * validators and passing their statuses to the inherited merge. New validator instances are made
 * on each call, so no state carries between symbols. Elements that are not a Symboltype return OK.
 */
package com.ibm.ftt.dataeditor.ui.validators.template;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.ui.validators.AbstractStatusValidator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class SymbolValidator extends AbstractStatusValidator{
				
	public IStatus validate(Object element) {
		IStatus status = Status.OK_STATUS;
		
		if (element instanceof Symboltype) {
			Symboltype symbol = (Symboltype)element;

			List<IStatus> stati = new ArrayList<IStatus>();
			

			// Only the create check depends on the numeric test; the use and scramble checks run
			// for every symbol.
			if (TemplateModelUtils.isSymbolNumeric(symbol)) {
				stati.add(new UseAttributesValidator().validate(symbol));
				stati.add(new NumericCreateAttributesValidator().validate(symbol));
			}
			else {
				stati.add(new UseAttributesValidator().validate(symbol));
				stati.add(new CreateAttributesValidator().validate(symbol));
			}
			
			stati.add(new ScrambleAttributesValidator().validate(symbol));
			
			status = merge(stati);
		}
				
		return status;
	}
}
