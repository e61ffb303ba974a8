/*
 * Builds and validates the output page of a wizard that collects a language, a target partitioned
 * dataset, a member name and a password, and hands them to the owning DCLGENWizard. createControl
 * lays out the widgets and then loads initial values from the wizard. Widget events and the browse
 * dialog feed back into page-completion checks. Completeness rests on three dataset flags, which
 * are changed only through their public setters; validateOutputDataset asks the wizard to validate
 * a dataset name. isPageComplete and finish both copy the field values back into the wizard, so
 * the wizard always holds the latest valid entries.
 */
package com.ibm.ftt.database.server.actions.wizards;

import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources;
import com.ibm.ftt.ui.wizards.container.PBContainerSelectionDialog;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
 * Registers itself as the listener for its own widgets, so one page instance handles modify,
 * selection and generic SWT events.
 */
public class DCLGENOutputWizardPage extends WizardPage implements Listener, SelectionListener, ModifyListener {
    
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp, 5724-T07, "
        + "Copyright Example Corp. 2001, 2005 All rights reserved.  "
        + "US Government Users Restricted Rights - Use, duplication "
        + "or disclosure restricted by GSA ADP Schedule Contract "
        + "with Example Corp.";

    //
    // Variables =================================================================
    //
    protected IStructuredSelection currentSelection;
    /**
     * Kept from the constructor, but the browse dialog is parented by getShell() instead.
     */
    protected Shell shell;
    
    // Combo boxes:
    protected Combo languageCombo;
    
    // Text fields:
    protected Text outputDataSetText;
    /**
     * Limited to 8 characters of typed input once created, and prefilled from the wizard's table
     * name.
     */
    protected Text outputMemberText;
    /**
     * Created with SWT.PASSWORD so input is masked; its value is passed to the wizard untrimmed.
     */
    protected Text passwordText;
    
    // Buttons:
    protected Button datasetBrowseButton;
    
    // Store this state
    protected boolean datasetExists;
    /**
     * The three dataset flags default to false, so until a setter changes them isPageComplete
     * reports that the dataset does not exist.
     */
    protected boolean datasetMigrated;
    protected boolean datasetIsPDS;

    /**
     * DCLGENOutputWizardPage constructor.
     *  
     */
    public DCLGENOutputWizardPage(
        IStructuredSelection selection,
        String pageName,
        Shell shell) {
        super(pageName);
        currentSelection = selection;
        setTitle(
            ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOutputPageTitle);
        setDescription(
            ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOutputPageDesc);
        this.shell = shell;
    }

    /**
     * The caller must have attached this page to a DCLGENWizard first, because initializePage
     * casts getWizard() and reads its table name.
     */
    public void createControl(Composite parent) {
    	
        Composite composite = new Composite(parent, SWT.NONE);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
        		composite,
        		"com.ibm.etools.zoside.infopop.dclgen0001"); 

        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        composite.setLayout(layout);

        createOutputGroup(composite);

        // Filling the widgets fires their modify listeners, so the messages are cleared afterwards
        // to open the page without an error.
        initializePage();
        setErrorMessage(null);
        setMessage(null); // should not initially have error message

        setControl(composite);
    }
    

    /**
     * The group uses three columns, and each row is a label, a control, then a browse button or an
     * empty filler label to finish the row.
     */
    protected void createOutputGroup(Composite parent) {
        Group grpOutputGroup = new Group(parent, SWT.NONE);
        grpOutputGroup.setText(
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OUT_OutputGroupTitle);

        GridData gdOutputGroup = new GridData();
        gdOutputGroup.horizontalSpan = 3;
        gdOutputGroup.horizontalAlignment = SWT.FILL;
        gdOutputGroup.grabExcessHorizontalSpace = true;
        grpOutputGroup.setLayoutData(gdOutputGroup);

        GridLayout glOutputGroup = new GridLayout();
        glOutputGroup.numColumns = 3;
        grpOutputGroup.setLayout(glOutputGroup);


        // DCLGEN Language
        Label languageLabel = new Label(grpOutputGroup, SWT.NONE);
        languageLabel.setText(
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OUT_LanguageTitle);
        languageCombo = createCombo(grpOutputGroup);
        createHorizontalFiller(grpOutputGroup, 1);
        
        // DCLGEN Output Dataset Name text field
        Label outputDatasetLabel = new Label(grpOutputGroup, SWT.NONE);
        outputDatasetLabel.setText(
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OUT_OutputDataSetLabel);
        outputDataSetText = createReadOnlyTextField(grpOutputGroup);
        datasetBrowseButton = new Button(grpOutputGroup, SWT.NONE);
        datasetBrowseButton.setText(
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OUT_BrowseTitle);
        datasetBrowseButton.addSelectionListener(this);
        
        // DCLGEN Output Member Name text field
        Label outputMemberLabel = new Label(grpOutputGroup, SWT.NONE);
        outputMemberLabel.setText(
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OUT_OutputMemberLabel);
        outputMemberText = createTextField(grpOutputGroup);
        outputMemberText.setTextLimit(8);
        createHorizontalFiller(grpOutputGroup, 1);
        
        Label passwordLabel = new Label(grpOutputGroup, SWT.NONE);
        passwordLabel.setText(
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OUT_PassowrdLabel);
        passwordText = createPasswordTextField(grpOutputGroup);
        createHorizontalFiller(grpOutputGroup, 1);
        
    }

    /**
     * Without SWT.READ_ONLY the combo stays editable, so a user may type a language that is not in
     * the preset list.
     */
    private Combo createCombo(Composite parent){
        Combo combo = new Combo(parent, SWT.BORDER
                | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        combo.addListener(SWT.Modify, this);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        combo.setLayoutData(data);
        data.widthHint = 150;
        data.heightHint = 100;      
        return combo;
    }

    /**
     * Read-only, so the dataset name can only change through the browse dialog or through
     * loadInitialValues.
     */
    private Text createReadOnlyTextField(Composite parent){
    	Text text = new Text(parent, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
    	text.addListener(SWT.Modify, this);
    	GridData data = new GridData();
    	data.horizontalAlignment = GridData.FILL;
    	data.grabExcessHorizontalSpace = true;
    	data.verticalAlignment = GridData.CENTER;
    	data.grabExcessVerticalSpace = false;
    	text.setLayoutData(data);
        return text;
    }

    private Text createTextField(Composite parent){
	Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
    	text.addListener(SWT.Modify, this);
    	GridData data = new GridData();
    	data.horizontalAlignment = GridData.FILL;
    	data.grabExcessHorizontalSpace = true;
    	data.verticalAlignment = GridData.CENTER;
    	data.grabExcessVerticalSpace = false;
    	text.setLayoutData(data);
        return text;
    }

    private Text createPasswordTextField(Composite parent){
	Text text = new Text(parent, SWT.BORDER | SWT.PASSWORD | SWT.SINGLE);
    	text.addListener(SWT.Modify, this);
    	GridData data = new GridData();
    	data.horizontalAlignment = GridData.FILL;
    	data.grabExcessHorizontalSpace = true;
    	data.verticalAlignment = GridData.CENTER;
    	data.grabExcessVerticalSpace = false;
    	text.setLayoutData(data);
        return text;
    }

    /**
     * Takes up the given number of grid columns with an empty label, so the next control starts on
     * a new row.
     */
    protected Label createHorizontalFiller(Composite parent, int horizontalSpan) {
        Label label = new Label(parent, SWT.LEFT);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.horizontalSpan = horizontalSpan;
        label.setLayoutData(data);
        return label;
    }

    protected void setHelp(Composite composite) {
    }

    protected void createProjectMappingGroup(Composite parent) {

    }

    /**
     * The combo items must be set before loadInitialValues sets the combo text to the wizard's
     * language.
     */
    protected void initializePage() {
        // initialize new language combo
        String[] supportedLanguages = {
            "IBMCOB",
            "PLI",
            "C",
            "COBOL",
            "COB2",
            "CPP"};

        languageCombo.setItems(supportedLanguages);

        DCLGENWizard wiz = (DCLGENWizard)getWizard();
        String initialMemberName = wiz.getTableName();
        
        // A null table name would throw here. The trimmed value is replaced shortly afterwards by
        // loadInitialValues.
        initialMemberName = initialMemberName.trim();
        
        outputMemberText.setText(initialMemberName);

        loadInitialValues();

    }

    /*
     * Loads the wizard's initial values into the page.
     *  
     */
    protected void loadInitialValues() {
        DCLGENWizard wiz = (DCLGENWizard)getWizard();
        String initialLanguage = wiz.getLanguage();
        String initialOutputDatasetName = wiz.getOutputDataSet();
        
        //
        // Load the requested language 
        //
        languageCombo.setText(initialLanguage);
        //
        // Load the requested output dataset 
        //
        outputDataSetText.setText(initialOutputDatasetName);
        //
        // Load the requested output member 
        //
        
        String member = wiz.getTableName();
        
        // A member name can be at most 8 characters, so longer table names are cut; for example
        // "EMPLOYEE_TABLE" becomes "EMPLOYEE". Shorter names pass through untrimmed.
        if (wiz.getTableName().length() > 8)
        {
        	member = member.substring(0 ,8);
        }
        outputMemberText.setText (member);
        
    }
    
    /**
     * Copies the page values into the wizard with the same normalisation as isPageComplete: the
     * dataset is uppercased and trimmed, and the member and language are trimmed. It always
     * returns true.
     */
    public boolean finish() {
        DCLGENWizard wiz = (DCLGENWizard)getWizard();
        
        wiz.setOutputDataSet(outputDataSetText.getText().toUpperCase().trim());
        wiz.setOutputMember(outputMemberText.getText().trim()); 
        wiz.setLanguage(languageCombo.getText().trim());
        
        wiz.setPassword(passwordText.getText());
        
        return true;
    }

    /**
     * Validation is skipped when the source widget is itself a ModifyListener. Otherwise, and when
     * there is no source widget, the page completion state is refreshed.
     */
    public void handleEvent(Event e) {
        boolean flag = false;
        //
        // Validate the page and update page status.
        //
        if (e.widget != null) {
            Widget source = e.widget;
            if (source instanceof ModifyListener) {
                flag = true;
            }
        }

        if (!flag) {
            setPageComplete(validatePage());
        }
    }
    
    public void modifyText(ModifyEvent e){
        setPageComplete(validatePage());
    }
    
    /**
     * Checks run in a fixed order, and the first failure sets an error message and returns false:
     * empty dataset name, empty member name, dataset missing, dataset migrated, then dataset not a
     * PDS. For example, with dataset "my.lib", a member "EMP" and datasetExists false, the error
     * names "MY.LIB". Because the dataset flags are checked only after both names are non-empty,
     * an empty member is reported before any dataset problem.
     */
    public boolean isPageComplete(){ 
        boolean pageComplete = true;
        DCLGENWizard wiz = (DCLGENWizard)getWizard();

        // Clears any earlier message so that a page that now passes does not keep showing an old
        // error.
        setErrorMessage(null);
        String errorMsg = "";
        
        if (outputDataSetText.getText() != null && !outputDataSetText.getText().trim().equalsIgnoreCase("")){
            if (outputMemberText.getText() != null && !outputMemberText.getText().trim().equalsIgnoreCase("")){
            	
                if (!datasetExists){
                    errorMsg = 
                    	NLS.bind(
                    		ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_DatasetDoesNotExist, 
                    		outputDataSetText.getText().toUpperCase().trim());
                    setErrorMessage(errorMsg);
                    return false;
                }
                
                if (datasetMigrated){
                    errorMsg = 
                    	NLS.bind(
                   	ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_DatasetIsMigrated,
                	outputDataSetText.getText().toUpperCase().trim());
                    setErrorMessage(errorMsg);
                    return false;
                }

                if (!datasetIsPDS){
                	String tmp = outputDataSetText.getText().toUpperCase().trim();
                    errorMsg = 
                    	NLS.bind(
                    	ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_DatasetIsNotPDS, 
                    	tmp);
                    setErrorMessage(errorMsg);
                    return false;
                }
                
                // Once every check passes, the wizard gets the current values here as well as in
                // finish, so it holds them whenever the page reports complete.
                wiz.setOutputDataSet(outputDataSetText.getText().toUpperCase().trim());
                wiz.setOutputMember(outputMemberText.getText().trim()); 
                wiz.setLanguage(languageCombo.getText().trim());
                
                wiz.setPassword(passwordText.getText());
            } else {
                errorMsg = 
                        ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_EmptyMemberName;
                setErrorMessage(errorMsg);
                return false;
            }            
        } else {
            errorMsg = 
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_EmptyDataSetName;
            setErrorMessage(errorMsg);
            return false;
        }
        return pageComplete;
    }

    /**
     * Returns a boolean indicating whether the page's controls are all valid.
     * There is nothing to check, so returns true.
     */
    protected boolean validatePage() 
    {
        boolean result = true;
        
        if(!result) return false;
        
        setErrorMessage(null);
        setMessage(null);
        
        return true;
    }
    
    public void widgetDefaultSelected(SelectionEvent e) {
        setPageComplete(validatePage());
    }

    /**
     * Only the browse button triggers a dataset selection. Any other selection source just
     * refreshes the completion state.
     */
    public void widgetSelected(SelectionEvent e) {
        Object source = e.getSource();
        if(source.equals(datasetBrowseButton))
            {
                //
                // Handle the browse button for the output dataset.
                //
                handleBrowseButtonPressed();
            }
        
        //
        // Validate the page and update page status.
        //
        setPageComplete(validatePage());

        setPageComplete(validatePage()); 
    }
    
    /**
     * Lets the user pick a container from the wizard's system through PBContainerSelectionDialog.
     * The flags are passed positionally, so their order must match the dialog constructor's
     * parameter order.
     */
    protected void handleBrowseButtonPressed() {
        boolean resourceProjFlag = false;
        boolean mvsProjFlag = true;
        boolean idProjFlag = true;
        boolean folderFlag = true;
        boolean generationFlag = false;
        
        String sysName = ((DCLGENWizard)getWizard()).getSystemName();
        
        PBContainerSelectionDialog dialog =
            new PBContainerSelectionDialog(
                getShell(),
                null,
                false,
                ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_BrowseContainerMsg, 
                resourceProjFlag,
                mvsProjFlag,
                idProjFlag,
                folderFlag,
                generationFlag,
                null,
                sysName);

        // The result is read after open returns; a cancelled or empty choice leaves the current
        // dataset name unchanged.
        dialog.open();
        Object[] selectedFolders = dialog.getResult();
        /*
         * Nothing selected (dialog cancelled).
         */
        if (selectedFolders == null || selectedFolders.length == 0) {
            return;
        }
        
        // Only the first selection is used, and its toString() is taken as the dataset name, then
        // uppercased and trimmed to match the form isPageComplete checks.
        String retval = selectedFolders[0].toString();
        /*
         * Set the output dataset directly visible.
         */
        outputDataSetText.setText(retval.toUpperCase().trim());
        /*
         * Validate the output dataset.
         */
        validateOutputDataset();
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizardPage#canFlipToNextPage()
     */
    public boolean canFlipToNextPage() {
        // isPageComplete is called first, so its side effects (error message and wizard values)
        // take effect even when there is no next page.
        if (isPageComplete() && getNextPage() != null)
            return true;
        else
            return false;
    }
    
    /**
     * Sends the uppercased, trimmed dataset name to the wizard for checking; the page's own flags
     * change only when a setter is called.
     */
    public void validateOutputDataset(){
        DCLGENWizard wiz = (DCLGENWizard)getWizard();
        wiz.performDatasetValidation(outputDataSetText.getText().toUpperCase().trim());
    }
    
    /**
     * Reported by isPageComplete as "does not exist" when false, before the migrated and PDS
     * checks.
     */
    public boolean isDatasetExists() {
        return datasetExists;
    }

    /**
     * Takes effect at the next isPageComplete call; it does not refresh the page by itself.
     */
    public void setDatasetExists(boolean datasetExists) {
        this.datasetExists = datasetExists;
    }

    /**
     * True makes isPageComplete reject the dataset as migrated, even when it exists.
     */
    public boolean isDatasetMigrated() {
        return datasetMigrated;
    }

    public void setDatasetMigrated(boolean datasetMigrated) {
        this.datasetMigrated = datasetMigrated;
    }

    /**
     * False makes isPageComplete reject the dataset as not partitioned, since a member name is
     * required.
     */
    public boolean isDatasetIsPDS() {
        return datasetIsPDS;
    }

    /**
     * Like the other dataset setters, this only stores the value, and callers refresh completion
     * themselves.
     */
    public void setDatasetIsPDS(boolean datasetIsPDS) {
        this.datasetIsPDS = datasetIsPDS;
    }
}
