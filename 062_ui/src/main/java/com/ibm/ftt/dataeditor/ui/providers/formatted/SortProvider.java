/*
 * Lists the fields of one record layout from the active model of a FormattedDataEditor for a sort
 * selection. getElements picks the first record that is not marked not-selected, suppressed or
 * hidden, falling back to the first record, and returns its fields. getElementsText turns those
 * fields into name and number pairs behind one blank leading row. getColumns reports the first
 * record's length. The label-provider methods return no text or image, and the listener methods do
 * nothing.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class SortProvider implements IStructuredContentProvider,
 ITableLabelProvider {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Creates a new instance of SortProvider
	 * 
	 */
	public SortProvider() {
	}

	public void dispose() {
		// no-op
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// no-op
	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
		// no-op
	}

	public void addListener(ILabelProviderListener listener) {
		// no-op
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int colIndx) {
		String fieldName = null;
		return fieldName;
	}

	/**
	 * The editor must be a FormattedDataEditor. The result is null for a null editor or a model
	 * with no records.
	 */
	public Object[] getElements(Object editor) {
		FormattedDataEditor ed = (FormattedDataEditor) editor;
		if (editor != null) {
			List<RecType> records = ed.getActiveModel().getRec();
			// If no record passes the filter below, the first record stays as the fallback.
			RecType rec = records.isEmpty() ? null : records.get(0);
			// skip over recs that don't represent the right layout
			Iterator<RecType> recIter = records.iterator();
			while (recIter.hasNext()) {
				RecType r = recIter.next();
				if (!r.isNot() && !r.isSup() && !r.isHidden()){
					rec = r;
					break;
				}
			}
			// A non-empty list guarantees that rec was assigned, so it is not null here.
			if (records.size() > 0) {
				return (Object[]) rec.getField().toArray(new FieldType[0]);
			}
		}
		return null;
	}
	
	/**
	 * This uses the first record whatever its flags are, so it can differ from the record that
	 * getElements picks.
	 */
	public int getColumns(Object editor) {
		FormattedDataEditor ed = (FormattedDataEditor) editor;
		if (editor != null) {
			List<RecType> records = ed.getActiveModel().getRec();
			RecType rec = records.isEmpty() ? null : records.get(0);
			if (records.size() > 0) {
				return rec.getLen();
			}
		}
		return 0;
	}

	public String[][] getElementsText(Object editor) {
		Object [] element = getElements(editor);
		// toArray with a FieldType[] argument yields a FieldType[], so this test fails only when
		// getElements returned null.
		if(element instanceof FieldType[]){
			FieldType[] field = (FieldType[])element;
			// Row 0 is a blank entry, so field i lands in row i+1 and the array holds one more row
			// than there are fields.
			String[][] output = new String[field.length+1][2];
			output[0][0] = ""; //$NON-NLS-1$
			output[0][1] = ""; //$NON-NLS-1$
			for(int fieldIndex = 0; fieldIndex < field.length; fieldIndex++){
				String dim = field[fieldIndex].getDim();
				if (dim == null) dim = ""; //$NON-NLS-1$
				// The number is the symbol reference relative to the parent record id, counted
				// from 1. For example, ref 12 and parent id 10 give 3.
				int fieldNumber = (field[fieldIndex].getSymbol().getRef() - field[fieldIndex].getParent().getId()) + 1;
				output[fieldIndex+1][0] = field[fieldIndex].getSymbol().getName()+ dim;    
				// The second column reads like " #3" followed by the dimension string, which is
				// empty when there is none.
				output[fieldIndex+1][1] = " #"+ Integer.toString(fieldNumber) + dim; //$NON-NLS-1$
			}
        return output;
		}
		return null;
	}

}
