/*
 * Eclipse view that shows the file mappings of the selected system in a ConnectionsTableViewer.
 * createPartControl builds the viewer, attaches the content and label providers and registers with
 * PBSystemPlugin for selection changes; dispose undoes that registration. Each plugin selection
 * sets the viewer input to the first selected PBSystem or to null, and
 * EditableMappingContentProvider.getElements then builds the rows. updateMappingData fills fTable
 * directly from the connections model, finding the system by name.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.ViewPart;

/**
 * This class extends ViewPart, implements ISelectionListener and
 * ISelectionChangedListener
 */

public class EditableMappingView extends ViewPart implements ISelectionListener,
		ISelectionChangedListener {
	/**
	 * Table that updateMappingData reads without a null check, so it must be assigned before that
	 * method runs.
	 */
	protected Table fTable;
	protected ConnectionsTableViewer fViewer;
	/**
	 * Last adaptable element taken from a workbench selection.
	 */
	protected IAdaptable fInput;
	private CellEditor descriptionEditor1;
	private CellEditor descriptionEditor2;
	/**
	 * Column header texts, looked up from plugin resources when the view is constructed.
	 */
	protected String[] headers = { 
			PBSystemPlugin.getResource("%ColumnHeaders.localFiles"),
			PBSystemPlugin.getResource("%ColumnHeaders.hostFiles"),
			PBSystemPlugin.getResource("%ColumnHeaders.transferType")
	};
	
	private Group inputGroup;
	private Canvas mainCanvas;
	private Group outputGroup;
	private Button sendButton;
	private Text resultText;
	private Text commandText;
	private Table directoryTable;
	protected Composite fComposite;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	public void createPartControl(Composite parent) {
		fViewer = new ConnectionsTableViewer(parent);
		/* EditableMappingView will listen to PBSystemPlugin for selection change */
	    PBSystemPlugin.getDefault().addSelectionChangedListener(this);
		// The content provider receives this view and registers itself as a workspace listener in
		// its constructor.
		fViewer.setContentProvider(new EditableMappingContentProvider(this));
		fViewer.setLabelProvider(new EditableMappingLabelProvider());
		WorkbenchHelp.setHelp(fViewer.getControl(), "com.ibm.ftt.ui.views.systemnavigator.edit0001"); //$NON-NLS-1$
	}
	
	public void dispose() {
		super.dispose();
		// The viewer's handler, when present, is removed from the plugin's selection listeners
		// along with this view.
		ConnectionsTableViewer viewer = getViewer();
		EditableMappingViewHandler emvh = null;
		if (viewer != null)
			emvh = viewer.getEditableMappingViewHandler();
		if (emvh != null) {
			PBSystemPlugin.getDefault().removeSelectionChangedListener(emvh);
		}
	    PBSystemPlugin.getDefault().removeSelectionChangedListener(this);
	}
		
	public ConnectionsTableViewer getViewer() {
		return fViewer;
	}
	
	private IWorkspace getWorkspace() {
		return PBSystemPlugin.getDefault().getS390Workspace();
	}
	
	/**
	 * @param site
	 * @throws PartInitException
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}
		    
	/**
	 * implements ISelectionChangedListener
	 * 
	 * Called when the selection changes. Only the first selected element is
	 * considered; the input becomes null if it is not a PBSystem.
	 */
	public void selectionChanged(SelectionChangedEvent sce) { 
	  ISelection selection = sce.getSelection();
	  PBSystem selectedResource = null;
	  // The cast assumes a structured selection. An empty selection also leaves the input null,
	  // and getElements turns a null input into an empty table.
	  IStructuredSelection currentSelection = (IStructuredSelection)selection;
	  Iterator iterator = currentSelection.iterator();
	  if (iterator.hasNext()) {
		Object element = iterator.next();
		if (element instanceof PBSystem) {
			selectedResource = (PBSystem)element;
		}
	  }

	  ((ConnectionsTableViewer)getViewer()).setInput(selectedResource);	  
	}
	
	/**
	 * implements ISelectionListener
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection s) {
		Object firstElement = null;
		// Only a structured selection whose first element is IAdaptable changes fInput and
		// refreshes the viewer. Other selections leave everything unchanged.
		if (s instanceof IStructuredSelection) {
			firstElement =  ((IStructuredSelection)s).getFirstElement();
			//if an adaptable, we can pass on to viewer to display
			if (firstElement != null && firstElement instanceof IAdaptable) {
				fInput = (IAdaptable) firstElement;
				fViewer.refresh();
			}
		}
	}	
	
	
	/**
	 * Set the focus to the particular widget if needed
	 */
	public void setFocus() {
	    ((ConnectionsTableViewer)getViewer()).getControl().setFocus();
	}
	
	public void updateMappingData(ISelection currentSelection) {
		
		// A disposed table is left alone. Otherwise the old rows are cleared before the new ones
		// are added.
		if (fTable.isDisposed()) {
			PBSystemPlugin.writeMsg(7, "Table is disposed, cannot update");
			return;
			
		} else if (fTable.getItemCount()>0) {
			fTable.removeAll();
		}
  
		SystemElement se = null;
		String systemName = null;
		PBSystem selectedResource = null;
		IStructuredSelection selection = (IStructuredSelection)currentSelection;
		Iterator iterator = selection.iterator();
		if (iterator.hasNext()) {
			Object element = iterator.next();
			if (element instanceof PBSystem) {
				selectedResource = (PBSystem)element;
			}
		}
		// False when nothing usable was selected, since a null reference fails instanceof, so the
		// systemNotSelected message is logged.
		if (selectedResource instanceof PBSystem) {
			se = selectedResource.getSystemElement();
			systemName = se.getName();
			PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%MappingView.currentSystem")+
									systemName);
			
			// look up the system element by name among all systems of the connections model
			PBWorkspace pbws = PBWorkspaceFactory.getWorkspace();
			ConnectionsElement root = pbws.getConnectionsModel().getRootElement();
			Vector systemElements = root.getSystems();
			// The name match ignores case, so "HOSTA" finds "hosta". If no system matches, se
			// stays the selected system's own element.
			for(int i=0; i<systemElements.size(); i++) {
				if(((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
					se = (SystemElement)(systemElements.elementAt(i));
					break;
				}				
			}
			if (se != null) {
				Vector mappingElements = se.getMappings();
				// One array is reused for every row, and only its first three entries are written.
				String [] elements = new String[10];
				
				TableItem ti = null;
				
				// Unlike getElements, no validity filter is applied: every mapping becomes a row,
				// with the host mapping shown unchanged.
				for (int i=0; i<mappingElements.size(); i++) {
					elements[0] = ((MappingElement) mappingElements.elementAt(i)).getHostmap();
					elements[1] = ((MappingElement) mappingElements.elementAt(i)).getLocalmap();
					elements[2] = ((MappingElement) mappingElements.elementAt(i)).getTransfer();
					ti = new TableItem(fTable, SWT.NULL, SWT.NULL);
					ti.setText(elements);
				}
			}	        
		} else {
			PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%MappingView.systemNotSelected"));
		}
	}

	/**
	 * Widget selection has no effect in this view.
	 */
	public void widgetSelected(SelectionEvent e) {
	}

}
