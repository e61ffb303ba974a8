package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.ViewPart;

/**
 * Component that displays the DSName levels of Dataset
 * information for the remote System identified in the associated system selection 
 * component.
 * 
 */
public class DataSetNameLevelView extends ViewPart
   implements ISelectionListener, ISelectionChangedListener, IElementChangedListener {


	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
	
	protected Table fTable;
	protected TableViewer fViewer;
	protected IAdaptable fInput;
	
	/** Physical Workspace model used to keep track of the state of this workspace */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected java.util.Vector fDSNameLevels = null;
    
	/**
	 * Creates a new dataset name level view instance.
	 */
	public DataSetNameLevelView() {
		
	}
    
	/**
	 * Creates the SWT controls for this workbench part.
	 * <p>
	 * Clients should not call this method (the workbench calls this method at
	 * appropriate times).
	 * </p>
	 * 
	 * @param parent the parent control
	 */      
	public void createPartControl(Composite parent) {
				
		//Get the current (active) workbench window
		IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		dw.getShell();
        
		// This registers for selection changes from the plugin; dispose removes the same
		// registration.
		PBSystemPlugin.getDefault().addSelectionChangedListener(this);
        
		//Setup the table
		fTable = new Table(parent, SWT.HIDE_SELECTION | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData dataRT = new GridData();
		dataRT.horizontalAlignment = GridData.FILL;
		dataRT.grabExcessHorizontalSpace = true;
		dataRT.verticalAlignment = GridData.FILL;
		dataRT.grabExcessVerticalSpace = true;

		// Assign a table viewer to the table
		fViewer = new TableViewer(fTable);
        
		fTable.setLayoutData(dataRT);
				
        	WorkbenchHelp.setHelp(fViewer.getControl(),
			"com.ibm.ftt.ui.views.systemnavigator.dsnv0001");
			
	}

	/** 
	 * Disposes of this part and all its UI resources.
	 * <p>
	 * Clients should not call this method (the workbench calls this method at
	 * appropriate times).
	 * </p>
	 */
	public void dispose() {
    	super.dispose();
		// After disposal the view must stop receiving plugin selection events, which would
		// otherwise reach a disposed table.
		PBSystemPlugin.getDefault().removeSelectionChangedListener(this);
        fPBWorkspace.removeElementChangedListener(this);
	}
	
	/**
	   * Reacts to the given change event from the model.
	   */
	public void elementChanged(final ElementChangedEvent event) {
		// Model events can arrive after the view's control is disposed; touching it then would
		// fail, so the handler returns early.
		Control ctrl = fViewer.getControl();
		if (ctrl == null || ctrl.isDisposed())
			return;
        
		// Change type 2 is handled as a removal; every other type refreshes either the changed
		// element or, when none is given, the whole viewer.
		switch (event.getChangeType()) {
		
		// element removed
		case 2:
			fViewer.remove(event.getChangedElement());
			break;
        
		default:
			if (event.getChangedElement() != null) {
				((StructuredViewer)fViewer).refresh(event.getChangedElement());
			} else {
				((StructuredViewer) fViewer).refresh();
			}
			break;
		}
	}
	
	public TableViewer getViewer() {
		return fViewer;
	}
    
	/**
	 * Initializes this view with the given view site.
	 * 
	 * @param site the view site
	 * @exception PartInitException if this view was not initialized successfully
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}
    
	/**
	   * Handles selection change from the selection provider.
	   */
	public void selectionChanged(SelectionChangedEvent sce) {
		updateDirectoryData(sce.getSelection());
    }
    
	/**
	 * Called when the workbench selection changes; takes the first adaptable
	 * element of the selection as input and refreshes the viewer.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			Object o = ((IStructuredSelection)sel).getFirstElement();
			// Only an adaptable first element replaces the input; other selections leave the
			// previous input and skip the refresh.
			if (o != null && o instanceof IAdaptable) {
				fInput = (IAdaptable)o;
				((StructuredViewer)fViewer).refresh();
			}
		}
	}
	
	/**
	 * Asks this part to take focus within the workbench.
	 * This implementation does nothing.
	 */
	public void setFocus() {

	}
    
	/**
	 * Refresh data based on new selection.
	 */
	public void updateDirectoryData(ISelection selection)
	{
		// Updates can arrive after the part is closed, so a disposed table only logs a message and
		// returns before any widget is touched.
		if (fTable.isDisposed()) {
			PBSystemPlugin.writeMsg(7, "Table is disposed, cannot update") ;
			return;
		}
		
		// Rows from the previously selected system are always cleared first, so an empty or
		// non-system selection leaves the table empty.
		if (fTable.getItemCount() > 0)
			fTable.removeAll();
        
		SystemElement se = null;
		String systemName = null;
		PBSystem selectedResource = null;
		// The cast assumes the selection provider always sends structured selections; any other
		// ISelection throws ClassCastException here.
		IStructuredSelection currentSelection = (IStructuredSelection)selection;
		Object next;
        
		// only the first selected element is considered
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) 
		{
			next = iterator.next();
			if (next instanceof PBSystem)
				selectedResource = (PBSystem) next;
		}

		// selectedResource is null unless the first element was a PBSystem, so this test fails for
		// an empty selection or any other element type.
		if (selectedResource instanceof PBSystem)
		{
			se = ((PBSystem) selectedResource).getSystemElement();
			systemName = se.getName();

			PBSystemPlugin.writeMsg( 7, PBSystemPlugin.getResource("%DirectoryView.currentSystem") + systemName);
			PBWorkspace model = fPBWorkspace;
			ConnectionsElement root = model.getConnectionsModel().getRootElement();
			Vector systemElements = root.getSystems();
			// The case-insensitive name match replaces se with the connections-model entry when
			// one exists; otherwise se keeps the element taken from the PBSystem.
			for (int i = 0; i < systemElements.size(); i++) 
			{
				if (((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) 
				{
					se = (SystemElement)systemElements.elementAt(i);
					break;
				}
			}
            
			// update the view only if a system element is available
			if (se != null)
			{
				String dsNameLevels = ((PBSystem) selectedResource).getProperties().getProperty("DSNAME.LEVEL");
				if (dsNameLevels == null)
					dsNameLevels = "";
				
				//put levels into Vector to iterate thru
				fDSNameLevels = new java.util.Vector();
				String delimeters = ",";			
				// A comma-separated property such as "A.B,C" gives the tokens "A.B" and "C", one
				// table row each; empty tokens from ",," are skipped.
				StringTokenizer st = new StringTokenizer(dsNameLevels, delimeters);
				
				
				while (st.hasMoreTokens())
				{  
					String token = st.nextToken();
					 fDSNameLevels.addElement(token);
				}
				
				// Only index 0 is ever written, so each row shows a single level in its first
				// column; the array is sized to the token count, so no levels means no rows and no
				// index is touched.
				String[] elements = new String[fDSNameLevels.size()];
				TableItem ti  = null;
				for (int i = 0; i < fDSNameLevels.size(); i++)
				{
					elements[0] = (String) fDSNameLevels.elementAt(i);
					ti = new TableItem(fTable, SWT.NULL, SWT.NULL);
					ti.setText(elements);
				}
			}
		}
		else
			PBSystemPlugin.writeMsg(  7, PBSystemPlugin.getResource("%DirectoryView.systemNotSelected")); 
	}
    

	/**
	 * Handle the widgetSelected event.
	 */
	public void widgetSelected(SelectionEvent e)
	{
		//No action needed here!!!
	}
}
