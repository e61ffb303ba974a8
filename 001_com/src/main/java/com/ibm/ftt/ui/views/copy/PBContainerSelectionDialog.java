package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ISelectionValidator;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * A dialog to select a container resource. Optionally allow the user to 
 * specify a name of a (non-existent) resource. 
 * Clients may set the selection validation to their liking.
 */
public class PBContainerSelectionDialog extends SelectionDialog {
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67," +
													" (C) Copyright Example Vendor Co. 2001, 2002 All rights reserved."+
													"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";
	
	private PBContainerSelectionGroup group;
	private IContainer initialSelection;
	private boolean allowNewContainerName = true;
	private Label statusMessage;
	private ISelectionValidator validator;
	
    private static final int SIZING_SELECTION_PANE_HEIGHT = 250;
    private static final int SIZING_SELECTION_PANE_WIDTH = 300;
    
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag = false;
	protected boolean fIdProjFlag = false;
	protected boolean fFolderFlag = false;	
	protected String fSystemName;
	
	/**
	 * Same as the constructor below, but also records a system name that is passed on to the
	 * selection group.
	 */
	public PBContainerSelectionDialog(Shell parentShell, IContainer initialRoot,
			boolean allowNewContainerName, String message, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, String sysName) {
			this(parentShell, initialRoot, allowNewContainerName, message, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag);
			fSystemName = sysName;
	}
		

	/**
	 * Create an instance of this class.
	 *
	 * @param parentShell the parent shell
	 * @param initialRoot initial selected container
	 * @param allowNewContainerName allow the user to type in a new container name
	 * @param message dialog message string (may be <code>null</code>)
	 */
	public PBContainerSelectionDialog(Shell parentShell, IContainer initialRoot,
			boolean allowNewContainerName, String message,  boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {	
		super(parentShell);
		fResourceProjFlag = resourceProjFlag;
		fMvsProjFlag = mvsProjFlag;
		fIdProjFlag = idProjFlag;
		fFolderFlag = folderFlag;
		setTitle(PBPlugin.getResource("%PBContainerSelectionDialog.title")); //$NON-NLS-1$
		initialSelection = initialRoot;
		// The validator is normally supplied later through setValidator.
		this.validator = validator;
		this.allowNewContainerName = allowNewContainerName;
		if (message != null)
			setMessage(message);
		else
			setMessage(PBPlugin.getResource("%PBContainerSelectionDialog.message")); //$NON-NLS-1$
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}
	

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		WorkbenchHelp.setHelp(shell, "com.ibm.ftt.ui.views.navigator.prsd0001"); //$NON-NLS-1$
	}
	
	/** (non-Javadoc)
	 * Method declared on SelectionDialog.
	 */
	protected Control createDialogArea(Composite parent) {
		
		// Create composite.
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		

		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				// Events from the group can arrive before statusMessage is created below, or when
				// no validator has been set. In either case validation is skipped.
				if (statusMessage != null && validator != null) {
					String errorMsg = validator.isValid(group.getContainerFullPath());
					if (errorMsg != null && !errorMsg.equals("")) { //$NON-NLS-1$
						statusMessage
							.setForeground(statusMessage.getDisplay()
							.getSystemColor(SWT.COLOR_RED));
						statusMessage.setText(errorMsg);
						getOkButton().setEnabled(false);
					} else {
						statusMessage.setText(""); //$NON-NLS-1$
						getOkButton().setEnabled(true);
					}
				}
			}
		};
		
		
		// Get the workspace
		IWorkspace workspace = null;
		// Without an initial selection, the group receives a null workspace.
		if (initialSelection != null) {
			workspace = initialSelection.getWorkspace();
		}
		
		// Create group.
		group = new PBContainerSelectionGroup(dialogArea, listener,
				allowNewContainerName, getMessage(), workspace, fResourceProjFlag, fMvsProjFlag, fIdProjFlag, fFolderFlag, fSystemName);

		if (initialSelection != null) {
			group.setSelectedContainer(initialSelection);
		}
		
		// The label is added to parent rather than dialogArea, so it sits outside the dialog area
		// composite.
		statusMessage = new Label(parent, SWT.NONE);
		statusMessage.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		return dialogArea;
	}
	
	/**
	 * The <code>SelectionDialog</code> implementation of this 
	 * <code>Dialog</code> method builds a list of the selected
	 * resource names for later retrieval by the client 
	 * and closes this dialog. 
	 */
	protected void okPressed() {
		// The result is always a one-element list holding the group's current container path, even
		// if that path is null.
		List chosenContainerPathList = new ArrayList();
		chosenContainerPathList.add(group.getContainerFullPath());
		setResult(chosenContainerPathList);
		super.okPressed();
	}
	
	/**
	 * Sets the validator to use for validating the
	 * target property or null if there is no validator.
	 */
	public void setValidator(ISelectionValidator validator) {
		// Can be called before the dialog opens. The listener reads this field each time it
		// handles an event.
		this.validator = validator;
	}
}
