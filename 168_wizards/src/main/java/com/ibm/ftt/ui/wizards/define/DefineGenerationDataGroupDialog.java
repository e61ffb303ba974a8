/*
 * Builds a modal dialog that collects the parameters for a new z/OS generation data group:
 * high-level qualifier, name, limit, empty, scratch and purge flags, owner, and a retention period
 * given either as a day count or as an expiry date. createDialogArea builds the widgets and seeds
 * them from the selection, the stored dialog settings and a per-system preference. Every listener
 * funnels into validatePage, and its verdict enables or disables OK through setPageComplete.
 * okPressed refuses an existing name, turns a to-date into yyyyddd form, obtains a handle and runs
 * this object's run method under a progress dialog. run reports failure through the shared
 * _errorMessage field, which okPressed reads afterwards, and checkbox and radio choices are saved
 * only after a successful define.
 */
package com.ibm.ftt.ui.wizards.define;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * Implements a dialog used to define a generation data group on z/OS.
 */
public class DefineGenerationDataGroupDialog extends TrayDialog implements SelectionListener, IRunnableWithProgress 
{
	/**
  	 * Copyright notice as string.
	 */
	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2017 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp."; 


    /**
     * Prefix of preference-store keys: each key is this prefix, a dot and a system name, and holds
     * the data set level last picked for that system.
     */
    private static final String ID                = "com.ibm.ftt.ui.wizards"; //$NON-NLS-1$
    /**
     * Name of the dialog-settings section that holds the four STORE_CONFIG_ values below.
     */
    private static final String DEFINE_GDG_PAGE_NAME         = "DefineGDG"; //$NON-NLS-1$
    private static final String STORE_CONFIG_EMPTY  = "empty"; //$NON-NLS-1$
    private static final String STORE_CONFIG_SCRATCH = "scratch"; //$NON-NLS-1$
    private static final String STORE_CONFIG_PURGE = "purge"; //$NON-NLS-1$
    /**
     * Holds SELECT_FOR or SELECT_TO, recording which retention radio button was on after the last
     * successful define.
     */
    private static final String STORE_CONFIG_DAYS_SELECTION = "daysSelection"; //$NON-NLS-1$

    
    private static final int SIZING_TEXT_FIELD_WIDTH = 250;
    private static final int SIZING_LIMIT_FIELD_WIDTH = 100;
    private static final int SIZING_OWNER_FIELD_WIDTH = 100;
    private static final int SIZING_DAYS_FOR_FIELD_WIDTH = 100;
    private static final int SIZING_DAYS_TO_FIELD_WIDTH = 100;
    
    
    /**
     * Any stored days selection other than SELECT_FOR restores the 'to' radio button in
     * initializePage.
     */
    private static final int SELECT_FOR = 0;
    private static final int SELECT_TO = 1;
    /**
     * The limit must lie from MIN_LIMIT_VALUE to MAX_LIMIT_VALUE, or up to
     * MAX_LIMIT_EXTENDED_VALUE while the extended checkbox is enabled and checked.
     */
    private static final int MIN_LIMIT_VALUE = 1;
    private static final int MAX_LIMIT_VALUE = 255;
    private static final int MAX_LIMIT_EXTENDED_VALUE = 999;
    /**
     * Inclusive range for a day count typed into the 'for' field.
     */
    private static final int MIN_FOR_VALUE = 0;
    private static final int MAX_FOR_VALUE = 9999;
    /**
     * A to-date must split on '/' into MIN_CAL_INDEX parts (month/day) or MAX_CAL_INDEX parts
     * (year/month/day).
     */
    private static final int MAX_CAL_INDEX = 3;
    private static final int MIN_CAL_INDEX = 2;
    private static final int MIN_CAL_MONTH = 1;
    private static final int MAX_CAL_MONTH = 12;
    private static final int MIN_CAL_DATE = 1;
    /**
     * Days per month, indexed by month minus one; okPressed raises February's 28 to 29 in leap
     * years.
     */
    private static final int[] MAX_CAL_DATE = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    private static final int LEAP_MONTH = 2; /* February */
    private static final int MAX_CAL_YEAR = 2155;
    
    /**
     * Selection passed to the constructor; initializePage looks only at its first element.
     */
    private IStructuredSelection _selection;
    /**
     * System resolved from the system combo text, refreshed as a side effect of the name verify
     * listener and again at the start of okPressed.
     */
    private IZOSSystemImage      _system;
    /**
     * Handle of the group being defined; okPressed creates it, run defines it, and okPressed takes
     * it back out of its catalog's list when the define fails.
     */
    private IZOSDataSet      _gdg;
    
    private Combo systemCombo;
    private Combo directoryCombo;
    private Text gdgText;  /* low level qualifier */

    private Text limitText;
    private Text ownerText;
    private Button useExtended;
    private Button emptyButton;
    private Button scratchButton;
    private Button purgeButton;
    private Button daysForButton;
    private Button daysToButton;
    private Text daysForText;
    private Text daysToText;
    /**
     * Set by run (null on success, the failure message otherwise) and by okPressed's exception
     * handlers; okPressed checks it once the progress dialog returns.
     */
    private String _errorMessage;

    private Label fMessageImageLabel;
    private Text fMessageText;
    private Color fErrorMessageBackgroundColor;
    private Color fErrorMessageTextColor;
    private Image fErrorMessageImage;

    /**
     * Initial checkbox and radio states; readConfiguration fills them from dialog settings before
     * the widgets are built.
     */
    private boolean initialEmptyButton = false;
    private boolean initialScratchButton = false;
    private boolean initialPurgeButton = false;
    private int initialDaysSelection = SELECT_FOR;

    /**
     * Limit parsed by the last validatePage that got past the limit check; run passes it to
     * define.
     */
    private int   _limit;    
    /**
     * validatePage updates this bound only while the extended checkbox is enabled, so with the box
     * disabled the previous value stays in force.
     */
    private int   _maxLimit = MAX_LIMIT_VALUE;
    /**
     * Expiry date in yyyyddd form, or empty when the 'to' field is disabled or blank; validatePage
     * clears it and okPressed rebuilds it.
     */
    private String _daysTo;
    
    /**
     * Shared by the text fields, so any edit revalidates the page and updates the OK button.
     */
    private ModifyListener _modifyListener = new ModifyListener() {
		public void modifyText(ModifyEvent e)
		{
			setPageComplete(validatePage());
		}
	};

    /**
     * Fires on edits to either combo: it shows the purge checkbox only when the system named in
     * the system combo passes supportsPurgeOption, then revalidates.
     */
    private Listener _listener = new Listener() {
    	public void handleEvent(Event e)
		{
    		IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemCombo.getText());
    		purgeButton.setVisible(supportsPurgeOption(system));
			setPageComplete(validatePage());
		}
	};
	/**
	 * Checks the full data set name in validatePage and maps a nonzero return code to the matching
	 * message.
	 */
	private PBTextFieldValidationUtil _validationUtil = new PBTextFieldValidationUtil();

    /**
     * Constructs a new instance.
     * 
     * @param shell      the parent shell for the dialog
     * @param selection  a selected MVS subsystem object.
     */
    public DefineGenerationDataGroupDialog(Shell shell, IStructuredSelection selection)
    {
        super(shell);

        _selection = selection;
        // The resize flag is added to the default shell style so the user can resize the dialog.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    protected void configureShell(Shell newShell)
    {
        super.configureShell(newShell);

        newShell.setText(WizardsResources.DefineGenerationDataGroupDialog_title);

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#create()
     */
    public void create()
    {
        // super.create builds the button bar, so the OK button exists only after this call and the
        // first validation here sets its state. The message is then cleared, so a newly opened
        // dialog shows no error even though the name and limit are still empty.
        super.create();
        setPageComplete(validatePage());
        setErrorMessage(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent)
    {
        // This must run before the checkboxes below are created, because their initial selections
        // come from the fields it fills.
        readConfiguration();

        // insert the help support
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        composite.setLayout(layout);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.gdg0001"); //$NON-NLS-1$

        Composite systemGroup = new Composite(composite, SWT.NONE);
        GridLayout systemLayout = new GridLayout();
        systemLayout.numColumns = 1;
        systemGroup.setLayout(systemLayout);
        
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        systemGroup.setLayoutData(data);
        
        Label systemLabel = new Label(systemGroup, SWT.NONE);
        systemLabel.setText(PropertyPagesResources.NewPBProjectWizardPage_system);
        
        // Read-only, so a system can only be picked from the list; selection events go to
        // widgetSelected and modify events go to _listener.
        systemCombo = new Combo(systemGroup, SWT.BORDER | SWT.READ_ONLY);
        systemCombo.addSelectionListener(this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        systemCombo.setLayoutData(data);
        systemCombo.addListener(SWT.Modify, _listener);

        // Lists connected z/OS system images; initializePage later replaces this list through
        // setSystemSelection.
        Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
        for (int i = 0; i < systems.length; i++) {
        	if (systems[i] instanceof IZOSSystemImage) {
        		IZOSSystemImage system = (IZOSSystemImage)systems[i];
        		if (PBResourceUtils.isConnected(system)) {
        			systemCombo.add(system.getName());
        		}
        	}
        }

        Composite nameGroup = new Composite(composite, SWT.NONE);
        GridLayout nameLayout = new GridLayout();
        nameLayout.numColumns = 1;
        nameGroup.setLayout(nameLayout);
        
        data = new GridData(GridData.FILL_HORIZONTAL);
        nameGroup.setLayoutData(data);

        // labels and entry fields
        Label nameLabel = new Label(nameGroup, SWT.NONE);
        nameLabel.setText(WizardsResources.DefineGenerationDataGroupDialog_name);

        Composite dataSetGroup = new Composite(nameGroup, SWT.NONE);
        GridLayout dataSetLayout = new GridLayout();
        dataSetLayout.numColumns = 3;
        dataSetLayout.marginHeight = 0;
        dataSetLayout.marginWidth = 0;
        dataSetGroup.setLayout(dataSetLayout);
        data = new GridData(GridData.FILL_HORIZONTAL);
        dataSetGroup.setLayoutData(data);
        
        // Editable combo for the high-level qualifier, so the user may type a level that is not in
        // the list.
        directoryCombo = new Combo(dataSetGroup, SWT.BORDER);
        directoryCombo.addSelectionListener(this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        directoryCombo.setLayoutData(data);
        directoryCombo.addListener(SWT.Modify, _listener);
        directoryCombo.addVerifyListener(new VerifyListener()
        {
            public void verifyText(VerifyEvent e)
            {
            	// Typed or pasted text is trimmed, upper-cased and converted to the host code page
            	// of the system named in the system combo before SWT inserts it.
            	String text = e.text.trim();
            	String textToUpperCase = text.toUpperCase();
            	if (!textToUpperCase.equals(text)) e.text = textToUpperCase;
                String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(getSystemName());
                e.text = CodepageUtil.convert(hostCp, e.text);
            }
        });
        
        Label periodLabel = new Label(dataSetGroup, SWT.NONE);
        periodLabel.setText("."); //$NON-NLS-1$
        
        gdgText = new Text(dataSetGroup, SWT.SINGLE | SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        gdgText.setLayoutData(data);
        gdgText.addModifyListener(_modifyListener);
        
        // Uppercase the input and convert it for the selected system.
        gdgText.addVerifyListener(new VerifyListener()
        {
            public void verifyText(VerifyEvent e)
            {
        		// Upper-cases like the qualifier combo, but converts using the resource root of
        		// the system found from the combo text; a null root is passed when no system
        		// matches.
        		String text = e.text.trim();
        		String textToUpperCase = text.toUpperCase();
        		if (!textToUpperCase.equals(text)) e.text = textToUpperCase;
        		_system = PBResourceMvsUtils.findSystem(systemCombo.getText());
        		IResourceRoot root = null;
        		if (_system != null) {
        			root = _system.getRoot();
        		}
                e.text = PBTextFieldValidationUtil.getInstance().convert((IPhysicalResource) root, e.text);
            }
        });

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        gdgText.setLayoutData(data);
       
        Composite parmComp = new Composite(composite, SWT.NONE);
        GridLayout parmLayout = new GridLayout();
        parmLayout.numColumns = 1;
        parmComp.setLayout(parmLayout);
        data = new GridData();
        parmComp.setLayoutData(data);
        
        Group parmGroup = SystemWidgetHelpers.createGroupComposite(parmComp, 1, WizardsResources.DefineGenerationDataGroupDialog_parameters_label);

        Composite limitGroup = new Composite(parmGroup, SWT.NONE);
        GridLayout limitLayout = new GridLayout();
        limitLayout.numColumns = 2;
        limitGroup.setLayout(limitLayout);
        data = new GridData();
        limitGroup.setLayoutData(data);
        
	    // initializePage enables and checks this box only when the selected subsystem's file
	    // system supports extended groups; toggling it revalidates because it changes the allowed
	    // limit.
	    useExtended = new Button(limitGroup, SWT.CHECK);
	    useExtended.setText(WizardsResources.DefineGenerationDataGroupDialog_extended);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_LIMIT_FIELD_WIDTH;
        data.horizontalSpan = 3;
	    useExtended.setLayoutData(data);
        useExtended.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent arg0)	{
				setPageComplete(validatePage());
			}
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});


	    Label limitLabel = new Label(limitGroup, SWT.NONE);
        limitLabel.setText(WizardsResources.DefineGenerationDataGroupDialog_limit_label); 
        limitLabel.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_limit_label_tooltip); 

        // Accepts any text; validatePage rejects anything that is not a whole number within the
        // current limit range.
        limitText = new Text(limitGroup, SWT.SINGLE | SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_LIMIT_FIELD_WIDTH;
        limitText.setLayoutData(data);
        limitText.addModifyListener(_modifyListener);
        
	    Composite emptyGroup = new Composite(parmGroup, SWT.NONE);
        GridLayout emptyLayout = new GridLayout();
        emptyLayout.numColumns = 1;
        emptyGroup.setLayout(emptyLayout);
        data = new GridData();
        emptyGroup.setLayoutData(data);
        
	    // Empty has no selection listener because it plays no part in validation; only run and
	    // writeConfiguration read it.
	    emptyButton = new Button(emptyGroup, SWT.CHECK);
	    emptyButton.setText(WizardsResources.DefineGenerationDataGroupDialog_empty_label); 
	    emptyButton.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_empty_label_tooltip); 
	    emptyButton.setSelection(initialEmptyButton);

	    Composite scratchGroup = new Composite(parmGroup, SWT.NONE);
        GridLayout scratchLayout = new GridLayout();
        scratchLayout.numColumns = 1;
        scratchGroup.setLayout(scratchLayout);
        data = new GridData();
        scratchGroup.setLayoutData(data);
        
	    scratchButton = new Button(scratchGroup, SWT.CHECK);
	    scratchButton.setText(WizardsResources.DefineGenerationDataGroupDialog_scratch_label); 
	    scratchButton.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_scratch_label_tooltip); 
	    scratchButton.setSelection(initialScratchButton);
        // Scratch and purge both revalidate, because purge without scratch is rejected while purge
        // is visible.
        scratchButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent arg0)	{
				setPageComplete(validatePage());
			}
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

	    Composite purgeGroup = new Composite(parmGroup, SWT.NONE);
        GridLayout purgeLayout = new GridLayout();
        purgeLayout.numColumns = 1;
        purgeGroup.setLayout(purgeLayout);
        data = new GridData();
        purgeGroup.setLayoutData(data);
        
	    // _listener controls this checkbox's visibility; validatePage ignores a hidden purge box,
	    // and run passes its visibility to define along with its state.
	    purgeButton = new Button(purgeGroup, SWT.CHECK);
	    purgeButton.setText(WizardsResources.DefineGenerationDataGroupDialog_purge_label); 
	    purgeButton.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_purge_label_tooltip); 
	    purgeButton.setSelection(initialPurgeButton);
        purgeButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent arg0)	{
				setPageComplete(validatePage());
			}
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

        Composite ownerGroup = new Composite(parmGroup, SWT.NONE);
        GridLayout ownerLayout = new GridLayout();
        ownerLayout.numColumns = 2;
        ownerGroup.setLayout(ownerLayout);
        data = new GridData();
        ownerGroup.setLayoutData(data);

	    Label ownerLabel = new Label(ownerGroup, SWT.NONE);
        ownerLabel.setText(WizardsResources.DefineGenerationDataGroupDialog_owner_label); 
        ownerLabel.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_owner_label_tooltip); 
        
	    // The owner is not validated; run passes its text to define as typed.
	    ownerText = new Text(ownerGroup, SWT.SINGLE | SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_OWNER_FIELD_WIDTH;
        ownerText.setLayoutData(data);
        ownerText.addModifyListener(_modifyListener);

        Composite daysGroup = new Composite(parmGroup, SWT.NONE);
        GridLayout daysLayout = new GridLayout();
        daysLayout.numColumns = 5;
        daysGroup.setLayout(daysLayout);
        data = new GridData(GridData.FILL_HORIZONTAL);
        daysGroup.setLayoutData(data);

	    Label daysLabel = new Label(daysGroup, SWT.NONE);
        daysLabel.setText(WizardsResources.DefineGenerationDataGroupDialog_days_label); 
        daysLabel.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_days_label_tooltip); 
        
	    // The 'for' and 'to' radio buttons share one composite; handleDaysRadioButtons also
	    // enables only the text field that belongs to the chosen button.
	    daysForButton = new Button(daysGroup, SWT.RADIO);
	    daysForButton.setText(WizardsResources.DefineGenerationDataGroupDialog_for_label); 
	    daysForButton.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_for_label_tooltip); 
        daysForButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                handleDaysRadioButtons(e);
            }
        });

	    daysForText = new Text(daysGroup, SWT.SINGLE | SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_DAYS_FOR_FIELD_WIDTH;
        daysForText.setLayoutData(data);
        daysForText.addModifyListener(_modifyListener);
        
	    daysToButton = new Button(daysGroup, SWT.RADIO);
	    daysToButton.setText(WizardsResources.DefineGenerationDataGroupDialog_to_label); 
	    daysToButton.setToolTipText(WizardsResources.DefineGenerationDataGroupDialog_to_label_tooltip); 
        daysToButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                handleDaysRadioButtons(e);
            }
        });

	    // Takes mm/dd or yyyy/mm/dd; while typing only the characters are checked, and the shape
	    // and ranges are checked in okPressed.
	    daysToText = new Text(daysGroup, SWT.SINGLE | SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_DAYS_TO_FIELD_WIDTH;
        daysToText.setLayoutData(data);
        daysToText.addModifyListener(_modifyListener);                

        // Created on the dialog's parent with two columns (image and text), outside the composite
        // this method returns.
        Composite msgComposite = SystemWidgetHelpers.createComposite(parent, 2);
        // This must come before initializePage, because setting the combo text there fires the
        // modify listener and validation, which writes to these message widgets.
        createMessageArea(msgComposite);

        // initialize the dialog with valid data
        initializePage();

        // set focus to first interactive widget
        directoryCombo.setFocus();

        return composite;
    }

    /**
     * Returns name of the selected MVS system.
     * 
     * @return name of the selected MVS system.
     */
    public String getSystemName()
    {
        // Returns null only before the system combo exists; after that it returns the combo text,
        // which may be empty.
        String systemShortName = null;

        if (null != systemCombo)
        {
            systemShortName = systemCombo.getText();
        }

        return systemShortName;
    }
    
    /**
     * Acts only on the event from the button being turned on: it clears the other radio button,
     * enables the matching text field and disables the other. Revalidation follows in every case,
     * because the disabled field is skipped by validatePage.
     */
    private void handleDaysRadioButtons(SelectionEvent e) {
    	Object source = e.getSource();
    	if (source == daysForButton) {
    		if (daysForButton.getSelection()) {
    			daysToButton.setSelection(false);
    			daysToText.setEnabled(false);
    			daysForText.setEnabled(true);
    		}
    	} else if (source == daysToButton) {
    		if (daysToButton.getSelection()) {
    			daysForButton.setSelection(false);
    			daysForText.setEnabled(false);
    			daysToText.setEnabled(true);
    		}
    	}
		setPageComplete(validatePage());
    }
               
    /**
     * Reads the stored configuration of the
     * DefineGenerationDataGroupDialog into the initial values.
     */
    private void readConfiguration()
    {
        // getBoolean yields false for a missing key, but getInt would throw on one;
        // getConfigDialogSettings seeds a new section first, so every key exists.
        IDialogSettings settings = getConfigDialogSettings();
        initialEmptyButton = settings.getBoolean(STORE_CONFIG_EMPTY);
        initialScratchButton = settings.getBoolean(STORE_CONFIG_SCRATCH);
        initialPurgeButton = settings.getBoolean(STORE_CONFIG_PURGE);
        initialDaysSelection = settings.getInt(STORE_CONFIG_DAYS_SELECTION);
    }

    /**
     * Stores the current configuration of the
     * DefineGenerationDataGroupDialog.
     */
    private void writeConfiguration()
    {
        IDialogSettings settings = getConfigDialogSettings();
        // Called only after a successful define; the days choice is saved as SELECT_FOR when the
        // 'for' radio is on, and SELECT_TO otherwise.
        settings.put(STORE_CONFIG_EMPTY, emptyButton.getSelection());
        settings.put(STORE_CONFIG_SCRATCH, scratchButton.getSelection());
        settings.put(STORE_CONFIG_PURGE, purgeButton.getSelection());
        if (daysForButton.getSelection()) {
        	settings.put(STORE_CONFIG_DAYS_SELECTION, SELECT_FOR);
        } else {
        	settings.put(STORE_CONFIG_DAYS_SELECTION, SELECT_TO);
        }
    }

    /**
     * Sets the default configuration for the
     * DefineGenerationDataGroupDialog.
     * 
     * @param settings the dialog settings to initialize
     */
    private void initializeConfiguration(IDialogSettings settings)
    {
        // On the first lookup from readConfiguration the fields still hold their initializer
        // values, so a new section starts with all boxes unchecked and 'for' selected.
        settings.put(STORE_CONFIG_EMPTY, initialEmptyButton);
        settings.put(STORE_CONFIG_SCRATCH, initialScratchButton);
        settings.put(STORE_CONFIG_PURGE, initialPurgeButton);
        settings.put(STORE_CONFIG_DAYS_SELECTION, initialDaysSelection);
    }

    /**
     * Gets (and creates if necessary) the configuration for the
     * DefineGenerationDataGroupDialog.
     * 
     * @return the dialog settings to be used for the dialog
     */
    private IDialogSettings getConfigDialogSettings()
    {
        IDialogSettings settings = getPluginDialogSettings();

        IDialogSettings dialogSettings = settings.getSection(DEFINE_GDG_PAGE_NAME);

        // A missing section is created and seeded once, so later reads find every key.
        if (dialogSettings == null)
        {
            dialogSettings = settings.addNewSection(DEFINE_GDG_PAGE_NAME);

            initializeConfiguration(dialogSettings);
        }

        return dialogSettings;
    }

    /**
     * Returns the dialog settings object for the plugin.
     * 
     * @return the dialog settings to be used for the plugin
     */
    private static IDialogSettings getPluginDialogSettings()
    {
        // Uses the RSE UI plugin's dialog settings, so the stored section is shared with whatever
        // else that plugin keeps there.
        IDialogSettings settings = RSEUIPlugin.getDefault().getDialogSettings();

        return settings;
    }

    /**
     * Initializes dialog with selected data set.
     */
    private void initializePage()
    {
    	// set mvs system name from the first selected element.
    	IZOSSystemImage selectedSystem = null;
        // Only the first selected element is examined; if it is not an MVS file subsystem, no
        // system is preselected and the extended checkbox keeps its default enabled, unchecked
        // state.
        Iterator i = _selection.iterator();
        if (i.hasNext()) {
            Object next = i.next();
            if (next instanceof MVSFileSubSystem) {
            	MVSFileSubSystem ss = (MVSFileSubSystem)next;
                selectedSystem = (IZOSSystemImage) PBResourceUtils.findMVSSystem(ss); 
                // Extended limits are offered and checked by default only when the file system
                // reports support; otherwise the box is cleared and disabled, which stops
                // validatePage from changing _maxLimit.
                if (ss.getFileSystem().supportsGDGE()) {
                	useExtended.setEnabled(true);
                	useExtended.setSelection(true);
                } else {
                	useExtended.setSelection(false);
                	useExtended.setEnabled(false);
                }
            }
        }

        // select name and MVS system name.
    	String firstSystem = null;
        // With a preselected system, the combo is refilled and set to the alphabetically first
        // name, then firstSystem becomes the preselected name, which setDirectorySelection below
        // puts into the combo. Without one, firstSystem is the first sorted name or an empty
        // string.
        if (selectedSystem != null) {
        	firstSystem = setSystemSelection();
        	systemCombo.setText(firstSystem);
        	firstSystem = selectedSystem.getName();
        } else {
        	firstSystem = setSystemSelection();
        }
        
    	// set mvs dataset level name.
        IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
        if (firstSystem != null) {
        	// Reads the level last picked for this system, stored by widgetSelected under this
        	// key; an unset key yields an empty string from the store.
        	String key = ID + "." + firstSystem; //$NON-NLS-1$
	        String dsNameLevel = store.getString(key);
	    	String firstDsNameLevel = setDirectorySelection(firstSystem,dsNameLevel);   
	    	String selection = (firstDsNameLevel == null) ? null : firstDsNameLevel;
	    	if (selection == null) selection = (directoryCombo.getItemCount() > 0) ? directoryCombo.getItem(0) : ""; //$NON-NLS-1$
	        // Setting the combo text fires its modify listener, so the page is revalidated with
	        // the restored level.
	        directoryCombo.setText(selection);
        }

    	// set days selection;
		if (initialDaysSelection == SELECT_FOR) {
			// Restores the stored days choice, enabling the matching text field and disabling the
			// other, as handleDaysRadioButtons does.
			daysForButton.setSelection(true);
			daysToButton.setSelection(false);
			daysToText.setEnabled(false);
			daysForText.setEnabled(true);
		} else {
			daysToButton.setSelection(true);
			daysForButton.setSelection(false);
			daysForText.setEnabled(false);
			daysToText.setEnabled(true);
		}
		
    }
    
    /**
     * Refills the system combo with the names of connected MVS systems in sorted order and returns
     * the first, or an empty string when none is connected. The first loop counts connected
     * systems so the name array has exactly that size, and the second loop fills it.
     */
    protected String setSystemSelection() {
    	String firstSystem = null;
        IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
        // get connected systems count
        int count = 0;
        for (int i = 0; i < systems.length; i++) {
            if (PBResourceUtils.isConnected(systems[i])) count++;
        }
        String[] stringsArray = new String[count];
        int j = 0;
        for (int i = 0; i < systems.length; i++) {
            if (PBResourceUtils.isConnected(systems[i])) {
            	stringsArray[j++] = systems[i].getName();
            }
        }
        Arrays.sort(stringsArray);
        systemCombo.removeAll(); 
        for (int i = 0; i < stringsArray.length; i++) {
        	String sysName = stringsArray[i];
            systemCombo.add(sysName);
            if (firstSystem == null) firstSystem = sysName;
        }
        return (firstSystem == null) ? "" : firstSystem; //$NON-NLS-1$
    }

    /**
     * Puts the given system in the combo and refills the qualifier combo with the high-level
     * qualifiers of that system's MVS filter strings, sorted and without duplicates. A null system
     * falls back to the system in the combo, or an empty name. The result is dsNameLevel if it is
     * in the list, else the first sorted qualifier, else an empty string, so it is never null.
     */
    protected String setDirectorySelection(String system, String dsNameLevel) {
    	if (system == null) {
    		IZOSSystemImage foundSystem = PBResourceMvsUtils.findSystem(systemCombo.getText());
    		if (foundSystem != null) {
    			system = foundSystem.getName();
    		} else {
    			system = ""; //$NON-NLS-1$
    		}
    	}
    	String firstDsNameLevel = null;
        systemCombo.setText(system);

        // resolve namelevel for this system
        IZOSSystemImage selectedSystem = PBResourceMvsUtils.findSystem(system);

        String dsnl = null;
        String firstDSNL = null;
        
        // now tokenize the filters...
        ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(selectedSystem);
		ISystemFilter[] filters = PBResourceMvsUtils.getFilters(ss);
		Vector strings = new Vector(3 * filters.length);
		for (int i = 0; i < filters.length; i++)
		{
			String filterStrings[] = filters[i].getFilterStrings();
			for (int j = 0; j < filterStrings.length; j++)
			{
				// Filter strings whose qualifier is the '&USERID' variable count as the
				// connection's upper-cased user ID, so two filters naming the same level in both
				// forms give one entry.
				dsnl = PBResourceMvsUtils.hlq(filterStrings[j]);
				if (null != dsnl)
					if (dsnl.equals("&USERID")) //$NON-NLS-1$
						dsnl = selectedSystem.getUserId().toUpperCase();

				// Keeps each qualifier only once in the vector.
				if (!strings.contains(dsnl)) strings.add(dsnl);
			}
		}
        
        String[] stringsArray = new String[strings.size()];
        
        // natural name sort here...
        strings.copyInto(stringsArray);
        Arrays.sort(stringsArray);
        directoryCombo.removeAll(); 
        for (int i = 0; i < stringsArray.length; i++) {
        	dsnl = stringsArray[i];
            // Adds each qualifier once, noting the first one added and whether the saved level is
            // among them.
            if (directoryCombo.indexOf(dsnl) <= -1) {
            	directoryCombo.add(dsnl);
            	if (firstDSNL == null) firstDSNL = dsnl;
                if (dsNameLevel != null && dsNameLevel.equals(dsnl)) {
                	firstDsNameLevel = dsnl;
                }
            }
        }
        if (firstDSNL == null) firstDSNL = ""; //$NON-NLS-1$
        dsnl = (firstDsNameLevel == null) ? firstDSNL : firstDsNameLevel;
        return dsnl;
    }
    
    
    /**
     * Verifies all fields in the dialog and shows an error message for the first invalid one.
     * 
     * @return true if the dialog contents are valid
     */
    private boolean validatePage() {
    	
        // Fields are checked in a fixed order, stopping at the first failure: name, limit, 'for'
        // days, 'to' characters, then purge against scratch. Besides the verdict, this leaves the
        // parsed limit in _limit and clears _daysTo, so okPressed must rebuild the date.
        String hlq = directoryCombo.getText();

        // validate name
        String gdgName = gdgText.getText();
        if (gdgName.equals("")) //$NON-NLS-1$
        {
            setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_empty_field_name);
            return false;
        }

        // The full name is the qualifier, a dot and the typed name; for example level ABC and name
        // GDG1 are checked as ABC.GDG1.
        gdgName = hlq + "." + gdgName; //$NON-NLS-1$
        
        // The full name is checked against all code variants from CodepageValidator, and a nonzero
        // rc is turned into the message for that rc.
        int rc = _validationUtil.validateDataSetName(gdgName, CodepageValidator.computeAllCodeVariants());
        if (rc != 0) {
            setErrorMessage(_validationUtil.getPdsValidationErrorMessage(rc));
            return false;
        }

        // validate limit
        String limit = limitText.getText();
        if (limit.equals("")) //$NON-NLS-1$
        {
            setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_empty_field_limit);
            return false;
        }
        
        // A character check with no extra allowed characters comes before parsing; a failure here
        // and a parse failure below show the same message.
        if (!PBResourceMvsUtils.isAlphaOrNumeric(limit, 
        		"", //$NON-NLS-1$
        		false,
        		true,
        		false,
        		false)) {
            setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_character_limit);
            return false;
        }

        try {
        	// Text that passes the character check but overflows int throws NumberFormatException
        	// and gets the invalid-character message.
        	int limitValue = Integer.parseInt(limit);
        	// While the box is enabled, checked allows 1 to 999 and unchecked allows 1 to 255; for
        	// example 300 passes only when checked, and 0 always fails.
        	if (useExtended.isEnabled()) {
        		_maxLimit = useExtended.getSelection() ? MAX_LIMIT_EXTENDED_VALUE : MAX_LIMIT_VALUE;
        	}
	     	// verify the limit is within the allowed range
        	if (limitValue < MIN_LIMIT_VALUE || limitValue > _maxLimit) {
	            setErrorMessage(NLS.bind(WizardsResources.DefineGenerationDataGroupDialog_invalid_value_limit_extended,
            	(Integer.valueOf(_maxLimit))));
	            return false;
	        } else {
	            // Kept for run, which passes it to define.
	            _limit = limitValue;
	        }
        	
        } catch (NumberFormatException e){
            setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_character_limit);
            return false;
        }

        // validate days for
        String daysFor = daysForText.getText();
        // A disabled or empty 'for' field is accepted here, and run passes the raw text to define.
        if (daysForText.isEnabled() && !daysFor.equals("")) //$NON-NLS-1$
        {
        	if (!PBResourceMvsUtils.isAlphaOrNumeric(daysFor, 
            		"", //$NON-NLS-1$
            		false,
            		true,
            		false,
            		false)) {
                setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_character_for);
                return false;
            }
        	try {
             // verify the value is within the allowed range
        	int forValue = Integer.parseInt(daysFor);
	     	 // 0 to 9999 inclusive, so 10000 is rejected.
	     	 if (forValue < MIN_FOR_VALUE || forValue > MAX_FOR_VALUE) {
                 setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_value_for);
                 return false;
             }
        	} catch (NumberFormatException e) {
                setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_character_for);
                return false;
        	}
        }
        
        // validate days to
        String daysTo = daysToText.getText();
        // Cleared on every validation; only the characters, with '/' allowed, are checked here,
        // and okPressed parses the date and builds _daysTo.
        _daysTo = ""; //$NON-NLS-1$
        if (daysToText.isEnabled() && !daysTo.equals("")) //$NON-NLS-1$
        {
        	if (!PBResourceMvsUtils.isAlphaOrNumeric(daysTo, 
            		"/", //$NON-NLS-1$
            		false,
            		true,
            		false,
            		false)) {
                setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_character_to);
                return false;
            }
        }
        
        // if purgeButton is visible, check if the option could be used
        if (purgeButton.isVisible() && purgeButton.getSelection() && !scratchButton.getSelection()) {
            setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_purge_and_noscratch);
            return false;
        }
         
        // All is OK
        setErrorMessage(null);
        return true;
    }

    /**
     * Builds the image label and the wrapping read-only text used by setErrorMessage; create hides
     * them after its first validation.
     */
    private void createMessageArea(Composite parent)
    {
        // create image
        fMessageImageLabel = new Label(parent, SWT.CENTER);

        fMessageText = new Text(parent, SWT.WRAP | SWT.READ_ONLY);
        fMessageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    private void setErrorMessage(String newErrorMessage)
    {
        // A null or empty message hides both widgets and clears the text; any other message shows
        // the error image and the error colours.
        if ((newErrorMessage != null) && (newErrorMessage.length() != 0))
        {
            // Colours and image are looked up on the first error only and then reused from the
            // fields.
            if (fErrorMessageBackgroundColor == null)
            {
                Display display = fMessageImageLabel.getDisplay();
                fErrorMessageBackgroundColor = JFaceColors.getErrorBackground(display);
                fErrorMessageTextColor = JFaceColors.getErrorText(display);
                fErrorMessageImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
            }

            fMessageImageLabel.setImage(fErrorMessageImage);

            JFaceColors.setColors(fMessageText, fErrorMessageTextColor, fErrorMessageBackgroundColor);

            fMessageText.setText(newErrorMessage);

            // Lays out the composite two levels above the label, so the area can grow to fit a
            // longer, wrapped message.
            Composite parent = fMessageImageLabel.getParent().getParent();
            parent.layout();

            fMessageImageLabel.setVisible(true);
            fMessageText.setVisible(true);
        }
        else
        {
            fMessageImageLabel.setVisible(false);
            fMessageText.setVisible(false);
            fMessageText.setText(""); //$NON-NLS-1$
        }
    }

    /**
     * Revalidates the dialog contents.
     * 
     * @param e
     *            the event
     */
    public void widgetDefaultSelected(SelectionEvent e)
    {
        // Default selection, such as Enter in a combo, only revalidates.
        setPageComplete(validatePage());
    }

    /**
     * Updates the data set levels when the system changes, remembers the selected
     * data set level for the system and revalidates the dialog contents.
     * 
     * @param e
     *            the event
     */
    public void widgetSelected(SelectionEvent e)
    {
        // Nothing is refreshed unless the combo text names a known system, but validation always
        // runs at the end.
        IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemCombo.getText());

        if (system != null) {
        	// this event is from SystemCombo
        	if (e.widget == systemCombo) {
        		if (!systemCombo.getText().equals("")) { //$NON-NLS-1$
        			// Reloads the qualifier list for the chosen system with no preferred level.
        			setDirectorySelection(system.getName(),null);
        		}
        	} else 
        		// this event is from directoryCombo
        		if (e.widget == directoryCombo) {
        			if (!directoryCombo.getText().equals("")) { //$NON-NLS-1$
        				// Only a pick from the list is remembered: typed text gives index -1 and
        				// an empty name, which is not stored. The saved level is read back by
        				// initializePage the next time the dialog opens for this system.
        				int index = directoryCombo.getSelectionIndex();
        				String directoryName = "";
        				if (index > -1) directoryName = directoryCombo.getItem(index);
                        IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
    		    		String systemName = systemCombo.getText();
    		    		String key = ID + "." + systemName; //$NON-NLS-1$
    		    		
    		    		if (directoryName != null && directoryName.length() > 0) {
    		    			store.setValue(key, directoryName);
    		    		}        				
        			}
        		}
        }
        
        setPageComplete(validatePage());
    }

	/**
     * Sets enabled state of OK button.
     */
    private void setPageComplete(boolean enable)
    {
        // During createDialogArea the listeners can fire before the button bar exists, so a null
        // OK button is ignored.
        Button okButton = getButton(IDialogConstants.OK_ID);

        if (okButton != null)
        {
        	okButton.setEnabled(enable);
        }
    }

    /**
     * Process dialog OK button by doing define of GDG.
     */
    protected void okPressed() {

    	// Steps: resolve the system, refuse an existing name, turn a 'to' date into yyyyddd,
    	// obtain the handle, define under a progress dialog, then save settings and reveal the
    	// group. Each failure shows a message, disables OK and returns with the dialog still open.
    	_system = PBResourceMvsUtils.findSystem(systemCombo.getText());
        // check for duplicate
        String gdgName = directoryCombo.getText() + "." + gdgText.getText(); //$NON-NLS-1$
        // A resource already found under the full name blocks the define with the name-exists
        // message.
        if (PBResourceMvsUtils.findResource((com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage) _system, new Path(gdgName)) != null) {
        	setErrorMessage(WizardsResources.PBResourceAndContainerGroup_nameExistsMsg);
	        setPageComplete(false);
	        return;
        }
        
        String daysTo = daysToText.getText();
        _daysTo = ""; //$NON-NLS-1$
        if (daysToText.isEnabled() && !daysTo.equals("")) //$NON-NLS-1$
        {
        	// parse yyyy/mm/dd or mm/dd
        
        	StringTokenizer tokenizer = new StringTokenizer(daysTo, "/"); //$NON-NLS-1$
        	// Up to three tokens are read; a token left over or fewer than two means a bad shape,
        	// so 'a/b/c/d' and 'a' both fail. StringTokenizer skips empty tokens, so '//' acts as
        	// one separator.
        	String[] cal = new String[MAX_CAL_INDEX];
        	int index;
        	for (index = 0; index < MAX_CAL_INDEX && tokenizer.hasMoreTokens(); index++) {
        		cal[index] = tokenizer.nextToken();
        	}
        	// check for too few or too many calendar components
        	if (tokenizer.hasMoreTokens() || index < MIN_CAL_INDEX) {
            	setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_value_to);
    	        setPageComplete(false);
    	        return;
        	}
        	try {
        		GregorianCalendar calendar = new GregorianCalendar();
	        	// date from component
	        	index--;
	        	// Tokens are read from the end. With three tokens index goes from 3 to 2 for the
	        	// day, to 1 for the month and to 0 for the year; with two, the day is at 1, the
	        	// month at 0, and the year test below is false.
	        	int date = Integer.parseInt(cal[index]);
	        	// month component
	        	index--;
	        	int month = Integer.parseInt(cal[index]);
	        	// year component or current year if not present
	        	int year = calendar.get(GregorianCalendar.YEAR);
	        	// With only month and day, the year comes from the current system clock.
	        	if (index > 0) {
	        		index--;
	        		year = Integer.parseInt(cal[index]);
	        	}
	        	// verify calendar ranges.
	        	if (year > MAX_CAL_YEAR ||
	        	    month < MIN_CAL_MONTH || month > MAX_CAL_MONTH) {
	            	setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_value_to);
	    	        setPageComplete(false);
	        		return;
	        	}
	        	// February starts at 28 and gains a day when GregorianCalendar.isLeapYear holds,
	        	// so day 29 passes only in leap years.
	        	int maxDate = MAX_CAL_DATE[month - 1];
	        	// check for Feb. on leap year
	        	if (month == LEAP_MONTH && calendar.isLeapYear(year)) {
	        			maxDate++;
	        	}
	        	if (date < MIN_CAL_DATE || date > maxDate) {
	            	setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_value_to);
	    	        setPageComplete(false);
	        		return;
	        	}
	        	// generate julian date yyyyddd for MVS (calendar months are zero based)
	    		calendar = new GregorianCalendar(year, month - 1, date);
	        	// The calendar above takes month - 1 because GregorianCalendar months start at
	        	// zero; DAY_OF_YEAR then gives 1 to 366.
	        	int dayOfYear = calendar.get(GregorianCalendar.DAY_OF_YEAR);
	        	String dayOfYearString = "00"+dayOfYear; //$NON-NLS-1$
	        	// Left-pads to three digits by prefixing '00' and keeping the last three: 7
	        	// becomes '007', 45 becomes '045' and 300 stays '300'. The year and these digits
	        	// together give the yyyyddd form.
	        	dayOfYearString = dayOfYearString.substring(dayOfYearString.length() - 3);
	        	_daysTo = year + dayOfYearString;
        	} catch (NumberFormatException e) {
            	setErrorMessage(WizardsResources.DefineGenerationDataGroupDialog_invalid_character_to);
    	        setPageComplete(false);
    	        return;
        	}
        }
        
		// Obtains a handle of the group class; run casts it to IZOSGenerationDataGroup to call
		// define.
		_gdg = PBResourceMvsUtils.getDataSetHandle(_system, 
				gdgName,  com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup.class);		

		// Runs this object's run method inside a workspace modify operation; the progress dialog
		// runs it on the UI thread (fork false) and allows cancel.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);		

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(this.getShell());
		try {
			dialog.run(false,true,op);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// An exception from the runnable replaces any message run set, using the target
			// exception's text when there is one.
			_errorMessage = (e.getTargetException() != null) ? e.getTargetException().toString() : e.toString();
		} catch (InterruptedException e) {
			e.printStackTrace();
			_errorMessage = e.toString();
		}
		
		if (_errorMessage != null) {
			setErrorMessage(_errorMessage);
	        // On failure the handle is removed from its catalog's dataset list while holding that
	        // list's lock, and the dialog stays open.
	        IZOSCatalog catalog = _gdg.getCatalog();
	        if (catalog != null) {
			    List dataSets = catalog.getDatasets();
			    synchronized(dataSets) {
			        dataSets.remove(_gdg);
			    }
	        }
			setPageComplete(false);
			return;
		}
		// Settings are saved only after success, then the new group is selected and revealed
		// before the dialog closes.
		writeConfiguration();
		if (_gdg != null) {
			PBResourceMvsUtils.dataSetSelectandReveal(_gdg);
		}
        super.okPressed();
    }
    
    /**
     * Calls define with the collected values. An OperationFailedException is caught and kept in
     * _errorMessage rather than thrown, so okPressed tells success from failure by that field; the
     * monitor is marked done on both paths.
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException,InterruptedException
    	{
    		_errorMessage = null;
    		try {
    		((IZOSGenerationDataGroup)_gdg).define(_limit, emptyButton.getSelection(), 
		    		scratchButton.getSelection(), purgeButton.isVisible(),
		    		purgeButton.getSelection(), ownerText.getText(),
		            daysForButton.getSelection(), daysForText.getText(),
		            _daysTo, useExtended.getSelection(), monitor);
    	  } catch (OperationFailedException e) {
    			_errorMessage = e.getMessage();
    			monitor.done();
    			return;
    	  }
    	  monitor.done();
    	}

    /**
     * Decides from the host's os.name and os.version whether to show the purge option. Any name
     * but OS/390 passes the os test, and both version parts must be at least 2: '2.2' passes,
     * while '2.1' and '1.13' fail. Fewer than two dot-separated parts returns false, and a part
     * that does not parse stays -1 and fails.
     */
    public static boolean supportsPurgeOption(IZOSSystemImage system)
    {
    	boolean supportsPurgeOption = false;
       
    	// The cast requires a ZOSSystemImageImpl or null. getSystemProperty returns null for a null
    	// system or a non-MVS file system.
    	String osName = getSystemProperty((ZOSSystemImageImpl) system, "os.name"); //$NON-NLS-1$
        String osVersion = getSystemProperty((ZOSSystemImageImpl) system, "os.version"); //$NON-NLS-1$
      
        int os = -1;
        int major = -1;
        int minor = -1;
        
        // Only OS/390 gets a code below 2; z/OS gets 2 and any other or missing name gets 3, so
        // only OS/390 fails the os >= 2 test.
        if ("OS/390".equals(osName)){ //$NON-NLS-1$
        	os = 1;
        } else if ("z/OS".equals(osName)) { //$NON-NLS-1$
        	os = 2;
        } else {
        	os = 3;
        }
        
        if (osVersion != null) {
        	String[] versionParts = osVersion.split("\\."); //$NON-NLS-1$
        	// An empty version, as returned when the systemInfo node is missing, splits into one
        	// part and ends the check here.
        	if (versionParts == null || versionParts.length < 2) return false;
        	try {
        		major = Integer.parseInt(versionParts[0]);
        		minor = Integer.parseInt(versionParts[1]);
        	} catch (NumberFormatException e) {
        	}
        }
        
        if (os >= 2 && major >= 2 && minor >= 2) {
        	supportsPurgeOption = true;
        }
            
        return supportsPurgeOption;
    }

    /**
     * Reads a host property from the 'systemInfo' node of the environment miner in the
     * connection's DataStore. It returns null for a null system, a non-MVS file system or a
     * missing environment miner, and an empty string when the systemInfo node or the property node
     * is missing.
     */
    public static String getSystemProperty(ZOSSystemImageImpl system, String propertyName){
    	
    	String propertyValue = null;
    	// check if we can get the host destination
    	if (system == null || !(system.getFileSystemImplementation() instanceof IMVSFileSystem)) {
    		return propertyValue;
    	}
    	
		// The labeled block lets each failed lookup jump straight to the single return, keeping
		// the value set so far.
		splain: {
    	IMVSFileSystem fileSystem = (IMVSFileSystem)system.getFileSystemImplementation();
		DataStore dataStore = fileSystem.getDataStore();
	      
		// find system info
		DataElement envMinerData = dataStore.findMinerInformation("org.eclipse.rse.dstore.universal.miners.EnvironmentMiner"); //$NON-NLS-1$
		if (envMinerData == null) {
			break splain;			
		}
	    
		// find system environment info
		DataElement _sysInfo = dataStore.find(envMinerData, DE.A_NAME, "systemInfo", 1); //$NON-NLS-1$
		if (_sysInfo == null) {
			propertyValue = ""; //$NON-NLS-1$
			break splain;			
		}
	    
		// find specific system property
		DataElement propertyNode = dataStore.find(_sysInfo, DE.A_NAME, propertyName, 1);
	    if (propertyNode != null) {
		  // The property's value is held as the node's source attribute.
		  propertyValue = propertyNode.getSource();
	    } else {
	    	propertyValue = ""; //$NON-NLS-1$
	    }
		}
  	  
      return propertyValue;
    }
     
}
