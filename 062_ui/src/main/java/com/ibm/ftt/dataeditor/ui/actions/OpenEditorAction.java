/*
 * Opens the formatted data editor on the dataset chosen in a history view table. run takes the
 * resource and template name from the selected history element, clears local copies, and runs an
 * edit or browse open-session operation under the workbench progress service. It then builds an
 * EditorInput from the operation's file, the dataset properties and the session ID, and opens that
 * input with a fixed editor id. When a session step fails, the error is traced or shown in a
 * dialog, the editor session is closed through ClientUtilities, and no editor opens.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DEErrorDialog;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.client.operation.FMIOpenBrowseXMLSessionOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIOpenEditXMLSessionOperation;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewElement;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.progress.IProgressService;

/**
 * Opens the FMIFormattedDataEditor on the dataset selected in the history view.
 */
public class OpenEditorAction extends Action {

	private IZOSResource zosResource;

	/**
	 * True also marks the session properties no-update before the input is built.
	 */
	private boolean browse; 	// edit or browse
	
	private TableViewer historyViewer;
	
	public OpenEditorAction(TableViewer viewer, boolean browse, String label) {
		super(label);
		historyViewer = viewer;
		this.browse = browse;
	}

	public void run() {
		
		ISelection selection = historyViewer.getSelection();
		// Only the first selected element is used.
		Object element = ((IStructuredSelection) selection).getFirstElement();	 	
		 	
		if(element instanceof HistoryViewElement) {
			zosResource = ((HistoryViewElement) element).getZosResource();
		} else {
			zosResource = null;
		}
		
		
		// The resource field is cleared for a non-history selection, so no earlier dataset is
		// reused.
		if(zosResource == null) {
			MessageDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), "CRRZF0020e", UiPlugin.getString("FMIHistoryView.DatasetError"));
			return;
		}
		
		
		String editorId = "com.ibm.ftt.dataeditor.ui.editors.formatted.FMIFormattedDataEditor"; 
		MVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
		// Removes local files under the dataset's local path before the new session is opened.
		ClientUtilities.cleanUpLocalFiles(ClientUtilities.getLocalPath(mvsResource));

		EditorInput fmiInput = null;
		String sessionID = null;
		try {
			String templateName = ((HistoryViewElement)element).getTemplateName();
			// The chosen template name is stored on the resource under the key "FM Template"
			// before the session starts.
			zosResource.setPersistentProperty("FM Template", templateName);

			DETrace.trace(this,DETrace.LEVEL_FINEST,"Starting the editor >>> FMIOpenEditXMLSessionOperation Template:  "+templateName);

			Object operation = browse ? new FMIOpenBrowseXMLSessionOperation((ZOSResourceImpl)zosResource, mvsResource, templateName,"GETREC") : new FMIOpenEditXMLSessionOperation((ZOSResourceImpl)zosResource, mvsResource, templateName,"GETREC");
			
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			// Runs the operation forked and not cancelable while showing progress; failures thrown
			// inside it arrive wrapped in InvocationTargetException.
			progressService.run(true, false, (IRunnableWithProgress)operation);
	
			IFile file = ((FMIOpenEditXMLSessionOperation)operation).getFile();
			EditSessionProperties properties = ClientUtilities.getDatasetProperties((ZOSResourceImpl) zosResource, mvsResource);
			if(browse) properties.setNoUpdate(true);
			
			// If an earlier step throws, sessionID is still null when the handlers below close the
			// session.
			sessionID = ((FMIOpenEditXMLSessionOperation)operation).getSessionID();

			fmiInput = new EditorInput(file, properties, (ZOSResourceImpl) zosResource, sessionID);
			
		} catch (InvocationTargetException ie) {
			String message = browse ? UiPlugin.getString("EditorOpener.ErrorOpeningBrowse") : UiPlugin.getString("EditorOpener.ErrorOpeningEdit");
			// Core failures carrying a MultiStatus go to DEErrorDialog and other core statuses go
			// to ErrorDialog; both paths then close the session.
			if(ie.getTargetException() instanceof CoreException) {
				if(((CoreException)ie.getTargetException()).getStatus() instanceof MultiStatus){
					try {
						DEErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.name"), message, ((CoreException)ie.getTargetException()).getStatus());
					} catch (ClientException e) {
						e.printStackTrace();
					}
				}
				else {
					ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.name"), message, ((CoreException)ie.getTargetException()).getStatus());
				}
				ClientUtilities.closeQuitEditorSession(zosResource, sessionID, RSEUIPlugin.getActiveWorkbenchShell());
			}
			else {
				// Other wrapped causes are traced and shown as a plain error message.
				UiPlugin.trace(UiPlugin.TRACE_ERROR, this, "Could not retrieve file contents for "+zosResource.getResourceIdentifier().getFullNameString(), ie); //$NON-NLS-1$
				MessageDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.name"), message);
				ClientUtilities.closeQuitEditorSession(zosResource, sessionID, RSEUIPlugin.getActiveWorkbenchShell());
			}
			
		} 
		catch (Exception e) {
			// Any remaining exception is only traced, with no dialog, before the session is
			// closed; fmiInput stays null, so no editor opens.
			UiPlugin.trace(UiPlugin.TRACE_ERROR, this, "Could not retrieve file contents for "+zosResource.getResourceIdentifier().getFullNameString(), e); //$NON-NLS-1$

			ClientUtilities.closeQuitEditorSession(zosResource, sessionID, RSEUIPlugin.getActiveWorkbenchShell());		
		}
		
		if (fmiInput!=null) {
			DETrace.trace(this,DETrace.LEVEL_FINEST," File name:  "+fmiInput.getFile().getName());
			// Registers this editor id as the file's default, so later opens of the same file pick
			// it.
			IDE.setDefaultEditor(fmiInput.getFile(), "com.ibm.ftt.dataeditor.ui.editors.formatted.FMIFormattedDataEditor");
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			// With no active window or page, the input is built but nothing opens.
			if (window != null)
			{
				IWorkbenchPage page = window.getActivePage();
				if (page != null)
				{
					try
					{
						// A PartInitException from opening is only traced, with no dialog.
						IDE.openEditor(page, fmiInput, editorId);
					}
					catch (PartInitException pie)
					{
						// Could not open with the specified editor Id
						UiPlugin.trace(UiPlugin.TRACE_ERROR, this, "Could not open editor "+ editorId, pie); //$NON-NLS-1$
					}
				} 
			}
		}
	} 
	
}
