package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IEditorDescriptor;

/**
 * Facade that picks the default editor for a resource through EditorUtilsRegistry.
 */
public class EditorUtils implements IEditorUtils {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
		
	//
	//  Singleton reference to "this"
	//
	private static EditorUtils eINSTANCE = null;

	/**
	 * The Singleton user MUST call this method to retrieve reference
	 * to single instance of this class.
	 * 
	 * @return  Single instance of this class
	 */
	public static EditorUtils getInstance() {
		
		// Lazy creation with no synchronization.
		if (eINSTANCE == null)
			//
			//  Create our singleton instance
			//
			eINSTANCE = new EditorUtils();
		
		return eINSTANCE;
	}

	protected EditorUtils() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorUtils#getDefaultEditor(java.lang.Object)
	 */
	public IEditorDescriptor getDefaultEditor(Object file) {
		
		// A null file is passed on to the registry. If no delegate matches, the log call below
		// dereferences the file, so a null file throws NullPointerException there.
		IEditorUtils eutils = EditorUtilsRegistry.getInstance().getEditorUtils(file);
		
		if (eutils != null) {
			return eutils.getDefaultEditor(file);
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorUtils#getDefaultEditor(Object): Could not retrieve editor utils for file of type " + file.getClass(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			// A null result tells EditorOpener to match on the resource alone.
			return null;
		}
	}
}
