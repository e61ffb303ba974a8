package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Used to generate strings that represent selections after a browse has been completed
 *
 */
public class MVSConnectionPath extends ConnectionPath {

	private MVSFileResource _resource;
	
	/**
	 * Create Connection path from selection
	 * @param resource Selection
	 */
	public MVSConnectionPath(MVSFileResource resource){
		// The path is always \\ and the filter is the upper-cased data set or PDS(MEMBER) name.
		super("\\\\", //$NON-NLS-1$
				   getName(resource).toUpperCase(),
				   resource.getSubSystem().getHost().getAliasName(),
				   getUserId(resource.getSubSystem()));
		_resource = resource;
	}
	/**
	 * Extract file extension
	 */
	public String getFileExtension(){
		if (_resource.getZOSResource() instanceof ZOSDataSetMember) 
			return _resource.getFileExtension();
		else 
			return null;
	}
	
	/**
	 * Generate UNC name
	 */
	public String getUNCName() {
		// i.e. \\<conn>\\<filter>    
		String UNCName = "\\\\"; //$NON-NLS-1$
		UNCName += getRemoteSystemName();
		UNCName += "\\"; //$NON-NLS-1$
		UNCName += "\\"; //$NON-NLS-1$
		UNCName += getFilter();
		return UNCName;
	}
	
    /**
     * Get the user ID of the subsystem's connector service
     */
	private static String getUserId(ISubSystem subSystem) {
		return subSystem.getConnectorService().getUserId();
	}
	
	/**
	 * Generate UNC name for member or file
	 */
	private static String getName(MVSFileResource resource){
		String name = resource.getName(); 
		if (resource.getZOSResource() instanceof ZOSDataSetMember) {
			String extension = resource.getFileExtension();
			if (extension != null) {
				// Strips the extension only when it is the final suffix: for ABC.COBOL with
				// extension COBOL, the result is ABC.
				if (name.lastIndexOf("."+extension) == name.length() - extension.length() - 1) {
					name = name.substring(0,name.length() - extension.length() - 1);
				}
			}
			if (resource.getParentRemoteFile() != null){
				// Relies on the parent's string form being the data set name, giving DS.NAME(ABC).
				name = resource.getParentRemoteFile()+"("+name+")";
			}
		}
		return name;
	}
	
	/**
	 * Place extension on member selections
	 */
    public void setFilter(String string) {
    	// With a filter already set, the argument is taken as a member: for DS.NAME and abc.cbl,
    	// the filter becomes DS.NAME(ABC).
    	if (super.getFilter().length() > 0) {
    		// Member replace extension with (member)
    		int idx = string.lastIndexOf('.');
    		if (idx > -1) string = string.substring(0,idx);
    		super.setFilter((super.getFilter()+"("+string+")").toUpperCase());
    	} else{
    		super.setFilter(string.toUpperCase());
    	}
    }
}
