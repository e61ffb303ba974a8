/*
 * Records the current navigator selection and, when run on exactly one resource, pairs that local
 * resource with the workspace file at its remote path. selectionChanged must run before run,
 * because getSelectedResources reads the stored selection without a null check. run collects
 * resources from the selection, stops unless exactly one was found, asks that resource's local
 * manager for its remote path, and resolves the path against the root of the S390 workspace. The
 * pair is kept in two one-element arrays on the instance.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.core.internal.localstore.RemoteFileSystemResourceManager2;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;

public class PBCompareWithRemoteAction implements IActionDelegate {
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, "
        + "(C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government "
        + "Users Restricted Rights - Use, duplication or disclosure restricted by "
        + "GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Slot 0 of each array holds the resource pair from the latest successful run, and each later
     * run overwrites it.
     */
    final IResource[] localResource = { null };
    final IResource[] remoteResource = { null };

    /**
     * Set only by selectionChanged and only for structured selections, so a non-structured
     * selection keeps the previous value.
     */
    protected IStructuredSelection selection;

    /**
     * Elements that are neither an IResource nor adaptable to one are skipped. An empty selection
     * gives a zero-length array, never null. For example, a selection of one file plus one
     * non-adaptable label yields an array of length 1.
     */
    protected IResource[] getSelectedResources() {
        System.out.println("PBCompareWithRemoteAction:getSelectedResources");
        ArrayList resources = null;
        if (!selection.isEmpty()) {
            resources = new ArrayList();
            Iterator elements = selection.iterator();
            while (elements.hasNext()) {

                Object next = elements.next();

                if (next instanceof IResource) {
                    resources.add(next);
                }
                else if (next instanceof IAdaptable) {
                    IAdaptable adaptable = (IAdaptable) next;

                    // The IResource Class object is looked up by name on first use and cached in
                    // iResourceClass for later calls.
                    Object adapter =
                        adaptable.getAdapter(iResourceClass == null
                            ? (iResourceClass = loadClass("org.eclipse.core.resources.IResource"))
                            : iResourceClass);

                    if (adapter instanceof IResource) {
                        resources.add(adapter);
                    }
                }
            }
        }
        // resources is still null when the selection was empty, so both cases return the
        // zero-length array.
        if (resources == null || resources.isEmpty()) {
            return new IResource[0];
        }
        else {
            IResource result[] = new IResource[resources.size()];
            resources.toArray(result);
            return result;
        }

    }

    public void run(IAction action) {
        System.out.println("PBCompareWithRemoteAction:run");
        IResource[] resources = getSelectedResources();
        System.out.println("number of selected resources = " + resources.length);
        // Zero or several selected resources, for example two files, end the action without
        // touching the stored pair.
        if (resources.length != 1)
            return;
        localResource[0] = resources[0];
        // The casts require the resource to be a Resource whose local manager is a
        // RemoteFileSystemResourceManager2; any other kind throws ClassCastException here.
        IPath remoteResourcePath =
            ((RemoteFileSystemResourceManager2) ((Resource) resources[0]).getLocalManager()).remoteLocationFor(resources[0]);
        //          The method above gets the fully qualified remote path name for the selected
        // resource.
        // The path is represented by the IPath interface.
        IWorkspace workbench = PBPlugin.getDefault().getS390Workspace();
        IWorkspaceRoot wsr = workbench.getRoot();
        //Construct the remote resource corresponding to the selected local resource.
        remoteResource[0] = ((IContainer) wsr).getFile(remoteResourcePath);
        if (remoteResource[0] == null)
            return;

    }

    /**
     * Only IStructuredSelection instances replace the stored selection.
     */
    public void selectionChanged(IAction action, ISelection selection) {
        System.out.println("PBCompareWithRemoteAction:selectionChanged");
        if (selection instanceof IStructuredSelection) {
            this.selection = (IStructuredSelection) selection;
        }

    }

    /**
     * Lazily filled cache of the IResource Class, shared by all instances.
     */
    static Class iResourceClass;

    /*
     * Loads the named class, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        // Turning the checked exception into an error lets getSelectedResources call this inside a
        // conditional expression without a try block.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
