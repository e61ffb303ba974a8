/*
 * A wizard page that runs a remote show-dependencies operation for the resources checked on the
 * wizard's main page, lists the results in a two-column checkbox table, and lets the user push
 * checked results back into the main page's tree. Pressing the show button first checks that the
 * selected z/OS subprojects have a property group. It then runs the operation in a progress
 * dialog, which fills a DependencyStats object; that object becomes the table input and is stored
 * on the wizard. The add-to-project button turns the checked rows into logical resources, adds
 * them to the main page's results and check-marks them in its tree. After every selection event,
 * rows whose data set name falls outside the system's MVS filter patterns are grayed and
 * unchecked. The chosen sort column and direction are saved in the plugin's dialog settings and
 * restored when the page is built.
 */
package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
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
 * The page is its own SelectionListener for every button and for the table, and widgetSelected
 * decides what to do by comparing the event source with the button fields.
 */
public class OfflineProjectShowDependenciesWizardPage extends WizardPage implements SelectionListener{


		public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		
		/**
		 * Wraps fTable and is created in createControl, so every method that uses it, including
		 * the shading pass, needs createControl to have run first.
		 */
		CheckboxTableViewer cbtView=null;
		
		IBaseLabelProvider labelProvider;

		protected static final int SIZING_SELECTION_WIDGET_HEIGHT = 250;

		protected static final int SIZING_SELECTION_WIDGET_WIDTH = 300;

		protected static final int COLUMNCOUNT = 2;

		/**
		 * Runs the remote dependency operation from inside the background runnable.
		 */
		protected PBSyntaxUtil fSyntaxUtil= new PBSyntaxUtil();
		
		Button selectAllButton, deselectAllButton, addToProj, showDependenciesButton;
		
		Composite control;
		
		Label projLabel;
		
		/**
		 * This and pageDependencyStats hold the main page's selection and the stats object for the
		 * current run, because the anonymous runnable reads them from fields.
		 */
		Vector pageSelectedVector = null;

		DependencyStats pageDependencyStats = null;
		
		/**
		 * Set to null at the start of each run, filled by recordError during the run, and checked
		 * after the progress dialog returns to decide whether to show an error dialog.
		 */
		private MultiStatus errorStatus = null;

		/**
		 * Assigned as a side effect of getCheckboxTable; the header listener and the sort-arrow
		 * code index into its columns.
		 */
		protected Table fTable;
		
		protected OfflineShowDependenciesColumnSorter sorter;
		
		/**
		 * Key of the dialog-settings section where the sorter's state is stored, so the last sort
		 * is restored the next time the page is created.
		 */
		private static final String TAG_SORT_SECTION = "DependencySortState"; //$NON-NLS-1$
		/**
		 * When a header is clicked, the arrow is cleared from the old top column, the clicked
		 * column becomes top priority, its arrow shows the direction the sorter returns, the rows
		 * are sorted again and the state is saved. For example, if column 0 is on top and column 1
		 * is clicked, column 0 loses its image and column 1 gets the arrow for the returned
		 * direction.
		 */
		private SelectionListener headerListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableColumn selectedColum = (TableColumn) e.widget;
				int column = fTable.indexOf(selectedColum);
				
				// The image is cleared only when the top column changes; when the same column is
				// clicked again, its image is replaced by the new arrow below.
				if (column != sorter.getTopPriority()) {
					fTable.getColumn(sorter.getTopPriority()).setImage(null);
				}
				
				int direction = sorter.setTopPriority(column);
				setTopPriorityImage(selectedColum, direction);
				// Refresh applies the sorter again to the current input without reloading it.
				cbtView.refresh();
								
				IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault().getDialogSettings();	        				IDialogSettings settings = workbenchSettings.getSection(TAG_SORT_SECTION);
				// getSection returns null until the section has been created once, so the first
				// save creates it.
				if (settings == null) {
					settings = workbenchSettings.addNewSection(TAG_SORT_SECTION);
				}
				sorter.saveState(settings);
			}
		};
		
		private void setTopPriorityImage(TableColumn selectedColum, int direction) {
			// 1 is ascending, -1 is descending, anything else shows no arrow
			if (direction == 1) {
				selectedColum.setImage(ProjectViewPlugin.getImageDescriptor("icons/zOS/ArrowUp.gif").createImage()); //$NON-NLS-1$
			} else if (direction == -1) {
				selectedColum.setImage(ProjectViewPlugin.getImageDescriptor("icons/zOS/ArrowDown.gif").createImage()); //$NON-NLS-1$
			} else {
				selectedColum.setImage(null);
			}
		}
		
		/**
		 * Constructor for OfflineProjectShowDependenciesWizardPage
		 */
		public OfflineProjectShowDependenciesWizardPage(String pageName) {
			super(pageName);
		}
		
		/**
		 * Create the actual controls for this Showing Dependencies:
		 * 
		 * 1 - A button enabling the user to launch the show Dependencies action
		 * 2 - A pane containing Dependency file names
		 * 3 - A button letting the user check all pane contents
		 * 4 - A button letting the user uncheck all pane contents
		 * 5 - A label encouraging the user to add resources to a Project
		 * 6 - An optional button letting the user add regular files (as well as located dependencies) to a Project
		 * 
		 */
		public void createControl(Composite parent) {
			setTitle(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Title);
			
			control = new Composite(parent, SWT.NONE);
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			control.setLayout(gridLayout);
		
			showDependenciesButton = new Button(control, SWT.PUSH);
			showDependenciesButton.setText(ProjectViewResources.ShowDependenciesButton_Text);
			showDependenciesButton.addSelectionListener(this);
 
			// getCheckboxTable also assigns fTable, which the sort-arrow call further down relies
			// on.
			cbtView = new CheckboxTableViewer(getCheckboxTable(control));
			
			GridData data = new GridData(GridData.FILL_BOTH);
			data.heightHint = SIZING_SELECTION_WIDGET_HEIGHT;
			data.widthHint = SIZING_SELECTION_WIDGET_WIDTH;
			data.horizontalSpan = 2;
			cbtView.getTable().setLayoutData(data);
			
			// Clicking a row or its checkbox also comes to widgetSelected, so the shading pass
			// runs after each check change.
			cbtView.getTable().addSelectionListener(this);
			
			/*
			 * Create a content provider for the viewer/table
			 */
			OfflineShowDependenciesContentProvider dependenciesContentProvider = new OfflineShowDependenciesContentProvider();
			/*
			 * Create a label provider for the viewer/table
			 */
			OfflineShowDependenciesLabelProvider dependenciesLabelProvider = new OfflineShowDependenciesLabelProvider();

			// The content provider is given the table before the viewer gets any input.
			dependenciesContentProvider.setTable(cbtView.getTable());
			/*
			 * Make the content provider known to the viewer
			 */
			cbtView.setContentProvider(dependenciesContentProvider);
			/*
			 * Make the label provider known to the viewer
			 */
			cbtView.setLabelProvider(dependenciesLabelProvider);
			
			sorter = new OfflineShowDependenciesColumnSorter();
			// On first use the section can be null, and that value is passed to restoreState as
			// is.
			IDialogSettings workbenchSettings = ProjectViewPlugin.getDefault().getDialogSettings();
			IDialogSettings settings = workbenchSettings.getSection(TAG_SORT_SECTION);
			sorter.restoreState(settings);
			
			// The restored top column is applied again, and the direction returned by the last
			// setTopPriority call is the one drawn as the column's arrow.
			int top = sorter.getTopPriority();
			sorter.setTopPriority(top);
			int direction = sorter.setTopPriority(top);
			
			
			setTopPriorityImage(fTable.getColumn(top), direction);
			
			// The sorter is installed before any input is set, so rows are sorted as soon as a run
			// fills the table.
			cbtView.setSorter(sorter);
			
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

			GridData labelData = new GridData(GridData.FILL_BOTH);
			labelData.horizontalSpan = 2;
			
			projLabel = new Label(control, SWT.LEFT);
			projLabel.setLayoutData(labelData);
			projLabel.setText(ProjectViewResources.ShowDependenciesAddToProjectLabel_Text);
			
			// The add-to-project button starts hidden through setVisible(false) below, although it
			// is still wired to this listener.
			addToProj = new Button(control, SWT.PUSH);
			addToProj.setText(ProjectViewResources.ShowDependenciesAddToProjectButton_Text);
			
			GridData buttonData = new GridData();
			buttonData.horizontalSpan = 2;
			
			addToProj.setLayoutData(buttonData);
			addToProj.addSelectionListener(this);
			addToProj.setVisible(false);
			
			// validatePage returns true, so the page is complete as soon as it is created, before
			// any dependencies have been shown.
			setPageComplete(validatePage());
			setDescription(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_Description);
			setControl(control);
		}
		
		protected boolean validatePage() {
			return true;
		}

		/*
		 * Gets the checked elements
		 */
		protected Object[] getResults(){
			// Returns only the checked elements, as the content provider supplied them;
			// updateTreeViewWithDependencies treats them as DependencyPackage objects.
			return cbtView.getCheckedElements();
		}

		
		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e) {
			
			Object source= e.getSource();
			
			// The page must be hosted by an OfflineProjectWizard, since each branch reads
			// mainPage, fCurrentSelection and the stored stats from it.
			OfflineProjectWizard wiz = (OfflineProjectWizard)this.getWizard();
			Shell shell = wiz.getShell();
			
			/* **************************** DO SHOW DEPENDENCIES **************************** */
			
			if( source.equals(showDependenciesButton)){
				
				// The main page's checked results are copied into a Vector because the remote
				// operation takes a Vector.
				Object resultArray[] = ((OfflineProjectWizard)this.getWizard()).mainPage.getResults().toArray();
				Vector resultVector = new Vector();
				
				for( int i = 0; i < resultArray.length; i++ )
				{
					resultVector.addElement( resultArray[i] );
				}
				
				// must ensure that system has a valid property group
				DependencyStats ds = new DependencyStats();
				// A new stats object is created for every run, so results from an earlier run are
				// not mixed with the new ones.
				pageDependencyStats = ds;
				pageSelectedVector = resultVector;
				// The flag starts false, so a selection with no ILZOSSubProject in it, or an empty
				// one, also opens the missing-property-group dialog with empty names. With [subA
				// with group, subB without], the flag becomes true, then false, and the loop stops
				// with subB's system and name.
				boolean hasPropertyGroup = false;
				Iterator it = resultVector.iterator();
				Object resourceToUse = null;
				String sysName = ""; //$NON-NLS-1$
				String resourceName = ""; //$NON-NLS-1$
				while (it.hasNext())
				{
					resourceToUse = it.next();
					if (resourceToUse instanceof ILZOSSubProject)
					{	
						if (!PropertyGroupUtilities.hasPropertyGroup((ILZOSSubProject)resourceToUse))
						{
							hasPropertyGroup = false;
							sysName = (((ILZOSSubProject)resourceToUse).getSystem()).getName();
							resourceName = ((ILZOSSubProject)resourceToUse).getName();
							break;								
						}
						else
						{
							hasPropertyGroup = true;
						}
					}
				}
						
				// Returning here leaves the table's earlier input and the stored stats untouched.
				if (!hasPropertyGroup)
				{		
					String[] labels = new String[1];
					labels[0] = IDialogConstants.OK_LABEL;
					Object[] messageArgs = {resourceName};
					// The dialog has only an OK button, and its message names the first subproject
					// found without a property group.
					PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(),
							PropertyUIResources.MissingPropertyGroupTitle,
							null,
							NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, messageArgs),
							MessageDialog.ERROR,
							labels,
							2,
							sysName,
							resourceToUse);									
					messageDialog.open();
					return;
				}
		 			
				// A CoreException is added to errorStatus rather than thrown, so the results
				// gathered so far still reach the table after the dialog closes.
				IRunnableWithProgress op = new IRunnableWithProgress() {
			 					
					public void run(IProgressMonitor monitor) {
							try {
							 	errorStatus = null;
							 	fSyntaxUtil.invokeOperationForRemoteShowDependencies(pageDependencyStats, pageSelectedVector, monitor);
							 	
							} catch (CoreException ce) {
								recordError(ce);
							 	ce.printStackTrace();
							}
					}
				};
		
				try{
					ProgressMonitorDialog dialog  = new ProgressMonitorDialog(shell);
					// The runnable is forked off the UI thread and can be cancelled; exceptions
					// from the dialog are printed, and the code continues with whatever the stats
					// object holds.
					dialog.run(true, true, op);	
				}catch(Exception e3){
					e3.printStackTrace();
				};
			 	
			 	ds = pageDependencyStats;
			 	Vector shellPathVector = new Vector();
			 	Vector shellVector=ds.getDependencyPackages();
			 	 

			 	// The table is filled from the stats object, and the stats are stored on the
			 	// wizard because the add-to-project path and updateTreeViewWithDependencies read
			 	// them back from there.
			 	this.cbtView.setInput(ds);
			 	
				/* save dependency stats */
				
				wiz.setDependencyStats(ds);
				
				// Dependency errors reported in the stats are shown first, and then any
				// CoreExceptions gathered in errorStatus appear in one error dialog.
				pageDependencyStats.displayAnyDependencyErrors(shell);
				
				if (errorStatus != null) {
					ErrorDialog.openError(((OfflineProjectWizard)this.getWizard()).getShell(), PBRemoteShowDependenciesAction.getSyntaxProblemsTitle(), null, errorStatus);
				}
				
			}

			/* **************************** DO ADD TO PROJECT **************************** */

			if( source.equals(addToProj))
			{	
				
				/*
				 * Update the TreeView (wiz.mainPage.getTree()) to contain everything it did plus the fTable entries that are currently selected.
				 */
				
				updateTreeViewWithDependencies();				
	
				/*
				 * *********** START OF CODE WHICH DOES A MARK-AS-MATCHING operation  **************
				 */
				
			 	Object selItemArray[] = this.getResults();
				// Reads the stats stored by the last show-dependencies run.
				DependencyStats ds = wiz.getDependencyStats();
				
				Vector sDependencyVector;
				Vector pDependencyVector;
				
				// The string and resource vectors are read in parallel: the string at index j
				// names the physical resource at index j.
				sDependencyVector = ds.getDependenciesInWorkspaceAsString();
				pDependencyVector= ds.getDependenciesInWorkspaceAsResource();
				
				String s;
				IPhysicalResource pResource;
				ILogicalResource lResource=null;
				ILogicalResourceFactory lResourceFactory;
				ILogicalProject currProject=null;
				// After the loop, currProject is the last element of the wizard's selection that
				// could be cast to ILogicalProject; elements that fail the cast are printed and
				// skipped.
				Iterator it = wiz.fCurrentSelection.iterator();
				while(it.hasNext()){
					try {
						currProject=(ILogicalProject)it.next();
					} catch (ClassCastException e2) {
						e2.printStackTrace();
					}
				}
				
				List mainPageResults=wiz.mainPage.getResults();
				// tempv starts with the main page's current results, and the new logical resources
				// are added after them.
				Vector tempv=new Vector();
				it = mainPageResults.iterator();
				while(it.hasNext()){
					Object obj=it.next();
					tempv.addElement(obj);	
				}
				
				wiz.mainPage.getTree().checkMatching(tempv);	
				
				//do mark as matching
				lResourceFactory=(ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(currProject.getSystemResourceType());
				
				//1. we have an array with the entries to do the concatenate for. search through sDependencyVector (which matches in size)
				//2. if the string matches, we have already found pResource to use
				for(int i=0; i<selItemArray.length;i++){
					s=(String)selItemArray[i];
					pResource=null;
					for(int j=0; j<sDependencyVector.size();j++){
						String SDependencyElement=(String)sDependencyVector.elementAt(j);
						if(s.equalsIgnoreCase(SDependencyElement)){
							pResource=(IPhysicalResource)pDependencyVector.elementAt(j);	
						}
					}
					try{
						lResource=(ILogicalResource)lResourceFactory.getLogicalResource(currProject,pResource);			
						
						tempv.addElement(lResource);
					}
					catch(OperationFailedException oe){
						String resName = (pResource == null)? "(null)" : pResource.getName();
						// Catch the exception and print to the logger, but don't need to display to user.
						LogUtil.log(IStatus.ERROR,
									NLS.bind("ShowDependenciesWizardPageFromOfflineWizard#widgetSelected: Failed to create logical resource for {0}. Parent subproject is {1}",
											resName, currProject.getName()),
									"com.ibm.ftt.ui.views.project.navigator", oe);
						/*
						 * Intentionally ignoring an error doing logical to physical resource
						 * this is OK, should not stop anything
						 * the resource has been deleted on disk but present in the current representation
						 */
					}
				
				}
				
				/*
				 * Replace the show dependencies pane with the mark-as-matching pane altered as it die above
				 * in the mark-as-matching section.
				 */
				wiz.mainPage.getTree().setResourcesToCheckMark(tempv);
				wiz.mainPage.refreshTree();
				
			}
			
			if(source.equals(selectAllButton)){
				cbtView.setAllChecked(true);
			}
			if(source.equals(deselectAllButton)){
				cbtView.setAllChecked(false);
			}
			
			// Runs after every event, including select all, so rows outside the filter end up
			// unchecked even after select all or a manual check.
			doShadingLogicAndCheckMarkingLogic();
		}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e) {
			Object source= e.getSource();
			if(source.equals(showDependenciesButton)){
			}
		}
		
		/**
		 * Does nothing when no stats are stored. Otherwise it adds, to a copy of the main page's
		 * results, a logical resource for each checked DependencyPackage. Each package's own
		 * subproject, and a factory for that subproject's resource type, are used for the
		 * conversion; the result then becomes the tree's check-mark set.
		 */
		public void updateTreeViewWithDependencies(){
			OfflineProjectWizard wiz = (OfflineProjectWizard)this.getWizard();
		 	Object selItemArray[] = this.getResults();
			DependencyStats ds = wiz.getDependencyStats();
			
			if(ds!=null){
				ILogicalResource lResource=null;
				ILogicalResourceFactory lResourceFactory;
				ILogicalProject currProject=null;
				// Same scan as in widgetSelected, keeping the last selected element that is an
				// ILogicalProject.
				Iterator it = wiz.fCurrentSelection.iterator();
				while(it.hasNext()){
					try {
						currProject=(ILogicalProject)it.next();
					} catch (ClassCastException e2) {
						e2.printStackTrace();
					}
				}
	
				List mainPageResults=wiz.mainPage.getResults();
				Vector tempv=new Vector();
				it = mainPageResults.iterator();
				while(it.hasNext()){
					Object obj=it.next();
					tempv.addElement(obj);	
				}
				for(int i=0; i<selItemArray.length;i++){		
					DependencyPackage dp=(DependencyPackage)selItemArray[i];
					IPhysicalResource pResource = dp.getDependencyFilePhysicalResource();
					ILogicalSubProject currentSubProject = (ILogicalSubProject)dp.getDependencyFileSubProject();
					lResourceFactory=(ILogicalResourceFactory)
					ResourcesCorePlugin.getLogicalResourceFactory(currentSubProject.getSystemResourceType());
					try{
						lResource=(ILogicalResource)lResourceFactory.getLogicalResource(currentSubProject,pResource);
						tempv.addElement(lResource);
					}catch(OperationFailedException oe){
						String resName = (pResource == null)? "(null)" : pResource.getName();
						String projName = (currentSubProject == null) ? "(null)" : currentSubProject.getName();
						LogUtil.log(
								IStatus.ERROR,
								NLS.bind(
										"ShowDependenciesWizardPageFromOfflineWizard#updateTreeViewWithDependencies: Failed to create logical resource for {0}. Parent subproject is {1}",
										resName, projName),
								"com.ibm.ftt.ui.views.project.navigator", oe);
						/*
						 * Intentionally ignoring an error doing logical to physical resource
						 * this is OK, should not stop anything
						 * the resource has been deleted on disk but present in the current representation
						 */	
					}
				}
			wiz.mainPage.getTree().setResourcesToCheckMark(tempv);
			wiz.mainPage.refreshTree();
			
			}
		}
		
		/**
		 * Clears the page message first, so the out-of-filter warning appears only when this pass
		 * finds at least one such row. The system comes from the first child subproject of the
		 * current project, and that system's filter strings build the search handler. Each row's
		 * workspace name is cut at its "(" and tested against the patterns; "USER.COBOL(PROG1)" is
		 * tested as "USER.COBOL".
		 */
		protected void doShadingLogicAndCheckMarkingLogic(){
			
			this.setMessage(null);
			
			TableItem[] children = cbtView.getTable().getItems();
			
			OfflineProjectWizard myWiz = (OfflineProjectWizard)this.getWizard();
			ILogicalProject currProject=null;
			Iterator it = myWiz.fCurrentSelection.iterator();
			while(it.hasNext()){
				try {
					currProject=(ILogicalProject)it.next();
				} catch (ClassCastException e2) {
					e2.printStackTrace();
				}
			}
			
			// Requires the current project to be an LZOSProject with at least one child, the first
			// of which must be an ILogicalSubProject.
			LZOSProject proj = (LZOSProject)currProject;
			ILogicalSubProject subProj = (ILogicalSubProject)proj.getChildren().get(0);
			IOSImage[] systems = subProj.getSystems();
			IOSImage systemImage;
			// When the subproject has no systems, the problem is logged and the whole pass is
			// skipped, leaving every row as it was.
			if (systems != null) {
				systemImage = systems[0];
			} else {
				LogUtil.log(IStatus.ERROR, "ShowDependenciesWizardPageFromOfflineWizard#doShadingLogicAndCheckMarkingLogic() -- system is null.", "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
				systemImage = null;
			}
			if (systemImage != null) {
				String systemName = systemImage.getName();
					
				// determine proper patterns to use in filtering and store them in a pattern array
				Vector vFilterString;
				vFilterString = (Vector)PBResourceMvsUtils.getFilterStringListVectorFromSystem(systemName);
				// The filter strings are copied into an array for the MvsSearchFilterHandler
				// constructor.
				String[] filterStringArray = new String[vFilterString.size()];
				for (int i=0; i<vFilterString.size(); i++) {
					filterStringArray[i] = (String)vFilterString.elementAt(i);
				}
				
				// create MvsSearchFilterHandler with these patterns.
				MvsSearchFilterHandler searchHandler = new MvsSearchFilterHandler(false, filterStringArray, false);
					
				// Do the actual operations in here
				for (int i = 0; i < children.length; i++) {
					TableItem item = children[i];
					String s = null;
					// Rows whose data is not a DependencyPackage keep s as null and are not
					// changed.
					if(item.getData() instanceof DependencyPackage) {
						DependencyPackage dp = (DependencyPackage)item.getData();
						s = dp.getDependencyFileInWorkspaceAsString();
					}
					if (s != null) {
						int parenInString = s.indexOf("("); //$NON-NLS-1$
						// Only names that contain a member in parentheses are tested; names
						// without "(" are left enabled and checkable.
						if (parenInString > -1) {
							s = s.substring(0, parenInString);
							boolean enableCheckBoxInTableViewer = searchHandler.doesFilePatternMatch(s);
							if (!enableCheckBoxInTableViewer) {
								item.setGrayed(true);
								Display display = control.getDisplay();
								// RGB 150,150,150 draws the out-of-filter row in mid-gray, and the
								// row is also unchecked.
								Color c = new Color(display,150,150,150);
								item.setGrayed(true);
								item.setForeground(c);
								item.setChecked(false);
								this.setMessage(ProjectViewResources.ShowDependenciesWizardPageFromOfflineWizard_ItemsOutOfFilter);
							}
						}
					}
	
				}
			}
		}
		
		/**
		 * The first error creates the MultiStatus with the generic syntax-problems message and
		 * that exception; every error's status, the first one included, is merged in, so the
		 * dialog lists all failures from one run.
		 */
		private void recordError(CoreException error){
		    if(errorStatus == null)
		    	errorStatus = new MultiStatus("com.ibm.ftt.ui.views.project.navigator", IStatus.ERROR, PBRemoteShowDependenciesAction.getSyntaxProblemsMessage(), error);
		    errorStatus.merge(error.getStatus());
		}
		

		
		/**
		 * Creates the checkbox table viewer under the given parent.
		 */
		protected Table getCheckboxTable(Composite parent) {
			
			// Builds a zero-margin composite spanning COLUMNCOUNT cells, then a check-style,
			// multi-select, full-row table inside it. It adds two columns, 300 and 150 pixels
			// wide, and both headers share headerListener, so the column's index in fTable decides
			// the sort key. The method stores the table in fTable as well as returning it.
			Composite innerParent = new Composite(parent, SWT.NONE);
			GridLayout innerLayout = new GridLayout(); 
			innerLayout.numColumns = COLUMNCOUNT; 
			innerLayout.marginHeight=0; 
			innerLayout.marginWidth=0; 
			innerParent.setLayout(innerLayout); 
			GridData gd = new GridData(GridData.FILL_BOTH); 
			gd.horizontalSpan = COLUMNCOUNT; 
			innerParent.setLayoutData(gd); 
					

			fTable = new Table(innerParent, SWT.CHECK | SWT.BORDER | SWT.MULTI
					| SWT.FULL_SELECTION);
			

			GridData data = new GridData(GridData.FILL_BOTH);
			
			fTable.setLayoutData(data);
	
			fTable.setHeaderVisible(true);
			fTable.setLinesVisible(true);
	
			TableLayout tableLayout = new TableLayout();
			fTable.setLayout(tableLayout);
			
			// Attaches a context-help id to the table so the workbench help system can show help
			// for it.
			PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.showdep0003");//$NON-NLS-1$
			TableColumn column1 = new TableColumn(fTable, SWT.NULL);
			column1.setText(ProjectViewResources.ShowDependenciesWizardPage_Column1);
			column1.setWidth(300);	
		
			column1.addSelectionListener(headerListener);
			TableColumn column2 = new TableColumn(fTable, SWT.NULL);
			column2.setText(ProjectViewResources.ShowDependenciesWizardPage_Column2);
			column2.setWidth(150);
			
			
			column2.addSelectionListener(headerListener);
			
			return fTable;
		}
		
		
}
