/*
 * Shows a resizable title-area dialog where the user picks a complete program path to associate
 * with the selected included file, either a workspace IFile or a logical file. The dialog body
 * comes from a pluggable control, found through the extension registry or else a built-in local or
 * remote default. The dialog gives that control the included file's path and the initial complete
 * program path. The control reports each pick to an inner listener, which mirrors the control's
 * error message, enables OK only when there is none, records the path and may close the dialog at
 * once. Callers read the chosen path with getCompleteProgramPath.
 */
package com.ibm.ftt.projects.view.ui.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.view.IncludedFileEditUtils;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.widgets.DefaultLocalCompleteProgramSelectionControl;
import com.ibm.ftt.projects.view.ui.widgets.DefaultRemoteCompleteProgramSelectionControl;
import com.ibm.ftt.projects.view.ui.widgets.api.IAssociateCompleteProgramControl;
import com.ibm.ftt.projects.view.ui.widgets.api.ICompleteProgramSelectionListener;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class AssociateCompleteProgramDialog extends TitleAreaDialog {

	/**
	 * The included file the dialog was opened for; it decides which selection control is used and
	 * which path is passed to it.
	 */
	protected Object selectedResource;
	protected Button browseButton;
	protected Button clearButton;
	protected Text text;
	/**
	 * Starts as the path given to the constructor and is replaced on every selection the control
	 * reports.
	 */
	protected IPath completeProgramPath;
	
	
	public AssociateCompleteProgramDialog(Shell parentShell, Object selectedResource, IPath completeProgramPath) {
		super(parentShell);
		this.selectedResource = selectedResource;
		this.completeProgramPath = completeProgramPath;
	}

	
	protected Control createDialogArea(Composite parent) {
		setTitle(ProjectViewResources.AssociateCompleteProgramDialog_title);
		setMessage(ProjectViewResources.AssociateCompleteProgramDialog_message);
		
		Composite dialogArea = new Composite(parent, SWT.NONE);		
		IWorkbench wb = PlatformUI.getWorkbench();		
		wb.getHelpSystem().setHelp(dialogArea, "com.ibm.etools.zoside.infopop.incl0001"); //$NON-NLS-1$
		dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout(1, false);
		dialogArea.setLayout(layout);
		
		IAssociateCompleteProgramControl cpc = getAssociateCompleteProgramControl();
		if (cpc != null) {
			// Any selection that is not an IFile is cast to ILogicalFile, so callers must pass one
			// of these two kinds.
			cpc.setIncludedFilePath(selectedResource instanceof IFile ? IncludedFileEditUtils.getPath((IFile)selectedResource) : IncludedFileEditUtils.getPath((ILogicalFile)selectedResource));
			cpc.setInitialCompleteProgramFilePath(completeProgramPath);
			Control c = cpc.createControl(dialogArea);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			c.setLayoutData(gd);
			// If no control handles the selection, the dialog shows only its title, message and
			// buttons.
			cpc.addCompleteProgramSelectionListener(new CompleteProgramSelectionListener()); 
		}
		
		return dialogArea;
	}
	
	/*
	 * Sets the dialog window title 
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ProjectViewResources.AssociateCompleteProgramDialog_windowText);
	}
	
	/**
	 * Adds SWT.RESIZE to whatever style the superclass requests, so the user can resize the
	 * dialog.
	 */
	protected void setShellStyle(int newShellStyle) {
	    super.setShellStyle(newShellStyle | SWT.RESIZE);
    }
	
	public void setCompleteProgramPath(IPath p) {
		completeProgramPath = p;
		// The text widget is updated only while it exists and is not disposed; otherwise only the
		// stored path changes.
		if (text != null && !text.isDisposed()) {
			text.setText(p.toString());
			text.setData(p);
		}
	}
	
	public IPath getCompleteProgramPath() {
		return completeProgramPath;
	}
	
	
	/**
	 * Returns the first contributed control whose handlesSelection accepts the selected resource,
	 * scanning extensions and their elements in registry order. A contribution that fails to load
	 * is logged and skipped. If none accepts, an IFile gets the default local control, an
	 * LZOSResource gets the default remote control, and any other resource gets null.
	 */
	protected IAssociateCompleteProgramControl getAssociateCompleteProgramControl() {
		IAssociateCompleteProgramControl control = null;
		
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		
		IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.ui.views.project.navigator","associateCompleteFileControl"); //$NON-NLS-1$ //$NON-NLS-2$
	
		if (extensionPoint != null){
			IExtension[] extensions = extensionPoint.getExtensions();
	    	
		    for (int i = 0; i < extensions.length; i++){
				IExtension currentExtension = extensions[i];		    
			    IConfigurationElement[] elements = currentExtension.getConfigurationElements();	    
			    
				for (int j = 0; j < elements.length; j++){
	
					IConfigurationElement currentConfigElement = elements[j];
					
					try{
				    	control = (IAssociateCompleteProgramControl)currentConfigElement.createExecutableExtension("class"); //$NON-NLS-1$
				    }
				    catch(Exception e){ 
				    	LogUtil.log(IStatus.ERROR,
				    			 "AssociateCompleteProgramDialog.getAssociateCompleteProgramControl - Caught an exception trying to load a control:"  //$NON-NLS-1$
				    			 + currentConfigElement.getAttribute("class") + ".  Exception: " + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
				    			 "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
				    }
				    
				    if (control != null) {
				    	if (control.handlesSelection(selectedResource)) {
				    		return control;
				    	}
				    }
				}
		    }
		}
	
		// Fall back to defaults for well-known selection resource types
		control = null;
		if (selectedResource instanceof IFile) {
			control = new DefaultLocalCompleteProgramSelectionControl();
		} else if (selectedResource instanceof LZOSResource) {
			control = new DefaultRemoteCompleteProgramSelectionControl();
		}
		
		return control;
	}
	
	/**
	 * Enables OK only when the control reports no error. It closes the dialog through okPressed
	 * only when the pick is valid, is not null and was made with selectAndClose set.
	 */
	class CompleteProgramSelectionListener implements ICompleteProgramSelectionListener {
		public void completeProgramSelected(IAssociateCompleteProgramControl source,
				IPath selection, boolean selectAndClose) {
						
			String errorMessage = source.getErrorMessage();
			AssociateCompleteProgramDialog.this.setErrorMessage(errorMessage);
			AssociateCompleteProgramDialog.this.getButton(IDialogConstants.OK_ID).setEnabled(errorMessage == null);
			AssociateCompleteProgramDialog.this.setCompleteProgramPath(selection);
			
		    if (errorMessage == null && selection != null) {
		    	if (selectAndClose) {
		    		// silently close the dialog
		    		AssociateCompleteProgramDialog.this.okPressed();
		    	}
		    }
		}
		
	}

	
	
}
