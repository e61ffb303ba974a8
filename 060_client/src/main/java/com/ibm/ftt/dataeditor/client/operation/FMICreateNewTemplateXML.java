package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DECoreException;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.RSEClientWrapper;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Creates a new template in a pds member.
 */
public class FMICreateNewTemplateXML extends WorkspaceModifyOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	protected ZOSPartitionedDataSetImpl targetPDS;
	protected String targetMemberName;
	protected String fullyQualifiedName;
	protected byte[] saveBytes;
	protected ZOSDataSetMemberImpl targetMember;
	protected String sessionID;
	protected String fmFunctionCommands;	
	protected boolean quitNecessary;
	
	/**
	 * Constructor
	 * @param targetPDS the target pds
	 * @param targetMemberName the target member
	 * @param saveBytes the template bytes to save
	 * @param fmFunctionCommands the FMI function command strings
	 */
	public FMICreateNewTemplateXML(ZOSPartitionedDataSetImpl targetPDS, String targetMemberName, byte[] saveBytes, String fmFunctionCommands) {
		this.targetPDS = targetPDS;
		this.targetMemberName = targetMemberName;
		this.saveBytes = saveBytes;
		// Built once from the PDS name and member, for example a PDS named A.B and member M give
		// A.B(M).
		this.fullyQualifiedName = targetPDS.getName()+"("+targetMemberName+")";
		this.sessionID = null;
		this.fmFunctionCommands = fmFunctionCommands;
		this.quitNecessary = false;
	}

	/**
	 * Not yet supported; always fails.
	 * @param monitor the progress monitor
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
		// Always throws, so the private helpers below are not reached from this class.
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}
	
	/**
	 * Creates an empty zOS data set member
	 * 
	 * @param pds the pds to create the member in
	 * @param memberName the name to give to the new pds member
	 * @return a zOS data set member representing the newly created member
	 */
	private ZOSDataSetMemberImpl createEmptyMember(ZOSPartitionedDataSetImpl pds, String memberName, IProgressMonitor monitor) throws CoreException {
		// Zero-length content creates the member with no records; the charset matters only for the
		// empty stream.
		byte[] bytes = new byte[0];
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
		pds.createMember(memberName, inputStream, "UTF-8", monitor);
		// The member is looked up again after creation; any result that is not a data set member
		// is treated as failure.
		Object o = pds.findMember(memberName);
		if (o instanceof ZOSDataSetMemberImpl) {
			 return (ZOSDataSetMemberImpl)o;
		} else { //else thrown CoreException
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", Messages.getString("CRRZF2016e")));
		}
		
	}
	
	/**
	 * Opens a template edit session on the given resource and keeps its session id. 
	 * @param monitor the progress monitor
	 */
	private void openTemplateEditSession(IProgressMonitor monitor, MVSResource mvsRes) throws InterruptedException, CoreException {
		DataElement dataElement = mvsRes.getDataElement();
		// Timeout passed to the remote command.
		int timeOut = 60;
		
		DataElement[] dArgs = new DataElement[5];
		dArgs[0] = RSEClientWrapper.argument(mvsRes, ClientUtilities.getFullyQualifiedRemotePath(mvsRes));
		boolean runIndebugMode=ClientUtilities.getRunFMInDebug();
		dArgs[1] = RSEClientWrapper.argument(mvsRes, Boolean.toString(runIndebugMode));
		// The third argument, traced as use_DS_Temp_Name, is always sent as false, and the session
		// id argument as null because no session exists yet.
		dArgs[2] = RSEClientWrapper.argument(mvsRes, "false");
		dArgs[3] = RSEClientWrapper.argument(mvsRes, null);
		dArgs[4] = RSEClientWrapper.argument(mvsRes, fmFunctionCommands, false);
		
		DETrace.trace(this,DETrace.LEVEL_FINE,"Sending Command = C_FMI_OPEN_TEMPLATE_XML_EDIT_SESSION_29_TMPX");
		DETrace.trace(this,DETrace.LEVEL_FINER,"Data Element 1-Template Path = "+dArgs[0]);
		DETrace.trace(this,DETrace.LEVEL_FINER,"Data Element 2-Debug Mode = "+dArgs[1]);
		DETrace.trace(this,DETrace.LEVEL_FINER,"Data Element 3-use_DS_Temp_Name = "+dArgs[2]);
		DETrace.trace(this,DETrace.LEVEL_FINER,"Data Element 4-sessionID = "+dArgs[3]);		
		DETrace.trace(this,DETrace.LEVEL_FINER,"Data Element 5-fmFunctionCommands = "+dArgs[4]);
		
		try {
				
				FFSResponse ffsResponse = null;
				try {
					ffsResponse = RSEClientWrapper.command(mvsRes, "C_FMI_OPEN_TEMPLATE_XML_EDIT_SESSION_29_TMPX", dArgs, timeOut, true, monitor);
				}
				catch(RemoteFileException re) {
					re.printStackTrace();
					throw re;
				}
			
				// make sure we see change in status displayed
				if(dataElement!=null){
					// Marks the data element updated so the changed status is shown.
					dataElement.setUpdated(true);
				}
				
				DETrace.trace(this,DETrace.LEVEL_FINE,"Waiting for a FM response on command C_FMI_OPEN_TEMPLATE_XML_EDIT_SESSION_29_TMPX");
				// A failed response is logged, then wrapFFSError reports it; otherwise the session
				// id is taken from the XML results.
				if(!ffsResponse.isSuccess()){
					LogUtil.log(new Status(IStatus.ERROR
							,"com.ibm.ftt.dataeditor.client"
							,Messages.getString("CRRZF6002e",new Object[]{"C_FMI_OPEN_TEMPLATE_XML_EDIT_SESSION_29_TMPX"})	));							    											    		
						                                 
					ClientUtilities.wrapFFSError(ffsResponse);
				}			
				sessionID = ffsResponse.getResultsForXML();		

				//tell progress monitor we are finished
				//-----------------------------------------------------
				monitor.worked(100);
				monitor.done();
			
			}
			catch (RemoteFileException e){			    	
				LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client",
						Messages.getString("CRRZF6001e"), e));
				// Only remote errors whose message names a C_FMI_ command are turned into a
				// ClientException; throwError always throws, so the InterruptedException below is
				// reached only for other remote errors.
				if(e.getMessage().contains("C_FMI_")){
					ClientException ce = new ClientException(
							22,
							ClientException.SEVERE_ERROR,
							Messages.getString("CRRZF6001e"));
					throwError(ce, mvsRes, monitor);
				}
				throw new InterruptedException(e.getMessage());	
			    
			}
			catch (ClientException e){			    	
				LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client",
						Messages.getString("CRRZF6001e"), e));
				
				DETrace.trace(this,DETrace.LEVEL_FINER,"FMIClientException Detail =" + e.getDetail());
				// throwError always throws, so a ClientException never leaves this method
				// normally.
				throwError(e, mvsRes, monitor);					
			}
	}
	
	/**
	 * Saves the template in the target pds member. 
	 * @param monitor the progress monitor
	 */
	private void saveTemplate(IProgressMonitor monitor, MVSResource mvsRes) throws InvocationTargetException, InterruptedException, CoreException {
		
		//write the template bytes into the edit session		
		FMIUpdate_PUTREC_17_Operation putRecOp = new FMIUpdate_PUTREC_17_Operation(mvsRes, sessionID, saveBytes, "PUTRECX");
		
		try {
			putRecOp.run(monitor); 
		} catch (InterruptedException ie) {
    		// An interrupted write is turned into a ClientException carrying the session id, with
    		// more detail flagged available.
    		throwError(new ClientException(22, ClientException.MINOR_ERROR,
    				ie.getMessage(), null, true,sessionID), mvsRes, monitor);
    	}
    	

		// Do the "Save As" operation
    	FMISaveAs_SAVEAS_15_Operation saveAsOp = new FMISaveAs_SAVEAS_15_Operation(
				mvsRes, sessionID, null, targetPDS.getName(), targetMemberName, null, null); 
		// Save As runs only after a successful write; exceptions from it are not routed through
		// throwError.
		saveAsOp.run(monitor); 
		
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
		
		// An FMNBE046 failure with a session id gets a status with the message and a hint, plus
		// the listing on a DECoreException.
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
			
			// DECoreException carries the listing so callers can show it apart from the status
			// text.
			error = new DECoreException(parentStatus);
			((DECoreException)error).setCompilerListing(compilerListing);
			
		} else {			
            // Non-empty detail becomes a child status under the message; empty or null detail
            // gives a single Status.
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
		// Logged before throwing so the failure is recorded whatever the caller does.
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", Messages.getString("CRRZF2005e") + parentStatus));
		
		DETrace.trace(this,DETrace.LEVEL_FINEST,"throwError EXIT.");
		throw error;
	
	}

}
