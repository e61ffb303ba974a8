package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.extensions.IDispatchParameter;
import com.ibm.ftt.resources.core.extensions.IDispatchStrategy;
import com.ibm.ftt.resources.core.impl.extensions.DefaultDispatchStrategy;
import com.ibm.ftt.resources.core.impl.extensions.PrimaryParameterDispatch;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorDescriptor;

/**
 * Registry of IEditorOpener implementations.
 * 
 * The active implementation delegate of the EditorOpener for a resource will be chosen 
 * according the dispatch strategy implemented during initialization of the registry.
 * 
 * 
 * @see com.ibm.ftt.ui.resources.core.editor.EditorOpener
 * 
 * 
 */
public class EditorOpenerRegistry {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private static final String EXTENSION_POINT_NAMESPACE = "com.ibm.ftt.ui.resources.core"; //$NON-NLS-1$
	private static final String EXTENSION_POINT_NAME = "editorOpener"; //$NON-NLS-1$
		
	private static EditorOpenerRegistry eINSTANCE = null;
	private IDispatchStrategy dispatchStrategy = null;
	
	/**
	 * @return Single instance of EditorOpenerRegistry
	 */
	public static EditorOpenerRegistry getInstance() {
		
		// Lazy creation with no synchronization, so concurrent first calls may each build a
		// registry.
		if (eINSTANCE == null) {
			eINSTANCE = new EditorOpenerRegistry();
		}
		
		return eINSTANCE;
	}
	
	/**
	 * @return the editor opener implementation that will be used for the selected provider and resource.
	 * 
	 * @param resource	Resource for which the open calls will be made
	 * @param tgtEditor	Editor which will be used for the open calls
	 */
	public IEditorOpener getEditorOpener(Object resource, IEditorDescriptor tgtEditor) {
		
		if (resource != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry#getEditorOpener(Object, IEditorDescriptor): Resource Type: " + resource.getClass().getName() + " received"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		if (tgtEditor != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry#getEditorOpener(Object, IEditorDescriptor): Target Editor: " + tgtEditor.getId() + " received"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
				
		// Extensions are read on the first lookup, not at construction. Extensions added after
		// that are not seen.
		if (dispatchStrategy == null) {
			init();
		}
		
		Object[] selectionParameters = null;
		// The parameter array is laid out as resource, then optional editor id, matching the
		// signatures built in init(). The array length tells the dispatcher whether an editor id
		// was given.
		if (tgtEditor != null) {
			selectionParameters = new Object[2];
			selectionParameters[1] = tgtEditor.getId();
		}
		else {
			selectionParameters = new Object[1];
		}
		selectionParameters[0] = resource;
		
		Object delegateOpener = dispatchStrategy.getDelegateInstance(selectionParameters);
		
		// A contributed class that does not implement IEditorOpener, or no match at all, both end
		// up as null here.
		if (delegateOpener instanceof IEditorOpener) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry#getEditorOpener(Object, IEditorDescriptor): The delegate EditorOpener selected is: " + delegateOpener.getClass().getName()); //$NON-NLS-1$ //$NON-NLS-2$
			return ((IEditorOpener)delegateOpener);
		}
		
		return null;
	}
	
	/**
	 * Initialize the registry dispatch strategy from the contributed extensions.
	 */
	protected void init() {
					
		// The strategy is assigned before the loop, so if a bad extension throws partway through,
		// later calls skip init() and keep a partly filled registry.
		dispatchStrategy = new DefaultDispatchStrategy();
		
		IConfigurationElement[] extensions =
			Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT_NAMESPACE, EXTENSION_POINT_NAME);

		for (int ix = 0; ix < extensions.length; ix++) {
			String className = extensions[ix].getAttribute("class");             //$NON-NLS-1$
			String resourceClassName = extensions[ix].getAttribute("resourceClass"); //$NON-NLS-1$
			String description = extensions[ix].getAttribute("name");            //$NON-NLS-1$
			String id = extensions[ix].getAttribute("id");						 //$NON-NLS-1$
			String priority = extensions[ix].getAttribute("priorityHint");		 //$NON-NLS-1$
			String editorIdClassName = extensions[ix].getAttribute("targetEditorId");    //$NON-NLS-1$
			
			
			// A missing priorityHint counts as 0. A value that is not a number throws
			// NumberFormatException, which aborts init().
			int priorityHint = priority == null ? 0 : Integer.valueOf(priority).intValue();
		
			Object[] selectionParameters = null;
			// An extension with no targetEditorId gets a one-element signature and matches on the
			// resource class alone. For example, resourceClass "X" with targetEditorId "E" gives
			// ["X", "E"].
			if (editorIdClassName != null) {
				selectionParameters = new Object[2];
				selectionParameters[1] = editorIdClassName;
			}
			else {
				selectionParameters = new Object[1];
			}
			selectionParameters[0] = resourceClassName;
		
			//
			// Create a parameter definition object that will be used for matching resolution.
			//
			IDispatchParameter signature = new PrimaryParameterDispatch(selectionParameters);
					
			dispatchStrategy.addDelegateDefinition(description, id, signature, extensions[ix], className, priorityHint);
		}
	}
}
