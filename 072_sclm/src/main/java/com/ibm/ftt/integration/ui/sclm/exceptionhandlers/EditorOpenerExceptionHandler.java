/*
 * Handles SCLM validator exceptions raised while an editor is being opened. If the request is an
 * open-with for an editor other than the one named in the condition, the user is only told the
 * resource is controlled. Otherwise the user is told, and the resource is then opened for browsing
 * instead. Only the browse path counts as handled; every other case rethrows the original
 * throwable. Dialogs run through syncExec on the workbench display, so the handler waits until the
 * user closes them.
 */
package com.ibm.ftt.integration.ui.sclm.exceptionhandlers;

import com.ibm.ftt.integration.ui.sclm.SCLMResources;
import com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMInvalidOperationException;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.AbstractUIExceptionHandler;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class EditorOpenerExceptionHandler extends AbstractUIExceptionHandler{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static EditorOpenerExceptionHandler instance;

	public static EditorOpenerExceptionHandler getInstance(){
		if(instance == null){
			instance = new EditorOpenerExceptionHandler();
		}
		return instance;
	}

	protected EditorOpenerExceptionHandler(){
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void doRun(IOperationTypeIdentifier identifier, Throwable e) throws Throwable {        
		// Becomes true only on the browse path, and it alone decides whether the throwable is
		// rethrown at the end.
		boolean isExceptionHandled = false;
		// Both checks must pass. Any other exception type, or any other operation type, skips
		// straight to the rethrow.
		if(e instanceof SCLMInvalidOperationException && identifier instanceof EditorOpenerOperationType){

			SCLMInvalidOperationException sclmException = (SCLMInvalidOperationException)e;
			EditorOpenerOperationType operationType = (EditorOpenerOperationType)identifier;

			Object resource = sclmException.getResource();
			// Stays null when the resource is not an IPhysicalResource, and the messages are bound
			// with that null.
			String resourceName = null;

			if(resource instanceof IPhysicalResource){
				resourceName = ((IPhysicalResource)resource).getName();
			}      	    	    				
			
			// if open with and not using the system z lpex editor, show message saying that this is not supported
			if (EditorOpenerOperationType.Operation.OPEN_WITH.equals(operationType.getOperation()) && !"com.ibm.ftt.lpex.systemz.SystemzLpex".equals(operationType.getEditorId())){
				// The message is built before the runnable so the anonymous class can capture it
				// as a final local.
				final String msg = NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED, resourceName);
				Display display = PlatformUI.getWorkbench().getDisplay();
				// syncExec blocks this thread until the dialog has been dismissed on the UI
				// thread.
				display.syncExec(new Runnable() {

					public void run() {	          			        
						MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SCLMResources.EXCEPTION_HANDLER_SCLM_TITLE, msg);
					}
				});
			} else {
				//otherwise open the resource for browsing
				final String msg = NLS.bind(SCLMResources.EDITOR_OPENER_EXCEPTION_HANDLER_SCLM_MESSAGE, resourceName);
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(new Runnable() {

					public void run() {	          			        
						MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SCLMResources.EXCEPTION_HANDLER_SCLM_TITLE, msg);
					}
				});
				// Runs only after the dialog closes, because syncExec has already returned by this
				// point.
				EditorOpener.getInstance().browse(resource);
				isExceptionHandled = true;
			}		                   	    	            	        
		}

		// The open-with case also ends here. The user sees the message, and the exception still
		// propagates.
		if(!isExceptionHandled){
			throw e;
		}
	}

}
