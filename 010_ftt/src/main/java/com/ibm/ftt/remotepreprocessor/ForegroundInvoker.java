/*
 * Runs a configured REXX preprocessor script through TSO on the z/OS system that owns a sequential
 * data set or data set member, and can then download the output the script produced.
 * foregroundInvoke drives the steps in order: resolve the system image, check that the script
 * exists, build a tagged option string from per-language properties, delete any old output,
 * allocate an input sequential data set, write the options into it, run EX in a background job,
 * and verify the expected output. The isPLI flag picks PL/I or COBOL property keys in every
 * getter, so it must be set before foregroundInvoke. Option building fills the output and
 * memberName fields, which later deletion, existence checks and downloadOutput read. Failures are
 * logged, shown in asynchronous dialogs, and end with a null return.
 */
package com.ibm.ftt.remotepreprocessor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.ui.actions.UIActionsResources;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

@SuppressWarnings("restriction")
public class ForegroundInvoker {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2011. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Trace ID for the level-3 traces of the options, the input data set, the EX command and the
	 * TSO result.
	 */
	private final static String TRACE_ID = "com.ibm.ftt.remotepreprocessor";

	protected TSOCmdSubSystem cmdSubSystem = null;
	/**
	 * Set at the start of foregroundInvoke; getResource calls getName on it, so every catalog
	 * lookup needs it non-null.
	 */
	protected ZOSSystemImage systemImage = null;
	/**
	 * False by default, which selects the COBOL property keys.
	 */
	protected boolean isPLI;
	/**
	 * Expected output location computed from properties; when null, deletion, the existence check
	 * and downloadOutput are all skipped.
	 */
	protected String output;
	/**
	 * Filled by getProgram only for members and read by getOutput and deleteOutputIfExists; it
	 * stays on the instance across calls.
	 */
	protected String memberName;
	protected Object resource;
	/**
	 * Set only by the cancel loop in foregroundInvoke and never cleared afterwards.
	 */
	protected boolean wasCanceled;
	/**
	 * Kept so each displayError variant can call done() before it queues a dialog.
	 */
	protected IProgressMonitor progress;

	/**
	 * Invoke the remote preprocessor in a TSO environment
	 * 
	 * @param resource a ZOSSequentialDataSet, ZOSDataSetMember, or mapped logical
	 * @param progress progress monitor (can be null if called programmatically)
	 * @return text from TSO output
	 */
	public String foregroundInvoke(Object resource, IProgressMonitor progress) {
		
		// Stored in fields because the helpers, such as getHLQ in allocateSeqDataSet and the
		// displayError variants, read them instead of taking parameters.
		this.resource = resource;
		this.progress = progress;
		
		// Resolved first because the script check, the allocation and the catalog lookups all
		// target this system.
		systemImage = getSystemImage(resource);
		
		// get the rexx script name
		String script = getREXX(resource);
		
		// check that the script exists, a missing script is logged
		if (script == null || !resourceExists(script)) {
		    // Remote Preprocessor script not found
			LogUtil.log(IStatus.ERROR, "Remote preprocessor script not found " + script, "com.ibm.ftt.ui.actions");
			// The dialog is queued on the UI thread, so this method returns null before the
			// message appears.
			displayError(NLS.bind(UIActionsResources.RemotePreprocessor_notfound, new Object[] {script}));
			return null;
		}

		
		// Prepare Options
		String options = computeOptions(resource);
		
		// Traced before removeNewlines, so the trace shows the options as they were built.
		Trace.trace(this, TRACE_ID, 3, "ForegroundInvoker#foregroundInvoke Options to write to sequential data set: "+options);
		
		// Remove newlines
		options = ForegroundUtil.removeNewlines(options);
		
		// remove the output
		deleteOutputIfExists();
		
		// Allocate the sequential dataset
		String dataset = allocateSeqDataSet();
		// allocateSeqDataSet has already logged the failure and shown the dialog.
		if (dataset == null) return null;
		
		
		Trace.trace(this, TRACE_ID, 3, "ForegroundInvoker#foregroundInvoke Sequential data set: "+dataset);
		
		// Write Options to the sequential dataset
		ZOSSequentialDataSet seqDataset = writeToSeqDataSet(dataset, options);
		// Null also when the allocated name is not found in the catalog; in that case no dialog is
		// shown.
		if (seqDataset == null) return null;

		
		// Do the ex command
		String command = "EX '"+script+"' ";
		// Example: script A.B and data set C.D give the command EX 'A.B' 'C.D', so the data set
		// name is the script's argument.
		command += "'"+dataset+"'";
		
		Trace.trace(this, TRACE_ID, 3, "ForegroundInvoker#foregroundInvoke Command to execute: "+command);
		
		// The job runs the command on another thread, and the result and any exception are read
		// from it once it ends.
		TSOCommandJob job = new TSOCommandJob(command, systemImage, progress);
		job.schedule();
		
		// we'll cancel job if user cancels progress
		while (job.getState() != Job.NONE) {
			
			if (progress != null && progress.isCanceled()) {
				job.cancel();
				// After cancel the loop exits at once, and the result below is read without
				// waiting for the job to end.
				wasCanceled = true;
				break;
			}
			
		}
		
		// get result and exception from job
		String result = job.getTSOCommandResult();
		
		Trace.trace(this, TRACE_ID, 3, "ForegroundInvoker#foregroundInvoke Result of TSO command processor: "+result);
		
		// The job captures the TSO exception rather than throwing it, so it is checked here after
		// the wait.
		if (job.getTSOCommandException() != null) {
		    // error executing EX command
			displayError(UIActionsResources.RemotePreprocessor_error, job.getTSOCommandException());
			return null;
		}
		
		// check if expected output was generated
		if (output != null && !resourceExists(output)) {
		    // expected output [output] was not generated
			
			final String[] displayDetails = new String[6];
			// The same facts go to the log as one CRLF-joined text and to the dialog as six
			// separate status lines in a fixed order.
			StringBuffer logDetails = new StringBuffer();
			
			logDetails.append("script: " + script + "\r\n");
			displayDetails[0] = "script: "+script;
			
			logDetails.append("script input data: \r\n");
			displayDetails[1] = "script input data:";

			logDetails.append(options+"\r\n");
			displayDetails[2] = options;
			
			logDetails.append("input data set: " + dataset + "\r\n");
			displayDetails[3] = "input data set: "+dataset;
			
			logDetails.append("script result:\r\n");
			displayDetails[4] = "script result:";
			
			logDetails.append(result);
			displayDetails[5] = result;
			
			LogUtil.log(IStatus.ERROR, "Preprocessor output " + output + " not found. Details:"+"\r\n"+logDetails, "com.ibm.ftt.ui.actions");
			displayError(NLS.bind(UIActionsResources.RemotePreprocessor_nooutput, new Object[] {output}), displayDetails);
			return null;
		}
		
		// delete the sequential dataset that was allocated
		if (seqDataset != null) {
			// Reached only after the output check passed; the earlier returns that follow
			// allocation skip this delete.
			try {
				seqDataset.delete(true, null);
			} catch (OperationFailedException e) {
				// A failed delete is only logged and does not change the returned result.
				LogUtil.log(IStatus.ERROR, "Deleting allocated sequential data set "+seqDataset.getName()+" failed.", "com.ibm.ftt.ui.actions", e);
			}
		}
		
		// success (and returning text in case its helpful to the caller)
		return result;
		
	}
	
	/**
	 * Shows a single-line error; safe to call from the worker thread because the dialog is queued
	 * on the display.
	 */
	private void displayError(final String message) {
		if (progress != null) {
			progress.done();
		}
		IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// asyncExec queues the runnable on the UI thread, so the caller does not wait for the
		// dialog.
		display.asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(display
						.getActiveShell(), UIActionsResources.RemotePreprocessor_problemTitle, message);
			}
		});
	}
	
	/**
	 * Builds a MultiStatus with the exception text as the first child and one child per stack
	 * frame, so the dialog's details show the stack trace.
	 */
	private void displayError(final String message, final Exception e) {
		if (progress != null) {
			progress.done();
		}
		IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				String pid = "com.ibm.ftt.ui.actions";
				MultiStatus error = new MultiStatus(pid, IStatus.ERROR, message, null);
				error.add(new Status(IStatus.ERROR, pid, e.toString()));
				StackTraceElement[] elements = e.getStackTrace();
				for (StackTraceElement ste : elements) {
					error.add(new Status(IStatus.ERROR, pid, ste.toString()));		
				}
				// A null message makes the dialog use the MultiStatus message as its text.
				ErrorDialog.openError(display
						.getActiveShell(), UIActionsResources.RemotePreprocessor_problemTitle, null, error);
			}
		});
	}
	
	/**
	 * display a list of error messages
	 * 
	 * @param message
	 *            main error message
	 * @param details 
	 *            list of detail lines
	 */
	private void displayError(final String message, final String[] details) {
		if (progress != null) {
			progress.done();
		}
		IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				String pid = "com.ibm.ftt.ui.actions";
				MultiStatus error = new MultiStatus(pid, IStatus.ERROR, message, null);
				// Each detail line becomes its own child status, one row in the dialog's details.
				for (String line : details) {
					error.add(new Status(IStatus.ERROR, pid, line));
				}
				ErrorDialog.openError(display
						.getActiveShell(), UIActionsResources.RemotePreprocessor_problemTitle, null, error);
			}
		});
	}
	
	
	/**
	 * @param resource ILogicalResource or IPhysicalResource
	 */
	private ZOSSystemImage getSystemImage(Object resource) {

		// which resource is this?
		if (resource instanceof ILogicalResource) {
			// Logical resources are cast to IRemoteResource to reach their system, so a logical
			// resource that is not remote throws ClassCastException.
			return ((ZOSSystemImage)((IRemoteResource)resource).getSystem());
		} 
		
		if (resource instanceof IPhysicalResource) {
			return  ((ZOSSystemImage)((IPhysicalResource)resource).getSystem());
		} 
		
		// Null for any other resource type.
		return null;
		
	}
	
	/**
	 * @param value to set isPLI
	 */	
	public void setIsPLI(boolean value) {
		this.isPLI = value;
	}
	
	

	/**
	 * Tags are appended in a fixed order, and getProgram runs before getOutput because it sets the
	 * memberName that getOutput needs. Example: program A.B(M), no SYSLIB and options X give
	 * <PROGRAM>A.B(M)</PROGRAM><COMPILEOPTIONS>X</COMPILEOPTIONS>.
	 */
	private String computeOptions(Object resource)
	{
		String options = "";
		
		// PROGRAM
		String program = getProgram(resource);
		// PROGRAM is always written; a null program is concatenated as the text "null".
		options += "<PROGRAM>"+program+"</PROGRAM>";

		// SYSLIB
		String syslib = getSyslib(resource);
		if (syslib != null) {
			options +="<SYSLIB>"+syslib+"</SYSLIB>";
		}
		
		// COMPILE OPTIONS
		String compileOptions = getCompileOptions(resource);
		if (compileOptions != null) {
			options += "<COMPILEOPTIONS>"+compileOptions+"</COMPILEOPTIONS>";
		}

		// OUTPUT
		this.output = getOutput(resource);
		if (this.output != null) {
			options += "<OUTPUT>"+output+"</OUTPUT>";
		}
	
		// PARAMETERS
		String parameters = getParameters(resource);
		if (parameters != null) {
			options += "<PARAMETERS>"+parameters+"</PARAMETERS>";
		}
		
		return options;
	}
	
	/**
	 * Property naming the REXX script, which foregroundInvoke checks exists and then runs with EX.
	 */
	private String getREXX(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource, "PLI.SCRIPT.INVOKING.PREPROCESSOR");
		} else {
			return ForegroundUtil.getProperty(resource, "COBOL.SCRIPT.INVOKING.PREPROCESSOR");
		}
	}
	private String getSyslib(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource, "PLI.COMPILE.INCLIBRARIES");
		} else {
			return ForegroundUtil.getProperty(resource, "COBOL.COMPILE.COPYLIBRARIES");
		}
	}
	private String getCompileOptions(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource, "PLI.COMPILE.OPTIONS");
		} else {
			return ForegroundUtil.getProperty(resource, "COBOL.COMPILE.OPTIONS");
		}
	}
	private String getOutput(Object resource) {

		String value;
		if (isPLI) {
			value = ForegroundUtil.getProperty(resource, "PLI.REMOTE.PREPROCESSOR.OUTPUT.LOCATION");
		} else {
			value = ForegroundUtil.getProperty(resource, "COBOL.REMOTE.PREPROCESSOR.OUTPUT.LOCATION");
		}

		// an empty member name "()" is filled with the program's member name
		if (value != null && value.endsWith("()")) {
			if (memberName == null) {
				// A non-member resource leaves memberName null, so the output member defaults to
				// OUTPUT; the assignment also sets the field that deleteOutputIfExists reads
				// later.
				memberName = "OUTPUT";
			}
			StringBuffer newValue = new StringBuffer();
			newValue.append(value.substring(0, value.length() - 1));
			newValue.append(memberName);
			newValue.append(")");
			value = newValue.toString();
		}
		return value;

	}	
	/**
	 * Uses the two-argument getProperty form with a settings group and key, unlike the other
	 * getters.
	 */
	private String getParameters(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource, "PLI_SETTINGS", "PREPROCESSOR_PARAMETERS");
		} else {
			return ForegroundUtil.getProperty(resource, "COBOL_SETTINGS", "PREPROCESSOR_PARAMETERS");
		}
	}
	/**
	 * The qualifier is passed to the allocation command and appears in its error messages.
	 */
	private String getHLQ(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource, "PLI.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA");
		} else {
			return ForegroundUtil.getProperty(resource, "COBOL.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA");
		}
	}
	
	/**
	 * Compute the program name; for a member this also sets memberName.
	 */
	private String getProgram(Object resource) {
		
		// The name without its extension is preferred, and the full name is the fallback when it
		// is null.
		if (resource instanceof LZOSSequentialDataSet) {
			return ((LZOSSequentialDataSet)resource).getNameWithoutExtension() != null 
			     ? ((LZOSSequentialDataSet)resource).getNameWithoutExtension() 
		         : ((LZOSSequentialDataSet)resource).getName();
		}
		else if (resource instanceof ZOSSequentialDataSet) {
			return ((ZOSSequentialDataSet)resource).getNameWithoutExtension() != null 
			     ? ((ZOSSequentialDataSet)resource).getNameWithoutExtension() 
		         : ((ZOSSequentialDataSet)resource).getName();
		}
		else {

			// Physical and logical members both end up as a physical ZOSDataSetMember so the
			// parent data set can be reached.
			IPhysicalResource physical = null;
			if (resource instanceof ZOSDataSetMember) {
				physical = (ZOSDataSetMember)resource;
			} else if (resource instanceof LZOSDataSetMember) {
				physical = ((LZOSDataSetMember)resource).getPhysicalResource();
			}
			
			if (physical instanceof ZOSDataSetMember) {
				
				memberName = ((ZOSDataSetMember)physical).getNameWithoutExtension();

				IContainer c = physical.getParent();
				if (c instanceof IPhysicalContainer) {
					// Example: member PROG in data set USER.SRC gives USER.SRC(PROG).
					return ((IPhysicalContainer)c).getName()+"("+memberName+")";
				}
			}

			// Reached for any other resource type or a member whose parent is not a physical
			// container; the method then returns null.
			LogUtil.log(IStatus.ERROR, "ForegroundInvoker::Computing program name failed, unexpected resource: "+resource+".", "com.ibm.ftt.ui.actions");
		
		}
		
		return null;
	}

	/**
	 * Use file synch code to bring down generated sourced
	 * @param progress progress monitor for the download
	 */
	public IFile downloadOutput(IProgressMonitor progress) {
	
		// Null until foregroundInvoke has computed options, or when no output location property is
		// set.
		if (output == null) {
			return null; // don't even try
		}
		
		// search for the output resource
		IPhysicalResource res = getResource(output);
		
		if (res != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ForegroundInvoker: downloading "+res.getFullPath());
			
			if (res instanceof ZOSResourceImpl) {
				try {
					// Only ZOSResourceImpl results are downloaded, into a local IFile; any other
					// resource type falls through and returns null.
					return ((ZOSResourceImpl)res).getMvsResource().getFile(progress, res);
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "Downloading "+res.getName()+" failed.", "com.ibm.ftt.ui.actions", e);
					displayError(UIActionsResources.RemotePreprocessor_downloadError, e);
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "Downloading "+res.getName()+" was interrupted.", "com.ibm.ftt.ui.actions", e);
					displayError(UIActionsResources.RemotePreprocessor_downloadError, e);
				}
			}
		}
		return null;
	}
	
	/**
	 * @return the name of the allocated data set, or null on failure
	 */
	private String allocateSeqDataSet() {
		String hlq = getHLQ(resource);
		// Starts empty, so with no system image no command runs and the empty text passes both
		// checks below, which returns an empty name rather than null.
		String result = "";
		// use the hlq to allocate a sequential data set
		
		if (systemImage != null && systemImage instanceof ZOSSystemImage) {
			ZOSSystemImage zosImage = (ZOSSystemImage)systemImage;
			// This local variable hides the cmdSubSystem field, which stays null.
			TSOCmdSubSystem cmdSubSystem = (TSOCmdSubSystem)PBResourceMvsUtils.getCmdSubSystem(zosImage);
			try {
				// The text this TSO command returns is taken as the new data set's name, with the
				// qualifier passed as its argument.
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+hlq, null);
				
			} catch (TSOCommandException e) {
				LogUtil.log(IStatus.ERROR, "Allocating input sequential data set "+hlq+" failed", "com.ibm.ftt.ui.actions", e);
				displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {hlq}), e);
				return null;
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "Allocating input sequential data set "+hlq+" failed ", "com.ibm.ftt.ui.actions", e);
				displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {hlq}), e);
				return null;
			}
		}
		
		if (result == null) {
			LogUtil.log(IStatus.ERROR, "Allocating input sequential data set failed "+hlq+" , result was null.", "com.ibm.ftt.ui.actions");
			displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {hlq}));
			return null;
		}
		
		// an "=" in the result indicates an error message instead of a data set name
		int index = result.indexOf("=");
		if (index > -1) {
			LogUtil.log(IStatus.ERROR, "Allocating input sequential data set failed "+hlq+" result: "+result, "com.ibm.ftt.ui.actions");
			displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {hlq}));
			return null;
		}
		
		// Surrounding whitespace is removed from the returned name; for example, " A.B\n" becomes
		// A.B.
		return result.trim();
	}

	/**
	 * @param dataset name of the sequential data set
	 * @param contents text to write to the data set
	 */
	private ZOSSequentialDataSet writeToSeqDataSet(String dataset, String contents) {

		// create or open the cache project
		IProject cacheProject = CacheManager.getProject();
		try {
			// The cache project must exist and be open before a local copy of the data set is
			// requested below.
			if (!cacheProject.exists()) {
				cacheProject.create(null);
				cacheProject.open(null);
			} else if (!cacheProject.isOpen()) {
				cacheProject.open(null);
			}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Eclipse project for cache failed when creating or opening.", "com.ibm.ftt.ui.actions", e);
			displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {dataset}), e);
			return null;
		}


		
		ZOSSequentialDataSet xmlSeqDS = null;
		
		if (systemImage != null && systemImage instanceof ZOSSystemImage) {
			ZOSSystemImage zosImage = (ZOSSystemImage)systemImage;
			ZOSCatalog root = null;
			root = (ZOSCatalog) zosImage.getRoot();
			// The allocated name is looked up from the catalog root; an unknown name leaves
			// xmlSeqDS null and the method returns null without a dialog.
			xmlSeqDS = (ZOSSequentialDataSet)root.findMember(dataset);
		
			// write the contents through the local copy of the data set
			if (xmlSeqDS != null) {
				MVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
				
				IFile file = null;
				try {
					// Fetches the local cached copy, whose file location is then written directly.
					file = mvsResource.getFile(null);
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "Initial downloading to write "+mvsResource.getName()+" failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {dataset}), e);
					return null;
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "Initial downloading to write "+mvsResource.getName()+" failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {dataset}), e);
					return null;
				}

				// Plain file-system path, so java.io writers can replace the cached copy's
				// contents.
				String parmFile = file.getLocation().toString();
				BufferedWriter bufferedWriter = null;
				try {
					
					//Construct the BufferedWriter object
					bufferedWriter = new BufferedWriter(new FileWriter(parmFile));
		
					//Start writing to the output stream
					bufferedWriter.write(contents);
					// Ends the single option line with a line separator.
					bufferedWriter.newLine();
		
					//Close the BufferedWriter
					bufferedWriter.close();
					
					// The file is reopened for reading after the writer is closed, so the full
					// text is what create uploads.
					FileInputStream inputStream = new FileInputStream(parmFile);
					
					// Writes the local contents to the remote data set with the force flag set.
					xmlSeqDS.create(inputStream, true, null);
					
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, "Writing to "+xmlSeqDS.getNameWithoutExtension()+" failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {dataset}), e);
					return null;
				} catch (OperationFailedException e) {
					LogUtil.log(IStatus.ERROR, "Writing to "+xmlSeqDS.getNameWithoutExtension()+" failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(UIActionsResources.RemotePreprocessor_inputerror, new Object[] {dataset}), e);
					return null;
				}
				
			}
		}

		// Null when there is no system image or the data set was not found.
		return xmlSeqDS;
		
	}
	
	/**
	 * was the remote preprocessor canceled by the user?
	 */
	public boolean wasCanceled() {
		return wasCanceled;
	}

	/**
	 * @param name data set name, optionally with a member in parentheses
	 */
	private IPhysicalResource getResource(String name) {
		
		// understand the parts of this identifier 
		String dataSetName = name;
		// This local variable hides the memberName field.
		String memberName = null;
		
		// parse the name to separate the resource and member names
		int leftParenIndx = name.indexOf("(");
		if (leftParenIndx > -1) {
			dataSetName = name.substring(0, leftParenIndx);
			// Example: A.B(M) splits into data set A.B and member M; a name with "(" but no ")"
			// makes substring throw StringIndexOutOfBoundsException.
			memberName = name.substring(leftParenIndx+1, name.indexOf(")"));
		} 
		
		// build a resource ID
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE
			.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetName);
		identifier.setMemberName(memberName);
		
		// The lookup is scoped to this system by name, so systemImage must already be set.
		identifier.setSystem(systemImage.getName());		
		
		// find the resource in the catalog
		return ZOSPhysicalResourceFinder.eINSTANCE
			.findPhysicalResource(identifier);
		
	}

	/**
	 * Existence means only that the catalog finder returned a resource for the name.
	 */
	private boolean resourceExists(String name) {
		if (getResource(name) != null) {
			return true;
		}
		
		return false;
	}

	/**
	 * Delete the expected output if it exists
	 */
	private void deleteOutputIfExists()
	{
		
		// Nothing to delete when no output location is configured.
		if (output == null) {
			return;
		}
		
		IPhysicalResource res = getResource(output);
		
		// get the member instead of the PDS
		if (res instanceof ZOSPartitionedDataSet) {
			
			// When the output names the partitioned data set itself, the member named by
			// memberName inside it is the target; for example, USER.OUT with PROG gives
			// USER.OUT(PROG).
			String out = ((ZOSPartitionedDataSet)res).getName()+"("+memberName+")";
			res = getResource(out);
		}
		
		// now it must be a member
		Assert.isTrue(!(res instanceof ZOSPartitionedDataSet));
		
		// A missing output gives null and is skipped; a failed delete is only logged, so the
		// invocation carries on.
		if(res instanceof ZOSResourceImpl){
			try {
				((ZOSResourceImpl)res).delete(true, null);
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "Deleting "+res.getName()+" failed.", "com.ibm.ftt.ui.actions", e);
			}
		}
	}
	
}
