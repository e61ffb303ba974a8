package com.ibm.ftt.cdz.core.editor;

import com.ibm.ftt.cdz.core.MVSResourceResolver;
import com.ibm.tpf.lpex.common.RemoteFileLocator;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

public class MVSFileLocator extends RemoteFileLocator {	
	
	// resolver used to convert a name into a remote editable object
	MVSResourceResolver resolver = new MVSResourceResolver();
	private String _hostName;
	
	public MVSFileLocator() {
	}
	
	public File locateFile(String path) {	
		// Is this a simple PDS member or HFS file locate request
		File file = new File(path);
		// Only relative names with no percent sign that do not exist locally are tried as remote
		// members.
		if (!path.startsWith("/") && 
			// Skip names containing a percent sign
			path.indexOf("%") == -1 && 
			// Skip names that exist as local files
			!file.exists()) {
			
			// Don't know the hostname, give up
			if (_hostName == null) {
				// Without a host name a remote lookup cannot be made, so the default lookup is
				// used.
				return super.locateFile(path);
			}	
			
			ISystemEditableRemoteObject editable = resolver.getRemoteEditable(_hostName, path, false);				

			if (editable != null) {
				IFile localFile = (IFile)editable.getLocalResource();
				// An already downloaded copy is reused without contacting the host again.
				if (localFile.exists()) {
					return new File(localFile.getLocationURI().getPath());
				}
				
				try {
					editable.download(new NullProgressMonitor());
					// localFile is the same resource checked above, so after download its location
					// points at the fresh copy.
					return new File(localFile.getLocationURI().getPath());
				} catch (Exception e) {
					// A failed download is only logged; control falls through to the default
					// lookup.
					e.printStackTrace();
				}
			}
			
			// Couldn't find it remotely
			// Fall back to the default lookup
			
			return super.locateFile(path);
		}
		
		
		if (path.startsWith("/") && _hostName != null) {
			
			// turn UNIX path into \\hostname\path
			
			// _hostName may be a connection alias; \\hostname\path needs the
			// connection's host name, so look it up here
			String hostName = _hostName;
			IHost[] hosts = RSECorePlugin.getTheSystemRegistry().getHosts();
			for (int i = 0; i < hosts.length; i++) {
				// Hosts are matched on alias; if none matches, _hostName itself is used as the
				// host name.
				if (hosts[i].getAliasName().equals(_hostName)) {
					hostName = hosts[i].getHostName();
					break;
				}
			}
			
			path = "\\\\" + hostName + path.replace('/','\\');			

		}
		
		
		return super.locateFile(path);
	}
	
	public void setHostName(String hostName) {
		_hostName = hostName;
	}
	
}
