package com.ibm.ftt.ui.views.systemnavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * Wizard for editing the DS Name Levels of a system.
 */

public class EditDSNameLevelWizard extends Wizard implements INewWizard {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private IWorkbench desktop;
    private IStructuredSelection selection;
    private EditDSNameLevelWizardPage mainPage;

	protected PBSystemNavigator fView;
    /**
     * The Constructor
     */
    public EditDSNameLevelWizard() {
    }
    
    /**
     * The Constructor
     */
    public EditDSNameLevelWizard(PBSystemNavigator view) {
    	fView = view;
    }
    /**
     * Adds the pages to the wizard.
     */
    public void addPages() {
        // desktop and selection are null unless init ran first, so init must precede adding pages.
        mainPage= new EditDSNameLevelWizardPage(desktop, selection, "EditDSNameLevelSettings", fView, this); //$NON-NLS-1$
        addPage(mainPage);
    }

    /** 
     * Initializes this wizard using the passed workbench and
     * object selection.
     *
	 * @param aDesktop the current workbench
	 * @param currentSelection the current object selection
     */
    public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
        this.desktop = aDesktop;
        this.selection = currentSelection;
		
		setWindowTitle(PBSystemPlugin.getResource("%Wizard.modify.title"));
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_DIRECTORY_WIZARD")));
		setNeedsProgressMonitor(true);
    }

    /**
     * Lets the main page finish the wizard.
     */ 
    public boolean performFinish() {
        // Whether the wizard closes depends entirely on the main page's finish result.
        return mainPage.finish();
    }

    /**
     * Selects and reveals the newly added resource in all parts
     * of the active workbench window's active page.
     * 
     * @see ISetSelectionTarget
     */
    protected void selectAndReveal(IWorkbenchAdapter newResource) {
        //get the active workbench window
        IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // Either a missing active window or a missing active page quietly ends the method without
        // selecting anything.
        if (dw == null) return;
        
        //get the active page
        IWorkbenchPage page = dw.getActivePage();
        if (page == null) return;

        //get all the page's parts
        List parts = new ArrayList();
        // Views come before editors, so selectReveal is scheduled for views first.
        parts.addAll(Arrays.asList(page.getViews()));
        parts.addAll(Arrays.asList(page.getEditors()));
        
        ISelection selection = new StructuredSelection(newResource);    
        //show (select) the newResource in each part
        for (Iterator i = parts.iterator(); i.hasNext();) {
            IWorkbenchPart part = (IWorkbenchPart)i.next();
			PBSystemPlugin.writeMsg(7,"NewDirectoryWizard.selectAndReveal() - " + part.getClass().getName() + 
			                ", b: " + (part instanceof ISetSelectionTarget));
			ISetSelectionTarget target = null;
			//see if this part implements the selection target interface directly or is adaptable to it
			if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget)part;
			}
			else {
					// Parts that do not implement ISetSelectionTarget are asked for an adapter;
					// the class is looked up by name once and cached in the static field, and a
					// null adapter skips the part.
					target = (ISetSelectionTarget)((IAdaptable)part).getAdapter(iSetSelectionTargetClass==null?(iSetSelectionTargetClass=classForName("org.eclipse.ui.part.ISetSelectionTarget")):iSetSelectionTargetClass); //$NON-NLS-1$
			}
			if (target != null) {
				PBSystemPlugin.writeMsg(7,"...call selectReveal(" + selection + ")"); //$NON-NLS-1$
				final ISetSelectionTarget finalTarget = target;
				// The selection is revealed later on the UI thread rather than inside this loop,
				// one queued runnable per target.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
		                finalTarget.selectReveal(selection);
			        }
				});
            }
        }
    }
static Class iSetSelectionTargetClass;

static Class classForName(String className) {
	try {
		return Class.forName(className);
	} 
	catch (ClassNotFoundException e) {
		// A missing class is rethrown as an Error, so callers need not handle a checked exception.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
