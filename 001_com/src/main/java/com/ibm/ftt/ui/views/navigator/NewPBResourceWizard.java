package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * Wizard that adds new data sets or folders to a project
 */

public class NewPBResourceWizard extends Wizard implements INewWizard {

    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    private IWorkbench desktop;

    private IStructuredSelection selection;

    private NewPBResourceWizardPage mainPage;

    String fAction;

    String fInstruction;

    int fType;

    int fTypeCriteria;

    int fDsorg;

    protected IProject fProject;

    public NewPBResourceWizard() {
    }

    /**
     * @param action String used to name the new dataset or resource
     * @param instruction String used to explain what needs to happen
     * @param type int indicating whether a dataset or folder is created
     * @param typeCriteria
     */
    public NewPBResourceWizard(String action, String instruction, int type, int typeCriteria) {
        this.fAction = action;
        this.fInstruction = instruction;
        this.fType = type;
        this.fTypeCriteria = typeCriteria;
    }

    /**
     * Creates the wizard with a data set organization for the new resource.
     */
    public NewPBResourceWizard(String action, String instruction, int type, int typeCriteria,
            int dsorg) {
        this.fAction = action;
        this.fInstruction = instruction;
        this.fType = type;
        this.fTypeCriteria = typeCriteria;
        this.fDsorg = dsorg;
    }

    /*
     * (non-Javadoc)
     * 
     * @see Wizard#addPages
     */
    public void addPages() {
        // fDsorg stays 0 when the wizard was built without one, and the page then skips every
        // access-method step.
        mainPage = new NewPBResourceWizardPage("newFilePage1", desktop, selection, fAction, fInstruction, fType, fTypeCriteria, fDsorg); //$NON-NLS-1$
        mainPage.setTitle(fAction);
        mainPage.setDescription(fInstruction);
        addPage(mainPage);
    }

    /*
     * (non-Javadoc)
     * 
     * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
     */
    public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
        setWindowTitle(PBPlugin.getResource("%PB-Title_Wizard_NewFolder")); //$NON-NLS-1$
        setNeedsProgressMonitor(true);

        this.desktop = aDesktop;
        this.selection = currentSelection;

        // The project is kept only when the first element is a project; for a folder or an empty
        // selection fProject stays null.
        if (currentSelection.getFirstElement() instanceof IProject) {
            IProject IProject = (IProject) currentSelection.getFirstElement();
            this.fProject = IProject;
        }

        setDefaultPageImageDescriptor(WorkbenchImages
                .getImageDescriptor("IMG_WIZBAN_NEWFILE_WIZ")); //$NON-NLS-1$
    }

    /**
     * @see IWizard#performFinish()
     */
    public boolean performFinish() {
        IResource resource = mainPage.getNewResource();
        if (resource != null) {
            // The workbench window is looked up here rather than taken from init's workbench, so
            // the result lands in whichever window is active at finish.
            IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench()
                    .getActiveWorkbenchWindow();
            final IWorkbenchPart focusPart = dw.getActivePage().getActivePart();
            if (focusPart instanceof ISetSelectionTarget) {
                final ISelection selection = new StructuredSelection(resource);
                // Revealing the resource is queued on the UI thread, so it runs only after the
                // wizard has closed and the part can take the selection.
                getShell().getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        ((ISetSelectionTarget) focusPart).selectReveal(selection);
                    }
                });
            }
            try {
                // Only files open an editor; a created folder is just revealed.
                if (resource instanceof IFile)
                    org.eclipse.ui.ide.IDE.openEditor(dw.getActivePage(), (IFile) resource);
            } catch (PartInitException e) {
                // An editor that fails to open does not undo the finish: the resource already
                // exists, so true is still returned after the error is shown.
                MessageDialog.openError(dw.getShell(), PBPlugin
                        .getResource("%PB-Title_Problems_Opening_Editor"), e.getMessage()); //$NON-NLS-1$
            }
            return true;
        }
        // False keeps the wizard open after a failure, a cancel or an unknown type, so the user
        // can correct the input and try again.
        return false;
    }

}
