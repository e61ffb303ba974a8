package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.resources.core.extensions.IDispatchParameter;
import com.ibm.ftt.resources.core.extensions.IDispatchStrategy;
import com.ibm.ftt.resources.core.impl.extensions.DefaultDispatchStrategy;
import com.ibm.ftt.resources.core.impl.extensions.SingleParameterDispatch;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Registry of IEditorUtils implementations.
 * 
 * The active implementation delegate of the EditorUtils for a resource will be chosen 
 * according the dispatch strategy implemented during initialization of the registry.
 * 
 * 
 * @see com.ibm.ftt.ui.resources.core.editor.EditorUtils
 * 
 * 
 */
public class EditorUtilsRegistry {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private static final String EXTENSION_POINT_NAMESPACE = "com.ibm.ftt.ui.resources.core"; //$NON-NLS-1$
	private static final String EXTENSION_POINT_NAME = "editorUtils"; //$NON-NLS-1$
		
	private static EditorUtilsRegistry eINSTANCE = null;
	private IDispatchStrategy dispatchStrategy = null;
	
	/**
	 * @return Single instance of EditorUtilsRegistry
	 */
	public static EditorUtilsRegistry getInstance() {
		
		// Lazy creation with no synchronization.
		if (eINSTANCE == null) {
			eINSTANCE = new EditorUtilsRegistry();
		}
		
		return eINSTANCE;
	}
	
	/**
	 * @return the editor utils implementation that will be used for the resource.
	 * 
	 * @param resource	Resource for which the editor utils are requested
	 */
	public IEditorUtils getEditorUtils(Object resource) {
		
		// Extensions are read once, on first use. A bad priorityHint throws NumberFormatException
		// and leaves a partly filled strategy in place.
		if (dispatchStrategy == null) {
			init();
		}
		
		// Dispatch uses the resource only, with no editor id, unlike EditorOpenerRegistry.
		Object delegateUtils = dispatchStrategy.getDelegateInstance(new Object[] {resource});
		
		if (delegateUtils instanceof IEditorUtils) {
			return ((IEditorUtils)delegateUtils);
		}
		
		return null;
	}
	
	/**
	 * Initialize the registry dispatch strategy from the contributed extensions.
	 */
	protected void init() {
					
		dispatchStrategy = new DefaultDispatchStrategy();
		
		IConfigurationElement[] extensions =
			Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT_NAMESPACE, EXTENSION_POINT_NAME);

		for (int ix = 0; ix < extensions.length; ix++) {
			String className = extensions[ix].getAttribute("class");             //$NON-NLS-1$
			String resourceClassName = extensions[ix].getAttribute("resourceClass"); //$NON-NLS-1$
			String description = extensions[ix].getAttribute("name");            //$NON-NLS-1$
			String id = extensions[ix].getAttribute("id");						 //$NON-NLS-1$
			String priority = extensions[ix].getAttribute("priorityHint");		 //$NON-NLS-1$
			
			// A missing priorityHint counts as 0. A value that is not a number throws
			// NumberFormatException.
			int priorityHint = priority == null ? 0 : Integer.valueOf(priority).intValue();

			//
			// Create a parameter definition object that will be used for matching resolution.
			//
			IDispatchParameter signature = new SingleParameterDispatch(resourceClassName);
					
			dispatchStrategy.addDelegateDefinition(description, id, signature, extensions[ix], className, priorityHint);
		}
	}
}
