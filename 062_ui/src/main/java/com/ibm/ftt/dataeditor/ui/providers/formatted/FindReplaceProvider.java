/*
 * Feeds a find/replace field list, taking the editor as input. It picks the first record that is
 * not marked not-selected, suppressed or hidden, falls back to the first record when none
 * qualifies, and returns that record's fields as the rows. getColumnText then labels each field
 * row in column 0 with the symbol's heading, or its name when there is no heading, followed by any
 * dimension suffix. Plain strings are shown as they are, and the listener and disposal methods do
 * nothing.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class FindReplaceProvider implements IStructuredContentProvider, ITableLabelProvider {

	/**
	 * Returns null rather than an empty array when the input is null or the active model has no
	 * records.
	 */
	public Object[] getElements(Object inputElement) {
		
		FormattedDataEditor editor = (FormattedDataEditor) inputElement;
		if (editor == null) return null;
		List<RecType> recList = editor.getActiveModel().getRec();
		if (recList.isEmpty()) return null;
		
		RecType template = recList.get(0); // Default when no visible record is found.
		for (Iterator<RecType> iter = recList.iterator(); iter.hasNext(); ) {
			RecType rec = (RecType) iter.next();
			if (!rec.isNot() && !rec.isSup() && !rec.isHidden()) {
				template = rec;
				break;
			}
		}
		
		String id = template.getId();
		// Called with the chosen record's id before its fields are read; the returned layout is
		// not kept here.
		editor.getCurrentLayout(id);
		
		if (recList.size()>0) {
			int size = template.getField().size();
			Object[] fields = template.getField().toArray();
			
			return fields;
		}
		
		return null;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int colIndx) {
		
		// Only the first column has text; every other column is blank.
		if (colIndx != 0) return null;
		
		FieldType fieldType = null;
		
		if (element instanceof String) {
			return (String) element;
		}
		else if (element instanceof FieldType) {
			fieldType = (FieldType) element;
			Symboltype symbType = fieldType.getSymbol();
			String name = (symbType.getHeading() == null) ? symbType.getName() : symbType.getHeading();
			
			// The dimension text is appended with no separator, so heading "TOTAL" with dimension
			// "(2)" reads "TOTAL(2)".
			if (fieldType.getDim() != null) {
				name = name.concat(fieldType.getDim());
			}
			
			return name;
		}
		
		return null;
	}

	public void addListener(ILabelProviderListener listener) {
	}

	public void removeListener(ILabelProviderListener listener) {
	}

}
