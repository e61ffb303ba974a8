/*
 * Exposes the editor's file resource to menu contributions as a one-element selection.
 * getSelection wraps a physical resource in PhysicalValidResource and a logical one in
 * LogicalValidResource, both paired with the editor. Any other value is wrapped as it is. Listener
 * registration and setSelection do nothing, so no change events are ever sent and the selection
 * always follows the editor's current resource.
 */
package com.ibm.ftt.ui.os390editors.menumanager;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.menumanager.LogicalValidResource;
import com.ibm.ftt.ui.menumanager.PhysicalValidResource;
import com.ibm.ftt.ui.os390editors.Os390SolutionsEditor;
import com.ibm.ftt.ui.os390editors.api.IOS390Editor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;

public class Os390EditorSelectionProvider implements ISelectionProvider 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, " + //$NON-NLS-1$
	"5724-L44, " + //$NON-NLS-1$
	"(C) Copyright Acme Ltd. " + //$NON-NLS-1$
	"2006 " + //$NON-NLS-1$
	"All rights reserved. " + //$NON-NLS-1$
	" US Government Users Restricted Rights - " + //$NON-NLS-1$
	"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	"GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	protected IOS390Editor currentPart;//editor whose file resource forms the selection
	
	public Os390EditorSelectionProvider (Os390SolutionsEditor editor)
	{
		currentPart = editor;
	}
	
	/**
	 * Listeners are discarded, so callers must poll getSelection.
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) 
	{
	}

	/**
	 * Builds a new selection on each call from the resource held at that moment.
	 */
	public ISelection getSelection() 
	{	
		IAdaptable adaptable = currentPart.getFileResource();
		if (adaptable instanceof IPhysicalResource)
		{
			IPhysicalResource pResource = (IPhysicalResource)adaptable;
			PhysicalValidResource pValidResource = new PhysicalValidResource(pResource, currentPart);
			return new StructuredSelection(pValidResource);
		}
		// A physical resource has already returned, so the else applies only to values that are
		// neither physical nor logical.
		if (adaptable instanceof ILogicalResource)
		{
			ILogicalResource lResource = (ILogicalResource)adaptable;
			LogicalValidResource lValidResource = new LogicalValidResource(lResource, currentPart);			
			return new StructuredSelection(lValidResource);
		}
		else
			return new StructuredSelection(adaptable);	
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) 
	{
	}

	/**
	 * Ignored; the selection cannot be set from outside.
	 */
	public void setSelection(ISelection selection) 
	{
	}
}
