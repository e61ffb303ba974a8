/*
 * Validator that ties browsing to one chosen host. setHostName records that connection's name, its
 * host address (alias) and its MVS file subsystem. Later calls use these to accept connections,
 * shorten display text, turn bare user input into connection paths and check that MVS data sets
 * exist. Without a host name, most checks defer to the superclass. When hideConnection is true,
 * setHostName must run before getDisplayText or prepareUserInput, since both read the name and
 * alias.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.cdz.core.CDZSupportPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.util.SystemMessagePackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public class MVSBrowseValidator extends BrowseValidator {

	/**
	 * When true, the connection prefix is stripped from displayed paths and bare input is made
	 * remote.
	 */
	private boolean _hideConnection;
	private String _hostName;
	private MVSFileSubSystem _mvsSubSystem;
	/**
	 * Host address of the matching connection; used as a second prefix to strip and as the server
	 * part of USS paths.
	 */
	private String _alias;
	
	public MVSBrowseValidator(int type, boolean hideConnection){
		super(type);
		_hideConnection = hideConnection;
	}
	
	@Override
	public String getDisplayText(ConnectionPath[] allPaths){
		String result = super.getDisplayText(allPaths);
		if(_hideConnection && 
				(result.toUpperCase().startsWith("\\\\"+_hostName.toUpperCase()) || result.toUpperCase().startsWith("\\\\"+_alias.toUpperCase()))){ //$NON-NLS-1$ //$NON-NLS-2$
			int idx = result.indexOf("\\\\",2); //$NON-NLS-1$
			if(idx > -1){
				result = result.substring(idx+2);
			}else{
				idx = result.indexOf("\\",2); //$NON-NLS-1$
				if(idx > -1){
					result = result.substring(idx);
					if(result.startsWith("\\")){ //$NON-NLS-1$
						result = result.replace("\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
			if(!result.startsWith("/")){ //$NON-NLS-1$
				result = result.toUpperCase();
			}
		}
		return result;
	}
	
	@Override
	public boolean isAcceptedConnection(IHost host){
		// With a host set, only the z/OS connection of exactly that name and any local connection
		// are accepted.
		if(_hostName!=null){
			if(host instanceof zOSSystem){
				return host.getName().equals(_hostName);
			}else if(host instanceof Host && ((Host)host).getSystemType().isLocal()){
				return true;
			}
			return false;
		}
		return super.isAcceptedConnection(host);
	}
	
	/**
	 * Stops at the first host whose connection name matches; the last MVSFileSubSystem in its list
	 * wins. If no host matches, earlier alias and subsystem values stay. A null name clears only
	 * the subsystem.
	 */
	public void setHostName(String hostName){
		_hostName = hostName;
		if(_hostName!=null){
			IHost[] hosts = SystemRegistry.getInstance().getHosts();
			for(int i=0;i<hosts.length;i++){
				if(hosts[i].getName().equals(_hostName)){
					_alias = hosts[i].getHostName();
					ISubSystem[] subSystems = hosts[i].getSubSystems();
					for(int j=0;j<subSystems.length;j++){
						if(subSystems[j] instanceof MVSFileSubSystem){
							_mvsSubSystem = (MVSFileSubSystem)subSystems[j];
						}
					}
					return;
				}
			}
		}else{
			_mvsSubSystem = null;
		}
	}
	
	@Override
	public SystemMessagePackage checkAllConditions(IProject project, ConnectionPath result)
	  {
		// Only MVS paths, and only when a subsystem was found, are checked here. A disconnected
		// subsystem or an existing data set passes with null, meaning no message.
		if(_mvsSubSystem!=null && result.getPath().equals("\\\\")){ //$NON-NLS-1$
			try{
				if(!_mvsSubSystem.isConnected()){
					return null;
				}
				MVSFileResource file = _mvsSubSystem.getRemoteFileObject(result.getFilter());
				if(file.getZOSResource()!=null && file.getZOSResource().exists()){
					return null;
				}
				// For selection type 4, a missing target passes when its container exists.
				// Example: A.B(MEM) with no parent gives idx 3 and ends with ')', so A.B must
				// exist, otherwise CDZU1001 names it. A name with no parentheses and no parent
				// passes.
				if(selection_type == 4){
					MVSFileResource r = file.getParentRemoteFile();
					if(r == null){
						// might be saving to a PDS member
						String name = result.getFilter();
						int idx = name.indexOf("("); //$NON-NLS-1$
						if(idx > -1 && name.endsWith(")")){ //$NON-NLS-1$
							ISubSystem subSystem = file.getSubSystem();
							// If the subsystem is not an MVS one, file stays the missing target,
							// and the message below names it.
							if(subSystem instanceof MVSFileSubSystem){
								file = ((MVSFileSubSystem)subSystem).getRemoteFileObject(name.substring(0,idx));
							}
						}else{
							return null;
						}
					}else{
						file = r;
					}
					if(file.getZOSResource()!=null && file.getZOSResource().exists()){
						return null;
					}
					SystemMessage message = CDZSupportPlugin.getDefault().getPluginMessage("CDZU1001"); //$NON-NLS-1$
					return new SystemMessagePackage(message, new String[]{file.getName()});
				}else{
					// Every other selection type reports the missing data set with CDZU1006.
					SystemMessage message = CDZSupportPlugin.getDefault().getPluginMessage("CDZU1006"); //$NON-NLS-1$
					return new SystemMessagePackage(message, new String[]{file.getName()});
				}
			}catch(SystemMessageException e){
				// The exception is logged at info level, and its system message is returned
				// without substitutions.
				CDZSupportPlugin.logInfo(e.getMessage());
				return new SystemMessagePackage(e.getSystemMessage(), null);
			}
		}
		return super.checkAllConditions(project, result);
	  }
	
	@Override
	public String[] prepareUserInput(String input){
		if(input!=null && input.length()>0 && _hideConnection && !input.startsWith("\\\\")){ //$NON-NLS-1$
			File file = new File(input);
			if(file.exists()){
				return super.prepareUserInput(input);
			}
			if(input.charAt(0)=='/'){
				input = "\\\\"+_alias+input.replace("/", "\\"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else if(input.indexOf("%")==-1){ //$NON-NLS-1$
				// ensure that the local path doesn't exist before making it remote
				File candidate = new File(input);
				if(!candidate.exists()){
					input = "\\\\"+_hostName+"\\\\"+input; //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return super.prepareUserInput(input);
	}

	@Override
	public boolean hasInvalidFileExtension(ConnectionPath input){
		if(input instanceof MVSConnectionPath){
			// For MVS members the extension comes from the resource, not from the name; cbl is
			// checked as .cbl.
			String extension = ((MVSConnectionPath)input).getFileExtension();
			if(extension!=null){
				return file_type_manager.hasInvalidExtension("." + extension); //$NON-NLS-1$
			}
		}
		return super.hasInvalidFileExtension(input);
	}
	
	@Override
	public boolean hasValidNamePattern(ConnectionPath input){
		if(input instanceof MVSConnectionPath){
			boolean valid = false;
			// 	Folder? Then make sure that the folder matches the name pattern of files inside as we may need to look inside that folder and it won't be accepted as a path later as we have no way to know
		    //  if it is a folder or file.
			if(shouldBeDirectory()!=1) { 
				valid = true;
		    }	else if (input != null) { 
		        valid = file_type_manager.isFileNameAMatch(input.getFilter() +"."+ ((MVSConnectionPath)input).getFileExtension()); 
		    }
			return valid;
		}
		return super.hasValidNamePattern(input);
	}
	
}
