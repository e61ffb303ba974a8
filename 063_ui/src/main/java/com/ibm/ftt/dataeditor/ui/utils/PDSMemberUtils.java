package com.ibm.ftt.dataeditor.ui.utils;

import com.ibm.ftt.dataeditor.model.util.StreamUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

/**
 * Reads PDS member contents; every overload returns null for null input or for a resource that is
 * not a member.
 */
public class PDSMemberUtils {



	/**
	 * If you pass an MVSFileResource that is a PDS Member this function will return
	 * the byte stream for the resource. If not it returns null.
	 *
	 * @param resource
	 * @return byte[] for member
	 * @throws Exception 
	 */
	public static byte[] getBytes(MVSFileResource resource) throws Exception {
		// Null-safe shortcut to the z/OS resource overload.
		return resource==null?null:PDSMemberUtils.getBytes(resource.getZOSResource());
	}

	
	

	/**
	 * If you pass an resource that is a PDS Member this function will return
	 * the byte stream for the resource. If not it returns null.
	 *
	 * @param resource
	 * @return byte[] for member
	 * @throws Exception 
	 */
	public static byte[] getBytes(IZOSResource resource) throws Exception {
		byte[] rc = null;
		if (resource == null) return rc;

		// Data sets and other non-member resources fall through and yield null instead of an
		// exception.
		if (resource instanceof IZOSDataSetMember) {	
			rc = PDSMemberUtils.getBytes((IZOSDataSetMember)resource);
		}		
		return rc;
	}

	/**
	 * This function will return the byte stream for the passed resource. If the resource
	 * is NULL it returns null.
	 *
	 * @param member IZOSDataSetMember for which to obtain the contents
	 * @return byte[] for member contents
	 * @throws Exception 
	 */
	public static byte[] getBytes(IZOSDataSetMember member) throws Exception {
		// A non-null member always gives the stream contents; read failures are thrown, not turned
		// into null.
		byte[] rc = null;
		if (member == null) return rc;

		//pull the data from the file. Note that this is a stream.
		rc = StreamUtils.getBytes(member.getContents());

		return rc;
	}
}
