package com.ibm.ftt.editor.system.mvs;

import com.ibm.etools.icerse.editor.IEditableRemoteFileSaveAsTarget;
import com.ibm.etools.icerse.editor.providers.ISaveAsObjectProvider;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;

/**
 * Handles PDS SaveAs operations.
 */
public class MvsRemoteEditableFileSaveAsTarget extends AbstractMvsEditableRemoteFile implements IEditableRemoteFileSaveAsTarget {

	public static Vector<String> fileProperties = null;

	public MvsRemoteEditableFileSaveAsTarget(RSESaveAsSelectionObject mvsFileResource, ISaveAsObjectProvider provider) {
		this(convertTargetFile(mvsFileResource), provider);
	}
	
	private MvsRemoteEditableFileSaveAsTarget(IFile eFile, ISaveAsObjectProvider provider) {
		super(eFile, provider);
		// Targets are built only from an IFile, so the host name never falls back to an MVS
		// resource.
		_mvsResource = null;
	}
	
	/**
	 * @return true
	 */
	public boolean doPostSaveAsHandling() {
		return true;
	}

	/**
	 * @return true
	 */
	public boolean doPostUploadProcessing() {
		return true;
	}

	/**
	 * @return true
	 */
	public boolean doPreSaveAsHandling() {
		return true;
	}
	
	/**
	 * Default property value: an empty string for every key
     */
	private Object getDefaultProperty(String p){
		return STRING_EMPTY;
	}

	/**
	 * @return UTF-8
	 */
	@Override
	public String getLocalEncoding() {
		return "UTF-8"; //$NON-NLS-1$
	}
	
	@Override
	public Object getProperty(String p) {
		Object ret = super.getProperty(p);
		// Missing properties read as the empty string, never null.
		if (ret == null){
			ret = getDefaultProperty(p);
		}
		return ret;
	}
	
	public Vector<String> getRequiredProperties() {
		initFileProperties();
		return fileProperties;
	}

	@Override
	public String getWorkspaceLocation() {
		return _file.getLocation().toOSString();
	}
	
	/**
	 * We should not try a rename a local file
	 */
	public void handleSaveAsFailure() {
		//do nothing for now
	}
	/**
	 * Not a full set of properties but smaller subset 
	 * that we may need for mvs save as
	 */
	public static void initFileProperties() {
		// The list is built once and shared statically; "remote_file_object_key" is added twice,
		// so callers see it twice.
		if (fileProperties == null) {
			fileProperties = new Vector<String>();
			fileProperties.add("editorProfileType"); //$NON-NLS-1$
			fileProperties.add("remote_file_object_key"); //$NON-NLS-1$
			fileProperties.add("remote_file_subsystem_key"); //$NON-NLS-1$
			fileProperties.add("remote_file_path_key"); //$NON-NLS-1$
			fileProperties.add("source_encoding_key"); //$NON-NLS-1$
			fileProperties.add("remote_file_mounted"); //$NON-NLS-1$
			fileProperties.add("resolved_mounted_remote_file_path_key"); //$NON-NLS-1$
			fileProperties.add("resolved_mounted_remote_file_host_key"); //$NON-NLS-1$
			fileProperties.add("remote_file_object_key"); //$NON-NLS-1$
			fileProperties.add("remote_file_modified_stamp");//$NON-NLS-1$
		}
	}
	
	/**
	 * we do not know if it exists on host or not
	 */
	public boolean isExistsOnHost() {
		return false;
	}
	
	/*
	 * The remote file object is kept as a session property, since it is not a string;
	 * all other properties are persisted.
	 */
	@Override
	public boolean setProperty(String p, Object value) {
		// Only the remote file object key is kept as a session property, because that object is
		// not a string; it is lost when the session ends.
		if (p.equals("remote_file_object_key") || p.equals("remote_file_object_key")){  //$NON-NLS-1$  //$NON-NLS-2$
			try {
				_file.setSessionProperty(new QualifiedName("", p), value);  //$NON-NLS-1$
				return true;
			} catch (CoreException e) {
				return false;
			}
		} else {
			return super.setProperty(p, value);
		}
	}
	
	/**
	 * @return true
	 */
	public boolean upload() {
		return true;
	}
	
	public static IFile convertTargetFile(RSESaveAsSelectionObject object) {
		IFile file = null;
		Object remoteObject = null;
		
		if( object.getLocalOrRemoteObject() instanceof IContainer ) {
			IContainer c = (IContainer)object.getLocalOrRemoteObject();
			// This IFile is usually overwritten below once the remote member has been created.
			file = c.getFile(new Path(object.getTargetFileName()));
		} else if (object.getLocalOrRemoteObject() instanceof IPhysicalResource) {
			IPhysicalResource res = (IPhysicalResource)object.getLocalOrRemoteObject();
		}
		
		try {
			// Creates an empty remote member first (zero bytes) so a local file and editable
			// object can be bound to it. When no data set member comes back, nothing is bound:
			// the local file of a workspace container is returned, null for a remote one.
			remoteObject = RSEUtil.createRemoteObject(object.getLocalOrRemoteObject(), object.getTargetFileName(), new ByteArrayInputStream(new byte[0]), null);
			file = ((ZOSDataSetMember)remoteObject).getMvsResource().getFile(null);
		} catch (RemoteFileException e1) {
			return file;
		} catch (InterruptedException e1) {
			return file;
		} catch (Exception e) {
			return file;
		}
		
		Object lRes = object.getLogicalResource();
		boolean isPartitionedDataSet = false;
		// The branch is chosen by the logical target: a partitioned data set binds an existing
		// member; otherwise the file is resolved through the subsystem by its qualified name.
		Object zObj = lRes == null ? null : Platform.getAdapterManager().getAdapter(lRes, IPhysicalResource.class);
		if (zObj != null && zObj instanceof IZOSPartitionedDataSet) {
			isPartitionedDataSet = true;
		}
		
		if (!isPartitionedDataSet) {
			MVSFileSubSystem ss = (MVSFileSubSystem) ((ZOSDataSetMember) remoteObject).getMvsResource().getMVSFileSystem().getSubSystem();
			String w = object.getContainerPath();
			// Strips the leading "connection:" prefix from the container path; with no colon,
			// indexOf gives -1 and the whole path is kept.
			int index = w.indexOf(':');
			w = w.substring(index + 1);
			String s = w + "/" + object.getTargetFileName().toUpperCase(); //Qualified name has to be uppercased //$NON-NLS-1$
			
			MVSFileResource fileResource = null;
			try {
				fileResource = ss.getRemoteFileObject(s);
				MVSSystemEditableRemoteFile editableFile = new MVSSystemEditableRemoteFile(fileResource);
				if (editableFile != null) {
					// Links the local file to the newly created remote member so that later saves
					// go to it.
					PBSystemIFileProperties fileProperties = new PBSystemIFileProperties(file);
					fileProperties.setRemoteEditObject(remoteObject);
					editableFile.setLocalResourceProperties();
				}
			} catch (Exception e) {
				SystemBasePlugin.logError("Unexpected error saving as", e);
			}
		} else {
			try {
				Object member = ((com.ibm.ftt.resources.core.physical.IContainer)lRes).findMember(object.getTargetFileName());
				Object zmem = Platform.getAdapterManager().getAdapter(member, IPhysicalResource.class);
				if (zmem != null && zmem instanceof IZOSResource) {
					Object adapter = Platform.getAdapterManager().getAdapter(member, member.getClass());
					if (adapter != null && adapter instanceof ISystemRemoteElementAdapter) {
						ISystemEditableRemoteObject editableFile = ((ISystemRemoteElementAdapter)adapter).getEditableRemoteObject(member);
						PBSystemIFileProperties fileProperties =  new PBSystemIFileProperties(file);
						fileProperties.setRemoteEditObject(member);
						fileProperties.setRemoteFileObject(editableFile);
						editableFile.setLocalResourceProperties();
					}
				}
			} catch (Exception e) {
				SystemBasePlugin.logError("Unexpected error saving as", e);
			}
		}
		return file;
	}
}
