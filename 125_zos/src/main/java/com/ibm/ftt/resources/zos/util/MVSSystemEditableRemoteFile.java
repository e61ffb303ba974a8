package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.ISystemTextEditor;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

public class MVSSystemEditableRemoteFile implements ISystemEditableRemoteObject {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 	

	protected IAdaptable adaptable;
	protected ZOSResource zosResource;
	protected ISubSystem subsystem;
	
	protected IEditorPart editor;
	
	protected String _editorId;
	
	/**
	 * An optional edited object.
	 */
	protected Object editObject = null;
	
	protected boolean isReadOnly = false;
	
    /**
     * A dialog that displays a warning message
     */
    private class OptionalWarningDialog extends MessageDialog {

    	Button dontShowAgain;
    	
    	private boolean dontShow;
    	
		public OptionalWarningDialog(Shell parentShell, String dialogTitle,
				Image dialogTitleImage, String dialogMessage, int dialogImageType,
				String[] dialogButtonLabels, int defaultIndex) {
			super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
					dialogButtonLabels, defaultIndex);
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
		 */
		@Override
		protected Control createCustomArea(Composite composite) {
			
			// Reset each time the area is built, so the checkbox always starts unchecked.
			dontShow = false;
			
			dontShowAgain = new Button(composite, SWT.CHECK);
		
			GridData data = new GridData();
			data.horizontalIndent = 50;
			dontShowAgain.setLayoutData(data);
			dontShowAgain.setText(ZOSResourcesResources.OptionalWarningDialog_DoNotShow);
			dontShowAgain.setSelection(dontShow);
			
			dontShowAgain.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					dontShow = dontShowAgain.getSelection();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});

			return dontShowAgain;
		}
		
		public boolean isDontShowAgain() {
			return dontShow;
		}
		
    }


    private class InternalDownloadFileRunnable extends WorkspaceModifyOperation {
    	
    	private Exception e;
    	private boolean completed = false;
        
    	/**
    	 * Core, invocation and interrupt exceptions propagate to the progress dialog; any other
    	 * exception is logged and kept for throwException().
    	 */
    	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
        	try {
        		completed = download(monitor);
        		monitor.done();
        		
        	} catch (CoreException e) {
        		throw e;
        	} catch (InvocationTargetException e) {
        		throw e;
        	} catch (InterruptedException e) {
				monitor.setCanceled(true);
        		throw e;
        	} catch (Exception e) {
        		ZosPlugin.logError(ZOSResourcesResources.MVSSystemEditableRemoteFile_cannotBeDownloaded, e);
        		this.e = e;
        	}
        }

        /**
         * Call {@link #throwException()} first to rethrow any download error.
         * @return true if the download completed.
         */
        public boolean didComplete() {
            return completed;
        }

        /**
         * This method throws any exception that occurred while downloading
         * @throws Exception the exception caught during the download
         */
        private void throwException() throws Exception {
        	if (e != null) throw e;
        }
    }
	
	private class OpenErrorDialog implements Runnable {
		private Exception exc;
		
		public OpenErrorDialog(Exception exc) {
			this.exc = exc;
		}
		
		public void run(){
			// Try to get the shell
			Shell shell = null;
			// Takes the first shell that is not disposed, visible and enabled, falling back to the
			// active workbench shell.
			Shell shells[] = Display.getCurrent().getShells();
			for (int i=0;i<shells.length && shell==null;i++) {
				if ( !shells[i].isDisposed() && shells[i].isVisible() && shells[i].isEnabled()) {
					shell = shells[i];
				}
			}
			
			if (shell==null) {
				shell = SystemBasePlugin.getActiveWorkbenchShell();
			}

			MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, exc.getMessage());
		}
	}

	private class OpenInformationDialog implements Runnable {
		
		public OpenInformationDialog() {
			super();
		}
		
		public void run() {
			// Try to get the shell
			Shell shell = null;
			Shell shells[] = Display.getCurrent().getShells();
			for (int i=0;i<shells.length && shell==null;i++) {
				if ( !shells[i].isDisposed() && shells[i].isVisible() && shells[i].isEnabled()) {
					shell = shells[i];
				}
			}
			
			if (shell==null) {
				shell = SystemBasePlugin.getActiveWorkbenchShell();
			}
			
			MessageDialog.openInformation(shell, ZOSResourcesResources.PB_Title_Lock_Problems, ZOSResourcesResources.PB_Msg_Lock_Problems);
		}
	}

	public MVSSystemEditableRemoteFile() {
	}
	
	public MVSSystemEditableRemoteFile(MVSFileResource mvsResource) {
		this(mvsResource, null);
	}
	
	public MVSSystemEditableRemoteFile(MVSFileResource mvsResource, String id) {
		setRemoteObject(mvsResource);
		setup(id);
	}
	
	/**
	 * Sets the remote object
	 * @param mvsResource The object
	 */
	public void setRemoteObject(MVSFileResource mvsResource) {
		adaptable = mvsResource;
		ZOSResource zosRes = mvsResource.getZOSResource();	// The ZOSResource, which points to the MVSResource
		ISubSystem subsystem = mvsResource.getSubSystem();
		setup(zosRes, zosRes, subsystem);
	}
	
	/**
	 * Sets up this instance
	 * @param editedObject
	 * @param zosResource The ZOSResource.
	 * @param subsystem The subsystem
	 */
	protected void setup(Object editedObject, ZOSResource zosResource, ISubSystem subsystem) {
		this.zosResource = zosResource;
		this.subsystem = subsystem;		
		this.editObject = editedObject;
	}
	
	/**
	 * Sets up this instance
	 * @param id The editor ID
	 */
	protected void setup(String id) {
		
		if (id == null) {
			// Use the default editor by default
			id = getDefaultEditorId();
		}
		
		_editorId = id;
	}
	
	protected String getDefaultEditorId() {
		
		EditorUtils editUtils = EditorUtils.getInstance();
		IEditorDescriptor desc = editUtils.getDefaultEditor(getMvsResource());
		
		return desc != null ? desc.getId() : null;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	/**
	 * Setting the editor also refreshes the remote edit container holding the local file.
	 */
	public void setEditor(IEditorPart editorPart) {
		editor = editorPart;
		
		// refresh
		refresh();
	}

	private void refresh() {
		SystemRemoteEditManager manager = SystemRemoteEditManager.getInstance();

		// refresh the remote edit container
		IContainer container = getLocalResource().getParent();
		manager.refreshRemoteEditContainer(container);
		
	}

    /**
     * Download the remote resource to the workstation
     * @return <code>true</code> if the download completed
     * @throws Exception
     */
	public boolean download(Shell shell) throws Exception {
		if (shell != null) {
			IEditorDescriptor defaultEditorDescriptor = EditorUtils.getInstance().getDefaultEditor(getRemoteObject());
			IEditorOpener editorOpener = EditorOpenerRegistry.getInstance().getEditorOpener(getRemoteObject(), defaultEditorDescriptor);
			// When the opener declines to open without a property group, nothing is downloaded and
			// false is returned.
			boolean openFile = editorOpener.canOpenWithMissingPropertyGroup(getRemoteObject());
			if (openFile) {
				InternalDownloadFileRunnable downloadFileRunnable = new InternalDownloadFileRunnable();
				
				// run the download in a cancelable progress dialog, without forking
				ProgressMonitorDialog pmd = new ProgressMonitorDialog(shell);
				// Runs in the UI thread (fork false) but cancelable; a cancel surfaces as
				// InterruptedException, which open() swallows so no editor opens.
				pmd.run(false, true, downloadFileRunnable);
				// Must come before didComplete(): an unexpected download error is stored rather
				// than thrown, and completed stays false in that case.
				downloadFileRunnable.throwException(); // if an exception occurred, throw it
				return downloadFileRunnable.didComplete(); // did it complete normally?
			} else {
				return false;
			}
		} else {
			// With no shell there is no progress dialog, so the download runs directly with a null
			// monitor.
			return download((IProgressMonitor)null);
		}
	}

    /**
     * Download the remote resource to the workstation
     * @param monitor
     * @return <code>true</code> once the file has been fetched
     * @throws Exception
     */
	public boolean download(IProgressMonitor monitor) throws Exception {
		MVSResource rsc = getMvsResource();
    	MVSFileMapping mapping = rsc.getMVSFileMapping();
    	boolean binaryBrowse = false;
    	
    	// An undefined record format is fetched with a cloned mapping forced to text transfer and
    	// browsed as binary; the clone keeps the resource's own mapping unchanged.
    	if (rsc.isUndefinedRecord()){
    		// undefined record format: use a text copy of the mapping and browse as binary
    		mapping = (MVSFileMapping) ((MVSFileMappingImpl)mapping).clone();
    		mapping.setTransferMode(MVSFileMapping.TransferMode.TEXT);
    		binaryBrowse = true; 
    	}
    	
		rsc.getFile(monitor, getEditObject(), true, false, binaryBrowse, mapping);
		return true;
	}

    /** 
     * Saves the editor, uploads the local file to the remote resource and
     * updates the file timestamps.
     * @return <code>true</code> if the upload succeeded and the editor is no longer dirty
     */
    public boolean doImmediateSaveAndUpload() {
		MVSResource rsc = getMvsResource();
		IFile file = getLocalResource();
		
		SystemIFileProperties properties = new SystemIFileProperties(file);
		// The subsystem property is blanked during the upload and set back afterwards, also when
		// the upload fails and false is returned.
		properties.setRemoteFileSubSystem("");
		
		if (editor != null) {
			// Saving first makes the local file hold the editor contents that putFile then sends.
			editor.doSave(null);
		}
		
		try {
			rsc.putFile(file.getContents(), null, null);
 			// Both timestamps are recorded after the upload so the remote and downloaded copies
 			// are seen as in step.
 			properties.setRemoteFileTimeStamp(rsc.getLastModified());
			properties.setDownloadFileTimeStamp(file.getLocation().toFile().lastModified());
		}
		catch (Exception e) {
			properties.setRemoteFileSubSystem(RSECorePlugin.getTheSystemRegistry().getAbsoluteNameForSubSystem(subsystem));
			return false;
		}	

		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		String subSysId = sr.getAbsoluteNameForSubSystem(subsystem);
		properties.setRemoteFileSubSystem(subSysId);
		// Without an editor isDirty() is false, so a successful upload then returns true.
		return !isDirty();
	}
	
    public org.eclipse.core.resources.IFile getLocalResource() {
    	MVSResource mRes = getMvsResource();
    	return mRes.getLocalResource();
    }

    /**
     * Returns the MVSResource
     * @return the MVSResource behind the ZOSResource
     */
	public MVSResource getMvsResource() {
    	MVSResource mRes = ((ZOSResourceImpl)zosResource).getMvsResource();
    	return mRes;
	}
	
	/**
	 * Returns an optional editObject
	 * @return Object
	 */
	protected Object getEditObject() {
		return editObject;
	}

	/**
	 * Sets an optional editObject
	 * @param object
	 */
	protected void setEditObject(Object object) {
		editObject = object;
	}

	public int checkOpenInEditor() throws CoreException {
		return 0;
	}

	public IEditorPart getEditorPart() {
		return editor;
	}

	public IAdaptable getRemoteObject() {
		return getIAdaptable();
	}

	protected IAdaptable getIAdaptable() {
		return adaptable;
	}

	public void open(boolean readOnly, IProgressMonitor monitor) {
		setReadOnly(readOnly);
		
		// don't allow re-opening of file if already opened by another MVSResource with same virtual file
		MVSResource rsc = getMvsResource();		
		MVSResource owner = rsc.getLockOwner();
    	// A different lock owner means another resource already has this local file open; the user
    	// is told, that editor gets focus, and nothing is downloaded.
    	if (owner != null && !owner.equals(rsc)) { // allow open request from another editor if that's the owner
    		
    		ZosPlugin.logError(ZOSResourcesResources.MVSSystemEditableRemoteFile_alreadyLocked);
    		
    		// syncExec because this variant may run off the UI thread with only a monitor.
    		Display.getDefault().syncExec(new OpenInformationDialog());
    		PBResourceMvsUtils.focusEditor(owner.getLocalResource());
    		return;
    	}
		
    	try	{
	    	if (download(monitor)) {
	    		setLocalResourceProperties();

	    		IEditorDescriptor desc = IDE.getDefaultEditor(
						getLocalResource(), false);
				// Like open(Shell, boolean), this variant keeps a given editor ID and uses the
				// file's default editor only when none was set.
				if (_editorId == null && desc != null) {
		    		setEditorId(desc.getId());
		    	}
		    	openEditor();	    		
	    	}
	    	
		} catch (InterruptedException e) {
			// the download was interrupted or canceled; nothing to open
			
		} catch (RemoteFileException e) {
			ZosPlugin.logError(e.toString(), e);
			Display.getDefault().syncExec(new OpenErrorDialog(e));
			
		} catch (PartInitException e) {
			ZosPlugin.logError(e.toString(), e);
			Display.getDefault().syncExec(new OpenErrorDialog(e));
			
		} catch (Exception e){	    		
			ZosPlugin.logError(e.toString(), e);    		
		}
	}
	
	public void open(IProgressMonitor monitor) {
		open(false, monitor);
	} 

	public void open(Shell shell) {
		open(shell,false);
	}

	public void open(Shell shell, boolean readOnly) {
		setReadOnly(readOnly);
		
		// don't allow re-opening of file if already opened by another MVSResource with same virtual file
		MVSResource rsc = getMvsResource();	
		MVSResource owner = rsc.getLockOwner();
    	if (owner != null && !owner.equals(rsc)) { // allow open request from another editor if that's the owner
    		ZosPlugin.logError(ZOSResourcesResources.MVSSystemEditableRemoteFile_alreadyLocked);
    		MessageDialog.openInformation(shell, ZOSResourcesResources.PB_Title_Lock_Problems, ZOSResourcesResources.PB_Msg_Lock_Problems);
    		PBResourceMvsUtils.focusEditor(owner.getLocalResource());
    		return;
    	}
    	
		try	{
	    	if (download(shell)) {
	    		setLocalResourceProperties();
	    		
	    		IEditorDescriptor desc = IDE.getDefaultEditor(
						getLocalResource(), false);
				// Keeps an editor ID passed to the constructor; the default is used only when none
				// was set.
				if (_editorId == null && desc != null) {
					// only use the default editor if no editor ID was provided
					setEditorId(desc.getId());
				}
	    		openEditor();
	    	}
	    	
		} catch (InterruptedException e) {
			// the download was interrupted or canceled; nothing to open
			
		} catch (RemoteFileException e) {
			ZosPlugin.logError(e.toString(), e);
			MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, e.getMessage());
			
		} catch (PartInitException e) {
			ZosPlugin.logError(e.toString(), e);
			MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, e.getMessage());

		} catch (Exception e){	    		
			ZosPlugin.logError(e.toString(), e);    		
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.ui.view.ISystemEditableRemoteObject#setLocalResourceProperties()
	 */
	public void setLocalResourceProperties() throws Exception {

		IFile file = getLocalResource();

		SystemIFileProperties properties = new SystemIFileProperties(file);
		
		// set the remote file object (this is us!)
		properties.setRemoteFileObject(this);
		
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		String subSysId = sr.getAbsoluteNameForSubSystem(subsystem);
		properties.setRemoteFileSubSystem(subSysId);
	}


	public void addAsListener() {
		
	}

	public void openEditor() throws PartInitException
	{
		IFile file = getLocalResource();
				
		// Read-only opening only marks the file by a session property; if that fails, the open is
		// aborted with a PartInitException.
		if (isReadOnly()) {
			try {
				// mark the file so that the editor opens it for browsing
				setBrowseRequest(file);	
			} catch (CoreException ce) {
				String exceptionMsg = (file == null ? "(null)" : file.getName()); //$NON-NLS-1$
				 
				String msg = NLS.bind(ZOSResourcesResources.MVSSystemEditableRemoteFile_BrowseRequestFailed, exceptionMsg);
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos", ce); //$NON-NLS-1$
				
				throw new PartInitException(msg, ce);
			}
		}
		
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	
		// With no active window or page, no editor opens and the editor field keeps its old value.
		if (dw != null)
		{					    		    			
			IWorkbenchPage page = dw.getActivePage();
		    if (page != null)
		    {
		    	// The remote path is stored on the local file before the editor opens so it is
		    	// there when the editor reads the file.
		    	IPath path = zosResource.getFullPath();
		    	SystemIFileProperties properties = new SystemIFileProperties(file);		    	
		    	properties.setRemoteFilePath(path.toString());
		    	editor = IDE.openEditor(page, file, _editorId); 
		    }
		}
	}

	public void updateDirtyIndicator() {
		if (editor != null) {
            if (editor instanceof ISystemTextEditor) {
                ((ISystemTextEditor)editor).updateDirtyIndicator();
            }
            else 
            {
				if (editor instanceof ITextEditor)
				{
					IFile file = getLocalResource();
					SystemIFileProperties properties = new SystemIFileProperties(file);
					
					if (properties.getDirty()) { // only if it's dirty
						// markEditorDirty changes the document, so off the UI thread it is posted
						// asynchronously.
						if (Display.getCurrent() == null) { // we're not in the UI thread
							// make sure we call change the UI in the UI thread.
							Display.getDefault().asyncExec( new Runnable(){
								public void run(){
									markEditorDirty();
								}
							});
						} else {
							markEditorDirty(); // we're already in the UI thread, go ahead and change the UI
						}
					}
				}
            }
        }
	}

	
	/**
	 * Replacing the whole text with itself leaves the content unchanged but makes the document
	 * report a change, so the editor shows as dirty.
	 */
	private void markEditorDirty() {
		ITextEditor textEditor = (ITextEditor)editor;
		IDocumentProvider docProvider = textEditor.getDocumentProvider();
		if (docProvider != null) {
			IDocument doc = docProvider.getDocument(textEditor.getEditorInput());
			String content = doc.get();
			try {
				doc.replace(0, content.length(), content);
			} catch (BadLocationException e) {
				// ignored; the document is left as it is
			}
		}
	}
	
	public boolean isDirty() {
		if (editor != null){
			return editor.isDirty();
		}
		
		return false;
	}
	
	public String getAbsolutePath() {
		
		return zosResource.getFullPath().toString();
	}
	
	public ISubSystem getSubSystem() {
		return subsystem;
	}
	
	public boolean exists() {	
		return true;
	}
	
	public boolean isStale() {
		return false;
	}	
	
	public void setEditorId(String editorId) {
		_editorId = editorId;
	}
	
	/**
	 * Sets the session property that marks the file as opened read-only.
	 * @param file the file to mark
	 * @throws CoreException if setting the session property failed
	 */
	private void setBrowseRequest(IFile file) throws CoreException {
		// The editor opens a file carrying this property set to "ON" for browsing.
		QualifiedName qname = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.lpex.systemz.BrowseRequest"); //$NON-NLS-1$ //$NON-NLS-2$ 
		
		try {
			file.setSessionProperty(qname, "ON"); //$NON-NLS-1$
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "CoreException setting session property: com.ibm.ftt.lpex.systemz.BrowseRequest",  "com.ibm.ftt.resources.zos", ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw ce;
		}
		
	}
	
    /**
     * Returns the corePlugin preference store setting
     * @return whether to show the file open warning
     */
    public boolean showOpenWarning() {
    	IPreferenceStore store = CorePlugin.getDefault()
                .getPreferenceStore();
        return store.getBoolean("com.ibm.ftt.core.show.fileopen.warning"); //$NON-NLS-1$
    }

    /**
     * Returns the corePlugin preference store setting
     * @return the maximum file size threshold
     */
    public int getMaxFileSize() {
    	IPreferenceStore store = CorePlugin.getDefault()
                .getPreferenceStore();
        return store.getInt("com.ibm.ftt.core.max.filesize.threshold"); //$NON-NLS-1$
    }
    
    /**
     * @return the shell of the active workbench window
     */
    protected Shell getShell() {
			
		// Throws a NullPointerException when there is no active workbench window.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		return shell;			
	}
    
}
