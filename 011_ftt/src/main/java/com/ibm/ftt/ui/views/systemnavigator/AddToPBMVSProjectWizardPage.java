/*
 * Builds the single page of the add-to-project wizard: a combo filled with the connected MVS
 * projects that the owning wizard collected, with the last connected one preselected. On finish,
 * the combo text is copied into fProjName. The page then runs itself as a workspace-modify
 * operation, and run adds the wizard's resources to the project with that name and reveals the
 * first one. Errors from the operation are logged rather than rethrown, and finish fails only when
 * errorMessage is set. The page reads fResources and getPsuedoProjects from the wizard, so the
 * wizard must be fully constructed before createControl runs.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.pb.mcm.IFFSDefaults;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * Wizard page for choosing the MVS project that the selected
 * resources are added to.
 */
public class AddToPBMVSProjectWizardPage extends WizardPage implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults{
	private static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  protected IStructuredSelection currentSelection;	
  protected IWorkbench desktop;
  protected Vector errors;
  protected String errorMessage;
  protected Button browseButton;
  protected Text containerNameField1;
  protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
  protected PBSystemNavigator fMyView;
  protected Combo fPBMVSProjectCombo;
  protected AddToPBMVSProjectWizard fAddToProjWizard;
  /**
   * Set from the combo text in finish just before the operation starts; run reads this string
   * instead of the widget.
   */
  protected String fProjName;
  protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
  /**
   * Name of the last connected project added to the combo, or empty when none was added;
   * createControl uses it to choose the initial text and the completion state.
   */
  protected String lastPBMVSProjectName;

  
  /**
   * Constructor for AddToPBMVSProjectWizardPage.
   * @param aDesktop
   * @param selection
   * @param view
   * @param addToProjWizard
   */
  public AddToPBMVSProjectWizardPage(IWorkbench aDesktop, IStructuredSelection selection, PBSystemNavigator view, AddToPBMVSProjectWizard addToProjWizard) {
    super(PBSystemPlugin.getResource("%AddToPBMVSProjectWizard.title"));
    setTitle(PBSystemPlugin.getResource("%AddToPBMVSProjectWizard.title"));
    setDescription(PBSystemPlugin.getResource("%AddToPBMVSProjectWizard.description"));
    this.desktop = aDesktop;
    this.currentSelection = selection;
    fMyView = view;
    fAddToProjWizard = addToProjWizard;
    // Starting from an empty string rather than null lets createControl call equals on it even
    // when addPsuedoProjects adds nothing.
    lastPBMVSProjectName = "";
  }
  
  /**
   * Adds each connected project from the wizard's list to the combo and remembers the last one
   * added. For example, with projects A (not connected), B and C, the combo lists B and C and
   * lastPBMVSProjectName becomes C. A null list, which the wizard leaves when no system or no
   * projects were found, adds nothing.
   */
  protected void addPsuedoProjects () {
  	Vector projects = fAddToProjWizard.getPsuedoProjects();
  	if( projects == null ) {
  	  return;
  	}
  	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
  	for( int i=0; i<projects.size(); i++ ) {
  	  IProject p = (IProject)projects.elementAt(i);
  	  if( resourceUtils.isConnected(p) ) {
  	    String projName = p.getName();
		fPBMVSProjectCombo.add(projName);
  	  	lastPBMVSProjectName = projName;
  	  }
  	}
  	return;
  }
  
  /**
   * @see IDialogPage#createControl(Composite)
   */
  public void createControl(Composite parent) {
    Composite composite = new Composite(parent, SWT.NULL);
    WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.systemnavigator.addt0001");

    GridLayout layout = new GridLayout();
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

    Composite containerGroup = new Composite(composite, SWT.NULL);
    GridLayout layout1 = new GridLayout();
    layout1.numColumns = 2;
    containerGroup.setLayout(layout1);
    GridData gd =new GridData(GridData.FILL_HORIZONTAL);
    containerGroup.setLayoutData(gd);

    Label nameLabel = new Label(containerGroup, SWT.NULL);
    nameLabel.setText(PBSystemPlugin.getResource("%AddToPBMVSProjectWizardPage.project")); 
    // SWT.BORDER without SWT.READ_ONLY leaves the combo editable, so finish may receive a typed
    // name that is not one of the listed projects.
    fPBMVSProjectCombo = new Combo( containerGroup, SWT.BORDER);
    fPBMVSProjectCombo.addSelectionListener(this);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = SIZING_TEXT_FIELD_WIDTH;
    fPBMVSProjectCombo.setLayoutData(data);
    // Must run after the combo exists, because it adds items to it and sets lastPBMVSProjectName,
    // which the next check reads.
    addPsuedoProjects();
	// With no connected project the page starts incomplete, so Finish stays disabled; otherwise
	// the last connected project is preselected and Finish is enabled at once.
	if (lastPBMVSProjectName.equals("")) {
		fPBMVSProjectCombo.setFocus();
		setPageComplete(false);		
	} else {
		fPBMVSProjectCombo.setText(lastPBMVSProjectName);
		setPageComplete(true);
	}
    setControl(composite);
  }

  
  /**
   * Called from the wizard's performFinish; its return value decides whether the dialog closes.
   */
  public boolean finish() {
	fProjName = fPBMVSProjectCombo.getText();
	try {
	  // The delegating operation calls this page's run(IProgressMonitor) inside a workspace
	  // modification; a null monitor is passed, so run receives null.
	  WorkspaceModifyOperation op = new WorkspaceModifyDelegatingOperation(this);
	  op.run(null);
	} catch (InvocationTargetException e) {
	  PBSystemPlugin.writeMsg(IStatus.ERROR, "In AddToPBMVSProjectWizardPage Invocation Target Exception", e );
	} catch (InterruptedException e) {
	  PBSystemPlugin.writeMsg(IStatus.ERROR, "In AddToPBMVSProjectWizardPage Interrupted Exception", e );
	}
    // address operation status
    if( errorMessage!=null ) {
      setErrorMessage(errorMessage);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns the container that has been specified.
   */
  protected IContainer getSpecifiedContainer() {
    // Get the container name.
    String pathString = containerNameField1.getText();
    // The path is checked against the S390 workspace's rules for file, folder or project paths
    // before any lookup; an invalid string or a path missing on disk yields null.
    IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();
    IWorkspaceRoot wsr = workspace.getRoot();
    IStatus result = workspace.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
    if( result.isOK() ) {
      IPath path = new Path(pathString);
      File file = new File(pathString);
      // Existence is tested with java.io.File, so a relative path string resolves against the
      // process working directory, not the workspace.
      if( file.exists() ) {
  	    IResource container = wsr.getFolder(path);
  	    // A file resolves to its parent container; anything else is cast to IContainer.
  	    if( container.getType() == IResource.FILE ) {
  	      return container.getParent();
  	    } else {
  	      return (IContainer)container;
  	    }
	  }
    }
    return null;
  }
  
  /**
   * Opens a container chooser seeded with the field's current container and writes the full
   * workspace path of the first chosen container back into the field; a cancelled or empty result
   * leaves the field unchanged.
   */
  protected void handleBrowseButtonPressed() {
    IContainer container = getSpecifiedContainer();
    ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(), container, true, PBSystemPlugin.getResource("%PB-SelectContainerMsg")); 
    dialog.open();
    Object[] selectedFolders = dialog.getResult();
    if( selectedFolders!=null && selectedFolders.length>0 ) {
      String folderString = ((IContainer)selectedFolders[0]).getFullPath().toString(); 
      containerNameField1.setText(folderString);
    }
  }

  /**
   * This method should be called within a <code>IWorkspaceRunnable</code>
   * is separated from finish and accepts a progress monitor
   */
  public void run(IProgressMonitor monitor) {
  	try {
  		// Adds every resource the wizard was built with to the project named in the combo, then
  		// reveals the first of them.
  		fPBWorkspace.addResourceToProject(fAddToProjWizard.fResources, fProjName);
  		fPBWorkspace.selectAndReveal(fAddToProjWizard.fResources[0]);
  	} catch (CoreException ce) {
		PBSystemPlugin.writeMsg(IStatus.ERROR, " Add Resources to PBMVSProject failed " + ce.getMessage(), ce);
	} 
  }

  /**
   * This method implements IListener 
   * It is listening to events from the browse button
   */
  public void handleEvent(Event e) {
    if( e.widget!=null ) {
      Widget source = e.widget;
      if( source==browseButton ) {
        handleBrowseButtonPressed();
      }
    }
    setPageComplete( validatePage() );
  }

  /* 
   * (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  public void widgetDefaultSelected(SelectionEvent e) {
  }

  public void widgetDoubleSelected(SelectionEvent e) {
  }
  
  /**
   * validatePage returns true unconditionally, so any combo selection marks the page complete.
   */
  public void widgetSelected(SelectionEvent e) {
    setPageComplete( validatePage() );
  }

  public void propertyChange(PropertyChangeEvent event) {
  }

  /**
   * Asks every open view and editor on the active page to select and reveal newResource. Each part
   * is used directly if it implements ISetSelectionTarget, otherwise through its adapter; parts
   * with neither are skipped. Without an active window or page nothing happens.
   */
  protected void selectAndReveal(IResource newResource) {
    IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    if( dw==null ) return;
    
    IWorkbenchPage page = dw.getActivePage();
    if( page==null ) return;

    List parts = new ArrayList();
    parts.addAll(Arrays.asList(page.getViews()));
    parts.addAll(Arrays.asList(page.getEditors()));
    ISelection selection = new StructuredSelection(newResource);

    Iterator i = parts.iterator();
    while (i.hasNext()) {
      IWorkbenchPart part = (IWorkbenchPart) i.next();
      ISetSelectionTarget target = null;
      if (part instanceof ISetSelectionTarget) {
        target = (ISetSelectionTarget) part;
	  } else {
		  target = (ISetSelectionTarget) ((IAdaptable) part).getAdapter(ISetSelectionTarget.class);
	  }

      if( target!=null ) {
          final ISetSelectionTarget finalTarget = target;
          // asyncExec runs each selectReveal later on the display's UI thread, after the current
          // event finishes.
          getShell().getDisplay().asyncExec(
                  new Runnable() {
            public void run() {
              finalTarget.selectReveal(selection);
            }
          });
      }
    }
  }
  
  /**
   * This method ensures that the container text field is set to
   * a valid container name.
   */
  protected boolean validateContainer(String containerName) {
    return true; 
  }
  
  /**
   * This method ensures that all indicators are valid for
   * a wizard that is ready to be completed.
   */
  protected boolean validatePage() {
  	return true;
  }

  /**
  * (non-javadoc)
  * Checks if a single path is valid, ie. none of its leading segments points to an existing file.
  * @param path IPath
  * @return boolean
  */
  protected boolean validatePath(IPath path) {
    // Checks proper prefixes only: for a/b/c the loop tests a and a/b, never the full path, and
    // returns false at the first prefix that exists on disk and maps to a workspace file handle.
    int containersLength = path.segmentCount();
    IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();
    IWorkspaceRoot wsr = workspace.getRoot();
    for( int i=1; i<containersLength; i++ ) {
      IPath current = path.uptoSegment(i);
      File file = new File(current.toString());
      if( file.exists() ) {
        IFile res = wsr.getFile(current);
        if( res!=null ) {
          return false;
        }
      }
    }
    return true;
  }
  
}
