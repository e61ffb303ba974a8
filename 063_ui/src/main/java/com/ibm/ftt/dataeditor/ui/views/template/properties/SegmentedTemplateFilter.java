/*
 * Filter that accepts a Symboltype only when it is flagged as a segment length and its nearest
 * enclosing TemplateType is segmented.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;

public class SegmentedTemplateFilter implements IFilter {

	/**
	 * Selects only symbols marked as segment length, and only from a template that has been segmented
	 */
	public boolean select(Object object) {
		Symboltype symbol = null;
		TemplateType template = null;
		
		if ( object instanceof Symboltype ) {
			symbol = (Symboltype)object;
			// The walk starts at the symbol itself and climbs eContainer links until the first
			// TemplateType. If none is found, the result is false.
			for (EObject obj = (EObject)object; obj != null; obj = obj.eContainer()) {
				if ( obj instanceof TemplateType ) {
					template = (TemplateType)obj;
					break;
				}
			}
		}
		
		boolean rc = template == null ? false : template.isSegmented(); 
		if ( rc && symbol != null ) {
			rc = symbol.isSeglen();
		}
		return rc;
	}

}
