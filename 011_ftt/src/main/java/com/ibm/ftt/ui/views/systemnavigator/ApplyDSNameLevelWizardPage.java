/*
 * Lets the user keep a list of data set name level filter strings for the PBSystem selected in the
 * navigator, and writes that list back to the system's properties and connection model.
 * createControl builds a list box with Add, Edit and Remove buttons. initializePage fills the list
 * from the system's comma-separated DSNAME.LEVEL property, and each change to the list reruns
 * validatePage, which marks the page incomplete while the list is empty. finish runs this page's
 * run method inside the wizard container through a workspace-modify operation. run rebuilds
 * DSNAME.LEVEL and DSNAME.LEVEL.SELECTED from the list, replaces the system element's directories
 * with one DirectoryElement per entry, saves the connections model when a directory was added, and
 * refreshes the navigator.
 */
package com.ibm.ftt.ui.views.systemnavigator;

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

public class ApplyDSNameLevelWizardPage extends WizardPage implements Listener, IRunnableWithProgress
{
    private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 2001, 2002 All rights reserved.  " + //$NON-NLS-1$ 
                                             "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems"; //$NON-NLS-1$

    /**
     * Navigator selection given at construction. Both initializePage and run read only its first
     * element, and only when that element is a PBSystem.
     */
    private IStructuredSelection currentSelection;
    private IWorkbench desktop;
    protected Vector errors;
    /**
     * Cleared at the start of run and set by finish from an InvocationTargetException. A non-null
     * value makes finish show it and return false.
     */
    protected String errorMessage;
    /**
     * Wraps fDSNameLevelList, so both fields refer to the same SWT list. The buttons, edit and
     * remove read it through the viewer, while add and initializePage write to the widget
     * directly.
     */
    protected ListViewer fListViewer;
    protected Button fAddButton;
    protected Button fEditButton;
    protected Button fRemoveButton;
    protected List fDSNameLevelList;
    protected PBSystemNavigator fSystemNavigator;
    protected ApplyDSNameLevelWizard fApplyDSNameLevelWizard;
    /**
     * Rebuilt on every getPageProperties call, so it holds only the latest snapshot of the list.
     */
    protected Vector pageProps;
    /**
     * Obtained once when the page is created. run passes it as the owner of each DirectoryElement
     * and asks it to refresh passwords after a save.
     */
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

    /**
     * Stores the wizard, view and selection for later use. The controls are built in
     * createControl, not here, so initializePage can only run after that.
     */
    public ApplyDSNameLevelWizardPage(IWorkbench aDesktop, IStructuredSelection selection, String pageName, PBSystemNavigator view, ApplyDSNameLevelWizard applyDSNameLevelWizard)
    {
        super(pageName);
        fSystemNavigator = view;
        fApplyDSNameLevelWizard = applyDSNameLevelWizard;
        desktop = aDesktop;
        currentSelection = selection;
        setTitle(PBSystemPlugin.getResource("%ApplyDSNameLevelWizardPage.title")); //$NON-NLS-1$
        setDescription(PBSystemPlugin.getResource("%ApplyDSNameLevelWizardPage.description")); //$NON-NLS-1$;
    }

    /**
     * Builds a one-column composite holding a label and a two-column area, with the list on the
     * left and a column of buttons on the right. Double-clicking an entry acts like Edit.
     */
    public void createControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        composite.setLayout(layout);

        // Field Descriptions
        Label label1 = new Label(composite, SWT.NULL);
        label1.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.label1")); //$NON-NLS-1$

        Composite c = new Composite(composite, SWT.NULL);
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        c.setLayout(layout);
        // The list area spans both columns and takes spare space in both directions, so the list
        // grows with the dialog.
        GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        data.horizontalSpan = 2;
        c.setLayoutData(data);

        // Field Values: List box
        fDSNameLevelList = new List(c, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        GridData data2 = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        fDSNameLevelList.setLayoutData(data2);

        fListViewer = new ListViewer(fDSNameLevelList);
        fListViewer.addDoubleClickListener(new IDoubleClickListener()
        {
            public void doubleClick(DoubleClickEvent e)
            {
                edit();
            }
        });

        // A selection change only re-evaluates which buttons are enabled; it does not affect
        // whether the page is complete.
        fListViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent e)
            {
                ApplyDSNameLevelWizardPage.this.selectionChanged();
            }
        });

        // Add, Edit and Remove Buttons
        Composite buttons = new Composite(c, SWT.NULL);
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        buttons.setLayout(layout);

        // Add button
        fAddButton = new Button(buttons, SWT.PUSH);
        fAddButton.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.addButton"));
        fAddButton.addListener(SWT.Selection, new Listener() {

            public void handleEvent(Event e) {
                add();
            }
        });

        // Edit Button
        fEditButton = new Button(buttons, SWT.PUSH);
        fEditButton.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.editButton"));
        fEditButton.addListener(SWT.Selection, new Listener() {

            public void handleEvent(Event e) {
                edit();

            }
        });

        // Remove Button
        fRemoveButton = new Button(buttons, SWT.PUSH);
        fRemoveButton.setText(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.removeButton"));
        fRemoveButton.addListener(SWT.Selection, new Listener() {

            public void handleEvent(Event e) {
                remove();
            }
        });

        // updateButtons runs before the list is filled and nothing is selected, so Edit and Remove
        // start disabled; initializePage then loads the stored levels.
        updateButtons();
        initializePage();
        fDSNameLevelList.setFocus();
        setControl(composite);
    }

    /**
     * Adds each comma-separated token of the selected system's DSNAME.LEVEL in order, so
     * "A.B.*,C.*" yields the entries A.B.* and C.*. StringTokenizer skips empty tokens, so
     * "A.*,,B.*" yields two entries. If the first selected element is not a PBSystem, the list
     * stays empty.
     */
    protected void initializePage()
    {
		PBSystem selectedResource = null;
		Iterator i = currentSelection.iterator();
		if (i.hasNext())
		{
			Object currentSelectionObject = (Object) i.next();
			if (currentSelectionObject instanceof PBSystem)
				selectedResource = (PBSystem)currentSelectionObject;
		}
		
		if (selectedResource != null)
		{
            String dsNameLevels = selectedResource.getProperties().getProperty("DSNAME.LEVEL");
		    Vector dsNameLevelList = new Vector();
		    String delim = ",";
		    StringTokenizer dsNameLevelTokens = new StringTokenizer(dsNameLevels,delim);
			while (dsNameLevelTokens.hasMoreTokens())
				fDSNameLevelList.add((String)dsNameLevelTokens.nextToken());
		}
    }
    /**
     * Get the connection properties for the page.
     */
    public Vector getPageProperties()
    {
        // Copies the list items in display order, and run keeps that order when it rebuilds the
        // properties and directories.
        pageProps = new Vector();
        int count = fDSNameLevelList.getItemCount();
        for (int i = 0; i < count; i++)
        {
            String entry = fDSNameLevelList.getItem(i);
            pageProps.addElement(entry);
        }
        return pageProps;
    }
    
    /**
     * Opens the dialog with an empty entry and, on OK, appends the result to the end of the list.
     * Page completeness is rechecked even when the dialog is cancelled.
     */
    protected void add()
    {
        String entry = ""; //$NON-NLS-1$
        EditDSNameLevelDialog dialog = new EditDSNameLevelDialog(this.getShell(), entry, false);
        if (dialog.open() == org.eclipse.jface.window.Window.OK)
        {
            fDSNameLevelList.add(dialog.getDSNameLevel());
        }
        setPageComplete(validatePage());
    }

	/**
	 * Acts only when exactly one entry is selected. The high-level qualifier is the text before
	 * the first dot, so "USER1.COBOL.*" gives USER1. If the edited text keeps the same qualifier,
	 * compared ignoring case, the old item is replaced. If the qualifier changed, the user is
	 * asked, and on yes the new text is appended while the old entry stays.
	 */
	protected void edit()
	{
		{
            Object[] items = fListViewer.getList().getSelection();

            if (items == null || items.length != 1)
            {
                return;
            }
            
            int selIndex = fListViewer.getList().getSelectionIndex();
            String entry = (String) items[0];
            int index = entry.indexOf(".");
            String entryHLQ = entry.substring(0,index);
            String oldEntry = entry;
            EditDSNameLevelDialog dialog = new EditDSNameLevelDialog(this.getShell(), oldEntry, true);
            if (dialog.open() == org.eclipse.jface.window.Window.OK)
            {
				oldEntry = dialog.getDSNameLevel();
				int oldIndex = oldEntry.indexOf(".");
				String oldEntryHLQ = oldEntry.substring(0,oldIndex);
				// Editing USER1.SRC.* to user1.cpy.* counts as the same qualifier and takes the
				// replace branch. Changing it to USER2.SRC.* raises the question instead.
				if (!oldEntryHLQ.equalsIgnoreCase(entryHLQ))
				{
					if (MessageDialog.openQuestion(this.getShell(),
												   PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.question.create.new.title"), //$NON-NLS-1$
												   PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.question.create.new.message"))) //$NON-NLS-1$
					{
						entry = dialog.getDSNameLevel();
						fDSNameLevelList.add(entry);
					}
				}
				else
				{
					// remove(String) drops the first item with this text and add appends, so the
					// edited entry moves to the end of the list.
					fListViewer.getList().remove(entry);
			    	fListViewer.getList().add(dialog.getDSNameLevel());
                    fListViewer.getList().setSelection(selIndex);				    
				}

            }
            setPageComplete(validatePage());
		}
	}

	protected void remove()
	{
        // Removal can only make the page incomplete when it empties the list, which validatePage
        // then reports.
        Object[] items = fListViewer.getList().getSelection();
        int[] selList = fListViewer.getList().getSelectionIndices();
        // Removes by string value, so duplicate entries with the same text are all removed, not
        // only the selected one.
        for (int i = 0; i < items.length; i++)
        {
        	String entry = (String) items[i];
        	fDSNameLevelList.remove(entry);
        }
        setPageComplete(validatePage());

	}
    /**
     * Runs this page as the operation without forking and cancelable; errorMessage is set by run
     * and decides the result. An exception from run is kept as the error message, so finish then
     * returns false.
     */
    public boolean finish()
    {
        // Wrapping the page in WorkspaceModifyDelegatingOperation runs run as a single workspace
        // modification, so resource change notifications are batched.
        IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);

        try
        {
            ((fApplyDSNameLevelWizard).getContainer()).run(false, true, op);
        }
        catch (InvocationTargetException e)
        {
            PBSystemPlugin.writeMsg(4, "In NewDirectoryWizardPage Invocation Target Exception"); //$NON-NLS-1$
            // Only the string form of the target exception is kept; finish then shows it on the
            // page and returns false.
            errorMessage = String.valueOf(e.getTargetException());
        }
        catch (InterruptedException e)
        {
            // An interruption is only logged and does not set errorMessage.
            PBSystemPlugin.writeMsg(4, "In NewDirectoryWizardPage Interrupted Exception"); //$NON-NLS-1$
        }

        // Only return true if there are no errors.
        if (errorMessage != null)
        {
            setErrorMessage(errorMessage);
            return false;
        }
        return true;
    }
    /*
     * @see IRunnableWithProgress#run(IProgressMonitor)
     */
	public void run(IProgressMonitor monitor)
	{
		// The list is snapshotted first, so the loop below works on a fixed copy of the entries.
		Vector props = getPageProperties();
		boolean dirty = false;
		errors = new Vector();
		errorMessage = null;

		// Half of the 20 units are reported at once; done closes the task after the rebuild.
		monitor.beginTask(PBSystemPlugin
				.getResource("%Wizard.Processing"), 20); //$NON-NLS-1$ 
		monitor.worked(10);
		PBSystem selectedResource = null;
		Iterator i = currentSelection.iterator();
		if (i.hasNext())
		{
			Object currentSelectionObject = (Object) i.next();
			if (currentSelectionObject instanceof PBSystem)
				selectedResource = (PBSystem)currentSelectionObject;
		}
		
		if (selectedResource != null)
		{
			// remember which levels are currently selected, then rebuild both
			// properties and the directory elements from the entries on the page
			String selectedFilterStrings = selectedResource.getProperties().getProperty("DSNAME.LEVEL.SELECTED"); //$NON-NLS-1$;
			Vector dsNameLevelList = new Vector();
			String delim = ","; //$NON-NLS-1$;
			// Tokens of the previously selected levels, so "A.*,B.*" gives [A.*, B.*]. An entry
			// still on the page stays selected only if it appears here, and selected levels no
			// longer on the page are dropped.
			StringTokenizer dsNameLevelTokens = new StringTokenizer(selectedFilterStrings,delim);
			while (dsNameLevelTokens.hasMoreTokens())
			{
				String dsNameLevel = (String)dsNameLevelTokens.nextToken();
				dsNameLevelList.addElement(dsNameLevel);
			}

			// clear the properties so that you can put the new selected and unselected ones in them

            selectedResource.getProperties().setProperty("DSNAME.LEVEL.SELECTED", ""); //$NON-NLS-1$ //$NON-NLS-2$
            selectedResource.getProperties().setProperty("DSNAME.LEVEL", ""); //$NON-NLS-1$ //$NON-NLS-2$
			SystemElement connectionsModelElement = selectedResource
					.getSystemElement();
			// Directories are replaced with an empty Vector, so each entry below is added fresh
			// rather than merged with the old ones.
			connectionsModelElement.setDirectories(new Vector());

			for (int k = 0; k < props.size(); k++)
			{
				String entry = (String) props.elementAt(k);
				// Create a new directory entry in the connections view
				DirectoryElement dElem;
				int index = entry.indexOf(".");
				String originalEntryHLQ = new String("");
				originalEntryHLQ = entry.substring(0,index);
				String entryHLQ = new String("");
				entryHLQ = originalEntryHLQ;
				
				// DSNAME.LEVEL is rebuilt by appending each entry after a comma, starting from the
				// empty string set above. For entries A.* and then B.C.*, it becomes "A.*" and
				// then "A.*,B.C.*".
				String origNonSelectedDSNLs =  selectedResource.getProperties().getProperty("DSNAME.LEVEL");
				if (origNonSelectedDSNLs.equals(""))
				    selectedResource.getProperties().setProperty("DSNAME.LEVEL", entry);
				else
				{
				    selectedResource.getProperties().setProperty("DSNAME.LEVEL", origNonSelectedDSNLs+","+entry);
				}
			
				// contains compares exact strings, so an entry whose case was changed is written
				// as unselected.
				if (dsNameLevelList.contains(entry))
				{
	                String selectedDSNLs =  selectedResource.getProperties().getProperty("DSNAME.LEVEL.SELECTED");
					if (selectedDSNLs.equals(""))
			            selectedResource.getProperties().setProperty("DSNAME.LEVEL.SELECTED", entry);
					else
					    selectedResource.getProperties().setProperty("DSNAME.LEVEL.SELECTED", selectedDSNLs+","+entry);
				}
				
				// The directory name is the entry with its last ".*" and everything after it
				// removed, so USER1.COBOL.* gives USER1.COBOL. The same value is used as the
				// element's name, qualifier and directory.
				index = entry.lastIndexOf(".*");
				entryHLQ = entry.substring(0,index);
				dElem = new DirectoryElement(
					fPBWorkspace,
					connectionsModelElement,
					entryHLQ);
				dElem.setQualifier(entryHLQ);
				dElem.setDirectory(entryHLQ);
				// Qualifier type and transfer type come from the plugin's default resources, not
				// from the page.
				dElem.setQualifierType(PBSystemPlugin
					.getResource("%Default.qualifierType")); //$NON-NLS-1$
				dElem.setTransfer(PBSystemPlugin
					.getResource("%Default.transferType")); //$NON-NLS-1$
				
				// dirty becomes true once any addDirectory call succeeds, so the save below
				// covers every added entry.
				if (connectionsModelElement.addDirectory(dElem))
					dirty = true;
			}

			// The model is marked dirty, saved and passwords refreshed only when at least one
			// addDirectory call returned true.
			if (dirty)
			{
				PBWorkspace.getConnectionsModel().setDirty();
				PBWorkspace.getConnectionsModel().save();
				fPBWorkspace.refreshPasswords();
			}
        }
        // The navigator is refreshed whether or not a PBSystem was selected.
        fSystemNavigator.getResourceViewer().refresh();
        monitor.done();
	}

    /**
     * Any event delivered through this Listener rechecks completeness; the page's own buttons use
     * separate anonymous listeners.
     */
    public void handleEvent(Event e)
    {
        setPageComplete(validatePage());
    }

    /**
     * The only rule is a non-empty list. An empty list sets the emptyList message and returns
     * false; otherwise the message is cleared and true is returned.
     */
    protected boolean validatePage()
    {
        boolean valid = true;
        setErrorMessage(null);

        // Must not have an empty list
        if (fListViewer.getList().getItemCount() == 0)
        {
            setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyList")); //$NON-NLS-1$         
            valid = false;
        }

        if (valid)
            setErrorMessage(null);

        return valid;
    }

    /**
     * Adapts the viewers to a change in the selection.
     */
    private void selectionChanged()
    {
        updateButtons();
    }

    /**
     * Update the enablement state of the buttons.
     */
    private void updateButtons()
    {
        // Edit needs exactly one selected entry, and Remove needs at least one.
        int selectionCount = fListViewer.getList().getSelectionCount();
        int count = fListViewer.getList().getItemCount();
        fEditButton.setEnabled(selectionCount == 1);
        fRemoveButton.setEnabled(selectionCount > 0 && selectionCount <= count);
    }
}
