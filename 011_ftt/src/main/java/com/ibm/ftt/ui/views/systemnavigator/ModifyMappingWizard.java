/*
 * A one-page wizard that edits a system's mappings. init stores the workbench and selection, then
 * sets the title, the default page image and the progress monitor. addPages builds the single page
 * from those stored values, so init must run before the pages are added. performFinish hands the
 * work to that page's finish. selectAndReveal sends a selection holding a given element to each
 * open view and editor that can take a selection target, and queues each reveal on the UI thread.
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
 * This is a wizard for modifying the mappings of a system
 * 
 */

public class ModifyMappingWizard extends Wizard implements INewWizard {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	protected IWorkbench desktop;
	protected IStructuredSelection selection;
	protected ModifyMappingWizardPage1 fModifyMappingWizardPage1;
	protected ModifyMappingWizardPage2 mainPage1;
	protected PBSystemNavigator fView;
	protected ModifyMappingWizardPage mainPage;
	// Cached class object for ISetSelectionTarget
	static Class iSetSelectionTargetClass;

	/**
	 * With this constructor fView stays null, and addPages passes that null to the page as it is.
	 */
	public ModifyMappingWizard() {
	}

	public ModifyMappingWizard(PBSystemNavigator view) {
		fView = view;
	}

	/**
	 * @see IWizard#addPages()
	 */
	public void addPages() {
		// The page gets the desktop and selection that init stored, so if init has not run first
		// it receives nulls.
		mainPage = new ModifyMappingWizardPage(desktop, selection, fView, this);
		addPage(mainPage);
	}

	protected ModifyMappingWizardPage1 getFirstPage() {
		return fModifyMappingWizardPage1;
	}

	protected ModifyMappingWizardPage2 getMainPage() {
		return mainPage1;
	}

	/**
	 * @see INewWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
		this.desktop = aDesktop;
		this.selection = currentSelection;

		setWindowTitle(PBSystemPlugin.getResource("%Wizard.modify.title"));

		setDefaultPageImageDescriptor(
			 AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ibm.ftt.ui.views.systemnavigator",
				PBSystemPlugin.getResource("%IMG_MAPPING_WIZARD")));
		setNeedsProgressMonitor(true);

	}

	/**
	 * @see IWizard#performFinish()
	 */
	public boolean performFinish() {
		// The dialog closes only when the page's finish returns true; if it returns false, the
		// wizard stays open.
		return mainPage.finish();
	}


	/**
	 * Selects and reveals the newly added resource in all parts
	 * of the active workbench window's active page.
	 * @see ISetSelectionTarget
	 */
	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		// validate the input
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Without an active window or page there are no parts to reveal in, so the method returns
		// quietly.
		if (dw == null) {
			return;
		}
		IWorkbenchPage page = dw.getActivePage();
		if (page == null) {
			return;
		}

		// collect all the interesting parts
		final List parts = new ArrayList();
		// Views are added before editors, so their reveals are queued first.
		parts.addAll(Arrays.asList(page.getViews())); // open views
		parts.addAll(Arrays.asList(page.getEditors())); // open editors

		// A single selection object, wrapping newResource, is shared by every part.
		final ISelection selection = new StructuredSelection(newResource);
		for (Iterator i = parts.iterator(); i.hasNext();) {
			IWorkbenchPart part = (IWorkbenchPart) i.next();

			PBSystemPlugin.writeMsg(7,"NewMappingWizard.selectAndReveal() - "+
				part.getClass().getName()+", b: "+(part instanceof ISetSelectionTarget));
			// get the part's ISetSelectionTarget implementation
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget){
				target = (ISetSelectionTarget) part;
			}
			else{
				// A part that does not implement the interface is asked for an adapter. The Class
				// object is looked up once and then reused from the static field. A null adapter
				// means the part is skipped.
				target =
                        (ISetSelectionTarget) part.getAdapter(
                                iSetSelectionTargetClass == null ? (iSetSelectionTargetClass = classLiteral("org.eclipse.ui.part.ISetSelectionTarget")) : iSetSelectionTargetClass);
			}

			if (target != null) {
				PBSystemPlugin.writeMsg(7,"...call selectReveal("+selection+")");
				final ISetSelectionTarget finalTarget = target;
				// asyncExec runs the reveal later on the display thread, after this method has
				// returned.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}
	/*
	 * Loads a class by name, turning a missing class into a NoClassDefFoundError.
	 */
    static Class classLiteral(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an Error means callers do not need to handle a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
