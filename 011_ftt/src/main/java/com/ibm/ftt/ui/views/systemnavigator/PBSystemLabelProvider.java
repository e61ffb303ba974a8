/*
 * Supplies the navigator's icons and labels by overriding the decoration hooks of the workbench
 * label provider. decorateImage gives the workspace's current system the image from its workbench
 * adapter. It gives a file whose persistent MAINPROGRAM property is TRUE a main-program icon when
 * the workspace's main-program settings name that file; other elements keep the inherited image.
 * decorateText takes workspace and system labels from the model, strips a project name up to its
 * first dot, and for files or folders directly under a project returns the part after the last
 * slash.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Provides labels and icons for the elements shown in the system navigator.
 */

public class PBSystemLabelProvider extends WorkbenchLabelProvider {

	private static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2001, 2002 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Read for the current system and the main-program settings; decorateImage also writes a file
	 * property through it.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	public ImageDescriptor decorateImage(ImageDescriptor input, Object element) {
		// only add image for the currently connected System
		if (element instanceof PBSystem && element == fPBWorkspace.getCurrentSystem()) {
			IWorkbenchAdapter adapter = getAdapter((PBSystem)element);
			if (adapter == null)
				return null;

			ImageDescriptor descriptor = adapter.getImageDescriptor(element);
			
			return descriptor;
		}
		else if (element instanceof IFile) {
			
			IFile file = (IFile) element;
			
			// The flag is a persistent resource property under the navigator plug-in's qualifier.
			// A read failure leaves it null, which is handled the same way as an unmarked file.
			QualifiedName qname = new  QualifiedName(PBPlugin.PB_ID,"MAINPROGRAM");
			String prop = null;

			try{
					prop = ((IResource) file).getPersistentProperty(qname);
			    }
			catch (CoreException ce){}
					
				if (prop==null) 
					return super.decorateImage(input, element);				
				
				String prop1 = null, prop2 = null, prop3 = null, prop4 =null;
				String prop5 = null, prop6 = null;
				String fileName = file.getName();
				// The base name used for matching ends at the first dot, so PAYROLL.cbl.bak
				// becomes PAYROLL.
				int index = fileName.indexOf(".");
				if (index>-1) fileName = fileName.substring(0,index);
				
				
				prop1 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", file);
				prop2 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME", file);
				prop3 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI", file);
				prop4 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME", file);
				prop5 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM", file);
				prop6 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME", file);

				// The flag must read TRUE, in any case. Then each language's enable setting must
				// be TRUE and its name setting must equal the base name, ignoring case. The checks
				// run in the order COBOL, PL/I, ASM, and all three give the same icon.
				if (prop.equalsIgnoreCase("TRUE") == false) {
					return super.decorateImage(input, element ); 
				}
				else if (prop1.equalsIgnoreCase("TRUE") && prop2.equalsIgnoreCase(fileName)) {
					return AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator",
							PBPlugin.getResource("%IMG_SETASMAIN_ACTION")); 
					}
				else if (prop3.equalsIgnoreCase("TRUE") && prop4.equalsIgnoreCase(fileName)) {
					return AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator",
							PBPlugin.getResource("%IMG_SETASMAIN_ACTION"));											
					}
				else if (prop5.equalsIgnoreCase("TRUE") && prop6.equalsIgnoreCase(fileName)) {
					return AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator",
							PBPlugin.getResource("%IMG_SETASMAIN_ACTION"));											
					}
				
				else {
					// A file flagged TRUE that no language setting names has its flag rewritten to
					// FALSE, so later calls return at the first check.
					fPBWorkspace.setProperty(file, "MAINPROGRAM", "FALSE");
					return super.decorateImage(input, element );
				}
			
			}
		return super.decorateImage(input, element );
	}


	/**
	 * Returns the text label displayed for the specified element.
	 * @param element The element whose name is sought.
	 * @return The element's name.
	 */
	public String decorateText(String input, Object element) {

		if (element instanceof PBWorkspace)
			return ((PBWorkspace)element).getLabel(element);
		else if (element instanceof PBSystem)
			return ((PBSystem)element).getLabel(element);
		else if (element instanceof IProject) {
			// The label drops everything up to and including the first dot, so SYS1.PAYROLL shows
			// as PAYROLL. With no dot, indexOf gives -1 and the full name is kept.
			String longName = ((Project) element).getName();
			int sep  = longName.indexOf(".");
			String projName = longName.substring(sep+1);

			return projName;
		}
		else if (element instanceof IFolder || element instanceof IFile) {
			
			IResource resource = (Resource) element;
			IResource parent = resource.getParent();
			boolean prepend = parent instanceof IProject;
			String longName = resource.getName();
			int sep  = longName.lastIndexOf("/");
			// Only resources whose parent is a project go on to have their name stripped; deeper
			// ones return their name unchanged.
			if (!prepend) return longName;
			String actualName = longName.substring(sep+1);
			
			fPBWorkspace.getProperty ( resource, "project" );
			
			String hlq = null;
			
			String qualifiedName = "";
			
			if ( hlq != null )
				qualifiedName = hlq + "." + actualName; //$NON-NLS-1$
			else
				qualifiedName = actualName;
			
			if( prepend ) {
				
				if (actualName.equalsIgnoreCase(".project")) return actualName;
				else return( qualifiedName );			
			}
			else return( actualName );						
		}

		// Any other element falls back to the inherited label, built from its toString.
		return super.decorateText(element.toString(),element);
	}

}
