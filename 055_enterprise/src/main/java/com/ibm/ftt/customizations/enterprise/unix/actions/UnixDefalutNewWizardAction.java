/*
 * Opens a new-resource wizard chosen by id from the org.eclipse.ui.newWizards extension point,
 * using the image path, wizard id and label that subclasses assign in their constructors. run()
 * calls getRegisteredWizard() to create the wizard, initializes it with the workbench and current
 * selection when it is a BasicNewResourceWizard, then shows it in a WizardDialog.
 * getImageDescriptor() and getText() supply the menu icon and label from the same fields.
 * compareTo() lets collections of these actions be sorted by label.
 */
package com.ibm.ftt.customizations.enterprise.unix.actions;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Action that opens the new wizard registered under wizard_id
 * at the org.eclipse.ui.newWizards extension point.
 *
 */
public class UnixDefalutNewWizardAction extends Action implements Comparable<Action> {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/**
	 * These three fields start empty and are meant to be overwritten in a subclass constructor;
	 * getImageDescriptor, getText and getRegisteredWizard read them on each call.
	 */
	protected String image_id = ""; //$NON-NLS-1$
	protected String wizard_id = ""; //$NON-NLS-1$
	protected String wizard_text = ""; //$NON-NLS-1$

	/**
	 * Returns the image descriptor for image_id from the plugin
	 */
	public ImageDescriptor getImageDescriptor() {		
		// The image path is resolved inside the named plug-in bundle, so image_id must be a path
		// relative to that bundle's root.
		return AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.customizations.enterprise", image_id); //$NON-NLS-1$
	}
	
	@Override
	public String getText(){
		return wizard_text;
	}


	/** 
	 * Run the action
	 */
	public void run() {
		// With no matching wizard, run returns quietly and no dialog appears.
		IWizard wizard = getRegisteredWizard();
		if (wizard == null) {
			return;
		}
		// Only BasicNewResourceWizard subclasses get init(workbench, selection); any other wizard
		// opens without that call.
		if( wizard instanceof BasicNewResourceWizard ) {
			// A selection in the active window that is not structured is passed as an empty
			// structured selection.
			ISelection current = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getSelectionService().getSelection();
			IStructuredSelection selection = current instanceof IStructuredSelection
							? (IStructuredSelection)current : StructuredSelection.EMPTY;
			IWorkbench workbench = PlatformUI.getWorkbench();
			
			BasicNewResourceWizard pjWizard = ( BasicNewResourceWizard )wizard;
			pjWizard.init(workbench, selection);
		}
		// The dialog is parented to the shell of the control that currently has keyboard focus.
		Shell shell = Display.getCurrent().getFocusControl().getShell();
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.open();	

	}

	/**
	 * Find the registered new wizard whose id matches wizard_id
	 * 
	 * @return the created wizard, or null if none is found
	 */
	protected IWizard getRegisteredWizard() {
	      // Every contribution to the newWizards point is scanned, across all extensions and all
	      // their configuration elements.
	      final IExtensionRegistry reg = Platform.getExtensionRegistry();
	      final IExtensionPoint ep = reg.getExtensionPoint("org.eclipse.ui.newWizards"); //$NON-NLS-1$
	         final IExtension[] extensions = ep.getExtensions();
	         for (int i = 0; i < extensions.length; ++ i){
	         	final IExtension extension = extensions[i];
	           	final IConfigurationElement[] configElements = extension.getConfigurationElements();
	          	for (int j = 0; j < configElements.length; ++ j){
	          		final IConfigurationElement element = configElements[j];									
	          		element.getName();
	          		// Only elements named "wizard" are considered; the name test ignores case.
	          		if (element.getName().equalsIgnoreCase("wizard")) { //$NON-NLS-1$
	        			element.getAttribute("id"); //$NON-NLS-1$
	          			// The id match ignores case, so "a.b" matches "A.B"; the first matching
	          			// element in registry order wins.
	          			if (element.getAttribute("id").equalsIgnoreCase(wizard_id)) { //$NON-NLS-1$
		          			try {
								// createExecutableExtension instantiates the class named by the
								// element's "class" attribute; if that throws CoreException, the
								// trace is printed and the scan continues with later elements.
								final Object wizard = element.createExecutableExtension("class"); //$NON-NLS-1$
								return (IWizard)wizard;
							} catch (CoreException e) {
								e.printStackTrace();
							} 
	          			}//endif	          			
	          		}//endif
	          	}//endfor
	         }//endfor
		return null;
	}


	@Override
	public int compareTo(Action a) {
		// Ordering is String.compareTo on the labels, so it is case-sensitive lexicographic:
		// "COBOL File" sorts before "COBOL Project".
		return getText().compareTo(a.getText());
	}	
	
}
