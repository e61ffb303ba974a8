/*
 * Supplies the configuration for saving a file as a copy onto a z/OS system: the allowed system
 * type and subsystem factory, a suggested target name, whether a selected container may receive
 * the file, and a check of the chosen name. Both lists are static and built on first use, so all
 * instances share the same Vector objects. Name suggestion and container matching work from the
 * source's local IFile and its stored remote properties.
 */
package com.ibm.ftt.editor.system.mvs;

import com.ibm.etools.icerse.editable.core.IEditableRemoteFileSource;
import com.ibm.etools.icerse.editable.core.configurations.ISubsystemConfiguration;
import com.ibm.etools.icerse.editor.EditorResources;
import com.ibm.etools.icerse.editor.IEditableRemoteFileSaveAsSource;
import com.ibm.etools.icerse.editor.IceEditorPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.validators.ValidatorFileName;

public abstract class AbstractMvsConfiguration implements ISubsystemConfiguration, ISystemMessages {
	
	/**
	 * Built on first request and then returned as is, so every caller receives the same shared
	 * Vector.
	 */
	private static Vector<String> _mvsSubsytems = null;
	private static Vector<String> _systemTypes = null;
	protected ValidatorFileName _validatorFileName = new ValidatorFileName();

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editable.core.configurations.ISubsystemConfiguration#getAllowedSubSystemFactoryIds(java.lang.String)
	 */
	public Vector<String> getAllowedSubSystemFactoryIds(String systemType) {
		// The system type is matched ignoring case; any other type gets null rather than an empty
		// list.
		if (systemType.equalsIgnoreCase("com.ibm.etools.zos.system")) { //$NON-NLS-1$
			if (_mvsSubsytems == null) {
				_mvsSubsytems = new Vector<String>();
				_mvsSubsytems.add("ibm.mvs.files"); //$NON-NLS-1$
			}
			return _mvsSubsytems;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editable.core.configurations.ISubsystemConfiguration#getAllowedSystemTypes()
	 */
	public Vector<String> getAllowedSystemTypes() {
		if (_systemTypes == null) {
			_systemTypes = new Vector<String>();
			_systemTypes.add("com.ibm.etools.zos.system"); //$NON-NLS-1$
		}
		return _systemTypes;
	}

	public String getSuggestedDefaultTargetName(Object container, IEditableRemoteFileSaveAsSource source) {
		IFile iFile = source.getIFile();
		if( container instanceof IRemoteFile ) {
			IRemoteFile f = null;
			try {
				// Looks up the child of the selected remote container that has the local file's
				// name; if the lookup throws, f stays null and the local file name is returned.
				f = ((IRemoteFile)container).getParentRemoteFileSubSystem().getRemoteFileObject((IRemoteFile)container, iFile.getFullPath().lastSegment(), new NullProgressMonitor());
			} catch (SystemMessageException e) {
				IceEditorPlugin.logMessage(e.getSystemMessage(), e);
			}
			if (f instanceof IRemoteFile) {
				String name = ((IRemoteFile) f).getName();
				String absName = ((IRemoteFile) f).getAbsolutePath();
				try {
					Object obj = ((IRemoteFile)container).getParentRemoteFileSubSystem().getObjectWithAbsoluteName(absName);
					String copyOfString = EditorResources.getMessage("copyof");
					// Each pass wraps the current name in the localized copy-of template and looks
					// it up again, so the name keeps growing until a path with no existing file is
					// found.
					while (obj != null && obj instanceof IRemoteFile && ((IRemoteFile)obj).exists()) {
						// Cuts the path at the last occurrence of the current name, keeping the
						// parent prefix to which the new name is appended.
						absName = absName.substring(0, absName.lastIndexOf(name));
						name = copyOfString.replace("{0}", name);
						absName = absName + name;
						obj = ((IRemoteFile)container).getParentRemoteFileSubSystem().getObjectWithAbsoluteName(absName);
					}
					// A suggestion is returned only when the lookup of the free path gave back an
					// object; if it returned null, the local file name is used.
					if (obj instanceof IRemoteFile) {
						return ((IRemoteFile)obj).getName();
					}
				} catch (Exception e) {
					IceEditorPlugin.logError("unable to determine default target name 1", e);
				}
			}
		}
		return iFile.getName();
	}

	/**
	 * Ask the SaveAs Target (IEditableRemoteFileSaveAsTarget) if it can save to this location
	 * @param the target container. The selected resources parent.
	 * @param the SaveAsSource (IEditableRemoteFileSaveAsSource)
	 * @return whether the target can save to this container
	 */
	public boolean isOkToSelect(Object container, IEditableRemoteFileSource source) {
		if (source instanceof MvsRemoteEditableFileSaveAsSource) {
			SystemIFileProperties fileProperties = new SystemIFileProperties(((MvsRemoteEditableFileSaveAsSource) source).getIFile());
			if (container instanceof IRemoteFile) {
				// The stored remote path must begin with the container's canonical path, both in
				// upper case; for example, a/b/c inside container A/B gives true.
				return fileProperties.getRemoteFilePath().toUpperCase().startsWith(((IRemoteFile)container).getCanonicalPath().toUpperCase());
			} else if (container instanceof IHost) {
				SystemRegistry sr = SystemRegistry.getInstance();
				if (sr != null) {
					String subsystemId = fileProperties.getRemoteFileSubSystem();
					if (subsystemId != null) {
						ISubSystem ss = sr.getSubSystem(subsystemId);
						IHost conn = ss.getHost();
						// A host container matches only when it is the very same object as the
						// host of the subsystem stored in the file properties; subsystem
						// containers below are likewise compared by identity.
						if (conn == container) {
							return true;
						} else {
							return false;
						}
					}
				}
			} else if (container instanceof SubSystem) {
				SystemRegistry sr = SystemRegistry.getInstance();
				if (sr != null) {
					String subsystemId = fileProperties.getRemoteFileSubSystem();
					if (subsystemId != null) {
						ISubSystem ss = sr.getSubSystem(subsystemId);
						if (ss == container) {
							return true;
						} else {
							return false;
						}
					}
				}
			}
		}
		// Other sources, other container kinds, a missing registry or a missing subsystem id all
		// end here as not selectable.
		return false;
	}

	/**
	 * The target name must be valid and the target container must be an MVS file resource
	 */
	public SystemMessage validateTarget(Object targetContainer, String targetName) {
		SystemMessage sysMsg = null;
		sysMsg = _validatorFileName.isSyntaxOk(targetName);
		// The name syntax is checked first, so its message wins; the container check runs only
		// when the name is valid.
		if ((sysMsg == null) && (!(targetContainer instanceof MVSFileResource))) {
			sysMsg = RSEUIPlugin.getPluginMessage("RSEG1008"); //$NON-NLS-1$
		}
		return sysMsg;
	}
}
