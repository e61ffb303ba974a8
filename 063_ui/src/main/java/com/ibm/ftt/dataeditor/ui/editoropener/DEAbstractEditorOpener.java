/*
 * Base for opening z/OS resources in the data editor. Subclasses supply getRemoteFile,
 * getEditorObject and processOpen. browse and both open methods each resolve the remote file and
 * editor object, trace and throw an EditorOpenerException when either is null, and then delegate
 * to processOpen. browse forces the formatted data editor descriptor and passes true. open with a
 * descriptor additionally runs read and write operation checks against the chosen editor ID before
 * fetching the editor object.
 */
package com.ibm.ftt.dataeditor.ui.editoropener;

import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.editoropener.AbstractEditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public abstract class DEAbstractEditorOpener extends AbstractEditorOpener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	public DEAbstractEditorOpener() {
		super();
	}

	/**
	 * Opens the resource for browsing in the formatted data editor.
	 * 
	 * @param resource
	 * @return 
	 * @throws Exception
	 */
	public IEditorPart browse(Object resource) throws Exception {
		// Both lookups run before either null check, so getEditorObject is called even when the
		// remote file is missing, and the remote file error is reported first.
		IZOSResource remoteFile = getRemoteFile(resource);
		Object editorObject = getEditorObject(resource);
		if (remoteFile == null) {
			DETrace.trace(this, 1, "Could not retrieve remote file object, ZOSResource for " + resource); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		if (editorObject == null) {
			DETrace.trace(this, 1, "Could not retrieve editor object for " + remoteFile); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
  	
		// findEditor returns null when no editor with this ID is registered, and that null is then
		// passed on to processOpen.
		IEditorDescriptor descriptor = PlatformUI.getWorkbench().getEditorRegistry().findEditor("com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor"); //$NON-NLS-1$
		
		return processOpen(remoteFile, editorObject, descriptor, true);
    }
	
	/**
	 * Always returns null in this class.
	 */
	protected IFile getIFile(Object resource) throws Exception {
		return null;
	}

	

	/**
	 * Prefers the descriptor's ID and falls back to the workbench default editor for the remote
	 * file when the descriptor or its ID is null.
	 */
	protected String getEditorID(IZOSResource remoteFile,
			IEditorDescriptor editorDescriptor) {
		String editorId = null;
    	if (editorDescriptor != null) {
			editorId = editorDescriptor.getId();
		}
		if (editorId == null) {
			// Use default editor opener
			IEditorDescriptor defaultEditor = EditorUtils.getInstance().getDefaultEditor(remoteFile);
			editorId = defaultEditor.getId();
		}
		return editorId;
	}

	/**
	 * Opens for editing with no descriptor and no operation checks, passing browse as false.
	 */
	public IEditorPart open(Object resource) throws Exception {
		IZOSResource remoteFile = getRemoteFile(resource);
		Object editorObject = getEditorObject(resource);
		if (remoteFile == null) {
			DETrace.trace(this, 1, "Could not retrieve remote file object, ZOSResource for " + resource); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		if (editorObject == null) {
			DETrace.trace(this, 1, "Could not retrieve editor object for " + remoteFile); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
  	
    	return processOpen(remoteFile, editorObject, null, false);
	}

	@Override
	public IEditorPart open(Object resource, IEditorDescriptor editorDescriptor)
			throws Exception {
		// The remote file is resolved first because both the editor ID and the validation checks
		// need it.
		IZOSResource remoteFile = getRemoteFile(resource);
		if (remoteFile == null) {
			DETrace.trace(this, 1, "Could not retrieve remote file object, ZOSResource for " + resource); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}

		// The ID is taken from the descriptor passed in, falling back to the default editor, so the
		// read and write checks run against the editor actually opened.
		String editorId = getEditorID(remoteFile, editorDescriptor);
		// The read check runs before the write check, both with the OPEN_WITH operation type.
		FileOperationValidator.getInstance().checkOperationWithExceptionHandling(EditorOpenerOperationType.getInstance(editorId, EditorOpenerOperationType.Operation.OPEN_WITH), FileOperation.READ, remoteFile);
		FileOperationValidator.getInstance().checkOperationWithExceptionHandling(EditorOpenerOperationType.getInstance(editorId, EditorOpenerOperationType.Operation.OPEN_WITH), FileOperation.WRITE, remoteFile);
		
		// The editor object is fetched only after both checks have returned.
		Object editorObject = getEditorObject(resource);
		if (editorObject == null) {
			DETrace.trace(this, 1, "Could not retrieve editor object for " + remoteFile); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(), resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}

    	return processOpen(remoteFile, editorObject, editorDescriptor, false);
	}
	
	/**
	 * Retrieved the generic type ZOSResource object from the user's selection.
	 * If unable to retrieve, return null
	 * 
	 * @param resource
	 * @return
	 */
	public abstract IZOSResource getRemoteFile(Object resource);
	
	/**
	 * Retrieves the generic type Object for the Editor
	 * @param resource
	 * @return
	 */
	public abstract Object getEditorObject(Object resource);
	
	/**
	 * Receives a non-null remote file and editor object from every public entry point. The
	 * descriptor may be null, and browse is true only when called from browse.
	 */
	protected abstract IEditorPart processOpen(IZOSResource remoteFile, Object editorObject, IEditorDescriptor editorDescriptor, boolean browse) throws Exception;

}
