/*
 * A one-page wizard for removing mappings. init stores the workbench and selection, and addPages
 * later passes them, along with the view, into a DeleteMappingWizardPage. performFinish returns
 * whatever that page's finish() returns. selectAndReveal offers an element to each view and editor
 * on the active page that implements or adapts to ISetSelectionTarget. It queues each selectReveal
 * on the display thread.
 */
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

public class DeleteMappingWizard extends Wizard implements INewWizard {

    private static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example, 5724-B67, (C) Copyright Example Corp. 2001, 2002" +
    " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication" +
    " or disclosure restricted by GSA ADP Schedule" +
    " Contract with Example Corp.";

	/**
	 * Filled in by init and read by addPages, so init must run first or the page receives nulls.
	 */
	private IWorkbench desktop;
	private IStructuredSelection selection;
	private DeleteMappingWizardPage mainPage;

	protected PBSystemNavigator fView;
	
	/**
	 * Constructor for DeleteMappingWizard
	 */
	public DeleteMappingWizard() {
		super();
	}
	
	public DeleteMappingWizard(PBSystemNavigator view) {
		super();
		fView = view;
	}
	/**
	 * Method addPages.
	 */
	public void addPages() {
		// Built only when the wizard adds its pages, which is why init has to come before that.
		mainPage = new DeleteMappingWizardPage(desktop, selection, fView, this);
		addPage(mainPage);
	}

	
	/*
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */

	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {

	desktop = aDesktop;
	selection = currentSelection;

        setWindowTitle(PBSystemPlugin.getResource("%Wizard.remove.title"));
		// The image path comes from the resource bundle and is resolved inside this plug-in's id.
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_MAPPING_WIZARD")));

        setNeedsProgressMonitor(true);
	}
	/**
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
        // The page's result decides whether the wizard closes: false keeps it open with the page's
        // error shown.
        return mainPage.finish();
	}	

	/**
	 * Selects and reveals the given element in every workbench part that can show it.
	 */
	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		   	  	
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window, or no active page below, nothing is revealed.
		if (dw == null) {
			return;
		}

		IWorkbenchPage page = dw.getActivePage();
		if (page == null) {
			return;
		}

		// Collect all parts in the workbench.
		List parts = new ArrayList();
		// Views come first, then editors; every part gets the same single-element selection.
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));

		// Ask each part to select and reveal the new element.
		ISelection selection = new StructuredSelection(newResource);
		for (Iterator i = parts.iterator(); i.hasNext(); ) {
			IWorkbenchPart part = (IWorkbenchPart) i.next();
			PBSystemPlugin.writeMsg(7, "NewMappingWizard.selectAndReveal() - "+part.getClass().getName()+", b: "+(part instanceof ISetSelectionTarget) );

			{
				ISetSelectionTarget target = null;
				// A part that does not implement ISetSelectionTarget directly is asked for an
				// adapter; the Class object is resolved once and cached in the static field.
				if (part instanceof ISetSelectionTarget) {
					target = (ISetSelectionTarget) part;
				} else {
					target = (ISetSelectionTarget) ((IAdaptable) part).getAdapter(
						(iSetSelectionTargetClass == null) 
						? (iSetSelectionTargetClass = classForName("org.eclipse.ui.part.ISetSelectionTarget"))
						: iSetSelectionTargetClass);
				}
				if (target != null) {
					PBSystemPlugin.writeMsg(7, "...call selectReveal("+selection+")");
					final ISetSelectionTarget finalTarget = target;
					// selectReveal is queued on the display thread with asyncExec, so it runs
					// after this method returns.
					getShell().getDisplay().asyncExec(new Runnable() {
					    public void run() {
							finalTarget.selectReveal(selection);
					    }
					});
				}
			}
		} 
	}
	
	/**
	 * Lazily filled the first time a part needs an adapter lookup.
	 */
	static Class iSetSelectionTargetClass;
	
	static Class classForName(String className) {
		try { 
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes NoClassDefFoundError, an unchecked Error, so callers need no
			// checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
}
