/*
 * Runs a one-page wizard that adds a job filter to the system selected in the navigator view.
 * `init` stores the workbench and the selection, and `addPages` builds the page from them and the
 * view, so `init` must run before `addPages`. `performFinish` hands all the work to the page's
 * `finish`. The page calls back into `selectAndReveal`, which asks every open view and editor that
 * can take a selection to select and reveal a given element.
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

public class NewJobFilterWizard extends Wizard implements INewWizard  {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Exampleco, 5724-B67, (C) Copyright Exampleco Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.";

	private IWorkbench desktop;
	private IStructuredSelection selection;
	private NewJobFilterWizardPage mainPage;
	protected PBSystemNavigator fView;
	
	/**
	 * Wizard to add a Job Filter from the Systems View.
	 */
	public NewJobFilterWizard() {

		super();
	}

	/**
	 * Wizard to add a Job Filter from the given Systems View.
	 */
	public NewJobFilterWizard(PBSystemNavigator view) {

		super();
		// The view is passed on to the page; the no-argument constructor leaves it null.
		fView=view;
	}


	/** 
	 * This method is to add the wizard pages
	 */
	public void addPages() 
	{
		// `desktop` and `selection` are still null here unless `init` has already run.
		mainPage = new NewJobFilterWizardPage(desktop, selection, fView,this);		
		addPage(mainPage);				
	}

	/**
	 * This method is used to initial the selection and the desktop from which
	 * the operation is called.
	 */
	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {

		desktop = aDesktop;
		selection = currentSelection;
		setWindowTitle(PBSystemPlugin.getResource("%Wizard.add.title"));
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator",
				PBSystemPlugin.getResource("%IMG_JOBFILTER_WIZARD")));

		// Needed so this wizard can have a progress monitor
		setNeedsProgressMonitor(true);

	}

	/**
	 * Thie method is to process the Finish button (performFinish)
	 * @see Wizard#performFinish()
	 */
	public boolean performFinish() {		
		// The page's result decides whether the dialog closes; false keeps it open with the page's
		// error message shown.
		return mainPage.finish();
	}
	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		// With no active window or page, nothing is revealed and the method returns quietly.
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (dw == null)
			return;
		IWorkbenchPage page = dw.getActivePage();
		if (page == null)
			return;

		// collect views and editors
		List parts = new ArrayList();
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));

		// One selection object is built and shared by every part that gets a `selectReveal` call.
		ISelection selection = new StructuredSelection(newResource);
		for (Iterator i = parts.iterator(); i.hasNext();) {
			IWorkbenchPart part = (IWorkbenchPart) i.next();
			
			PBSystemPlugin.writeMsg(7,
			"NewJobFilterWizard.selectAndReveal() - "+part.getClass().getName() +", b: " +(part instanceof ISetSelectionTarget));
			
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget) part;
			} else { 
				// A part that does not implement the interface is asked for an adapter instead.
				// The interface class is loaded by name once and then cached in the static field.
				// `getAdapter` may return null, and such a part is skipped.
				target = (ISetSelectionTarget) ((IAdaptable) part).getAdapter(iSetSelectionTargetClass == null ? iSetSelectionTargetClass = loadClass("org.eclipse.ui.part.ISetSelectionTarget") : iSetSelectionTargetClass);
			}

			if ( target != null) {
				PBSystemPlugin.writeMsg(7,
				"...call selectReveal("+selection.toString()+")");
				final ISetSelectionTarget finalTarget = target;
				// The reveal is posted to run later on the wizard shell's display thread, after
				// the current event finishes. It needs a shell, so it only works while the
				// wizard's dialog exists.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}
	/**
	 * Lazily filled cache for the loaded `ISetSelectionTarget` class; it stays null until the
	 * first part needs an adapter.
	 */
	static Class iSetSelectionTargetClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an error, so callers of `loadClass` need no catch
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
	
}
