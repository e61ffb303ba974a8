/*
 * Brings excluded records back into view in the formatted editor. run gathers the hidden records
 * behind the selected shadow lines. A single record is unhidden directly, while several are
 * offered in a list dialog and only the checked ones are unhidden. Each unhidden record is also
 * marked updated before the editor refreshes and clears its selection. Enablement depends on the
 * editor's selection holding an excluded-records shadow line.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ExcludedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListSelectionDialog;

public class IncludeAction extends EditorAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";


	protected FormattedDataEditor editor;

	public IncludeAction(String name, FormattedDataEditor edtr) {
		super(name);
		editor = edtr;
	}

	
	public void run() {
		Shell shell = Display.getDefault().getActiveShell();
		Vector<RecType> records = new Vector<RecType>();
		
		IStructuredSelection sel = (IStructuredSelection) editor.getSelection(); 
		List list = sel.toList();
		// Only ShadowLine entries count. A single RecType is kept only if it is still hidden,
		// while a List is added whole with no hidden check. For example, one shadow line over
		// records A and B yields two entries and opens the dialog.
		for (Object lineObj : list) {
			if (lineObj instanceof ShadowLine) {	
				lineObj = ((ShadowLine) lineObj).getRecordsInShadowLine();
				if (lineObj instanceof RecType) {
					if (((RecType) lineObj).isHidden()) {
						records.add((RecType)lineObj);
					}
				} else if (lineObj instanceof List){
					records.addAll((Collection)lineObj);
				}
			}
		}
		// An empty collection returns before the refresh, so the selection is left as it was.
		if (records.isEmpty()) {
			return;
		} else if (records.size() != 1) {

			// The content provider keeps the Vector passed as dialog input and shows its elements.
			// The label provider joins each record's field values with spaces, falling back to the
			// record's raw data string when it has no fields.
			ListSelectionDialog selectDialog = new ListSelectionDialog(shell, records, new IStructuredContentProvider() {
				Vector records;

				public Object[] getElements(Object inputElement) {
					if (records == null)
						return null;
					return records.toArray();
				}

				public void dispose() {

				}

				public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
					records = (Vector) newInput;
				}
			}, new LabelProvider() {
				public String getText(Object element) {
					if (element instanceof DisplayLine)
						element = ((DisplayLine) element).getRecord();
					if (element instanceof RecType) {
						RecType rec = (RecType) element;
						FieldType field;
						String ascii;
						String ret = ""; //$NON-NLS-1$
						Iterator<FieldType> fieldIter = rec.getField().iterator();
						while (fieldIter.hasNext()) {
							field = fieldIter.next();
							ascii = field.getValue();
							ret = ret + ascii + " "; //$NON-NLS-1$
						}
						// Reached only with no fields, since each field adds at least a space. Two
						// empty fields give two spaces, which trim to an empty label rather than
						// the raw data.
						if (ret.equals("")) { //$NON-NLS-1$
							ret = rec.getRecordDataAsString();
						}
						return ret.trim();
					}
					return super.getText(element);
				}
			}, UiPlugin.getString("Dialog.excluded.msg")); //$NON-NLS-1$
			
			selectDialog.create();
			selectDialog.open();
			Object[] selected = selectDialog.getResult();
			// no result when the dialog was cancelled
			if (selected != null) {
				for (Object record : selected) {
					((RecType)record).setHidden(false);
					((RecType)record).setUpdated(true);
				}
			}
			selectDialog.close();
		} else {
			// A single candidate skips the dialog.
			records.get(0).setHidden(false);
			records.get(0).setUpdated(true);
		}
		editor.refresh();
		editor.clearSelection();
	}

	/**
	 * Tests the editor's own selection rather than the argument. Returns true as soon as any
	 * element is an ExcludedRecordsShadowLine.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		Iterator iter = ((IStructuredSelection) editor.getSelection()).toList().iterator();
		while (iter.hasNext()) {
			Object line = iter.next();
			if (line instanceof ExcludedRecordsShadowLine )
				return true;
		}
		return false;
	}

		
	/**
	 * Enabled exactly when the editor's selection holds an ExcludedRecordsShadowLine, the same
	 * test as updateSelection.
	 */
	public boolean isEnabled() {
		boolean enabled = false;
		super.isEnabled();
		
		Iterator iter = ((IStructuredSelection) editor.getSelection()).toList().iterator();
		while (iter.hasNext()) {
			Object line = iter.next();
			if (line instanceof ExcludedRecordsShadowLine ) {
				enabled = true;
				break;
			}
		}
		return enabled;
	}


}
