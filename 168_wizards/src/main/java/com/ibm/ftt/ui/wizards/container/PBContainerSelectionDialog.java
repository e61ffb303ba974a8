package com.ibm.ftt.ui.wizards.container;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ISelectionValidator;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Dialog for choosing a container, whose tree, flags and system name are handed to a
 * PBContainerSelectionGroup built when the dialog area is created.
 */
public class PBContainerSelectionDialog extends SelectionDialog
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	// -----------------
	// INSTANCE VARIABLES...
	// -----------------
	private PBContainerSelectionGroup group;
	/**
	 * Can be set before or after the dialog area exists; setContentProvider passes it on once the
	 * group exists.
	 */
	private SystemViewLabelAndContentProvider fContentProvider;
	private IContainer initialSelection;
	private boolean allowNewContainerName = true;
	private Label statusMessage;
	private ISelectionValidator validator;
	private static final int SIZING_SELECTION_PANE_HEIGHT = 250;
	private static final int SIZING_SELECTION_PANE_WIDTH = 300;
	
	// resource stuff
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag = false;
	protected boolean fIdProjFlag = false;
	protected boolean fFolderFlag = false;
	protected boolean fGenerationFlag = false;
	protected boolean fVsamOnlyFlag = false;
	
	protected String fSystemName;
	
	// RSE stuff
	protected IPhysicalContainer fContainer;
	/**
	 * Never assigned in this class, so the group receives null unless a subclass sets it.
	 */
	protected int[] fTypes;
	
	// -----------
	// METHODS...
	// -----------
	
	/**
	 * Creates a container selection dialog.
	 *
	 * @param parentShell the parent shell
	 * @param initialRoot the initial selection in the tree
	 * @param allowNewContainerName whether a new container name may be entered in the dialog
	 * @param message a message to be displayed at the top of the dialog, or null
	 * to display a default message
	 * @param resourceProjFlag if the selection is for Resource Project
	 * @param idProjFlag if the selection is ID Project
	 * @param folderFlag if the selection is folder
	 */
	public PBContainerSelectionDialog(Shell parentShell,
									  IContainer initialRoot,
									  boolean allowNewContainerName,
									  String message,
									  boolean resourceProjFlag,
									  boolean mvsProjFlag,
									  boolean idProjFlag,
									  boolean folderFlag, String sysName)
	{
		// Delegates with generationFlag false and no physical container.
		this(parentShell,initialRoot,allowNewContainerName,message,resourceProjFlag,mvsProjFlag,
			 idProjFlag,folderFlag,false,null,sysName);
	}
	
	/**
	 * Creates a container selection dialog.
	 *
	 * @param parentShell the parent shell
	 * @param initialRoot the initial selection in the tree
	 * @param allowNewContainerName whether a new container name may be entered in the dialog
	 * @param message a message to be displayed at the top of the dialog, or null
	 * to display a default message
	 * @param resourceProjFlag if the selection is for Resource Project
	 * @param idProjFlag if the selection is ID Project
	 * @param folderFlag if the selection is folder
	 */
	public PBContainerSelectionDialog(Shell parentShell,
									  IContainer initialRoot,
									  boolean allowNewContainerName,
									  String message,
									  boolean resourceProjFlag,
									  boolean mvsProjFlag,
									  boolean idProjFlag,
									  boolean folderFlag,
									  boolean generationFlag,
									  IPhysicalContainer container, String sysName)
	{
		// Delegates with VsamOnlyFlag false.
		this(parentShell, initialRoot, allowNewContainerName, message, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, generationFlag, container, sysName, false);
		
	}

   public PBContainerSelectionDialog(Shell parentShell,
									  IContainer initialRoot,
									  boolean allowNewContainerName,
									  String message,
									  boolean resourceProjFlag,
									  boolean mvsProjFlag,
									  boolean idProjFlag,
									  boolean folderFlag,
									  boolean generationFlag,
									  IPhysicalContainer container)
	{
		// Delegates with no system name and VsamOnlyFlag false.
		this(parentShell, initialRoot, allowNewContainerName, message, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, generationFlag, container, null, false);

	}
	
	/**
	 * Creates a container selection dialog.
	 *
	 * @param parentShell the parent shell
	 * @param initialRoot the initial selection in the tree
	 * @param allowNewContainerName whether a new container name may be entered in the dialog
	 * @param message a message to be displayed at the top of the dialog, or null
	 * to display a default message
	 * @param resourceProjFlag if the selection is for Resource Project
	 * @param idProjFlag if the selection is ID Project
	 * @param folderFlag if the selection is folder
	 */
	public PBContainerSelectionDialog(Shell parentShell,
									  IContainer initialRoot,
									  boolean allowNewContainerName,
									  String message,
									  boolean resourceProjFlag,
									  boolean mvsProjFlag,
									  boolean idProjFlag,
									  boolean folderFlag)
	{
		// Delegates with generationFlag false, no physical container, no system name and
		// VsamOnlyFlag false.
		this(parentShell,initialRoot,allowNewContainerName,message,resourceProjFlag,mvsProjFlag,idProjFlag,folderFlag,false,null);
	}
	
	/**
	 * Creates a container selection dialog.
	 *
	 * @param parentShell the parent shell
	 * @param initialRoot the initial selection in the tree
	 * @param allowNewContainerName whether a new container name may be entered in the dialog
	 * @param message a message to be displayed at the top of the dialog, or null
	 * to display a default message
	 * @param resourceProjFlag if the selection is for Resource Project
	 * @param idProjFlag if the selection is ID Project
	 * @param folderFlag if the selection is folder
	 */
	public PBContainerSelectionDialog(Shell parentShell,
									  IContainer initialRoot,
									  boolean allowNewContainerName,
									  String message,
									  boolean resourceProjFlag,
									  boolean mvsProjFlag,
									  boolean idProjFlag,
									  boolean folderFlag,
									  boolean generationFlag,
									  IPhysicalContainer container, String sysName, boolean VsamOnlyFlag)
	{
		// All flags are stored here only; they take effect when createDialogArea builds the group,
		// so changing them after the dialog opens has no effect.
		super(parentShell);
		
		fResourceProjFlag = resourceProjFlag;
		fMvsProjFlag = mvsProjFlag;
		fIdProjFlag = idProjFlag;
		fFolderFlag = folderFlag;
		fGenerationFlag = generationFlag;
		fContainer = container;
		fSystemName = sysName;
		fVsamOnlyFlag = VsamOnlyFlag;

		
		setTitle(WizardsResources.PBContainerSelectionDialog_title);
		initialSelection = initialRoot;
		this.allowNewContainerName = allowNewContainerName;
		
		if (message != null) { // null means the default message!
			setMessage(message);
		} else {
			setMessage(WizardsResources.PBContainerSelectionDialog_message); 
		}
		// Adds resizing to the inherited shell style rather than replacing it.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shell, "com.ibm.etools.zoside.infopop.prsd0002"); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent)
	{
		// page group
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		// Revalidates on each selection change and enables OK only when the validator returns null
		// or an empty message; without a validator the OK button is left as it is.
		Listener selectionChangedListener = new Listener() {
			public void handleEvent(Event event) {
				if (statusMessage != null && validator != null) {
					String errorMsg = validator.isValid(group.getContainerFullPath());
					if (errorMsg == null || errorMsg.equals("")) { //$NON-NLS-1$
						statusMessage.setText(""); //$NON-NLS-1$
						getOkButton().setEnabled(true);
					} else {
						statusMessage.setForeground(statusMessage.getDisplay().getSystemColor(SWT.COLOR_RED));
						statusMessage.setText(errorMsg);
						getOkButton().setEnabled(false);
					}
				}
			}
		};
		// Created before the group, so the status label is ready before any selection event
		// reaches the listener.
		statusMessage = new Label(parent, SWT.NONE);
		statusMessage.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The workspace stays null when there is no initial selection.
		IWorkspace workspace = null;
		if (initialSelection != null) {
			workspace = initialSelection.getWorkspace();
		}
		group = new PBContainerSelectionGroup(
				dialogArea,
				fContentProvider,
		        fTypes,
				selectionChangedListener,
				allowNewContainerName,
				getMessage(),
				workspace,
				fResourceProjFlag,
				fMvsProjFlag,
				fIdProjFlag,
				fFolderFlag,
				fGenerationFlag,
				fContainer,
				fSystemName,
				fVsamOnlyFlag);
	
		// Passed again after construction so the group applies the provider even if its
		// constructor did not.
		if(fContentProvider!=null)group.setContentProvider(fContentProvider);
		// Selecting the initial container may fire the listener, which needs both statusMessage
		// and group assigned.
		if (initialSelection != null) {
			group.setSelectedContainer(initialSelection);
		}

		return dialogArea;
	}

	protected void okPressed()
	{
		List chosenContainerPathList = new ArrayList();
		// The result always holds exactly one entry, the group's full path, which may be null when
		// nothing is chosen.
		chosenContainerPathList.add(group.getContainerFullPath());
		setResult(chosenContainerPathList);
		super.okPressed();
	}

	/**
	 * Sets the validator to use for checking if the selected container is valid.
	 * <p>
	 * The validator is run on valid container selections, and is
	 * used to further restrict the selection to a subset of the valid containers.
	 * Set the validator before invoking <code>open()</code>.
	 * If no validator is set, any container selection is considered valid.
	 * </p>
	 */
	public void setValidator(ISelectionValidator validator) {
		// Read on every selection change, so setting it after open takes effect from the next
		// change.
		this.validator = validator;
	}

	/*
	 * Sets the content provider, passing it on to the selection group if it already exists.
	 */
	public void setContentProvider(SystemViewLabelAndContentProvider provider) {
		fContentProvider = provider;
		// if called after the dialog area was created
		if(group != null) {
			group.setContentProvider(provider);
		}
		else {
			// Only traced; the provider is still kept and given to the group when the dialog area
			// is created.
			Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"*** com.ibm.ftt.ui.views.copy.PBContainerSelectionDialog#setContentProvider(SystemViewLabelAndContentProvider): PBContainerSelectionGroup is null");
		}
	}
}
