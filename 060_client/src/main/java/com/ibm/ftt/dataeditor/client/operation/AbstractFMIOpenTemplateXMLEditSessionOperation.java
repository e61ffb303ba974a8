/*
 * Describes a template edit session opened on a z/OS resource, and turns a failed request into a
 * CoreException that is logged and thrown. Subclasses pick the request kind through
 * OpenTemplateEditSessionType. The execute step always fails with an ERROR status. throwError is
 * the shared error path: it may add a compiler listing to the error, cancels the monitor, closes
 * an open edit session, logs the error and then throws it. It reads the targetResource and
 * sessionID fields.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public abstract class AbstractFMIOpenTemplateXMLEditSessionOperation extends WorkspaceModifyOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";	
		
	// Enumeration used to determine which flavor of FMI command is being executed
	protected enum OpenTemplateEditSessionType {NO_DOWNLOAD, GETREC, COPYBOOK, DESCRIBE};
	
	/**
	 * The remote resource that is used for the compiler listing lookup and for the close request
	 * in throwError.
	 */
	protected MVSResource targetResource;
	/**
	 * The session id passed to the close request during cleanup and returned by getSessionID.
	 */
	protected String sessionID;
	protected IFile file;
	protected OpenTemplateEditSessionType type;
	

	/**
	 * Constructor
	 * @param targetResource the template resource to open
	 * @param type the OpenTemplateEditSessionType being invoked
	 */
	public AbstractFMIOpenTemplateXMLEditSessionOperation(MVSResource targetResource, OpenTemplateEditSessionType type) {
		// Only the resource and the request kind are set here; sessionID and file start as null.
		this.targetResource=targetResource;
		this.type=type;
	}
	
	/**
	 * Not yet supported; always fails.
	 * @param monitor the progress monitor
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
		// Always throws, so run fails for every caller; WorkspaceModifyOperation.run wraps this
		// CoreException in an InvocationTargetException.
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	
	}
	
	/**
	 * Generic error handling method called by underlying command methods
	 *  
	 * @param ce The Exception being thrown
	 * @param monitor The progress reporting monitor
	 * @throws CoreException 
	 */
	protected void throwError(ClientException ce,  IProgressMonitor monitor) throws CoreException{		
	
		DETrace.trace(this,DETrace.LEVEL_FINEST,"throwError ENTRY.");
		// Stays null unless the exception carries a non-empty detail; the null check below picks
		// between the two status shapes.
		IStatus[] detailStatus=(IStatus[])null;
		IStatus parentStatus=null;
		// Read before the listing branch clears the flag, so the session cleanup below still runs
		// after a listing has been added.
		boolean editOpen = ce.moreDetailAvailable();
		
		// The listing is pulled only when more detail is flagged, the message holds that code and
		// the session id is non-null and non-empty.
		if ( ce.moreDetailAvailable() &&
				ce.getMessage().contains("FMNBE046") &&
				ce.getSessionID() != null && !ce.getSessionID().equals("")) {
				
			String compilerListing = ClientUtilities.pullCompilerListing(targetResource, ce.getSessionID(), ClientUtilities.getFullyQualifiedRemotePath(targetResource), monitor);			
			DETrace.trace(this,DETrace.LEVEL_FINEST,"Compiler Listing:\n" + compilerListing);
			// The listing is appended after a blank line, so a detail "X" becomes "X", a blank
			// line, then the listing text.
			ce.setDetail(ce.getDetail()+ "\n\n" +compilerListing);
			// Cleared once the listing has been added, so the exception no longer reports further
			// detail.
			ce.setMoreDetailAvailable(false);
		}
					
		String message = Messages.getString("CRRZF2000i");
		if (ce.getDetail()!= null && !ce.getDetail().equals("")) {		
			detailStatus= new Status[1];
			detailStatus[0] = new Status(IStatus.ERROR, message, 0, ce.getDetail(), ce);
		}
		// With no detail, for example an empty string, the error is a plain Status holding the
		// exception message. Otherwise it is a MultiStatus with one child that holds the detail.
		if(detailStatus==null){
    		parentStatus= new Status(IStatus.ERROR, message, 0, ce.getMessage(), null);			
    	}
		else			    	   
			parentStatus= new MultiStatus(message, 0, detailStatus, ce.getMessage(), ce);
		
		// Cancels the caller's monitor so that the work sharing it stops.
		monitor.setCanceled(true);//give up
			
		//make sure we clean up any dangling edit sessions
		if(editOpen){
			try{
				// The caller's monitor was just canceled, so the close request gets its own
				// NullProgressMonitor.
				ClientUtilities.sendCloseQuitEditorSessionRequest(new NullProgressMonitor(), targetResource, sessionID, null);
			}
			catch(Exception e){
				//log exceptions raised during cleanup
				LogUtil.log(new Status(IStatus.ERROR, 
										"com.ibm.ftt.rse.mvs.client.ui", 
										Messages.getString("CRRZF2004e"),e));
			}
		}						
		// Logs the finished status before throwing, because the caller only receives the
		// exception.
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF2005e") + parentStatus));
		DETrace.trace(this,DETrace.LEVEL_FINEST,"throwError EXIT.");
		// Every call ends here or earlier with an exception; the method never returns normally.
		throw new CoreException(parentStatus);
	
	}

	public String getSessionID() {
		return sessionID;
	}

	public IFile getFile() {
		return file;
	}



}
