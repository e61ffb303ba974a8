/*
 * Lets the user link a selected included file to a complete program file through a dialog, and
 * then records or clears that link. The workbench passes the current selection to
 * selectionChanged, which caches it. When the action runs, it works out the path of the first
 * selected element and looks up any program already linked to it, which prefills the dialog. If
 * the user confirms, a non-empty program path is stored in CopybookCache and in both
 * IncludedFileEditManager mappings, while an empty path removes both mappings. init and dispose do
 * nothing.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.view.IncludedFileEditUtils;
import com.ibm.ftt.projects.view.ui.dialogs.AssociateCompleteProgramDialog;
import com.ibm.systemz.common.editor.cache.CopybookCache;
import com.ibm.systemz.common.jface.editor.includedfile.IncludedFileEditException;
import com.ibm.systemz.common.jface.editor.includedfile.IncludedFileEditManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Creates a dialog which allows association of a cblfile with a copybook
 * during COBOL editor functions which parse copybooks
 */
public class ProgramAssociationAction implements IActionDelegate, IWorkbenchWindowActionDelegate {

	/**
	 * Holds the last selection handed to selectionChanged; run reads it later and does nothing
	 * unless it is a structured selection.
	 */
	protected ISelection currentSelection;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		if (currentSelection instanceof IStructuredSelection) {
			// The dialog work is queued with asyncExec, so it runs on the display thread after run
			// has returned.
			Display.getCurrent().asyncExec(new Runnable() { 
				
				public void run() {
					// Only the first element is used, even when several are selected.
					Object selectedElement = ((IStructuredSelection)currentSelection).getFirstElement();
					
					// Stays null when the element is neither an IFile nor an ILogicalFile.
					IPath includedFilePath = null;
					
					if (selectedElement instanceof IFile) {
						includedFilePath = IncludedFileEditUtils.getPath((IFile)selectedElement);
					} else if (selectedElement instanceof ILogicalFile) {
						includedFilePath = IncludedFileEditUtils.getPath((ILogicalFile)selectedElement);
					}
					
					// Any program already linked to this file; the dialog shows it as its starting
					// value.
					IPath completeProgramPath = IncludedFileEditManager.getInstance().getAbsoluteProgramFilePath(includedFilePath);

					AssociateCompleteProgramDialog dlg = 
						new AssociateCompleteProgramDialog(Display.getCurrent().getActiveShell(), selectedElement, completeProgramPath);

					int rc = dlg.open();
					// A return code of 0 is the dialog's OK result; cancelling leaves the existing
					// mappings untouched.
					if (rc == 0) {
						IPath cblFileName = dlg.getCompleteProgramPath();
						// A non-null, non-empty path creates the link; a null or empty path means
						// the user cleared it.
						if (cblFileName != null && !cblFileName.isEmpty()) {
							try {
								// The cache entry is written first, then both manager mappings; if
								// a call throws IncludedFileEditException, the later steps are
								// skipped and the error is logged.
								CopybookCache.storePath(cblFileName,
									selectedElement.toString(), includedFilePath);
								CopybookCache.setCopyBookName(includedFilePath.toString());
								IncludedFileEditManager.getInstance().addFragmentMapping(includedFilePath, cblFileName);
								IncludedFileEditManager.getInstance().addAbsoluteFragmentMapping(includedFilePath, cblFileName);
							} catch (IncludedFileEditException e) {
								LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
							}
						} else {
							// Both the fragment mapping and the absolute fragment mapping are
							// removed, so neither lookup keeps the old program.
							IncludedFileEditManager.getInstance().removeFragmentMapping(includedFilePath);
							IncludedFileEditManager.getInstance().removeAbsoluteFragmentMapping(includedFilePath);
						}
					}
				}});
		} 
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Only caches the selection; enablement is not changed here.
		currentSelection = selection;

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {

	}

}
