package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.filesystem.impl.MemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.MemberGenerationUtility;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Member Generations on the menu of a member of a PDSE that keeps member generations (version 2): asks the host
 * for the member's generations and lists them by their absolute numbers (0 is the current member).
 */
public class SystemMVSPDSE2GenerationAction extends SystemBaseAction {

	private ZOSResourceImpl physicalMember;

	public SystemMVSPDSE2GenerationAction(Shell shell) {
		super("Member Generations", "List the generations the host keeps of the member", shell); //$NON-NLS-1$ //$NON-NLS-2$
		setContextMenuGroup("group.open"); //$NON-NLS-1$
	}

	/** The member whose generations are listed. */
	public void setPhysicalMember(ZOSResourceImpl physicalMember) {
		this.physicalMember = physicalMember;
	}

	public void run() {
		// Only members are handled. Anything else, or no member set, does nothing.
		if (physicalMember == null || !(physicalMember.getMvsResource() instanceof MemberImpl))
			return;
		final MemberImpl member = (MemberImpl) physicalMember.getMvsResource();
		// A lambda cannot assign a local, so the result comes out through this list. It stays
		// empty if the query never ran.
		final List<List<MemberGenerationUtility>> result = new ArrayList<List<MemberGenerationUtility>>();
		try {
			// The query is forked and cancelable. The dialogs below are opened only after run
			// returns, on the UI thread.
			new ProgressMonitorDialog(getShell()).run(true, true, monitor -> {
				try {
					result.add(member.queryGenerations(monitor));
				} catch (Exception e) {
					// Any failure is wrapped, so the handler below can show its cause.
					throw new InvocationTargetException(e);
				}
			});
		} catch (InvocationTargetException | InterruptedException e) {
			// On cancellation (InterruptedException) the exception's own message is shown.
			Throwable cause = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e;
			MessageDialog.openError(getShell(), getText(), NLS.bind("The generations of {0} cannot be listed: {1}", physicalMember.getName(), cause.getMessage())); //$NON-NLS-1$
			return;
		}
		List<MemberGenerationUtility> generations = result.isEmpty() ? null : result.get(0);
		// A null list means the host gave no answer. An empty list is shown as "none".
		if (generations == null) {
			MessageDialog.openError(getShell(), getText(), NLS.bind("The host did not list the generations of {0}.", physicalMember.getName())); //$NON-NLS-1$
			return;
		}
		StringBuilder text = new StringBuilder(NLS.bind("Generations of {0}:", physicalMember.getName())); //$NON-NLS-1$
		if (generations.isEmpty())
			text.append("\nnone"); //$NON-NLS-1$
		for (MemberGenerationUtility generation : generations)
			text.append('\n').append(generation.getAbsNumber() == 0 ? "0 (current)" : String.valueOf(generation.getAbsNumber())); //$NON-NLS-1$
		MessageDialog.openInformation(getShell(), getText(), text.toString());
	}
}
