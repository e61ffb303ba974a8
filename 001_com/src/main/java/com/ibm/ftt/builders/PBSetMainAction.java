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
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * support for modifying the properties
 * initiated from the context menu of the source file
 */
public class PBSetMainAction extends SelectionListenerAction {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	private IWorkbenchPart targetPart ;
	
	// Currently selected Project as the targeted resource
	private IProject fProject;
	private IFile fFile;

	
	
	protected IResource resource;
	protected String fileName;
	protected ImageDescriptor systemImage;
	protected String fileExtension;
	protected ResourceNavigator fNavigator;

	/**
	 * Constructor for PBSetMainAction.
	 */
	public PBSetMainAction(ResourceNavigator rn, String text) {
		super(text);
		fNavigator = rn;
	}

	/** (non-Javadoc)
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		IProject aProject;
		
		
		Iterator iterator = getStructuredSelection().iterator();
		// Only the first selected element is used; an empty selection throws
		// NoSuchElementException.
		Object object = iterator.next();
		if (object instanceof IFile) {
			fFile = (IFile)object;
			aProject = fFile.getProject();
			// Project properties are stored on the project resource; file properties go on the
			// file itself.
			resource = (IResource) aProject;
        	IPath fPath_ = fFile.getFullPath();
			// strip off the extension from the file name
        	String[] segments = fPath_.segments();
        	String fName = segments[segments.length - 1];
        	int i = fName.indexOf("."); //$NON-NLS-1$
        	// Keeps the part before the first dot, so "main.test.cbl" becomes "main"; a name
        	// without a dot leaves fileName unchanged from the last run.
        	if(i > -1)
        	{
        		fileName = fName.substring(0, i);
        	}
        	fileExtension = fFile.getFileExtension() == null ? "" : fFile.getFileExtension(); //$NON-NLS-1$
		} else {
			return;
		}
		// remote case only
		boolean isRemote = PBResourceUtils.getResourceUtils().isMVS(resource);
		if (isRemote) {
			// A file with no extension gives an empty fileExtension and matches no branch
			// here.
			if (fileExtension.equalsIgnoreCase("cbl") ||  //$NON-NLS-1$
				fileExtension.equalsIgnoreCase("cob")){  //$NON-NLS-1$
				
				// update project properties
				setProperty(resource, "MAINPROGRAMS.COBOL", "TRUE");
				setProperty(resource, "MAINPROGRAMS.PLI", "FALSE");
				setProperty(resource, "MAINPROGRAMS.ASM", "FALSE");
				setProperty(resource, "MAINPROGRAMS.COBOL.NAME", fileName);
				// Each remote branch marks one language TRUE with the file name and resets the
				// others to "CEESTART" or an empty name.
				setProperty(resource, "MAINPROGRAMS.PLI.NAME", "CEESTART");
				setProperty(resource, "MAINPROGRAMS.ASM.NAME", "CEESTART");
				
				// udpate file properties
				setProperty(fFile, "MAINPROGRAM", "TRUE");
			}
        if (fileExtension.equalsIgnoreCase("pli") ||  //$NON-NLS-1$
			fileExtension.equalsIgnoreCase("pliv")){  //$NON-NLS-1$
				
				// update project properties
				setProperty(resource, "MAINPROGRAMS.COBOL", "FALSE");
				setProperty(resource, "MAINPROGRAMS.PLI", "TRUE");
				setProperty(resource, "MAINPROGRAMS.ASM", "FALSE");
				setProperty(resource, "MAINPROGRAMS.COBOL.NAME", "");
				setProperty(resource, "MAINPROGRAMS.PLI.NAME", fileName);
				setProperty(resource, "MAINPROGRAMS.ASM.NAME", "CEESTART");
				
				// udpate file properties
				setProperty(fFile, "MAINPROGRAM", "TRUE");
			}
		if (fileExtension.equalsIgnoreCase("asm") ||  //$NON-NLS-1$
			fileExtension.equalsIgnoreCase("hla")){  //$NON-NLS-1$
				
				// update project properties
				setProperty(resource, "MAINPROGRAMS.COBOL", "FALSE");
				setProperty(resource, "MAINPROGRAMS.PLI", "FALSE");
				setProperty(resource, "MAINPROGRAMS.ASM", "TRUE");
				setProperty(resource, "MAINPROGRAMS.ASM.NAME", fileName);
				setProperty(resource, "MAINPROGRAMS.COBOL.NAME", "");
				setProperty(resource, "MAINPROGRAMS.PLI.NAME", "CEESTART");
				
				// udpate file properties
				setProperty(fFile, "MAINPROGRAM", "TRUE");			
			}
			
			
		}
		
		else {
		
		// Locally only COBOL files set a main program, and only the PBSETMAIN name plus the file
		// flag.
		if (fileExtension.equalsIgnoreCase("cbl") ||  //$NON-NLS-1$
			fileExtension.equalsIgnoreCase("cob")){  //$NON-NLS-1$
			// local case only 
			// update project property
			setProperty(resource, "com.ibm.ftt.ui.views.navigator.PBSETMAIN", fileName); //$NON-NLS-1$
			setProperty(fFile, "MAINPROGRAM", "TRUE");
		}
		}
		((StructuredViewer) fNavigator.getResourceViewer()).refresh();
	}

	/** (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}
	
	/** (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(IAction action,IWorkbenchPart targetPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart ;
	}
	
	/**
	 * Sets the image for the context menu item
	 * 
	 * @param image image.
	 */
	public void setImageDescriptor(ImageDescriptor image) {
		systemImage = image;
	}

    public void setProperty(IResource resource, String component, String value) {

        // Every property key is qualified with PBPlugin.PB_ID.
        QualifiedName qualifiedName = new QualifiedName(PBPlugin.PB_ID, component);

        try {
            // A failed write is dropped silently, so later properties are still attempted.
            resource.setPersistentProperty(qualifiedName, value);
        }
        catch (CoreException exc) {
            // ignored
        }
    }


}
