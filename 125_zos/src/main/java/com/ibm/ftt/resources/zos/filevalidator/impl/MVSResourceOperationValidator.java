/*
 * Checks whether a file operation is allowed on a z/OS data set or member. It builds a resource
 * identifier from the resource's system alias, data set name and optional member name, finds the
 * matching physical resource, and asks the core file-operation validator. A rejection from the
 * core validator is passed to the exception handler for the given handler type. Whatever that
 * handler throws comes out as a RemoteFileException, in wrapper form when it is still an
 * InvalidOperationException. One instance, created on first use, is shared through getInstance.
 */
package com.ibm.ftt.resources.zos.filevalidator.impl;

import org.eclipse.rse.services.files.RemoteFileException;
import com.ibm.ftt.resources.core.exceptionhandlers.ExceptionHandler;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filevalidator.RemoteFileWrapperException;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;

import java.util.logging.Level;

import org.eclipse.osgi.util.NLS;

public class MVSResourceOperationValidator {

	
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			.intern();
    
	private static MVSResourceOperationValidator instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static MVSResourceOperationValidator getInstance() {
		if (instance == null)
			instance = new MVSResourceOperationValidator();
		return instance;
	}
	
	/**
	 * Protected, so outside the package and subclasses callers obtain the validator only through
	 * getInstance.
	 */
	protected MVSResourceOperationValidator() {
	}
	
	/**
	 * Returns the core validator's result. If the core validator rejects the operation and the
	 * handler returns without throwing, the rejection is absorbed and the method returns false.
	 */
	public boolean checkOperation(IOperationTypeIdentifier handlerType, FileOperation type, Object resource) throws RemoteFileException {
		boolean retVal = false;

		// A null resource is logged and fails fast before any lookup.
		if (resource == null) {
			//Tracing
			ZosPlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.resources.zos.MVSResourceOperationValidator#checkOperation(OperationType,Object): resource is null."); //$NON-NLS-1$
			throw new NullPointerException("Attempting to validate resource is null"); //$NON-NLS-1$
		}
		
		// Only MVSResource objects can be turned into an identifier. Any other type is logged and
		// rejected with an IllegalArgumentException.
		if (!(resource instanceof MVSResource)){
			//Tracing
			ZosPlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.resources.zos.MVSResourceOperationValidator#checkOperation(OperationType,Object): Invalid Resource type " + resource.getClass()); //$NON-NLS-1$
			throw new IllegalArgumentException("Invalid Resource type " + resource.getClass() + " for validation"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		//Convert the MVS resource into a physical resource and validate that one.
		try {
			MVSResource mvsResource = (MVSResource) resource;
			ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
			
			//get DataSet name and member name if appropriate and the system.
			String systemAliasName = mvsResource.getISystem().getAliasName();
			identifier.setSystem(systemAliasName);
			
			// A member is identified by its parent partitioned data set's name plus its own name.
			// For example, member M of data set A.B gives data set A.B and member M. Any other
			// MVSResource sets only the data set name.
			if (resource instanceof Member) {
				Member member = (Member) resource;
				identifier.setDataSetName(member.getPartitionedDataSet().getName());
				identifier.setMemberName(member.getName());
				
			} else {
				identifier.setDataSetName(mvsResource.getName());
			}
								
			// The identifier with its system, data set and optional member is resolved to the
			// physical resource that the core validator understands.
			IPhysicalResource physicalResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
			retVal = FileOperationValidator.getInstance().checkOperation(type,physicalResource);
			
		} catch(InvalidOperationException e) {
			//Convert core framework exception to RemoteFileException
			try {
				// The handler decides whether the rejection propagates. If it returns normally,
				// retVal stays false.
				ExceptionHandler.getInstance().run(handlerType, e);
			} catch (InvalidOperationException e1) {		
					// Caught before Exception so the invalid-operation details stay reachable
					// through the wrapper.
					throw new RemoteFileWrapperException(e1);	
			} catch (Exception e1) {
				// Any other exception from the handler is rethrown with its message and kept as
				// the cause.
				throw new RemoteFileException(e1.getMessage(), e1);
			} catch (Throwable e1) {
				//Tracing
				ZosPlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator#checkOperation(IOperationTypeIdentifier,OperationType,Object): unexpected error during exception handling",e1);
				// Errors that are not Exceptions are logged with their stack trace, then reported
				// with the localized unexpected-handler message, without a cause attached.
				throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSResourceOperationValidator_UNEXPECTED_HANDLER_ERROR,e1.getMessage())); 
			}
		}
		return retVal;
		
	}
	

}
