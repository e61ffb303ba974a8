package com.ibm.ftt.integration.ui.sclm.exceptionhandlers;

import com.ibm.ftt.integration.ui.sclm.SCLMResources;
import com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMInvalidOperationException;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperationRegistry;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * This handler is similar to the FileOperationExceptionHandler, except that it presents a slightly more
 * serious sounding message (DeleteConfirmDialog) and still allows you to delete files.  Note that many
 * logical to handle the alert-all-all behavior is still handled by the FileOperationExceptionHandler.
 */
@SuppressWarnings("rawtypes")
public class DeleteFileOperationExceptionHandler extends FileOperationExceptionHandler {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static DeleteFileOperationExceptionHandler instance;
	
	public static DeleteFileOperationExceptionHandler getDeleteInstance(){
		if(instance == null){
			instance = new DeleteFileOperationExceptionHandler();
		}
		return instance;
	}
	
	protected DeleteFileOperationExceptionHandler(){
	}
	
	protected void doRun(IOperationTypeIdentifier identifier, Throwable e) throws Throwable {
		
 	    // Reads the approval already given for this operation so that, in a multi-file delete, the
 	    // user is asked at most once.
 	    FileOperationExceptionHandler.OperationApprovalEnumeration retVal = FileOperationExceptionHandler.OperationApprovalEnumeration.UNDEFINED;
 	    ExceptionHandlingOperation operation = ExceptionHandlingOperationRegistry.getInstance().getActiveExceptionHandlingOperation(Thread.currentThread());
 	    
 	    if(operation != null){       	    	
	        retVal = (FileOperationExceptionHandler.OperationApprovalEnumeration)operation.getProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY);
	        
	        // A missing property is treated as UNDEFINED so the switch below never sees null.
	        if(retVal == null){
	        	retVal = FileOperationExceptionHandler.OperationApprovalEnumeration.UNDEFINED;
	        }
 	    }
 	    
 	    switch (retVal) {
        case YES:
            return;
        case CANCEL:
        	// An earlier refusal rejects every later file in the same operation.
        	throw e;
    	case YES_TO_ALL:
    		return;
    	case UNDEFINED:
    		
    		//could be a controled dataset
    		if(e instanceof SCLMInvalidOperationException && identifier instanceof DeleteFileOperationType){
        		SCLMInvalidOperationException exception = (SCLMInvalidOperationException)e;
        		// Only data sets get the typed user id confirmation; other resources fall back to
        		// the plain confirm dialog in the superclass.
        		if (exception.getResource() instanceof IZOSDataSet) {
        			//all other cases, give the message saying the user has to inform other people they are doing 
        			// delete the data set
        			final IZOSDataSet resource = (IZOSDataSet) exception.getResource();
        			Display display = PlatformUI.getWorkbench().getDisplay();
        			// A one-element array lets the Runnable pass the result back, since locals it
        			// captures must be final. It starts as CANCEL so anything other than OK counts
        			// as a refusal.
        			final int[] result = new int[1];
        			result[0] = MessageDialog.CANCEL;
        			// syncExec blocks this thread until the dialog closes on the UI thread, so
        			// result[0] is set before it is read.
        			display.syncExec(new Runnable() {

        				public void run() {
        					DeleteConfirmDialog dialog = new DeleteConfirmDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
        							NLS.bind(SCLMResources.DELETE_DIALOG_MESSAGE, resource.getName()), resource.getSystem().getUserId());			
        					result[0] = dialog.open();
        				}
        			});
        	
        			if(result[0] == MessageDialog.OK){
        				//all set, just return
        				if(operation != null){
        					operation.setProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY, FileOperationExceptionHandler.OperationApprovalEnumeration.YES);
           	            }
        				return;
        			}else{
        				if(operation != null){
		                	operation.setProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY, FileOperationExceptionHandler.OperationApprovalEnumeration.CANCEL);
		                	// Marks the exception as handled so the refusal is only reported once
		                	// for the whole operation.
		                	operation.registerAsHandled(e);
		                }
        				throw e;
        			}
        		}else{
                	super.doRun(identifier, e);
                }
    		}     		                           	    	            	        
    		else{
    			super.doRun(identifier, e);
    		}
		// Execution can fall through to here from UNDEFINED after super.doRun returns; in that case
		// the method returns.
		default:
        }
 	}

	/**
	 * Hides the superclass getInstance so that calling it through this class returns the delete
	 * handler.
	 */
	public static FileOperationExceptionHandler getInstance(){
		return getDeleteInstance();
	}

}
