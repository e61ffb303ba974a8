/*
 * Hosts a single settings page that applies a dataset name level. The workbench and selection
 * arrive in init, and addPages hands them, the navigator view and the wizard itself to that page.
 * Finish is left entirely to the page's own result. A helper also selects a given element in every
 * open view and editor that can take a selection, queuing each reveal on the UI thread.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
 * This is the model for the wizard for applying a Dataset level
 * 
 */

public class ApplyDSNameLevelWizard extends Wizard implements INewWizard {

private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67," +
     " (C) Copyright Example Corp. 2001, 2002 All rights reserved." +
     "  US Government Users Restricted Rights - " +
     "Use, duplication or disclosure restricted by GSA ADP Schedule" +
     " Contract with Example Corp."+
	 "";
    /**
     * Both this and selection are set only by init, so they stay null until init runs.
     */
    private IWorkbench desktop;
    private IStructuredSelection selection;
    private ApplyDSNameLevelWizardPage mainPage;

    protected PBSystemNavigator fView;

    /**
     * The constructor
     */
    public ApplyDSNameLevelWizard() {
        super();
    }

    /**
     * Keeps the navigator view so the page can reach it.
     */
    public ApplyDSNameLevelWizard(PBSystemNavigator view) {
    	fView = view;
    }

    /**
     * @see Wizard#addPages
     */
    @Override
	public void addPages() {
		// Relies on init having run first, since desktop and selection are read here; the dialog
		// adds pages when it creates its contents, after the caller's init.
		mainPage = new ApplyDSNameLevelWizardPage(desktop, selection, "ApplyDSNameLevelSettings", fView, this);
		addPage(mainPage);
	}

    /**
     * @see org.eclipse.ui.IWorkbenchWizard#init
     */
    public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
        this.desktop = aDesktop;
        this.selection = currentSelection;
        // Window title and page image come from plugin resource keys, resolved through
        // PBSystemPlugin.getResource.
        setWindowTitle(PBSystemPlugin.getResource("%Wizard.modify.title"));
		setDefaultPageImageDescriptor(
		AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator",
		PBSystemPlugin.getResource("%IMG_DIRECTORY_WIZARD")));
        setNeedsProgressMonitor(true);
    }

    /**
     * Lets the main page apply the settings.
     * 
     * @return true to close the wizard, false to leave it open.
     */
    @Override
	public boolean performFinish() {
		// Whatever the page returns decides whether the dialog closes: true closes it, false keeps
		// it open.
		return mainPage.finish();
	}

	
	/**
	 * Returns quietly when there is no active window or page, so nothing is revealed.
	 */
	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		// validate the input
		IWorkbenchWindow window =PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) return;
		IWorkbenchPage page = window.getActivePage();
        if (page == null) return;

		// get all the view and editor parts
		List parts = new ArrayList();
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));

		// A one-element selection, shared by every target found below.
		final ISelection s =(new StructuredSelection(newResource));

		Iterator e = parts.iterator();
		while (e.hasNext()) {
			IWorkbenchPart part = (IWorkbenchPart) e.next();
			
			// get the part's ISetSelectionTarget implementation
			ISetSelectionTarget target = null;
			PBSystemPlugin.writeMsg(7,"NewDirectoryWizard.selectAndReveal() - "+part.getClass().getName()+", b: "+ (part instanceof ISetSelectionTarget));
			// A part that does not implement the interface directly is asked for an adapter; the
			// class is looked up once and cached in setSelectionTargetClass.
			if (part instanceof ISetSelectionTarget)
				target = (ISetSelectionTarget) part;
			else
                target = (ISetSelectionTarget) part.getAdapter(setSelectionTargetClass == null ? (setSelectionTargetClass = classForName("org.eclipse.ui.part.ISetSelectionTarget")) : setSelectionTargetClass);
			
			if (target != null){
				// reveal the selection asynchronously in the target part
				final ISetSelectionTarget finaltarget = target;
				PBSystemPlugin.writeMsg(7,"...call selectReveal("+s+")");
				// The reveal is queued on the display thread rather than run now, so it happens
				// after this method returns.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finaltarget.selectReveal(s);
					}
				});
			}
		}

	}

	// loads a class by name, turning a missing class into NoClassDefFoundError
	static Class setSelectionTargetClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so callers need no try
	 * block.
	 */
	static Class classForName(String clazz) {
		try {
			return Class.forName(clazz);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
