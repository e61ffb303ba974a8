/*
 * A wizard page lets the user keep a list of data set name levels for the first selected PBSystem
 * and writes that list back to the system on finish. createControl builds the list and its Add,
 * Edit and Remove buttons, then initializePage fills the list from the system's comma-separated
 * DSNAME.LEVEL property. Every edit keeps the SWT list and the fDSNameLevels vector in step, and
 * duplicates are checked against the vector. finish runs this page's run method inside the wizard
 * container. run rebuilds DSNAME.LEVEL, DSNAME.LEVEL.SELECTED and the system's directories from
 * the list.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.SystemElement;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Acts as its own IRunnableWithProgress, so finish can wrap the page itself in a workspace
 * operation.
 */
public class EditDSNameLevelWizardPage extends WizardPage implements Listener, IRunnableWithProgress {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

	private IStructuredSelection currentSelection;
	private IWorkbench desktop;    
	/**
	 * Holds the failure text from a run; finish reads it to decide whether to report failure.
	 */
	protected Vector errors;
	protected String errorMessage;
	protected ListViewer fListViewer;
	protected Button fAddButton;
	protected Button fEditButton;
	protected Button fRemoveButton;
	protected List fDSNameLevelList;
	/**
	 * Mirrors the strings in fDSNameLevelList and is used for duplicate checks, so every add or
	 * remove must touch both.
	 */
	protected Vector fDSNameLevels;

	protected PBSystemNavigator fSystemNavigator;
	protected EditDSNameLevelWizard fEditDSNameLevelWizard;
	protected Vector pageProps;

	/**
	 * Obtained once, when the page is constructed; run uses it to build directory elements and to
	 * fire change events.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	public EditDSNameLevelWizardPage(IWorkbench aDesktop, IStructuredSelection selection, String pageName,PBSystemNavigator view,EditDSNameLevelWizard editDSNameLevelWizard) {
		super(pageName);
		fSystemNavigator = view;
		fEditDSNameLevelWizard = editDSNameLevelWizard;
		desktop = aDesktop;     
		currentSelection = selection;
		setTitle(PBSystemPlugin.getResource("%EditDSNameLevelWizardPage.title"));  //$NLX-EditDSNameLevelWizardPage.TwoDashesEllipsis_in_title-1$
		setDescription(PBSystemPlugin.getResource("%EditDSNameLevelWizardPage.description"));  //$NLX-EditDSNameLevelWizardPage.TwoDashesEllipsis_in_description-1$
	}


	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);  
		Label label1 = new Label(composite,SWT.NONE);       
		label1.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.label1"));  //$NLX-NewSystemDSNameLevelWizardPage.label1-1$
		Composite controlRow = new Composite( composite, SWT.NULL );
		layout = new GridLayout();
		layout.numColumns= 2;
		layout.marginHeight= 0;
		layout.marginWidth= 0;
		controlRow.setLayout( layout );
		GridData gridData = new GridData( GridData.FILL_BOTH );            
		gridData.horizontalSpan = 2;
		controlRow.setLayoutData( gridData );
		fDSNameLevelList = new List(controlRow, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		gridData = new GridData( GridData.FILL_BOTH );
		fDSNameLevelList.setLayoutData(gridData);
		// Created before initializePage runs, because initializePage adds its entries to this
		// vector.
		fDSNameLevels = new Vector();
		fListViewer = new ListViewer(fDSNameLevelList);
		// A double-click opens the same single-entry edit dialog as the Edit button.
		fListViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent e) {
				edit();
			}
		});

		fListViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				EditDSNameLevelWizardPage.this.selectionChanged();
			}
		});

		Composite buttons = new Composite(controlRow, SWT.NONE);
		gridData = new GridData( GridData.VERTICAL_ALIGN_BEGINNING );
		buttons.setLayoutData(gridData);
		layout = new GridLayout();
		layout.marginHeight= 0;
		layout.marginWidth= 0;
		buttons.setLayout(layout);  
		fAddButton = new Button(buttons,SWT.PUSH);
		fAddButton.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.addButton"));  //$NLX-NewSystemDSNameLevelWizardPage.addButton-1$
		fAddButton.addListener(SWT.Selection,new Listener() { 
			public void handleEvent(Event e) {
				add();
			}
		});
		fEditButton = new Button(buttons,SWT.PUSH);
		fEditButton.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.editButton"));  //$NLX-NewSystemDSNameLevelWizardPage.editButton-1$
		fEditButton.addListener(SWT.Selection,new Listener() {                                
			public void handleEvent(Event e) {
				edit();
			}
		});

		fRemoveButton = new Button(buttons,SWT.PUSH);
		fRemoveButton.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.removeButton"));  //$NLX-NewSystemDSNameLevelWizardPage.removeButton-1$
		fRemoveButton.addListener(SWT.Selection,new Listener() {                                
			public void handleEvent(Event e) {
				remove();
			}
		});
		// Called before initializePage, while nothing is selected, so Edit and Remove start
		// disabled.
		updateButtons();
		initializePage();
		fDSNameLevelList.setFocus();                   
		setControl(composite);                         
	}

	/**
	 * Reads only the first selected element, and only if it is a PBSystem; otherwise the list
	 * stays empty.
	 */
	protected void initializePage() {
               PBSystem fFolder = null;
		Iterator filesAndFolders;
		filesAndFolders = currentSelection.iterator();

		if (filesAndFolders.hasNext()) {
			Object filOrFolder = filesAndFolders.next();
			if (filOrFolder instanceof PBSystem) {
				fFolder = (PBSystem) filOrFolder;
			}
		}
		if (fFolder != null) {
			// Splits the stored value on commas and upper-cases each token, dropping repeats; for
			// example "a.*,A.*,b.*" yields the two entries "A.*" and "B.*".
			String tmpNameLevelToEdit = fFolder.getProperties().getProperty("DSNAME.LEVEL");
			Vector tmpProtList = new Vector();
			String delimeters = ",";  // Set of delimiters (comma) used to separate tokens.
			StringTokenizer st = new StringTokenizer(tmpNameLevelToEdit, delimeters);
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				String tmpToken = token.toUpperCase();
				if(!existsInDSNameList(tmpToken)){
					fDSNameLevelList.add(tmpToken);
					fDSNameLevels.addElement(tmpToken);
				}
			}
		}
	}

	/**
	 * Reads from the widget rather than from fDSNameLevels, keeps the first of any repeated
	 * strings, and stores the result in pageProps as well as returning it.
	 */
	public Vector getPageProperties(){
		pageProps = new Vector();

		int count = fDSNameLevelList.getItemCount();

		for(int i = 0; i < count; i++) {
			String str = fDSNameLevelList.getItem(i);

			if(!pageProps.contains(str)){

				pageProps.addElement(str);
			}
		}
		return pageProps;
	}

	protected void add() {
		String dsNameLevel = "";
		// Opens the dialog with an empty starting value in add mode; a value equal to an existing
		// entry is dropped, compared case-sensitively.
		EditDSNameLevelDialog dialog = new EditDSNameLevelDialog(getShell(), dsNameLevel,false);
		if (dialog.open() == Window.OK) {
			dsNameLevel = dialog.getDSNameLevel();
			if(!existsInDSNameList(dsNameLevel)){
				fDSNameLevelList.add(dsNameLevel);
				fDSNameLevels.addElement(dsNameLevel);
			}
		}
		setPageComplete(validatePage());
	}

	/**
	 * Works only when exactly one entry is selected.
	 */
	protected void edit() {

		Object[] objects = fListViewer.getList().getSelection();

		// only a single selected entry can be edited
		if  (objects == null || objects.length != 1) {
			return;
		}
		int selIndx = fListViewer.getList().getSelectionIndex();
		String dsName = (String)objects[0];
		// Takes the text before the first dot of the entry (hlq); the new value is split the same
		// way so the two can be compared.
		int indx = dsName.indexOf(".");
		String hlq = dsName.substring(0,indx);
		String newDSName = dsName;
		EditDSNameLevelDialog dialog = new EditDSNameLevelDialog(getShell(), newDSName,true);
		if (dialog.open() == Window.OK) {

			newDSName = dialog.getDSNameLevel();
			int newIndx = newDSName.indexOf(".");
			String newHlq = newDSName.substring(0,newIndx);
			// A differing hlq, compared ignoring case, needs confirmation, and a yes adds the new
			// value next to the old one. For example, "ABC.X.*" edited to "DEF.X.*" keeps both
			// entries, and a no changes nothing.
			if(!newHlq.equalsIgnoreCase(hlq)){
				boolean answer = MessageDialog.openQuestion(getShell(),PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.question.create.new.title"),  //$NLX-NewSystemDSNameLevelWizardPage.question.create.new.title-1$
						PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.question.create.new.message"));  //$NLX-NewSystemDSNameLevelWizardPage.question.create.new.message-1$
				if(answer){

					dsName =  dialog.getDSNameLevel();

					if(!existsInDSNameList(dsName)){
						fDSNameLevelList.add(dsName);
						fDSNameLevels.addElement(dsName);
					}
				}
			}
			else {

				// With the same hlq, for example "ABC.X.*" to "abc.Y.*", the old entry is removed
				// and the new one is appended to the end of the list.
				if(existsInDSNameList(dsName)){
					fListViewer.getList().remove(dsName);
					fDSNameLevels.removeElement(dsName);
				}
				dsName = dialog.getDSNameLevel();
				if(!existsInDSNameList(dsName)){
					fListViewer.getList().add(dsName);
					fDSNameLevels.addElement(dsName);
				}
				// Selects the entry now at the original position.
				fListViewer.getList().setSelection(selIndx);
			}

		}
		setPageComplete(validatePage());

	}

	/**
	 * The selection is snapshotted before the loop, so removing items does not shift what is being
	 * iterated. Page completeness is revalidated afterwards; buttons are not updated here.
	 */
	protected void remove()  {

		Object[] objects = fListViewer.getList().getSelection();

		int[] selections = fListViewer.getList().getSelectionIndices();
		for(int i = 0; i < objects.length; i++){
			String dsName = (String)objects[i];

			if(existsInDSNameList(dsName)){
				// List.remove(String) removes the first item equal to the string.
				fDSNameLevelList.remove(dsName);
				fDSNameLevels.removeElement(dsName);
			}
		}
		setPageComplete(validatePage());

	}


	/** 
	 * Runs this page as a workspace operation in the wizard's container.
	 * @return <code>false</code> if an error message was set while running
	 */
	public boolean finish()
	{         
		// The delegating operation calls back into run with a progress monitor.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);

		try {
			// Runs in the UI thread (fork false) with cancel allowed; run's exceptions arrive
			// wrapped in InvocationTargetException.
			fEditDSNameLevelWizard.getContainer().run(false, true, op);

		} catch (InvocationTargetException e) {
			// Exceptions are logged and kept as the error message, so finish() reports failure.
			PBSystemPlugin.writeMsg(4,"In NewDirectoryWizardPage Invocation Target Exception");
			errorMessage = String.valueOf(e.getTargetException());
		} catch (InterruptedException e) {
			PBSystemPlugin.writeMsg(4,"In NewDirectoryWizardPage Interrupted Exception");                         
		}

		if (errorMessage != null) {
			this.setErrorMessage( errorMessage );
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Needs the page controls to exist, because the list is read from the widget through
	 * getPageProperties.
	 */
	public void run(IProgressMonitor monitor)
	{
		Vector props = getPageProperties();
		boolean result = false;
		boolean dirty = false;

		errors = new Vector();
		// Cleared at the start of each run, so finish sees only the outcome of this run.
		errorMessage = null;

		// 20 is only the total amount of work, so the progress bar
		// knows how far along it is
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Processing"), 20);  //$NLX-Wizard.Processing-1$

		PBSystem fFolder = null;
		Iterator filesAndFolders;
		filesAndFolders = currentSelection.iterator();                 

		if (filesAndFolders.hasNext()) {
			Object filOrFolder = filesAndFolders.next();                 
			if (filOrFolder instanceof PBSystem) {
				fFolder = (PBSystem) filOrFolder;
			}
		}
		monitor.worked(10);  

		if (fFolder != null) {
			// Remembers which levels were selected before, so selection can carry over to entries
			// that are still listed.
			String tmpNameLevelToEdit = fFolder.getProperties().getProperty("DSNAME.LEVEL.SELECTED");
			Vector tmpFilterNames = new Vector();
			String delimeters = ",";  // Set of delimiters (comma) used to separate tokens.
			StringTokenizer st = new StringTokenizer(tmpNameLevelToEdit, delimeters);
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				tmpFilterNames.addElement(token);
			}
			// Both properties and the directory list are reset, then rebuilt from the page's list.
			// For example, entries "A.*" and "B.C.*" with "B.C.*" selected before give
			// DSNAME.LEVEL "A.*,B.C.*" and DSNAME.LEVEL.SELECTED "B.C.*".
			fFolder.getProperties().setProperty("DSNAME.LEVEL.SELECTED","");
			fFolder.getProperties().setProperty("DSNAME.LEVEL","");
			SystemElement se = fFolder.getSystemElement();
			se.setDirectories(new Vector());

			for(int i = 0; i < props.size(); i++){
				String dsNameLevel = (String) props.elementAt(i);
				
				int indx = dsNameLevel.indexOf(".");
				String hlq = dsNameLevel.substring(0,indx);
				String str = fFolder.getProperties().getProperty("DSNAME.LEVEL");
				// The first entry is stored without a leading comma; each later entry is appended
				// after a comma.
				if (str.equals("")) {
					fFolder.getProperties().setProperty("DSNAME.LEVEL",dsNameLevel);
				} else {
					fFolder.getProperties().setProperty("DSNAME.LEVEL",str + "," + dsNameLevel);
				}
				// The match is exact, so selected entries whose text changed do not stay selected.
				if (tmpFilterNames.contains(dsNameLevel)){
					String str1 = fFolder.getProperties().getProperty("DSNAME.LEVEL.SELECTED");
					if (str1.equals("")) {
						fFolder.getProperties().setProperty("DSNAME.LEVEL.SELECTED", dsNameLevel);
					} else {
						fFolder.getProperties().setProperty("DSNAME.LEVEL.SELECTED", str1 + "," + dsNameLevel);
					}
				}

				// Strips the trailing ".*" to get the directory name; "A.B.*" becomes "A.B".
				int k = dsNameLevel.lastIndexOf(".*");
				hlq = dsNameLevel.substring(0,k);
				DirectoryElement de = new DirectoryElement(fPBWorkspace,se,hlq);
				de.setQualifier(hlq);
				de.setDirectory(hlq);
				de.setQualifierType(PBSystemPlugin.getResource("%Default.qualifierType"));
				
				de.setTransfer(PBSystemPlugin.getResource("%Default.transferType"));  //$NLX-Default.transferType-1$	   
				// Only if at least one addDirectory call returns true is the model saved, events
				// fired and the system revealed.
				result = se.addDirectory(de);                    
				if (result) {
					dirty = true;
				}
			}
			if (dirty == true){
				// The connections model is marked dirty before the save.
				PBWorkspace.getConnectionsModel().setDirty();
				PBWorkspace.getConnectionsModel().save();
				fPBWorkspace.refreshPasswords();

				fPBWorkspace.fireElementChanged(new ElementChangedEvent(fPBWorkspace,se,4));

				fEditDSNameLevelWizard.selectAndReveal(fFolder);
			}
		}//if (fFolder != null)
		((ResourceNavigator)fSystemNavigator).getResourceViewer().refresh();

		monitor.done();
	}//public void run(IProgressMonitor monitor)
    

	/**
	 * Standard listener.
	 */
	public void handleEvent(Event e) {
		// Revalidates only; the button states are left as they are.
		setPageComplete(validatePage());
	}

	/**
	 * Check that the given page is correctly configured.
	 */
	protected boolean validatePage() {
		boolean result = true;
		// Clears any earlier message first, so a list that is now valid shows no stale error.
		setErrorMessage(null);

		// Empty list not allowed
		if (fListViewer.getList().getItemCount() == 0) {
			setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyList"));  //$NLX-WizardPage.emptyList-1$
			result = false;
		}

		// Reset error message if everything is OK
		if (result) {
			setErrorMessage(null);
		}

		return result;
	}

  
	/**
	 * Handle selection changed
	 */
	private void selectionChanged() {
		updateButtons();
	}
    
	private void updateButtons() {
		int sel = 0;
		int aCount = 0;
		sel = fListViewer.getList().getSelectionCount();
		aCount = fListViewer.getList().getItemCount();
		// Edit needs exactly one selected entry; Remove needs at least one.
		fEditButton.setEnabled(sel == 1);
		fRemoveButton.setEnabled(sel > 0 && sel <= aCount);
	}
        /**
         * Uses Vector.contains, which compares with equals and so is case-sensitive; an empty
         * vector gives false because the loop never runs.
         */
        protected boolean existsInDSNameList(String dsNameToSearch){

		boolean foundValue = false;

		for(int i = 0; i < fDSNameLevels.size(); i++){

			if(fDSNameLevels.contains(dsNameToSearch)){

				foundValue = true;
			}               
		}

		return foundValue;
	}     

	
}
