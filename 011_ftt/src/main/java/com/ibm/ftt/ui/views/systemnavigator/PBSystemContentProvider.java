/*
 * Feeds the system navigator tree and keeps it in step with the model workspace. getChildren and
 * getParent map the navigator input to the single workspace root, the workspace to its systems,
 * and a system to its open projects, and hand any other element to the inherited workbench
 * provider. Element change events arrive through elementChanged, which runs processElementChanged
 * synchronously on the viewer's display thread, so every viewer call happens on the UI thread. The
 * viewer field is set only by inputChanged, so events that arrive before the first input are
 * dropped.
 */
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

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Basic support for showing a flat file system in PBSystemNavigators.
 */
public class PBSystemContentProvider
    extends PBWorkbenchContentProvider
    implements IElementChangedListener {

	private static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2001, 2002 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    /**
     * The tree this provider fills. It is null until inputChanged runs, and elementChanged returns
     * early while it is null; processElementChanged casts it to AbstractTreeViewer or
     * StructuredViewer.
     */
    protected TreeViewer viewer;
    protected PBSystemNavigator fSystemNavigator;
    /**
     * Read only by the trace message in getChildren.
     */
    protected PBSystem lastElement;
	/**
	 * Model workspace that inputChanged adds this listener to and removes it from.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

    /**
     * Constructor for PBSystemContentProvider.
     */
    public PBSystemContentProvider(PBSystemNavigator navigator) {
    	
        // Registers this provider as a resource change listener on the plug-in's workspace and as
        // an element changed listener on the model workspace; inputChanged may add the element
        // listener again when the new input is a navigator.
        super(PBWorkspaceFactory.getWorkspace());
	fSystemNavigator = navigator;
	IWorkspace newWorkspace = PBSystemPlugin.getDefault().getS390Workspace();
	newWorkspace.addResourceChangeListener(this);
    PBWorkspaceFactory.getWorkspace().addElementChangedListener(this);
    }

    /**
     * The workbench model has changed in some way.
     * Update the viewer in the display thread.
     * @param event The change event.
     */
    public void elementChanged(final ElementChangedEvent event) {
        // Events that come before any input has been set have no viewer to update, so they are
        // ignored.
        if (viewer == null) {
        	
            return;
        }

        final Control ctrl = viewer.getControl();

        // A disposed control has no display to post to. syncExec blocks the calling thread until
        // processElementChanged has finished on the UI thread.
        if ((ctrl != null) && !ctrl.isDisposed()) {
            ElementChangedEvent event2 = event;
            ctrl.getDisplay().syncExec(new Runnable() {
 			public void run() {
		    	processElementChanged(event2);
		    	}
	    });

        }
    }

    /**
     * Gets the root element(s) of the tree
     * @param element The elements children are to be returned.
     * @return The children.
     */
    public Object[] getChildren(Object element) {
    	Object[] root;
        // The navigator itself is the tree input, so its one child is the workspace, which makes
        // the workspace the only top-level node.
        if (element instanceof PBSystemNavigator) {
            root = new Object[1];
            root[0] = PBWorkspaceFactory.getWorkspace();
            return root;
        } else if (element instanceof PBWorkspace) {
        	return ((PBWorkspace)element).getChildren(element);
        } else if (element instanceof PBSystem){
	    	PBSystem system = ((PBSystem)element);
	    	PBSystemPlugin.writeMsg(7, " ***>> Store Last Element Parent == " +
				  														lastElement + 
                                                                                "#### " +
				  														element);
    	    Vector v = new Vector();
            // The cast assumes that a system's children are all projects. Closed ones are filtered
            // out, so three projects with one closed yield a two-element array.
            IProject[] projects = (IProject[]) system.getChildren(element);
            for (int i = 0; i < projects.length; i++) {
            	// only open projects are shown
            	if(projects[i].isOpen()) {
            		v.addElement(projects[i]);
            	}
            }
            Object objs[] = v.toArray();
            return objs;
        }

        return super.getChildren(element);
    }

    /**
     * Gets the parent of an element.
     * <p>Like <code>getChildren()</code>, <code>getParent</code> must return
     * objects that are already loaded into memory.</p>
     *
     * @param element The element for which a parent is sought
     * @return Object the parent of <code>element</code> or <code>null</code> if
     * the element has no parent.
     */
    public Object getParent(Object element) {
        // The workspace is the top node, so it has no parent.
        if (element instanceof PBWorkspace) {
            return null;
        } else if (element instanceof IProject) {
        	// The owning system comes from the navigator's lookup, not from the project itself. A
        	// null result makes the tree treat the project as having no parent.
        	PBSystem parent = fSystemNavigator.findParent((IProject) element);
	    	PBSystemPlugin.writeMsg(7, " ***>> Retreive Element Parent == " +
				  														parent );
            return parent;
        }

        return super.getParent(element);
    }

    /**
     * Indicates if this is a container that could have children.
     */
    public boolean hasChildren(Object element) {
        return super.hasChildren(element);
    }

    /**
     * The input has changed for the viewer.  If the input is added or removed,
     * add or remove the content provider from the model.
     * @param viewer The viewer being changed.
     * @param oldInput The old input.
     * @param newInput The new input.
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        super.inputChanged(viewer, oldInput, newInput);
        // The cast assumes this provider is attached only to tree viewers; any other viewer type
        // raises ClassCastException here.
        this.viewer = (TreeViewer)viewer;
        // Model listener registration follows the input: leaving a navigator input detaches from
        // the model, and gaining one attaches to it.
        if (oldInput != null && oldInput instanceof PBSystemNavigator) {
            fPBWorkspace.removeElementChangedListener(this);
            PBSystemPlugin.writeMsg(7, "***>>> PBSCP :: inputChanged.. old Input ..MyModel ");
        }
        if (newInput != null && newInput instanceof PBSystemNavigator) {
            fPBWorkspace.addElementChangedListener(this);
            PBSystemPlugin.writeMsg(7, "***>>> PBSCP :: inputChanged.. new Input ..MyModel ");
        }
    }


    /**
     * Process an <code>ElementChangedEvent</code>.
     * @param event The change event.
     */
    public void processElementChanged(ElementChangedEvent event) {
        // Change type codes: 1 adds the element under the changed model as its parent, 2 removes
        // it, and 3 relabels it. Codes 5, 6 and 8 reset system icons, and any other code refreshes
        // the element, or the whole tree when the element is null.
        int type = event.getChangeType();
	Object model;
        switch (type) {
            case 1 :
		model = event.getChangedModel();
                ((AbstractTreeViewer)viewer).add(model, event.getChangedElement());
                break;

            case 2 :
                ((AbstractTreeViewer)viewer).remove(event.getChangedElement());
                break;

            case 3 :
		// The update passes the element's name as the changed property, taken from IPBNameProvider
		// or IResource; any other element passes an empty string.
		String name = "";
        if (event.getChangedElement() instanceof IPBNameProvider) {
			name = ((IPBNameProvider)event.getChangedElement()).getName();
        }
        else if (event.getChangedElement() instanceof IResource) {
			name = ((IResource)event.getChangedElement()).getName();
		}
                ((StructuredViewer)viewer).update(event.getChangedElement(), new String[]{name});
                break;

	    case 5 :
		// The old system comes from the changed model and gets the connected or the plain system
		// icon, depending on getConnected(). The new system comes from the changed element and
		// gets the current-system icon. Each system is refreshed after its descriptor changes, so
		// the viewer redraws it; a null system is skipped.
		PBSystem oldSystem = (PBSystem)event.getChangedModel();
		PBSystem newSystem = (PBSystem)event.getChangedElement();

		if (oldSystem != null) {
			String s;
        
		    if (oldSystem.getConnected())
				s = "%IMG_OBJ_CONNECTED_SYSTEM"; //$NON-NLS-1$
		    else
				s = "%IMG_OBJ_SYSTEM"; //$NON-NLS-1$

        	oldSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource(s)));
	    	((StructuredViewer)viewer).refresh(oldSystem);
	    }

		if (newSystem != null) {
        	newSystem.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_CURRENT_SYSTEM")));
	    	((StructuredViewer)viewer).refresh(newSystem);
	    }

		break;
		
	    case 6 :
		// Type 6 gives the old system the plain icon and the new system the connected icon; either
		// may be null and is then skipped.
		PBSystem oldSystem1 = (PBSystem)event.getChangedModel();
		PBSystem newSystem1 = (PBSystem)event.getChangedElement();

		if (oldSystem1 != null) {
					
	        	oldSystem1.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_SYSTEM")));
	    		((StructuredViewer)viewer).refresh(oldSystem1);
	    }

		if (newSystem1 != null) {
        	newSystem1.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_CONNECTED_SYSTEM")));
	    	((StructuredViewer)viewer).refresh(newSystem1);
	    }

		break;
		
	    case 8 :
		// Type 8 gives both systems the plain system icon.
		PBSystem oldSystem2 = (PBSystem)event.getChangedModel();
		PBSystem newSystem2 = (PBSystem)event.getChangedElement();

		if (oldSystem2 != null) {
        	oldSystem2.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_SYSTEM")));
	    	((StructuredViewer)viewer).refresh(oldSystem2);
	    }

		if (newSystem2 != null) {
        	newSystem2.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_OBJ_SYSTEM")));
	    	((StructuredViewer)viewer).refresh(newSystem2);
	    }

		break;
		
            default :
				// Refreshes only the changed element when there is one, otherwise the whole tree.
				if (event.getChangedElement() != null)
					((StructuredViewer)viewer).refresh(event.getChangedElement());
				else
	            	((StructuredViewer)viewer).refresh();
    	        break;
        }
    }

	/**
	 * Any property change refreshes the whole tree, with no check of the property name. It uses
	 * the viewer field directly, so inputChanged must have run first.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		((StructuredViewer)viewer).refresh();
	}
}
