/*
 * Builds a one-page wizard that adds a directory entry, with a name and a transfer type, to the
 * system picked in the navigator. The constructor resolves that system once by matching the
 * selected PBSystem's element by name against the connections model. Every edit in the name field
 * or the combo revalidates the page. The page stays incomplete while either field is empty or the
 * name's part before the first dot is already used on the system. finish copies both fields, then
 * runs run through the wizard container; run adds a DirectoryElement, marks the model changed and
 * refreshes the view, or leaves errorMessage set when the add is refused.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.SystemElement;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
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
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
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
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * The wizard page used to add a new directory to the selected system.
 * The creation runs in the wizard container so that a progress monitor
 * can be shown.
 */
public class NewDirectoryWizardPage extends WizardPage
	implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults {


	private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor Inc. 2001, 2002 "+
	"All rights reserved.  US Government Users Restricted Rights - Use, "+
	"duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc."; 	




	/**
	 * Both setSelectedSystem and run look only at the first element of this selection, and use it
	 * only when it is a PBSystem.
	 */
	private IStructuredSelection currentSelection; // part of workspace currently selected
	private IContainer currentParent; //parent of the item selected
	private IWorkbench desktop;
	private IFolder newFolder;
	private Button browseButton;
	protected TreeViewer fViewer;
	/**
	 * Replaced with an empty Vector at the start of each run; nothing in the page adds to it.
	 */
	protected Vector errors;
	/**
	 * Set by run only when addDirectory refuses the entry; finish reads it after the operation
	 * returns, so run clears it first on every call.
	 */
	protected String errorMessage;
	/**
	 * Width hint shared by the name field and the transfer type combo.
	 */
	private final static int SIZING_TEXT_FIELD_WIDTH = 250;
	protected Text containerNameField1;
	
	protected PBSystemNavigator fMyView;
	
	protected Combo transferTypeCombo;
	/**
	 * Snapshot of the widget text taken in finish; run reads these fields rather than the widgets.
	 */
	protected String directoryName;
	protected String transferType;
	protected IProject newProject;
	protected int fDsorg = 0;
	protected NewDirectoryWizard fNewDirWizard;
	protected PBWorkspace fPBWorkspace;
	
 	/**
 	 * Resolved once in the constructor; hlqExists and run both use it, so the page works on the
 	 * system selected when the page was built.
 	 */
 	protected SystemElement fSelectedSystem;
	
	/**
	 * The constructor.
	 */
	public NewDirectoryWizardPage(
		IWorkbench aDesktop,
		IStructuredSelection selection,
		PBSystemNavigator view, 
		NewDirectoryWizard newDirWizard) {
		super("NewDirPage");//$NON-NLS-1$
		setTitle(PBSystemPlugin.getResource("%NewDirectoryWizardPage.title"));
		setDescription(PBSystemPlugin.getResource("%NewDirectoryWizardPage.description"));
		this.desktop = aDesktop;
		this.currentSelection = selection;
		
		fMyView = view;
		fNewDirWizard = newDirWizard;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// Must come after fMyView and currentSelection are assigned, since setSelectedSystem reads
		// both.
		setSelectedSystem(fPBWorkspace);	
	}
	
	/*
 	 * Add the default transfer types from IFFSDefaults to the combo box.
 	 */
	private void addDefaultTransferTypes()
	{
		// Entries are added in the array's order, so the combo lists them the same way.
		for (int i=0; i<IFFSDefaults.FFS_TRANSPORTS.length; i++) {
			String strName 	= IFFSDefaults.FFS_TRANSPORTS[i];
			transferTypeCombo.add(strName);
		} // end for
	} // end addDefaultTransferTypes
	
	/**
	 * Creates the top level control for this dialog page under
	 * the given parent composite.
	 *
	 * @param parent the parent composite
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Attaches the page's context help id to its root composite.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.newd0001");
		//set the layout for the composite
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	
		Composite containerGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(
		new GridData(
		GridData.FILL_HORIZONTAL));
	
		// Directory name field
		
		Label containerLabel1 = new Label(containerGroup, SWT.NONE);
		containerLabel1.setText(PBSystemPlugin.getResource("%NewDirectoryWizardPage.directoryName"));
		
		containerNameField1 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		// Text changes in either field revalidate the page through handleEvent.
		containerNameField1.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);

		// Transfer Type selection
		Label nameLabel = new Label(containerGroup, SWT.NONE);
		nameLabel.setText(PBSystemPlugin.getResource("%NewDirectoryWizardPage.transferType"));
		// Without SWT.READ_ONLY the combo is editable, so a transfer type outside the default list
		// may be typed; validateComboField only checks that it is non-empty.
		transferTypeCombo = new Combo(containerGroup, SWT.BORDER);
		// Picks from the list reach widgetSelected and typed edits reach handleEvent; both
		// revalidate the page.
		transferTypeCombo.addSelectionListener(this);
		transferTypeCombo.addListener(SWT.Modify, this);		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		transferTypeCombo.setLayoutData(data);	
		// Add the transfer types
		addDefaultTransferTypes();
		
		containerNameField1.setFocus();
		// The combo has no text yet, so the page starts incomplete with the empty-field message.
		setPageComplete(validatePage());
		setControl(composite);

	}
	/**
	 * The Finish button was pressed.
	 * See if we have everything.
	 */
	public boolean finish() {
	    // Read here, before the operation starts, because run uses these fields instead of the
	    // widgets.
	    directoryName = containerNameField1.getText();
		transferType = transferTypeCombo.getText();
		IRunnableWithProgress op =
			new WorkspaceModifyDelegatingOperation(this);
		try {
			// With fork false the operation runs in the calling UI thread, which lets run refresh
			// the viewer directly; the second argument lets the user cancel.
			fNewDirWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			// Failures are logged at level 4 and not rethrown, so the return value below depends
			// only on errorMessage.
			PBSystemPlugin.writeMsg(4, "In NewDirectoryWizardPage Invocation Target Exception");
		} catch (java.lang.InterruptedException e) {
			PBSystemPlugin.writeMsg(4, "In NewDirectoryWizardPage Interrupted Exception");
		}
		
		// A refused add returns false, which keeps the wizard open and shows the message on the
		// page.
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Return a data set location from the user.
	 */
	protected IContainer getSpecifiedContainer() {
		
		String pathString =containerNameField1.getText();
		IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot workspaceRoot = workspace.getRoot();	

		// Returns a container only when the text is a valid workspace path and also exists on the
		// local file system; a relative path is checked against the process's working directory.
		// Otherwise the method returns null.
		IStatus result = workspace.validatePath(pathString, IResource.PROJECT | IResource.FOLDER | IResource.FILE);
		if (result.isOK()) {	
			  IPath path = new Path(pathString);
			  // check if it exists on the local file system
			  File f1 = new File(pathString);
			  IResource resource = null;
			  if (f1.exists()) {
			  	// The path is taken as a folder handle under the workspace root, whatever kind of
			  	// entry exists on disk.
			  	resource = workspaceRoot.getFolder(path);
			  	if (resource.getType() == IResource.FILE) {
			  	  return resource.getParent();	
			  	} else {
			  	  return (IContainer)resource;	
			  	}
			  }
			// Error case 1 location was not found
		} 
		return null;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event e) {
	
	// Registered for Modify events on both the name field and the combo.
	setPageComplete(validatePage());
	}
	
	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}
	/** 
	 * Method getSelectedSystem.
	 * @return the selected system element
	 */
	public SystemElement getSelectedSystem() {
		return fSelectedSystem;
	}
	/** 
	 * Method setSelectedSystem.
	 * @param model the workspace model
	 */
	public void setSelectedSystem(PBWorkspace model) {
		// Looks up the system in the static connections model, so fSelectedSystem is the
		// SystemElement instance held there.
		ConnectionsModel cModel = PBWorkspace.getConnectionsModel();
		ConnectionsElement connElement;
		connElement = (ConnectionsElement)cModel.getRootElement();
		Vector systemElements = connElement.getSystems();
		// Pushes the viewer's current selection into the view before the page's own selection is
		// read.
		ISelection selection = ((StructuredViewer)((ResourceNavigator) fMyView).getResourceViewer()).getSelection();
        fMyView.updateSelection((IStructuredSelection)selection);
		PBSystem selectedResource = null;
		Iterator it = currentSelection.iterator();
		if (it.hasNext()) {
		 	Object node= it.next();
	        if (node instanceof PBSystem)
				selectedResource = (PBSystem)node;
		}
		
		SystemElement se = null;
			// The first selected element is expected to be a PBSystem; its element name is the key
			// for the lookup below.
			se = selectedResource.getSystemElement();
			String systemName = se.getName();
			// Matching ignores case: a selected "sysa" picks the model's "SYSA". With no match, se
			// keeps the selected resource's own element.
			for (int i=0; i<systemElements.size(); i++) {
				if (((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
					se = (SystemElement)systemElements.elementAt(i);
					break;	
			}
		}
	fSelectedSystem = se;
		
	}

	/*
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 * Adds the new directory to the selected system and refreshes
	 * the navigator view.
	 */
	public void run(IProgressMonitor monitor) {
	
		Vector sysElements= new Vector();
		
		// Both are reset per call, so an error from an earlier attempt does not carry over to this
		// one.
		errors = new Vector();
		errorMessage = null;
	
		// The task totals 20 units, all reported in one step at the end.
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Creating"), 20);
		
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewDirectoryWizardPage.startMsg"));
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewDirectoryWizardPage.directoryName") + this.directoryName);
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewDirectoryWizardPage.transferType") + this.transferType);
	
	 	PBWorkspace model = PBWorkspaceFactory.getWorkspace();
 		PBSystem selectedResource = null;
		// This PBSystem is used only to reveal the system after the add.
		Iterator it = currentSelection.iterator();
		if (it.hasNext()) {
			Object node= it.next();
			if (node instanceof PBSystem)
				selectedResource = (PBSystem)node;
		}
	 	
	 	SystemElement se = getSelectedSystem();
		
	 	// The qualifier and the directory are both set to the same typed name.
	 	DirectoryElement de = new DirectoryElement(model, se, "");
	 	de.setQualifier(directoryName);
	 	de.setDirectory(directoryName);
	 	de.setQualifierType(PBSystemPlugin.getResource("%Default.qualifierType"));
	 	de.setTransfer(transferType);
	 	// On false, run stores the duplicate message and returns before the model is marked
	 	// changed or the view refreshed.
	 	boolean dresult = se.addDirectory(de);
		if (dresult == false) {
			errorMessage = PBSystemPlugin.getResource("%Error.duplicateDirectory");
			return;
		}
		
		// Mark the connections model as changed
		ConnectionsModel cModel = PBWorkspace.getConnectionsModel();
		
		cModel.setDirty();
		// Notifies listeners of the workspace model, passing the system as the changed element.
		model.fireElementChanged(new ElementChangedEvent(model, se, 4));
		fNewDirWizard.selectAndReveal(selectedResource);
	
		((StructuredViewer)((ResourceNavigator) fMyView).getResourceViewer()).refresh();
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewDirectoryWizardPage.endMsg"));
	
	 	// Reports all 20 units at once, then closes the task.
	 	monitor.worked(20);
	 	monitor.done();		
		return;
	}
	
	protected boolean validateContainer(String containerFullPath) {
	
	  return true;
	
	}
	

	/**
	 * Compares only the part before the first dot, ignoring case, on both sides. Example:
	 * "ABC.DEF" reduces to "ABC" and an existing qualifier "abc.x" reduces to "abc", so the method
	 * returns true.
	 */
	public boolean hlqExists(String hlqName) {
	
		SystemElement se = getSelectedSystem();
		String myName = hlqName;
		if (myName.indexOf(".") > -1)
			myName = myName.substring(0, myName.indexOf("."));
		Vector dirs = se.getDirectories();
		for (int i=0; i<dirs.size(); i++) {
			DirectoryElement de = (DirectoryElement)dirs.elementAt(i);
			String compareName = de.getQualifier();
			if (compareName.indexOf(".") > -1)
				compareName = compareName.substring(0, compareName.indexOf("."));
			if (compareName.equalsIgnoreCase(myName))
				return true;
		}
			
		return false;
	} 
	/**
	 * A null field counts as valid. Empty text sets the empty-field message; otherwise a name
	 * already used on the system sets the exists message.
	 */
	protected boolean validateTextField(Text textField) {
	    boolean result = true;
	    boolean result2 = true;
	    if (textField != null) {
	      String curTextStr = textField.getText();
	      result = ((curTextStr != null) &&  (curTextStr.length() > 0));
	      if (result == false) {
	        setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				result2 = hlqExists(curTextStr);
				if (result2)
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.hlqExists"));
			}
	    }
		// result2 starts true but matters only when result is true, where it has already been
		// reassigned from hlqExists.
		return result && (result2 == false);
	}
	
	/**
	 * A null combo counts as valid; empty text sets the empty-field message and returns false.
	 */
	protected boolean validateComboField(Combo comboField) {
	    boolean result = true;
	    if (comboField != null) {
			String curTextStr = comboField.getText();
			result = ((curTextStr != null) &&  (curTextStr.length() > 0));
			if (result == false) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			}
	    }
		return result;
	}
	
	protected boolean validatePage()
	{
		boolean result = true;
	
		// The &= operator does not short-circuit, so both validators always run. The text field
		// runs last, so its message wins when both fields fail.
		result &= validateComboField(transferTypeCombo);
		result &= validateTextField(containerNameField1);
			
		if (result) {
	    	// Cleared only when both pass, since neither validator clears a message it set
	    	// earlier.
	    	setErrorMessage(null);
	    } 
		return result;
	}
	
	protected boolean validatePath(IPath path) {
	  int containersLength = path.segmentCount();
	  IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();  
	  IWorkspaceRoot workspaceRoot = workspace.getRoot();
	  IPath current;
	  IFile res;  
	  
	  
	  // Checks each proper prefix of the path, not the full path: for a/b/c it checks a and then
	  // a/b. It returns false at the first prefix that exists on disk and for which getFile gives
	  // a handle.
	  for (int i = 1; i < containersLength; i++) {
	  	current = path.uptoSegment(i);
		File f = new File (current.toString());
		if (f.exists()) {
			res = workspaceRoot.getFile(current);
			if (res == null) {
				// no workspace file at this path
			} else {
				return false;
			}
		}
	  }
	  return true;
	
	} 


	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	    //nothing to do
	}
	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDoubleSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDoubleSelected(SelectionEvent e) {
	    //nothing to do
	}
	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
	    // Picking an item from the combo list revalidates the page, in the same way that typed
	    // edits do.
	    setPageComplete(validatePage());
	}
}
