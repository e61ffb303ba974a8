package com.ibm.ftt.dataeditor.ui.editoropener;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.client.operation.FMIOpenTemplateXMLEditSessionGetRecOperation;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Singleton opener of a template member in the template editor: a template edit session on the host downloads the
 * template's XML to the member's local copy, and the editor opens on it with the session's id.
 */
public class TemplateEditorOpener extends DEAbstractEditorOpener
{
	private static final String TEMPLATE_EDITOR_ID = "com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor"; //$NON-NLS-1$

	private static TemplateEditorOpener eINSTANCE = new TemplateEditorOpener();

	public static IEditorOpener getInstance()
	{
		return eINSTANCE;
	}

	private TemplateEditorOpener()
	{
	}

	/**
	 * Downloads the template in a new edit session and opens the editor on it. A failure of the session is thrown
	 * with its own cause, for the caller's error dialog.
	 */
	protected IEditorPart processOpen(IZOSResource remoteFile, Object editObject, IEditorDescriptor editorDescriptor, boolean browse) throws Exception
	{
		// With no descriptor, the template editor's own id is used.
		String editorID = editorDescriptor != null ? editorDescriptor.getId() : TEMPLATE_EDITOR_ID;
		// Only a ZOSResourceImpl is accepted; any other IZOSResource fails this cast.
		MVSResource rsc = ((ZOSResourceImpl) remoteFile).getMvsResource();

		// Local copies from an earlier session are removed before the session downloads the template.
		ClientUtilities.cleanUpLocalFiles(ClientUtilities.getLocalPath(rsc));
		FMIOpenTemplateXMLEditSessionGetRecOperation operation = new FMIOpenTemplateXMLEditSessionGetRecOperation(rsc);
		try {
			// It runs forked and cannot be cancelled, so the session is either opened or reported
			// as failed.
			PlatformUI.getWorkbench().getProgressService().run(true, false, operation);
		} catch (InvocationTargetException e) {
			DETrace.trace(this, DETrace.LEVEL_FINE, "Could not open a template edit session for " + remoteFile, e.getTargetException()); //$NON-NLS-1$
			// An Exception cause is rethrown unwrapped. An Error cause leaves the
			// InvocationTargetException to be thrown instead.
			throw e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e;
		}
		IFile file = operation.getFile();
		// No downloaded file means no editor, and null is returned without an error.
		if (file == null)
			return null;

		EditorInput input = new EditorInput(file, null, (ZOSResourceImpl) remoteFile, operation.getSessionID());
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window or page, for example during shutdown, nothing opens.
		if (window == null || window.getActivePage() == null)
			return null;
		return IDE.openEditor(window.getActivePage(), input, editorID);
	}

	/** The template member itself. */
	public Object getEditorObject(Object object)
	{
		// Null for any selection that is neither resource kind.
		return getRemoteFile(object);
	}

	/** The selection could be an IZOSResource or an MVSFileResource. */
	public IZOSResource getRemoteFile(Object object)
	{
		if (object instanceof IZOSResource)
			return (IZOSResource) object;
		if (object instanceof MVSFileResource)
			return ((MVSFileResource) object).getZOSResource();
		return null;
	}

	/** A template has no read-only view: it opens in the template editor. */
	public IEditorPart view(Object object) throws Exception
	{
		return open(object, null);
	}
}
