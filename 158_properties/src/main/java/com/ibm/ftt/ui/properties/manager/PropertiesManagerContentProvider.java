package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupContainerListener;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class PropertiesManagerContentProvider implements ITreeContentProvider, IPropertyGroupContainerListener {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07," + 
		" Copyright IBM Corp. 2008"+
		" All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp."; 

	/**
	 * Order matters: z/OS containers come first and the local container last; addContainer relies
	 * on the last slot being the local one.
	 */
	private List<IPropertyGroupContainer> containers;	// Seed data - remote systems and local workspace
	private TreeViewer viewer;							// Relationship to the property manager view
	
	/**
	 * Initialize the Property Group Manager Content Provider.
	 * 
	 * We need to add this class as a listener to the z/OS Property
	 * Group Manager and the local Property Group Maanger in order
	 * to be notified of changes to property group containers and
	 * their constituent property groups.
	 *
	 */
	public void initialize() {	
		containers = new ArrayList<IPropertyGroupContainer>();
		// The z/OS containers are added before the local ones so the local workspace ends up last
		// in the tree.
		containers.addAll(ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainers());
		containers.addAll(LocalPropertyGroupManager.getLocalPropertyGroupManager().getPropertyGroupContainers());
        // Registration happens after the list is filled, so a callback never sees a half-built
        // list.
        ZOSPropertyGroupManager.getZOSPropertyGroupManager().register(this);
        LocalPropertyGroupManager.getLocalPropertyGroupManager().register(this);
	}
	
	public List<IPropertyGroupContainer> getContainers() {
		return containers;
	}
	
	/**
	 * Only containers have children; property groups are leaves, and null is returned for anything
	 * else.
	 */
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof IPropertyGroupContainer) {
			// We need to return the list of enclosed property groups in
			// a property group container when it's selected.
			return ((IPropertyGroupContainer) parentElement).getPropertyGroups().toArray();
		}
		// Returning null rather than an empty array is tolerated only because hasChildren returns
		// false for the same elements.
		return null;
	}

	public Object getParent(Object element) {
		if (element instanceof IPropertyGroup) {
			return ((IPropertyGroup) element).getPropertyGroupContainer();
		}
		return null;
	}

	public boolean hasChildren(Object element) {
		if (element instanceof IPropertyGroupContainer) {
			return !((IPropertyGroupContainer) element).getPropertyGroups().isEmpty();
		}
		return false;
	}

	/**
	 * Get the elements to display in the viewer, though 
	 * our viewer is associate with a view, we consider
	 * the input to be fixed in this case so the input
	 * element is ignored and instead the z/OS and local 
	 * property group container references are returned.
	 */
	public Object[] getElements(Object inputElement) {
		// The input argument is ignored; the root is always this provider's own container list.
		return containers.toArray();
	}

	/**
	 * Clean up our resources.
	 */
	public void dispose() {
		// disassociate with the tree viewer
		viewer = null;
		// unregister us from the property group managers
		ZOSPropertyGroupManager.getZOSPropertyGroupManager().deregister(this);
		// Both deregistrations are needed, otherwise the managers keep calling a disposed
		// provider.
		LocalPropertyGroupManager.getLocalPropertyGroupManager().deregister(this);
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// When we are bound to the view, we store a reference
		// to the viewer so that we can refresh it in the
		// hook methods.
		this.viewer = (TreeViewer) viewer;
	}

	/**
	 * This is called whenever a property group container is
	 * created via one of the property manager managers on
	 * any of the property group managers in the system that
	 * we are listening to.  Since property group containers
	 * are in effect children of the root element in our case,
	 * the viewer input is reset.
	 *
	 * @see com.ibm.ftt.properties.IPropertyGroupContainerListener#
	 * addContainer(com.ibm.ftt.properties.IPropertyGroupContainer)
	 */
	public void addContainer(final IPropertyGroupContainer container) {
		// Need to add this new container to our list of
		// registered ones
		// We don't want to add it to the end since we always
		// want the Local Workspace to appear last in the tree
		containers.add(containers.size() - 1, container);
		// Before inputChanged binds a viewer, the list is still updated but nothing is redrawn.
		if (viewer != null) {
			setInputForViewer();
		}
	}

	/**
	 * This is called whenever a property group is created via
	 * one of the property group managers in the system that
	 * we are listening to.  Since the parent of all of the
	 * property group containers is the root element, refreshing
	 * the viewer on the root element causes our children
	 * to be updated.
	 * 
	 * @see IPropertyGroupContainerListener#addPropertyGroup(IPropertyGroup)
	 */
	public void addPropertyGroup(IPropertyGroup propertySet) {
		if (viewer != null) {
			refreshViewer();
		}
	}

	/**
	 * This is called when a property group container is deleted 
	 * using any of the property group managers in the system that
	 * we are listening to.  Since property group containers
	 * are in effect children of the root element in our case,
	 * the viewer input is reset.
	 *
	 * @see com.ibm.ftt.properties.IPropertyGroupContainerListener#
	 * deleteContainer(com.ibm.ftt.properties.IPropertyGroupContainer)
	 */
	public void deleteContainer(IPropertyGroupContainer container) {
		// An unknown container is ignored, and the viewer input is reset only when something was
		// actually removed.
		boolean deleted = containers.remove(container);
		if (deleted && viewer != null) {
			setInputForViewer();
		}
	}

	/**
	 * This is called when a property group is deleted via any of 
	 * the property group containers in the system that we are listening to.  
	 * The whole viewer is refreshed in this case.
	 * 
	 * @see IPropertyGroupContainerListener#deletePropertyGroup(IPropertyGroup)
	 */
	public void deletePropertyGroup(IPropertyGroup propertySet) {
		if (viewer != null) {
			refreshViewer();
		}
	}

	/**
	 * This is called when a description of a property group is changed 
	 * (typically in the property group editor).
	 * 
	 * @see IPropertyGroupContainerListener#descriptionChanged(IPropertyGroup, String)
	 */
	public void descriptionChanged(IPropertyGroup propertySet, String oldDescription) {
		if (viewer != null) {
			refreshViewer();
		}
	}

  /**
   * This method is called when an application language is changed in a property group.
   * 
 * @see com.ibm.ftt.properties.IPropertyGroupContainerListener#applicationLanguageChanged(com.ibm.ftt.properties.IPropertyGroup, java.lang.String)
 */
public void applicationLanguageChanged(IPropertyGroup propertySet, String oldApplicationLanguage) {
	if (viewer != null) {
		refreshViewer();
	}

}


	/**
	 * This is called when a property group container is renamed via
	 * one of the property managers in the system that
	 * we are listening to.  Since property group containers
	 * are in effect children of the root element in our case,
	 * the view is directly refreshed.
	 * 
	 * @see IPropertyGroupContainerListener#renameContainer(IPropertyGroupContainer, String)
	 */
	public void renameContainer(IPropertyGroupContainer container, String oldName) {
		if (viewer != null) {
			refreshViewer();
		}
	}

	/**
	 * This is called when a property group contained in one of the
	 * property managers in the system that we are listening to is
	 * renamed.  The whole viewer is refreshed in this case.
	 */
	public void renamePropertyGroup(IPropertyGroup propertySet, String oldName) {
		if (viewer != null) {
			refreshViewer();
		}
		
	}
	
	/**
	 * This is called when the last edited value of a property group contained
	 * in one of the property managers in the system that we are listening to
	 * changes.  The whole viewer is refreshed in this case.
	 *
	 */
	public void lastEditedChanged(IPropertyGroup propertySet, String oldName) {
		if (viewer != null) {
			refreshViewer();
		}
		
	}
	/**
	 * Refresh the property manager view on the
	 * UI thread.  
	 * 
	 * The property manager view only ever refreshes the root object
	 * which shows the property group container's.  When a property 
	 * group container is renamed, or a property group is deleted,
	 * renamed or created we need to refresh the root item which is
	 * handled by this method.
	 *
	 */
	private void refreshViewer() {
		IWorkbench workbench = PlatformUI.getWorkbench();
        // Without a workbench or display there is nothing to refresh, so the change is traced and
        // dropped.
        if (workbench == null) {
        	Trace.trace("PropertiesManagerContentProvider", "com.ibm.ftt.properties", Trace.FINEST, "PropertiesManagerContentProvider#refreshViewer Unable to obtain workbench.");
        	return;
        }
        final Display display = workbench.getDisplay();
        if (display == null) {
        	Trace.trace("PropertiesManagerContentProvider", "com.ibm.ftt.properties", Trace.FINEST, "PropertiesManagerContentProvider#refreshViewer Workbench display was null.");
        	return;
        }
        if (!display.isDisposed()) {
    		// The refresh is posted asynchronously so listener callbacks from non-UI threads do
    		// not touch SWT widgets directly.
    		display.asyncExec(new Runnable() {
                public void run() {
                    // The viewer is read when the runnable executes; if dispose cleared it in
                    // between, this throws.
                    viewer.refresh();
                }});
    	}
	}
	
	/**
	 * Return the model to the viewer.
	 * 
	 */

	private void setInputForViewer() {
        // Refresh the viewer; a container may come from any thread (a connection made in the
		// background), so the input is set on the workbench's display.
		Display display = PlatformUI.getWorkbench().getDisplay();
    	if (!display.isDisposed()) {
    		display.asyncExec(new Runnable() {
                public void run() {
                    // Resetting the input makes the tree pick up added or removed top-level
                    // containers, which a plain refresh of children would not.
                    viewer.setInput(containers);
                }});
    	}
	}
}
