package com.ibm.ftt.ui.projects.actions.preprocessor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IContainer;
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
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The host-side steps of the local-to-remote preprocessor (LocalToRemotePreprocessor), as ForegroundInvoker does
 * them for a remote resource: finding data sets and members by name, the options data set (allocated by FEKFERRF
 * under a high level qualifier, then written), the output's removal and download, and the error dialogs.
 */
public class RemotePreprocessorUtil {

	/**
	 * This id is used both for the log and for the statuses in the error dialogs.
	 */
	private static final String PID = "com.ibm.ftt.ui.actions"; //$NON-NLS-1$

	/** Ends the progress and shows the message, later on the UI thread. */
	public static void displayError(IProgressMonitor progress, final String message) {
		if (progress != null)
			progress.done();
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// asyncExec returns at once, so a caller on a worker thread goes on while the dialog opens
		// later on the UI thread.
		display.asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(display.getActiveShell(), ProjectsActionsResources.RemotePreprocessor_problemTitle, message);
			}
		});
	}

	/** Ends the progress and shows the message with the exception and its stack in the details. */
	public static void displayError(IProgressMonitor progress, final String message, final Exception e) {
		// The first detail is the exception's text, then there is one detail per stack frame. An
		// exception with 3 frames gives 4 details.
		String[] details = new String[e.getStackTrace().length + 1];
		details[0] = e.toString();
		for (int i = 1; i < details.length; i++)
			details[i] = e.getStackTrace()[i - 1].toString();
		displayError(progress, message, details);
	}

	private static void displayError(IProgressMonitor progress, final String message, final String[] details) {
		if (progress != null)
			progress.done();
		final Display display = PlatformUI.getWorkbench().getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				// 4 is this status's code. Its severity becomes ERROR from the children added
				// below.
				MultiStatus error = new MultiStatus(PID, 4, message, null);
				for (String detail : details)
					error.add(new Status(IStatus.ERROR, PID, detail));
				ErrorDialog.openError(display.getActiveShell(), ProjectsActionsResources.RemotePreprocessor_problemTitle, null, error);
			}
		});
	}

	/** The script ran but wrote no output: the script, its input and its result in the details. */
	public static void displayErrorLog(String script, String options, String dataset, String result, String output,
			IProgressMonitor progress) {
		// String.valueOf shows a null result as "null" in the details.
		displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_nooutput, output), new String[] {
				"script: " + script, "script input data:", options, "input data set: " + dataset, "script result:", String.valueOf(result) }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @return the program the script is given: the name of a sequential data set (without its extension), or
	 *         PDS(MEMBER); null for any other resource
	 */
	public static String getProgram(Object resource) {
		if (resource instanceof IZOSSequentialDataSet) {
			IZOSSequentialDataSet seq = (IZOSSequentialDataSet) resource;
			// When there is no name without an extension, the full name is used.
			return seq.getNameWithoutExtension() != null ? seq.getNameWithoutExtension() : seq.getName();
		}
		if (resource instanceof IZOSDataSetMember) {
			IContainer c = ((IZOSDataSetMember) resource).getParent();
			// Member PROG of USER.COBOL gives USER.COBOL(PROG). A member whose parent is not a
			// physical container falls through to the error.
			if (c instanceof IPhysicalContainer)
				return ((IPhysicalContainer) c).getName() + "(" + ((IZOSDataSetMember) resource).getNameWithoutExtension() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		LogUtil.log(IStatus.ERROR, "RemotePreprocessorUtil::Computing program name failed, unexpected resource: " + resource + ".", PID); //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	/** @return the member of PDS(MEMBER), or null for a data set name or null */
	public static String extractMemberName(String program) {
		if (program == null)
			return null;
		int left = program.indexOf("("); //$NON-NLS-1$
		int right = program.indexOf(")"); //$NON-NLS-1$
		// Both parentheses are needed, in that order. "A.B(M)" gives "M", "A.B()" gives "", and
		// "A.B" or "A.B)(" give null.
		return left > -1 && right > left ? program.substring(left + 1, right) : null;
	}

	/** The data set or member DSN(MEMBER) of the system, or null when there is none. */
	static IPhysicalResource getResource(String name, IZOSSystemImage systemImage) {
		String dataSetName = name;
		String memberName = null;
		// "A.B(M)" is looked up as member M of data set A.B. A name with no "(" is looked up as a
		// data set.
		int leftParenIndx = name.indexOf("("); //$NON-NLS-1$
		if (leftParenIndx > -1) {
			dataSetName = name.substring(0, leftParenIndx);
			memberName = name.substring(leftParenIndx + 1, name.indexOf(")")); //$NON-NLS-1$
		}
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetName);
		identifier.setMemberName(memberName);
		identifier.setSystem(systemImage.getName());
		ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		return finder.findPhysicalResource(identifier);
	}

	public static boolean resourceExists(String name, IZOSSystemImage systemImage) {
		return getResource(name, systemImage) != null;
	}

	/** Deletes the output of an earlier run: the member of the program in a partitioned output, or the data set. */
	public static void deleteOutputIfExists(String output, IZOSSystemImage systemImage, String memberName) {
		if (output == null)
			return;
		IPhysicalResource res = getResource(output, systemImage);
		// A partitioned output is never deleted itself. Instead the member with the program's name
		// is looked up, and only that member is deleted.
		if (res instanceof ZOSPartitionedDataSetImpl)
			res = getResource(((ZOSPartitionedDataSetImpl) res).getName() + "(" + memberName + ")", systemImage); //$NON-NLS-1$ //$NON-NLS-2$
		// Any other result is left alone, including no resource at all or a data set still
		// partitioned. A failed delete is only logged, and the run goes on.
		if (res instanceof ZOSResourceImpl && !(res instanceof ZOSPartitionedDataSetImpl)) {
			try {
				((ZOSResourceImpl) res).delete(true, null);
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "Deleting " + res.getName() + " failed.", PID, e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/** @return the name of a new sequential data set under the high level qualifier (FEKFERRF), or null */
	public static String allocateSeqDataSet(String hlq, IZOSSystemImage systemImage, IProgressMonitor progress) {
		// With no system image this stays empty, so the method returns the empty string rather
		// than null.
		String result = ""; //$NON-NLS-1$
		if (systemImage != null) {
			TSOCmdSubSystem cmdSubSystem = (TSOCmdSubSystem) PBResourceMvsUtils.getCmdSubSystem(systemImage);
			try {
				result = cmdSubSystem.executeTSOCommand("FEKFERRF " + hlq, null); //$NON-NLS-1$
			} catch (TSOCommandException | OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "Allocating input sequential data set " + hlq + " failed", PID, e); //$NON-NLS-1$ //$NON-NLS-2$
				displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, hlq), e);
				return null;
			}
		}
		// a reply with "=" is an error message, not a data set name
		if (result == null || result.indexOf("=") > -1) { //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, "Allocating input sequential data set failed " + hlq + " result: " + result, PID); //$NON-NLS-1$ //$NON-NLS-2$
			displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, hlq));
			return null;
		}
		// Trimmed so that blanks around the name in the reply are not part of the name.
		return result.trim();
	}

	/** Writes the contents into the sequential data set through its local copy; null when it fails. */
	public static IZOSSequentialDataSet writeToSeqDataSet(String dataset, String contents, IZOSSystemImage systemImage,
			IProgressMonitor progress) {
		// If the project cannot be made ready, the method stops here with a dialog, before any
		// host work.
		IProject cacheProject = CacheManager.getProject();
		try {
			if (!cacheProject.exists()) {
				cacheProject.create(null);
				cacheProject.open(null);
			} else if (!cacheProject.isOpen()) {
				cacheProject.open(null);
			}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Eclipse project for cache failed when creating or opening.", PID, e); //$NON-NLS-1$
			displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, dataset), e);
			return null;
		}
		if (systemImage == null)
			return null;
		// If the data set is not found in the system's catalog, or there is no system image, the
		// method returns null with no dialog. Only failures to write show one.
		IZOSSequentialDataSet seqDS = (IZOSSequentialDataSet) ((IZOSCatalog) systemImage.getRoot()).findMember(dataset);
		if (seqDS == null)
			return null;
		IMVSResource mvsResource = ((ZOSSequentialDataSetImpl) seqDS).getMvsResource();
		try {
			String parmFile = mvsResource.getFile(null).getLocation().toString();
			// Writing the local file comes first. The writer is closed before the file is read
			// back, so every character, with a closing line end, is in it when it is sent.
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(parmFile))) {
				writer.write(contents);
				writer.newLine();
			}
			try (FileInputStream in = new FileInputStream(parmFile)) {
				seqDS.create(in, true, null);
			}
		} catch (RemoteFileException | InterruptedException | IOException | OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "Writing to " + dataset + " failed.", PID, e); //$NON-NLS-1$ //$NON-NLS-2$
			displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_inputerror, dataset), e);
			return null;
		}
		return seqDS;
	}

	/** Downloads the output to its local copy; null when there is no output or it cannot be had. */
	public static IFile downloadOutput(String output, IProgressMonitor progress, IZOSSystemImage systemImage, Object requester) {
		if (output == null)
			return null;
		IPhysicalResource res = getResource(output, systemImage);
		// Anything but a ZOSResourceImpl, including no resource at all, gives null without a
		// dialog.
		if (res instanceof ZOSResourceImpl) {
			Trace.trace(requester, "com.ibm.ftt.resources.core", Trace.FINE, "RemotePreprocessorUtil: downloading " + res.getFullPath()); //$NON-NLS-1$ //$NON-NLS-2$
			try {
				return ((ZOSResourceImpl) res).getMvsResource().getFile(progress, res);
			} catch (RemoteFileException | InterruptedException e) {
				LogUtil.log(IStatus.ERROR, "Downloading " + res.getName() + " failed.", PID, e); //$NON-NLS-1$ //$NON-NLS-2$
				// displayError ends the progress, and the method then returns null.
				displayError(progress, ProjectsActionsResources.RemotePreprocessor_downloadError, e);
			}
		}
		return null;
	}
}
