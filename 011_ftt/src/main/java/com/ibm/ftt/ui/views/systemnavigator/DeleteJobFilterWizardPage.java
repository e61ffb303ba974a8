/*
 * Lists the job filters of one system in a checkbox table and, on finish, deletes the checked
 * ones. The page is its own label provider and its own IRunnableWithProgress: finish() wraps this
 * page in a WorkspaceModifyDelegatingOperation, which calls run(monitor). Both the content
 * provider and run find the system the same way. They take the first element of currentSelection
 * as a PBSystem, then swap its SystemElement for the connections-model element whose name matches
 * it ignoring case. Each deletion updates both the connections model and the PBSystem, then fires
 * an element-changed event. run resets errorMessage, and finish reads it afterwards to decide
 * success.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBJobFilter;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.JobFilterElement;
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

public class DeleteJobFilterWizardPage extends  WizardPage implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults, ILabelProvider {

    private static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example, 5724-B67, (C) Copyright Example Corp. 2001, 2002" +
    " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication" +
    " or disclosure restricted by GSA ADP Schedule" +
    " Contract with Example Corp.";

    /**
     * Selection handed in at construction; only its first element is read, and it decides which
     * system's filters are listed and deleted.
     */
    IStructuredSelection currentSelection;
    private IContainer currentParent;
    private IWorkbench desktop;
    private IFolder newFolder;
    private Button browseButton;
    protected TreeViewer fViewer;
    /**
     * errorMessage is cleared at the start of each run, and finish treats any non-null value as
     * failure.
     */
    protected Vector errors;
    protected String errorMessage;    

    private static final int SIZING_TEXT_FIELD_WIDTH = 250;

    protected PBSystemNavigator fMyView;
    protected IProject newProject;
    protected int fDsorg = 0;

    protected DeleteJobFilterWizard fDelJobFilterWizard;
    protected CheckboxTableViewer jobfilterChoicesViewer;
    protected static final String JOBFILTER_CHOICES_TITLE =
    	PBSystemPlugin.getResource("%DeleteJobFilterWizardPage.title");
    /**
     * Table height is this many lines times the font height; a 9-point font gives a heightHint of
     * 135.
     */
    protected static final int JOBFILTER_CHOICES_LIST_MULTIPLIER = 15; // 15 lines in the table

	/**
	 * Constructor for DeleteJobFilterWizardPage
	 */
	public DeleteJobFilterWizardPage(
		IWorkbench aDesktop, 
		IStructuredSelection selection,
        PBSystemNavigator view,
        DeleteJobFilterWizard delJobFilterWizard) {
			
		// The same resource string serves as both page name and page title.
		super (PBSystemPlugin.getResource("%DeleteJobFilterWizardPage.title"));
		this.setTitle(PBSystemPlugin.getResource("%DeleteJobFilterWizardPage.title"));
		this.setDescription(PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.deljobfilter"));

	    desktop = aDesktop;
		currentSelection = selection;
		fMyView = view;
		fDelJobFilterWizard = delJobFilterWizard;
	}
	
	public void removeListener(ILabelProviderListener listener) {
		// we have no listeners registered so no resources to dispose.
	}
	/**
		 * @see org.eclipse.jface.viewers.ILabelProvider#addListener(ILabelProviderListener)
		 */
		public void addListener(ILabelProviderListener listener) {
			// Listeners need not be registered, because the label
			// will not change for an element.
		}
		/**
		 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(Object, String)
		 */
		 public boolean isLabelProperty(Object element, String property) {
			// Returning true tells the viewer that a change to any property may alter an element's
			// label.
			return true;
		}



	/**
	 * Method createControl.
	 * @param parent
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.deld0001");
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    composite.setLayout(layout);
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    composite.setLayoutData(data);
	
	    Label natureChoicesLabel = new Label(composite, SWT.NONE);
	    natureChoicesLabel.setText(JOBFILTER_CHOICES_TITLE);
		
		// A check-list table; whatever is checked here is what getJobFilterChoices later returns
		// and run deletes.
		jobfilterChoicesViewer = CheckboxTableViewer.newCheckList(composite, SWT.BORDER);
		data = new GridData ();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.heightHint = getDefaultFontHeight(jobfilterChoicesViewer.getTable(),  JOBFILTER_CHOICES_LIST_MULTIPLIER);
		jobfilterChoicesViewer.getTable().setLayoutData (data);
			
		// The page's own getText and getImage produce the row labels.
		jobfilterChoicesViewer.setLabelProvider (this);
		jobfilterChoicesViewer.setContentProvider (getContentProvider());
		// The workspace input only prompts the content provider, and getChildren ignores its
		// argument and reads the connections model instead.
		jobfilterChoicesViewer.setInput (ResourcesPlugin.getWorkspace());
		
		// Registers the composite as this page's control so the wizard can show it.
		setControl(composite);		
	}

	protected IStructuredContentProvider getContentProvider() {
		// Lists the job filter names of the selected system.
		return new WorkbenchContentProvider() {

		public Object[] getChildren(Object element) {

		  // The returned workspace is discarded; the model is read through the static
		  // getConnectionsModel below.
		  PBWorkspaceFactory.getWorkspace();
		  ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
	      Vector systemElements = (Vector)(connElement.getSystems());

	      // Pushes the navigator viewer's current selection into the view; the system used below
	      // still comes from currentSelection.
	      ISelection selection = ((ResourceNavigator) fMyView).getResourceViewer().getSelection();
	      fMyView.updateSelection((IStructuredSelection) selection);

			PBSystem selectedResource = null;
			// Only the first selected element counts, and if it is not a PBSystem,
			// selectedResource stays null.
			Iterator e = currentSelection.iterator();
			if(e.hasNext()){
				Object obj = e.next();
				if (obj instanceof PBSystem){
					selectedResource = (PBSystem)obj;
				}
			}

		          // Starts from the PBSystem's own element, then prefers the model element with
		          // the same name ignoring case, so "SYSA" picks up "sysa"; with no match the
		          // original element is kept.
		          SystemElement se = null;
		          se = selectedResource.getSystemElement();
                  String systemName = se.getName();
		          for (int i = 0; i < systemElements.size(); i++){
		             if(((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
		                se = ((SystemElement)systemElements.elementAt(i));
		                break;
		             }
		          }
				          	      
				String jobfilters[] = null;
				
				if (se != null){
		          Vector jobfilterElements = se.getJobFilters();
		          // One entry per JobFilterElement, in the order the model holds them; a system
		          // with no filters yields an empty table.
		          jobfilters = new String[jobfilterElements.size()];
		          for (int i = 0; i < jobfilterElements.size(); i++){
		          	jobfilters[i] = ((JobFilterElement)jobfilterElements.elementAt(i)).getName();
		          }
		        }
 
				// The names are copied into a plain Object[] for the viewer, so the table elements
				// are the name strings themselves.
				Object[] objects = new Object[jobfilters.length];
				System.arraycopy(jobfilters, 0, objects, 0, jobfilters.length);
				return objects;
			}
		
		};
	}
	
	/**
	 * Compute the the height of the list based on the length of the font and the multiplier.
	 */
	private static int getDefaultFontHeight(Control control, int lines) {
		// Uses the height of the first FontData entry, falling back to 10 when the font reports
		// none.
		FontData [] viewerFontData = control.getFont().getFontData();
		int fontHeight = 10;
		if (viewerFontData.length > 0) {
			fontHeight = viewerFontData[0].getHeight();
		}
		return lines *  fontHeight;
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(Object)
	 */
	 public Image getImage(Object element) {
		return null;
	}
	
	/**
	 * Return selected jobfilter choices.
	 *
	 * @return String[]
	 */
	public String[] getJobFilterChoices() {
		
		// The checked elements are the filter-name strings from the content provider, which is
		// what lets them be copied into a String[].
		Object[] objects = jobfilterChoicesViewer.getCheckedElements();
		String[] jobfilters = new String[objects.length];
		System.arraycopy(objects, 0, jobfilters, 0, objects.length);
		return jobfilters;
	}	
	
	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(Object)
	 */
	public String getText(Object element) {

		// Table elements are filter names, so any other object gets an empty label.
		if (element instanceof String) {
			return (String) element;
		}
		return "";
	}
	
	protected void handleBrowseButtonPressed() {
	}
    /*
     * @see Listener.handleEvent(Event)
     */
    public void handleEvent(Event e) {
        // Every event re-validates the page; the browse hook only runs when the event comes from
        // browseButton.
        if (e.widget != null) {
            Widget source = e.widget;
            if (source == browseButton) {
                handleBrowseButtonPressed();
            }
        }
        // As written, validatePage returns true, so any event marks the page complete.
        setPageComplete(validatePage());
    }
    
    protected boolean validatePage() {
    		
        return true;
    }	
    /**
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}    

    /*
     * @see IRunnableWithProgress.run(IProgressMonitor)
     */
    public void run(IProgressMonitor monitor) {

        Vector selectedElements = new Vector();

        // Fresh per run, so finish only sees errors from this run.
        errors = new Vector();
		errorMessage = null;
		
		// The task is sized at 20 units, and all 20 are reported together once the deletions are
		// done.
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Deleting"), 20); 

		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DeleteJobFilterWizardPage.startMsg"));
		
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		  ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
		  Vector systemElements = (Vector)(connElement.getSystems());
		  

		      // Refreshes the view's selection, as in the content provider, before the system is
		      // resolved from currentSelection.
		      ISelection selection = ((ResourceNavigator) fMyView).getResourceViewer().getSelection();
		      fMyView.updateSelection((IStructuredSelection) selection);

	        // The same first-element and name-matching lookup as getChildren, so deletions hit the
	        // system whose filters were listed.
	        PBSystem selectedResource = null;
			Iterator e = currentSelection.iterator();
			if(e.hasNext()){
				Object obj = e.next();
				if (obj instanceof PBSystem){
					selectedResource = (PBSystem)obj;
				}
			}

		          SystemElement se = null;
		          se = selectedResource.getSystemElement();
                  String systemName = se.getName();
		          for (int i = 0; i < systemElements.size(); i++){
		             if(((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
		                se = ((SystemElement)systemElements.elementAt(i));
		                break;
		             }
		          }


		// Each checked name is removed from the connections-model element, then from the PBSystem,
		// and one event with code 2 is fired per filter.
		String[] chosenJobFilters = getJobFilterChoices();
		for (int i = 0; i < chosenJobFilters.length; i++){

	         // The PBJobFilter is fetched before the removal calls, so the event can still carry
	         // that object.
	         PBJobFilter jobFilter = selectedResource.findJobFilter(chosenJobFilters[i]);

			 se.removeJobFilter(chosenJobFilters[i]);
			 selectedResource.removeJobFilter(chosenJobFilters[i]);

		     model.fireElementChanged(new ElementChangedEvent(model, jobFilter, 2));
		}
			

		// Runs once, after all removals: marks the connections model dirty, then refreshes the
		// navigator so the deleted filters drop out of the tree.
		PBWorkspace.getConnectionsModel().setDirty();
		((ResourceNavigator) fMyView).getResourceViewer().refresh();
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DeleteJobFilterWizardPage.endMsg"));
		monitor.worked(20);
		monitor.done();
    }    
    protected boolean validateContainer(String containerName) {
        // Accepts every container name.
        return true;
    }
    protected boolean validatePath(IPath path) {
    	int containersLength = path.segmentCount();
    	IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
    	IWorkspaceRoot wsr = workbench.getRoot();
    	// Reject the path if one of its leading segments exists as a file.
    	for (int i = 1; i < containersLength; i++) {
    		IPath current = path.uptoSegment(i);
    		File file = new File(current.toString());
    		if (file.exists()) {
    			IFile res = wsr.getFile(current);
    			if (res != null) {
    				return false;
    			}
    		}
    	}
    	return true;
    }
    /*
     * @see SelectionListener.widgetDefaultSelected(SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }
    /*
     * @see SelectionListener.widgetSelected(SelectionEvent)
     */
    public void widgetSelected(SelectionEvent e) {
    }

    public void widgetDoubleSelected(SelectionEvent e) {
    }

	/**
	 * Method finish.
	 */
	public boolean finish() {
		try {
			// Runs this page's run(IProgressMonitor) as a workspace-modifying operation, passing
			// no monitor.
			WorkspaceModifyDelegatingOperation op = new WorkspaceModifyDelegatingOperation(this);
			op.run((IProgressMonitor)null);
		} catch (InvocationTargetException e) {
			// The message becomes the text of the wrapped exception that run threw.
			PBSystemPlugin.writeMsg(4, "In DeleteJobFilterWizardPage Invocation Target Exception", e);
			errorMessage = String.valueOf(e.getTargetException());
		} catch (InterruptedException e) {
			PBSystemPlugin.writeMsg(4, "In DeleteJobFilterWizardPage Interrupted Exception", e);
			errorMessage = e.toString();
		}
		
		// Any error is shown on the page, and returning false keeps the wizard open.
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}

		return true;
	}
}
