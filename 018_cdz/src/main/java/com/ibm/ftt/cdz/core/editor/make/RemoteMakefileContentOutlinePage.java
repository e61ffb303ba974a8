/*
 * Outline page for the remote makefile editor that swaps in a remote open-include action and
 * avoids repeating selection handling. A double-click records the tree selection. selectionChanged
 * runs the inherited handling, after clearing the status-line error, only when the current tree
 * selection differs from the recorded one. It then records the event's selection in every case.
 */
package com.ibm.ftt.cdz.core.editor.make;

import org.eclipse.cdt.make.internal.ui.editor.MakefileContentOutlinePage;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.Page;

public class RemoteMakefileContentOutlinePage extends MakefileContentOutlinePage{

	/**
	 * Holds the last selection seen from a double-click or selectionChanged; it is null until the
	 * first one.
	 */
	private ISelection _selection;

    public RemoteMakefileContentOutlinePage(RemoteMakefileEditor editor) {
        super(editor);
        fOpenIncludeAction = new RemoteMakefileOpenIncludeAction(this, editor);
        _selection = null;
    }
    
    @Override
    public void createControl(Composite parent) {
    	super.createControl(parent);
    	getTreeViewer().addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				_selection = getTreeViewer().getSelection();
			}
    	});
    }
    
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
    	// Skips the inherited handling when the tree selection equals the recorded one, such as
    	// the selection event after a double-click on the same node.
    	if (_selection == null || !_selection.equals(getTreeViewer().getSelection())) {
	        showErrorMessage(null);
	        super.selectionChanged(event);
    	}
        _selection = event.getSelection();
    }
    
    public void showErrorMessage(final String message){
    	
    	// The status line is updated asynchronously on the default display, so this can be called
    	// from any thread. A null message clears the error.
    	Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
		        if (RemoteMakefileContentOutlinePage.this instanceof Page) {
		            IStatusLineManager mgr= ((Page)RemoteMakefileContentOutlinePage.this).getSite().getActionBars().getStatusLineManager();
		            if (mgr != null)
		                mgr.setErrorMessage(message);
		        }
			};
			});
    }
    
    protected void contextMenuAboutToShow(IMenuManager menu) {
        if (fOpenIncludeAction.canActionBeAdded(getSelection()))
            menu.add(fOpenIncludeAction);

        // These named groups give other contributions a place to add items after the include
        // action.
        menu.add(new Separator("additions")); //$NON-NLS-1$
        menu.add(new Separator("additions-end")); //$NON-NLS-1$
    }


}
