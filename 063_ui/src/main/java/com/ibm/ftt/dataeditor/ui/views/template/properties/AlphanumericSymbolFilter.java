/*
 * Accepts only Symboltype elements that TemplateModelUtils does not report as numeric, so viewers
 * using this filter see alphanumeric symbols alone.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;

import org.eclipse.jface.viewers.IFilter;

public class AlphanumericSymbolFilter implements IFilter {

	public boolean select(Object element) {
		// Any element that is not a symbol, including null, stays rejected.
		boolean elementSelected = false;
		if (element instanceof Symboltype) {
			Symboltype symbol = (Symboltype)element; 
			elementSelected = !TemplateModelUtils.isSymbolNumeric(symbol);
		}
		return elementSelected;
	}
}
