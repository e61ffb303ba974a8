/*
 * Action that clears the main-program mark on the first selected file, using persistent resource
 * properties qualified by PBPlugin.PB_ID. On a file whose project isMVS reports as remote, it sets
 * the file's MAINPROGRAM to FALSE. It also resets the project's per-language main-program name by
 * extension: empty for COBOL, CEESTART for PL/I and assembler. In other projects only COBOL files
 * get MAINPROGRAM set to FALSE. The navigator's viewer is refreshed afterward.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

public class PBUnSetMainAction extends SelectionListenerAction  {
	private static final String COPY_RIGHT =
	"  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 "+
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	private IWorkbenchPart targetPart;
	private IProject fProject;
	private IFile fFile;
	
	protected IResource resource;
	protected String fileName;
	protected ImageDescriptor systemImage;
	protected String fileExtension;
	protected ResourceNavigator fNavigator;

	
public PBUnSetMainAction(ResourceNavigator navigator, String name) {
	super(name);
	fNavigator = navigator;
}

public void run() {

	Iterator objects = this.getStructuredSelection().iterator();

	// Only the first selected element is acted on; the rest of the selection is ignored.
	Object obj = objects.next();
	// If the element is not a file, nothing is changed.
	if (obj instanceof IFile) {
		fFile = (IFile)obj;
		resource = fFile.getProject();	
		IPath resourcePath = fFile.getFullPath();
		String[] pathelements = resourcePath.segments();
		String fName = pathelements[pathelements.length -1];
		// fileName is the text before the first dot, so PAY.MAIN.cbl gives PAY.
		int dot = fName.indexOf(".");
		if (dot>-1) {
			fileName = fName.substring(0,dot);
		}
		fileExtension = fFile.getFileExtension();
		// getFileExtension returns null when the name has no dot, and the empty string lets the
		// equalsIgnoreCase checks below run without null tests.
		if (fileExtension == null) {
			fileExtension = "";
		}
	} else {
		return;
	}

	boolean isRemote = PBResourceUtils.getResourceUtils().isMVS(resource);

	if (isRemote ) {	
		setProperty(fFile,"MAINPROGRAM","FALSE");
		// The comparison ignores case, so CBL and Cob match as well.
		if (fileExtension.equalsIgnoreCase("cbl") || fileExtension.equalsIgnoreCase("cob") ) {
			setProperty(resource,"MAINPROGRAMS.COBOL.NAME","");
		}
		if (fileExtension.equalsIgnoreCase("pli") || fileExtension.equalsIgnoreCase("pliv") ) {
			setProperty(resource,"MAINPROGRAMS.PLI.NAME","CEESTART");
		}
		if (fileExtension.equalsIgnoreCase("asm") || fileExtension.equalsIgnoreCase("hla") ) {
			setProperty(resource,"MAINPROGRAMS.ASM.NAME","CEESTART");
		}
	}
	
	else {
		if (fileExtension.equalsIgnoreCase("cbl") || fileExtension.equalsIgnoreCase("cob") ) {
			setProperty(fFile,"MAINPROGRAM","FALSE");
		}
	}
	// Refreshes the view so it reflects the changed properties.
	StructuredViewer viewer = (StructuredViewer)fNavigator.getResourceViewer();
	viewer.refresh();
	
}

public void setProperty(IResource resource,String name, String value) {
			
	QualifiedName propertyName = new QualifiedName(PBPlugin.PB_ID ,name);
	
	// A CoreException from setPersistentProperty is caught and dropped, so the caller cannot tell
	// whether the value was stored.
	try {
		resource.setPersistentProperty(propertyName, value);
	} catch (CoreException e) 
 	{}
}

}
