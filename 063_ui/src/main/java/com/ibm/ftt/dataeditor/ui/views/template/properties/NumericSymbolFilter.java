/*
 * Property-section filter that accepts only a Symboltype that TemplateModelUtils reports as
 * numeric.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;

import org.eclipse.jface.viewers.IFilter;

/**
 * Selects only symbol types that are numeric.
 */
public class NumericSymbolFilter implements IFilter {

	/**
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object object) {
		boolean select = false;
		// Any other object, including null, is rejected.
		if (object instanceof Symboltype) {
			select = TemplateModelUtils.isSymbolNumeric((Symboltype)object);
		}
		return select;
	}

}
