/*
 * Defines a z/OS alias for the selected data set, named as a high-level qualifier chosen in a
 * combo plus a typed remainder, joined as "HLQ.rest". createDialogArea builds the widgets and
 * message area, then initializePage resolves the data set and its system, fills the combo from the
 * system's filter strings and restores the qualifier last chosen for that system. Every edit or
 * selection reruns validatePage, which updates the inline error and enables or disables OK.
 * okPressed rejects an existing name, obtains a handle and runs this object's
 * run(IProgressMonitor) under a progress dialog. run reports failure only through _errorMessage,
 * which okPressed reads afterwards to show the error and drop the handle from its catalog.
 */
package com.ibm.ftt.ui.wizards.define;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * Dialog for letting the user define a new alias for a data set.
 * 
 */
public class DefineAliasDialog extends TrayDialog implements SelectionListener, IRunnableWithProgress {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private IStructuredSelection _selection;
	/**
	 * Stays null when the selection does not resolve to a z/OS data set; qualifier filling and
	 * preference saving are then skipped.
	 */
	private ZOSSystemImage _system;
	private IZOSDataSet      _zosDataSet;
	/**
	 * Handle for the new alias name, created in okPressed before run executes the define.
	 */
	private IZOSDataSet      _alias;
	private Label       _labelReference;
	private Text        _textAlias;
	private Combo       _comboHLQ;
	/**
	 * Carries run's outcome back to okPressed: null means the define succeeded, and run resets it
	 * at its start.
	 */
	private String      _errorMessage;

    // Members used to create simple messaging component
    private Label fMessageImageLabel;
    private Text fMessageText;
    private Color fErrorMessageBackgroundColor;
    private Color fErrorMessageTextColor;
    private Image fErrorMessageImage;

	//ModifyListener used for validation of text fields
    private ModifyListener _modifyListener =
        new ModifyListener() {
        public void modifyText(ModifyEvent e) {
            setPageComplete(validatePage());
        }
    };
    
    /**
     * Passed as the special-characters argument to validateDataSetName; empty here.
     */
    protected static String SPECIAL_CHARACTERS = "";
    
    /**
     * Filled lazily by validatePage on first use; if no host code page is found it stays null, so
     * the lookup is retried on each validation.
     */
    protected String fCodeVariants = null;
	
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;
    
	private final static String PACKAGE_NAME = "com.ibm.ftt.ui.wizards"; //$NON-NLS-1$
	private final static String ID_ALIAS = ".alias"; //$NON-NLS-1$
    /**
     * Prefix of the per-system preference key; ".SYSA" is appended for system SYSA, giving
     * "com.ibm.ftt.ui.wizards.alias.SYSA".
     */
    private final static String PREF_KEY_ALIAS = PACKAGE_NAME + ID_ALIAS;

	public DefineAliasDialog(Shell shell , IStructuredSelection selection ) 
	{
		super(shell);
		_selection = selection;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(WizardsResources.DefineAliasWizard_title);
	}

	public void create()     
	{
		// super.create builds the button bar, so OK exists only from here on and can be disabled
		// by the validation result.
		super.create();
		setPageComplete(validatePage());
		// Hides the empty-field error that the first validation shows, so the dialog opens without
		// an error while OK stays disabled.
		setErrorMessage(null);
	}
	
	protected Control createDialogArea(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
		"com.ibm.etools.zoside.infopop.dalw0001");//$NON-NLS-1$

		Composite containerGroup = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite aliasContainerGroup = new Composite(composite,SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 3;
		aliasContainerGroup.setLayout(layout);
		aliasContainerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		/**
		 * Data set label and data set name display
		 */
		Label nameLabel = new Label(containerGroup, SWT.NONE);
		nameLabel.setText(WizardsResources.DefineAliasWizardPage_dataset);
		_labelReference = new Label(containerGroup, SWT.BORDER);
		GridData data1 = new GridData(GridData.FILL_HORIZONTAL);
		data1.widthHint = SIZING_TEXT_FIELD_WIDTH;
		_labelReference.setLayoutData(data1);
		
        //Alias label and high level qualifier combo box
		Label aliasLabel = new Label(aliasContainerGroup, SWT.NONE);
		aliasLabel.setText(WizardsResources.DefineAliasWizardPage_alias);
		
		// Two blank labels fill the rest of the first row of the three-column grid, so the combo,
		// the period and the name field share the second row.
		new Label(aliasContainerGroup, SWT.NONE);
		new Label(aliasContainerGroup, SWT.NONE);
		_comboHLQ = new Combo(aliasContainerGroup,  SWT.BORDER);
		_comboHLQ.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Lower-case input is replaced by its trimmed upper-case form, so typing "abc"
                // inserts "ABC".
                String text = e.text.trim();
                String textToUpperCase = text.toUpperCase();

                if (!textToUpperCase.equals(text))
                    e.text = textToUpperCase;
                
            	// Inserted qualifier text is converted for the host code page of the selected
            	// system, looked up again on every keystroke.
            	String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(_system.getName());
            	
            	e.text = CodepageUtil.convert(hostCp, e.text);
            }
        });		
		_comboHLQ.addSelectionListener(this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		_comboHLQ.setLayoutData(data);
		_comboHLQ.addModifyListener(_modifyListener);
		
		Label periodLabel = new Label(aliasContainerGroup, SWT.NONE);
		periodLabel.setText(".");

		//Alias name entry text field (with dot separator)
		_textAlias = new Text(aliasContainerGroup, SWT.SINGLE | SWT.BORDER);
		_textAlias.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                String text = e.text.trim();
                String textToUpperCase = text.toUpperCase();

                if (!textToUpperCase.equals(text))
                    e.text = textToUpperCase;
                
                // Name text is converted relative to the referenced data set rather than by system
                // code page.
                e.text = PBTextFieldValidationUtil.getInstance().convert(_zosDataSet, e.text);
            }
        });
		_textAlias.addModifyListener(_modifyListener);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		_textAlias.setLayoutData(data);
		
		/**
		 * Error message field
		 */
		Composite msgComposite = SystemWidgetHelpers.createComposite(parent, 2);
        // Must exist before initializePage, because setting the combo text fires the modify
        // listener, which validates and writes to the message widgets.
        createMessageArea(msgComposite);

	    // populate the page
        initializePage();
	    
        // Runs while the OK button does not exist yet, so setPageComplete does nothing until
        // create validates again.
        _comboHLQ.setFocus();
	    
		return composite;
	}

	private void initializePage()
	{
		_system = null;
		// Only the first selected element is used as the data set the alias will refer to.
		Object object = _selection.getFirstElement();
		Object adapter = null;
		if (object instanceof MVSFileResource) {
			MVSFileResource dataSet = (MVSFileResource) object;
			adapter = dataSet.getZOSResource();
		}
		else {
			adapter = Platform.getAdapterManager().getAdapter(object, IPhysicalResource.class);
			if (adapter != null && adapter instanceof IZOSResource)
				adapter = (IZOSResource)adapter;
			else
				adapter = null;
		}
		
		if ( adapter instanceof IZOSDataSet )
		{
			_zosDataSet = (IZOSDataSet)adapter;
			_system = (ZOSSystemImage)PBResourceUtils.findSystem(_zosDataSet);
		}

		if (_system != null) 
		{
			IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
			String systemName = _system.getName();
			String key = PREF_KEY_ALIAS + "." + systemName; //$NON-NLS-1$
			// A system with no stored qualifier yields an empty string, which setHLQSelection
			// replaces with the first listed qualifier.
			String candidate = store.getString(key);
			String candidate2 = setHLQSelection(candidate);
			_comboHLQ.setText(candidate2);
		}
		_labelReference.setText(_zosDataSet.getName());
	}
	
	/**
	 * Validates the high level qualifier and alias entries.
	 */
	private boolean validatePage() 
	{	
		// Checks run in order and stop at the first failure: empty qualifier, empty name, then
		// validation of the joined name.
		String hlq = _comboHLQ.getText();
		if ( hlq.equals("") )
		{
			setErrorMessage(WizardsResources.WizardPage_emptyField);
			return false;
		}
		
		String alias = _textAlias.getText();
		if ( alias.equals("") )
		{
			setErrorMessage(WizardsResources.WizardPage_emptyField);
			return false;
		}
		
		/**
		 * Both the high level qualifier and the alias are non-empty,
		 * now we'll make sure the total name is valid.
		 */
		
		alias = hlq + "." + alias;
		
		if (fCodeVariants == null)
			initializeCodeVariants(_system.getName());
     
		int rc = PBMVSNameValidator.getSingleton().validateDataSetName(alias, SPECIAL_CHARACTERS, fCodeVariants);
		
		// A nonzero code is mapped by the validator to the message it shows.
		if (rc != 0){
			
			setErrorMessage(PBMVSNameValidator.getSingleton().getErrorMessage(rc));
			return false;
		}
		
		setErrorMessage(null);
		return true;
		
	}

	private String setHLQSelection(String candidate) 
	{
		// Collects the distinct qualifiers of every filter string of the system's file subsystem,
		// keeping first-seen order until the sort below.
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(_system);
				
		ISystemFilter af[] = PBResourceMvsUtils.getFilters(ss);
		
		List<String> hlqList = new LinkedList<String>();
		for (int idx = 0; idx < af.length; idx++) {
			String filterString[] = af[idx].getFilterStrings();
			for (int idx2 = 0; idx2 < filterString.length; idx2++) {
				String hlq = PBResourceMvsUtils.hlq(filterString[idx2]);
				if (!hlqList.contains(hlq)) {
					hlqList.add(hlq);
				}
			}
		}
		
		String[] hlqs = new String[hlqList.size()];
		hlqList.toArray(hlqs);

		// Sorted so the combo lists qualifiers alphabetically, for example "ABC" before "USER1".
		Arrays.sort(hlqs);

		// Cleared first so a repeated call does not add the same qualifiers twice.
		_comboHLQ.removeAll();
		for (int idx = 0; idx < hlqs.length; idx++) {
			String hlq = hlqs[idx];
			if (_comboHLQ.indexOf(hlq) <= -1 ) {
				_comboHLQ.add(hlq); 
			}
		}
		// The stored candidate is returned only if it is still a combo item; otherwise the first
		// item, or "" when no filters give a qualifier.
		if(candidate != null){
			int selectionIndex = _comboHLQ.indexOf(candidate);
			if ( selectionIndex >= 0 ) {			
				return candidate; 
			}
		}		
		if ( _comboHLQ.getItemCount() > 0 ) {
			return _comboHLQ.getItem(0);
		}
		else return "";
	}
	

	/**
	 * Create the message display area
	 */
	private void createMessageArea(Composite parent) 
    {
        // create image
        fMessageImageLabel = new Label(parent, SWT.CENTER);

        fMessageText = new Text(parent, SWT.READ_ONLY|SWT.WRAP);
        fMessageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }	
    /**
     * Sets or clears the error message.
     * @param newErrorMessage the error message, or <code>null</code> to clear
     */
    private void setErrorMessage(String newErrorMessage) 
    {
        if (newErrorMessage != null && newErrorMessage.length() != 0) 
        {
            // Error colours and icon are fetched from the JFace registries the first time an error
            // is shown and reused after that.
            if (fErrorMessageBackgroundColor  == null) 
            {
                Display display = fMessageImageLabel.getDisplay();
                fErrorMessageBackgroundColor   = JFaceColors.getErrorBackground(display);
                fErrorMessageTextColor         = JFaceColors.getErrorText(display);
                fErrorMessageImage        = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
            }
    
            fMessageImageLabel.setImage(fErrorMessageImage);
            JFaceColors.setColors(fMessageText, fErrorMessageTextColor, fErrorMessageBackgroundColor );
            fMessageText.setText(newErrorMessage);
            // Relayout of the grandparent lets the wrapped message text take the height it needs.
            fMessageImageLabel.getParent().getParent().layout();
            fMessageImageLabel.setVisible(true);
            fMessageText.setVisible(true);
        } 
        else 
        {
            fMessageImageLabel.setVisible(false);
            fMessageText.setVisible(false);
            // Clearing the text as well as hiding it leaves no stale message if the area is shown
            // again.
            fMessageText.setText("");
        }
    }	
	
	/*
	 * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		setPageComplete(validatePage());
	}

	/*
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e)
	{
		// Saves the chosen qualifier under the per-system key, so the next dialog on that system
		// preselects it.
		if ((_system != null) && (e.widget == _comboHLQ) && !_comboHLQ.getText().equals(""))
		{
			int selectionIndex = _comboHLQ.getSelectionIndex();
			String value = "";
			// Typed text that is not a list item has index -1, leaves value empty and stores
			// nothing.
			if (selectionIndex > -1) {
				value = _comboHLQ.getItem(selectionIndex);
			}
			IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
			String systemName = _system.getName();
			String key = PREF_KEY_ALIAS + "." + systemName; //$NON-NLS-1$
			if ((value != null) && (value.length() > 0))
			{
				store.setValue(key, value);
			}
		}
		setPageComplete(validatePage());
	}	

	
	/**
	 * getButton returns null before the button bar exists, hence the null check.
	 */
	private void setPageComplete(boolean complete) 
	{
		// update the dialog controls
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null) 
			okButton.setEnabled(complete);
	}
	
	protected void okPressed() 
	{
		String aliasName = _comboHLQ.getText() + "." + _textAlias.getText();
		// An existing resource with the joined name keeps the dialog open with an error and OK
		// disabled.
		if ( PBResourceMvsUtils.findResource(_system, new Path(aliasName)) != null )
		{
			setErrorMessage(WizardsResources.PBResourceAndContainerGroup_nameExistsMsg);
			setPageComplete(false);
			return;
		}
		_alias = PBResourceMvsUtils.getDataSetHandle(_system, aliasName, (com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet) _zosDataSet);
		
		// Wraps this dialog's run as a workspace operation; fork false runs it in the UI thread,
		// and true allows cancelling.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(DefineAliasDialog.this);
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		try {
			dialog.run(false,true, op);
		}
		catch (InvocationTargetException e) {
			e.printStackTrace();
			// The wrapped exception's message is preferred, falling back to its toString when it
			// has none.
			Throwable target = e.getTargetException() != null ? e.getTargetException() : e;
			_errorMessage = target.getMessage() != null ? target.getMessage() : target.toString();
		}
		catch (InterruptedException e) {
			e.printStackTrace();
			_errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		
		// Set either by run on OperationFailedException or by the catches above; any value keeps
		// the dialog open.
		if ( _errorMessage != null )
		{
			setErrorMessage(_errorMessage);
			// The failed alias handle is taken out of its catalog's data set list, synchronized on
			// that list, so it is not left listed.
			IZOSCatalog catalog = _alias.getCatalog();
			if ( catalog != null )
			{
				List dataSets = catalog.getDatasets();
				synchronized(dataSets) {
					dataSets.remove(_alias);
				}
			}
			setPageComplete(false);
			return;
		}
		// On success the alias is revealed and the dialog closes.
		if ( _alias != null )
		{
			PBResourceMvsUtils.dataSetSelectandReveal(_alias);
		}
		super.okPressed();
	}	
	
	public void run(IProgressMonitor monitor) 
	throws InvocationTargetException, InterruptedException
	{
		// Reset so an error from an earlier OK press does not carry over to this attempt.
		_errorMessage = null;
		try {
			((ZOSDataSetImpl)_alias).defineAlias(monitor,_zosDataSet.getName());
		} catch (OperationFailedException e) {
			// Failure is stored instead of thrown, so the progress dialog ends normally and
			// okPressed decides from _errorMessage.
			_errorMessage = e.getMessage();
			monitor.done();
			return;
		}
		IOSImage system = PBResourceMvsUtils.getSystem(_alias);
		// Looks up the alias again through the "zos" finder by data set name and system name, then
		// reveals the resource it finds.
		IZOSResourceIdentifier id = 
			ZOSResourceIdentifierUtility
			.createZOSResourceIdentifier();
		 ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin
			.getPhysicalResourceFinder("zos");
		 id.setDataSetName(_alias.getName());
		 id.setSystem(system.getName());
		PBResourceMvsUtils.dataSetSelectandReveal(finder.findPhysicalResource(id));
		monitor.done();
	}
	
	/**
	 * Sets fCodeVariants from the host code page of the named system; when the system name or code
	 * page is missing it only traces and leaves the field unchanged.
	 */
	private void initializeCodeVariants(String systemName){
		
		if(systemName != null){
			
			String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
			if (hostCp != null && hostCp.length() > 0) {
				this.fCodeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
			}
			else
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "DefineAliasDialog#initializeCodeVariants Host code page was null or empty, unable to initialize the code variants.");
		}
		else
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "DefineAliasDialog#initializeCodeVariants System name was null, unable to initialize the code variants.");

	}	
}
