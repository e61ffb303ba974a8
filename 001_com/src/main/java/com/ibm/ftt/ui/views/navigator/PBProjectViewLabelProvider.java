/*
 * Supplies the navigator's text and icons. The workspace and its root show one fixed localized
 * text and projects show their name. Files and folders show the part of their name after the last
 * "/"; any other element gets the parent class's text for its toString. decorateImage shows the
 * main-program icon for a file only when two conditions hold. The file's persistent MAINPROGRAM
 * flag must be TRUE, and the workspace properties must name the file's base name. If the flag is
 * TRUE but no name matches, it sets the flag to FALSE through the workspace model and returns the
 * default icon, so the provider both reads and changes file state.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Responsible for rendering images and text for resources
 * within workbench viewers.
 *
 * <p>
 * This class may be instantiated directly or subclassed.
 * </p>
 */
public class PBProjectViewLabelProvider extends WorkbenchLabelProvider {
	private static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-B67, "
	+ "(C) Copyright IBM Corp. 2001, 2002 "
	+ "All rights reserved.  "
	+ "US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Workspace model from the factory, used for property lookups with overrides and for writing
	 * the MAINPROGRAM flag.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

public String decorateText(String input, Object element) {

	if (element instanceof IWorkspace  || element instanceof IWorkspaceRoot){ 
		return PBPlugin.getResource("%PBProjectViewLabelProvider.problemDisplay");
	} else if(element instanceof IProject) {
		
		String projName = ((IProject)element).getName();
		return projName;

	} else if (element instanceof IFolder  || element instanceof IFile) {

		// Files and folders are cast to the internal Resource class before use.
		IResource fileResource = (Resource)element;
		IResource parent = fileResource.getParent();
		boolean prepend = parent instanceof IProject;
		
		String longName = fileResource.getName();
		// With no "/" lastIndexOf gives -1, so substring(0) keeps the whole name; "A/B.cbl"
		// becomes "B.cbl".
		int sep = longName.lastIndexOf("/");
		String actualName = longName.substring(sep+1);
		
		String hlq = null;
		String truncName = null;
		
		if (hlq != null)
			truncName = hlq + "." + actualName;
		else
			truncName = actualName;

		// Only direct children of a project use truncName, and a ".project" file there keeps its
		// plain name.
		if (prepend) {
			if(actualName.equalsIgnoreCase(".project"))
				return actualName;
			else			
				return truncName;
		} else
			return actualName;
		

	} else {
		// Other elements are passed to the parent as their toString, not as the input text.
		return super.decorateText(element.toString(), element);
	}

}

	/*
	 * Decorate the icons for resources if the Setmain flag is set.
	 */

public ImageDescriptor decorateImage(ImageDescriptor input, Object element){
	
	if (element instanceof IFile){
		
		IFile file = (IFile)element;
		boolean isRemote = PBResourceUtils.getResourceUtils().isMVS(file);
		String prop1,prop2,prop3,prop4,prop5,prop6, prop, localProp;
		prop1=prop2=prop3=prop4=prop5=prop6=prop=localProp= null;
		String fileName = file.getName();
		// The base name ends at the first dot, e.g. "PAYROLL.cbl" gives "PAYROLL" and "A.B.C"
		// gives "A"; a name with no dot is used whole.
		int idx = fileName.indexOf("."); 
		if(idx>-1)
			fileName = fileName.substring(0,idx);
		
		QualifiedName qualPropertyName = new QualifiedName(PBPlugin.PB_ID,"MAINPROGRAM");
		try {
			// Reads the flag under the plugin id; on CoreException prop stays null, which counts
			// as not a main program.
			prop = file.getPersistentProperty(qualPropertyName);
		} catch (CoreException ce){}
		
		if(isRemote){
			
			// Each language has a flag and a name property, read with any override that applies to
			// this file.
			prop1 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL",file);
			prop2 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME",file);
			prop3 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI",file);
			prop4 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME",file);
			prop5 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM",file);
		    prop6 = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME",file);

			//For remote files, check the COBOL, PL/I and assembler main program settings
			if (prop!=null && prop.equalsIgnoreCase("TRUE")) {
			// Each language pair must have its flag set to TRUE and a NAME equal to the base name;
			// an unset remote property counts as no match.
			if("TRUE".equalsIgnoreCase(prop1) && fileName.equalsIgnoreCase(prop2))
				return org.eclipse.ui.plugin.AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_SETASMAIN_ACTION"));	
		
			else if("TRUE".equalsIgnoreCase(prop3) && fileName.equalsIgnoreCase(prop4))
		    	return org.eclipse.ui.plugin.AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_SETASMAIN_ACTION"));
		    
			else if("TRUE".equalsIgnoreCase(prop5) && fileName.equalsIgnoreCase(prop6))
			  	return org.eclipse.ui.plugin.AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_SETASMAIN_ACTION"));

			else {
			// The flag was TRUE but no language names this file, so the persistent flag is set to
			// FALSE.
			fPBWorkspace.setProperty(file,"MAINPROGRAM","FALSE");					
			}
			}
					    	
		    // Remote files always end here, so the local check below runs only for files that are
		    // not MVS files.
		    return super.decorateImage(input, element);
		}
		/* For local*/		
		localProp = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PBSETMAIN",file);
		// A local file is a main program when PBSETMAIN equals its base name, ignoring case; e.g.
		// "payroll" matches "PAYROLL.cbl".
		if (prop!=null && prop.equalsIgnoreCase("TRUE")) {
		    if(localProp!=null && localProp.equalsIgnoreCase(fileName))
		    	return org.eclipse.ui.plugin.AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_SETASMAIN_ACTION"));
			else {
			fPBWorkspace.setProperty(file,"MAINPROGRAM","FALSE");					
			}
		}
		else
			return super.decorateImage(input,element);
				
	 	// Reached only after a mismatch has reset the flag, and returns the default icon.
	 	return super.decorateImage(input,element);
	}	
	else
		return super.decorateImage(input,element);
}
	
}
