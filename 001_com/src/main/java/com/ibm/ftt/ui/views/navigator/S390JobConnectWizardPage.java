/*
 * A wizard page that takes a user id and a masked password and, on Finish, runs itself as a
 * workspace-modifying operation. That operation re-applies the workspace's current system and sets
 * the 'c' connected mark on the selected project. finish copies both fields into uid and pw before
 * the operation starts. run records a failure in errorMessage, which finish shows as the page
 * message and turns into a false return. Key, modify and radio-button events refresh the page's
 * completeness, and helper methods resolve and check paths in the S390 workspace.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.widget.MultiRadioButton;
import com.ibm.rjm.JMException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

  /**
   * The page is its own SWT listener, its own finish runnable and its own property listener, so
   * the widgets, the workspace operation and the radio group all call back into this one object.
   */
  class S390JobConnectWizardPage
    extends WizardPage
    implements Listener, IRunnableWithProgress, IPropertyChangeListener {
  
      private static final String COPY_RIGHT =    "  Licensed Materials - Property of Example Vendor, 5724-B67, " +
                                                  "(C) Copyright Example Vendor 2001, 2002 All rights " +
                                                   "reserved.  US Government Users Restricted " +
                                                   "Rights - Use, duplication or disclosure " +
                                                   "restricted by GSA ADP Schedule Contract " +
                                                   "with Example Vendor.";
  
    private IStructuredSelection   currentSelection;
    private IContainer             currentParent;
    private IWorkbench             desktop;
    private IFolder                newFolder;
  
    private Button       browseButton;
    private Text         containerNameField;
    private Text         folderNameField;
  
    protected MultiRadioButton radioButtons;
    protected TreeViewer fViewer;
    /**
     * Filled in by finish before the operation starts, so run works from copies rather than
     * reading the widgets.
     */
    private String uid;
	private String pw;
  
    protected Vector       errors;
    /**
     * Cleared at the start of run and set by finish when the operation throws; any non-null value
     * means the connect failed.
     */
    protected String       errorMessage;
  
    // sizing constants
    private final static int SIZING_TEXT_FIELD_WIDTH = 250;
    
    protected PBWorkspace   fPBWorkspace;
    protected PBResourceNavigator fNavigator;
  
    /**
     * S390JobConnectWizardPage constructor.
     */
    public S390JobConnectWizardPage(IWorkbench aDesktop, IStructuredSelection selection, PBResourceNavigator navigator) {
      super("z/OSConnectPage");
      setTitle(PBPlugin.getResource("%PB-Tile_ConnectWizard"));
      setDescription(PBPlugin.getResource("%PB-Title_Connect_To_Job_Monitor"));
      desktop = aDesktop;
      currentSelection = selection;
      fNavigator = navigator;
      fPBWorkspace = PBWorkspaceFactory.getWorkspace();
  	  // The navigator must be non-null here; its viewer is read once and kept.
  	  fViewer = fNavigator.getResourceViewer();
    }
    /**
     * Creates the user id and password controls. 
     * 
     * @param parent org.eclipse.swt.widgets.Composite	the parent composite
     */
    public void createControl(Composite parent) {
      Composite composite = new Composite(parent, SWT.NULL);
      composite.setLayout(new GridLayout());
      composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
  
      // innerParent
      Composite containerGroup = new Composite(composite, SWT.NULL);
      GridLayout layout = new GridLayout();
      layout.numColumns = 3;
      containerGroup.setLayout(layout);
      containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      
      Label containerLabel = new Label(containerGroup, SWT.NONE);
      containerLabel.setText(PBPlugin.getResource("%PB-Label_ConnectWizard_User_Id"));
  
      containerNameField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
      // KeyDown fires before the typed character reaches the field, whereas the password field
      // uses Modify, which fires after its text changes.
      containerNameField.addListener(SWT.KeyDown, this);
  
      GridData data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      containerNameField.setLayoutData(data);
  
     
      // password group
      Composite nameGroup = new Composite(composite, SWT.NONE);
      layout = new GridLayout();
      layout.numColumns = 2;
      nameGroup.setLayout(layout);
      nameGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
  
      // password: label
      Label nameLabel = new Label(nameGroup, SWT.NONE);
      nameLabel.setText(PBPlugin.getResource("%PB-Label_ConnectWizard_Password"));
  
      // password: entry field
      folderNameField = new Text(nameGroup, SWT.BORDER);
      folderNameField.setEchoChar('*');
      folderNameField.addListener(SWT.Modify, this);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = SIZING_TEXT_FIELD_WIDTH;
      folderNameField.setLayoutData(data);
     
      // Focus starts on the user id field, which is the first input on the page.
      containerNameField.setFocus();
      // Finish stays disabled until the first key or modify event runs handleEvent, which sets
      // completeness from validatePage.
      setPageComplete(false);
  
      setControl(composite);
    }
    /**
     * Performs the finish processing for the wizard.
     *
     * @return boolean	true if the connection finished without an error message; otherwise, false
     */
    public boolean finish() {
  	  // Read on the UI thread before the operation starts, so run never touches the widgets.
  	  uid = containerNameField.getText();
  		pw = folderNameField.getText();
  
      try {
          // The page itself is the runnable, wrapped as a workspace modification. Exceptions from
          // it are recorded in errorMessage, which is the only failure signal.
          WorkspaceModifyDelegatingOperation op = new WorkspaceModifyDelegatingOperation(this);
          op.run(null);
      } catch (InvocationTargetException e) {
          // Uses the wrapped cause where there is one, so the message shows the underlying
          // exception rather than the wrapper.
          errorMessage = String.valueOf(e.getTargetException() != null ? e.getTargetException() : e);
      } catch (InterruptedException e) {
          errorMessage = e.toString();
      }
  	// errorMessage is reset to null at the start of run and set again only when the operation
  	// fails. This method returns true only when it does not.
  	if (errorMessage != null) {
  	    // The message stays on the page, and the false return keeps the wizard open so the user
  	    // can try again.
  	    setMessage(errorMessage);
  	    return false;
  	} else {
  	    return true;
  	}
    }
    /**
     * Gets a handle to the container specified by the user.
     * Returns <code>null</code> if container does not exist or
     * invalid container name.
     */
    protected IContainer getSpecifiedContainer() {
  		// The text of the user id field is treated here as a workspace path.
  		String pathString = containerNameField.getText();
  		IWorkspace workbench = PBPlugin.getDefault().getS390Workspace();
  		IWorkspaceRoot wsr = workbench.getRoot();
  		// The type mask accepts a string that is a valid path for a file, a folder or a project.
  		IStatus result = workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
  		if (result.isOK()) {
  			IPath path = new Path(pathString);
  			File file = new File(pathString);
  			// Existence is checked against the local file system using the raw string, not against
  			// the workspace.
  			if (file.exists()) {  // container exists
  				IResource container = (IResource) wsr.getFolder(path);
  				if (container.getType() == IResource.FILE)
  					return container.getParent();
  				else return (IContainer) container;
  			} 
  		}
  		// Returned when the path is invalid or no local file matches it.
  		return null;
    }
    /**
     * Opens a container selection dialog and displays the results in the
     * name field.
     */
    protected void handleBrowseButtonPressed() {
    	
        // The true argument lets the user enter a new container name in the dialog.
        ContainerSelectionDialog dialog = 
        		new ContainerSelectionDialog(getShell(), getSpecifiedContainer(), true, PBPlugin.getResource("%Select_the_container_for_t"));
  
        dialog.open();
        Object[] selectedFolders = dialog.getResult();
  
        // The result is null after a cancel; only the first selected entry is used.
        if (selectedFolders != null && selectedFolders.length > 0) {
            String folderString = ((IContainer) selectedFolders[0]).getFullPath().toString();
            containerNameField.setText(folderString);
        }
    	
    }
    /**
     * Processes the listener events.
     */
    public void handleEvent(Event e) {
        if (e.widget != null) {
  
            Widget source = e.widget;
  
            // Only an event from the browse button opens the dialog; every event, whatever its
            // source, then refreshes page completeness.
            if (source == browseButton)
                handleBrowseButtonPressed();
        }       
        setPageComplete(validatePage());       
    }
    /**
     * Property change notification that the page has changed.
     */
    public void propertyChange(PropertyChangeEvent event) {
        // setText fires the password field's Modify event, so handleEvent also runs after this
        // copy.
        folderNameField.setText((String) radioButtons.getValue());
        validatePage();
    }
    /**
     * The user has pressed Finish.
     */
    public void run(IProgressMonitor monitor) {
      // Runs inside the workspace operation started by finish.
      String password = pw;
     	
        errors = new Vector();
        // Reset on each run so that an error from an earlier Finish does not carry over to this
        // one.
        errorMessage = null;
        IProject project = null;
        
        // get the selection
  		Iterator it = currentSelection.iterator();		
		// Only the first selected element counts: a project is used as is, and any other resource
		// gives its owning project. Any other object ends the run before the monitor starts, with
		// errorMessage still null, so finish reports success.
		if (it.hasNext()) {
		    Object obj = it.next();
		    if (obj instanceof IProject) {
			    project = (IProject) obj;
			}
			else if (obj instanceof IResource) {
			    project = ((IResource) obj).getProject();
			}
			else
			    return;
		}

        // Twenty units in total, all reported in one step after the mark is set.
        monitor.beginTask(PBPlugin.getResource("%PB-Progress_Connecting"), 20);

        String message = null;
        
        PBPlugin.writeMsg(7, "*** Job Submission Connect:");

        // Sets the current system back onto the workspace. RemoteException and JMException are
        // only logged and leave errorMessage null, so the mark is still set and finish still
        // returns true.
        PBSystem s = fPBWorkspace.getCurrentSystem();
        try {
        	fPBWorkspace.setCurrentSystem(s);
        } catch (RemoteException re) {
        	PBPlugin.writeMsg(4, re.getMessage(), re);
        } catch (JMException jme) {
        	PBPlugin.writeMsg(4, jme.getMessage(), jme);
        }
        
        // mark the project as connected
        fPBWorkspace.setMark(project, 'c');
        // Reported only once the 'c' mark is on the project; this is the same mark the disconnect
        // action tests and clears.
        monitor.worked(20);

        monitor.done();
    }

    /**
     * Accepts every container name.
     */
    protected boolean validateContainer(String containerName) {
		return true;
    }

    /**
     * Accepts every page state, so the first key or modify event enables Finish.
     */
    protected boolean validatePage() {
        return true;
    }
    
    /**
     * Checks each proper prefix of the path, from the first segment up to but not including the
     * whole path. For example, a/b/c checks a and then a/b.
     */
    protected boolean validatePath(IPath path) {
  		// check if the path exists in current workspace
  		int containersLength = path.segmentCount();
  		IWorkspace workbench = PBPlugin.getDefault().getS390Workspace();
  		IWorkspaceRoot wsr = workbench.getRoot();
  		for ( int i = 1; i < containersLength; i++){
  			IPath current = path.uptoSegment(i);
  			File file = new File(current.toString());
  			// A prefix is rejected when it exists on the local file system and the workspace root
  			// returns a file handle for it; the full path itself is never tested.
  			if (file.exists()) {
  				IFile res = wsr.getFile(current);
  				if (res != null) return false;
  			}
  		}
  
  		// Also true for paths of zero or one segment, since the loop then never runs.
  		return true;
    }
  }
