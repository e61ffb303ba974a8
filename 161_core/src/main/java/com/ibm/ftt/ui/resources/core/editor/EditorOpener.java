/*
 * Routes editor operations on resources of any type to a delegate IEditorOpener chosen for each
 * resource. Each method first handles a null resource. Except for gotoLine and the two-argument
 * open, it then asks EditorUtils for the resource's default editor descriptor and passes that,
 * with the resource, to EditorOpenerRegistry, which picks the delegate whose registration matches.
 * The call is then forwarded to that delegate. When no delegate matches, an error is logged and
 * null or false is returned instead of an exception. The only state held here is the lazily
 * created single instance.
 */
package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.ui.resources.core.Activator;
import com.ibm.ftt.ui.resources.core.ResourcesCoreUIMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;

public class EditorOpener implements IEditorOpener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
		
	//
	//  Singleton reference to "this"
	//
	private static EditorOpener eINSTANCE = null;

	/**
	 * The Singleton user MUST call this method to retrieve reference
	 * to single instance of this class.
	 * 
	 * @return  Single instance of this class
	 */
	public static EditorOpener getInstance() {
		
		// Created on the first call; every later call returns the same object, since nothing
		// resets the field.
		if ( eINSTANCE == null )
			//
			//  Create our singleton instance
			//
			eINSTANCE = new EditorOpener();
		
		return eINSTANCE;
	}

	/**
	 * Protected so that subclasses can exist, but getInstance only ever creates an EditorOpener
	 * itself.
	 */
	protected EditorOpener() {
		super();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#open(java.lang.Object)
	 */
	public IEditorPart open(Object resource) throws Exception {
	
		// Null is rejected before any lookup, with error code 1 and the bundle's symbolic name.
		// The failure branch below calls resource.getClass(), which could not run on null.
		if (resource == null) {
			throw new EditorOpenerException(ResourcesCoreUIMessages.EditorOpener_NullResource, 
				Activator.getDefault().getBundle().getSymbolicName(), 1);
		}

		// The default editor from EditorUtils adds that editor's id as a second matching parameter
		// in the registry. If EditorUtils finds no delegate it returns null, and the registry then
		// matches on the resource alone.
		IEditorDescriptor tgtEditor = EditorUtils.getInstance().getDefaultEditor(resource);
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#open(Object): Opening resource " + resource); //$NON-NLS-1$ //$NON-NLS-2$
			return eopener.open(resource);
		} else {
			// A missing delegate is logged, not thrown, so callers of open must handle a null
			// editor part.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#open(Object): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#view(java.lang.Object)
	 */
	public IEditorPart view(Object resource) throws Exception {
		
		if (resource == null) {
			throw new EditorOpenerException(ResourcesCoreUIMessages.EditorOpener_NullResource, 
				Activator.getDefault().getBundle().getSymbolicName(), 1);
		}

		// Same lookup as open(Object); only the delegate method called differs.
		IEditorDescriptor tgtEditor = EditorUtils.getInstance().getDefaultEditor(resource);
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#view(Object): Opening resource " + resource + " with editor " + tgtEditor); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return eopener.view(resource);
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#view(Object): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#open(java.lang.Object, org.eclipse.ui.IEditorDescriptor)
	 */
	public IEditorPart open(Object resource, IEditorDescriptor tgtEditor) throws Exception {
		
		if (resource == null) {
			throw new EditorOpenerException(ResourcesCoreUIMessages.EditorOpener_NullResource, 
				Activator.getDefault().getBundle().getSymbolicName(), 1);
		}

		// The caller's descriptor replaces the default-editor lookup, so a caller can force a
		// specific editor. Passing null here makes the registry match on the resource only.
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#open(Object,String): Opening resource " + resource + " with editor " + tgtEditor); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The same descriptor is forwarded to the delegate along with the resource.
			return eopener.open(resource, tgtEditor);
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#open(Object,String): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#browse(java.lang.Object)
	 */
	public IEditorPart browse(Object resource) throws Exception {
	
		if (resource == null) {
			throw new EditorOpenerException(ResourcesCoreUIMessages.EditorOpener_NullResource, 
				Activator.getDefault().getBundle().getSymbolicName(), 1);
		}

		IEditorDescriptor tgtEditor = EditorUtils.getInstance().getDefaultEditor(resource);
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#browse(Object): Browsing resource " + resource + " with editor " + tgtEditor); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// Browsing goes through the delegate's browse. canBrowse below can be asked first, and
			// it uses the same delegate lookup.
			return eopener.browse(resource);
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#browse(Object): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#gotoLine(java.lang.Object, int, int,
	 *      int)
	 */
	public IEditorPart gotoLine(Object resource, int lineNumber, int charStart, int charEnd) throws Exception {
		
		if (resource == null) {
			throw new EditorOpenerException(ResourcesCoreUIMessages.EditorOpener_NullResource, 
				Activator.getDefault().getBundle().getSymbolicName(), 1);
		}

		// No default-editor lookup here. Passing null yields a one-element parameter array holding
		// only the resource, so the delegate is chosen by the resource even when editor-specific
		// openers are registered.
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, null);
		
		if (eopener != null) {
			// Line and character positions pass through unchanged, and this path writes no trace
			// entry before delegating.
			return eopener.gotoLine(resource, lineNumber, charStart, charEnd);
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#gotoLine(Object,int,int,int): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#canBrowse(java.lang.Object)
	 */
	public boolean canBrowse(Object resource) {
		
		// The query methods answer false for null instead of throwing, so they can guard an open
		// call without a try block.
		if (resource == null) {
			return false;
		}

		IEditorDescriptor tgtEditor = EditorUtils.getInstance().getDefaultEditor(resource);
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			return eopener.canBrowse(resource);
		} else {
			// A missing delegate also yields false, so false can mean either that the delegate
			// said no or that none was found; only the log tells them apart.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#canBrowse(Object): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#canOpenWithMissingPropertyGroup(java.lang.Object)
	 */
	public boolean canOpenWithMissingPropertyGroup(Object resource) {
		
		if (resource == null) {
			return false;
		}

		IEditorDescriptor tgtEditor = EditorUtils.getInstance().getDefaultEditor(resource);
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			// The answer comes entirely from the delegate selected for this resource.
			return eopener.canOpenWithMissingPropertyGroup(resource);
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#canOpenWithMissingPropertyGroup(Object): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#isOpenWithoutPropertyGroupCheck(java.lang.Object)
	 */
	public boolean isOpenWithoutPropertyGroupCheck(Object resource) {
		
		if (resource == null) {
			return false;
		}

		IEditorDescriptor tgtEditor = EditorUtils.getInstance().getDefaultEditor(resource);
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			return eopener.isOpenWithoutPropertyGroupCheck(resource);
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#openWithoutAnyChecks(Object): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#setOpenWithoutPropertyGroupCheck(java.lang.Object, boolean)
	 */
	public void setOpenWithoutPropertyGroupCheck(Object resource, boolean openWithoutPropertyGroup) {
		
		// A null resource is ignored silently, rather than raising an exception as the open
		// methods do.
		if (resource == null) {
			return;
		}

		IEditorDescriptor tgtEditor = EditorUtils.getInstance().getDefaultEditor(resource);
		IEditorOpener eopener = EditorOpenerRegistry.getInstance().getEditorOpener(resource, tgtEditor);
		
		if (eopener != null) {
			// This class stores no per-resource state, so the setting lives wherever the delegate
			// keeps it.
			eopener.setOpenWithoutPropertyGroupCheck(resource, openWithoutPropertyGroup);
		} else {
			// Nothing is set when no delegate matches, and the caller gets no sign of this beyond
			// the log entry.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.core.editor.EditorOpener#openWithoutAnyChecks(Object): Could not retrieve IEditor for resource of type " + resource.getClass().getName(), "com.ibm.ftt.ui.resources.core"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
