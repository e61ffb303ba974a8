/*
 * Gathers six job filter settings, which are the name, prefix, owner, status, job class and output
 * class, and on Finish adds a job filter to the selected system. After each key-up in any field,
 * `validatePage` checks that all six fields are non-empty and sets page completion from the
 * result. `finish` copies the fields into the filter fields, upper-casing all but the name. It
 * then runs this page as an `IRunnableWithProgress`, wrapped in a workspace-modify operation,
 * through the wizard container. `run` adds the new element to the system, updates the UI model,
 * marks the connections model changed, and refreshes the view. `errorMessage` carries a
 * duplicate-filter failure from `run` back to `finish`.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBJobFilter;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsModel;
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
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Wizard page for creating a job filter on the selected system.
 */
public class NewJobFilterWizardPage extends WizardPage
implements Listener,IRunnableWithProgress,IPropertyChangeListener, SelectionListener,IFFSDefaults {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Exampleco, 5724-B67, (C) Copyright Exampleco Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.";
	
	private IStructuredSelection currentSelection;

	private IContainer currentParent;

	private IWorkbench desktop;

	private IFolder newFolder;
	
	private Button browseButton;
	protected TreeViewer fViewer;

	
	protected Vector errors;
	protected String errorMessage;		
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;
	
	// widgets
	protected Text containerNameField1;
	protected Text containerNameField2;
	protected Text containerNameField3;
	protected Text containerNameField4;
	protected Text containerNameField5;
	protected Text containerNameField6;

	// Settings in the page
	protected PBSystemNavigator fMyView;
	protected String filterName;
	protected String filterPrefix;
	protected String filterOwner;
	protected String filterStatus;
	protected String filterJobClass;
	protected String filterOutputClass;
	protected IProject newProject;  

	protected int fDsorg=0;

	protected NewJobFilterWizard fNewJobFilterWizard;
	protected PBWorkspace fPBWorkspace=PBWorkspaceFactory.getWorkspace();
	
	/**
	 * Constructor for NewJobFilterWizardPage; the default filter name is
	 * derived from the selected system.
	 */
	public NewJobFilterWizardPage(
		IWorkbench aDesktop,
		IStructuredSelection selection,
		PBSystemNavigator view,
		NewJobFilterWizard newJobFilterWizard) {
		// Page name used by the wizard to identify this page.
		super("NewJobFilterPage"); //$NON-NLS-1$
		setTitle(PBSystemPlugin.getResource("%NewJobFilterWizardPage.title")); //$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%NewJobFilterWizardPage.description")); //$NON-NLS-1$
		this.desktop = aDesktop;
		currentSelection = selection;
		fMyView=view;
		fNewJobFilterWizard=newJobFilterWizard;
		// Precondition: the first selected element must be a `PBSystem`, because
		// `getSelectedSystem` returns null otherwise and `getName` is then called on it.
		String sysName=getSelectedSystem().getName();
		// The default name is the system name plus a localized suffix, for example "SYSA" followed
		// by the suffix resource text.
		filterName=sysName+PBSystemPlugin.getResource("%NewJobFilterWizardPage.defaultFilterNameExt");	
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.newj0001"); //$NON-NLS-1$
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.HORIZONTAL_ALIGN_FILL));

		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Two columns, so each label sits beside its text field.
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL));

		// Filter name.
		
		Label containerLabel1 = new Label(containerGroup, SWT.NULL);
		containerLabel1.setText(PBSystemPlugin
				.getResource("%NewJobFilterWizardPage.filterName")); //$NON-NLS-1$

		containerNameField1 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		// Every field gets this page as its key-up listener, so `handleEvent` revalidates after
		// each keystroke. Text set from code does not fire key-up, so the defaults are not
		// validated until the user types.
		containerNameField1.addListener(SWT.KeyUp, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_HORIZONTAL);
		// A width hint keeps the fields from collapsing to the width of their initial text.
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);

		//Filter Prefix
		
		Label containerLabel2 = new Label(containerGroup, SWT.NULL);
		containerLabel2.setText(PBSystemPlugin
				.getResource("%NewJobFilterWizardPage.filterPrefix")); //$NON-NLS-1$

		containerNameField2 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField2.addListener(SWT.KeyUp, this);
		data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField2.setLayoutData(data);
		// The "*" default is used for prefix, status, job class and output class. The owner field
		// starts empty, so the page cannot complete until something is typed there.
		containerNameField2.setText("*");

		//Filter Owner
		
		Label containerLabel3 = new Label(containerGroup, SWT.NULL);
		containerLabel3.setText(PBSystemPlugin
				.getResource("%NewJobFilterWizardPage.filterOwner")); //$NON-NLS-1$

		containerNameField3 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField3.addListener(SWT.KeyUp, this);
		data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField3.setLayoutData(data);


		
		//Filter Status
		
		Label containerLabel4 = new Label(containerGroup, SWT.NULL);
		containerLabel4.setText(PBSystemPlugin
				.getResource("%NewJobFilterWizardPage.filterStatus")); //$NON-NLS-1$

		containerNameField4 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField4.addListener(SWT.KeyUp, this);
		data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField4.setLayoutData(data);
		containerNameField4.setText("*");

		
		
		//Filter Job Class
		
		Label containerLabel5 = new Label(containerGroup, SWT.NULL);
		containerLabel5.setText(PBSystemPlugin
				.getResource("%NewJobFilterWizardPage.filterJobClass")); //$NON-NLS-1$

		containerNameField5 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField5.addListener(SWT.KeyUp, this);
		data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField5.setLayoutData(data);
		containerNameField5.setText("*");
		
		
		//Filter Output Class
		
		Label containerLabel6 = new Label(containerGroup, SWT.NULL);
		containerLabel6.setText(PBSystemPlugin
				.getResource("%NewJobFilterWizardPage.filterOutputClass")); //$NON-NLS-1$

		containerNameField6 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField6.addListener(SWT.KeyUp, this);
		data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField6.setLayoutData(data);
		containerNameField6.setText("*");

		
		// The name field is filled with the default derived in the constructor and takes focus, so
		// typing starts there.
		containerNameField1.setText(filterName);
		containerNameField1.setFocus();

		
		// The page starts incomplete whatever the defaults are; only a key-up can make it
		// complete.
		setPageComplete(false);
		setControl(composite);
	}

	/**
	 * runs the creation of this new Job Filter
	 */
	
	public boolean finish() {
		
		// The name is kept as typed; the other five are upper-cased, so "abc*" becomes "ABC*".
		filterName = containerNameField1.getText();
		filterPrefix= containerNameField2.getText().toUpperCase();
		filterOwner= containerNameField3.getText().toUpperCase();
		filterStatus= containerNameField4.getText().toUpperCase();
		filterJobClass= containerNameField5.getText().toUpperCase();
		filterOutputClass= containerNameField6.getText().toUpperCase();		
		// Wraps this page, so its `run` executes as a workspace-modifying operation.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		
		// With fork false, `run` executes on the UI thread, which lets it refresh the viewer
		// directly. Cancel is allowed.
		try {

			((IRunnableContext)fNewJobFilterWizard.getContainer()).run(
				false,				// fork
				true,				// cancelable
				op);		
			
		} catch (InvocationTargetException e) { 
			// Exceptions are only logged; the result then depends only on `errorMessage`.
			PBSystemPlugin.writeMsg(4, "In NewJobFilterWizardPage Invocation Target Exception");
		}  catch (InterruptedException e) { 
			PBSystemPlugin.writeMsg(4, "In NewJobFilterWizardPage Interrupted Exception");
		}

		// `run` sets `errorMessage` only for a duplicate filter. It is shown on the page, and
		// returning false keeps the dialog open.
		if (errorMessage != null){
			setErrorMessage(errorMessage);
			return false;
		}		
		return true;

	}
 
	/**
	 * Returns the first selected element if it is a system.
	 * @return PBSystem - the selected system, or null
	 */
	public PBSystem getSelectedSystem() {
		// Only the first selected element is checked, and later ones are ignored. The result is
		// null for an empty selection or when the first element is not a system.
		PBSystem selectedResource = null;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof PBSystem) {
				selectedResource = (PBSystem)next;
			}
		}
		return selectedResource;
	}

	/**
	 * Returns the container named in the first text field if it exists in
	 * the file system.
	 */
	protected IContainer getSpecifiedContainer() {
		// The filter name field is read as a workspace path here.
		String pathString = containerNameField1.getText();
		
		IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot wsr = workbench.getRoot();
		
		// See if we have a valid path
		IStatus result =
			workbench.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
		// It is a valid path string
		if (result.isOK()) {
			// Make one
			IPath path = new Path(pathString);
			// Existence is checked on the local file system with `java.io.File`, so a relative
			// path resolves against the process's working directory.
			File file = new File(pathString);
			if (file.exists()) {
				// The path is resolved through the workspace root as a folder handle.
				IResource container = ((IContainer)wsr).getFolder(path);
				if (container.getType() == IResource.FILE)
					return container.getParent();
				else
					return (IContainer) container;
			}

		}
		return null;
	}

	/**
	 * A text field has changed; revalidate the page and update the
	 * button enablement.
	 */
	public void handleEvent(Event e) {		
		// Each key-up in any of the six fields recomputes completion, which enables or disables
		// Finish.
		setPageComplete(validatePage());				
	}

	
	
	public void propertyChange(PropertyChangeEvent event) {
		
	}



	/**
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 * NOTE:  By now, the Job filter wizard page has been validated, now we'll try to do the update.
	 */
	public void run(IProgressMonitor monitor) {

		// Clearing `errorMessage` first means `finish` sees only this run's outcome.
		final Vector errorDetails = new Vector();
		errors = new Vector();
		errorMessage = null;

		// create job filter
		monitor.beginTask(
			PBSystemPlugin.getResource("%Wizard.Creating"),
			1000); //$NON-NLS-1$

		
		PBSystemPlugin.writeMsg(7,PBSystemPlugin.getResource("%NewJobFilterWizardPage.startMsg"));
		
		// 1.  Get selected System
		PBSystem selectedResource = getSelectedSystem();
		// This early return leaves `errorMessage` null, so `finish` still returns true.
		if (selectedResource == null){ 
		PBSystemPlugin.writeMsg(7," Error: System selected is null???");
			return;
		}
		monitor.worked(200);
		// 2.  create a job filter element
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		SystemElement se = selectedResource.getSystemElement();						
		JobFilterElement jfe= new JobFilterElement(model,se,"");
		// The element takes the values `finish` copied from the fields just before this operation
		// started.
		jfe.setName(filterName);
		jfe.setPrefix(filterPrefix);
		jfe.setOwner(filterOwner);
		jfe.setStatus(filterStatus);
		jfe.setJobClass(filterJobClass);
		jfe.setOutputClass(filterOutputClass);
		// A false result from `addJobFilter` is treated as a duplicate filter. Nothing is added to
		// the UI model or view, and the monitor is not marked done.
		if (!se.addJobFilter(jfe)) {
			errorMessage = PBSystemPlugin.getResource("%Error.duplicateJobFilter");
			return;
		}
		// Update the model
		
		PBJobFilter jobFilter = new PBJobFilter(jfe,selectedResource);
						
		monitor.worked(500);
		// Update the model
		selectedResource.addJobFilter(jobFilter);
		// The parent system is revealed, not the new filter.
		fNewJobFilterWizard.selectAndReveal(selectedResource);		
				
		
		// The returned model is not used; `setDirty` is called statically on `ConnectionsModel`.
		PBWorkspace.getConnectionsModel();
		// Flags the connections model as changed after the filter was added.
		ConnectionsModel.setDirty();						
			
		//					Update the view...
		fPBWorkspace.fireElementChanged(new ElementChangedEvent(fPBWorkspace, jobFilter, 1));			
		// A full refresh of the navigator viewer. This needs the UI thread, which the unforked run
		// provides.
		StructuredViewer structuredViewer = ((StructuredViewer) fMyView.getResourceViewer());			
		structuredViewer.refresh();
		PBSystemPlugin.writeMsg(7,PBSystemPlugin.getResource("%NewJobFilterWizardPage.endMsg"));
	
		monitor.done();

	}
	
	/**
	 * This method checks to see if the current container is valid
	 * @return boolean - A return of true indicates that the current container is valid
	 */
	protected boolean validateContainer(String containerName) {
		// Check if container is valid
		return true;
		
	}


// This method checks to see if the text field has an entry
	protected boolean validateTextField(Text textField) {
		// Returns false for a null field, and true only when the text has at least one character.
		// The empty-field message is set on every call, even for a non-empty field; `validatePage`
		// clears it once all fields pass.
		boolean result = false;
		if (textField != null) {
			String curTextStr = textField.getText();
			result =
					(curTextStr != null && curTextStr.length() > 0);
			setErrorMessage(PBSystemPlugin.getResource( "%WizardPage.emptyField")); 
		}
	return result;
	}
	
	/**
	 * This method checks to see if the all  data entry fields
	 * have been filled in.  It provides feedback via error message
	 * @return boolean - A return of true indicates that the job filter page is valid
	 */	 
	protected boolean validatePage()
	{
		// Non-short-circuit `&=` checks all six fields every time. The result is true only if none
		// is empty; for example, an empty owner field gives false, and the error message stays.
		boolean result = true;
					
			result &= validateTextField(containerNameField1);
			result &= validateTextField(containerNameField2);
			result &= validateTextField(containerNameField3);
			result &= validateTextField(containerNameField4);
			result &= validateTextField(containerNameField5);
			result &= validateTextField(containerNameField6);
			
		
		if ( result){			
			
			setErrorMessage(null);
		}
		
		return result;
	}
	/**
	 * Checks the parent segments of the path
	 * @param path
	 * @return boolean - false if a parent segment exists in the file system
	 */
	protected boolean validatePath(IPath path) {
		// For a path a/b/c with 3 segments, the loop checks the prefixes a and a/b. It returns
		// false at the first prefix that exists on disk and for which the workspace root yields a
		// file handle; otherwise it returns true.
		int containersLength = path.segmentCount();
		IPath current;
		IFile res; 
		
		IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot wsr = workbench.getRoot();
		
		
		for (int i = 1;i < containersLength; i++) {
			current = path.uptoSegment(i);
			File file = new File(current.toString());			
			
			if (file.exists()){
			
				res=((IContainer)wsr).getFile(current);
		   		if (res != null)
				  return false;
			}								  
		}	
		return true;
	}
	
	/**
	 * Double-click selection; nothing to do
	 * @param e
	 */
	public void widgetDoubleSelected(SelectionEvent e) {
	}

	/**
	 * Default selection, such as Enter in a field, does nothing.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {}

	/**
	 * Selection events are ignored; the text fields use key-up listeners instead.
	 */
	public void widgetSelected(SelectionEvent e) {}


}
