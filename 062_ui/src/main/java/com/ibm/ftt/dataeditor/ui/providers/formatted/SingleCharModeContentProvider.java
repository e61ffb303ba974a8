/*
 * Supplies a single row for a one-record character view: the input record, or the record behind an
 * input DisplayLine, wrapped in a new DisplayLine. inputChanged remembers the viewer when it is a
 * TableViewer, and the new input when it is a RecType. Any other input type leaves the previously
 * stored record in place.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class SingleCharModeContentProvider extends SingleModeContentProvider implements IStructuredContentProvider {

	
	private RecType input = null;
	private TableViewer viewer = null;
	
	public SingleCharModeContentProvider(){
		super();
	}	
	
	public Object[] getElements(Object inputElement) {
		
		RecType rec = null;
		
		if(inputElement instanceof DisplayLine) {
			rec = ((DisplayLine)inputElement).getRecord();
		} else if(inputElement instanceof RecType){
			rec = (RecType)inputElement;
		} else {
			return new Object[]{};
		}
		if(rec == null) {
			return new Object[]{};
		}
		// A fresh wrapper is built on each call, so rows are never shared between refreshes.
		return new Object[]{new DisplayLine(rec)};
	}
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput){
		if(viewer instanceof TableViewer) {
			this.viewer = (TableViewer)viewer;
		}
		if((newInput != null) && (newInput instanceof RecType)){
				input = (RecType)newInput;		
		}
	}

	
	

}
