package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DECoreException;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Creates a new simple template in a pds member.
 */
public class FMICreateNewTemplateXMLSimple extends WorkspaceModifyOperation {

	/**
	 * Same fields as the non-simple variant, but the template is generated from a copybook instead
	 * of saved bytes.
	 */
	protected ZOSPartitionedDataSetImpl targetPDS;
	protected String targetMemberName;
	protected String fullyQualifiedCopybookName;
	protected ZOSDataSetMemberImpl copybook;
	protected ZOSDataSetMemberImpl targetMember;
	protected String sessionID;
	protected String fmFunctionCommands;	
	protected boolean quitNecessary;
	
	/**
	 * Constructor
	 * @param targetPDS the target pds
	 * @param targetMemberName the target member
	 * @param copybook the copybook to use for generating the template
	 * @param fmFunctionCommands the FMI function command strings
	 */
	public FMICreateNewTemplateXMLSimple(ZOSPartitionedDataSetImpl targetPDS, String targetMemberName, ZOSDataSetMemberImpl copybook, String fmFunctionCommands) {
		this.targetPDS = targetPDS;
		this.targetMemberName = targetMemberName;
		this.copybook = copybook;
		// Resolved at construction, so a null copybook fails here rather than when the operation
		// runs.
		this.fullyQualifiedCopybookName = ClientUtilities.getFullyQualifiedRemotePath(copybook.getMvsResource());
		this.sessionID = null;
		this.fmFunctionCommands = fmFunctionCommands;
		this.quitNecessary = false;
	}

	/**
	 * Not yet supported; always fails.
	 * @param monitor the progress monitor
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
		// Always throws; sessionID stays null and quitNecessary stays false.
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}
	
	/**
	 * Generic error handling method called by underlying command methods
	 *  
	 * @param ce The Exception being thrown
	 * @param monitor The progress reporting monitor
	 * @throws CoreException 
	 */
	protected void throwError(ClientException ce, MVSResource mvsRes, IProgressMonitor monitor) throws CoreException{		
	
		DETrace.trace(this,DETrace.LEVEL_FINEST,"throwError ENTRY.");		
		IStatus parentStatus=null;
		CoreException error = null;
		
		// Decide whether the quitEditor methods need to be called
		if (! quitNecessary) {
			// quitNecessary hasn't been set yet. So do the check
			quitNecessary = ce.moreDetailAvailable();
		}
		
		// The listing is fetched with the target member name, not the copybook name.
		if(ce.moreDetailAvailable() && ce.getMessage().contains("FMNBE046") && (ce.getSessionID() != null) && (!ce.getSessionID().equals(""))){
			
			// Pull the compiler listing file locally and display the contents
			String compilerListing = ClientUtilities.pullCompilerListing(mvsRes, ce.getSessionID(),
					targetPDS.getName()+"("+targetMemberName+")", monitor); // The fully-qualified pds member name
			DETrace.trace(this,DETrace.LEVEL_FINEST, "Compiler Listing:\n" + compilerListing);	
			
			// The error is a multi-status holding the original message and a hint; the compiler listing
			//  is attached to the exception.  
			
			IStatus[] detailStatus = new Status[2];
			detailStatus[0] = new Status(	IStatus.ERROR, 
											"com.ibm.ftt.dataeditor.client", 
											0, 
											ce.getMessage(), 
											null);
			detailStatus[1] = new Status(	IStatus.ERROR, 
											"com.ibm.ftt.dataeditor.client", 
											0, 
											Messages.getString("CRRZF2018e"), 
											null);
			parentStatus= new MultiStatus("com.ibm.ftt.dataeditor.client", 
                 0, 
                 detailStatus,
                 Messages.getString("CRRZF6009e"), 
                 null);
			
			// The listing is attached to the exception, not to the status text.
			error = new DECoreException(parentStatus);
			((DECoreException)error).setCompilerListing(compilerListing);
			
		} else {			
            // Empty or null detail gives a single Status; otherwise the detail becomes a child
            // status.
            if (ce.getDetail() != null && !ce.getDetail().equals(new String())) {              	 
            	IStatus[] detailStatus = new Status[1];
            	detailStatus[0] = new Status(	IStatus.ERROR, 
						"com.ibm.ftt.dataeditor.client", 
						0, 
						ce.getDetail(), 
						null);
            	parentStatus= new MultiStatus("com.ibm.ftt.dataeditor.client", 
            			0, 
            			detailStatus, 
            			ce.getMessage(), 
            			null);
            } else {
            	parentStatus= new Status(IStatus.ERROR, 
            			"com.ibm.ftt.dataeditor.client", 
            			0, 
            			ce.getMessage(), 
            			null);
            }
            error = new CoreException(parentStatus);   
		}
		// Logged before throwing so the failure is recorded.
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", Messages.getString("CRRZF2005e") + parentStatus));
		
		DETrace.trace(this,DETrace.LEVEL_FINEST,"throwError EXIT.");
		throw error;
	
	}

}
