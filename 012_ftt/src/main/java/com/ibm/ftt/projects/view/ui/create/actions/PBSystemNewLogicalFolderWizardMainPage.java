package com.ibm.ftt.projects.view.ui.create.actions;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorFolderName;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.rse.ui.wizards.AbstractSystemWizardPage;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Page that collects the new folder name. Parent folders are shown read-only: one path in a text
 * field, or several in a combo.
 */
public class PBSystemNewLogicalFolderWizardMainPage extends AbstractSystemWizardPage implements ISystemMessages
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected String fileNameStr;
	protected Text folderName;
	protected Text connectionName;
	protected Text newfolderName;	
	protected Combo folderNames;
	protected SystemMessage errorMessage;	
	protected ISystemValidator nameValidator;
	protected ResourceBundle rb;
	
	protected IRemoteFile[] parentFolders;
	
	protected ISystemMessageLine msgLine;	
	public String[] allnames;
	
	/**
	 * Constructor for PBSystemNewLogicalFolderWizardMainPage.
	 */
	public PBSystemNewLogicalFolderWizardMainPage(Wizard wizard, IRemoteFile[] parentFolders )
	{
		super(wizard, "NewFolder", FileResources.RESID_NEWFOLDER_PAGE1_TITLE, FileResources.RESID_NEWFOLDER_PAGE1_DESCRIPTION); //$NON-NLS-1$
		this.parentFolders = parentFolders;
	}

	public Control createContents(Composite parent)
	{
		int nbrColumns = 2;

		// inner composite
		Composite composite_prompts = SystemWidgetHelpers.createComposite(parent, nbrColumns);			
				
		connectionName = SystemWidgetHelpers.createLabeledTextField(composite_prompts, null, FileResources.RESID_NEWFOLDER_CONNECTIONNAME_LABEL, FileResources.RESID_NEWFOLDER_CONNECTIONNAME_TIP);

		// The text field is used for null or one parent; the combo only for two or more. Other
		// methods tell the two modes apart by whether folderName is null.
		if (parentFolders == null || parentFolders.length == 1) 
		{
			folderName = SystemWidgetHelpers.createLabeledTextField(composite_prompts, null, FileResources.RESID_NEWFOLDER_FOLDER_LABEL, FileResources.RESID_NEWFOLDER_FOLDER_TIP);
		}
		else 
		{
			folderNames = SystemWidgetHelpers.createLabeledReadonlyCombo(composite_prompts, null, FileResources.RESID_NEWFOLDER_FOLDER_LABEL, FileResources.RESID_NEWFOLDER_FOLDER_TIP);
		}
		
		newfolderName = SystemWidgetHelpers.createLabeledTextField(composite_prompts, null, FileResources.RESID_NEWFOLDER_NAME_LABEL, FileResources.RESID_NEWFOLDER_NAME_TOOLTIP);		
		
		// Initialize input
	    // this must be done here in order to set the content for the combo box name parent folders
	    initializeInput();
	
	   	// add listeners
	   	newfolderName.addModifyListener(new ModifyListener()
	   	{
		 	public void modifyText(ModifyEvent e)
		 	{
		 		validateNameInput();
		 	}
	   	});

		if (folderNames != null)
		{
			folderNames.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					nameValidator = new ValidatorFolderName(getNames(getParentFolder()));
					validateNameInput();
				}
			});
		}

		SystemWidgetHelpers.setCompositeHelp(composite_prompts,"org.eclipse.rse.ui.ufwr0000"); //$NON-NLS-1$

		return composite_prompts;
	}
	/**
	 * Returns the control that should be given focus when page appears
	 */
	protected Control getInitialFocusControl()
	{		  
		return newfolderName;  
	}
		
	/**
	 * When page first appears, default folder textfield to the parent folder path.
	 */
	protected void initializeInput()
	{
		connectionName.setEditable(false);
		// With no parent folders the page is locked and no validator is built, so every name fails
		// isPageComplete's error check only through an empty name.
		if (this.parentFolders == null) 
		{
			folderName.setEditable(false);
			newfolderName.setEditable(false);
			setPageComplete(false);
			return;
		}
		else 
		{
			// The connection is taken from the first parent, so all parents are assumed to be on
			// the same host.
			IRemoteFileSubSystem rfss = parentFolders[0].getParentRemoteFileSubSystem();
			connectionName.setText(rfss.getHostAliasName());
			// initialize tooltip with connection name
			connectionName.setToolTipText(rfss.getHost().getHostName());
			
			if (folderName == null) 
			{
				String[] names = new String[parentFolders.length];
				for (int idx = 0; idx < names.length; idx++) 
				{
					names[idx] = parentFolders[idx].getAbsolutePath();
				}
				folderNames.setItems(names);
				// Preselects the first parent so that getParentFolder has a valid index.
				folderNames.select(0);
			}
			else 
			{
				folderName.setText(parentFolders[0].getAbsolutePath());
				folderName.setEditable(false);
			}
		}
		IRemoteFile parentFolder = this.getParentFolder();
		// The duplicate check uses names from the parent selected at startup; changing the combo
		// later rebuilds the validator for the chosen parent.
		String[] names = getNames(parentFolder);		
		nameValidator = new ValidatorFolderName(names);				
	}
	
	/**
	 * Called when field changes.
	 * Revalidate and maintain page complete.
	 */
	protected SystemMessage validateNameInput()
	{
		errorMessage = null;
		clearErrorMessage();
		if (nameValidator != null)
		{
			errorMessage = nameValidator.validate(newfolderName.getText());
		}
			
		// set error message if there is one
		if (errorMessage != null)
		{						
			setErrorMessage(errorMessage);
		}
		// A null validator leaves errorMessage null, so any text passes here.
		setPageComplete((errorMessage == null));
		return errorMessage;
	}
		
	/**
 	 * Called from parent when Finish is pressed.
 	 * @return always true; the folder is created by the wizard.
 	 */
	public boolean performFinish()
	{
		// do nothing...done in wizard
		return true;
	}
	/**
	 * Return name of the new folder.
	 * Does not include path!
	 */
	public String getfolderName()
	{
		return newfolderName.getText();
	}
	/**
	 * Return the parent folder remote object for the new folder
	 */
	public IRemoteFile getParentFolder()
	{
		IRemoteFile parentFolder = null; 
		if( folderName != null)
			parentFolder = parentFolders[0];
		else{
		  // -1 means no selection and falls back to the first parent.
		  int selIdx = folderNames.getSelectionIndex();
		  if( selIdx == -1)
		    selIdx = 0;
		  parentFolder = parentFolders[selIdx];
		}

		return parentFolder;
	}
	/**
	 * Overridden to add validation
	 */
	public boolean isPageComplete()
	{		
   		// A whitespace-only name is incomplete even when the validator accepts it.
   		if ((errorMessage == null) && (newfolderName.getText().trim().length() > 0))
	  	   	return true;
		else
			return false;
	}
	
	protected String[] getNames(IRemoteFile parentFolder) 
	{		
		Object[] children = null;		
		ISystemViewElementAdapter adapter = SystemAdapterHelpers.getViewAdapter(parentFolder);		
		
		if (adapter != null) 
		{		    
		    // The cast assumes every child adapts as an IRemoteFile; a child of another type would
		    // throw ClassCastException.
		    children = adapter.getChildren((IAdaptable) parentFolder, new NullProgressMonitor());					
		}
		else children = new Object[0];		
		
		String[] names = new String[children.length];
		for (int i = 0; i < children.length; i++) 
		   names[i] = ((IRemoteFile) children[i]).getName();	
		   	   			
		return names;
	}		
}
