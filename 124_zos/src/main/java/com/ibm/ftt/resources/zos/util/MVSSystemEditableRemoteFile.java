/*
 * Wraps an MVS file resource so the remote-edit framework can download it to a local workspace
 * file, open it in an editor and upload edits back to the host. setRemoteObject caches the
 * adaptable, its z/OS resource and its subsystem, and setup(String) then picks an editor id. The
 * open methods check the lock owner and download the file, through a progress dialog when a shell
 * is given. They then tag the local file with remote-edit properties, possibly renaming it to a
 * classified extension, open the editor and record edit history. The editor field, set by
 * openEditor or setEditor, is what isDirty, doImmediateSaveAndUpload and updateDirtyIndicator
 * consult.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.extension.IMVSFileClassifier;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerRegistry;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.history.SystemEditHistory;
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

public class MVSSystemEditableRemoteFile implements ISystemEditableRemoteObject
{

	public static
		final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2016" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
		" duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * The MVSFileResource given to setRemoteObject; returned by getRemoteObject and added to the
   * edit history.
   */
  protected IAdaptable adaptable;
  
  /**
   * Must be a ZOSResource at run time, because getMvsResource and setLocalFileExtension cast it.
   */
  protected IZOSResource zosResource;
  protected ISubSystem   subsystem;
  
	protected IEditorPart editor;
	protected String       _editorId;
  
  /**
   * Passed to getFile on download and stored on the local file's properties by
   * setLocalResourceProperties.
   */
  protected Object       editObject = null;
  protected boolean      isReadOnly = false;
  
	/**
	 * Constructor
	 */
	public MVSSystemEditableRemoteFile()
	{
	}

  public MVSSystemEditableRemoteFile(MVSFileResource mvsResource)
  {
  	this(mvsResource,null);
  }

  /**
   * setRemoteObject must run before setup(id), because the default-editor lookup reads
   * getMvsResource, which needs zosResource.
   */
  public MVSSystemEditableRemoteFile(MVSFileResource mvsResource, String id)
  {    
  	setRemoteObject(mvsResource);
    setup(id);
  }
  public void setRemoteObject(MVSFileResource mvsResource)
  {
    adaptable = mvsResource;

		// These locals shadow the fields; the setup call below is what stores them, with the z/OS
		// resource serving as both edit object and resource.
		IZOSResource zosResource = mvsResource.getZOSResource();
		ISubSystem subsystem = mvsResource.getSubSystem();
		setup(zosResource, zosResource, subsystem);
  }

	/**
	 * Cache the information that's passed in
	 *
	 * @param editObject
	 * @param zosResource
	 * @param subsystem
	 */
	protected void setup(Object editObject, IZOSResource zosResource, ISubSystem subsystem)
	{
    this.zosResource  = zosResource;
    this.subsystem = subsystem;
    this.editObject   = editObject;

	}

	
	/**
	 * Setup called during constructor
	 */
	protected void setup(String id)
	{
    // The default editor may itself be null; the open methods later replace the id with the IDE
    // default for the local file when one exists.
    if (id == null)
       id = getDefaultEditorId();
    _editorId = id;
	}
	
  protected String getDefaultEditorId()
  {
	  IEditorDescriptor desc = EditorUtils.getInstance().getDefaultEditor(getMvsResource());
	  return desc != null ? desc.getId() : null;
  }
  
  public boolean isReadOnly()
  {
  	return isReadOnly;
  }
  
  public void setReadOnly(boolean isReadOnly)
  {
  	this.isReadOnly = isReadOnly;
  }
  
  
	public void setEditor(IEditorPart editor)
	{
		this.editor = editor;

		// Refreshes the local edit container so the workspace sees the current state of the
		// downloaded file.
		refresh();
	}

	private void refresh()
	{
		// get local container
		IFile localFile = getLocalResource();
		// Assumes a local file handle exists; download(IProgressMonitor) checks for null here but
		// this path does not.
		IContainer localContainer = localFile.getParent();

		SystemRemoteEditManager.getInstance().refreshRemoteEditContainer(localContainer);
	}
	
	/**
	 * With a shell, the opener is consulted and a recent download may be reused, otherwise a modal
	 * progress dialog runs the transfer; without a shell the transfer runs directly with no
	 * monitor.
	 */
	public boolean download(Shell shell) throws Exception
	{
		if (shell != null) 
		{		
			IEditorDescriptor desc = EditorUtils.getInstance().getDefaultEditor(getRemoteObject());
			IEditorOpener opener = EditorOpenerRegistry.getInstance().getEditorOpener(getRemoteObject(), desc);			
			// When the opener refuses a resource missing its property group, false is returned
			// without downloading, so the open methods open no editor.
			boolean canOpen = opener.canOpenWithMissingPropertyGroup(getRemoteObject());
			if(canOpen)
			{
				IFile localFile = getLocalResource();
				
				//Keep the local copy if it was downloaded within the cache expiration time
				PBSystemIFileProperties systemProperties = new PBSystemIFileProperties(localFile);
				long currentTime = System.currentTimeMillis();
				long downloadTime = systemProperties.getDownloadFileTimeStamp();
				int cacheValue = PBEditorManager.getFileCacheExpiration();
			    
				// Example: downloaded at 1,000,000 ms with a cache value of 60,000, a call at
				// 1,030,000 ms passes 1,030,000 < 1,060,000 and reuses the local copy; at
				// 1,070,000 ms it downloads again. With a cache value of 0, the copy is reused
				// only if the clock reads earlier than the stored download time.
				if (currentTime < downloadTime + cacheValue){
					return true;
				}
				InternalDownloadFileRunnable downloadFileRunnable = new InternalDownloadFileRunnable();
				ProgressMonitorDialog pmd = new ProgressMonitorDialog(shell);
				// fork=false runs the operation in the calling UI thread; cancelable=true lets the
				// user cancel, which surfaces as InterruptedException.
				pmd.run(false, true, downloadFileRunnable);
				// Rethrows any exception that execute caught and stored, so callers see the real
				// failure instead of only a false result.
				downloadFileRunnable.throwException();
				return downloadFileRunnable.didComplete();
			}
			else
				return false;
			
		}
		return download((IProgressMonitor) null);
	}
	
	/**
	 * The monitor may be null, as download(Shell) passes when it has no shell.
	 */
	public boolean download(IProgressMonitor monitor) throws Exception
	{
	  IMVSResource rsc = getMvsResource();
	  
	  IMVSFileMapping mapping = rsc.getMVSFileMapping();	  
	  boolean binaryBrowse = false;
	  
	  // Check for 'undefined' record format
	  if (rsc.isUndefinedRecord())
	  {
	 		// The mapping is cloned before changing it so the resource's own mapping keeps its
	 		// transfer mode; undefined-format records are fetched as text with the binary-browse
	 		// flag set.
	 		mapping = (IMVSFileMapping) ((MVSFileMapping) mapping).clone();
			mapping.setTransferMode(IMVSFileMapping.TransferMode.TEXT);
			binaryBrowse = true;
	  }
	  
	  rsc.getFile(monitor, this.getEditObject(),  
			true/*download first*/, false, binaryBrowse, mapping);
	
		// get local container
		IFile localFile =  getLocalResource();
		// Refreshes the container only when a local file handle came back.
		if (localFile != null) 
		{
			IContainer localContainer = localFile.getParent();
			SystemRemoteEditManager.getInstance().refreshRemoteEditContainer(localContainer);
		}
		return true;
	}
	
	/**
	 * Returns false when the upload throws; otherwise true only if the editor is no longer dirty
	 * after the save.
	 */
	public boolean doImmediateSaveAndUpload()
	{  	
    IMVSResource rsc = getMvsResource();
  	IFile file = getLocalResource();
  	SystemIFileProperties fileProps = new SystemIFileProperties(file);
  	// The subsystem property is blanked for the duration of the save and upload and restored
  	// afterwards, including when the upload fails.
  	fileProps.setRemoteFileSubSystem(""); //$NON-NLS-1$
    
    if(editor != null){
    	// Saving first writes the editor buffer to the local file, so the contents read below are
    	// the current edits.
    	editor.doSave(null);
    }

    // save the results back to host
    try{
  		// Both timestamps are updated only after a successful put, so the cache check in
  		// download(Shell) counts from this upload.
  		rsc.putFile(file.getContents(), null, null);
  		// update the last modified time stamp
  		fileProps.setRemoteFileTimeStamp(rsc.getLastModified());	
  		fileProps.setDownloadFileTimeStamp(file.getLocation().toFile().lastModified());
  	  }
    catch (Exception e){
    	// Restores the subsystem name blanked above before reporting failure.
    	fileProps.setRemoteFileSubSystem(RSECorePlugin.getTheSystemRegistry().getAbsoluteNameForSubSystem(subsystem));
    	return false;
    }
    
    ISystemRegistry r = RSECorePlugin.getTheSystemRegistry();
    String connection = r.getAbsoluteNameForSubSystem(subsystem);
    fileProps.setRemoteFileSubSystem(connection);
    
    return !isDirty();
	}	  	
	
	/**
	 * Get the local resource representing the remote object
	 */
	public IFile getLocalResource()
	{
    IMVSResource mRes = this.getMvsResource();
		return mRes.getLocalResource();
	}
	
	public IMVSResource getMvsResource()
	{
		// Throws ClassCastException if zosResource is any other IZOSResource implementation.
		IMVSResource mRes = ((ZOSResource)zosResource).getMvsResource();
		return mRes;
	}
	
	
	protected Object getEditObject()
	{
		return editObject;
	}
	
	protected void setEditObject(Object editObject)
	{
		this.editObject = editObject;
	}
	
	/**
	 * Check if opened
	 */
	public int checkOpenInEditor() throws CoreException
	{
		// Reports 0 for every call, whatever the editor state.
		return 0;
	}

	/**
	 * Return the open editor
	 */
	public IEditorPart getEditorPart()
	{
		return editor;
	}

	/**
	 * Return the remote object
	 */
	public IAdaptable getRemoteObject()
	{
		return getIAdaptable();
	}
  
  protected IAdaptable getIAdaptable()
  {
    return adaptable;
  }
	

	/**
	 * Download the object from the remote system and open it in a local editor
	 */
	public void open(boolean readOnly, IProgressMonitor monitor)
	{
		setReadOnly(readOnly);
		
		IMVSResource rsc = getMvsResource();
		
		// Check if locked by another resource
			
	    IMVSResource owner = rsc.getLockOwner();   
		if (owner != null && !owner.equals(rsc))
		{
			ZosPlugin.logError(ZOSResourcesResources.MVSSystemEditableRemoteFile_alreadyLocked);
						
			//locked: show message
			Display.getDefault().syncExec( new OpenInformationDialog());
			//focus on already open editor
			PBResourceMvsUtils.focusEditor(owner.getLocalResource());
			return;
		}
		else
		{
			// Not locked, can open
			try {
				// A false download result opens nothing and shows no message.
				if (download(monitor))
				{
					setLocalResourceProperties();
					// The IDE default editor for the local file name replaces the id chosen at
					// construction; when none is found, the earlier id stays.
					IEditorDescriptor desc = IDE.getDefaultEditor(getLocalResource(), false);
					if (desc != null) {
						setEditorId(desc.getId());
					}
					
					openEditor();
				}
			} catch (InterruptedException e) {
				// user cancelled
			} catch (RemoteFileException e) {
				ZosPlugin.logError(e.toString(), e);
				Display.getDefault().syncExec(new OpenErrorDialog(e));
				return;
			} catch (PartInitException e) {
				ZosPlugin.logError(e.toString(), e);
				Display.getDefault().syncExec(new OpenErrorDialog(e));
			} catch (Exception e) {
				// Any other failure is only logged; no dialog is shown, while InterruptedException
				// (a cancel) is ignored entirely.
				ZosPlugin.logError(e.toString(), e);
			}
		}
	}
	
	public void open(IProgressMonitor monitor)
	{
		open(false, monitor);
	}
	
	public void open(Shell shell)
	{
		open(shell, false);
	}
	
	/**
	 * Same flow as open(boolean, IProgressMonitor), but dialogs use the given shell directly and
	 * download(Shell) applies the cache check and progress dialog.
	 */
	public void open(Shell shell, boolean readOnly)
	{
		setReadOnly(readOnly);
		IMVSResource rsc = getMvsResource();
		
		// Check if locked by another resource
	  IMVSResource owner = rsc.getLockOwner();   
		if (owner != null && !owner.equals(rsc))
		{
			ZosPlugin.logError(ZOSResourcesResources.MVSSystemEditableRemoteFile_alreadyLocked);
						
			//locked: show message
			MessageDialog.openInformation(shell, 
					ZOSResourcesResources.PB_Title_Lock_Problems, 
					ZOSResourcesResources.PB_Msg_Lock_Problems);
			//focus on already open editor
			PBResourceMvsUtils.focusEditor(owner.getLocalResource());
			return;
		}
		else
		{
			// Not locked, can open
			try {
				if (download(shell))
				{
					setLocalResourceProperties();
					IEditorDescriptor desc = IDE.getDefaultEditor(getLocalResource(), false);
					if (desc != null) {
						setEditorId(desc.getId());
					}
					
					openEditor();
				}
			} catch (InterruptedException e) {
				// user cancelled
			} catch (RemoteFileException e) {
				ZosPlugin.logError(e.toString(), e);
				MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, e.getMessage());
				return;
			} catch (PartInitException e) {
				ZosPlugin.logError(e.toString(), e);
				MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, e.getMessage());
			} catch (Exception e) {
				ZosPlugin.logError(e.toString(), e);
			}
		}
	}
	
	@Override
	public void setLocalResourceProperties() throws Exception
	{
	  // Classification may rename the local file first, so the read-only check and properties
	  // below apply to the renamed file.
	  IFile file = getLocalResourceWithClassification();
	  readOnlyExtCheck(file);
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		properties.setRemoteFileObject(this);
		properties.setRemoteEditObject(editObject);
		
		SystemEditHistory history = SystemEditHistory.getInstance();
		
		// Checked first so the same resource is not added twice; addToHistory in openEditor adds
		// without this check.
		if(!history.contains(adaptable))
		  history.addHistory(adaptable);

		ISystemRegistry r = RSECorePlugin.getTheSystemRegistry();
		
		String connection = r.getAbsoluteNameForSubSystem(subsystem);
		properties.setRemoteFileSubSystem(connection);		
		
	}
	
	/**
	 * Looks up the content type by file name only; only files of the one executable content type
	 * id are made read-only.
	 */
	protected void readOnlyExtCheck(IFile file){
		  // Executables are detected by content type and made read-only.
		  IContentTypeManager manager = Platform.getContentTypeManager();
		  String fname = file.getName();
		  IContentType ct = manager.findContentTypeFor(fname);
		  String contentID = null;
		   
		  if( ct != null ){
			   contentID = ct.getId();
				  // if executable, mark the local file read-only
			  if (contentID != null && contentID.equals("org.eclipse.cdt.managedbuilder.core.executableFile")){        //$NON-NLS-1$
				  try{
					  // getResourceAttributes returns null for a file that does not exist; the
					  // resulting failure lands in the catch and is only logged.
					  ResourceAttributes attr = file.getResourceAttributes();
					  attr.setReadOnly(true);
					  file.setResourceAttributes(attr);
				  } catch(Exception e){
					  LogUtil.log(IStatus.ERROR, "error setting attributes", "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
				  }
			  }
	  }		
	}
	
	public void addAsListener(){
	}
	
	
	/**
	 * Open the editor.
	 * Override this method for customized editor code.
	 */
	public void openEditor() throws PartInitException
	{
		IFile  file = getLocalResource();
		
		// Read-only opens mark the file with a browse session property first; a failure is
		// rethrown as PartInitException so the open methods show their error dialog.
		if (isReadOnly()){
			try {
				setBrowseRequest(file);
			} catch (CoreException ce) {
				String fName = (file == null)?"(null)":file.getName(); //$NON-NLS-1$
				String msg = NLS.bind(ZOSResourcesResources.MVSSystemEditableRemoteFile_BrowseRequestFailed, fName);				
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos", ce); //$NON-NLS-1$
				throw new PartInitException(msg, ce); //Pass this back on as the cause
			}
		}

		// getActiveWorkbenchWindow returns null outside the UI thread; with no window or page the
		// editor is not opened and the editor field keeps its old value, yet history is still
		// added below.
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (dw != null) 
		{
			IWorkbenchPage page = dw.getActivePage();
			if (page != null)
			{
        // Transfer the file properties provider for this local file
        IPath path = zosResource.getFullPath();
        // Records the remote path on the local file before the editor opens it.
        SystemIFileProperties properties = new SystemIFileProperties(file);
        properties.setRemoteFilePath(path.toString());
        DefaultMVSFileEditorInput input = new DefaultMVSFileEditorInput(file);				      
        editor = IDE.openEditor(page, input, _editorId);			        				    
			}
		}
				
	  addToHistory(adaptable);
	}
	
	
  /**
   * An IAbstractResource is decided by the first branch alone and is added only when logical; the
   * MVSFileResource branch applies only to objects that are not IAbstractResource, and other types
   * are ignored.
   */
  private void addToHistory(Object resource) {
  	
  	SystemEditHistory history = SystemEditHistory.getInstance();
  		if(resource instanceof IAbstractResource) {
  			IAbstractResource ar = (IAbstractResource)resource;
  			if (ar.isLogical()) {
  				history.addHistory(ar);
  			}
  		} else if (resource instanceof MVSFileResource) {
  			history.addHistory(resource);
  		}
	}

	/**
	 * An ISystemTextEditor updates itself; a plain ITextEditor is marked dirty only when the local
	 * file properties say it is dirty.
	 */
	public void updateDirtyIndicator()
	{
		if (editor != null)
		{
			if (editor instanceof ISystemTextEditor)
			{
				((ISystemTextEditor)editor).updateDirtyIndicator();
			}
			else if (editor instanceof ITextEditor)
			{
				IFile file = getLocalResource();
				SystemIFileProperties properties = new SystemIFileProperties(file);
				
				if (properties.getDirty())
				{
					// Display.getCurrent is null off the UI thread, so the edit is posted with
					// asyncExec; on the UI thread it runs at once.
					if (Display.getCurrent() == null)
					{
						Display.getDefault().asyncExec(new Runnable()
						{
							public void run() 
							{
								markEditorDirty();  
							}
						});  
					}
					else
					{
						markEditorDirty();
					}
				}
			}
		}
	}
	
	private void markEditorDirty()
	{
		ITextEditor textEditor = (ITextEditor) editor;
		IDocumentProvider provider = textEditor.getDocumentProvider();
		if (provider != null)
		{
		  IDocument doc = provider.getDocument(textEditor.getEditorInput());
		  String content = doc.get();
		  try 
		  {
		    // Replacing the whole text with itself, for example "ABC" via replace(0, 3, "ABC"),
		    // changes nothing visible but fires a document change, which marks the editor dirty.
		    doc.replace(0, content.length(), content);
		  }
		  catch (BadLocationException exc) 
		  {
		  }
		}	
	}

	/**
	 * Return if the object is dirty
	 */
	public boolean isDirty()
	{
		// With no editor open the object counts as clean.
		if (editor != null){
			return editor.isDirty();
		}
		return false;
	}

	/**
	 * Returns the absolute path of the object represented by the adaptable
	 */
	public String getAbsolutePath()
	{
		return zosResource.getFullPath().toString();
	}
	
	public ISubSystem getSubSystem()
	{
	  return subsystem;
	}
	
	public boolean exists()
	{
		// Reports true for every call.
		return true;
	}
	
  public boolean isStale()
  {
	  // Reports false for every call.
	  return false;
  }

	/**
	 * Set the editor id to be used when opening the editor.
	 * Simular to IDE.openEditor(page, file, registryID)
	 * @param editorId
	 */
	public void setEditorId(String editorId) {
		_editorId = editorId;
	}
	
	
	private void setBrowseRequest(IFile file) throws CoreException {
		
		// Session properties are kept in memory only and are lost when the workspace closes.
		QualifiedName qname = new QualifiedName("com.ibm.ftt.ui.views.navigator", //$NON-NLS-1$
				"com.ibm.ftt.lpex.systemz.BrowseRequest"); //$NON-NLS-1$
			
		try {
			file.setSessionProperty(qname,"ON"); //$NON-NLS-1$
		} 
		catch (CoreException ce)
		{	
			LogUtil.log(IStatus.ERROR, "CoreException setting session property: com.ibm.ftt.lpex.systemz.BrowseRequest", "com.ibm.ftt.resources.zos", ce); //$NON-NLS-1$ //$NON-NLS-2$
			// Logged here and rethrown so openEditor can wrap it.
			throw ce;
			
		}
		
	}
	
  /**
   * Runs download(IProgressMonitor) as a workspace operation. Core, invocation and interrupt
   * exceptions propagate through the progress dialog; any other exception is logged and stored for
   * throwException.
   */
  private class InternalDownloadFileRunnable extends WorkspaceModifyOperation {
		
		private Exception	e;
		private boolean completed = false;
		
		protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
			
			try {
				// completed stays false when download throws.
				completed = download(monitor);
				monitor.done();
			} catch (CoreException e) {
				throw e;
			} catch (InvocationTargetException e) {
				throw e;
			} catch (InterruptedException e){
				// Marks the monitor cancelled before rethrowing so the dialog reflects the cancel.
				monitor.setCanceled(true);
				throw e;
			} catch (Exception e) {
				ZosPlugin.logError(ZOSResourcesResources.MVSSystemEditableRemoteFile_cannotBeDownloaded, e);
				this.e = e;
			}						
		}
		
		public boolean didComplete(){
			return completed;
		}

		private void throwException() throws Exception{
			if (e!=null){
				throw e;				
			}
		}
	}
  
	
  /**
   * Message dialog with an extra check box; dontShow holds the box's last selection and is reset
   * to false each time the custom area is built.
   */
  private class OptionalWarningDialog extends MessageDialog {

	  Button dontShowAgain;
	  private boolean dontShow;
	  
	public OptionalWarningDialog(Shell parentShell, String dialogTitle,
				Image dialogTitleImage, String dialogMessage, int dialogImageType,
				String[] dialogButtonLabels, int defaultIndex) {
			
			super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
					dialogImageType, dialogButtonLabels, defaultIndex);
		}
  
      
	  protected Control createCustomArea(Composite composite)
	  {
		    dontShow = false;
		    dontShowAgain = new Button(composite, SWT.CHECK);
		   
		    GridData data = new GridData();
		    data.horizontalIndent = 50;
		    dontShowAgain.setLayoutData(data);
		    dontShowAgain.setText(ZOSResourcesResources.OptionalWarningDialog_DoNotShow);
		    dontShowAgain.setSelection(dontShow);
		    dontShowAgain.addSelectionListener(new SelectionListener(){
		        public void widgetSelected(SelectionEvent e)
		        {
		        	// Copies the box state on each click so isDontShowAgain can be read after the
		        	// dialog closes.
		        	dontShow = dontShowAgain.getSelection();
		        }
		        public void widgetDefaultSelected(SelectionEvent e)
		        {
		        	widgetSelected(e);
		        }
		      });
		    return dontShowAgain;
	   }
      
                    
		public boolean isDontShowAgain()
		{
			return dontShow;
		}
			  
	 	  
  }
	
  /**
   * Runs on the UI thread through syncExec, where Display.getCurrent is non-null; shows the
   * exception's message.
   */
  private class OpenErrorDialog implements Runnable
  {
	  private Exception exc; 
	  public OpenErrorDialog(Exception exc)
	  {
		  this.exc = exc;
		  
	  }
	  public void run()
	  {		  
			Shell shell = null;
			Shell shells[] = Display.getCurrent().getShells();
			// Stops at the first shell that is not disposed, is visible and is enabled; with none,
			// the active workbench shell is used.
			for (int i = 0; i < shells.length && shell == null; i++)
			{
				if (!shells[i].isDisposed() && 
						shells[i].isVisible() &&
						shells[i].isEnabled())
					shell = shells[i];
			}
			if (shell == null)
				shell = SystemBasePlugin.getActiveWorkbenchShell();
			MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, exc.getMessage());	        	        	        
	  }
  }
  
  /**
   * Shows the lock message from a non-UI caller, choosing a parent shell the same way as
   * OpenErrorDialog.
   */
  private class OpenInformationDialog implements Runnable
  {
	  public OpenInformationDialog() 
	  { 
	  }
	  public void run()
	  {
		  Shell shell = null;
		  Shell shells[] = Display.getCurrent().getShells();
		  for (int i = 0; i < shells.length && shell == null; i++)
		  {
			  if (!shells[i].isDisposed() && 
					  shells[i].isVisible() &&
					  shells[i].isEnabled())
				  shell = shells[i];
		  }
		  if (shell == null)
			  shell = SystemBasePlugin.getActiveWorkbenchShell();
		  
		  MessageDialog.openInformation(shell, 
				  ZOSResourcesResources.PB_Title_Lock_Problems, 
				  ZOSResourcesResources.PB_Msg_Lock_Problems);
	  }
  }
  
  /**
   * Indicates if the user has requested that the opening of non text files
   * display a warning.
   * @return showWarning 
   */
    
	public boolean showOpenWarning()
	{
		   // IPreferenceStore.getBoolean returns false when the key has no value or default.
		   IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		   return store.getBoolean("com.ibm.ftt.core.show.fileopen.warning"); //$NON-NLS-1$
	}
	
	/**
	 * Retrieves the maximum file size threshold that a user specified for the editor.
	 * @return maxThreshold 
	 */
	public int getMaxFileSize()
	{
		   // IPreferenceStore.getInt returns 0 when the key has no value or default.
		   IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		   return store.getInt("com.ibm.ftt.core.max.filesize.threshold"); //$NON-NLS-1$
	}
	
	protected Shell getShell()
	{		
		 // Requires an active workbench window, so it must be called on the UI thread.
		 return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();	       
	}

	private IFile getLocalResourceWithClassification() {
	  IFile file = getLocalResource();
	  String fileName = file.getName();
	  // Classifies only names with no dot or containing ".undefined". Example: "MEMBER.undefined"
	  // loses its extension, becomes "MEMBER", then gets the returned type as its new extension.
	  if((!fileName.contains(".")) || fileName.contains(".undefined")){ //$NON-NLS-1$ //$NON-NLS-2$
	   IMVSFileClassifier cl = (IMVSFileClassifier) Adapters.adapt(file, IMVSFileClassifier.class, true);
	   if (cl != null) {
		   String absPath = file.getLocation().toString();
		   // IPath.toString uses "/" separators, so this cuts the local path down to its
		   // directory.
		   String container = absPath.substring(0, absPath.lastIndexOf("/")); //$NON-NLS-1$
		   String type = cl.classifyFile(fileName, container); 
		   // "UNKN" leaves the file and mapping untouched.
		   if (!type.equals("UNKN")) { //$NON-NLS-1$
			   IPath moveLocation = file.getFullPath().removeFileExtension().addFileExtension(type);
			   // The mapping override is updated before the move, and the handle is fetched again
			   // afterwards because the old handle names the file's former path.
			   setLocalFileExtension(type);
			   renameFile(file, moveLocation);
			   file = getLocalResource();  
		   }
	   }
	  }
	  return file;
	}
    
   /**
    * Sets the extension on the resource's override mapping, turns on caching for the scrollable,
    * then stores the mapping back as the override.
    */
   private void setLocalFileExtension(String type) {
	     
	    ZOSResource zRsc = (ZOSResource)zosResource;
		IMVSFileMapping specific = zRsc.getMVSFileMappingOverride();
		specific.setLocalFileExtension(type);

		if (getRemoteObject() instanceof MVSFileResource) {
			setUseCache((MVSFileResource)getRemoteObject());
		
		}
		zRsc.setMVSFileMappingOverride(specific);
	 
   }
	    
    private void renameFile(IFile file, IPath moveLocation) {
	     	     
	   // Takes the last path segment as the new file name.
	   String newName = moveLocation.toString().substring(moveLocation.toString().lastIndexOf("/") + 1); //$NON-NLS-1$
	    
	   try {
        
	    	IFolder folder = (IFolder) file.getParent();
	    	IFile otherFile = folder.getFile(newName);
	    	// A file already at the target name is deleted first so the move does not collide; any
	    	// failure is only printed and leaves the file under its old name.
	    	if (otherFile.exists())
	    		otherFile.delete(false,false,null);
	        // The move is forced, so it proceeds even when the file is out of sync with the local
	        // file system.
	        file.move(moveLocation, true, false, null);
		    
		   
	    }catch (Exception e) {
		    	e.printStackTrace();
		}	    		
    
  }
		
   private void setUseCache(MVSFileResource fileRsc){
   
	  IScrollable scrollable = null;
	 	  
	  // A directory is its own scrollable; otherwise its scrollable is fetched, and caching is
	  // enabled only when that is an MVSFileResource.
	  if (fileRsc.isDirectory()) {
		  scrollable = fileRsc;
		  
	  }else
	  		scrollable = fileRsc.getScrollable();
		   
	    if( scrollable instanceof MVSFileResource){
	    	scrollable.setUseCache(true);
	    }
  }
  
}
