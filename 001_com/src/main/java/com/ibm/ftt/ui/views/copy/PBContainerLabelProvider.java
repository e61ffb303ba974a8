package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Shows projects by their adapter image, and shows resources by name instead of the decorated
 * text.
 */
public class PBContainerLabelProvider extends WorkbenchLabelProvider {
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67," +
													" (C) Copyright Example Vendor Co. 2001, 2002 All rights reserved."+
													"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";
	
	PBWorkspace fPBWorkspace;
	/**
	 * Creates a new label provider.
	 */
	public PBContainerLabelProvider() {
		super();
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	}
	
	/** (non-Javadoc)
	 * Method declared in WorkbenchLabelProvider.
	 */
	public ImageDescriptor decorateImage(ImageDescriptor input, Object element) {
		if (element instanceof IProject) {
			IProject mvsProject = (IProject)element;

			// Get the corresponding workbench adapter and let
			//  it provide the image
			IWorkbenchAdapter ia = getAdapter(mvsProject);
			// If no workbench adapter is found, a project gets no image, and the superclass is not
			// consulted.
			if (ia == null) {
				return null;
			}
			ImageDescriptor descriptor = ia.getImageDescriptor(element);
			return descriptor;
		}

		// If we get to this point - just delegate
		//  to the basic label provider
 		return super.decorateImage(input, element);
	}
	/** (non-Javadoc)
	 * Method declared in WorkbenchLabelProvider.
	 */
	public String decorateText(String input, Object element) {
		if (element instanceof IProject) {
			IProject mvsProject = (IProject)element;
			return ((IResource)mvsProject).getName();
		}
		if (element instanceof IResource) {
			IResource resource = (IResource) element;
			return resource.getName();
		}
		// Other elements are passed their toString() in place of the given input, so element must
		// not be null here.
		return super.decorateText(element.toString(), element);
	}

}
