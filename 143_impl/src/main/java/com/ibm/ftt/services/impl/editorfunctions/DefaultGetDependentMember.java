package com.ibm.ftt.services.impl.editorfunctions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.services.editorfunctions.IGetDependentMember;
import com.ibm.ftt.services.syntaxcheck.ILocalSyslibObject;
import com.ibm.ftt.services.syntaxcheck.IRemoteSyslibObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * 
 * Looks up a dependent member in the local or remote syslib locations
 * and returns its contents as a stream.
 * 
 */
public class DefaultGetDependentMember implements IGetDependentMember {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Contoso, 5724-T07, Copyright Contoso Ltd. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Contoso Ltd."; //$NON-NLS-1$


	/**
	 * 
	 * @param	memberToGet	    -	The name of the member without the extension
	 * @param	fileExtension	-	The extension of the syslib mapped to a particular file extension
	 * @param   syslibObject -  object representing the Local Syslib Paths
	 */
	public  InputStream getLocalDependentMember(String memberToGet, String fileExtension,ILocalSyslibObject syslibObject) {
		// Returns a stream for the first syslib path, in array order, that names an existing
		// regular file; the caller owns and must close it. Returns null on a null path array or
		// when no path matches.
		IPath[] localSyslibs = syslibObject.getLocalSyslib();
		if (localSyslibs != null){
			for(int i=0; i<localSyslibs.length; i++){
			    IPath library = localSyslibs[i];
			    	// When either the member or the extension is null, the bare syslib path itself
			    	// is tested as the file.
			    	if(memberToGet != null && fileExtension != null) {
				    	// An empty extension means the member name is used as is, so "PROG" with
				    	// "" looks for library/PROG, and with ".cpy" for library/PROG.cpy.
				    	if(fileExtension.equals(""))
				    		library = library.append(memberToGet);				 
				    	else
				    		library = library.append(memberToGet+fileExtension);
			    	}
				    File file = new File(library.toString());
			    if (file.exists() && file.isFile()) {
			    	try {
			    		return new FileInputStream(file);
			    	}
			    	catch (FileNotFoundException e) {
			    		
			    		// A file that vanishes between the existence check and the open is
			    		// skipped, and the search goes on with the next syslib.
			    		e.printStackTrace();
			    	    }
			    		    		
			    }
			}
		}
		else
			return null;
		return null;
	}
	
	/**
	 * 
	 * @param memberToGet - The name of the member to look up in the remote syslibs
	 * @param syslibObject - object representing the Remote Syslib locations
	 * @return	-  The contents of the first matching member, or null if none is found
	 */
	public InputStream getRemoteDependentMember(String memberToGet, IRemoteSyslibObject syslibObject) {
		// Returns the contents of the first remote syslib whose member resolves to a file, or null
		// if none does or the array is null.
		ZOSResourceIdentifier[] remoteSyslibs = syslibObject.getRemoteSyslib();
		
		if (remoteSyslibs != null){
			for (int i = 0; i < remoteSyslibs.length; i++) {
				ZOSResourceIdentifier resIdentifier = remoteSyslibs[i];
				// This sets the member name on the identifiers held by the syslib object itself,
				// so they keep the last name looked up after the call.
				resIdentifier.setMemberName(memberToGet);
				ZOSPhysicalResourceFinder finder = ZOSPhysicalResourceFinder.eINSTANCE;				
				IPhysicalResource resource = finder.findPhysicalResource(resIdentifier);
				
				// Resources that are found but are not files, such as containers, are passed over.
				if( resource != null && resource instanceof IPhysicalFile ){
					
					try {
						
						return ((IPhysicalFile)resource).getContents();
						
					} catch (OperationFailedException e) {
						//Log the error
						LogUtil.log(IStatus.ERROR, "DefaultGetDependentMember.getRemoteDependantMember() - Exception while retrieving the contents of the dependent member " + e.getMessage(), "com.ibm.ftt.services.impl");
					}		    		
				}
		    		
			}
		}
		else
			return null;
		
		
		return null;
		
	}

}
