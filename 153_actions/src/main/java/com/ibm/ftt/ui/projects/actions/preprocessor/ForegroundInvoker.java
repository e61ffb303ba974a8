/*
 * Runs a COBOL or PL/I preprocessor script on a z/OS system through the TSO foreground and reports
 * where its output went. foregroundInvoke reads language-specific properties for the resource and
 * builds a tagged option string. It asks the host to allocate a sequential data set and writes the
 * options into it through a local copy. It then runs the script with EX and that data set as
 * argument, polling a background job until it ends or the monitor is canceled. The fields carry
 * state between steps: computeOptions sets output, and getProgram sets memberName, which
 * getOutput, deleteOutputIfExists and downloadOutput then read; setIsPLI must be called beforehand
 * because it picks every property key. Failures are logged, shown in dialogs posted to the UI
 * thread, and turned into a null return.
 */
package com.ibm.ftt.ui.projects.actions.preprocessor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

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
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ForegroundInvoker {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2011. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String TRACE_ID = "com.ibm.ftt.remotepreprocessor";
	protected TSOCmdSubSystem cmdSubSystem = null;
	protected IZOSSystemImage systemImage = null;
	// Chooses between the PLI.* and COBOL.* property keys in every getter below, so it must be set
	// before foregroundInvoke.
	protected boolean isPLI;
	// Set by computeOptions from the output location property, with an empty member already filled
	// in; null when that property is unset, which skips the output checks and makes downloadOutput
	// return null.
	protected String output;
	// Set by getProgram when the resource is a data set member; getOutput falls back to "OUTPUT"
	// and stores it here when no member was found.
	protected String memberName;
	protected Object resource;
	// Set only when the monitor is canceled while the TSO job is still running.
	protected boolean wasCanceled;
	// Kept so the displayError methods can end the monitor before showing a dialog.
	protected IProgressMonitor progress;

	// Returns the text printed by the TSO command, or null after any failure. The steps run in
	// order: script check, options, removal of the old output, input allocation, writing,
	// execution, output check and cleanup.
	public String foregroundInvoke(Object resource, IProgressMonitor progress) {
		this.resource = resource;
		this.progress = progress;
		systemImage = getSystemImage(resource);
		String script = getREXX(resource);
		// Stops before anything is allocated on the host when the script property is unset or
		// names no existing data set or member.
		if (script == null || !resourceExists(script)) {
			LogUtil.log(IStatus.ERROR, "Remote preprocessor script not found " + script, "com.ibm.ftt.ui.actions");
			displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_notfound, script));
			return null;
		}
		String options = computeOptions(resource);
		Trace.trace(this, TRACE_ID, Trace.FINEST, "ForegroundInvoker#foregroundInvoke Options to write to sequential data set: " + options);
		options = ForegroundUtil.removeNewlines(options);
		// Runs after computeOptions has set output and memberName; removing the previous output
		// means the existence check after the script only passes if this run created it.
		deleteOutputIfExists();
		String dataset = allocateSeqDataSet();
		// allocateSeqDataSet has already logged the failure and shown a dialog.
		if (dataset == null) {
			return null;
		}
		Trace.trace(this, TRACE_ID, Trace.FINEST, "ForegroundInvoker#foregroundInvoke Sequential data set: " + dataset);
		IZOSSequentialDataSet seqDataset = writeToSeqDataSet(dataset, options);
		// Null here means writing failed, or the allocated name was not found under the catalog
		// root; the second case shows no dialog.
		if (seqDataset == null) {
			return null;
		}
		// With script A.REXX(PRE) and data set U.TMP the command becomes EX 'A.REXX(PRE)' 'U.TMP'.
		String command = "EX '" + script + "' ";
		command += "'" + dataset + "'";
		Trace.trace(this, TRACE_ID, Trace.FINEST, "ForegroundInvoker#foregroundInvoke Command to execute: " + command);
		TSOCommandJob job = new TSOCommandJob(command, systemImage, progress);
		job.schedule();
		// Spins without sleeping until the job state returns to NONE, which happens when it has
		// finished; a cancel request stops the wait early.
		while (job.getState() != Job.NONE) {
			if (progress != null && progress.isCanceled()) {
				job.cancel();
				wasCanceled = true;
				break;
			}
		}
		String result = job.getTSOCommandResult();
		Trace.trace(this, TRACE_ID, Trace.FINEST, "ForegroundInvoker#foregroundInvoke Result of TSO command processor: " + result);
		// A TSO exception is reported ahead of the output check, so a failed command never reaches
		// it.
		if (job.getTSOCommandException() != null) {
			displayError(ProjectsActionsResources.RemotePreprocessor_error, job.getTSOCommandException());
			return null;
		}
		// The script's printed result goes into both the log and the dialog, since it is the only
		// clue to why the output is missing.
		if (output != null && !resourceExists(output)) {
			StringBuffer logDetails = new StringBuffer();
			logDetails.append("script: " + script + "\r\n");
			logDetails.append("script input data: \r\n");
			logDetails.append(options + "\r\n");
			logDetails.append("input data set: " + dataset + "\r\n");
			logDetails.append("script result:\r\n");
			logDetails.append(result);
			LogUtil.log(IStatus.ERROR, "Preprocessor output " + output + " not found. Details:\r\n" + logDetails, "com.ibm.ftt.ui.actions");
			displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_nooutput, output), new String[] { "script: " + script, "script input data:", options, "input data set: " + dataset, "script result:", result });
			return null;
		}
		// The input data set is deleted only once the output check has passed; a failed delete is
		// logged but the result is still returned.
		if (seqDataset != null) {
			try {
				seqDataset.delete(true, null);
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "Deleting allocated sequential data set " + seqDataset.getName() + " failed.", "com.ibm.ftt.ui.actions", e);
			}
		}
		return result;
	}

	// Ends the monitor, then posts the dialog with asyncExec so this can be called off the UI
	// thread; the caller goes on without waiting for the dialog.
	private void displayError(final String message) {
		if (progress != null)
			progress.done();
		IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(display.getActiveShell(), ProjectsActionsResources.RemotePreprocessor_problemTitle, message);
			}
		});
	}

	// Builds a MultiStatus whose children are the exception's toString and then one entry per
	// stack frame, so the ErrorDialog's details list the full trace.
	private void displayError(final String message, final Exception e) {
		if (progress != null)
			progress.done();
		IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				final String pid = "com.ibm.ftt.ui.actions";
				MultiStatus error = new MultiStatus(pid, 4, message, null);
				error.add(new Status(IStatus.ERROR, pid, e.toString()));
				StackTraceElement[] elements = e.getStackTrace();
				for (StackTraceElement ste : elements) {
					error.add(new Status(IStatus.ERROR, pid, ste.toString()));
				}
				ErrorDialog.openError(display.getActiveShell(), ProjectsActionsResources.RemotePreprocessor_problemTitle, null, error);
			}
		});
	}

	// Each detail string becomes one child status, shown as one line in the ErrorDialog's details.
	private void displayError(final String message, final String[] details) {
		if (progress != null)
			progress.done();
		IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				final String pid = "com.ibm.ftt.ui.actions";
				MultiStatus error = new MultiStatus(pid, 4, message, null);

				for (String detail : details) {
					error.add(new Status(IStatus.ERROR, pid, detail));
				}
				ErrorDialog.openError(display.getActiveShell(), ProjectsActionsResources.RemotePreprocessor_problemTitle, null, error);
			}
		});
	}

	// Physical resources give their system directly; other abstract resources are adapted to
	// IOSImage. The result is cast to IZOSSystemImage, and any other kind of resource gives null.
	private IZOSSystemImage getSystemImage(Object resource) {
		if (resource instanceof IPhysicalResource) {
			return (IZOSSystemImage) ((IPhysicalResource) resource).getSystem();
		} else if (resource instanceof IAbstractResource) {
			return (IZOSSystemImage) Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
		}
		return null;
	}

	public void setIsPLI(boolean value) {
		isPLI = value;
	}

	/**
	 * Builds the tagged option string for the preprocessor script from the
	 * PROGRAM, SYSLIB, COMPILEOPTIONS, OUTPUT and PARAMETERS values.
	 */
	private String computeOptions(Object resource) {
		// PROGRAM is always written; the other tags only when their property is set. Program
		// X.SRC(P), options O and output Y.OUT(P) give
		// <PROGRAM>X.SRC(P)</PROGRAM><COMPILEOPTIONS>O</COMPILEOPTIONS><OUTPUT>Y.OUT(P)</OUTPUT>.
		// getProgram must run before getOutput because it sets memberName.
		String options = "";
		String program = getProgram(resource);
		options += "<PROGRAM>" + program + "</PROGRAM>";
		String syslib = getSyslib(resource);
		if (syslib != null)
			options += "<SYSLIB>" + syslib + "</SYSLIB>";
		String compileOptions = getCompileOptions(resource);
		if (compileOptions != null) {
			options += "<COMPILEOPTIONS>" + compileOptions + "</COMPILEOPTIONS>";
		}
		// Also stored in the field, for the checks in foregroundInvoke and for downloadOutput.
		output = getOutput(resource);
		if (output != null) {
			options += "<OUTPUT>" + output + "</OUTPUT>";
		}
		String parameters = getParameters(resource);
		if (parameters != null) {
			options += "<PARAMETERS>" + parameters + "</PARAMETERS>";
		}
		return options;
	}

	// Name of the REXX script run with EX.
	private String getREXX(Object resource) {
		if (isPLI)
			return ForegroundUtil.getProperty(resource, "PLI.SCRIPT.INVOKING.PREPROCESSOR");
		else
			return ForegroundUtil.getProperty(resource, "COBOL.SCRIPT.INVOKING.PREPROCESSOR");
	}

	private String getSyslib(Object resource) {
		if (isPLI)
			return ForegroundUtil.getProperty(resource, "PLI.COMPILE.INCLIBRARIES");
		else
			return ForegroundUtil.getProperty(resource, "COBOL.COMPILE.COPYLIBRARIES");
	}

	private String getCompileOptions(Object resource) {
		if (isPLI)
			return ForegroundUtil.getProperty(resource, "PLI.COMPILE.OPTIONS");
		else
			return ForegroundUtil.getProperty(resource, "COBOL.COMPILE.OPTIONS");
	}

	// A location ending in "()" gets the program's member name filled in. Y.OUT() with member PROG
	// loses its last character to give Y.OUT(, then becomes Y.OUT(PROG); with no member it becomes
	// Y.OUT(OUTPUT).
	private String getOutput(Object resource) {
		String value;
		if (isPLI)
			value = ForegroundUtil.getProperty(resource, "PLI.REMOTE.PREPROCESSOR.OUTPUT.LOCATION");
		else
			value = ForegroundUtil.getProperty(resource, "COBOL.REMOTE.PREPROCESSOR.OUTPUT.LOCATION");
		if (value != null && value.endsWith("()")) {
			if (memberName == null) {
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

	// Read with the two-argument form of getProperty, unlike the other values.
	private String getParameters(Object resource) {
		if (isPLI)
			return ForegroundUtil.getProperty(resource, "PLI_SETTINGS", "PREPROCESSOR_PARAMETERS");
		else
			return ForegroundUtil.getProperty(resource, "COBOL_SETTINGS", "PREPROCESSOR_PARAMETERS");
	}

	// High-level qualifier passed to the host command that allocates the input data set.
	private String getHLQ(Object resource) {
		if (isPLI)
			return ForegroundUtil.getProperty(resource, "PLI.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA");
		else
			return ForegroundUtil.getProperty(resource, "COBOL.HIGH.LEVEL.QUALIFIER.FOR.PREPROCESSOR.DATA");
	}

	// A sequential data set gives its name without extension, or else its full name; an adapted
	// one falls back to the abstract resource's name. A member gives its parent's name with the
	// member in parentheses, e.g. PROG in X.SRC gives X.SRC(PROG), and sets memberName. Anything
	// else is logged and gives null.
	private String getProgram(Object resource) {
		if (resource instanceof IZOSSequentialDataSet) {
			return ((IZOSSequentialDataSet) resource).getNameWithoutExtension() != null ? ((IZOSSequentialDataSet) resource).getNameWithoutExtension() : ((IZOSSequentialDataSet) resource).getName();
		} else if (resource instanceof IAbstractResource) {
			Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
			if (zObj != null && zObj instanceof IZOSSequentialDataSet) {
				String name = ((IZOSSequentialDataSet) zObj).getNameWithoutExtension();
				return (name != null) ? name : ((IAbstractResource) resource).getName();
			}
		}
		// Reached for members, and for sequential cases that did not return above.
		IPhysicalResource physical = null;
		if (resource instanceof IZOSDataSetMember) {
			physical = (IZOSDataSetMember) resource;
		} else if (resource instanceof IAbstractResource) {
			physical = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		}
		if (physical instanceof IZOSDataSetMember) {
			memberName = ((IZOSDataSetMember) physical).getNameWithoutExtension();
			IContainer c = physical.getParent();
			if (c instanceof IPhysicalContainer) {
				return ((IPhysicalContainer) c).getName() + "(" + memberName + ")";
			}
		}
		LogUtil.log(IStatus.ERROR, "ForegroundInvoker::Computing program name failed, unexpected resource: " + resource + ".", "com.ibm.ftt.ui.actions");
		return null;
	}

	// Uses output from the last foregroundInvoke and returns a local workspace copy of it fetched
	// with getFile; null when no output was set.
	public IFile downloadOutput(IProgressMonitor progress) {
		if (output == null) {
			return null;
		}
		// Only a ZOSResourceImpl can be downloaded; any other resource, or one that is not found,
		// gives null with no error shown.
		IPhysicalResource res = getResource(output);
		if (res != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ForegroundInvoker: downloading " + res.getFullPath());
			if (res instanceof ZOSResourceImpl) {
				try {
					return ((ZOSResourceImpl) res).getMvsResource().getFile(progress, res);
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "Downloading " + res.getName() + " failed.", "com.ibm.ftt.ui.actions", e);
					displayError(ProjectsActionsResources.RemotePreprocessor_downloadError, e);
					return null;
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "Downloading " + res.getName() + " was interrupted.", "com.ibm.ftt.ui.actions", e);
					displayError(ProjectsActionsResources.RemotePreprocessor_downloadError, e);
					return null;
				}
			}
		}
		return null;
	}

	/*
	 * Allocates the sequential data set that passes the options to the preprocessor script.
	 */
	private String allocateSeqDataSet() {
		// Runs FEKFERRF with the qualifier; the trimmed reply is taken as the new data set name.
		// With no system image the command is not run and an empty name is returned.
		String hlq = getHLQ(resource);
		String result = "";
		if (systemImage != null && systemImage instanceof IZOSSystemImage) {
			IZOSSystemImage zosImage = systemImage;
			TSOCmdSubSystem cmdSubSystem = (TSOCmdSubSystem) PBResourceMvsUtils.getCmdSubSystem(zosImage);
			try {
				result = cmdSubSystem.executeTSOCommand("FEKFERRF " + hlq, null);
			} catch (TSOCommandException e) {
				LogUtil.log(IStatus.ERROR, "Allocating input sequential data set " + hlq + " failed", "com.ibm.ftt.ui.actions", e);
				displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, hlq), e);
				return null;
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "Allocating input sequential data set " + hlq + " failed " , "com.ibm.ftt.ui.actions", e);
				displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, hlq), e);
				return null;
			}
		}
		if (result == null) {
			LogUtil.log(IStatus.ERROR, "Allocating input sequential data set failed " + hlq + " , result was null.", "com.ibm.ftt.ui.actions");
			displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, hlq));
			return null;
		}
		// Any "=" in the reply is taken as an error message rather than a data set name.
		int index = result.indexOf("=");
		if (index > -1) {
			LogUtil.log(IStatus.ERROR, "Allocating input sequential data set failed " + hlq + " result: " + result, "com.ibm.ftt.ui.actions");
			displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, hlq));
			return null;
		}
		return result.trim();
	}

	private IZOSSequentialDataSet writeToSeqDataSet(String dataset, String contents) {
		// The cache project is created or opened first; a failure there stops the write with a
		// dialog.
		IProject cacheProject = CacheManager.getProject();
		try {
			if (!cacheProject.exists()) {
				cacheProject.create(null);
				cacheProject.open(null);
			} else if (!cacheProject.isOpen()) {
				cacheProject.open(null);
			}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Eclipse project for cache failed when creating or opening.", "com.ibm.ftt.ui.actions", e);
			displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, dataset), e);
			return null;
		}
		IZOSSequentialDataSet xmlSeqDS = null;

		if (systemImage != null && systemImage instanceof IZOSSystemImage) {
			IZOSSystemImage zosImage = systemImage;
			IZOSCatalog root = null;
			root = (IZOSCatalog) zosImage.getRoot();

			// Looks the allocated name up under the catalog root; if it is not found, null is
			// returned with no dialog.
			xmlSeqDS = (IZOSSequentialDataSet) root.findMember(dataset);

			if (xmlSeqDS != null) {
				IMVSResource mvsResource = ((ZOSSequentialDataSetImpl) xmlSeqDS).getMvsResource();
				IFile file = null;
				try {
					// The data set is fetched to get a local file, which is then overwritten with
					// the options plus a newline and sent back with create(..., true, ...).
					file = mvsResource.getFile(null);
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "Initial downloading to write " + mvsResource.getName() + " failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, dataset), e);
					return null;
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "Initial downloading to write " + mvsResource.getName() + " failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, dataset), e);
					return null;
				}
				String parmFile = file.getLocation().toString();
				BufferedWriter bufferedWriter = null;
				try {
					bufferedWriter = new BufferedWriter(new FileWriter(parmFile));
					bufferedWriter.write(contents);
					bufferedWriter.newLine();
					bufferedWriter.close();
					FileInputStream inputStream = new FileInputStream(parmFile);
					xmlSeqDS.create(inputStream, true, null);
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, "Writing to " + xmlSeqDS.getNameWithoutExtension() + " failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, dataset), e);
					return null;
				} catch (OperationFailedException e) {
					LogUtil.log(IStatus.ERROR, "Writing to " + xmlSeqDS.getNameWithoutExtension() + " failed.", "com.ibm.ftt.ui.actions", e);
					displayError(NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, dataset), e);
					return null;
				}
			}
		}
		return xmlSeqDS;
	}

	public boolean wasCanceled() {
		return wasCanceled;
	}

	/**
	 * Finds the physical resource for a data set or data set member name.
	 * @param name The data set name, optionally followed by a member name in parentheses.
	 * @return The resource found, or null if there is none.
	 */
	private IPhysicalResource getResource(String name) {
		// X.OUT(M) splits into data set X.OUT and member M; a name without "(" gives a null
		// member. A "(" with no later ")" makes substring throw, and systemImage must already be
		// set.
		String dataSetName = name;
		String memberName = null;
		int leftParenIndx = name.indexOf("(");
		if (leftParenIndx > -1) {
			dataSetName = name.substring(0, leftParenIndx);
			memberName = name.substring(leftParenIndx + 1, name.indexOf(")"));
		}
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetName);
		identifier.setMemberName(memberName);
		identifier.setSystem(systemImage.getName());
		ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		return finder.findPhysicalResource(identifier);
	}

	/**
	 * Return true if input string points to an existing resource. It could be a data set or a data set member.
	 * @param name The name of the resource to check if it exists.
	 * @return True if the resource exists. False if it does not.
	 */
	private boolean resourceExists(String name) {
		// Exists means the zos finder returned a resource for the name.
		if (getResource(name) != null) {
			return true;
		}
		return false;
	}

	// Does nothing when no output is set or it is not found; a failed delete is only logged, so
	// the script still runs.
	private void deleteOutputIfExists() {
		if (output == null) {
			return;
		}
		IPhysicalResource res = getResource(output);
		// If the output is a PDS and it was specified without the member name
		// we need to add a member name.
		if (res instanceof ZOSPartitionedDataSetImpl) {
			// A partitioned data set named without a member becomes, for example, Y.OUT(PROG)
			// using memberName.
			String out = ((ZOSPartitionedDataSetImpl) res).getName() + "(" + memberName + ")";
			res = getResource(out);
		}
		// Assert.isTrue throws if the name still resolves to the whole partitioned data set, so it
		// is never deleted here.
		Assert.isTrue(!(res instanceof ZOSPartitionedDataSetImpl));
		if (res instanceof ZOSResourceImpl) {
			try {
				((ZOSResourceImpl) res).delete(true, null);
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "Deleting " + res.getName() + " failed.", "com.ibm.ftt.ui.actions", e);
			}
		}
	}
}
