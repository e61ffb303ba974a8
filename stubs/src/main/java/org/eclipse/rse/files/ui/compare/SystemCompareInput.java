// Stand-in for RSE's compare editor input (org.eclipse.rse.files.ui.compare.SystemCompareInput), outside code: compares
// two workspace resources (the local copies of remote files) in Eclipse's compare editor.
package org.eclipse.rse.files.ui.compare;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.ResourceNode;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

public class SystemCompareInput extends CompareEditorInput {

	private IResource left;
	private IResource right;

	public SystemCompareInput(CompareConfiguration configuration, IResource left, IResource right) {
		super(configuration);
		this.left = left;
		this.right = right;
		setTitle(left.getName() + " - " + right.getName()); //$NON-NLS-1$
	}

	public IResource getLeftResource() {
		return left;
	}

	public IResource getRightResource() {
		return right;
	}

	@Override
	protected Object prepareInput(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		return new Differencer().findDifferences(false, monitor, null, null, new ResourceNode(left), new ResourceNode(right));
	}

	/** An input whose resources its subclass finds (and whose prepareInput it gives). */
	public SystemCompareInput(CompareConfiguration configuration) {
		super(configuration);
	}
}
