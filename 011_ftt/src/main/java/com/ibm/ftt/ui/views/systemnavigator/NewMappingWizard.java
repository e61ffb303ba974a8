/*
 * Provides a wizard with one page for adding a file mapping to a system selected in the system
 * navigator view. The workbench calls init first, which stores the workbench and selection and
 * sets the title, page image and progress monitor. addPages then builds the page from those
 * values, so init has to run before it. performFinish hands the work to the page's finish method,
 * and the page calls back into selectAndReveal once the mapping has been added, so that open views
 * and editors select the system.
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

public class NewMappingWizard extends Wizard implements INewWizard {
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

	/**
	 * The workbench.
	 */
	private IWorkbench desktop;

	/**
	 * The structured selection.
	 */
	private IStructuredSelection selection;

	/**
	 * Main page.
	 */
	private NewMappingWizardPage mainPage;

	/**
	 * Navigator view passed to the page; it stays null when the no-argument constructor is used.
	 */
	protected PBSystemNavigator fView;


	public NewMappingWizard() {
		super();
	}

	/**
	 * Only records the view; window title, image and progress support are set later in init.
	 */
	public NewMappingWizard(PBSystemNavigator view) {
		fView = view;
	}

	public void addPages() {
		// Passes desktop and selection as init left them, so they are null if init has not run
		// yet.
		mainPage = new NewMappingWizardPage(desktop, selection, fView, this);
		addPage(mainPage);
	}

	/**
	 * Initializes this creation wizard using the passed workbench and object selection.
	 * 
	 * @param aDesktop the current workbench
	 * @param currentSelection the current object selection
	 */
	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
		desktop = aDesktop;
		selection = currentSelection;

		setWindowTitle(PBSystemPlugin.getResource("%Wizard.add.title"));
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_MAPPING_WIZARD")));
		setNeedsProgressMonitor(true);
	}

	public boolean performFinish() {
		// A false result from the page keeps the wizard open so that its error message stays
		// visible.
		return mainPage.finish();
	}


	protected void selectAndReveal(IWorkbenchAdapter newResource) {
		// Access the open views and editors, and call selectReveal(newResource) on each.
		
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// getActiveWorkbenchWindow returns null when there is no active window or when it is
		// called off the UI thread, and in that case nothing is revealed.
		if (dw == null)
			return;
		IWorkbenchPage page = dw.getActivePage();
		if (page == null)
			return;
			
		// Views and editors go into one list so that each kind of part is offered the same
		// selection.
		List parts = new ArrayList();
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));
		// One single-element selection object is shared by every target part.
		final ISelection selection = new StructuredSelection(newResource);
		Iterator i = parts.iterator();
		while (i.hasNext()) {
			IWorkbenchPart part = (IWorkbenchPart) i.next();
			// Get the part's ISetSelectionTarget: implemented either directly
			// or as an IAdaptable. 
			PBSystemPlugin.writeMsg(7, "NewMappingWizard.selectAndReveal() - " + part.getClass().getName() + ", b: " + (part instanceof ISetSelectionTarget)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$)
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget) part;
			} else target = (ISetSelectionTarget) ((IAdaptable) part).getAdapter(iSetSelectionTargetClass == null ? 
				(iSetSelectionTargetClass = classForName("org.eclipse.ui.part.ISetSelectionTarget")) : iSetSelectionTargetClass);
			if (target != null) {
				// pass selection to the part's: selectReveal(newResource)
				PBSystemPlugin.writeMsg(7, "...call selectReveal(" + selection + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				// Reveal asynchronously on the UI thread.
				final ISetSelectionTarget finalTarget = target; 
				// The final copy is needed because the anonymous Runnable can only capture final
				// locals. asyncExec queues the call, so the reveal happens after the current event
				// and operation have returned.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}
	// Cached class object for ISetSelectionTarget.
	static Class iSetSelectionTargetClass;
	/**
	 * Wraps the checked ClassNotFoundException in an Error so the inline lazy lookup in
	 * selectAndReveal needs no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
		

}
