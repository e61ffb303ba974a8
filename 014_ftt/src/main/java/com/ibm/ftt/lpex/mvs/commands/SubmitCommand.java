package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Command "submit [autosave] [system]": submits the edited file as a job, to the system of the member
 * it was opened from or to the named system (required for a local file); "autosave" saves it first.
 * The message line gives the job id or why the job was not submitted.
 */
public class SubmitCommand implements LpexCommand {

	public boolean doCommand(LpexView lpexView, String parameters) {
		LpexStringTokenizer st = new LpexStringTokenizer(parameters);
		if (st.countTokens() > 2)
			return message(lpexView, MvsLpexResources.Err_ArgWrongNumber);
		boolean save = false;
		String systemName = null;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.equalsIgnoreCase("autosave") || token.equalsIgnoreCase("save")) //$NON-NLS-1$ //$NON-NLS-2$
				save = true;
			else
				systemName = LpexStringTokenizer.removeQuotes(token);
		}
		SystemzLpex editor = editorOf(lpexView);
		IResource resource = editor == null ? null : editor.getEditorInputResource();
		if (resource == null)
			return message(lpexView, MvsLpexResources.Err_NotIFile);
		if (systemName == null && PBResourceUtils.isRemoteMVS(resource)) {
			IOSImage system = PBResourceUtils.findSystem((IPhysicalResource) PBResourceUtils.getRemotePhysicalResource(resource));
			systemName = system == null ? null : system.getName();
		}
		if (systemName == null)
			return message(lpexView, MvsLpexResources.Err_Submit_SystemRequiredOnLocal);
		if (save)
			editor.doSave(null);
		PBJobSubmit submit = new PBJobSubmit();
		submit.submitLocal(resource, systemName);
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

	/** The System z editor of the active page that shows the view. */
	private static SystemzLpex editorOf(LpexView lpexView) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IEditorPart part = window == null || window.getActivePage() == null ? null : window.getActivePage().getActiveEditor();
		if (part instanceof SystemzLpex && ((SystemzLpex) part).getActiveLpexView() == lpexView)
			return (SystemzLpex) part;
		return null;
	}

	private static boolean message(LpexView lpexView, String message) {
		lpexView.doDefaultCommand("set messageText " + message); //$NON-NLS-1$
		return false;
	}
}
