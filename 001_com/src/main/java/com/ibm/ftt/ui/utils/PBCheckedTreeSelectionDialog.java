/*
 * A checkbox tree selection dialog that keeps check marks consistent across the tree and fetches
 * folder contents of remote projects when they are needed. createTreeViewer adds two listeners to
 * the inherited viewer. The first runs on expansion: for a folder in a remote project, it asks the
 * shared PBWorkspace to expand the folder, then re-expands the element later on the display
 * thread. The second runs on a check change: it sets the same state on the element's subtree, and
 * an uncheck also clears every ancestor. createSelectionButtons builds Select All, handled by the
 * nested listener, and Deselect All, which clears every check.
 */
package com.ibm.ftt.ui.utils;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;
import org.eclipse.ui.internal.WorkbenchMessages;

public class PBCheckedTreeSelectionDialog extends CheckedTreeSelectionDialog {
    
    private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-B67, (C) Copyright ExampleCo 2001, 2002" +
    " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$
    /**
     * The same provider handed to the superclass, kept so the listeners can call hasChildren and
     * getParent; the nested listener reads it directly through its dialog reference.
     */
    ITreeContentProvider fContentProvider;

    public PBCheckedTreeSelectionDialog(Shell parent, ILabelProvider labelProvider,
            ITreeContentProvider contentProvider) {
        super(parent, labelProvider, contentProvider);
        fContentProvider=contentProvider;
    }
    
    public ITreeContentProvider getContentProvider()
    {
        return fContentProvider;
    }
    
  
    protected CheckboxTreeViewer createTreeViewer(Composite parent) {
    	CheckboxTreeViewer retVal=super.createTreeViewer(parent);
    	((AbstractTreeViewer) retVal).addTreeListener(new ITreeViewerListener(){
			public void treeExpanded(TreeExpansionEvent event) {
				final Object element = event.getElement();
				try {
					if (element instanceof IFolder){
						IFolder folder = (IFolder)element;
						Resource projectResource = (Resource)folder.getProject(); 
						// Folders of projects that are not remote get no extra work and keep the
						// viewer's default expansion.
						if (projectResource.isRemoteProject())
						{
							PBWorkspace workspace = PBWorkspaceFactory.getWorkspace();
							workspace.expandFolder(folder, false);
							// Re-expand the element once the folder's members have been fetched
							getShell().getDisplay().asyncExec(new Runnable(){ 
								public void run(){
									CheckboxTreeViewer viewer = PBCheckedTreeSelectionDialog.super.getTreeViewer();	
									((AbstractTreeViewer)viewer).expandToLevel(element,-1);
								}
							});
				
						}
					}
				} catch (CoreException ce) {
					// The error title comes from a plugin resource key and the body from the
					// exception; no re-expansion is scheduled on this path.
					MessageDialog.openError(getShell(),PBPlugin.getResource("%PBWorkspace.expandFolderProblems"),ce.getMessage()); //$NON-NLS-1$
				} 
			}
			public void treeCollapsed(TreeExpansionEvent event) {
			}});
        // Held as final so the anonymous check listener below can use it.
        final CheckboxTreeViewer viewer = super.getTreeViewer();
        
        retVal.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event)
            {
                //Check all its children
                boolean checked = event.getChecked();
                Object element = event.getElement();
                // Leaf elements skip this, so only containers push their new state down to their
                // descendants.
                if (getContentProvider().hasChildren(element))
                {
                    viewer.setSubtreeChecked(element,checked);
                }
  
                //If uncheck an element, we should also uncheck its parents
                if (!checked)
                {
                    // Walks up until getParent returns null, so unchecking a file under
                    // project/folder unchecks the folder and then the project; checking an element
                    // never checks its parents.
                    while (element!=null)
                    {
                        element=getContentProvider().getParent(element);
                        if (element!=null)
                        {
                            viewer.setChecked(element,checked);
                        }
                    }
                }
            }
        });
        
        return retVal;
    }
    
    protected Composite createSelectionButtons(Composite composite) {
		
		// Trace messages at level 7 mark entry to and exit from this method.
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.PBCheckedTreeSelection.createSelectionButtons(Composite) starts ..."); //$NON-NLS-1$
		
		Composite buttonComposite= new Composite(composite, SWT.RIGHT);
		GridLayout layout= new GridLayout();
		layout.numColumns= 2;
		buttonComposite.setLayout(layout);
		// Right-aligns the two-column button row and lets it take spare horizontal width.
		GridData data= new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		data.grabExcessHorizontalSpace= true;
		composite.setData(data);
		
		Button selectButton= createButton(buttonComposite, IDialogConstants.SELECT_ALL_ID, WorkbenchMessages.getString("CheckedTreeSelectionDialog.select_all"), false); //$NON-NLS-1$
		// Select All uses the nested listener class instead of an inline adapter, so it can expand
		// folders before checking.
		SelectionListener listener = new PBCheckedTreeSelectionListener(this);
		selectButton.addSelectionListener(listener);
		
		Button deselectButton= createButton(buttonComposite, IDialogConstants.DESELECT_ALL_ID, WorkbenchMessages.getString("CheckedTreeSelectionDialog.deselect_all"), false); //$NON-NLS-1$
		listener= new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent e) {
				// An empty array replaces the whole checked set, and updateOKStatus then
				// re-evaluates the dialog's status.
				getTreeViewer().setCheckedElements(new Object[0]);
				updateOKStatus();
			}		
		};
		
		deselectButton.addSelectionListener(listener);
		
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.PBCheckedTreeSelection.createSelectionButtons(Composite) ends."); //$NON-NLS-1$
		return buttonComposite;
	}
    
    /**
     * Static so it holds only the dialog passed in, through which it reaches the viewer, its input
     * and the content provider.
     */
    public static class PBCheckedTreeSelectionListener extends SelectionAdapter {
    	final private PBCheckedTreeSelectionDialog dialog;
		public PBCheckedTreeSelectionListener(PBCheckedTreeSelectionDialog dialog) {
			this.dialog = dialog;
		}

		public void widgetSelected(SelectionEvent e) {
			List elementList = new ArrayList();
			// Only the top-level elements of the viewer input; the cast holds because
			// ITreeContentProvider extends IStructuredContentProvider.
			Object[] elements = ((IStructuredContentProvider) (dialog).fContentProvider).getElements(((ContentViewer) dialog.getTreeViewer()).getInput());
			PBWorkspace workspace = PBWorkspaceFactory.getWorkspace();
			//Get all elements as well as their children if it is a container
			for (int i= 0; i < elements.length; i++) {
				elementList.add(elements[i]);
				//Folders may not be populated yet, so expand them before collecting their members
				if (elements[i] instanceof IFolder) {
					IFolder folder = (IFolder)elements[i];
					try {
						workspace.expandFolder(folder, false);
						// Adds one level only: a top-level folder's direct members are checked,
						// but members of its subfolders are not added here.
						elementList.addAll(Arrays.asList(folder.members()));
					} catch (CoreException ex) {
						// A failure on one folder is logged at level 4 and the loop goes on; the
						// folder itself stays in the list, so it is still checked.
						PBPlugin.writeMsg(4,
						"*** com.ibm.ftt.ui.utils.PBCheckedTreeSelection.createSelectionButtons: Error in expanding folder", //$NON-NLS-1$
						ex);
					}
				}
			}
			// Replaces any earlier checks with exactly the collected list.
			dialog.getTreeViewer().setCheckedElements(elementList.toArray());
			dialog.updateOKStatus();
		}
	}
}
