/*
 * Runs a dependency scan on the items checked on the wizard's main page, lists the dependencies
 * found in a sortable checkbox table, and pushes the checked ones back into the main page's tree
 * as check-marked logical resources. Every button and the table itself report to this class's
 * widgetSelected, which dispatches on the event source and, unless it returns early, ends by
 * graying and unchecking rows whose data set falls outside the filter strings of the current
 * project's system. The scan runs under a progress dialog, and its DependencyStats becomes the
 * table input and is handed to the wizard, where updateTreeViewWithDependencies later reads it.
 * Column sort order lives in a sorter whose state is saved to and restored from the plugin's
 * dialog settings.
 */
package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.MvsSearchFilterHandler;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBRemoteShowDependenciesAction;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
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
 * Acts as the selection listener for its own buttons and table, so every widget event arrives at
 * widgetSelected or widgetDefaultSelected below.
 */
public class OfflineProjectShowDependenciesWizardPage extends WizardPage implements SelectionListener {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * Stays null until createControl runs, so no method that touches the table may be called
     * before the control exists.
     */
    CheckboxTableViewer cbtView = null;
    IBaseLabelProvider labelProvider;

    /**
     * Height and width hints, in pixels, for the checkbox table's grid cell.
     */
    protected final static int SIZING_SELECTION_WIDGET_HEIGHT = 250;
    protected final static int SIZING_SELECTION_WIDGET_WIDTH = 300;
    protected final static int COLUMNCOUNT = 2;

    /**
     * Performs the remote dependency scan inside the progress runnable.
     */
    protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();

    Button selectAllButton;
    Button deselectAllButton;

    Button addToProj;
    Button showDependenciesButton;
    Composite control;
    Label projLabel;

    /**
     * The Show Dependencies branch sets both fields before the runnable reads them, and the scan
     * fills pageDependencyStats in place.
     */
    Vector<Object> pageSelectedVector = null;
    DependencyStats pageDependencyStats = null;

    /**
     * Reset to null at the start of each scan, built up by recordError, and shown in an error
     * dialog once the progress dialog closes.
     */
    private MultiStatus errorStatus = null;

    /**
     * A reference to the table control we are using.
     */
    protected Table fTable;

    /**
     * column sorter that manages multiple sort "priorities".
     */
    protected OfflineShowDependenciesColumnSorter sorter;

    /**
     * Tag for dialog settings memento for column sort order.
     */
    private static final String TAG_SORT_SECTION = "DependencySortState";

    /**
     * Handles clicks on either column header by making that column the top sort priority,
     * redrawing its arrow, re-sorting, and persisting the sorter state.
     */
    private SelectionListener headerListener = new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
            // Set the directional images appropriately.
            TableColumn selectedColum = (TableColumn) e.widget;
            int column = fTable.indexOf(selectedColum);
            // The old arrow is cleared only when the sort moves to a different column, because the
            // new column's image is overwritten just below.
            if (column != sorter.getTopPriority()) {
                // remove image from old sort column
                fTable.getColumn(sorter.getTopPriority()).setImage(null);
            }
            // The returned direction drives setTopPriorityImage: 1 shows the up arrow, -1 the down
            // arrow, and any other value shows none.
            int direction = sorter.setTopPriority(column); // toggles sort order for this column
            setTopPriorityImage(selectedColum, direction);

            // The refresh makes the viewer re-sort its rows with the sorter's new priority.
            cbtView.refresh();

            // save sorter state between sessions using dialog settings
            IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault().getDialogSettings();
            IDialogSettings settings = workbenchSettings.getSection(TAG_SORT_SECTION);
            // The section does not exist until the first save, so it is created on demand.
            if (settings == null) {
                settings = workbenchSettings.addNewSection(TAG_SORT_SECTION);
            }
            sorter.saveState(settings);
        }
    };

    /**
     * Sets the image for the top column of the viewer.
     * The image for direction can be either an arrow that points up or down.
     * @param selectedColum the column
     * @param direction 1 for ascending, -1 for descending, anything else for no image
     */

    private void setTopPriorityImage(TableColumn selectedColum, int direction) {
        if (direction == 1) {
            selectedColum.setImage(ProjectViewPlugin.getImageDescriptor("icons/zOS/ArrowUp.gif").createImage()); //$NON-NLS-1$
        } else if (direction == -1) {
            selectedColum.setImage(ProjectViewPlugin.getImageDescriptor("icons/zOS/ArrowDown.gif").createImage());         } //$NON-NLS-1$
        else
            selectedColum.setImage(null);
    }

    /**
     * Constructor for OfflineProjectShowDependenciesWizardPage.
     *
     * @param pageName
     */
    public OfflineProjectShowDependenciesWizardPage(String pageName) {
        super(pageName);
    }

    /**
     * Create the wizards control.
     * @param parent org.eclipse.swt.widgets.Composite
     */
    public void createControl(Composite parent) {

        setTitle(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Title);

        // Create control and set layout
        control = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        // Two grid columns, with the table, the label and the Add to Project button each spanning
        // both.
        gridLayout.numColumns = 2;
        control.setLayout(gridLayout);

        // Show Dependencies button
        showDependenciesButton = new Button(control, SWT.PUSH);
        showDependenciesButton.setText(ProjectViewResources.ShowDependenciesButton_Text);
        showDependenciesButton.addSelectionListener(this);

        // build and lay out the checkbox table
        cbtView = new CheckboxTableViewer(getCheckboxTable(control));
        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = SIZING_SELECTION_WIDGET_HEIGHT;
        data.widthHint = SIZING_SELECTION_WIDGET_WIDTH;
        data.horizontalSpan = 2;
        cbtView.getTable().setLayoutData(data);
        // Because the table reports to this page too, checking or selecting a row reruns the
        // shading logic at the end of widgetSelected.
        cbtView.getTable().addSelectionListener(this);

        OfflineShowDependenciesContentProvider dependenciesContentProvider = new OfflineShowDependenciesContentProvider();
        OfflineShowDependenciesLabelProvider dependenciesLabelProvider = new OfflineShowDependenciesLabelProvider();

        // At this point set the table viewer for the content provider
        dependenciesContentProvider.setTable(cbtView.getTable());

        // The content provider receives the table before it is installed on the viewer.
        cbtView.setContentProvider(dependenciesContentProvider);
        cbtView.setLabelProvider(dependenciesLabelProvider);

        sorter = new OfflineShowDependenciesColumnSorter();
        // restore column sort order which was in effect during last session
        IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault().getDialogSettings();
        IDialogSettings settings = workbenchSettings.getSection(TAG_SORT_SECTION);
        // The section is null when no sort has been saved yet, and it is passed to restoreState as
        // is.
        sorter.restoreState(settings);
        // update the images on the column headers which reflect sort order
        int top = sorter.getTopPriority();
        // update dir indicator for the top priority sort direction
        sorter.setTopPriority(top);
        // The direction returned by this second call decides which arrow the top column shows at
        // start-up.
        int direction = sorter.setTopPriority(top); // toggles sort order for this column
        setTopPriorityImage(fTable.getColumn(top), direction);

        // The sorter is installed only after its saved state has been restored.
        cbtView.setSorter(sorter);

        // Set up the select/deselect all buttons
        // Create control and set layout
        Composite selectionButtonsComposite = new Composite(control, SWT.NONE);
        GridLayout selectionButtonsGridLayout = new GridLayout();
        selectionButtonsGridLayout.numColumns = 2;
        selectionButtonsComposite.setLayout(selectionButtonsGridLayout);

        selectAllButton = new Button(selectionButtonsComposite, SWT.PUSH);
        selectAllButton.setText(ProjectViewResources.ShowDependenciesSelectAllButton_Text);
        selectAllButton.addSelectionListener(this);

        deselectAllButton = new Button(selectionButtonsComposite, SWT.PUSH);
        deselectAllButton.setText(ProjectViewResources.ShowDependenciesDeselectAllButton_Text);
        deselectAllButton.addSelectionListener(this);

        // Add to Project label and (hidden) button
        GridData labelData = new GridData(GridData.FILL_BOTH);
        labelData.horizontalSpan = 2;

        projLabel = new Label(control, SWT.LEFT);
        projLabel.setLayoutData(labelData);
        projLabel.setText(ProjectViewResources.ShowDependenciesAddToProjectLabel_Text);

        // The button sits in the layout and keeps its listener but is hidden, so its branch in
        // widgetSelected runs only if something makes it visible.
        addToProj = new Button(control, SWT.PUSH);
        addToProj.setText(ProjectViewResources.ShowDependenciesAddToProjectButton_Text);

        GridData buttonData = new GridData();
        buttonData.horizontalSpan = 2;
        addToProj.setLayoutData(buttonData);
        addToProj.addSelectionListener(this);
        addToProj.setVisible(false);

        // validatePage always returns true, so the page counts as complete from the moment it is
        // created.
        setPageComplete(validatePage());
        setDescription(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Description);
        setControl(control);
    }

    /**
     * Return whether or not the page is complete.
     */
    protected boolean validatePage() {
        return true;
    }

    /**
     * Get the results selected from the page.
     * @return the checked elements
     */
    protected Object[] getResults() {
        // Returns whatever the content provider supplied for the checked rows;
        // updateTreeViewWithDependencies treats these as DependencyPackage objects.
        return cbtView.getCheckedElements();
    }

    /**
     * Dispatches by event source: Show Dependencies scans, Add to Project copies results into the
     * main tree, and Select All or Deselect All toggle every row. Each branch is tested
     * separately, and unless the property-group check returns early, the shading pass always runs
     * afterwards.
     */
    public void widgetSelected(SelectionEvent e) {
        Object source = e.getSource();
        // The page assumes its wizard is an OfflineProjectWizard and reads that wizard's main page
        // and current selection.
        OfflineProjectWizard wiz = (OfflineProjectWizard) getWizard();
        Shell shell = wiz.getShell();
        // If the selection was the Show Dependencies button
        if (source.equals(showDependenciesButton)) {
            System.out.println("Show Dependencies button pressed"); //$NON-NLS-1$

            // The items checked on the main page are copied into a Vector, which becomes the
            // scan's input.
            Object[] selectedArray = wiz.mainPage.getResults().toArray();
            Vector<Object> selectedVector = new Vector<Object>();
            for (int i = 0; i < selectedArray.length; i++) {
                System.out.println("Selected " + selectedArray[i].toString()); //$NON-NLS-1$
                selectedVector.addElement(selectedArray[i]);

            }

            DependencyStats ds = new DependencyStats();
            pageDependencyStats = ds;
            pageSelectedVector = selectedVector;
            // Only LZOSSubProject elements are checked for a property group, and the loop stops at
            // the first subproject that lacks one.
            boolean hasPropertyGroup = false;
            String errMessage = "";
            //Check to be sure the property group has been associated for each sub-project selected.
            Iterator<Object> iterator = selectedVector.iterator();
            while (iterator.hasNext()) {

                Object obj = iterator.next();
                if (!(obj instanceof LZOSSubProject))
                    continue;

                // Example: with [subA with a group, subB without], the flag becomes true for subA,
                // then false for subB, and the loop breaks with subB's name bound into errMessage.
                if (!PropertyGroupUtilities.hasPropertyGroup((LZOSSubProject) obj)) {
                    hasPropertyGroup = false;
                    errMessage = NLS.bind(UIActionsResources.ShowDependencies_operationTitle, new Object[] { ((LZOSSubProject) obj)
                            .getName() });
                    break;
                } else
                    hasPropertyGroup = true;
            }

            // If we don't have it OK to continue, return
            if (!hasPropertyGroup) {
                MessageDialog.openError(Display.getDefault().getActiveShell(), PBRemoteShowDependenciesAction.getSyntaxProblemsTitle(), errMessage
                        + "\n\n" + PropertyUIResources.NoPropertyGroupAssociated_Message);
                return;
            }

            // The scan runs inside this runnable, so any CoreException is collected into
            // errorStatus rather than thrown into the dialog.
            IRunnableWithProgress op = new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) {
                    try {
                        // Clearing errorStatus first means a previous scan's errors are never
                        // shown again.
                        errorStatus = null;
                        fSyntaxUtil.invokeOperationForRemoteShowDependencies(pageDependencyStats, pageSelectedVector, monitor);
                    } catch (CoreException ce) {
                        recordError(ce);
                        ce.printStackTrace();
                    }
                }
            };

            try {
                // Forked and cancelable, so the runnable runs off the UI thread. A failure or
                // cancel surfacing from run is only printed, and execution carries on to fill the
                // table.
                new ProgressMonitorDialog(shell).run(true, true, op);
            } catch (Exception e3) {
                e3.printStackTrace();
            }


            // The table and the wizard receive the stats object even when the scan failed or was
            // cancelled, so they show whatever it holds.
            ds = pageDependencyStats;
            Vector<Object> copyList = new Vector<Object>();
            copyList = ds.getDependencyPackages();

            cbtView.setInput(ds);
            // The wizard keeps the stats for updateTreeViewWithDependencies and for the Add to
            // Project branch.
            wiz.setDependencyStats(ds);
            ds.displayAnyDependencyErrors(shell);
            if (errorStatus != null)
                ErrorDialog.openError(((OfflineProjectWizard) getWizard()).getShell(), PBRemoteShowDependenciesAction
                        .getSyntaxProblemsTitle(), null, // no special message
                        errorStatus);
        }

        // Pushes the checked dependencies into the tree through updateTreeViewWithDependencies,
        // then makes a second pass that matches checked rows by name against the wizard's stats.
        if (source.equals(addToProj)) {
            updateTreeViewWithDependencies();

            System.out.println("Add To Project button pressed"); //$NON-NLS-1$
            Object[] selectedInCBTViewArray = getResults();
            DependencyStats ds = wiz.getDependencyStats();
            Vector<?> sDependencyVector = ds.getDependenciesInWorkspaceAsString();
            Vector<?> pDependencyVector = ds.getDependenciesInWorkspaceAsResource();

            LogicalResourceFactory lResourceFactory = LogicalResourceFactory.eINSTANCE;
            ILogicalResource lResource = null;

            ILogicalProject currProject = null;
            Iterator<?> lpIterator = null;

            // After the loop, currProject holds the last element that cast successfully. An
            // element that fails the cast is printed and leaves the previous value in place.
            lpIterator = wiz.fCurrentSelection.iterator();
            while (lpIterator.hasNext()) {
                try {
                    currProject = (ILogicalProject) lpIterator.next();
                } catch (ClassCastException e2) {
                    e2.printStackTrace();
                }
            }

            //get set of ILogicalResources
            List<?> mainPageResults = wiz.mainPage.getResults();
            Vector<Object> tempv = new Vector<Object>();
            lpIterator = mainPageResults.iterator();
            while (lpIterator.hasNext()) {
                tempv.addElement(lpIterator.next());
            }

            // The main tree is matched against the main page's own results before any dependency
            // resources are added to tempv.
            wiz.mainPage.getTree().checkMatching(tempv);

            for (int i = 0; i < selectedInCBTViewArray.length; i++) {
                String s = (String) selectedInCBTViewArray[i];
                IPhysicalResource pResource = null;
                // The string and resource vectors are read as parallel lists, so the j-th string
                // names the j-th resource. Matching ignores case, the last match wins, and
                // pResource stays null when nothing matches.
                for (int j = 0; j < sDependencyVector.size(); j++) {
                    String depString = (String) sDependencyVector.elementAt(j);
                    if (s.equalsIgnoreCase(depString))
                        pResource = (IPhysicalResource) pDependencyVector.elementAt(j);
                }
                try {
                    // The logical resource is built under currProject, and a failure is logged and
                    // that row skipped without stopping the loop.
                    lResource = lResourceFactory.getLogicalResource(currProject, pResource);
                    tempv.addElement(lResource);
                } catch (OperationFailedException oe) {
                    String resName = ((pResource == null) ? "(null)" : pResource.getName());
                    LogUtil.log(IStatus.ERROR, NLS.bind(
                            "ShowDependenciesWizardPageFromOfflineWizard#widgetSelected: Failed to create logical resource for {0}. Parent subproject is {1}", resName, currProject.getName()), //$NON-NLS-1$
                            "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
                }
            }

            // tempv now holds the main page's results plus each dependency resource that was
            // created, and the tree checks exactly these.
            wiz.mainPage.getTree().setResourcesToCheckMark(tempv);
            wiz.mainPage.refreshTree();
        }

        if (source.equals(selectAllButton)) {
            // Rows outside the filter are unchecked again by the shading pass that follows, so
            // Select All never leaves them checked.
            cbtView.setAllChecked(true);

        }

        if (source.equals(deselectAllButton)) {
            cbtView.setAllChecked(false);

        }

        //call logic to shade in CheckboxTableViewer based on exclusion and inclusion filters
        doShadingLogicAndCheckMarkingLogic();
    }

    /**
     * Default selection, such as pressing Enter, only logs for the Show Dependencies button and
     * takes no other action.
     */
    public void widgetDefaultSelected(SelectionEvent e) {
        Object source = e.getSource();

        if (source.equals(showDependenciesButton)) {
            System.out.println("Show Dependencies button pressed"); //$NON-NLS-1$
        }
    }

    /**
     * Adds each checked DependencyPackage to the main page's tree as a logical resource under that
     * package's own subproject, together with the items already selected there, then refreshes the
     * tree.
     */
    public void updateTreeViewWithDependencies() {
        OfflineProjectWizard wiz = (OfflineProjectWizard) getWizard();

        Object[] selectedInCBTViewArray = getResults();

        DependencyStats ds = wiz.getDependencyStats();
        // Does nothing until a scan has given the wizard its stats.
        if (ds == null)
            return;

        LogicalResourceFactory lResourceFactory = LogicalResourceFactory.eINSTANCE;
        ILogicalResource lResource = null;

        ILogicalProject currProject = null;
        Iterator<?> lpIterator = null;

        // The project is taken from the wizard's selection the same way as in widgetSelected, but
        // it is not used below.
        lpIterator = wiz.fCurrentSelection.iterator();
        while (lpIterator.hasNext()) {
            try {
                currProject = (ILogicalProject) lpIterator.next();
            } catch (ClassCastException e2) {
                e2.printStackTrace();
            }
        }

        //get set of ILogicalResources
        List<?> mainPageResults = wiz.mainPage.getResults();
        Vector<Object> tempv = new Vector<Object>();
        lpIterator = mainPageResults.iterator();
        while (lpIterator.hasNext()) {
            tempv.addElement(lpIterator.next());
        }

        for (int i = 0; i < selectedInCBTViewArray.length; i++) {
            DependencyPackage dp = (DependencyPackage) selectedInCBTViewArray[i];
            IPhysicalResource pResource = dp.getDependencyFilePhysicalResource();

            // Unlike the Add to Project branch, each resource is parented by the subproject
            // recorded in its own dependency package.
            ILogicalSubProject currentSubProject = (ILogicalSubProject) dp.getDependencyFileSubProject();

            try {
                // A failed creation is logged with "(null)" standing in for any missing name, and
                // the loop moves on to the next package.
                lResource = lResourceFactory.getLogicalResource(currentSubProject, pResource);
                tempv.addElement(lResource);
            } catch (OperationFailedException oe) {
                String resName = ((pResource == null) ? "(null)" : pResource.getName()); //$NON-NLS-1$
                String projName = ((currentSubProject == null) ? "(null)" : currentSubProject.getName()); //$NON-NLS-1$
                LogUtil
                        .log(
                                IStatus.ERROR,
                                NLS
                                        .bind(
                                                "ShowDependenciesWizardPageFromOfflineWizard#updateTreeViewWithDependencies: Failed to create logical resource for {0}. Parent subproject is {1}", resName, projName), //$NON-NLS-1$
                                "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
            }
        }

        // This replaces the tree's check marks with the main page's results plus the newly created
        // resources.
        wiz.mainPage.getTree().setResourcesToCheckMark(tempv);
        wiz.mainPage.refreshTree();
    }

    /**
     * Grays out and unchecks the dependencies that do not match the
     * filter strings of the current project's system.
     */
    protected void doShadingLogicAndCheckMarkingLogic() {
        // Any previous out-of-filter message is cleared, so the message reappears only if this
        // pass grays a row.
        setMessage(null);
        //get a filter
        TableItem[] children = cbtView.getTable().getItems();
        OfflineProjectWizard myWiz = (OfflineProjectWizard) getWizard();

        ILogicalProject currProject = null;
        Iterator<?> lpIterator = null;

        lpIterator = myWiz.fCurrentSelection.iterator();
        while (lpIterator.hasNext()) {
            try {
                currProject = (ILogicalProject) lpIterator.next();
            } catch (ClassCastException e2) {
                e2.printStackTrace();
            }
        }

        // The project's first child is taken as the subproject, and its first system supplies the
        // filter strings.
        LZOSProject proj = ((LZOSProject) currProject);
        ILogicalSubProject subProj = ((ILogicalSubProject) proj.getChildren().get(0));

        IOSImage systems[] = subProj.getSystems();
        IOSImage systemImage;
        // A null systems array is logged and shading is skipped, leaving every row as it was.
        if (systems != null)
            systemImage = systems[0];
        else {
            systemImage = null;
            LogUtil.log(
                    IStatus.ERROR,
                    "ShowDependenciesWizardPageFromOfflineWizard#doShadingLogicAndCheckMarkingLogic() -- system is null.", "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (systemImage != null) {
            String systemName = systemImage.getName();
            // The system's filter strings are copied into an array to build the pattern matcher.
            Vector<?> vFilterString = PBResourceMvsUtils.getFilterStringListVectorFromSystem(systemName);
            String filterStringArray[] = new String[vFilterString.size()];
            for (int i = 0; i < vFilterString.size(); i++) {
                filterStringArray[i] = (String) vFilterString.elementAt(i);
            }
            MvsSearchFilterHandler searchHandler = new MvsSearchFilterHandler(false, filterStringArray, false);
            for (int i = 0; i < children.length; i++) {
                TableItem item = children[i];

                String s = null;
                // Only rows whose data is a DependencyPackage are tested, and the others are left
                // untouched.
                if (item.getData() instanceof DependencyPackage) {
                    DependencyPackage dp = (DependencyPackage) item.getData();

                    s = dp.getDependencyFileInWorkspaceAsString();
                }

                if (s != null) {
                    // Only the part before the first parenthesis is matched, for example
                    // "USER.SRC.COBOL(PROG1)" becomes "USER.SRC.COBOL". A string with no
                    // parenthesis is never grayed.
                    int parenInString = s.indexOf("("); //$NON-NLS-1$
                    if (parenInString > -1) {
                        s = s.substring(0, parenInString);
                        System.out.println("doShadingLogic ==>" + s); //$NON-NLS-1$
                        boolean enableCheckBoxInTableViewer = searchHandler.doesFilePatternMatch(s);
                        if (!enableCheckBoxInTableViewer) {
                            // A row that does not match is grayed, drawn in RGB 150,150,150,
                            // unchecked, and the page message is set to warn that some items fall
                            // outside the filter.
                            item.setGrayed(true);
                            Display display = control.getDisplay();
                            Color c = new Color(display, 150, 150, 150);
                            item.setGrayed(true);
                            item.setForeground(c);
                            item.setChecked(false);
                            setMessage(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_ItemsOutOfFilter);
                        }
                    }
                }
            }
        }
    }

    //Convenience function for recording remote syntax check error messages
    private void recordError(CoreException error) {
        // The first error creates the MultiStatus with that exception attached, and every error,
        // including the first, is merged in as a child status.
        if (errorStatus == null)
            errorStatus = new MultiStatus("com.ibm.ftt.ui.views.project.navigator", IStatus.ERROR, PBRemoteShowDependenciesAction.getSyntaxProblemsMessage(), //$NON-NLS-1$
                    error);

        errorStatus.merge(error.getStatus());
    }

    /**
     * Return the checkbox table to be shown in this page.
     */
    protected Table getCheckboxTable(Composite parent) {
        // Create a parent composite for the table
        Composite innerParent = new Composite(parent, SWT.NONE);
        // An inner composite with zero margins holds the table and spans both columns of the
        // page's grid.
        GridLayout innerLayout = new GridLayout();
        innerLayout.numColumns = 2;
        innerLayout.marginHeight = 0;
        innerLayout.marginWidth = 0;
        innerParent.setLayout(innerLayout);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 2;
        innerParent.setLayoutData(gd);
        // Full-row selection, a border, multiple selection and a check box on every row.
        Table tableControl = new Table(innerParent, SWT.FULL_SELECTION
                | SWT.BORDER | SWT.MULTI | SWT.CHECK);

        GridData data = new GridData(GridData.FILL_BOTH);
        tableControl.setLayoutData(data);
        tableControl.setHeaderVisible(true);
        tableControl.setLinesVisible(true);
        // Keeps the table for the header listener and the start-up arrow update, both of which
        // look columns up by index.
        fTable = tableControl;
        TableLayout tableLayout = new TableLayout();

        tableControl.setLayout(tableLayout);

        // Attaches a context-help identifier to the table.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(tableControl,
                "com.ibm.etools.zoside.infopop.showdep0003");

        // Column index 0; both columns share headerListener, so clicking either one re-sorts the
        // table.
        TableColumn column1 = new TableColumn(tableControl, SWT.NONE);
        column1.setText(ProjectViewResources.ShowDependenciesWizardPage_Column1);
        column1.setWidth(300);
        column1.addSelectionListener(headerListener);

        // Column index 1, drawn narrower than the first.
        TableColumn column2 = new TableColumn(tableControl, SWT.NONE);
        column2.setText(ProjectViewResources.ShowDependenciesWizardPage_Column2);
        column2.setWidth(150);
        column2.addSelectionListener(headerListener);

        return tableControl;
    }
}
