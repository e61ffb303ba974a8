// Stand-in for the Eclipse 2.x compare-with-patch action (gone in 4.26): hands on to 4.26's ApplyPatchOperation.
package org.eclipse.compare.internal.patch;

import org.eclipse.compare.patch.ApplyPatchOperation;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class CompareWithPatchAction {

    private IResource fTarget;

    public void selectionChanged(IAction action, ISelection selection) {
        fTarget = null;
        if (selection instanceof IStructuredSelection && ((IStructuredSelection) selection).size() == 1) {
            Object o = ((IStructuredSelection) selection).getFirstElement();
            if (o instanceof IResource) fTarget = (IResource) o;
            else if (o instanceof IAdaptable) fTarget = ((IAdaptable) o).getAdapter(IResource.class);
        }
        action.setEnabled(fTarget != null);
    }

    public void run(IAction action) {
        if (fTarget != null) new ApplyPatchOperation(null, fTarget).openWizard();
    }
}
