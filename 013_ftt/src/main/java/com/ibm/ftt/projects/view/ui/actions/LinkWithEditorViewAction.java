package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.etools.common.navigator.CommonNavigator;
import com.ibm.etools.common.navigator.ICommonNavigatorViewLinker;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.RemoteEditUtil;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.ResourceUtil;

@SuppressWarnings("restriction")
public class LinkWithEditorViewAction implements IViewActionDelegate {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	public static final String GIT_REPOSITORY_ID = "org.eclipse.egit.core.GitProvider"; //$NON-NLS-1$
	public static final String IDZ_DBB_PROJECT_NATURE = "com.ibm.ftt.dbbz.integration.dbbzprojectnature"; //$NON-NLS-1$
	public static final String EWM_NATURE = "com.ibm.teamz.zcomponent.zComponent"; //$NON-NLS-1$

	private CommonNavigator _projectsViewPart;
	private IAction _action;
	private ICommonNavigatorViewLinker _linker;

	/**
	 * Links the projects view with editors in both directions. An editor's file is mapped to its
	 * logical resource when one exists, and a logical resource to its RSE remote object.
	 */
	public class ViewLinker implements ICommonNavigatorViewLinker {

		public void linkViewToEditor(IAdaptable remoteObject, IWorkbenchPage page) {
			IEditorPart editorPart = null;

			if(remoteObject instanceof IFile) {
				editorPart = ResourceUtil.findEditor(page, (IFile)remoteObject);
			}
			else {
				// Logical resources are swapped for their RSE object, because remote editors are
				// keyed by that object. If that lookup fails, the result may be null.
				remoteObject = getRSEResource(remoteObject);
				editorPart = RemoteEditUtil.findOpenEditorFor(remoteObject, page);
			}

			if (editorPart != null) {
				// Brings the matching editor to the top only when it is not already the active
				// one.
				if (editorPart != page.getActiveEditor())
					page.bringToTop(editorPart);
			}
		}

		/**
		 * Gets the MVSFileResource object for the given logical resource from RSE.
		 * 
		 * @return the RSE object associated with the logical resource, or the input if it is not a logical resource
		 */
		public IAdaptable getRSEResource(IAdaptable remoteObject) {
			if(remoteObject instanceof ILogicalResource) {
				ILogicalResource lr = (ILogicalResource)remoteObject;
				IPhysicalResource pr = lr.getPhysicalResource();

				if(pr != null) {
					IPath path = pr.getFullPath();
					MVSFileResource rseResource = null;
					IOSImage image = pr.getSystem();
					// getSystemImplementation() is expected to return an RSE subsystem. Any other
					// type fails this cast.
					ISubSystem ss = (ISubSystem)image.getSystemImplementation();

					if(ss != null) {
						try {
							// The absolute name is the physical resource's full path. A lookup
							// error is logged, and null is returned instead of the input.
							rseResource = (MVSFileResource)ss.getObjectWithAbsoluteName(path.toString(), null);
						} catch(Exception e) {
							// Log the exception and go on; null is returned in this case.
							LogUtil.log(IStatus.ERROR,  "LogicalProjectEdtiHistory#getRawObject() - Caught exception attempting to get MVSFileResource from " + //$NON-NLS-1$
									path.toString(), "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
						}
					}

					return rseResource;
				} else
					Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "LogicalProjectEdtiHistory#getRawObject() - Physical resource is null for " + lr.getFullPath().toString()); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "LogicalProjectEdtiHistory#getRawObject() - Input resource is not a logical resource " + remoteObject); //$NON-NLS-1$ //$NON-NLS-2$
			}

			return remoteObject;
		}

		public void linkEditorToView(IEditorPart editor, CommonNavigator view) {
			IEditorInput input = editor.getEditorInput();

			if (input instanceof IFileEditorInput) {
				IFileEditorInput fileInput = (IFileEditorInput) input;
				IFile file = fileInput.getFile();
				ILogicalResource logicalResource = findLogicalResource(file);

				if (logicalResource != null) {
					selectAndReveal(logicalResource, view);
				}
				else {
					selectAndReveal(file, view);
				}
			}

		}

		/**
		 * Finds the logical resource if it exists.
		 * 
		 * @param file {@link IFile} to find the logical resource in the view.
		 * 
		 * @return {@link ILogicalResource} if found, null otherwise.
		 */
		protected ILogicalResource findLogicalResource(IFile file) {
			//Check for logical resource
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			// An editor opened from a logical resource records that resource as its remote edit
			// object. Plain workspace files return null.
			Object editObject = properties.getRemoteEditObject();

			if (editObject instanceof ILogicalResource) {
				return (ILogicalResource)editObject;
			}

			return null;
		}

		protected void selectAndReveal(Object resource, CommonNavigator view) {
			String[] paths = null;
			int start = 0;
			boolean importFromGitRepo = false;
			boolean ewmProject = false;

			if (resource instanceof ILogicalResource) {
				ILogicalResource logicalresource = (ILogicalResource) resource;
				IPath ipath = new Path(logicalresource.getFullPath().toOSString());
				paths = ipath.segments();
			}
			else if (resource instanceof IFile) {
				// For a file, the first path segment is the project name and is skipped, because
				// matching starts below the tree's top items.
				IPath ipath = new Path(resource.toString());
				paths = ipath.segments();
				// The first segment is the project name which we don't need
				start = 1;

				// Get the desciption and nature info from the project that holds the imported file.  Evalue if the imported file
				// is coming from a Git repository.
				IProject proj = ((IFile)resource).getProject();

				try	{
					IProjectDescription description = proj.getDescription();
					importFromGitRepo = description.hasNature(GIT_REPOSITORY_ID) || description.hasNature(IDZ_DBB_PROJECT_NATURE);
				} 
				catch (CoreException e)	{
					e.printStackTrace();
				}

				// Evaluate if this is an EWM loaded project
				try	{
					ewmProject = proj.hasNature(EWM_NATURE);
				}
				catch (CoreException e) {
					e.printStackTrace();
				}
			}

			// Traverse the tree of the project navigator view to find a hierarchy that matches the full path of the resource.
			Tree tree = view.getTreeViewer().getTree();
			TreeItem[] tempTreeItems = tree.getItems();
			// paths stays null if the resource is neither a logical resource nor a file, and this
			// line then throws.
			String targetFileName = paths[paths.length - 1];
			TreeItem tempTreeItem = null;
			TreeItem targetTreeItem = null;
			String targetPathName = null;
			String tempTreeItemName = null;
			Object tempTreeItemData = null;
			String[] tempTreeItemDataSegments = null;
			int level = 1;

			// Walks the tree one path segment at a time. Each matching item's children become the
			// candidates for the next segment, and expandToLevel makes sure those children exist.
			for (int i = start; i < paths.length; i++) {
				targetPathName = paths[i];
				for (int j = 0; j < tempTreeItems.length; j++) {
					tempTreeItem = tempTreeItems[j];

					if (resource instanceof ILogicalResource) {
						tempTreeItemData = tempTreeItem.getData();
						if (tempTreeItemData != null) {
							tempTreeItemName = tempTreeItemData.toString();
							level++;
							view.getViewer().expandToLevel(resource, level);
						}
					} else if (resource instanceof IFile) {
						tempTreeItemName = tempTreeItem.getText();
						level++;
						view.getViewer().expandToLevel(resource, level);

						// In Git, DBB and EWM projects the item label can differ from the resource
						// name. The last "/" segment of the item data is used instead, for example
						// "src/cobol/A.cbl" gives "A.cbl".
						if ((importFromGitRepo || ewmProject) && !tempTreeItemName.equals(targetPathName)) {
							tempTreeItemData = tempTreeItem.getData();
							if (tempTreeItemData != null) {
								tempTreeItemDataSegments = tempTreeItemData.toString().split("/"); //$NON-NLS-1$
								if (tempTreeItemDataSegments != null && tempTreeItemDataSegments.length > 0) {
									tempTreeItemName = tempTreeItemDataSegments[tempTreeItemDataSegments.length - 1];
								}
							}
						}
					} 

					// The names match so lets keep going
					if (tempTreeItemName.equals(targetPathName)) {
						tempTreeItems = tempTreeItem.getItems();
						break;
					}
				}
			}
			level = 1;

			// Perform a final check to make sure they want the same resource
			if(tempTreeItem != null && targetFileName.equals(tempTreeItemName)) {
				targetTreeItem = tempTreeItem;
			}

			// Select the object
			if(targetTreeItem != null) {
				view.getTreeViewer().getTree().showItem(targetTreeItem);
				view.getTreeViewer().getTree().setSelection(targetTreeItem);
			}
		}
	}

	public void init(IViewPart view) {
		_projectsViewPart = (CommonNavigator)view;
		_linker = new ViewLinker();

		// Installs the linker at start-up only if linking is already on; otherwise run() installs
		// it when the user toggles it.
		boolean isLinkingEnabled = _projectsViewPart.isLinkingEnabled();

		if(isLinkingEnabled) {
			_projectsViewPart.setLinkingEnabled(isLinkingEnabled, _linker);
		}
	}

	public void run(IAction action) {
		if (_projectsViewPart != null) {
			boolean isToggled = action.isChecked();
			_projectsViewPart.setLinkingEnabled(isToggled, _linker);
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// The action is known only from the first selection event, so its checked state is synced
		// to the view there.
		if (_action == null) {
			_action = action;
			_action.setChecked(_projectsViewPart.isLinkingEnabled());
		}

		// The user toggled the linking with editor button via the context menu
		if (_projectsViewPart.isLinkingEnabled() && !_action.isChecked()) {
			_action.setChecked(true);
			_projectsViewPart.setLinkingEnabled(true, _linker);
		}
	}
}
