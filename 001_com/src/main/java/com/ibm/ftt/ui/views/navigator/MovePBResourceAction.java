/*
 * Deletes the resources selected in a navigator view after sorting them by whether their project
 * is MVS and whether they are remote shared. run clears the error reporter, rebuilds the four
 * vectors through splitResources, asks for confirmation when local or only non-shared remote
 * resources are involved, and then lets the user check which remote shared resources to remove in
 * a tree dialog. The deletion runs as a WorkspaceModifyOperation under a progress dialog: local
 * and non-shared resources first, then the checked shared ones, then each alias through the
 * workspace's special delete. Out-of-sync files can be force-deleted, failures end in error
 * dialogs, and any status gathered by the error reporter is shown at the end.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.ErrorReportingSelectionListenerAction;
import com.ibm.ftt.ui.utils.PBCheckedTreeSelectionDialog;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ReadOnlyStateChecker;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.misc.Assert;

public class MovePBResourceAction extends ErrorReportingSelectionListenerAction {

    public final static String ID = "com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction";

    /**
     * Parent for every dialog this action opens; the constructor asserts it is non-null, so none
     * of the dialog calls have to check it.
     */
    private Shell shell;

    /**
     * Workspace model obtained once in the constructor; splitResources and the delete operation
     * both query it.
     */
    protected PBWorkspace fPBWorkspace = null;

    /**
     * Bound to fPBWorkspace in the constructor and used by splitResources to classify resources.
     * updateSelection does not use it and fetches its own utility instance instead.
     */
    protected PBResourceUtils fResourceUtils = null;

    /**
     * Recreated empty at the start of each run and filled by splitResources; holds resources whose
     * project is not MVS.
     */
    protected Vector fLocal;

    /**
     * Resources the checked tree dialog offers as candidates; only the ones the user checks there
     * are deleted.
     */
    protected Vector fRemoteShared;

    /**
     * Merged with fLocal into one array so that both groups are deleted in the first pass of the
     * operation.
     */
    protected Vector fRemoteNonShared;

    /**
     * Read inside the anonymous operation after the other two passes; each element is passed to
     * specialDelete rather than IResource.delete.
     */
    protected Vector fRemoteAliases;

    /**
     * Yes/No confirmation for deleting projects, with two radio buttons in the custom area that
     * choose whether the contents on disk go too; the choice is read back through getDeleteContent
     * after open returns.
     */
    static class DeleteProjectDialog extends MessageDialog {

        private List projects;

        /**
         * Defaults to false, so the "do not delete contents" radio starts selected and a dialog
         * closed without touching the radios keeps the contents.
         */
        boolean deleteContent = false;

        Button radio1;

        private Button radio2;

        /**
         * Yes is button 0 and also the default button, so confirmDeleteProjects treats a return
         * code of 0 as confirmation.
         */
        DeleteProjectDialog(Shell shell, List projects) {
            super(shell, getTitle(projects), null, getMessage(projects), MessageDialog.QUESTION,
                    new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
            this.projects = projects;
        }

        /**
         * Static because it is evaluated in the super constructor call, before the instance
         * exists; a list of exactly one gives the singular title and any other size the plural
         * one.
         */
        static String getTitle(List projects) {
            if (projects.size() == 1)
                return WorkbenchMessages.getString("DeleteResourceAction.titleProject1");//$NON-NLS-1$
            else
                return WorkbenchMessages.getString("DeleteResourceAction.titleProjectN");//$NON-NLS-1$
        }

        /**
         * Expects the list to hold IProject instances, since the single-project case casts the
         * first element to read its name; for other sizes only the count is shown.
         */
        static String getMessage(List projects) {
            if (projects.size() == 1) {
                IProject project = (IProject) projects.get(0);

                return WorkbenchMessages.format("DeleteResourceAction.confirmProject1", new Object[] { project.getName() });//$NON-NLS-1$
            } else
                return WorkbenchMessages.format("DeleteResourceAction.confirmProjectN", new Object[] { new Integer(projects.size()) });//$NON-NLS-1$
        }

        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            WorkbenchHelp.setHelp(shell, "org.eclipse.ui.delete_project_dialog_context");
        }

        /**
         * Runs when the dialog opens, after field initialisers have run, so selectionListener is
         * already set when it is attached to both buttons.
         */
        protected Control createCustomArea(Composite parent) {
            Composite composite = new Composite(parent, 0);
            GridLayout layout = new GridLayout();
            composite.setLayout(layout);
            radio1 = new Button(composite, 16);
            radio1.addSelectionListener(selectionListener);
            String text1 = ""; //$NON-NLS-1$
            // Only a single project with a known location gets its path in the text; a null
            // project or a null location falls back to the generic plural wording.
            if (projects.size() == 1) {
                IProject project = (IProject) projects.get(0);
                if (project != null && project.getLocation() != null)
                    text1 = WorkbenchMessages.format("DeleteResourceAction.deleteContents1", new Object[] { project.getLocation().toOSString() });//$NON-NLS-1$
                else
                    text1 = WorkbenchMessages.getString("DeleteResourceAction.deleteContentsN");//$NON-NLS-1$
            } else
                text1 = WorkbenchMessages.getString("DeleteResourceAction.deleteContentsN");//$NON-NLS-1$
            radio1.setText(text1);
            radio2 = new Button(composite, 16);
            radio2.addSelectionListener(selectionListener);
            String text2 = WorkbenchMessages.getString("DeleteResourceAction.doNotDeleteContents");//$NON-NLS-1$
            radio2.setText(text2);
            // Sets the radios from deleteContent so the initial selection matches the value
            // getDeleteContent would return if the user never clicks.
            radio1.setSelection(deleteContent);
            radio2.setSelection(!deleteContent);
            return composite;
        }

        /**
         * Shared by both radio buttons. Selecting one radio fires events for both, so only the
         * button that became selected updates the flag.
         */
        private SelectionListener selectionListener = new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                Button button = (Button) e.widget;
                // Deselection events are ignored; deleteContent becomes true only when radio1 is
                // the selected button, otherwise false.
                if (button.getSelection())
                    deleteContent = button == radio1;
            }
        };

        public boolean getDeleteContent() {
            return deleteContent;
        }

    }

    /**
     * Copied from the project dialog in confirmDeleteProjects and read both by
     * getResourcesToDelete and by project deletion, where it is passed as the delete-content
     * argument.
     */
    private boolean deleteContent = false;

    /**
     * Set when the user answers Yes To All for an out-of-sync file, so later out-of-sync files are
     * forced without asking; reset at the start of each array delete pass.
     */
    private boolean forceOutOfSyncDelete = false;

    /**
     * The error reporter handed to the superclass collects status messages from the file helpers
     * and the collection query; run and validateProjectDirectory read it through getErrorReporter.
     */
    public MovePBResourceAction(Shell shell, String name, String toolTip) {
        super(name, new PBNavigatorErrorReporter());

        setToolTipText(toolTip);
        setId(ID);
        // Fails fast on a null shell, since every confirmation and error dialog is parented on it.
        Assert.isNotNull(shell);
        this.shell = shell;

        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        fResourceUtils = new PBResourceUtils(fPBWorkspace);
    }

    /**
     * Returns true only for a non-null list of exactly one element that is an IProject; an empty
     * list, two projects or a single file all give false.
     */
    private boolean validateResourceList(List resourceList) {
        boolean retVal = true;

        //1. Verify that the list has only one resource
        if (null != resourceList && resourceList.size() == 1) {
            //2. Verify that the resource is a project.
            if (!(resourceList.get(0) instanceof IProject)) {
                retVal = false;
            }
        } else {
            retVal = false;
        }

        return retVal;
    }

    /**
     * Lists the project's location on disk and reports clean only when exactly one entry exists
     * and it is named .project.
     */
    private boolean isClean(IProject project) {
        //Clean means that the only thing remaining in the directory is the
        //.project file
        boolean retVal = true;
        //1. Get the resource location
        File file = project.getLocation().toFile();

        //2. Verify if the only file in the location is the .project file
        File[] files = file.listFiles();

        // With a length of exactly one the loop checks that single entry; a directory with
        // .project plus any other entry, or with nothing at all, is not clean.
        if (files.length == 1) {
            for (int i = 0; i < files.length; i++) {
                if (!".project".equals(files[i].getName())) {
                    retVal = false;
                    break;
                }
            }
        } else {
            retVal = false;
        }

        return retVal;
    }

    /**
     * Returns false if any file or directory in the tree could not be removed, but keeps going
     * through the remaining siblings rather than stopping at the first failure.
     */
    private boolean delete(File file) {
        //Deletes the file or directory tree, keeping any .project file
        boolean retVal = true;

        // A plain file named .project is left alone at any depth and counts as success; a
        // directory named .project is still deleted.
        if (!(file.isFile() && (".project".equals(file.getName())))) {
            // Children are removed first because File.delete removes a directory only when it is
            // empty.
            if (!file.isFile()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (!(delete(files[i]))) {
                        retVal = false;
                    }
                }
            }
            // Each failure is both logged and added to the error reporter, so callers can detect
            // failures by checking the reporter's status as well as the return value.
            if (!file.delete()) {
                PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction.delete: "
                        + "Could not delete file " + file.getAbsolutePath());
                retVal = false;
                getErrorReporter().addStatusMsg(IStatus.ERROR,
                        268435461, "%RemoteFileSystemResourceManagerD.DeleteFailed",
                        new String[] { file.getAbsolutePath() });
            }
        }

        return retVal;
    }

    private boolean validateProjectDirectory(IProject project) {
        //Returns true if we can safely delete the project
        boolean retVal = true;

        //1. Determine if the directory already looks clean. If not, then prompt the user
        //to delete it.
        if (!isClean(project)) {
            //Ask if we should clean the project directory
            retVal = MessageDialog.openQuestion(shell, PBPlugin.getResource("%DisconnectZOSProjectAction.title"),
                    PBPlugin.getResource("%DisconnectZOSProjectAction.CleanUp"));
            // Only the user's agreement leads to deletion; answering no returns false without
            // touching the directory.
            if (retVal) {
                IPath path = project.getLocation();
                File file = path.toFile();
                File[] children = file.listFiles();
                for (int i = 0; i < children.length; i++) {
                    // Top-level .project files are skipped and every other child is handed to the
                    // recursive delete; the empty body means the boolean result is ignored here.
                    if (!((children[i].isFile()) && (".project".equals(children[i].getName()))) && (!delete(children[i]))) {
                    }
                }
                // Failures are detected through the error reporter, which delete(File) fills,
                // rather than through return values; the error is shown, the status is cleared for
                // the next use and the method returns false.
                if (null != getErrorReporter().getStatus()) {
                    retVal = false;
                    String title = PBPlugin.getResource("%DisconnectZOSProjectAction.ErrorDialogTitle");
                    String msg = PBPlugin.getResource("%DisconnectZOSProjectAction.ErrorDialogMsg",
                            new String[] { project.getName() });
                    displayStatus(shell, title, msg);
                    getErrorReporter().clearStatus();
                }
            }
        }

        return retVal;
    }

    /**
     * Opens a checked tree dialog rooted at the given project and converts the checked items into
     * a resource path collection.
     */
    public com.ibm.ftt.ui.utils.resource.ResourcePathCollection queryFilesToDelete(IProject iProj) {
        //Returns the resources checked in the dialog, or null if none were
        //checked, the dialog was cancelled or a resource could not be added.
        com.ibm.ftt.ui.utils.resource.ResourcePathCollection retVal = null;

        // The mixed content provider is given the workspace from the factory rather than
        // fPBWorkspace.
        PBCheckedTreeSelectionDialog dialog = new PBCheckedTreeSelectionDialog(shell, new PBProjectViewLabelProvider(),
                new PBMixedContentProvider(PBWorkspaceFactory.getWorkspace()));
        dialog.setInput(iProj);
        dialog.setTitle(PBPlugin.getResource("%DisconnectZOSProjectDialog.title"));
        dialog.setMessage(PBPlugin.getResource("%DisconnectZOSProjectDialog.msg"));
        dialog.open();
        // A non-cancel return with no checked items still yields null, through the early return
        // just below.
        if (dialog.getReturnCode() != Window.CANCEL) {
            //Collect the selected resources
            Object[] results = dialog.getResult();
            if (null == results || results.length == 0) {
                return retVal;
            }
            retVal = com.ibm.ftt.ui.utils.resource.ResourcePathCollectionFactory.getFactory().getEmptyCollection();
            try {
                for (int i = 0; i < results.length; i++) {
                    // Each checked item is cast to IResource; a CoreException from add discards
                    // the whole collection and records its status on the error reporter.
                    retVal.add((org.eclipse.core.resources.IResource) results[i]);
                }
            } catch (org.eclipse.core.runtime.CoreException ex) {
                retVal = null;
                PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction.queryFilesToCache: ERROR ",
                        ex);
                getErrorReporter().addStatusMsg(ex.getStatus());
            }

        }

        return retVal;
    }

    /**
     * Lets the user check which of the given candidate resources to delete, in a tree rooted at
     * the workspace root.
     */
    public IResource[] queryFilesToDelete(Vector resourcesToDelete) {
        // An empty candidate vector skips the dialog and falls through to the empty array at the
        // end.
        if (resourcesToDelete.size() > 0) {
            IResource[] candidateResources = new IResource[resourcesToDelete.size()];
            for (int i = 0; i < resourcesToDelete.size(); i++) {
                candidateResources[i] = (IResource) resourcesToDelete.elementAt(i);
            }

            // The content provider is built from the candidate array, so the tree is driven by
            // those resources.
            PBCheckedTreeSelectionDialog dialog = new PBCheckedTreeSelectionDialog(this.shell, new PBProjectViewLabelProvider(),
                    new DeletePBResourceContentProvider(candidateResources));

            // The workspace root only serves as the tree's input; the candidates passed to the
            // content provider decide what is shown.
            IWorkspaceRoot iRoot = PBPlugin.getPluginWorkbench().getRoot();
            dialog.setInput(iRoot);
            dialog.setTitle(PBPlugin.getResource("%DisconnectZOSProjectDialog.title"));
            dialog.setMessage(PBPlugin.getResource("%DisconnectZOSProjectDialog.msg"));
            dialog.open();
            // A cancelled dialog falls through to the empty array, which run treats the same as
            // nothing checked.
            if (dialog.getReturnCode() != Window.CANCEL) {
                //select Selected and checked local resources
                IResource[] selectedResources = (IResource[]) dialog.getResult();
                // The checked resources are copied element by element into a new array of the same
                // length, in dialog order.
                IResource[] filterResources = new IResource[selectedResources.length];

                for (int ndx = 0; ndx < selectedResources.length; ndx++)
                    filterResources[ndx] = selectedResources[ndx];

                return filterResources;

            }

        }
        // Callers test the length, so an empty array rather than null keeps them from needing a
        // null check.
        return new IResource[0];//indicated nothing select
    }

    public void splitResources(IResource[] resources, Vector local, Vector remoteShared, Vector remoteNonShared,
            Vector remoteAliases) {
        //Sorts the resources into local, remote shared and remote non-shared
        //resources
        for (int i = 0; i < resources.length; i++) {

            IResource res = resources[i];

            IProject proj = res.getProject();
            // Classification depends on the resource's project: any resource whose project is not
            // MVS is added to the local vector.
            if (fResourceUtils.isMVS(proj)) {
                PBSystem system = fResourceUtils.findSystem(proj);
                // For a system project the lookup is done with a null project, and the resource
                // counts as shared only when more than one match comes back.
                if (fResourceUtils.isSystemProject(proj)) {
                    Vector v = fPBWorkspace.findResourcesInMvsProjects(system, null, res);
                    // Example: a lookup returning exactly one match makes the resource non-shared
                    // in this branch.
                    if (v.size() > 1)
                        remoteShared.addElement(res);
                    else
                        remoteNonShared.addElement(res);
                } else if (((Resource) res).isRemoteShared()) {
                    // For a resource marked remote shared the owning project is passed to the
                    // lookup, and a single match is already enough to treat it as shared.
                    Vector v = fPBWorkspace.findResourcesInMvsProjects(system, proj, res);
                    if (v.size() >= 1)
                        remoteShared.addElement(res);
                    else
                        remoteNonShared.addElement(res);

                }
            } else
                local.add(res);

        }
    }

    /*
     * Asks whether an out-of-sync resource should be deleted anyway.
     */
    private int queryDeleteOutOfSync(final IResource resource) {
        // Button order fixes the return codes: Yes is 0, Yes To All 1, No 2 and Cancel 3, with Yes
        // as the default.
        final MessageDialog dialog = new MessageDialog(
                shell,
                WorkbenchMessages.getString("DeleteResourceAction.messageTitle"), //$NON-NLS-1$
                null,
                WorkbenchMessages.format("DeleteResourceAction.outOfSyncQuestion", new Object[] { resource.getName() }), //$NON-NLS-1$
                MessageDialog.QUESTION,
                new String[] { IDialogConstants.YES_LABEL, IDialogConstants.YES_TO_ALL_LABEL, IDialogConstants.NO_LABEL,
                        IDialogConstants.CANCEL_LABEL }, 0);
        // syncExec runs the dialog on the UI thread and blocks until it closes, which lets this be
        // called from the forked delete operation, and the return code is read only after the
        // dialog is gone.
        shell.getDisplay().syncExec(new Runnable() {

            public void run() {
                dialog.open();
            }
        });
        int result = dialog.getReturnCode();
        if (result == 0)
            return IDialogConstants.YES_ID;
        if (result == 1)
            return IDialogConstants.YES_TO_ALL_ID;
        if (result == 2)
            return IDialogConstants.NO_ID;
        // Any return code other than 0, 1 or 2, including that of a dialog closed without pressing
        // a button, is treated as Cancel.
        return IDialogConstants.CANCEL_ID;
    }

    /**
     * Overwrites SelectionListenerAction.run
     */
    @SuppressWarnings("deprecation")
    public void run() {

        // Status left over from an earlier run is cleared, so the check at the end reports only
        // this run's failures.
        getErrorReporter().clearStatus();

        // The vectors are rebuilt on every run because splitResources only appends to them.
        fLocal = new Vector();
        fRemoteShared = new Vector();
        fRemoteNonShared = new Vector();
        fRemoteAliases = new Vector();

        // get the resources to delete
        // if only the projects are selected and not deletecontent, then
        // return the selected resources
        IResource[] resourcesToDeleteAll = getResourcesToDelete();
        // An empty array, from an empty selection or from the read-only checker, ends the action
        // before any prompt.
        if (resourcesToDeleteAll.length == 0)
            return;

        // The first resource's project is kept only for naming the project in the final error
        // message.
        IProject iProj = resourcesToDeleteAll[0].getProject();

        //split into fLocal/fRemoteShared/fRemoteNonShared/fRemoteAliases
        splitResources(resourcesToDeleteAll, fLocal, fRemoteShared, fRemoteNonShared, fRemoteAliases);

        // confirm delete
        if (fLocal.size() > 0 || fRemoteNonShared.size() > 0 && fRemoteShared.size() == 0) {
            // We only want to prompt if there are
            // a) Local resources
            // b) Remote Non-Shared resources and no remote shared resources
            if (!confirmDelete()) {
                // Declining ends the action with nothing deleted. Because && binds tighter than
                // ||, the test reads local > 0 or (non-shared > 0 and shared == 0): for example 0
                // local, 2 non-shared and 1 shared resources skip this prompt.
                return;
            }
        }

        // Only the remote shared resources become candidates in the checked dialog; an empty
        // result ends run here, so neither the local nor the non-shared group is deleted.
        IResource[] resourcesToDelete = queryFilesToDelete(fRemoteShared);
        if (resourcesToDelete.length <= 0)
            return;

        // Final copy so the anonymous operation below can capture it.
        final IResource[] resources = resourcesToDelete;

        //merge Local/Remote Non-Shared
        final IResource[] resources1 = new IResource[fLocal.size()+fRemoteNonShared.size()];
        // k is declared outside the loop because it ends at fLocal.size() and is reused as the
        // offset for the non-shared group; with 2 local and 3 non-shared, locals fill 0..1 and
        // non-shared fill 2..4.
        int k=0;
        for (k=0;k<fLocal.size();k++)
            resources1[k] = (IResource)fLocal.elementAt(k);

        for (int j=0;j<fRemoteNonShared.size();j++)
            resources1[j+k] = (IResource)fRemoteNonShared.elementAt(j);

        // Create an operation to encapsulate the delete work
        //
        try {
            // The delete work runs as one workspace modification so the three passes are batched
            // together; fields such as fRemoteAliases and deleteContent are read from the
            // enclosing action.
            WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

                // Each pass calls the array delete, which resets forceOutOfSyncDelete, so a Yes To
                // All given during the first pass does not carry into the second.
                protected void execute(IProgressMonitor pm) throws CoreException {
                    // Delete the selected local resources first
                    //
                    delete(resources1, pm);

                    // Then delete the selected remote shared resources
                    //
                    delete(resources, pm);

                    // Next delete the remote aliases
                    //
                    for (int i = 0; i < fRemoteAliases.size(); i++) {
                        // Aliases bypass the per-resource delete, so they get neither the
                        // out-of-sync prompt nor progress ticks.
                        IResource resource = (IResource) fRemoteAliases.elementAt(i);
                        fPBWorkspace.specialDelete(resource);
                    }
                }
            };

            // Forked and cancelable: the operation runs off the UI thread, which is why
            // queryDeleteOutOfSync uses syncExec. WorkspaceModifyOperation turns an
            // OperationCanceledException into the InterruptedException caught below.
            new ProgressMonitorDialog(shell).run(true, true, op);
        } catch (InvocationTargetException e) {
            // CoreException and other failures thrown from execute arrive wrapped in this
            // exception; the target is unwrapped and inspected below.
            PBPlugin.writeMsg(IStatus.ERROR, "Error occurred in deleting resources", e);

            // Built up front from the target's message but shown only in the branch for errors
            // that are not CoreExceptions.
            String msg = WorkbenchMessages.format("DeleteResourceAction.internalError", //$NON-NLS-1$
                    new Object[] { e.getTargetException().getMessage() });
            Throwable targetExc = e.getTargetException();
            // A CoreException carries a status whose children are searched for a local out-of-sync
            // code, so that a more specific message can be shown with the status.
            if (targetExc instanceof CoreException) {
                CoreException ce = (CoreException) targetExc;
                IStatus status = ce.getStatus();
                // Only the direct children are inspected; a status without children never matches
                // and gets the generic error dialog.
                IStatus[] children = status.getChildren();
                boolean outOfSyncError = false;
                for (int i = 0; i < children.length; i++) {
                    if (children[i].getCode() == IResourceStatus.OUT_OF_SYNC_LOCAL) {
                        outOfSyncError = true;
                        break;
                    }
                }
                // Both branches show the full status tree; they differ only in the explanatory
                // message above it.
                if (outOfSyncError) {
                    ErrorDialog.openError(shell, WorkbenchMessages.getString("DeleteResourceAction.errorTitle"), //$NON-NLS-1$
                            WorkbenchMessages.getString("DeleteResourceAction.outOfSyncError"), status); //$NON-NLS-1$
                } else {
                    ErrorDialog.openError(shell, WorkbenchMessages.getString("DeleteResourceAction.errorTitle"), //$NON-NLS-1$
                            null, status);
                }

            } else {
                // Failures that are not CoreExceptions are logged with the class name and the
                // exception, and then shown as a plain error message.
                String reason = MessageFormat.format(
                        "Exception in {0}.run: {1}", new Object[] { getClass().getName(), targetExc }); //$NON-NLS-1$
                WorkbenchPlugin.log(reason);
                MessageDialog.openError(shell, WorkbenchMessages.getString("DeleteResourceAction.messageTitle"), msg); //$NON-NLS-1$
            }
        } catch (InterruptedException e) {
            // The operation was cancelled.
        }

        // Runs after success, failure or cancellation, so failures recorded by the helpers are
        // still reported; the status is not cleared here, only at the start of the next run.
        if (null != getErrorReporter().getStatus()) {

            String title = PBPlugin.getResource("%DisconnectZOSProjectAction.ErrorDialogTitle");
            String msg = PBPlugin.getResource("%DisconnectZOSProjectAction.ErrorDialogMsg", new String[] { iProj.getName() });
            displayStatus(shell, title, msg);
        }
    }

    /**
     * Overwrites SelectionListenerAction.updateSelection
     */
    protected boolean updateSelection(IStructuredSelection selection) {
        // Enablement requires the superclass check and canDelete first, so mixed or phantom
        // selections are rejected before the MVS test.
        if (!super.updateSelection(selection) || !canDelete()) {
            return false;
        }

        // Use only when all selected items are IResources
        if (getSelectedNonResources().size() > 0)
            return false;

        // After the non-resource check every selected element is an IResource, so the cast below
        // cannot fail.
        List resources = getSelectedResources();
        if (resources.size() <= 0)
            return false;

        // Use only when the first selected item is a connected MVS file
        // or folder
        IResource res = (IResource) resources.get(0);
        // A shared utility instance is fetched here instead of fResourceUtils.
        PBResourceUtils resUtils = PBResourceUtils.getResourceUtils();
        // Only the first selected resource is checked; it must be a file or folder that is MVS and
        // connected, and projects are rejected. The remaining resources are covered only by
        // canDelete.
        if (res.getType() == IResource.FILE || res.getType() == IResource.FOLDER) {
            if (!resUtils.isMVS(res) || !resUtils.isConnected(res))
                return false;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Checks the selected resources to determine if they can be deleted.
     *
     * @return <code>true</code> if the resources can be deleted.
     */
    boolean canDelete() {
        // A selection that mixes projects with other resources is refused, as is an empty one,
        // since both helpers return false for it.
        if (!(containsOnlyProjects() || containsOnlyNonProjects()))
            return false;

        // The empty check covers the case where both helpers above could not both be false; after
        // it, the loop below rejects any phantom resource.
        List resources = getSelectedResources();
        if (resources.size() == 0)
            return false;
        Iterator e = resources.iterator();

        while (e.hasNext()) {
            IResource resource = (IResource) e.next();
            // One phantom resource anywhere in the selection disables the whole action.
            if (resource.isPhantom())
                return false;
        }
        return true;
    }

    /**
     * Asks the user to confirm the delete and returns the result.
     */
    boolean confirmDelete() {
        // The choice depends on the whole selection, not on the split vectors built in run.
        if (containsOnlyProjects())
            return confirmDeleteProjects();
        else
            return confirmDeleteNonProjects();
    }

    /**
     * Show a dialog to confirm the deletion of non-projects.
     */
    boolean confirmDeleteNonProjects() {
        // Title and message count the whole selection, not just the local and non-shared groups
        // that caused the prompt.
        String title = null;
        String msg = null;
        // One resource gives the singular wording with its name; two or more give the plural
        // wording with the count.
        List resources = getSelectedResources();
        if (resources.size() == 1) {
            title = WorkbenchMessages.getString("DeleteResourceAction.title1"); //$NON-NLS-1$
            IResource resource = (IResource) resources.get(0);
            msg = WorkbenchMessages.format("DeleteResourceAction.confirm1", new Object[] { resource.getName() }); //$NON-NLS-1$
        } else {
            title = WorkbenchMessages.getString("DeleteResourceAction.titleN"); //$NON-NLS-1$
            msg = WorkbenchMessages.format("DeleteResourceAction.confirmN", new Object[] { new Integer(resources.size()) }); //$NON-NLS-1$
        }
        return MessageDialog.openQuestion(shell, title, msg);
    }

    /**
     * Show a dialog to confirm the deletion of projects.
     */
    boolean confirmDeleteProjects() {
        // The list is handed to DeleteProjectDialog, whose message code casts its first element to
        // IProject.
        List resources = getSelectedResources();
        DeleteProjectDialog dialog = new DeleteProjectDialog(shell, resources);
        int code = dialog.open();
        // The radio choice is stored even when the user answers No, so it is also seen by later
        // calls that read deleteContent.
        deleteContent = dialog.getDeleteContent();
        // Only the Yes button, index 0, counts as confirmation.
        return code == 0;
    }

    /**
     * Returns true if the selected elements contain only non-project resources.
     */
    boolean containsOnlyNonProjects() {
        // Any non-resource element in the selection makes the answer false.
        if (getSelectedNonResources().size() > 0)
            return false;
        // The types are OR-ed bit flags; a result of 0 means nothing is selected, which gives
        // false.
        int types = getSelectedResourceTypes();
        if (types == 0)
            return false;
        // Example: a file and a folder combine to FILE|FOLDER with the PROJECT bit clear, so the
        // result is true; adding one project sets the bit and the result becomes false.
        return (types & IResource.PROJECT) == 0;
    }

    /**
     * Returns true if the selected elements contain only projects.
     */
    boolean containsOnlyProjects() {
        // Any non-resource element in the selection makes the answer false.
        if (getSelectedNonResources().size() > 0)
            return false;
        int types = getSelectedResourceTypes();
        // Equality with PROJECT requires that no other type bit is set and that at least one
        // resource is selected, so an empty selection gives false.
        return types == IResource.PROJECT;
    }

    /**
     * Delete a resource. If the resource is out-of-sync then prompt to see if the delete should continue.
     *
     * @param resourceToDelete
     *            the resource to delete.
     * @param monitor
     *            a progress monitor to indicate the duration of the operation, or <code>null</code> if progress is not to be monitored.
     * @exception CoreException
     *                if this method fails. See IResource.delete for the exceptions thrown.
     */
    void delete(IResource resourceToDelete, IProgressMonitor monitor) throws CoreException {
        // Projects are never forced; only files that hit the out-of-sync case below are retried
        // with FORCE.
        boolean force = false;
        try {
            // Projects honour deleteContent; files and folders are deleted with local history
            // kept.
            if (resourceToDelete.getType() == IResource.PROJECT) {
                IProject project = (IProject) resourceToDelete;
                // deleteContent comes from the last project confirmation; when it is false the
                // project is removed from the workspace but its contents on disk stay.
                project.delete(this.deleteContent, force, monitor);
            } else {
                // Files and folders are deleted with their local history kept.
                resourceToDelete.delete(IResource.KEEP_HISTORY, monitor);
            }
        } catch (CoreException e) {
            // if the resource is out of sync then prompt the user to
            // see if the delete should continue or not. If the user chooses
            // to delete the resource then override the resource's out of sync
            // state so that delete succeeds.
            if (resourceToDelete.getType() != IResource.FILE)
                throw e;

            // The forced retry is offered only for a file whose status has exactly one child with
            // the local out-of-sync code; every other failure is rethrown unchanged.
            IStatus[] children = e.getStatus().getChildren();
            if (children.length != 1)
                throw e;

            if (!(children[0].getCode() == IResourceStatus.OUT_OF_SYNC_LOCAL))
                throw e;

            // After Yes To All, later out-of-sync files in the same pass are forced without
            // another prompt.
            if (forceOutOfSyncDelete) {
                resourceToDelete.delete(IResource.KEEP_HISTORY | IResource.FORCE, monitor);
            } else {
                int result = queryDeleteOutOfSync(resourceToDelete);

                // Yes forces this file only; No falls through every branch, so the exception is
                // dropped and the file is skipped while the pass continues.
                if (result == IDialogConstants.YES_ID) {
                    resourceToDelete.delete(IResource.KEEP_HISTORY | IResource.FORCE, monitor);
                } else if (result == IDialogConstants.YES_TO_ALL_ID) {
                    // The flag is set before the forced delete so that it stays set for the rest
                    // of the pass.
                    forceOutOfSyncDelete = true;
                    resourceToDelete.delete(IResource.KEEP_HISTORY | IResource.FORCE, monitor);
                } else if (result == IDialogConstants.CANCEL_ID) {
                    // cancel pressed
                    throw new OperationCanceledException();
                }
            }
        }
    }

    /**
     * Delete all <code>resourcesToDelete</code>.
     *
     * @param resourcesToDelete
     *            the resources to delete.
     */
    void delete(IResource[] resourcesToDelete, IProgressMonitor pm) throws CoreException {
        // Reset per call, so a Yes To All answer lasts only for the current array.
        forceOutOfSyncDelete = false;

        // One unit of work per resource; each delete below gets a sub-monitor of one unit.
        pm.beginTask("", resourcesToDelete.length); //$NON-NLS-1$
        for (int i = 0; i < resourcesToDelete.length; i++) {
            // Cancellation is checked before each resource, so a resource already being deleted is
            // finished first; the exception ends the whole operation.
            if (pm.isCanceled()) {
                throw new OperationCanceledException();
            }
            // The sub-monitor prepends the main task label to each resource's subtask text.
            delete(resourcesToDelete[i], new SubProgressMonitor(pm, 1, SubProgressMonitor.PREPEND_MAIN_LABEL_TO_SUBTASK));
        }
        pm.done();
    }

    /**
     * Returns the resources to delete based on the current selection. If only projects are selected and their content is kept, the selected projects are returned; otherwise the selection is checked for read-only resources.
     */
    IResource[] getResourcesToDelete() {
        // Resources are returned in selection order.
        IResource[] resources = getSelectedResourcesArray();

        // if only projects are selected and we are not deleting content then
        // return the selected projects.
        // otherwise validate the edit of all affected projects.
        if (containsOnlyProjects() && !deleteContent) {
            // Projects kept on disk skip the read-only check, since their files are not deleted.
            return resources;
        }
        // For everything else the checker prompts about read-only resources and returns only those
        // to go ahead with, which may be fewer or none when the user cancels.
        ReadOnlyStateChecker checker = new ReadOnlyStateChecker(shell, WorkbenchMessages.getString("DeleteResourceAction.title1"), //$NON-NLS-1$
                WorkbenchMessages.getString("DeleteResourceAction.readOnlyQuestion")); //$NON-NLS-1$
        return checker.checkReadOnlyResources(resources);
    }

    /**
     * Returns the selected resources as an array.
     */
    IResource[] getSelectedResourcesArray() {
        // Copies the selection in iteration order; the casts assume every selected element is an
        // IResource.
        List selection = getSelectedResources();
        IResource[] resources = new IResource[selection.size()];
        int i = 0;
        for (Iterator e = selection.iterator(); e.hasNext();)
            resources[i++] = (IResource) e.next();
        return resources;
    }

    /**
     * Returns the types of the selected resources.
     */
    int getSelectedResourceTypes() {
        // Starts at 0 so an empty selection yields 0, which the contains helpers treat as no
        // match.
        int types = 0;
        for (Iterator i = getSelectedResources().iterator(); i.hasNext();) {
            IResource r = (IResource) i.next();
            // IResource type constants are distinct bits, so OR-ing them records which types
            // appear: a file and a folder give FILE|FOLDER.
            types |= r.getType();
        }
        return types;
    }

}
