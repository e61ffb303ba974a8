/*
 * Implements the page that gathers a host file pattern, a local file pattern and a transfer type
 * for a new mapping. The transfer type comes from a combo filled from FFS_TRANSPORTS. Every text
 * change and combo selection calls validatePage, which also rejects host patterns that the
 * selected system already maps. On Finish, finish copies the widget values into fields and runs
 * run through the wizard container as a workspace operation. run looks up the connections-model
 * system whose name matches the first selected PBSystem, ignoring case, attaches a new
 * MappingElement, marks the model dirty, fires a change event, asks the wizard to reveal the
 * system and refreshes the viewer. The errorMessage field, cleared at the start of run, decides
 * whether finish keeps the wizard open.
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

public class NewMappingWizardPage extends WizardPage implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener, IFFSDefaults {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

	/**
	 * Selection in the workbench when we were launched.
	 */
	private IStructuredSelection currentSelection;

	/**
	 * Resource in the workbench.
	 */
	private IContainer currentParent;

	/**
	 * The workbench.
	 */
	private IWorkbench desktop;

	/**
	 * Location of new folder.
	 */
	private IFolder newFolder;

	private Button browseButton;
 
	protected TreeViewer fViewer;

	protected Vector errors;

	/**
	 * Checked by finish after the operation; run resets it to null each time it starts.
	 */
	protected String errorMessage;
	
	private final static int SIZING_TEXT_FIELD_WIDTH = 250;

	/**
	 * Holds the local files pattern, going by the label placed before it in createControl.
	 */
	protected Text containerNameField1;
	/**
	 * Holds the host files pattern; this field is laid out first and gets the initial focus.
	 */
	protected Text containerNameField2;
	
	protected PBSystemNavigator fMyView;
	protected Combo transferTypeCombo;
	protected String localFileExtName;
	protected String hostFileExtName;
	protected String transferType;
	
	protected IProject newProject;

	protected int fDsorg = 0;
	protected NewMappingWizard fNewMapWizard;

	/**
	 * Constructor for NewMappingWizardPage.
	 */
	public NewMappingWizardPage(IWorkbench aDesktop, IStructuredSelection selection, PBSystemNavigator view, NewMappingWizard newMapWizard) {
		// The page name is an identifier for the wizard framework; title and description come from
		// plugin resources.
		super("NewMapPage"); //$NON-NLS-1$

		setTitle(PBSystemPlugin.getResource("%NewMappingWizardPage.title")); //$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%NewMappingWizardPage.description")); //$NON-NLS-1$

		desktop = aDesktop;
		currentSelection = selection;
		fMyView = view;
		fNewMapWizard = newMapWizard;
	}

	private void addDefaultTransferTypes() {
		// Items appear in the order of FFS_TRANSPORTS. The combo is not read-only, so a user can
		// also type a value that is not in the list.
		for (int i=0; i<FFS_TRANSPORTS.length; i++){
			String strName = FFS_TRANSPORTS[i];
			transferTypeCombo.add(strName);
		}
	}

	/** (non-javadoc)
	 * Method declared on IDialogPage.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		
		// Attaches the context help id to the page's top-level composite.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.newm0001");
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Two columns give each row a label on the left and its input control on the right.
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label containerLabel2 = new Label(containerGroup, SWT.NULL);
		containerLabel2.setText(PBSystemPlugin.getResource("%NewMappingWizardPage.hostFiles")); //$NON-NLS-1$

		containerNameField2 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		// Validation runs on Modify, which SWT delivers after the text has changed, so each
		// check sees the field as it is now.
		containerNameField2.addListener(SWT.Modify, this);
		
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField2.setLayoutData(data);

		Label containerLabel1 = new Label(containerGroup, SWT.NULL);
		containerLabel1.setText(PBSystemPlugin.getResource("%NewMappingWizardPage.localFiles")); //$NON-NLS-1$

		containerNameField1 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField1.addListener(SWT.Modify, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);

		Label nameLabel = new Label(containerGroup, SWT.NULL);
		nameLabel.setText(PBSystemPlugin.getResource("%NewMappingWizardPage.transferType")); //$NON-NLS-1$
		
		transferTypeCombo = new Combo(containerGroup, SWT.BORDER);
		transferTypeCombo.addSelectionListener(this);
		// Because the combo is editable, typing raises Modify events and picking an item raises
		// selection events, so both are validated.
		transferTypeCombo.addListener(SWT.Modify, this);

		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		transferTypeCombo.setLayoutData(data);
		addDefaultTransferTypes();
		
		containerNameField2.setFocus();
		// The page starts incomplete and is revalidated on text changes and combo selections.
		setPageComplete(false);
		setControl(composite);
	}

	public boolean finish() {
		// The values are copied into fields here because run reads these fields rather than the
		// widgets.
		localFileExtName = containerNameField1.getText();
		// Passing the host text through prependStarStar here stores the same form that
		// validatePage checked for duplicates.
		hostFileExtName = MappingElement.prependStarStar(containerNameField2.getText());
		transferType = transferTypeCombo.getText();

		IRunnableWithProgress op =
			new WorkspaceModifyDelegatingOperation(this);
		try {
			// Invokes run( monitor) from above. 
			fNewMapWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			PBSystemPlugin.writeMsg(4, "In NewMappingWizardPage Invocation Target Exception"); //$NON-NLS-1$
		} catch (InterruptedException e) {
			PBSystemPlugin.writeMsg(4, "In NewMappingWizardPage Interrupted Exception"); //$NON-NLS-1$
		}

		// If an error message is set, return false here so the
		// Wizard stays up and user can see the message.
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}
		return true;
	}

	/*****
	 * Returns the container with the path specified in the containerNameField
	 * (first one).
	 * The container resource must exist; otherwise <code>null</code> is
	 * returned.
	 */
	protected IContainer getSpecifiedContainer() {
		// Uses the local files field. The result is null when the workspace rejects the path or
		// when no file of that name exists in the local file system.
		String pathString = containerNameField1.getText();
		IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot root = workspace.getRoot();
		// check whether the container name is valid
		final IStatus result = workspace.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
		if (result.isOK()) {
			IPath path = new Path(pathString);
			File file = new File(pathString);
			if (file.exists()) {
				IResource container= ((IContainer)root).getFolder(path);
				if (container.getType() == IResource.FILE) {
					return container.getParent();
				} else {
					return (IContainer)container;				
				}
			}
		}
		return null;
	}

	/*****
	 * User input has changed.
	 */
	public void handleEvent(Event e) {
		// Called for Modify events from both text fields and from the combo.
		setPageComplete(validatePage());
	}

	/*****
	 * Property changes are ignored.
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}

	/**
	 * Adds the new mapping to the selected system and marks the connections model dirty.
	 */
	public void run(IProgressMonitor monitor) {
		Vector errors = new Vector();
		this.errors = errors;
		this.errorMessage = null;

		// The task is sized at 20 units and reports all of them at the end, after the mapping is
		// added.
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Creating"), 20); //$NON-NLS-1$
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewMappingWizardPage.startMsg")); //$NON-NLS-1$
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewMappingWizardPage.localFiles") + localFileExtName); //$NON-NLS-1$
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewMappingWizardPage.hostFiles") + hostFileExtName); //$NON-NLS-1$
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewMappingWizardPage.transferType") + transferType ); //$NON-NLS-1$

		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();

		// Casts the view to ResourceNavigator and pushes the viewer's current selection into it.
		// The target system still comes from currentSelection, which was captured when the wizard
		// launched.
		ISelection selection = ((ResourceNavigator) fMyView).getResourceViewer().getSelection();
		fMyView.updateSelection((IStructuredSelection) selection);
		PBSystem selectedResource = null;
		// Only the first selected element is used, and only when it is a PBSystem.
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof PBSystem) {
				selectedResource = (PBSystem) next;
			}
		}
		
		SystemElement se = null;
		// Starts with the selected system's own element, then swaps in the connections-model
		// element whose name matches ignoring case, so "MVS1" matches "mvs1". If no name matches,
		// the selected element is used.
		se = selectedResource.getSystemElement();
		String systemName = se.getName();
		for (int i=0; i<systemElements.size(); i++){
			if (    ((SystemElement) systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)    ) {
				se = (SystemElement) systemElements.elementAt(i);
				break;
			}
		}

		MappingElement me = new MappingElement(model, se, "");
		me.setLocalmap(localFileExtName);
		me.setHostmap(hostFileExtName);
		me.setTransfer(transferType);

		// The mapping goes onto the element found above, and the model is then marked dirty so the
		// change is recorded.
		se.addMapping(me);
		PBWorkspace.getConnectionsModel().setDirty();
		model.fireElementChanged(new ElementChangedEvent(model, se,  4));

		// Queues an asynchronous reveal of the system in every open part that accepts a selection
		// target.
		fNewMapWizard.selectAndReveal(selectedResource);

		((ResourceNavigator) fMyView).getResourceViewer().refresh();
		
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%NewMappingWizardPage.endMsg")); //$NON-NLS-1$
		monitor.worked(20);
		monitor.done();
	}

	protected boolean validateContainer(String containerName) {
		return true;
	}

	protected boolean validateTextField(Text textField) {
		boolean result = false;
		if (textField != null) {
			String curTextStr = textField.getText();
			
			// make sure the field is not blank
			result = curTextStr == null ? false : curTextStr.length() > 0;
			setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
		}
		
		return result;
	}

	protected boolean validateComboField(Combo comboField) {
		boolean result = false;
		if (comboField != null) {
			String curTextStr = comboField.getText();
			
			// make sure the field is not blank
			result = curTextStr == null ? false : curTextStr.length() > 0;
			if (!result)
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
		}
		
		return result;
	}

	protected boolean validatePage() {
		boolean result = true;

		// The &= operator, unlike &&, runs every validator even after one fails, except the
		// duplicate check, which runs only once the others pass. Each failing
		// check overwrites the message, so the last one to fail is shown. The message is cleared
		// only when every check passes.
		result &= validateTextField(containerNameField1);
		result &= validateTextField(containerNameField2);
		result &= validateHostMapping(containerNameField2.getText());
		result &= validateComboField(transferTypeCombo);
		if (result) {
			// This runs only after every other check has passed, so it only sees a host pattern
			// that has already been validated and never overwrites a message from a failing check.
			// It compares the same prependStarStar form that finish stores.
			result &= validateForDuplicateHostMappings(MappingElement.prependStarStar(containerNameField2.getText()));
		}
		if (result) {
			setErrorMessage(null);
		}
				
		return result;
	}
	
	/* Use MappingElement.isValidHostMapping() to validate the host mapping. */
	public boolean validateHostMapping(String hostMapping) {
		boolean retVal=true;
		try {
			// A false result and an IllegalArgumentException from the check lead to the same error
			// message.
			if (!MappingElement.isValidHostMapping(MappingElement.prependStarStar(hostMapping))) {
				this.setErrorMessage(PBSystemPlugin.getResource("%NewMappingWizardPage.invalidMapping"));//$NON-NLS-1$
				retVal=false;
			}
		}
		catch (IllegalArgumentException ex) {
			this.setErrorMessage(PBSystemPlugin.getResource("%NewMappingWizardPage.invalidMapping"));//$NON-NLS-1$
			retVal=false;
		}
		return retVal;
	}
	
	/* Rejects a host mapping that the selected system already has, with an error message. */
	public boolean validateForDuplicateHostMappings(String hostMapping) {
		boolean result = true;
		// Reads the mappings of the selection's own system element, not the connections-model
		// element that run adds to.
		SystemElement systemElement = getSystemElement();
		Vector maps = systemElement.getMappings();
		for (int i=0; i<maps.size() ; i++) {
			MappingElement e = (MappingElement) maps.elementAt(i);
			// The comparison ignores case: an existing host map "ABC" rejects "abc".
			if (e.getHostmap().equalsIgnoreCase(hostMapping)) {
				this.setErrorMessage(PBSystemPlugin.getResource("%NewMappingWizardPage.duplicateMapping"));//$NON-NLS-1$
				return false;
			}
		}		
		return result;
	}

	protected boolean validatePath(IPath path) {
		// Checks every proper prefix of the path and skips the last segment, so "a/b/c" tests "a"
		// and "a/b".
		int containersLength = path.segmentCount();
		IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot root = workspace.getRoot();
		for (int i = 1; i < containersLength; i++) {
			IPath current = path.uptoSegment(i);
			File file= new File(current.toString());
			if (file.exists()) {
				IFile res = ((IContainer)root).getFile(current);
				if (res != null) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Method declared on SelectionListener.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {}
	
	public void widgetDoubleSelected(SelectionEvent e) {}

	/**
	 * User has selected one of the options.
	 */
	public void widgetSelected(SelectionEvent e) {

		// Revalidates when an item is chosen from the combo list.
		setPageComplete(validatePage());
	}

	/**
	 * Returns the system element of the first selected item, which must be a PBSystem. Unlike run,
	 * it does not match the name against the connections model.
	 */
	public SystemElement getSystemElement() {
		PBSystem selResource = null;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof PBSystem) {
				selResource = (PBSystem) next;
			}
		}
		SystemElement se = null;
		se = selResource.getSystemElement();
		return se;
	}

}
