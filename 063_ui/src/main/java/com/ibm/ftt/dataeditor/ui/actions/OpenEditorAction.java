/*
 * Opens a data set from a history view selection in the formatted data editor, either for browsing
 * or for editing. run takes the resource and template name from the selected history element,
 * clears local files at the data set's local path, stores the template on the resource, and then
 * runs a session-open operation under the workbench progress service. The downloaded file, the
 * data set properties and the session ID make up the editor input, which is opened with the
 * formatted editor set as the file's default. If the open step fails, the error is reported or
 * traced and the host session is closed; no editor input is built, so no editor opens.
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
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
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
 * Open a browse or edit window for a selected history item.
 * 
 */
public class OpenEditorAction extends Action {
	/**
	 * Resource of the selected history element; it is set again on each run.
	 */
	private IZOSResource zosResource;
	/**
	 * True uses the browse session operation and flags the properties no-update; false uses the
	 * edit operation.
	 */
	private boolean browse;
	private TableViewer historyViewer;

	public OpenEditorAction(TableViewer viewer, boolean browse, String label) {
		super(label);
		this.historyViewer = viewer;
		this.browse = browse;
	}

	/**
	 * Get the applicable information from the history element and run the action.
	 * 
	 */
	public void run() {
		// Only the first selected element is used; with a multiple selection, just that one is
		// opened.
		Object element = ((IStructuredSelection)historyViewer.getSelection()).getFirstElement();
		if (element instanceof HistoryViewElement){
			zosResource = ((HistoryViewElement)element).getZosResource(); 	
		} else {
			zosResource = null;
		}
		
		// zosResource is cleared for a selection that is not a HistoryViewElement, so no resource
		// from an earlier run is reused.
		if (zosResource == null){
			MessageDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(),
					"CRRZF0020e", UiPlugin.getString("FMIHistoryView.DatasetError"));
			return;
		}
		
		final String editorId = "com.ibm.ftt.dataeditor.ui.editors.formatted.FMIFormattedDataEditor";
		// Assumes the resource is a ZOSResourceImpl; any other IZOSResource type causes a
		// ClassCastException here.
		IMVSResource rsc = (IMVSResource)((ZOSResourceImpl)zosResource).getMvsResource();
		
		ClientUtilities.cleanUpLocalFiles(ClientUtilities.getLocalPath(rsc));			

		EditorInput fmiInput = null;
		// Stays null if the open step fails before a session ID is read, so the close calls in the
		// catch blocks can receive null.
		String sessionID = null;
		
		try {
			
			// Only a history element passes the check above, so this cast holds.
			String templateName = ((HistoryViewElement)element).getTemplateName();
			// The template name is stored as a persistent property on the resource under the key
			// "FM Template" before the session opens.
			zosResource.setPersistentProperty("FM Template", templateName);
			DETrace.trace(this, 3, "Starting the editor >>> FMIOpenEditXMLSessionOperation Template:  " + templateName);
			Object operation = browse ?
					new FMIOpenBrowseXMLSessionOperation((ZOSResourceImpl)zosResource, rsc, templateName, "GETREC") :
						new FMIOpenEditXMLSessionOperation((ZOSResourceImpl)zosResource, rsc, templateName, "GETREC");
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			// Runs the operation forked (true) and not cancelable (false). The call returns when
			// the operation ends, and an exception thrown inside the operation arrives wrapped in
			// an InvocationTargetException.
			progressService.run(true, false, (IRunnableWithProgress)operation);
			IFile file = ((IFile)((FMIOpenEditXMLSessionOperation)operation).getFile());
			EditSessionProperties properties = ClientUtilities.getDatasetProperties(((ZOSResourceImpl)zosResource), rsc);

			if( browse ) {
				properties.setNoUpdate( true ) ;
			}
				
			sessionID = ((FMIOpenEditXMLSessionOperation)operation).getSessionID();

			// Built only when every step above succeeded; a non-null value here is what allows the
			// editor to open below.
			fmiInput = new EditorInput (file, properties, zosResource, sessionID );

		} catch (InvocationTargetException ie){
			String message = "";

			// The message text depends on whether a browse or an edit open failed.
			if (browse) {
				message = UiPlugin.getString("EditorOpener.ErrorOpeningBrowse");
			}else{
				message = UiPlugin.getString("EditorOpener.ErrorOpeningEdit");
			}

			// CoreException causes get a status dialog; other causes are traced and get a plain
			// error dialog. Either way the session is closed.
			if (ie.getTargetException() instanceof CoreException ){
				//Check to see if MultiStatus, if so open multistatus error dialog
				if ( ((CoreException)ie.getTargetException()).getStatus() instanceof MultiStatus ) {
					// A MultiStatus is shown in DEErrorDialog; if that throws a ClientException,
					// only the stack trace is printed and no dialog appears.
					try {
						DEErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(),UiPlugin.getString("Editor.name"), message, 
								((CoreException)ie.getTargetException()).getStatus());

					} catch (ClientException e) {
						e.printStackTrace();
					}
				}
				else {
					ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(),UiPlugin.getString("Editor.name"), message, 
							((CoreException)ie.getTargetException()).getStatus());
				}
				
				ClientUtilities.closeQuitEditorSession(zosResource, sessionID,
						RSEUIPlugin.getActiveWorkbenchShell());

			}
			else {
				UiPlugin.trace( 0,
								this,
							    "Could not retrieve file contents for " + 
							    zosResource.getResourceIdentifier().getFullNameString(), 
							    ie);
				MessageDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.name"), message);
				ClientUtilities.closeQuitEditorSession(zosResource, sessionID,
						RSEUIPlugin.getActiveWorkbenchShell());
			}
		} catch (Exception e) {
			// Any other failure, including an interrupted progress run, is only traced; no dialog
			// is shown, and the session is closed.
			UiPlugin.trace( 0,
							this,
						    "Could not retrieve file contents for " + 
						    zosResource.getResourceIdentifier().getFullNameString(), 
						    e);
			ClientUtilities.closeQuitEditorSession(zosResource, sessionID,
					RSEUIPlugin.getActiveWorkbenchShell());		
			}
				
		if (fmiInput != null){
			DETrace.trace(this, 3, " File name:  " + fmiInput.getFile().getName());
			// Makes the formatted editor the default for this file, so later opens of the same
			// file use it as well.
			IDE.setDefaultEditor(fmiInput.getFile(), editorId);
			final IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			// With no active window or page, the editor is not opened and nothing is reported.
			if (dw != null) {
				
				final IWorkbenchPage page = dw.getActivePage();
				if (page != null) {
					try {		
						IDE.openEditor(page, fmiInput, editorId);	
					} catch (PartInitException e) {
						// An editor that fails to initialise is only traced; no dialog appears and
						// the session is not closed here.
						UiPlugin.trace( 0,
										this,
										"Could not open editor " + editorId,
										e);
					}
				} 
			}

		}
	}
}
