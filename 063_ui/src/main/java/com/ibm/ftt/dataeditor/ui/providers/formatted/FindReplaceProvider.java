/*
 * Feeds a find/replace field list and its labels from a FormattedDataEditor. getElements picks one
 * representative record from the editor's active model and returns its fields. getColumnText then
 * names each field, or passes plain strings through as they are.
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
     * copyright text for license
     */
    @SuppressWarnings("nls")
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	public Object[] getElements(Object editor) {
		RecType rec = null;
		FormattedDataEditor ed = (FormattedDataEditor) editor;
		
		//We don't know what record we are editing in the case of supressed sets etc.  
		//We use the field list from the first record in the model that is not hidden
		//not suppressed and not excluded.
		//This means that the list may not be all the possible fields.
		if (editor != null) {
			// An empty model yields null rather than an empty array.
			List<RecType> records = ((FormattedDataEditor) editor).getActiveModel().getRec();
			if (records.isEmpty())
				return null;
			// If every record is excluded, suppressed or hidden, the loop never replaces this, and
			// the first record is used anyway.
			rec = records.get(0);
			Iterator<RecType> recIter =records.iterator();
			while(recIter.hasNext()) {
			 RecType r = recIter.next();
			   if (!(r.isNot() || r.isSup() || r.isHidden())) {
				 rec = r;
				 break;
			   }
			}
			ed.getCurrentLayout(rec.getId());

			if (records.size() > 0) {
				rec.getField().size();
				// The fields of the chosen record only are returned, so fields present only in
				// other layouts are absent.
				return rec.getField().toArray();
			}
		}
		else
			return null;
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
		
		if ( colIndx == 0 ) {
			if ( element instanceof String ) {
				return (String) element;
			} else if (element instanceof FieldType) {
				FieldType field = (FieldType) element;
				Symboltype sym = field.getSymbol();
				// A symbol's heading takes precedence over its name. The dimension string, when
				// present, is appended with no separator: name "X" with dim "D" gives "XD".
				String fieldName = (sym.getHeading() == null ? sym.getName() : sym.getHeading() ); 
			
				if (field.getDim() != null)
				    fieldName = fieldName.concat(field.getDim());
			
				return fieldName;
			}
		}
		// Non-zero columns and unknown element types have no text.
		return null;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	public void addListener(ILabelProviderListener listener) {
	}
}
