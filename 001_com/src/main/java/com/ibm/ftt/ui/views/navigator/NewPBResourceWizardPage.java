package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.internal.misc.Assert;
import org.eclipse.ui.internal.misc.ResourceAndContainerGroup;

/**
 Page created by the NewPBResourceWizard
 */
public class NewPBResourceWizardPage extends WizardPage implements Listener {
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    private IStructuredSelection currentSelection;

    private IWorkbench desktop;

    private IResource newResource;

    private String initialFileFieldValue;

    private String initialContainerFieldValue;

    private Composite topLevel;

    private ResourceAndContainerGroup resourceGroup;

    String fAction;

    String fInstruction;

    int fType;

    int fTypeCriteria;

    int fDsorg;

    IProject fProject;

    private IProject newProject;

    private String initialProjectFieldValue;

    private IProject[] referencedProjects;

    // widgets
    private Text projectNameField;

    private CheckboxTableViewer referenceProjectsViewer;

    // constants
    private static final int SIZING_TEXT_FIELD_WIDTH = 250;

    private static final int SIZING_INDENTATION_WIDTH = 10;

    // cached IResource class used for the adapter lookup
    static Class resourceClass;

    /**
     * Creates the page for the given action, instruction and resource type.
     */
    public NewPBResourceWizardPage(String pageId, IWorkbench aDesktop,
            IStructuredSelection selection, String action, String instruction, int type,
            int typeCriteria) {
        super(pageId);
        // The page starts incomplete; it becomes complete only when a group event or
        // becomesVisible runs validatePage.
        setPageComplete(false);

        currentSelection = selection;
        desktop = aDesktop;
        this.fAction = action;
        this.fInstruction = instruction;
        this.fType = type;
        this.fTypeCriteria = typeCriteria;
    }

    /**
     * Creates the page with a data set organization for the new resource.
     */
    public NewPBResourceWizardPage(String pageId, IWorkbench aDesktop,
            IStructuredSelection selection, String action, String instruction, int type,
            int typeCriteria, int dsorg) {
        super(pageId);
        setPageComplete(false);

        currentSelection = selection;
        desktop = aDesktop;
        this.fAction = action;
        this.fInstruction = instruction;
        this.fType = type;
        this.fTypeCriteria = typeCriteria;
        this.fDsorg = dsorg;
    }

    /**
     * Creates the page for resources of the given project.
     */
    public NewPBResourceWizardPage(String pageId, IWorkbench aDesktop,
            IStructuredSelection selection, String action, String instruction, int type,
            int typeCriteria, IProject project) {
        super(pageId);
        setPageComplete(false);

        currentSelection = selection;
        desktop = aDesktop;
        this.fAction = action;
        this.fInstruction = instruction;
        this.fType = type;
        this.fTypeCriteria = typeCriteria;
        this.fProject = project;
    }

    /**
     * Updates the page completion state when the page becomes visible.
     */
    public void becomesVisible(int action) {
        setPageComplete(validatePage());
    }

    /*
     * (non-Javadoc)
     * 
     * @see IDialogPage#createControl(Composite)
     */
    public void createControl(Composite parent) {

        topLevel = new Composite(parent, SWT.NONE);
        topLevel.setLayout(new GridLayout());
        topLevel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
        resourceGroup = new ResourceAndContainerGroup(topLevel, this, getNewResourceLabel(),
                PBPlugin.getResource("%PB-File_Type")); //$NON-NLS-1$

        // Names that already exist are rejected, so createResource never has to deal with an
        // existing file or folder.
        resourceGroup.setAllowExistingResources(false);
        // Needs resourceGroup, which is created just above, and must come before setControl so the
        // container is filled in before the page is shown.
        initializePage();
        setControl(topLevel);
    }

    /**
     * Creates the file or folder for the given resource handle, depending on the resource type.
     * <p>
     * This method should be called within a workspace modify operation since it creates resources.
     * </p>
     * 
     * @param resourceHandle the resource handle to create the resource on disk for
     * @param contents initial contents of the file
     * @param monitor the progress monitor to show visual progress with
     * @exception CoreException if the operation fails
     * @exception OperationCanceledException if the operation is canceled
     */
    protected void createResource(IResource resourceHandle, InputStream contents,
            IProgressMonitor monitor) throws CoreException {
        // the low three bits of the type select a file (1) or a folder (2)
        switch (fType & 7) {
        // Null contents become an empty stream so the file is still created, with zero bytes; the
        // false flag makes creation fail rather than overwrite when the file is out of sync with
        // disk.
        case 1:
            if (contents == null)
                contents = new ByteArrayInputStream(new byte[0]);
            ((File) resourceHandle).create(contents, false, monitor);
            break;
        case 2:
            ((IFolder) resourceHandle).create(false, true, monitor);
            break;
        }

        // If the monitor was canceled while this operation was in progress,
        // throw an OperationCanceledException to inform the caller.
        //
        if (monitor.isCanceled()) {
            throw new OperationCanceledException();
        }
    }

    /**
     * Returns a new file or folder handle for the given path, depending on the resource type.
     * 
     * @return the resource handle for the resource to be created, or <code>null</code> for any
     *         other type
     */
    protected IResource createResourceHandle(IPath resourcePath) {
        IWorkspace ws = PBPlugin.getDefault().getS390Workspace();
        IWorkspaceRoot wsr = ws.getRoot();
        // Must pick the same branch as createResource, otherwise the cast there fails; any other
        // type yields null, and getNewResource then creates nothing.
        switch (fType & 7) {
        case 1:
            return ((IContainer) wsr).getFile(resourcePath);
        case 2:
            return ((IContainer) wsr).getFolder(resourcePath);
        }
        return null;
    }

    /**
     * Returns the current full path of the containing resource as entered or selected by the user,
     * or its anticipated initial value.
     * 
     * @return the container full path, or its anticipated initial value
     * @see IResource#getFullPath
     */
    public String getContainerFieldValue() {
        // Before createControl runs there is no group, so the stored initial value is returned
        // instead.
        if (resourceGroup == null) {
            return initialContainerFieldValue;
        } else {
            return resourceGroup.getContainerFullPath().toString();
        }

    }

    /**
     * Creates and returns the initial contents of the new file.
     * <p>
     * The default implementation of this framework method returns <code>null</code>.
     * </p>
     * 
     * @return initial contents to be used for the new file, or <code>null</code> if none
     */
    protected InputStream getInitialContents() {
        return null;
    }

    /**
     * Returns the created resource as a project, or stores and returns the given project handle.
     */
    public IProject getNewProject(IProject newProjectHandle) {
        // A cast that throws ClassCastException whenever the created resource is a file or folder
        // rather than a project.
        if (newResource != null) {
            return (IProject) newResource;
        }
        referencedProjects = getReferencedProjects();
        this.newProject = newProjectHandle;

        return newProject;
    }

    /**
     * Creates a new file resource in the selected container and with the selected name. Creates
     * any missing resource containers along the path; does nothing if the container resources
     * already exist.
     * 
     * @return the created file resource, or <code>null</code> if the file was not created
     */
    public IResource getNewResource() {
        PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        // create a file or folder resource
        final IPath containerPath = resourceGroup.getContainerFullPath();
        // The name field is appended to the container path; for example /P/SRC with name A becomes
        // /P/SRC/A.
        IPath newResourcePath = new Path(containerPath.toString()).append(resourceGroup
                .getResource());
        final IResource newResourceHandle = createResourceHandle(newResourcePath);
        final InputStream initialContents = getInitialContents();
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            protected void execute(IProgressMonitor monitor) throws CoreException {
                try {
                    // 2000 units, split evenly: 1000 to create any missing parent containers and
                    // 1000 for the resource itself, in that order, since the parent has to exist
                    // first.
                    monitor.beginTask(PBPlugin.getResource("%PB-Progress_Creating"), 2000); //$NON-NLS-1$
                    ContainerGenerator generator = new ContainerGenerator(containerPath);
                    generator.generateContainer(new SubProgressMonitor(monitor, 1000));
                    createResource(newResourceHandle, initialContents, new SubProgressMonitor(
                            monitor, 1000));
                } finally {
                    monitor.done();
                }
            }
        };
        try {
            // Checked before running the operation, so an unknown type returns null without
            // opening any progress dialog.
            if (newResourceHandle == null)
                return null;

            // Forked and cancelable; errors from execute come back wrapped in
            // InvocationTargetException, and a cancel comes back as InterruptedException.
            getContainer().run(true, true, op);

        } catch (OperationCanceledException e) {
            return null;
        } catch (InvocationTargetException e) {
            // A CoreException carries a status and is shown with its details; any other failure
            // only shows its message after an internal-error prefix.
            if (e.getTargetException() instanceof CoreException) {
                ErrorDialog.openError(getShell(), PBPlugin
                        .getResource("%PB-Title_Creation_Problems"), null, //$NON-NLS-1$
                        ((CoreException) e.getTargetException()).getStatus());
            } else {
                MessageDialog.openError(getShell(), PBPlugin
                        .getResource("%PB-Title_Creation_Problems"), //$NON-NLS-1$
                        PBPlugin
                                .getResource("%PB-Internal_Error") + e.getTargetException().getMessage()); //$NON-NLS-1$
            }
            return null;
        } catch (InterruptedException e) {
            return null;
        }

        // newResource is set only after a successful run; getNewProject relies on it staying null
        // until then.
        newResource = newResourceHandle;
        // simulate check - is new resource local
        newResource.isLocal(IResource.DEPTH_ZERO);
        // look up the parent's resource type
        IResource parent = newResource.getParent();
        fPBWorkspace.getProperty(parent, "P_TYPE"); //$NON-NLS-1$
        String method = fPBWorkspace.getProperty(newResource, "P_METHOD"); //$NON-NLS-1$
        // When an access method is already recorded and the dsorg differs, Assert.isLegal throws
        // and nothing is recorded.
        if (method != null && fDsorg > 0) {
            // an existing access method must match the requested dsorg
            int pmethod = Integer.valueOf(method).intValue();
            Assert.isLegal(pmethod == fDsorg, org.eclipse.osgi.util.NLS.bind(
                    "parentPath", "<null>")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // save resource type (file or folder)
        fPBWorkspace.setProperty(newResource, "P_TYPE", String.valueOf(fType)); //$NON-NLS-1$
        // save dsorg; values above 7 keep only their upper bits
        if (fDsorg > 0) {
            // With a dsorg above 7 the low three bits are cleared: 0x4a (74) is stored as 0x48
            // (72). Values 1 to 7 are stored unchanged, and 0 stores nothing.
            fPBWorkspace.setProperty(newResource, "P_METHOD", String.valueOf(fDsorg > 7 //$NON-NLS-1$
                    ? fDsorg & 0xf8
                    : fDsorg));
        }

        return newResource;
    }

    /**
     * Return the label for the specified new resource.
     */
    protected String getNewResourceLabel() {
        // With no action the generic label is used; otherwise the action text comes first,
        // followed by the name suffix.
        return fAction == null
                ? PBPlugin.getResource("%PB-Label_ResourceWizard_Resource_Name") //$NON-NLS-1$
                : fAction
                        + PBPlugin.getResource("%PB-Label_ResourceWizard_Name"); //$NON-NLS-1$
    }

    /**
     * Returns the projects checked in the referenced projects viewer, or an empty array if there
     * is no viewer.
     */
    protected IProject[] getReferencedProjects() {
        // No code on this page creates the viewer, so this branch returns the empty array.
        if (referenceProjectsViewer == null) {
            return new IProject[] {};
        }
        return (IProject[]) referenceProjectsViewer.getCheckedElements();
    }

    /**
     * Returns the current file name as entered by the user, or its anticipated initial value.
     * 
     * @return the file name, its anticipated initial value, or <code>null</code> if no file name
     *         is known
     */
    public String getResourceFieldValue() {
        if (resourceGroup == null) {
            return initialFileFieldValue;
        } else {
            return resourceGroup.getResource();
        }
    }

    /**
     * Returns a folder handle for the container path entered in the container name entry field.
     * 
     * @return the folder handle for the entered container path
     */
    protected IContainer getSpecifiedContainer() {
        IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
        IContainer container = wsr.getFolder(resourceGroup.getContainerFullPath());
        return container;
    }

    /*
     * (non-Javadoc)
     * 
     * @see Listener#handleEvent(Event)
     */
    public void handleEvent(Event ev) {
        setPageComplete(validatePage());
    }

    // initialize from the current workbench selection.
    // When exactly one item is selected, its container is used
    // as the initial value for the container field.

    protected void initializePage() {
        // Only the first element is inspected; the container is preset only when it is the sole
        // element.
        Iterator i = currentSelection.iterator();
        if (i.hasNext()) {
            Object next = i.next();
            IResource selectedResource = null;
            if (next instanceof IResource) {
                selectedResource = (IResource) next;
            } else if (next instanceof IAdaptable) {
                // The IResource class is loaded once and kept in resourceClass; getAdapter may
                // return null, which leaves the field empty.
                selectedResource = (IResource) ((IAdaptable) next)
                        .getAdapter(resourceClass != null
                                ? resourceClass
                                : (resourceClass = classForName("org.eclipse.core.resources.IResource"))); //$NON-NLS-1$
            }
            if (selectedResource != null && !i.hasNext()) {
                // A selected file stands for its parent folder, so the new resource becomes its
                // sibling.
                if (selectedResource.getType() == IResource.FILE)
                    selectedResource = selectedResource.getParent();
                if (selectedResource.isAccessible()) {
                    resourceGroup.setContainerFullPath(selectedResource.getFullPath());
                }
            }
        }
        if (initialFileFieldValue != null)
            resourceGroup.setResource(initialFileFieldValue);
        if (initialContainerFieldValue != null)
            resourceGroup.setContainerFullPath(new Path(initialContainerFieldValue));
        resourceGroup.setFocus();
        // Setting the container may have fired validation, so the page is forced back to
        // incomplete until the user enters something.
        setPageComplete(false);
    }

    /**
     * Creates the new resource and returns whether that succeeded.
     */
    public boolean performOk() {
        return getNewResource() != null;
    }

    /**
     * Sets the value of this page's container name field, or stores it for future use if this page
     * has no controls yet.
     * 
     * @param value the new container name field value
     */
    public void setContainerFieldValue(String value) {
        if (resourceGroup == null) {
            this.initialContainerFieldValue = value;
        } else {
            resourceGroup.setContainerFullPath(new Path(value));
        }
    }

    /**
     * Sets the value of this page's file name field, or stores it for future use if this page has
     * no controls yet.
     * 
     * @param value the new file name field value
     */
    public void setFileFieldValue(String value) {
        if (resourceGroup == null) {
            this.initialFileFieldValue = value;
        } else {
            resourceGroup.setResource(value);
        }
    }

    /**
     * Hook method for validating the page. The default implementation calls
     * <code>validateResourceAndContainerGroup</code> to validate the contents of the
     * resource-and-container group.
     * 
     * @return <code>true</code> if the resource name is valid and its container name valid,
     *         or <code>false</code> otherwise
     */

    protected boolean validatePage() {
        return validateResourceAndContainerGroup();
    }

    /**
     * Loads the named class, reporting a missing class as a NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so callers need no checked-exception
            // handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Validates the resource-and-container group, showing its problem message once a resource
     * name has been entered.
     */
    protected boolean validateResourceAndContainerGroup() {
        if (!resourceGroup.areAllValuesValid()) {
            // Before any name is typed the page is still invalid but shows no message, so an error
            // does not appear as soon as the page opens.
            if (!resourceGroup.getResource().equals("")) //$NON-NLS-1$
                setMessage(resourceGroup.getProblemMessage());
            return false;
        }
        return true;
    }
}
