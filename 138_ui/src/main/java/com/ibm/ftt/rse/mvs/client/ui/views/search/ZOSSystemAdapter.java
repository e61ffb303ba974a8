/*
 * Lets RSE views show ZOSSystemImage objects as tree nodes. Text, name and absolute name come from
 * the image's getName, and every object gets the model root icon. The adapter keeps no state: the
 * shell, viewer and input setters discard their values and the matching getters return null. Most
 * other queries answer null or false, so delete, rename, edit, refresh and drag are not offered,
 * while isRemote, showProperties and both context-free hasChildren forms answer true even though
 * every getChildren form returns null. The set-based drag, drop and validate methods loop over the
 * resource set and call the single-element forms in this class.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.model.ISystemResourceSet;
import org.eclipse.rse.core.model.ISystemViewInputProvider;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.model.SystemWorkspaceResourceSet;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.view.IContextObject;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class ZOSSystemAdapter implements ISystemViewElementAdapter, ISystemRemoteElementAdapter {

	public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."  ; //$NON-NLS-1$

	/**
	 * One shared empty array; nothing in this class returns it.
	 */
	public static final IAction[] noActions = new IAction[0];

	public ZOSSystemAdapter() {
		super();
	}

	public void setShell(Shell shell) {
	}

	public void setViewer(Viewer viewer) {
	}

	public void setInput(ISystemViewInputProvider input) {
	}

	public Shell getShell() {
		return null;
	}

	public Viewer getViewer() {
		return null;
	}

	public ISystemViewInputProvider getInput() {
		return null;
	}

	/**
	 * Returns null for every element, and doDrop passes this value to the SystemRemoteResourceSet
	 * it builds.
	 */
	public ISubSystem getSubSystem(Object element) {
		return null;
	}

	public Object getPropertyValue(Object key, boolean friendlyValue) {
		return null;
	}

	public IPropertyDescriptor[] getUniquePropertyDescriptors() {
		return null;
	}

	public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell parent, String menuGroup) {
	}

	public ImageDescriptor getImageDescriptor(Object o) {
		// The element is not examined, so images and any other object get the same icon.
		return PBPlugin.getImageDescriptor(NavigatorResources.IMG_OBJ_MODELROOT);
	}

	public String getAlternateText(Object element) {
		return getText(element);
	}

	public String getText(Object o) {
		// Any object that is not a ZOSSystemImage gets a null label; getAlternateText inherits
		// this.
		if (o instanceof ZOSSystemImage) {
			return ((ZOSSystemImage)o).getName();
		}
		return null;
	}

	public String getName(Object o) {
		if (o instanceof ZOSSystemImage) {
			return ((ZOSSystemImage)o).getName();
		}
		return null;
	}

	public String getType(Object element) {
		return null;
	}

	public String getStatusLineText(Object element) {
		return null;
	}

	public Object getParent(Object o) {
		return null;
	}

	/**
	 * Always true, so nodes show an expand arrow, but the getChildren forms below return null.
	 */
	public boolean hasChildren(IAdaptable element) {
		return true;
	}

	public boolean handleDoubleClick(Object element) {
		return false;
	}

	public boolean showDelete(Object element) {
		return false;
	}

	public boolean canDelete(Object element) {
		return false;
	}

	public boolean doDelete(Shell shell, Object element, IProgressMonitor monitor) throws Exception {
		// Delegates to the two-argument doDelete at the end of the class, which refuses by
		// returning false.
		return doDelete(shell, element);
	}

	public boolean showRename(Object element) {
		return false;
	}

	public boolean canRename(Object element) {
		return false;
	}

	public boolean doRename(Shell shell, Object element, String name, IProgressMonitor monitor) throws Exception {
		return false;
	}

	public ISystemValidator getNameValidator(Object element) {
		return null;
	}

	public String getCanonicalNewName(Object element, String name) {
		return null;
	}

	public boolean namesAreEqual(Object element, String name) {
		return false;
	}

	public boolean showRefresh(Object element) {
		return false;
	}

	public boolean showOpenViewActions(Object element) {
		return false;
	}

	public boolean showGenericShowInTableAction(Object element) {
		return false;
	}

	public String getMementoHandle(Object element) {
		return null;
	}

	public String getInputMementoHandle(Object element) {
		return null;
	}

	public String getMementoHandleKey(Object element) {
		return null;
	}

	public boolean saveExpansionState(Object element) {
		return false;
	}

	public void selectionChanged(Object element) {
	}

	public void setFilterString(String filterString) {
	}

	public String getFilterString() {
		return null;
	}

	public boolean supportsDeferredQueries(ISubSystem sybsystem) {
		return false;
	}

	public boolean canDrag(Object element) {
		return false;
	}

	/** RSE-UDA new drag-n-drop methods **/

	public boolean canDrag(SystemRemoteResourceSet elementSet) {
		return false;
	}

	public Object doDrag(Object element, boolean ignored, IProgressMonitor monitor) {
		return null;
	}

	public boolean canDrop(Object o) {
		return false;
	}

	public ISystemResourceSet doDrag(SystemRemoteResourceSet set, IProgressMonitor monitor) {
		// Adds the result of the single-element doDrag, which is null here, once for each resource
		// in the set.
		SystemWorkspaceResourceSet results = new SystemWorkspaceResourceSet();
		List resources = set.getResourceSet();
		for (int idx = 0; idx < resources.size(); idx++) {
			results.addResource(doDrag(resources.get(idx), true, monitor));
		}
		return results;
	}

	public ISystemResourceSet doDrop(ISystemResourceSet actuallyDraggedElements, Object dragSource,
		boolean objectsAreFromSameDomainObjectFactory, boolean draggedObjectsAreInSameSubSystem, int dndOperation,
		IProgressMonitor monitor) {
		// The result set is built with the null subsystem from getSubSystem and adds the
		// single-element doDrop result, also null, for each dragged resource.
		SystemRemoteResourceSet results = new SystemRemoteResourceSet(getSubSystem(dragSource), this);
		List resources = actuallyDraggedElements.getResourceSet();
		for (int idx = 0; idx < resources.size(); idx++) {
			results.addResource(doDrop(resources.get(idx), dragSource, objectsAreFromSameDomainObjectFactory,
				draggedObjectsAreInSameSubSystem, dndOperation, monitor));
		}
		return results;
	}

	/** end of RSE-UDA drag-n-drop methods **/

	public Object doDrop(Object src, Object target, boolean ignored, boolean ignored2, int ignored3, IProgressMonitor monitor) {
		return null;
	}

	public Object doDrop(Object ignored, Object target, boolean ignored2, boolean ignored3, IProgressMonitor monitor) {
		return null;
	}

	public boolean validateDrop(Object src, Object target, boolean ignored) {
		return false;
	}

	public boolean validateDrop(ISystemResourceSet set, Object target, boolean ignored) {
		boolean valid = true;
		List resources = set.getResourceSet();
		// The loop stops at the first false; since the single-element validateDrop always returns
		// false, a set with one or more resources is rejected while an empty set stays valid.
		for (int idx = 0; idx < resources.size() && valid; idx++) {
			valid = validateDrop(resources.get(idx), target, ignored);
		}
		return valid;
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return null;
	}

	public Object getPropertyValue(Object propertyName) {
		return null;
	}

	public boolean isPropertySet(Object var) {
		return false;
	}

	public void resetPropertyValue(Object var) {
	}

	public void setPropertyValue(Object var, Object value) {
	}

	public String getAbsoluteName(Object element) {
		// Uses the same image name as getText, so the absolute name and the label match; other
		// objects get null.
		if (element instanceof ZOSSystemImage) {
			return ((ZOSSystemImage)element).getName();
		}
		return null;
	}

	public boolean testAttribute(Object element, String property, String value) {
		return false;
	}

	public String getAbsoluteParentName(Object element) {
		return null;
	}

	public String getSubSystemConfigurationId(Object element) {
		return null;
	}

	public String getRemoteTypeCategory(Object element) {
		return null;
	}

	public String getRemoteType(Object element) {
		return null;
	}

	public String getRemoteSubType(Object element) {
		return null;
	}

	public String getRemoteSubSubType(Object element) {
		return null;
	}

	public String getRemoteSourceType(Object element) {
		return null;
	}

	public boolean refreshRemoteObject(Object oldObject, Object newObject) {
		return false;
	}

	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
		return null;
	}

	public boolean canEdit(Object element) {
		return false;
	}

	public String getFilterStringFor(Object element) {
		return null;
	}

	public Object getRemoteParent(Object element, IProgressMonitor monitor) throws Exception {
		return null;
	}

	public String[] getRemoteParentNamesInUse(Object element, IProgressMonitor monitor) throws Exception {
		return null;
	}

	public boolean supportsUserDefinedActions(Object element) {
		return false;
	}

	public boolean doDeleteBatch(Shell shell, List internalObjects, IProgressMonitor monitor) throws Exception {
		return false;
	}

	/**
	 * Returns null rather than an empty array, the same as the two getChildren forms taking an
	 * IAdaptable.
	 */
	public Object[] getChildren(IContextObject context, IProgressMonitor monitor) {
		return null;
	}

	public boolean hasChildren(IContextObject context) {
		return true;
	}

	public boolean isRemote(Object o) {
		return true;
	}

	public boolean showProperties(Object o) {
		return true;
	}

	public boolean exists(Object o) {
		return false;
	}

	public Object[] getChildren(IAdaptable o, IProgressMonitor monitor) {
		return null;
	}

	public Object[] getChildren(IAdaptable o) {
		return null;
	}

	public Object[] getChildrenUsingExpandToFilter(Object element, String expandToFilter) {
		return null;
	}

	public boolean isPromptable(Object element) {
		return false;
	}

	/**
	 * Does nothing; the factory still calls it when an IPropertySource is requested.
	 */
	public void setPropertySourceInput(Object element) {
	}
	
	/**
	 * Always refuses, which also decides the result of the doDelete form that takes a monitor.
	 */
	public boolean doDelete(Shell shell, Object o) throws Exception {
		return false;
	}
	
	
}
