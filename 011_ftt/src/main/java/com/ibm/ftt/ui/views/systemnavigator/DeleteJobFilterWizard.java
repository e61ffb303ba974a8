/*
 * A one-page wizard for removing job filters from a system. init stores the workbench and
 * selection, and addPages passes them, with the navigator, to a DeleteJobFilterWizardPage, so init
 * must come first. performFinish hands the work to that page's finish. selectAndReveal asks each
 * view and editor on the active page that is, or adapts to, a selection target to select a
 * resource, and queues each request on the display thread.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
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
 * This wizard lets the user remove job filters from a system.
 */
public class DeleteJobFilterWizard extends Wizard implements INewWizard {
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
	private IWorkbench desktop;
	private IStructuredSelection selection;
	private DeleteJobFilterWizardPage mainPage;
	
	protected PBSystemNavigator fView;
	
	/**
	 * This constructor is called by the framework
	 * to create this object.
	 */
	public DeleteJobFilterWizard() {
		// With this constructor fView stays null, so the page receives no navigator.
		super();
	}
	/**
	 * Creates the wizard for the given navigator view.
	 */
	public DeleteJobFilterWizard(PBSystemNavigator view) {
		super();
		fView = view;
	}
	/**
	 * @see Wizard#addPages
	 */
	public void addPages() {
		mainPage = new DeleteJobFilterWizardPage(desktop, selection, fView, this);
		addPage(mainPage);
	}
	/* @see INewWizard#init */
	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) {
		desktop = aDesktop;
		selection = currentSelection;
		setWindowTitle(PBSystemPlugin.getResource("%Wizard.remove.title")); //$NON-NLS-1$

		ImageDescriptor pd = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", 
				PBSystemPlugin.getResource("%IMG_JOBFILTER_WIZARD"));
		
		setDefaultPageImageDescriptor(pd);		
		setNeedsProgressMonitor(true);
	}
	/**
	 * OK button pressed
	 */
	public boolean performFinish() {
		// The wizard closes only when the page's finish returns true.
		return mainPage.finish();
	}
	/**
	 * Select the resource in the view
	 */
	protected void selectAndReveal(final IWorkbenchAdapter newResource) {
		final IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Without an active window or page nothing is selected, and the method returns quietly.
		if (dw == null) {
			return;
		}
		IWorkbenchPage page = dw.getActivePage();
		if (page == null) {
			return;
		}
		List parts = new ArrayList();
		parts.addAll(Arrays.asList(page.getViews()));
		parts.addAll(Arrays.asList(page.getEditors()));
		// One selection holding just the given resource is shared by every target.
		final ISelection selection = new StructuredSelection(newResource);
		for (Iterator i = parts.iterator(); i.hasNext();) {
			IWorkbenchPart part = (IWorkbenchPart) i.next();
			PBSystemPlugin.writeMsg(7, "DeleteJobFilterWizard.selectAndReveal() - " + part.getClass().getName() + ", b: " + (part instanceof ISetSelectionTarget));
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget){
				target = (ISetSelectionTarget) part;
			}else{
				// Parts that do not implement the interface directly are asked for an adapter; a
				// null result skips that part.
				target = (ISetSelectionTarget) ((IAdaptable)part).getAdapter(ISetSelectionTarget.class);
			}
			
			if (target != null) {
				PBSystemPlugin.writeMsg(7, "...call selectReveal(" + selection + ")");
				final ISetSelectionTarget finalTarget = target;
				// Queued with asyncExec, so each selectReveal runs later on the display thread
				// instead of inside this loop.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
			    });

			}
		}
	}
}
