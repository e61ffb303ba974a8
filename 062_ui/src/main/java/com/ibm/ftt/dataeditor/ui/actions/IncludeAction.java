/*
 * Restores records that are hidden in a formatted data editor. run collects the records behind the
 * selected shadow lines. It restores a single record directly or lets the user pick from several
 * in a list dialog, then sets each chosen record to hidden false and updated true. Finally it
 * refreshes the editor and clears its selection. updateSelection and isEnabled both read the
 * editor's own selection and answer true only when it holds an ExcludedRecordsShadowLine.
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
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
    "Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected FormattedDataEditor editor;
	
	public IncludeAction(String text, FormattedDataEditor editor) {
		super(text);
		this.editor = editor;
	}
	public void run() {
		Shell shell = Display.getDefault().getActiveShell();
		Vector<RecType> records = new Vector<RecType>();
		IStructuredSelection sselection = (IStructuredSelection)editor.getSelection();
		List list = sselection.toList();
		for(Object line:list){
			if(line instanceof ShadowLine){
				// A shadow line yields either one record, which is kept only when it is hidden, or
				// a list, whose records are all added.
				line = ((ShadowLine) line).getRecordsInShadowLine();
				if(line instanceof RecType){
					if(((RecType)line).isHidden()){
						records.add((RecType)line);
					}
				}
				else if(line instanceof List){
					records.addAll((Collection<? extends RecType>) line);
				}
			}
		}
		// With nothing collected, the action returns before any refresh or selection change.
		if (records.isEmpty()) return;
		
		if (records.size()!=1) {
			// The records vector is the dialog input; the content provider keeps it through
			// inputChanged and lists its elements.
			ListSelectionDialog selectDialog = new ListSelectionDialog(shell,records,new IStructuredContentProvider() {
				Vector records;
				public Object[] getElements(Object inputElement) {
					if(records == null) return null;
					return this.records.toArray();
				}
				public void dispose() {}
				public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
					records = (Vector)newInput;
				}
			},new LabelProvider(){
				public String getText(Object element){
					if(element instanceof DisplayLine){
						element = ((DisplayLine)element).getRecord();
					}
					if(element instanceof RecType){
						RecType rec = (RecType) element;
						String ret = "";
						Iterator<FieldType> fieldIter = rec.getField().iterator();
						// Joins field values with a trailing space each, e.g. fields "A" and "BC"
						// give "A BC " and trim to "A BC"; only a record with no fields falls back
						// to its raw data string.
						while(fieldIter.hasNext()){
							FieldType field = fieldIter.next();
							String ascii = field.getValue();
							ret = ret + ascii + " ";
						}
						if(ret.equals("")){
							ret = rec.getRecordDataAsString();
						}
						return ret.trim();
					}
					return super.getText(element);
				}
				
			} , UiPlugin.getString("Dialog.excluded.msg"));
			selectDialog.create();
			selectDialog.open();
			
			Object[] selected = selectDialog.getResult();
			// no result when the dialog was cancelled
			if (selected != null) {
				// Every element comes from the records vector, so each cast holds.
				for(Object record:selected){
					((RecType)record).setHidden(false);
					((RecType)record).setUpdated(true);
				}
			}
			selectDialog.close();
		}
		else {
			
			// A single collected record is restored without asking.
			records.get(0).setHidden(false);
			records.get(0).setUpdated(true);
		}
		editor.refresh();
		editor.clearSelection();
	}
	public boolean updateSelection(IStructuredSelection selection) {
		// Reads the editor's selection rather than the argument.
		IStructuredSelection sselection = (IStructuredSelection) editor.getSelection();
		
		for(Object o : sselection.toList()){
			if(o instanceof ExcludedRecordsShadowLine){
				return true;
			}
		}
		return false;
	}
	public boolean isEnabled() {
		// Returns true only for a selection holding an ExcludedRecordsShadowLine, whatever the
		// superclass state.
		super.isEnabled();

		IStructuredSelection sselection = (IStructuredSelection) editor.getSelection();
		
		for(Object o : sselection.toList()){
			if(o instanceof ExcludedRecordsShadowLine){
				return true;
			}
		}
		return false;
	}
}
