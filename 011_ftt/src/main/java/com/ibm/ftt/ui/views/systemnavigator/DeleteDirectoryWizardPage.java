/*
 * Shows a wizard page with a checkbox list of the directory qualifiers that belong to the system
 * selected in the navigator, and deletes the ones the user checks. createControl builds the list
 * and fills it through a content provider that looks up the selected system in the connections
 * model. getDirectoryChoices later reads back the checked entries. finish runs the page itself as
 * a workspace operation, so run deletes each checked qualifier through the workspace model, asks
 * the owning wizard to reveal the system, and refreshes the navigator. The page also acts as the
 * list's label provider and as several listeners, a number of whose methods are empty.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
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
import org.eclipse.jface.viewers.StructuredViewer;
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
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * This wizard will display a list of directories and allow the user to select
 * one or more to be removed.
 */
public class DeleteDirectoryWizardPage
extends WizardPage
implements
Listener,
IRunnableWithProgress,
IPropertyChangeListener,
SelectionListener,
IFFSDefaults,
ILabelProvider {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
	// data members
	IStructuredSelection currentSelection;
	/**
	 * The fields from here down to newProject are not assigned anywhere in this file, apart from
	 * desktop, which the constructor stores.
	 */
	private IContainer currentParent;
	private IWorkbench desktop;
	private IFolder newFolder;
	private Button browseButton;
	protected TreeViewer fViewer;
	/**
	 * Replaced with an empty Vector at the start of each run; nothing in this class adds to it.
	 */
	protected Vector errors;
	/**
	 * Cleared to null at the start of each run and set by finish when the operation throws; finish
	 * reports the page as failed whenever this is non-null.
	 */
	protected String errorMessage;
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;
	protected PBSystemNavigator fMyView;
	protected IProject newProject;
	protected int fDsorg = 0;
	protected DeleteDirectoryWizard fDelDirWizard;
	/**
	 * The checkbox list of qualifier strings; it is null until createControl has run, so
	 * getDirectoryChoices depends on that order.
	 */
	protected CheckboxTableViewer directoryChoicesViewer;

	protected static final String DIRECTORY_CHOICES_TITLE = PBSystemPlugin.getResource("%DeleteDirectoryWizardPage.title");
	/**
	 * Height of the list measured in text lines; getDefaultFontHeight multiplies it by the font
	 * height.
	 */
	protected static final int DIRECTORY_CHOICES_LIST_MULTIPLIER = 15;

	/**
	 * Constructor for DeleteDirectoryWizardPage
	 */
	public DeleteDirectoryWizardPage(
			IWorkbench aDesktop,
			IStructuredSelection selection,
			PBSystemNavigator view,
			DeleteDirectoryWizard delDirWizard) {
		// The same resource string serves as both the page name and the visible title.
		super(PBSystemPlugin.getResource("%DeleteDirectoryWizardPage.title")); //$NON-NLS-1$
		setTitle(PBSystemPlugin.getResource("%DeleteDirectoryWizardPage.title")); //$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.deldirectory"));
		desktop = aDesktop;
		currentSelection = selection;
		fMyView = view;
		fDelDirWizard = delDirWizard;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#addListener(ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
		// Currently nothing to do
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

		// All widgets on the page sit in one single-column grid, so the label is stacked above the
		// list.
		Composite composite = new Composite(parent, SWT.NULL);
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.systemnavigator.deld0001");
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label natureChoicesLabel = new Label(composite, SWT.NONE);
		natureChoicesLabel.setText(DIRECTORY_CHOICES_TITLE);

		directoryChoicesViewer = CheckboxTableViewer.newCheckList(composite, SWT.BORDER);

		// size the list to a fixed number of text lines
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		// For example, a 9-point font gives a height hint of 15 * 9 = 135.
		data.heightHint = getDefaultFontHeight(directoryChoicesViewer.getTable(), DIRECTORY_CHOICES_LIST_MULTIPLIER);
		directoryChoicesViewer.getTable().setLayoutData(data);

		// provide content Provider and labels
		directoryChoicesViewer.setLabelProvider(this);
		// The page itself returns the label for each row, so each qualifier string is shown as it
		// is.
		directoryChoicesViewer.setContentProvider(getContentProvider());

		// populate the list
		directoryChoicesViewer.setInput(ResourcesPlugin.getWorkspace());

		// Registers the composite as the page's control; the wizard needs this to show the page.
		setControl(composite);
	}

	/**
	 * @see IWizard#performFinish()
	 */
	public boolean finish() {
		// The page itself is the runnable, so run executes inside a workspace modify operation,
		// with no monitor passed to the operation.
		try {
			WorkspaceModifyOperation op = new WorkspaceModifyDelegatingOperation(this);
			op.run(null);
		} catch (InvocationTargetException e) {
			PBSystemPlugin.writeMsg(4, "In DeleteDirectoryWizardPage Invocation Target Exception", e); //$NON-NLS-1$
			// Keeps the cause's text rather than the wrapper's, so the page shows the underlying
			// error.
			errorMessage = String.valueOf(e.getTargetException());
		} catch (InterruptedException e) {
			PBSystemPlugin.writeMsg(4, "In DeleteDirectoryWizardPage Interrupted Exception", e); //$NON-NLS-1$
			errorMessage = e.toString();
		}

		// Errors are shown here on the page because run cannot report them to the wizard itself.
		if (errorMessage != null) { //must handle errors here because of delegated "run"
			setErrorMessage(errorMessage);
			return false;
		} else
			return true;

	}

	/**
	 * Returns the content provider listing the directories of the selected system.
	 */
	protected IStructuredContentProvider getContentProvider() {
		// Returns the same qualifier list whatever element is passed in, so it ignores the
		// workspace given as input and works only from the navigator selection.
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object element) {
				PBWorkspaceFactory.getWorkspace();
				ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
				Vector systemElements = connElement.getSystems();

				// Passes the navigator viewer's current selection to the view; the system is then
				// still read from currentSelection, which is the selection given to the
				// constructor.
				ISelection selection = ((StructuredViewer) ((ResourceNavigator) fMyView).getResourceViewer()).getSelection();
				IStructuredSelection selectionRtn = (IStructuredSelection) selection;
				fMyView.updateSelection(selectionRtn);

				// 
				// Derive name of the system from the current selection.
				//
				PBSystem selectedResource = null;
				// Only the first selected element is considered, and only if it is a PBSystem.
				Iterator i = currentSelection.iterator();
				if (i.hasNext()) {
					Object obj = i.next();
					if (obj instanceof PBSystem) {
						selectedResource = (PBSystem) obj;
					}
				}

				SystemElement se = null;
				se = selectedResource.getSystemElement();
				String systemName = se.getName();

				// Find the systems details based on the user selected system name

				for (int j = 0; j < systemElements.size(); j++) {
					// The first system in the connections model whose name matches, ignoring case,
					// replaces the element taken from the selection, so the directory list comes
					// from the model; with no match, the selection's own element is used.
					if (((SystemElement) systemElements.elementAt(j)).getName().equalsIgnoreCase(systemName)) {
						se = (SystemElement) systemElements.elementAt(j);
						break;
					}
				}

				String[] directories = null;
				if (se != null) {
					Vector directoryElements = se.getDirectories();
					directories = new String[directoryElements.size()];
					for (int j = 0; j < directoryElements.size(); j++) {
						// Each row is the directory's qualifier string, which is what getText
						// shows and what run later deletes.
						directories[j] = ((DirectoryElement) directoryElements.elementAt(j)).getQualifier();
					}
				}

				Object[] objects = new Object[directories.length];
				System.arraycopy(directories, 0, objects, 0, directories.length);
				return objects;
			}
		};
	}

	/**
	 * Returns the height of the given number of text lines in the control's font.
	 */
	private static int getDefaultFontHeight(Control control, int lines) {
		// get the height based on the system font & number of buffer lines
		FontData[] viewerFontData = control.getFont().getFontData();
		// Fallback used when the font reports no FontData, giving 15 * 10 = 150 for the default
		// line count.
		int fontHeight = 10;
		if (viewerFontData.length > 0)
			fontHeight = viewerFontData[0].getHeight();
		return lines * fontHeight;
	}

	/**
	 * Returns the directories checked by the user.
	 */
	public String[] getDirectoryChoices() {
		// The checked elements are the qualifier strings from the content provider, which lets the
		// copy into a String array succeed; with nothing checked, the result is an empty array.
		Object[] objects = this.directoryChoicesViewer.getCheckedElements();
		String[] getCheckedListNames = new String[objects.length];
		System.arraycopy(objects, 0, getCheckedListNames, 0, objects.length);

		return getCheckedListNames;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(Object)
	 */
	public Image getImage(Object element) {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(Object)
	 */
	public String getText(Object element) {
		// Any element that is not a String is shown with an empty label.
		if (element instanceof String)
			return (String) element;
		else
			return "";
	}

	/**
	 * Open an appropriate directory browser
	 */
	protected void handleBrowseButtonPressed() {

	}

	/**
	 * Handles events generated by this dialog's widgets
	 */
	public void handleEvent(Event e) {
		if (e.widget != null) {
			Widget source = e.widget;
			if (source == browseButton)
				handleBrowseButtonPressed();
		}
		// Recomputed on every event, but validatePage always returns true, so the page stays
		// complete.
		setPageComplete(validatePage());
	}

	/*  @see IBaseLabelProvider#isLabelProperty(Object, String) */
	public boolean isLabelProperty(Object element, String property) {
		// Returning true makes the viewer refresh labels on every property update.
		return true; // the text in this list can always change                    
	}

	/**
	 * Declared for IPropertyChangeListener and does nothing.
	 */
	public void propertyChange(PropertyChangeEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#removeListener(ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
		// Currently nothing to do
	}

	/**
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 * Implements this method to delete the chosen directories
	 */
	public void run(IProgressMonitor monitor) {
		//Setup some default return data
		Vector errorInfo = new Vector();
		// Resets the per-run state, so an error message from an earlier finish does not carry
		// over.
		errors = new Vector();
		errorMessage = null;

		//setup monitor
		monitor.beginTask(PBSystemPlugin.getResource("%Wizard.Deleting"), 20); //$NON-NLS-1$
		// The progress task is sized at 20 units, and all of them are reported together at the
		// end.
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DeleteDirectoryWizardPage.startMsg"));

		PBWorkspace sysmWkspcModel = PBWorkspaceFactory.getWorkspace();

		ISelection selection = ((StructuredViewer) ((ResourceNavigator) fMyView).getResourceViewer()).getSelection();
		IStructuredSelection selectionRtn = (IStructuredSelection) selection;
		fMyView.updateSelection(selectionRtn);

		// 
		// Derive name of the system from the current selection.
		//
		PBSystem selectedResource = null;
		Iterator i = currentSelection.iterator();
		if (i.hasNext()) {
			Object obj = i.next();
			if (obj instanceof PBSystem) {
				selectedResource = (PBSystem) obj;
			}
		}

		// Handle/delete llq directory name(s) selected by the user
		String[] directories = getDirectoryChoices();
		for (int j = 0; j < directories.length; j++) {
			// Deletes each checked qualifier by the system's name, one call per entry, in the
			// order getDirectoryChoices returns them.
			sysmWkspcModel.delete(selectedResource.getName(), directories[j], monitor);
		}

		// Runs after the deletes so the system being revealed reflects the removal, and before the
		// refresh of the navigator viewer.
		fDelDirWizard.selectAndReveal(selectedResource);

		((ResourceNavigator) fMyView).getResourceViewer().refresh();

		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DeleteDirectoryWizardPage.endMsg"));

		monitor.worked(20);
		monitor.done();
	}

	/**
	 * Accepts any container name.
	 */
	protected boolean validateContainer(String containerName) {
		return true;
	}

	/**
	 * The page is always complete.
	 */
	protected boolean validatePage() {
		boolean pageComplete = true;
		
		return pageComplete;
	}

	/**
	 * Verify that the entire folder name and path can work on this platform
	 */
	protected boolean validatePath(IPath path) {
		
		// Checks only the proper prefixes of the path, segments 1 to size minus 1, never the full
		// path; for a/b/c it checks a and then a/b.
		final int size = path.segmentCount();
		IWorkspace workbench = PBSystemPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot wsr = workbench.getRoot();

		for (int i = 1; i < size; i++) {
			IPath current = path.uptoSegment(i);
			File file = new File(current.toString());
			// A prefix is looked up with java.io.File, so a relative prefix is resolved against
			// the process's working directory.
			if (file.exists() == true) {

				IFile res = wsr.getFile(current);

				// Returns false at the first prefix that exists on disk and for which the
				// workspace root gives back a file handle.
				if (res != null)
					return false;
			}
		}

		return true;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * Not part of SelectionListener, and not called anywhere in this file.
	 */
	public void widgetDoubleSelected(SelectionEvent e) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
	}
}
