/*
 * Builds the title text for a template property view from the current selection, pairing a
 * localized field-attributes label with the name of a selected symbol.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;

public class TemplatePropertyLabelProvider extends LabelProvider 
{
	private final static String SEPARATOR = " - ";

	public TemplatePropertyLabelProvider(){
	}
	
	/**
	 * Anything but a selection whose first element is a Symboltype yields an empty string, not
	 * null.
	 */
	public String getText(Object element) {
		String text = new String();
	
		if (element instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) element;
			Object o = sel.getFirstElement();
			if (o instanceof Symboltype) {
				Symboltype symbol = ((Symboltype)o);
				text += UiPlugin.getString("TemplateEditor.FieldAttributes");
				text += SEPARATOR;
				text += symbol.getName();
			}
		}
		return text;
	}
}
