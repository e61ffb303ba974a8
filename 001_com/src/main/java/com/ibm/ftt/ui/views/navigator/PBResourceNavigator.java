/*
 * Shows the plug-in's S390 workspace in an Eclipse navigator view and extends the inherited
 * ResourceNavigator with host-oriented menus, six view modes and local listing folders.
 * Constructors call init to get the workspaces. createPartControl then builds the tree, calls
 * makeActions and only afterwards adds listeners, because the menu, double-click and update code
 * use the action fields. The context menu is rebuilt on each show from tests on the selection and
 * on the first element's project. fSclmView picks the providers in setView and is saved with
 * expansion, selection and scroll positions. getLocalFolder and getListingFolder derive and create
 * folders that moveToWorkbench and deleteResource use.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.builders.PBSetMainAction;
import com.ibm.ftt.builders.PBUnSetMainAction;
import com.ibm.ftt.tso.utils.ExecuteTSOCommandAction;
import com.ibm.ftt.ui.debug.PBDebugJCLGenAction;
import com.ibm.ftt.ui.debug.PBRunJCLGenAction;
import com.ibm.ftt.ui.model.PBSystemMappingUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.copy.PBCopyResourceAction;
import com.ibm.ftt.ui.views.copy.PBMoveResourceAction;
import com.ibm.ftt.ui.views.generator.PBJCLGenAction;
import com.ibm.pb.mcm.IFFSDefaults;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.NewWizardAction;
import org.eclipse.ui.actions.NewWizardMenu;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.misc.Assert;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.views.navigator1.ResourceNavigator;
import org.eclipse.ui.views.navigator1.ResourceNavigatorMessages;
import org.eclipse.ui.views.navigator1.SelectionUtil;

/**
 * This is the PB resource navigator view.
 */
public class PBResourceNavigator extends ResourceNavigator {
    final private static String COPY_RIGHT =
            "  Licensed Materials - Property of Acme Software"
                    + ", 5724-B67, (C) Copyright Acme Software 2001, 2002 All rights reserved."
                    + "  US Government Users Restricted Rights - Use, duplication or "
                    + "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    protected NewWizardAction newWizardAction;
    protected com.ibm.ftt.ui.views.navigator.PBLocalAction fBuildAction;
    /**
     * These are the deep and shallow project deletes and the member delete. fillFileMenu offers
     * the first two only when every selected project is an MVS project, and offers the third in
     * place of the standard delete for MVS folders or remote members.
     */
    protected DeletePBResourceAction fDeleteProjectDeepAction;
    protected DeletePBProjectAction fDeleteProjectShallowAction;
    protected DeletePBResourceAction fDeletePBResourceAction;
    /**
     * fillFileMenu offers the two allocation actions and member creation on projects of an MVS
     * project with connected resources. Member creation is also offered on folders whose mapped
     * transfer type equals the first FFS_TRANSPORTS entry.
     */
    protected AllocateMVSPDSAction fAllocateMVSPDSAction;
    protected AllocateMVSSeqDataSetAction fAllocateMVSSeqDataSetAction;
    protected CreateMVSPDSMemberAction fCreateMVSPDSMemberAction;
    protected com.ibm.ftt.ui.views.navigator.PBRunAction fRunAction;
    protected com.ibm.ftt.ui.views.navigator.S390JobConnectAction fConnectAction;
    protected com.ibm.ftt.ui.views.navigator.S390JobDisconnectAction fDisconnectAction;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSubmitFileAction;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSubmitFileAction2;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSubmitFileAction3;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSubmitFileAction4;
    public Vector fSearchOrder = new Vector();
    protected long activeRunningOperations;
    protected boolean operationCancelableState;
    protected com.ibm.ftt.ui.views.navigator.PBCheckoutAction fCheckoutAction;

    protected java.util.ArrayList fHostSystems;
    // sclm
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSclmBuildAction;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSclmMigrateAction;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSclmMigrateAction2;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSclmPromoteAction;
    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fSclmPromoteAction2;

    protected com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction fTsoCommandAction;
    // PL/I build
    protected com.ibm.ftt.ui.views.navigator.PBLocalAction fBuildActionPli;
    /**
     * Shared provider for the mixed, build and build-all modes (2, 3 and 4 in setView). On each
     * switch to one of those modes it is re-initialized with the resource and mode rather than
     * replaced. makeActions assigns a fresh instance, and setView creates one only if it is still
     * null.
     */
    protected PBMixedContentProvider fBuildContentProvider;
    protected PBProjectViewAction fBuildViewAction;
    protected PBProjectViewAction fSclmAction;
    /**
     * Current view mode, 0 to 5 as listed in setView. It starts at 2 and may be replaced from the
     * memento by restoreState. saveState writes it under TAG_VIEW, and it decides which view
     * action fillViewMenu checks.
     */
    protected int fSclmView;
    /**
     * Memento key for fSclmView. saveState writes it as an integer, and restoreState reads it back
     * as a string and parses it with new Integer.
     */
    protected static String TAG_VIEW = "tag_view";
    protected PBProjectViewAction fSeqViewAction;
    protected PBProjectViewAction fViewAction;
    protected PBProjectViewAction fProjectViewAction;
    protected PBProjectViewAction fBuildAllViewAction;

    // for MVS
    protected S390JobSubmitFileAction fClistCommandAction;
    protected S390JobSubmitFileAction fGetStatusAction;
    protected S390JobSubmitFileAction fHoldAction;
    protected S390JobSubmitFileAction fKillAction;
    protected S390JobSubmitFileAction fPurgeAction;
    protected S390JobSubmitFileAction fReleaseAction;
    protected S390JobSubmitFileAction fSubmitFileAction13;
    protected S390JobSubmitFileAction fSubmitFileAction14;
    // MVS JCL generator actions
    protected PBJCLGenAction fPBJCLGenCompileAction;
    protected PBJCLGenAction fPBJCLGenCompileLinkAction;
    protected PBJCLGenAction fPBJCLGenCompileLinkGoAction;
    protected PBJCLGenAction fPBJCLGenCompileActionAsm;
    protected PBJCLGenAction fPBJCLGenCompileLinkActionAsm;
    protected PBJCLGenAction fPBJCLGenCompileLinkGoActionAsm;
    protected com.ibm.ftt.ui.views.navigator.PBProjectViewSubtractResourceAction fProjectViewSubtractAction;
    protected PBMoveResourceAction fMoveResourceAction;
    protected PBCopyResourceAction fCopyResourceAction;
    protected com.ibm.ftt.ui.views.navigator.PBResourceNavigatorRenameAction fRenameAction;
    protected com.ibm.ftt.ui.views.navigator.OpenPBFileAction fOpenFileAction;
    protected com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction fConnectProjectAction;
    protected com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction fDisconnectProjectAction;

    /**
     * Host run and debug actions. fillFileMenu offers them for files on the executable and batch
     * extension lists, but only in an MVS project with connected resources.
     */
    protected PBDebugJCLGenAction fDebugApplicationAction;
    protected PBRunJCLGenAction fRunApplicationAction;
    /**
     * Model object from PBWorkspaceFactory, set in init before any control exists. The listeners,
     * content providers, property lookups and the project mark test in fillFileMenu all go through
     * it, so init must run before createPartControl.
     */
    protected PBWorkspace fPBWorkspace;
    protected PBMVSProjectPropertiesAction fPropAction;
    protected PBLocalSyntaxAction fLocalSyntaxAction;
    protected PBLocalRemoteSyntaxAction fLocalSyntaxAction2;
    protected PBRemoteSyntaxAction fRemoteSyntaxAction;
    protected PBRemoteSyntaxAction fRemoteSyntaxAction2;
    /**
     * Paired main-program actions. fillFileMenu shows exactly one of them for a source file,
     * chosen from the MAINPROGRAM property.
     */
    protected PBSetMainAction fSetMainAction;
    protected PBUnSetMainAction fUnSetMainAction;

    protected CompressDataSetAction fCompressDataSetAction;
    protected CompressDataSetWithBackupAction fCompressDataSetWithBackupAction;
    protected ExecuteTSOCommandAction fMigrateDataSetAction;

    /**
     * Memento key, read from the plug-in's resource bundle, under which saveState stores project
     * names. restoreState looks up entries that have no path by this key through findPBMVSProject.
     */
    protected static final String TAG_MVSPROJECT =
            PBPlugin.getResource("%PBResourceNavigator.mvsproject");
    /**
     * Set in init from PBPlugin.getDefault().getS390Workspace(); that workspace's root is the
     * viewer's input.
     */
    protected Workspace s390Workspace = null;

    // Expands the contents of folders in remote projects when they are opened in the tree.
    protected ITreeViewerListener fExpansionListener = new ITreeViewerListener()

    {
        // Collapse events are ignored; only expansion does work.
        public void treeCollapsed(TreeExpansionEvent event) {
        }

        public void treeExpanded(TreeExpansionEvent event) {
            PBPlugin.writeMsg(7,
                    "*** com.ibm.ftt.ui.views.navigator.PBResourceNavigator.treeExpanded(TreeExpansionEvent) starts ...");
            Object element = event.getElement();
            // Projects and other elements are ignored. Only folders whose project reports
            // isRemoteProject go to fPBWorkspace.expandFolder, and the cast to the internal
            // Resource type is what gives access to that method.
            if (element instanceof IFolder) {
                IFolder folder = (IFolder) element;
                if (((Resource) folder.getProject()).isRemoteProject()) {
                    try {
                        fPBWorkspace.expandFolder(folder, false);
                    } catch (CoreException ce) {
                        // A failure is shown in an error dialog titled from the resource bundle
                        // and is not rethrown, so the listener returns normally to the viewer's
                        // expansion handling.
                        MessageDialog.openError(getShell(),
                                PBPlugin.getResource("%PBWorkspace.expandFolderProblems"),
                                ce.getMessage());
                    }
                }
            }
            PBPlugin.writeMsg(7,
                    "*** com.ibm.ftt.ui.views.navigator.PBResourceNavigator.treeExpanded(TreeExpansionEvent) ends.");
        }
    };

    /**
     * Listens for editors being activated, closed and opened.
     */
    protected IPartListener partListener = new IPartListener() {
        /* (non-Javadoc)
         * @see org.eclipse.ui.IPartListener#partActivated(org.eclipse.ui.IWorkbenchPart)
         */
        public void partActivated(IWorkbenchPart part) {
            // Only editors are of interest. editorActivated is the inherited hook, and the result
            // of the getEditorInput call that follows is discarded.
            if (part instanceof IEditorPart) {
                editorActivated((IEditorPart) part);
                ((IEditorPart) part).getEditorInput();
            }
        }

        /* (non-Javadoc)
         * @see org.eclipse.ui.IPartListener#partBroughtToTop(org.eclipse.ui.IWorkbenchPart)
         */
        public void partBroughtToTop(IWorkbenchPart part) {
            if (part instanceof IEditorPart) {
                ((IEditorPart) part).getEditorInput();
            }

        }

        /* (non-Javadoc)
         * @see org.eclipse.ui.IPartListener#partClosed(org.eclipse.ui.IWorkbenchPart)
         */
        public void partClosed(IWorkbenchPart part) {
            // When an editor on a workspace file closes, the file is unlocked in fPBWorkspace.
            // Editors whose input is not an IFileEditorInput are passed over.
            if (part instanceof IEditorPart) {
                IEditorPart editor = (IEditorPart) part;
                IEditorInput input = editor.getEditorInput();
                if (input instanceof IFileEditorInput) {
                    IFile file = ((IFileEditorInput) input).getFile();
                    fPBWorkspace.unlock(file);
                }
            }
        }

        /* (non-Javadoc)
         * @see org.eclipse.ui.IPartListener#partDeactivated(org.eclipse.ui.IWorkbenchPart)
         */
        public void partDeactivated(IWorkbenchPart part) {
            if (part instanceof IEditorPart) {
                ((IEditorPart) part).getEditorInput();
            }
        }

        /* (non-Javadoc)
         * @see org.eclipse.ui.IPartListener#partOpened(org.eclipse.ui.IWorkbenchPart)
         */
        public void partOpened(IWorkbenchPart part) {
            // Opening a file editor only writes a trace message with the file name; nothing is
            // locked or changed here.
            if (part instanceof IEditorPart) {
                IEditorPart editor = (IEditorPart) part;
                IEditorInput input = editor.getEditorInput();
                if (input instanceof IFileEditorInput) {
                    IFile file = ((IFileEditorInput) input).getFile();
                    PBPlugin.writeMsg(7,
                            new StringBuffer().append("PBResourceNavigator#partOpened() - ").append(file.getName())
                                    .toString());
                }
            }
        }
    };

    /**
     * init has to run here, before createPartControl, because the first content provider and the
     * listeners are built from fPBWorkspace.
     */
    public PBResourceNavigator() {
        super();
        init();
    }

    /**
     * Behaves like the no-argument constructor. The view mode actually shown is chosen later in
     * createPartControl, either from the memento or as the default of 2.
     */
    public PBResourceNavigator(int view) {
        super();
        init();
    }

    /**
     * Converts the given selection into one holding the corresponding resources, or the workbench
     * adapters of elements that have no resource.
     */
    public StructuredSelection convertSelection(ISelection selection) {
        // Each element is kept as an IResource when it is one or adapts to one. Otherwise its
        // IWorkbenchAdapter is kept, and elements with neither are dropped. Example: a selection
        // of an IFile and a plain String gives a one-element selection holding the file. A
        // selection that is not structured yields an empty selection.
        ArrayList list = new ArrayList();
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection ssel = (IStructuredSelection) selection;
            Iterator i = ssel.iterator();
            while (i.hasNext()) {
                Object o = i.next();
                IResource resource = null;
                if (o instanceof IResource) {
                    resource = (IResource) o;
                } else
                    if (o instanceof IAdaptable) {
                        // The Class object for IResource is looked up by name on first use, stored
                        // in the static resourceClass field and reused on later calls.
                        resource =
                                (IResource) ((IAdaptable) o).getAdapter(resourceClass == null ? (resourceClass =
                                        classForName("org.eclipse.core.resources.IResource")) : resourceClass);
                    }
                if (resource != null) {
                    list.add(resource);
                } else
                    if (o instanceof IAdaptable) {
                        // Reached only when no resource was found. The element is replaced by its
                        // workbench adapter, which is added only if one exists.
                        o =
                                ((IAdaptable) o)
                                        .getAdapter(workbenchAdapterClass == null ? (workbenchAdapterClass =
                                                classForName("org.eclipse.ui.model.IWorkbenchAdapter"))
                                                : workbenchAdapterClass);
                        if (o != null)
                            list.add(o);
                    }
            }
        }
        return new StructuredSelection(list);
    }

    /**
     * Creates the SWT controls for this workbench part. <p> Subclasses should override. </p>
     *
     * @param parent the parent control
     */
    public void createPartControl(Composite parent) {
        // Initialize Resource Navigator
        viewer = new PBTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        // Hash lookup lets the viewer map elements to tree items quickly; it relies on the
        // elements having consistent equals and hashCode.
        viewer.setUseHashlookup(true);

        // initialize to our content provider
        viewer.setContentProvider(new PBMixedContentProvider(fPBWorkspace));
        viewer.setLabelProvider(new PBWorkbenchLabelProvider());
        // Mode 2 is set before state is restored so that it stays the mode if restoreState finds a
        // value it cannot parse.
        fSclmView = 2; // mixed view by default
        viewer.addFilter(patternFilter);
        // Saved filter patterns exist only when the view is being restored from a memento.
        if (memento != null)
            restoreFilters();
        initResourceSorter();
        // The input is the root of the plug-in's S390 workspace, not the platform's default
        // workspace. All tree elements, and lookups such as findMember in restoreState, therefore
        // refer to that workspace.
        viewer.setInput(PBPlugin.getDefault().getS390Workspace().getRoot());
        initFrameList();
        initRefreshKey();
        updateTitle();

        // menu
        MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
        // Removing every item before each show makes fillContextMenu build the menu from scratch
        // each time, so it can depend on the current selection.
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                fillContextMenu(manager);
            }
        });
        Menu menu = menuMgr.createContextMenu(viewer.getTree());

        viewer.getTree().setMenu(menu);

        // Register viewer with site to faciliate retargeting and selection.
        // These must be done before filling in the action bars.
        getSite().registerContextMenu(menuMgr, viewer);

        // Actions are created after the context menu is registered but before the listeners and
        // fillActionBars, because the double-click handler, updateActions and the action bars all
        // dereference the action fields.
        makeActions();

        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                handleSelectionChanged(event);
            }
        });
        viewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                handleDoubleClick(event);
            }
        });

        // Key events are handed to PBResourceNavigatorClosure6, which receives this view.
        viewer.getControl().addKeyListener(new PBResourceNavigatorClosure6(this));

        // Folders of remote projects are filled in lazily through fExpansionListener when they are
        // opened.
        viewer.addTreeListener(fExpansionListener);

        // The inherited fillActionBars runs only after makeActions, so the actions it places
        // already exist.
        fillActionBars();

        getSite().setSelectionProvider(viewer);
        // dispose removes this part listener again.
        getSite().getPage().addPartListener(partListener);
        // attempt to restore saved viewer state
        if (memento != null) {
            // restoreState may set fSclmView from the memento and also restores expansion,
            // selection and scroll positions.
            restoreState(memento);

        } else {
            fSclmView = 2;
        }
        // Installs the providers for the final mode with no resource; for modes 2 to 4 the shared
        // provider is initialized with null.
        setView(null, fSclmView);
        // Cleared once it has been applied here.
        memento = null;

        // Associates the tree control with its help context id.
        WorkbenchHelp.setHelp(viewer.getControl(), "com.ibm.ftt.ui.views.navigator.prjv0001");
    }

    /**
     * Set view mode for the view contents depending on how the user wants to see it.
     */
    public void setView(IResource resource, int view) {
        fSclmView = view;
        TreeViewer viewer = getResourceViewer();

        if (fBuildContentProvider == null)
            fBuildContentProvider = new PBMixedContentProvider(fPBWorkspace);

        // process the view event.
        switch (fSclmView) {
            // Modes 0, 1 and 5 get new provider objects on every call, while modes 2, 3 and 4
            // reuse fBuildContentProvider after calling init with the resource and mode. Example:
            // setView(folder, 3) installs a PBResourceBuildLabelProvider, calls
            // fBuildContentProvider.init(folder, 3) and then installs that provider. A value
            // outside 0 to 5 is still stored in fSclmView, but the viewer keeps its current
            // providers.
            case 0: // resource view
                viewer.setLabelProvider(new WorkbenchLabelProvider());
                viewer.setContentProvider(new PBWorkbenchContentProvider(fPBWorkspace));
                break;

            case 1: // sequential view
                viewer.setLabelProvider(new WorkbenchLabelProvider());
                viewer.setContentProvider(new PBResourceSeqContentProvider());
                break;

            case 2: // mixed view
                viewer.setLabelProvider(new PBProjectViewLabelProvider());
                // init runs before setContentProvider, so the provider already knows the resource
                // and mode when the viewer refreshes with it.
                fBuildContentProvider.init(resource, fSclmView);
                viewer.setContentProvider(fBuildContentProvider);
                break;

            case 3: // build view
                viewer.setLabelProvider(new PBResourceBuildLabelProvider());
                fBuildContentProvider.init(resource, fSclmView);
                viewer.setContentProvider(fBuildContentProvider);
                break;

            case 4: // build all view
                viewer.setLabelProvider(new PBResourceBuildLabelProvider());
                fBuildContentProvider.init(resource, fSclmView);
                viewer.setContentProvider(fBuildContentProvider);
                break;

            case 5: // project view
                viewer.setLabelProvider(new PBProjectViewLabelProvider());
                viewer.setContentProvider(new PBProjectViewContentProvider(fPBWorkspace));
                break;
        }
    }

    /**
     * Records the mode without touching the viewer. The providers change only on the next call to
     * setView(IResource, int), while fillViewMenu and saveState use the new value at once.
     */
    public void setView(int view) {
        fSclmView = view;
    }

    /**
     * Creates the new resource.
     */
    protected void createResource(IResource resourceHandle, InputStream contents, IProgressMonitor monitor)
            throws CoreException {
        if (contents == null)
            contents = new ByteArrayInputStream(new byte[0]);
        // create just the resource
        Workspace ws = PBPlugin.getDefault().getS390Workspace();
        // Creates only the resource node in the S390 workspace, with false as the second argument.
        ws.createResource(resourceHandle, false);
        // Cancellation is checked only after the create call returns. A cancel therefore leaves
        // the resource in place and reaches the caller as OperationCanceledException.
        if (monitor.isCanceled())
            throw new OperationCanceledException();
    }

    /**
     * Deletes the file with the given extension from the local folder of the resource.
     *
     * @param resource the resource whose local copy is deleted
     */
    public boolean deleteResource(IResource resource, String ext, IProgressMonitor monitor) {
        // Finds the local copy by name: the resource name is cut at its first dot, ext is
        // appended, and the file is looked up in the folder from getLocalFolder. Example:
        // /P/USER.COBOL/PROG.V1.cbl with ext ".lst" gives PROG.lst in the folder derived from
        // USER.COBOL. ext must carry its own dot.
        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
        boolean force = false;
        FileInputStream stream = null;
        IPath path = resource.getFullPath();
        String name = path.lastSegment();

        // remove the extension from the name
        int i = name.indexOf('.');
        if (i >= 0)
            name = name.substring(0, i);

        // folder to write file back to the pc
        IFolder folder = getLocalFolder(resource);
        // getLocalFolder may create the folder as a side effect and returns null when that
        // creation fails or is cancelled. In that case nothing is deleted and false is returned.
        if (folder == null)
            return false;
        IPath path1 = folder.getFullPath();
        IPath path2 = path1.append(name + ext);
        IFile file = wsr.getFile(path2);
        // A missing local file is not an error: the method still returns true.
        if (file.exists())
            deleteResource(file, monitor);
        return true;
    }

    /**
     * Deletes a specific resource.
     */
    protected void deleteResource(IResource resource, IProgressMonitor monitor) {
        // Deletes without force and reports work on a sub-monitor of the caller's monitor. A
        // CoreException is shown in an error dialog and not passed back, so the overload above
        // still returns true.
        try {
            resource.delete(false, new SubProgressMonitor(monitor, 0, 2));
        } catch (CoreException e) {
            ErrorDialog.openError(getShell(),
                    PBPlugin.getResource("%PB-DeletionProblemsTitle"), null, e.getStatus());
        }
    }

    /**
     * Disposes of this part. Subclasses should override and extend.
     */
    public void dispose() {
        // Undoes the addPartListener call made in createPartControl.
        getSite().getPage().removePartListener(partListener);
    }

    /**
     * Adds items to the context (pop-up) menu for the viewer.
     */
    public void fillContextMenu(IMenuManager menu) {
        // Called each time the menu is about to show. The selection is cast to
        // IStructuredSelection, and updateActions runs first so every action's enablement matches
        // the selection before any item is added.
        IStructuredSelection selection = (IStructuredSelection) getResourceViewer().getSelection();
        updateActions(selection);

        fillFileMenu(menu, selection);

        // The named additions groups give contributions registered through registerContextMenu a
        // place between the file items and the properties item.
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS + "-end"));

        // The Separator with no name should go just before the other properties related items.
        menu.add(new Separator());
        // Properties come last and are added only when the action reports that it applies to the
        // selection.
        if (fPropAction.isApplicableForSelection())
            menu.add(fPropAction);
    }

    public void fillFileMenu(IMenuManager menu, IStructuredSelection selection) {
        // Methods for testing if selection(s) apply to various actions
        boolean anyResourceSelected = !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType(selection, 7);
        // Each flag is false for an empty selection because isEmpty is tested first. An empty
        // selection therefore gets only the refresh, New and Go To parts of the menu.
        boolean onlyFoldersSelected = !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType(selection, 2);
        boolean onlyFilesSelected = !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType(selection, 1);
        boolean onlyFoldersOrFilesSelected = !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType(selection, 3);
        // Project detection uses SelectionUtil from the navigator1 package, while the other tests
        // use PBSelectionUtil.
        boolean onlyProjectsSelected = !selection.isEmpty() && SelectionUtil.allResourcesAreOfType(selection, 4);
        boolean noMVSFoldersSelected = !selection.isEmpty() && PBSelectionUtil.noMVSFolderSelected(selection);
        boolean hasMVSFilesWithNoExtensionSelected =
                !selection.isEmpty() && PBSelectionUtil.hasMVSFilesWithNoExtensionSelected(selection);

        // Various Delete, Copy, and Rename actions should not be enabled for PBMVSProjects
        boolean onlyPBMVSProjectsSelected =
                !selection.isEmpty() && PBSelectionUtil.allResourcesArePBMVSProjects(selection);
        boolean onlyConnectedZOSProjectsSelected =
                !selection.isEmpty() && PBSelectionUtil.allResourcesAreConnectedZOSProjects(selection);
        boolean onlyDisconnectedZOSProjectsSelected =
                !selection.isEmpty() && PBSelectionUtil.allResourcesAreDisconnectedZOSProjects(selection);
        boolean onlyConnectedResourcesSelected =
                !selection.isEmpty() && PBSelectionUtil.allResourcesAreConnectedZOSResources(selection);
        boolean onlyRemoteMembersSelected = !selection.isEmpty() && PBSelectionUtil.remoteMembersSelected(selection);

        Resource resource = null;
        // The first element is cast to the internal Resource type, so the selection is expected to
        // hold resources. Only this element's project decides mvs, and that value then governs the
        // whole menu, even when the selection spans several projects.
        resource = (Resource) selection.getFirstElement();
        boolean mvs = false;
        if (resource != null) {
            IProject project = (IProject) resource.getProject();
            // mvs is true when fPBWorkspace reports the mark 'm' on that project.
            mvs = fPBWorkspace.testMark(project, 'm');
        }

        // File items are chosen from the extension of the first element. Each extension list is
        // read from the resource bundle, and the first matching branch wins. A file with no
        // extension is matched as the empty string.
        if (onlyFilesSelected) {
            IResource r = (IResource) resource;
            String fileName = r.getName();
            String groupName = null;
            IPath path = r.getFullPath();
            String ext = path.getFileExtension();
            if (ext == null)
                ext = "";
            int i = ((IResource) r.getParent()).getName().lastIndexOf(".");
            if (i > -1) {
                groupName = ((IResource) r.getParent()).getName().substring(0, i);
            } else {
                groupName = ((IResource) r.getParent()).getName();
            }
            String memberName = ((IResource) r.getParent()).getName();
            path = ((IResource) r.getParent()).getFullPath();

            // Executables and batch files: run and debug on the host need an MVS project with
            // connected resources, while the local run action is offered only outside MVS
            // projects.
            if ((PBWorkspace.matchesExtension(
                    PBPlugin.getResource("%PBResourceNavigator.FileExtEXEs"), ext))
                    || (PBWorkspace.matchesExtension(
                            PBPlugin.getResource("%PBResourceNavigator.FileExtBATs"), ext))) {

                if ((mvs && onlyConnectedResourcesSelected)) {
                    menu.add(fDebugApplicationAction);
                    menu.add(fRunApplicationAction);
                }
                IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
                if (!mvs) {
                    menu.add(fRunAction);
                }
                i = fileName.indexOf('.');
                String sourceFile = fileName;

                if (i > 0) {
                    sourceFile = fileName.substring(0, i);
                }

                sourceFile += PBPlugin.getResource("%PBWorkspace.FileExtPLI1");

                // declare resource variable and initialize it
                IFile file2 = wsr.getFile(path.append(sourceFile));

                PBPlugin.writeMsg(7, "===> run/debug, FileMem | File & exe | bat");

            } else if ((PBWorkspace.matchesExtension(
                    PBPlugin.getResource("%PBResourceNavigator.FileExtJCLs"), ext))) {

                // Files on the JCL list get the two MVS submit actions, and only in a connected
                // MVS project.
                if ((mvs && onlyConnectedResourcesSelected)) {
                    menu.add(fSubmitFileAction13);
                    menu.add(fSubmitFileAction14);
                }
            } else if ((PBWorkspace.matchesExtension(
                    PBPlugin.getResource("%PBResourceNavigator.FileExtCMDs"), ext))) {

                // Files on the command list get the clist command action under the same MVS and
                // connection condition.
                if ((mvs && onlyConnectedResourcesSelected)) {
                    menu.add(fClistCommandAction);
                    PBPlugin.writeMsg(7, "===> TSO invocation of .cmd (.clist)");
                }
            } else if ((PBWorkspace.matchesExtension(
                    PBPlugin.getResource("%PBResourceNavigator.FileExtCBLs"), ext))
                    || (PBWorkspace.matchesExtension(
                            PBPlugin.getResource("%PBResourceNavigator.FileExtPLIs"), ext))
                    || (PBWorkspace.matchesExtension(
                            PBPlugin.getResource("%PBResourceNavigator.FileExtASMs"), ext))) {
                // Syntax Check from Local machine...

                if ((PBWorkspace.matchesExtension(
                        PBPlugin.getResource("%PBResourceNavigator.FileExtCBLs"), ext)
                        || (PBWorkspace.matchesExtension(
                                PBPlugin.getResource("%PBResourceNavigator.FileExtPLIs"), ext)))) {

                    // Files on the CBLs and PLIs lists in local projects get the local build and
                    // syntax actions directly. In remote projects they get the syntax submenu,
                    // whose remote entry needs connected resources.
                    if (!((Resource) resource.getProject()).isRemoteProject()) {
                        menu.add(fBuildAction);
                        menu.add(fLocalSyntaxAction);
                    } else {
                        fillSyntaxCheckMenu(menu, onlyConnectedResourcesSelected);
                    }
                }

                // Files on the ASMs list get the assembler generator submenu and the other two
                // lists get the standard one; either submenu is added only for connected resources
                // of an MVS project.
                if ((PBWorkspace.matchesExtension(
                        PBPlugin.getResource("%PBResourceNavigator.FileExtASMs"), ext))) {
                    if ((mvs && onlyConnectedResourcesSelected)) {

                        this.fillJCLGenMenu2(menu);
                    }
                } else {
                    if ((mvs && onlyConnectedResourcesSelected)) {
                        this.fillJCLGenMenu(menu);
                    }
                }

                PBPlugin.writeMsg(7, "===> Intel Build .cbl");
            } else if ((PBWorkspace.matchesExtension(
                    PBPlugin.getResource("%PBWorkspace.FileExtPLIs"), ext))) {

                // This branch reads %PBWorkspace.FileExtPLIs rather than the %PBResourceNavigator
                // key above, so it is reached only for extensions that none of the earlier lists
                // matched. Its JCL generator submenu is added with no MVS or connection test.
                if (!((Resource) resource.getProject()).isRemoteProject()) {
                    menu.add(fBuildActionPli); // .pli
                }

                this.fillJCLGenMenu(menu);
                PBPlugin.writeMsg(7, "===> Intel Build .pli");
            }
        }

        /* copy and move */
        menu.add(new Separator("com.ibm.ftt.view.navigator.copySection"));

        // Project items. Allocation and member creation need an MVS project with connected
        // resources. Open and close are left out when all selected projects are MVS projects.
        if (onlyProjectsSelected) {
            if (mvs) {
                menu.add(new Separator());
                if (onlyConnectedResourcesSelected) {

                    menu.add(fAllocateMVSPDSAction);
                    menu.add(fAllocateMVSSeqDataSetAction);
                    menu.add(fCreateMVSPDSMemberAction);
                }
                menu.add(new Separator());
            }
            // This section applies only to pc projects.
            if (!onlyPBMVSProjectsSelected) {
                menu.add(openResourceAction);
                menu.add(closeResourceAction);
            }
            // Build is offered only while automatic building of the S390 workspace is off. Rebuild
            // is offered outside MVS projects, and inside them only when the resources are
            // connected.
            if (!mvs || (onlyConnectedResourcesSelected)) {
                if (!PBPlugin.getDefault().getS390Workspace().isAutoBuilding()) {
                    menu.add(buildAction);
                }
                menu.add(rebuildAllAction);
            }
            // When every selected project is an MVS project, the two PB delete actions take the
            // place of the standard project delete added further down.
            if (onlyPBMVSProjectsSelected) {
                menu.add(new Separator());
                menu.add(fDeleteProjectShallowAction);
                menu.add(fDeleteProjectDeepAction);
                menu.add(new Separator());
            }
        }
        // Create additional menu items based on the types of resources selected.
        // Distinguish between MVS allocations and projects.
        if (onlyFoldersSelected) {
            // Folders of an MVS project. Member creation is added only when the transfer type
            // mapped for the folder equals the first entry of IFFSDefaults.FFS_TRANSPORTS,
            // compared ignoring case; a null type never matches. The two compress actions need no
            // such test.
            if (mvs) {
                menu.add(new Separator());
                String transferType = PBSystemMappingUtil.getTransferType(resource);
                if (transferType != null && transferType.equalsIgnoreCase(IFFSDefaults.FFS_TRANSPORTS[0])) {
                    // show menu item only if it is of type FS
                    menu.add(fCreateMVSPDSMemberAction);
                }
                menu.add(new Separator());
                menu.add(fCompressDataSetAction);
                menu.add(fCompressDataSetWithBackupAction);
            }

        }
        // The migrate command is offered only when the first element sits directly under its
        // project.
        if (onlyFoldersOrFilesSelected) {
            if (mvs) {
                IResource parent = resource.getParent();
                if (parent instanceof IProject) {
                    menu.add(fMigrateDataSetAction);
                    menu.add(new Separator());
                }
            }
        }
        if (onlyFoldersSelected && (mvs && onlyConnectedResourcesSelected)) {
            this.fillJCLGenMenu(menu);
        }
        // Main-program toggle. Here the extensions are a fixed list of six, compared ignoring
        // case, unlike the bundle lists used above.
        if (onlyFilesSelected) {
            IResource r = (IResource) resource;
            String fileName = r.getName();
            String groupName = null;
            IPath path = r.getFullPath();
            String ext = path.getFileExtension();
            if (ext == null) {
                ext = "";
            }
            if ((ext.equalsIgnoreCase("cbl")) || (ext.equalsIgnoreCase("pli")) || (ext.equalsIgnoreCase("asm"))
                    || (ext.equalsIgnoreCase("cob"))
                    || (ext.equalsIgnoreCase("pliv"))
                    || (ext.equalsIgnoreCase("hla"))
            ) {
                menu.add(new Separator());
                boolean isRemote = PBResourceUtils.getResourceUtils().isMVS(resource);

                String prop = null;
                // The MAINPROGRAM property or its override decides the item: "TRUE" in any letter
                // case gives the unset action, and any other value or null gives the set action.
                // Example: "true" shows unset, and "no" shows set.
                prop = fPBWorkspace.getPropertyOrOverride("MAINPROGRAM", resource);
                // Resources that PBResourceUtils reports as MVS get the toggle for all six
                // extensions; other resources get it only for cbl and cob.
                if (isRemote) {

                    if (prop != null) {

                        if (prop.equalsIgnoreCase("TRUE")) {
                            menu.add(fUnSetMainAction);

                        } else {
                            menu.add(fSetMainAction);

                        }
                    }
                    if (prop == null) {
                        menu.add(fSetMainAction);
                    }

                    menu.add(new Separator());

                } else {
                    if ((ext.equalsIgnoreCase("cbl")) || (ext.equalsIgnoreCase("cob"))) {

                        if (prop != null) {

                            if (prop.equalsIgnoreCase("TRUE")) {
                                menu.add(fUnSetMainAction);

                            } else {
                                menu.add(fSetMainAction);

                            }
                        }
                        if (prop == null) {
                            menu.add(fSetMainAction);
                        }
                        menu.add(new Separator());

                    }

                }
            }
        }
        // Move, copy and delete. None of them is added when the selection holds an MVS file
        // without an extension. Move and copy also need a selection with no MVS folders. The
        // standard delete is used only when there are no MVS folders and the selection is not only
        // remote members; otherwise fDeletePBResourceAction takes its place. Example: a single
        // remote member gets fDeletePBResourceAction.
        if (onlyFoldersOrFilesSelected) {
            if (!hasMVSFilesWithNoExtensionSelected) {
                if (noMVSFoldersSelected) {
                    menu.add(fMoveResourceAction);
                    menu.add(fCopyResourceAction);
                }

                if (noMVSFoldersSelected && (!onlyRemoteMembersSelected)) {
                    menu.add(deleteResourceAction);
                } else {
                    menu.add(fDeletePBResourceAction);
                }
            }
        } else if (onlyProjectsSelected) {
            // The Copy, Delete and Move actions are not available for MVS projects.
            if (!onlyPBMVSProjectsSelected) {
                // Projects that are not all MVS projects get the standard move, copy and delete.
                // Disconnect and connect are then offered according to whether every selected ZOS
                // project is connected or disconnected.
                menu.add(new Separator());
                menu.add(moveProjectAction);
                menu.add(copyProjectAction);
                menu.add(deleteResourceAction);
            }
            // the disconnect action for connected z/OS projects
            if (onlyConnectedZOSProjectsSelected) {
                menu.add(fDisconnectProjectAction);
            }

            // the connect action for disconnected z/OS projects
            if (onlyDisconnectedZOSProjectsSelected) {
                menu.add(fConnectProjectAction);
            }
        }
        // Rename needs at least one resource and is withheld for MVS projects and for MVS files
        // without an extension.
        if (anyResourceSelected && (!onlyPBMVSProjectsSelected && (!hasMVSFilesWithNoExtensionSelected))) {
            menu.add(fRenameAction);
            menu.add(new Separator());
        }

        // Removal from the project view needs files or folders of an MVS project with connected
        // resources.
        if (onlyFoldersOrFilesSelected && mvs && onlyConnectedResourcesSelected) {
            menu.add(new Separator());
            menu.add(fProjectViewSubtractAction);
            menu.add(new Separator());
        }

        menu.add(new Separator());
        menu.add(localRefreshAction);
        // Refresh is added for any selection, while a bookmark needs files, folders or projects.
        if (onlyFoldersOrFilesSelected | onlyProjectsSelected) {
            menu.add(addBookmarkAction);
        }

        menu.add(new Separator());

        // add 'New' menu
        MenuManager newMenu = new MenuManager(PBPlugin.getResource("%PBResourceNavigator.Menu.New")); //$NON-NLS-1$
        // The New submenu is filled by the NewWizardMenu constructed next. Only its effect on
        // newMenu is needed, so the object is not kept.
        menu.add(newMenu);

        // Fill the New menu with menu items defined through
        // extensions of the
        // newWizards extension point
        new NewWizardMenu(newMenu, getSite().getWorkbenchWindow(),
                false);

        // Open is offered only for file selections. fillOpenWithMenu adds nothing unless exactly
        // one IFile is selected, and fillOpenToMenu is inherited.
        if (onlyFilesSelected) {
            menu.add(fOpenFileAction);
        }
        if (anyResourceSelected) {
            fillOpenWithMenu(menu, selection);
            fillOpenToMenu(menu, selection);

        }

        // Go Into needs exactly one selected element that passes the type test.
        if (selection.size() == 1 && PBSelectionUtil.allResourcesAreOfType(selection, 6)) {
            menu.add(goIntoAction);
        }
        // Go To menu
        MenuManager gotoMenu = new MenuManager(PBPlugin.getResource("%PBResourceNavigator.Menu.GoTo")); //$NON-NLS-1$
        // The Go To submenu is always present and holds the inherited back, forward, up and
        // go-to-resource actions.
        menu.add(gotoMenu);
        gotoMenu.add(backAction);
        gotoMenu.add(forwardAction);
        gotoMenu.add(upAction);
        gotoMenu.add(gotoResourceAction);
    }

    /**
     * Method fillSyntaxCheckMenu.
     *
     * @param menu
     * @param connected
     */
    public void fillSyntaxCheckMenu(IMenuManager menu, boolean connected) {
        // Wraps the locally run syntax check, and the remote one when connected is true, in a
        // submenu between separators. fillFileMenu calls this only for source files in remote
        // projects.
        menu.add(new Separator());

        MenuManager submenuview = new MenuManager(
                PBPlugin.getResource("%PBResourceNavigator.fillSyntaxCheckMenuName"));
        menu.add(submenuview);

        submenuview.add(fLocalSyntaxAction2);
        if (connected) {
            submenuview.add(fRemoteSyntaxAction2);
        }
        menu.add(new Separator());
    }

    /**
     * Method fillJCLGenMenu.
     *
     * @param menu
     */
    public void fillJCLGenMenu(IMenuManager menu) {
        // Holds the three generator actions built in makeActions with modes 1, 2 and 3.
        // fillFileMenu uses it for the CBLs and PLIs lists, for the separate PLI branch and for
        // folders of a connected MVS project.
        MenuManager submenuview =
                new MenuManager(PBPlugin.getResource("%PBResourceNavigator.fillJCLMenu"));
        menu.add(submenuview);

        submenuview.add(fPBJCLGenCompileAction);
        submenuview.add(fPBJCLGenCompileLinkAction);
        submenuview.add(fPBJCLGenCompileLinkGoAction);

        menu.add(new Separator());
    }

    /**
     * Uses the same submenu label as fillJCLGenMenu but holds the assembler variants, which reuse
     * modes 1 to 3 and differ only in their labels.
     */
    public void fillJCLGenMenu2(IMenuManager menu) {
        MenuManager submenuview =
                new MenuManager(PBPlugin.getResource("%PBResourceNavigator.fillJCLMenu"));
        menu.add(submenuview);
        submenuview.add(fPBJCLGenCompileActionAsm);
        submenuview.add(fPBJCLGenCompileLinkActionAsm);
        submenuview.add(fPBJCLGenCompileLinkGoActionAsm);

        menu.add(new Separator());
    }

    public void fillOpenWithMenu(IMenuManager menu, IStructuredSelection selection) {
        // Open With applies to exactly one IFile; any other selection leaves the menu unchanged.
        if (selection.size() != 1)
            return;
        Object element = selection.getFirstElement();
        if (!(element instanceof IFile))
            return;
        MenuManager submenu =
                new MenuManager(ResourceNavigatorMessages.getString("ResourceNavigator.openWith")); //$NON-NLS-1$
        submenu.add(new OpenPBFileWithMenu(getSite().getPage(), (IFile) element));
        menu.add(submenu);
    }

    /**
     * Method fillViewMenu.
     *
     * @param menu
     */
    public void fillViewMenu(IMenuManager menu) {
        // Checks exactly one of the six view actions to match fSclmView; a value outside 0 to 5
        // leaves their states as they were. Only the normal and mixed view actions are placed in
        // the submenu.
        menu.add(new Separator());

        MenuManager submenuview = new MenuManager(
                PBPlugin.getResource("%PBResourceNavigator.fillViewMenu"));
        menu.add(submenuview);
        // check only the action of the current view
        switch (fSclmView) {
            case 0:
                fViewAction.setChecked(true);
                fSclmAction.setChecked(false);
                fSeqViewAction.setChecked(false);
                fBuildViewAction.setChecked(false);
                fBuildAllViewAction.setChecked(false);
                fProjectViewAction.setChecked(false);
                break;
            case 1:
                fViewAction.setChecked(false);
                fSclmAction.setChecked(false);
                fSeqViewAction.setChecked(true);
                fBuildViewAction.setChecked(false);
                fBuildAllViewAction.setChecked(false);
                fProjectViewAction.setChecked(false);
                break;

            case 2:
                fViewAction.setChecked(false);
                fSclmAction.setChecked(true);
                fSeqViewAction.setChecked(false);
                fBuildViewAction.setChecked(false);
                fBuildAllViewAction.setChecked(false);
                fProjectViewAction.setChecked(false);
                break;

            case 3:
                fViewAction.setChecked(false);
                fSclmAction.setChecked(false);
                fSeqViewAction.setChecked(false);
                fBuildViewAction.setChecked(true);
                fBuildAllViewAction.setChecked(false);
                fProjectViewAction.setChecked(false);
                break;

            case 4:
                fViewAction.setChecked(false);
                fSclmAction.setChecked(false);
                fSeqViewAction.setChecked(false);
                fBuildViewAction.setChecked(false);
                fBuildAllViewAction.setChecked(true);
                fProjectViewAction.setChecked(false);
                break;

            case 5:
                fViewAction.setChecked(false);
                fSclmAction.setChecked(false);
                fSeqViewAction.setChecked(false);
                fBuildViewAction.setChecked(false);
                fBuildAllViewAction.setChecked(false);
                fProjectViewAction.setChecked(true);
                break;
        }
        submenuview.add(fViewAction);
        submenuview.add(fSclmAction);
    }

    /**
     * Get a folder handle for the name given.
     */
    public IFolder getFolder(String name, int fType, int fDsorg) {
        // Returns a handle for name under the S390 workspace root and records type properties on
        // it. The handle is returned whether or not the folder exists.
        IResource newResource = null;
        IPath newResourcePath = new Path(name);
        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
        IResource newResourceHandle = wsr.getFolder(newResourcePath);
        InputStream initialContents = null;
        // the creating operation is built but not run here
        new PBResourceNavigatorClosure7(this, newResourceHandle, initialContents);
        newResource = newResourceHandle;
        newResource.isLocal(IResource.DEPTH_ZERO);
        String s = null;
        s = fPBWorkspace.getProperty(newResource.getParent(), "P_METHOD");
        // When the parent has a P_METHOD value and fDsorg is positive, the two must be equal, or
        // Assert.isLegal throws. A non-numeric parent value makes new Integer throw
        // NumberFormatException before the comparison.
        if (s != null && fDsorg > 0)
            Assert.isLegal(new Integer(s).intValue() == fDsorg, Policy.bind("parentPath", "<null>")); //$NON-NLS-1$
        // P_TYPE is stored every time, even when fType is 0.
        fPBWorkspace.setProperty(newResource, "P_TYPE", String.valueOf(fType));
        // P_METHOD is stored only for a positive fDsorg. Values above 7 are masked with 0xf8,
        // which clears the low three bits: 66 is stored as 64, while 5 is stored as 5.
        if (fDsorg > 0)
            fPBWorkspace.setProperty(newResource, "P_METHOD",
                    String.valueOf((fDsorg > 7) ? (fDsorg & 0xf8)
                            : fDsorg));
        return (IFolder) newResource;
    }

    /**
     * Returns the resource which should be used as the initial input to the provide view when
     * linking with selection.
     *
     * @return the container of the page input, or the workspace root if there is none
     */
    public IAdaptable getInitialProjectViewInput() {
        // A project input is returned as it is. Otherwise the input is taken as a resource,
        // directly or through its adapter: a file yields its parent, and a folder, project or root
        // yields itself. Anything else, including an input that does not adapt, yields the S390
        // workspace root.
        IAdaptable input = getSite().getPage().getInput();
        if (input instanceof IProject) {
            return input;
        }

        IResource resource = null;
        if (input instanceof IResource) {
            resource = (IResource) input;
        } else {
            resource =
                    (IResource) input.getAdapter(resourceClass == null ? (resourceClass =
                            classForName("org.eclipse.core.resources.IResource")) : resourceClass);
        }
        if (resource != null) {
            switch (resource.getType()) {
                case IResource.FILE:
                    return resource.getParent();
                case IResource.FOLDER:
                case IResource.PROJECT:
                case IResource.ROOT:
                    return (IContainer) resource;
            }
        }

        return PBPlugin.getDefault().getS390Workspace().getRoot();
    }

    /**
     * Finds or creates the folder for listing files that belong to resource. Its name is the
     * parent folder's name with the extension removed plus the listingExt1 bundle string. Example:
     * for /P/USER.COBOL/PROG the parent USER.COBOL becomes USER, giving a folder named USER plus
     * that suffix. A null result means creation was cancelled or failed.
     */
    public IFolder getListingFolder(IResource resource) {
        int fDsorg = 0;
        int fType = 0;
        IResource newResource = null;
        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
        IProject project = (IProject) resource.getProject();
        try {

            // If the chosen project has its own location, the local project is used instead.
            org.eclipse.core.runtime.IPath location = null;
            // A project whose description carries an explicit location is replaced by a separate
            // local project named by the localProj bundle string. On first use that project is
            // created, opened and marked local. getDescription can throw CoreException, which is
            // handled at the end.
            location = project.getDescription().getLocation();
            if (location != null) {
                PBPlugin.writeMsg(7, " Create the Local Project ");
                project =
                        wsr.getProject(PBPlugin
                                .getResource("%PBResourceNavigator.localProj"));
                location = project.getLocation();
                if (!project.exists()) {
                    project.create(null);
                    if (!project.isLocal(IResource.DEPTH_ZERO))
                    {
                        PBPlugin.writeMsg(7, "LocalProject is not local!!! ???");
                    }
                    project.open(null);
                    project.setLocal(true, IResource.DEPTH_ZERO, null);
                }
            }
            // Get proper name for listing file
            IPath path = resource.getFullPath();

            // trim off the extension
            IPath parent = path.removeLastSegments(1).removeTrailingSeparator();
            IPath listing = path.removeLastSegments(2).removeTrailingSeparator();
            parent = parent.removeFileExtension();

            String pathString =
                    parent.lastSegment() + PBPlugin.getResource("%PBResourceNavigator.listingExt1");

            // declare resource variable and initialize it
            IPath newResourcePath = project.getFullPath().append(new Path(pathString));

            IResource newResourceHandle;
            Object newObj = wsr.getFolder(newResourcePath);
            if ((newObj != null) && (newObj instanceof IFolder)
                    && (((IFolder) newObj).getType() == IResource.PROJECT)) {
                newResourceHandle = (IResource) newObj;
                PBPlugin.writeMsg(7, "It is a Project, so use it!");
            } else {
                newResourceHandle = wsr.getFolder(newResourcePath);
            }

            newResource = newResourceHandle;
            newResourcePath = newResource.getFullPath();

            newResourceHandle = wsr.getFolder(newResourcePath);

            File fres = new File(newResourcePath.toString());
            if (!fres.exists()) {
                if (!newResourceHandle.exists()) {
                    // create the new folder and cleanup if not successful
                    InputStream initialContents = null;
                    // Creation runs as a WorkspaceModifyOperation in a progress dialog on the
                    // calling thread (fork false) with cancel allowed, so this method waits until
                    // it finishes.
                    WorkspaceModifyOperation op =
                            new PBResourceNavigatorClosure8(this, newResourceHandle, initialContents);
                    try {

                        new ProgressMonitorDialog(getShell()).run(false, true, op);
                    } catch (InterruptedException e) {
                        // Interruption and cancellation both return null without showing a
                        // message.
                        return null;
                    } catch (OperationCanceledException e) {
                        return null;
                    } catch (InvocationTargetException e) {
                        // A CoreException from the operation is shown with its status. Any other
                        // cause is logged to the workbench log and shown as an internal error.
                        // Both cases return null.
                        if (e.getTargetException() instanceof CoreException) {
                            ErrorDialog
                                    .openError(
                                            getShell(),
                                            PBPlugin
                                                    .getResource("%PB-Title_Creation_Problems"),
                                            null, ((CoreException) e.getTargetException())
                                                    .getStatus());
                        } else {
                            WorkbenchPlugin
                                    .log(new StringBuffer(
                                            "Exception in ")
                                            .append(
                                                    getClass()
                                                            .getName())
                                            .append(
                                                    ".getNewFile(): ")
                                            .append(
                                                    e.getTargetException())
                                            .toString());
                            MessageDialog
                                    .openError(
                                            getShell(),
                                            PBPlugin
                                                    .getResource("%PB-Title_Creation_Problems"),
                                            new StringBuffer(
                                                    PBPlugin
                                                            .getResource("%PB-Internal_Error"))
                                                    .append(
                                                            e.getTargetException()
                                                                    .getMessage())
                                                    .toString());
                        }
                        return null;
                    }
                }
            }
            newResource = newResourceHandle;
            // After the workspace step, the folder's file system location is checked, and the
            // directory is made there when nothing exists at that path.
            File fResource1 = new File(newResource.getLocation().toString());
            if (fResource1.exists()) {
                if (fResource1.isFile()) {
                    fResource1.mkdir();
                }
            } else {
                // Create a new directory
                fResource1.mkdir();
            }

            // The project, which may be the local project chosen above, is opened before the
            // method returns.
            project.open(null);

        } catch (CoreException ce) {
            // A CoreException is logged, and the method returns whatever folder handle had been
            // reached; that is null if the failure came before it was set.
            PBPlugin.writeMsg(4,
                    new StringBuffer(" *** Core Exception in getListingFolder() of PBResourceNavigator ")
                            .append(ce.getMessage()).toString(), ce);

        }
        return (IFolder) newResource;
    }

    /**
     * Uses the same name derivation as getListingFolder but with the listingExt bundle suffix, and
     * always in the resource's own project with no switch to a local project. Example:
     * /P/USER.COBOL/PROG gives a folder named USER plus that suffix under /P. The folder is
     * created when missing.
     */
    public IFolder getLocalFolder(IResource resource) {
        int fDsorg = 0;
        int fType = 0;
        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();

        IProject project = (IProject) resource.getProject();
        // get the listing directory name
        IPath path = resource.getFullPath();

        // trim off the extension
        IPath parent = path.removeLastSegments(1).removeTrailingSeparator();
        IPath listing = path.removeLastSegments(2).removeTrailingSeparator();
        parent = parent.removeFileExtension();

        String pathString =
                parent.lastSegment() + PBPlugin.getResource("%PBResourceNavigator.listingExt");

        // declare resource variable and initialize it
        IPath newResourcePath = project.getFullPath().append(new Path(pathString));

        IResource newResourceHandle;
        Object newObj = wsr.getFolder(newResourcePath);
        if ((newObj != null) && (newObj instanceof IFolder) && (((IFolder) newObj).getType() == IResource.PROJECT)) {
            newResourceHandle = (IResource) newObj;
            PBPlugin.writeMsg(7, "It is a Project, so use it!");
        } else {
            newResourceHandle = wsr.getFolder(newResourcePath);
        }

        IResource newResource = newResourceHandle;
        newResourcePath = newResource.getFullPath();

        newResourceHandle = wsr.getFolder(newResourcePath);

        File fres = new File(newResourcePath.toString());
        if (!fres.exists())
        {
            // create the new folder and cleanup if not successful
            InputStream initialContents = null;
            // Creation runs in a progress dialog on the calling thread with cancel allowed, the
            // same way as in getListingFolder.
            WorkspaceModifyOperation op = new PBResourceNavigatorClosure9(this, newResourceHandle, initialContents);
            try {

                new ProgressMonitorDialog(getShell()).run(false, true, op);
            } catch (InterruptedException e) {
                // Cancellation or a failed create returns null; moveToWorkbench and deleteResource
                // check the result for null before using it.
                return null;
            } catch (OperationCanceledException e) {
                return null;
            } catch (InvocationTargetException e) {
                // A CoreException is shown with its status. Other failures are logged and shown
                // under a fixed title with the internal-error text.
                if (e.getTargetException() instanceof CoreException) {
                    ErrorDialog.openError(getShell(),
                            PBPlugin.getResource("%PB-Title_Creation_Problems"), null,
                            ((CoreException) e.getTargetException()).getStatus());
                } else {
                    WorkbenchPlugin.log(new StringBuffer("Exception in ").append(getClass().getName())
                            .append(".getNewFile(): ").append(e.getTargetException()).toString());
                    MessageDialog.openError(getShell(), "Creation problems",
                            new StringBuffer(PBPlugin.getResource("%PB-Internal_Error"))
                                    .append(e.getTargetException().getMessage()).toString());
                }
                return null;
            }

        }
        newResource = newResourceHandle;
        // The directory is made at the folder's file system location when nothing exists there.
        File fResource1 = new File(newResource.getLocation().toString());
        if (fResource1.exists()) {
            if (fResource1.isFile()) {
                fResource1.mkdir();
            }
        } else {
            fResource1.mkdir();
        }

        newResource.isLocal(IResource.DEPTH_ZERO);

        String s = fPBWorkspace.getProperty(newResource.getParent(), "P_METHOD");
        if (s != null && fDsorg > 0) {
            Assert.isLegal(new Integer(s).intValue() == fDsorg, Policy.bind("parentPath", "<null>")); //$NON-NLS-1$
        }
        if (fType > 0)
            fPBWorkspace.setProperty(newResource, "P_TYPE", String.valueOf(fType));
        if (fDsorg > 0)
            fPBWorkspace.setProperty(newResource, "P_METHOD",
                    String.valueOf((fDsorg > 7) ? (fDsorg & 0xf8) : fDsorg));

        return (IFolder) newResource;
    }

    public AbstractUIPlugin getPlugin() {
        // Returns the Eclipse workbench UI plug-in found through PlatformUI.PLUGIN_ID, not
        // PBPlugin.
        return (AbstractUIPlugin) Platform
                .getPlugin(org.eclipse.ui.PlatformUI.PLUGIN_ID);
    }

    /**
     * Returns the content provider for this viewer.
     */
    public Object getResourceContentProvider() {
        // The result follows the current view mode, because setView swaps the provider.
        ContentViewer cv = (ContentViewer) getResourceViewer();
        return cv.getContentProvider();
    }

    /**
     * Handles a double-click event on the viewer. Opens files, refreshes folders and toggles the
     * expansion of other expandable elements.
     *
     * @param event the double-click event
     */
    public void handleDoubleClick(DoubleClickEvent event) {
        // Only the first element counts. The instanceof order matters: folders are expandable too,
        // but a double-click on a folder refreshes it instead of toggling it. Only elements that
        // are neither files nor folders, such as projects, have their expansion toggled.
        IStructuredSelection s = (IStructuredSelection) event.getSelection();
        Object element = s.getFirstElement();

        if (element instanceof IFile) {
            // The open action is given the event's selection before run, since it takes its target
            // from selectionChanged.
            fOpenFileAction.selectionChanged(s);
            fOpenFileAction.run();
        } else if (element instanceof IFolder) {
            localRefreshAction.selectionChanged(s);
            localRefreshAction.run();
        } else if (viewer.isExpandable(element)) {
            viewer.setExpandedState(element, !viewer.getExpandedState(element));
        }
    }

    /**
     * Both constructors call this, so both workspaces are set before createPartControl, the
     * listeners and makeActions use them.
     */
    public void init() {
        s390Workspace = PBPlugin.getDefault().getS390Workspace();
        PBPlugin.writeMsg(7, " *** PBResourceNavigator1");
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        PBPlugin.writeMsg(7, " *** PBResourceNavigator2");
    }

    /**
     * Initializes the actions.
     */
    public void makeActions() {
        // super.makeActions must run first. The inherited actions it creates, such as
        // deleteResourceAction and addBookmarkAction, are used as global handlers below and in
        // fillFileMenu.
        super.makeActions();
        Shell shell = getShell();
        fDebugApplicationAction =
                new PBDebugJCLGenAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.DebugApp"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.DebugApp"), this);
        fRunApplicationAction =
                new PBRunJCLGenAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.RunApp"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.RunApp"), this);

        fMoveResourceAction = new PBMoveResourceAction(shell, true, true, false, true);
        fCopyResourceAction = new PBCopyResourceAction(shell, true, true, false, true);
        fRenameAction = new PBResourceNavigatorRenameAction(shell, getResourceViewer());
        fOpenFileAction = new OpenPBFileAction(getSite().getPage());
        fConnectProjectAction =
                new ConnectZOSProjectAction(shell,
                        PBPlugin.getResource("%ConnectZOSProjectAction.title"),
                        PBPlugin.getResource("%ConnectZOSProjectAction.toolTip"));
        fDisconnectProjectAction =
                new DisconnectZOSProjectAction(shell,
                        PBPlugin.getResource("%DisconnectZOSProjectAction.title"),
                        PBPlugin.getResource("%DisconnectZOSProjectAction.toolTip"));

        IActionBars actionBars = getViewSite().getActionBars();

        // While this view is active, the workbench Delete and Add Bookmark commands go to the
        // inherited actions.
        actionBars.setGlobalActionHandler(IWorkbenchActionConstants.DELETE, deleteResourceAction);
        actionBars.setGlobalActionHandler(IWorkbenchActionConstants.ADD_BOOKMARK, addBookmarkAction);

        // Most PB actions receive this view as a constructor argument and read their labels and
        // commands from the plug-in's resource bundle.
        fBuildAction =
                new PBLocalAction(this,
                        PBPlugin.getResource("%PB-Text_Build"),
                        PBPlugin
                                .getResource("%PBResourceNavigator.CobolBuildCommand"));

        //Syntax action by local compiler
        fLocalSyntaxAction =
                new PBLocalSyntaxAction(this,
                        PBPlugin.getResource("%PB-Text_Syntax"), PBPlugin
                                .getResource("%PBResourceNavigator.CobolSyntaxCommand"));

        fLocalSyntaxAction2 =
                new PBLocalRemoteSyntaxAction(this,
                        PBPlugin.getResource("%PB-Text_SyntaxLocally"),
                        PBPlugin
                                .getResource("%PBResourceNavigator.CobolSyntaxCommand"));

        //Syntax Action by remote compiler
        fRemoteSyntaxAction =
                new PBRemoteSyntaxAction(this,
                        PBPlugin.getResource("%PB-Text_Syntax"),
                        PBPlugin
                                .getResource("%PBResourceNavigator.CobolSyntaxCommand"));

        fRemoteSyntaxAction2 =
                new PBRemoteSyntaxAction(this,
                        PBPlugin.getResource("%PB-Text_SyntaxRemotely"),
                        PBPlugin
                                .getResource("%PBResourceNavigator.CobolSyntaxCommand"));

        fBuildActionPli =
                new PBLocalAction(this,
                        PBPlugin.getResource("%PB-Text_Build"),
                        PBPlugin.getResource("%PBWorkspace.FileExtPLI"), "(test)");

        fSetMainAction =
                new PBSetMainAction(this,
                        PBPlugin.getResource("%NewSystemMainProgram.menuItem"));
        fUnSetMainAction =
                new PBUnSetMainAction(this,
                        PBPlugin.getResource("%NewSystemMainProgram.menuItem1"));

        // The deep and shallow project deletes and the resource delete all pass false as the last
        // argument; the resource delete reuses the shallow-delete tooltip key.
        fDeleteProjectDeepAction =
                new DeletePBResourceAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.DeepDeleteProject"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.DeepDeleteProject"),
                        false);
        fDeleteProjectShallowAction =
                new DeletePBProjectAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ShallowDeleteProject"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ShallowDeleteProject"),
                        false);
        fDeletePBResourceAction =
                new DeletePBResourceAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.DeleteResource"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ShallowDeleteProject"),
                        false);

        // Allocate PDS action
        fAllocateMVSPDSAction =
                new AllocateMVSPDSAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.menu.allocatePDS"),
                        PBPlugin.getResource("%PBResourceNavigator.tooltip.allocatePDS"), this);

        // Allocate SEQ/VSAM data set action
        fAllocateMVSSeqDataSetAction =
                new AllocateMVSSeqDataSetAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.menu.allocateSEQdataset"),
                        PBPlugin.getResource("%PBResourceNavigator.tooltip.allocateSEQdataset"),
                        this);

        // Create a member in PDS folder
        fCreateMVSPDSMemberAction =
                new CreateMVSPDSMemberAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.menu.CreatePDSMember"),
                        PBPlugin.getResource("%PBResourceNavigator.tooltip.CreatePDSMember"), this);

        fCompressDataSetAction =
                new CompressDataSetAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.menu.compressPDS"),
                        PBPlugin.getResource("%PBResourceNavigator.tooltip.compressPDS"), this);

        fCompressDataSetWithBackupAction =
                new CompressDataSetWithBackupAction(
                        shell,
                        PBPlugin.getResource("%PBResourceNavigator.menu.compressPDSWithBackup"),
                        PBPlugin.getResource("%PBResourceNavigator.tooltip.compressPDSWithBackup"),
                        this);

        // The migrate action's label comes from the translated bundle, while its command text
        // comes from NonTranslatableResourceBundle.
        fMigrateDataSetAction =
                new ExecuteTSOCommandAction(
                        shell,
                        PBPlugin.getResource("%TSOCommandProcessor.Clist.hmigrateLabel"),
                        NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.hmigrate"));

        fRunAction =
                new PBRunAction(this,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Run"),
                        "");

        fCheckoutAction =
                new PBCheckoutAction(
                        this,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Checkout"),
                        true,
                        true,
                        false,
                        true

                );
        // active remote actions
        fConnectAction =
                new S390JobConnectAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Connect"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Connect"), this);

        fDisconnectAction =
                new S390JobDisconnectAction(shell,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Disconnect"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Disconnect"), this);

        // file submit to job sub view ;
        fSubmitFileAction =
                new S390JobSubmitFileAction(shell, 1,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Submit"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Submit"), this);
        fSubmitFileAction2 =
                new S390JobSubmitFileAction(shell, 2,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.GetSDS"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.GetSDS"), this);
        fSubmitFileAction3 =
                new S390JobSubmitFileAction(shell, 3,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ParseJCL"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ParseJCL"), this);

        // JCL generator actions
        fPBJCLGenCompileAction =
                new PBJCLGenAction(shell, 1,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompile"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompile"), this);
        fPBJCLGenCompileLinkAction =
                new PBJCLGenAction(
                        shell,
                        2,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLink"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLink"),
                        this);

        fPBJCLGenCompileLinkGoAction =
                new PBJCLGenAction(
                        shell,
                        3,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLinkGo"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLinkGo"),
                        this);

        fPBJCLGenCompileActionAsm =
                new PBJCLGenAction(shell, 1,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileAsm"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompile"), this);
        fPBJCLGenCompileLinkActionAsm =
                new PBJCLGenAction(
                        shell,
                        2,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLinkAsm"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLink"),
                        this);

        fPBJCLGenCompileLinkGoActionAsm =
                new PBJCLGenAction(
                        shell,
                        3,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLinkGoAsm"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLinkGo"),
                        this);

        // tso commands...
        fTsoCommandAction =
                new S390JobSubmitFileAction(shell, 4,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.TSOCommand"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.TSOCommand"), this);
        // Submit actions are told apart by the integer after the shell. fTsoCommandAction and this
        // action share their label and tooltip keys but use 4 and 7.
        fClistCommandAction =
                new S390JobSubmitFileAction(shell, 7,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.TSOCommand"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.TSOCommand"), this);
        // Some submit actions share a number: both migrate actions use 5, and the build action and
        // both promote actions use 6. Actions with the same number differ only in their labels.
        fSclmMigrateAction =
                new S390JobSubmitFileAction(shell, 5,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Migrate"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Migrate"), this);
        fSclmMigrateAction2 =
                new S390JobSubmitFileAction(shell, 5,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Migrate2"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Migrate2"), this);
        fSclmBuildAction =
                new S390JobSubmitFileAction(shell, 6,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Build"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Build"), this);
        fSclmPromoteAction =
                new S390JobSubmitFileAction(shell, 6,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Promote"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Promote"), this);

        fSclmPromoteAction2 =
                new S390JobSubmitFileAction(shell, 6,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Promote1"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Promote1"), this);

        // Status actions
        fGetStatusAction =
                new S390JobSubmitFileAction(shell, 8,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.GetStatus"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.GetStatus"), this);
        fHoldAction =
                new S390JobSubmitFileAction(shell, 9,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Hold"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Hold"), this);
        fReleaseAction =
                new S390JobSubmitFileAction(shell, 10,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Release"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Release"), this);
        fPurgeAction =
                new S390JobSubmitFileAction(shell, 11,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Purge"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Purge"), this);
        fKillAction =
                new S390JobSubmitFileAction(shell, 12,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.KillSession"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.KillSession"), this);

        // View Actions
        fViewAction =
                new PBProjectViewAction(this,
                        PBPlugin.getResource("%PBProjectViewAction.Menu.normalView"), true);
        // fillViewMenu checks one of these six view actions according to fSclmView.
        fSclmAction =
                new PBProjectViewAction(this,
                        PBPlugin.getResource("%PBProjectViewAction.Menu.mixedView"), false);
        fSeqViewAction =
                new PBProjectViewAction(this,
                        PBPlugin.getResource("%PBProjectViewAction.Menu.seqView"), true);
        fBuildViewAction =
                new PBProjectViewAction(this,
                        PBPlugin.getResource("%PBProjectViewAction.Menu.buildView"), true);
        fBuildAllViewAction =
                new PBProjectViewAction(this,
                        PBPlugin.getResource("%PBProjectViewAction.Menu.buildAllView"), true);
        fProjectViewAction =
                new PBProjectViewAction(this,
                        PBPlugin.getResource("%PBProjectViewAction.Menu.projectView"), true);
        fProjectViewSubtractAction = new PBProjectViewSubtractResourceAction(this);
        // Replaces any earlier shared provider. Because makeActions runs before setView in
        // createPartControl, modes 2 to 4 use this instance.
        fBuildContentProvider = new PBMixedContentProvider(fPBWorkspace);

        // MVS versions of the job Submit Action
        fSubmitFileAction13 =
                new S390JobSubmitFileAction(shell, 13,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.Submit"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.Submit"), this);
        fSubmitFileAction14 =
                new S390JobSubmitFileAction(shell, 14,
                        PBPlugin.getResource("%PBResourceNavigator.Menu.GetSDS"),
                        PBPlugin.getResource("%PBResourceNavigator.ToolTip.GetSDS"), this);

        // Define the properties action
        fPropAction = new PBMVSProjectPropertiesAction(fPBWorkspace.getShell(), getResourceViewer());

    }

    /**
     * Copies a local file into the resource's local folder. Here the name is cut at its last dot,
     * unlike deleteResource, which cuts at the first. The source path is root + name + ext with no
     * separator added, so root must end with one. Example: root "/tmp/", /P/USER.COBOL/PROG.cbl
     * and ext ".lst" read /tmp/PROG.lst and create PROG.lst in the folder for USER.COBOL.
     */
    public boolean moveToWorkbench(IResource resource, String ext, String root, IProgressMonitor monitor) {
        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
        boolean force = false;
        FileInputStream stream = null;
        IPath path = resource.getFullPath();
        String name = path.lastSegment();

        // remove the extension from the name
        int i = name.lastIndexOf('.');
        if (i >= 0)
            name = name.substring(0, i);
        try {
            // A missing source file only writes a trace message and returns false, before any
            // folder is created.
            stream = new FileInputStream(root + name + ext);
        } catch (FileNotFoundException nfe) {
            PBPlugin.writeMsg(7, "S390FileViewer#moveToWorkbench() - File Not Found Exception: ");
            return false;
        }

        // folder to write file back to the pc
        IFolder folder = getLocalFolder(resource);
        // The stream is already open at this point, so it is closed before the early return.
        if (folder == null) {
            closeStream(stream);
            return false;
        }
        IPath path1 = folder.getFullPath();
        IPath path2 = path1.append(name + ext);
        IFile file = wsr.getFile(path2);
        try {
            // The file is created without force, so a CoreException, for example when the target
            // file already exists, is shown in a dialog and false is returned. The finally block
            // closes the stream on every path from here.
            file.create(stream, force, monitor);
        } catch (CoreException ce) {
            ErrorDialog.openError(getShell(), PBPlugin.getResource("%PB-Title_Creation_Problems"),
                    null, ce.getStatus());
            return false;
        } finally {
            closeStream(stream);
        }
        return true;
    }

    /**
     * Close failures are ignored so that the cleanup paths in moveToWorkbench cannot throw.
     */
    private static void closeStream(InputStream s) {
        try {
            s.close();
        } catch (IOException e) {
        }
    }

    /**
     * Restores the view mode, expanded elements, selection and scroll positions that saveState
     * wrote. The mode defaults to 2 when TAG_VIEW is missing. A non-numeric value is caught and
     * leaves fSclmView as it was.
     */
    public void restoreState(IMemento memento) {
        // restore the status of the view
        try {
            int sortInt = 0;
            Integer intSorter;
            if (memento != null) {

                String viewStr = memento.getString(TAG_VIEW);
                if (viewStr != null) {
                    intSorter = new Integer(viewStr);
                    fSclmView = intSorter.intValue();

                } else {
                    fSclmView = 2;
                }
            } else {
                fSclmView = 2;

            }
        } catch (NumberFormatException nfe) {
            // use default view
        }
        IContainer container = PBPlugin.getDefault().getS390Workspace().getRoot();
        // Entries with a path are resolved with findMember against the S390 workspace root.
        // Entries without one were stored as projects and are looked up by name through
        // findPBMVSProject.
        IMemento childMem = memento.getChild("expanded");
        if (childMem != null) {
            ArrayList elements = new ArrayList();
            IMemento[] elementMem = childMem.getChildren("element");
            for (int i = 0; i < elementMem.length; i++) {
                String s = elementMem[i].getString("path");

                // Expanded elements are restored as resources or as MVS projects
                Object element = null;
                if (s != null) {
                    element = container.findMember(s);

                } else {
                    element = fPBWorkspace.findPBMVSProject(elementMem[i].getString(TAG_MVSPROJECT));
                }

                elements.add(element);
            }
            viewer.setExpandedElements(elements.toArray());
        }
        childMem = memento.getChild("selection");
        if (childMem != null) {
            ArrayList list = new ArrayList();
            IMemento[] elementMem = childMem.getChildren("element");
            for (int i = 0; i < elementMem.length; i++) {
                String s = elementMem[i].getString("path");

                // Selected elements are restored as resources or as MVS projects
                Object element = null;
                if (s != null) {
                    element = container.findMember(s);

                } else {
                    element = fPBWorkspace.findPBMVSProject(elementMem[i].getString(TAG_MVSPROJECT));
                }
                list.add(element);

            }
            // Selection entries are resolved the same way as the expanded ones before the
            // selection is applied.
            viewer.setSelection(new StructuredSelection(list));
        }
        Tree tree = viewer.getTree();
        ScrollBar bar = tree.getVerticalBar();
        int position = 0;
        // A missing position string makes new Integer throw NumberFormatException, which is
        // caught, so the bar keeps its current position.
        if (bar != null) {
            try {
                String posStr = memento.getString("verticalPosition");
                position = new Integer(posStr).intValue();
                bar.setSelection(position);
            } catch (NumberFormatException e) {
            }
        }
        bar = tree.getHorizontalBar();
        if (bar != null) {
            try {
                String posStr = memento.getString("horizontalPosition");
                position = new Integer(posStr).intValue();
                bar.setSelection(position);
            } catch (NumberFormatException e) {
            }
        }

    }

    /**
     * Saves the state of this resource navigator. <p> This implementation uses only the IMemento
     * interface. That is, the IMemento parameter is treated as a configuration file where flat
     * keys with scalar values are written to and read from during <code>init</code> and
     * <code>saveState</code>. This implementation does not assume that the IMemento is an XML
     * stream (the subclass may extend it to work this way). </p> <p> Subclasses should extend to
     * store any additional state of its own. </p>
     *
     * @param memento a memento object (<code>null</code> not allowed)
     */
    public void saveState(IMemento memento) {
        // the viewer may not have been created yet
        if (viewer == null) {
            // Before createPartControl runs there is no viewer, so the memento received earlier is
            // copied through unchanged and the previous session's state is kept.
            if (this.memento != null) {
                memento.putMemento(this.memento);
            }
            return;
        }

        // save the sorter and filter settings
        memento.putInteger("sorter", getResourceSorter().getCriteria());
        memento.putInteger(TAG_VIEW, fSclmView);

        // Each filter pattern becomes its own child entry, and no filters child is written when
        // the list is empty.
        String[] filters = getPatternFilter().getPatterns();
        if (filters.length > 0) {
            IMemento filtersMem = memento.createChild("filters");
            for (int i = 0; i < filters.length; i++) {
                IMemento child = filtersMem.createChild("filter");
                child.putString("element", filters[i]);
            }
        }

        // save expanded elements
        Tree tree = viewer.getTree();

        // The choice of key pairs with restoreState, which treats any entry without a path as an
        // MVS project name. Elements other than projects are expected to be IResource.
        Object[] expandedElements = viewer.getExpandedElements();
        if (expandedElements.length > 0) {
            IMemento expandedMem = memento.createChild("expanded");
            for (int i = 0; i < expandedElements.length; i++) {
                IMemento elementMem = expandedMem.createChild("element");

                // Projects are stored by name, other resources by path
                if (expandedElements[i] instanceof IProject) {
                    elementMem.putString(TAG_MVSPROJECT, ((IProject) expandedElements[i]).getName());
                } else {
                    elementMem.putString("path", ((IResource) expandedElements[i]).getFullPath().toString());
                }
            }
        }
        // save selection
        Object[] elements = ((IStructuredSelection) viewer.getSelection()).toArray();
        // Selected elements are written with the same keys as the expanded ones.
        if (elements.length > 0) {
            IMemento selectionMem = memento.createChild("selection");
            for (int i = 0; i < elements.length; i++) {
                IMemento elementMem = selectionMem.createChild("element");

                // Projects are stored by name, other resources by path
                if (elements[i] instanceof IProject) {
                    elementMem.putString(TAG_MVSPROJECT, ((IProject) elements[i]).getName());
                } else {
                    elementMem.putString("path", ((IResource) elements[i]).getFullPath().toString());
                }
            }
        }

        // scroll bar locations
        ScrollBar bar = tree.getVerticalBar();
        // Positions are written as strings, and 0 is written when the tree has no such bar;
        // restoreState parses them back.
        int position;
        if (bar != null)
            position = bar.getSelection();
        else
            position = 0;
        memento.putString("verticalPosition", String.valueOf(position));

        bar = tree.getHorizontalBar();
        if (bar != null)
            position = bar.getSelection();
        else
            position = 0;
        memento.putString("horizontalPosition", String.valueOf(position));
    }

    /**
     * Runs the inherited updates first, then passes the same selection to each PB action so its
     * enablement is current. fillContextMenu calls this before adding items, so an action that
     * makeActions creates but that is left out here would show stale enablement.
     */
    public void updateActions(IStructuredSelection selection) {
        super.updateActions(selection);
        fBuildAction.selectionChanged(selection);
        fBuildActionPli.selectionChanged(selection);

        fLocalSyntaxAction.selectionChanged(selection);
        fRemoteSyntaxAction.selectionChanged(selection);
        fLocalSyntaxAction2.selectionChanged(selection);
        fRemoteSyntaxAction2.selectionChanged(selection);

        fRunAction.selectionChanged(selection);
        fDebugApplicationAction.selectionChanged(selection);
        fRunApplicationAction.selectionChanged(selection);

        fConnectAction.selectionChanged(selection);
        fDisconnectAction.selectionChanged(selection);

        fPBJCLGenCompileAction.selectionChanged(selection);
        fPBJCLGenCompileLinkAction.selectionChanged(selection);
        fPBJCLGenCompileLinkGoAction.selectionChanged(selection);
        fPBJCLGenCompileActionAsm.selectionChanged(selection);
        fPBJCLGenCompileLinkActionAsm.selectionChanged(selection);
        fPBJCLGenCompileLinkGoActionAsm.selectionChanged(selection);

        fSubmitFileAction.selectionChanged(selection);
        fSubmitFileAction2.selectionChanged(selection);
        fSubmitFileAction3.selectionChanged(selection);
        fTsoCommandAction.selectionChanged(selection);
        fClistCommandAction.selectionChanged(selection);
        // checkout
        fCheckoutAction.selectionChanged(selection);

        fSclmMigrateAction.selectionChanged(selection);
        fSclmMigrateAction2.selectionChanged(selection);
        fSclmBuildAction.selectionChanged(selection);
        fSclmPromoteAction.selectionChanged(selection);
        fSclmPromoteAction2.selectionChanged(selection);

        fViewAction.selectionChanged(selection);
        fSclmAction.selectionChanged(selection);
        fSeqViewAction.selectionChanged(selection);
        fBuildViewAction.selectionChanged(selection);
        fBuildAllViewAction.selectionChanged(selection);
        fProjectViewAction.selectionChanged(selection);
        fProjectViewSubtractAction.selectionChanged(selection);

        fGetStatusAction.selectionChanged(selection);
        fHoldAction.selectionChanged(selection);
        fReleaseAction.selectionChanged(selection);
        fPurgeAction.selectionChanged(selection);
        fKillAction.selectionChanged(selection);

        fDeleteProjectDeepAction.selectionChanged(selection);
        // ACTION for shallow delete projects
        fDeleteProjectShallowAction.selectionChanged(selection);
        // ACTION for delete MVS members
        fDeletePBResourceAction.selectionChanged(selection);

        fAllocateMVSPDSAction.selectionChanged(selection);
        fAllocateMVSSeqDataSetAction.selectionChanged(selection);
        fCreateMVSPDSMemberAction.selectionChanged(selection);

        fCompressDataSetAction.selectionChanged(selection);
        fCompressDataSetWithBackupAction.selectionChanged(selection);
        fMigrateDataSetAction.selectionChanged(selection);
        fSubmitFileAction13.selectionChanged(selection);
        fSubmitFileAction14.selectionChanged(selection);

        fSetMainAction.selectionChanged(selection);
        fUnSetMainAction.selectionChanged(selection);

        fRenameAction.selectionChanged(selection);

        fMoveResourceAction.selectionChanged(selection);
        fCopyResourceAction.selectionChanged(selection);

        fOpenFileAction.selectionChanged(selection);
        fConnectProjectAction.selectionChanged(selection);
        fDisconnectProjectAction.selectionChanged(selection);
    }

    /**
     * After the inherited global actions are updated, the PB copy action is updated as well.
     */
    public void updateGlobalActions(IStructuredSelection selection) {
        super.updateGlobalActions(selection);
        fCopyResourceAction.selectionChanged(selection);
    }

    /**
     * Elements that neither are nor adapt to a resource or a workbench adapter are dropped first,
     * and if nothing remains the selection is left as it was. Redraw is turned off around
     * setSelection with reveal, so the tree is painted once after selecting and scrolling.
     */
    public void selectReveal(ISelection selection) {
        // convert to IResource selection
        StructuredSelection ssel = convertSelection(selection);
        if (!ssel.isEmpty()) {
            getResourceViewer().getControl().setRedraw(false);
            getResourceViewer().setSelection(ssel, true);
            getResourceViewer().getControl().setRedraw(true);
        }
    }

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the call can sit
     * inside the expressions that fill the class caches.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled on first need by convertSelection and getInitialProjectViewInput, and shared by all
     * instances.
     */
    static Class resourceClass;
    /**
     * Filled on first need by convertSelection when an element has no resource.
     */
    static Class workbenchAdapterClass;
}
