/*
 * Resolves references to remote MVS files into editable remote objects or MVS resources, falling
 * back to the inherited resolver when nothing matches. String references lose their leading
 * backslashes and are split into a host name and a path. The host is matched, ignoring case,
 * against the host name or alias of each registered connection, and every MVS file subsystem on a
 * matching connection is tried in turn. Connected subsystems are tried first, with the local cache
 * consulted before the subsystem itself; disconnected ones are tried only when forceConnect is
 * set. Wildcard dataset paths are rewritten into a single dataset name before lookup.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.cdz.common.TraceUtil;
import com.ibm.cdz.remote.core.editor.DefaultResourceResolver;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;

public class MVSResourceResolver extends DefaultResourceResolver {

	/**
	 * Prefers the remote object already recorded in the file's properties; otherwise rebuilds the
	 * lookup from the recorded subsystem id and remote path.
	 */
	public ISystemEditableRemoteObject getRemoteEditable(IFile file,
			boolean forceConnect) {
		SystemIFileProperties properties = new SystemIFileProperties(file);
		ISystemEditableRemoteObject editable = (ISystemEditableRemoteObject)properties.getRemoteFileObject();
		if (editable !=null)
		{
			return editable;
		}
		else
		{
			String subsystemId = properties.getRemoteFileSubSystem();
			String path = properties.getRemoteFilePath();
			
			if (path != null && path.length() >0)
			{
				// The subsystem is looked up by the recorded name; when it no longer exists the
				// default resolution below is used.
				ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
				ISubSystem subSystem =  sr.getSubSystem(subsystemId);
				if (subSystem != null)
				{
					String hostName = subSystem.getHost().getHostName();
					// Whatever the host lookup returns, null included, is returned here; the
					// inherited resolver is not tried on this path.
					return getRemoteEditable(hostName, path, forceConnect);
				}
			}

		}
		// Reached when the file has no remote object and either no non-empty remote path or no
		// recorded subsystem that still exists.
		return super.getRemoteEditable(file, forceConnect);
	}

	/**
	 * A host-qualified string such as \\sysa\HLQ.SRC\FOO is reduced to host sysa and path
	 * HLQ.SRC/FOO. Only connected MVS subsystems on a matching host are asked, and the first one
	 * that returns without throwing supplies the result, which may be null.
	 */
	public Object getResource(String string) {

		if (string.startsWith("\\\\")) //$NON-NLS-1$
			string = string.substring(2, string.length());
		else if (string.startsWith("\\")) //$NON-NLS-1$
			string = string.substring(1, string.length());

		// Both separator kinds become commas so one split yields the host as the first segment;
		// the path is then cut from the original string just past the host and its separator.
		String[] segs = string.replace('\\', ',').replace('/', ',').split(","); //$NON-NLS-1$
		String hostname = segs[0];
		String path = string.substring(segs[0].length()+1).replace('\\', '/');

		// look for a known connection to this host
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();

		IHost[] connections = sr.getHosts();

		for (int i = 0; i < connections.length; i++) {
			IHost con = connections[i];
			if (con.getHostName().equalsIgnoreCase(hostname)
					|| con.getAliasName().equalsIgnoreCase(hostname)) 
			{

				ISubSystem[] sses = con.getSubSystems();

				for (int s = 0; s < sses.length; s++) {
					ISubSystem ss = sses[s];

					if (ss instanceof MVSFileSubSystem) {

						if (ss.isConnected()) {
							// Exceptions from one subsystem are swallowed so the next subsystem or
							// host can still be tried.
							try {
								return getRemoteFileObject((MVSFileSubSystem) ss,path);
							}
							catch (Exception e)
							{
							}
						}
					}
				}
			}
		}		

		return super.getResource(string);
	}

	/**
	 * Looks the path up as given, then once more in upper case when nothing, or a resource without
	 * a z/OS resource, comes back, so hlq.src can still find HLQ.SRC.
	 */
	private MVSFileResource getRemoteFileObject(MVSFileSubSystem system,String path) throws Exception {
		
		path = checkForSequentialDatasetpath(system,path);
		MVSFileResource res = system.getRemoteFileObject(path);
		
		if (res == null || res.getZOSResource() == null) {
			path = path.toUpperCase();
			res =  system.getRemoteFileObject(path);
		}
		return res;
	}
	
	private String checkForSequentialDatasetpath(MVSFileSubSystem system , String path)
	{
		int slash = path.indexOf("/");
		
		if (slash > -1)
		{
			String firstPart = path.substring(0, slash);
			String secondPart = path	.substring(slash+1);
			
			if (firstPart.endsWith(".*")|| firstPart.endsWith(".*'") || firstPart.equals("'*'") || firstPart.equals("*"))
			{
				slash = secondPart.lastIndexOf("/");
				if (slash > -1)
				{
					secondPart = secondPart.substring(slash+1);
				}
				
				if (firstPart.startsWith("'") && firstPart.endsWith("'"))
				{
					firstPart = firstPart.substring(1,firstPart.length()-2);
				}
				else
				{
					// Unquoted patterns are relative to the subsystem's user id: the trailing
					// asterisk is dropped and the upper-cased user id is prefixed, so a bare *
					// gives USR. and only the member follows it.
					firstPart = system.getUserId().toUpperCase()+"."+firstPart.substring(0,firstPart.length()-1);
					if (!firstPart.endsWith("."))
					{
						firstPart += ".";
					}
				}
				
				return firstPart+secondPart;
			}
		}
		return path;
	}

	public ISystemEditableRemoteObject getRemoteEditable(String string) {
		return getRemoteEditable(string, false);
	}

	/**
	 * Returns null when the string has no separator after the host, instead of building an empty
	 * path.
	 */
	public ISystemEditableRemoteObject getRemoteEditable(String string,
			boolean forceConnect) {
		if (string.startsWith("\\\\")) //$NON-NLS-1$
			string = string.substring(2, string.length());
		else if (string.startsWith("\\")) //$NON-NLS-1$
			string = string.substring(1, string.length());

		String[] segs = string.replace('\\', ',').replace('/', ',').split(","); //$NON-NLS-1$

		if (segs == null || segs.length <=1)
		{
			return null;
		}
		
		String hostname = segs[0];
		String path = string.substring(segs[0].length()+1).replace('\\', '/');

		return getRemoteEditable(hostname, path, forceConnect);
	}

	/**
	 * Looks for a copy already held in the local cache for the host. A dataset/member path maps to
	 * the dataset's cached folder and to a file whose base name is upper-cased and whose extension
	 * is kept, so HLQ.SRC/foo.c is looked up as FOO.c. A path without a slash maps to a file under
	 * the upper-cased user id, with the last qualifier appended again in lower case, so HLQ.LIST.C
	 * becomes HLQ.LIST.C.c. The result is whatever remote object the cached file's properties
	 * record, possibly null.
	 */
	private ISystemEditableRemoteObject getCachedResource(String hostname, String path, String userId)
	{
		int slash = path.indexOf("/");
		if (slash != -1)
		{
			String dataset = path.substring(0,slash);
			String member =  path.substring(slash+1);
			IFolder folder = CacheManager.getFolder(hostname, dataset);
			if (folder!= null)
			{
				int dotIndex = member.lastIndexOf('.');
				if (dotIndex > 0)
				{
					String baseName = member.substring(0,dotIndex).toUpperCase();
					String ext = member.substring(dotIndex+1);
					member = baseName+"."+ext;
				}
				IFile file = folder.getFile(member);
				SystemIFileProperties properties = new SystemIFileProperties(file);
				ISystemEditableRemoteObject editable = (ISystemEditableRemoteObject)properties.getRemoteFileObject();
				return editable;
			}
		}
		else
		{
			int dotIndex = path.lastIndexOf('.');
			if (dotIndex > -1)
			{
				String ext = path.substring(dotIndex+1);
				path+= "."+ext.toLowerCase();
			}
			IFile file = CacheManager.getFile(hostname,new Path(userId.toUpperCase()+"//"+path));		
			if (file != null && file.exists())
			{
				SystemIFileProperties properties = new SystemIFileProperties(file);
				ISystemEditableRemoteObject editable = (ISystemEditableRemoteObject)properties.getRemoteFileObject();
				return editable;				
			}
		}
		return null;
	}
	
	/**
	 * Searches every registered connection whose host name or alias matches, ignoring case.
	 * Connected MVS subsystems are tried first, in registry order, and any lookup failure is
	 * traced and skipped. Disconnected ones are only collected here and are tried afterwards when
	 * forceConnect is true. Returns null when no subsystem yields an existing, editable object.
	 */
	public ISystemEditableRemoteObject getRemoteEditable(String hostname,
			String path, boolean forceConnect) {
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();

		IHost[] connections = sr.getHosts();

		List<ISubSystem> disconnectedSubsystems = new ArrayList<ISubSystem>();
		
		for (int i = 0; i < connections.length; i++) {
			IHost con = connections[i];
			if (con.getHostName().equalsIgnoreCase(hostname)
					|| con.getAliasName().equalsIgnoreCase(hostname)) {

				ISubSystem[] sses = con.getSubSystems();

				for (int s = 0; s < sses.length; s++) {
					ISubSystem ss = sses[s];

					if (ss instanceof MVSFileSubSystem) {

						if (ss.isConnected()) {
							String filePath = path;

							try {

								// strip a leading "//" from the path
								if (filePath.startsWith("//"))
									filePath = filePath.substring(2);

								MVSFileSubSystem mvsSS = (MVSFileSubSystem) ss;

								TraceUtil.getInstance().write(this.getClass().getName(),
										"getRemoteFileObject "+ path+" ..."); //$NON-NLS-1$ //$NON-NLS-2$


								// The cache is checked with the wildcard rewrite already applied,
								// so a cached copy is returned without a remote call; the remote
								// lookup below applies its own rewrite.
								ISystemEditableRemoteObject cached = getCachedResource(hostname, checkForSequentialDatasetpath(mvsSS,filePath), mvsSS.getUserId());
								
								if (cached != null)
								{
									return cached;
								}
								
								long t1 = System.currentTimeMillis();							
								MVSFileResource resource = 	getRemoteFileObject(mvsSS ,filePath);
								long t2 = System.currentTimeMillis();
								TraceUtil.getInstance().write(this.getClass().getName(),
										"\ttime="+(t2-t1)+"ms"); //$NON-NLS-1$ //$NON-NLS-2$

								// A null resource moves on to the next subsystem instead of ending
								// the search.
								if (resource == null)
									continue;

								ISystemRemoteElementAdapter elementAdapter = resource.getAdapter(ISystemRemoteElementAdapter.class);
								if (elementAdapter.canEdit(resource)) {

									ISystemEditableRemoteObject remoteObject = elementAdapter.getEditableRemoteObject(resource);

									// Only an object that exists remotely is returned; one that
									// cannot be edited or does not exist falls through to the next
									// subsystem.
									if (remoteObject != null && remoteObject.exists()) {
										remoteObject.checkOpenInEditor();									
										return remoteObject;
									}
								}
							} catch (Exception e) {
								TraceUtil.getInstance().write(this.getClass().getName(), "File could not be located: e = "+e.getMessage()); //$NON-NLS-1$
							}
						}
						else
						{
							disconnectedSubsystems.add(ss);
						}
					}
				}				
			}
		}
		
		// at this point we have not found the file
		// check all unconnected subsystems 
		for (int d=0; d < disconnectedSubsystems.size() && forceConnect;d++)
		{
			SubSystem dss = (SubSystem) disconnectedSubsystems.get(d);
			
			String filePath = path;
			// File service subsystems are asked for the path with a leading slash.
			if (dss instanceof FileServiceSubSystem)
			{
				filePath = "/"+path;
			}
			try
			{
				IAdaptable adaptable = (IAdaptable)dss.getObjectWithAbsoluteName(filePath);
				if (adaptable == null)
				{
					continue;
				}		
				
				ISystemRemoteElementAdapter elementAdapter = adaptable.getAdapter(ISystemRemoteElementAdapter.class);
				if (elementAdapter.canEdit(adaptable))
				{
					ISystemEditableRemoteObject remoteObject = elementAdapter.getEditableRemoteObject(adaptable);
					
					if (remoteObject != null && remoteObject.exists()) {
						return elementAdapter.getEditableRemoteObject(adaptable);
					}					
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		TraceUtil.getInstance().write(this.getClass().getName(), "... could not find "+path); //$NON-NLS-1$

		return null;
	}

}
