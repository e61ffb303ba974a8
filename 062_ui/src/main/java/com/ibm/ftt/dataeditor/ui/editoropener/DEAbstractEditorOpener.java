/*
 * Provides the browse and open entry points for remote z/OS resources. Each entry point turns the
 * selected object into a remote resource and an editor object through the subclass hooks, throws
 * EditorOpenerException when either is null, and hands both to the subclass's processOpen. browse
 * asks for the Formatted Data Editor with the browse flag set, and open(Object) passes no
 * descriptor. open(Object, IEditorDescriptor) first runs READ and WRITE checks through
 * FileOperationValidator for the chosen editor ID. getEditorID supplies that ID, preferring the
 * descriptor and falling back to the resource's default editor.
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

/**
 * An abstract implementation for opening remote resources in editors.
 */
public abstract class DEAbstractEditorOpener extends AbstractEditorOpener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Both objects are resolved before either is checked, so getEditorObject runs even when no
	 * remote file was found. The remote-file error takes precedence over the editor-object error.
	 */
	public IEditorPart browse(Object object) throws Exception
	{
		IZOSResource remoteFile = getRemoteFile(object);
		Object editObject = getEditorObject(object);
		if (remoteFile == null) {
			DETrace.trace(this, DETrace.LEVEL_FINE, "Could not retrieve remote file object, ZOSResource for " + object); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, object.toString(), object.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		if (editObject == null) {
			DETrace.trace(this, DETrace.LEVEL_FINE, "Could not retrieve editor object for " + remoteFile); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, object.toString(), object.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// Browse with the Formatted Data Editor
		IEditorDescriptor editorDescriptor = PlatformUI.getWorkbench().getEditorRegistry().findEditor("com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor");  //$NON-NLS-1$

		return processOpen(remoteFile,editObject, editorDescriptor, true);
	}

	/**
	 * Returns <code>null</code> since there is no IFile.
	 */
	public boolean canBrowse(Object resource) {
		// Only the remote-file mapping is tested, so an object that passes here can still fail in
		// browse when getEditorObject returns null.
		return getRemoteFile(resource) != null;
	}

	public boolean canOpenWithMissingPropertyGroup(Object resource) {
		// The answer is true for every resource; no property-group lookup is made.
		return true;
	}

	protected IFile getIFile(Object object) throws Exception
	{
		// There is no local workspace file for these remote resources, so there is never an IFile
		// to return.
		return null;
	}
	
	/**
	 * Chooses the editor ID: the descriptor's ID when both exist, otherwise the default editor for
	 * the resource. For example, a null descriptor, as passed by open(Object), yields the default
	 * editor's ID.
	 */
	protected String getEditorID(IZOSResource remoteFile, IEditorDescriptor editorDescriptor)
	{
		String editorID = null;
		
		if (editorDescriptor != null)
			editorID = editorDescriptor.getId();
		if (editorID == null)
			editorID = EditorUtils.getInstance().getDefaultEditor(remoteFile).getId();

		return editorID;
	}
	
	public IEditorPart open(Object object) throws Exception
	{
		IZOSResource remoteFile = getRemoteFile(object);
		Object editObject = getEditorObject(object);
		if (remoteFile == null) {
			DETrace.trace(this, DETrace.LEVEL_FINE, "Could not retrieve remote file object, ZOSResource for " + object); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, object.toString(), object.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		if (editObject == null) {
			DETrace.trace(this, DETrace.LEVEL_FINE, "Could not retrieve editor object for " + remoteFile); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, object.toString(), object.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		// A null descriptor means processOpen resolves the editor through getEditorID's
		// default-editor fallback.
		return processOpen(remoteFile, editObject, null, false);
	}

	public IEditorPart open(Object object, IEditorDescriptor descriptor) throws Exception
	{
		IZOSResource remoteFile = getRemoteFile(object);
		if (remoteFile == null) {
			DETrace.trace(this, DETrace.LEVEL_FINE, "Could not retrieve remote file object, ZOSResource for " + object); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, object.toString(), object.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// The validation uses the passed descriptor's ID, falling back to the default editor's ID
		// when no descriptor is given.
		String editorID = getEditorID(remoteFile, descriptor);
		// READ is validated and then WRITE, both for the same remote file and editor ID. The
		// editor object is resolved only after both checks have been made.
		EditorOpenerOperationType operationType = EditorOpenerOperationType.getInstance(editorID, EditorOpenerOperationType.Operation.OPEN_WITH);
		FileOperationValidator operationValidator =  FileOperationValidator.getInstance();
		operationValidator.checkOperationWithExceptionHandling(operationType, FileOperation.READ, remoteFile);

		operationType = EditorOpenerOperationType.getInstance(editorID, EditorOpenerOperationType.Operation.OPEN_WITH);
		operationValidator =  FileOperationValidator.getInstance();
		operationValidator.checkOperationWithExceptionHandling(operationType, FileOperation.WRITE, remoteFile);
	
		Object editObject = getEditorObject(object);
		if (editObject == null) {
			DETrace.trace(this, DETrace.LEVEL_FINE, "Could not retrieve editor object for " + remoteFile); //$NON-NLS-1$
			throw new EditorOpenerException(NLS.bind(UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, object.toString(), object.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
		}
		
		// The caller's descriptor is passed on unchanged, so processOpen honours it, or uses the
		// default editor when it is null.
		return processOpen(remoteFile, editObject, descriptor, false);
	}

	/**
	 * Returns the remote resource for the given object.
	 */
	public abstract IZOSResource getRemoteFile(Object object);
	
	/**
	 * Returns the object to open in the editor.  It might be a zos resource
	 * or it might have other information required by the editor.
	 */
	public abstract Object getEditorObject(Object object);

	/*
	 * Process the open action.
	 */
	protected abstract IEditorPart processOpen(IZOSResource remoteFile, Object editObject, IEditorDescriptor editorDescriptor, boolean browse) throws Exception;
}
