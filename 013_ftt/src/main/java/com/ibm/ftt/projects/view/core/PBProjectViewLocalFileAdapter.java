/*
 * Extends the RSE remote file adapter so that dropping onto a local file places the dropped
 * resources in that file's parent folder. Both doDrop overloads, for a resource set and for a
 * single object, follow the same steps. They swap the target for the parent remote file, run the
 * inherited drop, and then refresh the workspace container at that folder's location. When that
 * container is a project, they also fire an RSE change event. Drops onto folders or non-local
 * targets go straight to the inherited behavior with no refresh.
 */
package com.ibm.ftt.projects.view.core;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.ISystemResourceSet;
import org.eclipse.rse.internal.files.ui.view.SystemViewRemoteFileAdapter;
import org.eclipse.rse.internal.subsystems.files.local.model.LocalFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemBasePlugin;

public class PBProjectViewLocalFileAdapter extends SystemViewRemoteFileAdapter {

    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    @Override
    public ISystemResourceSet doDrop(ISystemResourceSet fromSet, Object target,
            boolean sameSystemType, boolean sameSystem, int srcType,
            IProgressMonitor monitor) {
        ISystemResourceSet droppedObjects;
        // Only a LocalFile that is a file is redirected. A LocalFile folder falls through to the
        // plain inherited drop below.
        if (target instanceof LocalFile){  //a file as drop target: drop into its parent folder
            LocalFile localTarget = (LocalFile)target;
            if (localTarget.isFile()){
                IRemoteFile file = localTarget.getParentRemoteFile();
                droppedObjects =  super.doDrop(fromSet, file, sameSystemType, sameSystem, srcType, monitor);
                // The refresh runs after the inherited drop returns, so the workspace picks up the
                // new content in the parent folder. It runs whatever the drop returned.
                refreshDropTargetFile(file,monitor);
                return droppedObjects;
            }
        }
        return super.doDrop(fromSet, target, sameSystemType, sameSystem, srcType, monitor);
    }
    
    @Override
    public Object doDrop(Object src, Object target, boolean sameSystemType,
            boolean sameSystem, int sourceType, IProgressMonitor monitor) {
        // Same redirect as the resource-set overload, for a single dropped object.
        if (target instanceof LocalFile){  //a file as drop target: drop into its parent folder
            LocalFile localTarget = (LocalFile)target;
            if (localTarget.isFile()){
                IRemoteFile file = localTarget.getParentRemoteFile();
                Object droppedObject = super.doDrop(src, file, sameSystemType, sameSystem, sourceType, monitor);
                refreshDropTargetFile(file,monitor);
                return droppedObject;
            }
        }
        return super.doDrop(src, target, sameSystemType, sameSystem, sourceType, monitor);
    }
    
    private void refreshDropTargetFile(IRemoteFile file, IProgressMonitor monitor){
        // Maps the folder's file system path back to workspace containers; the first match is
        // taken, and an empty result skips the refresh.
        IContainer[] conts = SystemBasePlugin.getWorkspace().getRoot().findContainersForLocation(new Path(file.getAbsolutePath()));
        if (conts.length == 0) {
            return;
        }
        // Only the first matching container is refreshed, even when several workspace containers
        // share the location.
        IResource cont = conts[0];
        EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE
        .createEclipsePhysicalResourceFinder();
        // Wraps the workspace container as a physical resource so that its own refresh method can
        // be called.
        IPhysicalResource pRes = finder.findPhysicalResource(cont);
        pRes.refresh(1,monitor);
        // A project container also gets an RSE change event; a folder container gets only the
        // physical refresh above.
        if (cont instanceof IProject){
                ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
                // 82: refresh event for the project in the RSE view
                ISystemResourceChangeEvent event = new SystemResourceChangeEvent(cont,82,null);
                // The system registry dispatches the event to the RSE views that listen for
                // resource changes.
                registry.fireEvent(event);
        }
    }
}
