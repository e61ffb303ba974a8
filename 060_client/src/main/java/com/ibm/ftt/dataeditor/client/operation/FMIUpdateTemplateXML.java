/*
 * Saves template bytes to a data set member as a workspace operation in a fixed order: open an
 * edit session, write the bytes with a PUTRECX record update, save the data set, then quit the
 * session if one was opened. The shared field quitNecessary decides whether the quit operation
 * runs, and sessionID starts null and is handed to every step. A failure in any step is held until
 * the finally block has run, then rethrown. throwError turns a ClientException into a logged
 * CoreException and may also set quitNecessary.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DECoreException;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIUpdateTemplateXML extends WorkspaceModifyOperation
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected ZOSDataSetMemberImpl targetMember;
	protected byte[] saveBytes;
	/**
	 * Stored by the constructor; nothing in this class reads it afterwards.
	 */
	protected String fmFunctionCommands;
	protected String sessionID;
	/**
	 * Starts false and becomes true once a session is open, or when throwError sees a
	 * ClientException with more detail available; execute checks it to decide whether to quit.
	 */
	protected boolean quitNecessary;
		
	public FMIUpdateTemplateXML(ZOSDataSetMemberImpl targetMember, byte[] saveBytes, String fmFunctionCommands)
	{
		this.targetMember = targetMember;
		this.saveBytes = saveBytes;
		this.fmFunctionCommands = fmFunctionCommands;
		sessionID = null;
		quitNecessary = false;
	}	
	
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException
	{
		MVSResource mvsRes = targetMember.getMvsResource();		
		Exception thrown = null;
		try
		{
			// openTemplateEditSession throws a CoreException on every call, so control jumps to
			// the catch with quitNecessary still false: no quit operation runs and that exception
			// is rethrown below.
			openTemplateEditSession(monitor, mvsRes);
			// Set only after opening returns, so a session that never opened is not quit.
			quitNecessary= true;
			saveTemplate(monitor, mvsRes);
		}
		catch (Exception e)
		{
			// Any exception is parked so the quit step in finally runs before it propagates.
			thrown = e;  	
		}
		finally
		{	
			if (quitNecessary) {
				// The quit operation gets the same sessionID that the put and save steps used,
				// plus two null arguments.
				FMIQuitEditSessionOperation quitOp = new FMIQuitEditSessionOperation(mvsRes, sessionID,null,null);
				quitOp.run (monitor);
			}
		}	  
		// rethrow the checked exceptions once the edit session has been closed
		if (thrown != null) 
		{
			// Only these three checked types are rethrown, tested in this order;
			// WorkspaceModifyOperation.run wraps a rethrown CoreException in an
			// InvocationTargetException.
			if (thrown instanceof CoreException)
				throw (CoreException) thrown;
			else if (thrown instanceof InvocationTargetException)
				throw (InvocationTargetException) thrown;
			else if (thrown instanceof InterruptedException)
				throw (InterruptedException) thrown;
		}
	}

	private void openTemplateEditSession (IProgressMonitor monitor, MVSResource mvsRes) throws InterruptedException, CoreException {

		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null)); //$NON-NLS-1$ //$NON-NLS-2$
	}
 


	/**
	 * The record write must come before the save, because the save stores what the write sent; if
	 * the write fails, the save is skipped.
	 */
	private void saveTemplate(IProgressMonitor monitor, MVSResource mvsRes)
	throws InvocationTargetException,	InterruptedException, CoreException 
	{
		// Save the dataset record to the mainframe
		FMIUpdate_PUTREC_17_Operation putRecOp = 
				new FMIUpdate_PUTREC_17_Operation(mvsRes, sessionID, saveBytes, "PUTRECX"); //$NON-NLS-1$
		try
		{
			// A CoreException from the put operation's execute reaches this point wrapped in an
			// InvocationTargetException, which is not caught here and leaves saveTemplate before
			// the save step.
			putRecOp.run(monitor);
		} catch (InterruptedException ie) 
		{
			// An interruption becomes ClientException 22 with minor severity, carrying the
			// interrupt message and the session id; throwError always throws, so the save below is
			// skipped.
			throwError(new ClientException(22,ClientException.MINOR_ERROR,ie.getMessage(),null,true,sessionID),mvsRes, monitor);
		}
		
		// Save the dataset to permanent storage on the mainframe
		FMISaveDataset_SAVE_14_Operation saveOp = new FMISaveDataset_SAVE_14_Operation(targetMember, sessionID);		
		saveOp.run(monitor);		
	}


	/**
	 * Builds, logs and throws a CoreException from a ClientException and never returns normally.
	 * Before throwing it may set quitNecessary to the exception's moreDetailAvailable value, if it
	 * was false, so a session the server still holds open gets quit.
	 */
	protected void throwError(ClientException ce, MVSResource mvsRes, IProgressMonitor monitor) throws CoreException 
	{
		DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError ENTRY."); //$NON-NLS-1$
		IStatus parentStatus = null;
		CoreException error = null;
		
		// on error, perform cleanup
		if (!quitNecessary)
			quitNecessary = ce.moreDetailAvailable();

		
		// check for a compile error
		if (ce.moreDetailAvailable() && ce.getMessage().contains("FMNBE046") && //$NON-NLS-1$
				(ce.getSessionID() != null) && !ce.getSessionID().equals(""))//$NON-NLS-1$
		{	
			// Pull compiler listing from z/OS
			String compilerListing = ClientUtilities.pullCompilerListing(mvsRes, ce.getSessionID(), targetMember.getDataset().getName()+"("+targetMember.getNameWithoutExtension()+")", monitor);		        //$NON-NLS-1$ //$NON-NLS-2$
			// The member is named as data set name plus the member name without extension in
			// parentheses, for example A.B and M give A.B(M).
			DETrace.trace(this, DETrace.LEVEL_FINEST, "Compiler Listing:\n" + compilerListing); //$NON-NLS-1$
			
			// Create the second-level status message describing the error
			IStatus[] detailStatus = new Status[2];
			// Child statuses use IStatus.OK as their code while their severity is ERROR; the first
			// holds the server message and the second a fixed catalogue message.
			detailStatus[0] = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", IStatus.OK, ce.getMessage(), null); //$NON-NLS-1$
			detailStatus[1] = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", IStatus.OK, Messages.getString("CRRZF2018e"), null);					 //$NON-NLS-1$ //$NON-NLS-2$
			parentStatus = new MultiStatus("com.ibm.ftt.dataeditor.client", IStatus.OK, detailStatus, Messages.getString("CRRZF6009e"), null);  //$NON-NLS-1$ //$NON-NLS-2$
			// DECoreException is used only in this branch, because only it can carry the compiler
			// listing set on the next line.
			error = new DECoreException(parentStatus);

			// Attach the compiler listing to the error message
			((DECoreException)error).setCompilerListing(compilerListing);
		}		
		else
		{
			// A null or empty detail gives a single plain Status; any other detail becomes the
			// only child of a MultiStatus whose message is the exception message.
			if ((ce.getDetail() == null) || (ce.getDetail().equals(new String())))
				parentStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", IStatus.OK, ce.getMessage(), null); //$NON-NLS-1$
			else
			{
				
				IStatus[] detailStatus = new Status[1];
				detailStatus[0] = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", IStatus.OK, ce.getDetail(), null); //$NON-NLS-1$
				parentStatus = new MultiStatus("com.ibm.ftt.dataeditor.client", IStatus.OK, detailStatus, ce.getMessage(), null); //$NON-NLS-1$
			}
			// The plain branch uses an ordinary CoreException, which carries no compiler listing.
			error =  new CoreException(parentStatus);
		}
		
		// The log entry is a catalogue message followed by the status text, logged before the
		// throw, so it is written even if the caller swallows the exception.
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", Messages.getString("CRRZF2005e") + parentStatus)); //$NON-NLS-1$ //$NON-NLS-2$
		DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError EXIT."); //$NON-NLS-1$
		throw error;
	}
	
}
