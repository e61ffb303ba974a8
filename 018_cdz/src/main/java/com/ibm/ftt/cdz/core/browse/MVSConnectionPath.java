/*
 * Connection path for an MVS resource. Its path is the two-backslash marker, and its filter is the
 * upper-cased data set name, with members shown as DATASET(MEMBER) without their extension. It
 * also carries the host alias and the user id of the subsystem's connector.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class MVSConnectionPath extends ConnectionPath {

	private MVSFileResource _resource;

	public MVSConnectionPath(MVSFileResource resource){
		super("\\\\",getName(resource).toUpperCase(), resource.getSubSystem().getHost().getAliasName(), getUserId(resource.getSubSystem())); //$NON-NLS-1$
		_resource = resource;
	}

	private static String getUserId(ISubSystem subSystem) {
		return subSystem.getConnectorService().getUserId();
	}

	private static String getName(MVSFileResource resource) {
		String name = resource.getName();
		if(resource.getZOSResource() instanceof ZOSDataSetMember){
			String extension = resource.getFileExtension();
			// Example: member PROG.cbl with extension cbl; lastIndexOf(".cbl") is 4, which equals
			// 8-3-1, so the name becomes PROG. Under parent A.SRC it becomes A.SRC(PROG), using
			// the parent's string form, and the constructor upper-cases it.
			if(extension!=null && (name.lastIndexOf("."+extension)==(name.length()-extension.length()-1))){ //$NON-NLS-1$
				name = name.substring(0, name.length()-extension.length()-1);
			}
			if(resource.getParentRemoteFile()!=null){
				name = resource.getParentRemoteFile()+"("+name+")"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return name;
	}
	
	/**
	 * Example: system SYS1 with filter A.B gives \\SYS1\\A.B.
	 */
	public String getUNCName() {
		String UNCName = "\\\\"; //$NON-NLS-1$
		UNCName += getRemoteSystemName();
		UNCName += "\\"; //$NON-NLS-1$
		UNCName += "\\"; //$NON-NLS-1$
		UNCName += getFilter();
		return UNCName;
	}
	
	/**
	 * Null for anything that is not a data set member.
	 */
	public String getFileExtension(){
		if(_resource.getZOSResource() instanceof ZOSDataSetMember){
			return _resource.getFileExtension();
		}
		return null;
	}
	
	@Override
	public void setFilter(String filter){
		// With a filter already set, the new value is taken as a member: its last extension is
		// dropped and it is added in parentheses. Filter A.SRC with prog.cbl gives A.SRC(PROG). An
		// empty filter simply takes the new value, upper-cased.
		if(getFilter().length()>0){
			int idx = filter.lastIndexOf('.');
			if(idx>-1){
				filter = filter.substring(0,idx);
			}
			super.setFilter((getFilter()+"("+filter+")").toUpperCase());  //$NON-NLS-1$//$NON-NLS-2$
		}else{
			super.setFilter(filter.toUpperCase());
		}
	}
}
