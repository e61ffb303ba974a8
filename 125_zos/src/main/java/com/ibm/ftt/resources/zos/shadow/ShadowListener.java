/*
 * Listens to workspace POST_CHANGE deltas and passes changes to mapped shadow resources on to
 * their z/OS resources through ZOSResourceShadowMap. One instance is registered by create and
 * removed by delete; ShadowMapListener calls both. The visitor handles same-folder renames of
 * containers, project open and close, and file content changes, deletes and renames. Any
 * OperationFailedException goes to handleError, which drops the mapping, tries to delete the z/OS
 * resource, logs, shows a dialog and notifies the team tool.
 */
package com.ibm.ftt.resources.zos.shadow;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * シャドウリソースの変更を検出して、z/OS側リソースへ反映する。
 * 
 * このクラスはシングルトンオブジェクトである。
 */
public class ShadowListener implements IResourceChangeListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * These are message patterns from the resource bundle. ShadowUtil.formatShadowSyncErrorMessage
	 * fills them with the extra arguments passed to handleError.
	 */
	private static final String ERROR_CONTAINER_RENAME = ZOSResourcesResources.ShadowSyncFailed_ContainerRename;
	private static final String ERROR_DELETE = ZOSResourcesResources.ShadowSyncFailed_Delete;
	private static final String ERROR_RENAME = ZOSResourcesResources.ShadowSyncFailed_Rename;
	private static final String ERROR_UPDATE = ZOSResourcesResources.ShadowSyncFailed_Update;

	/** シングルトンインスタンス */
	private static ShadowListener fgInstance;

	/**
	 * Holds the resource of the delta being visited. It is written on each visit and read by the
	 * dialog Runnable to get the project name. syncExec waits for that Runnable to finish, so the
	 * value is still the current resource when it is read.
	 */
	private IResource fResource = null;

	/**
	 * Constructor
	 */
	private ShadowListener() {
		// do nothing
	}

	/**
	 * ResourceChangeListenerのシングルトンインスタンスを返す。
	 * 
	 * 既にインスタンスが生成されていれば、それを返す。
	 * そうでなければ新規インスタンスを生成して、それを返す。
	 * 
	 * @return ResourceChangeListenerのシングルトンインスタンス
	 */
	public static ShadowListener getInstance() {
		// On the first call this also registers the listener with the workspace.
		if (fgInstance == null) {
			create();
		}
		return fgInstance;
	}

	/**
	 * シングルトンインスタンスが生成されていなければ、新規インスタンスを生成する。
	 */
	public static void create() {
		// The null check keeps the listener from being registered twice.
		if (fgInstance == null) {
			fgInstance = new ShadowListener();
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			// Only POST_CHANGE events are delivered, so each delta describes a change already
			// applied to the workspace.
			workspace.addResourceChangeListener(fgInstance, IResourceChangeEvent.POST_CHANGE);
		}
	}

	/**
	 * ResourceChangeListenerを破棄する
	 */
	public static void delete() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		workspace.removeResourceChangeListener(fgInstance);
		// Clearing the field lets a later create register a new instance.
		fgInstance = null;
	}

	/**
	 * シャドウリソースの変更を検出して、z/OS側リソースへ反映する。
	 * 
	 * @param event リソース変更イベント
	 */
	public void resourceChanged(final IResourceChangeEvent event) {
		final ZOSResourceShadowMap sm = ZOSResourceShadowMap.INSTANCE;
		IResourceDeltaVisitor visitor = new IResourceDeltaVisitor() {
			public boolean visit(IResourceDelta delta) {
				String repositoryId = null;
				// Stored in the field rather than a local so the syncExec Runnable below can read
				// it.
				fResource = delta.getResource();
				if (fResource instanceof IContainer) {
					switch (delta.getKind()) {
					// A removed container whose MOVED_TO target has the same parent is treated as
					// a rename. Any other removal falls through to the OPEN check.
					case IResourceDelta.REMOVED:
						IResource targetRes = getRenameTarget(delta);
						if (targetRes != null) {
							IZOSResource zosRes = sm.get((IContainer)fResource);
							// If the container itself has no mapping, each mapped child is removed
							// and added back with the same z/OS resource and repository id.
							if (zosRes == null) {
								// リネームしたコンテナに属するファイルの情報をマップから削除・追加して更新する
								Set<IResource> fileSet = sm.getChildren((IContainer)fResource);
								for (IResource file : fileSet) {
									zosRes = sm.get(file);
									// 更新前にrepositoryIdをキャッシュしておく
									String id = sm.getRepositoryId(zosRes);
									sm.remove(file);
									sm.put(zosRes, file, id, true);
								}
								// Returning false stops the visit from going into the removed
								// container's children.
								return false;
							}
							// The repository id is taken before the rename so handleError can
							// still pass it on afterwards.
							repositoryId = sm.getRepositoryId(zosRes);
							try {
								((ZOSResourceImpl)zosRes).shadowResourceRenamed(fResource, targetRes);
							} catch (OperationFailedException e) {
								handleError(fResource, zosRes, repositoryId, e,
										ERROR_CONTAINER_RENAME, zosRes, fResource, targetRes);
							}
							return false;
						}
						// fall through
					case IResourceDelta.CHANGED:
						// IResourceDelta applies the OPEN flag only to projects, which is why the
						// cast to IProject below holds. When a project with mappings is opened or
						// closed, all its mapped children are dropped and the user is told.
						if ((delta.getFlags() & IResourceDelta.OPEN) != 0) {
							if (sm.hasShared((IContainer)fResource)) {
								Set<IResource> fileSet = sm.getChildren((IContainer)fResource);
								for (IResource file : fileSet) {
									sm.remove(file);
								}
								Display display = PlatformUI.getWorkbench().getDisplay();
						        // syncExec runs the dialog on the UI thread and blocks until it
						        // closes.
						        display.syncExec(new Runnable() {
						            public void run() {
						        		MessageDialog.openInformation(
						        				Display.getCurrent().getActiveShell(), null,
						        				NLS.bind(ZOSResourcesResources.ShadowSync_UnloadClosedProject,
						        						((IProject)fResource).getName()));
						            }
						        });
							}
							return false;
						}
						break;
					}
					// The visit goes into a container only if it holds mapped resources; other
					// folders are skipped.
					return sm.hasShared((IContainer)fResource);
					
				} else if (fResource instanceof IFile) {
					IFile file = (IFile)fResource;
					IZOSResource zosRes = sm.get(file);
					// Files that have no z/OS counterpart are ignored.
					if (zosRes == null) {
						return false;
					}

					switch (delta.getKind()) {
					case IResourceDelta.CHANGED:
						// Only content changes are pushed to z/OS; marker or property changes are
						// not.
						if ((delta.getFlags() & IResourceDelta.CONTENT) != 0) {
							repositoryId = sm.getRepositoryId(zosRes);
							try {
								((ZOSResourceImpl)zosRes).postShadowResourceContentChange(file);
							} catch (OperationFailedException e) {
								handleError(fResource, zosRes, repositoryId, e,
										ERROR_UPDATE, zosRes, fResource);
							}
						}
						break;
						
					case IResourceDelta.REMOVED:
						repositoryId = sm.getRepositoryId(zosRes);
						IResource newRes = getRenameTarget(delta);
						if (newRes == null) {
							// The repository id is read before the mapping is removed, because
							// handleError needs it afterwards.
							sm.remove(zosRes);
							try {
								((ZOSResourceImpl)zosRes).shadowResourceDeleted();
							} catch (OperationFailedException e) {
								handleError(fResource, zosRes, repositoryId, e,
										ERROR_DELETE, zosRes, fResource);
							}
							
						} else {
							// A rename inside the same folder keeps the link; the z/OS side gets
							// both the old and the new resource.
							try {
								((ZOSResourceImpl) zosRes).shadowResourceRenamed(fResource, newRes);
							} catch (OperationFailedException e) {
								handleError(fResource, zosRes, repositoryId, e,
										ERROR_RENAME, zosRes, fResource, newRes);
							}
						}
						break;
					}
					// Files have no children to visit.
					return false;
				}
				// Any other resource, such as the workspace root, returns true so the visit goes
				// on into projects.
				return true;
			}

			private IResource getRenameTarget(IResourceDelta delta) {
				// MOVED_TO is set on the removed side of a move. Renaming /P/a.cbl to /P/b.cbl
				// returns b.cbl. Moving it to /Q/a.cbl returns null, so files take the delete
				// path.
				if ((delta.getFlags() & IResourceDelta.MOVED_TO) != 0) {
					IPath newPath = delta.getMovedToPath();
					IWorkspaceRoot wr = ResourcesPlugin.getWorkspace().getRoot();
					IResource newRes = wr.findMember(newPath, false);
					// 親の異なる場所への移動（ドラッグ＆ドロップ等）は除外
					if (newRes.getParent().equals(delta.getResource().getParent())) {
						return newRes;
					}
				}
				return null;
			}
		};
		try {
			// A CoreException from the visit is logged and not rethrown.
			event.getDelta().accept(visitor);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
		}
	}

	/**
	 * Steps run in this order: drop the mapping, try to delete the z/OS resource, format the
	 * message, log it, show a dialog, then notify the team tool. Callers must read repositoryId
	 * before calling, because the map entry is removed first. The extra messageArguments fill the
	 * pattern.
	 */
	public static void handleError(IResource shadowResource,
			IZOSResource zosResource, String repositoryId,
			OperationFailedException cause, String messagePattern, Object... messageArguments) {
		ZOSResourceShadowMap.INSTANCE.remove(shadowResource);
		try {
			// A failure here is ignored so that reporting still goes ahead.
			zosResource.delete(true, new NullProgressMonitor());
		} catch (OperationFailedException e) {
			// do nothing... we just try to delete...
		}
		String message = ShadowUtil.formatShadowSyncErrorMessage(messagePattern, messageArguments);
		LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", cause); //$NON-NLS-1$
		ShadowUtil.showError(message, cause);
		ShadowUtil.notifySynchronizationFailed(shadowResource, zosResource, repositoryId, message, cause);
	}
}
