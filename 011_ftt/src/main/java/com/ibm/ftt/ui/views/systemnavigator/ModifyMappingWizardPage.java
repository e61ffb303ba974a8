/*
 * Lets the user edit one file mapping of the system chosen in the navigator: the mapping combo
 * lists that system's host maps, and choosing one fills the local-files text and transfer-type
 * combo from the matching MappingElement. Each key-up, key-down or selection in the editable
 * fields re-runs validatePage to enable or disable completion. finish copies the field values into
 * the three string fields and runs this page as a workspace operation, so run replaces the mapping
 * in the connections model and refreshes the view. fOldMapping, set by populateFields, is the
 * state that ties the selection to the later removal in run.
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
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * The page of the modify mapping wizard.
 */
public class ModifyMappingWizardPage extends WizardPage implements 
	Listener, 
	IRunnableWithProgress,
	IPropertyChangeListener, 
	SelectionListener,
	IFFSDefaults {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private IStructuredSelection currentSelection;
	private IContainer currentParent;
	private IWorkbench desktop;
	private IFolder newFolder;
	private Button browseButton;
	protected TreeViewer fViewer;
	protected Vector errors;
	protected String errorMessage;
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;
	protected Text containerNameField1;
	protected Combo transferTypeCombo;
	protected PBSystemNavigator fMyView;

	/**
	 * Defaults shown before any mapping matches; populateFields overwrites them from the chosen
	 * element, finish overwrites them from the widgets, and run reads them.
	 */
	protected String localFileExtName = PBSystemPlugin.getResource("%ModifyMappingWizardPage.initialLocalMap");
	protected String hostFileExtName = PBSystemPlugin.getResource("%ModifyMappingWizardPage.initialHostMap");
	protected String transferType = PBSystemPlugin.getResource("%ModifyMappingWizardPage.initialTransferType");
	
	protected IProject newProject;
	protected int fDsorg = 0;
	protected ModifyMappingWizard fModMapWizard;		
	/**
	 * Host map of the entry being edited, in prependStarStar form, set by populateFields; run
	 * removes the entry with this exact value before adding the new one.
	 */
	protected String fOldMapping;
	protected Combo mappingNameCombo;
	

	/**
	 * Last list returned by getMappings; it keeps its previous contents when no system element is
	 * found.
	 */
	protected Vector fMappings = new Vector();
	protected String fSelectedMapping;
			
	/**
	 * Constructor for ModifyMappingWizardPage.
	 */
	public ModifyMappingWizardPage(
		IWorkbench aDesktop,
		IStructuredSelection selection,
		PBSystemNavigator view,
		ModifyMappingWizard modMapWizard) {
		super("ModifyMappingPage"); //$NON-NLS-1$
		setTitle(PBSystemPlugin.getResource("%ModifyMappingWizardPage.title")); //$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%ModifyMappingWizardPage.description")); //$NON-NLS-1$
		this.desktop = aDesktop;		
		this.currentSelection = selection;
		this.fMyView = view;
		this.fModMapWizard = modMapWizard;
	}
	
	/**
	 * Fills the transfer-type combo from FFS_TRANSPORTS in array order; the combo is editable, so
	 * other values can still be typed.
	 */
	private void addDefaultTransferTypes() {
		for(int i=0; i<FFS_TRANSPORTS.length; i++) {
			String strName = FFS_TRANSPORTS[i];
			this.transferTypeCombo.add(strName);
		}			
	}
		
	/**
	 * Builds the mapping combo from the selected system's host maps, preselects the first one and
	 * fills the dependent fields, so the text field and transfer combo must already exist.
	 */
	private void addMappingsToCombo() {
				
		String[] mappings = null;		

		Vector mappingElements = getMappings();
				
		mappings = new String[mappingElements.size()];

		for (int i = 0; i < mappingElements.size(); i++) {
			mappings[i] = ((MappingElement)mappingElements.elementAt(i)).getHostmap();
			// Entries are shown with removeStarStar applied; populateFields applies
			// prependStarStar to the combo text again before comparing it with the stored host
			// maps.
			mappings[i] = MappingElement.removeStarStar(mappings[i]);
			
		}		
		
		// fill the combo box with the mappings
		for(int j=0; j<mappings.length; j++) {
			String strName = mappings[j];
			this.mappingNameCombo.add(strName);
		}
		
		// select the first one
		if (mappings.length > 0) {
			this.mappingNameCombo.setText(mappings[0]);		
		}
		
		// populate the other combo/text boxes
		populateFields();

	}
	
	/**
	* @see IDialogPage#createControl(Composite)
	*/
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.modm0001"); //$NON-NLS-1$
		composite.setLayout(new GridLayout());
		GridData gd;

		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		Composite containerGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		

		Label nameLabel = new Label(containerGroup, SWT.NONE);		
		nameLabel.setText(PBSystemPlugin.getResource("%ModifyMappingWizardPage.mapping")); //$NON-NLS-1$
		
		// Read-only, so the selected mapping is always one loaded from the model or empty.
		this.mappingNameCombo = new Combo(containerGroup, SWT.READ_ONLY | SWT.BORDER);
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		mappingNameCombo.setLayoutData(gd);


		// Choosing another mapping reloads the other two fields and moves focus to the local-files
		// text for editing.
		SelectionListener mappingComboSelectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {		
				populateFields();
				containerNameField1.setFocus();
			}			
		};
		
	
		mappingNameCombo.addSelectionListener(mappingComboSelectionListener);
		
					
		Label containerLabel1 = new Label(containerGroup, SWT.NONE);
		containerLabel1.setText(
			PBSystemPlugin.getResource("%ModifyMappingWizardPage.localFiles"));
		containerNameField1 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		// Every key release re-validates, so the Finish state follows typing in the local-files
		// field.
		containerNameField1.addListener(SWT.KeyUp,this);
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(gd);
	
		Label nameLabel1 = new Label(containerGroup, SWT.NONE);
		nameLabel1.setText(PBSystemPlugin.getResource("%ModifyMappingWizardPage.transferType"));
		this.transferTypeCombo = new Combo(containerGroup, SWT.BORDER);			
		
		// The page's own widgetSelected also calls validatePage, so a selection validates the page
		// twice.
		transferTypeCombo.addSelectionListener(this);

		// Sets the page state from validation on any transfer selection; the listener
		// registered just above may already have set the state, and the later call
		// decides.
		SelectionListener transferTypeComboSelectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {		
				setPageComplete(validatePage());
			}			
		};
				
		this.transferTypeCombo.addSelectionListener(transferTypeComboSelectionListener);
				
		this.transferTypeCombo.addListener(SWT.KeyDown,this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		transferTypeCombo.setLayoutData(gd);
				
		// populate
		addDefaultTransferTypes();
		
		this.mappingNameCombo.setFocus();
		addMappingsToCombo();
				
		setControl(composite);

	}
	
	/**
	 * Perform finish action
	 */
	public boolean finish() {
	
		// The widget values are captured before run executes, because run reads only these fields
		// and never the widgets.
		localFileExtName = this.containerNameField1.getText();
		hostFileExtName = this.mappingNameCombo.getText();
		transferType = this.transferTypeCombo.getText();

		try {
			WorkspaceModifyDelegatingOperation op = new WorkspaceModifyDelegatingOperation(this);

			// run clears errorMessage first, so the check below sees only what this operation left
			// behind; the exceptions are only logged, and the result still depends on
			// errorMessage.
			op.run(null);

			} catch (InvocationTargetException e) {
				PBSystemPlugin.writeMsg(4, "In ModifyMappingWizardPage Invocation Target Exception", e);
			} catch (InterruptedException e) {
				PBSystemPlugin.writeMsg(4, "In ModifyMappingWizardPage Interrupted Exception", e);
			}
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}
		return true;
	}
	
	 
	/**
	 * Gets file mapping information
	 */
	public Vector getMappings() {
	
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		ConnectionsElement connElement = model.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();
		ISelection selection = ((StructuredViewer) this.fMyView.getResourceViewer()).getSelection();
		
		this.fMyView.updateSelection((IStructuredSelection) selection);
		PBSystem selectedResource = null;
		Iterator iterator = this.currentSelection.iterator();
		if (iterator.hasNext()) {  /* is it a system?  */
			Object next = iterator.next();
			if (next instanceof PBSystem)
				selectedResource = (PBSystem) next;
		}
		SystemElement se = null;
		se = selectedResource.getSystemElement();
		String systemName = se.getName();
		for (int i = 0; i < systemElements.size(); i++) {
			if (((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
			    se = (SystemElement)systemElements.elementAt(i);
			    break;
			}		
		}		
		if (se != null) {
			fMappings = se.getMappings();
		}
				
		return fMappings;
	}
	

	/**
	 * Get the selected mapping
	 */
	public String getSelectedMapping() {
		this.fSelectedMapping = this.mappingNameCombo.getText();
		return fSelectedMapping;
	}

	/**
	 * Gets the specified container based on the container path
	 */
	protected IContainer getSpecifiedContainer() {
		
		String pathString = containerNameField1.getText();
		IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot wsr = workbench.getRoot();
		IStatus result = workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);	
		IResource container = null;	
		
		if(!result.isOK()) 
			return null;
		
		IPath path = new Path(pathString);
		File file = new File(pathString);
		
		if(file.exists() == false)
			return null;
				
		container = wsr.getFolder(path);
		if(container.getType() == IResource.FILE) {
			return container.getParent();
		}
		else {
			return (IContainer)container;
		}			
	}
	
	/**
	 * Handle event
	 */
	public void handleEvent(Event e) {
		setPageComplete(validatePage());
	}
	
	/** 
	 * Fill in other fields based on primary selection
	 */
	 
	protected void populateFields() {
		
		Vector mappingElements = null;
		
		fOldMapping = MappingElement.prependStarStar(getSelectedMapping());
		
		mappingElements = getMappings();
		
		for(int i=0;i<mappingElements.size();i++) {			
			String tempMapping = ((MappingElement)mappingElements.elementAt(i)).getHostmap();			
			if(tempMapping.equalsIgnoreCase(fOldMapping)) {
				this.localFileExtName = ((MappingElement)mappingElements.elementAt(i)).getLocalmap();
				this.hostFileExtName = ((MappingElement)mappingElements.elementAt(i)).getHostmap();
				this.transferType = ((MappingElement)mappingElements.elementAt(i)).getTransfer();
				break;
			}
		}
		
		// The widgets are rewritten even without a match, so they show the last values held in the
		// fields.
		this.containerNameField1.setText(this.localFileExtName);
		this.transferTypeCombo.setText(this.transferType);
	
	}
	
	/**
	 * Property change
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}

	/**
	 *	The worker method.
	 */

	public void run(IProgressMonitor monitor) {
		Vector models = new Vector();
		errors = new Vector();
		errorMessage = null;	
	
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Modifying"), 20); //$NON-NLS-1$
			
		PBSystemPlugin.writeMsg(7,
			PBSystemPlugin.getResource("%ModifyMappingWizardPage.startMsg"));

		PBSystemPlugin.writeMsg(7,
			PBSystemPlugin.getResource("%ModifyMappingWizardPage.localFiles") + localFileExtName);

		PBSystemPlugin.writeMsg(7,
		PBSystemPlugin.getResource("%ModifyMappingWizardPage.hostFiles") + hostFileExtName);
	
		PBSystemPlugin.writeMsg(7,
		PBSystemPlugin.getResource("%ModifyMappingWizardPage.transferType") + transferType);
				
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		ConnectionsElement connElement = model.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();
		ISelection selection = ((StructuredViewer) this.fMyView.getResourceViewer()).getSelection();
		
		// update the current system's data
		this.fMyView.updateSelection((IStructuredSelection) selection);
		PBSystem selectedResource = null;
		Iterator iterator = this.currentSelection.iterator();
		if (iterator.hasNext()) {  /* is it a system?  */
			Object next = iterator.next();
			if (next instanceof PBSystem)
				selectedResource = (PBSystem) next;
		}
		// selectedResource is now pointing at the current system
		
		// find corresponding system element
		SystemElement se = null;
		se = selectedResource.getSystemElement();
		String systemName = se.getName();
		for (int i = 0; i < systemElements.size(); i++) {
			if (((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
			    se = (SystemElement)systemElements.elementAt(i);
			    break;
			}		
		}
		
		// remove old mapping
		se.removeMapping(fOldMapping);
		
        // create a new mapping element
        MappingElement me = new MappingElement(model, se, "");
        me.setLocalmap(this.localFileExtName);
        // Stored with prependStarStar applied, the same form that populateFields compares against.
        me.setHostmap(MappingElement.prependStarStar(this.hostFileExtName));
        me.setTransfer(this.transferType);

        // add this in.
 		se.addMapping(me);
		
		ConnectionsModel model2 = PBWorkspace.getConnectionsModel();
		// Marking the model dirty flags the change in the connections model.
		model2.setDirty();
	
		// fire event to repaint systems view
		model.fireElementChanged(new ElementChangedEvent(model, se, 4));
				
		// select/highlight system node
		fModMapWizard.selectAndReveal(selectedResource);
		StructuredViewer rv = (StructuredViewer)((ResourceNavigator) this.fMyView).getResourceViewer();
		rv.refresh();
						
		PBSystemPlugin.writeMsg(7,
				PBSystemPlugin.getResource("%ModifyMappingWizardPage.endMsg"));
				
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
	 * Validate text field
	 */
	protected boolean validateTextField(Text textField) {
		boolean result = false;
		if (textField != null) {
			String curTextStr = textField.getText();
			if (curTextStr == null || curTextStr.length() <=0) {
				result = false;
			} else {
				result = true;
			}
			setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
		}
		return result;
	}
	
	/**
	 * Validate combo field
	 */
	protected boolean validateComboField(Combo comboField) {
		boolean result = false;
		if (comboField != null) {
			String curTextStr = comboField.getText();
			if (curTextStr == null || curTextStr.length() <=0) {
				result = false;
			} else {
				result = true;
			}
			setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
		}
		return result;
	}
	
	/**
	 * Validate the information in the page
	 */
	protected boolean validatePage() {			
		// The non-short-circuit &= runs all three validators even after one fails, so each of them
		// sets the message.
		boolean result = true;
		result &= validateComboField(this.mappingNameCombo);
		result &= validateTextField(this.containerNameField1);
		result &= validateComboField(this.transferTypeCombo);
				
		if (result) {
			setErrorMessage(null);
		}		
		return result;
	}
		
	/**
	 * Validate path.
	 * @param path
	 * @return boolean flag
	 */
	protected boolean validatePath(IPath path) {
		int containersLength;
	
			containersLength = path.segmentCount();
			IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
			IWorkspaceRoot wsr = workbench.getRoot();
						
			for (int i = 1; i < containersLength; i++) {
				IPath current = path.uptoSegment(i);
				File file = new File(current.toString());
				if (file.exists()) {
					IFile res = wsr.getFile(current);						
					// an existing segment that resolves to a workspace file makes the path invalid
					if(res != null) {
						return false;
					}
					
				}	
			}

		return true;
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {}

	public void widgetDoubleSelected(SelectionEvent e) {}

	/**
	 * Registered on the transfer-type combo, so selecting a transfer type updates page completion.
	 */
	public void widgetSelected(SelectionEvent e) {
		setPageComplete(validatePage());
	}
}
