package com.ibm.ftt.projects.core.impl.internal.helper;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IAutoSaveController;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class will provide the functionality to download and upload contents of an ILogicalResource. 
 */
public class LogicalDownloadUploadHelper {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07,"  //$NON-NLS-1$
											+ " Copyright IBM Corp. 2008, 2009 All rights reserved."  //$NON-NLS-1$
											+ "  US Government Users Restricted Rights - Use, duplication or disclosure"  //$NON-NLS-1$
							+ " restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static LogicalDownloadUploadHelper instance = new LogicalDownloadUploadHelper();

	private LogicalDownloadUploadHelper() {
		super();
	}

	public static LogicalDownloadUploadHelper getInstance() {
		return instance;
	}

	/**
	 * Returns an InputStream to the remote contents of the file.
	 * 
	 * @param file The logical file to get the contents of.
	 * @return The InputStream to read the contents from, or null if the file is not a remote resource.
	 * @see AbstractRemoteResource#getRemoteInputStream()
	 * @throws OperationFailedException When the stream cannot be obtained.
	 */
	public InputStream getRemoteInputStream(ILogicalFile file) throws OperationFailedException {
		// Only remote resources have streams; the cast assumes every IRemoteResource here is an
		// AbstractRemoteResource and throws ClassCastException otherwise.
		if (file instanceof IRemoteResource) {
			AbstractRemoteResource remoteFile = (AbstractRemoteResource) file;
			return remoteFile.getRemoteInputStream();
		}
		return null;
	}

	/**
	 * Returns an OutputStream to write the remote contents of the file.
	 * 
	 * @param file The logical file set the contents of.
	 * @return The OutputStream to write the contents to, or null if the file is not a remote resource.
	 * @see AbstractRemoteResource#getRemoteOutputStream()
	 * @throws OperationFailedException When the stream cannot be obtained.
	 */
	public OutputStream getRemoteOutputStream(ILogicalFile file) throws OperationFailedException {
		if (file instanceof IRemoteResource) {
			AbstractRemoteResource remoteFile = (AbstractRemoteResource) file;
			return remoteFile.getRemoteOutputStream();
		}
		return null;
	}

	/**
	 * Returns the charset of the file.
	 * 
	 * @param file The logical file.
	 * @return The charset of the file.
	 * @throws OperationFailedException
	 */
	public String getRemoteCharset(ILogicalFile file) throws OperationFailedException {
		// Remote and local content share the file's single charset, so a copy in either direction
		// needs no conversion.
		return file.getCharset();
	}

	/**
	 * Returns an InputStream to read the cached contents of the file.
	 * 
	 * @param file The logical file to get the cached contents from.
	 * @return The InputStream to read the contents from, or null if the file is not a remote resource.
	 * @see AbstractRemoteResource#getLocalInputStream()
	 * @throws OperationFailedException When the stream cannot be obtained.
	 */
	public InputStream getLocalInputStream(ILogicalFile file) throws OperationFailedException {
		if (file instanceof IRemoteResource) {
			AbstractRemoteResource remoteFile = (AbstractRemoteResource) file;
			return remoteFile.getLocalInputStream();
		}
		return null;
	}

	/**
	 * Returns an OutputStream to write the cached contents of the file.
	 * 
	 * @param file the logical file to set the cached contents.
	 * @return the OutputStream to write the contents to, or null if the file is not a remote resource.
	 * @see AbstractRemoteResource#getLocalOutputStream()
	 * @throws OperationFailedException When the stream cannot be obtained.
	 */
	public OutputStream getLocalOutputStream(ILogicalFile file) throws OperationFailedException {
		if (file instanceof IRemoteResource) {
			AbstractRemoteResource remoteFile = (AbstractRemoteResource) file;
			return remoteFile.getLocalOutputStream();
		}
		return null;
	}

	/**
	 * Returns the charset of the file.
	 * 
	 * @param file The logical file.
	 * @return The charset of the file.
	 * @throws OperationFailedException
	 */
	public String getLocalCharset(ILogicalFile file) throws OperationFailedException {
		// Same charset as the remote side; see getRemoteCharset.
		return file.getCharset();
	}

	/**
	 * Downloads the remote contents of the file locally, or marks a non-file resource as downloaded.
	 * 
	 * @param resource The ILogicalResource to download contents for. 
	 * @throws OperationFailedException Occurs when a problem downloading the contents exists.
	 * @see AbstractRemoteResource#getRemoteInputStream()
	 * @see AbstractRemoteResource#getLocalOutputStream()
	 */
	public void download(ILogicalResource resource) throws OperationFailedException {
		InputStream in = null;
		OutputStream out = null;

		// Resources that are not files have no content to copy; they are only flagged as
		// downloaded.
		if (!(resource instanceof ILogicalFile)) {
			((IRemoteWorker) resource).setDownload(true);
			return;
		}

		if (resource instanceof IRemoteResource) {
			// Open editors on the file are closed before the local copy is overwritten.
			closeEditor(resource);

			AbstractRemoteResource remoteFile = (AbstractRemoteResource) resource;

			in = remoteFile.getRemoteInputStream();
			out = remoteFile.getLocalOutputStream();
		}

		// If either stream is null, for instance when the resource is not a remote resource,
		// nothing is copied and the download flag stays unchanged.
		if ((in != null) && (out != null)) {
			boolean copied = false;
			try {
				// A 256000-byte buffer keeps the number of read calls low on large members; only
				// the filled part of each read is written.
				int bufLen = 256000; // 256K
				int bytes = 0;
				byte buffer[] = new byte[bufLen];

				while ((bytes = in.read(buffer)) != -1) {
					out.write(buffer, 0, bytes);
				}
				copied = true;

			} catch (IOException ex) {
				throw new OperationFailedException(NLS.bind(
						ProjectsCoreResources.LogicalResource_CouldNotDownload, resource.getFullPath()),
						"com.ibm.ftt.projects.core.impl", -1, ex); //$NON-NLS-1$
			} finally {
				// The output stream is closed first, with the input close in a nested finally, so
				// a failure closing one stream never skips closing the other.
				try {
					out.close();
				} catch (IOException ioe) {
					LogUtil.log(IStatus.ERROR, "LogicalDownloadUploadHelper#download - " + //$NON-NLS-1$
							"Caught exception closing output stream for " //$NON-NLS-1$
							+ resource.getName(), "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$
				} finally {
					try {
						// The downloaded flag is set only after the input stream closes
						// successfully, and only when the copy completed.
						in.close();
						if (copied)
							((IRemoteWorker) resource).setDownload(true);
					} catch (IOException ioe) {
						LogUtil.log(IStatus.ERROR, "LogicalDownloadUploadHelper#download - " + //$NON-NLS-1$
								"Caught exception closing input stream for " //$NON-NLS-1$
								+ resource.getName(), "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$
					}
				}
			}
		}
	}

	/**
	 * Uploads either a container and its children, or only the the file to the remote server.
	 *  
	 * @param resource The ILogicalResource to upload.
	 * @throws OperationFailedException Occurs when a problem uploading the contents exists.
	 * @see AbstractRemoteResource#getLocalInputStream()
	 * @see AbstractRemoteResource#getRemoteOutputStream()
	 */
	public void upload(ILogicalResource resource) throws OperationFailedException {
		InputStream in = null;
		OutputStream out = null;

		if (resource instanceof ILogicalContainer) {
			ILogicalContainer container = (ILogicalContainer) resource;

			// Children are uploaded depth first; the first failing child throws and the remaining
			// siblings are not uploaded.
			List<IAbstractResource> children = container.getChildren();

			for (int i = 0; i < children.size(); i++) {
				upload((ILogicalResource) children.get(i));
			}

			return;
		}

		if (resource instanceof IRemoteResource) {
			AbstractRemoteResource remoteFile = (AbstractRemoteResource) resource;
			in = remoteFile.getLocalInputStream();
			out = remoteFile.getRemoteOutputStream();
		} else {
			return;
		}

		// This copies one byte per read call, unlike the 256K buffer in download. A resource that
		// is not a remote resource is skipped above.
		boolean stored = false;
		try {
			int ch = in.read();
			while (ch != -1) {
				out.write(ch);
				ch = in.read();
			}
		} catch (IOException ex) {
			throw new OperationFailedException(NLS.bind(
					ProjectsCoreResources.LogicalResource_CouldNotUpload, resource.getFullPath()),
					"com.ibm.ftt.projects.core.impl", -1, ex); //$NON-NLS-1$
		} finally {
			try {
				out.close();
				stored = true;
			} catch (IOException ioe) {
				LogUtil.log(IStatus.ERROR, "LogicalDownloadUploadHelper#upload - " + //$NON-NLS-1$
						"Caught exception closing output stream for " //$NON-NLS-1$
						+ resource.getName(), "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$
				throw new OperationFailedException(NLS.bind(
						ProjectsCoreResources.LogicalResource_CouldNotUpload, resource.getFullPath()),
						"com.ibm.ftt.projects.core.impl", -1, ioe); //$NON-NLS-1$
			} finally {
				try {
					// The download flag is cleared only after the input stream closes without
					// error; a failed close logs the exception and leaves the flag unchanged.
					in.close();
					if (stored)
						((IRemoteWorker) resource).setDownload(false);
				} catch (IOException ioe) {
					LogUtil.log(IStatus.ERROR, "LogicalDownloadUploadHelper#upload - " + //$NON-NLS-1$
							"Caught exception closing input stream for " //$NON-NLS-1$
							+ resource.getName(), "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Creates the place holder for the resource in the filesystem and marks it with the offline placeholder
	 * property.
	 * 
	 * @param resource The ILogicalResource to create placeholder for.
	 * @throws OperationFailedException When the placeholder property of a container cannot be set.
	 * @see AbstractRemoteResource#getLocalOutputStream()
	 */
	public void createPlaceHolder(ILogicalResource resource) throws OperationFailedException {
		// Projects and subprojects are left untouched; only their folder and file descendants get
		// placeholders.
		if (resource instanceof ILogicalProject || resource instanceof ILogicalSubProject) {
			return;
		} else if (resource instanceof ILogicalFile) {
			closeEditor(resource);
			createPlaceHolder((ILogicalFile) resource);
		} else if (resource instanceof ILogicalContainer) {
			// Children get their placeholders before the folder is marked, so a folder is only
			// marked after every child succeeded; a child's exception stops the recursion and
			// leaves the folder unmarked.
			List children = ((ILogicalContainer) resource).getChildren();
			for (int i = 0; i < children.size(); i++)
				createPlaceHolder((ILogicalResource) children.get(i));
			try {
				IFolder localResource = ((AbstractRemoteResource) resource).getLocalFolder();
				localResource.setPersistentProperty(CoreProjectsPlugin.OFFLINE_PLACEHOLDER, "true"); //$NON-NLS-1$
			} catch (CoreException ex) {
				throw new OperationFailedException(NLS.bind(
						ProjectsCoreResources.LogicalResource_CouldNotDownload, resource.getFullPath()),
						"com.ibm.ftt.projects.core.impl", -1, ex); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Creates the place holder for a ILogicalFile file logical resource and marks it with the offline
	 * placeholder property.
	 * 
	 * @param file The ILogicalFile to create placeholder for.
	 * @throws OperationFailedException When a problem writing the placeholder contents exists.
	 * @see AbstractRemoteResource#getLocalOutputStream()
	 */
	private void createPlaceHolder(ILogicalFile file) throws OperationFailedException {
		OutputStream out = null;

		if (file instanceof IRemoteResource) {
			AbstractRemoteResource remoteFile = (AbstractRemoteResource) file;
			out = remoteFile.getLocalOutputStream();
		}

		if (out != null) {
			IFile localFile;
			try {
				// Fixed bytes are written as the local placeholder content; the offline
				// placeholder property set below is what marks the file as a placeholder.
				byte[] textContent = new byte[] { 80, 108, 97, 99, 101, 32, 72, 111, 108, 100, 101, 114 };
				out.write(textContent);
			} catch (IOException ex) {
				throw new OperationFailedException(NLS.bind(
						ProjectsCoreResources.LogicalResource_CouldNotDownload, file.getFullPath()),
						"com.ibm.ftt.projects.core.impl", -1, ex); //$NON-NLS-1$
			} finally {
				try {
					out.close();
				} catch (IOException ioe) {
					LogUtil.log(IStatus.ERROR, "LogicalDownloadUploadHelper#createPlaceHolder - " + //$NON-NLS-1$
							"Caught exception closing output stream for " //$NON-NLS-1$
							+ file.getName(), "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$
				} finally {
					// The placeholder property is set in the innermost finally, so it is attempted
					// even when writing or closing failed; a failure here is logged, not thrown.
					localFile = ((AbstractRemoteResource) file).getLocalFile();
					try {
						localFile.setPersistentProperty(CoreProjectsPlugin.OFFLINE_PLACEHOLDER, "true"); //$NON-NLS-1$
					} catch (CoreException ex) {
						LogUtil.log(IStatus.ERROR, "LogicalDownloadUploadHelper#createPlaceHolder - " + //$NON-NLS-1$
								"Caught exception setting persistent property for " + file.getName(), //$NON-NLS-1$
								"com.ibm.ftt.projects.core.impl", ex); //$NON-NLS-1$
					}
				}

			}
		}
	}

	/**
	 * Closes the open editor on a resource.   
	 * @param resource The logical resource whose editor is closed.
	 */
	private void closeEditor(ILogicalResource resource) {
		IPhysicalResource pRes = resource.getPhysicalResource();

		// Only z/OS physical resources are checked; for any other physical resource no editor is
		// closed.
		if (pRes instanceof IZOSResource) {
			final MVSResource mvsRes = ((ZOSResourceImpl) pRes).getMvsResource();

			Runnable runnable = new Runnable() {
				public void run() {
					IWorkbenchWindow[] workbenchWindows = PlatformUI.getWorkbench().getWorkbenchWindows();

					if(workbenchWindows != null) {
						for (int i = 0; i < workbenchWindows.length; i++) 	{			
							IWorkbenchPage page = workbenchWindows[i].getActivePage();
							if (page != null) {
								IEditorReference[] editors = page.getEditorReferences();
	
								for (int j = 0; j < editors.length; j++) {
									IEditorReference editorRef = editors[j];
									// Passing false avoids restoring editors that have not been
									// opened yet; those return null and are skipped.
									IEditorPart editorPart = editorRef.getEditor(false); 
	
									if(editorPart != null) {
										IEditorInput editorInput = editorPart.getEditorInput();
										if (editorInput instanceof IFileEditorInput) {
											IFile editorFile = ((IFileEditorInput)editorInput).getFile();
											PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile);
											Object mvsResource = properties.getMVSResource();
											if (mvsResource instanceof IMVSResource) {
												IMVSResource rsc = (IMVSResource) mvsResource ;
												// An editor is matched by the MVS resource recorded
												// in its file's properties rather than by workspace
												// path, so an editor is only touched when its
												// recorded resource equals this one.
												if (rsc != null && rsc.equals((IMVSResource)mvsRes)) {
	
													//if dirty, save first
													if (editorPart.isDirty()) {
					             						IAutoSaveController autosaveController = CorePlugin.getAutoSaveController();
					             						if (autosaveController != null)
					             							autosaveController.autosave(editorPart);
							         				}						
								         			// Editors are closed without prompting because any
								         			// dirty content was auto-saved just above; when
								         			// closing fails, the lock and the MVS resource
								         			// property are cleared so the file can still be
								         			// replaced.
								         			if (!page.closeEditor(editorPart,false))
								         				//only unlock it if closing the editor failed.
								         			{
									         			LockManager.INSTANCE.unlock(editorPart, editorFile);
									         			properties.setMVSResource(null);
								                     }
												}
											}
										}
									}
								}
							}
	                	}
					}
                }
			};
			// Runs the editor scan on the UI thread and blocks until it finishes, so editors on
			// this resource are saved or closed before the caller overwrites the local copy.
			Display.getDefault().syncExec(runnable);
		}	
	}
}
