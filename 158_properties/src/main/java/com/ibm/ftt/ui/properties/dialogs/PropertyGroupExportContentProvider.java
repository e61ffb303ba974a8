/*
 * Supplies property groups as the flat list shown in an export viewer. initialize must run before
 * getElements or getPropertyGroups, since the list stays null until then. Example: a selected
 * container yields its groups, a selected single group yields a one-element list, and anything
 * else yields an empty list. hasChildren is always false, so the viewer shows no nesting.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Export content provider
 */
public class PropertyGroupExportContentProvider implements ITreeContentProvider {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Object selectedElement;
	/**
	 * Filled once by initialize and not refreshed when the viewer input changes.
	 */
	private List<IPropertyGroup> sets;
	
	public PropertyGroupExportContentProvider(Object selectedElement) {
		this.selectedElement = selectedElement;
	}
	
	/**
	 * Loads the property groups of the selected element
	 */
	public void initialize() {
		this.sets = getSets();
	}

	public List<IPropertyGroup> getPropertyGroups(){
		return sets;
	}
	
	public Object[] getChildren(Object parentElement) {
		
		// Returns a container's groups, and null for any other element.
		if(parentElement instanceof IPropertyGroupContainer){
			return ((IPropertyGroupContainer) parentElement).getPropertyGroups().toArray();
		}
		
		return null;
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		return false;
	}

	/**
	 * The input element is ignored; elements always come from the list loaded by initialize.
	 */
	public Object[] getElements(Object inputElement) {
		return sets.toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/**
	 * Chooses the result by the runtime type of the element given to the constructor; a null
	 * element is neither type and gets an empty list.
	 */
	protected List<IPropertyGroup> getSets(){		
		
		IPropertyGroupContainer container = null;
		if (selectedElement instanceof IPropertyGroupContainer) {
			container = (IPropertyGroupContainer) selectedElement;
			if (container != null){
				return container.getPropertyGroups();
			} else {
				return new ArrayList<IPropertyGroup>();
			}
		} else if(selectedElement instanceof IPropertyGroup) {

			IPropertyGroup propertySet = (IPropertyGroup) selectedElement;
			if (propertySet != null) {
				
				ArrayList<IPropertyGroup> list = new ArrayList<IPropertyGroup>();
				list.add(propertySet);
				return list;
			} else {
				return new ArrayList<IPropertyGroup>();
			}
		}
		
		return new ArrayList<IPropertyGroup>();
	}
}
