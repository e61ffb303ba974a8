/*
 * Supplies the property sheet title text: the localized field-attributes label, " - ", and the
 * symbol name.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;

public class TemplatePropertyLabelProvider extends LabelProvider {

	private static final String SEPARATOR = " - "; //$NON-NLS-1$
	
	public String getText(Object element) {
		String text = new String();
		
		if (element instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection)element;
			// Only the first selected element is used. Anything that is not a Symboltype yields an
			// empty title.
			Object o = sel.getFirstElement();
			if ( o instanceof Symboltype ) {
				Symboltype symbol = (Symboltype)o;
				
				text += UiPlugin.getString("TemplateEditor.FieldAttributes");  //$NON-NLS-1$
				text += SEPARATOR;
				text += symbol.getName();
			}
		}
		return text;
	}

}
