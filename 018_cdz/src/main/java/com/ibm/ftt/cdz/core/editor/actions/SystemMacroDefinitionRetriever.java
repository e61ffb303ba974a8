/*
 * Supplies the system macro definitions for a C/C++ editor file, either from the stored definition
 * or by starting a background job to fetch them. getSystemMacroDefinitions handles files backed by
 * an RSE remote file and hands all others to getMVSSystemMacros, which reads compiler settings
 * from the resource's properties. Both get the definition from the extension point manager and
 * return it when it loads and is neither dirty nor forced. Otherwise they schedule a fetch job,
 * kept in the shared job field and given the listener, and return null.
 */
package com.ibm.ftt.cdz.core.editor.actions;

import com.ibm.cdz.common.util.RemoteFileUtil;
import com.ibm.cdz.remote.core.ExtensionPointManager;
import com.ibm.cdz.remote.core.editor.actions.GetRemoteSystemMacroDefinitions;
import com.ibm.cdz.remote.core.editor.multipage.IContextUpdateListener;
import com.ibm.cdz.remote.core.extensionpoints.api.IEditorContext;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroDefinition;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroRetriever;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroSubSystem;
import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;
import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.cdz.core.ResourceUtil;
import com.ibm.ftt.cdz.remote.search.subsystem.MVSCDTSearchSubSystem;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.tpf.connectionmgr.core.RSETempProjectManager;
import com.ibm.tpf.core.TPFCoreAccessor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class SystemMacroDefinitionRetriever implements ISystemMacroRetriever {

	/**
	 * Last fetch job started by either path; the remote path starts no new job while this one is
	 * still scheduled or running.
	 */
	private GetRemoteSystemMacroDefinitions job = null;
	
	@Override
	public ISystemMacroDefinition getSystemMacroDefinitions(IFile file, IEditorContext context, IContextUpdateListener listener, boolean forceUpdate) {
		RSETempProjectManager.getConnectionPathRepresentation(file);
		IRemoteFile remoteFile = RemoteFileUtil.getRemoteFile(file, false);
		// A file with no remote RSE counterpart is treated as an MVS resource.
		if (remoteFile == null) return getMVSSystemMacros(file, context, listener, forceUpdate);
		
		IHost host = remoteFile.getHost();
		
		String systemId = host.getSystemType().getId();
		String compileOptions = ""; //$NON-NLS-1$
		// Only the zLinux system type uses gcc; every other remote type uses xlc, and no extra
		// options are passed.
		String compiler = systemId.equals("com.ibm.etools.zlinux.system")?"gcc":"xlc"; //$NON-NLS-1$ //$NON-NLS-2$
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		ISubSystem[] ss = sr.getSubSystems(host);

		
		ISystemMacroDefinition definition = ExtensionPointManager.getInstance().getSystemMacroDefinition();
		definition.setBuildOptions(null);
		definition.setHost(host.getHostName());
		
		// A stored definition that loads and is clean is returned unless forceUpdate is set.
		if (!definition.load() || definition.isDirty() || forceUpdate){
			for (ISubSystem sub: ss){
				// The first macro-capable subsystem starts the fetch and null is returned; if none
				// qualifies or a job is busy, the loop ends and the possibly unloaded definition
				// is returned.
				if (sub instanceof ISystemMacroSubSystem && (job == null || job.getState() == Job.NONE)){
					job = new GetRemoteSystemMacroDefinitions(Messages.SystemMacroDefinition_GettingMacros, definition, (ISystemMacroSubSystem)sub, compiler, compileOptions, listener);
					job.schedule();
					return null;
				}
			}
		}else {
			return definition;
		}
		return definition;
	}
	
	
	/**
	 * Needs both a system and resource properties, taken from either a logical remote resource or
	 * a physical one; otherwise returns null.
	 */
	private ISystemMacroDefinition getMVSSystemMacros(IFile file, IEditorContext context, IContextUpdateListener listener, boolean forceUpdate) {
		
		Object res = ResourceUtil.getResource(file);
		String compiler = null;
		String compileOptions = null;
		IPropertyGroup propertyGroup = null;
		IOSImage system = null;
		IResourceProperties properties = null;
		
		if (res != null)
		{
			if (res instanceof IRemoteResource)
			{
				IRemoteResource resource = (IRemoteResource)res;
				system = resource.getSystem();
				properties = ResourcePropertiesManager.INSTANCE.getResourceProperties((IRemoteResource)res);
				propertyGroup = resource.getCurrentPropertyGroup();
			}
			else if (res instanceof IPhysicalResource)
			{
				IPhysicalResource physicalResource = (IPhysicalResource)res;
				system = physicalResource.getSystem();
				properties = ResourcePropertiesManager.INSTANCE.getResourceProperties((IPhysicalResource)res);
				propertyGroup = physicalResource.getCurrentPropertyGroup();
			}
		}
		
		if (system != null && properties != null)
		{
			
			// parseBoolean gives false for an absent property, so the C++ options and xlC are used
			// unless USEC is "true" in any letter case.
			boolean useC = Boolean.parseBoolean(properties.getProperty("CPP.COMPILE.USEC")); //$NON-NLS-1$
			if (useC)
			{
				compileOptions = properties.getProperty("CPP.COMPILE.COPTIONS"); //$NON-NLS-1$
				compiler = "xlc"; //$NON-NLS-1$
			}
			else
			{
				compileOptions = properties.getProperty("CPP.COMPILE.OPTIONS"); //$NON-NLS-1$
				compiler = "xlC"; //$NON-NLS-1$
			}
			
			String hostName = system.getIpAddress();
			ISystemMacroDefinition definition =  ExtensionPointManager.getInstance().getSystemMacroDefinition();
			// The build option is the property group's name, or a default string when the resource
			// has no property group.
			definition.setBuildOptions(propertyGroup == null ? TPFCoreAccessor.getString("SystemMacroDefinitionsPreferencePage.DefaultBuildOption") : propertyGroup.getName()); //$NON-NLS-1$
			definition.setHost(hostName);
			if (!definition.load() || definition.isDirty() || forceUpdate){
				
				// get the connection associated with the logical system
				ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
				IHost[] hosts = sr.getHosts();
				
				IHost currentHost = null;
				// The connection must match the system's name as its alias and the system's IP
				// address as its host name; if several match, the last one wins.
				for (IHost host : hosts){
					if (system.getName().equals(host.getAliasName()) && system.getIpAddress().equals(host.getHostName())){
						currentHost = host;
					}
				}
				
				if (currentHost != null){
					ISubSystem[] subSystems = sr.getSubsystems(currentHost, MVSCDTSearchSubSystem.class);
					for (ISubSystem sub : subSystems){
						if (sub instanceof ICDZSubSystem){
							job = new MVSGetRemoteSystemMacroDefinitions(Messages.SystemMacroDefinition_GettingMacros, definition, (ICDZSubSystem)sub, compiler, compileOptions, listener);
							// Schedules the fetch on the first CDZ subsystem after a 500 ms delay
							// and returns null; with no such subsystem or no matching host, the
							// current definition is returned.
							job.schedule (500);
							return null;
						}
					}
					return definition;
				}else{
					return definition;
				}				
			}else {
				return definition;
			}
		}else{
			return null;
		}
	}
}
