/*
 * Runs a remote show-dependencies operation on the resources checked on the offline project
 * wizard's main page and lists the results in a two-column, sortable checkbox table. The user can
 * then push the checked dependencies back into the main page's tree as check marks. createControl
 * builds the widgets and restores the saved sort state, so it must run before any event arrives;
 * cbtView, fTable, sorter and control are all set there. widgetSelected dispatches on the event
 * source, and every selection event ends with a pass that grays out member entries that fall
 * outside the system's filters. The dependency stats, the selected vector and errorStatus are
 * shared between the UI thread and the background runnable, and the stats object is handed to the
 * wizard for later reads.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.MvsSearchFilterHandler;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBRemoteShowDependenciesAction;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * A page for the Show Dependencies wizard from an Offline Project wizard.
 */
public class ShowDependenciesWizardPageFromOfflineWizard extends
		WizardPage implements SelectionListener {

	/**
	 * The copyright notice
	 */
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp." //$NON-NLS-1$
			+ " 2005 All rights reserved.  US Government Users Restricted Rights -" //$NON-NLS-1$
			+ " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with" //$NON-NLS-1$
			+ " IBM Corp."; //$NON-NLS-1$

	/**
	 * Viewer wrapped around fTable. Its input is the DependencyStats built by the last
	 * show-dependencies run, and it stays null until createControl runs.
	 */
	CheckboxTableViewer cbtView = null;
	IBaseLabelProvider labelProvider;
	/**
	 * Height and width hints, in pixels, for the dependency table's layout data.
	 */
	protected static final int SIZING_SELECTION_WIDGET_HEIGHT = 250;
	protected static final int SIZING_SELECTION_WIDGET_WIDTH = 300;

	//  number of columns in the layout
	protected final static int COLUMNCOUNT = 2;

	// PBSyntaxUtil used to invoke remote operations
	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	/**
	 * Each of these buttons routes its clicks to widgetSelected on this page, which tells them
	 * apart by comparing the event source.
	 */
	Button selectAllButton;
	Button deselectAllButton;
	Button addToProj;
	Button showDependenciesButton;

	/**
	 * Root composite of the page; its display is also used to create the gray foreground colour
	 * for filtered rows.
	 */
	Composite control;
	Label projLabel;
	/**
	 * Copy of the main page's results, stored as a field so the background runnable can read it.
	 */
	Vector pageSelectedVector = null; // vector to store selected resources
	DependencyStats pageDependencyStats = null; // status from the last Show
												// Dependency operation

	private MultiStatus errorStatus = null;
	/**
	 * Assigned by getCheckboxTable; the header listener looks up column indexes in it.
	 */
	protected Table fTable;

	/**
	 * Restored from dialog settings in createControl and updated whenever a column header is
	 * clicked.
	 */
	protected ShowDependenciesColumnSorter sorter;
	/**
	 * Name of the section in the plug-in's dialog settings under which the sort state is saved, so
	 * it survives reopening the wizard.
	 */
	private static final String TAG_SORT_SECTION = "DependencySortState"; //$NON-NLS-1$

	/**
	 * Makes the clicked column the top sort priority, shows the matching arrow, re-sorts the rows
	 * and saves the new sort state.
	 */
	private SelectionListener headerListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			TableColumn selectedColum = (TableColumn) e.widget;
			// Determine new sort column and direction
			int column = fTable.indexOf(selectedColum);

			// The arrow on the previous top column is cleared only when the user switches columns;
			// the clicked column gets a fresh image below in either case.
			if (column != sorter.getTopPriority())
				fTable.getColumn(sorter.getTopPriority()).setImage(null);

			// The returned direction is mapped to an arrow by setTopPriorityImage.
			int direction = sorter.setTopPriority(column);

			setTopPriorityImage(selectedColum, direction);

			// Refresh the viewer and persist the sort state
			cbtView.refresh();
			// getSection returns null until the section is first saved, so the section is created
			// on first use.
			IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault()
					.getDialogSettings();
			IDialogSettings settings = workbenchSettings
					.getSection(TAG_SORT_SECTION);
			if (settings == null)
				settings = workbenchSettings.addNewSection(TAG_SORT_SECTION);
			sorter.saveState(settings);
		}
	};

	/**
	 * A direction of 1 shows the up arrow and -1 the down arrow; any other value removes the
	 * image. Each call creates a new Image from the descriptor.
	 */
	private void setTopPriorityImage(TableColumn selectedColum, int direction) {

		if (direction == 1)
			selectedColum
					.setImage(ProjectViewPlugin
							.getImageDescriptor("icons/zOS/ArrowUp.gif").createImage());//$NON-NLS-1$
		else if (direction == -1)
			selectedColum
					.setImage(ProjectViewPlugin
							.getImageDescriptor("icons/zOS/ArrowDown.gif").createImage());//$NON-NLS-1$
		else
			selectedColum.setImage(null);
	}

	/**
	 * ShowDependenciesWizardPageFromOfflineWizard constructor
	 * 
	 * @param pageName
	 */
	public ShowDependenciesWizardPageFromOfflineWizard(String pageName) {
		super(pageName);
	}

	/*
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		setTitle(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Title);

		// create a composite with standard margins and spacing
		control = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = COLUMNCOUNT;
		control.setLayout(gridLayout);

		// Create Show Dependencies button
		showDependenciesButton = new Button(control, SWT.PUSH);
		showDependenciesButton
				.setText(ProjectViewResources.ShowDependenciesButton_Text);
		showDependenciesButton.addSelectionListener(this);

		// initialize the dependency lists element to a check box table viewer
		cbtView = new CheckboxTableViewer(getCheckboxTable(control));
		// Layout data for the table, spanning both grid columns and using the size hints above.
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = SIZING_SELECTION_WIDGET_HEIGHT;
		data.widthHint = SIZING_SELECTION_WIDGET_WIDTH;
		data.horizontalSpan = 2;
		cbtView.getTable().setLayoutData(data);

		// Row selections and check clicks also reach widgetSelected. No button branch matches
		// them, but the shading pass still runs.
		cbtView.getTable().addSelectionListener(this);

		ShowDependenciesContentProviderForOfflineWizard dependenciesContentProvider = new ShowDependenciesContentProviderForOfflineWizard();

		ShowDependenciesLabelProvider dependenciesLabelProvider = new ShowDependenciesLabelProvider();

		// The content provider is given the table itself as well as being installed on the viewer.
		dependenciesContentProvider.setTable(cbtView.getTable());
		cbtView.setContentProvider(dependenciesContentProvider);
		cbtView.setLabelProvider(dependenciesLabelProvider);
		sorter = new ShowDependenciesColumnSorter();
		// The sort section may be absent on first use, in which case a null settings object is
		// passed to restoreState as is.
		IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault()
				.getDialogSettings();
		IDialogSettings settings = workbenchSettings
				.getSection(TAG_SORT_SECTION);
		sorter.restoreState(settings);

		// Retrieve top priority state from dialog tag section
		int top = sorter.getTopPriority();
		// Only the direction returned by the second setTopPriority call is used for the arrow
		// image.
		sorter.setTopPriority(top);

		// and reverse the direction (i.e., toggle), to restore it back
		int direction = sorter.setTopPriority(top);

		// Set/Restore any image arrows
		setTopPriorityImage(fTable.getColumn(top), direction);

		// The sorter is installed only after its state is restored, so the first sort uses the
		// saved priority.
		cbtView.setSorter(sorter);

		// Create "select all" and "deselect all" buttons
		Composite selectionButtonsComposite = new Composite(control, SWT.NONE);
		// Two-column row that holds the select-all and deselect-all buttons.
		GridLayout selectionButtonsGridLayout = new GridLayout();
		selectionButtonsGridLayout.numColumns = COLUMNCOUNT;
		selectionButtonsComposite.setLayout(selectionButtonsGridLayout);
		selectAllButton = new Button(selectionButtonsComposite, SWT.PUSH);
		selectAllButton
				.setText(ProjectViewResources.ShowDependenciesSelectAllButton_Text);
		selectAllButton.addSelectionListener(this);

		deselectAllButton = new Button(selectionButtonsComposite, SWT.PUSH);
		deselectAllButton
				.setText(ProjectViewResources.ShowDependenciesDeselectAllButton_Text);
		deselectAllButton.addSelectionListener(this);

		//Label for the projects
		GridData labelData = new GridData(GridData.FILL_BOTH);
		// The label spans both grid columns so it sits on its own row.
		labelData.horizontalSpan = 2;
		projLabel = new Label(control, SWT.LEFT);
		projLabel.setLayoutData(labelData);
		projLabel.setText(ProjectViewResources.ShowDependenciesAddToProjectLabel_Text);

		//Button for adding the selected elements to the logical project structure in the user's workspace
		addToProj = new Button(control, SWT.PUSH);
		addToProj.setText(ProjectViewResources.ShowDependenciesAddToProjectButton_Text);
		GridData buttonData = new GridData();
		buttonData.horizontalSpan = 2;
		addToProj.setLayoutData(buttonData);
		addToProj.addSelectionListener(this);
		addToProj.setVisible(false); // hidden

		// validatePage always returns true, so the page counts as complete from the start.
		setPageComplete(validatePage());

		// Set descriptive text for the page
		setDescription(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Description);
		// set this page control as the dialog's
		setControl(control);
	}

	/**
	 * Returns whether this page's controls currently all contain valid values.
	 * 
	 * @return <code>true</code> if all controls are valid, and
	 *         <code>false</code> if at least one is invalid
	 */
	protected boolean validatePage() {
		// No control is checked; the page is always reported valid.
		return true;
	}

	/**
	 * Retrieves the elements checked on this page.
	 * 
	 * @return the checked elements
	 */
	protected Object[] getResults() {
		// Returns whatever objects the content provider supplied for the rows that are currently
		// checked.
		return cbtView.getCheckedElements();
	}

	/**
	 * Handle the widget selection events
	 * 
	 * @param e
	 *            the selection event
	 */
	public void widgetSelected(SelectionEvent e) {

		// The source checks are separate if statements rather than an else-if chain, and the
		// shading pass at the end runs whatever the source was.
		Object source = e.getSource();

		// Assumes the hosting wizard is an OfflineProjectWizard; its shell is the parent for the
		// progress dialog.
		OfflineProjectWizard wiz = (OfflineProjectWizard) getWizard();
		Shell shell = wiz.getShell();
		if (source.equals(showDependenciesButton)) {

			// Copies the main page's checked results into a Vector, the form the remote operation
			// takes.
			Object[] selectedArray = ((OfflineProjectWizard) getWizard()).mainPage
					.getResults().toArray();

			Vector selectedVector = new Vector();
			for (int i = 0; i < selectedArray.length; i++) {
				selectedVector.addElement(selectedArray[i]);
			}

			String systemName = ""; //$NON-NLS-1$
			String resourceName = ""; //$NON-NLS-1$
			Object obj = null;
			boolean hasPropertyGroup = true;
			// The scan stops at the first subproject or resource that has no property group, and
			// obj keeps that element for the dialog.
			for (int i = 0; i < selectedVector.size(); i++) {
				if (selectedVector.elementAt(i) instanceof LZOSSubProject) {
					LZOSSubProject s = (LZOSSubProject) selectedVector
							.elementAt(i);
					if (!PropertyGroupUtilities.hasPropertyGroup(s)) {
						hasPropertyGroup = false;
						obj = s;
						break;
					}
				}
				
				if (selectedVector.elementAt(i) instanceof LZOSResource) {
					LZOSResource s = (LZOSResource) selectedVector
							.elementAt(i);
					if (!PropertyGroupUtilities.hasPropertyGroup(s)) {
						hasPropertyGroup = false;
						obj = s;
						break;
					}
				}
			}
			// Control continues to the dependency operation after this dialog closes.
			if (!hasPropertyGroup) {
				String[] labels = new String[1];
				labels[0] = IDialogConstants.OK_LABEL;
				String sysName = systemName;
				Object invalidElement = obj;
				Object[] messageArgs = { resourceName };
				PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display
						.getDefault().getActiveShell(),
						PropertyUIResources.MissingPropertyGroupTitle, null,
						NLS
							.bind(
								PropertyUIResources.NoPropertyGroupAssociated_Message,
								messageArgs), MessageDialog.ERROR, labels,
						2, sysName,
						invalidElement);
				messageDialog.open();

			}

			// A fresh stats object is stored in fields so the anonymous runnable can fill it in.
			DependencyStats ds = new DependencyStats();
			this.pageDependencyStats = ds;
			this.pageSelectedVector = selectedVector;

			// errorStatus is reset at the start of each run so errors from an earlier run are not
			// shown again.
			IRunnableWithProgress op = new IRunnableWithProgress() {

				public void run(IProgressMonitor monitor) {
					try {
						errorStatus = null;
						fSyntaxUtil
								.invokeOperationForRemoteShowDependencies(
										pageDependencyStats,
										pageSelectedVector, monitor);
					} catch (CoreException ce) {
						// CoreExceptions are collected into errorStatus, which is shown only after
						// the progress dialog returns.
						recordError(ce);
						ce.printStackTrace();
					}

				}

			};

			try {
				// Runs the operation forked and cancelable; this call blocks until the operation
				// ends. Any exception thrown here is only printed, and the stats are still used
				// afterwards.
				new ProgressMonitorDialog(shell).run(true, true, op);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Reads the stats back from the field that the runnable used.
			ds = pageDependencyStats;
			Vector pkgVector = new Vector();
			pkgVector = ds.getDependencyPackages();
			// Setting the input makes the content provider fill the table from the stats.
			cbtView.setInput(ds); // THIS SETS THE "Contents"

			// The wizard keeps the stats; the add-to-project branch and
			// updateTreeViewWithDependencies read them back from it.
			wiz.setDependencyStats(ds); // pass the dependency stats to the wizard
			ds.displayAnyDependencyErrors(shell);
			// The error dialog opens only when at least one CoreException was recorded during the
			// run.
			if (errorStatus != null) {
				ErrorDialog.openError(((OfflineProjectWizard) getWizard())
						.getShell(), PBRemoteShowDependenciesAction
						.getSyntaxProblemsTitle(), null, errorStatus);
			}
		}// end of showDependencies button handling


		//**The "Add Other Resources to Project" button was clicked**
		if (source.equals(addToProj)) {
			// Runs the package-based update first, then the string-based pass below.
			updateTreeViewWithDependencies();
			Object[] selectedInCBTViewArray = getResults();
			DependencyStats ds = wiz.getDependencyStats();
			Vector sDependencyVector = ds.getDependenciesInWorkspaceAsString();
			Vector pDependencyVector = ds.getDependenciesInWorkspaceAsResource();
			String s = ""; //$NON-NLS-1$
			ILogicalResource lResource = null;
			ILogicalProject currProject = null;

			// currProject ends as the last selected element that casts to ILogicalProject. Failed
			// casts are printed and skipped, and it stays null if no element casts.
			Iterator it = wiz.fCurrentSelection.iterator();
			while (it.hasNext()) {
				try {
					currProject = (ILogicalProject) it.next();
				} catch (ClassCastException ex) {
					ex.printStackTrace();
				}
			}

			// tempv starts with the main page's current results, so those items keep their check
			// marks when the new set is applied.
			List mainPageResults = wiz.mainPage.getResults();
			Vector tempv = new Vector();

			it = mainPageResults.iterator();
			while (it.hasNext()) {
				Object obj = (Object) it.next();
				tempv.addElement(obj);
			}

			wiz.mainPage.getTree().checkMatching(tempv);

			// A single factory, chosen by the project's system resource type, is used for every
			// checked row.
			ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin
			.getLogicalResourceFactory(currProject.getSystemResourceType());
			
			// Each checked string is matched case-insensitively against the workspace dependency
			// strings, and the resource vector at the same index supplies the physical resource.
			// For example, a match at index 3 takes element 3, and a later match overwrites an
			// earlier one. With no match, pResource stays null.
			for (int i = 0; i < selectedInCBTViewArray.length; i++) {
				s = (String) selectedInCBTViewArray[i];
				IPhysicalResource pResource = null;
				for (int j=0; j<sDependencyVector.size(); j++) {
					String depString = (String) sDependencyVector.elementAt(j);
					if (s.equalsIgnoreCase( depString)) {
						pResource = (IPhysicalResource) pDependencyVector.elementAt(j);
					}
				}

				try {
					// Each created logical resource is added to tempv; a failure is logged with
					// the resource name, or "(null)" when there is none.
					lResource = lResourceFactory.getLogicalResource(currProject, pResource);
					tempv.addElement(lResource);
				} catch (OperationFailedException oe) {
					String resName = pResource == null ? "(null)" : pResource.getName(); //$NON-NLS-1$
					LogUtil.log(IStatus.ERROR,
							NLS.bind("ShowDependenciesWizardPageFromOfflineWizard#widgetSelected: Failed to create logical resource for {0}. Parent subproject is {1}", //$NON-NLS-1$
									resName, currProject.getName()),
							"com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
				}
				}

				wiz.mainPage.getTree().getLogicalProjectTreeCompositeTree();
				// Applies the accumulated check marks to the main page's tree, then redraws it.
				wiz.mainPage.getTree().setResourcesToCheckMark(tempv);

				wiz.mainPage.refreshTree();
				mainPageResults.iterator();
			}

		// Select all and deselect all are followed by the shading pass, which unchecks again any
		// row outside the filters.
		if (source.equals(selectAllButton))
			cbtView.setAllChecked(true);

		if (source.equals(deselectAllButton))
			cbtView.setAllChecked(false);

		// Reapplies the gray-out and uncheck rules after every selection event.
		doShadingLogicAndCheckMarkingLogic();

	}

	public void widgetDefaultSelected(SelectionEvent e) {

		Object source = e.getSource();

		if (source.equals(showDependenciesButton)) { // **THE SHOW DEPENDENCIES
			// BUTTON WAS CLICKED ON THE
			// TOP OF THE CBTView**
		}

	}


	/**
	 * Turns each checked DependencyPackage into a logical resource under the package's own
	 * subproject and adds it to the main page's results. It then sets those check marks on the
	 * main page's tree and refreshes it. Nothing happens until a show-dependencies run has given
	 * the wizard its stats.
	 */
	public void updateTreeViewWithDependencies() {

		OfflineProjectWizard wiz = (OfflineProjectWizard) getWizard();
		Object[] selectedInCBTViewArray = getResults();

		DependencyStats ds = wiz.getDependencyStats();

		if (ds != null) {
			Vector sDependencyVector = ds
			.getDependenciesInWorkspaceAsString();
			Vector pDependencyVector = ds
			.getDependenciesInWorkspaceAsResource();

			DependencyPackage dp = null;

			ILogicalResource lResource = null;

			IContainer currentSubProject = null;

			IPhysicalResource pResource = null;


			ILogicalProject project = null;
			Iterator it = wiz.fCurrentSelection.iterator();
			while (it.hasNext()) {
				try {
					project = (ILogicalProject) it.next();
				} catch (ClassCastException ex) {
					ex.printStackTrace();
				}
			}

			// Seeds tempv with the current main page results so existing check marks are kept.
			List mainPageResults = wiz.mainPage.getResults();
			Vector tempv = new Vector();

			it = mainPageResults.iterator();
			while (it.hasNext()) {
				Object obj = (Object) it.next();
				tempv.addElement(obj);
			}

			for (int i = 0; i < selectedInCBTViewArray.length; i++) {
				// Each checked row must be a DependencyPackage; the factory is looked up per
				// package from its subproject's system resource type.
				dp = (DependencyPackage) selectedInCBTViewArray[i];
				pResource = dp.getDependencyFilePhysicalResource();
				currentSubProject = dp.getDependencyFileSubProject();

				ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin
				.getLogicalResourceFactory(currentSubProject.getSystemResourceType());
				try {						
					// The container is cast to ILogicalSubProject to act as the parent of the new
					// logical resource.
					lResource = lResourceFactory.getLogicalResource((ILogicalSubProject) currentSubProject, pResource);
					tempv.addElement(lResource);
				} catch (OperationFailedException oe) {
					// Null guards keep the log message from failing when either the resource or
					// the subproject is missing.
					String resName = pResource == null ? "(null)" : pResource.getName(); //$NON-NLS-1$
					String projName = currentSubProject == null ? "(null)" : currentSubProject.getName(); //$NON-NLS-1$
					LogUtil.log(IStatus.ERROR,
							NLS.bind("ShowDependenciesWizardPageFromOfflineWizard#updateTreeViewWithDependencies: Failed to create logical resource for {0}. Parent subproject is {1}", //$NON-NLS-1$
									resName, projName),
							"com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
				}
			}

			wiz.mainPage.getTree().setResourcesToCheckMark(tempv);

			wiz.mainPage.refreshTree();
		}
	}

	/**
	 * Clears the page message, then takes the last logical project in the wizard's selection, its
	 * first subproject and that subproject's first system. It builds an MVS search filter handler
	 * from the system's filter strings. Each member row whose data set part fails the filter is
	 * grayed, coloured gray and unchecked, and the page message is set.
	 */
	protected void doShadingLogicAndCheckMarkingLogic() {
		setMessage(null);
		TableItem[] children = cbtView.getTable().getItems();
		new ArrayList(children.length);
		OfflineProjectWizard myWiz = (OfflineProjectWizard) getWizard();

		IOSImage systemImage;
		ILogicalProject currProject = null;
		for (Iterator it = myWiz.fCurrentSelection.iterator(); it.hasNext();) {
			try {
				currProject = (ILogicalProject) it.next();
			} catch (ClassCastException ex) {
				ex.printStackTrace();
			}
		}

		// Assumes the selected project is a z/OS logical project.
		LZOSProject proj = (LZOSProject) currProject;
		String projectName = proj.getName();

		// Only the first subproject of the project is used
		ILogicalSubProject subProj = (ILogicalSubProject) proj.getChildren()
				.get(0);
		// When the subproject reports no systems, the problem is logged and the pass below is
		// skipped.
		IOSImage[] systems = subProj.getSystems();
		if (systems != null)
			systemImage = systems[0];
		else {
			LogUtil
			.log(
					4,
					"ShowDependenciesWizardPageFromOfflineWizard#doShadingLogicAndCheckMarkingLogic() -- system is null.", //$NON-NLS-1$
					"com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
			systemImage = null; // added in case system is null
		}

		// Without a system no filter applies, so no row is grayed and the message stays cleared.
		if (systemImage != null) {
			String systemName = systemImage.getName();
			Vector vFilterString;

			// The system's filter strings are copied into an array, the form the filter handler's
			// constructor takes.
			vFilterString = PBResourceMvsUtils
					.getFilterStringListVectorFromSystem(systemName);

			String[] filterStringArray = new String[vFilterString.size()];

			for (int i = 0; i < vFilterString.size(); i++) {
				filterStringArray[i] = (String) vFilterString.elementAt(i);
			}

			MvsSearchFilterHandler searchHandler = new MvsSearchFilterHandler(
					false, filterStringArray, false);

			for (int i = 0; i < children.length; i++) {
				TableItem item = children[i];

				// Only rows whose data is a String are tested; any other row is left as it is.
				if (item.getData() instanceof String) {
					String s = (String) children[i].getData();
					// If it's a member, strip the member stuff out
					int parenInString = s.indexOf("("); //$NON-NLS-1$
					// Rows without a parenthesis are never grayed.
					if (parenInString > -1) {
						s = s.substring(0, parenInString);

						boolean enableCheckBoxInTableViewer = searchHandler
								.doesFilePatternMatch(s);
						if (!enableCheckBoxInTableViewer) {
							item.setGrayed(true);

							Display display = control.getDisplay();

							// Builds a mid-gray foreground colour (RGB 150, 150, 150) for each row
							// that fails the filter.
							Color c = new Color(display, 150, 150, 150);

							item.setGrayed(true);
							item.setForeground(c);
							item.setChecked(false);
							// Set once any row is out of the filters; the setMessage(null) at the
							// top of the pass clears it before each pass.
							setMessage(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_ItemsOutOfFilter);

						}
					}
				}
			}
		}
	}
	
	
	/**
	 * The first error creates the MultiStatus with the syntax-problems message. Every error's
	 * status, including the first, is then merged in, so errors from one run accumulate.
	 */
	private void recordError(CoreException error) {
		if (errorStatus == null) {
			errorStatus = new MultiStatus(
					"org.eclipse.ui.ide", //$NON-NLS-1$
					IStatus.ERROR,
					PBRemoteShowDependenciesAction
							.getSyntaxProblemsMessage(), error);
		}
		errorStatus.merge(error.getStatus());
	}

	
	
	/**
	 * Creates the checkbox table that lists the dependencies. The table uses
	 * checkboxes for selection rather than highlighting and has two sortable
	 * columns.
	 * 
	 * @param parent
	 *            the parent composite to contain the table
	 * @return the table control
	 */
	protected Table getCheckboxTable(Composite parent) {
		// Inner composite with zero margins, spanning both columns of the parent grid.
		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = COLUMNCOUNT;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = COLUMNCOUNT;
		innerParent.setLayoutData(gd);

		// SWT.CHECK gives each row a checkbox; MULTI and FULL_SELECTION allow multi-row, whole-row
		// selection.
		fTable = new Table(innerParent, SWT.MULTI | SWT.BORDER
				| SWT.FULL_SELECTION | SWT.CHECK);
		GridData data = new GridData(GridData.FILL_BOTH);
		fTable.setLayoutData(data);
		fTable.setHeaderVisible(true);
		
		fTable.setLinesVisible(true);
		TableLayout tableLayout = new TableLayout();
		fTable.setLayout(tableLayout);
		
				// Attaches a context help id to the table.
				PlatformUI.getWorkbench().getHelpSystem().setHelp(
				fTable, "com.ibm.etools.zoside.infopop.showdep0003"); //$NON-NLS-1$

		// Both columns share headerListener, so their indexes 0 and 1 are the sort columns given
		// to the sorter.
		TableColumn column1 = new TableColumn(fTable, SWT.NONE);
		column1.setText(ProjectViewResources.ShowDependenciesWizardPage_Column1);
		column1.setWidth(300);
		column1.addSelectionListener(headerListener);

		TableColumn column2 = new TableColumn(fTable, SWT.NONE);
		column2.setText(ProjectViewResources.ShowDependenciesWizardPage_Column2);
		column2.setWidth(150);
		column2.addSelectionListener(headerListener);

		return fTable;
	}
}
