package com.ibm.ftt.lpex.mvs.syntaxcheck;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ISyntaxCheck;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSRemoteLocalSyntaxChecker;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSyntaxCheckFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Editor action that saves the edited file if needed and then refreshes its dependencies through
 * the remote-local syntax checker, shown in a cancellable progress dialog.
 */
public class RefreshDependenciesFromEditorAction extends TextEditorAction 
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2017" + 
		" All rights reserved." +       
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected ITextEditor fPassedEditor;
	protected IFile fileEdited;
	
	/**
	 * Syntax checker used to refresh the dependencies
	 */
	protected ISyntaxCheck syntaxChecker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker("remoteLocal");	
	
    /**
     * Creates the action for the given editor.
     * @param bundle
     * @param prefix
     * @param passedEditor
     */
    public RefreshDependenciesFromEditorAction(ResourceBundle bundle, String prefix, ITextEditor passedEditor) 
    {
		super(bundle, prefix, passedEditor);
		fPassedEditor = passedEditor;
		IEditorInput input = passedEditor.getEditorInput();
		
		if (input instanceof IFileEditorInput) 
		{
			IFileEditorInput fileInput = (IFileEditorInput)input;
			fileEdited = fileInput.getFile();
		}
		else 
		{
			// Non-file inputs may still adapt to IFile; when neither applies, fileEdited stays
			// null.
			if (input.getAdapter(IFile.class) != null)
			{
				fileEdited = input.getAdapter(IFile.class);
			}
		}		
    	
    	setActionDefinitionId("com.ibm.ftt.local.refresh.action");//$NON-NLS-1$
    }
    
	/**
	 * Progress Monitor Implementation:  Must contain implementation of JFace "run"
	 * method in order to get a progression monitoring dialog with cancel button.
	 */
	private class localDependencyCheck implements IRunnableWithProgress 
	{
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException 
		{
			// Set the action to perform
			execute(monitor);
		}
	};	
	
	// Saved for use in local dependency check implementation
	protected IResource resource = null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.texteditor.TextEditorAction#run()
	 */
	public void run() 
	{
		IEditorInput input = fPassedEditor.getEditorInput();
		if (input instanceof IFileEditorInput) 
		{
			IFileEditorInput fileInput = (IFileEditorInput)input;
			// This local shadows the field of the same name, so the field set in the constructor
			// is not updated here.
			IFile fileEdited = fileInput.getFile();						
			resource = fileEdited;
			try
			{
				if (fPassedEditor instanceof SystemzLpex)
				{
					if (ViewUtils.isViewDirty(((SystemzLpex)fPassedEditor).getLpexView()))
					{
						// The editor is saved first so the dependency refresh sees the current
						// text on disk; a null monitor is passed to doSave.
						fPassedEditor.doSave(null);
					}						
				}
				else
				{
					if (fPassedEditor.isDirty())
					{
						// Running the editor's own SAVE action keeps any save hooks it has; doSave
						// is only the fallback when no such action is registered.
						IAction act = fPassedEditor.getAction(ITextEditorActionConstants.SAVE);
						if (act != null)
						{
							act.run();
						}
						else
						{
							fPassedEditor.doSave(null);
						}
					}
				}
			}
			catch(Exception exc)
			{
				String title = MvsLpexResources.Os390SolutionsEditor_ProblemWithSaveDialogTitle;
				String text = MvsLpexResources.Os390SolutionsEditor_ProblemWithSaveDialogMessageText;
				// After a failed save the user chooses whether to go on refreshing against the
				// saved contents; answering no ends the action.
				if (!MessageDialog.openQuestion(fPassedEditor.getEditorSite().getShell(), title, text)) return;
			}
			
			// Look for the remote edit object of the file
			Object rOb = null;
			
			PBSystemIFileProperties fileProperties = new PBSystemIFileProperties(fileEdited);
			rOb = fileProperties.getRemoteEditObject();
			boolean isLogicalResource = false;
			// Without a remote edit object, only a resource in a logical project can supply
			// dependency data, obtained through the "zos" logical factory.
			if (rOb==null)
			{
				isLogicalResource = PBResourceMvsUtils.isLogicalFSResource(resource);
				
			    if (isLogicalResource)
			    {
			    	// get a logical object corresponding to the IFile
			    	IAbstractResourceFactory lfactory = ResourcesCorePlugin.getLogicalResourceFactory("zos"); //$NON-NLS-1$
			    	
			    	if (lfactory != null)
			    	{
			    		IAbstractResource aResource = lfactory.getResource(resource);		    		
			    		rOb = aResource;
			    	}
			    }
			}
			else if (rOb instanceof IAbstractResource)
			{
				IAbstractResource aResource = (IAbstractResource)rOb;
				if (aResource.isLogical())
				{
					isLogicalResource = true;
				}
			}
			
			// If unable to get dependency data, do not run the check
			if (rOb == null || !isLogicalResource)
			{
				// Tell the user that the refresh is not available
				MessageDialog.openInformation(fPassedEditor.getEditorSite().getShell(), MvsLpexResources.Os390SolutionsEditor_RefreshDependenciesNotAvailable, MvsLpexResources.Os390SolutionsEditor_RefreshDependenciesNotAvailableMessage);
				return;
			}
			
			try {
				// The logical resource is stored as a session property on the file, for use once
				// the refresh starts.
				resource.setSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE, rOb);
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
		}
		
		// Create a new ProgressMonitorDialog to handle progression activities
		ProgressMonitorDialog pmd = new ProgressMonitorDialog(fPassedEditor.getEditorSite().getShell());
		
		// Fork and cancelable are both true, so execute runs off the UI thread and must not touch
		// widgets directly.
		try {
			// Run the localDependencyCheck in the new ProgressMonitorDialog
			pmd.run(true, true, new localDependencyCheck());
		} catch (InvocationTargetException e) {
			// Failures from the check are logged only; the user sees no dialog.
			LogUtil.log(IStatus.ERROR,"Invocation RefreshDependenciesFromEditorAction.run() "+e.getMessage(),"com.ibm.ftt.lpex.systemz");//$NON-NLS-1$ //$NON-NLS-2$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR,"Interrupted RefreshDependenciesFromEditorAction.run() "+e.getMessage(),"com.ibm.ftt.lpex.systemz");//$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Execute the local dependency refresh operation
	 * 
	 *@param progressMonitor - an IProgressMonitor (or NullProgressmonitor if monitoring not required)
	 */
	final void execute(IProgressMonitor progressMonitor) 
	{
		// Only refresh when a resource has been set by run()
		if (resource != null)
		{	
			// Pass the monitor to the checker, then refresh
			((ZOSRemoteLocalSyntaxChecker)syntaxChecker).setMonitor(progressMonitor);
			((ZOSRemoteLocalSyntaxChecker)syntaxChecker).refreshDependencies(resource);
		}
		
	}

}
