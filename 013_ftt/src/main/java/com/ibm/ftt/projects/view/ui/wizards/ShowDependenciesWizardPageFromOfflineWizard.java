/*
 * Lets the user compute build dependencies for the resources picked on the offline project
 * wizard's main page, shows them in a sortable checkbox table, and marks chosen dependencies back
 * into the main page's tree. createControl builds the table, its sorter and the buttons, and
 * registers this page as the selection listener for all of them. widgetSelected branches on the
 * event source: Show Dependencies checks property groups, runs the remote operation in a progress
 * dialog, and hands the resulting DependencyStats to both the table and the wizard. Add to Project
 * turns checked rows into logical resources and check-marks them in the main page tree. After most
 * selections, a shading pass grays and unchecks string rows whose data set name falls outside the
 * filter strings of the project's system. The column sort state is saved to, and restored from, a
 * section of the plug-in's dialog settings.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.MvsSearchFilterHandler;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBRemoteShowDependenciesAction;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.ArrayList;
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

public class ShowDependenciesWizardPageFromOfflineWizard
        extends WizardPage
        implements SelectionListener {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Viewer over fTable, built in createControl, so every handler that uses it depends on
     * createControl having run first.
     */
    CheckboxTableViewer cbtView = null;
    IBaseLabelProvider labelProvider;
    protected final static int SIZING_SELECTION_WIDGET_HEIGHT = 250;
    protected final static int SIZING_SELECTION_WIDGET_WIDTH = 300;
    /**
     * Grid column count of the page; the table, the label and the add button each span both
     * columns.
     */
    protected final static int COLUMNCOUNT = 2;
    protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();

    Button selectAllButton;
    Button deselectAllButton;
    Button addToProj;
    Button showDependenciesButton;
    Composite control;
    Label projLabel;
    /**
     * Hands the selection to the progress runnable through a field instead of a local, and is set
     * just before the runnable is built.
     */
    Vector pageSelectedVector = null;
    /**
     * Holds the operation's output; the runnable fills it, and widgetSelected reads it back after
     * the progress dialog returns.
     */
    DependencyStats pageDependencyStats = null;
    /**
     * Collects CoreExceptions from the background operation; it is reset to null at the start of
     * each run, and a non-null value afterwards triggers the error dialog.
     */
    private MultiStatus errorStatus = null;

    /**
     * The dependency table, sorted by column
     */
    protected Table fTable;
    protected ShowDependenciesColumnSorter sorter;
    /**
     * Name of the dialog-settings section where the sorter's state is saved by the header listener
     * and restored in createControl.
     */
    private static final String TAG_SORT_SECTION = "DependencySortState";
    
    //listener that handles header click events
    private SelectionListener headerListener = new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
            
            //sort by the clicked column and remember the sort state
            TableColumn selectedColum = (TableColumn) e.widget;
            int column = fTable.indexOf(selectedColum);
            // Clears the arrow on the previous sort column only when a different column was
            // clicked; a repeat click on the same column just has its image replaced.
            if (column != sorter.getTopPriority())
                fTable.getColumn(sorter.getTopPriority()).setImage(null);
            // The sorter returns the new direction for this column, and that value alone chooses
            // the arrow shown.
            int direction = sorter.setTopPriority(column);
            setTopPriorityImage(selectedColum, direction);
            cbtView.refresh();
            // Saved on each click so the next time the page opens, createControl restores the same
            // order; the section is created only on the first save.
            IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault()
                    .getDialogSettings();
            IDialogSettings settings = workbenchSettings
                    .getSection(TAG_SORT_SECTION);
            if (settings == null) {
                settings = workbenchSettings.addNewSection(TAG_SORT_SECTION);
            }
            sorter.saveState(settings);
        }
    };
    
    /**
     * 1 shows the up arrow, -1 the down arrow, and any other value (for example 0) clears the
     * image.
     */
    private void setTopPriorityImage(TableColumn selectedColum, int direction) {
        if (direction == 1)
            selectedColum.setImage(ProjectViewPlugin.getImageDescriptor(
                    "icons/zOS/ArrowUp.gif").createImage());
        else if (direction ==  -1)
            selectedColum.setImage(ProjectViewPlugin.getImageDescriptor(
                    "icons/zOS/ArrowDown.gif").createImage());
        else
            selectedColum.setImage(null);
    }


    /**
     * Creates a new instance.
     * 
     * @param pageName
     *            the name of the page
     */
    public ShowDependenciesWizardPageFromOfflineWizard(String pageName) {
        super(pageName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl( Composite parent ) {
        setTitle(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Title);
        control = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = COLUMNCOUNT;
        control.setLayout(gridLayout);
        // The Show Dependencies button takes the first grid cell of the page.
        showDependenciesButton = new Button( control, SWT.PUSH );
        showDependenciesButton.setText(ProjectViewResources.ShowDependenciesButton_Text);
        showDependenciesButton.addSelectionListener(this);
        // getCheckboxTable also assigns fTable, which the sort-arrow setup below and the header
        // listener both rely on.
        cbtView = new CheckboxTableViewer(getCheckboxTable(control));
        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = SIZING_SELECTION_WIDGET_HEIGHT;
        data.widthHint = SIZING_SELECTION_WIDGET_WIDTH;
        data.horizontalSpan = COLUMNCOUNT;
        cbtView.getTable().setLayoutData(data);
        // Row selections and check toggles in the table also go to widgetSelected, so the shading
        // pass reruns after each one.
        cbtView.getTable().addSelectionListener(this);
        ShowDependenciesContentProviderForOfflineWizard dependenciesContentProvider = new ShowDependenciesContentProviderForOfflineWizard();
        ShowDependenciesLabelProvider dependenciesLabelProvider = new ShowDependenciesLabelProvider();
        // The content provider is given the table widget before it becomes the viewer's provider.
        dependenciesContentProvider.setTable( cbtView.getTable() );
        cbtView.setContentProvider( dependenciesContentProvider );
        cbtView.setLabelProvider( dependenciesLabelProvider );
        sorter = new ShowDependenciesColumnSorter();
        IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault()
        .getDialogSettings();
        IDialogSettings settings = workbenchSettings
        .getSection(TAG_SORT_SECTION);
        // settings is null when no sort section has been saved yet, because only the header
        // listener adds the section.
        sorter.restoreState(settings);
        int top = sorter.getTopPriority();
        sorter.setTopPriority(top);
        int direction = sorter.setTopPriority(top);
        // Shows the arrow for the restored sort column as soon as the page opens.
        setTopPriorityImage(fTable.getColumn(top),direction);
        cbtView.setSorter(sorter);
        // Nested composite with its own two-column grid, so Select All and Deselect All sit side
        // by side.
        Composite sc = new Composite(control, SWT.NONE);
        GridLayout sgridLayout = new GridLayout();
        sgridLayout.numColumns = 2;
        sc.setLayout(sgridLayout);
        selectAllButton = new Button( sc, SWT.PUSH );
        selectAllButton.setText(ProjectViewResources.ShowDependenciesSelectAllButton_Text);
        selectAllButton.addSelectionListener(this);
        deselectAllButton = new Button( sc, SWT.PUSH );
        deselectAllButton.setText(ProjectViewResources.ShowDependenciesDeselectAllButton_Text);
        deselectAllButton.addSelectionListener(this);
        GridData datar = new GridData(GridData.FILL_BOTH);

        datar.horizontalSpan = 2;
        projLabel = new Label(control, SWT.LEFT);
        projLabel.setLayoutData(datar);
        projLabel.setText(ProjectViewResources.ShowDependenciesAddToProjectLabel_Text);

        addToProj = new Button(control, SWT.PUSH);
        addToProj.setText(ProjectViewResources.ShowDependenciesAddToProjectButton_Text);
        GridData daterb = new GridData();
        daterb.horizontalSpan=2;
        addToProj.setLayoutData(daterb);
        addToProj.addSelectionListener(this);
        // The button starts hidden, but widgetSelected still has a branch for it.
        addToProj.setVisible(false);
        // validatePage always returns true, so the page is complete from the start.
        setPageComplete( validatePage() );
        setDescription(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Description);
        setControl( control );
    }


    /**
     * Returns whether this page's controls currently all contain valid values.
     * 
     * @return <code>true</code> if all controls are valid, and
     *         <code>false</code> if at least one is invalid
     */
    protected boolean validatePage() {
        return true;
    }

    /**
     * Get the results from the checked selections in the Widget
     * 
     * @return Returns the results in an array
     */
    protected Object[] getResults() {
        // Returns the viewer's checked row elements; updateTreeViewWithDependencies casts each one
        // to DependencyPackage.
        return cbtView.getCheckedElements();
    }


    /**
     * Single handler for all buttons and the table. The source checks are separate ifs, not
     * else-ifs, and the shading pass at the end runs for every source except the
     * missing-property-group path, which returns early.
     */
    public void widgetSelected( SelectionEvent e ) {
        Object source = e.getSource();
        // Assumes the page is hosted in OfflineProjectWizard, whose main page and shared state are
        // read below.
        OfflineProjectWizard wiz = (OfflineProjectWizard)getWizard();
        Shell shell = wiz.getShell();

        if (source.equals(showDependenciesButton)){
            System.out.println("Show Dependencies button pressed");
            // The main page's results are copied into a Vector, the collection type passed on to
            // the dependency operation.
            Object[] selectedArray = wiz.mainPage.getResults().toArray();
            Vector selectedVector = new Vector();
            for (int i=0;i<selectedArray.length;i++){
                System.out.println("Selected "+selectedArray[i].toString());
                selectedVector.addElement(selectedArray[i]);
            }
            DependencyStats ds;
            // Only LZOSSubProject and LZOSResource elements are tested, and a single failure
            // blocks the whole run. For example, with three selections where the second lacks a
            // property group, the flag ends up false and the error message is shown.
            boolean hasPropertyGroup = true; /*Variable used to see if there is a property group on the selected subprojects*/
            for (int i=0;i<selectedVector.size() ;i++ ){//check to see all Subprojects have property groups
                if(selectedVector.elementAt(i) instanceof LZOSSubProject ){
                    LZOSSubProject subProject= (LZOSSubProject) selectedVector.elementAt(i);
           				
           		    if (!(PropertyGroupUtilities.hasPropertyGroup(subProject))){
           				hasPropertyGroup = false;
           			}
            	}
            	if (selectedVector.elementAt(i) instanceof LZOSResource){
            		LZOSResource lres = (LZOSResource) selectedVector.elementAt(i);
            		if (!(PropertyGroupUtilities.hasPropertyGroup(lres))){
            			hasPropertyGroup = false;
            		}
            	}
            }//end for
            if (hasPropertyGroup){//only if property group is on or above each selection.
                // A fresh stats object is made on each press, so earlier results are replaced
                // instead of merged.
                ds = new DependencyStats();
                pageDependencyStats = ds;
                pageSelectedVector = selectedVector;

                // CoreExceptions are recorded instead of rethrown so the operation ends normally
                // and all of its errors are shown together afterwards.
                IRunnableWithProgress op =
                    new IRunnableWithProgress() {
                        public void run( IProgressMonitor monitor ) {
                            try {
                                errorStatus = null;
                                fSyntaxUtil.invokeOperationForRemoteShowDependencies(pageDependencyStats,pageSelectedVector,monitor);
                            } catch (CoreException coreException) {
                                recordError(coreException);
                                coreException.printStackTrace();
                            }//catch
                        }//run
                    };//op

                try {
                    // Runs forked and cancelable and blocks until the operation ends. Any
                    // exception thrown by the dialog, including on cancel, is printed and the code
                    // goes on to show whatever the stats contain.
                    new ProgressMonitorDialog(shell).run(true,true,op);
                }catch(Exception exception){
                    exception.printStackTrace();
                }//try

                ds = pageDependencyStats;
                Vector results = new Vector();

                results = ds.getDependencyPackages();
                // The stats object itself is the table input; the content provider derives the
                // rows from it. The wizard keeps the same object for the Add to Project path and
                // updateTreeViewWithDependencies.
                cbtView.setInput(ds);
                wiz.setDependencyStats(ds);

                // The stats report their own dependency errors first; the CoreExceptions collected
                // during the run are shown after that.
                pageDependencyStats.displayAnyDependencyErrors(shell);

                // If there have been any errors, show those as well
                if (errorStatus!=null) {
                    ErrorDialog.openError(
                            ((OfflineProjectWizard)getWizard()).getShell(),
                            PBRemoteShowDependenciesAction.getSyntaxProblemsTitle(),
                            null,
                            errorStatus);
                }

            }//if hasPropertyGroup
            else{
                // Returning here skips the shading pass at the end of the method.
                MessageDialog.openError(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Cancelled, PropertyUIResources.NoPropertyGroupAssociated_Message);
                return;
            }
        }//if show dependencies button

        // Calls updateTreeViewWithDependencies first, then runs a second pass that matches the
        // checked rows by name against the workspace dependency strings.
        if (source.equals(addToProj)){
            updateTreeViewWithDependencies();
            System.out.println("Add To Project button pressed");

            Object[] selectedInCBTViewArray = getResults();
            // The two vectors are read in parallel, so index j of the string vector is paired with
            // index j of the resource vector.
            DependencyStats ds = wiz.getDependencyStats();
            Vector sDependencyVector = ds.getDependenciesInWorkspaceAsString();
            Vector pDependencyVector = ds.getDependenciesInWorkspaceAsResource();
            LogicalResourceFactory lResourceFactory = LogicalResourceFactory.eINSTANCE;
            ILogicalResource lResource = null;
            Iterator iterator;
            ILogicalProject currProject = null;
            // After the loop, currProject is the last element of the wizard selection; an element
            // that is not a project prints a trace and leaves the previous value in place.
            iterator = wiz.fCurrentSelection.iterator();
            while( iterator.hasNext() ) {
                try{
                    currProject = (ILogicalProject) iterator.next();
                }catch(ClassCastException classCastException ){
                    classCastException.printStackTrace();
                }

             }//while (iterator.hasNext())

            List mainPageResults = wiz.mainPage.getResults();
            Vector tempv = new Vector();
            iterator = mainPageResults.iterator();
            while (iterator.hasNext()){
             tempv.addElement(iterator.next());
            }//while

             // Applies the main page's current results to the tree before the dependency resources
             // are added to tempv.
             wiz.mainPage.getTree().checkMatching(tempv);
            for (int i=0;i<selectedInCBTViewArray.length ;i++ ){
                String s = (String)selectedInCBTViewArray[i];
                IPhysicalResource pResource = null;

                // Matching ignores case and the last matching index wins. If nothing matches,
                // pResource stays null and is still passed to the factory.
                for (int j=0;j<sDependencyVector.size() ;j++ ){
                    String depString = (String)sDependencyVector.elementAt(j);
                    if (s.equalsIgnoreCase(depString)){
                        pResource = (IPhysicalResource)pDependencyVector.elementAt(j);
                    }

                 }//for
                try{
                 lResource = lResourceFactory.getLogicalResource(currProject, pResource);
                 tempv.addElement(lResource);

                }
                catch (OperationFailedException operationException)
                {
                	// Uses "(null)" in the log message when no physical resource was found for the
                	// row.
                	String resName = (pResource==null)? "(null)" : pResource.getName(); //$NON-NLS-1$ 
                	LogUtil.log(IStatus.ERROR, NLS.bind("ShowDependenciesWizardPageFromOfflineWizard#widgetSelected: Failed to create logical resource for {0}. Parent subproject is {1}", resName, currProject.getName()), "com.ibm.ftt.ui.views.project.navigator", operationException); //$NON-NLS-1$ //$NON-NLS-2$
                 }
            }//for
             wiz.mainPage.getTree().getLogicalProjectTreeCompositeTree();
             // The check-marked set is the main page's results plus every logical resource created
             // here, and the refresh makes the tree show it.
             wiz.mainPage.getTree().setResourcesToCheckMark(tempv);
             wiz.mainPage.refreshTree();
            iterator=mainPageResults.iterator();
                }//if 
        // Select All checks every row, but the shading pass that follows unchecks any
        // out-of-filter string rows again.
        if (source.equals(selectAllButton)){
            cbtView.setAllChecked( true );
        }
        if (source.equals(deselectAllButton)){
            cbtView.setAllChecked( false );
        }
        doShadingLogicAndCheckMarkingLogic();
    }//WidgetSelected




    /**
     * A default selection, such as Enter on a button, only prints a trace and runs neither the
     * operation nor the shading pass.
     */
    public void widgetDefaultSelected( SelectionEvent e ) {
        Object source = e.getSource();
        if (source.equals(showDependenciesButton)){
        System.out.println("Show Dependencies button pressed");
        }

    }//widgetDefaultSelected
            
    /**
     * Creates a logical resource for each checked DependencyPackage under that package's own
     * subproject, adds it to the main page's current results, and check-marks the combined set in
     * the main page tree.
     */
    public void updateTreeViewWithDependencies() {
    	OfflineProjectWizard wiz = (OfflineProjectWizard) getWizard();
        Object[] selectedInCBTViewArray = getResults();
        DependencyStats ds = wiz.getDependencyStats();
        // ds can be null if nothing is selected and this button is clicked.  Bail out if no dependencies have been shown.
        if (ds==null) return;
        Vector sDependencyVector = ds.getDependenciesInWorkspaceAsString();
        Vector pDependencyVector = ds.getDependenciesInWorkspaceAsResource();
        LogicalResourceFactory lResourceFactory = LogicalResourceFactory.eINSTANCE;
        ILogicalResource lResource = null;
        Iterator iterator;
        ILogicalProject currProject = null;
        iterator = wiz.fCurrentSelection.iterator();
        while( iterator.hasNext() ) {
           try{
               currProject = (ILogicalProject) iterator.next();
           }catch(ClassCastException classCastException ){
               classCastException.printStackTrace();
           }

         }//while (iterator.hasNext())

        // The main page's existing results are kept in tempv so their check marks are not lost
        // when the new set is applied.
        List mainPageResults = wiz.mainPage.getResults();
        Vector tempv = new Vector();
        iterator = mainPageResults.iterator();
        while (iterator.hasNext()){
         tempv.addElement(iterator.next());
        }//while

        for (int i=0;i<selectedInCBTViewArray.length ;i++ ){
    		        
            DependencyPackage dp = (DependencyPackage)selectedInCBTViewArray[i];
            IPhysicalResource pResource = dp.getDependencyFilePhysicalResource();            
            // The parent used here is each package's own subproject, not the project taken from
            // the wizard selection.
            ILogicalSubProject currentSubProject = (ILogicalSubProject) dp.getDependencyFileSubProject();
            try{
                lResource = lResourceFactory.getLogicalResource(currentSubProject, pResource);
                tempv.addElement(lResource);
            }
            catch (OperationFailedException operationException)
            {
            	// These null guards only affect the text of the log message.
            	String resName = (pResource==null)? "(null)" : pResource.getName(); //$NON-NLS-1$
            	String projName = (currentSubProject==null)? "(null)" : currentSubProject.getName(); //$NON-NLS-1$
                LogUtil.log(IStatus.ERROR, NLS.bind("ShowDependenciesWizardPageFromOfflineWizard#updateTreeViewWithDependencies: Failed to create logical resource for {0}. Parent subproject is {1}", resName, projName), "com.ibm.ftt.ui.views.project.navigator", operationException); //$NON-NLS-1$ //$NON-NLS-2$
             }

        }//for
        
        wiz.mainPage.getTree().setResourcesToCheckMark(tempv);
        wiz.mainPage.refreshTree();
    	
    }
    /**
     * Grays out and unchecks table entries whose data set names fall outside
     * the filter strings of the first subproject's system
     */
    protected void doShadingLogicAndCheckMarkingLogic(){

        // The message is cleared first and set again only if a row gets shaded, so it always
        // reflects the current table.
        setMessage(null);
        TableItem theTableItems[] = cbtView.getTable().getItems();
        ArrayList sl = new ArrayList(theTableItems.length);
        OfflineProjectWizard myWiz = (OfflineProjectWizard)getWizard();
        ILogicalProject currProject = null;
        Iterator iterator;
        // As in widgetSelected, the last element of the wizard selection becomes currProject.
        iterator = myWiz.fCurrentSelection.iterator();
        while( iterator.hasNext() ) {
            try{
                currProject = (ILogicalProject) iterator.next();
            }catch(ClassCastException classCastException ){
                classCastException.printStackTrace();
            }
 
         }//while (iterator.hasNext())
        // The project's first child subproject supplies the system, and the first system in its
        // list is the one whose filters are used.
        LZOSProject proj = (LZOSProject) currProject;
        String name = proj.getName();
        ILogicalSubProject subProj = (ILogicalSubProject)proj.getChildren().get(0);
        IOSImage systemImage;
        IOSImage[] systems = subProj.getSystems();
        // When the system list is null, the problem is logged and the shading pass is skipped
        // entirely.
        if (systems!=null)  systemImage = systems[0];
        else {
        	LogUtil.log(IStatus.ERROR, "ShowDependenciesWizardPageFromOfflineWizard#doShadingLogicAndCheckMarkingLogic() -- system is null.", "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
        	systemImage = null;
        }
        if (systemImage != null){
            String systemName = systemImage.getName();
            // The system's filter strings are copied into an array for a case-insensitive,
            // non-file pattern search.
            Vector vFilterString = PBResourceMvsUtils.getFilterStringListVectorFromSystem(systemName);
            String filterStringArray[] = new String[vFilterString.size()];
            for (int i=0;i<vFilterString.size() ;i++ ){
                filterStringArray[i]=(String) vFilterString.elementAt(i);
            }
            MvsSearchFilterHandler searchHandler = new MvsSearchFilterHandler(/*isFileSearch*/ false,filterStringArray,/*caseSensitive*/false);

            for (int i=0;i<theTableItems.length ;i++ ){
                TableItem item = theTableItems[i];
                // Only rows whose data is a String are examined. The text before the first "(" is
                // used as the data set name, so "A.B.C(MEM)" is tested as "A.B.C"; rows with no
                // "(" are left alone.
                if (item.getData() instanceof String){
                    String s = (String)theTableItems[i].getData();
                    int parenInString = s.indexOf("("); //$NON-NLS-1$
                    if (parenInString >-1){
                        s = s.substring(0,parenInString);
                        System.out.println("doShadingLogic ==>"+ s); //$NON-NLS-1$
                        boolean enableCheckBoxInTableViewer = searchHandler.doesFilePatternMatch(s);

                        // A row that matches none of the filters is grayed, given a gray
                        // foreground, unchecked, and the out-of-filter message is shown.
                        if (!enableCheckBoxInTableViewer){
                            item.setGrayed(true);
                            Display display = control.getDisplay();
                            Color c = new Color(display, /*red*/ 150, /*green*/150, /*blue*/150);
                            item.setGrayed(true);
                            item.setForeground(c);
                            item.setChecked(false);
                            setMessage(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_ItemsOutOfFilter);
                        }//if pattern doesn't match the table item string
                    }//if open paren over zero
                }//if item is a string
           
            }//for
        }//if not null system
    }//end doShadingLogic
    /**
     * The first error creates the MultiStatus, with that exception attached, and every error,
     * including the first, is merged in as a child status.
     */
    private void recordError(CoreException error) {
        
        // Since widgetSelected resets errorStatus before each run, a new MultiStatus is built once
        // per run.
        if (errorStatus == null) 
        {        	
            errorStatus = new MultiStatus(
                    "org.eclipse.ui.ide", //$NON-NLS-1$
                    IStatus.ERROR,
                    PBRemoteShowDependenciesAction.getSyntaxProblemsMessage(),
                    error);
        }
        
        errorStatus.merge(error.getStatus());
        
    }//recordError
    /**
     * Convenience method to create the check box table
     */
    protected Table getCheckboxTable(Composite parent) {
        // The table sits in a two-column filler composite with no margins so that it fills the
        // space the page gives it.
        Composite filler = new Composite(parent, SWT.NONE);
        GridLayout gridLay = new GridLayout();
        gridLay.numColumns = 2;
        gridLay.marginHeight = 0;
        gridLay.marginWidth = 0;
        filler.setLayout(gridLay);
        GridData filData = new GridData(GridData.FILL_BOTH);
        filData.horizontalSpan = 2;
        filler.setLayoutData(filData);
    	// SWT.CHECK adds the checkbox to each row, SWT.MULTI allows multiple selection, and
    	// FULL_SELECTION highlights the whole row.
    	fTable = new Table(filler,
	                    SWT.CHECK | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER);
        GridData data = new GridData(GridData.FILL_BOTH);
        fTable.setLayoutData(data);
        fTable.setHeaderVisible(true);
        fTable.setLinesVisible(true);
        TableLayout tableLayout = new TableLayout();
        fTable.setLayout(tableLayout);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.showdep0003");
        // The first column is 300 pixels wide and the second 150. Both use headerListener, which
        // finds the column index with indexOf to choose the sort column.
        TableColumn column1 = new TableColumn(fTable, SWT.NONE);
        column1.setText(ProjectViewResources.ShowDependenciesWizardPage_Column1);
        column1.setWidth(SIZING_SELECTION_WIDGET_WIDTH);
        column1.addSelectionListener(headerListener);
        TableColumn column2 = new TableColumn(fTable, SWT.NONE);
        column2.setText(ProjectViewResources.ShowDependenciesWizardPage_Column2);
        column2.setWidth(SIZING_SELECTION_WIDGET_WIDTH/2);
        column2.addSelectionListener(headerListener);
        return fTable;
    }


}
