/*
 * Collects a new local mapping, host mapping and transfer type and, on finish, swaps them in for
 * the mapping chosen on the wizard's first page in the selected system's connection model. A check
 * box either copies that old mapping into the fields through populateFields or blanks them. Key
 * presses in the text fields go through handleEvent, which recomputes whether the page is
 * complete. finish copies the widget values into fields, reads the old mapping name from the first
 * page and runs this page as a workspace-modifying operation. Its run method removes the old
 * mapping, adds a new MappingElement, marks the connections model dirty, fires a change event and
 * refreshes the navigator.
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
import org.eclipse.swt.events.SelectionAdapter;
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
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Second page of the modify mapping wizard. It replaces the mapping chosen
 * on the first page with the local mapping, host mapping and transfer type
 * entered here.
 */

public class ModifyMappingWizardPage2 
	extends WizardPage
	implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults{

/**
 * 
 * @param aDesktop
 * @param selection
 */
	public ModifyMappingWizardPage2(IWorkbench aDesktop, IStructuredSelection selection, PBSystemNavigator view, ModifyMappingWizard modMapWizard) {
		super("NewMapPage2");					   //$NON-NLS-1$
		setTitle(PBSystemPlugin.getResource("%ModifyMappingWizardPage.title"));
		setDescription(PBSystemPlugin.getResource("%ModifyMappingWizardPage.description"));
		desktop = aDesktop;
		// This construction-time selection, not the viewer's live one, is what run searches for
		// the target PBSystem.
		currentSelection = selection;
		fMyView = view;
		fModMapWizard = modMapWizard;

	}


	/**
	 * Resolves the typed local mapping text to a workspace container for the browse dialog's
	 * initial selection, or null when the text fails workspace path validation or does not exist
	 * on disk.
	 */
	protected IContainer getSpecifiedContainer() {
		String pathString = containerNameField1.getText();
		IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot wsr = workbench.getRoot();
		IStatus result = workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
		if ( result.isOK() ) {
			IPath path = new Path(pathString);
			File file = new File(pathString);
			// java.io.File resolves the raw text against the local file system, not the workspace,
			// so a workspace-relative path can pass validation and still fail this test.
			if (file.exists()) {
				IResource container = wsr.getFolder(path);
				// if a file was specified, we need its parent as the initial container
				if (container.getType() == IResource.FILE)
					return (IContainer)container.getParent();
				// otherwise the container itself is the initial container
				else 
					return (IContainer)container;
			}
		}
		return null;
	}
	/**
	 * Open an appropriate directory browser
	 */
	protected void handleBrowseButtonPressed() {
		// The true flag lets the user type a container that does not exist yet, and the initial
		// container may be null.
		ContainerSelectionDialog dialog = new ContainerSelectionDialog(
		getShell(), getSpecifiedContainer(), true,
		PBSystemPlugin.getResource("%PB-SelectContainerMsg"));
		dialog.open();
		Object[] result = dialog.getResult();
		// A cancelled dialog yields a null result, so the field keeps its old text.
		if (result == null || result.length == 0)
			return;
		// Only the first chosen container is used, and its full workspace path replaces the local
		// mapping text.
		String folderString = ((IContainer)result[0]).getFullPath().toString();
		containerNameField1.setText(folderString);
	}
	/**
	 * Handle Events
	 */
	public void handleEvent(Event e) {
		if (e.widget != null) {
			Widget source = e.widget;
			if (source == browseButton) { handleBrowseButtonPressed(); }
		}
	    // This runs for every routed event, not just browse presses, and validatePage always
	    // returns true, so the first key press in either text field makes the page complete.
	    setPageComplete(validatePage());
	}
	/**
	 * @see propertyChangeListener
	 */
	public void propertyChange(PropertyChangeEvent event) {    
	}
	
	/**
	 * @see IWizardPage#createControl
	 */
	public void createControl(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL
						 | GridData.HORIZONTAL_ALIGN_FILL));
		createFillFieldsGroup(composite);
		createMappingGroup(composite);
		
		// The page stays incomplete until a key event reaches handleEvent, which keeps Finish
		// disabled until the user types something.
		setPageComplete(false);		
		// createMappingGroup already focused the local field; this later call wins, so the check
		// box starts with focus.
		useDefaultsButton.setFocus();
		setControl(composite);
	}
	/**
	 * Creates the group to control the use of default settings.
	 */	
	public void createFillFieldsGroup(Composite parent) {
		Composite fieldsGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		fieldsGroup.setLayout(layout);
		fieldsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		useDefaultsButton = new Button(fieldsGroup, SWT.CHECK | SWT.RIGHT);
		useDefaultsButton.setText(PBSystemPlugin.getResource("%ModifyMappingWizardPage2.fillDefaultsMsg"));
		useDefaultsButton.setSelection(useDefaults);
		
		GridData buttonData = new GridData();
		buttonData.horizontalSpan = 3;
		useDefaultsButton.setLayoutData(buttonData);
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Checking the box pulls the first page's current mapping into all three fields,
				// while unchecking blanks them; neither branch updates page completion.
				useDefaults = useDefaultsButton.getSelection();
				if (useDefaults) {
					populateFields();
				} else {
					// clear the values in the fields
					containerNameField1.setText("");
					containerNameField2.setText("");
					transferTypeCombo.setText("");
				} // else
					containerNameField1.setFocus();
			} // widgetSelected
		};
		useDefaultsButton.addSelectionListener(listener);
	}
	/**
	 * This method creates the group panel to hold all the fields for
	 * the local and host mapping, and the transfer type.
	 */
	public void createMappingGroup(Composite parent) {
		// Holds all the parts of the group together
		Composite containerGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		//LABEL - Local ext
		Label containerLabel1 = new Label(containerGroup, SWT.NULL);
		containerLabel1.setText(PBSystemPlugin.getResource("%ModifyMappingWizardPage.localFiles"));
		//FIELD -Local Mapping
		containerNameField1 = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);		
		// KeyDown events go to handleEvent, which is how typing in either text field enables
		// Finish.
		containerNameField1.addListener(SWT.KeyDown, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);		
		// LABEL Host ext				
		Label containerLabel2 = new Label(containerGroup, SWT.NULL);
		containerLabel2.setText(PBSystemPlugin.getResource("%ModifyMappingWizardPage.hostFiles"));
		//Field - Host Mapping
		containerNameField2 = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		containerNameField2.addListener(SWT.KeyDown, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField2.setLayoutData(data);		
		//LABEL - Transfer Type
		Label nameLabel = new Label(containerGroup, SWT.NONE);
		nameLabel.setText(PBSystemPlugin.getResource("%ModifyMappingWizardPage.transferType"));
		//FIELD - Transfer Type
		transferTypeCombo = new Combo(containerGroup, SWT.BORDER);
		// This page's widgetSelected is empty, so picking a transfer type from the list changes
		// neither the fields nor completion.
		transferTypeCombo.addSelectionListener(this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		transferTypeCombo.setLayoutData(data);
		addDefaultTransferTypes();
		containerNameField1.setFocus();
	} 
		/**
	 * This method adds a list of transfer  into the 
	 * transferTypeCombo box.
	 */
	private void addDefaultTransferTypes() {
		// Entries keep the FFS_TRANSPORTS array order, and because the combo is not read-only the
		// user may still type any value.
		for (int i = 0; i < IFFSDefaults.FFS_TRANSPORTS.length; i++) {
			String strName = IFFSDefaults.FFS_TRANSPORTS[i];
			transferTypeCombo.add(strName);
		} // for i
	}
	/**
	 * Snapshots the widget values before the operation runs, since run reads only these fields and
	 * never the widgets.
	 */
	public boolean finish() {
		 localFileExtName = containerNameField1.getText();
		 hostFileExtName = containerNameField2.getText();
		 transferType = transferTypeCombo.getText();
		 ModifyMappingWizardPage1 firstPage = fModMapWizard.getFirstPage();
		 // The old mapping name is reread here so the one removed is the first page's choice at
		 // finish time, even when the defaults box was never checked.
		 if (firstPage != null) {
			 fOldMapping = firstPage.getSelectedMapping();
		 }
		try {
			WorkspaceModifyDelegatingOperation op = new WorkspaceModifyDelegatingOperation(this);
			// The delegating operation calls this page's run inside a workspace modification,
			// before finish goes on.
			op.run(null);
		}
		catch (InvocationTargetException e) {
			// Both exceptions are only logged at level 4 and swallowed, so finish then decides its
			// result solely from errorMessage.
			PBSystemPlugin.writeMsg(4,"In ModifyMappingWizardPage2 Invocation Target Exception",e);
		} catch (InterruptedException e) {
			PBSystemPlugin.writeMsg(4,"In ModifyMappingWizardPage2 Interrupted Exception",e);
		}
		// run resets errorMessage to null and does not set it again, so a non-null value here is
		// the only way finish returns false and keeps the wizard open.
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}
		return true;
	}
	/**
	 * Fills the fields with the values of the mapping selected on the first page.
	 */
	protected void populateFields() {
		ModifyMappingWizardPage1 firstPage = fModMapWizard.getFirstPage();
		Vector mappingElements = null;
		if (firstPage != null) {
			fOldMapping = firstPage.getSelectedMapping();
			mappingElements = firstPage.getMappings();
			// The first mapping whose local name equals the old name, ignoring case, wins; for
			// example "*.cbl" matches "*.CBL". With no match, the fields get whatever the three
			// name fields already held, the initial resource strings or earlier values.
			for (int i = 0; i < mappingElements.size(); i++) {
				String tempMapping = ((MappingElement) mappingElements.elementAt(i)).getLocalmap();
				if (tempMapping.equalsIgnoreCase(fOldMapping)) {
					localFileExtName = ((MappingElement) mappingElements.elementAt(i)).getLocalmap();
					hostFileExtName = ((MappingElement) mappingElements.elementAt(i)).getHostmap();
					transferType = ((MappingElement) mappingElements.elementAt(i)).getTransfer();
					break;
				}
			} // for
			containerNameField1.setText(localFileExtName);
			containerNameField2.setText(hostFileExtName);
			transferTypeCombo.setText(transferType);
			return;
		}
		// Without a first page the fields are left unchanged and fOldMapping becomes empty.
		PBSystemPlugin.writeMsg(7, "The ModifyMappingWizardPage1 is null.");
		fOldMapping = "";
	}
	/**
	 * Checks the leading segments of the path.
	 * 
	 * @param IPath
	 * @return false if a leading segment exists on disk and has a file handle in the workspace.
	 */
	protected boolean validatePath(IPath path) {
		// Only proper leading segments are checked: for a/b/c the loop tests a and then a/b, never
		// the full path. It returns false at the first prefix that exists on disk and gets a
		// non-null file handle from the workspace root.
		int containersLength = path.segmentCount();
		IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot wsr = workbench.getRoot();
	
			for (int i = 1; i < containersLength; i++) {
			IPath current = path.uptoSegment(i);
			File file = new File(current.toString());
			if (file.exists()) {
					IFile res = ((IContainer) wsr).getFile(current);
				if (res != null) {
			 		return false;
			 	}
			}
		} // for
		return true;
	}
	/**
	 * No container validation is performed.
	 * 
	 * @param containerName -- the container name
	 * @return Always returns true.
	 */
	protected boolean validateContainer(String containerName) {
		return true;
	}
	/**
	 * No validation is performed on the page entries.
	 * 
	 * @return Always returns true.
	 */
	protected boolean validatePage() {
		return true; 
	}
	/**
	 * @see IRunnableWithProgress#run
	 */
	protected String fOldMapping;
	public void run(IProgressMonitor monitor) { 
		Vector mappings = new Vector();
		// Resetting the error state on each run means finish sees only this run's outcome.
		errors = new Vector();
		errorMessage = null;
		// The task is sized at 20 units and all of them are reported at once after the model
		// update.
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Modifying"), 20);
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%ModifyMappingWizardPage.startMsg"));
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%ModifyMappingWizardPage.localFiles") + localFileExtName);
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%ModifyMappingWizardPage.hostFiles") + hostFileExtName);		
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%ModifyMappingWizardPage.transferType") + transferType);
		
			    	PBWorkspace model = PBWorkspaceFactory.getWorkspace();
	    	ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
	        
	        //This will find the actual system element
	        Vector systemElements = connElement.getSystems();

	        SystemElement se = null;
	        
			// The view's selection is synced from its viewer before the work starts, keeping the
			// navigator in step with what the user now sees.
			ISelection selection = ((StructuredViewer) ((ResourceNavigator)fMyView).getResourceViewer()).getSelection();
			fMyView.updateSelection((IStructuredSelection) selection);
	        PBSystem selectedResource = null;
	        Iterator iterator = currentSelection.iterator();
			// Only the first element is considered, and selectedResource stays null unless that
			// element is a PBSystem.
			if (iterator.hasNext()) {
				Object next = iterator.next();
				if (next instanceof PBSystem) {
				    selectedResource = (PBSystem)next;
				}
	   	 	}
	    	
	    	// Get the system element of the selected system
	    	se = selectedResource.getSystemElement();
	    	
	    	String systemName = se.getName();
	    	
	    	// The system element is swapped for the connections model's element with the same
	    	// name, ignoring case, so the edit lands in the model's instance; with no match, the
	    	// resource's own element is kept.
	    	for (int i=0;i<systemElements.size();i++){
	    		if(((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)){
	    			se = (SystemElement)systemElements.elementAt(i);
	    			break;
	    		}
	    	}
	        
			//This removes the old mapping
			(se).removeMapping(fOldMapping);
	    	
			// The new element is built from the values finish captured, not read back from the
			// widgets.
			MappingElement me = new MappingElement(model, se, "");
			me.setLocalmap(localFileExtName);
			me.setHostmap(hostFileExtName);
			me.setTransfer(transferType);
	    	se.addMapping(me);

	    	PBWorkspace.getConnectionsModel();
	    	// Flags the connections model as changed so it is saved later.
	    	ConnectionsModel.setDirty();
		    // Listeners on the workspace model are told that this system element changed.
		    model.fireElementChanged(new ElementChangedEvent(model,se,4));
		    // The system is revealed and the viewer refreshed so the navigator shows the replaced
		    // mapping.
		    fModMapWizard.selectAndReveal(selectedResource);
		    ((StructuredViewer) ((ResourceNavigator)fMyView).getResourceViewer()).refresh();
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%ModifyMappingWizardPage.endMsg"));
		monitor.worked(20);
		monitor.done();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetDoubleSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
	}
	
/**
 * Widgets and state of the page.
 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;
	private IStructuredSelection currentSelection;
	private IContainer currentParent;
	private IWorkbench desktop;
	private IFolder newFolder;
	
	
	private Button browseButton;
	protected TreeViewer fViewer;
	protected Vector errors;
	protected String errorMessage;
	protected Text containerNameField1;
	protected Text containerNameField2;
	protected Combo transferTypeCombo;
	protected Button useDefaultsButton;
	protected PBSystemNavigator fMyView;
	/**
	 * These initial values survive into populateFields when no mapping matches the old name.
	 */
	protected String localFileExtName = PBSystemPlugin.getResource("%ModifyMappingWizardPage.initalLocalMap"); 
	protected String hostFileExtName = PBSystemPlugin.getResource("%ModifyMappingWizardPage.initalLocalMap");
	protected String transferType = PBSystemPlugin.getResource("%ModifyMappingWizardPage.initalLocalMap");
	protected IProject newProject;
	protected int fDsorg = 0;
	protected ModifyMappingWizard fModMapWizard;
	protected boolean useDefaults = false;
}
