package com.ibm.ftt.resources.core.filevalidator;

/**
 * Validators receive one of the shared FileOperation constants. A return of false means the check
 * does not apply; a refusal is signalled only by the exception.
 */
public interface IFileOperationValidator {

	public static final String COPY_RIGHT = ("  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 " + "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.").intern();

    /**
     * Optional functionality to be used by implementations who wish to be checked for 
     * valid operations against the validator instance. If the operation is invalid,
     * the validator should throw an InvalidOperationException that describes the failed operation.
     * 
     * This exception should be thrown in a most specific context possible (i.e. if writing to a 
     * remote file fails, the validator should check the wrapped inputstreams/readers
     * for exceptions it understands).
     * 
     * @param operationType - type of operation, one of the FileOperation constants
     * @param resource - resource of the file
     * @return boolean - If boolean, return true if validated, false if validation should be ignored
     * If the operation fails, an InvalidOperationException should be thrown
     * wrapping the original exception with pertinent failure information
     */
	public boolean checkOperation(FileOperation operationType, Object resource) throws InvalidOperationException;
	
}
