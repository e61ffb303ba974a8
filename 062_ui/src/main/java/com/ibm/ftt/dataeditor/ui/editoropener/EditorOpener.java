/*
 * Singleton opener that loads a remote MVS data set through a formatted-editor data handler and
 * opens the result in the workbench. getRemoteFile accepts a z/OS resource directly, an
 * MVSFileResource, or a logical resource backed by one, and the editor object is that same
 * resource. processOpen checks the miner level, then the lock state, then the host code page,
 * before calling the handler. An edit whose lock check fails becomes a browse, except for
 * sequential data sets, which are refused. An SO/SI code page forces browse after releasing the
 * lock. view only shows a message.
 */
package com.ibm.ftt.dataeditor.ui.editoropener;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.handlers.HandlerFactory;
import com.ibm.ftt.dataeditor.ui.handlers.IFormattedEditorDataHandler;
import com.ibm.ftt.dataeditor.ui.utils.EditorInputUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class EditorOpener extends DEAbstractEditorOpener implements IMVSConstants
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/** singleton instance */
	private static EditorOpener eINSTANCE = new EditorOpener();
	
	/**
	 * Returns the single instance created when the class loads; the constructor is private, so no
	 * other instance exists.
	 */
	public static IEditorOpener getInstance() 
	{
		return eINSTANCE;
	}
	
	private EditorOpener()
	{
	}
	
	/**
	 * Launches the editor, and sets the model in the Editor.
	 */
	protected IEditorPart processOpen(IZOSResource remoteFile, Object editObject, IEditorDescriptor editorDescriptor, boolean browse) throws Exception
	{
		// A null resource returns null without any dialog.
		if (remoteFile == null)
		{
			return null;
		}

		// The editor ID is fixed before any checks, so a null descriptor resolves to the
		// resource's default editor.
		String editorID = getEditorID(remoteFile, editorDescriptor);
	
		// Assumes every IZOSResource passed here is a ZOSResourceImpl; any other type throws
		// ClassCastException.
		IMVSResource rsc = ((ZOSResourceImpl)remoteFile).getMvsResource();
		
		// Miners older than 8.0.3 are not supported
		if (!rsc.getMVSFileSystem().isMinerSince("8.0.3")){
			ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("FormattedDataEditorOpener.ErrorDialogTitle"), UiPlugin.getString("FormattedDataEditorOpener.ErrorDialogMessage"), new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("FormattedDataEditorOpener.UnsupportedMiner"))); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}

		// This local copy is used for the lock warning's file name, for unlocking, for the
		// default-editor setting and for the remote-path property.
		IFile localResource = rsc.getLocalResource();
		boolean errorLocking = false;
		if (browse)
		{
			// In a requested browse, a sequential data set that isLockedResource reports as locked
			// is refused. Any other resource goes straight on with the browse-session property
			// set.
			if (rsc instanceof ISequentialDataSet)
				errorLocking = EditorInputUtils.isLockedResource(rsc, true);
			EditorInputUtils.setBrowseSessionProperty(rsc);	
		}
		else
		{
			// When checkLockStatus does not succeed, the edit becomes a browse. For a sequential
			// data set that outcome is instead treated as a locking error, and the open is
			// abandoned below.
			boolean ok = EditorInputUtils.checkLockStatus(rsc,browse);
			browse = !ok;
			if (browse)
				if (rsc instanceof ISequentialDataSet)
					errorLocking = true;
		}
		
		if (errorLocking)
		{
			// The warning names the local file, and no editor is opened.
			MessageDialog.openWarning(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("FormattedDataEditorOpener.ErrorDialogTitle"),  //$NON-NLS-1$
					NLS.bind(UiPlugin.getString("FormattedDataEditorOpener.ErrorLockedSequentialDataset"), localResource.getName())  //$NON-NLS-1$
			);
			return null;
		}
		else
		{
			if (!browse)
			{
				// verify that the host encoding is supported
				String encoding = rsc.getHostCp();
				// Only edit sessions are checked; an SO/SI encoding releases the lock through
				// LockManager and marks the session as browse before loading.
				if (CodepageUtil.isSOSIEncoding(encoding))
				{
					// if not supported, force an unlock, and go to browse
					browse = true;
					MessageDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), 
							UiPlugin.getString("EditorOpener.ErrorEncodingTitle"),  //$NON-NLS-1$
							NLS.bind(UiPlugin.getString("EditorOpener.ErrorDBCSNotSupported"), encoding)  //$NON-NLS-1$
					);			
					LockManager.INSTANCE.unlock(getInstance(), rsc.getLocalResource());
					EditorInputUtils.setBrowseSessionProperty(rsc);	

				}
			}
		}
		
		EditorInput fmiInput = null;
		// The handler is created for this specific resource, and the cast assumes HandlerFactory
		// returns an IFormattedEditorDataHandler for it.
		IFormattedEditorDataHandler dataHandler= (IFormattedEditorDataHandler) HandlerFactory.getInstance().createHandler(rsc, IFormattedEditorDataHandler.class);
		try
		{
			// On any exception fmiInput stays null. After logging, unlocking only when editing,
			// and showing the error, the method falls through to return null.
			fmiInput = dataHandler.open(remoteFile, rsc, browse);

		}
		catch (Exception e)
		{
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("Editor.error.file.reason"),e); //$NON-NLS-1$
			LogUtil.log(status);
			if (!browse)
				LockManager.INSTANCE.unlock(getInstance(), rsc.getLocalResource());
			ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("FormattedDataEditorOpener.ErrorDialogTitle"), UiPlugin.getString("Editor.error.file.msg"), status);  //$NON-NLS-1$ //$NON-NLS-2$ 
		}
		
		if (fmiInput!=null)	
		{
			DETrace.trace(this, DETrace.LEVEL_FINEST, " File name:  "+localResource.getName());   //$NON-NLS-1$
			// The Formatted Data Editor becomes the local file's default editor, even when
			// editorID names a different editor.
			IDE.setDefaultEditor(localResource, "com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor"); //$NON-NLS-1$
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			// With no active window or page, no editor is opened and null is returned, even though
			// the handler already produced an input.
			if (window != null)
			{
				IWorkbenchPage page = window.getActivePage();
				if ( page != null )
				{
					try
					{
						// storing remote file path as a property of viewed local file
						IPath p = remoteFile.getFullPath();   
		
						// The remote path is recorded on the local file before the editor opens,
						// so it is already present when the editor initialises.
						SystemIFileProperties props = new SystemIFileProperties(rsc.getLocalResource());
						props.setRemoteFilePath(p.toString());  
		
						return IDE.openEditor(page, fmiInput, editorID);
					}
					catch (PartInitException pe)
					{
						UiPlugin.trace(UiPlugin.TRACE_ERROR, this, "Could not open editor "+editorID, pe); //$NON-NLS-1$
						// The failure is traced and then rethrown to the caller rather than
						// returning null.
						throw pe;
					}
				}
			}
		}
		return null;
	}

	public Object getEditorObject(Object object) 
	{
		// Because the editor object is the remote resource itself, the null checks in
		// DEAbstractEditorOpener fail together.
		return getRemoteFile(object);
	}

	/**
	 * The selection could be an IZOSResource, an MVSFileResource or a logical
	 * resource backed by an IZOSResource.
	 */
	public IZOSResource getRemoteFile(Object object)
	{
		// The checks run in this order. A logical resource whose physical resource is not an
		// IZOSResource yields null, as does any other type, and the inherited open and browse
		// methods then throw EditorOpenerException.
		if (object instanceof IZOSResource) {
			return (IZOSResource)object;
		}
		if (object instanceof MVSFileResource) {
			return ((MVSFileResource)object).getZOSResource();
		}
		if (object instanceof ILogicalResource) {
			IPhysicalResource rsc = ((ILogicalResource)object).getPhysicalResource();
			if (rsc instanceof IZOSResource) {
				return (IZOSResource)rsc;
			}
		}
		return null;
	}

	/**
	 * This opener does not support opening a local IFile, but it does
	 * support opening a remote file, or an MVSFile.
	 */
	protected IFile getIFile(Object object) throws Exception {
		return null;
	}
	
	public IEditorPart view(Object object) throws Exception
	{
		// No editor is ever opened here: the user gets an information dialog and null is returned.
		MessageDialog.openInformation(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.name"), UiPlugin.getString("EditorOpener.InfoOpeningView")  ) ; //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}
}
