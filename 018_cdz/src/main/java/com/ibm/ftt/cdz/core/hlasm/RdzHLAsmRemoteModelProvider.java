/*
 * Connects HLASM editor support to remote z/OS files. Each public method finds the RSE remote
 * editable object behind a local IFile through its file properties. It then asks the MVS search
 * subsystem to build or clean a model, or to find a copy member, macro or parameter, and opens the
 * result in an editor, jumping to the reported line. The search path comes from TPF project build
 * options, then from resource properties, then from a fixed default list. Cache checks compare the
 * timestamp stored by setFilestamp with the remote modification stamp.
 */
package com.ibm.ftt.cdz.core.hlasm;

import com.ibm.cdz.remote.core.CDZUtility;
import com.ibm.cdz.remote.core.editor.DefaultResourceResolver;
import com.ibm.ftt.cdz.core.MVSResourceResolver;
import com.ibm.ftt.cdz.core.ResourceUtil;
import com.ibm.ftt.cdz.remote.search.subsystem.MVSCDTSearchSubSystem;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.RSETempProjectManager;
import com.ibm.tpf.core.model.TPFProject;
import com.ibm.tpf.core.targetsystems.model.BuildAndLinkOptionsBuildingBlockObject;
import com.ibm.tpf.core.targetsystems.model.RemoteAssembleObject;
import com.ibm.tpf.core.ui.FileProjectAssicationManager;
import com.ibm.tpf.lpex.tpfhlasm.IRemoteHlasmModelProvider;
import com.ibm.tpf.lpex.tpfhlasm.RemoteHlasmUtilities;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class RdzHLAsmRemoteModelProvider implements IRemoteHlasmModelProvider {

	/**
	 * Does nothing when the file has no remote editable object or when no search subsystem is
	 * found for it.
	 */
	public void cleanupRemoteModel(IFile file) {
		SystemIFileProperties properties = new SystemIFileProperties(file);
		Object remote = properties.getRemoteFileObject();
		if (remote instanceof ISystemEditableRemoteObject){
			MVSCDTSearchSubSystem ss = MVSCDTSearchSubSystem.getSearchSubSystem((ISystemEditableRemoteObject) remote);
			if (ss != null)
				ss.cleanupHLAsmModel((ISystemEditableRemoteObject) remote);
		}
	}
		
	public void generateRemoteModel(IFile file, String copyList,
			String macroList, String searchPath) {
		SystemIFileProperties properties = new SystemIFileProperties(file);
		Object remote = properties.getRemoteFileObject();
		if (remote instanceof ISystemEditableRemoteObject){
			MVSCDTSearchSubSystem ss = MVSCDTSearchSubSystem.getSearchSubSystem((ISystemEditableRemoteObject) remote);
			// As in cleanup, a null subsystem is ignored here.
			if (ss != null)
				ss.generateHLAsmModel((ISystemEditableRemoteObject) remote, copyList, macroList, searchPath);
		}		
	}
	
	/**
	 * A found project always decides the result, so a project without remote assemble settings
	 * yields null rather than the default list. Without a project, a logical or physical
	 * resource's MACLIBRARIES property is used, and any other resource gets the default list.
	 */
	public String getRemoteSearchPath(IFile file) {
		String searchPath = "";
		TPFProject project = getProjectForFile(file);
		if (project!= null){
			searchPath = getSearchPath(project);
		}else{
			Object resource = ResourceUtil.getResource(file);
			if ((resource instanceof ILogicalResource) || (resource instanceof IPhysicalResource)){
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
				searchPath = properties.getProperty("ASM.ASSEMBLE.MACLIBRARIES");
				if (searchPath != null){
					// Turns a space-separated library list into commas, e.g. "SYS1.MAC
					// CEE.SCEEMAC" becomes "SYS1.MAC,CEE.SCEEMAC".
					searchPath = searchPath.replace(" ", ",");
				}else{
					searchPath = "SYS1.MAC,CEE.SCEEMAC,SYS1.MODGEN";
				}
			}else{
				searchPath = "SYS1.MAC,CEE.SCEEMAC,SYS1.MODGEN";
			}
		}
		return searchPath;
	}
	
	/**
	 * Reads the remote assemble search path from the project's current build options. Colons
	 * become commas, e.g. "A.MAC:B.MAC" becomes "A.MAC,B.MAC". Null comes back when the options,
	 * the assemble object or the path itself is missing.
	 */
	private String getSearchPath(TPFProject project) {
		
		BuildAndLinkOptionsBuildingBlockObject obj = project.getCurrentBuildAndLinkOptions();
		if(obj!=null){
			RemoteAssembleObject assemble = obj.getRemoteAssembleObject();
			if(assemble!=null){
				String result = assemble.getSearchPath();
				if(result!=null)
					result = result.replace(":", ",");
				return result;
			}
		}
		
		return null;
	}
	
	/**
	 * A persisted file-to-project association is preferred, and a guessed project is used only
	 * when none is stored. A null file yields null.
	 */
	private static TPFProject getProjectForFile(IFile file) {
		TPFProject parentProject = null;
		if (file != null) {
			ConnectionPath fileLocation = RSETempProjectManager
					.getConnectionPathRepresentation(file);
			parentProject = FileProjectAssicationManager
					.getPersistedAssociation(fileLocation);
			if (parentProject == null) {
				parentProject = FileProjectAssicationManager
						.guessProjectForFile(fileLocation);
			}
		}
		return parentProject;
	}

	/**
	 * Only files whose connection path is known and not local are handled. A null file or an
	 * unresolved path gives false.
	 */
	public boolean isFileHandled(IFile file) {
		if (file != null){
			ConnectionPath fileLocation = RSETempProjectManager.getConnectionPathRepresentation(file);
			if (fileLocation != null)
				return ! fileLocation.isLocal();
		}
		return false;
	}

	/**
	 * The subsystem returns a path for the copy member, which is turned into an editable object
	 * and opened. Success means an editor part exists after the open call, not merely that the
	 * search found something.
	 */
	public boolean searchAndOpenHlasmCopy(String macro, IFile file) {

		SystemIFileProperties properties = new SystemIFileProperties(file);
		Object remote = properties.getRemoteFileObject();
		if (remote instanceof ISystemEditableRemoteObject){
			MVSCDTSearchSubSystem ss = MVSCDTSearchSubSystem.getSearchSubSystem((ISystemEditableRemoteObject) remote);
			
			String path = ss.searchHlasmCopy((ISystemEditableRemoteObject) remote, macro);
			
			if (path != null){
				ISystemEditableRemoteObject result = getSystemEditableRemoteObject(path, 
						(ISystemEditableRemoteObject) remote);
						
				if (result != null){
					RemoteHlasmUtilities.open(result, this);
					
					// check if the editor is actually opened
					if (result.getEditorPart() != null)
						return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Same shape as the copy search, but the subsystem returns a DataElement whose value is the
	 * path and whose source is the line number.
	 */
	public boolean searchAndOpenHlasmMacro(final String macro,
			IFile file) {
		SystemIFileProperties properties = new SystemIFileProperties(file);
		Object remote = properties.getRemoteFileObject();
		if (remote instanceof ISystemEditableRemoteObject){
			MVSCDTSearchSubSystem ss = MVSCDTSearchSubSystem.getSearchSubSystem((ISystemEditableRemoteObject) remote);
			
			DataElement status = ss.searchHlasmMacro((ISystemEditableRemoteObject) remote, macro);
			
			if (status != null){
				final ISystemEditableRemoteObject result = getSystemEditableRemoteObject(status, 
						(ISystemEditableRemoteObject) remote);
				
				if (result != null){
					// checkIfOpen must run on the UI thread. syncExec blocks until it finishes, so
					// getLastOpenResult on the next line reads the outcome of this check and not
					// an earlier one.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							RemoteHlasmUtilities.checkIfOpen(result, macro, false);
						}});
					
					boolean ok = RemoteHlasmUtilities.getLastOpenResult();
					if (ok){
						RemoteHlasmUtilities.open(result, this);
						// The location may be -1 when the source is not numeric. This macro search
						// passes -1 as the third jump argument, where the parameter searches pass
						// 1.
						int location = getLocation(status);
						IEditorPart part = result.getEditorPart();
						if (part instanceof LpexTextEditor)
							RemoteHlasmUtilities.jumpToLocationOrMacroDefinition(
									(LpexTextEditor) part, location, -1, macro.length());
						if (part != null)
							return true;
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * Null or blank paths give null. A path starting with "//" is resolved by MVSResourceResolver
	 * and any other path by DefaultResourceResolver. Both resolve it on the host of the subsystem
	 * that owns the originating file.
	 */
	private ISystemEditableRemoteObject getSystemEditableRemoteObject(String path, ISystemEditableRemoteObject remote) {
		if (path == null || path.trim().length() == 0){
			return null;
		}
		
		ISystemEditableRemoteObject result = null;
		String hostname = remote.getSubSystem().getHost().getHostName();
		DefaultResourceResolver resolver = null;
		if (path.startsWith("//")){ //$NON-NLS-1$
			resolver = new MVSResourceResolver();
		}else{
			resolver = new DefaultResourceResolver();
		}

		result = resolver.getRemoteEditable(hostname, path, true);
		
		return result;
		
	}

	/**
	 * The path is the DataElement's value, so a null value leads to a null result through the
	 * blank-path check.
	 */
	private ISystemEditableRemoteObject getSystemEditableRemoteObject(DataElement status, ISystemEditableRemoteObject remote) {

		String path = status.getValue();
		
		return getSystemEditableRemoteObject(path, remote);
		
	}

	/**
	 * Parses the DataElement source as a line number. "42" gives 42, while null or "abc" makes
	 * parseInt throw NumberFormatException, which leaves -1.
	 */
	private int getLocation(DataElement status) {
		int location = -1;
		try{
			location = Integer.parseInt(status.getSource());
		}	
		catch(NumberFormatException exc){
		}  
		
		return location;
	}

	/**
	 * Like the macro search, but usingDomains is passed to the subsystem, the status value is
	 * checked for null before resolving, and checkIfOpen receives true.
	 */
	public boolean searchAndOpenRemoteParameter(IFile file, final String parameter, String usingDomains) {
		SystemIFileProperties properties = new SystemIFileProperties(file);
		Object remote = properties.getRemoteFileObject();
		if (remote instanceof ISystemEditableRemoteObject){
			MVSCDTSearchSubSystem ss = MVSCDTSearchSubSystem.getSearchSubSystem((ISystemEditableRemoteObject) remote);
			
			DataElement status = ss.searchParameter((ISystemEditableRemoteObject) remote, parameter, usingDomains);
			
			if (status != null){
				String path = status.getValue();
				if (path != null){
					final ISystemEditableRemoteObject result = getSystemEditableRemoteObject(status, (ISystemEditableRemoteObject) remote);
					
					if (result != null){
						// Waits on the UI thread so the open check completes before its result is
						// read.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								RemoteHlasmUtilities.checkIfOpen(result, parameter, true);
							}});
						
						boolean ok = RemoteHlasmUtilities.getLastOpenResult();
						if (ok){
							RemoteHlasmUtilities.open(result, this);
							int location = getLocation(status);
							IEditorPart part = result.getEditorPart();
							if (part instanceof LpexTextEditor)
								RemoteHlasmUtilities.jumpToLocationOrMacroDefinition(
										(LpexTextEditor) part, location, 1, parameter.length());
							if (part != null)
								return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Same flow as the parameter search, without domains. Here the line number is read before the
	 * UI-thread check rather than after opening.
	 */
	public boolean searchAndOpenRemoteUsingDropParameter(IFile file,
			final String parameter) {
		SystemIFileProperties properties = new SystemIFileProperties(file);
		Object remote = properties.getRemoteFileObject();
		if (remote instanceof ISystemEditableRemoteObject){
			MVSCDTSearchSubSystem ss = MVSCDTSearchSubSystem.getSearchSubSystem((ISystemEditableRemoteObject) remote);
			
			DataElement status = ss.searchUsingDropParameter((ISystemEditableRemoteObject) remote, parameter);
			
			if (status != null){
				String path = status.getValue();
				if (path != null){
					final ISystemEditableRemoteObject result = getSystemEditableRemoteObject(status, (ISystemEditableRemoteObject) remote);
					
					if (result != null){
						int location = getLocation(status);
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								RemoteHlasmUtilities.checkIfOpen(result, parameter, true);
							}});
						boolean ok = RemoteHlasmUtilities.getLastOpenResult();
						if (ok){
							RemoteHlasmUtilities.open(result, this);
							IEditorPart part = result.getEditorPart();
							if (part instanceof LpexTextEditor)
								RemoteHlasmUtilities.jumpToLocationOrMacroDefinition(
										(LpexTextEditor) part, location, 1, parameter.length());
							if (part != null)
								return true;
						}
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * For MVS editables, an offline subsystem counts as cached, and a remote object that is not an
	 * MVSFileResource counts as not cached. Other editables are decided by CDZUtility.
	 */
	public boolean isFileCached(ISystemEditableRemoteObject editable) {
		if (editable instanceof MVSSystemEditableRemoteFile){
			
			Object remoteFile = ((MVSSystemEditableRemoteFile)editable).getRemoteObject();
			IFile file = editable.getLocalResource();
			
			SystemIFileProperties properties = new SystemIFileProperties(file);
			// This is the stamp last recorded by setFilestamp in the local file's properties.
			long localTimestamp = properties.getRemoteFileTimeStamp();
			
			if (remoteFile instanceof MVSFileResource){
				ISubSystem subsystem = ((MVSFileResource)remoteFile).getSubSystem();
				
				if (subsystem.isOffline()) {
					return true;
				}				
				IZOSResource zr = ((MVSFileResource)remoteFile).getZOSResource();
				
				// re-fetch the remote object so its modification stamp is current
				if (subsystem instanceof MVSFileSubSystem) {
					// Fetches the remote object again by absolute path so its modification stamp
					// reflects the host. A failure is swallowed, and the object already held is
					// used instead.
					try {
						remoteFile = ((MVSFileSubSystem)subsystem).getObjectWithAbsoluteName(
								((MVSFileResource)remoteFile).getAbsolutePath(), new NullProgressMonitor());
					}
					catch (Exception e) {
					}
				}
				
				// Reads the stamp from the re-fetched object when the fetch succeeded.
				zr = ((MVSFileResource)remoteFile).getZOSResource();
				long remoteTimeStamp = zr.getModificationStamp(true);
				
				// Cached only when the stamps match exactly, e.g. a stored value of 100 against a
				// remote value of 100 is cached, and against 105 it is not.
				boolean remoteChanged = localTimestamp != remoteTimeStamp;
				
				return !remoteChanged;
			}else{
				return false;
			}
		}
	
		return CDZUtility.isFileCached(editable);
	}

	/**
	 * Stores the remote modification stamp in the local file's properties, so a later isFileCached
	 * reports cached until the remote stamp changes. Nothing is recorded when offline or for
	 * non-MVS objects.
	 */
	public void setFilestamp(ISystemEditableRemoteObject editable) {
		if (editable instanceof MVSSystemEditableRemoteFile){
			
			Object remoteFile = ((MVSSystemEditableRemoteFile)editable).getRemoteObject();
			IFile file = editable.getLocalResource();
			
			if (remoteFile instanceof MVSFileResource){
				ISubSystem subsystem = ((MVSFileResource)remoteFile).getSubSystem();
				
				if (! subsystem.isOffline()) {
					SystemIFileProperties properties = new SystemIFileProperties(file);
					
					// Uses the stamp of the object already held, without fetching it again as
					// isFileCached does.
					IZOSResource zr = ((MVSFileResource)remoteFile).getZOSResource();
					properties.setRemoteFileTimeStamp(zr.getModificationStamp(true));
				}
			}
		}
	}

}
