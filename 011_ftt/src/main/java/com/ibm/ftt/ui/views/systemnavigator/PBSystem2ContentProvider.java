package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.IPBNameProvider;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBWorkbenchContentProvider;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This content provider is used by <code>PBSystemNavigator</code>.
 * It shows the <code>PBWorkspace</code>, its systems, the open projects
 * of each system and the members of those projects and their folders.
 */
public class PBSystem2ContentProvider extends PBWorkbenchContentProvider implements IElementChangedListener
 {

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The visual part that is using this content provider.
	 */
	protected TreeViewer viewer;

	protected PBSystemNavigator fSystemNavigator;

	/**
	 * The last element
	 */
	protected PBSystem lastElement;

	/*
	 * The workspace model that this provider is interfacing to.
	 */
	protected PBWorkspace fPBWorkspace;

/**
 * Registers for resource changes on the S390 workspace and for element changes on the model
 * workspace; nothing in this class removes the resource listener again.
 */
public PBSystem2ContentProvider(PBSystemNavigator navigator) {

	// The superclass and fPBWorkspace are both given the workspace from PBWorkspaceFactory, so the
	// two share one model.
	super(PBWorkspaceFactory.getWorkspace());

	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	fSystemNavigator = navigator;
	IWorkspace newWorkspace = PBSystemPlugin.getDefault().getS390Workspace();
	newWorkspace.addResourceChangeListener(this);
	PBWorkspaceFactory.getWorkspace().addElementChangedListener(this);
}
	/**
	 * Processes an element change event of the model.
	 *
	 * The event is handed to <code>processElementChanged</code> on the
	 * display thread of the viewer, as long as the viewer's control
	 * exists and is not disposed.
	 */
	public void elementChanged(final ElementChangedEvent event) {
		// Events that arrive before inputChanged has set the viewer are dropped.
		if (viewer == null)
			return; // No listener

		final Control ctrl = viewer.getControl();
		if (ctrl != null && !ctrl.isDisposed()) {
			final ElementChangedEvent event2 = event;
			// syncExec blocks the calling thread until the display thread has run
			// processElementChanged, so the viewer is only touched on its own thread.
			ctrl.getDisplay().syncExec(new Runnable() {
				public void run() {
					processElementChanged(event2);
				}
			});
		}
	}
/**
 * Return elements contained by the parent element.
 * The navigator contains the workspace, the workspace its systems,
 * a system its open projects, and projects and folders their members.
 */
public Object[] getChildren(Object element) {

	if (element instanceof PBSystemNavigator)
		return new Object[] { PBWorkspaceFactory.getWorkspace()};

	if (element instanceof PBWorkspace) {
		return ((PBWorkspace) element).getChildren(element);
	} 
	else if (element instanceof PBSystem) {
		PBSystem system = (PBSystem) element;

		// Trace output only; lastElement is logged here but never assigned in this class.
		PBSystemPlugin.writeMsg(7," ***>> Store Last Element Parent == " + lastElement +"#### "+ element);

		Vector v = new Vector();

		// The cast assumes a system's children are always projects; any other array type throws
		// ClassCastException.
		IProject[] projects = (IProject[]) system.getChildren(element);
		for (int i=0; i<projects.length; i++) {
			// Closed projects are left out, so a system whose projects are all closed shows no
			// children.
			if (projects[i].isOpen()) v.addElement(projects[i]);
		}

	    Object[] objs = v.toArray();
		return objs;

  }  else if (element instanceof IProject){
		

		Vector v = new Vector();

	    IProject idProject = (IProject)element;

  
		 // A CoreException, for example on a project that cannot be read, yields an empty node
		 // instead of an error.
		 try { return ((IContainer)idProject).members();}
		   catch ( CoreException ce ) { return new Object[0]; }


	  } else if (element instanceof IFolder) {

		IFolder idFolder = (IFolder)element;
		// The system found here is not used by the return below; folder children come only from
		// the folder's members.
		IProject project = idFolder.getProject();   // find the corresponding project name
		PBSystem system = fPBWorkspace.findSystemContainingMVSProject(project);
		if (system == null) // try to find a system with the same name as the project name
		{
        String name = project.getName();
        int i = name.indexOf('.');
        // Only the part of the project name before the first dot is used as the system name, so
        // "SYS1.PROJ" looks up "SYS1"; a name without a dot is used whole.
        if (i > -1) name = name.substring(0, i);

     	system = fPBWorkspace.findSystem(name);
		}

		 try {

		   return ((IContainer)idFolder).members();
		 }

		   catch ( CoreException ce ) { return new Object[0]; }

	} 
	else {
		// Members of a project or folder, such as files, report no children.
		return new Object[0];
	}


}
/**
 * Returns the parent for the given element, or <code>null</code>
 * indicating that the parent can't be computed.
 * In this case the tree-structured viewer can't expand 
 * a given node correctly if requested.
 * The parent of a project is looked up in the navigator.
 */
public Object getParent(Object element) {
	if (element instanceof PBWorkspace)
		return null; // The workspace is the parent of all
	else if (element instanceof IProject ) {
		PBSystem parent;
		// The navigator decides which system owns the project; a null result means getParent
		// cannot compute the parent.
		parent = fSystemNavigator.findParent((IProject)element);

        PBSystemPlugin.writeMsg(7," ***>> Retreive Element Parent == " + parent);

		return parent;
	}

	return super.getParent(element);
}
/**
 * Returns whether the given element has any children.
 */
public boolean hasChildren(Object element) {
    return super.hasChildren(element);
}
/**
 * Notifies this content provider that the given viewer's
 * input has changed. 
 */
public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	super.inputChanged(viewer, oldInput, newInput);
	// The cast assumes this provider is only attached to a TreeViewer; processElementChanged also
	// relies on it.
	this.viewer = (TreeViewer) viewer;

	// Moves the element change listener only when the input is the navigator, so a non-navigator
	// input leaves registration unchanged.
	if (oldInput != null && oldInput instanceof PBSystemNavigator) {
		fPBWorkspace.removeElementChangedListener(this);
		PBSystemPlugin.writeMsg(7,"***>>> PBSCP :: inputChanged.. old Input ..MyModel ");
	}

	if (newInput != null && newInput instanceof PBSystemNavigator) {
		// The constructor has already registered this listener; whether adding it again creates a
		// duplicate depends on PBWorkspace.
		fPBWorkspace.addElementChangedListener(this);
		PBSystemPlugin.writeMsg(7,"***>>> PBSCP :: inputChanged.. new Input ..MyModel ");
	}
}
/**
 * Updates the viewer for an element change event of the model.
 *
 * Depending on the change type the changed element is added, removed,
 * relabelled or refreshed; system selection and connection changes
 * also update the system images.
 */
public void processElementChanged(final ElementChangedEvent event) {
	// Change types 1, 2, 3, 5, 6 and 8 are handled explicitly; every other type falls through to a
	// refresh.
	int type = event.getChangeType();

	switch (type) {

		case 1 :

			// For an add, the changed model is the parent node and the changed element is the new
			// child.
			Object model = event.getChangedModel();
			((AbstractTreeViewer) viewer).add(model, event.getChangedElement());
			break;

		case 2 :
		
			((AbstractTreeViewer) viewer).remove(event.getChangedElement());
			break;

		case 3 :
			// The element name is passed to update as the changed property; an element that is
			// neither a name provider nor a resource passes an empty string.
			String name = "";
			if (event.getChangedElement() instanceof IPBNameProvider) {
				IPBNameProvider npe = (IPBNameProvider) event.getChangedElement();
				name = npe.getName();
			}
			else if (event.getChangedElement() instanceof IResource) {
				IResource npe = (IResource) event.getChangedElement();
				name = npe.getName();
			}

			((StructuredViewer) viewer).update(event.getChangedElement(), new String[] { name });
			break;

		case 5 : {

			// For this type the changed model is the previously selected system and the changed
			// element is the newly selected one; either may be null.
			PBSystem oldSelectedSystem = (PBSystem) event.getChangedModel();
			PBSystem newSelectedSystem = (PBSystem) event.getChangedElement();
			if (oldSelectedSystem != null) {
				// The old system returns to the connected or plain image depending on its
				// connection state, so it keeps the right icon after losing the current-system
				// mark.
				String resource = oldSelectedSystem.getConnected() ? "%IMG_OBJ_CONNECTED_SYSTEM" : "%IMG_OBJ_SYSTEM";

				// Image descriptors are set before refresh, so the refreshed node picks up the new
				// image.
				oldSelectedSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource(resource)));

				((StructuredViewer) viewer).refresh(oldSelectedSystem);
			}
			if (newSelectedSystem != null) {
				newSelectedSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_CURRENT_SYSTEM")));
				((StructuredViewer) viewer).refresh(newSelectedSystem);
			}
			break;
		}

		case 6 : {

			// Here the old system gets the plain image and the new one the connected image.
			PBSystem oldSelectedSystem = (PBSystem) event.getChangedModel();
			PBSystem newSelectedSystem = (PBSystem) event.getChangedElement();
			if (oldSelectedSystem != null) {
				oldSelectedSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_SYSTEM")));

				((StructuredViewer) viewer).refresh(oldSelectedSystem);
			}
			if (newSelectedSystem != null) {
				newSelectedSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_CONNECTED_SYSTEM")));
				((StructuredViewer) viewer).refresh(newSelectedSystem);
			}
			break;
		}
		case 8 : {

			// Both systems are given the plain system image.
			PBSystem oldSelectedSystem = (PBSystem) event.getChangedModel();
			PBSystem newSelectedSystem = (PBSystem) event.getChangedElement();
			if (oldSelectedSystem != null) {
				oldSelectedSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_SYSTEM")));

				((StructuredViewer) viewer).refresh(oldSelectedSystem);
			}
			if (newSelectedSystem != null) {
				newSelectedSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_SYSTEM")));
				((StructuredViewer) viewer).refresh(newSelectedSystem);
			}
			break;
		}

		default :
			// With no changed element the whole tree is refreshed.
			if (event.getChangedElement() != null)
				((StructuredViewer) viewer).refresh(event.getChangedElement());
			else
				((StructuredViewer) viewer).refresh();
			break;
	}

}


	/**
	 * Refreshes the whole viewer on any property change.
	 */
	 public void propertyChange(PropertyChangeEvent event) {
	 	((StructuredViewer)viewer).refresh();
	 }

}
