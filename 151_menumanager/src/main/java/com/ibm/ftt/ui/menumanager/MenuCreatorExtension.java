/*
 * Gives the menu manager an editor menu creator and a one-element selection that wraps an editor's
 * resource. createResourceSelection wraps physical resources in PhysicalValidResource and logical
 * ones in LogicalValidResource, pairing each with the editor part.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.tpf.util.ui.IMenuCreatorExtension;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorPart;

public class MenuCreatorExtension implements IMenuCreatorExtension {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2015, 2016 " + //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	
	
	private String _id;
	private String _name;

	public MenuCreatorExtension(String id, String name){
		_id = id;
		_name = name;
	}

	
	@Override
	public IMenuListener createEditorMenuCreator(EditorPart editorPart, ISelectionProvider selectionProvider) {
		// Each call builds a new creator for the given editor and provider.
		return new EditorMenuCreator(editorPart, selectionProvider);
	}
	
	/**
	 * Creates the resource selection from the resource of an editor
	 * Returns a structured selection if the resource is adaptable and an instance of an IPhysicalResource or ILogicalResource
	 * other wise returns null
	 */
	@Override
	public ISelection createResourceSelection(IAdaptable resourceAdaptable, IEditorPart part){
		StructuredSelection selection = null;
		// Physical is tested first, so an object that is both kinds is wrapped as physical.
		if (resourceAdaptable instanceof IPhysicalResource) {
			IPhysicalResource pResource = (IPhysicalResource)resourceAdaptable;
			PhysicalValidResource pValidResource = new PhysicalValidResource(pResource, part);
			selection = new StructuredSelection(pValidResource);
		} else if (resourceAdaptable instanceof ILogicalResource) {
			LogicalValidResource lValidResource = new LogicalValidResource((ILogicalResource)resourceAdaptable, part);
			selection = new StructuredSelection(lValidResource);
		}
		// Null for any other adaptable, including a null argument.
		return selection;
	}

}
