package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Command "submit [autosave] [system]": submits the edited file as a job, to the system of the member
 * it was opened from or to the named system (required for a local file); "autosave" saves it first.
 * The message line gives the job id or why the job was not submitted.
 */
public class SubmitCommand implements LpexCommand {

	public boolean doCommand(LpexView lpexView, String parameters) {
		LpexStringTokenizer st = new LpexStringTokenizer(parameters);
		// At most two tokens: the save keyword and one system name, in either order.
		if (st.countTokens() > 2)
			return message(lpexView, MvsLpexResources.Err_ArgWrongNumber);
		boolean save = false;
		String systemName = null;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// "save" works like "autosave". Any other token is taken as the system name, and a
			// later one replaces an earlier one.
			if (token.equalsIgnoreCase("autosave") || token.equalsIgnoreCase("save")) //$NON-NLS-1$ //$NON-NLS-2$
				save = true;
			else
				systemName = LpexStringTokenizer.removeQuotes(token);
		}
		// Only a document that maps to a workspace file can be submitted.
		IResource resource = fileOf(lpexView);
		if (resource == null)
			return message(lpexView, MvsLpexResources.Err_NotIFile);
		// A system named on the command wins over the system of the member the file was opened
		// from.
		if (systemName == null && PBResourceUtils.isRemoteMVS(resource)) {
			IOSImage system = PBResourceUtils.findSystem(PBResourceUtils.getRemotePhysicalResource(resource));
			systemName = system == null ? null : system.getName();
		}
		// A local file, or a remote one whose system is not found, needs a system name.
		if (systemName == null)
			return message(lpexView, MvsLpexResources.Err_Submit_SystemRequiredOnLocal);
		// The save comes before the submit because the job is built from the resource, not from
		// the view's text.
		if (save)
			lpexView.triggerAction(lpexView.actionId("save")); //$NON-NLS-1$
		PBJobSubmit submit = new PBJobSubmit();
		submit.submitLocal(resource, systemName);
		// Only RESULT_OK returns true; every other result leaves a message and returns false.
		switch (submit.resultCode) {
		case PBJobSubmit.RESULT_OK:
			message(lpexView, "JOBID: " + submit.jobId); //$NON-NLS-1$
			return true;
		case PBJobSubmit.RESULT_JMNOTCONNECTED:
			return message(lpexView, MvsLpexResources.Err_Submit_NotConnected + " " + systemName); //$NON-NLS-1$
		case PBJobSubmit.RESULT_JMEXCEPTION:
			return message(lpexView, MvsLpexResources.Err_Submit_JMException + " " + submit.resultMsg); //$NON-NLS-1$
		default:
			return message(lpexView, MvsLpexResources.Err_Submit_SubmitFailed);
		}
	}

	/** The workspace file of the view's document (its "name", the file's location). */
	private static IFile fileOf(LpexView lpexView) {
		String name = lpexView.query("name"); //$NON-NLS-1$
		if (name == null)
			return null;
		// One location can map to several workspace files, for example through linked resources;
		// the first one is used.
		IFile[] files = ResourcesPlugin.getWorkspace().getRoot().findFilesForLocationURI(new File(name).toURI());
		return files.length > 0 ? files[0] : null;
	}

	/**
	 * Always returns false, so a failure can end doCommand with "return message(...)".
	 */
	private static boolean message(LpexView lpexView, String message) {
		lpexView.doDefaultCommand("set messageText " + message); //$NON-NLS-1$
		return false;
	}
}
