/*
 * Provides the MVS side of the editor's Save As tree dialog. It wraps the file being saved as a
 * save-as source and turns whatever container the user picks into a save-as target. It also
 * decides which tree nodes may be shown, expanded or accepted. getTarget maps four kinds of
 * selection into one RSESaveAsSelectionObject, which goes with this handler into an
 * MvsRemoteEditableFileSaveAsTarget: a workspace container, a remote file, an MVS file resource,
 * or anything adaptable to a partitioned data set. isOkToExpand reads the remote properties stored
 * on the local IFile, so the tree opens only toward the file's current remote location.
 */
package com.ibm.ftt.editor.system.mvs;

import com.ibm.etools.icerse.editable.core.IEditableRemoteFileSource;
import com.ibm.etools.icerse.editable.core.configurations.ITreeDialogSubsystemConfiguration;
import com.ibm.etools.icerse.editor.EditorResources;
import com.ibm.etools.icerse.editor.IEditableRemoteFileSaveAsSource;
import com.ibm.etools.icerse.editor.IEditableRemoteFileSaveAsTarget;
import com.ibm.etools.icerse.editor.providers.ISaveAsObjectProvider;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;

import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.ISystemFilterStringReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * Implementation for IDE Save As support
 */
public class MvsSaveAsHandler extends AbstractMvsConfiguration implements ITreeDialogSubsystemConfiguration, ISaveAsObjectProvider
{
    /**
     * Constructor
     */
    public MvsSaveAsHandler()
    {
        super();
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.ITreeDialogSubsystemConfiguration#getLabelPrompt(java.lang.Object)
     */
    public String getLabelPrompt(Object selectedContainer)
    {
        // The prompt is the same "fileName" message whichever container is selected; the argument
        // is not used.
        return EditorResources.getMessage("fileName");
    }

    @Override
    public IEditableRemoteFileSaveAsSource getSource(IFile file)
    {
        // The handler passes itself so the source can call back into this configuration.
        return new MvsRemoteEditableFileSaveAsSource(file, this);
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.ITreeDialogSubsystemConfiguration#getSubsystemChildren(org.eclipse.rse.core.subsystems.ISubSystem)
     */
    public Vector<Object> getSubsystemChildren(ISubSystem subsystem)
    {
        // Supplies no subsystem children; the result is null rather than an empty Vector.
        return null;
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.ITreeDialogSubsystemConfiguration#getSuggestedDefaultTargetName(com.ibm.etools.icerse.editor.IEditableRemoteFileSaveAsSource)
     */
    public String getSuggestedDefaultTargetName(IEditableRemoteFileSaveAsSource source)
    {
        IFile iFile = source.getIFile();
        SystemIFileProperties properties = new SystemIFileProperties(iFile);
        Object remoteObject = properties.getRemoteFileObject();
        // Both branches return the local IFile's name, so the suggested name does not depend on
        // which remote object the properties hold.
        if (remoteObject instanceof MVSSystemEditableRemoteFile)
        {            
            return iFile.getName();
        }
        else
        {
            return iFile.getName();
        }
    }

    @Override
    public IEditableRemoteFileSaveAsTarget getTarget(Object targetContainer, String targetName)
    {
    	// Stays null when the selection matches no branch below, and is still handed to the target
    	// at the end.
    	RSESaveAsSelectionObject bridgeObject = null;
    	
        // Workspace containers use their workspace full path, such as "/Project/folder", and are
        // not marked remote.
        if (targetContainer instanceof IContainer)
        {
        	IPath path = ((IContainer)targetContainer).getFullPath();
            bridgeObject = new RSESaveAsSelectionObject();
            bridgeObject.setLocalOrRemoteObject(targetContainer);
            bridgeObject.setContainerPath(path.toString());
            
            if (targetContainer instanceof IFolder)
            {
                // Only folders get the offline MVS flag checked; other containers such as projects
                // keep the selection object's default.
                bridgeObject.setOfflineMVSResource(PBResourceMvsUtils.isOfflineMVSResource((IResource) targetContainer));
            }
            
            bridgeObject.setTargetFileName(targetName);

        }
        else if (targetContainer instanceof IRemoteFile)
        {
        	IRemoteFile selectedFolder = (IRemoteFile)targetContainer;
        	bridgeObject = new RSESaveAsSelectionObject();
            // The container path has the form alias:absolutePath; a connection alias "SYS1" and a
            // folder "/u/user" give "SYS1:/u/user".
            bridgeObject.setContainerPath(selectedFolder.getHost().getAliasName() + ":" + selectedFolder.getAbsolutePath());
            bridgeObject.setLocalOrRemoteObject(targetContainer);
            bridgeObject.setRemote(true);
            
            bridgeObject.setTargetFileName(targetName);
        }
        else if (targetContainer instanceof MVSFileResource)
        {
        	MVSFileResource selectedMVSResource = (MVSFileResource) targetContainer;
        	bridgeObject = new RSESaveAsSelectionObject();
            // Uses the same alias:path form, but stores the underlying z/OS resource rather than
            // the MVS wrapper as the selected object.
            bridgeObject.setContainerPath(selectedMVSResource.getSystemConnection().getAliasName() + ":" + selectedMVSResource.getZOSResource().getFullPath().toString());
            bridgeObject.setLocalOrRemoteObject(selectedMVSResource.getZOSResource());
            bridgeObject.setRemote(true);
            
            bridgeObject.setTargetFileName(targetName);
        }
        else
        {
            // Any other selection is adapted to a physical resource, and only a partitioned data
            // set becomes a target; other objects leave bridgeObject null.
            Object zObj = Platform.getAdapterManager().getAdapter(targetContainer, IPhysicalResource.class);
            if (zObj != null) {
                if (zObj instanceof ZOSPartitionedDataSet) {
					// The path comes from adapting the original selection, not the adapted
					// physical resource.
					IPath path = (IPath)Platform.getAdapterManager().getAdapter(targetContainer, IPath.class);
					bridgeObject = new RSESaveAsSelectionObject();
					bridgeObject.setContainerPath(path.toString());
					bridgeObject.setLocalOrRemoteObject(zObj);
		            bridgeObject.setRemote(true);
		            
		            bridgeObject.setTargetFileName(targetName);
		            // Keeps the original selection as the logical resource alongside the physical
		            // data set stored above.
		            bridgeObject.setLogicalResource(targetContainer);
                }
            }

        }
        	
        // A new target is built on every call, including when no branch filled bridgeObject.
        return new MvsRemoteEditableFileSaveAsTarget(bridgeObject, this);
    }


    /**
     * @see com.ibm.etools.icerse.editor.providers.ISaveAsObjectProvider#isChildAllowed(java.lang.Object)
     */
    public boolean isChildAllowed(Object child)
    {
        if (child instanceof MVSFileResource)
        {
            MVSFileResource mvsResource = (MVSFileResource) child;
            // MVS resources that are files are hidden so only containers appear as children;
            // objects of any other type are allowed.
            return !mvsResource.isFile();
        }
        else
        {
            return true;
        }
    }

    public boolean isDefault()
    {
        // Marks this provider as the default one.
        return true;
    }

    public boolean isIFileHandled(IFile file)
    {
        // Claims no IFile, whatever file is passed.
        return false;
    }

    /**
     * @see com.ibm.etools.icerse.editor.providers.ISaveAsObjectProvider#isOkToExpand(java.lang.Object,
     *      com.ibm.etools.icerse.editable.core.IEditableRemoteFileSource)
     */
    public boolean isOkToExpand(Object container, IEditableRemoteFileSource source)
    {
        // Only sources of this MVS type can expand anything; every other source falls through to
        // false.
        if (source instanceof MvsRemoteEditableFileSaveAsSource)
        {
            // Properties of the file being saved
            SystemIFileProperties properties = new SystemIFileProperties(((MvsRemoteEditableFileSaveAsSource) source).getIFile());

            // record matches conn and filter
            if (container instanceof IHost)
                return source.getHostName().equals(((IHost) container).getHostName());

            // A subsystem expands only if it equals the one the registry returns for the subsystem
            // recorded in the file's properties.
            if (container instanceof ISubSystem)
            {
                ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();

                ISubSystem subSystem = sr.getSubSystem(properties.getRemoteFileSubSystem());

                return container.equals(subSystem);
            }

            // A filter expands only if one of its filter strings is exactly the literal "<User
            // ID>.*"; otherwise it falls through to false, since the later check does not match
            // filters.
            if (container instanceof ISystemFilterReference)
            {
                ISystemFilterStringReference[] filterStrings = ((ISystemFilterReference) container).getSystemFilterStringReferences();

                if (filterStrings.length > 0)
                {
                    for (int i = 0; i < filterStrings.length; i++)
                    {
                        if (filterStrings[i].getString().equals("<User ID>.*")) //$NON-NLS-1$
                            return true;
                    }
                }
            }

            // or the container path is a prefix of the file path
            if (container instanceof IRemoteFile)
            {
                // Expands when the container's canonical path is a prefix of the file's stored
                // remote path; "/a/b" opens toward "/a/b/c.txt", while "/a/x" does not.
                Path path = new Path(properties.getRemoteFilePath());
                Path containerPath = new Path(((IRemoteFile) container).getCanonicalPath());
                return containerPath.isPrefixOf(path);
            }
        }
        // Reached by non-MVS sources, filters without the literal string, and container types not
        // tested above.
        return false;
    }

    /**
     * @see com.ibm.etools.icerse.editor.providers.ISaveAsObjectProvider#isSubsystemChildAllowed(org.eclipse.rse.core.subsystems.ISubSystem,
     *      java.lang.Object)
     */
    public boolean isSubsystemChildAllowed(ISubSystem subsystem, Object child)
    {
        // Does not filter children per subsystem.
        return true;
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.ITreeDialogSubsystemConfiguration#validateTarget(java.lang.Object)
     */
    public boolean validateTarget(Object targetContainer)
    {
        // Only MVS file resources are accepted as targets, whatever their kind; any other
        // container is rejected.
        if (targetContainer instanceof MVSFileResource)
            return true; // on z/os anywhere is allowed
        else
            return false;
    }   
}
