package com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.MvsSearchFilterHandler;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class ShowDependenciesWizardPageFromProjectsView extends WizardPage implements SelectionListener{

	    public static final String COPY_RIGHT = "\u0020\u0020Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " + //$NON-NLS-1$
			"All rights reserved.\u0020\u0020US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
			"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	    
	    CheckboxTableViewer cbtView = null;
	    IBaseLabelProvider labelProvider;
	    ShowDependenciesWizard wizard;
	    protected   static final int SIZING_SELECTION_WIDGET_HEIGHT = 250;
		protected   static final int SIZING_SELECTION_WIDGET_WIDTH  = 300;
	    protected	static final int COLUMN_COUNT                   = 10;
        Button addToProj;
        Button selectAllButton;
        Button deselectAllButton;
        Composite control;
        Label projLabel;
     public ShowDependenciesWizardPageFromProjectsView(String pageName) {
        super(pageName);
     }
    
     /**
      * Builds the page: project label, dependency check list,
      * select/deselect all buttons and the add to project check box.
      */
    	public void createControl(Composite parent) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.showdep0002"); //$NON-NLS-1$
	GridData gd;

        setTitle(ProjectsActionsResources.ShowDependenciesFromSystemsView_Title);
        // The cast ties this page to ShowDependenciesWizard; both the stats and currSubproject are
        // read from it.
        this.wizard = (ShowDependenciesWizard)getWizard();
        DependencyStats ds = this.wizard.getDependencyStats();
         control = new Composite(parent, SWT.NONE);
         GridLayout gridLayout = new GridLayout();
         gridLayout.numColumns = COLUMN_COUNT;
         control.setLayout(gridLayout);
         projLabel = new Label(control, SWT.LEFT);
		 String description = NLS.bind(ProjectsActionsResources.ShowDependenciesFromProjectsView_ProjectLabel, new Object[]{this.wizard.projLabel});
		 projLabel.setText(description);
        cbtView = CheckboxTableViewer.newCheckList(control, SWT.BORDER);
        gd = new GridData(GridData.FILL_BOTH);
        gd.heightHint = SIZING_SELECTION_WIDGET_HEIGHT;
        gd.widthHint = SIZING_SELECTION_WIDGET_WIDTH;
        gd.horizontalSpan = COLUMN_COUNT;
        cbtView.getTable().setLayoutData(gd);
        cbtView.setContentProvider(new ShowDependenciesContentProvider());
        // The stats object becomes the viewer input, so the table rows are whatever the content
        // provider derives from it.
        cbtView.setInput(ds);
        cbtView.getTable().addSelectionListener(this);
        // Select/Deselect All Buttons
	    Composite selectionButtonsComposite = new Composite(control, SWT.NONE);
		GridLayout selectionButtonsGridLayout = new GridLayout();
		selectionButtonsGridLayout.numColumns = COLUMN_COUNT;
		selectionButtonsComposite.setLayout(selectionButtonsGridLayout);
	    selectAllButton = new Button(selectionButtonsComposite, SWT.PUSH);
	    selectAllButton.setText(ProjectsActionsResources.ShowDependenciesSelectAllButtonText);
	    selectAllButton.addSelectionListener(this);
	    deselectAllButton = new Button(selectionButtonsComposite, SWT.PUSH);
	    deselectAllButton.setText(ProjectsActionsResources.ShowDependenciesDeselectAllButtonText);
	    deselectAllButton.addSelectionListener(this);    
        // Add To Project check box
        addToProj = new Button(control, SWT.CHECK);
        addToProj.setText(ProjectsActionsResources.ShowDependenciesFromProjectsViewAddToProjectCheckBox_Title);
        addToProj.setSelection(false);
        addToProj.addSelectionListener(this);
        gd = new GridData();
        gd.horizontalSpan = COLUMN_COUNT;
        addToProj.setLayoutData(gd);
        // validatePage always returns true, so Finish is never blocked by this page.
        setPageComplete(validatePage());
        setDescription(ProjectsActionsResources.ShowDependenciesFromProjectsView_Description);
        // Runs after the table and check box exist, because it reads table items and sets
        // addToProj.
        this.doShadingLogicAndCheckMarkingLogic();
        setControl(control);
    } // createControl()
			
    /**
     * Validate the contents. Do nothing. We always return true.
     * @return boolean indicating valid contents.
     */
   protected boolean validatePage(){
        boolean valid = true;
        return valid;
    } // validatePage()
    
    /**
     * Get the result of the dependencies list
     * @return Object[] an array with the selected dependencies as strings
     */
    protected Object[] getResults() {
        return cbtView.getCheckedElements();
    } // getResults()
   

    /**
     * Here we shade and uncheck the table items whose dependency is
     * outside of the system's filters, then select the addToProj
     * checkbox if any items remain checked.
     */
	protected void doShadingLogicAndCheckMarkingLogic() {
        setMessage(null);
        TableItem[] children = this.cbtView.getTable().getItems();
        IContainer proj = this.wizard.currSubproject;
        // If the subproject has no system adapter, or currSubproject is null, no shading is done
        // and addToProj is left as it was.
        IOSImage systemImage = Platform.getAdapterManager().getAdapter(proj, IOSImage.class);
        if (systemImage == null) {
			LogUtil.log(IStatus.ERROR, "ShowDependenciesWizardPageFromProjectsView#doShadingLogicAndCheckMarkingLogic() -- system is null.", "com.ibm.ftt.ui.projects.actions"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (systemImage != null) {
            String systemName = systemImage.getName();
            Vector vFilterString = PBResourceMvsUtils.getFilterStringListVectorFromSystem(systemName);
            String[] filterStringArray = new String[vFilterString.size()];
            for (int i=0;i<vFilterString.size();i++){
            	filterStringArray[i] = (String)vFilterString.elementAt(i);
            }
            MvsSearchFilterHandler searchHandler = new MvsSearchFilterHandler(false,filterStringArray,false);
            for (int i=0;i<children.length;i++){

            	boolean enableCheckBoxInTableViewer = true;
            	TableItem item = children[i];
            	if (item.getData() instanceof String){
            		String s = (String)children[i].getData();
            		// For an entry like "A.B.C(MEM)" only "A.B.C" is tested against the system
            		// filters. Entries without a parenthesis stay enabled.
            		int parenInString = s.indexOf("("); //$NON-NLS-1$
            		// only entries with a member part are tested against the filters
            		if (parenInString > -1){
            			s = s.substring(0, parenInString);
		            	   enableCheckBoxInTableViewer = searchHandler.doesFilePatternMatch(s);
		                   if (enableCheckBoxInTableViewer == false){
		                      
    	                    			//disable (gray out) checkbox in table
    	            			item.setGrayed(true);
    	            		
    	            			// A new Color is allocated for each out of scope item on every
    	            			// call and never disposed.
    	            			Display display = this.control.getDisplay();
								Color c = new org.eclipse.swt.graphics.Color(display,150,150,150);
								item.setGrayed(true);
								item.setForeground(c);
								//uncheck the item if not in scope
								item.setChecked(false);
								//Display an error/warning message
								setMessage(ProjectsActionsResources.ShowDependenciesFromProjectsView_ItemsOutOfFilter);
		                   }
                   }
            	}
             }
        	//if there are selections, then select the Add to project checkbox
        	Object[] childrenSelected = this.getResults();
        	// Mirrors the checked state in addToProj: any checked item turns it on and none turns
        	// it off. A manual toggle of the box does not rerun this method.
        	if (childrenSelected.length > 0){
            	this.addToProj.setSelection(true);
            	return;
            }
        	this.addToProj.setSelection(false);
        }
    } // doShadingLogicAndCheckMarkingLogic()

	

	/**
	 * Handles the events of the widgets on this page
	 * @param e the actual event
	 */
	public void widgetSelected(SelectionEvent e){
		Object source = e.getSource();
        // Both checks use equals on the source. Table clicks fall through to the shading pass
        // alone; a toggle of the check box keeps the user's choice.
        if (source.equals(this.addToProj)){
        	return;
        }
        if (source.equals(this.selectAllButton)){
        	this.cbtView.setAllChecked(true);
        }
        if (source.equals(this.deselectAllButton)){
        	this.cbtView.setAllChecked(false);
        }
        this.doShadingLogicAndCheckMarkingLogic();
	} // widgetSelected()
	
	/**
	 * Does nothing.
	 * @param e the actual event
	 */
	public void widgetDefaultSelected(SelectionEvent e){
	} // widgetDefaultSelected()
} // ShowDependenciesWizardPageFromProjectsView
