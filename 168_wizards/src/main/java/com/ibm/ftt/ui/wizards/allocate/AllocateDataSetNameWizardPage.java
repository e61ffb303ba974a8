package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class AllocateDataSetNameWizardPage extends WizardPage implements Listener, 
                                                          SelectionListener, 
                                                          IRunnableWithProgress,
                                                          ModifyListener {

	// constants used for sizing this dialog
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;

	// current selection
	protected IStructuredSelection currentSelection;

	// widgets
	protected Combo hlqCombo;
	protected Combo systemNameCombo; // Could be a Text field during DS allocate
	protected Text systemText; 
	
	protected Text dataSetNameTextField;
	protected Label dummyLabel1;
	protected Label dummyLabel2;
	
	// user input
	protected String dataSetName = "";
	protected String hlqName = "";
	protected String initialSystemName = "";
	protected String initialDatasetName = "";
	protected String fLastSystemShortName; 
	protected String fLastHLQName;
	protected static String SPECIAL_CHARACTERS = "";
	protected String fCodeVariants = null;
	
	// reference to the New PB Resource wizard
	protected BasicNewResourceWizard fAllocatePDSWizard;
	
	// reference to the shell
	protected Shell shell;
	
	// wizard page id
	protected String ID = "com.ibm.ftt.ui.allocate";

	// error message
	protected String errorMessage;
	
	private boolean isAllocateLike = false;
	
	/**
     * Constructor for AllocateDataSetNameWizardPage.
     * @param pageName
     */
    public AllocateDataSetNameWizardPage(IStructuredSelection selection, String pageName, BasicNewResourceWizard allocatePDSWizard) {
        super(pageName);        
        fAllocatePDSWizard = allocatePDSWizard;
        currentSelection = selection;
        setTitle(WizardsResources.AllocatePDSSystemSelectionWizardPage_title);
        setDescription(WizardsResources.AllocatePDSSystemSelectionWizardPage_description);
        // The shell is taken from the wizard, so the wizard must already have one when this page
        // is constructed.
        shell = fAllocatePDSWizard.getShell();
    }
    /**
     * @see IDialogPage#createControl(Composite)
     */
    public void createControl(Composite parent) {
    	Composite composite = new Composite(parent, SWT.NONE);
		setHelp(composite);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		// This must be computed before the widgets are built, because it decides whether the
		// system field is a read-only Text or a Combo, and every later null check on those two
		// fields depends on that choice.
		isAllocateLike = isAllocateLike();
		createDataSetNameGroup(composite);
		// Runs only after createDataSetNameGroup, since it fills the system and HLQ widgets that
		// group creates.
		initializePage();
		((INewPBResourceWizard)fAllocatePDSWizard).setSystemName(getSystemName());
		
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
    }
    
    
	/**
	 * Sets help for this wizard page
	 * @param composite
	 */
	protected void setHelp(Composite composite) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
			composite,
			"com.ibm.etools.zoside.infopop.allw0001");
	}

	protected IZOSDataSet createFolderHandle(boolean pds) {
		String sysName = getSystemName();
		String dataSetName = getDataSetName();
		IPath path = new Path(dataSetName);
		IZOSSystemImage system = PBResourceMvsUtils.findSystem(sysName);
		IZOSDataSet ds = (IZOSDataSet) PBResourceMvsUtils.getResource((com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage) system, path, pds);
		return ds;
	}


	/**
	 * Returns the current data set name level name as typed by the user.
	 * @return String
	 */
	public String getHLQ() {

		// get the data set name level name from the combo
		if (hlqCombo != null) {
			hlqName = hlqCombo.getText();
			hlqName = PBResourceMvsUtils.hlq(hlqName);
		}
		return hlqName;
	}
	/**
	 * Returns the current data set name as typed by the user.
	 * @return String
	 */
	public String getDataSetName(){

		// get the folder name from the text field
		if (dataSetNameTextField != null)
			dataSetName = dataSetNameTextField.getText();

		// full data set name and group name
		String name = dataSetName;
		
		// hlqCombo must already exist here. If both the HLQ and the name are empty, the result is
		// just ".", which is treated as no name. For example, "abc" and "lib" give "ABC.LIB".
		name = hlqCombo.getText() + "." + name;

		if (name != null && name.length() > 0 && !name.equals(".")) {
			name = name.toUpperCase();
			return name;
		}
		return null;
	}
	
	/**
	 * Returns the system name for the group.
	 * @return String
	 */
	public String getSystemName() {
		// Returns null when neither system widget has been created yet.
		String systemShortName = null;
		if (systemNameCombo != null) { 
			systemShortName = systemNameCombo.getText();
		}
		else if (systemText != null) {
			systemShortName = systemText.getText();		
		}
		return systemShortName;
	}
		
	/**
	 * Returns the full folder path including the group name.
	 * @return IPath
	 */
	public IPath getDsPath() {

		String name = getDataSetName();
		if (name == null)
			return null;

        IPath path = new Path(name);
		return path;
	}
	
	/**
	 * Create the group for system selection.
	 * @param parent the parent composite
	 */
	protected void createDataSetNameGroup(Composite parent) {

		// project specification group
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;

		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite datasetGroup = new Composite(parent, SWT.NONE);
		GridLayout datasetLayout = new GridLayout();
		datasetLayout.numColumns = 3;

		datasetGroup.setLayout(datasetLayout);
		datasetGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label projectLabel2 = new Label(projectGroup, SWT.NONE);
		projectLabel2.setText(PropertyPagesResources.NewPBProjectWizardPage_system);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = SIZING_TEXT_FIELD_WIDTH;
		if (isAllocateLike) {
			systemText = new Text(projectGroup, SWT.READ_ONLY | SWT.BORDER);
			systemText.setLayoutData(data2);
		}
		else {
			systemNameCombo = new Combo(projectGroup, SWT.READ_ONLY | SWT.BORDER);
			systemNameCombo.addSelectionListener(this);
			systemNameCombo.setLayoutData(data2);
			systemNameCombo.addListener(SWT.Modify, systemNameModifyListener);
		}
		
		Label containerLabel1 = new Label(datasetGroup, SWT.NONE);
		containerLabel1.setText(WizardsResources.AllocatePDSSystemSelectionWizardPage_dataSetName);	
		
		dummyLabel1 = new Label(datasetGroup, SWT.NONE);
		dummyLabel2 = new Label(datasetGroup, SWT.NONE);
		
		hlqCombo = new Combo(datasetGroup, SWT.BORDER);
		hlqCombo.addSelectionListener(this);		
		GridData data3 = new GridData(GridData.FILL_HORIZONTAL);
		hlqCombo.setLayoutData(data3);
		hlqCombo.addListener(SWT.Modify, hlqModifyListener);
		
		// The verify listener rewrites typed or pasted text before it reaches the field. It trims
		// and uppercases the text, then converts it to the code page of the system selected at
		// that moment. The conversion runs even when the text was already uppercase.
		hlqCombo.addVerifyListener(new VerifyListener() {
			
			public void verifyText(VerifyEvent e) {
				if (e != null && e.text != null) {
					// Trim white space at beginning or end of text
					String text = e.text.trim(); 
					// Uppercase entire text
					String textToUpperCase = text.toUpperCase(); 
					// Force text to uppercase if not already uppercase
					if (!textToUpperCase.equals(text)) {
						e.text = textToUpperCase; 
					}
					// Convert the text for the host code page of the selected system
					String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(getSystemName());
					e.text = CodepageUtil.convert(hostCp, e.text); 
				}
			}
		});
		// populate the list with connected MVS systems
		
		if (!isAllocateLike) {
			Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
	
			for (int i = 0; i < systems.length; i++) {//find the connected system(s)
				if (systems[i] instanceof IZOSSystemImage) {
					IZOSSystemImage system = (IZOSSystemImage)systems[i];
					if (PBResourceUtils.isConnected(system))
						systemNameCombo.add(system.getName());
				}
			}
		}
		

		Label periodLabel = new Label(datasetGroup, SWT.NONE);
		periodLabel.setText(".");  //$NON-NLS-1$

		dataSetNameTextField = new Text(datasetGroup, SWT.SINGLE | SWT.BORDER);
		GridData datac = new GridData(GridData.FILL_HORIZONTAL);
		datac.widthHint = SIZING_TEXT_FIELD_WIDTH;
		dataSetNameTextField.setLayoutData(datac);
		dataSetNameTextField.addModifyListener(this);
		
		// This does the same rewriting as the HLQ combo, so both parts of the name reach
		// validation in host form.
		dataSetNameTextField.addVerifyListener(new VerifyListener() {
			
			public void verifyText(VerifyEvent e) {
				if (e != null && e.text != null) {
					// Trim white space at beginning or end of text
					String text = e.text.trim(); 
					
					// Uppercase entire text
					String textToUpperCase = text.toUpperCase(); 
					
					// Force text to uppercase if not already uppercase
					if (!textToUpperCase.equals(text)) {
						e.text = textToUpperCase; 
					}
					
					// Convert the text for the host code page of the selected system
					String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(getSystemName());
					e.text = CodepageUtil.convert(hostCp, e.text); 
				}
			}
		});
		
		// This replaces the layout data set a few lines above with an equal one.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		dataSetNameTextField.setLayoutData(data);

		if (isAllocateLike) {
			hlqCombo.setFocus();
		}
		else {
			systemNameCombo.setFocus();
		}
	}

	/**
	 * Only the first selected element is examined: the loop always returns on its first pass. An
	 * empty selection gives false, so the page shows the system Combo.
	 */
	public boolean isAllocateLike() {
		boolean allocateLike = true;
		for (Iterator iterator = currentSelection.iterator(); iterator.hasNext();) {
			Object next = iterator.next();
			// A tree node wrapping a z/OS resource is unwrapped first, so the checks below see the
			// physical resource.
			if (next instanceof MVSFileResource)
				next = ((MVSFileResource)next).getZOSResource();
			if (next instanceof MVSFileSubSystem)
				allocateLike = false;
			else if (next instanceof IZOSDataSet) 
				allocateLike = true;
			else {
				// Any other element counts as allocate-like only if it adapts to a physical data
				// set.
				Object physical = Platform.getAdapterManager().getAdapter(next, IPhysicalResource.class);
				allocateLike = physical != null && physical instanceof IZOSDataSet;
			} 
			return allocateLike;
		}
		return false;
	}

	protected void initializePage() {

		// get the currently selected system, host, or project
		IZOSSystemImage selectedSystem = null;
		IZOSDataSet selectedDS = null;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof MVSFileResource)
				next = ((MVSFileResource)next).getZOSResource();
			else {
				Object zObj = Platform.getAdapterManager().getAdapter(next, IOSImage.class);
				if (zObj != null && zObj instanceof IZOSSystemImage) {					
					selectedSystem = (IZOSSystemImage) zObj;
				}
			}
			if (next instanceof MVSFileSubSystem) {
				selectedSystem = (IZOSSystemImage) PBResourceUtils.findMVSSystem((MVSFileSubSystem) next);
			} 
			else if (next instanceof IZOSDataSet) {
				selectedDS = (IZOSDataSet) next;
				selectedSystem = (IZOSSystemImage) PBResourceUtils.findSystem(selectedDS);
			} 
		}

		// set the system name
		String firstSystem = null;
		if (selectedSystem != null) {
			firstSystem = selectedSystem.getName();
			if (isAllocateLike)
				systemText.setText(firstSystem);
			else
				systemNameCombo.setText(firstSystem);
		} else if (initialSystemName != null) {
			systemNameCombo.setText(initialSystemName); 
			firstSystem = initialSystemName;
		} else {
			// otherwise set the first of the selections (if any)
			firstSystem = setSystemSelection();
			if (selectedDS != null) {
				IZOSSystemImage system = PBResourceMvsUtils.getSystem(selectedDS);
				firstSystem = system.getName();
				systemNameCombo.setEnabled(false);
			}
		}

		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// set the group name
		if (firstSystem != null) {
			// Preference keys are per system. For example, system "SYS1" gives
			// "com.ibm.ftt.ui.allocate.SYS1", which holds the last HLQ chosen in widgetSelected.
			String key = ID + "." + firstSystem; 
			String dsNameLevel = store.getString(key);

			// set the current data set name level name if it is in the list
			String firstDsNameLevel = setHLQSelection(firstSystem, dsNameLevel);

			// The HLQ falls back to the first listed entry, or to "" when no filters yield one.
			String selection = (firstDsNameLevel == null) ? null : firstDsNameLevel;
			if (selection == null)
				selection = (hlqCombo.getItemCount() > 0) ? hlqCombo.getItem(0) : "";
			hlqCombo.setText(selection);
		}
		
		if (initialDatasetName != null) {
			// The name is split at its first period. For example, "ABC.DEF.GHI" gives HLQ "ABC"
			// and name "DEF.GHI". A name with no period, or one starting with a period, is left
			// unapplied.
			int hlqPos = initialDatasetName.indexOf('.');
			if (hlqPos > 0) {
				String hlq = initialDatasetName.substring(0, hlqPos);
				String dsName = initialDatasetName.substring(hlqPos + 1);
				hlqCombo.setText(hlq);
				dataSetNameTextField.setText(dsName);
			}
		}
	}

	/**
	 * Runs this page's operation unless the data set already exists.
	 */
	public boolean finish() {
		// An existing data set stops the finish before the operation runs. dsnExists has already
		// set the error message and marked the page incomplete.
		if (dsnExists()) {
			return false;
		}
		// run the operation
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
			// The operation runs in the UI thread (not forked) and can be cancelled. Failures are
			// only logged, and the result then depends on errorMessage alone.
			fAllocatePDSWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
					LogUtil.log(
						IStatus.ERROR,
						"In AllocateDataSetNameWizardPage Invocation Target Exception",
						"com.ibm.ftt.ui.wizards",
						e);
		} catch (InterruptedException e) {
				LogUtil.log(
					IStatus.ERROR,
					"In AllocateDataSetNameWizardPage Interrupted Exception",
					"com.ibm.ftt.ui.wizards",
					e);
		}

		// report any errors
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}

		return true;
	}

	/**
	 * Resets the error message and reports progress; no data set is created here.
	 */
	public void run(IProgressMonitor monitor) {

		// reset the error message
		errorMessage = null;

		// start the new task
		monitor.beginTask("", 20);  //$NON-NLS-1$

		// work a bit
		monitor.worked(10);

		// physical resource handle for the system
		IZOSSystemImage selectedResource = null;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof IZOSSystemImage) {
				selectedResource = (IZOSSystemImage) next; 
			}
		}

		// done with this task
		monitor.done();

	}
	
	protected Listener systemNameModifyListener = new Listener()
	{
		public void handleEvent(Event e)
		{
			setPageComplete(validatePage());
			((INewPBResourceWizard)fAllocatePDSWizard).setSystemName(getSystemName());
		}
	};	

	protected Listener hlqModifyListener = new Listener()
	{
		public void handleEvent(Event e)
		{
			setPageComplete(validatePage());
		}
		
	};
	

	/**
	 * Revalidates the page unless the event source is a modify listener.
	 */
	public void handleEvent(Event e)
	{
		// Events coming from a widget that also acts as a ModifyListener are skipped, so
		// validation is not run twice for one edit.
		boolean isGroupSetModifyEvent = false;
		if (e.widget != null) {
			Widget source = e.widget;
			if (source instanceof ModifyListener) {
				isGroupSetModifyEvent = true;
			}
		}
		if (!isGroupSetModifyEvent)
			setPageComplete(validatePage());
	}
	
    /**
     * The text in the directory name text field has modified.  Check the
     * contents of the field.  If valid, update the error and message 
     * parameters.
     */
    public void modifyText(ModifyEvent e) 
    {
        setPageComplete(validatePage());
    }

    /**
     * Check the contents of the system name.  If it's valid, update the error 
     * and message parameters.
     */
    protected boolean validatePage()
    {
        // The checks run in a fixed order: system and HLQ present, then the system connected, then
        // the full name syntax, then the workspace folder-name rules. Only the first failure is
        // reported.
        IWorkspace workspace = ResourcesPlugin.getWorkspace();

        if (!validateProjectMappingGroup()) {
            setMessage(PropertyPagesResources.NewPBProjectWizardPage_invalidGroupSet);
            return false;
        }

    	if (!validateSelectedSystemConnection()) 
        {
        	// Whether this is shown as an error or only as a message depends on whether a system
        	// and an HLQ were chosen before.
        	if (fLastSystemShortName != null && !fLastSystemShortName.equals(""))
        	{
        		if (fLastHLQName != null && !fLastHLQName.equals(""))             
        			setErrorMessage(PropertyPagesResources.NewPBProjectWizardPage_mapGroupNotConnected);
    			else
    				setMessage(PropertyPagesResources.NewPBProjectWizardPage_mapGroupNotConnected);
        	}
    		else
        	{
        		setMessage(PropertyPagesResources.NewPBProjectWizardPage_mapGroupNotConnected);
        	}
            return false;
        }
        
        boolean result = validateTextField(dataSetNameTextField);
        
        if (result)
        {
        	// Only the part after the HLQ is checked against workspace folder naming.
        	IStatus nameStatus = workspace.validateName(dataSetNameTextField.getText(), IResource.FOLDER);
            if (!nameStatus.isOK())
            {
                setErrorMessage(nameStatus.getMessage());
                return false;
            }
            else
            {
            	if (!result)
            	{
            		return false;
            	}
            	else
            	{
            		setErrorMessage(null);
            		setMessage(null);
            	}
                return true;
            }
        }
        
        return result;
    }
    
    /**
     * @return <code>false</code> and set the error message if the full data set
     * name built from the text field is not valid, otherwise <code>true</code>
     */
    protected boolean validateTextField(Text textField)
    {
    	String curTextStr = textField.getText();
    	String dsnl = hlqCombo.getText();
    	String dataSetName = dsnl + "." + curTextStr;
    	
    	// Code variants are loaded lazily, once per page. If the host code page is unknown they
    	// stay null, and loading is tried again on the next validation.
    	if (fCodeVariants == null && getSystemName() != null) {
    		initializeCodeVariants(getSystemName());
    	}
		// A return code of 0 means the name is valid. Any other value is mapped to a message by
		// the same validator.
		int rc = PBMVSNameValidator.getSingleton().validateDataSetName(dataSetName, SPECIAL_CHARACTERS, fCodeVariants);
		if (rc != 0)
        {
            setErrorMessage(PBMVSNameValidator.getSingleton().getErrorMessage(rc));
            return false;
        }
        
        return true;
    }
    
    /**
     * Initialize the list of code variants for the specified systems host code page.
     * @param systemName
     */
    private void initializeCodeVariants(String systemName) {
    	if (systemName != null) {
    		String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
			if (hostCp != null && hostCp.length() > 0) {
				fCodeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
			}
			else {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, 
						"AllocateDataSetNameWizardPage#initializeCodeVariants Host code page was null or empty, unable to initialize the code variants.");
			}
    	}
    	else {
    		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, 
			"AllocateDataSetNameWizardPage#initializeCodeVariants System name was null, unable to initialize the code variants.");
    	}
    }


    /**
     * Check the contents for the group set.  The system connection is not
     * validated here.
     */
    protected boolean validateProjectMappingGroup()
    {
    	IZOSSystemImage system;	
    	
    	// get the system name typed in by the user
    	{
    		String systemShortName = getSystemName();
    		system = PBResourceMvsUtils.findSystem(systemShortName);
    	}
    	
        // An unknown system fails before the empty-string checks, which also keeps getSystemName
        // non-null for the equals call below.
        if (system == null)
        {
            return false;
        }

    	// Check the system name for an empty String.
        if (getSystemName().equals(""))    //$NON-NLS-1$
    	{
    		return false;
    	}
    	
    	// Check the data set name level for an empty String.
    	if (hlqCombo.getText().equals(""))    //$NON-NLS-1$
    	{
    		return false;
    	}


    	return true;
    }

    /**
     * Check the contents for the group set and whether the selected system
     * is connected.
     */
    protected boolean validateSelectedSystemConnection()
    {
    	IZOSSystemImage system;
    	
    	// get the system name typed in by the user
    	{
    		String systemShortName = getSystemName();
    		system = PBResourceMvsUtils.findSystem(systemShortName);
    	}
    	 	
        // A system is treated as connected only when it also passes the group checks.
        if (validateProjectMappingGroup())
        {
        	if (system == null)
            {
                return false;
            }
        	
        	return PBResourceUtils.isConnected(system);
        }

    	return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent e)
    {
        Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");  //$NON-NLS-1$
        setPageComplete(validatePage());
    }
    
    public void widgetDoubleSelected(SelectionEvent e)
    {
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "in the widgetDoubleSelected");  //$NON-NLS-1$
    }

    public void widgetSelected(SelectionEvent e)
    {
    	IZOSSystemImage system;
    	
    	// get the system name typed in by the user
    	{
    		String systemShortName = getSystemName();
    		system = PBResourceMvsUtils.findSystem(systemShortName);
    	}
    	 	
    	if (system != null)
    	{
    		if (e.widget == systemNameCombo)
    		{
    			// Choosing a system reloads the HLQ list from that system's filters and refreshes
    			// its code variants.
    			if (!getSystemName().equals("")) {
    				setHLQSelection(system.getName(), null);   
    				initializeCodeVariants(getSystemName());
    			}
    		}
    		else if (e.widget == hlqCombo)
        	{
    			if (!hlqCombo.getText().equals("")) {
					// Typed text that is not a list entry gives index -1. In that case nothing is
					// stored, and hlqName becomes "".
					int index = hlqCombo.getSelectionIndex();
					String item = "";
					if (index > -1)
						item = hlqCombo.getItem(index);
					IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
					String systemName = getSystemName();
					String key = ID + "." + systemName;
					if (item != null && item.length() > 0)
						store.setValue(key, item);
				
					// The previous HLQ is kept so that validatePage can tell a first choice from a
					// later change.
					fLastHLQName = hlqName;
					hlqName = item;
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "DirectoryName = " + hlqName);  //$NON-NLS-1$
    			}
            }
    	}
    	setPageComplete(validatePage());
    }
    
    /**
     * Set the possible values of project. These will be the current
     * system names.
     */
    protected String setSystemSelection()
    {
    	
        String firstSystem = null;

        // find the current systems    
        IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
        
        // Two passes over the systems: the first counts the connected ones to size the array, the
        // second fills it. The connection state is read twice.
        int count = 0;
        for (int i = 0; i < systems.length; i++) {
        	if (PBResourceUtils.isConnected(systems[i])) {
        		count++;
        	}
        }
        
        String stringsArray[] = new String[count];
        int j=0;
        for (int i = 0; i < systems.length; i++) {
        	if (PBResourceUtils.isConnected(systems[i])) {
        		stringsArray[j++] = systems[i].getName();
        	}
        }
                
        // sort the system names
        Arrays.sort(stringsArray);

        // clear the combo and add the system names
        systemNameCombo.removeAll();

        for (int i = 0; i < stringsArray.length; i++) {
            String sysName = stringsArray[i];
            systemNameCombo.add(sysName);
            if (firstSystem == null)
                firstSystem = sysName;
        }

        // "" rather than null means no connected system.
        return (firstSystem == null) ? "" : firstSystem;
    }
    
    /**
     * Set the possible values of group. These will be the current
     * data set name level names.
     */
    protected String setHLQSelection(String system, String dsNameLevel)
    {
        String firstDsNameLevel = null;
        IZOSSystemImage foundSystem = null;
        
        {
        	// A null system falls back to the name in the system field, or to "" if that name is
        	// not found.
        	if (system == null) {
        		foundSystem = PBResourceMvsUtils.findSystem(getSystemName());
        		if (foundSystem != null) {
        			system = foundSystem.getName();
        		}
        		else {
        			system = "";
        		}
        	}          
        }

        if (systemNameCombo != null)
        {
        	systemNameCombo.setText(system);        	
        }       
        
        IZOSSystemImage selectedSystem = PBResourceMvsUtils.findSystem(system);
        String firstDSNL = null;
        
        ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(selectedSystem);
        
		ISystemFilter[] filters = PBResourceMvsUtils.getFilters(ss);
		// The initial capacity assumes about three filter strings per filter. The Vector grows if
		// there are more.
		Vector strings = new Vector(3*filters.length);
		for (int i = 0; i < filters.length; i++) {
			String[] filterStrings = filters[i].getFilterStrings();
			for (int j = 0; j < filterStrings.length; j++) {
				String dsnl = PBResourceMvsUtils.hlq(filterStrings[j]);
				// The &USERID placeholder is replaced by the uppercased user ID of the selected
				// system.
				if (dsnl != null && dsnl.equals("&USERID")) {
					dsnl = selectedSystem.getUserId().toUpperCase();
				}
				if (!strings.contains(dsnl)) {
					strings.add(dsnl);
				}
			}
		}
		String[] stringsArray = new String[strings.size()];
		strings.copyInto(stringsArray);
        
        // sort the data set name levels
        Arrays.sort(stringsArray);
        

        // clear the combo and set the data set name level name
        hlqCombo.removeAll();
        for (int i = 0; i < stringsArray.length; i++) {
            String dsnl = stringsArray[i];

            // if this is a duplicate name then skip it
            if (hlqCombo.indexOf(dsnl)> -1)
                continue;

            hlqCombo.add(dsnl);
            if (firstDSNL == null)
                firstDSNL = dsnl;
            // The stored HLQ is preselected only if it is still among the filter HLQs. Otherwise
            // the first sorted entry is used.
            if (dsNameLevel != null && dsNameLevel.equals(dsnl))
                firstDsNameLevel = dsnl;
        }

        if (firstDSNL == null)
            firstDSNL = "";

        String dsnl = (firstDsNameLevel == null) ? firstDSNL : firstDsNameLevel;

        return dsnl;
    }
    

    /**
     * Returns whether it is valid to flip to the next page.
     * Override this method to constrain flipping to the next page. The default
     * implementation flips to the next page if the current page is complete
     * and there is a next page.
     * @return <code>true</code> if okay to call <code>getNextPage()</code>
     * on this page, and <code>false</code> if not
     */
    public boolean canFlipToNextPage() {
    	// Each call pushes the current name and system into the wizard, so later pages see the
    	// latest input even when flipping is refused.
    	IPath newFolderPath = getDsPath();
    	if (newFolderPath != null) {
    		((INewPBResourceWizard)fAllocatePDSWizard).setPushDisable(false);    		
	        ((INewPBResourceWizard)fAllocatePDSWizard).setPush(true);
	        ((INewPBResourceWizard)fAllocatePDSWizard).pushDataSetName(newFolderPath.toString());
			((INewPBResourceWizard)fAllocatePDSWizard).setSystemName(getSystemName());
		}
		
        if (isPageComplete() && getNextPage() != null) {
	        return true;
        }
		return false;
	}
    
    public boolean dsnExists() {
    	boolean retval = false;
		//  Check system name
    	String systemShortName = getSystemName(); 
    	// Both parts are trimmed before the lookup, unlike in getDataSetName.
    	String dsnl = hlqCombo.getText().trim();
    	String dataSetName = dataSetNameTextField.getText().trim();
    	dataSetName = dsnl + "." + dataSetName;
    	IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemShortName);
   		if (system != null) {
    		
    		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(dataSetName);
			identifier.setSystem(systemShortName);
			
			// The lookup goes through the registered "zos" finder. A null result means no data set
			// exists under this name on that system.
			ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos");
			IPhysicalResource res = finder.findPhysicalResource(identifier);
			if (res == null) {
				retval = false;
			}
			else {
    			retval = true;
    	        setErrorMessage(WizardsResources.PBResourceAndContainerGroup_nameExistsMsg);
    	        setPageComplete(false);
			}
    	}
		
    	return retval;
    }
    
    public void setInitialSystemName(String initialSystemName) {
        this.initialSystemName  = initialSystemName;
    }
    
    public void setInitialDatasetName(String initialDatasetName) {
        this.initialDatasetName  = initialDatasetName;
    }
}
