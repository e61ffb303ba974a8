/*
 * Decides whether a file operation is allowed on a resource. The resource is either a physical
 * resource, which is checked directly, or an MVS data set or member, which is first resolved to
 * its physical counterpart in the z/OS model. Both kinds are checked by the FileOperationValidator
 * singleton. If that check rejects the operation, the rejection goes to the ExceptionHandler
 * singleton along with handlerType. Whatever the handler throws is converted into a
 * RemoteFileException or a subclass of it. One shared instance is created on demand by
 * getInstance.
 */
package com.ibm.ftt.resources.zos.filevalidator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.impl.exceptionhandlers.ExceptionHandler;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Validates file operations on physical and MVS resources.
 */
public class MVSResourceOperationValidator {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."
		.intern();
	
    /**
     * Stays null until the first call to getInstance, which creates it.
     */
    private static MVSResourceOperationValidator instance = null;

    /**
     * Constructor
     */
    protected MVSResourceOperationValidator() {
        super();
    }
    
    /**
     * getInstance()
     * @return MVSResourceOperationValidator
     */
    public static MVSResourceOperationValidator getInstance(){
        // Only the first call creates the instance; every later call returns that same object.
        if (instance == null) {
            instance = new MVSResourceOperationValidator();
        }
        return instance;
    }
    
	/**
	 * Checks whether the given file operation is valid for the resource.
	 * @param handlerType
	 * @param type
	 * @param resource an IPhysicalResource or IMVSResource
	 * @return boolean
	 */
	public boolean checkOperation( IOperationTypeIdentifier handlerType, FileOperation type, Object resource ) throws RemoteFileException {
		// Stays false when the handler returns without throwing, or when a NullPointerException is
		// caught in the MVS branch.
		boolean retVal = false;
		
		// A null resource is logged and rejected before any type test, so the getClass calls
		// further down always have a non-null resource.
		if( resource == null ) {
			LogUtil.log(IStatus.ERROR,
				"*** com.ibm.ftt.resources.zos.MVSResourceOperationValidator#checkOperation(FileOperation,Object): resource is null.","com.ibm.ftt.resources.zos");
			throw new NullPointerException("Attempting to validate resource is null");
		}
		
		if( resource instanceof IPhysicalResource) {
			IPhysicalResource physicalResource = (IPhysicalResource)resource;
			try{
				// A permitted operation returns its result here; a rejected one arrives as an
				// InvalidOperationException.
				retVal = FileOperationValidator.getInstance().checkOperation( type, physicalResource );
			}
			catch( InvalidOperationException ex ) {
				try{
					// The handler chosen by handlerType decides what happens next. If it returns
					// normally, the method returns false. If it throws, the catches below convert
					// the exception into the types this method declares.
					ExceptionHandler.getInstance().run(handlerType, ex);
				}
				catch( InvalidOperationException subex) {
					// The wrapper carries the rejection as a RemoteFileException while still
					// exposing the original operation, resource and warning flag.
					throw new RemoteFileWrapperException(subex);
				}
				catch( Exception subex) {
					// For any other exception, just seed this back up the calling stack
					throw new RemoteFileException(subex.getMessage(), subex);
				}
				catch( Throwable subex ) {
					// Throwables that are not Exceptions, such as Errors, are logged with their
					// stack. The RemoteFileException built from them carries only the message, not
					// the cause.
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator#checkOperation(IOperationTypeIdentifier,FileOperation,Object): unexpected error during exception handling", "com.ibm.ftt.resources.zos",subex);
					throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSResourceOperationValidator_UNEXPECTED_HANDLER_ERROR, subex.getMessage()));
				}
			}
		}
		else if( resource instanceof IMVSResource) {
			// Look up the physical resource matching the MVS resource and validate that
			try {				
		        // Any NullPointerException in this block is logged and swallowed, leaving the
		        // result false. One example is getISystem returning null.
		        IMVSResource mvsResource = (IMVSResource) resource;
				// The identifier is filled in order: system alias, then data set name, then member
				// name for members only.
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				String systemAliasName = mvsResource.getISystem().getAliasName();
				identifier.setSystem( systemAliasName );
				// For member X of data set A.B.C, the data set name is taken from the parent,
				// A.B.C, and the member name is X.
				if (resource instanceof IMember) {
				    IMember member = (IMember) resource;
				    identifier.setDataSetName(member.getPartitionedDataSet().getName());
				    identifier.setMemberName(member.getName());
				}
				else {
				    identifier.setDataSetName(mvsResource.getName());
				}
				// Looks up the finder registered under "zos" and resolves the identifier to the
				// physical resource already held in the model.
				ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder( "zos");
				IPhysicalResource physicalResource = finder.findPhysicalResourceInModel(identifier);
		    	retVal = FileOperationValidator.getInstance().checkOperation( type, physicalResource);
			} 
			catch( InvalidOperationException ex ) {
				try{
					// Same handling as the physical branch, so both resource kinds fail in the
					// same way.
					ExceptionHandler.getInstance().run(handlerType, ex);
				}
				catch( InvalidOperationException subex) {
					throw new RemoteFileWrapperException(subex);
				}
				catch( Exception subex) {
					// For any other exception, just seed this back up the calling stack
					throw new RemoteFileException(subex.getMessage(), subex);
				}
				catch( Throwable subex ) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator#checkOperation(IOperationTypeIdentifier,FileOperation,Object): unexpected error during exception handling", "com.ibm.ftt.resources.zos",subex);
					throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSResourceOperationValidator_UNEXPECTED_HANDLER_ERROR, subex.getMessage()));
				}
			}
			catch( NullPointerException ex ) {
				// Log this for debugging purposes but treat in a benign manner
				LogUtil.log(IStatus.ERROR,
					"*** com.ibm.ftt.resources.zos.MVSResourceOperationValidator#checkOperation(IOperationTypeIdentifier,FileOperation,Object): NullPointerException " + resource.getClass(),"com.ibm.ftt.resources.zos");
			}

			
		}
		else {
			LogUtil.log(IStatus.ERROR,
					"*** com.ibm.ftt.resources.zos.MVSResourceOperationValidator#checkOperation(FileOperation,Object): Invalid Resource type " + resource.getClass(), "com.ibm.ftt.resources.zos");
			// Resources that are neither physical nor MVS are logged and rejected.
			throw new IllegalArgumentException("Invalid Resource type " + resource.getClass() + " for validation");
		}
		return retVal;
	}
}
