package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.PBEditorManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions1.OpenFileAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.dialogs.DialogUtil;

/**
 * Extension to OpenFileAction that refuses to open a file a second time
 * when a reusable editor already shows it, and informs the user instead.
 */
public class OpenPBFileAction
		extends OpenFileAction {

	/**
	 * The id of this action.
	 */
	public static final String ID = "org.eclipse.ui.OpenPBFileAction"; //$NON-NLS-1$

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

/**
	 * Creates a new action and obtains the shared images for opening files.
	 * This is the system default.
	 * 
	 * @param page
	 *            the page this action belongs to
	 */
	public OpenPBFileAction(IWorkbenchPage page) {
		this(page, null);
	}

	/**
	 * Creates a new action and obtains the shared images for opening files.
	 * 
	 * @param page
	 *            the page this action belongs to
	 * @param descriptor
	 *            the editor descriptor to use for opening the file. The label
	 *            and menu item are gathered from this as well. If this is null
	 *            then the system default settings will be used
	 */
	public OpenPBFileAction(IWorkbenchPage page, IEditorDescriptor descriptor) {
		super(page);
		// Label falls back to the workbench default text when no descriptor was given.
		setText(descriptor == null ? WorkbenchMessages
				.getString("OpenFileAction.text") : descriptor
				.getLabel());
		WorkbenchHelp.setHelp(this, 
			"com.ibm.ftt.ui.views.navigator.prvm0005");
		setToolTipText(WorkbenchMessages
				.getString("OpenFileAction.toolTip"));
		setId(ID);

		editorDescriptor = descriptor;
	}

	/**
	 * The <code>OpenFileAction</code> implementation of this
	 * <code>SelectionListenerAction</code> method checks reusing an
	 * existing editor.  If an identical file is already open, an
	 * informational dialog box is presented instead of opening it again.
	 */
	protected void openFile(IFile fileResource) {
		IStatus status;
		IWorkbenchPage p = getWorkbenchPage();
		// Without a page nothing can be opened, so the failure is only logged and no dialog is
		// shown.
		if (p == null) {
			status = new Status(IStatus.ERROR, WorkbenchPlugin.PI_WORKBENCH,
					1, 
					WorkbenchMessages
							.getString("OpenFileAction.openFileError"), null);//$NON-NLS-1$
			WorkbenchPlugin
					.log(
							WorkbenchMessages
									.getString("OpenFileAction.openFileErrorTitle"), status);//$NON-NLS-1$
		} else {
			try {
				IEditorPart edPart = null;
				IWorkbenchPage page = getWorkbenchPage();
				// A non-null result is treated as holding at least one editor; only the first is
				// consulted.
				IEditorPart[] openEditors = PBEditorManager.findReusableEditor(page, fileResource, true);
				if ( openEditors != null )
				{
					edPart = openEditors[0];
					
					// compose an informational message to be displayed
					IPath path = fileResource.getFullPath();
					IEditorInput eInput = edPart.getEditorInput();
					// Only a file-backed editor yields a path for the message; any other input is
					// logged and the file is then opened normally below.
					if ( eInput instanceof IFileEditorInput )
					{
						// File to be opened is already open -- display informational message and return.
						IPath eiPath = ( (IFileEditorInput) eInput ).getFile().getFullPath();
						MessageDialog.openInformation(
						
							getWorkbenchPage().getWorkbenchWindow().getShell(),
							PBPlugin.getResource("%OpenPBFileAction.FileAlreadyOpenTitle"),
							PBPlugin.getResource("%OpenPBFileAction.FileAlreadyOpenMsg",new Object[] {eiPath.toString(), path.toString() })
						);
						// Returning here means no second editor is opened for a file that is
						// already shown.
						return;
					}
					else
						PBPlugin.writeMsg( 4, "*** com.ibm.ftt.ui.views.navigator.OpenPBFileAction.openFile: found editor whose input is not IFileEditorInput!" );
				}

				// A null descriptor leaves the choice of editor to the workbench; a given
				// descriptor opens only if ensureFileLocal allows it, otherwise nothing opens and
				// no message is shown.
				if (editorDescriptor == null) {
					edPart = p.openEditor(fileResource);
				} else {
					if (ensureFileLocal(fileResource)) {
						edPart = p.openEditor(fileResource, 
								editorDescriptor.getId());
					}
				}
			} catch (PartInitException e) {
				DialogUtil.openError(getWorkbenchPage().getWorkbenchWindow().getShell(),
						WorkbenchMessages
								.getString("OpenFileAction.openFileShellTitle"),//$NON-NLS-1$
						e.getMessage(), e);
			}
		}
	}
}
