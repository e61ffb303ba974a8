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

/**
 * MVS Browse validator customized for connected and disconnected Open conditions
 */

public class MVSBrowseValidator extends BrowseValidator {
	/**
	 * When true, the host prefix is stripped from displayed paths and added back to typed input.
	 */
	private boolean _hideConnection;
	private String _hostName;
	private MVSFileSubSystem _mvsSubSystem;
	/**
	 * Host name of the connection whose name equals _hostName; set only by setHostName.
	 */
	private String _alias;
	
	/**
	 * Constructor
	 * @param type selection type
	 * @param hideConnection if true, then connection is removed from display and input text
	 */
	public MVSBrowseValidator(int type, boolean hideConnection){
		super(type);
		_hideConnection = hideConnection;
	}
	/**
	 * remove connection from text if requested
	 */
	public String getDisplayText(ConnectionPath[] allPaths) {
		String result = super.getDisplayText(allPaths);
		// Needs setHostName called first with a matching host: _hostName and _alias are
		// dereferenced when hiding is on.
		if (_hideConnection && 
				(result.toUpperCase().startsWith("\\\\"+_hostName.toUpperCase()) || result.toUpperCase().startsWith("\\\\"+_alias.toUpperCase()))) {
			// Remove connection information from path, replacing the \ with /
			// Scan is two characters from front since the parent folder path starts with \\, we don't want that
			int idx = result.indexOf("\\\\",2);
			if (idx > -1) {
				// Skips both separator characters after the host.
				result = result.substring(idx+2);
			} else {
				// Possibly just one \
				idx = result.indexOf("\\",2);
				if (idx > -1){
					result = result.substring(idx);
					if (result.startsWith("\\")){
						result = result.replace("\\","/");
					}
				}
			}
			
			// Upper case the name unless it is a / path
			if (!(result.startsWith("/"))) {
				// Data set names are shown in upper case; slash paths keep their case.
				result = result.toUpperCase();
			}
		}
		return result;
	}
	/**
	 * Accept only the host matching the host name, plus local hosts
	 */	
	public boolean isAcceptedConnection(IHost sc) {
		// With a host set, only that z/OS connection and local hosts are offered; otherwise the
		// base rule applies.
		if (_hostName != null) {
			if (sc instanceof zOSSystem) {
				return sc.getName().equals(_hostName);
			} else if ((sc instanceof Host) && (((Host)sc).getSystemType().isLocal())) {
				// Browses can be this type also
				return true;
			} else {
				return false;
			}
		} else {
			return super.isAcceptedConnection(sc);
		}
	}
	/**
	 * Set subsystem and alias details for checking validation information against the server
	 */
	public void setHostName(String hostName) {
		this._hostName = hostName;
		if (_hostName != null){
			// The first host whose connection name matches wins; if none matches, _alias and the
			// subsystem keep their previous values.
			IHost[] hosts = SystemRegistry.getInstance().getHosts();
			for (int i=0;i<hosts.length;i++ ) {
				if (hosts[i].getName().equals(_hostName)){
					_alias = hosts[i].getHostName();
					ISubSystem[] ss = hosts[i].getSubSystems();
					for (int j=0;j<ss.length;j++) {
						// Keeps the last MVS file subsystem listed on the host.
						if (ss[j] instanceof MVSFileSubSystem) {
							_mvsSubSystem = (MVSFileSubSystem)ss[j];
						}
					}
					return;
				}
			}
		} else {
			_mvsSubSystem = null;
		}
	}
    /**
     * If connected, check the host to see if selection is valid
     */
	public SystemMessagePackage checkAllConditions(IProject project,
			ConnectionPath result) {
		// Use default unless working against the host directly
		if ((_mvsSubSystem != null) && result.getPath().equals("\\\\")){
			try {
				// Existence cannot be checked offline, so the selection is accepted now and
				// checked later.
				if (!_mvsSubSystem.isConnected()){
					// Can only check if connected, so accept for now
					return null;
				}
				
				// See if this is member or data set
				MVSFileResource file = _mvsSubSystem.getRemoteFileObject(result.getFilter());
				if ((file.getZOSResource() != null) && file.getZOSResource().exists()){
					// Found the resource
					return null;
				} else {
					// Selection type 4: check the containing data set
					if (selection_type == 4) {
						// We may have removed the trailing (member) junk
						MVSFileResource r = file.getParentRemoteFile();
						if (r == null) {
							// Try pds name only
							String name = result.getFilter();
							// For PDS(MEMBER), falls back to the PDS named before the parenthesis.
							int idx = name.indexOf("(");
							if ((idx > -1) && (name.endsWith(")"))) {
								ISubSystem ss = file.getSubSystem();	
								if (ss instanceof MVSFileSubSystem){
									file = ((MVSFileSubSystem)ss).getRemoteFileObject(name.substring(0,idx));
								}
							} else {
								// Without a member suffix, the containing data set cannot be
								// derived, so the entry is accepted.
								return null;
							}
						} else {
							file = r;
						}
						// Check existence
						if ((file.getZOSResource() != null) && file.getZOSResource().exists()) {
							return null;
						}
						// The containing data set does not exist.
						SystemMessage message = CDZSupportPlugin.getDefault().getPluginMessage("CDZU1001"); //$NON-NLS-1$
						return new SystemMessagePackage(message, new String[] { file.getName()});
					} else {
						// For other selection types, a missing resource is reported with a
						// different message.
						SystemMessage message = CDZSupportPlugin.getDefault().getPluginMessage("CDZU1006"); //$NON-NLS-1$
						return new SystemMessagePackage(message, new String[] { file.getName()});
					}
				}
			} catch (SystemMessageException e){
				CDZSupportPlugin.logInfo(e.getMessage());
				// Found severe error, display to user and treat invalid
				return new SystemMessagePackage(e.getSystemMessage(),null);
			}
		} else {
			return super.checkAllConditions(project, result);
		}
	}
	/**
	 * Make sure we store fully specified
	 */
	public String[] prepareUserInput(String input) {
		// Input that already starts with \\ is treated as fully specified and passed on.
		if ((input != null) && _hideConnection && !input.startsWith("\\\\")){
			if ((input.length()>0) && (input.charAt(0) == '/')){
				input = "\\\\"+_alias+input.replace("/","\\");
			} else if ((input.indexOf("%")==-1) && (input.length() >0)) {
				// non variable so check for existence
				File f = new File(input);
				if (f.exists()){
					// Local file so don't modify path
				} else {
					// Prepend host name to the path
					input = "\\\\"+_hostName+"\\\\"+input;
				}
			}
		}
		return super.prepareUserInput(input);
	}
    /**
     * Invalid extension as up for MVS
     */
	public boolean hasInvalidFileExtension(ConnectionPath input) {
		if (input instanceof MVSConnectionPath) {
			String extension = ((MVSConnectionPath)input).getFileExtension();
			if (extension != null){
				// A dot is added because the file type manager compares extensions with their
				// leading dot.
				return file_type_manager.hasInvalidExtension("."+extension);
			}
		}
		return super.hasInvalidFileExtension(input);
	}
    /**
     * Name match as up for MVS
     */
	public boolean hasValidNamePattern(ConnectionPath input) {
		if (input instanceof MVSConnectionPath) {
			boolean valid = false;
			// The name is matched only when shouldBeDirectory() returns 1; otherwise any MVS name
			// passes.
			if (shouldBeDirectory()!=1) {
				valid = true;
			} else {
				// if no input we really shouldn't check as this results in user input
				// being shown values that they haven't typed that truly are the default
				// as they type their input
				if (input != null) {
					valid = file_type_manager.isFileNameAMatch(input.getFilter()+"."+((MVSConnectionPath)input).getFileExtension());			
				}
			}
			return valid;
		}
		return super.hasValidNamePattern(input);
	}
}
