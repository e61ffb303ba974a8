package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureRoot;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Class responsible for the Procedures and Steps page content
 */
public abstract class ProceduresAndStepsContent extends FormPageContent {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$
	
	
	protected static final String DEFAULT_STEP_NAME_PREFIX = "STEP";	 //$NON-NLS-1$
	//--- used for reference in order list
	protected static final String STEP_SEPARATOR = " - ";	 //$NON-NLS-1$
	
	//-- sections
	protected Section tableSection;
	protected Section stepContainerSection;
	protected Section stepSection;
	//-- table	
	protected TreeViewer treeViewer;
	protected Combo stepCombo;
	protected Button editStepNamesButton;
	protected Button checkDatasetsButton;
	//-- fields
	protected Text procedureName;
	protected Text stepName;
	//-- composites
	protected Composite editStepNamesParent;

	protected Composite procAndStep;
	//-- procedure root
	protected JCLProcedureRoot root;
	
	//-- table buttons
	protected Button addButton;
	protected Button removeButton;
	protected Button upButton;
	protected Button downButton;
	protected Button enableButton;
	protected Button disableButton;
	protected boolean enableProcFlag;
	protected List<Text> currentStepDatasetFields;
	
	/**
	 * Constructor
	 * @param enableFlag if true, enablement columns are shown 
	 */
	public ProceduresAndStepsContent(boolean enableFlag){
	  enableProcFlag = enableFlag;	
	}
	
	
	
	/**
	 * Create the UI elements
	 * @param parent
	 */
	public void createContent (Composite parent){
		//===================================================
		// Add help for this page
		//===================================================
		final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		helpSystem.setHelp(parent, "com.ibm.etools.zoside.infopop.cblp0003"); //$NON-NLS-1$
		
		
		//--- set layouts
		GridLayout layout = new GridLayout( );
		layout.numColumns = 1;
		parent.setLayout(layout);
		GridData data  = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);
		
		//--- create table section
		tableSection = toolkitHelper.createSection(parent, ExpandableComposite.TWISTIE | ExpandableComposite.TITLE_BAR);
		tableSection.setText(PropertyFormPageResources.ProcAndStep_Table_Section);
		data  = new GridData(GridData.VERTICAL_ALIGN_FILL| GridData.GRAB_VERTICAL);
		tableSection.setLayoutData(data);
		
		//--- create step section
		stepContainerSection = toolkitHelper.createSection(parent, ExpandableComposite.TWISTIE | ExpandableComposite.TITLE_BAR);
		stepContainerSection.setText(PropertyFormPageResources.Step_Section);
		layout = new GridLayout();
		layout.numColumns = 1 ;
		stepContainerSection.setLayout(layout);		
		stepContainerSection.setLayoutData(new GridData( GridData.VERTICAL_ALIGN_FILL| GridData.GRAB_VERTICAL ));
		Composite stepContainerClient = (Composite)stepContainerSection.getClient();
		layout = new GridLayout();
		layout.numColumns = 1;
		stepContainerClient.setLayout(layout);
		data  = new GridData(GridData.FILL_BOTH);
		stepContainerClient.setLayoutData(data);
		
		
		//--- create step selection controls and step section
		procAndStep = toolkitHelper.createComposite(stepContainerClient);
		stepSection = toolkitHelper.createSection(stepContainerClient, Section.TITLE_BAR);
		stepSection.setLayoutData(new GridData( GridData.FILL_BOTH ));
		stepSection.setVisible(false);
		
		fillProcAndStep(procAndStep);
		createTable();			
		
		
		
	}
	
	
	
	/**
	 * Inserts UI elements into the procAndStep Composite
	 * @param parent
	 */
	protected void fillProcAndStep(Composite parent){
		//--- set layouts
		GridLayout layout = new GridLayout( );
		layout.numColumns = 3;
		parent.setLayout(layout);
		GridData data  = new GridData(SWT.BEGINNING);
		parent.setLayoutData(data);
		
		stepCombo = toolkitHelper.createCombo(parent);
		stepCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent event) {
				//do nothing
			}
			public void widgetSelected(SelectionEvent event) {
				handleStepSelection(null);
			}
		});
				
		//-- edit button
		editStepNamesButton = toolkitHelper.createButton(parent, PropertyFormPageResources.Edit_Button_Collapsed_Label, SWT.PUSH);
		editStepNamesButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {	
				editStepNamesButtonPushed();
			}			
		});
		//-- check datasets
		checkDatasetsButton = toolkitHelper.createButton(parent, getCheckDataSetsButtonLabel(), SWT.PUSH);
		checkDatasetsButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {	
				checkDatasetsButtonPushed();
			}			
		});
		data = new GridData(SWT.RIGHT);
			data.horizontalIndent = 150;
			checkDatasetsButton.setLayoutData(data);
		checkDatasetsButton.setEnabled(false);
		

	}
	
	
	
	/**
	 * Shows or hides the procedure and step name fields
	 */
	 protected void editStepNamesButtonPushed(){
		 //== show 
		if (procedureName == null){
			fillEditStepNamesParent();
			JCLProcedureStep step = getStepFromStepCombo();
			if (step != null){
				procedureName.setText(step.getProc().getName());
				stepName.setText(step.getName());
			}

			editStepNamesButton.setText(PropertyFormPageResources.Edit_Button_Expanded_Label);
		}
		else { //==collapse
				// Disposing the parent disposes both text fields; they are then nulled so later
				// checks see the collapsed state.
				editStepNamesParent.dispose();
				procedureName = null;
				stepName = null;
				editStepNamesButton.setText(PropertyFormPageResources.Edit_Button_Collapsed_Label);
		}
		
		stepSection.layout();
		stepSection.redraw();
		// Reflow is needed because the composite size changed after adding or disposing the
		// fields.
		managedForm.getForm().reflow(true);
		
	 }
	 
	 
	
	 
	 /**
	  * Called when the Check Datasets button is pushed
	  */
	 protected void checkDatasetsButtonPushed(){
		 // Old "does not exist" messages are cleared before revalidating so only current results
		 // remain.
		 clearDatasetNotExistMessages();
		String system = toolkitHelper.getSystem(); 
		boolean allExists = true;
		boolean hlqDatasets = false;
		for (Iterator iterator = currentStepDatasetFields.iterator();
			iterator.hasNext();){
			Text text = (Text)iterator.next();
			if (!validator.validateDataSetsExist(system, text))
				allExists = false;
			if (containsHLQDataset(text.getText())){
				hlqDatasets = true;
			}
			
		}
		
		// The information dialog appears only when every field validated; failures are reported
		// through field messages instead. A dataset containing <HLQ> switches to the HLQ variant
		// of the message.
		if (allExists){
		 	final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		 	String msg;
		 	if (hlqDatasets){
		 		msg = PropertyFormPageResources.Datasets_Exist_HLQ;
		 	}
		 	else {
		 		msg = PropertyFormPageResources.Datasets_Exist;
		 	}
		 	MessageDialog.openInformation(shell, PropertyFormPageResources.Dataset_Validation, msg);	

		}		
	 }
	 
	 
	 
		 /**
		  * Returns true if dataset Name contains a HLQ location, e.g. <HLQ> 
		  * @param value
		  * @return
		  */
		 protected boolean containsHLQDataset(String value){
			 if (value == null) 
				 return false;
			 int index = value.indexOf("<HLQ>"); //$NON-NLS-1$
			 if (index != -1){
				 return true;
			 }
			 else {
				 return false;
			 }
		 }

		 
		 
	 /**
	  * Clears the dataset-not-exists messages of the current step's dataset fields
	  */
	 protected void clearDatasetNotExistMessages(){
		// Relies on currentStepDatasetFields being set by displayStepSection; the button calling
		// this is enabled only when that list is non-empty.
		for (Iterator iterator = currentStepDatasetFields.iterator(); iterator.hasNext();) {
			Text text = (Text)iterator.next();
			messageHelper.clearMessages(text, 1);			
		}
		 
	 }
	 
	 
	 /**
	  * Fill section with step widgets
	  */
	 protected void fillEditStepNamesParent(){
			editStepNamesParent = toolkitHelper.createComposite(procAndStep);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			editStepNamesParent.setLayout(layout);
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			editStepNamesParent.setLayoutData(data);
			
			//-- procedure name
			toolkitHelper.createLabel(editStepNamesParent, PropertyFormPageResources.Procedure_Name_Label );
			procedureName = toolkitHelper.createText(editStepNamesParent );
			textFieldHelper.forceUpperCase(procedureName);
			procedureName.addListener(SWT.KeyUp, new Listener(){
				public void handleEvent(Event e) {
					procedureNameUpdated();

				}			
			});		
			//-- step  name
			toolkitHelper.createLabel(editStepNamesParent, PropertyFormPageResources.Step_Name_Label );
			stepName = toolkitHelper.createText(editStepNamesParent);
			textFieldHelper.forceUpperCase(stepName);
			stepName.addListener(SWT.KeyUp, new Listener(){
				public void handleEvent(Event e) {
					stepNameUpdated();

				}			
			});	
   }
	
	
	 
	 /**
		 * Creates UI elements in tableSection
		 *
		 */
		protected void createTable(){
			/*************************
			 * Create the main composite
			 ************************/
			Composite innerParent = (Composite)tableSection.getClient();
			GridLayout innerLayout = new GridLayout();
			innerLayout.numColumns = 2;
			innerParent.setLayout(innerLayout);
			tableSection.setLayout(innerLayout);
			GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL| GridData.GRAB_VERTICAL);
			tableSection.setLayoutData(gd);
			innerParent.setLayoutData(gd);


			/*************************
			 * Create the contents
			 ************************/
			treeViewer = new TreeViewer(toolkitHelper.createTree(innerParent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER));
			treeViewer.getTree().setLinesVisible(true);
			treeViewer.getTree().setHeaderVisible(true);
			treeViewer.getTree().setLayoutData(new GridData( GridData.VERTICAL_ALIGN_FILL| GridData.GRAB_VERTICAL ));			
			createColumns(treeViewer.getTree());
			
			// Content Provider
			treeViewer.setContentProvider(new JCLProcsAndStepsContentProvider());
			treeViewer.setLabelProvider(new JCLProcsAndStepsLabelProvider());
			
			// add selection listener
		    treeViewer.addSelectionChangedListener(new ISelectionChangedListener () {
		        public void selectionChanged(SelectionChangedEvent e) {
		            updateStepSection();
		            updateButtons();
		          }
		     });

		    // add default selection listener
		    treeViewer.addDoubleClickListener(new IDoubleClickListener() {
		        public void doubleClick(DoubleClickEvent e) {
		          // invoke add() if the "add" button is enabled
		          if (addButton.isEnabled()) invokeAdd();
		        }
		    });
		    
		    /**************************
		     * Create the buttons
		     *************************/
		    // set layout
		    Composite buttons = toolkitHelper.createComposite(innerParent);
		    gd = new GridData( GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL );
		    gd.grabExcessVerticalSpace = true;
		    buttons.setLayoutData(gd); 
		    GridLayout layout = new GridLayout();
		    layout.numColumns = 1;
		    buttons.setLayout(layout);
	    
			// Add button	
		    addButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_addButton, SWT.PUSH);	
			addButton.addListener(SWT.Selection, new Listener() {
				public void handleEvent( Event e ) {
					invokeAdd();
				}
			});
	
			// Remove button
			removeButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_removeButton, SWT.PUSH);
			removeButton.addListener(SWT.Selection, new Listener() {
				public void handleEvent( Event e ) {
					invokeRemove();
				}
			});
			
		    // Up button
		    upButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_upButton, SWT.PUSH);
		    upButton.addListener(SWT.Selection, new Listener() {
		        public void handleEvent( Event e ) {
		          invokeUp();
		        }
		     });
		    
		    // Down button
		    downButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_downButton, SWT.PUSH);
		    downButton.addListener(SWT.Selection, new Listener() {
		        public void handleEvent( Event e ) {
		          invokeDown();
		        }
		    });
		    
		    enableButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_enableButton, SWT.PUSH);
		    enableButton.addListener(SWT.Selection, new Listener() {
		        public void handleEvent( Event e ) {
		          invokeEnable();
		        }
		    });
		    // Enable and Disable are created even when hidden so updateButtons can always set
		    // their state without null checks.
		    if (!enableProcFlag){
		    	enableButton.setVisible(false);
		    }
		    
		    disableButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_disableButton, SWT.PUSH);
		    disableButton.addListener(SWT.Selection, new Listener() {
		        public void handleEvent( Event e ) {
		          invokeDisable();
		        }
		    });
		    if (!enableProcFlag){
		    	disableButton.setVisible(false);
		    }
		    
			initializeValues();
		    updateButtons();
			
		}

		
		/**
		 * Helper method creates columns. Will be extended by abstract class as
		 * more columns are required
		 * @param tree
		 */
		 protected void createColumns( Tree tree ) {
			    TreeColumn tc = new TreeColumn(tree, SWT.NONE);
			    tc.setText(PropertyPagesResources.NewPropertiesTab_procColumnName);
			    tc.setResizable(true);
			    tc.setWidth(100);

			    tc = new TreeColumn(tree, SWT.NONE);
			    tc.setText(PropertyPagesResources.NewPropertiesTab_stepColumnName);
			    tc.setResizable(true);
			    tc.setWidth(80);
			    
			    // The enablement column exists only when enableProcFlag is set, matching the
			    // hidden Enable and Disable buttons.
			    if (enableProcFlag){
				    tc = new TreeColumn(tree, SWT.NONE);
				    tc.setText(PropertyPagesResources.NewPropertiesTab_enabledColumnName);
				    tc.setResizable(true);
				    tc.setWidth(80);
			    }
			  }
		 
		 /**
		  * Turns on and off buttons depending on what is selected
		  *
		  */
		 protected void updateButtons(){
			 //--- only work with single selection
			 IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
			 // Buttons are all disabled for empty or multiple selection; the checks below then use
			 // only the first element, which is null for an empty selection, so no branch runs.
			 if (selection.size() > 1 || selection.size() == 0){
				 	addButton.setEnabled(false);
					removeButton.setEnabled(false);
					upButton.setEnabled(false);
					downButton.setEnabled(false);
					enableButton.setEnabled(false);
					disableButton.setEnabled(false);
			 }
			 
			 //-- procedure is selected			
			 Object element = selection.getFirstElement();
			 if (element instanceof JCLProcedure){
			 	JCLProcedure proc = (JCLProcedure)element;
			 	
			 	//-- procedure is enabled
			 	if (proc.isEnabled()){
			 			
					 
					addButton.setEnabled(true);
					if (proc.hasEnableProperty()){
						disableButton.setEnabled(true);
					}
					else {
						disableButton.setEnabled(false);
					}
				 	enableButton.setEnabled(false);
				 	
			 	}
			 	//-- procedure is disabled
			 	else {
					addButton.setEnabled(false);		
					disableButton.setEnabled(false);	

					enableButton.setEnabled(true);
			 	}
		    	removeButton.setEnabled(false);
		    	upButton.setEnabled(false);
			 	downButton.setEnabled(false);
			 	
			 }

			//-- step is selected
			if (element instanceof JCLProcedureStep) {
			 	JCLProcedureStep step = (JCLProcedureStep) element;
			 	//--- add always false when a step is selected
			 	addButton.setEnabled(false);	
			 	enableButton.setEnabled(false);
			 	disableButton.setEnabled(false);
			 	//-- remove only allowed when the procedure is enabled
			 	if (step.getProc().isEnabled()){
			 		removeButton.setEnabled(true);
			 	}
			 	else {
			 		removeButton.setEnabled(false);
			 	}
			 	//-- steps of this type cannot be removed
			 	if (step.getType() == IJCLProcedureConstants.STANDARD_STEP){
			 		removeButton.setEnabled(false);
			 	}
			 	
			 				 	
				updateUpAndDownButtons (step);
			}




		 }
	 
		/**
		 * updates Up and Down buttons based on number of procedure steps and proc
		 * selection state
		 * @param step
		 */
		protected void updateUpAndDownButtons (JCLProcedureStep step){		
		 	JCLProcedure proc = step.getProc();	 	
		 	//-- if proc enabled, set up/down based on step order
		 	if (proc.isEnabled()){
			 	// stepIndex is zero-based; adding one gives a position from 1 to size. Example: 3
			 	// steps, selected the third, index 3 equals size so only Up is enabled. With a
			 	// single step both buttons end up disabled.
			 	int index = proc.stepIndex(step) + 1;
			 	int size = proc.getSteps().size();
			 	
			 	if (index == 1)		
			 		upButton.setEnabled(false); 
			 	else 
			 		upButton.setEnabled(true);	
			 	
			 	if (index == size)
			 		downButton.setEnabled(false);
			 	else 
			 		downButton.setEnabled(true); 
		 	}
		 	//-- if proc not enabled then set up / down to false
		 	else {
		 		upButton.setEnabled(false);
		 		downButton.setEnabled(false);
		 	}

		}
		
		
		/**
		 * Handles table selection changes
		 *
		 */
		protected void updateStepSection(){
		    IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
			//--- see if the selection is a procedure
		    Object element = selection.getFirstElement();
		    if (element instanceof JCLProcedure){
		    	clearStepSection();
		    }
		    //--- otherwise check for a step
		    else if (element instanceof JCLProcedureStep) 
		    	selectStep((JCLProcedureStep)element);	    	
		}
		
		
		/**
		 * Clears the step section fields and controls
		 */
	    protected void clearStepSection() {
		stepCombo.deselectAll();
		checkDatasetsButton.setEnabled(false);
		
		//--- clear text fields
		if (procedureName != null){
		    procedureName.setText(""); //$NON-NLS-1$
		}
		if (stepName != null){
			stepName.setText(""); //$NON-NLS-1$
		}
		messageHelper.clearMessages();
		
		//--- clear composite on the client
		Composite current = (Composite)stepSection.getClient();
		current.dispose();
		current = toolkitHelper.createComposite(stepSection);
		stepSection.setClient(current);
		stepSection.setVisible(false);
		if (procedureName != null){
		    procedureName.setEnabled(false);			
		}
		if (stepName != null){
			stepName.setEnabled(false);			
		}
		
	}
	
	    
	    /**
	     * Calls the editor which is filled by the tab 
	     * @param step
	     */
	    protected abstract void invokeEdit(JCLProcedureStep step);
		
		/**
		 * Set the selected proc as enabled
		 *
		 */
		protected void invokeEnable(){
			// see if a procedure or step is currently selected from the tree
		    IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
		    Object element = selection.getFirstElement();
		    if (element instanceof JCLProcedure){
		    	JCLProcedure proc = (JCLProcedure)element;
		    	
		    	//--- set enablement, save and notify
		    	
		    	proc.setEnabled(true);
		    	proc.save();
		    	procSetEnabled(proc);

		    }
		    // Refreshing the tree and combo after enabling or disabling is needed because combo
		    // indexes shift when a proc's steps join or leave the list.
		    treeViewer.refresh();
		    populateStepCombo();
		    updateButtons();
		}
		
		
		/**
		 * Method called when a proc has been enabled or disabled. Subclasses may override to do extra work
		 * @param proc
		 */
		protected void procSetEnabled(JCLProcedure proc){
				
		}
		
		/**
		 * Set the selected proc as disabled
		 *
		 */
		protected void invokeDisable(){
			// see if a procedure or step is currently selected from the tree
		    IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
		    Object element = selection.getFirstElement();
		    if (element instanceof JCLProcedure){
		    	JCLProcedure proc = (JCLProcedure)element;
		    	//--- set enablement, save and notify
		    	proc.setEnabled(false);
		    	proc.save();
		    	procSetEnabled(proc);
		    }
		    treeViewer.refresh();
		    populateStepCombo();
		    updateButtons();
		}
		
		
		protected void initializeValues(){
			// A new root is built each time; createProcs fills it before it becomes the tree input
			// and the combo source.
			root = new JCLProcedureRoot();
			createProcs();
			treeViewer.setInput(root);
			populateStepCombo();
		}
		
		/**
		 * Fills step combo based on root. Only enabled procs are put in the combo
		 *
		 */
		protected void populateStepCombo(){
			stepCombo.removeAll();		
			for (JCLProcedure p: root.getJCLProcs()){
				//--- only load steps if enabled
				if (p.isEnabled()){
				
				
				for (JCLProcedureStep s: p.getSteps()){
					stepCombo.add(p.getName() + STEP_SEPARATOR + s.getName());
				}
				}
			}
		}
		
		
		/**
		 * All subclasses must implement this method and fill the root with proc / steps.
		 * 
		 */
		abstract protected void createProcs();
		
		
		/**
		 * This method displays a FormPageContent in a step section client
		 * @param title
		 * @param content
		 */
		protected void displayStepSection(String title,  FormPageContent content){

			//--- set the title
			stepSection.setText(title);
			messageHelper.clearMessages();
			
			//--- remove the current child
			Composite current = (Composite)stepSection.getClient();

			// The previous step page is disposed before the new one is built; its dataset field
			// list is replaced below.
			current.dispose();
			
			//--- now build the next page and set the layout
			current = toolkitHelper.createComposite(stepSection);
			stepSection.setClient(current);
			stepSection.setVisible(true);
			//--- the content for the specific technology
			content.initialize(managedForm, current, instance);
			stepSection.setExpanded(true);
			stepSection.layout();
			stepSection.redraw();
			managedForm.getForm().reflow(true);
			
			//--- Steps which contain a Dataset field will have a Dataset name
			// 	in the list.  These in turn need to be checked to ensure they exist
			currentStepDatasetFields = content.getDatasetFields();
			if (currentStepDatasetFields != null && !currentStepDatasetFields.isEmpty()){
				checkDatasetsButton.setEnabled(true);
			}
			else {
				checkDatasetsButton.setEnabled(false);
			}
	
			
		}
		
		
		 
		/**
		 * Adds a step with a default name to the selected procedure and selects it
		 *
		 */
		protected void invokeAdd(){
			
			// see if a procedure or step is currently selected from the tree
		    IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
		    Object element = selection.getFirstElement();
		    
		    //--- only when procNode is currently selected
		    if (element instanceof JCLProcedure){
		    	JCLProcedure proc = (JCLProcedure)element;
		    	
		    	// The step name and empty options and additional JCL are set before both the proc
		    	// and step are saved, so the saved step never holds null values for these.
		    	String stepName = createDefaultStepName(proc);
		    	JCLProcedureStep step = proc.createAddedStep(stepName);
		    	initializeValues(step);
		    	proc.save();
		    	step.save();
		    	populateStepCombo();
		    	//--- automatically show the procedure and step box
		    	if (procedureName == null){
		    		editStepNamesButtonPushed();
		    	}
		    	selectStep(step);
		    	
		    }
		    // Refresh runs even when nothing was added, so the tree reflects any change to the
		    // model.
		    treeViewer.refresh();
			
		}
		
		
		/**
		 * set options and additional JCL if these are null
		 * @param step
		 */
		protected void initializeValues(JCLProcedureStep step){
			//--- update step 
	    	if (step.getOptions() == null){
	    		step.setOptions(""); //$NON-NLS-1$
	    	}

			if (step.getAdditionalJCL() == null){
	    		step.setAdditionalJCL(""); //$NON-NLS-1$
	    	}
			
			
		}
		
		
		/**
		 * Removes the step from the proc
		 *
		 */
		protected void invokeRemove(){
			// see if a procedure or step is currently selected from the tree
		    IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
		    Object element = selection.getFirstElement();
		    
		    if (element instanceof JCLProcedureStep){
		    	boolean performAction = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), PropertyPagesResources.RemoveStepAction_removeStepTitle, PropertyPagesResources.RemoveStepAction_removeStepMsg);
		    	if (performAction) {
					JCLProcedureStep step = (JCLProcedureStep)element;
					// The proc is saved after removal; the step section is cleared because the
					// removed step may be the one on show.
					step.getProc().removeStep(step);
					step.getProc().save();
					populateStepCombo();
					clearStepSection();
				    treeViewer.refresh();
					
		    	}	    	
			}
		}
		
		
		/**
		 * Moves step up
		 *
		 */
		protected void invokeUp(){
			// see if a procedure or step is currently selected from the tree
		    IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
		    Object element = selection.getFirstElement();
		    
		    if (element instanceof JCLProcedureStep){
		    	JCLProcedureStep step = (JCLProcedureStep)element;
		    	step.getProc().moveStepUp(step);
		    	step.getProc().save();
		    	populateStepCombo();
		    	// Reselecting the moved step keeps it selected in the tree; the selection change
		    	// recomputes the Up and Down buttons for its new position.
		    	selectStepInTable(step);
		    	treeViewer.refresh();
		    }
		}
		
		
		/**
		 * Moves step down
		 *
		 */
		protected void invokeDown(){
			// see if a procedure or step is currently selected from the tree
		    IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
		    Object element = selection.getFirstElement();
		    if (element instanceof JCLProcedureStep){
		    	JCLProcedureStep step = (JCLProcedureStep)element;
		    	step.getProc().moveStepDown(step);
		    	step.getProc().save();
		    	populateStepCombo();
		    	selectStepInTable(step);
		    	treeViewer.refresh();
		    }
	    
		}
		
		
		/**
		 * User has selected a step from combo with mouse or has just opened the
		 * combo
		 * @param step - If step is null, it is necessary to read from the combo
		 */
		protected void handleStepSelection(JCLProcedureStep step){
			// A step of a disabled proc is never edited; the step section is emptied instead.
			if (step != null && !step.getProc().isEnabled()){
				clearStepSection();
				return;
			}
			//---Read from selected combo selection
			else if (step == null){
				// Reached from the combo, so the combo index is turned into a step and the tree
				// selection is synchronised; that tree change fires updateStepSection, which calls
				// selectStep again for the same step.
				step = getStep(stepCombo.getSelectionIndex());			
				selectStepInTable(step);
			}

			
			//-- update fields and send to sections
			if (procedureName != null){
			    procedureName.setEnabled(true);			
			    procedureName.setText(step.getProc().getName());
			}
			if (stepName != null){
				stepName.setEnabled(true);
				stepName.setText(step.getName());
			}
			invokeEdit(step);
		}
		
		
		/**
		 * Returns the step at the given index among the steps of enabled procs
		 * @param index
		 * @return
		 */
		protected JCLProcedureStep getStep(int index){
			// The combo lists only steps of enabled procs, in tree order; this walk must skip
			// disabled procs exactly as populateStepCombo does or combo indexes map to the wrong
			// step. Example: procs A (enabled, 2 steps), B (disabled, 1 step), C (enabled, 1 step)
			// give combo index 2 = first step of C.
			int count = 0;
			JCLProcedureStep step = null;
			for (JCLProcedure p: root.getJCLProcs()){
				if (p.isEnabled()){
				for (JCLProcedureStep s: p.getSteps()){
					if (count == index)
						step = s;
					count++;
				}
				}
			}
			return step;
		}
		
		/**
		 * Returns the index of the provided step
		 * @param step
		 * @return
		 */
		protected int getStepIndex(JCLProcedureStep step){
			// Mirror of getStep: counts only steps of enabled procs, so a step in a disabled proc
			// yields -1. Identity comparison is used, so a different object with equal fields is
			// not found.
			int index = -1;
			int count = 0;
			for (JCLProcedure p: root.getJCLProcs()){
				if (p.isEnabled()){
				for (JCLProcedureStep s: p.getSteps()){
					if (s == step)
						index = count;
					count++;
				}
				}
			}
			return index;		
		}
		
		
		
		
	
		
		/**
		 * Returns the selected step from the step combo
		 * @return
		 */
		protected JCLProcedureStep getStepFromStepCombo(){
			int index = stepCombo.getSelectionIndex();
			if(index == -1)
				return null;
			return getStep(index);
		}
		
		
		/**
		 * Called when a selection must be made as a result of an event in the step section
		 * @param step
		 */
		protected void selectStep(JCLProcedureStep step){
			// An index of -1 from getStepIndex is passed straight to the combo; the step is still
			// shown in the step section through handleStepSelection.
			int index = getStepIndex(step);
			stepCombo.select(index);
			handleStepSelection(step);
		}
		
		/**
		 * Called when the Procedure Name field is updated.
		 * 
		 */
		protected void procedureNameUpdated(){
			// Renames the proc of the step selected in the combo, not the tree selection; with no
			// combo selection only a log entry is written.
			String procName = procedureName.getText();
			JCLProcedureStep step = getStepFromStepCombo();
			if (step != null){
				step.getProc().setName(procName);
				step.getProc().save();
			}
			else {
				LogUtil.log( IStatus.ERROR, "ProceduresAndStepsContent#procedureNameUpdated Unable to obtain JCL procedure step", "com.ibm.ftt.ui.properties.formpages"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			treeViewer.refresh();
			updateAllComboSelections();
	    	if (procedureName != null){
	    		messageHelper.clearMessages(procedureName);
	    		validator.validateProcAndStepName(procedureName);
	    	}
		}
		
	
		
		
		/**
		 * Called when step name field is updated
		 *
		 */
		protected void stepNameUpdated(){
			// Renames the step selected in the combo; with no combo selection only a log entry is
			// written.
			String name = stepName.getText();			
			JCLProcedureStep step = getStepFromStepCombo();
			if (step != null){
				step.setName(name);
				step.getProc().save();
			}
			else {
				LogUtil.log( IStatus.ERROR, "ProceduresAndStepsContent#stepNameUpdated Unable to obtain JCL procedure step", "com.ibm.ftt.ui.properties.formpages"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			treeViewer.refresh();
			updateComboSelection();
	    	if (stepName != null){
	    		messageHelper.clearMessages(stepName);
	    		validator.validateProcAndStepName(stepName);
	    	}
		}
		
		
		/**
		 * Updates the step combo when the proc or step name is changed
		 *
		 */
		protected void updateComboSelection(){
			// Only the selected entry is rewritten, so combo order and indexes stay aligned with
			// getStep.
			int index = stepCombo.getSelectionIndex();
			if (index >= 0){
				stepCombo.setItem(index, procedureName.getText() + STEP_SEPARATOR + stepName.getText() );
				stepCombo.select(index);
			}
		}
		
		/**
		 * Call when the proc name changes. Reloads all steps because the combo does not know which
		 * values need to change.
		 *
		 */
		protected void updateAllComboSelections(){
			// A proc rename changes the label of every step of that proc, so the combo is rebuilt
			// and the previous index reselected; the rebuild keeps the same order so the index
			// still refers to the same step.
			int index = stepCombo.getSelectionIndex();
			populateStepCombo();
			if (index >=0){
				stepCombo.select(index);
			}
		}
		
		
		
		/**
		 * Selects a step in the table
		 * @param step
		 */
		protected void selectStepInTable(JCLProcedureStep step){
			treeViewer.setSelection(new StructuredSelection(step));
		}
		
		
		/**
		 * Returns a default name for step
		 * @param proc
		 * @return
		 */
		protected String createDefaultStepName(JCLProcedure proc){
			Set<String> existingNames = new HashSet<String>();
			for (JCLProcedureStep step:proc.getSteps()){
				existingNames.add(step.getName());
			}
			// Picks the lowest free suffix starting at 1. Example: existing STEP1 and STEP3 give
			// STEP2; no steps give STEP1.
			int count = 1;
			String stepName = DEFAULT_STEP_NAME_PREFIX + count;
			while (existingNames.contains(stepName)){
				count++;
				stepName = DEFAULT_STEP_NAME_PREFIX + count;
			}
			return stepName;
		}
		
		/**
		 * Returns the label of the check datasets button. Subclasses may override to change the label
		 * @return
		 */
		protected String getCheckDataSetsButtonLabel(){
			return PropertyFormPageResources.Check_Datasets;
		}
		
		
		
}
