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
 * Wizard for deleteing a directory.
 */
public class DeleteDirectoryWizard extends Wizard implements INewWizard 
{
    private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
	// the workbench instance
	private IWorkbench desktop;
	// the current selection when the wizard was launched
	private IStructuredSelection selection;
	// the main page of the wizard
	private DeleteDirectoryWizardPage mainPage;
	protected PBSystemNavigator fView;
		
	/**
	 * Creates a wizard for deleting a directory.
	 */
	public DeleteDirectoryWizard() {
	}
	/**
	 * Creates a wizard for deleting a directory.
	 */
	public DeleteDirectoryWizard(PBSystemNavigator view) 
	{
		fView = view;
	}
	/**
	 * Adds the wizard pages to this wizard.
	 */
	public void addPages() 
	{
		// addPages runs when the dialog builds its pages, after init, so desktop and selection are
		// already set here.
		mainPage = new DeleteDirectoryWizardPage(desktop, selection, fView, this);	
		addPage(mainPage);
	}
	
	/**
	* @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	*/
	public void init(IWorkbench aDesktop, IStructuredSelection currentSelection) 
	{
		desktop = aDesktop;
		selection = currentSelection;
		// set the windw title
		setWindowTitle(PBSystemPlugin.getResource("%Wizard.remove.title"));
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_DIRECTORY_WIZARD")));
		setNeedsProgressMonitor(true);
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() 
	{
		// mainPage is assigned only in addPages, so finishing before the pages are added would
		// throw NullPointerException.
		return mainPage.finish();
	}

	/**
	 * Selects and reveals the specified resource in all parts
	 * of the active workbench window's active page.
	 * 
	 * @see ISetSelectionTarget
	 */
	protected void selectAndReveal(final IWorkbenchAdapter newResource) 
	{
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();		
		// With no active window or page there is nothing to reveal in, so the method returns
		// quietly.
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
		final ISelection selection = new StructuredSelection(newResource);
	
		for (Iterator i = parts.iterator(); i.hasNext();) 
		{
			IWorkbenchPart part = (IWorkbenchPart) i.next();
			PBSystemPlugin.writeMsg( 7, "DeleteDirectoryWizard.selectAndReveal() - " + part.getClass().getName() + ", b: " + (part instanceof ISetSelectionTarget));
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget) part;
			} else {
				// Parts that do not implement ISetSelectionTarget are asked for an adapter; the
				// class object is looked up once and then cached in the static field.
				target = (ISetSelectionTarget) ((IAdaptable)part).getAdapter(iSetSelectionTargetClass == null ? (iSetSelectionTargetClass = loadClass("org.eclipse.ui.part.ISetSelectionTarget")) : iSetSelectionTargetClass);
			}
			if (target != null) {
				PBSystemPlugin.writeMsg( 7, "...call selectReveal(" + selection + ")");
				final ISetSelectionTarget finalTarget = target;
				// The reveal is queued on the UI thread with asyncExec, so it runs after the
				// current event handling finishes rather than inside this loop.
				getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}

	// lazily loaded ISetSelectionTarget class used for the adapter lookup
	static Class iSetSelectionTargetClass;
	
	  static Class loadClass(String className) {
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	      // A missing class is rethrown as an Error, so callers are not forced to handle a checked
	      // exception.
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }
}
