/*
 * Lists the mappings of the first selected system as a checkbox list and, on finish, removes the
 * checked ones from that system in the connections model. createControl builds the list and sets
 * the workspace as input, which makes the anonymous content provider compute the mapping strings,
 * while the page itself acts as the label provider that shows them. finish wraps this page's run
 * in a workspace operation. run finds the system again, removes each checked mapping after
 * restoring the form it had before display, marks the model dirty, notifies model listeners and
 * refreshes the navigator. run clears errorMessage, the exception handlers in finish set it, and
 * finish reports success only while it stays null.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Wizard page for deleting mappings of the selected system
 */

public class DeleteMappingWizardPage extends WizardPage implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults, ILabelProvider {

private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


	/**
	 * Selection given to the constructor; both the list contents and the deletion use only its
	 * first element, not the navigator's current selection.
	 */
	IStructuredSelection currentSelection;
	private IContainer currentParent;
	private IWorkbench desktop;
	private IFolder newFolder;

	private Button browseButton;
	protected TreeViewer fViewer; 
	
	/**
	 * Rebuilt empty at the start of each run.
	 */
	protected Vector errors;
	/**
	 * Null means the last run ended without an exception; finish turns a non-null value into the
	 * page's error message and returns false.
	 */
	protected String errorMessage;
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;
	protected PBSystemNavigator fMyView;
	protected IProject newProject;
	protected int fDsorg = 0;
	protected DeleteMappingWizard fDelMapWizard;

    protected CheckboxTableViewer mappingChoicesViewer;
    protected static final String MAPPING_CHOICES_TITLE = PBSystemPlugin.getResource("%DeleteMappingWizardPage.title"); 
    /**
     * Height of the mapping list in lines of the table's font; see getDefaultFontHeight.
     */
    protected static final int MAPPING_CHOICES_LIST_MULTIPLIER = 15;


/**
 * Create a new wizard page instance.
 *
 * @param aDesktop the desktop instance for this wizard.
 * @param selection the current object selection.
 * @param view PBSystemNavigator
 * @param delMapWizard the owning wizard
 */
public DeleteMappingWizardPage(IWorkbench aDesktop, IStructuredSelection selection, PBSystemNavigator view, DeleteMappingWizard delMapWizard) {
	// The same resource key gives both the page name and its title.
	super(PBSystemPlugin.getResource("%DeleteMappingWizardPage.title"));  
	this.setTitle(PBSystemPlugin.getResource("%DeleteMappingWizardPage.title"));  
	this.setDescription(PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.delmapping"));  
	
	desktop = aDesktop;
	currentSelection = selection;
	fMyView = view;
	fDelMapWizard = delMapWizard;
}


/**
 * Adds a listener for changes to properties of this label provider.
 * Listeners are not kept; this method does nothing.
 *
 * @param listener a label provider listener
 * @see ILabelProviderListener
 */
public void addListener(ILabelProviderListener listener) {
}


/**
 * (non-Javadoc)
 * Method declared on IDialogPage.
 */
public void createControl(Composite parent) {
    
	Composite composite = new Composite(parent, SWT.NULL);
	
     
	WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.delm0001");
    
	// Single column layout.
	GridLayout natureGridLayout = new GridLayout();
	composite.setLayout(natureGridLayout);
	composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	
	// Mapping choices title.
	Label natureChoicesLabel = new Label(composite, SWT.NONE);
	natureChoicesLabel.setText(MAPPING_CHOICES_TITLE);
 
	// Mapping choices list.
	mappingChoicesViewer = CheckboxTableViewer.newCheckList(composite, SWT.BORDER);
	GridData gridData = new GridData();
	gridData.horizontalAlignment = GridData.FILL;
	gridData.grabExcessHorizontalSpace = true;
	// Makes the list about 15 lines tall, for example 15 * 9 = 135 for a font 9 high.
	gridData.heightHint = DeleteMappingWizardPage.getDefaultFontHeight
	(mappingChoicesViewer.getTable(), MAPPING_CHOICES_LIST_MULTIPLIER);
	mappingChoicesViewer.getTable().setLayoutData(gridData);
	// The page labels each row itself through getText, which shows the mapping strings as they
	// are.
	mappingChoicesViewer.setLabelProvider(this);
    mappingChoicesViewer.setContentProvider(getContentProvider());
    // Setting the input makes the content provider ask for its elements, so the mapping strings
    // are built at this point; getChildren does not read the workspace object it is passed.
    mappingChoicesViewer.setInput(ResourcesPlugin.getWorkspace());
	
    setControl(composite);
}
/**
 * Runs the deletion and reports whether it succeeded.
 */
public boolean finish() {
	/* WorkspaceModifyOperation implements IRunnableWithProgress
	See also: run() */
	try {
		// Delegates to this page's run method, so the mapping removal runs as one workspace
		// operation.
		WorkspaceModifyDelegatingOperation op = new WorkspaceModifyDelegatingOperation(this);//op.. implements IRunnableWithProgress
		op.run(null);
	} catch (InvocationTargetException e) {
		// Failures are logged and kept in errorMessage, so finish() then returns false.
		PBSystemPlugin.writeMsg(4, "In DeleteMappingWizardPage Invocation Target Exception", e);  
		// Keeps the message of the exception thrown inside run rather than that of its wrapper.
		errorMessage = String.valueOf(e.getTargetException());
	} catch (InterruptedException e) {
		PBSystemPlugin.writeMsg(4, "In DeleteMappingWizardPage Interrupted Exception", e);  
		errorMessage = e.toString();
	}
	
	// If errors occurred ...
	if (errorMessage != null) {
		setErrorMessage(errorMessage);
		return false;
	} else {
		return true;
	} 
}


/**
 * getContentProvider
 */
protected IStructuredContentProvider getContentProvider() {
 
  return new WorkbenchContentProvider() {

	// Each returned string becomes one checkable row. The system comes from the first element of
	// currentSelection, and the same-named system in the connections model is then preferred.
	public Object[] getChildren(Object element) {

		// Get the workspace.
		PBWorkspace workspace = PBWorkspaceFactory.getWorkspace();
					
		ConnectionsModel model = PBWorkspace.getConnectionsModel();
		ConnectionsElement connElement = model.getRootElement();
			
		// Get the systems.
		Vector systemElements = connElement.getSystems();
			
		// Get the navigator's selection
		ISelection selection = ((StructuredViewer) ((ResourceNavigator) fMyView).getResourceViewer()).getSelection();
		// Refresh view to realize selected system 
		fMyView.updateSelection((IStructuredSelection)selection);
			
	    // Stays null when the first selected element is not a PBSystem.
	    PBSystem selectedResource = null;
	    Iterator iterator = currentSelection.iterator();
		
		// Resolve a single selection
		if( iterator.hasNext()) {
			Object o = iterator.next();
			if( o instanceof PBSystem) {
				selectedResource = (PBSystem)o;
			}
		}

		SystemElement se = null;
		String systemName;
				
		// Starts from the selected system's own element, which is used if the search below finds
		// no name match.
		se = selectedResource.getSystemElement();
		systemName = se.getName();
						
		// Find the SystemElement with the matching name.
		for (int i = 0; i < systemElements.size(); i++) {	
			// Names match ignoring case, so a model system named ABC matches a selected abc; the
			// first match wins.
			if (((SystemElement) systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
				se = (SystemElement) systemElements.elementAt(i);
					break;				
			}
		}
			
		String[] mappings = null;
		Vector mappingElements;
						
		if (se != null) {	
			mappingElements = se.getMappings();
			mappings = new String[mappingElements.size()];
				
		    for (int i = 0; i < mappingElements.size(); i++) {	
			    // The stored host map is shown after removeStarStar; run reverses this with
			    // prependStarStar before removing, so the two must stay inverse of each other.
			    mappings[i] = ((MappingElement) mappingElements.elementAt(i)).getHostmap();
			    mappings[i] = MappingElement.removeStarStar(mappings[i]); 
		    }
		    
		}
		
		Object[] objects = new Object[mappings.length];
		System.arraycopy(mappings, 0, objects, 0, mappings.length);

		return objects;
	}
  };	
}


/**
 * getDefaultFontHeight
 */
private static int getDefaultFontHeight(Control control, int lines) {
	// The first font data entry gives the height; a control with none falls back to 10, so 15
	// lines give 150.
	FontData[] viewerFontData = control.getFont().getFontData();
	int fontHeight = 10;
	if (viewerFontData.length > 0) {
		fontHeight = viewerFontData[0].getHeight();
	}
	return lines * fontHeight;
}
		
		
/**
 * getImage
 */
public Image getImage(Object element) {
	return null;
}


/**
 * getMappingChoices
 */
public String[] getMappingChoices() {
	Object[] objects = mappingChoicesViewer.getCheckedElements();
	// Checked elements are the strings returned by getChildren, which is why copying them into a
	// String array works; a non-String element would make arraycopy throw ArrayStoreException.
	String[] natures = new String[objects.length];
    System.arraycopy(objects, 0, natures, 0, objects.length);
	return natures;
}


/**
 * getText
 */
public String getText(Object element) {
	// Rows are the mapping strings themselves; any other element gets an empty label.
	if (element instanceof String)
		return (String)element;
	return "";
}


/**
 * handleBrowseButtonPressed
 */
protected void handleBrowseButtonPressed() {
	
}


/**
 * handleEvent
 */
public void handleEvent(Event e) {
	// Only the browse button leads to the browse handler; every event, from any widget or none,
	// then recomputes page completion from validatePage.
	if (e.widget != null) {
		Widget source = e.widget;
		if (source == browseButton) {
			handleBrowseButtonPressed();
		}
	}
	setPageComplete(validatePage());
	return;
}


/**
 * Every property is treated as affecting the label.
 */
public boolean isLabelProperty(Object element, String property) {
	return true;
}


/**
 * propertyChange
 */
public void propertyChange(PropertyChangeEvent event) {
}


/**
 * removeListener
 */
public void removeListener(ILabelProviderListener listener) {
}


/**
 * 
 * Removes the checked mappings from the selected system.
 */
public void run(IProgressMonitor monitor) {
	// Clearing errorMessage here lets finish tell this run's outcome apart from an earlier one.
	errors = new Vector();
	errorMessage = null;
	
	// Twenty units of work are declared and all are reported together at the end, so progress goes
	// from empty to full in one step.
	monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Deleting"), 20);  
	PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DeleteMappingWizardPage.startMsg"));   
	
	// get the workspace
	PBWorkspace model = PBWorkspaceFactory.getWorkspace();
	
	// get the connections
	ConnectionsModel cModel = PBWorkspace.getConnectionsModel(); 
	ConnectionsElement connElement = cModel.getRootElement();
		
	// get the systems
	Vector systemElements = connElement.getSystems();
		
	// get the navigator's selection
	ISelection selection = ((StructuredViewer) ((ResourceNavigator) fMyView).getResourceViewer()).getSelection();
	// refresh view to realize selected system
	fMyView.updateSelection((IStructuredSelection)selection);
		
    PBSystem selectedResource = null;
    // Same lookup as in getChildren: the first selected element as a PBSystem, then the same-named
    // system from the connections model, so the removal acts on the system whose mappings were
    // listed.
    Iterator iterator = currentSelection.iterator();
	
	// resolve a single selection
	if( iterator.hasNext()) {
		Object o = iterator.next();
		if( o instanceof PBSystem) {
			selectedResource = (PBSystem)o;
		}
	}
	SystemElement se = null;
	String systemName;
			
	se = selectedResource.getSystemElement();
	systemName = se.getName();
					
	// find the systemElement with the matching name
	for (int i = 0; i < systemElements.size(); i++) {	
		if (((SystemElement) systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
			se = (SystemElement) systemElements.elementAt(i);
			break;				
		}
	}
		
    // Checked strings are in display form; prependStarStar turns each one back into the stored
    // form that removeMapping is given.
    String[] chosenMappings = getMappingChoices();
			
	for (int i = 0; i < chosenMappings.length; i++) {	
		se.removeMapping(MappingElement.prependStarStar(chosenMappings[i]));
	}	 
			
	// Marks the connections model as changed once all removals are done.
	PBWorkspace.getConnectionsModel().setDirty();
								
	// 4: resource changed
	model.fireElementChanged(new ElementChangedEvent(model, se, 4));
	
	// Selects the system in the navigator before the navigator's viewer is refreshed.
	fDelMapWizard.selectAndReveal(selectedResource);
 
	((StructuredViewer)((ResourceNavigator)fMyView).getResourceViewer()).refresh();

	PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DeleteMappingWizardPage.endMsg"));  
	// Reports all declared work, then closes the task.
	monitor.worked(20);
	monitor.done();
}


/**
 * validateContainer
 */
protected boolean validateContainer(String containerName) {
	return true;
}


/**
 * validatePage
 */
protected boolean validatePage() {
	return true;
}


/**
 * validatePath
 */
protected boolean validatePath(IPath path) {
	
	// Checks each proper prefix of the path and leaves out the full path: for a/b/c it checks a
	// and then a/b.
	int containersLength = path.segmentCount();
	
	IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
	IWorkspaceRoot wsr = workbench.getRoot();

	// Look for a resource at each level of the path.
	for (int i = 1; i < containersLength; i++) {
		IPath current = path.uptoSegment(i);
		File file = new File(current.toString());
		// Only a prefix that exists on the local file system is looked up as a workspace file; if
		// that lookup gives a file, the path is rejected.
		if (file.exists()) {
			//ensure no conflict with existing resources
			IFile res = wsr.getFile(current);
			if( res != null) return false;
		}
	}
	return true;
}


/**
 * widgetDefaultSelected
 */
public void widgetDefaultSelected(SelectionEvent e) {
}


/**
 * widgetDoubleSelected
 */
public void widgetDoubleSelected(SelectionEvent e) {
}


/**
 * widgetSelected
 */
public void widgetSelected(SelectionEvent e) {
}


}
