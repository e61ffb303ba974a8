/*
 * Lets the user pick a remote container folder for a key mapping element. The dialog opens on the
 * element's stored container path, falling back to the root. A tree built from the content and
 * label providers lists that folder's subfolders, and a toolbar button climbs one level at a time.
 * Selecting a node only shows its path in a read-only field; on OK, the selected node's path, or
 * the field's text when nothing is selected, is written back to the element. A path whose listing
 * is empty is retried one level up until a listing succeeds or the root is reached.
 */
package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.configurations.core.ConfigurationsCorePlugin;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.store.ConfigurationHostFile;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;

import java.util.Iterator;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.dialogs.SystemPromptDialog;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class RemoteResourceSelectionDialog extends SystemPromptDialog implements  ISelectionChangedListener, SelectionListener, IConfigurationConstants {

	protected KeyMappingElement mappingElement;
	protected ISubSystem subSystem;
	protected ISystemMessageLine msgLine;
	/**
	 * Folder path currently listed at the root of the tree; the up button and
	 * internalResolveFilterString both change it.
	 */
	protected String filterString;
	protected TreeViewer resourceViewer;
	/**
	 * Read-only path field whose text OK stores when no tree node is selected.
	 */
	protected Text currentSelected;
	
	protected RemoteResourceSelectionDialog(Shell parentShell, KeyMappingElement element) {
		super(parentShell, "Title");
		this.mappingElement = element;
		// The subsystem is taken once from the element's configuration file and is used for every
		// remote listing.
		this.subSystem = element.getKeyMappingConfigurationFile().getSubSystem();
	}
	
	protected Point getInitialSize() 
	{
		Point dialogSize = super.getInitialSize();
		// Widens narrow dialogs: a default width of 400 becomes 600, while a width of 450 or more
		// is kept.
		if ((dialogSize.x < 450))
		{
			return new Point(dialogSize.x + 200, dialogSize.y);
		}
		else
		{
			return dialogSize;
		}
	}
	
    protected Control createDialogArea(Composite parent) 
    {
        Composite main = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
        layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
        layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
        layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
        main.setLayout(layout);
        main.setLayoutData(new GridData(GridData.FILL_BOTH));
        applyDialogFont(main);
        // createInner adds the path row and the tree to this composite's grid.
        createInner(main);

        return main;
    }
    
	protected Control createInner(Composite parent)
	{
	    int gridColumns = 2; // default value
	    Composite innerComposite = SystemWidgetHelpers.createComposite(parent, gridColumns);
	    // The stored container path seeds both the path field and the first listing.
	    this.filterString = mappingElement.getContainerPath();
	    /*
	     * fall back to the root when the stored path is missing or not of correct format
	     */
	    if(filterString == null || !filterString.contains("/"))
	    {
			filterString = "/";
	    }
		Composite remotePathGroup = new Composite(innerComposite, SWT.NONE);
		remotePathGroup.setFont(parent.getFont());
		
		GridLayout remotePathLayout = new GridLayout();
		// Three columns for the label, path field and toolbar; createGoingupButton raises the
		// count to four when it adds the toolbar.
		remotePathLayout.numColumns = 3;
		remotePathLayout.makeColumnsEqualWidth = false;
		remotePathGroup.setLayout(remotePathLayout);
		remotePathGroup.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
		SystemWidgetHelpers.createLabel(remotePathGroup,ConfigurationsCoreResources.LabelForRemotePath);
		this.currentSelected = SystemWidgetHelpers.createReadonlyTextField(remotePathGroup);
		this.currentSelected.setText(filterString); 
		GridData currentData = new GridData(GridData.FILL_HORIZONTAL);
		currentData.widthHint = 300;
		this.currentSelected.setLayoutData(currentData);
		createGoingupButton(remotePathGroup);
		Point point =remotePathGroup.computeSize(SWT.DEFAULT,SWT.DEFAULT);
		GridData data =new GridData();
		data.widthHint = ((point.x<230) ? point.x : 230);
		
        // The tree goes into the outer composite passed in, not the inner one, so it sits below
        // the path row in the dialog area's grid.
        resourceViewer = new TreeViewer(parent);
        GridLayout treeLayout = new GridLayout();
        treeLayout.makeColumnsEqualWidth = true;
        resourceViewer.getTree().setLayout(treeLayout);
        resourceViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));        
        // The provider lists each expanded node by that node's own path, while the root level
        // comes from getInputResources below.
        RemoteResourceContentProvider contentProvider = new RemoteResourceContentProvider(this.subSystem, filterString);
        resourceViewer.setContentProvider(contentProvider);
        RemoteResourceLabelProvider labelProvider = new RemoteResourceLabelProvider();
        resourceViewer.setLabelProvider(labelProvider);
        // getInputResources may move filterString up to an ancestor with a non-empty listing,
        // while the path field keeps the text set above; a failed listing gives a null input.
        resourceViewer.setInput(getInputResources());
        // Registers this dialog so that clicks in the tree update the path field.
        resourceViewer.addSelectionChangedListener(this);
		return innerComposite;
	}
	/**
	 * Creates the Tool bar with going up button
	 * 
	 * 
	 */
	private ToolBar createGoingupButton(Composite parent){

		// This image is disposed with the toolbar, like the cursor below.
		final Image image = ConfigurationsCorePlugin.getImageDescriptor("/icons/go_up_a_level.gif").createImage();
		// The next statement adds a column to the parent's grid for this toolbar, so the parent
		// must use a GridLayout.
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.NO_FOCUS);
		( (GridLayout) parent.getLayout() ).numColumns = ( (GridLayout) parent.getLayout() ).numColumns + 1;
		toolBar.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		final Cursor cursor = new Cursor(parent.getDisplay(), SWT.CURSOR_HAND);
		toolBar.setCursor(cursor);
		// Ties the cursor and image to the toolbar's lifetime, so closing the dialog frees both.
		toolBar.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				cursor.dispose();
				image.dispose();
			}
		});			
		
		ToolItem item = new ToolItem(toolBar, SWT.NULL);
		item.setImage(image);
		item.setToolTipText(ConfigurationsCoreResources.LabelForGoingUp);
		// Pressing the item climbs one folder level through goingupButtonPressed.
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e){
				goingupButtonPressed();				
			}
		});
		
		return toolBar;
	}
		
	
	/**
	 * Goes to the up level Directory of the currently browsed directory.
	 * 
	 */
	protected void goingupButtonPressed(){
		// Example: "/a/b/c" has 3 segments, and uptoSegment(2) gives "/a/b"; "/" has 0 segments
		// and stays "/".
		IPath currentPath = new Path(currentSelected.getText());
		int numOfsegments= currentPath.segmentCount();
		IPath newPath = null;
		if (numOfsegments > 0) 
			newPath = currentPath.uptoSegment(numOfsegments-1);
		else 
			newPath = currentPath;
		// The field shows the parent path even if the listing below then moves filterString
		// further up to a non-empty ancestor.
		currentSelected.setText(newPath.toPortableString());
		filterString = newPath.toPortableString();
		// Re-lists the root level for the new path; getInputResources adds the trailing slash.
		resourceViewer.setInput(getInputResources());		
		resourceViewer.refresh();
	}
	

	public void handleEvent(Event evt) {
	}
	
	  /**
     * This is called by the parent superclass when the dialog is initially opened, in order to set initial
     * focus to a particular control. Return null if you are not overriding this, or do no wish to set
     * initial focus to any control in particular.
     */
    protected Control getInitialFocusControl() 
    {
        return null; // do this in subclass
    }	
    public void selectionChanged(SelectionChangedEvent e){
		
    	ISelection selection = e.getSelection();
    	// Only the first node of a multi-selection counts.
    	Object selectedObject = getFirstSelection(selection);
    	if(selectedObject instanceof IHostFile){
    		// Assumes every IHostFile in the tree is a ConfigurationHostFile; any other
    		// implementation throws ClassCastException.
    		ConfigurationHostFile selected =(ConfigurationHostFile)selectedObject;
    		// The element's container path is updated only when the dialog is confirmed.
    		currentSelected.setText(selected.getAbsoluteHostPath());
    	}
	}
    
	// SelectionListener method
	public void widgetDefaultSelected(SelectionEvent e){}
	
	public void widgetSelected(SelectionEvent e){}

	
	protected boolean processOK() {
		// A selected tree node wins over the path field. Any selection that is neither a host file
		// nor empty leaves the element unchanged, and the method returns true in every case.
		Object selectedObject = getFirstSelection(resourceViewer.getSelection());
		if (selectedObject instanceof IHostFile){
			mappingElement.setContainerPath(((ConfigurationHostFile)selectedObject).getAbsoluteHostPath());
		} else if (selectedObject == null){
			mappingElement.setContainerPath(currentSelected.getText());
		}
		return true;
	}	
	
    protected Object getFirstSelection(ISelection selection) {
    	// The selection must be an IStructuredSelection; a null or empty selection yields null.
    	IStructuredSelection sSelection = (IStructuredSelection) selection;
        if (sSelection != null) {
            Iterator selectionIterator = sSelection.iterator();
            if (selectionIterator.hasNext()) return selectionIterator.next();
            else return null;
        }
        else return null;
}	
    /**
     * Return the remote folders listed for the current filter string,
     * or null if they could not be retrieved.
     */ 
    public Object[] getInputResources()
    {
        // Stays null when getFolders throws, after the stack trace is printed, so the tree is
        // given a null input.
        Object[] inputs = null;
        try {    
            // The trailing slash is added before resolving, so "/a/b" is listed as "/a/b/".
            inputs = internalResolveFilterString(makeFilterString(filterString), null);
            
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return inputs;

    }
    
    /**
     * Walks up from filter until a listing starts with an IHostFile, recording the accepted path
     * in filterString. Example: "/a/b/" with an empty listing has 2 segments, so its parent "/a"
     * is listed next, without a trailing slash. If that listing is also empty, the parent is "/"
     * and the root listing is returned. A null listing stops the walk and returns null.
     */
    private Object[] internalResolveFilterString(String filter, IProgressMonitor monitor) throws Exception
    {
      Object[] children = getFolders(filter, new NullProgressMonitor());
      if (children == null)
        return null;
      // A non-empty listing whose first entry is a host file is accepted and becomes the current
      // filter.
      if (children.length != 0 && (children[0] instanceof IHostFile)){
      	this.filterString = filter;
        return children;
      }
      IPath path = new Path(filter);
      int count = path.segmentCount();
      // A path with no segments, such as "/", falls back to listing the root.
      if (count < 1) {
      	this.filterString = "/";
      	return getFolders("/", new NullProgressMonitor());
      }
      IPath parent = path.uptoSegment(count-1);
      String parentfilter = parent.toPortableString();
      // A parent that is the root, or that has no slash, also ends at the root listing instead of
      // recursing.
      if (parentfilter.equals("/") || !parentfilter.contains("/")) {
				this.filterString = "/";
				return getFolders("/", new NullProgressMonitor());
      }
      return internalResolveFilterString(parentfilter, monitor);
    }

    private Object[] getFolders(String filter, IProgressMonitor monitor) throws Exception
    {
              
    	// Same DStore lookup as in the content provider: the connector service must be a
    	// DStoreConnectorService, and folders matching "*" under filter are returned.
    	DStoreConnectorService dstoreConnector = (DStoreConnectorService) subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
        
        USSResponse response = DStoreCommandService.sendListFoldersCommand(dataStore, filter, "*");
        return response.getHostFile();
    }
    
    protected String makeFilterString(String pathString) {
    	// Example: "/a" becomes "/a/" and "/a/" is unchanged; a null path throws
    	// NullPointerException.
    	if (pathString.endsWith("/"))
    		return pathString;
    	return pathString + "/";
    }      	
}
