package com.ibm.ftt.jclsubmit.actions;

import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

/**
 * The "submit" menu action of JCL in workspace files: submits the JCL of the selected files to the
 * job monitor of the named system.
 */
public class PBLocalJobSubmitAction extends Action {

	private final Shell shell;
	private final String systemName;
	private final List<IFile> files = new ArrayList<IFile>();

	public PBLocalJobSubmitAction(Shell shell, String label, String systemName) {
		super(label);
		this.shell = shell;
		this.systemName = systemName;
	}

	/** Takes the selected workspace files; the action is enabled when there is one. */
	public void selectionChanged(IStructuredSelection selection) {
		files.clear();
		for (Iterator<?> it = selection.iterator(); it.hasNext();) {
			// Wrapped resources are unwrapped so that their workspace files count.
			Object o = PBProjectUtils.exposeWrappedResource(it.next());
			if (o instanceof IFile)
				files.add((IFile) o);
		}
		setEnabled(!files.isEmpty());
	}

	public void run() {
		IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);
		for (IFile file : files) {
			try {
				String reply = PBResourceMvsUtils.getJMConnection(system).submit(file);
				// Each job's result is shown before the next file is submitted.
				PBJobUtilities.followJobSubmission(jobIdOf(reply), shell, system);
			} catch (JMException je) {
				PBJobUtilities.handleJMException(je, PBLocalJobSubmitAction.class, shell);
				// The first job monitor failure stops the files after it.
				return;
			}
		}
	}

	/** The job id in the job monitor's reply "Job JOB00001 accepted.", or the reply when it is not of that form. */
	private static String jobIdOf(String reply) {
		// For example, "Job JOB00001 accepted." gives "JOB00001"; any other reply is returned
		// trimmed.
		int start = reply.indexOf("Job "); //$NON-NLS-1$
		int end = reply.indexOf(" accepted"); //$NON-NLS-1$
		return (start > -1 && end > start ? reply.substring(start + 4, end) : reply).trim();
	}
}
