package com.ibm.ftt.ui.views.navigator;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Opens a wizard to add new data set or folder
 */
public class NewPBResourceAction extends SelectionListenerAction {

    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    private Shell shell;

    public static final String ID = "com.ibm.ftt.ui.views.navigator.NewPBResourceAction"; //$NON-NLS-1$

    String fAction;

    String fInstruction;

    /**
     * Lowest three bits choose the resource kind: 1 creates a file and 2 a folder; the wizard page
     * acts on no other value.
     */
    int fType;

    int fTypeCriteria;

    int fDsorg;

    /**
     * Only stored by setAccessMethod; run() does not pass it to the wizard.
     */
    String fAccessMethod;

    /**
     * @param shell Shell for parent of wizard dialog
     * @param action String used for title of wizard dialog
     * @param tip String used for tooltip
     * @param instruction String used to explain what needs to be done
     * @param type int indicating whether a folder or dataset is created
     * @param typeCriteria int indicating if folders/datasets are considered when verifying name
     */
    public NewPBResourceAction(Shell shell, String action, String tip, String instruction, int type,
            int typeCriteria, int dsorg) {
        super(action);

        setToolTipText(tip);
        this.shell = shell;
        this.fAction = action;
        this.fInstruction = instruction;
        this.fType = type;
        this.fTypeCriteria = typeCriteria;
        this.fDsorg = dsorg;
    }

    /**
     * Returns the id of this action.
     */
    public String getID() {
        return ID;
    }

    /**
     * Overrides IAction#run()
     */
    public void run() {
        // The wizard gets its own copy of each value on every run, so a change made to this action
        // later leaves a dialog that is already open untouched.
        NewPBResourceWizard wizard = new NewPBResourceWizard(fAction, fInstruction, fType,
                fTypeCriteria, fDsorg);
        // init must precede the dialog: it stores the selection that addPages later hands to the
        // page, and it sets the project when the first selected element is a project.
        wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
        wizard.setNeedsProgressMonitor(true);
        WizardDialog dialog = new WizardDialog(shell, wizard);
        dialog.setTitle(PBPlugin.getResource("%PB-Title_Wizard_New")); //$NON-NLS-1$
        dialog.open();

    }

    /**
     * @param accessMethod the access method to store
     */
    public void setAccessMethod(String accessMethod) {
        fAccessMethod = accessMethod;
    }

    public boolean updateSelection(IStructuredSelection s) {
        // The superclass first rejects selections that are empty or that hold non-resources; only
        // then are the individual resources checked.
        if (!super.updateSelection(s))
            return false;
        
        // every selected resource must be an accessible project or folder
        Iterator resources = getSelectedResources().iterator();
        while (resources.hasNext()) {
            IResource resource = (IResource) resources.next();
            // A closed project or a deleted folder is not accessible, so selecting one disables
            // the action, because a new resource could not be placed under it.
            if (!resourceIsType(resource, IResource.PROJECT | IResource.FOLDER) || !resource.isAccessible())
                return false;
        }
        return true;
    }
}
